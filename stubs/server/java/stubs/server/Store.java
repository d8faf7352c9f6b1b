/*
 * Stands in for the app's backend (HttpManager's Host: the /v3/api endpoints of ApiService) and
 * for the WeChat OAuth API (sns/oauth2/access_token, sns/userinfo). The state lives in memory,
 * loaded from the class-path resource server/seed.json; replies use the keys of the app's model
 * classes and of ApiResponse (isSuccess, message, data).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    static final class Cat { int id; String name; int parentId; String imagePath; }
    static final class Text { int id; int modId; int mediaType; int memId; String title; String author; String content; String createTime; boolean deleted; List<Integer> collectedBy = new ArrayList<>(); }
    static final class Member { int id; String mobile; String password; String nickName; String headerImg; String openId; String unionId; int sex; }
    static final class Tape { int id; int medId; int memId; int duration; int taskId; int listenCount; String filePath; String coverImg; String createTime; String publishTime; String platform; boolean published; List<Integer> likedBy = new ArrayList<>(); }
    static final class Station { int id; String name; String image; List<Integer> modIds = new ArrayList<>(); }
    static final class Banner { String filePath; String url; }
    static final class Music { String title; String filePath; }
    static final class Task { int id; int medId; String title; }
    static final class Version { String version; String updateContent; String filePath; }

    // filled from seed.json
    List<Cat> categories = new ArrayList<>();
    List<Text> texts = new ArrayList<>();
    List<Member> members = new ArrayList<>();
    List<Tape> tapes = new ArrayList<>();
    List<Station> stations = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<String> pictures = new ArrayList<>();
    List<Music> music = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    Map<String, Integer> hotWords = new LinkedHashMap<>();
    Version version;
    String agreement;

    // run-time only
    private transient Map<String, String> codes = new HashMap<>();
    transient Map<String, byte[]> files = new HashMap<>();
    private transient int seq = 1000;
    private transient Random random = new Random();
    private transient SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    static Store load(Reader reader) {
        return new Gson().fromJson(reader, Store.class);
    }

    /** Answers the JSON of an API or WeChat path (lower case), or null when the path is not one. */
    JsonElement api(String p, Map<String, String> q, String b) {
        switch (p) {
            // ---- members
            case "/v3/api/member/sendcode": return sendCode(q.get("phone"));
            case "/v3/api/member/regist": return regist(q.get("mobile"), q.get("code"), q.get("password"), b);
            case "/v3/api/member/login_mobile": {
                Member m = memberByMobile(q.get("mobile"));
                if (m == null || !m.password.equals(q.get("password"))) return fail("手机号或密码错误");
                return ok(member(m, b));
            }
            case "/v3/api/member/changepassword": {
                String mobile = q.get("mobile");
                if (empty(q.get("password"))) return fail("请输入新密码");
                Member m = memberByMobile(mobile);
                if (m == null) return fail("该手机号尚未注册");
                if (!checkCode(mobile, q.get("code"))) return fail("验证码错误");
                m.password = q.get("password");
                return ok(member(m, b));
            }
            case "/v3/api/member/agreemen": return ok(agreement);
            case "/v3/api/member/login_weixin": {
                if (empty(q.get("openid"))) return fail("微信授权失败");
                Member m = memberByOpenId(q.get("openid"));
                if (m == null) return ok(null);
                weixinInfo(m, q);
                return ok(member(m, b));
            }
            case "/v3/api/member/bind_weixin": {
                Member m = memberById(i(q, "id"));
                if (m == null) return fail("请先登录");
                return bindWeixin(m, q, b);
            }
            case "/v3/api/member/bind_mobile": {
                String mobile = q.get("mobile");
                if (empty(q.get("openid"))) return fail("微信授权失败");
                Member m = memberByMobile(mobile);
                if (m == null && empty(q.get("password"))) return fail("请输入密码");
                if (!checkCode(mobile, q.get("code"))) return fail("验证码错误");
                if (m == null) m = newMember(mobile, q.get("password"));
                return bindWeixin(m, q, b);
            }
            // ---- texts
            case "/v3/api/medias/get": {
                int modId = i(q, "modid");
                List<Text> list = new ArrayList<>();
                for (Text t : texts) {
                    if (t.mediaType == 0 && !t.deleted && (modId == 0 || t.modId == modId || parentOf(t.modId) == modId)) list.add(t);
                }
                if (i(q, "ordertype") == 2) { // 2 = most recorded (VoiceFragment's "人气"), otherwise newest
                    Collections.sort(list, new Comparator<Text>() {
                        public int compare(Text x, Text y) { return recordCount(y) != recordCount(x) ? recordCount(y) - recordCount(x) : x.id - y.id; }
                    });
                } else {
                    newestFirst(list);
                }
                return ok(textList(list, i(q, "pageindex"), i(q, "loginmemid"), b));
            }
            case "/v3/api/medias/search": {
                String key = q.get("key") == null ? "" : q.get("key").trim();
                List<Text> list = new ArrayList<>();
                if (!key.isEmpty()) {
                    if (i(q, "pageindex") <= 1) hotWords.put(key, (hotWords.containsKey(key) ? hotWords.get(key) : 0) + 1);
                    for (Text t : texts) {
                        if (t.mediaType == 0 && !t.deleted && (t.title.contains(key) || t.author.contains(key) || t.content.contains(key))) list.add(t);
                    }
                }
                return ok(textList(list, i(q, "pageindex"), i(q, "loginmemid"), b));
            }
            case "/v3/api/medias/getbyid":
            case "/v3/api/freeread/getbyid": return mediaDes(textById(i(q, "id")), b);
            case "/v3/api/medias/getmodule": {
                JsonArray data = new JsonArray();
                for (Cat c : categories) data.add(category(c, b));
                return wrap(true, "", data);
            }
            case "/v3/api/medias/gethotword": {
                List<Map.Entry<String, Integer>> words = new ArrayList<>(hotWords.entrySet());
                Collections.sort(words, new Comparator<Map.Entry<String, Integer>>() {
                    public int compare(Map.Entry<String, Integer> x, Map.Entry<String, Integer> y) { return y.getValue() - x.getValue(); }
                });
                JsonArray data = new JsonArray();
                for (int k = 0; k < words.size() && k < 10; k++) data.add(words.get(k).getKey());
                JsonObject o = new JsonObject();
                o.addProperty("isSuccess", true);
                o.add("data", data);
                return o;
            }
            case "/v3/api/medias/collect":
            case "/v3/api/medias/uncollect": {
                boolean on = p.endsWith("/collect");
                int memId = i(q, "memid");
                if (memberById(memId) == null) return fail("请先登录");
                Text t = textById(i(q, "medid"));
                if (t == null) return fail("内容不存在");
                t.collectedBy.remove(Integer.valueOf(memId));
                if (on) t.collectedBy.add(memId);
                return ok(on);
            }
            case "/v3/api/medias/getmycollectlist": {
                int memId = i(q, "loginmemid");
                List<Text> list = new ArrayList<>();
                for (Text t : texts) if (!t.deleted && t.collectedBy.contains(memId)) list.add(t);
                newestFirst(list);
                return ok(textList(list, i(q, "pageindex"), memId, b));
            }
            // ---- own texts
            case "/v3/api/freeread/save": {
                Member m = memberById(i(q, "memid"));
                if (m == null) return fail("请先登录");
                if (empty(q.get("title")) || empty(q.get("content"))) return fail("请填写标题和内容");
                Text t = new Text();
                t.id = ++seq;
                t.mediaType = 2;
                t.memId = m.id;
                t.title = q.get("title").trim();
                t.author = q.get("author") == null ? "" : q.get("author").trim();
                t.content = q.get("content").replace("\r\n", "\n");
                t.createTime = now();
                texts.add(t);
                return ok(t.id);
            }
            case "/v3/api/freeread/getmylist": {
                int memId = i(q, "loginmemid");
                List<Text> list = new ArrayList<>();
                for (Text t : texts) if (t.mediaType == 2 && !t.deleted && t.memId == memId) list.add(t);
                newestFirst(list);
                return ok(textList(list, i(q, "pageindex"), memId, b));
            }
            case "/v3/api/freeread/delete": {
                // kept behind a flag: recordings of a deleted text still show it
                for (int id : ids(q.get("ids"))) {
                    Text t = textById(id);
                    if (t != null && t.mediaType == 2) t.deleted = true;
                }
                return ok(true);
            }
            // ---- recordings
            case "/v3/api/medias/read":
            case "/v3/api/freeread/read": {
                Member m = memberById(i(q, "memid"));
                if (m == null) return fail("请先登录");
                Text t = textById(i(q, "medid"));
                if (t == null) return fail("内容不存在");
                if (empty(q.get("filepath"))) return fail("请先上传录音");
                Tape tape = new Tape();
                tape.id = ++seq;
                tape.medId = t.id;
                tape.memId = m.id;
                tape.duration = i(q, "duration");
                tape.filePath = q.get("filepath");
                tape.coverImg = empty(q.get("coverimg")) ? pictures.get(0) : q.get("coverimg");
                tape.taskId = i(q, "taskid");
                tape.platform = "App"; // saved through the app's upload
                tape.createTime = now();
                tape.published = "true".equalsIgnoreCase(q.get("ispublished"));
                if (tape.published) tape.publishTime = tape.createTime;
                tapes.add(tape);
                return ok(tape.id);
            }
            case "/v3/api/tape/getbyid": {
                Tape t = tapeById(i(q, "id"));
                return t == null ? fail("录音不存在") : ok(tape(t, i(q, "loginmemid"), b));
            }
            case "/v3/api/tape/getmylist": {
                int memId = i(q, "loginmemid");
                List<Tape> list = new ArrayList<>();
                for (Tape t : tapes) if (t.memId == memId) list.add(t);
                Collections.reverse(list);
                return ok(tapeList(list, i(q, "pageindex"), 10, memId, b));
            }
            case "/v3/api/tape/delete":
                for (int id : ids(q.get("ids"))) tapes.remove(tapeById(id));
                return ok(true);
            case "/v3/api/tape/publish":
            case "/v3/api/tape/unpublish": {
                Tape t = tapeById(i(q, "id"));
                if (t == null) return fail("录音不存在");
                t.published = p.endsWith("/publish");
                if (t.published) t.publishTime = now();
                return ok(t.published);
            }
            case "/v3/api/tape/like":
            case "/v3/api/tape/unlike": {
                boolean on = p.endsWith("/like");
                int memId = i(q, "memid");
                if (memberById(memId) == null) return fail("请先登录");
                Tape t = tapeById(i(q, "id"));
                if (t == null) return fail("录音不存在");
                t.likedBy.remove(Integer.valueOf(memId));
                if (on) t.likedBy.add(memId);
                return ok(on);
            }
            case "/v3/api/tape/getmylikelist": {
                int memId = i(q, "loginmemid");
                return ok(tapeList(liked(memId), i(q, "pageindex"), i(q, "pagesize"), memId, b));
            }
            case "/v3/api/tape/addplaycount": {
                Tape t = tapeById(i(q, "tapeid"));
                if (t == null) return fail("录音不存在");
                t.listenCount++;
                return ok(t.listenCount);
            }
            case "/v3/api/index/get_app": {
                int memId = i(q, "loginmemid");
                JsonObject o = new JsonObject();
                List<Text> pub = new ArrayList<>();
                for (Text t : texts) if (t.mediaType == 0 && !t.deleted) pub.add(t);
                o.addProperty("todayMediaId", pub.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % pub.size()).id);
                JsonArray bs = new JsonArray();
                for (Banner bn : banners) {
                    JsonObject j = new JsonObject();
                    j.addProperty("filePath", url(b, bn.filePath));
                    j.addProperty("url", url(b, bn.url));
                    bs.add(j);
                }
                o.add("banners", bs);
                JsonArray mods = new JsonArray();
                for (Cat c : categories) if (c.parentId != 0) mods.add(category(c, b));
                o.add("modules", mods);
                o.add("tapes", tapeList(published(0), 1, 10, memId, b));
                return ok(o);
            }
            case "/v3/api/index/getpage_app":
                return ok(tapeList(published(0), i(q, "pageindex"), 10, i(q, "loginmemid"), b));
            // ---- stations
            case "/v3/api/star/getallmodules": {
                int memId = i(q, "loginmemid");
                JsonArray data = new JsonArray();
                if (memberById(memId) != null) data.add(station("", "我喜欢的", "media/station_like.png", liked(memId), b));
                for (Station s : stations) data.add(station(String.valueOf(s.id), s.name, s.image, stationTapes(String.valueOf(s.id)), b));
                JsonObject o = new JsonObject();
                o.addProperty("isSuccess", true);
                o.add("data", data);
                return o;
            }
            case "/v3/api/star/gettapebypage": {
                int memId = i(q, "loginmemid");
                String idstr = q.get("idstr");
                List<Tape> list = empty(idstr) ? liked(memId) : stationTapes(idstr);
                return ok(tapeList(list, i(q, "pageindex"), i(q, "pagesize"), memId, b));
            }
            // ---- others
            case "/v3/api/version/getnew": {
                if (version == null || compareVersions(version.version, q.get("version")) <= 0) return wrap(true, "已是最新版本", null);
                JsonObject o = new JsonObject();
                o.addProperty("version", version.version);
                o.addProperty("updateContent", version.updateContent);
                o.addProperty("downloadUrl", url(b, version.filePath));
                return ok(o);
            }
            case "/api/home": return ok("ok");
            // ---- WeChat OAuth stand-in: the openid is derived from the code, the token from the openid
            case "/sns/oauth2/access_token": {
                String code = q.get("code");
                JsonObject o = new JsonObject();
                if (empty(code)) return weixinError(40029, "invalid code");
                String openId = "wx" + digest(code);
                o.addProperty("access_token", "at" + digest(openId));
                o.addProperty("expires_in", 7200);
                o.addProperty("openid", openId);
                o.addProperty("scope", "snsapi_userinfo");
                return o;
            }
            // WeChat returns the user's real profile, with fields such as language, province,
            // city, country and privilege, and rejects expired tokens. Here the token never
            // expires, the nickname, unionid and avatar URL are built from the openid, and sex is
            // always 1.
            case "/sns/userinfo": {
                String openId = q.get("openid");
                if (empty(openId) || !("at" + digest(openId)).equals(q.get("access_token"))) return weixinError(40001, "invalid access_token");
                JsonObject o = new JsonObject();
                o.addProperty("openid", openId);
                o.addProperty("unionid", "un" + openId.substring(2));
                o.addProperty("nickname", "微信用户" + openId.substring(openId.length() - 4));
                o.addProperty("headimgurl", b + "media/wx_" + openId + ".png");
                o.addProperty("sex", 1);
                return o;
            }
            default: return null;
        }
    }

    /** File/Upload/{type}: keeps the file and answers the path it is served back under. */
    JsonObject upload(String fileName, byte[] data) {
        if (data == null) return fail("请选择文件");
        String name = (++seq) + "_" + (fileName == null ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
        files.put(name, data);
        return ok("/files/" + name);
    }

    // ---- members

    private JsonObject sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[SMS stand-in] code for " + phone + ": " + code);
        return wrap(true, "验证码已发送", null);
    }

    private JsonObject regist(String mobile, String code, String password, String b) {
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        if (empty(password)) return fail("请输入密码");
        if (memberByMobile(mobile) != null) return fail("该手机号已注册");
        if (!checkCode(mobile, code)) return fail("验证码错误");
        return ok(member(newMember(mobile, password), b));
    }

    private boolean checkCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(codes.get(mobile))) return false;
        codes.remove(mobile);
        return true;
    }

    private Member newMember(String mobile, String password) {
        Member m = new Member();
        m.id = ++seq;
        m.mobile = mobile;
        m.password = password;
        m.nickName = "读者" + mobile.substring(mobile.length() - 4);
        m.headerImg = "media/head_" + m.id + ".png";
        members.add(m);
        return m;
    }

    private JsonObject bindWeixin(Member m, Map<String, String> q, String b) {
        String openId = q.get("openid");
        if (empty(openId)) return fail("微信授权失败");
        Member other = memberByOpenId(openId);
        if (other != null && other != m) return fail("该微信已绑定其他账号");
        m.openId = openId;
        m.unionId = q.get("unionid");
        weixinInfo(m, q);
        return ok(member(m, b));
    }

    private static void weixinInfo(Member m, Map<String, String> q) {
        if (!empty(q.get("nickname"))) m.nickName = q.get("nickname");
        if (!empty(q.get("headerimg"))) m.headerImg = q.get("headerimg");
        m.sex = i(q, "sex");
    }

    Member memberById(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    private Member memberByMobile(String mobile) {
        for (Member m : members) if (m.mobile != null && m.mobile.equals(mobile)) return m;
        return null;
    }

    private Member memberByOpenId(String openId) {
        for (Member m : members) if (m.openId != null && m.openId.equals(openId)) return m;
        return null;
    }

    // ---- texts and recordings

    Text textById(int id) {
        for (Text t : texts) if (t.id == id) return t;
        return null;
    }

    private Tape tapeById(int id) {
        for (Tape t : tapes) if (t.id == id) return t;
        return null;
    }

    private int parentOf(int catId) {
        for (Cat c : categories) if (c.id == catId) return c.parentId;
        return 0;
    }

    private int recordCount(Text t) {
        int n = 0;
        for (Tape tape : tapes) if (tape.medId == t.id) n++;
        return n;
    }

    boolean taskDone(int memId, int taskId) {
        for (Tape t : tapes) if (t.memId == memId && t.taskId == taskId) return true;
        return false;
    }

    private static void newestFirst(List<Text> list) {
        Collections.sort(list, new Comparator<Text>() {
            public int compare(Text x, Text y) { int c = y.createTime.compareTo(x.createTime); return c != 0 ? c : y.id - x.id; }
        });
    }

    /** Published recordings, newest publication first; medId 0 means all texts. */
    private List<Tape> published(int medId) {
        List<Tape> list = new ArrayList<>();
        for (Tape t : tapes) if (t.published && (medId == 0 || t.medId == medId)) list.add(t);
        Collections.sort(list, new Comparator<Tape>() {
            public int compare(Tape x, Tape y) { int c = y.publishTime.compareTo(x.publishTime); return c != 0 ? c : y.id - x.id; }
        });
        return list;
    }

    private List<Tape> liked(int memId) {
        List<Tape> list = new ArrayList<>();
        for (Tape t : tapes) if (t.likedBy.contains(memId) && (t.published || t.memId == memId)) list.add(t);
        Collections.reverse(list);
        return list;
    }

    /** The published recordings of the texts in the categories of the stations named in idstr. */
    private List<Tape> stationTapes(String idstr) {
        List<Integer> cats = new ArrayList<>();
        for (int id : ids(idstr)) for (Station s : stations) if (s.id == id) cats.addAll(s.modIds);
        List<Tape> list = new ArrayList<>();
        for (Tape t : published(0)) {
            Text text = textById(t.medId);
            if (text != null && (cats.contains(text.modId) || cats.contains(parentOf(text.modId)))) list.add(t);
        }
        return list;
    }

    // ---- JSON in the shapes of the app's models

    private JsonObject member(Member m, String b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("openId", m.openId);
        o.addProperty("nickName", m.nickName);
        o.addProperty("headerImg", url(b, m.headerImg));
        return o;
    }

    private JsonObject category(Cat c, String b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("name", c.name);
        o.addProperty("parentId", c.parentId);
        o.addProperty("imagePath", url(b, c.imagePath));
        return o;
    }

    private JsonObject media(Text t, int memId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("modId", t.modId);
        o.addProperty("mediaType", t.mediaType);
        o.addProperty("title", t.title);
        o.addProperty("content", t.content);
        JsonArray lines = new JsonArray();
        for (String line : t.content.split("\n")) lines.add(line);
        o.add("conList", lines);
        String modName = t.mediaType == 2 ? "我的素材" : "";
        for (Cat c : categories) if (c.id == t.modId) modName = c.name;
        o.addProperty("modName", modName);
        o.addProperty("author", t.author);
        o.addProperty("recordCount", recordCount(t));
        o.addProperty("wordCount", t.content.replaceAll("\\s", "").length());
        o.addProperty("createTime", t.createTime);
        o.addProperty("collect", t.collectedBy.contains(memId));
        return o;
    }

    private JsonObject textList(List<Text> list, int pageIndex, int memId, String b) {
        JsonArray data = new JsonArray();
        for (Text t : page(list, pageIndex, 10)) data.add(media(t, memId));
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        return o;
    }

    private JsonObject mediaDes(Text t, String b) {
        if (t == null) return fail("内容不存在");
        JsonObject o = new JsonObject();
        JsonArray imgs = new JsonArray();
        for (int k = 0; k < pictures.size(); k++) { // each text starts with a different picture
            JsonObject img = new JsonObject();
            img.addProperty("filePath", url(b, pictures.get((t.id + k) % pictures.size())));
            imgs.add(img);
        }
        o.add("imgList", imgs);
        o.add("media", media(t, 0));
        JsonArray ms = new JsonArray();
        for (Music mu : music) {
            JsonObject j = new JsonObject();
            j.addProperty("title", mu.title);
            j.addProperty("filePath", url(b, mu.filePath));
            ms.add(j);
        }
        o.add("musicList", ms);
        JsonArray slide = new JsonArray();
        for (Tape tape : page(published(t.id), 1, 10)) slide.add(tape(tape, 0, b));
        o.add("slideUpTapes", slide);
        return ok(o);
    }

    private JsonObject tape(Tape t, int memId, String b) {
        Text text = textById(t.medId);
        Member m = memberById(t.memId);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", text == null ? "" : text.title);
        o.addProperty("medId", t.medId);
        o.addProperty("medType", text == null ? 0 : text.mediaType);
        o.addProperty("memId", t.memId);
        o.addProperty("coverImg", url(b, t.coverImg));
        o.addProperty("filePath", url(b, t.filePath));
        o.addProperty("duration", t.duration);
        o.addProperty("durationStr", String.format("%02d:%02d", t.duration / 60, t.duration % 60));
        o.addProperty("createTime", t.createTime);
        o.addProperty("createTimeStr", t.createTime);
        o.addProperty("publishTimeStr", t.publishTime == null ? t.createTime : t.publishTime);
        o.addProperty("status", t.published ? 1 : 0);
        o.addProperty("listenCount", t.listenCount);
        o.addProperty("realListenCount", t.listenCount);
        o.addProperty("likeCount", t.likedBy.size());
        o.addProperty("platform", t.platform);
        o.addProperty("isLike", t.likedBy.contains(memId));
        if (text != null) o.add("media", media(text, memId));
        if (m != null) o.add("member", member(m, b));
        JsonObject share = new JsonObject();
        share.addProperty("webpageUrl", b + "ReadBook/Tape?id=" + t.id);
        share.addProperty("userName", "gh_read");
        share.addProperty("path", "pages/tape/tape?id=" + t.id);
        share.addProperty("title", text == null ? "" : text.title);
        share.addProperty("description", (m == null ? "" : m.nickName) + "的朗读");
        share.addProperty("thumbData", url(b, t.coverImg));
        share.addProperty("miniprogramType", 0);
        o.add("wxShareInfo", share);
        return o;
    }

    private JsonObject tapeList(List<Tape> list, int pageIndex, int pageSize, int memId, String b) {
        JsonArray data = new JsonArray();
        for (Tape t : page(list, pageIndex, pageSize)) data.add(tape(t, memId, b));
        JsonObject o = new JsonObject();
        o.add("dataList", data);
        o.addProperty("totalCount", list.size());
        return o;
    }

    private JsonObject station(String idStr, String name, String image, List<Tape> list, String b) {
        int listen = 0;
        for (Tape t : list) listen += t.listenCount;
        JsonObject o = new JsonObject();
        o.addProperty("idStr", idStr);
        o.addProperty("name", name);
        o.addProperty("image", url(b, image));
        o.addProperty("listenCount", listen);
        o.addProperty("tapeCount", list.size());
        return o;
    }

    // ---- helpers

    private static JsonObject wrap(boolean success, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data) { return wrap(true, "", data); }

    private static JsonObject fail(String message) { return wrap(false, message, null); }

    private static JsonObject weixinError(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int size) {
        if (size <= 0) size = 10;
        int from = (Math.max(pageIndex, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + size, all.size()));
    }

    /** Seed and upload paths are relative to the server; replies carry full URLs. */
    static String url(String b, String path) {
        if (empty(path) || path.startsWith("http://") || path.startsWith("https://")) return path;
        return b + (path.startsWith("/") ? path.substring(1) : path);
    }

    static int i(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static List<Integer> ids(String s) {
        List<Integer> list = new ArrayList<>();
        if (s != null) for (String part : s.split(",")) {
            try { list.add(Integer.parseInt(part.trim())); } catch (NumberFormatException ignored) { }
        }
        return list;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private String now() { return dateFormat.format(new java.util.Date()); }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = Integer.compare(num(x, k), num(y, k));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String[] parts, int k) {
        try { return k < parts.length ? Integer.parseInt(parts[k].replaceAll("\\D", "")) : 0; } catch (NumberFormatException e) { return 0; }
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 8; k++) sb.append(String.format("%02x", d[k]));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
