/*
 * Tells each loaded image in a set of post containers whether it is near the screen. For every
 * PostContentHost among the items, each finished ImageItem with a non-null forum has its displayed
 * view's screen position checked. That forum then gets onVisible or onInvisible. Items of any
 * other type are skipped.
 */
package com.syledor.tapatalkpro.util;

import android.app.Activity;

import com.syledor.tapatalkpro.bean.ImageItem;
import com.syledor.tapatalkpro.bean.PostContentHost;

import java.util.Arrays;
import java.util.List;

public final class ImageVisibility {
    public static void updateImageVisibility(Activity activity, Object... items) {
        // The varargs overload wraps its arguments in a fixed-size list and delegates to the list
        // version.
        updateImageVisibility(activity, Arrays.asList(items));
    }

    public static void updateImageVisibility(Activity activity, List<Object> items) {
        if (!StringUtil.isEmpty(items)) {

            int[] size = StringUtil.getScreenSize(activity);

            for (Object item : items) {
                if (item instanceof PostContentHost) {
                    List<ImageItem> imageBeans = ((PostContentHost) item).getImageBeansFinished();
                    if (!StringUtil.isEmpty(imageBeans)) {

                        for (ImageItem bean : imageBeans) {
                            // With size[1] as H, H = 1920 gives these results: top = -1920 and top
                            // = 3840 are invisible, while top = 500 and top = -100 are visible.
                            int height = size[1];
                            if (bean.getForum() != null) {
                                int[] location = new int[2];
                                bean.getForum().getDisplayedView().getLocationOnScreen(location);
                                int top = location[1];
                                // a view not laid out yet reports (0, 0)
                                if (location[0] == 0 && location[1] == 0) {
                                    continue;
                                }

                                // visible when its top lies between one screen above and two screens below
                                if (top <= -height || top >= (height * 2) || (top == 0 && location[0] == 0)) {
                                    bean.getForum().onInvisible();
                                } else {
                                    bean.getForum().onVisible();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
