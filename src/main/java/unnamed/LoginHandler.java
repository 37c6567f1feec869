/*
 * Handles the step after login. The constructor queues a buddy-list request (type 113), and the
 * handler then reacts to the request queue's callbacks. On a reply, the status= value decides what
 * happens: 1 schedules a PollTask after the fg= interval, 3 reports success and starts push, SMS
 * and sync work, 5, 6 and 7 clear the logged-in state and the session key, and any other value
 * falls back to a silent login. Results reach the DataListener through the shared LoginResult,
 * whose status is set before each onData call. A timeout is retried once by queuing the same
 * request again.
 */
package unnamed;

import java.util.Timer;

final class LoginHandler implements LoginListener {
   /**
    * May be null; every onData call here checks it first.
    */
   private DataListener listener = null;
   private SessionUrls urls;
   /**
    * Shared result object whose status and text are overwritten before each report. The 113/121
    * branch creates one if the constructor received none.
    */
   private LoginResult loginResult = null;
   /**
    * Set to false only by a status-1 reply. It is set to true by timeouts, by statuses 3, 5, 6 and
    * 7, by a missing status and by markTimedOut.
    */
   private boolean timedOut = false;
   /**
    * When true, status 3 skips reporting to the listener but still starts push, SMS and sync.
    */
   private boolean background = false;
   /**
    * Holds at most one scheduled PollTask; it is cancelled before a new one is scheduled and on
    * every timeout.
    */
   private Timer timer;
   /**
    * Seconds between polls: 60 until a status-1 reply carries fg=, so fg=30 schedules the next
    * poll 30000 ms later. A non-numeric fg= makes parseInt throw out of onResponse.
    */
   private int pollInterval = 60;
   private RequestQueue queue = null;
   private ClientConfig config;
   /**
    * Counts consecutive timeouts: 0 means the next timeout retries, and 1 means the next timeout
    * gives up.
    */
   private int retryCount = 0;

   /**
    * The config singleton and the queue must be assigned before refreshBuddies, which reads both.
    */
   LoginHandler(SessionUrls urls, boolean background, DataListener listener, LoginResult loginResult, RequestQueue queue) {
      this.listener = listener;
      this.urls = urls;
      this.background = background;
      this.loginResult = loginResult;
      this.config = ClientConfig.getInstance();
      this.queue = queue;
      this.refreshBuddies();
   }

   public final void log(String message) {
      // Every message is prefixed with "completeLogin" with no separator.
      MessagingEngine.getInstance().log((new StringBuffer("completeLogin")).append(message).toString());
   }

   /**
    * The status argument is ignored; the only effect is showing the owner's top bar when an owner
    * exists.
    */
   public final void onRequestStarted(int status) {
      if (MessagingEngine.getInstance().getOwner() != null) {
         MessagingEngine.getInstance().getOwner().showTopBar();
      }

   }

   public final void onRequestTiming(PathEntry entry) {
      MessagingEngine.getInstance().onRequestTiming(entry);
   }

   /**
    * Also reached from onResponse when the response is null. It always ends the engine's pending
    * request, marks the handler timed out and stops any pending poll before deciding whether to
    * retry.
    */
   public final void onTimeout(PendingRequest request, String response, String extra) {
      this.log((new StringBuffer("TimedOut() result=")).append(response).toString());
      MessagingEngine.getInstance().onRequestFinished();
      this.timedOut = true;
      if (this.timer != null) {
         this.timer.cancel();
      }

      // The first timeout takes the retry branch and sets the counter to 1; a second consecutive
      // timeout lands here and reports failure. The counter is not reset here, so later timeouts
      // also fail until a reply arrives.
      if (this.retryCount == 1) {
         BuddyList contacts;
         // A contact list holding more than one entry is cleared, and the owner, if any, receives
         // event 1.
         if ((contacts = AppRegistry.getContactList()).size() > 1) {
            contacts.clear();
            if (MessagingEngine.getInstance().getOwner() != null) {
               MessagingEngine.getInstance().getOwner().handleEvent((byte)1);
            }
         }

         // Reports status 2, the same status used for a missing status= and for status 7.
         this.loginResult.setStatus((byte)2);
         if (this.listener != null) {
            this.listener.onData(this.loginResult);
         }

      } else {
         this.log((new StringBuffer("TimedOut() Retry ..... ")).append(this.retryCount).toString());
         ++this.retryCount;
         // The same request object is queued again unchanged.
         this.queue.enqueue(request);
      }
   }

