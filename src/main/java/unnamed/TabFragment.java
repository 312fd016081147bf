package unnamed;

/** A fragment shown as a tab of its host: told when its tab is selected again or another is. */
public interface TabFragment {
    void onTabSelected(int position);

    void onTabReselected(int position);
}
