/*
 * Builds the profile menu, which offers edit profile, a band-management entry and logout. Whether
 * the manager package is installed is checked once, when the items are built. That single result
 * chooses the second entry's label, icon and click action together: launch the installed app, or
 * open its Play Store page through openManagerAppStore.
 */
package com.fennenex.palcomp3.frontend.bottomsheets.lists

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.frontend.bottomsheets.BottomSheetRecycleViewBase
import unnamed.ActionItem
import login.LoginManager
import unnamed.ScreenLogger
import unnamed.PackageUtils
import unnamed.SheetAdapter
import unnamed.SheetItem

class UserProfileBottomSheet : BottomSheetRecycleViewBase() {

    private var viewCache: HashMap<Any, Any>? = null

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return SheetAdapter(buildMenuItems(), Glide.with(this)) {
            dismiss()
        }
    }

    private fun openManagerAppStore(activity: FragmentActivity) {
        // Any exception from parsing the URL or starting the activity is logged to ScreenLogger
        // and printed, such as when no app can handle ACTION_VIEW. In that case the tap has no
        // visible effect.
        try {
            val uriPlayStore =
                Uri.parse(String.format("https://play.google.com/store/apps/details?id=%s", "com.fennenex.palcomp3.gerenciador"))

            val intent =  Intent(Intent.ACTION_VIEW, uriPlayStore)
            activity.startActivity(intent)

        } catch (ex: Exception) {
            ScreenLogger.log(ex)
            ex.printStackTrace()
        }
    }

    private fun buildMenuItems(): List<SheetItem> {
        // The return inside let yields the menu, and the emptyList below is used only when the
        // fragment has no activity.
        activity?.let { activity ->

            val isManagerInstalled = PackageUtils.isAppInstalled(activity, "com.fennenex.palcomp3.gerenciador")

            // Logout calls LoginManager.logout first and then finishes the host activity, rather
            // than only dismissing the sheet.
            return listOf(
                ActionItem(
                    text = activity.getString(R.string.profile_edit),
                    iconResId = R.drawable.icon_editar_perfil,
                    onClick = { LoginManager.openEditProfile(activity) }
                ),
                ActionItem(
                    text = if (isManagerInstalled) activity.getString(R.string.profile_band_manage) else activity.getString(R.string.profile_join_band),
                    iconResId = if (isManagerInstalled) R.drawable.icon_gerenciar_bandas else R.drawable.icon_cadastrar_banda,
                    onClick = {
                        if (isManagerInstalled)
                            activity.startActivity(activity.packageManager.getLaunchIntentForPackage("com.fennenex.palcomp3.gerenciador"))
                        else
                            openManagerAppStore(activity)
                    }
                ),
                ActionItem(
                    text = activity.getString(R.string.profile_exit),
                    iconResId = R.drawable.icon_sair,
                    onClick = {
                        LoginManager.logout()
                        activity.finish()
                    }
                )
            )
        }

        return emptyList()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
