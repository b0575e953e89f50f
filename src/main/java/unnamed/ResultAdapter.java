package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An adapter for a ListView whose items are grouped into sections (ResultSections). When headers
 * are enabled, each section contributes a header row followed by its children; otherwise only the
 * children are listed. Stable ids are not provided.
 */
public class ResultAdapter extends BaseAdapter {
    
    /**
     * Creates and binds the header and child views of the adapter.
     */
    public interface ViewFactory {
        /**
         * Creates the view of a header row.
         */
        View createHeaderView(ResultAdapter resultAdapter, int position, Context context, ViewGroup parent, Object data);
        /**
         * Creates the view of a child row.
         */
        View createChildView(ResultAdapter resultAdapter, int position, Context context, ViewGroup parent, Object data);

        /**
         * Creates the holder for a newly created header view.
         */
        ViewHolder createHeaderHolder(ResultAdapter resultAdapter, int position, View view, Object data);
        /**
         * Creates the holder for a newly created child view.
         */
        ViewHolder createChildHolder(ResultAdapter resultAdapter, int position, View view, Object data);

        /**
         * Binds the header data to the views kept in the holder.
         */
        void bindHeaderView(ResultAdapter resultAdapter, int position, ViewHolder holder, Object data);
        /**
         * Binds the child data to the views kept in the holder.
         */
        void bindChildView(ResultAdapter resultAdapter, int position, ViewHolder holder, Object data);
    }

    /**
     * This class is the default implementation.
     */
    public static class DefaultViewFactory implements ViewFactory {
        public HeaderViewIds   headerIds;
        public ChildViewIds    childIds;

        /**
         * Constructor. Create default header and child view IDs.
         */
        public DefaultViewFactory() {
            // Default child layout, with text, detail and icon view ids.
            childIds    = new ChildViewIds(LayoutIds.list_child_item, ViewIds.text,
                    ViewIds.detail, ViewIds.icon);
            headerIds    = new HeaderViewIds(LayoutIds.list_header_item, ViewIds.title);
        }

        /**
         * Class for storing ids that can allow the inflater to create a child view with standard components
         */
        public static class ChildViewIds {
            public int layoutId;
            public int textId;
            public int detailId;
            public int iconId;
            // Constructor
            public ChildViewIds(int layoutId, int textId, int detailId, int iconId) {
                this.layoutId = layoutId;
                this.textId = textId;
                this.detailId = detailId;
                this.iconId = iconId;
            }
        }

        /**
         * Class for storing ids that can allow the inflater to create a header view with standard components
         */
        public static class HeaderViewIds {
            public int layoutId;
            public int titleId;
            // Constructor
            public HeaderViewIds(int layoutId, int titleId) {
                this.layoutId = layoutId;
                this.titleId = titleId;
            }
        }

        // Helper methods; null restores the defaults
        public void setChildIds(ChildViewIds ids) {
            childIds = ids;
            if (childIds == null) {
                childIds    = new ChildViewIds(LayoutIds.list_child_item, ViewIds.text,
                        ViewIds.detail, ViewIds.icon);
            }
        }
        public void setHeaderIds(HeaderViewIds ids) {
            headerIds = ids;
            if (headerIds == null) {
                headerIds    = new HeaderViewIds(LayoutIds.list_header_item, ViewIds.title);
            }
        }

        /**
         * {@inheritDoc}
         *
         * This implementation inflates the layout from {@link #childIds}.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index to the data source
         * @param context The context used for inflating
         * @param parent The parent ViewGroup
         *
         * @return The newly created view
         */
        @Override
        public View createChildView(ResultAdapter resultAdapter, int position, Context context, ViewGroup parent, Object data) {
            // Inflated without a parent, so layout params from the parent are not applied.
            View view = LayoutInflater.from(context).inflate(childIds.layoutId, null);
            return view;
        }

        /**
         * {@inheritDoc}
         *
         * This implementation inflates the layout from {@link #headerIds}.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index to the data source
         * @param context The context used for inflating
         * @param parent The parent ViewGroup
         * @param data The data associated with this header
         *
         * @return The newly created view
         */
        @Override
        public View createHeaderView(ResultAdapter resultAdapter, int position, Context context, ViewGroup parent, Object data) {
            View view = LayoutInflater.from(context).inflate(headerIds.layoutId, null);
            return view;
        }

