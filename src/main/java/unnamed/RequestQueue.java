package unnamed;

import java.util.Vector;

/**
 * First-in, first-out queue of outgoing requests.
 */
final class RequestQueue {

    /**
     * Static, so every RequestQueue instance shares this single queue.
     */
    private static Vector requests = new Vector();

    public RequestQueue() {
    }

    /**
     * Adds a request and wakes waiting consumers.
     */
    public final void enqueue(PendingRequest request) {
        // One monitor (the class) for all: clearAll and removeByType are static synchronized
        synchronized (RequestQueue.class) {
            requests.addElement(request);
            // notifyAll wakes every waiting dequeue call; each one re-checks for an element.
            RequestQueue.class.notifyAll();
        }
        new StringBuffer("HttpRequestQueue size: ").append(requests.size()).toString();
    }

    /**
     * Blocks until a request is available or the calling thread is interrupted.
     */
    public final PendingRequest dequeue() {
        PendingRequest nextRequest;
        synchronized (RequestQueue.class) {
            // A loop rather than an if, because another consumer may take the request between the
            // wake-up and the re-check.
            while (requests.size() == 0) {
                // invokePush runs each time the queue is found empty, before waiting.
                PushManager.invokePush();
                try {
                    RequestQueue.class.wait();
                } catch (InterruptedException ex) {
                    // Interruption returns null, so callers must handle a null request.
                    return null;
                }
            }
            nextRequest = (PendingRequest) requests.firstElement();
            requests.removeElementAt(0);
        }
        if (nextRequest != null) {
            // Push is cancelled only once a request has actually been taken.
            PushManager.cancelPush();
        }
        return nextRequest;
    }

    /**
     * Drops all queued requests.
     */
    public static synchronized void clearAll() {
        requests.removeAllElements();
    }

    /**
     * Removes queued requests that match the given transport type.
     */
    public static synchronized void removeByType(int type) {
        // Walk backwards so a removal does not skip the following element
        for (int index = requests.size() - 1; index >= 0; index--) {
            PendingRequest r;
            if ((r = (PendingRequest) requests.elementAt(index)).getType() == type) {
                requests.removeElementAt(index);
            }
        }
    }
}
