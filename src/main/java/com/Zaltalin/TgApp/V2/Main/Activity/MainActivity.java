/*
 * Builds the main screen and fills its drawer for one access type. onCreate first builds the
 * layout, toolbar, font and listeners, because the later menu and header code needs the font and
 * views. It then derives the session flags and the access type, and stores the type. After that it
 * builds the menu, shows the home, and may open the Bluetooth prompt and the class survey.
 * loadMenu hides the user, staff and custom groups, then shows one menu: staff, custom, Evo or
 * member. The menus read their flags from SharedPreferences. Drawer taps either swap the fragment
 * in content_frame or start another screen.
 */
package com.Zaltalin.TgApp.V2.Main.Activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zaltalin.TgApp.Custom.Promociones.ListadoPromociones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.SalirFragment;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.ChatUserListActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity.SurveyLauncherActivity;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.GeneralPreferences;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsPremiunApp;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;
import com.Zaltalin.TgApp.V2.Main.Data.PermissionEvo;
import com.Zaltalin.TgApp.V2.Main.View.IMainActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Activity.ViewContainerActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment.HomeFragment;
import com.Zaltalin.TgApp.V2.Staff.common.data.StaffMenuPreferences;
import com.Zaltalin.TgApp.modelMenu.NavHeaderDrawerItem;

import java.util.ArrayList;

/**
 * Main screen: toolbar, drawer and the first section. The drawer's entries follow the access type
 * (extras TIPO_ACCESO, variableSocio "10" for a custom member, ExisteEvo/ExisteTg, else the stored
 * session) and the permissions the server sent at the start.
 */
public class MainActivity extends AppCompatActivity implements IMainActivity {

