/*
 * Holds a row's label view and its adapter, stored in the row's tag for reuse.
 */
package com.syledor.tapatalkpro.ui;

import android.widget.TextView;

final class MenuItemHolder{
	
	MenuItemHolder(ForumMenuAdapter adapter,TextView label){
		this.adapter = adapter;
		this.label = label;
	}
	
	final ForumMenuAdapter adapter;
	TextView label;	
}
