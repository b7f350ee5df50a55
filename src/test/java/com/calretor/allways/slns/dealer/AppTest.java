/*
 * Base for the app tests. A class-level DealerServer answers the app's requests. Before each test,
 * the session is cleared and the package gets a signature. waitFor pumps the main looper until a
 * condition holds, and login signs a user in directly through the REST client.
 */
package com.calretor.allways.slns.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.DealerServer;

/**
 * Runs the app under Robolectric against the dealer server's replacement on loopback, with
 * dealer.server pointing at it. On a device the installer signs the package; here the host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a class; tests read its state, such as the SMS codes it sent.
     */
    protected static DealerServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The property is set only after the server is up, so it holds the address the server
        // actually got.
        server = DealerServer.start(0);
        System.setProperty("dealer.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after stopping, so no later test class sees a stopped server's address.
        System.clearProperty("dealer.server");
    }

    @Before
    public void signPackage() {
        // UserSession keeps the user in a static field, which outlives each test's application.
        UserSession.logout();
        // Set on each test's own application. This signature is not the release one, so screens
        // behind the signature check stay closed, as the tests expect.
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
    }

    /** Runs the main looper until the condition holds; requests run on background threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s in 20 ms steps, about 500 passes. Each pass first runs the main
        // looper's pending tasks, so results delivered to the UI are seen. A timeout fails the
        // test with an AssertionError, and any exception from the condition propagates.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs in through the app's REST client and keeps the user as the login screen does. */
    protected static UserBean login(String account, String password) {
        PostData data = new PostData();
        data.push("accountName", account);
        data.push("password", password);
        data.post();
        // Runs the request on the test thread. getRepData is null when the server refuses the
        // credentials; the password tests assert this through the return value.
        RestBean<UserBean> bean = new RestClient(RuntimeEnvironment.getApplication()).queryUserInfo(data);
        UserSession.saveUser(bean.getRepData());
        return bean.getRepData();
    }
}
