// Part of the stand-in for the app maker's news API server (which can't be had): feeds, single
// stories, the grouped top stories, categories, campaigns and article web pages, from the data files.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

final class StoryRoutes {
    private final NewsData data;

    StoryRoutes(NewsData data) {
        this.data = data;
    }

    /**
     * GET /latest/digest/{feedId}/ : the feed's stories (without body elements), newest first. The
     * feed id is a category id, or a market id for that market's latest news (all its stories).
     */
    void feed(Call call, Matcher m) throws IOException {
        String feedId = m.group(1);
        JsonObject category = data.category(feedId);
        if (category == null && !data.knownMarket(feedId)) {
            call.error(404, "FeedNotFound", "No feed with id " + feedId);
            return;
        }
        String path = category != null ? category.get("path").getAsString() : "/";
        JsonArray out = new JsonArray();
        for (JsonObject s : data.storiesUnder(path)) out.add(s);
        call.json(200, out);
    }

    /** GET /story?id=&market= : one story with its body elements. */
    void story(Call call, Matcher m) throws IOException {
        JsonObject story = requestedStory(call);
        if (story != null) call.json(200, story);
    }

    /**
     * The story the id and market parameters name, or null once the error (missing id, unknown
     * market, unknown story) has been sent.
     */
    private JsonObject requestedStory(Call call) throws IOException {
        String id = call.param("id");
        String market = call.param("market");
        if (id == null) {
            call.error(400, "MissingParameter", "id is required");
            return null;
        }
        if (market != null && !data.knownMarket(market)) {
            call.error(404, "MarketNotFound", "Unknown market " + market);
            return null;
        }
        JsonObject story = data.story(id);
        if (story == null) call.error(404, "StoryNotFound", "No story with id " + id);
        return story;
    }

    /**
     * GET /taxonomy?id=&market= : a story's interests, {id, interests:[{id,name,type,score}]}: the
     * topics of its taxonomy (type "topic"), in the data's order; an empty list when it has none.
     */
    void taxonomy(Call call, Matcher m) throws IOException {
        JsonObject story = requestedStory(call);
        if (story == null) return;
        JsonArray interests = new JsonArray();
        JsonObject taxonomy = story.getAsJsonObject("taxonomy");
        if (taxonomy != null && taxonomy.has("topics")) {
            for (JsonElement t : taxonomy.getAsJsonArray("topics")) {
                JsonObject topic = t.getAsJsonObject();
                JsonObject interest = new JsonObject();
                interest.add("id", topic.get("id"));
                interest.add("name", topic.get("name"));
                interest.addProperty("type", "topic");
                if (topic.has("score")) interest.add("score", topic.get("score"));
                interests.add(interest);
            }
        }
        JsonObject out = new JsonObject();
        out.add("id", story.get("id"));
        out.add("interests", interests);
        call.json(200, out);
    }

