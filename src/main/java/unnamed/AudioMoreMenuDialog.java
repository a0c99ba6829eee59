package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The more menu of one file on the file screen: ringtone cutter, voice effect, share, set as
 * ringtone (audio only), rename, delete and details. A tap closes the menu and hands the tapped
 * item's view to the listener, which tells the actions apart by the view's id.
 */
public class AudioMoreMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String KEY_NAME = "key_name";
    private static final String KEY_VIDEO = "key_video";
    private static final int[] ITEMS = {R.id.tvRingtoneCutter, R.id.tvVoiceEffect, R.id.tvShare,
            R.id.tvSetRingtone, R.id.tvChangeName, R.id.tvDelete, R.id.tvDetails};

    private View.OnClickListener onMenuClickListener;

    /** video: the file is a video, which cannot be a ringtone. */
    public static AudioMoreMenuDialog newInstance(AudioFileItem item, boolean video) {
        AudioMoreMenuDialog dialog = new AudioMoreMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, item != null ? item.getName() : "");
        bundle.putBoolean(KEY_VIDEO, video);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        onMenuClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_menu, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvMenuTitle)).setText(args.getString(KEY_NAME));
        for (int id : ITEMS) {
            view.findViewById(id).setOnClickListener(this);
        }
        if (args.getBoolean(KEY_VIDEO)) {
            view.findViewById(R.id.tvSetRingtone).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (onMenuClickListener != null) {
            onMenuClickListener.onClick(v);
        }
    }
}
