package com.fennenex.palcomp3.activities

import com.fennenex.palcomp3.AndroidHost
import login.AppConfig
import login.LoginManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment

/** Signs in on the stand-in server with the e-mail login, as the sign-in screen does. */
fun signInAs(email: String, password: String) {
    val app = RuntimeEnvironment.getApplication()
    AppConfig.getInstance().init(app)
    LoginManager.restoreSession(app)
    LoginManager.clearSession()
    AndroidHost.bindAppServices()
    LoginManager.loginWithEmail(email, password, object : LoginManager.LoginListener {
        override fun onRequestResult(code: com.fennenex.loginccid.Backend.API.ApiCode, result: Any?) {}
    })
    assertTrue(waitFor(null) { LoginManager.isLoggedIn() })
}

/** The texts of the views with id [id] in all the rows of [list] (laid out tall enough to show every row). */
fun allTexts(list: android.view.View, id: Int): List<String> {
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(6000, android.view.View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 6000)
    return texts(list, id)
}

/** The row of [list] showing [text] (after [allTexts] laid it out). */
fun rowWithText(list: android.view.ViewGroup, text: String): android.view.View =
    (0 until list.childCount).map { list.getChildAt(it) }.first { row -> anyText(row, text) }

private fun anyText(view: android.view.View, text: String): Boolean = when (view) {
    is android.widget.TextView -> view.text.toString() == text
    is android.view.ViewGroup -> (0 until view.childCount).any { anyText(view.getChildAt(it), text) }
    else -> false
}
