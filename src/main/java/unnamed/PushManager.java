/*
 * Holds one static push thread, its push and alive URLs, and an enabled flag. initPush must come
 * first: it stores the session URLs and creates the thread once. enablePush then turns the flag
 * on, and invokePush starts a new thread when the current one is not alive. disablePush and
 * cancelPush both stop the thread, but only cancelPush waits for it to end.
 */
package unnamed;

final class PushManager
{
	private static PushManager instance = null;
	private static boolean pushEnabled = false;
	private static PushThread pushThread = null;
	private static String pushUrl = null;
	private static String pushAliveUrl = null;

	public static PushManager getInstance()
	{
		if (instance == null)
			instance = new PushManager();
		return instance;
	}

	public static void enablePush()
	{
		logPush("Enable Push Handling");

		// Stays disabled unless initPush created a thread and the alive URL is non-null, so
		// invokePush then does nothing.
		if (pushThread != null && pushAliveUrl != null)
		{
			pushEnabled = true;
		}
	}

	public static void disablePush()
	{
		logPush("Disable Push Handling");
		pushEnabled = false;

		if (pushThread != null)
		{
			pushThread.requestStop();
		}
	}

	public static void invokePush()
	{
		if (pushUrl == null || pushUrl.equals(""))
		{
			logPush("Invoke Push Handling Failed: No Push URL");
			return;
		}

		if (pushThread != null && pushEnabled)
		{
			logPush("Invoke Push Handling");

			// A live thread is left running, so repeated calls never start a second one.
			if(!pushThread.isAlive())
			{
				// replace old, terminated thread
				pushThread = new PushThread(122, pushUrl, pushAliveUrl);
				pushThread.start();
			}

		}
	}

	public static void cancelPush()
	{
		if (pushThread != null && pushThread.isAlive())
		{
			logPush("Cancel Push Handling");
			pushThread.setCancelled(true);
			pushThread.requestStop();

			try
			{
				// Blocks the caller until the thread ends; if interrupted, the cancelled flag
				// stays true.
				pushThread.join();
				pushThread.setCancelled(false);
			}
			catch (InterruptedException e)
			{
				logPush(new StringBuffer("Exception at Cancel push:").append(e.toString()).toString());
			}
		}
	}

	public static void initPush( SessionUrls sessionUrls)
	{
		pushUrl = sessionUrls.getPushUrl();
		pushAliveUrl = sessionUrls.aliveUrl();

		if (pushUrl == null || pushUrl.equals(""))
		{
			logPush("Init Push Failed: No Push URL");
			return;
		}

		logPush("Init Push Connection");

		// Later calls update the URLs but keep this thread; invokePush builds a new one with them
		// only when it is not alive.
		if (pushThread == null)
		{
			pushThread = new PushThread(122, pushUrl, pushAliveUrl);
		}
	}

	public static boolean isPushAllowed()
	{
		AppConfig currentConfig;

        if ((currentConfig = MessagingEngine.getInstance().getOwner()) != null)
        {
        	// Push is refused only for an owner whose title has this prefix; with no owner it is
        	// allowed.
        	if(currentConfig.getAppTitle().startsWith("Skype-JCS")) return false;
        	else return true;
        }
        else return true;
	}

	private static void logPush(String pLogMsg)
	{
		String lLogMsg = new StringBuffer("Push : ").append(pLogMsg).toString();

		// Messages are dropped while there is no owner.
		if (MessagingEngine.getInstance().getOwner() != null)
		{
			MessagingEngine.getInstance().getOwner().logWithTime(lLogMsg);
		}
	}
}
