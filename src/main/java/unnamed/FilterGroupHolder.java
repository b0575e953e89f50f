/*
 * Group view holder whose item container is the first child of its content layout, set to stack
 * items vertically. That child must be an ItemsLayout, or the cast fails.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public class FilterGroupHolder extends GroupViewHolder
//-----------------------------------------------------------------------------
{
    public final ItemsLayout container; 
    
    public FilterGroupHolder( View view )
    //-------------------------------------------------------------------------
    {
        super( view ); 
        
        container = ( ItemsLayout )getContentLayout().getChildAt( 0 );
        container.setOrientation( LinearLayout.VERTICAL );
    }
}
