/*
 * Runs the screen shown while a wristband is being paired: it plays a sync video, binds the
 * WristBand service, and waits for the band's broadcasts. The flow is onCreate (read extras and
 * preferences, set the pairing flags, start the video, bind and register) and then onStart, whose
 * worker thread scans once the service is bound. A "connected" broadcast pushes the user settings
 * to the band, stores the pairing flags and device id, and asks for data. A "data ready" broadcast
 * saves the band's minute data into the local database through getActividad on a background task,
 * stores the workout sessions, and closes the screen. onDestroy undoes the binding, the receiver
 * registration, the video player and the wake lock.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.libfuncionescomunestg.TextureVideoView;
import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;
import com.fenvinia.smartband_sdk.WristBand;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.BBDD.HistorialEntreno;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.PersonalizacionVistasLed.BitOperation;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairing and first-sync activity; its fields are mostly written by onCreate from the launching
 * intent and preferences, then read by the broadcast receiver when the band reports its state.
 */
public class VistaVideoSincronizacionPulsera extends FragmentActivity {
	
    /**
     * Video view that plays the sync clip; looked up in initWidgetPrincipal, which must run before
     * cargarDatos and playVideo use it.
     */
    private TextureVideoView textureView_sincronizar_pulsera;
    
    //-----------------------------------------------------------------------------------------------------
    // 					object TextView
    //-----------------------------------------------------------------------------------------------------
    private TextView txt_titulo_principal, txt_titulo_secundario;
    
	//-----------------------------------------------------------------------------------------------------
	// 					old
	//-----------------------------------------------------------------------------------------------------

    private int tipoPulseraSelect = 0;
    /**
     * Comes from the "RecuperarDatos" intent extra and is stored unchanged under the same key when
     * the band connects.
     */
    private boolean recuperarDatos = false;
    /**
     * Birth date parts from the launching intent; default 0 when the extra is missing, and
     * persisted by cargarDatos.
     */
    private int daySelect;
    private int monthSelect;
    private int yearSelect;
    /**
     * Height from the intent; it is also what SettingCommand sends to the band as height.
     */
    private int alturaSelect = 0;
    /**
     * The initializer 20 is always replaced in onCreate by the "PesoSelect" extra, which defaults
     * to 0 when absent.
     */
    private int pesoSelect = 20;
    /**
     * Taken from the intent and only persisted; the gender sent to the band comes from the sexo
     * field instead.
     */
    private int sexoSelect = 0;
    
    /**
     * Database helper opened in onCreate; getActividad uses it later, from the background task, to
     * insert rows and commit them.
     */
    private BBDDOpenHelper base;
    SQLiteDatabase db;
    /**
     * Preference handles; most are fetched lazily in the methods that use them, so several stay
     * null until their broadcast arrives.
     */
    private SharedPreferences pulseraPrefes, 
    						  Prefs,
    						  infoModelPulseraPrefes,
    						  prefsInfoUsuario, 
    						  prefsInfoPulseraVinculada, 
    						  prefsInfoConfiguracionPulsera, 
							  prefsInfoHistoricoTgBandRecibido,
							  prefsContadorMetodoNewDataTgBand;
    
    private SharedPreferences.Editor editorPulsera, 
    								 editorInfoPulsera, 
    								 editorInfoPulseraVinculada,
									 editPrefsContadorMetodoNewDataTgBand,
									 editInfoHistoricoTgBandRecibido;
    
    /**
     * Login token read in onCreate; getActividad copies it into every day's JSON object.
     */
    private String accessToken;
    /**
     * Live counters filled from the "status.update" broadcast and mirrored to the "pulsera"
     * preferences.
     */
    private int pasos, 
				calorias, 
				minutosMovimiento, 
				minutosActivo, 
				valDistancia;
    private float convertDistancia;
    private double distancia;
    private String fechaUltimoRegistro;
    private String modelo;
    /**
     * Age as text; parsed with Integer.parseInt when settings are sent, so a non-numeric stored
     * value throws and stops that broadcast's handling.
     */
    private String edad = "30";
    private String idSexo="0";
    /**
     * True when the stored IdSexo is "0"; SettingCommand uses it to choose the gender flag and the
     * 2800 or 2000 calorie goal.
     */
    private boolean sexo = true;
	/**
	 * Application context, set in onCreate before initWidgetPrincipal and cabecera, which pass it
	 * to the font helper.
	 */
	private Context context;
	
	/**
	 * Service instance shared by the static field; set in onServiceConnected and used by the scan
	 * thread, the receiver and onDestroy.
	 */
	private static WristBand mWristBandService;
	/**
	 * Written on the main thread in onServiceConnected and polled by the onStart worker thread;
	 * volatile makes that write visible to the polling loop.
	 */
	private volatile boolean WristBand_Bind = false;
	private String connect_ID = "";
	private boolean Wristband_Busy = false;
	/**
	 * Recovery dialog; kept in a field so onDestroy can dismiss it if it is still showing.
	 */
	private Dialog dialog;
	private boolean mandar = true;
	private String bateria = "";
	
	/**
	 * At most one of these four flags is set, by comprobarVinculoPulsera; all are written to the
	 * "InfoPulserasVinculadas" preferences on connection.
	 */
	private boolean tgBand1Vinculada = false;
    private boolean tgBand2Vinculada = false;
    private boolean tgBandSmaVinculada = false;
    private boolean tgDatosMovil = false;
    
    /**
     * Companion flags holding the RecuperarDatos value for whichever band type was selected; the
     * others stay false.
     */
    private boolean recuperarDatosTgBand1 = false;
	private boolean recuperarDatosTgBand2 = false;
    private boolean recuperarDatosTgDatosMovil = false;
	private boolean recuperarDatosTgBandSma = false;
	private String nombreTgBand = "";
	
	/**
	 * Sync counter: the receiver reads the stored value into recibirContadorMetodoNewDataTgBand
	 * and stores it plus one here.
	 */
	private int contadorMedotoNewDataTgBand = 0;
	private int recibirContadorMetodoNewDataTgBand = 0;
	
	/**
	 * Set to true once the band reports that its stored history is ready; also persisted under
	 * "HistoricoTgBandRecibido".
	 */
	private boolean historicoTgBandRecibido = false;
	
	// opciones de visualización de la pulsera
	boolean User_Setting_24Hour = true;
	/**
	 * Display option fields; nothing in this class changes them, so with all true SettingCommand
	 * builds the same display bytes every time.
	 */
	boolean LED_OtherMode_Steps = true;
	boolean LED_OtherMode_Distance = true;
	boolean LED_OtherMode_Calories = true;
	boolean LED_TimeMode_Move_Time = true;
	boolean LED_TimeMode_Active_Time = true;
	boolean LED_DailyMode_Show = true;
	boolean LED_DailyMode_Steps = true;
	boolean LED_DailyMode_Distance = true;
	boolean LED_DailyMode_Calories = true;
	boolean User_Setting_Daily_Goal_Show = true;
	boolean User_Setting_Display_Last_time = true;
	boolean User_WorkoutMode_Show = true;
	boolean User_WorkoutMode_Step = true;
	boolean User_WorkoutMode_Distance = true;
	boolean User_WorkoutMode_Calories = true;
	boolean User_WorkoutMode_GoalShow = true;
	
	/**
	 * Device id from the last "connected" broadcast; saved as "Device_Connected" so the next scan
	 * targets that band.
	 */
	private String Connect_ID = "";
	
