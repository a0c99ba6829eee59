/*
 * Shows a five-star rating dialog whose stars grow in one after another when it appears. The user
 * picks a rating and then either opens the store page or sends feedback. init resolves the host
 * activity's lifecycle. onCreate wires the views. show registers a destroy observer, and the show
 * listener starts a chain of star animations that share animationIndex. A star click sets rating
 * and redraws the description, button label, status image and star levels. The rate button saves
 * the rating, posts the feedback listener and dismisses. It then picks store or mail using the
 * threshold from the RatingConfig given through setConfig.
 */
package com.android.smartratingdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Locale;

import androidx.core.text.TextUtilsCompat;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Reusable app rating dialog implementation with animated star interactions.
 */
public class SmartAppRatingDialog extends AlertDialog implements RatingDialog {

    /**
     * Index i holds star i+1, so a tap on starViews[2] means rating 3. The click handler, both id
     * tables and updateStarLevels all assume exactly five entries.
     */
    private final ImageView[] starViews = new ImageView[5];

    /**
     * Indexed by rating - 1, so this table needs one entry per star, in star order.
     */
    private final int[] descriptionIds = new int[]{
            StringResIds.smd_rate_description_1, StringResIds.smd_rate_description_2,
            StringResIds.smd_rate_description_3, StringResIds.smd_rate_description_4,
            StringResIds.smd_rate_description_5,
    };

    /**
     * Indexed by rating - 1, so a rating of 3 shows smd_three_star. The order must match
     * starViews.
     */
    private final int[] starImageIds = new int[]{
            DrawableIds.smd_one_star, DrawableIds.smd_two_star,
            DrawableIds.smd_three_star, DrawableIds.smd_four_star, DrawableIds.smd_five_star,
    };

    /**
     * Tied to the host activity's lifecycle so the dialog is torn down with it. Once this runs,
     * starViews holds nulls, which is why the star code null-checks or catches.
     */
    private final LifecycleObserver lifecycleObserver = new LifecycleObserver() {

        // Each slot is nulled rather than the array replaced, because starViews is final and is
        // shared with the click, pulse and level code.
        private void clearStarViews() {
            int n = starViews.length;
            for (int i = 0; i < n; i++) {
                starViews[i] = null;
            }
        }

        // The stars are cleared first so that later reads of starViews find nulls. Next the
        // observer is detached and the lifecycle reference dropped. Only after that is the dialog
        // dismissed.
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public synchronized void onDestroy() {
            clearStarViews();
            removeObserver();
            dismissSafely();
        }
    };

