package com.dratevel.entity;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface ChatUserListDao {
    @Insert
    void insertAll(ChatUserList... user);

    @Delete
    void delete(ChatUserList user);

    @Update
    void updateUsers(ChatUserList... users);

    @Update
    void updateUserList(List<ChatUserList> users);

    /**
     * Takes myUid first and otherUserUid second, in the SQL order, as the implementation binds
     * them. IN with a single bound value behaves as equality.
     */
    @Query("SELECT * FROM user WHERE uid IN (:myUid) and other_users_uid IN (:otherUserUid) ORDER BY last_msg_time DESC")
    Single<List<ChatUserList>> loadAllByIds(int myUid, int otherUserUid);

    /**
     * Paged list of one user's conversations, most recent last message first.
     */
    @Query(" SELECT * FROM user WHERE uid = :myUid ORDER BY last_msg_time DESC")
    DataSource.Factory<Integer, ChatUserList> getAllUser(int myUid);


    /**
     * 删除所有聊天对象
     */
    @Query("DELETE FROM user")
    void deleteAll();
}
