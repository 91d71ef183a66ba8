/*
 * Logs the user out as soon as this fragment's view is created. It checks three stored tokens (app
 * login, Evo login, staff login) and picks one path: with an app token it posts a logout to the
 * app server, and on success it chains to the Evo logout if an Evo token exists; with only an Evo
 * token it goes straight to the Evo logout; with only a staff token it clears staff preferences
 * locally. Each successful path ends in borrarPreferencias, which wipes preferences, the Volley
 * cache and band data, then leaves for the center list or the login screen. Failed requests only
 * show a toast, so local data stays.
 */
package com.Zaltalin.TgApp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.ModalCargandoGenerico;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.SmackXmpp;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.XmppChat;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.GeneralPreferences;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.IsPremiunApp;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;
import com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit.GoogleFitPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Data.MyActivityPreferences;
import com.Zaltalin.TgApp.V2.MyActivity.Service.SyncGoogleFitService;
import com.Zaltalin.TgApp.V2.Staff.common.data.StaffMenuPreferences;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Has no user interaction; the logout runs from onCreateView, so showing this fragment is enough
 * to end the session.
 */
public class SalirFragment extends Fragment {

    /**
     * Both database fields are only set inside borrarDatosPulsera, when the band table is emptied.
     */
    SQLiteDatabase db;
    private BBDDOpenHelper base;

    /**
     * Set in llamadaCargarDatos to read the login credentials for the logout request.
     */
    private SharedPreferences prefes;
    private SharedPreferences pulseraPrefs;
    /**
     * Set in borrarDatosPulsera to reset the "pulsera" counters.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor editor2;
    /**
     * Points at the "WristBand_Demo" preferences in borrarDatosPulsera.
     */
    private SharedPreferences Prefs;

    /**
     * The three fields below are filled from preferences just before the app logout request and
     * become its JSON body.
     */
    private String accessToken;
    private String token;
    private int idCentro;

    /**
     * Empty until onCreateView sets it, which must happen before llamadaCargarDatos posts to it.
     */
    private String url = "";
    /**
     * Volley tag for the app logout request; onStop and onDestroy cancel requests by this tag.
     */
    private String tareaSalir = "tareaSalir";
    /**
     * Built as the logout URL resource plus the raw Evo token each time an Evo logout is started.
     */
    private String urlLogoutEvo = "";
    private String tareaLogoutEvo = "tareaLogoutEvo";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the "cerrar_sesion" event with no parameters each time the fragment is created.
        ClassApplication.getInstance().logAnalyticsEvent("cerrar_sesion", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salir, container, false);

        ButterKnife.bind(this, rootView);

