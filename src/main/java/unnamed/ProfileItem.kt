package unnamed

/** A row of the profile page's list; a plain one is a section title. */
open class ProfileItem(val title: String)
