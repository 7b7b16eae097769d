/*
 * Feeds a list view of quality levels: each Integer in the list becomes a row labelled with that
 * level, and the row equal to the current level cur is coloured blue. Rows are recycled through a
 * ViewHolder stored in the view's tag. Every getView call also reads the isChangeQuality flag from
 * setting.properties through CEvmevexConfigUtil.
 */
package com.zenlavex.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.istrong.xsd.R;

import java.util.ArrayList;

/** 清晰度列表的适配器 */
public class CEvmevexResolutionAdapter extends BaseAdapter {
	private Context context;
	private int cur;
	private ArrayList<Integer> list;
	
	public CEvmevexResolutionAdapter(Context context, int cur, ArrayList<Integer> list) {
		this.context = context;
		this.list = list;
		this.cur=cur;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			// The cast to Activity means the adapter must be constructed with an Activity context.
			view = ((Activity) context).getLayoutInflater().inflate(R.layout.cwholeally_item_istview_resolution,null);
			holder.resolutionType_tv = view.findViewById(R.id.resolution_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
            // A recycled row keeps its last text and colour, so both are reset here; without the
            // reset, a row that was once highlighted would stay blue.
            holder.resolutionType_tv.setText("");
            holder.resolutionType_tv.setTextColor(Color.BLACK);
		}
		// Only the values 1 to 4 get a label, so any other value leaves a recycled row blank.
		int result = list.get(position);
		boolean isChangeQuality = CEvmevexConfigUtil.getBooleanFromProperties(context, "setting.properties",
				"isChangeQuality");
		
		if (isChangeQuality == false) {
			if (result == 1) {
				holder.resolutionType_tv.setText("普清画质");
			} else if (result == 2) {
				holder.resolutionType_tv.setText("标清画质");
			} else if (result == 3) {
				holder.resolutionType_tv.setText("高清画质");
			} else if (result == 4) {
				holder.resolutionType_tv.setText("超清画质");
			}
		} else {
			if (result == 1) {
				holder.resolutionType_tv.setText("普清画质");
			} else if (result == 2) {
				holder.resolutionType_tv.setText("标清画质");
			} else if (result == 3) {
				holder.resolutionType_tv.setText("高清画质");
			} else if (result == 4) {
				holder.resolutionType_tv.setText("超清画质");
			}
		}
		// The match must be exact: with cur equal to 3, only the row whose value is 3 turns blue
		// and all other rows stay black.
		if(cur==result)
			holder.resolutionType_tv.setTextColor(context.getResources().getColor(R.color.cwholeally_blue_common));
		
		return view;
	}

	static class ViewHolder {
		TextView resolutionType_tv;
	}
}
