package views

import android.content.res.ColorStateList
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.fennenex.loginccid.R
import login.AppConfig

/** Tints the terms check box: theme colour when checked, grey when not. */
object CheckBoxHelper {
    fun applyState(checkBox: CheckBox, checked: Boolean) {
        val color = if (checked) AppConfig.getInstance().theme!!.primaryColor
        else ContextCompat.getColor(checkBox.context, R.color.inactive)
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(color))
    }
}
