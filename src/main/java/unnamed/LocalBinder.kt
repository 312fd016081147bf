package unnamed

import android.os.Binder

/** Binder that gives clients in this process the service itself. */
class LocalBinder<S : Any>(val service: S) : Binder()
