package unnamed

/** Listens to the results of a "see more" screen. */
interface ResultsListener