        /**
         * {@inheritDoc}
         *
         * This implementation creates a ViewHolder with the components
         * identified using the IDs from the {@link #childIds}.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index of the position to use
         * @param view The newly created view instance
         * @param data The object associated with this view's data
         *
         * @return The storage for holding data
         */
        @Override
        public ViewHolder createChildHolder(ResultAdapter resultAdapter, int position, View view, Object data) {

            ViewHolder holder = new ViewHolder();
            // Missing ids produce null views, which putView silently drops.
            holder.putView("text", (TextView) view.findViewById(childIds.textId));
            holder.putView("detail", (TextView) view.findViewById(childIds.detailId));
            holder.putView("icon", (ImageView) view.findViewById(childIds.iconId));

            return holder;
        }

        /**
         * {@inheritDoc}
         *
         * This implementation identifies the components using the IDs from the {@link #headerIds}
         * and stores them in a ViewHolder.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index of the position to use
         * @param view The newly created view instance
         * @param data The object associated with this view's data
         *
         * @return The storage for holding data
         */
        @Override
        public ViewHolder createHeaderHolder(ResultAdapter resultAdapter, int position, View view, Object data) {

            ViewHolder holder = new ViewHolder();
            holder.putView("title", (TextView) view.findViewById(headerIds.titleId));

            return holder;
        }


        /**
         * {@inheritDoc}
         *
         * This implementation takes the holder's text view and sets its text to the toString()
         * of the {@code data} supplied. Other views are not affected.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index of the position to use
         * @param holder The ViewHolder which stores the views
         * @param data The object associated with the child data
         *
         */
        @Override
        public void bindChildView(ResultAdapter resultAdapter, int position, ViewHolder holder, Object data) {

            // Only the text view is bound; detail and icon are read but left unchanged.
            TextView titleText = holder.getTextView("text");
            TextView detailText = holder.getTextView("detail");
            ImageView icon = holder.getImageView("icon");
            // Bind the data
            if (titleText != null && data != null) {
                titleText.setText(data.toString());
            }
        }

        /**
         * {@inheritDoc}
         *
         * This implementation takes the holder's title text view and sets its text to the
         * toString() of the {@code data} supplied. Other views are not affected.
         *
         * @param resultAdapter The reference to the parent
         * @param position The index of the position to use
         * @param holder The ViewHolder which stores the views
         * @param data The object associated with the header data
         *
         */
        @Override
        public void bindHeaderView(ResultAdapter resultAdapter, int position, ViewHolder holder, Object data) {

            TextView titleText = holder.getTextView("title");
            // Bind the data
            if (titleText != null && data != null) {
                titleText.setText(data.toString());
            }
        }

    }

    /**
     * The views of a row, stored by name.
     */
    public static class ViewHolder {
        /**
         * Views keyed by name; a missing key reads back as null.
         */
        public final Map views = new HashMap();

        /**
         * Stores a view; null keys and views are ignored.
         *
         * @param key The name of the view
         * @param view the reference to the view instance
         */
        public void putView(String key, View view) {

            // Null keys or views are skipped, so later lookups of that name return null instead of
            // failing.
            if ((view == null) || (key == null)) {
                return;
            }
            this.views.put(key, view);
        }

        /**
         * Looks up a stored view.
         *
         * @param key The name of the view
         * @return the reference to the view instance, or null
         */
        public View getView(String key) {
            View view = null;
            if (key != null) {
                view = (View) this.views.get(key);
            }
            return view;
        }

        public ImageView getImageView(String key) { return (ImageView) getView(key);}

        public TextView getTextView(String key) { return (TextView) getView(key);}
    }

    /**
     * Header data and children of one section
     */
    public static class ResultSection {
        public final Object data;
        public final List children;

        public ResultSection(Object data, List children) {
            this.data = data;
            this.children = children;
        }

        public static Object dataOf(ResultSection section) {
            return section.data;
        }

        public static List childrenOf(ResultSection section) {
            return section.children;
        }

