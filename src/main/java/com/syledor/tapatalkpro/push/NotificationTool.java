/*
 * Builds NotificationCompat builders for pushes and posts them, and can first fetch a large icon
 * and a big picture through ImageLoader. The entry methods store the title, text, ticker, summary,
 * priority and listener in instance fields. They then either build at once or start a load whose
 * handlers call buildNotification or buildBigPictureNotification; those read the fields and the
 * loaded bitmaps and pass the builder to the listener. Because every build shares this state, one
 * instance should carry one notification at a time. If ImageLoader.load itself throws, the
 * exception is swallowed and the listener is not called.
 */
package com.syledor.tapatalkpro.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.d.c;
import com.nostra13.universalimageloader.core.image.b;
import com.syledor.tapatalkpro.byo.ByoColors;
import com.syledor.tapatalkpro.settings.DefaultSettingsFragment;
import com.syledor.tapatalkpro.util.AppPrefs;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.ContentFormatter;
import com.syledor.tools.ImageLoader;
import com.syledor.tools.ImageUtils;
import com.syledor.tools.ScalingLogic;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public final class NotificationTool {
    private String url, text, title, ticker, summary;
    /**
     * Set by each entry method before any load starts; every image handler reports through it.
     */
    NotificationBuilderListener callback;
    private ArrayList<String> messages;
    NotificationCompat.Builder notificationBuilder = null;
    String bigImageUrl;
    /**
     * Filled by the image handlers and read by the builders. They are never cleared, so a bitmap
     * from an earlier notification on the same instance is reused when a later load yields none.
     */
    Bitmap largeIcon, bigPicture;
    /**
     * Only sendNotificationWithImage sets this. At the default 0, builds still play sound; see
     * buildNotification.
     */
    private int priority;
    Context context;
    private String source;
    public static String channelId = "tapatalk_channel_id";
    public static String downloadChannelId = "tapatalk_download_channel_id";
    public static CharSequence channelName = "Tapatalk Group";

    public enum GROUPTYPE {
        EVERY, SITE, SINGLE
    }

    public NotificationTool(Context context) {
        this.context = context;
    }

    public NotificationTool(Context context, String from) {
        this.context = context;
        this.source = from;
    }

    @DrawableRes
    public static int getSmallIconRes() {
        StringUtils.init();
        return R.drawable.byo_push_icon;
    }


    @ColorInt
    public static int getThemeColor(Context context) {
        StringUtils.init();
        return ByoColors.getThemeColor(context);
    }

    public static String getEventFromIntent(Intent intent) {
        String tmp = intent.getStringExtra("event");
        // An empty event extra is turned into null.
        if (!StringUtils.isEmpty(tmp)) {
            return tmp;
        }
        return null;
    }

    private void applyVibration(NotificationCompat.Builder builder) {
        long[] vibrate;
        int vibrateMode = DefaultSettingsFragment.getVibrateMode(context);
        // Android vibration patterns begin with a delay before the first buzz. Mode 1 gives {500},
        // a 500 ms wait with no buzz; any other mode gives a 500 ms wait and then 500 ms of
        // vibration.
        if (vibrateMode == 1) {
            vibrate = new long[]{500};
        } else {
            vibrate = new long[]{500, 500};
        }
        builder.setVibrate(vibrate);
    }

    /**
     * Second stage of showNotificationWithIcon. It fetches the big image and builds either a
     * big-picture or a plain builder, delivering it to the callback from the handlers that take a
     * loaded image or a FailReason.
     */
    private void loadIconThenNotify(final String icon) {
        try {
            ImageLoader.load(icon, new c() {
                @Override
                public final void a(String imageUri, View view) {
                }

                @Override
                public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage) {
                    // Only a non-null value of a b result becomes bigPicture. Any other result,
                    // and the FailReason handler below, falls back to a plain build.
                    if (loadedImage instanceof b) {
                        if (loadedImage.f() != null) {
                            bigPicture = (Bitmap) loadedImage.f();
                            notificationBuilder = buildBigPictureNotification();
                            callback.onNotificationBuilt(notificationBuilder);
                            return;
                        }
                    }
                    notificationBuilder = buildNotification();
                    callback.onNotificationBuilt(notificationBuilder);
                }

                @Override
                public final void a(String imageUri, View view, FailReason failReason) {
                    notificationBuilder = buildNotification();

                    callback.onNotificationBuilt(notificationBuilder);
                }
            });
        } catch (Exception ignored) {
        }
    }


    /**
     * Reads title, text, ticker, largeIcon and priority from fields and rewrites title and text in
     * place, so the listener and later builds see the changed values. Any exception yields null,
     * which callers hand straight to the listener.
     */
    public final NotificationCompat.Builder buildNotification() {
        try {
            // Example: title New reply with empty text becomes text New reply under the fixed app
            // title. A second call finds text set and leaves both alone.
            if (StringUtils.isEmpty(text)) {
                StringUtils.init();
                text = title;
                title = "Outlaw Star Nexus";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The formatted result replaces the field, so each later build formats the already
                // formatted text again.
                text = ContentFormatter.format(text);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setTicker(ticker)
                    .setAutoCancel(true);
            StringUtils.init();
            notificationBuilder.setSmallIcon(R.drawable.byo_push_icon);
            StringUtils.init();
            if (largeIcon != null) {
                notificationBuilder.setLargeIcon(largeIcon);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(getThemeColor(context));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(channelId);
            }
            // Priority 0 or 1 gets the sound from getSoundUri. Priority 2 or higher stays silent
            // but still vibrates, since vibration below is applied unconditionally.
            if (priority <= 1) {
                notificationBuilder.setSound(getSoundUri());
            }
            applyVibration(notificationBuilder);
            return notificationBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private Uri getSoundUri() {
        // Uses the stored ringtone URI string, or the system default notification sound when none
        // is stored.
        String tmp = AppPrefs.getPrefs(context).getString("tapatalk_ringtone", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
        Uri notificationSound = tmp == null ? null : Uri.parse(tmp);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean isSilentMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        // Only RINGER_MODE_SILENT and quiet hours clear the sound; vibrate ringer mode keeps it.
        if (isSilentMode || DefaultSettingsFragment.isQuietHours(context)) {
            //no need to play sound
            notificationSound = null;
        }
        return notificationSound;
    }

    /**
     * Builds synchronously for a batch of messages and returns the builder directly instead of
     * using the listener. It reads the text field left by earlier calls.
     */
    public final NotificationCompat.Builder buildMessageNotification(String styledTitle, String styledTicker, final ArrayList<String> newMessages) {
        this.title = styledTitle;
        this.summary = styledTicker;
        this.messages = newMessages;
        try {
            StringUtils.init();
            // The styledTicker argument is replaced here, so the content text is always the fixed
            // app name.
            summary = "Outlaw Star Nexus";

            if (StringUtils.isEmpty(text)) {
                text = title;
                title = "Outlaw Star Nexus";
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setTicker(title)
                    .setContentText(summary)
                    .setAutoCancel(true);
            StringUtils.init();
            notificationBuilder.setSmallIcon(R.drawable.byo_push_icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(getThemeColor(context));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(channelId);
            }
            int notifySoundMode = DefaultSettingsFragment.getNotifySoundMode(context);
            // Sound plays only for a single new message with sound mode 0; for example, three
            // messages arrive silent but still vibrate. A null list throws into the catch and
            // yields null.
            if (notifySoundMode == 0 && newMessages.size() == 1) {
                notificationBuilder.setSound(getSoundUri());
            }

            applyVibration(notificationBuilder);
            return notificationBuilder;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On O and later, the channel is created before every post. Recreating an existing channel id
     * does not override the user's settings for that channel.
     */
    public final void showNotification(int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        manager.notify(id, notification);
    }

    public final void sendNotification(String imageUrl, final String title, final String text, String styledSummary, final int priority, final NotificationBuilderListener callback, final Intent intent) {
        // The title doubles as the ticker.
        sendNotificationWithImage(imageUrl, title, title, text, styledSummary, priority, callback, intent);
    }

    public final void sendNotificationWithImage(final String imageUrl, final String title, final String styledTicker, final String text, final String styledSummary, final int priority, final NotificationBuilderListener callback, final Intent intent) {
        this.url = imageUrl;
        this.title = title;
        this.text = text;
        this.ticker = styledTicker;
        this.summary = styledSummary;
        this.callback = callback;
        this.priority = priority;


        // With no image URL, the builder is made and delivered synchronously, before this method
        // returns.
        if (StringUtils.isEmpty(imageUrl)) {
            notificationBuilder = buildNotification();
            this.callback.onNotificationBuilt(notificationBuilder);
            return;
        }
        try {
            ImageLoader.load(imageUrl, new c() {
                @Override
                public final void a(String imageUri, View view) {
                }

                @Override
                public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage) {
                    try {
                        if (loadedImage instanceof b) {
                            notificationBuilder = buildNotification();
                            // Scaled with FIT logic to a square whose side is the platform's
                            // large-icon height. If the cast or the scaling throws, the catch
                            // below delivers a plain builder instead.
                            largeIcon = ImageUtils.scaleBitmap((Bitmap) loadedImage.f(), (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height), (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height), ScalingLogic.FIT);
                            notificationBuilder.setLargeIcon(largeIcon);
                            NotificationTool.this.callback.onNotificationBuilt(notificationBuilder);
                        }
                    } catch (Exception e) {
                        notificationBuilder = buildNotification();
                        NotificationTool.this.callback.onNotificationBuilt(notificationBuilder);
                    }
                }

                @Override
                public final void a(String imageUri, View view, FailReason failReason) {
                    StringUtils.init();
                    if (intent != null) {
                        try {
                            String tapatalkIconUrl = intent.getStringExtra("local_forum_icon_url");
                            // On the second attempt the URL equals the extra, so a repeated
                            // failure falls through to the plain build.
                            if (!imageUrl.equalsIgnoreCase(tapatalkIconUrl)) {
                                // retry once with the forum icon from the intent
                                sendNotificationWithImage(tapatalkIconUrl, title, styledTicker, text, styledSummary, priority, callback, intent);
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                    notificationBuilder = buildNotification();
                    NotificationTool.this.callback.onNotificationBuilt(notificationBuilder);
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * First loads the icon into largeIcon. Every handler that takes an image or a FailReason then
     * hands over to loadIconThenNotify for the big image, so the icon's outcome never stops the
     * chain. The ticker argument goes into summary, and priority is left as it was.
     */
    public final void showNotificationWithIcon(final String iconUrl, final String bigImageUrl, final String title, final String text, final String ticker, final NotificationBuilderListener callback) {
        this.url = iconUrl;
        this.bigImageUrl = bigImageUrl;
        this.title = title;
        this.text = text;
        this.summary = ticker;
        this.callback = callback;

        // With no icon URL, this skips straight to the big-image stage and leaves largeIcon as it
        // was.
        if (StringUtils.isEmpty(iconUrl)) {
            loadIconThenNotify(bigImageUrl);
            return;
        }
        try {
            ImageLoader.load(iconUrl, new c() {
                @Override
                public final void a(String imageUri, View view) {
                }

                @Override
                public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage) {
                    if (loadedImage instanceof b) {
                        if (loadedImage.f() != null) {
                            largeIcon = ImageUtils.scaleBitmap((Bitmap) loadedImage.f(), (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height), (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height), ScalingLogic.FIT);
                            loadIconThenNotify(NotificationTool.this.bigImageUrl);
                            return;
                        }
                    }
                    loadIconThenNotify(NotificationTool.this.bigImageUrl);
                }

                @Override
                public final void a(String imageUri, View view, FailReason failReason) {
                    loadIconThenNotify(NotificationTool.this.bigImageUrl);
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds an expanded picture notification from bigPicture, title, summary and text; without a
     * bigImageUrl it returns the plain build instead. It sets no sound and ignores priority.
     */
    public final NotificationCompat.Builder buildBigPictureNotification() {
        if (StringUtils.isEmpty(bigImageUrl)) {
            return buildNotification();
        }
        try {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            // The style takes the title before the swap below. So title Photo with empty text
            // shows Photo as the expanded title, while the collapsed view shows the app name with
            // Photo as its text.
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(summary);
            bigPictureStyle.bigPicture(bigPicture);
            if (StringUtils.isEmpty(text)) {
                StringUtils.init();
                text = title;
                title = "Outlaw Star Nexus";
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(getSmallIconRes())
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setStyle(bigPictureStyle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A failing theme color lookup is ignored here, so the notification is still
                // built.
                try {
                    notificationBuilder.setColor(getThemeColor(context));
                } catch (Exception ignored) {
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(channelId);
            }
            if (largeIcon != null) {
                notificationBuilder.setLargeIcon(largeIcon);
            }

            applyVibration(notificationBuilder);
            return notificationBuilder;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
