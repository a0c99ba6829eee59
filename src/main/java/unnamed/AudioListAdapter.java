package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.recycler.SimpleRecyclerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Rows of the sound page: name, a line of details and the more button (R.id.ivMore, reported as a
 * child click). A device file shows its length and size, a saved file its date and size.
 */
public class AudioListAdapter extends SimpleRecyclerAdapter<AudioFileItem> {

    private final boolean library;

    /** library: the rows are the app's saved files rather than the device's media. */
    public AudioListAdapter(Context context, boolean library) {
        super(context);
        this.library = library;
    }

    @Override
    public ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_audio, viewGroup, false));
    }

    @Override
    public void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition) {
        AudioFileItem item = getItem(adapterPosition);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvName)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tvInfo)).setText(details(item, library));
        setClickListeners(holder, view.findViewById(R.id.ivMore));
    }

    static String details(AudioFileItem item, boolean library) {
        CharSequence first = library
                ? DateFormat.format("yyyy-MM-dd HH:mm", item.getTimeModified())
                : TimeFormatUtils.formatTime(item.getDuration());
        return first + "  ·  " + StringUtils.formatFileSize(item.getSize());
    }
}
