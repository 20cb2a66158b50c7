/*
 * Shows a conversation's invite page and hands a result back to the screen that opened it. start
 * packs the conversation and forum id into the intent. onCreate reads the conversation back and
 * shows the invite fragment on first creation only. onParticipantsChanged sets RESULT_OK with the
 * same conversation, so a caller that used startActivityForResult gets it when this screen closes.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.adapter.forum.conversation.ParticipantsBundle;
import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.ui.base.BaseFragment2;
import com.tapatalk.outlawstarnexus.R;

import java.util.Stack;

/**
 * Hosts the invite page of a conversation. When a member is invited the result tells the
 * conversation screen to reload its participants.
 */
public class ParticipatesActivity extends BaseActivity2 {
    public Conversation conversation;
    /**
     * Fragments shown by showFragment, with the latest on top; nothing in this class pops it.
     */
    public Stack<BaseFragment2> backStack = new Stack<>();

    public static void start(Context context, Conversation conversation, int tapatalkForumId, int requestCode) {
        Intent intent = new Intent(context, ParticipatesActivity.class);
        intent.putExtra("conversation", conversation);
        intent.putExtra("tapatalk_forum_id", tapatalkForumId);
        // Only an Activity can wait for a result, so any other context starts the screen plainly
        // and requestCode goes unused.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        setupActionBar(initToolbar(findViewById(R.id.toolbar)));
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        // After recreation the fragment manager restores the fragment that was shown, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) {
            showFragment(ConversationInviteFragment.newInstance(new ParticipantsBundle(conversation.getParticipants())));
        }
    }

    public void showFragment(BaseFragment2 fragment) {
        fragment.setHasOptionsMenu(true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, fragment);
        // This still commits after the activity's state has been saved, but then the swap may be
        // missing when the state is restored.
        transaction.commitAllowingStateLoss();
        // This keeps the same fragment from being pushed twice in a row when it is shown again.
        if (backStack.isEmpty() || backStack.peek() != fragment) {
            backStack.push(fragment);
        }
    }

    /** A member was invited: the conversation screen reloads when this page closes. */
    public void onParticipantsChanged() {
        // Calling this again only replaces the pending result with an identical one.
        setResult(RESULT_OK, new Intent().putExtra("conversation", conversation));
    }
}
