package b.e.a;

/**
 * Told the request code before a permission request is made.
 */
public interface c_2 {

    void a(int requestCode);
}
