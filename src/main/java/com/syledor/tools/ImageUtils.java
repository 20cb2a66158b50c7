/*
 * Static image helpers with no shared state. They read a content item's size and a file's EXIF
 * orientation, scale bitmaps into a target box, normalize and build image URLs, and put loaded
 * image objects into views. AvatarHelper passes plainOptions to the image loader and calls
 * showImage for each finished avatar load.
 */
package com.syledor.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.image.TKBaseImageView;
import com.nostra13.universalimageloader.core.image.a_2;
import com.nostra13.universalimageloader.core.image.b;
import com.nostra13.universalimageloader.core.image.c;
import com.syledor.tapatalkpro.util.StringUtils;

import java.io.IOException;
import java.net.URI;

public final class ImageUtils {
    /**
     * exactOptions differs from plainOptions only in the third builder call, which takes
     * ImageScaleType.EXACTLY instead of false.
     */
    public static c_2 exactOptions = new d_2().b(true)
            .c(true).a(ImageScaleType.EXACTLY).d(true).a();
    public static c_2 plainOptions = new d_2().b(true)
            .c(true).a(false).d(true).a();

    /**
     * Reads the SIZE column of the first row as an int. A null cursor or an empty result gives 0,
     * and an open cursor is closed in either case.
     */
    public static int getImageSize(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        int size = 0;
        if (cursor != null && cursor.moveToFirst()) {
            size = cursor.getInt(0);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return size;
    }

    /**
     * CROP reads a centred source region with the target's aspect ratio, and other logic values
     * read the whole source. For a 400x200 source into 100x100, CROP reads Rect(100,0,300,200) and
     * draws it over the full 100x100 output.
     */
    public static Bitmap scaleBitmap(Bitmap exif_src, int width, int height, ScalingLogic logic) {
        Rect srcRect = null;
        if (logic == ScalingLogic.CROP) {
            final float srcWidth = exif_src.getWidth();
            final float srcHeight = exif_src.getHeight();
            final float dstAspect = (float) width / height;

            if (srcWidth / srcHeight > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (int) ((srcWidth - srcRectWidth) / 2);
                srcRect = new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, (int) srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int srcRectTop = (int) ((srcHeight - srcRectHeight) / 2);
                srcRect = new Rect(0, srcRectTop, (int) srcWidth, srcRectTop + srcRectHeight);
            }
        } else {
            srcRect = new Rect(0, 0, exif_src.getWidth(), exif_src.getHeight());
        }

        final int dstWidth = width;
        final int dstHeight = height;
        Rect dstRect = null;
        final int srcWidth = exif_src.getWidth();
        final int srcHeight = exif_src.getHeight();

        // FIT keeps the source aspect inside the box, so the returned bitmap can be smaller than
        // width by height: 400x200 into 100x100 gives 100x50. Logic values other than FIT fill the
        // whole box, which stretches the image when no CROP region matched the aspect.
        if (logic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            if (srcAspect > dstAspect) {
                final int dstRectWidth = dstWidth;
                final int dstRectHeight = (int) (dstWidth / srcAspect);
                dstRect = new Rect(0, 0, dstRectWidth, dstRectHeight);
            } else {
                final int dstRectWidth = (int) (dstHeight * srcAspect);
                final int dstRectHeight = dstHeight;
                dstRect = new Rect(0, 0, dstRectWidth, dstRectHeight);
            }
        } else {
            dstRect = new Rect(0, 0, dstWidth, dstHeight);
        }

        final Bitmap exif = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(exif);
        // FILTER_BITMAP_FLAG smooths the image while it is scaled.
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(exif_src, srcRect, dstRect, paint);
        return exif;
    }

    public static String normalizeUrl(String url) {
        try {
            if (StringUtils.isEmpty(url) || url.startsWith("http")) {
                return url;
            }

            URI uri = URI.create(url);
            if (!StringUtils.isEmpty(uri.getScheme())) {
                return url;
            }

            if (url.startsWith("//")) {
                return "http:" + url;
            }

            if (url.startsWith("://")) {
                return "http" + url;
            }
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * Uses the MD5 of email as the Gravatar key and always adds d=404. s is added only when size
     * is positive, so 80 appends "&s=80" and 0 adds nothing.
     */
    public static String getGravatarUrl(String email, int size) {
        String gravatarUrl = "http://www.gravatar.com/avatar/" + StringUtils.md5(email) + "?d=404";
        return size > 0 ? (gravatarUrl + "&s=" + size) : gravatarUrl;
    }

    /**
     * A TKBaseImageView takes the loaded object as it is. Other views get a bitmap only from b or
     * c instances, and any other type leaves the view unchanged.
     */
    public static void showImage(ImageView imageView, a_2 mImage) {
        if (imageView instanceof TKBaseImageView) {
            ((TKBaseImageView) imageView).setImage(mImage);
            return;
        }

        if (mImage instanceof b) {
            imageView.setImageBitmap(((b) mImage).g());
        } else if (mImage instanceof c) {
            imageView.setImageBitmap(((c) mImage).g().e());
        }
    }

    /**
     * Only the three rotation orientations map to 90, 180 and 270 degrees. Normal, flipped and
     * transposed values, missing tags and read errors all give 0.
     */
    public static int getExifRotation(String fullPicPath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(fullPicPath);
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        }
        return degree;
    }
}
