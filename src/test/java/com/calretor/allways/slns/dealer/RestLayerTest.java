/*
 * Drives the app's request layers against the replacement server that AppTest provides. Small
 * helpers build signed PostData envelopes, sort RestBean answers into success or failure through
 * RestResultDispatcher, read the latest toast and make a loopback URL where nothing listens. Tests
 * that point the dealer.server system property at that closed URL, to force connection failures,
 * always set it back to server.baseUrl() in a finally block, because later tests need the property
 * to reach the live server again.
 */
package com.calretor.allways.slns.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.main.activity.MyCangkuActivity_;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.myshouche.activity.MyPeiSongDriverActivity_;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.Md5Utils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The core layers and the REST layer joined end to end: PostData's envelope, RestClient and
 * RestClientAspect, the dealer.server setting, and the error and 1011 paths, against the dealer
 * server's replacement.
 */
public class RestLayerTest extends AppTest {

    /** A posted PostData of key/value pairs, as the screens build them. */
    static PostData post(Object... pairs) {
        // Arguments are read two at a time as key, value; an odd count throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1].
        PostData data = new PostData();
        for (int i = 0; i < pairs.length; i += 2) {
            data.push(pairs[i], pairs[i + 1]);
        }
        // post() fixes the envelope: token, time, reqData and sign are taken at this moment, so
        // anything pushed later is left out (the first test checks this).
        data.post();
        return data;
    }

    /** Whether RestResultDispatcher counts the answer as a success. */
    static boolean succeeds(RestBean<?> bean) {
        // One flag per callback, so the assertion below can tell that exactly one of them ran.
        final boolean[] success = new boolean[2];
        RestResultDispatcher.dispatch(bean, new RestCallback() {
            @Override
            public void onSuccess() {
                success[0] = true;
            }

            @Override
            public void onFailure() {
                success[1] = true;
            }
        });
        // Fails if neither callback ran or both did; the flags are read straight after dispatch,
        // so a callback that ran later would also fail here.
        assertTrue(success[0] != success[1]);
        return success[0];
    }

    @Test
    public void postDataCarriesTheEnvelopeAndItsSign() throws Exception {
        // Seconds, because the envelope's time field is compared in seconds with one second of
        // slack.
        long now = System.currentTimeMillis() / 1000;
        PostData data = new PostData();
        data.push("vin", "LFV2A2150K3000001");
        data.push("pageRows", 10);
        data.post();
        // Pushed after post(), so it must not show up in reqData or in the sign.
        data.push("late", "not sent");
        // No user is logged in yet, so the envelope carries the token "test".
        assertEquals("test", data.get("token"));
        assertTrue(Math.abs(Long.parseLong((String) data.get("time")) - now) <= 1);
        // reqData keeps the push order, and 10 stays a JSON number rather than a string.
        assertEquals("{\"vin\":\"LFV2A2150K3000001\",\"pageRows\":10}", new Gson().toJson(data.get("reqData")));
        // The sign is the MD5 of reqData, time and token written as key=value pairs in
        // alphabetical key order and joined by '&'.
        assertEquals(Md5Utils.md5("reqData={\"vin\":\"LFV2A2150K3000001\",\"pageRows\":10}&time=" + data.get("time") + "&token=test"),
                data.get("sign"));

        // Once logged in, token and userId come from the stored session instead of the defaults.
        UserBean dealer = login("dealer01", "123456");
        PostData signed = post("vehicleId", "1001");
        assertEquals(dealer.getToken(), signed.get("token"));
        assertEquals("10001", signed.get("userId"));
        assertEquals(Md5Utils.md5("reqData={\"vehicleId\":\"1001\"}&time=" + signed.get("time") + "&token=" + dealer.getToken()),
                signed.get("sign"));
    }

