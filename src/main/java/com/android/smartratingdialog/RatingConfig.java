/*
 * Holds the settings a rating dialog is built from. The context and theme are fixed at
 * construction. Title, message, listeners and delay start as null or zero and are filled in
 * through setters, and the dialog reads them back through getters.
 */
package com.android.smartratingdialog;

import android.content.Context;

final class RatingConfig {
    private final Context context;
    private final int theme;
    private String title;
    private String message;
    /**
     * Becomes true only inside setRatingListener, even when the listener passed is null, so it
     * records that the setter ran rather than that a listener exists.
     */
    private boolean ratingListenerAttached;
    private RatingListener ratingListener;
    private RatingListener feedbackListener;
    private long delayMillis;
    private int starThreshold;
    private long timestamp;

    RatingConfig(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        // No setter exists for the threshold, so it stays 5 for the life of the object.
        this.starThreshold = 5;
    }


    public long getDelayMillis() {
        return delayMillis;
    }

    Context getContext() {
        return context;
    }

    public long getTimestamp() {
        return timestamp;
    }

    String getMessage() {
        return message;
    }

    public RatingListener getRatingListener() {
        return ratingListener;
    }


    public int getStarThreshold() {
        return starThreshold;
    }

    RatingListener getFeedbackListener() {
        return feedbackListener;
    }

    String getTitle() {
        return title;
    }

    int getTheme() {
        return theme;
    }

    public boolean isListenerAttached() {
        return ratingListenerAttached;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setFeedbackListener(RatingListener feedback) {
        this.feedbackListener = feedback;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setRatingListener(RatingListener ratingListener){
        this.ratingListenerAttached = true;
        this.ratingListener = ratingListener;
    }

}
