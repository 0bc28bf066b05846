/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation. Each call returns an RxJava Observable of the full Response, so callers can read
 * the status and pass failures to ResponseError. Paths that start with a slash resolve against the
 * host of the Retrofit base URL and replace any path it has, while PROFILE_INTEGRATION_URL is
 * absolute. Paged lists send page and per_page and come back wrapped in Envelope subclasses.
 * Annotations from com.mirario.api tag individual calls; their effect is handled outside this
 * interface.
 */
package jp.co.telmetia.runpassport.api.service;

import com.mirario.api.annotation.AutoErrorHandling;
import com.mirario.api.annotation.CacheTarget;
import com.mirario.api.annotation.ShowProgressDialog;

import java.util.List;

import jp.co.telmetia.runpassport.BuildConfig;
import jp.co.telmetia.runpassport.api.code.OrderBy;
import jp.co.telmetia.runpassport.api.code.StampType;
import jp.co.telmetia.runpassport.api.model.CheckIn;
import jp.co.telmetia.runpassport.api.model.EntryCard;
import jp.co.telmetia.runpassport.api.model.License;
import jp.co.telmetia.runpassport.api.model.Race;
import jp.co.telmetia.runpassport.api.model.RunMile;
import jp.co.telmetia.runpassport.api.model.envelope.BulletinBoardEnvelope;
import jp.co.telmetia.runpassport.api.model.envelope.InformationEnvelope;
import jp.co.telmetia.runpassport.api.model.envelope.RunPassCodeEnvelope;
import jp.co.telmetia.runpassport.api.model.envelope.StampEnvelope;
import jp.co.telmetia.runpassport.api.model.obserbable.UserProfile;
import jp.co.telmetia.runpassport.api.model.picker.PhotoPicker;
import jp.co.telmetia.runpassport.api.model.picker.ResultPicker;
import jp.co.telmetia.runpassport.api.model.picker.StampPicker;
import jp.co.telmetia.runpassport.api.response.ResponsePhotos;
import jp.co.telmetia.runpassport.api.response.ResponseResults;
import jp.co.telmetia.runpassport.api.response.ResponseSignIn;
import jp.co.telmetia.runpassport.api.response.ResponseSignUp;
import jp.co.telmetia.runpassport.api.response.ResponseSimple;
import jp.co.telmetia.runpassport.api.response.ResponseUnreadCheckinCount;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Parameters map onto path segments, query values, form fields or multipart parts through their
 * annotations. Retrofit leaves out a query, field or part whose object value is null, while
 * primitive int and double parameters are always sent.
 */
public interface RunPassportApiService {

    /**
     * Absolute URL on BuildConfig.LAMBDA_BASE_URL: Retrofit sends these requests there, not to the
     * base URL that the /api paths resolve against.
     */
    String PROFILE_INTEGRATION_URL =
            BuildConfig.LAMBDA_BASE_URL + "profile/integration";
    /**
     * Matches the path that checkin posts to, with .+ in place of the check-in id. The .+ is
     * unrestricted, so it would also span extra segments such as 12/x.
     */
    String CHECK_IN_PATH_REGEXP = "/api/v1/checkins/.+/mine";
    /**
     * Same shape for the path agreeEntryCard posts to, with .+ in place of the entry card id.
     */
    String AGREE_ENTRY_CARD_PATH_REGEXP = "/api/v1/entry_cards/.+/agree";
    /**
     * Pattern for the path addRace posts to. Unlike the two above it ends in $, so under a
     * find-style search nothing may follow the id.
     */
    String ADD_RACE_PATH_REGEXP = "/api/v1/import/.+$";

    // JaafProfile
    @CacheTarget @ShowProgressDialog @GET(PROFILE_INTEGRATION_URL)
    Observable<Response<UserProfile>> getUserProfileWithProgress();

    @CacheTarget @GET(PROFILE_INTEGRATION_URL)
    Observable<Response<UserProfile>> getUserProfile();

