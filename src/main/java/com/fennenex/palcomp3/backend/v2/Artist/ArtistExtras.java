/*
 * Gson data holder for an artist's secondary details: contacts from "contato", the band member
 * list from "integrantes" and the "release" text, each read back through a getter.
 */
package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.Backend.v2.BandMember;

import java.util.ArrayList;

public class ArtistExtras {
    @SerializedName("contato") private ArtistContacts contacts;
    @SerializedName("integrantes") private ArrayList<BandMember> members;
    @SerializedName("release") private String release;

    public ArrayList<BandMember> getMembers() {
        return members;
    }

    public String getRelease() {
        return release;
    }

    public ArtistContacts getContacts() {
        return contacts;
    }
}
