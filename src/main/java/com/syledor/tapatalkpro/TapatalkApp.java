package com.syledor.tapatalkpro;

import android.app.Application;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.TKImageLoader;
import com.syledor.tapatalkpro.bean.ParamBag;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the image loader and its memory cache, and the small app-wide monitors
 * that screens report to.
 */
public class TapatalkApp extends Application {
    private static TapatalkApp instance;

    public TKImageLoader imageLoader;
    public MemoryCache memoryCache;
    /** The cache that post images go to; the loader keeps one cache for all images. */
    public MemoryCache imageMemoryCache;
    public final ScrollMonitor scrollMonitor = new ScrollMonitor();
    public final SessionTracker sessionTracker = new SessionTracker();
    public final SessionTracker activityTracker = sessionTracker;
    public final MessageNotifier messageNotifier = new MessageNotifier();

    public static TapatalkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageLoader = new TKImageLoader(this);
        memoryCache = imageLoader.getMemoryCache();
        imageMemoryCache = memoryCache;
    }

    /** Image loading pauses while a list scrolls, and goes on when it stops. */
    public final class ScrollMonitor {
        public void onScrollStarted() {
            imageLoader.pause();
        }

        public void onScrollStopped() {
            imageLoader.resume();
        }
    }

    /** Counts the times the app's screens come to the front, and when that last happened. */
    public static final class SessionTracker {
        public int resumeCount;
        public long lastResumeTime;

        public void onAppResumed() {
            resumeCount++;
            lastResumeTime = System.currentTimeMillis();
        }

        public void onActivityResumed() {
            onAppResumed();
        }
    }

    /** Asks the inbox screens to reload their messages. */
    public static final class MessageNotifier {
        public void refresh() {
            EventBus.getDefault().post(new ParamBag("refresh_inbox"));
        }
    }
}
