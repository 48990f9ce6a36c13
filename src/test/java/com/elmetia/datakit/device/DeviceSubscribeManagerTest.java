/*
 * Runs the shared DeviceSubscribeManager against HomeRig's server. Each case binds devices on the
 * rig, registers a Heard listener under a key, starts the manager and hands it the device ids. It
 * then has the server send reports, online changes or events, and waits until they reach the
 * listener. Two cases put a TCP Relay between the manager and the server and close its sockets to
 * drop the line, then check the retry by advancing the main looper's clock. tearDown disconnects
 * the singleton and closes the rig.
 */
package com.elmetia.datakit.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.petlayson.common.base.BaseApplication;
import com.prilalin.pets.fragment.HomeRig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callback.DeviceListener;

/** The device WebSocket: subscribe, reports, online state and events, reconnect after a drop. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSubscribeManagerTest {

    /** What a screen hears, and on which thread. */
    static class Heard implements DeviceListener {
        /**
         * Each callback is recorded as a short text such as "status <id> 0", and has() matches
         * these by prefix.
         */
        final List<String> calls = new ArrayList<>();
        Object lastParams;
        String lastVersion;
        boolean allOnMain = true;

        private void note(String call) {
            // The &= makes allOnMain stay false once any callback has run off the main thread.
            allOnMain &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(call);
        }

        @Override
        public void onConnection(boolean connected) {
            note("connection " + connected);
        }

        @Override
        public void onStatus(String deviceId, int status) {
            note("status " + deviceId + " " + status);
        }

        @Override
        public void onReport(String deviceId, Object params, String version) {
            lastParams = params;
            lastVersion = version;
            note("report " + deviceId);
        }

        @Override
        public void onEvent(String deviceId, Object event) {
            note("event " + deviceId + " " + event);
        }

        boolean has(String prefix) {
            for (String c : calls) if (c.startsWith(prefix)) return true;
            return false;
        }
    }

    private HomeRig rig;
    /**
     * getInstance gives every case the same manager, which is why tearDown must disconnect it.
     */
    private final DeviceSubscribeManager manager = DeviceSubscribeManager.getInstance();

    @Before
    public void setUp() throws Exception {
        rig = new HomeRig();
    }

    @After
    public void tearDown() {
        manager.disconnect();
        rig.close();
    }

    /**
     * The order is: listener first, then start, then the ids. The helper returns only once the
     * server counts exactly one subscriber for the part of the first id after its first slash.
     */
    private Heard connect(String key, String... ids) {
        Heard heard = new Heard();
        manager.addListener(key, heard);
        manager.start();
        manager.setDeviceIds(List.of(ids));
        HomeRig.waitFor("the subscription", () -> rig.server.subscribers(ids[0].split("/")[1]) == 1);
        return heard;
    }

    @Test
    public void subscribedDeviceReportsReachTheListenerOnTheMainThread() {
        String id = rig.bind("SN8001");
        Heard heard = connect("All", id);
        // The report is sent only after the listener has heard "connection true".
        HomeRig.waitFor("the connection", () -> heard.has("connection true"));

        rig.server.report("SN8001", Map.of("battery_percent", 35));
        HomeRig.waitFor("the report", () -> heard.has("report " + id));

        // The integer 35 comes back as the Double 35.0 once the report has passed through JSON.
        assertEquals(35.0, ((Map<?, ?>) heard.lastParams).get("battery_percent"));
        // The report's timestamp arrives as whole milliseconds, not in E-notation.
        assertTrue(heard.lastVersion, heard.lastVersion.matches("\\d{13}"));
        // Every callback, including the connection one, must have arrived on the main thread.
        assertTrue(heard.allOnMain);
    }

    @Test
    public void onlineOfflineAndEventsAreDispatchedByKey() {
        String id = rig.bind("SN8002");
        String other = rig.bind("SN8003");
        // The first listener is keyed by serial SN8002 while both devices are subscribed. A second
        // listener under "All" is added afterwards.
        Heard heard = connect("SN8002", id, other);
        Heard all = new Heard();
        manager.addListener("All", all);

        rig.server.setOnline("SN8002", false);
        // Offline arrives as status 0 and online as status 1.
        HomeRig.waitFor("offline", () -> heard.has("status " + id + " 0"));
        rig.server.setOnline("SN8002", true);
        HomeRig.waitFor("online", () -> heard.has("status " + id + " 1"));
        rig.server.addEvent("SN8002", 4, "12", System.currentTimeMillis());
        // The event's payload is handed on, not replaced by the device id.
        HomeRig.waitFor("the event", () -> heard.calls.toString().contains("\"type\":4,\"value\":\"12\""));
        assertTrue(heard.has("event " + id + " {\"method\":\"event_post\""));
        // A listener keyed by one serial hears nothing of another device; "All" hears both.
        rig.server.setOnline("SN8003", false);
        HomeRig.waitFor("the other device", () -> all.has("status " + other + " 0"));
        // This check runs only after "All" has heard the other device go offline, so the SN8002
        // listener has had the same chance to hear it.
        assertFalse(heard.has("status " + other));
    }

    /** A TCP relay in front of the server stand-in, so a test can cut the line. */
    static class Relay implements Runnable {
        /**
         * Port 0 lets the system pick a free loopback port. The socket is bound during field
         * initialisation, before the constructor starts the accept thread.
         */
        final ServerSocket listener = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        final List<Socket> open = new CopyOnWriteArrayList<>();
        final int target;

        Relay(int target) throws IOException {
            this.target = target;
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Each accepted client gets its own connection to the target, and two pump
                    // threads, one for each direction.
                    Socket in = listener.accept();
                    Socket out = new Socket("127.0.0.1", target);
                    open.add(in);
                    open.add(out);
                    pump(in, out);
                    pump(out, in);
                }
            } catch (IOException closed) {
                // the relay is shut
            }
        }

        private void pump(Socket from, Socket to) {
            new Thread(() -> {
                try {
                    // transferTo copies until end of stream, or until a closed socket throws, and
                    // that ends the thread.
                    from.getInputStream().transferTo(to.getOutputStream());
                } catch (IOException cut) {
                    // the line was cut
                }
            }).start();
        }

        void cut() throws IOException {
            // Closing both sockets of every pair drops all relayed connections. The listener stays
            // open, so a reconnect goes through the relay again.
            for (Socket s : open) s.close();
            open.clear();
        }
    }

    @Test
    public void reconnectsAndSubscribesAgainAfterTheConnectionDrops() throws Exception {
        String id = rig.bind("SN8004");
        Relay relay = new Relay(rig.server.port());
        // UnitConfig's server address points at the relay, so the manager's connection passes
        // through it.
        config.UnitConfig.setServer("http://127.0.0.1:" + relay.listener.getLocalPort());
        try {
            Heard heard = connect("All", id);
            relay.cut();
            HomeRig.waitFor("the drop", () -> rig.server.subscribers("SN8004") == 0);
            // The dropped line alone does not stop the manager. Only disconnect clears isRunning.
            assertTrue(manager.isRunning());
            // The manager tries again 3 s after the failure and subscribes the same devices.
            long end = System.currentTimeMillis() + 10_000;
            // Each pass advances the main looper's clock by one second so a delayed retry can
            // fire. The real 50 ms sleep gives the socket threads time to run. The loop gives up
            // after 10 s of wall time.
            while (rig.server.subscribers("SN8004") == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(50);
            }
            // Exactly one subscriber after the retry shows the devices were subscribed again once.
            assertEquals(1, rig.server.subscribers("SN8004"));
            rig.server.report("SN8004", Map.of("remain_water", 2));
            // The same listener keeps receiving reports over the new connection.
            HomeRig.waitFor("a report after reconnecting", () -> heard.has("report " + id));
        } finally {
            relay.listener.close();
        }
    }

    @Test
    public void aRetryQueuedBeforeADisconnectDoesNotReconnect() throws Exception {
        String id = rig.bind("SN8006");
        Relay relay = new Relay(rig.server.port());
        config.UnitConfig.setServer("http://127.0.0.1:" + relay.listener.getLocalPort());
        try {
            connect("All", id);
            relay.cut();
            HomeRig.waitFor("the drop", () -> rig.server.subscribers("SN8006") == 0);
            // The failure queues a retry 3 s on; the user disconnects before it runs.
            Thread.sleep(1000);
            manager.disconnect();
            // Five seconds of looper time moves past the retry's due time, and the manager must
            // still be stopped afterwards.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertFalse(manager.isRunning());
        } finally {
            relay.listener.close();
        }
    }

    @Test
    public void disconnectClosesTheSocketAndForgetsListeners() {
        String id = rig.bind("SN8005");
        Heard heard = connect("All", id);
        manager.disconnect();
        // The close counts as seen once the server drops this device's subscriber.
        HomeRig.waitFor("the close", () -> rig.server.subscribers("SN8005") == 0);
        assertFalse(manager.isRunning());
        rig.server.report("SN8005", Map.of("battery_percent", 10));
        // Idling the looper flushes any posted callback, so the next check covers reports that
        // were already on their way.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(heard.has("report"));
    }
}
