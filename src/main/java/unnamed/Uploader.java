/*
 * Uploads a named byte payload; listeners receive an integer result code.
 */
package unnamed;

public interface Uploader {
    void upload(byte[] data, String name);

    public interface UploadListener {

        void onUploadComplete(int result_code);
    }
}
