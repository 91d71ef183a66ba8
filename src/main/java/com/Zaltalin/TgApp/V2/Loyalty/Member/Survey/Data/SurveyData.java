package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data;

/**
 * The class the member is asked to rate, and the texts of the survey's screen, as the server sends them.
 */
public class SurveyData {
    public String title;
    public String date;
    public String hour;
    public String center;
    public String pointsFeedbackTitleText;
    public String pointsFeedbackValueText;
    public String unsubscribeButtonText;
    public String skipButtonText;
}
