// Stand-in for the Plaid Link Android SDK's LinkResultHandler (com.plaid.link.result), which no
// registry serves: turns the Intent of a Link result into a call of the success or exit callback.
// A result is one whose requestCode is Plaid.LINK_REQUEST_CODE; RESULT_OK with a public token is a
// success, anything else an exit. The extras are listed below and in com.plaid.link.Plaid.
package com.plaid.link.result;

import android.app.Activity;
import android.content.Intent;

import com.plaid.link.Plaid;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LinkResultHandler {

    public static final String EXTRA_PUBLIC_TOKEN = "link_public_token";
    public static final String EXTRA_INSTITUTION_ID = "link_institution_id";
    public static final String EXTRA_INSTITUTION_NAME = "link_institution_name";
    public static final String EXTRA_ACCOUNT_IDS = "link_account_ids";
    public static final String EXTRA_ACCOUNT_NAMES = "link_account_names";
    public static final String EXTRA_ACCOUNT_MASKS = "link_account_masks";
    public static final String EXTRA_ACCOUNT_SUBTYPES = "link_account_subtypes";
    public static final String EXTRA_ERROR_CODE = "link_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "link_error_message";
    public static final String EXTRA_ERROR_DISPLAY_MESSAGE = "link_error_display_message";
    public static final String EXTRA_EXIT_STATUS = "link_exit_status";

    private final Function1<LinkSuccess, Unit> onSuccess;
    private final Function1<LinkExit, Unit> onExit;

    public LinkResultHandler(Function1<LinkSuccess, Unit> onSuccess, Function1<LinkExit, Unit> onExit) {
        this.onSuccess = onSuccess;
        this.onExit = onExit;
    }

    /** Returns false when the result is not a Link result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Plaid.LINK_REQUEST_CODE) {
            return false;
        }
        String publicToken = data != null ? data.getStringExtra(EXTRA_PUBLIC_TOKEN) : null;
        if (resultCode == Activity.RESULT_OK && publicToken != null) {
            LinkInstitution institution = new LinkInstitution(data.getStringExtra(EXTRA_INSTITUTION_ID),
                    data.getStringExtra(EXTRA_INSTITUTION_NAME));
            onSuccess.invoke(new LinkSuccess(publicToken, new LinkSuccessMetadata(institution, readAccounts(data))));
        } else {
            LinkError error = null;
            String status = null;
            if (data != null) {
                String code = data.getStringExtra(EXTRA_ERROR_CODE);
                String message = data.getStringExtra(EXTRA_ERROR_MESSAGE);
                if (code != null || message != null) {
                    error = new LinkError(code, message, data.getStringExtra(EXTRA_ERROR_DISPLAY_MESSAGE));
                }
                status = data.getStringExtra(EXTRA_EXIT_STATUS);
            }
            onExit.invoke(new LinkExit(error, new LinkExitMetadata(status)));
        }
        return true;
    }

    private static List<LinkAccount> readAccounts(Intent data) {
        List<LinkAccount> accounts = new ArrayList<>();
        String[] ids = data.getStringArrayExtra(EXTRA_ACCOUNT_IDS);
        if (ids == null) {
            return accounts;
        }
        String[] names = data.getStringArrayExtra(EXTRA_ACCOUNT_NAMES);
        String[] masks = data.getStringArrayExtra(EXTRA_ACCOUNT_MASKS);
        String[] subtypes = data.getStringArrayExtra(EXTRA_ACCOUNT_SUBTYPES);
        for (int i = 0; i < ids.length; i++) {
            accounts.add(new LinkAccount(ids[i], at(names, i), at(masks, i), at(subtypes, i)));
        }
        return accounts;
    }

    private static String at(String[] values, int index) {
        return values != null && index < values.length ? values[index] : null;
    }
}
