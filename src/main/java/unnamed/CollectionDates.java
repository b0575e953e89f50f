/*
 * Keeps one Date per integer type id in a map, where the epoch (Date(0)) means "no date yet", and
 * converts that map to and from a JSON array of {catid, date} entries. The constructor and
 * fromJson both call resetDates first, so the map always starts from a fixed set of ids, each at
 * the epoch. The ids 10000 and 10001 are group ids: getDate returns the latest date among the ids
 * from Category.getSecondaryTypeIds or getDefaultTypeIds, and setDate writes the date to each of
 * those ids. Reads never return null; a missing date comes back as the epoch.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionDates {
	/**
	 * Raw map from Integer type id to Date; every method here casts keys to Integer and values to
	 * Date.
	 */
	public Map collectionDates;
	
	public CollectionDates() {
		collectionDates = new HashMap();
		resetDates();
	}
	
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		
		try {
			JSONArray collectionArray = new JSONArray();
			if (collectionDates != null) {
				for (Iterator i=collectionDates.keySet().iterator(); i.hasNext(); ) {
					Integer typeId = (Integer)i.next();
					Date date = (Date)collectionDates.get(typeId);
					if (date != null) {
						long time = date.getTime();
						
						JSONObject entry = new JSONObject();
						entry.put("catid", typeId.intValue());
						entry.put("date", time);
						collectionArray.put(entry);
					}
				}
				// Entries with a null date are skipped, and "colldates" is written only when at
				// least one entry remains, so an empty map gives an empty JSON object. Preset ids
				// still at the epoch are written with date 0.
				if (collectionArray.length() > 0) {
					json.put("colldates", collectionArray);
				}
			}
		} catch (JSONException e) {
			// A JSONException makes the whole result null rather than a partial object.
			json = null;
		}
		
		return json;
	}
	
	public Date getLatestDate() {
		Date latest = null;
		
		if (collectionDates != null) {
			for (Iterator i=collectionDates.keySet().iterator(); i.hasNext(); ) {
				Integer typeId = (Integer)i.next();
				Date date = (Date)collectionDates.get(typeId);
				if (date != null) {
					if (latest == null) {
						latest = date;
					} else if (date.after(latest)) {
						latest = date;
					}
				}
			}
		}
		
		if (latest == null) {
			// With no non-null dates at all, the epoch is returned in place of null.
			latest = new Date(0);
		}
		return latest;
	}
	
	public Date getDate(int typeId) {
		if (typeId == 10000) {
			Date latest = null;
			Integer[] catIds = Category.getSecondaryTypeIds();
			for (Integer catId : catIds) {
				Date date = (Date)collectionDates.get(catId);
				if (date != null) {
					// A later date replaces the current one; on equal dates the first one found is
					// kept.
					if (latest == null || latest.compareTo(date) < 0) {
						latest = date;
					}
				}
			}
			if (latest == null) {
				latest = new Date(0);
			}
			return latest;
		}
			
		if (typeId == 10001) {
			Date latest = null;
			Integer[] catIds = Category.getDefaultTypeIds();
			for (Integer catId : catIds) {
				Date date = (Date)collectionDates.get(catId);
				if (date != null) {
					if (latest == null || latest.compareTo(date) < 0) {
						latest = date;
					}
				}
			}
			if (latest == null) {
				latest = new Date(0);
			}
			return latest;
		}

		if (collectionDates == null) {
			return new Date(0);
		}
		
		// An id that resetDates did not preset and that was never set gives the epoch, the same as
		// an id set to the epoch.
		Date date = (Date)collectionDates.get(typeId);
		if (date == null) {
			date = new Date(0);
		}
		return date;
	}
	
	public boolean fromJson(JSONObject json) {
		// Clearing first means a null or empty json leaves only the preset ids at the epoch, and
		// ids from an earlier load do not survive.
		resetDates();
		
		if (json == null) {
			return false;
		}
		
		JSONArray collectionArray = json.optJSONArray("colldates");
		if (collectionArray != null) {
			for(int i=0;i<collectionArray.length();i++) {
				JSONObject entry = collectionArray.optJSONObject(i);
				// Entries without "catid" are skipped; a non-numeric catid becomes -1. A missing
				// or non-positive date is dropped, so the id keeps its preset epoch. A catid of
				// 10000 or 10001 is expanded by setDate to its whole group.
				if (entry != null && entry.has("catid")) {
					int catId = entry.optInt("catid", -1);
					long date = entry.optLong("date", 0L);
					if (date > 0L) {
						setDate(new Date(date), catId);
					}
				}
			}
		}
		
		return true;
	}
	
	public final void resetDates() {
		collectionDates.clear();
		Date date0 = new Date(0);
		
		// Every preset id starts at the epoch, so getLatestDate and toJson see these keys even
		// before any date is set.
		collectionDates.put(-1, date0);
		collectionDates.put(7, date0);
		collectionDates.put(21, date0);
		collectionDates.put(24, date0);
		collectionDates.put(28, date0);
		collectionDates.put(31, date0);
		collectionDates.put(41, date0);
		collectionDates.put(20, date0);
		collectionDates.put(16, date0);
		collectionDates.put(29, date0);
		collectionDates.put(47, date0);
		collectionDates.put(32, date0);
		collectionDates.put(23, date0);
		collectionDates.put(30, date0);
		collectionDates.put(48, date0);
		collectionDates.put(26, date0);
		collectionDates.put(27, date0);
		collectionDates.put(33, date0);
		collectionDates.put(34, date0);
		collectionDates.put(36, date0);
		collectionDates.put(49, date0);
		collectionDates.put(35, date0);
		collectionDates.put(44, date0);
		collectionDates.put(39, date0);
		collectionDates.put(42, date0);
	}
	
	public void setAllDates(Date date) {
		if (date == null) {
			date = new Date(0);
		}
		
		if (collectionDates != null) {
			// Only existing keys are overwritten, which changes no map structure during the keySet
			// iteration.
			for (Iterator i=collectionDates.keySet().iterator(); i.hasNext(); ) {
				Integer typeId = (Integer)i.next();
				collectionDates.put(typeId, date);
			}
		}
	}
	public void setDate(Date date, int typeId) {
		if (collectionDates != null) {
			if (date == null) {
				date = new Date(0);
			}

			// A group id fans out to each member id; the group id itself is never stored as a key.
			if (typeId == 10000) {
				Integer[] catIds = Category.getSecondaryTypeIds();
				for (Integer catId : catIds) {
					collectionDates.put(catId, date);
				}
			} else if (typeId == 10001) {
				Integer[] catIds = Category.getDefaultTypeIds();
				for (Integer catId : catIds) {
					collectionDates.put(catId, date);
				}
			} else {
				collectionDates.put(typeId, date);
			}
		}
	}
}
