package com.alnolia.videosinfantiles;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.alnolia.videosinfantiles.Herramientas.Listas;
import com.alnolia.videosinfantiles.Modelo.ListaVideos;
import com.alnolia.videosinfantiles.Modelo.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each job of the app, run through its activities, adapters, Listas and SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VideosInfantilesTest {
    /**
     * The permission array that requests are compared against. A read request must hold exactly
     * this one entry.
     */
    private static final String[] LEER = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void primerInicioCreaMisVideosYPideElPermiso() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView listas = lista(main, R.id.recycler_Listas);
        // A first start leaves exactly one list, "Mis videos", which holds the five bundled
        // videos.
        assertEquals(1, listas.getChildCount());
        assertEquals("Mis videos", texto(fila(listas, 0), R.id.nombreLista));
        assertEquals("Videos: 5", texto(fila(listas, 0), R.id.cantidadVideos));
        assertEquals(5, Listas.recuperarVideos(context, 0).getListVideos().size());
        assertArrayEquals(LEER, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // Once the permission is granted, a new MainActivity makes no request, so the last
        // requested permission is null.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LEER);
        assertNull(shadowOf(Robolectric.setupActivity(MainActivity.class)).getLastRequestedPermission());
    }

    @Test
    public void crearListaLaMuestraYCancelarNoCambiaNada() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Cancelling the dialog must leave the single first list unchanged.
        dialogoNuevaLista(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        RecyclerView listas = lista(main, R.id.recycler_Listas);
        assertEquals(1, listas.getChildCount());

        // The name field is taken as the first child of the dialog's custom panel.
        AlertDialog dialogo = dialogoNuevaLista(main);
        ((EditText) ((ViewGroup) dialogo.findViewById(R.id.custom)).getChildAt(0)).setText("Cuentos");
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The recycler is fetched again after idling, so the inserted row is laid out before it is
        // read.
        listas = lista(main, R.id.recycler_Listas);
        assertEquals(2, listas.getChildCount());
        assertEquals("Cuentos", texto(fila(listas, 1), R.id.nombreLista));
        assertEquals("Videos: 0", texto(fila(listas, 1), R.id.cantidadVideos));
        assertEquals("Cuentos", Listas.recuperarVideos(context, 1).getNombre());
    }

    @Test
    public void eliminarListaYAbrirLaQueQuedaSegunda() {
        // With these two lists stored, the indexes are: 0 is "Mis videos", 1 is "A", 2 is "B".
        guardarLista("A");
        guardarLista("B");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView listas = lista(main, R.id.recycler_Listas);
        // The first list shows no delete button, so it cannot be removed.
        assertEquals(View.GONE, fila(listas, 0).findViewById(R.id.ib_eliminarLista).getVisibility());

        // Deleting "A" at position 1 moves "B" up from 2 to 1, both on screen and in storage.
        fila(listas, 1).findViewById(R.id.ib_eliminarLista).performClick();
        listas = lista(main, R.id.recycler_Listas);
        assertEquals(2, listas.getChildCount());
        assertEquals("B", texto(fila(listas, 1), R.id.nombreLista));
        assertEquals("B", Listas.recuperarVideos(context, 1).getNombre());

        // The tap opens the list at its position after the delete, so idLista is 1, not 2.
        fila(listas, 1).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("idLista", -1));
    }

    @Test
    public void abrirListaVaciaMuestraElMensajeYLaPrimeraSusVideos() {
        guardarLista("Vacia");
        // An empty list shows the message. The video area is INVISIBLE rather than GONE.
        VideosActivity vacia = abrirLista(1);
        assertEquals(View.VISIBLE, vacia.findViewById(R.id.text_mensaje).getVisibility());
        assertEquals(View.INVISIBLE, vacia.findViewById(R.id.linear_video).getVisibility());

        VideosActivity primera = abrirLista(0);
        assertEquals(View.GONE, primera.findViewById(R.id.text_mensaje).getVisibility());
        RecyclerView videos = lista(primera, R.id.recycler_videos);
        // The first list's rows, in this order, have their delete button hidden.
        String[] nombres = {"los_pollitos_dicen", "patito_juan", "pin_pon", "pollito_pio", "si_tienes_muchas_ganas_de_aplaudir"};
        assertEquals(nombres.length, videos.getChildCount());
        for (int i = 0; i < nombres.length; i++) {
            assertEquals(nombres[i], texto(fila(videos, i), R.id.nombreVideo));
            assertEquals(View.GONE, fila(videos, i).findViewById(R.id.ib_eliminar).getVisibility());
        }
    }

    @Test
    public void reproducirEnLaPrimeraListaYPedirPermisoEnOtra() {
        VideosActivity primera = abrirLista(0);
        RecyclerView videos = lista(primera, R.id.recycler_videos);
        // After tapping row 0 and then row 1, only row 1 keeps the dark selected colour and row 0
        // goes back to light. The player is left on row 1's raw resource and has been started.
        fila(videos, 0).performClick();
        fila(videos, 1).performClick();
        ShadowVideoView reproductor = shadowOf((VideoView) primera.findViewById(R.id.reproductor));
        assertEquals(Listas.obtenerRawUri(context, R.raw.patito_juan), reproductor.getVideoURIString());
        assertEquals(ShadowVideoView.START, reproductor.getCurrentVideoState());
        assertEquals(context.getColor(R.color.colorPrimaryLight), ((ColorDrawable) fila(videos, 0).getBackground()).getColor());
        assertEquals(context.getColor(R.color.colorPrimaryDark), ((ColorDrawable) fila(videos, 1).getBackground()).getColor());

        // A list whose video is a storage path does not play on tap. It shows a dialog and leaves
        // the player's URI null.
        guardarLista("Otra", "/sdcard/Movies/a.mp4");
        VideosActivity otra = abrirLista(1);
        fila(lista(otra, R.id.recycler_videos), 0).performClick();
        assertNull(shadowOf((VideoView) otra.findViewById(R.id.reproductor)).getVideoURIString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted, so the permission request exists before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(LEER, shadowOf(otra).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void agregarVideoDeArchivoYDeContenidoYCancelarNoGuardaNada() {
        guardarLista("Nueva");
        VideosActivity nueva = abrirLista(1);
        // Adding a video sends a pick intent for the external video collection. The same intent is
        // reused for each result below.
        nueva.findViewById(R.id.fab_agregarVideo).performClick();
        Intent elegir = shadowOf(nueva).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, elegir.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, elegir.getData());

        // A cancelled pick stores nothing.
        shadowOf(nueva).receiveResult(elegir, Activity.RESULT_CANCELED, null);
        assertEquals(0, Listas.recuperarVideos(context, 1).getListVideos().size());

        shadowOf(nueva).receiveResult(elegir, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Movies/pato.mp4")));
        Robolectric.buildContentProvider(Medios.class).create("media");
        shadowOf(nueva).receiveResult(elegir, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        ArrayList<Video> guardados = Listas.recuperarVideos(context, 1).getListVideos();
        // Picked videos are appended in the order they arrive: the file pick first, then the
        // content pick.
        assertEquals("pato.mp4", guardados.get(0).getNombre());
        assertEquals("/sdcard/Movies/pato.mp4", guardados.get(0).getUri());
        assertEquals("cuento.mp4", guardados.get(1).getNombre());
        assertEquals("/sdcard/Movies/cuento.mp4", guardados.get(1).getUri());
        RecyclerView videos = lista(nueva, R.id.recycler_videos);
        assertEquals(View.GONE, nueva.findViewById(R.id.text_mensaje).getVisibility());
        assertEquals("pato.mp4", texto(fila(videos, 0), R.id.nombreVideo));
        assertEquals("cuento.mp4", texto(fila(videos, 1), R.id.nombreVideo));
    }

    @Test
    public void eliminarVideoLoQuitaDeLaPantallaYDelAlmacen() {
        guardarLista("Otra", "/sdcard/a.mp4", "/sdcard/b.mp4");
        VideosActivity otra = abrirLista(1);
        // Deleting row 0 leaves only "b.mp4", both in the adapter and in what Listas stores.
        fila(lista(otra, R.id.recycler_videos), 0).findViewById(R.id.ib_eliminar).performClick();
        RecyclerView videos = lista(otra, R.id.recycler_videos);
        assertEquals(1, videos.getChildCount());
        assertEquals("b.mp4", texto(fila(videos, 0), R.id.nombreVideo));
        ArrayList<Video> guardados = Listas.recuperarVideos(context, 1).getListVideos();
        assertEquals(1, guardados.size());
        assertEquals("/sdcard/b.mp4", guardados.get(0).getUri());
    }

    @Test
    public void todoSeLeeDeNuevoTrasReiniciar() {
        guardarLista("Otra", "/sdcard/a.mp4");
        // Clearing the static copy makes the next MainActivity read every list back from storage.
        Listas.listaVideos = null;
        RecyclerView listas = lista(Robolectric.setupActivity(MainActivity.class), R.id.recycler_Listas);
        assertEquals("Videos: 5", texto(fila(listas, 0), R.id.cantidadVideos));
        assertEquals("Otra", texto(fila(listas, 1), R.id.nombreLista));
        assertEquals("Videos: 1", texto(fila(listas, 1), R.id.cantidadVideos));
        ListaVideos otra = Listas.recuperarVideos(context, 1);
        assertEquals("Otra", otra.getNombre());
        assertEquals("/sdcard/a.mp4", otra.getListVideos().get(0).getUri());
    }

    /** Answers a content:// pick in the media store's place. */
    public static class Medios extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columnas, String seleccion, String[] argumentos, String orden) {
            // Returns one fixed row whatever URI or columns are asked for. It carries both a
            // display name and a DATA path, so a lookup by either column finds "cuento.mp4".
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"cuento.mp4", "/sdcard/Movies/cuento.mp4"});
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues valores) { return null; }
        @Override public int delete(Uri uri, String seleccion, String[] argumentos) { return 0; }
        @Override public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) { return 0; }
    }

    /** Stores one more list, as MainActivity does, after the first list is made. */
    private void guardarLista(String nombre, String... rutas) {
        // Loading the lists first creates "Mis videos" on an empty store, so each added list takes
        // the next index.
        Listas.recuperarLista(context);
        ArrayList<Video> videos = new ArrayList<>();
        for (String ruta : rutas) {
            // The name is the path's last segment: "/sdcard/Movies/a.mp4" gives "a.mp4".
            videos.add(new Video(new File(ruta).getName(), ruta));
        }
        Listas.agregarLista(context, new ListaVideos(nombre, videos));
    }

    /** Starts the app and taps the row of the list, as a user opens it. */
    private VideosActivity abrirLista(int posicion) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        fila(lista(main, R.id.recycler_Listas), posicion).performClick();
        // VideosActivity is built from the intent that MainActivity started, so it gets the tapped
        // list's idLista.
        return Robolectric.buildActivity(VideosActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static AlertDialog dialogoNuevaLista(MainActivity main) {
        // The button opens the new-list dialog, which is read back as the latest dialog.
        main.findViewById(R.id.fab_agregarLista).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The recycler once pending layouts and item animations have run. */
    private static RecyclerView lista(Activity activity, int id) {
        // Two seconds of looper time lets pending layouts and item animations finish, so removed
        // rows are gone and added rows are laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.findViewById(id);
    }

    private static View fila(RecyclerView lista, int posicion) {
        // Only laid-out positions have a holder; any other position gives null here and fails with
        // a NullPointerException.
        return lista.findViewHolderForLayoutPosition(posicion).itemView;
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }
}
