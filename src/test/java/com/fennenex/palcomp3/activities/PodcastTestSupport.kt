package com.fennenex.palcomp3.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper

/** Lets the app run until [condition] holds (at most 20 s), laying out [list] as a 1080x600 screen would. */
fun waitFor(list: View?, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end && !condition()) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
        list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list?.layout(0, 0, 1080, 600)
    }
    return condition()
}

/** The texts of the views with id [id] shown in [view]. */
fun texts(view: View, id: Int): List<String> = when {
    view.id == id && view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
    else -> emptyList()
}

fun RecyclerView.titleAt(position: Int, id: Int): String? =
    findViewHolderForAdapterPosition(position)?.itemView?.let { texts(it, id).firstOrNull() }
