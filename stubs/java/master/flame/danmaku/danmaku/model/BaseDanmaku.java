package master.flame.danmaku.danmaku.model;

import android.graphics.Color;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (the library is not served by any registry): one
 * text item that scrolls right to left across DanmakuView from its time on.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    /** In px; 0 or less: DanmakuView's default size. */
    public float textSize = -1;
    public int textColor = Color.WHITE;
    /** 0: no shadow. */
    public int textShadowColor;
    /** 0: no border. */
    public int borderColor;
    /** Space in px between the text and the border. */
    public int padding;
    public boolean isLive;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
