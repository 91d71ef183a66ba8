/*
 * Gender step of the setup wizard. onCreate reads the band name and the stored "Sexo" value from
 * shared preferences, builds the widgets and the action bar, then copies the birth date, height
 * and weight that earlier steps passed in the intent. The picker offers the values 1 and 2, shown
 * with the male and female labels, and starts on the stored choice. Pressing next sends every
 * carried value plus the chosen sex to VistaVideoSincronizacionPulsera, closes this screen and
 * sets the static idVinculoTarjeta to 1. The home button closes the screen with the right-slide
 * animation.
 */
package com.proyecto.tgband.lib.AsistenteConfiguracion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.VistaVideoSincronizacionPulsera;

public class Vista_SeleccionarGenero extends FragmentActivity {

	/**
	 * Static, so the value is shared across instances and outlives this activity; it stays 0 until
	 * a click on next sets it to 1.
	 */
	public static int idVinculoTarjeta = 0;//variable que dice en que vista se vinculo la tarjeta, 1 -> Vista_SeleccionarGenero

	private Context context;
	private TextView txt_titulo_principal, txt_titulo_secundario;
	private Typeface tradeGothicFont;
	private Button btn_siguiente_paso;
	private NumberPicker numberpikcer_genero;
	
	private int tipoPulseraSelect = 0;
	private boolean recuperarDatos = false;
	
	private int daySelect = 0, monthSelect = 0, yearSelect = 0, alturaSelect = 0, pesoSelect = 0;
	/**
	 * Holds the picker value, 1 or 2; it is only assigned inside the click handler.
	 */
	private int sexoSelect;
	
	/**
	 * Any stored value other than "hombre" (ignoring case) preselects 2, so an unexpected string
	 * shows the female option.
	 */
	private String sexoPrefs = "hombre";
	
