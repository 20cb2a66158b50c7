/*
 * Builds the empty-state views shown in lists by inflating a "no data" layout. One variant leaves
 * the layout as it is, one sets a given reason text, and one uses a second layout with an icon and
 * a default message. Every variant inflates with a null parent, so the layout root's own layout
 * parameters are not applied.
 */
package com.syledor.tapatalkpro.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syledor.tapatalkpro.util.StringUtils;
import com.tapatalk.outlawstarnexus.R;

import java.io.Serializable;

@SuppressWarnings("serial")
public class NoTopicView extends ItemBean implements Serializable{
	public View getItemView(Activity mContext) {
		LayoutInflater mInflater = mContext.getLayoutInflater();
		View v = mInflater
			.inflate(R.layout.nodata_forlv, null);
		return v;
	}

	public View getItemView(Activity mContext, String reason) {
		LayoutInflater mInflater = mContext.getLayoutInflater();
		View v = mInflater
			.inflate(R.layout.nodata_forlv, null);
		// The reason is set as given, with no fallback text.
		TextView nodataView = (TextView) v.findViewById(R.id.message_text);
		nodataView.setText(reason);
		return v;
	} 

	public View getNewItemView(Activity mContext, String reason) {
		LayoutInflater mInflater = mContext.getLayoutInflater();
		View v = mInflater
				.inflate(R.layout.temp_nodata_view, null);
		ImageView icon = (ImageView) v.findViewById(R.id.message_icon);
		TextView nodataView = (TextView) v.findViewById(R.id.message_text);
		// The default no_topic text is used only when the reason is empty; a non-empty reason
		// replaces it.
		String text = mContext.getString(R.string.no_topic);
		if(!StringUtils.isEmpty(reason)) {
			nodataView.setText(reason);
		} else {
			nodataView.setText(text);
		}
		icon.setImageResource(R.drawable.empty_topic);
		return v;
	}
}
