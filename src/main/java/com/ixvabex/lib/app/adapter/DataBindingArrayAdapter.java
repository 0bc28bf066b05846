/*
 * Adapts a list of items to list rows built from one data-binding layout: getView inflates or
 * rebinds a row, then passes the binding and its item to the subclass's onBindItem to fill it.
 */
package com.ixvabex.lib.app.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class DataBindingArrayAdapter<BINDING extends ViewDataBinding, ITEM> extends ArrayAdapter<ITEM> {

    private int mLayoutResId;


    public DataBindingArrayAdapter(Context context, int layoutResId, List<ITEM> objects) {
        // Passes 0 as the resource id because rows are inflated in getView from mLayoutResId, not
        // by ArrayAdapter's own view creation.
        super(context, 0, objects);
        mLayoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BINDING binding;
        if(convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), mLayoutResId, parent, false);
        } else {
            // A recycled row came from this adapter, so it already holds this layout and is
            // rebound rather than inflated again.
            binding = DataBindingUtil.bind(convertView);
        }
        onBindItem(binding, getItem(position));
        return binding.getRoot();
    }

    public abstract void onBindItem(BINDING binding, ITEM item);

}
