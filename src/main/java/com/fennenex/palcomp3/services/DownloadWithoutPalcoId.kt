/*
 * An exception with a fixed localized message and no other data.
 */
package com.fennenex.palcomp3.services

class DownloadWithoutPalcoId : Exception() {

    override fun getLocalizedMessage() = "Trying to download a playable without palco Id"

}
