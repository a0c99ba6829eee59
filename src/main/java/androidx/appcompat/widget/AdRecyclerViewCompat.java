/*
 * An ad RecyclerView that, after the usual click handling, calls expectNoAdOnReturn on the hosting
 * AppOpenAdActivity when it can find one. Errors are swallowed.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AppOpenAdActivity;
import androidx.appcompat.mad.recycler.AdRecyclerView;

/**
 * <pre>
 *     desc   : 广告RecyclerView的兼容处理
 * </pre>
 */
public class AdRecyclerViewCompat extends AdRecyclerView {
    public AdRecyclerViewCompat(Context context) {
        this(context, null);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRecyclerViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAdItemClicked(View view) {
        super.onAdItemClicked(view);
        try {
            Context context = getContext();
            if (context instanceof AppOpenAdActivity) {
                ((AppOpenAdActivity) context).expectNoAdOnReturn();
            } else if (context instanceof ContextThemeWrapper) {
                // Views inflated with a themed context hold a wrapper, so one level of
                // getBaseContext is unwrapped to reach the activity. Deeper wrapping is not
                // searched.
                context = ((ContextThemeWrapper) context).getBaseContext();
                if (context instanceof AppOpenAdActivity) {
                    ((AppOpenAdActivity) context).expectNoAdOnReturn();
                }
            }
        } catch (Throwable ignore) {
        }
    }
}
