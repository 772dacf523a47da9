package unnamed;

import java.io.File;
import java.util.List;

/**
 * Sends files.
 */
public
interface FileSender {

/** Sends the given files and returns whether that succeeded. */
boolean send(List<File> values);

}
