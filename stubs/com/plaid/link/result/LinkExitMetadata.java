// Stand-in for the Plaid Link Android SDK's LinkExitMetadata (com.plaid.link.result), which no
// registry serves: the point in the flow where the user left Link.
package com.plaid.link.result;

public class LinkExitMetadata {

    /**
     * The status is a plain String here, unlike the library's status type.
     */
    private final String status;

    public LinkExitMetadata(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
