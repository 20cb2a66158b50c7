/*
 * Drives a poll list made of a title row, one row per VoteOption and a closing tip row; each row
 * type is bound by its own view holder. setPoll rebuilds the items and derives the shared state
 * that option rows read: total votes, preselected positions, expiry and vote permissions.
 * selectOption changes that state in place as the user taps, adjusting option vote counts and the
 * total so percentages update at once. The colour state lists built in the constructor are read
 * directly by PollOptionViewHolder through its owner reference.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.Poll;
import com.syledor.tapatalkpro.bean.VoteOption;
import com.syledor.tapatalkpro.directory.feed.BaseFeedAdapter;
import com.syledor.tapatalkpro.forum.ForumHelper;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PollAdapter extends BaseFeedAdapter {
    /**
     * view types
     */
    private static final int VIEW_TYPE_POLL_TITLE = 0;
    private static final int VIEW_TYPE_POLL_OPTION = 1;
    private static final int VIEW_TYPE_POLL_TIP = 2;

    /**
     * util tags
     */
    private static final String THREAD_POLL_TIP_TAG = "THREAD_POLL_TIP_TAG";
    /**
     * These marker strings sit in the item list beside the VoteOption objects, the title first and
     * the tip last. getItemViewType tells rows apart by comparing each item to them with equals.
     */
    private static final String THREAD_POLL_TITLE_TAG = "THREAD_POLL_TITLE_TAG";

    /**
     * poll options listener
     */
    private PollOptionListener optionListener;

    /**
     * data and view states
     */
    private Poll poll;
    /**
     * Holds adapter positions, not option indices. Because the title marker occupies index 0, the
     * first option is position 1.
     */
    private List<Integer> selectedPositions;
    /**
     * Derived in setPoll. Option rows receive maxOptions, totalVotes, pollExpired and noVotesCast
     * as bindOption arguments, and read canVote and canRevote straight from this adapter.
     */
    public int maxOptions;
    public int totalVotes;
    public boolean pollExpired;
    public boolean canRevote;
    public boolean canVote;
    public boolean noVotesCast;
    public boolean openEndedDuration;

    /**
     * poll deadline time
     */
    private long deadline;

    /**
     * poll view colors
     */
    private boolean nightMode;
    /**
     * Built once in the constructor and shared by every option row. The check tints map the
     * unchecked and checked states to two colours. The last three use a single empty state set, so
     * they give the same colour in every state.
     */
    ColorStateList defaultCheckTint;
    ColorStateList blueCheckTint;
    ColorStateList disabledCheckTint;
    ColorStateList selectedBarTint;
    ColorStateList unselectedTextTint;
    ColorStateList barBackgroundTint;

    public PollAdapter(Activity activity, long deadline, Poll poll) {
        super(activity);

        // nightMode keeps whatever isLightTheme returns. When it is true, unchecked boxes use
        // Color.GRAY and disabled boxes use the light gray resource; when it is false, the two
        // colours swap.
        nightMode = ThemeSettings.isLightTheme(activity);
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.deadline = deadline;
        // setPoll needs deadline assigned first, because it computes expiry from it. It only fills
        // data, so it can run before the tints exist.
        setPoll(poll);

        // The theme colour casts the activity to BaseActivity2, so constructing with any other
        // activity throws ClassCastException.
        defaultCheckTint = new ColorStateList( new int[][]{
                new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked} },
                new int[]{ nightMode ? Color.GRAY : ContextCompat.getColor(this.activity, R.color.bg_gray_ed), ForumHelper.getInstance().getThemeColor((BaseActivity2) this.activity) });
        // Differs from defaultCheckTint only in the checked colour, a fixed blue resource instead
        // of the forum theme colour. Option rows choose between the two by the activity's class.
        blueCheckTint = new ColorStateList( new int[][]{
                new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked} },
                new int[]{ nightMode ? Color.GRAY : ContextCompat.getColor(this.activity, R.color.bg_gray_ed), ContextCompat.getColor(this.activity, R.color.text_blue_14B6DA) });
        // Both states get the same colour, so a disabled box looks identical whether checked or
        // unchecked.
        disabledCheckTint = new ColorStateList( new int[][]{
                new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked} },
                new int[]{ nightMode ? ContextCompat.getColor(this.activity, R.color.bg_gray_ed) : Color.GRAY, nightMode ? ContextCompat.getColor(this.activity, R.color.bg_gray_ed) : Color.GRAY });
        selectedBarTint = new ColorStateList(new int[][]{
                new int[]{}}, new int[]{ ForumHelper.getInstance().getThemeColor((BaseActivity2) this.activity) });
        unselectedTextTint = new ColorStateList(new int[][]{
                new int[]{}}, new int[]{ ContextCompat.getColor(this.activity, R.color.text_gray_88) });
        barBackgroundTint = new ColorStateList(new int[][]{
                new int[]{}}, new int[]{ ContextCompat.getColor(this.activity, R.color.bg_gray_ed) });
    }

    /**
     * Returns the live field rather than a copy, so a caller's changes alter the adapter's
     * selection.
     */
    public final List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Applies a tap to local state. In a single-choice poll (maxOptions 1), each previous
     * selection loses one vote and the tapped option gains one. Example: A=3 (selected), B=5,
     * total 8; tapping B gives A=2, B=6 and the total stays 8. Tapping the already selected option
     * decrements it and then increments it, leaving the counts unchanged. Multi-choice polls add
     * or remove one vote per toggle.
     */
    public final void selectOption(int position, boolean checked) {
        if (maxOptions == 1) {
            // Each previously selected row is refreshed so that its unchecked state and lowered
            // count redraw.
            for (int pos : selectedPositions) {
                VoteOption option = (VoteOption) getItem(pos);
                option.setSelected(false);
                option.setVoteCount(option.getVoteCount() - 1);

                notifyItemChanged(pos);
            }

            // Must be read before the clear below; afterwards the list is always empty and every
            // tap would look like a first vote.
            boolean firstVote = selectedPositions.isEmpty();
            selectedPositions.clear();
            selectedPositions.add(position);

            VoteOption option = (VoteOption) getItem(position);
            option.setSelected(true);
            option.setVoteCount(option.getVoteCount() + 1);

            if (firstVote) {
                // A first vote raises totalVotes, which alters every option's percentage.
                totalVotes++;
                notifyDataSetChanged();
            } else {
                // When a vote moves, the total is unchanged, so other rows' percentages are
                // unchanged and only the two affected rows are refreshed.
                notifyItemChanged(position);
            }
        } else if (maxOptions > 1) {
            if (checked) {
                // Example: with maxOptions 2 and two boxes already checked, checking a third only
                // shows the poll_select_max message and leaves counts and selection as they were.
                if (selectedPositions.size() >= maxOptions) {
                    StringUtils.showMessage(activity.getString(R.string.poll_select_max, maxOptions));
                } else {
                    selectedPositions.add(position);
                    VoteOption option = (VoteOption) getItem(position);
                    option.setSelected(true);
                    option.setVoteCount(option.getVoteCount() + 1);
                    totalVotes++;

                    // The total changed, which shifts every option's percentage, so the whole list
                    // is rebound.
                    notifyDataSetChanged();

                }
            } else {
                // The cast to Integer makes this List.remove(Object), which removes the value
                // rather than the element at index position.
                selectedPositions.remove((Integer) position);
                VoteOption option = (VoteOption) getItem(position);
                option.setSelected(false);
                option.setVoteCount(option.getVoteCount() - 1);
                totalVotes--;

                notifyDataSetChanged();
            }
        } else {
            // maxOptions of zero or below takes this branch, so every tap only shows the limit
            // message.
            StringUtils.showMessage(activity.getString(R.string.poll_select_max, maxOptions));
        }
    }

    /**
     * Replaces the items and recomputes all derived state. If the option list is null, the current
     * items are kept and the totals below are recomputed from them.
     */
    public final void setPoll(Poll poll) {
        this.poll = poll;
        maxOptions = this.poll.getMaxOptions();

        if (this.poll.getOptionList() != null) {
            getItems().clear();
            getItems().addAll(this.poll.getOptionList());

            // The title goes in at index 0 after the options are added, and the tip is appended
            // last. Option i of the poll therefore sits at adapter position i + 1.
            getItems().add(0, THREAD_POLL_TITLE_TAG);
            getItems().add(THREAD_POLL_TIP_TAG);
        }


        selectedPositions = new ArrayList<>();
        totalVotes = 0;

        // totalVotes sums every option's count, for example 2, 0 and 5 give 7. Rows already marked
        // selected are recorded, so a later selectOption can take their votes back.
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItem(i);
            if (item instanceof VoteOption) {
                totalVotes += ((VoteOption) getItem(i)).getVoteCount();

                if (((VoteOption) item).isSelected()) {
                    selectedPositions.add(i);
                }
            }
        }

        // A length of 0 marks a poll with no end. Otherwise deadline is in seconds and is
        // multiplied by 1000 to compare with the millisecond clock.
        if (this.poll.getLength() == 0) {
            openEndedDuration = true;
            pollExpired = false;
        } else {
            if (new Date().getTime() >= deadline * 1000) {
                pollExpired = true;
            }
        }

        // A null vote list and an empty one both count as no votes cast.
        noVotesCast = this.poll.getMyVotesList() == null || this.poll.getMyVotesList().size() == 0;

        canRevote = this.poll.isCanRevoting();
        canVote = this.poll.isCanVoting();
    }

    public final void setOptionListener(PollOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * The marker strings are checked before the VoteOption test. Any other item falls back to the
     * base adapter's view type, and onCreateViewHolder likewise hands unknown types to super.
     */
    @Override
    public int getItemViewType(int position) {
        if (THREAD_POLL_TITLE_TAG.equals(getItem(position))) {
            return VIEW_TYPE_POLL_TITLE;
        } else if (THREAD_POLL_TIP_TAG.equals(getItem(position))) {
            return VIEW_TYPE_POLL_TIP;
        } else if (getItem(position) instanceof VoteOption) {
            return VIEW_TYPE_POLL_OPTION;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_POLL_TIP:
                // Each holder receives this adapter, so it can read the shared tints, flags and
                // activity.
                return new PollTipViewHolder(this, layoutInflater.inflate(R.layout.layout_poll_tip, parent, false));

            case VIEW_TYPE_POLL_TITLE:
                return new PollTitleViewHolder(this, layoutInflater.inflate(R.layout.layout_poll_title, parent, false));

            case VIEW_TYPE_POLL_OPTION:
                return new PollOptionViewHolder(this, layoutInflater.inflate(R.layout.pollitem, parent, false));

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_POLL_TIP:
                ((PollTipViewHolder) holder).bindTip(deadline, poll);
                break;

            case VIEW_TYPE_POLL_TITLE:
                ((PollTitleViewHolder) holder).bindTitle(deadline, poll);
                break;

            case VIEW_TYPE_POLL_OPTION:
                ((PollOptionViewHolder) holder).bindOption(optionListener, (VoteOption) getItem(position), totalVotes, maxOptions, pollExpired, noVotesCast);
                break;
        }

        // Runs for every row, including the poll rows already bound above.
        super.onBindViewHolder(holder, position);
    }
}
