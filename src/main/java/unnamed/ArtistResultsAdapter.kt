package unnamed

import android.content.Context
import com.bumptech.glide.RequestManager
import com.fennenex.palcomp3.backend.graphql.models.Artist

/** Top artists: the artist, its genre and its round picture. */
class ArtistResultsAdapter(context: Context?, imageLoader: RequestManager, listener: ItemClickListener<Artist>) :
    ResultsAdapter<Artist>(imageLoader, listener) {

    override fun bind(holder: ViewHolder, item: Artist) {
        holder.title.text = item.name
        holder.subtitle.text = item.genre?.name
        holder.showImage(imageLoader, item.thumbnail?.url, true)
    }
}
