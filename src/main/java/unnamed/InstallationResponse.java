/*
 * Immutable value holding the result of an installation call: a uri, client id, refresh token,
 * auth token and response code, any of which may be null. Builder collects the same five fields
 * through chained setters, and build() copies them into a new instance, so any field left unset is
 * null. equals and hashCode both cover all five fields and treat null as its own value, which
 * keeps the two consistent for use in hash-based collections.
 */
package unnamed;

public final class InstallationResponse extends BaseInstallationResponse {
    public final String uri;
    public final String clientId;
    public final String refreshToken;
    public final AuthTokenResult authToken;
    public final BaseInstallationResponse.ResponseCode responseCode;

    public InstallationResponse(String uri, String clientId, String refreshToken, AuthTokenResult authToken, BaseInstallationResponse.ResponseCode responseCode) {
        this.uri = uri;
        this.clientId = clientId;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override // unnamed.BaseInstallationResponse
    public final String getUri() {
        return this.uri;
    }

    @Override // unnamed.BaseInstallationResponse
    public final String getClientId() {
        return this.clientId;
    }

    @Override // unnamed.BaseInstallationResponse
    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @Override // unnamed.BaseInstallationResponse
    public final AuthTokenResult getAuthToken() {
        return this.authToken;
    }

    @Override // unnamed.BaseInstallationResponse
    public final BaseInstallationResponse.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    public final String toString() {
        String uriText = String.valueOf(this.uri);
        String clientIdText = String.valueOf(this.clientId);
        String refreshTokenText = String.valueOf(this.refreshToken);
        String authTokenText = String.valueOf(this.authToken);
        String responseCodeText = String.valueOf(this.responseCode);
        // Presizes the builder with each field's text length plus a fixed allowance for the
        // labels; the size affects only allocation, not the output.
        StringBuilder sb = new StringBuilder(uriText.length() + 118 + clientIdText.length() + refreshTokenText.length() + authTokenText.length() + responseCodeText.length());
        sb.append("InstallationResponse{uri=");
        sb.append(uriText);
        sb.append("");
        sb.append(clientIdText);
        sb.append(", refreshToken=");
        sb.append(refreshTokenText);
        sb.append(", authToken=");
        sb.append(authTokenText);
        sb.append(", responseCode=");
        sb.append(responseCodeText);
        sb.append("}");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any BaseInstallationResponse and compares through its getters, so another
        // implementation with the same five values is equal to this one; each pair matches when
        // both are null or equals() holds.
        if (obj instanceof BaseInstallationResponse) {
            BaseInstallationResponse other = (BaseInstallationResponse) obj;
            String uri = this.uri;
            if (uri == null ? other.getUri() == null : uri.equals(other.getUri())) {
                String clientId = this.clientId;
                if (clientId == null ? other.getClientId() == null : clientId.equals(other.getClientId())) {
                    String refreshToken = this.refreshToken;
                    if (refreshToken == null ? other.getRefreshToken() == null : refreshToken.equals(other.getRefreshToken())) {
                        AuthTokenResult authToken = this.authToken;
                        if (authToken == null ? other.getAuthToken() == null : authToken.equals(other.getAuthToken())) {
                            BaseInstallationResponse.ResponseCode responseCode = this.responseCode;
                            if (responseCode == null ? other.getResponseCode() == null : responseCode.equals(other.getResponseCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        // Each step XORs the next field's hash, 0 for null, into the running value and multiplies
        // by 1000003, with int overflow wrapping. Fields are mixed in a fixed order, so swapping
        // the uri and client id values changes the hash.
        int hashCode = ((this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003) * 1000003;
        hashCode = (hashCode ^ (this.clientId == null ? 0 : this.clientId.hashCode())) * 1000003;
        hashCode = (hashCode ^ (this.refreshToken == null ? 0 : this.refreshToken.hashCode())) * 1000003;
        hashCode = (hashCode ^ (this.authToken == null ? 0 : this.authToken.hashCode())) * 1000003;
        return hashCode ^ (this.responseCode != null ? this.responseCode.hashCode() : 0);
    }

    /**
     * Mutable and unvalidated; build() can be called repeatedly, and each call makes a new
     * response from the current values.
     */
    public static final class Builder extends BaseInstallationResponse.Builder {
        public String uri;
        public String clientId;
        public String refreshToken;
        public AuthTokenResult authToken;
        public BaseInstallationResponse.ResponseCode responseCode;

        public Builder() {
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse.Builder setUri(String value) {
            this.uri = value;
            return this;
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse.Builder setClientId(String value) {
            this.clientId = value;
            return this;
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse.Builder setRefreshToken(String value) {
            this.refreshToken = value;
            return this;
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse.Builder setAuthToken(AuthTokenResult value) {
            this.authToken = value;
            return this;
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse.Builder setResponseCode(BaseInstallationResponse.ResponseCode value) {
            this.responseCode = value;
            return this;
        }

        @Override // unnamed.BaseInstallationResponse.Builder
        public final BaseInstallationResponse build() {
            return new InstallationResponse(this.uri, this.clientId, this.refreshToken, this.authToken, this.responseCode);
        }
    }
}
