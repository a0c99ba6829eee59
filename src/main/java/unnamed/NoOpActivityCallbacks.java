/*
 * An ActivityCallbacks implementation whose onActivity ignores the activity it receives.
 */
package unnamed;

import android.app.Activity;

final class NoOpActivityCallbacks implements ActivityCallbacks {
  @Override
  public void onActivity(Activity activity) {}
}
