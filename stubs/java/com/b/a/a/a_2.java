// Stand-in for an obfuscated helper of an outside library (com.b.a.a.a_2): a runnable run once
// after a delay on the main thread. It hands on to android.os.Handler.
package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs r after delayMillis. */
    public void a(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }
}
