/*
 * Stand-in back end (see StubServer): Home/Device routes — finding a box by serial, binding and
 * bound users, names, status, reset/reboot, parameters, time zones and time adjustment, the
 * medication plan and its alarms, intake records, remaining cells, drug look-up, and the e-mail
 * and phone notice settings of a box.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Binding;
import stubserver.StubServer.Device;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Patient;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import static stubserver.StubServer.num;
import static stubserver.StubServer.o;
import static stubserver.StubServer.str;

final class HomeDeviceRoutes {

    private HomeDeviceRoutes() {
    }

    static final String[] DEVICE_PARAMS = {"alarm_voice", "date_format", "language", "time_format", "time_out",
            "omitting", "time_zone", "unfazed_end", "unfazed_start", "unfazed_switch"};

    /** A box as it leaves the factory (also what device_reset brings it back to). */
    static void factoryState(Device d) {
        d.plan = null;
        d.params.clear();
        d.params.put("alarm_voice", "1");
        d.params.put("date_format", "1");
        d.params.put("language", "1");
        d.params.put("time_format", "1");
        d.params.put("time_out", "00:30");
        d.params.put("omitting", "01:00");
        d.params.put("time_zone", ZoneId.systemDefault().getId());
        d.params.put("unfazed_start", "22:00");
        d.params.put("unfazed_end", "07:00");
        d.params.put("unfazed_switch", "1");
        for (String k : new ArrayList<>(d.status.keySet())) {
            d.status.remove(k);
        }
        d.status.addProperty("battery", 1);
        d.status.addProperty("battery_volume", 100);
        d.status.addProperty("uncap", 0);
        d.status.addProperty("rotate", 0);
        d.status.addProperty("dc_power", 1);
        d.status.addProperty("current_ceil_id", 0);
        d.status.addProperty("gsm", d.networkType.contains("GSM") ? 4 : 0);
        d.status.addProperty("sign_volume", d.networkType.contains("GSM") ? "-70" : "0");
        d.status.addProperty("wifi", d.networkType.contains("WIFI") ? 4 : 0);
        d.isAutomatic = 1;
        d.adjustType = 1;
        d.adjustTime = "";
        d.tlv.clear();
        if (!d.kang) {
            // What a Home box reports of its own settings: emergency call off (tag 4193, seconds,
            // low byte first), keypad tone on (4194), ringtone 1 (4114).
            setTlv(d, "1", StubServer.arr(java.util.Arrays.asList(o("tag", 4193, "length", 2, "type", 0, "value", "0000"),
                    o("tag", 4194, "length", 1, "type", 0, "value", "01"),
                    o("tag", 4114, "length", 1, "type", 0, "value", "01"))), "device_id", d.id);
        }
        d.kv.clear();
        d.kv.put("time_format", "0");
        d.kv.put("alarm_voice", "2");
        d.kv.put("alarm_ring", "0");
        d.kv.put("keypad_tone", "1");
        d.kv.put("connection_tone", "1");
        d.kv.put("alarm_clock_duration", "5");
        d.kv.put("firmware_version", d.firmware);
        d.alarms.clear();
        clear(d.emailNotice);
        d.emailNotice.addProperty("e_chao_t", "");
        d.emailNotice.addProperty("e_lou_t", "");
        d.emailNotice.addProperty("is_e_chao", 1);
        d.emailNotice.addProperty("is_e_lou", 1);
        d.noticeEmails.clear();
        clear(d.phoneNotice);
        d.phoneNotice.addProperty("p_chao_t", "");
        d.phoneNotice.addProperty("p_lou_t", "");
        d.phoneNotice.addProperty("is_p_chao", 1);
        d.phoneNotice.addProperty("is_p_lou", 1);
        d.phoneNotice.addProperty("template", Catalog.smsTemplates()[0][0]);
        while (d.noticePhones.size() > 0) {
            d.noticePhones.remove(0);
        }
    }

    private static void clear(JsonObject j) {
        for (String k : new ArrayList<>(j.keySet())) {
            j.remove(k);
        }
    }

    static void register(final StubServer s) {
        // ---- finding and binding
        s.route("Home/Device/get_device_bundle_info", r -> {
            User u = s.auth(r);
            Device d = s.deviceBySn(r.needS("product_sn"));
            if (d == null) {
                throw new Fail(404, "unknown serial number " + r.p("product_sn"));
            }
            return equipment(s, d, u);
        });
        s.route("Home/Device/bundle_device", r -> {
            User u = s.auth(r);
            Device d = s.deviceBySn(r.needS("product_sn"));
            if (d == null) {
                throw new Fail(404, "unknown serial number " + r.p("product_sn"));
            }
            s.bind(d, u);
            d.tzDistrict = r.p("time_zone_district", d.tzDistrict);
            d.tzStr = r.p("time_zone_str", d.tzStr);
            return equipment(s, d, u);
        });
        s.route("Home/Device/handle_device_member_new", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            Binding b = s.bound(d, u);
            b.myName = r.p("my_device_name", b.myName);
            int cid = r.i("cid", 0);
            if (cid > 0 && s.patients.containsKey(cid) && s.canSee(u, cid)) {
                b.cid = cid;
            } else if (!r.p("patient_name", "").trim().isEmpty()) {
                Patient p = new Patient();
                p.cid = s.nextCid++;
                p.owner = u.uid;
                p.name = r.p("patient_name").trim();
                p.birthday = r.p("birthday", "");
                p.sex = r.i("sex", 0);
                s.patients.put(p.cid, p);
                b.cid = p.cid;
            }
            if (b.role == 1 && d.plan != null) {
                d.plan.addProperty("cid", b.cid);
            }
            return equipment(s, d, u);
        });
        s.route("Home/Device/relieve_device", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            unbind(d, s.bound(d, u));
            return o();
        });
        s.route("Home/Device/device_reset", r -> {
            Device d = s.device(r.need("device_id"));
            s.admin(d, s.auth(r));
            factoryState(d);
            s.log("device " + d.id + " reset to factory state");
            return o();
        });
        s.route("Home/Device/reboot_device", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            d.reboots++;
            s.log("device " + d.id + " reboot queued (" + d.reboots + " so far)");
            return equipment(s, d, u);
        });
        s.route("Home/Device/get_device_info", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            return equipment(s, d, u);
        });
        s.route("Home/Device/edit_my_device_name", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u).myName = r.needS("my_device_name");
            return equipment(s, d, u);
        });
        s.route("Home/Device/get_device_list_by_uid", r -> {
            User u = s.auth(r);
            JsonArray a = new JsonArray();
            for (Device d : s.devices.values()) {
                if (d.bindings.containsKey(u.uid)) {
                    a.add(equipment(s, d, u));
                }
            }
            return a;
        });
        s.route("Home/Device/get_device_status", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            JsonObject j = d.status.deepCopy();
            j.addProperty("is_online", d.online ? 1 : 0);
            return j;
        });
        s.route("Home/Device/dynamic_device_params", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            return Catalog.dynamicParams(d);
        });
        s.route("Home/Device/get_device_bundle_list", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            return boundUsers(s, d);
        });
        s.route("Home/Device/set_user_role", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            Binding mine = s.admin(d, u);
            Binding other = d.bindings.get(r.need("replace_uid"));
            if (other == null || other == mine) {
                throw new Fail(400, "user " + r.p("replace_uid") + " is not a member of this device");
            }
            if (r.i("type", 0) == 1) {
                other.role = 1;
                mine.role = 2;
            } else if (r.i("type", 0) == 2) {
                d.bindings.remove(other.uid);
                other.role = 0;
            } else {
                throw new Fail(400, "type must be 1 (make admin) or 2 (unbind)");
            }
            return boundUser(s, other);
        });
        s.route("Home/Device/get_history_device", r -> {
            User u = s.auth(r);
            List<String> sns = s.history.getOrDefault(u.uid, new ArrayList<>());
            int page = Math.max(1, r.i("page", 1));
            int num = Math.max(1, r.i("num", 50));
            JsonArray a = new JsonArray();
            for (int i = (page - 1) * num; i < sns.size() && i < page * num; i++) {
                Device d = s.deviceBySn(sns.get(i));
                a.add(o("device_sn", d.sn, "qrcode", "http://" + r.host + "/qrcode/" + d.sn + ".png",
                        "device_type_name", d.type, "device_type_pic", d.pic, "type_name", d.name,
                        "is_binding", d.bindings.containsKey(u.uid) ? 1 : 0));
            }
            return o("list", a, "count", sns.size());
        });

        // ---- parameters and time
        s.route("Home/Device/get_device_adjust_time_config", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            return o("is_automatic", d.isAutomatic, "time", d.adjustTime, "type", d.adjustType);
        });
        s.route("Home/Device/adjust_time", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            d.isAutomatic = r.i("is_automatic", d.isAutomatic);
            d.adjustType = r.i("type", d.adjustType);
            d.adjustTime = ZonedDateTime.now(zone(d)).format(java.time.format.DateTimeFormatter
                    .ofPattern("yyyy-MM-dd HH:mm:ss"));
            return o("is_automatic", d.isAutomatic, "time", d.adjustTime, "type", d.adjustType);
        });
        s.route("Home/Device/getTimeZoneList", r -> {
            s.auth(r);
            JsonArray a = new JsonArray();
            for (String id : zoneIds()) {
                a.add(timeZone(id));
            }
            return a;
        });
        s.route("Home/Device/device_params", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            for (String k : DEVICE_PARAMS) {
                if (r.has(k)) {
                    if (k.equals("time_zone")) {
                        try {
                            ZoneId.of(r.p(k));
                        } catch (RuntimeException e) {
                            throw new Fail(400, "unknown time zone " + r.p(k));
                        }
                    }
                    d.params.put(k, r.p(k));
                }
            }
            Map<String, String> p = d.params;
            return o("alarm_voice", Integer.parseInt(p.get("alarm_voice")),
                    "date_format", Integer.parseInt(p.get("date_format")),
                    "language", Integer.parseInt(p.get("language")),
                    "time_format", Integer.parseInt(p.get("time_format")),
                    "time_out", p.get("time_out"), "omitting", p.get("omitting"),
                    "time_zone", timeZone(p.get("time_zone")),
                    "unfazed_start", p.get("unfazed_start"), "unfazed_end", p.get("unfazed_end"),
                    "unfazed_switch", p.get("unfazed_switch"));
        });
        s.route("Home/Device/setParamValue", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            return setTlv(d, r.p("param_type", "1"), r.arr("params"), "device_id", d.id);
        });
        s.route("Home/Device/getParamValue", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            if ("2".equals(r.p("param_type", "1"))) {
                // Status tags are not set from the app: the box reports them from its state.
                setTlv(d, "2", statusTlv(d), "device_id", d.id);
            }
            return getTlv(d, r.p("param_type", "1"), r.arr("params"), "device_id", d.id);
        });

        // ---- plan and alarms
        s.route("Home/Device/get_device_plan_new", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            return planJson(s, d, u);
        });
        s.route("Home/Device/modify_device_plan_new", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            JsonObject plan = plan(s, d);
            plan.addProperty("always_use", r.i("always_use", num(plan, "always_use", 1)));
            if (r.has("ceil_used")) {
                int used = r.i("ceil_used", 0);
                if (used < 0 || used > d.cells) {
                    throw new Fail(400, "ceil_used must be 0.." + d.cells);
                }
                plan.addProperty("ceil_used", used);
                plan.addProperty("taken", 0);
            }
            if (r.i("cid", 0) > 0) {
                if (!s.canSee(u, r.i("cid", 0))) {
                    throw new Fail(403, "patient " + r.p("cid") + " is not yours");
                }
                plan.addProperty("cid", r.i("cid", 0));
            }
            // A date column keeps its date when none is given (the app sends "" when switching to "always").
            if (!r.p("start_date", "").isEmpty()) {
                plan.addProperty("start_date", r.p("start_date"));
            }
            if (!r.p("end_date", "").isEmpty()) {
                plan.addProperty("end_date", r.p("end_date"));
            }
            return planJson(s, d, u);
        });
        s.route("Home/Device/edit_device_plan", r -> {
            User u = s.auth(r);
            JsonObject data = r.json != null && r.json.has("data") && r.json.get("data").isJsonObject()
                    ? r.json.getAsJsonObject("data") : null;
            if (data == null) {
                throw new Fail(400, "data is required");
            }
            Device d = s.device(num(data, "device_id", 0));
            s.bound(d, u);
            JsonObject plan = plan(s, d);
            for (String k : new String[]{"always_use", "ceil_used", "cid"}) {
                if (data.has(k)) {
                    plan.addProperty(k, num(data, k, 0));
                }
            }
            for (String k : new String[]{"start_date", "end_date", "time_out"}) {
                if (data.has(k)) {
                    plan.addProperty(k, str(data, k, ""));
                }
            }
            plan.addProperty("taken", 0);
            JsonArray alarms = new JsonArray();
            if (data.has("alarmclock") && data.get("alarmclock").isJsonArray()) {
                for (JsonElement e : data.getAsJsonArray("alarmclock")) {
                    alarms.add(alarm(s, new JsonObject(), e.getAsJsonObject()));
                }
            }
            plan.add("alarmclock", alarms);
            return o("plan_id", plan.get("plan_id").getAsInt());
        });
        s.route("Home/Device/modify_device_alarmclock_new", r -> {
            User u = s.auth(r);
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            Device d;
            int alarmId = num(body, "alarm_id", 0);
            if (alarmId > 0) {
                d = deviceOfAlarm(s, alarmId);
            } else {
                d = s.device(num(body, "device_id", 0));
            }
            s.bound(d, u);
            JsonArray alarms = plan(s, d).getAsJsonArray("alarmclock");
            for (JsonElement e : alarms) {
                if (num(e.getAsJsonObject(), "alarm_id", 0) == alarmId) {
                    return alarm(s, e.getAsJsonObject(), body).deepCopy();
                }
            }
            JsonObject created = alarm(s, new JsonObject(), body);
            alarms.add(created);
            return created.deepCopy();
        });
        s.route("Home/Device/edit_alarmaclock_status", r -> {
            User u = s.auth(r);
            int alarmId = r.need("alarm_id");
            Device d = deviceOfAlarm(s, alarmId);
            s.bound(d, u);
            JsonObject a = findAlarm(d, alarmId);
            int status = r.need("status");
            if (status == 0) {
                a.add("drugs", new JsonArray());
                a.addProperty("remark", "");
            }
            a.addProperty("status", status);
            return o();
        });
        s.route("Home/Device/get_device_current_info_new", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            return currentInfo(s, d, u);
        });
        s.route("Home/Device/get_box_remain_info", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            return remain(s, d);
        });
        s.route("Home/Device/pass_alarm", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            JsonObject a = ringing(s, d);
            if (a == null) {
                throw new Fail(400, "no alarm is due now");
            }
            a.addProperty("show_mute", "1");
            return a.deepCopy();
        });
        s.route("Home/Device/lead_get_drug", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            JsonObject plan = plan(s, d);
            if (remaining(plan) <= 0) {
                throw new Fail(400, "the box has no filled cell left");
            }
            String[] next = nextDose(s, d, new Date());
            if (next == null) {
                throw new Fail(400, "the plan has no alarm on");
            }
            JsonObject a = findAlarm(d, Integer.parseInt(next[2]));
            a.addProperty("is_lead", 1);
            takeDose(s, d, next[0], a, 1, 2);
            return o();
        });
        s.route("Home/Device/get_device_record_daily", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            String date = r.p("date", StubServer.today());
            return o("date", date, "records", dayRecords(s, d, date));
        });
        s.route("Home/Device/get_device_record_monthly", r -> {
            User u = s.auth(r);
            Device d = s.device(r.need("device_id"));
            s.bound(d, u);
            String ym = r.p("year_month", StubServer.today().substring(0, 7));
            return o("year_month", ym, "type", r.p("type", ""), "records", monthRecords(s, d, ym));
        });
        s.route("Home/Device/recent_drugs", r -> {
            User u = s.auth(r);
            int cid = r.need("cid");
            if (!s.canSee(u, cid)) {
                throw new Fail(403, "patient " + cid + " is not yours");
            }
            Map<String, JsonObject> drugs = new LinkedHashMap<>();
            for (Device d : s.devices.values()) {
                if (d.plan != null && num(d.plan, "cid", 0) == cid) {
                    for (JsonElement a : d.plan.getAsJsonArray("alarmclock")) {
                        collectDrugs(a.getAsJsonObject(), drugs);
                    }
                }
            }
            return StubServer.arr(drugs.values());
        });
        s.route("Home/Device/get_drug_info", r -> {
            JsonObject drug = Catalog.drugs().get(r.needS("drug_code"));
            if (drug == null) {
                throw new Fail(404, "no drug with barcode " + r.p("drug_code"));
            }
            return drug;
        });

        // ---- e-mail and phone notices of a box
        s.route("Home/Device/emailGetAllInfo", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            JsonObject j = d.emailNotice.deepCopy();
            StubServer.put(j, "email", d.noticeEmails);
            JsonArray a = new JsonArray();
            a.add(j);
            return a;
        });
        s.route("Home/Device/emailPushSetALL", r -> {
            Device d = s.device(r.need("device_id"));
            s.admin(d, s.auth(r));
            for (String k : new String[]{"e_chao_t", "e_lou_t"}) {
                d.emailNotice.addProperty(k, r.p(k, str(d.emailNotice, k, "")));
            }
            for (String k : new String[]{"is_e_chao", "is_e_lou"}) {
                d.emailNotice.addProperty(k, r.i(k, num(d.emailNotice, k, 1)));
            }
            return o();
        });
        s.route("Home/Device/emailPushSetEmail", r -> {
            Device d = s.device(r.need("device_id"));
            s.admin(d, s.auth(r));
            d.noticeEmails.clear();
            for (JsonElement e : r.arr("email")) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) {
                    d.noticeEmails.add(e.getAsString().trim());
                }
            }
            return o();
        });
        s.route("Home/Device/phoneGetAllInfo", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            JsonObject j = d.phoneNotice.deepCopy();
            j.add("phone", d.noticePhones.deepCopy());
            j.remove("template");
            for (String[] t : Catalog.smsTemplates()) {
                if (t[0].equals(str(d.phoneNotice, "template", ""))) {
                    j.add("template", o("key", t[0], "value", t[1]));
                }
            }
            return j;
        });
        s.route("Home/Device/phonePushSetALL", r -> {
            Device d = s.device(r.need("device_id"));
            s.admin(d, s.auth(r));
            for (String k : new String[]{"p_chao_t", "p_lou_t"}) {
                d.phoneNotice.addProperty(k, r.p(k, str(d.phoneNotice, k, "")));
            }
            for (String k : new String[]{"is_p_chao", "is_p_lou"}) {
                d.phoneNotice.addProperty(k, r.i(k, num(d.phoneNotice, k, 1)));
            }
            if (r.has("template")) {
                d.phoneNotice.addProperty("template", r.p("template"));
            }
            return o();
        });
        s.route("Home/Device/phonePushSetNember", r -> {
            Device d = s.device(r.need("device_id"));
            s.admin(d, s.auth(r));
            while (d.noticePhones.size() > 0) {
                d.noticePhones.remove(0);
            }
            for (JsonElement e : r.arr("phone")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "num", "").trim().isEmpty()) {
                    d.noticePhones.add(o("country_code", str(p, "country_code", ""), "num", str(p, "num", "").trim()));
                }
            }
            return o();
        });
        s.route("Home/Device/phoneGetTemplateInfo", r -> {
            Device d = s.device(r.need("device_id"));
            s.bound(d, s.auth(r));
            JsonArray a = new JsonArray();
            for (String[] t : Catalog.smsTemplates()) {
                a.add(o("key", t[0], "value", t[1], "select", t[0].equals(str(d.phoneNotice, "template", ""))));
            }
            return a;
        });
    }

    // ---------------------------------------------------------------- devices and bindings

    /** EquipmentBean of the device as the user sees it. */
    static JsonObject equipment(StubServer s, Device d, User u) {
        Binding b = d.bindings.get(u.uid);
        int bundle = d.bindings.isEmpty() ? 1 : (b != null ? 2 : 3);
        String owner = "";
        for (Binding x : d.bindings.values()) {
            if (x.role == 1 && s.users.containsKey(x.uid)) {
                owner = s.users.get(x.uid).nickname;
            }
        }
        Patient p = b == null ? null : s.patients.get(b.cid);
        JsonObject plan = d.plan;
        return o("device_id", d.id, "device_sn", d.sn, "product_sn", d.productSn, "type", d.type,
                "device_name", d.name, "my_device_name", b == null ? d.name : b.myName,
                "device_ceil_amount", d.cells, "ceil_used", plan == null ? 0 : num(plan, "ceil_used", 0),
                "status", d.online ? 1 : 0, "firmware_version", d.kv.getOrDefault("firmware_version", d.firmware),
                "bundle_status", bundle, "is_m105", d.kang ? 1 : 0,
                "date_format", Integer.parseInt(d.params.get("date_format")),
                "time_format", Integer.parseInt(d.params.get("time_format")),
                "voice", d.params.get("alarm_voice"), "network_type", d.networkType,
                "role", b == null ? 0 : b.role, "cid", b == null ? 0 : b.cid,
                "patient_name", p == null ? "" : AccountRoutes.patientName(s, p), "owner", owner,
                "is_skip", 0, "peiWang", d.kang ? 0 : 1);
    }

    static JsonObject boundUser(StubServer s, Binding b) {
        User u = s.users.get(b.uid);
        return o("uid", b.uid, "nickname", u == null ? "" : u.nickname, "headimgurl", u == null ? "" : u.headimgurl,
                "mobile", u == null ? "" : u.mobile, "email", u == null ? "" : u.email, "role", b.role);
    }

    static JsonArray boundUsers(StubServer s, Device d) {
        JsonArray a = new JsonArray();
        for (Binding b : d.bindings.values()) {
            a.add(boundUser(s, b));
        }
        return a;
    }

    /** Unbinds one user; when the admin leaves, everyone is unbound and the box is cleared. */
    static void unbind(Device d, Binding b) {
        if (b.role == 1) {
            d.bindings.clear();
            factoryState(d);
        } else {
            d.bindings.remove(b.uid);
        }
    }

    static JsonObject setTlv(Device d, String type, JsonArray params, String idKey, Object id) {
        JsonArray stored = d.tlv.computeIfAbsent(type, k -> new JsonArray());
        for (JsonElement e : params) {
            JsonObject p = e.getAsJsonObject();
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (num(stored.get(i).getAsJsonObject(), "tag", -1) == num(p, "tag", -2)) {
                    stored.remove(i);
                }
            }
            stored.add(o("tag", num(p, "tag", 0), "length", num(p, "length", 0), "type", num(p, "type", 0),
                    "value", str(p, "value", "")));
        }
        return o(idKey, id, "param_type", type, "params", stored.deepCopy());
    }

    /** The stored values of the asked tags (all when none asked); params is [] when none stored. */
    static JsonObject getTlv(Device d, String type, JsonArray asked, String idKey, Object id) {
        JsonArray stored = d.tlv.getOrDefault(type, new JsonArray());
        List<Integer> tags = new ArrayList<>();
        for (JsonElement e : asked) {
            tags.add(e.isJsonObject() ? num(e.getAsJsonObject(), "tag", 0) : e.getAsInt());
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : stored) {
            if (tags.isEmpty() || tags.contains(num(e.getAsJsonObject(), "tag", 0))) {
                out.add(e.deepCopy());
            }
        }
        return o(idKey, id, "param_type", type, "params", out);
    }

    /** Status tags (param_type 2) a Home box supports: type, version, battery, lid, tray, power, signal, cells. */
    static int[] statusTags(Device d) {
        return d.networkType.contains("GSM")
                ? new int[]{32769, 32770, 33027, 33028, 33031, 33032, 33033, 33036, 33037, 33050, 33051}
                : new int[]{32769, 32770, 33027, 33028, 33031, 33032, 33033, 33036, 33050, 33051};
    }

    /** The box's state as status TLVs: hex values, two-byte ones low byte first. */
    static JsonArray statusTlv(Device d) {
        String[] v = d.firmware.split("\\.");
        JsonArray a = new JsonArray();
        for (int tag : statusTags(d)) {
            String value;
            switch (tag) {
                case 32769: value = "01"; break;
                case 32770: value = String.format("%02d%02d", Integer.parseInt(v[1]), Integer.parseInt(v[0])); break;
                case 33027: value = String.format("%02X", num(d.status, "battery_volume", 0)); break;
                case 33028: value = String.format("%02X", num(d.status, "battery", 0)); break;
                case 33031: value = String.format("%02X", num(d.status, "uncap", 0)); break;
                case 33032: value = String.format("%02X", num(d.status, "rotate", 0)); break;
                case 33033: value = String.format("%02X", num(d.status, "dc_power", 0)); break;
                case 33036: value = String.format("%02X", num(d.status, "wifi", 0)); break;
                case 33037: value = String.format("%02X", num(d.status, "gsm", 0)); break;
                case 33050: value = String.format("%02X", num(d.status, "current_ceil_id", 0)); break;
                default: value = String.format("%02X", d.cells); break;
            }
            a.add(o("tag", tag, "length", value.length() / 2, "type", 0, "value", value));
        }
        return a;
    }

    static ZoneId zone(Device d) {
        try {
            return ZoneId.of(d.params.get("time_zone"));
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    static List<String> zoneIds() {
        List<String> ids = new ArrayList<>();
        for (String id : ZoneId.getAvailableZoneIds()) {
            if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                ids.add(id);
            }
        }
        ids.sort(Comparator.comparing((String id) -> ZonedDateTime.now(ZoneId.of(id)).getOffset().getTotalSeconds())
                .thenComparing(id -> id));
        return ids;
    }

    static JsonObject timeZone(String id) {
        String offset = ZonedDateTime.now(ZoneId.of(id)).getOffset().getId();
        String label = "(UTC" + ("Z".equals(offset) ? "+00:00" : offset) + ") " + id.replace('_', ' ');
        return o("id", id, "cn_name", label, "en_name", label);
    }

    // ---------------------------------------------------------------- plan

    /** The box's plan, made empty on first use. */
    static JsonObject plan(StubServer s, Device d) {
        if (d.plan == null) {
            int cid = 0;
            for (Binding b : d.bindings.values()) {
                if (b.role == 1) {
                    cid = b.cid;
                }
            }
            d.plan = o("plan_id", s.nextPlan++, "device_id", d.id, "cid", cid, "always_use", 1, "ceil_used", 0,
                    "taken", 0, "start_date", StubServer.today(), "end_date", StubServer.today(),
                    "time_out", d.params.get("time_out"), "alarmclock", new JsonArray());
        }
        return d.plan;
    }

    static JsonObject planJson(StubServer s, Device d, User u) {
        JsonObject j = plan(s, d).deepCopy();
        j.remove("taken");
        j.addProperty("is_line", d.online ? 0 : 1);
        j.addProperty("device_ceil_amount", d.cells);
        j.addProperty("time_out", d.params.get("time_out"));
        Binding b = d.bindings.get(u.uid);
        j.addProperty("my_device_name", b == null ? d.name : b.myName);
        Patient p = s.patients.get(num(j, "cid", 0));
        j.addProperty("patient_name", p == null ? "" : AccountRoutes.patientName(s, p));
        j.add("alarmclock", sortedAlarms(d.plan));
        return j;
    }

    /** Copies the alarm fields of src into a (a new one gets an alarm_id). */
    static JsonObject alarm(StubServer s, JsonObject a, JsonObject src) {
        if (num(a, "alarm_id", 0) == 0) {
            int id = num(src, "alarm_id", 0);
            a.addProperty("alarm_id", id > 0 ? id : s.nextAlarm++);
            if (id >= s.nextAlarm) {
                s.nextAlarm = id + 1;
            }
            a.addProperty("status", 1);
            a.addProperty("show_mute", "0");
            a.addProperty("is_lead", 0);
            a.addProperty("remark", "");
            a.add("drugs", new JsonArray());
            a.addProperty("since", StubServer.today());
        }
        String time = str(src, "alarm_time", str(a, "alarm_time", null));
        if (time == null || !time.matches("\\d{1,2}:\\d{2}")) {
            throw new Fail(400, "alarm_time must be HH:mm");
        }
        a.addProperty("alarm_time", time.length() == 4 ? "0" + time : time);
        if (src.has("status")) {
            a.addProperty("status", num(src, "status", 1));
        }
        if (src.has("remark")) {
            a.addProperty("remark", str(src, "remark", ""));
        }
        if (src.has("show_mute")) {
            a.addProperty("show_mute", str(src, "show_mute", "0"));
        }
        if (src.has("drugs") && src.get("drugs").isJsonArray()) {
            JsonArray drugs = new JsonArray();
            for (JsonElement e : src.getAsJsonArray("drugs")) {
                JsonObject dr = e.getAsJsonObject();
                drugs.add(o("drug_name", str(dr, "drug_name", ""), "drug_imgurl", str(dr, "drug_imgurl", ""),
                        "drug_amount", str(dr, "drug_amount", "")));
            }
            a.add("drugs", drugs);
        }
        return a;
    }

    static JsonArray sortedAlarms(JsonObject plan) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : plan.getAsJsonArray("alarmclock")) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        list.sort(Comparator.comparing(a -> str(a, "alarm_time", "")));
        return StubServer.arr(list);
    }

    static Device deviceOfAlarm(StubServer s, int alarmId) {
        for (Device d : s.devices.values()) {
            if (d.plan != null && findAlarmOrNull(d, alarmId) != null) {
                return d;
            }
        }
        throw new Fail(404, "no alarm " + alarmId);
    }

    static JsonObject findAlarm(Device d, int alarmId) {
        JsonObject a = findAlarmOrNull(d, alarmId);
        if (a == null) {
            throw new Fail(404, "no alarm " + alarmId);
        }
        return a;
    }

    private static JsonObject findAlarmOrNull(Device d, int alarmId) {
        if (d.plan == null) {
            return null;
        }
        for (JsonElement e : d.plan.getAsJsonArray("alarmclock")) {
            if (num(e.getAsJsonObject(), "alarm_id", 0) == alarmId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Alarms that ring: status 1 with at least one drug, by time. */
    static List<JsonObject> activeAlarms(JsonObject plan) {
        List<JsonObject> list = new ArrayList<>();
        if (plan == null) {
            return list;
        }
        for (JsonElement e : sortedAlarms(plan)) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "status", 0) == 1 && a.getAsJsonArray("drugs").size() > 0) {
                list.add(a);
            }
        }
        return list;
    }

    static int remaining(JsonObject plan) {
        return Math.max(0, num(plan, "ceil_used", 0) - num(plan, "taken", 0));
    }

    private static boolean inPlan(JsonObject plan, String date) {
        String start = str(plan, "start_date", "");
        String end = str(plan, "end_date", "");
        return (start.isEmpty() || date.compareTo(start) >= 0)
                && (num(plan, "always_use", 1) == 1 || end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** {date, alarm_time, alarm_id} of the first dose after 'after' not yet taken, or null. */
    static String[] nextDose(StubServer s, Device d, Date after) {
        List<JsonObject> alarms = activeAlarms(d.plan);
        if (alarms.isEmpty()) {
            return null;
        }
        String nowTime = new SimpleDateFormat("HH:mm").format(after);
        Calendar c = Calendar.getInstance();
        c.setTime(after);
        for (int day = 0; day < 400; day++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            if (inPlan(d.plan, date)) {
                for (JsonObject a : alarms) {
                    String t = str(a, "alarm_time", "");
                    if ((day > 0 || t.compareTo(nowTime) > 0) && log(d, date, num(a, "alarm_id", 0)) == null) {
                        return new String[]{date, t, String.valueOf(num(a, "alarm_id", 0))};
                    }
                }
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return null;
    }

    /** The alarm due now: the latest of today's alarms already past and not yet taken. */
    static JsonObject ringing(StubServer s, Device d) {
        String today = StubServer.today();
        String nowTime = new SimpleDateFormat("HH:mm").format(new Date());
        JsonObject due = null;
        if (d.plan == null || !inPlan(d.plan, today)) {
            return null;
        }
        for (JsonObject a : activeAlarms(d.plan)) {
            if (str(a, "alarm_time", "").compareTo(nowTime) <= 0 && log(d, today, num(a, "alarm_id", 0)) == null) {
                due = a;
            }
        }
        return due == null ? null : findAlarm(d, num(due, "alarm_id", 0));
    }

    static JsonObject log(Device d, String date, int alarmId) {
        for (JsonObject l : d.logs) {
            if (date.equals(str(l, "date", "")) && num(l, "alarm_id", -1) == alarmId) {
                return l;
            }
        }
        return null;
    }

    /** Records one dose taken from the box: status 1 on time, 2 late; ahead 2 when taken early. */
    static void takeDose(StubServer s, Device d, String date, JsonObject alarm, int status, int ahead) {
        JsonObject plan = plan(s, d);
        int cell = num(d.status, "current_ceil_id", 0) % Math.max(1, d.cells) + 1;
        d.status.addProperty("current_ceil_id", cell);
        plan.addProperty("taken", num(plan, "taken", 0) + 1);
        d.logs.add(o("date", date, "alarm_id", num(alarm, "alarm_id", 0), "alarm_time", str(alarm, "alarm_time", ""),
                "drug_time", new SimpleDateFormat("HH:mm").format(new Date()), "status", status, "ahead", ahead,
                "row", cell, "drugs", alarm.getAsJsonArray("drugs").deepCopy()));
    }

    static JsonObject currentInfo(StubServer s, Device d, User u) {
        JsonObject plan = plan(s, d);
        List<JsonObject> alarms = activeAlarms(plan);
        String[] next = nextDose(s, d, new Date());
        JsonObject nextAlarm = next == null ? new JsonObject() : findAlarm(d, Integer.parseInt(next[2])).deepCopy();
        JsonObject due = ringing(s, d);
        JsonObject current = new JsonObject();
        if (due != null) {
            current = o("alarm_time", str(due, "alarm_time", ""), "remark", str(due, "remark", ""), "status", "0",
                    "show_mute", str(due, "show_mute", "0"), "drugs", due.getAsJsonArray("drugs").deepCopy());
        } else if (!d.logs.isEmpty()) {
            JsonObject last = d.logs.get(d.logs.size() - 1);
            current = o("alarm_time", str(last, "alarm_time", ""), "remark", "", "status", "1", "show_mute", "0",
                    "drugs", last.get("drugs") == null ? new JsonArray() : last.get("drugs").deepCopy());
        }
        int left = remaining(plan);
        String lastDay = "";
        if (!alarms.isEmpty() && left > 0) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, (left - 1) / alarms.size());
            lastDay = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        }
        String error = "";
        if (num(d.status, "uncap", 0) == 1) {
            error = "lid open";
        } else if (!alarms.isEmpty() && left == 0) {
            error = "box empty";
        }
        JsonObject eq = equipment(s, d, u);
        return o("ceil_remaining", left, "device_ceil_amount", d.cells, "next_date", next == null ? "" : next[0],
                "last_day", lastDay, "error_info", error, "alarmclock", nextAlarm, "current_clock", current,
                "always_use", num(plan, "always_use", 1), "start_date", str(plan, "start_date", ""),
                "end_date", str(plan, "end_date", ""), "bundle_status", eq.get("bundle_status"),
                "device_sn", d.sn, "product_sn", d.productSn, "is_m105", d.kang ? 1 : 0);
    }

    static JsonArray remain(StubServer s, Device d) {
        JsonObject plan = plan(s, d);
        JsonArray a = new JsonArray();
        String today = StubServer.today();
        for (JsonObject l : d.logs) {
            if (today.equals(str(l, "date", ""))) {
                a.add(o("date", today, "alarm_time", str(l, "alarm_time", ""), "status", 1,
                        "drugs", l.get("drugs") == null ? new JsonArray() : l.get("drugs").deepCopy()));
            }
        }
        int left = remaining(plan);
        Date after = new Date();
        List<JsonObject> alarms = activeAlarms(plan);
        Calendar c = Calendar.getInstance();
        int perDay = alarms.size();
        String nowTime = new SimpleDateFormat("HH:mm").format(after);
        for (int day = 0; left > 0 && perDay > 0 && day < 400; day++) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            for (JsonObject al : alarms) {
                if (left > 0 && inPlan(plan, date) && (day > 0 || str(al, "alarm_time", "").compareTo(nowTime) > 0)
                        && log(d, date, num(al, "alarm_id", 0)) == null) {
                    a.add(o("date", date, "alarm_time", str(al, "alarm_time", ""), "status", 0,
                            "drugs", al.getAsJsonArray("drugs").deepCopy()));
                    left--;
                }
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return a;
    }

    /** Per alarm of the day: status 1 taken, 3 taken late, 4 missed, 0 still to come. */
    static JsonArray dayRecords(StubServer s, Device d, String date) {
        JsonArray a = new JsonArray();
        String now = StubServer.now().substring(0, 16);
        if (d.plan == null || !inPlan(d.plan, date)) {
            return a;
        }
        for (JsonObject al : activeAlarms(d.plan)) {
            if (date.compareTo(str(al, "since", "")) < 0) {
                continue;
            }
            JsonObject l = log(d, date, num(al, "alarm_id", 0));
            int status;
            if (l != null) {
                status = num(l, "status", 1) == 1 ? 1 : 3;
            } else {
                status = (date + " " + str(al, "alarm_time", "")).compareTo(now) < 0 ? 4 : 0;
            }
            StringBuilder names = new StringBuilder();
            for (JsonElement dr : al.getAsJsonArray("drugs")) {
                names.append(names.length() > 0 ? ", " : "").append(str(dr.getAsJsonObject(), "drug_name", ""));
            }
            a.add(o("alarm_id", num(al, "alarm_id", 0), "alarm_time", str(al, "alarm_time", ""),
                    "drugs", al.getAsJsonArray("drugs").deepCopy(), "drugsname", names.toString(), "status", status,
                    "drug_time", l == null ? "" : str(l, "drug_time", "")));
        }
        return a;
    }

    /** Per day of the month up to today: {date, status (0 none, 1 done, 3 delayed, 4 missed), take_times}. */
    static JsonArray monthRecords(StubServer s, Device d, String yearMonth) {
        JsonArray a = new JsonArray();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM").parse(yearMonth));
        } catch (ParseException e) {
            throw new Fail(400, "year_month must be yyyy-MM");
        }
        String today = StubServer.today();
        int month = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == month) {
            String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            if (date.compareTo(today) > 0) {
                break;
            }
            int status = 0;
            int taken = 0;
            boolean late = false;
            boolean missed = false;
            JsonArray day = dayRecords(s, d, date);
            for (JsonElement e : day) {
                int st = num(e.getAsJsonObject(), "status", 0);
                taken += st == 1 || st == 3 ? 1 : 0;
                late |= st == 3;
                missed |= st == 4;
            }
            if (day.size() > 0) {
                status = missed ? 4 : late ? 3 : taken > 0 ? 1 : 0;
            }
            a.add(o("date", date, "status", status, "take_times", taken));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return a;
    }

    static void collectDrugs(JsonObject alarm, Map<String, JsonObject> into) {
        JsonElement drugs = alarm.get("drugs");
        if (drugs == null || !drugs.isJsonArray()) {
            return;
        }
        for (JsonElement e : drugs.getAsJsonArray()) {
            JsonObject dr = e.getAsJsonObject();
            String name = str(dr, "drug_name", "");
            if (!name.isEmpty() && !into.containsKey(name)) {
                into.put(name, o("drug_name", name, "drug_imgurl", str(dr, "drug_imgurl", ""),
                        "drug_amount", str(dr, "drug_amount", "")));
            }
        }
    }
}
