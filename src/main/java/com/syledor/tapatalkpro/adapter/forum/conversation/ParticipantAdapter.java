/*
 * Backs a list of invite candidates. Callers fill the public items list, and the adapter renders
 * each entry, reusing rows passed back as convertView. The follow map, keyed by forum user id as a
 * string, decides whether a row shows the follow mark. The avatar placeholder follows the light or
 * dark theme.
 */
package com.syledor.tapatalkpro.adapter.forum.conversation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.bean.Conversation;
import com.syledor.tapatalkpro.bean.ProfilesCheckFollowBean;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tools.AvatarHelper;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The members that can be invited into a conversation, one row each (avatar and name); a member
 * the user follows shows the follow mark.
 */
public class ParticipantAdapter extends BaseAdapter {
    /**
     * Public and filled by callers, who must call notifyDataSetChanged after changing it so that
     * getCount matches what the list shows.
     */
    public ArrayList<UserBean> items = new ArrayList<>();
    private final Activity activity;
    private final HashMap<String, ProfilesCheckFollowBean> followStatusMap;
    private final Conversation conversation;

    public ParticipantAdapter(Activity activity, HashMap<String, ProfilesCheckFollowBean> followStatusMap, Conversation conversation) {
        this.activity = activity;
        this.followStatusMap = followStatusMap;
        this.conversation = conversation;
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
        // Row ids are positions, so they do not stay stable when items changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their old views, so every field below is set again each time; otherwise
        // a row could still show the previous user's data.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.layout_person_item, parent, false);
        UserBean user = items.get(position);
        ((TextView) view.findViewById(R.id.person_item_username)).setText(user.getForumUserDisplayNameOrUserName());
        view.findViewById(R.id.person_item_forum_name).setVisibility(View.GONE);
        // A user missing from the map, or one not being followed, hides the mark.
        ProfilesCheckFollowBean follow = followStatusMap.get(String.valueOf(user.getFuid()));
        view.findViewById(R.id.person_item_follow).setVisibility(follow != null && follow.isIs_following() ? View.VISIBLE : View.GONE);
        AvatarHelper.loadAvatarFromUrl(user.getFid(), String.valueOf(user.getFuid()), user.getForumAvatarUrl(),
                (ImageView) view.findViewById(R.id.person_item_avatar),
                ThemeSettings.isLightTheme(activity) ? R.drawable.default_avatar : R.drawable.default_avatar_dark);
        return view;
    }
}
