/*
 * Groups extra artist details that Gson decodes: contacts, release text and band members, each
 * returned as stored and null when absent from the JSON.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayList;

public class ArtistExtras implements ProGuardSafe {

    @SerializedName("contato")
    private ArtistContacts contacts;

    @SerializedName("release")
    private String release;

    @SerializedName("integrantes")
    private ArrayList<BandMember> members;

    public ArtistExtras() {
    }

    public ArtistContacts getContacts() {
        return contacts;
    }

    public ArrayList<BandMember> getMembers() {
        return members;
    }

    public String getRelease() {
        return release;
    }

}
