package unnamed

/** Header of an artist's sheet: picture, name and plays. */
class ArtistHeaderItem(title: String?, pms: Any?, imageUrl: String?) :
    SheetItem(title, pms?.toString(), null, imageUrl, true)
