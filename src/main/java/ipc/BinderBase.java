/*
 * Lets an in-process update service answer the same Binder calls a remote one would.
 * queryLocalInterface hands this object back only for the service's descriptor, so a caller asking
 * for that interface gets the local object directly. onTransact unpacks a package name, a Bundle
 * and a callback binder and calls the matching IAppUpdateService method. A subclass must also
 * implement IAppUpdateService, because onTransact casts this to that interface.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.update.service.IAppUpdateService;
import app.update.service.ParcelHelper;
import appupdate.AppUpdateCallback;
import appupdate.InstallStateCallback;

/**
 * The base of a local IAppUpdateService: it answers queryLocalInterface for the service's
 * descriptor and turns AppUpdateServiceProxy's transactions (2 requestUpdate, 3
 * requestUpdateInfo) back into calls.
 */
public abstract class BinderBase extends Binder implements IInterface {

    public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateService";

    protected BinderBase(int version) {
    }

    @Override
    public final IInterface queryLocalInterface(String descriptor) {
        return DESCRIPTOR.equals(descriptor) ? this : null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Any other transaction code goes to Binder's own handling unchanged.
        if (code != 2 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        // The reads below must follow the order in which the proxy wrote the parcel: interface
        // token, package name, bundle, callback binder.
        data.enforceInterface(DESCRIPTOR);
        IAppUpdateService service = (IAppUpdateService) this;
        String packageName = data.readString();
        Bundle bundle = ParcelHelper.readBundle(data);
        if (code == 3) {
            service.requestUpdateInfo(packageName, bundle, (InstallStateCallback) data.readStrongBinder());
        } else {
            service.requestUpdate(packageName, bundle, (AppUpdateCallback) data.readStrongBinder());
        }
        // Returning true marks the transaction as handled; nothing is written to reply.
        return true;
    }
}
