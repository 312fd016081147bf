package unnamed;

/** The views of one row of a BaseListAdapter, kept as the row's tag. */
public class BaseViewHolder {
}
