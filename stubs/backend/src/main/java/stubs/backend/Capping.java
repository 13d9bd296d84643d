// Stand-in for the parallel-use (capping) service the app polls: keeps each user's reading devices and reports
// the ones beyond the user's tolerance as paused and blocked.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Capping {
    /** A device that has not called for this long no longer counts as reading. */
    static final long ACTIVE_MS = 120_000;

    /** user -> (device -> last call), in the order the devices said hello. */
    private final Map<String, LinkedHashMap<String, Long>> sessions = new LinkedHashMap<>();

    /** Answers hello, ping, stayTuned and bye for one device of one user. */
    synchronized JsonObject call(String kind, String user, String device, int tolerance, long now) {
        LinkedHashMap<String, Long> devices = sessions.computeIfAbsent(user, u -> new LinkedHashMap<>());
        devices.values().removeIf(last -> now - last > ACTIVE_MS);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (kind.equals("bye")) {
            devices.remove(device);
            return answer;
        }
        devices.put(device, now);
        int rank = 0;
        for (String d : devices.keySet()) {
            if (d.equals(device)) break;
            rank++;
        }
        boolean blocked = tolerance > 0 && rank >= tolerance;
        answer.addProperty("pause", blocked);
        answer.addProperty("block", blocked);
        return answer;
    }

    synchronized void reset() {
        sessions.clear();
    }
}
