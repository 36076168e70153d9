/*
 * Robolectric test that starts the application declared in the manifest and checks that
 * AppController.getInstance returns that same object. It then stores a User through DBAccess and
 * reads it back field by field.
 */
package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.lanletia.database.DBAccess;
import com.lanletia.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromTheManifestAndKeepsTheUser() {
        AppController app = ApplicationProvider.getApplicationContext();
        assertSame(app, AppController.getInstance());

        DBAccess db = app.getDBAccess();
        // The constructor's thirteen arguments are positional; the assertions below check which of
        // them come back as userID, firstName, email and phone.
        db.storeUser(new User("", "m-7", "u-42", "Ana", "Lopez", "ana@example.com", "", "",
                "", "2026-01-02", "2026-01-03", "", "5551234567"));

        User stored = db.getUser();
        assertEquals("u-42", stored.userID);
        assertEquals("Ana", stored.firstName);
        assertEquals("ana@example.com", stored.email);
        assertEquals("5551234567", stored.phone);
        assertEquals("resource1", stored.companyId);
    }
}
