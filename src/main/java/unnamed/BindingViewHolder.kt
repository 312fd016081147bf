package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row made of a binding: the row's view is the binding's root. */
class BindingViewHolder<T : ViewBinding>(@JvmField val binding: T) : RecyclerView.ViewHolder(binding.root)
