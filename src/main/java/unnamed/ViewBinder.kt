package unnamed

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lazy view delegates: `val title: TextView by bindView(R.id.title)`. The view is looked up on
 * first use and kept; a missing view is an error that names the id and the property.
 * ViewBindings and `bind` are this.
 */
object ViewBinder {

    @JvmName("bindTypedView")
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Any?, V> =
        ViewDelegate { activity.findViewById(id) }

    /** For a delegate kept in a value of its own; the view type comes from the property that uses it. */
    fun bindView(activity: Activity, id: Int): AnyViewDelegate = AnyViewDelegate { activity.findViewById(id) }
}

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Any?, V> = ViewDelegate { findViewById(id) }

fun <V : View> View.bindView(id: Int): ReadOnlyProperty<Any?, V> = ViewDelegate { findViewById(id) }

class ViewDelegate<V : View>(private val find: () -> View?) : ReadOnlyProperty<Any?, V> {
    private var view: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        val found = view ?: find() ?: throw IllegalStateException("View for '${property.name}' not found.")
        view = found
        return found as V
    }
}

class AnyViewDelegate(private val find: () -> View?) {
    private var view: View? = null

    @Suppress("UNCHECKED_CAST")
    operator fun <V : View> getValue(thisRef: Any?, property: KProperty<*>): V {
        val found = view ?: find() ?: throw IllegalStateException("View for '${property.name}' not found.")
        view = found
        return found as V
    }
}
