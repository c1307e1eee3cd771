/*
 * Stand-in back end (see StubServer): Home/Pushs routes — each user's push options per bound box
 * (push_id = that binding) and the notice e-mail slots with their verification links.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Binding;
import stubserver.StubServer.Device;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

final class PushRoutes {

    private PushRoutes() {
    }

    static final String[] SWITCHES = {"all_push", "is_ontime", "is_outtime", "is_forget", "is_zero", "is_online",
            "is_fault", "is_day", "is_bundle", "is_emergency", "day_num"};

    /** Switches: 2 on, 1 off; day_num 1..3; push_mode "1", "2" or "1,2". */
    static void defaults(JsonObject push) {
        for (String k : SWITCHES) {
            push.addProperty(k, 2);
        }
        push.addProperty("is_day", 1);
        push.addProperty("day_num", 1);
        push.addProperty("push_mode", "1");
    }

    static void register(final StubServer s) {
        s.route("Home/Pushs/pushAdmin", r -> {
            User u = s.auth(r);
            boolean kang = "2".equals(r.p("equipment_series"));
            JsonArray a = new JsonArray();
            for (Device d : s.devices.values()) {
                Binding b = d.bindings.get(u.uid);
                if (b != null && d.kang == kang) {
                    a.add(o("push_id", String.valueOf(b.pushId), "device_id", d.id, "my_device_name", b.myName,
                            "role", b.role, "all_push", num(b.push, "all_push", 2)));
                }
            }
            return a;
        });
        s.route("Home/Pushs/pushAllSwutch", r -> {
            User u = s.auth(r);
            int type = r.need("type");
            for (Device d : s.devices.values()) {
                Binding b = d.bindings.get(u.uid);
                if (b != null) {
                    b.push.addProperty("all_push", type);
                }
            }
            return new JsonArray();
        });
        s.route("Home/Pushs/pushAllDisplay", r -> {
            User u = s.auth(r);
            List<Binding> list = bindings(s, u, r.needS("push_ids"));
            return list.get(0).push.deepCopy();
        });
        s.route("Home/Pushs/pushSetAllOrOne", r -> {
            User u = s.auth(r);
            for (Binding b : bindings(s, u, r.needS("push_ids"))) {
                for (String k : SWITCHES) {
                    if (r.has(k) && !r.p(k).isEmpty()) {
                        b.push.addProperty(k, r.i(k, 0));
                    }
                }
                if (r.has("push_mode")) {
                    b.push.addProperty("push_mode", r.p("push_mode"));
                }
            }
            return new JsonArray();
        });
        s.route("Home/Pushs/pushEmailDisplay", r -> {
            Binding b = bindings(s, s.auth(r), r.needS("push_id")).get(0);
            JsonArray a = new JsonArray();
            for (JsonObject e : b.emails) {
                JsonObject j = e.deepCopy();
                j.remove("key");
                a.add(j);
            }
            return a;
        });
        s.route("Home/Pushs/pushAddEmail", r -> {
            Binding b = bindings(s, s.auth(r), r.needS("push_id")).get(0);
            String row = r.needS("row");
            b.emails.removeIf(e -> row.equals(str(e, "row", "")));
            JsonObject e = o("e_id", String.valueOf(s.nextEmail++), "email", email(r), "push_id", b.pushId,
                    "row", row);
            b.emails.add(e);
            sendVerification(s, r, e);
            return new JsonArray();
        });
        s.route("Home/Pushs/pushVifEmailAgain", r -> {
            Binding b = bindings(s, s.auth(r), r.needS("push_id")).get(0);
            JsonObject e = emailSlot(b, r.needS("e_id"));
            e.addProperty("email", email(r));
            sendVerification(s, r, e);
            return new JsonArray();
        });
        s.route("Home/Pushs/pushEmailEdit", r -> {
            Binding b = bindings(s, s.auth(r), r.needS("push_id")).get(0);
            b.emails.remove(emailSlot(b, r.needS("e_id")));
            return new JsonArray();
        });
    }

    /** The caller's bindings named by a comma-joined push id list. */
    private static List<Binding> bindings(StubServer s, User u, String ids) {
        List<Binding> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Binding found = null;
            for (Device d : s.devices.values()) {
                Binding b = d.bindings.get(u.uid);
                if (b != null && String.valueOf(b.pushId).equals(id.trim())) {
                    found = b;
                }
            }
            if (found == null) {
                throw new Fail(404, "no push setting " + id.trim() + " of yours");
            }
            list.add(found);
        }
        if (list.isEmpty()) {
            throw new Fail(400, "push_ids is empty");
        }
        return list;
    }

    private static String email(Req r) {
        String email = r.needS("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "not an e-mail address: " + email);
        }
        return email;
    }

    private static JsonObject emailSlot(Binding b, String eId) {
        for (JsonObject e : b.emails) {
            if (eId.equals(str(e, "e_id", ""))) {
                return e;
            }
        }
        throw new Fail(404, "no e-mail " + eId);
    }

    /** "Sends" the verification mail: status 1 (waiting) and the link written to the log. */
    private static void sendVerification(StubServer s, Req r, JsonObject e) {
        String key = UUID.randomUUID().toString().replace("-", "");
        e.addProperty("key", key);
        e.addProperty("status", 1);
        e.addProperty("is_state", "waiting for verification");
        s.log("verification mail to " + str(e, "email", "") + ": http://" + r.host + "/verify_email?e_id="
                + str(e, "e_id", "") + "&key=" + key);
    }

    /** GET /verify_email?e_id=&key= : the link in the verification mail; marks the address verified. */
    static String verifyEmail(StubServer s, String eId, String key) {
        for (Device d : s.devices.values()) {
            for (Binding b : d.bindings.values()) {
                for (JsonObject e : b.emails) {
                    if (str(e, "e_id", "").equals(eId) && key != null && key.equals(str(e, "key", null))) {
                        e.addProperty("status", 2);
                        e.addProperty("is_state", "verified");
                        e.remove("key");
                        s.log("e-mail " + str(e, "email", "") + " verified");
                        return str(e, "email", "") + " is verified.";
                    }
                }
            }
        }
        return "This link is not valid.";
    }
}
