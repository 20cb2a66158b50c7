package com.syledor.tapatalkpro;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/** Lets the main looper and the stand-ins' threads run until the condition holds (at most 30 s). */
public final class Waits {
    private Waits() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            // Asked once a round: a condition may take what it finds (such as the next started activity)
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
