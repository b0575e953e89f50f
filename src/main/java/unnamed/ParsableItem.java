/*
 * Item with type 34 whose parseJson returns exactly the base parser's result.
 */
package unnamed;

import org.json.JSONObject;

public class ParsableItem extends JsonItem {

    public ParsableItem() {
        type = 34;
    }

    @Override
    public boolean parseJson(JSONObject s) {
        if (!super.parseJson(s)) {
            return false;
        }

        return true;
    }
}
