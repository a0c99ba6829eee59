/*
 * Application subclass that runs the base setup and then hands itself to AppInitializer; initSdks
 * calls prepare and then configure on a given context.
 */
package androidx.appcompat.app;

import android.content.Context;

public class AdApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
    }

    static void initSdks(Context context) {
        AppInitializer.prepare(context);
        AppInitializer.configure(context);
    }

}
