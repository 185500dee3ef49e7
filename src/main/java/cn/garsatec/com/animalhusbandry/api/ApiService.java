package cn.garsatec.com.animalhusbandry.api;

import a.u;

public interface ApiService {

    @c.c.o(a = "api/mobile/animalType/list")
    d.d_2<String> getAnimalTypeList();

    @c.c.o(a = "api/mobile/epidemicType/getEpidemicTypeByAnimalId")
    d.d_2<String> getEpidemicTypesByAnimal(@c.c.t(a = "animalId") int animalTypeId);

    @c.c.o(a = "api/mobile/technicalType/list")
    d.d_2<String> getTechnicalTypeList(@c.c.t(a = "page") int page,
                                     @c.c.t(a = "pageSize") int pageSize);

    @c.c.o(a = "api/mobile/epidemicRequest/getReplyByRequestId")
    d.d_2<String> getReplyByRequestId(@c.c.t(a = "page") int page,
                                    @c.c.t(a = "pageSize") int pageSize,
                                    @c.c.t(a = "requestId") int requestId);

    @c.c.o(a = "api/mobile/recruit/list")
    d.d_2<String> getRecruitList(@c.c.t(a = "page") int page,
                               @c.c.t(a = "pageSize") int pageSize,
                               @c.c.t(a = "position") String position);

    @c.c.p(a = "api/admin/user/update/{id}")
    d.d_2<String> updateUser(@c.c.s(a = "id") int id,
                           @c.c.a_2 a.z user);

    @c.c.o(a = "api/mobile/epidemicReport/report")
    d.d_2<String> reportEpidemic(
            @c.c.t(a = "typeId") int typeId,
            @c.c.t(a = "pic") String pic,
            @c.c.t(a = "areaId") int areaId,
            @c.c.t(a = "description") String description,
            @c.c.t(a = "reportBy") String reportBy,
            @c.c.t(a = "sickNum") int sickNum,
            @c.c.t(a = "deadNum") int deadNum,
            @c.c.t(a = "sickRate") String sickRate,
            @c.c.t(a = "deadRate") String deadRate,
            @c.c.t(a = "breedNum") Integer breedNum,
            @c.c.t(a = "diagnosis") int diagnosis
    );

    @c.c.o(a = "api/mobile/expertArticleReply/create")
    d.d_2<String> createExpertArticleReply(
            @c.c.t(a = "articleId") int articleId,
            @c.c.t(a = "replyBy") String replyBy,
            @c.c.t(a = "beRepliedBy") Integer beRepliedBy,
            @c.c.t(a = "content") String content
    );

    @c.c.o(a = "api/mobile/epidemicRequestReply/create")
    d.d_2<String> createEpidemicRequestReply(
            @c.c.t(a = "parentId") int parentId,
            @c.c.t(a = "requestId") String requestId,
            @c.c.t(a = "replyPerson") String replyPerson,
            @c.c.t(a = "beRepliedPerson") String beRepliedPerson,
            @c.c.t(a = "replyContent") String replyContent
    );

    @c.c.l
    @c.c.o(a = "api/file/upload")
    d.d_2<String> uploadFile(@c.c.q u.b_2 file);

    @c.c.o(a = "api/admin/user/register")
    d.d_2<String> registerUser(@c.c.a_2 a.z userCreateDTO);


    @c.c.o(a = "api/pet-forum/pet/forum/petType/mobile/getAllByParentId")
    d.d_2<String> getPetTypesByParent(@c.c.t(a = "parentId") Integer parentId);

    @c.c.o(a = "api/mobile/testingProject/getListByOrganizationIdAndAnimalId")
    d.d_2<String> getTestingProjects(
            @c.c.t(a = "organizationId") Integer organizationId,
            @c.c.t(a = "animalId") Integer animalId);

