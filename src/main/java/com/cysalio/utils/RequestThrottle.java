/*
 * Keeps one success timestamp on the elapsed-realtime clock, which goes on counting during sleep
 * and is not moved by wall-clock changes.
 */
package com.cysalio.utils;

import android.os.SystemClock;

/**
 * 请求节流：一次成功后 intervalMs 内 isReady() 为 false，reset() 后立即可用。
 */
public class RequestThrottle {

    private final long intervalMs;
    private long successTime;
    private boolean stamped;

    public RequestThrottle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean isReady() {
        // stamped is needed because successTime starts at 0. With a 5000 ms interval and a
        // throttle created 2000 ms after boot, the time difference alone would report not ready.
        return !stamped || SystemClock.elapsedRealtime() - successTime >= intervalMs;
    }

    public void markSuccess() {
        successTime = SystemClock.elapsedRealtime();
        stamped = true;
    }

    public void reset() {
        stamped = false;
    }
}
