package analytics;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Records usage events (an event name, a label such as a device serial number, and extra
 * key/values) as JSON lines in the app log.
 */
public class AnalyticsTracker {

    public static void track(String event, String label, HashMap<String, ?> params) {
        Map<String, Object> record = new HashMap<>();
        record.put("event", event);
        record.put("label", label);
        record.put("params", params);
        record.put("time", System.currentTimeMillis());
        LogUtils.dTag("Analytics", new Gson().toJson(record));
    }
}
