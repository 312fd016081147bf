/*
 * A DrawerLayout subclass that drives a side navigation menu. It keeps a list of NavItem entries
 * and shows them in a ListView through DrawerAdapter. On a click it starts an Activity, opens a
 * Uri, or puts a new instance of the item's Fragment class into a layout container.
 * setupDrawerConfiguration must run before the other methods, because it stores the listener, item
 * list, adapter, container id and ListView that they use. The adapter's selectedPosition is the
 * shared record of the current row: selectDrawerItem compares against it and updateDrawerItem
 * writes it, while default shared preferences hold per-item "new" flags and whether the downloads
 * screen opens on start.
 */
package com.fennenex.palcomp3.frontend;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennenex.palcomp3.R;
import com.fennenex.palcomp3.activities.MainActivity;

import java.util.ArrayList;

import unnamed.BaseItemAdapter;
import unnamed.BaseViewHolder;
import unnamed.NavigationHelper;
import unnamed.StyleRepository;
import unnamed.UriOpener;

public class FragmentNavigationDrawer extends DrawerLayout {

    /**
     * Preference key written on every drawer click. It is true only when the clicked position
     * equals MainActivity.DrawerPosition.OFFLINE's value, and isMusicasBaixadasOpen reads it back
     * with a default of false.
     */
    public static final String MUSICAS_BAIXADAS = "MUSICAS_BAIXADAS_ON_START";

    public FragmentNavigationDrawer(Context context) {
        super(context);
    }

    public FragmentNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Id of the layout container that receives the fragment built in selectDrawerItem; set in
     * setupDrawerConfiguration.
     */
    public int drawerContainerRes;
    /**
     * The same list instance is handed to the adapter, so a ListView position indexes this list
     * directly.
     */
    public ArrayList<NavItem> navItemList;
    public OnDrawerItemChangeListener listener;
    public ActionBarDrawerToggle drawerToggle;

    public ListView lvDrawer;
    /**
     * Last item picked by selectDrawerItem, including intent and Uri items, even though those
     * leave the highlighted row unchanged.
     */
    public NavItem currentNavItem;
    /**
     * Reassigned from the default shared preferences on each read in isMusicasBaixadasOpen and
     * shouldShowNewLabel.
     */
    public SharedPreferences preferences;

    public DrawerAdapter drawerAdapter;
    /**
     * One-shot flag: showOfflineStartupWarning sets it, and selectDrawerItem clears it right after
     * copying it into the next fragment's arguments.
     */
    public boolean showOfflineStartupWarning = false;

    /**
     * Requires the view to be inflated with a FragmentActivity as its Context; any other Context
     * makes this cast throw ClassCastException.
     */
    private FragmentActivity getActivity() {
        return ((FragmentActivity)getContext());
    }

    /**
     * Requires the activity to be an AppCompatActivity with a support action bar set, since
     * callers use the result without a null check.
     */
    private ActionBar getActionBar() {
        return ((AppCompatActivity)getActivity()).getSupportActionBar();
    }

    private void setTitle(CharSequence title) {
        getActionBar().setTitle(title);
    }

    /**
     * Listener para notificar que o drawer item está em transição.
     */
    public interface OnDrawerItemChangeListener {
        /**
         * previous is the adapter's selected position before the change (-1 before any selection)
         * and current is the chosen position. It is called only for fragment items, before the
         * fragment is created.
         */
        void onDrawerItemChanged(int previous, int current);
    }

    /**
     * Item da navigation drawer.
     */
    public static final class NavItem {

        /**
         * title becomes the action bar title when the item is current, while label is the text
         * shown in the row.
         */
        public String title;
        public String label;
        public String subtitle;

        /**
         * Exactly which of intent, uri and fragmentClass is set decides the action in
         * selectDrawerItem. intent is checked first, then uri, and fragmentClass is the fallback.
         */
        public Intent intent;
        public Integer iconRes;
        public Bundle bundle;
        public Uri uri;
        public Class<? extends Fragment> fragmentClass;

        /**
         * Shows the "new" suffix in the row. The first click clears it and stores false under
         * preferenceKey.
         */
        public boolean isNew;
        public String preferenceKey;

        public NavItem(String label,
                       String title,
                       Integer iconRes,
                       Class<? extends Fragment> fragmentClass) {
            // Fragment item with no arguments bundle and no "new" badge.
            this(label, title, iconRes, fragmentClass, null);
        }

        public NavItem(String label,
                       String title,
                       Integer iconRes,
                       Class<? extends Fragment> fragmentClass,
                       Bundle bundle) {

            // Fragment item that is never marked new, optionally with arguments.
            this(label, title, iconRes, false, "", fragmentClass, bundle);
        }

