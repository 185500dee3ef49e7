/*
 * Declares the app's Retrofit HTTP endpoints, each returning an RxJava Observable that emits the
 * raw response body as a String for the caller to parse as JSON. Paths have no leading slash, so
 * Retrofit resolves them relative to its base URL. Nearly every endpoint is a POST whose arguments
 * travel as URL query parameters rather than a body. Only updateUser, registerUser, forgetPassword
 * and getJwtToken send a RequestBody, and the two upload methods send a multipart part. Query
 * values typed Integer or String are left out of the URL when null, while primitive int and double
 * values are always sent.
 */
package cn.garsatec.com.animalhusbandry.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.*;
import rx.Observable;

public interface ApiService {

    /**
     * Takes no parameters, so the POST goes out with an empty query and no body.
     */
    @POST("api/mobile/animalType/list")
    Observable<String> getAnimalTypeList();

    /**
     * The Java parameter animalTypeId is sent under the query key animalId.
     */
    @POST("api/mobile/epidemicType/getEpidemicTypeByAnimalId")
    Observable<String> getEpidemicTypesByAnimal(@Query("animalId") int animalTypeId);

    /**
     * Both values are primitives and always present, in declaration order; for example page 2 with
     * pageSize 10 yields ?page=2&pageSize=10.
     */
    @POST("api/mobile/technicalType/list")
    Observable<String> getTechnicalTypeList(@Query("page") int page,
                                     @Query("pageSize") int pageSize);

    @POST("api/mobile/epidemicRequest/getReplyByRequestId")
    Observable<String> getReplyByRequestId(@Query("page") int page,
                                    @Query("pageSize") int pageSize,
                                    @Query("requestId") int requestId);

    /**
     * position is a String, so null omits the position key entirely, while an empty string still
     * sends position= with no value.
     */
    @POST("api/mobile/recruit/list")
    Observable<String> getRecruitList(@Query("page") int page,
                               @Query("pageSize") int pageSize,
                               @Query("position") String position);

    /**
     * The only PUT. The id fills the {id} segment, so id 7 targets api/admin/user/update/7, and
     * the prepared RequestBody is sent unchanged with whatever content type the caller gave it.
     */
    @PUT("api/admin/user/update/{id}")
    Observable<String> updateUser(@Path("id") int id,
                           @Body RequestBody user);

    /**
     * All eleven values go into the query string even though this is a POST. Of the numbers only
     * breedNum is boxed, so only it can be dropped by passing null; the int counts are always
     * sent, zero included.
     */
    @POST("api/mobile/epidemicReport/report")
    Observable<String> reportEpidemic(
            @Query("typeId") int typeId,
            @Query("pic") String pic,
            @Query("areaId") int areaId,
            @Query("description") String description,
            @Query("reportBy") String reportBy,
            @Query("sickNum") int sickNum,
            @Query("deadNum") int deadNum,
            @Query("sickRate") String sickRate,
            @Query("deadRate") String deadRate,
            @Query("breedNum") Integer breedNum,
            @Query("diagnosis") int diagnosis
    );

    /**
     * beRepliedBy is boxed, so a null target drops that key and leaves articleId, replyBy and
     * content.
     */
    @POST("api/mobile/expertArticleReply/create")
    Observable<String> createExpertArticleReply(
            @Query("articleId") int articleId,
            @Query("replyBy") String replyBy,
            @Query("beRepliedBy") Integer beRepliedBy,
            @Query("content") String content
    );

    /**
     * Unlike getReplyByRequestId, requestId is a String here, so callers pass the id already as
     * text.
     */
    @POST("api/mobile/epidemicRequestReply/create")
    Observable<String> createEpidemicRequestReply(
            @Query("parentId") int parentId,
            @Query("requestId") String requestId,
            @Query("replyPerson") String replyPerson,
            @Query("beRepliedPerson") String beRepliedPerson,
            @Query("replyContent") String replyContent
    );

    @Multipart
    @POST("api/file/upload")
    Observable<String> uploadFile(@Part MultipartBody.Part file);

    /**
     * The DTO goes out as a ready-made RequestBody, so its serialization and content type are set
     * by the caller.
     */
    @POST("api/admin/user/register")
    Observable<String> registerUser(@Body RequestBody userCreateDTO);


    /**
     * parentId is boxed, so null sends the request with no parentId key.
     */
    @POST("api/pet-forum/pet/forum/petType/mobile/getAllByParentId")
    Observable<String> getPetTypesByParent(@Query("parentId") Integer parentId);

    /**
     * Both filters are boxed and each null one is omitted; for example (5, null) sends only
     * organizationId=5.
     */
    @POST("api/mobile/testingProject/getListByOrganizationIdAndAnimalId")
    Observable<String> getTestingProjects(
            @Query("organizationId") Integer organizationId,
            @Query("animalId") Integer animalId);

