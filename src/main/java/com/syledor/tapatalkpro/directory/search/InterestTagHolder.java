/*
 * Shows one interest tag as a text-only list row. The constructor reuses the shared search list
 * layout: it hides the icon and arrow, shows the divider and pads the name 14dp on each side. In
 * the dark theme it also darkens the background. bind then sets the display text and the
 * elevation.
 */
package com.syledor.tapatalkpro.directory.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.tapatalk.outlawstarnexus.R;

public final class InterestTagHolder extends RecyclerView.ViewHolder {
  private TextView nameView;
  private ImageView iconView;
  private ImageView arrowView;
  private View dividerView;

  InterestTagHolder(final View itemView, ItemClickListener itemClickListener) {
    super(itemView);
    nameView = (TextView) itemView.findViewById(R.id.searchlist_search_name);
    iconView = (ImageView) itemView.findViewById(R.id.searchlist_search_icon);
    arrowView = (ImageView) itemView.findViewById(R.id.searchlist_search_arrowicon);
    dividerView = itemView.findViewById(R.id.divider);
    dividerView.setVisibility(View.VISIBLE);
    nameView.setPadding(
        DensityUtils.dpToPx(TapatalkApp.getInstance().getApplicationContext(), 14),
        0,
        DensityUtils.dpToPx(TapatalkApp.getInstance().getApplicationContext(), 14),
        0);
    iconView.setVisibility(View.GONE);
    arrowView.setVisibility(View.GONE);
    // Only the dark theme changes the background here; the light theme keeps whatever the layout
    // defines.
    if (!ThemeSettings.isLightTheme(TapatalkApp.getInstance().getApplicationContext())) {
      itemView.setBackgroundColor(
          TapatalkApp.getInstance().getApplicationContext().getResources().getColor(R.color.black_2c2e));
    }
    // The listener is attached only when one is given, because InterestTagClickListener calls it
    // without a null check.
    if (itemClickListener != null) {
      itemView.setOnClickListener(new InterestTagClickListener(this, itemClickListener));
    }
  }

  final void bind(InterestTag interestTag, boolean isLast) {
    nameView.setText(interestTag.getTagDisplay());
    // The shared elevation helper receives isLast, so the row's styling depends on whether it ends
    // its group.
    StringUtils.applyElevation(itemView.getContext(), itemView, isLast);
  }
}
