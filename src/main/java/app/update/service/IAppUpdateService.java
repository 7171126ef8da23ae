/*
 * Contract of the remote update service, which AppUpdateServiceProxy implements on the client
 * side; each call takes a string, a Bundle and a callback.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import appupdate.AppUpdateCallback;
import appupdate.InstallStateCallback;

public interface IAppUpdateService extends IInterface {

    void requestUpdateInfo(String str, Bundle bundle, InstallStateCallback installStateCallback) throws RemoteException;

    void requestUpdate(String str, Bundle bundle, AppUpdateCallback appUpdateCallback) throws RemoteException;
}
