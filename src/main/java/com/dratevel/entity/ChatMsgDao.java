/*
 * Room data access interface over the chatMsg table defined by ChatMsg. It inserts, updates and
 * deletes messages, and reads them for a pair of user ids, by delivery state, by time or by read
 * flag. insertAll returns a Maybe and updateChatMsgList and most queries return a Single, so they
 * run when subscribed. delete, updateChatMsg and deleteAll return void and block their caller.
 */
package com.dratevel.entity;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface ChatMsgDao {
    /**
     * 异步插入多条数据，由于存在主键，所以逻辑改为：如果存在，就跳过添加
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Maybe<List<Long>> insertAll(ChatMsg... msgs);

    /**
     * Matches rows by primary key id only, so a ChatMsg whose id was never assigned by an insert
     * deletes nothing.
     */
    @Delete
    void delete(ChatMsg... msg);

    @Update
    void updateChatMsg(ChatMsg... chatMsg);

    /**
     * 查询所有的聊天记录
     */
    @Query("SELECT * FROM chatMsg order by timeStamp")
    Single<List<ChatMsg>> getAllMsg();


    /**
     * Returns a paging DataSource.Factory rather than a list, so one conversation loads page by
     * page in timestamp order. Both ids must match, so the pair is directional.
     */
    @Query("SELECT * FROM chatMsg where myUserUid= :myUid and otherUserUid = :otherUid order by timeStamp")
    DataSource.Factory<Integer, ChatMsg> getMsgByIds(int myUid, int otherUid);

    @Query("SELECT * FROM chatMsg where state= :status and myUserUid= :myUid and otherUserUid = :otherUid order by timeStamp")
    Single<List<ChatMsg>> getMsgByStatus(int myUid, int otherUid, int status);


    /**
     * 根据离线无头像消息
     */
    @Query("SELECT * FROM chatMsg where myUserUid= :myUid and otherUserUid = :otherUid and avatar = :avatar")
    Single<List<ChatMsg>> getNullAvatarMsgByIds(int myUid, int otherUid, String avatar);

    /**
     * 获取指定时间之后的所有消息
     */
    @Query("SELECT * FROM chatMsg where timeStamp > :time ")
    Single<List<ChatMsg>> getMsgByTime(long time);



    /**
     * 查询所有的未读消息
     */
    @Query("SELECT * FROM chatMsg where isSend= :isSend and isRead = 0 and myUserUid= :myUid ")
    Single<List<ChatMsg>> getAllUnReadMsg(int myUid, boolean isSend);

    /**
     * 查询与指定对象的未读消息
     */
    @Query("SELECT * FROM chatMsg where isSend= :isSend and isRead = 0 and myUserUid= :myUid and otherUserUid = :otherUid")
    Single<List<ChatMsg>> getUnReadMsgByIds(int myUid, int otherUid, boolean isSend);

    /**
     * Emits the number of rows updated, matched by primary key id. Messages whose id is not in the
     * table are neither counted nor inserted.
     */
    @Update
    Single<Integer> updateChatMsgList(List<ChatMsg> list);

    /**
     * 删除所有聊天数据
     */
    @Query("DELETE FROM chatMsg")
    void deleteAll();

}
