// Part of the stand-in for the app maker's news API server (which can't be had): account access
// check and deletion, read-later lists, push-token registration, and the purchase-verification
// call, which this stand-in never verifies.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.regex.Matcher;

final class AccountRoutes {
    private final NewsData data;
    private final Users users;

    AccountRoutes(NewsData data, Users users) {
        this.data = data;
        this.users = users;
    }

    /**
     * GET|POST /{market}/access/ (id_token, market) : {details:{granted, type}}. Only a known
     * signed-in user with an entitlement for the market is granted; everyone else is not.
     */
    void access(Call call, Matcher m) throws IOException {
        String market = m.group(1);
        String asked = call.param("market");
        if (asked != null && !asked.equals(market)) {
            call.error(400, "MarketMismatch", "market " + asked + " does not match the path");
            return;
        }
        Users.User user = users.byToken(call.param("id_token"));
        String type = user == null ? null : user.entitlements.get(market);
        JsonObject details = new JsonObject();
        details.addProperty("granted", type != null);
        details.addProperty("type", type == null ? "NONE" : type);
        JsonObject out = new JsonObject();
        out.add("details", details);
        call.json(200, out);
    }

    /** GET|POST /{market}/delete/ (id_token, market) : deletes the signed-in user's account. */
    void delete(Call call, Matcher m) throws IOException {
        String market = m.group(1);
        String asked = call.param("market");
        if (asked != null && !asked.equals(market)) {
            call.error(400, "MarketMismatch", "market " + asked + " does not match the path");
            return;
        }
        Users.User user = users.byToken(call.param("id_token"));
        if (user == null) {
            call.error(401, "Unauthorized", "id_token is not a signed-in user");
            return;
        }
        users.delete(user);
        JsonObject out = new JsonObject();
        out.addProperty("status", "Deleted");
        call.json(200, out);
    }

    /** The signed-in user whose short uid matches, or null after answering the error. */
    private Users.User readLaterUser(Call call) throws IOException {
        String context = call.param("contextId", "appId");
        String uid = call.param("userUid", "analyticsId");
        String token = call.param("token", "authIdToken");
        if (token == null) token = call.header("Authorization");
        if (context == null || uid == null) {
            call.error(400, "MissingParameter", "contextId and userUid are required");
            return null;
        }
        if (!data.knownMarket(context)) {
            call.error(404, "MarketNotFound", "Unknown context " + context);
            return null;
        }
        Users.User user = users.byToken(token);
        if (user == null) {
            call.error(401, "Unauthorized", "token is not a signed-in user");
            return null;
        }
        if (!user.shortUid().equals(uid) && !user.uid.equals(uid)) {
            call.error(403, "Forbidden", "token does not belong to user " + uid);
            return null;
        }
        return user;
    }

    private JsonArray readLaterStories(Users.User user, String context) {
        JsonArray stories = new JsonArray();
        for (String id : users.readLater(user, context)) {
            JsonObject s = data.summary(id);
            if (s != null) stories.add(s);
        }
        return stories;
    }

    /** GET|POST /read-later/list (contextId, userUid, token) : {stories:[...]}, newest save first. */
    void readLaterList(Call call, Matcher m) throws IOException {
        Users.User user = readLaterUser(call);
        if (user == null) return;
        JsonObject out = new JsonObject();
        out.add("stories", readLaterStories(user, call.param("contextId", "appId")));
        call.json(200, out);
    }

    /**
     * POST /read-later/{add|remove} (contextId, userUid, itemId, token) :
     * {status:"Added"|"Removed"|"NotFound", stories:[...]} with the list after the change.
     */
    void readLaterChange(Call call, Matcher m) throws IOException {
        Users.User user = readLaterUser(call);
        if (user == null) return;
        String context = call.param("contextId", "appId");
        String itemId = call.param("itemId");
        if (itemId == null) {
            call.error(400, "MissingParameter", "itemId is required");
            return;
        }
        String status;
        if ("add".equals(m.group(1))) {
            if (data.story(itemId) == null) {
                call.error(404, "StoryNotFound", "No story with id " + itemId);
                return;
            }
            users.addReadLater(user, context, itemId);
            status = "Added";
        } else {
            status = users.removeReadLater(user, context, itemId) ? "Removed" : "NotFound";
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.add("stories", readLaterStories(user, context));
        call.json(200, out);
    }

    /** POST /user/manage/reg-token (affiliate, id_token, reg_token, action=add|remove). */
    void regToken(Call call, Matcher m) throws IOException {
        String affiliate = call.param("affiliate");
        String action = call.param("action");
        String regToken = call.params.getOrDefault("reg_token", "").trim();
        if (affiliate == null || action == null) {
            call.error(400, "MissingParameter", "affiliate and action are required");
            return;
        }
        Users.User user = users.byToken(call.param("id_token"));
        if (user == null) {
            call.error(401, "Unauthorized", "id_token is not a signed-in user");
            return;
        }
        int count;
        String status;
        if ("add".equals(action)) {
            if (regToken.isEmpty()) {
                call.error(400, "MissingParameter", "reg_token is required to add");
                return;
            }
            count = users.addRegToken(user, affiliate, regToken);
            status = "Added";
        } else if ("remove".equals(action)) {
            count = users.removeRegToken(user, affiliate, regToken);
            status = "Removed";
        } else {
            call.error(400, "BadParameter", "action must be add or remove");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("affiliate", affiliate);
        out.addProperty("count", count);
        call.json(200, out);
    }

    /**
     * POST /api/v3/conversion/external/create : a stand-in can verify no purchase, so every call
     * gets the error answer the caller decodes on a non-2xx status.
     */
    void conversion(Call call, Matcher m) throws IOException {
        call.error(403, "PurchaseNotVerified", "The stand-in server verifies no purchases.");
    }
}
