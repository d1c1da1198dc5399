package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Travel articles and videos for the backend stand-in (service /mkc): the articles of world
 * "articles" newest (type 1, top ones first) or hottest (type 2, by likes and views), their
 * detail (which counts a view, table "article_views") with the intercity lines to the
 * article's destination as products, and the user's likes (table "article_likes").
 */
final class ArticleArea implements Area {

    private static final String PATH = "/mkc";

    @Override
    public void register(Routes routes) {
        routes.on(PATH, "travel_guide_list", c -> {
            List<JSONObject> articles = new ArrayList<>();
            for (JSONObject article : c.world.list("articles")) {
                articles.add(view(c, article, false));
            }
            if ("2".equals(c.str("type"))) {
                articles.sort((a, b) -> Integer.compare(b.getIntValue("like_num") + b.getIntValue("view_num"),
                        a.getIntValue("like_num") + a.getIntValue("view_num")));
            } else {
                articles.sort((a, b) -> a.getIntValue("is_top") != b.getIntValue("is_top") ? b.getIntValue("is_top") - a.getIntValue("is_top")
                        : b.getString("publish_date").compareTo(a.getString("publish_date")));
            }
            return articles;
        });
        routes.on(PATH, "travel_guide_detail", c -> {
            JSONObject article = article(c);
            c.store.table("article_views").add(Call.obj("article_sn", article.getString("article_sn"), "time", ServiceOrders.now()));
            return view(c, article, true);
        });
        routes.on(PATH, "like_article", c -> {
            JSONObject user = c.user();
            JSONObject article = article(c);
            JSONObject like = like(c, user, article.getString("article_sn"));
            if ("1".equals(c.str("type"))) {
                if (like != null) {
                    throw Call.fail("您已点赞过该文章");
                }
                c.store.table("article_likes").add(Call.obj("user_id", user.getString("user_id"), "article_sn", article.getString("article_sn"),
                        "like_time", ServiceOrders.now()));
                c.message = "点赞成功";
            } else {
                if (like == null) {
                    throw Call.fail("您还未点赞该文章");
                }
                c.store.table("article_likes").remove(like);
                c.message = "取消点赞成功";
            }
            return view(c, article, false);
        });
        routes.on(PATH, "like_article_record_list", c -> {
            List<JSONObject> liked = new ArrayList<>();
            for (JSONObject like : c.store.mine("article_likes", c.user())) {
                liked.add(0, view(c, c.world.find("articles", "article_sn", like.getString("article_sn")), false));
            }
            return liked;
        });
    }

    private static JSONObject article(Call c) {
        JSONObject article = c.world.find("articles", "article_sn", c.str("article_sn"));
        if (article == null) {
            throw Call.fail("文章不存在");
        }
        return article;
    }

    private static JSONObject like(Call c, JSONObject user, String articleSn) {
        for (JSONObject like : c.store.mine("article_likes", user)) {
            if (like.getString("article_sn").equals(articleSn)) {
                return like;
            }
        }
        return null;
    }

    /**
     * An article (GuideListResult) with its likes and views so far, whether the signed-in user
     * liked it, and in detail the intercity lines to its destination as products.
     */
    private static JSONObject view(Call c, JSONObject article, boolean detail) {
        String sn = article.getString("article_sn");
        int likes = 0;
        for (JSONObject like : c.store.table("article_likes")) {
            likes += sn.equals(like.getString("article_sn")) ? 1 : 0;
        }
        int views = 0;
        for (JSONObject view : c.store.table("article_views")) {
            views += sn.equals(view.getString("article_sn")) ? 1 : 0;
        }
        JSONObject user = c.userOrNull();
        article.put("like_num", article.getIntValue("like_num") + likes);
        article.put("view_num", article.getIntValue("view_num") + views);
        article.put("is_like", user != null && like(c, user, sn) != null ? 1 : 0);
        if (detail) {
            JSONArray products = new JSONArray();
            for (JSONObject line : c.world.list("lines")) {
                if (line.getString("end_area_id").equals(article.getString("end_area_id"))
                        && !line.getString("start_area_id").equals(line.getString("end_area_id"))
                        && line.getJSONArray("services").contains("cj")) {
                    products.add(Call.obj("name", line.getString("line_name") + " 城际专车", "image_url", article.getString("cover_image_url"),
                            "description", "约" + line.getIntValue("duration_minutes") / 60 + "小时直达" + article.getString("destination"),
                            "price", line.getString("adult_price"), "start_area_id", line.getString("start_area_id"),
                            "start_area_name", ServiceOrders.areaName(c, line.getString("start_area_id")),
                            "end_area_id", line.getString("end_area_id"), "end_area_name", ServiceOrders.areaName(c, line.getString("end_area_id"))));
                }
            }
            article.put("product_list", products);
        } else {
            article.remove("content");
        }
        return article;
    }
}
