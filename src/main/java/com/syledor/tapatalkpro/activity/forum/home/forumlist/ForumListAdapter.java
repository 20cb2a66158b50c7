package com.syledor.tapatalkpro.activity.forum.home.forumlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.bean.Subforum;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.TopicCardBuilder;
import com.syledor.tools.Callback;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a forum page: categories and subforums (indented by depth), then topic cards built
 * by TopicCardBuilder, then a loading row while the next page comes.
 */
public class ForumListAdapter extends BaseAdapter {
    static final int TYPE_CATEGORY = 0;
    static final int TYPE_SUBFORUM = 1;
    static final int TYPE_TOPIC = 2;
    static final int TYPE_FOOTER = 3;
    private static final Object FOOTER = new Object();

    private final Activity activity;
    private final ForumStatus forumStatus;
    private final ArrayList<Object> items = new ArrayList<>();
    private final TopicCardBuilder cardBuilder;
    private int baseLevel;

    public ForumListAdapter(Activity activity, ForumStatus forumStatus) {
        this.activity = activity;
        this.forumStatus = forumStatus;
        // The card menu's actions redraw the changed card, or drop it (onResult).
        this.cardBuilder = new TopicCardBuilder(activity, items, forumStatus, new Callback() {
            @Override
            public void onResult(Object topic) {
                items.remove(topic);
                notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
                notifyDataSetChanged();
            }
        });
    }

    /** Depth of the rows that start at the left edge. */
    public void setBaseLevel(int baseLevel) {
        this.baseLevel = baseLevel;
    }

    public void addAll(List<?> rows) {
        items.remove(FOOTER);
        items.addAll(rows);
        notifyDataSetChanged();
    }

    public void setLoadingMore(boolean loading) {
        items.remove(FOOTER);
        if (loading) {
            items.add(FOOTER);
        }
        notifyDataSetChanged();
    }

    List<Object> getItems() {
        return items;
    }

    public int getTopicCount() {
        int count = 0;
        for (Object item : items) {
            if (item instanceof Topic) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof Topic) {
            return TYPE_TOPIC;
        }
        if (item instanceof Subforum) {
            return ((Subforum) item).isSubOnly() && ((Subforum) item).getLevelInt() == baseLevel ? TYPE_CATEGORY : TYPE_SUBFORUM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_FOOTER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_TOPIC) {
            return cardBuilder.bindView(convertView, parent, (Topic) items.get(position), forumStatus, true);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (type == TYPE_FOOTER) {
            return convertView != null ? convertView : inflater.inflate(R.layout.forum_list_footer_item, parent, false);
        }
        Subforum subforum = (Subforum) items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(type == TYPE_CATEGORY ? R.layout.forum_list_category_item
                    : R.layout.forum_list_subforum_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.forum_item_name)).setText(subforum.getName());
        if (type == TYPE_SUBFORUM) {
            TextView description = (TextView) convertView.findViewById(R.id.forum_item_description);
            description.setText(subforum.getDescription());
            description.setVisibility(StringUtils.isEmpty(subforum.getDescription()) ? View.GONE : View.VISIBLE);
            int indent = Math.max(0, subforum.getLevelInt() - baseLevel - 1);
            float density = activity.getResources().getDisplayMetrics().density;
            convertView.setPadding((int) ((12 + 16 * indent) * density), convertView.getPaddingTop(),
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        }
        return convertView;
    }
}