    // 本登録
    @AutoErrorHandling @ShowProgressDialog @Multipart @PATCH("/api/v1/profile")
    Observable<Response<UserProfile>> updateUserProfile(
            @Part("firstname") RequestBody firstname,
            @Part("lastname") RequestBody lastname,
            @Part("firstname_kana") RequestBody firstnameKana,
            @Part("lastname_kana") RequestBody lastnameKana,
            @Part("birthday") RequestBody birthday,
            @Part("gender") RequestBody gender,
            @Part("experiences") RequestBody experiences,
            @Part("jaaf_number") RequestBody jaafNumber,
            @Part("blood_type") RequestBody bloodType,
            @Part("license") RequestBody license,
            @Part("image\"; filename=\"image.jpg") RequestBody image);

    // 本登録
    @AutoErrorHandling @ShowProgressDialog @Multipart @POST("/api/v1/profile")
    Observable<Response<UserProfile>> registerUserProfile(
            @Part("firstname") RequestBody firstname,
            @Part("lastname") RequestBody lastname,
            @Part("firstname_kana") RequestBody firstnameKana,
            @Part("lastname_kana") RequestBody lastnameKana,
            @Part("birthday") RequestBody birthday,
            @Part("gender") RequestBody gender,
            @Part("experiences") RequestBody experiences,
            @Part("jaaf_number") RequestBody jaafNumber,
            @Part("blood_type") RequestBody bloodType,
            @Part("license") RequestBody license,
            @Part("image\"; filename=\"image.jpg") RequestBody image);

    /**
     * Returns a bare list rather than an Envelope, so licenses have no paging.
     */
    @CacheTarget @GET("/api/v1/licenses")
    Observable<Response<List<License>>> getLicenses();

    @GET("/api/v1/profile/run_mile")
    Observable<Response<RunMile>> getRunMile();

