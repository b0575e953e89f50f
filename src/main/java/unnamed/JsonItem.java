package unnamed;

import org.json.JSONObject;

/**
 * A collected game: the product fields plus publisher, year, 3D, multiplayer and motion control.
 */
public abstract class JsonItem extends GtinProduct {
	public String publisher;
	public Integer year;
	public Boolean o3d;
	public Boolean multiplayer;
	public Integer motionId;

	@Override
	public boolean parseJson(JSONObject jObj) {
		if (!super.parseJson(jObj)) {
			return false;
		}
		setPublisher(jObj.optString("publisher").replace("&quot;", "\""));
		setYear(jObj.optInt("year", 0));
		setO3d(jObj.optInt("3d", 0) != 0);
		setMultiplayer(jObj.optInt("multiplayer", 0) != 0);
		setMotionId(jObj.optInt("motionid", 0));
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

	public Boolean getO3d() {
		return o3d;
	}

	public void setO3d(Boolean o3d) {
		this.o3d = o3d;
	}

	public Boolean getMultiplayer() {
		return multiplayer;
	}

	public void setMultiplayer(Boolean multiplayer) {
		this.multiplayer = multiplayer;
	}

	public Integer getMotionId() {
		return motionId;
	}

	public void setMotionId(Integer motionId) {
		this.motionId = motionId;
	}
}
