package dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fennenex.fennenex_downloader.data.download.tables.DownloadDb;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class DownloadDao_Impl implements DownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadDb> __insertionAdapterOfDownloadDb;

  public DownloadDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadDb = new EntityInsertionAdapter<DownloadDb>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `download` (`downloadId`,`path`,`playableType`,`authorName`,`title`,`fileExtension`,`palcoId`,`authorSlug`,`titleSlug`,`albumName`,`composerName`,`albumImagePath`,`downloadManagerError`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DownloadDb entity) {
        statement.bindLong(1, entity.getDownloadId());
        statement.bindString(2, entity.getPath());
        statement.bindLong(3, entity.getPlayableType());
        statement.bindString(4, entity.getAuthorName());
        statement.bindString(5, entity.getTitle());
        statement.bindString(6, entity.getFileExtension());
        statement.bindLong(7, entity.getPalcoId());
        statement.bindString(8, entity.getAuthorSlug());
        statement.bindString(9, entity.getTitleSlug());
        if (entity.getAlbumName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAlbumName());
        }
        if (entity.getComposerName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getComposerName());
        }
        if (entity.getAlbumImagePath() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAlbumImagePath());
        }
        if (entity.getDownloadManagerError() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getDownloadManagerError());
        }
      }
    };
  }

  @Override
  public Object insert(final DownloadDb download, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDownloadDb.insert(download);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDownloads(final long[] ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM download WHERE downloadId IN (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<DownloadDb>> observeDownloads() {
    final String _sql = "SELECT * FROM download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"download"}, new Callable<List<DownloadDb>>() {
      @Override
      @NonNull
      public List<DownloadDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfPlayableType = CursorUtil.getColumnIndexOrThrow(_cursor, "playableType");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "authorName");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "fileExtension");
          final int _cursorIndexOfPalcoId = CursorUtil.getColumnIndexOrThrow(_cursor, "palcoId");
          final int _cursorIndexOfAuthorSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "authorSlug");
          final int _cursorIndexOfTitleSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSlug");
          final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
          final int _cursorIndexOfComposerName = CursorUtil.getColumnIndexOrThrow(_cursor, "composerName");
          final int _cursorIndexOfAlbumImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImagePath");
          final int _cursorIndexOfDownloadManagerError = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadManagerError");
          final List<DownloadDb> _result = new ArrayList<DownloadDb>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadDb _item = new DownloadDb(
                _cursor.getLong(_cursorIndexOfDownloadId),
                _cursor.getString(_cursorIndexOfPath),
                _cursor.getInt(_cursorIndexOfPlayableType),
                _cursor.getString(_cursorIndexOfAuthorName),
                _cursor.getString(_cursorIndexOfTitle),
                _cursor.getString(_cursorIndexOfFileExtension),
                _cursor.getLong(_cursorIndexOfPalcoId),
                _cursor.getString(_cursorIndexOfAuthorSlug),
                _cursor.getString(_cursorIndexOfTitleSlug),
                _cursor.isNull(_cursorIndexOfAlbumName) ? null : _cursor.getString(_cursorIndexOfAlbumName),
                _cursor.isNull(_cursorIndexOfComposerName) ? null : _cursor.getString(_cursorIndexOfComposerName),
                _cursor.isNull(_cursorIndexOfAlbumImagePath) ? null : _cursor.getString(_cursorIndexOfAlbumImagePath),
                _cursor.isNull(_cursorIndexOfDownloadManagerError) ? null : _cursor.getString(_cursorIndexOfDownloadManagerError));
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
