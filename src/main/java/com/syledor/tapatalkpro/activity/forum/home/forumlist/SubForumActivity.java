package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.action.topic.SubforumFetchAction;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The screen of one subforum (its child subforums and topics, in a SubforumListFragment). The
 * subforum comes in the intent ("subforum"), or by its id ("subforum_id") from the stored
 * subforums, which are loaded from the forum when they are not stored yet.
 */
public class SubForumActivity extends BaseActivity2 {

    public static void open(Activity activity, TapatalkForum forum, String subforumId) {
        Intent intent = new Intent(activity, SubForumActivity.class);
        intent.putExtra("tapatalkforum", forum);
        intent.putExtra("tapatalk_forum_id", forum.getId());
        intent.putExtra("subforum_id", subforumId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forum_menu_activity);
        setToolbar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState != null) {
            return;
        }
        Subforum subforum = (Subforum) getIntent().getSerializableExtra("subforum");
        if (subforum != null) {
            show(subforum);
            return;
        }
        final String subforumId = getIntent().getStringExtra("subforum_id");
        Subforum stored = DatabaseManager.getSubforumDao().findSubforum(forumId, subforumId);
        if (stored != null) {
            show(stored);
            return;
        }
        Observable<ForumStatus> status = forumStatus != null ? Observable.just(forumStatus)
                : ForumStatusManager.getInstance().fetchStatus(this, tapatalkForum);
        status.flatMap(new Func1<ForumStatus, Observable<ArrayList<Subforum>>>() {
            @Override
            public Observable<ArrayList<Subforum>> call(ForumStatus status) {
                forumStatus = status;
                return new SubforumFetchAction(SubForumActivity.this).load(status, true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ArrayList<Subforum>>bindLifecycle())
                .subscribe(new Subscriber<ArrayList<Subforum>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(SubForumActivity.this, getString(R.string.forum_list_failed, ""), Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onNext(ArrayList<Subforum> subforums) {
                        for (Subforum subforum : subforums) {
                            if (subforum.getSubforumId().equals(subforumId)) {
                                show(subforum);
                                return;
                            }
                        }
                        finish();
                    }
                });
    }

    void show(Subforum subforum) {
        setTitle(subforum.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SubforumListFragment.newInstance(subforum, tapatalkForum))
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
