/*
 * Shows a placeholder row that stands in for one or more ignored posts. The constructor finds the
 * two text views and underlines the "view" label with Html.fromHtml. A tap on that label asks the
 * listener to jump to this row's adapter position. The adapter calls updateCount on each bind to
 * choose singular or plural wording.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

final class IgnoredPostViewHolder extends RecyclerView.ViewHolder {
    private TextView discText;
    private TextView expandText;
    private ThreadListener listener;

    IgnoredPostViewHolder(View view, final ThreadListener listener) {
        super(view);
        Context context = view.getContext();
        this.listener = listener;
        discText = (TextView) view.findViewById(R.id.post_ignored_disc);
        expandText = (TextView) view.findViewById(R.id.post_ignored_expand);
        expandText.setText(Html.fromHtml("<u>" + context.getString(R.string.view) + "</u>"));
        expandText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                // Any other listener type makes the tap do nothing. getAdapterPosition is read at
                // tap time, so it follows the row if items have moved since binding.
                if (listener instanceof PageJumpListener) {
                    ((PageJumpListener) listener).onPageJump(getAdapterPosition());
                }
            }
        });

        // Only dark themes recolor both labels; light themes keep the layout's own colors.
        if (!ThemeSettings.isLightTheme(context)) {
            discText.setTextColor(ActivityCompat.getColor(context, R.color.text_gray_cc));
            expandText.setTextColor(ActivityCompat.getColor(context, R.color.text_gray_cc));
        }
    }

    final void updateCount(int count) {
        // A count of 0 or 1 uses the singular string. A count of 3 uses the plural string
        // formatted with 3.
        if (count <= 1) {
            discText.setText(itemView.getContext().getString(R.string.ignored_post));
        } else {
            discText.setText(itemView.getContext().getString(R.string.ignored_posts, Integer.valueOf(count)));
        }
    }
}
