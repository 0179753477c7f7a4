/*
 * onLayoutChildren turns the adapter's spans into one content-space Rect per position, stored in
 * cells, and records the total contentHeight. fill then attaches and places only the items whose
 * Rects meet the band from offset down one visible height. scrollVerticallyBy moves offset and
 * calls fill again. The three scroll-range methods report the same offset and contentHeight. A
 * SpanSizeLookUp must be set before the first layout with items, because the layout queries it for
 * every position.
 */
package com.dratevel.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical grid of spanCount equal columns. Item i covers the rowSpan x columnSpan cells its
 * RowItem names and takes the first free place, top row first, then left to right. A row is the
 * first item's height divided by its row span.
 */
public class FlowGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Must be positive: the cell width divides by it, and each row's taken array has this many
     * slots.
     */
    private final int spanCount;
    private SpanSizeLookUp spanSizeLookUp;
    /**
     * One Rect per adapter position, in content coordinates without padding or scroll. It is
     * rebuilt on every full layout and read by index in fill.
     */
    private final List<Rect> cells = new ArrayList<>();
    /**
     * Pixels scrolled from the content top. Kept between 0 and contentHeight minus the visible
     * height.
     */
    private int offset;
    private int contentHeight;

    public FlowGridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanSizeLookUp(SpanSizeLookUp spanSizeLookUp) {
        this.spanSizeLookUp = spanSizeLookUp;
        // Forces a new pass, so cells are recomputed with the new spans.
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        cells.clear();
        contentHeight = 0;
        int count = state.getItemCount();
        if (count == 0) {
            offset = 0;
            return;
        }
        // The first item is measured once only to derive the row height. For example, a first view
        // 300 px tall with row span 2 gives rows of 150 px. Both max(1, …) guards stop a zero span
        // from dividing by zero and a zero height from giving empty rows.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        int rowHeight = Math.max(1, getDecoratedMeasuredHeight(first) / Math.max(1, spanSizeLookUp.getRowSpanItem(0).getRowSpan()));
        detachAndScrapView(first, recycler);
        // Integer division: a 1000 px content width over 3 columns gives 333 px cells, leaving 1
        // px unused on the right.
        int cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / spanCount;
        // One boolean[spanCount] per row, marking occupied cells. It grows as items reach lower
        // rows.
        List<boolean[]> taken = new ArrayList<>();
        // Lowest row that still has a free cell. The search starts here, so rows that are already
        // full are never rescanned.
        int firstOpenRow = 0;
        for (int i = 0; i < count; i++) {
            RowItem<?> item = spanSizeLookUp.getRowSpanItem(i);
            // Spans below 1 count as 1, and column spans are capped at spanCount so that some
            // column always fits.
            int columns = Math.min(Math.max(1, item.getColumnSpan()), spanCount);
            int rows = Math.max(1, item.getRowSpan());
            int row = firstOpenRow, column;
            while ((column = freeColumn(taken, row, rows, columns)) < 0) row++;
            for (int r = row; r < row + rows; r++) {
                while (taken.size() <= r) taken.add(new boolean[spanCount]);
                for (int c = column; c < column + columns; c++) taken.get(r)[c] = true;
            }
            // Example with spanCount 3 and 100 px cells and rows: item 0 spans 2x2 and gets
            // (0,0,200,200); item 1 spans 1x1 and gets (200,0,300,100); item 2 finds row 0 full
            // and gets (200,100,300,200).
            cells.add(new Rect(column * cellWidth, row * rowHeight, (column + columns) * cellWidth, (row + rows) * rowHeight));
            contentHeight = Math.max(contentHeight, (row + rows) * rowHeight);
            while (firstOpenRow < taken.size() && freeColumn(taken, firstOpenRow, 1, 1) < 0) firstOpenRow++;
        }
        // Pulls the scroll back into range after the data shrinks. When everything fits, this is
        // 0.
        offset = Math.max(0, Math.min(offset, contentHeight - visibleHeight()));
        fill(recycler);
    }

    /**
     * The leftmost column where rows x columns cells starting at row are all free, or -1.
     */
    private int freeColumn(List<boolean[]> taken, int row, int rows, int columns) {
        // Cells in rows that do not exist yet count as free, so a tall item may extend past the
        // last tracked row.
        for (int column = 0; column + columns <= spanCount; column++) {
            boolean free = true;
            for (int r = row; r < row + rows && r < taken.size() && free; r++) {
                for (int c = column; c < column + columns && free; c++) free = !taken.get(r)[c];
            }
            if (free) return column;
        }
        return -1;
    }

    /**
     * Everything is shown when the height is not limited (the list measured inside a scroll view).
     */
    private int visibleHeight() {
        // Half of the maximum int, so offset plus this in fill cannot overflow, and contentHeight
        // minus it in the scroll clamps stays negative, leaving nothing to scroll.
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) return Integer.MAX_VALUE / 2;
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Lays out the items whose cells meet the visible band, each filling its cell less half the
     * spacings on every side when its view type has spacing, and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every pass detaches all children and re-adds only the visible ones. Views no longer
        // needed stay in scrap until the loop below recycles them.
        detachAndScrapAttachedViews(recycler);
        int bottom = offset + visibleHeight();
        for (int i = 0; i < cells.size(); i++) {
            Rect cell = cells.get(i);
            // Skips cells lying wholly above offset or at or below the band's bottom edge.
            if (cell.bottom <= offset || cell.top >= bottom) continue;
            View child = recycler.getViewForPosition(i);
            addView(child);
            boolean spaced = spanSizeLookUp.shouldViewTypeHaveSpacing(getItemViewType(child));
            // Half the spacing is removed on each side, so two neighbours end up one full spacing
            // apart. With a column spacing of 10, a 100 px cell holds a 90 px child starting 5 px
            // in.
            int dx = spaced ? spanSizeLookUp.getColumnSpacing() / 2 : 0;
            int dy = spaced ? spanSizeLookUp.getRowSpacing() / 2 : 0;
            int width = cell.width() - 2 * dx, height = cell.height() - 2 * dy;
            child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            // Content coordinates become view coordinates: padding is added and the scroll offset
            // subtracted.
            int left = getPaddingLeft() + cell.left + dx, top = getPaddingTop() + cell.top - offset + dy;
            layoutDecorated(child, left, top, left + width, top + height);
        }
        // The scrap list is copied because recycling a view takes it out of the list being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the move so offset stays between 0 and the maximum offset. With offset 50 and a
        // maximum of 200, dy -80 scrolls -50 and dy 300 scrolls 150. The returned amount tells
        // RecyclerView how far the content actually moved.
        int scrolled = Math.max(-offset, Math.min(dy, Math.max(0, contentHeight - visibleHeight()) - offset));
        offset += scrolled;
        fill(recycler);
        return scrolled;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // Capped at contentHeight, so short content reports no more extent than it has.
        return Math.min(visibleHeight(), contentHeight);
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }

    /**
     * Supplies the spans and spacing for each position. It is called for every item on each
     * layout, and for each visible child on each fill.
     */
    public interface SpanSizeLookUp {
        RowItem<?> getRowSpanItem(int position);

        boolean shouldViewTypeHaveSpacing(int viewType);

        int getColumnSpacing();

        int getRowSpacing();
    }

    /**
     * Spans default to 0, which the layout reads as 1.
     */
    public static class RowItem<T> {
        private T itemData;
        private int rowSpan;
        private int columnSpan;

        public T getItemData() {
            return itemData;
        }

        public void setItemData(T itemData) {
            this.itemData = itemData;
        }

        public int getRowSpan() {
            return rowSpan;
        }

        public void setRowSpan(int rowSpan) {
            this.rowSpan = rowSpan;
        }

        public int getColumnSpan() {
            return columnSpan;
        }

        public void setColumnSpan(int columnSpan) {
            this.columnSpan = columnSpan;
        }
    }
}
