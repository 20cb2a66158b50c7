/*
 * Contract for an object that fetches its next page on demand.
 */
package com.syledor.tapatalkpro.forum.moderator.adapter;

public interface Loadable {
	
	public abstract void loadMore();
}
