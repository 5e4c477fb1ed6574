/*
 * Checks Android runtime permissions through Dexter and reports each result to attached
 * PermissionsProviderListener instances. checkPermissions reports already-granted permissions at
 * once and sends only the rest to Dexter. It wraps the caller's Dexter listener so that the report
 * also becomes per-permission notifications. dialog runs the same check with Dexter's
 * dialog-on-denial listener. initialize must run first, as it stores the context and initializes
 * Dexter.
 */
package com.mivirex.toolkit.provider;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionsProvider extends BaseDataProvider<PermissionsProviderListener> {

    private Context mContext;

    @Override
    public void initialize(Context context) {
        mContext = context;
        Dexter.initialize(context);
    }

    /**
     * The built listener shows a dialog with the given title, message and button text when any
     * permission is denied.
     */
    public void dialog(Activity activity, String title, String message, String button, String... permissions) {
        final MultiplePermissionsListener dialogPermissionListener = DialogOnAnyDeniedMultiplePermissionsListener.Builder
                .withContext(activity)
                .withTitle(title)
                .withMessage(message)
                .withButtonText(button)
                .build();
        checkPermissions(dialogPermissionListener, permissions);
    }

    public void checkPermissions(final MultiplePermissionsListener listener, String... permissions) {
        final List<String> pendingPermissions = new ArrayList<>();
        // Example: with CAMERA granted and LOCATION not, listeners get (CAMERA, true) right away.
        // Dexter is then asked only about LOCATION, and the caller's report covers LOCATION alone.
        for (final String permission : permissions) {
            final int check = ContextCompat.checkSelfPermission(mContext, permission);
            if (check == PackageManager.PERMISSION_GRANTED) {
                notifyListeners(permission, true);
            } else {
                pendingPermissions.add(permission);
            }
        }
        final MultiplePermissionsListener wrappedListener = new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The caller's listener is optional; a null one skips forwarding, but attached
                // listeners are still notified.
                if (listener != null) {
                    listener.onPermissionsChecked(report);
                }
                // Denied results are sent before granted ones.
                for (final PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                    notifyListeners(response.getPermissionName(), false);
                }
                for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                    notifyListeners(response.getPermissionName(), true);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                if (listener != null) {
                    listener.onPermissionRationaleShouldBeShown(permissions, token);
                }
            }
        };
        Dexter.checkPermissions(wrappedListener, pendingPermissions);
    }

    /**
     * Both static helpers pass straight to Dexter and need no provider instance.
     */
    public static boolean isRequestOngoing() {
        return Dexter.isRequestOngoing();
    }

    public static void continuePendingRequestsIfPossible(MultiplePermissionsListener listener) {
        Dexter.continuePendingRequestsIfPossible(listener);
    }

    /**
     * Private overload that wraps a permission and its state in a Notifier for the inherited
     * notifyListeners.
     */
    private void notifyListeners(final String permission, final boolean granted) {
        notifyListeners(new Notifier() {
            @Override
            public void notify(PermissionsProviderListener listener) {
                listener.onPermissionChanged(permission, granted);
            }
        });
    }
}
