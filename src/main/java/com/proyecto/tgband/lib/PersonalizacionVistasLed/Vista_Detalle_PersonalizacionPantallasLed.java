/*
 * Shows ten toggles for the LED screen options, grouped as time, daily and workout modes, and
 * keeps their states as booleans in the private preferences file ConfUsuarioSettingCommand.
 * onCreate styles the action bar, binds and labels the views, then attaches the listeners.
 * onResume reads the ten keys, each defaulting to true, and hands them to cargarDatos, which
 * copies them into the mirror fields and sets the toggles. Every listener updates the mirror
 * fields and rewrites all ten keys through guardarPreferenciasSelectorPersonalizacionLed, so each
 * change is stored at once. For steps, distance and calories, switching one off is undone when the
 * other two of its mode are already off.
 */
package com.proyecto.tgband.lib.PersonalizacionVistasLed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

/**
 * Lifecycle order matters here. listener() attaches the listeners in onCreate, before onResume
 * sets the toggles. Because of that, loading the saved values can itself fire listeners and write
 * to the preferences file.
 */
public class Vista_Detalle_PersonalizacionPantallasLed extends FragmentActivity {

    /**
     * Holds the application context. It is assigned at the start of onCreate's try and is used
     * only as the first argument to FuncionesTgBand.setFont.
     */
    private Context context;

    // Declaramos las variables de tipo TextView

    private TextView txt_ModoHora, txt_ModoDiario, txt_ModoEntrenamiento;

    /**
     * These labels are bound, given the app font and given their upper-cased text in
     * initWidgetPrincipales. No other method reads them.
     */
    private TextView txt_MostrarTiempMovimiento, txt_MostrarTiempoActivo, txt_MostrarModoDiario, txt_MostrarPasos,
            txt_MostrarDistancia, txt_MostrarCalorias, txt_MostrarModoEntrenamiento, txt_MostrarModoEntrenamientoPasos,
            txt_MostrarModoEntrenamientoDistancia, txt_MostrarModoEntrenamientoCalorias;

    // Declaramos las variables de tipo ToggleButton

    private ToggleButton toggleBtn_MostrarTiempo, toggleBtn_MostrarMovimiento, toggleBtn_MostrarModoDiario,
            toggleBtn_MostrarPasos, toggleBtn_MostrarDistancia, toggleBtn_MostrarCalorias,
            toggleBtn_MostrarModoEntrenamiento, toggleBtn_MostrarModoEntrenamientoPasos,
            toggleBtn_MostrarModoEntrenamientoDistancia, toggleBtn_MostrarModoEntrenamientoCalorias;

    // Declaramos las variables de tipo boolean para gestionar el state de cada opcion

    private boolean mostrarTiempoActivo = true, mostrarTiempoMovimiento = true;

    /**
     * These fields mirror the toggles and are the only source for
     * guardarPreferenciasSelectorPersonalizacionLed. They start true, like the defaults read in
     * onResume, and cargarDatos loads them from preferences. After that, the listeners change them.
     * montrarObjetivoDiario keeps its spelling and is stored under LED_DailyMode_Show.
     */
    private boolean mostrarPasosModoDiario = true, mostrarDistanciaModoDiario = true, mostrarCaloriasModoDiario = true,
            montrarObjetivoDiario = true;

    /**
     * The workout-mode mirror fields work like the daily ones. The listeners tie steps, distance
     * and calories together, while mostrarObjetivoEntrenamiento changes only with its own toggle
     * and is saved under User_WorkoutMode_Show.
     */
    private boolean mostrarDistanciaModoEntrenamiento = true, mostrarCaloriasModoEntrenamiento = true,
            mostrarPasosModoEntrenamiento = true, mostrarObjetivoEntrenamiento = true;

    // Declaramos las variables de tipo boolean que obtendremos con las preferencias almacenadas

    private boolean settingCommand_LED_DailyMode_Show, settingCommand_LED_DailyMode_Steps,
            settingCommand_LED_DailyMode_Distance, settingCommand_LED_DailyMode_Calories,
            settingCommand_User_User_WorkoutMode_Show, settingCommand_User_WorkoutMode_Step,
            settingCommand_User_WorkoutMode_Distance, settingCommand_User_WorkoutMode_Calories,
            settingCommand_LED_TimeMode_Move_Time, settingCommand_LED_TimeMode_Active_Time;

