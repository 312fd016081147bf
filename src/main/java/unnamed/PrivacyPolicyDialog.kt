package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.fennenex.palcomp3.R

/**
 * The privacy notice: a bar at the bottom of the screen (raised by the "bottom_margin" argument)
 * with a link to the policy and an agree button, shown until the user agrees. The screen behind it
 * stays usable.
 */
class PrivacyPolicyDialog : DialogFragment() {

    companion object {
        private const val TAG = "privacy_policy_dialog"
        private const val FIRST_OPEN_KEY = "privacy_policy_first_open"

        fun show(context: Context, fragmentManager: FragmentManager, url: String, arguments: Bundle, listener: PrivacyPolicyListener) {
            (fragmentManager.findFragmentByTag(TAG) as? PrivacyPolicyDialog)?.listener = listener
            if (TermsPreferences.isTermsAgreed() || fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            val dialog = PrivacyPolicyDialog()
            dialog.arguments = Bundle(arguments).apply { putString("url", url) }
            dialog.listener = listener
            dialog.show(fragmentManager, TAG)
            val preferences = PreferencesProvider.get(context)
            if (!preferences.getBoolean(FIRST_OPEN_KEY, false)) {
                preferences.edit().putBoolean(FIRST_OPEN_KEY, true).apply()
                listener.onResult(PrivacyPolicyResult.FIRST_OPEN)
            }
        }
    }

    private var listener: PrivacyPolicyListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_privacy_policy, container, false)
        view.findViewById<TextView>(R.id.privacy_policy_link).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(requireArguments().getString("url"))))
        }
        view.findViewById<Button>(R.id.privacy_policy_agree).setOnClickListener {
            listener?.onResult(PrivacyPolicyResult.TERMS_AGREED)
            dismiss()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            attributes = attributes.apply { y = requireArguments().getInt("bottom_margin") }
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onResult(PrivacyPolicyResult.DISMISSED)
    }
}
