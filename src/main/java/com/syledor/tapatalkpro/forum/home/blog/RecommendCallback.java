/*
 * Handles recommended forums fetched after an empty first blog page on site type 3. It replaces
 * all adapter items with header cards plus either a recommend-forums topic marker with its forum
 * list, or a single sign-in card. It also clears loading and stops the spinner.
 */
package com.syledor.tapatalkpro.forum.home.blog;

import com.syledor.tapatalkpro.action.RecommendForumCallback;
import com.syledor.tapatalkpro.bean.FeedResult;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.util.StringUtils;

final class RecommendCallback
  implements RecommendForumCallback
{
  private final BlogHomeFragment fragment;

  RecommendCallback(BlogHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRecommendLoaded(FeedResult result)
  {
    fragment.loading = false;
    fragment.swipeRefreshLayout.setRefreshing(false);
    fragment.adapter.hideLoadingView();
    fragment.adapter.removeLoadingFooter();
    fragment.adapter.getItems().clear();
    fragment.adapter.addHeaderCards();
    if ((result != null) && (!StringUtils.isEmpty(result.getForums())))
    {
      Topic topic = new Topic();
      topic.setFeedType("recommend_forums");
      fragment.adapter.getItems().add(topic);
      fragment.adapter.setForumList(result.getForums());
    }
    else if (!fragment.adapter.getItems().contains("view_type_sign_in_card"))
    {
      fragment.adapter.addSignInCard("page_blog_tag");
    }
    fragment.adapter.notifyDataSetChanged();
  }
}
