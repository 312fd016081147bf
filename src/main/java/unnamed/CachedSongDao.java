package unnamed;

import com.fennenex.palcomp3.database.tables.CachedSong;

/** Access to the cached_song table. */
public interface CachedSongDao {
  CachedSong getBySongPalcoId(long palcoSongId);
}
