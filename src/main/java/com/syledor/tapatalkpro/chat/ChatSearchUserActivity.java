package com.syledor.tapatalkpro.chat;

import com.syledor.base.BaseActivity;

/**
 * The chat's people search. The chat service is not part of this project: only the type that the
 * following-list cache hands its results through stands here.
 */
public class ChatSearchUserActivity extends BaseActivity {
}
