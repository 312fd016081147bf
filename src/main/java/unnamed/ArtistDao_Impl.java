package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fennenex.palcomp3.database.tables.Artist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArtistDao_Impl implements ArtistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Artist> __insertionAdapterOfArtist;

  public ArtistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArtist = new EntityInsertionAdapter<Artist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `artist` (`uid`,`name`,`dns`,`coverUrl`,`coverUrl2x`,`coverUrl3x`,`coverDominantColor`,`localCoverUrl`,`localCoverSize`,`logoUrl`,`logoUrl2x`,`logoUrl3x`,`logoDominantColor`,`localLogoUrl`,`localLogoSize`,`largeHighlightUrl`,`largeHighlightUrl2x`,`largeHighlightUrl3x`,`largeHighlightDominantColor`,`localLargeHighlightUrl`,`localLargeHighlightSize`,`mediumHighlightUrl`,`mediumHighlightUrl2x`,`mediumHighlightUrl3x`,`mediumHighlightDominantColor`,`profileColor`,`genreName`,`genreDns`,`genreId`,`androidArtistId`,`palcoArtistId`,`letrasArtistId`,`letrasArtistDns`,`creationDate`,`lastModifiedDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Artist entity) {
        if (entity.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getUid());
        }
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
        if (entity.getCoverUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getCoverUrl());
        }
        if (entity.getCoverUrl2x() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCoverUrl2x());
        }
        if (entity.getCoverUrl3x() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getCoverUrl3x());
        }
        if (entity.getCoverDominantColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getCoverDominantColor());
        }
        if (entity.getLocalCoverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getLocalCoverUrl());
        }
        if (entity.getLocalCoverSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getLocalCoverSize());
        }
        if (entity.getLogoUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getLogoUrl());
        }
        if (entity.getLogoUrl2x() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getLogoUrl2x());
        }
        if (entity.getLogoUrl3x() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getLogoUrl3x());
        }
        if (entity.getLogoDominantColor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getLogoDominantColor());
        }
        if (entity.getLocalLogoUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getLocalLogoUrl());
        }
        if (entity.getLocalLogoSize() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.getLocalLogoSize());
        }
        if (entity.getLargeHighlightUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getLargeHighlightUrl());
        }
        if (entity.getLargeHighlightUrl2x() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, entity.getLargeHighlightUrl2x());
        }
        if (entity.getLargeHighlightUrl3x() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, entity.getLargeHighlightUrl3x());
        }
        if (entity.getLargeHighlightDominantColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, entity.getLargeHighlightDominantColor());
        }
        if (entity.getLocalLargeHighlightUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.getLocalLargeHighlightUrl());
        }
        if (entity.getLocalLargeHighlightSize() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, entity.getLocalLargeHighlightSize());
        }
        if (entity.getMediumHighlightUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getMediumHighlightUrl());
        }
        if (entity.getMediumHighlightUrl2x() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, entity.getMediumHighlightUrl2x());
        }
        if (entity.getMediumHighlightUrl3x() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getMediumHighlightUrl3x());
        }
        if (entity.getMediumHighlightDominantColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getMediumHighlightDominantColor());
        }
        if (entity.getProfileColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getProfileColor());
        }
        if (entity.getGenreName() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, entity.getGenreName());
        }
        if (entity.getGenreDns() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, entity.getGenreDns());
        }
        if (entity.getGenreId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, entity.getGenreId());
        }
        if (entity.getAndroidArtistId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, entity.getAndroidArtistId());
        }
        if (entity.getPalcoArtistId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, entity.getPalcoArtistId());
        }
        if (entity.getLetrasArtistId() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, entity.getLetrasArtistId());
        }
        if (entity.getLetrasArtistDns() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getLetrasArtistDns());
        }
        if (entity.getCreationDate() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, entity.getCreationDate());
        }
        if (entity.getLastModifiedDate() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, entity.getLastModifiedDate());
        }
      }
    };
  }

  @Override
  public long insert(final Artist artist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfArtist.insertAndReturnId(artist);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Artist> getLinked() {
    final String _sql = "SELECT * FROM artist WHERE letrasArtistId IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Artist> _result = new ArrayList<Artist>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Artist _item;
        _item = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesArtist(_cursor);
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

  private Artist __entityCursorConverter_comFennenexPalcomp3DatabaseTablesArtist(@NonNull final Cursor cursor) {
    final int _cursorIndexOfUid = CursorUtil.getColumnIndex(cursor, "uid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
    final int _cursorIndexOfDns = CursorUtil.getColumnIndex(cursor, "dns");
    final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndex(cursor, "coverUrl");
    final int _cursorIndexOfCoverUrl2x = CursorUtil.getColumnIndex(cursor, "coverUrl2x");
    final int _cursorIndexOfCoverUrl3x = CursorUtil.getColumnIndex(cursor, "coverUrl3x");
    final int _cursorIndexOfCoverDominantColor = CursorUtil.getColumnIndex(cursor, "coverDominantColor");
    final int _cursorIndexOfLocalCoverUrl = CursorUtil.getColumnIndex(cursor, "localCoverUrl");
    final int _cursorIndexOfLocalCoverSize = CursorUtil.getColumnIndex(cursor, "localCoverSize");
    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(cursor, "logoUrl");
    final int _cursorIndexOfLogoUrl2x = CursorUtil.getColumnIndex(cursor, "logoUrl2x");
    final int _cursorIndexOfLogoUrl3x = CursorUtil.getColumnIndex(cursor, "logoUrl3x");
    final int _cursorIndexOfLogoDominantColor = CursorUtil.getColumnIndex(cursor, "logoDominantColor");
    final int _cursorIndexOfLocalLogoUrl = CursorUtil.getColumnIndex(cursor, "localLogoUrl");
    final int _cursorIndexOfLocalLogoSize = CursorUtil.getColumnIndex(cursor, "localLogoSize");
    final int _cursorIndexOfLargeHighlightUrl = CursorUtil.getColumnIndex(cursor, "largeHighlightUrl");
    final int _cursorIndexOfLargeHighlightUrl2x = CursorUtil.getColumnIndex(cursor, "largeHighlightUrl2x");
    final int _cursorIndexOfLargeHighlightUrl3x = CursorUtil.getColumnIndex(cursor, "largeHighlightUrl3x");
    final int _cursorIndexOfLargeHighlightDominantColor = CursorUtil.getColumnIndex(cursor, "largeHighlightDominantColor");
    final int _cursorIndexOfLocalLargeHighlightUrl = CursorUtil.getColumnIndex(cursor, "localLargeHighlightUrl");
    final int _cursorIndexOfLocalLargeHighlightSize = CursorUtil.getColumnIndex(cursor, "localLargeHighlightSize");
    final int _cursorIndexOfMediumHighlightUrl = CursorUtil.getColumnIndex(cursor, "mediumHighlightUrl");
    final int _cursorIndexOfMediumHighlightUrl2x = CursorUtil.getColumnIndex(cursor, "mediumHighlightUrl2x");
    final int _cursorIndexOfMediumHighlightUrl3x = CursorUtil.getColumnIndex(cursor, "mediumHighlightUrl3x");
    final int _cursorIndexOfMediumHighlightDominantColor = CursorUtil.getColumnIndex(cursor, "mediumHighlightDominantColor");
    final int _cursorIndexOfProfileColor = CursorUtil.getColumnIndex(cursor, "profileColor");
    final int _cursorIndexOfGenreName = CursorUtil.getColumnIndex(cursor, "genreName");
    final int _cursorIndexOfGenreDns = CursorUtil.getColumnIndex(cursor, "genreDns");
    final int _cursorIndexOfGenreId = CursorUtil.getColumnIndex(cursor, "genreId");
    final int _cursorIndexOfAndroidArtistId = CursorUtil.getColumnIndex(cursor, "androidArtistId");
    final int _cursorIndexOfPalcoArtistId = CursorUtil.getColumnIndex(cursor, "palcoArtistId");
    final int _cursorIndexOfLetrasArtistId = CursorUtil.getColumnIndex(cursor, "letrasArtistId");
    final int _cursorIndexOfLetrasArtistDns = CursorUtil.getColumnIndex(cursor, "letrasArtistDns");
    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(cursor, "creationDate");
    final int _cursorIndexOfLastModifiedDate = CursorUtil.getColumnIndex(cursor, "lastModifiedDate");
    final Artist _entity = new Artist();
    if (_cursorIndexOfUid != -1) {
      _entity.setUid(cursor.isNull(_cursorIndexOfUid) ? null : cursor.getLong(_cursorIndexOfUid));
    }
    if (_cursorIndexOfName != -1) {
      _entity.setName(cursor.isNull(_cursorIndexOfName) ? null : cursor.getString(_cursorIndexOfName));
    }
    if (_cursorIndexOfDns != -1) {
      _entity.setDns(cursor.isNull(_cursorIndexOfDns) ? null : cursor.getString(_cursorIndexOfDns));
    }
    if (_cursorIndexOfCoverUrl != -1) {
      _entity.setCoverUrl(cursor.isNull(_cursorIndexOfCoverUrl) ? null : cursor.getString(_cursorIndexOfCoverUrl));
    }
    if (_cursorIndexOfCoverUrl2x != -1) {
      _entity.setCoverUrl2x(cursor.isNull(_cursorIndexOfCoverUrl2x) ? null : cursor.getString(_cursorIndexOfCoverUrl2x));
    }
    if (_cursorIndexOfCoverUrl3x != -1) {
      _entity.setCoverUrl3x(cursor.isNull(_cursorIndexOfCoverUrl3x) ? null : cursor.getString(_cursorIndexOfCoverUrl3x));
    }
    if (_cursorIndexOfCoverDominantColor != -1) {
      _entity.setCoverDominantColor(cursor.isNull(_cursorIndexOfCoverDominantColor) ? null : cursor.getString(_cursorIndexOfCoverDominantColor));
    }
    if (_cursorIndexOfLocalCoverUrl != -1) {
      _entity.setLocalCoverUrl(cursor.isNull(_cursorIndexOfLocalCoverUrl) ? null : cursor.getString(_cursorIndexOfLocalCoverUrl));
    }
    if (_cursorIndexOfLocalCoverSize != -1) {
      _entity.setLocalCoverSize(cursor.isNull(_cursorIndexOfLocalCoverSize) ? null : cursor.getLong(_cursorIndexOfLocalCoverSize));
    }
    if (_cursorIndexOfLogoUrl != -1) {
      _entity.setLogoUrl(cursor.isNull(_cursorIndexOfLogoUrl) ? null : cursor.getString(_cursorIndexOfLogoUrl));
    }
    if (_cursorIndexOfLogoUrl2x != -1) {
      _entity.setLogoUrl2x(cursor.isNull(_cursorIndexOfLogoUrl2x) ? null : cursor.getString(_cursorIndexOfLogoUrl2x));
    }
    if (_cursorIndexOfLogoUrl3x != -1) {
      _entity.setLogoUrl3x(cursor.isNull(_cursorIndexOfLogoUrl3x) ? null : cursor.getString(_cursorIndexOfLogoUrl3x));
    }
    if (_cursorIndexOfLogoDominantColor != -1) {
      _entity.setLogoDominantColor(cursor.isNull(_cursorIndexOfLogoDominantColor) ? null : cursor.getString(_cursorIndexOfLogoDominantColor));
    }
    if (_cursorIndexOfLocalLogoUrl != -1) {
      _entity.setLocalLogoUrl(cursor.isNull(_cursorIndexOfLocalLogoUrl) ? null : cursor.getString(_cursorIndexOfLocalLogoUrl));
    }
    if (_cursorIndexOfLocalLogoSize != -1) {
      _entity.setLocalLogoSize(cursor.isNull(_cursorIndexOfLocalLogoSize) ? null : cursor.getLong(_cursorIndexOfLocalLogoSize));
    }
    if (_cursorIndexOfLargeHighlightUrl != -1) {
      _entity.setLargeHighlightUrl(cursor.isNull(_cursorIndexOfLargeHighlightUrl) ? null : cursor.getString(_cursorIndexOfLargeHighlightUrl));
    }
    if (_cursorIndexOfLargeHighlightUrl2x != -1) {
      _entity.setLargeHighlightUrl2x(cursor.isNull(_cursorIndexOfLargeHighlightUrl2x) ? null : cursor.getString(_cursorIndexOfLargeHighlightUrl2x));
    }
    if (_cursorIndexOfLargeHighlightUrl3x != -1) {
      _entity.setLargeHighlightUrl3x(cursor.isNull(_cursorIndexOfLargeHighlightUrl3x) ? null : cursor.getString(_cursorIndexOfLargeHighlightUrl3x));
    }
    if (_cursorIndexOfLargeHighlightDominantColor != -1) {
      _entity.setLargeHighlightDominantColor(cursor.isNull(_cursorIndexOfLargeHighlightDominantColor) ? null : cursor.getString(_cursorIndexOfLargeHighlightDominantColor));
    }
    if (_cursorIndexOfLocalLargeHighlightUrl != -1) {
      _entity.setLocalLargeHighlightUrl(cursor.isNull(_cursorIndexOfLocalLargeHighlightUrl) ? null : cursor.getString(_cursorIndexOfLocalLargeHighlightUrl));
    }
    if (_cursorIndexOfLocalLargeHighlightSize != -1) {
      _entity.setLocalLargeHighlightSize(cursor.isNull(_cursorIndexOfLocalLargeHighlightSize) ? null : cursor.getLong(_cursorIndexOfLocalLargeHighlightSize));
    }
    if (_cursorIndexOfMediumHighlightUrl != -1) {
      _entity.setMediumHighlightUrl(cursor.isNull(_cursorIndexOfMediumHighlightUrl) ? null : cursor.getString(_cursorIndexOfMediumHighlightUrl));
    }
    if (_cursorIndexOfMediumHighlightUrl2x != -1) {
      _entity.setMediumHighlightUrl2x(cursor.isNull(_cursorIndexOfMediumHighlightUrl2x) ? null : cursor.getString(_cursorIndexOfMediumHighlightUrl2x));
    }
    if (_cursorIndexOfMediumHighlightUrl3x != -1) {
      _entity.setMediumHighlightUrl3x(cursor.isNull(_cursorIndexOfMediumHighlightUrl3x) ? null : cursor.getString(_cursorIndexOfMediumHighlightUrl3x));
    }
    if (_cursorIndexOfMediumHighlightDominantColor != -1) {
      _entity.setMediumHighlightDominantColor(cursor.isNull(_cursorIndexOfMediumHighlightDominantColor) ? null : cursor.getString(_cursorIndexOfMediumHighlightDominantColor));
    }
    if (_cursorIndexOfProfileColor != -1) {
      _entity.setProfileColor(cursor.isNull(_cursorIndexOfProfileColor) ? null : cursor.getString(_cursorIndexOfProfileColor));
    }
    if (_cursorIndexOfGenreName != -1) {
      _entity.setGenreName(cursor.isNull(_cursorIndexOfGenreName) ? null : cursor.getString(_cursorIndexOfGenreName));
    }
    if (_cursorIndexOfGenreDns != -1) {
      _entity.setGenreDns(cursor.isNull(_cursorIndexOfGenreDns) ? null : cursor.getString(_cursorIndexOfGenreDns));
    }
    if (_cursorIndexOfGenreId != -1) {
      _entity.setGenreId(cursor.isNull(_cursorIndexOfGenreId) ? null : cursor.getLong(_cursorIndexOfGenreId));
    }
    if (_cursorIndexOfAndroidArtistId != -1) {
      _entity.setAndroidArtistId(cursor.isNull(_cursorIndexOfAndroidArtistId) ? null : cursor.getLong(_cursorIndexOfAndroidArtistId));
    }
    if (_cursorIndexOfPalcoArtistId != -1) {
      _entity.setPalcoArtistId(cursor.isNull(_cursorIndexOfPalcoArtistId) ? null : cursor.getLong(_cursorIndexOfPalcoArtistId));
    }
    if (_cursorIndexOfLetrasArtistId != -1) {
      _entity.setLetrasArtistId(cursor.isNull(_cursorIndexOfLetrasArtistId) ? null : cursor.getLong(_cursorIndexOfLetrasArtistId));
    }
    if (_cursorIndexOfLetrasArtistDns != -1) {
      _entity.setLetrasArtistDns(cursor.isNull(_cursorIndexOfLetrasArtistDns) ? null : cursor.getString(_cursorIndexOfLetrasArtistDns));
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
