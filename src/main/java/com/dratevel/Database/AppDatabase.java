package com.dratevel.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.dratevel.entity.ChatMsg;
import com.dratevel.entity.ChatMsgDao;
import com.dratevel.entity.ChatUserList;
import com.dratevel.entity.ChatUserListDao;

/**
 * The app's one local database: chat messages and the conversation list. Room finds the
 * hand-written AppDatabase_Impl beside this class.
 */
@Database(entities = {ChatMsg.class, ChatUserList.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract ChatMsgDao chatMsgDao();

    public abstract ChatUserListDao chatUserListDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "dratevel.db").build();
        }
        return instance;
    }
}
