/*
 * Holds one photo cell for MyPhotosAdapter. It looks up its four image views once: the image, its
 * type view, gif_icon and iv_broken. A recycled cell can then be bound without calling
 * findViewById again.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tapatalk.outlawstarnexus.R;

public final class PhotoItemHolder extends RecyclerView.ViewHolder {
    public ImageView gifIcon;
    public ImageView imageView;
    public ImageView thumbnailType;
    public ImageView brokenIcon;

    final MyPhotosAdapter adapter;
    public PhotoItemHolder(MyPhotosAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        thumbnailType = (ImageView) itemView.findViewById(R.id.myphotos_item_type);
        imageView = (ImageView) itemView.findViewById(R.id.myphotos_item_image);
        gifIcon = (ImageView) itemView.findViewById(R.id.gif_icon);
        brokenIcon = (ImageView) itemView.findViewById(R.id.iv_broken);
    }
}
