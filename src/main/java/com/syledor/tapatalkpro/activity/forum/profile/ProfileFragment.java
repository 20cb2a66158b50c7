/*
 * Runs a two-step password reset. The first submit sends the typed user name as forget_password.
 * If that succeeds and the reply is marked verified, the same field switches to password input and
 * choosingPassword is set, so the next submit sends the typed value as update_password. A
 * successful update returns the page to the first step's tips. Each request also sends the app
 * account's token and a hash that ties the forum, account and user name together. Nothing is sent
 * until onActivityCreated has found a forum status.
 */
package com.syledor.tapatalkpro.activity.forum.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syledor.base.BaseActivity2;
import com.syledor.tapatalkpro.bean.AccountManager;
import com.syledor.tapatalkpro.bean.ForumStatus;
import com.syledor.tapatalkpro.forum.conversation.ForumStatusManager;
import com.syledor.tapatalkpro.net.EngineResponse;
import com.syledor.tapatalkpro.ui.base.BaseFragment;
import com.syledor.tapatalkpro.util.StringUtils;
import com.syledor.tools.net.net.ResponseHelper;
import com.syledor.tools.net.net.forum.EngineCallback2;
import com.syledor.tools.net.net.forum.TapatalkEngine;
import com.tapatalk.outlawstarnexus.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The password page of a forum user, opened from the login screen's "forgot password": it asks
 * the forum to reset the password (forget_password) and, when the forum lets the app account
 * verify the user, sets the new password right here (update_password).
 */
public class ProfileFragment extends BaseFragment implements EngineCallback2 {
    private EditText valueEdit;
    private TextView bottomText;
    /**
     * Stays null when the host is not a BaseActivity2 or the manager has no status for its forum;
     * submit then does nothing.
     */
    private ForumStatus forumStatus;
    /**
     * Picks the method submit calls: false sends the reset request, true sends the new password.
     */
    private boolean choosingPassword;

    public static ProfileFragment newInstance(String userName) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("user", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_password_layout, container, false);
        ((TextView) view.findViewById(R.id.titletext)).setText(R.string.joinforum_resetpassworddialog_title);
        valueEdit = (EditText) view.findViewById(R.id.usernameedit);
        bottomText = (TextView) view.findViewById(R.id.botomtext);
        bottomText.setText(R.string.joinforum_forgetpassword_tips);
        // Prefills the user name passed to newInstance; without arguments the field starts empty.
        valueEdit.setText(getArguments() == null ? null : getArguments().getString("user"));
        view.findViewById(R.id.profile_password_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof BaseActivity2) {
            forumStatus = ForumStatusManager.getInstance().getStatus(((BaseActivity2) getActivity()).tapatalkForum.getId());
        }
    }

    void submit() {
        String value = valueEdit.getText().toString().trim();
        if (forumStatus == null || value.length() == 0) {
            return;
        }
        AccountManager account = AccountManager.getInstance();
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(value.getBytes());
        params.add(account.getToken());
        // The hashed string joins forum id, account id and account name with bars; for forum 12,
        // account 34 and name u it is 12|34|u.
        params.add(StringUtils.md5(forumStatus.getForumId() + "|" + account.getAccountId() + "|" + account.getUsername()));
        new TapatalkEngine(this, forumStatus, getActivity()).call(choosingPassword ? "update_password" : "forget_password", params);
    }

    @Override
    public void onResponse(EngineResponse response) {
        // The reply can arrive after the fragment has left its activity; without this check the
        // toasts and view updates would have no context to use.
        if (getActivity() == null) {
            return;
        }
        if (!response.isSuccess() || !(response.getResponse() instanceof HashMap)) {
            StringUtils.showToast(getActivity(), response.getErrorMessage());
            return;
        }
        ResponseHelper result = new ResponseHelper((HashMap) response.getResponse());
        String message = result.getString("result_text", "");
        if (message.length() > 0) {
            StringUtils.showToast(getActivity(), message);
        }
        // Both result and verified must be true. A reset that succeeds but is not verified shows
        // the forum's message and leaves the page at the first step.
        if ("forget_password".equals(response.getMethod()) && result.getBoolean("result", false) && result.getBoolean("verified", false)) {
            // The forum trusts the app account: the new password is chosen here
            choosingPassword = true;
            valueEdit.setText("");
            valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            bottomText.setText(R.string.joinforum_text_resetpassstep2_bottomtext);
        } else if ("update_password".equals(response.getMethod()) && result.getBoolean("result", false)) {
            choosingPassword = false;
            // Clearing choosingPassword and the field returns the page to the first step, so the
            // next submit starts a new reset.
            valueEdit.setText("");
            bottomText.setText(R.string.joinforum_forgetpassword_tips);
        }
    }
}
