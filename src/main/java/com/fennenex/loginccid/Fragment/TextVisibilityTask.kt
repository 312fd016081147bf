package com.fennenex.loginccid.Fragment

import android.view.View
import android.widget.TextView

/**
 * Shows or hides a TextView from a posted Runnable.
 */
class TextVisibilityTask(
    // define se é um erro ou não
    private val visible: Boolean,

    // mensagem de erro
    private val text: String?,

    // TextView que irá apresentar o erro
    private val textView: TextView

) : Runnable {

    override fun run() {
        // deixa o erro visível
        if (visible) {
            // altera o texto (caso tenha sido passado algum)
            text?.let { textView.text = it }

            textView.visibility = View.VISIBLE
        } else {
            // esconde o erro
            textView.visibility = View.INVISIBLE
        }
    }
}
