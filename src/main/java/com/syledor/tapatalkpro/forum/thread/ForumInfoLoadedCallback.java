/*
 * Bridges ForumLoader2's forum-list callback into the Rx emitter that ForumLoginOnSubscribe passed
 * along, turning a loaded list into a single forum item.
 */
package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.action.ForumListCallback;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tapatalkpro.util.tk.TkRxException;

import java.util.ArrayList;
import java.util.Collection;

import rx.Emitter;

 final class ForumInfoLoadedCallback implements ForumListCallback {
	final ForumLoginOnSubscribe parent;
	final Emitter emitter;

	ForumInfoLoadedCallback(ForumLoginOnSubscribe parent, Emitter emitter) {
		this.parent = parent;
		this.emitter = emitter;
	}

	@Override
	public final void onForumsLoaded(ArrayList<TapatalkForum> result) {
		// An empty or null result signals an error.
		if ( StringUtils.isEmpty((Collection)result) ) {
			this.emitter.onError(new TkRxException("Get Forum Info Failed"));
		} else {
			// Only the first forum returned is used.
			this.emitter.onNext(result.get(0));
		}

		// Called on both paths; on the error path the stream has already been ended by onError.
		this.emitter.onCompleted();
	}
}
