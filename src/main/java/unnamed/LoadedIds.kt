package unnamed

/** The ids of the library items already loaded (the offline tab passes none). */
class LoadedIds
