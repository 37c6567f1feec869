package unnamed;

/**
 * Background chat-room persistence hook run after the reg key, after the first buddy list and before going offline; a no-op while chats are not stored.
 */
final class SyncTask extends Thread {

	SyncTask() {
	}

	final void init() {
	}

	public final void run() {
	}
}
