/*
 * Shows one reservation's details and lets the user cancel it through a REST call. onCreate takes
 * a list from the intent, binds the views, styles the toolbar and texts, and fills the views from
 * the list's first element, attaching the cancel handler last. A tap runs TareaCancelarReserva,
 * which shows a progress dialog and calls postData on a background thread; postData stores the
 * server's Result code in resultCancelar. Back on the UI thread the task clears both reservation
 * caches, then closes the screen on code "0" or shows a message for any other code. onDestroy
 * dismisses the dialog and cancels the task.
 */
package com.Zaltalin.TgApp.Reservas;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.LlamadaWSRest.RestClient;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DialogFunctions;
import com.Zaltalin.TgApp.V2.Login.Dialog.DialogSyncData;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Activity que muestra el detalle de una reserva y permite cancelar la reserva
 *
 */
public class Ficha_Detalle_Cancelar_Reserva extends AppCompatActivity {

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------

    private ArrayList listObjActividad;
    /**
     * Captured in onCreate and used only to show the progress dialog. It must be set before the
     * first tap, or showProgressBar fails.
     */
    private FragmentManager fragmentManager;

    // ---------------------------------------------------------------------------------------------
    // Fragments
    private DialogSyncData dialogSyncData;
    /**
     * Null until the first tap on the cancel button. onDestroy relies on its catch block for that
     * case.
     */
    private TareaCancelarReserva tareaCancelarReserva;
    /**
     * Written by postData on the task's background thread and read afterwards by doInBackground
     * and onPostExecute. "0" means success; other values pick the error message.
     */
    private String resultCancelar;
    private Context context;

    /**
     * Variables UI
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.ic_difficulty)
    ImageView ic_difficulty;
    @BindView(R.id.view_colorDifficulty)
    View view_colorDifficulty;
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

    @BindView(R.id.container_currentStatus)
    RelativeLayout container_currentStatus;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_statusValue)
    TextView tv_statusValue;

    @BindView(R.id.tv_descripcion)
    TextView tv_descripcion;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Gets its click handler only when cargarDatos reaches its last step, so a failure while
     * filling the views leaves a button that does nothing.
     */
    @BindView(R.id.btn_cancelReservations)
    Button btn_cancelReservations;


    // ---------------------------------------------------------------------------------------------
    // Métodos sobreescritos
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // this content.
        setContentView(R.layout.activity_reservations_without_places_v2);

