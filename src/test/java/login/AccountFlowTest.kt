package login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import java.io.File
import java.io.FileOutputStream
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.account.SignUpFragment
import app.account.PersonalDataFragment
import com.fennenex.loginccid.Activities.LoginCCIDActivity
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The account screens against the stand-in server: sign up, log out, log in, wrong password, change password, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountFlowTest {
    companion object {
        // One server for the class: the login API's client keeps the base URL it was first built with.
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty("palcomp3.api.url", server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /** A test ends when its requests have: an answer arriving later would sign the next test in. */
    @After
    fun finishRequests() {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (login.AccountApi.client.dispatcher.runningCallsCount() == 0) return
            Thread.sleep(20)
        }
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.getInstance().init(app)
        LoginManager.restoreSession(app)
        LoginManager.clearSession()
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

    /** Picks a photo in the gallery and crops it, answering the two screens as they would. */
    private fun pickAvatar(activity: Activity) {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "photo.png")
        FileOutputStream(file).use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(activity, R.id.userPhoto)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        val result = CropImage.ActivityResult(Uri.fromFile(file), Uri.fromFile(file), null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signUp(email: String, withAvatar: Boolean = false, city: String? = null): Activity {
        val activity = open()
        click(activity, R.id.sign_up)
        if (withAvatar) pickAvatar(activity)
        type(activity, R.id.name, "Carla")
        type(activity, R.id.last_name, "Nova")
        type(activity, R.id.email, email)
        type(activity, R.id.password, "segredo1")
        type(activity, R.id.check_password, "segredo1")
        val form = activity.supportFragmentManager.fragments.filterIsInstance<SignUpFragment>().first()
        form.updateDateFields(12, 3, 1995) // what the date picker hands back
        waitFor { form.countries != null }
        if (city == null) {
            click(activity, R.id.country)
            clickOption(activity, "Argentina")
        } else {
            click(activity, R.id.city)
            type(activity, R.id.search_input_text, city.take(4))
            clickOption(activity, city)
        }
        (visible(activity, R.id.checkbox_terms) as CheckBox).isChecked = true
        click(activity, R.id.finalize)
        waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun signUpLogOutAndLogInWithEmail() {
        val signUp = signUp("carla@example.com", withAvatar = true)
        assertEquals(5666, shadowOf(signUp).resultCode)
        assertTrue(LoginManager.isLoggedIn())
        assertEquals("Carla Nova", LoginManager.getCurrentUser()!!.name)
        assertTrue(LoginManager.getCurrentUser()!!.avatarURL.contains("/account/uploads/"))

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
        val error = activity.window.decorView.findAll(R.id.error).first() as TextView
        waitFor { error.text == "Wrong e-mail or password" && error.visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun signInEndsWithAnErrorWhenTheAccountCannotBeRead() {
        var answer: ApiCode? = null
        LoginManager.customListener = object : LoginManager.LoginListener {
            override fun onRequestResult(code: ApiCode, result: Any?) { answer = code }
        }
        // The server granted a token, but the account behind it is no longer there.
        LoginManager.onTokenReceived(ApiCode.NO_ERROR, "token-of-a-deleted-account")
        waitFor { answer != null }
        assertEquals(ApiCode.UNAUTHORIZED, answer)
        assertEquals(null, LoginManager.getAccessToken())
    }

    @Test
    fun changePassword() {
        loginWithEmail("ana@example.com", "senha123").let { login -> waitFor { login.isFinishing } }
        val account = open()
        click(account, R.id.password)
        type(account, R.id.current_password, "senha123")
        type(account, R.id.new_password, "outra456")
        type(account, R.id.check_password, "outra456")
        click(account, R.id.finalize)
        waitFor { ShadowToast.getTextOfLatestToast() == "Password changed" }

        LoginManager.logout()
        loginWithEmail("ana@example.com", "outra456").let { login -> waitFor { login.isFinishing } }
        assertTrue(LoginManager.isLoggedIn())
    }

    @Test
    fun deleteTheAccount() {
        signUp("apagar@example.com", city = "Campinas / SP")
        assertEquals("Campinas", LoginManager.getCurrentUser()!!.cityName)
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

    @Test
    fun changeEmail() {
        loginWithEmail("bruno@example.com", "senha456").let { login -> waitFor { login.isFinishing } }
        val account = open()
        click(account, R.id.email)
        type(account, R.id.new_email, "bruno.novo@example.com")
        type(account, R.id.password, "senha456")
        click(account, R.id.finalize)
        waitFor { ShadowToast.getTextOfLatestToast() == "E-mail changed. Check your inbox to confirm it." }
        assertEquals("bruno.novo@example.com", LoginManager.getCurrentUser()!!.pendingEmail)
    }

    @Test
    fun socialSignInsAnswerCancelled() {
        val failed = "Something went wrong. Please try again."
        val activity = open()
        click(activity, R.id.facebook_button)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        ShadowToast.reset()
        click(activity, R.id.apple_button)
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        ShadowToast.reset()
        click(activity, R.id.google_button)
        // The sign-in screen starts once the silent sign-in has answered.
        var started: ShadowActivity.IntentForResult? = null
        waitFor { shadowOf(activity).nextStartedActivityForResult.also { started = it } != null }
        assertEquals(SignInHubActivity::class.java.name, started!!.intent.component!!.className)
        shadowOf(activity).receiveResult(started!!.intent, Activity.RESULT_CANCELED, Intent())
        waitFor { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(activity.isFinishing)
        assertFalse(LoginManager.isLoggedIn())
    }

    @Test
    fun personalData() {
        sendPersonalData("senha123")
        waitFor { ShadowToast.getTextOfLatestToast() == "Your data was saved" }
        assertEquals("Ana Maria", LoginManager.getCurrentUser()!!.name)
        assertEquals("1990-04-07T00:00:00", LoginManager.getCurrentUser()!!.birth)
    }

    /** Signs in, opens the personal data form, fills it and sends it with [password]. */
    private fun sendPersonalData(password: String): Activity {
        loginWithEmail("ana@example.com", "senha123").let { login -> waitFor { login.isFinishing } }
        val account = open()
        click(account, R.id.personal_data)
        type(account, R.id.name, "Ana Maria")
        val form = account.supportFragmentManager.fragments.filterIsInstance<PersonalDataFragment>().first()
        form.setBirthDate(7, 4, 1990) // what the date picker hands back
        type(account, R.id.password, password)
        click(account, R.id.finalize)
        return account
    }

    @Test
    fun personalDataCanBeCorrectedAfterAnError() {
        val account = sendPersonalData("errada99")
        waitFor { account.window.decorView.findAll(R.id.error).any { it.isShown && !(it as TextView).text.isNullOrEmpty() } }
        // The form is unlocked again, so the user can correct it and send it once more.
        assertTrue(visible(account, R.id.country).isClickable)
        assertTrue(visible(account, R.id.name).isClickable)
    }

    @Test
    fun cancelThePendingEmailOfAnUnverifiedAccount() {
        signUp("clara@example.com")
        // The new account is not verified yet, and an e-mail change waits for confirmation.
        var answered = false
        val change = SignUpData().apply { email = "clara.nova@example.com"; password = "segredo1" }
        AccountApi.getInstance().updateAccount(change, object : AccountApi.AccountApiCallback {
            override fun onResult(code: ApiCode) { answered = true }
        })
        waitFor { answered }
        val account = open()
        click(account, R.id.cancel_email_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "E-mail change cancelled" }
        val title = visible(account, R.id.verify_email_title) as TextView
        waitFor { title.text == "Confirm your e-mail: we sent a link to clara@example.com" }
        assertEquals(View.GONE, account.window.decorView.findAll(R.id.cancel_email_button).first().visibility)
    }

    @Test
    fun forgotPassword() {
        val activity = open()
        click(activity, R.id.recover_password)
        type(activity, R.id.email, "ana@example.com")
        click(activity, R.id.finalize)
        waitFor { ShadowToast.getTextOfLatestToast() == "We sent you an e-mail to reset your password" }
    }
}
