/*
 * Presenter for the menu detail screen: on each resume it passes the menu the screen was opened
 * with to the view.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Presenter;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.V2.Nutrition.View.IIntakesDetails;

/**
 * Shows the menu item the screen was opened with.
 */
public class IntakesDetailsPresenterImpl implements IIntakesDetailsPresenter {

    /**
     * Cleared in onDestroy.
     */
    private IIntakesDetails view;

    public IntakesDetailsPresenterImpl(IIntakesDetails view) {
        this.view = view;
    }

    @Override
    public void onResume(Menu itemMenu) {
        // The menu comes from the caller on every resume, so the presenter keeps no copy.
        view.setDataView(itemMenu);
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
