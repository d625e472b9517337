// Part of the stand-in for the app maker's news API server (which can't be had): the signed-in
// users from users.json and the state requests change (read-later lists, push tokens), kept in
// memory per server instance.
package newsserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Users {

    static final class User {
        final String uid;
        final String idToken;
        /** Sign-in email and password (the stand-in Auth0 tenant's login page); empty when not given. */
        String email = "";
        String password = "";
        /** market -> entitlement type (e.g. "DIGITAL"); a market that is absent is not granted. */
        final Map<String, String> entitlements = new HashMap<>();
        /** context (market) -> story ids, oldest save first. */
        final Map<String, LinkedHashSet<String>> readLater = new HashMap<>();
        /** affiliate -> registered push tokens. */
        final Map<String, LinkedHashSet<String>> regTokens = new HashMap<>();

        User(String uid, String idToken) {
            this.uid = uid;
            this.idToken = idToken;
        }

        /** The uid the app sends: the part after the first pipe ("auth0|abc" -> "abc"). */
        String shortUid() {
            int i = uid.indexOf('|');
            return i < 0 ? uid : uid.substring(i + 1);
        }
    }

    private final Map<String, User> byToken = new LinkedHashMap<>();

    Users(JsonObject data) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(o.get("uid").getAsString(), o.get("idToken").getAsString());
            if (o.has("email")) u.email = o.get("email").getAsString();
            if (o.has("password")) u.password = o.get("password").getAsString();
            for (Map.Entry<String, JsonElement> ent : o.getAsJsonObject("entitlements").entrySet()) {
                u.entitlements.put(ent.getKey(), ent.getValue().getAsString());
            }
            // the file lists the newest save first
            List<String> saved = new ArrayList<>();
            for (JsonElement s : o.getAsJsonArray("readLater")) saved.add(s.getAsString());
            Collections.reverse(saved);
            u.readLater.put("al", new LinkedHashSet<>(saved));
            byToken.put(u.idToken, u);
        }
    }

    /** The user signed in with this id token ("Bearer " prefix allowed), or null for any other token. */
    synchronized User byToken(String token) {
        if (token == null) return null;
        String t = token.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        if (t.isEmpty()) return null;
        return byToken.get(t);
    }

    /** The user with this email and password, or null. */
    synchronized User byLogin(String email, String password) {
        if (email == null || password == null || password.isEmpty()) return null;
        for (User u : new java.util.LinkedHashSet<>(byToken.values())) {
            if (u.email.equalsIgnoreCase(email.trim()) && u.password.equals(password)) return u;
        }
        return null;
    }

    /** An ID token issued to the user at sign-in (AuthServer) is the user's token here too. */
    synchronized void signIn(String idToken, User u) {
        byToken.put(idToken, u);
    }

    synchronized void delete(User u) {
        byToken.values().removeIf(x -> x == u);
    }

    /** Read-later story ids of a user in a context, newest save first. */
    synchronized List<String> readLater(User u, String context) {
        List<String> ids = new ArrayList<>(u.readLater.getOrDefault(context, new LinkedHashSet<>()));
        Collections.reverse(ids);
        return ids;
    }

    synchronized void addReadLater(User u, String context, String storyId) {
        LinkedHashSet<String> set = u.readLater.computeIfAbsent(context, k -> new LinkedHashSet<>());
        set.remove(storyId);
        set.add(storyId);
    }

    /** True when the story was in the list. */
    synchronized boolean removeReadLater(User u, String context, String storyId) {
        LinkedHashSet<String> set = u.readLater.get(context);
        return set != null && set.remove(storyId);
    }

    synchronized int addRegToken(User u, String affiliate, String token) {
        LinkedHashSet<String> set = u.regTokens.computeIfAbsent(affiliate, k -> new LinkedHashSet<>());
        set.add(token);
        return set.size();
    }

    /** Removes one token, or all of the affiliate's tokens when token is empty; returns how many are left. */
    synchronized int removeRegToken(User u, String affiliate, String token) {
        LinkedHashSet<String> set = u.regTokens.computeIfAbsent(affiliate, k -> new LinkedHashSet<>());
        if (token == null || token.isEmpty()) set.clear();
        else set.remove(token);
        return set.size();
    }

    synchronized Set<String> regTokens(String uid, String affiliate) {
        for (User u : new java.util.LinkedHashSet<>(byToken.values())) {
            if (u.uid.equals(uid)) return new LinkedHashSet<>(u.regTokens.getOrDefault(affiliate, new LinkedHashSet<>()));
        }
        return Collections.emptySet();
    }
}
