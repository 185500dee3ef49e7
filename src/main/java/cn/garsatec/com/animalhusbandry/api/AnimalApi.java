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

    public AnimalApi(com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener listener, RxAppCompatActivity context) {
        super(listener, context);
        setShowProgress(true);
        setToken(AppConstants.imageUrl);
    }


    /**
     * 获取注册码
     *
     * @param phone 手机号码
     */
    public void requestRegisterCode(String phone) {
        setShowProgress(false);
        setMethod("getRegiestCode");
        Observable o = getRetrofit().create(ApiService.class).sendVerificationCode(phone);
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
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicRequests(AppConstants.appName, page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 获取疫区信息的回复
     *
     * @param requestId 回复ID
     * @param page      分页页码
     * @param pageSize  分页大小
     */
    public void getReplyByRequestId(int requestId, int page, int pageSize) {
        setShowProgress(false);
        setMethod("getReplyByRequestId");
        Observable o = getTokenRetrofit().create(ApiService.class).getReplyByRequestId(requestId, page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 发送疫区信息回复
     *
     * @param requestId       疫区信息Id
     * @param replyContent    回复内容
     * @param replyByUserName 回复人名称
     * @param replyByTel      回复人电话
     * @param userId          用户id
     */
    public void sendReply(int requestId, String replyContent, String replyByUserName, String replyByTel, String userId) {
        setShowProgress(false);
        setMethod("replay");
        Observable o = getTokenRetrofit().create(ApiService.class).createEpidemicRequestReply(requestId, replyContent, replyByUserName, replyByTel, userId);
        doHttpDeal(o);
    }

    /**
     * 获取所有的动物大类信息
     */
    public void getAllAnimalCategories() {
        setShowProgress(false);
        setMethod("getAllAnimalCategory");
        Observable o = getTokenRetrofit().create(ApiService.class).getAnimalTypeList();
        doHttpDeal(o);
    }


    /**
     * 根据动物大类ID获取相应的疾病分类
     *
     * @param categoryId 动物大类ID
     */
    public void getAnimalSickCategory(int categoryId) {
        setShowProgress(false);
        setMethod("getAnimalSickCategory");
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicTypesByAnimal(categoryId);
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
     * @param typeId         疫区ID
     */
    public void getOrganizationDetail(Integer organizationId, Integer typeId) {
        setShowProgress(false);
        setMethod("getOrganizationDetail");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getTestingProjects(organizationId, typeId);
        doHttpDeal(o);
    }

    /**
     * 上报疾病情况
     *
     * @param contactPerson        联系人
     * @param contactPhone         联系电话
     * @param animalId             动物ID
     * @param epidemicTypeId       疾病ID
     * @param epidemicAreaProvince 疫区省
     * @param description          描述
     * @param map_lng              地图详情经度
     * @param map_detail_address   地图详细地址
     * @param map_pro              地图详情省
     * @param map_city             地图详情城市
     * @param map_district         地图详情地区
     */
    public void reportConsult(String contactPerson, String contactPhone, int animalId, int epidemicTypeId,
                              String epidemicAreaProvince, String description, double map_lng,
                              String map_detail_address, String map_pro,
                              String map_city, int map_district) {
        setShowProgress(false);
        setMethod("reportConsult");
        Observable o = getTokenRetrofit().create(ApiService.class).createEpidemicRequest(contactPerson, contactPhone, animalId,
                epidemicTypeId, epidemicAreaProvince, description,
                map_lng, map_detail_address,
                map_pro, map_city, map_district);
        doHttpDeal(o);
    }

    /**
     * 获取最新的疫病信息
     */
    public void getAlarm() {
        setShowProgress(false);
        setMethod("getAlarm");
        Observable o = getTokenRetrofit().create(ApiService.class).getWarningReleases();
        doHttpDeal(o);
    }


    /**
     * 宠物论坛的信息
     *
     * @param type     论坛类型
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getForumCategory(Integer type, Integer page, String pageSize) {
        setShowProgress(false);
        setMethod("getForumCategory");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getPetDynamics(type, page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 点赞/取消赞
     *
     * @param petDynamicId 回复Id
     * @param userId       用户Id
     * @param opt          操作
     */
    public void supportForum(Integer petDynamicId, String userId, String opt) {
        setShowProgress(false);
        setMethod("forumSupport");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).likeOrNotLike(petDynamicId, userId, opt);
        doHttpDeal(o);
    }

    /**
     * 论坛界面点击回复的信息
     *
     * @param petId    宠物Id
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getPetForumReply(Integer petId, Integer page, int pageSize) {
        setShowProgress(false);
        setMethod("getPetForumReplay");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getDynamicReplies(petId, page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 宠物论坛回复
     *
     * @param replyContent    回复内容
     * @param replyByUserName 回复人姓名
     * @param replyByCustId   回复Id
     * @param replyByTel      回复联系电话
     * @param petDynamicId    宠物动态id
     */
    public void petForumReply(String replyContent, String replyByUserName, String replyByCustId, String replyByTel, String petDynamicId) {
        setShowProgress(false);
        setMethod("petForumReplay");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).createPetDynamicReply(replyContent, replyByUserName, replyByCustId, replyByTel, petDynamicId);
        doHttpDeal(o);
    }

    /**
     * 宠物论坛发表动态
     *
     * @param siteType         发表类型
     * @param forumCategoryId1 类型id1
     * @param forumCategoryId2 类型id2
     * @param custId           用户id
     * @param content          发表内容
     */
    public void publishPetDynamic(String siteType, String forumCategoryId1, String forumCategoryId2, String custId, String content) {
        setShowProgress(false);
        setMethod("publishPetDyc");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).createPetForumPost(siteType, forumCategoryId1, forumCategoryId2, custId, content);
        doHttpDeal(o);
    }

    /**
     * 发表文章
     *
     * @param parentFid        父Id
     * @param forumCategoryId2 子父Id
     * @param title            标题
     * @param authorId         作者Id
     * @param content          内容
     */
    public void publishArticle(Integer parentFid, Integer forumCategoryId2, String title, String authorId, String content) {
        setShowProgress(false);
        setMethod("publishArticle");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).createExpertCourse(parentFid, forumCategoryId2, title, authorId, content);
        doHttpDeal(o);
    }

    /**
     * 获取宠物论坛文章信息
     *
     * @param type     论坛文章类型
     * @param page     页码
     * @param pageSize 分页大小
     */
    public void getForumArticle(int type, int page, int pageSize) {
        setShowProgress(false);
        setMethod("getForumArticle");
        Observable o = getTokenRetrofit().create(ApiService.class).getForumArticles(type, page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 招聘列表信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param cityId      城市id
     */
    public void getRecruitList(Integer currentPage, Integer pageSize, String cityId) {
        setShowProgress(false);
        setMethod("getRecruites");
        Observable o = getTokenRetrofit().create(ApiService.class).getRecruitList(currentPage, pageSize, cityId);
        doHttpDeal(o);
    }

    /**
     * 求职人员列表
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param cityId      城市id
     */
    public void getJobWantedList(Integer currentPage, Integer pageSize, String cityId) {
        setShowProgress(false);
        setMethod("getJobWanteds");
        Observable o = getTokenRetrofit().create(ApiService.class).getJobWantedList(currentPage, pageSize, cityId);
        doHttpDeal(o);
    }

    /**
     * 获取招聘人员信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param userId      用户id
     */
    public void getAllMyAdvertisesInfo(Integer currentPage, Integer pageSize, String userId) {
        setShowProgress(false);
        setMethod("getAllMyadvertisesInfo");
        Observable o = getTokenRetrofit().create(ApiService.class).getMyRecruits(currentPage, pageSize, userId);
        doHttpDeal(o);
    }


    /**
     * 获取所有我的应聘人员信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param userId      用户id
     */
    public void getAllMyCandidateInfo(Integer currentPage, Integer pageSize, String userId) {
        setShowProgress(false);
        setMethod("getAllMyCandidateInfo");
        Observable o = getTokenRetrofit().create(ApiService.class).getMyJobWanted(currentPage, pageSize, userId);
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
        doHttpDeal(o);
    }

    /**
     * 发布招聘人员信息
     *
     * @param punishUserId 雇佣人员id
     * @param companyName  公司名称
     * @param companyTel   公司电话
     * @param contactMan   联系人员姓名
     * @param contactTel   联系人员电话
     * @param details      详情
     * @param address      地址
     */
    public void punishAdvertises(String punishUserId, String companyName, String companyTel, String contactMan, String contactTel, String details, String address) {
        setShowProgress(false);
        setMethod("punishAdvertises");
        Observable o = getTokenRetrofit().create(ApiService.class).createRecruit(punishUserId, companyName, companyTel, contactMan, contactTel, details, address);
        doHttpDeal(o);
    }


    /**
     * 发布求职人员信息
     *
     * @param punishUserId 雇佣人员Id
     * @param name         姓名
     * @param tel          电话
     * @param sex          性别
     * @param age          年龄
     * @param details      详情
     * @param address      地址
     */
    public void punishCandidate(String punishUserId, String name, String tel, String sex, String age, String details, String address) {
        setShowProgress(false);
        setMethod("punishCandidate");
        Observable o = getTokenRetrofit().create(ApiService.class).createJobWanted(punishUserId, name, tel, sex, age, details, address);
        doHttpDeal(o);
    }

    /**
     * 上报疫病信息
     *
     * @param companyId            公司id
     * @param contactPerson        联系人员
     * @param contactPhone         联系人电话
     * @param animalId             动物id
     * @param epidemicTypeId       疫病类型Id
     * @param epidemicAreaProvince 疫病区域省
     * @param epidemicAreaCity     疫病区域城市
     * @param description          疫病描述
     * @param groupId              群组Id
     * @param tipOffId             疫病知会Id
     * @param region               大区
     */
    public void reportInfo(int companyId, String contactPerson, Integer contactPhone,
                           String animalId, String epidemicTypeId, int epidemicAreaProvince,
                           int epidemicAreaCity, String description, String groupId,
                           Integer tipOffId, int region) {
        setShowProgress(false);
        setMethod("reportInfo");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).reportEpidemic(companyId, contactPerson, contactPhone,
                animalId, epidemicTypeId, epidemicAreaProvince,
                epidemicAreaCity, description, groupId,
                tipOffId, region);
        doHttpDeal(o);
    }

    /**
     * 获取历史上报记录
     *
     * @param companyId 公司ID
     * @param page      页码
     * @param pageSize  分页大小
     */
    public void getHistoryRecord(Integer companyId, Integer page, String pageSize) {
        setShowProgress(false);
        setMethod("getHistoryRecord");
        Observable o = getTokenRetrofit().create(ApiService.class).getHistoryEpidemicReports(companyId, page, pageSize);
        doHttpDeal(o);
    }



    /**
     * 未审核的报告
     */
    public void getNoCheckRecord(Integer type, Integer page, String pageSize) {
        setShowProgress(false);
        setMethod("getNoCheckRecord");
        Observable o = getTokenRetrofit().create(ApiService.class).getUnhandledEpidemicReports(type, page, pageSize);
        doHttpDeal(o);
    }

    /**
     * 通过上报记录
     */
    public void reportPass(String cityName, String tipoffId, Integer flag) {
        setShowProgress(false);
        setMethod("reportPass");
        Observable o = getTokenRetrofit().create(ApiService.class).passEpidemicReport(cityName, tipoffId, flag);
        doHttpDeal(o);
    }

    /**
     * 拒绝上报记录
     */
    public void reportNoPass(String cityName, String tipoffId, Integer flag) {
        setShowProgress(false);
        setMethod("reportNoPass");
        Observable o = getTokenRetrofit().create(ApiService.class).noPassEpidemicReport(cityName, tipoffId, flag);
        doHttpDeal(o);
    }

    /**
     * 获取上报信息记录
     */
    public void getReportRecord(int type, int page, String companyId) {
        setShowProgress(false);
        setMethod("getReportRecord");
        Observable o = getTokenRetrofit().create(ApiService.class).getMyEpidemicReports(type, page, companyId);
        doHttpDeal(o);
    }

    /**
     * 获取技术列表
     */
    public void getTechniqueList(int type, int companyId) {
        setShowProgress(false);
        setMethod("getTechniqueList");
        Observable o = getTokenRetrofit().create(ApiService.class).getTechnicalTypeList(type, companyId);
        doHttpDeal(o);
    }


    /**
     * 获取新闻列表
     *
     * @param type 新闻类型
     * @param page 页码
     */
    public void getNews(Integer type, Integer page) {
        setShowProgress(false);
        setMethod("getNews");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getJournalismList(type, page);
        doHttpDeal(o);
    }

    /**
     * 获取即时通讯的token
     *
     * @param userId   用户id
     * @param username 用户名字
     * @param headUrl  头像信息
     */
    public void getToken(String userId, String username, String headUrl) {
        setShowProgress(false);
        setMethod("getToken");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getImToken("YOUR_RONG_APP_KEY", userId, username, headUrl);
        doHttpDeal(o);
    }

    /**
     * 获取所有的技术服务，顾问，和农资服务
     */
    public void getProductMarket() {
        setShowProgress(false);
        setMethod("getProductMarket");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getProductMarket();
        doHttpDeal(o);
    }

    /**
     * 获取搜索信息
     *
     * @param adviserOrJournalist 顾问或者记者
     * @param pageSize            分页大小
     * @param centerUserType      顾问或者记者
     * @param page                搜索页码
     */
    public void search(Integer adviserOrJournalist, Integer pageSize, String centerUserType, int page) {
        setShowProgress(false);
        setMethod("search");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).searchByType(adviserOrJournalist, pageSize, centerUserType, page);
        doHttpDeal(o);
    }

    /**
     * 首页新闻信息的详情
     *
     * @param type 新闻id
     */
    public void searchNewDetail(Integer type) {
        setShowProgress(false);
        setMethod("searchNewDetail");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getJournalismDetail(type);
        doHttpDeal(o);
    }


    /**
     * 法律法规
     */
    public void getPolicyRegulationList(Integer page, Integer pageSize) {
        setShowProgress(false);
        setMethod("getPolicyRegulationtList");
        Observable o = getTokenRetrofit().create(ApiService.class).getPolicyRegulations(page, pageSize);
        doHttpDeal(o);
    }


    /**
     * 获取知识列表
     *
     * @param type       知识类型
     * @param cust_id_cl 知识id
     */
    public void getKnowledgeList(Integer type, Integer cust_id_cl) {
        setShowProgress(false);
        setMethod("getKnowledgeList");
        Observable o = getTokenRetrofit().create(ApiService.class).getKnowledgeBarList(type, cust_id_cl);
        doHttpDeal(o);
    }


    /**
     * 发布知识
     *
     * @param kcontent               知识内容
     * @param custid_cl              游客id
     * @param forumcategory_id_class 论坛类型
     */
    public void publishKnowledge(String kcontent, String custid_cl, String forumcategory_id_class) {
        setShowProgress(false);
        setMethod("publicKnowledge");
        Observable o = getTokenRetrofit().create(ApiService.class).createKnowledgeBar(kcontent, custid_cl, forumcategory_id_class);
        doHttpDeal(o);
    }


    /**
     * 获取所有知识记录
     *
     * @param page               当前页码
     * @param size               分页大小
     * @param forumcategory_id_1 类型
     */
    public void getKnowledgeRecord(Integer page, Integer size, String forumcategory_id_1) {
        setShowProgress(false);
        setMethod("knowledgeRecord");
        Observable o = getTokenRetrofit().create(ApiService.class).getMyKnowledgeBars(page, size, forumcategory_id_1);
        doHttpDeal(o);
    }

    /**
     * 发布广告
     *
     * @param content 广告内容
     * @param status  广告状态
     * @param userId  广告用户id
     */
    public void publishAdver(String content, String status, String userId) {
        setShowProgress(false);
        setMethod("publishAdver");
        Observable o = getTokenRetrofit().create(ApiService.class).createAdvertisement(content, status, userId);
        doHttpDeal(o);
    }

    /**
     * 广告活动界面
     *
     * @param type 广告类型
     * @param id   广告id
     */
    public void getAdverList(Integer type, Integer id) {
        setShowProgress(false);
        setMethod("getAdverList");
        Observable o = getTokenRetrofit().create(ApiService.class).getAdvertisements(type, id);
        doHttpDeal(o);
    }

    /**
     * 专家列表获取
     *
     * @param cityId   城市id
     * @param currPage 当前页码
     * @param pageSize 分页大小
     */
    public void getExpertList(Integer cityId, Integer currPage, String pageSize) {
        setShowProgress(false);
        setMethod("getExpertList");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertList(cityId, currPage, pageSize);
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
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertDetail(id);
        doHttpDeal(o);
    }

    /**
     * 获取所有的省信息
     *
     * @param type 区域等级
     */
    public void getProvinceInfo(Integer type) {
        setShowProgress(false);
        setMethod("getProvinceInfo");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(type);
        doHttpDeal(o);
    }


    /**
     * 获取某个省下的城市信息
     *
     * @param provinceNum 省份编号
     */
    public void getCityInfo(Integer provinceNum) {
        setShowProgress(false);
        setMethod("getCityInfo");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(provinceNum);
        doHttpDeal(o);
    }

    /**
     * 获取某个区域下的详细地区信息
     *
     * @param itemNum 区域编号
     */
    public void getAreaInfo(Integer itemNum) {
        setShowProgress(false);
        setMethod("getAreaInfo");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getCitiesByProvince(itemNum);
        doHttpDeal(o);
    }

    /**
     * 获取专家设置界面文章的回复信息
     *
     * @param articleId 文章id
     * @param type      类型
     * @param page      当前页码
     */
    public void getArticleReply(Integer articleId, Integer type, Integer page) {
        setShowProgress(false);
        setMethod("getArticleReplay");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertArticleReplies(articleId, type, page);
        doHttpDeal(o);
    }


    /**
     * 发表专家回复的内容
     *
     * @param articleId   文章id
     * @param upperReplay 上级回复姓名
     * @param custId      客户id
     * @param content     回复内容
     */
    public void publishReply(Integer articleId, String upperReplay, Integer custId, String content) {
        setShowProgress(false);
        setMethod("publishReplay");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).createExpertArticleReply(articleId, upperReplay, custId, content);
        doHttpDeal(o);
    }


    /**
     * 意见反馈界面的提交
     *
     * @param custId     客户编号
     * @param custName   客户姓名
     * @param custCity   客户所在城市
     * @param adviceDesc 意见内容
     */
    public void submitFeedback(String custId, String custName, String custCity, String adviceDesc) {
        setShowProgress(false);
        setMethod("feedBack");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).createAdvice(custId, custName, custCity, adviceDesc);
        doHttpDeal(o);
    }

    /**
     * 获取专家文章列表
     *
     * @param type     文章类型
     * @param page     页码
     * @param pageSize 分页大小
     * @param makeVip  类型
     */
    public void getExpertArticle(Integer type, Integer page, Integer pageSize, Integer makeVip) {
        setShowProgress(false);
        setMethod("getExpertArticle");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertArticles(type, page, pageSize, makeVip);
        doHttpDeal(o);
    }


    /**
     * 获取专家视频列表
     *
     * @param type     视频类型
     * @param page     页码
     * @param pageSize 分页大小
     * @param makeVip  类型
     */
    public void getExpertVideo(Integer type, Integer page, Integer pageSize, Integer makeVip) {
        setShowProgress(false);
        setMethod("getExpertVideo");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getExpertCourses(type, page, pageSize, makeVip);
        doHttpDeal(o);
    }

    /**
     * 获取相关阅读新闻
     *
     * @param type 新闻类型
     * @param page 页码
     */
    public void getRecentNews(Integer type, Integer page) {
        setShowProgress(false);
        setMethod("getRecentNews");
        setCancel(false);
        Observable o = getTokenRetrofit().create(ApiService.class).getEpidemicDynamics(type, page);
        doHttpDeal(o);
    }

    /**
     * 获取宠物分类信息
     *
     * @param type 分类类型
     */
    public void getPetCategory(Integer type) {
        setShowProgress(false);
        setMethod("getPetCategory");
        setCancel(false);
        Observable o = getRetrofit().create(ApiService.class).getPetTypesByParent(type);
        doHttpDeal(o);
    }


    /**
     * 上传头像
     *
     * @param file 要上传的图片文件
     */
    public void updateHeadImage(File file) {
        LogUtil.logValue("------file--------",file.getAbsolutePath());
        LogUtil.logValue("------file size--------",file.length());
        setCancel(false);
        setMethod("updateHeadImage");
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
        Observable o = getTokenRetrofit().create(ApiService.class).updateUser(id, requestBody);
        doHttpDeal(o);
    }


}
