package com.calretor.allways.slns.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.main.activity.MyCangkuActivity_;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.ShouCheBean;
import com.calretor.allways.slns.dealer.model.YunShuOrderBean;
import com.calretor.allways.slns.dealer.model.homebean.MyCangkuBean;
import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyZiTiBean;
import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;
import com.calretor.allways.slns.dealer.myshouche.activity.MyPeiSongDriverActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MySelectReceiverFaYunActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyStockActivity_;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.Md5Utils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImageCropUploader;
import com.calretor.allways.slns.dealer.yunshu_order.YunShuOrderActivity_;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;

/**
 * The core layers and the REST layer joined end to end: PostData's envelope, RestApi through
 * RestClient, its Call classes and RestClientAspect, ApiClient's paged lists, the dealer.server
 * setting, and the error and 1011 paths, against the dealer server's replacement.
 */
public class RestLayerTest extends AppTest {

    /** A posted PostData of key/value pairs, as the screens build them. */
    static PostData post(Object... pairs) {
        PostData data = new PostData();
        for (int i = 0; i < pairs.length; i += 2) {
            data.push(pairs[i], pairs[i + 1]);
        }
        data.post();
        return data;
    }

    /** The answer's repData, after checking that the server took the call. */
    static <T> T ok(RestBean<T> bean) {
        assertNotNull(bean);
        assertEquals(bean.getRepMsg(), "0000", bean.getRepCode());
        return bean.getRepData();
    }

    /** Whether RestResultDispatcher counts the answer as a success. */
    static boolean succeeds(RestBean<?> bean) {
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
        assertTrue(success[0] != success[1]);
        return success[0];
    }

