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

import com.proyecto.tgband.lib.Funciones.CustomNumberPicker_Altura;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

/**
 * Height step of the setup wizard. It receives the type, the recover flag and the birth date from
 * the previous step, and forwards them with the chosen height.
 */
public class Vista_SeleccionarAltura extends FragmentActivity{

	private Context context;
	private TextView txt_titulo_principal, txt_titulo_secundario;
	private Typeface tradeGothicFont;
	private Button btn_siguiente_paso;
	private CustomNumberPicker_Altura numberpikcer_altura;
	
	private int tipoPulseraSelect = 0;
	private boolean recuperarDatos = false;
	
	private int daySelect, monthSelect, yearSelect;
	
	private String alturaPrefs = "";
	/**
	 * Overwritten with the picker value on every click of the next button. The value 170 is only
	 * the field default.
	 */
	private int alturaSelect = 170;
	
	private String nombreTgBand = "";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_select_altura);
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
			
			//leemos la altura que hay en las preferencias para rellenar el selector
			try{
				SharedPreferences pref_DatosUsuarioAsistenteConfTgBand = this.getSharedPreferences("DatosUsuarioAsistenteConfTgBand", Context.MODE_PRIVATE);//para que sea accesible solo de mi app
				// Height is stored as a string. A missing key falls back to "170".
				this.alturaPrefs = pref_DatosUsuarioAsistenteConfTgBand.getString("Altura", "170");

				// A stored "0" counts as no data yet, so the picker opens at 170 instead of 0.
				if (this.alturaPrefs.equals("0")) 	this.alturaPrefs = "170";//cuando es la primera vez que se mete y todavia no hay datos
			}catch(Exception ex){
				ex.printStackTrace();
				this.alturaPrefs = "170";
			}

			//instanciamos los componentes principales
			initWidgetPrincipal();
			
			//cabecera
			cabecera();
			
			//recuperamos los datos de la anterior activity
			this.tipoPulseraSelect = this.getIntent().getIntExtra("TipoPulseraSelect", 0);
			// These extras are read after the listener is attached. That order works because the
			// click handler reads the fields only when the button is pressed.
			this.recuperarDatos = this.getIntent().getBooleanExtra("RecuperarDatos", false);
			this.daySelect = this.getIntent().getIntExtra("FechaNac_daySelect", 0);
			this.monthSelect = this.getIntent().getIntExtra("FechaNac_monthSelect", 0);
			this.yearSelect = this.getIntent().getIntExtra("FechaNac_yearSelect", 0);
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
			FuncionesTgBand.setFont(this.context,this.txt_titulo_secundario);

			this.btn_siguiente_paso = (Button)this.findViewById(R.id.btn_siguiente_paso);
			FuncionesTgBand.setFont(this.context, this.btn_siguiente_paso);

			this.numberpikcer_altura = (CustomNumberPicker_Altura)this.findViewById(R.id.numberpikcer_altura);
			// The range must be set before setValue. NumberPicker fits the value into the current
			// min/max.
			this.numberpikcer_altura.setMinValue(0);
			this.numberpikcer_altura.setMaxValue(300);
			
			//establecemos el valor recibido en la variable alturaPrefs
			try{
				// If the stored text is not an integer, the exception is swallowed and the picker
				// keeps its previous value.
				this.numberpikcer_altura.setValue(Integer.parseInt(this.alturaPrefs));
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Replaces the divider drawable through reflection on the private field
			// "mSelectionDivider". If no field has that name, the loop finds nothing and the
			// default divider stays.
			this.setDividerColor(this.numberpikcer_altura);//establecemos el color de las lineas
			this.numberpikcer_altura.setWrapSelectorWheel(true);//para que la rueda sea circular
			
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
					alturaSelect = numberpikcer_altura.getValue();
					
					// This activity is not finished, so going back from the weight screen returns
					// here.
					Intent intent = new Intent (Vista_SeleccionarAltura.this,Vista_SeleccionarPeso.class);
					intent.putExtra("TipoPulseraSelect", tipoPulseraSelect);
					intent.putExtra("RecuperarDatos", recuperarDatos);
					intent.putExtra("FechaNac_daySelect", daySelect);
					intent.putExtra("FechaNac_monthSelect", monthSelect);
					intent.putExtra("FechaNac_yearSelect", yearSelect);
					intent.putExtra("AlturaSelect", alturaSelect);
					
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);//le mandamos la animacion de salidad de la activity
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
	
	private void setDividerColor(NumberPicker picker) {//establecemos el color de las lineas
	    // Only fields declared on NumberPicker itself are searched, not those of its subclasses.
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
	            // Stops after the first match, so the drawable is set at most once.
	            break;
	        }
	    }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean continuar;
		
		switch(item.getItemId()){
			// The Up arrow in the action bar acts as a back step: it closes this screen with the
			// reverse animation and returns true to mark the item as handled.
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
