/*
 * Collection item for type code 33 that adds no parsing beyond JsonItem's parseJson result.
 */
package unnamed;

import org.json.JSONObject;

public class DefaultCollectionItem extends JsonItem {
	public DefaultCollectionItem() {
		super();
		type = 33;
	}

	@Override
	public boolean parseJson(JSONObject jSon) {
	if(super.parseJson(jSon) == false) {
		return false;
	}
		
	return true;
	}
}
