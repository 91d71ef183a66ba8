/*
 * Shows the calories-taken detail for one item. onCreate reads an item list from the intent, looks
 * up and styles the views, sets up the action bar, then writes the first item's value and day
 * title. Unlike the sibling detail screens, it draws no chart and reads no JSON. Each step catches
 * its own exceptions, so a failure prints a stack trace and leaves the affected views empty.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

public class Vista_Detalle_Kcal_Ingeridas extends FragmentActivity{
	
	private Context context;
	private ArrayList listItemSelect;
	
	private TextView txt_cabecera_detalle_kcal_ingeridas;
	private TextView txt_cabecera_valor_detalle_kcal_ingeridas;
	private TextView txt_valor;
	private TextView txt_leyenda;
	private String valor;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_vista_detalle_kcal_ingeridas);
		try{
			
			context = getApplicationContext();
			listItemSelect = getIntent().getIntegerArrayListExtra("ListaDetalleKcalIngeridas");
			
			// The views must be found before cargarDatos fills them; cabecera needs only context,
			// set above.
			initWidgetPrincipal();
			cabecera();
			cargarDatos(listItemSelect);
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
        
    }
	
	private void cabecera(){
		try{
			int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
	        TextView titleActionBar = (TextView)findViewById(titleId);
	        FuncionesTgBand.setFont(context, titleActionBar);
			String title=getResources().getString(R.string.txt_cabecera_kcal_ingeridas).toUpperCase();
			getActionBar().setTitle(title);
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg)); //forzar color a 1ยบ cabecera (color transparente)
			getActionBar().setDisplayHomeAsUpEnabled(true); //boton home con flecha ir atras 
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initWidgetPrincipal(){
		try{
			txt_cabecera_detalle_kcal_ingeridas=(TextView)findViewById(R.id.txt_cabecera_detalle_kcal_ingeridas);
			FuncionesTgBand.setFont(context, txt_cabecera_detalle_kcal_ingeridas);
			
			txt_cabecera_valor_detalle_kcal_ingeridas=(TextView)findViewById(R.id.txt_cabecera_valor_detalle_kcal_ingeridas);
			FuncionesTgBand.setFont(context, txt_cabecera_valor_detalle_kcal_ingeridas);
			
			txt_valor=(TextView)findViewById(R.id.txt_valor);
			FuncionesTgBand.setFont(context, txt_valor);
			
			txt_leyenda=(TextView)findViewById(R.id.txt_leyenda);
			FuncionesTgBand.setFont(context, txt_leyenda);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void cargarDatos(ArrayList listDatos){
		try{
			// Only the first element is used; an empty or absent list throws here, and the catch
			// leaves all three views unset.
			Model_Listado_Vistas_Pulsera_Generico item = (Model_Listado_Vistas_Pulsera_Generico) listDatos.get(0);
		
			// Removes every occurrence of the localized kcal unit string from the value. A value
			// written as the number followed by that unit therefore shows just the number, keeping
			// any spacing that is not part of the unit text.
			valor=item.getValor().replace(getResources().getString(R.string.txt_unidad_kcal), "");
			txt_valor.setText(valor);
			
			txt_cabecera_detalle_kcal_ingeridas.setText(item.getTituloDia());
			
			txt_cabecera_valor_detalle_kcal_ingeridas.setText("19 de Octubre, 2015");
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the screen with the right_in/right_out animation; other items fall
		// through to the default handling.
		if(item.getItemId()==android.R.id.home){
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		try{
			// Back does not call overridePendingTransition, so the default transition plays
			// instead of the up arrow's animation.
			finish(); // cerrar activity cabecera detalle
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed(); // superior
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
