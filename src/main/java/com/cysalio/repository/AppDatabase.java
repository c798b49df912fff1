/*
 * SQLite helper with one messages table for stored system messages. It is kept as one process-wide
 * instance that also owns the single MessageDao. getInstance creates it lazily under a lock and
 * uses the application context, so the singleton does not keep an Activity alive.
 */
package com.cysalio.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: 系统消息
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "egggame.db";
    /**
     * onCreate runs only when the database file does not exist yet; a schema change needs a higher
     * version and code in onUpgrade.
     */
    private static final int DB_VERSION = 1;
    private static AppDatabase instance;

    private final MessageDao messageDao;

    public static synchronized AppDatabase getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppDatabase(ctx.getApplicationContext());
        }
        return instance;
    }

    private AppDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        messageDao = new MessageDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key makes an id unique per user, which MessageDao.insert relies on to drop
        // repeats; read starts at 0, meaning unread.
        db.execSQL("CREATE TABLE messages (id TEXT NOT NULL, uid TEXT NOT NULL, title TEXT, body TEXT, "
                + "time INTEGER, read INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (uid, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public MessageDao messageDao() {
        return messageDao;
    }
}