    /**
     * GET /top-stories?market= : the top-stories wrapper. Curated groups come from topstories.json,
     * auto groups are the section's other stories newest first, latest is every story newest first,
     * and elements is the home layout (curated top stories, a LATEST block, an AUTO block).
     */
    void topStories(Call call, Matcher m) throws IOException {
        String market = call.param("market");
        if (market == null) {
            call.error(400, "MissingParameter", "market is required");
            return;
        }
        JsonObject cfg = data.topStories.getAsJsonObject(market);
        if (cfg == null) {
            call.error(404, "MarketNotFound", "Unknown market " + market);
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", cfg.get("id").getAsInt());

        JsonObject curated = new JsonObject();
        for (Map.Entry<String, JsonElement> group : cfg.getAsJsonObject("curated").entrySet()) {
            JsonArray items = new JsonArray();
            for (JsonElement entry : group.getValue().getAsJsonArray()) items.add(layoutItem(entry.getAsJsonObject()));
            curated.add(group.getKey(), items);
        }

        JsonObject auto = new JsonObject();
        for (Map.Entry<String, JsonElement> group : cfg.getAsJsonObject("auto").entrySet()) {
            Set<String> taken = curatedIds(cfg, group.getKey());
            JsonArray items = new JsonArray();
            for (JsonObject s : data.storiesUnder(group.getValue().getAsString())) {
                if (!taken.contains(s.get("id").getAsString())) items.add(s);
            }
            auto.add(group.getKey(), items);
        }

        List<JsonObject> all = data.storiesUnder("/");
        JsonArray latest = new JsonArray();
        for (JsonObject s : all) latest.add(s);

        JsonArray elements = new JsonArray();
        JsonArray top = curated.has("topStories") ? curated.getAsJsonArray("topStories") : new JsonArray();
        for (JsonElement e : top) elements.add(e.deepCopy());
        JsonObject latestBlock = new JsonObject();
        latestBlock.addProperty("id", "latest-" + market);
        latestBlock.addProperty("type", "LATEST");
        latestBlock.addProperty("headline", "Latest");
        JsonArray latestItems = new JsonArray();
        int count = cfg.has("latestCount") ? cfg.get("latestCount").getAsInt() : 3;
        for (int i = 0; i < Math.min(count, all.size()); i++) latestItems.add(all.get(i).deepCopy());
        latestBlock.add("secondaryItems", latestItems);
        elements.add(latestBlock);
        JsonObject autoBlock = new JsonObject();
        autoBlock.addProperty("id", "auto-" + market);
        autoBlock.addProperty("type", "AUTO");
        autoBlock.addProperty("headline", "More stories");
        JsonArray autoItems = new JsonArray();
        Set<String> onTop = curatedIds(cfg, "topStories");
        for (JsonObject s : all) if (!onTop.contains(s.get("id").getAsString())) autoItems.add(s.deepCopy());
        autoBlock.add("autoItems", autoItems);
        elements.add(autoBlock);

        out.add("elements", elements);
        out.add("latest", latest);
        out.add("curated", curated);
        out.add("auto", auto);
        call.json(200, out);
    }

    /** A curated entry as a story of the entry's layout type, with its lead and secondary stories. */
    private JsonObject layoutItem(JsonObject entry) {
        JsonObject item = data.summary(entry.get("story").getAsString());
        String type = entry.get("type").getAsString();
        if ("LEAD".equals(type)) item.add("leadItem", data.summary(entry.get("story").getAsString()));
        item.addProperty("type", type);
        if (entry.has("treatment")) item.addProperty("treatment", entry.get("treatment").getAsString());
        if (entry.has("secondary")) {
            JsonArray secondary = new JsonArray();
            for (JsonElement id : entry.getAsJsonArray("secondary")) secondary.add(data.summary(id.getAsString()));
            item.add("secondaryItems", secondary);
        }
        return item;
    }

    private static Set<String> curatedIds(JsonObject cfg, String group) {
        Set<String> ids = new HashSet<>();
        JsonArray entries = cfg.getAsJsonObject("curated").getAsJsonArray(group);
        if (entries == null) return ids;
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            ids.add(o.get("story").getAsString());
            if (o.has("secondary")) for (JsonElement s : o.getAsJsonArray("secondary")) ids.add(s.getAsString());
        }
        return ids;
    }

    /** GET /categories?market=&lineage= : {categories:[...]} for that market and lineage. */
    void categories(Call call, Matcher m) throws IOException {
        String market = call.param("market");
        String lineage = call.param("lineage");
        if (market == null || lineage == null) {
            call.error(400, "MissingParameter", "market and lineage are required");
            return;
        }
        JsonObject lineages = data.categories.getAsJsonObject(market);
        JsonArray list = lineages == null ? null : lineages.getAsJsonArray(lineage);
        if (list == null) {
            call.error(404, "CategoriesNotFound", "No categories for market " + market + ", lineage " + lineage);
            return;
        }
        JsonObject out = new JsonObject();
        out.add("categories", list.deepCopy());
        call.json(200, out);
    }

    /** GET /campaigns?market= : the market's campaign list (a JSON array). */
    void campaigns(Call call, Matcher m) throws IOException {
        String market = call.param("market");
        if (market == null) {
            call.error(400, "MissingParameter", "market is required");
            return;
        }
        JsonArray list = data.campaigns.getAsJsonArray(market);
        if (list == null) {
            call.error(404, "MarketNotFound", "Unknown market " + market);
            return;
        }
        call.json(200, list.deepCopy());
    }

    /** GET {websiteUrl} : the article's web page, naming its id the two ways ArticleIdParser reads. */
    void articlePage(Call call, Matcher m) throws IOException {
        JsonObject story = data.storyAt(call.path);
        if (story == null) {
            call.error(404, "PageNotFound", "No article at " + call.path);
            return;
        }
        String id = story.get("id").getAsString();
        StringBuilder body = new StringBuilder();
        for (JsonElement e : story.getAsJsonArray("elements")) {
            JsonObject el = e.getAsJsonObject();
            if ("TEXT".equals(el.get("type").getAsString())) {
                body.append("<p>").append(escape(el.get("content").getAsString())).append("</p>\n");
            }
        }
        String headline = escape(story.get("headline").getAsString());
        call.html(200, "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + headline + "</title>\n"
                + "<script>window.pageData = {\"entry_id\": \"arc-" + id + "\"};</script>\n"
                + "</head><body>\n<article id=\"arc-" + id + "\">\n<h1>" + headline + "</h1>\n"
                + body + "</article>\n</body></html>\n");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
