/*
 * Single callback carrying one int request code and nothing else.
 */
package b.e.a;

/**
 * Told the request code before a permission request is made.
 */
public interface RequestCodeListener {

    void onRequestCode(int requestCode);
}
