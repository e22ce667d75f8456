/*
 * PermissionResultTask casts its activity to this type to deliver results.
 */
package b.e.a;

/**
 * Receives permission results; an Activity's own callback has this signature.
 */
public interface PermissionResultCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
