/*
 * A reply bar for conversation details. The constructor inflates its layout into this view, finds
 * the text field, the expand and send icons, the progress bar and the bar container, and gives the
 * icons and the bar a background chosen by theme. Callers reach those child views through the
 * getters, read the typed text with getEditText, and can store a ConversationInviteListener
 * through the setter pair.
 */
package com.syledor.tapatalkpro.forum.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.tapatalk.outlawstarnexus.R;

public class ConversationDetailReplyView extends RelativeLayout implements View.OnClickListener{
    private EditText editContent;
    private ImageView showAll;
    private ImageView ivReply;
    private Context context;
    private ProgressBar progressBar;
    private LayoutInflater inflater;

    /**
     * Becomes true at the end of the constructor; until then getEditText returns an empty string.
     */
    private boolean initialized = false;
    private View rootView;
    private RelativeLayout quickBar;
    private ConversationInviteListener replyListener;
    public ConversationDetailReplyView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (!initialized) {
            inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this as root attaches the layout's children directly under this
            // RelativeLayout, so findViewById on rootView or on this finds them, which the
            // quickbar lookup relies on.
            rootView = inflater.inflate(R.layout.conversationdetailreplyview, this);
            editContent = (EditText) rootView.findViewById(R.id.quickqeply);
            quickBar = (RelativeLayout)findViewById(R.id.quickbar);

            showAll = (ImageView) rootView.findViewById(R.id.sendimage_icon);
            // Both icons register this view as their click listener, so taps on either reach
            // onClick.
            showAll.setOnClickListener(this);
            ivReply = (ImageView) rootView.findViewById(R.id.reply);
            ivReply.setOnClickListener(this);
            progressBar = (ProgressBar) rootView.findViewById(R.id.loading);

            // Each background is chosen by ThemeColorUtils between a light drawable and its _dark
            // counterpart, using this view's context.
            showAll.setBackgroundResource(ThemeColorUtils.pickIntByTheme(this.context, R.drawable.menu_expand, R.drawable.menu_expand_dark));
            ivReply.setBackgroundResource(ThemeColorUtils.pickIntByTheme(this.context, R.drawable.menu_send, R.drawable.menu_send_dark));
            quickBar.setBackgroundResource(ThemeColorUtils.pickIntByTheme(this.context, R.drawable.thread_bottom_background, R.drawable.thread_bottom_background_dark));
            initialized = true;
        }
    }
    public EditText getEditContent() {
        return editContent;
    }
    /**
     * Returns the field's current text as a String, or an empty string if initialization has not
     * finished.
     */
    public String getEditText() {
        if(!initialized)
            return "";
        String text = editContent.getText().toString();
        if (text == null) {
            return "";
        } else {
            return text;
        }
    }
    public ImageView getIvReply() {
        return ivReply;
    }
    public ConversationInviteListener getOnConversationDetailReplyListener() {
        return replyListener;
    }
    public ProgressBar getProgressBar() {
        return progressBar;
    }
    public ImageView getShowAll() {
        return showAll;
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * The setters only replace the stored reference; a view passed in is not registered for
     * clicks, themed or attached here, yet getEditText reads from whatever field is stored.
     */
    public void setEditContent(EditText editView) {
        this.editContent = editView;
    }
    public void setIvReply(ImageView ivReply) {
        this.ivReply = ivReply;
    }

    public void setOnConversationDetailReplyListener(ConversationInviteListener onReplyListener1) {
        this.replyListener = onReplyListener1;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    public void setShowAll(ImageView showAll) {
        this.showAll = showAll;
    }
}
