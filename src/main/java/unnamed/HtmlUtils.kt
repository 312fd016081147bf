package unnamed

import android.text.Html
import android.text.Spanned

/** Text of an HTML fragment. */
object HtmlUtils {
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    fun format(html: String?, context: android.content.Context): Spanned = fromHtml(html)
}