    /** The adapter behind a screen's pull list (without its header and footer views). */
    static ListAdapter rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.myPullCubicListView);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Starts a list screen and answers its first row once the page has arrived. */
    static Object firstRow(Class<? extends Activity> screen) throws Exception {
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> rows(activity) != null && rows(activity).getCount() > 0);
        return rows(activity).getItem(0);
    }

    @Test
    public void postDataCarriesTheEnvelopeAndItsSign() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        PostData data = new PostData();
        data.push("vin", "LFV2A2150K3000001");
        data.push("pageRows", 10);
        data.post();
        data.push("late", "not sent");
        assertEquals("test", data.get("token"));
        assertTrue(Math.abs(Long.parseLong((String) data.get("time")) - now) <= 1);
        assertEquals("{\"vin\":\"LFV2A2150K3000001\",\"pageRows\":10}", new Gson().toJson(data.get("reqData")));
        assertEquals(Md5Utils.md5("reqData={\"vin\":\"LFV2A2150K3000001\",\"pageRows\":10}&time=" + data.get("time") + "&token=test"),
                data.get("sign"));
        assertEquals(32, ((String) data.get("sign")).length());

        UserBean dealer = login("dealer01", "123456");
        PostData signed = post("vehicleId", "1001");
        assertEquals(dealer.getToken(), signed.get("token"));
        assertEquals("10001", signed.get("userId"));
        assertEquals(Md5Utils.md5("reqData={\"vehicleId\":\"1001\"}&time=" + signed.get("time") + "&token=" + dealer.getToken()),
                signed.get("sign"));
    }

    @Test
    public void onlyRepCode0000Succeeds() throws Exception {
        RestClient api = new RestClient(RuntimeEnvironment.getApplication());
        RestBean<UserBean> refused = api.queryUserInfo(post("accountName", "dealer01", "password", "wrong"));
        assertEquals("1002", refused.getRepCode());
        assertEquals("账号或密码错误", refused.getRepMsg());
        assertFalse(succeeds(refused));
        assertTrue(succeeds(api.queryUserInfo(post("accountName", "dealer01", "password", "123456"))));
        assertFalse(succeeds(null));
        // A request that never reaches a server comes back as the aspect's own error answer.
        System.setProperty("dealer.server", closedServer());
        try {
            RestBean<?> unreachable = new RestClient(RuntimeEnvironment.getApplication()).queryHome(post());
            assertEquals("E_000", unreachable.getRepCode());
            assertFalse(succeeds(unreachable));
        } finally {
            System.setProperty("dealer.server", server.baseUrl());
        }
    }

    @Test
    public void everyRestApiMethodReachesTheServerAndComesBackAsItsBean() throws Exception {
        RestClient api = new RestClient(RuntimeEnvironment.getApplication());
        String base = server.baseUrl();
        UserBean dealer = login("dealer01", "123456");

        // Home: banners and the counts the store holds (status 0/1 in stock, 2/3 leaving, 4/7/9 coming).
        assertTrue(ok(api.queryHome(post())).getAdvertisement().get(2).getPicturePath().startsWith(base));
        assertEquals(10, ok(api.queryHomeVerchCount(post())).getCurrentStock());
        assertEquals(3, ok(api.queryHomeVerchCount(post())).getWaitOutWarehouse());
        assertEquals(3, ok(api.queryCount(post("userId", dealer.getUserId()))).getCount());
        assertEquals("1.0.1", ok(api.queryVersionUpdate(post("type", "2"))).getAppRelease().getVersionName());

        // Filters and the catalogue.
        assertEquals(5, ok(api.queryFilter(post())).getAllColor().size());
        assertEquals(3, ok(api.queryFilterBase(post())).getAllWarehouse().size());
        assertEquals(3, ok(api.queryAllYear(post("brand", "奥迪", "series", "奥迪A4L", "model", "-1"))).getAllYear().size());

        // Vehicle detail, edit, lock and unlock.
        assertEquals("LFV2A2150K3000001", ok(api.queryCarDetail(post("vehicleId", "1001", "userId", "1"))).getVin());
        assertEquals(1, ok(api.queryCarDetailById(post("vehicleId", "1003"))).getVehiclePic().size());
        assertEquals("walked", ok(api.queryQuanBu(post("id", "1004", "comment", "walked"))).getComment());
        assertEquals("walked", ok(api.queryCarDetail(post("vehicleId", "1004"))).getComment());
        assertEquals("1", ok(api.queryQuanBuList(post("vehicleId", "1005", "lockStatus", "1"))).getLockStatus());
        assertEquals("0", ok(api.queryQuanBuList(post("vehicleId", "1005", "lockStatus", "0"))).getLockStatus());

        // Photos: link one to a vehicle, then delete it.
        String pathId = ok(api.queryPhotoPaths(post("vehicleId", "1007", "path", base + "s3/public/get/car_white.png"))).getId();
        assertEquals(2, ok(api.queryCarDetail(post("vehicleId", "1007"))).getVehiclePic().size());
        ok(api.queryPhotoPathsById(post("pathId", pathId, "path", "")));
        assertEquals(1, ok(api.queryCarDetail(post("vehicleId", "1007"))).getVehiclePic().size());

        // Order transport, then cancel the order.
        assertEquals("顺达汽车嘉兴店", ok(api.queryMyOrder(post("vehicleId", "1006"))).getIncomeName());
        QuanBuBean ordered = ok(api.queryQuanBuPage(post("vehicleId", "1006", "transportType", "自提",
                "pickupSelfTime", "2030-01-01 09:00-10:00", "userName", "孙", "telephone", "13600000009")));
        assertEquals("1", ordered.getVehicleStatus());
        assertEquals("0", ok(api.queryQuanBuSummary(post("vehicleId", "1006", "orderId", ordered.getOrderId()))).getVehicleStatus());

        // Receiving: plan detail, driver, driver check, records, ID documents, confirm one vehicle.
        assertEquals("沪A12345", ok(api.queryShouche(post("deliveryId", "7001"))).getDistribution().getTruckNumber());
        assertEquals("310114198001011234", ok(api.queryPeiSongDriver(post("driverId", "301"))).getTruckDriver().getIdCardNo());
        assertTrue(ok(api.updateStatusW(post("driverId", "302", "deliveryId", "7002", "time", "1"))));
        assertEquals(1, ok(api.queryShouche(post("deliveryId", "7002"))).getDistribution().getIdentityCardStatus());
        assertEquals("WBA8E1107L7000014", ok(api.queryChuku(post("vehicleId", "1014", "orderId", "5006"))).getVehicleEntity().getVin());
        assertTrue(ok(api.updateStatusY(post("deliveryId", "7003", "path", "a.png,b.png,c.png"))));
        assertEquals(1, ok(api.queryShouche(post("deliveryId", "7003"))).getIdentitystatus());
        assertTrue(ok(api.updateStatusA(post("vehicleId", "1014", "orderId", "5006", "deliveryId", "7002"))));
        assertEquals(2, ok(api.queryCount(post())).getCount());

        // Change password (old and new), log in with the new one, change it back.
        ok(api.loginUser(post("oldPassword", "123456", "newPassword", "654321")));
        login("dealer01", "654321");
        ok(api.loginUser(post("oldPassword", "654321", "newPassword", "123456")));

        // SMS login, then the forgotten-password flow: send, verify, reset by mobile.
        UserSession.logout();
        String msgId = ok(api.sendIdentityCode(post("mobile", "13800000002"))).getMsg_id();
        UserBean staff = ok(api.queryUserProfile(post("mobile", "13800000002", "code", server.lastSmsCode("13800000002"), "msgId", msgId)));
        assertEquals("0", staff.getReceiveCarPermission());
        msgId = ok(api.sendIdentityCode(post("mobile", "13800000002"))).getMsg_id();
        IdentityCode checked = ok(api.verifyIdentityCode(post("code", server.lastSmsCode("13800000002"), "msgId", msgId)));
        ok(api.resendIdentityCode(post("requestTime", checked.getRequestTime(), "mobile", "13800000002", "newPassword", "abc123")));
        assertEquals("13800000002", login("staff01", "abc123").getMobile());
    }

    @Test
    public void pagedListsComeBackAsPageDtoFromEveryListUrl() throws Exception {
        login("dealer01", "123456");
        // ApiClient with the paging keys PullCubicListView adds: page 2 of 2 rows of the 3 leaving stock.
        PullCubicListView<QuanBuBean> pager = new PullCubicListView<>(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        pager.setPageSize(2);
        pager.setCurPage(2);
        PostData paged = pager.getPostData();
        paged.push("vehicleVtatus", "2,3");
        paged.post();
        assertEquals(2, ((Map<?, ?>) paged.get("reqData")).get("pageRows"));
        final PageDto<QuanBuBean>[] page = new PageDto[1];
        new ApiClient<PageDto<QuanBuBean>>().postJson(ApiClient.serverUrl("http://api.example/zuul/dealer/my/stock"), paged,
                new ResultCallback<PageDto<QuanBuBean>>() {
                    @Override
                    public void onSuccess(PageDto<QuanBuBean> result) {
                        page[0] = result;
                    }

                    @Override
                    public void onFailure(String message) {
                        throw new AssertionError(message);
                    }
                }, new TypeToken<PageDto<QuanBuBean>>() {}.getType());
        waitFor(() -> page[0] != null);
        assertEquals("3", page[0].getTotal());
        assertEquals("LFV2A2152K3000013", page[0].getRows().get(0).getVin());
        assertEquals(1, page[0].getRows().size());

        // Each list screen's own URL, through the setting, back as its bean.
        assertEquals("上海嘉定仓", ((MyCangkuBean.RowsBean) firstRow(MyCangkuActivity_.class)).getName());
        assertTrue(((QuanBuBean) firstRow(MyStockActivity_.class)).getVin().startsWith("L"));
        assertTrue(((YunShuOrderBean) firstRow(YunShuOrderActivity_.class)).getTransportNo().startsWith("YS"));
        assertEquals(401, ((MyZiTiBean.CompanyBean) firstRow(MySelectReceiverFaYunActivity_.class)).getIncomeId());
        final Activity main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.tv_mShuju).performClick();
        assertEquals(server.baseUrl() + "html/APP/app.html?userId=10001", shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
        main.findViewById(R.id.rl_tab3).performClick();
        waitFor(() -> rows(main) != null && rows(main).getCount() > 0);
        assertEquals("发运", ((ShouCheBean) rows(main).getItem(0)).getTransportType());

        // The image upload URL: the server keeps the bytes and answers the URL it serves them at.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final String[] uploaded = new String[1];
        ImageCropUploader uploader = new ImageCropUploader();
        uploader.uploadCallback = new ImageCropUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url, String tag) {
                uploaded[0] = url;
            }

            @Override
            public void onUploadFailed() {
                uploaded[0] = "failed";
            }
        };
        uploader.uploadImage(png.getPath(), "front");
        waitFor(() -> uploaded[0] != null);
        assertTrue(uploaded[0], uploaded[0].startsWith(server.baseUrl() + "s3/public/get/upload"));
        assertEquals(200, ((HttpURLConnection) new URL(uploaded[0]).openConnection()).getResponseCode());
    }

    @Test
    public void errorAnswersReachTheScreens() throws Exception {
        // A paged list refused by the server (no login) shows the server's message.
        Robolectric.buildActivity(MyCangkuActivity_.class).setup();
        waitFor(() -> toast() != null);
        assertEquals("登录已失效，请重新登录", toast());

        // A login that reaches no server shows the REST layer's own error message.
        System.setProperty("dealer.server", closedServer());
        try {
            Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            ((EditText) login.findViewById(R.id.et_username)).setText("dealer01");
            ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
            login.findViewById(R.id.btn_login).performClick();
            waitFor(() -> "返回结果失败，请稍后再试".equals(toast()));
            assertFalse(UserSession.isLoggedIn());
        } finally {
            System.setProperty("dealer.server", server.baseUrl());
        }
    }

    @Test
    public void unknownTokenSendsTheUserToLogin() throws Exception {
        UserSession.saveUser(new Gson().fromJson("{\"userId\":\"10001\",\"token\":\"expired\"}", UserBean.class));
        Activity driver = Robolectric.buildActivity(MyPeiSongDriverActivity_.class,
                new Intent().putExtra("DRIVERID", "301")).setup().get();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", ((TextView) driver.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** A loopback address nothing listens on. */
    static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
        }
    }
}
