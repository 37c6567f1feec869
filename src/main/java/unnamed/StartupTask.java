package unnamed;

public final class StartupTask extends Task {
	
	public StartupTask() {
		super(false);
	}
	
	public final void run() {
		// Show message box
		MainCanvas.getInstance().setScreen(new PopupScreen(impl.LanguageManager.getText(0, impl.LanguageManager.CANCELLING), PopupScreen.IMAGE_CONNECT, null));
		
		// Disconnect
		ConnectionHandler service = AppConfig.getInstance().getService();
		service.cancelLogin();
	}
}
