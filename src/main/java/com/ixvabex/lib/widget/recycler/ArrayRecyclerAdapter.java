package com.ixvabex.lib.widget.recycler;

import android.support.v7.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, which it notifies itself of its changes.
 * Subclasses create and bind the view holders.
 */
public abstract class ArrayRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> mItems;

    /**
     * The adapter works on the given list itself, not a copy.
     */
    public ArrayRecyclerAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Appends the items after the last one.
     */
    public void addAll(Collection<? extends T> items) {
        final int start = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
