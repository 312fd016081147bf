package unnamed

/** Loads the home's suggestion block for a genre DNS (null: the unfiltered home). */
interface SuggestionsLoader {
    fun loadSuggestions(dns: String?)
}
