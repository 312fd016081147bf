package unnamed

/** A playlist of the user (a row of the app's playlist table), as the playlist chooser hands it over. */
typealias UserPlaylist = PlaylistInfo
