package com.cysalio.bean.myinfo;

/**
 * business/user/myPersonalCenter. The counts are text (they go straight to setText).
 */
public class MyInfoBean {
    public String avatar;
    public String nickName;
    public String username;
    public String capsuleCount;
    public String couponCount;
    public String likeCount;
}
