/*
 * Screen for one playlist, chosen by the "idLista" extra that ListaAdapter sends as a row
 * position. It loads the videos of Listas.listaVideos at that index into a VideosAdapter, shows a
 * banner ad, and plays a video in the VideoView when a row is tapped. The add button opens the
 * system video picker. The picked video becomes a Video with a file path from PathUtils and a
 * display name, is stored through Listas, and is shown either by notifying the existing adapter
 * or, if the list was empty, by building the adapter then.
 */
package com.alnolia.videosinfantiles;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alnolia.videosinfantiles.Herramientas.Listas;
import com.alnolia.videosinfantiles.Herramientas.PathUtils;
import com.alnolia.videosinfantiles.Modelo.Video;

import java.io.File;
import java.util.ArrayList;

public class VideosActivity extends AppCompatActivity implements OnClickRecyclerView, View.OnClickListener {
    private static final int REQUEST_CODE = 43;
    RecyclerView recyclerView;
    FloatingActionButton fab_agregarVideo;
    LinearLayout linearLayout_video;
    VideoView reproductor;
    TextView text_mensaje;
    ArrayList<Video> listaVideos;
    VideosAdapter adapter;
    MediaController mediaController;
    int idLista;
    /**
     * The last tapped row view, kept so its highlight can be cleared when another row is tapped.
     */
    View itemSeleccionado = null;
    /**
     * Index into listaVideos of the video that PlayVideo starts.
     */
    int videoSeleccionado ;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        linearLayout_video = findViewById(R.id.linear_video);
        recyclerView = findViewById(R.id.recycler_videos);
        text_mensaje = findViewById(R.id.text_mensaje);
        fab_agregarVideo = findViewById(R.id.fab_agregarVideo);


        // Without the extra, the first list (index 0) is opened.
        idLista = getIntent().getIntExtra("idLista" , 0);


        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




        //PARA LOS VIDEOS
        reproductor = findViewById(R.id.reproductor);
        // One controller is reused for every video played in this activity.
        mediaController = new MediaController(this);
        mediaController.setAnchorView(reproductor);



        CargarListaVideos(idLista);


        fab_agregarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agregarVideo();
            }
        });
    }


    private void agregarVideo(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE ties this result to the picker started in agregarVideo; a cancelled pick
        // returns another result code and is ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            if (data != null){
                Uri uri = data.getData();

                String uriVideo = PathUtils.getPath(this,uri);
                String nombreVideo = obtenerNombreArchivo(uri);

                Video video = new Video(nombreVideo,uriVideo);

                Listas.agregarVideo(VideosActivity.this, idLista, video);

                // A null adapter means the list was empty at load, so the panel, message and
                // adapter setup in CargarListaVideos was skipped and is done here instead.
                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
                else {

                    linearLayout_video.setVisibility(View.VISIBLE);

                    videoSeleccionado = 0;


                    text_mensaje.setVisibility(View.GONE);

                    // PlayVideo reads the video to play from this field.
                    listaVideos = Listas.listaVideos.get(idLista).getListVideos();


                    adapter = new VideosAdapter(Listas.listaVideos.get(idLista).getListVideos(), idLista,VideosActivity.this);

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(adapter);

                    adapter.setOnClickRecyclerView(this);
                    adapter.setOnClickDeleteItem(this);

                }




            }
        }
    }




    private String obtenerNombreArchivo(Uri uriVideoSeleccionado) {
        String nombreVideo = null;

        String uriText = uriVideoSeleccionado.toString();
        File miFile = new File(uriText);

        if (uriText.startsWith("content://")){
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uriVideoSeleccionado , null, null ,null, null);

                if (cursor != null && cursor.moveToFirst()){
                    // DISPLAY_NAME from the first row of the provider's cursor is the name the
                    // provider shows for the file.
                    nombreVideo = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }finally {
                // Closed in finally so the cursor is released even if the lookup throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if (uriText.startsWith("file://")){
            nombreVideo = miFile.getName();
        }

        return nombreVideo;
    }




    private void CargarListaVideos(int id){

        // An empty list hides only the video panel and leaves adapter null and the message
        // visible; onActivityResult finishes the setup once a video is added.
        if (Listas.listaVideos.get(id).getListVideos().size() == 0){
            linearLayout_video.setVisibility(View.INVISIBLE);
        }
        else {

            videoSeleccionado = 0;


            text_mensaje.setVisibility(View.GONE);

            listaVideos = Listas.listaVideos.get(id).getListVideos();


            adapter = new VideosAdapter(Listas.listaVideos.get(id).getListVideos(), id, VideosActivity.this);


            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            // Both setters write one field in VideosAdapter; this activity handles both kinds of
            // tap.
            adapter.setOnClickRecyclerView(this);
            adapter.setOnClickDeleteItem(this);

        }

    }





    @Override
    public void setOnClickRecyclerView(final int position , View view) {
        videoSeleccionado = position;

        // The tapped row turns colorPrimaryDark and the previous one goes back to
        // colorPrimaryLight; tapping the same row again keeps it dark.
        recyclerView.getChildViewHolder(view).itemView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));

        if (itemSeleccionado != null && itemSeleccionado != view){
            recyclerView.getChildViewHolder(itemSeleccionado).itemView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
        }
        itemSeleccionado = view;

        PlayVideo();
    }

    @Override
    public void setOnClickDeleteItem(int position) {
        // Position is the row index the adapter reported at tap time, inside the list at idLista.
        Listas.eliminarVideo(VideosActivity.this, idLista, position);
        adapter.notifyItemRemoved(position);
    }


    private void PlayVideo(){

        // Plays right away when Listas.verificarPermisos passes or for the first list (id 0).
        // Otherwise a dialog explains the need, its OK button calls solicitarPermiso, and nothing
        // plays on this tap.
        if (Listas.verificarPermisos(VideosActivity.this) || idLista == 0) {
            reproductor.setMediaController(mediaController);
            reproductor.setVideoURI(Uri.parse(listaVideos.get(videoSeleccionado).getUri()));
            reproductor.requestFocus();
            reproductor.start();
        }
        else {
            if (!Listas.verificarPermisos(VideosActivity.this)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                //BUILDER PARA PERMISO DE VIDEOS EXTERNOS
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle("Alerta");
                alertDialog.setMessage("Para poder reproducir los videos agregados a la aplicacion tiene que habilitar el siguiente permiso");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"OK" , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Listas.solicitarPermiso(VideosActivity.this);
                    }
                });
                alertDialog.show();
            }
        }
    }



    /**
     * Does nothing; no view in this screen is given this activity as its listener.
     */
    @Override
    public void onClick(View view) {

    }


}
