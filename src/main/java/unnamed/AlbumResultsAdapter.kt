package unnamed

import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.backend.graphql.models.Album

/** Top albums: the album, its artist and its cover. */
class AlbumResultsAdapter(imageLoader: RequestManager, listener: ItemClickListener<Album>) :
    ResultsAdapter<Album>(imageLoader, listener) {

    override fun bind(holder: ViewHolder, item: Album) {
        holder.title.text = item.name
        holder.subtitle.text = item.artist?.name
        holder.showImage(imageLoader, item.picture.url, false)
    }
}
