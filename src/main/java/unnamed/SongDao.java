package unnamed;

import com.fennenex.palcomp3.database.tables.Song;

/** Access to the song table. */
public interface SongDao {
  long insert(Song song);

  Song getByPalcoId(long palcoSongId);
}
