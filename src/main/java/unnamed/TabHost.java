package unnamed;

/**
 * A screen hosting tab fragments: told when a tab's list leaves its top (to raise its toolbar) and
 * comes back to it.
 */
public interface TabHost {
    void onContentScrolled();

    void onContentScrolledToTop();

    default void attachTab(TabFragment tab) {}
}
