/*
 * A CardView built from an Activity that keeps a FloatingMenu and overrides onMeasure, reading the
 * width size from its spec.
 */
package com.fennenex.utillibrary.CustomViews

import android.app.Activity
import android.view.View
import androidx.cardview.widget.CardView
import unnamed.FloatingMenu

class ActualContentView(activity: Activity, private val floatingMenu: FloatingMenu) : CardView(activity) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        View.MeasureSpec.getSize(widthMeasureSpec)
        throw NullPointerException()
    }
}
