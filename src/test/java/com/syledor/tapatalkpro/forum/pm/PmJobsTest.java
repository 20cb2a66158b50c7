/*
 * Drives the private-message screens end to end under Robolectric, against a local ForumServer
 * with account and PM handlers. Each test seeds messages straight into ForumPmHandler with
 * pms.send, then signs a user in with signIn. It then walks the screens as taps would, through
 * openInbox, layout and openMessage. The @Before method resets the status manager, forum cache and
 * database and registers alice and bob. Seeds must be sent before the inbox opens, because the
 * page fetches on opening. After one seeded message, the app's next send is stored under key "2".
 */
package com.syledor.tapatalkpro.forum.pm;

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
import com.syledor.tapatalkpro.cache.DatabaseManager;
import com.syledor.tapatalkpro.cache.ForumCache;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The private message jobs, run from the forum's messages page (page 233 of ForumMenuActivity) as
 * a signed-in user reaches it, against the forum stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class PmJobsTest {
    private ForumServer forum;
    private ForumAccountHandler members;
    /**
     * Holds the server's messages and uploads, which the tests read directly to check what the app
     * sent.
     */
    private ForumPmHandler pms;
    /**
     * Shared by signIn, which writes the signed-in user's id onto it, and by the intents that open
     * screens for forum 1.
     */
    private TapatalkForum tapatalkForum;

    @Before
    public void startForum() throws Exception {
        // Resets app-wide state so no status, cache entry or stored message from an earlier test
        // reaches this one.
        ForumStatusManager.getInstance().clear();
        ForumCache.clear();
        DatabaseManager.reset();
        forum = new ForumServer();
        members = new ForumAccountHandler(forum.data, new WebAccounts());
        // Built from the server itself rather than added with add like members. The tests still
        // read its messages and uploads after the app's requests.
        pms = new ForumPmHandler(forum);
        forum.add(members).start();
        tapatalkForum = new TapatalkForum(1, "Forum", forum.url());
        // Tests never hard-code member ids; they look them up through id().
        members.addUser("alice", "alice@example.com", "pw");
        members.addUser("bob", "bob@example.com", "pw");
    }

    @After
    public void stopForum() {
        forum.stop();
    }


    /** Signs in as user, as the app keeps the forum's status. */
    private ForumStatus signIn(String user) {
        // Waits on the status fetch so the login call has a status to send with.
        ForumStatus status = ForumStatusManager.getInstance().fetchStatus(TapatalkApp.getInstance(), tapatalkForum).toBlocking().first();
        EngineResponse login = new TapatalkEngine(null, status, TapatalkApp.getInstance())
                .execute("login", new ArrayList<Object>(Arrays.asList(user.getBytes(), "pw".getBytes())));
        // Copies the login response map onto the status object the manager handed out, so screens
        // that obtain it see the user signed in. The cast assumes the login answer is a map.
        status.setLoginInfo((HashMap<String, Object>) login.getResponse());
        // as LoginAction does
        tapatalkForum.setUserId(status.getUserId());
        return status;
    }

    private int id(String name) {
        // Senders and recipients in ForumPmHandler are given by these numeric ids, not by names.
        return members.getUser(name).id;
    }

    private PmTabsFragment openInbox() throws Exception {
        // Opens ForumMenuActivity on the page whose root fragment is PmTabsFragment, for forum id
        // 1 as given to tapatalkForum.
        Intent intent = new Intent(TapatalkApp.getInstance(), ForumMenuActivity.class)
                .putExtra("page_type", 233).putExtra("tapatalk_forum_id", 1).putExtra("forum", tapatalkForum);
        ForumMenuActivity menu = Robolectric.buildActivity(ForumMenuActivity.class, intent).setup().get();
        final PmTabsFragment page = (PmTabsFragment) menu.rootFragment;
        // Requires at least one row and loading cleared. A test that opens an empty inbox would
        // therefore wait here without end, so every caller seeds a message first.
        waitFor(() -> page.adapter != null && page.adapter.getItemCount() > 0 && !page.loading);
        return page;
    }

    private static RecyclerView layout(PmTabsFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.pm_list);
        // RecyclerView creates child views only on a layout pass, which the test runs by hand. The
        // 1000 by 2000 box gives room for the first rows that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** Taps the message at position in the list and waits for its text. */
    private PMContentActivity openMessage(PmTabsFragment page, int position, String text) throws Exception {
        // getChildAt counts laid-out views, which matches the adapter position only while the list
        // sits at its top.
        layout(page).getChildAt(position).performClick();
        Intent open = shadowOf(page.getActivity()).getNextStartedActivity();
        // The tap only records the intent; the message screen is built from it here.
        PMContentActivity content = Robolectric.buildActivity(PMContentActivity.class, open).setup().get();
        // The body loads asynchronously, so waiting for the expected text also checks that the
        // right message opened.
        waitFor(() -> text.equals(((TextView) content.findViewById(R.id.pm_content)).getText().toString()));
        return content;
    }

    @Test
    public void inboxListsMessagesWithUnreadBadgeAndOpensOne() throws Exception {
        // Sent in this order, so the later "Again" is expected at the top of the list.
        pms.send(id("bob"), Arrays.asList(id("alice")), "Hello", "First message");
        pms.send(id("bob"), Arrays.asList(id("alice")), "Again", "Second message");
        signIn("alice");
        PmTabsFragment page = openInbox();
        View root = page.getView();
        // Both seeded messages are unread, so the inbox badge waits for 2.
        waitFor(() -> "2".equals(((TextView) root.findViewById(R.id.pm_inbox_badge)).getText().toString()));
        RecyclerView list = layout(page);
        assertEquals(2, page.adapter.getItemCount());
        TextView subject = list.getChildAt(0).findViewById(R.id.pm_item_subject);
        // Newest first: the second message sent is in row 0.
        assertEquals("Again", subject.getText().toString());

        // Opening row 0 reads "Second message", the body of "Again".
        openMessage(page, 0, "Second message");
        // get_message marks it read
        for (ForumPmHandler.Message message : pms.messages.values())
            assertEquals(message.subject.equals("Again"), message.readBy.contains(id("alice")));
    }

    @Test
    public void openedMessageIsQuotedAndRepliedToItsSender() throws Exception {
        pms.send(id("bob"), Arrays.asList(id("alice")), "Hello", "First message");
        signIn("alice");
        PMContentActivity content = openMessage(openInbox(), 0, "First message");
        content.findViewById(R.id.pm_reply).performClick();
        CreateMessageActivity reply = Robolectric.buildActivity(CreateMessageActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        // Lets the screen fill recipient and subject from the intent before they are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("bob"), reply.recipientNames());
        assertEquals("Re: Hello", reply.subjectView.getText().toString());
        // A reply starts with an empty body, unlike the quote below.
        assertEquals("", reply.contentView.getText().toString());

        content.findViewById(R.id.pm_quote).performClick();
        CreateMessageActivity quote = Robolectric.buildActivity(CreateMessageActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // A quote wraps the body in a quote tag naming the sender and ends with a newline, so
        // typed text starts on the next line.
        assertEquals("[quote=bob]First message[/quote]\n", quote.contentView.getText().toString());
        quote.contentView.append("Hi bob");
        quote.findViewById(R.id.pm_send).performClick();
        // The screen finishes once the send has gone through, which ends the wait.
        waitFor(quote::isFinishing);
        // Key "2", because the seeded message took "1".
        ForumPmHandler.Message sent = pms.messages.get("2");
        assertEquals(Arrays.asList(id("bob")), sent.toIds);
        assertEquals("Re: Hello", sent.subject);
        assertEquals("[quote=bob]First message[/quote]\nHi bob", sent.body);
    }

    @Test
    public void inboxPagesOnScrollAndSentTabShowsSentBox() throws Exception {
        // Twenty-five inbox messages, more than the first page holds, plus one sent by alice for
        // the sent tab.
        for (int i = 1; i <= 25; i++)
            pms.send(id("bob"), Arrays.asList(id("alice")), "Note " + i, "Text " + i);
        pms.send(id("alice"), Arrays.asList(id("bob")), "Mine", "From alice");
        signIn("alice");
        PmTabsFragment page = openInbox();
        // The first request returns 20 messages.
        assertEquals(20, page.adapter.getItemCount());
        // Scrolling far past the end reaches the last row and triggers the request for the next
        // page.
        layout(page).scrollBy(0, 100000);
        // The second page adds the remaining 5, for 25 in all.
        waitFor(() -> page.adapter.getItemCount() == 25 && !page.loading);
        assertEquals("Note 25", ((com.syledor.tapatalkpro.bean.PrivateMessage) page.adapter.getItem(0)).getSubject());
        // Order across both pages stays newest first: "Note 25" at 0 down to "Note 1" at 24.
        assertEquals("Note 1", ((com.syledor.tapatalkpro.bean.PrivateMessage) page.adapter.getItem(24)).getSubject());

        // Switching to the sent tab reloads the adapter with the sent box, which holds only
        // alice's one message.
        page.getView().findViewById(R.id.pm_tab_sent).performClick();
        waitFor(() -> !page.loading && page.adapter.getItemCount() == 1);
        assertEquals("Mine", ((com.syledor.tapatalkpro.bean.PrivateMessage) page.adapter.getItem(0)).getSubject());
        // A sent message opens with its recipient in the header
        PMContentActivity content = openMessage(page, 0, "From alice");
        // In the sent box, the header shows the recipient followed by a separator where the inbox
        // would show the sender.
        assertTrue(((TextView) content.findViewById(R.id.pm_from)).getText().toString().startsWith("bob · "));
    }

    @Test
    public void composeRefusesEmptyFieldsThenReachesRecipientsInbox() throws Exception {
        pms.send(id("bob"), Arrays.asList(id("alice")), "Hello", "First message");
        signIn("alice");
        PmTabsFragment inbox = openInbox();
        inbox.getView().findViewById(R.id.pm_compose).performClick();
        Intent intent = shadowOf(inbox.getActivity()).getNextStartedActivity();
        CreateMessageActivity compose = Robolectric.buildActivity(CreateMessageActivity.class, intent).setup().get();
        View send = compose.findViewById(R.id.pm_send);

        send.performClick();
        // With no recipient, send is refused with the no-recipient toast.
        assertEquals(compose.getString(R.string.pm_no_recipient), ShadowToast.getTextOfLatestToast());
        UserBean bob = new UserBean();
        bob.setForumUsername("bob");
        // Adds the recipient directly to the recipients view; the looper is idled so the view
        // takes it before the next tap.
        compose.recipientsView.addObject(bob);
        ShadowLooper.idleMainLooper();
        send.performClick();
        assertEquals(compose.getString(R.string.pm_no_subject), ShadowToast.getTextOfLatestToast());
        // Still one message on the server, so neither refused tap sent anything.
        assertEquals(1, pms.messages.size());

        ((EditText) compose.findViewById(R.id.pm_subject_edit)).setText("Lunch");
        ((EditText) compose.findViewById(R.id.pm_content_edit)).setText("At noon?");
        // Subject and body are set, so this tap sends.
        send.performClick();
        waitFor(compose::isFinishing);
        // Key "2" again, since one message was seeded.
        ForumPmHandler.Message sent = pms.messages.get("2");
        assertEquals(Arrays.asList(id("bob")), sent.toIds);
        assertEquals("At noon?", sent.body);

        // bob now finds it in his inbox
        ForumStatusManager.getInstance().clear();
        // With the cached status cleared, signIn fetches a new one and binds bob instead of
        // reusing alice's.
        signIn("bob");
        PmTabsFragment page = openInbox();
        assertEquals(1, page.adapter.getItemCount());
        // The subject alice typed shows in bob's inbox.
        assertEquals("Lunch", ((com.syledor.tapatalkpro.bean.PrivateMessage) page.adapter.getItem(0)).getSubject());
    }

    @Test
    public void userSearchFindsMembersAndReturnsThePickedOne() throws Exception {
        signIn("alice");
        Intent intent = new Intent(TapatalkApp.getInstance(), PmUserSearchActivity.class)
                .putExtra("tapatalk_forum_id", 1).putStringArrayListExtra("added_userIds", new ArrayList<String>());
        PmUserSearchActivity search = Robolectric.buildActivity(PmUserSearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.pm_user_search_query)).setText("bo");
        PmUserSearchFragment fragment = search.fragment;
        // Typing the query starts the search; the adapter fills when the answer arrives.
        waitFor(() -> fragment.adapter.hasUsers());
        // The query "bo" matches bob and not alice.
        assertEquals("bob", fragment.adapter.users.get(0).getForumUsername());
        // The list gets the same manual layout pass as layout() so its first row exists to tap.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 2000);
        fragment.recyclerView.getChildAt(0).performClick();
        // Picking a row closes the search at once, with the chosen UserBean as the add_user result
        // extra.
        assertTrue(search.isFinishing());
        UserBean picked = (UserBean) shadowOf(search).getResultIntent().getSerializableExtra("add_user");
        assertEquals("bob", picked.getForumUsername());
    }

    @Test
    public void messageTaskSignsInAndStoresTheInbox() throws Exception {
        pms.send(id("bob"), Arrays.asList(id("alice")), "Stored", "Kept here");
        // The task signs in with the name and password set on the forum, so no signIn call is
        // made.
        tapatalkForum.setUserName("alice");
        tapatalkForum.setPassword("pw");
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Built on a new ForumStatus of the forum, not on one from ForumStatusManager.
        MessageTask task = new MessageTask(new ForumStatus(tapatalkForum), activity, MessageTask.BoxType.Inbox, 0, 20);
        task.run();
        // the box calls answer on the main thread
        waitFor(() -> task.getMessages() != null);
        // The task's result holds the one seeded message.
        assertEquals(1, task.getMessages().size());
        // The same message is written to the local message table.
        assertEquals("Stored", DatabaseManager.getMessageDao().loadAll().get(0).getSubject());
    }

    @Test
    public void uploadedImagePutsItsUrlIntoTheText() throws Exception {
        signIn("alice");
        Intent intent = new Intent(TapatalkApp.getInstance(), CreateMessageActivity.class).putExtra("tapatalk_forum_id", 1);
        CreateMessageActivity compose = Robolectric.buildActivity(CreateMessageActivity.class, intent).setup().get();
        // A three-byte temporary file, so the server's stored upload can be checked by length.
        java.io.File image = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        compose.findViewById(R.id.pm_upload).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivity();
        // Hands back the picked file as the picker would, which starts the upload.
        shadowOf(compose).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        EditText content = compose.findViewById(R.id.pm_content_edit);
        waitFor(() -> content.getText().toString().startsWith("[IMG]"));
        // The body gains an image tag holding the attachment URL the server returns under its own
        // address.
        assertEquals("[IMG]" + forum.url() + "/attachments/1/image1.png[/IMG]", content.getText().toString());
        // The server keeps the upload under key "1" with all 3 bytes.
        assertEquals(3, pms.uploads.get("1").length);
    }
}
