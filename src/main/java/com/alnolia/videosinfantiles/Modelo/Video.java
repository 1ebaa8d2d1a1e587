/*
 * Holds one playable video as a display name and a URI string; Gson stores both private fields
 * when Listas persists its playlists.
 */
package com.alnolia.videosinfantiles.Modelo;

public class Video {
    private String Nombre;
    private String uri;

    public Video(String nombre, String uri) {
        Nombre = nombre;
        this.uri = uri;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
