/*
 * Callback interface through which the update service returns update-info and completed-update
 * results as Bundles.
 */
package app.update.service;

import android.os.Bundle;
import android.os.IInterface;

public interface IAppUpdateCallback extends IInterface {

    void onUpdateInfo(Bundle bundle);

    void onCompleteUpdate(Bundle bundle);
}
