/*
 * Holds three key strings and copies them into a new zzp message, returned as zzgt, when zzao is
 * called.
 */
package com.google.android.gms.internal.firebase_auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

public final class zzbb {
	
	
	private String zzah;
	private String zzbi;
	private String zzbh;
	private boolean zzbt;
	
	public zzbb(){
		zzbt = true;
	}
	
	
	public zzbb(@NonNull String primaryKey, @NonNull String secondaryKey, @Nullable String tertiaryKey ) {
		// checkNotEmpty throws on null or empty input, so only the third key may be absent; the
		// no-argument constructor leaves all three null.
		this.zzah = Preconditions.checkNotEmpty(primaryKey);
		this.zzbi = Preconditions.checkNotEmpty(secondaryKey);
		this.zzbh = tertiaryKey;
		this.zzbt = true;
	}
	
	
	public final zzgt zzao() {
	    zzp parcel = new zzp();
	    parcel.zzah = zzah;
	    parcel.zzbi = zzbi;
	    parcel.zzbh = zzbh;
	    return parcel;
  }
}
