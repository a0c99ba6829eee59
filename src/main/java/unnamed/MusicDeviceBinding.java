/*
 * inflate builds the music_device layout and passes its root to bind. bind finds each view by ID
 * in field order and wraps the two included layouts, layoutAd and layoutSearch, in their own
 * binding classes. It then builds the holder. A missing view stops bind with an exception that
 * names that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * View holder for music_device, the file screen (MusicDeviceActivity); every field is non-null
 * once bind returns.
 */
public final class MusicDeviceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelectMusic;

  @NonNull
  public final ImageView ivSelectVideo;

  /**
   * A binding of the included ad layout, not a view; its root is the view with ID layoutAd.
   */
  @NonNull
  public final IncludeAdViewBinding layoutAd;

  @NonNull
  public final FrameLayout layoutHeader;

  /**
   * A binding of the included search layout, whose root is the view with ID layoutSearch.
   */
  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final LinearLayout llSelectMusic;

  @NonNull
  public final LinearLayout llSelectVideo;

  @NonNull
  public final TextView tvSelectMusic;

  @NonNull
  public final TextView tvSelectVideo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private MusicDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSelectMusic,
      @NonNull ImageView ivSelectVideo, @NonNull IncludeAdViewBinding layoutAd,
      @NonNull FrameLayout layoutHeader, @NonNull LayoutSearchBinding layoutSearch,
      @NonNull LinearLayout llSelectMusic, @NonNull LinearLayout llSelectVideo,
      @NonNull TextView tvSelectMusic, @NonNull TextView tvSelectVideo,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.ivSelectMusic = ivSelectMusic;
    this.ivSelectVideo = ivSelectVideo;
    this.layoutAd = layoutAd;
    this.layoutHeader = layoutHeader;
    this.layoutSearch = layoutSearch;
    this.llSelectMusic = llSelectMusic;
    this.llSelectVideo = llSelectVideo;
    this.tvSelectMusic = tvSelectMusic;
    this.tvSelectVideo = tvSelectVideo;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only lends layout parameters; the root is
    // added below instead. This way bind gets the layout root, not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.music_device, parent, false);
    if (attachToParent) {
      // attachToParent needs a non-null parent; the one-argument inflate passes null with false
      // and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the ID of the missing view.
    // Lookups run in field order, so when several views are missing the message names the first
    // one.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSelectMusic;
      ImageView ivSelectMusic = rootView.findViewById(id);
      if (ivSelectMusic == null) {
        break missingId;
      }

      id = R.id.ivSelectVideo;
      ImageView ivSelectVideo = rootView.findViewById(id);
      if (ivSelectVideo == null) {
        break missingId;
      }

      // The include tag gives the included root this ID, so it is found as a plain View and passed
      // to IncludeAdViewBinding.bind for its own holder.
      id = R.id.layoutAd;
      View layoutAd = rootView.findViewById(id);
      if (layoutAd == null) {
        break missingId;
      }
      IncludeAdViewBinding layoutAdBinding = IncludeAdViewBinding.bind(layoutAd);

      id = R.id.layoutHeader;
      FrameLayout layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      // Found as a plain View, like layoutAd, and passed to LayoutSearchBinding.bind.
      View layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }
      LayoutSearchBinding layoutSearchBinding = LayoutSearchBinding.bind(layoutSearch);

      id = R.id.llSelectMusic;
      LinearLayout llSelectMusic = rootView.findViewById(id);
      if (llSelectMusic == null) {
        break missingId;
      }

      id = R.id.llSelectVideo;
      LinearLayout llSelectVideo = rootView.findViewById(id);
      if (llSelectVideo == null) {
        break missingId;
      }

      id = R.id.tvSelectMusic;
      TextView tvSelectMusic = rootView.findViewById(id);
      if (tvSelectMusic == null) {
        break missingId;
      }

      id = R.id.tvSelectVideo;
      TextView tvSelectVideo = rootView.findViewById(id);
      if (tvSelectVideo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; the cast throws ClassCastException for any
      // other view.
      return new MusicDeviceBinding((LinearLayout) rootView, ivBack, ivSearch, ivSelectMusic,
          ivSelectVideo, layoutAdBinding, layoutHeader, layoutSearchBinding, llSelectMusic,
          llSelectVideo, tvSelectMusic, tvSelectVideo, tvTitle, viewPager);
    }
    // getResourceName gives the ID's package:type/name form, so the message reads like Missing
    // required view with ID: <package>:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
