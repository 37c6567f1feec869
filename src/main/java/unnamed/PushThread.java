package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Long-poll thread on the server's push URL; a reply with news starts a delta buddy sync.
 */
final class PushThread extends Thread {
	private String aliveUrl;
	private volatile boolean cancelled = false;
	private volatile HttpConnection connection = null;

	PushThread(int type, String url, String aliveUrl) {
		this.aliveUrl = aliveUrl;
	}

	final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	// Unblocks a pending read by closing the connection
	final void requestStop() {
		cancelled = true;
		HttpConnection c = connection;
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	public final void run() {
		InputStream in = null;
		boolean news = false;
		try {
			connection = (HttpConnection) Connector.open(aliveUrl, Connector.READ, true);
			if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
				in = connection.openInputStream();
				news = in.read() != -1;
			}
		} catch (IOException e) {
			news = false;
		} catch (SecurityException e) {
			news = false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (IOException e) {
			}
			connection = null;
		}
		if (news && !cancelled) {
			MessagingEngine.getInstance().requestBuddyList(false, null, 1);
		}
	}
}
