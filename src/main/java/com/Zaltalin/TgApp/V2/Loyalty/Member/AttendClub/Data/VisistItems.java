package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data;

/**
 * One page of the attend-club reward's explanation, as the centre words it (title and text).
 */
public class VisistItems {

    public final String title;
    public final String text;

    public VisistItems(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
