/*
 * Exception without a cause whose localized message is always one fixed text.
 */
package com.fennenex.palcomp3.backend.player.playable

class InvalidPlayableTypeException : Exception() {
    override fun getLocalizedMessage() = "Invalid Playable type"
}
