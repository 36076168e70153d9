/*
 * Shows a three-page onboarding pager, then sets up a first user before opening the main screen.
 * Finishing the pages (or skipping them) triggers an office location lookup. That lookup either
 * sends the user to an office picker when several offices exist, or creates a user tied to the
 * single corporate office or to no office. A successful creation stores a placeholder user and
 * marks first launch done, so later launches skip the wizard. Any failure shows a blocking error
 * dialog that wipes preferences and the stored user before closing.
 */
package com.lanletia;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanletia.database.DBAccess;
import com.lanletia.fragments.NearestOfficeActivity;
import com.lanletia.fragments.WizardFragment;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Company;
import com.lanletia.models.Contact;
import com.lanletia.models.User;
import com.lanletia.presenter.CreateUserPresenter;
import com.lanletia.presenter.LocationPresenter;

import java.util.ArrayList;
import java.util.List;

public class WizardActivity extends AppCompatActivity {

    private static final String TAG = "WizardActivity";

    private ViewPager2 pager;
    private TextView previousButton;
    private TextView nextButton;

    private TabLayout tabLayout;
    private WizardPagerAdapter wizardPagerAdapter;

    private PreferenceHelper pref;
    /**
     * Holds the same key SplashActivity reads to decide whether to show the wizard.
     */
    private String FIRST_LAUNCH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);

        pref = PreferenceHelper.getInstance(WizardActivity.this);
        FIRST_LAUNCH = "resource1" + getString(R.string.prefs_key_first_launch);
        // All stored data is cleared every time the wizard opens, so a user from an earlier
        // install state is gone before a new one is created.
        AppController.getInstance().getDBAccess().clearAllData();
        pager = (ViewPager2) findViewById(R.id.activity_wizard_universal_pager);
        previousButton = (TextView) findViewById(R.id.activity_wizard_universal_previous);
        nextButton = (TextView) findViewById(R.id.activity_wizard_universal_next);
        tabLayout = findViewById(R.id.tab_layout);

        wizardPagerAdapter = new WizardPagerAdapter(this);
        pager.setAdapter(wizardPagerAdapter);
        nextButton.setText(getString(R.string.next));

        // Tab layout set ++
        TabLayoutMediator tabMediator = new TabLayoutMediator(tabLayout, pager, (tab, position) -> {

        });


        tabMediator.attach();
        //Tab layout set --

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.accent));
        previousButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        nextButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Position 2 is the last of the three pages declared by getItemCount.
                if (position == 2) {

                    nextButton.setText(getString(R.string.done));

                } else {

                    nextButton.setText(getString(R.string.next));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // This button does not go back a page; from any page it jumps straight to location
        // selection, and it disables itself first so a second tap cannot start another request.
        previousButton.setOnClickListener(view -> {

            previousButton.setEnabled(false);
            initLocationSelection();

        });

        nextButton.setOnClickListener(view -> {

            // On the last page, Next ends the wizard the same way; on any other page it advances
            // by one.
            if (pager.getCurrentItem() == 2) {
                initLocationSelection();
            } else {

                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }

        });
    }

    private void openMainAct() {

        // Writing "false" here makes SplashActivity open MainActivity on later launches, as long
        // as a user id is stored.
        PreferenceHelper.getInstance(this).save(FIRST_LAUNCH, "false");
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }


    private void initLocationSelection() {

        // The dialog stays up through the lookup. It is hidden on failure here, before opening the
        // office picker, or in the user-creation callbacks.
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        LocationPresenter locationPresenter = new LocationPresenter();
        locationPresenter.getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {

                // A null list is replaced so that initSelectLocations can read its size.
                if (company.getContactList() == null) {
                    company.setContactList(new ArrayList<Contact>());
                }
                initSelectLocations(company.getContactList());
            }

            @Override
            public void onFailedGetLocation(String errorMsg) {

                Commons.hideProgressDialog();
                showErrorMsg(errorMsg);
            }
        });
    }

    /**
     * More than one office opens the picker and finishes this screen. Exactly one starts user
     * creation, tied to that office only if it is a corporate office. None starts user creation
     * with an empty office id. The progress dialog is left showing in the last two cases.
     */
    private void initSelectLocations(List<Contact> contactList) {

        if (contactList.size() > 1) {

            Commons.hideProgressDialog();
            Bundle bnd = new Bundle();
            bnd.putBoolean("is_from_main", true);

            Intent i = new Intent(this, NearestOfficeActivity.class);
            i.putExtras(bnd);
            startActivity(i);
            finish();

        } else if (contactList.size() == 1) {

            pref.save("user_already_created", "true");
            DBAccess dbAccess = AppController.getInstance().getDBAccess();

            boolean isCorporateOffice = false;

            for (Contact contact : contactList) {

                // The website URL is saved for each contact visited before the loop breaks.
                pref.save("SELECTED_OFFICE_WEBSITE_URL", contact.getWebsiteUrl());

                // Only a contact flagged 1 is stored and saved as the selected office. Example: a
                // single contact with flag 0 saves only its website URL, and the user is then
                // created with "".
                if (contact.getIsCorporateOffice() == 1) {
                    isCorporateOffice = true;

                    dbAccess.storeContacts(contact);
                    pref.save("selected_nearest_office", contact.getId());
                    pref.save("state_office", contact.getState());
                    pref.save("selected_office_phone", contact.getPhone());
                    pref.save("selected_office_email", contact.getEmail());
                    this.initialUserCreation(contact.getId());
                    break;
                }
            }

            // No corporate office was found among the contacts, so the user is created without an
            // office.
            if(!isCorporateOffice) {
                this.initialUserCreation("");
            }

        } else {

            pref.save("user_already_created", "true");
            this.initialUserCreation("");
        }
    }

    /**
     * The presenter receives the office id, or "" when no office applies. Success and failure both
     * hide the dialog left up by initLocationSelection.
     */
    private void initialUserCreation(String nearestCompanyId) {

        new CreateUserPresenter(WizardActivity.this, nearestCompanyId, new CreateUserPresenter.OnCreateUserListener() {
            @Override
            public void onSuccessCreateUser() {

                Commons.hideProgressDialog();
                // Reads the same user-id key that SplashActivity checks. A non-empty value there,
                // together with the "false" first-launch flag, sends later launches to
                // MainActivity.
                String userId = pref.getString("com.lanletia.helpers.USER_ID.resource1");
                System.out.println("USER CREATED: " + userId);

                // A placeholder user with blank personal fields is stored so the database holds a
                // user linked to the new id.
                User userDetails = new User();
                userDetails.setFirstName("");
                userDetails.setLastName("");
                userDetails.setEmail("");
                userDetails.setPhone("");
                userDetails.setUserID(userId);
                AppController.getInstance().getDBAccess().storeUser(userDetails);
                openMainAct();
            }

            @Override
            public void onFailedCreateUser(String errorMsg) {

                Commons.hideProgressDialog();
                showErrorMsg(errorMsg);
            }
        });
    }

    /**
     * The dialog cannot be dismissed without OK. OK wipes prefs and the stored user and closes the
     * wizard, which leaves no first-launch value, so the next splash shows the wizard again.
     */
    private void showErrorMsg(String errorMsg) {

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(WizardActivity.this);
        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setTitle("Error");
        materialAlertDialogBuilder.setMessage(errorMsg);
        materialAlertDialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> {

            pref.clearPrefs();
            AppController.getInstance().getDBAccess().clearUser();
            finish();
        });
        materialAlertDialogBuilder.show();
    }

    /**
     * Supplies exactly three pages. The page position is passed to WizardFragment so each page can
     * build its own content.
     */
    public static class WizardPagerAdapter extends FragmentStateAdapter {

        public WizardPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            return WizardFragment.newInstance(position);
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

    }
}
