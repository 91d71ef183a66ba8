/*
 * Questions screen's calls: send the rating with the ticked question ids, destroy.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Presenter;

import java.util.ArrayList;

public interface ISurveyQuestionsPresenter {
    void onSendClick(int idExperienceChoice, ArrayList<Integer> idsQuestionsChecked);

    void onDestroy();
}
