/*
 * Stores lists of news items and contact data as JSON strings in separate SharedPreferences files,
 * with one file and one key per category, and clears them again. Each save method serializes its
 * list with Gson and writes it with commit. This replaces any earlier value under that key rather
 * than adding to it. Each remove method empties its whole file, and removeAllPreferencesNews runs
 * all eight remove methods in one call. Every method gets its Context from ClassApplication, so
 * that context must be available before any call.
 */
package com.Zaltalin.TgApp.V2.Login.Model;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.Contacta_WebService;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class PreferencesNewsCustom {

    /**
     * The seven news category files are cleared first and the contact file last. Each clear is
     * written with commit, which blocks until it is stored, so once this returns all eight files
     * are already empty on disk.
     */
    public static void removeAllPreferencesNews () {
        removePreferencesNewsServices();
        removePreferencesNewsAvantage();
        removePreferencesNewsClub();
        removePreferencesNewsInstallations();
        removePreferencesNewsTeam();
        removePreferencesNewsPromotions();
        removePreferencesNewsLastNews();

        removePreferencesContact();
    }

    //region SERVICES
    public static void saveListItemsNews_Services(ArrayList<Object> itemsServices){
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsServices = items.toJson(itemsServices);
        // Mode 0 is Context.MODE_PRIVATE, the same mode the contact methods pass by name. Code
        // that reads the list back must use this exact file name and key.
        SharedPreferences prefsServices = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Servicios", 0);
        SharedPreferences.Editor editorServices = prefsServices.edit();
        editorServices.putString("listaItemsNoticias_Servicios", convertItemsServices);
        // commit writes synchronously on the calling thread, so a read right after this call sees
        // the new JSON.
        editorServices.commit();
    }

    public static void removePreferencesNewsServices(){
        SharedPreferences prefsServices = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Servicios", 0);
        // clear removes every key in this file, not only the list key, and commit stores the empty
        // file before returning.
        prefsServices.edit().clear().commit();
    }
    //endregion

    //region ADVANTAGE
    public static void saveListItemsNews_Advantage(ArrayList<Object> itemsAvantage){
        // Follows the same steps as the services save, but uses the Ventajas file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsAvantage = items.toJson(itemsAvantage);
        SharedPreferences prefsAvantage = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Ventajas", 0);
        SharedPreferences.Editor editorAvantage = prefsAvantage.edit();
        editorAvantage.putString("listaItemsNoticias_Ventajas", convertItemsAvantage);
        editorAvantage.commit();
    }

    public static void removePreferencesNewsAvantage(){
        SharedPreferences prefsAvantage = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Ventajas", 0);
        // Empties the Ventajas file. removeAllPreferencesNews calls this second.
        prefsAvantage.edit().clear().commit();
    }
    //endregion

    //region CLUB
    public static void saveListItemsNews_Club(ArrayList<Object> itemsClub){
        // Follows the same steps as the services save, with the Club file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsClub = items.toJson(itemsClub);
        SharedPreferences prefsClub = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Club", 0);
        SharedPreferences.Editor editorClub = prefsClub.edit();
        editorClub.putString("listaItemsNoticias_Club", convertItemsClub);
        editorClub.commit();
    }

    public static void removePreferencesNewsClub(){
        SharedPreferences prefsClub = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Club", 0);
        prefsClub.edit().clear().commit();
    }
    //endregion

    //region INSTALLATIONS
    public static void saveListItemsNews_Installations(ArrayList<Object> itemsInstallations){
        // Follows the same steps as the services save, with the Instalaciones file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsInstallations = items.toJson(itemsInstallations);
        SharedPreferences prefsInstallations = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Instalaciones", 0);
        SharedPreferences.Editor editorInstallations = prefsInstallations.edit();
        editorInstallations.putString("listaItemsNoticias_Instalaciones", convertItemsInstallations);
        editorInstallations.commit();
    }

    public static void removePreferencesNewsInstallations(){
        SharedPreferences prefsInstallations = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Instalaciones", 0);
        prefsInstallations.edit().clear().commit();
    }
    //endregion

    //region TEAM
    public static void saveListItemsNews_Team(ArrayList<Object> itemsTeam){
        // Follows the same steps as the services save, with the Equipo file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsTeam = items.toJson(itemsTeam);
        SharedPreferences prefsTeam = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Equipo", 0);
        SharedPreferences.Editor editorTeam = prefsTeam.edit();
        editorTeam.putString("listaItemsNoticias_Equipo", convertItemsTeam);
        editorTeam.commit();
    }

    public static void removePreferencesNewsTeam(){
        SharedPreferences prefsTeam = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Equipo", 0);
        prefsTeam.edit().clear().commit();
    }
    //endregion

    //region PROMOTIONS
    public static void saveListItemsNews_Promotions(ArrayList<Object> itemsPromotions){
        // Follows the same steps as the services save, with the Promociones file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsPromotions = items.toJson(itemsPromotions);
        SharedPreferences prefsPromotions = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Promociones", 0);
        SharedPreferences.Editor editorPromotions = prefsPromotions.edit();
        editorPromotions.putString("listaItemsNoticias_Promociones", convertItemsPromotions);
        editorPromotions.commit();
    }

    public static void removePreferencesNewsPromotions(){
        SharedPreferences prefsPromotions = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Promociones", 0);
        prefsPromotions.edit().clear().commit();
    }
    //endregion

    //region LAST NEWS
    public static void saveListItemsNews_LastNews(ArrayList<Object> itemsLastNews){
        // Follows the same steps as the services save, with the Novedades file and key.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsLastNews = items.toJson(itemsLastNews);
        SharedPreferences prefsLastNews = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Novedades", 0);
        SharedPreferences.Editor editorLastNews = prefsLastNews.edit();
        editorLastNews.putString("listaItemsNoticias_Novedades", convertItemsLastNews);
        editorLastNews.commit();
    }

    public static void removePreferencesNewsLastNews(){
        SharedPreferences prefsLastNews = ClassApplication.getContext().getSharedPreferences("ArrayList_ItemsNoticias_Novedades", 0);
        prefsLastNews.edit().clear().commit();
    }
    //endregion

    //region CONTACTA
    public static void saveDataContact(ArrayList<Contacta_WebService> itemsContact){
        // This is the only save method whose list has a concrete element type,
        // Contacta_WebService, instead of Object.
        Gson items = new GsonBuilder().setPrettyPrinting().create();
        String convertItemsContact = items.toJson(itemsContact);
        // MODE_PRIVATE is the same mode as the literal 0 in the news methods.
        SharedPreferences prefsContact = ClassApplication.getContext().getSharedPreferences("ArrayList_Contacta", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorContact = prefsContact.edit();
        editorContact.putString("listaItemContacta", convertItemsContact);
        editorContact.commit();
    }

    public static void removePreferencesContact(){
        SharedPreferences prefsContact = ClassApplication.getContext().getSharedPreferences("ArrayList_Contacta", Context.MODE_PRIVATE);
        // Empties the contact file. removeAllPreferencesNews calls this after all seven news files
        // are cleared.
        prefsContact.edit().clear().commit();
    }
    //endregion
}
