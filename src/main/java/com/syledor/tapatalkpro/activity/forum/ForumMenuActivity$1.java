package com.syledor.tapatalkpro.activity.forum;

import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import rx.Subscriber;

/**
 * Takes the forum status that ForumMenuActivity loaded and shows the root page; a forum that
 * can't be loaded shows its error in place of the page.
 */
final class ForumMenuActivity$1 extends Subscriber<ForumStatus> {
    final ForumMenuActivity activity;

    ForumMenuActivity$1(ForumMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (activity.isFinishing()) {
            return;
        }
        String message = e.getMessage();
        TextView error = new TextView(activity);
        error.setId(R.id.forum_list_message);
        error.setPadding(32, 32, 32, 32);
        error.setText(activity.getString(R.string.forum_list_failed, StringUtils.nullToEmpty(message)));
        ((android.view.ViewGroup) activity.findViewById(R.id.container)).addView(error);
    }

    @Override
    public void onNext(ForumStatus forumStatus) {
        if (!activity.isFinishing()) {
            activity.initRootFragment();
        }
    }
}
