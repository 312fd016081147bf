/*
 * Builds and drives the sign-up form: onCreateView inflates the layout, binds every input, applies
 * theme colors and wires the listeners that open the date, country and city pickers and the
 * Facebook prefill. Country options load in the background through UserSession and are cached in
 * countries, which both the country picker and fillFromFacebook read. The picker fragments report
 * back through onCountrySelected and onCitySelected, which store the choice in selectedCountry and
 * cityData. On finalize, validateForm copies the checked values into the shared userData, and
 * SignUpApiRequest sends it. The result is then shown as field errors or ends with a return to the
 * previous screen.
 */
package com.fennenex.loginccid.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import com.fennenex.loginccid.R
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.API.SignUpApiRequest
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CitySearchManager
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.DataOption
import com.fennenex.loginccid.Backend.FacebookUserData
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar

import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.Date

import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.CitySearchError
import unnamed.DrawableFactory
import unnamed.EditTextTouchListener
import unnamed.Gender
import unnamed.ImageAnimation
import unnamed.ImageLoader2
import unnamed.RegexRegistry
import unnamed.ResourceTarget
import unnamed.UserSession
import unnamed.ViewUtils

/**
 * Serves as the listener for the country and city pickers it opens, so their selections flow back
 * into this form's state. selectedUri, imagePreview, coverView, loadingBar and the permission
 * requests are not declared here and are inherited.
 */
