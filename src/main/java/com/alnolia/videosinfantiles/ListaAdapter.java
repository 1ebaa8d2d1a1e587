/*
 * Shows each playlist as a row with a fixed icon, its name and a "Videos: N" count, where N is the
 * size of its video list. Tapping a row starts VideosActivity with the row's position as the
 * "idLista" extra, so row order must match the index the other screen uses to look the list up.
 * Tapping a row's delete button hands its position to the listener given through
 * setOnClickDeleteItem, which must be set before any delete tap. The first row never shows that
 * button.
 */
package com.alnolia.videosinfantiles;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnolia.videosinfantiles.Modelo.ListaVideos;

import java.util.ArrayList;

public class ListaAdapter extends RecyclerView.Adapter<ListaAdapter.ViewHolder> {
    /**
     * Rows are read straight from this list, so its owner changes it first and then calls the
     * matching notify method.
     */
    private ArrayList<ListaVideos> listaVideos;
    OnClickRecyclerView onClickRecyclerView;




    public ListaAdapter(ArrayList<ListaVideos> listaVideos) {
        this.listaVideos = listaVideos;
    }

    @NonNull@Override
    public ListaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lista, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ListaVideos listaVideos = this.listaVideos.get(position);

        holder.imageView.setImageResource(R.mipmap.ic_launcher_foreground);

        holder.nombreLista.setText(listaVideos.getNombre());

        // For example, a list holding three videos shows "Videos: 3".
        holder.cantidadVideos.setText("Videos: "+ listaVideos.getListVideos().size());

        // La primera lista no se puede eliminar
        if (position == 0){
            // Both branches set visibility because a recycled holder keeps the state of the row it
            // showed before, so a reused first-row holder would otherwise keep the button hidden.
            holder.ib_eliminarLista.setVisibility(View.GONE);
        }
        else {
            holder.ib_eliminarLista.setVisibility(View.VISIBLE);
        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext() , VideosActivity.class);
                // The position is read at click time, so it stays right after a removal.
                intent.putExtra("idLista", holder.getLayoutPosition());
                view.getContext().startActivity(intent);
            }
        });
    }


    public void setOnClickDeleteItem(OnClickRecyclerView onClickRecyclerView) {
        this.onClickRecyclerView = onClickRecyclerView;
    }


    @Override
    public int getItemCount() {
        return listaVideos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public ImageView imageView;
        public TextView nombreLista;
        public TextView cantidadVideos;
        public ImageButton ib_eliminarLista;


        public ViewHolder(View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.linearLayout);
            imageView = itemView.findViewById(R.id.imgLista);
            nombreLista = itemView.findViewById(R.id.nombreLista);
            cantidadVideos = itemView.findViewById(R.id.cantidadVideos);
            ib_eliminarLista = itemView.findViewById(R.id.ib_eliminarLista);

            ib_eliminarLista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the listener given through setOnClickDeleteItem; in MainActivity that
                    // removes the list and notifies the adapter.
                    onClickRecyclerView.setOnClickDeleteItem(getLayoutPosition());
                }
            });


        }
    }
}
