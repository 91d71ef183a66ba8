/*
 * Presenter for the center-selection screen. It relays view requests to a ViewCenterInteractorImpl
 * it creates itself and chains the interactor's callbacks into further requests. A user login runs
 * processDataLoginUsers, then onSuccessProcessDataLoginUsers, then getAds, and ends in
 * onSuccessNavigateToAdsView. A staff login adds a menu step: processDataLoginStaff, then getMenu,
 * then onSuccessGetMenu, then getAds. onDestroy nulls the view and interactor after cancelling the
 * interactor's four tasks, which turns every later method into a no-op.
 */
package com.Zaltalin.TgApp.V2.Login.Presenter;

import com.Zaltalin.TgApp.IniciarSesion.Usuario;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Login.Data.InfoCenter;
import com.Zaltalin.TgApp.V2.Login.Data.LoginStaff;
import com.Zaltalin.TgApp.V2.Login.Model.IViewCenterInteractor;
import com.Zaltalin.TgApp.V2.Login.Model.ViewCenterInteractorImpl;
import com.Zaltalin.TgApp.V2.Login.View.IViewCenter;

import java.util.List;

public class ViewCenterPresenterImpl implements IViewCenterPresenter, IViewCenterInteractor.onFinishedListener {

    private IViewCenter iViewCenter;
    private IViewCenterInteractor iViewCenterInteractor;

    public ViewCenterPresenterImpl(IViewCenter iViewCenter) {
        this.iViewCenter = iViewCenter;
        this.iViewCenterInteractor = new ViewCenterInteractorImpl();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The view is dropped before the cancels run, so callbacks triggered by cancellation are
        // ignored.
        if (iViewCenter != null) {
            iViewCenter = null;
        }
        if (iViewCenterInteractor != null) {
            iViewCenterInteractor.cancelWSGetMenu();
            iViewCenterInteractor.cancelGetListCenterPremiun();
            iViewCenterInteractor.cancelTaskGetNews();
            iViewCenterInteractor.cancelTaskGetAds();
            iViewCenterInteractor = null;
        }
    }

    @Override
    public void getLoginUsers() {
        if (iViewCenterInteractor != null)  iViewCenterInteractor.getLoginUsers(this);
    }

    @Override
    public void getLoginStaff() {
        if (iViewCenterInteractor != null) iViewCenterInteractor.getLoginStaff(this);
    }

    @Override
    public void getListCenterPremiun() {
        // The progress bar is shown before the request and hidden in
        // onSuccessGetListCentersPremiun or onError.
        if (iViewCenter != null) iViewCenter.showProgressBar();
        if (iViewCenterInteractor != null) iViewCenterInteractor.getListCenterPremiun(this);
    }

    @Override
    public void onSuccessGetLoginUsers(List<Usuario> itemsLoginUsers) {
        if (iViewCenter != null) iViewCenter.setDataLoginUsers(itemsLoginUsers);
    }

    @Override
    public void onSuccessGetLoginStaff(List<LoginStaff> itemsLoginStaff) {
        if (iViewCenter != null) iViewCenter.setDataLoginStaff(itemsLoginStaff);
    }

    @Override
    public void onSuccessGetMenu(String TAG) {
        // This is the second step of the staff chain. Once the menu is loaded, ads are fetched
        // with the same TAG, so staff and user logins both end in onSuccessNavigateToAdsView.
        if (iViewCenter != null && iViewCenterInteractor != null) {
            iViewCenter.showProgressBar();
            iViewCenterInteractor.getAds(this, TAG);
        }
    }

    @Override
    public void processDataLoginUsers(Usuario itemUsuario, String TAG) {
        if (iViewCenterInteractor != null) iViewCenterInteractor.processDataLoginUsers(this, itemUsuario, TAG);
    }

    @Override
    public void processDataLoginStaff(LoginStaff itemStaff, String TAG) {
        if (iViewCenterInteractor != null) iViewCenterInteractor.processDataLoginStaff(this, itemStaff, TAG);
    }

    @Override
    public void processDataCenterPremiun(InfoCenter infoCenter, String TAG) {
        if (iViewCenter != null) iViewCenter.showProgressBar();
        // The selected center is processed by the interactor, which reports the outcome through
        // one of the navigate callbacks below, each of which hides the progress bar.
        if (iViewCenterInteractor != null) iViewCenterInteractor.processDataCenterPremiunSelected(this, infoCenter, TAG);
    }

    @Override
    public void setAccessEvo(boolean existeEvo, boolean existeTg, String auth, String messageResult, String tokenEvo) {
        // Forwards the login result fields to the interactor and expects no callback.
        if (iViewCenterInteractor != null) iViewCenterInteractor.setAccessEvo(existeEvo, existeTg, auth, messageResult, tokenEvo);
    }

    @Override
    public void onSuccessProcessDataLoginUsers(String TAG) {
        // Users skip the menu step and go straight from processed login data to the ads request.
        if (iViewCenter != null && iViewCenterInteractor != null) {
            iViewCenter.showProgressBar();
            iViewCenterInteractor.getAds(this, TAG);
        }
    }

    @Override
    public void onSuccessProcessDataLoginStaff(String TAG, LoginStaff itemStaff) {
        // No progress bar is shown here. onSuccessGetMenu shows it once the menu arrives.
        if (iViewCenterInteractor != null) iViewCenterInteractor.getMenu(this, TAG, itemStaff);
    }

    @Override
    public void onSuccessGetListCentersPremiun(List<InfoCenter> itemsListCenters) {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.setDataListCentersPremiun(itemsListCenters);
        }
    }

    @Override
    public void onSuccessNavigateToCreateAccount() {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.navigateToCreateAccount();
        }
    }

    @Override
    public void onSuccessNavigateToLogin() {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.navigateToLogin();
        }
    }

    @Override
    public void onSuccessNavigateToMainController(String TAG) {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.navigateToMainActivity(TAG);
        }
    }

    @Override
    public void onErrorGetMenu() {
        if (iViewCenter != null) iViewCenter.onErrorGetMenu();
    }

    @Override
    public void onError(String message) {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.onError(message);
        }
    }

    @Override
    public void onFinishActivity() {
        // Lets the interactor close the screen without going through a navigation callback.
        if (iViewCenter != null) iViewCenter.finishView();
    }

    @Override
    public void onSuccessNavigateToAdsView(Ads ads) {
        if (iViewCenter != null) {
            iViewCenter.hideProgressBar();
            iViewCenter.navigateToAdsView(ads);
        }
    }

    @Override
    public void onNavigateToContainerTutorialLoginUser() {
        if (iViewCenter != null) iViewCenter.navigateToContainerTutorialLoginUser();
    }

    @Override
    public void onNavigateToContainerTutorialLoginStaff() {
        if (iViewCenter != null) iViewCenter.navigateToContainerTutorialLoginStaff();
    }
}