    @POST("api/pet-forum/pet/forum/petDynamicReply/getAPPReplyListByDynamicId")
    Observable<String> getDynamicReplies(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("dynamicId") int dynamicId);

    /**
     * animalType and technicalType are sent under the keys animalId and technicalId. Either may be
     * null, so (1, 10, null, 3) becomes ?page=1&pageSize=10&technicalId=3.
     */
    @POST("api/mobile/expertArticle/list")
    Observable<String> getExpertArticles(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("animalId") Integer animalType,
            @Query("technicalId") Integer technicalType);

    @POST("api/pet-forum/pet/forum/mobile/getAPPPetDynamicList")
    Observable<String> getPetDynamics(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId);

    /**
     * flag is a primitive int and is always sent, while a null keyWord is dropped from the query.
     */
    @POST("api/animal-search/search/searchByType")
    Observable<String> searchByType(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("keyWord") String keyword,
            @Query("flag") int flag);

    @POST("api/mobile/expertCourse/create")
    Observable<String> createExpertCourse(
            @Query("animalId") Integer animalId,
            @Query("technicalId") Integer technicalId,
            @Query("title") String title,
            @Query("description") String description,
            @Query("url") String url);

    @POST("api/pet-forum/pet/forum/mobile/likeOrNotLike")
    Observable<String> likeOrNotLike(
            @Query("id") Integer id,
            @Query("userId") String userId,
            @Query("flag") String flag);

    /**
     * The mobile number travels as a query parameter of a POST with no body.
     */
    @POST("api/admin/user/verificationCode")
    Observable<String> sendVerificationCode(@Query("mobile") String mobile);

    @POST("api/mobile/epidemicRequest/list")
    Observable<String> getEpidemicRequests(
            @Query("userId") String userId,
            @Query("page") int page,
            @Query("pageSize") int pageSize);

    /**
     * temperature is a double sent in its string form, so 38.5 becomes temperature=38.5. Every
     * field here, including the free-text symptom and medicine descriptions, ends up URL-encoded
     * in the query string.
     */
    @POST("api/mobile/epidemicRequest/request")
    Observable<String> createEpidemicRequest(
            @Query("animalName") String animalName,
            @Query("userId") String userId,
            @Query("sickNum") int sickNum,
            @Query("deathNum") int deathNum,
            @Query("symptom") String symptom,
            @Query("medicineSituation") String medicineSituation,
            @Query("temperature") double temperature,
            @Query("emergencyImmunization") String emergencyImmunization,
            @Query("immuneSituation") String immuneSituation,
            @Query("url") String url,
            @Query("visibility") int visibility
    );

    @POST("api/mobile/epidemicReport/pass")
    Observable<String> passEpidemicReport(
            @Query("fromUserId") String fromUserId,
            @Query("toUserId") String toUserId,
            @Query("id") Integer id
    );

    @POST("api/mobile/epidemicReport/noPass")
    Observable<String> noPassEpidemicReport(
            @Query("fromUserId") String fromUserId,
            @Query("toUserId") String toUserId,
            @Query("id") Integer id
    );

    @POST("api/mobile/knowledgeBar/create")
    Observable<String> createKnowledgeBar(
            @Query("title") String title,
            @Query("content") String content,
            @Query("createBy") String createBy
    );

    /**
     * appKey is sent as an HTTP header of that name on this call only, and the user fields are
     * query parameters. A null appKey leaves the header out.
     */
    @POST("api/im/mobile/im/token")
    Observable<String> getImToken(
            @Header("appKey") String appKey,
            @Query("userId") String userId,
            @Query("username") String username,
            @Query("userImgURL") String userImgURL
    );

    @POST("api/pet-forum/pet/forum/petDynamicReply/mobile/create")
    Observable<String> createPetDynamicReply(
            @Query("replyBy") String replyBy,
            @Query("beRepliedBy") String beRepliedBy,
            @Query("content") String content,
            @Query("dynamicId") String dynamicId,
            @Query("flag") String flag
    );

    /**
     * All seven values are Strings. A null one is left out of the query, while an empty string is
     * sent as an empty value.
     */
    @POST("api/mobile/recruit/recuit")
    Observable<String> createRecruit(
            @Query("recruitBy") String recruitBy,
            @Query("position") String position,
            @Query("salary") String salary,
            @Query("workLocation") String workLocation,
            @Query("description") String description,
            @Query("recruitPeople") String recruitPeople,
            @Query("phone") String phone
    );

    @POST("api//mobile/testingOrganization/list")
    Observable<String> getTestingOrganizations();

    @POST("api/mobile/recruit/delete")
    Observable<String> deleteRecruit(@Query("id") int id);

    @POST("api/mobile/journalism/list")
    Observable<String> getJournalismList(
            @Query("page") int page,
            @Query("pageSize") int pageSize
    );

