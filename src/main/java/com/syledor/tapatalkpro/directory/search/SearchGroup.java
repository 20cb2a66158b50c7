/*
 * Generic container for one group of search results, holding an int type, a title, a name, an
 * optional forum and the item list. The header and row holders read its type, title, forum and
 * items.
 */
package com.syledor.tapatalkpro.directory.search;

import com.syledor.tapatalkpro.bean.TapatalkForum;

import java.util.ArrayList;

public final class SearchGroup<T> {
  private int type;
  private String title;
  private String name;
  private TapatalkForum forum;
  private ArrayList<T> items;

  public SearchGroup() {}

  public SearchGroup(int type, String title, ArrayList<T> items) {
    this.type = type;
    this.title = title;
    this.items = items;
  }

  /**
   * Never returns null: a missing list is replaced by an empty one that is kept, so items added
   * through the returned list stay in the group.
   */
  public final ArrayList<T> getItems() {
    if (items == null) {
      items = new ArrayList<T>();
    }
    return items;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final void setForum(TapatalkForum forum) {
    this.forum = forum;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getType() {
    return type;
  }

  public final String getTitle() {
    return title;
  }

  public final TapatalkForum getForum() {
    return forum;
  }

  public final String getName() {
    return name;
  }
}
