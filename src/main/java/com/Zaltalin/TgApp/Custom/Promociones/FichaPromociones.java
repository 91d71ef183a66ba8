/*
 * Shows the detail of one promotion and lets the user act on it: either subscribe to it through a
 * SOAP web service or go on to a pre-registration screen. onCreate reads the promotion list from
 * the launching Intent and takes its field values. It fills the header, image, titles and an HTML
 * description, then wires the select button according to the member type stored in
 * SharedPreferences. For type 0 the button starts TareaSuscribirPromocion, which posts the
 * promotion id and member data off the UI thread, stores the parsed reply as JSON in
 * SharedPreferences and shows a timed confirmation dialog. The dialog is kept in the pd field so
 * onDestroy can close it if it is still open.
 */
package com.Zaltalin.TgApp.Custom.Promociones;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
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
import com.loopj.android.image.SmartImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FichaPromociones extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private TextView txt_cabecera_ficha_promociones;
    private TextView txt_titulo_1,txt_titulo_2, txt_t_ficha_promocion,txt_ficha_descripcion_2;
    private SmartImageView img_urlFicha;
    /**
     * Filled from the Intent's promotion list in onCreate and then only read; titles and tP go
     * straight into TextViews, descripcion1 is parsed as HTML.
     */
    private String titulo1,titulo2,descripcion1,urlFicha,tP;
    private ImageView i_promociones_select,menuViewButton;
    /**
     * The first holds the InfoPromociones objects from the Intent; the second is rebuilt on each
     * subscription call and holds the single parsed reply.
     */
    private ArrayList listaItemsPromociones,listaSocioWSTrainingym;
    /**
     * Promotion id sent to the web service as idPromocion, or passed to PreInscripciones as the
     * "idPromocion" extra.
     */
    private int id;
    /**
     * Created only on a successful subscription; onDestroy and the delayed dismiss both check
     * isShowing before closing it.
     */
    private ProgressDialog pd;
    private Context context;
    /**
     * valorSocio is the stored member type and picks the button behaviour; the other int is parsed
     * from the login preferences only when valorSocio is 0.
     */
    private int idUsuarioTrainingym,valorSocio;
    private String tipoSocio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment_ficha_promociones);
        // Must run after setContentView, because the toolbar view that setToolbar uses only exists
        // once the layout is inflated.
        ButterKnife.bind(this,this);

        // The application context is enough for applying fonts, but the dialog and Intents below
        // use the Activity itself.
        context = getApplicationContext();

        //Obtener Textos centro--------------------------------------------------------
        String tituloPromociones;

        SharedPreferences prefsTextosCentro = getSharedPreferences("TextosCentro", Context.MODE_PRIVATE);
        // An empty default leaves the header and toolbar title blank when the centre texts were
        // never saved.
        tituloPromociones = prefsTextosCentro.getString("TituloPromociones2", "");

        //Obtener Tipo de Socio--------------------------------------------------------
        SharedPreferences prefsTipoSocio = getSharedPreferences("ValTipoSocio", Context.MODE_PRIVATE);
        // A missing key gives 0, which selects the subscribe branch below.
        valorSocio = prefsTipoSocio.getInt("tipoSocio", 0);
        // Kept as a string because it is sent as the tipoSocio parameter of the SOAP request.
        tipoSocio= String.valueOf(valorSocio);

        //Get ArrayList<Object>--------------------------------------------------------
        listaItemsPromociones=getIntent().getParcelableArrayListExtra("ListaItemsPromociones");

        setToolbar(tituloPromociones);

        //Texto de Cabecera
        txt_cabecera_ficha_promociones = (TextView)findViewById(R.id.txt_cabecera_ficha_promociones);
        txt_cabecera_ficha_promociones.setText(tituloPromociones);
        Funciones.setFont_Fuente1(context, txt_cabecera_ficha_promociones);

        //Boton Back
        menuViewButton = (ImageView) findViewById(R.id.menuViewButton);
        // Closes the screen the same way as the toolbar Up arrow in onOptionsItemSelected.
        menuViewButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // A single catch covers the whole block, so a null list or a failing view lookup stops all
        // later steps here but still lets the button setup below run.
        try {
            // Each pass overwrites the same fields, so the last element wins: with three items,
            // the screen shows index 2. An empty list leaves the Strings null and id at 0.
            for (int i=0; i<listaItemsPromociones.size();i++){

                InfoPromociones infoList= null;
                infoList = (InfoPromociones) listaItemsPromociones.get(i);
                id=infoList.getId();
                titulo1=infoList.getTitulo1();
                titulo2=infoList.getTitulo2();
                descripcion1=infoList.getDescripcion1();
                urlFicha=infoList.getUrlFicha();
                tP=infoList.gettP();
            }

            //Mostrar Imagen de url ficha
            img_urlFicha = (SmartImageView) findViewById(R.id.img_urlFicha);
            img_urlFicha.setImageUrl(urlFicha);

            //Mostrar titulo1
            txt_titulo_1 = (TextView)findViewById(R.id.txt_titulo_1);
            String txt_Titulo1=titulo1;
            txt_titulo_1.setText(txt_Titulo1);
            Funciones.setFont_Fuente1(context, txt_titulo_1);

            //Mostrar titulo2
            txt_titulo_2 = (TextView)findViewById(R.id.txt_titulo_2);
            String txt_Titulo2=titulo2;
            txt_titulo_2.setText(txt_Titulo2);
            Funciones.setFont_Fuente1(context, txt_titulo_2);

            //Mostrar Texto de Promoción
            txt_t_ficha_promocion = (TextView)findViewById(R.id.txt_t_ficha_promocion);
            String texto_Promocion=tP;
            txt_t_ficha_promocion.setText(texto_Promocion);
            Funciones.setFont_Fuente1(context, txt_t_ficha_promocion);

            //Descripcion 1
            txt_ficha_descripcion_2 = (TextView)findViewById(R.id.txt_ficha_descripcion_2);

            // Passed as the image source for Html.fromHtml, so every img tag in the description is
            // drawn with the icon that getDrawable returns.
            URLImageParser p = new URLImageParser(txt_ficha_descripcion_2, this);

            // The third argument is null, so tags that fromHtml does not know are handled only in
            // its default way.
            Spanned htmlSpan = Html.fromHtml(descripcion1, p, null);
            txt_ficha_descripcion_2.setText(htmlSpan);
            // Needed so that links in the HTML description respond to taps; setText alone only
            // renders them.
            txt_ficha_descripcion_2.setMovementMethod(LinkMovementMethod.getInstance());


        } catch (Exception e) {
            e.printStackTrace();
        }

        i_promociones_select=(ImageView)findViewById(R.id.i_promociones_select);

        // Type 0 subscribes directly through the web service; any other type goes to the
        // pre-registration screen with the promotion id.
        if (valorSocio==0)
        {
            //Obtener ID del socio
            SharedPreferences prefsLogin = getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
            // The stored id must be a decimal integer string; the default "0" is parsed when it is
            // absent.
            idUsuarioTrainingym = Integer.parseInt(prefsLogin.getString("idSocio", "0"));

            i_promociones_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new task is made on each tap because an AsyncTask instance can be executed
                    // only once.
                    TareaSuscribirPromocion tarea= new TareaSuscribirPromocion();
                    tarea.execute();
                }
            });
        }
        else
        {
            i_promociones_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(FichaPromociones.this,PreInscripciones.class);
                    i.putExtra("idPromocion",id);
                    startActivity(i);
                    // Must be called right after startActivity to replace the default transition
                    // with the left slide animations.
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                }
            });
        }
    }

    //Declaración Toolbar Personalizado
    private void setToolbar(String title) {
        //Asignar fuente y título a mostrar
        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // Uses the Activity as the context, unlike onCreate, which passes the application context.
        Funciones.setFont_Fuente1(FichaPromociones.this, titleToolbar);

        // An empty stored title gives an empty toolbar label.
        titleToolbar.setText(title.toUpperCase());
        // getDimension already returns pixels, so the size is applied in px to avoid scaling it a
        // second time.
        titleToolbar.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));

        // Blanks the built-in title so only the custom centred TextView shows text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Obtener soportabilidad de la Toolbar para nuestro Activity
        ActionBar ab = getSupportActionBar();
        // The support action bar is only non-null after setSupportActionBar, so the Up arrow is
        // configured after that call.
        if (ab != null) {
            // Mostrar flecha indicadora de Up button
            ab.setHomeAsUpIndicator(R.drawable.ic_back);

            // Permitir mostrar el botón
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean execute = false;

        // The Up arrow arrives as android.R.id.home; it finishes the Activity and reports the item
        // as handled. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                execute = true;
                break;
            default:
                execute = super.onOptionsItemSelected(item);
                break;
        }
        return execute;
    }

    @Override
    protected void onDestroy() {
        // Closing a still-visible dialog before the Activity is destroyed keeps its window from
        // outliving the Activity.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Draws nothing until its inner drawable field is set, then delegates every draw call to it.
     */
    public class URLDrawable extends BitmapDrawable {

        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if(drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * ImageGetter for Html.fromHtml; the stored container view and context are not read by
     * getDrawable.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context c;
        View container;

        public URLImageParser(View t, Context c) {
            this.c = c;
            this.container = t;
        }

        // Todas las imágenes del HTML se muestran con el icono de compra
        public Drawable getDrawable(String source) {

            // The source URL is ignored, so every image in the description gets the same icon.
            int id=R.drawable.icono_compra;

            Drawable drawableDef = getResources().getDrawable(id);
            // Html image spans draw using the drawable's bounds; without them the icon would have
            // zero size and stay invisible.
            drawableDef.setBounds(0,0,drawableDef.getIntrinsicWidth(),drawableDef.getIntrinsicHeight());
            return drawableDef;
        }
        /**
         * Downloads an image off the UI thread and hands it to a URLDrawable placeholder once it
         * arrives.
         */
        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                // Only the first argument is used as the image URL.
                String source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {

                try {
                    // getDrawable hands back the wrapped URLDrawable itself, so the cast and the
                    // 50x50 bounds apply to the placeholder.
                    ScaleDrawable scaleDrawable=new ScaleDrawable(urlDrawable,0,150,150);

                    urlDrawable=(URLDrawable) scaleDrawable.getDrawable();
                    urlDrawable.setBounds(0,0,50,50);

                    // From here on the placeholder's draw delegates to the downloaded image; a
                    // null result keeps it drawing nothing.
                    urlDrawable.drawable=result;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            /**
             * Runs on the background thread; any failure while fetching or decoding, including a
             * null stream or drawable, makes it return null.
             */
            public Drawable fetchDrawable(String urlString) {
                Drawable drawable = null;
                try {
                    InputStream is = fetch(urlString);
                    drawable = Drawable.createFromStream(is, "src");
                    ScaleDrawable scaleDrawable=new ScaleDrawable(drawable,0,150,150);
                    drawable=scaleDrawable.getDrawable();
                    // Like onPostExecute, this sets bounds on the decoded drawable that
                    // ScaleDrawable wraps, fixing its size at 50x50.
                    drawable.setBounds(0,0,50,50);
                } catch (Exception e) {
                    return null;
                }
                return drawable;
            }

            /**
             * Blocking GET that returns the response body stream without checking the HTTP status;
             * the caller decodes it.
             */
            private InputStream fetch(String urlString) throws MalformedURLException, IOException {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet request = new HttpGet(urlString);
                HttpResponse response = httpClient.execute(request);
                return response.getEntity().getContent();
            }
        }
    }

    /**
     * Sends the subscription for the current promotion and reports success as a Boolean to
     * onPostExecute; the errored flag separates exceptions from an ordinary false result.
     */
    private class TareaSuscribirPromocion extends AsyncTask<String, Integer, Boolean> {
        private boolean errored = false;

        /**
         * Runs on the UI thread before doInBackground, so each run starts with the flag cleared.
         */
        protected void onPreExecute() {
            // Cada intento empieza sin error previo
            errored = false;
        }

        /**
         * Runs off the UI thread; it reads the Activity fields set in onCreate, id and the member
         * id, and must not touch views.
         */
        protected Boolean doInBackground(String... params) {

            Boolean loginStatus = false;

            //Web Service
            String NAMESPACE = "https://backend.example/tgcustom/";
            String METHOD_NAME = "suscribirPromoCampos";
            // Every parameter below is added to this request and declared as a String type,
            // whatever its Java value.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            //Iniciar Nuevos Parametros de Locales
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

            //Agregar nombre de parametro
            idPI.setName("id");
            // The member id parsed in onCreate; this task is only started when the member type is
            // 0.
            idPI.setValue(idUsuarioTrainingym);//Id socio
            idPI.setType(String.class);
            request.addProperty(idPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valNombre="";
            nombrePI.setName("nombre");
            nombrePI.setValue(valNombre);
            nombrePI.setType(String.class);
            request.addProperty(nombrePI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valApellidos="";
            apellidosPI.setName("apellidos");
            apellidosPI.setValue(valApellidos);
            apellidosPI.setType(String.class);
            request.addProperty(apellidosPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valEmail="";
            emailPI.setName("email");
            emailPI.setValue(valEmail);
            emailPI.setType(String.class);
            request.addProperty(emailPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valCP="";
            cpPI.setName("cp");
            cpPI.setValue(valCP);
            cpPI.setType(String.class);
            request.addProperty(cpPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            int valSexo=0;
            sexoPI.setName("sexo");
            sexoPI.setValue(valSexo);
            sexoPI.setType(String.class);
            request.addProperty(sexoPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valTelefono="";
            telefonoPI.setName("telefono");
            telefonoPI.setValue(valTelefono);
            telefonoPI.setType(String.class);
            request.addProperty(telefonoPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            String valFechaNacimiento="";
            fechaNacimientoPI.setName("fechaNacimiento");
            fechaNacimientoPI.setValue(valFechaNacimiento);
            fechaNacimientoPI.setType(String.class);
            request.addProperty(fechaNacimientoPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            tipoSocioPI.setName("tipoSocio");
            tipoSocioPI.setValue(tipoSocio);
            tipoSocioPI.setType(String.class);
            request.addProperty(tipoSocioPI);//Agregar propiedad a Request

            //Agregar nombre de parametro
            idPromocionPI.setName("idPromocion");
            idPromocionPI.setValue(id);
            idPromocionPI.setType(String.class);
            request.addProperty(idPromocionPI);//Agregar propiedad a Request

            //ID Centro (ID del Array)
            SharedPreferences prefes = getSharedPreferences("DatosCentro", Context.MODE_PRIVATE);
            // 0 is sent as idCentro when no centre index was saved.
            int idCentroListadoCentros = prefes.getInt("idArrayCentros", 0);

            //Agregar nombre de parametro
            idCentroPI.setName("idCentro");
            idCentroPI.setValue(idCentroListadoCentros);
            idCentroPI.setType(String.class);
            request.addProperty(idCentroPI);//Agregar propiedad a Request

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 format the envelope for a .NET-style SOAP service, which must match the
            // service at this endpoint.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            try {

                //Obtener Valor de Device Token
                SharedPreferences prefsDeviceToken = getSharedPreferences("DeviceToken", Context.MODE_PRIVATE);
                String txtValorToken = prefsDeviceToken.getString("ValorDeviceToken", "");

                //Direccion del web service
                String conexion = getString(R.string.url_tgcustom) + "?deviceToken="+ txtValorToken +"";

                HttpTransportSE androidHttpTransport = new HttpTransportSE(conexion);
                androidHttpTransport.debug = true;

                //Llamada
                androidHttpTransport.call(NAMESPACE +METHOD_NAME, envelope);

                Object response= (Object) envelope.getResponse();

                SoapObject soapResponse = (SoapObject) response;
                // The reply object must have a property named d holding a JSON object string; any
                // other shape throws and is caught below as an error.
                String d = soapResponse.getProperty("d").toString();

                JSONObject jsonObject = new JSONObject(d);

                //Inicio de lista de Usuario
                listaSocioWSTrainingym = new ArrayList<Object>();

                // The JSON reply is wrapped in one Socio_WS and stored as the only list element.
                Socio_WS socioTrainingym_RespPromocion =new Socio_WS(jsonObject);
                listaSocioWSTrainingym.add(socioTrainingym_RespPromocion);

                //***************Guardar Array de Respuesta en el SharedPreferences
                Gson itemsSocioSuscripcion = new GsonBuilder().setPrettyPrinting().create();
                String representacionItemSocioTrainingymSuscripcion = itemsSocioSuscripcion.toJson(listaSocioWSTrainingym);

                SharedPreferences.Editor editorSocioSuscrip = getSharedPreferences("ArrayList_SocioTrainingymSuscripcion", Context.MODE_PRIVATE).edit();
                editorSocioSuscrip.putString("listaItemsSocioTrainingymSuscripcion", representacionItemSocioTrainingymSuscripcion);
                // commit writes synchronously, which is allowed here because this runs on the
                // background thread.
                editorSocioSuscrip.commit();

                // After a successful parse the list holds exactly one element, so a completed call
                // ends up true; failures reach the catch instead.
                if (listaSocioWSTrainingym.size()!=0) {

                    loginStatus = true;

                } else {
                    loginStatus = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loginStatus = false;
                // Marks an exception so onPostExecute takes its error branch; both failure
                // branches show the same toast.
                errored = true;
            }

            return loginStatus;
        }

        // Cuando termina el método en segundo plano se ejecuta este método
        protected void onPostExecute(Boolean result) {

            // Runs on the UI thread after doInBackground, so it may create the dialog and show
            // toasts.
            if (!errored) {

                if (result) {

                    //Mostrar Mensaje de Exito en la Suscripción
                    pd = new ProgressDialog(FichaPromociones.this);
                    pd.setMessage(getString(R.string.suscripcion_exito));
                    pd.closeOptionsMenu();
                    pd.setCancelable(true);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    // The custom layout is set after show(), replacing the view the ProgressDialog
                    // builds when first shown.
                    pd.setContentView(R.layout.custom_progress_dialog_suscripcion);

                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                // A plain thread waits three seconds so the UI thread is not
                                // blocked while the message is visible.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Dialogs must be dismissed on the UI thread, so the dismissal is
                            // posted back to it.
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    // The check skips the dismissal when the user has already
                                    // cancelled the dialog or onDestroy has closed it.
                                    if (pd.isShowing()) {
                                        pd.dismiss();
                                    }

                                }
                            });
                        }
                    }).start();//<--End Thread

                } else {
                    //Toast al validar datos
                    Toast.makeText(FichaPromociones.this,getResources().getString(R.string.msg_exception1_login), Toast.LENGTH_SHORT).show();
                }

            } else {

                //Excepcion
                Toast.makeText(FichaPromociones.this, getResources().getString(R.string.msg_exception1_login), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
