package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * Evo builds set the string resource evo to "1".
 */
public class IsEvoApp {

    public static boolean isEvo() {
        return ClassApplication.getContext().getString(R.string.evo).equals("1");
    }
}
