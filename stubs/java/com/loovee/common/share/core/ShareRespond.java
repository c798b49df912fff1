package com.loovee.common.share.core;

/**
 * Stand-in for the share SDK's ShareRespond event (not served by any registry): posted on
 * EventBus when a share ends. code: 1 done, 2 cancelled, 3 failed, 4 and 5 errors.
 */
public class ShareRespond {
    public int code;
}