	/**
	 * Sets up the screen in a fixed order: the band name is read before cabecera uses it for the
	 * title, views are found before cargarDatos fills them, and the pairing flags are set before
	 * the receiver can store them. Each block has its own catch, so a failure in one step still
	 * lets the later ones run, up to the outer catch.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_pulsera_vista_video_sincronizacion);
        
        try{
        	
        	// shared preferences of main tgBand
        	Prefs = getSharedPreferences("WristBand_Demo", 0);
    		
            // context of application
        	context = this.getApplicationContext();
        	
        	// A failure to get the wake lock is printed and ignored; wakelock then stays null and
        	// later acquire/release calls throw inside their own catches.
        	try{
        		// Permisos para pantalla siempre encendida. 
                final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // The screen is kept on, dimmed, while the sync video plays. The lock is not
                // reference counted, so the acquires here and in onResume are undone by one
                // release.
                wakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "etiqueta");
                wakelock.setReferenceCounted(false);
                wakelock.acquire();	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        	
        	// Name shown in the title and dialog; any failure falls back to the empty string,
        	// giving an empty title.
        	try{
        		SharedPreferences prefsInfoAccesoTgBand = getSharedPreferences("InfoAccesoTgBand", 0);
        		nombreTgBand = prefsInfoAccesoTgBand.getString("NombreTgband", "");
        	}catch(Exception e){
        		e.printStackTrace();
        		nombreTgBand = "";
        	}
        	
        	//cabecera of app
        	initWidgetPrincipal();
            cabecera();
            
            // SharedPreferences for user and configuration tgBand
            prefsInfoUsuario = getSharedPreferences("PreferenciaLogin", 0);
            // Taken here but not read again in this class.
            prefsInfoConfiguracionPulsera = getSharedPreferences("InfoConfiguracionPulsera", 0);
            
            // login token of user
            accessToken = prefsInfoUsuario.getString("accessToken", "valor_por_defecto");
            
            /*** VALUES FOR OF tgBand FOR ASSISTANT*/
            
            // select of tgBand
            tipoPulseraSelect = getIntent().getIntExtra("TipoPulseraSelect", 0);
            // activate flag of recover data tgBand
            recuperarDatos = getIntent().getBooleanExtra("RecuperarDatos", false);
            // day of birth date
        	daySelect = getIntent().getIntExtra("FechaNac_daySelect", 0);
        	// month of birth date
        	monthSelect = getIntent().getIntExtra("FechaNac_monthSelect", 0);
        	// year of birth date
        	yearSelect = getIntent().getIntExtra("FechaNac_yearSelect", 0);
            // height of user 
        	alturaSelect = getIntent().getIntExtra("AlturaSelect", 0);
        	// weight of user
        	pesoSelect = getIntent().getIntExtra("PesoSelect", 0);
        	// gender of user (1 man, 2 woman)
        	sexoSelect = getIntent().getIntExtra("SexoSelect", 0);
        	
        	// shred preferences of asistem of setting tgBand
        	SharedPreferences prefsDatosUsuarioAsistenteConfTgBand = getSharedPreferences("DatosUsuarioAsistenteConfTgBand", 0);
        	// Defaults of "30" and "0" apply when the setup assistant has stored nothing, giving
        	// age 30 and sexo true.
        	edad = prefsDatosUsuarioAsistenteConfTgBand.getString("Edad", "30");
        	idSexo = prefsDatosUsuarioAsistenteConfTgBand.getString("IdSexo", "0");
        	// Any IdSexo other than the exact string "0" makes sexo false.
        	if(idSexo.equals("0")){
        		sexo = true;
        	}else{
        		sexo = false;
        	}
        	
        	// comprobar el tipo de tgband por la cadena de configuración
            comprobarVinculoPulsera(tipoPulseraSelect, recuperarDatos);
        
        	// pulsera shared preferences
            pulseraPrefes = getSharedPreferences("pulsera", 0);
            
            // preference of model
            infoModelPulseraPrefes = getSharedPreferences("InfoModelPulsera", 0);
            
            // obtener registros de pasos y datos gráficos
            base = new BBDDOpenHelper(this, "DBDatos", null, 1);
			// A writable database is opened here but further access goes through the helper in
			// getActividad.
			db = base.getWritableDatabase();
			
			// The seven-day result and the recomputed calendar are not kept; exceptions from this
			// block are only printed.
			try {
				Calendar calendarX = Calendar.getInstance();
				base.getStepsLastSevenDay(calendarX.getTimeInMillis());
				calendarX.setTimeInMillis(pulseraPrefes.getLong("ultimaFecha",0));
			}catch (Exception e){
				e.printStackTrace();
			}
            
            // Runs after the flags and preferences are set up, and starts the video and stores the
            // assistant values.
            cargarDatos();
            
