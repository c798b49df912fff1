package com.cysalio.bean;

/**
 * EventBus event types.
 */
public class EventTypes {

    /**
     * The phone number was bound.
     */
    public static class BindPhone {
    }
}
