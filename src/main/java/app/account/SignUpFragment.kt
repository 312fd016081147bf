/*
 * Runs a sign-up form that collects name, birth date, email, password, country, city and an
 * optional photo, and submits them through SignUpApiRequest. onCreateView binds and themes the
 * views, wires every listener and starts a background country fetch whose result is cached in
 * countries. The country and city pickers open as fragments inside R.id.container and report back
 * through onOptionPicked and onCitySelected. On submit, validateForm copies valid input into
 * userData before the request runs, and the result is handled on the UI thread. fillFromFacebook
 * is another path into the same fields, userData, selectedCountry and cityData.
 */
package app.account

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.SignUpApiRequest
import com.fennenex.loginccid.Backend.API.SignUpApiRequest.OnSignUpListener
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.Backend.CitySearchManager.CitySearchListener
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar

import views.CheckBoxHelper
import views.ViewStateHelper

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import login.AppConfig
import com.fennenex.loginccid.R

import legal.LegalPage

import login.BackgroundFactory
import login.DataOption
import login.FocusTouchListener
import login.LoginManager
import login.LoginManager.LoginListener
import login.PatternRegistry
import login.PatternRegistry.PatternType


import app.account.CitySearchFragment.CitySelectListener
import app.account.OptionsPageFragment.OptionPickListener

