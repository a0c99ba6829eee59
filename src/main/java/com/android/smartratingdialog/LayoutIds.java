package com.android.smartratingdialog;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Layout resource ids of the rating dialog.
 */
public final class LayoutIds {
	public static final int smd_dialog_app_rating = R.layout.smd_dialog_app_rating;
}
