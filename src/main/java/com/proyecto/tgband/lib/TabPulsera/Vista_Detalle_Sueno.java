package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.proyecto.tgband.lib.Adapter.AdapterSuenyoDetalles;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.Funciones.GraficaPulseraDetalle;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Detail screen for one night's sleep. Minute totals and hours come from the launching Intent. The
 * phase data comes from the static Vista_Sueno.item, which must be set before this activity
 * starts.
 */
public class Vista_Detalle_Sueno extends FragmentActivity {
	
	private ListView list_sueno_detalle_semana;
	
	private Context context;

	//Atributo que permitirá recuperar los minutos relacionados con el sueño
	private int minutosTotalesSleep = 0; 
	private int minutosSleepInquieto = 0;
	private int minutosSleepProfundo = 0;
	private int minutosSleepDespierto = 0;
	
	private String datosFaseSleepCompleta = "";
	private String horaInicioSleepDiaSeleccinado ="";
	private String horaFinSleepDiaSeleccionado= "";
	
	private String horaInicioSleepDiaAnterior ="";
	private String horaFinSleepDiaAnterior= "";
	
	private AdapterSuenyoDetalles adapter;
	
	//Atributo que permitira alimentar al adaptador
	private ArrayList listInfoDetalleSleep;
    
	//GRAFICA
	private BarChart mChar;
	private JSONArray faseSleepCompleta;	

	//Información relacionada con los datos de ese día
	private TextView txt_cabecera_fecha_sleep;
	