        public List getChildList() {
            return children;
        }

    }

    public Context context;
    public List    groups;
    public boolean                 hasHeaders;
    public ViewFactory             viewFactory;

    // Constructor
    public ResultAdapter(Context context, List groups, boolean hasHeaders) {
        this.context        = context;
        this.viewFactory    = new DefaultViewFactory();
        this.hasHeaders     = hasHeaders;
        this.groups = groups;
    }

    /**
     *
     * @param viewFactory A class that implements the ViewFactory interface
     */
    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * With headers enabled, header rows are disabled, so not all items are enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Header rows are disabled
        return !this.hasHeaders;
    }

    /**
     * Counts one row per section when headers are on, plus every child; sections with a null child
     * list add only their header. For example, two sections with 3 and 0 children give 5 rows with
     * headers and 3 without.
     */
    @Override
    public int getCount() {
        if (this.groups == null) {
            return 0;
        }
        int count = this.hasHeaders ? this.groups.size() : 0;
        Iterator iter = this.groups.iterator();
        while (iter.hasNext()) {
            ResultSection set = (ResultSection) iter.next();
            List inner = ResultSection.childrenOf(set);
            if (inner != null) {
                count += inner.size();
            }
        }
        return count;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getView(position, view, parent);
    }

    @Override
    public Object getItem(int position) {
        if (this.groups == null) {
            return null;
        }
        int pos = position;
        Iterator iter = this.groups.iterator();
        while (iter.hasNext()) {
            ResultSection set = (ResultSection) iter.next();
            if (this.hasHeaders) {
                //check to see if the header is the correct Index and return it if it is
                if (pos == 0) {
                    return set;
                } else {
                    pos -= 1;
                }
            }
            int count = 0;
            List inner = ResultSection.childrenOf(set);
            if (inner != null) {
                count = inner.size();
            }
            // A position beyond the last row, or a negative one, falls through every section and
            // yields null.
            if (pos < count && pos >= 0) {
                return inner.get(pos);
            }
            pos -= count;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Type 0 is a header and type 1 a child; this must stay within getViewTypeCount, which returns
     * 2 only when headers exist.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isHeader = this.hasHeaders && getItem(position) instanceof ResultSection;
        if (isHeader)
            return 0;
        return 1;
    }

    /**
     * {@inheritDoc}
     *
     * A given view is reused; otherwise the view factory creates a new view and its holder. The
     * item's data is then bound through the view factory.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object obj = getItem(position);
        boolean isHeader = obj instanceof ResultSection;
        ViewHolder holder = null;

        if (isHeader) {
            ResultSection gSet = (ResultSection) obj;
            // If view does not exist, create it and the holder.
            if (view == null) {
                if (this.viewFactory != null) {
                    view = this.viewFactory.createHeaderView(this, position, this.context, parent, ResultSection.dataOf(gSet));
                    // The holder is built even when the factory returns a null view, but it is
                    // only attached as a tag to a non-null view.
                    holder = this.viewFactory.createHeaderHolder(this, position, view, ResultSection.dataOf(gSet));
                    if (view != null) {
                        view.setTag(holder);
                    }
                }
            } else {
                // Reuse relies on matching view types, so a header row receives a view that was
                // created for a header.
                holder = (ViewHolder) view.getTag();
            }
            if (viewFactory != null) {
                this.viewFactory.bindHeaderView(this, position, holder, ResultSection.dataOf(gSet));
            }
        } else {
            // A null item, meaning the position is out of range, returns the given view unchanged.
            if (obj != null) {
                // If view does not exist, create it and the holder.
                if (view == null) {
                    if (this.viewFactory != null) {
                        view = this.viewFactory.createChildView(this, position, this.context, parent, obj);
                        holder = this.viewFactory.createChildHolder(this, position, view, obj);
                        if (view != null) {
                            view.setTag(holder);
                        }
                    }
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                if (this.viewFactory != null) {
                    this.viewFactory.bindChildView(this, position, holder, obj);
                }
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return this.hasHeaders ? 2 : 1;
    }

    @Override
    public boolean hasStableIds() {
        // Override if needed.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * Only child rows can be selected.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

}
