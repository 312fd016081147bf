package unnamed

import com.fennenex.palcomp3.backend.graphql.models.ArtistEvent
import java.util.Date

/** A show as its page shows it: title, place, city and state initials, date, price, ticket link, headline, artist. */
class ArtistEventDetails(event: ArtistEvent) {

    class ArtistInfo(val name: String?, val dns: String?, val dominantColor: Int?)

    val artist: ArtistInfo? = event.artist?.let { ArtistInfo(it.name, it.dns, it.getDominantColor()) }
    val title: String = event.name
    val city: String = event.city.name
    val state: String = event.state.initials
    val placeName: String = event.placeName
    val address: String = event.placeAddress
    val date: Date = event.dateFormatted
    val ticketUrl: String? = event.ticketUrl
    /** UNKNOWN when the show came without its admission kind. */
    val priceType: ArtistEvent.PriceType = runCatching { event.priceType }.getOrDefault(ArtistEvent.PriceType.UNKNOWN)
    val priceValue: String = event.price
    val headline: String? = event.description
}
