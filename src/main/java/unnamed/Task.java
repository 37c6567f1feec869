package unnamed;

import java.util.Vector;

/**
 * A unit of work run later, one after another, on the single task thread,
 * so that no task runs on the thread of the caller (e.g. destroyApp).
 */
public abstract class Task {

    private static final Vector queue = new Vector();
    private static Thread worker;

    public Task(boolean flag) {
    }

    public abstract void run();

    /** Queues a task; false for null. */
    public static boolean schedule(Task task) {
        if (task == null) return false;
        synchronized (queue) {
            queue.addElement(task);
            if (worker == null) {
                worker = new Thread() {
                    public void run() {
                        while (true) {
                            Task next;
                            synchronized (queue) {
                                while (queue.isEmpty()) {
                                    try { queue.wait(); } catch (InterruptedException e) { }
                                }
                                next = (Task) queue.elementAt(0);
                                queue.removeElementAt(0);
                            }
                            try {
                                next.run();
                            } catch (Throwable t) {
                                DebugLog.log("Task failed: " + t);
                            }
                        }
                    }
                };
                worker.start();
            }
            queue.notify();
        }
        return true;
    }
}
