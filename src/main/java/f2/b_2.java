package f2;

/**
 * The app's one update component, built lazily by MainActivity.
 */
public final class b_2 {

    public static f_2 a;
}
