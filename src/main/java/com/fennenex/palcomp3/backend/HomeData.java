/*
 * Keeps a newest-first list of artist parameters as a JSON array in the default SharedPreferences
 * and reads it back as one comma-joined string, and it also declares the Gson-mapped model for
 * home items. saveArtistParam reads the stored array, removes a duplicate, puts the new value in
 * front, trims it to the limit and writes it back. loadArtistParams reads the same key in the same
 * format. Item getters return empty lists when a JSON list is absent, and its transient fields are
 * filled in by callers, not by Gson.
 */
package com.fennenex.palcomp3.Backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.fennenex.palcomp3.interfaces.ProGuardSafe;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.NativeAdPosition;

public class HomeData {

    public static final String TAG = HomeData.class.getSimpleName();

    /**
     * Save and load both use this key and expect a JSON array of strings under it, so changing
     * either the key or the format breaks the other method.
     */
    public static final String ARTISTS_PARAMS_KEY = TAG + ":artistsParamData";


    /**
     * maxNumberOfArtistsParams define o número máximo de parâmetros de artistas salvos
     */
    private static final int maxNumberOfArtistsParams = 10;

    /**
     * Gson maps the short JSON codes to constants through SerializedName, and NATIVE_AD is also
     * set locally by Item.nativeAd for ad slots.
     */
    public enum Type implements ProGuardSafe {
        @SerializedName("d") HIGHLIGHT,
        @SerializedName("gg") RADIOS,
        @SerializedName("aaa") ARTISTS,
        @SerializedName("gaa") RADIO_AND_ARTISTS,
        @SerializedName("da") HIGHLIGHT_AND_ARTIST,
        @SerializedName("NATIVE_AD") NATIVE_AD
    }

    /**
     * A null param is ignored, so nothing is read or written.
     */
    public static void saveArtistParam(Context context, String param) {
        if (null == param) {
            return;
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String paramsJson = sharedPreferences.getString(ARTISTS_PARAMS_KEY, "[]");

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayDeque<String>>() {}.getType();
        ArrayDeque<String> paramsList = gson.fromJson(paramsJson, type);
        // If parsing yields null, an empty deque is used instead, so the steps below always work
        // on a list.
        if (null == paramsList) {
            paramsList = new ArrayDeque<>();
        }

        // checa se o parâmetro já existe na lista (retirando-o, se existir)
        boolean alreadyInList = false;
        // Only the first match is removed, which is enough because each save removes duplicates,
        // so the stored list holds each value at most once.
        for ( Iterator<String> iterator = paramsList.iterator(); iterator.hasNext(); ) {
            String value =  iterator.next();
            if (value.equals(param)) {
                iterator.remove();
                alreadyInList = true;
                break;
            }
        }

        // adiciona o parâmetro no inicio da lista
        paramsList.addFirst(param);

        // se o parâmetro não existia, e a lista excedeu o maxNumberOfArtistsParams, o último elemento é retirado
        if (!alreadyInList && paramsList.size() > maxNumberOfArtistsParams) {
            paramsList.removeLast();
        }

        String modifiedParamsJson = gson.toJson(paramsList, type);

        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putString(ARTISTS_PARAMS_KEY, modifiedParamsJson);
        // apply() writes in the background and reports no result.
        prefEditor.apply();
    }

    /**
     * Returns an empty string when nothing is stored or the array is empty. A stored array
     * ["b","a"] gives "b,a", with the newest first.
     */
    public static String loadArtistParams(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String paramsJson = sharedPreferences.getString(ARTISTS_PARAMS_KEY, "[]");

        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<ArrayDeque<String>>() {}.getType();
        ArrayDeque<String> paramsList = gson.fromJson(paramsJson, type);

        String paramsString = "";
        if ( null != paramsList && !paramsList.isEmpty() ) {
            StringBuilder builder = new StringBuilder();

            for (Iterator<String> iterator = paramsList.iterator(); iterator.hasNext(); ) {
                String value =  iterator.next();
                builder.append(value);
                if ( iterator.hasNext() ) {
                    builder.append(",");
                }
            }

            paramsString = builder.toString();
        }

        return paramsString;
    }


    public static class Item implements ProGuardSafe {
        @SerializedName("tipo") private Type type;
        @SerializedName("direcao") private Direction direction;
        @SerializedName("destaques") private List<Highlight> highlights;
        @SerializedName("artistas") private List<Artist> artists;
        @SerializedName("generos") private List<Genre> genres;
        @SerializedName("origem") private SourceInformation sourceInformation;

        /**
         * Gson skips transient fields, so this stays 0 until setListPosition is called.
         */
        private transient int listPosition;

        private transient NativeAdPosition nativeAdPosition;

        public Item() {
        }

        /**
         * Builds a local ad slot with null lists, so the list getters return empty lists for it.
         */
        public static Item nativeAd(NativeAdPosition position) {
            Item item = new Item();
            item.type = Type.NATIVE_AD;
            item.nativeAdPosition = position;
            return item;
        }

        public Type getType() {
            return type;
        }

        public void setType( Type type ) {
            this.type = type;
        }

        public Direction getDirection() {
            return direction;
        }

        public List<Artist> getArtists() {
            return (null == artists) ? Collections.<Artist>emptyList() : artists;
        }

        public List<Highlight> getHighlights() {
            return (null == highlights) ? Collections.<Highlight>emptyList() : highlights;
        }

        public List<Genre> getGenres() {
            return (null == genres) ? Collections.<Genre>emptyList() : genres;
        }

        /**
         * Each sourceOf method reads the source list at the same index as the matching item list.
         * It returns null when the origin or that list is absent, and an index past the end of the
         * list throws IndexOutOfBoundsException.
         */
        public String sourceOfGenre(int position) {
            return (null != sourceInformation && null != sourceInformation.genres) ? sourceInformation.genres.get(position) : null;
        }

        public String sourceOfArtist(int position) {
            return (null != sourceInformation && null != sourceInformation.artists) ? sourceInformation.artists.get(position) : null;
        }

        public String sourceOfHighlight(int position) {
            return (null != sourceInformation && null != sourceInformation.highlights) ? sourceInformation.highlights.get(position) : null;
        }

        public int getListPosition() {
            return listPosition;
        }

        public void setListPosition(int listPosition) {
            this.listPosition = listPosition;
        }

        public NativeAdPosition getNativeAdPosition() {
            return nativeAdPosition;
        }
    }

    /**
     * Filled only from the "origem" JSON object, and read only through the Item sourceOf methods.
     */
    public static class SourceInformation implements ProGuardSafe {
        @SerializedName("generos") private List<String> genres;
        @SerializedName("artistas") private List<String> artists;
        @SerializedName("destaques") private List<String> highlights;
    }

    public enum Direction implements ProGuardSafe {
        @SerializedName("ltr") LEFT_TO_RIGHT,
        @SerializedName("rtl") RIGHT_TO_LEFT
    }

}
