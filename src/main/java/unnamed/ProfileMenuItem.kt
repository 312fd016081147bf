package unnamed

/** A profile menu entry with its icon; [type] tells which favourites it opens (1 songs .. 4 playlists, 6 podcasts). */
class ProfileMenuItem(title: String, val icon: Int, val type: Int) : ProfileItem(title)
