/*
 * Shows audio files from AudioRepository in a RecyclerView, filters them by name and acts on them
 * from a tap or a per-row menu. onViewCreated builds the adapter, observes the repository and asks
 * it to load. showAudioList then fills both the adapter and the full list that filterAudio reads
 * from. A tap plays the file or opens the effect screen. The menu can share, set as ringtone,
 * rename, delete or show details. On Android R and later, rename and delete ask for media-store
 * consent through deleteLauncher and finish in onDeleteResult using pendingUri, pendingAction and
 * newName; older versions change the file directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.appcompat.widget.SimpleTextWatcher;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.BaseActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.PlayVideoActivity;
import com.gallanex.audioeffect.voiceeffect.texttovoice.activity.RecordEffectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks onItemClick and onChildClick come from the adapter once onViewCreated wires it up. The menu actions and the
 * storage result handler both act on selectedPosition and selectedItem as onChildClick last set them.
 */
public class AudioListFragment extends AudioBaseFragment implements
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnChildClickListener {

    /**
     * Full list last delivered by the repository, while the adapter may hold a filtered subset.
     * filterAudio rebuilds the adapter from this list, so removals must update both.
     */
    private final ArrayList<AudioFileItem> items = new ArrayList<>();
    private FragmentAudioListBinding binding;
    /**
     * Read from the arguments in onCreate, defaulting to 0. With 0 a tap opens the effect screen
     * and the repository loads with an empty string; any other value plays on tap and loads the
     * output directory. Only the value 1 sets the adapter's flag.
     */
    private int deviceType;
    private AudioListAdapter adapter;
    /**
     * Stays -1 until onChildClick records a click.
     */
    private int selectedPosition = -1;
    private AudioFileItem selectedItem;
    /**
     * Media-store URI of the file being renamed or deleted, kept until the consent result arrives
     * in onDeleteResult.
     */
    private Uri pendingUri;
    // 1: rename, 2: delete, 0: nothing pending
    private int pendingAction;
    /**
     * Set by the rename dialog's text watcher, then replaced in onRenameConfirm with the final
     * file name that onDeleteResult reuses.
     */
    private String newName;
    /**
     * Kept as a field so that onDestroyView removes the same observer instance that onViewCreated
     * registered.
     */
    private final Observer<ArrayList<AudioFileItem>> listObserver = this::showAudioList;
    /**
     * Registered while the fragment is being constructed, since result launchers must be
     * registered before the fragment is created. Both write and delete consent requests go through
     * it.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(
            new IntentSenderContract(),
            this::onDeleteResult);

    /**
     * The type is stored under "key_type_device" and read back in onCreate.
     */
    public static AudioListFragment newInstance(int typeDevice) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type_device", typeDevice);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only ever switches to the empty view; it never brings the list back.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() == 0) {
            showEmptyView();
        }
    }

    /**
     * With a non-empty list, items and the adapter are both replaced. Otherwise the empty view is
     * shown and items keeps its previous contents.
     */
    private void showAudioList(List<AudioFileItem> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            setListVisible(false);
            items.clear();
            items.addAll(list);
            adapter.clear();
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        setViewVisibility(binding.layoutList, View.GONE);
        setViewVisibility(binding.layoutEmpty.viewEmpty, View.VISIBLE);
    }

    /**
     * The empty view is hidden in both cases; the flag only decides whether the list layout is
     * shown or gone.
     */
    private void setListVisible(boolean visible) {
        setViewVisibility(binding.layoutList, visible ? View.VISIBLE : View.GONE);
        setViewVisibility(binding.layoutEmpty.viewEmpty, View.GONE);
    }

    /**
     * Once storage permission is granted, the path goes both to the view model, inside a
     * three-element array, and to RecordEffectActivity as "key_media_path" with record type 0.
     */
    private void openEffectScreen(AudioFileItem item) {
        requestStoragePermission(new FileSelectListener() {
            @Override
            public void onGranted(PermissionRequest request) {
                viewModel.setStringArrayData(
                        new String[]{
                                item.getPath(), "pathAudioExtract", ""});
                viewModel.setStringData("");
                Intent intent = new Intent(activity, RecordEffectActivity.class)
                        .putExtra("key_type_record",
                                0)
                        .putExtra("key_media_path", item.getPath());
                startActivity(intent);
            }

            @Override
            public void onDenied(PermissionRequest request) {
                showPermissionDenied(request);
            }
        });
    }

    /**
     * On R and later, nothing happens if no media-store URI matches the path. Otherwise consent is
     * requested, and the removal itself happens in onDeleteResult because pendingAction is 2.
     * Older versions confirm with a dialog and delete the file directly.
     */
    private void deleteAudio(AudioFileItem audioFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingUri = MediaStoreHelper.findMediaUri(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audioFile.getPath());
            if (pendingUri != null) {
                MediaStoreHelper.requestDelete(deleteLauncher, activity.getContentResolver(),
                        pendingUri);
                pendingAction = 2;
            }
        } else {
            new WeakAlertDialog.Builder(activity)
                    .setMessage(R.string.dialog_message_do_you_want_delete)
                    .setCancelable(true)
                    .setPositiveButton(R.string.dialog_button_ok, (dialog, which) ->
                            removeAudioFile(audioFile, dialog, which))
                    .setNegativeButton(R.string.dialog_button_cancel, null)
                    .show();
        }
    }

    /**
     * Setting the text fires the watcher, so newName starts as the current name. The dialog is not
     * cancelable, so only the two buttons close it, and the dismiss listener hides the keyboard.
     */
    private void showRenameDialog(AudioFileItem audioFile) {
        View viewDialog = LayoutInflater.from(activity).inflate(R.layout.dialog_change_name, null);
        DialogChangeNameBinding binding = DialogChangeNameBinding.bind(viewDialog);
        binding.edtName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                newName = s.toString();
            }
        });
        binding.edtName.setText(audioFile.getName());
        Dialog dialog = new WeakAlertDialog.Builder(activity)
                .setView(viewDialog)
                .setCancelable(false)
                .setOnDismissListener(dialogInterface ->
                        onRenameDismissed(binding, dialogInterface))
                .create();
        // The window exists once create() has run; a transparent background leaves only the
        // inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        binding.tvCancel.setOnClickListener(clicked -> onRenameCancel(dialog, clicked));
        binding.tvOk.setOnClickListener(clicked -> onRenameConfirm(dialog, audioFile, clicked));
        dialog.show();
        // Posted 200 ms after show so that the keyboard request runs once the dialog is on screen.
        binding.edtName.postDelayed(() -> showRenameKeyboard(binding), 200);
    }

    /**
     * The row goes only if the file exists and delete returns true; both failure and any exception
     * leave the list unchanged with no message.
     */
    private void removeAudioFile(AudioFileItem audioFile, DialogInterface dialog, int which) {
        try {
            File file = new File(audioFile.getPath());
            if (FileCheckUtils.exists(file)) {
                if (FileCheckUtils.delete(file)) {
                    MediaRefresher.scanFile(activity, audioFile.getPath());
                    // selectedPosition indexes the adapter's current, possibly filtered, list,
                    // while items is updated by object rather than by index.
                    adapter.removeItem(selectedPosition, true);
                    items.remove(audioFile);
                    updateEmptyState();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private void onRenameDismissed(DialogChangeNameBinding binding, DialogInterface dialog) {
        KeyboardUtils.hideKeyboard(activity, binding.edtName);
    }

    /**
     * Closes without renaming and then hands the activity to AdHelper.
     */
    private void onRenameCancel(Dialog dialog, View view) {
        dialog.dismiss();
        AdHelper.show(activity);
    }

    /**
     * newName is set only by the text watcher, which also sees the prefilled name, so it holds the
     * field's text. An empty value returns before the dialog is dismissed.
     */
    private void onRenameConfirm(Dialog dialog, AudioFileItem audioFile, View view) {
        if (TextUtils.isEmpty(newName)) {
            return;
        }
        WeakAlertDialog.dismiss(dialog);
        // The extension comes from the original path, so the renamed file keeps the same type.
        String type = FileCheckUtils.getExtension(audioFile.getPath());
        // type is joined after a ".", so it carries no dot. With type "mp3", "song" and "songmp3"
        // become "song.mp3" and "songmp3.mp3".
        if (!StringUtils.isEqual(FileCheckUtils.getExtension(newName), type)) {
            newName += "." + type;
        }
        // The target is always inside the output directory, so confirming a rename moves a file
        // that lives elsewhere into that directory.
        File destination = new File(FileHelper.getOutputDir(activity, false), newName);
        // A saved file confirmed under its own name keeps it.
        if (!destination.getPath().equals(audioFile.getPath())) {
            // Any other target goes through getUniqueFile, which may choose a different path.
            destination = FileHelper.getUniqueFile(destination);
        }
        // newName is synced to the chosen file so that onDeleteResult, which rebuilds the path
        // from the output directory and newName, reaches the same file.
        newName = destination.getName();
        // On R and later only write consent is requested here, and the rename runs in
        // onDeleteResult. If no URI matches, nothing happens even though the dialog is already
        // closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pendingUri = MediaStoreHelper.findMediaUri(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    audioFile.getPath());
            if (pendingUri != null) {
                MediaStoreHelper.requestWrite(deleteLauncher, activity.getContentResolver(), pendingUri);
                pendingAction = 1;
            }
        } else {
            File src = new File(audioFile.getPath());
            // A missing source and a failed renameTo show the same error toast.
            if (src.exists() && src.renameTo(destination)) {
                audioFile.setName(newName);
                audioFile.setPath(destination.getPath());
                adapter.refreshItem(selectedPosition);
                MediaRefresher.scanFile(activity, destination.getPath());
                ToastUtils.show(activity, R.string.successful_change);
            } else {
                ToastUtils.show(activity, R.string.error_file_does_not_exist);
            }
        }
    }

    private void showRenameKeyboard(DialogChangeNameBinding binding) {
        KeyboardUtils.showKeyboard(activity, binding.edtName);
    }

    /**
     * Handles both rename (pendingAction 1) and delete, and any value other than 1 takes the
     * delete branch. A request that does not return RESULT_OK changes nothing, and one the media
     * store fails shows an error and leaves the row as it was. pendingAction is reset to 0 in
     * every case.
     */
    private void onDeleteResult(ActivityResult result) {
        // Both conditions must hold; otherwise only the reset below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (pendingAction == 1) { // change name
                    // The path is rebuilt from the output dir and newName, which matches the
                    // target computed in onRenameConfirm. The row changes only once the file moved.
                    File target = new File(FileHelper.getOutputDir(activity, false), newName);
                    if (MediaStoreHelper.renameMedia(activity, pendingUri, target)) {
                        selectedItem.setName(newName);
                        selectedItem.setPath(target.getPath());
                        adapter.refreshItem(selectedPosition);
                    } else {
                        ToastUtils.show(activity, R.string.error_file_does_not_exist);
                    }
                } else { // delete
                    // Whatever deleteMedia returns, the row is removed; only an exception keeps it
                    // and shows the error toast instead.
                    MediaStoreHelper.deleteMedia(activity, pendingUri);
                    adapter.removeItem(selectedPosition, true);
                    items.remove(selectedItem);
                    updateEmptyState();
                }
            } catch (Throwable e) {
                ToastUtils.show(activity, R.string.error_file_does_not_exist);
            }
        }
        pendingAction = 0;
    }

    /**
     * Dispatches on the clicked view's id. Every action except the ringtone cutter uses
     * selectedItem as onChildClick set it. Setting a ringtone does nothing unless write-settings
     * permission is already held.
     */
    private void onMenuItemClick(View v) {
        int id = v.getId();
        if (id == R.id.tvRingtoneCutter) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).openRingtoneCutter();
            }
        } else if (id == R.id.tvVoiceEffect) {
            logEvent("button_voice_effect");
            openEffectScreen(selectedItem);
        } else if (id == R.id.tvShare) {
            logEvent("share_audio");
            ShareUtils.shareAudio(activity, selectedItem.getPath());
        } else if (id == R.id.tvSetRingtone) {
            if (hasWriteSettingsPermission()) {
                logEvent("set_ringtone_1");
                DetailsDialog.setRingtone(activity, new File(selectedItem.getPath()));
            }
        } else if (id == R.id.tvChangeName) {
            showRenameDialog(selectedItem);
        } else if (id == R.id.tvDelete) {
            deleteAudio(selectedItem);
        } else if (id == R.id.tvDetails) {
            DetailsDialog.show(activity, selectedItem);
        }
    }

    @Override
    public void onItemClick(View v, final int position) {
        // A plain tap does not change the selection the menu uses.
        final AudioFileItem item = adapter.getItem(position);
        // Any non-zero device type plays the file in PlayVideoActivity after storage permission;
        // type 0 opens the effect screen instead.
        if (deviceType != 0) {
            logEvent("play_audio");
            requestStoragePermission(new FileSelectListener() {
                @Override
                public void onGranted(PermissionRequest request) {
                    Intent intent = new Intent(activity, PlayVideoActivity.class);
                    intent.putExtra("input_out", item.getPath());
                    startActivity(intent);
                }

                @Override
                public void onDenied(PermissionRequest request) {
                    showPermissionDenied(request);
                }
            });
        } else {
            logEvent("start_audio_effect");
            openEffectScreen(item);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public void onChildClick(View v, View view, int position) {
        // The selection is recorded for any child click, but the menu opens only for ivMore.
        selectedPosition = position;
        selectedItem = adapter.getItem(selectedPosition);
        if (view.getId() == R.id.ivMore) {
            AudioMoreMenuDialog dialog = AudioMoreMenuDialog.newInstance(selectedItem,
                    false);
            dialog.setOnMenuClickListener(this::onMenuItemClick);
            dialog.show(getParentFragmentManager(), AudioMoreMenuDialog.class.getSimpleName());
        }
    }

    /**
     * An empty query restores every stored item. Otherwise each item's name is lowercased and
     * matched against the query as given, and the list or empty view is shown according to the
     * result.
     */
    public void filterAudio(String text) {
        try {
            ArrayList<AudioFileItem> newList = new ArrayList<>();
            if (TextUtils.isEmpty(text)) {
                newList.addAll(items);
            } else {
                for (AudioFileItem item : items) {
                    if (StringUtils.contains(item.getName().toLowerCase(), text)) {
                        newList.add(item);
                    }
                }
            }
            adapter.clear();
            adapter.addAll(newList);
            adapter.notifyDataSetChanged();
            if (CollectionUtils.isEmpty(newList)) {
                showEmptyView();
            } else {
                // Passing false sets the list layout to GONE while also hiding the empty view.
                setListVisible(false);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An argument that is missing yields 0, the effect-screen mode.
        deviceType = requireArguments().getInt("key_type_device",
                0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioListBinding.inflate(inflater, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The observer is registered against the activity, so without removing it, later
        // deliveries would reach showAudioList after this view's binding is gone.
        items.clear();
        AudioRepository.getInstance().removeObserver(listObserver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showAudioList writes to the adapter, so the adapter is built and attached before the
        // observer is registered.
        adapter = new AudioListAdapter(activity, deviceType == 1);
        adapter.setItemClickListener(this);
        adapter.setChildClickListener(this);
        binding.rvAudio.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvAudio.setHasFixedSize(true);
        binding.rvAudio.setAdapter(adapter);
        // The list is shown before any data arrives; showAudioList and filterAudio decide what is
        // visible afterwards.
        setListVisible(true);
        // The observer is tied to the activity's lifecycle and removed with this fragment's view.
        AudioRepository.getInstance().observe(activity, listObserver);
        if (deviceType == 0) {
            AudioRepository.load("");
        } else {
            AudioRepository.load(FileHelper.getOutputDir(activity, false).getPath());
        }
    }
}
