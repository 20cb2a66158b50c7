/*
 * Binds each MyPhotoBean of the fragment's list to a grid cell. It picks the thumbnail url,
 * falling back to the full url, marks gifs and missing images, shows a chat or forum badge by type
 * and loads the image. It uses the fragment's list itself, so removals and added pages show after
 * notifyDataSetChanged.
 */
package com.syledor.tapatalkpro.activity.directory.ics;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.MyPhotoBean;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

import java.util.List;

/** The cells of the photo grid; a tap goes to the listener. */
public class MyPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Activity activity;
    private final List<MyPhotoBean> photos;
    private final OnPhotoClickListener listener;

    public MyPhotosAdapter(Activity activity, List<MyPhotoBean> photos, OnPhotoClickListener listener) {
        this.activity = activity;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoItemHolder(this, LayoutInflater.from(activity).inflate(R.layout.layout_my_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyPhotoBean photo = photos.get(position);
        PhotoItemHolder photoHolder = (PhotoItemHolder) holder;
        // An empty thumbnail url falls back to the full url. getThumbUrl must not be null, since
        // its length is read.
        String url = photo.getThumbUrl().length() > 0 ? photo.getThumbUrl() : photo.getUrl();
        // The check is on the lowercased url, so "a.GIF" also shows the gif icon.
        photoHolder.gifIcon.setVisibility(url.toLowerCase().endsWith(".gif") ? View.VISIBLE : View.GONE);
        // The broken icon shows only when both the thumbnail and the full url are empty.
        photoHolder.brokenIcon.setVisibility(url.length() == 0 ? View.VISIBLE : View.GONE);
        // The constant is compared first, so a null type gets the forum badge.
        photoHolder.thumbnailType.setImageResource(MyPhotoBean.TYPE_CHAT.equals(photo.getType())
                ? R.drawable.photo_type_chat : R.drawable.photo_type_forum);
        // The placeholder is given for an empty url as well.
        ImageLoader.loadImage(url, photoHolder.imageView, R.drawable.empty_attachment);
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap hands the bean to the listener, PhotosFragment's onPhotoClick on the
                // history screen.
                listener.onPhotoClick(photo);
            }
        });
    }
}
