/*
 * Renders one poll option: a radio button or a check box, the option text in a one-line or a
 * multi-line view, and a progress bar with a percentage and vote count. bindOption reads the
 * shared tints and the canVote and canRevote flags from the owning PollAdapter. It reports each
 * row tap to a PollOptionListener along with the checked state the tap asks for.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syledor.base.BaseActivity;
import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.VoteOption;
import com.tapatalk.outlawstarnexus.R;

import java.text.DecimalFormat;

final class PollOptionViewHolder extends RecyclerView.ViewHolder {

    final PollAdapter owner;

    private BaseActivity activityRef;

    private AppCompatRadioButton radioButton;
    AppCompatCheckBox checkBox;
    TextView singleLineText;
    TextView multiLineText;
    ProgressBar progressBar;
    private TextView countText;

    public PollOptionViewHolder(PollAdapter owner, final View itemView) {
        super(itemView);
        this.owner = owner;

        // The context is cast to BaseActivity, so the holder needs an activity of that class. Its
        // subtype later decides the check tint.
        activityRef = (BaseActivity) itemView.getContext();

        radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rb_poll_option);
        checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_poll_option);
        singleLineText = (TextView) itemView.findViewById(R.id.tv_poll_text_singleline);
        multiLineText = (TextView) itemView.findViewById(R.id.tv_poll_text);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        countText = (TextView) itemView.findViewById(R.id.tv_poll_count);
    }

    @SuppressLint("RestrictedApi")
    final void bindOption(final PollOptionListener listener, final VoteOption option, int totalVotes, final int maxOptions, boolean pollExpired, boolean noVotesCast) {
        // Results stay hidden only while the user has not voted and the poll is still open. After
        // a vote, or once the poll expires, the bar and count show.
        if (noVotesCast && !pollExpired) {
            progressBar.setVisibility(View.GONE);
            countText.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            countText.setVisibility(View.VISIBLE);
        }

        // A BaseActivity2 gets the forum-theme check tint; any other BaseActivity gets the blue
        // one.
        ColorStateList checkTint = activityRef instanceof BaseActivity2 ? owner.defaultCheckTint : owner.blueCheckTint;

        // The grey disabled tint applies when the poll has expired, or when the user has voted and
        // may not revote.
        if (pollExpired || (!owner.canRevote && !noVotesCast)) {
            checkTint = owner.disabledCheckTint;
        }

        radioButton.setSupportButtonTintList(checkTint);
        checkBox.setSupportButtonTintList(checkTint);

        ColorStateList diffTint;

        if (option.isSelected()) {
            radioButton.setChecked(true);
            checkBox.setChecked(true);

            diffTint = owner.selectedBarTint;
        } else {
            radioButton.setChecked(false);
            checkBox.setChecked(false);

            diffTint = owner.unselectedTextTint;
        }

        // These tint setters exist only from API 21, so older devices keep the bar's default
        // colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setProgressBackgroundTintList(owner.barBackgroundTint);
            progressBar.setProgressTintList(diffTint);
        }

        double percentage;

        int voteCount = option.getVoteCount();

        // With no votes at all, the percentage is set to zero, which avoids dividing by zero.
        if (totalVotes == 0) {
            percentage = 0.0;
        } else {
            percentage = (double) voteCount / (double) totalVotes;
        }

        StringBuilder builder = new StringBuilder();

        // Example: 3 of 8 votes gives 0.375, shown as "37.5%(3)". A count of 12,345 shows "12k",
        // because integer division by 1000 truncates it to 12 before formatting.
        builder.append(new DecimalFormat("0.##%").format(percentage));
        builder.append("(");
        if (voteCount >= 10000) {
            builder.append(new DecimalFormat("#k").format(voteCount / 1000));
        } else {
            builder.append(voteCount);
        }
        builder.append(")");

        countText.setText(builder);

        // The fraction is scaled by 10000, so 0.375 becomes 3750 and a 100% option reaches 10000.
        progressBar.setProgress((int) (percentage * 10000));

        // Both controls are hidden when the poll has expired, voting is not allowed, or the user
        // has already voted and may not revote.
        final boolean hideSelectors = pollExpired || !owner.canVote || (!owner.canRevote && !noVotesCast);
        if (hideSelectors) {
            radioButton.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else if (maxOptions > 1) {
            // INVISIBLE instead of GONE keeps the unused control's space, so rows keep the same
            // layout for either control type.
            radioButton.setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            radioButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
        }
        // The radio button is left disabled on every bind; its checked state only mirrors
        // option.isSelected.
        radioButton.setEnabled(false);

        singleLineText.setText(option.getText());
        multiLineText.setText(option.getText());

        // Posting defers the choice until after layout, when getLineCount reflects the new text.
        // The single-line view is used only when the text fits one line and the progress bar is
        // not visible.
        singleLineText.post(new Runnable() {
            @Override
            public void run() {
                if (hideSelectors) {
                    singleLineText.setVisibility(View.INVISIBLE);
                    multiLineText.setVisibility(View.VISIBLE);
                } else {
                    if (singleLineText.getLineCount() == 1 && progressBar.getVisibility() != View.VISIBLE) {
                        singleLineText.setVisibility(View.VISIBLE);
                        multiLineText.setVisibility(View.INVISIBLE);
                    } else {
                        singleLineText.setVisibility(View.INVISIBLE);
                        multiLineText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For multi-choice, the request is the opposite of the box's current state; a
                // single-choice tap always asks to check. The position is read at click time, so
                // it stays correct after items move.
                boolean checked = maxOptions > 1 ? !checkBox.isChecked() : true;

                if (listener != null) {
                    listener.onOptionClick(option, getAdapterPosition(), checked);
                }
            }
        });
    }
}
