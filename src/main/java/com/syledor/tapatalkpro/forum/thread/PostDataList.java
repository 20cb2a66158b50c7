package com.syledor.tapatalkpro.forum.thread;

import com.syledor.tapatalkpro.bean.PostData;

import java.util.ArrayList;

/**
 * Holds a copy of a batch of posts shown as a single item in the thread list.
 */
final class PostDataList {
  ArrayList<PostData> posts = new ArrayList<>();

  public PostDataList(ArrayList<PostData> pageList) {
    // Copies the entries, so later changes to pageList do not alter this batch.
    posts.addAll(pageList);
  }
}
