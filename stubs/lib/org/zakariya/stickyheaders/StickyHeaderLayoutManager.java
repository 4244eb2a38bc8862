package org.zakariya.stickyheaders;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for the sticky-headers library's layout manager (org.zakariya.stickyheaders is not
 * served): a vertical list of a SectioningAdapter's rows whose headers scroll with their items
 * instead of sticking to the top.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {
    public StickyHeaderLayoutManager() {
        super((Context) null);
    }
}
