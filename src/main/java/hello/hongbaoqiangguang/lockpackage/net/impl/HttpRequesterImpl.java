/*
 * Implements HttpRequester on the shared xUtils HttpUtils and attaches a fixed set of device and
 * user fields to each request before sending it. Query strings come from buildGetUrl and form
 * bodies from buildParams, both reading the static DeviceInfo that getInstance sets, so
 * getInstance must run before any request. Each send gets a RequestCallBack that forwards to the
 * caller's BaseCallback. postForm uses HttpRetryCallback, which can call postForm again and shares
 * retryCount with this object. Token requests use the smaller body from buildTokenParams, and the
 * uploads add file parts to the common body.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.lockpackage.net.HttpRequester;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.BitmapUtils;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.FileStore;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * 基于 xUtils http 客户端, 实现 HttpRequester 接口
 */
public class HttpRequesterImpl implements HttpRequester {
    private static HttpRequesterImpl instance = null;
    /**
     * Static and set once in getInstance from the application context; every builder method
     * dereferences it.
     */
    private static DeviceInfo deviceInfo;
    private HttpHandler<String> handler;
    // 连接被重置时 postForm 已重试的次数
    int retryCount = 0;

    private HttpRequesterImpl() {
    }

    public static HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequesterImpl();
        }
        if (deviceInfo == null) {
            deviceInfo = DeviceInfo.getInstance(MyApplication.context);
        }


        return instance;
    }

    /**
     * get or post 方式发送请求，传入请求的参数，服务器返回的信息通过ResponseCallback返回
     */
    @Override
    public void postForm(String[] params, String[] values, String URL, BaseCallback callback) {
        buildGetUrl(URL, params, values);

        HttpUtils httpUtils = HttpClientProvider.getHttpUtils();
        // The POST goes to URL as given, with the caller's pairs and the device fields in the form
        // body; HttpRetryCallback keeps the original arguments so it can resend the same request.
        httpUtils.send(HttpRequest.HttpMethod.POST,URL,
                buildParams(params,values),
                new HttpRetryCallback(this, callback, params, values, URL));


    }

    @Override
    public void get(String URL, String[] params, String[] values, BaseCallback callback) {
        HttpUtils httpUtils = HttpClientProvider.getHttpUtils();
        // GET carries every field in the query string from buildGetUrl; SimpleHttpCallback only
        // forwards success and failure.
        httpUtils.send(HttpRequest.HttpMethod.GET, buildGetUrl(URL, params, values),
                new SimpleHttpCallback(this, callback));
    }

    @Override
    public void fetchToken(BaseCallback callback) {
        HttpUtils httpUtils = HttpClientProvider.getHttpUtils();
        // Uses a fixed endpoint instead of a caller URL and the reduced body from
        // buildTokenParams; FailNotifyCallback receives the reply.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/zcs3.0/token.php",
                buildTokenParams(), new FailNotifyCallback(this, callback));
    }

    /**
     * Puts the caller's params before the fixed fields. requires and value are paired by index, so
     * both must keep the same length and order. When params is non-null, values must be non-null
     * and at least as long. Example: url a?x=1 with params {p} and values {v} gives
     * a?x=1&p=v&is_red_package=true&uid=... . A null value is sent empty, as in buildParams's
     * form.
     */
    public String buildGetUrl(String url, String[] params, String[] values) {
        //TODO 如果需要外加请求参数，请在此添加
        String[] requires = {"is_red_package", "uid", "token", "ximei", "xwifimac", "xnettype", "xphonemodel", "xchannel", "xversioncode", "xversionname", "package_name", "xresolution"}; // 可以在此添加请求的参数
        //TODO 请求参数的值 需要随之保持一致
        String[] value = {"true", AppConstants.uid, deviceInfo.getToken(), deviceInfo.getDeviceId(), deviceInfo.getMacAddress(), deviceInfo.getNetworkType(), deviceInfo.getModel(), deviceInfo.getChannel(), deviceInfo.getVersionCode(), deviceInfo.getVersionName(), "hello.hongbaoqiangguang", deviceInfo.getScreenResolution()};                                    // 可以在此添加请求的参数值
        // When params is null, values is ignored and only the fixed fields are sent.
        if (params != null){
            requires = concatArrays(params, requires);
            // values is concatenated at the same offsets as params, so it needs exactly
            // params.length entries. With params {p} and values {v, w}, the arrays become {p,
            // is_red_package, ...} and {v, w, "true", ...}, so is_red_package is sent as w and
            // every later fixed value moves one name along.
            value = concatArrays(values, value);
        }

        StringBuffer result = new StringBuffer();
        // The first separator depends on whether url already has a query; inside the loop only the
        // first pair skips its leading "&".
        if (url.contains("?")) {
            result.append("&");
        } else {
            result.append("?");
        }

        // If values is shorter than params, the loop hits an ArrayIndexOutOfBoundsException that
        // this catch absorbs, so the URL keeps only the pairs appended before it.
        try {
            for (int i = 0; i < requires.length; i++) {
                if (i == 0) {

                    // Only values go through URLEncoder; names are appended raw, so both the fixed
                    // and the caller names must already be URL-safe.
                    result.append(requires[i] + "=" + URLEncoder.encode(value[i] == null ? "" : value[i], "UTF-8"));
                } else {
                    result.append("&" + requires[i] + "=" + URLEncoder.encode(value[i] == null ? "" : value[i], "UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 查询串中含 token，不写入日志
        LogUtils.i("请求数据：" + url);
        return url + result.toString();
    }

    /**
     * Returns a new array holding the first argument's items followed by the second's; it is used
     * for both names and values, so the caller's entries always come first.
     */
    private String[] concatArrays(String[] params, String[] requires) {
        String[] result = new String[params.length + requires.length];
        System.arraycopy(params,0,result,0,params.length);
        System.arraycopy(requires,0,result,params.length,requires.length);
        return result;
    }

    /**
     * Caller pairs are added only when params and values are both non-null, and pairing runs over
     * params.length, so values needs at least that many entries. Unlike the query string, this
     * body has no is_red_package or package_name field but adds ximsi, xosversion, xbrand and
     * api_level.
     */
    public RequestParams buildParams(String[] params, String[] values) {
        RequestParams baseparams = new RequestParams();
        if (params != null && values != null) {
            for (int i = 0; i < params.length; i++) {
                baseparams.addBodyParameter(params[i], values[i]);
            }
        }
        baseparams.addBodyParameter("uid", AppConstants.uid);
        baseparams.addBodyParameter("token", deviceInfo.getToken());
        baseparams.addBodyParameter("ximei", deviceInfo.getDeviceId());
        baseparams.addBodyParameter("xwifimac", deviceInfo.getMacAddress());
        baseparams.addBodyParameter("xnettype", deviceInfo.getNetworkType());
        baseparams.addBodyParameter("xphonemodel", deviceInfo.getModel());
        baseparams.addBodyParameter("xchannel", deviceInfo.getChannel());
        baseparams.addBodyParameter("xversioncode", deviceInfo.getVersionCode());
        baseparams.addBodyParameter("xversionname", deviceInfo.getVersionName());
        baseparams.addBodyParameter("ximsi", deviceInfo.getSubscriberId());
        baseparams.addBodyParameter("xosversion", deviceInfo.getOsRelease());
        baseparams.addBodyParameter("xbrand", deviceInfo.getBrand());//手机制造商
        baseparams.addBodyParameter("xresolution", deviceInfo.getScreenResolution());
        baseparams.addBodyParameter("api_level", deviceInfo.getSdkVersion());//sdk

        LogUtils.i("requst key:" + Arrays.toString(params));
        LogUtils.i("requst value:" + Arrays.toString(values));
        LogUtils.i("设备参数:uid：" + AppConstants.uid);
        LogUtils.i("设备参数:token：***");
        LogUtils.i("设备参数:ximei：" + deviceInfo.getDeviceId());
        LogUtils.i("设备参数:xwifimac：" + deviceInfo.getMacAddress());
        LogUtils.i("设备参数:xnettype：" + deviceInfo.getNetworkType());
        LogUtils.i("设备参数:xphonemodel：" + deviceInfo.getModel());

        return baseparams;
    }

    /**
     * Sends the token field plus four device identifiers, without uid or the channel and version
     * fields that buildParams adds.
     */
    public RequestParams buildTokenParams() {
        RequestParams tokenParams = new RequestParams();
        tokenParams.addBodyParameter("token", "");
        tokenParams.addBodyParameter("ximei", deviceInfo.getDeviceId());
        tokenParams.addBodyParameter("xwifimac", deviceInfo.getMacAddress());
        tokenParams.addBodyParameter("xnettype", deviceInfo.getNetworkType());
        tokenParams.addBodyParameter("xphonemodel", deviceInfo.getModel());
        LogUtils.e("走这个接口咯~");
        return tokenParams;
    }


    @Override
    @SuppressLint("NewApi")
    public void uploadImage(String URL, String filePath, BaseCallback callback) {

        // Starts from the common body with no caller pairs, so the device fields come before the
        // file part.
        RequestParams params = buildParams(null, null);

        try {
            File imgfile = new File(filePath);
            // The image is decoded with downsampling and recompressed, and the bytes go to
            // temp.jpg in the cache directory; the upload uses that copy when saveBytes reports
            // success and the original file otherwise.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imgfile, 300, 250);
            byte[] bytes = BitmapUtils.compressToBytes(bitmap);

    if(FileStore.getInstance().saveBytes(AppConstants.CACHE_IMAGE_DIR,"temp.jpg",bytes)){
    params.addBodyParameter("upfile", new File(AppConstants.CACHE_IMAGE_DIR + "temp.jpg"), "image/pjpeg");
} else {
    params.addBodyParameter("upfile", new File(filePath), "image/pjpeg");
}

            bitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from decoding, compressing or saving land here, and the original file is
            // uploaded instead.
            params.addBodyParameter("upfile", new File(filePath), "image/pjpeg");
        }

        HttpUtils httpUtils = HttpClientProvider.getHttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, URL, params,
                new SuccessOnlyCallback(this, callback));
    }

    /**
     * 以 POST 上传多个图片文件及表单参数
     */
    @Override
    public void uploadFiles(String URL, String[] filePaths, String[] values, String[] keys, BaseCallback callback) {
        LogUtils.i("请求地址：" + URL);
        // keys are the field names and values their values; they are passed to buildParams in that
        // order even though the signature lists values first.
        RequestParams params = buildParams(keys, values);

        // filePaths must be non-null. Each non-null path becomes a part named game_profile_picture
        // plus its array index; null entries are skipped without renumbering, so {a, null, c}
        // yields parts 0 and 2.
        for (int i = 0; i < filePaths.length; i++) {
            if (filePaths[i] != null)
                params.addBodyParameter("game_profile_picture" + i, new File(filePaths[i]), "image/pjpeg");
        }

        HttpUtils httpUtils = HttpClientProvider.getHttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, URL, params,
                new FailNotifyCallback(this, callback));
    }


}
