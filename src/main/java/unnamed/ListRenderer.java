/*
 * Paged list view that draws each row of a ListModel: an optional check box, an icon, a title, an
 * optional subtitle and an optional extra icon. The model's list style decides which of these
 * parts appear and whether the focused row gets a frame. A row's height is the tallest of the
 * check box, icon and title line plus padding, and a subtitle adds one more line. paint walks rows
 * firstIndex to lastIndex using these heights, so getItemSize must agree with what paint draws.
 * The two text fields and the scroll bar painter are static, shared by every instance, and
 * reconfigured for each row.
 */
package unnamed;

import impl.StyleManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListRenderer extends PagedView {
   private boolean whiteFocusedTitle;
   /**
    * Colors handed to paintFrame for each check box outline; no code here changes them.
    */
   private static int[] checkBoxColors = new int[]{0, 16777215};
   /**
    * One title field shared by all rows and renderers; paint resets its bounds, text and color
    * before drawing each row.
    */
   private static TruncatingTextField titleStyle = new TruncatingTextField();
   private static TruncatingTextField subtitleStyle;
   private static BarRenderer scrollBar;

   public ListRenderer(ListModel model) {
      super(model);
      // Styles 1 to 4 set the flags; any other value leaves them as PagedView set them. Only style
      // 1 is not focusable, and it sets step to one row height, so a 40-pixel row scrolls by 40.
      switch(model.getListStyle()) {
         case 1:
            this.showIcons = true;
            this.showCheckBoxes = false;
            this.showSubtitles = false;
            this.subtitleOnCursorOnly = false;
            this.whiteFocusedTitle = false;
            this.focusable = false;
            this.step = this.getRowHeight();
            break;
         case 2:
            this.showIcons = true;
            this.showCheckBoxes = true;
            this.showSubtitles = false;
            this.subtitleOnCursorOnly = false;
            this.whiteFocusedTitle = true;
            this.focusable = true;
            break;
         case 3:
            this.showIcons = true;
            this.showCheckBoxes = false;
            this.showSubtitles = true;
            this.subtitleOnCursorOnly = false;
            this.whiteFocusedTitle = false;
            this.focusable = true;
            break;
         case 4:
            this.showIcons = true;
            this.showSubtitles = true;
            this.showCheckBoxes = false;
            this.subtitleOnCursorOnly = true;
            this.whiteFocusedTitle = false;
            this.focusable = true;
            break;
         default:
            break;
      }

      // Every renderer uses the same static scroll bar painter.
      this.scrollBarRenderer = scrollBar;
   }

   /**
    * Adds one subtitle line only when showsSubtitle allows it for this row: with a 30-pixel row
    * and a 12-pixel subtitle line this gives 42 for such a row and 30 for the others.
    */
   public final int getItemSize(int index) {
      int size = this.getRowHeight();
      size += this.showsSubtitle(index) ? subtitleStyle.getLineHeight() : 0;
      return size;
   }

   /**
    * Tallest element on a row's first line; the check box and the icon count only when shown. A
    * 16-pixel box, 20-pixel icon and 18-pixel title line give 20.
    */
   private int computeLineHeight() {
      return Math.max(this.showCheckBoxes ? StyleManager.checkBoxSize : 0, Math.max(this.showIcons ? this.model.getIconHeight() : 0, titleStyle.getLineHeight()));
   }

   public final int getRowHeight() {
      return StyleManager.itemTopPadding + this.computeLineHeight() + StyleManager.itemBottomPadding;
   }

   public final void paint(Graphics graphics) {
      graphics.setColor(16777215);
      // The background is cleared before the empty check, so an empty list still paints as a blank
      // area.
      graphics.fillRect(this.posX, this.posY, this.width, this.height);
      if (!this.empty) {
         // The clip is narrowed to the inner height so rows partly scrolled out are cut off;
         // restoreClip at the end must pair with this save.
         this.saveClip(graphics);
         graphics.setClip(this.posX, this.posY, this.width, this.innerHeight);
         // y starts at the first visible row's offset and then advances by each row's own
         // getItemSize, so rows that show a subtitle push the rows below them down.
         int y = this.posY + this.itemOffset;

         for(int index = this.firstIndex; index <= this.lastIndex; ++index) {
            // The focus frame and the white title apply only when the renderer is focusable, so
            // style 1 never shows focus.
            boolean focused = this.focusable && index == this.index;
            if (focused) {
               PaintUtils.paintFrame(graphics, this.posX, y, this.innerWidth, this.getItemSize(index), 5, 1, StyleManager.colorsSecondary);
            }

            // Set on every row, because the shared field would otherwise keep the previous row's
            // color.
            titleStyle.setTextColor(focused && this.whiteFocusedTitle ? 16777215 : 0);
            int lineHeight = this.computeLineHeight();
            int x = this.posX + StyleManager.itemLeftPadding;
            Image icon;
            if (this.showCheckBoxes) {
               // The check box is centred on the first line: a 20-pixel line and a 16-pixel box
               // place it 2 pixels below the top padding.
               PaintUtils.paintFrame(graphics, x, y + StyleManager.itemTopPadding + (lineHeight - StyleManager.checkBoxSize) / 2, StyleManager.checkBoxSize, StyleManager.checkBoxSize, 3, 1, checkBoxColors);
               if (this.model.isSelected(index)) {
                  graphics.drawImage(CheckBoxItem.checkmarkIcon, x + StyleManager.checkBoxSize / 2, y + StyleManager.itemTopPadding + lineHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
               }

               x += StyleManager.checkBoxSize + StyleManager.itemIconGap;
            }

            // A null icon leaves x unchanged, so the title starts where the icon would have been.
            if (this.showIcons && (icon = this.model.getIcon(index)) != null) {
               graphics.drawImage(icon, x, y + StyleManager.itemTopPadding + lineHeight / 2, Graphics.VCENTER | Graphics.LEFT);
               x += icon.getWidth() + StyleManager.itemIconGap;
            }

            boolean hasExtra;
            int textWidth;
            // With an extra icon, the text width subtracts the left indent (x - posX) twice
            // instead of once. With innerWidth 200, indent 40 and right padding 4 this gives 116
            // instead of 156, which leaves room after the text.
            if (hasExtra = this.model.hasExtra(index)) {
               textWidth = this.innerWidth - (x - this.posX << 1) - StyleManager.itemRightPadding;
            } else {
               textWidth = this.innerWidth - (x - this.posX) - StyleManager.itemRightPadding;
            }

            titleStyle.setBounds(x, y + StyleManager.itemTopPadding, textWidth, lineHeight);
            titleStyle.setText(this.model.getTitle(index));
            // update runs after setBounds and setText so the field works from the new bounds and
            // text before it paints.
            titleStyle.update();
            titleStyle.paint(graphics);
            if (this.showsSubtitle(index)) {
               // The subtitle sits right below the title line and shares its x and width.
               subtitleStyle.setLocation(x, y + StyleManager.itemTopPadding + lineHeight);
               subtitleStyle.setWidth(textWidth);
               subtitleStyle.setText(this.model.getSubtitle(index));
               subtitleStyle.update();
               subtitleStyle.paint(graphics);
            }

            Image extraIcon;
            if (hasExtra && (extraIcon = this.model.getExtraIcon(index)) != null) {
               graphics.drawImage(extraIcon, x + x / 4 + textWidth, y + StyleManager.itemTopPadding + lineHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }

            y += this.getItemSize(index);
         }

         if (this.scrolling) {
            // The bar's length and position follow the visible-to-content ratio: size is inner² /
            // content and position is scrollPos · inner / content, both computed through
            // divideFixed.
            int barSize = StringUtil.divideFixed(this.innerHeight * this.innerHeight, this.contentHeight);
            int barPos = StringUtil.divideFixed(this.scrollPos * this.innerHeight, this.contentHeight);
            this.scrollBarRenderer.draw(graphics, this.posX + this.width, this.posY, this.innerHeight, barPos, barSize);
         }

         this.restoreClip(graphics);
      }
   }

   static {
      // This static block runs after the field initialisers above, so titleStyle already exists
      // when it is configured here. scrollBar is created before any constructor copies it.
      subtitleStyle = new TruncatingTextField();
      titleStyle.setAlignment(0, 1);
      titleStyle.setFont(StyleManager.fontStatus);
      subtitleStyle.setFont(StyleManager.fontHint);
      subtitleStyle.setFitHeight(true);
      subtitleStyle.setTextColor(0);
      scrollBar = new ScrollBarPainter();
   }
}
