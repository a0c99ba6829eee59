/*
 * Single-select list of labels: the adapter stores the selected position, and each bind compares
 * its position with it to choose the selected state and background colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.recycler.SimpleRecyclerAdapter;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * The labels of the music preset's equaliser styles, with the chosen one highlighted.
 */
public class EffectListAdapter extends SimpleRecyclerAdapter<String> {

    /**
     * Starts at 0, so the first label is highlighted before any call to setSelected.
     */
    private int selected;

    public EffectListAdapter(Context context) {
        super(context);
    }

    public void setSelected(int position) {
        int old = selected;
        selected = position;
        // The old and new rows are both rebound so the old one loses its highlight; choosing the
        // same row just rebinds it twice.
        refreshItem(old);
        refreshItem(position);
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_effect_list, viewGroup, false));
    }

    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        View view = holder.itemView;
        boolean isSelected = adapterPosition == selected;
        ((TextView) view.findViewById(R.id.tvName)).setText(getItem(adapterPosition));
        view.setSelected(isSelected);
        // Background colour and selected state both follow selection, so a selector drawable or
        // the colour alone shows the choice.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), isSelected ? R.color.effect_selected : R.color.effect_item));
    }
}
