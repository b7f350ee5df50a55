/*
 * Implements RestApi as a set of JSON POST calls to one backend, each routed through an AspectJ
 * around advice before the HTTP exchange runs. Each public interface method builds a runtime join
 * point from one of the static join point descriptions. It packs the client, the request and that
 * join point into an array, wraps them in a call closure and hands it to
 * RestClientAspect.aroundRestCall. The static body methods send the PostData to baseUrl plus a
 * fixed path through the shared RestTemplate and cast the decoded body to RestBean. All calls
 * share the template set up in the constructor, the base URL and the optional error handler, which
 * decides whether a transport failure is thrown or turned into a null result.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;

import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.model.AllYearDto;
import com.calretor.allways.slns.dealer.model.CountDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.model.filter.HomeBean;
import com.calretor.allways.slns.dealer.model.homebean.MyHomeVerchCountBean;
import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPeiSongDriverBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;
import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;

import com.calretor.allways.slns.dealer.rest.requests.AllYearRequest;
import com.calretor.allways.slns.dealer.rest.requests.BooleanRequest;
import com.calretor.allways.slns.dealer.rest.requests.CarDetailRequest;
import com.calretor.allways.slns.dealer.rest.requests.CountRequest;
import com.calretor.allways.slns.dealer.rest.requests.FilterBaseRequest;
import com.calretor.allways.slns.dealer.rest.requests.HomeRequest;
import com.calretor.allways.slns.dealer.rest.requests.IdentityCodeRequest;
import com.calretor.allways.slns.dealer.rest.requests.ChukuDetailRequest;
import com.calretor.allways.slns.dealer.rest.requests.HomeVerchCountRequest;
import com.calretor.allways.slns.dealer.rest.requests.MyOrderRequest;
import com.calretor.allways.slns.dealer.rest.requests.PeiSongDriverRequest;
import com.calretor.allways.slns.dealer.rest.requests.PhotoPathsRequest;
import com.calretor.allways.slns.dealer.rest.requests.ShoucheDetailRequest;
import com.calretor.allways.slns.dealer.rest.requests.QuanBuRequest;
import com.calretor.allways.slns.dealer.rest.requests.UserRequest;
import com.calretor.allways.slns.dealer.rest.requests.VersionUpdateRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.http.converter.xml.SourceHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Each instance owns its own RestTemplate, so converters, the cookie interceptor and the request
 * factory are per client, while the static join point descriptions are shared by every instance.
 */
