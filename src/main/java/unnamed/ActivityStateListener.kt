package unnamed

import android.content.Intent
import android.os.Bundle

/** Receives the lifecycle calls of the StateAwareActivity it is added to. */
interface ActivityStateListener {
    fun onCreate(savedInstanceState: Bundle?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
