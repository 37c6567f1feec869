/*
 * Worker thread that runs each queued request through a RequestExecutor until dequeue returns
 * null, then exits. A RuntimeException is logged and the loop resumes with the next queued
 * request.
 */
package unnamed;

final class RequestThread
extends Thread
{
	private RequestQueue requestQueue;

	public RequestThread(RequestQueue pQueue)
	{
		requestQueue = pQueue;
	}

	public final void run()
	{
		for (;;)
		{
			try
			{
				PendingRequest nextRequest;

				while ((nextRequest = requestQueue.dequeue()) != null)
				{
					RequestExecutor executor = new RequestExecutor(nextRequest);
					executor.execute();
				}

				break;
			}
			catch (RuntimeException re)
			{
				if (MessagingEngine.getInstance().getOwner() != null)
				{
					MessagingEngine.getInstance().getOwner().logWithTime(new StringBuffer("HttpRequestThread exception ").append(re).toString());
				}
			}
		}
	}
}
