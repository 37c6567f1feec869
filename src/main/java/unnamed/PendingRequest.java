/*
 * Holds one request: a type code, URL, login listener, response callback and payload. The
 * constructor sets these, and the getters only read them back.
 */
package unnamed;

final class PendingRequest {
   private int type;
   private String url;
   private LoginListener listener;
   private ResponseListener callback;
   private Object payload;

   /**
    * Stores each argument as given, with no null checks.
    */
   public PendingRequest(int type, String url, LoginListener listener, ResponseListener callback, Object payload) {
      this.type = type;
      this.url = url;
      this.listener = listener;
      this.callback = callback;
      this.payload = payload;
   }

   public final int getType() {
      return this.type;
   }

   public final String getUrl() {
      return this.url;
   }

   public final LoginListener getListener() {
      return this.listener;
   }

   public final ResponseListener getCallback() {
      return this.callback;
   }

   public final Object getPayload() {
      return this.payload;
   }
}
