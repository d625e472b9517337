// Part of the stand-in for the app maker's news API server (which can't be had): the e-mail alert
// service (interests, keyword/location/team selections, topic-group excludes, delivery method),
// from alerts.json, with each user's selections kept in memory per server instance.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.regex.Matcher;

final class AlertRoutes {

    private static final class Profile {
        final LinkedHashSet<String> excludes = new LinkedHashSet<>();
        final LinkedHashSet<String> options = new LinkedHashSet<>();
        /** category id -> selected keywords (catalog ids, or free text in a freeText category). */
        final Map<String, LinkedHashSet<String>> selected = new LinkedHashMap<>();
    }

    private final NewsData data;
    private final Users users;
    /** site + " " + uid -> profile. */
    private final Map<String, Profile> profiles = new HashMap<>();

    AlertRoutes(NewsData data, Users users) {
        this.data = data;
        this.users = users;
    }

    private static final class Ctx {
        String site;
        JsonObject siteData;
        Users.User user;
        Profile profile;
    }

    /** Site and signed-in user of the request, or null after answering the error. */
    private Ctx context(Call call) throws IOException {
        String site = call.param("site");
        if (site == null) {
            call.error(400, "MissingParameter", "site is required");
            return null;
        }
        JsonObject siteData = data.alerts.getAsJsonObject(site);
        if (siteData == null) {
            call.error(404, "SiteNotFound", "Unknown site " + site);
            return null;
        }
        Users.User user = users.byToken(call.param("id_token"));
        if (user == null) {
            call.error(401, "Unauthorized", "id_token is not a signed-in user");
            return null;
        }
        Ctx c = new Ctx();
        c.site = site;
        c.siteData = siteData;
        c.user = user;
        synchronized (profiles) {
            c.profile = profiles.computeIfAbsent(site + " " + user.uid, k -> initialProfile(siteData, user.uid));
        }
        return c;
    }

    private static Profile initialProfile(JsonObject siteData, String uid) {
        Profile p = new Profile();
        JsonObject saved = siteData.has("profiles") ? siteData.getAsJsonObject("profiles").getAsJsonObject(uid) : null;
        if (saved == null) return p;
        for (JsonElement e : saved.getAsJsonArray("excludes")) p.excludes.add(e.getAsString());
        for (JsonElement e : saved.getAsJsonArray("options")) p.options.add(e.getAsString());
        for (Map.Entry<String, JsonElement> cat : saved.getAsJsonObject("selected").entrySet()) {
            LinkedHashSet<String> set = new LinkedHashSet<>();
            for (JsonElement e : cat.getValue().getAsJsonArray()) set.add(e.getAsString());
            p.selected.put(cat.getKey(), set);
        }
        return p;
    }

