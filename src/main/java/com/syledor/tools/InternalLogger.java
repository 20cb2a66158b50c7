/*
 * Writes timestamped log lines to a file in one of two cache folders, which alternate between
 * launches. init must run first: it chooses the folder from a slot stored in preferences and saves
 * a new slot at most once every 30 minutes. writeLog writes nothing until logDir is set and
 * initialized is true, and every call appends through one File created lazily and shared by all
 * calls.
 */
package com.syledor.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syledor.tapatalkpro.cache.CacheManager;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class InternalLogger {

    protected static String logFolder = "";
    /**
     * The slot in use: 0 means internalLog/0 and 1 means internalLog/1.
     */
    public static int cacheSlot;
    /**
     * Set when init has saved a new slot and time.
     */
    public static boolean rotationDue;

    private final static Boolean enabled = true;

    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static File logFile;

    public static boolean initialized = false;


    private static String logDir = "";

    static {
        StringUtils.isDebug();
    }

    /**
     * The file is created once and cached, so its name keeps the day prefix of the first call, and
     * logging past midnight still goes to the earlier day's file.
     */
    private synchronized static File getLogFile(String prefix) {

        if (logFile == null) {
            File mkdir = new File(logDir);
            if (!mkdir.exists()) {
                mkdir.mkdir();
            }
            logFile = new File(logDir, prefix + "Log.txt");
        }
        return logFile;
    }

    /**
     * Any exception is swallowed. If it happens before logDir is assigned, writeLog keeps refusing
     * to write.
     */
    public static void init(Context context) {
        try {
            SharedPreferences preferences = AppPrefs.getPreferences(context);


            // Defaults to 0 when no slot is saved, which selects folder 1.
            cacheSlot = preferences.getInt("LAST_TIME_INTERNAL_CACHE_FILE", 0);

            // create internal cache
            String logDir0 = CacheManager.getCachePath(context) + "/internalLog/0";
            File file0 = new File(logDir0);
            if (!file0.exists()) {
                file0.mkdirs();
            }
            String logDir1 = CacheManager.getCachePath(context) + "/internalLog/1";
            File file1 = new File(logDir1);
            if (!file1.exists()) {
                file1.mkdirs();
            }

            // switch cache
            if (cacheSlot == 1) {
                // A stored slot of 1 selects folder 0, and any other value selects folder 1, so
                // each saved slot sends the next launch to the other folder.
                logDir = logDir0;
                cacheSlot = 0;
            } else {
                logDir = logDir1;
                cacheSlot = 1;
            }

            logFolder = CacheManager.getCachePath(context) + "/tapatalkLog";

            long cacheTime =
                    preferences.getLong("LAST_TIME_INTERNAL_CACHE_TIME", 0);
            long currentTime = System.currentTimeMillis();

            // in ms
            long interval = currentTime - cacheTime;
            // 30 minutes is 1,800,000 ms. With no saved time the difference is the whole clock
            // value, so the first launch always saves. Within the window nothing is saved, so the
            // next launch reads the same old slot and reuses this folder.
            if (interval >= 1000 * 60 * 30) {
                preferences.edit().putInt("LAST_TIME_INTERNAL_CACHE_FILE", cacheSlot).putLong("LAST_TIME_INTERNAL_CACHE_TIME", currentTime).apply();

                rotationDue = true;
            }

        } catch (Exception e) {
        }
    }

    public static void debug(String tag, String log) {
        writeLog(tag, log, 'd');
    }

    static void writeLog(String tag, String log, char level) {

        // Until init sets logDir, each call logs a reminder to logcat and writes nothing.
        if (StringUtils.isEmpty(logDir)) {
            Log.e("e", "need to init filePath");
            return;
        }

        if (!initialized) {
            StringUtils.isDebug();
            return;
        }
        if (enabled) {
            // Only the error and warning levels echo to logcat, so debug lines go to the file
            // alone.
            if ('e' == level) {
                Log.e(tag, log);
            } else if ('w' == level) {
                Log.w(tag, log);
            }
            String levelString = String.valueOf(level);

            Date now = new Date();

            String time = timeFormat.format(now);

            StringBuilder buffer = new StringBuilder();
            buffer.append(time);
            buffer.append("    ").append(levelString).append("    ");
            // Tag and message are joined with no separator, giving lines like "<time>    d
            // TAGmessage".
            buffer.append(tag).append(log);

            File logFile = getLogFile(dayFormat.format(now));
            FileWriter logWriter = null;
            try {
                logWriter = new FileWriter(logFile, true);
                BufferedWriter out = new BufferedWriter(logWriter);
                out.write(buffer.toString());
                out.newLine();
                out.close();
                logWriter.close();
            } catch (Exception e) {
            } finally {
                // Closes the writer when an exception skipped the closes above. After a normal
                // write the second close has no further effect.
                if (logWriter != null) {
                    try {
                        logWriter.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
