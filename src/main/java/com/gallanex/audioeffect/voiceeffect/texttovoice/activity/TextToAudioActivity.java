/*
 * Screen that turns typed text into speech, either playing it aloud or saving it to an audio file
 * that is then handed to RecordEffectActivity. onCreate loads two parallel string arrays of
 * language codes and display names, builds the language popup and starts the TextToSpeech engine,
 * whose init result decides whether the screen stays open. Every click passes through onClick,
 * which reads the text first; Next asks for storage permission, and onPermissionResult starts file
 * synthesis. Engine callbacks are told apart by the random utterance ids kept for play and save,
 * so each id field must be set before its request is issued.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.WeakAlertDialog;
import androidx.appcompat.recycler.BaseRecyclerAdapter;
import androidx.appcompat.widget.SimpleTextWatcher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.viewmodel.ActionViewModel;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import unnamed.ActivityTextToAudioBinding;
import unnamed.DrawableUtils;
import unnamed.FileHelper;
import unnamed.KeyboardUtils;
import unnamed.LanguageAdapter;
import unnamed.PopupLanguageBinding;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewAnimUtils;

public class TextToAudioActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Logged as the event name when a file synthesis finishes.
     */
    private static final String KEY_UTTERANCE_SAVE = "synthesized_to_file";

    /**
     * Parallel arrays: the same index gives a language code and its display name, and onCreate
     * insists their lengths match.
     */
    private String[] languageValues, languageNames;

    private ActivityTextToAudioBinding binding;
    private PopupWindow popup;
    // Toggled on every arrow click and on every dismiss; a click that turns it false shows the popup
    private boolean popupHidden = true;
    /**
     * Set only when onCreate passes its array check, together with binding, so a null test on it
     * also covers binding.
     */
    private TextToSpeech tts;
    private ActionViewModel viewModel;
    private File outputFile;
    /**
     * Random ids of the latest play and save requests; progressListener compares each incoming id
     * against these to route the callback.
     */
    private String playUtteranceId, saveUtteranceId;
    /**
     * Text captured on the latest click, which onPermissionResult reuses for synthesis.
     */
    private String text;
    private int selectedLanguageIndex;
    /**
     * Id of the last clicked view, so onPermissionResult synthesizes only when the last click was
     * Next.
     */
    private int clickedId;

    /**
     * Matches the device's language code against the code list and returns its index; any
     * exception while reading the configuration or comparing is swallowed and the fallback index
     * is used. Example: a device language of "fr" found at position 2 returns 2.
     */
    private int findLanguageIndex(String[] languages) {
        try {
            String language = getResources().getConfiguration().locale.getLanguage();

            if (!TextUtils.isEmpty(language)) {
                for (int i = 0; i < languages.length; i++) {
                    if (StringUtils.isEqual(languages[i], language)) {
                        return i;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // Default entry when the device language is not in the list
        return 4;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, TextToAudioActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    protected void onPermissionResult(boolean granted) {
        super.onPermissionResult(granted);
        if (granted) {
            if (clickedId == R.id.btnNext) {
                // A new file and a new id on each save, so callbacks still arriving for an older
                // save no longer match saveUtteranceId and are ignored.
                outputFile = FileHelper.createOutputFile(this, true);
                saveUtteranceId = UUID.randomUUID().toString();
                // The file is spoken in the chosen language, as Play speaks it.
                tts.setLanguage(getSelectedLocale());
                tts.synthesizeToFile(text, new Bundle(), outputFile, saveUtteranceId);
            }
        }
    }


    /**
     * Resolves the chosen entry to a Locale. It falls back to English when the index is out of
     * range, the code is empty, or the engine answers anything but LANG_AVAILABLE, the more
     * specific country-level answers included.
     */
    private Locale getSelectedLocale() {
        if (languageValues != null && selectedLanguageIndex < languageValues.length) {
            String language = languageValues[selectedLanguageIndex];

            if (!TextUtils.isEmpty(language)) {
                Locale locale = new Locale(language);

                if (tts.isLanguageAvailable(locale) == TextToSpeech.LANG_AVAILABLE) {
                    return locale;
                }
            }
        }

        return Locale.ENGLISH;
    }

    /**
     * Builds the language popup once. Choosing a row stores its index, shows its name and
     * dismisses the popup, which in turn runs onPopupDismissed.
     */
    private void setupPopup() {
        BaseRecyclerAdapter<String> adapter = new LanguageAdapter(this);
        adapter.addAll(Arrays.asList(languageNames));
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedLanguageIndex = position;
                binding.tvLanguage.setText(languageNames[position]);
                popup.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        PopupLanguageBinding popupBinding = PopupLanguageBinding.inflate(getLayoutInflater());
        popupBinding.rvLanguage.setAdapter(adapter);
        popupBinding.rvLanguage.setLayoutManager(new LinearLayoutManager(this));
        popup = new PopupWindow(this);
        popup.setContentView(popupBinding.getRoot());
        popup.setBackgroundDrawable(DrawableUtils.getDrawable(getResources(), R.drawable.bg_popup, getTheme()));
        // Focusable, so an outside touch or a back press dismisses the popup and reaches
        // onPopupDismissed.
        popup.setFocusable(true);
        popup.setElevation(ResourceUtils.dpToPx(this, 16f));
        popup.setOnDismissListener(this::onPopupDismissed);
    }

    /**
     * Flips popupHidden back on each dismiss. Example: it starts true; a click flips it to false
     * and shows the popup; picking a row dismisses, flipping it to true, so the next click shows
     * the popup again.
     */
    private void onPopupDismissed() {
        popupHidden = !popupHidden;
        ViewAnimUtils.rotateArrow(false, binding.ivArrow);
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Read on every click, before the branch, so play and save use the current input; when
        // StringUtils.isEmpty accepts the input, the hint string is spoken instead.
        text = binding.edtInput.getText().toString();

        if (StringUtils.isEmpty(text)) {
            text = getString(R.string.tts_hint);
        }

        int id = view.getId();
        clickedId = id;

        if (id == R.id.ivBack) {
            onBackClicked();
        } else if (id == R.id.tvLanguage || id == R.id.ivArrow) {
            popupHidden = !popupHidden;

            if (popupHidden) {
                popup.dismiss();
            } else {
                popup.showAsDropDown(binding.tvLanguage);
                ViewAnimUtils.rotateArrow(true, binding.ivArrow);
            }
        } else if (id == R.id.ivPlay) {
            logEvent("button_play_tts");
            // A second press while speaking stops the speech; the icon is reset only if stop
            // reports SUCCESS.
            if (tts.isSpeaking()) {
                if (tts.stop() == TextToSpeech.SUCCESS) {
                    binding.ivPlay.setImageLevel(0);
                }
            } else {
                // A new id per play lets progressListener match only this request, and QUEUE_FLUSH
                // drops anything still queued.
                playUtteranceId = UUID.randomUUID().toString();
                tts.setLanguage(getSelectedLocale());
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, playUtteranceId);
            }
        } else if (id == R.id.btnNext) {
            logEvent("button_next_tts");
            // Saving starts in onPermissionResult when a grant arrives while clickedId is still
            // btnNext.
            checkStoragePermission();
        }
    }

    /**
     * Passed to the TextToSpeech constructor; the engine calls it once it has finished starting
     * up.
     */
    private final TextToSpeech.OnInitListener initListener = this::onTtsInit;

    /**
     * On success the banner ad is shown. On failure an error dialog that cannot be cancelled
     * appears, and dismissing it closes the screen.
     */
    private void onTtsInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            logEvent("text_to_speech_initialized");
            loadBannerAd(binding.layoutContainer.container);
        } else {
            logEvent("text_to_speech_not_supported");
            showTtsErrorDialog();
        }
    }

    private void showTtsErrorDialog() {
        new WeakAlertDialog.Builder(this).setCancelable(false).setTitle(R.string.dialog_title_error).setMessage(R.string.dialog_message_tts_error).setPositiveButton(R.string.dialog_button_ok, null).setOnDismissListener(this::onErrorDialogDismissed).show();
    }

    private void onErrorDialogDismissed(DialogInterface dialog) {
        finish();
    }

    // The engine reports on its own thread: views are touched on the main thread.
    private final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onDone(String utteranceId) {
            // When play finishes, the icon is reset. When a save finishes, the file path is
            // published to the view model and RecordEffectActivity is opened on that path.
            if (StringUtils.isEqual(playUtteranceId, utteranceId)) {
                runOnUiThread(() -> binding.ivPlay.setImageLevel(0));
            } else if (StringUtils.isEqual(saveUtteranceId, utteranceId)) {
                logEvent(KEY_UTTERANCE_SAVE);
                // Array layout: the file path, the fixed "pathAudioExtract" tag, then an empty
                // string.
                viewModel.setStringArrayData(new String[]{outputFile.getPath(), "pathAudioExtract", ""});
                viewModel.setStringData("");
                Intent intent = new Intent(TextToAudioActivity.this, RecordEffectActivity.class).putExtra("key_type_record", 0).putExtra("key_media_path", outputFile.getPath());
                startActivity(intent);
            }
        }

        @Override
        public void onError(String utteranceId) {
            // Errors mirror onDone: a failed play resets the icon, and a failed save shows a
            // toast.
            if (StringUtils.isEqual(playUtteranceId, utteranceId)) {
                runOnUiThread(() -> binding.ivPlay.setImageLevel(0));
            } else if (StringUtils.isEqual(saveUtteranceId, utteranceId)) {
                ToastUtils.show(TextToAudioActivity.this, "save failed");
            }
        }

        @Override
        public void onStart(String utteranceId) {
            // When play starts, the icon switches to level 1; when a save starts, a progress toast
            // is shown.
            if (StringUtils.isEqual(playUtteranceId, utteranceId)) {
                runOnUiThread(() -> binding.ivPlay.setImageLevel(1));
            } else if (StringUtils.isEqual(saveUtteranceId, utteranceId)) {
                ToastUtils.show(TextToAudioActivity.this, "Processing...");
            }
        }
    };

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable e) {
            // Next is enabled only while the field holds text.
            boolean hasText = !TextUtils.isEmpty(e.toString());
            binding.btnNext.setEnabled(hasText);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getResources();
        languageValues = res.getStringArray(R.array.tts_language_value);
        languageNames = res.getStringArray(R.array.tts_language_name);

        // Leaves the screen before inflating anything if the arrays are missing, empty or of
        // different lengths, because names and codes are indexed together.
        if (languageValues == null || languageNames == null || languageNames.length <= 0 || languageNames.length != languageValues.length) {
            finish();
        } else {
            binding = ActivityTextToAudioBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());
            setupPopup();
            binding.ivBack.setOnClickListener(this);
            binding.ivPlay.setOnClickListener(this);
            binding.btnNext.setOnClickListener(this);
            binding.tvLanguage.setOnClickListener(this);
            binding.ivArrow.setOnClickListener(this);
            // Must follow the array check, because the result indexes languageNames.
            selectedLanguageIndex = findLanguageIndex(languageValues);
            binding.tvLanguage.setText(languageNames[selectedLanguageIndex]);
            binding.edtInput.addTextChangedListener(textWatcher);
            KeyboardUtils.showKeyboard(this, binding.edtInput);
            // The engine starts asynchronously, and the progress listener is attached in the same
            // call before any click can issue a request.
            tts = new TextToSpeech(this, initListener);
            tts.setOnUtteranceProgressListener(progressListener);
            viewModel = new ViewModelProvider(this).get(ActionViewModel.class);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early; stop ends pending speech before shutdown releases the
        // engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Speech stops when the screen leaves the foreground. The engine reports no done or error
        // for stopped speech, so the play icon is reset here.
        if (tts != null) {
            tts.stop();
            binding.ivPlay.setImageLevel(0);
        }

        super.onPause();
    }
}
