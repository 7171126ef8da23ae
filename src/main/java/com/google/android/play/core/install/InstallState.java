/*
 * An immutable value passed to install-state handlers, holding a broadcast's install status.
 */
package com.google.android.play.core.install;

/**
 * One install state: its install status.
 */
public final class InstallState {

    public final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }
}
