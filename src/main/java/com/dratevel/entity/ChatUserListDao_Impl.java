/*
 * Implements ChatUserListDao on top of a RoomDatabase for the table chat_user_list_table. The
 * constructor builds four statements that the write methods reuse: an insert adapter, a
 * delete-by-id adapter, a full-row update adapter and a shared statement that deletes every row.
 * Each write method runs its statement inside its own transaction, and that transaction commits
 * only if the statement call returns without throwing. There are two read paths: getAllUser
 * returns a paging DataSource.Factory over one owner's rows, and loadAllByIds returns an RxJava
 * Single that runs its query when subscribed. Both read paths turn cursor rows into ChatUserList
 * objects the same way: six columns go through the constructor, and then id and unReadCount are
 * set afterwards.
 */
package com.dratevel.entity;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChatUserListDao_Impl implements ChatUserListDao {
  /**
   * Database handle used by every adapter, statement and query in this class; each write method
   * opens and closes its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAll; the inserted rows and any generated ids are not returned.
   */
  private final EntityInsertionAdapter<ChatUserList> __insertionAdapterOfChatUserList;

  /**
   * Deletes by primary key only, so the other fields of the passed object do not matter.
   */
  private final EntityDeletionOrUpdateAdapter<ChatUserList> __deletionAdapterOfChatUserList;

  /**
   * Shared by updateUsers and updateUserList; both overwrite every column of the matched row.
   */
  private final EntityDeletionOrUpdateAdapter<ChatUserList> __updateAdapterOfChatUserList;

  /**
   * Compiled once and reused by every deleteAll call, which acquires it and then releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatUserListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example, an id
    // of 0 inserts a new row, while an id of 7 inserts row 7; under OR ABORT, that insert throws
    // if row 7 already exists.
    this.__insertionAdapterOfChatUserList = new EntityInsertionAdapter<ChatUserList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `chat_user_list_table` (`id`,`myUserUid`,`otherUserUid`,`nickname`,`avatar`,`lastContent`,`timeStamp`,`unReadCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUserList value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getMyUserUid());
        stmt.bindLong(3, value.getOtherUserUid());
        // nickname, avatar and lastContent may be null, so each is bound as SQL NULL when absent
        // instead of being passed to bindString.
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getLastContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastContent());
        }
        stmt.bindLong(7, value.getTimeStamp());
        stmt.bindLong(8, value.getUnReadCount());
      }
    };
    // Only the id is bound, so an object whose id matches no stored row deletes nothing and raises
    // no error.
    this.__deletionAdapterOfChatUserList = new EntityDeletionOrUpdateAdapter<ChatUserList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_user_list_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUserList value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Every column is rewritten for the row whose id matches. Parameter 9 binds the same id for
    // the WHERE clause, so the id is set to itself and cannot be changed through this path.
    this.__updateAdapterOfChatUserList = new EntityDeletionOrUpdateAdapter<ChatUserList>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `chat_user_list_table` SET `id` = ?,`myUserUid` = ?,`otherUserUid` = ?,`nickname` = ?,`avatar` = ?,`lastContent` = ?,`timeStamp` = ?,`unReadCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatUserList value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getMyUserUid());
        stmt.bindLong(3, value.getOtherUserUid());
        if (value.getNickname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        if (value.getLastContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastContent());
        }
        stmt.bindLong(7, value.getTimeStamp());
        stmt.bindLong(8, value.getUnReadCount());
        stmt.bindLong(9, value.id);
      }
    };
    // The statement has no parameters and no WHERE clause, so it clears the rows of every
    // myUserUid.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from chat_user_list_table";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final ChatUserList... users) {
    // All rows in the varargs array are inserted in one transaction. If insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the rows already written
    // in this call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If an explicit id already exists, OR ABORT makes this call throw, which undoes the whole
      // batch.
      __insertionAdapterOfChatUserList.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatUserList user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so callers cannot tell whether a row matched.
      __deletionAdapterOfChatUserList.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsers(final ChatUserList... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update runs once per array element inside the single transaction, so a failure on one
      // element rolls back the updates before it.
      __updateAdapterOfChatUserList.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserList(final List<ChatUserList> chatUserLists) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatUserList.handleMultiple(chatUserLists);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after the
    // transaction ends, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, ChatUserList> getAllUser(final int myUserUid) {
    // Only rows owned by myUserUid are returned, ordered with the largest timeStamp first.
    final String _sql = "SELECT * FROM chat_user_list_table WHERE myUserUid = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once here, and every DataSource that this factory creates reuses the
    // same bound statement.
    _statement.bindLong(_argIndex, myUserUid);
    return new DataSource.Factory<Integer, ChatUserList>() {
      @Override
      public LimitOffsetDataSource<ChatUserList> create() {
        // The source reads pages of the bound query with LIMIT/OFFSET and is tied to
        // chat_user_list_table. When that table changes, the source is invalidated and the pager
        // calls create() again for a new one.
        return new LimitOffsetDataSource<ChatUserList>(__db, _statement, false, true, "chat_user_list_table") {
          @Override
          protected List<ChatUserList> convertRows(Cursor cursor) {
            // Column indexes are looked up by name for each page, so the column order of SELECT *
            // does not matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(cursor, "myUserUid");
            final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(cursor, "otherUserUid");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int _cursorIndexOfLastContent = CursorUtil.getColumnIndexOrThrow(cursor, "lastContent");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(cursor, "unReadCount");
            // The list is presized to the page's row count, so a page with no rows gives an empty
            // list.
            final List<ChatUserList> _result = new ArrayList<ChatUserList>(cursor.getCount());
            while (cursor.moveToNext()) {
              final int _tmpMyUserUid;
              _tmpMyUserUid = cursor.getInt(_cursorIndexOfMyUserUid);
              final int _tmpOtherUserUid;
              _tmpOtherUserUid = cursor.getInt(_cursorIndexOfOtherUserUid);
              final String _tmpNickname;
              if (cursor.isNull(_cursorIndexOfNickname)) {
                _tmpNickname = null;
              } else {
                _tmpNickname = cursor.getString(_cursorIndexOfNickname);
              }
              final String _tmpAvatar;
              if (cursor.isNull(_cursorIndexOfAvatar)) {
                _tmpAvatar = null;
              } else {
                _tmpAvatar = cursor.getString(_cursorIndexOfAvatar);
              }
              final String _tmpLastContent;
              if (cursor.isNull(_cursorIndexOfLastContent)) {
                _tmpLastContent = null;
              } else {
                _tmpLastContent = cursor.getString(_cursorIndexOfLastContent);
              }
              final long _tmpTimeStamp;
              _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
              // The constructor takes six values; id and unReadCount are not constructor
              // parameters, so they are set on the built object.
              final ChatUserList _item = new ChatUserList(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpLastContent,_tmpTimeStamp);
              // id is read with getInt even though the insert binds it with bindLong.
              _item.id = cursor.getInt(_cursorIndexOfId);
              final int _tmpUnReadCount;
              _tmpUnReadCount = cursor.getInt(_cursorIndexOfUnReadCount);
              _item.setUnReadCount(_tmpUnReadCount);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<List<ChatUserList>> loadAllByIds(final int myUserUid, final int otherUserUid) {
    // Only rows that match both myUserUid and otherUserUid are returned, newest timeStamp first.
    final String _sql = "SELECT * FROM chat_user_list_table WHERE myUserUid = ? and otherUserUid = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherUserUid);
    // call runs again on each subscription. Because _result is never null, a query that matches no
    // rows emits an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<ChatUserList>>() {
      @Override
      public List<ChatUserList> call() throws Exception {
        // The query runs without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfLastContent = CursorUtil.getColumnIndexOrThrow(_cursor, "lastContent");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
          final List<ChatUserList> _result = new ArrayList<ChatUserList>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpMyUserUid;
            _tmpMyUserUid = _cursor.getInt(_cursorIndexOfMyUserUid);
            final int _tmpOtherUserUid;
            _tmpOtherUserUid = _cursor.getInt(_cursorIndexOfOtherUserUid);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            final String _tmpLastContent;
            if (_cursor.isNull(_cursorIndexOfLastContent)) {
              _tmpLastContent = null;
            } else {
              _tmpLastContent = _cursor.getString(_cursorIndexOfLastContent);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final ChatUserList _item = new ChatUserList(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpLastContent,_tmpTimeStamp);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            final int _tmpUnReadCount;
            _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
            _item.setUnReadCount(_tmpUnReadCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released even if reading a row throws.
          _cursor.close();
        }
      }

      // The shared statement is released only when this Callable is finalized, which keeps it
      // bound for repeated subscriptions to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because this DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