        public NavItem(String label,
                       String title,
                       Integer iconRes,
                       boolean isNew,
                       String preferenceKey,
                       Class<? extends Fragment> fragmentClass) {

            this(label, title, iconRes, isNew, preferenceKey, fragmentClass, null);
        }

        public NavItem(String label,
                       String title,
                       Integer iconRes,
                       boolean isNew,
                       String preferenceKey,
                       Class<? extends Fragment> fragmentClass,
                       Bundle bundle) {

            this.label = label;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.bundle = bundle;
            this.iconRes = iconRes;
            this.isNew = isNew;
            this.preferenceKey = preferenceKey;
        }

        /**
         * Uri item: fragmentClass and intent stay null, so selectDrawerItem takes the Uri branch,
         * and isNew stays false.
         */
        public NavItem(String label,
                       String title,
                       Integer iconRes,
                       Uri uri) {

            this.label = label;
            this.title = title;
            this.uri = uri;
            this.iconRes = iconRes;
        }

        /**
         * Activity item. In this signature subtitle comes before title, unlike the other
         * constructors.
         */
        public NavItem(String label,
                       String subtitle,
                       String title,
                       boolean isNew,
                       String preferenceKey,
                       Integer iconRes,
                       Intent intent) {

            this.label = label;
            this.subtitle = subtitle;
            this.title = title;
            this.intent = intent;
            this.iconRes = iconRes;
            this.isNew = isNew;
            this.preferenceKey = preferenceKey;
        }

        public String getLabel() {
            return label;
        }

        public String getTitle() {
            return title;
        }

        /**
         * @return Subtítulo do item.
         */
        public String getSubtitle() { return subtitle; }
        /**
         * Called by updateStylesItem. bindView hides the subtitle view when this is null or empty.
         */
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * @return Fragment a ser instanciado quando o item é clicado.
         */
        public Class<? extends Fragment> getFragmentClass() {
            return fragmentClass;
        }

        /**
         * @return Bundle com argumentos a serem passados ao fragment de destino.
         */
        public Bundle getBundle() {
            return bundle;
        }

        /**
         * @return Ícone do item.
         */
        public Integer getIconRes() {
            return iconRes;
        }

        /**
         * @return Uri a ser aberta via URI Opener.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * @return Intent pra início de outra activity.
         */
        public Intent getIntent() {
            return intent;
        }

        public static boolean isNew(NavItem navItem) {
            return navItem.isNew;
        }

        /**
         * Returns the value passed in, not the previous flag.
         */
        public static boolean setNew(NavItem navItem, boolean isNew) {
            navItem.isNew = isNew;
            return isNew;
        }

        public static String getPreferenceKey(NavItem navItem) {
            return navItem.preferenceKey;
        }
    }

    /**
     * Adapter para montar o layout de cada item da navigation drawer.
     */
    public static class DrawerAdapter extends BaseItemAdapter<NavItem, ViewHolder> {

        /**
         * Colours and the "new" text are resolved once at construction instead of on every
         * bindView.
         */
        public final int defaultForeground;
        public final int selectedForeground;
        public final String newLabelText;
        /**
         * -1 means no row is highlighted; a value matching no position highlights nothing.
         */
        public int selectedPosition = -1;

