package unnamed

import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.backend.graphql.models.Song

/** Top songs: the song, its artist and its album's cover. */
class SongResultsAdapter(imageLoader: RequestManager, listener: ItemClickListener<Song>) :
    ResultsAdapter<Song>(imageLoader, listener) {

    override fun bind(holder: ViewHolder, item: Song) {
        holder.title.text = item.name
        holder.subtitle.text = item.artist?.name
        holder.showImage(imageLoader, item.albums?.nodes?.firstOrNull()?.picture?.url ?: item.artist?.thumbnail?.url, false)
    }
}
