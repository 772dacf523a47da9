/*
 * Posts byte payloads over HTTP and reports the status code back through a message handler.
 * UploadClient wraps the given executor in a SerialExecutor and gives it to every UploadTask it
 * creates. Each UploadTask runs postData on that executor, then posts the result to its handler.
 * The handler's callback, handleResult, clears the uploading flag and notifies the listener.
 */
package unnamed;

import android.os.Build;
import android.os.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executor;

public class UploadClient implements UploaderFactory {
  private final String url;
  private final Executor executor;

  public UploadClient(Executor executor, String url) {
    this.executor = new SerialExecutor(executor);
    this.url = url;
  }

  @Override
  public Uploader createUploader(String url, String contentType, String headerName, Uploader.UploadListener listener) {
    // Uses the url argument, not the one stored for getUploadUrl.
    return new UploadTask(executor, url, contentType, headerName, listener);
  }

  @Override
  public String getUploadUrl() {
    return url;
  }

  static final class UploadTask implements Uploader {
    private final Executor executor;
    private final String url;
    private final String contentType;
    private final String headerName;
    private final String userAgent = String.format(Locale.US, "com.yandex.pulse/%s (%s; Android %s)",
        "1.0.5", Build.MODEL, Build.VERSION.RELEASE);
    private final Uploader.UploadListener listener;

    /**
     * Set in upload and cleared in handleResult; the asserts, which run only when assertions are
     * enabled, expect one upload at a time per task.
     */
    private boolean uploading;
    private final MessageHandler.MessageCallback handlerCallback = this::handleResult;
    private final MessageHandler handler = new MessageHandler(handlerCallback);

    UploadTask(Executor executor, String url, String contentType, String headerName, UploadListener listener) {
      this.executor = executor;
      this.url = url;
      this.contentType = contentType;
      this.headerName = headerName;
      this.listener = listener;
    }

    private void handleResult(Message msg) {
      assert uploading;
      uploading = false;
      listener.onUploadComplete(msg.arg1);
    }

    private void uploadAndNotify(byte[] data, String apiKey) {
      int result = postData(data, apiKey);
      // The status code travels in arg1, which handleResult passes to the listener.
      handler.obtainMessage(0, result, 0).sendToTarget();
    }

    private int postData(byte[] data, String apiKey) {
      // Stays -1 when anything throws, such as a malformed URL or an I/O error; otherwise it holds
      // the HTTP response code.
      int statusCode = -1;
      HttpURLConnection urlConnection = null;
      try {
        URL url = new URL(this.url);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("POST");
        urlConnection.setRequestProperty("Content-Type", contentType);
        // The gzip encoding is declared but the bytes are sent as given, so callers must pass
        // compressed data.
        urlConnection.setRequestProperty("Content-Encoding", "gzip");
        urlConnection.setRequestProperty("User-Agent", userAgent);
        urlConnection.setRequestProperty(headerName, apiKey);
        // Streams with a fixed length, which must equal the number of bytes written next.
        urlConnection.setFixedLengthStreamingMode(data.length);
        urlConnection.setDoOutput(true);
        OutputStream out = urlConnection.getOutputStream();
        try {
          out.write(data);
        } finally {
          out.close();
        }
        statusCode = urlConnection.getResponseCode();
      } catch (Throwable e) {
        /* on failure the status code stays -1 */
      } finally {
        // Runs whether or not the request succeeded, releasing the connection.
        if (urlConnection != null)
          urlConnection.disconnect();
      }
      return statusCode;
    }

    @Override
    public void upload(final byte[] data, final String apiKey) {
      assert !uploading;
      uploading = true;
      executor.execute(() -> uploadAndNotify(data, apiKey));
    }
  }

}
