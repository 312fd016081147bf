/*
 * Holds one artist event as Gson decodes it, and GRAPHQL_FIELDS names the keys an event query
 * selects. Its two derived members read the decoded text: dateFormatted parses startDate, and
 * getTicketLabel picks a localized label from the admission type and formats price for paid
 * events.
 */
package com.fennenex.palcomp3.backend.graphql.models

import android.content.res.Resources
import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.DateUtils
import java.util.Date

class ArtistEvent : ProGuardSafe {

    companion object {
        /**
         * Selects every property except artist, so events fetched with this selection leave artist
         * null.
         */
        const val GRAPHQL_FIELDS = """
            eventID
            name
            description
            startDate
            placeName
            address
            price
            admission
            city { cityID name slug }
            state { name initials }
            ticketURL
            """
    }

    enum class PriceType : ProGuardSafe {

        @SerializedName("UNKNOWN")
        UNKNOWN,

        @SerializedName("FREE")
        FREE,

        @SerializedName("PAID")
        PAID,

        @SerializedName("DONATION")
        DONATION

    }

    @SerializedName("eventID")
    var id = ""

    @SerializedName("name")
    var name = ""

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("startDate")
    var date = ""

    @SerializedName("address")
    var placeAddress = ""

    @SerializedName("placeName")
    var placeName = ""

    @SerializedName("price")
    var price = ""

    /**
     * Being lateinit, reading it before Gson sets it, or when admission is missing, throws
     * UninitializedPropertyAccessException, so getTicketLabel needs a fully decoded event.
     */
    @SerializedName("admission")
    lateinit var priceType: PriceType

    @SerializedName("city")
    var city = City()

    @SerializedName("state")
    var state = State()

    @SerializedName("ticketURL")
    var ticketUrl: String? = null

    @SerializedName("artist")
    var artist: Artist? = null

    /**
     * Parses startDate with a pattern whose Z expects a numeric offset such as -0300; when
     * parseDate returns null the current time is used, so an unparsable date shows as now.
     */
    val dateFormatted: Date
        get() = DateUtils.parseDate(date, "yyyy-MM-dd'T'HH:mm:ssZ") ?: Date()

    fun getTicketLabel(resources: Resources): String = when(priceType) {
        PriceType.FREE -> resources.getString(R.string.ticket_free)
        // price must parse as a Float here, because toFloat throws NumberFormatException on
        // non-numeric text; the number fills the placeholder in ticket_paid.
        PriceType.PAID -> String.format(resources.getString(R.string.ticket_paid), price.toFloat())
        PriceType.DONATION -> resources.getString(R.string.ticket_charity)
        PriceType.UNKNOWN -> resources.getString(R.string.ticket_unknown)
    }
}
