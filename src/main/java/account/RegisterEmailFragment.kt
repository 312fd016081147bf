package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.account.BaseAccountFragment
import app.account.ChangeEmailFragment
import com.fennenex.loginccid.R

/** Register e-mail: the signed-in user gives the account an e-mail address (the change e-mail form). */
class RegisterEmailFragment : BaseAccountFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.register_email_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.register_email_content, ChangeEmailFragment()).commit()
        }
    }
}
