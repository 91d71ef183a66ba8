package com.proyecto.tgband.lib.TabPulsera;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Dispositivos;
import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarFechaNacimiento;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

/**
 * Listado de las pulseras disponibles
 */

public class Vista_Dispositivos extends FragmentActivity {

	private Context context; //CONTEXTO DE LA APLICACION
    private ListView list_dispositivos;
    private Adapter_Listado_Dispositivos adapter;
    private ArrayList items; 
    private boolean vinculo       = false;
    private int tipoPulseraSelect = 0;
    private boolean recuperarDatos = false;
    private String nombreTgBand = ""; // NOMBRE DE LOS DISPOSITIVOS DEL LISTADO
    
    private Dialog dialog; // DIALOG DE CONFIRMACION
    private ProgressDialog pd; // PROGRESS DIALOG DE INFORMACION
    
	/** METODO PRINCIPAL DE LA VISTA **/
	public void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.fragment_activity_vista_dispositivos);
	        
	        try{
	        	
	        	//INICIAMOS EL CONTEXTO DE LA APLICACION
	        	this.context = getApplicationContext();
	        	
	        	// RECOGEMOS EL PARAMETRO DEL INTENT CON INFORMACION SI ES UNA PULSERA VINCULADA O NUEVA DISPONIBLE
	        	this.vinculo = getIntent().getExtras().getBoolean("vinculada");
	        	
	        	// INSTANCIAMOS LOS ITEM DEL LISTADO DE DISPOSITIVOS
	            this.items = new ArrayList();
		        
	        	// RECUPERAMOS EL NOMBRE ASIGNADO A LA PULSERA TGBAND
	            try {
	        		SharedPreferences preferences = getSharedPreferences("InfoAccesoTgBand", Context.MODE_PRIVATE);
	        		// If nothing has been stored, the default is an empty name, so the list labels
	        		// are just the suffixes added in cargarDatos.
	        		this.nombreTgBand = preferences.getString("NombreTgband", "");
	        	} catch (Exception sprf) {
	        		sprf.printStackTrace();
	        		this.nombreTgBand = ""; // ERROR AL RECUPERAR EL NOMBRE: DEJAMOS EL CAMPO VACIO
	        	}
	        	
	        	// CARGAMOS LOS ELEMENTOS DE LA VISTA EN LAS VARIABLES DE CONTROL
	        	initWidgetPrincipal();
	            		    		         
	        	// MANEJO DEL TITULO E ICONOS DE CABECERA
	        	cabecera();
	        	
	        	//CARGA DE LOS DATOS 
	        	cargarDatos();
	        	
	        }catch (Exception e){
	        	e.printStackTrace();
	        }
	 }
		
	//MANEJO DE LA CABECERA DE LA APLICACION
    private void cabecera() {
    	
        try{

        	// getIdentifier returns 0 when the platform has no view with this name, so the view
        	// may be null. Any exception skips the rest of the header setup.
        	int actionBarTitle = this.getResources().getIdentifier("action_bar_title", "id", "android");
            TextView actionBarTitleView = (TextView)findViewById(actionBarTitle);
    		FuncionesTgBand.setFont(context, actionBarTitleView);

			String title = this.getResources().getString(R.string.txt_cabecera_vista_dispositivos).toUpperCase();
			
			// TITULO
	        this.getActionBar().setTitle(title);
	        // ICONO
	        this.getActionBar().setIcon(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
	        // BOTON HOME
	        this.getActionBar().setHomeButtonEnabled(true);
	        this.getActionBar().setDisplayShowHomeEnabled(true);
	        // FONDO CABECERA DE LA APP. (DEFINIR EN RES/VALUES/COLOR.xml)
	        this.getActionBar().setBackgroundDrawable(this.getResources().getDrawable(R.color.f_Cabecera_tg));
	        // ACTIVAR LA FLECHA ATRAS DE CABECERA
	        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        }catch(Exception e){
        	e.printStackTrace();
        }                  
        
    }
    
	private void initWidgetPrincipal() {
		// This must run before cargarDatos, which calls setAdapter on this field.
		this.list_dispositivos = (ListView) this.findViewById(R.id.list_dispositivos);
	}
	
	/** CARGA DE LOS DISPOSITIVOS DEL LISTADO **/
	private void cargarDatos(){
		
		try{
			
			/* DATOS DE PRUEBA */
			
			items.add(new Model_ListDispositivos(0, this.getResources().getDrawable(R.drawable.img_tg_band_roja), nombreTgBand + " 1" ));
	        
	        items.add(new Model_ListDispositivos(1, this.getResources().getDrawable(R.drawable.img_tg_band_roja), nombreTgBand + " 2"));
			
			/* FIN DATOS DE PRUEBA */
			
			this.adapter = new Adapter_Listado_Dispositivos(this, this.items);
			this.list_dispositivos.setAdapter(this.adapter);
			
			// INICIAMOS EL LISTENER
			listener();
					
		} catch (Exception e){
		   	 e.printStackTrace();
	    }
	}
	
	/**
	 * DEFINICION DE EVENTOS
	 */
	private void listener() {
		    	
		 list_dispositivos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		     	public void onItemClick(AdapterView<?> parent, final View view,  int position, long id) {

		     		try{

		     			// The cast assumes every row in the adapter is a Model_ListDispositivos,
		     			// as loaded in cargarDatos.
		     			Model_ListDispositivos item = (Model_ListDispositivos) list_dispositivos.getAdapter().getItem(position);
		     			
		     			// TENDREMOS EL NUMERO DEL ITEM SELECCIONADO
		     			tipoPulseraSelect = item.getId();
		     			
		     			// COMO CARGAR EL MODAL EN FUNCION DEL VINCULO
		     			if (vinculo) 
		     				modalDialogVinculoRealizado(Vista_Dispositivos.this);
		     			else 
		     				modalDialogRecuperarDatos(Vista_Dispositivos.this);

		     		} catch (Exception e) {
		     			e.printStackTrace();
		     		}

		     	}
		 });
	}
	
    ////////////////////////////// MANEJO DE LOS DIALOG //////////////////////////////
    
	/**
     * Funcion para lanzar el modal de recuperar los datos de la pulsera
     */
    public final void modalDialogRecuperarDatos(final Activity ctx) {

    	try{
    		
    		// INICIALIZAMOS LOS COMPONENTES DEL DIALOG
        	final Dialog dialog = new Dialog(ctx);
            // The window feature must be requested before setContentView below, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        	final View view = inflater.inflate(R.layout.custom_dialog_recuperar_datos_pulsera, null);
            // Touching outside does not close the dialog, but the back key still cancels it. The
            // user then stays on this list.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);  
            // A transparent window background lets the custom layout draw its own shape without
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            
            // FONTS
            TextView txt_titulo_modal = (TextView) view.findViewById(R.id.txt_titulo_modal);
            FuncionesTgBand.setFont(ctx, txt_titulo_modal);

            TextView txt_subtitulo_modal = (TextView) view.findViewById(R.id.txt_subtitulo_modal);
            FuncionesTgBand.setFont(ctx, txt_subtitulo_modal);
            
            final Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
            FuncionesTgBand.setFont(ctx, dialog_cancel);
            
            final Button dialog_ok = (Button) view.findViewById(R.id.dialog_ok);
            FuncionesTgBand.setFont(ctx, dialog_ok);
        
            // EVENTO CLICK BOTON ACEPTAR
            dialog_ok.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	try{
	            			recuperarDatos = true; // RECUPERAMOS LOS DATOS DE LA PULSERA
	            			asistenteConfiguracion();
	                        // finish() inside asistenteConfiguracion only schedules destruction,
	                        // so the dialog can still be dismissed afterwards.
	                        dialog.dismiss();
	            	} catch (Exception e){
	            		e.printStackTrace();
	            	}
	            }
        	});
            
            // EVENTO CLICK BOTON CANCEL
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	            	try{
	            			// MARCAMOS EL FLAG DE RECUPERAR LOS DATOS A FALSE
	            			recuperarDatos = false;
	            			asistenteConfiguracion();
	            			dialog_cancel.setEnabled(false);
	            			dialog.dismiss();
	            	} catch (Exception e){
	            		e.printStackTrace();
	            	}
	            }
        	});
               
            // LANZAMOS LA VENTANA EMERGENTE
            dialog.show();
 	        
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    	 
    }
    
    /** 
     * Funcion para lanzar el modal de mensaje informativo
     */
    public final void modalDialogVinculoRealizado(final Activity ctx) {

    	try {
    		
    		// Kept in a field so the delayed runnable can reach the dialog and close it.
    		this.pd = new ProgressDialog(ctx);
    		this.pd.setMessage((CharSequence) ctx.getString(R.string.txt_subtitulo_modal_pulsera_vinculada));
    		this.pd.closeOptionsMenu();
    		// Back can close the dialog before the two seconds pass; the later dismiss() then
    		// finds it already closed and does nothing.
    		this.pd.setCancelable(true);
    		this.pd.setCanceledOnTouchOutside(false);
    		
    		// MOSTRAMOS EL DIALOG
    		this.pd.show();
    		
    		// This is set after show() because ProgressDialog builds its own layout the first time
    		// it is shown, which would replace a layout set earlier.
    		this.pd.setContentView(R.layout.custom_dialog_vinculo_realizado);
    		
    		// EL MODAL SE CERRARA AL CABO DE LOS 2 SEGUNDOS
    		new Thread(new Runnable() {
	            public void run() {
            
	            	// PAUSAMOS LA EJECUCION DEL CODIGO SEGUN EL TIEMPO INDICADO
	            	try {
	            		// The pause runs on a separate thread so the UI thread is not blocked
	            		// while the message is on screen; 2000 ms gives the two-second display.
	            		Thread.sleep(2000);
	            	} catch (InterruptedException e) {
	            		e.printStackTrace();
	            	}
            
	            	// The dialog belongs to the UI thread, so the dismiss is posted back there
	            	// instead of being called from this worker thread.
	            	ctx.runOnUiThread(new Runnable() {
	            		public void run() {
	            			if (pd != null && pd.isShowing()) {
	            				pd.dismiss();
	            			}
	            		}
	            	});
            
	            }
    		}).start();
    		
    	} catch (Exception e){
    		e.printStackTrace();
    	}
   	 
   }
	
	/** LLAMADA AL ASISTENTE DE CONFIGURACION DE USUARIO PARA INICIAR LA APP **/
	private void asistenteConfiguracion(){
		
		try{
		
			// INTENT AL ASISTENTE DE CONFIGURACION DE USUARIO
			Intent intent = new Intent(this, Vista_SeleccionarFechaNacimiento.class);
		   	intent.putExtra("TipoPulseraSelect", this.tipoPulseraSelect);
		   	intent.putExtra("RecuperarDatos", this.recuperarDatos);
		   	startActivity(intent);
		   	
	   	    // This sets the animation for the switch just started. finish() then closes this
	   	    // screen, so back from the wizard does not return here.
	   	    overridePendingTransition(R.anim.left_in, R.anim.left_out);
		    finish();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
    /** BOTÓN ATRÁS DE LA CABECERA **/
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            
            finish();
    	    // This is called after finish() so the closing uses the right-side animations.
    	    overridePendingTransition(R.anim.right_in, R.anim.right_out);
            result = true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
    /** BOTÓN ATRÁS DE ANDROID (HARDWARE) **/
    @Override
    public void onBackPressed() {
    	
        try{
              		
    		// This closes the screen without overridePendingTransition, so the system's default
    		// animation is used.
    		finish();
              
        }catch(Exception e){
              e.printStackTrace();
        }
    }
    
    /** CUANDO SE DESTRUYE LA VISTA **/
    @Override
    public void onDestroy() {
        if (this.pd != null && this.pd.isShowing()) {
            this.pd.dismiss();
        }
        super.onDestroy();
    }

    /** EVENTO INICIADO CUANDO SE PARA LA VISTA **/
    @Override
    public void onStop() {
          super.onStop();
    } 
    
}
