package unnamed;

import com.fennenex.palcomp3.database.tables.Song;
import java.util.List;

/** Access to the playlist and playlist_playable tables. */
public interface PlaylistDao {
  List<Song> getSongs(long playlistUid);
}
