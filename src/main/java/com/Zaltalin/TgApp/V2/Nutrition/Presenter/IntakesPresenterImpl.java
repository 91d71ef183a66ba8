/*
 * Presenter for the menu list: it asks the interactor for the menus on each resume and hands the
 * result or the error message to the view. A click is turned into navigation to that item's
 * detail.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Presenter;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;
import com.Zaltalin.TgApp.V2.Nutrition.Model.INutritionInteractor;
import com.Zaltalin.TgApp.V2.Nutrition.Model.NutritionInteractorImpl;
import com.Zaltalin.TgApp.V2.Nutrition.View.IIntakes;

import java.util.ArrayList;

/**
 * The member's diet menus: loaded on each resume; an item opens its nutrition detail.
 */
public class IntakesPresenterImpl implements INutritionInteractor.onFinishedListener {

    private IIntakes view;
    /**
     * Created with the presenter; this presenter is the listener it reports to.
     */
    private final INutritionInteractor interactor = new NutritionInteractorImpl();

    public IntakesPresenterImpl(IIntakes view) {
        this.view = view;
    }

    public void onResume() {
        // A new request on every resume, so returning to the screen reloads the list.
        interactor.getMenus(this);
    }

    public void onItemClick(Menu itemMenu) {
        view.navigateToIntakesDetails(itemMenu);
    }

    public void onDestroy() {
        // The pending request is cancelled before the view reference is dropped.
        interactor.cancelGetMenus();
        view = null;
    }

    @Override
    public void onSuccessGetMenus(ArrayList<Menu> menus) {
        view.setMenus(menus);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }
}
