/*
 * Shows and edits the stored configuration of a linked wristband: daily and training goals, three
 * alarms, a sleep window, stride lengths, button sound, 24-hour format, screen lighting and wrist
 * side. On every onResume it reads the band type from the launching intent, loads each setting
 * from the ConfUsuarioSettingCommand preferences into fields, styles the header, then copies the
 * values into widgets as checked states and hints and attaches the click listeners. Time fields
 * are edited through a number-picker dialog that writes to the field named by tipoAlarmaSelect,
 * while goal type and wrist side are chosen with button groups that keep their selection in
 * boolean fields. Nothing is saved while the user edits; onDestroy reads every widget back, using
 * the hint where a field was left empty, and commits the whole set to the same preferences. The
 * unlink button instead clears the linked-band preferences, raises the static desvincularPulsera
 * flag and finishes.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarFechaNacimiento;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.PersonalizacionVistasLed.Vista_Detalle_PersonalizacionPantallasLed;
import com.proyecto.tgband.lib.R;

import java.util.StringTokenizer;

/**
 * Widgets are bound once in onCreate, but settings are loaded and listeners attached on every
 * onResume, so the fields below hold the preferences as of the last resume plus any selections
 * made since then.
 */
public class Vista_Detalle_Pulsera extends FragmentActivity {

    /**
     * Label views. Most take their text from the layout and only get the app font here; the
     * distance labels, the lighting title and the wrist-side title get their text set in code.
     */
    private TextView txt_mostrar_objetivo,txt_mostrar_objetivo_entrenamiento,txt_objetivos,txt_objetivosEntrenamiento,
            txt_pasos,txt_distancia,txt_calorias,txt_alarmas,txt_alarma_1,txt_alarma_2,txt_alarma_3,
            txt_ajustes_generales,txt_sleepProgramado, txt_sleepInicio,txt_sleepFin, txt_personalizacion_vistas,
            txt_btn_sonar,txt_valBateria,
            txt_btn_formatoHora, txt_paso_automatico, txt_btn_iluminar_pantalla,txt_pasos_andando,txt_pasos_corriendo
            , txt_conf_usuario, txt_titulo_secundario, txt_btn_posicion_pulsera, txt_pasos_entrenamiento
            , txt_distancia_entrenamiento, txt_calorias_entrenamiento;
    private Button  btn_desconectar_pulsera,btn_sincronizar_pulsera, btn_distancia, btn_calorias,
            btn_pasos, btn_pasos_objetivo_entrenamiento, btn_calorias_objetivo_entrenamiento, btn_distancia_objetivo_entrenamiento,
            btn_alinearPulseraIzq, btn_alinearPulseraDer;
    /**
     * Numeric inputs whose stored value is shown only as a hint. onDestroy takes their typed text
     * first and the hint when the text is empty, then parses the result with Integer.parseInt, so
     * a field left blank keeps the stored number.
     */
    private EditText edit_pasos, edit_distancia, edit_calorias, edit_paso_andando, edit_paso_corriendo,
            edit_pasos_entrenamiento, edit_calorias_entrenamiento, edit_distancia_entrenamiento;
    /**
     * Each toggle's checked state is set from a stored boolean in cargarDatos and read back with
     * isChecked in onDestroy. None has a change listener, so flipping one has no effect on the
     * stored settings until the activity is destroyed.
     */
    private ToggleButton toggleBtn_activarAlarma1,toggleBtn_activarAlarma2,toggleBtn_activarAlarma3,
            toggleBtn_sleppProgramado, toggleBtn_sonar,toggleBtn_pasos_automaticos,toggleBtn_formartoHora,
            toggleBtn_iluminar_pantalla, toggleBtn_activar_objetivos, toggleBtn_activar_objetivos_entrenamiento;
    /**
     * Set to true only by the unlink button, just before finish. Nothing in this class sets it
     * back to false, and being static it outlives the activity instance.
     */
    public static boolean desvincularPulsera = false;
    private BBDDOpenHelper base;
    /**
     * Parsed hour and minute values, filled only in onDestroy from the alarm and sleep fields and
     * written straight to preferences.
     */
    private int horaAlarma1, minutoAlarma1,horaAlarma2, minutoAlarma2,horaAlarma3, minutoAlarma3
            ,horaInicioSleep, minutoInicioSleep, horaFinSleep, minutoFinSleep;
    /**
     * Picker scratch values: valHora and valMinutos hold the last accepted picker position, and
     * the seconds fields hold that time in seconds, e.g. 07:05 gives 25200 + 300 = 25500.
     */
    private int valHora,valMinutos,valSegundos, horas,minutos,segundos,tiempoSegundos, segundosHoras
            ,segundosMinutos;
    private RelativeLayout cabecera_contenedor_objetivos, contenedor_objetivos, btn_selectores_objetivo_entrenamiento
            ,contenedor_btn_sincronizar_pulsera, contenedor_mostrar_objetivo_entrenamiento, contenedor_titulo_posicion_pulsera
            , selector_btn_posicion_pulsera, contenedor_test, contenedor_obs, contenedor_cabecera_entrenamiento;
    /**
     * These views hold times as HH:MM text. They are filled through showNumberPickerTiempo rather
     * than typed into, and onDestroy splits their text, or their hint, at the colon.
     */
    private TextView txt_titulo_principal, edit_alarma1, edit_alarma2, edit_alarma3, edit_sleepInicio, edit_sleepFin;
    /**
     * tipoAlarmaSelect names the time field the open picker writes to: alarma1, alarma2, alarma3,
     * sleepInicio or sleepFin. The val* strings are the raw text taken from widgets in onDestroy
     * before it is parsed.
     */
    private String tipoAlarmaSelect = "", bateria = "", nombreTgBand="", valPasos="", valDistancia="",
            valCalorias="", valHoraInicioSleep = "", valHoraFinSleep = "", valZancadaAndando = "", valZancadaCorriendo = ""
            , valPasosObjetivoEntrenamiento = "",valDistanciaObjetivoEntrenamiento = "", valCaloriasObjetivoEntrenamiento = "";
    /**
     * Selection flags for the two goal button groups and the wrist side. Within each goal group
     * the selector methods keep exactly one flag true, starting from steps, and onDestroy saves
     * the three flags of each group as the ObjetivoProgreso keys.
     */
    private boolean alarma1Select = false, alarma2Select = false, alarma3Select = false, sleepProgramado = false,
            pasosAutomaticos = false, sonidoBotonesPulsera = false, btnPasosSelect = true,btnDistanciaSelect = false,
            btnCaloriasSelect = false,valPosicionPulsera = true,valIluminacionPantalla = true,mostrarFormato24Horas = true,
            btnPasosObjetivoEntrenamientoSelect = true, btnDistanciaObjetivoEntrenamientoSelect = false,
            btnCaloriasObjetivoEntrenamientoSelect = false, mostrarObjetivo = true, mostratObjetivoEntrenamiento = true,btnPosicionPulsera
            = true;
    /**
     * Copies of the stored settings, filled by cargarDatosSettingCommand. tipoObjetivo is shared
     * by both goal groups: the daily and the training selectors both write 0 for steps, 1 for
     * calories and 2 for distance, so it holds whichever group was selected last.
     */
    private int tipoObjetivo, settingCommand_SleepHoraInicio, settingCommand_SleepMinutoInicio,
            settingCommand_SleepHoraFinSleep, settingCommand_SleepMinutoFinSleep, settingCommand_Altura,
            settingCommand_Edad, settingCommand_ZancadaAndando, settingCommand_ZancadaCorriendo,
            settingCommand_Pasos, settingCommand_Distancia, settingCommand_Calorias,
            settingCommand_HoraAlarma1,settingCommand_MinutoAlarma1, settingCommand_HoraAlarma2,
            settingCommand_MinutoAlarma2, settingCommand_HoraAlarma3, settingCommand_MinutoAlarma3,
            settingCommand_PasosObjetivoEntrenamiento, settingCommand_DistanciaObjetivoEntrenamiento,
            settingCommand_CaloriasObjetivoEntrenamiento;
    /**
     * onDestroy saves the binarioData fields, not the settingCommand_ copies read from
     * preferences, so each save writes these literal strings.
     */
    private String binarioData1 = "11111100", binarioData2 = "11111111", binarioData3 = "11111111"
            ,settingCommand_BinarioData1, settingCommand_BinarioData2,settingCommand_BinarioData3;
    /**
     * Booleans loaded from preferences. The LED, display-last-time and workout-mode flags have no
     * control on this screen and are written back unchanged, while the 24-hour, daily goal show
     * and workout goal show keys are overwritten from toggles.
     */
    private boolean settingCommand_Sexo, settingCommand_AutoSleep, settingCommand_PosicionPulsera,
            settingCommand_IluminarPantalla, settingCommand_SonidoBotones, settingCommand_PasoAutomatico
            , settingCommand_Alarma1, settingCommand_Alarma2, settingCommand_Alarma3
            , settingCommand_MostrarObjetivo, settingCommand_ObjetivoProgresoPasos
            , settingCommand_ObjetivoProgresoCalorias, settingCommand_ObjetivoProgresoDistancia
            , settingCommand_Formato24Horas, settingCommand_MostrarModoDiario
            , settingCommand_MostrarPasosModoDiario, settingCommand_MostrarDistanciaModoDiario
            , settingCommand_MostrarCaloriasModoDiario, settingCommand_ObjetivoProgresoPasosEntrenamiento
            , settingCommand_ObjetivoProgresoCaloriasEntrenamiento
            , settingCommand_ObjetivoProgresoDistanciaEntrenamiento, settingCommand_MostrarObjetivoEntrenamiento
            ,settingCommand_User_Setting_24Hour, settingCommand_LED_OtherMode_Steps
            , settingCommand_LED_OtherMode_Distance, settingCommand_LED_OtherMode_Calories
            , settingCommand_LED_TimeMode_Move_Time, settingCommand_LED_TimeMode_Active_Time
            , settingCommand_LED_DailyMode_Show, settingCommand_LED_DailyMode_Steps
            , settingCommand_LED_DailyMode_Distance, settingCommand_LED_DailyMode_Calories
            , settingCommand_User_Setting_Daily_Goal_Show, settingCommand_User_Setting_Display_Last_time
            , settingCommand_User_WorkoutMode_Show, settingCommand_User_WorkoutMode_Step
            , settingCommand_User_WorkoutMode_Distance, settingCommand_User_WorkoutMode_Calories
    , settingCommand_User_WorkoutMode_GoalShow;
    /**
     * Band type from the launching intent, read in onResume with a default of 10; cargarDatos
     * handles 0 to 3, and any other value leaves the main title as the layout sets it.
     */
    private int idTipoPulseraSelect;
    private LinearLayout contenedor_conf_usuario,contenedor_btn_iluminar_pantalla,contenedor_personalizacion_vistas
            ,contenedor_calorias_entrenamiento, contenedor_distancia_entrenamiento;
    private String valAlarma1="", valAlarma2 = "", valAlarma3 ="";
    /**
     * Editor for the InfoPulserasVinculadas preferences, created in cargarDatos before listener()
     * runs; the unlink handler writes through it, so it must be assigned before that handler can
     * fire.
     */
    private SharedPreferences.Editor editorInfoPulseraVinculada;
    private SharedPreferences prefsInfoPulseraVinculada, infoModelPulseraPrefes;
    /**
     * Application context, set at the start of onCreate and used for fonts and for opening the
     * InfoPulserasVinculadas and WristBand_Demo preferences.
     */
    private Context context;
    /**
     * Assigned only inside the unlink handler.
     */
    private SharedPreferences Prefs;
    SQLiteDatabase db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Cierra el teclado cuando se para sobre el EditText
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The content view has to be in place before initWidgetPrincipal, because every
        // findViewById there searches this layout.
        setContentView(R.layout.fragment_activity_vista_detalle_pulsera);

