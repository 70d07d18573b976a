/*
 * Sets a ListView's height to the full height of all its rows. It builds and measures each adapter
 * row, adds the gaps between dividers, writes the sum into the list's layout params and asks for a
 * new layout.
 */
package com.alvotix.kuliner.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
    public static boolean setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter the method returns false and leaves the layout unchanged; true means the
        // height was applied.
        if (listAdapter == null)
            // pre-condition
            return false;

        int totalHeight = 0;
        int size = listAdapter.getCount();

        for (int i = 0; i < size; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // dividers only sit between items, so an empty list has none
        int adjustment = listView.getDividerHeight() * Math.max(size - 1, 0);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three 100px rows with a 2px divider give 300 + 2 × 2 = 304px.
        params.height = totalHeight + adjustment;

        listView.setLayoutParams(params);
        listView.requestLayout();

        return true;
    }
}