        try {
            // Inicializamos variables
            context = getApplicationContext();
            // Only element 0 is used, and it is cast to Model_Bloque_List_Historial_Reservas. A
            // missing or empty list makes cargarDatos throw inside its own catch.
            listObjActividad = getIntent().getParcelableArrayListExtra("ListaObjActividad");
            fragmentManager = getSupportFragmentManager();

            // ButterKnife II: asociar vistas
            ButterKnife.bind(this, this);

            // These steps dereference bound fields, so they have to run after bind; otherwise the
            // null views throw and are caught below.
            cabecera();
            setFont();
            cargarDatos(listObjActividad);

        } catch (Exception e) {
            // Any failure here is only logged, so the screen may open with partial or empty
            // content.
            e.printStackTrace();
        }
    }


    /**
     * Habilitar cabecera
     */
    private void cabecera() {
        // The title is a TextView inside the toolbar layout. Clearing the toolbar's own title
        // below keeps only this custom text showing.
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, titleToolbar);
        titleToolbar.setText(getResources().getString(R.string.txt_cabecera_activity_reserva).toUpperCase());
        // getDimension already returns a scaled pixel value, so the size is applied in raw pixels
        // to avoid scaling it twice.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // Sets up the back arrow, which reaches onOptionsItemSelected as android.R.id.home.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    // Establecer la font para todos los TextView
    private void setFont() {
        Funciones.setFont(this, tv_hour);
        Funciones.setFont(this, tv_activity);
        Funciones.setFont(this, tv_room);
        Funciones.setFont(this, tv_roomValue);
        Funciones.setFont(this, tv_instructor);
        Funciones.setFont(this, tv_instructorValue);
        Funciones.setFont(this, tv_duration);
        Funciones.setFont(this, tv_durationValue);
        Funciones.setFont(this, tv_status);
        Funciones.setFont(this, tv_statusValue);
        Funciones.setFont(this, tv_descripcion);
        Funciones.setFont(this, tv_message);
        Funciones.setFont(this, btn_cancelReservations);
    }

    private void cargarDatos(ArrayList listDatos) {
        try {
            Model_Bloque_List_Historial_Reservas item = (Model_Bloque_List_Historial_Reservas) listDatos.get(0);
            tv_hour.setText(item.getHora() + ":" + item.getMinutos() + "-" + item.getHoraFin() + ":" + item.getMinutosFin());

            // Parses a six-digit hex RGB and subtracts 0x1000000, which gives an opaque ARGB int.
            // For example, "FF0000" is 16711680; subtracting 16777216 gives -65536, which is
            // 0xFFFF0000, opaque red. A non-hex value throws and skips the remaining fields and
            // the listener.
            int hexColorFont = Integer.parseInt(item.getColorCuadrante(), 16) - 0x1000000;
            view_colorDifficulty.setBackgroundColor(hexColorFont);
            tv_activity.setText(item.getNombre().toUpperCase());
            tv_roomValue.setText(item.getSala().toUpperCase());
            tv_instructorValue.setText(item.getNombreCompletoMonitor().toUpperCase());
            tv_durationValue.setText(item.getDuracion());
            tv_descripcion.setText(item.getDescripcion());

            // The current-status block is hidden here, so tv_status and tv_statusValue are never
            // filled.
            container_currentStatus.setVisibility(View.GONE);

            btn_cancelReservations.setVisibility(View.VISIBLE);
            // The id is captured by the click handler, so every tap cancels this same reservation.
            listener(item.getIdReserva());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Click listener (Cancelar reserva)
    private void listener(final String valIdReserva) {
        btn_cancelReservations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A fresh task is created on each tap because an AsyncTask instance can
                    // execute only once. The field keeps only the latest task, and that is the one
                    // onDestroy cancels.
                    tareaCancelarReserva = new TareaCancelarReserva();
                    tareaCancelarReserva.execute(valIdReserva);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Enviar la cancelación de la reserva al servicio REST
    public void postData(String valIdReserva) {
        // The endpoint is the base URL followed directly by the cancel path.
        RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg) +
                getResources().getString(R.string.url_cancelar_reserva), this);
        client.addParam("idReserva", valIdReserva);

        try {
            // Reset first so that a failed call leaves null instead of the code from an earlier
            // tap.
            resultCancelar = null;
            // A blocking network call, so this method must run off the UI thread, as it does from
            // doInBackground.
            String response = client.executePostReservas();
            JSONObject responseData = new JSONObject(response);
            // Stays null when the request or the JSON parsing fails, because exceptions are only
            // logged here.
            resultCancelar = responseData.getString("Result");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getResultCancelar() {
        return resultCancelar;
    }

    /**
     * Mostrar/ocultar barra de progreso
     */
    private void showProgressBar() {
        // A new dialog is created on each call, and hideProgressBar dismisses only the latest one.
        dialogSyncData = new DialogSyncData();
        dialogSyncData.show(fragmentManager, "Dialog Fragment Sync");
    }

    private void hideProgressBar() {
        try {
            // dismissAllowingStateLoss lets the dialog close even after the activity's state has
            // been saved, for example when the task finishes while the screen is stopped. A null
            // dialog throws and is only logged.
            dialogSyncData.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Finalizar (llamar a la actividad previa)
    private void finishView() {
        try {
            finish();
            // Must follow finish() so that the exit animation replaces the default one.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Se ha pulsado el botón "atras" del AcitionBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        // The cancellation runs on while the screen is hidden, so its outcome is shown on return;
        // onDestroy cancels it.
        super.onStop();
    }

    // Destroy the activity
    @Override
    public void onDestroy() {
        try {
            hideProgressBar();
            // Passing true interrupts the background thread if it is running. Once cancelled,
            // onPostExecute is not called.
            tareaCancelarReserva.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    // Proceso que consume el servicio REST
    private class TareaCancelarReserva extends AsyncTask<String, Integer, Boolean> {
        /**
         * Set when doInBackground throws, and reset in onPostExecute so the flag does not carry
         * over.
         */
        private boolean errored = false;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog appears before the
            // network call starts.
            showProgressBar(); // Mostramos la barra de progreso
        }

        /* Lanzamos la llamada al servicio REST. @param params id de la reserva. @returns true si se ha cancelado */
        @Override
        protected Boolean doInBackground(String... params) {
            // Returned only after an exception, so that path always yields false together with
            // errored set.
            boolean loginStatus = false;
            try {
                // Runs in the same thread, so resultCancelar is ready when the next line reads it.
                // A null result throws there, which sets errored.
                postData(params[0]);

                // "0" indica que la cancelación se ha realizado correctamente
                if (resultCancelar.equals("0"))
                    return true;
                else
                    return false;

            } catch (Exception e) {
                e.printStackTrace();
                errored = true;
            }
            return loginStatus;
        }

        /* Informamos si se ha obtenido correctamente los datos del servicio REST. @param result. */
        @Override
        protected void onPostExecute(final Boolean result) {
            // Hidden first, whatever the outcome, so the dialog never stays on screen behind a
            // message or a closed activity.
            hideProgressBar(); // Ocultamos la barra de progreso

            // True whenever the server returned a Result value, including rejection codes.
            if (!errored) {

                // Borramos el caché con la disponibilidad de Reservas para forzar a que consulte al
                // servicio WEB
                ConfiguracionReservas.borrarCacheDisponibilidadReservas();
                // Both caches are cleared even when the cancellation was refused.
                ConfiguracionReservas.borrarCacheHistorialReservas();

                // true only when the Result was exactly "0".
                if (result)

                    finishView(); // Finalizar (llamar a la actividad previa)

                else {

                    // Codes 401 to 403 and 405 to 411 each have their own message. Any other
                    // value, such as "404" or "400", gets the generic one.
                    try {

                        // Mensaje según el código de error devuelto por el servicio
                        if (resultCancelar.equals("401"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_401));
                        else if (resultCancelar.equals("402"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_402));
                        else if (resultCancelar.equals("403"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_403));
                        else if (resultCancelar.equals("405"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_405));
                        else if (resultCancelar.equals("406"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_406));
                        else if (resultCancelar.equals("407"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_407));
                        else if (resultCancelar.equals("408"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_408));
                        else if (resultCancelar.equals("409"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_409));
                        else if (resultCancelar.equals("410"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_410));
                        else if (resultCancelar.equals("411"))
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_411));
                        else
                            DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_reservas_generico));

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the generic message if looking up or showing the specific
                        // one fails.
                        DialogFunctions.showReservationsProgressDialog(Ficha_Detalle_Cancelar_Reserva.this, getResources().getString(R.string.msg_error_reservas_generico));
                    }
                }

            } else {
                errored = false;
                // Covers a failed request, unreadable JSON or a missing Result field, all of which
                // leave resultCancelar null.
                Toast.makeText(Ficha_Detalle_Cancelar_Reserva.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
