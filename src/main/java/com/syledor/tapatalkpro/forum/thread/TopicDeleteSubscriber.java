/*
 * Final subscriber of the topic delete chain. A false or missing result shows result_text or a
 * default failure message; a true result shows a success message, marks the topic deleted, clears
 * the rendered content of each loaded post and redraws the list. Either way the thread is reloaded
 * afterwards; errors, such as a cancelled dialog, do nothing.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.HashMap;

import rx.Subscriber;

final class TopicDeleteSubscriber extends Subscriber {
    final ThreadFragment2 fragment;

    TopicDeleteSubscriber(ThreadFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted()
    {
        return;
    }

    @Override
    public void onError(Throwable e)
    {
        return;
    }

    @Override
    public void onNext(Object o)
    {
        EngineResponse re = ((EngineResponse) o);
        ResponseHelper myResponse = new ResponseHelper(((HashMap) re.getResponse()));
        // A missing result counts as false.
        if (!myResponse.getBoolean("result", Boolean.valueOf(false))) {
            StringUtils.showToast(this.fragment.activity, myResponse.getString("result_text", this.fragment.activity.getString(R.string.delete_topic_failed)));
        } else {
            StringUtils.showToast(this.fragment.activity, this.fragment.activity.getString(R.string.delete_successful_msg));
            this.fragment.topic.setDeleted(true);
            for (Object item : this.fragment.adapter.getItems()) {
                if ((item instanceof PostData)) {
                    // Only posts that have a content layout are cleared; others keep their
                    // content.
                    if (((PostData) item).getContentLayout() != null) {
                        ((PostData) item).getContentLayout().removeAllViews();
                        ((PostData) item).postContent = null;
                    }
                }
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
        // Runs on both outcomes, so a failed delete also refreshes the thread.
        this.fragment.reloadThread(true, false, false);
        return;
    }
}
