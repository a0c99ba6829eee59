/*
 * A frame container that shows a centered progress bar and runs the subclass's loadData on a new
 * background thread. It then hands the result to the UI thread through post. A null or empty list,
 * or an exception from loadData, goes to onLoadDataError. A non-empty list goes to
 * onLoadDataSuccess, and if that throws, the error path runs instead. executeLoadData starts each
 * cycle.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.CollectionUtils;

/**
 * <pre>
 *     desc   : 抽象Tab页视图
 * </pre>
 */
@Deprecated
public abstract class AbstractTabView<T> extends FrameLayout {
    protected final Activity activity;

    /**
     * Fills the parent in both directions.
     */
    public AbstractTabView(Activity activity) {
        super(activity);
        this.activity = activity;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Clearing first means a repeated load replaces any earlier content with a fresh spinner.
     */
    private void load() {
        removeAllViews();
        addWrapCenterView(new ProgressBar(activity));
        new Thread(new Runnable() {

            // This stays null if loadData throws, and the UI-thread step treats null the same as
            // an empty list.
            ArrayList<T> data = null;

            @Override
            public void run() {
                try {
                    data = loadData();
                } catch (Throwable ignore) {
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The callbacks are skipped once ActivityUtils reports the activity
                        // destroyed, so no views are built for a finished screen.
                        if (ActivityUtils.isDestroyed(activity)) return;
                        if (CollectionUtils.isEmpty(data)) {
                            try {
                                onLoadDataError();
                            } catch (Throwable ignore) {
                            }
                            return;
                        }
                        try {
                            // If the subclass throws while building its views, the error callback
                            // clears them.
                            onLoadDataSuccess(data);
                        } catch (Throwable ignore) {
                            onLoadDataError();
                        }
                    }
                });
            }
        }).start();
    }

    protected void addMatchCenterView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void addWrapCenterView(View view) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected void addCenterView(View view, LayoutParams lp) {
        if (lp != null) {
            addView(view, lp);
        } else {
            addView(view);
        }
    }

    protected void executeLoadData() {
        // View.post on a view that is not yet attached queues the runnable until attachment, so
        // load never starts before the view is in a window.
        if (ViewCompat.isAttachedToWindow(this)) {
            load();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            });
        }
    }

    protected abstract ArrayList<T> loadData();

    protected Activity getActivity() {
        return this.activity;
    }

    protected void onLoadDataSuccess(ArrayList<T> data) {
        removeAllViews();
    }

    protected void onLoadDataError() {
        removeAllViews();
    }

}
