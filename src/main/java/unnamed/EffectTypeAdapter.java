/*
 * Grid adapter for voice presets: the premium flag is fixed at construction and the selected
 * position is kept in the adapter. Each bind loads the icon, sets the name, shows the lock only
 * for a locked preset when the user is not premium, and shows the reset button only on the
 * selected row.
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
 * The grid of voice presets: icon and name of each, a lock on special presets for a non-premium
 * user, and on the selected preset a reset button that reaches the child click listener.
 */
public class EffectTypeAdapter extends SimpleRecyclerAdapter<VoiceEffect> {

    /**
     * Fixed for the adapter's life, so a purchase made while it exists does not unlock rows.
     */
    private final boolean isPremium;
    /**
     * Starts at 0, so the first preset is selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    public EffectTypeAdapter(Context context, boolean isPremium) {
        super(context);
        this.isPremium = isPremium;
    }

    /** Moves the highlight and the reset button to the preset at position. */
    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both rows are rebound so the reset button leaves the old one and appears on the new.
        refreshItem(old);
        refreshItem(position);
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_effect_type, viewGroup, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The reset button is wired once per holder, not on every bind; its visibility then
        // decides whether it can be tapped.
        setClickListeners(holder, view.findViewById(R.id.ivReset));
        return holder;
    }

    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        VoiceEffect effect = getItem(adapterPosition);
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (effect == null) {
            return;
        }
        View view = holder.itemView;
        boolean selected = adapterPosition == selectedPosition;
        ImageView icon = view.findViewById(R.id.ivIcon);
        // Loaded asynchronously by Glide from the preset's icon URL into this row's icon view.
        Glide.with(getContext()).load(effect.getIconUrl()).into(icon);
        ((TextView) view.findViewById(R.id.tvName)).setText(effect.getNameRes());
        // A premium user never sees a lock, whatever the preset's own flag says.
        view.findViewById(R.id.ivLock).setVisibility(effect.isLocked() && !isPremium ? View.VISIBLE : View.GONE);
        // Only the selected row has a visible reset button.
        view.findViewById(R.id.ivReset).setVisibility(selected ? View.VISIBLE : View.GONE);
        view.setSelected(selected);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), selected ? R.color.effect_selected : R.color.effect_item));
    }
}
