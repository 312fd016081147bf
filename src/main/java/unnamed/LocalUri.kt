package unnamed

import android.net.Uri

/** Image model for a file or content URI on the device. */
data class LocalUri(val uri: Uri)
