package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestBuilder
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.protobuf.genre.Genre

/**
 * The head of the genre picker (layout styles): the first genres in the server's order (the most
 * played) as rows of their own above the A-Z list. The values set take effect at
 * executePendingBindings.
 */
class StylesBinding private constructor(private val root: View) : ViewBinding {
    private val topGenres: LinearLayout = root.findViewById(R.id.top_genres)

    private var loader: RequestBuilder<Drawable>? = null
    private var genres: List<Genre>? = null
    private var listener: FilterClickListener<*, Genre>? = null

    override fun getRoot(): View = root

    fun setLoader(loader: RequestBuilder<Drawable>?) { this.loader = loader }

    fun setGenres(genres: List<Genre>?) { this.genres = genres }

    fun setListener(listener: FilterClickListener<*, Genre>?) { this.listener = listener }

    fun executePendingBindings() {
        topGenres.removeAllViews()
        val inflater = LayoutInflater.from(root.context)
        genres.orEmpty().take(TOP_COUNT).forEach { genre ->
            GenreItemBinding.inflate(inflater, topGenres, true).apply {
                setLoader(loader)
                setGenre(genre)
                setListener(listener)
                executePendingBindings()
            }
        }
    }

    companion object {
        private const val TOP_COUNT = 4

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StylesBinding(inflater.inflate(R.layout.styles, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
