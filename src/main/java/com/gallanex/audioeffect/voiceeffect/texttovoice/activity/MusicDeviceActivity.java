/*
 * Shows a searchable, two-page picker of audio and video files, with both lists built from a
 * device type passed in the launch intent. onCreate reads the extras, sets the title, wires the
 * buttons and the search field, and then builds the pager. Search opens and closes in two animated
 * steps: the header slides, and its end callback shows or hides the search bar. Typed text is
 * lower-cased and sent as one filter to both list fragments. The custom tab buttons and the pager
 * stay in step: clicks move the pager, and swipes restyle the buttons through the page listener.
 */
package com.gallanex.audioeffect.voiceeffect.texttovoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SimpleTextWatcher;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioListFragment;
import unnamed.ColorUtils;
import unnamed.KeyboardUtils;
import unnamed.MusicDeviceBinding;
import unnamed.StringUtils;
import unnamed.TabsAdapter;
import unnamed.VideoListFragment;
import unnamed.ViewAnimUtils;

public class MusicDeviceActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set in onCreate and read in onSearchTextChanged, onBackPressed and the click handlers.
     */
    private MusicDeviceBinding binding;
    /**
     * Both fragments are created in setupViewPager, and each search change filters both of them.
     */
    private AudioListFragment audioFragment;
    private VideoListFragment videoFragment;
    /**
     * Read from the "key_type_device" extra, with 0 when it is absent. It is passed to both
     * fragments, and 0 picks the select-file title while any other value picks the library title.
     */
    private int deviceType;
    /**
     * Equal to "audio" opens the pager on the sound page. Any other value, including a missing
     * extra, opens it on the video page.
     */
    private String mediaType;

    /**
     * Runs as the end callback of the slide in showSearch, so focus, the emptied field and the
     * keyboard arrive only after the bar is visible.
     */
    private void clearSearchText() {
        binding.layoutSearch.edtSearch.requestFocus();
        binding.layoutSearch.edtSearch.setText("");
        KeyboardUtils.showKeyboard(this, binding.layoutSearch.edtSearch);
    }

    private void showSearch() {
        setViewVisibility(binding.layoutSearch.llSearch, View.VISIBLE);
        // The second half of the open sequence started by the ivSearch click, which first slides
        // the header out with false.
        ViewAnimUtils.slideView(binding.layoutHeader, this::clearSearchText, true);
    }

    private void hideSearch() {
        setViewVisibility(binding.layoutSearch.llSearch, View.GONE);
        // The second half of the close sequence started by the ivCloseSearch click.
        ViewAnimUtils.slideView(binding.layoutHeader, null, true);
    }

    private void onSearchTextChanged(CharSequence s) {
        // The filter is lower-cased here, so both fragments receive it in lower case whatever the
        // user types.
        String filter = s.toString().toLowerCase();
        // The clear icon shows only while text is present: "Ab" shows it, and "" hides it.
        setViewVisibility(binding.layoutSearch.ivClearSearch, TextUtils.isEmpty(filter) ? View.GONE : View.VISIBLE);
        // Relies on setupViewPager having created both fragments.
        audioFragment.filterAudio(filter);
        videoFragment.filterVideos(filter);
    }

    /**
     * Position 0 styles music as selected and video as unselected. Every other position does the
     * reverse. The unselected icon sits on a violet circle.
     */
    private void selectTab(int position) {
        if (position == 0) {
            binding.llSelectMusic.setBackgroundResource(R.drawable.bg_audio_effect_radius_16);
            binding.ivSelectMusic.setImageResource(R.drawable.ic_music_select);
            binding.tvSelectMusic.setTextColor(ColorUtils.getColor(getResources(), R.color.white, getTheme()));
            binding.ivSelectMusic.setBackgroundResource(0);
            binding.llSelectVideo.setBackgroundResource(R.drawable.bg_audio_effect_radius_white_16);
            binding.ivSelectVideo.setBackgroundResource(R.drawable.circle_violet);
            binding.ivSelectVideo.setImageResource(R.drawable.ic_video_no_select);
            binding.tvSelectVideo.setTextColor(ColorUtils.getColor(getResources(), R.color.violet_500, getTheme()));
        } else {
            binding.llSelectMusic.setBackgroundResource(R.drawable.bg_audio_effect_radius_white_16);
            binding.ivSelectMusic.setBackgroundResource(R.drawable.circle_violet);
            binding.ivSelectMusic.setImageResource(R.drawable.ic_music_no_select);
            binding.tvSelectMusic.setTextColor(ColorUtils.getColor(getResources(), R.color.violet_500, getTheme()));
            binding.llSelectVideo.setBackgroundResource(R.drawable.bg_audio_effect_radius_16);
            binding.ivSelectVideo.setBackgroundResource(0);
            binding.ivSelectVideo.setImageResource(R.drawable.ic_video_select);
            binding.tvSelectVideo.setTextColor(ColorUtils.getColor(getResources(), R.color.white, getTheme()));
        }
    }

    private void setupViewPager() {
        // Both fragments get the same deviceType, so both lists describe the same source.
        audioFragment = AudioListFragment.newInstance(deviceType);
        videoFragment = VideoListFragment.newInstance(deviceType);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(audioFragment);
        fragmentList.add(videoFragment);

        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager(), fragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.label_sound);
                } else if (position == 1) {
                    return getString(R.string.label_video);
                }
                // Only two pages exist, so any other position gets an empty title.
                return "";
            }
        };
        binding.viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so a filter sent to the hidden
        // page is not lost to a rebuilt view.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);

        // The pager position and the button styling are set together, so the first screen starts
        // consistent before any page-change event has fired.
        if (StringUtils.isEqual("audio", mediaType)) {
            binding.viewPager.setCurrentItem(0);
            selectTab(0);
        } else {
            binding.viewPager.setCurrentItem(1);
            selectTab(1);
        }
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // A swipe reaches the buttons only through this call.
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onBackPressed() {
        // While the search bar is showing, back closes the search exactly as the close button
        // does, and only a second back leaves the screen.
        if (isViewVisible(binding.layoutSearch.llSearch)) {
            onClick(binding.layoutSearch.ivCloseSearch);
        } else {
            handleBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivSearch) {
            logEvent("button_search");
            // The header slides out first, and showSearch runs when that slide ends.
            ViewAnimUtils.slideView(binding.layoutHeader, this::showSearch, false);
        } else if (id == R.id.ivClearSearch) {
            // Clearing the text fires the watcher with "", which removes the filter from both
            // lists and hides this icon.
            binding.layoutSearch.edtSearch.getText().clear();
        } else if (id == R.id.ivBack) {
            onBackClicked();
        } else if (id == R.id.ivCloseSearch) {
            // Emptying the text first runs the watcher, so both lists are unfiltered before the
            // bar slides away.
            binding.layoutSearch.edtSearch.setText("");
            KeyboardUtils.hideKeyboard(this, binding.layoutSearch.edtSearch);
            ViewAnimUtils.slideView(binding.layoutHeader, this::hideSearch, false);
        } else if (id == R.id.llSelectMusic) {
            // setCurrentItem also fires onPageSelected when the page actually changes, so
            // selectTab can run twice with the same styling.
            binding.viewPager.setCurrentItem(0);
            selectTab(0);
        } else if (id == R.id.llSelectVideo) {
            binding.viewPager.setCurrentItem(1);
            selectTab(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MusicDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // With no intent the screen keeps its empty layout: no listeners, no banner and no pager
        // are set up.
        if (intent == null) {
            return;
        }

        deviceType = intent.getIntExtra("key_type_device", 0);
        mediaType = intent.getStringExtra("key_video_or_audio");

        // The watcher is attached before setupViewPager runs, and it uses the fragments that call
        // creates.
        binding.layoutSearch.edtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onSearchTextChanged(s);
            }
        });

        if (deviceType == 0) {
            binding.tvTitle.setText(R.string.label_select_file);
        } else {
            binding.tvTitle.setText(R.string.label_library);
        }

        binding.layoutSearch.ivClearSearch.setOnClickListener(this);
        binding.layoutSearch.ivCloseSearch.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.llSelectMusic.setOnClickListener(this);
        binding.llSelectVideo.setOnClickListener(this);

        loadBannerAd(binding.layoutAd.adContainer);

        // The pager is built last, after deviceType and mediaType have been read.
        setupViewPager();
    }
}
