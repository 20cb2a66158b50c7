/*
 * Feeds an expandable RecyclerView with a list of search groups, where each group is a header row
 * plus child rows. A group's type number picks its header holder, and through getChildItemViewType
 * it also picks the holders for its children. Four fixed groups are built up front: keyword
 * suggestions (type 0), paged results (type 2), explore categories (type 6) and a loading
 * placeholder (type 5). The public methods insert or remove these in the shared groups list, then
 * redraw with notifyDataSetChanged and expand groups through the item manager. getGroups hands out
 * the live list so other code can edit groups in place.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.syledor.tapatalkpro.bean.BlogListItem;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.UserBean;
import com.syledor.tapatalkpro.util.ItemClickListener;
import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.List;

public final class DirectorySearchAdapter extends AbstractExpandableItemAdapter {
    /**
     * Supplied by the caller and used for expanding groups and for the fine-grained child insert
     * notice in addSearchResults.
     */
    private RecyclerViewExpandableItemManager itemManager;
    private LayoutInflater                    inflater;
    /**
     * Ordered groups as shown on screen; group positions passed in by RecyclerView index straight
     * into this list.
     */
    private List<SearchGroup>                 groups;
    /**
     * Holds keyword strings; its header is hidden in onBindGroupViewHolder, so only its children
     * show.
     */
    private SearchGroup<String>               suggestionGroup;
    private SearchGroup<Object>               recommendedGroup;
    private SearchGroup<InterestTag>          exploreGroup;
    /**
     * Gets no children in this class; onCreateGroupViewHolder gives type 5 a small loading view as
     * its header.
     */
    private SearchGroup                       loadingGroup;
    private ItemClickListener                 helper;
    private Activity                          activity;

    /**
     * Stable ids are switched on, but getGroupId and getChildId return plain positions.
     */
    DirectorySearchAdapter(Activity activity, ItemClickListener helper, RecyclerViewExpandableItemManager itemManager) {
        this.activity = activity;
        this.helper = helper;
        this.itemManager = itemManager;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setHasStableIds(true);

        groups = new ArrayList<>();
        // The first argument matches the view-type numbers that the two create methods switch on.
        suggestionGroup = new SearchGroup<String>(0, "", null);
        recommendedGroup = new SearchGroup<>(2, "", null);
        exploreGroup = new SearchGroup<>(6,
                activity.getString(R.string.uppercase_explore_categories), null);
        loadingGroup = new SearchGroup<>(5, null, null);
    }

    /**
     * Removal goes by equality, so nothing is removed if the suggestion group is absent, but the
     * list is still redrawn.
     */
    final void removeSuggestionGroup() {
        groups.remove(suggestionGroup);
        notifyDataSetChanged();
    }

    /**
     * Page 1 replaces the result group's children, and later pages append to them. The start
     * offset is taken before any clearing so an append can report the exact inserted range. For
     * example, with 20 items present, page 2 with 10 new items notifies an insert of 10 children
     * at offset 20 of the group.
     */
    final void addSearchResults(int page, List list) {
        int start = recommendedGroup.getItems().size();
        if (page == 1) {
            recommendedGroup.getItems().clear();
        }
        if (StringUtils.notEmpty(list)) {
            recommendedGroup.getItems().addAll(list);
        }
        // The result group is appended at the end the first time results arrive.
        if (!groups.contains(recommendedGroup)) {
            groups.add(recommendedGroup);
        }
        // The group was just ensured present, so the search below always finds its real index and
        // the default of 0 is not used.
        int groupIndex = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (groups.get(i).equals(recommendedGroup)) {
                groupIndex = i;
                break;
            }
        }
        if (page == 1) {
            notifyDataSetChanged();
        } else {
            itemManager.notifyChildItemRangeInserted(groupIndex, start, recommendedGroup.getItems().size() - start);
        }
        itemManager.expandGroup(groupIndex);
    }

    /**
     * Rebuilds the list as suggestions then explore categories and drops every other group. A null
     * model or an empty category list keeps the categories already held.
     */
    final void setExploreModel(ExploreModel exploreModel) {
        groups.clear();
        groups.add(suggestionGroup);
        groups.add(exploreGroup);
        if (exploreModel != null) {
            if (StringUtils.notEmpty(exploreModel.getCategoriesList())) {
                exploreGroup.getItems().clear();
                exploreGroup.getItems().addAll(exploreModel.getCategoriesList());
            }
        }
        // The explore group is always at index 1 here, so this redraws and expands group 1.
        for (int i = 0; i < getGroupCount(); i++) {
            if (groups.get(i).equals(exploreGroup)) {
                notifyDataSetChanged();
                itemManager.expandGroup(i);
                break;
            }
        }
    }

    /**
     * An empty or null keyword list leaves the suggestion group in place with no children rather
     * than removing it. A non-empty list puts the group back at the front if it was removed.
     */
    final void updateSuggestions(List<String>keywords) {
        suggestionGroup.getItems().clear();
        if (StringUtils.notEmpty(keywords)) {
            if (!groups.contains(suggestionGroup)) {
                groups.add(0, suggestionGroup);
            }
            suggestionGroup.getItems().addAll(keywords);
        }
        notifyDataSetChanged();
        itemManager.expandGroup(0);
    }

    /**
     * The suggestion group always comes first, ahead of the given groups, so it stays at index 0
     * as showLoading expects.
     */
    final void setGroups(List<SearchGroup<Object>> searchGroups) {
        groups.clear();
        groups.add(suggestionGroup);
        groups.addAll(searchGroups);
        notifyDataSetChanged();
        itemManager.expandAll();
    }

    /**
     * remove the loading group if it is shown
     */
    final boolean hideLoading() {
        // Returns true only if a loading group was found and removed, letting callers know whether
        // a redraw happened.
        int index = groups.indexOf(loadingGroup);
        if (index != -1) {
            groups.remove(index);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * add loading group right after {@link #suggestionGroup}, or as the only group
     */
    final void showLoading() {
        // When the first group is something other than the suggestion group, no loading group is
        // added, though the list is still redrawn.
        if (groups.size() == 0) {
            groups.add(loadingGroup);
        } else if (groups.get(0).equals(suggestionGroup)){
            groups.add(1, loadingGroup);
        }
        notifyDataSetChanged();
    }

    /**
     * add loading group at the end
     */
    final void showLoadMore() {
        // Prevent adding more than one loading card to %groups%.
        if (!groups.contains(loadingGroup)) {
            groups.add(loadingGroup);
            notifyDataSetChanged();
        }
    }

    public final SearchGroup<String> getSuggestionGroup() {
        return suggestionGroup;
    }

    public final SearchGroup<Object> getForumGroup() {
        return recommendedGroup;
    }

    /**
     * Returns the live list, not a copy; edits by callers change what the adapter shows.
     */
    public final List<SearchGroup> getGroups() {
        return groups;
    }

    @Override
    public final int getChildCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are only unique within one group, as the same child position repeats across groups.
        return childPosition;
    }

    @Override
    public final int getChildItemViewType(int groupPosition, int childPosition) {
        // Only groups of type 3 and 4 give children their own view types. In a type 3 group,
        // BlogListItem maps to 32, Topic to 31, the string "view_all" to 34 and "search_fake_card"
        // to 35. In a type 4 group, UserBean maps to 4, and the same two strings map as above. Any
        // other child falls back to the group's own type; for example, a String "x" in a type 3
        // group yields 3.
        if (getGroupItemViewType(groupPosition) ==  3) {
            Object object = groups.get(groupPosition).getItems().get(childPosition);
            if (object instanceof BlogListItem) {
                return 32;
            }
            if (object instanceof Topic) {
                return 31;
            } else if (object instanceof String) {
                if ("view_all".equals(object)) {
                    return 34;
                }
                if ("search_fake_card".equals(object)) {
                    return 35;
                }
            }
        } else if (getGroupItemViewType(groupPosition) ==  4) {
            Object object = groups.get(groupPosition).getItems().get(childPosition);
            if (object instanceof String) {
                if ("view_all".equals(object)) {
                    return 34;
                }
                if ("search_fake_card".equals(object)) {
                    return 35;
                }
            } else if (object instanceof UserBean) {
                return 4;
            }
        }
        return getGroupItemViewType(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final int getGroupItemViewType(int groupPosition) {
        return groups.get(groupPosition).getType();
    }

    /**
     * Empties every group, the four fixed ones included, then the list itself. No redraw is issued
     * here.
     */
    public final void clearData() {
        for (SearchGroup group : groups) {
            group.getItems().clear();
        }
        groups.clear();
    }

    final void resetSearch() {
        clearChildren();
    }

    public final void clearChildren() {
        for (SearchGroup group : groups) {
            // Only result groups of type 3 and 4 lose their children; the groups and their headers
            // stay, and each position is expanded again after the redraw.
            if (group.getType() == 4 || group.getType() == 3) {
                group.getItems().clear();
            }
        }
        notifyDataSetChanged();
        for (int i = 0; i < groups.size(); i++) {
            itemManager.expandGroup(i);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // Dispatch goes by holder class, not by the viewType argument.
        SearchGroup group = groups.get(groupPosition);
        if (holder instanceof SearchCardHolder) {
            // The suggestion holder reads from suggestionGroup by child position whatever the
            // group position is. The second flag is true only for the last suggestion.
            try {
                ((SearchCardHolder) holder).bind(suggestionGroup.getItems().get(childPosition), childPosition == suggestionGroup.getItems().size() - 1);
            } catch (Exception e) {
                // binding failures are ignored
            }
        } else if (holder instanceof RecommendedGroupViewHolder) {
            ((RecommendedGroupViewHolder) holder).bind(group.getItems().get(childPosition));
        } else if (holder instanceof PersonHolder) {
            // With no forum, only the final child counts as last. With a forum, every child counts
            // as last when the group holds 3 or fewer items. For example, a forum group of 5 marks
            // none as last, and a group of 3 marks all of them.
            boolean isLastItem;
            if (group.getForum() == null) {
                isLastItem = childPosition == group.getItems().size() - 1;
            } else {
                isLastItem = group.getItems().size() <= 3;
            }
            ((PersonHolder) holder).bind(groups.get(groupPosition), (UserBean) groups.get(groupPosition).getItems().get(childPosition), isLastItem);
        } else if (holder instanceof CategoryTagHolder) {
            ((CategoryTagHolder) holder).bindTag(exploreGroup.getItems().get(childPosition));
        } else if (holder instanceof TopicCardViewHolder) {
            // Same last-item rule as the PersonHolder branch above.
            boolean isLastItem;
            if (group.getForum() == null) {
                isLastItem = childPosition == group.getItems().size() - 1;
            } else {
                isLastItem = group.getItems().size() <= 3;
            }
            ((TopicCardViewHolder) holder).bindTopic((Topic) group.getItems().get(childPosition), isLastItem);
        }
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int viewType) {
        // Loading group headers are EmptyHolder, so this branch never binds them.
        if (holder instanceof GroupHeaderHolder) {
            // the suggestion group (type 0) shows no header
            if (viewType == 0) {
                // Zero size plus GONE keeps the hidden suggestion header from taking space in the
                // list.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                holder.itemView.setVisibility(View.GONE);
            } else {
                ((GroupHeaderHolder)holder).bindSection(groups.get(groupPosition));
            }
        }
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false means taps never toggle groups; expansion happens only through the item
        // manager calls in this class.
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types 1 and 2 share one holder class and differ only in the channel passed. Unmatched
        // types fall through to default and return null.
        switch (viewType) {
            case 0:
                viewHolder = new SearchCardHolder(inflater.inflate(R.layout.searchlist_search_interestitem, parent, false), helper);
                break;
            case 2:
                viewHolder = new RecommendedGroupViewHolder(inflater.inflate(R.layout.layout_recommended_group, parent, false),
                        helper, RecommendedGroupViewHolder.GroupChannel.TK_SEARCH_GROUP);
                break;
            case 1:
                viewHolder = new RecommendedGroupViewHolder(inflater.inflate(R.layout.layout_recommended_group, parent, false),
                        helper, RecommendedGroupViewHolder.GroupChannel.TK_SEARCH_FOLLOWING);
                break;
            case 4:
                viewHolder = new PersonHolder(inflater.inflate(R.layout.layout_group_user, parent, false), helper);
                break;
            case 6:
                viewHolder = new CategoryTagHolder(inflater.inflate(R.layout.layout_explore_category, parent, false), helper);
                break;
            case 31:
                viewHolder = new TopicCardViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_forum_feed_toplic_list_item, parent, false), helper);
                break;
            case 34:
                viewHolder = new CardViewHolder(inflater.inflate(R.layout.layout_view_all, parent,false), helper);
                break;
            case 35:
                viewHolder = new PaddingViewHolder(inflater.inflate(R.layout.layout_thread_loading_card, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Case 1 and default build the same title header, so only type 5 gets a different holder.
        switch (viewType) {
            case 1:
                viewHolder = new GroupHeaderHolder(inflater.inflate(R.layout.layout_group_title, parent, false));
                break;
            case 5:
                viewHolder = new EmptyHolder(inflater.inflate(R.layout.small_loading, parent, false));
                break;
            default:
                viewHolder = new GroupHeaderHolder(inflater.inflate(R.layout.layout_group_title, parent, false));
                break;
        }
        return viewHolder;
    }
}
