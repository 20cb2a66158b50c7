/*
 * Drives the conversation screen's RecyclerView from one flat data list that mixes the title
 * string, the participants list as a single item, ConversationData messages and a
 * "tapatalk_loading" marker. getItemViewType sorts items into type 1 (title), 2 (participants) or
 * 0 (message) and leaves the rest to FeedBaseAdapter; onCreateViewHolder and onBindViewHolder
 * follow the same mapping. setTitle, setConversations and setParticipants each rebuild the list
 * through refreshItems, which adds the headers only when startPage is 0. showLoading and
 * hideLoading edit the marker in place, and loadingShown lets later rebuilds keep it.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.post.builder.PostContentBuilder;
import com.syledor.tapatalkpro.bean.Attachment;
import com.syledor.tapatalkpro.bean.AttachmentViewFactory;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Participant;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.directory.feed.FeedBaseAdapter;
import com.syledor.tapatalkpro.directory.feed.LoadMoreViewHolder;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.TimeFormatter;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConversationAdapter extends FeedBaseAdapter {

    private String title = "";
    private HashMap<String, ProfilesCheckFollowBean> followStatusMap = new HashMap<>();

    /**
     * Package-private so ConversationCleanupTask can walk and clear it directly; setConversations
     * fills it as a copy, not as the caller's list.
     */
    ArrayList<ConversationData> conversations;
    /**
     * The list object itself is put into the data list as one item, so the authors row sees later
     * changes to its contents on its next bind.
     */
    private ArrayList<Participant> participants;
    private boolean canReply = true;
    private ConversationClickListener listener;
    private boolean isRefreshing = false;
    /**
     * A value of 0 marks the first page: it decides whether the title and participant headers are
     * present, and it is added to every floor number.
     */
    private int startPage = 0;
    /**
     * True while the loading marker belongs in the list; refreshItems re-inserts it, and
     * enableLoadMore and disableLoadMore do nothing while it is set.
     */
    private boolean loadingShown = false;

    public ConversationAdapter(Activity activity, ForumStatus forumStatus, ConversationClickListener listener) {
        super(activity, forumStatus);
        this.listener = listener;
        conversations = new ArrayList<>();
        participants = new ArrayList<>();
    }

    @Override
    public final int getItemViewType(int position) {
        Object item = getItem(position);
        // The title row is recognised by String equality with the current title, and that test
        // runs before the ArrayList and ConversationData tests.
        if (item.equals(title)) {
            return 1;
        } else if (item instanceof ArrayList) {
            return 2;
        } else if (item instanceof ConversationData) {
            return 0;
        } else {
            // Other items, such as the "tapatalk_loading" marker, are typed by FeedBaseAdapter.
            return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConversationViewHolder) {
            ((ConversationViewHolder) holder).title.setText(title);
        } else if (holder instanceof AuthorsViewHolder) {
            AuthorsViewHolder authorsViewHolder = (AuthorsViewHolder) holder;
            // An empty participant list hides the whole row; chips already added stay in the
            // layout until a later bind.
            if (StringUtils.isEmpty(participants)) {
                authorsViewHolder.flowLayout.setVisibility(View.GONE);
            } else {
                authorsViewHolder.flowLayout.setVisibility(View.VISIBLE);
                Context context = authorsViewHolder.itemView.getContext();
                int defaultAvatar = ThemeSettings.isLightTheme(context) ? R.drawable.default_avatar : R.drawable.default_avatar_dark;
                // Walks backwards so that removing by index does not shift chips not yet visited.
                // Each chip whose tagged Participant is no longer in the adapter's list leaves the
                // layout and both holder lists; matching uses Participant.equals through contains.
                for (int i = authorsViewHolder.participantViews.size() - 1; i >= 0; i--) {
                    View chip = authorsViewHolder.participantViews.get(i);
                    if (!participants.contains(chip.getTag())) {
                        authorsViewHolder.flowLayout.removeView(chip);
                        authorsViewHolder.participantViews.remove(i);
                        authorsViewHolder.participants.remove(chip.getTag());
                    }
                }
                // A chip is inflated only for a participant the holder does not already show, and
                // new chips go at the end. Example: shown [A, B] with new list [B, C] removes A
                // above and appends C, giving [B, C].
                for (Participant p : participants) {
                    if (!authorsViewHolder.participants.contains(p)) {
                        authorsViewHolder.participants.add(p);
                        ViewGroup authorItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.autocomplete_msgview, authorsViewHolder.flowLayout, false);
                        TextView name = authorItem.findViewById(R.id.name);
                        name.setText(p.getUserName());
                        ImageView imageView = authorItem.findViewById(R.id.imageview);
                        AvatarHelper.loadAvatarFromUrl(this.forumStatus.getId(), p.getUserId(), p.getIcon_url(), imageView, defaultAvatar);
                        // The tag carries the Participant that the removal loop compares and that
                        // AuthorsViewHolder.onClick passes to the listener.
                        authorItem.setTag(p);
                        authorsViewHolder.flowLayout.addView(authorItem);
                        authorsViewHolder.participantViews.add(authorItem);
                        authorItem.setOnClickListener(authorsViewHolder);
                    }
                }
            }
        } else if (holder instanceof ThreadItemViewHolder) {
            ThreadItemViewHolder threadItemHolder = (ThreadItemViewHolder) holder;
            // This holder is created only for type 0, which getItemViewType gives only to
            // ConversationData.
            ConversationData bean = (ConversationData) getItem(position);
            Context context = threadItemHolder.itemView.getContext();
            threadItemHolder.quoteIcon.setVisibility(View.VISIBLE);
            // A timestamp of 0 counts as unset, and the post_time string is parsed instead.
            if (bean.getTimestamp() != 0)
                threadItemHolder.replyTime.setText(TimeFormatter.formatTime(context, bean.getTimestamp()));
            else
                threadItemHolder.replyTime.setText(TimeFormatter.formatTime(context, StringUtils.parseTimestamp(bean.getPost_time())));
            // A message with no participant gets a placeholder with the localized no-participant
            // name and no icon. It is saved on the bean, so later binds skip this branch and
            // author clicks in ThreadItemViewHolder receive a non-null participant.
            if (bean.getParticipant() == null) {
                Participant a = new Participant();
                a.setIcon(null);
                a.setIcon_url(null);
                a.setUserName(context.getResources().getString(R.string.conversation_no_participant_name));
                threadItemHolder.authorName.setText(a.getUserName());
                loadAvatar((Activity) context, threadItemHolder.avatar, a);
                bean.setParticipant(a);
            } else {
                Participant participant = bean.getParticipant();
                threadItemHolder.authorName.setText(participant.getUserName());
                loadAvatar((Activity) context, threadItemHolder.avatar, participant);
            }
            // Counts from 1 after the headers, offset by startPage, minus one while the loading
            // marker sits above the messages. First page, no marker: position 2 gives 3 - 2 + 0 -
            // 0 = 1, shown as #1. startPage 20 with the marker at index 0: position 1 gives 2 - 0
            // + 20 - 1 = 21.
            threadItemHolder.floorNumber.setText(String.valueOf("#" + ((position + 1) - getHeaderCount() + startPage - (loadingShown ? 1 : 0))));
            threadItemHolder.topicTitle.setVisibility(View.GONE);
            threadItemHolder.tapatalkIcon.setVisibility(View.GONE);
            // The post body is built once and cached on the bean, so later rebinds reuse the same
            // views; buildViews receives the position from this first bind.
            if (bean.getPostContent() == null) {
                bean.setPostContent(new LinearLayout(context));
                bean.getPostContent().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                bean.getPostContent().setOrientation(LinearLayout.VERTICAL);

                PostContentBuilder postContentBuilder = new PostContentBuilder((BaseActivity) context, forumStatus);
                View[] views = postContentBuilder.buildViews(bean.getPosts(), bean, position, false);
                if (views != null && views.length > 0) {
                    for (View v : views) {
                        if (v != null)
                            bean.getPostContent().addView(v);
                    }
                }
                // Bottom attachments are rendered into their own vertical layout and handed to the
                // bean with setAttachLay, and only during this first build.
                if (!StringUtils.isEmpty(bean.getBottomAttachments())) {
                    LinearLayout attachLayout = new LinearLayout(context);
                    attachLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    attachLayout.setOrientation(LinearLayout.VERTICAL);
                    for (Attachment attach : bean.getBottomAttachments()) {
                        attachLayout.addView(new AttachmentViewFactory().createView((Activity) context, forumStatus, attach, bean));
                    }
                    bean.setAttachLay(attachLayout);
                }
            }
            // A cached view can have only one parent, and a recycled holder may still hold it, so
            // it is detached from its old parent before being added here; otherwise addView throws
            // IllegalStateException. The old parent is cast to LinearLayout, which matches the
            // containers this method adds to.
            threadItemHolder.attachContainer.removeAllViews();
            if (bean.getAttach() != null && bean.getAttach().getChildCount() > 0) {
                if (bean.getAttach().getParent() != null)
                    ((LinearLayout) bean.getAttach().getParent()).removeView(bean.getAttach());
                threadItemHolder.attachContainer.addView(bean.getAttach());
            }
            threadItemHolder.postContent.removeAllViews();
            if (bean.getPostContent().getParent() != null)
                ((LinearLayout) bean.getPostContent().getParent()).removeView(bean.getPostContent());
            threadItemHolder.postContent.addView(bean.getPostContent());

            StringUtils.checkStatus();
            threadItemHolder.vipIcon.setVisibility(View.GONE);

            threadItemHolder.tapatalkIcon.setVisibility(View.GONE);
            if (bean.isIs_online()) {
                threadItemHolder.onlineStatus.setVisibility(View.VISIBLE);
                threadItemHolder.onlineStatus.setImageResource(R.drawable.online);
            } else {
                threadItemHolder.onlineStatus.setVisibility(View.GONE);
            }

            // The quote button needs both the forum's PM permission and canReply; this overrides
            // the VISIBLE set at the top of the bind.
            if (forumStatus.isCanSendPm() && canReply) {
                threadItemHolder.quoteIcon.setVisibility(View.VISIBLE);
            } else {
                threadItemHolder.quoteIcon.setVisibility(View.GONE);
            }

            // Any other identity hides both logos.
            switch (bean.getUserIdentity()) {
                case "admin":
                    threadItemHolder.moderatorLogo.setVisibility(View.GONE);
                    threadItemHolder.adminLogo.setVisibility(View.VISIBLE);
                    break;
                case "mod":
                    threadItemHolder.moderatorLogo.setVisibility(View.VISIBLE);
                    threadItemHolder.adminLogo.setVisibility(View.GONE);
                    break;
                case "normal":
                    threadItemHolder.adminLogo.setVisibility(View.GONE);
                    threadItemHolder.moderatorLogo.setVisibility(View.GONE);
                    break;
                default:
                    threadItemHolder.adminLogo.setVisibility(View.GONE);
                    threadItemHolder.moderatorLogo.setVisibility(View.GONE);
                    break;
            }
        } else super.onBindViewHolder(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view type numbers must match those returned by getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_title_layout, parent, false);
            return new ConversationViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_authors_layout, parent, false);
            return new AuthorsViewHolder(view, listener);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.threaditem, parent, false);
            return new ThreadItemViewHolder(v, listener);
        } else {
            RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Load-more holders from the base class get the theme's background color.
            if (viewHolder instanceof LoadMoreViewHolder) {
                viewHolder.itemView.setBackgroundColor(ThemeColorUtils.getBackgroundColor(parent.getContext()));
            }
            return viewHolder;
        }
    }

    /**
     * Hides the avatar view when the avatar setting is off. Otherwise it loads the participant's
     * icon for this forum, falling back to the light or dark default drawable according to the
     * theme.
     */
    private void loadAvatar(Activity activity, ImageView imageView, Participant participant) {
        if (ThemeSettings.isShowAvatar(activity)) {
            imageView.setVisibility(View.VISIBLE);
            AvatarHelper.loadAvatarFromUrl(
                    this.forumStatus.getId(),
                    participant.getUserId(),
                    participant.getIcon_url(),
                    imageView,
                    ThemeSettings.isLightTheme(activity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark
            );
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    // Title and participant header rows are only shown on the first page
    private void refreshItems() {
        // With no conversations no headers or items are added, but a shown loading row is kept.
        // It rebuilds the data list without notifying the adapter.
        ArrayList newStore = new ArrayList();
        if (conversations.size() > 0) {
            if (isFirstPage()) {
                newStore.add(title);
                newStore.add(participants);
            }
            newStore.addAll(conversations);
        }
        // Example: a first page with three messages gives [title, participants, marker, m1, m2,
        // m3]. With no messages the list is just [marker], since min(2, 0) is 0.
        if (loadingShown)
            newStore.add(Math.min(getHeaderCount(), newStore.size()), "tapatalk_loading");
        // The list returned by getDataList is emptied and refilled in place rather than replaced.
        getDataList().clear();
        getDataList().addAll(newStore);
    }

    /**
     * The two header rows exist only on the first page; showLoading and the floor number both
     * depend on this count.
     */
    private int getHeaderCount() {
        if (isFirstPage()) return 2;
        return 0;
    }

    private boolean isFirstPage() {
        return startPage == 0;
    }

    public final void setTitle(String title) {
        this.title = title;
        refreshItems();
    }

    /**
     * Copies the given messages into the adapter's own list; null leaves it empty.
     */
    public final void setConversations(ArrayList<ConversationData> conversations) {
        this.conversations.clear();
        if (conversations != null)
            this.conversations.addAll(conversations);
        refreshItems();
    }

    public final void setFollowStatusMap(HashMap<String, ProfilesCheckFollowBean> followStatusMap) {
        this.followStatusMap = followStatusMap;
    }

    /**
     * Same copy rule as setConversations; the list object placed in the data list stays the same
     * across calls.
     */
    public final void setParticipants(ArrayList<Participant> participants) {
        this.participants.clear();
        if (participants != null)
            this.participants.addAll(participants);
        refreshItems();
    }

    /**
     * Read only while binding message rows, so rows already on screen keep their quote button
     * until they are rebound.
     */
    public final void setCanReply(boolean canReply) {
        this.canReply = canReply;
    }

    /**
     * The loading row goes right after the headers, at index 2 on the first page (or the end of a
     * shorter list) and 0 otherwise.
     * If the targeted notify throws, a full refresh is used.
     */
    public final void showLoading() {
        // A marker already present makes this a no-op, so repeated calls never add a second one.
        // loadingShown is set first, so any later refreshItems keeps the marker.
        if (!getDataList().contains("tapatalk_loading")) {
            loadingShown = true;
            int index = Math.min(getHeaderCount(), getDataList().size());
            getDataList().add(index, "tapatalk_loading");
            try {
                notifyItemInserted(index);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    public final void hideLoading() {
        // Needs both the marker and the flag; only the first marker found by indexOf is removed.
        if (getDataList().contains("tapatalk_loading") && loadingShown) {
            loadingShown = false;
            int index = getDataList().indexOf("tapatalk_loading");
            getDataList().remove(index);
            try {
                notifyItemRemoved(index);
            } catch (Exception e) {
                notifyDataSetChanged();
            }
        }
    }

    public final void enableLoadMore() {
        // While the loading marker is shown, the base class's load-more item is neither added nor
        // removed.
        if (!loadingShown)
            super.addLoadMoreItem();
    }

    public final void disableLoadMore() {
        if (!loadingShown)
            super.removeLoadMoreItem();
    }

    /**
     * Changes no rows by itself. The new page affects header placement only at the next
     * refreshItems and floor numbers only at the next bind, so set it before the setters that
     * rebuild the list.
     */
    public final void setStartPage(int startPage) {
        this.startPage = startPage;
    }
}
