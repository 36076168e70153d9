// Stand-in for the Plaid Link Android SDK's LinkSuccess (com.plaid.link.result), which no registry
// serves: the public token to exchange on the server, with the metadata of the linked bank.
package com.plaid.link.result;

public class LinkSuccess {

    private final String publicToken;
    private final LinkSuccessMetadata metadata;

    public LinkSuccess(String publicToken, LinkSuccessMetadata metadata) {
        this.publicToken = publicToken;
        this.metadata = metadata;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public LinkSuccessMetadata getMetadata() {
        return metadata;
    }
}
