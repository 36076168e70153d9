/*
 * Drives the onboarding packet list and the direct deposit form through the real screens, checking
 * both what they show and what the test backend recorded in its store. Every path starts the same
 * way: a returning user opens the Onboarding drawer entry and waits for the four packets to load.
 * openDirectDeposit taps the first packet, pauses the list and keeps its controller in the static
 * host field. Only the Plaid test later resumes that controller to see the list reload. type and
 * sign fill the digit boxes and the signature pad, which the form checks before it submits.
 */
package com.lanletia.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.onboarding.OnBoardingFragment;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.fragments.onboarding.OnBoardingWebViewFragment;
import com.lanletia.fragments.onboarding.deposit_form.DepositFormAccountsFragment;
import com.lanletia.fragments.onboarding.deposit_form.DirectDepositFormActivity;
import com.plaid.link.Plaid;
import com.plaid.link.result.LinkResultHandler;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Onboarding packets and direct deposit, from the drawer of a user with packets. */
public class OnboardingTest extends SignedInBase {

    @Test
    public void onboardingListsThePacketsAndOpensEachForm() {
        // The user needs an e-mail for the server to return the four packets checked below.
        MainActivity main = returningUser("worker@example.com");
        clickDrawerEntry(main, main.getString(R.string.onboarding));
        OnBoardingHostActivity host = follow(OnBoardingHostActivity.class);
        RecyclerView packets = host.findViewById(R.id.rv_onboarding);
        // The adapter fills after a server reply, so its rows are only read once the count reaches
        // four.
        waitFor("the packets", () -> packets.getAdapter().getItemCount() == 4);
        assertEquals("Onboarding documents", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1 of 4 completed", ((TextView) host.findViewById(R.id.tv_progress)).getText().toString());
        // Index 3 is the only completed packet at the start, which matches the progress text of 1
        // of 4.
        View done = itemAt(packets, 3);
        assertEquals("Emergency Contact", ((TextView) done.findViewById(R.id.tv_packet)).getText().toString());
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_check).getVisibility());
        // An open packet shows the empty circle where a completed one shows the check.
        assertEquals(View.VISIBLE, itemAt(packets, 2).findViewById(R.id.iv_circle).getVisibility());

        // A completed packet has no form any more: the server says so.
        done.findViewById(R.id.ll_parent).performClick();
        // answerDialog also closes the dialog with OK, so the list can take the next tap.
        assertEquals("This document is already complete.", answerDialog());

        // The handbook asks the server for an authenticated form address first.
        itemAt(packets, 2).findViewById(R.id.ll_parent).performClick();
        waitFor("the form", () -> shown(host, R.id.nav_host_fragment_onboarding) instanceof OnBoardingWebViewFragment);
        WebView web = host.findViewById(R.id.web_view);
        // This is the first form session of the test, so record 0 holds the token that must appear
        // in the loaded address.
        String session = backend.store().records("form-session").get(0).get("token").getAsString();
        assertEquals(backend.url() + "/onboarding/form/wfi-1003/step-hb?token=" + session, shadowOf(web).getLastLoadedUrl());
        // tv_done leaves the web view and navigates back to the packet list fragment.
        host.findViewById(R.id.tv_done).performClick();
        waitFor("the list again", () -> shown(host, R.id.nav_host_fragment_onboarding) instanceof OnBoardingFragment);

        // The tax credit form opens at the address the packet list gave.
        RecyclerView again = host.findViewById(R.id.rv_onboarding);
        // Returning builds a new list view, so the adapter is looked up and waited for again
        // rather than reusing packets.
        waitFor("the packets", () -> again.getAdapter().getItemCount() == 4);
        itemAt(again, 1).findViewById(R.id.ll_parent).performClick();
        waitFor("the form", () -> shown(host, R.id.nav_host_fragment_onboarding) instanceof OnBoardingWebViewFragment);
        String url = shadowOf((WebView) host.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the prefix is checked because this token comes from the packet list, not from the
        // form-session record.
        assertTrue(url, url.startsWith(backend.url() + "/onboarding/form/wfi-1002/step-wotc?token="));
        // The record count is still one, so opening the tax credit form made no new form-session
        // request.
        assertEquals(1, backend.store().records("form-session").size());
    }

    /** The packet list the direct deposit form was opened from. */
    static ActivityController<OnBoardingHostActivity> host;

