package com.proyecto.tgband.lib.AsistenteConfiguracion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.CustomDatePicker;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.util.Date;

public class Vista_SeleccionarFechaNacimiento extends FragmentActivity{

	private Context context;
	private TextView txt_titulo_principal, txt_titulo_secundario;
	/**
	 * Static, so one typeface is shared by every instance and reloaded on each onCreate.
	 */
	private static Typeface tradeGothicFont;
	private Button btn_siguiente_paso;
	private CustomDatePicker datepicker_fecha_nac;
	
	private int tipoPulseraSelect = 0;
	private boolean recuperarDatos = false;
	
	private String nombreTgBand = "";
	
	//prefencias necesarias para completar datos
	private String fechaNacimientoYear = "1980", fechaNacimientoMonth = "7", fechaNacimientoDay = "15";//variables recuperadas de las preferencias
	
	private int daySelect, monthSelect, yearSelect;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_select_fecha_nac);
		try{
			context = this.getApplicationContext();

			//Path de las fuentes tipograficas de la applicacion
			tradeGothicFont = Typeface.createFromAsset(context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");

			//recuperamos el nombre de la TGBand para rellenar el titulo
			try{
				SharedPreferences nombreprefsTgband = this.getSharedPreferences("InfoAccesoTgBand", Context.MODE_PRIVATE);
				this.nombreTgBand = nombreprefsTgband.getString("NombreTgband", "");
			}catch (Exception ex){
				ex.printStackTrace();
				this.nombreTgBand = "";
			}
			
			//leemos la fecha de nacimiento que hay en las preferencias para rellenar el selector
			try{
				// The parts of the date are stored as separate strings under three keys.
				SharedPreferences pref_DatosUsuarioAsistenteConfTgBand = this.getSharedPreferences("DatosUsuarioAsistenteConfTgBand", Context.MODE_PRIVATE);//para que sea accesible solo de mi app
				
				this.fechaNacimientoYear = pref_DatosUsuarioAsistenteConfTgBand.getString("FechaNacimientoYear", "1980");
				this.fechaNacimientoMonth = pref_DatosUsuarioAsistenteConfTgBand.getString("FechaNacimientoMonth", "7");
				this.fechaNacimientoDay = pref_DatosUsuarioAsistenteConfTgBand.getString("FechaNacimientoDay", "15");

				// A stored "0" for the year or day means nothing has been saved yet, so the fixed
				// defaults are used instead.
				if (this.fechaNacimientoYear.equals("0")) 	this.fechaNacimientoYear = "1980";//cuando es la primera vez que se mete y todavia no hay datos
				if (this.fechaNacimientoMonth.equals("7")) 	this.fechaNacimientoMonth = "7";
				if (this.fechaNacimientoDay.equals("0")) 	this.fechaNacimientoDay = "15";
			}catch(Exception ex){
				ex.printStackTrace();
				this.fechaNacimientoYear = "1980";
				this.fechaNacimientoMonth = "7";
				this.fechaNacimientoDay = "15";
			}
			
			//instanciamos los componentes principales
			initWidgetPrincipal();

			//cabecera
			cabecera();
			
			//recuperamos los datos de la anterior activity
			this.tipoPulseraSelect = this.getIntent().getIntExtra("TipoPulseraSelect", 0);
			// This is the first step that collects user data, so only the type and the recover
			// flag arrive from before.
			this.recuperarDatos = this.getIntent().getBooleanExtra("RecuperarDatos", false);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	private void cabecera(){
		try{
			//iniciamos con la cabecera
			int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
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
			FuncionesTgBand.setFont(this.context, this.txt_titulo_secundario);
			
			this.btn_siguiente_paso = (Button)this.findViewById(R.id.btn_siguiente_paso);
			FuncionesTgBand.setFont(this.context, this.btn_siguiente_paso);
			
			this.datepicker_fecha_nac = (CustomDatePicker)this.findViewById(R.id.datepicker_fecha_nac);
			// If any stored part is not numeric, parseInt throws. The outer catch then skips the
			// rest of this method, including the max date and the click listener.
			this.datepicker_fecha_nac.updateDate(Integer.parseInt(this.fechaNacimientoYear), 
					                             Integer.parseInt(this.fechaNacimientoMonth) - 1, 
					                             Integer.parseInt(this.fechaNacimientoDay));
			
			// Dates after the current moment cannot be picked.
			this.datepicker_fecha_nac.setMaxDate(new Date().getTime());//para evitar que se puedan seleccionar fechas mayores a la actual
			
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
					daySelect = datepicker_fecha_nac.getDayOfMonth();
					// DatePicker months are zero-based, so 1 is added to forward 1 to 12. For
					// example, July comes back as 6 and is sent as 7.
					monthSelect = datepicker_fecha_nac.getMonth() + 1;
					yearSelect = datepicker_fecha_nac.getYear();
					
					// This screen stays on the back stack. Going back from the height step returns
					// here with the previous choice still shown.
					Intent intent = new Intent (Vista_SeleccionarFechaNacimiento.this,Vista_SeleccionarAltura.class);
					intent.putExtra("TipoPulseraSelect", tipoPulseraSelect);
					intent.putExtra("RecuperarDatos", recuperarDatos);
					intent.putExtra("FechaNac_daySelect", daySelect);
					intent.putExtra("FechaNac_monthSelect", monthSelect);
					intent.putExtra("FechaNac_yearSelect", yearSelect);
					
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);//le mandamos la animacion de salidad de la activity
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}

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
}
