package com.Zaltalin.TgApp.modelMenu;

/**
 * One line of the drawer's header (the member's name, the centre...).
 */
public class NavHeaderDrawerItem {

    private final String title;

    public NavHeaderDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() { return title; }
}
