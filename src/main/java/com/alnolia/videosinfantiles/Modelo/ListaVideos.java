package com.alnolia.videosinfantiles.Modelo;

import java.util.ArrayList;

/**
 * A named list of videos. Gson serializes this class by field name, as it does Video.
 */
public class ListaVideos {
    /**
     * Renaming these fields changes Gson's keys, so saved lists stop loading.
     */
    private String nombre;
    private ArrayList<Video> listVideos;

    /**
     * Keeps the caller's list, not a copy.
     */
    public ListaVideos(String nombre, ArrayList<Video> listVideos) {
        this.nombre = nombre;
        this.listVideos = listVideos;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * The list itself, not a copy: Listas changes it in place and the adapters show it.
     */
    public ArrayList<Video> getListVideos() {
        return listVideos;
    }
}
