/*
 * Reads a movie seen in the theater from JSON. The base class parses first, then the theatrical
 * fields are added on top. Defaults from the opt getters mean a missing key still sets the field
 * to 0, false or the empty string, so the fields are never left null after a successful parse.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A movie seen in the theater (category 20): the movie fields plus its theatrical release data.
 */
public class Type20Item extends MovieInfo2 {
	public Long releaseTimestampUk;
	public Boolean imax;
	public String mpaa;
	public Integer numVotes;
	public String oar;
	public String synopsis;

	public Type20Item() {
		type = 20;
	}

	@Override
	public boolean parseJson(JSONObject jObj) {
		// When the base rejects the object, none of the theatrical fields are set.
		if (!super.parseJson(jObj)) {
			return false;
		}
		setReleaseTimeStampUk(jObj.optLong("releasetimestamp_UK", 0L));
		// Any nonzero value counts as true: 1 or 2 both mean yes, and a missing key means no.
		setImax(jObj.optInt("imax", 0) != 0);
		// For a missing key, optString returns the empty string, not null.
		setMpaa(jObj.optString("mpaa"));
		setNumVotes(jObj.optInt("numvotes", 0));
		setOar(jObj.optString("oar"));
		setSynopsis(jObj.optString("synopsis"));
		return true;
	}

	public Long getReleaseTimeStampUk() {
		return releaseTimestampUk;
	}

	public void setReleaseTimeStampUk(Long releaseTimestampUk) {
		this.releaseTimestampUk = releaseTimestampUk;
	}

	public Boolean getImax() {
		return imax;
	}

	public void setImax(Boolean imax) {
		this.imax = imax;
	}

	public String getMpaa() {
		return mpaa;
	}

	public void setMpaa(String mpaa) {
		this.mpaa = mpaa;
	}

	public Integer getNumVotes() {
		return numVotes;
	}

	public void setNumVotes(Integer numVotes) {
		this.numVotes = numVotes;
	}

	public String getOar() {
		return oar;
	}

	public void setOar(String oar) {
		this.oar = oar;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
}
