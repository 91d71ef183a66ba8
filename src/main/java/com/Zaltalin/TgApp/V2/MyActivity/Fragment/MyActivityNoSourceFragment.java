/*
 * Shown when no data source is set. It displays a message and a button, and forwards button clicks
 * to its presenter. The presenter can call back navigateToChangeMainDataSource to open
 * ChangeDataSourceActivity. onCreateView must bind the views before setting their font and text,
 * and it creates the presenter last.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Activity.ChangeDataSourceActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.IMyActivityNoSourcePresenter;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.MyActivityNoSourcePresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityNoSourceView;

/**************************************************************************************************
 *                                            CLASS DECLARATION
 **************************************************************************************************/

public class MyActivityNoSourceFragment extends Fragment implements IMyActivityNoSourceView
  {
    /**
     **********************************************************************************************
     *                                        ATTRIBUTES
     **********************************************************************************************
     */

    private IMyActivityNoSourcePresenter presenter;
    /**
     * Returned by ButterKnife.bind and used once in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Filled by the generated binding during ButterKnife.bind and nulled by unbind, so it is
     * usable only between onCreateView and onDestroyView.
     */
    @BindView(R.id.tv_no_data_msg)
    TextView noDataMsg;

    /**
     * Also the click target that the binding routes to onSelectDataSourceClick.
     */
    @BindView(R.id.btn_no_data)
    Button noDataButton;
    
    /**
     **********************************************************************************************
     *                                        CONSTRUCTORS
     **********************************************************************************************
     */

    public static MyActivityNoSourceFragment newInstance()
      {
        MyActivityNoSourceFragment fragment = new MyActivityNoSourceFragment();
        return fragment;
      }

    /**
     **********************************************************************************************
     *                                        METHODS
     **********************************************************************************************
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
      {
        View view = inflater.inflate(R.layout.fragment_my_activity_no_data_source, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must follow bind, because both helpers dereference the bound views.
        setFont();
        setText();
        // Created only after the views are ready; clicks reach it through onSelectDataSourceClick.
        this.presenter = new MyActivityNoSourcePresenterImpl(this);
        return view;
      }

    private void setFont()
      {
        Funciones.setFont(getActivity(), noDataMsg);
        Funciones.setFont(getActivity(), noDataButton);
      }

    private void setText()
      {
        noDataMsg.setText(R.string.txt_my_activity_no_data_source_msg);
        noDataButton.setText(R.string.txt_my_activity_no_data_source_button);
      }

    /**
     * The generated binding reads this annotation and attaches a debounced listener that calls
     * this method.
     */
    @OnClick(R.id.btn_no_data)
    public void onSelectDataSourceClick()
      {
        // The presenter decides the response and may call navigateToChangeMainDataSource back on
        // this view.
        this.presenter.onSelectDataSourceClick();
      }

    @Override
    public void onDestroyView()
      {
        // Unbinds before super, clearing the view fields and the button listener.
        unbinder.unbind();
        super.onDestroyView();
      }

    // ********************************************************************************************
    // ********************************************************************************************
    // VIEW INTERFACE
    // ********************************************************************************************
    // ********************************************************************************************

    @Override
    public void navigateToChangeMainDataSource()
      {
        // Both calls use the hosting activity, so they need the fragment to be attached.
        ChangeDataSourceActivity.start(getActivity());
        // Sets the slide animation for the activity launch just requested.
        getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
      }
  }
