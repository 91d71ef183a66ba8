package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Detail screen for one workout. Values come from the first element of the
 * "ObjetoHistorialEntreno" parcelable list and are shown in kilometres or miles according to the
 * "UnidadKm" preference.
 */
public class Vista_Detalle_Workout extends FragmentActivity {

	private ArrayList objetoHistorialEntreno;
	private Context context;
	
	private SharedPreferences prefsUnidadesMedida;
	
	//Atributos que permitiran transformar los valores dados a millas
	private String unidadKm;

	/**
	 * 1 m/s equals 3.6 km/h.
	 */
	private double convertKmh = 3.6;
	/**
	 * Kilometres to miles: 5 km * 0.6214 = 3.107 mi.
	 */
	private double convertMillas = 0.6214;
	/**
	 * Metres to miles, the kilometre factor divided by 1000: 5000 m * 0.0006214 = 3.107 mi.
	 */
	private double metroMilla = 0.0006214;
	
	private String unidadMillaHora = "mi/h";
	private String unidadMillaKm ="min/mi";
	
	private String unidadKmh = "km/h";
	private String unidadMinutoKm = "min/km";
	
	private double millas;
	private double millasHora;
	
	private double ritmoMedio; 
	private double convertMetroMilla;
	private double ritmoMilla;
	
	//Objecto que permite recuperar los decimales necesarios
	private DecimalFormat df = new DecimalFormat("0.00");
	
	/**
	 * Widget principales
	 */
	private TextView txt_cabecera_fecha;
	
	//Zona pasos
	private RelativeLayout contenedor_btn_pasos;
	private ImageView ic_pasos_detalle;
	private TextView txt_pasos; 
	private CheckBox checkBox_pasos;
	private TextView txt_valorPasos;
		
	//Zona distancia
	private RelativeLayout contenedor_btn_distancia;
	private ImageView ic_distancia_detalle;
	private TextView txt_distancia;
	private CheckBox checkBox_distancia;
	private TextView txt_valorDistancia;
	
	//Zona Tiempo
	private RelativeLayout contenedor_btn_tiempo;
	private ImageView ic_tiempo_detalle;
	private TextView txt_tiempo;
	private CheckBox checkBox_tiempo;
	private TextView txt_valorTiempo;
		
	//Zona Calorias
	private RelativeLayout contenedor_btn_calorias;
	private ImageView ic_calorias_detalle;
	private TextView txt_calorias;
	private CheckBox checkBox_calorias;
	private TextView txt_valorCalorias;
	
	//Zona Ritmo / Intensidad
	private RelativeLayout contenedor_btn_ritmo;
	private CheckBox checkBox_ritmo;
	private ImageView ic_ritmo_detalle;
	private TextView txt_ritmo;
	private TextView txt_valorRitmo;
	
