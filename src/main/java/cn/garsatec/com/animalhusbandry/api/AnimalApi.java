package cn.garsatec.com.animalhusbandry.api;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import cn.garsatec.com.animalhusbandry.config.AppConstants;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;

import java.io.File;

import mikehhuang.com.common_lib.common.utils.LogUtil;

public class AnimalApi extends com.wzgiceman.rxretrofitlibrary.retrofit_rx.a.b_2 {

    public AnimalApi(com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a_2 listener, RxAppCompatActivity context) {
        super(listener, context);
        a(true);
        f(AppConstants.imageUrl);
    }


    /**
     * 获取注册码
     *
     * @param phone 手机号码
     */
    public void requestRegisterCode(String phone) {
        a(false);
        e("getRegiestCode");
        Observable o = s().create(ApiService.class).sendVerificationCode(phone);
        a(o);
    }

    /**
     * 注册用户
     *
     * @param registerJson 注册json
     */
    public void registerUser(String registerJson) {
        a(false);
        e("register");
        LogUtil.log("--------safe deal json--------");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), registerJson);
        Observable o = s().create(ApiService.class).registerUser(requestBody);
        a(o);
    }

    /**
     * 登录
     *
     * @param registerJson 登录json
     */
    public void login(String registerJson) {
        a(false);
        e("login");
        LogUtil.log("--------safe deal json--------");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), registerJson);
        Observable o = s().create(ApiService.class).getJwtToken(requestBody);
        a(o);
    }

    /**
     * 重设密码
     *
     * @param resetJson 重设密码json
     */
    public void resetPassword(String resetJson) {
        a(false);
        e("resetPwd");
        LogUtil.log("--------safe deal json--------");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), resetJson);
        Observable o = s().create(ApiService.class).forgetPassword(requestBody);
        a(o);
    }

    /**
     * 获取疫区信息列表
     *
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getEpidemicRequestList(Integer page, Integer pageSize) {
        a(false);
        e("getEpidemicRequestList");
        b(false);
        Observable o = t().create(ApiService.class).getEpidemicRequests(AppConstants.appName, page, pageSize);
        a(o);
    }

    /**
     * 获取疫区信息的回复
     *
     * @param requestId 回复ID
     * @param page      分页页码
     * @param pageSize  分页大小
     */
    public void getReplyByRequestId(int requestId, int page, int pageSize) {
        a(false);
        e("getReplyByRequestId");
        Observable o = t().create(ApiService.class).getReplyByRequestId(requestId, page, pageSize);
        a(o);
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
        a(false);
        e("replay");
        Observable o = t().create(ApiService.class).createEpidemicRequestReply(requestId, replyContent, replyByUserName, replyByTel, userId);
        a(o);
    }

    /**
     * 获取所有的动物大类信息
     */
    public void getAllAnimalCategories() {
        a(false);
        e("getAllAnimalCategory");
        Observable o = t().create(ApiService.class).getAnimalTypeList();
        a(o);
    }


    /**
     * 根据动物大类ID获取相应的疾病分类
     *
     * @param categoryId 动物大类ID
     */
    public void getAnimalSickCategory(int categoryId) {
        a(false);
        e("getAnimalSickCategory");
        Observable o = t().create(ApiService.class).getEpidemicTypesByAnimal(categoryId);
        a(o);
    }

    /**
     * 获取疾病相关组织
     */
    public void getSickOrganizations() {
        a(false);
        e("getSickOrganization");
        Observable o = t().create(ApiService.class).getTestingOrganizations();
        a(o);
    }

    /**
     * 获取疾病所有监测内容
     *
     * @param organizationId 监测组织ID
     * @param typeId         疫区ID
     */
    public void getOrganizationDetail(Integer organizationId, Integer typeId) {
        a(false);
        e("getOrganizationDetail");
        b(false);
        Observable o = t().create(ApiService.class).getTestingProjects(organizationId, typeId);
        a(o);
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
        a(false);
        e("reportConsult");
        Observable o = t().create(ApiService.class).createEpidemicRequest(contactPerson, contactPhone, animalId,
                epidemicTypeId, epidemicAreaProvince, description,
                map_lng, map_detail_address,
                map_pro, map_city, map_district);
        a(o);
    }

    /**
     * 获取最新的疫病信息
     */
    public void getAlarm() {
        a(false);
        e("getAlarm");
        Observable o = t().create(ApiService.class).getWarningReleases();
        a(o);
    }


    /**
     * 宠物论坛的信息
     *
     * @param type     论坛类型
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getForumCategory(Integer type, Integer page, String pageSize) {
        a(false);
        e("getForumCategory");
        b(false);
        Observable o = t().create(ApiService.class).getPetDynamics(type, page, pageSize);
        a(o);
    }


    /**
     * 点赞/取消赞
     *
     * @param petDynamicId 回复Id
     * @param userId       用户Id
     * @param opt          操作
     */
    public void supportForum(Integer petDynamicId, String userId, String opt) {
        a(false);
        e("forumSupport");
        b(false);
        Observable o = t().create(ApiService.class).likeOrNotLike(petDynamicId, userId, opt);
        a(o);
    }

    /**
     * 论坛界面点击回复的信息
     *
     * @param petId    宠物Id
     * @param page     分页页码
     * @param pageSize 分页大小
     */
    public void getPetForumReply(Integer petId, Integer page, int pageSize) {
        a(false);
        e("getPetForumReplay");
        b(false);
        Observable o = t().create(ApiService.class).getDynamicReplies(petId, page, pageSize);
        a(o);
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
        a(false);
        e("petForumReplay");
        b(false);
        Observable o = t().create(ApiService.class).createPetDynamicReply(replyContent, replyByUserName, replyByCustId, replyByTel, petDynamicId);
        a(o);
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
        a(false);
        e("publishPetDyc");
        b(false);
        Observable o = t().create(ApiService.class).createPetForumPost(siteType, forumCategoryId1, forumCategoryId2, custId, content);
        a(o);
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
        a(false);
        e("publishArticle");
        b(false);
        Observable o = t().create(ApiService.class).createExpertCourse(parentFid, forumCategoryId2, title, authorId, content);
        a(o);
    }

    /**
     * 获取宠物论坛文章信息
     *
     * @param type     论坛文章类型
     * @param page     页码
     * @param pageSize 分页大小
     */
    public void getForumArticle(int type, int page, int pageSize) {
        a(false);
        e("getForumArticle");
        Observable o = t().create(ApiService.class).getForumArticles(type, page, pageSize);
        a(o);
    }

    /**
     * 招聘列表信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param cityId      城市id
     */
    public void getRecruitList(Integer currentPage, Integer pageSize, String cityId) {
        a(false);
        e("getRecruites");
        Observable o = t().create(ApiService.class).getRecruitList(currentPage, pageSize, cityId);
        a(o);
    }

    /**
     * 求职人员列表
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param cityId      城市id
     */
    public void getJobWantedList(Integer currentPage, Integer pageSize, String cityId) {
        a(false);
        e("getJobWanteds");
        Observable o = t().create(ApiService.class).getJobWantedList(currentPage, pageSize, cityId);
        a(o);
    }

    /**
     * 获取招聘人员信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param userId      用户id
     */
    public void getAllMyAdvertisesInfo(Integer currentPage, Integer pageSize, String userId) {
        a(false);
        e("getAllMyadvertisesInfo");
        Observable o = t().create(ApiService.class).getMyRecruits(currentPage, pageSize, userId);
        a(o);
    }


    /**
     * 获取所有我的应聘人员信息
     *
     * @param currentPage 当前页码
     * @param pageSize    分页大小
     * @param userId      用户id
     */
    public void getAllMyCandidateInfo(Integer currentPage, Integer pageSize, String userId) {
        a(false);
        e("getAllMyCandidateInfo");
        Observable o = t().create(ApiService.class).getMyJobWanted(currentPage, pageSize, userId);
        a(o);
    }

    /**
     * 删除我的招聘信息
     *
     * @param id 招聘人员信息id
     */
    public void deleteMyAdvertisesInfo(int id) {
        a(false);
        e("deleteMyadvertisesInfo");
        Observable o = t().create(ApiService.class).deleteRecruit(id);
        a(o);
    }

    /**
     * 删除我的求职信息
     *
     * @param id 求职人员信息id
     */
    public void deleteMyCandidateInfo(int id) {
        a(false);
        e("deleteMyCandidateInfo");
        Observable o = t().create(ApiService.class).deleteJobWanted(id);
        a(o);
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
        a(false);
        e("punishAdvertises");
        Observable o = t().create(ApiService.class).createRecruit(punishUserId, companyName, companyTel, contactMan, contactTel, details, address);
        a(o);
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
        a(false);
        e("punishCandidate");
        Observable o = t().create(ApiService.class).createJobWanted(punishUserId, name, tel, sex, age, details, address);
        a(o);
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
        a(false);
        e("reportInfo");
        b(false);
        Observable o = t().create(ApiService.class).reportEpidemic(companyId, contactPerson, contactPhone,
                animalId, epidemicTypeId, epidemicAreaProvince,
                epidemicAreaCity, description, groupId,
                tipOffId, region);
        a(o);
    }

    /**
     * 获取历史上报记录
     *
     * @param companyId 公司ID
     * @param page      页码
     * @param pageSize  分页大小
     */
    public void getHistoryRecord(Integer companyId, Integer page, String pageSize) {
        a(false);
        e("getHistoryRecord");
        Observable o = t().create(ApiService.class).getHistoryEpidemicReports(companyId, page, pageSize);
        a(o);
    }



    /**
     * 未审核的报告
     */
    public void getNoCheckRecord(Integer type, Integer page, String pageSize) {
        a(false);
        e("getNoCheckRecord");
        Observable o = t().create(ApiService.class).getUnhandledEpidemicReports(type, page, pageSize);
        a(o);
    }

    /**
     * 通过上报记录
     */
    public void reportPass(String cityName, String tipoffId, Integer flag) {
        a(false);
        e("reportPass");
        Observable o = t().create(ApiService.class).passEpidemicReport(cityName, tipoffId, flag);
        a(o);
    }

    /**
     * 拒绝上报记录
     */
    public void reportNoPass(String cityName, String tipoffId, Integer flag) {
        a(false);
        e("reportNoPass");
        Observable o = t().create(ApiService.class).noPassEpidemicReport(cityName, tipoffId, flag);
        a(o);
    }

    /**
     * 获取上报信息记录
     */
    public void getReportRecord(int type, int page, String companyId) {
        a(false);
        e("getReportRecord");
        Observable o = t().create(ApiService.class).getMyEpidemicReports(type, page, companyId);
        a(o);
    }

    /**
     * 获取技术列表
     */
    public void getTechniqueList(int type, int companyId) {
        a(false);
        e("getTechniqueList");
        Observable o = t().create(ApiService.class).getTechnicalTypeList(type, companyId);
        a(o);
    }


    /**
     * 获取新闻列表
     *
     * @param type 新闻类型
     * @param page 页码
     */
    public void getNews(Integer type, Integer page) {
        a(false);
        e("getNews");
        b(false);
        Observable o = t().create(ApiService.class).getJournalismList(type, page);
        a(o);
    }

    /**
     * 获取即时通讯的token
     *
     * @param userId   用户id
     * @param username 用户名字
     * @param headUrl  头像信息
     */
    public void getToken(String userId, String username, String headUrl) {
        a(false);
        e("getToken");
        b(false);
        Observable o = t().create(ApiService.class).getImToken("YOUR_RONG_APP_KEY", userId, username, headUrl);
        a(o);
    }

    /**
     * 获取所有的技术服务，顾问，和农资服务
     */
    public void getProductMarket() {
        a(false);
        e("getProductMarket");
        b(false);
        Observable o = t().create(ApiService.class).getProductMarket();
        a(o);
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
        a(false);
        e("search");
        b(false);
        Observable o = t().create(ApiService.class).searchByType(adviserOrJournalist, pageSize, centerUserType, page);
        a(o);
    }

    /**
     * 首页新闻信息的详情
     *
     * @param type 新闻id
     */
    public void searchNewDetail(Integer type) {
        a(false);
        e("searchNewDetail");
        b(false);
        Observable o = t().create(ApiService.class).getJournalismDetail(type);
        a(o);
    }


    /**
     * 法律法规
     */
    public void getPolicyRegulationList(Integer page, Integer pageSize) {
        a(false);
        e("getPolicyRegulationtList");
        Observable o = t().create(ApiService.class).getPolicyRegulations(page, pageSize);
        a(o);
    }


    /**
     * 获取知识列表
     *
     * @param type       知识类型
     * @param cust_id_cl 知识id
     */
    public void getKnowledgeList(Integer type, Integer cust_id_cl) {
        a(false);
        e("getKnowledgeList");
        Observable o = t().create(ApiService.class).getKnowledgeBarList(type, cust_id_cl);
        a(o);
    }


    /**
     * 发布知识
     *
     * @param kcontent               知识内容
     * @param custid_cl              游客id
     * @param forumcategory_id_class 论坛类型
     */
    public void publishKnowledge(String kcontent, String custid_cl, String forumcategory_id_class) {
        a(false);
        e("publicKnowledge");
        Observable o = t().create(ApiService.class).createKnowledgeBar(kcontent, custid_cl, forumcategory_id_class);
        a(o);
    }


    /**
     * 获取所有知识记录
     *
     * @param page               当前页码
     * @param size               分页大小
     * @param forumcategory_id_1 类型
     */
    public void getKnowledgeRecord(Integer page, Integer size, String forumcategory_id_1) {
        a(false);
        e("knowledgeRecord");
        Observable o = t().create(ApiService.class).getMyKnowledgeBars(page, size, forumcategory_id_1);
        a(o);
    }

    /**
     * 发布广告
     *
     * @param content 广告内容
     * @param status  广告状态
     * @param userId  广告用户id
     */
    public void publishAdver(String content, String status, String userId) {
        a(false);
        e("publishAdver");
        Observable o = t().create(ApiService.class).createAdvertisement(content, status, userId);
        a(o);
    }

    /**
     * 广告活动界面
     *
     * @param type 广告类型
     * @param id   广告id
     */
    public void getAdverList(Integer type, Integer id) {
        a(false);
        e("getAdverList");
        Observable o = t().create(ApiService.class).getAdvertisements(type, id);
        a(o);
    }

    /**
     * 专家列表获取
     *
     * @param cityId   城市id
     * @param currPage 当前页码
     * @param pageSize 分页大小
     */
    public void getExpertList(Integer cityId, Integer currPage, String pageSize) {
        a(false);
        e("getExpertList");
        b(false);
        Observable o = t().create(ApiService.class).getExpertList(cityId, currPage, pageSize);
        a(o);
    }


    /**
     * 专家详情获取
     *
     * @param id 专家id
     */
    public void getExpertDetail(Integer id) {
        a(false);
        e("getExpertDetail");
        b(false);
        Observable o = t().create(ApiService.class).getExpertDetail(id);
        a(o);
    }

    /**
     * 获取所有的省信息
     *
     * @param type 区域等级
     */
    public void getProvinceInfo(Integer type) {
        a(false);
        e("getProvinceInfo");
        b(false);
        Observable o = t().create(ApiService.class).getCitiesByProvince(type);
        a(o);
    }


    /**
     * 获取某个省下的城市信息
     *
     * @param provinceNum 省份编号
     */
    public void getCityInfo(Integer provinceNum) {
        a(false);
        e("getCityInfo");
        b(false);
        Observable o = t().create(ApiService.class).getCitiesByProvince(provinceNum);
        a(o);
    }

    /**
     * 获取某个区域下的详细地区信息
     *
     * @param itemNum 区域编号
     */
    public void getAreaInfo(Integer itemNum) {
        a(false);
        e("getAreaInfo");
        b(false);
        Observable o = t().create(ApiService.class).getCitiesByProvince(itemNum);
        a(o);
    }

    /**
     * 获取专家设置界面文章的回复信息
     *
     * @param articleId 文章id
     * @param type      类型
     * @param page      当前页码
     */
    public void getArticleReply(Integer articleId, Integer type, Integer page) {
        a(false);
        e("getArticleReplay");
        b(false);
        Observable o = t().create(ApiService.class).getExpertArticleReplies(articleId, type, page);
        a(o);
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
        a(false);
        e("publishReplay");
        b(false);
        Observable o = t().create(ApiService.class).createExpertArticleReply(articleId, upperReplay, custId, content);
        a(o);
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
        a(false);
        e("feedBack");
        b(false);
        Observable o = t().create(ApiService.class).createAdvice(custId, custName, custCity, adviceDesc);
        a(o);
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
        a(false);
        e("getExpertArticle");
        b(false);
        Observable o = t().create(ApiService.class).getExpertArticles(type, page, pageSize, makeVip);
        a(o);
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
        a(false);
        e("getExpertVideo");
        b(false);
        Observable o = t().create(ApiService.class).getExpertCourses(type, page, pageSize, makeVip);
        a(o);
    }

    /**
     * 获取相关阅读新闻
     *
     * @param type 新闻类型
     * @param page 页码
     */
    public void getRecentNews(Integer type, Integer page) {
        a(false);
        e("getRecentNews");
        b(false);
        Observable o = t().create(ApiService.class).getEpidemicDynamics(type, page);
        a(o);
    }

    /**
     * 获取宠物分类信息
     *
     * @param type 分类类型
     */
    public void getPetCategory(Integer type) {
        a(false);
        e("getPetCategory");
        b(false);
        Observable o = s().create(ApiService.class).getPetTypesByParent(type);
        a(o);
    }


    /**
     * 上传头像
     *
     * @param file 要上传的图片文件
     */
    public void updateHeadImage(File file) {
        LogUtil.logValue("------file--------",file.getAbsolutePath());
        LogUtil.logValue("------file size--------",file.length());
        b(false);
        e("updateHeadImage");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        //添加file到body
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.a_2(requestBody, new com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.b_2() {
                    @Override
                    public void a(long writtenBytes, long totalBytes) {
                        Observable.just(writtenBytes).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long value) {
                            }
                        });
                    }
                }));
        Observable o = t().create(ApiService.class).uploadFile(body);
        a(o);
    }

    /**
     * 上传文件
     *
     * @param file 要上传的图片文件
     */
    public void uploadFile(File file) {
        LogUtil.logValue("------file--------",file.getAbsolutePath());
        LogUtil.logValue("------file size--------",file.length());
        b(false);
        e("uploadFile");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        //添加file到body
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",
                file.getName(), new com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.a_2(requestBody, new com.wzgiceman.rxretrofitlibrary.retrofit_rx.c.a.b_2() {
                    @Override
                    public void a(long writtenBytes, long totalBytes) {
                        Observable.just(writtenBytes).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long value) {
                            }
                        });
                    }
                }));
        Observable o = s().create(ApiService.class).uploadFile2(body);
        a(o);
    }


    /**
     * 更新信息
     *
     * @param id   需要更新的用户id（中心用户id）
     * @param json 更新内容
     */
    public void updateUserInfo(int id, String json) {
        a(false);
        e("updateUserInfo");
        LogUtil.log("--------updateUserInfo json--------" + json);
        LogUtil.log("--------userId--------" + String.valueOf(id));
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        Observable o = t().create(ApiService.class).updateUser(id, requestBody);
        a(o);
    }


}
