/*
 * View side of the menu list: show menus, show an error and open a menu's details.
 */
package com.Zaltalin.TgApp.V2.Nutrition.View;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;

import java.util.ArrayList;

public interface IIntakes {
    void setMenus(ArrayList<Menu> menus);

    void onError(String message);

    void navigateToIntakesDetails(Menu itemMenu);
}
