/*
 * Central network entry point: a lazily created singleton that builds one OkHttp client and one
 * Retrofit instance, creates the ApiService proxy, and exposes one wrapper method per endpoint.
 * Each wrapper calls getApiService(), may map the response through HttpResultFunc to unwrap its
 * data, and hands the Observable to toSubscribe. HttpResultFunc turns a false success flag into
 * ApiException. toSubscribe runs the request on the io scheduler and delivers results on the
 * Android main thread. The Retrofit and service fields are static and are first filled by the
 * constructor, so getInstance() must run before the static getApiService() is used. Callers get
 * results and errors only through the Observer they pass in.
 */
package com.velnoza.read.net;

import android.text.TextUtils;
import android.util.Log;

import com.velnoza.read.module.ClassifyListModule;
import com.velnoza.read.module.DevolopModule;
import com.velnoza.read.module.HotWord;
import com.velnoza.read.module.MediaDesModel;
import com.velnoza.read.module.RecordingListModule;
import com.velnoza.read.module.RecordingModule;
import com.velnoza.read.module.ResourceListModule;
import com.velnoza.read.module.StarModel;
import com.velnoza.read.module.UploadModel;
import com.velnoza.read.module.UserBean;
import com.velnoza.read.module.VersionModel;
import com.velnoza.read.net.api.ApiResponse;
import com.velnoza.read.net.exception.ApiException;
import com.velnoza.read.net.subscriber.HttpSubscriber;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    public static final String TAG = "HttpManager";

    /**
     * Connect timeout in seconds. Only the connect phase is limited here; read and write keep
     * OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 5;
    /**
     * Set by the constructor. getApiService dereferences it without a null check, so calling that
     * before getInstance throws NullPointerException.
     */
    private static Retrofit mRetrofit;
    private static ApiService mApiService;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HttpManager instance;
    /**
     * Guards lazy creation in getApiService. It is a different lock from the class lock that
     * getInstance uses.
     */
    protected static final Object monitor = new Object();

    public static ApiService getApiService() {
        synchronized (monitor) {
            if (mApiService == null) {
                mApiService = mRetrofit.create(ApiService.class);
            }
            return mApiService;
        }
    }

    /**
     * Read only when the constructor builds Retrofit. setHost therefore affects requests only if
     * it is called before the first getInstance().
     */
    private static String Host = "https://api.read.example/";
    /**
     * Only stored and returned here; no request in this class uses it.
     */
    private static String WebHost = "http://web.read.example/";

    private HttpManager() {
        // BODY logs the headers and full bodies of every request and response.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // 隐藏请求中的密码与密钥参数
                Log.i(TAG, message.replaceAll("(password|secret|access_token)=[^&\\s]*", "$1=***"));
            }
        });
        httpLoggingInterceptor.setLevel(level);


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // retryOnConnectionFailure lets OkHttp retry on its own after connection-level failures.
        httpClient.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).retryOnConnectionFailure(true)
                .addInterceptor(httpLoggingInterceptor);
        OkHttpClient client = httpClient.build();
        // Lenient parsing accepts slightly malformed JSON from the server instead of failing the
        // call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Host)
                .client(client)
                .build();
        // Creating the service here means the null branch in getApiService does not run once
        // getInstance has completed.
        mApiService = mRetrofit.create(ApiService.class);
    }
    /**
     * Non-static inner class, so it can only be created from instance methods. It maps an
     * ApiResponse to its data, and a false success flag becomes ApiException, which RxJava routes
     * to the observer's onError. RxJava 2 map also rejects a null return. A successful response
     * with no data therefore reaches onError as a NullPointerException rather than onNext.
     */
    private class HttpResultFunc<T> implements Function<ApiResponse<T>, T> {
        @Override
        public T apply(@NonNull ApiResponse<T> response) throws Exception {
            if (!response.getSuccess()) {
                throw new ApiException(response.getSuccess(), response.getMessage());
            }
            return response.getData();
        }
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from building two clients.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            // 加同步安全
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public static String getWebHost() {
        return WebHost;
    }

    public static void setWebHost(String webHost) {
        WebHost = webHost;
    }

    public static String getHost() {
        return Host;
    }

    public static void setHost(String host) {
        Host = host;
    }

    /**
     * subscribeOn(io) keeps the request off the main thread, and observeOn(mainThread) lets
     * observers touch the UI. unsubscribeOn(io) keeps cancellation off the main thread. The
     * Disposable reaches only the caller, through onSubscribe, so cancelling is the caller's job.
     */
    private <T> void toSubscribe(Observable<T> o, Observer<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Wrappers that skip this map, such as save, collect or delete, hand the raw ApiResponse to
     * the observer. That observer must then check success itself, because a server-side failure
     * arrives in onNext, not onError.
     */
    public void getHome(Observer<Object> s, int userId) {
        toSubscribe(getApiService().getHome(userId).map(new HttpResultFunc<>()), s);
    }

    /**
     * No unwrapping here: StarModel is the whole response body.
     */
    public void getAllModules(Observer<StarModel> s, int loginMemId) {
        toSubscribe(getApiService().getAllModules(loginMemId), s);
    }

    public void getApp(Observer<DevolopModule> s, int loginMemId) {
        toSubscribe(getApiService().getApp(loginMemId).map(new HttpResultFunc<>()), s);
    }

    public void getPageApp(Observer<RecordingListModule> s, int pageIndex, int loginMemId) {
        toSubscribe(getApiService().getPageApp(pageIndex, loginMemId).map(new HttpResultFunc<>()), s);
    }

    public void getMedias(Observer<ResourceListModule> s, int orderType, int modId, int pageIndex, int loginMemId) {
        toSubscribe(getApiService().getMedias(orderType, modId, pageIndex, loginMemId).map(new HttpResultFunc<>()), s);
    }

    public void getSearch(Observer<ResourceListModule> s, String key, int pageIndex, int loginMemId) {
        toSubscribe(getApiService().getSearch(key, pageIndex, loginMemId).map(new HttpResultFunc<>()), s);
    }

    public void getMediasById(Observer<MediaDesModel> s, int id) {
        toSubscribe(getApiService().getMediasById(id).map(new HttpResultFunc<>()), s);
    }

    public void getFreereadById(Observer<MediaDesModel> s, int id) {
        toSubscribe(getApiService().getFreereadById(id).map(new HttpResultFunc<>()), s);
    }

    public void getModule(Observer<ClassifyListModule> s) {
        toSubscribe(getApiService().getModule(), s);
    }

    public void save(Observer<ApiResponse> s, int MemId,
                     String Title,
                     String Author,
                     String Content) {
        toSubscribe(getApiService().save(MemId, Title, Author, Content), s);
    }

    public void save(Observer<ApiResponse> s, UploadModel parts) {
        toSubscribe(getApiService().save(parts), s);
    }

    public void uploadImage(Observer<ApiResponse> s, String imgFilePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(imgFilePath)) {

            File file = new File(imgFilePath);


            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        //生成list
        List<MultipartBody.Part> parts = builder.build().parts();
        toSubscribe(getApiService().upload(parts, 2), s);
    }

    /**
     * Same shape as uploadImage, including the empty-path case, but the part is typed audio/mpeg
     * and sent with upload type 1.
     */
    public void uploadRecording(Observer<ApiResponse> s, String audioFilePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(audioFilePath)) {

            File file = new File(audioFilePath);

            builder.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("audio/mpeg"), file));
        }
        List<MultipartBody.Part> parts = builder.build().parts();
        toSubscribe(getApiService().upload(parts, 1), s);
    }

    public void unCollect(Observer<ApiResponse> s, int memId, int medId) {
        toSubscribe(getApiService().unCollect(memId, medId), s);
    }

    public void collect(Observer<ApiResponse> s, int memId, int medId) {
        toSubscribe(getApiService().collect(memId, medId), s);
    }

    public void uploadFreeRead(Observer<ApiResponse> s, int MedId,
                               int MemId,
                               int Duration,
                               String FilePath,
                               String CoverImg,
                               boolean IsPublished, int taskId) {
        toSubscribe(getApiService().uploadFreeRead(MedId, MemId, Duration, FilePath, CoverImg, IsPublished, taskId), s);
    }

    public void uploadMediasRead(Observer<ApiResponse> s, int MedId,
                               int MemId,
                               int Duration,
                               String FilePath,
                               String CoverImg,
                               boolean IsPublished) {
        toSubscribe(getApiService().uploadMediasRead(MedId, MemId, Duration, FilePath, CoverImg, IsPublished), s);
    }

    public void getTapeById(Observer<RecordingModule> s,
                            int id,
                            int loginMemId) {
        toSubscribe(getApiService().getTapeById(id, loginMemId).map(new HttpResultFunc<>()), s);
    }

    /**
     * Fire-and-forget: the empty observer discards the result. Because onError is implemented,
     * failures are swallowed rather than raised as an unhandled RxJava error.
     */
    public void addPlayCount(int memId, int tapeId) {
        toSubscribe(getApiService().addPlayCount(memId, tapeId), new Observer<ApiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ApiResponse apiResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Forwards the arguments in ApiService order, loginMemId then pageIndex.
     */
    public void getMyList(Observer<RecordingListModule> s, int loginMemId, int pageIndex) {
        toSubscribe(getApiService().getMyList(loginMemId, pageIndex).map(new HttpResultFunc<>()), s);
    }

    public void delete(Observer<ApiResponse> s, String ids) {
        toSubscribe(getApiService().delete(ids), s);
    }

    public void freereaDelete(Observer<ApiResponse> s, String ids) {
        toSubscribe(getApiService().freereaDelete(ids), s);
    }

    /**
     * The platform is fixed at 1; only the version string comes from the caller.
     */
    public void getNew(Observer<VersionModel> s, String version) {
        toSubscribe(getApiService().getNew(1, version).map(new HttpResultFunc<>()), s);
    }

    public void getMyCollectList(Observer<ResourceListModule> s, int pageIndex, int loginMemId) {
        toSubscribe(getApiService().getMyCollectList(pageIndex, loginMemId).map(new HttpResultFunc<>()), s);

    }

    public void getHotWord(Observer<HotWord> s) {
        toSubscribe(getApiService().getHotWord(), s);
    }

    public void getMyLikeList(Observer<RecordingListModule> s, int pageIndex, int pageSize, int loginMemId) {
        toSubscribe(getApiService().getMyLikeList(pageIndex, pageSize, loginMemId).map(new HttpResultFunc<>()), s);
    }

    public void unlike(Observer<ApiResponse> s, int id, int memId) {
        toSubscribe(getApiService().unlike(id, memId), s);
    }

    public void like(Observer<ApiResponse> s, int id, int memId) {
        toSubscribe(getApiService().like(id, memId), s);
    }

    public void getFreereadMyList(Observer<ResourceListModule> s, int loginMemId, int pageIndex) {
        toSubscribe(getApiService().getFreereadMyList(loginMemId, pageIndex).map(new HttpResultFunc<>()), s);
    }

    public void unPulish(Observer<ApiResponse> s, int id) {
        toSubscribe(getApiService().unPulish(id), s);
    }

    public void pulish(Observer<ApiResponse> s, int id) {
        toSubscribe(getApiService().pulish(id), s);
    }

    public void sendCode(Observer<ApiResponse> s, String phone) {
        toSubscribe(getApiService().sendCode(phone), s);
    }

    public void regist(Observer<UserBean> s,
                       String mobile,
                       String code,
                       String password) {
        // The password goes into the form body, which the logger masks, while mobile and code
        // remain visible in the logged URL.
        toSubscribe(getApiService().regist(mobile, code, password).map(new HttpResultFunc<>()), s);
    }

    public void changePassword(Observer<UserBean> s,
                       String mobile,
                       String code,
                       String password) {
        toSubscribe(getApiService().changePassword(mobile, code, password).map(new HttpResultFunc<>()), s);
    }

    public void login(Observer<UserBean> s,
                      String mobile,
                      String password) {
        toSubscribe(getApiService().login(mobile, password).map(new HttpResultFunc<>()), s);
    }
    /**
     * HttpSubscriber serves as the Observer here, and the raw ApiResponse is delivered with no
     * success check.
     */
    public void agreemen(HttpSubscriber<ApiResponse> s) {
        toSubscribe(getApiService().agreemen(), s);
    }

    /**
     * Unlike the bind methods, this passes the whole ApiResponse<UserBean> through, so the
     * subscriber reads success and data itself.
     */
    public void loginWeiXin(HttpSubscriber<ApiResponse<UserBean>> s,
                      String OpenId,
                      String UnionId,
                      String NickName,
                      String HeaderImg,
                      int Sex) {
        toSubscribe(getApiService().loginWeiXin(OpenId, UnionId, NickName, HeaderImg, Sex), s);
    }
    /**
     * Unwraps to UserBean and posts to Bind_WeiXin with the existing member id.
     */
    public void bind_WeiXin(HttpSubscriber<UserBean> s,
                            String OpenId,
                            String UnionId,
                            String NickName,
                            String HeaderImg,
                            int Sex,
                            int id){
        toSubscribe(getApiService().bind_WeiXin(OpenId, UnionId, NickName, HeaderImg, Sex,id).map(new HttpResultFunc<>()), s);
    }
    /**
     * Same name as the method above, but this overload reaches the Bind_Mobile endpoint with
     * mobile, code and password.
     */
    public void bind_WeiXin(HttpSubscriber<UserBean> s,
                            String OpenId,
                            String UnionId,
                            String NickName,
                            String HeaderImg,
                            int Sex,
                            String mobile,
                            String code,
                            String password){
        toSubscribe(getApiService().bind_WeiXin(OpenId, UnionId, NickName, HeaderImg, Sex,mobile,code,password).map(new HttpResultFunc<>()), s);
    }

    /**
     * Unwraps the paged RecordingListModule; idstr, pageIndex and pageSize are forwarded
     * unchanged.
     */
    public void getTapeByPage(Observer<RecordingListModule> s, String idstr, int pageIndex, int pageSize, int loginMemId) {
        toSubscribe(getApiService().getTapeByPage(idstr, pageIndex, pageSize, loginMemId).map(new HttpResultFunc<>()), s);
    }

}