    private static JsonObject category(JsonObject siteData, String id) {
        for (JsonElement e : siteData.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean inCatalog(JsonObject category, String keyword) {
        for (JsonElement e : category.getAsJsonArray("keywords")) {
            if (e.getAsJsonObject().get("keyword").getAsString().equals(keyword)) return true;
        }
        return false;
    }

    private static JsonObject userJson(Ctx c) {
        JsonObject user = new JsonObject();
        user.addProperty("site", c.site);
        JsonArray topics = new JsonArray();
        for (JsonElement g : c.siteData.getAsJsonArray("topicGroups")) {
            if (!c.profile.excludes.contains(g.getAsString())) topics.add(g.getAsString());
        }
        user.add("topics", topics);
        JsonArray excludes = new JsonArray();
        c.profile.excludes.forEach(excludes::add);
        user.add("excludes", excludes);
        JsonArray options = new JsonArray();
        c.profile.options.forEach(options::add);
        user.add("options", options);
        return user;
    }

    /** The keyword response: {user:{...}, categories:[{id,name,displayName,keywords:[{keyword,displayName,isSelected}]}]}. */
    private static JsonObject keywordResponse(Ctx c) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : c.siteData.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            String id = cat.get("id").getAsString();
            LinkedHashSet<String> chosen = c.profile.selected.getOrDefault(id, new LinkedHashSet<>());
            JsonArray keywords = new JsonArray();
            boolean freeText = cat.has("freeText") && cat.get("freeText").getAsBoolean();
            if (freeText) {
                for (String k : chosen) keywords.add(keyword(k, k, true));
            } else {
                for (JsonElement k : cat.getAsJsonArray("keywords")) {
                    JsonObject item = k.getAsJsonObject();
                    String kw = item.get("keyword").getAsString();
                    keywords.add(keyword(kw, item.get("displayName").getAsString(), chosen.contains(kw)));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("name", cat.get("name").getAsString());
            out.addProperty("displayName", cat.get("displayName").getAsString());
            out.add("keywords", keywords);
            categories.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("user", userJson(c));
        out.add("categories", categories);
        return out;
    }

    private static JsonObject keyword(String keyword, String displayName, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("keyword", keyword);
        o.addProperty("displayName", displayName);
        o.addProperty("isSelected", selected);
        return o;
    }

    /** GET|POST /user/interests (site, id_token) : the user's keyword response. */
    void interests(Call call, Matcher m) throws IOException {
        Ctx c = context(call);
        if (c == null) return;
        synchronized (c.profile) {
            call.json(200, keywordResponse(c));
        }
    }

    /**
     * POST /user/{select|unselect}/keyword with location_id, or team_id, or category_id + keyword
     * (site, id_token) : the keyword response after the change.
     */
    void keyword(Call call, Matcher m) throws IOException {
        Ctx c = context(call);
        if (c == null) return;
        boolean select = "select".equals(m.group(1));
        String categoryId;
        String keyword;
        if (call.param("location_id") != null) {
            categoryId = "location";
            keyword = call.param("location_id");
        } else if (call.param("team_id") != null) {
            categoryId = "team";
            keyword = call.param("team_id");
        } else {
            categoryId = call.param("category_id");
            keyword = call.param("keyword");
        }
        if (categoryId == null || keyword == null) {
            call.error(400, "MissingParameter", "location_id, team_id, or category_id and keyword are required");
            return;
        }
        JsonObject category = category(c.siteData, categoryId);
        if (category == null) {
            call.error(404, "CategoryNotFound", "Unknown category " + categoryId);
            return;
        }
        boolean freeText = category.has("freeText") && category.get("freeText").getAsBoolean();
        if (!freeText && !inCatalog(category, keyword)) {
            call.error(404, "KeywordNotFound", "Unknown " + categoryId + " " + keyword);
            return;
        }
        synchronized (c.profile) {
            LinkedHashSet<String> set = c.profile.selected.computeIfAbsent(categoryId, k -> new LinkedHashSet<>());
            if (select) set.add(keyword);
            else set.remove(keyword);
            call.json(200, keywordResponse(c));
        }
    }

    /** POST /user/manage/excludes (site, id_token, action=add|remove, topic_group) : {subject, message}. */
    void excludes(Call call, Matcher m) throws IOException {
        Ctx c = context(call);
        if (c == null) return;
        String action = call.param("action");
        String group = call.param("topic_group");
        boolean known = false;
        for (JsonElement g : c.siteData.getAsJsonArray("topicGroups")) known |= g.getAsString().equals(group);
        if (!known) {
            call.error(400, "BadParameter", "Unknown topic_group " + group);
            return;
        }
        String message;
        synchronized (c.profile) {
            if ("add".equals(action)) {
                c.profile.excludes.add(group);
                message = group + " added to excludes";
            } else if ("remove".equals(action)) {
                c.profile.excludes.remove(group);
                message = group + " removed from excludes";
            } else {
                call.error(400, "BadParameter", "action must be add or remove");
                return;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("subject", group);
        out.addProperty("message", message);
        call.json(200, out);
    }

    /** POST /user/manage/delivery-method (site, id_token, send_email=true|false) : {content, user}. */
    void delivery(Call call, Matcher m) throws IOException {
        Ctx c = context(call);
        if (c == null) return;
        String sendEmail = call.param("send_email");
        if (!"true".equals(sendEmail) && !"false".equals(sendEmail)) {
            call.error(400, "BadParameter", "send_email must be true or false");
            return;
        }
        synchronized (c.profile) {
            if ("true".equals(sendEmail)) c.profile.options.add("send_email");
            else c.profile.options.remove("send_email");
            JsonObject out = new JsonObject();
            out.addProperty("content", "true".equals(sendEmail) ? "Email alerts are on" : "Email alerts are off");
            out.add("user", userJson(c));
            call.json(200, out);
        }
    }
}
