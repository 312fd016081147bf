/*
 * Turns a URL callback into a call to the fragment's openUrl.
 */
package com.fennenex.palcomp3.fragments

class OpenExternalAppFunction(private val fragment: CapaFragment) : (String) -> Unit {
    override fun invoke(url: String) {
        fragment.openUrl(url)
    }
}
