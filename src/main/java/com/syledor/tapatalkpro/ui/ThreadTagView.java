/*
 * A rounded tag label for threads. The constructor inflates a layout, finds its TtfTypeTextView
 * and gives it a 2 dp round background whose color is chosen for the theme at construction. A tag
 * can be set directly or looked up by name through InterestTag.getTag. Either way, the text shows
 * the tag's display string, and getInterestTag returns the stored tag.
 */
package com.syledor.tapatalkpro.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tapatalkpro.util.tk.DensityUtils;
import com.syledor.tapatalkpro.view.TtfTypeTextView;
import com.tapatalk.outlawstarnexus.R;

public class ThreadTagView extends TagView {

    private Context context;
    private InterestTag interestTag;
    private View rootView;
    private TtfTypeTextView textView;

    public ThreadTagView(Context context) {
        this(context, null);
    }

    private ThreadTagView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    public ThreadTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.tag_item_for_thread, this);
        textView = (TtfTypeTextView) rootView.findViewById(R.id.tag_item_text);
        // The background color is chosen only here, so a later theme change does not recolor an
        // existing view.
        textView.setRoundBackground(DensityUtils.dpToPx(context, 2),
                getResources().getColor(ThemeColorUtils.pickByTheme(context, R.color.bg_gray_ed, R.color.bg_gray_3e)));
    }

    private void bindText() {
        // The tag must not be null, because its display string is read right away.
        textView.setText(interestTag.getTagDisplay());
    }

    @Override
    public InterestTag getInterestTag() {
        return interestTag;
    }

    public void setInterestTag(InterestTag interestTag) {
        this.interestTag = interestTag;
        bindText();
    }

    public void setInterestTag(String name) {
        // Uses the context stored by the constructor to look up the tag for this name.
        interestTag = InterestTag.getTag(context, name);
        bindText();
    }

}
