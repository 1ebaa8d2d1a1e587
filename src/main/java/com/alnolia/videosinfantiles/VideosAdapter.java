/*
 * Lists the videos of one playlist, each row with a thumbnail, its name and a delete button.
 * Thumbnails are made while binding: for list 0 from the stored URI through
 * MediaMetadataRetriever, and for other lists from the stored path through ThumbnailUtils. Row
 * taps and delete taps both call the one stored OnClickRecyclerView with the tapped position. The
 * delete button is hidden for list 0.
 */
package com.alnolia.videosinfantiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.videosinfantiles.Modelo.Video;

import java.io.IOException;
import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewVideosHolder> {
    private ArrayList<Video> videos;
    OnClickRecyclerView onClickRecyclerView;
    Context mContext;


    /**
     * Index of the playlist, used only to choose the thumbnail method and whether deletion is
     * offered.
     */
    int idLista;
    int itemSeleccionado = -1;



    public VideosAdapter(ArrayList<Video> videos, int idLista, Context mContext) {
        this.videos = videos;
        this.idLista = idLista;
        this.mContext = mContext;

    }

    @NonNull@Override
    public VideosAdapter.ViewVideosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, parent, false);
        return new ViewVideosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewVideosHolder holder, int position) {
        Video video = videos.get(position);


        holder.imageView.setImageBitmap(obtenerThumbnail(video.getUri()));

        holder.nombreVideo.setText(video.getNombre());

        // Every holder of this adapter shares one idLista, so a hidden button never needs to be
        // shown again in a recycled row.
        if (idLista == 0){
            holder.ib_eliminar.setVisibility(View.GONE);
        }

    }

    private Bitmap obtenerThumbnail(String uriVideo){
        Bitmap thumbnail = null;

        if (idLista == 0){
            // Videos of list 0 are parsed as URIs and read through mContext.
            Uri uri = Uri.parse(uriVideo);

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(mContext, uri);

            // Asks for the sync frame at or before 30 microseconds, so the thumbnail comes from
            // the start of the video.
            thumbnail = mediaMetadataRetriever.getFrameAtTime(30L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        else {
            // MICRO_KIND gives a small thumbnail; the call returns null if the path cannot be
            // decoded, which leaves the ImageView empty.
            thumbnail = ThumbnailUtils.createVideoThumbnail(uriVideo, MediaStore.Images.Thumbnails.MICRO_KIND);

        }

        return thumbnail;
    }




    //METODOS SET
    public void setOnClickRecyclerView(OnClickRecyclerView onClickRecyclerView) {
        this.onClickRecyclerView = onClickRecyclerView;
    }

    /**
     * Writes the same field as setOnClickRecyclerView, so whichever is called last receives both
     * row and delete taps.
     */
    public void setOnClickDeleteItem(OnClickRecyclerView onClickRecyclerView) {
        this.onClickRecyclerView = onClickRecyclerView;
    }



    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewVideosHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayoutVideo;
        public ImageView imageView;
        public TextView nombreVideo;
        private SparseBooleanArray selectedItems;
        public ImageButton ib_eliminar;

        public ViewVideosHolder(View itemView) {
            super(itemView);
            selectedItems = new SparseBooleanArray();

            linearLayoutVideo = itemView.findViewById(R.id.linearLayout_video);
            imageView = itemView.findViewById(R.id.imgVideo);
            nombreVideo = itemView.findViewById(R.id.nombreVideo);
            ib_eliminar = itemView.findViewById(R.id.ib_eliminar);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read on tap, so the index matches the row as currently
                    // laid out; the listener must be set before the first tap.
                    onClickRecyclerView.setOnClickRecyclerView(getLayoutPosition(),view);
                }
            });

            ib_eliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickRecyclerView.setOnClickDeleteItem(getLayoutPosition());
                }
            });
        }
    }
}
