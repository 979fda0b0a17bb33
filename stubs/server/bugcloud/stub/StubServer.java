/*
 * StubServer: a small stand-in server for the issue-tracker app, JDK only (com.sun.net.httpserver).
 * It replaces four outside services that can't be had here:
 *  - the app's HTTP API: the 24 POST endpoints of data/remote/ApiService.java (base URL in HttpManager);
 *  - the Qiniu form-upload host that the app's UploadManager sends issue attachments to;
 *  - the avatar host that the app loads avatars from (bugcloud.avatarHost);
 *  - the feedback endpoint that the feedback library's FeedbackSubmitTask posts to.
 * State (users, projects, members, issues, notes, history, attachments, phone codes) is kept in memory;
 * files (attachments, avatars, feedback) go under the data directory.
 *
 * Run:   java stubs/server/bugcloud/stub/StubServer.java <port> [dataDir]     (listens on 127.0.0.1)
 * Tests: StubServer s = StubServer.start(0, dir); s.port(); s.phoneCode(tel); s.stop();
 *
 * App API (POST /<endpoint>, relative to bugcloud.baseUrl = http://127.0.0.1:<port>/)
 *  - Body form-urlencoded or multipart (parts go by their Content-Disposition name; a part with a filename
 *    is a file). Array filters come as repeated "types[]", "status[]", ... fields.
 *  - Always HTTP 200 with the envelope {"status":200,"message":"ok","data":...}; an error is
 *    {"status":N,"message":"...","data":null}, N = 400 bad input, 401 bad login or keys, 403 not allowed,
 *    404 not found, 409 already there. Raw-typed calls (user/update, getCode, confirmTel, register,
 *    issue/addNote, project/changeUserRole, issue/deleteIssueFile) answer data null.
 *  - Lists are {"list":[...],"pageCount":N}; issues, notes and history come 10 a page, page from 1.
 *  Values the app's base.Constants must send:
 *    SORT_NAME_LISTS = {"issueNo","issueStatus","issueCreated","issueCreated","issueUpdated","issueUpdated"}
 *    SORT_LISTS      = {"asc","desc"}      (no sortName: issueNo; no sort: desc; anything else: 400)
 *    USER_SETTING    = {"userName","userTel","userIsAcceptProjectActiveNotify","userIsAcceptEmail",
 *                       "userIsAcceptIssueActiveNotify","userIsAcceptSmsNotification","userIsAcceptInviteNotify"}
 *      ([1] is unused by the app and refused: the phone is set by user/getCode + user/confirmTel);
 *      switch data "true"/"false" (or "1"/"0") is stored and returned as "1"/"0".
 *  A new project gets: types Bug, Feature, Task, Improvement (keys made per project, colour "#RRGGBB");
 *  statuses key "1" New, "2" In progress, "3" Resolved, "4" Closed (status sort follows this order);
 *  priorities id 1 High, 2 Middle, 3 Low; modules App, Server; versions 1.0, 2.0.
 *  Roles: "4" Owner (the creator; can't be changed or given), "1" Manager, "2" Developer (invited users),
 *  "3" Reporter; info.manager is 1 for owner and manager, who alone may invite and change roles.
 *  project/getAllProjectList: created = projects I own, participant = the others I'm in, star = always empty;
 *  projectBackground there is "#RRGGBB" (COLORS below = res colors p_color_1..7), in project/viewApp "1".."7".
 *  Issue create/update take display values (type name, module name, version number, assignee email,
 *  follower emails "a;b;", status key, priority 1..3); null keeps, "" clears; filters take keys.
 *
 * Qiniu: file/getToken answers {"uptoken":"<ak>:<sign>:<policy>"}, policy = urlsafe-base64 of
 *  {"scope":"bugcloud","deadline":<unix time + 3600>,"endUser":"<uKey>"}, sign = urlsafe-base64 of
 *  HMAC-SHA1(secret made at start, policy). POST / (multipart token, key (optional), file, crc32, x:...)
 *  checks signature and deadline, stores <dataDir>/uploads/<key>, answers {"key":..,"hash":<qiniu etag>}
 *  (HTTP 200, X-Reqid header); a bad token answers 401 {"error":"..."}. GET /files/<key> serves an upload
 *  (FileInfo.url). issue/uploadIssueFileFinish only accepts keys uploaded here.
 * Avatars: user/uploadAvatar (multipart uKey, _api_key, file) stores <dataDir>/avatars/<avatarKey>;
 *  GET /avatars/<avatarKey> serves it (bugcloud.avatarHost = http://127.0.0.1:<port>/avatars/).
 * Feedback: POST /feedback multipart appKey, appSecret, message, email, info, screenshot (optional) is
 *  stored as <dataDir>/feedback/<n>/feedback.json (all text parts, as strings) and screenshot.jpg; answers
 *  {"status":200,"id":n}, or {"status":400,"message":..} without appKey or message (both HTTP 200).
 */
