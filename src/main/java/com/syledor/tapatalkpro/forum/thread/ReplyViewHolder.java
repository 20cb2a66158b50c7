/*
 * Shows the quick-reply row under a thread: the current user's avatar and name, then either the
 * reply region or a hint explaining why replying is unavailable. While busy, a loading view takes
 * the send button's place. bindReply sets all of this from the ForumStatus and the Topic on every
 * bind.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

final class ReplyViewHolder extends RecyclerView.ViewHolder {

    private boolean darkTheme;

    private ImageView avatarView;
    private TextView authorNameText;
    private View loadingView;

    private View replyRegion;
    private TextView loginTipText;
    private ImageView sendButton;
    EditText replyEditText;

    ReplyViewHolder(View itemView, final ThreadListener listener) {
        super(itemView);

        avatarView = (ImageView) itemView.findViewById(R.id.icon_lay);
        replyRegion = itemView.findViewById(R.id.reply_region);
        loginTipText = (TextView) itemView.findViewById(R.id.login_tip);
        sendButton = (ImageView) itemView.findViewById(R.id.send);
        replyEditText = (EditText) itemView.findViewById(R.id.reply_edit_text);

        authorNameText = (TextView) itemView.findViewById(R.id.post_author_name);
        loadingView = itemView.findViewById(R.id.loading);

        // darkTheme keeps isLightTheme's result as it is. It selects default_avatar when true and
        // default_avatar_dark when false.
        darkTheme = ThemeSettings.isLightTheme(itemView.getContext());

        // Click handlers are attached only when the listener is a ThreadNotifier.
        if (listener instanceof ThreadNotifier) {
            loginTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText = replyEditText;
                }
            });
        }
    }

    /**
     * Bind reply view.
     *
     * @param status  Forum status
     * @param topic   Topic that will reply to
     * @param loading {@code true} to display loading effect, {@code false} otherwise
     */
    final void bindReply(ForumStatus status, Topic topic, boolean loading) {
        // The avatar load is keyed by forum id and user id as well as the URL, with the
        // theme-chosen placeholder.
        AvatarHelper.loadAvatarFromUrl(status.getId(), status.getUserId(), status.getAvatarUrl(), avatarView, darkTheme ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
        authorNameText.setText(status.getCurrentUserName());

        // The reply region needs both a logged-in user and reply permission on the topic;
        // otherwise the hint view shows.
        if (status.isLogin() && topic.isCanReply()) {
            replyRegion.setVisibility(View.VISIBLE);
            loginTipText.setVisibility(View.GONE);
        } else {
            replyRegion.setVisibility(View.GONE);
            loginTipText.setVisibility(View.VISIBLE);

            if (!topic.isCanReply()) {
                loginTipText.setHint(itemView.getContext().getString(R.string.no_permission_to_reply));
            }

            // This check runs after the permission check, so a guest in a topic that forbids
            // replies sees the guest hint, which overwrites the no-permission one.
            if (!status.isLogin()) {
                loginTipText.setHint(itemView.getContext().getString(R.string.guestreplyhit));
            }
        }

        // While loading, the send button is gone and the loading view shows, so send cannot be
        // tapped until loading is false again.
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }
}
