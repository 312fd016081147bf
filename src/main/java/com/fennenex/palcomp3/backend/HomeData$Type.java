package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

/**
 * The short codes are the server's "tipo" values, and an unknown code parses to null.
 * HomeData$Item.nativeAd also sets NATIVE_AD locally.
 */
public enum HomeData$Type implements ProGuardSafe {
        @SerializedName("d")    HIGHLIGHT,
        @SerializedName("gg")   RADIOS,
        @SerializedName("aaa")  ARTISTS,
        @SerializedName("gaa")  RADIO_AND_ARTISTS,
        @SerializedName("da")   HIGHLIGHT_AND_ARTIST,

        @SerializedName("NATIVE_AD")    NATIVE_AD // O valor NATIVE_AD em uppercase está correto: sem um "SerializedName"
                                                  // o próprio GSON usa o nome da constante no parse do JSON.
    }
