/*
 * Keeps the app's video playlists in a static in-memory list and mirrors that list to private
 * SharedPreferences as one Gson JSON string. recuperarLista must run first. It loads the stored
 * list into listaVideos, or on first use creates the list and seeds a default playlist from five
 * bundled raw videos. Each add or remove method edits listaVideos by index and then rewrites the
 * whole list to storage. Helpers build raw-resource URIs and check or request permission to read
 * storage.
 */
package com.alnolia.videosinfantiles.Herramientas;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnolia.videosinfantiles.Modelo.ListaVideos;
import com.alnolia.videosinfantiles.Modelo.Video;
import com.alnolia.videosinfantiles.R;

import java.util.ArrayList;

public class Listas {
    public static String NOMBRE_LISTA = "ListaDeVideos";
    public static String NOMBRE_LISTA_PREFERENCE = "ListaDeVideosPreferencia";
    /**
     * Shared by every mutator and null until recuperarLista assigns it, so recuperarLista must run
     * before any add or remove call.
     */
    public static ArrayList<ListaVideos> listaVideos;
    /**
     * Returned to the Activity in onRequestPermissionsResult so it can match this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Names each video by its resource entry name, such as "patito_juan", and appends the playlist
     * through agregarLista, which needs listaVideos to be non-null.
     */
    public static void InicializarLista(Context context){
        ArrayList<Video> videos = new ArrayList<>();
        videos.add(new Video(context.getResources().getResourceEntryName(R.raw.los_pollitos_dicen),obtenerRawUri(context, R.raw.los_pollitos_dicen)));
        videos.add(new Video(context.getResources().getResourceEntryName(R.raw.patito_juan),obtenerRawUri(context, R.raw.patito_juan)));
        videos.add(new Video(context.getResources().getResourceEntryName(R.raw.pin_pon),obtenerRawUri(context, R.raw.pin_pon)));
        videos.add(new Video(context.getResources().getResourceEntryName(R.raw.pollito_pio),obtenerRawUri(context, R.raw.pollito_pio)));
        videos.add(new Video(context.getResources().getResourceEntryName(R.raw.si_tienes_muchas_ganas_de_aplaudir),obtenerRawUri(context, R.raw.si_tienes_muchas_ganas_de_aplaudir)));
        agregarLista(context,new ListaVideos("Mis videos",videos));
    }

    /**
     * Persists the entire list, not just the new entry; apply() updates memory at once and writes
     * to disk in the background.
     */
    public static void agregarLista(Context context, ListaVideos lista)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        listaVideos.add(lista);
        String json = gson.toJson(listaVideos);
        editor.putString(Listas.NOMBRE_LISTA, json);
        editor.apply();
    }

    public static ArrayList<ListaVideos> recuperarLista(Context context){
        SharedPreferences prefs = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE);
        final Gson gson = new Gson();
        // With nothing stored, getString returns null and fromJson yields null, which sends
        // control into the first-run branch below.
        listaVideos = gson.fromJson(prefs.getString(Listas.NOMBRE_LISTA, null),
                new TypeToken<ArrayList<ListaVideos>>(){}.getType());
        if (listaVideos == null) //Verificar si la lista no existe, crearla
        {
            listaVideos = new ArrayList<>();
            // The empty list must exist before this call, because seeding appends to it.
            Listas.InicializarLista(context);
        }
        return listaVideos;
    }

    public static void agregarVideo(Context context, int indexLista, Video video){
        SharedPreferences.Editor editor = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // An out-of-range index throws IndexOutOfBoundsException before anything is saved.
        listaVideos.get(indexLista).getListVideos().add(video);
        String json = gson.toJson(listaVideos);
        editor.putString(Listas.NOMBRE_LISTA, json);
        editor.apply();
    }

    public static void eliminarLista(Context context, int indexLista){
        SharedPreferences.Editor editor = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        // ArrayList removal shifts later playlists down by one, so indexes held for them elsewhere
        // go stale.
        listaVideos.remove(indexLista);
        String json = gson.toJson(listaVideos);
        editor.putString(Listas.NOMBRE_LISTA, json);
        editor.apply();
    }

    public static void eliminarVideo(Context context, int indexLista, int indexVideo){
        SharedPreferences.Editor editor = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        listaVideos.get(indexLista).getListVideos().remove(indexVideo);
        String json = gson.toJson(listaVideos);
        editor.putString(Listas.NOMBRE_LISTA, json);
        editor.apply();
    }

    /**
     * Deserializes a fresh copy from storage instead of reading listaVideos, so changes to the
     * returned object are never saved.
     */
    public static ListaVideos recuperarVideos(Context context, int indexLista){
        SharedPreferences prefs = context.getSharedPreferences(Listas.NOMBRE_LISTA_PREFERENCE, Context.MODE_PRIVATE);
        final Gson gson = new Gson();
        ArrayList<ListaVideos> listaVideos = gson.fromJson(prefs.getString(Listas.NOMBRE_LISTA, null),
                new TypeToken<ArrayList<ListaVideos>>(){}.getType());
        return listaVideos.get(indexLista);
    }

    public static String obtenerRawUri(Context context, int id)
    {
        return ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getPackageName() + "/" + id ;
    }

    public static boolean verificarPermisos(Context context)
    {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * The prompt is asynchronous; the result arrives later through the Activity's callback with
     * code 200.
     */
    public static void solicitarPermiso(Activity context){
        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }
}
