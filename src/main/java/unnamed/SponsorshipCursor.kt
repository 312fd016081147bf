package unnamed

import android.database.Cursor
import android.database.MatrixCursor

/** The sponsorship state as the one-row cursor that Provider hands to the sibling apps. */
class SponsorshipCursor(private val sponsorship: PatrocineDatabase.Sponsorship) {
    fun toCursor(): Cursor {
        val cursor = MatrixCursor(arrayOf("is_sponsor", "purchase_tokens"))
        cursor.addRow(arrayOf<Any>(if (sponsorship.isSponsor) 1 else 0, sponsorship.purchaseTokens.joinToString(",")))
        return cursor
    }
}
