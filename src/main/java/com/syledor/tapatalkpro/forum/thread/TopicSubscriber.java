package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.bean.UniversalCard;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import java.util.Iterator;

import rx.Subscriber;

/**
 * Applies a refreshed topic to posts already shown, then sets the pull-to-refresh direction.
 */
final class TopicSubscriber extends Subscriber
{
    final ThreadFragment2 threadFragment;

    TopicSubscriber(ThreadFragment2 threadfragment2)
    {
        super();
        threadFragment = threadfragment2;
    }

    @Override
    public final void onCompleted()
    {
        threadFragment.swipeRefreshLayout.setRefreshing(false);
        // Page 0 with more pages pulls both ways; page 0 alone only from the top; a later page
        // with more only from the bottom; otherwise refresh is off.
        if(threadFragment.pageStart == 0 && !threadFragment.isLastPageLoaded())
        {
            threadFragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
            threadFragment.swipeRefreshLayout.setEnabled(true);
        } else
        if(threadFragment.pageStart == 0)
        {
            threadFragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
            threadFragment.swipeRefreshLayout.setEnabled(true);
        } else
        if(!threadFragment.isLastPageLoaded())
        {
            threadFragment.swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            threadFragment.swipeRefreshLayout.setEnabled(true);
        } else
        {
            threadFragment.swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Errors are dropped; RxJava calls no onCompleted after onError, so the refresh indicator
     * is stopped here.
     */
    @Override
    public final void onError(Throwable throwable)
    {
        threadFragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onNext(Object obj)
    {
        Topic topic1 = (Topic)obj;
        // A null topic changes nothing; otherwise the topic is replaced even when it has no posts.
        if(topic1 != null)
        {
            threadFragment.topic = topic1;
            if(!StringUtils.isEmptyCollection(topic1.getPostDatas()))
            {
                // Copy the refreshed content into the posts already on screen
                for(int i = 0; i < topic1.getPostDatas().size(); i++)
                {
                    PostData postdata2 = (PostData)topic1.getPostDatas().get(i);
                    // Only posts already in postDataMap are updated; new posts are not added here.
                    if(threadFragment.postDataById.get(postdata2.getPostId()) != null)
                    {
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).post_content = postdata2.getPostContent();
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).posts = postdata2.posts;
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).postContent = null;
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).setLikeUsers(postdata2.getLikeUsers());
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).setThanksUsers(postdata2.getThanksUsers());
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).setLike(postdata2.isLike());
                        ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).setIsThank(postdata2.isThank());
                        // Existing card views are rebound from universalCardMap by link; a link
                        // missing from the map binds null.
                        if(!StringUtils.isEmptyCollection(((PostData)threadFragment.postDataById.get(postdata2.getPostId())).getUniversalCardViews()))
                        {
                            Iterator iterator1 = ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).getUniversalCardViews().iterator();
                            while(iterator1.hasNext()) 
                            {
                                UniversalCardView universalcardview1 = (UniversalCardView)iterator1.next();
                                universalcardview1.bind((UniversalCard)threadFragment.universalCardMap.get(universalcardview1.getLink()));
                            }
                        } else
                        if(!StringUtils.isEmptyCollection(((PostData)threadFragment.postDataById.get(postdata2.getPostId())).getNeedParsingLinkList()))
                        {
                            // Without card views, only links already in universalCardMap are
                            // copied into the post's card map; others are skipped.
                            Iterator iterator = ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).getNeedParsingLinkList().iterator();
                            while(iterator.hasNext()) 
                            {
                                String s = (String)iterator.next();
                                if(threadFragment.universalCardMap.containsKey(s))
                                    ((PostData)threadFragment.postDataById.get(postdata2.getPostId())).getUniversalCardsMap().put(s, (UniversalCard)threadFragment.universalCardMap.get(s));
                            }
                        }
                    }
                    // Runs once per returned post, including posts not found in the map.
                    threadFragment.adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
