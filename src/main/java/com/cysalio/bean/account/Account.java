package com.cysalio.bean.account;

import com.cysalio.module.base.App;

/**
 * The login answer {"code","msg","data":{…}}, kept as App.myAccount and saved/restored with fastjson.
 */
public class Account {
    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The logged-in user's id, or "" when nobody is logged in.
     */
    public static String curUid() {
        if (App.myAccount == null || App.myAccount.data == null || App.myAccount.data.user_id == null) {
            return "";
        }
        return App.myAccount.data.user_id;
    }

    public static class Data {
        public String user_id;
        public String nick;
        public String phone;
        public String sid;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getSid() {
            return sid;
        }
    }
}
