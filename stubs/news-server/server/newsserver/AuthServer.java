// Stand-in for the Auth0 tenant the app signs in with (tenant.auth.example, which can't be had): an
// HTTPS server on the loopback address that plays the authorization server's part for the users of
// users.json. The login page (/authorize) takes the user's email and password as the browser would
// post them and redirects to the app with a code; /oauth/token exchanges the code (PKCE S256) or a
// refresh token for tokens; /userinfo answers for an access token; /.well-known/jwks.json gives the
// public key the ID tokens are signed with (RS256). The RSA key and the TLS certificate are made at
// start (JDK crypto and keytool); trustStore() holds the certificate for the host to trust. Each ID
// token it issues is also a signed-in token of the news server (Users.signIn).
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AuthServer {

    private static final String STORE_PASSWORD = "stand-in";
    private static final long TOKEN_SECONDS = 86400;

    private record Grant(Users.User user, String clientId, String redirectUri, String challenge, String nonce) {}

    private final Users users;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final String domain;
    private final Path trustStore;
    private final KeyPair key;
    private final String kid;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Users.User> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();

    AuthServer(Users users) throws Exception {
        this.users = users;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        key = generator.generateKeyPair();
        kid = randomToken(8);

        Path dir = Files.createTempDirectory("auth-stand-in");
        Path keyStore = dir.resolve("server.p12");
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool could not make the server certificate");
        KeyStore serverStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
            serverStore.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("auth-stand-in", serverStore.getCertificate("server"));
        trustStore = dir.resolve("trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustStore.toFile())) {
            trust.store(out, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(serverStore, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, random);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "auth-server");
            t.setDaemon(true);
            return t;
        });
        https.setExecutor(executor);
        https.createContext("/", exchange -> {
            try {
                Call call = new Call(exchange, "");
                switch (call.path) {
                    case "/authorize" -> authorize(call);
                    case "/oauth/token" -> token(call);
                    case "/userinfo" -> userInfo(call);
                    case "/.well-known/jwks.json" -> call.json(200, jwks());
                    // Any other path, such as /.well-known/openid-configuration or /v2/logout,
                    // gets a 404 here, whereas Auth0 serves both.
                    default -> call.error(404, "NotFound", "Nothing is served at " + call.path);
                }
            } catch (Exception e) {
                oauthError(new Call(exchange, ""), 500, "server_error", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
        https.start();
        domain = loopback.getHostAddress() + ":" + https.getAddress().getPort();
    }

    /** "127.0.0.1:<port>": the Auth0 domain (the SDK calls https://{domain}/…). */
    public String domain() {
        return domain;
    }

    /** A PKCS12 trust store (password {@link #trustStorePassword()}) holding this server's certificate. */
    public String trustStore() {
        return trustStore.toString();
    }

    public String trustStorePassword() {
        return STORE_PASSWORD;
    }

    public void stop() {
        https.stop(0);
        executor.shutdownNow();
    }

    /**
     * GET/POST /authorize: the login page. With the email and password of a user it redirects to
     * redirect_uri with a one-time code and the state; otherwise with error=access_denied.
     */
    private void authorize(Call call) throws IOException {
        String redirectUri = call.param("redirect_uri");
        String clientId = call.param("client_id");
        String state = call.params.getOrDefault("state", "");
        // Any client_id and redirect_uri are accepted as given in this stub, unlike Auth0, which
        // answers with an error for an unknown client or for a callback URL that is not on the
        // application's allowed list.
        if (redirectUri == null || clientId == null || !"code".equals(call.param("response_type"))) {
            oauthError(call, 400, "invalid_request", "response_type=code, client_id and redirect_uri are required");
            return;
        }
        // The email and password are read straight from the request parameters and answered at
        // once with a redirect, unlike Auth0, whose /authorize shows a login page and takes the
        // credentials there.
        Users.User user = users.byLogin(call.param("email"), call.param("password"));
        String query;
        if (user == null) {
            query = "error=access_denied&error_description=" + enc("Wrong email or password.");
        } else if (!"S256".equals(call.param("code_challenge_method")) || call.param("code_challenge") == null) {
            query = "error=invalid_request&error_description=" + enc("A PKCE code challenge (S256) is required.");
        } else {
            String code = randomToken(24);
            // A code stays valid here until it is redeemed, unlike Auth0, where an unused
            // authorization code expires after a short time.
            codes.put(code, new Grant(user, clientId, redirectUri, call.param("code_challenge"), call.param("nonce")));
            query = "code=" + code;
        }
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + query + "&state=" + enc(state);
        call.exchange.getResponseHeaders().set("Location", location);
        call.send(302, "text/plain; charset=utf-8", new byte[0]);
    }

    /** POST /oauth/token: authorization_code (with the PKCE verifier) or refresh_token grants. */
    private void token(Call call) throws Exception {
        if (!"POST".equals(call.method)) {
            oauthError(call, 405, "invalid_request", "POST only");
            return;
        }
        String grantType = call.param("grant_type");
        Grant grant;
        boolean newRefresh;
        if ("authorization_code".equals(grantType)) {
            String code = call.param("code");
            grant = code == null ? null : codes.remove(code);
            if (grant == null || !grant.clientId.equals(call.param("client_id"))
                    || !grant.redirectUri.equals(call.param("redirect_uri"))) {
                oauthError(call, 403, "invalid_grant", "Invalid authorization code");
                return;
            }
            String verifier = call.params.getOrDefault("code_verifier", "");
            String challenge = b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            if (!challenge.equals(grant.challenge)) {
                oauthError(call, 403, "invalid_grant", "Failed PKCE verification");
                return;
            }
            newRefresh = true;
        } else if ("refresh_token".equals(grantType)) {
            String refresh = call.param("refresh_token");
            grant = refresh == null ? null : refreshTokens.get(refresh);
            if (grant == null || !grant.clientId.equals(call.param("client_id"))) {
                oauthError(call, 403, "invalid_grant", "Unknown or invalid refresh token.");
                return;
            }
            grant = new Grant(grant.user, grant.clientId, grant.redirectUri, grant.challenge, null);
            newRefresh = false;
        } else {
            oauthError(call, 403, "unsupported_grant_type", "Unsupported grant type: " + grantType);
            return;
        }
        String accessToken = randomToken(32);
        // Access tokens never expire in this stub, so /userinfo still accepts one after expires_in
        // has passed, unlike Auth0, which rejects an expired access token.
        accessTokens.put(accessToken, grant.user);
        String idToken = idToken(grant);
        users.signIn(idToken, grant.user);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", accessToken);
        out.addProperty("id_token", idToken);
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", TOKEN_SECONDS);
        // The scope is fixed, and a code exchange always returns a refresh token whatever scope
        // was requested, unlike Auth0, which reports the granted scope and issues a refresh token
        // only when offline_access was requested and allowed.
        out.addProperty("scope", "openid profile email offline_access");
        if (newRefresh) {
            String refresh = randomToken(32);
            refreshTokens.put(refresh, grant);
            out.addProperty("refresh_token", refresh);
        }
        call.json(200, out);
    }

    /** GET /userinfo with "Authorization: Bearer {access token}". */
    private void userInfo(Call call) throws IOException {
        String auth = call.header("Authorization");
        Users.User user = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7).trim()) : null;
        if (user == null) {
            oauthError(call, 401, "invalid_token", "Unauthorized");
            return;
        }
        call.json(200, profile(user));
    }

    private JsonObject profile(Users.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("sub", user.uid);
        o.addProperty("email", user.email);
        // email_verified is always true in this stub, where Auth0 reports whether the user's email
        // has actually been verified.
        o.addProperty("email_verified", true);
        o.addProperty("name", user.email);
        o.addProperty("nickname", user.email.substring(0, user.email.indexOf('@')));
        return o;
    }

    private String idToken(Grant grant) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", kid);
        JsonObject claims = profile(grant.user);
        claims.addProperty("iss", "https://" + domain + "/");
        claims.addProperty("aud", grant.clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        if (grant.nonce != null) claims.addProperty("nonce", grant.nonce);
        String signed = b64(Call.Json.GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64(Call.Json.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        Signature rs256 = Signature.getInstance("SHA256withRSA");
        rs256.initSign(key.getPrivate());
        rs256.update(signed.getBytes(StandardCharsets.US_ASCII));
        return signed + "." + b64(rs256.sign());
    }

    private JsonObject jwks() {
        RSAPublicKey pub = (RSAPublicKey) key.getPublic();
        JsonObject k = new JsonObject();
        k.addProperty("kty", "RSA");
        k.addProperty("use", "sig");
        k.addProperty("alg", "RS256");
        k.addProperty("kid", kid);
        k.addProperty("n", b64(unsigned(pub.getModulus())));
        k.addProperty("e", b64(unsigned(pub.getPublicExponent())));
        JsonArray keys = new JsonArray();
        keys.add(k);
        JsonObject out = new JsonObject();
        out.add("keys", keys);
        return out;
    }

    private static void oauthError(Call call, int status, String error, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        call.json(status, o);
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    private String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return b64(b);
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
