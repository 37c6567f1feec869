package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Runs one queued request as an HTTP GET and reports the outcome to the request's handler.
 */
final class RequestExecutor {
	private PendingRequest request;

	RequestExecutor(PendingRequest request) {
		this.request = request;
	}

	final void execute() {
		LoginListener handler = request.getListener();
		String url = request.getUrl();
		handler.onRequestStarted(request.getType());
		handler.log(new StringBuffer("GET ").append(url).toString());
		PathEntry sample = new PathEntry(url);
		HttpConnection connection = null;
		InputStream in = null;
		int rc;
		try {
			try {
				connection = (HttpConnection) Connector.open(url, Connector.READ, true);
				connection.setRequestMethod(HttpConnection.GET);
				rc = connection.getResponseCode();
			} catch (ConnectionNotFoundException e) {
				handler.onResponse(request, "CONNECTION_NOT_FOUND", url);
				return;
			} catch (SecurityException e) {
				handler.onResponse(request, "PERMISSION_DENIED", url);
				return;
			} catch (IOException e) {
				handler.onResponse(request, "OUT_OF_COVARAGE", url);
				return;
			}
			if (rc == HttpConnection.HTTP_OK) {
				String body;
				try {
					in = connection.openInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[512];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					body = new String(out.toByteArray(), "UTF-8");
				} catch (IOException e) {
					sample.markFinished(true);
					handler.onRequestTiming(sample);
					handler.onTimeout(request, e.toString(), url);
					return;
				}
				sample.markFinished(false);
				handler.onRequestTiming(sample);
				handler.onResponse(request, body.length() == 0 ? null : body, url);
				return;
			}
			if (rc == HttpConnection.HTTP_MOVED_PERM || rc == HttpConnection.HTTP_MOVED_TEMP || rc == HttpConnection.HTTP_SEE_OTHER
					|| rc == HttpConnection.HTTP_TEMP_REDIRECT) {
				String location = null;
				try {
					location = connection.getHeaderField("Location");
				} catch (IOException e) {
				}
				handler.onResponse(request, "URL_REDIRECTED", location);
				return;
			}
			if (rc == HttpConnection.HTTP_UNAUTHORIZED) {
				handler.onResponse(request, "URL_UNAUTHORIZED", url);
				return;
			}
			sample.markFinished(true);
			handler.onRequestTiming(sample);
			handler.onTimeout(request, new StringBuffer("HTTP ").append(rc).toString(), url);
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
		}
	}
}
