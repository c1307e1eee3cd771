/*
 * Stand-in data for the back end (see StubServer): the devices it knows by serial number, the
 * product types that can be added, the drug dictionary for barcode look-ups and the SMS notice
 * templates. A real server holds these in its database; here they are the fixed start state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.o;

final class Catalog {

    private Catalog() {
    }

    /**
     * Known boxes: Home boxes (M126, Wi-Fi net_type 4 or GSM net_type 2) are handled on Home/Device
     * routes; Kang boxes (M105/M101/M112, BLE net_type 8) on Kang/KangDevice routes. Serials are
     * 19 characters (InputDeviceSNActivity); address is the raw BLE MAC ("0000A4C138000001" reads
     * as A4:C1:38:00:00:01).
     */
    static List<JsonObject> devices() {
        List<JsonObject> list = new ArrayList<>();
        list.add(device(1001, "M126000000000000001", "PM12600000000000001", "M126", "Smart pill box M126", 28, 4, false,
                "", "WIFI"));
        list.add(device(1002, "M126000000000000002", "PM12600000000000002", "M126", "Smart pill box M126", 28, 2, false,
                "", "GSM", "WIFI"));
        list.add(device(2001, "M105000000000000001", "PM10500000000000001", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138000001", "BLE"));
        list.add(device(2002, "M105000000000000002", "PM10500000000000002", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138000002", "BLE"));
        list.add(device(2003, "M101000000000000001", "PM10100000000000001", "M101", "Pill box M101", 7, 8, true,
                "0000A4C138000003", "BLE"));
        list.add(device(2004, "M112000000000000001", "PM11200000000000001", "M112", "Pill box M112", 21, 8, true,
                "0000A4C138000004", "BLE"));
        list.add(device(2005, "M112000000000000002", "PM11200000000000002", "M112", "Pill box M112", 21, 8, true,
                "0000A4C138000005", "BLE"));
        return list;
    }

    private static JsonObject device(int id, String sn, String productSn, String type, String name, int cells,
                                     int netType, boolean kang, String address, String... networkType) {
        return o("id", id, "device_sn", sn, "product_sn", productSn, "type", type, "device_name", name,
                "pic", "", "firmware_version", "1.0.0", "address", address, "crc", "",
                "cells", cells, "net_type", netType, "kang", kang, "network_type", Arrays.asList(networkType));
    }

    /** Product types offered on the add-device screen: {name, device_type_name, device_type_pic}. */
    static JsonArray addableTypes() {
        JsonArray a = new JsonArray();
        a.add(o("name", "M126", "device_type_name", "Smart pill box (Wi-Fi/GSM)", "device_type_pic", ""));
        a.add(o("name", "M105", "device_type_name", "Bluetooth pill box", "device_type_pic", ""));
        a.add(o("name", "M101", "device_type_name", "Bluetooth pill box, 7 cells", "device_type_pic", ""));
        a.add(o("name", "M112", "device_type_name", "Bluetooth pill box with alarms", "device_type_pic", ""));
        return a;
    }

    /** Drug dictionary: barcode → {drug_name, drug_imgurl, drug_amount}. */
    static Map<String, JsonObject> drugs() {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        m.put("6901234567892", drug("Aspirin 100 mg"));
        m.put("6901234567908", drug("Metformin 500 mg"));
        m.put("6901234567915", drug("Atorvastatin 20 mg"));
        m.put("6901234567922", drug("Amlodipine 5 mg"));
        m.put("6901234567939", drug("Lisinopril 10 mg"));
        m.put("6901234567946", drug("Omeprazole 20 mg"));
        m.put("6901234567953", drug("Levothyroxine 50 ug"));
        m.put("6901234567960", drug("Paracetamol 500 mg"));
        return m;
    }

    private static JsonObject drug(String name) {
        return o("drug_name", name, "drug_imgurl", "", "drug_amount", "1");
    }

    /** SMS notice templates {key, value}; {name} and {time} are filled in when a notice is sent. */
    static String[][] smsTemplates() {
        return new String[][]{
                {"1", "{name} has not taken the {time} dose yet."},
                {"2", "Reminder: the {time} dose for {name} is overdue."},
                {"3", "{name} missed the {time} dose. Please check on them."},
        };
    }

    /** Rows of the device settings screens a Home box shows: {tag, name, show}. */
    static JsonArray dynamicParams(StubServer.Device d) {
        String[][] rows = {
                {"device_name", "Device name"}, {"device_type", "Model"}, {"serial_number", "Serial number"},
                {"version", "Firmware version"}, {"ceil", "Cells"}, {"battery", "Battery"},
                {"online", "Online"}, {"open", "Lid"}, {"spinning", "Tray rotation"}, {"current_seq", "Current cell"},
                {"gsm", "Mobile signal"}, {"wifi", "Wi-Fi signal"},
                {"date_format", "Date format"}, {"time_format", "Time format"}, {"language", "Voice language"},
                {"volume", "Volume"}, {"ringtone_type", "Ringtone"}, {"keypad_tone", "Keypad tone"},
                {"timeout_reminder", "Overdue reminder"}, {"missed_reminder", "Missed-dose reminder"},
                {"not_disturb", "Do not disturb"}, {"emergency_call", "Emergency call"},
                {"time_calibration", "Time calibration"}, {"device_reboot", "Reboot"},
        };
        JsonArray a = new JsonArray();
        for (String[] r : rows) {
            boolean show = true;
            if (r[0].equals("gsm") || r[0].equals("emergency_call")) {
                show = d.networkType.contains("GSM");
            } else if (r[0].equals("wifi")) {
                show = d.networkType.contains("WIFI");
            }
            a.add(o("tag", r[0], "name", r[1], "show", show ? "1" : "0"));
        }
        return a;
    }
}
