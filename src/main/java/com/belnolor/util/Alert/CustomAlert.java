/*
 * Wraps one AlertDialog built from the custom_alert layout and keeps references to its title,
 * message, three buttons, text field, spinner, image-upload rows and web view, so callers can
 * configure them and then call showDialog. The constructor inflates the layout and creates the
 * dialog once, hiding the text field, spinner and web view; the other visibility methods reveal or
 * hide single parts. The title and message setters also write into their views, while the setters
 * that take a view only replace the stored reference and leave the dialog's layout untouched.
 */
package com.belnolor.util.Alert;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnolor.R;

public class CustomAlert {

    private AlertDialog.Builder nuevoAlert;
    private Dialog dialog;
    private Activity activity;
    private TextView tituloAlerta;
    private TextView textoAlerta;
    private String titulo;
    private String mensaje;

    private Button botonNeutral;
    private Button botonNegativo;
    private Button botonPositivo;
    private int layout;
    private EditText textoEditable;

    private LinearLayout subirConCamara;
    private LinearLayout subirConGaleria;


    private Spinner textoSeleccionable;
    private LinearLayout subirImagen;

    private WebView webview;



    /**
     * The dialog is created before the child views are looked up; it holds the same inflated view
     * object, so every later change to those views shows in the dialog.
     */
    public CustomAlert (Activity activity){

        this.activity = activity;
        nuevoAlert = new AlertDialog.Builder(activity);
        LayoutInflater cajaNueva = activity.getLayoutInflater();
        View viewAlert = cajaNueva.inflate(R.layout.custom_alert,null);
        nuevoAlert.setView(viewAlert);

        dialog = nuevoAlert.create();

        tituloAlerta = (TextView)viewAlert.findViewById(R.id.tituloAlerta);
        textoAlerta = (TextView)viewAlert.findViewById(R.id.textoAlerta);
        botonNegativo = (Button)viewAlert.findViewById(R.id.botonNegativo);
        botonPositivo = (Button)viewAlert.findViewById(R.id.botonPositivo);
        botonNeutral = (Button)viewAlert.findViewById(R.id.botonNeutral);
        textoEditable = (EditText)viewAlert.findViewById(R.id.textoEditable);
        subirConCamara = (LinearLayout)viewAlert.findViewById(R.id.subirConCamara);
        subirConGaleria = (LinearLayout)viewAlert.findViewById(R.id.subirConGaleria);

        textoSeleccionable = (Spinner)viewAlert.findViewById(R.id.textoSeleccionable);
        subirImagen = (LinearLayout)viewAlert.findViewById(R.id.subirImagen);
        webview = (WebView) viewAlert.findViewById(R.id.webview);

        // Only these three start hidden here; every other view keeps whatever visibility the
        // layout gives it.
        textoEditable.setVisibility(View.GONE);
        textoSeleccionable.setVisibility(View.GONE);

        webview.setVisibility(View.GONE);

    }


    /**
     * Only makes the web view visible; nothing is loaded until loadWebview is called.
     */
    public void setWebview(){
        webview.setVisibility(View.VISIBLE);

    }
    /**
     * JavaScript is enabled before loadUrl so scripts run from the first load; this does not make
     * the view visible, which still needs setWebview().
     */
    public void loadWebview(String url){

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);


    }
    public void setSeleccionable(){

        textoSeleccionable.setVisibility(View.VISIBLE);

    }

    public void setSubirImagen(){

        subirImagen.setVisibility(View.VISIBLE);

    }

    public LinearLayout getSubirConCamara() {
        return subirConCamara;
    }

    public LinearLayout getSubirConGaleria() {
        return subirConGaleria;
    }

    public void setEditable(){

        textoEditable.setVisibility(View.VISIBLE);

    }
    public void setNeutrable(){

        botonNeutral.setVisibility(View.VISIBLE);

    }

    public void noTexto(){

        textoAlerta.setVisibility(View.GONE);

    }

    public Dialog getDialog(){
        return dialog;
    }

    /**
     * Replaces which dialog showDialog shows; the views found in the constructor stay inside the
     * original dialog, so the other methods no longer affect what is shown.
     */
    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }

    /**
     * Stored only; nothing in this class inflates or reads this layout id.
     */
    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getTitulo() {
        return titulo;
    }

    /**
     * Keeps the text and writes it to the title view at once, so it can be called before or after
     * showDialog.
     */
    public void setTitulo(String titulo) {
        this.titulo = titulo;
        tituloAlerta.setText(titulo);
    }


    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
        textoAlerta.setText(mensaje);
    }



    public Button getBotonNegativo() {
        return botonNegativo;
    }

    /**
     * Only changes what getBotonNegativo returns; the dialog keeps showing the button found in the
     * constructor.
     */
    public void setBotonNegativo(Button botonNegativo) {
        this.botonNegativo = botonNegativo;
    }

    public void noBotonPositivo(){
        botonPositivo.setVisibility(View.GONE);
    }

    public Button getBotonPositivo() {
        return botonPositivo;
    }

    public void setBotonPositivo(Button botonPositivo) {
        this.botonPositivo = botonPositivo;
    }


    public Button getBotonNeutral() {
        return botonNeutral;
    }

    public void setBotonNeutral(Button botonNeutral) {
        this.botonNeutral = botonNeutral;
    }

    public void showDialog (){
        dialog.show();
    }

    public EditText getTextoEditable() {
        return textoEditable;
    }

    public void setTextoEditable(EditText textoEditable) {
        this.textoEditable = textoEditable;
    }

    public Spinner getSpinnerSeleccionable() {
        return textoSeleccionable;
    }

    public void setSpinnerSeleccionable(Spinner textoSeleccionable) {
        this.textoSeleccionable = textoSeleccionable;
    }

    public WebView getWebview() {
        return webview;
    }

    public void setWebview(WebView webview) {
        this.webview = webview;
    }
}
