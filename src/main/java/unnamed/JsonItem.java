package unnamed;

import org.json.JSONObject;

/**
 * A collected game: the product fields, publisher and year (as a comic's), plus 3D, multiplayer and
 * motion control.
 */
public abstract class JsonItem extends Type39Item {
	public Boolean o3d;
	public Boolean multiplayer;
	public Integer motionId;

	@Override
	public boolean parseJson(JSONObject jObj) {
		// Stops before the game fields are read if the product fields fail to parse.
		if (!super.parseJson(jObj)) {
			return false;
		}
		// Missing flags read as 0, so o3d and multiplayer are never null after a parse. A motionid
		// of 0 matches no MotionControl.
		setO3d(jObj.optInt("3d", 0) != 0);
		setMultiplayer(jObj.optInt("multiplayer", 0) != 0);
		setMotionId(jObj.optInt("motionid", 0));
		return true;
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
