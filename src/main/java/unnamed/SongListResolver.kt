package unnamed

/** The queue items of a library artist's song entries (each entry's song), in order. */
class SongListResolver(private val songs: SongDataSource, private val episodes: PodcastEpisodeDataSource) {
    fun resolve(entries: List<ArtistItem>): List<SortableItem> =
        entries.mapNotNull { entry -> entry.songs.firstOrNull()?.toPlayable() }
}
