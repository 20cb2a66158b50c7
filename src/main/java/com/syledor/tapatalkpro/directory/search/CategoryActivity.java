package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumLoader2;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

/** The forums of one explore category; a tap opens the forum. */
public class CategoryActivity extends BaseActivity {
    static final String CATEGORY_URL = "http://apis.forumapp.example/api/explore/category";
    private final ArrayList<TapatalkForum> forums = new ArrayList<>();

    public static void start(Activity activity, InterestTag tag) {
        activity.startActivity(new Intent(activity, CategoryActivity.class).putExtra("category", tag));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InterestTag tag = (InterestTag) getIntent().getSerializableExtra("category");
        setTitle(tag.getTagDisplay());
        final ListView listView = new ListView(this);
        listView.setId(R.id.category_forum_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forums.get(position).openTapatalkForum(CategoryActivity.this);
            }
        });
        setContentView(listView);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final ArrayList<TapatalkForum> found = new ForumLoader2(CategoryActivity.this)
                        .fetch(CATEGORY_URL, "id", String.valueOf(tag.getId()));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        forums.addAll(found);
                        ArrayList<String> names = new ArrayList<>();
                        for (TapatalkForum forum : found) {
                            names.add(forum.getName());
                        }
                        listView.setAdapter(new ArrayAdapter<>(CategoryActivity.this, android.R.layout.simple_list_item_1, names));
                    }
                });
            }
        }.start();
    }
}
