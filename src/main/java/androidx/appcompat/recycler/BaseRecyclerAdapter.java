package androidx.appcompat.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.BindableItem;
import unnamed.InflatableItem;

/**
 * A base {@link RecyclerView.Adapter} and an improvement upon it.
 * <p></p>
 * This implementation allows clients to: <ul>
 *     <li>Define custom headers for items</li>
 *     <li>Define custom click handlers for items</li>
 *     <li>Inflate views inside item holders programmatically</li>
 * </ul>
 * <p>
 * The adapter also assists with item list management, including the {@link #addAll(Collection)}
 * and {@link #add(Object)} methods.<p>
 *
 * @param <T> The class that this adapter should adapt for display
 */
@SuppressWarnings("unused")
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder>
{
	/**
	 * The type constant returned by {@link #getItemType(int)} or manually handled with other constants
	 * that indicates this position holds an unknown (probably empty) item type
	 */
	private static final int TYPE_UNKNOWN = -1;
	/**
	 * The type constant returned by {@link #getItemViewType(int)}
	 * that indicates this position holds an item that will be bound through
	 * {@link #bindHeaderItem(RecyclerView.ViewHolder, int)}
	 *
	 * @see BindableItem
	 */
	private static final int TYPE_BINDABLE = -2;
	/**
	 * The type constant returned by {@link #getItemViewType(int)}
	 * that indicates this position holds an item that will be inflated through
	 * {@link #bindInflatableItem(RecyclerView.ViewHolder, int)}
	 *
	 * @see InflatableItem
	 */
	private static final int TYPE_INFLATABLE = -3;
	public static boolean toggleFlag = false;
	private final ArrayList<T> items;
	private Context context;
	private OnItemClickListener  itemClickListener;
	private OnChildClickListener childClickListener;

	private Object refreshToken;

	public BaseRecyclerAdapter(Context context, ArrayList<T> items)
	{
		this.context = context;
		this.items = items;
	}

	public void setClickListeners(final RecyclerView.ViewHolder holder, View... views)
	{
		// click listeners for the children
		if (views != null && views.length > 0) {
			for (int i = 0, l = views.length; i < l; i++) {
				views[i].setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						if (childClickListener != null)
							childClickListener.onChildClick(holder.itemView, view, holder.getAdapterPosition());
					}
				});
			}
		}
	}

	public boolean add(T t)
	{
		return addWithNotify(t, false);
	}

	public boolean addWithNotify(T t, boolean notify)
	{
		boolean added = items.add(t);
		if (added && notify)
			notifyItemInserted(items.size() - 1);
		return added;
	}

	public boolean addAll(Collection<T> collection)
	{
		return addAllWithNotify(collection, false);
	}

	public boolean addAllWithNotify(Collection<T> collection, boolean notify)
	{
		boolean added = false;
		if (collection != null && collection.size() > 0) {
			int pos = items.size();
			added = items.addAll(collection);
			if (notify)
				notifyItemRangeInserted(pos, collection.size());
		}
		return added;
	}

	public boolean isEmpty()
	{
		return items == null || items.isEmpty();
	}

	public void clear()
	{
		clearWithNotify(false);
	}

	public void clearWithNotify(boolean notify)
	{
		int size = items.size();
		if (size > 0) {
			items.clear();
			if (notify && isEmpty()) {
				notifyItemRangeRemoved(0, size);
			}
		}
	}

	public boolean isValidPosition(int position)
	{
		return items != null && position > -1 && position < items.size();
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public T removeItem(int position, boolean notify)
	{
		T removedItem = null;
		if (isValidPosition(position)) {
			removedItem = items.remove(position);
			if (notify) {
				notifyItemRemoved(position);
			}
		}
		return removedItem;
	}

	/**
	 * @param position The position in the recyclerview
	 * @return {@link #TYPE_BINDABLE} if the {@code T} object is a {@link BindableItem},
	 * {@link #TYPE_INFLATABLE} if the {@code T} object is a {@link InflatableItem}, otherwise
	 * {@link BaseRecyclerAdapter#getItemType(int)}
	 */
	@Override
	public int getItemViewType(int position)
	{
		T item = isValidPosition(position) ? items.get(position) : null;
		if (item instanceof BindableItem)
			return TYPE_BINDABLE;
		if (item instanceof InflatableItem)
			return TYPE_INFLATABLE;
		return getItemType(position);
	}

	/**
	 * @return The type of an item at the specified position in our list. Subclasses may override
	 * this together with their ViewHolder binding logic; the default is
	 * {@link BaseRecyclerAdapter#TYPE_UNKNOWN}
	 */
	public int getItemType(int position) {
		return TYPE_UNKNOWN;
	}

	/**
	 * Binds an item of type {@link #TYPE_BINDABLE}
	 *
	 * @param holder   The ViewHolder built from {@link #createHeaderView(ViewGroup, int)}
	 * @param position The position in our source item list
	 * @see BindableItem
	 */
	public abstract void bindHeaderItem(RecyclerView.ViewHolder holder, int position);

	/**
	 * Creates the holder for items of type {@link #TYPE_BINDABLE}
	 *
	 * @return A new instance of your header view or layout
	 */
	public abstract ItemViewHolder createHeaderView(ViewGroup viewGroup, int viewType);

	public abstract ItemViewHolder createContentHolder(ViewGroup viewGroup, int viewType);

	public abstract void bindContentItem(RecyclerView.ViewHolder holder, int adapterPosition);

	public abstract void bindInflatableItem(RecyclerView.ViewHolder holder, int adapterPosition);

	public abstract ItemViewHolder createInflatedHolder(ViewGroup viewGroup, int viewType);

	/**
	 * @param holder   The ViewHolder built from {@link #createHeaderView(ViewGroup, int)},
	 *                 {@link #createInflatedHolder(ViewGroup, int)}
	 *                 or {@link #createContentHolder(ViewGroup, int)}
	 * @param position The position in our source item list
	 */
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		boolean flag = toggleFlag;
		int type = getItemViewType(position);
		if (type == TYPE_BINDABLE) {
			bindHeaderItem(holder, position);
			if (!flag)
				return;
		}
		if (type == TYPE_INFLATABLE) {
			bindInflatableItem(holder, position);
			if (!flag)
				return;
		}
		bindContentItem(holder, position);
		attachClickListener(holder);
		attachLongClickListener(holder);
	}

	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads)
	{
		super.onBindViewHolder(holder, position, payloads);
	}

	public Context getContext()
	{
		return context;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return viewType == TYPE_BINDABLE ? createHeaderView(viewGroup, viewType) :
				viewType == TYPE_INFLATABLE ? createInflatedHolder(viewGroup, viewType) :
						createContentHolder(viewGroup, viewType);
	}

	public interface OnChildClickListener
	{
		void onChildClick(View parent, View child, int position);
	}

	public interface OnItemClickListener
	{
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder
	{
		public ItemViewHolder(View itemView)
		{
			super(itemView);
		}
	}

	/*
	 *  Adapter related methods
	 */

	public T getItem(int position)
	{
		return isValidPosition(position) ? items.get(position) : null;
	}

	public ArrayList<T> getItems()
	{
		return items;
	}

	public void setChildClickListener(OnChildClickListener listener)
	{
		this.childClickListener = listener;
	}

	public void onItemClicked(RecyclerView.ViewHolder holder, View itemView, int position)
	{

	}

	public void onItemLongClicked(RecyclerView.ViewHolder holder, View itemView, int position)
	{

	}

	public void attachClickListener(final RecyclerView.ViewHolder holder)
	{
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				int position = holder.getAdapterPosition();
				onItemClicked(holder, view, position);
				if (itemClickListener != null) {
					itemClickListener.onItemClick(view, position);
				}
			}
		});
	}

	public void attachLongClickListener(final RecyclerView.ViewHolder holder)
	{
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View view)
			{
				int position = holder.getAdapterPosition();
				onItemLongClicked(holder, view, position);
				if (itemClickListener != null)
					itemClickListener.onItemLongClick(view, position);
				return true;
			}
		});
	}

	public void setItemClickListener(OnItemClickListener listener)
	{
		this.itemClickListener = listener;
	}

	public void refreshItem(int position)
	{
		if (refreshToken == null) {
			refreshToken = new Object();
		}

		notifyItemChanged(position, refreshToken);
	}
}
