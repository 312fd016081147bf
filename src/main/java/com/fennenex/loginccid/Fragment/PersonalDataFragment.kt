/*
 * Drives a sign-up or personal-data form for name, password, birth date, gender, country and, for
 * one country, city, then submits it. onCreateView binds the views, prefills them from
 * AppConfigs.instance.userData and wires listeners that write each choice into the shared userData
 * object. Country and city are picked in separate fragments that call back through
 * onCountrySelected and onCitySelected. On finalize, validateInput copies the remaining field
 * values into userData and flags bad fields, then SignUpApiRequester sends userData and its result
 * code is mapped back onto the form.
 */
package com.fennenex.loginccid.Fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction

import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CountryDataOption
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar

import java.util.Calendar
import java.util.Date

import unnamed.AppConfigHolder
import unnamed.AppConfigs
import unnamed.DataOption
import unnamed.DrawableFactory
import unnamed.EditTextTouchListener
import unnamed.Gender
import unnamed.R
import unnamed.RegexRegistry
import unnamed.SignUpApiRequester
import unnamed.UserSession
import unnamed.ViewUtils

class PersonalDataFragment : BaseFragment(), CountryFragment.CountryListener,
        CityFragment.OnCitySelectedListener {

    /**
     * The name field's validity and text are read in validateInput, and it is also the head of the
     * next-field chain name, day, password.
     */
    lateinit var inputName: CustomInputText
    lateinit var inputPassword: CustomInputText
    private lateinit var inputCountry: TextView
    private lateinit var inputCity: TextView
    private lateinit var cityContainer: View
    private lateinit var inputDay: CustomInputText
    private lateinit var topBar: CustomTopBar
    lateinit var error: TextView
    lateinit var maleRadioButton: AppCompatRadioButton
    lateinit var femaleRadioButton: AppCompatRadioButton
    lateinit var finalizeButton: CustomLoadButton

    /**
     * Set by onCountrySelected or by the prefill, and read only in validateInput, which copies its
     * countryID into userData.
     */
    private var selectedCountry: CountryDataOption? = null
    /**
     * Stays null until a city is picked, so a prefilled city text alone leaves userData.cityID at
     * its prefilled value.
     */
    private var selectedCity: CityData? = null
    /**
     * Created fresh in each onCreateView and filled field by field from clicks, the date picker,
     * the prefill and validateInput; it is the object sent on sign-up.
     */
    lateinit var userData: SignUpData

    /**
     * Stays null until a load in loadCountries or the country click handler returns NO_ERROR; the
     * country picker only opens once it holds at least one entry.
     */
    var countryOptions: ArrayList<DataOption>? = null

    /**
     * Milliseconds that the retry thread in loadCountries sleeps before asking again.
     */
    private val retryDelay = 5000L

    var countryFragment = CountryFragment()
    var cityFragment = CityFragment()

    /**
     * Compared with the shown country text; only this country shows and requires the city
     * selector.
     */
    private val brazilName = "Brasil"

    /**
     * Checks every field instead of stopping at the first failure, so each bad field is marked,
     * but the error text keeps the message of the last failing check. The country check sets no
     * message of its own. Passing checks copy the name, password, city and country into userData
     * as a side effect.
     */
    fun validateInput() : Boolean {
        var valid = true
        error.visibility = View.INVISIBLE

        // A zero in day, month or year counts as no date chosen; setDateFields and the prefill are
        // the only writers.
        if (userData.day == 0 || userData.month == 0 || userData.year == 0) {
            inputDay.validInput = false
            error.text = resources.getString(ApiCode.INVALID_DATE.resource)
            error.visibility = View.VISIBLE
            valid = false
        }
        else {
            inputDay.validInput = true
        }

        if (!inputName.isValidText) {
            error.text = resources.getString(ApiCode.INVALID_NAME.resource)
            error.visibility = View.VISIBLE
            // The field is flagged only when it holds text that fails isValidText, so an empty
            // name shows the message without marking the field.
            inputName.validInput = !isEmpty(inputName)
            valid = false
        }
        else {
            userData.name = inputName.text.toString()
        }

        if (isEmpty(inputPassword)) {
            error.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            error.visibility = View.VISIBLE
            inputPassword.validInput = false
            valid = false
        }
        else {
            userData.password = inputPassword.text.toString()
        }

        // The city counts only when the shown country is the special one and the city view is
        // visible; otherwise cityID is cleared even if one was picked earlier.
        val cityEnabled = inputCountry.text.toString() == brazilName && inputCity.visibility == View.VISIBLE
        if (cityEnabled) {
            if (inputCity.text == null || inputCity.text.isEmpty()) {
                ViewUtils.setValidity(inputCity, false)
                error.text = resources.getString(ApiCode.INVALID_CITY.resource)
                error.visibility = View.VISIBLE
                valid = false
            }
            else {
                ViewUtils.setValidity(inputCity, true)

                if (selectedCity != null) {
                    userData.cityID = selectedCity!!.id
                }
            }
        }
        else {
            userData.cityID = null
        }

        // The field still showing its placeholder text means no country was picked.
        if (inputCountry.text == getString(R.string.country)) {
            ViewUtils.setValidity(inputCountry, false)
            valid = false
        }
        else if (selectedCountry != null) {
            userData.countryID = selectedCountry!!.countryID
        }

        return valid
    }

    fun setInputsClickable(clickable : Boolean) {
        inputName.isClickable = clickable
        inputCity.isClickable = clickable
        inputDay.isClickable = clickable
        inputCountry.isClickable = clickable
        maleRadioButton.isClickable = clickable
        femaleRadioButton.isClickable = clickable
    }

    /**
     * Null text counts as not empty, so only a non-null, zero-length text returns true.
     */
    fun isEmpty(input : CustomInputText) : Boolean {
        return input.text != null && input.text.isEmpty()
    }

    /**
     * Expects the month already 1-based, as the date listener passes it; for example 7, 3, 2000
     * shows "7 / 3 / 2000 ".
     */
    private fun setDateFields(day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year

        inputDay.setText("$day / $month / $year ")
    }

    /**
     * On failure a new thread sleeps retryDelay and calls this method again, so it keeps retrying
     * every five seconds until a load succeeds or the fragment is no longer added.
     */
    fun loadCountries() {
        UserSession.loadOptions(object : UserSession.Callback {
            override fun onRequestResult(code: ApiCode, data: Any?) {
                if (code == ApiCode.NO_ERROR) {
                    // Unchecked cast: the callback's data is assumed to be the option list
                    // whenever the code is NO_ERROR.
                    countryOptions = data as ArrayList<DataOption>
                }
                else {
                    // Retry after a delay until the options are loaded
                    val retryThread = Runnable {
                        Thread.sleep(retryDelay)
                        if (isAdded) {
                            loadCountries()
                        }
                    }
                    Thread(retryThread).start()
                }
            }
        })
    }

    override fun onCountrySelected(dataOption: DataOption) {
        // The picker is assumed to hand back CountryDataOption instances, and the cast throws
        // otherwise.
        selectedCountry = dataOption as CountryDataOption

        inputCountry.text = dataOption.text

        // Hides or shows the whole city container, which is the visibility validateInput later
        // checks through inputCity.
        if (dataOption.text != brazilName) {
            cityContainer.visibility = View.GONE
        }
        else {
            cityContainer.visibility = View.VISIBLE
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
            inflater : LayoutInflater, container : ViewGroup?,
            savedInstanceState : Bundle?): View? {


        val view = inflater.inflate(R.layout.personal_data, container, false)

        // Runs before loadCountries and the theme reads below.
        AppConfigHolder.refresh()

        loadCountries()

        // Must be created before any listener or the prefill writes into it.
        userData = SignUpData()

        val defaultCornerRadius = resources.getDimensionPixelSize(
                R.dimen.ccid_rounded_button_radius).toFloat()

        inputName = view.findViewById(R.id.name)

        inputPassword = view.findViewById(R.id.password)

        inputCity = view.findViewById(R.id.city)
        ViewUtils.applyStyle(inputCity)

        cityContainer = view.findViewById(R.id.city_selector_container)

        inputCountry = view.findViewById(R.id.country)
        ViewUtils.applyStyle(inputCountry)

        error = view.findViewById(R.id.error)
        error.visibility = View.INVISIBLE

        topBar = view.findViewById(R.id.top_bar)
        // An override colour, when present, wins over the theme's default for both the status bar
        // and the top bar.
        if (AppConfigs.instance.theme!!.statusBarColorOverride != null) {
            setStatusBarColor(AppConfigs.instance.theme!!.statusBarColorOverride!!)
        } else {
            setStatusBarColor(AppConfigs.instance.theme!!.statusBarColor)
        }
        if (AppConfigs.instance.theme!!.barColorOverride != null) {
            topBar.barColor = AppConfigs.instance.theme!!.barColorOverride!!
        } else {
            topBar.barColor = AppConfigs.instance.theme!!.barColor
        }
        topBar.leftButtonClickListener = Runnable {
            popFragmentOrFinish()
        }

        inputDay = view.findViewById(R.id.day)

        maleRadioButton = view.findViewById(R.id.man)
        femaleRadioButton = view.findViewById(R.id.woman)

        finalizeButton = view.findViewById(R.id.finalize)
        // The finalize button's background is built from the theme's bar and status-bar colours
        // with the shared corner radius.
        finalizeButton.background = DrawableFactory.createButtonBackground(
                AppConfigs.instance.theme!!.barColor,
                AppConfigs.instance.theme!!.statusBarColor,
                defaultCornerRadius)

        inputName.nextEditTextToSelect = inputDay
        inputDay.nextEditTextToSelect = inputPassword

        // Set custom tint

        val states = arrayOf(intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked))

        // Order matches states: a checked button is tinted with the bar colour, an unchecked one
        // with the unselected grey.
        val tintColors = intArrayOf(
                AppConfigs.instance.theme!!.barColor,
                ContextCompat.getColor(context!!, R.color.ccid_edit_text_unselected))

        val colorStateList = ColorStateList(states, tintColors)

        maleRadioButton.supportButtonTintList = colorStateList
        femaleRadioButton.supportButtonTintList = colorStateList

        // Define as "Feminino" padrão

        femaleRadioButton.isChecked = true

        // Acts only when switching away from the other button: it writes lowercase "male" into
        // userData and unchecks female by hand, so a second click on an already checked button
        // changes nothing.
        maleRadioButton.setOnClickListener {
            if (femaleRadioButton.isChecked) {
                maleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                femaleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                userData.gender = Gender.MALE.name.toLowerCase()
                femaleRadioButton.isChecked = false
            }
        }

        // Mirror of the male handler, writing "female". The default check above does not touch
        // userData.gender; only these handlers and the prefill do.
        femaleRadioButton.setOnClickListener {
            if (maleRadioButton.isChecked) {
                maleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                femaleRadioButton.setTextColor(ContextCompat.getColor(context!!, R.color.ccid_edit_text_selected))
                userData.gender = Gender.FEMALE.name.toLowerCase()
                maleRadioButton.isChecked = false
            }
        }

        val cackla = Calendar.getInstance()

        // The picker's month is 0-based, so March arrives as 2 and is stored as 3.
        val date = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            cackla.set(Calendar.YEAR, year)
            cackla.set(Calendar.MONTH, monthOfYear)
            cackla.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            setDateFields(dayOfMonth, monthOfYear + 1, year)
        }

        // A zero input type stops the keyboard from editing these fields, so they respond only to
        // the click listeners that open pickers.
        inputDay.inputType = 0
        inputCountry.inputType = 0
        inputCity.inputType = 0

        // The city fragment is added to the container only on first use and shown again
        // afterwards, and this fragment becomes its listener each time.
        inputCity.setOnClickListener {_ ->
            cityFragment.setOnCitySelectedListener(this)

            val fm = fragmentManager!!
            val fragmentTransaction = fm.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

            if (!cityFragment.isAdded)  {
                fragmentTransaction.add(R.id.container, cityFragment)
            }
            fragmentTransaction.show(cityFragment)
            fragmentTransaction.show(f0())
            fragmentTransaction.commit()
        }

        inputCountry.setOnClickListener {
            // With no options yet, the click only starts another load and the user has to tap
            // again once it has arrived.
            if (countryOptions != null && countryOptions!!.size > 0) {
                countryFragment.setCountries(countryOptions!!)
                countryFragment.setListener(this)

                val fm = fragmentManager!!
                val fragmentTransaction = fm.beginTransaction()

                if (!countryFragment.isAdded)  {
                    fragmentTransaction.add(R.id.container, countryFragment)
                }

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                fragmentTransaction.show(countryFragment)
                fragmentTransaction.show(f0())
                fragmentTransaction.commit()
            }
            else {
                UserSession.loadOptions(object : UserSession.Callback {
                    override fun onRequestResult(code: ApiCode, data: Any?) {
                        if (code == ApiCode.NO_ERROR) {
                            countryOptions = data as ArrayList<DataOption>
                        }
                    }
                })
            }
        }

        inputDay.setOnClickListener {
            // The stored 1-based month is turned back into the picker's 0-based month; maxDate of
            // now blocks future birth dates.
            val dialog = DatePickerDialog(
                    activity!!,
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth, date, userData.year,
                    userData.month - 1, userData.day)
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            val datePicker = dialog.datePicker
            datePicker.maxDate = Date().time
            dialog.show()
        }

        finalizeButton.setOnClickListener {
            // When the activity is not ready, validation is skipped and only the offline message
            // is shown.
            val activityReady = isActivityReady
            if (activityReady && validateInput()) {
                finalizeButton.setLoadAnimation(true)
                setInputsClickable(false)

                SignUpApiRequester.instance.signUp(userData, object : SignUpApiRequester.ApiCallback {
                    override fun onResult(code : ApiCode) {
                        // The reply can arrive after the fragment has been removed, and then it is
                        // ignored without touching views.
                        if (!isAdded) {
                            return
                        }

                        finalizeButton.setLoadAnimation(false)
                        if (activity != null) {
                            activity!!.runOnUiThread(Runnable {
                                setInputsClickable(true)
                                when (code) {
                                    // On success the screen closes and the optional listener is
                                    // told afterwards.
                                    ApiCode.NO_ERROR -> {
                                        Toast.makeText(activity,
                                                resources.getText(R.string.change_data_success),
                                                Toast.LENGTH_SHORT).show()
                                        popFragmentOrFinish()

                                        listener?.onSuccess()
                                    }

                                    ApiCode.INVALID_NAME -> {
                                        if (activity != null) {
                                            activity!!.runOnUiThread(Runnable {
                                                inputName.validInput = false
                                                error.text = resources.getString(code.resource)

                                                error.visibility = View.VISIBLE
                                            })
                                        }
                                    }

                                    ApiCode.INVALID_PASSWORD -> {
                                        if (activity != null) {
                                            activity!!.runOnUiThread(Runnable {
                                                inputPassword.validInput = false
                                                error.text = resources.getString(code.resource)
                                                error.visibility = View.VISIBLE
                                            })
                                        }
                                    }

                                    // An unauthorized reply is shown against the password field,
                                    // like an invalid password.
                                    ApiCode.UNAUTHORIZED -> {
                                        if (activity != null) {
                                            activity!!.runOnUiThread(Runnable {
                                                inputPassword.validInput = false
                                                error.text = resources.getString(code.resource)
                                                error.visibility = View.VISIBLE
                                            })
                                        }
                                    }

                                    else -> {
                                        // Any other code shows its own message without marking a
                                        // field.
                                        error.text = resources.getString(code.resource)
                                        error.visibility = View.VISIBLE
                                    }
                                }
                            })
                        }
                    }
                })
            }
            else if (!activityReady) {
                if (isAdded) {
                    error.text = resources.getString(R.string.offline_message)
                    error.visibility = View.VISIBLE
                }
            }
        }

        inputPassword.setOnTouchListener(EditTextTouchListener())

        inputName.patternRegex = RegexRegistry.instance
                .getPattern(RegexRegistry.PatternType.DEFAULT)

        inputDay.patternRegex = RegexRegistry.instance
                .getPattern(RegexRegistry.PatternType.DEFAULT)

        // Preencher os dados em tela

        val userData = AppConfigs.instance.userData
        // This local shadows the userData field, so the fragment's own object is written through
        // this.userData below.
        if (userData != null) {
            selectedCountry = CountryDataOption(userData.countryName, userData.countryID)

            inputCountry.text = userData.countryName

            // The city text is prefilled as "city / state" only for the special country with a
            // non-empty city name, and is cleared otherwise.
            if (userData.countryName == brazilName && !userData.cityName.isNullOrEmpty()) {
                inputCity.text =
                        String.format("%s / %s", userData.cityName, userData.stateInitials)
            }
            else {
                inputCity.text = ""
            }

            inputName.setText(userData.name)

            // Any gender other than "male", case aside, checks the female button.
            when (userData.gender.toLowerCase()) {
                "male" -> {
                    maleRadioButton.isChecked = true
                    femaleRadioButton.isChecked = false
                }

                else -> {
                    femaleRadioButton.isChecked = true
                    maleRadioButton.isChecked = false
                }
            }

            this.userData.cityID = userData.cityID
            this.userData.countryID = userData.countryID
            this.userData.name = userData.name
            this.userData.gender = userData.gender

            // Expects a birth value shaped like "1990-07-15T00:00:00": the part before T splits
            // into year 1990, month 7 and day 15, shown as "15/07/1990". Without a T or with other
            // than three parts the date stays unset, and a non-numeric part makes toInt throw.
            val dateSplit = userData.birth.split("T")
            if (dateSplit.size > 1) {
                val splitStr = dateSplit[0].split("-")

                if (splitStr.size == 3) {
                    this.userData.day = splitStr[2].toInt()
                    this.userData.month = splitStr[1].toInt()
                    this.userData.year = splitStr[0].toInt()

                    inputDay.setText(String.format("%02d/%02d/%d",
                            this.userData.day, this.userData.month, this.userData.year))
                }
            }
        }

        return view
    }

    /**
     * The cast assumes the city picker hands back CityData; the id is copied into userData only in
     * validateInput.
     */
    override fun onCitySelected(data: DataOption) {
        selectedCity = data as CityData

        inputCity.text = data.text
    }
}
