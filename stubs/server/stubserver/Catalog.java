/*
 * Stand-in data for the back end (see StubServer): the devices it knows by serial number, the
 * product types that can be added, the drug dictionary for barcode look-ups, the SMS notice
 * templates and the article pages. A real server holds these in its database; here they are the fixed start state.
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
        list.add(device(1201, "M126000000000000201", "PM12600000000000201", "M126", "Smart pill box M126", 28, 4, false,
                "", "WIFI"));
        list.add(device(1202, "M126000000000000202", "PM12600000000000202", "M126", "Smart pill box M126", 28, 2, false,
                "", "GSM", "WIFI"));
        for (int id : new int[]{1610, 1620, 1621, 1622, 1630, 1640}) {
            list.add(device(id, "M12600000000000" + id, "PM1260000000000" + id, "M126", "Smart pill box M126", 28, 4,
                    false, "", "WIFI"));
        }
        list.add(device(1611, "M105000000000001611", "PM10500000000001611", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138001611", "BLE"));
        list.add(device(1612, "M112000000000001612", "PM11200000000001612", "M112", "Pill box M112", 21, 8, true,
                "0000A4C138001612", "BLE"));
        list.add(device(1650, "M105000000000001650", "PM10500000000001650", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138001650", "BLE"));
        // an M126 box on Wi-Fi, one on GSM, two M105, an M101 and an M112
        list.add(device(1701, "M126000000000001701", "PM12600000000001701", "M126", "Smart pill box M126", 28, 4, false,
                "", "WIFI"));
        list.add(device(1702, "M126000000000001702", "PM12600000000001702", "M126", "Smart pill box M126", 28, 2, false,
                "", "GSM", "WIFI"));
        list.add(device(1703, "M105000000000001703", "PM10500000000001703", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138001703", "BLE"));
        list.add(device(1704, "M105000000000001704", "PM10500000000001704", "M105", "Pill box M105", 14, 8, true,
                "0000A4C138001704", "BLE"));
        list.add(device(1705, "M101000000000001705", "PM10100000000001705", "M101", "Pill box M101", 7, 8, true,
                "0000A4C138001705", "BLE"));
        list.add(device(1706, "M112000000000001706", "PM11200000000001706", "M112", "Pill box M112", 21, 8, true,
                "0000A4C138001706", "BLE"));
        list.add(device(1260, "M126000000000001260", "PM12600000000001260", "M126", "Smart pill box M126", 28, 2, false,
                "", "GSM", "WIFI"));
        list.add(device(1501, "M126000000000001501", "PM12600000000001501", "M126", "Smart pill box M126", 28, 4, false,
                "", "WIFI"));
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

    /**
     * Article pages served by Home/Article/get_article: {id, title, text}. The app asks for 1/3 (user
     * manual), 8/9 (terms of service) and 12 (privacy policy); here every language gets English.
     */
    static String[][] articles() {
        String manual = "Add a pill box from the Home tab, give each cell its medicine and alarm times, and the box"
                + " reminds the patient when a dose is due. Taken and missed doses show under Statistics; family"
                + " members, their devices and their reports are kept under Mine.";
        String terms = "By using the app you agree to use it only to manage medication for yourself and the"
                + " people you care for, to keep your account details correct and your password private, and"
                + " not to misuse the service. The app reminds; it does not replace advice from a doctor.";
        String m105 = "Bind the M105 box by its serial number, open it from Home and keep Bluetooth on: the phone"
                + " connects by itself and sets the box's clock. The box holds six alarms; set each one's time,"
                + " repeat days and drugs in the app. When an alarm rings, press the button on the box after"
                + " taking the dose; the box keeps the record and the phone uploads it when connected.";
        String m11x = "Bind the M11X box by its serial number, open it from Home and keep Bluetooth on. Fill each"
                + " compartment of the tray and set its alarm in the app; at the alarm the tray turns to the"
                + " due compartment. Take the dose and close the lid; early doses can be taken from the app."
                + " Records of taken and missed doses reach the phone whenever it connects.";
        String m101 = "Bind the M101 box by its serial number and keep Bluetooth on while the app is open. Set the"
                + " alarm times and drugs in the app; the box rings at each time until the button is pressed.";
        return new String[][]{
                {"1", "User manual", manual},
                {"3", "User manual", manual},
                {"8", "Terms of Service", terms},
                {"9", "Terms of Service", terms},
                {"12", "Privacy Policy", "The service keeps your account, family members, devices, medication"
                        + " plans, dose records and the photos you upload, only to provide them back to you and"
                        + " to the family members you share a device with. You can delete them in the app."},
                {"13", "M105 user manual", m105},
                {"14", "M105 user manual", m105},
                {"18", "M11X user manual", m11x},
                {"19", "M11X user manual", m11x},
                {"23", "M101 user manual", m101},
                {"24", "M101 user manual", m101},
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
