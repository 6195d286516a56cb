/*
 * Shows each item pack as a row with its name and a price button, taken from two lists read at the
 * same position. Rows are reused when the list view passes one back.
 */
package com.quavalio.lebigone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.lebigone.R;

import java.util.ArrayList;

public class ItemPackAdapter extends ArrayAdapter<String> {

	private Context m_Context;
	private ArrayList<String> m_ItemNameList;
	private ArrayList<String> m_ItemPriceList;

	/**
	 * The row count comes from the name list, so the price list must be at least that long.
	 */
	public ItemPackAdapter(Context context, int resource, ArrayList<String> objects, ArrayList<String> p_ItemPriceList) {
		super(context, resource, objects);
		m_Context = context;
		m_ItemNameList = objects; 
		m_ItemPriceList = p_ItemPriceList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View itemPackView = convertView;
		
		if (itemPackView == null) {
			LayoutInflater inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			itemPackView = inflater.inflate(R.layout.item_pack_layout, parent, false);
		}
		
		TextView itemPackName = (TextView) itemPackView.findViewById(R.id.item_pack_name_id);
		Button itemPrice = (Button) itemPackView.findViewById(R.id.price_button_id);
		// Leaving the price button focusable would let it take focus inside the row and block the
		// list's own item clicks.
		itemPrice.setFocusable(false);
		
		// The font is loaded from assets again on every call to getView.
		Typeface tboFont= Typeface.createFromAsset(m_Context.getAssets(), "font/font.ttf");
		itemPackName.setTypeface(tboFont);
		
		itemPackName.setText(m_ItemNameList.get(position));
		itemPrice.setText(m_ItemPriceList.get(position));
		
		return itemPackView;
	}
	
}
