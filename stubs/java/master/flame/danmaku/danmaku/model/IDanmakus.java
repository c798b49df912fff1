package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus (the library is not served by any registry): a set
 * of danmaku, as a parser yields them.
 */
public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
