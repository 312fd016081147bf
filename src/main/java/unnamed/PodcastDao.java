package unnamed;


/** Access to the podcast table. */
public interface PodcastDao {
}
