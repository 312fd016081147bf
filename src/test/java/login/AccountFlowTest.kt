package login

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.account.SignUpFragment
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The account screens against the stand-in server: sign up, log out, log in, wrong password, change password, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountFlowTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty("palcomp3.api.url", server.url())
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppConfig.getInstance().init(app)
        LoginManager.restoreSession(app)
        LoginManager.clearSession()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun open() = Robolectric.buildActivity(LoginCCIDActivity::class.java).setup().get()

    private fun visible(activity: Activity, id: Int): View =
        activity.window.decorView.findAll(id).first { it.isShown }

    private fun View.findAll(id: Int): List<View> {
        val found = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == id) found.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(this)
        return found
    }

    private fun type(activity: Activity, id: Int, text: String) = (visible(activity, id) as TextView).setText(text)

    private fun click(activity: Activity, id: Int) {
        visible(activity, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickOption(activity: Activity, text: String) {
        lateinit var row: View
        waitFor {
            val list = activity.window.decorView.findAll(R.id.option_text).filter { it.isShown }
            list.firstOrNull { (it as TextView).text == text }?.let { row = it.parent as View } != null
        }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loginWithEmail(email: String, password: String): Activity {
        val activity = open()
        type(activity, R.id.email, email)
        type(activity, R.id.password, password)
        click(activity, R.id.login_button)
        return activity
    }

    private fun signUp(email: String): Activity {
        val activity = open()
        click(activity, R.id.sign_up)
        type(activity, R.id.name, "Carla")
        type(activity, R.id.last_name, "Nova")
        type(activity, R.id.email, email)
        type(activity, R.id.password, "segredo1")
        type(activity, R.id.check_password, "segredo1")
        val form = (activity as LoginCCIDActivity).supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().first()
        form.updateDateFields(12, 3, 1995) // what the date picker hands back
        waitFor { form.countries != null }
        click(activity, R.id.country)
        clickOption(activity, "Argentina")
        (visible(activity, R.id.checkbox_terms) as CheckBox).isChecked = true
        click(activity, R.id.finalize)
        waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun signUpLogOutAndLogInWithEmail() {
        val signUp = signUp("carla@example.com")
        assertEquals(5666, shadowOf(signUp).resultCode)
        assertTrue(LoginManager.isLoggedIn())
        assertEquals("Carla Nova", LoginManager.getCurrentUser()!!.name)

        LoginManager.logout()
        assertFalse(LoginManager.isLoggedIn())
        assertFalse(AppConfig.getInstance().isLoggedIn)

        val login = loginWithEmail("carla@example.com", "segredo1")
        waitFor { login.isFinishing }
        assertEquals(5666, shadowOf(login).resultCode)
        assertEquals("carla@example.com", LoginManager.getCurrentUser()!!.email)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val activity = loginWithEmail("ana@example.com", "errada99")
        val error = visible(activity, R.id.login_button).rootView.findAll(R.id.error).first { it.isShown } as TextView
        waitFor { error.text == "Wrong e-mail or password" && error.visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun changePassword() {
        waitFor { loginWithEmail("ana@example.com", "senha123").isFinishing }
        val account = open()
        click(account, R.id.password)
        type(account, R.id.current_password, "senha123")
        type(account, R.id.new_password, "outra456")
        type(account, R.id.check_password, "outra456")
        click(account, R.id.finalize)
        waitFor { ShadowToast.getTextOfLatestToast() == "Password changed" }

        LoginManager.logout()
        waitFor { loginWithEmail("ana@example.com", "outra456").isFinishing }
        assertTrue(LoginManager.isLoggedIn())
    }

    @Test
    fun deleteTheAccount() {
        signUp("apagar@example.com")
        val account = open()
        click(account, R.id.delete)
        type(account, R.id.password, "segredo1")
        click(account, R.id.delete_button)
        waitFor { account.isFinishing }
        assertFalse(LoginManager.isLoggedIn())
        assertEquals(5777, shadowOf(account).resultCode)

        val again = loginWithEmail("apagar@example.com", "segredo1")
        waitFor { !(again.window.decorView.findAll(R.id.error).first() as TextView).text.isNullOrEmpty() }
        assertFalse(LoginManager.isLoggedIn())
    }
}
