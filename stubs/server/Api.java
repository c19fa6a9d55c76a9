// The server stand-in's Hprose methods (index.php?m=AppApi&a=): each answers the JSON text of the
// app's beans, flag "1" with data or flag "0" with a tip saying why.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Api {
    private final StubServer s;
    private int nextId = 100;

    Api(StubServer s) {
        this.s = s;
    }

    // ---- helpers -------------------------------------------------------------------------

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static String json(Object o) {
        return GSON.toJson(o);
    }

    private static String no(String tip) {
        return json(map("flag", "0", "tip", tip));
    }

    private static String ok(String tip, Object data) {
        return json(data == null ? map("flag", "1", "tip", tip) : map("flag", "1", "tip", tip, "data", data));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The named keys of a record, missing ones as "". */
    private static Map<String, Object> pick(Map<String, String> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) m.put(k, src.get(k) == null ? "" : src.get(k));
        return m;
    }

    /** The named keys of each record. */
    private static List<Map<String, Object>> pickAll(List<Map<String, String>> src, String... keys) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, String> m : src) list.add(pick(m, keys));
        return list;
    }

    private static String str(Map m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** A record of strings from the app's map (StringForList) with the named keys. */
    private static Map<String, String> copy(Map m, String... keys) {
        Map<String, String> r = new LinkedHashMap<String, String>();
        for (String k : keys) r.put(k, str(m, k));
        return r;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static Map<String, String> find(List<Map<String, String>> list, String... kv) {
        List<Map<String, String>> r = all(list, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    private static List<Map<String, String>> all(List<Map<String, String>> list, String... kv) {
        List<Map<String, String>> r = new ArrayList<Map<String, String>>();
        for (Map<String, String> m : list) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) all &= String.valueOf(kv[i + 1]).equals(m.get(kv[i]));
            if (all) r.add(m);
        }
        return r;
    }

    /** Page (1-based) of a list as data.list; flag "0" when the page is empty. */
    private static String paged(List<Map<String, Object>> items, String page, String size) {
        int p = Integer.parseInt(page), n = Integer.parseInt(size);
        int from = Math.min((p - 1) * n, items.size()), to = Math.min(from + n, items.size());
        if (from == to) return no(p == 1 ? "暂无数据" : "没有更多数据了");
        return ok("", map("list", new ArrayList<Map<String, Object>>(items.subList(from, to))));
    }

    private String url(String path) {
        return s.world.get("host") + path;
    }

    /** Keeps an uploaded base64 picture and returns its address. */
    private String keep(String base64, String name, String filetype) {
        String path = "/Uploads/" + name + "." + (filetype.isEmpty() ? "png" : filetype);
        s.uploads.put(path, Base64.getMimeDecoder().decode(base64));
        return url(path);
    }

    // ---- version, accounts ---------------------------------------------------------------

    public String getAppVersionInfo() {
        return ok("", map("app_version_num", s.world.get("app_version_num"),
                "app_path_url", s.world.get("app_path_url")));
    }

    public String userLogin(Map m) {
        Map<String, String> u = find(s.users, "username", str(m, "username"));
        if (u == null) return no("该用户不存在");
        if (!u.get("password").equals(str(m, "password"))) return no("密码错误");
        u.put("lng", str(m, "lng"));
        u.put("lat", str(m, "lat"));
        return ok("登录成功", pick(u, "userid", "username"));
    }

    public String userReg(Map m) {
        Map<String, String> u = copy(m, "username", "password", "confirmpassword", "mobile", "realname",
                "certno", "carvin", "create_lng", "create_lat");
        if (u.get("username").isEmpty() || u.get("password").isEmpty()) return no("请填写用户名和密码");
        if (find(s.users, "username", u.get("username")) != null) return no("该用户名已被注册");
        if (!u.get("password").equals(u.remove("confirmpassword"))) return no("两次输入的密码不一致");
        u.put("userid", newId());
        s.users.add(u);
        return ok("注册成功", null);
    }

    public String sendMessage(Map m) {
        String mobile = str(m, "mobile");
        if ("retrievepwd".equals(str(m, "type")) && find(s.users, "mobile", mobile) == null) {
            return no("该手机号未注册");
        }
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        s.codes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": verification code " + code);
        return ok("验证码已发送", null);
    }

    public String retrievePassword(String mobile, String realname, String certno, String code,
                                   String password, String confirmpassword) {
        Map<String, String> u = find(s.users, "mobile", mobile, "realname", realname, "certno", certno);
        if (u == null) return no("手机号、姓名与身份证号不匹配");
        // A code that is given must match.
        if (!code.isEmpty() && !code.equals(s.codes.get(mobile))) return no("验证码错误");
        if (password.isEmpty() || !password.equals(confirmpassword)) return no("两次输入的密码不一致");
        u.put("password", password);
        return ok("密码修改成功", null);
    }

    public String getUserInfo(String userid) {
        Map<String, String> u = find(s.users, "userid", userid);
        if (u == null) return no("该用户不存在");
        Map<String, Object> d = pick(u, "sex", "realname", "certno", "home_address", "company_address",
                "home_lng", "home_lat", "company_lng", "company_lat");
        d.put("phone", u.get("mobile"));
        return ok("", d);
    }

    public String editUserInfo(String userid, Map m) {
        Map<String, String> u = find(s.users, "userid", userid);
        if (u == null) return no("该用户不存在");
        u.putAll(copy(m, "sex", "realname", "certno", "home_address", "home_lng", "home_lat",
                "company_address", "company_lng", "company_lat"));
        return ok("修改成功", null);
    }

    // ---- cars, violations, licence -------------------------------------------------------

    private static final String[] CAR = {"id", "carno", "color", "phone", "carvin", "is_common"};

    public String carList(String userid) {
        List<Map<String, Object>> list = pickAll(all(s.cars, "userid", userid), CAR);
        return list.isEmpty() ? no("您还没有添加车辆") : ok("", list);
    }

    private String saveCar(String userid, Map<String, String> car, Map<String, String> old) {
        Map<String, String> same = find(s.cars, "userid", userid, "carno", car.get("carno"));
        if (same != null && same != old) return no("该车辆已添加");
        if ("1".equals(car.get("is_common"))) {
            for (Map<String, String> c : all(s.cars, "userid", userid)) c.put("is_common", "0");
        }
        if (old == null) {
            car.put("id", newId());
            car.put("userid", userid);
            s.cars.add(car);
            return ok("添加成功", null);
        }
        old.putAll(car);
        return ok("修改成功", null);
    }

    public String carAdd(String userid, Map m) {
        return saveCar(userid, copy(m, "carno", "carvin", "color", "phone", "is_common"), null);
    }

    public String carEdit(String userid, Map m) {
        Map<String, String> old = find(s.cars, "userid", userid, "id", str(m, "cartid"));
        if (old == null) return no("该车辆不存在");
        return saveCar(userid, copy(m, "carno", "carvin", "color", "phone", "is_common"), old);
    }

    public String carDel(String userid, String carid) {
        Map<String, String> c = find(s.cars, "userid", userid, "id", carid);
        if (c == null) return no("该车辆不存在");
        s.cars.remove(c);
        return ok("删除成功", null);
    }

    public String getOracleIllegal(String carno, String type) {
        List<Map<String, Object>> list = pickAll(all(s.list("violations"), "carno", carno, "type", type),
                "time", "place", "act", "fine", "points");
        return list.isEmpty() ? no("暂无违章记录") : ok("", list);
    }

    public String get_driv_info(String userid) {
        Map<String, String> u = find(s.users, "userid", userid);
        Map<String, String> d = u == null ? null : find(s.list("licences"), "sfzmhm", u.get("certno"));
        return d == null ? no("未查询到驾驶证信息") : ok("", d);
    }

    // ---- reports, road reports -----------------------------------------------------------

    public String setReportInfo(String userid, Map m) {
        if (find(s.users, "userid", userid) == null) return no("请先登录");
        Map<String, String> r = copy(m, "title", "filetype", "place", "lng", "lat", "info", "carno");
        if (r.get("title").isEmpty()) return no("请填写报案事由");
        r.put("id", newId());
        r.put("userid", userid);
        r.put("thumb", keep(str(m, "thumb"), "report" + r.get("id"), r.get("filetype")));
        r.put("status", "未处理");
        r.put("reply", "");
        r.put("time", now());
        s.reports.add(0, r);
        return ok("报案成功", null);
    }

    public String getReportList(String userid, String page, String size) {
        return paged(pickAll(all(s.reports, "userid", userid), "id", "title", "time", "status"), page, size);
    }

    public String getReportInfo(String userid, String id) {
        Map<String, String> r = find(s.reports, "userid", userid, "id", id);
        if (r == null) return no("该报案不存在");
        return ok("", pick(r, "thumb", "title", "carno", "place", "info", "reply", "status"));
    }

    public String submitRoadStatus(String userid, Map m) {
        if (find(s.users, "userid", userid) == null) return no("请先登录");
        Map<String, String> r = copy(m, "type", "filetype", "address", "lng", "lat", "info");
        if (r.get("info").isEmpty()) return no("请添加描述");
        r.put("id", newId());
        r.put("userid", userid);
        r.put("file", keep(str(m, "file"), "road" + r.get("id"), r.get("filetype")));
        r.put("time", now());
        s.roadReports.add(r);
        return ok("提交成功", map("shareurl", url("/index.php?m=news&a=share&id=" + r.get("id"))));
    }

    // ---- news, banner, hot roads ---------------------------------------------------------

    public String newsList(Map m, String page, String size) {
        List<Map<String, String>> news = s.list("news" + str(m, "categoryid"));
        if (news == null) return no("没有此分类");
        return paged(pickAll(news, "title", "news_img", "time", "detail_url"), page, size);
    }

    public String getRecommendNewsWithIndex() {
        return ok("", pickAll(s.list("banner"), "title", "news_img", "detail_url"));
    }

    public String hotLine(String count) {
        List<Map<String, String>> roads = s.list("hotroads");
        return ok("", pickAll(roads.subList(0, Math.min(Integer.parseInt(count), roads.size())), "roadname"));
    }

    // ---- map points, road network, cameras -----------------------------------------------

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    public String getCoordinateRangeLocation(String id, String lng, String lat, String range) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, String> p : s.list("points")) {
            if (lng.isEmpty() || lat.isEmpty() || km(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))) <= Double.parseDouble(range)) {
                list.add(pick(p, "id", "lat", "lng", "type", "vorp", "video", "photo", "username", "password", "url"));
            }
        }
        return list.isEmpty() ? no("附近没有信息点") : ok("", list);
    }

    private static final String[] LWTP = {"id", "lat", "lng", "name", "img"};

    public String topologyList(String page, String size) {
        return paged(pickAll(s.list("topology"), LWTP), page, size);
    }

    public String topologyInfo(String id) {
        Map<String, String> p = find(s.list("topology"), "id", id);
        return p == null ? no("该路网点不存在") : ok("", pick(p, LWTP));
    }

    private Map<String, String> collected(String userid, String pointId) {
        return find(s.collects, "userid", userid, "type", "1", "point_id", pointId);
    }

    public String monitoringLiset(String userid) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, String> p : all(s.list("points"), "type", "12")) {
            Map<String, Object> v = pick(p, "id", "address", "img", "video", "username", "password");
            v.put("title", p.get("name"));
            v.put("is_collect", collected(userid, p.get("id")) == null ? "0" : "1");
            list.add(v);
        }
        return ok("", list);
    }

    public String getMonitoringPhoto(String uid, String locationid) {
        Map<String, String> p = find(s.list("points"), "id", locationid);
        if (p == null) return no("该监控点不存在");
        Map<String, String> c = collected(uid, locationid);
        Map<String, Object> d = pick(p, "id", "name", "address");
        d.put("collectid", c == null ? "0" : c.get("id"));
        return ok("", d);
    }

    // ---- saved routes (type 2) and watched points (type 1) -------------------------------

    public String collectAdd(String userid, Map m) {
        if (find(s.users, "userid", userid) == null) return no("请先登录");
        Map<String, String> c;
        if ("1".equals(str(m, "type"))) {
            Map<String, String> p = find(s.list("points"), "id", str(m, "point_id"));
            if (p == null) return no("该监控点不存在");
            if (collected(userid, p.get("id")) != null) return no("已收藏");
            c = copy(m, "type", "point_id");
            c.put("name", p.get("name"));
        } else {
            c = copy(m, "type", "title", "begin_address", "begin_city", "begin_lat", "begin_lng",
                    "end_address", "end_city", "end_lat", "end_lng");
            if (c.get("title").isEmpty()) c.put("title", c.get("begin_address") + "-" + c.get("end_address"));
            c.put("alerted", "0");
        }
        c.put("id", newId());
        c.put("userid", userid);
        s.collects.add(c);
        return ok("收藏成功", null);
    }

    /** A route by its id, or a watched point by its point id (the id collectList gives). */
    private Map<String, String> collect(String userid, String type, String id) {
        return "1".equals(type) ? collected(userid, id) : find(s.collects, "userid", userid, "type", "2", "id", id);
    }

    public String collectList(String userid, Map m) {
        String type = str(m, "type");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, String> c : all(s.collects, "userid", userid, "type", type)) {
            if ("2".equals(type)) {
                list.add(pick(c, "id", "title", "begin_city", "end_city"));
            } else {
                Map<String, Object> j = pick(find(s.list("points"), "id", c.get("point_id")),
                        "id", "vorp", "video", "username", "password");
                j.put("name", c.get("name"));
                list.add(j);
            }
        }
        return list.isEmpty() ? no("暂无收藏") : ok("", list);
    }

    public String collectInfo(String userid, Map m) {
        Map<String, String> c = collect(userid, str(m, "type"), str(m, "collectid"));
        if (c == null) return no("该收藏不存在");
        return ok("", pick(c, "begin_address", "begin_lat", "begin_lng", "end_address", "end_lat", "end_lng"));
    }

    public String collectDel(String userid, Map m) {
        Map<String, String> c = collect(userid, str(m, "type"), str(m, "collectid"));
        if (c == null) return no("该收藏不存在");
        s.collects.remove(c);
        return ok("删除成功", null);
    }

    private String rename(Map<String, String> c, String key, String name) {
        if (c == null) return no("该收藏不存在");
        if (name.isEmpty()) return no("请输入名称");
        c.put(key, name);
        return ok("修改成功", null);
    }

    public String renameLine(String userid, String id, String name) {
        return rename(collect(userid, "2", id), "title", name);
    }

    public String renameLocation(String userid, String id, String name) {
        return rename(collect(userid, "1", id), "name", name);
    }

    public String alertDel(String id, String status) {
        Map<String, String> c = find(s.collects, "type", "2", "id", id);
        if (c == null) return no("该路线不存在");
        c.put("alerted", status);
        return ok("1".equals(status) ? "已开启提醒" : "已关闭提醒", null);
    }

    // ---- feedback ------------------------------------------------------------------------

    public String feedBack(String userid, String content) {
        if (content.trim().isEmpty()) return no("请填写反馈内容");
        Map<String, String> f = new LinkedHashMap<String, String>();
        f.put("id", newId());
        f.put("userid", userid);
        f.put("content", content);
        f.put("time", now());
        s.feedback.add(f);
        return ok("提交成功", null);
    }
}
