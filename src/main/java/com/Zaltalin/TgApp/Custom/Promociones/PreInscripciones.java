/*
 * Shows a pre-registration form for a promotion, pre-fills it from a member record cached in
 * shared preferences, and submits it to a SOAP service on a background task. onCreate first reads
 * the promotion id from the launching intent, the member type and the cached member list, then
 * fills the header, the centre name and the fields, and finally wires the send button. The send
 * handler checks each field in a fixed order. Only when every check passes does it copy the texts
 * into fields that TareaSuscribirPromocion reads off the UI thread to build the request. On a good
 * reply the task stores the returned member under the same preference key this screen reads at
 * start, plus two other stores, and shows a dialog that closes itself after three seconds.
 */
package com.Zaltalin.TgApp.Custom.Promociones;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Custom.CrearCuenta_WebService.Socio_WS;
import com.Zaltalin.TgApp.Custom.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PreInscripciones extends AppCompatActivity {

    private TextView txt_cabezera_pre_inscripciones, txt_fondoCentro, txt_aceptar_politica_privacidad;
    private EditText edit_pre_inscripcion_nombre, edit_pre_inscripcion_apellidos, edit_pre_inscripcion_codigoPostal, edit_pre_inscripcion_telefono, edit_pre_inscripcion_email, edit_pre_inscripcion_confirmacionEmail;
    private Button btn_enviar_formulario;

    private SharedPreferences prefs;
    private String nombreCentro, socio;
    private Context context;

    /**
     * Taken from the launching intent's "idPromocion" extra. It is 0 when the extra is absent, and
     * it is sent to the service unchanged.
     */
    private int idPromocion;
    /**
     * Read from preferences, with 10 when nothing is stored. tipoSocio holds its decimal text, so
     * 10 is sent as "10".
     */
    private int valorSocio;
    private String tipoSocio;

    /**
     * Snapshot of the form, taken by the send button after validation. The background task reads
     * these fields, not the views.
     */
    private String editTextNombre, editTextApellidos, editTextCP, editTextTelefono, editTextEmail, editTextConfirmarEmail;

    /**
     * Most recent task started. It stays null until the first valid send, and each valid send
     * replaces it.
     */
    private TareaSuscribirPromocion tareaSuscripcion;

    /**
     * This flag is static, so it is shared by every instance of this screen. Each subscription
     * task keeps its own flag of the same name, which hides this one.
     */
    static boolean errored = false;

    /**
     * Rebuilt on each call and holds the single member parsed from that reply.
     */
    private ArrayList listaSocioSuscripcion;

    /**
     * These come from the last element of the cached member array. They keep their defaults (0 or
     * null) when the array is empty or cannot be parsed.
     */
    private int idUsuarioTgCustom;
    private String nombreTgCustom, emailTgCustom, codigoPostalTgCustom;
    private int sexoTgCustom, idUsuarioTrainingym;
    private ArrayList listaSocioTgCustom;

    @BindView(R.id.toolbar) Toolbar toolbar;
    private ImageView menuViewButton;

    /**
     * Success dialog, created only after a good reply. onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fragment_promociones_pre_inscripciones);
        context = getApplicationContext();

        // Binds the toolbar field, which setToolbar dereferences, so this has to happen before
        // setToolbar is called.
        ButterKnife.bind(this, this);

        SharedPreferences prefsTextos = getSharedPreferences("TextosCentro", Context.MODE_PRIVATE);
        idPromocion = getIntent().getIntExtra("idPromocion", 0);
        SharedPreferences prefsVal = getSharedPreferences("ValTipoSocio", MODE_PRIVATE);
        valorSocio = prefsVal.getInt("tipoSocio", 10);
        tipoSocio = String.valueOf(valorSocio);
        SharedPreferences prefsSocioWS = getSharedPreferences("ArrayList_SocioWS", 0);
        // The default is an empty string, and new JSONArray("") throws JSONException. The catch
        // below then leaves the member fields at their defaults.
        String representacionItemSocioWS = prefsSocioWS.getString("listaItemsSocioWS", "");
        // JSON
        try {
            JSONArray jsonArraySocioWS = new JSONArray(representacionItemSocioWS);
            // Each pass overwrites the same fields, so with two cached members only the second
            // one's values remain.
            for (int i = 0; i < jsonArraySocioWS.length(); i++) {
                JSONObject jsonObj = jsonArraySocioWS.getJSONObject(i);
                // A missing key throws and ends the loop. Any fields of that element already
                // assigned keep their new values.
                idUsuarioTgCustom = jsonObj.getInt("id");
                sexoTgCustom = jsonObj.getInt("sexo");
                nombreTgCustom = jsonObj.getString("nombre");
                emailTgCustom = jsonObj.getString("email");
                codigoPostalTgCustom = jsonObj.getString("cp");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Get toolbar
        setToolbar(prefsTextos.getString("TituloPreinscripcion", ""));

        //Titulo
        txt_cabezera_pre_inscripciones = (TextView)findViewById(R.id.txt_cabecera_pre_inscripciones);
        // Same key as the toolbar title, so the header and the toolbar show the same text, with
        // the toolbar in upper case.
        String texto_CabeceraPreInscripciones = prefsTextos.getString("TituloPreinscripcion", "");
        txt_cabezera_pre_inscripciones.setText(texto_CabeceraPreInscripciones);
        Funciones.setFont_Fuente1(context, txt_cabezera_pre_inscripciones);

        // Menu
        menuViewButton = (ImageView)findViewById(R.id.menuViewButton);
        menuViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button only closes this screen; it does not open a menu.
                finish();
            }
        });

        //Nombre Centro
        try {
            prefs = getSharedPreferences("DatosCentro", Context.MODE_PRIVATE);
            // Empty when no centre has been stored, so the centre label is then blank.
            nombreCentro = prefs.getString("nombreArrayCentros", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        txt_fondoCentro = (TextView)findViewById(R.id.txt_fondoCentro);

        String texto_EligeCentro = nombreCentro;
        txt_fondoCentro.setText(texto_EligeCentro);
        Funciones.setFont_Fuente1(context, txt_fondoCentro);

        // Nombre y Campos del Usuario
        edit_pre_inscripcion_nombre = (EditText)findViewById(R.id.edit_pre_inscripcion_nombre);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_nombre);
        // Only name, postal code, email and its confirmation are pre-filled; surnames and phone
        // always start empty. A null value from a failed parse shows as an empty field.
        edit_pre_inscripcion_nombre.setText(nombreTgCustom);

        edit_pre_inscripcion_apellidos = (EditText)findViewById(R.id.edit_pre_inscripcion_apellidos);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_apellidos);

        edit_pre_inscripcion_codigoPostal = (EditText)findViewById(R.id.edit_pre_inscripcion_codigoPostal);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_codigoPostal);
        edit_pre_inscripcion_codigoPostal.setText(codigoPostalTgCustom);

        edit_pre_inscripcion_telefono = (EditText)findViewById(R.id.edit_pre_inscripcion_telefono);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_telefono);

        edit_pre_inscripcion_email = (EditText)findViewById(R.id.edit_pre_inscripcion_email);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_email);
        edit_pre_inscripcion_email.setText(emailTgCustom);

        edit_pre_inscripcion_confirmacionEmail = (EditText)findViewById(R.id.edit_pre_inscripcion_confirmacionEmail);
        Funciones.setFont_Fuente1(context, edit_pre_inscripcion_confirmacionEmail);
        // Pre-filled with the same email, so the match check below passes unless the user edits
        // only one of the two.
        edit_pre_inscripcion_confirmacionEmail.setText(emailTgCustom);

        // Aceptar Politica de Privacidad
        txt_aceptar_politica_privacidad = (TextView)findViewById(R.id.txt_aceptar_politica_privacidad);
        Funciones.setFont_Fuente1(context, txt_aceptar_politica_privacidad);

        //Botón enviar formulario
        btn_enviar_formulario = (Button)findViewById(R.id.btn_enviar_formulario);
        Funciones.setFont_Fuente1(context, btn_enviar_formulario);
        btn_enviar_formulario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: name, surnames, postal code, phone, email, confirmation,
                // then the match. The first one that fails shows its message and stops the send.
                // Only a field of length zero fails, so a field holding just spaces passes.
                if ((edit_pre_inscripcion_nombre.getText().length()==0) || (edit_pre_inscripcion_nombre.getText().toString() == "")) {
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception18),Toast.LENGTH_SHORT).show();
                } else if ((edit_pre_inscripcion_apellidos.getText().length()==0) || (edit_pre_inscripcion_apellidos.getText().toString() == "")) {
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception17),Toast.LENGTH_SHORT).show();
                } else if ((edit_pre_inscripcion_codigoPostal.getText().length()==0) || (edit_pre_inscripcion_codigoPostal.getText().toString() == "")) {
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception16),Toast.LENGTH_SHORT).show();
                } else if ((edit_pre_inscripcion_telefono.getText().length()==0) || (edit_pre_inscripcion_telefono.getText().toString() == "")) {
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception15),Toast.LENGTH_SHORT).show();
                } else if ((edit_pre_inscripcion_email.getText().length()==0) || (edit_pre_inscripcion_email.getText().toString() == "")) {
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception14),Toast.LENGTH_SHORT).show();
                } else if ((edit_pre_inscripcion_confirmacionEmail.getText().length()==0) || (edit_pre_inscripcion_confirmacionEmail.getText().toString() == "")) {
                    // The empty email and the empty confirmation share the same message.
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception14),Toast.LENGTH_SHORT).show();
                } else if (!(edit_pre_inscripcion_email.getText().toString().equals(edit_pre_inscripcion_confirmacionEmail.getText().toString()))){
                    Toast.makeText(PreInscripciones.this, getResources().getString(R.string.msg_exception13), Toast.LENGTH_SHORT).show();
                } else {
                    // The texts are copied here on the UI thread, so the background task never
                    // touches the views.
                    editTextNombre = edit_pre_inscripcion_nombre.getText().toString();
                    editTextApellidos = edit_pre_inscripcion_apellidos.getText().toString();
                    editTextCP = edit_pre_inscripcion_codigoPostal.getText().toString();
                    editTextTelefono = edit_pre_inscripcion_telefono.getText().toString();
                    editTextEmail = edit_pre_inscripcion_email.getText().toString();
                    editTextConfirmarEmail = edit_pre_inscripcion_confirmacionEmail.getText().toString();
                    try {
                        // An AsyncTask instance can run only once, so each valid tap creates a new
                        // one. Repeated taps can start several tasks, and only the last is kept
                        // for cancelling.
                        tareaSuscripcion = new PreInscripciones.TareaSuscribirPromocion();
                        // Started with no arguments; doInBackground ignores its params.
                        tareaSuscripcion.execute();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /** Get toolbar */
    private void setToolbar(String title) {
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont_Fuente1(this, titleToolbar);
        // Uppercased with the default locale.
        titleToolbar.setText(title.toUpperCase());
        // getDimension already returns pixels, so the unit is set to PX to avoid scaling the size
        // a second time.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));

        // Blanked so that only the custom title TextView shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Shows the back arrow, whose taps arrive as android.R.id.home in
            // onOptionsItemSelected.
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        // The toolbar's back arrow closes the screen and reports the item as handled; other items
        // go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

    @Override
    public void onDestroy() {
        // Dismissed before the activity goes away, so the dialog does not outlive its window.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
        try {
            // When no send has happened the field is null, and the resulting exception is caught.
            // Cancelling a running task keeps its onPostExecute from running.
            tareaSuscripcion.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the suscribirPromoCampos request from the snapshot and stored ids, calls the service,
     * and stores the member it returns. Its result is true only when every step in the try block
     * succeeds.
     */
    private class TareaSuscribirPromocion extends AsyncTask<String, Integer, Boolean> {
        /**
         * Belongs to each task and is reset in onPreExecute. It is set when the call or the
         * parsing throws, and onPostExecute reads it.
         */
        private boolean errored = false;

        protected void onPreExecute() {
            errored = false;
        }

        protected Boolean doInBackground(String... params) {
            // Stays false unless the reply has been parsed and stored.
            boolean loginStatus = false;
            String NAMESPACE = "https://fitnessapp.example/tgcustom/";
            String METHOD_NAME = "suscribirPromoCampos";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo idPI = new PropertyInfo();
            PropertyInfo nombrePI = new PropertyInfo();
            PropertyInfo apellidosPI = new PropertyInfo();
            PropertyInfo emailPI = new PropertyInfo();
            PropertyInfo cpPI = new PropertyInfo();
            PropertyInfo sexoPI = new PropertyInfo();
            PropertyInfo telefonoPI = new PropertyInfo();
            PropertyInfo fechaNacimientoPI = new PropertyInfo();
            PropertyInfo idCentroPI = new PropertyInfo();
            PropertyInfo tipoSocioPI = new PropertyInfo();
            PropertyInfo idPromocionPI = new PropertyInfo();

            // Every property is declared as String, including the int values id, sexo, idPromocion
            // and idCentro.
            idPI.setName("id");
            idPI.setValue(idUsuarioTgCustom);
            idPI.setType(String.class);
            request.addProperty(idPI);

            nombrePI.setName("nombre");
            nombrePI.setValue(editTextNombre);
            nombrePI.setType(String.class);
            request.addProperty(nombrePI);

            apellidosPI.setName("apellidos");
            apellidosPI.setValue(editTextApellidos);
            apellidosPI.setType(String.class);
            request.addProperty(apellidosPI);

            emailPI.setName("email");
            emailPI.setValue(editTextEmail);
            emailPI.setType(String.class);
            request.addProperty(emailPI);

            cpPI.setName("cp");
            cpPI.setValue(editTextCP);
            cpPI.setType(String.class);
            request.addProperty(cpPI);

            sexoPI.setName("sexo");
            sexoPI.setValue(sexoTgCustom);
            sexoPI.setType(String.class);
            request.addProperty(sexoPI);

            telefonoPI.setName("telefono");
            telefonoPI.setValue(editTextTelefono);
            telefonoPI.setType(String.class);
            request.addProperty(telefonoPI);

            // The birth date is always sent as an empty string.
            String valFechaNacimiento = "";
            fechaNacimientoPI.setName("fechaNacimiento");
            fechaNacimientoPI.setValue(valFechaNacimiento);
            fechaNacimientoPI.setType(String.class);
            request.addProperty(fechaNacimientoPI);

            tipoSocioPI.setName("tipoSocio");
            tipoSocioPI.setValue(tipoSocio);
            tipoSocioPI.setType(String.class);
            request.addProperty(tipoSocioPI);

            idPromocionPI.setName("idPromocion");
            idPromocionPI.setValue(idPromocion);
            idPromocionPI.setType(String.class);
            request.addProperty(idPromocionPI);

            // Obtenemos el ID del centro seleccionado
            SharedPreferences prefes = getSharedPreferences("DatosCentro", MODE_PRIVATE);
            // 0 when no centre is stored. This property is added last, after idPromocion.
            int idCentroListadoCentros = prefes.getInt("idArrayCentros", 0);

            idCentroPI.setName("idCentro");
            idCentroPI.setValue(idCentroListadoCentros);
            idCentroPI.setType(String.class);
            request.addProperty(idCentroPI);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // ksoap2 setting for .NET-style services, which changes how the envelope is encoded.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            try {
                SharedPreferences prefsDeviceToken = getSharedPreferences("DeviceToken", Context.MODE_PRIVATE);
                String txtValorToken = prefsDeviceToken.getString("ValorDeviceToken", "");
                // The device token is appended as a query parameter without encoding. With no
                // token stored the URL simply ends in "?deviceToken=".
                String conexion = getString(R.string.url_tgcustom) + "?deviceToken=" + txtValorToken + "";
                HttpTransportSE androidHttpTransport = new HttpTransportSE(conexion);
                // Makes the transport keep the raw request and response dumps.
                androidHttpTransport.debug = true;
                androidHttpTransport.call("https://fitnessapp.example/tgcustom/suscribirPromoCampos", envelope);
                // A SOAP fault, or a reply that is not an object, throws at this step or at the
                // cast below, and is reported through errored.
                Object response = envelope.getResponse();
                SoapObject soapResponse = (SoapObject) response;
                // The reply's "d" property carries JSON object text, which becomes a single
                // Socio_WS.
                String d = soapResponse.getProperty("d").toString();
                JSONObject jsonObject = new JSONObject(d);
                listaSocioSuscripcion = new ArrayList();
                Socio_WS socio = new Socio_WS(jsonObject);
                listaSocioSuscripcion.add(socio);

                Gson itemsSocioSuscripcion = new GsonBuilder().setPrettyPrinting().create();
                // Serialises the one-member list, so the stored text is a pretty-printed JSON
                // array holding one object.
                String representacionItemSocioSuscripcion = itemsSocioSuscripcion.toJson(listaSocioSuscripcion);
                SharedPreferences.Editor editorSocioSuscrip = getSharedPreferences("ArrayList_SocioSuscripcion", Context.MODE_PRIVATE).edit();
                editorSocioSuscrip.putString("listaItemsSocioSuscripcion", representacionItemSocioSuscripcion);
                // commit writes synchronously, which is acceptable here because this runs off the
                // UI thread.
                editorSocioSuscrip.commit();

                SharedPreferences.Editor editorTokenTgCustom = getSharedPreferences("Token_UsuarioTgCustom", Context.MODE_PRIVATE).edit();
                // The member's token is stored separately under its own key.
                String accesTokenUsuarioTgCustom = socio.getToken();
                editorTokenTgCustom.putString("tokenUsuarioTgCustom",accesTokenUsuarioTgCustom);
                editorTokenTgCustom.commit();

                SharedPreferences.Editor editorSocioWS = getSharedPreferences("ArrayList_SocioWS", Context.MODE_PRIVATE).edit();
                // Overwrites the cache that onCreate reads, so the next time this screen opens it
                // parses this reply's list.
                editorSocioWS.putString("listaItemsSocioWS", representacionItemSocioSuscripcion);
                editorSocioWS.commit();

                // One member has just been added, so on this path the result is true exactly when
                // nothing above threw.
                if(listaSocioSuscripcion.size()!=0){
                    loginStatus =  true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loginStatus = false;
                errored = true;
            }
            return loginStatus ;
        }

        protected void onPostExecute(final Boolean result) {
            // Reads this task's own flag, not the static one on the activity.
            if (errored == false) {
                if (result.booleanValue()) {
                    pd = new ProgressDialog(PreInscripciones.this);
                    pd.setMessage(getString(R.string.suscripcion_exito));
                    pd.closeOptionsMenu();
                    pd.setCancelable(true);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // Called after show(), replacing the dialog's content with the custom layout.
                    pd.setContentView(R.layout.custom_progress_dialog_suscripcion);
                    // A plain thread sleeps for three seconds, then posts the dismissal back to
                    // the UI thread, since dialogs must be handled there.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // The dialog may already be gone, because it is cancelable and
                                    // onDestroy also dismisses it.
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    Toast.makeText(PreInscripciones.this,getResources().getString(R.string.msg_exception1_login),Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failure in the call or the parsing shows the same message as a false result.
                Toast.makeText(PreInscripciones.this,getResources().getString(R.string.msg_exception1_login),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
