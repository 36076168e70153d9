// Stand-in for the Plaid Link Android SDK's LinkExit (com.plaid.link.result), which no registry
// serves: the user left Link; the error is null when Link was left without failing.
package com.plaid.link.result;

public class LinkExit {

    private final LinkError error;
    private final LinkExitMetadata metadata;

    public LinkExit(LinkError error, LinkExitMetadata metadata) {
        this.error = error;
        this.metadata = metadata;
    }

    public LinkError getError() {
        return error;
    }

    public LinkExitMetadata getMetadata() {
        return metadata;
    }
}
