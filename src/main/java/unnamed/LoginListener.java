package unnamed;

interface LoginListener {
   void onSuccess(PendingRequest request, String response, String extra);

   void onFailure(PendingRequest request, String response, String extra);

   void onMessage(String message);

   void onStatus(int status);

   void onError(PathEntry entry);
}
