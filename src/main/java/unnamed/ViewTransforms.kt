package unnamed

import android.view.View

/** Moves and fades the views of a parallax header. */
object ViewTransforms {
    @JvmStatic
    fun setTranslationY(view: View?, y: Int) {
        view?.translationY = y.toFloat()
    }

    @JvmStatic
    fun setAlpha(view: View?, alpha: Float) {
        view?.alpha = alpha
    }

    /** Dims the view's background with the alpha (its content keeps its own). */
    @JvmStatic
    fun setDimAlpha(view: View?, alpha: Float) {
        view?.background?.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
    }
}
