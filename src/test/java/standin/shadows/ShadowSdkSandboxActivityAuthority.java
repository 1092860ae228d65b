// Robolectric shadow for the host's SDK-sandbox check (android 35's ActivityThread asks it before
// it launches an activity, also the tabs MainMenuActivity starts in its LocalActivityManager).
// Robolectric's host has no SDK sandbox and no system context to ask, so no intent is a sandbox
// activity's.
package standin.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
