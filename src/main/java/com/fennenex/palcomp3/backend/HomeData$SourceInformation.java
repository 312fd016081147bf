/*
 * Holds the "origem" lists of origin strings; the fields are package-private, so HomeData$Item
 * reads them directly.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.List;

public class HomeData$SourceInformation implements ProGuardSafe {
        @SerializedName("destaques") List<String> highlights;
        @SerializedName("artistas") List<String> artists;
        @SerializedName("generos") List<String> genres;
    }
