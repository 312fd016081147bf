package unnamed

import android.content.Context
import android.view.LayoutInflater

/** The LayoutInflater of this context. */
fun Context.layoutInflater(): LayoutInflater = LayoutInflater.from(this)
