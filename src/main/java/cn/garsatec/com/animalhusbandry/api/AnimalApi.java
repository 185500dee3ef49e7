/*
 * Turns each backend call into one method. Each method adjusts settings inherited from
 * HttpManagerApi, builds an observable from a Retrofit-created ApiService and passes it to
 * doHttpDeal; results go to the listener given to the constructor. Registration, login, password
 * reset, getPetCategory and uploadFile use getRetrofit, and the rest use getTokenRetrofit. The
 * token is read from AppConstants.loginToken once, when the instance is built. The progress flag,
 * method tag and cancel flag live on the instance, and each method sets them before calling
 * doHttpDeal.
 */
package cn.garsatec.com.animalhusbandry.api;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import cn.garsatec.com.animalhusbandry.config.AppConstants;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

import java.io.File;

import mikehhuang.com.common_lib.common.utils.LogUtil;

public class AnimalApi extends com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManagerApi {

    /**
     * Progress display is switched on here, but every request method except updateHeadImage and
     * uploadFile switches it off again before dispatching.
     */
    public AnimalApi(com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener listener, RxAppCompatActivity context) {
        super(listener, context);
        setShowProgress(true);
        // This is read once, at construction. A token saved to AppConstants.loginToken later, for
        // example after login, only reaches instances built after that.
        setToken(AppConstants.loginToken);
    }


    /**
     * 获取注册码
     *
     * @param mobile 手机号码
     */
    public void requestRegisterCode(String mobile) {
        // Uses getRetrofit rather than getTokenRetrofit, as the other pre-login calls do. The
        // mobile number is forwarded unchecked, so null or an empty string goes to the service as
        // is.
        setShowProgress(false);
        setMethod("getRegiestCode");
        Observable o = getRetrofit().create(ApiService.class).sendVerificationCode(mobile);
        // Retrofit's Rx observable is lazy, so creating it on the line above sends nothing by
        // itself; the request depends on doHttpDeal.
        doHttpDeal(o);
    }

    /**
     * 注册用户
     *
     * @param registerJson 注册json
     */
    public void registerUser(String registerJson) {
        setShowProgress(false);
        setMethod("register");
        LogUtil.log("--------safe deal json--------");
        // The JSON string is not parsed here. It becomes the raw body with a UTF-8 JSON media
        // type, so malformed input is not caught in this class.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), registerJson);
        Observable o = getRetrofit().create(ApiService.class).registerUser(requestBody);
        doHttpDeal(o);
    }

