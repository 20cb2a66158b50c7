package com.syledor.tapatalkpro.action.card;

import android.content.Context;

import com.syledor.tapatalkpro.bean.PostContentHost;
import com.syledor.tapatalkpro.bean.UniversalCard;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the link cards of the links that the posts still have to parse. Links get a plain card
 * (url and target); a card service that describes the page is not part of this build.
 */
public class ConversationCardLoader {
    private final Context context;

    public ConversationCardLoader(Context context) {
        this.context = context;
    }

    public void load(List<? extends PostContentHost> posts, CardLoadCallback callback) {
        HashMap<String, UniversalCard> cards = new HashMap<>();
        for (PostContentHost post : posts) {
            if (post.getNeedParsingLinkList() == null)
                continue;
            for (String link : post.getNeedParsingLinkList()) {
                UniversalCard card = new UniversalCard();
                card.setUrl(link);
                card.setTargetUrl(link);
                card.setType("link");
                card.setTitle(link);
                cards.put(link, card);
            }
        }
        callback.onCardsLoaded(cards);
    }

    public void loadCards(List<? extends PostContentHost> posts, CardLoadCallback callback) {
        load(posts, callback);
    }
}
