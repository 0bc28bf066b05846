package com.ixvabex.lib.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views before its items and footer views after them. Changes
 * the wrapped adapter notifies are passed on at their shifted positions. Adding or removing a
 * header or footer notifies nothing: the caller does that.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    /**
     * Each header and footer view gets its own view type, taken from the bottom of the int range
     * so it does not meet the wrapped adapter's types. A type is never given twice, so a holder
     * kept by the RecyclerView always belongs to its view.
     */
    private final SparseArray<View> mFixedViewTypes = new SparseArray<>();
    private int mNextFixedViewType = Integer.MIN_VALUE;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Adapters report moves one item at a time.
            notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
        }
    };

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Replaces the wrapped adapter (null for none) and notifies a full change.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerAdapterDataObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    public int getFooterCount() {
        return mFooterViews.size();
    }

    public int getWrappedItemCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    public void addHeaderView(int index, View view) {
        mHeaderViews.add(index, view);
        mFixedViewTypes.put(mNextFixedViewType++, view);
    }

    public int indexOfHeader(View view) {
        return mHeaderViews.indexOf(view);
    }

    public void removeHeaderView(View view) {
        mHeaderViews.remove(view);
        removeFixedViewType(view);
    }

    public void clearHeaderViews() {
        for (View view : mHeaderViews) {
            removeFixedViewType(view);
        }
        mHeaderViews.clear();
    }

    public void addFooterView(int index, View view) {
        mFooterViews.add(index, view);
        mFixedViewTypes.put(mNextFixedViewType++, view);
    }

    public void removeFooterView(View view) {
        mFooterViews.remove(view);
        removeFixedViewType(view);
    }

    public void clearFooterViews() {
        for (View view : mFooterViews) {
            removeFixedViewType(view);
        }
        mFooterViews.clear();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getWrappedItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        View fixedView = getFixedView(position);
        if (fixedView != null) {
            return mFixedViewTypes.keyAt(mFixedViewTypes.indexOfValue(fixedView));
        }
        return mAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View fixedView = mFixedViewTypes.get(viewType);
        if (fixedView != null) {
            return new RecyclerView.ViewHolder(fixedView) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they are.
        if (getFixedView(position) == null) {
            mAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    /**
     * The header or footer view at the position, or null for a wrapped item.
     */
    private View getFixedView(int position) {
        if (position < getHeaderCount()) {
            return mHeaderViews.get(position);
        }
        int footerIndex = position - getHeaderCount() - getWrappedItemCount();
        if (footerIndex >= 0) {
            return mFooterViews.get(footerIndex);
        }
        return null;
    }

    private void removeFixedViewType(View view) {
        int index = mFixedViewTypes.indexOfValue(view);
        if (index >= 0) {
            mFixedViewTypes.removeAt(index);
        }
    }
}
