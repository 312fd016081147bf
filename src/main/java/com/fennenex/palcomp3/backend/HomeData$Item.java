/*
 * Holds one home section parsed by Gson: its type, its direction, lists of artists, genres or
 * highlights, and optional per-entry origin strings. When a key was absent, the list getters
 * return an immutable empty list, so callers can iterate without null checks. The position and ad
 * fields are transient, so parsing skips them and callers set them afterwards.
 */
package com.fennenex.palcomp3.backend;

import com.google.gson.annotations.SerializedName;
import com.fennenex.palcomp3.backend.ads.NativeAdPosition;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.Collections;
import java.util.List;

public class HomeData$Item implements ProGuardSafe {
        @SerializedName("artistas") private List<Artist> artists;
        @SerializedName("generos") private List<Genre> genres;
        @SerializedName("destaques") private List<Highlight> highlights;
        @SerializedName("direcao") private HomeData$Direction direction;
        @SerializedName("tipo") private HomeData$Type type;
        @SerializedName("origem") private HomeData$SourceInformation sourceInformation;

        /**
         * Stays zero until setListPosition is called after parsing.
         */
        private transient int listPosition;

        // Ads
        private transient NativeAdPosition nativeAdPosition;

        public List<Artist> getArtists() {
            return (artists != null) ? artists : Collections.<Artist>emptyList();
        }

        public HomeData$Direction getDirection() {
            return direction;
        }

        public List<Genre> getGenres() {
            return (genres != null) ? genres : Collections.<Genre>emptyList();
        }

        public List<Highlight> getHighlights() {
            return (highlights != null) ? highlights : Collections.<Highlight>emptyList();
        }

        public int getListPosition() {
            return listPosition;
        }

        public NativeAdPosition getNativeAdPosition() {
            return nativeAdPosition;
        }

        public HomeData$Type getType() {
            return type;
        }

        public void setListPosition(int pos) {
            listPosition = pos;
        }

        public void setType(HomeData$Type type) {
            this.type = type;
        }

        /**
         * Returns the string at index in the "origem" artist list, or null when there is no origin
         * data; an index past the end of that list makes List.get throw. sourceOfHighlight and
         * sourceOfGenre work the same way on their own lists.
         */
        public String sourceOfArtist(int index) {
            if (sourceInformation != null
                    && sourceInformation.artists != null) {
                return sourceInformation.artists.get(index);
            }
            return null;
        }

        public String sourceOfHighlight(int index) {
            if (sourceInformation != null
                    && sourceInformation.highlights != null) {
                return sourceInformation.highlights.get(index);
            }
            return null;
        }

        public String sourceOfGenre(int index) {
            if (sourceInformation != null
                    && sourceInformation.genres != null) {
                return sourceInformation.genres.get(index);
            }
            return null;
        }

        /**
         * Builds an item typed NATIVE_AD that carries only the ad position, so its list getters
         * return empty lists and its sourceOf methods return null.
         */
        public static HomeData$Item nativeAd(NativeAdPosition position) {
            HomeData$Item item = new HomeData$Item();
            item.type = HomeData$Type.NATIVE_AD;
            item.nativeAdPosition = position;

            return item;
        }
    }
