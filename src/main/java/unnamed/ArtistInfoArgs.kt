package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Artist

/** The artist a share dialog shows (its name and page link). */
class ArtistInfoArgs(val artist: Artist)
