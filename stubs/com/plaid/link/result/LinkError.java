// Stand-in for the Plaid Link Android SDK's LinkError (com.plaid.link.result), which no registry
// serves: why Link failed, with a message for developers and one meant for the user.
package com.plaid.link.result;

public class LinkError {

    /**
     * The code is a plain String here, whereas the library gives a LinkErrorCode object.
     */
    private final String errorCode;
    private final String errorMessage;
    private final String displayMessage;

    public LinkError(String errorCode, String errorMessage, String displayMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.displayMessage = displayMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
