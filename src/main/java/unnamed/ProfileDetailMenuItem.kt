package unnamed

/** A profile menu entry showing a detail under its title (the favourite styles: 5). */
class ProfileDetailMenuItem(title: String, val detail: String, val icon: Int, val type: Int) : ProfileItem(title)
