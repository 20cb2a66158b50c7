/*
 * Opens a loosely written URL in any app that handles ACTION_VIEW, first removing surrounding
 * quotes and adding a scheme when one is missing.
 */
package com.syledor.tapatalkpro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syledor.tapatalkpro.util.tk.IntentUtils;

public final class UrlLauncher {
  public static void open(Context context, String url) {
    openUrl(context, url);
  }

  public static void openUrl(Context context, String url) {
    if (url == null) {
      return;
    }
    
    // Only matching pairs are removed: text wrapped in two double or two single quotes loses both,
    // but a mixed pair is kept.
    if (url.startsWith("\"") && url.endsWith("\"") || url.startsWith("'") && url.endsWith("'")) {
      url = url.substring(1, url.length() -1);
    }

    if (!url.startsWith("http://") && !url.startsWith("https://") ) {
        url = "http://" + url;
    }

    Uri uri = Uri.parse(url);

    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // When no activity matches, nothing happens, so startActivity is never called without a
    // handler.
    if (IntentUtils.isIntentAvailable(context, intent)) {
        context.startActivity(intent);
    }
  }
}
