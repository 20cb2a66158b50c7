/*
 * A flat RecyclerView adapter for the user search in SearchFollowUserActivity. It keeps two
 * parallel lists: viewTypes holds a tag for each row (title, content or loading), and objects
 * holds the row's data (a section-name String, a UserBean, or the loading marker).
 * setSearchResults rebuilds both from a map of section name to users, and addSearchResults appends
 * more users. addLoading and removeLoading manage a trailing marker row, and rebuildSections
 * regroups the activity's userList into sections. Binding picks one of three holder types by tag,
 * and each user row gets a UserClickListener that calls follow or unfollow on the activity.
 */
package com.syledor.tapatalkpro.directory.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.settings.ThemeSettings;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.ThemeColorUtils;
import com.syledor.tools.AvatarHelper;
import com.syledor.tools.ImageLoader;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

final class SearchUserAdapter extends RecyclerView.Adapter {

    /**
     * These string tags are stored per row. RecyclerView sees only the int TYPE_ constants, which
     * getItemViewType derives from the tags.
     */
    private static final String VIEW_TYPE_TITLE = "view_selection";
    private static final String VIEW_TYPE_CONTENT = "view_search_user_content";
    private static final String VIEW_TYPE_LOADING = "view_loding";
    /**
     * This is the section key for users with auid > 0. It never gets the synthetic typed-name row.
     */
    private static final String TAPATALK_SECTION = "Tapatalk";

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_LOADING = 2;

    final SearchFollowUserActivity activity;
    private LayoutInflater layoutInflater;
    /**
     * Entry i tags row i of objects. Each method that adds rows adds to both lists together, so
     * the two stay the same length.
     */
    private List<String> viewTypes = new ArrayList<String>();
    private List<Object> objects = new ArrayList<Object>();
    private Context context;

