// Stand-in for pub.devrel.easypermissions.EasyPermissions (EasyPermissions 0.x, which takes a support Fragment).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Hands requests on to ActivityCompat / Fragment.requestPermissions (no rationale dialog) and, once all are granted,
// runs the receivers' @AfterPermissionGranted methods.
public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String rationale, int requestCode, String... perms) {
        fragment.requestPermissions(perms, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                // The library throws a RuntimeException when a matching method takes parameters;
                // this stub has no such check, so invoke then fails with an
                // IllegalArgumentException.
                if (annotation != null && annotation.value() == requestCode) {
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException("Cannot run " + method.getName(), e);
                    }
                }
            }
        }
    }
}
