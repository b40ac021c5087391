/*
 * Checks that an exception escaping a plain thread reaches CrashReport even though the test sets
 * nothing up, which requires the reporting to be installed before the test runs.
 */
package com.alvinex.freighthelper.utils;

import static org.junit.Assert.assertSame;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CldCrashReportTest {

    @Test
    public void crashReportingStartsWithTheApp() throws Exception {
        final RuntimeException crash = new IllegalStateException("waybill list broke");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        // join waits until the thread has died, so uncaught-exception handling, which runs on that
        // thread, has finished before the check.
        worker.join();

        assertSame(crash, CrashReport.getLastCrash());
    }
}
