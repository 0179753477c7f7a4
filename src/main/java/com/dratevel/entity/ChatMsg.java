/*
 * Room entity stored in the chatMsg table, one row per chat message between two user ids. Each row
 * has a generated id, a content type, a delivery state, a timestamp, and show-time and read flags.
 * The int constants give the values that contentType and state are meant to take. Room builds rows
 * through the constructor, matching parameter names to fields, and sets id afterwards because it
 * is not a parameter. Serializable, so instances can be written with Java serialization.
 */
package com.dratevel.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "chatMsg"
)
public class ChatMsg implements Serializable {
    public final static int MSG_TYPE_TEXT = 1;//文字
    public final static int MSG_TYPE_VOICE = 2;//语音
    public final static int MSG_TYPE_PHOTO = 3;//图片
    public final static int MSG_TYPE_GIFTS = 4;//礼物
    public static final int MSG_TYPE_VOICE_INVITE = 5;//语音邀请
    public static final int MSG_TYPE_VIDEO_INVITE = 6;//视频邀请
    public static final int MSG_TYPE_VIDEO = 7;//视频

    public static final int MSG_STATE_SUCCESS = 1;//成功
    public static final int MSG_STATE_FAIL = 2;//失败
    public static final int MSG_STATE_SENDING = 3;//发送中

    /**
     * With autoGenerate and an id of 0, SQLite assigns the next rowid on insert. A nonzero id that
     * already exists makes insertAll skip the message, because of its IGNORE conflict strategy.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;//主键id

    private int myUserUid;//发送方的userId
    private int otherUserUid;//接收方的userId

    private String nickname;//发送方的昵称
    private String avatar;//发送方的头像

    private int contentType;//消息内容类型
    private String content;//消息内容，如果是语音，就是音频地址，如果是图片，就是图片地址

    /**
     * Boxed Boolean, so it can be null, unlike isShowTime and isRead. Room stores it as an integer
     * 0 or 1 column, which ChatMsgDao compares against its boolean isSend argument.
     */
    private Boolean isSend;//是否是发送的消息，true是发送的，false是接收的
    private Boolean sendSuccess;//是否发送成功
    /**
     * Sort key for every ordered query in ChatMsgDao. It is also the bound for getMsgByTime, which
     * returns rows with a strictly greater value.
     */
    private long timeStamp;//消息生成的时间戳
    /**
     * getMsgByStatus filters on this column; for example, status 3 returns messages still marked
     * as sending.
     */
    private int state;//消息发送状态，1发送成功，2发送失败，3发送中
    private boolean isShowTime;//是否显示时间
    /**
     * The unread queries in ChatMsgDao select rows where this is 0, so setRead(true) followed by
     * an update removes a message from them.
     */
    private boolean isRead;//是否已读

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ChatMsg(int myUserUid, int otherUserUid, String nickname, String avatar, int contentType, String content, Boolean isSend, int state, Boolean sendSuccess, long timeStamp, boolean isShowTime, boolean isRead) {
        this.myUserUid = myUserUid;
        this.otherUserUid = otherUserUid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.contentType = contentType;
        this.content = content;
        this.isSend = isSend;
        this.sendSuccess = sendSuccess;
        this.timeStamp = timeStamp;
        this.state = state;
        this.isShowTime = isShowTime;
        this.isRead = isRead;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the boxed field, so unboxing a null result into a boolean throws
     * NullPointerException.
     */
    public Boolean getSend() {
        return isSend;
    }

    public void setSend(Boolean send) {
        isSend = send;
    }

    public Boolean getSendSuccess() {
        return sendSuccess;
    }

    public void setSendSuccess(Boolean sendSuccess) {
        this.sendSuccess = sendSuccess;
    }

    public int getMyUserUid() {
        return myUserUid;
    }

    public void setMyUserUid(int myUserUid) {
        this.myUserUid = myUserUid;
    }

    public int getOtherUserUid() {
        return otherUserUid;
    }

    public void setOtherUserUid(int otherUserUid) {
        this.otherUserUid = otherUserUid;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
