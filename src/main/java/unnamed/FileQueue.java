/*
 * Contract for a file-backed byte queue: append records, check remaining space, roll the active
 * file into sent files, then list or delete those sent files.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * @see FileBackedQueue
 * @see GzipFileQueue
 */
public
interface FileQueue {

int size();

void rollOver(String name) throws IOException;

void deleteSent(List<File> sentFiles);

void append(byte[] analyticsObject) throws IOException;

boolean fits(int unitLen, int maxQueueSize);

List<File> getFirstFile();

boolean isEmpty();

List<File> getAllFiles();

void delete();

}
