package com.cysalio.bean.im;

/**
 * An IM message: room chat ("groupchat") or a system message ("system", with title and time in
 * unix seconds).
 */
public class Message {
    public String from;
    public String to;
    public String id;
    public String title;
    public String body;
    public String nick;
    public String newstype;
    public boolean isGashaponDanmu;
    public String type;
    public String roomid;
    public String exceptUser;
    public long time;
}
