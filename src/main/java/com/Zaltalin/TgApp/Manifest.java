/*
 * Holds custom permission name strings for map data and push notification messages, used wherever
 * these permissions are referenced.
 */
package com.Zaltalin.TgApp;

public final class Manifest {
    public static final class permission {
        //MAPS
        public static final String MAPS_RECEIVE = "com.proyecto.custom.lib.permission.MAPS_RECEIVE";

        //Notifications
        public static final String C2D_MESSAGE = "com.Zaltalin.TgApp.permission.C2D_MESSAGE";
    }
}
