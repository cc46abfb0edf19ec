package co.kr.elrelio.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import co.kr.elrelio.R;

/**
 * Drawer menu rows: each title in the given TextView of layout row_slide.
 */
public class AdapterSlide extends ArrayAdapter<String> {
	
	public AdapterSlide(Context context, int textViewResourceId, String[] titles) {
		super(context, R.layout.row_slide, textViewResourceId, titles);
	}
}