package bugcloud.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: java StubServer.java <port> [dataDir]");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubdata"));
        System.out.println("StubServer on http://127.0.0.1:" + s.port() + "/ , files in " + s.dataDir.getAbsolutePath());
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code user/getCode made for this phone (also printed on the console), or null. */
    public synchronized String phoneCode(String tel) {
        Code c = codes.get(tel);
        return c == null ? null : c.code;
    }

    // ---------------------------------------------------------------- state

    static final String[] COLORS = {"#E53935", "#FB8C00", "#C0A000", "#43A047", "#1E88E5", "#8E24AA", "#6D4C41"};
    static final String[][] ROLES = {{"4", "Owner"}, {"1", "Manager"}, {"2", "Developer"}, {"3", "Reporter"}};
    static final String[] PRIORITIES = {"High", "Middle", "Low"};
    static final String[] FLAGS = {"userIsAcceptProjectActiveNotify", "userIsAcceptEmail", "userIsAcceptIssueActiveNotify",
            "userIsAcceptSmsNotification", "userIsAcceptInviteNotify"};
    static final int PAGE = 10;
    /**
     * Only this one access key is accepted, and its secret is drawn afresh at each start, so a
     * token signed before a restart is refused as a bad token afterwards. Qiniu checks a token
     * against the account's lasting secret key.
     */
    static final String ACCESS_KEY = "bugcloud-stub";

    static final class User {
        String key, apiKey, email, name, salt, passHash, avatar = "", tel = "", telConfirmed = "0";
        long registered, lastLogin;
        final Map<String, String> flags = new LinkedHashMap<>();
    }

    /** A type, status, module or version: key, display name, colour (types only). */
    static final class Named {
        final String key, name, color;
        Named(String key, String name, String color) { this.key = key; this.name = name; this.color = color; }
    }

    static final class Project {
        String key, name, description;
        int background, lastNo;
        final Map<String, String> roles = new LinkedHashMap<>(); // userKey -> role id
        final List<Named> types = new ArrayList<>(), statuses = new ArrayList<>(), modules = new ArrayList<>(),
                versions = new ArrayList<>();
        final List<Issue> issues = new ArrayList<>();
    }

    static final class Issue {
        String key, title, description = "", type, status, assignee, module, version, finished = "", author;
        int no, priority = 2;
        long created, updated;
        List<String> followers = new ArrayList<>();
        final List<Attachment> files = new ArrayList<>();
        final List<Note> notes = new ArrayList<>();
        final List<Activity> history = new ArrayList<>();
    }

    static final class Note { String userKey, text; long created; }

    static final class Activity { String key, userKey, type, field, pre, now, log; long created; }

    static final class Attachment { String key, fileKey, name, size, mime, userKey; long created; }

    static final class Upload { String mime, endUser; long size; }

    static final class Code { String userKey, code; boolean used; }

    static final class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[20];
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Project> projects = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private int seq, feedbackSeq;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        random.nextBytes(secret);
        String[] old = new File(dataDir, "feedback").list();
        for (String n : old == null ? new String[0] : old) {
            if (n.matches("\\d{1,9}")) feedbackSeq = Math.max(feedbackSeq, Integer.parseInt(n));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                serveUpload(ex, path.substring("/files/".length()));
            } else if (ex.getRequestMethod().equals("GET") && path.startsWith("/avatars/")) {
                serveAvatar(ex, path.substring("/avatars/".length()));
            } else if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "text/plain", "POST only".getBytes(UTF_8));
            } else if (path.equals("/")) {
                qiniuUpload(ex, Form.parse(ex));
            } else if (path.equals("/feedback")) {
                feedback(ex, Form.parse(ex));
            } else {
                Form f = Form.parse(ex);
                Map<String, Object> env;
                try {
                    Object data;
                    synchronized (this) {
                        data = api(path.substring(1), f);
                    }
                    env = obj("status", 200, "message", "ok", "data", data);
                } catch (Fail e) {
                    env = obj("status", e.status, "message", e.getMessage(), "data", null);
                }
                System.out.println("POST " + path + " -> " + env.get("status") + " " + env.get("message"));
                send(ex, 200, "application/json; charset=utf-8", json(env).getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private Object api(String endpoint, Form f) throws IOException {
        switch (endpoint) {
            case "user/register": return register(f);
            case "user/login": return login(f);
            case "user/emailFilter": return emailFilter(f);
            default: break;
        }
        User me = users.get(f.get("uKey"));
        if (me == null || !me.apiKey.equals(f.get("_api_key"))) throw new Fail(401, "please log in");
        switch (endpoint) {
            case "user/view": return userJson(me, true);
            case "user/update": return updateUser(me, f);
            case "user/getCode": return getCode(me, f);
            case "user/confirmTel": return confirmTel(me, f);
            case "user/uploadAvatar": return uploadAvatar(me, f);
            case "project/getAllProjectList": return allProjects(me);
            case "project/create": return createProject(me, f);
            case "project/viewApp": return projectInfo(project(me, f), me);
            case "project/addUser": return addUser(me, f);
            case "project/changeUserRole": return changeRole(me, f);
            case "project/getAllProjectUserList": return allProjectUsers(me, f);
            case "file/getToken": project(me, f); return obj("uptoken", token(me));
            case "issue/listIssue": return listIssues(project(me, f), f);
            case "issue/create": return createIssue(me, f);
            case "issue/viewApp": return viewIssue(me, f);
            case "issue/updateApp": return updateIssue(me, f);
            case "issue/addNote": return addNote(me, f);
            case "issue/getNoteList": return notes(me, f);
            case "issue/getActivityList": return history(me, f);
            case "issue/uploadIssueFileFinish": return uploadFinish(me, f);
            case "issue/deleteIssueFile": return deleteFile(me, f);
            default: throw new Fail(404, "no such endpoint: " + endpoint);
        }
    }

    // ---------------------------------------------------------------- users

    private Object register(Form f) {
        String email = req(f, "email").trim(), password = req(f, "password"), name = req(f, "userName").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "invalid email");
        if (userByEmail(email) != null) throw new Fail(409, "email already registered");
        User u = new User();
        u.key = id("u");
        u.apiKey = hex(16);
        u.email = email;
        u.name = name;
        u.salt = hex(8);
        u.passHash = sha256(u.salt + password);
        u.registered = System.currentTimeMillis();
        for (String flag : FLAGS) u.flags.put(flag, "1");
        users.put(u.key, u);
        return null;
    }

    private Object login(Form f) {
        User u = userByEmail(req(f, "email").trim());
        if (u == null || !u.passHash.equals(sha256(u.salt + req(f, "password")))) {
            throw new Fail(401, "wrong email or password");
        }
        u.lastLogin = System.currentTimeMillis();
        return userJson(u, true);
    }

    private Object emailFilter(Form f) {
        User me = users.values().stream().filter(u -> u.apiKey.equals(f.get("_api_key"))).findFirst()
                .orElseThrow(() -> new Fail(401, "please log in"));
        String text = req(f, "email").trim().toLowerCase(Locale.ROOT);
        List<Object> found = users.values().stream()
                .filter(u -> u != me && u.email.toLowerCase(Locale.ROOT).contains(text))
                .map(u -> userJson(u, false)).collect(Collectors.toList());
        return page(found, 1);
    }

    private Object updateUser(User me, Form f) {
        String field = req(f, "field");
        if (field.equals("userName")) {
            me.name = req(f, "data").trim();
        } else if (me.flags.containsKey(field)) {
            String v = String.valueOf(f.get("data"));
            if (v.equals("true") || v.equals("1")) me.flags.put(field, "1");
            else if (v.equals("false") || v.equals("0")) me.flags.put(field, "0");
            else throw new Fail(400, "data must be true or false");
        } else {
            throw new Fail(400, "field can't be changed: " + field);
        }
        return null;
    }

    private Object getCode(User me, Form f) {
        Code c = new Code();
        c.userKey = me.key;
        c.code = String.format("%06d", random.nextInt(1_000_000));
        String tel = req(f, "tel").trim();
        codes.put(tel, c);
        System.out.println("[SMS to " + tel + "] your code is " + c.code);
        return null;
    }

    private Object confirmTel(User me, Form f) {
        String tel = req(f, "tel").trim();
        Code c = codes.get(tel);
        if (c == null || c.used || !c.userKey.equals(me.key) || !c.code.equals(req(f, "telCode").trim())) {
            throw new Fail(400, "wrong code");
        }
        c.used = true;
        me.tel = tel;
        me.telConfirmed = "1";
        return null;
    }

    private Object uploadAvatar(User me, Form f) throws IOException {
        Part file = f.files.get("file");
        if (file == null || file.data.length == 0) throw new Fail(400, "file is required");
        String key = "avatar-" + me.key + "-" + System.currentTimeMillis();
        store(new File(dataDir, "avatars"), key, file.data);
        me.avatar = key;
        return userJson(me, true);
    }

    private Map<String, Object> userJson(User u, boolean self) {
        Map<String, Object> m = obj("userKey", u.key, "userName", u.name, "userEmail", u.email,
                "userAvator", u.avatar, "avator", u.avatar, "userTel", u.tel, "userTelIsConfirm", u.telConfirmed,
                "userRegisterDate", time(u.registered), "userCreated", time(u.registered),
                "userLastestLoginDate", u.lastLogin == 0 ? "" : time(u.lastLogin));
        m.putAll(u.flags);
        if (self) m.put("userApiKey", u.apiKey);
        return m;
    }

    private User userByEmail(String email) {
        return users.values().stream().filter(u -> u.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- projects

    private Object allProjects(User me) {
        List<Object> created = new ArrayList<>(), participant = new ArrayList<>();
        for (Project p : projects.values()) {
            String role = p.roles.get(me.key);
            if (role == null) continue;
            (role.equals("4") ? created : participant).add(obj("projectKey", p.key, "projectName", p.name,
                    "projectBackground", COLORS[p.background - 1], "projectDescription", p.description));
        }
        return obj("starProjectCount", 0, "createdProjectCount", created.size(),
                "participantProjectCount", participant.size(), "starProjectList", List.of(),
                "createdProjectList", created, "participantProjectList", participant);
    }

    private Object createProject(User me, Form f) {
        String name = req(f, "projectName").trim();
        int background = num(f.get("projectBackground"), 0);
        if (background < 1 || background > COLORS.length) throw new Fail(400, "projectBackground must be 1..7");
        Project p = new Project();
        p.key = id("p");
        p.name = name;
        p.description = f.get("projectDescription") == null ? "" : f.get("projectDescription");
        p.background = background;
        p.roles.put(me.key, "4");
        String[][] types = {{"Bug", "#E53935"}, {"Feature", "#1E88E5"}, {"Task", "#43A047"}, {"Improvement", "#8E24AA"}};
        for (String[] t : types) p.types.add(new Named(id("t"), t[0], t[1]));
        String[] statuses = {"New", "In progress", "Resolved", "Closed"};
        for (int i = 0; i < statuses.length; i++) p.statuses.add(new Named(String.valueOf(i + 1), statuses[i], null));
        for (String m : new String[]{"App", "Server"}) p.modules.add(new Named(id("m"), m, null));
        for (String v : new String[]{"1.0", "2.0"}) p.versions.add(new Named(id("v"), v, null));
        projects.put(p.key, p);
        return obj("projectKey", p.key, "projectName", p.name, "projectBackground", COLORS[p.background - 1],
                "projectDescription", p.description);
    }

    private Project project(User me, Form f) {
        Project p = projects.get(req(f, "pKey"));
        if (p == null) throw new Fail(404, "no such project");
        if (!p.roles.containsKey(me.key)) throw new Fail(403, "not a member of this project");
        return p;
    }

    private static boolean isManager(Project p, User u) {
        String role = p.roles.get(u.key);
        return "4".equals(role) || "1".equals(role);
    }

    private Object projectInfo(Project p, User me) {
        List<Object> roles = new ArrayList<>();
        for (String[] r : ROLES) {
            List<Object> members = p.roles.entrySet().stream().filter(e -> e.getValue().equals(r[0]))
                    .map(e -> member(p, users.get(e.getKey()))).collect(Collectors.toList());
            roles.add(obj("id", r[0], "title", r[1], "user", members));
        }
        List<Object> priorities = new ArrayList<>();
        for (int i = 0; i < PRIORITIES.length; i++) priorities.add(obj("id", i + 1, "title", PRIORITIES[i]));
        return obj("info", obj("projectKey", p.key, "projectName", p.name, "projectDescription", p.description,
                        "projectBackground", String.valueOf(p.background), "manager", isManager(p, me) ? 1 : 0),
                "userList", p.roles.keySet().stream().map(k -> member(p, users.get(k))).collect(Collectors.toList()),
                "moduleList", p.modules.stream().map(m -> obj("projectModuleKey", m.key, "projectModuleName", m.name,
                        "projectKey", p.key, "issueCount", String.valueOf(count(p, i -> m.key.equals(i.module)))))
                        .collect(Collectors.toList()),
                "priorityList", priorities,
                "typeList", p.types.stream().map(t -> obj("projectTypeKey", t.key, "projectTypeName", t.name,
                        "projectTypeBackground", t.color, "projectKey", p.key,
                        "issueCount", count(p, i -> t.key.equals(i.type)))).collect(Collectors.toList()),
                "statusList", p.statuses.stream().map(s -> obj("key", s.key, "label", s.name)).collect(Collectors.toList()),
                "roleList", roles,
                "versionList", p.versions.stream().map(v -> obj("versionKey", v.key, "versionNo", v.name,
                        "projectKey", p.key)).collect(Collectors.toList()));
    }

    private Map<String, Object> member(Project p, User u) {
        return obj("userKey", u.key, "userName", u.name, "userEmail", u.email, "userAvator", u.avatar,
                "userRoleId", p.roles.get(u.key));
    }

    private Object addUser(User me, Form f) {
        Project p = project(me, f);
        if (!isManager(p, me)) throw new Fail(403, "only managers can invite");
        User u = users.get(req(f, "userKey"));
        if (u == null) throw new Fail(404, "no such user");
        if (p.roles.containsKey(u.key)) throw new Fail(409, "already a member");
        p.roles.put(u.key, "2");
        return page(p.roles.keySet().stream().map(k -> userJson(users.get(k), false)).collect(Collectors.toList()), 1);
    }

    private Object changeRole(User me, Form f) {
        Project p = project(me, f);
        if (!isManager(p, me)) throw new Fail(403, "only managers can change roles");
        String userKey = req(f, "userKey"), role = req(f, "role");
        if (!p.roles.containsKey(userKey)) throw new Fail(404, "not a member of this project");
        if (p.roles.get(userKey).equals("4")) throw new Fail(403, "the owner's role can't change");
        if (!role.matches("[123]")) throw new Fail(400, "role must be 1, 2 or 3");
        p.roles.put(userKey, role);
        return null;
    }

    /** Everyone who shares a project with me, isChecked = already in this project. */
    private Object allProjectUsers(User me, Form f) {
        Project p = project(me, f);
        Set<String> keys = new LinkedHashSet<>();
        for (Project q : projects.values()) if (q.roles.containsKey(me.key)) keys.addAll(q.roles.keySet());
        keys.remove(me.key);
        List<Object> list = new ArrayList<>();
        for (String k : keys) {
            Map<String, Object> u = userJson(users.get(k), false);
            u.put("isChecked", p.roles.containsKey(k));
            list.add(u);
        }
        return page(list, 1);
    }

    // ---------------------------------------------------------------- issues

    private Object listIssues(Project p, Form f) {
        Set<String> types = new HashSet<>(f.all("types[]")), status = new HashSet<>(f.all("status[]")),
                prios = new HashSet<>(f.all("prioritys[]")), modules = new HashSet<>(f.all("modules[]")),
                versions = new HashSet<>(f.all("versions[]")), assignees = new HashSet<>(f.all("users[]")),
                authors = new HashSet<>(f.all("authors[]"));
        Comparator<Issue> order;
        String sortName = f.get("sortName") == null ? "issueNo" : f.get("sortName");
        switch (sortName) {
            case "issueNo": order = Comparator.comparingInt(i -> i.no); break;
            case "issueStatus": order = Comparator.comparingInt(i -> p.statuses.indexOf(named(p.statuses, i.status))); break;
            case "issueCreated": order = Comparator.comparingLong(i -> i.created); break;
            case "issueUpdated": order = Comparator.comparingLong(i -> i.updated); break;
            default: throw new Fail(400, "unknown sortName: " + sortName);
        }
        String sort = f.get("sort") == null ? "desc" : f.get("sort");
        if (!sort.equals("asc") && !sort.equals("desc")) throw new Fail(400, "sort must be asc or desc");
        order = order.thenComparingInt(i -> i.no);
        if (sort.equals("desc")) order = order.reversed();
        List<Object> list = p.issues.stream()
                .filter(i -> in(types, i.type) && in(status, i.status) && in(prios, String.valueOf(i.priority))
                        && in(modules, i.module) && in(versions, i.version) && in(assignees, i.assignee)
                        && in(authors, i.author))
                .sorted(order).map(i -> issueRow(p, i)).collect(Collectors.toList());
        return page(list, num(f.get("page"), 1));
    }

    private static boolean in(Set<String> wanted, String value) {
        return wanted.isEmpty() || wanted.contains(value);
    }

    private Map<String, Object> issueRow(Project p, Issue i) {
        Named type = named(p.types, i.type);
        User author = users.get(i.author), assignee = users.get(i.assignee);
        return obj("issueKey", i.key, "issueNo", String.valueOf(i.no), "issueTitle", i.title,
                "issueDescription", html(i.description), "issueType", type.name, "issueTypeBackground", type.color,
                "issueStatus", i.status, "issueStatusText", named(p.statuses, i.status).name,
                "issuePriority", String.valueOf(i.priority),
                "issueAssignee", assignee == null ? "" : assignee.name, "assigneeAvator", assignee == null ? "" : assignee.avatar,
                "issueCreated", time(i.created), "issueUpdated", time(i.updated), "issueFinished", i.finished,
                "userName", author.name, "userAvator", author.avatar, "author", author.name,
                "issueModule", name(p.modules, i.module), "issueVersion", name(p.versions, i.version),
                "hasFile", i.files.isEmpty() ? "0" : "1");
    }

    private Map<String, Object> issueInfo(Project p, Issue i) {
        Named type = named(p.types, i.type);
        User author = users.get(i.author), assignee = users.get(i.assignee);
        return obj("projectKey", p.key, "projectName", p.name, "issueKey", i.key, "issueParentKey", "",
                "issueNo", String.valueOf(i.no), "issueTitle", i.title,
                "issueDescription", html(i.description), "issueDescriptionOrg", i.description,
                "issueType", type.key, "projectTypeKey", type.key, "issueTypeText", type.name,
                "projectTypeIndex", p.types.indexOf(type),
                "issueStatus", i.status, "issueStatusText", named(p.statuses, i.status).name,
                "issuePriority", i.priority, "issuePriorityText", PRIORITIES[i.priority - 1],
                "projectModuleKey", i.module == null ? "" : i.module, "projectModuleName", name(p.modules, i.module),
                "versionKey", i.version == null ? "" : i.version, "versionNo", name(p.versions, i.version),
                "issueAssignee", assignee == null ? "" : assignee.name,
                "issueAssigneeEmail", assignee == null ? "" : assignee.email,
                "issueAssigneeKey", assignee == null ? "" : assignee.key,
                "issueAssigneeUser", assignee == null ? List.of() : List.of(member(p, assignee)),
                "issueFollow", i.followers.stream().map(k -> member(p, users.get(k))).collect(Collectors.toList()),
                "userKey", author.key, "author", author.name, "issueFinished", i.finished,
                "issueCreated", time(i.created), "issueCreatedDate", time(i.created).substring(0, 10),
                "issueUpdated", time(i.updated), "issueDeleteStatus", "0");
    }

    private Issue issue(Project p, Form f) {
        String no = req(f, "iNo");
        return p.issues.stream().filter(i -> String.valueOf(i.no).equals(no)).findFirst()
                .orElseThrow(() -> new Fail(404, "no such issue: " + no));
    }

    private Object createIssue(User me, Form f) {
        Project p = project(me, f);
        Issue i = new Issue();
        i.key = id("i");
        i.author = me.key;
        i.type = p.types.get(0).key;
        i.status = p.statuses.get(0).key;
        i.created = i.updated = System.currentTimeMillis();
        if (f.get("issueTitle") == null) throw new Fail(400, "issueTitle is required");
        apply(p, i, f);
        i.no = ++p.lastNo;
        p.issues.add(i);
        record(i, me, "create", "", "", "", "created the issue");
        return issueInfo(p, i);
    }

    private Object viewIssue(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        return obj("info", issueInfo(p, i), "fileList", i.files.stream().map(a -> fileJson(p, i, a)).collect(Collectors.toList()),
                "noteCount", i.notes.size(), "activityCount", i.history.size());
    }

    private Object updateIssue(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        for (String[] c : apply(p, i, f)) {
            String log = c[0].equals("description") ? "changed the description"
                    : "changed " + c[0] + " from \"" + c[1] + "\" to \"" + c[2] + "\"";
            record(i, me, "update", c[0], c[1], c[2], log);
        }
        return issueInfo(p, i);
    }

    /**
     * Sets the fields the request carries (display values, "" clears) and returns the changes as
     * {field, old, new} in display form; nothing changes when a value is refused.
     */
    private List<String[]> apply(Project p, Issue i, Form f) {
        Issue n = new Issue();
        n.title = i.title; n.description = i.description; n.type = i.type; n.status = i.status; n.priority = i.priority;
        n.assignee = i.assignee; n.followers = i.followers; n.module = i.module; n.version = i.version; n.finished = i.finished;
        if (f.get("issueTitle") != null) n.title = req(f, "issueTitle").trim();
        if (f.get("issueDescription") != null) n.description = f.get("issueDescription");
        if (f.get("issueType") != null) n.type = byName(p.types, f.get("issueType"), "type", false);
        if (f.get("issueStatus") != null) n.status = named(p.statuses, f.get("issueStatus")) == null ? bad("status")
                : f.get("issueStatus");
        int priority = num(f.get("issuePriority"), 0);
        if (priority >= 1 && priority <= PRIORITIES.length) n.priority = priority;
        if (f.get("issueAssignee") != null) n.assignee = memberByEmail(p, f.get("issueAssignee"));
        if (f.get("issueFollower") != null) {
            n.followers = new ArrayList<>();
            for (String email : f.get("issueFollower").split(";")) {
                String k = memberByEmail(p, email);
                if (k != null && !n.followers.contains(k)) n.followers.add(k);
            }
        }
        if (f.get("projectModuleName") != null) n.module = byName(p.modules, f.get("projectModuleName"), "module", true);
        if (f.get("versionNo") != null) n.version = byName(p.versions, f.get("versionNo"), "version", true);
        if (f.get("issueFinished") != null) n.finished = f.get("issueFinished").trim();

        List<String[]> changes = new ArrayList<>();
        change(changes, "title", i.title, n.title);
        change(changes, "description", i.description, n.description);
        change(changes, "type", name(p.types, i.type), name(p.types, n.type));
        change(changes, "status", name(p.statuses, i.status), name(p.statuses, n.status));
        change(changes, "priority", PRIORITIES[i.priority - 1], PRIORITIES[n.priority - 1]);
        change(changes, "assignee", userName(i.assignee), userName(n.assignee));
        change(changes, "followers", i.followers.stream().map(this::userName).collect(Collectors.joining(", ")),
                n.followers.stream().map(this::userName).collect(Collectors.joining(", ")));
        change(changes, "module", name(p.modules, i.module), name(p.modules, n.module));
        change(changes, "version", name(p.versions, i.version), name(p.versions, n.version));
        change(changes, "due date", i.finished, n.finished);
        i.title = n.title; i.description = n.description; i.type = n.type; i.status = n.status; i.priority = n.priority;
        i.assignee = n.assignee; i.followers = n.followers; i.module = n.module; i.version = n.version; i.finished = n.finished;
        if (!changes.isEmpty()) i.updated = System.currentTimeMillis();
        return changes;
    }

    private static void change(List<String[]> changes, String field, String old, String now) {
        if (!Objects.equals(old, now)) changes.add(new String[]{field, old, now});
    }

    private String memberByEmail(Project p, String email) {
        if (email.trim().isEmpty()) return null;
        User u = userByEmail(email.trim());
        if (u == null || !p.roles.containsKey(u.key)) throw new Fail(400, "not a project member: " + email);
        return u.key;
    }

    private String userName(String key) {
        return key == null ? "" : users.get(key).name;
    }

    private void record(Issue i, User me, String type, String field, String pre, String now, String log) {
        Activity a = new Activity();
        a.key = id("h");
        a.userKey = me.key;
        a.type = type;
        a.field = field;
        a.pre = pre;
        a.now = now;
        a.log = log;
        a.created = System.currentTimeMillis();
        i.history.add(a);
    }

    private Object addNote(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        Note n = new Note();
        n.userKey = me.key;
        n.text = req(f, "content").trim();
        n.created = System.currentTimeMillis();
        i.notes.add(n);
        i.updated = n.created;
        record(i, me, "note", "", "", n.text, "added a note");
        return null;
    }

    private Object notes(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        List<Object> list = new ArrayList<>();
        for (int k = i.notes.size() - 1; k >= 0; k--) {
            Note n = i.notes.get(k);
            User u = users.get(n.userKey);
            list.add(obj("userKey", u.key, "userName", u.name, "userAvator", u.avatar, "issueNote", html(n.text),
                    "issueNoteCreated", time(n.created)));
        }
        return page(list, num(f.get("page"), 1));
    }

    private Object history(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        List<Object> list = new ArrayList<>();
        for (int k = i.history.size() - 1; k >= 0; k--) {
            Activity a = i.history.get(k);
            User u = users.get(a.userKey);
            list.add(obj("issueActivityKey", a.key, "issueKey", i.key, "userKey", u.key, "issueActivityType", a.type,
                    "issueActivityPre", a.pre, "issueActivityNew", a.now, "issueActivityDescription", a.field,
                    "issueActivityCreated", time(a.created), "issueNo", String.valueOf(i.no), "issueTitle", i.title,
                    "issueStatus", i.status, "issuePriority", String.valueOf(i.priority), "projectTypeKey", i.type,
                    "projectName", p.name, "projectKey", p.key, "issueActivityUserName", u.name,
                    "issueActivityUserAvator", u.avatar, "issueAuthorName", users.get(i.author).name, "log", a.log));
        }
        return page(list, num(f.get("page"), 1));
    }

    // ---------------------------------------------------------------- attachments

    private Object uploadFinish(User me, Form f) {
        Project p = project(me, f);
        Issue i = issue(p, f);
        String fileKey = req(f, "fileKey");
        Upload up = uploads.get(fileKey);
        if (up == null) throw new Fail(404, "no uploaded file with key " + fileKey);
        Attachment a = new Attachment();
        a.key = id("a");
        a.fileKey = fileKey;
        a.name = f.get("fileName") == null || f.get("fileName").isEmpty() ? fileKey : f.get("fileName");
        a.size = f.get("fileSize") == null || f.get("fileSize").isEmpty() ? up.size + " B" : f.get("fileSize");
        a.mime = up.mime;
        a.userKey = me.key;
        a.created = System.currentTimeMillis();
        i.files.add(0, a);
        i.updated = a.created;
        record(i, me, "file", "", "", a.name, "uploaded attachment " + a.name);
        return obj("key", fileKey, "shortFileName", a.name);
    }

    private Object deleteFile(User me, Form f) {
        Project p = project(me, f);
        String key = req(f, "issueAttachementKey");
        for (Issue i : p.issues) {
            for (Attachment a : i.files) {
                if (a.key.equals(key)) {
                    i.files.remove(a);
                    uploads.remove(a.fileKey);
                    new File(new File(dataDir, "uploads"), safe(a.fileKey)).delete();
                    i.updated = System.currentTimeMillis();
                    record(i, me, "file", "", a.name, "", "deleted attachment " + a.name);
                    return null;
                }
            }
        }
        throw new Fail(404, "no such attachment");
    }

    private Map<String, Object> fileJson(Project p, Issue i, Attachment a) {
        return obj("issueAttachementKey", a.key, "issueKey", i.key, "projectKey", p.key,
                "issueAttachementFileKey", a.fileKey, "issueAttachementFileName", a.name,
                "issueAttachementDescription", "", "issueAttachementFileSize", a.size, "issueAttachementFileType", a.mime,
                "userKey", a.userKey, "issueAttachementCreated", time(a.created),
                "url", "http://127.0.0.1:" + port() + "/files/" + URLEncoder.encode(a.fileKey, UTF_8));
    }

    private String token(User me) {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = b64(json(obj("scope", "bugcloud", "deadline", deadline, "endUser", me.key)).getBytes(UTF_8));
        return ACCESS_KEY + ":" + b64(hmac(policy)) + ":" + policy;
    }

    /** The Qiniu form upload: multipart token, key, file. */
    private void qiniuUpload(HttpExchange ex, Form f) throws IOException {
        String token = f.get("token") == null ? "" : f.get("token");
        String[] t = token.split(":");
        String error = null;
        String policy = t.length == 3 ? new String(unb64(t[2]), UTF_8) : "";
        Matcher deadline = Pattern.compile("\"deadline\":(\\d+)").matcher(policy);
        Matcher endUser = Pattern.compile("\"endUser\":\"([^\"]*)\"").matcher(policy);
        // Only the access key, the signature and the deadline are checked. The policy's scope is
        // never read, so any bucket name passes here, while Qiniu requires the scope to name a
        // bucket of the account.
        if (t.length != 3 || !t[0].equals(ACCESS_KEY) || !t[1].equals(b64(hmac(t[2])))) error = "bad token";
        else if (!deadline.find() || Long.parseLong(deadline.group(1)) < System.currentTimeMillis() / 1000) error = "expired token";
        // Any crc32 part is ignored and the data is stored as received, while Qiniu compares a
        // given crc32 with the uploaded content and rejects a mismatch.
        Part file = f.files.get("file");
        if (error == null && file == null) error = "file is required";
        if (error != null) {
            System.out.println("POST / (upload) -> " + error);
            send(ex, error.equals("file is required") ? 400 : 401, "application/json", json(obj("error", error)).getBytes(UTF_8));
            return;
        }
        String hash = etag(file.data);
        String key = f.get("key") == null ? hash : f.get("key");
        // An existing file under the same key is overwritten without error. Qiniu, given a scope
        // that names only a bucket (as the token here does), refuses a key that already holds
        // different content.
        store(new File(dataDir, "uploads"), key, file.data);
        Upload up = new Upload();
        up.mime = file.type == null ? "application/octet-stream" : file.type;
        up.size = file.data.length;
        up.endUser = endUser.find() ? endUser.group(1) : "";
        synchronized (this) {
            uploads.put(key, up);
        }
        System.out.println("POST / (upload) -> stored " + key + " (" + up.size + " bytes)");
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        send(ex, 200, "application/json", json(obj("key", key, "hash", hash)).getBytes(UTF_8));
    }

    private void serveUpload(HttpExchange ex, String key) throws IOException {
        Upload up;
        synchronized (this) {
            up = uploads.get(key);
        }
        // Files left in the uploads folder by an earlier run get 404 here, because only keys
        // stored during this run are in the in-memory map; a Qiniu bucket keeps its files across
        // uploads.
        File file = new File(new File(dataDir, "uploads"), safe(key));
        if (up == null || !file.isFile()) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, up.mime, Files.readAllBytes(file.toPath()));
    }

    /** An avatar that user/uploadAvatar stored; the image-processing query after "?" is ignored. */
    private void serveAvatar(HttpExchange ex, String key) throws IOException {
        File file = new File(new File(dataDir, "avatars"), safe(key));
        System.out.println("GET /avatars/" + key + " -> " + (file.isFile() ? file.length() + " bytes" : "404"));
        if (!file.isFile()) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    /** Qiniu's etag: 0x16 + SHA-1 of the data up to 4 MB, else 0x96 + SHA-1 of the 4 MB blocks' SHA-1s. */
    static String etag(byte[] data) {
        int block = 4 << 20;
        byte[] out;
        if (data.length <= block) {
            out = concat(new byte[]{0x16}, sha1(data));
        } else {
            byte[] all = new byte[0];
            for (int at = 0; at < data.length; at += block) {
                all = concat(all, sha1(Arrays.copyOfRange(data, at, Math.min(data.length, at + block))));
            }
            out = concat(new byte[]{(byte) 0x96}, sha1(all));
        }
        return b64(out);
    }

    // ---------------------------------------------------------------- feedback

    private void feedback(HttpExchange ex, Form f) throws IOException {
        Map<String, Object> answer;
        if (f.get("appKey") == null || f.get("appKey").isEmpty() || f.get("message") == null || f.get("message").trim().isEmpty()) {
            answer = obj("status", 400, "message", "appKey and message are required");
        } else {
            int n;
            synchronized (this) {
                n = ++feedbackSeq;
            }
            File dir = new File(dataDir, "feedback/" + n);
            Map<String, Object> text = new LinkedHashMap<>();
            f.fields.forEach((k, v) -> text.put(k, v.get(0)));
            store(dir, "feedback.json", json(text).getBytes(UTF_8));
            Part shot = f.files.get("screenshot");
            if (shot != null) store(dir, "screenshot.jpg", shot.data);
            answer = obj("status", 200, "id", n);
        }
        System.out.println("POST /feedback -> " + json(answer));
        send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> page(List<Object> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE);
        List<Object> list = from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + PAGE));
        return obj("list", list, "pageCount", (all.size() + PAGE - 1) / PAGE);
    }

    private static Named named(List<Named> list, String key) {
        return list.stream().filter(n -> n.key.equals(key)).findFirst().orElse(null);
    }

    private static String name(List<Named> list, String key) {
        Named n = key == null ? null : named(list, key);
        return n == null ? "" : n.name;
    }

    /** Finds a type, module or version by its display name; "" gives none where allowed. */
    private static String byName(List<Named> list, String name, String what, boolean clearable) {
        if (clearable && name.trim().isEmpty()) return null;
        return list.stream().filter(n -> n.name.equals(name.trim())).map(n -> n.key).findFirst().orElseGet(() -> bad(what));
    }

    private static String bad(String what) {
        throw new Fail(400, "unknown " + what);
    }

    private static long count(Project p, java.util.function.Predicate<Issue> test) {
        return p.issues.stream().filter(test).count();
    }

    private static String req(Form f, String name) {
        String v = f.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, name + " is required");
        return v;
    }

    private static int num(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number: " + s);
        }
    }

    private synchronized String id(String prefix) {
        return prefix + (++seq);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    /** Text (note or Markdown source) as the HTML the app previews: escaped, lines joined with <br>. */
    private static String html(String text) {
        if (text.isEmpty()) return "";
        String s = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return "<p>" + s.replace("\r\n", "\n").replace("\n", "<br>") + "</p>";
    }

    private static String safe(String key) {
        String s = URLEncoder.encode(key, UTF_8);
        return s.startsWith(".") ? "%2E" + s.substring(1) : s;
    }

    private static void store(File dir, String key, byte[] data) throws IOException {
        dir.mkdirs();
        Files.write(new File(dir, safe(key)).toPath(), data);
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(s.getBytes(UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    private static byte[] unb64(String s) {
        try {
            return Base64.getUrlDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    // ---------------------------------------------------------------- JSON writer

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o == null) {
            sb.append("null");
        } else if (o instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sep);
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object x : (Collection<?>) o) {
                sb.append(sep);
                write(sb, x);
                sep = ",";
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c == '\n') sb.append("\\n");
                else if (c == '\r') sb.append("\\r");
                else if (c == '\t') sb.append("\\t");
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    // ---------------------------------------------------------------- form and multipart parser

    static final class Part {
        String filename, type;
        byte[] data;
    }

    /** Text fields (repeated names keep every value) and file parts of a request body. */
    static final class Form {
        final Map<String, List<String>> fields = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String get(String name) {
            List<String> v = fields.get(name);
            return v == null ? null : v.get(0);
        }

        List<String> all(String name) {
            return fields.getOrDefault(name, List.of());
        }

        void add(String name, String value) {
            fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        static Form parse(HttpExchange ex) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Form f = new Form();
            Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
                f.multipart(body, ("--" + boundary.group(1)).getBytes(ISO_8859_1));
            } else {
                for (String pair : new String(body, UTF_8).split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    f.add(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
            return f;
        }

        /** Parts go by their Content-Disposition name; a part's own Content-Type is only kept for files. */
        private void multipart(byte[] body, byte[] delimiter) {
            Pattern name = Pattern.compile("(?i);\\s*name=\"([^\"]*)\""), filename = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String disposition = "", contentType = null;
                for (String line : new String(body, start, headersEnd - start, UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) disposition = line;
                    else if (lower.startsWith("content-type:")) contentType = line.substring(13).trim();
                }
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                Matcher n = name.matcher(disposition), fn = filename.matcher(disposition);
                if (n.find()) {
                    if (fn.find()) {
                        Part p = new Part();
                        p.filename = fn.group(1);
                        p.type = contentType;
                        p.data = data;
                        files.put(n.group(1), p);
                    } else {
                        add(n.group(1), new String(data, UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
