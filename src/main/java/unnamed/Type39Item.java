/*
 * Reads a comic from JSON: the base product fields first, then the publisher and year, which are
 * only set when the base parse succeeds.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A collected comic (category 39): the product fields plus publisher and year.
 */
public class Type39Item extends GtinProduct {
	public String publisher;
	public Integer year;

	public Type39Item() {
		type = 39;
	}

	@Override
	public boolean parseJson(JSONObject jObj) {
		if (!super.parseJson(jObj)) {
			return false;
		}
		// Encoded quotes are turned back into plain ones: A &quot;B&quot; becomes A "B".
		setPublisher(jObj.optString("publisher").replace("&quot;", "\""));
		// A missing year is stored as 0, not null.
		setYear(jObj.optInt("year", 0));
		return true;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}
}
