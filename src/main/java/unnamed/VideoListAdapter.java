/*
 * Binds AudioFileItem entries into item_video cells. The library flag, set once at construction,
 * decides whether the name carries the duration. Each bind loads the thumbnail from the item's
 * path and registers the more button, so its click reaches the adapter's child-click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.recycler.SimpleRecyclerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;
import com.gallanex.audioeffect.voiceeffect.texttovoice.glide.GlideRequestManagers;

/**
 * Cells of the video page: a frame of the video, its name and the more button (R.id.ivMore,
 * reported as a child click).
 */
public class VideoListAdapter extends SimpleRecyclerAdapter<AudioFileItem> {

    /**
     * Fixed for the adapter's life; it changes only the name label.
     */
    private final boolean library;

    /** library: the cells are the app's saved videos rather than the device's. */
    public VideoListAdapter(Context context, boolean library) {
        super(context);
        this.library = library;
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_video, viewGroup, false));
    }

    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        AudioFileItem item = getItem(adapterPosition);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvName)).setText(library ? item.getName()
                : item.getName() + "  " + TimeFormatUtils.formatTime(item.getDuration()));
        // The placeholder shows in the cell until the frame from the file at this path is loaded.
        GlideRequestManagers.with(getContext())
                .load(item.getPath())
                .placeholder(R.drawable.ic_music_layer)
                .into((ImageView) view.findViewById(R.id.ivThumb));
        setClickListeners(holder, view.findViewById(R.id.ivMore));
    }
}
