/*
 * Binds SoundItem rows into item_sound cells and tracks one selected position. setSelectedPosition
 * redraws only the old and new rows. bindContentItem reads selectedPosition to pick each cell's
 * selected state and background color.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.recycler.SimpleRecyclerAdapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * The background sounds: icon and name of each, with the chosen one highlighted.
 */
public class SoundAdapter extends SimpleRecyclerAdapter<SoundItem> {

    /**
     * Starts at 0, so the first row shows as selected before any call.
     */
    private int selectedPosition;

    public SoundAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are rebound: the old one loses its highlight and the new one gains it. When
        // they are the same position, that row is simply rebound twice.
        refreshItem(old);
        refreshItem(position);
    }

    /** The list never changes, so a position is a stable id. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_sound, viewGroup, false));
    }

    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        SoundItem item = getItem(adapterPosition);
        // A position with no item leaves the recycled cell as it was.
        if (item == null) {
            return;
        }
        View view = holder.itemView;
        boolean selected = adapterPosition == selectedPosition;
        ImageView icon = view.findViewById(R.id.ivIcon);
        Glide.with(getContext()).load(item.getIconUrl()).into(icon);
        ((TextView) view.findViewById(R.id.tvName)).setText(FileNameUtils.getBaseName(item.getFileName()).replace('_', ' '));
        view.setSelected(selected);
        // Color and selected state are set on every bind, so a recycled cell never keeps another
        // row's highlight.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.effect_selected : R.color.effect_item));
    }
}
