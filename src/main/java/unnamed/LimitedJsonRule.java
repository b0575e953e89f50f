/*
 * Collectable item tagged with type 44 whose JSON parsing reads nothing beyond the base class.
 */
package unnamed;

import org.json.JSONObject;

public class LimitedJsonRule extends CollectableItem {

    public LimitedJsonRule()
    {
        super();
        type = 44;
    }

    @Override
    public boolean parseJson(JSONObject json)
    {
        if(!super.parseJson(json))
            return false;

        return true;
    }
}
