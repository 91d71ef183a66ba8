/*
 * Declares the contract the main screen's view implements: building and restyling its navigation
 * drawer, toggling single drawer entries through boolean show methods, choosing and swapping the
 * displayed fragment, loading header items, and navigating to other screens such as login, chat,
 * surveys and push notifications. Several members take a PermissionEvo, so the implementer can
 * base menu and fragment choices on it, and others take the NavigationView to act on. The
 * interface itself fixes no call order.
 */
package com.Zaltalin.TgApp.V2.Main.View;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.Zaltalin.TgApp.V2.Main.Data.PermissionEvo;
import com.Zaltalin.TgApp.modelMenu.NavHeaderDrawerItem;

import java.util.ArrayList;

public interface IMainActivity {
    // Methods
    void loadTitlesCustom();

    void setLayout();

    void setFont();

    void setToolbar();

    void listenerMenu();

    void setupDrawerContent(final NavigationView navigationView);

    /**
     * Unlike the TGLoyalty variants below, this one also receives a loyalty flag and a permission
     * object alongside the drawer.
     */
    void changeTypefaceNavigationView(final NavigationView navigationView, boolean statusTGLoyalty, PermissionEvo permission);

    void changeTypefaceNavigationViewTGLoyalty(final NavigationView navigationView);

    void changeTypefaceNavigationViewTGLoyaltyStaff(final NavigationView navigationView);

    void changeOptionMenuWithoutActivities();

    boolean isActivateMenuOnlyLoyalty();

    void changeTypefaceNavigationViewCustom(final NavigationView navigationView, boolean logo, boolean precor, boolean hasCheckInPunishmentConfig);

    /**
     * Each show method here takes a single status flag for one drawer entry, and the interface
     * leaves what true and false mean to the implementer.
     */
    void showOptionsEvo(boolean status);

    void showOptionsHome(boolean status);

    void showOptionsHealth(boolean status);

    void showOptionsActivities(boolean status);

    void showOptionsCalendar(boolean status);

    void showOptionsCheckin(boolean status);

    void showOptionsChatNotification(boolean status);

    void setupDrawerContentCustom(final NavigationView navigationView);

    void showOptionInitCustom(boolean status);

    void showOptionTrainingCustom(boolean status);

    void showOptionReservationsCustom(boolean status);

    void showOptionsReservations(boolean status);

    void showOptionsDiets(boolean status);

    void showOptionSecundaryReservations(boolean status);

    void showOptionActivitiesCustom(boolean status);

    void showOptionsDailyTraining(boolean status);

    void showOptionsAchievements(boolean status);

    void showOptionKnowUsCustom(boolean status);

    void showOptionNewsCustom(boolean status);

    void showOptionClubCustom(boolean status);

    void showOptionVirtualOfficeCustom(boolean status);

    void showOptionContactCustom(boolean status);

    void showOptionPromotionsCustom(boolean status);

    void showOptionNotificationsCustom(boolean status);

    void selectMainFragment(PermissionEvo permission);

    /**
     * The caller picks the Typeface, and the implementer applies it to the given item.
     */
    void applyFontToItem(MenuItem item, Typeface font);

    void listener();

    void blockSwipeMenu(final NavigationView navigationView);

    /**
     * Receives the saved state bundle, which Android passes as null on a first creation, together
     * with a fragment type string and the permission object.
     */
    void selectSectionMain(Bundle savedInstanceState, String typeFragment, PermissionEvo permission);

    void loadEvoConfiguration(PermissionEvo permission);

    void loadCustomConfiguration(PermissionEvo permission);

    void loadTgConfiguration(PermissionEvo permission);

    void showOptionsTaskStaff(boolean status);

    void showOptionsCapacityStaff(boolean status);

    void showOptionsAttendanceStaff(boolean status);

    void showOptionsAwardsStaff(boolean status);

    void showOptionsAwardsUser(boolean status);

    void modalBT();

    /**
     * Load Header menu
     *
     * @param elementsList elementos para construir el menu
     */
    void loadHeaderMenu(ArrayList<NavHeaderDrawerItem> elementsList);

    void changeOptionMenuReservations();

    void changeOptionMenuCet10();

    void hideMenuCustom();

    void initHeaderMenuCustom();

    void initHeaderMenu();

    void loadHeaderMenuCustom(boolean showItemManageCards, ArrayList<NavHeaderDrawerItem> elementsList);

    /**
     * Receives the drawer, the id of the item to restyle, the font, and a name string for that
     * item.
     */
    void setAssignTypefaceToOptionMenu(NavigationView navigationView, int id, Typeface font, String originalName);

    void changeFragment(Fragment fragment);

    void loadMainFragment(int activityId, boolean differentActivity, @StringRes int previousActivityNameId);

    /**
     * Takes a menu type string plus the permission, while the load configuration methods above
     * take only the permission.
     */
    void loadMenu(String typeImportMenu, PermissionEvo permission);

    void changeOptionMenuZagros();

    boolean isActivateMenuOnlyLoyaltyStaff();

    void changeOptionMenuTGLoyaltyStaff();

    void changeOptionMenuTGLoyalty();

    /**
     * The three poll navigations each take an id string, while the generic survey takes a url and
     * a title instead.
     */
    void navigateToViewPollOpinionClass(String idFrecuencyPollOpinionClass);

    void navigateToViewPollListStaff(String idFrecuencyPollListStaff);

    void navigateToViewPollResults(String idFrecuencyPollResult);

    void navigateToViewGenericSurvey(String url, String titleSurvey);

    void navigateToPushNotification();

    void navigateToExistView();

    void navigateToSurveyActivity();

    void navigateToEmailView();

    void navigateToChat(String typeGroup);

    void navigateToLogin();

}
