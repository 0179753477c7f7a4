/*
 * Stores and reads chat messages in the SQLite table chat_message_table through Room. The insert,
 * update and delete statements are each compiled once and filled from a ChatMsg by binding
 * thirteen columns by position. Every query turns each cursor row back into a ChatMsg by finding
 * its columns by name. Writes either run at once on the caller's thread inside a transaction, or
 * are wrapped in RxJava Maybe or Single sources that do the same work only when subscribed. Reads
 * return Single lists, except for one paged conversation feed built on LimitOffsetDataSource,
 * which invalidates itself when the table changes. Every member goes through one shared
 * RoomDatabase, whose transactions make each batch all-or-nothing.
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

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ChatMsgDao for one RoomDatabase. The constructor builds the adapters and the shared
 * delete statement once, and every later call reuses them, so an instance holds statements and no
 * message data.
 */
public final class ChatMsgDao_Impl implements ChatMsgDao {
  /**
   * Every statement, transaction and cursor goes through this database. Each write method pairs
   * its beginTransaction with an endTransaction in a finally block, so a failed write never leaves
   * a transaction open.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and binds one ChatMsg into it per row. Every insertAll call reuses
   * it.
   */
  private final EntityInsertionAdapter<ChatMsg> __insertionAdapterOfChatMsg;

  /**
   * Binds only the id into a DELETE keyed on id, so the other fields of a ChatMsg passed for
   * deletion are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<ChatMsg> __deletionAdapterOfChatMsg;

  /**
   * Rewrites all thirteen columns of the row whose id matches. The same id is bound for the SET
   * and for the WHERE.
   */
  private final EntityDeletionOrUpdateAdapter<ChatMsg> __updateAdapterOfChatMsg;

