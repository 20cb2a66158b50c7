/*
 * Handles image-load callbacks for a forum card. It touches an ImageView only while the view's tag
 * still equals the image URI, so a reused view now waiting for another image is left alone. The
 * card is held through a weak reference, so a pending load does not keep it alive. Success or
 * failure is reported to the card through onImageLoaded and onImageLoadFailed.
 */
package com.syledor.tapatalkpro.ui;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.syledor.tools.ImageUtils;

import java.lang.ref.WeakReference;

final class ForumCardImageListener implements com.nostra13.universalimageloader.core.d.a_2 {
    WeakReference<ForumCardView> viewRef;

    ForumCardImageListener(ForumCardView forumView) {
        this.viewRef = new WeakReference<>(forumView);
    }

    /**
     * Clears the image without notifying the card.
     */
    public final void a(String imageUri, View view) {
        if (view instanceof ImageView) {
            if (imageUri.equals(view.getTag())) {
                ((ImageView) view).setImageBitmap(null);
            }
        }
    }

    /**
     * Clears the image, then reports the failure to the card if it still exists.
     */
    public final void a(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            if (imageUri.equals(view.getTag())) {
                ((ImageView) view).setImageBitmap(null);
                ForumCardView forumView = this.viewRef.get();
                if (forumView != null) {
                    forumView.onImageLoadFailed();
                }
            }
        }
    }

    /**
     * Returns before showing anything once the card has been collected.
     */
    public final void a(String imageUri, View view, com.nostra13.universalimageloader.core.image.a_2 loadedImage) {
        if (this.viewRef == null || this.viewRef.get() == null) {
            return;
        }
        if (view instanceof ImageView) {
            if (imageUri.equals(view.getTag())) {
                ImageUtils.showImage((ImageView) view, loadedImage);
                this.viewRef.get().onImageLoaded();
            }
        }
    }

    /**
     * Takes the same steps as the method that receives a FailReason.
     */
    public final void b(String imageUri, View view) {
        if (view instanceof ImageView) {
            if (imageUri.equals(view.getTag())) {
                ((ImageView) view).setImageBitmap(null);
                ForumCardView forumView = this.viewRef.get();
                if (forumView != null) {
                    forumView.onImageLoadFailed();
                }
            }
        }
    }
}
