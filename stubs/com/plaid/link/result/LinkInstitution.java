// Stand-in for the Plaid Link Android SDK's LinkInstitution (com.plaid.link.result), which no
// registry serves: the bank the user signed in to.
package com.plaid.link.result;

public class LinkInstitution {

    private final String id;
    private final String name;

    public LinkInstitution(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
