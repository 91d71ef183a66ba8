// Stands for the login web services: member and staff login, forgotten password, Evo login and renewal, the Tg accounts
// of an Evo login, and the premium build's centre list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;

import static backend.Backend.str;
import static backend.Backend.wrap;

class LoginEndpoints {

    static void register(Backend b) {
        b.post("/login_user", (body, q) -> login(b, body, "socios", "accessToken"));
        b.post("/login_staff", (body, q) -> login(b, body, "staff", "token"));
        b.post("/forget_password", (body, q) -> {
            String email = str(body, "email");
            if (b.find("socios", "email", email) == null && b.find("staff", "email", email) == null) return wrap("1", null);
            return wrap("0", reset(b, email));
        });
        b.post("/login_evo", (body, q) -> {
            JsonObject e = b.find("evo", "email", str(body, "email")), r = new JsonObject();
            boolean ok = e != null && str(e, "password").equals(str(body, "password"));
            r.addProperty("auth", String.valueOf(ok));
            r.addProperty("messageResult", ok ? "OK" : "Usuario o contraseña incorrectos");
            if (ok) r.add("token", e.get("token"));
            return r.toString();
        });
        b.post("/login_evo_tg", (body, q) -> {
            JsonObject e = b.find("evo", "token", str(body, "Id"));
            if (e == null) return wrap("1", null);
            JsonArray accounts = new JsonArray();
            for (JsonElement el : b.list("socios")) {
                if (str(el.getAsJsonObject(), "email").equals(str(e, "email"))) accounts.add(account(b, el.getAsJsonObject(), "accessToken"));
            }
            return wrap("0", accounts);
        });
        b.post("/renew_password_evo", (body, q) -> {
            JsonObject e = b.find("evo", "email", str(body, "email")), r = new JsonObject();
            if (e != null) reset(b, str(e, "email"));
            r.addProperty("auth", String.valueOf(e != null));
            r.addProperty("messageResult", e != null ? "Te hemos enviado un email para renovar tu contraseña." : "Usuario no encontrado");
            return r.toString();
        });
        b.post("/get_centros_premiun", (body, q) -> {
            JsonArray centres = new JsonArray();
            for (JsonElement el : b.list("centros")) {
                JsonObject c = el.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[]{"id", "nombre", "direccion"}) o.add(k, c.get(k));
                centres.add(o);
            }
            return wrap("0", centres);
        });
    }

    /** The accounts (one per centre) of kind with that email and password: Result 2 when the email is unknown, 1 when no password matches. */
    private static String login(Backend b, JsonObject body, String kind, String tokenField) {
        JsonArray accounts = new JsonArray();
        boolean known = false;
        for (JsonElement el : b.list(kind)) {
            JsonObject o = el.getAsJsonObject();
            if (!str(o, "email").equalsIgnoreCase(str(body, "email"))) continue;
            known = true;
            if (str(o, "password").equals(str(body, "password"))) accounts.add(account(b, o, tokenField));
        }
        return !known ? wrap("2", null) : accounts.size() == 0 ? wrap("1", null) : wrap("0", accounts);
    }

    private static JsonObject account(Backend b, JsonObject o, String tokenField) {
        JsonObject a = new JsonObject();
        a.add(tokenField, o.get("token"));
        a.add("idCentro", o.get("idCentro"));
        a.add("nombreCentro", b.find("centros", "id", str(o, "idCentro")).get("nombre"));
        a.add("email", o.get("email"));
        if (o.has("socio")) a.add("nombre", o.getAsJsonObject("socio").get("nombre"));
        return a;
    }

    /** Records a password reset request (the mail the service would send). */
    private static JsonObject reset(Backend b, String email) {
        JsonObject r = new JsonObject();
        r.addProperty("email", email);
        r.addProperty("fecha", LocalDateTime.now().toString());
        b.list("passwordResets").add(r);
        return r;
    }
}