   public final void onResponse(PendingRequest request, String response, String extra) {
      // A null response counts as a timeout and so uses up the single retry.
      if (response == null) {
         this.onTimeout(request, response, extra);
      } else {
         MessagingEngine.getInstance().onRequestFinished();
         // Any non-null reply resets the counter, so a later timeout gets one retry again.
         this.retryCount = 0;
         // This check runs before parsing, so a canceled login is logged out whatever the reply
         // contains.
         if (MessagingEngine.getInstance().isLoginCanceled()) {
            this.performLogout();
         } else {
            this.log((new StringBuffer("GET: ")).append(response).toString());
            if (response == "OUT_OF_COVARAGE") {
               // Status 22 is reported through a new LoginResult, not the shared one.
               if (this.listener != null) this.listener.onData(new LoginResult((byte)22));
            } else {
               // Only request types 113 and 121 are parsed; replies to other types are only
               // logged.
               switch(request.getType()) {
                  case 113:
                  case 121:
                     if (this.loginResult == null) {
                        this.loginResult = new LoginResult((byte)2);
                     }

                     if (response != null) {
                        String status;
                        // A missing or empty status= goes to the final else below, which reports
                        // status 2 with any msg= text.
                        if ((status = StringUtils.getParameter(response, "status=")) != null && status.length() != 0) {
                           if (status.compareTo("1") == 0) {
                              this.timedOut = false;
                              String interval;
                              if (response != null && response.length() != 0 && (interval = StringUtils.getParameter(response, "fg=")) != null) {
                                 this.pollInterval = Integer.parseInt(interval);
                              }

                              if (this.timer != null) {
                                 this.timer.cancel();
                              }

                              // A new Timer is created each time, because a cancelled
                              // java.util.Timer cannot schedule again.
                              this.timer = new Timer();
                              // pollInterval is in seconds, and schedule expects milliseconds.
                              this.timer.schedule(new PollTask(this), this.pollInterval * 1000);
                           } else if (status.compareTo("3") == 0) {
                              this.timedOut = true;
                              if (!this.background) {
                                 this.loginResult.setStatus((byte)1);
                                 this.handleMessage(response);
                                 if (this.listener != null) {
                                    this.listener.onData(this.loginResult);
                                 }
                              }

                              PushManager.getInstance();
                              String pushUrl;
                              // Push is initialised only when a push URL is configured, but
                              // enablePush runs either way.
                              if ((pushUrl = this.config.getPushUrl()) != null && pushUrl.length() > 0) {
                                 PushManager.initPush(this.urls);
                              }

                              PushManager.enablePush();
                              MessagingEngine.getInstance().syncChatIds();
                              MessagingEngine.getInstance().processBuddies(response, null, true, 1);
                              AppRegistry.getContactList().refreshAll();
                              SmsService registrar;
                              (registrar = SmsService.getInstance()).isSmsAvailable();
                              registrar.registerSms();
                              new SyncTask().start();
                           } else if (status.compareTo("5") == 0) {
                              this.timedOut = true;
                              // The status is set to 11 and, when an owner exists, the text to the
                              // owner's text 11. handleMessage runs afterwards, so a msg= value in
                              // the reply replaces that text.
                              MessagingEngine.getInstance().clearLoggedIn(false);
                              this.loginResult.setStatus((byte)11);
                              if (MessagingEngine.getInstance().getOwner() != null) {
                                 String message = MessagingEngine.getInstance().getOwner().getText(11);
                                 this.loginResult.setText(message);
                                 this.handleMessage(response);
                              }

                              // An empty session key makes later refreshBuddies calls log an error
                              // instead of queuing a request.
                              this.config.setSessionKey("");
                              this.log("ParseData RESET SESSION ID when get status=5");
                              if (this.listener != null) {
                                 // complete() is called before the report only on the 5, 6 and 7
                                 // paths.
                                 this.loginResult.complete();
                                 this.listener.onData(this.loginResult);
                              }
                           } else if (status.compareTo("6") == 0) {
                              this.timedOut = true;
                              MessagingEngine.getInstance().clearLoggedIn(false);
                              this.loginResult.setStatus((byte)12);
                              if (MessagingEngine.getInstance().getOwner() != null) {
                                 String message = MessagingEngine.getInstance().getOwner().getText(12);
                                 this.loginResult.setText(message);
                                 this.handleMessage(response);
                              }

                              this.config.setSessionKey("");
                              this.log("ParseData RESET SESSION ID when get status=6");
                              // Status 6 also empties the stored password and name, on top of what
                              // status 5 does.
                              this.config.setPassword("");
                              this.config.setSkypeName("");
                              if (this.listener != null) {
                                 this.loginResult.complete();
                                 this.listener.onData(this.loginResult);
                              }
                           } else if (status.compareTo("7") == 0) {
                              this.timedOut = true;
                              MessagingEngine.getInstance().clearLoggedIn(false);
                              // Unlike 5 and 6, status 7 takes no owner text; only a msg= value
                              // can set the text.
                              this.loginResult.setStatus((byte)2);
                              this.handleMessage(response);
                              this.config.setSessionKey("");
                              this.log("ParseData RESET SESSION ID when get status=7");
                              if (this.listener != null) {
                                 this.loginResult.complete();
                                 this.listener.onData(this.loginResult);
                              }
                           } else {
                              // Any other status drops the session and passes the same listener to
                              // silentLogin; nothing is reported from here.
                              this.config.setSessionKey("");
                              this.log("ParseData RESET SESSION ID when try btl first and failed");
                              MessagingEngine.getInstance().clearLoggedIn(false);
                              MessagingEngine.getInstance().silentLogin(this.listener);
                           }
                        } else {
                           this.timedOut = true;
                           this.loginResult.setStatus((byte)2);
                           this.handleMessage(response);
                           if (this.listener != null) {
                              this.listener.onData(this.loginResult);
                           }
                        }
                     }
                     break;
                  default:
                     break;
               }
            }
         }
      }
   }

