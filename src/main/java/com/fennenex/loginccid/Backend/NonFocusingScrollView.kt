package com.fennenex.loginccid.Backend

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

/**
 * This is a scroll view that prevents any children from gaining focus.
 */
class NonFocusingScrollView(context: Context, attrs: AttributeSet): ScrollView(context, attrs) {
    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // Returning true reports focus as handled without giving it to any child.
        return true
    }

    /**
     * An empty list leaves focus search nothing to land on inside this view.
     */
    override fun getFocusables(direction: Int): ArrayList<View> {
        return ArrayList()
    }
}
