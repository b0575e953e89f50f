package unnamed;

import org.json.JSONObject;

/**
 * <p>Request whose payload is stamped and signed before it is sent. A failed
 * request is sent again with the timestamp returned by the server.</p>
 * @hide
 */
public class AnalyticsPayload extends ApiRequest
{    
	public boolean firstAttempt = true;
	public int attemptCount = 0;

	public RequestStamp payload = new RequestStamp();
	
	@Override
	public void handleResponse(ErrorInfo error, JSONObject object)
	{
		
		// Counted on every failure, so after ten retries the eleventh failure reaches notifyError;
		// handleSuccess resets it to zero.
		attemptCount++;
		long timestamp = 0;
		//try getting a timestamp from the server response
		String ts = object.optString("ts", "0");
		try
		{
			timestamp = Long.parseLong(ts);
		}
		catch (NumberFormatException nfe)
		{
		}
		
		//retry at most 10 times
		if (attemptCount <= 10)
		{
			// The server's timestamp replaces the stamp; since firstAttempt becomes false,
			// addFields will not override it with local time.
			payload = new RequestStamp(timestamp);
			firstAttempt = false;
			addFields();
			return;
		}

		notifyError(error);
		
	}

	//When a success is received, the attempt counter is reset
	@Override
	public void handleSuccess(JSONObject object)
	{
		attemptCount = 0;
		super.handleSuccess(object);
	}

	public void setListener(JsonRequest.Listener listener)
	{
		this.jsonListener = listener;
	}

	/**
	 * <p>Add custom fields to the analytics payload.</p>
	 * @param payload Analytics payload to be sent.
	 * @hide
	 */
	public void fillPayload(RequestStamp payload)
	{
		// Subclasses overwrite this method to add custom fields.
	}

	@Override
	public void addFields()
	{
		// Recreates the stamp if it was cleared, so the getters below never run on null.
		if(payload == null)
		{
			payload = new RequestStamp();
		}
		if (firstAttempt)
		{
			payload.useLocalTime();
		}
		// Refreshed before fillPayload and before the getters are read, so every field comes from
		// the same refreshed state.
		payload.refresh();
		fillPayload(payload);
		putField("an", payload.getNonce());
		putField("au", payload.getUserToken());
		putField("at", payload.getTimestamp());
		putField("ah", payload.getChecksum());
		// Removed before putField so a retry signs the new fields instead of keeping the old
		// signature.
		removeField("rs");
		putField("rs", HashUtil.hash(getSignaturePrefix() + payload.getSignatureBase()));
		super.addFields();
	}
}
