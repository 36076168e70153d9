/*
 * Shows one contact's phone number and email addresses in a dialog list so the user can pick one
 * of them. The caller passes the contact and a listener through setData before the dialog builds
 * its view. onCreateView then turns each address into an entry prefixed "email:" and the number
 * into one prefixed "mobile:", copies the list through a set, sorts it and binds it to a
 * RecyclerView. Tapping a row hands the original contact and the chosen entry to the listener, and
 * the close icon dismisses the dialog.
 */
package com.lanletia.contacts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.models.ContactsAndEmails;
import com.lanletia.models.MobileContacts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DialogContacts extends DialogFragment {

    private OnSelectContactsListener callback;
    private View v;
    private RecyclerView rvContacts;
    private MobileContacts mobileContacts;
    private List<ContactsAndEmails> contactsEmailsList;
    private ContactsEmailAdapter adapter;
    public static final int CONTACT_TYPE = 11;
    public static final int EMAIL_TYPE = 22;
    private ImageView ivClose;
    private boolean hasEmail=false;
    private HashMap<String, String> map;

    /**
     * Must run before onCreateView reads the contact. Both values live only in fields, not in the
     * fragment arguments.
     */
    public void setData(MobileContacts mobileContacts, OnSelectContactsListener listener) {
        this.mobileContacts = mobileContacts;
        this.callback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Comes first because Window.requestFeature fails once content has been set on the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        v = inflater.inflate(R.layout.dialog_contacts, container, false);
        contactsEmailsList = new ArrayList<>();
        map = new HashMap<>();

        // With no contact set, the list stays empty and the dialog shows no rows.
        if (mobileContacts != null) {
            hasEmail=true;
          if(mobileContacts.getMultipleEmails().size()>0){
              for (String s:mobileContacts.getMultipleEmails()) {


                  ContactsAndEmails contactsAndEmails = new ContactsAndEmails();
                  contactsAndEmails.setType(EMAIL_TYPE);
                  // The prefix is part of the displayed text and also decides the order that sort
                  // produces.
                  contactsAndEmails.setContactEmail("email:"+s);
                  contactsEmailsList.add(contactsAndEmails);
              }
          }
            ContactsAndEmails contactsAndEmails = new ContactsAndEmails();

            contactsAndEmails.setContactEmail("mobile:"+mobileContacts.getMobileNumber());
            contactsEmailsList.add(contactsAndEmails);
        }

        // Drop duplicate entries
        Set<ContactsAndEmails> set = new HashSet<>();
        // Which entries collapse depends on how ContactsAndEmails defines equality, and the copy
        // back leaves the list in hash order, which is why sort runs afterwards.
        set.addAll(contactsEmailsList);
        contactsEmailsList.clear();
        contactsEmailsList.addAll(set);

        sort();
        initViews();

        return v;
    }

    private void initViews() {
        ivClose = (ImageView) v.findViewById(R.id.iv_close);
        rvContacts = (RecyclerView) v.findViewById(R.id.rv_contacts_email);
        adapter = new ContactsEmailAdapter(contactsEmailsList, new ContactsEmailAdapter.OnSelectContactEmailsListener() {
            @Override
            public void onSelectContactEmails(ContactsAndEmails contactsAndEmails) {
                // callback is used without a null check, so setData must have supplied a listener
                // before any row is tapped.
                callback.OnSelectContacts(mobileContacts, contactsAndEmails);
            }
        });
        rvContacts.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvContacts.setAdapter(adapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Sorts in descending order of the prefixed text. For example, "email:b@x", "mobile:555" and
     * "email:a@x" become "mobile:555", "email:b@x", "email:a@x", because 'm' sorts after 'e'.
     */
    private void sort() {


        Collections.sort(contactsEmailsList, new Comparator<ContactsAndEmails>() {
            @Override
            public int compare(ContactsAndEmails o1, ContactsAndEmails o2) {
                return o2.getContactEmail().compareTo(o1.getContactEmail());
            }
        });
    }

    /**
     * Receives the contact given to setData along with the picked entry, whose text still carries
     * its "email:" or "mobile:" prefix.
     */
    public interface OnSelectContactsListener {
        void OnSelectContacts(MobileContacts mobileContacts, ContactsAndEmails contactsAndEmails);
    }
}
