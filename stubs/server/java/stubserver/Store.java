/*
 * Stand-in for the app's own server: the data loaded from stubs/server/data.json and the rules of every
 * endpoint under /smartpay/ (sign-in, bearer tokens, users, merchants, payments, e-vouchers,
 * notifications, password resets). StubServer carries the requests here, one at a time.
 */
package stubserver;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    static final String[] OFFSET_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX"};
    static final String[] LOCAL_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss"};
    static final String[] DATE_PATTERNS = {"yyyy-MM-dd", "dd-MM-yyyy", "yyyyMMdd", "dd.MM.yyyy"};
    static final String SUBSCRIPTION_CODE = "SPSS017399";
    static final Map<String, String> METHODS = new HashMap<>();

    static {
        for (String get : ("version get-custom-settings getMerchant getMerchantById categories-billers getMerchantUserById "
                + "getMerchantUser getMerchantUsers getAllMerchants getTerminal getMerchantUserTerminalType "
                + "get-mobile-number-validations getNotifications evoucher-values get-saved-evouchers get-evouchers "
                + "get-issued-evouchers transactions get-secure-key logoutMerchantUser download-links getSubscriptionDetails").split(" ")) {
            METHODS.put(get, "GET");
        }
        for (String post : ("loginMerchantUser createMerchantUser password-reset verify-password-reset change-password "
                + "updateNotificationReadStatus deleteNotification mcashBalanceCheck sampathBalanceCheck payViaMcash mcashCashIn "
                + "mcashCashOut mcashBankDeposit payViaSampath sampathCashDeposit sampathWithdrawal sampathWithdrawalOtp sampathPayCreditCard "
                + "sampathMerchantTopUp purchase-evoucher sync-evouchers remove-evouchers update-password setMerchantUserStatus").split(" ")) {
            METHODS.put(post, "POST");
        }
    }

    final JsonObject data;
    final String base;
    final ZonedDateTime started = ZonedDateTime.now();
    final SecureRandom random = new SecureRandom();
    final Map<String, Object[]> sessions = new HashMap<>();      // token -> {merchantUserId, expiry millis}
    final Map<String, Object[]> resetCodes = new HashMap<>();    // merchantUserId -> {code, expiry millis}
    final Map<String, String> fcmTokens = new HashMap<>();       // merchantUserId -> fcmDeviceId
    final Map<String, Set<String>> readBy = new HashMap<>(), deletedBy = new HashMap<>();
    final Map<String, JsonObject> billers = new LinkedHashMap<>(); // the app's biller unique id -> biller
    final Map<JsonObject, String[]> places = new HashMap<>();       // biller -> {category, sub category}
    final List<Map<String, String>> pushes = new ArrayList<>();
    final Map<String, Object[]> withdrawals = new HashMap<>();   // OTP sent to the customer -> {merchantId, withdrawal request}
    long sequence = 1000;

    Store(Path file, String base) throws IOException {
        this.base = base;
        data = JsonParser.parseString(Files.readString(file).replace("{base}", base)).getAsJsonObject();
        resolveDates(data);
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            String name = s(category, "name");
            if (category.has("subCategories")) {
                for (JsonElement sc : category.getAsJsonArray("subCategories")) {
                    for (JsonElement b : sc.getAsJsonObject().getAsJsonArray("billers")) {
                        String sub = s(sc.getAsJsonObject(), "name");
                        index(b.getAsJsonObject(), name, sub, key(name) + "." + key(sub) + "." + key(s(b.getAsJsonObject(), "name")));
                    }
                }
            } else {
                for (JsonElement b : category.getAsJsonArray("billers")) {
                    index(b.getAsJsonObject(), name, null, key(name) + "." + key(s(b.getAsJsonObject(), "name")));
                }
            }
        }
        for (JsonElement v : data.getAsJsonArray("evouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            boolean sold = voucher.has("sold") && voucher.get("sold").getAsBoolean();
            voucher.addProperty("sold", sold);
            if (!voucher.has("status")) {
                voucher.addProperty("status", sold ? "Sold" : voucher.has("merchantUserId") ? "Active" : "Stock");
            }
            if (!voucher.has("billerName")) voucher.addProperty("billerName", "Mobitel Saved eVoucher");
        }
    }

    private void index(JsonObject biller, String category, String sub, String uniqueId) {
        if (!biller.has("sampathDetails")) { // every biller carries both blocks; a wallet that doesn't serve it has zeros
            biller.add("sampathDetails", JsonParser.parseString("{\"minimumLimit\": \"0\", \"maximumLimit\": \"0\", \"convenienceFee\": \"0\", "
                    + "\"merchantCommission\": \"0\", \"distributorCommission\": \"0\", \"commissionType\": \"fixed\", \"billerFieldList\": []}"));
        }
        // Biller logos are named by the app's unique id of the biller, which the app reads back from the name.
        for (String kind : new String[]{"logo", "printLogo"}) {
            if (!biller.has(kind)) {
                biller.addProperty(kind, base + "/assets/" + (kind.equals("logo") ? "" : "print_") + uniqueId + ".png");
                biller.addProperty(kind + "Date", offset("-30d"));
            }
        }
        billers.put(uniqueId, biller);
        places.put(biller, new String[]{category, sub}); // after the changes above: the key's hash follows its content
    }

    static String key(String name) {
        return name.replaceAll(" ", "_").toLowerCase();
    }

    /** Turns seed values such as "-2d", "+30d", "-5h" or "-90m" into times relative to the start. */
    private void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (isOffset(value)) entry.setValue(new JsonPrimitive(offset(value.getAsString())));
                else resolveDates(value);
            }
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (isOffset(array.get(i))) array.set(i, new JsonPrimitive(offset(array.get(i).getAsString())));
                else resolveDates(array.get(i));
            }
        }
    }

    private static boolean isOffset(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("[+-]\\d+[mhd]");
    }

    private String offset(String text) {
        long n = Long.parseLong(text.substring(0, text.length() - 1));
        char unit = text.charAt(text.length() - 1);
        return OUT.format(unit == 'd' ? started.plusDays(n) : unit == 'h' ? started.plusHours(n) : started.plusMinutes(n));
    }

    // ---------------------------------------------------------------- routing

    StubServer.Reply handle(String method, String[] seg, JsonObject body, String token) {
        String name = seg.length > 0 ? seg[0] : "";
        if (!METHODS.containsKey(name)) return status(404, "Not found: /smartpay/" + String.join("/", seg));
        if (!METHODS.get(name).equals(method)) return status(405, method + " is not allowed on " + name);
        switch (name) {
            case "version": return ok("Success", data.get("version"));
            case "get-custom-settings": return ok("Success", data.get("customSettings"));
            case "loginMerchantUser": return login(body);
            case "getMerchant":
            case "getMerchantById": {
                JsonObject merchant = seg.length > 1 ? merchant(seg[1]) : null;
                return merchant == null ? status(404, "Merchant not found") : ok("Success", merchantOut(merchant));
            }
            case "createMerchantUser": return signUp(body);
            case "password-reset": return passwordReset(body);
            case "verify-password-reset": {
                String error = checkCode(s(body, "merchantUserId"), s(body, "code"));
                return error != null ? fail(error, null) : ok("Verification code accepted", null);
            }
            case "change-password": return resetPassword(body);
            default:
        }
        Object[] session = token == null ? null : sessions.get(token);
        if (session == null) return status(401, token == null ? "Access token is required" : "Invalid access token. Please sign in again.");
        if ((long) session[1] < System.currentTimeMillis()) {
            sessions.remove(token);
            return status(401, "Access token expired. Please sign in again.");
        }
        JsonObject me = user((String) session[0]);
        String merchantId = s(me, "merchantId");
        switch (name) {
            case "categories-billers": return ok("Success", data.get("categories"));
            case "get-mobile-number-validations": return ok("Success", data.get("mobileNumberValidations"));
            case "evoucher-values": return ok("Success", data.get("evoucherValues"));
            case "download-links": return ok("Success", data.get("downloadLinks"));
            case "getSubscriptionDetails": return ok("Success", data.get("subscription"));
            case "get-secure-key": {
                JsonObject key = new JsonObject();
                key.addProperty("secureKey", s(data, "secureKey"));
                return ok("Success", key);
            }
            case "logoutMerchantUser":
                sessions.remove(token);
                return ok("Logged out successfully", null);
            case "getMerchantUserById":
            case "getMerchantUser": {
                JsonObject user = seg.length > 1 ? user(seg[1]) : null;
                if (user == null) return status(404, "Merchant user not found");
                return merchantId.equals(s(user, "merchantId")) ? ok("Success", userOut(user)) : fail("Access denied", null);
            }
            case "getMerchantUsers": {
                if (seg.length < 2 || !merchantId.equals(seg[1])) return fail("Access denied", null);
                JsonArray users = new JsonArray();
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (merchantId.equals(s(u.getAsJsonObject(), "merchantId"))) users.add(userOut(u.getAsJsonObject()));
                }
                return ok("Success", users);
            }
            case "getAllMerchants": {
                JsonArray merchants = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("merchants")) merchants.add(merchantOut(m.getAsJsonObject()));
                return ok("Success", merchants);
            }
            case "getTerminal":
            case "getMerchantUserTerminalType": {
                for (JsonElement u : data.getAsJsonArray("users")) {
                    JsonObject user = u.getAsJsonObject();
                    if (seg.length < 2 || !merchantId.equals(s(user, "merchantId"))) continue;
                    if (name.equals("getMerchantUserTerminalType") && seg[1].equals(s(user, "merchantUserId"))) {
                        return ok("Success", s(user, "terminalType"));
                    }
                    if (name.equals("getTerminal") && seg[1].equals(s(user, "terminalId"))) {
                        JsonObject terminal = new JsonObject();
                        for (String field : user.keySet()) {
                            if (field.startsWith("terminal")) terminal.add(field, userOut(user).get(field));
                        }
                        return ok("Success", terminal);
                    }
                }
                return status(404, "Terminal not found");
            }
            case "getNotifications": return seg.length < 3 ? status(400, "Dates are required") : notifications(me, seg[1], seg[2]);
            case "updateNotificationReadStatus": {
                String id = s(body, "notificationId");
                if (notification(me, id) == null) return status(404, "Notification not found");
                boolean read = !body.has("read") || body.get("read").getAsBoolean();
                Set<String> users = readBy.computeIfAbsent(id, k -> new HashSet<>());
                if (read) users.add(s(me, "merchantUserId"));
                else users.remove(s(me, "merchantUserId"));
                return ok("Notification updated", null);
            }
            case "deleteNotification": {
                String id = seg.length > 1 ? seg[1] : null;
                if (notification(me, id) == null) return status(404, "Notification not found");
                deletedBy.computeIfAbsent(id, k -> new HashSet<>()).add(s(me, "merchantUserId"));
                return ok("Notification deleted", null);
            }
            case "transactions": return seg.length < 3 ? status(400, "Dates are required") : transactions(me, seg[1], seg[2]);
            case "get-saved-evouchers":
            case "get-evouchers":
            case "get-issued-evouchers": return vouchers(me, name, seg);
            case "mcashBalanceCheck":
            case "sampathBalanceCheck": return balance(me, name.startsWith("mcash"), s(body, "pin"));
            case "payViaMcash":
            case "mcashCashIn":
            case "mcashCashOut":
            case "mcashBankDeposit":
            case "payViaSampath":
            case "sampathCashDeposit":
            case "sampathWithdrawal":
            case "sampathPayCreditCard":
            case "sampathMerchantTopUp": return pay(me, name, body);
            case "sampathWithdrawalOtp": {
                Object[] pending = withdrawals.get(s(body, "otp"));
                if (pending == null || !pending[0].equals(s(me, "merchantId"))) return fail("Invalid or already used OTP", null);
                withdrawals.remove(s(body, "otp"));
                return pay(me, name, (JsonObject) pending[1]);
            }
            case "purchase-evoucher": return purchase(me, body);
            case "sync-evouchers":
            case "remove-evouchers": return syncVouchers(me, body, name.startsWith("remove"));
            case "update-password": {
                if (!s(me, "password").equals(s(body, "oldPassword"))) return fail("Old password is incorrect", null);
                String password = s(body, "newPassword");
                if (password == null || password.isEmpty()) return fail("New password is required", null);
                if (password.equals(s(me, "password"))) return fail("New password must differ from the old password", null);
                me.addProperty("password", password);
                return ok("Password changed successfully", null);
            }
            case "setMerchantUserStatus": return setStatus(me, body);
            default: return status(404, "Not found: /smartpay/" + name);
        }
    }

    // ---------------------------------------------------------------- users, merchants, sign-in

    StubServer.Reply login(JsonObject body) {
        String id = s(body, "merchantUserId"), nic = nic(s(body, "nic")), password = s(body, "password");
        if (password == null || (id == null && nic == null)) return fail("NIC and password are required", null);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if ((id == null || id.equals(s(user, "merchantUserId"))) && (nic == null || nic.equals(s(user, "nic")))
                    && password.equals(s(user, "password"))) found.add(user);
        }
        if (found.isEmpty()) return fail("Invalid NIC or password", null);
        if (found.size() > 1) return fail("multiple merchant users found for " + nic, adminList(found));
        JsonObject user = found.get(0);
        if (!"Active".equals(s(user, "status"))) {
            return fail("Your account is not active. Please contact your Merchant account Administrator.", null);
        }
        String userId = s(user, "merchantUserId");
        if (s(body, "fcmDeviceId") != null) fcmTokens.put(userId, s(body, "fcmDeviceId"));
        long seconds = data.get("sessionMinutes").getAsLong() * 60;
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Object[]{userId, System.currentTimeMillis() + seconds * 1000});
        JsonObject result = new JsonObject();
        result.add("merchantUser", userOut(user));
        result.addProperty("accessToken", token);
        result.addProperty("tokenType", "Bearer");
        result.addProperty("expiresIn", seconds);
        return ok("Login successful", result);
    }

    private JsonArray adminList(List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            JsonObject entry = new JsonObject();
            entry.addProperty("adminUserId", s(user, "merchantUserId"));
            entry.add("merchant", merchantOut(merchant(s(user, "merchantId"))));
            list.add(entry);
        }
        return list;
    }

    StubServer.Reply signUp(JsonObject body) {
        for (String field : new String[]{"nic", "contact", "firstName", "lastName", "merchantId", "password"}) {
            if (s(body, field) == null || s(body, field).isEmpty()) return fail(field + " is required", null);
        }
        JsonObject merchant = merchant(s(body, "merchantId"));
        if (merchant == null) return fail("Merchant not found", null);
        if (!"Active".equals(s(merchant, "status"))) return fail("Merchant is not active", null);
        String nic = nic(s(body, "nic")), merchantId = s(merchant, "merchantId");
        int last = 0;
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!merchantId.equals(s(user, "merchantId"))) continue;
            if (nic.equals(s(user, "nic"))) return fail("A merchant user with NIC " + nic + " already exists for this merchant", null);
            String id = s(user, "merchantUserId");
            last = Math.max(last, Integer.parseInt(id.substring(id.lastIndexOf('-') + 1)));
        }
        JsonObject user = data.getAsJsonObject("userDefaults").deepCopy();
        for (String field : new String[]{"contact", "firstName", "lastName", "password"}) user.addProperty(field, s(body, field));
        user.addProperty("nic", nic);
        user.addProperty("merchantId", merchantId);
        user.addProperty("merchantUserId", String.format("%s-%03d", merchantId, last + 1));
        data.getAsJsonArray("users").add(user);
        notify(merchantId, null, "New User Registered", userLine(user));
        return ok("Merchant user created", userOut(user));
    }

    StubServer.Reply setStatus(JsonObject me, JsonObject body) {
        if (!s(me, "merchantUserId").endsWith("001")) return fail("Only the merchant administrator can change a user's status", null);
        JsonObject user = user(s(body, "merchantUserId"));
        if (user == null || !s(me, "merchantId").equals(s(user, "merchantId"))) return status(404, "Merchant user not found");
        if (s(body, "nic") != null && !nic(s(body, "nic")).equals(s(user, "nic"))) return fail("NIC does not match the merchant user", null);
        String status = s(body, "status");
        if (!"Active".equals(status) && !"Inactive".equals(status)) return fail("Status must be Active or Inactive", null);
        if (user == me) return fail("You cannot change your own status", null);
        user.addProperty("status", status);
        user.addProperty("active", status.equals("Active"));
        if (status.equals("Inactive")) sessions.values().removeIf(v -> s(user, "merchantUserId").equals(v[0]));
        notify(s(user, "merchantId"), null, status.equals("Active") ? "User Activated" : "User Deactivated", userLine(user));
        return ok(status.equals("Active") ? "User activated" : "User deactivated", userOut(user));
    }

    StubServer.Reply passwordReset(JsonObject body) {
        String nic = nic(s(body, "nic")), id = s(body, "merchantUserId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if ((nic == null || nic.equals(s(user, "nic"))) && (id == null || id.equals(s(user, "merchantUserId")))) found.add(user);
        }
        if (nic == null && id == null || found.isEmpty()) return fail("No merchant user found for NIC " + nic, null);
        if (found.size() > 1) return fail("multiple merchant users found for " + nic, adminList(found));
        JsonObject user = found.get(0);
        String code = String.format("%06d", random.nextInt(1_000_000));
        long minutes = data.get("resetCodeMinutes").getAsLong();
        resetCodes.put(s(user, "merchantUserId"), new Object[]{code, System.currentTimeMillis() + minutes * 60_000});
        String admin = s(user, "merchantId") + "-001";
        notify(s(user, "merchantId"), admin, "Password Reset Requested", userLine(user) + " Verification Code: " + code);
        return ok("Verification code sent to the merchant administrator", s(user, "merchantUserId"));
    }

    String checkCode(String merchantUserId, String code) {
        Object[] entry = merchantUserId == null ? null : resetCodes.get(merchantUserId);
        if (entry == null || !entry[0].equals(code)) return "Invalid or expired verification code";
        if ((long) entry[1] < System.currentTimeMillis()) return "Expired verification code";
        return null;
    }

    StubServer.Reply resetPassword(JsonObject body) {
        String id = s(body, "merchantUserId"), error = checkCode(id, s(body, "code")), password = s(body, "newPassword");
        if (error != null) return fail(error, null);
        if (password == null || password.isEmpty()) return fail("New password is required", null);
        JsonObject user = user(id);
        user.addProperty("password", password);
        resetCodes.remove(id);
        sessions.values().removeIf(v -> id.equals(v[0]));
        notify(s(user, "merchantId"), id, "Password Reset Successful", userLine(user));
        return ok("Password reset completed", null);
    }

    JsonObject user(String id) {
        return find("users", "merchantUserId", id);
    }

    JsonObject merchant(String id) {
        return find("merchants", "merchantId", id);
    }

    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (value != null && value.equals(s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user as the app sees it: no password, expiry statuses brought up to date. */
    JsonObject userOut(JsonObject user) {
        for (String kind : new String[]{"app", "terminal"}) {
            Instant expiry = parse(s(user, kind + "ExpiryDate"), false);
            if (expiry != null && !"Never".equals(s(user, kind + "ExpiryStatus"))) {
                user.addProperty(kind + "ExpiryStatus", expiry.isBefore(Instant.now()) ? "Expired" : "Active");
            }
        }
        JsonObject out = user.deepCopy();
        out.remove("password");
        return out;
    }

    JsonObject merchantOut(JsonObject merchant) {
        JsonObject out = merchant.deepCopy();
        for (JsonElement account : out.getAsJsonArray("merchantAccounts")) {
            account.getAsJsonObject().remove("pin");
            account.getAsJsonObject().remove("balance");
        }
        return out;
    }

    private static String userLine(JsonObject user) {
        return "Merchant User Id: " + s(user, "merchantUserId") + " Merchant User Name: " + s(user, "firstName") + " " + s(user, "lastName");
    }

    /** Old NIC numbers (9 digits and V or X) in the 12-digit form, as the app converts them. */
    static String nic(String nic) {
        if (nic == null || !nic.matches("\\d{9}[vVxX]")) return nic;
        return "19" + nic.substring(0, 5) + "0" + nic.substring(5, 9);
    }

    // ---------------------------------------------------------------- notifications and push

    void notify(String merchantId, String merchantUserId, String title, String body) {
        JsonObject n = new JsonObject();
        String notificationId;
        do notificationId = "N" + (++sequence); while (find("notifications", "notificationId", notificationId) != null);
        n.addProperty("notificationId", notificationId);
        n.addProperty("merchantId", merchantId);
        n.addProperty("merchantUserId", merchantUserId);
        n.addProperty("dateTime", OUT.format(ZonedDateTime.now()));
        n.addProperty("user", "Smart Pay");
        n.add("notificationImage", null);
        n.addProperty("title", title);
        n.addProperty("body", body);
        n.addProperty("imageUrl", base + "/assets/logo.png");
        data.getAsJsonArray("notifications").add(n);
        Set<String> online = new HashSet<>();
        for (Object[] session : sessions.values()) online.add((String) session[0]);
        for (String id : online) {
            JsonObject user = user(id);
            if (merchantId.equals(s(user, "merchantId")) && (merchantUserId == null || merchantUserId.equals(id))) {
                Map<String, String> message = new LinkedHashMap<>();
                message.put("title", title);
                message.put("message", body);
                message.put("imageUrl", s(n, "imageUrl"));
                push(id, message, title, body);
            }
        }
    }

    void push(String merchantUserId, Map<String, String> values, String title, String body) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("from", "smartpay-server");
        message.put("google.message_id", UUID.randomUUID().toString());
        message.put("google.to", fcmTokens.getOrDefault(merchantUserId, ""));
        message.putAll(values);
        if (title != null) {
            message.put("gcm.n.e", "1");
            message.put("gcm.n.title", title);
            message.put("gcm.n.body", body);
        }
        pushes.add(message);
    }

    private JsonObject notification(JsonObject me, String id) {
        JsonObject n = find("notifications", "notificationId", id);
        return n != null && visible(me, n) ? n : null;
    }

    private boolean visible(JsonObject me, JsonObject n) {
        String id = s(me, "merchantUserId"), target = s(n, "merchantUserId");
        return s(me, "merchantId").equals(s(n, "merchantId")) && (target == null || target.equals(id))
                && !deletedBy.getOrDefault(s(n, "notificationId"), Set.of()).contains(id);
    }

    StubServer.Reply notifications(JsonObject me, String from, String to) {
        Instant start = parse(from, false), end = parse(to, true);
        if (start == null || end == null) return status(400, "Unreadable date");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (!visible(me, n) || !within(s(n, "dateTime"), start, end)) continue;
            JsonObject content = new JsonObject();
            content.addProperty("title", s(n, "title"));
            content.addProperty("body", s(n, "body"));
            content.addProperty("imageUrl", s(n, "imageUrl"));
            JsonObject out = new JsonObject();
            out.addProperty("notificationId", s(n, "notificationId"));
            out.addProperty("dateTime", s(n, "dateTime"));
            out.addProperty("content", content.toString());
            out.addProperty("user", s(n, "user"));
            out.addProperty("notificationImage", s(n, "notificationImage"));
            out.addProperty("read", readBy.getOrDefault(s(n, "notificationId"), Set.of()).contains(s(me, "merchantUserId")));
            out.add("response", null);
            found.add(out);
        }
        return ok("Success", newestFirst(found));
    }

    // ---------------------------------------------------------------- reports

    StubServer.Reply transactions(JsonObject me, String from, String to) {
        Instant start = parse(from, false), end = parse(to, true);
        if (start == null || end == null) return status(400, "Unreadable date");
        boolean admin = s(me, "merchantUserId").endsWith("001");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("transactions")) {
            JsonObject t = e.getAsJsonObject();
            if (s(me, "merchantId").equals(s(t, "merchantId")) && (admin || s(me, "merchantUserId").equals(s(t, "merchantUserId")))
                    && within(s(t, "dateTime"), start, end)) found.add(t);
        }
        return ok("Success", newestFirst(found));
    }

    private static JsonArray newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> parse(s(o, "dateTime"), false)).reversed());
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /**
     * get-saved-evouchers/{m}: unsold vouchers; get-saved-evouchers/{m}/{from}/{to} and
     * get-evouchers/{m}[/{from}/{to}]: vouchers bought (in the range); get-issued-evouchers/{m}/{from}/{to}:
     * vouchers sold in the range.
     */
    StubServer.Reply vouchers(JsonObject me, String name, String[] seg) {
        if (seg.length < 2 || !s(me, "merchantId").equals(seg[1])) return fail("Access denied", null);
        boolean ranged = seg.length >= 4;
        Instant start = ranged ? parse(seg[2], false) : null, end = ranged ? parse(seg[3], true) : null;
        if (ranged && (start == null || end == null)) return status(400, "Unreadable date");
        if (name.equals("get-issued-evouchers") && !ranged) return status(400, "Dates are required");
        JsonObject merchant = merchant(seg[1]);
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("evouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (!seg[1].equals(s(v, "merchantId")) || "Removed".equals(s(v, "status"))) continue;
            boolean sold = v.get("sold").getAsBoolean();
            boolean match = name.equals("get-issued-evouchers") ? sold && within(s(v, "issueDateTime"), start, end)
                    : ranged ? within(s(v, "purchaseDateTime"), start, end)
                    : name.equals("get-evouchers") || !sold;
            if (!match) continue;
            JsonObject out = v.deepCopy();
            out.addProperty("merchantName", s(merchant, "name"));
            out.addProperty("merchantCity", s(merchant, "city"));
            found.add(out);
        }
        return ok("Success", found);
    }

    // ---------------------------------------------------------------- wallets and payments

    /** The user's mCash or Smart Cash account in the merchant's accounts, or null. */
    JsonObject account(JsonObject user, boolean mcash) {
        String id = s(user, mcash ? "mcashAccountId" : "smartCashAccountId");
        for (JsonElement a : merchant(s(user, "merchantId")).getAsJsonArray("merchantAccounts")) {
            JsonObject account = a.getAsJsonObject();
            if (id != null && id.equals(s(account, "accountId"))
                    && (mcash ? "mCash" : "SmartCash").equals(s(account, "distribution"))) return account;
        }
        return null;
    }

    StubServer.Reply balance(JsonObject me, boolean mcash, String pin) {
        JsonObject account = account(me, mcash);
        boolean active = account != null && !"Inactive".equals(s(account, "status"));
        // mCash answers every user with a status (the home screen shows it), Smart Cash fails.
        if (!active && !mcash) return fail("No active Smart Cash account for this user", null);
        boolean pinOk = active && s(account, "pin").equals(pin);
        if (!mcash) return pinOk ? ok("Success", money(d(account, "balance"))) : fail("Invalid PIN", null);
        JsonObject result = new JsonObject();
        result.addProperty("walletBalance", pinOk ? money(d(account, "balance")) : "0.00");
        result.addProperty("status", pinOk ? "Success" : active ? "Invalid PIN" : "No active mCash account for this user");
        result.addProperty("statusCode", pinOk ? "1" : active ? "2" : "3");
        return ok("Success", result);
    }

    /**
     * Every payment endpoint: finds the biller, checks the wallet, PIN, amount limits, number prefix and
     * fields, works out the fee and commission, moves the money and records the transaction (failed ones
     * with no reference). Cash In credits the customer's mCash wallet, Cash Out pays the merchant from it.
     * A Sampath withdrawal's account step keeps the request under the OTP sent to the customer; its OTP step
     * credits the merchant's Smart Cash wallet with the cash paid out.
     */
    StubServer.Reply pay(JsonObject me, String endpoint, JsonObject body) {
        boolean mcash = endpoint.startsWith("mcash") || endpoint.equals("payViaMcash");
        boolean cashIn = endpoint.equals("mcashCashIn"), cashOut = endpoint.equals("mcashCashOut");
        boolean withdrawal = endpoint.startsWith("sampathWithdrawal");
        String utilityCode = s(body, "utilityCode");
        String account = first(s(body, "utilityAccountNumber"), s(body, "accountNumber"), s(body, "customerMobileNumber"));
        if (cashIn || cashOut) account = first(s(body, "customerMobileNumber"), account);
        // The withdrawal screen names no biller: the endpoint serves the bank's cash withdrawal.
        JsonObject biller = billers.get(first(s(body, "billerPath"), withdrawal ? "bank.sampath_bank.cash_withdrawal" : ""));
        if (biller == null && !mcash && s(body, "billerId") != null) {
            for (JsonObject b : billers.values()) {
                if (b.has("sampathDetails") && s(body, "billerId").equals(s(b.getAsJsonObject("sampathDetails"), "billerId"))) biller = b;
            }
        }
        JsonObject details = biller == null ? null : biller.getAsJsonObject(mcash ? "mcashDetails" : "sampathDetails");
        String[] place = biller == null ? new String[2] : places.get(biller);
        String billerName = first(s(body, "billerName"), details == null ? null : s(details, "billerName"),
                biller == null ? null : (place[1] != null ? place[1] + " " : "") + s(biller, "name"));
        double amount = d(first(s(body, "transactionAmount"), s(body, "amount")));
        double fee = 0;
        if (biller != null && mcash && biller.has("feeBands")) {
            for (JsonElement band : biller.getAsJsonArray("feeBands")) {
                if (!band.getAsJsonObject().has("upTo") || amount <= d(band.getAsJsonObject(), "upTo")) {
                    fee = d(band.getAsJsonObject(), "fee");
                    break;
                }
            }
        } else if (details != null) {
            fee = zero(d(details, "convenienceFee"));
        }
        if (endpoint.equals("payViaSampath")) amount -= fee;

        JsonObject wallet = account(me, mcash);
        String code = "1000", error = null;
        boolean knownCode = utilityCode != null && (data.getAsJsonObject("utilityCodes").has(utilityCode)
                || billers.values().stream().anyMatch(b -> utilityCode.equals(s(b.getAsJsonObject("mcashDetails"), "utilityCode"))));
        if ((endpoint.equals("payViaMcash") || endpoint.equals("mcashBankDeposit")) && !knownCode) {
            code = "1004"; error = "Unknown utility code " + utilityCode;
        } else if (biller == null && !(endpoint.equals("payViaMcash") && knownCode)) {
            code = "1004"; error = "Unknown biller";
        } else if (biller != null && (details == null || !biller.get("enabled").getAsBoolean()
                || !biller.get(mcash ? "mcashEnabled" : "sampathEnabled").getAsBoolean())) {
            code = "1004"; error = billerName + " is not available for " + (mcash ? "mCash" : "Smart Cash");
        } else if (wallet == null || "Inactive".equals(s(wallet, "status"))) {
            code = "1006"; error = "Merchant " + (mcash ? "mCash" : "Smart Cash") + " account is not active";
        } else if (!s(wallet, "pin").equals(s(body, "pin"))) {
            code = "1001"; error = "Invalid PIN";
        } else if (!(amount > 0)) {
            code = "1002"; error = "Invalid amount";
        } else if (details != null && (amount < zero(d(details, "minimumLimit"))
                || d(details, "maximumLimit") > 0 && amount > d(details, "maximumLimit"))) {
            code = "1002";
            error = "Amount must be between Rs. " + money(zero(d(details, "minimumLimit"))) + " and Rs. " + money(d(details, "maximumLimit"));
        } else if (account == null || account.isEmpty()) {
            code = "1005"; error = "Account number is required";
        } else if ((error = prefixError(place, account)) != null || endpoint.equals("payViaSampath") && (error = fieldError(details, body)) != null) {
            code = "1005";
        }
        Map<String, Double> customers = new HashMap<>();
        data.getAsJsonObject("customers").entrySet().forEach(c -> customers.put(c.getKey(), c.getValue().getAsDouble()));
        double debit = cashOut || withdrawal ? -amount : amount + fee;
        JsonObject subscriber = null;
        if (error == null && (cashIn || cashOut) && !customers.containsKey(account)) {
            code = "1005"; error = "No mCash wallet is registered for " + account;
        } else if (error == null && cashOut && customers.get(account) < amount + fee) {
            code = "1003"; error = "Insufficient balance in the customer's wallet";
        } else if (error == null && d(wallet, "balance") < debit) {
            code = "1003"; error = "Insufficient wallet balance";
        } else if (error == null && SUBSCRIPTION_CODE.equals(utilityCode) && s(body, "billerName") != null
                && s(body, "billerName").startsWith("Smart Pay ")) {
            subscriber = user(s(body, "utilityAccountNumber"));
            if (subscriber == null || !s(me, "merchantId").equals(s(subscriber, "merchantId"))) subscriber = me;
            error = subscribe(subscriber, s(body, "billerName").contains("Terminal"), amount, true);
            if (error != null) code = "1002";
        }
        if (endpoint.equals("sampathWithdrawal")) { // the account step: the OTP step completes it
            if (error != null) return fail(error, null);
            String otp;
            do otp = String.format("%06d", random.nextInt(1_000_000)); while (withdrawals.containsKey(otp));
            withdrawals.put(otp, new Object[]{s(me, "merchantId"), body});
            return ok("An OTP was sent to the customer to confirm the withdrawal", null);
        }

        String reference = error == null ? id("REF") : null, walletTxn = id(mcash ? "MCT" : "SCT");
        if (error == null) {
            wallet.addProperty("balance", d(wallet, "balance") - debit);
            if (cashIn || cashOut) {
                data.getAsJsonObject("customers").addProperty(account, customers.get(account) + (cashIn ? amount : -amount - fee));
            }
            if (subscriber != null) subscribe(subscriber, s(body, "billerName").contains("Terminal"), amount, false);
        }
        String commissionType = details == null ? "fixed" : first(s(details, "commissionType"), "fixed");
        double commission = details == null ? 0 : zero(d(details, "merchantCommission"));
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", id("TXN"));
        t.addProperty("reference", reference);
        t.addProperty(mcash ? "mcashTransactionId" : "sampathTransactionId", walletTxn);
        t.addProperty("dateTime", OUT.format(ZonedDateTime.now()));
        t.addProperty("type", mcash ? "mcash" : "sampath");
        t.addProperty("merchantId", s(me, "merchantId"));
        t.addProperty("merchantUserId", s(me, "merchantUserId"));
        t.addProperty("billerName", billerName);
        t.addProperty("billerPath", s(body, "billerPath"));
        t.addProperty("billerId", s(body, "billerId"));
        t.addProperty("utilityCode", utilityCode);
        t.addProperty("bankCode", s(body, "bankCode"));
        t.addProperty("accountNumber", account);
        t.addProperty("customerNic", first(s(body, "customerNICNumber"), s(body, "nic")));
        t.addProperty("amount", amount);
        t.addProperty("ccf", fee);
        t.addProperty("responseCode", code);
        t.addProperty("responseDescription", error == null ? "Success" : error);
        t.addProperty("commissionType", commissionType);
        t.addProperty("commission", money(commission));
        t.addProperty("commissionAmount", money(error != null ? 0 : commissionType.equals("percentage") ? amount * commission / 100 : commission));
        t.addProperty("smartLifeUser", s(body, "smartLifeUser"));
        t.addProperty("lifeRequestId", s(body, "lifeRequestId"));
        t.addProperty("mask", body.has("mask") && body.get("mask").getAsBoolean());
        data.getAsJsonArray("transactions").add(t);

        JsonObject response = new JsonObject();
        response.addProperty("responseCode", code);
        response.addProperty("responseDescription", error == null ? "Success" : error);
        response.addProperty("reference", reference);
        response.addProperty(mcash ? "mcashTransactionId" : "sampathTransactionId", walletTxn);
        response.addProperty("accountNumber", account);
        response.addProperty("billerName", billerName);
        response.addProperty("transactionAmount", money(amount));
        return error == null ? ok("Transaction successful", response) : fail(error, response);
    }

    private String prefixError(String[] place, String number) {
        JsonObject prefixes = data.getAsJsonObject("mobileNumberValidations");
        if (!"Telco".equals(place[0]) || place[1] == null || !prefixes.has(place[1].toLowerCase())) return null;
        for (JsonElement p : prefixes.getAsJsonArray(place[1].toLowerCase())) {
            if (number.startsWith(s(p.getAsJsonObject(), "value"))) return null;
        }
        return number + " is not a " + place[1] + " number";
    }

    private static String fieldError(JsonObject details, JsonObject body) {
        if (details == null || !details.has("billerFieldList")) return null;
        for (JsonElement f : details.getAsJsonArray("billerFieldList")) {
            JsonObject field = f.getAsJsonObject();
            if (!"Y".equals(s(field, "mandotoryFlg")) || "currency".equals(s(field, "fieldType"))) continue;
            String value = null;
            if (body.has("fields")) {
                for (JsonElement given : body.getAsJsonArray("fields")) {
                    if (s(field, "fieldDisplaySequence").equals(s(given.getAsJsonObject(), "sequence"))) value = s(given.getAsJsonObject(), "value");
                }
            }
            if (value == null || value.isEmpty()) return s(field, "fieldName") + " is required";
            if (s(field, "fieldLength") != null && value.length() > d(field, "fieldLength")) return s(field, "fieldName") + " is too long";
        }
        return null;
    }

    /**
     * A subscription payment: an app payment must match an app option's amount and extends the app
     * subscription by its period; a terminal payment must match a terminal option's amount and pays off
     * the terminal ("Full Payment" clears it, other plans take the amount off and add a month).
     */
    private String subscribe(JsonObject user, boolean terminal, double amount, boolean checkOnly) {
        JsonObject chosen = null;
        for (JsonElement o : data.getAsJsonObject("subscription").getAsJsonArray(terminal ? "terminalPaymentOptions" : "appPaymentOptions")) {
            if (d(o.getAsJsonObject(), "amount") == amount) chosen = o.getAsJsonObject();
        }
        if (chosen == null) return "Amount does not match a subscription option";
        if (terminal && "Never".equals(s(user, "terminalExpiryStatus"))) return "The terminal is already paid off";
        if (checkOnly) return null;
        String kind = terminal ? "terminal" : "app";
        Instant expiry = parse(s(user, kind + "ExpiryDate"), false);
        ZonedDateTime from = expiry == null || expiry.isBefore(Instant.now()) ? ZonedDateTime.now() : expiry.atZone(ZoneId.systemDefault());
        if (terminal) {
            double left = "Full Payment".equals(s(chosen, "paymentPlan")) ? 0 : Math.max(0, d(user, "terminalBalance") - amount);
            user.addProperty("terminalBalance", left);
            user.addProperty("terminalExpiryDate", OUT.format(from.plusMonths(1)));
            user.addProperty("terminalExpiryStatus", left == 0 ? "Never" : "Active");
        } else {
            String period = s(chosen, "period");
            long months = Long.parseLong(period.replaceAll("\\D.*", "").trim()) * (period.toLowerCase().contains("year") ? 12 : 1);
            user.addProperty("appExpiryDate", OUT.format(from.plusMonths(months)));
            user.addProperty("appExpiryStatus", "Active");
        }
        notify(s(user, "merchantId"), null, terminal ? "Terminal Subscription Renewed" : "App Subscription Renewed", userLine(user));
        return null;
    }

    // ---------------------------------------------------------------- e-vouchers

    /**
     * Accepts the purchase at once and answers it through a push titled "eVoucher Purchase" whose
     * response carries the pins (or the reason it failed).
     */
    StubServer.Reply purchase(JsonObject me, JsonObject body) {
        String type = s(body, "type") == null ? null : s(body, "type").toLowerCase();
        double amount = d(body, "amount"), qty = d(body, "qty");
        if (type == null || !(amount > 0) || !(qty >= 1) || qty != Math.floor(qty)) return status(400, "type, amount and qty are required");
        JsonObject wallet = account(me, true);
        List<JsonObject> stock = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("evouchers")) {
            JsonObject v = e.getAsJsonObject();
            if ("Stock".equals(s(v, "status")) && type.equals(s(v, "type")) && d(v, "amount") == amount && stock.size() < qty) stock.add(v);
        }
        String code = "1000", error = null;
        if (wallet == null || "Inactive".equals(s(wallet, "status"))) {
            code = "1006"; error = "Merchant mCash account is not active";
        } else if (!s(wallet, "pin").equals(s(body, "pin"))) {
            code = "1001"; error = "Invalid PIN";
        } else if (stock.size() < qty) {
            code = "1007"; error = "Not enough " + type + " eVouchers of Rs. " + money(amount) + " in stock";
        } else if (d(wallet, "balance") < amount * qty) {
            code = "1003"; error = "Insufficient wallet balance";
        }
        String now = OUT.format(ZonedDateTime.now()), transactionId = id("TXN"), walletTxn = id("MCT");
        String reference = error == null ? id("EVR") : null;
        JsonArray pins = new JsonArray();
        if (error == null) {
            wallet.addProperty("balance", d(wallet, "balance") - amount * qty);
            for (JsonObject v : stock) {
                v.addProperty("merchantId", s(me, "merchantId"));
                v.addProperty("merchantUserId", s(me, "merchantUserId"));
                v.addProperty("reference", reference);
                v.addProperty("mcashTransactionId", walletTxn);
                v.addProperty("transactionId", transactionId);
                v.addProperty("purchaseDateTime", now);
                v.addProperty("status", "Active");
                v.addProperty("billerName", "Mobitel Online eVoucher");
                pins.add(v.deepCopy());
            }
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("date", now);
        txn.addProperty("merchantTransactionId", transactionId);
        txn.addProperty("mcashTransactionId", walletTxn);
        txn.addProperty("reference", reference);
        txn.addProperty("responseCode", code);
        txn.addProperty("responseMessage", error == null ? "Success" : error);
        JsonObject result = new JsonObject();
        result.add("pinList", pins);
        result.add("txnData", txn);
        JsonObject response = new JsonObject();
        response.addProperty("success", error == null);
        response.addProperty("message", error == null ? "eVoucher purchase successful" : error);
        response.add("result", result);
        Map<String, String> message = new LinkedHashMap<>();
        message.put("title", "eVoucher Purchase");
        message.put("response", StubServer.GSON.toJson(response));
        push(s(me, "merchantUserId"), message, null, null);
        return ok("eVoucher purchase request accepted", null);
    }

    /** sync-evouchers marks the listed pins sold (with their issue time and mode); remove-evouchers withdraws them. */
    StubServer.Reply syncVouchers(JsonObject me, JsonObject body, boolean remove) {
        if (!body.has("pinList") || !body.get("pinList").isJsonArray()) return status(400, "pinList is required");
        int count = 0;
        for (JsonElement p : body.getAsJsonArray("pinList")) {
            JsonObject pin = p.getAsJsonObject();
            for (JsonElement e : data.getAsJsonArray("evouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (!s(me, "merchantId").equals(s(v, "merchantId")) || !s(v, "pin").equals(s(pin, "pin"))
                        || s(pin, "serial") != null && !s(pin, "serial").equals(s(v, "serial")) || !"Active".equals(s(v, "status"))) continue;
                if (remove) {
                    v.addProperty("status", "Removed");
                } else {
                    v.addProperty("sold", true);
                    v.addProperty("status", "Sold");
                    v.addProperty("issueDateTime", parse(s(pin, "issueDateTime"), false) != null ? s(pin, "issueDateTime") : OUT.format(ZonedDateTime.now()));
                    v.addProperty("mode", s(pin, "mode"));
                }
                count++;
            }
        }
        return ok(count + (remove ? " eVouchers removed" : " eVouchers synced"), count);
    }

    // ---------------------------------------------------------------- helpers

    String id(String prefix) {
        return prefix + String.format("%010d", ++sequence);
    }

    static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    static double d(JsonObject o, String key) {
        return d(s(o, key));
    }

    static double d(String value) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    static double zero(double value) {
        return Double.isNaN(value) ? 0 : value;
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    @SafeVarargs
    static <T> T first(T... values) {
        for (T value : values) if (value != null) return value;
        return null;
    }

    static boolean within(String time, Instant start, Instant end) {
        Instant at = parse(time, false);
        return at != null && !at.isBefore(start) && at.isBefore(end);
    }

    /**
     * Reads the dates the app sends or stores: with an offset, local date-times, or bare dates (the
     * start of that day, or with end=true the start of the next one, so a "to" day is included).
     */
    static Instant parse(String text, boolean end) {
        if (text == null) return null;
        for (String p : OFFSET_PATTERNS) {
            try {
                return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern(p)).toInstant();
            } catch (RuntimeException ignored) {
            }
        }
        for (String p : LOCAL_PATTERNS) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(p)).atZone(ZoneId.systemDefault()).toInstant();
            } catch (RuntimeException ignored) {
            }
        }
        for (String p : DATE_PATTERNS) {
            try {
                LocalDate day = LocalDate.parse(text, DateTimeFormatter.ofPattern(p));
                return (end ? day.plusDays(1) : day).atStartOfDay(ZoneId.systemDefault()).toInstant();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }
}
