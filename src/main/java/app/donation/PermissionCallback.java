/*
 * Turns the multiple-permission launcher's map of answers into the array form of the older
 * callback, so one permission handler in the profile fragment serves both paths.
 */
package app.donation;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * The profile screen's permission callback: the launcher's answers go on to the fragment's own
 * permission handling as request 101, which opens the image chooser when both are granted.
 */
public final class PermissionCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final ProfileFragment fragment;
    public final int mode;

    public PermissionCallback(ProfileFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        // The map's key order sets the order of both arrays, which stay paired by index.
        String[] permissions = result.keySet().toArray(new String[0]);
        int[] grants = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Granted becomes 0 and denied -1, the values of PackageManager.PERMISSION_GRANTED and
            // PERMISSION_DENIED.
            grants[i] = result.get(permissions[i]) ? 0 : -1;
        }
        fragment.onRequestPermissionsResult(101, permissions, grants);
    }
}
