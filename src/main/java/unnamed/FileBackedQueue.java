/*
 * Stores appended records in a ByteQueueFile inside the given directory. On roll-over it copies
 * that active file into a sent subdirectory under a chosen name, deletes it and starts a new one.
 * The copy is written through createOutputStream, which subclasses override to change how sent
 * files are stored. getAllFiles, getFirstFile and deleteSent work on the sent files, while size,
 * fits, append and isEmpty act on the active file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A {@link FileQueue} backed by an active queue file. On roll-over the active file is copied into the sent
 * directory and started anew.
 *
 * @see GzipFileQueue
 * @see FileRollOver
 */
public
class FileBackedQueue implements FileQueue {

private final Context ctx;
private final File directory;
private final String sentDir;
private final File activeFile;
private ByteQueueFile queueFile;
private File sent;

public
FileBackedQueue(Context ctx, File directory, String activeFileName,
                String sentDirFileName) throws IOException {
    this.ctx = ctx;
    this.directory = directory;
    this.sentDir = sentDirFileName;

    activeFile = new File(this.directory, activeFileName);
    queueFile = new ByteQueueFile(activeFile);
    sent = new File(this.directory, this.sentDir);

    // The sent directory is created up front so that roll-over has somewhere to write.
    if (!sent.exists()) {
        sent.mkdirs();
    }
}

@Override
public final
int size() {
    return queueFile.usedBytes();
}

public
OutputStream createOutputStream(File analyticsFile) throws IOException {
    return new FileOutputStream(analyticsFile);
}

@Override
public final
void rollOver(String analyticsFileName) throws IOException {
    // The active queue file is closed before its bytes are read for the copy; afterwards a new
    // ByteQueueFile is opened on the same path.
    queueFile.close();

    File analyticsFile = new File(sent, analyticsFileName);
    OutputStream destStream = null;
    FileInputStream srcStream = null;
    boolean copied = false;

    try {
        srcStream = new FileInputStream(activeFile);
        destStream = createOutputStream(analyticsFile);
        AppUtils.copyStream(srcStream, destStream, new byte[1024]);
        copied = true;
    }

    finally {
        AppUtils.closeOrLog(srcStream, "Failed to close file input stream");
        AppUtils.closeOrLog(destStream, "Failed to close output stream");

        // The active file is only deleted once the copy has succeeded; otherwise it is reopened
        // with its data kept.
        if (copied) {
            activeFile.delete();
        } else {
            queueFile = new ByteQueueFile(activeFile);
        }
    }

    queueFile = new ByteQueueFile(activeFile);
}

@Override
public final
void deleteSent(List<File> sentFiles) {
    for (File sentFile : sentFiles) {
        String.format("deleting sent analytics file %s", sentFile.getName());
        AppUtils.logDebug(ctx);
        sentFile.delete();
    }
}

@Override
public final
void append(byte[] analyticsObject) throws IOException {
    queueFile.add(analyticsObject, analyticsObject.length);
}

@Override
public final
boolean fits(int unitLen, int maxQueueSize) {
    // assuming we add to the file, will it still be within limits?
    return (queueFile.usedBytes() + 4 + unitLen) <= maxQueueSize;
}

@Override
public final
List<File> getFirstFile() {
    List<File> lst = new ArrayList<>();

    for (File file : sent.listFiles()) {
        lst.add(file);

        // The list holds at most one file, because the loop stops after the first entry, and
        // listFiles gives no defined order. An empty sent directory yields an empty list.
        if (lst.size() > 0) { break; }
    }

    return lst;
}

@Override
public final
boolean isEmpty() { return queueFile.isEmpty(); }

@Override
public final
List<File> getAllFiles() {
    // Lists every entry of the sent directory, in listFiles order.
    return Arrays.asList(sent.listFiles());
}

@Override
public final
void delete() {
    // A failed close is ignored so the active file is still deleted.
    try { queueFile.close(); }

    catch (IOException ignored) {}

    activeFile.delete();
}

}
