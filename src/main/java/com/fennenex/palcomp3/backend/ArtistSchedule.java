/*
 * Models a scheduled show decoded by Gson: name, raw date text, place, description, a short artist
 * reference, ticket link, price and ticket type. getDate parses the raw text on demand with a
 * formatter created on first use. getTicketLabel picks a localized label from the ticket type and
 * formats the price for paid shows. Place and the nested Artist hold only the few fields a show
 * needs.
 */
package com.fennenex.palcomp3.backend;

import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArtistSchedule implements ProGuardSafe {

    @SerializedName("nome")
    private String name;

    @SerializedName("dt")
    private String date;

    @SerializedName("local")
    private Place place;

    @SerializedName("descricao")
    private String description;

    @SerializedName("artista")
    private Artist artist;

    @SerializedName("url_ingresso")
    private String ticketUrl;

    @SerializedName("preco")
    private BigDecimal price;

    @SerializedName("tipo")
    private TicketType ticketType;

    /**
     * Transient so Gson ignores it; it is created on the first getDate call and reused afterwards
     * by this instance.
     */
    private transient SimpleDateFormat simpleDateFormat;

    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public ArtistSchedule() {
    }

    public Artist getArtist() {
        return artist;
    }

    public Date getDate() {
        // This SimpleDateFormat uses the device's default locale and time zone, so the parsed
        // instant depends on them; the pattern carries no offset.
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        }

        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        // Trims surrounding whitespace on every read, so "  Show " comes back as "Show".
        return name.trim();
    }

    public Place getPlace() {
        return place;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getTicketLabel(Resources res) {
        String claim = "";
        if (ticketType == null) {
            // A missing "tipo", or one Gson can't match to a constant, leaves the field null; it
            // is replaced by UNKNOWN and stored, so later getTicketType calls also return UNKNOWN.
            ticketType = TicketType.UNKNOWN;
        }
        switch (ticketType) {
            case FREE: {
                claim = res.getString(R.string.ticket_free);
                break;
            }
            case PAID: {
                // The price is narrowed to float for the format string; a price of 25.50, for
                // example, is passed as 25.5f.
                claim = String.format(res.getString(R.string.ticket_paid), getPrice().floatValue());
                break;
            }
            case CHARITY: {
                claim = res.getString(R.string.ticket_charity);
                break;
            }
            default: {
                claim = res.getString(R.string.ticket_unknown);
                break;
            }
        }
        return claim;
    }

    public TicketType getTicketType() {
        return ticketType;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * ArtistSchedule; inside this class it shadows the top-level Artist.
     */
    public class Artist implements ProGuardSafe {

        @SerializedName("nome")
        private String name;

        @SerializedName("slug")
        private String dns;

        public Artist() {

        }

        public String getDns() {
            return dns;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Place implements ProGuardSafe {

        @SerializedName("nome")
        private String name;

        @SerializedName("cidade")
        private City city;

        @SerializedName("endereco")
        private String address;

        public String getAddress() {
            return address;
        }

        public City getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

    }

    public enum TicketType implements ProGuardSafe {
        @SerializedName("GRATUITO")
        FREE,
        @SerializedName("PAGO")
        PAID,
        @SerializedName("1KG_ALIMENTO")
        CHARITY,
        @SerializedName("NAO_DIVULGADO")
        UNKNOWN
    }

}
