/*
 * Callbacks from list rows: a row tap with its view, and a delete tap.
 */
package com.alnolia.videosinfantiles;

import android.view.View;

public interface OnClickRecyclerView {
    void setOnClickRecyclerView(int position, View view);
    void setOnClickDeleteItem(int position);
}