        public DrawerAdapter(Context context, ArrayList<NavItem> itemList) {
            super(context, itemList);

            this.defaultForeground = ContextCompat.getColor(context, R.color.menu_default_item_foreground);
            this.selectedForeground = ContextCompat.getColor(context, R.color.menu_selected_item_foreground);
            this.newLabelText = context.getString(R.string.new_);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        /**
         * notifyDataSetChanged re-runs bindView on the visible rows, so the highlight moves to the
         * new position.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutRes() {
            return R.layout.menu_list_item;
        }

        @Override
        public ViewHolder createViewHolder(View view) {
            // The child views are looked up once per inflated row. menu_list_item must contain all
            // six ids, or bindView will hit a null view.
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.selectedView = view.findViewById(R.id.selected_view);
            viewHolder.icon = ((ImageView) view.findViewById(R.id.icon));
            viewHolder.text = ((TextView) view.findViewById(R.id.text));
            viewHolder.subtitle = ((TextView) view.findViewById(R.id.subtitle));
            viewHolder.separator = view.findViewById(R.id.separator);
            viewHolder.suffixHighlightText = ((TextView) view.findViewById(R.id.suffix_highlight_text));

            return viewHolder;
        }

        @Override
        public void bindView(View view, int position, ViewHolder holder, FragmentNavigationDrawer.NavItem item) {
            // Rows are recycled, so every branch below sets visibility both ways; a reused view
            // must not keep the previous row's subtitle, icon or badge.
            holder.text.setText(item.getLabel());

            if(item.getSubtitle() != null && !item.getSubtitle().isEmpty()) {
                holder.subtitle.setText(item.getSubtitle());
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }

            // Selected row: the indicator view is shown and both text and icon are tinted with
            // selectedForeground. Other rows use defaultForeground.
            if (position == selectedPosition){
                holder.selectedView.setVisibility(View.VISIBLE);
                holder.text.setTextColor(selectedForeground);
                holder.icon.setColorFilter(selectedForeground);
            } else {
                holder.selectedView.setVisibility(View.GONE);
                holder.text.setTextColor(defaultForeground);
                holder.icon.setColorFilter(defaultForeground);
            }

            // A null iconRes hides the icon entirely rather than leaving the old image.
            if (item.getIconRes() != null) {
                holder.icon.setImageResource(item.getIconRes());
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }

            if (NavItem.isNew(item)) {
                holder.suffixHighlightText.setText(newLabelText);
                holder.suffixHighlightText.setVisibility(View.VISIBLE);
            } else {
                holder.suffixHighlightText.setVisibility(View.GONE);
            }

            // Only the row at position 2, the third row, shows its separator.
            holder.separator.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        public View selectedView;
        public ImageView icon;
        public TextView text;
        public TextView subtitle;
        public View separator;
        public TextView suffixHighlightText;
    }

    private ActionBarDrawerToggle setupDrawerToggle(Toolbar toolbar) {
        // The toggle is bound to this layout, the given toolbar and the open/close accessibility
        // strings.
        return new ActionBarDrawerToggle(
            getActivity(), this, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void a(View view) {
                // This override hides the soft keyboard from whichever view has focus, then
                // invalidates the options menu. getCurrentFocus is null when nothing is focused,
                // and then there is no window token to hide from.
                View currFocus = getActivity().getCurrentFocus();
                if (currFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currFocus.getWindowToken(), 0);
                }

                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void b(View drawerView) {
                // This override only invalidates the options menu so it is rebuilt.
                getActivity().invalidateOptionsMenu();
            }
        };
    }

    /**
     * Listener de in click item do menu lateral.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            // Rows reporting id -1 are ignored, and nothing is written to preferences.
            if (id == -1) return;

            NavItem navItem = navItemList.get(position);
            // First click on a new item clears the flag in memory and queues false under its key,
            // so the badge stays off after restart.
            if(NavItem.isNew(navItem)) {
                NavItem.setNew(navItem, false);
                editor.putBoolean(NavItem.getPreferenceKey(navItem), false);
            }

            // The queued writes are committed together by this one asynchronous apply. Example:
            // clicking the OFFLINE position stores true, and clicking any other row stores false.
            editor.putBoolean(MUSICAS_BAIXADAS, position == MainActivity.DrawerPosition.OFFLINE.getValue()).apply();
            selectDrawerItem(position);
        }
    }

    /**
     * Configura o drawer.
     *
     * @param listener Listener de item clicado.
     * @param lvDrawer ListView do drawer.
     * @param layoutContainerRes Id do container do layout.
     * @param navItems lista de NavItems a serem descritos no drawer.
     * @param toolbar Toolbar.
     */
    public void setupDrawerConfiguration(OnDrawerItemChangeListener listener,
                                         ListView lvDrawer, ArrayList<NavItem> navItems,
                                         Toolbar toolbar, int layoutContainerRes) {

        this.listener = listener;
        this.navItemList = navItems;
        this.drawerAdapter = new DrawerAdapter(getActivity(), navItems);
        this.drawerContainerRes = layoutContainerRes;
        this.lvDrawer = lvDrawer;

        // Single choice mode lets setItemChecked in updateDrawerItem keep exactly one row checked.
        this.lvDrawer.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        this.lvDrawer.setAdapter(drawerAdapter);
        this.lvDrawer.setOnItemClickListener(new ItemClickListener());

        // The toggle is stored for getDrawerToggle and registered as the drawer listener so its
        // overrides receive drawer events.
        drawerToggle = setupDrawerToggle(toolbar);
        setDrawerListener(drawerToggle);

        setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Shows the home button in the action bar, which the toggle uses as the drawer indicator.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().A(true);
        NavigationHelper.setup(getActivity());
    }

    /**
     * @return Drawer toggle.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * @return Posição do item selecionado.
     */
    public int getSelectedItem() {
        // Returns -1 before setupDrawerConfiguration has created the adapter.
        if(drawerAdapter != null) {
            return drawerAdapter.getSelectedPosition();
        } else {
            return -1;
        }
    }


    /**
     * Atualiza item do drawer
     *
     * @param position Posição do item selecionado.
     */
    public void updateDrawerItem(int position) {
        // Keeps the ListView check state, the action bar title and the adapter highlight in step.
        // position must be a valid index into navItemList.
        lvDrawer.setItemChecked(position, true);
        setTitle(navItemList.get(position).getTitle());
        drawerAdapter.setSelectedPosition(position);
    }

    public void updateStylesItem() {
        // Takes the item at adapter position 10, sets its subtitle from StyleRepository's selected
        // styles, and redraws the rows.
        FragmentNavigationDrawer.NavItem item = drawerAdapter.getItem(10);
        item.setSubtitle(StyleRepository.instance.getSelectedStylesSubtitle());
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * @return NavItem atual.
     */
    public NavItem getCurrentNavItem() {
        return this.currentNavItem;
    }

    /**
     * Dá início ao fragment/activity relacionado à uma posição selecionada no drawer.
     *
     * @param position Posição do item selecionado.
     */
    public void selectDrawerItem(int position) {
        // Picking the already highlighted position does nothing except close the drawer.
        if (position != drawerAdapter.getSelectedPosition()) {
            currentNavItem = navItemList.get(position);

            // Intent and Uri items re-apply the current position, not the clicked one, so the
            // highlight and title stay on the current fragment while the other screen opens.
            if (currentNavItem.getIntent() != null) {
                updateDrawerItem(drawerAdapter.getSelectedPosition());
                getActivity().startActivity(currentNavItem.getIntent());
            } else if (currentNavItem.getUri() != null) {
                updateDrawerItem(drawerAdapter.getSelectedPosition());
                UriOpener.openUri(getActivity(), currentNavItem.getUri());
            } else {
                // Notifica item changed
                listener.onDrawerItemChanged(drawerAdapter.getSelectedPosition(), position);

                Fragment fragment = null;
                try {
                    // newInstance needs a public no-argument constructor. Any failure here is
                    // caught and only printed.
                    fragment = currentNavItem.getFragmentClass().newInstance();

                    // A Bundle stored on the item is copied before it is written to; an empty one
                    // is made when the item has none.
                    Bundle bundle = currentNavItem.getBundle() != null ?
                        new Bundle(currentNavItem.getBundle()) :
                        new Bundle();

                    // Tells the current fragment that the user already comes from drawer menu
                    bundle.putBoolean("fromDrawerMenu", true);

                    // Example: after showOfflineStartupWarning(), only the next fragment selection
                    // gets the extra argument, and later ones do not.
                    if (showOfflineStartupWarning) {
                        // Tells the current fragment that the user want to become offline
                        bundle.putBoolean("showOfflineStartupWarning", showOfflineStartupWarning);
                        showOfflineStartupWarning = false;
                    }
                    fragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The transaction uses the activity's support fragment manager and targets
                // drawerContainerRes with the new fragment.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.s(drawerContainerRes, fragment);
                ft.k();

                // The highlight and title move to the new row only after the transaction call.
                updateDrawerItem(position);
            }
        }

        // The drawer closes on every call, including when the position did not change.
        closeDrawer(lvDrawer);
    }

    /**
     * Dá início ao fragment/activity relacionado à uma nova referência de fragment.
     *
     * @param selectedFragmentClass Classe do fragment a ser iniciado
     */

    public void selectDrawerItemWithTitle(Class<?> selectedFragmentClass) {
        // Each item's fragmentClass is compared with equals on the argument, so the argument must
        // be non-null, and items without a fragment class never match. Every match is selected in
        // list order, so with duplicates the last match ends up current.
        for (int i = 0; i < navItemList.size(); ++i) {
            Class<?> navItemFragmentClass = navItemList.get(i).getFragmentClass();
            if (selectedFragmentClass.equals(navItemFragmentClass)) {
                selectDrawerItem(i);
            }
        }
    }

    /**
     * @return True se o menu lateral estiver aberto, caso não, false.
     */
    public boolean isDrawerOpen() {
        // Asks about the ListView given in setupDrawerConfiguration, which serves as the drawer
        // view.
        return isDrawerOpen(lvDrawer);
    }

    /**
     * @return Retorna true caso as músicas baixadas devam ser abertas ao iniciar.
     */
    public boolean isMusicasBaixadasOpen() {
        // Returns false when the key has never been written, that is, before any drawer click.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return preferences.getBoolean(MUSICAS_BAIXADAS, false);
    }

    /**
     * Informa se deve ser mostrado o label "novo"
     *
     * @param viewPreferenceKey Chave da preferência do item.
     * @return True se o label deve ser mostrado.
     */
    public boolean shouldShowNewLabel(String viewPreferenceKey) {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Defaults to true, so an item whose key was never stored shows the badge until its first
        // click stores false.
        return preferences.getBoolean(viewPreferenceKey, true);
    }

    public void showOfflineStartupWarning() {
        // Read and cleared by the next fragment selection in selectDrawerItem.
        showOfflineStartupWarning = true;
    }
}