   /**
    * Queues a type-113 request with this handler as its callback. With an empty session key it
    * only logs. It runs from the constructor and through startRefresh.
    */
   private void refreshBuddies() {
      if (this.config.getSessionKey().length() == 0) {
         this.log("Error:RefreshBuddies the sid is empty");
      } else {
         String url = this.urls.getBuddyListUrl(true);
         this.queue.enqueue(new PendingRequest(113, url, this, null, null));
      }
   }

   /**
    * Only a msg= value that is non-empty and not a single space replaces the text, after
    * URL-decoding; otherwise the text set earlier stays.
    */
   private void handleMessage(String response) {
      String message;
      if ((message = StringUtils.getParameter(response, "msg=")) != null && message.length() > 0 && !message.equals(" ")) {
         this.loginResult.setText(UrlCodec.decode(message));
      }

   }

   /**
    * Logs out only when a session key exists, but always reports status 23.
    */
   private void performLogout() {
      this.log("login canceled. Performing logout ");
      if (this.config.getSessionKey().length() != 0) {
         MessagingEngine.getInstance().logout(null);
      }

      this.loginResult.setStatus((byte)23);
      if (this.listener != null) {
         this.listener.onData(this.loginResult);
      }

   }

   /**
    * Package-level static accessors that let other classes read and drive this handler's private
    * state and call its private methods.
    */
   static boolean isTimedOut(LoginHandler handler) {
      return handler.timedOut;
   }

   static void cancelLogin(LoginHandler handler) {
      handler.performLogout();
   }

   static void markTimedOut(LoginHandler handler, boolean timedOut) {
      handler.timedOut = true;
   }

   static Timer getTimer(LoginHandler handler) {
      return handler.timer;
   }

   static void startRefresh(LoginHandler handler) {
      handler.refreshBuddies();
   }
}
