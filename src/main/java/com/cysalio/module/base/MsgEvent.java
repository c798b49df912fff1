/*
 * Event posted on EventBus; obtain builds a new instance on each call and sets only what, leaving
 * obj null.
 */
package com.cysalio.module.base;

/**
 * EventBus消息, what区分事件, obj为附带数据
 */
public class MsgEvent {
    public int what;
    public Object obj;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }
}
