/*
 * Keeps all data in memory, built from the seed files each time it is constructed, so nothing
 * persists between runs and an unreadable file stops construction with an UncheckedIOException.
 * New ids come from one counter shared by every prefix, so the first is the prefix plus 1001.
 * Packets receive fresh random tokens on every start, and seeded time sheets shift with the
 * current week, so their dates and tokens differ from run to run.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's data: seeded from the JSON files of a data folder at start, then changed
 * by the requests (members, read jobs, applications, messages, packets, time sheets), plus a record
 * of what the requests sent (see records). Callers synchronize on the store.
 */
public class Store {

    final File dir;
    final JsonObject company;
    final JsonObject stateNames;
    final List<JsonObject> offices;
    final JsonObject settings;
    final List<JsonObject> jobs;
    final List<JsonObject> careers;
    final List<JsonObject> messages;
    final Map<String, JsonObject> members = new LinkedHashMap<>();
    final List<JsonObject> clients;
    final List<JsonObject> applications;
    final JsonObject onboarding;
    final List<JsonObject> packets;
    final List<JsonObject> institutions;
    final List<JsonObject> tsLocations;
    final List<JsonObject> tsUsers;
    final Map<String, JsonObject> timesheets = new LinkedHashMap<>();
    final int archiveAfterDays;
    final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private int sequence = 1000;

    public Store(File dir) {
        this.dir = dir;
        JsonObject seed = read("company.json");
        company = seed.getAsJsonObject("company");
        stateNames = seed.getAsJsonObject("state_names");
        offices = objects(seed, "offices");
        settings = read("settings.json");
        jobs = objects(read("jobs.json"), "jobs");
        careers = objects(read("careers.json"), "resources");
        messages = objects(read("messages.json"), "messages");
        JsonObject users = read("users.json");
        for (JsonObject member : objects(users, "members")) {
            members.put(member.get("user_id").getAsString(), member);
        }
        clients = objects(users, "clients");
        applications = objects(users, "applications");
        onboarding = read("onboarding.json");
        packets = objects(onboarding, "packets");
        for (JsonObject packet : packets) {
            packet.addProperty("token", newToken());
        }
        institutions = objects(onboarding, "institutions");
        JsonObject ts = read("timesheets.json");
        archiveAfterDays = ts.get("archive_after_days").getAsInt();
        tsLocations = objects(ts, "locations");
        tsUsers = objects(ts, "users");
        for (JsonObject sheet : objects(ts, "timesheets")) {
            timesheets.put(sheet.get("_id").getAsString(), seedTimesheet(sheet));
        }
    }

    /** What the requests of one kind sent, oldest first (kinds: request, addmember, apply, log-action, ...). */
    public synchronized List<JsonObject> records(String kind) {
        List<JsonObject> list = records.get(kind);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    public synchronized JsonObject member(String userId) {
        return members.get(userId);
    }

    public synchronized JsonObject timesheet(String id) {
        return timesheets.get(id);
    }

    void record(String kind, JsonObject entry) {
        entry.addProperty("recorded_at", now());
        List<JsonObject> list = records.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            records.put(kind, list);
        }
        list.add(entry);
    }

    String newId(String prefix) {
        return prefix + (++sequence);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Now as the backend writes dates, e.g. 2025-11-28T09:30:00.000Z. */
    static String now() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
    }

    JsonObject office(String id) {
        return find(offices, "id", id);
    }

    JsonObject job(String id) {
        JsonObject job = find(jobs, "Id", id);
        return job != null ? job : find(jobs, "_id", id);
    }

    JsonObject memberByEmail(String email) {
        return find(new ArrayList<>(members.values()), "email", email);
    }

    public JsonObject tsUser(String id) {
        return find(tsUsers, "timesheet_user_id", id);
    }

    public JsonObject tsLocation(String id) {
        return find(tsLocations, "location_id", id);
    }

    /** The element whose key equals value (ignoring case, as ids and e-mails are compared here). */
    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && e.getAsString().equalsIgnoreCase(value)) return o;
        }
        return null;
    }

    void addMessage(String to, String title, String body) {
        JsonObject message = new JsonObject();
        message.addProperty("_id", newId("msg-"));
        message.addProperty("to", to);
        message.addProperty("title", title);
        message.addProperty("body", body);
        message.addProperty("created_at", now());
        messages.add(message);
    }

    /** Seed sheets give days of a week relative to the current one, turned into dates in the location's zone. */
    private JsonObject seedTimesheet(JsonObject seed) {
        String id = seed.get("_id").getAsString();
        JsonObject location = tsLocation(seed.get("location_id").getAsString());
        ZoneId zone = ZoneId.of(location.get("timezone").getAsString());
        JsonObject coordinate = new JsonObject();
        coordinate.add("latitude", location.getAsJsonObject("geofencing").get("latitude"));
        coordinate.add("longitude", location.getAsJsonObject("geofencing").get("longitude"));
        LocalDate monday = LocalDate.now(zone).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .plusWeeks(seed.get("week").getAsInt());
        JsonArray cards = new JsonArray();
        long last = monday.atStartOfDay(zone).toInstant().toEpochMilli();
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("days")) {
            JsonObject day = e.getAsJsonObject();
            LocalDate date = monday.plusDays(day.get("day").getAsInt());
            JsonObject card = new JsonObject();
            card.addProperty("_id", id.replace("ts-", "tc-") + "-" + (++n));
            card.addProperty("timesheet_id", id);
            card.addProperty("date", date.atStartOfDay(zone).toInstant().toEpochMilli());
            card.addProperty("comment", "");
            if (day.has("in")) card.add("time_in", punch(date, day.get("in").getAsString(), zone, coordinate));
            if (day.has("out")) card.add("time_out", punch(date, day.get("out").getAsString(), zone, coordinate));
            JsonArray breaks = new JsonArray();
            if (day.has("breaks")) {
                for (JsonElement b : day.getAsJsonArray("breaks")) {
                    JsonObject pause = new JsonObject();
                    pause.add("break_out", punch(date, b.getAsJsonArray().get(0).getAsString(), zone, coordinate));
                    pause.add("break_in", punch(date, b.getAsJsonArray().get(1).getAsString(), zone, coordinate));
                    breaks.add(pause);
                }
            }
            card.add("breaks", breaks);
            cards.add(card);
            last = Math.max(last, card.get("date").getAsLong());
        }
        long created = monday.atStartOfDay(zone).toInstant().toEpochMilli();
        JsonArray comments = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject comment = e.getAsJsonObject().deepCopy();
            comment.addProperty("created_at", last);
            comments.add(comment);
        }
        JsonObject sheet = new JsonObject();
        sheet.addProperty("_id", id);
        sheet.add("user_id", seed.get("user_id"));
        sheet.add("location_id", seed.get("location_id"));
        sheet.add("status", seed.get("status"));
        sheet.add("timecards", cards);
        sheet.add("comments", comments);
        sheet.addProperty("created_at", created);
        sheet.addProperty("updated_at", last);
        return sheet;
    }

    private static JsonObject punch(LocalDate date, String hhmm, ZoneId zone, JsonObject coordinate) {
        long time = date.atTime(LocalTime.parse(hhmm)).atZone(zone).toInstant().toEpochMilli();
        JsonObject punch = new JsonObject();
        punch.addProperty("time", time);
        punch.addProperty("submitted", time);
        punch.add("coordinate", coordinate.deepCopy());
        return punch;
    }

    private JsonObject read(String name) {
        try {
            String text = new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Can't read the stand-in's seed file " + new File(dir, name), e);
        }
    }

    private static List<JsonObject> objects(JsonObject parent, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : parent.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }
}
