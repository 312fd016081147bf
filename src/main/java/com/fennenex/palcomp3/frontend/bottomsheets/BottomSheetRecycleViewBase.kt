package com.fennenex.palcomp3.frontend.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet showing a list: an optional header layout on top of the adapter the subclass
 * creates, scrolled to the subclass's initial position.
 */
abstract class BottomSheetRecycleViewBase : BottomSheetDialogFragment() {

    private var recyclerView: RecyclerView? = null

    abstract fun createAdapter(): RecyclerView.Adapter<*>?

    /** Layout shown above the list; 0 for none. */
    open fun getHeaderLayoutRes(): Int = 0

    open fun onHeaderCreated(headerView: View) {}

    open fun getInitialScrollPosition(): Int = 0

    /** Drops views a subclass keeps between binds. */
    open fun clearViewCache() {}

    fun getAdapter(): RecyclerView.Adapter<*>? = recyclerView?.adapter

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val headerLayout = getHeaderLayoutRes()
        if (headerLayout != 0) {
            val headerView = inflater.inflate(headerLayout, root, false)
            root.addView(headerView)
            onHeaderCreated(headerView)
        }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = createAdapter()
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        list.scrollToPosition(getInitialScrollPosition())
        recyclerView = list
        return root
    }

    override fun onDestroyView() {
        recyclerView = null
        super.onDestroyView()
    }
}
