package com.android.smartratingdialog;

import android.content.Context;

import java.util.Objects;

public interface RatingDialog {

    void show();

    class RatingDialogBuilder {

        private final RatingConfig config;

        /**
         * Create a builder of dialog
         * Need an instance of Context.
         * @param context The context where is called.
         *                Must be not null.
         */
        public RatingDialogBuilder(Context context) {
            // Theme id 0 is passed through unchanged to the dialog.
            this(context, 0);
        }

        /**
         * Create a builder of dialog
         * Need an instance of Context
         * @param context The context where is called.
         *                Must be not null.
         * @param themeResId A style resource during the dialog window building
         */
        public RatingDialogBuilder(Context context, int themeResId) {
            // A null context fails here with NullPointerException, before any config exists.
            Objects.requireNonNull(context, "Context must be not null");
            this.config = new RatingConfig(context, themeResId);
        }

        /**
         * Build a new instance of RatingDialog
         * @return the RatingDialog
         */
        public RatingDialog build() {
            // Each call creates a new dialog around the same config object. Setters called on the
            // builder after build() still change that object.
            SmartAppRatingDialog dialog = new SmartAppRatingDialog(
                    config.getContext(),
                    config.getTheme());

            dialog.setConfig(config);

            return dialog;
        }

        /**
         * Set a custom message
         * @return the same builder instance
         */
        public RatingDialogBuilder setMessage(String customMesage){
            // A null message is stored as given, with no check.
            this.config.setMessage(customMesage);
            return this;
        }

        /**
         * Set the rating listener
         * @return builder
         */
        public RatingDialogBuilder setRatingListener(RatingListener ratingListener){
            // This marks the listener as attached even when null is passed, because RatingConfig
            // sets the flag on every call.
            this.config.setRatingListener(ratingListener);
            return this;
        }

        public RatingDialogBuilder setDelayMillis(long millis){
            this.config.setDelayMillis(millis);
            return this;
        }

        public RatingDialogBuilder setFeedbackListener(RatingListener ratingListener){
            this.config.setFeedbackListener(ratingListener);
            return this;
        }

        /**
         * Set a custom title
         * @return The builder instance
         */
        public RatingDialogBuilder setTitle(String title) {
            this.config.setTitle(title);
            return this;
        }

        /**
         * Show the dialog
         */
        public void showDialog(){
            // Builds a fresh dialog on every call, so calling this twice shows two instances.
            build().show();
        }
    }
}
