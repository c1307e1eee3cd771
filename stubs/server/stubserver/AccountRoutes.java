/*
 * Stand-in back end (see StubServer): the account side — Home/User (login, codes, registration,
 * WeChat links, profile, language, logout, tokens, push switches, patients, emergency contacts,
 * feedback), Home/Upload and Home/Report.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Binding;
import stubserver.StubServer.Device;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Patient;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(final StubServer s) {
        // ---- codes, login, registration
        s.route("Home/User/send_code", r -> {
            String account = r.needS("account");
            String type = r.needS("type");
            User u = s.userByAccount(account);
            if ((type.equals("1") || type.equals("3")) && u != null) {
                throw new Fail(400, account + " is already registered");
            }
            if ((type.equals("2") || type.equals("5")) && u == null) {
                throw new Fail(400, account + " is not registered");
            }
            s.newCode(account, type);
            return o();
        });
        s.route("Home/User/wx_bind_code", r -> {
            String account = r.needS("account");
            s.newCode(account, "wx");
            return wxBundle(s.userByAccount(account));
        });
        s.route("Home/User/get_wx_bundle", r -> wxBundle(s.userByAccount(r.needS("account"))));
        s.route("Home/User/login", r -> {
            if (r.i("login_type", 0) == 0 && r.p("account", "").isEmpty()) {
                User guest = newUser(s);
                guest.nickname = "Guest " + guest.uid;
                s.log("guest user " + guest.uid + " created");
                return session(s, guest, s.issueToken(guest));
            }
            String account = r.needS("account");
            User u = s.userByAccount(account);
            if (u == null) {
                throw new Fail(400, account + " is not registered");
            }
            if (!u.password.equals(r.p("password", ""))) {
                throw new Fail(400, "wrong password");
            }
            return session(s, u, s.issueToken(u));
        });
        s.route("Home/User/register", r -> {
            String account = r.needS("account");
            String password = r.needS("password");
            if (!password.equals(r.p("repassword"))) {
                throw new Fail(400, "the passwords differ");
            }
            if (s.userByAccount(account) != null) {
                throw new Fail(400, account + " is already registered");
            }
            s.checkCode(account, "1", r.p("code"), true);
            User u = newUser(s);
            setAccount(u, account, r.i("account_type", account.contains("@") ? 2 : 3), r.p("country_code", ""));
            u.password = password;
            u.nickname = account;
            linkWechat(s, u, r.p("unionid"), r.p("openid"));
            return session(s, u, s.issueToken(u));
        });
        s.route("Home/User/reset_password", r -> {
            String account = r.needS("account");
            User u = s.userByAccount(account);
            if (u == null) {
                throw new Fail(400, account + " is not registered");
            }
            s.checkCode(account, "2", r.p("code"), true);
            u.password = r.needS("password");
            return o();
        });
        s.route("Home/User/bind_wechat", r -> {
            User u = s.auth(r);
            linkWechat(s, u, r.needS("unionid"), r.p("openid"));
            fillProfile(u, r);
            return session(s, u, r.p("access_token"));
        });
        s.route("Home/User/wechat_login", r -> {
            String unionid = r.p("unionid", "");
            String openid = r.p("openid", "");
            for (User u : s.users.values()) {
                if ((!unionid.isEmpty() && unionid.equals(u.unionid)) || (!openid.isEmpty() && openid.equals(u.openid))) {
                    if (r.has("registration_id")) {
                        u.registrationId = r.p("registration_id");
                    }
                    return session(s, u, s.issueToken(u));
                }
            }
            return o("is_exit", 0, "uid", "0", "nickname", r.p("nickname", ""), "headimgurl", r.p("headimgurl", ""));
        });
        s.route("Home/User/wx_bind_register", r -> {
            String account = r.needS("account");
            s.checkCode(account, "wx", r.p("code"), true);
            User u = s.userByAccount(account);
            if (u == null) {
                u = newUser(s);
                setAccount(u, account, account.contains("@") ? 2 : 3, r.p("country_code", ""));
                u.password = r.needS("password");
            }
            linkWechat(s, u, r.needS("unionid"), r.p("openid"));
            fillProfile(u, r);
            return session(s, u, s.issueToken(u));
        });
        s.route("Home/User/get_access_token", r -> {
            User u = s.users.get(r.i("uid", 0));
            if (u == null) {
                throw new Fail(400, "no user " + r.p("uid"));
            }
            String reg = r.p("registration_id");
            if (reg != null && !reg.isEmpty() && !u.registrationId.isEmpty() && !reg.equals(u.registrationId)) {
                throw new Fail(400, "registration_id does not match");
            }
            return o("access_token", s.issueToken(u), "uid", String.valueOf(u.uid));
        });
        s.route("Home/User/logout", r -> {
            s.auth(r);
            s.tokens.remove(r.p("access_token"));
            return o();
        });
        s.route("Home/User/set_language", r -> {
            User u = s.auth(r);
            u.language = r.needS("language");
            return o("language", u.language);
        });

        // ---- profile
        s.route("Home/User/get_user_info", r -> profile(s.auth(r)));
        s.route("Home/User/edit_user_info", r -> {
            User u = s.auth(r);
            JsonObject d = r.json != null && r.json.has("data") && r.json.get("data").isJsonObject()
                    ? r.json.getAsJsonObject("data") : new JsonObject();
            u.nickname = str(d, "nickname", u.nickname);
            u.birthday = str(d, "birthday", u.birthday);
            u.sex = StubServer.num(d, "sex", u.sex);
            u.country = str(d, "country", u.country);
            u.province = str(d, "province", u.province);
            u.city = str(d, "city", u.city);
            u.headimgurl = str(d, "headimgurl", u.headimgurl);
            return o("uid", String.valueOf(u.uid), "nickname", u.nickname, "headimgurl", u.headimgurl,
                    "mobile", u.mobile, "email", u.email);
        });
        s.route("Home/User/check_code", r -> {
            User u = s.auth(r);
            String account = r.needS("account");
            if (!account.equalsIgnoreCase(u.mobile) && !account.equalsIgnoreCase(u.email)) {
                throw new Fail(400, account + " is not your account");
            }
            s.checkCode(account, "5", r.p("code"), false);
            return o();
        });
        s.route("Home/User/edit_mobile", r -> {
            User u = s.auth(r);
            String mobile = r.needS("mobile");
            User other = s.userByAccount(mobile);
            if (other != null && other != u) {
                throw new Fail(400, mobile + " is already registered");
            }
            String current = !u.mobile.isEmpty() ? u.mobile : u.email;
            s.checkCode(mobile, "3", r.p("code"), false);
            s.checkCode(current, "5", r.p("old_code"), false);
            s.checkCode(mobile, "3", r.p("code"), true);
            s.checkCode(current, "5", r.p("old_code"), true);
            u.mobile = mobile;
            u.countryCode = r.p("country_code", u.countryCode);
            return o("mobile", u.mobile);
        });
        s.route("Home/User/edit_email", r -> {
            User u = s.auth(r);
            String email = r.needS("email");
            User other = s.userByAccount(email);
            if (other != null && other != u) {
                throw new Fail(400, email + " is already registered");
            }
            s.checkCode(email, "3", r.p("code"), true);
            u.email = email;
            return o("email", u.email);
        });
        s.route("Home/User/push_setting", r -> {
            User u = s.auth(r);
            u.pushSwitch = r.i("push_switch", u.pushSwitch);
            u.timeoutPushSwitch = r.i("timeout_push_switch", u.timeoutPushSwitch);
            u.timeoutPushType = r.i("timeout_push_type", u.timeoutPushType);
            return o("push_switch", u.pushSwitch, "timeout_push_switch", u.timeoutPushSwitch,
                    "timeout_push_type", u.timeoutPushType);
        });
        s.route("Home/User/get_push_times", r -> {
            User u = s.auth(r);
            String date = r.p("date", StubServer.today());
            JsonArray a = new JsonArray();
            for (JsonObject p : u.pushTimes) {
                if (date.equals(str(p, "date", ""))) {
                    a.add(p);
                }
            }
            return a;
        });
        s.route("Home/User/feedback", r -> {
            User u = s.auth(r);
            String content = r.needS("content");
            s.feedback.add(o("uid", u.uid, "content", content, "imgs", r.p("imgs", ""),
                    "contact", r.p("contact", ""), "time", StubServer.now()));
            return o("uid", String.valueOf(u.uid));
        });

        // ---- patients
        s.route("Home/User/get_patient_info_by_uid", r -> {
            User u = s.auth(r);
            boolean self = r.i("show_self", 0) == 1;
            JsonArray a = new JsonArray();
            for (Patient p : s.visiblePatients(u)) {
                if (self || !isSelf(u, p)) {
                    a.add(patientJson(s, u, p));
                }
            }
            return a;
        });
        s.route("Home/User/add_patient", r -> {
            User u = s.auth(r);
            Patient p = new Patient();
            p.cid = s.nextCid++;
            p.owner = u.uid;
            fillPatient(p, r);
            if (p.name.isEmpty()) {
                throw new Fail(400, "patient_name is required");
            }
            s.patients.put(p.cid, p);
            return patientJson(s, u, p);
        });
        s.route("Home/User/edit_patient_info", r -> {
            User u = s.auth(r);
            Patient p = owned(s, u, r.need("cid"));
            fillPatient(p, r);
            return patientJson(s, u, p);
        });
        s.route("Home/User/del_patient", r -> {
            User u = s.auth(r);
            Patient p = owned(s, u, r.need("cid"));
            s.patients.remove(p.cid);
            for (Device d : s.devices.values()) {
                for (Binding b : d.bindings.values()) {
                    if (b.cid == p.cid) {
                        b.cid = 0;
                    }
                }
                if (d.plan != null && d.plan.get("cid").getAsInt() == p.cid) {
                    d.plan.addProperty("cid", 0);
                }
            }
            s.reports.values().removeIf(rec -> rec.get("cid").getAsInt() == p.cid);
            return o();
        });
        s.route("Home/User/get_device_info_by_patient", r -> {
            User u = s.auth(r);
            int cid = r.need("cid");
            if (!s.canSee(u, cid)) {
                throw new Fail(403, "patient " + cid + " is not yours");
            }
            JsonArray a = new JsonArray();
            for (Device d : s.devices.values()) {
                for (Binding b : d.bindings.values()) {
                    if (b.cid == cid) {
                        Binding mine = d.bindings.get(u.uid);
                        a.add(o("device_id", d.id, "device_name", d.name, "device_desc", d.type,
                                "device_sn", d.sn, "my_device_name", (mine != null ? mine : b).myName));
                        break;
                    }
                }
            }
            return a;
        });

        // ---- emergency contacts of a device
        s.route("Home/User/listEmergencyContact", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            return contacts(d, r.i("page", 1), r.i("num", 50));
        });
        s.route("Home/User/addEmergencyContact", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            int guid = s.nextContact++;
            d.contacts.put(guid, o("contact_guid", guid, "contact_name", r.needS("contact_name"),
                    "mobile", r.needS("mobile")));
            return contacts(d, 1, 50);
        });
        s.route("Home/User/editEmergencyContact", r -> {
            User u = s.auth(r);
            Device d = contactDevice(s, u, r.need("contact_guid"));
            JsonObject c = d.contacts.get(r.need("contact_guid"));
            c.addProperty("contact_name", r.p("contact_name", str(c, "contact_name", "")));
            c.addProperty("mobile", r.p("mobile", str(c, "mobile", "")));
            return contacts(d, 1, 50);
        });
        s.route("Home/User/deleteEmergencyContact", r -> {
            User u = s.auth(r);
            Device d = contactDevice(s, u, r.need("contact_guid"));
            d.contacts.remove(r.need("contact_guid"));
            return contacts(d, 1, 50);
        });

        // ---- uploads and reports
        s.route("Home/Upload/upload_img", r -> {
            if (r.files.isEmpty()) {
                throw new Fail(400, "no file[] part in the upload");
            }
            JsonArray a = new JsonArray();
            for (byte[] bytes : r.files) {
                int id = s.nextFile++;
                s.files.put(id, bytes);
                a.add(o("img_id", id, "imgurl", s.fileUrl(r, id)));
            }
            return a;
        });
        s.route("Home/Report/get_report_list", r -> {
            User u = s.auth(r);
            int type = r.i("type", 1);
            String keyword = r.p("keyword", "").trim();
            String cid = r.p("cid", "").trim();
            JsonArray a = new JsonArray();
            for (Patient p : s.visiblePatients(u)) {
                if (!cid.isEmpty() && !cid.equals(String.valueOf(p.cid))) {
                    continue;
                }
                if (!keyword.isEmpty() && !p.name.toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }
                a.add(reportJson(s, r, u, p, type));
            }
            return a;
        });
        s.route("Home/Report/add_report", r -> {
            User u = s.auth(r);
            int type = r.i("type", 1);
            int cid = r.need("cid");
            if (!s.canSee(u, cid)) {
                throw new Fail(403, "patient " + cid + " is not yours");
            }
            List<Integer> imgs = new ArrayList<>();
            for (String id : r.p("img_ids", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    int img = Integer.parseInt(id.trim());
                    if (!s.files.containsKey(img)) {
                        throw new Fail(400, "no uploaded image " + img);
                    }
                    imgs.add(img);
                }
            }
            int recordId = r.i("record_id", 0);
            JsonObject rec;
            if (recordId == 0) {
                recordId = s.nextRecord++;
                rec = o("record_id", recordId, "type", type, "cid", cid, "date", StubServer.today(),
                        "imgs", new JsonArray());
                s.reports.put(recordId, rec);
            } else {
                rec = record(s, u, recordId);
            }
            for (int img : imgs) {
                rec.getAsJsonArray("imgs").add(img);
            }
            return reportJson(s, r, u, s.patient(rec.get("cid").getAsInt()), rec.get("type").getAsInt());
        });
        s.route("Home/Report/del_report", r -> {
            User u = s.auth(r);
            JsonObject rec = record(s, u, r.need("record_id"));
            String img = r.p("img_id");
            if (img == null || img.trim().isEmpty()) {
                s.reports.remove(rec.get("record_id").getAsInt());
            } else {
                JsonArray kept = new JsonArray();
                for (JsonElement e : rec.getAsJsonArray("imgs")) {
                    if (!e.getAsString().equals(img.trim())) {
                        kept.add(e);
                    }
                }
                rec.add("imgs", kept);
            }
            return reportJson(s, r, u, s.patient(rec.get("cid").getAsInt()), rec.get("type").getAsInt());
        });
    }

    // ---------------------------------------------------------------- helpers

    static User newUser(StubServer s) {
        User u = new User();
        u.uid = s.nextUid++;
        s.users.put(u.uid, u);
        Patient self = new Patient();
        self.cid = s.nextCid++;
        self.owner = u.uid;
        self.self = true;
        s.patients.put(self.cid, self);
        return u;
    }

    /** The user's own entry in the patient list (the first patient created with the user). */
    static boolean isSelf(User u, Patient p) {
        return p.owner == u.uid && p.self;
    }

    private static void setAccount(User u, String account, int accountType, String countryCode) {
        if (accountType == 2) {
            u.email = account;
        } else {
            u.mobile = account;
            u.countryCode = countryCode;
        }
    }

    private static void linkWechat(StubServer s, User u, String unionid, String openid) {
        if (unionid == null || unionid.isEmpty()) {
            return;
        }
        for (User other : s.users.values()) {
            if (other != u && unionid.equals(other.unionid)) {
                throw new Fail(400, "this WeChat account is linked to another user");
            }
        }
        u.unionid = unionid;
        u.openid = openid == null ? "" : openid;
    }

    private static void fillProfile(User u, Req r) {
        if (u.nickname.isEmpty() || u.nickname.equals(u.mobile) || u.nickname.equals(u.email)) {
            u.nickname = r.p("nickname", u.nickname);
        }
        if (u.headimgurl.isEmpty()) {
            u.headimgurl = r.p("headimgurl", "");
        }
        if (u.sex == 0) {
            u.sex = r.i("sex", 0);
        }
    }

    static JsonObject session(StubServer s, User u, String token) {
        return o("uid", String.valueOf(u.uid), "access_token", token, "bonded", u.unionid.isEmpty() ? 0 : 1,
                "headimgurl", u.headimgurl, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "is_exit", 1);
    }

    private static JsonObject wxBundle(User u) {
        return o("is_registered", u == null ? 0 : 1, "is_bundle", u != null && !u.unionid.isEmpty() ? 1 : 0);
    }

    static JsonObject profile(User u) {
        return o("nickname", u.nickname, "headimgurl", u.headimgurl, "sex", u.sex, "birthday", u.birthday,
                "country", u.country, "province", u.province, "city", u.city, "mobile", u.mobile, "email", u.email);
    }

    private static void fillPatient(Patient p, Req r) {
        p.name = r.p("patient_name", p.name);
        p.sex = r.i("sex", p.sex);
        p.birthday = r.p("birthday", p.birthday);
        p.address = r.p("address", p.address);
        p.email = r.p("email", p.email);
        p.mobile = r.p("mobile", p.mobile);
        p.headimgurl = r.p("headimgurl", p.headimgurl);
        p.remark = r.p("patient_remark", p.remark);
    }

    private static Patient owned(StubServer s, User u, int cid) {
        Patient p = s.patient(cid);
        if (p.owner != u.uid) {
            throw new Fail(403, "patient " + cid + " is not yours");
        }
        return p;
    }

    static String patientName(StubServer s, Patient p) {
        if (!p.self || !p.name.isEmpty()) {
            return p.name;
        }
        User owner = s.users.get(p.owner);
        return owner == null ? "" : owner.nickname;
    }

    static JsonObject patientJson(StubServer s, User u, Patient p) {
        int devices = 0;
        for (Device d : s.devices.values()) {
            for (Binding b : d.bindings.values()) {
                if (b.cid == p.cid) {
                    devices++;
                    break;
                }
            }
        }
        JsonObject j = o("cid", p.cid, "patient_name", patientName(s, p), "sex", p.sex, "birthday", p.birthday,
                "mobile", p.mobile, "email", p.email, "address", p.address, "headimgurl", p.headimgurl,
                "patient_remark", p.remark, "role", p.owner == u.uid ? 1 : 2, "device_count", devices);
        JsonObject stats = KangRoutes.patientStats(s, p.cid);
        for (String k : stats.keySet()) {
            j.add(k, stats.get(k));
        }
        return j;
    }

    private static JsonObject contacts(Device d, int page, int num) {
        List<JsonObject> all = new ArrayList<>(d.contacts.values());
        int from = Math.max(0, (page - 1) * num);
        JsonArray a = new JsonArray();
        for (int i = from; i < all.size() && i < from + num; i++) {
            a.add(all.get(i));
        }
        return o("count", all.size(), "list", a);
    }

    private static Device contactDevice(StubServer s, User u, int guid) {
        for (Device d : s.devices.values()) {
            if (d.contacts.containsKey(guid)) {
                s.bound(d, u);
                return d;
            }
        }
        throw new Fail(404, "no contact " + guid);
    }

    private static JsonObject record(StubServer s, User u, int recordId) {
        JsonObject rec = s.reports.get(recordId);
        if (rec == null) {
            throw new Fail(404, "no report record " + recordId);
        }
        if (!s.canSee(u, rec.get("cid").getAsInt())) {
            throw new Fail(403, "report record " + recordId + " is not yours");
        }
        return rec;
    }

    private static JsonObject reportJson(StubServer s, Req r, User u, Patient p, int type) {
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject rec : s.reports.values()) {
            if (rec.get("cid").getAsInt() == p.cid && rec.get("type").getAsInt() == type) {
                JsonArray img = new JsonArray();
                for (JsonElement e : rec.getAsJsonArray("imgs")) {
                    img.add(o("img_id", e.getAsInt(), "imgurl", s.fileUrl(r, e.getAsInt())));
                }
                recs.add(o("record_id", rec.get("record_id").getAsInt(), "date", str(rec, "date", ""),
                        "type", type, "img", img));
            }
        }
        Collections.reverse(recs);
        return o("cid", p.cid, "patient_name", patientName(s, p), "role", p.owner == u.uid ? 1 : 2,
                "records", StubServer.arr(recs));
    }
}
