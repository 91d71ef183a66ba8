package com.Zaltalin.TgApp.V2.Main.Data;

/**
 * Which sessions the member holds: the Evo one and the app's own (Tg). The main screen builds its menu
 * and first section from it.
 */
public class PermissionEvo {

    private final boolean existeEvo, existeTg;

    public PermissionEvo(boolean existeEvo, boolean existeTg) {
        this.existeEvo = existeEvo;
        this.existeTg = existeTg;
    }

    public boolean isExisteEvo() { return existeEvo; }

    public boolean isExisteTg() { return existeTg; }
}
