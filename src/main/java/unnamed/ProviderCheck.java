package unnamed;

import org.json.JSONObject;

/**
 * Provider 36, which keeps the base class's validation unchanged.
 */
public class ProviderCheck extends WebProvider {
    public ProviderCheck() {
        this.providerId = 36;
    }

    @Override
    public boolean isValid(JSONObject response) {
        return super.isValid(response);
    }
}
