package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fennenex.palcomp3.database.tables.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistDao_Impl implements PlaylistDao {
  private final RoomDatabase __db;

  public PlaylistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Song> getSongs(final long playlistUid) {
    final String _sql = "SELECT song.* FROM song INNER JOIN playlist_playable ON playlist_playable.songUid = song.uid WHERE playlist_playable.playlistUid = ? ORDER BY playlist_playable.position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, playlistUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Song _item;
        _item = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesSong(_cursor);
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

  private Song __entityCursorConverter_comFennenexPalcomp3DatabaseTablesSong(@NonNull final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfDns = CursorUtil.getColumnIndex(cursor, "dns");
    final int _cursorIndexOfMp3Url = CursorUtil.getColumnIndex(cursor, "mp3Url");
    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndex(cursor, "filePath");
    final int _cursorIndexOfFileSize = CursorUtil.getColumnIndex(cursor, "fileSize");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndex(cursor, "duration");
    final int _cursorIndexOfWeeklyPlays = CursorUtil.getColumnIndex(cursor, "weeklyPlays");
    final int _cursorIndexOfMonthlyPlays = CursorUtil.getColumnIndex(cursor, "monthlyPlays");
    final int _cursorIndexOfTotalPlays = CursorUtil.getColumnIndex(cursor, "totalPlays");
    final int _cursorIndexOfLyrics = CursorUtil.getColumnIndex(cursor, "lyrics");
    final int _cursorIndexOfIsDownloadAllowed = CursorUtil.getColumnIndex(cursor, "isDownloadAllowed");
    final int _cursorIndexOfIsAdAllowed = CursorUtil.getColumnIndex(cursor, "isAdAllowed");
    final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndex(cursor, "releaseDate");
    final int _cursorIndexOfArtistUid = CursorUtil.getColumnIndex(cursor, "artistUid");
    final int _cursorIndexOfAlbumUid = CursorUtil.getColumnIndex(cursor, "albumUid");
    final int _cursorIndexOfPalcoSongId = CursorUtil.getColumnIndex(cursor, "palcoSongId");
    final int _cursorIndexOfAndroidSongId = CursorUtil.getColumnIndex(cursor, "androidSongId");
    final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndex(cursor, "youtubeId");
    final int _cursorIndexOfLocalHits = CursorUtil.getColumnIndex(cursor, "localHits");
    final int _cursorIndexOfLastAccessed = CursorUtil.getColumnIndex(cursor, "lastAccessed");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(cursor, "creationDate");
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final Song _entity = new Song();
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(cursor.getLong(_cursorIndexOfUid));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDns != -1) {
      _entity.setDns(cursor.isNull(_cursorIndexOfDns) ? null : cursor.getString(_cursorIndexOfDns));
    }
    if (_cursorIndexOfMp3Url != -1) {
      _entity.setMp3Url(cursor.isNull(_cursorIndexOfMp3Url) ? null : cursor.getString(_cursorIndexOfMp3Url));
    }
    if (_cursorIndexOfFilePath != -1) {
      _entity.setFilePath(cursor.isNull(_cursorIndexOfFilePath) ? null : cursor.getString(_cursorIndexOfFilePath));
    }
    if (_cursorIndexOfFileSize != -1) {
      _entity.setFileSize(cursor.getLong(_cursorIndexOfFileSize));
    }
    if (_cursorIndexOfDuration != -1) {
      _entity.setDuration(cursor.getLong(_cursorIndexOfDuration));
    }
    if (_cursorIndexOfWeeklyPlays != -1) {
      _entity.setWeeklyPlays(cursor.getLong(_cursorIndexOfWeeklyPlays));
    }
    if (_cursorIndexOfMonthlyPlays != -1) {
      _entity.setMonthlyPlays(cursor.getLong(_cursorIndexOfMonthlyPlays));
    }
    if (_cursorIndexOfTotalPlays != -1) {
      _entity.setTotalPlays(cursor.getLong(_cursorIndexOfTotalPlays));
    }
    if (_cursorIndexOfLyrics != -1) {
      _entity.setLyrics(cursor.isNull(_cursorIndexOfLyrics) ? null : cursor.getString(_cursorIndexOfLyrics));
    }
    if (_cursorIndexOfIsDownloadAllowed != -1) {
      _entity.setDownloadAllowed(cursor.getInt(_cursorIndexOfIsDownloadAllowed) != 0);
    }
    if (_cursorIndexOfIsAdAllowed != -1) {
      _entity.setAdAllowed(cursor.getInt(_cursorIndexOfIsAdAllowed) != 0);
    }
    if (_cursorIndexOfReleaseDate != -1) {
      _entity.setReleaseDate(cursor.isNull(_cursorIndexOfReleaseDate) ? null : cursor.getLong(_cursorIndexOfReleaseDate));
    }
    if (_cursorIndexOfArtistUid != -1) {
      _entity.setArtistUid(cursor.isNull(_cursorIndexOfArtistUid) ? null : cursor.getLong(_cursorIndexOfArtistUid));
    }
    if (_cursorIndexOfAlbumUid != -1) {
      _entity.setAlbumUid(cursor.isNull(_cursorIndexOfAlbumUid) ? null : cursor.getLong(_cursorIndexOfAlbumUid));
    }
    if (_cursorIndexOfPalcoSongId != -1) {
      _entity.setPalcoSongId(cursor.isNull(_cursorIndexOfPalcoSongId) ? null : cursor.getLong(_cursorIndexOfPalcoSongId));
    }
    if (_cursorIndexOfAndroidSongId != -1) {
      _entity.setAndroidSongId(cursor.isNull(_cursorIndexOfAndroidSongId) ? null : cursor.getLong(_cursorIndexOfAndroidSongId));
    }
    if (_cursorIndexOfYoutubeId != -1) {
      _entity.setYoutubeId(cursor.isNull(_cursorIndexOfYoutubeId) ? null : cursor.getString(_cursorIndexOfYoutubeId));
    }
    if (_cursorIndexOfLocalHits != -1) {
      _entity.setLocalHits(cursor.getInt(_cursorIndexOfLocalHits));
    }
    if (_cursorIndexOfLastAccessed != -1) {
      _entity.setLastAccessed(cursor.isNull(_cursorIndexOfLastAccessed) ? null : cursor.getLong(_cursorIndexOfLastAccessed));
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
