/*
 * Routes tracking messages at several levels to logcat and to a day-named file on external
 * storage, with each output gated by its own flag. The public methods only choose a level
 * character and forward to writeLog. logObject also skips null objects and logs others at the
 * error level. Both flags take the value of enabled, so while it is false neither logcat nor the
 * file receives anything.
 */
package com.syledor.tools;

import android.util.Log;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TrackLogger {

    private final static Boolean enabled = false;
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static void logObject(String tag, Object log) {
        if (log == null){
            return;
        }
        writeLog(tag, log.toString(), 'e');
    }

    public static void logWarning(String tag, String log) {
        writeLog(tag, log, 'w');
    }

    private static void writeLog(String tag, String log, char level) {
        // Each flag starts from enabled. When enabled is false, the branch calls
        // TapatalkApp.getInstance and StringUtils.isDebug, ignores their results and leaves the
        // flag false.
        boolean isWriteToFile = enabled;
        if (!isWriteToFile) {
            TapatalkApp.getInstance();
            StringUtils.isDebug();
            StringUtils.isDebug();
            isWriteToFile = false;
        }
        boolean isWriteToLogcat = enabled;
        if (!isWriteToLogcat) {
            TapatalkApp.getInstance();
            StringUtils.isDebug();
            isWriteToLogcat = false;
        }
        // The three tracking tags make the same calls, whose results are discarded, and change no
        // flag.
        if ("track_account".equals(tag) ||
                "track_order".equals(tag) ||
                "track_notification".equals(tag)) {
            TapatalkApp.getInstance();
            StringUtils.isDebug();
        }
        if (isWriteToLogcat) {
            // Only the error and warning levels reach logcat, so info, verbose and debug lines go
            // only to the file.
            if ('e' == level) {
                Log.e(tag, log);
            } else if ('w' == level) {
                Log.w(tag, log);
            }
        }
        if (isWriteToFile) {
            String levelString = String.valueOf(level);

            Date now = new Date();

            String day = dayFormat.format(now);
            String time = timeFormat.format(now);

            StringBuilder buffer = new StringBuilder();
            buffer.append(time);
            buffer.append("    ").append(levelString).append("    ");
            // Unlike in InternalLogger, the tag and the message are separated by four spaces.
            buffer.append(tag).append("    ");
            buffer.append(log);

            // The folder and the day-named file, such as "<day>Log.txt", are resolved again on
            // every write, so a new day starts a new file.
            File path = new File("/sdcard/tapatalkLog");
            if (!path.exists()){
                path.mkdir();
            }
            String logFilename = day + "Log.txt";
            File logFile = new File("/sdcard/tapatalkLog", logFilename);
            FileWriter logWriter = null;
            try {
                logWriter = new FileWriter(logFile, true);
                BufferedWriter out = new BufferedWriter(logWriter);
                out.write(buffer.toString());
                out.newLine();
                out.close();
                logWriter.close();
            } catch (IOException e) {
            } catch (StackOverflowError e) {
            } finally {
                // Closes the writer when writing threw before the closes above.
                if (logWriter != null) {
                    try {
                        logWriter.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static void logInfo(String tag, String log) {
        writeLog(tag, log, 'i');
    }

    public static void logError(String tag, String log) {
        writeLog(tag, log, 'e');
    }


    public static void logVerbose(String tag, String log) {
        writeLog(tag, log, 'v');
    }

    public static void logDebug(String tag, String log) {
        writeLog(tag, log, 'd');
    }
}
