/*
 * Releases a ConversationAdapter's messages. For each non-null message it visits the finished
 * image items; for each one with a downloader, it passes the image URI and the app's memory image
 * cache to a library call and cancels the download task. It then empties the adapter's list
 * without notifying the adapter and asks for garbage collection and finalization.
 */
package com.syledor.tapatalkpro.forum.conversation;

import com.syledor.tapatalkpro.TapatalkApp;
import com.syledor.tapatalkpro.bean.ImageItem;

import java.util.List;

final class ConversationCleanupTask implements Runnable {
    final ConversationAdapter conversationAdapter;

    ConversationCleanupTask(ConversationAdapter conversationAdapter) {
        this.conversationAdapter = conversationAdapter;
    }

    @Override
    public final void run() {
        // An empty list returns at once, skipping the collection calls.
        if (conversationAdapter.conversations.size() == 0) return;
        for (int i = 0; i < conversationAdapter.conversations.size(); i++) {
            if (conversationAdapter.conversations.get(i) == null) continue;
            List imageContainers = (List) conversationAdapter.conversations.get(i).getImageBeansFinished();
            for (int j = 0; j < imageContainers.size(); j++) {
                if (((ImageItem) imageContainers.get(j)).downloader != null) {
                    com.nostra13.universalimageloader.b.e.a(((ImageItem) imageContainers.get(j)).downloader.imageUri, TapatalkApp.getInstance().imageMemoryCache);
                    ((ImageItem) imageContainers.get(j)).downloader.task.cancel();
                }
            }
        }
        conversationAdapter.conversations.clear();
        System.gc();
        System.runFinalization();

    }
}
