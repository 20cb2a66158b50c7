/*
 * Thread listener callback that receives a start and end page pair.
 */
package com.syledor.tapatalkpro.forum.thread;

interface RangeListener extends ThreadListener {
    void onRangeChanged(int pageStart, int pageEnd);
}
