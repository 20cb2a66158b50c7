/*
 * Builds a profile-visibility preference screen in code. It has a master public-profile switch, a
 * description row, one switch per forum, blog or chat room loaded from OrderedItemStore, and a
 * category linking to the blocked-users list. Each item switch key is a fixed prefix plus the item
 * id. onPreferenceChange cuts off that prefix, finds the matching entry in forumItems, and submits
 * the new visibility through ProfileVisibilityAction for forums and blogs, or through
 * ChatSettingAction for chat rooms. Turning the master switch on re-adds the item switches and
 * moves the block category below them; turning it off removes the switches. Nothing exists until
 * onActivityCreated has run.
 */
package com.syledor.tapatalkpro.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syledor.tapatalkpro.action.ProfileVisibilityAction;
import com.syledor.tapatalkpro.action.PushSettingManager;
import com.syledor.tapatalkpro.bean.InterestTag;
import com.syledor.tapatalkpro.bean.OrderedItem;
import com.syledor.tapatalkpro.bean.TapatalkForum;
import com.syledor.tapatalkpro.chat.ChatBlockListActivity;
import com.syledor.tapatalkpro.chat.ChatRoomListBean;
import com.syledor.tapatalkpro.chat.action.ChatSettingAction;
import com.syledor.tapatalkpro.data.OrderedItemStore;
import com.syledor.tapatalkpro.view.CustomSwitchPreference;
import com.syledor.tools.net.url.EmailSettingUrlBuilder;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountSettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener,
                Preference.OnPreferenceClickListener {

    private Activity activity;
    private Preference blockUserPreference;
    PreferenceScreen preferenceScreen;
    private PreferenceCategory blockCategory;
    /**
     * Decides whether addSwitchPreferencesForItems shows the item switches. onActivityCreated sets
     * it from the stored public_profile_enabled value before that call.
     */
    private boolean publicProfileEnabled = true;
    /**
     * Holds every item switch, including hidden ones, so the master switch can remove and re-add
     * the same instances without rebuilding them.
     */
    List<CustomSwitchPreference> switchPreferences = new ArrayList<>();
    private List<OrderedItem> forumItems = new ArrayList<>();

    public static AccountSettingsFragment newInstance() {

        return new AccountSettingsFragment();
    }

    /**
     * Example: targetId "42", uid "0" and isPublic false give "42|0|private".
     */
    private static String buildAccountKey(
            String targetId, String uid, boolean isPublic) {

        return String.format("%s|%s|%s", targetId, uid, isPublic ? "public" : "private");
    }

    /**
     * Builds the single account parameter from the item id with uid "0" and hands it to
     * ProfileVisibilityAction. Only TapatalkForum and InterestTag inputs produce a key.
     */
    private void setForumOrTagBlocked(Object forumOrTag, boolean isPublic) {

        String id = null;
        String key = null;

        if (forumOrTag instanceof TapatalkForum) {
            id = String.valueOf(((TapatalkForum) forumOrTag).getId());
            key = buildAccountKey(id, "0", isPublic);
        } else if (forumOrTag instanceof InterestTag) {
            id = String.valueOf(((InterestTag) forumOrTag).getId());
            key = buildAccountKey(id, "0", isPublic);
        }
        ProfileVisibilityAction tab = new ProfileVisibilityAction(activity);
        HashMap<String, String> params = new HashMap<>();
        params.put("account", key);
        tab.submit(params, null);
    }

    static final String ITEM_CLICK_BLOCK_TITLE = "item_click_block_title";

    /**
     * Creates a new category and row on each call, so an earlier copy has to be removed first, as
     * the master switch listener does. Needs activity and preferenceScreen, which are set in
     * onActivityCreated.
     */
    final void addBlockUserPreference() {
        blockCategory = new PreferenceCategory(activity);
        blockCategory.setKey(ITEM_CLICK_BLOCK_TITLE);
        blockCategory.setTitle(activity.getString(R.string.social_setting_title_block_user));

        blockUserPreference = new Preference(activity);
        blockUserPreference.setTitle(activity.getString(R.string.blocked_list_users));

        blockUserPreference.setKey("item_click_block_user");
        blockUserPreference.setOnPreferenceClickListener(this);

        preferenceScreen.addPreference(blockCategory);
        blockCategory.addPreference(blockUserPreference);
    }

    /**
     * The key prefixes built here must keep the lengths onPreferenceChange cuts off: 28 characters
     * for the forum and blog prefixes and 31 for the chat room prefix.
     */
    private void addSwitchPreferencesForItems() {
        for (OrderedItem orderedItem : forumItems) {
            CustomSwitchPreference switchPreference = new CustomSwitchPreference(activity);
            String id = "";
            String title = "";
            boolean defValue = false;

            if (orderedItem instanceof TapatalkForum) {
                TapatalkForum forum = (TapatalkForum) orderedItem;
                id = String.valueOf(forum.getId());
                title = forum.getName();
                defValue = forum.isHide();

                // Site type 3 gets the blogs prefix and is matched later against type-3 forums
                // only; every other type gets the forum prefix. Example: forum id 7 with type 3
                // gets the key setting_public_profile_blogs7.
                if (forum.getSiteType() == 3) {
                    id = "setting_public_profile_blogs" + id;
                } else {
                    id = "setting_public_profile_forum" + id;
                }

            } else if (orderedItem instanceof ChatRoomListBean) {
                ChatRoomListBean chatRoom = (ChatRoomListBean) orderedItem;
                id = "SETTING_PUBLIC_PROFILE_CHATROOM" + chatRoom.getRoomId();
                title = chatRoom.getRoomName();
                // Any non-zero isprivate value counts as private.
                defValue = chatRoom.isprivate()!= 0;
            }
            switchPreference.setKey(id);
            switchPreference.setTitle(title);

            // hidden or private items start switched off
            switchPreference.setDefaultValue(!defValue);
            switchPreference.setOnPreferenceChangeListener(this);

            // Collected even when they are not shown, so a later switch-on can add them.
            switchPreferences.add(switchPreference);
        }

        // The switches are shown now only when the master value was on.
        if (publicProfileEnabled) {
            addSwitchPreferences();
        }
    }

    /**
     * The master switch listener relies on this to restore switches it removed earlier.
     */
    final void addSwitchPreferences() {

        for (CustomSwitchPreference switchPreference : switchPreferences) {
            preferenceScreen.addPreference(switchPreference);
        }
    }

    /**
     * Stores the choice as 1 or 0 through PushSettingManager, under the same key the master switch
     * uses.
     */
    public final void setPublicProfileEnabled(boolean publicProfileEnabled) {

        PushSettingManager pushSettingManager = new PushSettingManager(activity);
        pushSettingManager.setPushSetting("public_profile_enabled", publicProfileEnabled ? 1 : 0);
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below needs the activity. Without it the screen is never built, and the other
        // methods that use preferenceScreen must not run.
        activity = getActivity();
        if (activity == null) {
            return;
        }
        preferenceScreen = getPreferenceManager().createPreferenceScreen(activity);
        setPreferenceScreen(preferenceScreen);
        SwitchPreference profileSwitchPreference = new SwitchPreference(activity);
        profileSwitchPreference.setTitle(activity.getString(R.string.setting_public_profile));

        // Reads the saved master value with a default of true, so on a first run the profile is
        // public and the item switches show.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean publicProfile = sharedPreferences.getBoolean("public_profile_enabled", true);
        profileSwitchPreference.setKey("public_profile_enabled");

        // The switch default and the field both follow the stored value, so
        // addSwitchPreferencesForItems below adds item switches only for a public profile.
        if (publicProfile) {
            profileSwitchPreference.setDefaultValue(true);
            publicProfileEnabled = true;
        } else {
            profileSwitchPreference.setDefaultValue(false);
            publicProfileEnabled = false;
        }

        profileSwitchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override

            public final boolean onPreferenceChange(Preference preference, Object newValue) {
                // The new value of a SwitchPreference arrives as a Boolean.
                boolean needUpdate = (Boolean)newValue;

                if (needUpdate) {

                    // remove the block category so it is added again below the switches
                    PreferenceGroup group = (PreferenceGroup)findPreference(ITEM_CLICK_BLOCK_TITLE);
                    // The group is null when no category was added. The row is removed first, then
                    // the category is detached.
                    if (group != null) {
                        group.removePreference(findPreference("item_click_block_user"));
                        preferenceScreen.removePreference(group);
                    }

                    // Switches go back in first and the new block category after them, so the
                    // block link stays last.
                    addSwitchPreferences();
                    addBlockUserPreference();

                    setPublicProfileEnabled(true);
                } else {
                    setPublicProfileEnabled(false);
                    // Only the switches are removed; the block category stays.
                    for (CustomSwitchPreference switchPreference : switchPreferences) {
                        preferenceScreen.removePreference(switchPreference);
                    }
                }
                // Returning true lets the switch save the new value.
                return true;
            }
        });
        preferenceScreen.addPreference(profileSwitchPreference);

        Preference publicprofileDescriptionPreference = new Preference(activity);
        publicprofileDescriptionPreference.setSummary(activity.getString(R.string.setting_public_profile_description));
        publicprofileDescriptionPreference.setOnPreferenceClickListener(null);
        preferenceScreen.addPreference(publicprofileDescriptionPreference);

        // Clears the old list object, then replaces it with the loaded list, so forumItems matches
        // the switches built next.
        forumItems.clear();
        forumItems = OrderedItemStore.loadItems(activity);
        addSwitchPreferencesForItems();
        addBlockUserPreference();
        publicProfileEnabled = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        TapatalkForum currentForum = null;

        // the id follows the 28-character key prefix
        if (key.contains("setting_public_profile_forum")) {
            // Example: key setting_public_profile_forum15 turned on gives substring "15", which is
            // matched against the ids of forums whose site type is not 3.
            boolean isPublic = (Boolean)newValue;
            for (OrderedItem item : forumItems) {
                if (item instanceof TapatalkForum) {
                    TapatalkForum forum = (TapatalkForum)item;
                    if (forum.getSiteType() != 3 && String.valueOf(((TapatalkForum) item).getId()).equals(key.substring(28))) {
                        currentForum = forum;
                        break;
                    }
                }
            }

            // When no forum matches, the change is still accepted and nothing is submitted.
            if (currentForum == null) {
                return true;
            }
            setForumOrTagBlocked(currentForum, isPublic);
        } else if (key.contains("setting_public_profile_blogs")) {
            boolean isPublic = (Boolean)newValue;
            for (OrderedItem item : forumItems) {
                if (item instanceof TapatalkForum) {
                    TapatalkForum forum = (TapatalkForum)item;
                    if (forum.getSiteType() == 3 && String.valueOf(((TapatalkForum) item).getId()).equals(key.substring(28))) {
                        currentForum = forum;
                        break;
                    }
                }
            }

            if (currentForum == null) {
                return true;
            }
            setForumOrTagBlocked(currentForum, isPublic);
        } else if (key.contains("SETTING_PUBLIC_PROFILE_CHATROOM")){
            boolean isPublic = (Boolean)newValue;
            ChatRoomListBean currentRoom = null;
            for (OrderedItem item : forumItems) {
                if (item instanceof ChatRoomListBean
                        && String.valueOf(((ChatRoomListBean) item).getRoomId()).equals(key.substring(31))) {
                    currentRoom = ((ChatRoomListBean) item);
                    break;
                }
            }
            if (currentRoom != null) {
                String roomId = ((ChatRoomListBean) currentRoom).getRoomId();
                ChatSettingAction emailTask = new ChatSettingAction(activity);
                // Sends mode 10 when public and 9 when private, with a third argument of 0,
                // through EmailSettingUrlBuilder.
                emailTask.send(EmailSettingUrlBuilder.build(roomId, isPublic ? 10 : 9, Integer.valueOf(0)), null);
            }
        }
        // Returning true keeps the new switch value whether or not a request was sent.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String keyString = preference.getKey();
        // Only the block-user row opens ChatBlockListActivity. Returning false does not mark the
        // click as handled.
        if ("item_click_block_user".equals(keyString)) {
            Intent intent = new Intent(activity, ChatBlockListActivity.class);
            startActivity(intent);
        }
        return false;
    }
}
