/*
 * Each conversation row gets its id from Room on insert. The constructor fills every other column
 * except unReadCount, which starts at 0 and changes only through setUnReadCount.
 */
package com.dratevel.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table "chat_user_list_table": one row per conversation of myUserUid, with the last message
 * preview and the unread count.
 */
@Entity(tableName = "chat_user_list_table")
public class ChatUserList {
    /**
     * The constructor leaves this at 0, so Room treats the row as new and assigns the next id on
     * insert. setId lets a caller address an existing row instead.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    private int myUserUid;
    private int otherUserUid;
    private String nickname;
    private String avatar;
    private String lastContent;
    private long timeStamp;
    private int unReadCount;

    public ChatUserList(int myUserUid, int otherUserUid, String nickname, String avatar, String lastContent, long timeStamp) {
        this.myUserUid = myUserUid;
        this.otherUserUid = otherUserUid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.lastContent = lastContent;
        this.timeStamp = timeStamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMyUserUid() {
        return myUserUid;
    }

    public int getOtherUserUid() {
        return otherUserUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLastContent() {
        return lastContent;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * The only way the unread count changes after construction. A caller must write the row back
     * through Room for the new count to persist.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
