// Stand-in for the Plaid Link Android SDK's LinkTokenConfiguration (com.plaid.link.configuration),
// which no registry serves: holds the link token the app's backend created.
package com.plaid.link.configuration;

public class LinkTokenConfiguration {

    private final String token;

    private LinkTokenConfiguration(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {

        private String token;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public LinkTokenConfiguration build() {
            return new LinkTokenConfiguration(token);
        }
    }
}
