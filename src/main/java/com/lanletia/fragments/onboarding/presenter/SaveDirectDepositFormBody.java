/*
 * An immutable holder of the deposit form's request parts. DepositFormAccountDetailFragment fills
 * it through the constructor in one call and passes it to the presenter's saveDirectDepositForm,
 * and the parts are read back only through getters. The constructor is positional, and eight of
 * its nine parameters share the type RequestBody, so the argument order is the only thing tying
 * each value to its field.
 */
package com.lanletia.fragments.onboarding.presenter;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The multipart parts of the direct deposit form: bank account data, SSN, ids and the signature
 * image.
 */
public class SaveDirectDepositFormBody {
    private RequestBody accountName;
    private RequestBody accountNumber;
    private RequestBody accountType;
    private RequestBody routingNumber;
    private RequestBody bankName;
    private RequestBody socialSecurityNumber;
    private RequestBody companyId;
    private RequestBody userId;
    /**
     * Only the signature is a full Part carrying its own field name and file name; the other
     * fields are bare bodies with no name of their own.
     */
    private MultipartBody.Part signature;

    /**
     * Arguments are taken in this order: holder name, account number, type, routing, bank, SSN,
     * company id, user id, signature.
     */
    public SaveDirectDepositFormBody(RequestBody accountName, RequestBody accountNumber, RequestBody accountType,
                                     RequestBody routingNumber, RequestBody bankName, RequestBody socialSecurityNumber,
                                     RequestBody companyId, RequestBody userId, MultipartBody.Part signature) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.accountType = accountType;
        this.routingNumber = routingNumber;
        this.bankName = bankName;
        this.socialSecurityNumber = socialSecurityNumber;
        this.companyId = companyId;
        this.userId = userId;
        this.signature = signature;
    }

    public RequestBody getAccountName() {
        return accountName;
    }

    public RequestBody getAccountNumber() {
        return accountNumber;
    }

    public RequestBody getAccountType() {
        return accountType;
    }

    public RequestBody getRoutingNumber() {
        return routingNumber;
    }

    public RequestBody getBankName() {
        return bankName;
    }

    public RequestBody getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public RequestBody getCompanyId() {
        return companyId;
    }

    public RequestBody getUserId() {
        return userId;
    }

    public MultipartBody.Part getSignature() {
        return signature;
    }
}