	private TextView txt_HoraInicioSleep;
	private TextView txt_HoraFinSleep;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_vista_detalle_sueno_v2);
		
		try {
			//SE RECUPERA EL OBJETO CONTEXTO		
			context = getApplicationContext();
			
			//Se cargan las propiedades de la cabecera
			cabecera();		
			
			//Se inicializan todos los widget / componentes necesarios
			initWidgetPrincipal();
			
			// Inner try so that a failed read or a malformed phase string still lets cargarDatos
			// run with whatever was read before the failure.
			try {
				
				listInfoDetalleSleep = new ArrayList<ModelAdapterListadoSleep>();
				
				//Recuperar cada uno de los campos previamente recuperados en la vista_sueno
				minutosTotalesSleep = this.getIntent().getIntExtra("MinutosTotalesSleep",0);
				minutosSleepInquieto = getIntent().getIntExtra("MinutosSleepInquieto",0);
				minutosSleepProfundo = getIntent().getIntExtra("MinutosSleepProfundo",0);
				minutosSleepDespierto = getIntent().getIntExtra("MinutosSleepDespierto",0);
				
				// getStringExtra returns null when the extra is absent, replacing the empty-string
				// default held by the field.
				horaInicioSleepDiaSeleccinado = getIntent().getStringExtra("HoraInicioSleepDiaSeleccionado");
				horaFinSleepDiaSeleccionado= getIntent().getStringExtra("HoraFinSleepDiaSeleccionado");
				
				horaInicioSleepDiaAnterior = getIntent().getStringExtra("HoraInicioSleepDiaAnterior");
				horaFinSleepDiaAnterior= getIntent().getStringExtra("HoraFinSleepDiaAnterior");	
			
				datosFaseSleepCompleta = Vista_Sueno.item.getListDatosFaseSleep();
				// Throws JSONException unless the stored string is a JSON array, and
				// faseSleepCompleta then stays null for the chart.
				faseSleepCompleta = new JSONArray(datosFaseSleepCompleta);
			
			} catch (Exception e) {				
				e.printStackTrace();
			}
			
			// Runs even after the inner catch, so the screen is built from the values read so far:
			// zero minutes, empty or null hours, null phases.
			cargarDatos(Vista_Sueno.item, 
					minutosTotalesSleep,
					minutosSleepInquieto,
					minutosSleepProfundo, 
					minutosSleepDespierto,
					horaInicioSleepDiaSeleccinado,
					horaFinSleepDiaSeleccionado,
					horaInicioSleepDiaAnterior,
					horaFinSleepDiaAnterior);
			
		} catch (Exception e) {
			e.printStackTrace();		}		
	}
	
	/**
	 * Definir el título de la vista concreta
	 * Establecer el color de fondo
	 * Definir si se muestra el icono del logo tg
	 */
	private void cabecera(){
		try {
			
			// Looks up the framework's own action bar title view by resource name so its font can
			// be set. findViewById returns null when the theme has no such view.
			int titleId = getResources().getIdentifier("action_bar_title", "id","android");     
			TextView titleActionBar = (TextView) findViewById(titleId);
			
			//Recuperar el tipo de letra
			FuncionesTgBand.setFont(context, titleActionBar);
			
			//Copiar el título en mayúsculas
			String title = getResources().getString(R.string.txt_cabecera_sueno).toUpperCase();
			getActionBar().setTitle(title);			
			
			//Se establece que no hay icono
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

			//Define si el home debe comportarse como un control de navegación ascendente.
			getActionBar().setHomeButtonEnabled(true);		

			//Se activa el HomeButton del ActionBar
			getActionBar().setDisplayShowHomeEnabled(true);
						
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
			
			//Método que permitirá usar el HomeButton
			getActionBar().setDisplayHomeAsUpEnabled(true);

		} catch (Exception e) {
			e.printStackTrace();		}		
	}		
	
	/**
	 *  Se inicializan cada uno de los widget principales
	 *  y además se asignan cada uno de los tipos de letras correspondientes
	 */
	private void initWidgetPrincipal(){
		try {
			
			//Recuperar el widget de la gráfica
			mChar=(BarChart) findViewById(R.id.chart_suenyo_detalle);
			
			txt_cabecera_fecha_sleep = (TextView)findViewById(R.id.txt_cabecera_fecha_sleep);
			FuncionesTgBand.setFont(context, txt_cabecera_fecha_sleep);
			
			list_sueno_detalle_semana = (ListView)findViewById(R.id.list_sueno_detalle_semana);		
			
			txt_HoraInicioSleep = (TextView)findViewById(R.id.txt_HoraInicioSleep);
			FuncionesTgBand.setFont(context, txt_HoraInicioSleep);
			
			txt_HoraFinSleep = (TextView)findViewById(R.id.txt_HoraFinSleep);
			FuncionesTgBand.setFont(context, txt_HoraFinSleep);
			
		} catch (Exception e) {
			e.printStackTrace();		
		}		
	}
	
	/**
	 * Método que permitirá cargar los datos en la vista de detalle de sueño
	 */
	private void cargarDatos(ModelAdapterListadoSleep datos,
			int valMinutosSleepTotal,
			int valMinutosSleepInquieto,
			int valMinutosSleepProfundo, 
			int valMinutosSleepDespierto,
			String valHoraInicioSleepDiaSeleccinado,
			String valHoraFinSleepDiaSeleccionado,
			
			String valHoraInicioSleepDiaAnterior,
			String horaFinSleepDiaAnterior){
		try {
			
			long fechaDiaSelect = datos.getItemDiaActual().getFecha();
			//Cargar la correspondiente cabecera de la fecha
			txt_cabecera_fecha_sleep.setText(FuncionesTgBand.formatearFechaCabecera(fechaDiaSelect).toUpperCase());
			
			// A single summary row, so the adapter always receives a list of exactly one item.
			listInfoDetalleSleep.add(new ModelAdapterListadoSleep(
					valMinutosSleepTotal, 
					valMinutosSleepInquieto, 
					valMinutosSleepProfundo, 
					valMinutosSleepDespierto));
			
			// Set Adapters List sueño final noche
			adapter = new AdapterSuenyoDetalles(this, listInfoDetalleSleep);
			list_sueno_detalle_semana.setAdapter(adapter);
			
			//Inicializar la gráfica de detalle con las fases del sueño
			GraficaPulseraDetalle gf = new GraficaPulseraDetalle(this);
			gf.initWidgetFragmentTestGrafica(mChar);
			
			gf.setDatosGraficaDetalleSleep(context, mChar, faseSleepCompleta, "", "");
			
			//A este widget se le debe asignar la hora de la ejecución del incioSleep
			if(!valHoraInicioSleepDiaAnterior.isEmpty()){
				
				txt_HoraInicioSleep.setText(valHoraInicioSleepDiaAnterior);
				
			}else{
				txt_HoraInicioSleep.setText(valHoraInicioSleepDiaSeleccinado);
			}
			
			
			//A este widget se le debe asignar la hora de la ejecución del FinSleep
			txt_HoraFinSleep.setText(valHoraFinSleepDiaSeleccionado);			
			
		} catch (Exception e) {
			e.printStackTrace();		}
	}
	
	/** 
	 * OVERRIDES
	 */
	/**
	 * Método que permitirá retornar a la vista anterior al pulsar el botón Home
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			// Called right after finish() so the closing uses the right_in/right_out slide instead
			// of the default transition.
			overridePendingTransition(R.anim.right_in,R.anim.right_out);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}		
	
	/**
	 * Metodo que permitirá retornar a la vista anterior
	 */   	    
	@Override
	public void onBackPressed() {
		try {
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();		}
		super.onBackPressed();		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
