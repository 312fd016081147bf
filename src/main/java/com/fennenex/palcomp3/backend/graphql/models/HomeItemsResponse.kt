/*
 * Gson target for a GraphQL response made of ten optional sections, together with the query text
 * that requests them. Gson fills each property from the JSON key in its annotation. A section the
 * server leaves out or sends as null stays null, so readers must null-check each one. The
 * companion constants are the selection bodies that get joined into one query document, and their
 * field lists decide which properties of the nested models receive values.
 */
package com.fennenex.palcomp3.backend.graphql.models

import com.google.gson.annotations.SerializedName
import com.fennenex.palcomp3.interfaces.ProGuardSafe

class HomeItemsResponse : ProGuardSafe {

    /**
     * The JSON keys differ from the property names here: topDisc fills topAlbums, topMusic fills
     * topSongs and topArtist fills topArtists. Renaming a property is harmless, but editing an
     * annotation string breaks the mapping.
     */
    @SerializedName("topDisc")
    var topAlbums: GraphQLConnection<Album>? = null

    @SerializedName("topMusic")
    var topSongs: GraphQLConnection<Song>? = null

    @SerializedName("topArtist")
    var topArtists: GraphQLConnection<Artist>? = null

    /**
     * Clips reuse Song as the node type. GRAPHQL_CLIP_FIELDS_FOR_HOME selects only musicID,
     * clipTitle, clipPlays and youtubeID, so other Song properties get nothing from that
     * selection.
     */
    @SerializedName("clips")
    var clips: GraphQLConnection<Song>? = null

    @SerializedName("playlists")
    var playlists: GraphQLConnection<Playlist>? = null

    @SerializedName("highlights")
    var highlights: GraphQLConnection<Highlight>? = null

    /**
     * Both highlight sections share the Highlight type, so one selection shape can fill either of
     * them.
     */
    @SerializedName("homeHighlights")
    var homeHighlights: GraphQLConnection<Highlight>? = null

    @SerializedName("verifiedStories")
    var verifiedStories: GraphQLNullableConnection<VerifiedStory>? = null

    @SerializedName("clipHighlight")
    var clipHighlight: ClipHighlight? = null

    @SerializedName("playlistHighlight")
    var playlistHighlight: PlaylistHighlight? = null

    /**
     * Each constant is only the inside of a selection, with no enclosing field name or braces, and
     * the caller must wrap it as name { ... }. A body that contains ...imageFields needs
     * GRAPHQL_FRAGMENTS_FOR_HOME in the same document. GraphQL also rejects a document that
     * defines that fragment without spreading it.
     */
    companion object {

        const val GRAPHQL_PLAYLIST_HIGHLIGHTS_FIELDS_FOR_HOME = """
            playlists {
              playlistID
              title
              coverSquare {
              ...imageFields
              }
              coverRectangular {
              ...imageFields
              }
              genreSlugs
              musics { total }
            }
        """

        const val GRAPHQL_CLIP_HIGHLIGHT_FIELDS_FOR_HOME = """
            title
            subtitle
            clips {
              title
              music {
                musicID
                clipPlays
                clipTitle
                clipDuration
                youtubeID
              }
            }
        """

        /**
         * The inline fragments mean artist is returned only for ArtistStoryGroup nodes, and music
         * and score only for ArtistStory items. Color, color2, storyID and playlistURL come back
         * for every story. Nothing here spreads imageFields.
         */
        const val GRAPHQL_STORIES_FIELDS_FOR_HOME = """
            nodes {
              ... on ArtistStoryGroup {
                artist {
                  artistID
                  name
                  slug
                  thumbnail {
                    url
                  }
                  genre {
                    genreID
                    name
                    slug
                  }
                }
              }
              stories {
                color
                color2
                storyID
                playlistURL
                ... on ArtistStory {
                  music {
                    musicID
                    title
                    slug
                  }
                  score
                }
              }
            }
        """

        /**
         * The four fields match Image's annotation keys url, url2x, url3x and dominant_color, so
         * any Image reached through this spread gets all four.
         */
        const val GRAPHQL_FRAGMENTS_FOR_HOME = """
            fragment imageFields on Image {
              dominant_color
              url
              url2x
              url3x
            }
        """

        const val GRAPHQL_HIGHLIGHTS_FIELDS_FOR_HOME = """
            nodes {
              id
              title
              actionLabel
              thumbnails {
                extraSmall {
                ...imageFields
                }
                medium {
                ...imageFields
                }
              }
              artist {
                artistID
                name
                id
                slug
                genre {
                  genreID
                  name
                }
                highlight {
                  thumbnails {
                    medium {
                    ...imageFields
                    }
                    large {
                    ...imageFields
                    }
                  }
                }
              }
            }
        """

        const val GRAPHQL_PLAYLIST_FIELDS_FOR_HOME = """    
            nodes {
              playlistID
              title
              coverSquare {
              ...imageFields
              }
              coverRectangular {
              ...imageFields
              }
              genreSlugs
            }
        """

        const val GRAPHQL_TOP_SONGS_FIELDS_FOR_HOME = """
            nodes {
              title
              plays
              slug
              mp3File
              plays_weekly
              artist {
                thumbnail {
                ...imageFields
                }
                name
                slug
                genre {
                  name
                  slug
                  genreID
                }
              }
            }
        """

        /**
         * Thumbnail lists the four image fields inline instead of spreading imageFields, but
         * highlight_image still uses the spread and so still needs the fragment.
         */
        const val GRAPHQL_TOP_ARTISTS_FIELDS_FOR_HOME = """
            nodes {
                name
                genre { name }
                slug
                thumbnail { url url2x url3x dominant_color }
                highlight_image { medium { ...imageFields } } 
                week_plays
            }
        """

        const val GRAPHQL_CLIP_FIELDS_FOR_HOME = """
            nodes {
              musicID
              clipTitle
              clipPlays
              youtubeID
            }
        """

        /**
         * The indentation is uneven, yet discID, name, slug and picture still sit inside nodes.
         * GraphQL ignores whitespace, and const raw strings are not trimmed, so the spacing
         * reaches the server as written.
         */
        const val GRAPHQL_TOP_ALBUM_FIELDS_FOR_HOME = """
            nodes {
              year
              
            discID
            name
            slug
            picture { url url2x url3x dominant_color }
            
              artist {
                name
                slug
                thumbnail {
                ...imageFields
                }
              }
            }
        """
    }
}
