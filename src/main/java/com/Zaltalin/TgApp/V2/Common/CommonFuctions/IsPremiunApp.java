package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * Premium builds set the string resource premiun to "1".
 */
public class IsPremiunApp {

    public static boolean isPremiun() {
        return ClassApplication.getContext().getString(R.string.premiun).equals("1");
    }
}
