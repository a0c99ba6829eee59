// Stands in for the library callback that NoOpActivityCallbacks implements with no action.
package unnamed;

import android.app.Activity;

public interface ActivityCallbacks {
    void onActivity(Activity activity);
}
