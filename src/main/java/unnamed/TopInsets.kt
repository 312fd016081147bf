package unnamed

import android.view.View

/** Extension forms of ViewUtils' status bar inset helpers. */
fun View.observeTopInset(block: (Int) -> Unit) = ViewUtils.doOnTopInset(this, block)

fun View.applyTopInset(inset: Int) = ViewUtils.applyInset(this, inset)

/** Keeps the view clear of the status bar. */
fun View.applyStatusBarInset() = ViewUtils.setup(this)

fun View.setTopMargin(topMargin: Int) = ViewUtils.setTopMargin(this, topMargin)
