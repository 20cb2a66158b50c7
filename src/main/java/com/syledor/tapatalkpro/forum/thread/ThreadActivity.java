package com.syledor.tapatalkpro.forum.thread;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.tapatalk.outlawstarnexus.R;

/**
 * Hosts the thread screen (ThreadFragment2). It is opened by OpenThreadBuilder (extra
 * "forum_thread_params"), by PostActions and by a topic push (TopicNotifier's legacy extras, which
 * ThreadFragment2 reads from the intent).
 */
public class ThreadActivity extends BaseActivity2 {
    /** The fragment shown: ThreadFragment2, or the older ThreadFragment. */
    public Fragment currentFragment;
    public ThreadFragment threadFragment;
    public ThreadFragment3 pageFragment;
    public AttachmentPanel attachmentPanel;

    /** The attachments list of the shown post, refreshed when a download finishes. */
    public static class AttachmentPanel {
        public RecyclerView.Adapter adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_thread_activity);
        setToolbar(findViewById(R.id.toolbar));
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.thread_container);
        if (currentFragment == null) {
            OpenThreadBuilder.ThreadParams params = getIntent().getParcelableExtra("forum_thread_params");
            currentFragment = params != null ? ThreadFragment2.newInstance(params) : new ThreadFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.thread_container, currentFragment).commit();
        }
        if (currentFragment instanceof ThreadFragment)
            threadFragment = (ThreadFragment) currentFragment;
    }

    /** Results of screens the thread started (reply 38, edit 40, moves 901, ...) go to the thread. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null && (requestCode & 0xffff0000) == 0)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    /** Back goes to the thread first: it saves the read position and leaves as it was opened. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentFragment instanceof ThreadFragment2 && ((ThreadFragment2) currentFragment).onKeyDown(keyCode))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ForumStatus getForumStatus() {
        if (currentFragment instanceof ThreadFragment2 && ((ThreadFragment2) currentFragment).forumStatus != null)
            return ((ThreadFragment2) currentFragment).forumStatus;
        if (threadFragment != null && threadFragment.forumStatus != null)
            return threadFragment.forumStatus;
        int forumId = getIntent().getIntExtra("tapatalk_forum_id", 0);
        return forumId == 0 ? super.getForumStatus() : ForumStatusManager.getInstance().getStatus(forumId);
    }

    /** The thread could not be loaded (no forum status): the screen closes. */
    public void onLoadFailed() {
        closeThread();
    }

    public void closeThread() {
        finish();
    }
}
