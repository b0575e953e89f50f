/*
 * JSON item with type 49 whose parsing returns the parent's result unchanged.
 */
package unnamed;

import org.json.JSONObject;

public class ItemJsonFilter extends JsonItem {

    public ItemJsonFilter() {
        super.type = 49;
    }

    @Override
    public boolean parseJson(JSONObject item) {
        return !super.parseJson(item) ? false : true;
    }
}