    /** From the drawer to the onboarding packet list, then the direct deposit packet. */
    static DirectDepositFormActivity openDirectDeposit() {
        MainActivity main = returningUser("worker@example.com");
        clickDrawerEntry(main, main.getString(R.string.onboarding));
        // launch keeps the controller, unlike follow, so the list can later be paused and resumed;
        // it is stored in host for the Plaid test.
        host = launch(OnBoardingHostActivity.class);
        RecyclerView packets = host.get().findViewById(R.id.rv_onboarding);
        waitFor("the packets", () -> packets.getAdapter().getItemCount() == 4);
        // Index 0 is the direct deposit packet, the one the Plaid test later expects to be
        // checked.
        itemAt(packets, 0).findViewById(R.id.ll_parent).performClick();
        // Pausing puts the list in the background while the form is on top, so that host.resume()
        // later triggers the reload.
        host.pause();
        return follow(DirectDepositFormActivity.class);
    }

    /**
     * Puts one digit in each box in order and clears the boxes past the end of digits; for example
     * "1110" in ROUTING fills boxes one to four and empties five to nine, and any digits beyond
     * the box count are ignored.
     */
    static void type(Activity screen, String digits, int... boxes) {
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) screen.findViewById(boxes[i])).setText(i < digits.length() ? String.valueOf(digits.charAt(i)) : "");
        }
    }

    /**
     * The nine single-digit SSN boxes, in the order type fills them.
     */
    static final int[] SSN = {R.id.et_s1, R.id.et_s2, R.id.et_s3, R.id.et_s4, R.id.et_s5, R.id.et_s6, R.id.et_s7, R.id.et_s8, R.id.et_s9};
    /**
     * The nine single-digit routing number boxes, in the same order.
     */
    static final int[] ROUTING = {R.id.et_r1, R.id.et_r2, R.id.et_r3, R.id.et_r4, R.id.et_r5, R.id.et_r6, R.id.et_r7, R.id.et_r8, R.id.et_r9};

    /**
     * Dispatches a down, two moves and an up 20 ms apart on one stroke, so the pad holds a drawn
     * signature when the form checks it on submit.
     */
    static void sign(Activity screen) {
        SignaturePad pad = screen.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 80, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 80, 20, 0));
    }

    @Test
    public void directDepositConnectsTheBankThroughPlaidAndSavesTheForm() {
        DirectDepositFormActivity form = openDirectDeposit();
        // The connect button first asks the server for a Plaid link token, which shows up as a
        // plaid-link-token record.
        form.findViewById(R.id.btn_connect_to_bank).performClick();
        waitFor("the link token", () -> !backend.store().records("plaid-link-token").isEmpty());
        // Runs the work posted after the token reply, so the landing fragment is ready to receive
        // the Link result.
        shadowOf(Looper.getMainLooper()).idle();

        // Plaid Link hands its result back to the landing page.
        Intent link = new Intent()
                .putExtra(LinkResultHandler.EXTRA_PUBLIC_TOKEN, "public-sandbox-42")
                .putExtra(LinkResultHandler.EXTRA_INSTITUTION_ID, "ins_109508")
                .putExtra(LinkResultHandler.EXTRA_INSTITUTION_NAME, "First Platypus Bank")
                .putExtra(LinkResultHandler.EXTRA_ACCOUNT_IDS, new String[]{"acc-checking-0000", "acc-savings-1111"});
        // Plaid Link's result is handed straight to the nav host's current fragment, with the
        // library's request code and extras, as the activity result would arrive.
        shown(form, R.id.nav_host_fragment).onActivityResult(Plaid.LINK_REQUEST_CODE, Activity.RESULT_OK, link);
        waitFor("the accounts", () -> shown(form, R.id.nav_host_fragment) instanceof DepositFormAccountsFragment);
        // The public token from the result is sent to the server to exchange for an access token.
        assertEquals("public-sandbox-42", backend.store().records("plaid-access-token").get(0).get("public_token").getAsString());
        assertEquals("First Platypus Bank", ((TextView) form.findViewById(R.id.tv_institution_name)).getText().toString());
        RecyclerView accounts = form.findViewById(R.id.rv_accounts);
        // Row 1 is the second account id, the one ending in 1111; the server supplies its name and
        // full account number.
        View savings = itemAt(accounts, 1);
        assertEquals("Plaid Saving", ((TextView) savings.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1111222233331111", ((TextView) savings.findViewById(R.id.tv_ach_account)).getText().toString());

        // Picking an account fills in the rest of the form and reveals ll_other_info.
        savings.findViewById(R.id.ll_account).performClick();
        waitFor("the bank checked", () -> form.findViewById(R.id.ll_other_info).getVisibility() == View.VISIBLE);
        assertEquals("Wendy Worker", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        // The savings radio is preselected from the chosen account's type.
        assertTrue(((RadioButton) form.findViewById(R.id.radio_savings)).isChecked());
        // All nine SSN digits are typed, but the saved record keeps only the last four.
        type(form, "123456789", SSN);
        sign(form);
        form.findViewById(R.id.btn_submit).performClick();
        waitFor("the form saved", () -> !backend.store().records("direct-deposit").isEmpty());
        JsonObject saved = backend.store().records("direct-deposit").get(0);
        assertEquals("savings", saved.get("account_type").getAsString());
        // The routing number comes from the linked account's data; it was never typed on this
        // path.
        assertEquals("011401533", saved.get("routing_number").getAsString());
        assertEquals("1111", saved.get("account_last4").getAsString());
        assertEquals("6789", saved.get("ssn_last4").getAsString());
        assertEquals("First Platypus Bank", saved.get("bank_name").getAsString());
        // After the save dialog is answered, the form activity finishes.
        assertEquals(form.getString(R.string.direct_deposit_form_saved), answerDialog());
        assertTrue(form.isFinishing());

        // Back on the packet list, which reloads: the direct deposit packet is done.
        host.resume();
        // Resuming the list controller paused in openDirectDeposit makes the list reload, and the
        // progress moves from 1 to 2 of 4.
        TextView progress = host.get().findViewById(R.id.tv_progress);
        // getText returns a CharSequence, so contentEquals is used rather than equals.
        waitFor("the list reloaded", () -> "2 of 4 completed".contentEquals(progress.getText()));
        assertEquals(View.VISIBLE, itemAt(host.get().findViewById(R.id.rv_onboarding), 0).findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void directDepositByHandChecksTheRoutingNumberAndTheForm() {
        DirectDepositFormActivity form = openDirectDeposit();
        // Leaving Plaid Link with an error shows it and stays on the landing page.
        form.findViewById(R.id.btn_connect_to_bank).performClick();
        waitFor("the link token", () -> !backend.store().records("plaid-link-token").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result that carries an error message is shown as a toast, and no token
        // exchange follows.
        shown(form, R.id.nav_host_fragment).onActivityResult(Plaid.LINK_REQUEST_CODE, Activity.RESULT_CANCELED,
                new Intent().putExtra(LinkResultHandler.EXTRA_ERROR_MESSAGE, "The bank is not reachable."));
        assertEquals("The bank is not reachable.", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().records("plaid-access-token").isEmpty());

        // Manual entry swaps the landing page for the digit boxes; the idle lets that screen
        // settle before typing.
        form.findViewById(R.id.btn_enter_manually).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Four digits leave five boxes blank, and Next is then refused with the
        // routing_number_required dialog.
        type(form, "1110", ROUTING);
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(form.getString(R.string.routing_number_required), answerDialog());
        // 123456789 fails the routing checksum; the server says so under the digits.
        type(form, "123456789", ROUTING);
        // A full nine-digit number that the server rejects shows the server's text under the
        // digits rather than a dialog.
        form.findViewById(R.id.btn_next).performClick();
        TextView noBank = form.findViewById(R.id.tv_no_matching_bank);
        waitFor("the refusal", () -> noBank.getVisibility() == View.VISIBLE);
        assertEquals("Invalid routing number.", noBank.getText().toString());
        // After a refusal the rest of the form stays hidden.
        assertEquals(View.GONE, form.findViewById(R.id.ll_other_info).getVisibility());

        // The server accepts this number and returns the bank name that fills et_bank_name.
        type(form, "111000614", ROUTING);
        form.findViewById(R.id.btn_next).performClick();
        waitFor("the bank checked", () -> form.findViewById(R.id.ll_other_info).getVisibility() == View.VISIBLE);
        assertEquals("Lone Star National Bank", ((EditText) form.findViewById(R.id.et_bank_name)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        // Submit checks the account type first, before the name, account number, SSN or signature.
        assertEquals(form.getString(R.string.account_type_required), answerDialog());
        ((RadioButton) form.findViewById(R.id.radio_others)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_name)).setText("Wendy Worker");
        ((EditText) form.findViewById(R.id.et_account_number)).setText("987654321");
        // Four SSN digits leave five boxes blank, which fails the SSN check once the account type
        // is set.
        type(form, "1234", SSN);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.ssn_required), answerDialog());
        type(form, "123456789", SSN);
        form.findViewById(R.id.btn_submit).performClick();
        // The signature is checked last, after the SSN is complete.
        assertEquals(form.getString(R.string.signature_required), answerDialog());
        // None of the refused submits reached the server.
        assertTrue(backend.store().records("direct-deposit").isEmpty());

        sign(form);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(form.getString(R.string.direct_deposit_form_saved), answerDialog());
        JsonObject saved = backend.store().records("direct-deposit").get(0);
        assertEquals("others", saved.get("account_type").getAsString());
        assertEquals("Lone Star National Bank", saved.get("bank_name").getAsString());
        assertEquals("111000614", saved.get("routing_number").getAsString());
        // The signed submit carries a non-empty attachment, reported by the server as its byte
        // count.
        assertTrue(saved.get("attachment_bytes").getAsInt() > 0);
    }
}
