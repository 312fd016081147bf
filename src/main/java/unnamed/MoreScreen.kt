package unnamed

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.bumptech.glide.Glide
import com.fennenex.palcomp3.R
import com.fennenex.palcomp3.activities.DownloadsActivity
import com.fennenex.palcomp3.activities.FavoriteProfileActivity
import com.fennenex.palcomp3.activities.UserProfileActivity
import com.fennenex.palcomp3.presentation.screens.more.MoreViewModel
import kotlinx.coroutines.launch

/**
 * The profile screen: the signed-in user's header (or the offer to sign in), the favourites and
 * downloads entries and the recents list. It draws the view model's state and sends the user's taps
 * to it as MoreUiEvents; the navigation events it gets back open the screens.
 */
fun MoreScreen(viewModel: MoreViewModel, navController: NavController, activity: FragmentActivity) {
    val host = LocalView.current as ViewGroup
    val context = host.context
    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    host.addView(ScrollView(context).apply { addView(column) })

    fun text(id: Int, textRes: Int = 0) = TextView(context).apply {
        this.id = id
        if (textRes != 0) setText(textRes)
        column.addView(this)
    }

    val avatar = ImageView(context).apply {
        id = R.id.more_avatar
        setOnClickListener { viewModel.onEvent(MoreUiEvent.AvatarClick) }
        column.addView(this, LinearLayout.LayoutParams(160, 160))
    }
    val userName = text(R.id.more_user_name)
    val subtitle = text(R.id.more_subtitle)
    val login = Button(context).apply {
        id = R.id.more_login_button
        setText(R.string.login_label)
        setOnClickListener { viewModel.onEvent(MoreUiEvent.LoginClick) }
        column.addView(this)
    }
    val profile = Button(context).apply {
        id = R.id.more_profile_button
        setText(R.string.more_see_profile)
        setOnClickListener { viewModel.onEvent(MoreUiEvent.ProfileClick) }
        column.addView(this)
    }
    val favorites = text(R.id.more_favorites, R.string.favorites).apply {
        setOnClickListener { viewModel.onEvent(MoreUiEvent.FavoritesClick) }
    }
    text(R.id.more_downloads, R.string.more_downloads).setOnClickListener { viewModel.onEvent(MoreUiEvent.DownloadsClick) }
    val recentsTitle = text(R.id.more_recents_title, R.string.profile_recent)
    val clearRecents = text(R.id.more_clear_recents, R.string.profile_clear_dialog).apply {
        setOnClickListener { viewModel.onEvent(MoreUiEvent.CleanAllRecentItems(activity)) }
    }
    val recents = LinearLayout(context).apply {
        id = R.id.more_recents
        orientation = LinearLayout.VERTICAL
        column.addView(this)
    }
    val loading = ProgressBar(context).apply { column.addView(this) }

    fun render(state: MoreUiState) {
        val logged = state.isUserLogged
        userName.text = if (logged) state.userName else context.getString(R.string.more_sign_in_offer)
        subtitle.text = state.subtitle
        subtitle.visibility = if (logged && !state.subtitle.isNullOrBlank()) View.VISIBLE else View.GONE
        login.visibility = if (logged) View.GONE else View.VISIBLE
        profile.visibility = if (logged) View.VISIBLE else View.GONE
        favorites.visibility = profile.visibility
        if (logged && !state.userAvatar.isNullOrEmpty()) Glide.with(avatar).load(state.userAvatar).into(avatar)
        else avatar.setImageResource(R.drawable.img_placeholder_artist_gray)
        loading.visibility = if (state.isLoading) View.VISIBLE else View.GONE
        recentsTitle.visibility = if (state.recentList.isEmpty()) View.GONE else View.VISIBLE
        clearRecents.visibility = recentsTitle.visibility
        recents.removeAllViews()
        for (entry in state.recentList) {
            val row = LinearLayout(context)
            row.addView(TextView(context).apply {
                text = if (entry.subtitle.isNullOrEmpty()) entry.title else "${entry.title} - ${entry.subtitle}"
                setOnClickListener { viewModel.onEvent(MoreUiEvent.RecentItemClick(entry)) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(ImageView(context).apply {
                setImageResource(R.drawable.icon_remover_dos_recentes)
                contentDescription = context.getString(R.string.overflow_remove_recent)
                setOnClickListener {
                    viewModel.onEvent(MoreUiEvent.RemoveRecentItem(activity, entry.id, entry.type, entry))
                }
            })
            recents.addView(row)
        }
    }

    val scope = host.findViewTreeLifecycleOwner()!!.lifecycleScope
    scope.launch { viewModel.state.collect { render(it) } }
    scope.launch {
        viewModel.events.collect { event ->
            when (event) {
                is MoreNavigationEvent.OpenLogin -> event.openLogin(activity)
                is MoreNavigationEvent.OpenProfile -> activity.startActivity(Intent(activity, UserProfileActivity::class.java))
                is MoreNavigationEvent.OpenFavorites ->
                    activity.startActivity(Intent(activity, FavoriteProfileActivity::class.java).putExtra("_type_tag", 1))
                is MoreNavigationEvent.OpenDownloads -> activity.startActivity(Intent(activity, DownloadsActivity::class.java))
                else -> {}
            }
        }
    }
}
