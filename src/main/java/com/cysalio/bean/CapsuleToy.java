/*
 * Carries one capsule series as shown in lists: id, name, image, single-draw price, like flag,
 * like count and label, each read through a getter.
 */
package com.cysalio.bean;

/**
 * One capsule series (room) in the home, tab and guess-you-like lists.
 */
public class CapsuleToy {
    public String roomId;
    public String name;
    public String img;
    /**
     * isLike and likeNumber are separate ints; nothing here keeps the count in step with the flag.
     */
    public int isLike;
    public String onePrice;
    public int likeNumber;
    public String label;

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getOnePrice() {
        return onePrice;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public String getLabel() {
        return label;
    }
}
