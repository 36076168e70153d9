// Stand-in for the Plaid Link Android SDK's LinkSuccessMetadata (com.plaid.link.result), which no
// registry serves: the institution and the accounts the user linked. The SDK's class is a Kotlin
// data class whose second component is the account list, and the app reads it as component2().
package com.plaid.link.result;

import java.util.List;

public class LinkSuccessMetadata {

    private final LinkInstitution institution;
    private final List<LinkAccount> accounts;

    public LinkSuccessMetadata(LinkInstitution institution, List<LinkAccount> accounts) {
        this.institution = institution;
        this.accounts = accounts;
    }

    public LinkInstitution getInstitution() {
        return institution;
    }

    /** The linked accounts. */
    public List<LinkAccount> component2() {
        // The library's getAccounts() is absent here, so the list is read only through
        // component2().
        return accounts;
    }
}
