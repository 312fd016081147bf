package unnamed

import androidx.fragment.app.Fragment

/** Base of the app's screens shown as fragments. */
open class BaseFragment : Fragment()
