/*
 * Describes a twenty-table SQLite schema to the Room library, opens the database through a helper
 * that creates, checks, drops or clears those tables, and hands out one lazily built DAO object
 * for each DAO interface. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate, and the
 * library calls its hooks during the open sequence. createAllTables runs on a fresh file,
 * onValidateSchema compares the live schema with the expected one, dropAllTables runs on a
 * destructive reset, and onOpen runs on every open. The DAO fields are shared across threads, and
 * each getter fills its field at most once by locking on this instance. The CREATE statements, the
 * DROP statements, the invalidation tracker and clearAllTables all name the same twenty tables in
 * the same order, so a new table has to be added to each of these lists and to the validation
 * code.
 */
package com.fennenex.palcomp3.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlbumDao;
import unnamed.AlbumDao_Impl;
import unnamed.ArtistDao;
import unnamed.ArtistDao_Impl;
import unnamed.CachedSongDao;
import unnamed.CachedSongDao_Impl;
import unnamed.DownloadDao;
import unnamed.DownloadDao_Impl;
import unnamed.GenreDao;
import unnamed.GenreDao_Impl;
import unnamed.HomeHitDao;
import unnamed.HomeHitDao_Impl;
import androidx.room.migration.AutoMigrationSpec;
import unnamed.PlaylistDao;
import unnamed.PlaylistDao_Impl;
import unnamed.PodcastDao;
import unnamed.PodcastDao_Impl;
import unnamed.PodcastEpisodeDao;
import unnamed.PodcastEpisodeDao_Impl;
import unnamed.PodcastGenreDao;
import unnamed.PodcastGenreDao_Impl;
import unnamed.PodcastSortingDao;
import unnamed.PodcastSortingDao_Impl;
import androidx.room.migration.Migration;
import unnamed.SongDao;
import unnamed.SongDao_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.DBUtil;
import unnamed.StoryDao;
import unnamed.StoryDao_Impl;
import androidx.room.util.TableInfo;
import unnamed.UnsentHitDao;
import unnamed.UnsentHitDao_Impl;

/**
 * Concrete database class behind PalcoDatabase. The open helper, the invalidation tracker and
 * every DAO object work on this one instance, and each DAO implementation receives this instance
 * in its constructor.
 */
public final class PalcoDatabase_Impl extends PalcoDatabase {
  /**
   * Holds the AlbumDao object once getAlbumDao has built it, and stays null until then. It is
   * volatile so that a thread reading it outside the lock sees an object that another thread fully
   * constructed inside the lock.
   */
  public volatile AlbumDao _albumDao;

  /**
   * Filled once by getArtistDao and read without locking afterwards, which is why it is volatile
   * like the other DAO fields.
   */
  public volatile ArtistDao _artistDao;

  /**
   * Cache for getCachedSongDao. It is null until the first call and keeps the same object
   * afterwards.
   */
  public volatile CachedSongDao _cachedSongDao;

  /**
   * Cache for getHomeHitDao. It is written only inside the synchronized block of that getter.
   */
  public volatile HomeHitDao _homeHitDao;

  /**
   * Cache for getDownloadDao. It is written once under the lock on this instance.
   */
  public volatile DownloadDao _downloadDao;

  /**
   * Cache for getGenreDao. It follows the same lazy, write-once rule as the other DAO fields.
   */
  public volatile GenreDao _genreDao;

  /**
   * Cache for getStoryDao. It is null until that getter first runs.
   */
  public volatile StoryDao _storyDao;

  /**
   * Cache for getPodcastGenreDao. It is written once inside that getter's lock.
   */
  public volatile PodcastGenreDao _podcastGenreDao;

  /**
   * Cache for getPodcastEpisodeDao. It is written once inside that getter's lock.
   */
  public volatile PodcastEpisodeDao _podcastEpisodeDao;

  /**
   * Cache for getPodcastSortingDao. It is written once inside that getter's lock.
   */
  public volatile PodcastSortingDao _podcastSortingDao;

  /**
   * Cache for getPodcastDao. It is written once inside that getter's lock.
   */
  public volatile PodcastDao _podcastDao;

  /**
   * Cache for getPlaylistDao. It is written once inside that getter's lock.
   */
  public volatile PlaylistDao _playlistDao;

  /**
   * Cache for getSongDao. It is written once inside that getter's lock.
   */
  public volatile SongDao _songDao;

  /**
   * Cache for getUnsentHitDao. It is written once inside that getter's lock.
   */
  public volatile UnsentHitDao _unsentHitDao;

