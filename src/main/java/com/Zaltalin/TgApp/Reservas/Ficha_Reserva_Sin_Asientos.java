/*
 * Shows the details of one class slot on a screen where the user can book it or cancel an existing
 * booking. onCreate takes the slot from the first element of a parcelable list in the launching
 * intent, along with day, month and year extras and the login token and centre id from
 * preferences. It then binds the views, fills them, and wires whichever of the two buttons
 * applies. Each button starts a fresh AsyncTask that calls one of the two postData overloads in
 * the background. The server's "Result" code is stored in a field, and onPostExecute reads it on
 * the UI thread to navigate, close, or show an error dialog.
 */
package com.Zaltalin.TgApp.Reservas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.Funciones.ModalCargandoGenerico;
import com.Zaltalin.TgApp.LlamadaWSRest.RestClient;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DialogFunctions;
import com.Zaltalin.TgApp.libfuncionescomunestg.Analytics;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Activity for a slot with no seat picking; every server call goes through the AsyncTask inner
 * classes so the UI thread never blocks on the network.
 */
public class Ficha_Reserva_Sin_Asientos extends AppCompatActivity {
    // Ini Declaración Variables

    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_activity)
    TextView tv_activity;
    @BindView(R.id.tv_room)
    TextView tv_room;
    @BindView(R.id.tv_roomValue)
    TextView tv_roomValue;
    @BindView(R.id.tv_instructor)
    TextView tv_instructor;
    @BindView(R.id.tv_instructorValue)
    TextView tv_instructorValue;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_durationValue)
    TextView tv_durationValue;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_statusValue)
    TextView tv_statusValue;
    @BindView(R.id.view_colorDifficulty)
    View view_colorDifficulty;
    @BindView(R.id.ic_difficulty)
    ImageView ic_difficulty;
    @BindView(R.id.tv_descripcion)
    TextView tv_descripcion;
    @BindView(R.id.btn_cancelReservations)
    Button btn_cancelReservations;
    @BindView(R.id.btn_accept)
    Button btn_accept;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private String plazasTotal, plazasTotal2;
    private int resultadoSuma;
    /**
     * First element of the intent list. The click listeners read its slot id and start time when
     * building the booking request.
     */
    private Model_Bloque_Reservas_Diarias item;
    private Context context;
    /**
     * Raw list taken from the "ListaObjActividad" intent extra. Only index 0 is ever read.
     */
    private ArrayList listObjActividad;
    /**
     * Read from the "PreferenciaLogin" preferences. A missing key yields the literal default
     * string, which is then sent unchanged as params[0] of the booking task.
     */
    private String accesToken;
    /**
     * Centre id from preferences, 0 when absent. It is converted to a String before being passed
     * to the booking task.
     */
    private int idCentro;
    /**
     * Date parts for the "fecha" JSON sent when booking. getStringExtra returns null rather than
     * throwing when an extra is absent, so these can become null.
     */
    private String valDay = "";
    private String valMonth = "";
    private String valYear = "";
    /**
     * Starts as "0" and is replaced in cargarDatos by the slot's booking id. It is the only value
     * the cancel request sends.
     */
    private String idReservations = "0";
    /**
     * Same object as item. The task callbacks read it for analytics and for the calendar event
     * data.
     */
    private Model_Bloque_Reservas_Diarias itemAADD;
    /**
     * resultRespuesta and resultCancelar are written by postData on a worker thread and read in
     * onPostExecute on the UI thread. AsyncTask orders that handoff.
     */
    private String resultRespuesta, resultCancelar, objHorario;
    /**
     * Hold the most recent task instances so onDestroy can cancel them; each stays null until its
     * button is pressed.
     */
    private TareaConfirmarReserva tareaConfirmarReserva;
    private TareaCancelarReserva tareaCancelarReserva;

    private boolean error101 = false, error100 = false;
    static final long hours_in_millies = 60 * 60 * 1000;
    static final long minutes_in_millies = 60 * 1000;
    static final long seconds_in_millies = 1000;
    private long hours, minutes, seconds;
    private static int MILLIS_PER_SECOND = 1000;

    // Fin Declaración Variable
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ini Creación de Actividad
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound fields stay null.
        setContentView(R.layout.activity_reservations_without_places_v2);
        try {
            // Static flag set on ConfiguracionReservas whenever this screen is created.
            ConfiguracionReservas.reservasVisible = true;

            // Application context, used in cargarDatos to fetch the status strings.
            context = getApplicationContext();

            // If the extra is missing, get(0) throws. The outer catch then skips binding and
            // filling, which leaves a bare layout with no handlers.
            listObjActividad = (ArrayList) getIntent().getParcelableArrayListExtra("ListaObjActividad");
            item = (Model_Bloque_Reservas_Diarias) listObjActividad.get(0);
            // Inner try so that a failure reading the date extras does not stop the slot from
            // being shown.
            try {
                valDay = getIntent().getStringExtra("Day");
                valMonth = getIntent().getStringExtra("Month");
                valYear = getIntent().getStringExtra("Year");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Same preferences file that isHideCapacityMobile reads.
                SharedPreferences prefes = getSharedPreferences("PreferenciaLogin",
                        Context.MODE_PRIVATE);
                accesToken = prefes.getString("accessToken", "valor_por_defecto");
                idCentro = prefes.getInt("idCentro", 0);
            } catch (Exception ex) {
                ex.printStackTrace();// Imprimimos el error por la consola
            }


            // Binding has to come before cabecera, setFont and cargarDatos, because all three
            // touch bound views.
            ButterKnife.bind(this, this);
            cabecera();
            setFont();
            // Also wires the buttons, because cargarDatos ends by calling listener().
            cargarDatos(item);
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
        // Fin Creación de Actividad
    }// Fin OnCreate

    /**
     * The toolbar's own title is cleared so that only the custom toolbar_title TextView shows
     * text. The home-as-up arrow set here is handled by the android.R.id.home branch of
     * onOptionsItemSelected.
     */
    private void cabecera() {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_cabecera_activity_reserva).toUpperCase());
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing that value
        // as sp would scale it a second time.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Applies Funciones.setFont to every label, value, message and button view, and to nothing
     * else.
     */
    private void setFont() {
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_hour);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_activity);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_room);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_roomValue);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_instructor);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_instructorValue);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_duration);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_durationValue);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_status);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_statusValue);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_descripcion);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, tv_message);

        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, btn_cancelReservations);
        Funciones.setFont(Ficha_Reserva_Sin_Asientos.this, btn_accept);
    }

    /**
     * Fills every view from one slot and chooses which action button to show. Any exception aborts
     * the remaining steps, including listener(), so neither button gets a handler.
     */
    private void cargarDatos(Model_Bloque_Reservas_Diarias item) {
        try {
            // Kept so the task callbacks can read the slot after this method returns.
            itemAADD = item;

            // Start time, a dash, then the end time as formatted by Funciones.getHourEnd.
            tv_hour.setText(item.getHorario() + "-" + Funciones.getHourEnd(item.getHoraFin()));

            // Ini Imagenes
            ImageLoader imageLoader = ClassApplication.getInstance().getImageLoader();
            // Volley's ImageLoader may call onResponse at once with isImmediate true and a null
            // bitmap, then again when the image arrives. Hence the null check. Load errors are
            // ignored and the icon keeps its layout default.
            imageLoader.get(item.getUrlDificultad(), new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response,
                                       boolean isImmediate) {
                    if (response.getBitmap() != null) {
                        ic_difficulty.setImageBitmap(response.getBitmap());
                    }
                }
            });
            // Fin Iamgenes

            //Ini Color
            String color = item.getColorCuadrante();
            // Parses the colour as base-16 RGB without alpha. A non-hex string throws
            // NumberFormatException, and the outer catch then skips the rest of this method.
            int hexColor = Integer.parseInt(color, 16);
            // Subtracting 2^24 sets the alpha byte to FF. For "FF0000": 16711680 − 16777216 =
            // −65536, which is 0xFFFF0000, opaque red as an ARGB int.
            int hexColorFont = hexColor - 16777216;
            view_colorDifficulty.setBackgroundColor(hexColorFont);
            //Fin Color
            tv_activity.setText(item.getNombre().toUpperCase());
            tv_roomValue.setText(item.getSala().toUpperCase());
            tv_instructorValue.setText(item.getNombreCompletoMonitor().toUpperCase());
            tv_durationValue.setText(item.getDuracion());
            tv_descripcion.setText(item.getDescripcion());
            // Booking state 0 shows the free-places count under a places label. States 1 to 4 each
            // show a status string under a current-status label. Any other value leaves both views
            // at their layout defaults.
            if (item.getBookingStateOnline() == 0) {
                tv_status.setText(getResources().getString(R.string.txt_etiqueta_plazas_libres).toUpperCase());
                tv_statusValue.setText(item.getPlazasLibres());
            } else if (item.getBookingStateOnline() == 1) {
                tv_status.setText(getResources().getString(R.string.txt_current_status).toUpperCase());
                tv_statusValue.setText(context.getResources().getString(R.string.txt_reservations_available).toUpperCase());
            } else if (item.getBookingStateOnline() == 2) {
                tv_status.setText(getResources().getString(R.string.txt_current_status).toUpperCase());
                tv_statusValue.setText(context.getResources().getString(R.string.txt_reservations_reservered).toUpperCase());
            } else if (item.getBookingStateOnline() == 3) {
                tv_status.setText(getResources().getString(R.string.txt_current_status).toUpperCase());
                tv_statusValue.setText(context.getResources().getString(R.string.txt_full_booking).toUpperCase());
            } else if (item.getBookingStateOnline() == 4) {
                tv_status.setText(getResources().getString(R.string.txt_current_status).toUpperCase());
                tv_statusValue.setText(context.getResources().getString(R.string.txt_reservations_not_available).toUpperCase());
            }
            // Copied into a field because the cancel listener sends this id.
            idReservations = item.getIdReserva();

            // A non-zero reserved flag means the user already holds this slot, so the cancel
            // button is shown. Otherwise the booking button is shown. Only one of the two is made
            // visible here.
            if (item.getClaseReservada() != 0) {
                btn_cancelReservations.setVisibility(View.VISIBLE);
                tv_message.setText(getResources().getString(R.string.txt_message_cancel_reservations).toUpperCase());
            } else {
                btn_accept.setVisibility(View.VISIBLE);
                tv_message.setText(getResources().getString(R.string.txt_message_reservations).toUpperCase());
            }

            // Called last, after both buttons have been bound and one made visible.
            listener();
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
    }

    private String convertDuracion(int valDuracion){
        int horas = valDuracion / 60;
        int minutos = valDuracion % 60;
        String valHoras = String.valueOf(horas);
        String valMinutos = String.valueOf(minutos);
        String duracion = valHoras +":"+valMinutos;
        return duracion;
    }

    private boolean isHideCapacityMobile() {
        SharedPreferences prefs = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        return prefs.getBoolean("isHideCapacityAndAvailabilityMobile", false);
    }


    /**
     * The booking listener passes the four params in the order the four-argument postData expects:
     * token, centre id, slot id, start time.
     */
    private void listener() {
        btn_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // A new task is created on each click, because an AsyncTask can be executed
                    // only once. The field keeps the latest one so onDestroy can cancel it.
                    tareaConfirmarReserva = new TareaConfirmarReserva();
                    // The start time must be in "HH:MM" form, because postData splits it on ':'.
                    tareaConfirmarReserva.execute(accesToken, String.valueOf(idCentro),
                            item.getIdHorarioActividad(),
                            item.getHorario());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        btn_cancelReservations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same per-click pattern as the booking button, because an AsyncTask can run
                    // only once.
                    tareaCancelarReserva = new TareaCancelarReserva();
                    tareaCancelarReserva.execute(idReservations);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    //Ini Tareas Asíncronas
    private class TareaConfirmarReserva extends AsyncTask<String, Integer, Boolean> {
        /**
         * Set when doInBackground throws, which includes a null result after a failed call. It
         * tells onPostExecute to show a toast instead of interpreting a server code.
         */
        private boolean errored = false;

        /**
         * Returns true only when the server's Result is exactly "0". Any other code gives false,
         * with errored still false.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean loginStatus = false;

            try {
                postData(params[0], params[1], params[2], params[3]);

                // postData swallows its own exceptions. On a failed call resultRespuesta is null,
                // so equals throws here, and the catch below routes the result to the
                // errored toast instead of the server-code dialogs.
                if (resultRespuesta.equals("0")) {
                    loginStatus = true;
                } else {
                    loginStatus = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                loginStatus = false;
                errored = true;
            }
            return loginStatus;
        }

        /**
         * Runs on the UI thread before doInBackground. onPostExecute later dismisses the static
         * ModalCargandoGenerico.pd.
         */
        @Override
        protected void onPreExecute() {
            ModalCargandoGenerico.modalCargandoActivityStop(Ficha_Reserva_Sin_Asientos.this);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Dismissed first, so the modal closes on every outcome.
            ModalCargandoGenerico.pd.dismiss();
            if (!errored) {
                // Both caches are cleared for any parsed server answer, not only for success.
                ConfiguracionReservas.borrarCacheDisponibilidadReservas();
                ConfiguracionReservas.borrarCacheHistorialReservas();
                if (result) {
                    // Logs "clase_reservada" with the slot id as "identificador_de_clase".
                    Analytics.Params params = new Analytics.Params();
                    params.put("identificador_de_clase", itemAADD.getIdHorarioActividad());
                    ClassApplication.getInstance().logAnalyticsEvent("clase_reservada", params);

                    // Date comes from the slot. Start and end hours and minutes are split out of
                    // getHora and getHoraFin by the Funciones helpers.
                    SendCalendarData sendCalendarData = new SendCalendarData(itemAADD.getNombre(),
                            itemAADD.getYear(),
                            itemAADD.getMonth(),
                            itemAADD.getDay(),
                            Funciones.getHour(itemAADD.getHora()),
                            Funciones.getMinute(itemAADD.getHora()),
                            Funciones.getHour(itemAADD.getHoraFin()),
                            Funciones.getMinute(itemAADD.getHoraFin()));


                    // Opens the calendar screen and closes this one.
                    navigateToCalendar(sendCalendarData);
                }else {
                    //Código de error devuelto por el servidor
                    try {
                        // Codes 401 to 411 each map to their own message, except 404, which has
                        // none. Any other code falls to the generic message, and so does any
                        // exception raised while choosing.
                        if (resultRespuesta.equals("401")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_401));
                        } else if (resultRespuesta.equals("402")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_402));
                        } else if (resultRespuesta.equals("403")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_403));
                        } else if (resultRespuesta.equals("405")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_405));
                        } else if (resultRespuesta.equals("406")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_406));
                        } else if (resultRespuesta.equals("407")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_407));
                        } else if (resultRespuesta.equals("408")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_408));
                        } else if (resultRespuesta.equals("409")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_409));
                        } else if (resultRespuesta.equals("410")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_410));
                        } else if (resultRespuesta.equals("411")) {
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_411));
                        }else{
                            DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();// Imprimimos el error por la consola
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                    }
                }

            } else {
                // Reset after the toast. Each click builds a new task anyway.
                errored = false;
                Toast.makeText(Ficha_Reserva_Sin_Asientos.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
            }
        }

    } //Fin Tareas Asíncronas

    /**
     * Sends the booking request and stores the server's "Result" in resultRespuesta. It swallows
     * every exception, so callers see a failure only as a null result.
     */
    public void postData(String valAccessToken, String valIdCentro, String valIdHorarioActividad, String valHora) {
        // The endpoint is the base URL resource joined with the booking path resource.
        RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg)
                + getResources().getString(R.string.url_reservar), this);


        try {

            // Cleared before the call so a failure here cannot leave the previous click's code for
            // the caller to read.
            resultRespuesta = null;
            // For "09:30", hora is "09" and minuto is "30". A value with no ':' throws on
            // horario[1], and the result stays null.
            String[] horario = valHora.split(":");
            String hora = horario[0];
            String minuto = horario[1];

            // Hour and minute come from the slot's start time. Year, month and day come from the
            // intent extras.
            JSONObject jsonObjFecha = new JSONObject();
            jsonObjFecha.put("hora", hora);
            jsonObjFecha.put("minuto", minuto);
            jsonObjFecha.put("ano", valYear);
            jsonObjFecha.put("mes", valMonth);
            jsonObjFecha.put("dia", valDay);

            client.addParam("idHorarioActividad", valIdHorarioActividad);
            client.addParamObject("fecha", jsonObjFecha);
            String respuesta = client.executePostReservar();


            // The response is a JSON object whose "d" member is itself a JSON string, so it is
            // parsed a second time.
            JSONObject jsonObj = new JSONObject(respuesta);
            // Result is read before "d". A response missing "d" or "horario" still leaves a usable
            // code.
            resultRespuesta = jsonObj.getString("Result");
            String d = jsonObj.getString("d");

            JSONObject jsonObjd = new JSONObject(d);
            objHorario = jsonObjd.getString("horario");

        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
    }


    private String obtenerFechaActual(){
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date1 = simpleDateFormat.format(date);
        return date1;
    }


    //Ini Tareas Asíncronas
    private class TareaCancelarReserva extends AsyncTask<String, Integer, Boolean> {
        /**
         * Same role as in the booking task. A null resultCancelar after a failed call makes equals
         * throw and sets this flag.
         */
        private boolean errored = false;

        @Override
        protected Boolean doInBackground(String... params) {
            // Returns true only when the cancellation Result is exactly "0".
            boolean loginStatus = false;

            try {
                postData(params[0]);

                if (resultCancelar.equals("0")) {
                    loginStatus = true;
                } else {
                    loginStatus = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                loginStatus = false;
                errored = true;
            }
            return loginStatus;
        }

        @Override
        protected void onPreExecute() {
            // Shows the same loading modal as the booking task; onPostExecute dismisses it.
            ModalCargandoGenerico.modalCargandoActivityStop(Ficha_Reserva_Sin_Asientos.this);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ModalCargandoGenerico.pd.dismiss();
            if (!errored) {
                // As with booking, both caches are cleared whenever the server returned a code.
                ConfiguracionReservas.borrarCacheDisponibilidadReservas();
                ConfiguracionReservas.borrarCacheHistorialReservas();
                if (result) {
                    Analytics.Params params = new Analytics.Params();
                    params.put("identificador_de_clase", itemAADD.getIdHorarioActividad());
                    // Logs "reserva_cancelada", then simply closes the screen; no calendar step
                    // follows a cancellation.
                    ClassApplication.getInstance().logAnalyticsEvent("reserva_cancelada", params);
                    finishView();
                }else {
                    //Código de error devuelto por el servidor
                    if (resultCancelar.equals("401")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_401));
                    } else if (resultCancelar.equals("402")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_402));
                    } else if (resultCancelar.equals("403")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_403));
                    } else if (resultCancelar.equals("405")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_405));
                    } else if (resultCancelar.equals("406")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_406));
                    } else if (resultCancelar.equals("407")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_407));
                    } else if (resultCancelar.equals("408")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_408));
                    } else if (resultCancelar.equals("409")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_409));
                    } else if (resultCancelar.equals("410")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_410));
                    } else if (resultCancelar.equals("411")) {
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_411));
                    }else{
                        DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Sin_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                    }
                }

            } else {
                // Reset after the toast, in the same way as the booking task.
                errored = false;
                Toast.makeText(Ficha_Reserva_Sin_Asientos.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
            }
        }

    } //Fin Tareas Asíncronas

    /**
     * Cancellation overload of postData. It uses a different path resource and
     * RestClient.executePostReservas, and stores the code in resultCancelar.
     */
    public void postData(String valIdReserva) {
        RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg)
                + getResources().getString(R.string.url_cancelar_reserva), this);

        // This call sits outside the try, so anything it throws reaches doInBackground's catch and
        // marks the task errored.
        client.addParam("idReserva", valIdReserva);

        try {
            // Nulled before the request so a failed call is seen as null rather than as an earlier
            // code.
            resultCancelar = null;
            String respuesta = client.executePostReservas();

            JSONObject jsonObj = new JSONObject(respuesta);
            resultCancelar = jsonObj.getString("Result");

        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
    }



    /**
     * Passes the event data under "CALENDAR_DATA" to SaveEventCalendarActivity, then finishes this
     * screen so it is not returned to.
     */
    private void navigateToCalendar(SendCalendarData sendCalendarData) {
        try {
            Intent intent = new Intent(Ficha_Reserva_Sin_Asientos.this,
                    SaveEventCalendarActivity.class);
            intent.putExtra("CALENDAR_DATA", sendCalendarData);
            startActivity(intent);
            finishView();
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
    }

    private void finishView(){
        try{
            // finish is called before overridePendingTransition so the right_in and right_out
            // animations apply to this screen's exit.
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
    }

    /**
     * Latest booking code: null before any attempt and after a failed call, "0" after a successful
     * booking.
     */
    public String getResultRespuesta() {
        return resultRespuesta;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The home id is the up arrow configured in cabecera. It closes the screen with the same
        // animation as finishView; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onStop() {
        try {
            // Dismisses the static dialog in DialogFunctions if it is showing, so it is not left
            // attached to a stopped screen.
            if (DialogFunctions.pDialog != null && DialogFunctions.pDialog.isShowing()) {
                DialogFunctions.pDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
        // A booking or cancellation runs on, so its outcome is shown on return; onDestroy cancels
        // it.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // The same dismiss as onStop. The task field is null until its button has been
            // pressed, and the catch absorbs that case. A cancelled AsyncTask does not run
            // onPostExecute, so no dialog or navigation happens after this point.
            if (DialogFunctions.pDialog != null && DialogFunctions.pDialog.isShowing()) {
                DialogFunctions.pDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
        try {
            // cancel(true) also requests interruption of a running doInBackground. If the task
            // never started, the field is null and the resulting exception is caught.
            tareaConfirmarReserva.cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
        try {
            // Same handling for the cancellation task, which is null unless its button was
            // pressed.
            tareaCancelarReserva.cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();// Imprimimos el error por la consola
        }
        super.onDestroy();
    }
}
