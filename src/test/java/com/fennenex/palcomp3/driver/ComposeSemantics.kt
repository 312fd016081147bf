package com.fennenex.palcomp3.driver

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Reads and taps the Compose screens under a view, as accessibility does: finds the shown Compose views
 * (ViewRootForTest), lists the texts of their semantics nodes and performs the click of the node showing a text.
 */
object ComposeSemantics {

    private fun composeViews(view: View): List<ViewRootForTest> = when {
        !view.isShown -> emptyList()
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Every semantics node of the Compose views under [root], unmerged, in screen order. */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach { walk(it) }
        }
        composeViews(root).forEach { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
        return out
    }

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    private fun label(node: SemanticsNode) = text(node) ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")

    /** The node showing [text] (or described by it), else the first whose text contains it. */
    private fun find(root: View, text: String): SemanticsNode? =
        nodes(root).let { all -> all.firstOrNull { label(it) == text } ?: all.firstOrNull { label(it)?.contains(text) == true } }

    /** The texts that the Compose views under [root] show. */
    @JvmStatic
    fun texts(root: View): List<String> = nodes(root).mapNotNull { text(it) }

    /** Whether a Compose view under [root] shows [text] (or a control described by it). */
    @JvmStatic
    fun has(root: View, text: String): Boolean = find(root, text) != null

    /** Taps the node showing [text]: runs the click of that node or of the nearest clickable one around it. */
    @JvmStatic
    fun tap(root: View, text: String): Boolean {
        var node = find(root, text)
        while (node != null) {
            node.config.getOrNull(SemanticsActions.OnClick)?.let { return it.action?.invoke() ?: false }
            node = node.parent
        }
        return false
    }
}
