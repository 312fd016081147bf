package unnamed;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.fennenex.palcomp3.database.tables.VisualizedStory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StoryDao_Impl implements StoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VisualizedStory> __insertionAdapterOfVisualizedStory;

  public StoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisualizedStory = new EntityInsertionAdapter<VisualizedStory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `visualized_story` (`storyId`,`artistId`,`artistDns`,`genreId`,`genreDns`,`visualizedDate`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final VisualizedStory entity) {
        if (entity.getStoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getStoryId());
        }
        if (entity.getArtistId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getArtistId());
        }
        if (entity.getArtistDns() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getArtistDns());
        }
        if (entity.getGenreId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getGenreId());
        }
        if (entity.getGenreDns() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getGenreDns());
        }
        if (entity.getVisualizedDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getVisualizedDate());
        }
      }
    };
  }

  @Override
  public long insert(final VisualizedStory story) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfVisualizedStory.insertAndReturnId(story);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<VisualizedStory> getByArtist(final long artistId) {
    final String _sql = "SELECT * FROM visualized_story WHERE artistId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, artistId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<VisualizedStory> _result = new ArrayList<VisualizedStory>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VisualizedStory _item;
        _item = __entityCursorConverter_comFennenexPalcomp3DatabaseTablesVisualizedStory(_cursor);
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

  private VisualizedStory __entityCursorConverter_comFennenexPalcomp3DatabaseTablesVisualizedStory(@NonNull final Cursor cursor) {
    final int _cursorIndexOfStoryId = CursorUtil.getColumnIndex(cursor, "storyId");
    final int _cursorIndexOfArtistId = CursorUtil.getColumnIndex(cursor, "artistId");
    final int _cursorIndexOfArtistDns = CursorUtil.getColumnIndex(cursor, "artistDns");
    final int _cursorIndexOfGenreId = CursorUtil.getColumnIndex(cursor, "genreId");
    final int _cursorIndexOfGenreDns = CursorUtil.getColumnIndex(cursor, "genreDns");
    final int _cursorIndexOfVisualizedDate = CursorUtil.getColumnIndex(cursor, "visualizedDate");
    final VisualizedStory _entity = new VisualizedStory();
    if (_cursorIndexOfStoryId != -1) {
      _entity.setStoryId(cursor.isNull(_cursorIndexOfStoryId) ? null : cursor.getLong(_cursorIndexOfStoryId));
    }
    if (_cursorIndexOfArtistId != -1) {
      _entity.setArtistId(cursor.isNull(_cursorIndexOfArtistId) ? null : cursor.getLong(_cursorIndexOfArtistId));
    }
    if (_cursorIndexOfArtistDns != -1) {
      _entity.setArtistDns(cursor.isNull(_cursorIndexOfArtistDns) ? null : cursor.getString(_cursorIndexOfArtistDns));
    }
    if (_cursorIndexOfGenreId != -1) {
      _entity.setGenreId(cursor.isNull(_cursorIndexOfGenreId) ? null : cursor.getLong(_cursorIndexOfGenreId));
    }
    if (_cursorIndexOfGenreDns != -1) {
      _entity.setGenreDns(cursor.isNull(_cursorIndexOfGenreDns) ? null : cursor.getString(_cursorIndexOfGenreDns));
    }
    if (_cursorIndexOfVisualizedDate != -1) {
      _entity.setVisualizedDate(cursor.isNull(_cursorIndexOfVisualizedDate) ? null : cursor.getLong(_cursorIndexOfVisualizedDate));
    }
    return _entity;
  }
}
