package unnamed;

import impl.LanguageManager;
import impl.StyleManager;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {
   /**
    * The logo is loaded at class initialisation, before the first getInstance call.
    */
   private static Image logo = StyleManager.getImage("logo.png");
   private static MenuCommand continueCommand = new MenuCommand(LanguageManager.getText(2, LanguageManager.OK), new ContinueAction());
   private static SplashScreen instance = null;

   public static SplashScreen getInstance() {
      if (instance == null) {
         instance = new SplashScreen();
      }

      return instance;
   }

   private SplashScreen() {
      this.softKeys = new SoftKeyBar(continueCommand, null);
      this.titleBar = new TitleBar(1, null, 0);
      ImagePanel logoPanel = new ImagePanel(logo, false);
      // The logo panel sizes itself to the frame, with logoMargin as the second and fourth
      // margins.
      logoPanel.setSizeToFrame(true);
      logoPanel.setMargins(0, StyleManager.logoMargin, 0, StyleManager.logoMargin);
      String versionText = (new StringBuffer(String.valueOf(LanguageManager.getText(0, LanguageManager.VERSION_PREFIX)))).append(" ").append(AppConfig.getInstance().getVersion()).append(LanguageManager.getText(0, LanguageManager.COPYRIGHT)).toString();
      WrappedText versionLabel = new WrappedText();
      versionLabel.setFont(StyleManager.fontButton);
      versionLabel.setTextColor(0);
      versionLabel.setAlignment(1, 0);
      // fitHeight lets the label grow to fit its wrapped lines instead of using a fixed height.
      versionLabel.setFitHeight(true);
      versionLabel.setText(versionText);
      ListView list = new ListView(new IconPainter(1));
      list.setBounds(0, this.titleBar.getHeight(), StyleManager.screenWidth, SoftKeyBar.barY - this.titleBar.getHeight());
      // With the cursor off, the list only scrolls, one button-font line per step, so a long
      // version text moves line by line.
      list.setCursorEnabled(false);
      list.setScrollStep(StyleManager.fontButton.getHeight());
      list.setItems(new Widget[]{logoPanel, versionLabel});
      this.getContainer().setChildren(new Widget[]{this.titleBar, list});
   }
}
