package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.fennenex.palcomp3.customviews.ProgressButtonView

/** How far an episode was listened: its playback state, the part heard (0 to 1) and the position in seconds. */
class ProgressData {
    val playbackState = MutableLiveData(ProgressButtonView.PlaybackState.INITIAL)
    val percentage = MutableLiveData(0f)
    var position: Int = 0
}

/** A view that shows an episode's [ProgressData] while its owner lives. */
interface ProgressBindable {
    fun attachProgress(lifecycleOwner: LifecycleOwner, data: ProgressData)
    fun detachProgress()
}
