package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser (the library is not served by any
 * registry): gives the danmaku a view starts with (parse) and, once the view is prepared, its
 * displayer (null before).
 */
public abstract class BaseDanmakuParser {
    protected IDisplayer mDisp;

    public BaseDanmakuParser setDisplayer(IDisplayer disp) {
        mDisp = disp;
        return this;
    }

    public IDisplayer getDisplayer() {
        return mDisp;
    }

    public IDanmakus getDanmakus() {
        return parse();
    }

    protected abstract IDanmakus parse();
}
