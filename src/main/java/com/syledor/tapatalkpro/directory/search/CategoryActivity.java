/*
 * Reads an InterestTag from the Intent, titles the screen with it, and asks ForumLoader2 for that
 * category's forums at CATEGORY_URL, with the tag's id as the "id" value. When the forums arrive
 * they are kept in forums and their names are shown in a plain list; a tap opens the forum at the
 * tapped position.
 */
package com.syledor.tapatalkpro.directory.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syledor.base.BaseActivity;
import com.syledor.tapatalkpro.action.ForumListCallback;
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
        // The list has no adapter until the forums load, so no row can be tapped before forums is
        // filled.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                forums.get(position).openTapatalkForum(CategoryActivity.this);
            }
        });
        setContentView(listView);
        new ForumLoader2(this).request(CATEGORY_URL, "id", String.valueOf(tag.getId()), new ForumListCallback() {
            @Override
            public void onForumsLoaded(ArrayList<TapatalkForum> found) {
                // names is built from found in the same order in which forums is filled, so row n
                // of the list opens the forum at index n of forums.
                forums.addAll(found);
                ArrayList<String> names = new ArrayList<>();
                for (TapatalkForum forum : found) {
                    names.add(forum.getName());
                }
                listView.setAdapter(new ArrayAdapter<>(CategoryActivity.this, android.R.layout.simple_list_item_1, names));
            }
        });
    }
}
