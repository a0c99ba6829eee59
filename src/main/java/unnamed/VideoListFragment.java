/*
 * Shows a three-column grid of videos that the repository delivers through an observed list, and
 * lets the user play a video, start a voice effect on it, share, rename, delete or view its
 * details. onCreate reads the device type and subscribes. onViewCreated builds the adapter and
 * asks the repository to load. onVideosLoaded fills both videoList, the full copy that
 * filterVideos narrows from, and the adapter. Menu actions work on the item and position stored by
 * onChildClick. On Android 11 and later, delete and rename go through a system consent request
 * whose result onDeleteResult applies using pendingAction, pendingUri and newFileName; older
 * versions change the file directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.widget.SimpleTextWatcher;
import androidx.lifecycle.Observer;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.BaseActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.PlayVideoActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.RecordEffectActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.view.WrapGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends AudioBaseFragment implements androidx.appcompat.recycler.BaseRecyclerAdapter.OnItemClickListener,
        androidx.appcompat.recycler.BaseRecyclerAdapter.OnChildClickListener {

    /**
     * Values stored in pendingAction so onDeleteResult knows which consent request came back; 0
     * means nothing is pending.
     */
    private static final int ACTION_RENAME = 1;
    private static final int ACTION_DELETE = 2;

    private FragmentVideoListBinding binding;
    private VideoListAdapter adapter;
    /**
     * 0 lists videos loaded with an empty path, and a tap starts a voice effect; any other value
     * lists the output directory, and a tap plays the video.
     */
    private int deviceType;
    /**
     * Full list from the last load, kept apart from the adapter so a filter can narrow the rows
     * and a later empty query can restore them.
     */
    private final ArrayList<AudioFileItem> videoList = new ArrayList<>();
    /**
     * Set together with selectedVideo in onChildClick() before any menu action. Later delete and rename
     * results rely on both still pointing at that item.
     */
    private int selectedPosition = -1;
    private AudioFileItem selectedVideo = new AudioFileItem();
    /**
     * Holds the typed name until onRenameConfirmed replaces it with the final file name, which
     * onDeleteResult later reads.
     */
    private String newFileName;
    /**
     * Media store URI found for the selected item's path, shared by the consent request and the
     * later rename or delete.
     */
    private Uri pendingUri;
    private int pendingAction;

    private final Observer<ArrayList<AudioFileItem>> videosObserver = this::onVideosLoaded;

    /**
     * Registered as a field initializer, before the fragment is created, as the Activity Result
     * API requires; both delete and write consent requests use this one launcher.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(new IntentSenderContract(), this::onDeleteResult);

    /**
     * The device type travels under "key_type_device" so onCreate can read it back.
     */
    public static VideoListFragment newInstance(int deviceType) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type_device", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the method returns before subscribing, so deviceType stays 0 and no
        // observer is attached.
        if (args == null) {
            return;
        }
        deviceType = args.getInt("key_type_device");
        // get video; the observer goes with this fragment, not with the activity.
        AudioRepository.getVideoInstance().observe(this, videosObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The list is refilled only when onVideosLoaded runs again.
        videoList.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets a flag that is true only for device type 1.
        adapter = new VideoListAdapter(activity, deviceType == 1);
        adapter.setItemClickListener(this);
        adapter.setChildClickListener(this);
        binding.rvVideo.setLayoutManager(new WrapGridLayoutManager(activity, 3));
        binding.rvVideo.setHasFixedSize(true);
        binding.rvVideo.setAdapter(adapter);
        // Shows the loading view and hides the empty view until onVideosLoaded decides what to
        // show.
        setLoadingVisible(true);
        // Type 0 passes an empty string; other types pass the app output directory path.
        if (deviceType == 0) {
            AudioRepository.loadVideos("");
        } else {
            AudioRepository.loadVideos(FileHelper.getOutputDir(activity, true).getPath());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is read before the permission request so the asynchronous callbacks use the row
        // that was tapped.
        AudioFileItem item = adapter.getItem(position);
        if (deviceType != 0) {
            logEvent("play_video");
            // Playback waits for storage permission; PlayVideoActivity receives the path under
            // "input_out".
            requestStoragePermission(new FileSelectListener() {
                @Override
                public void onGranted(PermissionRequest permissionRequest) {
                    Intent intent = new Intent(activity, PlayVideoActivity.class);
                    intent.putExtra("input_out", item.getPath());
                    startActivity(intent);
                }

                @Override
                public void onDenied(PermissionRequest permissionRequest) {
                    showPermissionDenied(permissionRequest);
                }
            });
        } else {
            logEvent("start_video_effect");
            startVoiceEffect(item);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onChildClick(View view, View childView, int position) {
        // The selection is stored before the id check, so any child click updates it, but only the
        // ivMore view opens the menu.
        selectedPosition = position;
        selectedVideo = adapter.getItem(selectedPosition);
        if (childView.getId() == R.id.ivMore) {
            AudioMoreMenuDialog audioMoreDialog = AudioMoreMenuDialog.newInstance(selectedVideo, true);
            audioMoreDialog.setOnMenuClickListener(this::onMoreAction);
            audioMoreDialog.show(getParentFragmentManager(), AudioMoreMenuDialog.class.getSimpleName());
        }
    }

    /**
     * Each query starts again from videoList rather than from the adapter; a null or empty query
     * restores every item.
     */
    public void filterVideos(String query) {
        try {
            ArrayList<AudioFileItem> filteredList = new ArrayList<>();
            if (TextUtils.isEmpty(query)) {
                filteredList.addAll(videoList);
            } else {
                for (AudioFileItem item : videoList) {
                    // Only the item name is lowercased before StringUtils.contains compares it
                    // with the query.
                    if (StringUtils.contains(item.getName().toLowerCase(), query)) {
                        filteredList.add(item);
                    }
                }
            }
            adapter.clear();
            adapter.addAll(filteredList);
            adapter.notifyDataSetChanged();
            // No match shows the empty view; otherwise the loading and empty views are both
            // hidden.
            if (CollectionUtils.isEmpty(filteredList)) {
                showEmptyState();
            } else {
                setLoadingVisible(false);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Every action applies to selectedVideo as recorded by the last onChildClick() call.
     */
    private void onMoreAction(View view) {
        // Dispatches on the clicked menu view's id; an id that matches no branch does nothing.
        int id = view.getId();
        if (id == R.id.tvRingtoneCutter) {
            // The ringtone cutter opens only when the host activity is a BaseActivity.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).openRingtoneCutter();
            }
        } else if (id == R.id.tvVoiceEffect) {
            logEvent("button_voice_effect");
            startVoiceEffect(selectedVideo);
        } else if (id == R.id.tvShare) {
            logEvent("share_video");
            ShareUtils.shareVideo(activity, selectedVideo.getPath());
        } else if (id == R.id.tvChangeName) {
            showRenameDialog(selectedVideo);
        } else if (id == R.id.tvDelete) {
            confirmDelete(selectedVideo);
        } else if (id == R.id.tvDetails) {
            DetailsDialog.show(activity, selectedVideo);
        }
    }

    private void startVoiceEffect(AudioFileItem audioFileItem) {
        requestStoragePermission(new FileSelectListener() {
            @Override
            public void onGranted(PermissionRequest permissionRequest) {
                // Before launching, the view model gets a three-entry array that starts with the
                // video path, and its string data is set to empty.
                viewModel.setStringArrayData(new String[]{audioFileItem.getPath(), "pathAudioExtract", ""});
                viewModel.setStringData("");
                // RecordEffectActivity gets record type 1 and the same path under
                // "key_media_path".
                Intent intent = new Intent(activity, RecordEffectActivity.class)
                        .putExtra("key_type_record", 1)
                        .putExtra("key_media_path", audioFileItem.getPath());
                startActivity(intent);
            }

            @Override
            public void onDenied(PermissionRequest permissionRequest) {
                showPermissionDenied(permissionRequest);
            }
        });
    }

    private void confirmDelete(AudioFileItem audioFileItem) {
        // From Android 11 the user must approve the deletion; if no media store entry matches the
        // path in the external video collection, nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingUri = MediaStoreHelper.findMediaUri(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, audioFileItem.getPath());
            if (pendingUri != null) {
                MediaStoreHelper.requestDelete(deleteLauncher, activity.getContentResolver(), pendingUri);
                // The result arrives later through onDeleteResult, which reads this action.
                pendingAction = ACTION_DELETE;
            }
        } else {
            // Before Android 11 a confirmation dialog deletes the file directly.
            new WeakAlertDialog.Builder(activity)
                    .setMessage(R.string.dialog_message_do_you_want_delete)
                    .setCancelable(true)
                    .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> deleteVideo(audioFileItem, dialog, which))
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show();
        }
    }

    /**
     * Acts only if the file exists and its deletion succeeds: it rescans the old path, removes the
     * row at selectedPosition and the item from videoList, then shows the empty view if no rows
     * remain.
     */
    private void deleteVideo(AudioFileItem audio, DialogInterface dialog, int which) {
        try {
            File file = new File(audio.getPath());
            if (FileCheckUtils.exists(file) && FileCheckUtils.delete(file)) {
                MediaRefresher.scanFile(activity, audio.getPath());
                adapter.removeItem(selectedPosition, true);
                videoList.remove(audio);
                updateEmptyState();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * newFileName is written only by the text watcher, which also sees the prefilled name, so
     * confirming without an edit uses that name.
     */
    private void showRenameDialog(AudioFileItem audioFileItem) {
        // This local binding belongs to the dialog layout and hides the fragment's binding field
        // inside this method.
        final DialogChangeNameBinding binding = DialogChangeNameBinding.inflate(LayoutInflater.from(activity));
        binding.edtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                newFileName = s.toString();
            }
        });
        binding.edtName.setText(audioFileItem.getName());
        final Dialog dialog = new WeakAlertDialog.Builder(activity)
                .setCancelable(false)
                .setView(binding.getRoot())
                .setOnDismissListener(dialog1 -> hideKeyboard(binding, dialog1))
                .create();
        // A transparent window background lets the dialog layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.tvCancel.setOnClickListener(v -> onRenameCancelled(dialog, v));
        binding.tvOk.setOnClickListener(v -> onRenameConfirmed(dialog, audioFileItem, v));
        dialog.show();
        // The keyboard is requested 200 ms after the dialog is shown, posted on the name field.
        binding.edtName.postDelayed(() -> showKeyboard(binding), 200);
    }

    private void hideKeyboard(DialogChangeNameBinding dialogBinding, DialogInterface dialog) {
        KeyboardUtils.hideKeyboard(activity, dialogBinding.edtName);
    }

    private void showKeyboard(DialogChangeNameBinding dialogBinding) {
        KeyboardUtils.showKeyboard(activity, dialogBinding.edtName);
    }

    /**
     * Cancel closes the dialog and then calls AdHelper.show.
     */
    private void onRenameCancelled(Dialog dialog, View v) {
        dialog.dismiss();
        AdHelper.show(activity);
    }

    private void onRenameConfirmed(Dialog dialog, AudioFileItem audioFileItem, View v) {
        // An empty name leaves the dialog open and changes nothing.
        if (TextUtils.isEmpty(newFileName)) {
            return;
        }
        dialog.dismiss();

        String ext = FileCheckUtils.getExtension(audioFileItem.getPath());
        // The check compares the typed name's extension. For a path ending in ".mp4", "clip"
        // becomes "clip.mp4" and "clipmp4" becomes "clipmp4.mp4".
        if (!StringUtils.isEqual(FileCheckUtils.getExtension(newFileName), ext)) {
            newFileName += ("." + ext);
        }
        // The new file is always placed in the output directory, wherever the old file lived.
        File newFile = new File(FileHelper.getOutputDir(activity, true), newFileName);
        // A saved file confirmed under its own name keeps it.
        if (!newFile.getPath().equals(audioFileItem.getPath())) {
            // A different target path is passed through FileHelper.getUniqueFile first.
            newFile = FileHelper.getUniqueFile(newFile);
        }
        // Stores the final name so onDeleteResult rebuilds the same target path after consent.
        newFileName = newFile.getName();
        // From Android 11 the rename waits for write consent through the shared launcher and
        // finishes in onDeleteResult; if no URI is found, nothing is renamed and the dialog is
        // already closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingUri = MediaStoreHelper.findMediaUri(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, audioFileItem.getPath());
            if (pendingUri != null) {
                MediaStoreHelper.requestWrite(deleteLauncher, activity.getContentResolver(), pendingUri);
                pendingAction = ACTION_RENAME;
            }
        } else {
            // Before Android 11 the file is renamed directly; on success the item is updated in
            // place, its row is refreshed and the new path is scanned.
            File oldFile = new File(audioFileItem.getPath());
            if (oldFile.exists() && oldFile.renameTo(newFile)) {
                audioFileItem.setName(newFileName);
                audioFileItem.setPath(newFile.getPath());
                adapter.refreshItem(selectedPosition);
                MediaRefresher.scanFile(activity, newFile.getPath());
                ToastUtils.show(activity, R.string.successful_change);
            } else {
                ToastUtils.show(activity, R.string.error_file_does_not_exist);
            }
        }
    }

    /**
     * Handles both delete and rename consent. Nothing changes unless the result is RESULT_OK and
     * the media store made the change, else an error shows; pendingAction is cleared either way.
     */
    private void onDeleteResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                try {
                    if (pendingAction == ACTION_RENAME) {
                        // The new path is built from the output directory plus the unique name
                        // chosen in onRenameConfirmed. The item changes only once the file moved.
                        File target = new File(FileHelper.getOutputDir(activity, true), newFileName);
                        if (MediaStoreHelper.renameMedia(activity, pendingUri, target)) {
                            selectedVideo.setName(newFileName);
                            selectedVideo.setPath(target.getPath());
                            adapter.refreshItem(selectedPosition);
                        } else {
                            ToastUtils.show(activity, R.string.error_file_does_not_exist);
                        }
                    } else {
                        // Like deleteVideo, this removes the row at selectedPosition and the item
                        // from videoList, then checks for an empty list.
                        MediaStoreHelper.deleteMedia(activity, pendingUri);
                        adapter.removeItem(selectedPosition, true);
                        videoList.remove(selectedVideo);
                        updateEmptyState();
                    }
                } catch (Throwable e) {
                    ToastUtils.show(activity, R.string.error_file_does_not_exist);
                }
            }
        }
        pendingAction = 0;
    }

    /**
     * This only shows the empty view; it never hides it.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        setViewVisibility(binding.loadingView, View.GONE);
        setViewVisibility(binding.layoutEmpty.viewEmpty, View.VISIBLE);
    }

    /**
     * A null or empty list shows the empty view and leaves videoList and the adapter unchanged; a
     * non-empty list replaces both.
     */
    private void onVideosLoaded(List<AudioFileItem> audioFileItems) {
        if (CollectionUtils.isNotEmpty(audioFileItems)) {
            setLoadingVisible(false);
            videoList.clear();
            videoList.addAll(audioFileItems);
            adapter.clear();
            adapter.addAll(audioFileItems);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyState();
        }
    }

    /**
     * Always hides the empty view; the flag toggles only the loading view.
     */
    private void setLoadingVisible(boolean loading) {
        setViewVisibility(binding.loadingView, loading ? View.VISIBLE : View.GONE);
        setViewVisibility(binding.layoutEmpty.viewEmpty, View.GONE);
    }
}
