/*
 * Declares the breadcrumb tap callback, which receives the tapped entry's list index.
 */
package com.syledor.tapatalkpro.forum.thread;

interface BreadcrumbListener extends ThreadListener {
    void onBreadcrumbClick(int i);
}
