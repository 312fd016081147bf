/*
 * Shows the yearly and monthly sponsorship plans with prices, a per-month promotional price with
 * its discount, and a free-trial title. Constructors with attributes first read which parts to
 * show, then init() inflates the layout, fills prices from PatrocineManager's plans and hides
 * disabled groups. Prices are parsed by stripping every non-digit and dividing by 100, so each
 * price string must carry two decimal digits.
 */
package com.fennenex.cifraclubpatrocine.CustomViews

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.fennenex.cifraclubpatrocine.R
import java.util.Locale
import unnamed.PatrocineManager

class PatrocineCustomGroup: FrameLayout{
    /**
     * Matches any non-digit; removing the matches turns "R$ 59,90" into "5990", which init reads
     * as 59.90.
     */
    val NUMBER_REGEX = "[^0123456789]"
    val BRAZIL_CODE = "BR"
    val REAL = "R$"
    val DOLAR = "$"

    lateinit var yearButton: CustomLoadButton
    lateinit var monthButton: CustomLoadButton
    lateinit var yearPrice: TextView
    lateinit var promotionalText: TextView
    lateinit var monthPrice: TextView
    lateinit var freeTrialTitle: TextView
    lateinit var freeTrialContainer: FrameLayout
    lateinit var yearGroup: LinearLayout
    lateinit var monthGroup: LinearLayout
    var monthEnabled: Boolean = false
    var yearEnabled: Boolean = true
    var trialEnabled: Boolean = true

    /**
     * When the hide_currency_pt preference is on and the first space-separated token is REAL,
     * returns the second token, e.g. "R$ 9,90" gives "9,90"; anything else comes back unchanged.
     * getPreferences() must not be null here.
     */
    private fun filterCurrencyInValue(value: String): String{
        val prefs = PatrocineManager.Companion.getPreferences()!!
        if(prefs.getBoolean(resources.getString(R.string.hide_currency_pt), false) && value.split(" ")[0] == REAL){
            return value.split(" ")[1]
        }
        return value
    }

    /**
     * Chosen from the device locale's country, not from the plan's price string.
     */
    private fun getCurrencyType(): String {
        val locale = Locale.getDefault()

        val countryCode = locale.country
        if(countryCode == BRAZIL_CODE)
            return REAL
        return DOLAR
    }
    private fun init() {
        View.inflate(context, R.layout.custom_button_group_patrocine, this)
        yearGroup = this.findViewById(R.id.year_group)
        monthGroup = this.findViewById(R.id.month_group)
        yearButton = this.findViewById(R.id.yearly)
        monthButton = this.findViewById(R.id.monthly)
        yearPrice = this.findViewById(R.id.year_price)
        monthPrice = this.findViewById(R.id.month_price)
        freeTrialTitle = this.findViewById(R.id.free_trial_title)
        var floatYear: Float? = null
        var floatMonth: Float? = null
        val regex = Regex(NUMBER_REGEX)
        freeTrialContainer = this.findViewById(R.id.free_trial_container)

        val myPlanYear = PatrocineManager.Companion.getYearSubscription()
        if(myPlanYear != null){
            yearPrice.text = filterCurrencyInValue(myPlanYear.value)
            val str = regex.replace(myPlanYear.value, "")
            // Yearly price spread over 12 months, e.g. "R$ 119,88" gives 11988 / 100 / 12 = 9.99.
            floatYear = (str.toFloat()/100)/12
        }

        val myPlanMonth = PatrocineManager.Companion.getMonthSubscription()
        if(myPlanMonth != null){
            monthPrice.text = filterCurrencyInValue(myPlanMonth.value)
            val str = regex.replace(myPlanMonth.value, "")
            floatMonth = (str.toFloat()/100)
        }

        if(floatYear != null && floatMonth != null){
            // toInt truncates, so the discount rounds up: yearly 9.99 against monthly 19.90 gives
            // 50.2, then 50, then a discount of 50.
            val discount = 100 - ((floatYear / floatMonth) * 100).toInt()

            // Bound only when both plans exist; otherwise this lateinit stays unset and reading it
            // throws.
            promotionalText = this.findViewById(R.id.promotional_text)
            // Formatted as currency, a space, then the price, so filterCurrencyInValue can drop a
            // leading R$ the same way it does for store prices.
            promotionalText.text = resources.getString(R.string.promotional_sale, filterCurrencyInValue(String.format("%s %.2f", getCurrencyType(), floatYear)), discount)

            val plan = PatrocineManager.Companion.getMonthSubscription()!!

            // The trial title needs a positive trial length on the monthly plan and trialEnabled;
            // without both plans the container keeps its layout visibility.
            if(plan.days > 0 && trialEnabled){
                freeTrialTitle.text = resources.getString(R.string.free_trial_patrocine_title, PatrocineManager.Companion.getMonthSubscription()!!.days.toString())
            }else{
                freeTrialContainer.visibility = View.GONE
            }
        }

        if(!monthEnabled){
            monthGroup.visibility = View.GONE
        }

        if(!yearEnabled){
            yearGroup.visibility = View.GONE
        }

    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * Defaults match the property initializers, so the plain constructor and XML without these
     * attributes behave the same.
     */
    private fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PatrocineCustomGroup,  0, 0)
        monthEnabled = typedArray.getBoolean(R.styleable.PatrocineCustomGroup_month_enable, false)
        yearEnabled = typedArray.getBoolean(R.styleable.PatrocineCustomGroup_year_enable, true)
        trialEnabled = typedArray.getBoolean(R.styleable.PatrocineCustomGroup_trial_enable, true)
        typedArray.recycle()

        init()
    }
}
