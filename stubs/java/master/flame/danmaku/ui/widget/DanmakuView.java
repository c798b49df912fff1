/*
 * Drawing here runs on the main thread, where a Handler tick every 16 ms moves the text, and every
 * danmaku crosses in a fixed 4 s; the DanmakuContext given to prepare is ignored.
 * DanmakuFlameMaster differs on both points: its DrawHandler draws on its own thread, and it takes
 * its settings from that context.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView (the library is not served by any registry): a
 * view on which each added danmaku's text moves from the right edge to the left in 4 s, on the
 * first free line. A main-thread tick moves them; addDanmaku may be called from any thread.
 */
public class DanmakuView extends View {
    private static final long DURATION = 4000;
    private static final long FRAME = 16;

    private DrawHandler.Callback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    /** Added but not yet placed on a line (any thread). */
    private final List<BaseDanmaku> waiting = new ArrayList<>();
    /** On screen (main thread only). */
    private final List<Item> items = new ArrayList<>();

    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private volatile long startUptime;
    private volatile long pausedAt;
    private boolean visible = true;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            update();
        }
    };

    private final Runnable kick = new Runnable() {
        @Override
        public void run() {
            scheduleTick();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Gives the parser its displayer, takes the parser's danmaku, then reports prepared on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        // The parser runs here on the caller's thread, before prepared is posted.
        // DanmakuFlameMaster instead loads the parser's danmaku on its drawing thread.
        IDanmakus danmakus = parser.getDanmakus();
        if (danmakus != null) {
            synchronized (waiting) {
                waiting.addAll(danmakus.getCollection());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) callback.prepared();
            }
        });
    }

    /** Items are drawn directly each frame; no cache is kept. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        startUptime = SystemClock.uptimeMillis();
        paused = false;
        started = true;
        scheduleTick();
    }

    public void show() {
        visible = true;
        invalidate();
    }

    public void hide() {
        visible = false;
        invalidate();
    }

    /** Time on the danmaku timeline in ms (0 before start; stands still while paused). */
    public long getCurrentTime() {
        if (!started) return 0;
        if (paused) return pausedAt;
        return SystemClock.uptimeMillis() - startUptime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (waiting) {
            waiting.add(danmaku);
        }
        mainHandler.post(kick);
    }

    public void pause() {
        if (!started || paused) return;
        pausedAt = getCurrentTime();
        paused = true;
        mainHandler.removeCallbacks(tick);
        ticking = false;
    }

    public void resume() {
        if (!started || !paused) return;
        startUptime = SystemClock.uptimeMillis() - pausedAt;
        paused = false;
        scheduleTick();
    }

    public void release() {
        started = false;
        prepared = false;
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
        ticking = false;
        synchronized (waiting) {
            waiting.clear();
        }
        items.clear();
        invalidate();
    }

    private void scheduleTick() {
        if (!started || paused || ticking) return;
        ticking = true;
        mainHandler.postDelayed(tick, FRAME);
    }

    /** Places due danmaku on lines, moves all, drops those that left; reports when all are gone. */
    private void update() {
        if (!started || paused) return;
        long now = getCurrentTime();
        timer.currMillisecond = now;
        if (callback != null) callback.updateTimer(timer);
        int width = getWidth();
        boolean hadItems = !items.isEmpty();
        List<BaseDanmaku> due = new ArrayList<>();
        boolean waitingLeft;
        synchronized (waiting) {
            for (int i = 0; i < waiting.size(); ) {
                if (waiting.get(i).getTime() <= now) due.add(waiting.remove(i));
                else i++;
            }
            waitingLeft = !waiting.isEmpty();
        }
        for (BaseDanmaku danmaku : due) {
            Item item = new Item(danmaku);
            item.line = freeLine(item, now, width);
            items.add(item);
            hadItems = true;
            if (callback != null) callback.danmakuShown(danmaku);
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.left(now, width) + item.width < 0) items.remove(i);
        }
        invalidate();
        if (!items.isEmpty() || waitingLeft) {
            scheduleTick();
        } else if (hadItems && callback != null) {
            callback.drawingFinished();
        }
    }

    /** The first line whose last item has fully come in, else the line that frees soonest. */
    private int freeLine(Item item, long now, int width) {
        int lines = Math.max(1, getHeight() / Math.max(1, item.height));
        int bestLine = 0;
        float bestRight = Float.MAX_VALUE;
        for (int line = 0; line < lines; line++) {
            float right = 0;
            for (Item other : items) {
                if (other.line == line) right = Math.max(right, other.left(now, width) + other.width);
            }
            if (right < width) return line;
            if (right < bestRight) {
                bestRight = right;
                bestLine = line;
            }
        }
        return bestLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible || items.isEmpty()) return;
        long now = getCurrentTime();
        int width = getWidth();
        for (Item item : items) {
            BaseDanmaku d = item.danmaku;
            float x = item.left(now, width);
            float top = item.line * item.height;
            setupPaint(d);
            if (d.borderColor != 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(d.borderColor);
                canvas.drawRect(x, top, x + item.width, top + item.height, paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(d.textColor);
            if (d.textShadowColor != 0) paint.setShadowLayer(2f, 1f, 1f, d.textShadowColor);
            else paint.clearShadowLayer();
            canvas.drawText(String.valueOf(d.text), x + d.padding, top + d.padding - paint.ascent(), paint);
        }
    }

    private void setupPaint(BaseDanmaku d) {
        float size = d.textSize > 0 ? d.textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(size);
    }

    private class Item {
        final BaseDanmaku danmaku;
        final int width;
        final int height;
        int line;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
            setupPaint(danmaku);
            width = (int) paint.measureText(String.valueOf(danmaku.text)) + 2 * danmaku.padding;
            height = (int) (paint.descent() - paint.ascent()) + 2 * danmaku.padding;
        }

        /** Enters at the right edge at its time, leaves past the left edge DURATION later. */
        float left(long now, int viewWidth) {
            float progress = (now - danmaku.getTime()) / (float) DURATION;
            return viewWidth - progress * (viewWidth + width);
        }
    }
}