class SignUpFragment : ImagePickerBaseFragment(),
        CountryFragment.CountryListener,
        CityFragment.OnCitySelectedListener {


    lateinit private var topBar: CustomTopBar
    lateinit private var scrollView: ScrollView
    lateinit private var facebookData: View
    lateinit var inputName: CustomInputText
    lateinit var inputLastName: CustomInputText
    lateinit var inputEmail: CustomInputText
    lateinit private var inputPassword: CustomInputText
    lateinit private var inputCheckPassword: CustomInputText
    lateinit private var inputDay: CustomInputText
    lateinit private var inputCountry: TextView
    lateinit var errorText: TextView
    lateinit var finalizeButton: CustomLoadButton

    lateinit var maleRadioButton: AppCompatRadioButton
    lateinit var femaleRadioButton: AppCompatRadioButton
    /**
     * These are the gender strings compared with the Facebook profile.
     * Gender.MALE.name.toLowerCase() yields the same "male" text that the radio listeners store.
     */
    private val maleValue = "male"
    private val femaleValue ="female"
    /**
     * Each picker is a single instance reused across clicks, so it is added to the container once
     * and afterwards only shown or hidden.
     */
    var countryFragment = CountryFragment()
    var cityFragment = CityFragment()
    /**
     * The form starts on this country, and it is the only country for which the city row is shown
     * and validated. It pairs with defaultCountryId to build the preselected option at the end of
     * onCreateView.
     */
    private val defaultCountry = "Brasil"
    private val defaultCountryId = 27
    /**
     * Null only until onCreateView sets the default option. After that it is replaced by picker
     * selections or updated in place by fillFromFacebook.
     */
    private var selectedCountry : CountryDataOption? = null
    /**
     * Set by the city picker or by the Facebook city lookup. validateForm reads its id only when
     * the city row applies.
     */
    var cityData: CityData? = null
    /**
     * Milliseconds that loadCountries waits before retrying a failed fetch.
     */
    private val delay : Long = 5000
    /**
     * Accumulates the request payload. It is created in onCreateView, written by the date picker,
     * the radio buttons, the Facebook fill and validateForm, then handed to SignUpApiRequest.
     */
    lateinit var userData: SignUpData
    /**
     * Null until a fetch succeeds. While it is null or empty, tapping the country field starts a
     * new fetch instead of opening the picker.
     */
    var countries: ArrayList<DataOption>? = null

    lateinit var inputCity: TextView
    private lateinit var cityContainer: View

    private lateinit var photoSelector: View

    /**
     * Returns -1 when the list has not loaded yet, when no option has exactly this text, or when
     * the match is not a CountryDataOption. fillFromFacebook treats any negative id as not found.
     */
    private fun findCountryId(name: String): Int {
        countries?.find { it.text == name }?.let {
            if (it is CountryDataOption) {
                return it.countryID
            }
        }
        return -1
    }

    /**
     * A null text makes the comparison null == 0, so it counts as not empty. Only a zero-length
     * text returns true.
     */
    private fun isEmpty(editText: CustomInputText): Boolean {
        return editText.text?.length == 0
    }

    /**
     * month arrives already one-based. For example, 7 March 1990 writes "7 / 3 / 1990 ", and focus
     * then moves on to the email field.
     */
    private fun setBirthDate(day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year
        inputDay.setText("$day / $month / $year ")
        inputDay.showKeyboardInput(this.inputEmail)
    }

    /**
     * Locks or unlocks the form inputs while a sign-up request is in flight. The finalize button
     * is not in this list.
     */
    fun setInputsClickable(value: Boolean) {
        inputName.setClickable(value)
        inputCity.setClickable(value)
        inputDay.setClickable(value)
        inputEmail.setClickable(value)
        inputPassword.setClickable(value)
        inputCheckPassword.setClickable(value)
        inputCountry.setClickable(value)
        inputLastName.setClickable(value)
        maleRadioButton.setClickable(value)
        femaleRadioButton.setClickable(value)

    }

    /**
     * Runs every check in turn without stopping at the first failure, so each bad field gets
     * marked. errorText keeps the message of the last failing check: a bad email plus mismatched
     * passwords shows the mismatch message. A value is copied into userData only when its check
     * passes, so a failing field leaves whatever userData held before.
     */
    private fun validateForm(): Boolean {
        var valid = true
        // A zero in any part means no date has come from the dialog or from Facebook.
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            inputDay.setValidInput(false)
            errorText.text = resources.getString(ApiCode.INVALID_DATE.resource)
            errorText.visibility = View.VISIBLE
            valid = false
        } else {
            inputDay.setValidInput(true)
        }
        if (!inputName.isValidText() || !inputLastName.isValidText()) {
            // Only empty fields are flagged here. A non-empty name that fails its pattern is not
            // marked, although the name error text still shows.
            inputName.setValidInput(!isEmpty(inputName))
            inputLastName.setValidInput(!isEmpty(inputLastName))
            errorText.text = resources.getString(ApiCode.INVALID_NAME.resource)
            errorText.visibility = View.VISIBLE
            valid = false
        } else {
            // First and last names are joined with one space, so "Ana" and "Silva" become "Ana
            // Silva".
            userData.name = inputName.text.toString() + " " + inputLastName.text.toString()
        }
        if (!inputEmail.isValidText()) {
            errorText.text = resources.getString(ApiCode.INVALID_EMAIL.resource)
            errorText.visibility = View.VISIBLE
            inputEmail.setValidInput(false)
            valid = false
        } else {
            userData.email = inputEmail.text.toString()
        }
        // Format is checked before equality, so two identical passwords that break the pattern get
        // the format message, not the mismatch one.
        if (!inputPassword.isValidText() || !inputCheckPassword.isValidText()) {
            errorText.text = resources.getString(R.string.invalid_password_format)
            errorText.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            inputCheckPassword.setValidInput(false)
            valid = false
        } else if (inputPassword.text.toString() != inputCheckPassword.text.toString()) {
            errorText.text = resources.getString(ApiCode.INVALID_PASSWORD_CONFIRMATION.resource)
            errorText.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            inputCheckPassword.setValidInput(false)
            valid = false
        } else {
            userData.password = inputPassword.text.toString()
        }

        // The city applies only when the country text is the default and the row is visible. In
        // every other case any earlier cityID is cleared.
        if(inputCountry.text.toString() == defaultCountry && inputCity.visibility == View.VISIBLE) {
            if(inputCity.text.isNullOrEmpty()) {
                ViewUtils.setActive(inputCity, false)
                errorText.text = resources.getString(ApiCode.INVALID_CITY.resource)
                errorText.visibility = View.VISIBLE
                valid = false
            } else {
                ViewUtils.setActive(inputCity, true)
                // If the text is present but cityData is null, cityID keeps its previous value.
                cityData?.let {
                    userData.cityID = it.id
                }
            }
        } else {
            userData.cityID = null
        }

        // Compares the text with the placeholder string. This branch only marks the field and sets
        // no errorText message.
        if (inputCountry.text == getString(R.string.country)) {
            ViewUtils.setActive(inputCountry, false)
            valid = false
        } else {
            ViewUtils.setActive(inputCountry, true)
            selectedCountry?.let {
                userData.countryID = it.countryID
            }
        }
        selectedUri?.let {
            userData.imageURI = it
        }

        // The cover fields are copied only while the inherited saveSucceeded flag is true.
        if (saveSucceeded) {
            userData.coverPath = coverFileName
            userData.coverPosition = coverPosition
        }
        return valid
    }

    /**
     * Fetches the country list: on success it caches the list, and on failure it sleeps for delay
     * on a new thread and calls itself again. A result that arrives after the fragment is detached
     * is dropped, which also ends the retry chain.
     */
    fun loadCountries() {

        val listener = object : UserSession.RequestResultListener {

            override fun onRequestResult(code: ApiCode, value: Any?) {
                if (this@SignUpFragment.isAdded) {
                    if (code === ApiCode.NO_ERROR) {
                        // Unchecked cast: whenever the code is NO_ERROR, the value is assumed to
                        // be the option list.
                        countries = value as ArrayList<DataOption>
                    } else {
                        // Retry after a delay
                        val r = Runnable {
                            Thread.sleep(delay)
                            loadCountries()
                        }
                        Thread(r).start()
                    }
                }
            }
        }

        UserSession.instance.fetchCountries(listener)


    }

    /**
     * Precondition: the picker passes a CountryDataOption, otherwise the cast throws. Choosing the
     * default country reveals the city row; any other country hides it, and validateForm then
     * clears cityID.
     */
    override fun onCountrySelected(data: DataOption) {
        selectedCountry = data as CountryDataOption
        inputCountry.text = data.text
        if(data.text != defaultCountry) {
            cityContainer.visibility = View.GONE
        } else {
            cityContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Binds the views and wires all listeners. userData is created before any listener can fire.
     * The country text and selectedCountry are both set to the default, so validateForm sees a
     * chosen country even if the picker is never opened.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.signup, container, false)
        scrollView = view.findViewById(R.id.data_scroll_view)
        facebookData = view.findViewById(R.id.facebook_data_button)
        inputName = view.findViewById(R.id.name)
        inputLastName = view.findViewById(R.id.last_name)
        inputEmail = view.findViewById(R.id.email)
        inputPassword = view.findViewById(R.id.password)
        inputCheckPassword = view.findViewById(R.id.check_password)
        inputCity = view.findViewById(R.id.city)
        ViewUtils.setup(inputCity)
        cityContainer = view.findViewById(R.id.city_selector_container)
        inputCountry = view.findViewById(R.id.country)
        ViewUtils.setup(inputCountry)
        errorText = view.findViewById(R.id.error)
        // INVISIBLE rather than GONE keeps the error line's space in the layout, so showing a
        // message does not shift the form.
        errorText.visibility = View.INVISIBLE
        loadingBar = view.findViewById(R.id.load)
        loadingBar?.visibility = View.GONE
        photoSelector = view.findViewById(R.id.userPhoto)
        imagePreview = view.findViewById(R.id.userImageView)
        coverText = view.findViewById(R.id.cover_text)
        coverView = view.findViewById(R.id.cover_container)
        topBar = view.findViewById(R.id.top_bar)
        topBar.setLeftButtonClickListener(Runnable { popFragmentOrFinish() })

        // A configured override color takes priority over the theme's primary color. The status
        // bar below follows the same rule with the secondary color.
        if(AppConfigs.get().theme!!.primaryColorOverride != null) {
            topBar.setBarColor(AppConfigs.get().theme!!.primaryColorOverride!!)
        } else {
            topBar.setBarColor(AppConfigs.get().theme!!.primaryColor)
        }

        inputDay = view.findViewById(R.id.day)

        maleRadioButton = view.findViewById(R.id.man)
        femaleRadioButton = view.findViewById(R.id.woman)

        finalizeButton = view.findViewById(R.id.finalize)
        AppConfigHolder.instance.initialize()

        // Started once per view creation, so the list may still be loading when the user first
        // taps the country field.
        loadCountries()
        if(AppConfigs.get().theme!!.secondaryColorOverride != null) {
            setStatusBarColor(AppConfigs.get().theme!!.secondaryColorOverride!!)
        } else {
            setStatusBarColor(AppConfigs.get().theme!!.secondaryColor)
        }

        userData = SignUpData()

        //Rounded button
        val finalizeBtnRadius = resources.getDimensionPixelSize(R.dimen.ccid_rounded_button_radius)
        // The finalize background uses the theme's base colors, not the override colors used for
        // the bars.
        val drawable = DrawableFactory.instance.createBackground(AppConfigs.get().theme!!.primaryColor, AppConfigs.get().theme!!.secondaryColor, finalizeBtnRadius.toFloat())
        finalizeButton.background = drawable

        //Set flux to the inputs
        inputName.setNextEditTextToSelect(inputLastName)
        // Day hands focus to email, the same move that setBirthDate makes after a date is picked.
        inputDay.setNextEditTextToSelect(inputEmail)
        inputEmail.setNextEditTextToSelect(inputPassword)
        inputPassword.setNextEditTextToSelect(inputCheckPassword)

        // Change Radio buttons color
        val colorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                        AppConfigs.get().theme!!.primaryColor,
                        ContextCompat.getColor(context!!, R.color.ccid_edit_text_unselected)
                )
        )

        // Checked radios take the theme's primary color, and unchecked ones take the unselected
        // edit-text color.
        maleRadioButton.setSupportButtonTintList(colorStateList)
        femaleRadioButton.setSupportButtonTintList(colorStateList)

        //Listener RadioButtons
        femaleRadioButton.setChecked(true)
        // The two buttons are kept exclusive by hand. A click on male acts only while female is
        // checked: it unchecks female and records "male". Clicking the button that is already
        // checked changes nothing.
        maleRadioButton.setOnClickListener(object :  View.OnClickListener{
            override fun onClick(v: View) {
                if (femaleRadioButton.isChecked) {
                    maleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                    femaleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                    userData.gender = Gender.MALE.name.toLowerCase()
                    femaleRadioButton.setChecked(false)
                }
            }
        })
        femaleRadioButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (maleRadioButton.isChecked) {
                    maleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                    femaleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                    userData.gender = Gender.FEMALE.name.toLowerCase()
                    maleRadioButton.setChecked(false)
                }
            }
        })
        // Matches the initial female check above, so userData is consistent before any click.
        userData.gender = Gender.FEMALE.name.toLowerCase()

        //Define Day Calendar
        val myCalendar = Calendar.getInstance()
        // DatePickerDialog reports a zero-based month, so March arrives as 2 and is stored as 3.
        // myCalendar keeps the pick, so the dialog reopens on it.
        val date = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            setBirthDate(dayOfMonth, month + 1, year)
        }

        // TYPE_NULL keeps the soft keyboard off these fields, so their values come from the
        // pickers.
        inputDay.inputType = InputType.TYPE_NULL
        inputCountry.inputType = InputType.TYPE_NULL
        inputCity.inputType = InputType.TYPE_NULL

        // Registers this fragment as the city listener on each tap, adds the city picker to
        // R.id.container on first use, and shows it over the current fragment.
        inputCity.setOnClickListener {
            cityFragment.setOnCitySelectedListener(this)

            fragmentManager!!.beginTransaction()
                    // Fragment open transition
                    .setTransition(4097)
                    .apply {
                        if(!cityFragment.isAdded) {
                            add(R.id.container, cityFragment)
                        }
                    }

                    .show(cityFragment)
                    .hide(currentFragment)
                    .commit()
        }


        // Opens the picker only when a non-empty list is cached. Otherwise it starts a fresh fetch
        // that only fills countries, so the user must tap again once the list arrives. Unlike
        // loadCountries, this fetch neither retries nor checks isAdded.
        inputCountry.setOnClickListener { view ->
            countries?.let {
                if(it.size > 0) {
                    countryFragment.setCountries(it)
                    countryFragment.setListener(this@SignUpFragment)
                    fragmentManager!!.beginTransaction()
                            .apply {
                                if (!countryFragment.isAdded) {
                                    add(R.id.container, countryFragment)
                                }
                            }
                            // Fragment open transition
                            .setTransition(4097)
                            .show(countryFragment)
                            .hide(currentFragment)
                            .commit()
                    return@setOnClickListener
                }
            }
            val listener = object : UserSession.RequestResultListener {

                override fun onRequestResult(code: ApiCode, value: Any?) {
                    if (code === ApiCode.NO_ERROR) {
                        countries = value as ArrayList<DataOption>
                    }
                }
            }
            UserSession.instance.fetchCountries(listener)
        }

        // validateForm compares this text with defaultCountry to decide whether a city is
        // required.
        inputCountry.text = defaultCountry
        inputDay.setOnClickListener(View.OnClickListener { view ->
            val dialog = DatePickerDialog(requireContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                    date,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
            )

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


            // Caps the picker at the current moment, so a future birth date cannot be chosen.
            dialog.datePicker.maxDate = Date().time
            dialog.show()
        })


        // validateForm runs only when isActivityReady returns true, so while offline no field is
        // marked and only the offline message appears. A valid form locks the inputs and starts
        // the request.
        finalizeButton.setOnClickListener { view ->
            val isReady = isActivityReady()
            if (isReady && validateForm()) {
                finalizeButton.setLoadAnimation(true)
                setInputsClickable(false)

                var listener: SignUpApiRequest.OnSignUpListener = object : SignUpApiRequest.OnSignUpListener {

                    // The callback can arrive after the fragment is gone, hence the isAdded check.
                    // Inputs are unlocked for every result. Success and IMAGE_NOT_UPLOADED both
                    // leave the screen with a toast, the named field errors mark their inputs, and
                    // any other code only shows its message.
                    override fun onSignUpResult(userData: UserData, error: ApiCode) {
                        if (this@SignUpFragment.isAdded) {
                            finalizeButton.setLoadAnimation(false)
                            setInputsClickable(true)
                            activity?.runOnUiThread(Runnable {
                                when (error) {
                                    ApiCode.NO_ERROR -> {
                                        activity?.runOnUiThread { Toast.makeText(activity, resources.getText(R.string.signup_sucess), Toast.LENGTH_SHORT).show() }
                                        popFragmentOrFinish()
                                    }
                                    ApiCode.IMAGE_NOT_UPLOADED -> {
                                        activity?.runOnUiThread { Toast.makeText(activity, resources.getText(R.string.signup_sucess_without_image), Toast.LENGTH_SHORT).show() }
                                        popFragmentOrFinish()
                                    }
                                    ApiCode.DUPLICATED_EMAIL -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputEmail.setValidInput(false)
                                    }
                                    ApiCode.INVALID_NAME -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputName.setValidInput(false)
                                        inputLastName.setValidInput(false)
                                    }
                                    ApiCode.INVALID_EMAIL -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                        inputEmail.setValidInput(false)
                                    }
                                    else -> {
                                        errorText.text = resources.getString(error.resource)
                                        errorText.visibility = View.VISIBLE
                                    }
                                }
                            })
                        }
                    }
                }

                // The request receives the same userData object that validateForm just filled.
                SignUpApiRequest(userData, activity!!, listener).run()
            } else if(!isReady) {
                if(this@SignUpFragment.isAdded) {
                    errorText.text = resources.getString(R.string.offline_message)
                    errorText.visibility = View.VISIBLE
                }
            }
        }

        // Prefills the form from Facebook. A result other than NO_ERROR leaves the form unchanged.
        facebookData.setOnClickListener {view ->
            UserSession.instance.loginWithFacebook(activity!!, object : UserSession.RequestResultListener {
                override fun onRequestResult(code: ApiCode, value: Any?) {
                    if (code === ApiCode.NO_ERROR) {
                        fillFromFacebook(value as FacebookUserData)
                    }
                }
            })
        }


        // The photo frame and the preview image both start the profile-picture flow, and the cover
        // container starts the cover flow.
        photoSelector.setOnClickListener{
            requestProfilePermissions()
        }
        inputPassword.setOnTouchListener(EditTextTouchListener())

        inputCheckPassword.setOnTouchListener(EditTextTouchListener())

        // Preselects the default country object, so the default id reaches userData even if the
        // picker is never used. fillFromFacebook updates this same object in place.
        selectedCountry = CountryDataOption(defaultCountry, defaultCountryId)
        // Both password fields use the same pattern, so validateForm's format check applies
        // equally to each.
        inputPassword.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.PASSWORD))
        inputCheckPassword.setScrollView(scrollView)
        inputCheckPassword.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.PASSWORD))

        inputEmail.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.EMAIL))
        inputName.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.DEFAULT))
        inputLastName.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.DEFAULT))
        inputDay.setPatternRegex(RegexRegistry.instance.get(RegexRegistry.PatternType.DEFAULT))

        imagePreview?.setOnClickListener { view: View ->
            requestProfilePermissions()
        }

        coverView?.setOnClickListener { view: View ->
            requestCoverPermissions()
        }
        return view
    }

    /**
     * Precondition: the city picker passes a CityData, otherwise the cast throws. Only the label
     * and cityData change here; validateForm copies the id later.
     */
    override fun onCitySelected(data: DataOption) {
        cityData = data as CityData
        inputCity.text = data.text
    }

    /**
     * Copies profile fields into the inputs and userData. The birth date is taken only when day,
     * month and year are all non-empty, and each must parse as an integer. For example, "7", "3"
     * and "1990" give the text "7/3/1990 " and day 7, month 3, year 1990.
     */
    fun fillFromFacebook(facebookUserData: FacebookUserData) {
        if (facebookUserData.birthDay.length > 0 && facebookUserData.birthMonth.length > 0 && facebookUserData.birthYear.length > 0) {
            inputDay.setText(facebookUserData.birthDay + "/" + facebookUserData.birthMonth + "/" + facebookUserData.birthYear + " ")
            userData.day = Integer.parseInt(facebookUserData.birthDay)
            userData.month = Integer.parseInt(facebookUserData.birthMonth)
            userData.year = Integer.parseInt(facebookUserData.birthYear)
        }
        // Names and email go into the inputs only. validateForm copies them into userData after
        // checking them.
        inputName.setText(facebookUserData.firstName)
        inputLastName.setText(facebookUserData.lastName)
        inputEmail.setText(facebookUserData.email)
        // The country is applied only if it appears in the loaded list, so until loadCountries
        // succeeds the country stays as it was.
        findCountryId(facebookUserData.countryName).let { id ->
            if (id >= 0) {
                inputCountry.text = facebookUserData.countryName
                if(selectedCountry == null) {
                    selectedCountry = CountryDataOption(facebookUserData.countryName, id)
                } else {
                    // Mutates the existing option rather than replacing it: either the default
                    // option from onCreateView or the last picker selection.
                    selectedCountry?.let {
                        it.countryID = id
                        it.name = facebookUserData.countryName
                    }
                }

                // The city is looked up only for the default country, in line with the rule that
                // the city row applies to it alone.
                if(facebookUserData.countryName == defaultCountry) {
                    val listener = object : CitySearchManager.CitySearchListener {
                        override fun onCitySearchResult(citiesData: ArrayList<CityData>?, error: CitySearchError) {
                            if(error == CitySearchError.NO_ERROR) {
                                citiesData?.let { list ->
                                    for (data in list) {
                                        // Takes the first result whose name matches exactly and
                                        // returns from the callback. With no exact match, the city
                                        // stays unset.
                                        if (data.name == facebookUserData.cityName) {
                                            inputCity.text = facebookUserData.cityName
                                            if(cityData == null) {
                                                cityData = CityData(data.id, facebookUserData.cityName)
                                            } else {
                                                cityData?.let {
                                                    it.name = facebookUserData.cityName
                                                    it.id = data.id
                                                }
                                            }
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }

                    CitySearchManager(listener).search(facebookUserData.cityName)
                }

            }
        }

        // Only the exact strings "male" and "female" change the radios; any other value leaves
        // them as they are.
        if (facebookUserData.gender == maleValue) {
            maleRadioButton.isChecked = true
            femaleRadioButton.isChecked = false
        } else if (facebookUserData.gender == femaleValue) {
            femaleRadioButton.isChecked = true
            maleRadioButton.isChecked = false
        }
        // The avatar is fetched as a 300 by 300 center-cropped bitmap, saved as UserImage.jpg and
        // then passed to handleCropResult.
        if (facebookUserData.avatarURL.length > 0) {

            with(ImageLoader2.with(activity)
                    .load(facebookUserData.avatarURL)
                    .asBitmap()) {
                override(300, 300)
                centerCrop()
                into(object : ResourceTarget<Bitmap>(){

                    override fun onResourceReady(resource: Bitmap?, transition: ImageAnimation<in Bitmap>?) {
                        resource?.let {
                            saveBitmap(it, "UserImage")?.let {
                                handleCropResult(it, null, 0, 1)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after name in the app's files directory,
     * replacing any earlier file of that name, and returns its file URI. Any exception yields
     * null, which makes fillFromFacebook skip the image.
     */
    fun saveBitmap(bitmap: Bitmap, name: String): Uri? {
        val file = File(activity!!.filesDir, "$name.jpg")
        try {
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            return Uri.fromFile(file)
        } catch (ignored: Exception) {
            return null
        }

    }

}
