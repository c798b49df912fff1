package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer (the library is not served by any registry):
 * the danmaku timeline's current time in ms.
 */
public class DanmakuTimer {
    public long currMillisecond;
}
