/*
 * Holds one forum post as parsed from the server and runs the actions the thread screens offer on
 * it. Like, unlike and thank first change the post's own user lists and flags, then send a forum
 * call through TapatalkEngine. Moderation, edit, report, share, copy and profile actions either
 * send a call whose callback reloads the thread, flips state or opens the editor, or they start
 * another screen. Dialog choices come back through listeners that match the tapped label against
 * the same strings the dialog was built from. The overloads without a fragment argument read
 * outFragment and mAdapter, so these must be set first, either by the three-argument constructor
 * or by the overloads that assign outFragment.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.action.PostActions2;
import com.syledor.tapatalkpro.action.follow.FollowCallback;
import com.syledor.tapatalkpro.action.follow.FollowUserAction;
import com.syledor.tapatalkpro.action.post.DeletePostAction;
import com.syledor.tapatalkpro.activity.forum.newtopic.CreateTopicActivity;
import com.syledor.tapatalkpro.activity.forum.profile.BanUserActivity;
import com.syledor.tapatalkpro.forum.moderator.ModerateActivity;
import com.syledor.tapatalkpro.forum.pm.CreateMessageActivity;
import com.syledor.tapatalkpro.forum.thread.ThreadAdapter;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment3;
import com.syledor.tapatalkpro.forum.thread.ThreadFragment;
import com.syledor.tapatalkpro.link.LinkHandler;
import com.syledor.tapatalkpro.link.ShareLinkBuilder;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.BBcodeUtil;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.UrlLauncher;
import com.syledor.tapatalkpro.util.intentbuilder.OpenForumProfileBuilder;
import com.syledor.tapatalkpro.util.tk.KeyboardUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.syledor.tools.tracking.TapatalkTracker;
import com.tapatalk.outlawstarnexus.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * One post of a thread, as the forum server returns it (parsed by parser.PostDataParser), with the
 * actions that the thread screens run on it. The views built for it are kept but not serialized.
 */
public class PostData implements Serializable, PostContentHost {
    /**
     * Fixed, so a serialized post, such as the one put in the move intent, reads back as long as
     * the serialized fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The post id sent in every forum call made here and used in the like parameter.
     */
    public String postId;
    public String postTitle;
    /**
     * authorName and authorDisplayName are read in opposite order of preference by getRealName and
     * getAuthorDisplayNameOrUserName.
     */
    public String authorName;
    public String authorDisplayName;
    private String authorId;
    private String icon_url;
    public String post_content;
    public long timeStamp;
    public String replyTime;
    public String clientType;
    public boolean isOnline;
    public long edit_time;
    public String edit_name;
    public String edit_reason;
    public boolean canThank;
    public boolean isThank;
    public boolean canLike;
    public boolean isLike;
    public boolean isDisableUnlike;
    public boolean canEdit;
    public boolean canDelete;
    public boolean canApprove;
    public boolean canBan;
    public boolean canMove;
    public boolean canReport;
    /**
     * Starts true, so a post without approval data counts as approved; the moderation dialog then
     * offers unapprove, and ApprovePostCallback flips the value after a successful reply.
     */
    public boolean isApprove = true;
    public boolean isBan;
    /**
     * Set before the delete or undelete call goes out, and used by moderateItems to choose between
     * the delete and undelete labels.
     */
    public boolean isDeleted;
    public boolean supportTapatalkLike;
    private int floor;
    private int attachment_authority;
    /**
     * Starts as "normal"; the getter also turns a null set later back into "normal".
     */
    private String userIndentity = "normal";
    /**
     * Each entry is a map with "userid" and "username" keys, as built by currentUser; removeUser
     * matches entries by "username" only.
     */
    private ArrayList<HashMap> likeUsers = new ArrayList<>();
    private ArrayList<HashMap> thanksUsers = new ArrayList<>();
    private ArrayList<Attachment> bottomAttachments = new ArrayList<>();
    /**
     * Transient fields hold views and per-screen state; on a deserialized copy all of them are
     * null or default, even the lists with initializers, because neither the constructor nor the
     * initializers run for it.
     */
    public transient List<BBcodeUtil.BBElement> posts;
    public transient LinearLayout postContent;
    public transient LinearLayout attach;
    /**
     * The host fragment read by the overloads without a fragment argument; it supplies context,
     * forumStatus, topic and the activity.
     */
    public transient ThreadFragment outFragment;
    /**
     * The adapter redrawn by those overloads and by the follow callbacks that read
     * postData.mAdapter.
     */
    public transient ThreadAdapter mAdapter;
    public transient PostActions2 postThankAndLikeAction;
    private transient ArrayList<UniversalCardView> universalCardViews = new ArrayList<>();
    private transient ArrayList<ImageItem> imageBeansFinished = new ArrayList<>();
    private transient Set<String> needParsingLinkList = new HashSet<>();
    private transient HashMap<String, UniversalCard> universalCardsMap = new HashMap<>();

    /**
     * Leaves outFragment and mAdapter null, so the overloads that read them only work after one of
     * them is assigned.
     */
    public PostData() {
    }

    /** A post not loaded from the forum (a placeholder row of a page). */
    public PostData(ThreadFragment outFragment, ThreadAdapter adapter, String topicId) {
        // Only the fragment and the adapter are kept from the arguments.
        this.outFragment = outFragment;
        this.mAdapter = adapter;
    }

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    public String getPostContent() { return post_content; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String authorId) { this.authorId = authorId; }
    public String getIcon_url() { return icon_url; }
    public void setIcon_url(String icon_url) { this.icon_url = icon_url; }
    public int getFloor() { return floor; }
    public void setFloor(int floor) { this.floor = floor; }
    public int getAttachment_authority() { return attachment_authority; }
    public void setAttachment_authority(int value) { attachment_authority = value; }
    /**
     * A null identity reads as "normal", the same value the field starts with.
     */
    public String getUserIndentity() { return userIndentity == null ? "normal" : userIndentity; }
    public void setUserIndentity(String userIndentity) { this.userIndentity = userIndentity; }
    public ArrayList<HashMap> getLikeUsers() { return likeUsers; }
    public ArrayList<HashMap> getThanksUsers() { return thanksUsers; }
    public ArrayList<Attachment> getBottomAttachments() { return bottomAttachments; }
    public List<UniversalCardView> getUniversalCardViews() { return universalCardViews; }
    public void setAttachLay(LinearLayout attach) { this.attach = attach; }
    public boolean isCanLike() { return canLike; }
    public boolean isLike() { return isLike; }
    public boolean isCanThank() { return canThank; }
    public boolean isThank() { return isThank; }
    public boolean isCanReport() { return canReport; }
    public boolean isSupportTapatalkLike() { return supportTapatalkLike; }
    public void setIsDeleted(boolean deleted) { isDeleted = deleted; }
    public void setLike(boolean like) { isLike = like; }
    public void setIsThank(boolean thank) { isThank = thank; }
    public void setLikeUsers(ArrayList<HashMap> users) { likeUsers = users; }
    public void setThanksUsers(ArrayList<HashMap> users) { thanksUsers = users; }

