/*
 * A ConstraintLayout that builds its children in code: a vertical RecyclerView listing the current
 * folder's contents, a horizontal RecyclerView navigation bar pinned to the bottom, and a shadow
 * strip lying on the list just above the bar. The current folder lives in songsTreeAdapter, and
 * currentNode reads it from there. Header taps, navigation-bar taps, folder taps and the public
 * navigate methods all go through setCurrentNode. setCurrentNode either updates at once through
 * updateCurrentNode or hands off to animationListener, depending on NavigateMode. Adapter click
 * events are forwarded to onCellClickListener. init must create and add the children, then install
 * an adapter, before anything reads currentNode.
 */
package com.fennenex.utillibrary.CustomViews

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.utillibrary.CustomViews.SongsTreeView.NavigateMode.*
import unnamed.DimenRes
import unnamed.DrawableRes
import unnamed.DefaultSongsTreeAdapter
import unnamed.FolderNode
import unnamed.GradientStyleable
import unnamed.HeaderFooterListAdapter
import unnamed.NavigationBarViewAdapter
import unnamed.SongPathObject
import unnamed.SongsTreeAdapter
import unnamed.ViewIds

class SongsTreeView : ConstraintLayout {
    /**
     * Shows the current folder's children through hfListAdapter, which wraps songsTreeAdapter so
     * headerBack can sit above the rows.
     */
    private lateinit var listView: RecyclerView
    /**
     * Header row that moves to the parent folder. It is in the list only while the current node
     * has a parent, and setListItemNavigateUpLayout can replace it.
     */
    private lateinit var headerBack: View
    private lateinit var navigationBarShadow: View
    private lateinit var navigationBarListView: RecyclerView

    private lateinit var navigationBarViewAdapter: NavigationBarViewAdapter
    private lateinit var hfListAdapter: HeaderFooterListAdapter
    private lateinit var songsTreeAdapter: SongsTreeAdapter<*, *>

    var onCellClickListener: OnCellClickListener? = null
    var animationListener: AnimationListener? = null

    /**
     * Set to false when a folder is entered and back to true at the end of updateCurrentNode, so
     * repeated taps during navigation are ignored.
     */
    private var isFolderClickEnable = true

    /**
     * The one-argument constructor passes null attrs, so XML styling is skipped.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Add order 0, 1, 2 puts the shadow last, so it is drawn over the list.
     */
    private fun addChildren(context: Context) {
        addView(listView, 0)
        addView(navigationBarListView, 1)
        addView(navigationBarShadow, 2)

        val navigationBarShadowHeight = context.resources.getDimensionPixelSize(DimenRes.shadowHeight)
        val navigationBarHeight = context.resources.getDimensionPixelSize(DimenRes.navigationBarHeight)

        ConstraintSet().apply {
            connect(listView.id, LEFT, 0, LEFT)
            connect(listView.id, TOP, 0, TOP)
            connect(listView.id, RIGHT, 0, RIGHT)
            // The list ends at the top of the navigation bar, and the shadow's bottom is tied to
            // the same edge, so the shadow covers the list's last pixels by its own height.
            connect(listView.id, BOTTOM, navigationBarListView.id, TOP)

            m(navigationBarShadow.id, navigationBarShadowHeight)
            connect(navigationBarShadow.id, LEFT, 0, LEFT)
            connect(navigationBarShadow.id, RIGHT, 0, RIGHT)
            connect(navigationBarShadow.id, BOTTOM, navigationBarListView.id, TOP)

            m(navigationBarListView.id, navigationBarHeight)
            connect(navigationBarListView.id, BOTTOM, 0, BOTTOM)
            connect(navigationBarListView.id, LEFT, 0, LEFT)
            connect(navigationBarListView.id, RIGHT, 0, RIGHT)

            d(this@SongsTreeView)
        }
    }

