package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster's DrawHandler (the library is not served by any registry): only
 * its Callback, which DanmakuView calls on the main thread.
 */
public class DrawHandler {

    public interface Callback {
        /** Prepared: the view can be started. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        /** Drawing finished: every added danmaku has crossed the view. */
        void drawingFinished();
    }
}
