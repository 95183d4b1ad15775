/*
 * Callback receiving a clicked row's view holder, data item and adapter position.
 */
package com.tms.tmsAndroid.ui.common.player.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickHandler<H extends RecyclerView.ViewHolder, T> {
    void onItemClick(H vh, T data, int position);
}
