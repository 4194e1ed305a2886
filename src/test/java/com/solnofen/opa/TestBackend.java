package com.solnofen.opa;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backend.OpaServer;
import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;

/**
 * Starts the backend stand-in once per JVM on a free port and points RestClient at it.
 * The README's customer, and fresh customers for tests that change an account.
 */
public class TestBackend {

    public static final String PHONE = "081234567890";
    public static final String PASSWORD = "rahasia123";

    private static OpaServer server;
    private static int customers;
    private static Object application;
    private static HttpServer failing;

    public static synchronized OpaServer start() {
        if (server == null) {
            try {
                server = OpaServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("opa.api.url", server.url());
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            forgetEarlierTests();
        }
        return server;
    }

    /**
     * Statics outlive a test: screens that an earlier test left open stay subscribed to the default EventBus,
     * and ButterKnife ignores clicks until the main looper runs the task that a click posts, which Robolectric
     * drops when a test ends right after a click. So each test starts with a new bus and clicks enabled.
     */
    private static void forgetEarlierTests() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the local store and signs in as the login screen does, onboarding done. */
    public static User signIn(String phone, String password) {
        start();
        try {
            User user = service().login(phone, password).execute().body().getObject().get(0);
            DBController.getInstance().clearAll();
            Realm realm = DBController.getInstance().getRealm();
            realm.beginTransaction();
            realm.copyToRealm(user);
            realm.commitTransaction();
            SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
            session.saveUserId(user.getUserId());
            session.saveName(user.getName());
            session.saveOnBoardStatus(false);
            return user;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static User signIn() {
        return signIn(PHONE, PASSWORD);
    }

    /** Registers a new customer at the backend (in Jakarta Pusat) and returns its phone. */
    public static synchronized String newCustomer(String password) {
        start();
        String phone = "0899" + System.nanoTime() % 1000000 + (customers++);
        try {
            String codeId = service().getVerificationCode(phone).execute().body().getId();
            service().register(phone, password, "31", "3171", codeId, server.lastCode(phone)).execute();
            return phone;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Points RestClient at a proxy of the stand-in that answers HTTP 500 with no body to each request whose
     * path ends with one of the endings (to every request when none is given) and passes the others on.
     * start() points RestClient back at the stand-in.
     */
    public static void failAt(String... endings) {
        start();
        try {
            if (failing != null) failing.stop(0);
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            failing.createContext("/", ex -> {
                boolean fail = endings.length == 0;
                for (String ending : endings) fail |= ex.getRequestURI().getPath().endsWith(ending);
                if (fail) {
                    ex.sendResponseHeaders(500, -1);
                    ex.close();
                    return;
                }
                HttpURLConnection passed = (HttpURLConnection) new URL(server.url()
                        + ex.getRequestURI().toString().substring(1)).openConnection();
                passed.setRequestMethod(ex.getRequestMethod());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null) passed.setRequestProperty("Content-Type", type);
                byte[] request = ex.getRequestBody().readAllBytes();
                if (request.length > 0) {
                    passed.setDoOutput(true);
                    passed.getOutputStream().write(request);
                }
                int code = passed.getResponseCode();
                InputStream in = code < 400 ? passed.getInputStream() : passed.getErrorStream();
                byte[] reply = in == null ? new byte[0] : in.readAllBytes();
                ex.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            });
            failing.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("opa.api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
    }

    /** Runs the main looper until the condition holds, while replies arrive from the network threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static NetworkService service() {
        return RestClient.createService(NetworkService.class);
    }
}
