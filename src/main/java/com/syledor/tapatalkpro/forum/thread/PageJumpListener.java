/*
 * Thread listener callback that receives a page number to jump to.
 */
package com.syledor.tapatalkpro.forum.thread;

public interface PageJumpListener extends ThreadListener {
    void onPageJump(int pageNum);
}
