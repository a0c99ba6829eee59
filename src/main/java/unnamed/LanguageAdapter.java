/*
 * Shows a list of strings as item_language rows, each with its text in tvLanguageName; the base
 * adapter holds the items.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.recycler.SimpleRecyclerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * The language names of the text-to-speech popup, one row each; a tap reaches the item click
 * listener with the row's position.
 */
public class LanguageAdapter extends SimpleRecyclerAdapter<String> {

    public LanguageAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        // Inflates against the RecyclerView without attaching, because RecyclerView adds the row
        // itself and the parent only sets its layout params.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_language, viewGroup, false));
    }

    /**
     * Looks up the text view on every bind, because the holder keeps no reference to it.
     */
    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        ((TextView) holder.itemView.findViewById(R.id.tvLanguageName)).setText(getItem(adapterPosition));
    }
}