  /**
   * A DELETE with no parameters that removes every row. SharedSQLiteStatement hands out one
   * compiled statement, and each acquire has to be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatMsgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMsg = new EntityInsertionAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL. A ChatMsg whose id is still 0 is therefore
        // inserted with a NULL id and the database assigns the id, while a nonzero id is stored as
        // given. OR ABORT makes a clash, such as an id that is already taken, throw and undo the
        // statement.
        return "INSERT OR ABORT INTO `chat_message_table` (`id`,`myUserUid`,`otherUserUid`,`nickname`,`avatar`,`content`,`contentType`,`state`,`isSend`,`sendSuccess`,`timeStamp`,`isShowTime`,`isRead`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // Positions 1 to 13 follow the column list in createQuery exactly. Adding or reordering a
        // column means changing both together.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getMyUserUid());
        stmt.bindLong(3, value.getOtherUserUid());
        // Strings may be null, and a null is bound as SQL NULL rather than an empty string. The
        // readers below check isNull and turn NULL back into null.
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
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        stmt.bindLong(7, value.getContentType());
        stmt.bindLong(8, value.getState());
        // The send flag is a nullable Boolean, so it is stored three ways: null as NULL, true as 1
        // and false as 0. sendSuccess below follows the same scheme in position 10.
        final Integer _tmp;
        if (value.getSend() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSend() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getSendSuccess() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSendSuccess() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // timeStamp is bound as a full long. The queries below sort on it, and getMsgByTime
        // matches it exactly.
        stmt.bindLong(11, value.getTimeStamp());
        // isShowTime and isRead are primitive booleans, so these two columns only ever get 0 or 1
        // from this binder, never NULL. The unread queries compare isRead against a bound 0 or 1
        // for that reason.
        final int _tmp_2;
        _tmp_2 = value.isShowTime() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
      }
    };
    this.__deletionAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_message_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // A ChatMsg whose id matches no row deletes nothing and raises no error. Such a row simply
        // adds 0 to the count that handleMultiple returns.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChatMsg = new EntityDeletionOrUpdateAdapter<ChatMsg>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw and cancel the statement. Because both update
        // methods run the adapter inside a transaction, the whole batch is then rolled back,
        // including rows updated earlier in it.
        return "UPDATE OR ABORT `chat_message_table` SET `id` = ?,`myUserUid` = ?,`otherUserUid` = ?,`nickname` = ?,`avatar` = ?,`content` = ?,`contentType` = ?,`state` = ?,`isSend` = ?,`sendSuccess` = ?,`timeStamp` = ?,`isShowTime` = ?,`isRead` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMsg value) {
        // Positions 1 to 13 use the same layout as the insert binding, except that the id is bound
        // raw here rather than passed through nullif.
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
        if (value.getContent() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContent());
        }
        stmt.bindLong(7, value.getContentType());
        stmt.bindLong(8, value.getState());
        final Integer _tmp;
        if (value.getSend() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSend() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getSendSuccess() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getSendSuccess() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        stmt.bindLong(11, value.getTimeStamp());
        final int _tmp_2;
        _tmp_2 = value.isShowTime() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isRead() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // Position 14 feeds the WHERE clause. It is the same id as position 1, so an update never
        // moves a row to another id. For example, a ChatMsg with id 7 rewrites the columns of row
        // 7 and leaves its id at 7.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the messages of every user and every conversation at
        // once.
        final String _query = "DELETE from chat_message_table";
        return _query;
      }
    };
  }

  @Override
  public Maybe<List<Long>> insertAll(final ChatMsg... chatMsgItem) {
    return Maybe.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // This path has no assertNotSuspendingTransaction call, unlike the synchronous writers
        // below. It only opens the transaction inside the callable, at subscription time.
        __db.beginTransaction();
        try {
          // The new ids are returned in this list only; this method never writes them back into
          // the ChatMsg objects passed in. Callers that need the id afterwards must take it from
          // the list.
          List<Long> _result = __insertionAdapterOfChatMsg.insertAndReturnIdsList(chatMsgItem);
          // Marking the transaction successful before endTransaction is what commits it. If any
          // insert throws, this line is skipped, endTransaction rolls back every row of the batch,
          // and the Maybe signals the error.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final ChatMsg... chatMsgItems) {
    // Throws if this thread is inside a suspending Room transaction, where a blocking transaction
    // could not safely nest. It runs before the transaction is opened, so nothing is left to clean
    // up.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element, in array order, and sums the affected
      // rows, but this method drops that sum. An empty array opens and commits an empty
      // transaction and changes nothing.
      __deletionAdapterOfChatMsg.handleMultiple(chatMsgItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMsg(final ChatMsg... chatMsgItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMsg.handleMultiple(chatMsgItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Integer> updateChatMsgList(final List<ChatMsg> chatMsgList) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // _total starts at 0 and only this one call adds to it, so the emitted value equals the
          // count from handleMultiple.
          _total += __updateAdapterOfChatMsg.handleMultiple(chatMsgList);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared compiled statement is acquired before the transaction opens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, and inside finally, so the statement goes back to the
      // shared holder even when the delete throws. The next deleteAll can then reuse it instead of
      // compiling a new one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Single<List<ChatMsg>> getAllMsg() {
    final String _sql = "SELECT * FROM chat_message_table";
    // The 0 is the number of ? placeholders in the query. The pooled statement taken here is
    // handed back in finalize below, when the callable is garbage collected, so that a Single
    // subscribed several times can rerun the same statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        // false means the cursor is not copied into memory first, and null means there is no
        // cancellation signal. The finally block closes the cursor whether or not the mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name once per query, not by position, so SELECT * still maps
          // correctly in any column order. A missing column throws IllegalArgumentException before
          // any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          // Sized to the row count up front so the list never has to grow inside the loop.
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            final Integer _tmp;
            // The three-state flag is read in two steps: NULL stays null, otherwise 0 becomes
            // false and any other integer becomes true, so both 1 and 5 read as true.
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_1 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_1 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            // isShowTime and isRead are read without a NULL check, because the binders above only
            // ever store 0 or 1 in them. Nonzero maps to true.
            final boolean _tmpShowTime;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_2 != 0;
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            // The arguments follow the ChatMsg constructor rather than the column order:
            // contentType comes before content and send before state. Any change to the
            // constructor must be mirrored in every query below.
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            // The id is set after construction because the constructor takes no id. It is read
            // with getInt.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when this callable is collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a factory rather than data. A paging consumer calls create() to get a
   * LimitOffsetDataSource, which loads pages of this query by position, newest timeStamp first.
   */
  @Override
  public DataSource.Factory<Integer, ChatMsg> getMsgByIds(final int myUserUid,
      final int otherUserUid) {
    // Both ids must match, so a conversation is directional: a row stored as (myUserUid 1,
    // otherUserUid 2) is not returned for the call (2, 1).
    final String _sql = "SELECT * FROM chat_message_table WHERE myUserUid = ? and otherUserUid = ? ORDER BY timeStamp DESC";
    // The arguments are bound once, here, into a single statement that every DataSource this
    // factory creates shares. Each DataSource applies its own LIMIT and OFFSET around it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherUserUid);
    return new DataSource.Factory<Integer, ChatMsg>() {
      @Override
      public LimitOffsetDataSource<ChatMsg> create() {
        // false means pages are not loaded inside a transaction. true registers the table observer
        // at construction, so a change to chat_message_table invalidates this DataSource and the
        // consumer must ask the factory for a new one.
        return new LimitOffsetDataSource<ChatMsg>(__db, _statement, false, true, "chat_message_table") {
          @Override
          protected List<ChatMsg> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(cursor, "myUserUid");
            final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(cursor, "otherUserUid");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(cursor, "avatar");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(cursor, "contentType");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(cursor, "state");
            final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(cursor, "isSend");
            final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(cursor, "sendSuccess");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(cursor, "isShowTime");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            // The cursor holds one page, so this count is at most that page's load size, not the
            // size of the whole conversation.
            final List<ChatMsg> _result = new ArrayList<ChatMsg>(cursor.getCount());
            while(cursor.moveToNext()) {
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
              final String _tmpContent;
              if (cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = cursor.getString(_cursorIndexOfContent);
              }
              final int _tmpContentType;
              _tmpContentType = cursor.getInt(_cursorIndexOfContentType);
              final int _tmpState;
              _tmpState = cursor.getInt(_cursorIndexOfState);
              final Boolean _tmpSend;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfSend)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfSend);
              }
              if (_tmp == null) {
                _tmpSend = null;
              } else {
                _tmpSend = _tmp != 0;
              }
              final Boolean _tmpSendSuccess;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfSendSuccess)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfSendSuccess);
              }
              if (_tmp_1 == null) {
                _tmpSendSuccess = null;
              } else {
                _tmpSendSuccess = _tmp_1 != 0;
              }
              final long _tmpTimeStamp;
              _tmpTimeStamp = cursor.getLong(_cursorIndexOfTimeStamp);
              final boolean _tmpShowTime;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfShowTime);
              _tmpShowTime = _tmp_2 != 0;
              final boolean _tmpIsRead;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfIsRead);
              _tmpIsRead = _tmp_3 != 0;
              final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
              // Each paged item carries its database id, so later updates or deletes of it hit the
              // right row.
              _item.id = cursor.getInt(_cursorIndexOfId);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Single<List<ChatMsg>> getMsgByTime(final long timeStamp) {
    final String _sql = "SELECT * FROM chat_message_table WHERE timeStamp = ?";
    // One placeholder, filled by the single bindLong below before the Single is built. The value
    // is fixed for every subscription of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timeStamp);
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        // The cursor is opened on the subscribing thread, when the Single runs, rather than when
        // getMsgByTime is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_1 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_1 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final boolean _tmpShowTime;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_2 != 0;
            final boolean _tmpIsRead;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_3 != 0;
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          // A timeStamp shared by no row yields an empty list, since every row is passed through
          // and nothing is added.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChatMsg>> getUnReadMsgByIds(final int myUserUid, final int otherUserUid,
      final boolean isRead) {
    final String _sql = "SELECT * FROM chat_message_table WHERE myUserUid = ? and otherUserUid = ? and isRead = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherUserUid);
    _argIndex = 3;
    // A Java boolean cannot be bound directly, so it is converted to the same 0 or 1 that the
    // insert and update binders write.
    final int _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            // _tmp is already taken by the isRead argument above, so the per-row temporaries here
            // start at _tmp_1. The mapping itself is unchanged.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp_1 == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp_1 != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_2 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_2 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final boolean _tmpShowTime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_3 != 0;
            final boolean _tmpIsRead;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_4 != 0;
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChatMsg>> getNullAvatarMsgByIds(final int myUserUid, final int otherUserUid,
      final String avatar) {
    final String _sql = "SELECT * FROM chat_message_table WHERE myUserUid = ? and otherUserUid = ? and avatar = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherUserUid);
    _argIndex = 3;
    // The query object has separate bind methods for NULL and for text, so the null case has to be
    // routed to bindNull.
    if (avatar == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, avatar);
    }
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp_1 == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp_1 != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_2 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_2 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final boolean _tmpShowTime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_3 != 0;
            final boolean _tmpIsRead;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_4 != 0;
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChatMsg>> getAllUnReadMsg(final int myUserUid, final boolean isRead) {
    final String _sql = "SELECT * FROM chat_message_table WHERE myUserUid = ? and isRead = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    // Converted to 0 or 1 so it matches the stored isRead values exactly.
    final int _tmp = isRead ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp_1 == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp_1 != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_2 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_2 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final boolean _tmpShowTime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_3 != 0;
            final boolean _tmpIsRead;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_4 != 0;
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ChatMsg>> getMsgByStatus(final int myUserUid, final int otherUserUid,
      final int status) {
    final String _sql = "SELECT * FROM chat_message_table WHERE myUserUid = ? and otherUserUid = ? and state = ? ORDER BY timeStamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, myUserUid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, otherUserUid);
    _argIndex = 3;
    // The third placeholder is the state filter, bound as a long from the int argument without
    // changing its value.
    _statement.bindLong(_argIndex, status);
    return RxRoom.createSingle(new Callable<List<ChatMsg>>() {
      @Override
      public List<ChatMsg> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMyUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserUid");
          final int _cursorIndexOfOtherUserUid = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserUid");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "contentType");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSend = CursorUtil.getColumnIndexOrThrow(_cursor, "isSend");
          final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "sendSuccess");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowTime");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final List<ChatMsg> _result = new ArrayList<ChatMsg>(_cursor.getCount());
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
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpContentType;
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Boolean _tmpSend;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSend)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSend);
            }
            if (_tmp_1 == null) {
              _tmpSend = null;
            } else {
              _tmpSend = _tmp_1 != 0;
            }
            final Boolean _tmpSendSuccess;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSendSuccess)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfSendSuccess);
            }
            if (_tmp_2 == null) {
              _tmpSendSuccess = null;
            } else {
              _tmpSendSuccess = _tmp_2 != 0;
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final boolean _tmpShowTime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowTime);
            _tmpShowTime = _tmp_3 != 0;
            final boolean _tmpIsRead;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_4 != 0;
            final ChatMsg _item = new ChatMsg(_tmpMyUserUid,_tmpOtherUserUid,_tmpNickname,_tmpAvatar,_tmpContentType,_tmpContent,_tmpSend,_tmpState,_tmpSendSuccess,_tmpTimeStamp,_tmpShowTime,_tmpIsRead);
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because every column maps with built-in conversions: ints, longs,
   * strings, and booleans stored as 0 or 1 or NULL. No TypeConverter classes have to be supplied
   * for this interface.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
