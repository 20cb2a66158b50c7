package com.syledor.tapatalkpro.action;

import com.syledor.tapatalkpro.bean.UserBean;

import java.util.ArrayList;

/** The answer of a forum user search: the users found, or the server's reason when it failed. */
public class UserSearchResult {
    public boolean success;
    public String errorMessage;
    public int resultReason;
    public ArrayList<UserBean> users;
}
