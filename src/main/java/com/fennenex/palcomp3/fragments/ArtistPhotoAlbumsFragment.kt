/*
 * Shows an artist's photo albums in a vertical list and opens an album screen when one is tapped.
 * newInstance stores the artist identifier and color in the fragment arguments, and onCreateView
 * reads them before building the adapter, loading indicator and error view. onCreateView then
 * either shows albums already held in ArtistCache or calls loadAlbums, whose GraphQL callback
 * passes the album nodes to showAlbums. The retry button runs loadAlbums again. showAlbums keeps
 * only albums that have photos, puts their total photo count in the action bar subtitle and
 * refreshes the adapter.
 */
package com.fennenex.palcomp3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.ArtistPhotoAlbumActivity
import com.fennenex.palcomp3.backend.graphql.models.ArtistResponse
import com.fennenex.palcomp3.backend.graphql.models.GraphQLResponse
import com.fennenex.palcomp3.backend.graphql.models.PhotoAlbum
import com.fennenex.palcomp3.frontend.ButteryProgressBar
import com.fennenex.palcomp3.frontend.NetworkErrorView
import com.fennenex.palcomp3.backend.graphql.GraphQLService
import com.fennenex.palcomp3.backend.network.NetworkError
import unnamed.ArtistCache
import unnamed.BannerHelper
import unnamed.LoadingIndicator
import unnamed.GraphQLCallback
import unnamed.ListUtils
import unnamed.NetworkErrorViewController
import unnamed.PhotoAlbumAdapter

class ArtistPhotoAlbumsFragment : PalcoBaseFragment() {

    private lateinit var artistDns: String;
    private var artistColor: Int = 0
    private lateinit var recyclerView: RecyclerView;
    private lateinit var photoAlbumAdapter: PhotoAlbumAdapter
    private var loadingController: LoadingIndicator? = null
    /**
     * Reused across loads: showAlbums clears it and refills it with only the albums that contain
     * photos.
     */
    private var photoAlbums: ArrayList<PhotoAlbum> = ArrayList()
    private var errorController: NetworkErrorViewController? = null
    /**
     * Sum of photo counts over the kept albums, recomputed on each showAlbums call.
     */
    private var photoCount: Long = 0

    companion object {

        /**
         * The argument keys written here must match the ones onCreateView reads back.
         */
        fun newInstance(artistDns: String, color: Int): ArtistPhotoAlbumsFragment {
            val fragment = ArtistPhotoAlbumsFragment()
            val bundle = Bundle()
            bundle.putInt("artist_color", color)
            bundle.putString("artist_dns", artistDns)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Relies on recyclerView having been set in onCreateView, which runs before onResume.
        BannerHelper.resume(recyclerView)
    }

    override fun onPause() {
        BannerHelper.pause(recyclerView)
        super.onPause()
    }

    private fun loadAlbums(dns: String) {

        loadingController?.start()

        val callback = object : GraphQLCallback<GraphQLResponse<ArtistResponse>>() {

            override fun onSuccess(response: GraphQLResponse<ArtistResponse>?) {
                // The response can arrive after the fragment is detached, when activity is null
                // and the cast in showAlbums would throw, so it returns without touching any
                // views.
                if (!isAdded) {
                    return
                }
                // If any link in this chain is null, nothing is shown, but the indicator is still
                // stopped.
                response?.data?.artist?.photoAlbums?.nodes?.let { showAlbums(it) }
                loadingController?.stop()
            }

            override fun onError(error: NetworkError, retryCount: Int) {
                if (!isAdded) {
                    return
                }
                errorController?.showError(error)
                loadingController?.stop()
            }
        }
        GraphQLService.fetchPhotoAlbums(dns).enqueue(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Generate fragment view
        val fragmentView = inflater.inflate(R.layout.fragment_artist_photo_albums, container, false)
        val loadingView = fragmentView.findViewById<ButteryProgressBar>(R.id.loading)
        val errorView = fragmentView.findViewById<NetworkErrorView>(R.id.offline_error_view)

        arguments?.let {
            artistDns = it.getString("artist_dns", "")
            artistColor = it.getInt("artist_color")
        }

        // Create adapter
        val itemClickListener: (PhotoAlbum) -> Unit = ::onItemClick
        // activity!! throws if the fragment is not attached; onCreateView runs while it is
        // attached.
        photoAlbumAdapter = PhotoAlbumAdapter(activity!!, Glide.with(this), itemClickListener)

        // Apply adapter to recyclerview
        val linearLayoutManager = LinearLayoutManager(activity)
        val recycler = fragmentView.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.setHasFixedSize(true)
        recycler.layoutManager = linearLayoutManager
        recycler.adapter = photoAlbumAdapter
        recyclerView = recycler
        loadingController = LoadingIndicator(loadingView, null)
        errorController = NetworkErrorViewController(activity!!, errorView)
        if (errorController != null) {
            errorController!!.setRetryListener(object : NetworkErrorViewController.RetryListener {
                override fun onRetry() {
                    loadAlbums(artistDns)
                }
            })
        }

        val cachedAlbums = ArtistCache.getData()
        // Only the first element is type-checked, so the cast below is unchecked for the rest.
        // Clearing the cache means the cached list is used once, and a later view creation fetches
        // from the network.
        if (cachedAlbums is List<*> && ListUtils.firstItem(cachedAlbums) is PhotoAlbum) {
            // In case of returning from artist photo screen
            ArtistCache.clear()
            showAlbums(cachedAlbums as List<PhotoAlbum>)
        } else {
            // Get data from API
            loadAlbums(artistDns)
        }
        return fragmentView
    }

    private fun showAlbums(items: List<PhotoAlbum>) {
        photoAlbums.clear();
        for (item in items) {
            // Example: albums with 3, 0 and 5 photos keep two entries, and photoCount becomes 8.
            val photosCount = item.photos?.nodes?.size ?: 0;
            if (photosCount > 0) {
                photoAlbums.add(item)
            }
        }
        photoCount = 0
        for (album in photoAlbums) {
            val size: Long = album.photos?.nodes?.size?.toLong() ?: 0
            photoCount += size
        }
        // Throws if the host activity is not an AppCompatActivity or is null.
        val activity = activity as AppCompatActivity
        val actionBar = activity.supportActionBar
        // The count selects the plural form and is also the format argument; toInt truncates
        // counts beyond the Int range.
        actionBar?.setSubtitle(
            context?.resources?.getQuantityString(R.plurals.number_of_photos, photoCount.toInt(), photoCount)
        )
        photoAlbumAdapter.setItems(photoAlbums)
        // Redraws the whole list, since setItems replaces all items.
        photoAlbumAdapter.notifyDataSetChanged()
    }

    private fun onItemClick(item: PhotoAlbum) {
        val intent = Intent(activity, ArtistPhotoAlbumActivity::class.java)
        intent.putExtra("artist_dns", artistDns)
        intent.putExtra("artist_color", artistColor)
        intent.putExtra("album_id", item.id)
        intent.putExtra("album_name", item.name)
        // Puts the tapped album in ArtistCache, the holder that onCreateView reads, before
        // starting the album activity with the identifier, color, album id and name as extras.
        ArtistCache.setData(item)
        startActivity(intent)
    }
}
