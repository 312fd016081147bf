/*
 * Shares the stored sponsorship data, read-only, with a fixed set of companion apps through a
 * single content URI. query answers only when the URI equals the one built in onCreate and the
 * caller's package name matches one of three names from string resources; it then returns the
 * database's sponsorship as a cursor. Every other case returns null, and the write methods do
 * nothing.
 */
package com.fennenex.cifraclubpatrocine.Backend

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Binder

import unnamed.PatrocineDatabase
import unnamed.SponsorshipCursor
import com.fennenex.cifraclubpatrocine.R.string as StringIds

class Provider: ContentProvider() {
    private var contentUri: Uri? = null

    override fun onCreate(): Boolean {
        this.contentUri = Uri.parse("content://" + context?.packageName + ".provider/patrocine")
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        if (uri == this.contentUri) {
            val context = this.context
            if (context != null) {
                val packages = arrayOf(
                        context.resources.getString(StringIds.package_cifra_club),
                        context.resources.getString(StringIds.package_tuner),
                        context.resources.getString(StringIds.package_metronome)
                )
                // Resolves the package name of the process making this binder call, which is then
                // checked against the allowed list.
                val call = context.packageManager.getNameForUid(Binder.getCallingUid())
                // Only the listed apps may read the data
                packages.forEach {
                    if (it == call) {
                        val db = PatrocineDatabase.getInstance(context)
                                .getSponsorship()

                        return SponsorshipCursor(db).toCursor()
                    }
                }
            }
        }

        // Reached for an unknown URI, a missing context or a caller that is not listed.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Inserts, deletes and updates are ignored, reporting no URI and zero affected rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
