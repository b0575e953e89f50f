/*
 * Adds a GTIN string to a collectable item, read from JSON only after the parent parse succeeds.
 */
package unnamed;

import org.json.JSONObject;

public abstract class GtinProduct extends CollectableItem {
	
	public String gtin;
	
	@Override
	public boolean parseJson(JSONObject jObj) {
		if (!super.parseJson(jObj)) {
			return false;
		}
		
		if (jObj == null) {
			return false;
		}
		
		String gtin = jObj.optString("gtin");
		
        // A value of any length other than 14 is skipped, leaving the earlier gtin in place;
        // parsing still returns true.
        if (gtin != null && gtin.length() == 14) {
            setGtin(gtin);
        }
		
		return true;
	}

	public String getGtin() {
		return gtin;
	}

	public void setGtin(String gtin) {
		this.gtin = gtin;
	}	
}
