/*
 * Shows an artist's albums as a vertical list. The fragment fetches nothing: newInstance() packs
 * the artist data and the album list into Params, which ParamsManager attaches to the fragment as
 * JSON, and onCreateView() reads them back and feeds the adapter once. A tap on an album starts
 * ArtistAlbumActivity with the artist's and album's details as intent extras. The list is
 * registered with ContentScrollTracker only between onStart() and onStop().
 */
package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistAlbumActivity
import com.fennenex.palcomp3.backend.graphql.models.Album
import com.fennenex.palcomp3.backend.player.PlaylistOrigin
import com.fennenex.palcomp3.frontend.ContentScrollTracker
import com.fennenex.palcomp3.frontend.ParamsManager
import com.fennenex.palcomp3.interfaces.ProGuardSafe
import unnamed.AdapterHeader
import unnamed.ColorUtils
import unnamed.DiscographyAdapter
import unnamed.ItemListener

/**
 * Fragment created to show artist albums list.
 */
class ArtistAlbumsFragment : PalcoBaseFragment(), ItemListener<Album> {

    /**
     * These are filled from Params in onCreateView(); reading them earlier throws, because they
     * are lateinit.
     */
    private lateinit var artistName: String
    private lateinit var artistDns: String
    private lateinit var recyclerView: RecyclerView
    private lateinit var discographyAdapter: DiscographyAdapter
    /**
     * Stays 0 until onCreateView() copies it from Params, then goes unchanged into every album
     * click intent.
     */
    private var artistDominantColor: Int = 0
    private var playlistOrigin: PlaylistOrigin? = null
    private var filterOrigin: String? = null

    /**
     * Carries everything the fragment needs across the ParamsManager JSON round trip. The playlist
     * origin travels as its type string and is rebuilt with PlaylistOrigin.fromType(), and
     * albumsList holds the full album list the screen shows.
     */
    class Params(
        val artistName: String,
        val artistDns: String,
        val artistDominantColor: Int,
        val albumsList: List<Album>,
        val playlistOriginType: String?,
        val filterOrigin: String?
    ) : ProGuardSafe

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_artist_albums, container, false)

        // This relies on newInstance() having attached Params to this fragment, so create the
        // fragment only through newInstance().
        val params = ParamsManager.asJson().getFromFragment(this, Params::class.java)
        artistName = params.artistName
        artistDns = params.artistDns
        artistDominantColor = params.artistDominantColor

        playlistOrigin = PlaylistOrigin.fromType(params.playlistOriginType)
        filterOrigin = params.filterOrigin

        // Throws if the fragment is not attached to an activity when the view is created.
        val context = activity!!

        discographyAdapter = DiscographyAdapter(context, AdapterHeader(R.string.discography, R.string.see_all_m), this)
        // Header and footer are both switched off for this screen.
        discographyAdapter.setHeaderEnabled(false)
        discographyAdapter.setFooterEnabled(false)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        // The RecyclerView's own size does not depend on the number of albums, so RecyclerView can
        // skip re-measuring when the data changes.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = discographyAdapter


        // The albums are set once, straight from Params, with no later reload in this fragment.
        discographyAdapter.setAlbums(params.albumsList)
        discographyAdapter.notifyDataSetChanged()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Paired with detach in onStop(), so the tracker follows the list only while the fragment
        // is started.
        ContentScrollTracker.attach(recyclerView)
    }

    override fun onStop() {
        ContentScrollTracker.detach(recyclerView)
        super.onStop()
    }

    /**
     * These extra keys must match the ones ArtistAlbumActivity reads; both colors go as an Int.
     */
    override fun onItemClick(view: View, position: Int, album: Album, swipeDirection: Int) {
        // The album color is converted from the picture's dominant color string to an Int with
        // ColorUtils. The playlist and filter origins are forwarded unchanged, so the album screen
        // keeps the same context.
        val intent = Intent(activity, ArtistAlbumActivity::class.java)
        intent.putExtra("artist_dns", artistDns)
        intent.putExtra("artist_name", artistName)
        intent.putExtra("artist_color", artistDominantColor)
        intent.putExtra("album_color", ColorUtils.parseColor(album.picture.dominantColor))
        intent.putExtra("album_id", album.id)
        intent.putExtra("album_dns", album.dns)
        intent.putExtra("album_name", album.name)
        intent.putExtra("album_year", album.year)
        intent.putExtra("album_photo_url", album.picture.url)
        intent.putExtra("playlist_origin", playlistOrigin)
        intent.putExtra("filter_origin", filterOrigin)
        startActivity(intent)
    }

    /**
     * This ItemListener callback has no effect on this screen.
     */
    override fun onItemScrolled(position: Int) {
    }

    override fun onItemDismissed(position: Int) {
    }

    companion object {

        /**
         * Holds the simple class name, "ArtistAlbumsFragment".
         */
        val TAG: String = ArtistAlbumsFragment::class.java.simpleName

        /**
         * Creates a new instance of the fragment.
         *
         * @param artistName -- The name of the artist that you want to see info.
         */
        fun newInstance(
            artistName: String,
            artistDns: String,
            artistDominantColor: Int,
            albumsList: List<Album>,
            playlistOrigin: PlaylistOrigin?,
            filterOrigin: String?
        ): ArtistAlbumsFragment {
            // The playlist origin is reduced to its type string, or null when there is no origin,
            // so that it can be stored inside Params.
            val params = Params(
                artistName = artistName,
                artistDns = artistDns,
                artistDominantColor = artistDominantColor,
                albumsList = albumsList,
                playlistOriginType = playlistOrigin?.type,
                filterOrigin = filterOrigin
            )

            val fragment = ArtistAlbumsFragment()
            ParamsManager.asJson().setOnFragment(fragment, params)
            return fragment
        }
    }

}