    private fun createChildren(context: Context) {
        listView = RecyclerView(context).apply {
            id = ViewIds.listView
            layoutManager = LinearLayoutManager(context)
        }

        // headerBack gets no id because it is never added to this layout directly; it only appears
        // as a list header.
        headerBack = ReturnSongsTreeViewListItem(context).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        navigationBarShadow = View(context).apply {
            id = ViewIds.navigationBarShadow
            setBackgroundResource(DrawableRes.navigationBarShadow)
        }

        navigationBarViewAdapter = NavigationBarViewAdapter()
        navigationBarListView = RecyclerView(context).apply {
            id = ViewIds.navigationBarList
            adapter = navigationBarViewAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Order matters: children exist before they are constrained, and an adapter is installed
     * before the attribute setters run, because setListItemNavigateUpLayout uses hfListAdapter and
     * currentNode.
     */
    private fun init(context: Context, attributes: AttributeSet?) {
        createChildren(context)
        addChildren(context)
        // In the layout editor the children are shown without any adapter, listeners or attribute
        // styling.
        if (isInEditMode)
            return

        initListView(DefaultSongsTreeAdapter(context))
        initHeaderBackView()
        initLibraryBarFoldersView()

        attributes?.let { attrs ->
            val styledAttributes = context.obtainStyledAttributes(attrs, GradientStyleable.SongsTreeView, 0, 0)
            try {
                with(styledAttributes) {
                    // Each attribute is applied only when it is present, so absent ones leave the
                    // defaults.
                    if (hasValue(GradientStyleable.SongsTreeView_listItemNavigateUpLayout))
                        setListItemNavigateUpLayout(getResourceId(GradientStyleable.SongsTreeView_listItemNavigateUpLayout, -1))

                    if (hasValue(GradientStyleable.SongsTreeView_navBarBackground))
                        setNavBarBackgroundResource(getResourceId(GradientStyleable.SongsTreeView_navBarBackground, -1))

                    if (hasValue(GradientStyleable.SongsTreeView_navBarCurrentFolderTextColor))
                        setNavBarCurrentFolderTextColor(getColor(GradientStyleable.SongsTreeView_navBarCurrentFolderTextColor, 0))

                    if (hasValue(GradientStyleable.SongsTreeView_navBarParentFolderTextColor))
                        setNavBarParentFolderTextColor(getColor(GradientStyleable.SongsTreeView_navBarParentFolderTextColor, 0))

                    if (hasValue(GradientStyleable.SongsTreeView_navBarSeparatorIcon))
                        setNavBarSeparatorIconResource(getResourceId(GradientStyleable.SongsTreeView_navBarSeparatorIcon, -1))
                }
            } finally {
                // Recycling in finally releases the TypedArray even if a setter throws.
                styledAttributes.recycle()
            }
        }
    }

    private fun initHeaderBackView() {
        headerBack.setOnClickListener {
            // At the root, getParent is null and the tap does nothing.
            currentNode?.getParent()?.let {
                setCurrentNode(it, NAVIGATE_BACK)
            }
        }
    }

    private fun initLibraryBarFoldersView() {
        navigationBarViewAdapter.setOnNodeClickListener {
            folderNode, index ->
            setCurrentNode(folderNode, NAVIGATE_BACK)
            navigationBarListView.smoothScrollToPosition(index)
        }
    }

    /**
     * Replaces both the tree adapter and its header wrapper, so any header added to the previous
     * wrapper does not carry over.
     */
    private fun <SongViewHolder : RecyclerView.ViewHolder, FolderViewHolder : RecyclerView.ViewHolder> initListView(adapter: SongsTreeAdapter<SongViewHolder, FolderViewHolder>) {
        songsTreeAdapter = adapter
        hfListAdapter = HeaderFooterListAdapter(adapter)
        listView.adapter = hfListAdapter

        adapter.setListener(object : SongsTreeAdapter.Listener {
            override fun onSongOverflowClick(overflow: android.view.View, songPathObject: SongPathObject) {
                onCellClickListener?.onSongOverflowClick(overflow, songPathObject)
            }

            override fun onFolderOverflowClick(overflow: android.view.View, node: FolderNode<SongPathObject>) {
                onCellClickListener?.onFolderOverflowClick(overflow, node)
            }

            override fun onFolderClick(cell: android.view.View, node: FolderNode<SongPathObject>) {
                onCellClickListener?.onFolderClick(cell, node)
            }

            override fun onSongClick(cell: android.view.View, songPathObject: SongPathObject, folderSongPathObjects: List<SongPathObject>) {
                // Song events are forwarded only when the current node has a name, which is passed
                // on as folderName.
                currentNode?.getName()?.let { folderName ->
                    onCellClickListener?.onSongClick(songPathObject, folderSongPathObjects, folderName)
                }
            }

            override fun onSongLongClick(cell: android.view.View, songPathObject: SongPathObject, folderSongPathObjects: List<SongPathObject>) {
                currentNode?.getName()?.let { folderName ->
                    onCellClickListener?.onSongLongClick(songPathObject, folderSongPathObjects, folderName)
                }
            }

            override fun onFolderNavigateIn(cell: android.view.View, node: FolderNode<SongPathObject>) {
                // Drops taps until updateCurrentNode sets the flag back to true.
                if (!isFolderClickEnable)
                    return
                isFolderClickEnable = false

                setCurrentNode(node, NAVIGATE_IN)
            }
        })
    }

    private fun updateCurrentNode(node: FolderNode<SongPathObject>?) {
        val oldNode = currentNode
        // With a null node the adapters are left unchanged, but the scroll and the flag reset
        // below still run.
        node?.let { currentNode ->
            songsTreeAdapter.setCurrentNode(currentNode)
            navigationBarViewAdapter.setCurrentNode(currentNode)
            // Scrolling to itemCount moves the bar toward its end, where the deepest folder is.
            navigationBarListView.smoothScrollToPosition(navigationBarViewAdapter.itemCount)

            if (currentNode.getParent() != null) {
                // The parent check keeps the header from being added twice or removed when it is
                // absent.
                if (headerBack.parent == null)
                    hfListAdapter.addHeaderView(headerBack)
            } else {
                if (headerBack.parent != null)
                    hfListAdapter.removeHeaderView(headerBack)
            }
        }

        // When moving up exactly one level, the list scrolls to the folder just left. For example,
        // if the old folder sits at adapter position 3, this scrolls to 4. Every other change goes
        // to the top.
        if (oldNode != null && (oldNode.getParent() == node))
            listView.scrollToPosition(songsTreeAdapter.getPosition(oldNode) + 1)
        else
            listView.scrollToPosition(0)

        isFolderClickEnable = true
    }

    private fun updateCurrentNodeNavigateBack(node: FolderNode<SongPathObject>) {
        // Passes the list view and a callback object with no members to the listener's back
        // animation.
        animationListener?.animateNavigateBack(listView, object : AnimationCallback{})
    }

    private fun updateCurrentNodeNavigateIn(node: FolderNode<SongPathObject>) {
        animationListener?.animateNavigateIn(listView, object : AnimationCallback{})
    }

    /**
     * Has no backing field; it reads from songsTreeAdapter on every access, so it needs that
     * adapter to be set.
     */
    val currentNode: FolderNode<SongPathObject>?
        get() = songsTreeAdapter.getCurrentNode()

    fun navigateToTheRoot() {
        currentNode?.let { currentNode ->
            if (currentNode.getParent() != null) {
                // Takes the last element of the current node's iterator as the target. lastOrNull
                // makes an empty iteration a no-op, and the default NONE mode means no animation.
                currentNode.iterator().asSequence().lastOrNull()
                        ?.let {
                            setCurrentNode(it)
                        }
            }
        }
    }

    /**
     * Returns true only if it moved to a parent; false means there was no node or the node was
     * already the root.
     */
    fun navigateUp(): Boolean {
        currentNode?.let { currentNodeValue ->
            currentNodeValue.getParent()?.let {
                setCurrentNode(it, NAVIGATE_BACK)
                return true
            }
        }
        return false
    }

    /**
     * Restores state produced by onSaveScrollState; both methods do nothing or return null when
     * there is no layout manager.
     */
    fun onRestoreScrollState(parcelable: Parcelable?) {
        listView.layoutManager?.onRestoreInstanceState(parcelable)
    }

    fun onSaveScrollState() : Parcelable? =
        listView.layoutManager?.onSaveInstanceState()

    fun onScrollToTheTopRequested(itemPosition: Int) {
        // The cast throws if the list's layout manager is not a LinearLayoutManager.
        val layoutManager = listView.layoutManager as LinearLayoutManager
        // With itemPosition 10: if V1() returns 5, the list only smooth-scrolls to 0. If V1()
        // returns 40, it first jumps to row 10 and then animates from there to the top.
        if (layoutManager.V1() < itemPosition)
            listView.smoothScrollToPosition(0)
        else {
            listView.scrollToPosition(itemPosition)
            listView.smoothScrollToPosition(0)
        }
    }

    fun removeSongPathObjectFromCurrentNode(songPathObject: SongPathObject) {
        songsTreeAdapter.removeSongPathObject(songPathObject)
    }

    @JvmOverloads
    fun setCurrentNode(node: FolderNode<SongPathObject>, navigateMode: NavigateMode = NONE) {
        if (animationListener == null)
            updateCurrentNode(node)
        else {
            when(navigateMode) {
                NAVIGATE_BACK -> updateCurrentNodeNavigateBack(node)
                NAVIGATE_IN -> updateCurrentNodeNavigateIn(node)
                else -> updateCurrentNode(node)
            }
        }
    }

    fun setListItemNavigateUpLayout(layoutId: Int) {
        // The old header is removed from the wrapper first, because the wrapper is what holds it.
        hfListAdapter.removeHeaderView(headerBack)
        // The view is inflated with no root, so layoutParams are set here to make it match the
        // list width.
        headerBack = LayoutInflater.from(context).inflate(layoutId, null, false).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        initHeaderBackView()
        // Reattaches the new header if the current node has a parent, since the freshly inflated
        // view has no parent yet.
        updateCurrentNode(currentNode)
    }

    fun setNavBarBackgroundResource(resid: Int) =
        navigationBarListView.setBackgroundResource(resid)

    fun setNavBarCurrentFolderTextColor(color: Int) =
        navigationBarViewAdapter.setCurrentFolderTextColor(color)

    fun setNavBarParentFolderTextColor(color: Int) =
        navigationBarViewAdapter.setParentFolderTextColor(color)

    fun setNavBarSeparatorIconResource(resid: Int) =
        navigationBarViewAdapter.setSeparatorIconResource(resid)

    fun <SongViewHolder : RecyclerView.ViewHolder, FolderViewHolder : RecyclerView.ViewHolder> setSongsTreeAdapter(adapter: SongsTreeAdapter<SongViewHolder, FolderViewHolder>) {
        initListView(adapter)
        // currentNode now comes from the new adapter; if that adapter has no node yet, only the
        // scroll to top and the flag reset happen.
        updateCurrentNode(currentNode)
    }

    /**
     * Song callbacks receive the current folder's name instead of the cell view; overflow and
     * folder callbacks receive the view.
     */
    interface OnCellClickListener {
        fun onSongClick(songPathObject : SongPathObject, folderSongPathObject :List<SongPathObject>, folderName: String)

        fun onSongLongClick(songPathObject : SongPathObject, folderSongPathObject :List<SongPathObject>, folderName: String)

        fun onSongOverflowClick(overflow : android.view.View, songPathObject: SongPathObject)

        fun onFolderClick(cell : android.view.View, node: FolderNode<SongPathObject>)

        fun onFolderOverflowClick(overflow : android.view.View, node: FolderNode<SongPathObject>)
    }

    /**
     * Receives the list view and an AnimationCallback whenever an IN or BACK navigation happens
     * while a listener is set.
     */
    interface AnimationListener {
        fun animateNavigateIn(listView: View, callback: AnimationCallback)

        fun animateNavigateBack(listView: View, callback: AnimationCallback)
    }

    /**
     * Declares no members; the animate methods in this class pass an empty anonymous instance.
     */
    interface AnimationCallback {

    }

    /**
     * Chooses which AnimationListener method setCurrentNode calls. NONE, or having no listener at
     * all, means an immediate update.
     */
    enum class NavigateMode {
        NAVIGATE_IN,
        NAVIGATE_BACK,
        NONE
    }
}