    @Override
    public boolean isDeleted() { return isDeleted; }
    @Override
    public LinearLayout getContentLayout() { return postContent; }
    @Override
    public void addUniversalCardViews(UniversalCardView ucv) { universalCardViews.add(ucv); }
    @Override
    public ArrayList<ImageItem> getImageBeansFinished() { return imageBeansFinished; }
    @Override
    public void addImageBeanToFinished(ImageItem imageBean) { imageBeansFinished.add(imageBean); }
    @Override
    public Set<String> getNeedParsingLinkList() { return needParsingLinkList; }
    @Override
    public void setNeedParsingLinkList(Set<String> linkList) { needParsingLinkList = linkList; }
    @Override
    public Map<String, UniversalCard> getUniversalCardsMap() { return universalCardsMap; }

    public String getRealName() {
        // The user name wins when present; with authorName "" and authorDisplayName "Bob" the
        // result is "Bob". This name also goes into the ban label, so the dialog and its listeners
        // must build it the same way.
        return StringUtils.isEmpty(authorName) ? authorDisplayName : authorName;
    }

    public String getAuthorDisplayNameOrUserName() {
        // The reverse preference: the display name wins, and the user name is used only when the
        // display name is empty.
        return StringUtils.isEmpty(authorDisplayName) ? authorName : authorDisplayName;
    }

    /** Value sent as the like flag of the server's like call: 1 like, 0 unlike. */
    public String getTapatalkLikeParameter(int like) {
        // Joins the post id and the flag with a bar; postId "123" with like 1 gives "123|1".
        return postId + "|" + like;
    }

    public String getTapatalkLikeParameter(boolean like) {
        // true maps to 1 and false to 0 before joining.
        return getTapatalkLikeParameter(like ? 1 : 0);
    }

    private static HashMap currentUser(ForumStatus forumStatus) {
        // The current forum user as a like or thank entry, with the same keys that removeUser
        // reads.
        HashMap user = new HashMap();
        user.put("userid", forumStatus.getUserId());
        user.put("username", forumStatus.getCurrentUserName());
        return user;
    }

    private static void removeUser(ArrayList<HashMap> users, ForumStatus forumStatus) {
        // Walks backward so that removing an entry does not shift the next one out of reach; every
        // entry with the current user name goes, so duplicates go too, and entries without a name
        // stay.
        for (int i = users.size() - 1; i >= 0; i--) {
            Object name = users.get(i).get("username");
            if (name != null && name.equals(forumStatus.getCurrentUserName()))
                users.remove(i);
        }
    }

    private void send(Context context, ForumStatus forumStatus, String method, EngineCallback callback, Object... params) {
        // The engine takes a list, so the varargs are copied in order; that order is the parameter
        // order of the forum method.
        ArrayList list = new ArrayList();
        for (Object p : params)
            list.add(p);
        // With no callback given, ErrorToastCallback is used, so a failed call still shows the
        // forum's message.
        new TapatalkEngine(callback == null ? new ErrorToastCallback() : callback, forumStatus, context).call(method, list);
    }

