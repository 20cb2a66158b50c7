/*
 * Stand-in for the chat SDK's image interface (the chat SDK is not served by any registry): an
 * image with an original and a thumbnail URL.
 */
package com.braunster.chatsdk.b;

public interface a_2 {
    String getOriginImageUrl();

    String getThumbnailUrl();
}
