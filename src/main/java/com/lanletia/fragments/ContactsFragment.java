/*
 * Shows a company's office contacts as a list, with a detail pane and a map marker for the
 * selected office, and offers call, website, directions and SMS actions. onCreateView wires the
 * views in init, then getSmsSettings fetches SMS settings in the background behind a progress
 * dialog. When the settings arrive, it either asks the location presenter for the company (network
 * available) or reads contacts from the local database, and both paths end in loadData. loadData
 * reorders the contacts, installs the adapter, enables the buttons, fills the detail pane and asks
 * the map for a callback to onMapReady. The fields contacts and selectedPosition are shared by the
 * list click handler, onMapReady, onClick and the permission callback, so contacts must be loaded
 * before any of them index into it.
 */
package com.lanletia.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.ContactAdapter;
import com.lanletia.database.DBAccess;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.MapUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Company;
import com.lanletia.models.Contact;
import com.lanletia.models.SmsSettings;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.LocationPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactsFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {
    public static final String TAG = ContactsFragment.class.getName();

    /**
     * Root view inflated in onCreateView; the failure callback uses its context for the error
     * toast.
     */
    private View view;
    private TextView tvOfficeAddress, tvOfficeTel;
    LinearLayout ivCallOfficeBtn, ivNavOfficeBtn;
    ImageView ivOfficeWeb;
    TextView tvTwilioNumber;
    LinearLayout llTwilioNumber;
    private SupportMapFragment mapFragment;
    private ListView officeList;

    /**
     * Created in init, shown before the SMS settings request, and dismissed when contacts arrive
     * from the database or the presenter, or when the presenter fails.
     */
    private ProgressDialog pd;
    /**
     * Office entries backing the list adapter; after loadData it is the same list object the
     * adapter holds, so list positions and indexes into this list match.
     */
    private List<Contact> contacts;
    private ContactAdapter contactAdapter;
    private PreferenceHelper pref;
    private DBAccess dbAccess;
    private Company company;
    private SmsSettings smsSettings;

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult acts only on
     * REQUEST_PERMISSION_CALL, so a location grant triggers nothing there.
     */
    private final int REQUEST_PERMISSION_CALL = 1;
    private final int REQUEST_PERMISSION_DIRECTION = 2;
    /**
     * Index into contacts of the office shown in the detail pane and on the map; onMapReady,
     * onClick and the permission callback all read it.
     */
    private int selectedPosition = 0;
    /**
     * Preference key built in onCreateView from the package name, a dot and a string resource;
     * getDataOnline saves a phone number under it.
     */
    private String KEY_DEFAULT;
    /**
     * Becomes true once contacts are loaded from the presenter or the database; until then the
     * directions button only shows a retry toast, and a presenter failure leaves it false.
     */
    private boolean isRequestingContactInfosDone = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Uses the activity singleton rather than getActivity to reach the package name and
        // resources.
        KEY_DEFAULT = MainActivity.getInstance().getPackageName() + "." + MainActivity.getInstance().getResources().getString(R.string.prefs_key_default_phone);
        // init must run before getSmsSettings, because onPreExecute shows the progress dialog that
        // init creates.
        init(view);
        getSmsSettings();
        // The cast requires the host activity to be an AppCompatActivity, otherwise a
        // ClassCastException is thrown.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        BasicUtils.setActionBar(actionBar, new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        String screenTitle = getResources().getString(R.string.screen_contact);
        MainActivity.getInstance().setToolbar(false, true, screenTitle);
        return view;
    }

    /**
     * Starts the load chain: SMS settings first, then office contacts from the network or the
     * database, so the contact load always waits for the settings response.
     */
    private void getSmsSettings() {
        new AsyncTask<Void, Void, SmsSettings>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected SmsSettings doInBackground(Void... voids) {
                // Runs on a background thread, so the network call does not block the UI; the
                // result is handed to onPostExecute on the main thread.
                return APIConnections.getSmsSettingsFromAPI(MainActivity.getInstance());
            }

            @Override
            protected void onPostExecute(SmsSettings response) {
                super.onPostExecute(response);
                // Kept for the SMS row click, which reads its number and message.
                smsSettings = response;
                // The SMS row is made visible only when the response reports success and carries a
                // non-empty number.
                if (smsSettings.isSuccess() && smsSettings.getNumber() != null && !smsSettings.getNumber().isEmpty()) {
                    tvTwilioNumber.setText(response.getNumber());
                    llTwilioNumber.setVisibility(View.VISIBLE);
                }
                // With a network the presenter supplies contacts and dismisses the dialog in its
                // callbacks; without one, stored database contacts are used at once.
                if (BasicUtils.isNetworkAvailable(MainActivity.getInstance()))
                    getOfficeLocationAPI();
                else {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    contacts = dbAccess.getDBContacts();
                    loadData();
                    isRequestingContactInfosDone = true;
                }
            }
        }.execute();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Clears the previous marker so that only the newly selected office is plotted after each
        // list click.
        googleMap.clear();
        // On Android 6 and later the my-location layer is enabled only when fine location is
        // already granted; otherwise permission is requested and the layer stays off for this
        // callback.
        if (BasicUtils.checkIfMarshmallowOrLater())
            if (ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                //REQUEST LOC ACCESS PERMISSION
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_DIRECTION);
            } else {
                //LOC ACCESS PERMISSION IS GRANTED
                googleMap.setMyLocationEnabled(true);
            }
        else
            googleMap.setMyLocationEnabled(true);
        // A null or empty coordinate means there is nothing to plot.
        if ((contacts.get(selectedPosition).getGeoLat()==null || contacts.get(selectedPosition).getGeoLong()==null)
                || (contacts.get(selectedPosition).getGeoLat().equals("") || contacts.get(selectedPosition).getGeoLong().equals(""))) {
            // Reached when either coordinate is null or empty, so nothing is drawn and the camera
            // does not move.
            Toast.makeText(getActivity(), getString(R.string.no_coordinates), Toast.LENGTH_LONG).show();
        }else{
        String lat = contacts.get(selectedPosition).getGeoLat();
        String lng = contacts.get(selectedPosition).getGeoLong();
        Double latitude =0.0, longitude=0.0;
        // Both strings are non-empty by this point, so the else branch always runs.
        if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng))
            Toast.makeText(getActivity(), getString(R.string.no_coordinates), Toast.LENGTH_LONG).show();
        else {
            // parseDouble throws NumberFormatException on non-numeric text; for example "40.5" and
            // "-73.9" become 40.5 and -73.9 and place the marker there.
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
            drawMarker(new LatLng(latitude, longitude), googleMap);
        }
        }
    }

    /**
     * Binds the views, disables the action buttons and the list until contacts load, and fetches
     * the map fragment, database access and preferences that later steps rely on.
     */
    void init(View view) {
        pd = BasicUtils.progressDialog(getActivity(), getString(R.string.please_wait));
        tvOfficeAddress = (TextView) view.findViewById(R.id.tv_office_add);
        tvOfficeTel = (TextView) view.findViewById(R.id.tv_office_tel);
        ivOfficeWeb = (ImageView) view.findViewById(R.id.iv_office_web_btn);
        ivCallOfficeBtn = (LinearLayout) view.findViewById(R.id.view_call_ofc_btn);
        ivNavOfficeBtn = (LinearLayout) view.findViewById(R.id.view_ofc_nav_btn);
        officeList = (ListView) view.findViewById(R.id.lv_office_list);
        tvTwilioNumber = (TextView) view.findViewById(R.id.tv_twilio_number);
        llTwilioNumber = (LinearLayout) view.findViewById(R.id.ll_twilio_number);

        // Disabled until loadData finds at least one contact and calls enabledButtons.
        ivOfficeWeb.setEnabled(false);
        ivCallOfficeBtn.setEnabled(false);
        ivNavOfficeBtn.setEnabled(false);

        ivOfficeWeb.setOnClickListener(this);
        ivCallOfficeBtn.setOnClickListener(this);
        ivNavOfficeBtn.setOnClickListener(this);
        llTwilioNumber.setOnClickListener(this);
        officeList.setEnabled(false);

        // A row tap updates the detail pane, stores the position, then requests the map;
        // selectedPosition is set before getMapAsync because onMapReady reads it.
        officeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                loadDataOnClick(contacts.get(i));
                selectedPosition = i;
                mapFragment.getMapAsync(ContactsFragment.this);
            }
        });
        officeList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // The map lives in a nested fragment, so it is looked up through the child fragment
        // manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_office_loc);
        dbAccess = ((AppController)MainActivity.getInstance().getApplication()).getDBAccess();
        pref = PreferenceHelper.getInstance(MainActivity.getInstance());
    }

    /**
     * Asks the location presenter for the company and its contact list; either callback dismisses
     * the dialog.
     */
    private void getOfficeLocationAPI() {
        new LocationPresenter().getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {
                // Skips all UI work when the response arrives after the fragment is detached from
                // its activity.
                if (isAdded()) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    // The contact list is taken from the company object and then reordered by
                    // loadData.
                    ContactsFragment.this.company = company;
                    isRequestingContactInfosDone = true;
                    contacts = company.getContactList();
                    loadData();
                }
            }

            @Override
            public void onFailedGetLocation(String errorMessage) {
                if (isAdded()) {
                    if (pd != null && pd.isShowing()) pd.dismiss();
                    Toast.makeText(view.getContext(), errorMessage, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reorders contacts so that corporate offices come first, then the preferred nearest office if
     * it is not corporate, then the rest sorted by state and name. For example, with A corporate,
     * B non-corporate in NY, C non-corporate in CA and B preferred, the result is A, B, C with
     * selectedPosition 1.
     */
    void loadData() {
        // An empty string means no preferred office is stored.
        String office_id = "";
        if (pref.contains("selected_nearest_office"))
            office_id = pref.getString("selected_nearest_office");
        List<Contact> office_list = new ArrayList<>();

        // Collects corporate entries other than the preferred office; a corporate preferred office
        // is not added here or in the next loop, so it remains in contacts and is sorted with the
        // others.
        if (contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getIsCorporateOffice() == 1)
                    if (!contacts.get(i).getId().equals(office_id))
                        office_list.add(contacts.get(i));
            }
        }

        // Adds the preferred office only when it is non-corporate, placing it right after the
        // corporate entries.
        if (!office_id.equals("")) {
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getId().equals(office_id))
                    if (contacts.get(i).getIsCorporateOffice() == 0)
                        office_list.add(contacts.get(i));
            }
        }

        // Drops from contacts every entry already copied into office_list, so the sorted remainder
        // holds no duplicates. Index j is stepped back after remove(j), so the element that shifts
        // into slot j is examined next.
        for (int j = 0; j < contacts.size(); j++) {
            for (int i = 0; i < office_list.size(); i++) {
                if (contacts.get(j).getId().equals(office_list.get(i).getId())) {
                    contacts.remove(j);
                    j--;
                    break;
                }
            }
        }

        // Sorts by state, then by name, using case-sensitive String.compareTo; both fields must be
        // non-null or the comparator throws.
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact contact1, Contact contact2) {
                int res = contact1.getState().compareTo(contact2.getState());
                if (res != 0) return res;
                else {
                    return contact1.getName().compareTo(contact2.getName());
                }
            }
        });
        office_list.addAll(contacts);

        List<Contact> main_offices = new ArrayList<>();

        // Corporate entries found by this scan are removed, then reinserted at indices 0, 1 and so
        // on, so they lead the list in the order they were found.
        for (int i = 0; i < office_list.size(); i++) {
            if (office_list.get(i).getIsCorporateOffice() == 1) {
                main_offices.add(office_list.get(i));
                office_list.remove(i);
            }
        }

        for (int i = 0; i < main_offices.size(); i++)
            office_list.add(i, main_offices.get(i));

        contacts = new ArrayList<>();
        // From here contacts refers to the reordered list, which the adapter, the click handler
        // and onMapReady all share.
        contacts = office_list;

        // When the list is empty no adapter is set and the buttons stay disabled.
        if (office_list.size() != 0) {
            contactAdapter = new ContactAdapter(MainActivity.getInstance(), contacts);
            officeList.setAdapter(contactAdapter);
            officeList.setVisibility(View.VISIBLE);
            enabledButtons();
            // If the stored office id matches an entry, its position is selected and shown; if
            // none matches, selectedPosition keeps its earlier value and the detail pane is left
            // as it was.
            if (pref.contains("selected_nearest_office")) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getId().equals(pref.getString("selected_nearest_office"))) {
                        selectedPosition = i;
                        loadDataOnClick(contacts.get(i));
                        break;
                    }
                }
            } else
                loadDataOnClick(contacts.get(selectedPosition));
            // Triggers onMapReady, which plots the office at selectedPosition.
            mapFragment.getMapAsync(ContactsFragment.this);
        }
    }

    /**
     * Fills the detail pane; the address joins five fields with single spaces, so an empty field
     * leaves a double space and a null one appears as the text "null".
     */
    void loadDataOnClick(Contact contact) {
        tvOfficeTel.setText(contact.getPhone());
        String address = contact.getAddress() + " " + contact.getAddressTwo() + " " + contact.getCity() + " " +
                contact.getState() + " " + contact.getZip();
        tvOfficeAddress.setText(address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_office_web_btn: {
                // Opens the website of the office at selectedPosition.
                String websiteUrl = contacts.get(selectedPosition).getWebsiteUrl();
                BasicUtils.visitWebsiteIntent(view.getContext(), websiteUrl);
            }
            break;

            case R.id.view_call_ofc_btn: {
                // Dials the number shown in the detail pane rather than reading it from contacts.
                callOffice(tvOfficeTel.getText().toString());
            }
            break;

            case R.id.view_ofc_nav_btn: {
                // Directions need loaded contacts and non-empty coordinates for the selected
                // office; otherwise a toast explains why nothing happens.
                if (isRequestingContactInfosDone) {
                    if ((contacts.get(selectedPosition).getGeoLat()!=null && contacts.get(selectedPosition).getGeoLong()!=null)
                            && (!contacts.get(selectedPosition).getGeoLat().equals("") && !contacts.get(selectedPosition).getGeoLong().equals(""))) {
                        String geoLat = contacts.get(selectedPosition).getGeoLat();
                        String geoLong = contacts.get(selectedPosition).getGeoLong();
                        getDirections(geoLat, geoLong);
                    } else
                        Toast.makeText(getActivity(), R.string.no_coordinates, Toast.LENGTH_LONG).show();
                } else Toast.makeText(getActivity(), R.string.please_try_again, Toast.LENGTH_LONG).show();
            }
            break;
            case R.id.ll_twilio_number: {
                // Builds an SMS view intent carrying the number both in the smsto URI and as an
                // address extra, plus the configured message when there is one.
                String number = smsSettings.getNumber();
                String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(MainActivity.getInstance());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("smsto: " + Uri.encode(number)));
                intent.putExtra("address", number);
                if (smsSettings.getMessage() != null)
                    intent.putExtra("sms_body", smsSettings.getMessage());
                // Open the default SMS app directly when one is set
                if (defaultSmsPackage != null)
                    intent.setPackage(defaultSmsPackage);
                startActivity(intent);
            }
            break;
        }
    }

    private void drawMarker(LatLng point, GoogleMap googMap) {
        // Creating an instance of MarkerOptions
        MarkerOptions markerOptions = new MarkerOptions();
        // Setting latitude and longitude for the marker
        markerOptions.position(point);
        // Adding marker on the Google Map
        googMap.addMarker(markerOptions);
        // Centres the camera on the marker at zoom level 15 without animation.
        googMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }

    /**
     * On Android 6 and later, without CALL_PHONE this only requests the permission; the call then
     * continues in onRequestPermissionsResult using the selected contact's phone.
     */
    public void callOffice(String contactNum) {
        if (BasicUtils.checkIfMarshmallowOrLater())
            if (ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //REQUEST FOR CALL PERMISSION
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL);
            } else {
                //IF CALL PERMISSION IS GRANTED
                BasicUtils.callOfficeIntent(MainActivity.getInstance(), contactNum);
            }
        else
            BasicUtils.callOfficeIntent(MainActivity.getInstance(), contactNum);
    }

    private void getDirections(String lat, String lng) {
        // Shows the no-provider toast when both coordinates are empty or no location provider is
        // available.
        if ((lat.isEmpty() && lng.isEmpty()) || !MapUtils.isLocationProviderAvailable(MainActivity.getInstance()))
            Toast.makeText(MainActivity.getInstance(), getString(R.string.no_netwrok_provider_available),
                    Toast.LENGTH_LONG).show();
        else {
            // The origin comes from getCurrLocation and is null when no last known location
            // exists; that null is passed on to the intent helper.
            BasicUtils.getDirectionIntent(MainActivity.getInstance(), getCurrLocation(),
                    new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // Places the call only when the call request was granted; the number is read from contacts
        // at selectedPosition.
        if (requestCode == REQUEST_PERMISSION_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            BasicUtils.callOfficeIntent(MainActivity.getInstance(), contacts.get(selectedPosition).getPhone());
    }

    /**
     * Deletes the stored contacts on a background thread, then resets contacts to a new list; the
     * preference saves and the list refresh run only when that list holds entries.
     */
    private void getDataOnline() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ((AppController) MainActivity.getInstance().getApplication()).getDBAccess().deleteContacts();
                contacts = new ArrayList<>();
                if (contacts.size() != 0) {
                    PreferenceHelper.getInstance(MainActivity.getInstance())
                            .save(KEY_DEFAULT, contacts.get(0).getPhone());
                    PreferenceHelper.getInstance(MainActivity.getInstance())
                            .save("com.lanletia.COMPANY_EMAIL", contacts.get(0).getEmail());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (contacts != null && contacts.size() != 0) {
                    contactAdapter = new ContactAdapter(MainActivity.getInstance(), contacts);
                    officeList.setAdapter(contactAdapter);
                    officeList.setVisibility(View.VISIBLE);
                    enabledButtons();
                    loadDataOnClick(contacts.get(0));
                    selectedPosition = 0;
                    mapFragment.getMapAsync(ContactsFragment.this);
                }
            }
        }.execute();
    }

    /**
     * Loads stored contacts on a background thread and, when any exist, shows them in stored order
     * with the first entry selected; AsyncTask makes the field written in doInBackground visible
     * in onPostExecute.
     */
    private void getDataOffline() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                contacts = new ArrayList<>();
                contacts = dbAccess.getDBContacts();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (contacts != null && contacts.size() != 0) {
                    contactAdapter = new ContactAdapter(MainActivity.getInstance(), contacts);
                    officeList.setAdapter(contactAdapter);
                    officeList.setVisibility(View.VISIBLE);
                    enabledButtons();
                    loadDataOnClick(contacts.get(0));
                    selectedPosition = 0;
                    mapFragment.getMapAsync(ContactsFragment.this);
                }
            }
        }.execute();
    }

    /**
     * Enables the list and the call, website and directions buttons that init disabled.
     */
    private void enabledButtons() {
        officeList.setEnabled(true);
        ivCallOfficeBtn.setEnabled(true);
        ivOfficeWeb.setEnabled(true);
        ivNavOfficeBtn.setEnabled(true);
    }

    /**
     * Returns the last known position from the network provider, or null when there is none.
     */
    private LatLng getCurrLocation() {
        LocationManager locationManager;
        Location location = null;
        locationManager = (LocationManager) MainActivity.getInstance().getSystemService(Service.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // An empty Criteria with enabledOnly false lets the manager choose any provider, enabled
        // or not.
        String provider = locationManager.getBestProvider(criteria, false);
        // Registers for updates every 2000 ms or 1 m of movement whenever fine location is not
        // denied, including on versions before Android 6.
        if (!BasicUtils.checkIfMarshmallowOrLater() || ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED)
            locationManager.requestLocationUpdates(provider, 2000, 1, locationListener);
        // On Android 6 and later a denied permission only triggers a request, leaving location
        // null; otherwise it registers a second time at 300000 ms and reads the last fix.
        if (BasicUtils.checkIfMarshmallowOrLater()) {
            if (ContextCompat.checkSelfPermission(MainActivity.getInstance(),
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                //REQUEST LOC ACCESS PERMISSION
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_DIRECTION);
            } else {
                //LOC ACCESS PERMISSION IS GRANTED
                locationManager.requestLocationUpdates(provider, 300000, 0, locationListener);
                // Reads the network provider's last fix rather than the provider chosen above.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } else {
            locationManager.requestLocationUpdates(provider, 300000, 0, locationListener);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            return new LatLng(location.getLatitude(), location.getLongitude());
        } else
            return null;

    }

    /**
     * Receives the registered updates but ignores every callback, so the position comes only from
     * getLastKnownLocation.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };


}
