package unnamed

/** Tracks the use of the offline library (the offline tab passes none). */
class LibraryTracker
