package unnamed

/** The offline tab's sections, by the name their screen is tracked under. */
enum class LibrarySection(val sectionName: String) {
    OFFLINE_ARTISTS("Artistas"), OFFLINE_SONGS("Musicas"), OFFLINE_ALBUMS("Albuns"), OFFLINE_PODCASTS("Podcasts")
}
