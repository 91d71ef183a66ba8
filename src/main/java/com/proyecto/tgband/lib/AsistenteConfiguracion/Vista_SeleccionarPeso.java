/*
 * Wizard step that asks for the user's weight on a number picker limited to 20 to 200 and passes
 * it on to the gender step. The starting value comes from the "Peso" string in the
 * DatosUsuarioAsistenteConfTgBand preferences. The value 70 is used when that string is missing,
 * "0" or unreadable. The action bar title is the stored TgBand name in upper case. The bracelet
 * type, recovery flag, birth date and height arrive as intent extras and are only held in fields.
 * They are sent on unchanged with the picked weight when the button is pressed, while the home
 * button closes the step instead.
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

import com.proyecto.tgband.lib.Funciones.CustomNumberPicker_Altura;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.lang.reflect.Field;

public class Vista_SeleccionarPeso extends FragmentActivity {

	private Typeface tradeGothicFont;
	private Context context;
	private CustomNumberPicker_Altura numberpikcer_peso;
	private TextView txt_titulo_principal, txt_titulo_secundario;
	private Button btn_siguiente_paso;
	private int tipoPulseraSelect=0;
	private boolean recuperarDatos=false;
	
	/**
	 * Values from the launching intent, kept only so the next intent can repeat them; pesoSelect's
	 * 70 is replaced by the picker value before it is sent.
	 */
	private int daySelect, monthSelect, yearSelect, alturaSelect=0, pesoSelect=70;
	/**
	 * Kept as text because the preference is stored as a string; it is parsed in
	 * initWidgetPrincipal.
	 */
	private String pesoPrefs="70";
	private String nombreTgBand="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.fragment_activity_vista_seleccionar_zancada );
		try{
			context=getApplicationContext();
			tradeGothicFont = Typeface.createFromAsset(context.getAssets(), "fonts/futura_std_bold.ttf");
			
			// The name must be read before cabecera runs, since the title is built from it; on any
			// failure the title falls back to an empty string.
			try{
				SharedPreferences prefs9 = getSharedPreferences("InfoAccesoTgBand", Context.MODE_PRIVATE);
				nombreTgBand=prefs9.getString("NombreTgband", "");
			}catch(Exception e2){
				e2.printStackTrace();
				nombreTgBand="";
			}		
			

			try{
				SharedPreferences prefs = getSharedPreferences("DatosUsuarioAsistenteConfTgBand", Context.MODE_PRIVATE);
				pesoPrefs=prefs.getString("Peso", "70");
	
				// A stored "0" is treated like no weight, since 0 is below the picker's minimum of
				// 20, so the picker opens at 70.
				if(pesoPrefs.equals("0")){
					pesoPrefs="70";
				}
			}catch(Exception e){
				e.printStackTrace();
				pesoPrefs="70";
			}
			
			// Order matters: cabecera uses nombreTgBand and initWidgetPrincipal uses pesoPrefs,
			// both read above. The extras below are read afterwards, which works because the click
			// listener only reads those fields when the button is pressed.
			cabecera();
			initWidgetPrincipal();
			
			tipoPulseraSelect=getIntent().getIntExtra("TipoPulseraSelect", 0);
			recuperarDatos=getIntent().getBooleanExtra("RecuperarDatos", false);
			
			// Missing extras default to 0.
			daySelect=getIntent().getIntExtra("FechaNac_daySelect", 0);
			monthSelect=getIntent().getIntExtra("FechaNac_monthSelect", 0);
			yearSelect=getIntent().getIntExtra("FechaNac_yearSelect", 0);
			alturaSelect=getIntent().getIntExtra("AlturaSelect", 0);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void cabecera(){
		try{
			// Finds the platform's own action bar title view by resource name so the app font can
			// be applied to it; any failure in this header setup is logged and the screen still
			// opens.
			int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
			TextView titleActionBar = (TextView) findViewById(titleId);
			FuncionesTgBand.setFont(context, titleActionBar);
			
			String title=nombreTgBand.toUpperCase();
			
			getActionBar().setTitle(title);
			
			// A transparent drawable hides the icon but keeps the home area, which
			// setDisplayHomeAsUpEnabled turns into the back arrow handled in
			// onOptionsItemSelected.
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));	
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
			
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void initWidgetPrincipal(){
		try{
			txt_titulo_principal=(TextView)findViewById(R.id.txt_titulo_principal);
			FuncionesTgBand.setFont(context, txt_titulo_principal);
			txt_titulo_secundario=(TextView)findViewById(R.id.txt_titulo_secundario);
			FuncionesTgBand.setFont(context, txt_titulo_secundario);
			btn_siguiente_paso=(Button)findViewById(R.id.btn_siguiente_paso);
			FuncionesTgBand.setFont(context, btn_siguiente_paso);
			numberpikcer_peso=(CustomNumberPicker_Altura)findViewById(R.id.numberpikcer_peso);
			// Range is 20 to 200 with wrapping enabled below, so scrolling past 200 goes back to
			// 20.
			numberpikcer_peso.setMinValue(20);
			numberpikcer_peso.setMaxValue(200);
			setDividerColor(numberpikcer_peso);
			numberpikcer_peso.setWrapSelectorWheel(true);
		
			// A non-numeric stored weight throws here; the exception is logged and the picker
			// keeps the value it already had.
			try{
				numberpikcer_peso.setValue(Integer.parseInt(pesoPrefs));
			}catch(Exception ex){ ex.printStackTrace(); }
			
			// Attached only after btn_siguiente_paso is found above; if any earlier step throws,
			// no listener is set.
			listener();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void listener(){
		btn_siguiente_paso.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
					
					// Read at click time, so any scrolling done since creation is included.
					pesoSelect=numberpikcer_peso.getValue();
					
					Intent launchActivity;
					launchActivity = new Intent(Vista_SeleccionarPeso.this, Vista_SeleccionarGenero.class);
					launchActivity.putExtra("TipoPulseraSelect", tipoPulseraSelect);
					launchActivity.putExtra("RecuperarDatos", recuperarDatos);
					launchActivity.putExtra("FechaNac_daySelect", daySelect);
					launchActivity.putExtra("FechaNac_monthSelect", monthSelect);
					launchActivity.putExtra("FechaNac_yearSelect", yearSelect);
					launchActivity.putExtra("AlturaSelect", alturaSelect);
					launchActivity.putExtra("PesoSelect", pesoSelect);
					startActivity(launchActivity);
					// Going forward uses the left animations; going back in onOptionsItemSelected
					// uses the right ones.
					overridePendingTransition(R.anim.left_in, R.anim.left_out);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Replaces the picker's selection divider drawable by reflection on NumberPicker's private
	 * field named mSelectionDivider. The loop stops at the first match, and if no field has that
	 * name nothing changes. Errors while setting it are logged and the default divider stays.
	 */
	private void setDividerColor(NumberPicker picker) {
	    Field[] pickerFields = NumberPicker.class.getDeclaredFields();
	    for (Field pf : pickerFields) {
	        if (pf.getName().equals("mSelectionDivider")) {
	            pf.setAccessible(true);
	            try {
	            	pf.set(picker, getResources().getDrawable(R.drawable.customdivider_datepicker)); 
	            }
		        catch (IllegalArgumentException e) {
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
	
	//PULSAR BOTON BACK ACTBAR
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:   
	    	// No result is set before closing, so the weight picked here is not passed anywhere.
	    	finish();
	        overridePendingTransition(R.anim.right_in, R.anim.right_out);
	        return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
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
