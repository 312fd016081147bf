package unnamed

import android.app.Activity

/** What the player screen does with the answer of a player request before it shows the player. */
fun interface ResponseHandler {
    fun handle(activity: Activity)

    companion object {
        /** An answer with nothing to do: the screen goes on to the player. */
        @JvmStatic
        fun handleDefault(activity: Activity) {
        }
    }
}
