package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.RequestBuilder
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.backend.protobuf.genre.Genre

/**
 * A genre row of the genre picker (layout genre_item): its icon and name; a tap picks the genre.
 * The values set take effect at executePendingBindings.
 */
class GenreItemBinding private constructor(private val root: View) : ViewBinding {
    private val icon: ImageView = root.findViewById(R.id.icon)
    private val name: TextView = root.findViewById(R.id.name)

    private var loader: RequestBuilder<Drawable>? = null
    private var genre: Genre? = null
    private var listener: FilterClickListener<*, Genre>? = null

    override fun getRoot(): View = root

    fun setLoader(loader: RequestBuilder<Drawable>?) { this.loader = loader }

    fun setGenre(genre: Genre?) { this.genre = genre }

    fun setListener(listener: FilterClickListener<*, Genre>?) { this.listener = listener }

    fun executePendingBindings() {
        val genre = genre ?: return
        name.text = genre.name
        loader?.clone()?.load(genre.icon?.url)?.into(icon)
        root.setOnClickListener { listener?.onPopupGenreClick(genre) }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            GenreItemBinding(inflater.inflate(R.layout.genre_item, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
