package unnamed;

import javax.microedition.lcdui.Graphics;

public class Scene {
	
	public SoftKeyBar softKeys;
	private Widget container;

	public Scene(SoftKeyBar softKeys) {
		this.softKeys = softKeys;
	}
	
	public final void paintAll(Graphics g) {
		resetClip(g);

		paintContent(g);
		
		/* Paint the softkey bar only if this scene is the current one */
		if (softKeys != null && MainCanvas.getInstance().current.equals(this)) {
			resetClip(g);
			softKeys.paint(g);
		}
	}
	
	public final Widget getContainer() {
		if (container == null) container = new Widget();
		return container;
	}
	
	public final void setContainer(Widget p) {
		container = p;
	}
	
	public final IndexSelector getRoot() {
		if (container != null) return container.findKeyHandler();
		return null;
	}
	
	public void paintContent(Graphics g) {
		if (container != null) container.paint(g);
	}
	
	public boolean handleKey(int code) {
		IndexHandler root;
		if ((root = getRoot()) != null && root.handleKey(code))
			return true;
		else
			return false;
	}
	
	public void onEnter(Scene source, boolean isTransition) { }
	
	public void onLeave() { }
	
	private static void resetClip(Graphics g) {
		g.setClip(0, 0, impl.StyleManager.screenWidth, impl.StyleManager.screenHeight);
	}
}
