package unnamed;


/** Access to the podcast_episode table. */
public interface PodcastEpisodeDao {
}
