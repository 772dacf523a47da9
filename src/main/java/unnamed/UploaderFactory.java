/*
 * Creates configured uploaders and supplies the upload URL to use.
 */
package unnamed;

public interface UploaderFactory {

    Uploader createUploader(String url, String clientId, String apiKey, Uploader.UploadListener listener);

    String getUploadUrl();
}
