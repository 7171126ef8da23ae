/*
 * A static slot for the shared UpdateComponent; it stays null until it is assigned.
 */
package appupdate;

/**
 * The app's one update component, built lazily by MainActivity.
 */
public final class UpdateComponentHolder {

    public static UpdateComponent component;
}
