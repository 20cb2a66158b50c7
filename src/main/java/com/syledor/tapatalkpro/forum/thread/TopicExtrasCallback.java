/*
 * Receives a batch of universal cards keyed by link, adds it to the fragment's card cache, and
 * walks the adapter's PostData items. A post that already has card views gets each view rebound
 * from the cache. A post without them but with links waiting for parsing gets the matching cards
 * from this batch put into its own card map.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.card.UniversalCardsCallback;
import com.syledor.tapatalkpro.bean.PostData;
import com.syledor.tapatalkpro.bean.UniversalCardInfo;
import com.syledor.tapatalkpro.ui.UniversalCardView;
import com.syledor.tapatalkpro.util.StringUtils;

import java.util.HashMap;

 final class TopicExtrasCallback implements UniversalCardsCallback {
	final ThreadFragment2 fragment;

	TopicExtrasCallback(ThreadFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCardsLoaded(HashMap<String, UniversalCardInfo> cards) {
        // A null batch is ignored.
        if (cards != null) {
            // Caches the new cards for later binds.
            fragment.universalCardMap.putAll(cards);
            for (Object item : this.fragment.adapter.getItems()) {
                if (item instanceof PostData) {
                    PostData post = (PostData) item;
                    // The card-views branch wins, so a post that has card views does not get its
                    // parsing links filled here.
                    if (!StringUtils.isEmpty(post.getUniversalCardViews())) {
                        for (UniversalCardView cardView : post.getUniversalCardViews()) {
                            // Binds whatever the cache holds for the link, not only this batch.
                            cardView.bind((UniversalCardInfo) this.fragment.universalCardMap.get(cardView.getLink()));
                        }
                    } else if (!StringUtils.isEmpty(post.getNeedParsingLinkList())) {
                        for (String link : post.getNeedParsingLinkList()) {
                            // Only links present in this batch are copied, so a post's other links
                            // get nothing from this call.
                            if (cards.containsKey(link)) {
                                post.getUniversalCardsMap().put(link, cards.get(link));
                            }
                        }
                    }
                }
            }
        }
	}
}
