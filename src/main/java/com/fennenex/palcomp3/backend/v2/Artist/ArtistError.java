package com.fennenex.palcomp3.Backend.v2.Artist;

import com.google.gson.annotations.SerializedName;

public class ArtistError {
    @SerializedName("error") private String errorMsg;

    /**
     * @return false only if the error message marks the artist as unavailable
     */
    public boolean isArtistAvailable() {
        // A missing message counts as available. Only the prefix is compared, not the whole text.
        return errorMsg == null || !errorMsg.startsWith("A!1");
    }
}
