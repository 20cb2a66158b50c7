/*
 * Supplies cards for the horizontal related-topics row of a TrendingGroupHolder, reading the
 * holder's topics list on every call instead of keeping its own copy. Each adapter position is
 * folded onto that list by modulo, so a huge item count can still bind real topics.
 */
package com.syledor.tapatalkpro.forum.thread;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

final class TrendingAdapter extends RecyclerView.Adapter{
    final TrendingGroupHolder parent;
    TrendingAdapter(TrendingGroupHolder holder){
        this.parent = holder;
    }

    // More than two topics scroll endlessly; positions wrap around the list.
    @Override
    public int getItemCount() {
        return parent.topics.size() <= 2 ? parent.topics.size() :Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 5 topics, position 12 binds topic 12 % 5 = 2; the emptiness check keeps the modulo
        // from dividing by zero.
        int newPosition =  StringUtils.isEmpty(parent.topics) ? 0 : position % parent.topics.size();
        ((TrendingCardHolder)holder).bind(parent.topics.get(newPosition));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Cards inflate with the group row's context and are not attached here, since RecyclerView
        // adds them itself.
        return new TrendingCardHolder(parent,LayoutInflater.from(parent.itemView.getContext()).inflate(R.layout.layout_trending_card, viewGroup, false));
    }
}
