/*
 * Client-side binder proxy that sends two calls to a remote update service. Each method writes the
 * interface descriptor, the string, a non-null marker with the Bundle, and the callback binder
 * into a pooled Parcel. It sends the parcel under its own transaction code, 3 for
 * requestUpdateInfo and 2 for requestUpdate, and recycles it in finally so the pool gets it back
 * even when transact throws.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import appupdate.AppUpdateCallback;
import appupdate.InstallStateCallback;

public final class AppUpdateServiceProxy implements IAppUpdateService, IInterface {

    public final IBinder binder;

    public AppUpdateServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final void requestUpdateInfo(String str, Bundle bundle, InstallStateCallback installStateCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        obtain.writeString(str);
        int i = ParcelHelper.LOADED;
        obtain.writeInt(1);
        // A null bundle throws NullPointerException here, before any transaction is sent, and
        // finally still recycles the parcel.
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(installStateCallback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting and no reply
            // parcel is passed; results can come back only through the callback binder.
            binder.transact(3, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }

    @Override
    public final void requestUpdate(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        obtain.writeString(str);
        int i = ParcelHelper.LOADED;
        obtain.writeInt(1);
        bundle.writeToParcel(obtain, 0);
        obtain.writeStrongBinder(appUpdateCallback);
        try {
            binder.transact(2, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
