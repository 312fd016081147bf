/*
 * Groups two Gson-mapped image records, playlists keyed by numeric id and highlights keyed by the
 * dns string, with lookups that scan whatever HomeCache currently holds. Each lookup returns the
 * first match in list order, or null when the cache, its list or any match is absent.
 */
package com.fennenex.palcomp3.backend.home

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.HomeCache

class CapaImages {

    class Playlist : ProGuardSafe {

        @SerializedName("id")               var id                  : Long?     = null
        @SerializedName("highlightLarge")   var highlightLarge      : String?   = null
        @SerializedName("highlightMedium")  var highlightMedium     : String?   = null
    }

    class Highlight : ProGuardSafe {

        @SerializedName("dns")              var dns                 : String?   = null
        @SerializedName("highlightLarge")   var highlightLarge      : String?   = null
        @SerializedName("highlightMedium")  var highlightMedium     : String?   = null
    }

    companion object {

        /**
         * Matches only playlists carrying both large and medium images; an id match missing either
         * is skipped, so a later duplicate with both can still be returned.
         */
        fun findPlaylistWithHighlights(id: Long): Playlist? {
            HomeCache.instance.current()?.playlists()?.let { playlists ->
                playlists.forEach {
                    if (it.id == id && it.highlightLarge != null && it.highlightMedium != null) {
                        return@findPlaylistWithHighlights it
                    }
                }
            }
            return null
        }

        /**
         * Unlike the image-checking lookup, returns the first id match even when its images are
         * null.
         */
        fun findPlaylistById(id: Long): Playlist? {
            HomeCache.instance.current()?.playlists()?.let { playlists ->
                playlists.forEach {
                    if (it.id == id) return@findPlaylistById it
                }
            }
            return null
        }

        fun findHighlight(highlightSlug: String): Highlight? {
            HomeCache.instance.current()?.highlights()?.let { highlights ->
                highlights.forEach {
                    if (it.dns == highlightSlug) return@findHighlight it
                }
            }
            return null
        }
    }
}
