/*
 * Gson data holder for an artist's contact details: site, social and blog links, a list of phone
 * numbers, and a nested representative whose name and email are exposed through flattened getters.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArtistContacts {
    @SerializedName("site") private String siteUrl;
    @SerializedName("facebook") private String facebookUrl;
    @SerializedName("blog") private String blogUrl;
    @SerializedName("twitter") private String twitterUsername;
    @SerializedName("telefones") private ArrayList<String> phoneNumbers;
    @SerializedName("responsavel") private Representative representative;

    public ArrayList<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * Delegates to the representative parsed from "responsavel"; the same nested object backs
     * getContactEmail.
     */
    public String getContactName() {
        return representative.getName();
    }

    public String getContactEmail() {
        return representative.getEmail();
    }

    public static class Representative {
        @SerializedName("nome") private String name;
        /**
         * Has no annotation, so Gson maps it from the JSON key that matches the field name,
         * "email".
         */
        private String email;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }
    }
}
