/*
 * Main screen listing the saved playlists held in Listas.listaVideos. onCreate first loads the
 * lists and builds a ListaAdapter over that shared list. Then, on Android 6.0 and later, it asks
 * for the draw-over-other-apps permission when both checks fail. The floating button opens a name
 * dialog whose "Crear" action adds an empty list, and delete taps from the adapter come back
 * through setOnClickDeleteItem. Each change goes through Listas first and then the matching notify
 * call, so the adapter always sees the list already updated.
 */
package com.alnolia.videosinfantiles;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alnolia.videosinfantiles.Herramientas.Listas;
import com.alnolia.videosinfantiles.Modelo.ListaVideos;
import com.alnolia.videosinfantiles.Modelo.Video;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements OnClickRecyclerView {
    RecyclerView recyclerView;
    ListaAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        recyclerView = findViewById(R.id.recycler_Listas);

        FloatingActionButton fab_agregarLista = findViewById(R.id.fab_agregarLista);

        fab_agregarLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarCrearLista();
            }
        });


        // Must run before any dialog or tap handler, since crearLista and setOnClickDeleteItem use
        // the adapter built here.
        CargarListas();


        //PERMISO PARA MOSTRAR SOBRE OTRAS APLICACIONES
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // The request from solicitarPermiso is made only when neither the system overlay check
            // nor Listas.verificarPermisos passes.
            if (!Settings.canDrawOverlays(MainActivity.this) && !Listas.verificarPermisos(MainActivity.this)) {
                Listas.solicitarPermiso(MainActivity.this);
            }
        }
    }




    private void mostrarCrearLista(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Agregar nueva lista");

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        final EditText input = new EditText(MainActivity.this);
        input.setHint("Nombre de la lista");
        input.setLayoutParams(lp);

        builder.setView(input);

        builder.setPositiveButton("Crear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The text is taken as typed, so an empty name still creates a list.
                String nombreLista = input.getText().toString();

                crearLista(nombreLista);
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.setCancelable(false);
        builder.show();
    }



    private void crearLista(String nombreLista){
        ArrayList<Video> videoArrayList = new ArrayList<>();

        ListaVideos listaVideos = new ListaVideos(nombreLista , videoArrayList);

        Listas.agregarLista(MainActivity.this , listaVideos);
        // Notifies index size() - 1, so agregarLista is expected to put the new list at the end of
        // the list the adapter reads; with 4 lists before, the size becomes 5 and row 4 is
        // inserted.
        adapter.notifyItemInserted(Listas.listaVideos.size() - 1);
    }


    private void CargarListas(){

        Listas.recuperarLista(MainActivity.this);

        adapter = new ListaAdapter(Listas.listaVideos);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only deletes are handled here; ListaAdapter opens VideosActivity itself on row taps.
        adapter.setOnClickDeleteItem(MainActivity.this);
    }


    /**
     * ListaAdapter never calls this method, so it does nothing here.
     */
    @Override
    public void setOnClickRecyclerView(int id,View view) {

    }

    @Override
    public void setOnClickDeleteItem(int position) {
        // Position 0 never arrives here, since ListaAdapter hides the first row's delete button.
        Listas.eliminarLista(MainActivity.this, position);
        adapter.notifyItemRemoved(position);
    }
}
