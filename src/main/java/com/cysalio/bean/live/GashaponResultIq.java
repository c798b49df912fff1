package com.cysalio.bean.live;

import java.util.ArrayList;

/**
 * A draw result: who drew in which room, and the prizes.
 */
public class GashaponResultIq {
    public Hit hit;
    public ArrayList<Reward> rewards;
    public String orderNum;

    public static class Hit {
        public String userid;
        public String roomid;
        public String nick;
        public String avatar;
        public String dollname;
        public String catchCount;
    }
}
