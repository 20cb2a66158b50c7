/*
 * An empty interface that declares no methods.
 */
package com.syledor.tapatalkpro.forum.conversation;

public interface ConversationInviteListener {
}
