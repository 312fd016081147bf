/*
 * Collects a name, password, birth date, country and, when the country is the default one, a city,
 * then sends them through AccountApi to update the account. onCreateView binds the views, starts a
 * country-list fetch that retries every five seconds after each failure, and prefills fields from
 * AppConfig's current user. The country, city and date fields open a reused picker fragment or a
 * date dialog, and their callbacks (onOptionPicked, onCitySelected, onDateSet) write into
 * selectedCountry, selectedCity and userData. The finalize click runs validateInputs, which copies
 * the field values into userData before updateAccount is called, and onDestroyView stops the retry
 * loop.
 */
package app.account

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.fennenex.loginccid.Backend.API.ApiCode
import com.fennenex.loginccid.Backend.CityData
import com.fennenex.loginccid.Backend.CountryDataOption
import login.DataOption
import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.CustomView.CustomInputText
import com.fennenex.loginccid.CustomView.CustomLoadButton
import com.fennenex.loginccid.CustomView.CustomTopBar
import login.AppConfig
import com.fennenex.loginccid.R
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import login.AccountApi
import login.BackgroundFactory
import login.FocusTouchListener
import login.LoginManager
import login.PatternRegistry
import views.ViewStateHelper

class PersonalDataFragment : BaseAccountFragment(), OptionsPageFragment.OptionPickListener,
    CitySearchFragment.CitySelectListener {

    /**
     * These view references are bound in onCreateView, so reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inputName: CustomInputText
    lateinit var inputPassword: CustomInputText
    lateinit var inputCountry: TextView
    lateinit var inputCity: TextView
    lateinit var cityContainer: View
    lateinit var inputDay: CustomInputText
    lateinit var topBar: CustomTopBar
    lateinit var error: TextView
    lateinit var finalizeButton: CustomLoadButton

    /**
     * Replaced with a fresh SignUpData on every onCreateView, so a recreated view starts with an
     * empty record before the saved-user prefill.
     */
    lateinit var userData: SignUpData
    /**
     * Stays null until a country fetch succeeds, either from loadOptionsWithRetry or from the
     * fallback fetch in onCountryClicked.
     */
    var dataOptions: ArrayList<DataOption>? = null
    private var selectedCountry: CountryDataOption? = null
    private var selectedCity: CityData? = null

    /**
     * Wait between failed country fetches, in milliseconds (five seconds).
     */
    private val retryDelayMs: Long = 5000L

    /**
     * Written on the UI thread and read on the retry thread, so it is volatile to make the stop
     * visible across threads.
     */
    @Volatile
    private var retryStopped = false
    /**
     * Holds only the most recently started retry thread, which is the one onDestroyView
     * interrupts.
     */
    private var retryThread: Thread? = null

    /**
     * With a non-empty country list, the picker is shown. With a null or empty list, this click
     * only starts a fetch and stores the result, so the user has to click again once it arrives.
     */
    private fun onCountryClicked(self: PersonalDataFragment, view: View) {
        if (dataOptions?.run {
                !isEmpty()
            } == true) {
            countryFragment.items = dataOptions!!
            countryFragment.listener = self

            val transaction = fragmentManager!!.beginTransaction()

            // countryFragment is reused across clicks, so it is added only the first time and then
            // just shown again.
            if (!countryFragment.isAdded) {
                transaction.add(R.id.account_content, countryFragment)
            }

            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.show(countryFragment)
            // Adding to the back stack lets Back close the picker and return to this form.
            transaction.addToBackStack(tag)
            transaction.commit()
        } else {
            LoginManager.fetchCountries(object :
                LoginManager.LoginListener {
                override fun onRequestResult(errorCode: ApiCode, obj: Any?) {
                    when (errorCode) {
                        ApiCode.NO_ERROR -> {
                            // An unchecked cast, so the result object has to really be a list of
                            // DataOption.
                            self.dataOptions = obj as ArrayList<DataOption>
                        }
                        else -> {}
                    }

                }
            })
        }

    }

    /**
     * Unlike the country picker, the city picker opens with no precondition. The search fragment
     * reports back through onCitySelected.
     */
    private fun onCityClicked(self: PersonalDataFragment, view: View) {
        cityFragment.listener = self

        val transaction = fragmentManager!!.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

        if (!cityFragment.isAdded) {
            transaction.add(R.id.account_content, cityFragment)
        }

        transaction.show(cityFragment)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    /**
     * The dialog starts at the stored date. userData keeps a 1-based month, so it subtracts 1 to
     * match the picker's 0-based month, for example stored month 3 opens on March.
     */
    private fun onBirthClicked(
        self: PersonalDataFragment, dateSetListener: DatePickerDialog.OnDateSetListener,
        view: View
    ) {

        val datePickerDialog = DatePickerDialog(
            activity!!,
            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
            dateSetListener,
            userData.year,
            userData.month - 1,
            userData.day
        )

        val window: Window? = datePickerDialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Caps the picker at the current moment, so future birth dates can't be chosen.
        datePickerDialog.datePicker.maxDate = Date().time

        datePickerDialog.show()
    }

    /**
     * Submission needs both canSubmit() and validateInputs(). Because of the && short-circuit,
     * validateInputs only runs, and only copies values into userData, when canSubmit is true.
     */
    private fun onFinalizeClicked(self: PersonalDataFragment, view: View) {
        val ready = self.canSubmit()

        if (ready && self.validateInputs()) {
            // The button shows a loading state and the inputs are disabled until the callback
            // re-enables them.
            finalizeButton.setLoadAnimation(true)
            setInputsClickable(false)

            AccountApi.getInstance().updateAccount(
                self.userData,
                object : AccountApi.AccountApiCallback {
                    override fun onResult(errorCode: ApiCode) {
                        // The reply can arrive after the fragment is detached, so nothing is
                        // touched unless it is still added.
                        if (self.isAdded) {
                            finalizeButton.setLoadAnimation(false)
                            self.activity?.runOnUiThread {
                                self.setInputsClickable(true)

                                when (errorCode) {
                                    ApiCode.NO_ERROR -> {
                                        Toast.makeText(
                                            self.activity, self.resources.getText(R.string.sign_up_confirmation_email_sent),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // On success the user sees a toast, the form is left, and
                                        // then the flow listener, if any, is told that sign-up
                                        // completed.
                                        self.goBack()
                                        self.flowListener()?.onSignUpCompleted()
                                    }
                                    ApiCode.INVALID_NAME -> {
                                        self.activity?.runOnUiThread {
                                            self.inputName.setValidInput(false)
                                            self.error.text =
                                                self.resources.getString(errorCode.resource)
                                            self.error.visibility = View.VISIBLE
                                        }
                                    }
                                    ApiCode.INVALID_PASSWORD -> {
                                        self.activity?.runOnUiThread {
                                            self.inputPassword.setValidInput(false)
                                            self.error.text =
                                                self.resources.getString(errorCode.resource)
                                            self.error.visibility = View.VISIBLE
                                        }
                                    }
                                    // An unauthorized reply is shown on the password field, the
                                    // same way as an invalid password.
                                    ApiCode.UNAUTHORIZED -> {
                                        self.activity?.runOnUiThread {
                                            self.inputPassword.setValidInput(false)
                                            self.error.text =
                                                self.resources.getString(errorCode.resource)
                                            self.error.visibility = View.VISIBLE
                                        }
                                    }
                                    else -> {
                                        self.error.text =
                                            self.resources.getString(errorCode.resource)
                                        self.error.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            )

        } else if (!ready && isAdded) {
            error.text = resources.getString(R.string.sign_up_invalid_inputs)
            error.visibility = View.VISIBLE
        }
    }


    private fun onBackClicked() {
        this.goBack()
    }


    /**
     * Fetches the country list. After each failure it sleeps retryDelayMs on a new background
     * thread and calls itself again, with no cap on the number of attempts. The loop ends on
     * success or once retryStopped is set.
     */
    fun loadOptionsWithRetry() {
        LoginManager.fetchCountries(object : LoginManager.LoginListener {
            override fun onRequestResult(errorCode: ApiCode, obj: Any?) {

                when (errorCode) {
                    ApiCode.NO_ERROR -> {
                        dataOptions = obj as ArrayList<DataOption>
                    }
                    else -> {
                        // Retry on a background thread after a delay
                        if (!retryStopped) {
                            retryThread = Thread {
                                try {
                                    Thread.sleep(retryDelayMs)
                                } catch (e: InterruptedException) {
                                    // An interrupt from onDestroyView wakes the sleep early and
                                    // ends the thread without retrying.
                                    return@Thread
                                }
                                // Checked again after the sleep because the view may have been
                                // destroyed during the wait.
                                if (!retryStopped) loadOptionsWithRetry()
                            }.also { it.start() }
                        }
                    }
                }
            }
        })
    }

    /**
     * Stops the retry chain before the view goes away. onCreateView clears the flag so a recreated
     * view fetches again.
     */
    override fun onDestroyView() {
        retryStopped = true
        retryThread?.interrupt()
        retryThread = null
        super.onDestroyView()
    }

    /**
     * Toggles clickability of the name, city, date and country fields only.
     */
    fun setInputsClickable(clickable: Boolean) {
        inputName.isClickable = clickable
        inputCity.isClickable = clickable
        inputDay.isClickable = clickable
        inputCountry.isClickable = clickable
    }

    /**
     * Takes a 1-based month. It shows the date as, for example, "5 / 3 / 1990 ", which differs
     * from the zero-padded form used by the saved-user prefill.
     */
    fun setBirthDate(day: Int, month: Int, year: Int) {
        userData.day = day
        userData.month = month
        userData.year = year
        inputDay.setText("$day / $month / $year ")
    }

    /**
     * Each failing check overwrites the error text, so only the last failure's message is shown.
     * For example, with both the name and the password bad, the password message wins. Passing
     * fields are copied into userData as they are checked.
     */
    fun validateInputs(): Boolean {

        // The error is hidden first, so a fully valid form clears any earlier message.
        error.visibility = View.INVISIBLE
        var inputValid = true

        // Check birth day validity
        if ((userData.day == 0) ||
            (userData.month == 0) ||
            (userData.year == 0)
        ) {

            inputDay.setValidInput(false)
            error.text = resources.getString(ApiCode.INVALID_DATE.resource)
            error.visibility = View.VISIBLE
            inputValid = false
        } else {
            inputDay.setValidInput(true)
        }

        // Check name validity
        if (!inputName.isInputValid()) {
            error.text = resources.getString(ApiCode.INVALID_NAME.resource)
            error.visibility = View.VISIBLE
            // The field is styled invalid only when it is empty. Non-empty text that fails the
            // pattern keeps the valid style, while the name error message still shows.
            inputName.setValidInput(!isInputEmpty(inputName))
            inputValid = false
        } else {
            userData.name = inputName.text.toString()
        }

        if (isInputEmpty(inputPassword)) {
            error.text = resources.getString(ApiCode.INVALID_PASSWORD.resource)
            error.visibility = View.VISIBLE
            inputPassword.setValidInput(false)
            inputValid = false
        } else {
            userData.password = inputPassword.text.toString()
        }

        // If country is Brazil then city is required
        if (inputCountry.text.toString() == defaultCountry && inputCity.visibility == View.VISIBLE) {

            if (inputCity.text.isNullOrEmpty()) {
                ViewStateHelper.setValid(inputCity, false)
                error.text = resources.getString(ApiCode.INVALID_CITY.resource)
                error.visibility = View.VISIBLE
                inputValid = false
            } else {
                ViewStateHelper.setValid(inputCity, true)
                // A city prefilled from the saved user leaves selectedCity null, so cityID keeps
                // the value copied in onCreateView.
                selectedCity?.let { userData.cityID = it.id }
            }

        } else {
            userData.cityID = null
        }

        // While the country still shows the hint text, no country was chosen. This check sets no
        // error text, so only the field style marks it.
        if (inputCountry.text == getString(R.string.sign_up_country_hint)) {
            ViewStateHelper.setValid(inputCountry, false)
            inputValid = false
        } else {
            selectedCountry?.let { userData.countryID = it.countryID }
        }

        return inputValid
    }

    /**
     * Each picker fragment is created once per fragment instance and reused on every click.
     */
    private var countryFragment = OptionsPageFragment()
    private var cityFragment = CitySearchFragment()

    /**
     * Compared as exact text against the country name. It decides both city visibility and whether
     * a city is required.
     */
    private val defaultCountry: String = "Brasil"

    /**
     * The cast throws ClassCastException if the picker passes something that is not a CityData.
     */
    override fun onCitySelected(city: DataOption) {
        selectedCity = city as CityData
        inputCity.text = selectedCity!!.text
    }

    /**
     * The picker reports a 0-based month, so March arrives as 2 and is stored as 3.
     */
    private fun onDateSet(
        calendar: Calendar, self: PersonalDataFragment, view: DatePicker,
        year: Int, monthOfYear: Int, dayOfMonth: Int
    ) {
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        self.setBirthDate(dayOfMonth, monthOfYear + 1, year)
    }

    /**
     * Shows the city selector only for defaultCountry. The cast requires a CountryDataOption.
     */
    override fun onOptionPicked(option: DataOption) {
        selectedCountry = option as CountryDataOption
        inputCountry.text = option.text
        cityContainer.visibility =
            if (option.text == defaultCountry) View.VISIBLE
            else View.GONE
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_up2, container, false)
        // retryStopped is cleared before the fetch starts, otherwise a flag left set by an earlier
        // onDestroyView would stop retries at once.
        AppConfig.getInstance().initialize()
        retryStopped = false
        loadOptionsWithRetry()
        userData = SignUpData()

        val finalizeButtonRadius =
            resources.getDimensionPixelSize(R.dimen.custom_load_button_round_corners_radius).toFloat()

        inputName = view.findViewById(R.id.name)
        inputPassword = view.findViewById(R.id.password)
        inputCity = view.findViewById(R.id.city)
        ViewStateHelper.applyStyle(inputCity)
        cityContainer = view.findViewById(R.id.city_selector_container)
        inputCountry = view.findViewById(R.id.country)
        ViewStateHelper.applyStyle(inputCountry)
        error = view.findViewById(R.id.error)
        error.visibility = View.INVISIBLE

        topBar = view.findViewById(R.id.top_bar)

        // Each theme color falls back when unset: the status bar uses secondaryColor and the top
        // bar uses primaryColor. The theme itself must be non-null, or the !! throws.
        val toolbarTextColor =
            if (AppConfig.instance.theme!!.statusBarColor != null) AppConfig.instance.theme!!.statusBarColor!!
            else AppConfig.instance.theme!!.secondaryColor

        setStatusBarColor(toolbarTextColor)

        val toolbarColor =
            if (AppConfig.instance.theme!!.topBarColor != null) AppConfig.instance.theme!!.topBarColor!!
            else AppConfig.instance.theme!!.primaryColor

        topBar.setBarColor(toolbarColor)

        val self = this
        topBar.setLeftButtonClickListener {
            self.onBackClicked()
        }

        inputDay = view.findViewById(R.id.day)
        finalizeButton = view.findViewById(R.id.finalize)
        // Gradient from the primary to the secondary theme color, with rounded corners from the
        // dimension resource.
        finalizeButton.background = BackgroundFactory.createGradient(
            AppConfig.instance.theme!!.primaryColor,
            AppConfig.instance.theme!!.secondaryColor,
            finalizeButtonRadius
        )



        // Sets the focus order name → date → password.
        inputName.nextEditTextToSelect = inputDay
        inputDay.nextEditTextToSelect = inputPassword




        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            AppConfig.instance.theme!!.primaryColor,
            ContextCompat.getColor(context!!, R.color.signUpTextColorLight)
        )

        val safeCheckBoxColors = ColorStateList(states, colors)

        val c: Calendar = Calendar.getInstance()
        // date picker dialog
        val dataSetListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                self.onDateSet(c, self, view, year, monthOfYear, dayOfMonth)
            }

        // TYPE_NULL keeps the keyboard from opening, so these fields act only as buttons for their
        // pickers.
        inputDay.inputType = InputType.TYPE_NULL
        inputCountry.inputType = InputType.TYPE_NULL
        inputCity.inputType = InputType.TYPE_NULL

        inputCity.setOnClickListener {
            self.onCityClicked(self, it)
        }

        inputCountry.setOnClickListener {
            self.onCountryClicked(self, it)
        }

        inputDay.setOnClickListener {
            self.onBirthClicked(self, dataSetListener, it)
        }

        finalizeButton.setOnClickListener {
            self.onFinalizeClicked(self, it)
        }


        inputPassword.setOnTouchListener(FocusTouchListener())

        inputName.setPatternRegex(
            PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.DEFAULT)
        )

        inputDay.setPatternRegex(
            PatternRegistry.getInstance().getPattern(PatternRegistry.PatternType.DEFAULT)
        )

        val savedUser =
            AppConfig.instance.currentUser


        // Prefills the country, city, name and birth date from the saved user. The password is
        // never prefilled.
        if (savedUser != null) {
            selectedCountry = CountryDataOption(
                savedUser.countryName,
                savedUser.countryID
            )
            inputCountry.text = savedUser.countryName
            // The city is shown as "City / ST" only for defaultCountry with a non-empty city name,
            // otherwise it is blank.
            inputCity.text = if (savedUser.countryName == defaultCountry && !savedUser.cityName.isNullOrEmpty()) String.format(
                "%s / %s",
                savedUser.cityName,
                savedUser.stateInitials
            ) else ""
            inputName.setText(savedUser.name)

            userData.cityID = savedUser.cityID
            userData.countryID = savedUser.countryID
            userData.name = savedUser.name

            // Expects the birth value as "yyyy-MM-dd'T'…". For example, "1990-03-05T00:00:00"
            // gives day 5, month 3 and year 1990, shown as "05/03/1990". A value without 'T' or
            // without three date parts is skipped, and a non-numeric part throws
            // NumberFormatException.
            val dateTime = savedUser.birth.split("T").toTypedArray()
            if (dateTime.size > 1) {
                val date = dateTime[0].split("-").toTypedArray()
                if (date.size == 3) {
                    userData.day = date[2].toInt()
                    userData.month = date[1].toInt()
                    userData.year = date[0].toInt()
                    inputDay.setText(
                        String.format(
                            "%02d/%02d/%d",
                            userData.day,
                            userData.month,
                            userData.year
                        )
                    )
                }
            }
        }
        return view
    }


    /**
     * Returns true only for non-null empty text, so null text counts as not empty.
     */
    fun isInputEmpty(input: CustomInputText): Boolean {
        val text = input.text
        return text != null && text.isEmpty()
    }
}
