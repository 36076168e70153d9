/*
 * Reformats an EditText as the user types, so its characters read in groups of three, three and
 * the rest, joined by dashes, with the cursor kept beside the edited character. Only
 * single-character inserts and single-character deletes are handled. On each one, dashes are
 * stripped, the characters are regrouped and the result is written back with this listener
 * detached. Deleting a dash also removes the character before it, through removeCharAt.
 */
package com.lanletia.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneNumberTextWatcher implements TextWatcher {
    private EditText editText;
    private static final String TAG = "PhoneNumberTextWatcher";

    public PhoneNumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly one character inserted and none replaced; pastes and replacements leave the text
        // as entered.
        if (before == 0 && count == 1) { // if its on add mode
            String fulltext = s.toString();
            if (fulltext != null && fulltext.length() > 0) {
                String fullOriginalString = fulltext.replace("-", "");
                String str1 = "";
                // Grouping is the first three characters, the next three, then everything else.
                // Stripped "1234567" becomes "123", "456" and "7", rebuilt as "123-456-7".
                if (fullOriginalString.length() >= 3) {
                    str1 = fullOriginalString.substring(0, 3);
                } else if (fullOriginalString.length() < 3) {
                    str1 = fullOriginalString.substring(0, fullOriginalString.length());
                }

                String str2 = "";
                String str3 = "";

                if (fullOriginalString.length() >= 6) {
                    str2 = fullOriginalString.substring(3, 6);
                    str3 = fullOriginalString.substring(6, fullOriginalString.length());
                } else if (fullOriginalString.length() > 3 && fullOriginalString.length() < 6) {
                    str2 = fullOriginalString.substring(3, fullOriginalString.length());
                }
                StringBuffer stringBuffer = new StringBuffer();

                if (str1 != null && str1.length() > 0) {
                    stringBuffer.append(str1);
                }
                if (str2 != null && str2.length() > 0) {
                    stringBuffer.append("-");
                    stringBuffer.append(str2);
                }
                if (str3 != null && str3.length() > 0) {
                    stringBuffer.append("-");
                    stringBuffer.append(str3);
                }
                // Detaching first matters because setText fires onTextChanged again, which would
                // recurse into this method.
                editText.removeTextChangedListener(this);
                editText.setText(stringBuffer.toString()); // set current modified string
                // Typing at index 3 or 7 is where a dash is inserted before the new character, so
                // the cursor moves two places. For example, "123" plus "4" at 3 gives "123-4" with
                // the cursor at 5. The position is then clamped to the text length.
                if (start == 3 || start == 7) {
                    start = start + 2;
                } else {
                    start = start + 1;
                }
                if (start <= editText.getText().toString().length())
                    editText.setSelection(start);
                else
                    // set it at the lastPosition
                    editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(this);
            } else {
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);
            }
        }

        // One character removed and nothing inserted.
        if (before == 1 && count == 0) { // if delete modes is on

            String fulltext = s.toString();
            if (fulltext != null && fulltext.length() > 0) {
                String fullOriginalString = fulltext.replace("-", "");
                // In formatted text, a start of 3 or 7 is a dash's index, and removing only the
                // dash would be undone by regrouping, so the character before it is removed
                // instead. Deleting the dash of "123-456" leaves "123456"; removeCharAt at 2 gives
                // "12456", shown as "124-56" with the cursor at 2.
                if (start == 3) {
                    fullOriginalString = removeCharAt(fullOriginalString, start - 1, s.toString().length() - 1);
                } else if (start == 7) {
                    // The second dash sits at index 7. The character before it is at index 6,
                    // which is index 5 once the first dash is stripped.
                    fullOriginalString = removeCharAt(fullOriginalString, start - 2, s.toString().length() - 2);
                }

                String str1 = "";
                if (fullOriginalString.length() >= 3) {
                    str1 = fullOriginalString.substring(0, 3);
                } else if (fullOriginalString.length() < 3) {
                    str1 = fullOriginalString.substring(0, fullOriginalString.length());
                }

                String str2 = "";
                String str3 = "";

                if (fullOriginalString.length() >= 6) {
                    str2 = fullOriginalString.substring(3, 6);
                    str3 = fullOriginalString.substring(6, fullOriginalString.length());
                } else if (fullOriginalString.length() > 3 && fullOriginalString.length() < 6) {
                    str2 = fullOriginalString.substring(3, fullOriginalString.length());
                }
                StringBuffer stringBuffer = new StringBuffer();

                if (str1 != null && str1.length() > 0) {
                    stringBuffer.append(str1);
                }
                if (str2 != null && str2.length() > 0) {
                    stringBuffer.append("-");
                    stringBuffer.append(str2);
                }
                if (str3 != null && str3.length() > 0) {
                    stringBuffer.append("-");
                    stringBuffer.append(str3);
                }
                editText.removeTextChangedListener(this);
                editText.setText(stringBuffer.toString()); // set current modified string
                // Moves the cursor back one, to where the removed character was; for other
                // deletes, start is already there.
                if (start == 3 || start == 7) {
                    start = start - 1;
                }
                if (start <= editText.getText().toString().length())
                    editText.setSelection(start);
                else
                    // set it at the lastPosition
                    editText.setSelection(editText.getText().toString().length());
                editText.addTextChangedListener(this);
            } else {
                // Reached when the last character is deleted; the field is set empty without
                // re-triggering the watcher.
                editText.removeTextChangedListener(this);
                editText.setText("");
                editText.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Drops the character at pos. The text after it is appended only when len > pos; otherwise the
     * result ends at pos. removeCharAt("12345", 2, 5) gives "1245".
     */
    public static String removeCharAt(String s, int pos, int len) {
        String str = "";
        if (len > pos) {
            str = s.substring(pos + 1);
        }
        return s.substring(0, pos) + str;
    }

}
