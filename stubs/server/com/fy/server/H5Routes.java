/*
 * Serves fixed HTML pages for the app's web views, share pages built from a stored article, a
 * topic or a game name with a generic page as fallback, one-page PDF attachments, a company's
 * relation list drawn from the stored companies, and PNG blocks whose colour comes from the
 * requested name's hash.
 */
package com.fy.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.fy.server.Content.s;

/**
 * GET pages the app opens in web views (privacy, about, copyright, points guide, shared articles, the risk graph)
 * and placeholder images for the content's pictures (h5/img/<name>.png, a plain coloured block).
 */
final class H5Routes {
    private H5Routes() {
    }

    /** The share pages of the games (h5/share/<name>.html) and their titles. */
    private static final java.util.Map<String, String> GAME_SHARES = new java.util.HashMap<>();

    static {
        GAME_SHARES.put("lianliankan", "连连看");
        GAME_SHARES.put("stockgod", "牛股神");
        GAME_SHARES.put("fenfenkan", "分分看");
        GAME_SHARES.put("paipaile", "拍拍乐");
        GAME_SHARES.put("greatadventure", "大冒险");
    }

    static void register(FyServer s) {
        page(s, "h5/privacy.html", "隐私政策",
                "本应用仅在提供服务所需的范围内收集信息：手机号用于登录，设备信息用于会话与推送。",
                "我们不会向第三方出售您的个人信息。您可以在“我的-设置”中注销账号。");
        page(s, "h5/aboutUs.html", "关于我们",
                "风眼资讯提供上市公司资讯、风险事件与专题分析。",
                "内容仅供参考，不构成投资建议。");
        page(s, "h5/copyright.html", "软件著作权",
                "本软件及其内容受著作权法保护。",
                "未经许可，不得复制、转载或用于商业用途。");
        page(s, "h5/pointsGuide.html", "积分指南",
                "签到、阅读、分享和完成任务都可以获得积分。",
                "积分可在积分商城兑换商品，具体规则以任务说明为准。");
        s.get("h5/share/{}", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
            JsonObject a = Content.article(call.store, name);
            if (a != null) {
                return FyServer.html(html(s(a, "title"), "<p class=\"meta\">" + escape(s(a, "source")) + " "
                        + Content.dateText(a.get("date").getAsLong()) + "</p>" + s(a, "html")));
            }
            JsonObject t = Content.topic(call.store, name);
            if (t != null) {
                StringBuilder body = new StringBuilder("<p>" + escape(s(t, "summary")) + "</p><ul>");
                for (JsonObject x : Content.topicItems(call.store, t)) {
                    body.append("<li><a href=\"").append(s(x, "id")).append(".html\">").append(escape(s(x, "title")))
                            .append("</a></li>");
                }
                return FyServer.html(html(s(t, "name"), body.append("</ul>").toString()));
            }
            String game = GAME_SHARES.get(name);
            if (game != null) {
                return FyServer.html(html(game, "<p>我在风眼资讯玩“" + escape(game) + "”，快来一起挑战吧！</p>"));
            }
            return FyServer.html(html("风眼资讯", "<p>上市公司资讯与风险提示。</p>"));
        });
        // an article's attachment (h5/file/<name>): a one-page PDF of the notice, titled with its title
        s.get("h5/file/{}", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            for (JsonObject a : Content.articles(call.store)) {
                if (a.has("attachments") && a.getAsJsonArray("attachments").contains(new com.google.gson.JsonPrimitive(name))) {
                    return new FyServer.Body("application/pdf", pdf(s(a, "title"), s(a, "id") + " "
                            + Content.dateText(a.get("date").getAsLong())));
                }
            }
            return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
        });
        // the risk graph of a company (risk_graph.html?cid=…, under the app's riskAppUrl): its relations to
        // the other companies of the data (same industry, or same area), each a link that the atlas's web
        // view hands to the app as riskexpress://relation?cid=…&rCid=…&rRelationship=…
        s.get("risk_graph.html", call -> {
            JsonObject c = StockRoutes.company(call.store, call.request.getRequestUrl().queryParameter("cid"));
            if (c == null) return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            StringBuilder body = new StringBuilder("<ul>");
            for (com.google.gson.JsonElement e : call.store.array("companies")) {
                JsonObject o = e.getAsJsonObject();
                String relation = s(o, "cid").equals(s(c, "cid")) ? null : s(o, "industry").equals(s(c, "industry")) ? "同行业"
                        : s(o, "area").equals(s(c, "area")) ? "同地区" : null;
                if (relation == null) continue;
                body.append("<li><a href=\"riskexpress://relation?cid=").append(s(c, "cid")).append("&amp;rCid=")
                        .append(s(o, "cid")).append("&amp;rRelationship=").append(java.net.URLEncoder.encode(relation, "UTF-8"))
                        .append("\">").append(escape(s(o, "shortName"))).append("（").append(relation).append("）</a></li>");
            }
            body.append("</ul>");
            return FyServer.html(html(s(c, "shortName") + " 风险图谱", body.indexOf("<li>") < 0 ? "<p>暂无关联公司</p>" : body.toString()));
        });
        s.get("h5/img/{}", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            return new FyServer.Body("image/png", png(name));
        });
    }

    private static void page(FyServer s, String path, String title, String... paragraphs) {
        StringBuilder body = new StringBuilder();
        for (String p : paragraphs) body.append("<p>").append(escape(p)).append("</p>");
        String text = html(title, body.toString());
        s.get(path, call -> FyServer.html(text));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + escape(title) + "</title>"
                + "<style>body{font-family:sans-serif;padding:16px;line-height:1.6}.meta{color:#888}</style>"
                + "</head><body><h2>" + escape(title) + "</h2>" + body + "</body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A one-page PDF: the title in its document information (UTF-16), the line of text on the page. */
    static byte[] pdf(String title, String line) {
        StringBuilder hex = new StringBuilder("FEFF");
        for (char c : title.toCharArray()) hex.append(String.format("%04X", (int) c));
        String text = "BT /F1 18 Tf 72 720 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Title <" + hex + "> >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** A 320x180 block whose colour follows the name, so different pictures look different. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
