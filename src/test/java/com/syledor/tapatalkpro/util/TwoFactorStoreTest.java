/*
 * Checks that a token saved for id 7 reads back until it is more than thirty days old, after which
 * the empty string comes back.
 */
package com.syledor.tapatalkpro.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorStoreTest {

    @Test
    public void savedTokenIsReturnedUntilThirtyDaysOld() {
        TwoFactorStore.saveToken(7, "tok");
        assertEquals("tok", TwoFactorStore.getToken(7));
        // The L suffix keeps the product in long, because 31 days is 2,678,400,000 ms, which is
        // past the int maximum. The entry is then written as "millis,token" under the id.
        long thirtyOneDaysAgo = System.currentTimeMillis() - 31L * 24 * 60 * 60 * 1000;
        RuntimeEnvironment.getApplication().getSharedPreferences("com.syledor.tapatalkpro.twofactor", Context.MODE_PRIVATE)
                .edit().putString("7", thirtyOneDaysAgo + ",tok").commit();
        assertEquals("", TwoFactorStore.getToken(7));
    }
}
