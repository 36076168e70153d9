package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend servers, which can't be had here: the jobs API (jobs-api.example,
 * jobs-backend.example, api.example), the notification, referral and job-submission host
 * (api-host.example) and the settings host (jobs-app.example). With the system property
 * lanletia.backend=http://127.0.0.1:PORT the app's OkHttpClient sends every request here, keeping
 * path and query (X-Original-Host names the host it was meant for). Answers are worked out from the
 * Store, seeded from the JSON files in stubs/standin/data (property lanletia.backend.data) and changed
 * by the requests; the server also serves the files, forms and pages its answers link to.
 *
 * Start: java -cp <the app's class path> standin.Backend [port]   (no port or 0: a free port)
 */
public class Backend {

    public static final String DATA_PROPERTY = "lanletia.backend.data";
    static final int PAGE_SIZE = 20;
    static final int STATUS_PAGE_SIZE = 10;
    static final List<String> PUNCH_TYPES = Arrays.asList("time_in", "break_out", "break_in", "time_out");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String url = "http://127.0.0.1";

    public Backend() {
        this(new File(System.getProperty(DATA_PROPERTY, "stubs/standin/data")));
    }

    public Backend(File dataDir) {
        store = new Store(dataDir);
        addRoutes();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        String address = backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening on " + address);
        System.out.println("Run the app with -Dlanletia.backend=" + address);
    }

