/*
 * Wraps the room details returned on entering a room.
 */
package com.cysalio.bean.gashapon;

/**
 * business/capsule/enterRoom.
 */
public class RoomBaseInfo {
    public RoomInfo roomInfo;
}
