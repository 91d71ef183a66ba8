/*
 * Hosts the my-activity screen and swaps its child fragment according to the current data source.
 * onCreateView binds the views, creates the presenter with this fragment as its view and calls its
 * onCreate; onResume forwards to the presenter. The presenter supplies the source through
 * setDataSource or updateDataSource. Each change replaces the child in my_activity_placeholder
 * with either the no-source fragment or the app fragment. Errors while swapping are printed and
 * reported to the application instead of propagating.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.MyActivity.Data.DataSource;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.IMyActivityPresenter;
import com.Zaltalin.TgApp.V2.MyActivity.Presenter.MyActivityPresenterImpl;
import com.Zaltalin.TgApp.V2.MyActivity.View.IMyActivityView;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**************************************************************************************************
 *                                            CLASS DECLARATION
 **************************************************************************************************/

public class MyActivityFragment extends Fragment implements IMyActivityView
  {
    /**
     **********************************************************************************************
     *                                        ATTRIBUTES
     **********************************************************************************************
     */

    private DataSource dataSource;
    /**
     * Created in onCreateView, which the fragment lifecycle runs before onResume dereferences it.
     */
    private IMyActivityPresenter presenter;
    private Unbinder unbinder;

    /**
     **********************************************************************************************
     *                                        CONSTRUCTORS
     **********************************************************************************************
     */

    public static MyActivityFragment newInstance()
      {
        MyActivityFragment fragment = new MyActivityFragment();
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
        View view = inflater.inflate(R.layout.fragment_my_activity, container, false);
        // Kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        this.presenter = new MyActivityPresenterImpl(this);
        this.presenter.onCreate();
        return view;
      }

    @Override
    public void onResume()
      {
        super.onResume();
        presenter.onResume();
      }

    @Override
    public void onDestroyView()
      {
        // Unbinds before super so the fields holding the destroyed views are cleared.
        unbinder.unbind();
        super.onDestroyView();
      }

    // ********************************************************************************************
    // ********************************************************************************************
    // VIEW INTERFACE
    // ********************************************************************************************
    // ********************************************************************************************

    @Override
    public void setDataSource(DataSource dataSource)
      {
        // Catches everything, including the IllegalArgumentException from createFragment for an
        // unsupported type and any failure from committing the transaction.
        try
          {
            // Stored before createFragment, which reads this field. If the swap then fails, the
            // new source is kept anyway, so a later updateDataSource with the same value will not
            // retry.
            this.dataSource = dataSource;
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.my_activity_placeholder, createFragment());
            ft.commit();
          }
        catch(Exception e)
          {
            e.printStackTrace();
            ClassApplication.getInstance().reportException(e);
          }
      }

    @Override
    public void updateDataSource(DataSource dataSource)
      {
        // Null-safe inequality: null to null, or an equal source, skips the swap. For example,
        // going from null to a type 2 source replaces the no-source child with the app fragment.
        if(this.dataSource == null ? dataSource != null : !this.dataSource.equals(dataSource))
            setDataSource(dataSource);
      }

    private Fragment createFragment()
      {
        Fragment fragment;
        // No source gives the no-source fragment; types 2 and 3 give the app fragment. Any other
        // type, such as 1, throws, and setDataSource catches and reports it, leaving the previous
        // child in place.
        if(this.dataSource == null)
            fragment = MyActivityNoSourceFragment.newInstance();
        else if(this.dataSource.type == 2 || this.dataSource.type == 3)
            fragment = MyActivityAppFragment.newInstance(dataSource);
        else
            throw new IllegalArgumentException("This type of data source is not supported: type=" + this.dataSource.type);
        return fragment;
      }
  }