    @c.c.o(a = "api/pet-forum/pet/forum/petDynamicReply/getAPPReplyListByDynamicId")
    d.d_2<String> getDynamicReplies(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "dynamicId") int dynamicId);

    @c.c.o(a = "api/mobile/expertArticle/list")
    d.d_2<String> getExpertArticles(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "animalId") Integer animalType,
            @c.c.t(a = "technicalId") Integer technicalType);

    @c.c.o(a = "api/pet-forum/pet/forum/mobile/getAPPPetDynamicList")
    d.d_2<String> getPetDynamics(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "userId") String userId);

    @c.c.o(a = "api/animal-search/search/searchByType")
    d.d_2<String> searchByType(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "keyWord") String keyword,
            @c.c.t(a = "flag") int flag);

    @c.c.o(a = "api/mobile/expertCourse/create")
    d.d_2<String> createExpertCourse(
            @c.c.t(a = "animalId") Integer animalId,
            @c.c.t(a = "technicalId") Integer technicalId,
            @c.c.t(a = "title") String title,
            @c.c.t(a = "description") String description,
            @c.c.t(a = "url") String url);

    @c.c.o(a = "api/pet-forum/pet/forum/mobile/likeOrNotLike")
    d.d_2<String> likeOrNotLike(
            @c.c.t(a = "id") Integer id,
            @c.c.t(a = "userId") String userId,
            @c.c.t(a = "flag") String flag);

    @c.c.o(a = "api/admin/user/verificationCode")
    d.d_2<String> sendVerificationCode(@c.c.t(a = "mobile") String mobile);

    @c.c.o(a = "api/mobile/epidemicRequest/list")
    d.d_2<String> getEpidemicRequests(
            @c.c.t(a = "userId") String userId,
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize);

    @c.c.o(a = "api/mobile/epidemicRequest/request")
    d.d_2<String> createEpidemicRequest(
            @c.c.t(a = "animalName") String animalName,
            @c.c.t(a = "userId") String userId,
            @c.c.t(a = "sickNum") int sickNum,
            @c.c.t(a = "deathNum") int deathNum,
            @c.c.t(a = "symptom") String symptom,
            @c.c.t(a = "medicineSituation") String medicineSituation,
            @c.c.t(a = "temperature") double temperature,
            @c.c.t(a = "emergencyImmunization") String emergencyImmunization,
            @c.c.t(a = "immuneSituation") String immuneSituation,
            @c.c.t(a = "url") String url,
            @c.c.t(a = "visibility") int visibility
    );

    @c.c.o(a = "api/mobile/epidemicReport/pass")
    d.d_2<String> passEpidemicReport(
            @c.c.t(a = "fromUserId") String fromUserId,
            @c.c.t(a = "toUserId") String toUserId,
            @c.c.t(a = "id") Integer id
    );

    @c.c.o(a = "api/mobile/knowledgeBar/create")
    d.d_2<String> createKnowledgeBar(
            @c.c.t(a = "title") String title,
            @c.c.t(a = "content") String content,
            @c.c.t(a = "createBy") String createBy
    );

    @c.c.o(a = "api/im/mobile/im/token")
    d.d_2<String> getImToken(
            @c.c.i(a = "appKey") String appKey,
            @c.c.t(a = "userId") String userId,
            @c.c.t(a = "username") String username,
            @c.c.t(a = "userImgURL") String userImgURL
    );

    @c.c.o(a = "api/pet-forum/pet/forum/petDynamicReply/mobile/create")
    d.d_2<String> createPetDynamicReply(
            @c.c.t(a = "replyBy") String replyBy,
            @c.c.t(a = "beRepliedBy") String beRepliedBy,
            @c.c.t(a = "content") String content,
            @c.c.t(a = "dynamicId") String dynamicId,
            @c.c.t(a = "flag") String flag
    );

    @c.c.o(a = "api/mobile/recruit/recuit")
    d.d_2<String> createRecruit(
            @c.c.t(a = "recruitBy") String recruitBy,
            @c.c.t(a = "position") String position,
            @c.c.t(a = "salary") String salary,
            @c.c.t(a = "workLocation") String workLocation,
            @c.c.t(a = "description") String description,
            @c.c.t(a = "recruitPeople") String recruitPeople,
            @c.c.t(a = "phone") String phone
    );

    @c.c.o(a = "api//mobile/testingOrganization/list")
    d.d_2<String> getTestingOrganizations();

    @c.c.o(a = "api/mobile/recruit/delete")
    d.d_2<String> deleteRecruit(@c.c.t(a = "id") int id);

    @c.c.o(a = "api/mobile/journalism/list")
    d.d_2<String> getJournalismList(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize
    );

    @c.c.o(a = "api/mobile/forumArticle/list")
    d.d_2<String> getForumArticles(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "forumId") int forumId
    );

    @c.c.o(a = "api/mobile/jobWanted/list")
    d.d_2<String> getJobWantedList(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "askPosition") String askPosition
    );

    @c.c.l
    @c.c.o(a = "api/file/upload")
    d.d_2<String> uploadFile2(@c.c.q u.b_2 file);

    @c.c.o(a = "api/admin/user/forgetPwd")
    d.d_2<String> forgetPassword(@c.c.a_2 a.z forgetPasswordDTO);

    @c.c.o(a = "api/mobile/policyRegulation/list")
    d.d_2<String> getPolicyRegulations(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize
    );

    @c.c.o(a = "api/mobile/expertCourse/list")
    d.d_2<String> getExpertCourses(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "animalId") Integer animalId,
            @c.c.t(a = "technicalId") Integer technicalId
    );

    @c.c.o(a = "api/mobile/epidemicReport/myHistoryList")
    d.d_2<String> getMyEpidemicReports(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "userId") String userId
    );

    @c.c.o(a = "api/mobile/advertisement/create")
    d.d_2<String> createAdvertisement(
            @c.c.t(a = "pic") String pic,
            @c.c.t(a = "url") String url,
            @c.c.t(a = "createBy") String createBy
    );

    @c.c.o(a = "api/mobile/advice/create")
    d.d_2<String> createAdvice(
            @c.c.t(a = "userId") String userId,
            @c.c.t(a = "content") String content,
            @c.c.t(a = "url") String url,
            @c.c.t(a = "mobile") String mobile
    );

    @c.c.o(a = "api/pet-forum/pet/forum/mobile/create")
    d.d_2<String> createPetForumPost(
            @c.c.t(a = "editor") String editor,
            @c.c.t(a = "content") String content,
            @c.c.t(a = "url") String url,
            @c.c.t(a = "localtion") String localtion,
            @c.c.t(a = "type") String type
    );

    @c.c.o(a = "api/mobile/jobWanted/jobWanted")
    d.d_2<String> createJobWanted(
            @c.c.t(a = "askBy") String askBy,
            @c.c.t(a = "askPosition") String askPosition,
            @c.c.t(a = "askSalary") String askSalary,
            @c.c.t(a = "location") String location,
            @c.c.t(a = "remark") String remark,
            @c.c.t(a = "askPeople") String askPeople,
            @c.c.t(a = "phone") String phone
    );

    @c.c.o(a = "api/mobile/warningRelease/list")
    d.d_2<String> getWarningReleases();

    @c.c.o(a = "api/mobile/jobWanted/delete")
    d.d_2<String> deleteJobWanted(@c.c.t(a = "id") int id);

    @c.c.o(a = "api/mobile/expertArticleReply/list")
    d.d_2<String> getExpertArticleReplies(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "articleId") int articleId
    );

    @c.c.o(a = "api/mobile/recruit/myList")
    d.d_2<String> getMyRecruits(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "recruitBy") String recruitBy
    );

    @c.c.o(a = "api/auth/jwt/token")
    d.d_2<String> getJwtToken(@c.c.a_2 a.z loginDTO);

    @c.c.o(a = "api/mobile/knowledgeBar/selectAPPBarList")
    d.d_2<String> getKnowledgeBarList(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize
    );

    @c.c.o(a = "api/mobile/epidemicReport/unhandleList")
    d.d_2<String> getUnhandledEpidemicReports(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "userId") String userId
    );

    @c.c.o(a = "api/mobile/productMarket/list")
    d.d_2<String> getProductMarket();

    @c.c.o(a = "api/mobile/expert/detail")
    d.d_2<String> getExpertDetail(@c.c.t(a = "id") int id);

    @c.c.o(a = "api/mobile/jobWanted/myList")
    d.d_2<String> getMyJobWanted(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "askBy") String askBy
    );

    @c.c.o(a = "api/mobile/advertisement/APPADList")
    d.d_2<String> getAdvertisements(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize
    );

    @c.c.o(a = "api/mobile/epidemicReport/historyList")
    d.d_2<String> getHistoryEpidemicReports(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "userId") String userId
    );

    @c.c.o(a = "api/mobile/province/city")
    d.d_2<String> getCitiesByProvince(@c.c.t(a = "parentId") int provinceId);

    @c.c.o(a = "api/mobile/expert/list")
    d.d_2<String> getExpertList(
            @c.c.t(a = "page") int page,
            @c.c.t(a = "pageSize") int pageSize,
            @c.c.t(a = "typeName") String typeName
    );

    @c.c.o(a = "api/mobile/epidemicDynamic/list")
    d.d_2<String> getEpidemicDynamics(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize
    );

    @c.c.o(a = "api/mobile/knowledgeBar/selectMyBarList")
    d.d_2<String> getMyKnowledgeBars(
            @c.c.t(a = "page") Integer page,
            @c.c.t(a = "pageSize") Integer pageSize,
            @c.c.t(a = "createBy") String createBy
    );

    @c.c.o(a = "api/animal-search/search/getJournalismDetail")
    d.d_2<String> getJournalismDetail(@c.c.t(a = "id") int id);
}