    /**
     * 登录
     *
     * @param registerJson 登录json
     */
    public void login(String registerJson) {
        setShowProgress(false);
        setMethod("login");
        LogUtil.log("--------safe deal json--------");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), registerJson);
        // The body is built the same way as in registerUser and sent to getJwtToken. This method
        // does not store the returned token, so only instances built after it is saved to
        // AppConstants.loginToken pick it up.
        Observable o = getRetrofit().create(ApiService.class).getJwtToken(requestBody);
        doHttpDeal(o);
    }

    /**
     * 重设密码
     *
     * @param resetJson 重设密码json
     */
    public void resetPassword(String resetJson) {
        setShowProgress(false);
        setMethod("resetPwd");
        LogUtil.log("--------safe deal json--------");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), resetJson);
        // The caller's JSON is passed through whole, so whatever fields it holds reach
        // forgetPassword unchanged.
        Observable o = getRetrofit().create(ApiService.class).forgetPassword(requestBody);
        doHttpDeal(o);
    }

    /**
     * 获取疫区信息列表
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getEpidemicRequestList(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getEpidemicRequestList");
        // This turns cancelling off on this instance. Nothing in this class turns it back on, so
        // later calls made through the same object are left with it off.
        setCancel(false);
        // The user id comes from AppConstants.userId at call time rather than from a parameter, so
        // whatever that field holds at this moment is sent.
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicRequests(AppConstants.userId, page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 获取疫区信息的回复
     *
     * @param page      分页页码
     * @param pageSize  分页大小
     * @param requestId 求助信息ID
     */
    public void getReplyByRequestId(int page, int pageSize, int requestId) {
        setShowProgress(false);
        setMethod("getReplyByRequestId");
        // All three values are ints passed in page, pageSize, requestId order. Swapping them would
        // still compile, so only the order here keeps them in place.
        Observable o = getTokenRetrofit().create(ApiService.class).getReplyByRequestId(page, pageSize, requestId);
        doHttpDeal(o);
    }


    /**
     * 发送疫区信息回复
     *
     * @param parentId        上级回复ID
     * @param requestId       求助信息ID
     * @param replyPerson     回复人ID
     * @param beRepliedPerson 被回复人ID
     * @param replyContent    回复内容
     */
    public void sendReply(int parentId, String requestId, String replyPerson, String beRepliedPerson, String replyContent) {
        setShowProgress(false);
        // The method tag "replay" differs from the method name, as do several tags below, so code
        // that matches on tags needs the exact string.
        setMethod("replay");
        Observable o = getTokenRetrofit().create(ApiService.class).createEpidemicRequestReply(parentId, requestId, replyPerson, beRepliedPerson, replyContent);
        doHttpDeal(o);
    }

    /**
     * 获取所有的动物大类信息
     */
    public void getAllAnimalCategories() {
        setShowProgress(false);
        setMethod("getAllAnimalCategory");
        // Takes no input and sends no paging values.
        Observable o = getTokenRetrofit().create(ApiService.class).getAnimalTypeList();
        doHttpDeal(o);
    }


    /**
     * 根据动物大类ID获取相应的疾病分类
     *
     * @param animalTypeId 动物种类ID
     */
    public void getAnimalSickCategory(int animalTypeId) {
        setShowProgress(false);
        setMethod("getAnimalSickCategory");
        // The id is a primitive int with no range check, so 0 or a negative id reaches the service
        // unchanged.
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicTypesByAnimal(animalTypeId);
        doHttpDeal(o);
    }

    /**
     * 获取疾病相关组织
     */
    public void getSickOrganizations() {
        setShowProgress(false);
        setMethod("getSickOrganization");
        Observable o = getTokenRetrofit().create(ApiService.class).getTestingOrganizations();
        doHttpDeal(o);
    }

    /**
     * 获取疾病所有监测内容
     *
     * @param organizationId 监测组织ID
     * @param animalId       动物种类ID
     */
    public void getOrganizationDetail(Integer organizationId, Integer animalId) {
        setShowProgress(false);
        setMethod("getOrganizationDetail");
        setCancel(false);
        // Both ids are boxed Integers passed through unchanged. A caller can pass null, and this
        // method leaves the handling of null to ApiService.
        Observable o = getTokenRetrofit().create(ApiService.class).getTestingProjects(organizationId, animalId);
        doHttpDeal(o);
    }

    /**
     * 上报疾病情况
     *
     * @param animalName            动物名称
     * @param userId                用户ID
     * @param sickNum               发病数量
     * @param deathNum              死亡数量
     * @param symptom               症状描述
     * @param medicineSituation     用药情况
     * @param temperature           体温
     * @param emergencyImmunization 是否进行了紧急免疫
     * @param immuneSituation       免疫情况
     * @param url                   图片地址
     * @param visibility            是否公开
     */
    public void reportConsult(String animalName, String userId, int sickNum, int deathNum,
                              String symptom, String medicineSituation, double temperature,
                              String emergencyImmunization, String immuneSituation,
                              String url, int visibility) {
        setShowProgress(false);
        setMethod("reportConsult");
        // Eleven values are forwarded by position. Several are Strings, so swapping symptom and
        // medicineSituation, for example, would compile and send each in the other's field.
        // temperature and visibility get no range check.
        Observable o = getTokenRetrofit().create(ApiService.class).createEpidemicRequest(animalName, userId, sickNum,
                deathNum, symptom, medicineSituation,
                temperature, emergencyImmunization,
                immuneSituation, url, visibility);
        doHttpDeal(o);
    }

    /**
     * 获取最新的疫病信息
     */
    public void getAlarm() {
        setShowProgress(false);
        setMethod("getAlarm");
        // No paging arguments are sent, unlike most list calls in this class.
        Observable o = getTokenRetrofit().create(ApiService.class).getWarningReleases();
        doHttpDeal(o);
    }


    /**
     * 宠物论坛的信息
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户ID
     */
    public void getForumCategory(Integer page, Integer pageSize, String userId) {
        setShowProgress(false);
        setMethod("getForumCategory");
        setCancel(false);
        // userId is passed in by the caller here, unlike getEpidemicRequestList, which reads
        // AppConstants.userId.
        Observable o = getTokenRetrofit().create(ApiService.class).getPetDynamics(page, pageSize, userId);
        doHttpDeal(o);
    }


    /**
     * 点赞/取消赞
     *
     * @param id     宠物动态ID
     * @param userId 用户Id
     * @param flag   0点赞，1取消点赞
     */
    public void supportForum(Integer id, String userId, String flag) {
        setShowProgress(false);
        setMethod("forumSupport");
        setCancel(false);
        // flag is a String that is not validated, so values other than the two documented above
        // are sent unchanged.
        Observable o = getTokenRetrofit().create(ApiService.class).likeOrNotLike(id, userId, flag);
        doHttpDeal(o);
    }

    /**
     * 论坛界面点击回复的信息
     *
     * @param page      分页页码
     * @param pageSize  分页大小
     * @param dynamicId 宠物动态ID
     */
    public void getPetForumReply(Integer page, Integer pageSize, int dynamicId) {
        setShowProgress(false);
        setMethod("getPetForumReplay");
        setCancel(false);
        // dynamicId is a primitive int while page and pageSize are boxed, so only the paging
        // values can be null.
        Observable o = getTokenRetrofit().create(ApiService.class).getDynamicReplies(page, pageSize, dynamicId);
        doHttpDeal(o);
    }

    /**
     * 宠物论坛回复
     *
     * @param replyBy     回复人ID
     * @param beRepliedBy 被回复人ID
     * @param content     内容
     * @param dynamicId   宠物动态ID
     * @param flag        回复类型
     */
    public void petForumReply(String replyBy, String beRepliedBy, String content, String dynamicId, String flag) {
        setShowProgress(false);
        setMethod("petForumReplay");
        setCancel(false);
        // All five values are Strings, including dynamicId and flag. Their order is all that keeps
        // the replier and replied-to ids in their own fields.
        Observable o = getTokenRetrofit().create(ApiService.class).createPetDynamicReply(replyBy, beRepliedBy, content, dynamicId, flag);
        doHttpDeal(o);
    }

    /**
     * 宠物论坛发表动态
     *
     * @param editor   发布人ID
     * @param content  内容
     * @param url      图片或视频地址
     * @param location 地区
     * @param type     类型（0图片，1视频）
     */
    public void publishPetDynamic(String editor, String content, String url, String location, String type) {
        setShowProgress(false);
        setMethod("publishPetDyc");
        setCancel(false);
        // url and type are sent as given. Nothing here checks that a video url is paired with type
        // "1".
        Observable o = getTokenRetrofit().create(ApiService.class).createPetForumPost(editor, content, url, location, type);
        doHttpDeal(o);
    }

    /**
     * 发表文章
     *
     * @param animalId    动物种类ID
     * @param technicalId 技术类型ID
     * @param title       标题
     * @param description 描述
     * @param url         视频地址
     */
    public void publishArticle(Integer animalId, Integer technicalId, String title, String description, String url) {
        setShowProgress(false);
        setMethod("publishArticle");
        setCancel(false);
        // This posts to createExpertCourse, whose list counterpart getExpertCourses is read by
        // getExpertVideo.
        Observable o = getTokenRetrofit().create(ApiService.class).createExpertCourse(animalId, technicalId, title, description, url);
        doHttpDeal(o);
    }

    /**
     * 获取宠物论坛文章信息
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param forumId  论坛ID
     */
    public void getForumArticle(int page, int pageSize, int forumId) {
        setShowProgress(false);
        setMethod("getForumArticle");
        // All three values are primitive ints, so none of them can be null.
        Observable o = getTokenRetrofit().create(ApiService.class).getForumArticles(page, pageSize, forumId);
        doHttpDeal(o);
    }

    /**
     * 招聘列表信息
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param position 招聘岗位
     */
    public void getRecruitList(Integer page, Integer pageSize, String position) {
        setShowProgress(false);
        setMethod("getRecruites");
        // position is forwarded as is, so null or an empty string goes to the service unchanged.
        Observable o = getTokenRetrofit().create(ApiService.class).getRecruitList(page, pageSize, position);
        doHttpDeal(o);
    }

    /**
     * 求职人员列表
     *
     * @param page        分页页码
     * @param pageSize    分页大小
     * @param askPosition 求职岗位
     */
    public void getJobWantedList(Integer page, Integer pageSize, String askPosition) {
        setShowProgress(false);
        setMethod("getJobWanteds");
        // This mirrors getRecruitList for job seekers, with askPosition in the place of position.
        Observable o = getTokenRetrofit().create(ApiService.class).getJobWantedList(page, pageSize, askPosition);
        doHttpDeal(o);
    }

    /**
     * 获取招聘人员信息
     *
     * @param page      分页页码
     * @param pageSize  分页大小
     * @param recruitBy 招聘人ID
     */
    public void getAllMyAdvertisesInfo(Integer page, Integer pageSize, String recruitBy) {
        setShowProgress(false);
        setMethod("getAllMyadvertisesInfo");
        // Apart from paging, recruitBy is the only value sent.
        Observable o = getTokenRetrofit().create(ApiService.class).getMyRecruits(page, pageSize, recruitBy);
        doHttpDeal(o);
    }


    /**
     * 获取所有我的应聘人员信息
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param askBy    求职人ID
     */
    public void getAllMyCandidateInfo(Integer page, Integer pageSize, String askBy) {
        setShowProgress(false);
        setMethod("getAllMyCandidateInfo");
        // This is the job-seeker counterpart of getAllMyAdvertisesInfo, keyed by askBy.
        Observable o = getTokenRetrofit().create(ApiService.class).getMyJobWanted(page, pageSize, askBy);
        doHttpDeal(o);
    }

    /**
     * 删除我的招聘信息
     *
     * @param id 招聘人员信息id
     */
    public void deleteMyAdvertisesInfo(int id) {
        setShowProgress(false);
        setMethod("deleteMyadvertisesInfo");
        // Deletes by numeric id. This class does not check the id against the current user.
        Observable o = getTokenRetrofit().create(ApiService.class).deleteRecruit(id);
        doHttpDeal(o);
    }

    /**
     * 删除我的求职信息
     *
     * @param id 求职人员信息id
     */
    public void deleteMyCandidateInfo(int id) {
        setShowProgress(false);
        setMethod("deleteMyCandidateInfo");
        Observable o = getTokenRetrofit().create(ApiService.class).deleteJobWanted(id);
        // Same shape as deleteMyAdvertisesInfo, sent to deleteJobWanted instead.
        doHttpDeal(o);
    }

    /**
     * 发布招聘人员信息
     *
     * @param recruitBy     招聘人ID
     * @param position      招聘岗位
     * @param salary        工资薪酬
     * @param workLocation  工作地点
     * @param description   描述
     * @param recruitPeople 负责人
     * @param phone         联系电话
     */
    public void publishAdvertises(String recruitBy, String position, String salary, String workLocation, String description, String recruitPeople, String phone) {
        setShowProgress(false);
        setMethod("punishAdvertises");
        // Seven Strings are forwarded in order. salary and phone are free text and are not parsed
        // or validated here.
        Observable o = getTokenRetrofit().create(ApiService.class).createRecruit(recruitBy, position, salary, workLocation, description, recruitPeople, phone);
        doHttpDeal(o);
    }


    /**
     * 发布求职人员信息
     *
     * @param askBy       求职人ID
     * @param askPosition 求职岗位
     * @param askSalary   期望薪资
     * @param location    地区
     * @param remark      备注
     * @param askPeople   求职人名
     * @param phone       联系电话
     */
    public void publishCandidate(String askBy, String askPosition, String askSalary, String location, String remark, String askPeople, String phone) {
        setShowProgress(false);
        setMethod("punishCandidate");
        // Same seven-String shape as publishAdvertises, sent to createJobWanted.
        Observable o = getTokenRetrofit().create(ApiService.class).createJobWanted(askBy, askPosition, askSalary, location, remark, askPeople, phone);
        doHttpDeal(o);
    }

    /**
     * 上报疫病信息
     *
     * @param typeId      疫病类型ID
     * @param pic         图片
     * @param areaId      地区ID
     * @param description 描述
     * @param reportBy    上报人ID
     * @param sickNum     发病数量
     * @param deadNum     死亡数量
     * @param sickRate    发病率
     * @param deadRate    死亡率
     * @param breedNum    饲养数量
     * @param diagnosis   确诊情况
     */
    public void reportInfo(int typeId, String pic, Integer areaId,
                           String description, String reportBy, int sickNum,
                           int deadNum, String sickRate, String deadRate,
                           Integer breedNum, int diagnosis) {
        setShowProgress(false);
        setMethod("reportInfo");
        setCancel(false);
        // sickRate and deadRate arrive as Strings and are not worked out here from sickNum,
        // deadNum and breedNum, so keeping them consistent is up to the caller. areaId and
        // breedNum are boxed and may be null; the other numbers cannot be.
        Observable o = getTokenRetrofit().create(ApiService.class).reportEpidemic(typeId, pic, areaId,
                description, reportBy, sickNum,
                deadNum, sickRate, deadRate,
                breedNum, diagnosis);
        doHttpDeal(o);
    }

    /**
     * 获取历史上报记录
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param userId   用户ID
     */
    public void getHistoryRecord(Integer page, Integer pageSize, String userId) {
        setShowProgress(false);
        setMethod("getHistoryRecord");
        // This reads getHistoryEpidemicReports. getReportRecord below reads a different endpoint,
        // getMyEpidemicReports.
        Observable o = getTokenRetrofit().create(ApiService.class).getHistoryEpidemicReports(page, pageSize, userId);
        doHttpDeal(o);
    }



    /**
     * 未审核的报告
     */
    public void getNoCheckRecord(Integer page, Integer pageSize, String userId) {
        setShowProgress(false);
        setMethod("getNoCheckRecord");
        // Paged the same way as getHistoryRecord, but sent to getUnhandledEpidemicReports.
        Observable o = getTokenRetrofit().create(ApiService.class).getUnhandledEpidemicReports(page, pageSize, userId);
        doHttpDeal(o);
    }

    /**
     * 通过上报记录
     */
    public void reportPass(String fromUserId, String toUserId, Integer id) {
        setShowProgress(false);
        setMethod("reportPass");
        // fromUserId and toUserId are both Strings, so swapping them compiles. id selects the
        // report.
        Observable o = getTokenRetrofit().create(ApiService.class).passEpidemicReport(fromUserId, toUserId, id);
        doHttpDeal(o);
    }

    /**
     * 拒绝上报记录
     */
    public void reportNoPass(String fromUserId, String toUserId, Integer id) {
        setShowProgress(false);
        setMethod("reportNoPass");
        // Takes the same arguments as reportPass and sends them to noPassEpidemicReport.
        Observable o = getTokenRetrofit().create(ApiService.class).noPassEpidemicReport(fromUserId, toUserId, id);
        doHttpDeal(o);
    }

    /**
     * 获取上报信息记录
     */
    public void getReportRecord(int page, int pageSize, String userId) {
        setShowProgress(false);
        setMethod("getReportRecord");
        // Paging uses primitive ints here, unlike the boxed ones in getHistoryRecord.
        Observable o = getTokenRetrofit().create(ApiService.class).getMyEpidemicReports(page, pageSize, userId);
        doHttpDeal(o);
    }

    /**
     * 获取技术列表
     */
    public void getTechniqueList(int page, int pageSize) {
        setShowProgress(false);
        setMethod("getTechniqueList");
        // Paged with primitive ints and no filter value.
        Observable o = getTokenRetrofit().create(ApiService.class).getTechnicalTypeList(page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 获取新闻列表
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getNews(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getNews");
        setCancel(false);
        // Returns the list only; the detail for one item comes from searchNewDetail by id.
        Observable o = getTokenRetrofit().create(ApiService.class).getJournalismList(page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 获取即时通讯的token
     *
     * @param userId     用户id
     * @param username   用户名字
     * @param userImgURL 头像地址
     */
    public void getToken(String userId, String username, String userImgURL) {
        setShowProgress(false);
        setMethod("getToken");
        setCancel(false);
        // The first argument is a fixed literal, followed by the user id, name and avatar address
        // in that order. The returned IM token is not stored by this method.
        Observable o = getTokenRetrofit().create(ApiService.class).getImToken("YOUR_RONG_APP_KEY", userId, username, userImgURL);
        doHttpDeal(o);
    }

    /**
     * 获取所有的技术服务，顾问，和农资服务
     */
    public void getProductMarket() {
        setShowProgress(false);
        setMethod("getProductMarket");
        setCancel(false);
        // Takes no input and no paging values.
        Observable o = getTokenRetrofit().create(ApiService.class).getProductMarket();
        doHttpDeal(o);
    }

    /**
     * 获取搜索信息
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param keyword  搜索关键字
     * @param flag     搜索类型
     */
    public void search(Integer page, Integer pageSize, String keyword, int flag) {
        setShowProgress(false);
        setMethod("search");
        setCancel(false);
        // flag is an int forwarded unchanged to choose the search type, and no range is enforced
        // here.
        Observable o = getTokenRetrofit().create(ApiService.class).searchByType(page, pageSize, keyword, flag);
        doHttpDeal(o);
    }

    /**
     * 首页新闻信息的详情
     *
     * @param id 新闻ID
     */
    public void searchNewDetail(Integer id) {
        setShowProgress(false);
        setMethod("searchNewDetail");
        setCancel(false);
        // id is a boxed Integer, so a null id is forwarded as is.
        Observable o = getTokenRetrofit().create(ApiService.class).getJournalismDetail(id);
        doHttpDeal(o);
    }


    /**
     * 法律法规
     */
    public void getPolicyRegulationList(Integer page, Integer pageSize) {
        setShowProgress(false);
        // The tag keeps the spelling "getPolicyRegulationtList", which differs from the method
        // name.
        setMethod("getPolicyRegulationtList");
        Observable o = getTokenRetrofit().create(ApiService.class).getPolicyRegulations(page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 获取知识列表
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getKnowledgeList(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getKnowledgeList");
        // A paged list with no creator filter; getKnowledgeRecord narrows the list to one creator.
        Observable o = getTokenRetrofit().create(ApiService.class).getKnowledgeBarList(page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 发布知识
     *
     * @param title    标题
     * @param content  内容
     * @param createBy 创建人ID
     */
    public void publishKnowledge(String title, String content, String createBy) {
        setShowProgress(false);
        setMethod("publicKnowledge");
        // The tag is "publicKnowledge". title and content are forwarded with no length check.
        Observable o = getTokenRetrofit().create(ApiService.class).createKnowledgeBar(title, content, createBy);
        doHttpDeal(o);
    }


    /**
     * 获取所有知识记录
     *
     * @param page     当前页码
     * @param pageSize 分页大小
     * @param createBy 创建人ID
     */
    public void getKnowledgeRecord(Integer page, Integer pageSize, String createBy) {
        setShowProgress(false);
        setMethod("knowledgeRecord");
        // Filters by createBy, with paging as in getKnowledgeList.
        Observable o = getTokenRetrofit().create(ApiService.class).getMyKnowledgeBars(page, pageSize, createBy);
        doHttpDeal(o);
    }

    /**
     * 发布广告
     *
     * @param pic      广告图片
     * @param url      链接地址
     * @param createBy 创建人ID
     */
    public void publishAdver(String pic, String url, String createBy) {
        setShowProgress(false);
        setMethod("publishAdver");
        // pic is sent as a string, not a file; this method uploads nothing itself.
        Observable o = getTokenRetrofit().create(ApiService.class).createAdvertisement(pic, url, createBy);
        doHttpDeal(o);
    }

    /**
     * 广告活动界面
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getAdverList(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getAdverList");
        // Paged with boxed Integers and no filter value.
        Observable o = getTokenRetrofit().create(ApiService.class).getAdvertisements(page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 专家列表获取
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     * @param typeName 专家类型
     */
    public void getExpertList(Integer page, Integer pageSize, String typeName) {
        setShowProgress(false);
        setMethod("getExpertList");
        setCancel(false);
        // typeName filters by expert type as text, not by a numeric id.
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertList(page, pageSize, typeName);
        doHttpDeal(o);
    }


    /**
     * 专家详情获取
     *
     * @param id 专家id
     */
    public void getExpertDetail(Integer id) {
        setShowProgress(false);
        setMethod("getExpertDetail");
        setCancel(false);
        // Looks up a single expert; a null id is forwarded unchanged.
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertDetail(id);
        doHttpDeal(o);
    }

    /**
     * 获取所有的省信息
     *
     * @param parentId 上级地区ID
     */
    public void getProvinceInfo(Integer parentId) {
        setShowProgress(false);
        setMethod("getProvinceInfo");
        setCancel(false);
        // getProvinceInfo, getCityInfo and getAreaInfo all call getCitiesByProvince. Only parentId
        // and the method tag differ, so the parent id the caller passes decides which level is
        // fetched.
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(parentId);
        doHttpDeal(o);
    }


    /**
     * 获取某个省下的城市信息
     *
     * @param parentId 上级地区ID
     */
    public void getCityInfo(Integer parentId) {
        setShowProgress(false);
        setMethod("getCityInfo");
        setCancel(false);
        // The method tag is the only difference from getProvinceInfo.
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(parentId);
        doHttpDeal(o);
    }

    /**
     * 获取某个区域下的详细地区信息
     *
     * @param parentId 上级地区ID
     */
    public void getAreaInfo(Integer parentId) {
        setShowProgress(false);
        setMethod("getAreaInfo");
        setCancel(false);
        // Again, only the tag "getAreaInfo" differs from the two calls above.
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(parentId);
        doHttpDeal(o);
    }

    /**
     * 获取专家设置界面文章的回复信息
     *
     * @param page      分页页码
     * @param pageSize  分页大小
     * @param articleId 文章ID
     */
    public void getArticleReply(Integer page, Integer pageSize, Integer articleId) {
        setShowProgress(false);
        setMethod("getArticleReplay");
        setCancel(false);
        // Fetches replies for one article, a page at a time. All three values are boxed and may be
        // null.
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertArticleReplies(page, pageSize, articleId);
        doHttpDeal(o);
    }


    /**
     * 发表专家回复的内容
     *
     * @param articleId   文章id
     * @param replyBy     回复人ID
     * @param beRepliedBy 被回复人ID
     * @param content     回复内容
     */
    public void publishReply(Integer articleId, String replyBy, Integer beRepliedBy, String content) {
        setShowProgress(false);
        setMethod("publishReplay");
        setCancel(false);
        // replyBy is a String but beRepliedBy is an Integer, so the two person ids use different
        // types in this call.
        Observable o = getTokenRetrofit().create(ApiService.class).createExpertArticleReply(articleId, replyBy, beRepliedBy, content);
        doHttpDeal(o);
    }


    /**
     * 意见反馈界面的提交
     *
     * @param userId  用户ID
     * @param content 反馈内容
     * @param url     图片地址
     * @param mobile  联系电话
     */
    public void submitFeedback(String userId, String content, String url, String mobile) {
        setShowProgress(false);
        setMethod("feedBack");
        setCancel(false);
        // url is an image address given as a string, and mobile is forwarded unchecked.
        Observable o = getTokenRetrofit().create(ApiService.class).createAdvice(userId, content, url, mobile);
        doHttpDeal(o);
    }

    /**
     * 获取专家文章列表
     *
     * @param page          分页页码
     * @param pageSize      分页大小
     * @param animalType    动物种类ID
     * @param technicalType 技术类型ID
     */
    public void getExpertArticle(Integer page, Integer pageSize, Integer animalType, Integer technicalType) {
        setShowProgress(false);
        setMethod("getExpertArticle");
        setCancel(false);
        // animalType and technicalType are boxed and may be null, and the service receives them as
        // is.
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertArticles(page, pageSize, animalType, technicalType);
        doHttpDeal(o);
    }


    /**
     * 获取专家视频列表
     *
     * @param page        分页页码
     * @param pageSize    分页大小
     * @param animalId    动物种类ID
     * @param technicalId 技术类型ID
     */
    public void getExpertVideo(Integer page, Integer pageSize, Integer animalId, Integer technicalId) {
        setShowProgress(false);
        setMethod("getExpertVideo");
        setCancel(false);
        // Takes the same filters as getExpertArticle but reads getExpertCourses, the list that
        // publishArticle posts to.
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertCourses(page, pageSize, animalId, technicalId);
        doHttpDeal(o);
    }

    /**
     * 获取相关阅读新闻
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getRecentNews(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getRecentNews");
        setCancel(false);
        // Despite the name, this reads getEpidemicDynamics, not the getJournalismList used by
        // getNews.
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicDynamics(page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 获取宠物分类信息
     *
     * @param parentId 上级宠物类型ID
     */
    public void getPetCategory(Integer parentId) {
        setShowProgress(false);
        setMethod("getPetCategory");
        setCancel(false);
        // Unlike the other lookups, this uses getRetrofit rather than getTokenRetrofit.
        Observable o = getRetrofit().create(ApiService.class).getPetTypesByParent(parentId);
        doHttpDeal(o);
    }


    /**
     * 上传头像
     *
     * @param file 要上传的图片文件
     */
    public void updateHeadImage(File file) {
        // A null file throws NullPointerException here, before anything is sent. A file that does
        // not exist logs a length of 0.
        LogUtil.logValue("------file--------",file.getAbsolutePath());
        LogUtil.logValue("------file size--------",file.length());
        // There is no setShowProgress call, so the progress flag keeps whatever the constructor or
        // an earlier call on this instance left.
        setCancel(false);
        setMethod("updateHeadImage");
        // The part is declared image/jpeg and sent under the form field "file" with the file's own
        // name. The wrapper hands written and total byte counts to the listener below.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        //添加file到body
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestBody, new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
                    @Override
                    public void onProgress(long writtenBytes, long totalBytes) {
                        // Each progress callback re-emits the written byte count on the Android
                        // main thread.
                        Observable.just(writtenBytes).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long value) {
                            }
                        });
                    }
                }));
        // This goes through getTokenRetrofit to uploadFile, whereas uploadFile below uses
        // getRetrofit and uploadFile2.
        Observable o = getTokenRetrofit().create(ApiService.class).uploadFile(body);
        doHttpDeal(o);
    }

    /**
     * 上传文件
     *
     * @param file 要上传的图片文件
     */
    public void uploadFile(File file) {
        LogUtil.logValue("------file--------",file.getAbsolutePath());
        LogUtil.logValue("------file size--------",file.length());
        setCancel(false);
        setMethod("uploadFile");
        // The body and part are built exactly as in updateHeadImage.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        //添加file到body
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.ProgressRequestBody(requestBody, new com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload.UploadProgressListener() {
                    @Override
                    public void onProgress(long writtenBytes, long totalBytes) {
                        Observable.just(writtenBytes).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long value) {
                            }
                        });
                    }
                }));
        // Uses getRetrofit and uploadFile2. The rest matches updateHeadImage, including leaving
        // the progress flag untouched.
        Observable o = getRetrofit().create(ApiService.class).uploadFile2(body);
        doHttpDeal(o);
    }


    /**
     * 更新信息
     *
     * @param id   需要更新的用户id（中心用户id）
     * @param json 更新内容
     */
    public void updateUserInfo(int id, String json) {
        setShowProgress(false);
        setMethod("updateUserInfo");
        LogUtil.log("--------updateUserInfo json--------" + json);
        LogUtil.log("--------userId--------" + String.valueOf(id));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        // The json is sent as the raw body, as in registerUser, while id goes to updateUser as its
        // own argument, apart from that body.
        Observable o = getTokenRetrofit().create(ApiService.class).updateUser(id, requestBody);
        doHttpDeal(o);
    }


}