    /**
     * These are the access types. The chosen one picks loadMenu's branch, and an empty type means
     * no session.
     */
    private static final String USER = "getLoginUser", STAFF = "getLoginStaff", CUSTOM = "getLoginCustom";
    /** Custom entries and the TextosCentro keys that title them. */
    private static final int[] CUSTOM_ITEMS = {R.id.nav_init_custom, R.id.nav_training_custom, R.id.nav_reservations_custom,
            R.id.nav_know_us_custom, R.id.nav_news_custom, R.id.nav_club_custom, R.id.nav_contact_custom,
            R.id.nav_promotions_custom, R.id.nav_notifications_custom};
    /**
     * This array runs parallel to CUSTOM_ITEMS: index i of one matches index i of the other, so
     * both must keep the same length and order.
     */
    private static final String[] CUSTOM_TITLES = {"TituloInicio", "TituloEntrenamiento", "TituloHorario2", "TituloConocenos",
            "TituloNovedades2", "TituloClub", "TituloContacto", "TituloPromociones2", "TituloNotificaciones"};

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * The font is loaded once in setFont and then reused for the toolbar, every drawer title and
     * the header texts.
     */
    private Typeface font;
    /**
     * The value is USER, STAFF, CUSTOM, whatever text TIPO_ACCESO brought, or empty.
     */
    private String typeAccess;
    /**
     * The flags are set in onCreate before loadMenu, and initHeaderMenu reads them again later.
     */
    private PermissionEvo permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        setToolbar();
        // setFont needs toolbarTitle, so setToolbar must run first.
        setFont();
        // The drawer toggle needs drawerLayout from setLayout and toolbar from setToolbar.
        listenerMenu();
        listener();
        Intent intent = getIntent();
        // When an extra is sent, it decides. Without it, a session counts as present when its
        // stored token is non-empty; for example, no ExisteTg extra and any non-empty accessToken
        // give isExisteTg true.
        permission = new PermissionEvo(intent.getBooleanExtra("ExisteEvo", !prefs("DatosLoginEvo").getString("Token", "").isEmpty()),
                intent.getBooleanExtra("ExisteTg", !prefs("PreferenciaLogin").getString("accessToken", "").isEmpty()));
        String variableSocio = intent.getStringExtra("variableSocio");
        // variableSocio must be numeric text, because Integer.parseInt throws otherwise. It is
        // stored as tipoSocio before the access type is chosen.
        if (variableSocio != null) prefs("ValTipoSocio").edit().putInt("tipoSocio", Integer.parseInt(variableSocio)).commit();
        // A variableSocio of "10" makes the type CUSTOM whatever TIPO_ACCESO holds.
        typeAccess = "10".equals(variableSocio) ? CUSTOM : intent.getStringExtra("TIPO_ACCESO");
        // This fallback applies only when no type came in. The app's own session wins first, then
        // a stored staff TOKEN, and otherwise the type is empty, which sends loadMenu to the
        // login. For example, no extras with an empty accessToken and a staff TOKEN give STAFF.
        if (typeAccess == null || typeAccess.isEmpty())
            typeAccess = permission.isExisteTg() ? USER : !prefs("LOGIN_STAFF").getString("TOKEN", "").isEmpty() ? STAFF : "";
        // The sections read the access type back (ViewContainerInteractorImpl.getMainOrigen).
        prefs("TYPE_LOGIN_SELECT").edit().putString("TAG", typeAccess).commit();
        loadMenu(typeAccess, permission);
        selectSectionMain(savedInstanceState, typeAccess, permission);
        modalBT();
        // A stored experienceSurveyShow of 1 opens the class survey over this screen on every
        // onCreate, recreation included.
        if (prefs("PREFS_USER_PERMISSION_LOYALTY").getInt("experienceSurveyShow", 0) == 1) navigateToSurveyActivity();
    }

    private SharedPreferences prefs(String name) {
        return getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Both "" and "0" count as unset, so a tipoReserva of "0" hides the activities; any other
     * text, such as "2", counts as set. The value must not be null, which is why callers pass ""
     * as the getString default.
     */
    private boolean isSet(String value) {
        return !value.isEmpty() && !value.equals("0");
    }

    /** A list of the news store (PreferencesNewsCustom) that holds at least one item. */
    private boolean hasNews(String kind) {
        // The default "[]" is two characters long, so any longer stored text counts as a list with
        // an item. "[]" itself, or an absent key, counts as empty.
        return getSharedPreferences("ArrayList_ItemsNoticias_" + kind, 0).getString("listaItemsNoticias_" + kind, "[]").length() > 2;
    }

    private void show(int id, boolean status) {
        // findItem returns null for an id that is not in the inflated menu, so every id passed
        // here must exist in the drawer's menu.
        navigationView.getMenu().findItem(id).setVisible(status);
    }

    private void applyFont(NavigationView navigationView) {
        Menu menu = navigationView.getMenu();
        // Only top-level items get the font, because items inside submenus are not visited. Hidden
        // items are styled too, so they have the font if shown later.
        for (int i = 0; i < menu.size(); i++) applyFontToItem(menu.getItem(i), font);
    }

    @Override
    public void loadTitlesCustom() {
        SharedPreferences texts = prefs("TextosCentro");
        for (int i = 0; i < CUSTOM_ITEMS.length; i++) {
            String title = texts.getString(CUSTOM_TITLES[i], "");
            // An empty stored title keeps the menu's own text. For example, a non-empty TituloClub
            // (index 5) retitles nav_club_custom.
            if (!title.isEmpty()) setAssignTypefaceToOptionMenu(navigationView, CUSTOM_ITEMS[i], font, title);
        }
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
    }

    @Override
    public void setFont() {
        font = Typeface.createFromAsset(getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
        toolbarTitle.setTypeface(font);
    }

    @Override
    public void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The empty title stops the action bar from drawing its own title beside toolbar_title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
    }

    @Override
    public void listenerMenu() {
        // One string serves as both the open and the close description. syncState makes the
        // toolbar icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    @Override
    public void setupDrawerContent(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawers();
                // code holds the OPTION_MENU value that ViewContainerActivity receives. 0 means
                // the item opens no container, as with home, chat and exit.
                int code = 0;
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        loadMainFragment(R.id.nav_home, false, R.string.txt_home_option);
                        // Only the home returns true, so only it is shown as the selected item.
                        // Every other tap returns false and leaves the checked item as it was.
                        return true;
                    case R.id.nav_chat: navigateToChat(typeAccess); break;
                    case R.id.nav_exit: navigateToExistView(); break;
                    // The sections of the home tiles open in the section container.
                    case R.id.nav_activities: code = 5; break;
                    case R.id.nav_calendar: code = 4; break;
                    // The member and staff awards entries both open section 8.
                    case R.id.nav_awards_user: case R.id.nav_awards_staff: code = 8; break;
                    case R.id.nav_achievements: code = 6; break;
                    case R.id.nav_diets: code = 7; break;
                    case R.id.nav_reservations: code = 9; break;
                    case R.id.nav_daily_training: code = 3; break;
                    case R.id.nav_health: code = 10; break;
                }
                // Any item missing from the switch, such as nav_evo or nav_checkin, keeps code 0
                // and only closes the drawer.
                if (code != 0) startActivity(new Intent(MainActivity.this, ViewContainerActivity.class).putExtra("OPTION_MENU", code));
                return false;
            }
        });
    }

    @Override
    public void changeTypefaceNavigationView(final NavigationView navigationView, boolean statusTGLoyalty, PermissionEvo permission) {
        // When true, the loyalty-only menu replaces the member menu before the font is applied;
        // otherwise only the font changes.
        if (statusTGLoyalty) changeTypefaceNavigationViewTGLoyalty(navigationView);
        else applyFont(navigationView);
    }

    @Override
    public void changeTypefaceNavigationViewTGLoyalty(final NavigationView navigationView) {
        changeOptionMenuTGLoyalty();
        applyFont(navigationView);
    }

    @Override
    public void changeTypefaceNavigationViewTGLoyaltyStaff(final NavigationView navigationView) {
        changeOptionMenuTGLoyaltyStaff();
        applyFont(navigationView);
    }

    /** Without the centre's activities (no reservation system): no timetable and no bookings. */
    @Override
    public void changeOptionMenuWithoutActivities() {
        showOptionsActivities(false);
        showOptionsReservations(false);
    }

    @Override
    public boolean isActivateMenuOnlyLoyalty() {
        // The flag reads as false when the key is absent.
        return prefs("PreferenciaLogin").getBoolean("isActivateMenuOnlyLoyalty", false);
    }

    @Override
    public void changeTypefaceNavigationViewCustom(final NavigationView navigationView, boolean logo, boolean precor, boolean hasCheckInPunishmentConfig) {
        // The header logo shows only when logo is true, and loadCustomConfiguration passes
        // IsPremiunApp.isPremiun() for it. The custom retitles run last, and each one re-applies
        // the font to its new title.
        navigationView.getHeaderView(0).findViewById(R.id.iv_header_logo).setVisibility(logo ? View.VISIBLE : View.GONE);
        applyFont(navigationView);
        loadTitlesCustom();
    }

    @Override
    public void showOptionsEvo(boolean status) { show(R.id.nav_evo, status); }

    @Override
    public void showOptionsHome(boolean status) { show(R.id.nav_home, status); }

    @Override
    public void showOptionsHealth(boolean status) { show(R.id.nav_health, status); }

    @Override
    public void showOptionsActivities(boolean status) { show(R.id.nav_activities, status); }

    @Override
    public void showOptionsCalendar(boolean status) { show(R.id.nav_calendar, status); }

    @Override
    public void showOptionsCheckin(boolean status) { show(R.id.nav_checkin, status); }

    @Override
    public void showOptionsChatNotification(boolean status) { show(R.id.nav_chat, status); }

    /** Custom entries: the contact opens the mail app, the virtual office its web page. */
    @Override
    public void setupDrawerContentCustom(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawers();
                // Every tap returns false, so no entry stays checked. Custom entries not named in
                // this chain, such as init, training or news, only close the drawer. The virtual
                // office URL comes from the same InfoOficinaVirtual store whose
                // OficinaVirtualProvis decides whether the entry shows.
                if (item.getItemId() == R.id.nav_contact_custom) navigateToEmailView();
                else if (item.getItemId() == R.id.nav_promotions_custom) startActivity(new Intent(MainActivity.this, ListadoPromociones.class));
                else if (item.getItemId() == R.id.nav_exit) navigateToExistView();
                else if (item.getItemId() == R.id.nav_virtual_office_custom) startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(prefs("InfoOficinaVirtual").getString("URLOficinaVirtual", ""))));
                return false;
            }
        });
    }

    @Override
    public void showOptionInitCustom(boolean status) { show(R.id.nav_init_custom, status); }

    @Override
    public void showOptionTrainingCustom(boolean status) { show(R.id.nav_training_custom, status); }

    @Override
    public void showOptionReservationsCustom(boolean status) { show(R.id.nav_reservations_custom, status); }

    @Override
    public void showOptionsReservations(boolean status) { show(R.id.nav_reservations, status); }

    @Override
    public void showOptionsDiets(boolean status) { show(R.id.nav_diets, status); }

    @Override
    public void showOptionSecundaryReservations(boolean status) { show(R.id.nav_secundary_reservations, status); }

    @Override
    public void showOptionActivitiesCustom(boolean status) { show(R.id.nav_activities_custom, status); }

    @Override
    public void showOptionsDailyTraining(boolean status) { show(R.id.nav_daily_training, status); }

    @Override
    public void showOptionsAchievements(boolean status) { show(R.id.nav_achievements, status); }

    @Override
    public void showOptionKnowUsCustom(boolean status) { show(R.id.nav_know_us_custom, status); }

    @Override
    public void showOptionNewsCustom(boolean status) { show(R.id.nav_news_custom, status); }

    @Override
    public void showOptionClubCustom(boolean status) { show(R.id.nav_club_custom, status); }

    @Override
    public void showOptionVirtualOfficeCustom(boolean status) { show(R.id.nav_virtual_office_custom, status); }

    @Override
    public void showOptionContactCustom(boolean status) { show(R.id.nav_contact_custom, status); }

    @Override
    public void showOptionPromotionsCustom(boolean status) { show(R.id.nav_promotions_custom, status); }

    @Override
    public void showOptionNotificationsCustom(boolean status) { show(R.id.nav_notifications_custom, status); }

    /** The home with its tabs for the app's own members; the other sessions have no first section here. */
    @Override
    public void selectMainFragment(PermissionEvo permission) {
        // differentActivity is false here, so a new HomeFragment replaces whatever content_frame
        // held.
        if (permission.isExisteTg()) loadMainFragment(R.id.nav_home, false, R.string.txt_home_option);
    }

    @Override
    public void applyFontToItem(MenuItem item, final Typeface font) {
        SpannableString title = new SpannableString(item.getTitle());
        // A MetricAffectingSpan over the whole title sets the typeface both for measuring and for
        // drawing, so the item's width matches the font. Any later setTitle with plain text drops
        // the span.
        title.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) { paint.setTypeface(font); }

            @Override
            public void updateDrawState(TextPaint paint) { paint.setTypeface(font); }
        }, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(title);
    }

    /** A tap on the header closes the drawer. */
    @Override
    public void listener() {
        navigationView.getHeaderView(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public void blockSwipeMenu(final NavigationView navigationView) {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops a swipe from opening it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navigationView);
    }

    /** A recreated screen keeps the fragment it had. */
    @Override
    public void selectSectionMain(Bundle savedInstanceState, String typeFragment, PermissionEvo permission) {
        if (savedInstanceState == null) selectMainFragment(permission);
    }

    /** An Evo session: its entry, with the app's menu when the member also has the app's session. */
    @Override
    public void loadEvoConfiguration(PermissionEvo permission) {
        if (permission.isExisteTg()) {
            // loadTgConfiguration already builds the header, and the initHeaderMenu call below
            // rebuilds it. loadHeaderMenu clears the old texts first, so nothing is doubled.
            loadTgConfiguration(permission);
        } else {
            showOptionsEvo(true);
            applyFont(navigationView);
        }
        initHeaderMenu();
    }

    @Override
    public void loadCustomConfiguration(PermissionEvo permission) {
        navigationView.getMenu().setGroupVisible(R.id.group_custom, true);
        // The know-us entry shows when either the team list or the facilities list holds an item.
        showOptionKnowUsCustom(hasNews("Equipo") || hasNews("Instalaciones"));
        showOptionNewsCustom(hasNews("Novedades"));
        showOptionClubCustom(hasNews("Club"));
        showOptionPromotionsCustom(hasNews("Promociones"));
        // Only the exact text "1" shows the virtual office; "0", "" or an absent key hide it.
        showOptionVirtualOfficeCustom("1".equals(prefs("InfoOficinaVirtual").getString("OficinaVirtualProvis", "")));
        // This replaces the general listener that loadMenu set just before.
        setupDrawerContentCustom(navigationView);
        changeTypefaceNavigationViewCustom(navigationView, IsPremiunApp.isPremiun(), false, false);
        initHeaderMenuCustom();
    }

    /** The app's member menu, as the centre's permissions (InfoMenu, loyalty) allow. */
    @Override
    public void loadTgConfiguration(PermissionEvo permission) {
        SharedPreferences menu = prefs(GeneralPreferences.InfoMenuFile.NAME);
        navigationView.getMenu().setGroupVisible(R.id.group_user, true);
        showOptionsEvo(permission.isExisteEvo());
        // A tipoReservaSecundaria other than "" or "0" shows the secondary bookings.
        showOptionSecundaryReservations(isSet(menu.getString("tipoReservaSecundaria", "")));
        showOptionsCheckin(menu.getBoolean("isQrActive", false));
        showOptionsDiets("1".equals(menu.getString("integracionDieta", "")));
        showOptionsChatNotification("1".equals(menu.getString("chat", "")));
        // Either source is enough to show the awards: InfoMenu's premios equal to "1", or a stored
        // loyaltyActive of 1.
        showOptionsAwardsUser("1".equals(menu.getString("premios", ""))
                || prefs("PREFS_USER_PERMISSION_LOYALTY").getInt("loyaltyActive", 0) == 1);
        // Without a set tipoReserva, the activities and bookings entries are hidden again after
        // the group was shown.
        if (!isSet(menu.getString("tipoReserva", ""))) changeOptionMenuWithoutActivities();
        // This must come after the show and hide calls above. The loyalty-only menu hides the
        // whole user group and re-shows only the home and the awards, while calls made after it
        // would show entries again.
        changeTypefaceNavigationView(navigationView, isActivateMenuOnlyLoyalty(), permission);
        initHeaderMenu();
    }

    @Override
    public void showOptionsTaskStaff(boolean status) { show(R.id.nav_task_staff, status); }

    @Override
    public void showOptionsCapacityStaff(boolean status) { show(R.id.nav_capacity_staff, status); }

    @Override
    public void showOptionsAttendanceStaff(boolean status) { show(R.id.nav_attendance_staff, status); }

    @Override
    public void showOptionsAwardsStaff(boolean status) { show(R.id.nav_awards_staff, status); }

    @Override
    public void showOptionsAwardsUser(boolean status) { show(R.id.nav_awards_user, status); }

    /** Centres with the band (InfoAccesoTgBand) ask to switch Bluetooth on. */
    @Override
    public void modalBT() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The prompt appears only when TgBand is "1", the device has a Bluetooth adapter
        // (getDefaultAdapter returns null without one) and Bluetooth is off.
        if (!"1".equals(prefs("InfoAccesoTgBand").getString("TgBand", "")) || adapter == null || adapter.isEnabled()) return;
        new AlertDialog.Builder(this).setMessage(R.string.txt_modal_bt).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The system's own dialog asks the user to switch Bluetooth on.
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    }
                }).show();
    }

    @Override
    public void loadHeaderMenu(ArrayList<NavHeaderDrawerItem> elementsList) {
        LinearLayout items = (LinearLayout) navigationView.getHeaderView(0).findViewById(R.id.ll_header_items);
        // Clearing first means each call replaces the header texts instead of adding to them.
        items.removeAllViews();
        for (NavHeaderDrawerItem element : elementsList) {
            // Each item becomes one white text, in list order. An empty title still adds an empty
            // line.
            TextView text = new TextView(this);
            text.setTextColor(Color.WHITE);
            text.setTypeface(font);
            text.setText(element.getTitle());
            items.addView(text);
        }
    }

    /** Customer-specific menus of other builds: nothing in this program tells what they change. */
    @Override
    public void changeOptionMenuReservations() {
    }

    @Override
    public void changeOptionMenuCet10() {
    }

    @Override
    public void hideMenuCustom() {
        navigationView.getMenu().setGroupVisible(R.id.group_custom, false);
    }

    @Override
    public void initHeaderMenuCustom() {
        SharedPreferences texts = prefs("TextosCentro");
        ArrayList<NavHeaderDrawerItem> items = new ArrayList<>();
        // Both welcome titles are added even when they are empty.
        items.add(new NavHeaderDrawerItem(texts.getString("Bienv_Titulo1", "")));
        items.add(new NavHeaderDrawerItem(texts.getString("Bienv_Titulo2", "")));
        loadHeaderMenuCustom("1".equals(prefs("InfoOficinaVirtual").getString("OficinaVirtualProvis", "")), items);
    }

    /** The member's name; with Evo, its name and the academy. */
    @Override
    public void initHeaderMenu() {
        ArrayList<NavHeaderDrawerItem> items = new ArrayList<>();
        SharedPreferences user = prefs("InfoUsuario");
        // Name and surname are joined by a space and trimmed, so a missing surname leaves just the
        // name with no trailing space.
        if (permission.isExisteTg())
            items.add(new NavHeaderDrawerItem((user.getString("nombre", "") + " " + user.getString("apellidos", "")).trim()));
        // With both sessions, the header holds three lines: the member's name, the Evo name and
        // the academy.
        if (permission.isExisteEvo()) {
            items.add(new NavHeaderDrawerItem(prefs("DatosLoginEvo").getString("Name", "")));
            items.add(new NavHeaderDrawerItem(prefs("InfoClienteAcademia").getString("NOME_FILIAL", "")));
        }
        loadHeaderMenu(items);
    }

    @Override
    public void loadHeaderMenuCustom(boolean showItemManageCards, ArrayList<NavHeaderDrawerItem> elementsList) {
        // The manage-cards line is appended to the caller's list, so it comes last.
        if (showItemManageCards) elementsList.add(new NavHeaderDrawerItem(getString(R.string.txt_manage_cards)));
        loadHeaderMenu(elementsList);
    }

    @Override
    public void setAssignTypefaceToOptionMenu(NavigationView navigationView, int id, Typeface font, String originalName) {
        MenuItem item = navigationView.getMenu().findItem(id);
        // setTitle with plain text drops the earlier span, so the font is applied again straight
        // after.
        item.setTitle(originalName);
        applyFontToItem(item, font);
    }

    @Override
    public void changeFragment(Fragment fragment) {
        // replace drops the fragment content_frame held, and commit() schedules the change instead
        // of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /** Marks the entry and shows its title; the fragment changes unless the section is another screen. */
    @Override
    public void loadMainFragment(int activityId, boolean differentActivity, @StringRes int previousActivityNameId) {
        navigationView.setCheckedItem(activityId);
        // The name resource becomes the toolbar title in upper case; for example, txt_home_option
        // is shown for the home.
        toolbarTitle.setText(getString(previousActivityNameId).toUpperCase());
        if (!differentActivity) changeFragment(new HomeFragment());
    }

    /** The drawer for the access type; without any session, back to the login. */
    @Override
    public void loadMenu(String typeImportMenu, PermissionEvo permission) {
        if (typeImportMenu.isEmpty()) {
            // Returning here means no menu is built for an activity that navigateToLogin is
            // closing.
            navigateToLogin();
            return;
        }
        // The three groups are hidden first, so each branch starts from a menu with no group shown
        // and shows only its own.
        navigationView.getMenu().setGroupVisible(R.id.group_user, false);
        navigationView.getMenu().setGroupVisible(R.id.group_staff, false);
        hideMenuCustom();
        // The general listener is set for every type, and the custom branch later swaps in its
        // own.
        setupDrawerContent(navigationView);
        // STAFF and CUSTOM are matched by type. Any other type, USER or an unknown TIPO_ACCESO
        // value, goes to Evo when an Evo session exists, and otherwise to the member menu.
        if (typeImportMenu.equals(STAFF)) {
            navigationView.getMenu().setGroupVisible(R.id.group_staff, true);
            showOptionsCapacityStaff(StaffMenuPreferences.hasValidationCapacity());
            showOptionsAttendanceStaff(StaffMenuPreferences.hasCheckIn());
            // Staff awards follow the staff's own loyalty store, which is separate from the
            // members' PREFS_USER_PERMISSION_LOYALTY.
            showOptionsAwardsStaff(prefs("PREFS_STAFF_PERMISSION_LOYALTY").getInt("loyaltyActive", 0) == 1);
            // Loyalty-only staff see only the awards, because changeOptionMenuTGLoyaltyStaff then
            // overrides the capacity and attendance visibility set above.
            if (isActivateMenuOnlyLoyaltyStaff()) changeTypefaceNavigationViewTGLoyaltyStaff(navigationView);
            else applyFont(navigationView);
        } else if (typeImportMenu.equals(CUSTOM)) {
            loadCustomConfiguration(permission);
        } else if (permission.isExisteEvo()) {
            loadEvoConfiguration(permission);
        } else {
            loadTgConfiguration(permission);
        }
    }

    @Override
    public void changeOptionMenuZagros() {
    }

    @Override
    public boolean isActivateMenuOnlyLoyaltyStaff() {
        return StaffMenuPreferences.hasIsActivateMenuOnlyLoyalty();
    }

    @Override
    public void changeOptionMenuTGLoyaltyStaff() {
        showOptionsTaskStaff(false);
        showOptionsCapacityStaff(false);
        showOptionsAttendanceStaff(false);
        showOptionsAwardsStaff(true);
    }

    /** Loyalty only: the home and the awards. */
    @Override
    public void changeOptionMenuTGLoyalty() {
        // Every item of group_user is hidden first and two are then shown again; items outside the
        // group keep their state.
        navigationView.getMenu().setGroupVisible(R.id.group_user, false);
        showOptionsHome(true);
        showOptionsAwardsUser(true);
    }

    /** Polls, push notifications and the generic survey have no screen in this program. */
    @Override
    public void navigateToViewPollOpinionClass(String idFrecuencyPollOpinionClass) {
    }

    @Override
    public void navigateToViewPollListStaff(String idFrecuencyPollListStaff) {
    }

    @Override
    public void navigateToViewPollResults(String idFrecuencyPollResult) {
    }

    @Override
    public void navigateToViewGenericSurvey(String url, String titleSurvey) {
    }

    @Override
    public void navigateToPushNotification() {
    }

    @Override
    public void navigateToExistView() {
        // The exit screen takes over content_frame, and the drawer's checked entry is left as it
        // was.
        changeFragment(new SalirFragment());
    }

    @Override
    public void navigateToSurveyActivity() {
        SurveyLauncherActivity.start(this);
    }

    @Override
    public void navigateToEmailView() {
        // ACTION_SENDTO with a bare mailto: Uri is answered only by apps that handle mail, and no
        // recipient is filled in.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    @Override
    public void navigateToChat(String typeGroup) {
        startActivity(new Intent(this, ChatUserListActivity.class));
    }

    @Override
    public void navigateToLogin() {
        // Premium builds go to ViewCenterActivity with TAG "premiun", and the others go to
        // LoginTg.
        Intent intent = new Intent(this, IsPremiunApp.isPremiun() ? ViewCenterActivity.class : LoginTg.class);
        if (IsPremiunApp.isPremiun()) intent.putExtra("TAG", "premiun");
        // CLEAR_TASK together with NEW_TASK empties the task, so back cannot return here. finish()
        // closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
