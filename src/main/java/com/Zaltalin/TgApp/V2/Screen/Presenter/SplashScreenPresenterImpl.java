package com.Zaltalin.TgApp.V2.Screen.Presenter;

import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor;
import com.Zaltalin.TgApp.V2.Screen.Model.SplashScreenInteractorImpl;
import com.Zaltalin.TgApp.V2.Screen.View.ISplashScreen;

/**
 * La clase SplashScreenPresenterImpl es el nexo de union entre ISplashScreen (view) y SplashScreenInteractorImpl (model)
 * Esta clase se encarga de crear nuevamente un objeto con el que acceder al modelo de negocios que
 * manejaremos en esta actividad.
 *
 * @see ISplashScreenPresenter
 * @see ISplashScreen
 * @see SplashScreenInteractorImpl
 * @see com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor
 */
public class SplashScreenPresenterImpl implements ISplashScreenPresenter, ISplashScreenInteractor.onFinishedListener {

    private ISplashScreen 			iSplashScreen;
    private ISplashScreenInteractor iSplashScreenInteractor;

    /**
     * The presenter always builds its own interactor; only the view comes from outside. onDestroy
     * sets both references to null, which is why every method checks them first.
     */
    public SplashScreenPresenterImpl(ISplashScreen iSplashScreen) {
        this.iSplashScreen = iSplashScreen;
        this.iSplashScreenInteractor = new SplashScreenInteractorImpl();
    }

    /**
     * Nothing to do on resume; each request is started explicitly by the view.
     */
    @Override
    public void onResume() {}

    /**
     * Este método se encarga de poner ambos objetos declarados arriba a null para liberar recursos
     * y evitar fuga de memoria siguiendo las practicas recomendadas del MVP
     */
    @Override
    public void onDestroy() {
        // The view is dropped first. Any callback arriving while the cancels run then finds it
        // null and is ignored, instead of touching a destroyed screen.
        if(iSplashScreen != null)
            iSplashScreen = null;
        if(iSplashScreenInteractor != null) {
            // The cancels must run before the interactor reference is cleared, or no pending
            // request could be reached. After this, every presenter method does nothing.
            iSplashScreenInteractor.cancelWSGetInfo();
            iSplashScreenInteractor.cancelWSGetMenu();
            iSplashScreenInteractor.cancelTaskGetInfoEvo();
            iSplashScreenInteractor.cancelTaskGetAds();
            iSplashScreenInteractor.cancelTaskGetNews();
            iSplashScreenInteractor = null;
        }
    }

    @Override
    public void deleteCacheApp() {
        if(iSplashScreenInteractor != null)
            iSplashScreenInteractor.deleteCacheApp();
    }

    @Override
    public void checkLogin() {
        // Passing this as the listener routes the outcome back to onSuccessCheckLogin. No progress
        // bar is shown for this check.
        if(iSplashScreenInteractor != null)
            iSplashScreenInteractor.checkLogin(this);
    }

    /**
     * Se encarga de llamar al método getInfo de la clase ISplashScreenInteractor
     * que se encarga de hacer esta misma llamada al WS que obtiene los datos del usuario
     */
    @Override
    public void getInfo() {
        // The progress bar shown here is later hidden by onSuccessGetInfo, onError or
        // onErrorGeneralGetInfo.
        if(iSplashScreen != null)
        	iSplashScreen.showProgressBar();
        if(iSplashScreenInteractor != null)
            iSplashScreenInteractor.getInfo(this);
    }

    /**
     * Se encarga de llamar al método getMenu de la clase ISplashScreenInteractor
     * que se encarga de hacer esta misma llamada al WS que obtiene los datos del staff
     */
    @Override
    public void getMenu() {
        if(iSplashScreen != null)
        	iSplashScreen.showProgressBar();
        if(iSplashScreenInteractor != null)
            iSplashScreenInteractor.getMenu(this);
    }

