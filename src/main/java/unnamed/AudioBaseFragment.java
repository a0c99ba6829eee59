/*
 * Every subclass gets its host activity and the host-scoped ActionViewModel in onAttach, so both
 * are null before attachment and are shared with sibling fragments. Premium, analytics and
 * permission calls go through the host, and permission requests work only when the host is a
 * BaseActivity. A static counter records the interstitial requests made when a permission is
 * granted, which subclasses test with isAdShowCount, and passesRandomDraw gives them a chance
 * gate.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.BaseActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.InAppBillingActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.PermissionActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.viewmodel.ActionViewModel;

import java.io.File;
import java.util.Random;

/**
 * Base of the fragments of the effect and media screens: the host activity, the view model it
 * shares with its fragments, premium state, storage permission through the host, analytics and
 * small view and file helpers.
 */
public abstract class AudioBaseFragment extends Fragment {

    /** Interstitials shown from these fragments since the app started. */
    private static int adShowCount;

    /**
     * One generator per fragment, used only by passesRandomDraw.
     */
    private final Random random = new Random();
    /**
     * Bound to the main looper, so runOnUi posts reach the UI thread from any caller.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The host activity, set from onAttach. */
    protected FragmentActivity activity;
    /** The host activity's view model, shared with the host and its other fragments. */
    protected ActionViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
        // Scoped to the activity, so every fragment of the host gets the same instance.
        viewModel = new ViewModelProvider(activity).get(ActionViewModel.class);
    }

    /** Lets the fragment take a back press first; true when it did. */
    public boolean handleBackPressed() {
        return false;
    }

    public boolean isPremiumUser() {
        return PremiumChecker.isPremium(activity);
    }

    /** Opens the premium screen. */
    public void openPremiumScreen() {
        startActivity(new Intent(activity, InAppBillingActivity.class));
    }

    /** May be called from any thread. */
    public void logEvent(String name) {
        // Before attachment the activity is null, but AnalyticsLogger ignores its context, so the
        // event is still logged.
        AnalyticsLogger.logEvent(activity, name, null);
    }

    public void setViewVisibility(View view, int visibility) {
        // Skips the call when the view is null or already in that state.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Runs the task on the main thread, after the current work there. */
    public void runOnUi(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public boolean deleteFile(File file) {
        // False for a null or missing file or a failed delete; only an actual deletion gives true.
        return file != null && file.exists() && file.delete();
    }

    public boolean deletePath(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Asks the host for the storage permission and tells the listener the answer. With showAd,
     * the host shows its interstitial once the permission is granted.
     */
    public void requestStoragePermission(FileSelectListener listener, boolean showAd) {
        // Other hosts are ignored, and the listener is never called back.
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity host = (BaseActivity) activity;
        host.requestStoragePermission(new FileSelectListener() {
            @Override
            public void onGranted(PermissionRequest request) {
                if (showAd) {
                    // Counted before the host call and before the listener hears of the grant, so
                    // a listener that checks isAdShowCount already sees the new count.
                    adShowCount++;
                    host.openVoiceChanger(true);
                }
                listener.onGranted(request);
            }

            @Override
            public void onDenied(PermissionRequest request) {
                listener.onDenied(request);
            }
        });
    }

    /** The same without an interstitial. */
    public void requestStoragePermission(FileSelectListener listener) {
        requestStoragePermission(listener, false);
    }

    /** True while the interstitials shown from these fragments number count: isAdShowCount(0) before the first. */
    public boolean isAdShowCount(int count) {
        return adShowCount == count;
    }

    /** A random draw that passes rate times in bound: passesRandomDraw(10, 2) passes 2 times in 10. */
    public boolean passesRandomDraw(int bound, int rate) {
        // nextInt throws IllegalArgumentException unless bound is above 0; a rate at or above
        // bound always passes, and a rate of zero or less never does.
        return random.nextInt(bound) < rate;
    }

    /** After a refusal: the host's explanation dialog. */
    public void showPermissionDenied(PermissionRequest request) {
        // Does nothing for other hosts.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showPermissionDenied(request);
        }
    }

    /** True when system settings may be written; otherwise leads the user to the settings page. */
    public boolean hasWriteSettingsPermission() {
        return PermissionActivity.checkWriteSettings(activity);
    }
}