    // Stamp
    @CacheTarget @GET("/api/v1/stamps")
    Observable<Response<StampEnvelope>> getStamps(
            @Query("stamp_type") StampType type, @Query("event_id") Integer eventId,
            @Query("order_by") OrderBy orderBy, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Returns the stamp filter options as StampPicker objects, whose equality rests on
     * display_text alone.
     */
    @CacheTarget @GET("/api/v1/stamps/pickers")
    Observable<Response<List<StampPicker>>> getStampFilterPickers();

    // RunPassCode
    @CacheTarget @GET("/api/v1/importable_races")
    Observable<Response<RunPassCodeEnvelope>> getImportableRaces(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * raceId is a String path value that Retrofit percent-encodes, so a slash in it becomes %2F
     * rather than a new segment. The run pass code travels in a form-encoded body, and the
     * resulting path is the one ADD_RACE_PATH_REGEXP matches.
     */
    @AutoErrorHandling @ShowProgressDialog @FormUrlEncoded @POST("/api/v1/import/{id}")
    Observable<Response<Race>> addRace(@Path("id") String raceId, @Field("run_pass_code") String code);

    // Race
    @CacheTarget @GET("/api/v1/races/entries")
    Observable<Response<List<Race>>> getEntryRaces();

    /**
     * Fetches one race by a String id. getRaceCheckins and getRaceBoards extend the same path
     * shape.
     */
    @CacheTarget
    @GET("/api/v1/races/{id}")
    Observable<Response<Race>> getRace(@Path("id") String raceId);

    /**
     * Unpaged list from the completed path, returned as a bare list like getEntryRaces.
     */
    @CacheTarget @GET("/api/v1/races/completed")
    Observable<Response<List<Race>>> getCompletedRaces();

    /**
     * Returns a single Race, not a list of check-ins, even though it reads the race's checkins
     * path.
     */
    @CacheTarget @GET("/api/v1/races/{id}/checkins")
    Observable<Response<Race>> getRaceCheckins(@Path("id") String raceId);

    /**
     * Paged call: page and per_page go out as ints. The reply's Envelope holds per_page as a
     * String, so comparing it with the value sent needs a conversion.
     */
    @CacheTarget @GET("/api/v1/races/{id}/boards")
    Observable<Response<BulletinBoardEnvelope>> getRaceBoards(@Path("id") String raceId, @Query("page") int page, @Query("per_page") int perPage);

    @CacheTarget @ShowProgressDialog @GET("/api/v1/races/runnet/{id}")
    Observable<Response<Race>> getRaceByRunnetId(@Path("id") String runnetId);

    // Result
    @CacheTarget @GET("/api/v1/results/pickers")
    Observable<Response<List<ResultPicker>>> getResultFilterPickers();

    /**
     * Returns unfiltered results. The overload below narrows them to one race, and both use
     * ResponseResults, which carries unread counters alongside the list.
     */
    @CacheTarget @GET("/api/v1/results")
    Observable<Response<ResponseResults>> getResult();

    /**
     * Here the race id is an int, while the race endpoints above take it as a String.
     */
    @CacheTarget @GET("/api/v1/results/races/{id}")
    Observable<Response<ResponseResults>> getResult(@Path("id") int id);

    // Photo
    @CacheTarget @GET("/api/v1/photos/pickers")
    Observable<Response<List<PhotoPicker>>> getPhotoFilterPickers();
  
    /**
     * Returns unfiltered photos. As with getResult, an overload below narrows them to one race,
     * and the reply also carries unread counts.
     */
    @CacheTarget @GET("/api/v1/photos")
    Observable<Response<ResponsePhotos>> getPhotos();

    /**
     * Photos for one race, with the race id passed as an int path segment.
     */
    @CacheTarget @GET("/api/v1/photos/races/{id}")
    Observable<Response<ResponsePhotos>> getPhotos(@Path("id") int raceId);

    /**
     * Favouriting is a GET to the British-spelled favourite path, and the outcome comes back in
     * ResponseSimple.result.
     */
    @AutoErrorHandling @ShowProgressDialog @GET("/api/v1/photos/{id}/favourite")
    Observable<Response<ResponseSimple>> favoritePhoto(@Path("id") int id);

    /**
     * Counterpart of favoritePhoto against the unfavourite path, with the same annotations and
     * reply type.
     */
    @AutoErrorHandling @ShowProgressDialog @GET("/api/v1/photos/{id}/unfavourite")
    Observable<Response<ResponseSimple>> unfavoritePhoto(@Path("id") int id);

    // Information
    @CacheTarget @GET("/api/v1/information")
    Observable<Response<InformationEnvelope>> getInformation(@Query("page") int page, @Query("per_page") int perPage);

    // EntryCard
    @CacheTarget @GET("/api/v1/races/{id}/entry_cards")
    Observable<Response<List<EntryCard>>> getEntryCards(@Path("id") String raceId);

    /**
     * Entry card ids are ints here, whereas getEntryCards is keyed by a String race id.
     */
    @CacheTarget @GET("/api/v1/entry_cards/{id}")
    Observable<Response<EntryCard>> getEntryCard(@Path("id") int cardId);

    /**
     * Fields that share a name are written in parameter order, so the body alternates
     * emergency_contact_items[][id] and [][value] for items 1 to 10. Retrofit drops any field
     * whose value is null, which is how fewer than ten items are sent. Pass both members of a pair
     * or neither, or the ids and values fall out of step. For example, items 1 and 2 filled in and
     * eight null pairs send four such fields. The path is the one AGREE_ENTRY_CARD_PATH_REGEXP
     * matches.
     */
    @AutoErrorHandling @ShowProgressDialog @FormUrlEncoded @POST("/api/v1/entry_cards/{id}/agree")
    Observable<Response<EntryCard>> agreeEntryCard(
            @Path("id") int cardId,
            @Field("contact_name") String contactName,
            @Field("contact_relationship")  String contactRelationship,
            @Field("contact_phone_number")  String contactPhoneNumber,
            @Field("emergency_contact_items[][id]") Integer emergencyId1,
            @Field("emergency_contact_items[][value]") String emergencyValue1,
            @Field("emergency_contact_items[][id]") Integer emergencyId2,
            @Field("emergency_contact_items[][value]") String emergencyValue2,
            @Field("emergency_contact_items[][id]") Integer emergencyId3,
            @Field("emergency_contact_items[][value]") String emergencyValue3,
            @Field("emergency_contact_items[][id]") Integer emergencyId4,
            @Field("emergency_contact_items[][value]") String emergencyValue4,
            @Field("emergency_contact_items[][id]") Integer emergencyId5,
            @Field("emergency_contact_items[][value]") String emergencyValue5,
            @Field("emergency_contact_items[][id]") Integer emergencyId6,
            @Field("emergency_contact_items[][value]") String emergencyValue6,
            @Field("emergency_contact_items[][id]") Integer emergencyId7,
            @Field("emergency_contact_items[][value]") String emergencyValue7,
            @Field("emergency_contact_items[][id]") Integer emergencyId8,
            @Field("emergency_contact_items[][value]") String emergencyValue8,
            @Field("emergency_contact_items[][id]") Integer emergencyId9,
            @Field("emergency_contact_items[][value]") String emergencyValue9,
            @Field("emergency_contact_items[][id]") Integer emergencyId10,
            @Field("emergency_contact_items[][value]") String emergencyValue10);

    // Authentication
    @AutoErrorHandling @ShowProgressDialog @FormUrlEncoded @POST(LOGIN_RUNNET_PATH)
    Observable<Response<UserProfile>> loginRunnet(@Field("runnet_user_id") String runnetId, @Field("password") String password);

  
    // Checkin
    String LOGIN_RUNNET_PATH = "/api/v1/runnet/authentication";

    /**
     * Cached list of all check-ins; getUnreadCheckins returns the same element type from the
     * arrival path.
     */
    @CacheTarget @GET("/api/v1/checkins")
    Observable<Response<List<CheckIn>>> getCheckins();

    @GET("/api/v1/checkins/notify")
    Observable<Response<ResponseUnreadCheckinCount>> getUnreadCheckinCount();

    /**
     * Retrofit sends latitude and longitude as Double.toString text, so very small magnitudes go
     * out in exponent form; for example, 0.0005 becomes 5.0E-4. The path is the one
     * CHECK_IN_PATH_REGEXP matches, and the password is sent alongside the coordinates.
     */
    @AutoErrorHandling @ShowProgressDialog @FormUrlEncoded @POST("/api/v1/checkins/{id}/mine")
    Observable<Response<CheckIn>> checkin(
            @Path("id") int checkinId, @Field("latitude") double latitude,
            @Field("longitude") double longitude, @Field("password") String password);

    /**
     * Sends the device token as a form field, with none of the com.mirario.api annotations.
     */
    @FormUrlEncoded @POST("/api/v1/notifications")
    Observable<Response<ResponseSimple>> postDeviceToken(@Field("device_token") String token);

    /**
     * Returns the same List<CheckIn> shape as getCheckins, read from the arrival path.
     */
    @CacheTarget @GET("/api/v1/checkins/arrival")
    Observable<Response<List<CheckIn>>> getUnreadCheckins();
    
    // Auth
    @AutoErrorHandling @FormUrlEncoded @POST("/api/auth/sign_up")
    Observable<Response<ResponseSignUp>> signUp(@Field("uid") String uid, @Field("secret_key") String secretKey);

    /**
     * uid, signature and timestamp all arrive as prepared Strings; this interface neither builds
     * nor checks the signature.
     */
    @AutoErrorHandling @FormUrlEncoded @POST("/api/auth/sign_in")
    Observable<Response<ResponseSignIn>> signIn(@Field("uid") String uid,
                                                @Field("signature") String signature,
                                                @Field("timestamp") String timestamp);
}
