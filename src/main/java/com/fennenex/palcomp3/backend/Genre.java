/*
 * Models a music genre built by Gson from JSON, from a protobuf genre, from a GraphQL genre model
 * or from a Parcel. Besides identity and images, it carries an optional radio block whose nested
 * image container supplies full and thumbnail URLs, plus unannotated state fields. searchForGenre
 * filters a list by name, and Stats pairs a state with its artist count. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.fennenex.palcomp3.backend;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.State;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;
import java.util.List;

public class Genre implements ProGuardSafe, Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("nome")
    private String name;

    @SerializedName("dns")
    private String dns;

    @SerializedName("logo")
    private String artistLogoUrl;

    @SerializedName("mural")
    private String mural;

    /**
     * Boxed so that a genre without a song total stays null instead of 0.
     */
    @SerializedName("musicas")
    private Long numberOfSongs;

    @SerializedName("radio")
    private RadioData radioData;

    /**
     * This field and the ones below carry no annotation, so Gson matches them by their own names
     * as JSON keys.
     */
    private String stateName;

    private String stateAcronym;

    private String numberOfArtists;

    private String stateRegion;

    private String suggestionSource = null;

    /**
     * Copies the id, the slug into dns, the name, the icon URL into mural and the music total;
     * logo, radio data and state fields stay null.
     */
    public Genre(com.fennenex.palcomp3.backend.protobuf.genre.Genre genre) {
        id = genre.getId();
        dns = genre.getSlug();
        name = genre.getName();
        mural = genre.getIcon().getURL();
        numberOfSongs = genre.getTotalMusics();
    }

    /**
     * Copies the song total, dns, id and name from the GraphQL model; mural and the image fields
     * stay null.
     */
    public Genre(com.fennenex.palcomp3.backend.graphql.models.Genre genre) {
        numberOfSongs = genre.getMusicsTotal();
        dns = genre.getDns();
        id = genre.getId();
        name = genre.getName();
    }

    public Genre() {}

    public String getArtistLogoUrl() {
        return artistLogoUrl;
    }

    public String getDns() {
        return dns;
    }

    public long getId() {
        return id;
    }

    public String getMural() {
        return mural;
    }

    public String getName() {
        return name;
    }

    public Long getNumberOfSongs() {
        return numberOfSongs;
    }

    public String getRadioImageUrl() {
        // Both levels are checked for null, so a genre without radio data or images yields null
        // instead of failing.
        if (radioData != null && radioData.image != null) {
            return radioData.image.getUrl();
        }
        return null;
    }

    public String getRadioThumbnailUrl() {
        if (radioData != null && radioData.image != null) {
            return radioData.image.getThumbnailUrl();
        }
        return null;
    }

    public String getStateName() {
        return stateName;
    }

    public String getSuggestionSource() {
        return suggestionSource;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuggestionSource(String suggestionSource) {
        this.suggestionSource = suggestionSource;
    }

    /**
     * Matches case-insensitively by substring of the name and keeps the list order; genres with a
     * null dns are skipped even when their name matches. For example, the query "Rock" becomes
     * "rock", which keeps "Pop Rock" but not "Samba". An empty query keeps every genre that has a
     * dns.
     */
    public static ArrayList<Genre> searchForGenre(String query, List<Genre> genreList){
        String queryResult = query.toLowerCase();
        ArrayList<Genre> genres = new ArrayList<Genre>();
        for (int i = 0; i < genreList.size(); i++) {
            if (genreList.get(i).getDns() != null) {
                if (genreList.get(i).getName().toLowerCase().contains(queryResult)) {
                    genres.add(genreList.get(i));
                }
            }
        }
        return genres;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive id is boxed by writeValue and cast back to Long when read, so both sides
        // must keep using the value methods.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(dns);
        dest.writeString(artistLogoUrl);
        dest.writeString(mural);
        // writeValue keeps a null song total null through the round trip.
        dest.writeValue(numberOfSongs);
        dest.writeParcelable(radioData, flags);
        dest.writeString(stateName);
        dest.writeString(stateAcronym);
        dest.writeString(numberOfArtists);
        dest.writeString(stateRegion);
        dest.writeString(suggestionSource);
    }

    public Genre(Parcel in) {
        // Reads in writeToParcel order: id, name, dns, artist logo, mural, song total, radio data,
        // then the four state strings and suggestionSource.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        dns = in.readString();
        artistLogoUrl = in.readString();
        mural = in.readString();
        numberOfSongs = (Long) in.readValue(Long.class.getClassLoader());
        radioData = in.readParcelable(RadioData.class.getClassLoader());
        stateName = in.readString();
        stateAcronym = in.readString();
        numberOfArtists = in.readString();
        stateRegion = in.readString();
        suggestionSource = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };

    public static class RadioData implements ProGuardSafe, Parcelable {

        @SerializedName("imagens")
        private ImageContainer image;

        public RadioData() {
        }

        public RadioData(Parcel in) {
            image = in.readParcelable(ImageContainer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(image, flags);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public RadioData createFromParcel(Parcel in) {
                return new RadioData(in);
            }

            @Override
            public RadioData[] newArray(int size) {
                return new RadioData[size];
            }
        };

        public static class ImageContainer implements ProGuardSafe, Parcelable {

            /**
             * The JSON keys name the image sizes; url takes the larger image and thumbnailUrl the
             * smaller one.
             */
            @SerializedName("600x600")
            private String url;

            @SerializedName("200x200")
            private String thumbnailUrl;

            public ImageContainer() {
            }

            public ImageContainer(Parcel in) {
                url = in.readString();
                thumbnailUrl = in.readString();
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(thumbnailUrl);
            }

            public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
                @Override
                public ImageContainer createFromParcel(Parcel in) {
                    return new ImageContainer(in);
                }

                @Override
                public ImageContainer[] newArray(int size) {
                    return new ImageContainer[size];
                }
            };

        }

    }

    /**
     * Decoded from JSON that pairs a state with a nested statistics object; getArtists requires
     * that "estatisticas" was present.
     */
    public static class Stats implements ProGuardSafe {

        @SerializedName("estado")
        private State state;

        @SerializedName("estatisticas")
        private _Stats stats;

        public long getArtists() {
            return stats.artists;
        }

        public State getState() {
            return state;
        }

        public static class _Stats implements ProGuardSafe {

            /**
             * Defaults to 0 when the JSON omits "artistas".
             */
            @SerializedName("artistas")
            private long artists;

        }

    }

}
