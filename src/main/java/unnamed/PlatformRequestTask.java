/*
 * Holds a URL and a browser flag, then opens that URL through AppLifecycle when run.
 */
package unnamed;

public final class PlatformRequestTask extends Task {
    private String url;
    private boolean withBrowser;

    public PlatformRequestTask(String url, boolean withBrowser) {
        super(false);
        this.url = url;
        this.withBrowser = withBrowser;
    }

    public final void run() {
        // Logging comes first, so the request is recorded even if opening fails.
        DebugLog.log(new StringBuffer("PLATFORM REQUEST: ").append(this.url).toString());
        AppLifecycle.openPlatformUrl(this.url, this.withBrowser);
    }
}
