/*
 * Builds an edit-profile dialog with fixed name, email and phone inputs plus extra fields
 * generated from a list of field definitions. The builder method inflates the layout and adds a
 * label and an input per field: a text box, a yes/no radio group or an option list. It then wires
 * the save and cancel buttons and fills the fixed inputs from the stored user. Save checks the
 * fixed inputs and gathers each extra field's value into the answers map keyed by slug. Only when
 * all required fields are filled and a network is available does it update the user, call the
 * listener and dismiss. State lives in instance fields, so one object serves one dialog at a time.
 */
package com.lanletia.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.ProfileOptionsAdapter;
import com.lanletia.models.ProfileOption;
import com.lanletia.models.ProfileSettingsField;
import com.lanletia.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EditProfileDialog {


    /**
     * Type strings matched against each field's getType() both when building inputs and when
     * reading them back; a field of any other type gets only its label.
     */
    private final String TEXT_FIELD = "text";
    private final String RADIO_FIELD = "radio";
    private final String LIST_FIELD = "list";

    private AlertDialog alertDialog;


    /**
     * Replaced by the caller's map when one is passed, so saving writes answers into that same
     * map.
     */
    private Map<String, String> answers = new HashMap<>();
    private TextView tvSaveBtn;
    private TextView tvCancelBtn;
    private EditText etUserFname;
    private EditText etUserLname;
    private EditText etUserEmail;
    private EditText etUserPhone;
    private ProfileOptionsAdapter profileOptionsAdapter;
    /**
     * Chosen option per list field slug; list answers are read from here, not from the views.
     */
    private HashMap<String, String> selectedOption = new HashMap<>();
    private User user;

    private LinkedHashMap<String, String> profileMap = new LinkedHashMap<>();
    /**
     * Numbers the list fields in build order for their adapter and RecyclerView tag; reset to zero
     * only after a successful save.
     */
    private int listCount = 0;
    private String firstname;
    private String lastname;
    private String email;
    private String phone = "";
    /**
     * Names of the required extra fields left empty on the last save attempt.
     */
    private List<String> blankList = new ArrayList<>();

    /**
     * Not a constructor: returns the dialog, which is also kept in alertDialog so the button
     * handlers can dismiss it. The context must be an Activity, since it is cast to reach the
     * layout inflater.
     */
    public AlertDialog EditProfileDialog(Context context, List<ProfileSettingsField> fieldList, Map<String, String> answers,
                                                                    OnEditProfileListener onEditProfileListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_edit_profile, null);

        builder.setView(view);

        tvSaveBtn = view.findViewById(R.id.tv_save_btn);
        tvCancelBtn = view.findViewById(R.id.tv_cancel_btn);

        etUserFname = view.findViewById(R.id.et_user_fname);
        etUserLname = view.findViewById(R.id.et_user_lname);

        etUserEmail = view.findViewById(R.id.et_user_email);
        etUserPhone= view.findViewById(R.id.et_user_phone);

        LinearLayout ll_extra_field = view.findViewById(R.id.ll_extra_field);

        RadioButton[] rbRadio;
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //Convert 10dp to pixels
        int DPtoPX = (int) (10 * context.getResources().getDisplayMetrics().density);

        if (answers != null)
            this.answers = answers;

        //add the extra profile fields
        if (fieldList != null && fieldList.size() > 0)
        {
            for (int i = 0; i < fieldList.size(); i++)
            {

                ProfileSettingsField field = fieldList.get(i);
                // Labels are tagged by index, so no two fields share a label tag.
                String textView = "label_tag" + i;

//              create the field label
                TextView tv = new TextView(context);
                tv.setTag(textView);
                tv.setText(field.getName());
                tv.setTextSize(13);
                tv.setTextColor(context.getResources().getColor(R.color.primary_text));
                tv.setPadding(0, DPtoPX, 0, 0);
                ll_extra_field.addView(tv);


                switch (field.getType())
                {
                    case TEXT_FIELD:
                        // The slug doubles as the view tag, so save can find this input with
                        // findViewWithTag.
                        String editText = field.getSlug();
                        EditText et = new EditText(context);
                        et.setTag(editText);
                        et.setTextSize(13);
                        et.setLayoutParams(llParam);
                        et.setHint(field.getName());
                        et.setMaxLines(1);
                        et.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_border_rec));
                        et.setPadding(DPtoPX, DPtoPX, DPtoPX, DPtoPX);
                        et.setSingleLine(true);
                        et.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        // Prefills from the saved answer for this slug whenever any answers exist.
                        if (answers != null && answers.size() > 0)
                        {
                            et.setText(answers.get(field.getSlug()));
                        }
                        ll_extra_field.addView(et);

                        break;

                    case RADIO_FIELD:
                        final String radioGroup = field.getSlug();

                        /*Create the radio group object*/
                        RadioGroup rg = new RadioGroup(context);

                        rg.setTag(radioGroup);
                        rg.setPadding(DPtoPX, 0, DPtoPX, 0);
                        rg.setOrientation(RadioGroup.HORIZONTAL);

                        rbRadio = new RadioButton[2];

                        rbRadio[0] = new RadioButton(context);
                        rbRadio[0].setText(context.getString(R.string.yes));
                        // Ids come from the field index so save can read the checked button by id:
                        // index 2 gives 102 for yes and 202 for no.
                        rbRadio[0].setId(i + 100);
                        if (answers != null && answers.size() > 0)
                        {
                            String slug = answers.get(field.getSlug());
                            // An answer counts as yes only when it equals the localized yes text,
                            // the same text save stores.
                            if (slug != null && slug.equals(context.getString(R.string.yes)))
                                rbRadio[0].setChecked(true);
                            else
                                rbRadio[0].setChecked(false);
                        }
                        rg.addView(rbRadio[0]);

                        rbRadio[1] = new RadioButton(context);
                        rbRadio[1].setText(context.getString(R.string.no));
                        rbRadio[1].setId(i + 200);
                        if (answers != null && answers.size() > 0)
                        {
                            String slug = answers.get(field.getSlug());
                            if (slug != null && slug.equals(context.getString(R.string.no)))
                                rbRadio[1].setChecked(true);
                            else
                                rbRadio[1].setChecked(false);
                        }
                        rg.addView(rbRadio[1]);

                        ll_extra_field.addView(rg);
                        break;

                    case LIST_FIELD:
                        List<ProfileOption> profileOptionList = new ArrayList<>();
                        for (String fieldListValue : field.getList())
                        {
                            ProfileOption profileOption = new ProfileOption();

                            // Only the option equal to the saved answer is marked and pre-recorded
                            // in selectedOption, so an untouched list still counts as answered on
                            // save.
                            if (answers != null && answers.size() > 0)
                            {

                                if (fieldListValue.equals(answers.get(field.getSlug())))
                                {
                                    selectedOption.put(field.getSlug(), answers.get(field.getSlug()));
                                    profileOption.setSelected(true);
                                }
                            } else
                            {
                                profileOption.setSelected(false);

                            }
                            profileOption.setOption(fieldListValue);
                            profileOptionList.add(profileOption);
                        }

                        profileOptionsAdapter = new ProfileOptionsAdapter(listCount, profileOptionList, new ProfileOptionsAdapter.OnSelectItemListener()
                        {
                            @Override
                            public void onSelectItem(String option, int position)
                            {
                                // Each tap overwrites the stored choice for this field's slug.
                                selectedOption.put(field.getSlug(), option);
                            }
                        });
                        RecyclerView rvList = new RecyclerView(context);
                        rvList.setTag("recycler_view" + listCount);
                        rvList.setLayoutManager(new LinearLayoutManager(context));
                        rvList.setAdapter(profileOptionsAdapter);

                        ll_extra_field.addView(rvList);

                        // Incremented after use, so the first list field gets 0.
                        listCount++;
                        break;
                }
            }
        }

        tvSaveBtn = view.findViewById(R.id.tv_save_btn);
        tvCancelBtn = view.findViewById(R.id.tv_cancel_btn);

        // Fixed inputs are checked in order, and only the first failure is flagged and focused.
        tvSaveBtn.setOnClickListener(v ->
        {

            firstname = etUserFname.getText().toString();
            lastname = etUserLname.getText().toString();
            email = etUserEmail.getText().toString();
            phone = etUserPhone.getText().toString();

            if (firstname.isEmpty())
            {
                etUserFname.setError(context.getString(R.string.cannot_be_blank));
                etUserFname.requestFocus();
            }
            else if (lastname.isEmpty())
            {
                etUserLname.setError(context.getString(R.string.cannot_be_blank));
                etUserLname.requestFocus();
            }
            else if (email.isEmpty())
            {
                etUserEmail.setError(context.getString(R.string.cannot_be_blank));
                etUserEmail.requestFocus();
            }
            else if (!BasicUtils.isValidEmail(email))
            {
                etUserEmail.setError(context.getString(R.string.invalid_email));
                etUserEmail.requestFocus();
            }
            else if (!phone.isEmpty() && phone.length()<14)
            {
                // Phone is optional, but a non-empty one must be at least 14 characters: 13
                // characters is rejected, 14 passes.
                etUserPhone.setError(context.getString(R.string.invalid_phone_number));
                etUserPhone.requestFocus();
            }
            else
            {
                //validate other fields

                if (fieldList != null && fieldList.size() > 0)
                {
                    // A fresh list on each press, so blanks from an earlier attempt do not linger.
                    blankList = new ArrayList<>();
                    for (int i = 0; i < fieldList.size(); i++)
                    {

                        ProfileSettingsField field = fieldList.get(i);
                        String viewID = field.getSlug();
                        boolean required = false;

                        // A field is required only when its flag is the exact string true.
                        if (field.getRequired() != null && field.getRequired().equals("true"))
                            required = true;
                        String value = "";

                        switch (field.getType())
                        {
                            case LIST_FIELD:
                                String sO = selectedOption.get(field.getSlug());
                                if (sO == null || sO.isEmpty())
                                {

                                    if (!required)
                                    {
                                        // Optional blanks are stored as empty strings, so every
                                        // list, text and radio field slug appears in the answers.
                                        this.answers.put(field.getSlug(), "");
                                    } else
                                    {
                                        blankList.add(field.getName());
                                    }

                                } else
                                {
                                    this.answers.put(field.getSlug(), sO);
                                }

                                break;

                            case TEXT_FIELD:
                                // Looks up the EditText by the slug tag set when it was built.
                                EditText et = ll_extra_field.findViewWithTag(viewID);
                                value = et.getText().toString();

                                if (value == null || value.isEmpty())
                                {
                                    if (!required)
                                    {
                                        this.answers.put(viewID, value);
                                    } else
                                    {
                                        blankList.add(field.getName());
                                    }
                                } else
                                {
                                    this.answers.put(viewID, value);
                                }
                                break;

                            case RADIO_FIELD:
                                RadioGroup radioGroup = ll_extra_field.findViewWithTag(viewID);
                                // With nothing checked the group reports -1, findViewById returns
                                // null and the field is treated as blank.
                                RadioButton radioButton = ll_extra_field.findViewById(radioGroup.getCheckedRadioButtonId());

                                if (radioButton == null)
                                {
                                    if (!required)
                                    {
                                        this.answers.put(viewID, value);
                                    } else
                                    {
                                        blankList.add(field.getName());
                                    }
                                } else
                                {
                                    // Stores the button's displayed text, the localized yes or no,
                                    // which is what prefill compares against.
                                    value = radioButton.getText() != null ? radioButton.getText().toString(): "";

                                    this.answers.put(viewID, value);

                                }
                                break;
                        }
                    }

                    // Only the first blank required field is named. Returning leaves the dialog
                    // open, though answers for fields already read stay written to the map.
                    if (blankList.size() > 0)
                    {
                        Toast.makeText(context, blankList.get(0) + " " + context.getString(R.string.cannot_be_blank), Toast.LENGTH_LONG).show();
                        return;
                    }


                }//fieldList

                // Nothing is applied or sent while offline; the dialog stays open so the user can
                // retry.
                if (BasicUtils.isNetworkAvailable(MainActivity.getInstance()))
                {
                    listCount = 0;
                    // Copies the validated inputs onto the user loaded from the database when the
                    // dialog was built.
                    user.setFirstName(firstname);
                    user.setLastName(lastname);
                    user.setEmail(email);
                    user.setPhone(phone);
                    onEditProfileListener.onEditProfile(user, this.answers);
                    alertDialog.dismiss();
                } else
                    Toast.makeText(MainActivity.getInstance(), context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }//validate other fields

        });

        // Cancel closes the dialog without calling the listener.
        tvCancelBtn.setOnClickListener(v -> alertDialog.dismiss());

        /*
         * Populate user's fields
         * from local db.
         * */

        etUserFname = view.findViewById(R.id.et_user_fname);
        etUserLname = view.findViewById(R.id.et_user_lname);

        etUserEmail = view.findViewById(R.id.et_user_email);
        etUserPhone = view.findViewById(R.id.et_user_phone);
        // Loaded after the handlers are wired; they read this field only when save is pressed.
        user = AppController.getInstance().getDBAccess().getUser();

        if (user != null)
        {
            etUserFname.setText(user.firstName);
            etUserLname.setText(user.lastName);

            etUserEmail.setText(user.email);
            etUserPhone.setText(user.phone);
        } else
        {
            etUserFname.setText("");
            etUserLname.setText("");

            etUserEmail.setText("");
            etUserPhone.setText("");
        }

        // The formatting watcher is attached after the prefill, so the prefilled phone text does
        // not pass through it.
        etUserPhone.addTextChangedListener(BasicUtils.defaultPhoneNumberFormattingTextWatcher(etUserPhone));

        // The dialog is created but not shown; the caller must show it.
        return alertDialog=builder.create();

    }

    /**
     * Receives the updated user and the answers map keyed by field slug after a successful save.
     */
    public interface OnEditProfileListener
    {
        void onEditProfile(User user, Map<String, String> profileQuestions);
    }
}
