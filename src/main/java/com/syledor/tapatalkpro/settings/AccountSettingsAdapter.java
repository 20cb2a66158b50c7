/*
 * Feeds a RecyclerView with account-setting rows, one row per string key in itemKeys. Each known
 * key maps to a view type from 0 to 5, and every one of those types inflates the same row layout
 * into a TidSettingViewHolder. Binding then calls the static bind method of the holder that
 * matches the type. The holder gets this adapter as its CardActionCallback, so row actions come
 * back through onCardAction and go on to the listener passed to the constructor. Nothing shows
 * until setItemKeys has filled the list.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.directory.feed.CardActionCallback;
import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;

public final class AccountSettingsAdapter
        extends RecyclerView.Adapter implements CardActionCallback {

    private Activity activity;
    private CardActionListener itemClickListener;

    public AccountSettingsAdapter(Activity context, CardActionListener listener) {
        activity = context;
        itemKeys = new ArrayList<>();
        itemClickListener = listener;
    }

    /**
     * The list order is the row order. getItemKeys returns this same list, so a caller that
     * changes the data through it must notify the adapter itself.
     */
    private ArrayList<String> itemKeys;

    public final ArrayList getItemKeys() {
        return itemKeys;
    }

    @Override
    public final void onCardAction(CardActionName actionName, int id) {
        if (itemClickListener != null) {
            if (id >= 0 && id < getItemCount()) {
                itemKeys.get(id);
            }
            itemClickListener.onCardAction(actionName);
        }
    }

    /**
     * Replaces the contents rather than the list object, so lists taken from getItemKeys stay
     * current. A null argument throws from addAll. No notify call is made here.
     */
    public final void setItemKeys(ArrayList<String> keys) {
        if (itemKeys == null) {
            itemKeys = new ArrayList<>();
        }
        if (itemKeys.size() > 0) {
            itemKeys.clear();
        }
        itemKeys.addAll(keys);
    }


    @Override
    public final int getItemCount() {
        return itemKeys.size();
    }

    @Override
    public final int getItemViewType(int position) {
        String key = itemKeys.get(position);
        switch (key) {

            case "profile_picture": return 0;
            case "username": return 1;
            case "birth": return 2;
            case "password": return 3;
            case "email": return 4;
            case "personalized_ads": return 5;
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the key. The cast holds only because onCreateViewHolder
        // builds a TidSettingViewHolder for types 0 to 5.
        switch (getItemViewType(position)) {

            case 0: TidSettingViewHolder.bindProfilePicture((TidSettingViewHolder) holder); break;
            case 1: TidSettingViewHolder.bindUsername((TidSettingViewHolder) holder); break;
            case 2: TidSettingViewHolder.bindBirthday((TidSettingViewHolder) holder); break;
            case 3: TidSettingViewHolder.bindPassword((TidSettingViewHolder) holder); break;
            case 4: TidSettingViewHolder.bindEmail((TidSettingViewHolder) holder); break;
            case 5: TidSettingViewHolder.bindPersonalizedAds((TidSettingViewHolder) holder); break;
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {

            case 0: case 1: case 2: case 3: case 4: case 5:
                View view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_myaccount_settings, parent, false);
                return new TidSettingViewHolder(view, this);
        }
        return null;
    }

}