    /**
     * Este método se comunica con el View para que este ejecute su método (homónimo) de navegar a
     * la actividad que se encarga del Login del usuario/staff dependendiendo desde donde se llame este evento
     */
    @Override
    public void navigateToViewLogin() {
        if(iSplashScreen != null)
        	iSplashScreen.navigateToViewLogin();
    }

    /**
     * Este método se comunica con el View para que este ejecute su método (homónimo) de navegar a
     * la actividad que se encarga de mostrarnos los tutoriales del usuario
     */
    @Override
    public void navigateToTutorialsLogin() {
        if(iSplashScreen != null)
        	iSplashScreen.navigateToTutorialLogin();
    }

    /**
     * Se comunica con el View para que este ejecute su método (homónimo) de navegar a
     * la lista de centros para que el usuario pueda escoger a que centro ir.
     */
    @Override
    public void navigateToListCenter() {
        if(iSplashScreen != null)
        	iSplashScreen.navigateToListCenter();
    }

    /**
     * Este método se comunica con el View para que este ejecute su método (homónimo) de navegar hacia el MainActivity principal
     */
    @Override
    public void navigateToMain() {
        if(iSplashScreen != null)
        	iSplashScreen.navigateToMain();
    }

    /**
     * Guarda en las preferencias qué apps existirán dentro de las tabs del main
     * @param existeEvo Existe la app de Evo
     * @param existeTg Existe la app de Tg
     */
    @Override
    public void savedMenuApp(boolean existeEvo, boolean existeTg) {
        if(iSplashScreenInteractor != null)
            iSplashScreenInteractor.savedMenuApp(existeEvo, existeTg);
    }

    /**
     * Este método se encarga de recuperar el los datos de la app Evo
     * @param TagLogin Login del usuario
     */
    @Override
    public void getInfoEvo(String TagLogin) {
        // Unlike getInfo and getMenu, this request is not started at all once the view is gone, so
        // no progress bar is left showing.
        if(iSplashScreen != null && iSplashScreenInteractor != null) {
        	iSplashScreen.showProgressBar();
            iSplashScreenInteractor.getInfoEvo(this, TagLogin);
        }
    }

    @Override
    public void onSuccessCheckLogin(String tagLogin) {
        // hideProgressBar is not called here, which matches checkLogin never showing one.
        if(iSplashScreen != null) 
        	iSplashScreen.openApp(tagLogin);
    }

    @Override
    public void onSuccessGetInfo() {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
        	iSplashScreen.accessLoginUser();
        }
    }

    @Override
    public void onSuccessGetMenu() {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
        	iSplashScreen.accessLoginStaff();
        }
    }

    @Override
    public void onError() {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
        	iSplashScreen.onError();
        }
    }

    @Override
    public void onError(String mensaje) {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
        	iSplashScreen.onError(mensaje);
        }
    }

    /**
     * A general getInfo error sends the user back to the login screen instead of showing a
     * message. The general getMenu error below does the same.
     */
    @Override
    public void onErrorGeneralGetInfo() {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
            iSplashScreen.navigateToViewLogin();
        }
    }

    @Override
    public void onErrorGeneralGetMenu() {
        if(iSplashScreen != null) {
        	iSplashScreen.hideProgressBar();
            iSplashScreen.navigateToViewLogin();
        }
    }

    @Override
    public void onErrorGetMenu() {
        // This is left entirely to the view; the progress bar is not touched here.
        if(iSplashScreen != null) 
        	iSplashScreen.onErrorGetMenu();
    }

    /**
     * Hides the progress bar shown by getInfoEvo, then forwards both flags and the tag unchanged.
     */
    @Override
    public void onNavigateToMainActivity(boolean existeEvo, boolean existeTg, String TAGLogin) {
        if(iSplashScreen != null) {
			iSplashScreen.hideProgressBar();
			iSplashScreen.navigateToMainActivity(existeEvo, existeTg, TAGLogin);
		}
    }

    /**
     * Este método navega a la vista de publicidad
     */
    @Override
    public void onSuccessNavigateToAdsView(Ads ads) {
        if(iSplashScreen != null) 
        	iSplashScreen.navigateToAdsView(ads);
    }
}
