/*
 * Adapts a list to rows built from a configurable layout, using a per-row holder so child views
 * are looked up only when a row is first inflated. getView inflates or reuses the row. It then
 * hands the holder and item to the ItemBinder if one is set, or else writes the item's toString
 * into the primary text view. Drop-down rows are built the same way.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ItemListAdapter<T> extends ArrayAdapter<T> {
	public static interface ItemBinder<T> {
		void bind(ItemListAdapter.ItemViewHolder viewHolder, T item);
	}
	/**
	 * The layout resource plus the ids of the three child views that getView looks up; an id
	 * absent from the layout leaves that holder field null.
	 */
	public static class ItemRowLayout {
		public int layoutRes;
		public int primaryTextId;
		public int secondaryTextId;
		public int imageId;
		public ItemRowLayout(int layoutRes, int primaryTextId, int secondaryTextId, int imageId) {
			this.layoutRes = layoutRes;
			this.primaryTextId = primaryTextId;
			this.secondaryTextId = secondaryTextId;
			this.imageId = imageId;
		}
	}
	public static class ItemViewHolder {
		public TextView primaryText;
		public TextView secondaryText;
		public ImageView image;
	}
	public final List<T> items;
	public final LayoutInflater inflater;
	public ItemListAdapter.ItemRowLayout viewConfig;
	public ItemListAdapter.ItemBinder<T> viewBinder;
	public ItemListAdapter(Context context, List<T> items) {
		// Resource 0 goes to ArrayAdapter; both view methods are overridden, so it is never
		// inflated.
		super(context, 0, items);
		this.inflater = LayoutInflater.from(context);
		this.viewConfig = new ItemListAdapter.ItemRowLayout(LayoutIds.itemRow, ViewIds.itemText, ViewIds.itemDetail, ViewIds.itemImage);
		this.items = items;
	}
	public void setViewConfig(ItemListAdapter.ItemRowLayout viewConfig) {
		this.viewConfig = viewConfig;
		// Passing null restores the default layout, so viewConfig is never null after this call;
		// only rows inflated later use the new layout.
		if (this.viewConfig == null) this.viewConfig = new ItemListAdapter.ItemRowLayout(LayoutIds.itemRow, ViewIds.itemText, ViewIds.itemDetail, ViewIds.itemImage);
	}
	public void setViewBinder(ItemListAdapter.ItemBinder<T> viewBinder) {
		this.viewBinder = viewBinder;
	}
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return this.getView(position, convertView, parent);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemListAdapter.ItemViewHolder holder;
		View rowView;
		if (convertView == null) {
			rowView = this.inflater.inflate(this.viewConfig.layoutRes, null);
			holder = new ItemListAdapter.ItemViewHolder();
			holder.primaryText = rowView.findViewById(this.viewConfig.primaryTextId);
			holder.secondaryText = rowView.findViewById(this.viewConfig.secondaryTextId);
			holder.image = rowView.findViewById(this.viewConfig.imageId);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			// A reused row carries the holder made when it was inflated, so its views follow the
			// layout in force at that time.
			holder = (ItemListAdapter.ItemViewHolder)rowView.getTag();
		}
		T item = this.items.get(position);
		if (this.viewBinder != null) {
			this.viewBinder.bind(holder, item);
		} else {
			// Without a binder, only the primary text is filled, and only if the layout has that
			// view.
			if (holder.primaryText != null) holder.primaryText.setText(item.toString());
		}
		return rowView;
	}
}
