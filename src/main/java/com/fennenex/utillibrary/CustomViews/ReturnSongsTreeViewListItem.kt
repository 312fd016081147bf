/*
 * A list row view that inflates its own layout into itself and holds an icon and a title text.
 * Each constructor runs init, so both child views are looked up before any setter is called. The
 * icon stays hidden until setIconResource gives it an image, and setText changes only the title.
 */
package com.fennenex.utillibrary.CustomViews

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.IdRes
import unnamed.LayoutRes

class ReturnSongsTreeViewListItem : LinearLayout {

    private lateinit var mTextView: TextView
    private lateinit var mIconView: ImageView

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this as the parent attaches the layout's children to this row, which is
        // why the findViewById lookups right after it succeed.
        LinearLayout.inflate(context, LayoutRes.return_songs_tree_view_list_item, this)
        mIconView = findViewById(IdRes.icon)
        mTextView = findViewById(IdRes.title)

        // The icon starts hidden, and setIconResource shows it when an icon is set through it.
        mIconView.visibility = View.GONE

        if (this.isInEditMode) {
            return
        }
    }

    /**
     * Nothing in this class hides the icon again, so once an image is set it stays visible.
     */
    fun setIconResource(resId: Int) {
        mIconView.setImageResource(resId)
        mIconView.visibility = View.VISIBLE
    }

    fun setText(text: String) {
        mTextView.text = text
    }
}
