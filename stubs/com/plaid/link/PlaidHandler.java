// Stand-in for the Plaid Link Android SDK's handler (com.plaid.link), which no registry serves:
// Link itself is not part of this build, so open() only logs; see Plaid for how a result is
// delivered to the fragment.
package com.plaid.link;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.plaid.link.configuration.LinkTokenConfiguration;

public class PlaidHandler {

    private static final String TAG = "PlaidHandler";

    private final LinkTokenConfiguration configuration;

    PlaidHandler(LinkTokenConfiguration configuration) {
        this.configuration = configuration;
    }

    public void open(Fragment fragment) {
        Log.w(TAG, "Plaid Link is not available in this build (link token "
                + (configuration.getToken() != null ? "given" : "missing")
                + "); the result must be delivered to "
                + fragment.getClass().getSimpleName() + ".onActivityResult with request code "
                + Plaid.LINK_REQUEST_CODE);
    }
}