    /**
     * PROCESO QUE REALIZA AL INICIAR LA ACTIVITY
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView sits outside the try, so a layout inflation failure propagates out of
        // onCreate instead of being printed like the failures in the steps below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_pulsera_vista_personalizacion_pantallas_led);
        try {
            // Assigned before cabecera and initWidgetPrincipales run, because both pass it to
            // setFont.
            context = getApplicationContext();

            // -----------------------------------> Damos formato a la cabecera y los colores de la cabecera

            cabecera();

            // --------------------------------------------------------------------------------------
            //
            //           Iniciamos los widget principales de la classe
            //
            // --------------------------------------------------------------------------------------

            initWidgetPrincipales();
            // listener() must follow initWidgetPrincipales, because it calls
            // setOnCheckedChangeListener on the toggle fields bound there. Since it runs before
            // onResume, the setChecked calls in cargarDatos reach these listeners.
            listener();
        } catch (Exception e) {
            // The exception is swallowed and the activity keeps running. A toggle field left null
            // then makes cargarDatos throw in onResume, where that catch prints it as well.
            e.printStackTrace();
        }
    }

    /**
     * CABECERA CON FUNCIONES PROPIAS DE TGBAND
     */

    private void cabecera() {
        try {
            // Looks up the platform's action bar title view by resource name in the android
            // package. getIdentifier returns 0 when no id has that name.
            int idActionBar = getResources().getIdentifier("action_bar_title", "id", "android");
            TextView txtActionBar = (TextView) findViewById(idActionBar);
            FuncionesTgBand.setFont(context, txtActionBar);
            String title = getResources().getString(R.string.txt_btn_personalizacion_vistas_led);
            // getActionBar() returns the framework ActionBar declared by Activity. If it is null,
            // the NullPointerException ends this try and the remaining styling steps are skipped.
            getActionBar().setTitle(title);
            // A transparent ColorDrawable replaces the icon, so the home area shows no image but
            // still takes taps.
            getActionBar().setIcon(new ColorDrawable(getResources().getColor(
                    android.R.color.transparent)));
            // Enabling and showing the home button lets its taps reach onOptionsItemSelected as
            // android.R.id.home.
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            // A color resource id is passed to getDrawable, which turns it into the drawable used
            // for the bar background.
            getActionBar().setBackgroundDrawable(
                    getResources().getDrawable(R.color.f_Cabecera_tg));
            // Adds the up indicator. Pressing it is handled in onOptionsItemSelected, which
            // finishes the activity with a slide animation.
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * METODO DONDE LOGRAMOS GENERAR LOS WIDGET
     */

    private void initWidgetPrincipales() {
        // Each row label is bound, given the app font and given its string resource upper-cased
        // with the default locale. Each toggle is only bound here: cargarDatos sets its checked
        // state and listener() attaches its listener.
        try {
            // Widget ModoHora
            txt_ModoHora = (TextView) findViewById(R.id.txt_ModoHora);
            // The section header keeps the text it has in the layout; only its font changes.
            FuncionesTgBand.setFont(context, txt_ModoHora);
            // If the id is missing from the layout, findViewById yields null and the setText call
            // below throws at the latest. Every later view in this method then stays unbound.
            txt_MostrarTiempoActivo = (TextView) findViewById(R.id.txt_MostrarTiempoActivo);
            FuncionesTgBand.setFont(context, txt_MostrarTiempoActivo);
            // The text comes from the resources here and replaces whatever text the layout gives
            // this view.
            txt_MostrarTiempoActivo.setText(getResources().getString(R.string.txt_mostrar_tiempo_activo).toUpperCase());
            toggleBtn_MostrarTiempo = (ToggleButton) findViewById(R.id.toggleBtn_MostrarTiempo);
            txt_MostrarTiempMovimiento = (TextView) findViewById(R.id.txt_MostrarTiempMovimiento);
            FuncionesTgBand.setFont(context, txt_MostrarTiempMovimiento);
            txt_MostrarTiempMovimiento.setText(getResources().getString(R.string.txt_mostrar_tiempo_movimiento).toUpperCase());
            toggleBtn_MostrarMovimiento = (ToggleButton) findViewById(R.id.toggleBtn_MostrarMovimiento);
            // --------------------------------------------------------------------------------------
            // Widget ModoDiario
            txt_ModoDiario = (TextView) findViewById(R.id.txt_ModoDiario);
            // Like the time-mode header, this one keeps its layout text and only gets the font.
            FuncionesTgBand.setFont(context, txt_ModoDiario);
            txt_MostrarModoDiario = (TextView) findViewById(R.id.txt_MostrarModoDiario);
            FuncionesTgBand.setFont(context, txt_MostrarModoDiario);
            txt_MostrarModoDiario.setText(getResources().getString(R.string.txt_mostrar_modo_diario).toUpperCase());
            toggleBtn_MostrarModoDiario = (ToggleButton) findViewById(R.id.toggleBtn_MostrarModoDiario);
            txt_MostrarPasos = (TextView) findViewById(R.id.txt_MostrarPasos);
            FuncionesTgBand.setFont(context, txt_MostrarPasos);
            txt_MostrarPasos.setText(getResources().getString(R.string.txt_mostrar_pasos).toUpperCase());
            toggleBtn_MostrarPasos = (ToggleButton) findViewById(R.id.toggleBtn_MostrarPasos);
            txt_MostrarDistancia = (TextView) findViewById(R.id.txt_MostrarDistancia);
            FuncionesTgBand.setFont(context, txt_MostrarDistancia);
            txt_MostrarDistancia.setText(getResources().getString(R.string.txt_mostrar_distancia).toUpperCase());
            toggleBtn_MostrarDistancia = (ToggleButton) findViewById(R.id.toggleBtn_MostrarDistancia);
            txt_MostrarCalorias = (TextView) findViewById(R.id.txt_MostrarCalorias);
            FuncionesTgBand.setFont(context, txt_MostrarCalorias);
            txt_MostrarCalorias.setText(getResources().getString(R.string.txt_mostrar_calorias).toUpperCase());
            toggleBtn_MostrarCalorias = (ToggleButton) findViewById(R.id.toggleBtn_MostrarCalorias);
            // --------------------------------------------------------------------------------------
            //Widget ModoEntrenamiento
            txt_ModoEntrenamiento = (TextView) findViewById(R.id.txt_ModoEntrenamiento);
            // The workout header also keeps its layout text and only gets the font.
            FuncionesTgBand.setFont(context, txt_ModoEntrenamiento);
            txt_MostrarModoEntrenamiento = (TextView) findViewById(R.id.txt_MostrarModoEntrenamiento);
            FuncionesTgBand.setFont(context, txt_MostrarModoEntrenamiento);
            txt_MostrarModoEntrenamiento.setText(getResources().getString(R.string.txt_mostrar_modo_entrenamiento).toUpperCase());
            toggleBtn_MostrarModoEntrenamiento = (ToggleButton) findViewById(R.id.toggleBtn_MostrarModoEntrenamiento);
            txt_MostrarModoEntrenamientoPasos = (TextView) findViewById(R.id.txt_MostrarModoEntrenamientoPasos);
            FuncionesTgBand.setFont(context, txt_MostrarModoEntrenamientoPasos);
            // The workout rows reuse the daily steps, distance and calories strings; only the view
            // ids differ from the daily rows.
            txt_MostrarModoEntrenamientoPasos.setText(getResources().getString(R.string.txt_mostrar_pasos).toUpperCase());
            toggleBtn_MostrarModoEntrenamientoPasos = (ToggleButton) findViewById(R.id.toggleBtn_MostrarModoEntrenamientoPasos);
            txt_MostrarModoEntrenamientoDistancia = (TextView) findViewById(R.id.txt_MostrarModoEntrenamientoDistancia);
            FuncionesTgBand.setFont(context, txt_MostrarModoEntrenamientoDistancia);
            txt_MostrarModoEntrenamientoDistancia.setText(getResources().getString(R.string.txt_mostrar_distancia).toUpperCase());
            toggleBtn_MostrarModoEntrenamientoDistancia = (ToggleButton) findViewById(R.id.toggleBtn_MostrarModoEntrenamientoDistancia);
            txt_MostrarModoEntrenamientoCalorias = (TextView) findViewById(R.id.txt_MostrarModoEntrenamientoCalorias);
            FuncionesTgBand.setFont(context, txt_MostrarModoEntrenamientoCalorias);
            txt_MostrarModoEntrenamientoCalorias.setText(getResources().getString(R.string.txt_mostrar_calorias).toUpperCase());
            toggleBtn_MostrarModoEntrenamientoCalorias = (ToggleButton) findViewById(R.id.toggleBtn_MostrarModoEntrenamientoCalorias);
        } catch (Exception e) {
            // Catching here lets onCreate go on to listener(). That call then throws on any
            // unbound toggle, and onCreate's own catch prints it.
            e.printStackTrace();
        }
    }

    /**
     * CARGAMOS LOS DATOS DE LOS CONTROLLER DE CADA TOGGLEBUTTON
     */

    private void cargarDatos(boolean valSettingCommand_LED_DailyMode_Show, boolean valSettingCommand_LED_DailyMode_Steps,
                             boolean valSettingCommand_LED_DailyMode_Distance, boolean valSettingCommand_LED_DailyMode_Calories,
                             boolean valSettingCommand_User_WorkoutMode_Step, boolean valSettingCommand_User_WorkoutMode_Distance,
                             boolean valSettingCommand_User_WorkoutMode_Calories, boolean settingCommand_User_User_WorkoutMode_Show,
                             boolean valSettingCommand_LED_TimeMode_Move_Time, boolean valSettingCommand_LED_TimeMode_Active_Time) {

        // -----------------> Obtenemos con que opciones se inicia la aplicacion

        mostrarTiempoMovimiento = valSettingCommand_LED_TimeMode_Move_Time;
        // The ten booleans are positional and do not follow the field order. They run daily show,
        // steps, distance and calories; then workout steps, distance, calories and show; then move
        // time and active time. onResume passes them in exactly this order, and swapping two
        // arguments would still compile.
        mostrarTiempoActivo = valSettingCommand_LED_TimeMode_Active_Time;
        montrarObjetivoDiario = valSettingCommand_LED_DailyMode_Show;
        mostrarPasosModoDiario = valSettingCommand_LED_DailyMode_Steps;
        mostrarDistanciaModoDiario = valSettingCommand_LED_DailyMode_Distance;
        mostrarCaloriasModoDiario = valSettingCommand_LED_DailyMode_Calories;
        mostrarObjetivoEntrenamiento = settingCommand_User_User_WorkoutMode_Show;
        mostrarPasosModoEntrenamiento = valSettingCommand_User_WorkoutMode_Step;
        mostrarDistanciaModoEntrenamiento = valSettingCommand_User_WorkoutMode_Distance;
        mostrarCaloriasModoEntrenamiento = valSettingCommand_User_WorkoutMode_Calories;

        /**
         *  Inicializamos con los campos Tiempo establecidos...
         */

        if (valSettingCommand_LED_TimeMode_Move_Time) {
            // CompoundButton.setChecked calls the listener only when the state actually changes. A
            // toggle already in the loaded state stays silent. Otherwise its listener runs now,
            // and since every field above is already loaded, the save it makes carries loaded
            // values for all fields that listener does not touch.
            toggleBtn_MostrarMovimiento.setChecked(true);
        } else {
            toggleBtn_MostrarMovimiento.setChecked(false);
        }

        if (valSettingCommand_LED_TimeMode_Active_Time) {
            toggleBtn_MostrarTiempo.setChecked(true);
        } else {
            toggleBtn_MostrarTiempo.setChecked(false);
        }

        /**
         * Inicializamos el campo MostrarModoDiario
         */

        if (valSettingCommand_LED_DailyMode_Show) {
            // montrarObjetivoDiario is set only by this toggle's listener. The steps, distance and
            // calories checks below never read it.
            toggleBtn_MostrarModoDiario.setChecked(true);
        } else {
            toggleBtn_MostrarModoDiario.setChecked(false);
        }

        /**
         * Inicializamos el campo de pasos del campo MostrarModoDiario
         */

        if (valSettingCommand_LED_DailyMode_Steps) {
            // For example, suppose steps, distance and calories are all loaded true and all three
            // toggles start unchecked. The steps listener reads distance and calories as off and
            // saves both as false. The distance listener then saves calories as false. Finally the
            // calories listener saves all three as true. The block order decides which in-between
            // values are written, and the last listener to fire writes the final set.
            toggleBtn_MostrarPasos.setChecked(true);
        } else {
            toggleBtn_MostrarPasos.setChecked(false);
        }

        /**
         * Inicializamos el campo de distancia del campo MostrarModoDiario
         */

        if (valSettingCommand_LED_DailyMode_Distance) {
            toggleBtn_MostrarDistancia.setChecked(true);
        } else {
            toggleBtn_MostrarDistancia.setChecked(false);
        }

        /**
         * Inicializamos el campo de calorias del campo MostrarModoDiario
         */

        if (valSettingCommand_LED_DailyMode_Calories) {
            toggleBtn_MostrarCalorias.setChecked(true);
        } else {
            toggleBtn_MostrarCalorias.setChecked(false);
        }

        /**
         *  Mostrar modo entrenamiento
         */

        if (settingCommand_User_User_WorkoutMode_Show) {
            // This is the workout show toggle. onResume reads its stored key,
            // User_WorkoutMode_Show, into settingCommand_User_User_WorkoutMode_Show.
            toggleBtn_MostrarModoEntrenamiento.setChecked(true);
        } else {
            toggleBtn_MostrarModoEntrenamiento.setChecked(false);
        }

        /**
         * Pasos en el modo entrenamiento
         */

        if (valSettingCommand_User_WorkoutMode_Step) {
            toggleBtn_MostrarModoEntrenamientoPasos.setChecked(true);
        } else {
            toggleBtn_MostrarModoEntrenamientoPasos.setChecked(false);
        }

        /**
         * Distancia en el modo entrenamiento
         */

        if (valSettingCommand_User_WorkoutMode_Distance) {
            toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(true);
        } else {
            toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(false);
        }

        /**
         * Calorias en el modo entrenamiento
         */

        if (valSettingCommand_User_WorkoutMode_Calories) {
            // This is the last block, so its listener, if it fires, writes the final workout-mode
            // set. Any save made before it may carry values read from toggles that were not yet
            // set.
            toggleBtn_MostrarModoEntrenamientoCalorias.setChecked(true);
        } else {
            toggleBtn_MostrarModoEntrenamientoCalorias.setChecked(false);
        }
    }

    /**
     * METODO DE LOGRAR MEJORAR LA UI CON UN LISTENER QUE CAPTURA
     */

    private void listener() {
        /**
         * Control de estado para Modo tiempo tiempoMovimiento
         */

        toggleBtn_MostrarMovimiento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The two time-mode toggles are independent: both may be off at the same time. Each
            // change rewrites all ten keys.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mostrarTiempoMovimiento = true;
                } else {
                    mostrarTiempoMovimiento = false;
                }
                // Saving inside the listener stores each change immediately. Nothing else in this
                // activity saves, including on pause, stop, back or destroy.
                guardarPreferenciasSelectorPersonalizacionLed();
            }
        });

        /**
         * Control de estado de modo tiempo tiempoActivo
         */

        toggleBtn_MostrarTiempo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mostrarTiempoActivo = true;

                } else {
                    mostrarTiempoActivo = false;
                }
                guardarPreferenciasSelectorPersonalizacionLed();
            }
        });

        /**
         * Control de estado Muestra objetivo diario del MODO DIARIO
         */

        toggleBtn_MostrarModoDiario.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The daily show toggle sets only its own flag. It neither enables nor disables
                // the steps, distance and calories toggles.
                if (isChecked) {
                    montrarObjetivoDiario = true;
                } else {
                    montrarObjetivoDiario = false;
                }
                guardarPreferenciasSelectorPersonalizacionLed();
            }
        });

        /**
         * Control de estado de pasos del Modo Diario
         */

        toggleBtn_MostrarPasos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switching steps on cannot leave all three off, so the other two toggles are
                    // only read. setChecked(false) on a toggle that is already unchecked does not
                    // fire its listener, so those calls change nothing.
                    mostrarPasosModoDiario = true;
                    // Aqui debemos bloquear el objetivo de la distancia y la caloria...
                    if (toggleBtn_MostrarDistancia.isChecked()) {
                        mostrarDistanciaModoDiario = true;
                    } else {
                        mostrarDistanciaModoDiario = false;
                        toggleBtn_MostrarDistancia.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarCalorias.isChecked()) {
                        mostrarCaloriasModoDiario = true;
                    } else {
                        mostrarCaloriasModoDiario = false;
                        toggleBtn_MostrarCalorias.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarDistancia.isChecked()) {
                        // In the off branch, the flags for the other two are rebuilt from their
                        // toggles so the test below sees their current states.
                        mostrarDistanciaModoDiario = true;
                    } else {
                        mostrarDistanciaModoDiario = false;
                    }

                    if (toggleBtn_MostrarCalorias.isChecked()) {
                        mostrarCaloriasModoDiario = true;
                    } else {
                        mostrarCaloriasModoDiario = false;
                        toggleBtn_MostrarCalorias.setChecked(false);
                    }

                    // Example: with distance and calories both off, steps is switched off. Both
                    // flags are false, so steps is switched back on. setChecked(true) re-enters
                    // this listener with isChecked true, which saves, and the save at the end of
                    // this branch then writes the same values again. If distance is on instead,
                    // steps stays off, and setChecked(false) on the already unchecked toggle does
                    // nothing.
                    if (!mostrarDistanciaModoDiario && !mostrarCaloriasModoDiario) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarPasosModoDiario = true;
                        toggleBtn_MostrarPasos.setChecked(true);
                    } else {
                        mostrarPasosModoDiario = false;
                        toggleBtn_MostrarPasos.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });

        /**
         * Control de estado de distancia del Modo Diario
         */

        toggleBtn_MostrarDistancia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the steps listener with the roles swapped. Distance goes on, and
                // steps and calories are only copied from their toggles.
                if (isChecked) {
                    mostrarDistanciaModoDiario = true;
                    // Aqui debemos bloquear el objetivo de los pasos y la caloria...
                    if (toggleBtn_MostrarPasos.isChecked()) {
                        mostrarPasosModoDiario = true;
                    } else {
                        mostrarPasosModoDiario = false;
                        toggleBtn_MostrarPasos.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarCalorias.isChecked()) {
                        mostrarCaloriasModoDiario = true;
                    } else {
                        mostrarCaloriasModoDiario = false;
                        toggleBtn_MostrarCalorias.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarPasos.isChecked()) {
                        mostrarPasosModoDiario = true;
                    } else {
                        mostrarPasosModoDiario = false;
                    }

                    if (toggleBtn_MostrarCalorias.isChecked()) {
                        mostrarCaloriasModoDiario = true;
                    } else {
                        mostrarCaloriasModoDiario = false;
                    }

                    // When steps and calories are both off, distance is turned back on. A tap that
                    // would switch off the last of the three daily values is therefore undone.
                    if (!mostrarPasosModoDiario && !mostrarCaloriasModoDiario) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarDistanciaModoDiario = true;
                        toggleBtn_MostrarDistancia.setChecked(true);
                    } else {
                        mostrarDistanciaModoDiario = false;
                        toggleBtn_MostrarDistancia.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });

        /**
         * Control de estado de calorias del Modo Diario
         */

        toggleBtn_MostrarCalorias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calories follows the same pattern. Switching it on only copies the steps and
                // distance toggle states into their flags before saving.
                if (isChecked) {
                    mostrarCaloriasModoDiario = true;
                    // Aqui debemos bloquear el objetivo de los pasos y la distancia...
                    if (toggleBtn_MostrarPasos.isChecked()) {
                        mostrarPasosModoDiario = true;
                    } else {
                        mostrarPasosModoDiario = false;
                        toggleBtn_MostrarPasos.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarDistancia.isChecked()) {
                        mostrarDistanciaModoDiario = true;
                    } else {
                        mostrarDistanciaModoDiario = false;
                        toggleBtn_MostrarDistancia.setChecked(false);
                    }

                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarPasos.isChecked()) {
                        mostrarPasosModoDiario = true;
                    } else {
                        mostrarPasosModoDiario = false;
                    }

                    if (toggleBtn_MostrarDistancia.isChecked()) {
                        mostrarDistanciaModoDiario = true;
                    } else {
                        mostrarDistanciaModoDiario = false;
                    }

                    // This is the third member of the rule: with steps and distance off, calories
                    // is re-checked. Because the nested call saves and this branch saves again, a
                    // refused uncheck writes the same ten keys twice.
                    if (!mostrarPasosModoDiario && !mostrarDistanciaModoDiario) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarCaloriasModoDiario = true;
                        toggleBtn_MostrarCalorias.setChecked(true);
                    } else {
                        mostrarCaloriasModoDiario = false;
                        toggleBtn_MostrarCalorias.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });

        /**
         * Control de estado de objetivo de entrenamiento del MODO ENTRENAMIENTO
         */

        toggleBtn_MostrarModoEntrenamiento.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The workout show toggle sets only its own flag. The three workout value
                    // toggles do not depend on it.
                    mostrarObjetivoEntrenamiento = true;
                } else {
                    mostrarObjetivoEntrenamiento = false;
                }
                guardarPreferenciasSelectorPersonalizacionLed();
            }
        });


        /**
         * Control de estado de pasos del Modo Entrenamiento
         */

        toggleBtn_MostrarModoEntrenamientoPasos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // This is the workout-mode copy of the daily steps listener. It reads and
                    // changes only the three workout toggles and the workout fields, never the
                    // daily ones.
                    mostrarPasosModoEntrenamiento = true;
                    // Aqui debemos bloquear el objetivo de la distancia y la caloria...
                    if (toggleBtn_MostrarModoEntrenamientoDistancia.isChecked()) {
                        mostrarDistanciaModoEntrenamiento = true;
                    } else {
                        mostrarDistanciaModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarModoEntrenamientoCalorias.isChecked()) {
                        mostrarCaloriasModoEntrenamiento = true;
                    } else {
                        mostrarCaloriasModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoCalorias.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarModoEntrenamientoDistancia.isChecked()) {
                        mostrarDistanciaModoEntrenamiento = true;
                    } else {
                        mostrarDistanciaModoEntrenamiento = false;
                    }

                    if (toggleBtn_MostrarModoEntrenamientoCalorias.isChecked()) {
                        mostrarCaloriasModoEntrenamiento = true;
                    } else {
                        mostrarCaloriasModoEntrenamiento = false;
                    }

                    // If workout distance and calories are both off, workout steps is switched
                    // back on. The nested listener call saves once, and this branch saves again.
                    if (!mostrarDistanciaModoEntrenamiento && !mostrarCaloriasModoEntrenamiento) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarPasosModoEntrenamiento = true;
                        toggleBtn_MostrarModoEntrenamientoPasos.setChecked(true);
                    } else {
                        mostrarPasosModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoPasos.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });


        /**
         * Control de estado de distancia del Modo Entrenamiento
         */

        toggleBtn_MostrarModoEntrenamientoDistancia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mostrarDistanciaModoEntrenamiento = true;
                    // Aqui debemos bloquear el objetivo de los pasos y la caloria...
                    if (toggleBtn_MostrarModoEntrenamientoPasos.isChecked()) {
                        mostrarPasosModoEntrenamiento = true;
                    } else {
                        mostrarPasosModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoPasos.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarModoEntrenamientoCalorias.isChecked()) {
                        mostrarCaloriasModoEntrenamiento = true;
                    } else {
                        // This branch sets the flag without calling setChecked(false). The toggle
                        // is already unchecked here, so the result matches the sibling listeners.
                        mostrarCaloriasModoEntrenamiento = false;
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarModoEntrenamientoPasos.isChecked()) {
                        mostrarPasosModoEntrenamiento = true;
                    } else {
                        mostrarPasosModoEntrenamiento = false;
                    }

                    if (toggleBtn_MostrarModoEntrenamientoCalorias.isChecked()) {
                        mostrarCaloriasModoEntrenamiento = true;
                    } else {
                        mostrarCaloriasModoEntrenamiento = false;
                    }

                    // If workout steps and calories are both off, workout distance is re-checked
                    // through a nested listener call that saves too.
                    if (!mostrarPasosModoEntrenamiento && !mostrarCaloriasModoEntrenamiento) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarDistanciaModoEntrenamiento = true;
                        toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(true);
                    } else {
                        mostrarDistanciaModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(false);
                    }
                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });


        /**
         * Control de estado de calorias del Modo Entrenamiento
         */

        toggleBtn_MostrarModoEntrenamientoCalorias.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Switching workout calories on only copies the workout steps and distance
                    // toggle states into their flags before saving.
                    mostrarCaloriasModoEntrenamiento = true;
                    // Aqui debemos bloquear el objetivo de los pasos y la distancia...
                    if (toggleBtn_MostrarModoEntrenamientoPasos.isChecked()) {
                        mostrarPasosModoEntrenamiento = true;
                    } else {
                        mostrarPasosModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoPasos.setChecked(false);
                    }
                    // Continuando con los testeos...
                    if (toggleBtn_MostrarModoEntrenamientoDistancia.isChecked()) {
                        mostrarDistanciaModoEntrenamiento = true;
                    } else {
                        mostrarDistanciaModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoDistancia.setChecked(false);
                    }

                    guardarPreferenciasSelectorPersonalizacionLed();
                } else {
                    // Debemos realizar los test que debera tener almenos un estado
                    if (toggleBtn_MostrarModoEntrenamientoPasos.isChecked()) {
                        mostrarPasosModoEntrenamiento = true;
                    } else {
                        mostrarPasosModoEntrenamiento = false;
                    }

                    if (toggleBtn_MostrarModoEntrenamientoDistancia.isChecked()) {
                        mostrarDistanciaModoEntrenamiento = true;
                    } else {
                        mostrarDistanciaModoEntrenamiento = false;
                    }

                    // If workout steps and distance are both off, workout calories is turned back
                    // on, so a tap cannot switch off the last of the three workout values.
                    if (!mostrarPasosModoEntrenamiento && !mostrarDistanciaModoEntrenamiento) {
                        // Como no han querido cambiar nada lo propongo aqui mismo...
                        mostrarCaloriasModoEntrenamiento = true;
                        toggleBtn_MostrarModoEntrenamientoCalorias.setChecked(true);
                    } else {
                        mostrarCaloriasModoEntrenamiento = false;
                        toggleBtn_MostrarModoEntrenamientoCalorias.setChecked(false);
                    }

                    guardarPreferenciasSelectorPersonalizacionLed();
                }
            }
        });
    }

    /**
     * Writes all ten mirror fields through one editor and commits them together. commit() writes
     * synchronously before returning, so each toggle change costs a file write on the thread that
     * runs the listener. The key strings must stay identical to those read in onResume; otherwise
     * the saved choices fall back to the default of true.
     */
    private void guardarPreferenciasSelectorPersonalizacionLed(){
        try {
            // Guardamos las preferencias de la aplicacion
            SharedPreferences prefesConfUsuarioSettingCommand = getSharedPreferences(
                    "ConfUsuarioSettingCommand", Context.MODE_PRIVATE);
            SharedPreferences.Editor editConfUsuarioSettingCommand = prefesConfUsuarioSettingCommand
                    .edit();
            editConfUsuarioSettingCommand
                    .putBoolean("LED_TimeMode_Move_Time", mostrarTiempoMovimiento);
            editConfUsuarioSettingCommand
                    .putBoolean("LED_TimeMode_Active_Time", mostrarTiempoActivo);
            editConfUsuarioSettingCommand
                    .putBoolean("LED_DailyMode_Show", montrarObjetivoDiario);
            editConfUsuarioSettingCommand
                    .putBoolean("LED_DailyMode_Steps", mostrarPasosModoDiario);
            editConfUsuarioSettingCommand
                    .putBoolean("LED_DailyMode_Distance", mostrarDistanciaModoDiario);
            editConfUsuarioSettingCommand
                    .putBoolean("LED_DailyMode_Calories", mostrarCaloriasModoDiario);
            // The workout keys start with User_, while the daily and time keys start with LED_.
            // onResume reads them with exactly these spellings.
            editConfUsuarioSettingCommand
                    .putBoolean("User_WorkoutMode_Step", mostrarPasosModoEntrenamiento);
            editConfUsuarioSettingCommand
                    .putBoolean("User_WorkoutMode_Distance", mostrarDistanciaModoEntrenamiento);
            editConfUsuarioSettingCommand
                    .putBoolean("User_WorkoutMode_Calories", mostrarCaloriasModoEntrenamiento);
            editConfUsuarioSettingCommand
                    .putBoolean("User_WorkoutMode_Show", mostrarObjetivoEntrenamiento);
            editConfUsuarioSettingCommand.commit();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * BACK AL ActionBar
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // result starts as true, which tells the framework the home press was handled here.
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            // overridePendingTransition directly after finish() sets the animation for this close
            // to right_in and right_out.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            // Any other item goes to the superclass, and its result is returned unchanged.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * BOTON BACK DEL DISPOSITIVO
     */

    @Override
    public void onBackPressed() {
        // Finishes without calling super.onBackPressed() and without the right_in and right_out
        // transition that the action bar home press uses.
        try {
            // Para pasar de un activity a otro...
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ON_RESUME DE LA ACTIVITY
     */

    @Override
    public void onResume() {
        // Runs on every return to the screen, so the toggles are reloaded from the stored values
        // each time the activity resumes.
        try {
            SharedPreferences prefesConfUsuarioSettingCommand = getSharedPreferences("ConfUsuarioSettingCommand",
                    Context.MODE_PRIVATE);
            // Suscibimos variable mediante las preferencias utilizadas en la aplicacion
            settingCommand_LED_TimeMode_Move_Time = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_TimeMode_Move_Time", true);
            // A key missing from the file reads as true, so on a first launch every option loads
            // as on.
            settingCommand_LED_TimeMode_Active_Time = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_TimeMode_Active_Time", true);
            settingCommand_LED_DailyMode_Show = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_DailyMode_Show", true);
            settingCommand_LED_DailyMode_Steps = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_DailyMode_Steps", true);
            settingCommand_LED_DailyMode_Distance = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_DailyMode_Distance", true);
            settingCommand_LED_DailyMode_Calories = prefesConfUsuarioSettingCommand.getBoolean
                    ("LED_DailyMode_Calories", true);
            settingCommand_User_WorkoutMode_Step = prefesConfUsuarioSettingCommand.getBoolean
                    ("User_WorkoutMode_Step", true);
            settingCommand_User_WorkoutMode_Distance = prefesConfUsuarioSettingCommand.getBoolean
                    ("User_WorkoutMode_Distance", true);
            settingCommand_User_WorkoutMode_Calories = prefesConfUsuarioSettingCommand.getBoolean
                    ("User_WorkoutMode_Calories", true);
            // The doubled User_ is only in the Java field name; the stored key is
            // User_WorkoutMode_Show.
            settingCommand_User_User_WorkoutMode_Show = prefesConfUsuarioSettingCommand.getBoolean
                    ("User_WorkoutMode_Show", true);

            /**
             *  Cargamos los datos en el private void cargarDatos()
             */

            cargarDatos(settingCommand_LED_DailyMode_Show, settingCommand_LED_DailyMode_Steps,
                    settingCommand_LED_DailyMode_Distance, settingCommand_LED_DailyMode_Calories,
                    settingCommand_User_WorkoutMode_Step, settingCommand_User_WorkoutMode_Distance,
                    settingCommand_User_WorkoutMode_Calories, settingCommand_User_User_WorkoutMode_Show
                    , settingCommand_LED_TimeMode_Move_Time, settingCommand_LED_TimeMode_Active_Time);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // super.onResume() sits after the try and still runs when loading fails. It comes after
        // the toggles are set, and their listeners may already have saved by then.
        super.onResume();
    }

    /**
     * ON_DESTROY DE LA ACTIVITY
     */

    @Override
    public void onDestroy() {
        // Only calls super. No save happens here, since the listeners have already stored every
        // change.
        super.onDestroy();
    }

    /**
     * ON_STOP DE LA ACTIVITY
     */

    @Override
    public void onStop() {
        // Only calls super. Like onDestroy, it writes nothing, because the preferences are written
        // only from the toggle listeners.
        super.onStop();
    }

}
