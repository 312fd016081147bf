package unnamed;

import com.fennenex.palcomp3.database.tables.VisualizedStory;
import java.util.List;

/** Access to the visualized_story table. */
public interface StoryDao {
  long insert(VisualizedStory story);

  List<VisualizedStory> getByArtist(long artistId);
}