    /** Shows the forum's error, if any, of a call whose result needs nothing else. */
    static final class ErrorToastCallback extends EngineCallback {
        @Override
        public void onResponse(EngineResponse response) {
            // Nothing is shown for a null reply, a success, or a failure without a message; the
            // application context lets the toast show even after the screen is gone.
            if (response != null && !response.isSuccess() && response.getErrorMessage() != null)
                Toast.makeText(TapatalkApp.getInstance(), response.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Offers the post's link to the apps that share text. */
    static final class ShareLinkAction implements Action1<String> {
        private final ThreadFragment fragment;

        ShareLinkAction(ThreadFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void call(String url) {
            // Plain text with the URL as the body; the chooser title is the share label, and the
            // fragment must still be attached because getActivity is called twice.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            fragment.getActivity().startActivity(Intent.createChooser(intent, fragment.getActivity().getString(R.string.QuickAction_Share)));
        }
    }

    /**
     * Null-tolerant, so callers may pass an adapter that was never set.
     */
    private static void notifyAdapter(ThreadAdapter adapter) {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void addLikeUser(ForumStatus forumStatus) {
        // Removing first keeps the current user in the list at most once; the new entry goes to
        // the end and no call is sent here.
        removeUser(likeUsers, forumStatus);
        likeUsers.add(currentUser(forumStatus));
        isLike = true;
    }

    /** A like also follows the author when the author is not followed yet; LikeFollowCallback marks it. */
    public void addLikeUser(Context context, ProfilesCheckFollowBean followBean, ThreadAdapter adapter, ForumStatus forumStatus) {
        addLikeUser(forumStatus);
        // A null followBean skips the follow; the follow request goes only when the bean says the
        // author is not yet followed.
        if (followBean != null && !followBean.isIs_following())
            new FollowUserAction(context, forumStatus).sendFollow(forumStatus.getForumId(), authorId, followBean.getTarget_au_id(),
                    authorName, 0, forumStatus.getUserId(), true, new LikeFollowCallback(this, followBean, adapter));
        // The redraw happens at once, before the follow reply; LikeFollowCallback redraws again
        // when it arrives.
        notifyAdapter(adapter);
    }

    public void removeLikeuser(ForumStatus forumStatus) {
        // Removes every entry of the current user and clears the flag; no call is sent here.
        removeUser(likeUsers, forumStatus);
        isLike = false;
    }

    public void addLikeUser() {
        // Reads forumStatus from outFragment, so outFragment must be set.
        addLikeUser(outFragment.forumStatus);
    }

    public void removeLikeuser() {
        removeLikeuser(outFragment.forumStatus);
    }

    public void removeLikeuser(ForumStatus forumStatus, ThreadAdapter adapter) {
        removeLikeuser(forumStatus);
        notifyAdapter(adapter);
    }

    public void discussionviewLikeAction(Context context, ForumStatus forumStatus) {
        // The list and flag change before the like_post call is sent and are left as they are
        // whatever the reply says; a failure only shows the forum's message.
        addLikeUser(forumStatus);
        send(context, forumStatus, "like_post", null, postId);
    }

    public void discussionviewLikeAction(Context context, ForumStatus forumStatus, ThreadAdapter adapter) {
        discussionviewLikeAction(context, forumStatus);
        notifyAdapter(adapter);
    }

    public void discussionviewLikeAction(Context context, ForumStatus forumStatus, ThreadAdapter adapter, ThreadFragment fragment) {
        discussionviewLikeAction(context, forumStatus, adapter);
    }

    public void discussionviewLikeAction() {
        // Takes context, forumStatus and adapter from outFragment and mAdapter.
        discussionviewLikeAction(outFragment.context, outFragment.forumStatus, mAdapter);
    }

    public void unlikePost(Context context, ForumStatus forumStatus) {
        // Same order as liking: the local list changes first, then unlike_post is sent with the
        // error-toast callback.
        removeLikeuser(forumStatus);
        send(context, forumStatus, "unlike_post", null, postId);
    }

    public void unlikePost(Context context, ForumStatus forumStatus, ThreadAdapter adapter) {
        unlikePost(context, forumStatus);
        notifyAdapter(adapter);
    }

    public void unlikePost() {
        unlikePost(outFragment.context, outFragment.forumStatus, mAdapter);
    }

    public void discussionviewThankAction(Context context, ForumStatus forumStatus) {
        // The current user is added once, isThank is set and canThank is cleared so the thank
        // action is not offered again, then thank_post is sent.
        removeUser(thanksUsers, forumStatus);
        thanksUsers.add(currentUser(forumStatus));
        isThank = true;
        canThank = false;
        send(context, forumStatus, "thank_post", null, postId);
    }

    public void discussionviewThankAction(Context context, ForumStatus forumStatus, ThreadAdapter adapter) {
        discussionviewThankAction(context, forumStatus);
        notifyAdapter(adapter);
    }

    public void discussionviewThankAction() {
        discussionviewThankAction(outFragment.context, outFragment.forumStatus, mAdapter);
    }

    /** Sends m_approve_post (1 approve, 2 unapprove); ApprovePostCallback flips isApprove on the reply. */
    public void approvePost(boolean approve, ThreadFragment fragment, ThreadAdapter adapter) {
        // The second parameter is 1 to approve and 2 to unapprove; the callback flips isApprove
        // itself rather than reading the approve argument.
        send(fragment.context, fragment.forumStatus, "m_approve_post", new ApprovePostCallback(this, fragment, adapter), postId, approve ? 1 : 2);
    }

    public void approvePost(boolean approve) {
        approvePost(approve, outFragment, mAdapter);
    }

    public static void unDeletePost(PostData postData, ThreadFragment fragment, ThreadFragment3 listener) {
        // The flag is cleared before the call; ReloadThreadCallback then reloads the thread on any
        // reply, so the page shows the server's state.
        postData.isDeleted = false;
        postData.send(fragment.context, fragment.forumStatus, "m_undelete_post", new ReloadThreadCallback(postData, listener, fragment),
                postData.postId, new byte[0]);
    }

    public void unDeletePost() {
        // Uses the current page fragment of outFragment as the reload listener.
        unDeletePost(this, outFragment, outFragment.getCurrentPageFragment());
    }

    public void actionDelete(ThreadFragment fragment, ThreadFragment3 listener) {
        // The flag is set before the call, so a redraw before the reload already shows the post as
        // deleted.
        isDeleted = true;
        send(fragment.context, fragment.forumStatus, "m_delete_post", new ReloadThreadCallback(this, listener, fragment), postId, 1, new byte[0]);
    }

    public void actionDelete() {
        actionDelete(outFragment, outFragment.getCurrentPageFragment());
    }

    /** SMF forums move a post into a new topic of the same forum, so no target is picked. */
    public void movePost(ThreadFragment fragment) {
        // Parameters in order: post id, an empty string, the title as bytes (empty when there is
        // no title) and the topic's forum id; the thread is reloaded on any reply.
        send(fragment.context, fragment.forumStatus, "m_move_post", new ReloadThreadCallback(this, fragment.getCurrentPageFragment(), fragment),
                postId, "", (postTitle == null ? "" : postTitle).getBytes(), fragment.topic.getForumId());
    }

    public void movePost() {
        movePost(outFragment);
    }

    /** Fetches the raw post (get_raw_post); EditRawPostCallback opens the editor with it. */
    public void actionEdit(ThreadFragment fragment, ForumStatus forumStatus) {
        // The progress shown here is ended by EditRawPostCallback through finishHost.
        fragment.showProgress();
        send(fragment.context, forumStatus, "get_raw_post", new EditRawPostCallback(this, fragment), postId);
    }

    public void actionEdit(ForumStatus forumStatus) {
        actionEdit(outFragment, forumStatus);
    }

    /** The moderation dialog; its items are matched by label in ModerateListener and FragmentModerateListener. */
    public void actionModify(ThreadFragment fragment, ForumStatus forumStatus, ThreadFragment3 listener) {
        // FragmentModerateListener carries the page listener used for reloads and for the adapter
        // of the approve calls.
        new AlertDialog.Builder(fragment.getActivity()).setItems(moderateItems(fragment.getActivity(), forumStatus),
                new FragmentModerateListener(this, forumStatus, fragment, listener)).show();
    }

    public void actionModify(ForumStatus forumStatus) {
        // ModerateListener reaches the fragment through outFragment instead.
        new AlertDialog.Builder(outFragment.getActivity()).setItems(moderateItems(outFragment.getActivity(), forumStatus),
                new ModerateListener(this, forumStatus)).show();
    }

    private String[] moderateItems(Activity activity, ForumStatus forumStatus) {
        // Items appear only for granted rights, in the order edit, delete or undelete, approve or
        // unapprove, ban, move; with canDelete and isDeleted both true the second item reads
        // undelete.
        ArrayList<String> items = new ArrayList<>();
        if (canEdit)
            items.add(activity.getString(R.string.QuickAction_Edit));
        if (canDelete)
            items.add(activity.getString(isDeleted ? R.string.ThreadActivity_dlgitem_undelete : R.string.ThreadActivity_dlgitem_delete));
        if (canApprove)
            items.add(activity.getString(isApprove ? R.string.ThreadActivity_dlgitem_unapprove : R.string.ThreadActivity_dlgitem_approve));
        if (canBan)
            items.add(activity.getString(R.string.ban) + " " + getRealName());
        if (canMove)
            items.add(activity.getString(R.string.move));
        return items.toArray(new String[0]);
    }

    /** The raw post (get_raw_post), opened in the editor by OpenRawPostCallback. */
    public void getPostContent(String postId) {
        // Fetches the raw post for the id given, not necessarily this post's own id;
        // OpenRawPostCallback opens the editor even when the fetch fails.
        send(outFragment.context, outFragment.forumStatus, "get_raw_post", new OpenRawPostCallback(this, outFragment, outFragment.forumStatus), postId);
    }

    public void actionCopyPost() {
        // Falls back to the application context when no fragment is set; a null content copies an
        // empty string.
        Context context = outFragment != null ? outFragment.context : TapatalkApp.getInstance();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("post", post_content == null ? "" : post_content));
        Toast.makeText(context, context.getString(R.string.copy), Toast.LENGTH_SHORT).show();
    }

    public void actionCopyPost(ThreadFragment fragment) {
        // The fragment stays set as outFragment after this call.
        outFragment = fragment;
        actionCopyPost();
    }

    public void openEditor(ThreadFragment fragment, String postId, String title, String content, String reason, boolean showReason) {
        Intent intent = new Intent(fragment.getActivity(), CreateTopicActivity.class);
        intent.putExtra("postid", postId);
        intent.putExtra("posttitle", title);
        intent.putExtra("postcontent", content);
        // 40 is both the modify type extra and the request code handed to
        // CreateTopicActivity.start.
        intent.putExtra("modifytype", 40);
        intent.putExtra("edit_reason", reason);
        intent.putExtra("show_reason", showReason);
        // Uploads are offered only when the fragment has a topic that allows them.
        intent.putExtra("canUpload", fragment.topic != null && fragment.topic.isCanUpload());
        CreateTopicActivity.start(fragment.getActivity(), intent, fragment.forumStatus, 40);
    }

    /** Report dialog: the reason typed is sent by ReportConfirmListener. */
    public void showReportDialog(Activity activity, ThreadFragment fragment, String postId) {
        EditText input = new EditText(activity);
        // The confirm listener sends the report for this post's own id; the cancel listener only
        // hides the keyboard and closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.ThreadActivity_dlgitem_report).setView(input)
                .setPositiveButton(R.string.ThreadActivity_dlgitem_report, new ReportConfirmListener(this, fragment.forumStatus, fragment, input))
                .setNegativeButton(android.R.string.cancel, new ReportCancelListener(this, fragment, input)).show();
    }

    public void actionReport(ForumStatus forumStatus) {
        EditText input = new EditText(outFragment.getActivity());
        // This variant reads the activity from outFragment, and its confirm listener sends
        // report_post itself.
        new AlertDialog.Builder(outFragment.getActivity()).setTitle(R.string.ThreadActivity_dlgitem_report).setView(input)
                .setPositiveButton(R.string.ThreadActivity_dlgitem_report, new ReportRequestListener(this, input))
                .setNegativeButton(android.R.string.cancel, new EmptyCancelListener(this)).show();
    }

    public static void handleSecondOption(PostData postData, ForumStatus forumStatus) {
        // Opens the moderation dialog that works through outFragment.
        postData.actionModify(forumStatus);
    }

    public static void handleSecondOption(PostData postData, ThreadFragment fragment, ForumStatus forumStatus) {
        // Opens the moderation dialog tied to the given fragment and its current page.
        postData.actionModify(fragment, forumStatus, fragment.getCurrentPageFragment());
    }

    /** The reply composer, opened with this post quoted. */
    public void singleActionQuote(Context context, ForumStatus forumStatus, ThreadAdapter adapter, ThreadFragment fragment) {
        // For author "bob", post 42 and content "hi" the quote is [quote name="bob"
        // post=42]hi[/quote] followed by a newline; null content quotes nothing.
        String quote = "[quote name=\"" + getRealName() + "\" post=" + postId + "]" + (post_content == null ? "" : post_content) + "[/quote]\n";
        // The topic comes from the fragment, so the fragment must hold one.
        StringUtils.openReply(fragment.context, forumStatus, fragment.topic, null, quote, 0, fragment.topic.isCanUpload());
    }

    public void actionQuote() {
        singleActionQuote(outFragment.context, outFragment.forumStatus, mAdapter, outFragment);
    }

    public void actionShare(ThreadFragment fragment) {
        // ShareLinkAction receives the link once the builder emits it and opens the share chooser.
        new ShareLinkBuilder(fragment.getActivity(), fragment.forumStatus).sharePost(fragment.topic, postId)
                .subscribe(new ShareLinkAction(fragment));
    }

    public void actionShare() {
        actionShare(outFragment);
    }

    private String postUrl(ForumStatus forumStatus) {
        // Reads the activity and topic from outFragment, which is why actionCopyUrl and
        // actionOpenPostInBrowser assign outFragment before calling it.
        return new ShareLinkBuilder(outFragment.getActivity(), forumStatus).getPostUrl(postId, outFragment.topic.getId(),
                outFragment.topic.getTitle(), outFragment.topic.getForumId(), outFragment.topic.isAnn());
    }

    public void actionCopyUrl(ThreadFragment fragment, ForumStatus forumStatus) {
        // Must come before postUrl, which reads outFragment.
        outFragment = fragment;
        ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is copied under the label "url", followed by a confirmation toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", postUrl(forumStatus)));
        Toast.makeText(fragment.context, fragment.context.getString(R.string.copy_url_msg), Toast.LENGTH_SHORT).show();
    }

    public void actionCopyUrl(ForumStatus forumStatus) {
        actionCopyUrl(outFragment, forumStatus);
    }

    public void actionOpenPostInBrowser(ThreadFragment fragment, ForumStatus forumStatus) {
        // Must come before postUrl, which reads outFragment.
        outFragment = fragment;
        UrlLauncher.openUrl(fragment.context, postUrl(forumStatus));
    }

    public void actionOpenPostInBrowser(ForumStatus forumStatus) {
        actionOpenPostInBrowser(outFragment, forumStatus);
    }

    /** The author's forum profile. */
    public void actionViewProfile(ThreadFragment fragment, ForumStatus forumStatus) {
        // The profile opens by display name (user name as fallback) and author id within the forum
        // of forumStatus.
        new OpenForumProfileBuilder(fragment.getActivity(), forumStatus.getId()).setUserName(getAuthorDisplayNameOrUserName())
                .setUserId(getAuthorId()).setForum(forumStatus.tapatalkForum).open();
    }

    public void actionViewProfile(ForumStatus forumStatus) {
        actionViewProfile(outFragment, forumStatus);
    }

    /** The PM composer, addressed to the author; it starts a conversation where the forum has them. */
    public void actionPm(ThreadFragment fragment) {
        actionPm(fragment.getActivity(), fragment.forumStatus);
    }

    public void actionPm(ForumStatus forumStatus) {
        actionPm(outFragment.getActivity(), forumStatus);
    }

    private void actionPm(Activity activity, ForumStatus forumStatus) {
        HashMap<String, Object> author = new HashMap<>();
        // The map keys are those of a received message, so the composer treats the author as the
        // sender to reply to; the subject is the post title, or empty.
        author.put("msg_from", authorName);
        author.put("msg_from_display_name", getAuthorDisplayNameOrUserName());
        author.put("msg_subject", postTitle == null ? "" : postTitle);
        CreateMessageActivity.start(activity, forumStatus.getId(), PrivateMessage.createPMBean(author, activity, null, true), null);
    }

    public void actionConvo(ThreadFragment fragment) {
        // Conversations take the same path as private messages here.
        actionPm(fragment);
    }

    public void actionConvo(ForumStatus forumStatus) {
        actionPm(forumStatus);
    }

    public void actionReport(ThreadFragment fragment, ForumStatus forumStatus) {
        // Reports this post through the dialog tied to the fragment.
        showReportDialog(fragment.getActivity(), fragment, postId);
    }

    /**
     * Handles the approve/unapprove reply. On success it flips isApprove to the opposite of its current
     * value, so the toast names the new state; otherwise the forum's error, if any, is shown.
     */
    static final class ApprovePostCallback extends EngineCallback {
        final PostData postData;
        final ThreadFragment fragment;
        final ThreadAdapter adapter;

        ApprovePostCallback(PostData postData, ThreadFragment fragment, ThreadAdapter adapter) {
            this.postData = postData;
            this.fragment = fragment;
            this.adapter = adapter;
        }

        @Override
        public final void onResponse(EngineResponse response) {
            // Runs first, so the host's progress ends on every reply, failed or not.
            this.fragment.finishHost();
            // On failure nothing changes on the post; the forum's message is shown only when it is
            // not empty.
            if (!DeletePostAction.isOk(response)) {
                if (!StringUtils.isEmpty(response.getErrorMessage()))
                    Toast.makeText(this.fragment.context, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The flag is flipped from its current value, so the toast names the state the post is
            // in now.
            if (this.postData.isApprove) {
                this.postData.isApprove = false;
                Toast.makeText(this.fragment.context, this.fragment.context.getString(R.string.post_unapprove_successful_msg), Toast.LENGTH_LONG).show();
            } else {
                this.postData.isApprove = true;
                Toast.makeText(this.fragment.context, this.fragment.context.getString(R.string.post_approve_successful_msg), Toast.LENGTH_LONG).show();
            }
            // The adapter must be non-null here, unlike the paths that use notifyAdapter.
            this.adapter.notifyDataSetChanged();
        }
    }

    static final class OpenRawPostCallback extends EngineCallback {
        final PostData postData;
        final ThreadFragment fragment;
        final ForumStatus forumStatus;

        OpenRawPostCallback(PostData postData, ThreadFragment fragment, ForumStatus forumStatus) {
            this.postData = postData;
            this.fragment = fragment;
            this.forumStatus = forumStatus;
        }

        @Override
        public final void onResponse(EngineResponse response) {
            // On failure the editor still opens, with no title and empty content.
            if (!response.isSuccess()) {
                this.fragment.finishHost();
                StringUtils.openPostEditor(this.fragment.context, this.forumStatus, this.fragment.topic,
                        null, "", 0, this.fragment.topic.isCanUpload());
            } else {
                String content = "";
                String title = "";
                // A successful reply carries a map whose title and content come as byte arrays.
                HashMap map = (HashMap) response.getResponse();
                try {
                    // The title is read as UTF-8, and the content passes through
                    // StringUtils.decodeBytes before being read as UTF-8.
                    title = new String((byte[]) map.get("post_title"), "UTF-8");
                    byte contentBytes[] = (byte[]) map.get("post_content");
                    content = new String(StringUtils.decodeBytes(contentBytes), "UTF-8");
                } catch (Exception e) {
                    // If any of that throws, both values are read again with the platform charset
                    // and only when present; a value still unread stays empty.
                    try {
                        if (map.get("post_title") != null)
                            title = new String((byte[]) map.get("post_title"));
                        if (map.get("post_content") != null)
                            content = new String((byte[]) map.get("post_content"));
                    } catch (Exception e1) {
                    }
                }
                // The editor opens before the progress ends, and the fragment is then marked as
                // loaded once.
                StringUtils.openPostEditor(this.fragment.context, this.forumStatus, this.fragment.topic, title, content, 0,
                        this.fragment.topic.isCanUpload());
                this.fragment.finishHost();
                this.fragment.loadedOnce = true;
            }
        }
    }

    static final class EditRawPostCallback extends EngineCallback {
        final PostData postData;
        final ThreadFragment fragment;

        EditRawPostCallback(PostData postData, ThreadFragment fragment) {
            this.postData = postData;
            this.fragment = fragment;
        }

        @Override
        public final void onResponse(EngineResponse response) {
            boolean showReason = false;
            if (response != null && fragment != null && fragment.forumStatus != null) {
                // Returns early without touching the fragment when it has no context.
                if (fragment.context == null) {
                    return;
                }
                HashMap map = (HashMap) response.getResponse();
                ResponseHelper responseHelper = new ResponseHelper(map);
                if (!responseHelper.getBoolean("result") || responseHelper.isError("result")) {
                    String postId = this.postData.getPostId();
                    // A post id in the reply replaces this post's own id for the editor.
                    if (map.get("post_id") != null)
                        postId = (String) map.get("post_id");
                    String title = "";
                    // The title may arrive as bytes or as a string; any other type leaves it
                    // empty.
                    if (map != null && (map.get("post_title") instanceof byte[]))
                        title = new String((byte[]) map.get("post_title"));
                    else if (map != null && (map.get("post_title") instanceof String))
                        title = (String) map.get("post_title");
                    String content;
                    // The content is decoded and read as UTF-8 first, then as plain
                    // platform-charset bytes, and is empty if both fail.
                    try {
                        byte contentBytes[] = (byte[]) map.get("post_content");
                        content = new String(StringUtils.decodeBytes(contentBytes), "UTF-8");
                    } catch (Exception e) {
                        try {
                            content = new String((byte[]) map.get("post_content"));
                        } catch (Exception e1) {
                            content = "";
                        }
                    }
                    String editReason;
                    // The edit reason is read as bytes when the key is present, otherwise empty.
                    if (map != null && map.containsKey("edit_reason"))
                        editReason = new String((byte[]) map.get("edit_reason"));
                    else
                        editReason = "";
                    // show_reason must be a Boolean when present; otherwise showReason stays
                    // false.
                    if (map != null && map.containsKey("show_reason"))
                        showReason = ((Boolean) map.get("show_reason")).booleanValue();
                    this.fragment.finishHost();
                    // The progress ends before the editor opens, with the reason and the flag that
                    // says whether to show it.
                    this.postData.openEditor(this.fragment, postId, title, content, editReason, showReason);
                } else {
                    Context context;
                    String message;
                    // The server's result_text is shown when it is not empty; otherwise the
                    // default error text for get_raw_post is used.
                    if (StringUtils.isNotEmpty(responseHelper.getString("result_text", ""))) {
                        context = TapatalkApp.getInstance().getApplicationContext();
                        message = responseHelper.getString("result_text", "");
                    } else {
                        context = TapatalkApp.getInstance().getApplicationContext();
                        message = EngineResponse.defaultErrorMsg(TapatalkApp.getInstance().getApplicationContext(), "get_raw_post", null, null);
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    // Ends the progress that actionEdit started.
                    fragment.finishHost();
                    return;
                }
            }
        }
    }

    static final class ReloadThreadCallback extends EngineCallback {
        final PostData postData;
        final ThreadFragment3 listener;
        final ThreadFragment fragment;

        ReloadThreadCallback(PostData postData, ThreadFragment3 listener, ThreadFragment fragment) {
            this.postData = postData;
            this.listener = listener;
            this.fragment = fragment;
        }

        @Override
        public final void onResponse(EngineResponse response) {
            // Reloads on any reply, success or not, but only with both a listener and a fragment
            // whose context is still set; a null listener makes the reply change nothing.
            if (listener != null && fragment != null) {
                if (fragment.context == null)
                    return;
                listener.reloadThread();
            }
        }
    }

    static final class MarkFollowedCallback implements FollowCallback {
        final PostData postData;
        final ProfilesCheckFollowBean followBean;

        MarkFollowedCallback(PostData postData, ProfilesCheckFollowBean followBean) {
            this.postData = postData;
            this.followBean = followBean;
        }

        @Override
        public final void onFollowed() {
            // Marks the author as followed and redraws through the post's own adapter, so mAdapter
            // must be set.
            followBean.setIs_following(true);
            this.postData.mAdapter.notifyDataSetChanged();
        }
    }

    static final class LikeFollowCallback implements FollowCallback {
        final PostData postData;
        final ProfilesCheckFollowBean followBean;
        final ThreadAdapter adapter;

        LikeFollowCallback(PostData postData, ProfilesCheckFollowBean followBean, ThreadAdapter adapter) {
            this.postData = postData;
            this.followBean = followBean;
            this.adapter = adapter;
        }

        @Override
        public final void onFollowed() {
            // Marks the author as followed and redraws the adapter given to addLikeUser.
            followBean.setIs_following(true);
            adapter.notifyDataSetChanged();
        }
    }

    static final class MarkFollowedInAdapterCallback implements FollowCallback {
        final PostData postData;
        final ProfilesCheckFollowBean followBean;
        final ThreadAdapter adapter;

        MarkFollowedInAdapterCallback(PostData postData, ProfilesCheckFollowBean followBean, ThreadAdapter adapter) {
            this.postData = postData;
            this.followBean = followBean;
            this.adapter = adapter;
        }

        @Override
        public final void onFollowed() {
            // Same as LikeFollowCallback: marks the bean and redraws the adapter it was given.
            followBean.setIs_following(true);
            adapter.notifyDataSetChanged();
        }
    }

    static final class MarkFollowedCallback2 implements FollowCallback {
        final PostData postData;
        final ProfilesCheckFollowBean followBean;

        MarkFollowedCallback2(PostData postData, ProfilesCheckFollowBean followBean) {
            this.postData = postData;
            this.followBean = followBean;
        }

        @Override
        public final void onFollowed() {
            // Marks the bean and redraws through mAdapter, like MarkFollowedCallback.
            followBean.setIs_following(true);
            this.postData.mAdapter.notifyDataSetChanged();
        }
    }

    static final class CopyRawOrModerateListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final String qaCopyRaw;
        final String qaEdit;
        final ForumStatus forumStatus;

        CopyRawOrModerateListener(PostData postData, String qaCopyRaw, String qaEdit, ForumStatus forumStatus) {
            this.postData = postData;
            this.qaCopyRaw = qaCopyRaw;
            this.qaEdit = qaEdit;
            this.forumStatus = forumStatus;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            // The tapped label is read back from the dialog's list and compared case-insensitively
            // with the labels given to the constructor.
            String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
            if (item.equalsIgnoreCase(qaCopyRaw)) {
                // The raw-copy label fetches the raw post through outFragment, then refreshes the
                // host; the edit label opens the moderation dialog.
                this.postData.getPostContent(this.postData.postId);
                this.postData.outFragment.refreshHost();
            } else if (item.equalsIgnoreCase(qaEdit))
                PostData.handleSecondOption(this.postData, forumStatus);
        }
    }

    static final class ReportOrModerateListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final String qaCopyRaw;
        final ThreadFragment fragment;
        final String qaEdit;
        final ForumStatus forumStatus;

        ReportOrModerateListener(PostData postData, String qaCopyRaw, ThreadFragment fragment, String qaEdit, ForumStatus forumStatus) {
            this.postData = postData;
            this.qaCopyRaw = qaCopyRaw;
            this.fragment = fragment;
            this.qaEdit = qaEdit;
            this.forumStatus = forumStatus;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            // The label held in qaCopyRaw opens the report dialog here; the edit label opens the
            // fragment's moderation dialog.
            String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
            if (item.equalsIgnoreCase(qaCopyRaw)) {
                this.postData.showReportDialog(this.fragment.getActivity(), fragment, this.postData.postId);
                fragment.refreshHost();
            } else if (item.equalsIgnoreCase(qaEdit))
                PostData.handleSecondOption(this.postData, fragment, forumStatus);
        }
    }

    static final class EmptyCancelListener implements DialogInterface.OnClickListener {
        final PostData postData;

        EmptyCancelListener(PostData postData) {
            this.postData = postData;
        }

        /**
         * The dialog closes on the button by itself, so nothing else is needed.
         */
        @Override
        public final void onClick(DialogInterface dialog, int i) {
        }
    }

    static final class ReportConfirmListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final EditText input;
        final ForumStatus forumStatus;
        final ThreadFragment fragment;

        ReportConfirmListener(PostData postData, ForumStatus forumStatus, ThreadFragment fragment, EditText input) {
            this.postData = postData;
            this.forumStatus = forumStatus;
            this.fragment = fragment;
            this.input = input;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            // The report goes out with the typed reason and this post's id, and the success toast
            // shows at once without waiting for a reply.
            DeletePostAction deletePostAction = new DeletePostAction(forumStatus, fragment.context);
            deletePostAction.report(input.getText().toString(), this.postData.postId, null);
            Toast.makeText(fragment.context, fragment.context.getString(R.string.report_successful), Toast.LENGTH_LONG).show();
            // Hiding the keyboard and dismissing may throw once the activity is gone; such errors
            // are dropped.
            try {
                KeyboardUtils.hideKeyboard(fragment.getActivity(), input);
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    static final class ReportRequestListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final EditText input;

        ReportRequestListener(PostData postData, EditText input) {
            this.postData = postData;
            this.input = input;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            ArrayList params = new ArrayList();
            params.add(this.postData.postId);
            Object reasonBytes;
            // The reason goes as platform-charset bytes, or null when the field holds no text.
            if (input.getText() != null)
                reasonBytes = input.getText().toString().getBytes();
            else
                reasonBytes = null;
            params.add(reasonBytes);
            // The host's progress ends before the request goes out.
            this.postData.outFragment.finishHost();
            // ReloadThreadCallback gets no listener or fragment here, so the reply triggers no
            // reload; the toast below shows before any reply.
            new TapatalkEngine(new ReloadThreadCallback(this.postData, null, null), this.postData.outFragment.forumStatus, this.postData.outFragment.context).request("report_post", params);
            Toast.makeText(this.postData.outFragment.getActivity(), this.postData.outFragment.getActivity().getString(R.string.report_successful), Toast.LENGTH_LONG).show();
        }
    }

    static final class ReportCancelListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final ThreadFragment fragment;
        final EditText input;

        ReportCancelListener(PostData postData, ThreadFragment fragment, EditText input) {
            this.postData = postData;
            this.fragment = fragment;
            this.input = input;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            // Errors from hiding the keyboard or dismissing are dropped, as in the confirm
            // listener.
            try {
                KeyboardUtils.hideKeyboard(fragment.context, input);
                dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    static final class OpenLinkSubscriber extends Subscriber {
        final PostData postData;
        final Context context;
        final ForumStatus forumStatus;

        OpenLinkSubscriber(PostData postData, Context context, ForumStatus forumStatus) {
            this.postData = postData;
            this.context = context;
            this.forumStatus = forumStatus;
        }

        @Override
        public final void onCompleted() {
        }

        @Override
        public final void onError(Throwable throwable) {
        }

        @Override
        public final void onNext(Object obj) {
            // The emitted value must be a String link; the loading indicator is dismissed, then
            // the link opens within outFragment's topic. Errors and completion are ignored.
            String link = (String) obj;
            Context context = this.context;
            ForumStatus forumStatus = this.forumStatus;
            Topic topic = this.postData.outFragment.topic;
            StringUtils.dismissLoading();
            LinkHandler.openLink(context, forumStatus, link, topic, this.postData);
        }
    }

    static final class ModerateListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final ForumStatus forumStatus;

        ModerateListener(PostData postData, ForumStatus forumStatus) {
            this.postData = postData;
            this.forumStatus = forumStatus;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            // Labels are rebuilt from outFragment's activity strings; they must match
            // moderateItems exactly apart from case.
            String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
            if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.QuickAction_Edit))) {
                TapatalkTracker.getInstance().trackEvent("edit");
                this.postData.actionEdit(forumStatus);
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_delete))) {
                TapatalkTracker.getInstance().trackEvent("Delete");
                this.postData.actionDelete();
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_undelete))) {
                TapatalkTracker.getInstance().trackEvent("Undelete");
                // The host refreshes before the undelete call, as it does before approve and
                // unapprove.
                this.postData.outFragment.refreshHost();
                this.postData.unDeletePost();
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_approve))) {
                TapatalkTracker.getInstance().trackEvent("Approve");
                this.postData.outFragment.refreshHost();
                this.postData.approvePost(true);
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ThreadActivity_dlgitem_unapprove))) {
                TapatalkTracker.getInstance().trackEvent("Unapprove");
                this.postData.outFragment.refreshHost();
                this.postData.approvePost(false);
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.ban) + " " + this.postData.getRealName())) {
                TapatalkTracker.getInstance().trackEvent("Spam");
                Intent intent = new Intent(this.postData.outFragment.getActivity(), BanUserActivity.class);
                intent.putExtra("username", this.postData.getRealName());
                intent.putExtra("tapatalk_forum_id", forumStatus.getId());
                // The current ban state goes along, so the ban screen can offer ban or lift.
                intent.putExtra("isBan", this.postData.isBan);
                this.postData.outFragment.getActivity().startActivity(intent);
            } else if (item.equalsIgnoreCase(this.postData.outFragment.getActivity().getString(R.string.move))) {
                TapatalkTracker.getInstance().trackEvent("Move");
                // Every SMF variant moves the post directly; other forums open ModerateActivity
                // with action 3, the serialized post and the topic, and expect a result for
                // request code 901.
                if (forumStatus.isSMF() || forumStatus.isSMF1() || forumStatus.isSMF2()) {
                    this.postData.movePost();
                    return;
                }
                Intent intent = new Intent(this.postData.outFragment.getActivity(), ModerateActivity.class);
                intent.putExtra("tapatalk_forum_id", forumStatus.getId());
                intent.putExtra("select_forum_action", 3);
                intent.putExtra("post", this.postData);
                intent.putExtra("topic", this.postData.outFragment.topic);
                this.postData.outFragment.getActivity().startActivityForResult(intent, 901);
            }
        }
    }

    static final class FragmentModerateListener implements DialogInterface.OnClickListener {
        final PostData postData;
        final ForumStatus forumStatus;
        final ThreadFragment fragment;
        final ThreadFragment3 listener;

        FragmentModerateListener(PostData postData, ForumStatus forumStatus, ThreadFragment fragment, ThreadFragment3 listener) {
            this.postData = postData;
            this.forumStatus = forumStatus;
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public final void onClick(DialogInterface dialog, int i) {
            boolean isOwnPost = false;
            // A post counts as the user's own when either its display name or its user name equals
            // the current forum user name.
            if (postData.authorDisplayName != null && postData.authorDisplayName.equals(forumStatus.getCurrentUserName()) || postData.authorName != null && postData.authorName.equals(forumStatus.getCurrentUserName()))
                isOwnPost = true;
            String item = (String) ((AlertDialog) dialog).getListView().getItemAtPosition(i);
            if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.QuickAction_Edit))) {
                TapatalkTracker.getInstance().trackEvent("edit");
                this.postData.actionEdit(fragment, forumStatus);
            } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_delete))) {
                TapatalkTracker.getInstance().trackEvent("Delete");
                this.postData.actionDelete(fragment, listener);
            } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_undelete))) {
                TapatalkTracker.getInstance().trackEvent("Undelete");
                fragment.refreshHost();
                PostData.unDeletePost(this.postData, fragment, listener);
            } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_approve))) {
                TapatalkTracker.getInstance().trackEvent("Approve");
                fragment.refreshHost();
                // The adapter comes from the page listener, so the listener must be non-null for
                // approve and unapprove.
                this.postData.approvePost(true, fragment, listener.getAdapter());
            } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ThreadActivity_dlgitem_unapprove))) {
                TapatalkTracker.getInstance().trackEvent("Unapprove");
                fragment.refreshHost();
                this.postData.approvePost(false, fragment, listener.getAdapter());
            } else if (!isOwnPost && item.equalsIgnoreCase(fragment.getActivity().getString(R.string.ban) + " " + this.postData.getRealName())) {
                TapatalkTracker.getInstance().trackEvent("Spam");
                Intent intent = new Intent(fragment.getActivity(), BanUserActivity.class);
                intent.putExtra("username", this.postData.getRealName());
                intent.putExtra("tapatalk_forum_id", forumStatus.getId());
                intent.putExtra("isBan", this.postData.isBan);
                fragment.getActivity().startActivity(intent);
            } else if (item.equalsIgnoreCase(fragment.getActivity().getString(R.string.move))) {
                TapatalkTracker.getInstance().trackEvent("Move");
                // Same rule as ModerateListener: SMF forums move directly, others pick a target in
                // ModerateActivity.
                if (forumStatus.isSMF() || forumStatus.isSMF1() || forumStatus.isSMF2()) {
                    this.postData.movePost(fragment);
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(), ModerateActivity.class);
                intent.putExtra("tapatalk_forum_id", forumStatus.getId());
                intent.putExtra("select_forum_action", 3);
                intent.putExtra("post", this.postData);
                intent.putExtra("topic", fragment.topic);
                fragment.getActivity().startActivityForResult(intent, 901);
            }
        }
    }

    static final class FollowedByIdCallback implements FollowCallback {
        final PostData postData;

        FollowedByIdCallback(PostData postData) {
            this.postData = postData;
        }

        @Override
        public final void onFollowed() {
            // Looks up the follow state by author id in the adapter's map; when the author has no
            // entry nothing changes and no redraw happens.
            ProfilesCheckFollowBean followBean = this.postData.mAdapter.getFollowBeans().get(this.postData.getAuthorId());
            if (followBean != null) {
                followBean.setIs_following(true);
                this.postData.mAdapter.notifyDataSetChanged();
            }
        }
    }

    static final class PostDataAdapterRunnable implements Runnable {
        private PostData mPostData;
        private ThreadAdapter adapter;
        PostDataAdapterRunnable(PostData postData, ThreadAdapter adapter) {
            mPostData = postData;
            this.adapter = adapter;
        }
        @Override
        public final void run() {
            // Only redraws the adapter it was given; the post is kept but not read.
            adapter.notifyDataSetChanged();
        }
    }

    static final class PostDataFollowCallback implements FollowCallback {
        private ThreadAdapter adapter;
        private PostData mPostData;
        PostDataFollowCallback(PostData postData, ThreadAdapter adapter) {
            mPostData = postData;
            this.adapter = adapter;
        }

        @Override
        public final void onFollowed() {
            // Same lookup as FollowedByIdCallback, but through the adapter passed in instead of
            // mAdapter.
            ProfilesCheckFollowBean bean = adapter.getFollowBeans().get(mPostData.getAuthorId());
            if(bean != null) {
                bean.setIs_following(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    static final class PostDataRefreshRunnable implements Runnable {
        private PostData mPostData;
        PostDataRefreshRunnable(PostData postData) {
            mPostData = postData;
        }
        @Override
        public final void run() {
            // Redraws through the post's mAdapter, which must be set when this runs.
            mPostData.mAdapter.notifyDataSetChanged();
        }
    }
}
