/*
 * Shows items as a grid split into pages, where each page is a section of the adapter held by the
 * view component and holds up to config.pageSize cells. Raw items are kept in items and bound to
 * cells through addItem and appendToPage, which always append to the last section. Taps arrive at
 * selectionListener, which consults the listener registry, updates the selection history and
 * notifies listeners. The setters only write into the shared GridConfig and its style, which
 * appendToPage hands to each newly bound cell, and reload rebuilds every page from items.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PagedGridView extends ComponentHolder {
    /**
     * Selected cells, oldest first; the last element is the current selection returned by
     * getLastSelected, and addToHistory keeps the size within config.historySize.
     */
    public LinkedList history = new LinkedList();
    public final GridConfig config = GridConfig.create();
    public final ListenerRegistry listeners = new ListenerRegistry();
    /**
     * Every raw item added so far, in order; reload rebinds the grid from a copy of this list.
     */
    public final List items = new ArrayList();
    public final SelectionListener selectionListener = new SelectionListener() {
        // Handles a tap, reporting the click first. An item already in history stays selected and
        // is re-reported in multi-select mode, otherwise it is removed and deselected. A new item
        // must pass canSelect, then joins history, and any oldest entry evicted past historySize
        // is deselected before the new one is marked. Example with historySize 1: tapping B while
        // A is held evicts A, so listeners see A deselected, then B selected.
        @Override
        public void onSelect(GridItem item) {
            int index;
            getListeners(PagedGridView.this).notifyClicked(item);
            // indexOf matches by equals, so the stored GridItem may be a different instance from
            // item; the stored one is marked while listeners receive item.
            index = getHistory(PagedGridView.this).indexOf(item);
            if (index != -1) {
                GridItem gridItem = (GridItem)getHistory(PagedGridView.this).get(index);
                if (getConfig(PagedGridView.this).multiSelect) {
                    gridItem.markSelected(true);
                    getListeners(PagedGridView.this).notifySelectionChanged(item, true, true);
                } else {
                    getHistory(PagedGridView.this).remove(index);
                    gridItem.markSelected(false);
                    getListeners(PagedGridView.this).notifySelectionChanged(item, false, false);
                }
            } else {
                if (!getListeners(PagedGridView.this).canSelect(item)) {
                    return;
                }
                GridItem gridItem = recordHistory(PagedGridView.this, item);
                if (gridItem != null) {
                    gridItem.markSelected(false);
                    getListeners(PagedGridView.this).notifySelectionChanged(gridItem, false, false);
                }
                item.markSelected(true);
                getListeners(PagedGridView.this).notifySelectionChanged(item, true, false);
            }
        }
    };

    /**
     * Casts the view component to FilterGroupHolder; any other component type throws
     * ClassCastException.
     */
    public final SectionController getAdapter() {
        FilterGroupHolder component = (FilterGroupHolder)this.getViewComponent();
        return component.container;
    }

    /**
     * Rebuilds the grid from its items without clearing the selection history.
     */
    public void clear() {
        this.reload(false);
    }

    /**
     * Copies items before resetItems empties it, then re-adds the copy, so the list ends with the
     * same contents. The last selected item's flat index then goes to scrollToPosition, which
     * re-runs selection through selectionListener; with clear true the history is empty and that
     * step is skipped. An empty items list makes the call a no-op.
     */
    public final void reload(boolean clear) {
        List items;
        if (this.items.size() != 0) {
            items = new ArrayList(this.items);
            this.resetItems(clear);
            this.addItems(items);
            GridItem item = this.getLastSelected();
            if (item != null) {
                this.scrollToPosition(item.getFlatIndex());
            }
        }
    }

    /**
     * Empties the cells of every existing section and the items list; history is dropped only when
     * clear is true.
     */
    public final void resetItems(boolean clear) {
        for (int i = 0; i < this.getAdapter().getSectionCount(); i++) {
            this.getPage(i).clearCells();
        }

        this.getAdapter().getSections();
        this.items.clear();
        if (clear) {
            this.history.clear();
        }
    }

    /**
     * Replaces config.style with a new object, so style setters called earlier wrote into the
     * replaced one; call this before them.
     */
    public void setLayout(int layout) {
        this.config.style = ItemStyle.create(this.getContext(), layout);
    }

    public void addAdapterListener(BaseCallbackAdapter listener) {
        FilterGroupHolder holder = (FilterGroupHolder)this.getViewComponent();
        holder.container.withAdapter(new AdapterListenerWrapper(listener));
    }

    public void setSpacing(int spacingPx) {
        this.config.style.spacing = spacingPx;
    }

    public void setRowCount(int px) {
        this.config.style.rowCount = px;
    }

    public void setPageSize(int px) {
        this.config.pageSize = px;
    }

    public void setSingleSelection(boolean singleMode) {
        this.config.singleSelection = singleMode;
    }

    public void setTextSize(int px) {
        this.config.style.textSize = px;
    }

    public void addItemDecoration(PredicateFilter item) {
        this.listeners.addFilter(item);
    }

    /**
     * Writes the same value into paddingLeft, paddingTop, rowCount and spacing.
     */
    public void setPadding(int px) {
        this.setPaddingLeft(px);
        this.setPaddingTop(px);
        this.setRowCount(px);
        this.setSpacing(px);
    }

    public void setTranslucent(boolean translucent) {
        this.config.style.translucent = translucent;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.config.multiSelect = multiSelect;
    }

    public void setMaxLines(int maxLines) {
        this.config.style.maxLines = maxLines;
    }

    public void setMinLines(int minLines) {
        this.config.style.minLines = minLines;
    }

    public void setDepth(int depth) {
        this.config.style.depth = depth;
    }

    /**
     * Converts the flat index to page and position and selects that cell, which runs the full
     * selection logic and listener notifications.
     */
    public void scrollToPosition(int position) {
        int[] index = this.toPageCoords(position);
        this.selectItem(index[0], index[1]);
    }

    public void selectItem(int page, int pos) {
        this.selectionListener.onSelect(this.getItemAt(page, pos));
    }

    public void setAlignment(int px) {
        this.config.style.alignment = px;
    }

    public void setHeight(int px) {
        this.config.style.height = px;
    }

    public void setGravity(int gravity) {
        this.config.style.gravity = gravity;
    }

    public void setColumns(int px) {
        this.config.style.columns = px;
    }

    public void setHistorySize(int maxSize) {
        this.config.historySize = maxSize;
    }

    public void setGutter(int gutter) {
        this.config.style.gutter = gutter;
    }

    public void setOffset(int offsetPx) {
        this.config.style.offset = offsetPx;
    }

    public void setLineSpacing(int multiplier) {
        this.config.style.lineSpacing = multiplier;
    }

    public void setPaddingLeft(int px) {
        this.config.style.paddingLeft = px;
    }

    public void setPaddingTop(int px) {
        this.config.style.paddingTop = px;
    }

    public void setTypeface(Typeface typeface) {
        this.config.style.typeface = typeface;
    }

    public void setElevation(int gutter) {
        this.config.style.elevation = gutter;
    }

    public void setBorderWidth(int borderWidth) {
        this.config.style.borderWidth = borderWidth;
    }

    public void setIconSize(int px) {
        this.config.style.iconSize = px;
    }

    public final void applySelectionMode() {
        this.getAdapter().findSection(this.config.singleSelection);
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void addPageListener(PageListener listener) {
        this.listeners.addPageListener(listener);
    }

    /**
     * The section count check comes first so hasRoomInPage never calls getPage(-1) on an empty
     * adapter. When no section exists or the last one holds pageSize cells, applySelectionMode
     * runs before the item goes to whatever section is then last.
     */
    public final void addItem(Object item) {
        if (this.getAdapter().getSectionCount() == 0 || !this.hasRoomInPage()) {
            this.applySelectionMode();
        }
        this.appendToPage(item);
    }

    public final void appendToPage(Object item) {
        int lastPage = this.getLastPageIndex();
        PageHolder page = this.getPage(lastPage);
        SelectionListener listener = this.selectionListener;
        // The flat index is lastSection * pageSize plus the cells already on the current page;
        // with pageSize 9, section 2 and 4 cells the new cell gets 22. getItemCount here is the
        // size of items, which addItems has already grown by the whole batch.
        page.addCell(ItemBinder.create(item, listener, this.toFlatIndex(this.getCurrentPage().getCellCount(), this.getAdapter().getSectionCount() - 1), this.getLastPageIndex(), page.getCellCount(), this.getItemCount(), this.config.pageSize, this.config.style));
        page.requestLayout();
    }

    /**
     * Null or empty lists are ignored; the whole batch joins items before any cell is bound.
     */
    public void addItems(List saved) {
        if (saved != null && saved.size() != 0) {
            this.items.addAll(new ArrayList(saved));
            for (Object item : saved) {
                this.addItem(item);
            }
        }
    }

    public void addItemsArray(Object[] items) {
        if (items != null && items.length != 0) {
            this.addItems(new ArrayList(Arrays.asList(items)));
        }
    }

    /**
     * Appends the selection and, once history exceeds historySize, removes and returns the oldest
     * entry, else null. With historySize 0 the entry just added is returned at once, so onSelect
     * deselects it and then marks it selected again while history stays empty.
     */
    public final GridItem addToHistory(GridItem selected) {
        this.history.add(selected);
        if (this.history.size() > this.config.historySize) {
            Object removed = this.history.remove(0);
            return (GridItem) removed;
        } else {
            return null;
        }
    }

    /**
     * True while the last section holds fewer than pageSize cells; needs at least one section to
     * exist.
     */
    public final boolean hasRoomInPage() {
        int lastPage = this.getLastPageIndex();
        int pageSize = this.getPage(lastPage).getCellCount();
        return pageSize < this.config.pageSize;
    }

    /**
     * Deselects every item in history, notifying listeners only when the flag is true, then
     * empties history; does nothing if history is already empty.
     */
    public void deselectAll(boolean selected) {
        boolean isEmpty = this.history.isEmpty();
        if (isEmpty) {
            return;
        }

        Iterator iter = this.history.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            GridItem gridItem = (GridItem) item;
            gridItem.markSelected(false);
            if (selected) {
                this.listeners.notifySelectionChanged(gridItem, false, false);
            }
        }

        this.history.clear();
    }

    public GridItem getItemAt(int page, int pos) {
        return (GridItem)this.getPage(page).getCell(pos);
    }

    /**
     * Inverse of toPageCoords: page * pageSize + pos.
     */
    public int toFlatIndex(int pos, int page) {
        return page * this.config.pageSize + pos;
    }

    public final PageHolder getPage(int index) {
        Object section = this.getAdapter().getSectionAt(index);
        return ((PagedSection)section).getHolder();
    }

    public final PageHolder getCurrentPage() {
        return this.getPage(this.getLastPageIndex());
    }

    public final int getLastPageIndex() {
        return this.getAdapter().getSectionCount() - 1;
    }

    /**
     * Flat index of the most recent selection, or -1 when history is empty.
     */
    public int getSelectedIndex() {
        GridItem lastSelected = this.getLastSelected();
        return lastSelected != null ? lastSelected.getFlatIndex() : -1;
    }

    public int[] getSelectedPosition() {
        GridItem lastSelected = this.getLastSelected();
        return lastSelected != null ? new int[]{lastSelected.getPageIndex(), lastSelected.getPositionInPage()} : new int[]{-1, -1};
    }

    public final GridItem getLastSelected() {
        if (this.history.size() > 0) {
            return (GridItem)this.history.getLast();
        } else {
            return null;
        }
    }

    /**
     * Splits a flat index into {page, position}; with pageSize 9, index 22 gives remainder 4 and
     * page (22 - 4) / 9 = 2, so {2, 4}. A pageSize of 0 throws ArithmeticException at the modulo.
     */
    public final int[] toPageCoords(int flatIndex) {
        int pageSize = this.config.pageSize;
        int localPos = flatIndex % pageSize;
        int page = (int)(((long)(flatIndex - localPos)) / ((long)pageSize));
        if (localPos == pageSize) {
            page = page + 1;
        }

        return new int[]{page, flatIndex % pageSize};
    }

    /**
     * These static accessors let the anonymous selectionListener reach the view's state.
     */
    public static GridConfig getConfig(PagedGridView gridView) {
        return gridView.config;
    }

    public static ListenerRegistry getListeners(PagedGridView gridView) {
        return gridView.listeners;
    }

    public static LinkedList getHistory(PagedGridView gridView) {
        return gridView.history;
    }

    public static GridItem recordHistory(PagedGridView gridView, GridItem selected) {
        return gridView.addToHistory(selected);
    }
}
