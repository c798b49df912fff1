package com.cysalio.bean.gashapon;

/**
 * business/capsule/like: the new like state of the room.
 */
public class GashaponLikeInfo {
    public int isLike;
}
