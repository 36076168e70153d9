/*
 * Runs the app's main screen: a toolbar, a navigation drawer whose menu is rebuilt from several
 * server lookups, and a content frame whose fragments are swapped through a shared
 * CustomFragmentManager. onCreate wires the views, builds a base menu, shows the dashboard or the
 * job list first, and then treats the launch intent as a notification through onNewIntent. Opening
 * the drawer clears the menu and runs a chain of lookups in order: client dashboard, base menu,
 * onboarding, timesheet, about entries, job submission, and finally the counters. Closing the
 * drawer rebuilds only the base menu. Static fields expose the activity, fragment manager,
 * overlays and update callback to other classes.
 */
package com.lanletia;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.lanletia.adapters.MenuListAdapter;
import com.lanletia.database.DBAccess;
import com.lanletia.fragments.CareerFragment;
import com.lanletia.fragments.ContactsFragment;
import com.lanletia.fragments.LanguageSettingsFragment;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.SettingsActivity;
import com.lanletia.fragments.alerts_matches.JobAlertFragment;
import com.lanletia.fragments.alerts_matches.MatchesFragment;
import com.lanletia.fragments.alerts_matches.presenter.JobListPaginationPresenter;
import com.lanletia.fragments.alerts_matches.presenter.JobMatchListBody;
import com.lanletia.fragments.application_status.ApplicationStatusFragment;
import com.lanletia.fragments.dashboard.DashboardFragment;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.fragments.onboarding.presenter.OnBoardingPresenter;
import com.lanletia.fragments.onboarding.presenter.OnBoardingResponse;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.CustomFragmentManager;
import com.lanletia.helpers.JobsListRequestService;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.interfaces.MessagesView;
import com.lanletia.interfaces.SocialMediaView;
import com.lanletia.messages.Messages;
import com.lanletia.messages.MessagesFragment;
import com.lanletia.models.AboutMenu;
import com.lanletia.models.AdvanceSearch;
import com.lanletia.models.ClientDashboard;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.JobCountUnread;
import com.lanletia.models.JobSubmission;
import com.lanletia.models.Match;
import com.lanletia.models.MenuTitles;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.ClientDashboardPresenter;
import com.lanletia.presenter.JobSubmissionPresenter;
import com.lanletia.presenter.MessagePresenter;
import com.lanletia.presenter.SocialMediaData;
import com.lanletia.presenter.SocialMediaPresenter;
import com.lanletia.timesheet.TimeSheetActivity;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides being the host screen, the activity receives callbacks from the job list, matches and
 * career fragments, from the social media presenter, from the drawer menu adapter, and from clicks
 * on the social icons.
 */