    @Test
    public void errorAnswersReachTheScreens() throws Exception {
        // Only repCode 0000 succeeds.
        RestClient api = new RestClient(RuntimeEnvironment.getApplication());
        // A wrong password comes back as repCode 1002 with the server's own message.
        RestBean<UserBean> refused = api.queryUserInfo(post("accountName", "dealer01", "password", "wrong"));
        assertEquals("1002", refused.getRepCode());
        assertEquals("账号或密码错误", refused.getRepMsg());
        assertFalse(succeeds(refused));
        assertTrue(succeeds(api.queryUserInfo(post("accountName", "dealer01", "password", "123456"))));
        // A null answer counts as a failure, and still exactly one callback runs.
        assertFalse(succeeds(null));

        // A paged list refused by the server (no login) shows the server's message.
        Robolectric.buildActivity(MyCangkuActivity_.class).setup();
        // The list loads asynchronously, so wait until a toast appears before reading it.
        waitFor(() -> toast() != null);
        assertEquals("登录已失效，请重新登录", toast());

        // A login that reaches no server shows the REST layer's own error message.
        System.setProperty("dealer.server", closedServer());
        try {
            // A request that never reaches a server comes back as the aspect's own error answer.
            RestBean<?> unreachable = new RestClient(RuntimeEnvironment.getApplication()).queryHome(post());
            // E_000 is the code the REST layer puts on its own error answer; no server answered
            // this request.
            assertEquals("E_000", unreachable.getRepCode());
            assertFalse(succeeds(unreachable));

            Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            ((EditText) login.findViewById(R.id.et_username)).setText("dealer01");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            waitFor(() -> "返回结果失败，请稍后再试".equals(toast()));
            // The failed login leaves no session behind.
            assertFalse(UserSession.isLoggedIn());
        } finally {
            System.setProperty("dealer.server", server.baseUrl());
        }
    }

    @Test
    public void unknownTokenSendsTheUserToLogin() throws Exception {
        // A token the server does not know, stored as if it came from a real login.
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"10001\",\"token\":\"expired\"}", UserBean.class));
        Activity driver = Robolectric.buildActivity(MyPeiSongDriverActivity_.class,
                new Intent().putExtra("DRIVERID", "301")).setup().get();
        // The redirect to login happens after the request returns, so poll until an activity has
        // been started.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // The redirect carries FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
        // started from a non-activity context.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The refused request never fills the driver's name.
        assertEquals("", ((TextView) driver.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void apiClientAnswersOnTheMainThread() throws Exception {
        login("dealer01", "123456");
        // A thread-safe list, so waitFor can read the count safely whichever thread the callbacks
        // run on.
        final List<String> results = new CopyOnWriteArrayList<>();
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onFailure(String message) {
                // Records whether the callback ran on the main looper; every entry is expected to
                // start with "true".
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " failure");
            }

            @Override
            public void onSuccess(String data) {
                results.add((Looper.myLooper() == Looper.getMainLooper()) + " " + data);
            }
        };
        // An HTTP error status (no such endpoint), home data that is no string, and no server at all.
        new ApiClient<String>().postJson("http://api.example/zuul/dealer/no/such", post(), callback, String.class);
        waitFor(() -> results.size() == 1);
        // The home data is not a string, so parsing it as String.class ends in onFailure, not
        // onSuccess.
        new ApiClient<String>().postJson("http://api.example/zuul/dealer/index/home", post(), callback, String.class);
        waitFor(() -> results.size() == 2);
        System.setProperty("dealer.server", closedServer());
        try {
            new ApiClient<String>().postJson("http://api.example/zuul/dealer/index/home", post(), callback, String.class);
            waitFor(() -> results.size() == 3);
        } finally {
            System.setProperty("dealer.server", server.baseUrl());
        }
        // All three failure kinds reach onFailure, and all of them on the main thread.
        assertEquals(Arrays.asList("true failure", "true failure", "true failure"), results);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's toasts carry a custom view, so the text is read from its toast_tv; null means
        // no toast has been shown yet, which keeps waitFor polling.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** A loopback address nothing listens on. */
    static String closedServer() throws Exception {
        // Port 0 binds a free ephemeral port on loopback; try-with-resources closes the socket
        // before the URL is used, so nothing is listening there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        }
    }
}
