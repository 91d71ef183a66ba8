/*
 * Calls the attend-club screen makes: load the reward's info, clicks by view id, destroy.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter;

public interface IContainerAttendClubPresenter {
    void getInfoAttendClub();

    void onClickListener(int viewId);

    void onDestroy();
}
