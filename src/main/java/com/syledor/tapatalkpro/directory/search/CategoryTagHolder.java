/*
 * Holds one category tag cell made of a background image and a tag view. A click listener is wired
 * only when at least one listener is supplied. bindTag stores the tag, which the click listener
 * reads back through the package-private field, and then paints the background.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.directory.feed.view.CardActionListener;
import com.syledor.tapatalkpro.ui.CategoryTagView;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

public final class CategoryTagHolder extends RecyclerView.ViewHolder {
  private ImageView backgroundView;
  private CategoryTagView tagView;
  /**
   * Package-private so CategoryTagClickListener can send the last bound tag with the card action;
   * it is null until bindTag runs.
   */
  InterestTag tag;

  public CategoryTagHolder(View itemView, CardActionListener feedListener) {
    this(itemView, feedListener, null);
  }

  public CategoryTagHolder(View itemView, ItemClickListener itemClickListener) {
    this(itemView, null, itemClickListener);
  }

  private CategoryTagHolder(
      View itemView, CardActionListener feedListener, ItemClickListener itemClickListener) {
    super(itemView);
    backgroundView = (ImageView) itemView.findViewById(R.id.ob_category_background);
    tagView = (CategoryTagView) itemView.findViewById(R.id.ob_category_tagview);
    // With both listeners null the cell gets no click listener at all.
    if (feedListener != null || itemClickListener != null) {
      itemView.setOnClickListener(
          new CategoryTagClickListener(this, feedListener, itemClickListener));
    }
  }

  public final void bindTag(InterestTag interestTag) {
    tag = interestTag;
    tagView.setInterestTag(interestTag);
    // A drawable id of 0 is not a valid resource, so the image left by a recycled cell is cleared
    // and a flat theme color is shown instead.
    if (interestTag.getDrawableId() == 0) {
      backgroundView.setImageDrawable(null);
      backgroundView.setBackgroundColor(
          ActivityCompat.getColor(itemView.getContext(), R.color.style_color));
    } else {
      ImageLoader.loadImage("drawable://" + interestTag.getDrawableId(), backgroundView);
    }
  }
}
