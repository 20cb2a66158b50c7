/*
 * Shows a conversation by hosting a ConversationFragment in content_frame. The static starters
 * pack the forum id, the cached TapatalkForum and the conversation into an intent. onCreate turns
 * either a serialized "hashmap" extra or those individual extras into the fragment's argument
 * Bundle. The fragment is added at once when getForumStatus() is available; otherwise a spinner
 * shows while loadForumStatus runs on an io thread, the fragment is added on the main thread once
 * it emits, and the activity finishes on error. Home and back both try BackPressHandler first, and
 * activity and permission results are forwarded to the fragment.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.PushNotification;
import com.syledor.tapatalkpro.cache.ForumCacheHelper;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.util.BackPressHandler;
import com.syledor.tapatalkpro.util.tk.TkRxException;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;

import java.util.HashMap;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TkConversationActivity extends BaseActivity2 {

    /**
     * Created in onCreate and swapped for a restored instance if one exists; results and
     * permission callbacks are forwarded to it.
     */
    public ConversationFragment conversationFragment;
    ProgressDialog progressDialog;
    private Subscription subscription;
    public HashMap<String, Object> extraData;
    private Toolbar toolbar;

    /**
     * Read from the intent_from and intent_backto extras and passed to BackPressHandler for both
     * the home button and the back key.
     */
    private int intentFrom = 0;
    private int intentBackTo = 0;

    /**
     * Puts the forum id, the TapatalkForum looked up in ForumCache by that id, the conversation
     * and its list index into the intent. Since no "hashmap" extra is set, onCreate reads these as
     * separate extras.
     */
    public static void startWithIndex(Context context, Conversation conversation, int tapatalkForumId, int index) {
        Intent intent = new Intent(context, TkConversationActivity.class);
        intent.putExtra("tapatalk_forum_id", tapatalkForumId);
        new ForumCacheHelper();
        intent.putExtra("tapatalkforum", ForumCache.getForumById(tapatalkForumId));
        intent.putExtra("conversation", conversation);
        intent.putExtra("index_in_conv_list", index);
        context.startActivity(intent);
    }

    /**
     * Like startWithIndex without an index, and with need_get_config set to true.
     */
    public static void startNeedConfig(Context context, Conversation conversation, int tapatalkForumId, boolean needConfigRequest) {
        Intent intent = new Intent(context, TkConversationActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("tapatalk_forum_id", tapatalkForumId);
        new ForumCacheHelper();
        intent.putExtra("tapatalkforum", ForumCache.getForumById(tapatalkForumId));
        intent.putExtra("need_get_config", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.content_frame);
        toolbar = initToolbar(findViewById(R.id.toolbar));
        setupActionBar(toolbar);

        // When a "hashmap" extra is present, the fragment arguments come only from it, and the
        // individual extras in the else branch are not read.
        if (getIntent().hasExtra("hashmap")) {
            extraData = (HashMap<String, Object>) getIntent().getSerializableExtra("hashmap");
        }
        if (getIntent().hasExtra("amplitudeType")) {
            TapatalkTracker.getInstance().trackEvent(getIntent().getStringExtra("amplitudeType"));
        }

        intentFrom = getIntent().getIntExtra("intent_from", 0);
        intentBackTo = getIntent().getIntExtra("intent_backto", 0);

        Bundle arg = new Bundle();
        // Map values are cast straight to Conversation, String, Integer, TapatalkForum and
        // Boolean, so the sender must store those exact types.
        if (extraData != null) {
            if (extraData.containsKey("conversation"))
                arg.putSerializable("conversation", (Conversation) extraData.get("conversation"));
            if (extraData.containsKey("conv_id"))
                arg.putString("conv_id", (String) extraData.get("conv_id"));
            if(extraData.containsKey("index_in_conv_list"))
                arg.putInt("index_in_conv_list", (Integer) extraData.get("index_in_conv_list"));
            if (extraData.containsKey("tapatalkforum"))
                arg.putSerializable("tapatalkforum", (TapatalkForum) extraData.get("tapatalkforum"));
            if (extraData.containsKey("need_get_config"))
                arg.putBoolean("need_get_config", (Boolean) extraData.get("need_get_config"));
            if (extraData.containsKey("isFromPush")) {
                boolean isFromPush = (Boolean) extraData.get("isFromPush");
                arg.putBoolean("isFromPush", isFromPush);

                // Dismiss the push notification that opened this conversation
                PushNotification pn = (PushNotification) getIntent().getSerializableExtra("pushnotification");
                if (isFromPush && pn != null) {
                    // The notification id is the hashCode of the four fields joined as strings, so
                    // cancel removes only a notification posted under the same derived id. The
                    // stored push record is then deleted from the database.
                    String zan_id = pn.getForum_chat_id() + pn.getDid()
                            + pn.getPid() + pn.getType();
                    NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(zan_id.hashCode());
                    DatabaseManager.getInstance().delete(pn);

                }
            }
        } else {
            if (getIntent().hasExtra("conversation"))
                arg.putSerializable("conversation", getIntent().getSerializableExtra("conversation"));
            if (getIntent().hasExtra("conv_id"))
                arg.putString("conv_id", getIntent().getStringExtra("conv_id"));
            // need_get_config defaults to true when the extra is missing.
            boolean needConfig = getIntent().getBooleanExtra("need_get_config", true);
            TapatalkForum tapatalkForum = (TapatalkForum) getIntent().getSerializableExtra("tapatalkforum");
            // tapatalk_forum_id is first taken from the forum object and then overwritten below
            // when the explicit extra exists, so the explicit id wins. Example: a forum with id 5
            // and an extra of 7 give 7.
            if(tapatalkForum != null){
                arg.putInt("tapatalk_forum_id", tapatalkForum.getId());
            }
            arg.putBoolean("need_get_config", needConfig);
            arg.putSerializable("tapatalkforum", tapatalkForum);
            if (getIntent().hasExtra("tapatalk_forum_id"))
                arg.putInt("tapatalk_forum_id", getIntent().getIntExtra("tapatalk_forum_id", 0));
            if(getIntent().hasExtra("index_in_conv_list"))
                arg.putInt("index_in_conv_list", getIntent().getIntExtra("index_in_conv_list", 0));
        }
        conversationFragment = new ConversationFragment();
        conversationFragment.setArguments(arg);
        // After recreation the FragmentManager has already restored the old fragment into
        // content_frame. That fragment is reused and the new instance with fresh arguments is
        // dropped; addFragment then returns early because the fragment is already added.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof ConversationFragment) {
            conversationFragment = (ConversationFragment) restored;
        }

        if (getForumStatus() != null) {
            addFragment(conversationFragment);
        } else {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.tapatalkid_progressbar));
            progressDialog.setIndeterminate(false);
            progressDialog.setCanceledOnTouchOutside(true);
            // The spinner is not shown on a finishing activity, and a failure to show it is
            // ignored.
            if(!isFinishing()) {
                try {
                    progressDialog.show();
                } catch (Exception e) {
                }
            }
            // Load the forum status first, then show the conversation
            subscription = loadForumStatus(this.forumId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        // Completion does nothing; only onNext closes the spinner and adds the
                        // fragment.
                        @Override
                        public void onCompleted() {

                        }

                        // Any error closes the spinner and finishes. A TkRxException also shows
                        // its message.
                        @Override
                        public void onError(Throwable e) {
                            // Any exception thrown while closing, showing the toast or finishing
                            // is caught and ignored.
                            try {
                                closeProgress();
                                if (e instanceof TkRxException) {
                                    TkRxException rxException = (TkRxException) e;
                                    Toast.makeText(TkConversationActivity.this, rxException.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                finish();
                            } catch (Exception e1) {

                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // Runs on the main thread because of observeOn; the emitted value
                            // itself is not used.
                            closeProgress();
                            addFragment(conversationFragment);
                        }
                    });
        }
    }

    private void addFragment(Fragment conversationFragment) {
        if (conversationFragment.isAdded()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.add(R.id.content_frame, conversationFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, as when the async load finishes late. The cost is that the transaction may be
        // missing from that saved state.
        t.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first keeps the load callbacks from touching this activity after it is
        // destroyed; the spinner is then closed so its window is not left attached.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        closeProgress();
        super.onDestroy();
    }

    /** Closes the spinner if it shows; a failure to close is ignored. */
    private void closeProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the conversation fragment before the activity's own
        // handling.
        conversationFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A failure in the app's activity tracker is logged and does not interrupt resuming.
            TapatalkApp.getInstance().activityTracker.onActivityResumed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // If BackPressHandler takes over the navigation, the activity does not finish here and
            // the method returns false. Otherwise the activity finishes and the call still falls
            // through to super.
            if (getForumStatus() != null && new BackPressHandler(this, getForumStatus().tapatalkForum, intentFrom, intentBackTo).handleBack()) {
                return false;
            }
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the conversation fragment after the activity's own
        // handling.
        if (conversationFragment != null) {
            conversationFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When BackPressHandler handles the back key, super.onKeyDown is skipped, so the
            // activity's default back handling does not start for this press.
            if (getForumStatus() != null && new BackPressHandler(this, getForumStatus().tapatalkForum, intentFrom, intentBackTo).handleBack()) {
                return false;

            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
