/*
 * Stand-in back end (see StubServer): Kang/KangDevice routes for the Bluetooth boxes (M105, M101,
 * M112): device list, binding, names, key/value and TLV parameters, alarms by cell row, intake
 * logs uploaded from the box, records and the statistics computed from those logs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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

final class KangRoutes {

    private KangRoutes() {
    }

    static final String[] PARAM_KEYS = {"time_format", "alarm_voice", "alarm_ring", "keypad_tone", "connection_tone",
            "alarm_clock_duration", "battery", "battery_volume", "firmware_version"};

    static void register(final StubServer s) {
        s.route("Kang/KangDevice/deviceList", r -> {
            User u = s.auth(r);
            JsonArray a = new JsonArray();
            for (Device d : s.devices.values()) {
                if (d.bindings.containsKey(u.uid)) {
                    a.add(homeDevice(s, d, u));
                }
            }
            return a;
        });
        s.route("Kang/KangDevice/addDeviceList", r -> {
            s.auth(r);
            return Catalog.addableTypes();
        });
        s.route("Kang/KangDevice/getTypeList", r -> {
            User u = s.auth(r);
            Map<String, List<String>> series = new LinkedHashMap<>();
            for (Device d : s.devices.values()) {
                if (d.bindings.containsKey(u.uid)) {
                    List<String> types = series.computeIfAbsent(d.kang ? "2" : "1", k -> new ArrayList<>());
                    if (!types.contains(d.type)) {
                        types.add(d.type);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, List<String>> e : series.entrySet()) {
                list.add(o("equipment_series", e.getKey(), "pic", "", "type_list", e.getValue()));
            }
            return o("list", list);
        });
        s.route("Kang/KangDevice/bundleDevice", r -> {
            User u = s.auth(r);
            Device d = s.deviceBySn(r.needS("device_sn"));
            if (d == null) {
                throw new Fail(404, "unknown serial number " + r.p("device_sn"));
            }
            Binding b = s.bind(d, u);
            if (r.p("my_device_name") != null && !r.p("my_device_name").trim().isEmpty()) {
                b.myName = r.p("my_device_name").trim();
            }
            int cid = r.i("patient_id", 0);
            if (cid > 0) {
                if (!s.patients.containsKey(cid) || !s.canSee(u, cid)) {
                    throw new Fail(403, "patient " + cid + " is not yours");
                }
                b.cid = cid;
            }
            return HomeDeviceRoutes.equipment(s, d, u);
        });
        s.route("Kang/KangDevice/handleDeviceDetail", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u).myName = r.needS("my_device_name");
            return params(d);
        });
        s.route("Kang/KangDevice/getParam", r -> {
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, s.auth(r));
            return params(d);
        });
        s.route("Kang/KangDevice/setParam", r -> setParams(s, r));
        s.route("Kang/KangDevice/setParamList", r -> setParams(s, r));
        s.route("Kang/KangDevice/setParamValue", r -> {
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, s.auth(r));
            JsonObject stored = HomeDeviceRoutes.setTlv(d, r.p("param_type", "1"), r.arr("params"), "kang_device_id",
                    String.valueOf(d.id));
            if ("1".equals(r.p("param_type", "1"))) {
                m11xAlarmsFromParams(d);
                m105AlarmsFromParams(d);
            }
            return stored;
        });
        s.route("Kang/KangDevice/getParamValue", r -> {
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, s.auth(r));
            return HomeDeviceRoutes.getTlv(d, r.p("param_type", "1"), r.arr("params"), "kang_device_id",
                    String.valueOf(d.id));
        });
        s.route("Kang/KangDevice/uploadDeviceInfo", r -> {
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, s.auth(r));
            JsonObject body = r.json == null ? new JsonObject() : r.json;
            for (String k : body.keySet()) {
                if (!k.equals("access_token") && !k.equals("uid") && !body.get(k).isJsonNull()) {
                    d.info.add(k, body.get(k).deepCopy());
                }
            }
            if (r.has("firmware_version")) {
                d.kv.put("firmware_version", r.p("firmware_version"));
            }
            return o();
        });
        s.route("Kang/KangDevice/get_device_bundle_list", r -> {
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, s.auth(r));
            return HomeDeviceRoutes.boundUsers(s, d);
        });
        s.route("Kang/KangDevice/setAdminRole", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            Binding mine = s.admin(d, u);
            Binding other = d.bindings.get(r.need("replace_uid"));
            if (other == null || other == mine) {
                throw new Fail(400, "user " + r.p("replace_uid") + " is not a member of this device");
            }
            other.role = 1;
            mine.role = 2;
            return HomeDeviceRoutes.boundUser(s, other);
        });
        s.route("Kang/KangDevice/relieveDevice", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            Binding mine = s.bound(d, u);
            int type = r.i("clear_type", 1);
            if (type == 2) {
                s.admin(d, u);
                Binding other = d.bindings.get(r.need("unbind_uid"));
                if (other == null || other == mine) {
                    throw new Fail(400, "user " + r.p("unbind_uid") + " is not a member of this device");
                }
                d.bindings.remove(other.uid);
            } else {
                HomeDeviceRoutes.unbind(d, mine);
            }
            return o();
        });

        // ---- alarms (one per cell row)
        s.route("Kang/KangDevice/getKangDeviceAllAlarms", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u);
            return o("alarmclock", alarms(s, d, u, true));
        });
        s.route("Kang/KangDevice/getKangDeviceAllAlarmsNotDetail", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u);
            return alarms(s, d, u, false);
        });
        s.route("Kang/KangDevice/next_alarm", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u);
            JsonObject next = nextAlarm(d, new Date());
            if (next == null) {
                return null; // no alarm is on: success with no data (the app takes it as empty)
            }
            return clock(s, d, u, next, true);
        });
        s.route("Kang/KangDevice/editAlarm", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u);
            int row = r.need("row");
            if (row < 1 || row > d.cells) {
                throw new Fail(400, "row must be 1.." + d.cells);
            }
            String time = r.needS("alarm_time");
            if (!time.matches("\\d{1,2}:\\d{2}")) {
                throw new Fail(400, "alarm_time must be HH:mm");
            }
            JsonObject a = d.alarms.computeIfAbsent(row, k -> o("row", row, "status", 1, "drugs", new JsonArray()));
            a.addProperty("alarm_time", time.length() == 4 ? "0" + time : time);
            a.addProperty("tag", r.i("tag", num(a, "tag", 0)));
            a.addProperty("effect_time", r.p("effect_time", str(a, "effect_time", "0,1,2,3,4,5,6")));
            a.addProperty("repeat", r.i("repeat", num(a, "repeat", 1)));
            a.addProperty("status", r.i("status", num(a, "status", 1)));
            a.addProperty("is_ring", r.p("is_ring", str(a, "is_ring", "1")));
            a.addProperty("remark", r.p("remark", str(a, "remark", "")));
            a.addProperty("alarm_date", r.p("alarm_date", str(a, "alarm_date", "")));
            if (r.has("patient_id")) {
                a.addProperty("patient_id", r.p("patient_id"));
            }
            JsonArray drugs = r.arr("drugs");
            if (r.json != null && r.json.has("drugs")) {
                JsonArray copy = new JsonArray();
                for (JsonElement e : drugs) {
                    JsonObject dr = e.getAsJsonObject();
                    copy.add(o("drug_name", str(dr, "drug_name", ""), "drug_imgurl", str(dr, "drug_imgurl", ""),
                            "drug_amount", str(dr, "drug_amount", "")));
                }
                a.add("drugs", copy);
            }
            return o("alarmclock", alarms(s, d, u, true));
        });
        s.route("Kang/KangDevice/updateAlarmStatus", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("kang_device_id"));
            s.bound(d, u);
            JsonObject a = d.alarms.get(r.need("row"));
            if (a == null) {
                throw new Fail(404, "no alarm in row " + r.p("row"));
            }
            a.addProperty("status", r.need("status"));
            if (r.i("status", 0) == 0) {
                // status 0 deletes the alarm: the row is an empty slot again
                a.addProperty("alarm_time", "--:--");
                a.add("drugs", new JsonArray());
            }
            if (r.has("tag")) {
                a.addProperty("tag", r.i("tag", 0));
            }
            return o("alarmclock", alarms(s, d, u, true));
        });

        // ---- intake logs, records, statistics
        s.route("Kang/KangDevice/addAlarmLogs", r -> {
            User u = s.auth(r);
            int added = 0;
            for (JsonElement e : r.arr("drug_logs")) {
                JsonObject in = e.getAsJsonObject();
                Device d = s.device(str(in, "kang_device_id", null));
                s.bound(d, u);
                String date = String.format(Locale.ROOT, "%04d-%02d-%02d", num(in, "year", 0), num(in, "month", 0),
                        num(in, "date", 0));
                int row = num(in, "row", 0);
                JsonObject alarm = d.alarms.get(row);
                JsonObject log = o("date", date, "row", row, "alarm_id", -row,
                        "alarm_time", str(in, "alarm_time", alarm == null ? "" : str(alarm, "alarm_time", "")),
                        "drug_time", str(in, "drug_time", ""), "status", num(in, "status", 1),
                        "ahead", num(in, "ahead", 1),
                        "drugs", alarm == null ? new JsonArray() : alarm.getAsJsonArray("drugs").deepCopy());
                if (d.logs.contains(log)) {
                    continue;
                }
                d.logs.add(log);
                added++;
                if (num(log, "status", 1) != 1) {
                    notifyLate(s, d, log);
                }
            }
            return o("count", added);
        });
        s.route("Kang/KangDevice/totalRecords", r -> {
            User u = s.auth(r);
            List<Device> from = new ArrayList<>();
            String id = r.p("kang_device_id", "");
            if (!id.isEmpty()) {
                Device d = s.device(id);
                s.bound(d, u);
                from.add(d);
            } else {
                int cid = r.i("patient_id", 0);
                if (!s.canSee(u, cid)) {
                    throw new Fail(403, "patient " + cid + " is not yours");
                }
                from.addAll(devicesOf(s, cid));
            }
            return records(from, r.p("search_type", ""), r.p("date_time", ""));
        });
        s.route("Kang/KangDevice/countBox", r -> {
            User u = s.auth(r);
            JsonArray a = new JsonArray();
            for (Patient p : s.visiblePatients(u)) {
                List<Device> devs = devicesOf(s, p.cid);
                boolean mine = false;
                for (Device d : devs) {
                    mine |= d.bindings.containsKey(u.uid);
                }
                if (!mine) {
                    continue;
                }
                JsonObject j = patientStats(s, p.cid);
                j.addProperty("patient_id", String.valueOf(p.cid));
                j.addProperty("patient_name", AccountRoutes.patientName(s, p));
                j.addProperty("sex", p.sex);
                j.addProperty("role", p.owner == u.uid ? 1 : 2);
                j.addProperty("type", devs.get(0).kang ? 2 : 1);
                a.add(j);
            }
            return a;
        });
        s.route("Kang/KangDevice/countMixBox", r -> {
            User u = s.auth(r);
            int cid = r.i("patient_id", 0);
            if (!s.canSee(u, cid)) {
                throw new Fail(403, "patient " + cid + " is not yours");
            }
            List<Device> devs = devicesOf(s, cid);
            return o("week", period(devs, 7), "month", period(devs, 30));
        });
        s.route("Kang/KangDevice/recentDrugs", r -> {
            User u = s.auth(r);
            int cid = r.i("patient_id", 0);
            if (cid != 0 && !s.canSee(u, cid)) {
                throw new Fail(403, "patient " + cid + " is not yours");
            }
            Map<String, JsonObject> drugs = new LinkedHashMap<>();
            // a box bound by its serial has no patient: an empty patient_id asks for the user's own boxes
            for (Device d : cid != 0 ? devicesOf(s, cid) : s.devices.values()) {
                for (JsonObject a : cid != 0 || d.bindings.containsKey(u.uid) ? d.alarms.values() : new ArrayList<JsonObject>()) {
                    HomeDeviceRoutes.collectDrugs(a, drugs);
                }
            }
            return StubServer.arr(drugs.values());
        });
        s.route("Kang/KangDevice/getPushInfo", r -> {
            User u = s.auth(r);
            Device d = s.device(r.p("qrNumber"));
            s.bound(d, u);
            JsonObject next = nextAlarm(d, new Date());
            JsonObject c = next == null ? new JsonObject() : clock(s, d, u, next, true);
            Binding b = d.bindings.get(u.uid);
            Patient p = s.patients.get(b.cid);
            c.addProperty("device_name", b.myName);
            c.addProperty("patient_name", p == null ? "" : AccountRoutes.patientName(s, p));
            c.addProperty("patient_headimgurl", p == null ? "" : p.headimgurl);
            c.addProperty("mac", d.address);
            return c;
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject params(Device d) {
        JsonObject j = o("kang_device_id", String.valueOf(d.id));
        for (Map.Entry<String, String> e : d.kv.entrySet()) {
            j.addProperty(e.getKey(), e.getValue());
        }
        return j;
    }

    private static JsonElement setParams(StubServer s, Req r) {
        Device d = s.device(r.p("kang_device_id"));
        s.bound(d, s.auth(r));
        for (JsonElement e : r.arr("params")) {
            JsonObject p = e.getAsJsonObject();
            String key = str(p, "param_key", "");
            if (key.isEmpty()) {
                throw new Fail(400, "param_key is required");
            }
            String value = str(p, "param_value", "");
            d.kv.put(key, value);
            if (key.equals("battery_volume") || key.equals("battery")) {
                try {
                    d.status.addProperty(key, Integer.parseInt(value.trim()));
                } catch (NumberFormatException ignored) {
                    d.status.addProperty(key, 0);
                }
            }
        }
        return params(d);
    }

    /** HomeDeviceBean of a bound box (either family) for the device list. */
    static JsonObject homeDevice(StubServer s, Device d, User u) {
        Binding b = d.bindings.get(u.uid);
        Patient p = s.patients.get(b.cid);
        User admin = null;
        for (Binding x : d.bindings.values()) {
            if (x.role == 1) {
                admin = s.users.get(x.uid);
            }
        }
        String next = "";
        if (d.kang) {
            JsonObject n = nextAlarm(d, new Date());
            next = n == null ? "" : str(n, "alarm_time", "");
        } else {
            String[] n = HomeDeviceRoutes.nextDose(s, d, new Date());
            next = n == null ? "" : n[0] + " " + n[1];
        }
        return o("device_id", String.valueOf(d.id), "device_sn", d.sn, "device_name", b.myName,
                "device_type", d.type, "device_type_pic", d.pic,
                "firmware_version", d.kv.getOrDefault("firmware_version", d.firmware),
                "user_name", admin == null ? "" : admin.nickname, "nickname", admin == null ? "" : admin.nickname,
                "mobile", admin == null ? "" : admin.mobile, "email", admin == null ? "" : admin.email,
                "headimgurl", admin == null ? "" : admin.headimgurl,
                "patient_id", p == null ? "" : String.valueOf(p.cid),
                "patient_name", p == null ? "" : AccountRoutes.patientName(s, p),
                "patient_mobile", p == null ? "" : p.mobile, "patient_headimgurl", p == null ? "" : p.headimgurl,
                "device_ceil_amount", String.valueOf(d.cells), "is_online", d.online ? 1 : 0,
                "netType", d.netType, "crc", d.crc, "is_synchro", 1, "role", b.role, "address", d.address,
                "next_time", next, "param_list_set", StubServer.GSON.toJsonTree(d.kang ? new int[0] : new int[]{4114, 4193, 4194}),
                "param_list_status", StubServer.GSON.toJsonTree(d.kang ? new int[0] : HomeDeviceRoutes.statusTags(d)),
                "param_list_event", new JsonArray(), "param_list_control", new JsonArray());
    }

    /**
     * An M11X box keeps one alarm per row as three set parameters: hour 0x60+row, minute 0x70+row and
     * switch 0x80+row (hour 0xFF = empty row). Uploading them (param type 1) makes the rows the
     * box's alarm list: time and on/off follow the box, drugs, days and remark stay.
     */
    static void m11xAlarmsFromParams(Device d) {
        Map<Integer, Integer> values = new LinkedHashMap<>();
        for (JsonElement e : d.tlv.getOrDefault("1", new JsonArray())) {
            JsonObject p = e.getAsJsonObject();
            try {
                values.put(num(p, "tag", 0), Integer.parseInt(str(p, "value", ""), 16));
            } catch (NumberFormatException ignored) {
                // not a one-byte value
            }
        }
        for (int row = 1; row <= 9; row++) {
            Integer hour = values.get(0x60 + row);
            Integer minute = values.get(0x70 + row);
            Integer on = values.get(0x80 + row);
            if (hour == null || minute == null || on == null) {
                continue;
            }
            final int r = row;
            JsonObject a = d.alarms.computeIfAbsent(row, k -> o("row", r, "tag", 0, "effect_time", "0,1,2,3,4,5,6",
                    "repeat", 1, "is_ring", "1", "remark", "", "alarm_date", "", "drugs", new JsonArray()));
            if (hour == 0xFF || minute == 0xFF) {
                a.addProperty("alarm_time", "--:--");
                a.addProperty("status", 0);
            } else {
                a.addProperty("alarm_time", String.format("%02d:%02d", hour, minute));
                a.addProperty("status", on == 1 ? 1 : 2);
            }
        }
    }

    /**
     * An M105 box keeps its six alarms as set parameters 0x54..0x59 (row 1..6): hour, minute, flags
     * (bit0 on, bit1 ring) and days (bit i = day i, 0 = Sunday); FF FF is an empty row. Uploading
     * them (param type 1) makes the rows the box's alarm list: time, on/off and days follow the box,
     * drugs and remark stay.
     */
    static void m105AlarmsFromParams(Device d) {
        for (JsonElement e : d.tlv.getOrDefault("1", new JsonArray())) {
            JsonObject p = e.getAsJsonObject();
            int row = num(p, "tag", 0) - 0x53;
            String v = str(p, "value", "");
            if (row < 1 || row > 6 || num(p, "length", 0) != 4 || v.length() != 8) {
                continue;
            }
            int hour = Integer.parseInt(v.substring(0, 2), 16);
            int minute = Integer.parseInt(v.substring(2, 4), 16);
            int flags = Integer.parseInt(v.substring(4, 6), 16);
            int days = Integer.parseInt(v.substring(6, 8), 16);
            JsonObject a = d.alarms.computeIfAbsent(row, k -> o("row", row, "tag", 0, "effect_time", "0,1,2,3,4,5,6",
                    "repeat", 1, "is_ring", "1", "remark", "", "alarm_date", "", "drugs", new JsonArray()));
            if (hour == 0xFF || minute == 0xFF) {
                a.addProperty("alarm_time", "--:--");
                a.addProperty("status", 0);
                a.add("drugs", new JsonArray());
                continue;
            }
            StringBuilder effect = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                if ((days & (1 << i)) != 0) {
                    effect.append(effect.length() == 0 ? "" : ",").append(i);
                }
            }
            a.addProperty("alarm_time", String.format(Locale.ROOT, "%02d:%02d", hour, minute));
            a.addProperty("status", (flags & 1) != 0 ? 1 : 2);
            a.addProperty("is_ring", (flags & 2) != 0 ? "1" : "0");
            a.addProperty("effect_time", effect.toString());
        }
    }

    static JsonArray alarms(StubServer s, Device d, User u, boolean detail) {
        JsonArray a = new JsonArray();
        for (JsonObject al : d.alarms.values()) {
            a.add(clock(s, d, u, al, detail));
        }
        return a;
    }

    /** ClockBean of one alarm; detail adds the device and patient fields. */
    static JsonObject clock(StubServer s, Device d, User u, JsonObject al, boolean detail) {
        JsonObject c = al.deepCopy();
        c.addProperty("kang_device_id", String.valueOf(d.id));
        if (detail) {
            Binding b = d.bindings.get(u.uid);
            Patient p = s.patients.get(str(al, "patient_id", "").isEmpty() ? b.cid : num(al, "patient_id", 0));
            c.addProperty("device_name", b.myName);
            c.addProperty("device_sn", d.sn);
            c.addProperty("address", d.address);
            c.addProperty("battery", d.kv.getOrDefault("battery", ""));
            c.addProperty("battery_volume", d.kv.getOrDefault("battery_volume", ""));
            c.addProperty("patient_id", p == null ? "" : String.valueOf(p.cid));
            c.addProperty("patient_name", p == null ? "" : AccountRoutes.patientName(s, p));
            c.addProperty("mobile", p == null ? "" : p.mobile);
            c.addProperty("headimgurl", p == null ? "" : p.headimgurl);
        }
        return c;
    }

    /** The first alarm with status 1 ringing after 'after' (effect_time lists weekdays, 0 = Sunday). */
    static JsonObject nextAlarm(Device d, Date after) {
        Calendar c = Calendar.getInstance();
        c.setTime(after);
        String nowTime = new SimpleDateFormat("HH:mm").format(after);
        for (int day = 0; day < 8; day++) {
            String weekday = String.valueOf(c.get(Calendar.DAY_OF_WEEK) - 1);
            JsonObject best = null;
            for (JsonObject a : d.alarms.values()) {
                String eff = str(a, "effect_time", "");
                boolean onDay = eff.isEmpty() || java.util.Arrays.asList(eff.split(",")).contains(weekday);
                String t = str(a, "alarm_time", "");
                if (num(a, "status", 0) == 1 && onDay && (day > 0 || t.compareTo(nowTime) > 0)
                        && (best == null || t.compareTo(str(best, "alarm_time", "")) < 0)) {
                    best = a;
                }
            }
            if (best != null) {
                JsonObject n = best.deepCopy();
                n.addProperty("alarm_date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
                return n;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return null;
    }

    static List<Device> devicesOf(StubServer s, int cid) {
        List<Device> list = new ArrayList<>();
        for (Device d : s.devices.values()) {
            for (Binding b : d.bindings.values()) {
                if (b.cid == cid && cid > 0) {
                    list.add(d);
                    break;
                }
            }
        }
        return list;
    }

    /** Counts over the intake logs of the patient's boxes: on time (status 1) and late or missed. */
    static JsonObject patientStats(StubServer s, int cid) {
        int onTime = 0;
        int out = 0;
        JsonObject last = null;
        for (Device d : devicesOf(s, cid)) {
            for (JsonObject l : d.logs) {
                if (num(l, "status", 1) == 1) {
                    onTime++;
                } else {
                    out++;
                }
                if (last == null || (str(l, "date", "") + str(l, "drug_time", ""))
                        .compareTo(str(last, "date", "") + str(last, "drug_time", "")) >= 0) {
                    last = l;
                }
            }
        }
        return o("count_ontime", String.valueOf(onTime), "count_outtime", String.valueOf(out),
                "accetion", percent(onTime, onTime + out),
                "alarm_date", last == null ? "" : str(last, "date", ""),
                "alarm_time", last == null ? "" : str(last, "alarm_time", ""),
                "status", last == null ? 0 : num(last, "status", 0));
    }

    static String percent(int part, int total) {
        return String.format(Locale.ROOT, "%.2f", total == 0 ? 0.0 : part * 100.0 / total);
    }

    /** RecordNodeBean over the last 'days' days up to today. */
    static JsonObject period(List<Device> devs, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String end = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -(days - 1));
        String start = f.format(c.getTime());
        int total = 0;
        int out = 0;
        JsonArray result = new JsonArray();
        for (int i = 0; i < days; i++) {
            String date = f.format(c.getTime());
            int dayTotal = 0;
            int dayOn = 0;
            for (Device d : devs) {
                for (JsonObject l : d.logs) {
                    if (date.equals(str(l, "date", ""))) {
                        dayTotal++;
                        dayOn += num(l, "status", 1) == 1 ? 1 : 0;
                    }
                }
            }
            total += dayTotal;
            out += dayTotal - dayOn;
            result.add(o("date", date, "sig_accetion", dayTotal == 0 ? 0f : dayOn * 100f / dayTotal));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return o("count_start_date", start, "count_end_date", end, "total", String.valueOf(total),
                "out_time", String.valueOf(out), "accetion", percent(total - out, total), "result", result);
    }

    /** M105RecordBean: the logs whose date starts with date_time (all when empty). */
    static JsonObject records(List<Device> devs, String searchType, String dateTime) {
        JsonArray list = new JsonArray();
        int onTime = 0;
        int out = 0;
        for (Device d : devs) {
            for (JsonObject l : d.logs) {
                String date = str(l, "date", "");
                if (!dateTime.isEmpty() && !date.startsWith(dateTime)) {
                    continue;
                }
                StringBuilder names = new StringBuilder();
                for (JsonElement e : l.getAsJsonArray("drugs")) {
                    names.append(names.length() == 0 ? "" : ", ").append(str(e.getAsJsonObject(), "drug_name", ""));
                }
                list.add(o("kang_device_id", String.valueOf(d.id), "row", num(l, "row", 0),
                        "year", date.length() >= 4 ? date.substring(0, 4) : "",
                        "month", date.length() >= 7 ? date.substring(5, 7) : "",
                        "date", date.length() >= 10 ? date.substring(8, 10) : "",
                        "alarm_time", str(l, "alarm_time", ""), "drug_time", str(l, "drug_time", ""),
                        "status", num(l, "status", 1), "ahead", num(l, "ahead", 1), "drugs", names.toString()));
                if (num(l, "status", 1) == 1) {
                    onTime++;
                } else {
                    out++;
                }
            }
        }
        return o("search_type", searchType, "date_time", dateTime, "count_ontime", onTime, "count_outtime", out,
                "accetion", percent(onTime, onTime + out), "list", list);
    }

    /** A late or missed dose becomes a push message for each bound user whose pushes are on. */
    private static void notifyLate(StubServer s, Device d, JsonObject log) {
        for (Binding b : d.bindings.values()) {
            User u = s.users.get(b.uid);
            if (u != null && u.pushSwitch == 1 && num(b.push, "is_outtime", 2) == 2) {
                u.pushTimes.add(o("date", str(log, "date", ""), "time", str(log, "drug_time", ""),
                        "device_id", d.id, "title", b.myName,
                        "content", "Dose of " + str(log, "alarm_time", "") + " was not taken on time"));
            }
        }
    }
}
