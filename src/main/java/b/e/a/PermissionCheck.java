/*
 * Asks the context whether this running process, identified by its own pid and uid, holds the
 * named permission.
 */
package b.e.a;

import android.content.Context;
import android.os.Process;

/**
 * Permission check for this process.
 */
public class PermissionCheck {

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