        // Widget binding and the name read sit in nested try blocks: a failure reading the name
        // leaves it empty, so titles built from it become just the suffix, e.g. " 2" for type 1.
        try {
            context = getApplicationContext();
            initWidgetPrincipal();

            try{
                // The name is only stored here; cabecera and cargarDatos use it later from
                // onResume, which the lifecycle runs after onCreate.
                SharedPreferences infoAccesoTgBandPrefs = getSharedPreferences("InfoAccesoTgBand", MODE_PRIVATE);
                nombreTgBand = infoAccesoTgBandPrefs.getString("NombreTgband","");


            }catch(Exception e){
                e.printStackTrace();
                nombreTgBand="";
            }

        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Styles the action bar: it finds the platform title view to apply the app font, then sets the
     * upper-cased band name as title, a transparent icon, the header colour and the Up arrow.
     * getActionBar() can return null, and any exception stops the remaining steps and is only
     * printed.
     */
    private void cabecera() {
        try{

            // The title view belongs to the platform action bar rather than to this layout, so its
            // id is looked up by name in the android package.
            int titleId = getResources().getIdentifier("action_bar_title", "id","android");
            TextView titleActionBar = (TextView)findViewById(titleId);
            FuncionesTgBand.setFont(context, titleActionBar);


            // An empty stored name gives an empty title.
            String title= nombreTgBand.toUpperCase();
            getActionBar().setTitle(title);
            getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
            getActionBar().setDisplayHomeAsUpEnabled(true);//Show the Up button in the action bar.
        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Binds every widget in the layout to its field and applies the app font through
     * FuncionesTgBand.setFont. It runs once, from onCreate, and every later method assumes these
     * fields are set. A single try wraps the whole method, so an exception part way through leaves
     * every field after that point unbound.
     */
    private void initWidgetPrincipal() {
        try{

            txt_titulo_principal = (TextView) findViewById(R.id.txt_titulo_principal);
            FuncionesTgBand.setFont(context, txt_titulo_principal);


            txt_titulo_secundario = (TextView) findViewById(R.id.txt_titulo_secundario);
            FuncionesTgBand.setFont(context, txt_titulo_secundario);

            btn_desconectar_pulsera  = (Button) findViewById(R.id.btn_desconectar_pulsera);
            FuncionesTgBand.setFont(context, btn_desconectar_pulsera);

            btn_sincronizar_pulsera  = (Button) findViewById(R.id.btn_sincronizar_pulsera);
            FuncionesTgBand.setFont(context, btn_sincronizar_pulsera);

            // OBJETIVOS
            toggleBtn_activar_objetivos = (ToggleButton) findViewById(R.id.toggleBtn_activar_objetivos);
            txt_objetivos = (TextView) findViewById(R.id.txt_objetivos);
            FuncionesTgBand.setFont(context, txt_objetivos);
            txt_pasos = (TextView) findViewById(R.id.txt_pasos);
            FuncionesTgBand.setFont(context, txt_pasos);
            edit_pasos = (EditText) findViewById(R.id.edit_pasos);
            FuncionesTgBand.setFont(context, edit_pasos);
            txt_distancia = (TextView) findViewById(R.id.txt_distancia);
            FuncionesTgBand.setFont(context, txt_distancia);
            edit_distancia = (EditText) findViewById(R.id.edit_distancia);
            FuncionesTgBand.setFont(context, edit_distancia);
            txt_calorias = (TextView) findViewById(R.id.txt_calorias);
            FuncionesTgBand.setFont(context, txt_calorias);
            edit_calorias = (EditText) findViewById(R.id.edit_calorias);
            FuncionesTgBand.setFont(context, edit_calorias);


            // ALARMAS
            txt_alarmas = (TextView) findViewById(R.id.txt_alarmas);
            FuncionesTgBand.setFont(context, txt_alarmas);
            txt_alarma_1 = (TextView) findViewById(R.id.txt_alarma_1);
            FuncionesTgBand.setFont(context, txt_alarma_1);
            edit_alarma1=(TextView) findViewById(R.id.edit_alarma1);
            FuncionesTgBand.setFont(context, edit_alarma1);
            toggleBtn_activarAlarma1 = (ToggleButton)findViewById(R.id.toggleBtn_activarAlarma1);
            txt_alarma_2 = (TextView) findViewById(R.id.txt_alarma_2);
            FuncionesTgBand.setFont(context, txt_alarma_2);
            edit_alarma2=(TextView) findViewById(R.id.edit_alarma2);
            FuncionesTgBand.setFont(context, edit_alarma2);
            toggleBtn_activarAlarma2 = (ToggleButton)findViewById(R.id.toggleBtn_activarAlarma2);
            txt_alarma_3 = (TextView) findViewById(R.id.txt_alarma_3);
            FuncionesTgBand.setFont(context, txt_alarma_3);
            edit_alarma3=(TextView) findViewById(R.id.edit_alarma3);
            FuncionesTgBand.setFont(context, edit_alarma3);
            toggleBtn_activarAlarma3 = (ToggleButton)findViewById(R.id.toggleBtn_activarAlarma3);


            // AJUSTES GENERALES
            txt_ajustes_generales = (TextView) findViewById(R.id.txt_ajustes_generales);
            FuncionesTgBand.setFont(context, txt_ajustes_generales);
            txt_sleepProgramado = (TextView) findViewById(R.id.txt_sleepProgramado);
            FuncionesTgBand.setFont(context, txt_sleepProgramado);
            toggleBtn_sleppProgramado = (ToggleButton)findViewById(R.id.toggleBtn_sleppProgramado);
            txt_sleepInicio = (TextView) findViewById(R.id.txt_sleepInicio);
            FuncionesTgBand.setFont(context, txt_sleepInicio);
            edit_sleepInicio = (TextView) findViewById(R.id.edit_sleepInicio);
            FuncionesTgBand.setFont(context, edit_sleepInicio);
            txt_sleepFin = (TextView) findViewById(R.id.txt_sleepFin);
            FuncionesTgBand.setFont(context, txt_sleepFin);
            edit_sleepFin = (TextView) findViewById(R.id.edit_sleepFin);
            FuncionesTgBand.setFont(context, edit_sleepFin);
            txt_btn_sonar = (TextView) findViewById(R.id.txt_btn_sonar);
            FuncionesTgBand.setFont(context, txt_btn_sonar);
            toggleBtn_sonar = (ToggleButton)findViewById(R.id.toggleBtn_sonar);


            // CONFIGURACIÓN DEL USUARIO
            txt_conf_usuario = (TextView) findViewById(R.id.txt_conf_usuario);
            FuncionesTgBand.setFont(context, txt_conf_usuario);
            contenedor_conf_usuario = (LinearLayout) findViewById(R.id.contenedor_conf_usuario);
            txt_valBateria = (TextView) findViewById(R.id.txt_valBateria);


            txt_mostrar_objetivo = (TextView) findViewById(R.id.txt_mostrar_objetivo);
            FuncionesTgBand.setFont(context, txt_mostrar_objetivo);
            btn_pasos = (Button) findViewById(R.id.btn_pasos);
            FuncionesTgBand.setFont(context, btn_pasos);
            btn_calorias = (Button) findViewById(R.id.btn_calorias);
            FuncionesTgBand.setFont(context, btn_calorias);
            btn_distancia = (Button) findViewById(R.id.btn_distancia);
            FuncionesTgBand.setFont(context, btn_distancia);
            txt_paso_automatico = (TextView) findViewById(R.id.txt_paso_automatico);
            FuncionesTgBand.setFont(context, txt_paso_automatico);
            txt_pasos_andando = (TextView) findViewById(R.id.txt_pasos_andando);
            FuncionesTgBand.setFont(context, txt_pasos_andando);
            txt_pasos_corriendo = (TextView) findViewById(R.id.txt_pasos_corriendo);
            FuncionesTgBand.setFont(context, txt_pasos_corriendo);
            edit_paso_corriendo = (EditText) findViewById(R.id.edit_paso_corriendo);
            FuncionesTgBand.setFont(context, edit_paso_corriendo);
            edit_paso_andando = (EditText) findViewById(R.id.edit_paso_andando);
            FuncionesTgBand.setFont(context, edit_paso_andando);
            toggleBtn_pasos_automaticos = (ToggleButton) findViewById(R.id.toggleBtn_pasos_automaticos);



            // contenedor_objetivos and contenedor_test are bound to the same view id, as are
            // cabecera_contenedor_objetivos and contenedor_obs. cargarDatos hiding one pair and
            // the block below showing the other therefore act on the same two views.
            contenedor_objetivos = (RelativeLayout) findViewById(R.id.test);
            cabecera_contenedor_objetivos = (RelativeLayout) findViewById(R.id.contenedor_obs);

            // Bottom container with the unlink button. Each time field hides it while the picker
            // dialog is open, and both picker buttons show it again.
            contenedor_btn_sincronizar_pulsera = (RelativeLayout) findViewById(R.id.contenedor_inferior);


            contenedor_obs = (RelativeLayout) findViewById(R.id.contenedor_obs);
            contenedor_test = (RelativeLayout) findViewById(R.id.test);


            // Contenedores de objetivos visibles para la pulsera tipo 1
            if(idTipoPulseraSelect == 1){
                // Only type 1 makes the two goal containers visible here; type 0 hides them in
                // cargarDatos.
                contenedor_obs.setVisibility(View.VISIBLE);
                contenedor_test.setVisibility(View.VISIBLE);
            }





                // These widgets are bound for every band type, and cargarDatos and listener use
                // them without any type check.
                contenedor_personalizacion_vistas = (LinearLayout) findViewById(R.id.contenedor_personalizacion_vistas);
                txt_personalizacion_vistas = (TextView) findViewById(R.id.txt_personalizacion_vistas);
                FuncionesTgBand.setFont(context, txt_personalizacion_vistas);

                txt_btn_formatoHora = (TextView) findViewById(R.id.txt_btn_formatoHora);
                FuncionesTgBand.setFont(context, txt_btn_formatoHora);
                toggleBtn_formartoHora = (ToggleButton)findViewById(R.id.toggleBtn_formartoHora);

                contenedor_btn_iluminar_pantalla = (LinearLayout) findViewById(R.id.contenedor_btn_iluminar_pantalla);
                txt_btn_iluminar_pantalla = (TextView)findViewById(R.id.txt_btn_iluminar_pantalla);
                FuncionesTgBand.setFont(context, txt_btn_iluminar_pantalla);
                // Labels whose text is set in code rather than left to the layout; the wrist-side
                // title is upper-cased.
                txt_btn_iluminar_pantalla.setText(getResources().getString(R.string.txt_detalle_btn_iluminar_pantalla));
                toggleBtn_iluminar_pantalla = (ToggleButton)findViewById(R.id.toggleBtn_iluminar_pantalla);


                contenedor_titulo_posicion_pulsera = (RelativeLayout) findViewById(R.id.contenedor_titulo_posicion_pulsera);
                txt_btn_posicion_pulsera = (TextView) findViewById(R.id.txt_btn_posicion_pulsera);
                FuncionesTgBand.setFont(context, txt_btn_posicion_pulsera);
                txt_btn_posicion_pulsera.setText(getResources().getString(R.string.txt_posicion_pulsera).toUpperCase());

                selector_btn_posicion_pulsera = (RelativeLayout) findViewById(R.id.selector_btn_posicion_pulsera);

                btn_alinearPulseraIzq = (Button) findViewById(R.id.btn_alinearPulseraIzq);
                FuncionesTgBand.setFont(context, btn_alinearPulseraIzq);
                btn_alinearPulseraIzq.setText(getResources().getString(R.string.txt_izquierda));


                btn_alinearPulseraDer = (Button) findViewById(R.id.btn_alinearPulseraDer);
                FuncionesTgBand.setFont(context, btn_alinearPulseraDer);
                btn_alinearPulseraDer.setText(getResources().getString(R.string.txt_derecha));


                // The training goal widgets mirror the daily ones, with a value field for each
                // metric and a three-button selector. Their values are stored under the
                // Entrenamiento keys.
                contenedor_cabecera_entrenamiento = (RelativeLayout) findViewById(R.id.contenedor_cabecera_entrenamiento);
                txt_objetivosEntrenamiento = (TextView) findViewById(R.id.txt_objetivosEntrenamiento);
                FuncionesTgBand.setFont(context, txt_objetivosEntrenamiento);

                // Pasos entrenamiento
                txt_pasos_entrenamiento = (TextView) findViewById(R.id.txt_pasos_entrenamiento);
                FuncionesTgBand.setFont(context, txt_pasos_entrenamiento);
                edit_pasos_entrenamiento = (EditText) findViewById(R.id.edit_pasos_entrenamiento);
                FuncionesTgBand.setFont(context, edit_pasos_entrenamiento);

                // Distancia entrenamiento
                contenedor_distancia_entrenamiento = (LinearLayout) findViewById(R.id.contenedor_distancia_entrenamiento);
                txt_distancia_entrenamiento = (TextView) findViewById(R.id.txt_distancia_entrenamiento);
                FuncionesTgBand.setFont(context, txt_distancia_entrenamiento);
                edit_distancia_entrenamiento = (EditText) findViewById(R.id.edit_distancia_entrenamiento);
                FuncionesTgBand.setFont(context, edit_distancia_entrenamiento);

                // Calorias Entrenamiento
                contenedor_calorias_entrenamiento = (LinearLayout) findViewById(R.id.contenedor_calorias_entrenamiento);
                txt_calorias_entrenamiento = (TextView) findViewById(R.id.txt_calorias_entrenamiento);
                FuncionesTgBand.setFont(context, txt_calorias_entrenamiento);
                edit_calorias_entrenamiento = (EditText) findViewById(R.id.edit_calorias_entrenamiento);
                FuncionesTgBand.setFont(context, edit_calorias_entrenamiento);

                // Objetivos
                contenedor_mostrar_objetivo_entrenamiento = (RelativeLayout) findViewById(R.id.contenedor_mostrar_objetivo_entrenamiento);
                txt_mostrar_objetivo_entrenamiento = (TextView) findViewById(R.id.txt_mostrar_objetivo_entrenamiento);
                FuncionesTgBand.setFont(context, txt_mostrar_objetivo_entrenamiento);
                toggleBtn_activar_objetivos_entrenamiento = (ToggleButton) findViewById(R.id.toggleBtn_activar_objetivos_entrenamiento);

                btn_selectores_objetivo_entrenamiento = (RelativeLayout) findViewById(R.id.btn_selectores_objetivo_entrenamiento);
                btn_pasos_objetivo_entrenamiento = (Button) findViewById(R.id.btn_pasos_objetivo_entrenamiento);
                FuncionesTgBand.setFont(context, btn_pasos_objetivo_entrenamiento);
                btn_calorias_objetivo_entrenamiento = (Button) findViewById(R.id.btn_calorias_objetivo_entrenamiento);
                FuncionesTgBand.setFont(context, btn_calorias_objetivo_entrenamiento);
                btn_distancia_objetivo_entrenamiento = (Button) findViewById(R.id.btn_distancia_objetivo_entrenamiento);
                FuncionesTgBand.setFont(context, btn_distancia_objetivo_entrenamiento);

        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads every user setting from the ConfUsuarioSettingCommand preferences into the
     * settingCommand_ fields, using a default whenever a key is absent. On first use this gives,
     * for example, a sleep window of 23:00 to 07:00, alarms at 09:00, 16:00 and 22:30, and a
     * 10000-step goal. It must run before cargarDatos, which only copies these fields into
     * widgets; onResume keeps that order.
     */
    private void cargarDatosSettingCommand() {
        try{

            // The keys here must match the keys onDestroy writes, or the saved value is never read
            // back and the default applies on every resume.
            SharedPreferences prefesConfUsuarioSettingCommand = getSharedPreferences("ConfUsuarioSettingCommand", Context.MODE_PRIVATE);
            settingCommand_SleepHoraInicio = prefesConfUsuarioSettingCommand.getInt("SleepHoraInicio", 23);
            settingCommand_SleepMinutoInicio = prefesConfUsuarioSettingCommand.getInt("SleepMinutoInicio", 0);
            settingCommand_SleepHoraFinSleep = prefesConfUsuarioSettingCommand.getInt("SleepHoraFin", 7);
            settingCommand_SleepMinutoFinSleep = prefesConfUsuarioSettingCommand.getInt("SleepMinutoFinSleep", 0);
            settingCommand_Altura = prefesConfUsuarioSettingCommand.getInt("Altura", 170);
            settingCommand_Edad = prefesConfUsuarioSettingCommand.getInt("Edad", 30);
            settingCommand_Sexo = prefesConfUsuarioSettingCommand.getBoolean("Sexo", true);
            settingCommand_ZancadaAndando = prefesConfUsuarioSettingCommand.getInt("ZancadaAndando", 80);
            settingCommand_ZancadaCorriendo = prefesConfUsuarioSettingCommand.getInt("ZancadaCorriendo", 140);
            settingCommand_Pasos = prefesConfUsuarioSettingCommand.getInt("Pasos", 10000);
            settingCommand_Distancia = prefesConfUsuarioSettingCommand.getInt("Distancia", 8);
            settingCommand_Calorias = prefesConfUsuarioSettingCommand.getInt("Calorias", 2800);
            settingCommand_AutoSleep = prefesConfUsuarioSettingCommand.getBoolean("AutoSleep", false);
            settingCommand_PosicionPulsera = prefesConfUsuarioSettingCommand.getBoolean("PosicionPulsera", true);
            settingCommand_IluminarPantalla = prefesConfUsuarioSettingCommand.getBoolean("IluminarPantalla", true);
            settingCommand_SonidoBotones = prefesConfUsuarioSettingCommand.getBoolean("SonidoBotones", true);
            settingCommand_PasoAutomatico = prefesConfUsuarioSettingCommand.getBoolean("PasoAutomatico", false);
            settingCommand_Alarma1 = prefesConfUsuarioSettingCommand.getBoolean("Alarma1", false);
            settingCommand_Alarma2 = prefesConfUsuarioSettingCommand.getBoolean("Alarma2", false);
            settingCommand_Alarma3 = prefesConfUsuarioSettingCommand.getBoolean("Alarma3", false);
            settingCommand_HoraAlarma1 = prefesConfUsuarioSettingCommand.getInt("HoraAlarma1", 9);
            settingCommand_MinutoAlarma1 = prefesConfUsuarioSettingCommand.getInt("MinutoAlarma1", 0);
            settingCommand_HoraAlarma2 = prefesConfUsuarioSettingCommand.getInt("HoraAlarma2", 16);
            settingCommand_MinutoAlarma2 = prefesConfUsuarioSettingCommand.getInt("MinutoAlarma2", 0);
            settingCommand_HoraAlarma3 = prefesConfUsuarioSettingCommand.getInt("HoraAlarma3", 22);
            settingCommand_MinutoAlarma3 = prefesConfUsuarioSettingCommand.getInt("MinutoAlarma3", 30);
            settingCommand_MostrarObjetivo = prefesConfUsuarioSettingCommand.getBoolean("MostrarObjetivo", true);
            settingCommand_BinarioData1= prefesConfUsuarioSettingCommand.getString("BinarioData1","11111100");
            settingCommand_BinarioData2= prefesConfUsuarioSettingCommand.getString("BinarioData2","11111111");
            settingCommand_BinarioData3= prefesConfUsuarioSettingCommand.getString("BinarioData3","11111111");
            settingCommand_ObjetivoProgresoPasos= prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgresoPasos",true);
            settingCommand_ObjetivoProgresoCalorias= prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgresoCalorias",false);
            settingCommand_ObjetivoProgresoDistancia= prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgresoDistancia",false);
            settingCommand_Formato24Horas= prefesConfUsuarioSettingCommand.getBoolean("Formato24Horas",true);
            settingCommand_MostrarModoDiario= prefesConfUsuarioSettingCommand.getBoolean("MostrarModoDiario",true);
            settingCommand_MostrarPasosModoDiario= prefesConfUsuarioSettingCommand.getBoolean("MostrarPasosModoDiario",true);
            settingCommand_MostrarDistanciaModoDiario= prefesConfUsuarioSettingCommand.getBoolean("MostrarDistanciaModoDiario",true);
            settingCommand_MostrarCaloriasModoDiario= prefesConfUsuarioSettingCommand.getBoolean("MostrarCaloriasModoDiario",true);
            settingCommand_PasosObjetivoEntrenamiento = prefesConfUsuarioSettingCommand.getInt("PasosObjetivoEntrenamiento",10000);
            settingCommand_DistanciaObjetivoEntrenamiento = prefesConfUsuarioSettingCommand.getInt("DistanciaObjetivoEntrenamiento",8);
            settingCommand_CaloriasObjetivoEntrenamiento = prefesConfUsuarioSettingCommand.getInt("CaloriasObjetivoEntrenamiento",2800);
            settingCommand_ObjetivoProgresoPasosEntrenamiento = prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgresoPasosEntrenamiento", true);
            // onDestroy writes the same ObjetivoProgesoCaloriasEntrenamiento spelling, so renaming
            // the key in only one of the two places would lose the saved choice.
            settingCommand_ObjetivoProgresoCaloriasEntrenamiento = prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgesoCaloriasEntrenamiento", false);
            settingCommand_ObjetivoProgresoDistanciaEntrenamiento = prefesConfUsuarioSettingCommand.getBoolean("ObjetivoProgresoDistanciaEntrenamiento", false);
            settingCommand_MostrarObjetivoEntrenamiento = prefesConfUsuarioSettingCommand.getBoolean("MostrarObjetivoEntrenamiento", true);

            settingCommand_User_Setting_24Hour = prefesConfUsuarioSettingCommand.getBoolean("User_Setting_24Hour", true);
            settingCommand_LED_OtherMode_Steps = prefesConfUsuarioSettingCommand.getBoolean("LED_OtherMode_Steps",true);
            settingCommand_LED_OtherMode_Distance = prefesConfUsuarioSettingCommand.getBoolean("LED_OtherMode_Distance", true);
            settingCommand_LED_OtherMode_Calories = prefesConfUsuarioSettingCommand.getBoolean("LED_OtherMode_Calories", true);
            settingCommand_LED_TimeMode_Move_Time = prefesConfUsuarioSettingCommand.getBoolean("LED_TimeMode_Move_Time", true);
            settingCommand_LED_TimeMode_Active_Time = prefesConfUsuarioSettingCommand.getBoolean("LED_TimeMode_Active_Time", true);
            settingCommand_LED_DailyMode_Show = prefesConfUsuarioSettingCommand.getBoolean("LED_DailyMode_Show", true);
            settingCommand_LED_DailyMode_Steps = prefesConfUsuarioSettingCommand.getBoolean("LED_DailyMode_Steps", true);
            settingCommand_LED_DailyMode_Distance = prefesConfUsuarioSettingCommand.getBoolean("LED_DailyMode_Distance", true);
            settingCommand_LED_DailyMode_Calories = prefesConfUsuarioSettingCommand.getBoolean("LED_DailyMode_Calories", true);
            settingCommand_User_Setting_Daily_Goal_Show = prefesConfUsuarioSettingCommand.getBoolean("User_Setting_Daily_Goal_Show", true);
            settingCommand_User_Setting_Display_Last_time = prefesConfUsuarioSettingCommand.getBoolean("User_Setting_Display_Last_time", true);
            settingCommand_User_WorkoutMode_Show = prefesConfUsuarioSettingCommand.getBoolean("User_WorkoutMode_Show", true);
            settingCommand_User_WorkoutMode_Step = prefesConfUsuarioSettingCommand.getBoolean("User_WorkoutMode_Step", true);
            settingCommand_User_WorkoutMode_Distance = prefesConfUsuarioSettingCommand.getBoolean("User_WorkoutMode_Distance", true);
            settingCommand_User_WorkoutMode_Calories = prefesConfUsuarioSettingCommand.getBoolean("User_WorkoutMode_Calories", true);
            settingCommand_User_WorkoutMode_GoalShow = prefesConfUsuarioSettingCommand.getBoolean("User_WorkoutMode_GoalShow", true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the loaded settings into the widgets and then attaches the click listeners. Stored
     * numbers and times become hints rather than text, so a field the user never edits stays empty
     * and onDestroy falls back to its hint. Everything runs in one try, so an exception at any
     * step skips the rest, including listener().
     */
    private void cargarDatos(int valIdTipoPulseraSelect) {
        try{
            // Types 0, 1 and 3 title the screen with the band name plus a number and type 2 uses a
            // string resource. Type 0 also hides the daily goal containers, and no branch here
            // makes them visible again.
            if(valIdTipoPulseraSelect == 0){
                txt_titulo_principal.setText(nombreTgBand + " 1");
                contenedor_objetivos.setVisibility(View.GONE);
                cabecera_contenedor_objetivos.setVisibility(View.GONE);
            }
            else if(valIdTipoPulseraSelect == 1){
                txt_titulo_principal.setText(nombreTgBand + " 2");
                }
            // quiere decir que es el dispositivo movil
            else if(valIdTipoPulseraSelect == 2){
                txt_titulo_principal.setText(getResources().getString(R.string.txt_pulsera_tg_movil_datos));
            }
            else if(valIdTipoPulseraSelect == 3){
                txt_titulo_principal.setText(nombreTgBand + " 3");
            }

            // Both distance labels get " KM" appended to the same string resource.
            txt_distancia.setText(getResources().getString(R.string.txt_detalle_distancia)+" KM");
            txt_distancia_entrenamiento.setText(getResources().getString(R.string.txt_detalle_distancia)+" KM");


            // OBJETIVOS
            if(settingCommand_MostrarObjetivo == true){
                toggleBtn_activar_objetivos.setChecked(true);
            }else{
                toggleBtn_activar_objetivos.setChecked(false);
            }
            // The three checks are not exclusive: if more than one stored flag is true, each
            // matching selector runs and the last one wins, so distance beats calories and
            // calories beats steps. If none is true, no selector runs and the flags keep their
            // current values.
            if(settingCommand_ObjetivoProgresoPasos == true){
                selectorBtnPasos();
            }
            if(settingCommand_ObjetivoProgresoCalorias == true){
                selectorBtnCalorias();
            }
            if(settingCommand_ObjetivoProgresoDistancia == true){
                selectorBtnDistancia();
            }
            // The stored int becomes the hint as text, e.g. 10000 steps on first use.
            edit_pasos.setHint(String.valueOf(settingCommand_Pasos));
            edit_distancia.setHint(String.valueOf(settingCommand_Distancia));
            edit_calorias.setHint(String.valueOf(settingCommand_Calorias));

            // ALARMAS
            if(settingCommand_Alarma1 == true){
                toggleBtn_activarAlarma1.setChecked(true);
            }else{
                toggleBtn_activarAlarma1.setChecked(false);
            }
            // These locals shadow the int fields of the same name, which stay untouched here.
            // Hours and minutes are padded to two digits so the hint has the HH:MM shape onDestroy
            // splits, e.g. hour 9 and minute 0 become 09:00.
            String horaAlarma1, minutoAlarma1;
            if(settingCommand_HoraAlarma1 < 10){
                horaAlarma1 = "0"+String.valueOf(settingCommand_HoraAlarma1);
            }else{
                horaAlarma1 = String.valueOf(settingCommand_HoraAlarma1);
            }
            if(settingCommand_MinutoAlarma1 < 10){
                minutoAlarma1 = "0"+String.valueOf(settingCommand_MinutoAlarma1);
            }else{
                minutoAlarma1 = String.valueOf(settingCommand_MinutoAlarma1);
            }
            edit_alarma1.setHint(horaAlarma1+":"+minutoAlarma1);

            if(settingCommand_Alarma2 == true){
                toggleBtn_activarAlarma2.setChecked(true);
            }else{
                toggleBtn_activarAlarma2.setChecked(false);
            }
            // Same padding for alarm 2: the defaults 16 and 0 give 16:00, where only the minute
            // needs a leading zero.
            String horaAlarma2, minutoAlarma2;
            if(settingCommand_HoraAlarma2 < 10){
                horaAlarma2 = "0"+String.valueOf(settingCommand_HoraAlarma2);
            }else{
                horaAlarma2 = String.valueOf(settingCommand_HoraAlarma2);
            }
            if(settingCommand_MinutoAlarma2 < 10){
                minutoAlarma2 = "0"+String.valueOf(settingCommand_MinutoAlarma2);
            }else{
                minutoAlarma2 = String.valueOf(settingCommand_MinutoAlarma2);
            }
            edit_alarma2.setHint(horaAlarma2+":"+minutoAlarma2);

            if(settingCommand_Alarma3 == true){
                toggleBtn_activarAlarma3.setChecked(true);
            }else{
                toggleBtn_activarAlarma3.setChecked(false);
            }
            // Alarm 3's defaults 22 and 30 need no padding and give 22:30.
            String horaAlarma3, minutoAlarma3;
            if(settingCommand_HoraAlarma3 < 10){
                horaAlarma3 = "0"+String.valueOf(settingCommand_HoraAlarma3);
            }else{
                horaAlarma3 = String.valueOf(settingCommand_HoraAlarma3);
            }
            if(settingCommand_MinutoAlarma3 < 10){
                minutoAlarma3 = "0"+String.valueOf(settingCommand_MinutoAlarma3);
            }else{
                minutoAlarma3 = String.valueOf(settingCommand_MinutoAlarma3);
            }
            edit_alarma3.setHint(horaAlarma3+":"+minutoAlarma3);

            // AJUSTES GENERALES
            if(settingCommand_AutoSleep == true){
                toggleBtn_sleppProgramado.setChecked(true);
            }else{
                toggleBtn_sleppProgramado.setChecked(false);
            }
            // Sleep start and end use the same padding; the defaults give the hints 23:00 and
            // 07:00.
            String horaInicioSleep, minutoInicioSleep, horaFinSleep, minutoFinSleep;
            if(settingCommand_SleepHoraInicio < 10){
                horaInicioSleep = "0"+String.valueOf(settingCommand_SleepHoraInicio);
            }else{
                horaInicioSleep = String.valueOf(settingCommand_SleepHoraInicio);
            }
            if(settingCommand_SleepMinutoInicio < 10){
                minutoInicioSleep = "0"+String.valueOf(settingCommand_SleepMinutoInicio);
            }else{
                minutoInicioSleep = String.valueOf(settingCommand_SleepMinutoInicio);
            }
            edit_sleepInicio.setHint(horaInicioSleep+":"+minutoInicioSleep);
            if(settingCommand_SleepHoraFinSleep < 10){
                horaFinSleep = "0"+String.valueOf(settingCommand_SleepHoraFinSleep);
            }else{
                horaFinSleep = String.valueOf(settingCommand_SleepHoraFinSleep);
            }
            if(settingCommand_SleepMinutoFinSleep < 10){
                minutoFinSleep = "0"+String.valueOf(settingCommand_SleepMinutoFinSleep);
            }else{
                minutoFinSleep = String.valueOf(settingCommand_SleepMinutoFinSleep);
            }
            edit_sleepFin.setHint(horaFinSleep+":"+minutoFinSleep);
            if(settingCommand_PasoAutomatico == true){
                toggleBtn_pasos_automaticos.setChecked(true);
            }else{
                toggleBtn_pasos_automaticos.setChecked(false);
            }
            // Stride hints, 80 for walking and 140 for running on first use.
            edit_paso_andando.setHint(String.valueOf(settingCommand_ZancadaAndando));
            edit_paso_corriendo.setHint(String.valueOf(settingCommand_ZancadaCorriendo));
            if(settingCommand_SonidoBotones == true){
                toggleBtn_sonar.setChecked(true);
            }else{
                toggleBtn_sonar.setChecked(false);
            }
            if(settingCommand_Formato24Horas == true){
                toggleBtn_formartoHora.setChecked(true);
            }else{
                toggleBtn_formartoHora.setChecked(false);
            }

            // Infopulsera Vinculada....
            prefsInfoPulseraVinculada = context.getSharedPreferences("InfoPulserasVinculadas", Context.MODE_PRIVATE);

            prefsInfoPulseraVinculada.getBoolean("noConectar", false);

             // Kept in a field because the unlink handler that listener() attaches below writes
             // through this editor.
             editorInfoPulseraVinculada = prefsInfoPulseraVinculada.edit();

            if(settingCommand_IluminarPantalla == true){
                toggleBtn_iluminar_pantalla.setChecked(true);
            }else{
                toggleBtn_iluminar_pantalla.setChecked(false);
            }

            //POSICIÓN pulsera

            if(settingCommand_PosicionPulsera == true){

                // A stored true selects the right-hand button and false the left, the same meaning
                // btnPosicionPulsera has when onDestroy saves it.
                selectorBtnPosicionPulseraDer();

            }else{

                selectorBtnPosicionPulseraIzq();
            }

            // OBJETIVOS
            if(settingCommand_MostrarObjetivoEntrenamiento == true){
                toggleBtn_activar_objetivos_entrenamiento.setChecked(true);
            }else{
                toggleBtn_activar_objetivos_entrenamiento.setChecked(false);
            }
            // As with the daily goals, the last true flag wins. These selectors also overwrite
            // tipoObjetivo, so after loading it reflects the training group whenever any of its
            // flags is true.
            if(settingCommand_ObjetivoProgresoPasosEntrenamiento == true){
                selectorBtnPasosObjetivoEntrenamiento();
            }
            if(settingCommand_ObjetivoProgresoCaloriasEntrenamiento == true){
                selectorBtnCaloriasObjetivoEntrenamiento();
            }
            if(settingCommand_ObjetivoProgresoDistanciaEntrenamiento == true){
                selectorBtnDistanciaObjetivoEntrenamiento();
            }


            // Training goal values become hints, like the daily ones.
            edit_pasos_entrenamiento.setHint(String.valueOf(settingCommand_PasosObjetivoEntrenamiento));
            edit_distancia_entrenamiento.setHint(String.valueOf(settingCommand_DistanciaObjetivoEntrenamiento));
            edit_calorias_entrenamiento.setHint(String.valueOf(settingCommand_CaloriasObjetivoEntrenamiento));



            // Runs on every cargarDatos call; setOnClickListener keeps only one listener per view,
            // so each resume replaces the previous handlers rather than adding to them.
            listener();
        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    // selector de Pasos
    private void selectorBtnPasos() {
        // Makes steps the daily goal type: it sets its flag and tipoObjetivo 0, clears the other
        // two flags, and shows steps as selected with white text while calories and distance get
        // their unselected drawables and dark grey text.
        btnPasosSelect = true;
        btnCaloriasSelect = false;
        btnDistanciaSelect = false;
        btn_pasos.setBackground(getResources().getDrawable(R.color.color_txt_title_menu_list_text));
        btn_pasos.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 0;
        btn_calorias.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius_no));
        btn_calorias.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_distancia.setBackground(getResources().getDrawable(R.drawable.border_btn_rigth_radius_no));
        btn_distancia.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }
    // selector de Calorias
    private void selectorBtnCalorias() {
        // Calories variant, tipoObjetivo 1. Each selector restyles all three buttons, so the
        // group's look never depends on which button was selected before.
        btnPasosSelect = false;
        btnCaloriasSelect = true;
        btnDistanciaSelect = false;
        btn_calorias.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius));
        btn_calorias.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 1;
        btn_pasos.setBackground(getResources().getDrawable(R.drawable.border_btn_no));
        btn_pasos.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_distancia.setBackground(getResources().getDrawable(R.drawable.border_btn_rigth_radius_no));
        btn_distancia.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }
    // selector de Distancia
    private void selectorBtnDistancia() {
        // Distance variant, tipoObjetivo 2; choosing distance and then leaving saves
        // ObjetivoProgresoDistancia true and the steps and calories keys false.
        btnPasosSelect = false;
        btnCaloriasSelect = false;
        btnDistanciaSelect = true;
        btn_distancia.setBackground(getResources().getDrawable(R.drawable.border_btn_right_radius));
        btn_distancia.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 2;
        btn_pasos.setBackground(getResources().getDrawable(R.drawable.border_btn_no));
        btn_pasos.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_calorias.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius_no));
        btn_calorias.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }
    // selector de Pasos
    private void selectorBtnPasosObjetivoEntrenamiento() {
        // Training steps selector. It changes only the training flags and buttons, but since
        // tipoObjetivo is shared it also sets that field to 0.
        btnPasosObjetivoEntrenamientoSelect = true;
        btnCaloriasObjetivoEntrenamientoSelect = false;
        btnDistanciaObjetivoEntrenamientoSelect = false;
        btn_pasos_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.color.color_txt_title_menu_list_text));
        btn_pasos_objetivo_entrenamiento.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 0;
        btn_calorias_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius_no));
        btn_calorias_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_distancia_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_rigth_radius_no));
        btn_distancia_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }
    // selector de Calorias
    private void selectorBtnCaloriasObjetivoEntrenamiento() {
        // Training calories, tipoObjetivo 1; the daily buttons and flags are left as they are.
        btnCaloriasObjetivoEntrenamientoSelect = true;
        btnPasosObjetivoEntrenamientoSelect = false;
        btnDistanciaObjetivoEntrenamientoSelect = false;
        btn_calorias_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius));
        btn_calorias_objetivo_entrenamiento.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 1;
        btn_pasos_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_no));
        btn_pasos_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_distancia_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_rigth_radius_no));
        btn_distancia_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }
    // selector de Distancia
    private void selectorBtnDistanciaObjetivoEntrenamiento() {
        // Training distance, tipoObjetivo 2.
        btnDistanciaObjetivoEntrenamientoSelect = true;
        btnPasosObjetivoEntrenamientoSelect = false;
        btnCaloriasObjetivoEntrenamientoSelect = false;
        btn_distancia_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_right_radius));
        btn_distancia_objetivo_entrenamiento.setTextColor(Color.parseColor("#ffffff"));
        tipoObjetivo = 2;
        btn_pasos_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_no));
        btn_pasos_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
        btn_calorias_objetivo_entrenamiento.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius_no));
        btn_calorias_objetivo_entrenamiento.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }

    // selector de posición pulsera izquierda
    private void selectorBtnPosicionPulseraIzq() {
        // Left side: btnPosicionPulsera false, which onDestroy saves as PosicionPulsera false.
        btnPosicionPulsera = false;
        btn_alinearPulseraIzq.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius));
        btn_alinearPulseraIzq.setTextColor(Color.parseColor("#ffffff"));
        btn_alinearPulseraDer.setBackground(getResources().getDrawable(R.drawable.border_btn_rigth_radius_no));
        btn_alinearPulseraDer.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }


    /**
     * Right-side counterpart, btnPosicionPulsera true; this is also the state on first use, since
     * the stored default is true.
     */
    private void selectorBtnPosicionPulseraDer() {
        btnPosicionPulsera = true;
        btn_alinearPulseraDer.setBackground(getResources().getDrawable(R.drawable.border_btn_right_radius));
        btn_alinearPulseraDer.setTextColor(Color.parseColor("#ffffff"));
        btn_alinearPulseraIzq.setBackground(getResources().getDrawable(R.drawable.border_btn_left_radius_no));
        btn_alinearPulseraIzq.setTextColor(getResources().getColor(R.color.color_txt_subtitle_gris_oscuro));
    }

    /**
     * Attaches the click handlers: the five time fields open the picker with their own tag, two
     * containers open other screens with a slide animation, the unlink button clears the link and
     * finishes, and the goal and wrist-side buttons call their selectors. It is called at the end
     * of cargarDatos, after the editor the unlink handler needs has been assigned.
     */
    private void listener() {
        try{
            // ALARMAS
            edit_alarma1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The bottom container with the unlink button is hidden while the picker
                        // is open. The picker's buttons show it again.
                        contenedor_btn_sincronizar_pulsera.setVisibility(View.GONE);
                        // The tag has to be set before the dialog opens, because the dialog's
                        // accept handler reads tipoAlarmaSelect at the moment it is pressed to
                        // choose the target field.
                        tipoAlarmaSelect = "alarma1";
                        showNumberPickerTiempo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            edit_alarma2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        contenedor_btn_sincronizar_pulsera.setVisibility(View.GONE);
                        // Same pattern for alarm 2; only the tag differs.
                        tipoAlarmaSelect = "alarma2";
                        showNumberPickerTiempo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edit_alarma3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        contenedor_btn_sincronizar_pulsera.setVisibility(View.GONE);
                        tipoAlarmaSelect = "alarma3";
                        showNumberPickerTiempo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // CONFIGURACIÓN DE SUEÑO
            edit_sleepInicio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        contenedor_btn_sincronizar_pulsera.setVisibility(View.GONE);
                        // The sleep fields reuse the same picker dialog and are told apart only by
                        // their tag.
                        tipoAlarmaSelect = "sleepInicio";
                        showNumberPickerTiempo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            edit_sleepFin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        contenedor_btn_sincronizar_pulsera.setVisibility(View.GONE);
                        tipoAlarmaSelect = "sleepFin";
                        showNumberPickerTiempo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // CONFIGURACIÓN DE USUARIO
            contenedor_conf_usuario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Opens Vista_SeleccionarFechaNacimiento with a slide from the left. This
                        // activity is not finished, so onResume runs again on return and reloads
                        // every setting from preferences.
                        Intent intent = new Intent(Vista_Detalle_Pulsera.this, Vista_SeleccionarFechaNacimiento.class);

                        startActivity(intent);
                        overridePendingTransition( R.anim.left_in, R.anim.left_out );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Boton de desconectar la pulsera

            btn_sincronizar_pulsera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks both bands as unlinked and sets noConectar, resets Device_Connected to
                    // "---", wipes the received-data counter preferences, then raises the static
                    // flag and finishes. commit writes synchronously, so these preferences are
                    // already updated when finish is called.
                    try {
                        // elimino las pulseras de la sharedPreferences
                        editorInfoPulseraVinculada.putBoolean("TgBand1Vinculada", false);
                        editorInfoPulseraVinculada.putBoolean("TgBand2Vinculada", false);
                        editorInfoPulseraVinculada.putBoolean("noConectar", true);
                        editorInfoPulseraVinculada.commit();

                        Prefs = context.getSharedPreferences("WristBand_Demo", Context.MODE_PRIVATE);
                        Prefs.edit().putString("Device_Connected", "---").commit();

                        // limpio el contador de datos recibidos de la pulsera
                        try{
                            // The counter reset has its own try, so a failure there still lets the
                            // flag be set and the activity finish.
                            SharedPreferences prefsContadorMetodoNewDataTgBand = getSharedPreferences("ContadorMetodoNewDataTgBand", Context.MODE_PRIVATE);
                            prefsContadorMetodoNewDataTgBand.edit().clear().commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        // finish leads to onDestroy, which still saves the settings shown on
                        // screen.
                        desvincularPulsera = true;

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            contenedor_personalizacion_vistas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Same pattern for the LED screen customisation activity; on return,
                        // onResume reloads every setting from preferences.
                        Intent intent = new Intent(Vista_Detalle_Pulsera.this, Vista_Detalle_PersonalizacionPantallasLed.class);
                        startActivity(intent);
                        overridePendingTransition( R.anim.left_in, R.anim.left_out );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The goal buttons only change the selection flags and the styling; the choice reaches
            // preferences when onDestroy runs.
            btn_pasos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnPasos();
                }
            });

            btn_calorias.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnCalorias();
                }
            });

            btn_distancia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnDistancia();
                }
            });

            // ENTRENAMIENTO
            btn_pasos_objetivo_entrenamiento.setOnClickListener(new View.OnClickListener() {
                // Training buttons behave like the daily ones but update only the training flags,
                // apart from the shared tipoObjetivo.
                @Override
                public void onClick(View v) {

                    selectorBtnPasosObjetivoEntrenamiento();
                }
            });

            btn_calorias_objetivo_entrenamiento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnCaloriasObjetivoEntrenamiento();
                }
            });

            btn_distancia_objetivo_entrenamiento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnDistanciaObjetivoEntrenamiento();
                }
            });





            // posicion pulsera
            btn_alinearPulseraDer.setOnClickListener(new View.OnClickListener() {
                // The wrist-side buttons likewise only update btnPosicionPulsera until onDestroy
                // saves it.
                @Override
                public void onClick(View v) {

                    selectorBtnPosicionPulseraDer();
                }
            });

            btn_alinearPulseraIzq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectorBtnPosicionPulseraIzq();
                }
            });

        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds an untitled dialog with an hour picker from 0 to 23 and a minute picker from 0 to 59.
     * Accept writes the chosen time as HH:MM into the field named by tipoAlarmaSelect; both accept
     * and cancel dismiss the dialog and show the bottom container again that the field's click
     * handler hid.
     */
    public void showNumberPickerTiempo()
    {

        // A new dialog is built on every call, so each opening's handlers refer to that opening's
        // own pickers and nothing carries over between openings.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.numberpicker_tiempo_layout, null);

        final NumberPicker timePicker_HoraIni=(NumberPicker)view.findViewById(R.id.timePicker_HoraIni);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value changes only by scrolling and no keyboard opens.
        timePicker_HoraIni.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker_HoraIni.setMaxValue(23);
        // The pickers are not set to the field's current time, so they open at their minimum, 0.
        timePicker_HoraIni.setMinValue(0);
        // With wrapping off, scrolling stops at 23 instead of rolling over to 0.
        timePicker_HoraIni.setWrapSelectorWheel(false);
        FuncionesTgBand.setDividerColor(this,timePicker_HoraIni);
        FuncionesTgBand.setNumberPickerTextColor(timePicker_HoraIni,getResources().getColor(R.color.color_txt_title_menu_list_text),timePicker_HoraIni);

        final NumberPicker timePicker_MinutosIni=(NumberPicker)view.findViewById(R.id.timePicker_MinutosIni);
        timePicker_MinutosIni.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker_MinutosIni.setMaxValue(59);
        timePicker_MinutosIni.setMinValue(0);
        timePicker_MinutosIni.setWrapSelectorWheel(false);
        FuncionesTgBand.setDividerColor(this,timePicker_MinutosIni);
        FuncionesTgBand.setNumberPickerTextColor(timePicker_MinutosIni,getResources().getColor(R.color.color_txt_title_menu_list_text),timePicker_MinutosIni);

        Button btn_validar_fecha = (Button) view.findViewById(R.id.btn_validar_fecha);
        FuncionesTgBand.setFont(context, btn_validar_fecha);
        Button btn_cancelar_fecha = (Button) view.findViewById(R.id.btn_cancelar_fecha);
        FuncionesTgBand.setFont(context, btn_cancelar_fecha);




        TextView txt_title_cabecera_alert = (TextView) view.findViewById(R.id.txt_title_cabecera_alert);
        FuncionesTgBand.setFont(context,txt_title_cabecera_alert);


        dialog.setContentView(view);
        FuncionesTgBand.setFont(this, txt_title_cabecera_alert);

        dialog.getWindow().setBackgroundDrawableResource(R.color.background_layout);

        //Cuando validas la información
        btn_validar_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // valHora and valMinutos keep the accepted position in fields, and the seconds
                    // total is hours times 3600 plus minutes times 60; 23:59 gives 82800 + 3540 =
                    // 86340, the largest value these ranges allow.
                    valHora = timePicker_HoraIni.getValue();
                    valMinutos = timePicker_MinutosIni.getValue();
                    int horaSeleccionada = valHora;
                    int minutoSeleccionado = valMinutos;
                    segundosHoras = valHora * 3600;
                    segundosMinutos = valMinutos * 60;
                    tiempoSegundos = segundosHoras + segundosMinutos;
                    String valorHora, valorMinutos;
                    // Padding keeps the two-digit shape that onDestroy splits, e.g. 7 and 5 become
                    // 07:05.
                    if(valHora < 10){
                        valorHora = "0"+String.valueOf(valHora);
                    }else{
                        valorHora = String.valueOf(valHora);
                    }
                    if(valMinutos < 10){
                        valorMinutos = "0"+String.valueOf(valMinutos);
                    }else{
                        valorMinutos = String.valueOf(valMinutos);
                    }
                    // An unrecognised tag updates no field, though the dialog is still dismissed.
                    // Text set here takes precedence over the hint when onDestroy reads the field.
                    if(tipoAlarmaSelect.equals("alarma1")){

                            edit_alarma1.setText(valorHora + ":" + valorMinutos);
                    }else if(tipoAlarmaSelect.equals("alarma2")) {

                            edit_alarma2.setText(valorHora + ":" + valorMinutos);
                    }else if(tipoAlarmaSelect.equals("alarma3")){
                            edit_alarma3.setText(valorHora + ":" + valorMinutos);
                    }else if(tipoAlarmaSelect.equals("sleepInicio")){
                            edit_sleepInicio.setText(valorHora + ":" + valorMinutos);
                    }else if(tipoAlarmaSelect.equals("sleepFin")){
                            edit_sleepFin.setText(valorHora + ":" + valorMinutos);
                    }
                    // The container is shown again only after dismissing; if an exception occurs
                    // before this point the dialog stays open and the container stays hidden.
                    dialog.dismiss();
                    contenedor_btn_sincronizar_pulsera.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // si cancelas
        btn_cancelar_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Cancelling leaves the field and valHora and valMinutos unchanged. Like the
                    // accept button, it makes the bottom container visible again after dismissing.
                    dialog.dismiss();
                    contenedor_btn_sincronizar_pulsera.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        dialog.show();
    }

    

    // Cuando pulsas la flecha de arriba a la izquierda
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes with a slide-right animation, the reverse of the left slide used
        // when opening sub-screens; any other item goes to the default handling, whose result is
        // returned.
        boolean result = true;

        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }else{
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    // Función que se autoejecuta, cuando pulsas encima del botón físico del móvil...
    @Override
    public void onBackPressed() {
        // The back key finishes directly, without the slide animation the Up arrow uses; either
        // way onDestroy later saves the settings.
        try{
            finish();

        }catch( Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Saves every setting shown on screen back to ConfUsuarioSettingCommand. Each field's text is
     * used, or its hint when the text is empty, so values the user never touched are written back
     * unchanged. Times are split at the colon and parsed, e.g. 07:05 gives hour 7 and minute 5. A
     * parse failure anywhere jumps to a catch before commit, so in that case nothing is saved.
     * super.onDestroy runs last, after all widget reads.
     */
    @Override
    protected void onDestroy() {
        try{

            alarma1Select = toggleBtn_activarAlarma1.isChecked();
            alarma2Select = toggleBtn_activarAlarma2.isChecked();
            alarma3Select = toggleBtn_activarAlarma3.isChecked();

            // ALARMA 1
            valAlarma1 = edit_alarma1.getText().toString();
            // Text is empty when no time was picked, since cargarDatos sets only the hint; the
            // hint then supplies the stored time.
            if(valAlarma1.isEmpty()){
                valAlarma1 = edit_alarma1.getHint().toString();
            }
            // Splitting at ':' yields the hour token and then the minute token; a value without a
            // colon throws on the second nextToken and the whole save is skipped.
            StringTokenizer stAlarma1 = new StringTokenizer(valAlarma1,":");
            horaAlarma1 = Integer.parseInt(stAlarma1.nextToken());
            minutoAlarma1 = Integer.parseInt(stAlarma1.nextToken());

            // ALARMA 2
            valAlarma2 = edit_alarma2.getText().toString();
            if(valAlarma2.isEmpty()){
                valAlarma2 = edit_alarma2.getHint().toString();
            }
            StringTokenizer stAlarma2 = new StringTokenizer(valAlarma2,":");
            horaAlarma2 = Integer.parseInt(stAlarma2.nextToken());
            minutoAlarma2 = Integer.parseInt(stAlarma2.nextToken());

            // ALARMA 3
            valAlarma3 = edit_alarma3.getText().toString();
            if(valAlarma3.isEmpty()){
                valAlarma3 = edit_alarma3.getHint().toString();
            }
            StringTokenizer stAlarma3 = new StringTokenizer(valAlarma3,":");
            horaAlarma3 = Integer.parseInt(stAlarma3.nextToken());
            minutoAlarma3 = Integer.parseInt(stAlarma3.nextToken());

            // SLEEP
            sleepProgramado = toggleBtn_sleppProgramado.isChecked();
            // Sleep start and end go through the same text-or-hint and split steps as the alarms.
            valHoraInicioSleep = edit_sleepInicio.getText().toString();
            if(valHoraInicioSleep.isEmpty()){
                valHoraInicioSleep = edit_sleepInicio.getHint().toString();
            }
            StringTokenizer stHoraInicioSleep = new StringTokenizer(valHoraInicioSleep,":");
            horaInicioSleep = Integer.parseInt(stHoraInicioSleep.nextToken());
            minutoInicioSleep = Integer.parseInt(stHoraInicioSleep.nextToken());


            valHoraFinSleep = edit_sleepFin.getText().toString();
            if(valHoraFinSleep.isEmpty()){
                valHoraFinSleep = edit_sleepFin.getHint().toString();
            }
            StringTokenizer stHoraFinSleep = new StringTokenizer(valHoraFinSleep,":");
            horaFinSleep = Integer.parseInt(stHoraFinSleep.nextToken());
            minutoFinSleep = Integer.parseInt(stHoraFinSleep.nextToken());

            pasosAutomaticos = toggleBtn_pasos_automaticos.isChecked();
            // Stride values stay strings here and are parsed only inside the save block below.
            valZancadaAndando = edit_paso_andando.getText().toString();
            if(valZancadaAndando.isEmpty()){
                valZancadaAndando = edit_paso_andando.getHint().toString();
            }
            valZancadaCorriendo = edit_paso_corriendo.getText().toString();
            if(valZancadaCorriendo.isEmpty()){
                valZancadaCorriendo = edit_paso_corriendo.getHint().toString();
            }

            sonidoBotonesPulsera = toggleBtn_sonar.isChecked();
            mostrarFormato24Horas = toggleBtn_formartoHora.isChecked();
            // A typed goal replaces the stored one, e.g. typing 12000 saves Pasos as 12000, while
            // leaving the field blank keeps the hint, 10000 on first use.
            valPasos = edit_pasos.getText().toString();
            if(valPasos.isEmpty()){
                valPasos = edit_pasos.getHint().toString();
            }
            valDistancia = edit_distancia.getText().toString();
            if(valDistancia.isEmpty()){
                valDistancia = edit_distancia.getHint().toString();
            }
            valCalorias = edit_calorias.getText().toString();
            if(valCalorias.isEmpty()){
                valCalorias = edit_calorias.getHint().toString();
            }


            valPasosObjetivoEntrenamiento = edit_pasos_entrenamiento.getText().toString();
            if(valPasosObjetivoEntrenamiento.isEmpty()){
                valPasosObjetivoEntrenamiento = edit_pasos_entrenamiento.getHint().toString();
            }

            valDistanciaObjetivoEntrenamiento = edit_distancia_entrenamiento.getText().toString();
            if(valDistanciaObjetivoEntrenamiento.isEmpty()){
                valDistanciaObjetivoEntrenamiento = edit_distancia_entrenamiento.getHint().toString();
            }



            valCaloriasObjetivoEntrenamiento = edit_calorias_entrenamiento.getText().toString();
            if(valCaloriasObjetivoEntrenamiento.isEmpty()){
                valCaloriasObjetivoEntrenamiento = edit_calorias_entrenamiento.getHint().toString();
            }

            // Each goal visibility toggle feeds two keys in the save below.
            mostrarObjetivo = toggleBtn_activar_objetivos.isChecked();




            mostratObjetivoEntrenamiento = toggleBtn_activar_objetivos_entrenamiento.isChecked();

            valIluminacionPantalla = toggleBtn_iluminar_pantalla.isChecked();

            // GUARDO LA INFORMACIÓN NECESARIA SOBRE LA CONFIGURACIÓN DE MI USUARIO EN LA SHARED PREFERNCES
            try{
                // All values go into one editor and are written by a single commit at the end, so
                // a parse error on any of the put lines stops before commit and leaves the stored
                // set as it was.
                SharedPreferences prefesConfUsuarioSettingCommand = getSharedPreferences("ConfUsuarioSettingCommand", Context.MODE_PRIVATE);
                SharedPreferences.Editor editConfUsuarioSettingCommand = prefesConfUsuarioSettingCommand.edit();
                editConfUsuarioSettingCommand.putInt("SleepHoraInicio", horaInicioSleep);
                editConfUsuarioSettingCommand.putInt("SleepMinutoInicio", minutoInicioSleep);
                editConfUsuarioSettingCommand.putInt("SleepHoraFin", horaFinSleep);
                editConfUsuarioSettingCommand.putInt("SleepMinutoFinSleep", minutoFinSleep);
                // Height, age and sex have no control on this screen, so the values loaded at the
                // last onResume are written back as they were.
                editConfUsuarioSettingCommand.putInt("Altura", settingCommand_Altura);
                editConfUsuarioSettingCommand.putInt("Edad", settingCommand_Edad);
                editConfUsuarioSettingCommand.putBoolean("Sexo", settingCommand_Sexo);
                // Integer.parseInt turns the text-or-hint strings into ints here; a decimal or
                // empty value throws and skips the commit.
                editConfUsuarioSettingCommand.putInt("ZancadaAndando", Integer.parseInt(valZancadaAndando));
                editConfUsuarioSettingCommand.putInt("ZancadaCorriendo", Integer.parseInt(valZancadaCorriendo));
                editConfUsuarioSettingCommand.putInt("Pasos", Integer.parseInt(valPasos));
                editConfUsuarioSettingCommand.putInt("Distancia", Integer.parseInt(valDistancia));
                editConfUsuarioSettingCommand.putInt("Calorias", Integer.parseInt(valCalorias));
                editConfUsuarioSettingCommand.putBoolean("AutoSleep", sleepProgramado);
                // The wrist side comes from btnPosicionPulsera, true for the right-hand button.
                editConfUsuarioSettingCommand.putBoolean("PosicionPulsera", btnPosicionPulsera);
                editConfUsuarioSettingCommand.putBoolean("IluminarPantalla", valIluminacionPantalla);
                editConfUsuarioSettingCommand.putBoolean("SonidoBotones", sonidoBotonesPulsera);
                editConfUsuarioSettingCommand.putBoolean("PasoAutomatico", pasosAutomaticos);
                editConfUsuarioSettingCommand.putBoolean("Alarma1", alarma1Select);
                editConfUsuarioSettingCommand.putBoolean("Alarma2", alarma2Select);
                editConfUsuarioSettingCommand.putBoolean("Alarma3", alarma3Select);
                editConfUsuarioSettingCommand.putInt("HoraAlarma1", horaAlarma1);
                editConfUsuarioSettingCommand.putInt("MinutoAlarma1", minutoAlarma1);
                editConfUsuarioSettingCommand.putInt("HoraAlarma2", horaAlarma2);
                editConfUsuarioSettingCommand.putInt("MinutoAlarma2", minutoAlarma2);
                editConfUsuarioSettingCommand.putInt("HoraAlarma3", horaAlarma3);
                editConfUsuarioSettingCommand.putInt("MinutoAlarma3", minutoAlarma3);
                editConfUsuarioSettingCommand.putBoolean("MostrarObjetivo", mostrarObjetivo);
                editConfUsuarioSettingCommand.putString("BinarioData1", binarioData1);
                editConfUsuarioSettingCommand.putString("BinarioData2", binarioData2);
                editConfUsuarioSettingCommand.putString("Binario3", binarioData3);
                // These come from the selector flags, so exactly one of each group's three keys is
                // saved as true.
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoPasos", btnPasosSelect);
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoCalorias", btnCaloriasSelect);
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoDistancia", btnDistanciaSelect);
                // The 24-hour toggle is saved under two keys, Formato24Horas here and
                // User_Setting_24Hour below.
                editConfUsuarioSettingCommand.putBoolean("Formato24Horas", mostrarFormato24Horas);
                editConfUsuarioSettingCommand.putInt("PasosObjetivoEntrenamiento", Integer.parseInt(valPasosObjetivoEntrenamiento));
                editConfUsuarioSettingCommand.putInt("DistanciaObjetivoEntrenamiento", Integer.parseInt(valDistanciaObjetivoEntrenamiento));
                editConfUsuarioSettingCommand.putInt("CaloriasObjetivoEntrenamiento", Integer.parseInt(valCaloriasObjetivoEntrenamiento));
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoPasosEntrenamiento", btnPasosObjetivoEntrenamientoSelect);
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgesoCaloriasEntrenamiento", btnCaloriasObjetivoEntrenamientoSelect);
                editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoDistanciaEntrenamiento", btnDistanciaObjetivoEntrenamientoSelect);
                editConfUsuarioSettingCommand.putBoolean("MostrarObjetivoEntrenamiento", mostratObjetivoEntrenamiento);
                editConfUsuarioSettingCommand.putBoolean("User_Setting_24Hour", mostrarFormato24Horas);

                // The LED flags have no control on this screen and are written back with the
                // values loaded at the last onResume.
                editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Steps",settingCommand_LED_OtherMode_Steps);
                editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Distance",settingCommand_LED_OtherMode_Distance);
                editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Calories",settingCommand_LED_OtherMode_Calories);
                editConfUsuarioSettingCommand.putBoolean("LED_TimeMode_Move_Time",settingCommand_LED_TimeMode_Move_Time);
                editConfUsuarioSettingCommand.putBoolean("LED_TimeMode_Active_Time",settingCommand_LED_TimeMode_Active_Time);
                editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Show",settingCommand_LED_DailyMode_Show);
                editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Steps",settingCommand_LED_DailyMode_Steps);
                editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Distance", settingCommand_LED_DailyMode_Distance);
                editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Calories", settingCommand_LED_DailyMode_Calories);
                // The daily goal toggle is also written to User_Setting_Daily_Goal_Show, replacing
                // the loaded value.
                editConfUsuarioSettingCommand.putBoolean("User_Setting_Daily_Goal_Show", mostrarObjetivo);
                editConfUsuarioSettingCommand.putBoolean("User_Setting_Display_Last_time", settingCommand_User_Setting_Display_Last_time);
                editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Show", settingCommand_User_WorkoutMode_Show);
                editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Step", settingCommand_User_WorkoutMode_Step);
                editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Distance", settingCommand_User_WorkoutMode_Distance);
                editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Calories", settingCommand_User_WorkoutMode_Calories);
                // Likewise, the training goal toggle replaces the loaded
                // User_WorkoutMode_GoalShow.
                editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_GoalShow", mostratObjetivoEntrenamiento);

                // commit writes synchronously, so the settings are stored before the activity is
                // torn down.
                editConfUsuarioSettingCommand.commit();
            }catch (Exception e){
                e.printStackTrace();
            }

        }catch( Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the save attempt, whether or not it succeeded.
        super.onDestroy();
    }

    /**
     * Runs on first show and on every return from a sub-screen. It reads the band type, reloads
     * the settings, restyles the header, then refills the widgets and listeners; cargarDatos
     * depends on the fields cargarDatosSettingCommand fills, so that order must stay. Reloading
     * sets toggles and selector buttons back to the stored values but replaces only hints on text
     * fields, so text the user typed stays.
     */
    @Override
    public void onResume(){
        super.onResume();
        // The default 10 matches none of the types cargarDatos handles.
        idTipoPulseraSelect = getIntent().getIntExtra("IdTipoPulseraSelect",10);
        cargarDatosSettingCommand();
        cabecera();
        cargarDatos(idTipoPulseraSelect);
    }

    /**
     * Adds nothing to the default stop handling; settings are saved in onDestroy, not here.
     */
    @Override
    public void onStop(){
        super.onStop();
    }
}
