/*
 * Builds scrolling chat danmaku for a room. The parser's parse returns an empty Danmakus, so a
 * view prepared with it starts blank and shows only danmaku added later. createDanmaku makes each
 * one from a single Message, using the caller's time and size factor.
 */
package com.cysalio.module.gashapon;

import android.graphics.Color;
import android.text.TextUtils;

import com.cysalio.module.base.App;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 房间弹幕: the danmaku context, an empty parser (danmaku are only added live) and one
 * right-to-left danmaku per chat message.
 */
public class DanmuHelper {

    public static DanmakuContext createDanmakuContext() {
        return DanmakuContext.create();
    }

    public static BaseDanmakuParser createParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * 自己的弹幕(from为"live@mk"或自己的id)黄色带边框, 其他人的白色.
     * 中奖播报(isGashaponDanmu)的body已带昵称, 聊天显示"昵称：内容".
     */
    public static BaseDanmaku createDanmaku(DanmakuContext context, long time, float sizeFactor, com.cysalio.bean.im.Message msg) {
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // For example, nick "A" with body "hi" shows "A：hi", while a gashapon broadcast shows its
        // body alone.
        danmaku.text = msg.isGashaponDanmu ? msg.body : msg.nick + "：" + msg.body;
        danmaku.padding = 5;
        danmaku.isLive = true;
        danmaku.setTime(time);
        // The base size 25 is scaled by the caller; a sizeFactor of 1.5 gives 37.5.
        danmaku.textSize = 25f * sizeFactor;
        // When from is not "live@mk", App.myAccount.data.user_id is read, so the account must be
        // loaded by then; the || skips that read for "live@mk".
        boolean own = TextUtils.equals(msg.from, "live@mk")
                || TextUtils.equals(msg.from, App.myAccount.data.user_id + "@mk");
        danmaku.textColor = own ? Color.YELLOW : Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;
        if (own) {
            danmaku.borderColor = Color.YELLOW;
        }
        return danmaku;
    }
}
