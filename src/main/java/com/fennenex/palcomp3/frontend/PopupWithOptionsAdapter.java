/*
 * Supplies the rows of an options popup list from a list of strings, inflating a new row for every
 * position and ignoring convertView. The row at disabledIndex uses the disabled cell layout and
 * all other rows use the normal one; the default of -1 matches no position.
 */
package com.fennenex.palcomp3.Frontend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennenex.palcomp3.R;

import java.util.ArrayList;

public class PopupWithOptionsAdapter extends BaseAdapter {

	private int disabledColor, defaultColor; 
	private ArrayList<String> menuNames;
	private LayoutInflater inflater;
	private int disabledIndex = -1;
	
	private class ViewHolder {
		TextView name;
	}
	
	// Also loads the disabled and default text colors
	public PopupWithOptionsAdapter(Context context, ArrayList<String> elementsList){
		menuNames = elementsList;	
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		disabledColor = context.getResources().getColor(R.color.popupDisabledTextColor);
		// Only this constructor loads the colors; the three-argument one leaves both at 0 and
		// marks the disabled row by its layout alone.
		defaultColor  = context.getResources().getColor(R.color.popupTextColor);
	}
	
	public PopupWithOptionsAdapter(Context context, ArrayList<String> elementsList, int disabledIndex){
		this.disabledIndex = disabledIndex;
		menuNames = elementsList;	
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return (menuNames == null) ? 0 : menuNames.size();
	}

	@Override
	public Object getItem(int position) {
		return menuNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the list order rather than the entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if(position == disabledIndex){
			ViewHolder holder;
	    	
	    	rowView = inflater.inflate(R.layout.popup_list_cell_disabled, parent, false);
			rowView.setFocusable(false);
			
			holder = new ViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.popupText);
			
			rowView.setTag(holder);
			
			holder.name.setText(menuNames.get(position));
		}else{
			ViewHolder holder;
	    	
	    	rowView = inflater.inflate(R.layout.popup_list_cell, parent, false);
			rowView.setFocusable(false);
			
			holder = new ViewHolder();
			holder.name = (TextView) rowView.findViewById(R.id.popupText);
			
			rowView.setTag(holder);
			
			holder.name.setText(menuNames.get(position));
		}
		
		return rowView;
	}

}
