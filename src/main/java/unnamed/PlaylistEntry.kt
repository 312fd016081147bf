package unnamed

/** One entry of a user playlist: its place in the playlist ([track]) and the song or episode it holds ([item]). */
class PlaylistEntry(val track: PlaylistTrack, val item: SortableItem)
