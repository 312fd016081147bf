package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Album

/** The album a share dialog shows beside its artist (its name and page link). */
class AlbumInfoArgs(val album: Album)
