/*
 * View for logging a run: it shows the distance unit, opens hour and duration pickers tagged with
 * the tapped container's id and keeps the picked values. It builds the add parameters from time,
 * duration and distance text, and shows progress or errors.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.View;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;

public interface IRun {
    void setToolbar();

    void listener();

    void setFont();

    void setDataRunView(String unit);

    void createDialogFragmentHours(int id);

    void createDialogFragmentDuration(int id);

    void setHour(int hours, int minutes, int seconds);

    void setDuration(int hours, int minutes, int seconds);

    ParametersAddActivityAndSport createParametersAddActivityAndSport(String time, String duration, String distance);

    ParametersAddActivityAndSport loadParametersAddActivityAndSport();

    void showProgressDialog();

    void hideProgressDialog();

    void onError(String message);

    void finishView();
}
