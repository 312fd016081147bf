/*
 * An exception with a fixed localized message and no other data.
 */
package com.fennenex.palcomp3.models.playable

class InvalidPlayableTypeException : Exception() {

    override fun getLocalizedMessage() = "Invalid Playable type"

}
