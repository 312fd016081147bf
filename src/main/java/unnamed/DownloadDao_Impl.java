package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fennenex.palcomp3.database.tables.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

  private final EntityDeletionOrUpdateAdapter<Download> __deletionAdapterOfDownload;

  public DownloadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `download` (`palcoId`,`playableType`,`androidDownloadId`,`status`,`path`,`entryType`,`isClearedFromHistory`,`creationDate`,`lastModifiedDate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Download entity) {
        stmt.bindLong(1, entity.getPalcoId());
        stmt.bindLong(2, entity.getPlayableType());
        if (entity.getAndroidDownloadId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getAndroidDownloadId());
        }
        if (entity.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getStatus());
        }
        if (entity.getPath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPath());
        }
        if (entity.getEntryType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getEntryType());
        }
        final Integer _tmp7 = entity.isClearedFromHistory() == null ? null : (entity.isClearedFromHistory() ? 1 : 0);
        if (_tmp7 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp7);
        }
        if (entity.getCreationDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getCreationDate());
        }
        if (entity.getLastModifiedDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getLastModifiedDate());
        }
      }
    };
    this.__deletionAdapterOfDownload = new EntityDeletionOrUpdateAdapter<Download>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `download` WHERE `palcoId` = ? AND `playableType` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Download entity) {
        stmt.bindLong(1, entity.getPalcoId());
        stmt.bindLong(2, entity.getPlayableType());
      }
    };
  }

  @Override
  public void insert(final Download download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownload.insert(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Download> downloads) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownload.insert(downloads);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Download download) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownload.handle(download);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Download find(final long palcoId, final int playableType) {
    final String _sql = "SELECT * FROM download WHERE palcoId = ? AND playableType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, palcoId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, playableType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Download _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesDownload(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Download getByAndroidDownloadId(final long androidDownloadId) {
    final String _sql = "SELECT * FROM download WHERE androidDownloadId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, androidDownloadId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Download _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesDownload(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Download> getAll() {
    final String _sql = "SELECT * FROM download ORDER BY creationDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Download _item;
        _item = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesDownload(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private Download __entityCursorConverter_comFennenexPalcomp3DatabaseTablesDownload(@NonNull final Cursor cursor) {
    final int _cursorIndexOfPalcoId = CursorUtil.getColumnIndex(cursor, "palcoId");
    final int _cursorIndexOfPlayableType = CursorUtil.getColumnIndex(cursor, "playableType");
    final int _cursorIndexOfAndroidDownloadId = CursorUtil.getColumnIndex(cursor, "androidDownloadId");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(cursor, "status");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfEntryType = CursorUtil.getColumnIndex(cursor, "entryType");
    final int _cursorIndexOfIsClearedFromHistory = CursorUtil.getColumnIndex(cursor, "isClearedFromHistory");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(cursor, "creationDate");
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final Download _entity = new Download();
    if (_cursorIndexOfPalcoId != -1) {
      _entity.setPalcoId(cursor.getLong(_cursorIndexOfPalcoId));
    }
    if (_cursorIndexOfPlayableType != -1) {
      _entity.setPlayableType(cursor.getInt(_cursorIndexOfPlayableType));
    }
    if (_cursorIndexOfAndroidDownloadId != -1) {
      _entity.setAndroidDownloadId(cursor.isNull(_cursorIndexOfAndroidDownloadId) ? null : cursor.getLong(_cursorIndexOfAndroidDownloadId));
    }
    if (_cursorIndexOfStatus != -1) {
      _entity.setStatus(cursor.isNull(_cursorIndexOfStatus) ? null : cursor.getInt(_cursorIndexOfStatus));
    }
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(cursor.isNull(_cursorIndexOfPath) ? null : cursor.getString(_cursorIndexOfPath));
    }
    if (_cursorIndexOfEntryType != -1) {
      _entity.setEntryType(cursor.isNull(_cursorIndexOfEntryType) ? null : cursor.getInt(_cursorIndexOfEntryType));
    }
    if (_cursorIndexOfIsClearedFromHistory != -1) {
      _entity.setClearedFromHistory(cursor.isNull(_cursorIndexOfIsClearedFromHistory) ? null : cursor.getInt(_cursorIndexOfIsClearedFromHistory) != 0);
    }
    if (_cursorIndexOfCreationDate != -1) {
      _entity.setCreationDate(cursor.isNull(_cursorIndexOfCreationDate) ? null : cursor.getLong(_cursorIndexOfCreationDate));
    }
    if (_cursorIndexOfLastModifiedDate != -1) {
      _entity.setLastModifiedDate(cursor.isNull(_cursorIndexOfLastModifiedDate) ? null : cursor.getLong(_cursorIndexOfLastModifiedDate));
    }
    return _entity;
  }
}
