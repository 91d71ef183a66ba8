/*
 * Home view with tabs: it sets up a TabLayout and a ViewPager, creates the tab icons and sets
 * colors for selected and unselected tabs.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.View;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public interface IHome {

    void initilizeComponents(View view);

    void setupTab();

    void setUnselectedColorTab(TabLayout.Tab tab);

    void setSelectedColorTab(TabLayout.Tab tab);

    void setupViewPager(ViewPager viewPager);

    void createTabIcons();

}