public final class RestClient
implements RestApi {
    /**
     * Each static part below describes one public request method to the aspect. It is created once
     * in the static initializer and paired at call time with the instance and argument by
     * Factory.makeJP. Field names follow the server endpoint, while the described method name
     * follows the interface method: GET_LOGIN_JOIN_POINT describes queryUserInfo, which sits
     * beside the user/login/name body.
     */
    private static final JoinPoint.StaticPart GET_BANNER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_VEHICLE_COUNT_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_EDIT_PARAMENTER_JOIN_POINT;
    private static final JoinPoint.StaticPart KEEP_EDIT_PARAMENTER_JOIN_POINT;
    private static final JoinPoint.StaticPart UPDATE_LOCK_STATUS_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_BRAND_TO_YEARS_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_ORDER_TRANSPORT_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_SURE_ORDER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_UPDATE_VEHICLE_PATH_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_DELETE_VEHICLE_PATH_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_CANCEL_ORDER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_SCREEN_TRANSPORT_ORDER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_LOGIN_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_INCOME_DETIAL_FORWARD_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_DISTRIBUTION_DRIVER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_CHECK_DRIVER_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_OUT_WAREHOUSE_INCOME_DETIAL_JOIN_POINT;
    private static final JoinPoint.StaticPart UP_IDENTITY_CARD_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_COUNT_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_SURE_INCOME_VEHICLE_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_VERSION_INFO_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_CHOSE_INCOME_FORWARD_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_MOBILE_LOGIN_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_IDENTITY_CODE_JOIN_POINT;
    private static final JoinPoint.StaticPart GET_VERIFY_CODE_JOIN_POINT;
    private static final JoinPoint.StaticPart RESET_PASSWORD_JOIN_POINT;
    private static final JoinPoint.StaticPart UPDATE_PASSWORD_JOIN_POINT;
    private static final JoinPoint.StaticPart MY_FILTER_JOIN_POINT;
    private static final JoinPoint.StaticPart CAR_DETAIL_JOIN_POINT;
    /**
     * Null until setRestErrorHandler is called. While it is null, every body method rethrows
     * NestedRuntimeException; once set, the same failures go to the handler and the body method
     * returns null instead.
     */
    private RestErrorHandler errorHandler;
    /**
     * Created with Spring's default converters, which the constructor then replaces entirely, so
     * the defaults are never used for a request.
     */
    private RestTemplate restTemplate = new RestTemplate();
    private HashMap<String, String> cookieParams = new HashMap<>();
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Resolved once per instance when the client is built. Every body method appends a path with
     * no leading slash, so the resolved value must end with a slash for the two to join: a base
     * ending in dealer/ plus index/home gives a URL ending in dealer/index/home.
     */
    private String baseUrl = ApiClient.serverUrl("https://api.dealer.example/zuul/dealer/");

    // Join point descriptions handed to the rest call aspect.
    static {
        // One Factory serves every static part, so all of them report the same source file name
        // and the class passed here.
        Factory factory = new Factory("RestClient_.java", RestClient.class);
        // Every description has the same shape: a method-execution join point for a public method
        // (modifier string "1", the public flag of java.lang.reflect.Modifier) that takes one
        // PostData named postData and returns RestBean. Only the method name differs; this one
        // names queryHome, which sits beside the index/home body.
        GET_BANNER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryHome", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 159);
        GET_VEHICLE_COUNT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryHomeVerchCount", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 176);
        // Names queryCarDetailById, the interface method beside the my/getEditParamenter body, not
        // the my/carDetail one.
        GET_EDIT_PARAMENTER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCarDetailById", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 329);
        KEEP_EDIT_PARAMENTER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "keepEditParamenter", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 346);
        UPDATE_LOCK_STATUS_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateLockStatus", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 363);
        // Names queryAllYear, which sits beside the my/getByBrandToYear body.
        GET_BRAND_TO_YEARS_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryAllYear", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 380);
        GET_ORDER_TRANSPORT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryMyOrder", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 397);
        GET_SURE_ORDER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSureOrder", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 414);
        GET_UPDATE_VEHICLE_PATH_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getUpdateVehiclePath", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 431);
        GET_DELETE_VEHICLE_PATH_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getDeleteVehiclePath", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 448);
        GET_CANCEL_ORDER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCancelOrder", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 465);
        // Names queryFilterBase, the method beside the my/screenTransportOrder body;
        // MY_FILTER_JOIN_POINT further down names queryFilter, which sits beside the my/getScreen
        // body.
        GET_SCREEN_TRANSPORT_ORDER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryFilterBase", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 482);
        // Names queryUserInfo; its neighbouring body posts to user/login/name.
        GET_LOGIN_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryUserInfo", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 193);
        // Names queryShouche, which sits beside the my/incomeDetialForward body.
        GET_INCOME_DETIAL_FORWARD_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryShouche", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 499);
        // Names queryPeiSongDriver, which sits beside the my/distributionDriver body.
        GET_DISTRIBUTION_DRIVER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryPeiSongDriver", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 516);
        GET_CHECK_DRIVER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCheckDriver", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 533);
        // Names queryChuku, which sits beside the my/outWarehouseIncomeDetial body.
        GET_OUT_WAREHOUSE_INCOME_DETIAL_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryChuku", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 550);
        UP_IDENTITY_CARD_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "upIdentityCard", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 567);
        // Names queryCount, which sits beside the my/allIncomeVehicleCount body.
        GET_COUNT_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCount", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 584);
        GET_SURE_INCOME_VEHICLE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getSureIncomeVehicle", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 601);
        // Names queryVersionUpdate, which sits beside the index/checkEditionInformation body.
        GET_VERSION_INFO_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryVersionUpdate", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 618);
        GET_CHOSE_INCOME_FORWARD_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getChoseIncomeForward", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 635);
        // Names queryUserProfile; its neighbouring body posts to user/login/mobile.
        GET_MOBILE_LOGIN_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryUserProfile", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 210);
        GET_IDENTITY_CODE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "sendIdentityCode", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 227);
        GET_VERIFY_CODE_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "verifyIdentityCode", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 244);
        RESET_PASSWORD_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetPassword", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 261);
        UPDATE_PASSWORD_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updatePassword", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 278);
        MY_FILTER_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryFilter", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 295);
        CAR_DETAIL_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "queryCarDetail", "com.calretor.allways.slns.dealer.rest.RestClient_",
                "com.calretor.allways.slns.dealer.model.PostData", "postData", "",
                "com.calretor.allways.slns.dealer.rest.RestBean"), 312);
    }

    /**
     * Rebuilds the template's pipeline before any request can be sent; the context is handed only
     * to the cookie interceptor.
     */
    public RestClient(Context context) {
        // Clearing first leaves only the five converters added below, in this order. When reading
        // a response, Spring uses the first converter in the list that can read the target class
        // and content type, so RestJsonConverter gets the first chance at JSON bodies before
        // GsonHttpMessageConverter.
        this.restTemplate.getMessageConverters().clear();
        this.restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new SourceHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        this.restTemplate.getMessageConverters().add(new RestJsonConverter());
        // Last in the list, so it is consulted for a JSON response only when every earlier
        // converter declines the target type.
        this.restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        // A fresh list is installed, so the interceptor added next is the only one on this
        // template and runs for every exchange made by the body methods.
        this.restTemplate.setInterceptors(new ArrayList<>());
        this.restTemplate.getInterceptors().add(UiCookieInterceptor.create(context));
        // Every exchange goes through this factory, so connection behaviour for all endpoints is
        // fixed here, once per client.
        this.restTemplate.setRequestFactory(new TimeoutRequestFactory());
    }

    @Override
    public final void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        // Replaces any earlier handler. Passing null makes the body methods throw their
        // NestedRuntimeException again instead of returning null.
        this.errorHandler = restErrorHandler;
    }

    // Performs the request; called from inside the aspect's around advice.
    static final RestBean getBannerBody(RestClient client, PostData postData) {
        try {
            // Only the Accept header is set. No Content-Type is given, so RestTemplate lets the
            // first converter able to write PostData choose the request content type.
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            // Asks the converters for a HomeRequest from index/home. The empty varargs array means
            // the URL is used with no URI variables expanded.
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "index/home", HttpMethod.POST, restClientRequest, HomeRequest.class, new Object[0]);
            // The cast requires HomeRequest to be a RestBean. A response with no body yields null
            // here, the same value a handled failure gives.
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            // NestedRuntimeException is the base of Spring's RestClientException, so error
            // statuses from the default response handler, I/O failures and unreadable bodies all
            // land here. Without a handler the original exception propagates unchanged to the
            // caller.
            if (client.errorHandler == null) throw exception;
            // With a handler the exception is consumed; after the handler returns, control falls
            // through to the null return below.
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        // Reached only after a handled failure. A null result from any body method therefore means
        // either that the error handler has already seen the exception or that the response had no
        // body.
        return null;
    }

    @Override
    public final RestBean<HomeBean> queryHome(PostData user) {
        try {
            // Passes this as both the executing object and the target, with the single request
            // argument, matching the one-parameter signature in GET_BANNER_JOIN_POINT.
            JoinPoint joinPoint = Factory.makeJP(GET_BANNER_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            // The array order is client, request, join point; the first two match the parameter
            // order of getBannerBody.
            Object[] arguments = new Object[]{this, user, joinPoint};
            // linkClosureAndJoinPoint attaches the closure to the join point built above, so the
            // advice can proceed into it. The cast means the advice must return a RestBean or
            // null.
            return (RestBean)RestClientAspect.aroundRestCall(new HomeCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            // Whatever the advice throws leaves unwrapped: checked throwables escape without a
            // throws clause, and unchecked ones pass through as they are, including a
            // NestedRuntimeException the body rethrows when no handler is set.
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to index/getVehicleCount and decodes HomeVerchCountRequest. The headers and failure
     * handling are the same as in getBannerBody.
     */
    static final RestBean getVehicleCountBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "index/getVehicleCount", HttpMethod.POST, restClientRequest, HomeVerchCountRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_VEHICLE_COUNT_JOIN_POINT and HomeVerchCountCall. The
     * MyHomeVerchCountBean type argument is not checked at runtime.
     */
    @Override
    public final RestBean<MyHomeVerchCountBean> queryHomeVerchCount(PostData user) {
        try {
            // Built from GET_VEHICLE_COUNT_JOIN_POINT, whose description carries the name
            // queryHomeVerchCount and the same one-argument shape.
            JoinPoint joinPoint = Factory.makeJP(GET_VEHICLE_COUNT_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, user, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new HomeVerchCountCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts postData to user/login/name and decodes UserRequest. getMobileLoginBody and
     * updatePasswordBody decode the same type, so all three produce the same payload shape.
     */
    static final RestBean getLoginBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "user/login/name", HttpMethod.POST, restClientRequest, UserRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_LOGIN_JOIN_POINT and LoginCall.
     */
    @Override
    public final RestBean<UserBean> queryUserInfo(PostData user) {
        try {
            // GET_LOGIN_JOIN_POINT carries the name queryUserInfo, so advice that reads the
            // signature sees this method's name rather than a login-named one.
            JoinPoint joinPoint = Factory.makeJP(GET_LOGIN_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, user, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new LoginCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Differs from getLoginBody only in its path, user/login/mobile; the headers, response type
     * and failure handling are identical.
     */
    static final RestBean getMobileLoginBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "user/login/mobile", HttpMethod.POST, restClientRequest, UserRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_MOBILE_LOGIN_JOIN_POINT and MobileLoginCall.
     */
    @Override
    public final RestBean<UserBean> queryUserProfile(PostData request) {
        try {
            // GET_MOBILE_LOGIN_JOIN_POINT carries the name queryUserProfile, so advice that reads
            // the signature sees that name, not a mobile-login one.
            JoinPoint joinPoint = Factory.makeJP(GET_MOBILE_LOGIN_JOIN_POINT, this, this, request);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, request, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new MobileLoginCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to sms/sendCode and decodes IdentityCodeRequest, the same response type used by
     * getVerifyCodeBody and resetPasswordBody.
     */
    static final RestBean getIdentityCodeBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "sms/sendCode", HttpMethod.POST, restClientRequest, IdentityCodeRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_IDENTITY_CODE_JOIN_POINT and IdentityCodeCall.
     */
    @Override
    public final RestBean<IdentityCode> sendIdentityCode(PostData code) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_IDENTITY_CODE_JOIN_POINT, this, this, code);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, code, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new IdentityCodeCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to sms/verifyCode; apart from the path, it is the same exchange as
     * getIdentityCodeBody.
     */
    static final RestBean getVerifyCodeBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "sms/verifyCode", HttpMethod.POST, restClientRequest, IdentityCodeRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_VERIFY_CODE_JOIN_POINT and VerifyCodeCall.
     */
    @Override
    public final RestBean<IdentityCode> verifyIdentityCode(PostData code) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_VERIFY_CODE_JOIN_POINT, this, this, code);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, code, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new VerifyCodeCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to user/resetpassword, with the path sent exactly as written, and decodes
     * IdentityCodeRequest rather than UserRequest, so resetPassword yields an IdentityCode
     * payload.
     */
    static final RestBean resetPasswordBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "user/resetpassword", HttpMethod.POST, restClientRequest, IdentityCodeRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with RESET_PASSWORD_JOIN_POINT and ResetPasswordCall.
     */
    @Override
    public final RestBean<IdentityCode> resetPassword(PostData code) {
        try {
            JoinPoint joinPoint = Factory.makeJP(RESET_PASSWORD_JOIN_POINT, this, this, code);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, code, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new ResetPasswordCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to user/updatePassword and decodes UserRequest, so updatePassword yields a UserBean
     * payload while resetPassword yields IdentityCode.
     */
    static final RestBean updatePasswordBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "user/updatePassword", HttpMethod.POST, restClientRequest, UserRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with UPDATE_PASSWORD_JOIN_POINT and UpdatePasswordCall.
     */
    @Override
    public final RestBean<UserBean> updatePassword(PostData user) {
        try {
            JoinPoint joinPoint = Factory.makeJP(UPDATE_PASSWORD_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, user, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new UpdatePasswordCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/getScreen and decodes FilterBaseRequest; getScreenTransportOrderBody decodes the
     * same type from a different path.
     */
    static final RestBean myFilterBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/getScreen", HttpMethod.POST, restClientRequest, FilterBaseRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with MY_FILTER_JOIN_POINT and FilterCall.
     */
    @Override
    public final RestBean<FilterBaseDto> queryFilter(PostData user) {
        try {
            // MY_FILTER_JOIN_POINT names queryFilter; the other FilterBaseDto method,
            // queryFilterBase, uses GET_SCREEN_TRANSPORT_ORDER_JOIN_POINT, so advice can tell the
            // two apart by name.
            JoinPoint joinPoint = Factory.makeJP(MY_FILTER_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, user, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new FilterCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/carDetail and decodes CarDetailRequest, the type it shares with
     * getEditParamenterBody.
     */
    static final RestBean carDetailBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/carDetail", HttpMethod.POST, restClientRequest, CarDetailRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with CAR_DETAIL_JOIN_POINT and CarDetailCall.
     */
    @Override
    public final RestBean<CarDetailBean> queryCarDetail(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(CAR_DETAIL_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new CarDetailCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/getEditParamenter and reads CarDetailRequest, so it returns the same
     * CarDetailBean shape as queryCarDetail.
     */
    static final RestBean getEditParamenterBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/getEditParamenter", HttpMethod.POST, restClientRequest, CarDetailRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_EDIT_PARAMENTER_JOIN_POINT and EditParamenterCall.
     */
    @Override
    public final RestBean<CarDetailBean> queryCarDetailById(PostData postData) {
        try {
            // Uses GET_EDIT_PARAMENTER_JOIN_POINT, not CAR_DETAIL_JOIN_POINT, so advice sees
            // queryCarDetailById here and queryCarDetail for the my/carDetail call.
            JoinPoint joinPoint = Factory.makeJP(GET_EDIT_PARAMENTER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new EditParamenterCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/keepEditParamenter and decodes QuanBuRequest, the response type also used by the
     * updateLockStatus, sureOrder and cancelOrder bodies.
     */
    static final RestBean keepEditParamenterBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/keepEditParamenter", HttpMethod.POST, restClientRequest, QuanBuRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with KEEP_EDIT_PARAMENTER_JOIN_POINT and KeepEditParamenterCall.
     */
    @Override
    public final RestBean<QuanBuBean> keepEditParamenter(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(KEEP_EDIT_PARAMENTER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new KeepEditParamenterCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/updateLockStatus; its response type and failure handling match
     * keepEditParamenterBody.
     */
    static final RestBean updateLockStatusBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/updateLockStatus", HttpMethod.POST, restClientRequest, QuanBuRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with UPDATE_LOCK_STATUS_JOIN_POINT and UpdateLockStatusCall.
     */
    @Override
    public final RestBean<QuanBuBean> updateLockStatus(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(UPDATE_LOCK_STATUS_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new UpdateLockStatusCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/getByBrandToYear and decodes AllYearRequest; no other body method uses that
     * type.
     */
    static final RestBean getBrandToYearsBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/getByBrandToYear", HttpMethod.POST, restClientRequest, AllYearRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_BRAND_TO_YEARS_JOIN_POINT and AllYearCall.
     */
    @Override
    public final RestBean<AllYearDto> queryAllYear(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_BRAND_TO_YEARS_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new AllYearCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/orderTransport and decodes MyOrderRequest; no other body method uses that type.
     */
    static final RestBean getOrderTransportBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/orderTransport", HttpMethod.POST, restClientRequest, MyOrderRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_ORDER_TRANSPORT_JOIN_POINT and MyOrderCall.
     */
    @Override
    public final RestBean<MyOrderBean> queryMyOrder(PostData user) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_ORDER_TRANSPORT_JOIN_POINT, this, this, user);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, user, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new MyOrderCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/sureOrder and decodes QuanBuRequest, like the other order and parameter updates.
     */
    static final RestBean getSureOrderBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/sureOrder", HttpMethod.POST, restClientRequest, QuanBuRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_SURE_ORDER_JOIN_POINT and SureOrderCall.
     */
    @Override
    public final RestBean<QuanBuBean> getSureOrder(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_SURE_ORDER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new SureOrderCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/updateVehiclePath and decodes PhotoPathsRequest; getDeleteVehiclePathBody
     * decodes the same type, so both public methods return MyPhotoPathsBean.
     */
    static final RestBean getUpdateVehiclePathBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/updateVehiclePath", HttpMethod.POST, restClientRequest, PhotoPathsRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_UPDATE_VEHICLE_PATH_JOIN_POINT and UpdateVehiclePathCall.
     */
    @Override
    public final RestBean<MyPhotoPathsBean> getUpdateVehiclePath(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_UPDATE_VEHICLE_PATH_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new UpdateVehiclePathCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/deleteVehiclePath; only the path differs from getUpdateVehiclePathBody.
     */
    static final RestBean getDeleteVehiclePathBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/deleteVehiclePath", HttpMethod.POST, restClientRequest, PhotoPathsRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_DELETE_VEHICLE_PATH_JOIN_POINT and DeleteVehiclePathCall.
     */
    @Override
    public final RestBean<MyPhotoPathsBean> getDeleteVehiclePath(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_DELETE_VEHICLE_PATH_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new DeleteVehiclePathCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/cancelOrder and decodes QuanBuRequest, the same type as getSureOrderBody.
     */
    static final RestBean getCancelOrderBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/cancelOrder", HttpMethod.POST, restClientRequest, QuanBuRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_CANCEL_ORDER_JOIN_POINT and CancelOrderCall.
     */
    @Override
    public final RestBean<QuanBuBean> getCancelOrder(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_CANCEL_ORDER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new CancelOrderCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/screenTransportOrder and decodes FilterBaseRequest, sharing that response type
     * with myFilterBody.
     */
    static final RestBean getScreenTransportOrderBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/screenTransportOrder", HttpMethod.POST, restClientRequest, FilterBaseRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_SCREEN_TRANSPORT_ORDER_JOIN_POINT and
     * ScreenTransportOrderCall.
     */
    @Override
    public final RestBean<FilterBaseDto> queryFilterBase(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_SCREEN_TRANSPORT_ORDER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new ScreenTransportOrderCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/incomeDetialForward and decodes ShoucheDetailRequest. The path string is sent
     * exactly as written, so editing its spelling changes which endpoint is called.
     */
    static final RestBean getIncomeDetialForwardBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/incomeDetialForward", HttpMethod.POST, restClientRequest, ShoucheDetailRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_INCOME_DETIAL_FORWARD_JOIN_POINT and ShoucheDetailCall.
     */
    @Override
    public final RestBean<MyShoucheDetailBean> queryShouche(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_INCOME_DETIAL_FORWARD_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new ShoucheDetailCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/distributionDriver and decodes PeiSongDriverRequest; no other body method uses
     * that type.
     */
    static final RestBean getDistributionDriverBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/distributionDriver", HttpMethod.POST, restClientRequest, PeiSongDriverRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_DISTRIBUTION_DRIVER_JOIN_POINT and PeiSongDriverCall.
     */
    @Override
    public final RestBean<MyPeiSongDriverBean> queryPeiSongDriver(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_DISTRIBUTION_DRIVER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new PeiSongDriverCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/checkDriver and decodes BooleanRequest, shared with upIdentityCardBody and
     * getSureIncomeVehicleBody. A handled failure returns null, which callers must tell apart from
     * a body that carries false.
     */
    static final RestBean getCheckDriverBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/checkDriver", HttpMethod.POST, restClientRequest, BooleanRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_CHECK_DRIVER_JOIN_POINT and CheckDriverCall. The Boolean
     * type argument is not checked at runtime.
     */
    @Override
    public final RestBean<Boolean> getCheckDriver(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_CHECK_DRIVER_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new CheckDriverCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/outWarehouseIncomeDetial and decodes ChukuDetailRequest; no other body method
     * uses that type.
     */
    static final RestBean getOutWarehouseIncomeDetialBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/outWarehouseIncomeDetial", HttpMethod.POST, restClientRequest, ChukuDetailRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_OUT_WAREHOUSE_INCOME_DETIAL_JOIN_POINT and
     * MyChukuDetailCall.
     */
    @Override
    public final RestBean<MyChukuDetailBean> queryChuku(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_OUT_WAREHOUSE_INCOME_DETIAL_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new MyChukuDetailCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/upIdentityCard and decodes BooleanRequest. The payload is sent like every other
     * PostData, with only the Accept header set.
     */
    static final RestBean upIdentityCardBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/upIdentityCard", HttpMethod.POST, restClientRequest, BooleanRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with UP_IDENTITY_CARD_JOIN_POINT and UpIdentityCardCall.
     */
    @Override
    public final RestBean<Boolean> upIdentityCard(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(UP_IDENTITY_CARD_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new UpIdentityCardCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/allIncomeVehicleCount and decodes CountRequest; no other body method uses that
     * type.
     */
    static final RestBean getCountBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/allIncomeVehicleCount", HttpMethod.POST, restClientRequest, CountRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_COUNT_JOIN_POINT and CountCall.
     */
    @Override
    public final RestBean<CountDto> queryCount(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_COUNT_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new CountCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to my/sureIncomeVehicle and decodes BooleanRequest, so its result has the same shape
     * as getCheckDriver and upIdentityCard.
     */
    static final RestBean getSureIncomeVehicleBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "my/sureIncomeVehicle", HttpMethod.POST, restClientRequest, BooleanRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_SURE_INCOME_VEHICLE_JOIN_POINT and SureIncomeVehicleCall.
     */
    @Override
    public final RestBean<Boolean> getSureIncomeVehicle(PostData postData) {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_SURE_INCOME_VEHICLE_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new SureIncomeVehicleCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    /**
     * Posts to index/checkEditionInformation and decodes VersionUpdateRequest. It is one of three
     * index/ paths, with index/home and index/getVehicleCount; all the others sit under my/, user/
     * or sms/.
     */
    static final RestBean getVersionInfoBody(RestClient client, PostData postData) {
        try {
            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            HttpEntity<PostData> restClientRequest = new HttpEntity<PostData>(postData, httpHeaders);
            ResponseEntity responseEntity = client.restTemplate.exchange(client.baseUrl + "index/checkEditionInformation", HttpMethod.POST, restClientRequest, VersionUpdateRequest.class, new Object[0]);
            return (RestBean)responseEntity.getBody();
        }
        catch (NestedRuntimeException exception) {
            if (client.errorHandler == null) throw exception;
            client.errorHandler.onRestClientExceptionThrown(exception);
        }
        return null;
    }

    /**
     * Same wrapping as queryHome, with GET_VERSION_INFO_JOIN_POINT and VersionUpdateCall.
     */
    @Override
    public final RestBean<VersionUpdateDto> queryVersionUpdate(PostData postData) {
        try {
            // Built from GET_VERSION_INFO_JOIN_POINT, which names queryVersionUpdate. Like every
            // public method here, it returns null when the body's failure was handed to the error
            // handler.
            JoinPoint joinPoint = Factory.makeJP(GET_VERSION_INFO_JOIN_POINT, this, this, postData);
            RestClientAspect.getInstance();
            Object[] arguments = new Object[]{this, postData, joinPoint};
            return (RestBean)RestClientAspect.aroundRestCall(new VersionUpdateCall(arguments).linkClosureAndJoinPoint());
        }
        catch (Throwable throwable) {
            throw RestClient.rethrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so it does no runtime check and throws the
        // original throwable unchanged, checked or not. T is inferred as RuntimeException at the
        // call sites, so no throws clause is needed there. The method never returns normally; its
        // RuntimeException return type only lets callers write throw rethrow(...), which tells the
        // compiler the catch block does not fall through.
        throw (T) throwable;
    }
}
