/*
 * AADD list presenter: load on resume, open taps, release on destroy.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;

public interface IAADDPresenter {
    void onItemClickListView(AADD aadd);

    void onResume();

    void onDestroy();
}
