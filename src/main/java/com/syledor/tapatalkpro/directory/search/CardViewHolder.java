/*
 * A ViewHolder for search cards that styles its item view once at construction. It picks a
 * background colour through ColorResolver from a white and a dark colour, adds elevation on API 21
 * and later, and wires click forwarding only when a listener is given.
 */
package com.syledor.tapatalkpro.directory.search;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.tk.ColorResolver;
import com.tapatalk.outlawstarnexus.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public CardViewHolder(View v, ItemClickListener listener) {
        super(v);
        v.setBackgroundColor(ColorResolver.resolve(
                v.getContext(),
                R.color.text_white,
                R.color.black_2c2e));
        // View.setElevation exists only from Lollipop (API 21), so older devices show the card
        // without a shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setElevation(v.getContext().getResources().getDimension(R.dimen.card_shadow_size));
        }
        // With a null listener the card stays non-clickable.
        if (listener != null) {
            v.setOnClickListener(new CardClickListener(this, listener));
        }
    }

}
