/*
 * Stand-in for the radio neighbourhood of the phone: the M105/M11X pill boxes (boxsim.PillBox) that
 * a run or a test has switched on, known by their Bluetooth MAC. The FastBle stand-in
 * (com.clj.fastble.BleManager) looks a MAC up here when the app connects.
 */
package boxsim;

import java.util.HashMap;
import java.util.Map;

public class BoxRegistry {

    private static final Map<String, PillBox> boxes = new HashMap<>();

    public static synchronized void register(PillBox box) {
        boxes.put(box.getMac().toUpperCase(), box);
    }

    public static synchronized void unregister(String mac) {
        PillBox box = boxes.remove(mac.toUpperCase());
        if (box != null) {
            box.dropLink();
        }
    }

    public static synchronized PillBox find(String mac) {
        if (mac == null) {
            return null;
        }
        return boxes.get(mac.toUpperCase());
    }

    public static synchronized void clear() {
        for (PillBox box : boxes.values()) {
            box.dropLink();
        }
        boxes.clear();
    }
}
