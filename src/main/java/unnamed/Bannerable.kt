package unnamed

/** A list that can show an ad banner among its rows. */
interface Bannerable {
    fun setBannerEnabled(enabled: Boolean)
}
