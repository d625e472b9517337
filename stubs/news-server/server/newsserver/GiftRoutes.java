// Part of the stand-in for the app maker's news API server (which can't be had): gift articles. A
// subscriber has a number of gifts a month (data/gifts.json "allowance"); making a gift link for an
// article uses one, and anyone can redeem the link. Counts, new gifts and redemptions are kept in
// memory for the server instance.
package newsserver;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;

final class GiftRoutes {
    private final NewsData data;
    private final Users users;
    private final List<String> redeemed = new ArrayList<>();
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    GiftRoutes(NewsData data, Users users) {
        this.data = data;
        this.users = users;
    }

    /** The signed-in subscriber of the market, or null after answering 401 or 403. */
    private Users.User subscriber(Call call, String market) throws IOException {
        Users.User user = users.byToken(call.param("id_token"));
        if (user == null) {
            call.error(401, "Unauthorized", "id_token is not a signed-in user");
            return null;
        }
        if (!user.entitlements.containsKey(market)) {
            call.error(403, "NotSubscribed", "gifts are for subscribers of " + market);
            return null;
        }
        return user;
    }

    synchronized int left(String uid) {
        return data.giftAllowance.has(uid) ? data.giftAllowance.get(uid).getAsInt() : 0;
    }

    synchronized List<String> redeemed() {
        return new ArrayList<>(redeemed);
    }

    /** GET|POST /{market}/gift/remaining (id_token) : {remaining}, the gifts the subscriber has left this month. */
    void remaining(Call call, Matcher m) throws IOException {
        Users.User user = subscriber(call, m.group(1));
        if (user == null) return;
        JsonObject out = new JsonObject();
        out.addProperty("remaining", left(user.uid));
        call.json(200, out);
    }

    /**
     * POST /{market}/gift/create (id_token, url = the article link) : {giftId, link, remaining}. Uses
     * one of the subscriber's gifts; 404 when the link names no story, 403 when none are left.
     */
    void create(Call call, Matcher m) throws IOException {
        Users.User user = subscriber(call, m.group(1));
        if (user == null) return;
        String url = call.param("url");
        String base = url == null ? null : url.split("\\?", 2)[0];
        String storyId = null;
        for (Map.Entry<String, JsonObject> s : data.stories.entrySet()) {
            if (base != null && base.endsWith(s.getValue().get("websiteUrl").getAsString())) storyId = s.getKey();
        }
        if (storyId == null) {
            call.error(404, "StoryNotFound", "no story at " + url);
            return;
        }
        String giftId;
        int remaining;
        synchronized (this) {
            remaining = left(user.uid);
            if (remaining <= 0) {
                call.error(403, "NoGiftsLeft", "no gifts left this month");
                return;
            }
            remaining--;
            data.giftAllowance.addProperty(user.uid, remaining);
            giftId = UUID.randomUUID().toString();
            JsonObject gift = new JsonObject();
            gift.addProperty("storyId", storyId);
            gift.addProperty("from", user.idToken);
            data.gifts.add(giftId, gift);
        }
        JsonObject out = new JsonObject();
        out.addProperty("giftId", giftId);
        out.addProperty("link", base + "?gift=" + giftId);
        out.addProperty("remaining", remaining);
        call.json(200, out);
    }

    /**
     * POST /{market}/gift/redeem (code = the shared article link, giftId) : {success, giftId, expiresOn}. A
     * gift redeems when it exists and was given for the article the link names; the article is then readable
     * for 7 days (expiresOn, an ISO-8601 UTC instant in milliseconds).
     */
    void redeem(Call call, Matcher m) throws IOException {
        String code = call.param("code");
        String giftId = call.param("giftId");
        boolean success;
        synchronized (this) {
            JsonObject gift = giftId == null ? null : data.gifts.getAsJsonObject(giftId);
            String storyPath = gift == null ? null : data.stories.get(gift.get("storyId").getAsString()).get("websiteUrl").getAsString();
            success = code != null && storyPath != null && code.contains(storyPath);
            if (success) redeemed.add(giftId);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", success);
        out.addProperty("giftId", giftId);
        if (success) out.addProperty("expiresOn", EXPIRY.format(Instant.now().plus(Duration.ofDays(7))));
        call.json(200, out);
    }
}
