/*
 * Shows one search suggestion row from the shared search list layout. The divider, search icon and
 * arrow are all made visible, and the icons are chosen for the current theme. bind sets the text
 * and gives only the top row a card shadow.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public final class SearchCardHolder extends RecyclerView.ViewHolder {
  private TextView nameView;
  private float elevation;

  public SearchCardHolder(View itemView, ItemClickListener itemClickListener) {
    super(itemView);
    itemView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
    nameView = (TextView) itemView.findViewById(R.id.searchlist_search_name);
    ImageView iconView = (ImageView) itemView.findViewById(R.id.searchlist_search_icon);
    ImageView arrowView = (ImageView) itemView.findViewById(R.id.searchlist_search_arrowicon);
    arrowView.setVisibility(View.VISIBLE);
    iconView.setVisibility(View.VISIBLE);
    iconView.setImageResource(
        ThemeColorUtils.pickIntByTheme(
            TapatalkApp.getInstance().getApplicationContext(),
            R.drawable.icon_ssearch,
            R.drawable.icon_ssearch_dark));
    arrowView.setImageResource(
        ThemeColorUtils.pickIntByTheme(
            TapatalkApp.getInstance().getApplicationContext(),
            R.drawable.icon_arrow,
            R.drawable.icon_arrow_dark));
    // Shadow size in pixels from the card shadow dimension, read once so every bind can reuse it.
    elevation = itemView.getContext().getResources().getDimension(R.dimen.card_shadow_size);
    if (itemClickListener != null) {
      itemView.setOnClickListener(new SearchCardClickListener(this, itemClickListener));
    }
  }

  public final void bind(String name, boolean isTop) {
    nameView.setText(name);
    // Elevation exists only from API 21, so older devices get no shadow. Rows that are not on top
    // are reset to 0 because holders are recycled and may still carry the top row's shadow.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (isTop) {
        itemView.setElevation(elevation);
      } else {
        itemView.setElevation(0);
      }
    }
  }
}
