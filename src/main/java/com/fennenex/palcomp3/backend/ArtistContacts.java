/*
 * Models an artist's contact data decoded by Gson: a representative, social and site links, phone
 * numbers, whether the contact form is offered, and content totals. Accessors return the stored
 * values directly, and getContactName reaches through the nested Representative.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

public class ArtistContacts implements ProGuardSafe {

    @SerializedName("responsavel")
    private Representative representative;

    @SerializedName("facebook")
    private String facebookUrl;

    @SerializedName("twitter")
    private String twitterUsername;

    @SerializedName("blog")
    private String blogUrl;

    @SerializedName("site")
    private String siteUrl;

    @SerializedName("telefones")
    private ArrayList<String> phoneNumbers;

    /**
     * Read from the JSON key "formulario"; a missing key decodes as false.
     */
    @SerializedName("formulario")
    private boolean emailAvailable;

    @SerializedName("conteudo")
    private Content content;

    private boolean anyAlbum(){
        return content.albums.total > 0;
    }

    private boolean anyPhotos() {
        return content.photos.total > 0;
    }

    private boolean anyScheduledShow() {
        return content.schedule.total > 0;
    }

    public ArtistContacts() {
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public String getContactName() {
        // Reads the representative's name field directly, so this requires that the JSON supplied
        // "responsavel".
        return representative.name;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public ArrayList<String> getPhoneNumbers() {
        // Returns the stored list itself, so changes the caller makes are seen by this object; it
        // is null when the JSON has no "telefones".
        return phoneNumbers;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public boolean isEmailAvailable() {
        return emailAvailable;
    }

    /**
     * Mirrors Artist.Content without the songs section; these totals feed the private any* checks
     * above.
     */
    public static class Content implements ProGuardSafe {

        @SerializedName("discografia")
        public ContentItem albums;

        @SerializedName("agenda")
        public ContentItem schedule;

        @SerializedName("fotos")
        public ContentItem photos;

    }

    public static class ContentItem implements ProGuardSafe {

        @SerializedName("total")
        public long total;

    }

    public static class Representative implements ProGuardSafe {
        @SerializedName("nome")
        private String name;

        public Representative() {
        }

        public String getName() {
            return name;
        }
    }

}
