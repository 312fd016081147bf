/*
 * Holds a featured entry that Gson maps into an artist, a genre and two image URLs, with getters
 * that read through the nested objects. Static helpers turn a display width into a height that
 * keeps the proportions of the two base image sizes.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

public class Highlight implements ProGuardSafe {
    // Tamanho base para imagem menor
    private static final transient float MEDIUM_IMAGE_ORIGINAL_HEIGHT = 255f;
    private static final transient float MEDIUM_IMAGE_ORIGINAL_WIDTH  = 340f;
    // Tamanho base para imagem maior
    private static final transient float BIG_IMAGE_ORIGINAL_HEIGHT = 326f;
    private static final transient float BIG_IMAGE_ORIGINAL_WIDTH  = 645f;

    @SerializedName("artista")  public Artist artist;
    @SerializedName("genero")   public Genre  genre;
    @SerializedName("imagens")  public Images images;

    // Informa sobre a origem desta sugestão (se existir)
    private String suggestionSource = null;

    public String getArtistDns() {
        return artist.dns;
    }

    public String getArtistLogo() {
        return artist.logo;
    }

    public String getArtistName() {
        return artist.name;
    }

    /**
     * Reads the "grande" image URL; getImageUrl reads the "media" one.
     */
    public String getBigImageUrl() {
        return images.bigVersionUrl;
    }

    public Genre getGenre() {
        return genre;
    }

    public String getImageUrl() {
        return images.url;
    }

    public String getSuggestionSource() {
        return suggestionSource;
    }

    /**
     * Records where this suggestion came from; the value stays null until this is called.
     */
    public void setSuggestionSource(String scheme) {
        suggestionSource = scheme;
    }

    /**
     * Keeps the 645x326 proportion: a width of 1290 gives 326/645 × 1290 = 652.
     */
    public static int width2heightForBiggerImage(int originalWidth) {
        return Math.round((BIG_IMAGE_ORIGINAL_HEIGHT / BIG_IMAGE_ORIGINAL_WIDTH) * originalWidth);
    }

    /**
     * Keeps the 340x255 proportion, a ratio of exactly 0.75: a width of 400 gives 300, and 401
     * gives 300.75, rounded to 301.
     */
    public static int width2heightForSmallerImage(int originalWidth) {
        return Math.round((MEDIUM_IMAGE_ORIGINAL_HEIGHT / MEDIUM_IMAGE_ORIGINAL_WIDTH) * originalWidth);
    }

    public static class Artist implements ProGuardSafe {
        @SerializedName("dns")  public String dns;
        @SerializedName("logo") public String logo;
        @SerializedName("nome") public String name;
    }

    public static class Images implements ProGuardSafe {
        @SerializedName("grande") public String bigVersionUrl;
        @SerializedName("media")  public String url;
    }
}
