package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fennenex.palcomp3.database.tables.CachedSong;

import java.util.Collections;
import java.util.List;

public final class CachedSongDao_Impl implements CachedSongDao {
  private final RoomDatabase __db;

  public CachedSongDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public CachedSong getBySongPalcoId(final long palcoSongId) {
    final String _sql = "SELECT cached_song.* FROM cached_song INNER JOIN song ON cached_song.songUid = song.uid WHERE song.palcoSongId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, palcoSongId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CachedSong _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesCachedSong(_cursor);
      } else {
        _result = null;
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

  private CachedSong __entityCursorConverter_comFennenexPalcomp3DatabaseTablesCachedSong(@NonNull final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
    final int _cursorIndexOfPath = CursorUtil.getColumnIndex(cursor, "path");
    final int _cursorIndexOfFilename = CursorUtil.getColumnIndex(cursor, "filename");
    final int _cursorIndexOfSize = CursorUtil.getColumnIndex(cursor, "size");
    final int _cursorIndexOfSongUid = CursorUtil.getColumnIndex(cursor, "songUid");
    final int _cursorIndexOfLastAccessDate = CursorUtil.getColumnIndex(cursor, "lastAccessDate");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(cursor, "creationDate");
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final CachedSong _entity = new CachedSong();
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(cursor.isNull(_cursorIndexOfUid) ? null : cursor.getLong(_cursorIndexOfUid));
    }
    if (_cursorIndexOfPath != -1) {
      _entity.setPath(cursor.isNull(_cursorIndexOfPath) ? null : cursor.getString(_cursorIndexOfPath));
    }
    if (_cursorIndexOfFilename != -1) {
      _entity.setFilename(cursor.isNull(_cursorIndexOfFilename) ? null : cursor.getString(_cursorIndexOfFilename));
    }
    if (_cursorIndexOfSize != -1) {
      _entity.setSize(cursor.getLong(_cursorIndexOfSize));
    }
    if (_cursorIndexOfSongUid != -1) {
      _entity.setSongUid(cursor.isNull(_cursorIndexOfSongUid) ? null : cursor.getLong(_cursorIndexOfSongUid));
    }
    if (_cursorIndexOfLastAccessDate != -1) {
      _entity.setLastAccessDate(cursor.isNull(_cursorIndexOfLastAccessDate) ? null : cursor.getLong(_cursorIndexOfLastAccessDate));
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
