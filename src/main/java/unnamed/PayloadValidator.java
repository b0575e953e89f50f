package unnamed;

import org.json.JSONObject;

/**
 * <p>Server response with response type 24.</p>
 * @hide
 */
public class PayloadValidator extends MovieInfo2
{
	public PayloadValidator()
	{
		// Set in the constructor so every instance reports type 24.
		type = 24;
	}

	@Override
	public boolean parseJson(JSONObject jsonData)
	{
		// This adds no parsing of its own; the result is the superclass result.
		if (!super.parseJson(jsonData))
		{
			return false;
		}
		return true;
	}
}
