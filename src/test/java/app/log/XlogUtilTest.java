/*
 * Logs one info line and one error line under the same tag. It then reads back the file named from
 * XlogUtil.filePrefix, an underscore, today's date as yyyyMMdd and .xlog, in LogConfig.appLogDir.
 */
package app.log;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;


/** The log files: a line logged through XlogUtil lands in today's file in LogConfig's app log folder. */
@RunWith(RobolectricTestRunner.class)
public class XlogUtilTest {
    @Test
    public void loggedLinesLandInTodaysFile() throws Exception {
        // The logger is reopened before writing, so the lines below go to a freshly opened file.
        XlogUtil.reopenLogger();
        XlogUtil.logInfo("Feed", "bowl refilled");
        XlogUtil.logError("Feed", "motor stuck");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String text = new String(Files.readAllBytes(new File(LogConfig.appLogDir, XlogUtil.filePrefix + "_" + day + ".xlog").toPath()));
        // The failure message is the whole file text, so a mismatch shows what was actually
        // written.
        assertTrue(text, text.contains("bowl refilled") && text.contains("motor stuck"));
    }
}
