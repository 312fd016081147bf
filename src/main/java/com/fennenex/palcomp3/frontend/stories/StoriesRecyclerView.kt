/*
 * A RecyclerView whose three constructors all apply the same setup: a fixed size and a horizontal,
 * non-reversed SmoothLayoutManager, so views inflated from XML and views built in code behave
 * alike.
 */
package com.fennenex.palcomp3.frontend.stories

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import com.fennenex.utillibrary.Adapters.SmoothLayoutManager

class StoriesRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {
        // With a fixed size, changes to the adapter's items do not make the RecyclerView measure
        // itself again.
        setHasFixedSize(true)
        layoutManager = SmoothLayoutManager(context, HORIZONTAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setHasFixedSize(true)
        layoutManager = SmoothLayoutManager(context, HORIZONTAL, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setHasFixedSize(true)
        layoutManager = SmoothLayoutManager(context, HORIZONTAL, false)
    }

}
