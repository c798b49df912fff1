/*
 * Data access for the messages table, plus live unread counters. Writes that change rows call
 * invalidate, which asks every active UnreadLiveData to requery on the disk IO executor and post
 * the new count. A counter joins the observer list when it becomes active and leaves it when it
 * turns inactive, so only watched counters run queries.
 */
package com.cysalio.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LiveData;

import com.cysalio.bean.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 系统消息表. insert/list/markAllRead 是同步方法, 在 AppExecutors.diskIO() 上调用.
 */
public class MessageDao {

    private final AppDatabase db;
    // 未读数的LiveData, 数据变化时重新查询
    private final List<UnreadLiveData> observers = new CopyOnWriteArrayList<>();

    MessageDao(AppDatabase db) {
        this.db = db;
    }

    /**
     * 保存一条系统消息; 同一用户已有的id不重复保存
     */
    public void insert(String uid, Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.id);
        values.put("uid", uid);
        values.put("title", message.title);
        values.put("body", message.body);
        values.put("time", message.time);
        values.put("read", 0);
        // With CONFLICT_IGNORE, an existing (uid, id) row is left untouched, including its read
        // flag, and nothing is inserted.
        long row = db.getWritableDatabase().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // Counters are refreshed only when a row was really added, so a repeated message causes no
        // extra query.
        if (row != -1) {
            invalidate();
        }
    }

    /**
     * 用户的系统消息, 新的在前
     */
    public List<Message> list(String uid) {
        List<Message> list = new ArrayList<>();
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT id, title, body, time FROM messages WHERE uid = ? ORDER BY time DESC", new String[]{uid})) {
            while (c.moveToNext()) {
                Message message = new Message();
                message.id = c.getString(0);
                message.title = c.getString(1);
                message.body = c.getString(2);
                message.time = c.getLong(3);
                // The table has no type column; each stored row is a system message, so type is
                // set here. The read flag is not loaded.
                message.type = "system";
                list.add(message);
            }
        }
        return list;
    }

    public void markAllRead(String uid) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        // Only unread rows are updated, so a second call changes nothing, but invalidate still
        // runs every time.
        db.getWritableDatabase().update("messages", values, "uid = ? AND read = 0", new String[]{uid});
        invalidate();
    }

    private int getUnread(String uid) {
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM messages WHERE uid = ? AND read = 0", new String[]{uid})) {
            // COUNT(*) yields one row; the 0 covers a cursor that has no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public LiveData<Integer> getUnreadAsync(String uid) {
        // Each call returns a new counter, and it runs no query until it becomes active.
        return new UnreadLiveData(uid);
    }

    private void invalidate() {
        for (UnreadLiveData live : observers) {
            live.reload();
        }
    }

    private class UnreadLiveData extends LiveData<Integer> {
        private final String uid;

        UnreadLiveData(String uid) {
            this.uid = uid;
        }

        @Override
        protected void onActive() {
            // LiveData calls onActive and onInactive on the main thread as its active observers go
            // from zero to one and back.
            observers.add(this);
            reload();
        }

        @Override
        protected void onInactive() {
            observers.remove(this);
        }

        void reload() {
            AppExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // postValue is used because this runs on the executor thread; a null uid posts
                    // 0 without a query.
                    postValue(uid == null ? 0 : getUnread(uid));
                }
            });
        }
    }
}
