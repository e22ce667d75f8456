/*
 * Answers a permission request without prompting: run checks each name against the activity's
 * package through PackageManager and passes the codes to the activity's
 * onRequestPermissionsResult. The activity must implement PermissionResultCallback, or the cast
 * throws ClassCastException.
 */
package b.e.a;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Delivers the current state of the asked permissions to the activity, where no runtime request
 * exists.
 */
public class PermissionResultTask implements Runnable {

    public final String[] permissions;
    public final Activity activity;
    public final int requestCode;

    public PermissionResultTask(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // One code per name at the same index; an empty array still yields a callback with empty
        // arrays.
        final int[] results = new int[permissions.length];
        final PackageManager manager = activity.getPackageManager();
        final String packageName = activity.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = manager.checkPermission(permissions[i], packageName);
        }
        ((PermissionResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, results);
    }
}
