package unnamed;

import org.json.JSONObject;

public class ItemJsonFilter extends BaseJsonFilter {

    public ItemJsonFilter() {
        // Fixes the type id used by the base filter.
        super.typeId = 49;
    }

    @Override
    public boolean matches(JSONObject item) {
        // Same result as the base filter's match.
        return !super.matches(item) ? false : true;
    }
}
