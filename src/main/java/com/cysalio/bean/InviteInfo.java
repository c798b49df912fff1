package com.cysalio.bean;

import java.util.List;

/**
 * business/user/myInviteInfo: the user's invite code and one page of invited friends.
 */
public class InviteInfo {
    public String inviteCode;
    public List<Friend> list;

    public static class Friend {
        public String nick;
        public String avatar;
        public String time;
    }
}
