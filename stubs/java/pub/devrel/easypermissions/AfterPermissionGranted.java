// Stand-in for EasyPermissions' AfterPermissionGranted (only the AndroidX 3.0.0 is served, and the
// app passes support-library fragments): marks a no-argument method of a receiver to run again
// once every permission asked for with this request code is granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