    @POST("api/mobile/forumArticle/list")
    Observable<String> getForumArticles(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("forumId") int forumId
    );

    @POST("api/mobile/jobWanted/list")
    Observable<String> getJobWantedList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("askPosition") String askPosition
    );

    /**
     * Same endpoint and part shape as uploadFile, declared as a separate method.
     */
    @Multipart
    @POST("api/file/upload")
    Observable<String> uploadFile2(@Part MultipartBody.Part file);

    /**
     * Like registerUser, the DTO is a caller-built RequestBody; nothing here sets its content
     * type.
     */
    @POST("api/admin/user/forgetPwd")
    Observable<String> forgetPassword(@Body RequestBody forgetPasswordDTO);

    @POST("api/mobile/policyRegulation/list")
    Observable<String> getPolicyRegulations(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize
    );

    @POST("api/mobile/expertCourse/list")
    Observable<String> getExpertCourses(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("animalId") Integer animalId,
            @Query("technicalId") Integer technicalId
    );

    @POST("api/mobile/epidemicReport/myHistoryList")
    Observable<String> getMyEpidemicReports(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId
    );

    @POST("api/mobile/advertisement/create")
    Observable<String> createAdvertisement(
            @Query("pic") String pic,
            @Query("url") String url,
            @Query("createBy") String createBy
    );

    @POST("api/mobile/advice/create")
    Observable<String> createAdvice(
            @Query("userId") String userId,
            @Query("content") String content,
            @Query("url") String url,
            @Query("mobile") String mobile
    );

    /**
     * The location argument is sent under the query key localtion.
     */
    @POST("api/pet-forum/pet/forum/mobile/create")
    Observable<String> createPetForumPost(
            @Query("editor") String editor,
            @Query("content") String content,
            @Query("url") String url,
            @Query("localtion") String location,
            @Query("type") String type
    );

    @POST("api/mobile/jobWanted/jobWanted")
    Observable<String> createJobWanted(
            @Query("askBy") String askBy,
            @Query("askPosition") String askPosition,
            @Query("askSalary") String askSalary,
            @Query("location") String location,
            @Query("remark") String remark,
            @Query("askPeople") String askPeople,
            @Query("phone") String phone
    );

    @POST("api/mobile/warningRelease/list")
    Observable<String> getWarningReleases();

    @POST("api/mobile/jobWanted/delete")
    Observable<String> deleteJobWanted(@Query("id") int id);

    @POST("api/mobile/expertArticleReply/list")
    Observable<String> getExpertArticleReplies(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("articleId") int articleId
    );

    @POST("api/mobile/recruit/myList")
    Observable<String> getMyRecruits(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("recruitBy") String recruitBy
    );

    /**
     * Sends the login DTO as the request body and emits the token response as a String. This path
     * lives under api/auth rather than api/admin.
     */
    @POST("api/auth/jwt/token")
    Observable<String> getJwtToken(@Body RequestBody loginDTO);

    @POST("api/mobile/knowledgeBar/selectAPPBarList")
    Observable<String> getKnowledgeBarList(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize
    );

    @POST("api/mobile/epidemicReport/unhandleList")
    Observable<String> getUnhandledEpidemicReports(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId
    );

    /**
     * Takes no arguments, so every call sends the same empty POST.
     */
    @POST("api/mobile/productMarket/list")
    Observable<String> getProductMarket();

    @POST("api/mobile/expert/detail")
    Observable<String> getExpertDetail(@Query("id") int id);

    @POST("api/mobile/jobWanted/myList")
    Observable<String> getMyJobWanted(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("askBy") String askBy
    );

    @POST("api/mobile/advertisement/APPADList")
    Observable<String> getAdvertisements(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize
    );

    @POST("api/mobile/epidemicReport/historyList")
    Observable<String> getHistoryEpidemicReports(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("userId") String userId
    );

    /**
     * parentId is a primitive int, so even 0 is sent as parentId=0 rather than omitted.
     */
    @POST("api/mobile/province/city")
    Observable<String> getCitiesByProvince(@Query("parentId") int parentId);

    @POST("api/mobile/expert/list")
    Observable<String> getExpertList(
            @Query("page") int page,
            @Query("pageSize") int pageSize,
            @Query("typeName") String typeName
    );

    @POST("api/mobile/epidemicDynamic/list")
    Observable<String> getEpidemicDynamics(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize
    );

    @POST("api/mobile/knowledgeBar/selectMyBarList")
    Observable<String> getMyKnowledgeBars(
            @Query("page") Integer page,
            @Query("pageSize") Integer pageSize,
            @Query("createBy") String createBy
    );

    /**
     * Unlike getJournalismList, the detail lookup lives under api/animal-search rather than
     * api/mobile.
     */
    @POST("api/animal-search/search/getJournalismDetail")
    Observable<String> getJournalismDetail(@Query("id") int id);
}
