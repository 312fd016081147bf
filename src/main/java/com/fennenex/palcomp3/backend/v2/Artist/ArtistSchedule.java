/*
 * Gson data holder for one scheduled event of an artist: name, date, price, ticket type,
 * description, and a nested Place with name, address and city. getTicketLabel turns the ticket
 * type into display text from app string resources and inserts the price for paid events. The date
 * and ticket type are parsed with the date format and ticket deserializer that
 * ArtistScheduleLoader registers.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.City;
import com.fennenex.palcomp3.R;

import java.math.BigDecimal;
import java.util.Date;

public class ArtistSchedule {

    @SerializedName("nome") private String name;
    @SerializedName("dt") private Date date;
    @SerializedName("preco") private BigDecimal price;
    @SerializedName("tipo") private TicketType ticketType;
    @SerializedName("descricao") private String description;
    @SerializedName("local") private Place place;

    public String getName() {
        // Returns the name with leading and trailing whitespace removed; the stored field keeps
        // the value as received.
        return name.trim();
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public Place getPlace() {
        return place;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public String getTicketLabel(Resources resources) {
        String ticketLabel;
        switch (ticketType) {
            case FREE: ticketLabel = resources.getString(R.string.ticket_free);
                break;
            // The price is passed as a float, so 25.50 becomes 25.5f before the resource's format
            // pattern is applied.
            case PAID: ticketLabel = String.format(resources.getString(R.string.ticket_paid),
                    getPrice().floatValue());
                break;
            case CHARITY: ticketLabel = resources.getString(R.string.ticket_charity);
                break;
            // Covers UNKNOWN, the only constant not listed above.
            default: ticketLabel = resources.getString(R.string.ticket_unknown);
        }

        return ticketLabel;
    }

    public enum TicketType {
        FREE, PAID, CHARITY, UNKNOWN
    }

    public static class Place {
        @SerializedName("nome") private String name;
        @SerializedName("endereco") private String address;
        @SerializedName("cidade") private City city;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public City getCity() {
            return city;
        }
    }
}
