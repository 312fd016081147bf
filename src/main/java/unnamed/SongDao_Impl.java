package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fennenex.palcomp3.database.tables.Song;

import java.util.Collections;
import java.util.List;

public final class SongDao_Impl implements SongDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

  public SongDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `song` (`uid`,`name`,`dns`,`mp3Url`,`filePath`,`fileSize`,`duration`,`weeklyPlays`,`monthlyPlays`,`totalPlays`,`lyrics`,`isDownloadAllowed`,`isAdAllowed`,`releaseDate`,`artistUid`,`albumUid`,`palcoSongId`,`androidSongId`,`youtubeId`,`localHits`,`lastAccessed`,`creationDate`,`lastModifiedDate`) VALUES (nullif(?,0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Song entity) {
        stmt.bindLong(1, entity.getUid());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getDns() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDns());
        }
        if (entity.getMp3Url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getMp3Url());
        }
        if (entity.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFilePath());
        }
        stmt.bindLong(6, entity.getFileSize());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getWeeklyPlays());
        stmt.bindLong(9, entity.getMonthlyPlays());
        stmt.bindLong(10, entity.getTotalPlays());
        if (entity.getLyrics() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getLyrics());
        }
        final int _tmp12 = entity.isDownloadAllowed() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        final int _tmp13 = entity.isAdAllowed() ? 1 : 0;
        stmt.bindLong(13, _tmp13);
        if (entity.getReleaseDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.getReleaseDate());
        }
        if (entity.getArtistUid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.getArtistUid());
        }
        if (entity.getAlbumUid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getAlbumUid());
        }
        if (entity.getPalcoSongId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getPalcoSongId());
        }
        if (entity.getAndroidSongId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getAndroidSongId());
        }
        if (entity.getYoutubeId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getYoutubeId());
        }
        stmt.bindLong(20, entity.getLocalHits());
        if (entity.getLastAccessed() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, entity.getLastAccessed());
        }
        if (entity.getCreationDate() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, entity.getCreationDate());
        }
        if (entity.getLastModifiedDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, entity.getLastModifiedDate());
        }
      }
    };
  }

  @Override
  public long insert(final Song song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSong.insertAndReturnId(song);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Song getByPalcoId(final long palcoSongId) {
    final String _sql = "SELECT * FROM song WHERE palcoSongId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, palcoSongId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Song _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesSong(_cursor);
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
