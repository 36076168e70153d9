package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanletia.MainActivity;
import com.lanletia.R;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AboutTest extends ContentTestBase {

    /**
     * Waits for the next started intent and requires a view action with exactly this address, so a
     * different action or data string fails the test.
     */
    static void openedPage(String url) {
        Intent page = started("the page " + url);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());
    }

    @Test
    public void theServersAboutEntriesAndTheSocialIconsOpenTheirPages() {
        MainActivity main = firstLaunch(screen -> { });
        openDrawer(main);
        // Clears the intents already started by launch and by opening the drawer, so the next
        // intent read belongs to the first click.
        drainStarted();

        clickDrawerEntry(main, "Blog");
        openedPage("https://www.staffing-agency.example/blog/");
        clickDrawerEntry(main, "About Us");
        // Unlike the other entries, About Us starts no intent with the seeded settings; null means
        // nothing is queued.
        assertNull(nextStarted());
        clickDrawerEntry(main, "Our Team");
        openedPage("https://www.staffing-agency.example/our-team/");

        // The social row shows only later, so the clicks wait until it is visible.
        waitFor("the social icons", () -> main.findViewById(R.id.ll_social_media).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_fb).performClick();
        openedPage("https://www.facebook.com/examplestaffing");
        main.findViewById(R.id.iv_linked_in).performClick();
        openedPage("https://www.linkedin.com/company/examplestaffing");
    }

    @Test
    public void withoutServerEntriesAboutUsOpensTheOfficeWebsiteAndWithoutLinksNoSocialIconsShow() throws Exception {
        // The seeded settings file is edited and served before launch, so the app reads an empty
        // English about list and no social links.
        JsonObject settings = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/standin/data/settings.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        settings.getAsJsonObject("about_menu").add("en", new JsonArray());
        settings.add("social_media", new JsonObject());
        useBackend(seededWith("settings.json", settings.toString()));
        MainActivity main = firstLaunch(screen -> { });
        openDrawer(main);
        drainStarted();
        clickDrawerEntry(main, "About Us");
        openedPage("https://www.staffing-agency.example/offices/austin");
        assertEquals(View.GONE, main.findViewById(R.id.ll_social_media).getVisibility());
    }
}
