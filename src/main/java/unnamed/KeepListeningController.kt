package unnamed

/**
 * "Keep listening": whether the player goes on with suggested songs when the queue ends, and
 * whether it is playing such suggestions now. Its listener is told of every change.
 */
class KeepListeningController {

    interface Listener {
        fun onKeepListeningChanged()
    }

    private var listener: Listener? = null

    /** The user's choice: go on with suggestions after the queue. */
    var isEnabled: Boolean = true
        set(value) {
            field = value
            listener?.onKeepListeningChanged()
        }

    /** True while the player plays suggestions added after the queue ended. */
    var isActive: Boolean = false
        set(value) {
            field = value
            listener?.onKeepListeningChanged()
        }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
