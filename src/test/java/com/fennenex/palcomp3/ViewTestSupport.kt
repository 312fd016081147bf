package com.fennenex.palcomp3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Reads a screen's view tree in tests: the view showing a text, and all texts in tree order. */
object ViewTestSupport {

    fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
