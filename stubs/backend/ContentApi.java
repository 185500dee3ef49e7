// Stand-in for the app's REST backend, part two (see BackendServer): the reference data the app only reads
// (loaded from seed.json) and the content users create, kept in memory. Lists answer newest first, paged, with
// the field names the app's models and screens read (they differ from the names the create calls send).
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static backend.BackendServer.blank;
import static backend.BackendServer.newest;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;
import static backend.BackendServer.str;

final class ContentApi {

    private final BackendServer server;

    private ContentApi(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        ContentApi api = new ContentApi(server);
        api.referenceRoutes();
        api.expertRoutes();
        api.consultAndReportRoutes();
        api.petForumRoutes();
        api.postingRoutes();
    }

    // ---------------------------------------------------------------- helpers

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>> keep,
                                                    Function<Map<String, Object>, Map<String, Object>> view) {
        return newest(rows).stream().filter(keep).map(view).collect(Collectors.toList());
    }

    private static boolean contains(String keyword, Map<String, Object> m, String... keys) {
        if (blank(keyword)) {
            return true;
        }
        for (String k : keys) {
            if (str(m, k).toLowerCase().contains(keyword.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /** True when the optional int parameter is absent or equals the row's field. */
    private static boolean matches(Req r, String param, Map<String, Object> m, String key) {
        Integer v = r.optInt(param);
        return v == null || num(m, key) == v;
    }

    private Map<String, Object> existing(String table, Object id, String message) {
        Map<String, Object> m = id == null ? null : server.row(table, id);
        if (m == null) {
            throw new Fail(message);
        }
        return m;
    }

    /**
     * Whom a reply answers, as a user id (0 for nobody). Some screens send the id of the reply they answer instead
     * of its author; ids are unique across users and content, so such an id is taken back to that reply's author.
     */
    private long target(String raw, String replies, String authorKey) {
        long id;
        try {
            id = blank(raw) ? 0 : Math.max(0, Long.parseLong(raw.trim())); // -1: nobody (GroupDetailActivity)
        } catch (NumberFormatException e) {
            throw new Fail("被回复的用户不存在");
        }
        if (id == 0 || server.row("users", id) != null) {
            return id;
        }
        return num(existing(replies, id, "被回复的用户不存在"), authorKey);
    }

    private Map<String, Object> remove(String table, Req r) {
        if (!server.table(table).remove(server.row(table, r.intParam("id", 0)))) {
            throw new Fail("信息不存在或已删除");
        }
        return ok("删除成功", null);
    }

    private String typeName(Object typeId) {
        Map<String, Object> t = server.row("epidemicTypes", typeId);
        return t == null ? "" : str(t, "name");
    }

    private String animalOfType(Object typeId) {
        Map<String, Object> t = server.row("epidemicTypes", typeId);
        Map<String, Object> a = t == null ? null : server.row("animalTypes", t.get("animalId"));
        return a == null ? "" : str(a, "animalName");
    }

    /** "四川省,成都市,锦江区" for a district id. */
    private String mergerName(Object areaId) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> m = server.row("regions", areaId); m != null; m = server.row("regions", m.get("parentId"))) {
            names.add(0, str(m, "label"));
        }
        return String.join(",", names);
    }

    // ---------------------------------------------------------------- reference data

    private Map<String, Object> notice(Map<String, Object> n) {
        return obj("id", n.get("id"), "title", str(n, "title"), "content", str(n, "content"), "state", "1",
                "releaseTime", n.get("createTime"), "createTime", n.get("createTime"), "updateTime", n.get("createTime"), "delFlag", "0");
    }

    /** A testing organisation as the screens read it: address=name, name=WeChat, code=tests, remark=address, count=id. */
    private static Map<String, Object> organization(Map<String, Object> o) {
        return obj("address", str(o, "name"), "name", str(o, "wechat"), "phone", str(o, "phone"),
                "code", str(o, "contentName"), "remark", str(o, "address"), "count", o.get("id"));
    }

    private Map<String, Object> warning(Map<String, Object> w) {
        Map<String, Object> m = obj("type_name", typeName(w.get("type_id")), "animal_name", animalOfType(w.get("type_id")),
                "merger_name", mergerName(w.get("area_id")), "create_time", w.get("createTime"), "state", "1", "del_flag", "0");
        m.putAll(w);
        return m;
    }

    private void referenceRoutes() {
        server.on("api/mobile/animalType/list", r -> ok("", server.table("animalTypes")));
        server.on("api/mobile/epidemicType/getEpidemicTypeByAnimalId", r ->
                ok("", server.where("epidemicTypes", "animalId", r.intParam("animalId", 0))));
        server.on("api/mobile/technicalType/list", r -> ok("", page(r, server.table("technicalTypes"))));
        server.on("api/mobile/province/city", r -> {
            List<Map<String, Object>> items = server.table("regions").stream().filter(m -> num(m, "parentId") == r.intParam("parentId", 100000))
                    .map(m -> obj("id", m.get("id"), "label", m.get("label"))).collect(Collectors.toList());
            Map<String, Object> answer = ok("", items);
            answer.put("items", items);
            return answer;
        });
        server.on("api/pet-forum/pet/forum/petType/mobile/getAllByParentId", r -> ok("", server.where("petTypes", "parentId", r.intParam("parentId", 0))
                .stream().map(m -> obj("id", m.get("id"), "name", m.get("name"), "description", m.get("imageUrl"))).collect(Collectors.toList())));
        server.on("api/mobile/testingOrganization/list", r -> ok("", obj("items",
                server.table("organizations").stream().map(ContentApi::organization).collect(Collectors.toList()))));
        server.on("api/mobile/testingProject/getListByOrganizationIdAndAnimalId", r -> ok("", server.table("projects").stream()
                .filter(p -> matches(r, "organizationId", p, "organizationId") && matches(r, "animalId", p, "animalId"))
                .map(p -> obj("name", p.get("name"), "type", p.get("sample"), "description", p.get("method"), "code", p.get("remark"),
                        "remark", p.get("antibodies"), "status", p.get("priceHome"), "count", p.get("priceAbroad")))
                .collect(Collectors.toList())));
        server.on("api/mobile/warningRelease/list", r -> ok("", select(server.table("warnings"), m -> true, this::warning)));
        server.on("api/mobile/productMarket/list", r -> ok("", server.table("banners").stream()
                .map(b -> obj("name", server.baseUrl() + b.get("imageUrl"), "value", b.get("linkUrl"), "unit", b.get("title"))).collect(Collectors.toList())));
        server.on("api/mobile/journalism/list", r -> ok("", page(r, select(server.table("news"), m -> true, this::notice))));
        server.on("api/mobile/epidemicDynamic/list", r -> ok("", page(r, select(server.table("epidemicDynamics"), m -> true, this::notice))));
        server.on("api/mobile/policyRegulation/list", r -> ok("", page(r, select(server.table("policies"), m -> true, this::notice))));
        server.on("api/animal-search/search/getJournalismDetail", r -> {
            Map<String, Object> n = existing("news", r.intParam("id", 0), "新闻不存在");
            return ok("", obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content"), "state", "1"));
        });
        server.on("api/animal-search/search/searchByType", r -> {
            String key = r.param("keyWord");
            List<Map<String, Object>> items;
            switch (r.intParam("flag", 0)) {
                case 1: // testing organisations
                    items = select(server.table("organizations"), m -> contains(key, m, "name", "contentName", "address"), ContentApi::organization);
                    break;
                case 2: // news
                    items = select(server.table("news"), m -> contains(key, m, "title", "content"), m -> obj("description", m.get("title"),
                            "name", m.get("title"), "time", m.get("createTime"), "count", m.get("id")));
                    break;
                case 3: // epidemic information
                    items = select(server.table("warnings"), m -> contains(key, m, "title", "description"), m -> obj("name", m.get("title"),
                            "code", m.get("description"), "time", m.get("createTime"), "count", m.get("id")));
                    break;
                default: // 4 = search the web, done by the app itself
                    items = Collections.emptyList();
            }
            return ok("", page(r, items, "items"));
        });
    }

    // ---------------------------------------------------------------- experts, lessons, articles and their replies

    private Map<String, Object> article(Map<String, Object> a) {
        return obj("id", a.get("id"), "title", str(a, "title"), "content", str(a, "content"), "url", str(a, "url"),
                "description", str(a, "description"), "animalId", num(a, "animalId"), "technicalId", num(a, "technicalId"),
                "createBy", num(a, "createBy"), "createTime", a.get("createTime"), "updateTime", a.get("createTime"),
                "releaseTime", a.get("createTime"), "state", "1", "delFlag", "0");
    }

    private Map<String, Object> articleReply(Map<String, Object> a) {
        String name = server.name(a.get("replyBy"));
        String pic = server.pic(a.get("replyBy"));
        return obj("id", a.get("id"), "articleId", a.get("articleId"), "replyBy", a.get("replyBy"), "beRepliedBy", a.get("beRepliedBy"),
                "content", a.get("content"), "name", name, "userName", name, "avatarUrl", pic, "imageUrl", pic,
                "type", a.get("replyBy"), "status", a.get("beRepliedBy"), "description", server.name(a.get("beRepliedBy")),
                "time", a.get("createTime"), "createTime", a.get("createTime"));
    }

    private void expertRoutes() {
        server.on("api/mobile/expert/list", r -> ok("", page(r, select(server.table("experts"),
                m -> contains(r.param("typeName"), m, "type_name", "name", "brief"), m -> m))));
        server.on("api/mobile/expert/detail", r -> ok("", existing("experts", r.intParam("id", 0), "专家不存在")));
        // lessons: the seeded articles and the courses experts publish (the app lists both through expertArticle/list)
        server.on("api/mobile/expertArticle/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>(server.table("articles"));
            all.addAll(server.table("courses"));
            return ok("", page(r, select(all, m -> matches(r, "animalId", m, "animalId") && matches(r, "technicalId", m, "technicalId"), this::article)));
        });
        server.on("api/mobile/expertCourse/list", r -> ok("", page(r, select(server.table("courses"),
                m -> matches(r, "animalId", m, "animalId") && matches(r, "technicalId", m, "technicalId"), this::article))));
        server.on("api/mobile/expertCourse/create", r -> {
            String description = r.need("description", "请输入内容");
            server.insert("courses", obj("animalId", r.intParam("animalId", 0), "technicalId", r.intParam("technicalId", 0),
                    "title", r.need("title", "请输入标题"), "description", description, "content", description,
                    "url", r.need("url", "请上传视频"), "createBy", r.tokenUser() == null ? 0 : r.tokenUser()));
            return ok("发布成功", null);
        });
        server.on("api/mobile/forumArticle/list", r -> ok("", page(r, select(server.table("forumArticles"), m -> matches(r, "forumId", m, "forumId"),
                m -> obj("id", m.get("id"), "title", m.get("title"), "content", m.get("content"), "forumId", m.get("forumId"),
                        "state", "1", "createBy", m.get("createBy"), "createTime", m.get("createTime"), "updateTime", m.get("createTime"),
                        "replyTotalCount", server.where("articleReplies", "articleId", m.get("id")).size(), "replies", new ArrayList<>())))));
        server.on("api/mobile/expertArticleReply/list", r -> ok("", page(r, select(server.table("articleReplies"),
                m -> num(m, "articleId") == r.intParam("articleId", 0), this::articleReply), "items", "list")));
        server.on("api/mobile/expertArticleReply/create", r -> {
            Map<String, Object> u = r.user("replyBy");
            int articleId = r.intParam("articleId", 0); // an expert article or course, or a forum article
            if (server.row("articles", articleId) == null && server.row("courses", articleId) == null && server.row("forumArticles", articleId) == null) {
                throw new Fail("文章不存在");
            }
            server.insert("articleReplies", obj("articleId", articleId, "replyBy", u.get("id"),
                    "beRepliedBy", target(r.param("beRepliedBy"), "articleReplies", "replyBy"), "content", r.need("content", "请输入回复内容")));
            return ok("回复成功", null);
        });
    }

    // ---------------------------------------------------------------- consults (epidemic requests) and epidemic reports

    private Map<String, Object> consult(Map<String, Object> c) {
        Map<String, Object> m = obj("requestName", server.name(c.get("userId")), "requestPic", server.pic(c.get("userId")),
                "updateTime", c.get("createTime"), "stage", 0, "delFlag", "0");
        m.putAll(c);
        List<Map<String, Object>> replies = newest(server.where("requestReplies", "requestId", c.get("id")));
        m.put("totalReplies", replies.size());
        if (!replies.isEmpty()) {
            Map<String, Object> last = replies.get(0);
            m.put("replyVO", obj("id", last.get("id"), "replyContent", last.get("replyContent"), "replyPerson", last.get("replyPerson"),
                    "replyName", server.name(last.get("replyPerson")), "replyPic", server.pic(last.get("replyPerson")),
                    "beRepliedPerson", last.get("beRepliedPerson"), "beRepliedName", server.name(last.get("beRepliedPerson")),
                    "beRepliedPic", server.pic(last.get("beRepliedPerson")), "requestId", last.get("requestId"), "parentId", last.get("parentId"),
                    "replyTime", last.get("createTime"), "createTime", last.get("createTime"), "updateTime", last.get("createTime"),
                    "delFlag", "0", "voice", ""));
        }
        return m;
    }

    private Map<String, Object> report(Map<String, Object> p) {
        return obj("id", p.get("id"), "type_id", p.get("typeId"), "type_name", typeName(p.get("typeId")),
                "animal_name", animalOfType(p.get("typeId")), "pic", p.get("pic"), "area_id", p.get("areaId"),
                "merger_name", mergerName(p.get("areaId")), "description", p.get("description"), "report_by", p.get("reportBy"),
                "sick_num", str(p, "sickNum"), "dead_num", str(p, "deadNum"), "sick_rate", p.get("sickRate"), "dead_rate", p.get("deadRate"),
                "breed_num", str(p, "breedNum"), "diagnosis", str(p, "diagnosis"), "state", p.get("state"), "stage", 0,
                "checked_by", p.get("checkedBy"), "check_time", p.get("checkTime"), "create_time", p.get("createTime"),
                "update_time", num(p, "checkTime") > 0 ? p.get("checkTime") : p.get("createTime"), "del_flag", "0");
    }

    private Map<String, Object> audit(Req r, String state, String message) {
        Map<String, Object> u = r.user("fromUserId");
        Map<String, Object> p = existing("reports", r.optInt("id"), "上报信息不存在");
        if (!"1".equals(p.get("state"))) {
            throw new Fail("该上报已审核");
        }
        p.put("state", state);
        p.put("checkedBy", u.get("id"));
        p.put("checkTime", System.currentTimeMillis());
        return ok(message, null);
    }

    private void consultAndReportRoutes() {
        server.on("api/mobile/epidemicRequest/list", r -> ok("", page(r, select(server.table("requests"),
                m -> num(m, "visibility") == 0 || str(m, "userId").equals(r.param("userId")), this::consult))));
        server.on("api/mobile/epidemicRequest/request", r -> {
            Map<String, Object> u = r.user("userId");
            server.insert("requests", obj("userId", str(u, "id"), "animalName", r.need("animalName", "请选择动物种类"),
                    "sickNum", r.intParam("sickNum", 0), "deathNum", r.intParam("deathNum", 0), "symptom", r.need("symptom", "请输入症状描述"),
                    "medicineSituation", r.param("medicineSituation"), "temperature", r.doubleParam("temperature"),
                    "emergencyImmunization", r.param("emergencyImmunization"), "immuneSituation", r.param("immuneSituation"),
                    "url", blank(r.param("url")) ? "" : r.param("url"), "visibility", r.intParam("visibility", 0)));
            return ok("发布成功", null);
        });
        server.on("api/mobile/epidemicRequest/getReplyByRequestId", r -> ok("", page(r, select(server.table("requestReplies"),
                m -> num(m, "requestId") == r.intParam("requestId", 0),
                m -> obj("id", m.get("id"), "name", m.get("replyContent"), "url", server.name(m.get("replyPerson")),
                        "remark", server.pic(m.get("replyPerson")), "type", m.get("beRepliedPerson"),
                        "status", server.name(m.get("beRepliedPerson")), "time", m.get("createTime"))), "items")));
        server.on("api/mobile/epidemicRequestReply/create", r -> {
            Map<String, Object> u = r.user("replyPerson");
            Map<String, Object> request = existing("requests", r.optInt("requestId"), "求助信息不存在");
            server.insert("requestReplies", obj("requestId", request.get("id"), "parentId", r.intParam("parentId", 0), "replyPerson", u.get("id"),
                    "beRepliedPerson", target(r.param("beRepliedPerson"), "requestReplies", "replyPerson"),
                    "replyContent", r.need("replyContent", "请输入回复内容")));
            return ok("回复成功", null);
        });
        server.on("api/mobile/epidemicReport/report", r -> {
            Map<String, Object> u = r.user("reportBy");
            existing("epidemicTypes", r.optInt("typeId"), "请选择疫病种类");
            existing("regions", r.optInt("areaId"), "请选择地区");
            server.insert("reports", obj("typeId", r.intParam("typeId", 0), "pic", blank(r.param("pic")) ? "" : r.param("pic"), "areaId", r.intParam("areaId", 0),
                    "description", r.need("description", "请输入描述"), "reportBy", u.get("id"), "sickNum", r.intParam("sickNum", 0),
                    "deadNum", r.intParam("deadNum", 0), "sickRate", r.param("sickRate"), "deadRate", r.param("deadRate"),
                    "breedNum", r.intParam("breedNum", 0), "diagnosis", r.intParam("diagnosis", 0), "state", "1", "checkTime", 0));
            return ok("上报成功，等待审核", null);
        });
        server.on("api/mobile/epidemicReport/myHistoryList", r -> ok("", page(r, select(server.table("reports"),
                m -> str(m, "reportBy").equals(r.param("userId")), this::report))));
        server.on("api/mobile/epidemicReport/unhandleList", r -> ok("", page(r, select(server.table("reports"),
                m -> "1".equals(m.get("state")), this::report))));
        server.on("api/mobile/epidemicReport/historyList", r -> ok("", page(r, select(server.table("reports"),
                m -> !"1".equals(m.get("state")), this::report))));
        server.on("api/mobile/epidemicReport/pass", r -> audit(r, "2", "审核通过"));
        server.on("api/mobile/epidemicReport/noPass", r -> audit(r, "3", "已驳回"));
    }

    // ---------------------------------------------------------------- pet forum

    private Map<String, Object> dynamic(Map<String, Object> d, String viewer) {
        @SuppressWarnings("unchecked")
        List<Object> likes = (List<Object>) d.get("likes");
        List<Map<String, Object>> replies = newest(server.where("dynamicReplies", "dynamicId", d.get("id")));
        List<String> likeUrls = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0 && likeUrls.size() < 3; i--) {
            likeUrls.add(server.pic(likes.get(i)));
        }
        return obj("id", d.get("id"), "editor", d.get("editor"), "editName", server.name(d.get("editor")), "editPic", server.pic(d.get("editor")),
                "content", d.get("content"), "url", d.get("url"), "location", d.get("location"), "type", d.get("type"),
                "createTime", d.get("createTime"), "likeCount", likes.size(), "liked", likes.contains(viewer), "likeUrls", likeUrls,
                "replyCount", replies.size(), "replyVos", replies.stream().map(m -> obj("replyContent", m.get("content"),
                        "replyBy", m.get("replyBy"), "replyName", server.name(m.get("replyBy")), "beRepliedBy", m.get("beRepliedBy"),
                        "beRepliedName", server.name(m.get("beRepliedBy")))).collect(Collectors.toList()));
    }

    private void petForumRoutes() {
        server.on("api/pet-forum/pet/forum/mobile/getAPPPetDynamicList", r -> ok("", page(r, select(server.table("dynamics"),
                m -> true, m -> dynamic(m, r.param("userId"))))));
        server.on("api/pet-forum/pet/forum/mobile/create", r -> {
            Map<String, Object> u = r.user("editor");
            if (blank(r.param("content")) && blank(r.param("url"))) {
                throw new Fail("请输入内容或添加图片");
            }
            server.insert("dynamics", obj("editor", u.get("id"), "content", blank(r.param("content")) ? "" : r.param("content"),
                    "url", blank(r.param("url")) ? "" : r.param("url"), "location", blank(r.param("localtion")) ? "" : r.param("localtion"),
                    "type", "1".equals(r.param("type")) ? "1" : "0", "likes", new ArrayList<>()));
            return ok("发布成功", null);
        });
        server.on("api/pet-forum/pet/forum/mobile/likeOrNotLike", r -> {
            String userId = str(r.user("userId"), "id");
            @SuppressWarnings("unchecked")
            List<Object> likes = (List<Object>) existing("dynamics", r.optInt("id"), "动态不存在").get("likes");
            likes.remove(userId);
            if (!"1".equals(r.param("flag"))) { // "0" = like, "1" = take the like back
                likes.add(userId);
            }
            return ok("1".equals(r.param("flag")) ? "已取消点赞" : "点赞成功", null);
        });
        server.on("api/pet-forum/pet/forum/petDynamicReply/getAPPReplyListByDynamicId", r -> ok("", page(r, select(server.table("dynamicReplies"),
                m -> num(m, "dynamicId") == r.intParam("dynamicId", 0),
                m -> obj("name", server.name(m.get("replyBy")), "code", server.name(m.get("beRepliedBy")), "description", m.get("content"),
                        "remark", server.pic(m.get("replyBy")), "count", m.get("replyBy"), "time", m.get("createTime"))), "listData", "items")));
        server.on("api/pet-forum/pet/forum/petDynamicReply/mobile/create", r -> {
            Map<String, Object> u = r.user("replyBy");
            Map<String, Object> d = existing("dynamics", r.optInt("dynamicId"), "动态不存在");
            server.insert("dynamicReplies", obj("dynamicId", d.get("id"), "replyBy", u.get("id"),
                    "beRepliedBy", target(r.param("beRepliedBy"), "dynamicReplies", "replyBy"),
                    "content", r.need("content", "请输入回复内容"), "flag", r.param("flag")));
            return ok("回复成功", null);
        });
    }

    // ---------------------------------------------------------------- recruiting, job wanted, adverts, knowledge, feedback

    private Map<String, Object> recruit(Map<String, Object> m) {
        return obj("id", m.get("id"), "recruit_by", m.get("recruitBy"), "name", server.name(m.get("recruitBy")), "position", m.get("position"),
                "salary", m.get("salary"), "work_location", m.get("workLocation"), "description", m.get("description"),
                "recruit_people", m.get("recruitPeople"), "phone", m.get("phone"), "recruit_phone", m.get("phone"), "state", m.get("state"),
                "create_time", m.get("createTime"), "release_time", m.get("createTime"), "del_flag", "0");
    }

    private Map<String, Object> jobWanted(Map<String, Object> m) {
        return obj("id", m.get("id"), "ask_by", m.get("askBy"), "name", server.name(m.get("askBy")), "ask_position", m.get("askPosition"),
                "ask_salary", m.get("askSalary"), "location", m.get("location"), "remark", m.get("remark"), "ask_people", m.get("askPeople"),
                "phone", m.get("phone"), "jobWanted_phone", m.get("phone"), "state", m.get("state"),
                "create_time", m.get("createTime"), "release_time", m.get("createTime"), "del_flag", "0");
    }

    private void postingRoutes() {
        // postings are approved on creation (the app has no approval screen for them): state "2"
        server.on("api/mobile/recruit/list", r -> ok("", page(r, select(server.table("recruits"),
                m -> "2".equals(m.get("state")) && contains(r.param("position"), m, "position"), this::recruit))));
        server.on("api/mobile/recruit/myList", r -> ok("", page(r, select(server.table("recruits"),
                m -> str(m, "recruitBy").equals(r.param("recruitBy")), this::recruit))));
        server.on("api/mobile/recruit/recuit", r -> {
            Map<String, Object> u = r.user("recruitBy");
            server.insert("recruits", obj("recruitBy", u.get("id"), "position", r.need("position", "请输入招聘岗位"),
                    "salary", r.param("salary"), "workLocation", r.param("workLocation"), "description", r.param("description"),
                    "recruitPeople", r.param("recruitPeople"), "phone", r.need("phone", "请输入联系电话"), "state", "2"));
            return ok("发布成功", null);
        });
        server.on("api/mobile/recruit/delete", r -> remove("recruits", r));
        server.on("api/mobile/jobWanted/list", r -> ok("", page(r, select(server.table("jobs"),
                m -> "2".equals(m.get("state")) && contains(r.param("askPosition"), m, "askPosition"), this::jobWanted))));
        server.on("api/mobile/jobWanted/myList", r -> ok("", page(r, select(server.table("jobs"),
                m -> str(m, "askBy").equals(r.param("askBy")), this::jobWanted))));
        server.on("api/mobile/jobWanted/jobWanted", r -> {
            Map<String, Object> u = r.user("askBy");
            server.insert("jobs", obj("askBy", u.get("id"), "askPosition", r.need("askPosition", "请输入求职岗位"),
                    "askSalary", r.param("askSalary"), "location", r.param("location"), "remark", r.param("remark"),
                    "askPeople", r.param("askPeople"), "phone", r.need("phone", "请输入联系电话"), "state", "2"));
            return ok("发布成功", null);
        });
        server.on("api/mobile/jobWanted/delete", r -> remove("jobs", r));
        server.on("api/mobile/advertisement/APPADList", r -> ok("", page(r, select(server.table("adverts"),
                m -> "2".equals(m.get("state")), m -> obj("key", m.get("pic"), "value", m.get("url"), "id", m.get("id"))), "items")));
        server.on("api/mobile/advertisement/create", r -> {
            Map<String, Object> u = r.user("createBy");
            server.insert("adverts", obj("pic", r.need("pic", "请上传广告图片"), "url", blank(r.param("url")) ? "" : r.param("url"),
                    "createBy", u.get("id"), "state", "2"));
            return ok("发布成功", null);
        });
        server.on("api/mobile/knowledgeBar/selectAPPBarList", r -> ok("", page(r, select(server.table("knowledge"), m -> "2".equals(m.get("state")),
                m -> obj("description", m.get("title"), "imageUrl", m.get("content"), "name", m.get("title"), "code", m.get("content"),
                        "count", m.get("id"), "time", m.get("createTime"))), "dataList", "items")));
        server.on("api/mobile/knowledgeBar/selectMyBarList", r -> ok("", page(r, select(server.table("knowledge"),
                m -> str(m, "createBy").equals(r.param("createBy")), m -> obj("key", m.get("state"), "value", m.get("title"))), "list", "items")));
        server.on("api/mobile/knowledgeBar/create", r -> {
            Map<String, Object> u = r.user("createBy");
            server.insert("knowledge", obj("title", r.need("title", "请输入标题"), "content", r.need("content", "请输入内容"),
                    "createBy", u.get("id"), "state", "2"));
            return ok("发布成功", null);
        });
        server.on("api/mobile/advice/create", r -> {
            Map<String, Object> u = r.user("userId");
            server.insert("advice", obj("userId", u.get("id"), "content", r.need("content", "请输入您的问题或建议"),
                    "url", blank(r.param("url")) ? "" : r.param("url"), "mobile", r.need("mobile", "请输入联系电话")));
            BackendServer.log("收到用户 " + u.get("id") + " 的反馈：" + r.param("content"));
            return ok("提交成功，感谢您的反馈", null);
        });
    }
}
