package unnamed

/** The views of one row of a [HolderAdapter] or a BaseListAdapter, kept as the row's tag. */
open class BaseViewHolder
