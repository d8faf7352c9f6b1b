/*
 * Stands in for the app's web host (HttpManager's WebHost): the read page, the task page with its
 * ReadBook/Record and ReadBook/Bind links, the help page, the agreement page and the page a shared
 * recording links to. Plain HTML built from the server stand-in's state.
 */
package stubs.server;

import java.util.Map;

final class Pages {

    private Pages() {
    }

    /** The HTML of a web path (lower case), or null when the path is not a page. */
    static String page(Store s, String p, Map<String, String> q, String b) {
        StringBuilder h = new StringBuilder();
        switch (p) {
            case "/":
            case "/readbook":
            case "/readbook/index":
                for (Store.Text t : s.texts) {
                    if (t.mediaType != 0 || t.deleted) continue;
                    h.append("<h3>").append(esc(t.title)).append("</h3><p><small>").append(esc(t.author)).append("</small></p><p>")
                            .append(esc(t.content).replace("\n", "<br>")).append("</p>");
                }
                return html("阅读", h.toString());
            case "/readbook/mytask": {
                Store.Member m = s.memberById(Store.i(q, "userid"));
                if (m == null) {
                    h.append("<p>登录后即可领取朗读任务。</p><p><a href=\"/ReadBook/Bind\">登录 / 绑定账号</a></p>");
                    return html("我的任务", h.toString());
                }
                h.append("<ul>");
                for (Store.Task task : s.tasks) {
                    h.append("<li><a href=\"/ReadBook/Record?classid=").append(task.medId).append("&amp;batchid=").append(task.id).append("\">")
                            .append(esc(task.title)).append("</a> ").append(s.taskDone(m.id, task.id) ? "（已完成）" : "（未完成）").append("</li>");
                }
                h.append("</ul>");
                if (m.openId == null) h.append("<p><a href=\"/ReadBook/Bind\">绑定微信</a></p>");
                return html("我的任务", h.toString());
            }
            case "/readbook/record":
            case "/readbook/bind":
                return html("朗读", "<p>请在应用中打开此链接。</p>");
            case "/readbook/tape": {
                Store.Text t = null;
                for (Store.Tape tape : s.tapes) {
                    if (tape.id == Store.i(q, "id")) {
                        t = s.textById(tape.medId);
                        h.append("<audio controls src=\"").append(esc(Store.url(b, tape.filePath))).append("\"></audio>");
                    }
                }
                if (t == null) return html("朗读", "<p>录音不存在</p>");
                return html(t.title, h + "<p>" + esc(t.content).replace("\n", "<br>") + "</p>");
            }
            case "/help":
                return html("帮助", "<h3>怎样录制朗读？</h3><p>在“朗读”页选一篇文章，选好背景图和背景音乐，点录音按钮开始，读完后保存或发布。</p>"
                        + "<h3>怎样上传自己的文章？</h3><p>在“朗读”页右上角点上传，填写标题、作者和内容后保存。</p>"
                        + "<h3>忘记密码怎么办？</h3><p>在登录页点“忘记密码”，用手机验证码重新设置。</p>");
            case "/member/agreement":
            case "/v3/api/member/agreement":
                return html("用户协议", "<p>" + esc(s.agreement).replace("\n", "<br>") + "</p>");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
