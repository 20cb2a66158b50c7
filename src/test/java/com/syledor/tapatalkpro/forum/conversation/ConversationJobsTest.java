/*
 * Drives the conversation screens end to end in Robolectric against a ForumServer whose
 * ForumPmHandler keeps the conversations, then checks both what the screens show and what the
 * server stored. startForum resets the process-wide status and cache, turns conversations on in
 * the forum configuration, registers alice, bob and carol, seeds bob's conversation "Trip" with
 * alice, and signs alice in, so every screen acts as her. openList and openConversation are
 * chained helpers: each test starts from the list or from an open conversation and then asserts on
 * the records in pms. stopForum shuts the server down after each test.
 */
package com.syledor.tapatalkpro.forum.conversation;

import static com.syledor.tapatalkpro.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syledor.stubs.ForumAccountHandler;
import com.syledor.stubs.ForumPmHandler;
import com.syledor.stubs.ForumServer;
import com.syledor.stubs.WebAccounts;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.activity.forum.ForumMenuActivity;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.view.RecipientsCompletionView;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The conversation jobs, run from the forum's conversations page (page 2333 of
 * ForumMenuActivity) as a signed-in user reaches it, against the forum stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {
    private ForumServer forum;
    private ForumAccountHandler members;
    private ForumPmHandler pms;
    private TapatalkForum tapatalkForum;
    /**
     * The conversation seeded in startForum; tests read its messages and members to see what the
     * app actually sent to the server.
     */
    private ForumPmHandler.Conversation chat;

    @Before
    public void startForum() throws Exception {
        // Both are process-wide singletons, cleared first so that a status or cached data left by
        // an earlier test cannot mix with this test's forum.
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        forum = new ForumServer();
        // Put into the configuration before the server starts, so the configuration the app
        // fetches reports conversation support.
        forum.data.config.put("conversation", "1");
        members = new ForumAccountHandler(forum.data, new WebAccounts());
        pms = new ForumPmHandler(forum);
        forum.add(members).start();
        tapatalkForum = new TapatalkForum(1, "Forum", forum.url());
        for (String name : new String[]{"alice", "bob", "carol"})
            members.addUser(name, name + "@example.com", "pw");
        // Bob starts it with alice as the only other member, so for alice it has two participants
        // and is unread, which openConversation and the first test assert.
        chat = pms.start(members.getUser("bob").id, Arrays.asList(members.getUser("alice").id), "Trip", "Where do we go?");
        // Blocks on the first emitted status, so the login below runs against a forum whose
        // configuration is already loaded.
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(), tapatalkForum).toBlocking().first();
        // Signs in through the engine with the username and password as byte arrays, skipping the
        // sign-in screen; the response map becomes the status's login info and supplies the user
        // id stored on tapatalkForum.
        EngineResponse login = new TapatalkEngine(null, status, TapatalkApp.getInstance())
                .execute("login", new ArrayList<Object>(Arrays.asList("alice".getBytes(), "pw".getBytes())));
        status.setLoginInfo((HashMap<String, Object>) login.getResponse());
        tapatalkForum.setUserId(status.getUserId());
    }

    @After
    public void stopForum() {
        forum.stop();
    }


    /**
     * Gives the RecyclerView a fixed 1000x3000 size and lays it out, so that its rows are bound as
     * child views and getChildAt(0) returns the first row.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /** Opens the conversations page from the drawer, with bob's conversation loaded. */
    private ActivityController<ForumMenuActivity> openList() throws Exception {
        // The forum id 1 in the extras matches the id of tapatalkForum built in startForum.
        Intent intent = new Intent(TapatalkApp.getInstance(), ForumMenuActivity.class)
                .putExtra("page_type", 2333).putExtra("tapatalk_forum_id", 1).putExtra("forum", tapatalkForum);
        ActivityController<ForumMenuActivity> menu = Robolectric.buildActivity(ForumMenuActivity.class, intent).setup();
        ConversationFragment2 page = (ConversationFragment2) menu.get().rootFragment;
        // Bob's conversation is the only one on the server, so a size of 1 means the first load
        // has arrived.
        waitFor(() -> page.conversations.size() == 1);
        return menu;
    }

    /** Opens the conversation from the conversations page, as the user does. */
    private TkConversationActivity openConversation() throws Exception {
        ForumMenuActivity menu = openList().get();
        ConversationFragment2 page = (ConversationFragment2) menu.rootFragment;
        RecyclerView list = page.getView().findViewById(R.id.conversation_list);
        layout(list);
        View row = list.getChildAt(0);
        assertEquals("Trip", ((TextView) row.findViewById(R.id.conversation_item_title)).getText().toString());
        // The unread marker shows because alice has not yet read bob's opening message.
        assertEquals(View.VISIBLE, row.findViewById(R.id.conversation_item_unread).getVisibility());
        row.performClick();
        // The click only records a start request in Robolectric, so the conversation screen is
        // built here from the recorded intent.
        Intent open = shadowOf(menu).getNextStartedActivity();
        TkConversationActivity screen = Robolectric.buildActivity(TkConversationActivity.class, open).setup().get();
        // title, participants, then the message
        waitFor(() -> screen.conversationFragment.adapter != null && screen.conversationFragment.adapter.getItemCount() == 3);
        return screen;
    }

    @Test
    public void listOpensConversationAndReplies() throws Exception {
        ConversationFragment fragment = openConversation().conversationFragment;
        assertEquals(2, fragment.conversation.getParticipants().size());
        assertEquals("Where do we go?", ((ConversationData) fragment.adapter.getItem(2)).getContent());

        // Typing and tapping the reply icon sends the reply: the adapter grows from 3 to 4 items,
        // and the server keeps it as the second message, sent by alice.
        fragment.replyView.getEditContent().setText("To the sea");
        fragment.replyView.getIvReply().performClick();
        waitFor(() -> fragment.adapter.getItemCount() == 4);
        assertEquals("To the sea", chat.messages.get(1).body);
        assertEquals(members.getUser("alice").id, chat.messages.get(1).fromId);
    }

    @Test
    public void inviteFindsMemberOnServerAndAddsHim() throws Exception {
        TkConversationActivity screen = openConversation();
        // Dispatches the invite item the way the options panel would when the user picks it.
        screen.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.conversation_invite_menu));
        Intent inviteIntent = shadowOf(screen).getNextStartedActivity();
        ParticipatesActivity host = Robolectric.buildActivity(ParticipatesActivity.class, inviteIntent).setup().get();
        // Runs pending main-looper work, so the host has pushed its first fragment before peek
        // reads the back stack.
        ShadowLooper.idleMainLooper();
        ConversationInviteFragment invite = (ConversationInviteFragment) host.backStack.peek();
        // carol is not in the local store: search_user is asked
        invite.searchEditText.setText("car");
        waitFor(() -> invite.adapter.items.size() == 1);
        assertEquals("carol", invite.adapter.items.get(0).getForumUsername());

        // Clicking result 0 adds carol: participants goes from 2 to 3 once the server accepts her,
        // and only then is her id checked on the server's member list.
        invite.listView.performItemClick(null, 0, 0);
        waitFor(() -> invite.participants.size() == 3);
        assertTrue(chat.members.contains(members.getUser("carol").id));
        // back on the conversation, its participants are loaded again
        shadowOf(screen).receiveResult(inviteIntent, android.app.Activity.RESULT_OK, shadowOf(host).getResultIntent());
        waitFor(() -> screen.conversationFragment.conversation.getParticipants().size() == 3);
    }

    @Test
    public void newConversationFromTheListAppearsInIt() throws Exception {
        ActivityController<ForumMenuActivity> menu = openList();
        ConversationFragment2 page = (ConversationFragment2) menu.get().rootFragment;
        // The new-conversation button only records a start request; the compose screen is built
        // from that intent.
        page.getView().findViewById(R.id.conversation_new).performClick();
        Intent intent = shadowOf(menu.get()).getNextStartedActivity();
        CreateMessageActivity compose = Robolectric.buildActivity(CreateMessageActivity.class, intent).setup().get();
        // The recipient is given only by username; the member assertion at the end shows it is
        // resolved to carol's id.
        UserBean carol = new UserBean();
        carol.setForumUsername("carol");
        ((RecipientsCompletionView) compose.findViewById(R.id.pm_to)).addObject(carol);
        // Lets the recipients field process the added token before the subject and body are filled
        // in.
        ShadowLooper.idleMainLooper();
        ((EditText) compose.findViewById(R.id.pm_subject_edit)).setText("Picnic");
        ((EditText) compose.findViewById(R.id.pm_content_edit)).setText("Sunday?");
        compose.findViewById(R.id.pm_send).performClick();
        // The compose screen finishes itself once the send is done, so finishing marks the end of
        // the send.
        waitFor(compose::isFinishing);

        // back on the list, it is loaded again
        menu.pause().resume();
        // Two conversations now, and index 0 must be the new one, so the list shows the newest
        // first.
        waitFor(() -> page.conversations.size() == 2);
        assertEquals("Picnic", page.conversations.get(0).getConv_subject());
        // Looks the conversation up on the server by the id the list shows, so the checks cover
        // what was stored: alice then carol as members, and the body as the first message.
        ForumPmHandler.Conversation started = pms.conversations.get(page.conversations.get(0).getConv_id());
        assertEquals(Arrays.asList(members.getUser("alice").id, members.getUser("carol").id), started.members);
        assertEquals("Sunday?", started.messages.get(0).body);
    }
}