public class MainActivity extends AppCompatActivity implements MainJobListSearchOnly.OnGetJobListCountListener,
		MatchesFragment.CallBackListener,
		CareerFragment.CallBackListener, View.OnClickListener, SocialMediaView, MenuListAdapter.OnSelectViewListener {
	/**
	 * Only implementation shown is the anonymous instance that initUpdatesChecker stores in
	 * updateCheckerCallback. Job and match updates mark the first drawer entry; an application
	 * status update is passed on to onApplicationStatusUpdateCallback.
	 */
	public interface OnCheckUpdatesListener {
		void onApplicationStatusUpdated();

		void onJobsHasUpdates();

		void onMatchesHasUpdates();
	}

	/**
	 * The registered receiver, set through setOnApplicationStatusUpdateListener, is reached only
	 * through updateCheckerCallback.onApplicationStatusUpdated.
	 */
	public interface OnApplicationStatusUpdateListener {
		void onApplicationStatusUpdated();
	}

	public interface OnSuccessRequestJobsLists {
		void onSuccessRequestJobs(ArrayList<Job> jobList, int offset, boolean hasMore);
	}

	/**
	 * Invoked from onActivityResult once SettingsActivity, started by openProfilePage, returns
	 * RESULT_OK.
	 */
	public interface OnRefreshJobListListener {
		void onRefreshJobList();
	}

	MenuTitles language;
	private TextView tvCheckUs;
	private ProgressBar pbMenu;
	private RecyclerView rvMenus;
	/**
	 * Static and assigned in onCreate, so other classes can switch fragments in the frame_content
	 * container; onBackPressed and onNewIntent rely on it being set first.
	 */
	public static CustomFragmentManager _fragmentManager;
	public ClientDashboard clientDashboard;
	public TimeSheet timeSheet;
	private final String TAG = "mainActivity_TAG";
	public static boolean isJobListRequesting;
	/**
	 * Start X of the next zero-length TranslateAnimation on API levels below 11, so each slide
	 * step continues from where the previous one stopped.
	 */
	private float _lastTranslate = 0.0f;
	private NavigationView navigationView;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	/**
	 * These four counts are only stored here; updateDrawerCounter copies them into the drawer menu
	 * at the end of the drawer-open chain.
	 */
	private int jobListSize = 0;
	private int matchListSize = 0;
	private int alertListSize = 0;
	private int careerListSize = 0;
	/**
	 * Static so other classes can show these first-launch overlays; initOverlays hides both and
	 * handles the tap that dismisses them.
	 */
	public static FrameLayout frameOnBoard;
	public static FrameLayout frameAlertOverlay;
	/**
	 * Set on every back press and cleared 500 ms later, so a second press inside that window opens
	 * the exit dialog.
	 */
	private boolean _doubleBackToExitPressedOnce = false;
	private boolean hasTimeSheet = false;
	public static final int REQUEST_PERMISSION_CALL = 1;
	private ImageView ivFb, ivTwitter, ivIg, ivLinkedIn;
	private LinearLayout llSocialMedia;
	public ActionBar actionBar;
	// Toolbar
	private MaterialToolbar toolbar;
	private AppBarLayout appBarLayout;
	private TextView toolbarTitle;
	private ImageView toolbarLogo;
	private SocialMediaPresenter socialMediaPresenter;
	private String CONTACT_NAME;
	public String searchKeyWord = "", searchLocation = "";
	/**
	 * Static hook that other classes call when updates arrive; it holds null until
	 * initUpdatesChecker runs in onCreate.
	 */
	public static OnCheckUpdatesListener updateCheckerCallback;
	private OnApplicationStatusUpdateListener onApplicationStatusUpdateCallback;
	/**
	 * Records which icon was tapped last, 1 to 4 for Facebook, Twitter, Instagram and LinkedIn, in
	 * the order handled by onClick.
	 */
	private int socialMediaLink = -1;
	private OnSuccessRequestJobsLists callback;
	public int matchesUnreadCount = 0;
	/**
	 * Request code used when starting SettingsActivity; onActivityResult matches it to trigger a
	 * job list refresh.
	 */
	private final int SETTINGS_ACT_RESULT = 1111;
	public OnRefreshJobListListener onRefreshJobListListener;
	private Dialog dialog;


	/**
	 * Default toolbar navigation action: opens the drawer when it is hidden and closes it when it
	 * is visible.
	 */
	private View.OnClickListener _defaultToggleToolbarNavigationClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (drawerLayout.isDrawerVisible(navigationView)) {
				drawerLayout.closeDrawer(navigationView);
			} else {
				drawerLayout.openDrawer(navigationView);
			}
		}
	};
	/**
	 * Prevents enableViews(true) from installing its back-press listener more than once;
	 * enableViews(false) clears it.
	 */
	private boolean mToolBarNavigationListenerIsRegistered = false;

	/**
	 * Runs at construction, before onCreate, so getInstance returns the most recently constructed
	 * MainActivity even while its views are not yet set up.
	 */
	public MainActivity() {
		// Static reference returned by getInstance()
		_instance = this;
	}

	/**
	 * Stores the single receiver; a later call replaces the earlier one.
	 */
	public void setOnApplicationStatusUpdateListener(OnApplicationStatusUpdateListener updateListener) {
		onApplicationStatusUpdateCallback = updateListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// This stored time is only printed to the log in this method.
		long lastUpdateInMillisecond = PreferenceHelper.getInstance(this).getLong("com.lanletia.fragments.DATE_IN_MS");
		menuTitlesList = new ArrayList<>();
		pref = PreferenceHelper.getInstance(this);
		System.out.println("DATE TIME LAST FETCH = " + String.valueOf(lastUpdateInMillisecond));
		CONTACT_NAME = "Text from " + getString(R.string.app_name);
		// When the launch intent carries a dashboard, the first fragment becomes DashboardFragment
		// and initMenuList puts a Dashboard entry at index 0. That entry shifts every other parent
		// index by one.
		if (getIntent().hasExtra("client_dashboard")) {
			clientDashboard = (ClientDashboard) getIntent().getSerializableExtra("client_dashboard");
		}

		// Allows network access on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy
				.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		rvMenus = (RecyclerView) findViewById(R.id.rv_menus);
		tvCheckUs = (TextView) findViewById(R.id.tv_check_us);
		pbMenu = (ProgressBar) findViewById(R.id.pb_menu);
		// For Menu list.
		menuTitlesList = new ArrayList<>();
		// initAdapter needs rvMenus found above, and it must run before initMenuList, which
		// notifies the adapter.
		initAdapter();
		// With true, only the fixed entries are built; the onboarding, timesheet and about lookups
		// run only when the drawer is opened.
		initMenuList(true);
		// Initialize Toolbar, Drawer, Overlays, Fragment Manager
		initToolbar();
		initDrawerMenu();
		initOverlays();
		// Created after initDrawerMenu, whose onNewIntent-independent setup has already loaded
		// user, so the log below can read user.userID.
		_fragmentManager = new CustomFragmentManager(this, R.id.frame_content);
		System.out.println("user id: " + user.userID);
		PreferenceHelper.getInstance(this).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");
		// Reloads the user from the local database after initDrawerMenu loaded it once;
		// initMessageCounter and initDrawerAlertAndMatchesCount below use this value.
		user = AppController.getInstance().getDBAccess().getUser();
		if (null != clientDashboard)
			_fragmentManager.switchTo(DashboardFragment.class, null);
		else
			_fragmentManager.switchTo(MainJobListSearchOnly.class, null);
		initMessageCounter();
		initUpdatesChecker();
		initDrawerCount();
		// The title stays in the action bar even when setToolbar later hides the custom title
		// view.
		actionBar.setTitle(getString(R.string.screen_joblist));
		// Sets the color of the status bar
		BasicUtils.systemBarLollipop(this);
		// Handles the launch intent's notification extras the same way as a later intent. If
		// AppController reports the activity as not visible, this restarts through SplashActivity
		// and finishes.
		onNewIntent(getIntent());
	}


	public void hideToolbar() {
		appBarLayout.setVisibility(View.GONE);
	}

	public void showToolbar() {
		appBarLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * LOCK_MODE_UNLOCKED lets swipes open the drawer again after disableDrawer; LOCKED_CLOSED
	 * keeps it shut and ignores swipes.
	 */
	public void enableDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	public void disableDrawer() {
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Restores the badge from stored flags, so updates found while the app was closed still show.
	 * Either stored flag marks menu entry 0, which is Jobs unless a Dashboard entry precedes it.
	 */
	private void initUpdatesChecker() {
		if (pref.contains("has_new_jobs")) {
			boolean isJobListHasUpdates = pref.getBoolean("has_new_jobs");
			if (isJobListHasUpdates && null != menuTitlesList && null != menuListAdapter) {
				menuTitlesList.get(0).setHasUpdates(true);
				menuListAdapter.notifyItemChanged(0);
			}
		}
		if (pref.contains("has_new_matches")) {
			boolean isMatchesHasUpdate = pref.getBoolean("has_new_matches");
			if (isMatchesHasUpdate && null != menuTitlesList && null != menuListAdapter) {
				menuTitlesList.get(0).setHasUpdates(true);
				menuListAdapter.notifyItemChanged(0);
			}
		}
		// Installed once per onCreate and kept in a static field. Job and match updates reuse
		// entry 0, and onSelectAboutTitle clears that badge only once both stored flags are false.
		updateCheckerCallback = new OnCheckUpdatesListener() {
			@Override
			public void onJobsHasUpdates() {
				// The size check matters because both drawer listeners clear menuTitlesList and
				// refill it asynchronously, so the list can be empty when an update arrives.
				if (null != menuTitlesList && menuTitlesList.size() > 0 && null != menuListAdapter) {
					menuTitlesList.get(0).setHasUpdates(true);
					menuListAdapter.notifyItemChanged(0);
				}
			}

			@Override
			public void onMatchesHasUpdates() {
				if (null != menuTitlesList && menuTitlesList.size() > 0 && null != menuListAdapter) {
					menuTitlesList.get(0).setHasUpdates(true);
					menuListAdapter.notifyItemChanged(0);
				}
			}

			@Override
			public void onApplicationStatusUpdated() {
				if (null != onApplicationStatusUpdateCallback)
					onApplicationStatusUpdateCallback.onApplicationStatusUpdated();
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, and request codes other than SETTINGS_ACT_RESULT, are
		// ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SETTINGS_ACT_RESULT:
					if (null != onRefreshJobListListener)
						onRefreshJobListListener.onRefreshJobList();
					break;
			}
		}
	}

	/**
	 * Both overlays start hidden. A tap on one saves a first-launch preference so it is not shown
	 * again, hides it, and brings the navigation drawer back above it.
	 */
	private void initOverlays() {
		frameOnBoard = (FrameLayout) findViewById(R.id.frameOnboardOverlay);
		frameAlertOverlay = (FrameLayout) findViewById(R.id.frameAlertOverlay);
		frameOnBoard.setVisibility(View.GONE);
		frameAlertOverlay.setVisibility(View.GONE);
		frameOnBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceHelper.getInstance(MainActivity.getInstance()).save("com.lanletia.first_launch.joblist", true);
				frameOnBoard.setVisibility(View.GONE);
				navigationView.bringToFront();
			}
		});
		frameAlertOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceHelper.getInstance(MainActivity.getInstance()).save("com.lanletia.first_launch.alert", true);
				frameAlertOverlay.setVisibility(View.GONE);
				navigationView.bringToFront();
			}
		});
	}

	/**
	 * Must run before initDrawerMenu, because the drawer toggle is built with this toolbar;
	 * actionBar is also read later by onCreate and the navigation item listener.
	 */
	private void initToolbar() {
		toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
		appBarLayout = findViewById(R.id.appbar_layout);
		toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
		toolbarLogo = (ImageView) toolbar.findViewById(R.id.toolbar_logo);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	/**
	 * Shows the social row, then handles each network in turn. A non-empty link is saved under its
	 * own preference key, which onClick later reads, and its icon is made visible. Otherwise the
	 * icon is hidden. For example, if only the Instagram link is non-empty, only ivIg shows and
	 * the row stays visible. If no link is non-empty, or smData is null, the whole row is hidden.
	 */
	@Override
	public void onGetSocialMedia(SocialMediaData smData) {
		if (null != smData) {
			llSocialMedia.setVisibility(View.VISIBLE);
			boolean isHideLayout = true;

			if (null != smData.getFacebook() && !smData.getFacebook().equals("")) {
				isHideLayout = false;
				pref.save("facebook_link", smData.getFacebook());
				ivFb.setVisibility(View.VISIBLE);
			} else {
				ivFb.setVisibility(View.GONE);
			}

			if (null != smData.getTwitter() && !smData.getTwitter().equals("")) {
				isHideLayout = false;
				pref.save("twitter_link", smData.getTwitter());
				ivTwitter.setVisibility(View.VISIBLE);
			} else {
				ivTwitter.setVisibility(View.GONE);
			}

			if (null != smData.getInstagram() && !smData.getInstagram().equals("")) {
				isHideLayout = false;
				pref.save("instagram_link", smData.getInstagram());
				ivIg.setVisibility(View.VISIBLE);
			} else {
				ivIg.setVisibility(View.GONE);
			}

			if (null != smData.getLinkedin() && !smData.getLinkedin().equals("")) {
				isHideLayout = false;
				pref.save("linked_in_link", smData.getLinkedin());
				ivLinkedIn.setVisibility(View.VISIBLE);
			} else {
				ivLinkedIn.setVisibility(View.GONE);
			}

			if (isHideLayout)
				llSocialMedia.setVisibility(View.GONE);
		} else {
			llSocialMedia.setVisibility(View.GONE);
		}
	}

	@Override
	public void onShowSocialMediaLoading() {

	}

	@Override
	public void onHideSocialMediaLoading() {

	}

	@Override
	public void onSocialMediaError(String err) {

	}

	/**
	 * Besides building the toggle, this loads the user from the local database at its end;
	 * onCreate reads user.userID right after it returns.
	 */
	private void initDrawerMenu() {
		socialMediaPresenter = new SocialMediaPresenter(this);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// initialize the main and navigationView layouts
		final LinearLayout contradiv = (LinearLayout) findViewById(R.id.contentpage);
		// The toggle rebuilds the menu on each open and close. Opening clears it and calls
		// getClientDashboard(false), which runs the full lookup chain. Closing clears it, hides
		// the list behind the progress bar, and rebuilds only the fixed entries with true.
		drawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawerLayout,
				toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				// The list is cleared in place, not replaced, so the adapter holding the same list
				// sees the change after this notify.
				menuTitlesList.clear();
				menuListAdapter.notifyParentDataSetChanged(true);
				getClientDashboard(false);
				BasicUtils.hideKeyboard();
				socialMediaPresenter.getSocialMediaLinks();
				super.onDrawerOpened(drawerView);
			}

			@Override
			public void onDrawerClosed(View view) {
				// The list stays hidden with the progress bar showing until
				// callRequestStaffPresenter reveals it at the end of the next open chain.
				super.onDrawerClosed(view);
				menuTitlesList.clear();
				menuListAdapter.notifyParentDataSetChanged(true);
				rvMenus.setVisibility(View.GONE);
				pbMenu.setVisibility(View.VISIBLE);
				getClientDashboard(true);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Moves the content sideways by the visible part of the drawer. For example, a 300
				// px wide drawer at offset 0.5 shifts the content by 150 px.
				float moveFactor = (navigationView.getWidth() * slideOffset);
				// support for api levels 11+
				if (Build.VERSION.SDK_INT >= 11)
					contradiv.setTranslationX(moveFactor);
					// support for api levels 0 - 10
				else {
					// Older devices lack setTranslationX, so a zero-length animation with
					// fillAfter holds the content at the new offset, starting from the last one.
					TranslateAnimation ta = new TranslateAnimation(_lastTranslate,
							moveFactor, 0, 0);
					ta.setDuration(0);
					ta.setFillAfter(true);
					contradiv.startAnimation(ta);
					_lastTranslate = moveFactor;
				}
			}
		};
		drawerToggle.setDrawerIndicatorEnabled(true);
		drawerToggle.setToolbarNavigationClickListener(_defaultToggleToolbarNavigationClickListener);
		// set drawer and toggle
		drawerLayout.addDrawerListener(drawerToggle);
		// Aligns the hamburger icon with the drawer's current open or closed state; onPostCreate
		// syncs again after state restore.
		drawerToggle.syncState();
		/* perform actions on item clicked in the drawer menu */

		navigationView = (NavigationView) findViewById(R.id.nav_view);
		// A null tint list keeps the menu icons in their own colors instead of tinting them.
		navigationView.setItemIconTintList(null);
		navigationView
				.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
					@Override
					public boolean onNavigationItemSelected(MenuItem item) {
						// Checks the item and closes the drawer. The About item keeps the current
						// action bar title; any other item's title becomes the action bar title.
						item.setChecked(true);
						drawerLayout.closeDrawers();
						if (item.getItemId() != R.id.nav_about) {
							actionBar.setTitle(item.getTitle());
						}
						Toast.makeText(MainActivity.this, "ON NAVIGATION ITEM SELECTED LINE 518", Toast.LENGTH_LONG).show();
						return true;
					}
				});
		/* Social media links */
		llSocialMedia = (LinearLayout) navigationView.findViewById(R.id.ll_social_media);
		ivFb = (ImageView) navigationView.findViewById(R.id.iv_fb);
		ivTwitter = (ImageView) navigationView.findViewById(R.id.iv_twitter);
		ivIg = (ImageView) navigationView.findViewById(R.id.iv_ig);
		ivLinkedIn = (ImageView) navigationView.findViewById(R.id.iv_linked_in);
		ivFb.setOnClickListener(this);
		ivTwitter.setOnClickListener(this);
		ivIg.setOnClickListener(this);
		ivLinkedIn.setOnClickListener(this);
		// Loads the user through the Application cast; onCreate reads user.userID before it loads
		// the user again.
		user = ((AppController) getApplication()).getDBAccess().getUser();
	}

	/**
	 * Each icon opens the link that onGetSocialMedia saved under the matching preference key.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_fb:
				socialMediaLink = 1;
				openSocialMedia(pref.getString("facebook_link"));
				break;
			case R.id.iv_twitter:
				socialMediaLink = 2;
				openSocialMedia(pref.getString("twitter_link"));
				break;
			case R.id.iv_ig:
				socialMediaLink = 3;
				openSocialMedia(pref.getString("instagram_link"));
				break;
			case R.id.iv_linked_in:
				socialMediaLink = 4;
				openSocialMedia(pref.getString("linked_in_link"));
				break;
			default:
				break;
		}
	}

	private void openSocialMedia(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (!link.contains("http")) {
			link = "http://" + link;
		}
		intent.setData(Uri.parse(link));
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {

		// Some detail screens return to their parent screen instead of leaving. Any other current
		// fragment toggles the drawer. The double-press check below runs on the same press in
		// every case.
		if (_fragmentManager.getFragmentManager().getFragments().size() > 0) {

			String currentFragment = _fragmentManager.getCurrentFragment();

			// Switching on a String compares with equals, so these are the fully qualified class
			// names that getCurrentFragment must return for the mapping to apply.
			switch (currentFragment) {
				case "com.lanletia.fragments.advance_search.AdvancedSearchFragment":
					_fragmentManager.switchTo(MainJobListSearchOnly.class, null);
					break;
				case "com.lanletia.fragments.PDFViewerFragment":
					_fragmentManager.switchTo(CareerFragment.class, null);
					break;
				case "com.lanletia.fragments.JobAlertMatchesFragment":
					_fragmentManager.switchTo(JobAlertFragment.class, null);
					break;
				default:
					toggleNavigation();
					break;
			}
		}

		// Reached on the second press within 500 ms of the previous one. The dialog only asks;
		// finish runs only when the positive button is tapped.
		if (_doubleBackToExitPressedOnce) {

			MaterialAlertDialogBuilder magb = new MaterialAlertDialogBuilder(MainActivity.this);
			magb.setTitle(getString(R.string.dialog_exit_app_title));
			magb.setMessage(getString(R.string.dialog_exit_app_message));
			magb.setPositiveButton(android.R.string.ok, (d, which) -> finish());
			magb.setNegativeButton(android.R.string.cancel, null);
			magb.show();
		}
		// Every press sets the flag again and posts its own reset, so a reset from an earlier
		// press can clear a flag set by a later one.
		this._doubleBackToExitPressedOnce = true;
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				MainActivity.this._doubleBackToExitPressedOnce = false;
			}
		}, 500);
	}

	@Override
	protected void onStop() {
		// Sends stored analytics before the activity stops, so logs collected while it was visible
		// are uploaded each time it goes to the background.
		callAnalyticAPI();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the RequestService
		JobsListRequestService.isIntentServiceRunning = false;
		// Clears the service's static running flag before stopping it, so code checking that flag
		// sees it as not running.
		stopService(new Intent(this, JobsListRequestService.class));
		super.onDestroy();
	}

	/**
	 * Reads the logs and user on the calling thread and sends them on an AsyncTask. The stored
	 * logs are deleted when the task finishes, whatever the request returned. Nothing is sent when
	 * the list is null or empty.
	 */
	private void callAnalyticAPI() {
		final DBAccess db = AppController.getInstance().getDBAccess();
		final List analyticLogs = db.getAnalyticLogs();
		final User user = AppController.getInstance().getDBAccess().getUser();
		if (null != analyticLogs && analyticLogs.size() > 0) {

			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... voids) {
					return APIConnections.analyticsForJobListAlertsAndMatches(user.userID, analyticLogs);
				}

				@Override
				protected void onPostExecute(Boolean aBoolean) {
					Log.d("analytics", aBoolean.toString() + " // LOG DATA SENT = " + analyticLogs.size() + " // USER ID = " + user.userID);
					db.deleteAnalyticLogs();
				}

			}.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Implementation of MatchesFragment callback
	 *
	 * @param count
	 */
	@Override
	public void updateDrawerMatchCounter(int count) {
		// Only stores the value; the drawer shows it when updateDrawerCounter runs at the end of
		// the next open chain.
		matchListSize = count;
	}

	/**
	 * Implementation of CareerFragment callback
	 *
	 * @param count
	 */
	@Override
	public void updateCareerCounter(int count) {
		// Unlike the match count, this count is written to the drawer at once, through
		// setCResourcesCounter.
		careerListSize = count;
		setCResourcesCounter(R.id.nav_career_resources, count);
	}

	/**
	 * Set counters which is obtained on every item
	 * of the Navigation Drawer Expansion Views.
	 * AlertsCount, MatchesCount, Joblist and Messages Counter.
	 */

	private void updateDrawerCounter() {
		PreferenceHelper.getInstance(this);
		// The job list, alerts and matches counts go to children 0, 1 and 2 of the Jobs parent;
		// the message count is then fetched again.
		setJobListCounter(jobListSize);
		setJobAlertsCounter(alertListSize);
		setJobMatchesCounter(matchListSize);
		initMessageCounter();
	}

	/**
	 * Counts jobs whose state equals the contact's state as stored, or its form after
	 * BasicUtils.getState. For example, a job matching either form is counted once. A null list
	 * gives 0.
	 */
	private int jobListSize(List<Job> joblist, Contact user) {
		if (joblist == null) {
			return 0;
		}
		List<Job> filteredJobList = new ArrayList<Job>();
		for (Job job : joblist) {
			if (user.getState().equals(job.getJobState())) {
				filteredJobList.add(job);
			} else if (BasicUtils.getState(user.getState()).equals(job.getJobState())) {
				filteredJobList.add(job);
			}
		}
		return filteredJobList.size();
	}

	private void setJobMatchesCounter(int ctr) {

		// When a dashboard is present it occupies parent index 0, so Jobs moves to index 1. Child
		// 2 is the matches child of Jobs.
		if (clientDashboard != null)
			updateCounterOnBackground(1, 2, ctr);
		else
			updateCounterOnBackground(0, 2, ctr);
	}

	private void setJobListCounter(int ctr) {

		if (clientDashboard != null)
			updateCounterOnBackground(1, 0, ctr);
		else
			updateCounterOnBackground(0, 0, ctr);
	}

	private void setJobAlertsCounter(int ctr) {

		if (clientDashboard != null)
			updateCounterOnBackground(1, 1, ctr);
		else
			updateCounterOnBackground(0, 1, ctr);
	}

	/**
	 * Fetches messages for the current user and writes their count onto the Messages parent: index
	 * 1, or 2 when a Dashboard entry precedes it. An empty or null list writes 0.
	 */
	public void initMessageCounter() {
		new MessagePresenter(user.getUserID(), new MessagesView() {
			@Override
			public void onGetMessages(List<Messages> messages) {
				int index = 1;
				if (clientDashboard != null) {
					index = 2;
				}
				if (null != messages && messages.size() > 0) {
					updateCounterOnBackground(index, -1, messages.size());
				} else {
					updateCounterOnBackground(index, -1, 0);
				}
			}

			@Override
			public void onFailedResponse(String msg) {
				// On failure the count 0 is written to index 1, whether or not a dashboard entry
				// exists.
				updateCounterOnBackground(1, -1, 0);
			}

			@Override
			public void onShowLoading() {

			}

			@Override
			public void onHideLoading() {

			}
		}).getMessage();
	}

	private void setCResourcesCounter(int res_id, int ctr) {
		// Writes the count to the parent at index 2 whatever res_id is; that is Career Resources
		// when no Dashboard entry precedes it.
		updateCounterOnBackground(2, -1, ctr);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	public void openNavigation() {
		drawerLayout.openDrawer(navigationView);
	}

	public void closeNavigation() {
		drawerLayout.closeDrawer(navigationView);
	}

	/**
	 * Checks the START-side drawer, which is the side the drawer shadow was set for in
	 * initDrawerMenu.
	 */
	public void toggleNavigation() {
		if (drawerLayout.isDrawerOpen(Gravity.START))
			closeNavigation();
		else
			openNavigation();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs again after state restore, so the hamburger icon matches a drawer that was
		// reopened from saved state.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the change on to the toggle so the indicator is redrawn for the new
		// configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * true shows the toolbar back navigation,
	 * false restores the drawer indicator.
	 */

	public void enableViews(final boolean enable) {
		// In back mode the drawer indicator is replaced by the up arrow, and the arrow runs
		// onBackPressed. The registration flag keeps repeated true calls from adding the listener
		// again.
		if (enable) {
			drawerToggle.setDrawerIndicatorEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			if (!mToolBarNavigationListenerIsRegistered) {
				drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

				mToolBarNavigationListenerIsRegistered = true;
			}
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			drawerToggle.setDrawerIndicatorEnabled(true);
			drawerToggle.setToolbarNavigationClickListener(null);
			drawerToggle.syncState();
			mToolBarNavigationListenerIsRegistered = false;
		}
	}

	/**
	 * Only one combination shows each view: logo without title shows the logo, title without logo
	 * shows tTitle. Both true or both false hides both; for example setToolbar(true, true, "x")
	 * shows neither.
	 */
	public void setToolbar(boolean logo, boolean title, String tTitle) {

		if (logo && !title) {
			toolbarLogo.setVisibility(View.VISIBLE);
			toolbarTitle.setVisibility(View.GONE);
		} else if (!logo && title) {
			toolbarTitle.setText(tTitle);
			toolbarTitle.setVisibility(View.VISIBLE);
			toolbarLogo.setVisibility(View.GONE);
		} else {
			toolbarLogo.setVisibility(View.GONE);
			toolbarTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Same result as setToolbar(true, false, ...), without touching the title text.
	 */
	public void setDashboardToolbar() {
		toolbarLogo.setVisibility(View.VISIBLE);
		toolbarTitle.setVisibility(View.GONE);
	}

	/**
	 * For each denied permission, if its rationale is no longer shown the user is sent to
	 * this app's settings page, since the system will not ask again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		// Hands the answer on to the fragment that asked (ContactsFragment's call and directions).
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults lines up with permissions by index, so each denied entry is checked against
		// its own permission name.
		for (int g = 0; g < permissions.length; g++) {
			int granted = grantResults[g];
			if (granted == PackageManager.PERMISSION_DENIED) {
				boolean showRationale = shouldShowRequestPermissionRationale(permissions[g]);
				if (!showRationale) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", getPackageName(), null);
					intent.setData(uri);
					startActivity(intent);
				}
			}
		}
	}

	private ArrayList<String> keywords;
	private int jobPage;
	private ArrayList<Job> jobList;

	/**
	 * Page counter kept here so other screens can share it; this class only stores and returns it.
	 */
	public void setJobPage(int jobPage) {
		this.jobPage = jobPage;
	}

	public int getJobPage() {
		return jobPage;
	}

	private List<Job> jobsList = new ArrayList<>();

	/**
	 * Appends to the existing list and never clears it, so repeated calls collect jobs across
	 * responses. getJobs returns this same live list.
	 */
	public void setResponseJobs(List<Job> allJobs) {
		this.jobsList.addAll(allJobs);
	}

	public List<Job> getJobs() {
		return this.jobsList;
	}

	private ArrayList<String> keyword = new ArrayList<>();

	/**
	 * Replaces the stored list reference; the caller's list is kept, not copied.
	 */
	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}

	public ArrayList<String> getKeyword() {
		return keyword;
	}

	private List<Job> localJobs = new ArrayList<>();

	public List<Job> getLocalJobs() {
		return localJobs;
	}

	/**
	 * Replaces the reference; initLocalJobs sets it from a background thread with the jobs read
	 * from the local database.
	 */
	public void setLocalJobs(List<Job> jobs) {
		this.localJobs = jobs;
	}

	private void initLocalJobs() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				setLocalJobs(AppController.getInstance().getDBAccess().getJobs());
				return null;
			}
		}.execute();
	}

	/**
	 * The adapter and list are shared by every drawer path. Lookups append to the list, and both
	 * drawer listeners clear it.
	 */
	private MenuListAdapter menuListAdapter;
	private List<MenuTitles> menuTitlesList;
	private List<Match> matches;
	PreferenceHelper pref;
	private User user;
	/**
	 * True when the About us entry has no children. Selecting that entry then opens the stored
	 * SELECTED_OFFICE_WEBSITE_URL instead of a URL of its own.
	 */
	boolean hasDefaultAboutMenu = false;

	/**
	 * Read from preferences on each menu rebuild; when true, Jobs gets a fourth child for
	 * application status.
	 */
	boolean isShowApplicationStatusMenu = false;

	/**
	 * Builds the fixed drawer menu; the dashboard entry is added
	 * only if the client has a client dashboard.
	 *
	 * @param showLoading when false, the onboarding, timesheet and about menus are fetched as well
	 */

	private void initMenuList(boolean showLoading) {

		// Appends to menuTitlesList without clearing it; the drawer listeners clear it before each
		// rebuild, and onCreate starts from a new list.
		isShowApplicationStatusMenu = pref.getBoolean("is_show_application_status_menu");

		List<AboutMenu> jobMenuChild = new ArrayList<>();
		List<AboutMenu> noChildren = new ArrayList<AboutMenu>();
		String joblist = getString(R.string.list);
		String alerts = getString(R.string.alerts);
		String matches = getString(R.string.matches);
		String applicationStatus = getString(R.string.application_status);
		// The order list, alerts, matches is what the counter setters rely on when they use child
		// indexes 0, 1 and 2.
		jobMenuChild.add(new AboutMenu(joblist, getResources().getDrawable(R.drawable.ic_format_list_bulleted_black_24dp), 1));
		jobMenuChild.add(new AboutMenu(alerts, getResources().getDrawable(R.drawable.ic_menu_notifications), 1));
		jobMenuChild.add(new AboutMenu(matches, getResources().getDrawable(R.drawable.ic_menu_track_changes), 1));
		if(isShowApplicationStatusMenu){
			jobMenuChild.add(new AboutMenu(applicationStatus, getResources().getDrawable(R.drawable.ic_apply_status), 1));
		}
		// Dashboard goes first only when clientDashboard is set. That shifts the index of Jobs,
		// Messages and Career Resources by one.
		if (null != clientDashboard) {
			MenuTitles menuTitles = new MenuTitles(getString(R.string.dashboard), getResources().getDrawable(R.drawable.ic_dashboard), null, noChildren);
			menuTitlesList.add(menuTitles);
		}
		MenuTitles jobMenu = new MenuTitles(getString(R.string.jobs), getResources().getDrawable(R.drawable.ic_menu_work), null, jobMenuChild);
		MenuTitles messages = new MenuTitles(getString(R.string.messages), getResources().getDrawable(R.drawable.ic_message), null, noChildren);
		MenuTitles careerResources = new MenuTitles(getString(R.string.career_resources), getResources().getDrawable(R.drawable.ic_menu_document), null, noChildren);
		MenuTitles contactUsMenu = new MenuTitles(getString(R.string.contact_us), getResources().getDrawable(R.drawable.ic_menu_email), null, noChildren);
		MenuTitles profileMenu = new MenuTitles(getString(R.string.my_profile), getResources().getDrawable(R.drawable.ic_profile), null, noChildren);
		// Language is built here but appended only in callRequestStaffPresenter, so in the full
		// chain it ends up last. The closed-drawer rebuild leaves it out.
		language = new MenuTitles(getString(R.string.language), getResources().getDrawable(R.drawable.ic_translate), null, noChildren);
		menuTitlesList.add(jobMenu);
		menuTitlesList.add(messages);
		menuTitlesList.add(careerResources);
		menuTitlesList.add(contactUsMenu);
		menuTitlesList.add(profileMenu);
		menuListAdapter.notifyParentDataSetChanged(true);
		// False comes from the drawer-open path and starts the chain onboarding, timesheet, about
		// menu, job submission. Each step appends entries and calls the next.
		if (!showLoading) {
			callOnBoardingPresenter();
		}
	}

	/**
	 * The adapter gets this activity both as context and as the listener for onSelectView and
	 * onSelectAboutTitle.
	 */
	private void initAdapter() {
		menuListAdapter = new MenuListAdapter(this, menuTitlesList, this);
		menuListAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
			@Override
			public void onParentExpanded(int position) {
				// Expanding any parent requests a scroll to position 99, far past the usual number
				// of menu entries.
				rvMenus.smoothScrollToPosition(99);
			}

			@Override
			public void onParentCollapsed(int position) {
			}
		});

		rvMenus.setLayoutManager(new LinearLayoutManager(this));
		rvMenus.setAdapter(menuListAdapter);
	}

	/**
	 * Chooses the action by the entry's title rather than its position, because positions shift
	 * with the dashboard, onboarding, timesheet and about entries.
	 */
	@Override
	public void onSelectView(int pos) {

		boolean hasAboutMenu = false;
		String sMenuTitle = menuTitlesList.get(pos).getTitle();

		// hasAboutMenu is true only when an About us entry exists and it was built with children,
		// that is when hasDefaultAboutMenu is false.
		for (MenuTitles mt : menuTitlesList) {
			if (mt.getTitle().equals(getString(R.string.about_us)) && !hasDefaultAboutMenu) {
				hasAboutMenu = true;
				break;
			}
		}

		if (sMenuTitle.equals(getString(R.string.language))) {
			toggleNavigation();
			_fragmentManager.switchTo(LanguageSettingsFragment.class, null);
		} else if (sMenuTitle.equals(getString(R.string.timesheet))) {
			// Passes the TimeSheet stored by getTimeSheetThenInitAboutMenuList; TimeSheetActivity
			// receives it under the "time_sheet" key.
			Intent intent = new Intent(this, TimeSheetActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("time_sheet", timeSheet);
			intent.putExtras(bundle);
			startActivity(intent);
			closeNavigation();
		} else if (sMenuTitle.equals(getString(R.string.dashboard))) {
			_fragmentManager.switchTo(DashboardFragment.class, null);
			closeNavigation();
		} else if (hasAboutMenu && sMenuTitle.equals(getString(R.string.about_us))) {

			String mLink = menuTitlesList.get(pos).getWebUrl();

			if (mLink != null && !mLink.isEmpty()) {
				toggleNavigation();
				if (mLink != null && !mLink.contains("http://") && !mLink.contains("https://"))
					mLink = "http://" + mLink;
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mLink));
				startActivity(intent);
			}
		} else if (sMenuTitle.equals(getString(R.string.refer_a_friend))
				|| sMenuTitle.equals(getString(R.string.refer_us))
				|| sMenuTitle.equals(getString(R.string._refer_a_friend))
				|| sMenuTitle.equals(getString(R.string.referral_program))) {
			toggleNavigation();

			startActivity(new Intent(this, ReferAFriendActivity.class));
		} else if (pos == menuTitlesList.size() - 1 && menuTitlesList.size() == 9) {
			openNavigation();

			String sLink = menuTitlesList.get(pos).getWebUrl();

			if (sLink != null && !sLink.isEmpty()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(sLink));
				startActivity(intent);
			}
		} else {
			// Jobs is a parent with children, so selecting it only sets the tag and scrolls the
			// menu to the top. The child selections are handled in onSelectAboutTitle.
			if (sMenuTitle.equals(getString(R.string.jobs))) {
				PREVIOUS_TAG = "job_list";
				System.out.println("JOBLIST");
				rvMenus.post(() -> rvMenus.smoothScrollToPosition(0));
			} else if (sMenuTitle.equals(getString(R.string.messages))) {
				System.out.println("MESSAGE");
				_fragmentManager.switchTo(MessagesFragment.class, null);
				toggleNavigation();
			} else if (sMenuTitle.equals(getString(R.string.career_resources))) {
				System.out.println("RESOURCES");
				_fragmentManager.switchTo(CareerFragment.class, null);
				toggleNavigation();
			} else if (sMenuTitle.equals(getString(R.string.contact_us))
					|| sMenuTitle.equals(getString(R.string.location))
					|| sMenuTitle.equals(getString(R.string.screen_contact))) {
				System.out.println("CONTACT");
				// The fragment switch is posted to run after the current click handling finishes,
				// while the drawer toggle runs at once.
				new Handler().post(() -> _fragmentManager.switchTo(ContactsFragment.class, null));
				toggleNavigation();
			} else if (sMenuTitle.equals(getString(R.string.my_profile))) {
				System.out.println("PROFILE");
				openProfilePage();
				toggleNavigation();
			} else if (sMenuTitle.equals(getString(R.string.onboarding))) {
				startActivity(new Intent(this, OnBoardingHostActivity.class));
			} else {
				String link;
				if (hasDefaultAboutMenu && menuTitlesList.get(pos).getTitle().equals(getString(R.string.about_us))) {
					link = pref.getString("SELECTED_OFFICE_WEBSITE_URL");
				} else {
					link = menuTitlesList.get(pos).getWebUrl();
				}
				if (link != null && !link.contains("http://") && !link.contains("https://"))
					link = "http://" + link;
				if (link != null) {
					openNavigation();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(link));
					startActivity(intent);
				}
				toggleNavigation();
			}
		}
	}

	/**
	 * open the profile activity
	 */
	private void openProfilePage() {
		// Started for a result so onActivityResult can refresh the job list when settings return
		// RESULT_OK.
		Intent i = new Intent(this, SettingsActivity.class);
		startActivityForResult(i, SETTINGS_ACT_RESULT);
	}

	/**
	 * Handles a child entry. Titles that match the Jobs children switch fragments; any other
	 * title, and an empty or null title, opens link in a browser.
	 */
	@Override
	public void onSelectAboutTitle(String title, String link) {
		String search = getString(R.string.search);
		String joblist = getString(R.string.list);
		String alerts = getString(R.string.alerts);
		String matches = getString(R.string.matches);
		String status = getString(R.string.application_status);

		if (title != null && !title.isEmpty()) {
			toggleNavigation();
			if (search.equals(title) || joblist.equals(title)) {
				PREVIOUS_TAG = "job_list";
				// The badge on entry 0 covers both jobs and matches. Clearing has_new_jobs removes
				// it only if has_new_matches is also false. For example, with both flags true,
				// choosing the list clears only the jobs flag and the badge stays.
				if (pref.getBoolean("has_new_jobs")) {
					pref.save("has_new_jobs", false);
					if (!pref.getBoolean("has_new_matches")) {
						menuTitlesList.get(0).setHasUpdates(false);
						menuListAdapter.notifyItemChanged(0);
					}
				}
				_fragmentManager.switchTo(MainJobListSearchOnly.class, null);
				setToolbar(true, false, "");
			} else if (alerts.equals(title)) {
				_fragmentManager.switchTo(JobAlertFragment.class, null);
			} else if (matches.equals(title)) {
				PREVIOUS_TAG = "match_list";
				if (pref.getBoolean("has_new_matches")) {
					pref.save("has_new_matches", false);
					if (!pref.getBoolean("has_new_jobs")) {
						menuTitlesList.get(0).setHasUpdates(false);
						menuListAdapter.notifyItemChanged(0);
					}
				}
				// This instance only carries the empty arguments bundle; switchTo receives the
				// class and the bundle.
				MatchesFragment jobMatches = new MatchesFragment();
				Bundle b = new Bundle();
				jobMatches.setArguments(b);
				// The arguments bundle is passed to switchTo; the MatchesFragment instance
				// itself is not shown.
				_fragmentManager.switchTo(MatchesFragment.class, b);
			} else if(status.equals(title)){
				_fragmentManager.switchTo(ApplicationStatusFragment.class,null);
			} else {

				openNavigation();

				String mLink = link;

				if (mLink != null && !mLink.contains("http://") && !mLink.contains("https://"))
					mLink = "http://" + mLink;

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(mLink));
				startActivity(intent);
			}
		} else {

			// An empty title falls through to the same link opening as an unknown title.
			openNavigation();

			String mLink = link;

			if (mLink != null && !mLink.contains("http://") && !mLink.contains("https://"))
				mLink = "http://" + mLink;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(mLink));
			startActivity(intent);
		}
	}

	/**
	 * Writes a count into the drawer only while it is open; otherwise the value is dropped. A
	 * non-negative ichild updates that child of parent index; a negative ichild sets the counter
	 * on parent index itself.
	 */
	private void updateCounterOnBackground(int index, int ichild, int value) {
		// Counter writes are dropped while the drawer is closed. That works because the open chain
		// calls updateDrawerCounter again at its end.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			// The update is posted to the UI thread because callers include presenter callbacks,
			// and the list and adapter must be changed there.
			runOnUiThread(() -> {
				if (ichild >= 0) {
					List<AboutMenu> children = menuTitlesList.get(index).getChildList();
					// An empty child list means the parent at index is not Jobs, for example when
					// the dashboard shifted Jobs to index 1; the write is then skipped.
					if (children.size() > 0) {
						// ichild must be a valid child index of the jobs parent, for example 2
						// for the matches child, whose children are list, alerts, matches and
						// optionally application status.
						children.get(ichild).setCount(value);
						if (menuListAdapter != null) {
							menuListAdapter.notifyChildChanged(index, ichild);
						}
					}
				} else {
					// Only checks that the list is not empty; index must still be below its size.
					if (menuTitlesList.size() > 0) {
						menuTitlesList.get(index).setCounter(value);
						if (menuListAdapter != null) {
							menuListAdapter.notifyParentChanged(index);
						}
					}
				}
			});
		}
	}

	/**
	 * Records which list the user last opened: "job_list" or "match_list"; it is static so other
	 * screens can read it.
	 */
	public static String PREVIOUS_TAG = "job_list";

	/**
	 * Set by the constructor; getInstance returns it to overlay listeners and other classes.
	 */
	private static MainActivity _instance;

	public static MainActivity getInstance() {
		return MainActivity._instance;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// When AppController reports the activity as not visible, the extras are sent through
		// SplashActivity and this instance finishes, so the notification is handled after a fresh
		// start.
		if (!AppController.isActivityVisible()) {
			Intent intent2 = new Intent(this, SplashActivity.class);

			if (intent.getExtras() != null)
				intent2.putExtras(intent.getExtras());
			startActivity(intent2);
			finish();
		} else {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// Each notification_type opens its screen. "resume_review" and unknown types do
				// nothing, and a missing or null type is ignored.
				if (bundle.containsKey("notification_type")) {
					String notifType = bundle.getString("notification_type");
					if (null != notifType) {
						Log.d(TAG, notifType);
						switch (notifType) {
							case "show_messages":
								_fragmentManager.switchTo(MessagesFragment.class, null);
								break;
							case "new_matches":
								MatchesFragment jobMatches = new MatchesFragment();
								Bundle b = new Bundle();
								jobMatches.setArguments(b);
								_fragmentManager.switchTo(MatchesFragment.class, b);
								break;
							// The URL from notification_url is passed to WebViewActivity under
							// "web_url".
							case "show_link":
								Intent intentLink = new Intent(this, WebViewActivity.class);
								intentLink.putExtra("web_url", bundle.getString("notification_url"));
								startActivity(intentLink);
								break;
							case "show_joblist":
								_fragmentManager.switchTo(MainJobListSearchOnly.class, null);
								break;
							case "show_resources":
								_fragmentManager.switchTo(CareerFragment.class, null);
								break;
							case "resume_review":
								//  not used yet.
								break;
							case "application_status":
								_fragmentManager.switchTo(ApplicationStatusFragment.class,null);
								break;
							// Loads the timesheet first and then opens TimeSheetActivity with the
							// id from the notification.
							case "timesheet":
								getTimeSheetDataOnly(bundle.getString("time_sheet_id"));
								break;
							case "dashboard":
								checkIfUserHasDashboard();
								break;
							case "onboarding":
								startActivity(new Intent(this, OnBoardingHostActivity.class));
								break;
						}
					}
				}
			}
		}
	}

	/**
	 * Shows a progress dialog and fetches the timesheet. Success and failure both open
	 * TimeSheetActivity; on failure the record is null and the message is shown as a toast. The id
	 * is only forwarded to the activity, not sent to the presenter.
	 */
	private void getTimeSheetDataOnly(@NonNull String timeRecordId) {
		Commons.showProgressDialog(MainActivity.this, getString(R.string.please_wait));
		new TimeSheetPresenter(this).getTimeSheetCompanyLocation(new TimeSheetPresenter.OnGetTimeRecordListener() {
			@Override
			public void onSuccessGetTimeRecord(TimeSheet record) {
				// The isFinishing check skips the dialog and the redirect when the activity is
				// closing by the time the answer arrives.
				if (!isFinishing()) {
					Commons.hideProgressDialog();
					redirectToTimeSheetAct(record, timeRecordId);
				}
			}

			@Override
			public void onFailedGetTimeRecord(String msg) {
				if (!isFinishing()) {
					Commons.hideProgressDialog();
					Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
					redirectToTimeSheetAct(null, timeRecordId);
				}
			}
		});
	}

	/**
	 * The id goes in as a plain extra and the record as a Serializable in a bundle; record may be
	 * null after a failed fetch.
	 */
	private void redirectToTimeSheetAct(TimeSheet record, String timeRecordId) {
		Intent intent1 = new Intent(MainActivity.this, TimeSheetActivity.class);
		Bundle b = new Bundle();
		intent1.putExtra("time_sheet_id", timeRecordId);
		b.putSerializable("time_sheet", record);
		intent1.putExtras(b);
		startActivity(intent1);
	}

	private void initDrawerCount() {
		initDrawerAlertAndMatchesCount();
	}

	@Override
	public void onGetJobListCount(int count) {
		this.jobListSize = count;
	}

	/**
	 * Runs only for a user with a non-empty id. It asks the server for unread match counts per
	 * stored alert keyword and only stores the totals; updateDrawerCounter shows them later.
	 */
	public void initDrawerAlertAndMatchesCount() {
		if (null != user.userID && !user.userID.isEmpty()) {
			String nearestState = PreferenceHelper.getInstance(this).getString("state_office");
			boolean isNearest = PreferenceHelper.getInstance(this).getBoolean("nearest_office");
			List<String> alertsList = AppController.getInstance().getDBAccess().getAlerts();
			StringBuilder alerts = new StringBuilder();

			// Joins the keywords with commas and no trailing comma; for example a, b, c becomes
			// "a,b,c" and a single keyword stays as it is.
			for (int a = 0; a < alertsList.size(); a++) {
				String alert = alertsList.get(a);
				if (alertsList.size() == 1)
					alerts.append(alert);
				else if (a != alertsList.size() - 1)
					alerts.append(alert).append(",");
				else
					alerts.append(alert);
			}
			AdvanceSearch mAdvanceSearch = new AdvanceSearch();
			JobMatchListBody bodyMatches = new JobMatchListBody();
			// The request carries the stored alert keywords and an empty AdvanceSearch.
			bodyMatches.setCompanyId("resource1");
			bodyMatches.setKeywords(alertsList);
			bodyMatches.setUserId(user.userID);
			bodyMatches.setAdvanceSearch(mAdvanceSearch);
			// The location filter is the stored office state only when nearest_office is on;
			// otherwise an empty state is sent.
			if (isNearest)
				bodyMatches.setLocationState(nearestState);
			else
				bodyMatches.setLocationState("");

			JobListPaginationPresenter jobListPaginationPresenter = new JobListPaginationPresenter(this);
			jobListPaginationPresenter.callJobMatchCount(bodyMatches, new JobListPaginationPresenter.OnJobMatchesCountListener() {
				@Override
				public void onSuccessGetJobMatchCount(List<JobCountUnread> jobCountUnreadList) {
					// The alert count is read again from the local database. Matches are summed
					// only when alerts exist; for example, unread counts 3 and 4 give 7. With no
					// alerts the total stays 0.
					alertListSize = AppController.getInstance().getDBAccess().getAlerts().size();
					matchListSize = 0;
					if (alertListSize > 0) {
						for (JobCountUnread jobCountUnread : jobCountUnreadList) {
							matchListSize += jobCountUnread.getCount();
						}
					}
				}

				@Override
				public void onFailedGetJobMatchCount(String msg) {
					// A failed request resets only the match total; the alert count keeps its
					// previous value.
					matchListSize = 0;
				}
			});
		}
	}

	/**
	 * Last step of the drawer-open chain. It adds the server-defined submission entry when the
	 * response asks for it, then shows the list, appends Language, and pushes the stored counters.
	 */
	private void callRequestStaffPresenter() {
		User user = AppController.getInstance().getDBAccess().getUser();
		new JobSubmissionPresenter(this, user.getEmail(), new JobSubmissionPresenter.OnJobSubmissionListener() {
			@Override
			public void onSuccessGetJobSubmission(JobSubmission jobSubmission, String webUrl) {
				if (!isFinishing()) {
					if (jobSubmission.isShowBtn()) {
						List<AboutMenu> noChildren = new ArrayList<AboutMenu>();
						MenuTitles refMenu = new MenuTitles(jobSubmission.getMenuName(), getResources().getDrawable(R.drawable.ic_about_us), null, noChildren);
						refMenu.setWebUrl(webUrl);
						menuTitlesList.add(refMenu);
					}
					pbMenu.setVisibility(View.GONE);
					rvMenus.setVisibility(View.VISIBLE);
					// Both outcomes append Language and reveal the list, so the drawer leaves the
					// loading state even when this request fails.
					menuTitlesList.add(language);
					menuListAdapter.notifyParentDataSetChanged(true);
					// The drawer is normally open at this point, so the counter writes are not
					// dropped by updateCounterOnBackground.
					updateDrawerCounter();
				}
			}

			@Override
			public void onFailedGetJobSubmission(String msg) {
				if (!isFinishing()) {
					pbMenu.setVisibility(View.GONE);
					rvMenus.setVisibility(View.VISIBLE);
					menuTitlesList.add(language);
					menuListAdapter.notifyParentDataSetChanged(true);
					updateDrawerCounter();
				}
			}
		});
	}

	/**
	 * Fetches the company timesheet. A record enables the Timesheet entry and keeps the record for
	 * onSelectView. Every path continues to getAboutMenuList while the activity is not finishing.
	 */
	private void getTimeSheetThenInitAboutMenuList() {
		TimeSheetPresenter timeSheetPresenter = new TimeSheetPresenter(this);
		timeSheetPresenter.getTimeSheetCompanyLocation(new TimeSheetPresenter.OnGetTimeRecordListener() {
			@Override
			public void onSuccessGetTimeRecord(TimeSheet timeSheet) {
				if (!isFinishing()) {
					if (timeSheet != null) {
						hasTimeSheet = true;
						MainActivity.this.timeSheet = timeSheet;
						// getAboutMenuList only starts an AsyncTask, so the Timesheet entry added
						// next is inserted before the about entries that arrive in onPostExecute.
						getAboutMenuList();
						MenuTitles timeSheetMenu = new MenuTitles(getString(R.string.timesheet), getResources().getDrawable(R.drawable.ic_time_sheet), null, new ArrayList<AboutMenu>());
						menuTitlesList.add(timeSheetMenu);
						menuListAdapter.notifyParentInserted(menuTitlesList.size() - 1);
					} else {
						hasTimeSheet = false;
						getAboutMenuList();
					}
				}
			}

			@Override
			public void onFailedGetTimeRecord(String msg) {
				if (!isFinishing()) {
					hasTimeSheet = false;
					getAboutMenuList();
				}
			}
		});
	}

	/**
	 * Reads the about menu from the server off the main thread and builds the entries in
	 * onPostExecute, unless the activity is finishing.
	 */
	private void getAboutMenuList() {
		AsyncTask<Void, Void, List<AboutMenu>> getJobMatches = new AsyncTask<Void, Void, List<AboutMenu>>() {
			@Override
			protected List<AboutMenu> doInBackground(Void... params) {
				return APIConnections.aboutMenuList();
			}

			@Override
			protected void onPostExecute(List<AboutMenu> aboutMenus) {
				if (!isFinishing()) {
					initAboutMenuList(aboutMenus);
				}
			}
		};
		getJobMatches.execute();
	}

	/**
	 * Server items marked as submenu become children of a single About us parent; every other item
	 * becomes its own top-level entry with an icon URL and web URL. For example, one plain item
	 * and two submenu items give one top-level entry plus About us with two children.
	 */
	private void initAboutMenuList(List<AboutMenu> aboutMenus) {
		List<AboutMenu> childList = new ArrayList<>();
		List<AboutMenu> aboutUsEmpty = new ArrayList<AboutMenu>();
		String about_us = getString(R.string.about_us);
		MenuTitles aboutMenu = new MenuTitles(about_us, getResources().getDrawable(R.drawable.ic_about_us), null, aboutUsEmpty);
		if (aboutMenus != null && aboutMenus.size() > 0) {
			for (AboutMenu am : aboutMenus) {
				if (am.getIsSubMenu() == 1) {
					childList.add(am);
				} else {
					MenuTitles aboutMenuChild = new MenuTitles(am.getMenuName(), null, am.getIconUrl(), aboutUsEmpty);
					aboutMenuChild.setWebUrl(am.getWebsiteAddress());
					menuTitlesList.add(aboutMenuChild);
					menuListAdapter.notifyParentInserted(menuTitlesList.size() - 1);
				}
			}
			// hasDefaultAboutMenu records which case was built. onSelectView uses it to open
			// either the stored office website or the entry's own link.
			if (childList.size() > 0) {
				hasDefaultAboutMenu = false;
				MenuTitles aboutMenuChild = new MenuTitles(about_us, getResources().getDrawable(R.drawable.ic_about_us), null, childList);
				menuTitlesList.add(aboutMenuChild);
			} else {
				hasDefaultAboutMenu = true;
				menuTitlesList.add(aboutMenu);
			}
		} else {
			hasDefaultAboutMenu = true;
			menuTitlesList.add(aboutMenu);
		}
		// Notifies for the About us entry just appended; the plain entries were already notified
		// one by one above.
		menuListAdapter.notifyParentInserted(menuTitlesList.size() - 1);

		/*
		 * The Refer a Friend menu title is taken from the stored
		 * preference when present, otherwise from
		 * getString(R.string.refer_a_friend).
		 */

		String pullMenuTitle = getString(R.string.refer_a_friend);

		// A title saved under refer_us_menu replaces the default; onSelectView recognizes several
		// referral titles for this entry.
		if (pref.contains("refer_us_menu")) {
			pullMenuTitle = pref.getString("refer_us_menu");
		}

		MenuTitles refMenu = new MenuTitles(pullMenuTitle, getResources().getDrawable(R.drawable.ic_refer_us), null, aboutUsEmpty);

		menuTitlesList.add(refMenu);
		menuListAdapter.notifyParentInserted(menuTitlesList.size() - 1);

		// Continues the chain; the job submission step appends the last entries and reveals the
		// list.
		callRequestStaffPresenter();
	}

	/**
	 * Refreshes clientDashboard and then rebuilds the menu with the given flag on success, failure
	 * and no connection. When no user email is stored it rebuilds without asking the server.
	 */
	private void getClientDashboard(boolean isClose) {
		User user = AppController.getInstance().getDBAccess().getUser();
		if (user != null && user.getEmail() != null && !user.getEmail().isEmpty()) {
			new ClientDashboardPresenter(this, user.getEmail(), new ClientDashboardPresenter.OnGetClientDashboardListener() {
				@Override
				public void onSuccessGetClientDashboard(ClientDashboard response) {
					// The response replaces the stored dashboard even when it is null, which drops
					// the Dashboard entry from the rebuilt menu.
					clientDashboard = response;
					initMenuList(isClose);
				}

				@Override
				public void onFailedGetClientDashboard(String msg) {
					if (!isFinishing()) {
						initMenuList(isClose);
					}
				}

				@Override
				public void onNoInternetConnection() {
					if (!isFinishing()) {
						initMenuList(isClose);
					}
				}
			});
		} else {
			if (!isFinishing()) {
				initMenuList(isClose);
			}
		}
	}

	/**
	 * Adds the Onboarding entry when the response has a packet. Success and failure both continue
	 * with the timesheet lookup.
	 */
	private void callOnBoardingPresenter() {
		new OnBoardingPresenter(this).getOnBoarding(new OnBoardingPresenter.GetOnBoardingListener() {
			@Override
			public void onSuccessGetOnBoarding(OnBoardingResponse onBoardingResponse) {
				if (onBoardingResponse.getHasPacket()) {
					MenuTitles onBoardingMenu = new MenuTitles(getString(R.string.onboarding), getResources().getDrawable(R.drawable.ic_check_list), null, new ArrayList<AboutMenu>());
					menuTitlesList.add(onBoardingMenu);
				}
				getTimeSheetThenInitAboutMenuList();
			}

			@Override
			public void onFailedGetOnBoarding(String msg) {
				getTimeSheetThenInitAboutMenuList();
			}
		});
	}

	/**
	 * Used by the "dashboard" notification. It shows the dashboard only when the server returns
	 * one. Without a stored email nothing is requested and no progress dialog is shown.
	 */
	private void checkIfUserHasDashboard() {
		User user = AppController.getInstance().getDBAccess().getUser();
		if (user != null && user.getEmail() != null && !user.getEmail().isEmpty()) {
			Commons.showProgressDialog(MainActivity.this, getString(R.string.please_wait));
			new ClientDashboardPresenter(this, user.getEmail(), new ClientDashboardPresenter.OnGetClientDashboardListener() {
				@Override
				public void onSuccessGetClientDashboard(ClientDashboard response) {
					Commons.hideProgressDialog();
					// keep the client dashboard and show it
					if (response != null) {
						// Storing the response lets later menu rebuilds include the Dashboard
						// entry and shifts the counter indexes to the dashboard layout.
						clientDashboard = response;
						_fragmentManager.switchTo(DashboardFragment.class, null);
					}
				}

				@Override
				public void onFailedGetClientDashboard(String msg) {
					Commons.hideProgressDialog();
				}

				@Override
				public void onNoInternetConnection() {
					Commons.hideProgressDialog();
				}
			});
		}
	}
}