	private String nombreTgBand = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_select_genero);
		try{
			context = this.getApplicationContext();

			//Path de las fuentes tipograficas de la applicacion
			tradeGothicFont = Typeface.createFromAsset(context.getAssets(), "fonts/futura_std_bold.ttf");

			//recuperamos el nombre de la TGBand para rellenar el titulo
			try{
				SharedPreferences nombreprefsTgband = this.getSharedPreferences("InfoAccesoTgBand", Context.MODE_PRIVATE);
				this.nombreTgBand = nombreprefsTgband.getString("NombreTgband", "");
			}catch (Exception ex){
				ex.printStackTrace();
				this.nombreTgBand = "";
			}
			
			//leemos el sexo que hay en las preferencias para rellenar el selector
			try{
				SharedPreferences pref_DatosUsuarioAsistenteConfTgBand = this.getSharedPreferences("DatosUsuarioAsistenteConfTgBand", Context.MODE_PRIVATE);//para que sea accesible solo de mi app
				// If this read throws, sexoPrefs keeps its initial "hombre", so the picker still
				// starts on 1.
				this.sexoPrefs = pref_DatosUsuarioAsistenteConfTgBand.getString("Sexo", "hombre");
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			//instanciamos los componentes principales
			initWidgetPrincipal();
			
			//cabecera
			cabecera();

			//recuperamos los datos de la anterior activity
			this.tipoPulseraSelect = this.getIntent().getIntExtra("TipoPulseraSelect", 0);
			this.recuperarDatos = this.getIntent().getBooleanExtra("RecuperarDatos", false);

			//recuperamos los datos de la anterior activity
			this.daySelect = this.getIntent().getIntExtra("FechaNac_daySelect", 0);
			this.monthSelect = this.getIntent().getIntExtra("FechaNac_monthSelect", 0);
			this.yearSelect = this.getIntent().getIntExtra("FechaNac_yearSelect", 0);
			
			//recuperamos los datos de la anterior activity
			this.alturaSelect = this.getIntent().getIntExtra("AlturaSelect", 0);
			// Weight defaults to 20 when the extra is missing, while the other values default to
			// 0.
			this.pesoSelect = this.getIntent().getIntExtra("PesoSelect", 20);
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * The title is the band name in upper case, so an empty name gives an empty title; any failure
	 * here, for example getActionBar returning null, is caught and only printed.
	 */
	private void cabecera(){
		try{
		//iniciamos con la cabecera
		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        // Looks up the platform's own action-bar title view by name so the app font can be applied
        // to it.
        TextView titleActionBar = (TextView)findViewById(titleId);
        FuncionesTgBand.setFont(context, titleActionBar);
        String title = this.nombreTgBand.toUpperCase();
        	        
        this.getActionBar().setTitle(title);//establecemos el titulo
        this.getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));//transparente el icono
        this.getActionBar().setHomeButtonEnabled(true);
        this.getActionBar().setDisplayShowHomeEnabled(true);
        this.getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void initWidgetPrincipal(){
		try{
			//cargamos los componentes principales
			this.txt_titulo_principal = (TextView)this.findViewById(R.id.txt_titulo_principal);
			FuncionesTgBand.setFont(this.context,this.txt_titulo_principal);

			this.txt_titulo_secundario = (TextView)this.findViewById(R.id.txt_titulo_secundario);
			FuncionesTgBand.setFont(this.context,this.txt_titulo_secundario);

			this.btn_siguiente_paso = (Button)this.findViewById(R.id.btn_siguiente_paso);
			FuncionesTgBand.setFont(this.context, this.btn_siguiente_paso);

			// With a minimum of 1 and a maximum of 2, the two-element label array matches the 2 =
			// 2 - 1 + 1 positions, so index 0 shows male for value 1.
			this.numberpikcer_genero = (NumberPicker)this.findViewById(R.id.numberpikcer_genero);
			this.numberpikcer_genero.setMinValue(1);
			this.numberpikcer_genero.setMaxValue(2);
			this.numberpikcer_genero.setDisplayedValues(new String[] { this.getResources().getString(R.string.txt_genero_titulo_hombre), 
					this.getResources().getString(R.string.txt_genero_titulo_mujer) });
			
			//establecemos el valor recibido en la variable sexoPrefs
			if (this.sexoPrefs.equalsIgnoreCase("Hombre")) 	this.numberpikcer_genero.setValue(1);
			else 									this.numberpikcer_genero.setValue(2);
			
			// Called after the value is set; it only changes the divider drawable and leaves the
			// selection as it is.
			this.setDividerColor(this.numberpikcer_genero);//establecemos el color de las lineas
			this.numberpikcer_genero.setWrapSelectorWheel(true);//para que la rueda sea circular

			this.listener();//escuchadores
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * funcion para establecer los escuchadores de la activity
	 */
	private void listener(){
		this.btn_siguiente_paso.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try{
					// The value is read at click time, so the user's latest choice is sent, not
					// the preselected one.
					sexoSelect = numberpikcer_genero.getValue();

					Intent intent = new Intent (Vista_SeleccionarGenero.this,VistaVideoSincronizacionPulsera.class);
					intent.putExtra("TipoPulseraSelect", tipoPulseraSelect);
					intent.putExtra("RecuperarDatos", recuperarDatos);
					intent.putExtra("FechaNac_daySelect", daySelect);
					intent.putExtra("FechaNac_monthSelect", monthSelect);
					intent.putExtra("FechaNac_yearSelect", yearSelect);
					intent.putExtra("AlturaSelect", alturaSelect);
					intent.putExtra("PesoSelect", pesoSelect);
					intent.putExtra("SexoSelect", sexoSelect);

					startActivity(intent);
					
					// Finishing removes this step from the back stack, so going back from the
					// video screen does not return here.
					finish();
					
					// finish does not end this method, so the flag is still set after the next
					// activity has been started.
					idVinculoTarjeta = 1;
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Finds NumberPicker's private "mSelectionDivider" field by reflection and replaces its
	 * drawable; if no field has that name, the loop ends with no change, and the break stops after
	 * the first match.
	 */
	private void setDividerColor(NumberPicker picker) {//establecemos el color de las lineas
		java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (java.lang.reflect.Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					pf.set(picker, getResources().getDrawable(R.drawable.customdivider_datepicker));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Only the home item is handled here; it returns true after closing the screen, and every
	 * other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean continuar;

		switch(item.getItemId()){
		case android.R.id.home:
			this.finish();//destruyo la activity
			this.overridePendingTransition(R.anim.right_in, R.anim.right_out);//le mandamos la animacion de salidad de la activity
			continuar = true;
			break;
		default:
			continuar = super.onOptionsItemSelected(item);
			break;
		}
		return continuar;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	/**
	 * Static accessor that returns the same value as the public field of the same name.
	 */
	public static int idVinculoTarjeta(){
		return idVinculoTarjeta;
	}
}
