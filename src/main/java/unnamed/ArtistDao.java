package unnamed;

import com.fennenex.palcomp3.database.tables.Artist;
import java.util.List;

/** Access to the artist table. */
public interface ArtistDao {
  long insert(Artist artist);

  List<Artist> getLinked();
}