        try {
            // Order matters: the first and third branches both fire when an app token exists, so
            // the app logout wins over Evo, and the Evo logout then runs from
            // procesarDatosPeticion. Example: app and Evo tokens set leads to the first branch,
            // then Evo on success.
            if (getUserAccess() && getLoginEvo()) {
                url = getResources().getString(R.string.url_logut);
                llamadaCargarDatos();
            } else if (getLoginEvo() && !getUserAccess()) {
                urlLogoutEvo = getResources().getString(R.string.txt_url_logout) + getTokenEvo();
                llamadaLogoutEvo(urlLogoutEvo);
            } else if (!getLoginEvo() && getUserAccess()) {
                url = getResources().getString(R.string.url_logut);
                llamadaCargarDatos();
            } else if (getStaffAccess()) {
                //Metodo solo en modo staff.
                deletePrefsStaff();
                borrarPreferencias();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Reports true if any network entry is CONNECTED. Any exception, such as a null manager,
     * gives false.
     */
    public static boolean verificaConexion(Context ctx) {
        boolean bConectado = false;
        try {
            ConnectivityManager connec = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No sólo wifi, también GPRS
            NetworkInfo[] redes = connec.getAllNetworkInfo();
            // este bucle debería no ser tan ñapa
            for (int i = 0; i < redes.length; i++) {
                // ¿Tenemos conexión? ponemos a true
                if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
                    bConectado = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bConectado;
    }

    /**
     * Treats a non-empty "Token" in "DatosLoginEvo" as an active Evo session; a missing key reads
     * as "" and gives false. It uses getActivity, so it needs the fragment attached.
     */
    private boolean getLoginEvo() {
        boolean loginEvo;
        SharedPreferences prefs = getActivity().getSharedPreferences("DatosLoginEvo", Context.MODE_PRIVATE);
        String token = prefs.getString("Token", "");
        if (!token.equals("")) {
            loginEvo = true;
        } else {
            loginEvo = false;
        }
        return loginEvo;
    }

    /**
     * Returns the token unchanged, or "" when absent, for appending to the Evo logout URL.
     */
    private String getTokenEvo() {
        SharedPreferences prefs = getActivity().getSharedPreferences("DatosLoginEvo", Context.MODE_PRIVATE);
        return prefs.getString("Token", "");
    }

    // Se comprueba que se ha hecho login en app.
    private boolean getUserAccess() {
        boolean userAccess;
        // Reads from the application context rather than the activity, so this check does not
        // depend on the fragment being attached.
        String token = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE)
                .getString("accessToken", "");
        if (!token.equals("")) {
            userAccess = true;
        } else {
            userAccess = false;
        }
        return userAccess;
    }

    // Se comprueba que se ha hecho login en modo staff.
    private boolean getStaffAccess() {
        boolean staffAccess;
        // A non-empty "TOKEN" in "LOGIN_STAFF" marks a staff session.
        String token = ClassApplication.getContext().getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE)
                .getString("TOKEN", "");
        if (!token.equals("")) {
            staffAccess = true;
        } else {
            staffAccess = false;
        }
        return staffAccess;
    }

    /**
     * Each store is cleared in its own try, so a failure in one does not stop the next. commit
     * writes synchronously, so staff data is gone before borrarPreferencias navigates away.
     */
    private void deletePrefsStaff() {
        try {
            SharedPreferences prefsLoginStaff = ClassApplication.getContext().getSharedPreferences("LOGIN_STAFF", Context.MODE_PRIVATE);
            prefsLoginStaff.edit().clear().commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            SharedPreferences prefsUserPermissionLoyalty = ClassApplication.getContext().getSharedPreferences("PREFS_STAFF_PERMISSION_LOYALTY", Context.MODE_PRIVATE);
            prefsUserPermissionLoyalty.edit().clear().commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Exceptions here are swallowed without logging.
            StaffMenuPreferences.clear();
        } catch (Exception ex) {
        }
    }

    /**
     * The two flags drop the back stack so Back cannot return to logged-in screens, and the
     * current activity is finished as well. Only ClassCastException is caught here; other
     * exceptions reach the catch in borrarPreferencias.
     */
    void navigateToLoginTG() {
        try {
            // Se navega al activity de loguin tg...
            Intent intent = new Intent(getActivity(), LoginTg.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().finish();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the center list with extra "TAG" = "premiun". NEW_TASK plus CLEAR_TASK replace the
     * current task, so the activity is not finished explicitly here.
     */
    void navigateToListCenter() {
        try {
            String TAG_PREMIUN = "premiun";
            Intent intent = new Intent(getActivity(), ViewCenterActivity.class);
            intent.putExtra("TAG", TAG_PREMIUN);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Se navega al activity.
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Petición de cierre de sesión al servidor con los datos guardados en el shared.
    private void llamadaCargarDatos() {
        // Reads the session values sent to the server: idCentro defaults to 0 and the device token
        // to "" when they were never stored.
        try {
            prefes = getActivity().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
            accessToken = prefes.getString("accessToken", "valor_por_defecto");
            idCentro = prefes.getInt("idCentro", 0);
            SharedPreferences prefs = getActivity().getSharedPreferences("DeviceToken", Context.MODE_PRIVATE);
            token = prefs.getString("ValorDeviceToken", "");

            JSONObject params = new JSONObject();
            // A failed put is only logged; the request is still sent with whatever fields were
            // added.
            try {
                params.put("accessToken", accessToken);
                params.put("idCentro", idCentro);
                params.put("token", token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //Modal para que espera a que devuelva el JSon
            ModalCargandoGenerico.modalCargandoActivityStop(getActivity());

            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                ModalCargandoGenerico.pd.dismiss();
                                // The chat connection is closed on any server response, before the
                                // result is checked, so a failed logout still leaves chat
                                // disconnected.
                                XmppChat xmppChat = SmackXmpp.getInstance();
                                if (xmppChat.isConnectedInChatServer()) {
                                    xmppChat.disconnect();
                                }
                                procesarDatosPeticion(response);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Network error or timeout: no preferences are cleared, so the user stays
                        // logged in and can retry.
                        ModalCargandoGenerico.pd.dismiss();
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_exception1_login), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Añadimos el tiempo que esta esperando la respuesta
            int socketTimeout = 60000;//60 segundos
            // 60000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 60
            // s, giving about 120 s at most before onErrorResponse runs.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq.setRetryPolicy(policy);
            // Queued under tareaSalir so the lifecycle callbacks can cancel it.
            ClassApplication.getInstance().addToRequestQueue(jsonObjReq, tareaSalir);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Obtenemos los parametros de la response y comprobamos los datos.
    private void procesarDatosPeticion(JSONObject valJson) {
        try {
            // The response wraps JSON twice inside string fields named "d", for example
            // {"d":"{\"d\":\"{\\\"resultado\\\":\\\"true\\\"}\"}"}. Each level is parsed from a
            // string, and a missing key throws JSONException, which is caught with no toast and
            // nothing cleared.
            String d = valJson.getString("d");
            JSONObject obj = new JSONObject(d);
            String valD = obj.getString("d");
            JSONObject obj2 = new JSONObject(valD);
            String resultado = obj2.getString("resultado");

            // Compared as the literal string "true"; any other value counts as a refused logout.
            if (resultado.equals("true")) {
                // The Evo token is checked again so an Evo session also ends; that call's success
                // then clears local data.
                if (getLoginEvo()) {
                    urlLogoutEvo = getResources().getString(R.string.txt_url_logout) + getTokenEvo();
                    llamadaLogoutEvo(urlLogoutEvo);
                } else {
                    borrarPreferencias();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.msn_exception_logout), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Borramos las preferencias, la caché y los datos de la pulsera y navegamos al login.
    private void borrarPreferencias() {
        // Order matters: stored data is wiped before navigating away. An exception at any step
        // skips the remaining steps, including navigation.
        try {
            GeneralPreferences.removeAllPreferences();
            MyActivityPreferences.clear();
            GoogleFitPreferences.clear();
            SyncGoogleFitService.purgeDataAsync(getActivity());
            deleteAllCache();
            borrarDatosPulsera();
            // Premium builds go back to the center list; other builds go to the login screen.
            if (IsPremiunApp.isPremiun()) {
                navigateToListCenter();
            } else {
                navigateToLoginTG();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteAllCache() {
        // Empties Volley's response cache so responses cached for this user cannot be served to
        // the next login.
        ClassApplication.getInstance().getRequestQueue().getCache().clear();
    }

    //Borramos los datos de la plusera de la BBDD y los del activity.
    private void borrarDatosPulsera() {
        try {
            // creamos el objeto BBDD.....le indicamos la base de datos y la versión
            base = new BBDDOpenHelper(getActivity(), "DBDatos", null, 1);
            db = base.getWritableDatabase();
            base.deleteDatosDB(db);

            pulseraPrefs = getActivity().getSharedPreferences("pulsera", Context.MODE_PRIVATE);
            pulseraPrefs.getInt("pasos", 0);
            pulseraPrefs.getInt("distancia", 0);
            pulseraPrefs.getInt("minsActivo", 0);
            pulseraPrefs.getInt("calorias", 0);
            pulseraPrefs.getLong("ultimaFecha", 0);

            // Resets the five band counters to 0 and commits synchronously.
            editor = pulseraPrefs.edit();
            editor.putInt("pasos", 0);
            editor.putInt("distancia", 0);
            editor.putInt("minsActivo", 0);
            editor.putInt("calorias", 0);
            editor.putLong("ultimaFecha", 0);
            editor.commit();

            // Mode 0 is MODE_PRIVATE; the connected device name is set to "---".
            Prefs = getActivity().getSharedPreferences("WristBand_Demo", 0);
            Prefs.edit().putString("Device_Connected", "---").commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Método que nos permite hacer el logout de Evo
    private void llamadaLogoutEvo(String valUrl) {
        try {
            // The request body is an empty JSON object; the Evo token travels only in the URL.
            JSONObject params = new JSONObject();
            ModalCargandoGenerico.modalCargandoActivityStop(getActivity());
            final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, valUrl, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                ModalCargandoGenerico.pd.dismiss();
                                // Any response that reaches this listener counts as success; its
                                // body is not inspected.
                                procesarDatosTareaLogoutEvo(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        ModalCargandoGenerico.pd.dismiss();
                        // On error only a toast is shown; local data is kept.
                        Toast.makeText(getActivity(), getResources().getString(R.string.msn_exception_logout), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Añadimos el tiempo que esta esperando la respuesta
            int socketTimeout = 60000;
            // Same policy as the app logout: 60 s per attempt, one retry with no backoff growth.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsonObjReq.setRetryPolicy(policy);
            // Adding request to request queue
            ClassApplication.getInstance().addToRequestQueue(jsonObjReq, tareaLogoutEvo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Tras el logout de Evo se borran las preferencias.
    private void procesarDatosTareaLogoutEvo(JSONObject valJson) {
        try {
            // Clears local data and navigates away, as after a plain app logout.
            borrarPreferencias();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Paramos peticiones Volley
            ClassApplication.getInstance().getRequestQueue().cancelAll(tareaSalir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Paramos peticiones Volley
            ClassApplication.getInstance().getRequestQueue().cancelAll(tareaSalir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Uses reflection to null Fragment's private mChildFragmentManager after detach, so a
            // later reattach starts with a new child manager. If the field is missing or
            // inaccessible, the error is rethrown as a RuntimeException and crashes the app.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }
}
