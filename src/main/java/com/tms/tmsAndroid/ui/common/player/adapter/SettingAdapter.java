/*
 * Shows SettingItem titles in a RecyclerView. Each bind shades the row by sort order and sets the
 * title. It also attaches a new ItemClickListener holding this adapter, the holder, the item and
 * the bound position, so clicks reach the handler given to setOnItemClickListener. The items list
 * is kept by reference, and a null list shows no rows.
 */
package com.tms.tmsAndroid.ui.common.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.ui.common.support.model.SettingItem;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingItemHolder>{

	private Context context;

	private List<SettingItem> items;

	/**
	 * Package-private so that ItemClickListener can read it when a click is dispatched.
	 */
	ItemClickHandler<SettingAdapter.SettingItemHolder, SettingItem> itemClickListener;

	public SettingAdapter(Context context, List<SettingItem> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnItemClickListener(ItemClickHandler<SettingAdapter.SettingItemHolder, SettingItem> itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	/**
	 * View的Holder
	 */
	public static class SettingItemHolder extends RecyclerView.ViewHolder {

		TextView titleView;

		public SettingItemHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.settingText);
		}
	}
	
	

	@Override
	public int getItemCount() {
		if(items != null)
			return items.size();
		else
			return 0;
	}

	@Override
	public void onBindViewHolder(@NonNull SettingAdapter.SettingItemHolder holder, int position) {
		SettingItem item = items.get(position);
		// Rows alternate in bands of 100 sort-order values: 0 to 99 give white, 150/100=1 gives
		// grey, 250/100=2 gives white, and -150 gives -1, which is not 0, so grey.
		holder.itemView.setBackgroundColor(item.getSortOrder() / 100 % 2 == 0  ? Color.WHITE : Color.parseColor("#EEEEEE"));
		holder.titleView.setText(item.getTitle());

		holder.itemView.setOnClickListener(new ItemClickListener(this, holder, item, position));
	}

	@NonNull
	@Override
	public SettingAdapter.SettingItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout root's layout_ attributes are not applied against
		// the RecyclerView.
		return new SettingAdapter.SettingItemHolder(View.inflate(context, R.layout.item_setting, null));
	}

}
