/*
 * Robolectric tests of BaseRecyclerFragment through Rows, a subclass added to a plain
 * AppCompatActivity. Rows gives the list a linear layout manager and a full-size empty view, and
 * items builds adapters of count 100-pixel text rows labelled "item N". After each change, idle
 * runs the main looper's pending tasks, so the list has laid out before firstRow reads its top
 * child.
 */
package com.ixvabex.lib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The library's recycler list: its header views and the empty view shown while it has no items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerFragmentTest {

    public static class Rows extends BaseRecyclerFragment {
        /**
         * Holds the last view onCreateEmptyView returned, so a test can check that the list shows
         * that very view.
         */
        View mEmpty;

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A RecyclerView lays out no children without a layout manager.
            setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        @Override
        protected View onCreateEmptyView(ViewGroup parent) {
            mEmpty = row("empty");
            mEmpty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return mEmpty;
        }

        TextView row(String text) {
            TextView row = new TextView(getActivity());
            row.setText(text);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return row;
        }
    }

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(Rows rows, int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Item rows come from row, with the same layout params as the headers, and get
                // their text when bound.
                return new RecyclerView.ViewHolder(rows.row("")) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private final AppCompatActivity mActivity = Robolectric.setupActivity(AppCompatActivity.class);

    private Rows show() {
        Rows rows = new Rows();
        // commitNow attaches the fragment before returning; idle then runs the work its views
        // posted.
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rows).commitNow();
        idle();
        return rows;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String firstRow(Rows rows) {
        return ((TextView) rows.getRecyclerView().getChildAt(0)).getText().toString();
    }

    @Test
    public void aHeaderRemovedWhileScrolledLeavesTheListAndItsRows() {
        Rows rows = show();
        View first = rows.row("first header");
        rows.addHeaderView(first);
        rows.addHeaderView(rows.row("second header"));
        rows.setRecyclerAdapter(items(rows, 40));
        rows.getRecyclerView().scrollToPosition(20);
        idle();
        String shown = firstRow(rows);

        // Removing a header while scrolled to position 20 must not shift the row shown at the top.
        rows.removeHeaderView(first);
        idle();
        assertEquals(shown, firstRow(rows));
        rows.getRecyclerView().scrollToPosition(0);
        idle();
        // With the first header gone, the second header is now the list's first row.
        assertEquals("second header", firstRow(rows));
    }

    @Test
    public void theEmptyViewStaysForAnotherEmptyAdapterAndOutlivesTheList() {
        Rows rows = show();
        rows.setRecyclerAdapter(items(rows, 0));
        idle();
        // A second empty adapter must still leave the last created empty view as the list's first
        // child.
        rows.setRecyclerAdapter(items(rows, 0));
        idle();
        assertSame(rows.mEmpty, rows.getRecyclerView().getChildAt(0));

        // the empty view is sized after layout, which may come after the list is gone
        rows.setRecyclerAdapter(items(rows, 3));
        // There is no idle between these steps, so the pending layout runs only in the idle after
        // the fragment is removed; the test passes if that throws nothing.
        rows.setRecyclerAdapter(items(rows, 0));
        mActivity.getSupportFragmentManager().beginTransaction().remove(rows).commitNow();
        idle();
    }
}
