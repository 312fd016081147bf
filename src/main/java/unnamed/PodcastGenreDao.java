package unnamed;


/** Access to the podcast_genres table. */
public interface PodcastGenreDao {
}
