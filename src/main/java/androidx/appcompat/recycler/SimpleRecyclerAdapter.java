/*
 * Supplies default holders and binding for the two special item kinds that BaseRecyclerAdapter
 * routes by view type, leaving content items to subclasses. Inflatable items get an empty,
 * centered FrameLayout that the item fills itself through inflate. Bindable items get a centered
 * horizontal LinearLayout holding a ProgressBar, and that view is handed to the item's bind.
 * Holders are built with the adapter's Context, not the parent ViewGroup's.
 */
package androidx.appcompat.recycler;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.BindableItem;
import unnamed.InflatableItem;
import unnamed.StringUtils;

/**
 * A {@link BaseRecyclerAdapter} implementation that includes simple implementations for inflatables
 * and headers
 *
 * @param <T> The class that this adapter should adapt for display
 */
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T>
{
	public SimpleRecyclerAdapter(Context context)
	{
		// A fresh empty list is created so that add and addAll work at once on a list the adapter
		// owns.
		this(context, new ArrayList<T>());
	}

	public SimpleRecyclerAdapter(Context context, ArrayList<T> items)
	{
		super(context, items);
	}

	@Override
	public void bindInflatableItem(RecyclerView.ViewHolder holder, int adapterPosition)
	{
		T item = getItem(adapterPosition);
		// getItem returns null for an out-of-range position, which fails this check, so nothing is
		// inflated.
		if (item instanceof InflatableItem) {
			View itemView = holder.itemView;
			// inflate needs a ViewGroup to add into; holders built by createInflatedHolder are
			// FrameLayouts, so they always pass.
			if (itemView instanceof ViewGroup) {
				((InflatableItem) item).inflate((ViewGroup) itemView, adapterPosition);
			}
		}
	}

	@Override
	public ItemViewHolder createInflatedHolder(ViewGroup viewGroup, int viewType)
	{
		FrameLayout container = new FrameLayout(getContext());
		// Width matches the parent and height follows whatever the item inflates.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		boolean flag = BaseRecyclerAdapter.toggleFlag;
		params.gravity = Gravity.CENTER;
		container.setLayoutParams(params);
		ItemViewHolder holder = new ItemViewHolder(container);
		if (StringUtils.counter != 0) {
			BaseRecyclerAdapter.toggleFlag = !flag;
		}
		return holder;
	}

	@Override
	public void bindHeaderItem(RecyclerView.ViewHolder holder, int position)
	{
		T item = getItem(position);
		// A null from an invalid position fails this check, so bind is skipped.
		if (item instanceof BindableItem) {
			((BindableItem) item).bind(holder.itemView, position);
		}
	}

	@Override
	public ItemViewHolder createHeaderView(ViewGroup viewGroup, int viewType)
	{
		LinearLayout container = new LinearLayout(getContext());
		boolean flag = BaseRecyclerAdapter.toggleFlag;
		// center the contents
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		container.setLayoutParams(params);
		// Container gravity centers the ProgressBar inside the row, while params.gravity places
		// the row within its parent.
		container.setGravity(Gravity.CENTER);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.addView(new ProgressBar(getContext()),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ItemViewHolder holder = new ItemViewHolder(container);
		if (flag) {
			StringUtils.counter++;
		}
		return holder;
	}

}
