package com.cysalio.bean.myinfo;

import java.util.List;

/**
 * business/capsule/likeList: the rooms the user likes.
 */
public class LikeListBean {
    public List<list> list;

    /**
     * status 0 = off shelf.
     */
    public static class list {
        public String roomId;
        public String img;
        public String name;
        public int status;
        public String onePrice;
        public int likeNumber;
    }
}
