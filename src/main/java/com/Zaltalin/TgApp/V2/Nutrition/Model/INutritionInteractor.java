/*
 * Loads the member's diet menus asynchronously and reports the outcome through a listener.
 */
package com.Zaltalin.TgApp.V2.Nutrition.Model;

import com.Zaltalin.TgApp.V2.Nutrition.Data.Menu;

import java.util.ArrayList;

public interface INutritionInteractor {

    /**
     * One of the two methods is called per request: the list on success, or a message on failure.
     */
    interface onFinishedListener {
        void onSuccessGetMenus(ArrayList<Menu> menus);

        void onError(String message);
    }

    /** The items of the member's diet menus. */
    void getMenus(onFinishedListener listener);

    /**
     * Stops a pending getMenus request.
     */
    void cancelGetMenus();
}
