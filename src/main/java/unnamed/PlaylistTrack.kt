package unnamed

/** A place in a user playlist (a row of playlist_playable): its row [uid] and the palco id of the item it holds. */
class PlaylistTrack(val uid: Long, val itemId: Long)
