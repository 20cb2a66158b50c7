/*
 * Base binder stub that registers itself under a descriptor and passes incoming transactions to an
 * overridable dispatch hook. onTransact checks the interface token on user-range codes first, and
 * subclasses supply the actual handling by overriding dispatchTransaction.
 */
package com.google.android.gms.internal.firebase_auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface{
	private static zzd zzc_2;
	
	protected zzb(String descriptor) {
		attachInterface(this, descriptor);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	/**
	 * Returns false here, meaning the code was not handled; subclasses override it with their own
	 * method switch.
	 */
	protected boolean dispatchTransaction(int method, Parcel parcelIn, Parcel parcelOut, int flags) throws RemoteException {
		return false;
	}
	
	@Override
	public boolean onTransact(int method, android.os.Parcel parcelIn, android.os.Parcel parcelOut, int flags) throws android.os.RemoteException
	{
		boolean ret = false;
		// Codes up to LAST_CALL_TRANSACTION are user calls; higher ones are system transactions
		if(method <= 16777215)
		{
			parcelIn.enforceInterface(getInterfaceDescriptor());
		}
		else
		{
			ret = super.onTransact(method, parcelIn, parcelOut, flags);
		}
		if (ret) return true;
		return dispatchTransaction(method, parcelIn, parcelOut, flags);
	}
	
}