            // connect to tgBand
            try{
            	// Only binds and registers; scanning starts in onStart after the binding
            	// completes.
            	conectarPulsera();
            }catch(Exception e){
            	e.printStackTrace();
            }
            
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    }

	// style header of fragment activity
	private void cabecera() {
		// Styles the action bar: the font is applied to the platform's title view found by its id
		// name, and the band name is shown upper case. If getActionBar returns null the first call
		// throws and the rest is skipped by the catch.
		try {
			
			// Returns 0 when the platform has no such id, so findViewById yields null and the font
			// helper receives null.
			int titleId = getResources().getIdentifier("action_bar_title", "id",	"android");
			TextView titleActionBar = ((TextView) findViewById(titleId));
			FuncionesTgBand.setFont(context, titleActionBar);
			String title = nombreTgBand.toUpperCase();
			getActionBar().setTitle(title);
            getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the video view and the two titles and applies the app font; must run after
	 * setContentView in onCreate.
	 */
	private void initWidgetPrincipal(){
    	try {
    		// textureVuew of videos of description tgBand
    		textureView_sincronizar_pulsera = (TextureVideoView)findViewById(R.id.textureView_sincronizar_pulsera);
    		
    		// text views of change queries
    		txt_titulo_principal = (TextView)findViewById(R.id.txt_titulo_principal);
    		FuncionesTgBand.setFont(context, txt_titulo_principal);
    		
    		txt_titulo_secundario = (TextView)findViewById(R.id.txt_titulo_secundario);
    		FuncionesTgBand.setFont(context, txt_titulo_secundario);
    		
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Maps the selected type to one pairing flag: 0 first band, 1 second band, 2 phone data, 3 the
     * fourth option. Each flag's companion gets the recover-data value; any other number leaves
     * all eight fields false.
     */
    private void comprobarVinculoPulsera(int valTipoPulsera, boolean valRecuperarDatos){
    	try{
    		if(valTipoPulsera == 0){
            	tgBand1Vinculada = true;
            	recuperarDatosTgBand1 = valRecuperarDatos;
            }else if(valTipoPulsera == 1){
            	tgBand2Vinculada = true;
            	recuperarDatosTgBand2 = valRecuperarDatos;
            }else if(valTipoPulsera == 2){
            	tgDatosMovil = true;
            	recuperarDatosTgDatosMovil = valRecuperarDatos;
            }else if(valTipoPulsera == 3){
            	tgBandSmaVinculada = true;
            	recuperarDatosTgBandSma = valRecuperarDatos;
            }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

    /**
     * Sets the title per band type, starts the clip, and saves the assistant's birth date, height,
     * weight and gender. For example type 1 with name "TG" shows "TG 2"; type 2 uses a string
     * resource instead of the name.
     */
    private void cargarDatos(){
    	try{
    		if(tipoPulseraSelect == 0){
        		txt_titulo_principal.setText(nombreTgBand+" 1");
    		}else if(tipoPulseraSelect == 1){
    			txt_titulo_principal.setText(nombreTgBand+" 2");
    		}else if(tipoPulseraSelect == 2){
    			txt_titulo_principal.setText(getResources().getString(R.string.txt_pulsera_tg_movil_datos));
    		}else if(tipoPulseraSelect == 3){
    			txt_titulo_principal.setText(nombreTgBand+" 3");
    		}
    		
    		// Releases any player left in the static field before a new clip is set.
    		liberarRecursos();
    		
    		// mandar a reproducir video
    		playVideo(tipoPulseraSelect);
    		
    		// Copies the intent values into "InfoAsistenteConfPulsera" so other screens can read
    		// them after this one closes.
    		SharedPreferences prefsInfoAsistenteConfPulsera = getSharedPreferences("InfoAsistenteConfPulsera", 0);
	    	
    		SharedPreferences.Editor editorAsistenteConfPulsera = prefsInfoAsistenteConfPulsera.edit();
    		
    		editorAsistenteConfPulsera.putInt("FechaNac_daySelect", daySelect);

    		editorAsistenteConfPulsera.putInt("FechaNac_monthSelect", monthSelect);
    		
    		editorAsistenteConfPulsera.putInt("FechaNac_yearSelect", yearSelect);
    		
    		editorAsistenteConfPulsera.putInt("AlturaSelect", alturaSelect);
    		
    		editorAsistenteConfPulsera.putInt("PesoSelect", pesoSelect);
    		
    		editorAsistenteConfPulsera.putInt("SexoSelect", sexoSelect);
    		
    		// commit writes synchronously on the main thread; the later settings blocks use the
    		// same pattern.
    		editorAsistenteConfPulsera.commit();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Picks the clip from the raw resources: type 0 plays tgband_uno and every other type,
     * including 2 and 3, plays tgband_dos.
     */
    private void playVideo(int tipo){
    	try{
    		String packageName = getApplicationContext().getPackageName();
    	    if(tipo == 0){
    	    	
    	    	//Specify the package Name
    	    	Uri video = Uri.parse("android.resource://" + packageName + "/" + R.raw.tgband_uno); //do not add any extension
    			
    	    	textureView_sincronizar_pulsera.setDataSource(this, video);
    	    	textureView_sincronizar_pulsera.play(); 
    	    }else{
    	    	
    	    	//Specify the package Name
    	    	Uri video = Uri.parse("android.resource://" + packageName + "/" + R.raw.tgband_dos); //do not add any extension
    			
    	    	textureView_sincronizar_pulsera.setDataSource(this, video);
    	    	textureView_sincronizar_pulsera.play(); 
    	    }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
    
    // varios variables
    protected PowerManager.WakeLock wakelock; 
    
    @Override
    public void onResume(){
        // The wake lock acquire below pairs with the releases in onSaveInstanceState and
        // onDestroy.
        super.onResume(); 
        
        try {
        	wakelock.acquire(); //activar siempre encendida
    	}catch (Exception e) { e.printStackTrace(); }
    }

	@Override
	public void onSaveInstanceState(Bundle icicle){
		super.onSaveInstanceState(icicle);
	
		try {
	    	// Released here when state is saved and again in onDestroy. Releasing the
	    	// non-counted lock when it is no longer held has no effect.
	    	wakelock.release(); //siempre encendida
		}catch (Exception e) { e.printStackTrace(); }
	}

	//----------------------------------------------------------------------------------
	// 						methods for connect of TgBand
	//----------------------------------------------------------------------------------
	
	private void conectarPulsera(){
		// Binds with BIND_AUTO_CREATE, so the service is created if needed; onServiceConnected
		// later sets the instance and the bind flag. The receiver is registered for the seven
		// actions from WristBandFilter and is unregistered in onDestroy.
		try{
			//Service
        	Intent WristBandService = new Intent(this, WristBand.class);
    		bindService(WristBandService, WristbandConnection, Context.BIND_AUTO_CREATE);
    		registerReceiver(WristBandReceiver, WristBandFilter());	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Scanning must wait for the service binding, so it runs on a separate thread that starts
	 * before super.onStart.
	 */
	@Override
	protected void onStart() {
		Thread Newthread = new Thread(new Runnable() {
			public void run() {
				// Busy loop: the thread spins until onServiceConnected sets the volatile flag, and
				// never ends if the binding does not complete.
				while (!WristBand_Bind) {}
				mWristBandService.SetupWristband();
				// The stored "Device_Connected" value is passed as the target; the "---" default
				// means nothing was stored, and null is passed instead.
				mWristBandService.StartScanForWristband(Prefs.getString("Device_Connected", "---").equals("---") ? null : Prefs.getString("Device_Connected", "---"));
			}});
		Newthread.start();
		super.onStart();
	}
	
	/**
	 * On connection stores the service from the local binder and sets the bind flag read by the
	 * scan thread; a disconnection is only logged and the flag stays true.
	 */
	private final ServiceConnection WristbandConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName componentName, IBinder service) {
			mWristBandService = ((WristBand.LocalBinder) service).getService();
			WristBand_Bind = true;
		}

		public void onServiceDisconnected(ComponentName componentName) {
			Log.d("DebugMessage", "Unbind SmartBand Service");
		}

	};
	
	/**
	 * Lists the seven actions handled by WristBandReceiver; an action missing here never reaches
	 * it.
	 */
	private static IntentFilter WristBandFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.wristband.status.connected.b2bfit");
		intentFilter.addAction("com.wristband.status.disconnected.b2bfit");
		intentFilter.addAction("com.wristband.status.info.retrieve.b2bfit");
		intentFilter.addAction("com.wristband.status.data.ready.b2bfit");
		intentFilter.addAction("com.wristband.reading.data.b2bfit");
		intentFilter.addAction("com.wristband.status.update.b2bfit");
		intentFilter.addAction("com.wristband.status.progress.b2bfit");
		return intentFilter;
	}
	
	/**
	 * Pushes the user and display settings to the band as a sequence of service calls, then stores
	 * matching defaults in "ConfUsuarioSettingCommand". It is called from the receiver for the
	 * "connected" broadcast and after a completed update.
	 */
	private void SettingCommand(boolean valAutoAlarma, int valHoraInicioSleep,
			int valMinutoInicioSleep, int valHoraFinSleep, int valMinutoFinSleep, boolean valSexo, int valAltura, int valEdad) {
	
		boolean b, c, d, e, f, g;
		boolean h, i, j;
		boolean k, l, m, n, o;
		// A 50 ms sleep separates each service command from the next; interruptions are swallowed.
		try {Thread.sleep(50);} catch (Exception ex) {}
		// Weight comes from the pesoSelect field, not from a parameter.
		mWristBandService.UpdateTimeDateAndWeight(pesoSelect,false);
		try {Thread.sleep(50);} catch (Exception ex) {}
		// Stride lengths 80 and 140, the same values later stored as ZancadaAndando and
		// ZancadaCorriendo.
		mWristBandService.UpdateStrides(80, 140, false);
		try {Thread.sleep(50);} catch (Exception ex) {}
		// Goal of 10000 steps and 8 distance units for both genders; only calories differ: 2800
		// when valSexo is true, 2000 otherwise.
		int calorias = 0;
		
		if(valSexo){
			//hombre
			calorias = 2800;
			mWristBandService.UpdateDailyGoal(10000, 8, calorias, true, true, true);
		}else{
			//mujer
			calorias = 2000;
			mWristBandService.UpdateDailyGoal(10000, 8, calorias, true, true, true);
		}
		
		try {Thread.sleep(50);} catch (Exception ex) {}
		
		// Workout goal repeats the daily goal values chosen by the same gender test.
		if(valSexo){
			//hombre
			mWristBandService.UpdateWorkoutGoal(10000, 8, 2800);
		}else{
			//mujer
			mWristBandService.UpdateWorkoutGoal(10000, 8, 2000);
		}
		
		try {Thread.sleep(50);} catch (Exception ex) {}
		mWristBandService.UpdateOthers(true, true, true);
		try {Thread.sleep(50);} catch (Exception ex) {}
		// The band username is always the literal "WristBand".
		mWristBandService.UpdateUsername("WristBand");
		try {Thread.sleep(50);} catch (Exception ex) {}
		// Order here is gender, height, age, matching the callers' sexo, alturaSelect and parsed
		// edad.
		mWristBandService.UpdateHeightGenderAge(valSexo, valAltura, valEdad);
		try {Thread.sleep(50);} catch (Exception ex) {}
		// Callers pass false with 23:00 start and 08:00 end, so auto sleep is sent as off with
		// that window.
		mWristBandService.UpdateAutoSleep(valAutoAlarma, valHoraInicioSleep, valMinutoInicioSleep, valHoraFinSleep, valMinutoFinSleep);
		try {Thread.sleep(50);} catch (Exception ex) {}
		
		// Bits 0 and 1 of the first display byte are always 0; bits 2 to 7 take the 24-hour flag
		// and five LED flags, so with all true only bits 0 and 1 are clear.
		b = User_Setting_24Hour;								//1 = 24hr, 0 = 12hrs
		c = LED_OtherMode_Steps;								//1 = Show
		d = LED_OtherMode_Distance;								//1 = Show
		e = LED_OtherMode_Calories;								//1 = Show
		f = LED_TimeMode_Move_Time;								//1 = Show
		g = LED_TimeMode_Active_Time;							//1 = Show
		byte Data_1 = BitOperation.SetBit((byte)0, 0,			//Bit 0
												0,				//Bit 1
												b ? 1:0,		//Bit 2
												c ? 1:0,		//Bit 3
												d ? 1:0,		//Bit 4
												e ? 1:0,		//Bit 5
												f ? 1:0,		//Bit 6
												g ? 1:0);		//Bit 7
		// Second byte: bits 0 to 4 and 7 come from the fields; bits 5 and 6 come from m and n.
		h = LED_DailyMode_Show;									//1 = Show	
		i = LED_DailyMode_Steps;								//1 = Show
		j = LED_DailyMode_Distance;								//1 = Show
		k = LED_DailyMode_Calories;								//1 = Show
		l = User_Setting_Daily_Goal_Show;						//1 = Show
		// 0 == 1 and 0 == 2 are both false, so m and n, and bits 5 and 6, are always 0.
		m = (0 == 1 ? true : false);							// objetivo diario 0: ambos bits a 0
		n = (0 == 2 ? true : false);
		o = User_Setting_Display_Last_time;						//1 = Show	
		byte Data_2 = BitOperation.SetBit((byte)0, 			
												h ? 1:0,		//Bit 0
												i ? 1:0,		//Bit 1
												j ? 1:0,		//Bit 2
												k ? 1:0,		//Bit 3
												l ? 1:0,		//Bit 4
												m ? 1:0,		//Bit 5
												n ? 1:0,		//Bit 6
												o ? 1:0);		//Bit 7
		boolean p, q, r, s, t, u, v;

		// Bit 0 of the third byte is inverted: a true Show flag writes 0 and false writes 1.
		p = User_WorkoutMode_Show;								//0 = Show
		q = User_WorkoutMode_Step;								//1 = Show
		r = User_WorkoutMode_Distance;							//1 = Show
		s = User_WorkoutMode_Calories;							//1 = Show
		t = User_WorkoutMode_GoalShow;							//1 = Show
		// Like m and n, u and v are constant false, and bit 7 is a literal 0, so bits 5 to 7 of
		// the third byte are always clear.
		u = (0 == 1 ? true : false);							// objetivo entrenamiento 0: ambos bits a 0
		v = (0 == 2 ? true : false);
		byte Data_3 = 0x00;
		Data_3 = BitOperation.SetBit(Data_3, p ? 0:1,			//Bit 0
											 q ? 1:0,			//Bit 1
											 r ? 1:0,			//Bit 2
											 s ? 1:0,			//Bit 3
											 t ? 1:0,			//Bit 4
											 u ? 1:0,			//Bit 5
											 v ? 1:0,			//Bit 6
											 0);				//Bit 7
		// The three bytes are sent together as one display command after all other settings.
		mWristBandService.UpdateDisplaySettings(Data_1, Data_2, Data_3);
		
		try{
			// Stored values mostly are fixed literals, not the fields: alarms, goal options and
			// every LED key are written as shown whatever the current flags hold.
			SharedPreferences prefesConfUsuarioSettingCommand = getSharedPreferences("ConfUsuarioSettingCommand", 0);
			
			SharedPreferences.Editor editConfUsuarioSettingCommand = prefesConfUsuarioSettingCommand.edit();
			
			// Sleep window and user values are stored as passed in; the calorie value matches the
			// goal sent above.
			editConfUsuarioSettingCommand.putInt("SleepHoraInicio", valHoraInicioSleep);
			editConfUsuarioSettingCommand.putInt("SleepMinutoInicio", valMinutoInicioSleep);
			editConfUsuarioSettingCommand.putInt("SleepHoraFin", valHoraFinSleep);
			editConfUsuarioSettingCommand.putInt("SleepMinutoFinSleep", valMinutoFinSleep);
			editConfUsuarioSettingCommand.putInt("Altura", valAltura);
			editConfUsuarioSettingCommand.putInt("Edad", valEdad);
			editConfUsuarioSettingCommand.putBoolean("Sexo", valSexo);
			editConfUsuarioSettingCommand.putInt("ZancadaAndando", 80);
			editConfUsuarioSettingCommand.putInt("ZancadaCorriendo", 140);
			editConfUsuarioSettingCommand.putInt("Pasos", 10000);
			editConfUsuarioSettingCommand.putInt("Distancia", 8);
			editConfUsuarioSettingCommand.putInt("Calorias",calorias);
			editConfUsuarioSettingCommand.putBoolean("AutoSleep", valAutoAlarma);
			editConfUsuarioSettingCommand.putBoolean("PosicionPulsera", true);
			editConfUsuarioSettingCommand.putBoolean("IluminarPantalla", false);
			editConfUsuarioSettingCommand.putBoolean("SonidoBotones", true);
			editConfUsuarioSettingCommand.putBoolean("PasoAutomatico", false);
			editConfUsuarioSettingCommand.putBoolean("Alarma1", false);
			editConfUsuarioSettingCommand.putBoolean("Alarma2", false);
			editConfUsuarioSettingCommand.putBoolean("Alarma3", false);
			editConfUsuarioSettingCommand.putInt("HoraAlarma1", 9);
			editConfUsuarioSettingCommand.putInt("MinutoAlarma1", 0);
			editConfUsuarioSettingCommand.putInt("HoraAlarma2", 16);
			editConfUsuarioSettingCommand.putInt("MinutoAlarma2", 0);
			editConfUsuarioSettingCommand.putInt("HoraAlarma3", 22);
			editConfUsuarioSettingCommand.putInt("MinutoAlarma3", 30);
			editConfUsuarioSettingCommand.putBoolean("MostrarObjetivo", true);
			// Fixed strings saved as they stand; they are not derived from Data_1, Data_2 or
			// Data_3.
			editConfUsuarioSettingCommand.putString("BinarioData1", "11111100");
			editConfUsuarioSettingCommand.putString("BinarioData2", "11111111");
			editConfUsuarioSettingCommand.putString("BinarioData3", "11111111");
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoPasos", true);
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoCalorias", false);
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoDistancia", false);
			editConfUsuarioSettingCommand.putBoolean("Formato24Horas", true);
			editConfUsuarioSettingCommand.putBoolean("MostrarModoDiario", true);
			editConfUsuarioSettingCommand.putBoolean("MostrarPasosModoDiario", true);
			editConfUsuarioSettingCommand.putBoolean("MostrarDistanciaModoDiario", false);
			editConfUsuarioSettingCommand.putBoolean("MostrarCaloriasModoDiario", false);
			editConfUsuarioSettingCommand.putInt("PasosObjetivoEntrenamiento", 10000);
			editConfUsuarioSettingCommand.putInt("DistanciaObjetivoEntrenamiento", 8);
			editConfUsuarioSettingCommand.putInt("CaloriasObjetivoEntrenamiento", calorias);
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoPasosEntrenamiento", true);
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgesoCaloriasEntrenamiento", false);
			editConfUsuarioSettingCommand.putBoolean("ObjetivoProgresoDistanciaEntrenamiento", false);
			editConfUsuarioSettingCommand.putBoolean("MostrarObjetivoEntrenamiento", true);
			
			editConfUsuarioSettingCommand.putBoolean("User_Setting_24Hour", true);
			editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Steps", true);
			editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Distance", true);
			editConfUsuarioSettingCommand.putBoolean("LED_OtherMode_Calories", true);
			editConfUsuarioSettingCommand.putBoolean("LED_TimeMode_Move_Time",true);
			editConfUsuarioSettingCommand.putBoolean("LED_TimeMode_Active_Time", true);
			editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Show", true);
			editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Steps", true);
			editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Distance", true);
			editConfUsuarioSettingCommand.putBoolean("LED_DailyMode_Calories", true);
			editConfUsuarioSettingCommand.putBoolean("User_Setting_Daily_Goal_Show",true);
			editConfUsuarioSettingCommand.putBoolean("User_Setting_Display_Last_time", true);
			editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Show", true);
			editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Step", true);
			editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Distance", true);
			editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_Calories", true);
			editConfUsuarioSettingCommand.putBoolean("User_WorkoutMode_GoalShow", true);
			
			editConfUsuarioSettingCommand.commit();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Handles the seven band actions; any exception in a branch is caught once at the end, so the
	 * rest of that branch is skipped.
	 */
	private final BroadcastReceiver WristBandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				final String action = intent.getAction();
				if ("com.wristband.status.connected.b2bfit".equals(action)) {
					
					// Connection sequence: remember the id, stop scanning, send settings, store
					// pairing flags and the id, start data retrieval, then show the waiting
					// dialog.
					String Device_ID = intent.getStringExtra("Device_ID");
					Connect_ID = Device_ID;
					mWristBandService.StopScanning();
					// Integer.parseInt(edad) throws for a non-numeric age, which skips everything
					// after this call in this branch, including data retrieval.
					SettingCommand(false, 23, 0, 8, 0, sexo, alturaSelect, Integer.parseInt(edad));
					
					try{
			    		// gestión para preferencias pulsera vinculadas
			    		prefsInfoPulseraVinculada = getSharedPreferences("InfoPulserasVinculadas", 0);
			    		editorInfoPulseraVinculada = prefsInfoPulseraVinculada.edit();
			    		
			    		// Writes a false "noConectar" and the four band flags with their
			    		// recover-data companions from comprobarVinculoPulsera.
			    		editorInfoPulseraVinculada.putBoolean("noConectar", false);
			    		
			    		editorInfoPulseraVinculada.putBoolean("TgBand1Vinculada", tgBand1Vinculada);
			    		
			    		editorInfoPulseraVinculada.putBoolean("RecuperarDatosTgBand1", recuperarDatosTgBand1);
			    		
			    		editorInfoPulseraVinculada.putBoolean("TgBand2Vinculada", tgBand2Vinculada);
			    		
			    		editorInfoPulseraVinculada.putBoolean("RecuperarDatosTgBand2", recuperarDatosTgBand2);
			    		
			    		editorInfoPulseraVinculada.putBoolean("TgDatosMovil", tgDatosMovil);
			    		
			    		editorInfoPulseraVinculada.putBoolean("RecuperarDatosTgMovil", recuperarDatosTgDatosMovil);
			    		
			    		editorInfoPulseraVinculada.putBoolean("TgBandSmaVinculada", tgBandSmaVinculada);
			    		
			    		editorInfoPulseraVinculada.putBoolean("RecuperarDatosTgBandSma", recuperarDatosTgBandSma);
			    		
			    		editorInfoPulseraVinculada.putBoolean("RecuperarDatos", recuperarDatos);
			    		editorInfoPulseraVinculada.commit();
			    	}catch(Exception e){
			    		e.printStackTrace();
			    	}
					
					// Saved id makes the next onStart scan for this band instead of any band.
					Prefs.edit().putString("Device_Connected", Connect_ID).commit();
					// Retrieval result is only logged; the history arrives later as the
					// "data.ready" broadcast.
					Log.d("DebugMessage", "Start Receive Data? " + mWristBandService.StartDataRetrivial());
					
					// muestro diálogo para recuperando datos de TgBand
					mostarDialogoRecuperandoDatosTgBand(VistaVideoSincronizacionPulsera.this);

				} else if ("com.wristband.status.disconnected.b2bfit".equals(action)) {
					// Disconnection and device info broadcasts only read their extras; nothing is
					// stored or shown.
					String Device_ID = intent.getStringExtra("Device_ID");
				} else if ("com.wristband.status.info.retrieve.b2bfit".equals(action)) {
					String Device_Battery = intent.getStringExtra("Device_Battery"); 
		        	String Device_Model = intent.getStringExtra("Device_Model"); 	
		        	String Device_Version = intent.getStringExtra("Device_Version");
				}  else if ("com.wristband.reading.data.b2bfit".equals(action)){
					
					// Marks the band as busy while it streams data; cleared at the end of the
					// "data.ready" branch.
					Wristband_Busy = true;
	            	
				} else if ("com.wristband.status.data.ready.b2bfit".equals(action)) {
					// estado para saber que me han mandado datos historicos de la tgBand
					try{
			    		// dejo marcado que ya se ha recibido el histórico de datos
						historicoTgBandRecibido = true;
			    		// History flag is stored before the data is written, so it is set even if
			    		// the saving below fails.
			    		prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", 0);
			    		editInfoHistoricoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.edit();
			    		editInfoHistoricoTgBandRecibido.putBoolean("HistoricoTgBandRecibido", historicoTgBandRecibido);
			    		editInfoHistoricoTgBandRecibido.commit();
			    	}catch(Exception e){
			    		e.printStackTrace();
			    	}
			    		
					// obtengo el contador guardado
					try{
						// contador de datos recibidos de la TgBand
						prefsContadorMetodoNewDataTgBand = getSharedPreferences("ContadorMetodoNewDataTgBand", 0);
						// Missing key reads as 0, so the first sync stores 1.
						recibirContadorMetodoNewDataTgBand = prefsContadorMetodoNewDataTgBand.getInt("ContadorMedotoNewDataTgBand", 0);
						
					}catch(Exception e){
						e.printStackTrace();
						recibirContadorMetodoNewDataTgBand = 0;
					}
					
					// llamo al proceso asincrono
					try{
						// Minute data is converted and saved off the main thread by
						// GrabarAsincrono; the workout sessions below are inserted on the main
						// thread right after the task starts.
						new GrabarAsincrono().execute(mWristBandService.GetMinuteDataInTempDB());
						// the band's workouts go to the workout history (Vista_Workout)
						HistorialEntreno historialEntreno = new HistorialEntreno(VistaVideoSincronizacionPulsera.this);
						historialEntreno.open();
						// Each session from the service's temporary store is inserted in turn
						// between open and close.
						for (Data_Session sesion : mWristBandService.GetWorkoutDataInTempDB()) historialEntreno.insertar(sesion);
						historialEntreno.close();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					// procedo a guardar el valor de la actualización
					contadorMedotoNewDataTgBand = recibirContadorMetodoNewDataTgBand + 1;
					
					// Uses the handle fetched above; if getSharedPreferences had failed it would
					// still be null and this line throws into the outer catch.
					editPrefsContadorMetodoNewDataTgBand = prefsContadorMetodoNewDataTgBand.edit();
					editPrefsContadorMetodoNewDataTgBand.putInt("ContadorMedotoNewDataTgBand", contadorMedotoNewDataTgBand);
					editPrefsContadorMetodoNewDataTgBand.commit();
					
					try{
						// Closes the screen right after starting the background save, so onDestroy
						// unbinds while GrabarAsincrono may still be running.
						VistaVideoSincronizacionPulsera.this.finish();
					}catch(Exception e){
						e.printStackTrace();
					}
					
					Wristband_Busy = false;
				} else if ("com.wristband.status.update.b2bfit".equals(action)){
					
					try{
						// Missing extras read as 0; the distance double is narrowed to float
						// because SharedPreferences stores no double.
						pasos = intent.getIntExtra("Current_Step", 0);
						distancia = intent.getDoubleExtra("Current_Distance", 0 );
						calorias = intent.getIntExtra("Current_Calories", 0 );
						minutosActivo = intent.getIntExtra("Current_Active", 0 );
						minutosMovimiento = intent.getIntExtra("Current_Move", 0 );
					
						convertDistancia = (float) distancia;
					
						editorPulsera = pulseraPrefes.edit();
						editorPulsera.putInt("PasosRecibidos", pasos);
						editorPulsera.putFloat("DistanciaRecibidos", convertDistancia);
						editorPulsera.putInt("CaloriasRecibidos", calorias);
						editorPulsera.putInt("MinutosActivoRecibidos", minutosActivo);
						editorPulsera.putInt("MinutosMovimientoRecibidos", minutosMovimiento);
						editorPulsera.commit();
					}catch(Exception e){
						e.printStackTrace();
					}
					
				} else if ("com.wristband.status.progress.b2bfit".equals(action)){
					// The percentage is in per mille, 0 to 1000.
					int up = intent.getIntExtra("Update_Percentage", 0 ); //Between 0 to 1000 per mille
					// Only a completed update (1000) resends the settings and restarts data
					// retrieval; intermediate values are ignored.
					if(up == 1000){
						// Same sleep window and user values as on connection.
						SettingCommand(false, 23, 0, 8, 0, sexo, alturaSelect, Integer.parseInt(edad));
						Log.d("DebugMessage", "Start Receive Data? " + mWristBandService.StartDataRetrivial());
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	// ---------------------------------
	 // ASINCRONOS
	// ---------------------------------
	
    private class GrabarAsincrono extends AsyncTask<ArrayList<Data_Fourbyte>, Void, Void> {

		/**
		 * Runs getActividad on the background thread with the list passed to execute; the returned
		 * requests are dropped and JSON errors are only printed.
		 */
		@Override
		protected Void doInBackground(ArrayList<Data_Fourbyte>... params) {
			
			try {
				getActividad(params[0]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

	}
    
    /**
     * Groups the band's minute records into one JSON object per day and saves sampled rows through
     * the database helper. Consecutive records are grouped by day of month; a change in that
     * number closes the current day. Each closed day is wrapped as {"datos": {"fecha": day}} and
     * added to the returned list, then a second pass writes them to the database and commits.
     */
    public ArrayList<JSONObject> getActividad(ArrayList<Data_Fourbyte> list) throws JSONException {
		final ArrayList<JSONObject> peticiones = new ArrayList<JSONObject>();
		// dia de la inserción anterior
		int diaAnterior = 0;
		// Reading the day here has no effect; the value is discarded.
		final Calendar calendarPhone = Calendar.getInstance();
		calendarPhone.get(Calendar.DAY_OF_MONTH);
		// Accumulators for the current day; they are reset after a day is closed.
		JSONObject jsonDia = null;
		int pasos = 0;
		double kAct = 0;
		double kNoAct = 0;
		double kDormir = 0;
		double totalMetros = 0;
		int despertares = 0;
		int dormido = 0;
		int tiempoActivo = 0;
		JSONObject fecha = null;
		JSONArray registros = null;
		JSONArray registros2 = null;

		JSONObject datosGraficoDetalles = null;
		// The index is stepped back on a day change, so a record that opens a new day is handled
		// twice: once to close the old day and once as the new day's first minute.
		for (int i = 0; i < list.size(); i++) {

			long minuto = list.get(i).getStartTime();
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(minuto);

			// Month is made 1-based to match the stored "mes".
			int dia = cal2.get(Calendar.DAY_OF_MONTH);
			int mes = cal2.get(Calendar.MONTH) + 1;
			int anyo = cal2.get(Calendar.YEAR);
			// The first record sets the reference day; 0 never occurs as a day of month.
			if (diaAnterior == 0) {
				diaAnterior = dia;

			}

			// Same-day records are added to jsonDia; records with a different day go to the
			// closing branch.
			if (dia == diaAnterior) {
				// si es el mismo dia
				if (jsonDia == null) {
					jsonDia = new JSONObject();
				}
				// A new wrapper is built each time, but it always holds the same jsonDia, which
				// gains fields until the day is closed.
				fecha = new JSONObject();
				jsonDia.put("dia", dia);
				jsonDia.put("mes", mes);
				jsonDia.put("anyo", anyo);
				fecha.put("fecha", jsonDia);

				// Logica de rellenar
				if (!list.get(i).getSleepStatus()) {

					long minut = list.get(i).getStartTime();
					Calendar cal3 = Calendar.getInstance();
					cal3.setTimeInMillis(minut);
					minut = cal3.get(Calendar.MINUTE);
					int hora = cal3.get(Calendar.HOUR_OF_DAY);
					// Non-sleep minutes with distance above 0 become records; those with none only
					// add their calories to the passive total.
					if (list.get(i).getDistance() > 0) {
						JSONObject obj;
						// contador de tiempo activo
						if (list.get(i).getActiveStatus()) {
							// Only active minutes count toward tiempoActivo; both branches add
							// steps, calories and distance.
							tiempoActivo += 1;

							pasos += list.get(i).getStep_or_Move();

							double kal = list.get(i).getCalories();
							obj = new JSONObject();
							datosGraficoDetalles = new JSONObject();

							// Calories are divided by 100, e.g. 250 becomes 2.5.
							datosGraficoDetalles.put("kQs", kal / 100);
							datosGraficoDetalles.put("h", hora);
							datosGraficoDetalles.put("m", minut);
							datosGraficoDetalles.put("t", 2);
							datosGraficoDetalles.put("pM", list.get(i).getStep_or_Move());

							obj.put("mi", list.get(i).getStartTime());
							obj.put("kQs", kal / 100);
							obj.put("h", hora);
							obj.put("m", minut);
							// Record type is 2 for active minutes, 1 for moving but not active,
							// and 0 for sleep.
							obj.put("t", 2);
							obj.put("pM", list.get(i).getStep_or_Move());
							kAct += kal;
							double dist = list.get(i).getDistance();
							// Distance is divided by ten, e.g. 35 gives 3.5, added to totalMetros.
							obj.put("dM", dist / 10);
							datosGraficoDetalles.put("dM", dist / 10);
							totalMetros += dist / 10;

						} else {
							// Steps and calories go to the same totals as the active branch;
							// inactive calories still add to kAct.
							pasos += list.get(i).getStep_or_Move();

							double kal = list.get(i).getCalories();
							obj = new JSONObject();
							datosGraficoDetalles = new JSONObject();
							datosGraficoDetalles.put("kQs", kal / 100);
							datosGraficoDetalles.put("h", hora);
							datosGraficoDetalles.put("m", minut);
							datosGraficoDetalles.put("t", 2);
							datosGraficoDetalles.put("pM", list.get(i).getStep_or_Move());

							obj.put("mi", list.get(i).getStartTime());
							obj.put("kQs", kal / 100);
							obj.put("h", hora);
							obj.put("m", minut);
							obj.put("t", 1);
							obj.put("pM", list.get(i).getStep_or_Move());
							kAct += kal;
							double dist = list.get(i).getDistance();
							obj.put("dM", dist / 10);
							datosGraficoDetalles.put("dM", dist / 10);
							totalMetros += dist / 10;
							
						}
						// Record arrays are created lazily on the first record of the first day.
						if (registros == null) {
							registros = new JSONArray();
							
						}
						if (registros2 == null) {
							registros2 = new JSONArray();
							
						}
						registros.put(obj);
						registros2.put(datosGraficoDetalles);
						
					} else {

						// Still counted in totalKcaloriasPasivo and in the consumed total.
						double kal = list.get(i).getCalories();
						kNoAct += kal;
					}

				} else {
					
					// Sleep record: minsDormido counts every sleep minute and despertares counts
					// those with movement above 0.
					JSONObject obj = new JSONObject();
					long minut = list.get(i).getStartTime();
					Calendar cal3 = Calendar.getInstance();
					cal3.setTimeInMillis(minut);
					minut = cal3.get(Calendar.MINUTE);
					int hora = cal3.get(Calendar.HOUR_OF_DAY);
					dormido++;
					if (list.get(i).getStep_or_Move() > 0) {
						despertares++;
					}
					
					obj.put("mi", list.get(i).getStartTime());
					obj.put("h", hora);
					obj.put("m", minut);
					obj.put("p", list.get(i).getStep_or_Move());
					obj.put("t", 0);
					// Sleep calories are only written and added when above 0; kD uses the same
					// /100 scale.
					if (list.get(i).getCalories() > 0) {
						double kal = list.get(i).getCalories();
						obj.put("kD", kal / 100);
						kDormir += kal;
					}
					if (registros == null) {
						registros = new JSONArray();
						
					}
					if (registros2 == null) {
						registros2 = new JSONArray();
						
					}
					registros2.put(datosGraficoDetalles);
					registros.put(obj);
				}
				// logica de fin de dia (cabecera JSON)
				
				jsonDia.put("registros", registros);
				// Arrays are put before the totals so the day object holds the latest records even
				// before closing.
				jsonDia.put("registros2", registros2);
				// Last record of the list: the final day has no next day to close it, so its
				// totals are written and it is added here.
				if (list.size() - 1 == i) {
					jsonDia.put("tiempoActivo", tiempoActivo);
					jsonDia.put("despertares", despertares);
					jsonDia.put("minsDormido", dormido);

					jsonDia.put("tiempoActivo", tiempoActivo);
					jsonDia.put("totalKcaloriasActivo", kAct / 100);
					jsonDia.put("totalKcaloriasPasivo", kNoAct / 100);
					jsonDia.put("totalKCaloriasDormido", kDormir / 100);
					// Consumed total is the sum of all three calorie totals /100, e.g. 1000 + 500
					// + 300 gives 18.0.
					jsonDia.put("totalKaloriasConsumidas", (kAct + kNoAct + kDormir) / 100);
					jsonDia.put("pasosTotales", pasos);
					jsonDia.put("totalMetros", totalMetros);
					jsonDia.put("accessToken", accessToken);

					// Wrapper key layout "datos" then "fecha" is what the database pass reads
					// back.
					final JSONObject data2 = new JSONObject();
					data2.put("datos", fecha);
					
					despertares = 0;
					dormido = 0;
					pasos = 0;
					kAct = 0;
					kNoAct = 0;
					kDormir = 0;
					totalMetros = 0;

					tiempoActivo = 0;
					peticiones.add(data2);
					
				}

			} else {
				// si se cambia el tipo de dia
				dia = cal2.get(Calendar.DAY_OF_MONTH);

				// Day change: totals are written into the old day object, which fecha still wraps
				// since fecha is only rebuilt in the same-day branch.
				jsonDia.put("tiempoActivo", tiempoActivo);
				jsonDia.put("despertares", despertares);
				jsonDia.put("minsDormido", dormido);
				
				jsonDia.put("totalKcaloriasActivo", kAct / 100);
				jsonDia.put("totalKcaloriasPasivo", kNoAct / 100);
				
				jsonDia.put("totalKCaloriasDormido", kDormir / 100);
				jsonDia.put("totalKaloriasConsumidas", (kAct + kNoAct + kDormir) / 100);
				jsonDia.put("pasosTotales", pasos);
				jsonDia.put("totalMetros", totalMetros);
				jsonDia.put("accessToken", accessToken);

				final JSONObject data2 = new JSONObject();
				data2.put("datos", fecha);
				
				// Counters are reset before the stepped-back record is reprocessed, so it counts
				// toward the new day only.
				despertares = 0;
				dormido = 0;
				pasos = 0;
				kAct = 0;
				kNoAct = 0;
				kDormir = 0;
				totalMetros = 0;
				tiempoActivo = 0;
				// isPosterior2 returns true on every path, so each closed day is added.
				if(isPosterior2(list.get(i).getStartTime())){
					peticiones.add(data2);
				}
				if(list.size()!=i){
					// Fresh day object and record array for the new day.
					jsonDia = new JSONObject();
					registros = new JSONArray();
				}

				// nuevo dia: this record opens it, so it is taken again as the new day's first
				diaAnterior = dia;
				// Paired with the loop increment, this reprocesses the same index as the new day's
				// first record.
				i--;

			}

		}
		DatosModel dm=new DatosModel();
		
		
		DatosModel dm1=base.getUltimoDiaGrabado();
		int dia=dm1.getDia();
		int mes=dm1.getMes();
		
		// Day and month of the last row inserted, used to compare consecutive rows of the same
		// month.
		int diaP=0;
		int mesP=0;
		// Second pass: each day request is read back from its JSON layout and written as database
		// rows.
		for(int i=0;i<peticiones.size();i++){
			JSONObject ob=	peticiones.get(i);
					
			// A failure in one day stops that day's remaining rows but the loop continues with the
			// next day.
			int k=0;
			try{
					// Records at indexes 0, 5, 10 and so on each become a row, so a day with 12
					// records gives 3 rows.
					for(k=0;k<ob.getJSONObject("datos").getJSONObject("fecha").getJSONArray("registros").length();k++){
						// se guarda uno de cada cinco registros
						if(k%5==0){
						// Every row of a day carries the same day totals; only the timestamp from
						// its own record differs.
						DatosModel dm2=new DatosModel();
						dm2.setDia(ob.getJSONObject("datos").getJSONObject("fecha").getInt("dia"));
						dm2.setMes(ob.getJSONObject("datos").getJSONObject("fecha").getInt("mes"));
						dm2.setAnyo(ob.getJSONObject("datos").getJSONObject("fecha").getInt("anyo"));
						
						JSONObject reg=(JSONObject)ob.getJSONObject("datos").getJSONObject("fecha").getJSONArray("registros").get(k);
						dm2.setPt(ob.getJSONObject("datos").getJSONObject("fecha").getInt("pasosTotales"));
						// getInt truncates the double total, e.g. 3.5 is read as 3; the calorie
						// total below is truncated the same way before becoming text.
						dm2.settM(ob.getJSONObject("datos").getJSONObject("fecha").getInt("totalMetros"));
						dm2.settA(ob.getJSONObject("datos").getJSONObject("fecha").getInt("tiempoActivo"));
						
						dm2.settD(ob.getJSONObject("datos").getJSONObject("fecha").getInt("minsDormido"));
						dm2.setDesp(ob.getJSONObject("datos").getJSONObject("fecha").getInt("despertares"));
						dm2.settK(String.valueOf(ob.getJSONObject("datos").getJSONObject("fecha").getInt("totalKaloriasConsumidas")));
						// Row timestamp is the sampled record's start time.
						dm2.setFecha(reg.getLong("mi"));
						// Rows with day or month of 0 are skipped.
						if(dm2.getDia()>0 &&  dm2.getMes()>0){
							if(diaP!=0 && mesP!=0 && mesP==dm2.getMes()){
								if(dm2.getDia()-diaP>1){
									diaP++;
									DatosModel dmFalta=new DatosModel();
									dmFalta.setDia(ob.getJSONObject("datos").getJSONObject("fecha").getInt("dia"));
									dmFalta.setMes(ob.getJSONObject("datos").getJSONObject("fecha").getInt("mes"));
									dmFalta.setAnyo(ob.getJSONObject("datos").getJSONObject("fecha").getInt("anyo"));
									
									dmFalta.setFecha( reg.getLong("mi")-k*1000);
								}
							}
							diaP=dm2.getDia();
							mesP=dm2.getMes();
							
							// Each row stores the whole day's record array as text, not just the
							// sampled record.
							dm2.setjT(ob.getJSONObject("datos").getJSONObject("fecha").getJSONArray("registros").toString());
							
							// Inserted rows are made permanent by commitPoolUpdate after all days.
							base.insertarDatosDB(dm2);
							
							
						}
					}
				
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		// Runs once after every day is processed, including when some days failed.
		base.commitPoolUpdate();
		
		return peticiones;

	}
	
	/**
	 * Reads the stored "ultimaFecha" and the record's day of year but returns true on every path,
	 * including after an exception.
	 */
	@SuppressWarnings("unused")
	public boolean isPosterior2(long fechaRegistro){
		try{
			long fecha = pulseraPrefes.getLong("ultimaFecha", 0);
			Calendar cal2 = Calendar.getInstance();
			cal2.setTimeInMillis(fechaRegistro);
			
			final Calendar calendarM = Calendar.getInstance();
			calendarM.setTimeInMillis(fecha);
			int dia = cal2.get(Calendar.DAY_OF_YEAR);
			int ayer = calendarM.get(Calendar.DAY_OF_YEAR);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Builds a dialog from a custom layout while the band history is retrieved; touching outside
	 * does not close it, and its cancel button closes the activity.
	 */
	private void mostarDialogoRecuperandoDatosTgBand(Context ctx){
		try{
			dialog = new Dialog(ctx);
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    	dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	    	LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	    	View view = inflater.inflate(R.layout.custom_dialog_recuperar_datos_tgband, null);
	    	// Only outside touches are blocked; the back key is not changed here.
	    	dialog.setCanceledOnTouchOutside(false);
	    	dialog.setContentView(view);
	    	// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
	    	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	    	
	    	// cabecera
	    	TextView txt_cabecera = (TextView)view.findViewById(R.id.txt_cabecera);
	    	FuncionesTgBand.setFont(ctx, txt_cabecera);
	    	txt_cabecera.setText(nombreTgBand);
	    	
	    	TextView dialog_info = (TextView)view.findViewById(R.id.dialog_info);
	    	FuncionesTgBand.setFont(ctx,dialog_info);
	    	
	    	Button dialog_cancel = (Button)view.findViewById(R.id.dialog_cancel);
	    	FuncionesTgBand.setFont(ctx,dialog_cancel);
	    	// Cancelling finishes the activity; onDestroy then dismisses this dialog and unbinds
	    	// the service.
	    	dialog_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try{
						VistaVideoSincronizacionPulsera.this.finish();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
	    	
	    	dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The home arrow closes the screen with a slide transition; other items go to the default
	 * handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value = true;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;

		default:
			value = super.onOptionsItemSelected(item);
			break;
		}
		return value;
	}
	
	// method for free resources by classe
	private void liberarRecursos(){
		// Stops and releases the player held in TextureVideoView's static field, then sets it to
		// null so a second call does nothing.
		try{
			if(TextureVideoView.mMediaPlayer != null){
				TextureVideoView.mMediaPlayer.stop();
				TextureVideoView.mMediaPlayer.release();
		    	TextureVideoView.mMediaPlayer = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
	/**
	 * Cleans up in a fixed order: dialog, video player, band disconnect, unbind, receiver, wake
	 * lock, then super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		liberarRecursos();
		
		try{
			// Disconnects only when a service instance exists; the static field can still hold one
			// from a previous screen.
			if(mWristBandService != null){
				mWristBandService.WristbandDisconnected();
			}
			
			Intent WristBandService = new Intent(this, WristBand.class);
			// An exception here, for example when not bound, is swallowed with no output and also
			// skips unregisterReceiver.
			unbindService(WristbandConnection);
			unregisterReceiver(WristBandReceiver);	
		}catch(Exception e){
		}
		
		try {
	    	wakelock.release(); //siempre encendida
		}catch (Exception e) { e.printStackTrace(); }
		
		super.onDestroy();
	}
	
	/**
	 * Only calls the superclass; the band stays bound until onDestroy.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
}
