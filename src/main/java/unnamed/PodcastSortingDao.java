package unnamed;

/** Access to the podcast_inverted_sorting table: a podcast id has a row while its episodes are sorted oldest first. */
public interface PodcastSortingDao {
  boolean isInverted(long podcastId);

  void insert(long podcastId);

  void delete(long podcastId);
}
