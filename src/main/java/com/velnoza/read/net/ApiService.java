/*
 * Declares the Retrofit endpoint contract that HttpManager turns into a live proxy, with one
 * annotated method per server call. Each method returns an RxJava Observable that performs the
 * request only when subscribed, and paths resolve against the base URL given to the Retrofit
 * builder. Most calls wrap their payload in ApiResponse, so HttpManager can unwrap it and turn a
 * failed flag into an error. The two sns calls, getAllModules, getModule and getHotWord instead
 * return bare models that skip that step. Parameters mostly travel as URL query strings; passwords
 * go as form fields, and uploads go as multipart parts or a JSON body.
 */
package com.velnoza.read.net;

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
import com.velnoza.read.module.WEiXinModel;
import com.velnoza.read.module.WeixinUserModel;
import com.velnoza.read.net.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /********
     * 用户管理模块
     ********/
    @FormUrlEncoded
    @POST("/v3/api/Member/Regist")
    Observable<ApiResponse<UserBean>> regist(@Query("mobile") String mobile,
                                             @Query("code") String code,
                                             @Field("password") String password);
    @FormUrlEncoded
    @POST("/v3/api/Member/ChangePassword")
    Observable<ApiResponse<UserBean>> changePassword(@Query("mobile") String mobile,
                                                     @Query("code") String code,
                                                     @Field("password") String password);
    /**
     * The password is posted as a form field and the mobile as a query parameter. The ApiResponse
     * data carries the UserBean that HttpManager.login unwraps.
     */
    @FormUrlEncoded
    @POST("/v3/api/Member/Login_Mobile")
    Observable<ApiResponse<UserBean>> login(@Query("mobile") String mobile,
                                            @Field("password") String password);

    /**
     * Returns ApiResponse with no data type, so callers can only read its success flag and
     * message.
     */
    @POST("/v3/api/Member/SendCode")
    Observable<ApiResponse> sendCode(@Query("phone") String phone);

    /**
     * Takes no parameters, and HttpManager passes the response through to the caller without
     * unwrapping it.
     */
    @POST("/v3/api/Member/Agreemen")
    Observable<ApiResponse> agreemen();

    /**
     * The JSON is mapped straight onto WEiXinModel with no ApiResponse envelope. The leading slash
     * makes the path absolute on the base URL's host. No HttpManager method calls this method or
     * userinfo.
     */
    @POST("/sns/oauth2/access_token")
    Observable<WEiXinModel> accessToken(@Query("appid") String appid,
                                                     @Query("secret") String secret,
                                                     @Query("code") String code,
                                                     @Query("grant_type") String grant_type);
    /**
     * Returns a bare model like accessToken. access_token is also one of the query names the
     * HttpManager logger masks.
     */
    @POST("/sns/userinfo")
    Observable<WeixinUserModel> userinfo(@Query("access_token") String access_token,
                                         @Query("openid") String openid);

    /**
     * All profile fields go in the query string. HttpManager.loginWeiXin hands the full
     * ApiResponse to its subscriber instead of unwrapping it.
     */
    @POST("/v3/api/Member/Login_WeiXin")
    Observable<ApiResponse<UserBean>> loginWeiXin(@Query("OpenId") String OpenId,
                                                  @Query("UnionId") String UnionId,
                                                  @Query("NickName") String NickName,
                                                  @Query("HeaderImg") String HeaderImg,
                                                  @Query("Sex") int Sex);
    /**
     * Binds to an existing member identified by id. It shares the name bind_WeiXin with the next
     * method, and Java picks between the two by the int id versus the mobile, code and password
     * strings.
     */
    @POST("/v3/api/Member/Bind_WeiXin")
    Observable<ApiResponse<UserBean>> bind_WeiXin(@Query("OpenId") String OpenId,
                                                  @Query("UnionId") String UnionId,
                                                  @Query("NickName") String NickName,
                                                  @Query("HeaderImg") String HeaderImg,
                                                  @Query("Sex") int Sex,
                                                  @Query("id") int id);
    /**
     * Despite its name, this overload posts to Bind_Mobile. It is the only bind call that is
     * form-encoded: password is the sole body field and every other value stays in the query
     * string.
     */
    @FormUrlEncoded
    @POST("/v3/api/Member/Bind_Mobile")
    Observable<ApiResponse<UserBean>> bind_WeiXin(@Query("OpenId") String OpenId,
                                                  @Query("UnionId") String UnionId,
                                                  @Query("NickName") String NickName,
                                                  @Query("HeaderImg") String HeaderImg,
                                                  @Query("Sex") int Sex,
                                                  @Query("mobile") String mobile,
                                                  @Query("code") String code,
                                                  @Field("password") String password);
    /********
     * 电台模块
     ********/
    @GET("/v3/api/Star/GetAllModules")
    Observable<StarModel> getAllModules(@Query("loginMemId") int loginMemId);

    /********
     * 应用开发示例模块
     ********/
    @GET("/v3/api/Index/Get_APP")
    Observable<ApiResponse<DevolopModule>> getApp(@Query("loginMemId") int loginMemId);

    /**
     * Paged counterpart of getApp; it returns RecordingListModule instead of DevolopModule.
     */
    @GET("/v3/api/Index/GetPage_APP")
    Observable<ApiResponse<RecordingListModule>> getPageApp(@Query("pageIndex") int pageIndex,
                                                            @Query("loginMemId") int loginMemId);

    /********
     * 网络免费阅读模块
     ********/
    @GET("/v3/api/Medias/Get")
    Observable<ApiResponse<ResourceListModule>> getMedias(@Query("orderType") int orderType,
                                                          @Query("modId") int modId,
                                                          @Query("pageIndex") int pageIndex,
                                                          @Query("loginMemId") int loginMemId);
    /**
     * Search is a POST, but the key and the paging values still travel as query parameters, not in
     * a body.
     */
    @POST("/v3/api/Medias/Search")
    Observable<ApiResponse<ResourceListModule>> getSearch(
            @Query("key") String key,
            @Query("pageIndex") int pageIndex,
            @Query("loginMemId") int loginMemId);

    /**
     * Returns the same MediaDesModel shape as getFreereadById below, but from the Medias path
     * instead of Freeread.
     */
    @GET("/v3/api/Medias/GetById")
    Observable<ApiResponse<MediaDesModel>> getMediasById(@Query("id") int id);

    @GET("/v3/api/Freeread/GetById")
    Observable<ApiResponse<MediaDesModel>> getFreereadById(@Query("id") int id);

    /**
     * Returns ClassifyListModule directly, so HttpManager.getModule passes it through without the
     * success check.
     */
    @GET("/v3/api/Medias/GetModule")
    Observable<ClassifyListModule> getModule();

     /********
     * 我的朗读模块
     ********/
    @POST("/v3/api/Freeread/Save")
    Observable<ApiResponse> save(@Body UploadModel parts);

    @POST("/v3/api/Freeread/Save")
    Observable<ApiResponse> save(@Query("MemId") int MemId,
                                 @Query("Title") String Title,
                                 @Query("Author") String Author,
                                 @Query("Content") String Content);

    /**
     * Multipart upload where {type} is filled from the int argument. HttpManager passes 2 for
     * images and 1 for audio, each time with a list of at most one part named file.
     */
    @Multipart
    @POST("/v3/api/File/Upload/{type}")
    Observable<ApiResponse> upload(@Part List<MultipartBody.Part> files, @Path("type") int type);


    /**
     * UnCollect and Collect below take identical arguments and differ only in path.
     */
    @POST("/v3/api/Medias/UnCollect")
    Observable<ApiResponse> unCollect(@Query("memId") int memId, @Query("medId") int medId);

    @POST("/v3/api/Medias/Collect")
    Observable<ApiResponse> collect(@Query("memId") int memId, @Query("medId") int medId);

    /**
     * Differs from uploadMediasRead below only by the Freeread path and the extra taskId query
     * value.
     */
    @POST("/v3/api/Freeread/Read")
    Observable<ApiResponse> uploadFreeRead(@Query("MedId") int MedId,
                                  @Query("MemId") int MemId,
                                  @Query("Duration") int Duration,
                                  @Query("FilePath") String FilePath,
                                  @Query("CoverImg") String CoverImg,
                                  @Query("IsPublished") boolean IsPublished,
                                  @Query("taskId") int taskId);

    @POST("/v3/api/Medias/Read")
    Observable<ApiResponse> uploadMediasRead(@Query("MedId") int MedId,
                                  @Query("MemId") int MemId,
                                  @Query("Duration") int Duration,
                                  @Query("FilePath") String FilePath,
                                  @Query("CoverImg") String CoverImg,
                                  @Query("IsPublished") boolean IsPublished);
    /********
     * 录音列表
     ********/
    @GET("/v3/api/Tape/GetById")
    Observable<ApiResponse<RecordingModule>> getTapeById(
            @Query("id") int id,
            @Query("loginMemId") int loginMemId
    );
    /**
     * HttpManager calls this fire-and-forget, discarding both the response and any error.
     */
    @POST("/v3/api/Tape/AddPlayCount")
    Observable<ApiResponse> addPlayCount(@Query("memId") int memId, @Query("tapeId") int tapeId);

    /**
     * The argument order is loginMemId then pageIndex, the reverse of getPageApp and
     * getMyCollectList. Callers must not swap them.
     */
    @GET("/v3/api/Tape/GetMyList")
    Observable<ApiResponse<RecordingListModule>> getMyList(@Query("loginMemId") int loginMemId, @Query("pageIndex") int pageIndex);

    /**
     * ids is sent as a single query string; this interface does not build or split it.
     */
    @POST("/v3/api/Tape/Delete")
    Observable<ApiResponse> delete(@Query("ids") String ids);

    @POST("/v3/api/Freeread/Delete")
    Observable<ApiResponse> freereaDelete(@Query("ids") String ids);

    /**
     * The Java parameter planform maps to the query name platForm, and HttpManager always passes
     * 1.
     */
    @GET("/v3/api/Version/GetNew")
    Observable<ApiResponse<VersionModel>> getNew(@Query("platForm") int planform,
                                      @Query("version") String version);

    @GET("/v3/api/Medias/GetMyCollectList")
    Observable<ApiResponse<ResourceListModule>> getMyCollectList(@Query("pageIndex") int pageIndex,
                                                                 @Query("loginMemId") int loginMemId);
    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     * With the root base URL used here, the result matches the slash form.
     */
    @GET("v3/api/Medias/GetHotWord")
    Observable<HotWord> getHotWord();
    /**
     * Only this list and getTapeByPage take an explicit pageSize.
     */
    @GET("/v3/api/Tape/GetMyLikeList")
    Observable<ApiResponse<RecordingListModule>> getMyLikeList(@Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("loginMemId") int loginMemId);
    /**
     * Like and UnLike below take the same id and memId pair and differ only in path.
     */
    @POST("/v3/api/Tape/Like")
    Observable<ApiResponse> like(@Query("id") int id,
                                 @Query("memId") int memId);
    @POST("/v3/api/Tape/UnLike")
    Observable<ApiResponse> unlike(@Query("id") int id,
                                   @Query("memId") int memId);
    @GET("/v3/api/Freeread/GetMyList")
    Observable<ApiResponse<ResourceListModule>> getFreereadMyList(@Query("loginMemId") int loginMemId,
                                                                   @Query("pageIndex") int pageIndex);

    /**
     * unPulish and pulish are called by these exact names from HttpManager, so renaming them means
     * changing both files.
     */
    @POST("/v3/api/Tape/UnPublish")
    Observable<ApiResponse> unPulish(@Query("id") int id);

    @POST("/v3/api/Tape/Publish")
    Observable<ApiResponse> pulish(@Query("id") int id);

    /**
     * idstr is sent unchanged as a single query value together with the paging arguments.
     */
    @GET("/v3/api/Star/GetTapeByPage")
    Observable<ApiResponse<RecordingListModule>> getTapeByPage(@Query("idstr") String idstr,
                                                               @Query("pageIndex") int pageIndex,
                                                               @Query("pageSize") int pageSize,
                                                               @Query("loginMemId") int loginMemId);
    /**
     * Unlike every other path, this one has no /v3 prefix. The Object data type makes Gson produce
     * generic maps and lists rather than a model class.
     */
    @GET("/api/home")
    Observable<ApiResponse<Object>> getHome(@Query("userId") int id);
}
