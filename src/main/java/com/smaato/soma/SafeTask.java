package com.smaato.soma;

import com.smaato.soma.debug.DebugLog;

/**
 * One banner operation. execute() runs process() and logs any exception instead of letting it
 * reach the app; the result is then null.
 */
public abstract class SafeTask {
    public abstract Object process();

    public Object execute() {
        try {
            return process();
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }
}
