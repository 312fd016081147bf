package unnamed

/** Space between groups of rows. */
class SpacerItem : SheetItem(null, null, null, null, false)
