// Stand-in for the Plaid Link Android SDK (com.plaid.link), which no registry serves. Plaid Link is
// the bank sign-in screen; it is not part of this build, so open() starts nothing. The Link result
// reaches the app the way the SDK delivers it, through the opening fragment's
// onActivityResult(requestCode, resultCode, data), which hands it to
// LinkResultHandler.onActivityResult. To deliver one (e.g. from a test), call
//   fragment.onActivityResult(Plaid.LINK_REQUEST_CODE, resultCode, data)
// with, in data (all String extras unless noted):
//   success: resultCode Activity.RESULT_OK and
//     LinkResultHandler.EXTRA_PUBLIC_TOKEN        "link_public_token" (required for a success)
//     LinkResultHandler.EXTRA_INSTITUTION_ID      "link_institution_id"
//     LinkResultHandler.EXTRA_INSTITUTION_NAME    "link_institution_name"
//     LinkResultHandler.EXTRA_ACCOUNT_IDS         "link_account_ids"      (String[]; one entry per account)
//     LinkResultHandler.EXTRA_ACCOUNT_NAMES       "link_account_names"    (String[], same order)
//     LinkResultHandler.EXTRA_ACCOUNT_MASKS       "link_account_masks"    (String[], same order)
//     LinkResultHandler.EXTRA_ACCOUNT_SUBTYPES    "link_account_subtypes" (String[], same order)
//   exit: any other resultCode (or no public token), with optionally
//     LinkResultHandler.EXTRA_ERROR_CODE            "link_error_code"
//     LinkResultHandler.EXTRA_ERROR_MESSAGE         "link_error_message"
//     LinkResultHandler.EXTRA_ERROR_DISPLAY_MESSAGE "link_error_display_message"
//     LinkResultHandler.EXTRA_EXIT_STATUS           "link_exit_status"
//   (LinkExit.getError() is null when neither an error code nor an error message is given.)
package com.plaid.link;

import android.app.Application;

import com.plaid.link.configuration.LinkTokenConfiguration;

public final class Plaid {

    /** The request code a Link result comes back with. */
    public static final int LINK_REQUEST_CODE = 0x504C;

    private Plaid() {
    }

    public static PlaidHandler create(Application application, LinkTokenConfiguration configuration) {
        // The application argument is ignored here and only the configuration is kept, whereas the
        // library uses the application to set up Link.
        return new PlaidHandler(configuration);
    }
}