    public SearchUserAdapter(SearchFollowUserActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The same string is used as the row's object. removeLoading recognises it through
     * String.valueOf.
     */
    public final void addLoading() {
        viewTypes.add(VIEW_TYPE_LOADING);
        objects.add(VIEW_TYPE_LOADING);
        this.notifyDataSetChanged();
    }

    /**
     * A null map returns early and keeps the current rows. Sections are walked in the map's
     * iteration order, and each adds a title row, an optional typed-name row, then its users.
     * Example: query "carl" and section "Forum A" whose first user after sorting is "alice" give
     * the rows "Forum A", a synthetic carl, alice, and so on. No notify is sent here.
     */
    public final void setSearchResults(LinkedHashMap<String, ArrayList<UserBean>> searchResult, String query) {
        if(searchResult == null) {
            return;
        }
        objects.clear();
        viewTypes.clear();
        if (searchResult.size() > 0) {
            for (String e : searchResult.keySet()) {
                viewTypes.add(VIEW_TYPE_TITLE);
                objects.add(e);
                ArrayList<UserBean> l = searchResult.get(e);
                // Sorting happens in place on the list stored in the map, using UserBean's natural
                // order, so the caller's list is reordered too.
                if (!activity.skipSort) {
                    Collections.sort(l);
                }
                // Offer the typed name as a forum user when the section's first entry is not an exact match
                if (!StringUtils.isEmpty(query) && !e.equals(TAPATALK_SECTION)
                        && !l.get(0).getForumUsername().equalsIgnoreCase(query)) {
                    // Because of the l.get(0) read above, every section list must be non-empty
                    // when a query is given. The synthetic entry copies fid and forum name from
                    // the first user, so it belongs to that forum. Its auid of 0 makes
                    // UserClickListener send it to followForum unless it is flagged
                    // showInTapatalk.
                    UserBean temp = new UserBean();
                    temp.setAuid(0);
                    temp.setForumUsername(query);
                    temp.setFid(l.get(0).getFid());
                    temp.setForumName(l.get(0).getForumName());
                    temp.setFuid(0);
                    viewTypes.add(VIEW_TYPE_CONTENT);
                    objects.add(temp);
                }
                for (int i = 0; i < l.size(); i++) {
                    viewTypes.add(VIEW_TYPE_CONTENT);
                    objects.add(l.get(i));
                }
            }
        }
    }

    /**
     * Appends user rows only, with no titles and no synthetic rows. It always sorts, unlike
     * setSearchResults, which respects skipSort. No notify is sent.
     */
    public final void addSearchResults(LinkedHashMap<String, ArrayList<UserBean>> searchResult) {
        if (searchResult.size() > 0) {
            for (String e : searchResult.keySet()) {
                ArrayList<UserBean> l = searchResult.get(e);
                Collections.sort(l);
                for (int i = 0; i < l.size(); i++) {
                    viewTypes.add(VIEW_TYPE_CONTENT);
                    objects.add(l.get(i));
                }
            }
        }
    }

    /**
     * The marker is removed only when it is the last row. Each list is checked on its own, and the
     * adapter is notified even when nothing was removed.
     */
    public final void removeLoading() {
        String type;
        if (viewTypes.size() > 0) {
            type = viewTypes.get(viewTypes.size() - 1);
            if (type != null && VIEW_TYPE_LOADING.equals(type)) {
                viewTypes.remove(viewTypes.size() - 1);
            }
        }
        if (objects.size() > 0) {
            Object item = objects.get(objects.size() - 1);
            if (item != null && VIEW_TYPE_LOADING.equals(String.valueOf(item))) {
                objects.remove(objects.size() - 1);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears this adapter's rows and the activity's sectionUserList and sectionMap, then rebuilds
     * sectionMap from activity.userList. The final rows come from setSearchResults with a null
     * query, so no typed-name rows appear. No notify is sent here.
     */
    public final void rebuildSections() {
        objects.clear();
        viewTypes.clear();
        activity.sectionUserList.clear();
        activity.sectionMap.clear();
        // resuleout is the activity's own sectionMap, so the sections built below are written into
        // the activity.
        LinkedHashMap<String, ArrayList<UserBean>> resuleout = activity.sectionMap;
        ArrayList<UserBean> li;
        if (activity.userList.size() > 0) {
            // A single list li is registered under the Tapatalk key the first time a user with
            // auid > 0 appears. Keys follow first appearance. For users [X(auid 0, forum "F"),
            // Y(auid 7, forum "F")], "F" comes first and "Tapatalk" second.
            li = new ArrayList<UserBean>();
            for (int i = 0; i < activity.userList.size(); i++) {
                if (activity.userList.get(i).getAuid() > 0) {
                    if (resuleout.get(TAPATALK_SECTION) == null) {
                        resuleout.put(TAPATALK_SECTION, li);
                    }
                    activity.userList.get(i).setShowInTapatalk(true);
                    li.add(activity.userList.get(i));
                    activity.sectionUserList.add(activity.userList.get(i));
                }
                if (activity.userList.get(i).getFid() != 0 && StringUtils.isNotEmpty(activity.userList.get(i).getForumName())) {
                    // The forum entry comes from clone() and is flagged false, while the Tapatalk
                    // entry above was flagged true. One user can then appear in both sections with
                    // different display modes.
                    UserBean userBean = (UserBean) activity.userList.get(i).clone();
                    userBean.setShowInTapatalk(false);
                    if (resuleout.get(userBean.getForumName()) != null) {
                        resuleout.get(userBean.getForumName()).add(userBean);
                    } else {
                        ArrayList<UserBean> u = new ArrayList<UserBean>();
                        u.add(userBean);
                        resuleout.put(userBean.getForumName(), u);
                    }
                    activity.sectionUserList.add(userBean);
                }
                if (!activity.excludedAuids.contains("" + activity.userList.get(i).getAuid())) {
                    objects.add(activity.userList.get(i));
                    viewTypes.add(VIEW_TYPE_CONTENT);
                }
            }
            setSearchResults(resuleout, null);
        }
    }

    public final void clearItems() {
        objects.clear();
        viewTypes.clear();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The tags are compared as strings, and any tag other than title or loading counts as
        // content.
        if (VIEW_TYPE_TITLE.equals(viewTypes.get(position))) {
            return TYPE_TITLE;
        } else if (VIEW_TYPE_LOADING.equals(viewTypes.get(position))) {
            return TYPE_LOADING;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object obj = objects.get(position);
        int viewType = getItemViewType(position);
        // A null object leaves the holder as it was and binds nothing.
        if (obj == null) {
            return;
        }
        if (viewType == TYPE_CONTENT) {
            final UserBean item = (UserBean) obj;
            UserViewHolder contentHolder = (UserViewHolder) holder;
            // The placeholder is default_profile_avatar on a dark theme and
            // default_profile_avatar_dark otherwise.
            int id = R.drawable.default_profile_avatar_dark;
            // Tapatalk entries load the Tapatalk avatar URL. Forum entries go through
            // AvatarHelper, keyed by fid and fuid.
            if (item.isShowInTapatalk()) {
                ImageLoader.load(item.getTapaAvatarUrl(),
                        contentHolder.avatar,
                        ThemeSettings.isDarkTheme(activity) ? R.drawable.default_profile_avatar : id);
            } else {
                AvatarHelper.loadAvatarFromUrl(item.getFid(),
                        String.valueOf(item.getFuid()),
                        item.getForumAvatarUrl(),
                        contentHolder.avatar,
                        ThemeSettings.isDarkTheme(activity) ? R.drawable.default_profile_avatar : id);
            }
            // A new listener is attached on every bind and captures the current item, so a
            // recycled row acts on the user it now shows.
            contentHolder.participatesView.setOnClickListener(new UserClickListener(this, item));
            contentHolder.username.setText(item.isShowInTapatalk() ?
                    item.getTapaUsername() : item.getForumUserDisplayNameOrUserName());
            if (item.getAuid() > 0) {
                contentHolder.tapaIcon.setVisibility(View.VISIBLE);
            } else {
                contentHolder.tapaIcon.setVisibility(View.GONE);
            }
            // The VIP icon wins over the Tapatalk icon. When viewStatus > 0, tapaIcon is hidden
            // even for auid > 0.
            if (item.getViewStatus() > 0) {
                contentHolder.vipIcon.setVisibility(View.VISIBLE);
                contentHolder.tapaIcon.setVisibility(View.GONE);
            } else {
                contentHolder.vipIcon.setVisibility(View.GONE);
            }
            // The description is hidden if either the forum username or the forum name is empty.
            // Tapatalk entries show "username · forum" and forum entries show only the forum name.
            if (StringUtils.isEmpty(item.getForumUsername())
                    || StringUtils.isEmpty(item.getForumName())) {
                contentHolder.description.setVisibility(View.GONE);
            } else {
                contentHolder.description.setVisibility(View.VISIBLE);
                contentHolder.description.setText(item.isShowInTapatalk() ?
                        item.getForumUsername() + " · " + item.getForumName() : item.getForumName());
            }
            contentHolder.selectIcon.setImageResource(R.drawable.following);
            // Only checked users show the "following" icon.
            contentHolder.selectIcon.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        } else if (viewType == TYPE_TITLE) {
            String title = (String) obj;
            SectionTitleViewHolder sectionHolder = (SectionTitleViewHolder) holder;
            // Section titles in this list never show the action text.
            sectionHolder.action.setVisibility(View.GONE);
            sectionHolder.titleLayout.setVisibility(View.VISIBLE);
            sectionHolder.title.setText(title);
            sectionHolder.titleLayout.setBackgroundResource(
                    ThemeColorUtils.pickIntByTheme(context, R.color.gray_e8, R.color.dark_bg_color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than title or loading gets a UserViewHolder, matching the content
        // fallback in getItemViewType.
        if (viewType == TYPE_TITLE) {
            return new SectionTitleViewHolder(this, layoutInflater.inflate(R.layout.searchlist_sectiontitle_item, parent, false));
        } else if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(this, layoutInflater.inflate(R.layout.recycler_loading_more, parent, false));
        } else {
            return new UserViewHolder(this, layoutInflater.inflate(R.layout.invite_name_item, parent, false));
        }
    }

}
