/*
 * Checks CldLog's output to logcat and to a file, and its size-based rotation. The switches are
 * static, so tearDown turns logcat and file output off and sets the size and count to 1024*1024
 * bytes and 10 after every test.
 */
package com.belbetra.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CldLogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        CldLog.setLogCat(false);
        CldLog.setLogFile(false);
        CldLog.setLogFileSizeNum(1024 * 1024, (short) 10);
    }

    @Test
    public void logsGoToLogcatAndFile() throws Exception {
        // the caller frame index is ART's; on the JVM host it names the frame above the caller
        File file = new File(tmp.getRoot(), "cldlog.txt");
        CldLog.setLogFileName(file.getPath());
        CldLog.setLogCat(true);
        CldLog.setLogFile(true);
        // f goes to logcat and the file, while d goes to logcat only, so the tag has two entries
        // and the file one line.
        CldLog.f("ols", "hello");
        CldLog.d("ols", "debug only to logcat");

        // Each message ends with ' @', a word, a colon, a .java name and a number in brackets. The
        // pattern allows the number to be negative.
        String where = " @\\w+:\\w+\\.java\\(";
        String logcat = ShadowLog.getLogsForTag("ols").get(0).msg;
        assertTrue(logcat, logcat.matches("hello" + where + "-?\\d+\\)"));
        assertEquals(2, ShadowLog.getLogsForTag("ols").size());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // File lines add a two-part date and a time, the tag in brackets, the same caller suffix
        // and CRLF.
        assertTrue(text, text.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\[ols\\]hello" + where
                + "-?\\d+\\)\r\n"));
    }

    @Test
    public void fullFilesAreRotatedKeepingTheNewest() throws Exception {
        String path = new File(tmp.getRoot(), "big.txt").getPath();
        // Each file may hold one byte over 100 KB, and at most 3 rotated files are kept.
        CldLog.setLogFileSizeNum(100 * 1024 + 1, (short) 3);
        StringBuilder line = new StringBuilder();
        // Each line is 1000 characters plus its prefix, so 460 lines are about 460 KB, more than
        // three full files and the live one can hold.
        while (line.length() < 1000) {
            line.append("0123456789");
        }
        for (int i = 0; i < 460; i++) {
            CldLog.logToFile(path, "line" + i + " " + line, false);
        }
        // Rotated files are numbered from 0. File 2 exists and file 3 does not, so three are kept,
        // and file 0 no longer starts with line0, so the oldest lines were dropped.
        assertTrue(new File(path + "2").exists());
        assertFalse(new File(path + "3").exists());
        String oldest = new String(Files.readAllBytes(new File(path + "0").toPath()), "UTF-8");
        assertFalse(oldest.startsWith("line0 "));
        // After the last rotation the live file is still under 100 KB.
        assertTrue(new File(path).length() < 100 * 1024);
    }
}
