/*
 * Applies a refreshed topic to the posts already on screen and resets the pull-to-refresh control
 * when the load ends. onNext replaces the fragment's topic. It then copies content, likes, thanks
 * and link cards from each fetched post onto the matching loaded post. onCompleted stops the
 * spinner and picks which edges can be pulled, based on pageStart and whether the last page is
 * loaded.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.Topic;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.view.swipyrefreshlayout.SwipyRefreshLayoutDirection;

import java.util.Iterator;

import rx.Subscriber;

final class TopicSubscriber extends Subscriber
{
    final ThreadFragment2 threadFragment;

    TopicSubscriber(ThreadFragment2 threadFragment)
    {
        super();
        this.threadFragment = threadFragment;
    }

    @Override
    public final void onCompleted()
    {
        // The spinner is stopped first, whichever branch runs below.
        threadFragment.swipeRefreshLayout.setRefreshing(false);
        // pageStart 0 with more pages allows both edges, pageStart 0 alone allows the top, a later
        // start with more pages allows the bottom, and anything else turns refresh off. Example:
        // pageStart 20 with the last page loaded turns it off.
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
    public final void onNext(Object value)
    {
        Topic topic = (Topic)value;
        // A null topic is ignored and the fragment keeps its current topic.
        if(topic != null)
        {
            // The topic is replaced even when it brings no posts.
            threadFragment.topic = topic;
            if(!StringUtils.isEmptyCollection(topic.getPostDatas()))
            {
                // Copy the refreshed content into the posts already on screen
                for(int i = 0; i < topic.getPostDatas().size(); i++)
                {
                    PostData refreshedPost = topic.getPostDatas().get(i);
                    // Only posts already in postDataById are updated; new posts are not added here.
                    if(threadFragment.postDataById.get(refreshedPost.getPostId()) != null)
                    {
                        // The stored PostData is changed in place rather than replaced, so every
                        // holder of that object sees the new values; postContent is cleared while
                        // post_content takes the new text.
                        threadFragment.postDataById.get(refreshedPost.getPostId()).post_content = refreshedPost.getPostContent();
                        threadFragment.postDataById.get(refreshedPost.getPostId()).posts = refreshedPost.posts;
                        threadFragment.postDataById.get(refreshedPost.getPostId()).postContent = null;
                        threadFragment.postDataById.get(refreshedPost.getPostId()).setLikeUsers(refreshedPost.getLikeUsers());
                        threadFragment.postDataById.get(refreshedPost.getPostId()).setThanksUsers(refreshedPost.getThanksUsers());
                        threadFragment.postDataById.get(refreshedPost.getPostId()).setLike(refreshedPost.isLike());
                        threadFragment.postDataById.get(refreshedPost.getPostId()).setIsThank(refreshedPost.isThank());
                        // Existing card views are rebound from universalCardMap by their link.
                        if(!StringUtils.isEmptyCollection(threadFragment.postDataById.get(refreshedPost.getPostId()).getUniversalCardViews()))
                        {
                            Iterator cardViewIterator = threadFragment.postDataById.get(refreshedPost.getPostId()).getUniversalCardViews().iterator();
                            while(cardViewIterator.hasNext()) 
                            {
                                UniversalCardView cardView = (UniversalCardView)cardViewIterator.next();
                                // Each card gets the entry for its own link, so cards that share a
                                // link show the same data.
                                cardView.bind(threadFragment.universalCardMap.get(cardView.getLink()));
                            }
                        } else
                        if(!StringUtils.isEmptyCollection(threadFragment.postDataById.get(refreshedPost.getPostId()).getNeedParsingLinkList()))
                        {
                            Iterator iterator = threadFragment.postDataById.get(refreshedPost.getPostId()).getNeedParsingLinkList().iterator();
                            while(iterator.hasNext()) 
                            {
                                String link = (String)iterator.next();
                                if(threadFragment.universalCardMap.containsKey(link))
                                    threadFragment.postDataById.get(refreshedPost.getPostId()).getUniversalCardsMap().put(link, threadFragment.universalCardMap.get(link));
                            }
                        }
                    }
                    // This call sits inside the loop, so the whole list is refreshed once for each
                    // fetched post, matched or not.
                    threadFragment.adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
