package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticky-headers library's SectioningAdapter (org.zakariya.stickyheaders is not
 * served): a RecyclerView adapter over sections, each an optional header followed by its items.
 * Subclasses give the sections and create and bind the holders; this lays them out in one list.
 */
public class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Kept above a section's header while it sticks; the stand-in layout has no sticky header. */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** One row of the list: a section's header (index -1) or one of its items. */
    private static final class Row {
        final int section;
        final int index;

        Row(int section, int index) {
            this.section = section;
            this.index = index;
        }
    }

    public int getNumberOfSections() {
        return 0;
    }

    public int getNumberOfItemsInSection(int sectionIndex) {
        return 0;
    }

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        throw new IllegalStateException("onCreateItemViewHolder is not implemented");
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        throw new IllegalStateException("onCreateHeaderViewHolder is not implemented");
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
    }

    /** The rows, read again from the subclass each time so they follow its data. */
    private List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        for (int section = 0; section < getNumberOfSections(); section++) {
            if (doesSectionHaveHeader(section)) {
                rows.add(new Row(section, -1));
            }
            for (int item = 0; item < getNumberOfItemsInSection(section); item++) {
                rows.add(new Row(section, item));
            }
        }
        return rows;
    }

    private int positionOf(int sectionIndex, int itemIndex) {
        List<Row> all = rows();
        for (int position = 0; position < all.size(); position++) {
            if (all.get(position).section == sectionIndex && all.get(position).index == itemIndex) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    public void notifySectionDataSetChanged(int sectionIndex) {
        notifyAllSectionsDataSetChanged();
    }

    public void notifySectionItemChanged(int sectionIndex, int itemIndex) {
        int position = positionOf(sectionIndex, itemIndex);
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    /** The row's kind in the low byte, the subclass's user type above it. */
    @Override
    public int getItemViewType(int position) {
        Row row = rows().get(position);
        if (row.index < 0) {
            return (getSectionHeaderUserType(row.section) << 8) | TYPE_HEADER;
        }
        return (getSectionItemUserType(row.section, row.index) << 8) | TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType & 0xff) == TYPE_HEADER
                ? onCreateHeaderViewHolder(parent, viewType >> 8)
                : onCreateItemViewHolder(parent, viewType >> 8);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Row row = rows().get(position);
        if (row.index < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, row.section, getSectionHeaderUserType(row.section));
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, row.section, row.index, getSectionItemUserType(row.section, row.index));
        }
    }
}
