/*
 * Shows the member's points and sends every action through a presenter that onCreateView creates.
 * The buttons pass their view id to the presenter, and each onResume asks it to reload. The
 * presenter answers through the ITabSummaryPoints methods: points, an error toast, the terms
 * dialog and the sync bar. onDestroyView informs the presenter before the views are torn down.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Presenter.ITabSummaryPointsPresenter;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Presenter.TabSummaryPointsPresenterImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.View.ITabSummaryPoints;

/**
 * First page of the member's points: the points and their name, and buttons to the pages that get
 * and exchange points. The loyalty terms come up in a dialog until the member accepts them.
 */
public class TabSummaryPointsFragment extends Fragment implements ITabSummaryPoints, View.OnClickListener {

    private ITabSummaryPointsPresenter presenter;
    private TextView tv_points, tv_pointsName;
    private Button btn_getPoint, btn_exchangePoints;
    private ProgressBar pb_sync;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_summary_points, container, false);
        tv_points = view.findViewById(R.id.tv_points);
        tv_pointsName = view.findViewById(R.id.tv_pointsName);
        btn_getPoint = view.findViewById(R.id.btn_getPoint);
        btn_exchangePoints = view.findViewById(R.id.btn_exchangePoints);
        pb_sync = view.findViewById(R.id.pb_sync);
        // setFont and listener need the views found just above. The presenter is created last, and
        // onResume, the first caller of getDataPoints, runs only after onCreateView.
        setFont();
        listener();
        presenter = new TabSummaryPointsPresenterImpl(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is fetched again on every resume, not only the first one, so the page refreshes
        // each time the member comes back to it from another screen.
        getDataPoints();
    }

    @Override
    public void onDestroyView() {
        // The presenter is informed before super.onDestroyView, while the views still exist.
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void setFont() {
        // Button extends TextView, so the two buttons take the font in the same loop as the texts.
        for (TextView text : new TextView[]{tv_points, tv_pointsName, btn_getPoint, btn_exchangePoints})
            Funciones.setFont(getActivity(), text);
    }

    @Override
    public void getDataPoints() {
        presenter.onResume();
    }

    @Override
    public void listener() {
        btn_getPoint.setOnClickListener(this);
        btn_exchangePoints.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view id reaches the presenter, which has to tell btn_getPoint and
        // btn_exchangePoints apart by it.
        presenter.onClickListener(v.getId());
    }

    @Override
    public void setDataPoints(int userPoints, String pointsName) {
        // String.valueOf shows the number exactly as it arrives; for example, 1250 is shown as
        // "1250".
        tv_points.setText(String.valueOf(userPoints));
        // pointsName must not be null, because toUpperCase is called on it.
        tv_pointsName.setText(pointsName.toUpperCase());
    }

    @Override
    public void onError() {
        Toast.makeText(getActivity(), R.string.error_generic_loyalti, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateDialogTermOfUseLoyaltyMembers(String gamificationTerms) {
        // setCancelable(false) stops back and outside taps from closing the dialog. OK is the only
        // path that reports acceptance to the presenter; cancel just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.txt_terms_loyalty)
                .setMessage(gamificationTerms)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> presenter.acceptTermOfUseLoyalty())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void showProgressBarSync() {
        pb_sync.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBarSync() {
        // INVISIBLE keeps the bar's space, so the layout does not move when the bar hides.
        pb_sync.setVisibility(View.INVISIBLE);
    }
}
