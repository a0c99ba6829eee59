/*
 * Robolectric tests for RatingDialog and SmartAppRatingBottomSheetDialog, hosted in a plain
 * AppCompatActivity that has the app theme. The helpers show a dialog and wait out the stars'
 * entrance animation, click a view and drain the looper, read a TextView's text, and sample the
 * centre pixel of an ImageView. The tests check what each star count shows, which intent the rate
 * button fires, what RatingStore and the preferences record, the close and exit buttons, dismissal
 * together with the activity, and right-to-left mirroring.
 */
package com.android.smartratingdialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The dialog in a plain AppCompat screen with the app theme, as an app screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    /**
     * The stars are in order, so STARS[rating - 1] is the star that gives that rating.
     */
    private static final int[] STARS = {R.id.smd_star_1, R.id.smd_star_2, R.id.smd_star_3,
            R.id.smd_star_4, R.id.smd_star_5};

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup, so onCreate and the dialog inflate with
        // it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private Dialog show(RatingDialog.RatingDialogBuilder builder) {
        builder.showDialog();
        // Two seconds covers the entrance animation, so the stars are at full scale when the test
        // reads them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the stars' entrance
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * This works only when the image's drawable is a BitmapDrawable; any other kind makes the cast
     * throw.
     */
    private static int centreColour(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void rateWithFiveStarsSavesTheRatingAndOpensTheStore() {
        List<RatingDialog> rated = new ArrayList<>();
        // The feedback listener receives the dialog when the user rates with the stars, as checked
        // after the rate click.
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity)
                .setTitle("title").setMessage("message").setFeedbackListener(rated::add));
        for (int id : STARS) {
            ImageView star = dialog.findViewById(id);
            assertEquals(View.VISIBLE, star.getVisibility());
            assertEquals(1f, star.getScaleX(), 0.01f);
            assertTrue(star.getDrawable().getIntrinsicWidth() > 0);
        }

        click(dialog, R.id.smd_star_5);
        // Five stars turn the rate button into the store prompt.
        assertEquals(activity.getString(R.string.smd_rate_on_google_play), text(dialog, R.id.smd_btn_rate));
        click(dialog, R.id.smd_btn_rate);

        assertFalse(dialog.isShowing());
        assertEquals(List.of(dialog), rated);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        assertEquals(5, RatingStore.getRatingCount(activity));
        // stored under this version's key, the one read first
        assertEquals(5, activity.getSharedPreferences("smart_app_rating", 0)
                .getInt("app_rating_v" + AppInfo.getVersionCode(activity, -1L), 0));
    }

    @Test
    public void eachStarCountGivesItsOwnDescriptionAndLightsItsStars() {
        int[] descriptions = {R.string.smd_rate_description_1, R.string.smd_rate_description_2,
                R.string.smd_rate_description_3, R.string.smd_rate_description_4,
                R.string.smd_rate_description_5};
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity));
        // Before any star is chosen, the level-0 description is shown.
        assertEquals(activity.getString(R.string.smd_rate_description_0), text(dialog, R.id.smd_desc));

        ImageView status = dialog.findViewById(R.id.smd_img_status);
        // The set starts with the unrated colour, and add returns false on a repeat. So each
        // rating's status image must differ from all the ones before it, including the unrated
        // one.
        Set<Integer> statusColours = new HashSet<>(List.of(centreColour(status)));
        for (int rating = 1; rating <= 5; rating++) {
            click(dialog, STARS[rating - 1]);
            assertEquals(activity.getString(descriptions[rating - 1]), text(dialog, R.id.smd_desc));
            assertTrue(statusColours.add(centreColour(status)));
            for (int i = 0; i < 5; i++) {
                ImageView star = dialog.findViewById(STARS[i]);
                // Stars below the rating have level 1 and the rest level 0. For example, rating 3
                // lights indices 0 to 2 and leaves 3 and 4 unlit.
                assertEquals(i < rating ? 1 : 0, star.getDrawable().getLevel());
            }
        }
    }

    @Test
    public void rateWithTwoStarsSendsFeedback() {
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity)
                .setTitle("title").setMessage("message"));
        click(dialog, R.id.smd_star_2);
        // Two stars turn the rate button into feedback, which composes a message instead of
        // opening the store.
        assertEquals(activity.getString(R.string.smd_feedback), text(dialog, R.id.smd_btn_rate));
        click(dialog, R.id.smd_btn_rate);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("title", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("message", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(2, RatingStore.getRatingCount(activity));
    }

    @Test
    public void rateWithoutAStarPulsesTheFifthStarAndKeepsTheDialog() {
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity));
        // The click is not followed by an idle here, so the pulse animation is still attached to
        // the fifth star when it is checked.
        dialog.findViewById(R.id.smd_btn_rate).performClick();
        assertNotNull(dialog.findViewById(R.id.smd_star_5).getAnimation());
        shadowOf(getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A rate click with no star chosen stores no rating.
        assertEquals(0, RatingStore.getRatingCount(activity));
    }

    @Test
    public void closeDismissesAndExitShowsOnlyWithARatingListener() {
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity));
        // Without a rating listener the exit button stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.smd_btn_exit).getVisibility());
        click(dialog, R.id.smd_btn_close);
        assertFalse(dialog.isShowing());

        List<RatingDialog> exited = new ArrayList<>();
        dialog = show(new RatingDialog.RatingDialogBuilder(activity).setRatingListener(exited::add));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.smd_btn_exit).getVisibility());
        click(dialog, R.id.smd_btn_exit);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(dialog), exited);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bothDialogsGoWithTheirActivity() {
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity));
        SmartAppRatingBottomSheetDialog sheet = new SmartAppRatingBottomSheetDialog(activity, 0);
        sheet.show();

        // Destroying the activity dismisses both dialogs without any explicit dismiss call.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        assertFalse(sheet.isShowing());
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftMirrorsThePlusStarAndArrow() {
        Dialog dialog = show(new RatingDialog.RatingDialogBuilder(activity));
        assertEquals(-1f, dialog.findViewById(R.id.smd_plus_star).getScaleX(), 0f);
        assertEquals(-1f, dialog.findViewById(R.id.smd_arrow).getScaleX(), 0f);
    }
}
