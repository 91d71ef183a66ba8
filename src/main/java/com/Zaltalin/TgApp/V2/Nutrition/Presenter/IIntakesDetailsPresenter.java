/*
 * Presenter events for the menu detail screen: resume with the chosen menu, and destroy.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Presenter;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;

public interface IIntakesDetailsPresenter {
    void onResume(Menu itemMenu);

    void onDestroy();
}
