package unnamed

import com.fennenex.palcomp3.backend.graphql.models.Image
import java.io.Serializable

/**
 * An image passed to the next screen (extra ImageLoader.Extra.CUSTOM_SIZE) with the size it is
 * shown at there.
 */
class CustomSizeImage(val type: ImageSizeType, val image: Image?) : Serializable
