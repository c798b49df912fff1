package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's IDisplayer (the library is not served by any registry): the
 * screen the danmaku are drawn for.
 */
public interface IDisplayer {
    float getDensity();
}
