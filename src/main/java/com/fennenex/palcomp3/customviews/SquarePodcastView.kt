/*
 * A podcast card that inflates `square_podcast_view` into itself and exposes the image, name and
 * author views. The one- and two-argument constructors chain to the three-argument one. That
 * constructor inflates the layout, looks up the children, then applies the `podcast_name`,
 * `podcast_author` and `podcast_image` XML attributes when they are present. The image is loaded
 * through `ImageLoader`, with a rounded placeholder, center crop and a corner radius from
 * resources.
 */
package com.fennenex.palcomp3.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.fennenex.palcomp3.R
import unnamed.ImageLoader

class SquarePodcastView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With `attachToRoot` true the inflated children become children of this view, and the
        // call returns this view, so the lookups search its own children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.square_podcast_view, this, true)
        podcastImage = rootView.findViewById(R.id.image)
        podcastName = rootView.findViewById(R.id.podcast_name)
        podcastAuthor = rootView.findViewById(R.id.podcast_author)

        // Without XML attributes there is nothing more to apply.
        if (attrs == null) return
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SquarePodcastView)
        // `finally` makes sure the `TypedArray` is recycled even if a setter throws.
        try {
            if (a.hasValue(R.styleable.SquarePodcastView_podcast_name)) {
                setPodcastName(a.getString(R.styleable.SquarePodcastView_podcast_name))
            }
            if (a.hasValue(R.styleable.SquarePodcastView_podcast_author)) {
                setPodcastAuthor(a.getString(R.styleable.SquarePodcastView_podcast_author))
            }
            if (a.hasValue(R.styleable.SquarePodcastView_podcast_image)) {
                // The attribute is read as a string and used as the image source to load.
                setPodcastImage(a.getString(R.styleable.SquarePodcastView_podcast_image), context)
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * Assigned in the constructor before any setter can run; using a setter before that point
     * would throw.
     */
    lateinit var podcastImage: SquareImageView
    lateinit var podcastName: TextView
    lateinit var podcastAuthor: TextView

    fun setPodcastName(name: String?) {
        podcastName.text = name
    }

    /**
     * With a null context nothing is loaded. The same drawable is used as both the placeholder and
     * the error image.
     */
    fun setPodcastImage(name: String?, context: Context?) {
        context?.let {
            ImageLoader.with(it)
                .into(podcastImage)
                .placeholder(R.drawable.podcast_placeholder_rounded)
                .error(R.drawable.podcast_placeholder_rounded)
                .load(name)
                .centerCrop()
                .roundedCorners(
                    resources.getDimensionPixelSize(R.dimen.favorite_podcast_image_radius)
                )
                .start()
        }
    }

    fun setPodcastAuthor(author: String?) {
        podcastAuthor.text = author
    }
}
