package com.syledor.tapatalkpro.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.braunster.chatsdk.dao.BThread;
import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.bean.TapatalkForum;

/**
 * A chat room. The chat service is not part of this project, so the screen shows the room's name
 * only.
 */
public class ChatRoomChatActivity extends BaseActivity {
    public static void start(Context context, BThread thread, TapatalkForum forum) {
        context.startActivity(new Intent(context, ChatRoomChatActivity.class)
                .putExtra("room_id", thread.getEntityID()).putExtra("room_name", thread.getName()).putExtra("forum", forum));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(getIntent().getStringExtra("room_name"));
        setContentView(name);
    }
}
