package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.fragments.ArtistSongsFragment

/** The song tabs of an artist: most played, most recent and downloaded, in the artist's colour. */
class ArtistTabsAdapter(private val context: Context, fm: FragmentManager, private val color: Int) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val titles = intArrayOf(R.string.artist_songs_popular, R.string.artist_songs_recent, R.string.artist_songs_downloaded)

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = ArtistSongsFragment.newInstance(position, color)

    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])
}
