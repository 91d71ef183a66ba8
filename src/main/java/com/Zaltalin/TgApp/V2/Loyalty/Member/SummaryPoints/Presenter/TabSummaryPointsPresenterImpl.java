/*
 * Presenter for the points summary tab, sitting between a view and an interactor it creates
 * itself. onResume shows the progress bar and asks the interactor for points, passing this object
 * as the listener, and the listener methods hide the bar and hand the data to the view. Clicks
 * switch pages on the static pager owned by MemberPointsFragment. onDestroy cancels pending
 * requests and drops both references, after which every listener method and acceptTermOfUseLoyalty
 * do nothing, because each checks for null first.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Presenter;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.MenuTabs.Fragment.MemberPointsFragment;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Model.ITabSummaryPointsInteractor;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Model.TabSummaryPointsInteractorImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.View.ITabSummaryPoints;

public class TabSummaryPointsPresenterImpl implements ITabSummaryPointsPresenter,
        ITabSummaryPointsInteractor.onFinishedListener
{
    private ITabSummaryPoints iTabPoints;
    private ITabSummaryPointsInteractor iTabPointsInteractor;

    public TabSummaryPointsPresenterImpl(ITabSummaryPoints iTabPoints)
    {
        this.iTabPoints = iTabPoints;
        // The interactor is built here, so the view cannot supply another one.
        this.iTabPointsInteractor = new TabSummaryPointsInteractorImpl();
    }

    @Override
    public void onClickListener(int idView)
    {
        // btn_exchangePoints jumps the shared pager to page 2 and btn_getPoint to page 1, both
        // without scroll animation; any other id is ignored.
        if (idView == R.id.btn_exchangePoints)
            MemberPointsFragment.pager.setCurrentItem(2, false);
        else if (idView == R.id.btn_getPoint)
            MemberPointsFragment.pager.setCurrentItem(1, false);
    }

    @Override
    public void onResume()
    {
        if (iTabPoints != null)
            iTabPoints.showProgressBarSync();
        
        if (iTabPointsInteractor != null)
            iTabPointsInteractor.getWSPointsRewards(this);
    }

    @Override
    public void onDestroy()
    {
        if (iTabPointsInteractor != null)
        {
            iTabPointsInteractor.cancelWSGetPointsRewards();
            iTabPointsInteractor.cancelWSGetTermOfUserLoyaltyMembers();
            iTabPointsInteractor.cancelAccepTermOfUserLoyalty();
        }

        // With the view reference cleared, callbacks that arrive after destroy become no-ops
        // instead of touching a destroyed view.
        if (iTabPoints != null)
            iTabPoints = null;

        if (iTabPointsInteractor != null)
            iTabPointsInteractor = null;
    }

    @Override
    public void acceptTermOfUseLoyalty()
    {
        if (iTabPointsInteractor != null)
            iTabPointsInteractor.acceptTermOfUseLoyalty(this);
    }

    // region Implementar el Listener del Interactor para poder mandar los datos/eventos que devuelve el servicio WS
    @Override
    public void onError()
    {
        if (iTabPoints != null)
        {
            iTabPoints.hideProgressBarSync();
            iTabPoints.onError();
        }
    }

    @Override
    public void onSuccessGetPointsReward(int userPoints, String pointsName)
    {
        if (iTabPoints != null)
        {
            iTabPoints.hideProgressBarSync();
            iTabPoints.setDataPoints(userPoints, pointsName);
        }
    }

    @Override
    public void onSuccessGetTermOfUseLoyalty(String gamificationTerms)
    {
        if (iTabPoints != null)
        {
            iTabPoints.hideProgressBarSync();
            iTabPoints.navigateDialogTermOfUseLoyaltyMembers(gamificationTerms);
        }
    }

    @Override
    public void onSuccessDataMembersPoints(int userPoints, String pointsName)
    {
        // Unlike the other success callbacks, this one leaves the progress bar as it is.
        if (iTabPoints != null)
            iTabPoints.setDataPoints(userPoints, pointsName);
    }

    @Override
    public void onSuccessAcceptTermOfUseLoyalty()
    {
        // After acceptance the view is asked to fetch the points itself, which routes back through
        // this presenter.
        if (iTabPoints != null)
            iTabPoints.getDataPoints();
    }
//endregion
}
