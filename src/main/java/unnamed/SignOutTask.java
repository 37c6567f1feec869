/*
 * Signs out by showing a busy popup, clearing the logged-in state, cancelling login and calling
 * logout with this task as listener. A plain sign-out also clears and saves the password, while an
 * exit schedules a CleanupTask after 5000 ms. onOption then exits, wakes threads waiting on the
 * lock, or clears remember-login and schedules ScreenChangeAction(1), depending on the mode.
 */
package unnamed;

import impl.AppSettings;
import impl.LanguageManager;

import java.util.Timer;

public final class SignOutTask extends Task implements OptionListener
{
	private boolean exiting;
	/**
	 * Monitor whose waiting threads are woken by notifyAll once logout succeeds.
	 */
	private Object lock;

	public SignOutTask(boolean shouldExit)
	{
		this(shouldExit, null);
	}

	public SignOutTask(Object lock)
	{
		this(false, lock);
	}

	private SignOutTask(boolean shouldExit, Object lock)
	{
		super(false);
		this.exiting = shouldExit;
		this.lock = lock;
	}

	public final void run()
	{
		String msg = exiting ? LanguageManager.getText(0, LanguageManager.EXITING) : LanguageManager.getText(0, LanguageManager.SIGNING_OUT);
		MainCanvas.getInstance().setScreen(new PopupScreen(msg, PopupScreen.IMAGE_CONNECT, null));
		AppSettings.getInstance().setLoggedIn(false);
		AppSettings.getInstance().cancelLogin();
		// Only a plain sign-out wipes the stored password; an exit leaves it and relies on the
		// timed cleanup.
		if (!exiting)
		{
			AppSettings.getInstance().setPassword("");
			AppSettings.getInstance().save();
		}
		else
		{
			(new Timer()).schedule(new CleanupTask(this, null), 5000L);
		}
		AppConfig.getInstance();
		AppConfig.getService().logout(this);
	}

	public final void onOption(LocalizedText option)
	{
		// A failed logout exits the app in every mode.
		if (option.isSuccess())
		{
			if (exiting)
			{
				AppLifecycle.exitApp();
			}
			else if (lock != null)
			{
				synchronized (lock)
				{
					lock.notifyAll();
				}
			}
			else
			{
				AppSettings.getInstance().setRememberLogin(false);
				AppSettings.getInstance().save();
				Task.schedule(new ScreenChangeAction(1));
			}
		}
		else
		{
			AppLifecycle.exitApp();
		}
	}
}
