package com.cysalio.bean.gashapon;

import java.util.List;

/**
 * A room (capsule series): prices, stock, like and collect state, series items and recent chat.
 */
public class RoomInfo {
    public String roomId;
    public String name;
    public String image;
    public String detailsImage;
    public String shareUrl;
    public String onePrice;
    public String threePrice;
    public String tenPrice;
    public int stock;
    public int isLike;
    public int collect;
    public int seriesCount;
    public List<GashaponCollectInfo.GashaponCollectItem> list;
    /** Each element is a Message as JSON text. */
    public List<String> messageList;
}
