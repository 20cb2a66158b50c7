package com.syledor.tapatalkpro.forum.search;

/** A page that runs a search for the text the user typed. */
public interface SearchListener {
    void search(String query);
}
