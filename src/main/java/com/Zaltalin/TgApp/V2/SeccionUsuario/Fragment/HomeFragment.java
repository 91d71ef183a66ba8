/*
 * Hosts the home screen as a three-tab pager whose pages are the user tab, the activity page and
 * the configuration page, each with a tinted tab icon. onCreateView binds the views, builds the
 * icon drawables and then hands control to a home presenter. setupTab and setupViewPager wire the
 * adapter, the tab strip and this fragment as the tab listener. Selecting a tab moves the pager
 * and re-tints the icons, and onDestroyView releases the bindings and the presenter.
 */
package com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Component.CustomTabLayout;
import com.Zaltalin.TgApp.V2.MyActivity.Fragment.MyActivityFragment;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.HomePresenterImpl;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Presenter.IHomePresenter;
import com.Zaltalin.TgApp.V2.SeccionUsuario.View.IHome;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.lang.reflect.Field;

public class HomeFragment extends Fragment implements IHome, TabLayout.OnTabSelectedListener {

    /**
     * Tab positions double as adapter positions in ViewPagerAdapter.getItem, so reordering these
     * constants reorders the pages.
     */
    private static final int HOME_TAB_POSITION = 0;
    private static final int MY_ACTIVITY_TAB_POSITION = 1;
    private static final int CONFIGURATION_TAB_POSITION = 2;
    private static final int NUMBER_OF_TABS = 3;

    private IHomePresenter presenter;
    private Unbinder unbinder;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    CustomTabLayout tabs;

    private Drawable homeTab;
    private Drawable myActivityTab;
    private Drawable configurationTab;

    public HomeFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event is logged once per fragment creation, before any view exists.
        ClassApplication.getInstance().logAnalyticsEvent("visualizacion_home", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_v2, container, false);
        // Binding must come before the presenter starts, because setupViewPager uses the bound
        // pager and tabs. The icons are built before it too, so that setTabIcons has drawables to
        // attach.
        initilizeComponents(rootView);
        createTabIcons();
        presenter = new HomePresenterImpl(this);
        presenter.onCreate();

        return rootView;
    }

    @Override
    public void initilizeComponents(View view) {
        try {
            // A binding failure is only printed, and pager, tabs and unbinder then stay null.
            unbinder = ButterKnife.bind(this, view);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void setupTab() {
        setupViewPager(pager);
    }

    @Override
    public void setupViewPager(ViewPager pager) {
        // Pages are managed by the host activity's fragment manager rather than by this fragment's
        // child manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        pager.setAdapter(adapter);

        // setupWithViewPager rebuilds the tabs from the adapter, which is why icons can only be
        // attached after it. The listener is added last, so the first tab's selected tint comes
        // from createTabIcons, not from onTabSelected.
        tabs.setupWithViewPager(pager);
        setTabIcons();
        tabs.addOnTabSelectedListener(this);
    }

    private void setTabIcons() {
        // getTabAt returns null for a position past the adapter's count, so all three positions
        // must stay below getCount.
        tabs.getTabAt(HOME_TAB_POSITION).setIcon(homeTab);
        tabs.getTabAt(MY_ACTIVITY_TAB_POSITION).setIcon(myActivityTab);
        tabs.getTabAt(CONFIGURATION_TAB_POSITION).setIcon(configurationTab);
    }

    @Override
    public void createTabIcons() {
        // Colors are resolved once here. The initial state marks the home tab as selected and the
        // other two as unselected.
        int colorIconSelected = ContextCompat.getColor(getContext(), R.color.bg_title_dark_gray);
        int colorIconUnselected = ContextCompat.getColor(getContext(), R.color.bg_subtitle_dark_gray);

        homeTab = ContextCompat.getDrawable(getContext(), R.drawable.ic_usuario_tabusuario);
        myActivityTab = ContextCompat.getDrawable(getContext(), R.drawable.ic_my_activity);
        configurationTab = ContextCompat.getDrawable(getContext(), R.drawable.ic_usuario_tabconfiguracion);

        // Initial tints use SRC_ATOP. Later re-tints in the selection handlers replace them with
        // SRC_IN filters on the same drawables.
        homeTab.setColorFilter(colorIconSelected, PorterDuff.Mode.SRC_ATOP);
        myActivityTab.setColorFilter(colorIconUnselected, PorterDuff.Mode.SRC_ATOP);
        configurationTab.setColorFilter(colorIconUnselected, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void setSelectedColorTab(TabLayout.Tab tab) {
        int colorIconSelected = ContextCompat.getColor(getContext(), R.color.bg_title_dark_gray);
        // tab.getIcon() is the drawable attached in setTabIcons, so the new filter shows on that
        // tab.
        tab.getIcon().setColorFilter(colorIconSelected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void setUnselectedColorTab(TabLayout.Tab tab) {
        int colorIconUnselected = ContextCompat.getColor(getContext(), R.color.bg_subtitle_dark_gray);
        tab.getIcon().setColorFilter(colorIconUnselected, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position equals the page index, so it is passed straight to the pager.
        pager.setCurrentItem(tab.getPosition());
        setSelectedColorTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setUnselectedColorTab(tab);
    }

    /**
     * Reselecting a tab keeps the current page and tint.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views before the presenter is torn down. Both presenter and
        // unbinder must have been set in onCreateView.
        unbinder.unbind();
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager field by reflection. If
            // the field is missing or not accessible, the checked exception is rethrown as a
            // RuntimeException, so detaching fails hard.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each call, which the state adapter makes whenever a page
            // must be created. A position outside 0 to 2 returns null.
            Fragment fragment = null;
            switch (position) {
                case HOME_TAB_POSITION:
                    fragment = new UserTabFragment();
                    break;
                case MY_ACTIVITY_TAB_POSITION:
                    fragment = MyActivityFragment.newInstance();
                    break;
                case CONFIGURATION_TAB_POSITION:
                    fragment = new ConfigurationFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This count must equal the number of positions handled in getItem; 3 covers positions
            // 0, 1 and 2.
            return 3;
        }
    }
}
