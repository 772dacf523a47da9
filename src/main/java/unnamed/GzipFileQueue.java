/*
 * The same file queue as its parent, except that roll-over writes each sent copy gzip-compressed,
 * because rollOver obtains its destination stream from createOutputStream.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * @see FileBackedQueue
 */
public final
class GzipFileQueue extends FileBackedQueue {

public GzipFileQueue(Context ctx, File directory, String activeFileName,
                     String sentDir) throws IOException {
    super(ctx, directory, activeFileName, sentDir);
}

@Override
public final
OutputStream createOutputStream(File analyticsFile) throws IOException {
    // Closing the returned stream finishes the gzip data and closes the file stream underneath.
    return new GZIPOutputStream(new FileOutputStream(analyticsFile));
}

}
