/*
 * Compile-time String constants: the compiler copies their values into each class that reads them,
 * so changing a value means rebuilding those classes.
 */
package unnamed;

/**
 * The app's fixed texts and addresses: the feedback mail's text (rating dialog, drawer feedback),
 * the "more apps" page and the privacy policy page (drawer, paywall's subscription text).
 * Their values are settings of the build: left empty here, so no link leaves this machine.
 */
public class AppConstants {

    public static final String APP_MESSAGE = "";

    public static final String MORE_APPS_URL = "";

    public static final String PRIVACY_POLICY_URL = "";
}
