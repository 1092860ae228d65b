// Test shadow for analytics.Analytics, for the tests that pass the main menu after a login: the
// behaviour upload it starts (BehaviorCleanupTask -> BehaviorUploader) signs with CryptoUtil, whose
// digest name the code hides (""), throws on the analytics thread and ends the app through
// HomeApplication's crash handler. With this shadow no analytics thread runs and no action is logged.
package standin.shadows;

import com.nd.tq.home.analytics.Analytics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Analytics.class)
public class ShadowAnalytics {

    @Implementation
    protected static void startAnalytics(String userId, String statsKey) {
    }

    @Implementation
    protected static void logAction(String action, String content) {
    }
}
