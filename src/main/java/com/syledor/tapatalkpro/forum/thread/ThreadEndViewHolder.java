package com.syledor.tapatalkpro.forum.thread;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.tapatalk.outlawstarnexus.R;

public final class ThreadEndViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView textView;

    public ThreadEndViewHolder(View view) {
        super(view);
        context = view.getContext();
        textView = (TextView) view.findViewById(R.id.text);

        if (!ThemeSettings.isLightTheme(context)) {
            textView.setTextColor(ActivityCompat.getColor(context, R.color.dark_page_color));
        }
    }


    /**
     * currerntPage is zero-based, so it equals getPageCount() - 1 only on the last page. The
     * getCurrentPage() == 1 check wins over the others. Otherwise the remaining count is
     * getCurrentPage() - (currerntPage + 1) * getPageStart(); for example 45 - 2 * 20 = 5. With
     * one page or fewer and not on the last page, the text is left unchanged.
     */
    public final void bind(ThreadDataSource dataProvider, int currerntPage) {
        if (dataProvider.getCurrentPage() == 1) {
            textView.setText(context.getResources().getString(R.string.thread_first_to_reply));
        } else if (dataProvider.getPageCount() > 1) {
            if (currerntPage == dataProvider.getPageCount() - 1) {
                textView.setText(context.getResources().getString(R.string.thread_end));
            } else {
                textView.setText(String.format(context.getResources().getString(R.string.thread_more_post),
                        dataProvider.getCurrentPage() - ((currerntPage + 1) * dataProvider.getPageStart())));
            }
        } else {
            if (currerntPage == dataProvider.getPageCount() - 1) {
                textView.setText(context.getResources().getString(R.string.thread_end));
            }
        }
    }

}
