package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The Logger facade formats a line and hands it to the planted DeviceLogs tree, i.e. logcat. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void facadeWritesThroughThePlantedTreeOnce() {
        // The program plants its own tree at start, one per application the test runner starts.
        LogTrees.TREES.clear();
        LogTrees.treeArray = new LogTrees.Tree[0];
        DeviceLogs deviceLogs = new DeviceLogs();
        Logger.plant(deviceLogs);
        Logger.plant(deviceLogs);
        Logger.warn("file %s not removed", "tracks/42");
        Logger.error(new IllegalStateException("boom"), "download failed, have %s of %s", 10, 20);

        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Radio");
        assertEquals(2, lines.size());
        assertEquals(Log.WARN, lines.get(0).type);
        assertEquals("file tracks/42 not removed", lines.get(0).msg);
        assertTrue(lines.get(1).msg.startsWith("download failed, have 10 of 20\njava.lang.IllegalStateException: boom"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void theFacadeCannotBePlantedIntoItself() {
        Logger.plant(LogTrees.ROOT_TREE);
    }
}
