/*
 * View side of the menu detail: toolbar, fonts and the menu's values.
 */
package com.Zaltalin.TgApp.V2.Nutrition.View;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;

public interface IIntakesDetails {
    void setToolbar();

    void setFont();

    void setDataView(Menu itemMenu);
}
