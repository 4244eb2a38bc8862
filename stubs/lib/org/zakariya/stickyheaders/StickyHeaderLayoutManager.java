/*
 * Stand-in for org.zakariya.stickyheaders.StickyHeaderLayoutManager (the library is not served here):
 * a plain vertical list; the section headers of a SectioningAdapter scroll with their rows.
 */
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager reads no context: it only sets a vertical, not reversed, layout
        super(null);
    }
}
