/*
 * Callbacks a request queue uses to report a request's reply, timeout, start, timing and log
 * lines.
 */
package unnamed;

interface LoginListener {
   void onResponse(PendingRequest request, String response, String extra);

   void onTimeout(PendingRequest request, String response, String extra);

   void log(String message);

   void onRequestStarted(int status);

   void onRequestTiming(PathEntry entry);
}