class SignUpFragment : ProfileImageFragment(), OptionPickListener,
    CitySelectListener {

    /**
     * Called by CitySearchFragment. The cast assumes the picker only delivers CityData; any other
     * DataOption subtype throws ClassCastException. validateForm later reads cityData to fill
     * userData.cityID.
     */
    override fun onCitySelected(city: DataOption) {
        cityData = city as CityData
        inputCity.text = city.text
    }

    /**
     * Called by OptionsPageFragment. The stored country supplies userData.countryID in
     * validateForm. The city row is shown only when the picked text equals defaultCountry: picking
     * "Brasil" shows it, while any other name hides it, and validateForm then sends a null cityID.
     */
    override fun onOptionPicked(option: DataOption) {
        selectedCountry = option as CountryDataOption
        inputCountry.text = option.text
        if (option.text != defaultCountry)
            cityContainer.visibility = View.GONE
        else
            cityContainer.visibility = View.VISIBLE
    }

    /**
     * The dialog opens on the date held in cal. That is today at first, and after a pick it is the
     * last chosen date, because dateListener writes back into the same Calendar.
     */
    private fun showDatePickerDialog(listener: DatePickerDialog.OnDateSetListener, cal: Calendar, v: View) {
        val datePickerDialog =
            DatePickerDialog(requireContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Setting maxDate to the current time keeps future dates out of the birth-date picker.
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.show()

    }

    /**
     * These views are bound in onCreateView. Reading one before then throws
     * UninitializedPropertyAccessException. FacebookCityListener also writes inputCity and
     * cityData from outside this class.
     */
    lateinit var finalizeButton: CustomLoadButton
    lateinit var topBar: CustomTopBar
    lateinit var legalDescriptionText: TextView
    lateinit var inputName: CustomInputText
    lateinit var inputLastName: CustomInputText
    lateinit var inputEmail: CustomInputText
    lateinit var inputPassword: CustomInputText
    lateinit var inputCheckPassword: CustomInputText
    lateinit var inputDay: CustomInputText
    lateinit var inputCountry: TextView
    lateinit var inputCity: TextView
    lateinit var errorText: TextView
    lateinit var facebookData: View
    lateinit var scrollView: ScrollView
    lateinit var termsCheckBox: CheckBox
    lateinit var photoSelector: View
    lateinit var cityContainer: View

    /**
     * Holds the request payload. It is created fresh on each onCreateView and filled by
     * validateForm, updateDateFields and fillFromFacebook.
     */
    lateinit var userData: SignUpData
    /**
     * Each picker fragment is created once and reused, so reopening a picker shows the same
     * instance. The isAdded checks in the click handlers stop it from being added twice.
     */
    private var countryFragment: OptionsPageFragment = OptionsPageFragment()
    private var selectedCountry: CountryDataOption? = null
    private var cityFragment: CitySearchFragment = CitySearchFragment()
    var cityData: CityData? = null
    /**
     * Wait, in milliseconds, before loadCountryOptions tries again after a failed fetch.
     */
    private val retryDelay: Long = 5000 // ms
    /**
     * Cached country list. It stays null until the first successful fetch. The country picker and
     * findCountryId both depend on it.
     */
    var countries: ArrayList<DataOption>? = null

    /**
     * Matched by exact text against inputCountry and the Facebook country name; the city row only
     * applies to this country. defaultCountryId is paired with it to build selectedCountry before
     * the user picks anything.
     */
    private val defaultCountry: String = "Brasil"
    private val defaultCountryId = 27

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        AppConfig.getInstance().initialize()
        val view = inflater.inflate(R.layout.fragment_sign_up, container, false)

        scrollView = view.findViewById(R.id.data_scroll_view)

        facebookData = view.findViewById(R.id.facebook_data_button)

        inputName = view.findViewById(R.id.name)
        inputLastName = view.findViewById(R.id.last_name)
        inputEmail = view.findViewById(R.id.email)
        inputPassword = view.findViewById(R.id.password)
        inputCheckPassword = view.findViewById(R.id.check_password)
        inputCity = view.findViewById(R.id.city)
        ViewStateHelper.applyStyle(inputCity)
        cityContainer = view.findViewById(R.id.city_selector_container)
        inputCountry = view.findViewById(R.id.country)
        ViewStateHelper.applyStyle(inputCountry)
        errorText = view.findViewById(R.id.error)
        errorText.visibility = View.INVISIBLE

        // progressBar and avatarView are declared in ProfileImageFragment and are assigned here
        // from this layout.
        progressBar = view.findViewById(R.id.user_image_progressbar)
        progressBar?.visibility = View.GONE
        photoSelector = view.findViewById(R.id.userPhoto)
        avatarView = view.findViewById(R.id.user_image)

        termsCheckBox = view.findViewById(R.id.checkbox_terms)
        // Toggling the terms box changes the finalize button's enabled colour and the box's own
        // style. The listener reads finalizeButton, which is bound further down; the box is first
        // changed only after that binding, when it is reset to unchecked.
        termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            finalizeButton.applyEnabledColor(isChecked)
            CheckBoxHelper.applyState(termsCheckBox, isChecked)
        }

        legalDescriptionText = view.findViewById(R.id.terms_text)

        topBar = view.findViewById(R.id.top_bar)
        topBar.setLeftButtonClickListener {
            resetAndClose()
        }
        // The theme must be set by this point, otherwise the non-null assertion throws. The top
        // bar uses topBarColor when it is present and falls back to primaryColor.
        val appTheme = AppConfig.getInstance().theme!!
        if (appTheme.topBarColor != null) {
            topBar.setBarColor(appTheme.topBarColor!!)
        } else {
            topBar.setBarColor(appTheme.primaryColor)
        }

        inputDay = view.findViewById(R.id.day)

        finalizeButton = view.findViewById(R.id.finalize)
        AppConfig.getInstance().initialize()
        loadCountryOptions()


        // Same fallback pattern for the background: backgroundColor when present, otherwise
        // secondaryColor. The result decides text colours through setTextColorOnBackground.
        val backgroundColor = if(appTheme.backgroundColor != null){
            appTheme.backgroundColor!!
        }else{
            appTheme.secondaryColor
        }
        setTextColorOnBackground(backgroundColor)

        userData = SignUpData()


        val borderRadius = resources.getDimensionPixelSize(R.dimen.corner_radius).toFloat()
        val contentHintColor =  appTheme.primaryColor
        val backgroundButtonColor =  appTheme.secondaryColor

        // The finalize button gets a gradient from the theme's primary colour to its secondary
        // colour, using the corner radius from resources.
        finalizeButton.background = BackgroundFactory.createGradient(contentHintColor, backgroundButtonColor, borderRadius)

        // Sets the focus chain for the keyboard's next action: name to last name, and day to email
        // to password to confirmation. Last name and confirmation have no successor here.
        inputName.nextEditTextToSelect = inputLastName
        inputDay.nextEditTextToSelect = inputEmail
        inputEmail.nextEditTextToSelect = inputPassword
        inputPassword.nextEditTextToSelect = inputCheckPassword

        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            appTheme.primaryColor,
            ContextCompat.getColor(requireContext(), R.color.er_commonGrey)
        )
        ColorStateList(states, colors)

        // Calendar months are zero-based, so the listener adds one. For example, picking 5 March
        // 1990 delivers monthOfYear 2, stores month 3 and shows "5 / 3 / 1990 ".
        val cal = Calendar.getInstance()
        val dateListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            updateDateFields(dayOfMonth, monthOfYear + 1, year)
        }

        // TYPE_NULL keeps the soft keyboard closed on these fields, because their values only come
        // from the date dialog and the pickers.
        inputDay.inputType = InputType.TYPE_NULL
        inputCountry.inputType = InputType.TYPE_NULL
        inputCity.inputType = InputType.TYPE_NULL

        // The city picker is added to R.id.container on first use and shown on every tap. The
        // back-stack entry is named with this fragment's tag, so Back returns to the form. The
        // listener is reassigned on each tap.
        inputCity.setOnClickListener {
            cityFragment.listener = this
            val fragmentManager = fragmentManager!!
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            if (!cityFragment.isAdded)
                fragmentTransaction.add(R.id.container, cityFragment)
            fragmentTransaction.show(cityFragment)
            fragmentTransaction.addToBackStack(this.tag)
            fragmentTransaction.commit()
        }

        // With no cached countries, a tap only starts a fetch and opens nothing. The picker
        // appears on a later tap, once the list is cached. The else-if condition is simply the
        // opposite case.
        inputCountry.setOnClickListener {
            if (countries == null || (countries != null && countries!!.size <= 0))
                LoginManager.fetchCountries(object : LoginListener {
                    override fun onRequestResult(responseCode: ApiCode, data: Any?) {
                        if (responseCode == ApiCode.NO_ERROR) {
                            countries = data as ArrayList<DataOption>
                        }
                    }
                })
            else if (countries != null && countries!!.size > 0) {
                countryFragment.items = countries!!
                countryFragment.listener = this
                val fragmentManager = fragmentManager!!
                val fragmentTransaction = fragmentManager.beginTransaction()
                if (!countryFragment.isAdded)
                    fragmentTransaction.add(R.id.container, countryFragment)
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                fragmentTransaction.show(countryFragment)
                fragmentTransaction.addToBackStack(this.tag)
                fragmentTransaction.commit()
            }
        }
        // This default text must equal defaultCountry, because validateForm uses it to decide
        // whether a city is required.
        inputCountry.text = defaultCountry

        inputDay.setOnClickListener {
            showDatePickerDialog(dateListener, cal, it)
        }

        setupLegalText()

        // canSubmit comes from the base class. Because of short-circuit evaluation, validateForm
        // only runs when canSubmit is true, so a disallowed submit marks no fields and only shows
        // the generic invalid-form message. While the request runs, the button animates and the
        // form stops taking clicks.
        finalizeButton.setOnClickListener {
            val submitAllowed = canSubmit()
            if (submitAllowed && validateForm()) {
                finalizeButton.setLoadAnimation(true)
                setFormClickable(false)
                val signUpRequest = SignUpApiRequest(userData, requireActivity(),
                    object : OnSignUpListener {
                        // The callback can arrive after the fragment has been detached. The
                        // isAdded check returns early so that resources and views are not touched
                        // then. The loading state is reset before any branch runs, so it ends for
                        // every outcome.
                        override fun onSignUpResult(userData: UserData, errorType: ApiCode) {
                            if (!isAdded)
                                return

                            activity?.runOnUiThread {
                                finalizeButton.setLoadAnimation(false)
                                setFormClickable(true)
                                when (errorType) {
                                    // Success and IMAGE_NOT_UPLOADED both show a toast and then
                                    // resetAndClose. They differ only in the message.
                                    ApiCode.NO_ERROR -> {
                                        activity?.runOnUiThread {
                                            Toast.makeText(
                                                activity,
                                                resources.getText(R.string.status_signup_ok),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        resetAndClose()
                                    }
                                    // Email errors mark the email field and name errors mark both
                                    // name fields. Every other code only shows the text from
                                    // errorType.resource.
                                    ApiCode.DUPLICATED_EMAIL -> {
                                        errorText.text = resources.getString(errorType.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputEmail.setValidInput(false)
                                    }
                                    ApiCode.IMAGE_NOT_UPLOADED -> {
                                        activity?.runOnUiThread {
                                            Toast.makeText(
                                                activity,
                                                resources.getText(R.string.status_error_image_not_uploaded),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        resetAndClose()
                                    }
                                    ApiCode.INVALID_EMAIL -> {
                                        errorText.text = resources.getString(errorType.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputEmail.setValidInput(false)
                                    }

                                    ApiCode.INVALID_NAME ->
                                    {
                                        errorText.text = resources.getString(errorType.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputName.setValidInput(false)
                                        inputLastName.setValidInput(false)
                                    }
                                    else -> {
                                        errorText.text = resources.getString(errorType.resource)
                                        errorText.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    })
                // run starts the request; all results arrive through onSignUpResult above.
                signUpRequest.run()

            } else if (!submitAllowed && isAdded) {
                errorText.text = resources.getString(R.string.status_error_invalid_form)
                errorText.visibility = View.VISIBLE
            }
        }

        // The form starts with the terms unchecked and the finalize button drawn as disabled.
        termsCheckBox.isChecked = false
        finalizeButton.applyEnabledColor(false)

        // Only a NO_ERROR result is applied, and its data is cast to FacebookUserData before it
        // fills the form.
        facebookData.setOnClickListener {
            LoginManager.requestFacebookUserData(requireActivity(),
                object : LoginListener {
                    override fun onRequestResult(responseCode: ApiCode, data: Any?) {
                        if (responseCode == ApiCode.NO_ERROR)
                            fillFromFacebook(data as FacebookUserData)
                    }
                })
        }

        photoSelector.setOnClickListener {
            pickImage()
        }
        inputPassword.setOnTouchListener(FocusTouchListener())
        inputCheckPassword.setOnTouchListener(FocusTouchListener())

        // Seeds the country with the default name and id, so validateForm can send a countryID
        // even if the picker is never opened.
        selectedCountry = CountryDataOption(defaultCountry, defaultCountryId)

        // The patterns set here are what isInputValid checks in validateForm. Password and
        // confirmation share the PASSWORD pattern. Names and day use DEFAULT.
        inputPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.PASSWORD))
        inputCheckPassword.scrollView = scrollView
        inputCheckPassword.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.PASSWORD))
        inputEmail.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.EMAIL))
        inputName.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.DEFAULT))
        inputLastName.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.DEFAULT))
        inputDay.setPatternRegex(PatternRegistry.getInstance().getPattern(PatternType.DEFAULT))

        // The base class's back button is wired to the image picker as well, the same as the photo
        // selector.
        getBackButton()?.setOnClickListener { pickImage() }


        return view
    }

    fun openLegalPage(): LegalPage? = null


    /**
     * Makes the terms-of-use and privacy-policy phrases inside short_desc clickable. Each span
     * covers the first occurrence of its phrase. If a phrase is missing from short_desc, indexOf
     * returns -1 and setSpan throws, so the strings must stay consistent across translations.
     */
    private fun setupLegalText() {
        val privacyPolicyText = resources.getString(R.string.privacy_policy)
        val termsOfUseText = resources.getString(R.string.terms_of_use)

        val shortDescText = SpannableString(resources.getString((R.string.short_desc)))
        val termsClickableSpanClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@SignUpFragment.openLegalPage()
            }
        }

        val privacyClickableSpanClick = object : ClickableSpan() {

            override fun onClick(textView: View) {
                val appConfig = AppConfig.getInstance()
                val provider = appConfig.provider
                if (provider != null)
                    this@SignUpFragment.openLegalPage()

                this@SignUpFragment.openLegalPage()
            }
        }
        shortDescText.setSpan(
            termsClickableSpanClick,
            shortDescText.indexOf(termsOfUseText),
            shortDescText.indexOf(termsOfUseText) + termsOfUseText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        shortDescText.setSpan(
            privacyClickableSpanClick,
            shortDescText.indexOf(privacyPolicyText),
            shortDescText.indexOf(privacyPolicyText) + privacyPolicyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        legalDescriptionText.text = shortDescText
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        legalDescriptionText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's internal files directory as
     * name.jpg, replacing any file with that name. It returns a file Uri, or null if any exception
     * occurs while writing.
     */
    fun saveBitmapToFile(bitmap: Bitmap, fileNameToSave: String): Uri? {
        val fileName = "${fileNameToSave}.jpg"
        val file = File(requireContext().filesDir, fileName)
        return try {
            val fOut: OutputStream = FileOutputStream(file)
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                fOut
            ) // saves the bitmap as a JPEG at quality 100
            fOut.flush()
            fOut.close()
            Uri.fromFile(file)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The birth date is copied only when day, month and year are all non-empty. toInt throws
     * NumberFormatException on non-numeric parts. Name, last name and email are set in every case.
     */
    fun fillFromFacebook(facebookUserData: FacebookUserData) {

        val dayIsString = facebookUserData.birthDay.length > 0
        if ((dayIsString) && (dayIsString && facebookUserData.birthMonth.length > 0) && (dayIsString
                    && facebookUserData.birthYear.length > 0)
        ) {
            inputDay.setText(
                "${facebookUserData.birthDay}/${facebookUserData.birthMonth}/${facebookUserData.birthYear} ")
            userData.day = facebookUserData.birthDay.toInt()
            userData.month = facebookUserData.birthMonth.toInt()
            userData.year = facebookUserData.birthYear.toInt()
        }

        inputName.setText(facebookUserData.firstName)
        inputLastName.setText(facebookUserData.lastName)
        inputEmail.setText(facebookUserData.email)

        // The country is applied only if it is found in the cached countries. If the list has not
        // loaded yet, findCountryId returns -1 and the current country is left unchanged.
        val countryId = findCountryId(facebookUserData.countryName)

        if (countryId >= 0) {
            inputCountry.text = facebookUserData.countryName
            if (facebookUserData.countryName != defaultCountry)
                cityContainer.visibility = View.GONE
            else
                cityContainer.visibility = View.VISIBLE

            selectedCountry = CountryDataOption(
                facebookUserData.countryName,
                countryId
            )

            // City lookup runs only for the default country. It is asynchronous, and its result
            // reaches FacebookCityListener.
            if (facebookUserData.countryName == defaultCountry) {
                val citySearchManager = CitySearchManager(FacebookCityListener(facebookUserData, this))
                citySearchManager.search(facebookUserData.cityName)
            }
        }

        // The avatar is downloaded, scaled and centre-cropped to 300 by 300, and saved as
        // UserImage.jpg. loadImage then makes it the user image. Each later Facebook fill
        // overwrites the same file.
        if (facebookUserData.avatarURL.length > 0) {
            Glide.with(requireActivity()).asBitmap().load(facebookUserData.avatarURL)
                .override(300, 300).centerCrop().into(object: CustomTarget<Bitmap>(){
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (resource != null)
                        {
                            val image = saveBitmapToFile(resource, "UserImage")
                            if (image != null)
                                loadImage(image)
                        }
                    }
                })
        }
    }

    /**
     * Linear search by display text, where the first match wins. It returns -1 when the list is
     * null, when no name matches, or when the matching item is not a CountryDataOption.
     */
    fun findCountryId(countryName: String?) : Int {
        for (item : DataOption in countries ?: return -1)
            if (item.text == countryName)
                return if (item is CountryDataOption) item.countryID else -1

        return -1
    }

    /**
     * Returns true only when the text is non-null and empty. Null text counts as not empty.
     */
    private fun isInputEmpty(input: CustomInputText): Boolean {
        return input.text?.isEmpty() == true
    }

    /**
     * Expects a 1-based month. After storing the date it moves focus to the email field through
     * focusEditTextWithKeyboard.
     */
    fun updateDateFields(day: Int, month: Int, year: Int)
    {
        userData.day = day
        userData.month = month
        userData.year = year
        inputDay.setText("${day} / ${month} / $year ")
        inputDay.focusEditTextWithKeyboard(inputEmail)
    }

    /**
     * On success the cache is replaced. On failure a new thread waits retryDelay and then calls
     * this method again. The chain repeats until a fetch succeeds or the fragment is no longer
     * added, which the isAdded check stops. For example, three failures give retries after about
     * 5, 10 and 15 seconds.
     */
    fun loadCountryOptions()
    {
        LoginManager.fetchCountries(object : LoginListener {
            override fun onRequestResult(responseCode: ApiCode, data: Any?) {
                if (!isAdded)
                    return

                if (responseCode == ApiCode.NO_ERROR) {
                    countries = data as ArrayList<DataOption>
                } else{
                    // retry after a delay until the countries are loaded
                    Thread(Runnable {
                        Thread.sleep(retryDelay)
                        loadCountryOptions()
                    }).start()
                }
            }
        })
    }

    /**
     * Every section is checked rather than stopping at the first failure, so all bad fields get
     * marked. Each failure overwrites errorText, so the message shown belongs to the last failing
     * section. Values copied into userData by an earlier call stay there even if the same field
     * fails now.
     */
    fun validateForm(): Boolean {
        var validForm = true

        // A zero in any part of the date counts as no date chosen.
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            inputDay.setValidInput(false)
            errorText.text = resources.getString(ApiCode.INVALID_DATE.resource)
            errorText.visibility = View.VISIBLE
            validForm = false
        } else
            inputDay.setValidInput(true)

        // When either name fails, each field is marked valid or invalid only by emptiness, so a
        // non-empty name that fails the pattern keeps a valid look while the error text is shown.
        // When both pass they are joined with a space, so "Ana" and "Silva" become "Ana Silva".
        if (!inputName.isInputValid() || !inputLastName.isInputValid()) {
            inputName.setValidInput(!isInputEmpty(inputName))
            inputLastName.setValidInput(!isInputEmpty(inputLastName))

            errorText.text = resources.getString(ApiCode.INVALID_NAME.resource)
            errorText.visibility = View.VISIBLE
            validForm = false
        }else
            userData.name = "${inputName.text.toString()} ${inputLastName.text}"


        if (!inputEmail.isInputValid()) {
            errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
            errorText.visibility = View.VISIBLE
            inputEmail.setValidInput(false)
            validForm = false
        }else
            userData.email = inputEmail.text.toString()

        // The pattern check comes first, then equality. The password is stored only when both
        // fields pass and match exactly.
        if (!inputPassword.isInputValid() || !inputCheckPassword.isInputValid()) {
            errorText.text = resources.getString(R.string.status_error_invalid_input)
            errorText.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            inputCheckPassword.setValidInput(false)
            validForm = false
        }else {

            if (inputPassword.text.toString() == inputCheckPassword.text.toString()) {
                userData.password = inputPassword.text.toString()
            } else {
                errorText.text =
                    resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
                errorText.visibility = View.VISIBLE
                inputPassword.setValidInput(false)
                inputCheckPassword.setValidInput(false)
                validForm = false
            }
        }

        // A city is required only when the country text is the default and the city row is
        // visible; otherwise cityID is cleared. Non-empty city text with a null cityData leaves
        // cityID as it was.
        if(inputCountry.text.toString() == defaultCountry && inputCity.visibility == View.VISIBLE)
        {
            if(inputCity.text == null || inputCity.text.length == 0)
            {
                ViewStateHelper.setValid(inputCity, false)
                errorText.text = resources.getString(ApiCode.INVALID_CITY.resource)
                errorText.visibility = View.VISIBLE
                validForm = false
            }else
            {
                ViewStateHelper.setValid(inputCity, true)
                if(cityData != null)
                    userData.cityID = cityData!!.id

            }
        }
        else
            userData.cityID = null

        // Country text equal to the placeholder string counts as no country. This branch marks the
        // field but sets no error text.
        if (inputCountry.text == getString(R.string.country_option_default_text))
        {
            ViewStateHelper.setValid(inputCountry, false)
            validForm = false
        }else{
            ViewStateHelper.setValid(inputCountry, true)
            if (selectedCountry != null)
                userData.countryID = selectedCountry!!.countryID
        }

        // The image Uri from the base class is copied only when one exists. Otherwise
        // userData.imageURI keeps its earlier value.
        if(getUserImageUri() != null)
            userData.imageURI = getUserImageUri()

        return validForm
    }

    /**
     * Toggles clicks on the inputs while a request runs. The terms checkbox and the finalize
     * button are not included.
     */
    fun setFormClickable(isClickable: Boolean) {
        inputName.isClickable = isClickable
        inputLastName.isClickable = isClickable
        inputEmail.isClickable = isClickable
        inputPassword.isClickable = isClickable
        inputCheckPassword.isClickable = isClickable
        inputCountry.isClickable = isClickable
        inputDay.isClickable = isClickable
        inputCity.isClickable = isClickable
    }

    /**
     * Handles the asynchronous city search started by fillFromFacebook, and holds the fragment so
     * it can write to it directly. The first result whose name equals the Facebook city name
     * exactly sets the city text and either creates cityData or updates the existing object. An
     * error code, a null list or no match leaves the city unset.
     */
    class FacebookCityListener(
        val facebookUserData: FacebookUserData,
        val fragment: SignUpFragment
    ) : CitySearchListener
    {
        override fun onCitySearchResult(searchResult: ArrayList<CityData>?, errorType: ApiCode) {
            if (errorType == ApiCode.NO_ERROR) {
                if (searchResult != null) {
                    for (city in searchResult) {
                        if (city.name == facebookUserData.cityName) {
                            fragment.inputCity.text = city.let { facebookUserData.cityName }
                            if (fragment.cityData == null)
                                fragment.cityData = CityData(city.id, city.let { facebookUserData.cityName })
                            else
                            {
                                fragment.cityData?.apply {
                                    name = facebookUserData.cityName
                                    id = city.id
                                }
                            }
                            break
                        }
                    }
                }
            }
        }
    }

}
