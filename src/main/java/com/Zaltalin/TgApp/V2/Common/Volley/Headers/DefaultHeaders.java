/*
 * Builds the header set sent with requests. Every instance carries an origin header fixed to "0"
 * and the app's version name, read from the package manager through the application context. The
 * token constructor adds an access token and a center id on top of those two. All values go
 * through the inherited putHeader.
 */
package com.Zaltalin.TgApp.V2.Common.Volley.Headers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

public class DefaultHeaders extends BaseHeaders {
    private static final String APP_VERSION_KEY = "x-versionapp";
    private static final String TOKEN_KEY = "X-accesstoken";
    private static final String ID_CENTER_KEY = "X-idcenter";
    private static final String ORIGEN_KEY = "X-origen";
    private static final String ORIGEN_DEFAULT_VALUE = "0";

    public DefaultHeaders() {
        putDefaultHeaders();
    }

    public DefaultHeaders(String token, int idCenter) {
        putDefaultHeaders();
        putHeader(TOKEN_KEY, token);
        // The id is sent as decimal text, so 12 becomes "12".
        putHeader(ID_CENTER_KEY, String.valueOf(idCenter));
    }

    private void putDefaultHeaders() {
        putHeader(ORIGEN_KEY, ORIGEN_DEFAULT_VALUE);
        String version = getVersion();
        putHeader(APP_VERSION_KEY, version);
    }

    private String getVersion() {
        String version;
        try {
            Context context = ClassApplication.getContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "unknown";
        }
        return version;
    }
}
