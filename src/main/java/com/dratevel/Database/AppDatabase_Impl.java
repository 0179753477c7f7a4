/*
 * Builds the SQLite side of the chat database by hand. createOpenHelper hands Room a delegate that
 * creates, drops and opens the two tables. The two DAO objects are made once per database instance
 * and returned by the accessors. The invalidation tracker is built over the same two table names,
 * and onOpen wires it to the opened database. Table names must therefore agree across the CREATE
 * statements, the tracker, clearAllTables and the DAO queries.
 */
package com.dratevel.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatMsgDao_Impl;
import com.dratevel.entity.ChatUserListDao;
import com.dratevel.entity.ChatUserListDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand in place of Room's generated code (no annotation processor runs). The tables
 * and columns are the ones ChatMsgDao_Impl and ChatUserListDao_Impl read and write.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed as both the current and the legacy identity hash. On open, RoomOpenHelper compares it
     * with the hash it stored in the database file, so changing this string makes an existing
     * database fail that check.
     */
    private static final String IDENTITY_HASH = "dratevel-chat-1";

    /**
     * Both DAOs are built during construction with this database, so each accessor returns the
     * same object for the life of the instance.
     */
    private final ChatMsgDao chatMsgDao = new ChatMsgDao_Impl(this);

    private final ChatUserListDao chatUserListDao = new ChatUserListDao_Impl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version and matches version = 1 on AppDatabase.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only isSend and sendSuccess, among the numeric columns, may hold null; SQLite
                // rejects a null for any NOT NULL column here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myUserUid` INTEGER NOT NULL, `otherUserUid` INTEGER NOT NULL, `nickname` TEXT, `avatar` TEXT, `content` TEXT, `contentType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `isSend` INTEGER, `sendSuccess` INTEGER, `timeStamp` INTEGER NOT NULL, `isShowTime` INTEGER NOT NULL, `isRead` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_user_list_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myUserUid` INTEGER NOT NULL, `otherUserUid` INTEGER NOT NULL, `nickname` TEXT, `avatar` TEXT, `lastContent` TEXT, `timeStamp` INTEGER NOT NULL, `unReadCount` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `chat_message_table`");
                db.execSQL("DROP TABLE IF EXISTS `chat_user_list_table`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Room runs its queries against mDatabase, and the tracker needs the open
                // database, so onOpen sets both each time the file is opened.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH))
                .build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE statements exactly for change tracking to follow the
        // right tables.
        return new InvalidationTracker(this, "chat_message_table", "chat_user_list_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed, because
        // the deletes block.
        assertNotMainThread();
        // Both deletes share one transaction, so a failure leaves neither table half-cleared.
        runInTransaction(() -> {
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `chat_message_table`");
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `chat_user_list_table`");
        });
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO class to the converter classes its implementation reports needing; Room
        // checks the supplied type converters against this map.
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(ChatMsgDao.class, ChatMsgDao_Impl.getRequiredConverters());
        converters.put(ChatUserListDao.class, ChatUserListDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public ChatMsgDao chatMsgDao() {
        return chatMsgDao;
    }

    @Override
    public ChatUserListDao chatUserListDao() {
        return chatUserListDao;
    }
}
