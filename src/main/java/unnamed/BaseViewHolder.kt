package unnamed

/** The views of one row of a [HolderAdapter], kept as the row's tag. */
open class BaseViewHolder
