/*
 * Shows one class session's details and its seat map, and lets the member book a chosen seat or
 * cancel a booking they already hold. onCreate reads the date extras and prepares the views. Each
 * onResume takes the first activity from the "ListaObjActividad" extra and starts
 * TareaInfoReservaPuesto, whose background postData fills valD and result; cargarDatos then fills
 * the views and the grid, and listener wires the buttons. Booking runs TareaConfirmarReserva
 * through postData2, and cancelling runs TareaCancelarReserva through the one-argument postData.
 * Each task's background step writes its outcome into an activity field, which its onPostExecute
 * then reads on the main thread, with "0" as the success code.
 */
package com.Zaltalin.TgApp.Reservas;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Adapter.Adapter_GridView_Reservas_Puestos;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.LlamadaWSRest.RestClient;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DialogFunctions;
import com.Zaltalin.TgApp.V2.Common.Component.MyGridView;
import com.Zaltalin.TgApp.V2.Login.Dialog.DialogSyncData;
import com.Zaltalin.TgApp.libfuncionescomunestg.Analytics;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ficha_Reserva_Con_Asientos extends AppCompatActivity {

     /**
      * Parcelable list read from the intent in onResume; only its first element is used, both as
      * itemObjActividad and inside cargarDatos.
      */
     private ArrayList listObjActividad;
     /**
      * First activity of listObjActividad, set in onResume; the accept button takes the schedule
      * id and start time for the booking request from it.
      */
     private Model_Bloque_Reservas_Diarias itemObjActividad;
     /**
      * Kept in fields so onStop and onDestroy can cancel them. Each is null until its task first
      * starts, and a new instance is made per run because an AsyncTask executes only once.
      */
     private TareaInfoReservaPuesto tareaInfoReservaPuesto;
     private TareaConfirmarReserva tareaConfirmarReserva;
     private TareaCancelarReserva tareaCancelarReserva;
     private Context context;
     /**
      * Created in cargarDatos only when the seat list is non-empty.
      */
     private Adapter_GridView_Reservas_Puestos adapterGridView;
     /**
      * Seat rows for the grid, one per unit of capacity and numbered from "0"; cleared and rebuilt
      * on every successful load.
      */
     private ArrayList listPuestos;
     /**
      * Reservation id returned by a booking response in postData2; stays "" until then.
      */
     private String valIdReserva = "";
     /**
      * Result code of the last cancel request. It is reset to "" before each request, so a failed
      * request reads as a non-success code rather than null.
      */
     private String resultCancelar = "";
     /**
      * Activity captured by cargarDatos; the booking and cancel outcomes read its id, name, date
      * and times for analytics and the calendar event.
      */
     private Model_Bloque_Reservas_Diarias itemAADD;
     /**
      * Raw JSON text under "d" from the seat query, parsed later by cargarDatos.
      */
     private String valD;
     /**
      * Seat query result code; null after a request that failed before parsing.
      */
     private String result;
     /**
      * Seat data under "d" from the booking response, written by postData2.
      */
     private String valDActualizarPuestos;
     /**
      * Date parts from the "Day", "Month" and "Year" extras, sent as strings inside the "fecha"
      * object of the seat query and the booking request.
      */
     private String valDay = "";
     private String valMonth = "";
     private String valYear = "";
     /**
      * Booking result code; null until postData2 parses a response.
      */
     private String resultRespuesta;
     /**
      * Occupied seat numbers from the last load, passed to the grid adapter and returned by
      * getPuestos.
      */
     private int[] puestos;
     /**
      * Reservation id sent when cancelling; "0" until cargarDatos copies it from the loaded
      * activity.
      */
     private String idReservations = "0";
     /**
      * Modal sync dialog shown while booking or cancelling, separate from the inline pb_sync used
      * for the seat query.
      */
     private DialogSyncData dialogSyncData;
     private FragmentManager fragmentManager;


     @BindView(R.id.toolbar)
     Toolbar toolbar;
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
     @BindView(R.id.tv_descripcion)
     TextView tv_descripcion;
     @BindView(R.id.tv_message)
     TextView tv_message;
     @BindView(R.id.btn_cancelReservations)
     Button btn_cancelReservations;
     @BindView(R.id.btn_accept)
     Button btn_accept;
     @BindView(R.id.gridview)
     MyGridView gridview;
     @BindView(R.id.tv_selectPlaces)
     TextView tv_selectPlaces;
     @BindView(R.id.tv_placesFree)
     TextView tv_placesFree;
     @BindView(R.id.tv_occupiedPlaces)
     TextView tv_occupiedPlaces;
     @BindView(R.id.pb_sync)
     ProgressBar pb_sync;
     @BindView(R.id.sv_view)
     ScrollView sv_view;
     @BindView(R.id.containerHorizontalPlaces)
     HorizontalScrollView containerHorizontalPlaces;
     @BindView(R.id.view_colorDifficulty)
     View view_colorDifficulty;
     @BindView(R.id.ic_difficulty)
     ImageView ic_difficulty;

     /**
      * Only prepares the screen; loading is left to onResume so it repeats each time the screen
      * returns to the front.
      */
     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_reservations_with_places_v2);

          try {
               // Static flag in ConfiguracionReservas, set before any step here that could throw.
               ConfiguracionReservas.reservasVisible = true;

               context = getApplicationContext();
               listPuestos = new ArrayList<>();
               fragmentManager = getSupportFragmentManager();
               try {
                    // getStringExtra returns null for a missing key, so the date fields can end up
                    // null rather than "".
                    valDay = getIntent().getStringExtra("Day");
                    valMonth = getIntent().getStringExtra("Month");
                    valYear = getIntent().getStringExtra("Year");

               } catch (Exception e) {
                    e.printStackTrace();
               }

               // Binding must come before cabecera, setFont and adjustGridviewSize, which all use
               // the bound views; without it the first of them throws and the outer catch skips
               // the rest.
               ButterKnife.bind(this, this);

               cabecera();

               setFont();

               adjustGridviewSize();

          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Puts the upper-cased title into the toolbar's own TextView and blanks the built-in title so
      * it does not show twice. It then installs the toolbar as the action bar with a back arrow,
      * which onOptionsItemSelected handles.
      */
     private void cabecera() {

          TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, titleToolbar);

          titleToolbar.setText(getResources().getString(R.string.txt_cabecera_activity_reserva).toUpperCase());
          // The size is given in raw pixels because getDimension already converts the dimension
          // resource to pixels.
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
      * Applies the Funciones typeface to every text label and both buttons.
      */
     private void setFont() {

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_hour);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_activity);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_room);
          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_roomValue);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_instructor);
          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_instructorValue);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_duration);
          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_durationValue);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_descripcion);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_message);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, btn_cancelReservations);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, btn_accept);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_selectPlaces);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_placesFree);

          Funciones.setFont(Ficha_Reserva_Con_Asientos.this, tv_occupiedPlaces);
     }

     /**
      * Inline indicator for the seat query only; booking and cancelling use the dialog from
      * showProgressBar instead.
      */
     private void showProgress() {
          pb_sync.setVisibility(View.VISIBLE);
     }

     private void hideProgress() {
          // INVISIBLE keeps the bar's space in the layout, so the content does not shift when the
          // bar hides.
          pb_sync.setVisibility(View.INVISIBLE);
     }

     /**
      * Fixes the grid at five columns and makes it exactly five column widths wide. For example, a
      * 60px dimension gives a 300px grid, and extra seats add rows rather than columns.
      */
     private void adjustGridviewSize() {
          gridview.setNumColumns(5);
          LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) gridview.getLayoutParams();
          linearParams.width = (int) (getResources().getDimension(R.dimen.witdh_gridview) * 5);
          gridview.setLayoutParams(linearParams);
          gridview.setColumnWidth((int) getResources().getDimension(R.dimen.witdh_gridview));
     }

     /**
      * Fills the detail views from the first activity in listDatos and builds the seat grid from
      * valD, the JSON text of the seat query. Any failure, such as a missing key or a bad number,
      * is caught at the end, which leaves later views unset and the listeners unattached.
      */
     private void cargarDatos(ArrayList listDatos, String valD) {

          try {

               Model_Bloque_Reservas_Diarias item = (Model_Bloque_Reservas_Diarias) listDatos.get(0);
               //cargamos valores a los elementos
               itemAADD = item;

               // Joins the start time and the value Funciones.getHourEnd derives from the end time
               // with a hyphen.
               tv_hour.setText(item.getHorario() + "-" + Funciones.getHourEnd(item.getHoraFin()));

               ImageLoader imageLoader = ClassApplication.getInstance().getImageLoader();

               // Volley's ImageLoader can call onResponse first with a null bitmap when the image
               // is not cached, then again once it arrives, so only a non-null bitmap is applied.
               // Load errors leave the icon unchanged.
               imageLoader.get(item.getUrlDificultad(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                         if (response.getBitmap() != null) {
                              ic_difficulty.setImageBitmap(response.getBitmap());
                         }
                    }
               });

               // color RGB en hexadecimal con alfa opaco
               int hexColor = Integer.parseInt(item.getColorCuadrante(), 16);
               // For a six-digit value, subtracting 2^24 fills the top byte with FF in two's
               // complement. For example, "00FF00" gives 65280 - 16777216 = -16711936, which is
               // 0xFF00FF00. A string above 7FFFFFFF makes parseInt throw.
               int hexColorFont = hexColor - 16777216;

               view_colorDifficulty.setBackgroundColor(hexColorFont);

               tv_activity.setText(item.getNombre().toUpperCase());
               tv_roomValue.setText(item.getSala().toUpperCase());
               tv_instructorValue.setText(item.getNombreCompletoMonitor().toUpperCase());
               tv_durationValue.setText(item.getDuracion());
               tv_descripcion.setText(item.getDescripcion());
               // Kept for the cancel button, which sends it to the cancel endpoint.
               idReservations = item.getIdReserva();

               // A nonzero claseReservada offers the cancel path; zero offers the booking path.
               // Only the chosen button is made visible here, and neither is hidden.
               if (item.getClaseReservada() != 0) {
                    btn_cancelReservations.setVisibility(View.VISIBLE);
                    tv_message.setText(getResources().getString(R.string.txt_message_cancel_reservations).toUpperCase());
               } else {
                    btn_accept.setVisibility(View.VISIBLE);
                    tv_message.setText(getResources().getString(R.string.txt_message_reservations).toUpperCase());
               }

               // primer JsonObject
               JSONObject jsonObj = new JSONObject(valD);

               // Clearing first stops a reload after a later onResume from appending a second copy
               // of every seat.
               listPuestos.clear();

               // valD must be a JSON object holding the member's own seat, the total capacity and
               // the occupied seats; a null or malformed valD, or a missing key, throws.
               int puestoReservadoSocio = jsonObj.getInt("puestoReservadoSocio");
               String aforoTotal = jsonObj.getString("aforo");
               String puestosOcupados = jsonObj.getString("puestosOcupados");

               // la propiedad "puestosOcupados" del objeto json es de tipo array

               JSONArray jsArrayPuestosOcupados = new JSONArray(puestosOcupados);

               //lista de puestos ocupados
               puestos = new int[jsArrayPuestosOcupados.length()];

               // Each entry is cast from Object to int, so it must be a JSON integer. For example,
               // "[2,5]" gives puestos {2, 5}, while a string or decimal entry throws
               // ClassCastException.
               for (int i = 0; i < jsArrayPuestosOcupados.length(); i++) {
                    int valor = (int) jsArrayPuestosOcupados.get(i);
                    puestos[i] = valor;
               }

               // Adds one row per seat of capacity, numbered from 0, so an "aforo" of "12" yields
               // rows "0" to "11". Every row also carries the whole capacity, online-place and
               // occupied-seat strings, plus an empty last argument.
               for (int i = 0; i < Integer.parseInt(aforoTotal); i++) {
                    listPuestos.add(new Model_GridView_Puestos(jsonObj.getString("aforo"),
                            jsonObj.getString("plazasOnline"), jsonObj.getString("puestosOcupados"),
                            String.valueOf(i), ""));
               }


               // An "aforo" of "0" leaves the list empty, so no new adapter is set.
               if (listPuestos.size() != 0) {
                    adapterGridView = new Adapter_GridView_Reservas_Puestos(this, listPuestos, puestos, puestoReservadoSocio);
                    gridview.setAdapter(adapterGridView);
               }


               sv_view.smoothScrollBy(0, 0);

               // Runs on every successful load; each setter replaces the previous listener, so
               // handlers do not stack.
               listener();

          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     private void listener() {

          gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

               @Override
               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                         // Setting the adapter again makes the grid rebuild its cells, so the new
                         // selection is drawn.
                         adapterGridView.setSelectedItem(position); //informamos cual ha sido seleccionado
                         gridview.setAdapter(adapterGridView);
                    }  catch (Exception e) {
                         e.printStackTrace();
                    }
               }
          });

          btn_accept.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    try {
                         Model_GridView_Puestos item;
                         int valNumPuestoReservar = 0;

                         // Takes the first row whose getPuestoSelect() is "true" and turns its
                         // 0-based number into the 1-based seat sent to the server, so grid
                         // position 4 is sent as 5. With no selected row, 0 is sent.
                         for (int i = 0; i < listPuestos.size(); i++) {
                              item = (Model_GridView_Puestos) listPuestos.get(i);

                              if (item.getPuestoSelect().equals("true")) {
                                   valNumPuestoReservar = Integer.parseInt(item.getNumPuesto()) + 1;
                                   break;
                              }
                         }

                         // A new task is made per click because an AsyncTask runs only once. It
                         // receives the schedule id and the start time, which postData2 splits on
                         // ':'.
                         tareaConfirmarReserva = new TareaConfirmarReserva();
                         tareaConfirmarReserva.execute( itemObjActividad.getIdHorarioActividad(),
                                 itemObjActividad.getHorario(), String.valueOf(valNumPuestoReservar));
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
               }
          });

          btn_cancelReservations.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                    try {
                         // Sends the id that cargarDatos copied from the loaded activity; before
                         // any load it is "0".
                         tareaCancelarReserva = new TareaCancelarReserva();
                         tareaCancelarReserva.execute(idReservations);
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
               }
          });

     }

     /**
      * Runs synchronously on TareaInfoReservaPuesto's worker thread and returns its outcome
      * through the valD and result fields rather than a return value.
      */
     public void postData(String valIdHorarioActividad, String valHora) {

          // The endpoint is the base URL resource joined with the seat-query path resource.
          RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg) + getResources().getString(R.string.url_puestosHorarioApp), this);

          //objeto json de la fecha
          JSONObject jsonObjFecha;
          try {
               // valHora must contain a colon, for example "09:30" gives hora "09" and minuto
               // "30". Without one, horario[1] throws, the catch swallows it, and result stays
               // null.
               result = null;
               String horario[] = valHora.split(":");

               String hora = horario[0];
               String minuto = horario[1];

               jsonObjFecha = new JSONObject();
               jsonObjFecha.put("hora", hora);
               jsonObjFecha.put("minuto", minuto);
               jsonObjFecha.put("ano", valYear);
               jsonObjFecha.put("mes", valMonth);
               jsonObjFecha.put("dia", valDay);

               //parametros
               client.addParam("puestosActivos", "1");
               // The request carries puestosActivos "1", the schedule id, and a "fecha" object
               // that combines the hour and minute from valHora with the date parts from the
               // intent extras.
               client.addParam("idHorarioActividad", valIdHorarioActividad);
               client.addParamObject("fecha", jsonObjFecha);

               String response = client.executePostReservas();

               JSONObject jsonObj = new JSONObject(response);

               // "d" is read before "Result", so a response without "d" throws while result is
               // still null, and the task reports an error.
               valD = jsonObj.getString("d");
               result = jsonObj.getString("Result");

          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Returns today's date in the device's default time zone as a two-digit day, two-digit month
      * and four-digit year separated by slashes.
      */
     private String obtenerFechaActual() {
          Date date = new Date();
          SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
          String stringDate = format.format(date);
          return stringDate;
     }

     /**
      * Returns the array itself, so a caller's changes show here; null before the first successful
      * load.
      */
     public int[] getPuestos() {
          return puestos;
     }

     /**
      * Blocking booking request for one seat, run on TareaConfirmarReserva's worker thread and
      * reporting through fields like the seat query. valNumPuesto is the 1-based seat chosen in
      * the accept handler.
      */
     public void postData2(String valIdHorarioActividad, String valHora, String valNumPuesto) {

          RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg) + getResources().getString(R.string.url_reservar), this);
          //objeto json de la fecha
          JSONObject jsonObjFecha;
          try {
               // Reset so a failed request leaves null, which the task's equals check turns into
               // the error toast.
               resultRespuesta = null;
               // Same colon split as the seat query; without a colon, horario[1] throws and
               // resultRespuesta stays null.
               String horario[] = valHora.split(":");

               String hora = horario[0];
               String minuto = horario[1];

               jsonObjFecha = new JSONObject();
               jsonObjFecha.put("hora", hora);
               jsonObjFecha.put("minuto", minuto);
               jsonObjFecha.put("ano", valYear);
               jsonObjFecha.put("mes", valMonth);
               jsonObjFecha.put("dia", valDay);

               //parametros
               client.addParam("idHorarioActividad", valIdHorarioActividad);
               client.addParamObject("fecha", jsonObjFecha);
               client.addParam("puesto", valNumPuesto);

               String respuesta = client.executePostReservar();

               JSONObject jsonObj = new JSONObject(respuesta);

               //resultado de la reserva
               resultRespuesta = jsonObj.getString("Result");

               //se obtiene  puestos actualizados
               valDActualizarPuestos = jsonObj.getString("d");

               // The fields are filled in the order Result, "d", "Id", and a missing key stops the
               // sequence there. A success code can therefore be recorded while valIdReserva keeps
               // its earlier value.
               valIdReserva = jsonObj.getString("Id");

          } catch (Exception e) {
               e.printStackTrace();
          }

     }

     /**
      * Opens SaveEventCalendarActivity with the class data under "CALENDAR_DATA", then closes this
      * screen so Back from there does not return to the seat map.
      */
     private void navigateToCalendar(SendCalendarData sendCalendarData) {
          try {
               Intent intent = new Intent(Ficha_Reserva_Con_Asientos.this, SaveEventCalendarActivity.class);
               intent.putExtra("CALENDAR_DATA", sendCalendarData);
               startActivity(intent);
               finishView();
          }  catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Closes with the right_in/right_out transition; overridePendingTransition follows finish so
      * that it applies to this exit.
      */
     private void finishView() {
          try {
               finish();
               overridePendingTransition(R.anim.right_in, R.anim.right_out);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Cancel request, overloading the seat-query postData by argument count; it runs on
      * TareaCancelarReserva's worker thread.
      */
     public void postData(String valIdReserva) {

          RestClient client = new RestClient(getResources().getString(R.string.url_base_reservas_tg) + getResources().getString(R.string.url_cancelar_reserva), Ficha_Reserva_Con_Asientos.this);

          //parametros
          client.addParam("idReserva", valIdReserva);

          try {
               // Reset to "" rather than null. If the request or parsing fails, the task compares
               // "" with "0" and reports a plain failure without the error flag, so the generic
               // error dialog appears instead of the toast.
               resultCancelar = "";
               String response = client.executePostReservas();
               JSONObject jsonObj = new JSONObject(response);
               resultCancelar = jsonObj.getString("Result");

          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Home, the back arrow set in cabecera, closes with the same transition as finishView; other
      * items get the default handling.
      */
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
          boolean onOptionsItemSelected = false;

          int id = item.getItemId();

          if (id == android.R.id.home) {
               finish();
               overridePendingTransition(R.anim.right_in, R.anim.right_out);
               onOptionsItemSelected = true;
          } else {
               onOptionsItemSelected = super.onOptionsItemSelected(item);
          }
          return onOptionsItemSelected;
     }

     public String getResultRespuesta() {
          return resultRespuesta;
     }

     /**
      * Creates a new dialog each call; only the latest one is held in dialogSyncData, and that is
      * the one hideProgressBar dismisses.
      */
     private void showProgressBar() {
          dialogSyncData = new DialogSyncData();
          dialogSyncData.show(fragmentManager, "Dialog Fragment Sync");
     }

     private void hideProgressBar() {
          try {
               // dismissAllowingStateLoss lets the dialog close even after the activity state is
               // saved, as when a task ends in the background. A dialog that was never shown
               // leaves the field null, and the resulting throw is caught.
               dialogSyncData.dismissAllowingStateLoss();
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Reloads the seats each time the screen comes to the front. A missing or empty list extra
      * throws and is caught, leaving the screen unloaded.
      */
     @Override
     public void onResume() {
          super.onResume();
          try {
               listObjActividad = getIntent().getParcelableArrayListExtra("ListaObjActividad");

               itemObjActividad = (Model_Bloque_Reservas_Diarias) listObjActividad.get(0);
               tareaInfoReservaPuesto = new TareaInfoReservaPuesto();
               // The start time from getHorario feeds postData's colon split.
               tareaInfoReservaPuesto.execute(itemObjActividad.getIdHorarioActividad(), itemObjActividad.getHorario());
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     /**
      * Tasks cancelled here get onCancelled instead of onPostExecute, so no task that finishes
      * later touches the destroyed views. Any task field may be null, so each cancel has its own
      * catch and one null does not skip the others.
      */
     @Override
     public void onDestroy() {
          try {
               tareaInfoReservaPuesto.cancel(true);
          } catch (Exception e) {
               e.printStackTrace();
          }
          try {
               tareaConfirmarReserva.cancel(true);
          } catch (Exception e) {
               e.printStackTrace();
          }
          try {
               tareaCancelarReserva.cancel(true);
          } catch (Exception e) {
               e.printStackTrace();
          }

          // Dismisses a sync dialog still open from a booking or cancel in progress.
          hideProgressBar();

          super.onDestroy();
     }

     @Override
     public void onStop() {
          // Only the seat query is cancelled, because onResume starts it again. A booking or
          // cancellation runs on, so its outcome is shown on return; onDestroy cancels it. A task
          // field that was never created is null, and the catch absorbs that.
          try {
               tareaInfoReservaPuesto.cancel(true);
          } catch (Exception e) {
               e.printStackTrace();
          }
          super.onStop();
     }

     /**
      * Runs postData off the main thread with the schedule id and start time, then loads the
      * screen on success. A non-"0" code only hides the inline bar with no message; only an
      * exception shows the toast.
      */
     private class TareaInfoReservaPuesto extends AsyncTask<String, Integer, Boolean> {
          private boolean errored = false;

          @Override
          protected Boolean doInBackground(String... params) {
               boolean loginStatus;

               try {
                    postData(params[0], params[1]);

                    // "0" is the only success code. If postData failed before assigning, result
                    // is null, which throws and lands in the catch.
                    if (result.equals("0")) {
                         loginStatus = true;
                    } else {
                         loginStatus = false;

                    }
               } catch (Exception e) {
                    e.printStackTrace();
                    loginStatus = false;
                    // errored separates a thrown failure from a normal non-success code;
                    // onPostExecute resets it for the next use.
                    errored = true;
               }

               return loginStatus;
          }

          @Override
          protected void onPostExecute(final Boolean loginOK) {

               hideProgress();

               if (!errored) {
                    if (loginOK) {
                         try {
                              // Reads listObjActividad and valD from the activity fields; itemAADD
                              // is set inside cargarDatos.
                              cargarDatos(listObjActividad, valD);
                         } catch (Exception e) {
                              e.printStackTrace();

                         }
                    }
               } else {
                    errored = false;
                    Toast.makeText(Ficha_Reserva_Con_Asientos.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
               }

          }

          @Override
          protected void onPreExecute() {
               showProgress();
          }
     }

     /**
      * Books the selected seat through postData2 while the modal sync dialog is shown. Success
      * logs "clase_reservada" and opens the calendar screen. Server codes 401 to 411, except 404,
      * each map to their own message string, and any other code gets the generic one.
      */
     private class TareaConfirmarReserva extends AsyncTask<String, Integer, Boolean> {
          private boolean errored = false;

          @Override
          protected Boolean doInBackground(String... params) {
               boolean loginStatus;

               try {
                    postData2(params[0], params[1], params[2]);

                    if (resultRespuesta.equals("0")) {
                         loginStatus = true;
                    } else {
                         loginStatus = false;

                    }
               } catch (Exception e) {
                    e.printStackTrace();
                    loginStatus = false;
                    errored = true;
               }

               return loginStatus;
          }

          @Override
          protected void onPostExecute(final Boolean loginOK) {

               hideProgressBar();

               if (!errored) {

                    // Both caches are cleared whenever the server answered, success or not, so
                    // their next use fetches fresh availability and history.
                    ConfiguracionReservas.borrarCacheDisponibilidadReservas();
                    ConfiguracionReservas.borrarCacheHistorialReservas();

                    if (loginOK) {
                         Analytics.Params params = new Analytics.Params();
                         params.put("identificador_de_clase", itemAADD.getIdHorarioActividad());

                         ClassApplication.getInstance().logAnalyticsEvent("clase_reservada", params);

                         // The calendar data comes from itemAADD, the activity loaded by
                         // cargarDatos, with the hour and minute split by Funciones from the start
                         // and end times.
                         SendCalendarData sendCalendarData = new SendCalendarData(itemAADD.getNombre(), itemAADD.getYear(),
                                 itemAADD.getMonth(), itemAADD.getDay(),
                                 Funciones.getHour(itemAADD.getHora()), Funciones.getMinute(itemAADD.getHora()),
                                 Funciones.getHour(itemAADD.getHoraFin()), Funciones.getMinute(itemAADD.getHoraFin()));

                         navigateToCalendar(sendCalendarData);

                    } else {
                         try {
                              if (resultRespuesta.equals("401")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_401));
                              } else if (resultRespuesta.equals("402")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_402));
                              } else if (resultRespuesta.equals("403")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_403));
                              } else if (resultRespuesta.equals("405")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_405));
                              } else if (resultRespuesta.equals("406")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_406));
                              } else if (resultRespuesta.equals("407")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_407));
                              } else if (resultRespuesta.equals("408")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_408));
                              } else if (resultRespuesta.equals("409")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_409));
                              } else if (resultRespuesta.equals("410")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_410));
                              } else if (resultRespuesta.equals("411")) {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_411));
                              } else {
                                   DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                              }
                         } catch (Exception e) {
                              e.printStackTrace();
                              // Still shows the generic message if a specific dialog could not be
                              // shown.
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                         }
                    }
               } else {
                    errored = false;
                    Toast.makeText(Ficha_Reserva_Con_Asientos.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
               }
          }

          @Override
          protected void onPreExecute() {
               showProgressBar();
          }
     }

     /**
      * Cancels the reservation through the one-argument postData. Success logs "reserva_cancelada"
      * and closes the screen; other codes use the same message mapping as booking, but without a
      * surrounding catch.
      */
     private class TareaCancelarReserva extends AsyncTask<String, Integer, Boolean> {
          private boolean errored = false;

          @Override
          protected Boolean doInBackground(String... params) {
               boolean loginStatus;

               try {
                    postData(params[0]);

                    if (resultCancelar.equals("0")) {
                         loginStatus = true;
                    } else {
                         loginStatus = false;

                    }
               } catch (Exception e) {
                    e.printStackTrace();
                    loginStatus = false;
                    errored = true;
               }

               return loginStatus;
          }

          @Override
          protected void onPostExecute(final Boolean loginOK) {

               hideProgressBar();

               if (!errored) {
                    // As with booking, the caches clear on any answer from the server.
                    ConfiguracionReservas.borrarCacheDisponibilidadReservas();
                    ConfiguracionReservas.borrarCacheHistorialReservas();

                    if (loginOK) {
                         Analytics.Params params = new Analytics.Params();
                         params.put("identificador_de_clase", itemAADD.getIdHorarioActividad());

                         ClassApplication.getInstance().logAnalyticsEvent("reserva_cancelada", params);

                         finishView();
                    } else {
                         if (resultCancelar.equals("401")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_401));
                         } else if (resultCancelar.equals("402")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_402));
                         } else if (resultCancelar.equals("403")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_403));
                         } else if (resultCancelar.equals("405")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_405));
                         } else if (resultCancelar.equals("406")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_406));
                         } else if (resultCancelar.equals("407")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_407));
                         } else if (resultCancelar.equals("408")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_408));
                         } else if (resultCancelar.equals("409")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_409));
                         } else if (resultCancelar.equals("410")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_410));
                         } else if (resultCancelar.equals("411")) {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_411));
                         } else {
                              DialogFunctions.showReservationsProgressDialog(Ficha_Reserva_Con_Asientos.this, getResources().getString(R.string.msg_error_reservas_generico));
                         }
                    }
               } else {
                    errored = false;
                    Toast.makeText(Ficha_Reserva_Con_Asientos.this, getResources().getText(R.string.msg_exception7_login), Toast.LENGTH_SHORT).show();
               }
          }

          /**
           * Shown before the request starts and hidden first thing in onPostExecute.
           */
          @Override
          protected void onPreExecute() {
               showProgressBar();
          }
     }

}