  /**
   * Builds a delegate carrying schema version 14 and two identity hashes, wraps it in a
   * RoomOpenHelper callback, and lets the factory held in config create the real SQLite helper. No
   * database file is touched here. The delegate's hooks run later, when a readable or writable
   * database is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The number given to the Delegate is the schema version. When the file on disk carries a
    // lower version, RoomOpenHelper runs the configured migrations, or takes the destructive path
    // through dropAllTables and then createAllTables where that is allowed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(14) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // album.artistUid references artist even though artist is created on the next statement.
        // SQLite checks foreign keys only when rows change, not when tables are created, so this
        // order works. Both actions are NO ACTION: once enforcement is on, deleting an artist that
        // an album still points to fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `dns` TEXT, `coverUrl` TEXT, `coverUrl2x` TEXT, `coverUrl3x` TEXT, `coverDominantColor` TEXT, `artistUid` INTEGER, `androidAlbumId` INTEGER, `palcoAlbumId` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER, FOREIGN KEY(`artistUid`) REFERENCES `artist`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Non-unique index, so several album rows may share one palcoAlbumId. The album validation
        // in onValidateSchema expects exactly this name, this column and ASC order.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `albumPalcoAlbumId` ON `album` (`palcoAlbumId`)");
        // Second non-unique album index, this one on androidAlbumId. Renaming it here without also
        // renaming it in onValidateSchema makes the album check fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `albumAndroidAlbumId` ON `album` (`androidAlbumId`)");
        // artist has no foreign keys of its own but is the parent of album.artistUid and
        // song.artistUid. Its uid is a nullable INTEGER PRIMARY KEY AUTOINCREMENT. An insert with
        // a null uid therefore gets a new id larger than any id the table has used before, even
        // after deletions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `artist` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `dns` TEXT, `coverUrl` TEXT, `coverUrl2x` TEXT, `coverUrl3x` TEXT, `coverDominantColor` TEXT, `localCoverUrl` TEXT, `localCoverSize` INTEGER, `logoUrl` TEXT, `logoUrl2x` TEXT, `logoUrl3x` TEXT, `logoDominantColor` TEXT, `localLogoUrl` TEXT, `localLogoSize` INTEGER, `largeHighlightUrl` TEXT, `largeHighlightUrl2x` TEXT, `largeHighlightUrl3x` TEXT, `largeHighlightDominantColor` TEXT, `localLargeHighlightUrl` TEXT, `localLargeHighlightSize` INTEGER, `mediumHighlightUrl` TEXT, `mediumHighlightUrl2x` TEXT, `mediumHighlightUrl3x` TEXT, `mediumHighlightDominantColor` TEXT, `profileColor` TEXT, `genreName` TEXT, `genreDns` TEXT, `genreId` INTEGER, `androidArtistId` INTEGER, `palcoArtistId` INTEGER, `letrasArtistId` INTEGER, `letrasArtistDns` TEXT, `creationDate` INTEGER, `lastModifiedDate` INTEGER)");
        // First of four non-unique artist indexes, on palcoArtistId, androidArtistId, dns and
        // name. Validation compares index names as well as columns, so each name must stay as
        // written.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `artistPalcoArtistId` ON `artist` (`palcoArtistId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `artistAndroidArtistId` ON `artist` (`androidArtistId`)");
        // A non-unique index on dns, so two artist rows may hold the same dns value without a
        // constraint error.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `artistDns` ON `artist` (`dns`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `artistName` ON `artist` (`name`)");
        // size is the only NOT NULL column in cached_song and has no DEFAULT, so an insert that
        // leaves it null fails. songUid points to song with NO ACTION, so a song row cannot be
        // deleted while a cached_song row still references it and enforcement is on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cached_song` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `filename` TEXT, `size` INTEGER NOT NULL, `songUid` INTEGER, `lastAccessDate` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER, FOREIGN KEY(`songUid`) REFERENCES `song`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The composite primary key (palcoId, playableType) allows one row per pair. For example
        // (7, 1) and (7, 2) can coexist, but a second (7, 1) conflicts. Both key columns are NOT
        // NULL because SQLite would otherwise accept NULL parts in a composite key that is not a
        // rowid alias.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`palcoId` INTEGER NOT NULL, `playableType` INTEGER NOT NULL, `androidDownloadId` INTEGER, `status` INTEGER, `path` TEXT, `entryType` INTEGER, `isClearedFromHistory` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER, PRIMARY KEY(`palcoId`, `playableType`))");
        // The unsent_* tables have no foreign keys, so their rows can be inserted or deleted
        // regardless of the song, podcast or playlist rows. Their uid behaves like artist.uid: a
        // null uid on insert gets a fresh increasing id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_download_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `genreId` INTEGER, `source` TEXT, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `serverTime` INTEGER, `version` TEXT)");
        // Every column except uid is nullable and has no default, so a row needs only the values
        // the caller has. latitude, longitude and accuracy are REAL, and validation checks that
        // affinity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_home_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `category` TEXT, `action` TEXT, `itemId` INTEGER, `position` INTEGER, `genreId` INTEGER, `cityId` INTEGER, `hitTime` TEXT, `latitude` REAL, `longitude` REAL, `accuracy` REAL)");
        // Column names here use snake case and mixed languages; onValidateSchema repeats them
        // character for character, so both places must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_old_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER, `timestamp` INTEGER, `server_time` INTEGER, `id_musica` INTEGER, `origem` TEXT)");
        // Composite key (type, entity_id) with both parts NOT NULL: one reaction row per type and
        // entity, and a second insert for the same pair conflicts. entity_id is TEXT, unlike the
        // INTEGER ids elsewhere, and validation checks that type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_reactions` (`type` INTEGER NOT NULL, `entity_id` TEXT NOT NULL, `reaction` INTEGER, PRIMARY KEY(`type`, `entity_id`))");
        // Unlike most tables here, playlist declares its uid NOT NULL, and name and type are NOT
        // NULL without defaults. Inserts must therefore supply name and type, and validation
        // expects notNull true for all three columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `coverUrl` TEXT, `coverUrl2x` TEXT, `coverUrl3x` TEXT, `coverDominantColor` TEXT, `palcoPlaylistId` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER)");
        // All three foreign keys use ON DELETE CASCADE. Deleting a song, a podcast episode or a
        // playlist removes every playlist_playable row that points to it, as long as foreign_keys
        // is on for the connection, which onOpen ensures. songUid and podcastEpisodeUid are both
        // nullable, so one row can point to either kind of item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_playable` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `songUid` INTEGER, `podcastEpisodeUid` INTEGER, `playlistUid` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER, FOREIGN KEY(`songUid`) REFERENCES `song`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`podcastEpisodeUid`) REFERENCES `podcast_episode`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`playlistUid`) REFERENCES `playlist`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Parent table for podcast_episode.podcastUid. Its uid is NOT NULL AUTOINCREMENT, so ids
        // are never reused after deletion.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `podcastId` INTEGER, `androidArtistId` INTEGER, `title` TEXT, `author` TEXT, `summary` TEXT, `image` TEXT, `localImage` TEXT, `localImageSize` INTEGER, `coverDominantColor` TEXT, `creationDate` INTEGER, `lastModifiedDate` INTEGER)");
        // podcastUid references podcast with NO ACTION, so a podcast that still has episodes
        // cannot be deleted while enforcement is on. Deleting an episode itself cascades into
        // playlist_playable through that table's foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_episode` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeId` INTEGER, `podcastPalcoId` INTEGER, `podcastUid` INTEGER, `androidId` INTEGER, `isListened` INTEGER, `duration` INTEGER, `progress` INTEGER, `title` TEXT, `author` TEXT, `image` TEXT, `imageSmall` TEXT, `contentDescription` TEXT, `link` TEXT, `mediaUrl` TEXT, `mediaSize` TEXT, `episode` TEXT, `season` TEXT, `explicit` INTEGER, `publicationDate` INTEGER, `filePath` TEXT, `creationDate` INTEGER, `lastModifiedDate` INTEGER, FOREIGN KEY(`podcastUid`) REFERENCES `podcast`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Same shape as unsent_download_hit minus genreId, plus a TEXT datetime. There are no
        // foreign keys, so rows outlive any episode they mention.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_podcast_episode_download_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `source` TEXT, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `datetime` TEXT, `serverTime` INTEGER, `version` TEXT)");
        // start and end are INTEGER here, while unsent_story_hit declares them REAL. Validation
        // compares type affinity, so each table must keep its own declared types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_podcast_episode_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `start` INTEGER, `end` INTEGER, `source` TEXT, `playlist` TEXT, `playlistId` INTEGER, `duration` REAL, `datetime` TEXT, `serverTime` INTEGER, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `version` TEXT)");
        // The primary key is genreId itself rather than a uid column, declared AUTOINCREMENT. An
        // insert that supplies an explicit genreId keeps that value, and a null one gets the next
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_genres` (`genreId` INTEGER PRIMARY KEY AUTOINCREMENT, `namePt` TEXT, `nameEn` TEXT, `nameEs` TEXT, `podcastCount` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER)");
        // Single NOT NULL INTEGER key without AUTOINCREMENT. The table stores a set of ids:
        // inserting an id already present conflicts, and inserting nothing but the id is a
        // complete row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `podcast_inverted_sorting` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Nine columns here are NOT NULL with no DEFAULT: fileSize, duration, the three play
        // counts, both allowed flags, localHits and uid. Inserts must provide them or fail.
        // artistUid and albumUid reference their parents with NO ACTION.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `dns` TEXT, `mp3Url` TEXT, `filePath` TEXT, `fileSize` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `weeklyPlays` INTEGER NOT NULL, `monthlyPlays` INTEGER NOT NULL, `totalPlays` INTEGER NOT NULL, `lyrics` TEXT, `isDownloadAllowed` INTEGER NOT NULL, `isAdAllowed` INTEGER NOT NULL, `releaseDate` INTEGER, `artistUid` INTEGER, `albumUid` INTEGER, `palcoSongId` INTEGER, `androidSongId` INTEGER, `youtubeId` TEXT, `localHits` INTEGER NOT NULL, `lastAccessed` INTEGER, `creationDate` INTEGER, `lastModifiedDate` INTEGER, FOREIGN KEY(`artistUid`) REFERENCES `artist`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`albumUid`) REFERENCES `album`(`uid`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Non-unique index on filePath, so two song rows may point at the same path. The song
        // validation lists it under this exact name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `songFilePath` ON `song` (`filePath`)");
        // Non-unique index on palcoSongId. It is the second of the two indexes that the song
        // validation expects.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `songPalcoSongId` ON `song` (`palcoSongId`)");
        // The only hit table that carries both genreId and the playlist fields. It has no foreign
        // keys, so the ids stored here are not checked against song.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_song_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `start` INTEGER, `end` INTEGER, `genreId` INTEGER, `source` TEXT, `playlist` TEXT, `playlistId` INTEGER, `duration` REAL, `datetime` TEXT, `serverTime` INTEGER, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `version` TEXT)");
        // start, end and duration are REAL in this table. kind is the only column that the other
        // hit tables lack.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unsent_story_hit` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `start` REAL, `end` REAL, `source` TEXT, `duration` REAL, `datetime` TEXT, `serverTime` INTEGER, `latitude` REAL, `longitude` REAL, `accuracy` REAL, `version` TEXT, `kind` TEXT)");
        // storyId is the AUTOINCREMENT primary key. Inserting a row with an existing storyId
        // conflicts, while a null one gets a new id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `visualized_story` (`storyId` INTEGER PRIMARY KEY AUTOINCREMENT, `artistId` INTEGER, `artistDns` TEXT, `genreId` INTEGER, `genreDns` TEXT, `visualizedDate` INTEGER)");
        // Room's bookkeeping table holding a single identity row. On later opens RoomOpenHelper
        // reads identity_hash from it and compares it with the hashes passed to the helper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row with the same id, so re-creating after a
        // reset still leaves exactly one identity row. This literal must equal the first hash
        // argument given to RoomOpenHelper, otherwise the stored schema is treated as not
        // matching.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4282492ae7cc948d2c0f893d137945f9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // album is dropped before artist, which it references. Dropping tables is not blocked by
        // NO ACTION foreign keys the way row deletes are, so the order does not cause a failure.
        _db.execSQL("DROP TABLE IF EXISTS `album`");
        _db.execSQL("DROP TABLE IF EXISTS `artist`");
        _db.execSQL("DROP TABLE IF EXISTS `cached_song`");
        _db.execSQL("DROP TABLE IF EXISTS `download`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_download_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_home_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_old_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `pending_reactions`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_playable`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast_episode`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_podcast_episode_download_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_podcast_episode_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast_genres`");
        _db.execSQL("DROP TABLE IF EXISTS `podcast_inverted_sorting`");
        _db.execSQL("DROP TABLE IF EXISTS `song`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_song_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `unsent_story_hit`");
        _db.execSQL("DROP TABLE IF EXISTS `visualized_story`");
        // mCallbacks is null when no callbacks were registered, so it is checked before the loop.
        // Each registered callback is told about the reset only after every table is gone, in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables. Callbacks get the freshly created schema in the
        // order they were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle first so that the tracker setup and the callbacks, which may reach the
        // database through this object, find an open connection.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection. Without this line, the
        // CASCADE deletes on playlist_playable and the NO ACTION checks on album, song,
        // cached_song and podcast_episode would not happen on this connection.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any callback runs, so
        // changes that callbacks make to the tracked tables can be noticed.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, so they already see foreign key enforcement and a ready tracker.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any content-sync triggers that Room keeps for FTS tables, so migration
        // statements run without them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count and is only a sizing hint. Each Column records
        // the name, declared type, a notNull flag, the primary key position (0 for columns outside
        // the key) and no default value. The last argument is the same for every column in this
        // method.
        final HashMap<String, TableInfo.Column> _columnsAlbum = new HashMap<String, TableInfo.Column>(12);
        // notNull is false because album declares uid without NOT NULL. playlist, which declares
        // NOT NULL, is checked with true instead, and a mismatch in this flag alone fails
        // validation.
        _columnsAlbum.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsAlbum.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("dns", new TableInfo.Column("dns", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("coverUrl2x", new TableInfo.Column("coverUrl2x", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("coverUrl3x", new TableInfo.Column("coverUrl3x", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("coverDominantColor", new TableInfo.Column("coverDominantColor", "TEXT", false, 0, null, 1));
        _columnsAlbum.put("artistUid", new TableInfo.Column("artistUid", "INTEGER", false, 0, null, 1));
        _columnsAlbum.put("androidAlbumId", new TableInfo.Column("androidAlbumId", "INTEGER", false, 0, null, 1));
        _columnsAlbum.put("palcoAlbumId", new TableInfo.Column("palcoAlbumId", "INTEGER", false, 0, null, 1));
        _columnsAlbum.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsAlbum.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the local columns and the referenced columns. The SQL text lists ON UPDATE
        // first, so the two actions are easy to swap by mistake.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbum = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAlbum.add(new TableInfo.ForeignKey("artist", "NO ACTION", "NO ACTION", Arrays.asList("artistUid"), Arrays.asList("uid")));
        // Index arguments are the name, the unique flag, the columns and their sort orders. Both
        // album indexes are non-unique and ascending, as in the CREATE INDEX statements.
        final HashSet<TableInfo.Index> _indicesAlbum = new HashSet<TableInfo.Index>(2);
        _indicesAlbum.add(new TableInfo.Index("albumPalcoAlbumId", false, Arrays.asList("palcoAlbumId"), Arrays.asList("ASC")));
        _indicesAlbum.add(new TableInfo.Index("albumAndroidAlbumId", false, Arrays.asList("androidAlbumId"), Arrays.asList("ASC")));
        // Bundles the expected columns, foreign keys and indexes under the table name. The
        // expected description exists only in memory.
        final TableInfo _infoAlbum = new TableInfo("album", _columnsAlbum, _foreignKeysAlbum, _indicesAlbum);
        // Reads the live table's columns, foreign keys and indexes from the open database. A table
        // that does not exist yields a description that does not equal the expected one.
        final TableInfo _existingAlbum = TableInfo.read(_db, "album");
        // equals compares columns, foreign keys and indexes together, so a missing index fails the
        // table just as a missing column does.
        if (! _infoAlbum.equals(_existingAlbum)) {
          // The message embeds the string forms of both descriptions, so the first differing table
          // is named together with what was expected and what was found.
          return new RoomOpenHelper.ValidationResult(false, "album(com.fennenex.palcomp3.database.tables.Album).\n"
                  + " Expected:\n" + _infoAlbum + "\n"
                  + " Found:\n" + _existingAlbum);
        }
        // artist has 35 columns, the widest table here. Every column, uid included, is nullable,
        // which matches the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsArtist = new HashMap<String, TableInfo.Column>(35);
        _columnsArtist.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsArtist.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsArtist.put("dns", new TableInfo.Column("dns", "TEXT", false, 0, null, 1));
        _columnsArtist.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("coverUrl2x", new TableInfo.Column("coverUrl2x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("coverUrl3x", new TableInfo.Column("coverUrl3x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("coverDominantColor", new TableInfo.Column("coverDominantColor", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localCoverUrl", new TableInfo.Column("localCoverUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localCoverSize", new TableInfo.Column("localCoverSize", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("logoUrl2x", new TableInfo.Column("logoUrl2x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("logoUrl3x", new TableInfo.Column("logoUrl3x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("logoDominantColor", new TableInfo.Column("logoDominantColor", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localLogoUrl", new TableInfo.Column("localLogoUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localLogoSize", new TableInfo.Column("localLogoSize", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("largeHighlightUrl", new TableInfo.Column("largeHighlightUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("largeHighlightUrl2x", new TableInfo.Column("largeHighlightUrl2x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("largeHighlightUrl3x", new TableInfo.Column("largeHighlightUrl3x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("largeHighlightDominantColor", new TableInfo.Column("largeHighlightDominantColor", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localLargeHighlightUrl", new TableInfo.Column("localLargeHighlightUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("localLargeHighlightSize", new TableInfo.Column("localLargeHighlightSize", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("mediumHighlightUrl", new TableInfo.Column("mediumHighlightUrl", "TEXT", false, 0, null, 1));
        _columnsArtist.put("mediumHighlightUrl2x", new TableInfo.Column("mediumHighlightUrl2x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("mediumHighlightUrl3x", new TableInfo.Column("mediumHighlightUrl3x", "TEXT", false, 0, null, 1));
        _columnsArtist.put("mediumHighlightDominantColor", new TableInfo.Column("mediumHighlightDominantColor", "TEXT", false, 0, null, 1));
        _columnsArtist.put("profileColor", new TableInfo.Column("profileColor", "TEXT", false, 0, null, 1));
        _columnsArtist.put("genreName", new TableInfo.Column("genreName", "TEXT", false, 0, null, 1));
        _columnsArtist.put("genreDns", new TableInfo.Column("genreDns", "TEXT", false, 0, null, 1));
        _columnsArtist.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("androidArtistId", new TableInfo.Column("androidArtistId", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("palcoArtistId", new TableInfo.Column("palcoArtistId", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("letrasArtistId", new TableInfo.Column("letrasArtistId", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("letrasArtistDns", new TableInfo.Column("letrasArtistDns", "TEXT", false, 0, null, 1));
        _columnsArtist.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsArtist.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        // artist has no foreign keys, so the expected set is empty. A foreign key added to the
        // CREATE statement without being added here would make this check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysArtist = new HashSet<TableInfo.ForeignKey>(0);
        // Four expected indexes, matching the four CREATE INDEX statements for artist.
        final HashSet<TableInfo.Index> _indicesArtist = new HashSet<TableInfo.Index>(4);
        _indicesArtist.add(new TableInfo.Index("artistPalcoArtistId", false, Arrays.asList("palcoArtistId"), Arrays.asList("ASC")));
        _indicesArtist.add(new TableInfo.Index("artistAndroidArtistId", false, Arrays.asList("androidArtistId"), Arrays.asList("ASC")));
        _indicesArtist.add(new TableInfo.Index("artistDns", false, Arrays.asList("dns"), Arrays.asList("ASC")));
        _indicesArtist.add(new TableInfo.Index("artistName", false, Arrays.asList("name"), Arrays.asList("ASC")));
        final TableInfo _infoArtist = new TableInfo("artist", _columnsArtist, _foreignKeysArtist, _indicesArtist);
        final TableInfo _existingArtist = TableInfo.read(_db, "artist");
        if (! _infoArtist.equals(_existingArtist)) {
          return new RoomOpenHelper.ValidationResult(false, "artist(com.fennenex.palcomp3.database.tables.Artist).\n"
                  + " Expected:\n" + _infoArtist + "\n"
                  + " Found:\n" + _existingArtist);
        }
        // cached_song has eight columns, and its check also covers its single foreign key to song.
        final HashMap<String, TableInfo.Column> _columnsCachedSong = new HashMap<String, TableInfo.Column>(8);
        _columnsCachedSong.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsCachedSong.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsCachedSong.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        // size is the only column in this table checked with notNull true, matching its NOT NULL
        // declaration.
        _columnsCachedSong.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
        _columnsCachedSong.put("songUid", new TableInfo.Column("songUid", "INTEGER", false, 0, null, 1));
        _columnsCachedSong.put("lastAccessDate", new TableInfo.Column("lastAccessDate", "INTEGER", false, 0, null, 1));
        _columnsCachedSong.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsCachedSong.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedSong = new HashSet<TableInfo.ForeignKey>(1);
        // Matches the songUid reference in the CREATE statement, with NO ACTION for both delete
        // and update.
        _foreignKeysCachedSong.add(new TableInfo.ForeignKey("song", "NO ACTION", "NO ACTION", Arrays.asList("songUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesCachedSong = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedSong = new TableInfo("cached_song", _columnsCachedSong, _foreignKeysCachedSong, _indicesCachedSong);
        final TableInfo _existingCachedSong = TableInfo.read(_db, "cached_song");
        if (! _infoCachedSong.equals(_existingCachedSong)) {
          return new RoomOpenHelper.ValidationResult(false, "cached_song(com.fennenex.palcomp3.database.tables.CachedSong).\n"
                  + " Expected:\n" + _infoCachedSong + "\n"
                  + " Found:\n" + _existingCachedSong);
        }
        // download has nine columns and no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(9);
        // Key position 1 for palcoId and 2 for playableType follow the order in PRIMARY
        // KEY(palcoId, playableType). Swapping the positions, or the columns in the SQL, fails
        // validation.
        _columnsDownload.put("palcoId", new TableInfo.Column("palcoId", "INTEGER", true, 1, null, 1));
        _columnsDownload.put("playableType", new TableInfo.Column("playableType", "INTEGER", true, 2, null, 1));
        _columnsDownload.put("androidDownloadId", new TableInfo.Column("androidDownloadId", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsDownload.put("entryType", new TableInfo.Column("entryType", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("isClearedFromHistory", new TableInfo.Column("isClearedFromHistory", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsDownload.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownload = new TableInfo("download", _columnsDownload, _foreignKeysDownload, _indicesDownload);
        final TableInfo _existingDownload = TableInfo.read(_db, "download");
        if (! _infoDownload.equals(_existingDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "download(com.fennenex.palcomp3.database.tables.Download).\n"
                  + " Expected:\n" + _infoDownload + "\n"
                  + " Found:\n" + _existingDownload);
        }
        // unsent_download_hit has nine columns and no foreign keys or indexes, like the other
        // unsent tables.
        final HashMap<String, TableInfo.Column> _columnsUnsentDownloadHit = new HashMap<String, TableInfo.Column>(9);
        _columnsUnsentDownloadHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentDownloadHit.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", false, 0, null, 1));
        _columnsUnsentDownloadHit.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentDownloadHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentDownloadHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentDownloadHit = new TableInfo("unsent_download_hit", _columnsUnsentDownloadHit, _foreignKeysUnsentDownloadHit, _indicesUnsentDownloadHit);
        final TableInfo _existingUnsentDownloadHit = TableInfo.read(_db, "unsent_download_hit");
        if (! _infoUnsentDownloadHit.equals(_existingUnsentDownloadHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_download_hit(com.fennenex.palcomp3.database.tables.DownloadHit).\n"
                  + " Expected:\n" + _infoUnsentDownloadHit + "\n"
                  + " Found:\n" + _existingUnsentDownloadHit);
        }
        // unsent_home_hit has eleven columns. hitTime is TEXT here, while the other hit tables
        // keep times as datetime TEXT plus serverTime INTEGER.
        final HashMap<String, TableInfo.Column> _columnsUnsentHomeHit = new HashMap<String, TableInfo.Column>(11);
        _columnsUnsentHomeHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentHomeHit.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsUnsentHomeHit.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, 1));
        _columnsUnsentHomeHit.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 0, null, 1));
        _columnsUnsentHomeHit.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, 1));
        _columnsUnsentHomeHit.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 0, null, 1));
        _columnsUnsentHomeHit.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0, null, 1));
        _columnsUnsentHomeHit.put("hitTime", new TableInfo.Column("hitTime", "TEXT", false, 0, null, 1));
        _columnsUnsentHomeHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentHomeHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentHomeHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentHomeHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentHomeHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentHomeHit = new TableInfo("unsent_home_hit", _columnsUnsentHomeHit, _foreignKeysUnsentHomeHit, _indicesUnsentHomeHit);
        final TableInfo _existingUnsentHomeHit = TableInfo.read(_db, "unsent_home_hit");
        if (! _infoUnsentHomeHit.equals(_existingUnsentHomeHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_home_hit(com.fennenex.palcomp3.database.tables.HomeHit).\n"
                  + " Expected:\n" + _infoUnsentHomeHit + "\n"
                  + " Found:\n" + _existingUnsentHomeHit);
        }
        // The snake-case column names must match the CREATE statement exactly, since columns are
        // looked up by name.
        final HashMap<String, TableInfo.Column> _columnsUnsentOldHit = new HashMap<String, TableInfo.Column>(6);
        _columnsUnsentOldHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentOldHit.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsUnsentOldHit.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1));
        _columnsUnsentOldHit.put("server_time", new TableInfo.Column("server_time", "INTEGER", false, 0, null, 1));
        _columnsUnsentOldHit.put("id_musica", new TableInfo.Column("id_musica", "INTEGER", false, 0, null, 1));
        _columnsUnsentOldHit.put("origem", new TableInfo.Column("origem", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentOldHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentOldHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentOldHit = new TableInfo("unsent_old_hit", _columnsUnsentOldHit, _foreignKeysUnsentOldHit, _indicesUnsentOldHit);
        final TableInfo _existingUnsentOldHit = TableInfo.read(_db, "unsent_old_hit");
        if (! _infoUnsentOldHit.equals(_existingUnsentOldHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_old_hit(com.fennenex.palcomp3.database.tables.OldHitEntry).\n"
                  + " Expected:\n" + _infoUnsentOldHit + "\n"
                  + " Found:\n" + _existingUnsentOldHit);
        }
        // The composite key is checked by position: type first, entity_id second, both notNull
        // true.
        final HashMap<String, TableInfo.Column> _columnsPendingReactions = new HashMap<String, TableInfo.Column>(3);
        _columnsPendingReactions.put("type", new TableInfo.Column("type", "INTEGER", true, 1, null, 1));
        _columnsPendingReactions.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 2, null, 1));
        _columnsPendingReactions.put("reaction", new TableInfo.Column("reaction", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingReactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingReactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingReactions = new TableInfo("pending_reactions", _columnsPendingReactions, _foreignKeysPendingReactions, _indicesPendingReactions);
        final TableInfo _existingPendingReactions = TableInfo.read(_db, "pending_reactions");
        if (! _infoPendingReactions.equals(_existingPendingReactions)) {
          return new RoomOpenHelper.ValidationResult(false, "pending_reactions(com.fennenex.palcomp3.database.tables.PendingReactions).\n"
                  + " Expected:\n" + _infoPendingReactions + "\n"
                  + " Found:\n" + _existingPendingReactions);
        }
        // playlist has ten columns and no foreign keys of its own, though playlist_playable
        // references it.
        final HashMap<String, TableInfo.Column> _columnsPlaylist = new HashMap<String, TableInfo.Column>(10);
        // uid, name and type are the three columns checked with notNull true, matching the NOT
        // NULL declarations.
        _columnsPlaylist.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPlaylist.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPlaylist.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsPlaylist.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("coverUrl2x", new TableInfo.Column("coverUrl2x", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("coverUrl3x", new TableInfo.Column("coverUrl3x", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("coverDominantColor", new TableInfo.Column("coverDominantColor", "TEXT", false, 0, null, 1));
        _columnsPlaylist.put("palcoPlaylistId", new TableInfo.Column("palcoPlaylistId", "INTEGER", false, 0, null, 1));
        _columnsPlaylist.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsPlaylist.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylist = new TableInfo("playlist", _columnsPlaylist, _foreignKeysPlaylist, _indicesPlaylist);
        final TableInfo _existingPlaylist = TableInfo.read(_db, "playlist");
        if (! _infoPlaylist.equals(_existingPlaylist)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist(com.fennenex.palcomp3.database.tables.Playlist).\n"
                  + " Expected:\n" + _infoPlaylist + "\n"
                  + " Found:\n" + _existingPlaylist);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistPlayable = new HashMap<String, TableInfo.Column>(7);
        _columnsPlaylistPlayable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPlaylistPlayable.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsPlaylistPlayable.put("songUid", new TableInfo.Column("songUid", "INTEGER", false, 0, null, 1));
        _columnsPlaylistPlayable.put("podcastEpisodeUid", new TableInfo.Column("podcastEpisodeUid", "INTEGER", false, 0, null, 1));
        _columnsPlaylistPlayable.put("playlistUid", new TableInfo.Column("playlistUid", "INTEGER", false, 0, null, 1));
        _columnsPlaylistPlayable.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsPlaylistPlayable.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        // Three foreign keys, each with CASCADE as the delete action and NO ACTION as the update
        // action, in the argument order described for album.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistPlayable = new HashSet<TableInfo.ForeignKey>(3);
        // This entry is the reason deleting a song also removes its playlist entries.
        _foreignKeysPlaylistPlayable.add(new TableInfo.ForeignKey("song", "CASCADE", "NO ACTION", Arrays.asList("songUid"), Arrays.asList("uid")));
        _foreignKeysPlaylistPlayable.add(new TableInfo.ForeignKey("podcast_episode", "CASCADE", "NO ACTION", Arrays.asList("podcastEpisodeUid"), Arrays.asList("uid")));
        _foreignKeysPlaylistPlayable.add(new TableInfo.ForeignKey("playlist", "CASCADE", "NO ACTION", Arrays.asList("playlistUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesPlaylistPlayable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistPlayable = new TableInfo("playlist_playable", _columnsPlaylistPlayable, _foreignKeysPlaylistPlayable, _indicesPlaylistPlayable);
        final TableInfo _existingPlaylistPlayable = TableInfo.read(_db, "playlist_playable");
        if (! _infoPlaylistPlayable.equals(_existingPlaylistPlayable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_playable(com.fennenex.palcomp3.database.tables.PlaylistPlayable).\n"
                  + " Expected:\n" + _infoPlaylistPlayable + "\n"
                  + " Found:\n" + _existingPlaylistPlayable);
        }
        // podcast has twelve columns. Its uid is checked with notNull true because the table
        // declares it NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPodcast = new HashMap<String, TableInfo.Column>(12);
        _columnsPodcast.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPodcast.put("podcastId", new TableInfo.Column("podcastId", "INTEGER", false, 0, null, 1));
        _columnsPodcast.put("androidArtistId", new TableInfo.Column("androidArtistId", "INTEGER", false, 0, null, 1));
        _columnsPodcast.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("localImage", new TableInfo.Column("localImage", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("localImageSize", new TableInfo.Column("localImageSize", "INTEGER", false, 0, null, 1));
        _columnsPodcast.put("coverDominantColor", new TableInfo.Column("coverDominantColor", "TEXT", false, 0, null, 1));
        _columnsPodcast.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsPodcast.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcast = new TableInfo("podcast", _columnsPodcast, _foreignKeysPodcast, _indicesPodcast);
        final TableInfo _existingPodcast = TableInfo.read(_db, "podcast");
        if (! _infoPodcast.equals(_existingPodcast)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast(com.fennenex.palcomp3.database.tables.Podcast).\n"
                  + " Expected:\n" + _infoPodcast + "\n"
                  + " Found:\n" + _existingPodcast);
        }
        // podcast_episode has 23 columns, the second widest table. Only uid is checked as not
        // null.
        final HashMap<String, TableInfo.Column> _columnsPodcastEpisode = new HashMap<String, TableInfo.Column>(23);
        _columnsPodcastEpisode.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPodcastEpisode.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("podcastPalcoId", new TableInfo.Column("podcastPalcoId", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("podcastUid", new TableInfo.Column("podcastUid", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("androidId", new TableInfo.Column("androidId", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("isListened", new TableInfo.Column("isListened", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("progress", new TableInfo.Column("progress", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("imageSmall", new TableInfo.Column("imageSmall", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("contentDescription", new TableInfo.Column("contentDescription", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", false, 0, null, 1));
        // mediaSize is TEXT, not INTEGER. Validation compares affinity, so changing the declared
        // type here or in the CREATE statement alone fails the check.
        _columnsPodcastEpisode.put("mediaSize", new TableInfo.Column("mediaSize", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("episode", new TableInfo.Column("episode", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("season", new TableInfo.Column("season", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("explicit", new TableInfo.Column("explicit", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("publicationDate", new TableInfo.Column("publicationDate", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsPodcastEpisode.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsPodcastEpisode.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastEpisode = new HashSet<TableInfo.ForeignKey>(1);
        // The episode-to-podcast reference is NO ACTION on both delete and update, unlike the
        // CASCADE entries for playlist_playable.
        _foreignKeysPodcastEpisode.add(new TableInfo.ForeignKey("podcast", "NO ACTION", "NO ACTION", Arrays.asList("podcastUid"), Arrays.asList("uid")));
        final HashSet<TableInfo.Index> _indicesPodcastEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastEpisode = new TableInfo("podcast_episode", _columnsPodcastEpisode, _foreignKeysPodcastEpisode, _indicesPodcastEpisode);
        final TableInfo _existingPodcastEpisode = TableInfo.read(_db, "podcast_episode");
        if (! _infoPodcastEpisode.equals(_existingPodcastEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_episode(com.fennenex.palcomp3.database.tables.PodcastEpisode).\n"
                  + " Expected:\n" + _infoPodcastEpisode + "\n"
                  + " Found:\n" + _existingPodcastEpisode);
        }
        // unsent_podcast_episode_download_hit has nine columns and no foreign keys or indexes.
        final HashMap<String, TableInfo.Column> _columnsUnsentPodcastEpisodeDownloadHit = new HashMap<String, TableInfo.Column>(9);
        _columnsUnsentPodcastEpisodeDownloadHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeDownloadHit.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentPodcastEpisodeDownloadHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentPodcastEpisodeDownloadHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentPodcastEpisodeDownloadHit = new TableInfo("unsent_podcast_episode_download_hit", _columnsUnsentPodcastEpisodeDownloadHit, _foreignKeysUnsentPodcastEpisodeDownloadHit, _indicesUnsentPodcastEpisodeDownloadHit);
        final TableInfo _existingUnsentPodcastEpisodeDownloadHit = TableInfo.read(_db, "unsent_podcast_episode_download_hit");
        if (! _infoUnsentPodcastEpisodeDownloadHit.equals(_existingUnsentPodcastEpisodeDownloadHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_podcast_episode_download_hit(com.fennenex.palcomp3.database.tables.PodcastEpisodeDownloadHit).\n"
                  + " Expected:\n" + _infoUnsentPodcastEpisodeDownloadHit + "\n"
                  + " Found:\n" + _existingUnsentPodcastEpisodeDownloadHit);
        }
        // unsent_podcast_episode_hit has fourteen columns, one fewer than unsent_song_hit because
        // genreId is absent.
        final HashMap<String, TableInfo.Column> _columnsUnsentPodcastEpisodeHit = new HashMap<String, TableInfo.Column>(14);
        _columnsUnsentPodcastEpisodeHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("playlist", new TableInfo.Column("playlist", "TEXT", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsUnsentPodcastEpisodeHit.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentPodcastEpisodeHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentPodcastEpisodeHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentPodcastEpisodeHit = new TableInfo("unsent_podcast_episode_hit", _columnsUnsentPodcastEpisodeHit, _foreignKeysUnsentPodcastEpisodeHit, _indicesUnsentPodcastEpisodeHit);
        final TableInfo _existingUnsentPodcastEpisodeHit = TableInfo.read(_db, "unsent_podcast_episode_hit");
        if (! _infoUnsentPodcastEpisodeHit.equals(_existingUnsentPodcastEpisodeHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_podcast_episode_hit(com.fennenex.palcomp3.database.tables.PodcastEpisodeHit).\n"
                  + " Expected:\n" + _infoUnsentPodcastEpisodeHit + "\n"
                  + " Found:\n" + _existingUnsentPodcastEpisodeHit);
        }
        // podcast_genres is keyed on genreId at position 1 with notNull false, matching its
        // nullable AUTOINCREMENT declaration.
        final HashMap<String, TableInfo.Column> _columnsPodcastGenres = new HashMap<String, TableInfo.Column>(7);
        _columnsPodcastGenres.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 1, null, 1));
        _columnsPodcastGenres.put("namePt", new TableInfo.Column("namePt", "TEXT", false, 0, null, 1));
        _columnsPodcastGenres.put("nameEn", new TableInfo.Column("nameEn", "TEXT", false, 0, null, 1));
        _columnsPodcastGenres.put("nameEs", new TableInfo.Column("nameEs", "TEXT", false, 0, null, 1));
        _columnsPodcastGenres.put("podcastCount", new TableInfo.Column("podcastCount", "INTEGER", false, 0, null, 1));
        _columnsPodcastGenres.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsPodcastGenres.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastGenres = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastGenres = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastGenres = new TableInfo("podcast_genres", _columnsPodcastGenres, _foreignKeysPodcastGenres, _indicesPodcastGenres);
        final TableInfo _existingPodcastGenres = TableInfo.read(_db, "podcast_genres");
        if (! _infoPodcastGenres.equals(_existingPodcastGenres)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_genres(com.fennenex.palcomp3.database.tables.PodcastGenre).\n"
                  + " Expected:\n" + _infoPodcastGenres + "\n"
                  + " Found:\n" + _existingPodcastGenres);
        }
        // A single-column table. The one expected column is also its whole primary key.
        final HashMap<String, TableInfo.Column> _columnsPodcastInvertedSorting = new HashMap<String, TableInfo.Column>(1);
        // id is checked with notNull true and key position 1, matching NOT NULL and PRIMARY
        // KEY(id).
        _columnsPodcastInvertedSorting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcastInvertedSorting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcastInvertedSorting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcastInvertedSorting = new TableInfo("podcast_inverted_sorting", _columnsPodcastInvertedSorting, _foreignKeysPodcastInvertedSorting, _indicesPodcastInvertedSorting);
        final TableInfo _existingPodcastInvertedSorting = TableInfo.read(_db, "podcast_inverted_sorting");
        if (! _infoPodcastInvertedSorting.equals(_existingPodcastInvertedSorting)) {
          return new RoomOpenHelper.ValidationResult(false, "podcast_inverted_sorting(com.fennenex.palcomp3.database.tables.PodcastInvertedSorting).\n"
                  + " Expected:\n" + _infoPodcastInvertedSorting + "\n"
                  + " Found:\n" + _existingPodcastInvertedSorting);
        }
        // song has 23 columns, nine of them checked with notNull true, plus two foreign keys and
        // two indexes.
        final HashMap<String, TableInfo.Column> _columnsSong = new HashMap<String, TableInfo.Column>(23);
        _columnsSong.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsSong.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSong.put("dns", new TableInfo.Column("dns", "TEXT", false, 0, null, 1));
        _columnsSong.put("mp3Url", new TableInfo.Column("mp3Url", "TEXT", false, 0, null, 1));
        _columnsSong.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        // fileSize through totalPlays are checked as not null. Dropping NOT NULL from any of them
        // in the SQL alone fails this check.
        _columnsSong.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        _columnsSong.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsSong.put("weeklyPlays", new TableInfo.Column("weeklyPlays", "INTEGER", true, 0, null, 1));
        _columnsSong.put("monthlyPlays", new TableInfo.Column("monthlyPlays", "INTEGER", true, 0, null, 1));
        _columnsSong.put("totalPlays", new TableInfo.Column("totalPlays", "INTEGER", true, 0, null, 1));
        _columnsSong.put("lyrics", new TableInfo.Column("lyrics", "TEXT", false, 0, null, 1));
        _columnsSong.put("isDownloadAllowed", new TableInfo.Column("isDownloadAllowed", "INTEGER", true, 0, null, 1));
        _columnsSong.put("isAdAllowed", new TableInfo.Column("isAdAllowed", "INTEGER", true, 0, null, 1));
        _columnsSong.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", false, 0, null, 1));
        _columnsSong.put("artistUid", new TableInfo.Column("artistUid", "INTEGER", false, 0, null, 1));
        _columnsSong.put("albumUid", new TableInfo.Column("albumUid", "INTEGER", false, 0, null, 1));
        _columnsSong.put("palcoSongId", new TableInfo.Column("palcoSongId", "INTEGER", false, 0, null, 1));
        _columnsSong.put("androidSongId", new TableInfo.Column("androidSongId", "INTEGER", false, 0, null, 1));
        _columnsSong.put("youtubeId", new TableInfo.Column("youtubeId", "TEXT", false, 0, null, 1));
        _columnsSong.put("localHits", new TableInfo.Column("localHits", "INTEGER", true, 0, null, 1));
        _columnsSong.put("lastAccessed", new TableInfo.Column("lastAccessed", "INTEGER", false, 0, null, 1));
        _columnsSong.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", false, 0, null, 1));
        _columnsSong.put("lastModifiedDate", new TableInfo.Column("lastModifiedDate", "INTEGER", false, 0, null, 1));
        // song points to both artist and album, each with NO ACTION.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSong = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSong.add(new TableInfo.ForeignKey("artist", "NO ACTION", "NO ACTION", Arrays.asList("artistUid"), Arrays.asList("uid")));
        _foreignKeysSong.add(new TableInfo.ForeignKey("album", "NO ACTION", "NO ACTION", Arrays.asList("albumUid"), Arrays.asList("uid")));
        // The expected song indexes are songFilePath and songPalcoSongId, both non-unique and
        // ascending.
        final HashSet<TableInfo.Index> _indicesSong = new HashSet<TableInfo.Index>(2);
        _indicesSong.add(new TableInfo.Index("songFilePath", false, Arrays.asList("filePath"), Arrays.asList("ASC")));
        _indicesSong.add(new TableInfo.Index("songPalcoSongId", false, Arrays.asList("palcoSongId"), Arrays.asList("ASC")));
        final TableInfo _infoSong = new TableInfo("song", _columnsSong, _foreignKeysSong, _indicesSong);
        final TableInfo _existingSong = TableInfo.read(_db, "song");
        if (! _infoSong.equals(_existingSong)) {
          return new RoomOpenHelper.ValidationResult(false, "song(com.fennenex.palcomp3.database.tables.Song).\n"
                  + " Expected:\n" + _infoSong + "\n"
                  + " Found:\n" + _existingSong);
        }
        // unsent_song_hit has fifteen columns, the most of the hit tables.
        final HashMap<String, TableInfo.Column> _columnsUnsentSongHit = new HashMap<String, TableInfo.Column>(15);
        _columnsUnsentSongHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentSongHit.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("start", new TableInfo.Column("start", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("end", new TableInfo.Column("end", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUnsentSongHit.put("playlist", new TableInfo.Column("playlist", "TEXT", false, 0, null, 1));
        _columnsUnsentSongHit.put("playlistId", new TableInfo.Column("playlistId", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, 1));
        _columnsUnsentSongHit.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        _columnsUnsentSongHit.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", false, 0, null, 1));
        _columnsUnsentSongHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentSongHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentSongHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsUnsentSongHit.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentSongHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentSongHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentSongHit = new TableInfo("unsent_song_hit", _columnsUnsentSongHit, _foreignKeysUnsentSongHit, _indicesUnsentSongHit);
        final TableInfo _existingUnsentSongHit = TableInfo.read(_db, "unsent_song_hit");
        if (! _infoUnsentSongHit.equals(_existingUnsentSongHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_song_hit(com.fennenex.palcomp3.database.tables.SongHit).\n"
                  + " Expected:\n" + _infoUnsentSongHit + "\n"
                  + " Found:\n" + _existingUnsentSongHit);
        }
        // unsent_story_hit has thirteen columns. It is the only hit table with a kind column.
        final HashMap<String, TableInfo.Column> _columnsUnsentStoryHit = new HashMap<String, TableInfo.Column>(13);
        _columnsUnsentStoryHit.put("uid", new TableInfo.Column("uid", "INTEGER", false, 1, null, 1));
        _columnsUnsentStoryHit.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        // start and end are expected as REAL here but as INTEGER in the song and podcast episode
        // hit tables. Each table is checked against its own declaration.
        _columnsUnsentStoryHit.put("start", new TableInfo.Column("start", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("end", new TableInfo.Column("end", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsUnsentStoryHit.put("duration", new TableInfo.Column("duration", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("datetime", new TableInfo.Column("datetime", "TEXT", false, 0, null, 1));
        _columnsUnsentStoryHit.put("serverTime", new TableInfo.Column("serverTime", "INTEGER", false, 0, null, 1));
        _columnsUnsentStoryHit.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("accuracy", new TableInfo.Column("accuracy", "REAL", false, 0, null, 1));
        _columnsUnsentStoryHit.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, 1));
        _columnsUnsentStoryHit.put("kind", new TableInfo.Column("kind", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnsentStoryHit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnsentStoryHit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnsentStoryHit = new TableInfo("unsent_story_hit", _columnsUnsentStoryHit, _foreignKeysUnsentStoryHit, _indicesUnsentStoryHit);
        final TableInfo _existingUnsentStoryHit = TableInfo.read(_db, "unsent_story_hit");
        if (! _infoUnsentStoryHit.equals(_existingUnsentStoryHit)) {
          return new RoomOpenHelper.ValidationResult(false, "unsent_story_hit(com.fennenex.palcomp3.database.tables.StoryHit).\n"
                  + " Expected:\n" + _infoUnsentStoryHit + "\n"
                  + " Found:\n" + _existingUnsentStoryHit);
        }
        // visualized_story is the last table checked. Its storyId is the key at position 1 with
        // notNull false.
        final HashMap<String, TableInfo.Column> _columnsVisualizedStory = new HashMap<String, TableInfo.Column>(6);
        _columnsVisualizedStory.put("storyId", new TableInfo.Column("storyId", "INTEGER", false, 1, null, 1));
        _columnsVisualizedStory.put("artistId", new TableInfo.Column("artistId", "INTEGER", false, 0, null, 1));
        _columnsVisualizedStory.put("artistDns", new TableInfo.Column("artistDns", "TEXT", false, 0, null, 1));
        _columnsVisualizedStory.put("genreId", new TableInfo.Column("genreId", "INTEGER", false, 0, null, 1));
        _columnsVisualizedStory.put("genreDns", new TableInfo.Column("genreDns", "TEXT", false, 0, null, 1));
        _columnsVisualizedStory.put("visualizedDate", new TableInfo.Column("visualizedDate", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisualizedStory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisualizedStory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisualizedStory = new TableInfo("visualized_story", _columnsVisualizedStory, _foreignKeysVisualizedStory, _indicesVisualizedStory);
        final TableInfo _existingVisualizedStory = TableInfo.read(_db, "visualized_story");
        if (! _infoVisualizedStory.equals(_existingVisualizedStory)) {
          return new RoomOpenHelper.ValidationResult(false, "visualized_story(com.fennenex.palcomp3.database.tables.VisualizedStory).\n"
                  + " Expected:\n" + _infoVisualizedStory + "\n"
                  + " Found:\n" + _existingVisualizedStory);
        }
        // Reached only when all twenty tables matched. A null message means nothing needs
        // reporting.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4282492ae7cc948d2c0f893d137945f9", "4296657f38120f27070a475294d92071");
    // The helper gets its file name from config and uses RoomOpenHelper as its callback. With the
    // Android SQLite helper, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in config decides which SQLite helper implementation is used. This
    // method returns that helper without opening it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The twenty tables listed here are the only names the tracker accepts. Asking it to observe
    // any other table is rejected, so a new table must also be added here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "album","artist","cached_song","download","unsent_download_hit","unsent_home_hit","unsent_old_hit","pending_reactions","playlist","playlist_playable","podcast","podcast_episode","unsent_podcast_episode_download_hit","unsent_podcast_episode_hit","podcast_genres","podcast_inverted_sorting","song","unsent_song_hit","unsent_story_hit","visualized_story");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed in the
    // configuration, because the deletes and VACUUM below can take a while.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database object rather than on _db directly, so the
      // invalidation tracker can learn of the deletions when it ends.
      super.beginTransaction();
      // Postpones foreign key checks until commit, so the deletes can run in list order. For
      // example, album rows are deleted while song rows still point at them; under NO ACTION,
      // without deferral, that would fail immediately. By commit every table is empty, so no
      // violation remains, and SQLite turns this setting off again at commit or rollback.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Table names come only from this fixed array, so the concatenated statement always names
      // one of the twenty known tables.
      for (String _table : new String[] {"album","artist","cached_song","download","unsent_download_hit","unsent_home_hit","unsent_old_hit","pending_reactions","playlist","playlist_playable","podcast","podcast_episode","unsent_podcast_episode_download_hit","unsent_podcast_episode_hit","podcast_genres","podcast_inverted_sorting","song","unsent_song_hit","unsent_story_hit","visualized_story"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Without this mark, endTransaction rolls back every delete made above.
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE threw, and in that case it rolls the transaction back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead log content back into the main file before VACUUM.
      // The returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // endTransaction leaves it open and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Fourteen entries, one for each DAO getter. A new DAO must be added here as well as given a
    // field and a getter.
    _typeConvertersMap.put(SongDao.class, SongDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GenreDao.class, GenreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArtistDao.class, ArtistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AlbumDao.class, AlbumDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CachedSongDao.class, CachedSongDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaylistDao.class, PlaylistDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastDao.class, PodcastDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnsentHitDao.class, UnsentHitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastEpisodeDao.class, PodcastEpisodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastGenreDao.class, PodcastGenreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomeHitDao.class, HomeHitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodcastSortingDao.class, PodcastSortingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StoryDao.class, StoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AlbumDao getAlbumDao() {
    if (_albumDao != null) {
      return _albumDao;
    } else {
      synchronized(this) {
        // Second check inside the lock. Without it, a thread that waited for the lock would
        // replace the object the first thread had just stored.
        if(_albumDao == null) {
          _albumDao = new AlbumDao_Impl(this);
        }
        return _albumDao;
      }
    }
  }

  @Override
  public ArtistDao getArtistDao() {
    if (_artistDao != null) {
      return _artistDao;
    } else {
      synchronized(this) {
        if(_artistDao == null) {
          _artistDao = new ArtistDao_Impl(this);
        }
        return _artistDao;
      }
    }
  }

  @Override
  public CachedSongDao getCachedSongDao() {
    if (_cachedSongDao != null) {
      return _cachedSongDao;
    } else {
      synchronized(this) {
        if(_cachedSongDao == null) {
          _cachedSongDao = new CachedSongDao_Impl(this);
        }
        return _cachedSongDao;
      }
    }
  }

  @Override
  public HomeHitDao getHomeHitDao() {
    if (_homeHitDao != null) {
      return _homeHitDao;
    } else {
      synchronized(this) {
        if(_homeHitDao == null) {
          _homeHitDao = new HomeHitDao_Impl(this);
        }
        return _homeHitDao;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }

  @Override
  public GenreDao getGenreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new GenreDao_Impl(this);
        }
        return _genreDao;
      }
    }
  }

  @Override
  public StoryDao getStoryDao() {
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDao_Impl(this);
        }
        return _storyDao;
      }
    }
  }

  @Override
  public PodcastDao getPodcastDao() {
    if (_podcastDao != null) {
      return _podcastDao;
    } else {
      synchronized(this) {
        if(_podcastDao == null) {
          _podcastDao = new PodcastDao_Impl(this);
        }
        return _podcastDao;
      }
    }
  }

  @Override
  public UnsentHitDao getUnsentHitDao() {
    if (_unsentHitDao != null) {
      return _unsentHitDao;
    } else {
      synchronized(this) {
        if(_unsentHitDao == null) {
          _unsentHitDao = new UnsentHitDao_Impl(this);
        }
        return _unsentHitDao;
      }
    }
  }

  @Override
  public PodcastEpisodeDao getPodcastEpisodeDao() {
    if (_podcastEpisodeDao != null) {
      return _podcastEpisodeDao;
    } else {
      synchronized(this) {
        if(_podcastEpisodeDao == null) {
          _podcastEpisodeDao = new PodcastEpisodeDao_Impl(this);
        }
        return _podcastEpisodeDao;
      }
    }
  }

  @Override
  public PodcastGenreDao getPodcastGenreDao() {
    if (_podcastGenreDao != null) {
      return _podcastGenreDao;
    } else {
      synchronized(this) {
        if(_podcastGenreDao == null) {
          _podcastGenreDao = new PodcastGenreDao_Impl(this);
        }
        return _podcastGenreDao;
      }
    }
  }

  @Override
  public PodcastSortingDao getPodcastSortingDao() {
    if (_podcastSortingDao != null) {
      return _podcastSortingDao;
    } else {
      synchronized(this) {
        if(_podcastSortingDao == null) {
          _podcastSortingDao = new PodcastSortingDao_Impl(this);
        }
        return _podcastSortingDao;
      }
    }
  }

  @Override
  public PlaylistDao getPlaylistDao() {
    if (_playlistDao != null) {
      return _playlistDao;
    } else {
      synchronized(this) {
        if(_playlistDao == null) {
          _playlistDao = new PlaylistDao_Impl(this);
        }
        return _playlistDao;
      }
    }
  }

  @Override
  public SongDao getSongDao() {
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        if(_songDao == null) {
          _songDao = new SongDao_Impl(this);
        }
        return _songDao;
      }
    }
  }
}
