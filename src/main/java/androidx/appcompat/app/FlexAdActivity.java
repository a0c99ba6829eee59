package androidx.appcompat.app;

/**
 * Base of the screens that request their own ads (NativeAdRecyclerActivity) rather than through a
 * screen ad controller.
 */
public class FlexAdActivity extends BaseAdActivity {
}
