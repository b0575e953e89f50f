/*
 * JSON item with type 36 whose parsing is wholly inherited from JsonItem.
 */
package unnamed;

import org.json.JSONObject;

public class ProviderCheck extends JsonItem {
    public ProviderCheck() {
        this.type = 36;
    }

    @Override
    public boolean parseJson(JSONObject response) {
        return super.parseJson(response);
    }
}
