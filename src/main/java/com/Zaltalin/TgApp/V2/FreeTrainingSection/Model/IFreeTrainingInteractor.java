package com.Zaltalin.TgApp.V2.FreeTrainingSection.Model;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;

import java.util.ArrayList;

public interface IFreeTrainingInteractor {

    interface onFinishedListener {
        void onSuccessGetAADD(ArrayList<AADD> itemsAADD);

        void onSuccessAddActivityAndSport();

        void onError(String message);
    }

    /** The sessions of the member's centre's AADD activities, grouped by activity. */
    void getAADD(onFinishedListener listener);

    /** Records a done AADD session or run for the member. */
    void addActivityAndSport(ParametersAddActivityAndSport parameters, onFinishedListener listener);

    void cancelRequests();
}