    /** Starts on 127.0.0.1 (port 0: a free port) and returns the server's URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String url() {
        return url;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    private void addRoutes() {
        // Jobs, matches, applications
        route("POST", "/api/jobs/search", this::searchJobs);
        route("POST", "/api/jobs/matches", this::matchCounts);
        route("POST", "/api/user/matches", this::matchesOfBody);
        route("GET", "/app/user/matches/{user}", this::matchesOfUser);
        route("GET", "/api/jobs/read/{user}/{job}", this::markRead);
        route("GET", "/app/jobs/read/{user}/{job}", this::markRead);
        route("GET", "/admin/company/count/{company}", r -> ok(o("success", true, "total", store.jobs.size())));
        route("GET", "/app/jobs/isnew/{company}/{since}", this::newJobs);
        route("GET", "/jobs/{company}/{page}", this::jobsPage);
        route("POST", "/api/ats/recruitmilitary", this::atsSearch);
        route("GET", "/api/citystate/{company}", this::cityStates);
        route("POST", "/v2/mail/send", this::apply);
        route("GET", "/job/applications/{company}/{page}/{email}", this::applicationStatus);
        route("GET", "/api/job-submission/{company}", this::jobSubmission);
        route("GET", "/job-submissions/{company}", this::jobSubmissionPage);
        route("GET", "/job-submissions/{company}/{email}", this::jobSubmissionPage);
        route("POST", "/job-submissions/{company}", this::jobOrder);
        // Members and their messages
        route("POST", "/app/addmember", this::addMember);
        route("GET", "/app/user/info/{user}", this::userInfo);
        route("POST", "/app/updatemember/{user}", this::updateMember);
        route("GET", "/api/email_verified/{user}", this::emailVerified);
        route("GET", "/verify-email/{user}/{token}", this::verifyEmail);
        route("GET", "/api/user/profile/settings/{company}",
                r -> ok(o("success", true, "data", o("fields", setting("profile_fields")))));
        route("GET", "/app/client-dashboard/{company}/{email}", this::clientDashboard);
        route("GET", "/api/notifications/{user}", this::notifications);
        // Company, settings and content
        route("GET", "/api/location/{company}", this::locations);
        route("GET", "/api/app/settings/{company}", r -> ok(with(setting("app_settings"), "success", true)));
        route("GET", "/api/date_config/{company}", r -> ok(o("success", true,
                "date_config", setting("app_settings").getAsJsonObject().get("date_config"),
                "application_status", setting("app_settings").getAsJsonObject().get("application_status"))));
        route("GET", "/api/config-settings/{company}", r -> ok(with(localized("referral", r), "success", true)));
        route("GET", "/api/config-settings/messages/{company}",
                r -> ok(o("success", true, "message_config", one(localized("message_config", r)))));
        route("GET", "/api/config-settings/apply-link/{company}", r -> ok(with(setting("apply_link"), "success", true)));
        route("GET", "/api/twilio/{company}", r -> ok(o("success", true, "number", setting("twilio_number"))));
        route("GET", "/api/sms-settings/{company}", r -> ok(with(setting("sms_settings"), "success", true)));
        route("GET", "/api/about-menu/{company}", this::aboutMenu);
        route("GET", "/api/social-media/{company}", r -> ok(o("success", true, "data", setting("social_media"))));
        route("GET", "/api/career-resources/{company}", this::careers);
        route("GET", "/api/career-resources/icon/{company}",
                r -> ok(o("success", true, "data", o("icon_url", link(setting("career_icon").getAsString())))));
        route("GET", "/files/{name}", this::file);
        // Analytics and referrals
        route("POST", "/api/log-action", this::logAction);
        route("POST", "/api/log-action/multiple", this::logActions);
        route("POST", "/api/analytics/log", this::analyticsLog);
        route("POST", "/api/refer-now", r -> refer(r, false));
        route("POST", "/api/refer-now/sms", r -> refer(r, true));
        // Onboarding and direct deposit
        route("GET", "/api/onboarding/{company}/{user}", this::onboarding);
        route("GET", "/api/onboarding/assign/packets/{user}", this::assignedPackets);
        route("GET", "/api/onboarding/authenticated/url/{instance}/{step}", this::formUrl);
        route("GET", "/onboarding/form/{instance}/{step}", this::formPage);
        route("POST", "/onboarding/form/{instance}/{step}", this::formSubmit);
        route("GET", "/api/plaid/create-link-token", this::plaidLinkToken);
        route("POST", "/api/plaid/set-access-token", this::plaidAccessToken);
        route("GET", "/app/get-primary-institution/{routing}", this::primaryInstitution);
        route("POST", "/api/onboarding/save/form/direct-deposit", this::directDeposit);
        // Time sheets
        route("GET", "/app/timerecord/timesheet-user/{company}/{email}", this::timesheetUser);
        route("GET", "/app/timerecord/custom-ts-users/{id}", this::managedUsers);
        route("POST", "/app/timerecord/users/{company}", this::timesheetPeople);
        route("GET", "/app/timerecord/timesheets/{id}", this::timesheets);
        route("POST", "/app/timerecord/timesheet", this::createTimesheet);
        route("PUT", "/app/timerecord/timesheet", this::changeStatus);
        route("DELETE", "/app/timerecord/timesheet/{id}", this::deleteTimesheet);
        route("POST", "/app/timerecord/timecard", this::addTimecard);
        route("POST", "/app/timerecord/timecard/comment", this::commentTimecard);
        route("DELETE", "/app/timerecord/timecard/{id}", this::deleteTimecard);
        route("PUT", "/app/timerecord/timecard", r -> punches(Collections.singletonList(r.json()), false));
        route("PUT", "/app/timerecord/timecard/v2", r -> punches(items(r.json()), false));
        route("PUT", "/app/timerecord/timecard-reset", r -> punches(Collections.singletonList(r.json()), true));
        route("PUT", "/app/timerecord/timecard-reset/v2", r -> punches(items(r.json()), true));
    }

    // ---- Jobs ----------------------------------------------------------------------------------

    private Answer searchJobs(Req r) {
        JsonObject body = r.json();
        checkCompany(str(body, "company_id"));
        JsonObject member = store.member(str(body, "user_id"));
        String email = str(body, "user_email");
        JsonObject advanced = obj(body, "advance_search");
        List<JsonObject> found = filter(words(body.get("keywords")), obj(body, "job_search_in"), advanced,
                str(body, "location_state"));
        String sort = str(body, "sort").isEmpty() ? str(advanced, "sort_by") : str(body, "sort");
        sortJobs(found, sort, member, email);
        int perPage = number(body, "per_page", PAGE_SIZE);
        if (perPage <= 0) perPage = PAGE_SIZE;
        int page = Math.max(1, number(body, "page", 1));
        JsonArray jobs = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            jobs.add(jobView(found.get(i), member, email));
        }
        return ok(o("success", true, "totalJobs", found.size(), "unread", unread(found, member),
                "page", page, "per_page", perPage, "jobs", jobs));
    }

    private Answer matchCounts(Req r) {
        JsonObject body = r.json();
        checkCompany(str(body, "company_id"));
        List<String> keywords = words(body.get("keywords"));
        if (keywords.isEmpty()) return refuse("Add a job alert first.");
        JsonObject member = store.member(str(body, "user_id"));
        if (member == null) return refuse("User ID is not exist.");
        JsonObject data = new JsonObject();
        for (String keyword : keywords) {
            List<JsonObject> found = filter(Collections.singletonList(keyword), null, obj(body, "advance_search"),
                    str(body, "location_state"));
            data.add(keyword, o("count", found.size(), "unread", unread(found, member)));
        }
        return ok(o("success", true, "data", data));
    }

    private Answer matchesOfBody(Req r) {
        JsonObject body = r.json();
        checkCompany(str(body, "company_id"));
        JsonObject member = store.member(need(body, "user_id"));
        if (member == null) return refuse("User ID is not exist.");
        List<String> keywords = words(body.get("keywords"));
        List<JsonObject> found = filter(keywords.isEmpty() ? words(member.get("keywords")) : keywords, null, null, "");
        sortJobs(found, "date", member, "");
        JsonArray jobs = new JsonArray();
        for (JsonObject job : found) jobs.add(jobView(job, member, ""));
        return ok(o("success", true, "totalJobs", found.size(), "unread", unread(found, member), "jobs", jobs));
    }

    private Answer matchesOfUser(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        List<String> keywords = words(member.get("keywords"));
        List<JsonObject> found = keywords.isEmpty() ? new ArrayList<JsonObject>() : filter(keywords, null, null, "");
        sortJobs(found, "date", member, "");
        JsonArray jobs = new JsonArray();
        for (JsonObject job : found) {
            jobs.add(o("job_id", str(job, "Id"), "job_title", str(job, "job_title"), "read", isRead(member, job)));
        }
        return ok(o("success", true, "matchCount", found.size(), "unread", unread(found, member), "jobs", jobs));
    }

    private Answer markRead(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        JsonObject job = store.job(r.param("job"));
        if (job == null) return refuse("Job not found.");
        if (!isRead(member, job)) member.getAsJsonArray("read").add(str(job, "Id"));
        return ok(o("success", true, "message", "Job marked as read."));
    }

    private Answer newJobs(Req r) {
        long since = longValue(r.param("since"), "date");
        int count = 0;
        for (JsonObject job : store.jobs) {
            if (Instant.parse(str(job, "created_at")).toEpochMilli() > since) count++;
        }
        return ok(o("success", true, "job_count", count));
    }

    private Answer jobsPage(Req r) {
        int page = (int) longValue(r.param("page"), "page");
        if (page < 0) throw new Failure(400, "The page must not be negative.");
        List<JsonObject> all = new ArrayList<>(store.jobs);
        sortJobs(all, "date", null, "");
        JsonArray jobs = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            jobs.add(jobView(all.get(i), null, ""));
        }
        return ok(jobs);
    }

    private Answer atsSearch(Req r) {
        JsonObject body = r.json();
        String location = str(body, "location").toLowerCase(Locale.US);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : filter(words(body.get("keywords")), null, null, "")) {
            String place = (str(job, "Jobscity") + " " + str(job, "Jobsstate") + " " + stateName(job)).toLowerCase(Locale.US);
            if (place.contains(location)) found.add(job);
        }
        sortJobs(found, "date", null, "");
        int perPage = number(body, "per_page", 10);
        if (perPage <= 0) perPage = 10;
        int page = Math.max(1, number(body, "page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            JsonObject job = found.get(i);
            list.add(o("id", str(job, "Id"), "title", str(job, "job_title"), "description", plain(str(job, "job_desc")),
                    "url", str(job, "ApplyLink"), "postedAt", str(job, "created_at"),
                    "location", str(job, "Jobscity") + ", " + str(job, "Jobsstate")));
        }
        return ok(o("success", true, "data", o("total", found.size(), "jobList", list)));
    }

    private Answer cityStates(Req r) {
        Set<String> states = new TreeSet<>();
        Set<String> cities = new TreeSet<>();
        for (JsonObject job : store.jobs) {
            states.add(str(job, "Jobsstate"));
            cities.add(str(job, "Jobscity"));
        }
        return ok(o("success", true, "state", strings(states), "city", strings(cities)));
    }

    private Answer apply(Req r) {
        JsonObject body = r.json();
        checkCompany(str(body, "company_id"));
        String firstName = need(body, "first_name");
        String email = need(body, "email");
        JsonObject job = store.job(need(body, "job_id"));
        if (job == null) return refuse("This job is no longer open.");
        if (!EMAIL.matcher(email).matches()) return refuse("Please enter a valid e-mail address.");
        JsonObject member = store.member(str(body, "user_id"));
        if (application(job, member, email) != null) return refuse("You have already applied for this job.");
        String now = Store.now();
        store.applications.add(o("id", store.newId("app-"), "job_id", str(job, "Id"), "user_id", str(body, "user_id"),
                "email", email, "first_name", firstName, "last_name", str(body, "last_name"), "phone", str(body, "phone"),
                "status", statuses().get(0).getAsJsonObject().get("id"), "applied_at", now, "updated_at", now));
        store.record("apply", with(body.deepCopy(), "lang", r.query("lang", "en")));
        store.addMessage(email, "Application received", "We received your application for " + str(job, "job_title")
                + " (" + str(job, "Reference") + "). A recruiter will contact you soon.");
        return ok(o("success", true, "message",
                "Thank you, " + firstName + ". Your application for " + str(job, "job_title") + " was sent."));
    }

    private Answer applicationStatus(Req r) {
        int page = (int) longValue(r.param("page"), "page");
        if (page < 0) throw new Failure(400, "The page must not be negative.");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject application : store.applications) {
            if (str(application, "email").equalsIgnoreCase(r.param("email"))) mine.add(application);
        }
        mine.sort(Comparator.comparing((JsonObject a) -> str(a, "applied_at")).reversed());
        JsonArray list = new JsonArray();
        for (int i = page * STATUS_PAGE_SIZE; i < Math.min(mine.size(), (page + 1) * STATUS_PAGE_SIZE); i++) {
            JsonObject application = mine.get(i);
            JsonObject job = store.job(str(application, "job_id"));
            JsonObject status = Store.find(objects(statuses()), "id", str(application, "status"));
            if (status == null) status = statuses().get(0).getAsJsonObject();
            list.add(o("id", str(application, "id"), "jobTitle", job == null ? "" : str(job, "job_title"),
                    "jobStatesCity", one(o("jobCity", str(job, "Jobscity"), "jobState", str(job, "Jobsstate"))),
                    "appliedDate", day(str(application, "applied_at")), "applyUpdatedAt", day(str(application, "updated_at")),
                    "status", str(status, "id"), "statusIndex", one(status.get("index")), "statuses", statuses().deepCopy()));
        }
        return ok(list);
    }

    private Answer jobSubmission(Req r) {
        String token = store.newToken();
        store.record("job-submission-token", o("token", token));
        JsonObject config = setting("job_submission").getAsJsonObject();
        JsonObject names = config.getAsJsonObject("menu_name");
        String lang = r.query("lang", "en");
        return ok(o("success", true, "data", o("token", token,
                "url", url + "/job-submissions/" + r.param("company") + "?token=",
                "showBtn", config.get("show_btn"),
                "menuName", names.has(lang) ? names.get(lang) : names.get("en"))));
    }

    private Answer jobSubmissionPage(Req r) {
        String email = r.params.containsKey("email") ? r.param("email") : "";
        if (email.isEmpty() && !issued("job-submission-token", "token", r.query("token", ""))) {
            return page(403, "Link expired", "<p>This job order link is not valid any more. Open it again from the app.</p>");
        }
        JsonObject client = Store.find(store.clients, "email", email);
        if (!email.isEmpty() && client == null) {
            return page(404, "Unknown client", "<p>No client account uses " + esc(email) + ".</p>");
        }
        return page(200, "Submit a job order",
                "<form method='post' action='/job-submissions/" + esc(r.param("company")) + "'>"
                        + "<p><label>Company <input name='company_name' value='" + esc(str(client, "companyName")) + "'></label></p>"
                        + "<p><label>Your e-mail <input name='contact_email' value='" + esc(email) + "'></label></p>"
                        + "<p><label>Job title <input name='job_title'></label></p>"
                        + "<p><label>Positions <input name='positions' value='1'></label></p>"
                        + "<p><label>Start date <input name='start_date' type='date'></label></p>"
                        + "<p><label>Notes <textarea name='notes'></textarea></label></p>"
                        + "<p><button type='submit'>Send</button></p></form>");
    }

    private Answer jobOrder(Req r) {
        Map<String, String> fields = r.fields();
        String company = need(fields, "company_name");
        String email = need(fields, "contact_email");
        String title = need(fields, "job_title");
        long positions = fields.containsKey("positions") ? longValue(fields.get("positions"), "positions") : 1;
        if (!EMAIL.matcher(email).matches() || positions < 1) {
            return page(400, "Please check the form", "<p>Enter a valid e-mail address and at least one position.</p>");
        }
        store.record("job-order", GSON.toJsonTree(fields).getAsJsonObject());
        return page(200, "Thank you", "<p>We received your order for " + positions + " x " + esc(title) + " from "
                + esc(company) + ". A recruiter will call you within one business day.</p>");
    }

    // ---- Members ------------------------------------------------------------------------------

    private Answer addMember(Req r) {
        JsonObject body = r.json();
        if (!need(body, "company_id").equals(companyId())) return refuse("Company not found.");
        String location = str(body, "location_id");
        JsonObject office = store.office(location);
        if (!location.isEmpty() && office == null) return refuse("Location not found.");
        String email = str(body, "email").isEmpty() ? str(body, "emailIntent") : str(body, "email");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) return refuse("Please enter a valid e-mail address.");
        String id = store.newId("u");
        String now = Store.now();
        store.members.put(id, o("user_id", id, "first_name", str(body, "first_name"), "last_name", str(body, "last_name"),
                "email", email, "phone", str(body, "phone"), "company_id", companyId(), "location_id", location,
                "latitude", str(office, "latitude"), "longitude", str(office, "longitude"),
                "platform", str(body, "platform"), "firebase_token", str(body, "firebase_token"),
                "resume", str(body, "resume"), "keywords", strings(words(body.get("keywords"))),
                "users_meta", new JsonObject(), "verified", false, "read", new JsonArray(),
                "created_at", now, "updated_at", now));
        store.record("addmember", with(body.deepCopy(), "user_id", id));
        return ok(o("success", true, "message", "Member added.", "user_id", id));
    }

    private Answer userInfo(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        JsonObject item = member.deepCopy();
        item.remove("read");
        item.remove("verify_token");
        return ok(o("success", true, "member_item", item));
    }

    /** Comes as JSON (APIConnections, push token, office change) or as a form (apply and refer dialogs). */
    private Answer updateMember(Req r) {
        JsonObject body = r.isJson() ? r.json() : GSON.toJsonTree(r.fields()).getAsJsonObject();
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        if (!str(body, "company_id").isEmpty() && !str(body, "company_id").equals(companyId())) return refuse("Company not found.");
        String email = str(body, "email");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) return refuse("Please enter a valid e-mail address.");
        String location = str(body, "location_id");
        if (!location.isEmpty() && store.office(location) == null) return refuse("Location not found.");
        for (String key : new String[]{"first_name", "last_name", "phone", "location_id", "latitude", "longitude",
                "platform", "os_version", "firebase_token", "resume"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) member.addProperty(key, str(body, key));
        }
        if (body.has("email") && !email.equalsIgnoreCase(str(member, "email"))) {
            member.addProperty("email", email);
            member.addProperty("verified", false);
        }
        if (body.has("keywords")) member.add("keywords", strings(words(body.get("keywords"))));
        if (body.has("users_meta")) member.add("users_meta", usersMeta(body.get("users_meta")));
        member.addProperty("updated_at", Store.now());
        store.record("updatemember", with(body.deepCopy(), "user_id", r.param("user")));
        return ok(o("success", true, "message", "Profile updated."));
    }

    private Answer emailVerified(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        boolean verified = member.get("verified").getAsBoolean();
        String email = str(member, "email");
        boolean sent = false;
        if (!verified && "true".equalsIgnoreCase(r.query("send_if_not", "false"))) {
            if (email.isEmpty()) return refuse("Add an e-mail address to your profile first.");
            String token = store.newToken();
            member.addProperty("verify_token", token);
            store.record("verification-mail", o("user_id", r.param("user"), "to", email,
                    "link", url + "/verify-email/" + r.param("user") + "/" + token));
            sent = true;
        }
        return ok(o("success", true, "data", o("verified", verified, "email", email, "sent", sent)));
    }

    private Answer verifyEmail(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null || !r.param("token").equals(str(member, "verify_token"))) {
            return page(404, "Link not valid", "<p>This verification link is not valid any more.</p>");
        }
        member.remove("verify_token");
        member.addProperty("verified", true);
        return page(200, "E-mail verified", "<p>Thank you. " + esc(str(member, "email")) + " is verified.</p>");
    }

    private Answer clientDashboard(Req r) {
        JsonObject client = Store.find(store.clients, "email", r.param("email"));
        if (client == null) return refuse("No client dashboard for this e-mail address.");
        return ok(o("success", true, "clientDashboard", o("companyName", str(client, "companyName"),
                "firstname", str(client, "firstname"), "lastname", str(client, "lastname"))));
    }

    private Answer notifications(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject message : store.messages) {
            String to = str(message, "to");
            if (to.equals("all") || to.equals(r.param("user"))
                    || (!str(member, "email").isEmpty() && to.equalsIgnoreCase(str(member, "email")))) {
                JsonObject copy = message.deepCopy();
                copy.remove("to");
                mine.add(copy);
            }
        }
        mine.sort(Comparator.comparing((JsonObject m) -> str(m, "created_at")).reversed());
        return ok(o("success", true, "data", GSON.toJsonTree(mine)));
    }

    // ---- Company, settings, content --------------------------------------------------------------

    /** Two callers share this path: the unused OkHttp ones on jobs-api.example read "data", Retrofit reads "company". */
    private Answer locations(Req r) {
        JsonObject company = store.company.deepCopy();
        company.add("company_details", GSON.toJsonTree(store.offices));
        return ok(o("success", true, "jobs-api.example".equals(r.host) ? "data" : "company", company));
    }

    private Answer aboutMenu(Req r) {
        JsonArray menus = new JsonArray();
        for (JsonElement e : localized("about_menu", r).getAsJsonArray()) {
            JsonObject menu = e.getAsJsonObject().deepCopy();
            menu.addProperty("icon_url", link(str(menu, "icon_url")));
            menus.add(menu);
        }
        return ok(o("success", true, "data", o("menus", menus)));
    }

    private Answer careers(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject career : store.careers) {
            JsonObject copy = career.deepCopy();
            copy.addProperty("filename", link(str(career, "filename")));
            copy.addProperty("company_id", companyId());
            list.add(copy);
        }
        return ok(GSON.toJsonTree(list));
    }

    private Answer file(Req r) {
        String name = r.param("name");
        File file = new File(new File(store.dir, "files"), name);
        if (name.startsWith(".") || name.contains("/") || name.contains("\\") || !file.isFile()) {
            return error(404, "No such file: " + name);
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        try {
            return new Answer(200, type, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return error(500, "Can't read " + name);
        }
    }

    // ---- Analytics and referrals -----------------------------------------------------------------

    private Answer logAction(Req r) {
        Map<String, String> fields = r.fields();
        need(fields, "action");
        need(fields, "job_id");
        need(fields, "user_id");
        checkCompany(need(fields, "company_id"));
        store.record("log-action", GSON.toJsonTree(fields).getAsJsonObject());
        return ok(o("success", true));
    }

    private Answer logActions(Req r) {
        JsonObject log = parseObject(need(r.fields(), "log_data"));
        checkCompany(need(log, "company_id"));
        String user = need(log, "user_id");
        JsonArray actions = log.has("actions") && log.get("actions").isJsonArray() ? log.getAsJsonArray("actions") : null;
        if (actions == null) throw new Failure(400, "Missing field: actions");
        for (JsonElement e : actions) {
            if (!e.isJsonObject()) throw new Failure(400, "Each action must be an object.");
            need(e.getAsJsonObject(), "action");
        }
        for (JsonElement e : actions) {
            store.record("log-action", with(e.getAsJsonObject().deepCopy(), "user_id", user));
        }
        return ok(o("success", true, "count", actions.size()));
    }

    private Answer analyticsLog(Req r) {
        JsonObject body = r.json();
        checkCompany(need(body, "company_id"));
        need(body, "key");
        store.record("analytics", body.deepCopy());
        return ok(o("success", true));
    }

    private Answer refer(Req r, boolean sms) {
        Map<String, String> fields = r.fields();
        String friend = need(fields, "referal_first_name");
        checkCompany(need(fields, "company_id"));
        JsonObject member = store.member(need(fields, "user_id"));
        if (member == null) return refuse("User ID is not exist.");
        String email = value(fields, "email");
        String phone = value(fields, "phone");
        if (sms && phone.replaceAll("\\D", "").length() < 10) return refuse("Please enter a valid phone number.");
        if ((!sms || !email.isEmpty()) && !EMAIL.matcher(email).matches()) return refuse("Please enter a valid e-mail address.");
        JsonObject job = null;
        if ("1".equals(value(fields, "is_job"))) {
            job = store.job(need(fields, "job_id"));
            if (job == null) return refuse("This job is no longer open.");
        }
        store.record("referral", with(GSON.toJsonTree(fields).getAsJsonObject(), "channel", sms ? "sms" : "email"));
        if (!sms) return ok(o("success", true, "message", "We sent your referral to " + email + "."));
        String referrer = (value(fields, "first_name") + " " + value(fields, "last_name")).trim();
        String text = "Hi " + friend + ", " + (referrer.isEmpty() ? "a friend" : referrer) + " thinks you would be great "
                + (job == null ? "at " + str(store.company, "name") + ". See our jobs: https://www.staffing-agency.example/jobs"
                : "for the " + str(job, "job_title") + " job in " + str(job, "Jobscity") + ", " + str(job, "Jobsstate")
                + ". Apply here: " + str(job, "ApplyLink"));
        return ok(o("success", true, "message", "Referral saved.", "data", o("phone", phone, "message", text)));
    }

    // ---- Onboarding and direct deposit -----------------------------------------------------------

    private Answer onboarding(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        return ok(o("success", true, "hasPacket", !packets(member).isEmpty(),
                "title", str(store.onboarding, "title"), "description", str(store.onboarding, "description")));
    }

    private Answer assignedPackets(Req r) {
        JsonObject member = store.member(r.param("user"));
        if (member == null) return refuse("User ID is not exist.");
        JsonArray data = new JsonArray();
        for (JsonObject packet : packets(member)) {
            data.add(o("name", str(packet, "name"), "workflowId", str(packet, "workflowId"),
                    "workflowInstanceId", str(packet, "workflowInstanceId"), "stepId", str(packet, "stepId"),
                    "status", str(packet, "status"), "formUrl", formLink(packet, str(packet, "token"))));
        }
        return ok(o("success", true, "data", data));
    }

    private Answer formUrl(Req r) {
        JsonObject packet = packet(r);
        if (packet == null) return refuse("Document not found.");
        if (!"active".equals(str(packet, "status"))) return refuse("This document is already complete.");
        String token = store.newToken();
        store.record("form-session", o("workflowInstanceId", str(packet, "workflowInstanceId"),
                "stepId", str(packet, "stepId"), "token", token));
        return ok(o("success", true, "formUrl", formLink(packet, token), "msg", ""));
    }

    private Answer formPage(Req r) {
        JsonObject packet = packet(r);
        String token = r.query("token", "");
        if (packet == null || !formToken(packet, token)) {
            return page(403, "Link not valid", "<p>This document link is not valid. Open it again from the app.</p>");
        }
        if (!"active".equals(str(packet, "status"))) {
            return page(200, esc(str(packet, "name")), "<p>This document is complete. Thank you.</p>");
        }
        return page(200, esc(str(packet, "name")),
                "<form method='post'><input type='hidden' name='token' value='" + esc(token) + "'>"
                        + "<p><label>Full name <input name='full_name'></label></p>"
                        + "<p><label><input type='checkbox' name='agree' value='yes'> I have read this document and agree.</label></p>"
                        + "<p><button type='submit'>Sign</button></p></form>");
    }

    private Answer formSubmit(Req r) {
        JsonObject packet = packet(r);
        Map<String, String> fields = r.fields();
        if (packet == null || !formToken(packet, value(fields, "token"))) {
            return page(403, "Link not valid", "<p>This document link is not valid. Open it again from the app.</p>");
        }
        if (value(fields, "full_name").isEmpty() || !"yes".equals(value(fields, "agree"))) {
            return page(400, esc(str(packet, "name")), "<p>Please enter your name and tick the box to sign.</p>");
        }
        packet.addProperty("status", "completed");
        store.record("form-submission", o("workflowInstanceId", str(packet, "workflowInstanceId"),
                "stepId", str(packet, "stepId"), "full_name", value(fields, "full_name")));
        return page(200, esc(str(packet, "name")), "<p>Signed. You can go back to the app.</p>");
    }

    private Answer plaidLinkToken(Req r) {
        String token = "link-sandbox-" + store.newToken();
        store.record("plaid-link-token", o("link_token", token));
        return ok(o("statusCode", 200, "linkToken", token, "expiration", Instant.now().plusSeconds(4 * 3600).toString()));
    }

    private Answer plaidAccessToken(Req r) {
        String publicToken = need(r.json(), "public_token");
        JsonObject plaid = store.onboarding.getAsJsonObject("plaid");
        JsonArray accounts = new JsonArray();
        JsonArray ach = new JsonArray();
        for (JsonElement e : plaid.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            accounts.add(o("account_id", str(account, "account_id"), "name", str(account, "name"), "mask", str(account, "mask"),
                    "type", str(account, "type"), "subtype", str(account, "subtype")));
            ach.add(o("account_id", str(account, "account_id"), "account", str(account, "account"),
                    "routing", str(account, "routing"), "wire_routing", str(account, "wire_routing")));
        }
        store.record("plaid-access-token", o("public_token", publicToken, "access_token", "access-sandbox-" + store.newToken()));
        return ok(o("statusCode", 200, "auth", o("accounts", accounts, "numbers", o("ach", ach)),
                "identity", plaid.get("identity"), "institution", plaid.get("institution")));
    }

    private Answer primaryInstitution(Req r) {
        String routing = r.param("routing");
        if (!routingNumber(routing)) return refuse("Invalid routing number.");
        JsonObject bank = Store.find(store.institutions, "routing_number", routing);
        if (bank == null) return refuse("We could not find a bank for this routing number.");
        return ok(o("success", true, "institutionName", str(bank, "name")));
    }

    private Answer directDeposit(Req r) {
        Map<String, String> fields = r.fields();
        String[] required = {"account_name", "account_number", "account_type", "routing_number", "bank_name", "ssn", "user_id"};
        for (String key : required) need(fields, key);
        checkCompany(need(fields, "company_id"));
        JsonObject member = store.member(fields.get("user_id"));
        if (member == null) return refuse("User ID is not exist.");
        if (!routingNumber(fields.get("routing_number"))) return refuse("Invalid routing number.");
        if (!fields.get("account_number").matches("\\d{4,17}")) return refuse("Invalid account number.");
        String ssn = fields.get("ssn").replaceAll("[\\s-]", "");
        if (!ssn.matches("\\d{9}")) return refuse("Invalid social security number.");
        if (!Arrays.asList("checking", "savings", "others").contains(fields.get("account_type").toLowerCase(Locale.US))) {
            return refuse("The account type must be checking, savings or others.");
        }
        if (r.files().isEmpty()) return refuse("Please sign the form.");
        String attachment = r.files().keySet().iterator().next();
        store.record("direct-deposit", o("user_id", fields.get("user_id"), "account_name", fields.get("account_name"),
                "account_type", fields.get("account_type"), "bank_name", fields.get("bank_name"),
                "routing_number", fields.get("routing_number"), "account_last4", last4(fields.get("account_number")),
                "ssn_last4", last4(ssn), "attachment", attachment, "attachment_bytes", r.files().get(attachment).length));
        for (JsonObject packet : packets(member)) {
            if ("direct-deposit".equals(str(packet, "workflowId"))) packet.addProperty("status", "completed");
        }
        return ok(o("success", true, "message", "Your direct deposit form was saved."));
    }

    // ---- Time sheets ---------------------------------------------------------------------------

    private Answer timesheetUser(Req r) {
        JsonObject user = Store.find(store.tsUsers, "email", r.param("email"));
        if (user == null) return refuse("No time sheet account for this e-mail address.");
        return ok(o("success", true, "data", o("timesheet_user_id", str(user, "timesheet_user_id"),
                "timesheet_user_password", str(user, "password"), "email", str(user, "email"), "full_name", str(user, "full_name"),
                "timesheet_user_at", tsLocations(user.getAsJsonArray("user_at")),
                "timesheet_manager_at", tsLocations(user.getAsJsonArray("manager_at")))));
    }

    private Answer managedUsers(Req r) {
        JsonObject manager = store.tsUser(r.param("id"));
        if (manager == null) return refuse("Time sheet user not found.");
        JsonArray data = new JsonArray();
        for (JsonElement location : manager.getAsJsonArray("manager_at")) {
            JsonArray people = new JsonArray();
            for (JsonObject user : store.tsUsers) {
                if (user.getAsJsonArray("user_at").contains(location)) people.add(person(user));
            }
            data.add(o("location_id", location, "location_name", str(store.tsLocation(location.getAsString()), "location_name"),
                    "user_list", people));
        }
        return ok(o("success", true, "data", data));
    }

    private Answer timesheetPeople(Req r) {
        JsonObject body = r.json();
        if (!body.has("user_ids") && !body.has("userIds")) throw new Failure(400, "Missing field: user_ids");
        JsonArray people = new JsonArray();
        for (String id : words(body.has("user_ids") ? body.get("user_ids") : body.get("userIds"))) {
            JsonObject user = store.tsUser(id);
            if (user != null) people.add(person(user));
        }
        return ok(o("success", true, "users", people));
    }

    /** A user's own sheets plus those at the locations they manage; approved old ones only with showArchives. */
    private Answer timesheets(Req r) {
        JsonObject user = store.tsUser(r.param("id"));
        if (user == null) return refuse("Time sheet user not found.");
        boolean archives = "true".equalsIgnoreCase(r.query("showArchives", "false"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sheet : store.timesheets.values()) {
            boolean visible = str(sheet, "user_id").equals(r.param("id"))
                    || user.getAsJsonArray("manager_at").contains(sheet.get("location_id"));
            if (visible && archived(sheet) == archives) list.add(sheetView(sheet));
        }
        list.sort(Comparator.comparing((JsonObject s) -> firstDay(s)).reversed());
        if (archives) {
            int limit = (int) longValue(r.query("limit", "20"), "limit");
            int page = Math.max(1, (int) longValue(r.query("page", "1"), "page"));
            list = list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit));
        }
        return ok(o("success", true, "data", GSON.toJsonTree(list)));
    }

    private Answer createTimesheet(Req r) {
        JsonObject body = r.json();
        String userId = need(body, body.has("userId") ? "userId" : "user_id");
        String locationId = need(body, body.has("locationId") ? "locationId" : "location_id");
        List<String> dates = words(body.get("date"));
        if (dates.isEmpty()) throw new Failure(400, "Missing field: date");
        JsonObject user = store.tsUser(userId);
        if (user == null) return refuse("Time sheet user not found.");
        if (!user.getAsJsonArray("user_at").contains(new JsonPrimitive(locationId))) {
            return refuse("You are not assigned to this location.");
        }
        ZoneId zone = zone(locationId);
        Set<LocalDate> taken = new LinkedHashSet<>();
        for (JsonObject sheet : store.timesheets.values()) {
            if (str(sheet, "user_id").equals(userId) && str(sheet, "location_id").equals(locationId)) {
                for (JsonElement card : sheet.getAsJsonArray("timecards")) taken.add(localDay(card.getAsJsonObject(), zone));
            }
        }
        List<Long> days = new ArrayList<>();
        for (String date : dates) {
            long millis = longValue(date, "date");
            LocalDate day = Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
            if (taken.contains(day)) return refuse("There is already a time sheet for " + day + ".");
            taken.add(day);
            days.add(millis);
        }
        Collections.sort(days);
        String id = store.newId("ts-");
        JsonArray cards = new JsonArray();
        for (long day : days) cards.add(newCard(id, day));
        long now = System.currentTimeMillis();
        JsonObject sheet = o("_id", id, "user_id", userId, "location_id", locationId, "status", "new",
                "timecards", cards, "comments", new JsonArray(), "created_at", now, "updated_at", now);
        store.timesheets.put(id, sheet);
        store.record("timesheet-create", body.deepCopy());
        return ok(o("success", true, "data", with(sheetView(sheet), "timesheet_id", id)));
    }

    /** Submit (worker), approve or deny (manager); a multipart form with an optional manager_signature file. */
    private Answer changeStatus(Req r) {
        Map<String, String> fields = r.fields();
        JsonObject sheet = store.timesheet(need(fields, "timesheet_id"));
        String status = need(fields, "status");
        if (sheet == null) return refuse("Time sheet not found.");
        if (!need(fields, "user_id").equals(str(sheet, "user_id"))) return refuse("This time sheet belongs to another user.");
        if (!need(fields, "location_id").equals(str(sheet, "location_id"))) return refuse("The location does not match this time sheet.");
        String current = str(sheet, "status");
        boolean allowed = status.equals("submitted") ? current.equals("new") || current.equals("denied")
                : (status.equals("approved") || status.equals("denied")) && current.equals("submitted");
        if (!allowed) return refuse("A " + current + " time sheet can't be " + status + ".");
        ZoneId zone = zone(str(sheet, "location_id"));
        if (status.equals("submitted")) {
            boolean worked = false;
            for (JsonElement e : sheet.getAsJsonArray("timecards")) {
                JsonObject card = e.getAsJsonObject();
                if (card.has("time_in") && !card.has("time_out")) return refuse("Clock-out is missing on " + localDay(card, zone) + ".");
                for (JsonElement pause : card.getAsJsonArray("breaks")) {
                    if (!pause.getAsJsonObject().has("break_in")) return refuse("A break has no end on " + localDay(card, zone) + ".");
                }
                worked |= card.has("time_in");
            }
            if (!worked) return refuse("There are no hours on this time sheet.");
        }
        boolean signed = r.files().containsKey("manager_signature");
        if (status.equals("approved") && !signed
                && store.tsLocation(str(sheet, "location_id")).get("manager_signature").getAsBoolean()) {
            return refuse("A manager signature is required.");
        }
        long now = System.currentTimeMillis();
        if (!value(fields, "comment").trim().isEmpty()) {
            sheet.getAsJsonArray("comments").add(o("comment", value(fields, "comment").trim(), "status", status, "created_at", now));
        }
        sheet.addProperty("status", status);
        sheet.addProperty("updated_at", now);
        store.record("timesheet-status", o("timesheet_id", str(sheet, "_id"), "status", status,
                "comment", value(fields, "comment"), "signature_bytes", signed ? r.files().get("manager_signature").length : 0));
        if (!status.equals("submitted")) {
            store.addMessage(str(store.tsUser(str(sheet, "user_id")), "email"), "Time sheet " + status,
                    "Your time sheet for " + str(store.tsLocation(str(sheet, "location_id")), "location_name")
                            + " starting " + Instant.ofEpochMilli(firstDay(sheet)).atZone(zone).toLocalDate() + " was " + status + ".");
        }
        return ok(o("success", true, "data", sheetView(sheet)));
    }

    private Answer deleteTimesheet(Req r) {
        JsonObject sheet = store.timesheet(r.param("id"));
        if (sheet == null) return refuse("Time sheet not found.");
        if (!editable(sheet)) return refuse("Only new or denied time sheets can be deleted.");
        store.timesheets.remove(r.param("id"));
        store.record("timesheet-delete", o("timesheet_id", r.param("id")));
        return ok(o("success", true));
    }

    private Answer addTimecard(Req r) {
        JsonObject body = r.json();
        JsonObject sheet = store.timesheet(need(body, "timesheet_id"));
        long date = longValue(need(body, "date"), "date");
        if (sheet == null) return refuse("Time sheet not found.");
        if (!editable(sheet)) return refuse("A " + str(sheet, "status") + " time sheet can't be changed.");
        ZoneId zone = zone(str(sheet, "location_id"));
        LocalDate day = Instant.ofEpochMilli(date).atZone(zone).toLocalDate();
        for (JsonElement card : sheet.getAsJsonArray("timecards")) {
            if (localDay(card.getAsJsonObject(), zone).equals(day)) return refuse(day + " is already on this time sheet.");
        }
        JsonObject card = newCard(str(sheet, "_id"), date);
        sheet.getAsJsonArray("timecards").add(card);
        sheet.addProperty("updated_at", System.currentTimeMillis());
        return ok(o("success", true, "timesheet_id", str(sheet, "_id"), "timecard_id", str(card, "_id"), "data", card));
    }

    private Answer commentTimecard(Req r) {
        JsonObject body = r.json();
        JsonObject card = card(need(body, "timecard_id"));
        if (card == null) return refuse("Time card not found.");
        card.addProperty("comment", str(body, "comment"));
        return ok(o("success", true));
    }

    private Answer deleteTimecard(Req r) {
        JsonObject card = card(r.param("id"));
        if (card == null) return refuse("Time card not found.");
        JsonObject sheet = store.timesheet(str(card, "timesheet_id"));
        if (!editable(sheet)) return refuse("A " + str(sheet, "status") + " time sheet can't be changed.");
        sheet.getAsJsonArray("timecards").remove(card);
        sheet.addProperty("updated_at", System.currentTimeMillis());
        return ok(o("success", true));
    }

    /** Sets (or with reset clears) punches; a batch is worked on copies and kept only if every item is valid. */
    private Answer punches(List<JsonObject> items, boolean reset) {
        Map<String, JsonObject> work = new LinkedHashMap<>();
        for (JsonObject item : items) {
            String id = need(item, "timecard_id");
            String type = need(item, "type");
            if (!PUNCH_TYPES.contains(type)) throw new Failure(400, "Unknown type: " + type);
            JsonObject card = work.get(id);
            if (card == null) {
                JsonObject stored = card(id);
                if (stored == null) return refuse("Time card " + id + " not found.");
                JsonObject sheet = store.timesheet(str(stored, "timesheet_id"));
                if (!editable(sheet)) return refuse("A " + str(sheet, "status") + " time sheet can't be changed.");
                card = stored.deepCopy();
                work.put(id, card);
            }
            JsonObject punch = reset ? null : o("time", longValue(need(item, "time"), "time"),
                    "submitted", System.currentTimeMillis(), "coordinate", coordinate(item));
            if (type.startsWith("time_")) {
                if (reset) card.remove(type);
                else card.add(type, punch);
                continue;
            }
            int index = (int) longValue(need(item, "break_index"), "break_index");
            JsonArray breaks = card.getAsJsonArray("breaks");
            if (index < 0 || index > breaks.size() || (reset && index == breaks.size())) {
                return refuse("Time card " + id + " has no break " + index + ".");
            }
            if (index == breaks.size()) breaks.add(new JsonObject());
            if (reset) breaks.get(index).getAsJsonObject().remove(type);
            else breaks.get(index).getAsJsonObject().add(type, punch);
        }
        JsonArray saved = new JsonArray();
        for (JsonObject card : work.values()) {
            JsonArray breaks = new JsonArray();
            for (JsonElement pause : card.getAsJsonArray("breaks")) {
                if (pause.getAsJsonObject().size() > 0) breaks.add(pause);
            }
            card.add("breaks", breaks);
            JsonObject sheet = store.timesheet(str(card, "timesheet_id"));
            JsonArray cards = sheet.getAsJsonArray("timecards");
            for (int i = 0; i < cards.size(); i++) {
                if (str(cards.get(i).getAsJsonObject(), "_id").equals(str(card, "_id"))) cards.set(i, card);
            }
            sheet.addProperty("updated_at", System.currentTimeMillis());
            saved.add(card);
        }
        store.record(reset ? "timecard-reset" : "timecard-update", o("body", GSON.toJsonTree(items)));
        return ok(o("success", true, "data", saved));
    }

    // ---- Job helpers -----------------------------------------------------------------------------

    /** Jobs matching any keyword (in the chosen fields; all when in is null), the advanced search and the state. */
    private List<JsonObject> filter(List<String> keywords, JsonObject in, JsonObject advanced, String state) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject job : store.jobs) {
            if (!keywords.isEmpty() && !matchesKeyword(job, keywords, in)) continue;
            if (!state.isEmpty() && !str(job, "Jobsstate").equalsIgnoreCase(state) && !stateName(job).equalsIgnoreCase(state)) continue;
            if (advanced != null && !matchesAdvanced(job, advanced)) continue;
            found.add(job);
        }
        return found;
    }

    private boolean matchesKeyword(JsonObject job, List<String> keywords, JsonObject in) {
        StringBuilder text = new StringBuilder();
        if (in == null || flag(in, "title")) text.append(str(job, "job_title")).append('\n');
        if (in == null || flag(in, "reference")) text.append(str(job, "Reference")).append('\n').append(str(job, "Id")).append('\n');
        if (in == null || flag(in, "city")) text.append(str(job, "Jobscity")).append('\n');
        if (in == null || flag(in, "description")) text.append(plain(str(job, "job_desc"))).append('\n');
        if (in == null || flag(in, "state")) text.append(str(job, "Jobsstate")).append('\n').append(stateName(job)).append('\n');
        String haystack = text.toString().toLowerCase(Locale.US);
        for (String keyword : keywords) {
            if (haystack.contains(keyword.toLowerCase(Locale.US))) return true;
        }
        return false;
    }

    private boolean matchesAdvanced(JsonObject job, JsonObject advanced) {
        return contains(str(job, "job_title"), str(advanced, "title"))
                && contains(plain(str(job, "job_desc")), str(advanced, "description"))
                && contains(str(job, "Jobscity"), str(advanced, "city"))
                && (str(advanced, "state").isEmpty() || str(job, "Jobsstate").equalsIgnoreCase(str(advanced, "state"))
                || stateName(job).equalsIgnoreCase(str(advanced, "state")));
    }

    /** Sorts by "city", "state", "applied_date", "unread", "read", else newest first. */
    private void sortJobs(List<JsonObject> jobs, String by, JsonObject member, String email) {
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject j) -> str(j, "lastmodified")).reversed();
        Comparator<JsonObject> order;
        if (by.equals("city")) {
            order = Comparator.comparing((JsonObject j) -> str(j, "Jobscity"));
        } else if (by.equals("state")) {
            order = Comparator.comparing((JsonObject j) -> str(j, "Jobsstate"));
        } else if (by.equals("applied_date")) {
            order = Comparator.comparing((JsonObject j) -> str(application(j, member, email), "applied_at")).reversed();
        } else if (by.equals("unread")) {
            order = Comparator.comparing((JsonObject j) -> isRead(member, j));
        } else if (by.equals("read")) {
            order = Comparator.comparing((JsonObject j) -> !isRead(member, j));
        } else {
            order = newest;
        }
        jobs.sort(order.thenComparing(newest));
    }

    private JsonObject jobView(JsonObject job, JsonObject member, String email) {
        JsonObject view = job.deepCopy();
        String created = str(job, "created_at");
        view.addProperty("company_id", companyId());
        view.addProperty("dateenter", created.substring(0, 10));
        view.addProperty("dateenter_strg", created.substring(0, 10));
        view.addProperty("lastmodifiedATS", str(job, "lastmodified"));
        view.addProperty("job_desc_search", plain(str(job, "job_desc")));
        // JobAlert reads "read", Job reads "is_read"
        view.addProperty("read", isRead(member, job));
        view.addProperty("is_read", isRead(member, job));
        view.addProperty("is_applied", application(job, member, email) != null);
        if (job.has("video_url")) view.addProperty("video_url", link(str(job, "video_url")));
        return view;
    }

    private boolean isRead(JsonObject member, JsonObject job) {
        return member != null && member.getAsJsonArray("read").contains(job.get("Id"));
    }

    private int unread(List<JsonObject> jobs, JsonObject member) {
        int count = 0;
        for (JsonObject job : jobs) if (!isRead(member, job)) count++;
        return count;
    }

    /** The application for this job by the member (by id or e-mail) or by the e-mail given. */
    private JsonObject application(JsonObject job, JsonObject member, String email) {
        for (JsonObject application : store.applications) {
            if (!str(application, "job_id").equals(str(job, "Id"))) continue;
            String by = str(application, "email");
            if ((member != null && (str(application, "user_id").equals(str(member, "user_id"))
                    || by.equalsIgnoreCase(str(member, "email")) && !by.isEmpty()))
                    || (!email.isEmpty() && by.equalsIgnoreCase(email))) {
                return application;
            }
        }
        return null;
    }

    private String stateName(JsonObject job) {
        return str(store.stateNames, str(job, "Jobsstate"));
    }

    // ---- Other helpers -------------------------------------------------------------------------

    private String companyId() {
        return str(store.company, "company_id");
    }

    private void checkCompany(String company) {
        if (!company.isEmpty() && !company.equals(companyId())) throw new Failure(404, "Unknown company: " + company);
    }

    private JsonElement setting(String key) {
        return store.settings.get(key).deepCopy();
    }

    private JsonElement localized(String key, Req r) {
        JsonObject byLanguage = store.settings.getAsJsonObject(key);
        String lang = r.query("lang", "en");
        return (byLanguage.has(lang) ? byLanguage.get(lang) : byLanguage.get("en")).deepCopy();
    }

    private JsonArray statuses() {
        return store.settings.getAsJsonArray("application_statuses");
    }

    /** Paths the answers give as "/files/..." point at this server, for loaders that don't go through the app's client. */
    private String link(String path) {
        return path.startsWith("/") ? url + path : path;
    }

    private List<JsonObject> packets(JsonObject member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject packet : store.packets) {
            if (!str(member, "email").isEmpty() && str(packet, "email").equalsIgnoreCase(str(member, "email"))) list.add(packet);
        }
        return list;
    }

    private JsonObject packet(Req r) {
        for (JsonObject packet : store.packets) {
            if (str(packet, "workflowInstanceId").equals(r.param("instance")) && str(packet, "stepId").equals(r.param("step"))) {
                return packet;
            }
        }
        return null;
    }

    private String formLink(JsonObject packet, String token) {
        return url + "/onboarding/form/" + str(packet, "workflowInstanceId") + "/" + str(packet, "stepId") + "?token=" + token;
    }

    private boolean formToken(JsonObject packet, String token) {
        if (token.isEmpty()) return false;
        if (token.equals(str(packet, "token"))) return true;
        for (JsonObject session : store.records("form-session")) {
            if (str(session, "token").equals(token) && str(session, "workflowInstanceId").equals(str(packet, "workflowInstanceId"))) {
                return true;
            }
        }
        return false;
    }

    private boolean issued(String kind, String key, String token) {
        for (JsonObject entry : store.records(kind)) {
            if (!token.isEmpty() && str(entry, key).equals(token)) return true;
        }
        return false;
    }

    /** ABA routing number: nine digits whose weighted sum (3, 7, 1, ...) is a multiple of 10. */
    static boolean routingNumber(String routing) {
        if (!routing.matches("\\d{9}")) return false;
        int[] weights = {3, 7, 1, 3, 7, 1, 3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += weights[i] * (routing.charAt(i) - '0');
        return sum % 10 == 0;
    }

    private JsonArray tsLocations(JsonArray ids) {
        JsonArray locations = new JsonArray();
        for (JsonElement id : ids) locations.add(store.tsLocation(id.getAsString()).deepCopy());
        return locations;
    }

    private static JsonObject person(JsonObject user) {
        return o("user_id", str(user, "timesheet_user_id"), "full_name", str(user, "full_name"), "email", str(user, "email"));
    }

    private ZoneId zone(String locationId) {
        return ZoneId.of(str(store.tsLocation(locationId), "timezone"));
    }

    private static LocalDate localDay(JsonObject card, ZoneId zone) {
        return Instant.ofEpochMilli(card.get("date").getAsLong()).atZone(zone).toLocalDate();
    }

    private JsonObject newCard(String sheetId, long date) {
        return o("_id", store.newId("tc-"), "timesheet_id", sheetId, "date", date,
                "comment", "", "breaks", new JsonArray());
    }

    private JsonObject card(String id) {
        for (JsonObject sheet : store.timesheets.values()) {
            for (JsonElement card : sheet.getAsJsonArray("timecards")) {
                if (str(card.getAsJsonObject(), "_id").equals(id)) return card.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean editable(JsonObject sheet) {
        return str(sheet, "status").equals("new") || str(sheet, "status").equals("denied");
    }

    private boolean archived(JsonObject sheet) {
        long limit = System.currentTimeMillis() - store.archiveAfterDays * 24L * 3600 * 1000;
        return str(sheet, "status").equals("approved") && lastDay(sheet) < limit;
    }

    private static long firstDay(JsonObject sheet) {
        long first = sheet.get("created_at").getAsLong();
        for (JsonElement card : sheet.getAsJsonArray("timecards")) first = Math.min(first, card.getAsJsonObject().get("date").getAsLong());
        return first;
    }

    private static long lastDay(JsonObject sheet) {
        long last = sheet.get("created_at").getAsLong();
        for (JsonElement card : sheet.getAsJsonArray("timecards")) last = Math.max(last, card.getAsJsonObject().get("date").getAsLong());
        return last;
    }

    private static JsonObject sheetView(JsonObject sheet) {
        JsonObject view = sheet.deepCopy();
        List<JsonObject> cards = objects(view.getAsJsonArray("timecards"));
        cards.sort(Comparator.comparing((JsonObject c) -> c.get("date").getAsLong()));
        view.add("timecards", GSON.toJsonTree(cards));
        return view;
    }

    /** The employee's coordinate of a punch, under whatever key holds "coordinate" with latitude and longitude. */
    private static JsonObject coordinate(JsonObject item) {
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            if (entry.getKey().toLowerCase(Locale.US).contains("coordinate") && entry.getValue().isJsonObject()) {
                JsonObject c = entry.getValue().getAsJsonObject();
                return o("latitude", c.get("latitude"), "longitude", c.get("longitude"));
            }
        }
        return null;
    }

    private static List<JsonObject> items(JsonObject body) {
        if (!body.has("body") || !body.get("body").isJsonArray()) throw new Failure(400, "Missing field: body");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("body")) {
            if (!e.isJsonObject()) throw new Failure(400, "Each entry of body must be an object.");
            items.add(e.getAsJsonObject());
        }
        if (items.isEmpty()) throw new Failure(400, "The body list is empty.");
        return items;
    }

    private static JsonObject usersMeta(JsonElement meta) {
        if (meta.isJsonObject()) return meta.getAsJsonObject();
        if (meta.isJsonNull()) return new JsonObject();
        return parseObject(meta.getAsString());
    }

    // ---- JSON, text and answer helpers -------------------------------------------------------------

    static JsonObject o(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value == null) continue;
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else o.addProperty(key, value.toString());
        }
        return o;
    }

    static JsonObject with(JsonElement object, String key, Object value) {
        JsonObject o = object.getAsJsonObject();
        JsonObject extra = o(key, value);
        for (Map.Entry<String, JsonElement> entry : extra.entrySet()) o.add(entry.getKey(), entry.getValue());
        return o;
    }

    static JsonArray one(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) array.add(value);
        return array;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    /** A string value ("" when absent or null; numbers and booleans as text). */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static String need(JsonObject o, String key) {
        String value = str(o, key).trim();
        if (value.isEmpty()) throw new Failure(400, "Missing field: " + key);
        return value;
    }

    static String need(Map<String, String> fields, String key) {
        String value = value(fields, key).trim();
        if (value.isEmpty()) throw new Failure(400, "Missing field: " + key);
        return value;
    }

    static String value(Map<String, String> fields, String key) {
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    static int number(JsonObject o, String key, int fallback) {
        return str(o, key).isEmpty() ? fallback : (int) longValue(str(o, key), key);
    }

    static long longValue(String text, String name) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + name + "=" + text);
        }
    }

    /** Keywords and id lists: a JSON array, or a comma-separated string; trimmed, without blanks and repeats. */
    static List<String> words(JsonElement e) {
        List<String> raw = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) raw.add(item.getAsString());
        } else if (e != null && e.isJsonPrimitive()) {
            raw.addAll(Arrays.asList(e.getAsString().split(",")));
        }
        List<String> words = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String word : raw) {
            if (!word.trim().isEmpty() && seen.add(word.trim().toLowerCase(Locale.US))) words.add(word.trim());
        }
        return words;
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) throw new Failure(400, "Expected a JSON object.");
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Failure(400, "Malformed JSON: " + e.getMessage());
        }
    }

    static boolean contains(String text, String part) {
        return part.isEmpty() || text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }

    static String plain(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    static String day(String isoTime) {
        return DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US).withZone(ZoneOffset.UTC).format(Instant.parse(isoTime));
    }

    static String last4(String digits) {
        return digits.substring(Math.max(0, digits.length() - 4));
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    static Answer ok(JsonElement body) {
        return new Answer(200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A refusal the app reads from a 200 answer; failure() carries the message under every key its callers read. */
    static Answer refuse(String message) {
        return ok(failure(400, message));
    }

    static Answer error(int status, String message) {
        return new Answer(status, "application/json; charset=utf-8", GSON.toJson(failure(status, message)).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject failure(int code, String message) {
        return o("success", false, "statusCode", code, "message", message, "msg", message, "errorMessage", message,
                "errors", one(o("msg", message)));
    }

    static Answer page(int status, String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        return new Answer(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.substring(1).split("/"), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = dispatch(new Req(exchange));
        } catch (Failure e) {
            answer = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = error(500, "The stand-in failed: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(r.segments);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.params = params;
            synchronized (store) {
                store.record("request", o("method", r.method, "path", r.path, "host", r.host));
                if (params.containsKey("company")) checkCompany(params.get("company"));
                return route.handler.handle(r);
            }
        }
        return pathKnown ? error(405, r.method + " is not allowed on " + r.path) : error(404, "No such endpoint: " + r.method + " " + r.path);
    }

    interface Handler {
        Answer handle(Req r);
    }

    static class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An answer other than 200, thrown from anywhere in a handler (bad request, unknown company). */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }

        Map<String, String> match(List<String> path) {
            if (path.size() != segments.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{")) params.put(segments[i].substring(1, segments[i].length() - 1), path.get(i));
                else if (!segments[i].equals(path.get(i))) return null;
            }
            return params;
        }
    }

    /** One request: method, decoded path segments, query, the host it was meant for and the body. */
    static class Req {
        final String method;
        final String path;
        final String host;
        final String contentType;
        final List<String> segments = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        Map<String, String> params;
        private Map<String, String> fields;
        private final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            String original = exchange.getRequestHeaders().getFirst("X-Original-Host");
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = original != null ? original : hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = type == null ? "" : type;
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) segments.add(decode(segment.replace("+", "%2B")));
            }
            if (exchange.getRequestURI().getRawQuery() != null) parsePairs(exchange.getRequestURI().getRawQuery(), query);
            body = exchange.getRequestBody().readAllBytes();
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name, String fallback) {
            return query.containsKey(name) ? query.get(name) : fallback;
        }

        boolean isJson() {
            return contentType.contains("json") || new String(body, StandardCharsets.UTF_8).trim().startsWith("{");
        }

        JsonObject json() {
            return parseObject(new String(body, StandardCharsets.UTF_8));
        }

        /** Form fields: url-encoded, the text parts of a multipart body, or the members of a JSON object. */
        Map<String, String> fields() {
            if (fields != null) return fields;
            fields = new LinkedHashMap<>();
            if (contentType.startsWith("multipart/")) {
                parseMultipart();
            } else if (isJson()) {
                JsonObject object = json();
                for (String key : object.keySet()) fields.put(key, str(object, key));
            } else {
                parsePairs(new String(body, StandardCharsets.UTF_8), fields);
            }
            return fields;
        }

        Map<String, byte[]> files() {
            fields();
            return files;
        }

        private void parseMultipart() {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!boundary.find()) throw new Failure(400, "Multipart body without a boundary.");
            String delimiter = "--" + boundary.group(1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int at = text.indexOf(delimiter);
            while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
                int start = text.indexOf("\r\n", at) + 2;
                int end = text.indexOf("\r\n" + delimiter, start);
                int split = text.indexOf("\r\n\r\n", start);
                if (start < 2 || end < 0 || split < 0 || split > end) throw new Failure(400, "Malformed multipart body.");
                String headers = text.substring(start, split);
                byte[] content = text.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) throw new Failure(400, "A multipart part has no name.");
                if (headers.toLowerCase(Locale.US).contains("filename=")) files.put(name.group(1), content);
                else fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                at = end + 2;
            }
        }

        private static void parsePairs(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new Failure(400, "Bad encoding: " + text);
            }
        }
    }
}
