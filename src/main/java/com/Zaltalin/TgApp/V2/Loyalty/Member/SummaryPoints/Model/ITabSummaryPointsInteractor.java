package com.Zaltalin.TgApp.V2.Loyalty.Member.SummaryPoints.Model;

/**
 * Web services of the points summary: the member's points, the loyalty terms and their acceptance.
 */
public interface ITabSummaryPointsInteractor {
    interface onFinishedListener {
        void onError();

        void onSuccessGetPointsReward(int userPoints, String pointsName);

        void onSuccessGetTermOfUseLoyalty(String gamificationTerms);

        void onSuccessDataMembersPoints(int userPoints, String pointsName);

        void onSuccessAcceptTermOfUseLoyalty();
    }

    void getWSPointsRewards(onFinishedListener listener);

    void acceptTermOfUseLoyalty(onFinishedListener listener);

    void cancelWSGetPointsRewards();

    void cancelWSGetTermOfUserLoyaltyMembers();

    void cancelAccepTermOfUserLoyalty();
}
