package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' callback (no registry here serves it). */
public interface OnPermissionCallback {
    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the user refused for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
