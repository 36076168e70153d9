// Stand-in for the Plaid Link Android SDK's LinkAccount (com.plaid.link.result), which no registry
// serves: one linked bank account (the subtype is kept as its name, e.g. "checking").
package com.plaid.link.result;

public class LinkAccount {

    private final String id;
    private final String name;
    private final String mask;
    private final String subtype;

    public LinkAccount(String id, String name, String mask, String subtype) {
        this.id = id;
        this.name = name;
        this.mask = mask;
        this.subtype = subtype;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMask() {
        return mask;
    }

    public String getSubtype() {
        return subtype;
    }
}
