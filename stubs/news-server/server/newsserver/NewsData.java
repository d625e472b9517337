// Part of the stand-in for the app maker's news API server (which can't be had): the data files,
// loaded once per server instance and checked, with the story lookups the routes share.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NewsData {
    /** Written in the data files where a URL must point back at this server; replaced on output. */
    static final String BASE = "{base}";

    final Path dir;
    final Map<String, JsonObject> stories = new LinkedHashMap<>();
    final JsonObject categories;
    final JsonObject topStories;
    final JsonObject campaigns;
    final JsonObject users;
    final JsonObject alerts;
    final JsonObject gifts;
    final JsonObject surveys;
    /** Gifts a user (full uid) has left this month; an unlisted user has none. */
    final JsonObject giftAllowance;

    NewsData(Path dir) throws IOException {
        this.dir = dir;
        for (JsonElement e : read("stories.json").getAsJsonArray("stories")) {
            JsonObject story = e.getAsJsonObject();
            String id = story.get("id").getAsString();
            Instant.parse(story.get("publishDate").getAsString());
            if (stories.put(id, story) != null) throw new IllegalStateException("story id twice: " + id);
        }
        categories = read("categories.json").getAsJsonObject("markets");
        topStories = read("topstories.json").getAsJsonObject("markets");
        campaigns = read("campaigns.json").getAsJsonObject("markets");
        users = read("users.json");
        alerts = read("alerts.json").getAsJsonObject("sites");
        JsonObject giftData = read("gifts.json");
        gifts = giftData.getAsJsonObject("gifts");
        giftAllowance = giftData.getAsJsonObject("allowance");
        surveys = read("surveys.json").getAsJsonObject("surveys");
        checkReferences();
    }

    private JsonObject read(String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Every story id named by the top-stories and user files must exist. */
    private void checkReferences() {
        for (Map.Entry<String, JsonElement> m : topStories.entrySet()) {
            JsonObject curated = m.getValue().getAsJsonObject().getAsJsonObject("curated");
            for (Map.Entry<String, JsonElement> group : curated.entrySet()) {
                for (JsonElement entry : group.getValue().getAsJsonArray()) {
                    JsonObject o = entry.getAsJsonObject();
                    require(o.get("story").getAsString());
                    if (o.has("secondary")) for (JsonElement s : o.getAsJsonArray("secondary")) require(s.getAsString());
                }
            }
        }
        for (JsonElement u : users.getAsJsonArray("users")) {
            for (JsonElement s : u.getAsJsonObject().getAsJsonArray("readLater")) require(s.getAsString());
        }
    }

    private void require(String id) {
        if (!stories.containsKey(id)) throw new IllegalStateException("data names unknown story " + id);
    }

    /** A fresh copy of the story, or null. */
    JsonObject story(String id) {
        JsonObject s = id == null ? null : stories.get(id);
        return s == null ? null : s.deepCopy();
    }

    /** A copy of the story without its body elements, as lists carry it (the app fetches the body by id). */
    JsonObject summary(String id) {
        JsonObject s = story(id);
        if (s != null) s.remove("elements");
        return s;
    }

    static Instant published(JsonObject story) {
        return Instant.parse(story.get("publishDate").getAsString());
    }

    /** Stories filed under a section path ("/" takes all), newest first, without their body elements. */
    List<JsonObject> storiesUnder(String sectionPath) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : stories.values()) {
            if (inSection(s, sectionPath)) out.add(s);
        }
        out.sort(Comparator.comparing(NewsData::published).reversed());
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject s : out) copies.add(summary(s.get("id").getAsString()));
        return copies;
    }

    private static boolean inSection(JsonObject story, String path) {
        if ("/".equals(path)) return true;
        JsonObject taxonomy = story.getAsJsonObject("taxonomy");
        if (taxonomy == null || !taxonomy.has("sections")) return false;
        for (JsonElement sec : taxonomy.getAsJsonArray("sections")) {
            String id = sec.getAsJsonObject().get("id").getAsString();
            if (id.equals(path) || id.startsWith(path + "/")) return true;
        }
        return false;
    }

    /** The story whose websiteUrl is this path, or null. */
    JsonObject storyAt(String websitePath) {
        for (JsonObject s : stories.values()) {
            JsonElement w = s.get("websiteUrl");
            if (w != null && w.getAsString().equals(websitePath)) return s.deepCopy();
        }
        return null;
    }

    /** A category (searched through all markets, lineages and sub-categories) by id, or null. */
    JsonObject category(String id) {
        for (Map.Entry<String, JsonElement> market : categories.entrySet()) {
            for (Map.Entry<String, JsonElement> lineage : market.getValue().getAsJsonObject().entrySet()) {
                JsonObject found = findCategory(lineage.getValue().getAsJsonArray(), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject findCategory(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsString().equals(id)) return c;
            if (c.has("subCategories")) {
                JsonObject sub = findCategory(c.getAsJsonArray("subCategories"), id);
                if (sub != null) return sub;
            }
        }
        return null;
    }

    boolean knownMarket(String market) {
        return market != null && categories.has(market);
    }

    /** The data folder: -Dnewsserver.data, else stubs/news-server/data found from the working directory up. */
    static Path locate() {
        String prop = System.getProperty("newsserver.data");
        if (prop != null && !prop.isBlank()) return Paths.get(prop);
        for (Path p = Paths.get("").toAbsolutePath(); p != null; p = p.getParent()) {
            for (Path c : new Path[] {p.resolve("stubs/news-server/data"), p.resolve("news-server/data"), p.resolve("data")}) {
                if (Files.isRegularFile(c.resolve("stories.json"))) return c;
            }
        }
        try {
            Path code = Paths.get(NewsData.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = code; p != null; p = p.getParent()) {
                Path c = p.resolve("stubs/news-server/data");
                if (Files.isRegularFile(c.resolve("stories.json"))) return c;
            }
        } catch (Exception ignored) {
            // no code source to search from
        }
        throw new IllegalStateException("news-server data folder not found; set -Dnewsserver.data=<folder>");
    }
}
