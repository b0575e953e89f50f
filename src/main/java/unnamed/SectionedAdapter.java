/*
 * Feeds an Android list with items grouped into titled sections, flattened into one range of
 * positions. When expanded is true, each section contributes a header row followed by its items;
 * otherwise only items are counted and headers never appear. getItem maps a position to a Section
 * or an item, and getView, getItemViewType and isEnabled all build on it. Headers and items
 * inflate different layouts, with holders kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyridor.android.mymovies.PieView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SectionedAdapter extends BaseAdapter {
	public static class HeaderHolder {
		public TextView title;
	}
	
	public static class ItemHolder {
		public TextView title;
		public TextView subtitle;
		public ImageView icon;
		public PieView pie;
	}
	
	public static interface OnBindItemListener{
		public void bindItem(ItemHolder holder, Object item);
	}
	
	/**
	 * A section is a title plus its item list, and a null list counts as empty throughout the
	 * adapter.
	 */
	public static class Section{
		public final List items;
		public final String title;
		
		public Section(String title, List items){			
			this.title = title;
			this.items = items;
		}
		
		public static List getItems(Section section){
			return section.items;
		}
		
		public String getTitle(){
			return this.title;
		}
	}
	
	public OnBindItemListener listener;
	public boolean expanded;
	public final LayoutInflater inflater;  
    public final List sections;
    
    /**
     * Only header rows are disabled, and headers exist only when expanded.
     */
    public boolean areAllItemsEnabled() {
        return !this.expanded;
    }
    
    public int getCount(){
    	if(this.sections == null){
				return 0;	
    		}   	    	
    	    	
    	    // Adds one header row per section, only when expanded. Example: expanded with sections
    	    // of 2 and 3 items gives 2 + 5 = 7.
    	    int c = (this.expanded)?this.sections.size():0; 
    	    
    	    for(Iterator sectionIterator = this.sections.iterator(); sectionIterator.hasNext();){ 
    			Section section =  (Section) sectionIterator.next();    			 
    			c += (Section.getItems(section)!=null)?Section.getItems(section).size():0;
    		} 
    	    
		return c;    	
    }
    
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
	}
    
    /**
     * Walks the sections, subtracting each block's length until the position lands inside one.
     * Example, expanded with sizes 2 and 3: 0 is the first header, 1 and 2 its items, 3 the second
     * header, and 4 to 6 its items. A negative or past-the-end position gives null.
     */
    public Object getItem(int position) {		
		if(this.sections == null){
			return null;	
		}
		
		for(Iterator sectionIterator = this.sections.iterator(); sectionIterator.hasNext();){ 
			Section section =  (Section) sectionIterator.next();
			
			if(this.expanded){
				if(position == 0){
					return section;
				}
				position--;
			}
			
			int sectionSize = (Section.getItems(section)!=null)?Section.getItems(section).size():0; 
			
			if(position >= 0 && position < sectionSize){
				return Section.getItems(section).get(position);
			}

			position -= sectionSize;			
		}				
		
		return null;
    }
    
    /**
     * Ids are just positions, in line with hasStableIds returning false.
     */
    public long getItemId(int position) {    
    	return position;
    }
    
    public int getItemViewType(int position) {
        // Returns 0 for header rows, which occur only when expanded, and 1 otherwise, including
        // positions with no item.
        return (expanded && (getItem(position) instanceof Section))?0:1;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {
    	Object item = getItem(position);
        
        if (item instanceof Section) {
            HeaderHolder holder;
            Section section = (Section) item;
            
            // Inflates a layout and caches its title view in a holder only for a new view; a
            // recycled view's tag is cast to HeaderHolder.
            if (convertView == null) {
            	convertView = inflater.inflate(LayoutIds.section_header, null);
                
                // Creates a holder and stores the reference to the title view
                holder = new HeaderHolder();
                holder.title = (TextView) convertView.findViewById(ViewIds.section_title);
                
                convertView.setTag(holder);
                
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (HeaderHolder) convertView.getTag();
            }

            // Skips binding when the layout has no title view, since findViewById then returns
            // null.
            if (holder.title != null) {
                holder.title.setText(section.getTitle());
            }

            // Returns the new view...
            return convertView;
        } else {
        	// A null item, as at an out-of-range position, returns convertView untouched, which
        	// may itself be null.
        	if (item != null) {                
                
                ItemHolder holder;  
                
                if (convertView == null) {
                	// Inflates the XML layout...
                	convertView = inflater.inflate(LayoutIds.list_item, null);
                    
                    // Creates a holder and stores references to the child views
					holder = new ItemHolder();
                    holder.title = (TextView) convertView.findViewById(ViewIds.item_title);
                    holder.subtitle = (TextView) convertView.findViewById(ViewIds.item_subtitle);
                    holder.icon = (ImageView) convertView.findViewById(ViewIds.item_icon);
                    holder.pie = (PieView) convertView.findViewById(ViewIds.item_pie);
                    
                    convertView.setTag(holder);                    
                } else {                    
                    holder = (ItemHolder) convertView.getTag();
                }

                // When a listener is set it owns all binding; otherwise only the title gets
                // item.toString().
                if(this.listener != null){
                	this.listener.bindItem(holder, item);
                }else{
                	if (holder.title != null) {
                        holder.title.setText(item.toString());                        
                    }
                }
            }
        	
        	return convertView;
        }        
    }
    
    /**
     * Uses two view types only when headers can appear.
     */
    public int getViewTypeCount() {
        return expanded ? 2 : 1;
    }
    
    public boolean hasStableIds() {
        return false;
    }

    public boolean isEmpty() {
        return (getCount() == 0);
    }
    
    /**
     * Headers (type 0) are disabled, and item rows (type 1) are clickable.
     */
    public boolean isEnabled(int position) {
        return (getItemViewType(position) == 1);
    }
    
    /**
     * Registration is ignored, so observers passed here are never stored.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        // Do nothing
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Do nothing
    }
    
    /**
     * Wraps the whole list as one untitled section with headers off, so rows map straight to list
     * indexes.
     */
    public SectionedAdapter(Context context, List sections) {   
    	this.inflater = LayoutInflater.from(context);
    	this.sections = new ArrayList();
    	this.sections.add(new Section("", sections));
    	this.expanded = false;
    }
    
    /**
     * Uses the given list directly. Each element must be a Section or the casts in getCount and
     * getItem fail, and a null list gives a count of 0.
     */
    public SectionedAdapter(Context context, List sections, boolean expanded) {   
    	this.inflater = LayoutInflater.from(context);
    	this.sections = sections;
    	this.expanded = expanded;
    }
    
    public void setListener(OnBindItemListener listener){
    	this.listener = listener;
    }
}