    /**
     * This runs on every show, so resetting animationIndex here replays the whole entrance
     * sequence each time, not just the first time.
     */
    private final DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            // Only the first star is started here. Each star's animation starts the next one and
            // advances animationIndex.
            animationIndex = 0;
            animateStarIn(starViews[animationIndex++]);
        }
    };

    /**
     * One listener serves all five stars and the three buttons. The clicked view is matched by
     * identity against the stored fields.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stays -1 for non-star clicks, and only a positive value changes the rating.
            int newRating = -1;

            // After the destroy observer has run, these slots are null, so star taps no longer
            // match and fall through to the button checks.
            if (v == starViews[0]) {
                newRating = 1;
            } else if (v == starViews[1]) {
                newRating = 2;
            } else if (v == starViews[2]) {
                newRating = 3;
            } else if (v == starViews[3]) {
                newRating = 4;
            } else if (v == starViews[4]) {
                newRating = 5;
            } else if (v == closeButton) {
                dismissSafely();
            } else if (v == rateButton) {
                // A rating of 0 means no star was picked yet. The fifth star is pulsed to prompt a
                // choice instead of submitting.
                if (rating == 0) {
                    pulseLastStar();
                } else {
                    // The rating is saved before the dialog closes. The posted callback runs on a
                    // later main-loop pass, after dismissSafely has already returned.
                    logRatingEvent();
                    postSecondaryCallback();
                    dismissSafely();

                    // Without a config, the rating is still saved and the dialog closed, but
                    // neither the store nor the mail app is opened. The launch uses the config's
                    // context, not the dialog's.
                    if (config != null) {
                        Context context = config.getContext();
                        // Ratings at or above the threshold go to the store, the rest to feedback.
                        // With a threshold of 4, ratings 4 and 5 open the store and 1 to 3 send
                        // feedback.
                        if (rating >= getMaxRating()) {
                            AppInfo.openPlayStore(context);
                        } else {
                            // launch feedback events
                            AppInfo.sendFeedback(context, config.getTitle(),
                                    config.getMessage());
                        }
                    }
                }
            } else if (v == exitButton) {
                // The primary listener is posted, so it runs after the dismissal rather than
                // inside this click.
                dismissSafely();
                postPrimaryCallback();
            }

            // Tapping the already-selected star changes nothing and does not restart the status
            // image animation.
            if (newRating > 0 && rating != newRating) {
                rating = newRating;
                updateRatingViews();
                updateStarLevels();
            }
        }
    };

    /**
     * This is attached only to the pulse from pulseLastStar. The star entrance uses
     * ViewPropertyAnimator and never reaches this listener.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // The pulse only runs while the rating is 0. Lighting the last star for its duration
            // and clearing it at the end returns it to the level updateStarLevels set.
            ImageView starView = starViews[4];
            if (starView != null) {
                starView.setImageLevel(1);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ImageView starView = starViews[4];
            if (starView != null) {
                starView.setImageLevel(0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Used only for the status image's fade and scale in updateRatingViews.
     */
    private Interpolator accelerateInterpolator;
    /**
     * Current rating score represented by the active dialog
     */
    private int rating;
    /**
     * Dialog descriptor of the currently active dialog
     */
    private RatingConfig config;
    /**
     * The host activity's lifecycle, resolved in init. It is null when no FragmentActivity was
     * found, and again after removeObserver.
     */
    private Lifecycle lifecycle;
    private Handler mainHandler;
    /**
     * Index of the next star the entrance chain will start. Both the API 19+ update listener and
     * the older end-action path read and advance it. onShow and onCreate reset it to 0.
     */
    private int animationIndex;
    /**
     * Shared by the star entrance and the last-star pulse, so both briefly go past their target
     * scale before settling.
     */
    private Interpolator overshootInterpolator;
    /**
     * Primary description view
     */
    private TextView descriptionText;
    /**
     * Primary image display
     */
    private ImageView statusImage;
    /**
     * Rate button
     */
    private TextView rateButton;
    /**
     * Close button
     */
    private View closeButton;
    /**
     * Exit button
     */
    private View exitButton;

    /**
     * init runs here, before onCreate, so the lifecycle is already known when show() registers the
     * observer.
     */
    protected SmartAppRatingDialog(Context context, int themeResId) {
        super(context, themeResId);

        init(context);
    }

    /**
     * Returns the primary thread handler instance
     *
     * @return Main thread handler
     */
    private Handler getMainHandler() {
        // Created lazily on the main looper, so posted callbacks always run on the UI thread.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Returns the standard maximum threshold for the rating scale
     *
     * @return Max threshold value
     */
    private int getMaxRating() {
        // A missing config, or a threshold outside 1..5, gives 5. A threshold of 7 or 0 yields 5,
        // and 3 yields 3.
        int maxRating = 5;
        int configThreshold = (config != null)
                ? config.getStarThreshold()
                : maxRating;
        if (configThreshold > 0 && configThreshold <= 5) {
            maxRating = configThreshold;
        }

        return maxRating;
    }

    /**
     * Dismisses the dialog without throwing runtime exceptions
     */
    private void dismissSafely() {
        // Any Throwable is swallowed, so the destroy observer and click handlers can call this
        // unconditionally.
        try {
            dismiss();
        } catch (Throwable t) {
            // do nothing
        }
    }

    /**
     * Calls the primary dialog callback
     */
    private void notifyPrimaryCallback() {
        // This runs from a posted runnable after dismissal. With no config or no rating listener
        // it does nothing, and the listener receives the already-dismissed dialog.
        if (config != null) {
            RatingListener listener = config.getRatingListener();
            if (listener != null) {
                listener.onDialogReady(this);
            }
        }
    }

    /**
     * Calls the secondary dialog callback
     */
    private void notifySecondaryCallback() {
        // Reads the feedback listener instead of the rating listener. Only the rate button posts
        // this, after the rating has been saved.
        if (config != null) {
            RatingListener listener = config.getFeedbackListener();
            if (listener != null) {
                listener.onDialogReady(this);
            }
        }
    }

    /**
     * Executes when a star displays an animation
     *
     * @param starView Star transformation target
     */
    private void onStarPosted(View starView) {
        // Called only from the runnable that animateNextStar posts, so on the pre-19 path each
        // star starts on a later pass of the view's message queue.
        animateStarIn(starView);
    }

    /**
     * Animates the next star in a chain
     * <p>Used on API levels below 19</p>
     */
    private void animateNextStar() {
        // Used on the pre-19 path, where each star starts only after the previous one ends. The
        // chain stops after the fifth star, or at a cleared (null) entry.
        ImageView starView = null;

        // The index advances even when the slot is null, so a cleared entry ends the chain and is
        // never retried.
        if (animationIndex < starViews.length) {
            starView = starViews[animationIndex++];
        }

        if (starView != null) {
            final View targetView = starView;
            starView.post(new Runnable() {
                @Override
                public void run() {
                    onStarPosted(targetView);
                }
            });
        }
    }

    /**
     * Updates the current rating state
     */
    private void logRatingEvent() {
        Context context = getContext();
        // Saved under the app's version code, the key RatingStore.getRatingCount reads first.
        long version = AppInfo.getVersionCode(context, 0L);
        RatingStore.saveRating(context, version, rating);
    }

    /**
     * Adds a scale animation to the fifth star
     */
    private void pulseLastStar() {
        ImageView starView = starViews[4];
        if (starView != null) {
            // Grows from 1x to 1.2x around the view's current centre.
            ScaleAnimation animation = new ScaleAnimation(
                    1f, 1.2f,
                    1f, 1.2f,
                    starView.getWidth() / 2f, starView.getHeight() / 2f
            );
            // Because fillAfter is not set, the star returns to 1x when the 250 ms pulse ends. The
            // pivot is in pixels, so a 96 by 96 star scales around (48, 48).
            animation.setDuration(250L);
            animation.setInterpolator(overshootInterpolator);
            animation.setAnimationListener(animationListener);
            starView.startAnimation(animation);
        }
    }

    /**
     * Launch the primary callback
     */
    private void postPrimaryCallback() {
        // Posting through getMainHandler makes the notification run on the UI thread, on a later
        // loop pass.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyPrimaryCallback();
            }
        });
    }

    /**
     * Launch the secondary callback
     */
    private void postSecondaryCallback() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                notifySecondaryCallback();
            }
        });
    }

    /**
     * Adds a star view scale in translation
     *
     * @param view Target view for the animation
     */
    private void animateStarIn(final View view) {
        // Starts from zero scale so the overshoot interpolator grows the star from nothing. The
        // view is made visible only once the animation actually starts.
        view.setScaleX(0f);
        view.setScaleY(0f);

        // animate() returns the view's single ViewPropertyAnimator, so the duration, interpolator
        // and actions set here replace those of any earlier run on the same view.
        ViewPropertyAnimator starAnimation = view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(getAnimationDuration())
                .setInterpolator(overshootInterpolator)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            view.setVisibility(View.VISIBLE);
                        } catch (Throwable t) {
                            // do nothing
                        }
                    }
                });

        // From API 19 the next star is started at 70% of the current one, so the stars overlap.
        // With the default 350 ms, each star begins about 245 ms after the previous one, and all
        // five finish in roughly 4 * 245 + 350 = 1330 ms. Older levels use the end action instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            starAnimation.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Update callbacks fire every frame, so this flag makes each star trigger its
                // successor only once.
                boolean starTriggered;

                /**
                 * View specific star animation trigger
                 * @param view View for animation
                 */
                private void animateStarInView(View view) {
                    animateStarIn(view);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = animation.getAnimatedFraction();

                    if (!starTriggered && percent >= 0.7f) {
                        View starView = null;

                        // animationIndex is shared by the whole chain, and the bounds check ends
                        // it after the fifth star.
                        if (animationIndex < starViews.length) {
                            starView = starViews[animationIndex++];
                        }

                        // A null slot, cleared by the destroy observer, ends the chain quietly.
                        // The flag is still set below, so later frames of this star do not retry.
                        if (starView != null) {
                            final View targetView = starView;
                            // The next star starts from a posted runnable, outside the current
                            // star's frame callback.
                            starView.post(new Runnable() {
                                @Override
                                public void run() {
                                    animateStarInView(targetView);
                                }
                            });
                        }

                        starTriggered = true;
                    }
                }
            });
        } else {
            // Here the stars run one after another. With the default 350 ms each, all five take
            // about 5 * 350 = 1750 ms.
            starAnimation.withEndAction(new Runnable() {
                @Override
                public void run() {
                    animateNextStar();
                }
            });
        }

        starAnimation.start();
    }

    /**
     * Refresh image states based on the designated rating score
     */
    private void updateStarLevels() {
        // Level 1 marks a lit star and level 0 an unlit one. These are the same values the pulse
        // listener toggles on the fifth star.
        int n = starViews.length;
        // Stars at index pos and below are lit. A rating of 3 lights indices 0 to 2. A rating of 0
        // gives pos -1, so no star is lit.
        int pos = rating - 1;
        for (int i = 0; i < n; i++) {
            // Entries are null after the lifecycle observer has run, and the swallowed exception
            // covers that.
            try {
                starViews[i].setImageLevel((i <= pos) ? 1 : 0);
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * Adds a component lifecycle observer
     */
    private void addObserver() {
        // lifecycle stays null when the context does not resolve to a FragmentActivity. Then
        // nothing dismisses the dialog on activity destruction.
        if (lifecycle != null) {
            try {
                lifecycle.addObserver(lifecycleObserver);
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * Initializes the current dialog
     *
     * @param context Viable context object
     */
    private void init(Context context) {
        // Both interpolators are created once per dialog and reused by every later animation.
        accelerateInterpolator = new AccelerateInterpolator();
        overshootInterpolator = new OvershootInterpolator();

        // Only one level of ContextThemeWrapper is unwrapped. A deeper wrapper chain leaves
        // lifecycle null.
        if (context instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) context).getLifecycle();
        } else if (context instanceof ContextThemeWrapper) {
            // This covers a dialog built with a themed wrapper whose base context is the activity
            // itself.
            ContextThemeWrapper contextWrapper = (ContextThemeWrapper) context;

            Context baseContext = contextWrapper.getBaseContext();

            if (baseContext instanceof FragmentActivity) {
                lifecycle = ((FragmentActivity) baseContext).getLifecycle();
            }
        }
    }

    /**
     * Requests the removal of the current lifecycle observer
     */
    private void removeObserver() {
        if (lifecycle != null) {
            try {
                lifecycle.removeObserver(lifecycleObserver);
            } catch (Throwable t) {
                // do nothing
            }

            // Cleared so repeated removal is a no-op. A later show() then registers no observer.
            lifecycle = null;
        }
    }

    /**
     * Animates rating views into the current configuration
     */
    private void updateRatingViews() {
        // Requires a rating in 1..5, which only a star click sets before this is called.
        descriptionText.setText(descriptionIds[rating - 1]);

        // Uses the same threshold as the rate-button handler, so the label matches the action
        // taken.
        rateButton.setText((rating >= getMaxRating())
                ? StringResIds.smd_rate_on_google_play
                : StringResIds.smd_feedback);

        // Example: a rating of 4 with a threshold of 5 shows descriptionIds[3], the smd_feedback
        // label and starImageIds[3], which is smd_four_star.
        statusImage.setImageResource(starImageIds[rating - 1]);
        // The status image is reset to hidden and zero scale. Any running animation is cancelled,
        // so rapid taps restart from the same state.
        statusImage.setAlpha(0f);
        statusImage.setScaleX(0f);
        statusImage.setScaleY(0f);

        ViewPropertyAnimator starImageAnimation = statusImage.animate();
        starImageAnimation.cancel();
        starImageAnimation.alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(250L)
                .setInterpolator(accelerateInterpolator)
                .start();
    }

    /**
     * Determines the preferred animation duration
     *
     * @return Desired animation duration
     */
    private long getAnimationDuration() {
        // A missing config, or a duration of zero or less, falls back to 350 ms.
        long duration = (config != null)
                ? config.getDelayMillis()
                : 0L;
        // Example: a configured delay of 500 gives 500 ms per star, while 0 or -1 gives 350 ms.
        return (duration > 0L)
                ? duration
                : 350L;
    }

    /**
     * Initializes the dialog user interface
     *
     * @param savedInstanceState Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            // Transparent, so only the layout's own drawn background is visible around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Every view looked up below must exist in this layout. The stars and buttons are
        // dereferenced right away, so a missing one throws during creation.
        setContentView(R.layout.smd_dialog_app_rating);

        statusImage = findViewById(R.id.smd_img_status);
        descriptionText = findViewById(R.id.smd_desc);
        rateButton = findViewById(R.id.smd_btn_rate);
        closeButton = findViewById(R.id.smd_btn_close);
        exitButton = findViewById(R.id.smd_btn_exit);

        starViews[0] = findViewById(R.id.smd_star_1);
        starViews[1] = findViewById(R.id.smd_star_2);
        starViews[2] = findViewById(R.id.smd_star_3);
        starViews[3] = findViewById(R.id.smd_star_4);
        starViews[4] = findViewById(R.id.smd_star_5);

        // All stars share clickListener, which tells them apart by comparing the clicked view
        // against starViews.
        starViews[0].setOnClickListener(clickListener);
        starViews[1].setOnClickListener(clickListener);
        starViews[2].setOnClickListener(clickListener);
        starViews[3].setOnClickListener(clickListener);
        starViews[4].setOnClickListener(clickListener);

        rateButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);

        // Determine exit button visibility
        exitButton.setVisibility((config != null && config.isListenerAttached()) ? View.VISIBLE : View.GONE);

        // In right-to-left locales the plus-star and arrow images are mirrored horizontally. A
        // missing view is ignored.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // Update orientation for the ratings
            try {
                View plusStar = findViewById(R.id.smd_plus_star);
                View arrow = findViewById(R.id.smd_arrow);

                plusStar.setScaleX(-1.0f);
                arrow.setScaleX(-1.0f);
            } catch (Throwable t) {
                // do nothing
            }
        }

        // Each creation starts unrated, with the animation chain at the first star.
        rating = 0;
        animationIndex = 0;

        // smd_rate_description_0 is the text for no rating. descriptionIds starts at the one-star
        // text, so its index 0 means rating 1.
        rateButton.setText(StringResIds.smd_rate);
        descriptionText.setText(StringResIds.smd_rate_description_0);
        statusImage.setImageResource(DrawableIds.smd_normal_star);

        // With a rating of 0, this sets every star to level 0.
        updateStarLevels();

        // The entrance animation begins only once the dialog is actually shown.
        setOnShowListener(showListener);
    }

    @Override
    public void show() {
        // The observer is registered on every show, before the window appears.
        addObserver();
        // The first super.show() creates the dialog, which runs onCreate and wires the views, and
        // then fires showListener to start the entrance chain.
        super.show();
    }

    /**
     * Must be called before onCreate for the exit button visibility to take effect. Threshold,
     * duration and listeners are read again at click and animation time.
     */
    protected void setConfig(RatingConfig config) {
        // Stored by reference and read lazily. A null config disables the store and mail launches,
        // the exit button and both listeners, and leaves the defaults of threshold 5 and 350 ms.
        this.config = config;
    }
}
