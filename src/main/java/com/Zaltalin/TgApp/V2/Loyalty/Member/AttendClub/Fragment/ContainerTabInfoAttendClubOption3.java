package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment;

/**
 * Explanation page 2 of the attend-club reward (see ContainerTabInfoAttendClubOption1).
 */
public class ContainerTabInfoAttendClubOption3 extends ContainerTabInfoAttendClubOption1 {

    @Override
    int page() {
        return 2;
    }
}