	//Zona Velocidad;
	private RelativeLayout contenedor_btn_velocidad;
	private CheckBox checkBox_velocidad;
	private ImageView ic_velocidad_detalle;
	private TextView txt_velocidad;
	private TextView txt_valorVelocidad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_vista_detalle_workout);
		
		try {
			
			//1. Cargar en la cabecera de la actividad el correspondiente título
			//	 Con el icono la correspondiente flecha de navegación
			cabecera();		
			
			//2. Recuperar todos los componentes del layout
			initWidgetPrincipales();
			
			//3. Inicializar el objeto
			objetoHistorialEntreno = new ArrayList<Model_Listado_Detalle_Workout>();
			
			try {
				//4. Recuperar las preferencias del usuario
				prefsUnidadesMedida = getSharedPreferences("UnidadesMedida", Context.MODE_PRIVATE);
				// Any stored value other than "km" sends cargarDatosPanel into the miles branch.
				unidadKm = prefsUnidadesMedida.getString("UnidadKm", "km");
				
			} catch (Exception e) {
				e.printStackTrace();
				// Falls back to kilometres if the preferences cannot be read, so unidadKm holds a
				// value before cargarDatosPanel compares it.
				unidadKm = "km";
			}
			
			//5. Recuperar a través del intent el valor asociado
			objetoHistorialEntreno = getIntent().getParcelableArrayListExtra("ObjetoHistorialEntreno");
			
			//6. Actualizar la información
			cargarDatosPanel(objetoHistorialEntreno);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Definir el título de la vista concreta
	 * Establecer el color de fondo
	 * Definir si se muestra el icono del logo tg
	 */
	private void cabecera(){
		try {		
			
			int titleId = getResources().getIdentifier("action_bar_title", "id","android");     
			TextView titleActionBar = (TextView) findViewById(titleId);
			
			//Recuperar el tipo de letra
			FuncionesTgBand.setFont(context, titleActionBar);
			
			//Copiar el título en mayúsculas
			String title = getResources().getString(R.string.txt_cabecera_workout).toUpperCase();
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
	 * Crear todos los widget
	 * Asignar el tipo de letra para cada uno de los widget principales
	 */
	private void initWidgetPrincipales(){
		try {
			
			txt_cabecera_fecha = (TextView)findViewById(R.id.txt_cabecera_fecha);
			FuncionesTgBand.setFont(context, txt_cabecera_fecha);
			
			//Zona pasos
			contenedor_btn_pasos = (RelativeLayout)findViewById(R.id.contenedor_btn_pasos);
			ic_pasos_detalle = (ImageView)findViewById(R.id.ic_pasos_detalle);
			
			txt_pasos = (TextView)findViewById(R.id.txt_pasos);
			FuncionesTgBand.setFont(context, txt_pasos);
			
			txt_valorPasos = (TextView)findViewById(R.id.txt_valorPasos);
			FuncionesTgBand.setFont(context, txt_valorPasos);
			
			checkBox_pasos = (CheckBox)findViewById(R.id.checkBox_pasos);
						
			//Zona distancia
			contenedor_btn_distancia = (RelativeLayout)findViewById(R.id.contenedor_btn_distancia);
			ic_distancia_detalle = (ImageView)findViewById(R.id.ic_distancia_detalle);
			
			txt_distancia = (TextView)findViewById(R.id.txt_distancia);
			FuncionesTgBand.setFont(context, txt_distancia);
			
			txt_valorDistancia = (TextView)findViewById(R.id.txt_valorDistancia);
			FuncionesTgBand.setFont(context, txt_valorDistancia);
			
			checkBox_distancia = (CheckBox)findViewById(R.id.checkBox_distancia);
			
			//Zona Tiempo
			contenedor_btn_tiempo = (RelativeLayout)findViewById(R.id.contenedor_btn_tiempo);
			ic_tiempo_detalle = (ImageView)findViewById(R.id.ic_tiempo_detalle);
			
			txt_tiempo = (TextView)findViewById(R.id.txt_tiempo);
			FuncionesTgBand.setFont(context, txt_tiempo);
			
			txt_valorTiempo = (TextView)findViewById(R.id.txt_valorTiempo);
			FuncionesTgBand.setFont(context, txt_valorTiempo);
			
			checkBox_tiempo = (CheckBox)findViewById(R.id.checkBox_tiempo);
			
			//Zona Calorias
			contenedor_btn_calorias = (RelativeLayout)findViewById(R.id.contenedor_btn_calorias);
			ic_calorias_detalle = (ImageView)findViewById(R.id.ic_calorias_detalle);
			
			txt_calorias= (TextView)findViewById(R.id.txt_calorias);
			FuncionesTgBand.setFont(context, txt_calorias);
			
			txt_valorCalorias = (TextView)findViewById(R.id.txt_valorCalorias);
			FuncionesTgBand.setFont(context, txt_valorCalorias);
			
			checkBox_calorias = (CheckBox)findViewById(R.id.checkBox_calorias);
			
			//Zona ritmo
			contenedor_btn_ritmo = (RelativeLayout)findViewById(R.id.contenedor_btn_ritmo);
			checkBox_ritmo = (CheckBox)findViewById(R.id.checkBox_ritmo);
			
			ic_ritmo_detalle = (ImageView)findViewById(R.id.ic_ritmo_detalle);
			txt_ritmo = (TextView)findViewById(R.id.txt_ritmo);
			FuncionesTgBand.setFont(context, txt_ritmo);
			
			txt_valorRitmo = (TextView)findViewById(R.id.txt_valorRitmo);
			FuncionesTgBand.setFont(context, txt_valorRitmo);
			
			//Velocidad
			contenedor_btn_velocidad = (RelativeLayout)findViewById(R.id.contenedor_btn_velocidad);
			checkBox_velocidad  = (CheckBox)findViewById(R.id.checkBox_velocidad);
			
			ic_velocidad_detalle = (ImageView)findViewById(R.id.ic_velocidad_detalle);
			txt_velocidad = (TextView)findViewById(R.id.txt_velocidad);
			FuncionesTgBand.setFont(context, txt_velocidad);
			
			txt_valorVelocidad = (TextView)findViewById(R.id.txt_valorVelocidad);
			FuncionesTgBand.setFont(context, txt_valorVelocidad);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cargar todos los valores numéricos
	 * Cargar la información relacionada con cada unidad seleccionada
	 */
	private void cargarDatosPanel(ArrayList datos){
		try{

			// Only the first element is shown. An empty or null list throws here, and the catch
			// leaves every value label unset.
			Model_Listado_Detalle_Workout item = (Model_Listado_Detalle_Workout)datos.get(0);
			
			//1. Cargar la fecha / cabecera
			txt_cabecera_fecha.setText(item.getFecha());
			
			//2. Recuperar los datos numéricos
			txt_valorPasos.setText(String.valueOf(item.getPasos()));
			txt_valorTiempo.setText(String.valueOf(item.getTiempo()));
			txt_valorCalorias.setText(item.getValorCaloriasConvertido());
			
			int tiempoSegundos = FuncionesTgBand.convertMiliToSecond(item.getTiempoMilisegundos());
			// Kilometres to whole metres, truncated: 5.25 km gives 5250.
			int distanciaMetros = (int) (item.getDistancia()*1000);
			
			//CALCULAR LA VELOCIDAD MEDIA
			double velocidadMedia = distanciaMetros / (double) tiempoSegundos;
			// Scaled by the m/s-to-km/h factor: 3 * 3.6 = 10.8.
			double velKmh = velocidadMedia * convertKmh; 

			
			//CALCULAR EL RITMO MEDIO
			double tiempoMinutos = tiempoSegundos / 60.0; 
			
			//Validación para kilometros o millas
			if(unidadKm.equals("km")){
				//Cargar la información relacionada con kilomentros
				txt_valorDistancia.setText(df.format(item.getDistancia())+" "+unidadKm);
				txt_valorVelocidad.setText(df.format(velKmh)+" "+ unidadKmh);	
								
				// Minutes per kilometre: 30 min over 5000 m gives 30 * 1000 / 5000 = 6.
				ritmoMedio = (tiempoMinutos*1000) / distanciaMetros;
								
				txt_valorRitmo.setText(df.format(ritmoMedio)+" "+unidadMinutoKm);
				
			}else{
				//Pasar los datos a millas para su respectiva visualización		
				millas = item.getDistancia()*convertMillas; //KM A MILLAS
				txt_valorDistancia.setText(df.format(millas)+" "+unidadKm);
				
				// The mile speed derives from velKmh:
				// 10.8 * 0.6214 = 6.711.
				millasHora = (velKmh*convertMillas)/1;
				txt_valorVelocidad.setText(df.format(millasHora)+" "+unidadMillaHora);	
								
				convertMetroMilla = distanciaMetros*metroMilla;
				// With 30 min over 5000 m: 30 / 3.107 = 9.66.
				ritmoMilla = tiempoMinutos/convertMetroMilla; 
						
				txt_valorRitmo.setText(df.format(ritmoMilla)+" "+unidadMillaKm);	
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	
	private void listener(){
	}
	
	/*
	 * METHOD OVERRIDES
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
