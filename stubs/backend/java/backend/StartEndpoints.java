// Stands for the start's web services: member info, staff menu, Evo info, centre news, ads, home tab (with its image) and its logout.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.str;
import static backend.Backend.wrap;

class StartEndpoints {
    private static final String[] CENTRE_FIELDS = {"lopd", "integracionDieta", "chat", "premios", "lopdDieta", "tgBand",
            "nombreTgband", "urlOficinaProvis", "oficinaVirtualProvis", "unidadKg", "unidadM", "unidadKh"};

    static void register(Backend b) {
        b.post("/getinfo_screen", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonObject c = b.find("centros", "id", str(s, "idCentro")), p = new JsonObject();
            for (String k : CENTRE_FIELDS) p.add(k, c.get(k));
            p.add("tactilEntrenoSocio", s.get("tactilEntrenoSocio"));
            p.addProperty("socio", s.get("socio").toString());
            p.add("infoEntreno", s.get("infoEntreno"));
            p.addProperty("loyaltyPermission", s.get("loyaltyPermission").toString());
            p.addProperty("encuesta", str(s, "encuesta").isEmpty() ? "null" : str(s, "encuesta"));
            return wrap("0", p);
        });
        b.post("/get_menu", (body, q) -> {
            JsonObject st = b.find("staff", "token", str(body, "Token"));
            if (st == null || !str(st, "idCentro").equals(str(body, "IdCentro"))) return wrap("-1", null);
            JsonObject p = new JsonObject();
            p.add("Menu", array(st.get("menu")));
            p.add("PermissionLoyalty", array(st.get("permissionLoyalty")));
            return wrap("0", p);
        });
        b.post("/get_info_evo", (body, q) -> {
            JsonObject e = b.find("evo", "token", str(body, "Id")), r = new JsonObject();
            if (e == null) {
                r.addProperty("auth", "false");
                r.addProperty("messageResult", "Usuario no encontrado");
                return r.toString();
            }
            for (String k : e.getAsJsonObject("info").keySet()) r.add(k, e.getAsJsonObject("info").get(k));
            r.addProperty("auth", "true");
            r.addProperty("messageResult", "OK");
            return r.toString();
        });
        b.post("/get_items_noticias", (body, q) -> {
            String centre = str(body, "idCentro"), lang = q.getOrDefault("idIdioma", "1");
            JsonObject p = new JsonObject();
            for (String kind : new String[]{"itemsNoticias", "contacta", "textos"}) {
                JsonArray a = new JsonArray();
                for (JsonElement el : b.list(kind)) {
                    JsonObject o = el.getAsJsonObject();
                    if (str(o, "idCentro").equals(centre) && (!o.has("idIdioma") || str(o, "idIdioma").equals(lang))) a.add(o);
                }
                p.add(kind, a);
            }
            return wrap("0", p);
        });
        b.post("/get_ads", (body, q) -> {
            JsonObject who = body.has("Token") ? b.find("staff", "token", str(body, "Token")) : member(b, body);
            if (who == null) return wrap("-1", null);
            String day = day(str(body, "date"));
            for (JsonElement el : b.list("ads")) {
                JsonObject ad = el.getAsJsonObject();
                if (str(ad, "idCentro").equals(str(who, "idCentro")) && !day.isEmpty()
                        && str(ad, "desde").compareTo(day) <= 0 && str(ad, "hasta").compareTo(day) >= 0) {
                    JsonObject p = new JsonObject();
                    for (String k : new String[]{"id", "titulo", "texto", "urlImagen"}) p.add(k, ad.get(k));
                    return wrap("0", p);
                }
            }
            return wrap("1", null);
        });
        b.post("/tabusuario3", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonObject p = new JsonObject();
            for (String k : new String[]{"tactilEntrenoSocio", "socio", "infoEntreno", "imageHomeAppUrl"}) if (s.has(k)) p.add(k, s.get(k));
            JsonArray options = new JsonArray();
            for (JsonElement id : s.getAsJsonArray("optionsWorkout")) {
                JsonObject o = new JsonObject();
                o.add("idOption", id);
                options.add(o);
            }
            p.add("optionsWorkout", options);
            return wrap("0", p);
        });
        // The home tab's header image (a member's imageHomeAppUrl): a plain placeholder.
        b.handle("/img/home.png", ex -> {
            Backend.send(ex, 200, "image/png", StartEndpoints.class.getResourceAsStream("/backend/home.png").readAllBytes());
        });
        Backend.Endpoint logout = (body, q) -> {
            JsonObject s = member(b, body), p = new JsonObject();
            if (s != null && s.has("deviceTokens")) s.getAsJsonArray("deviceTokens").remove(body.get("token"));
            p.addProperty("resultado", String.valueOf(s != null));
            return wrap(s != null ? "0" : "-1", p);
        };
        b.post("/tabusuario3_logout", logout);
        b.post("/logut", logout);
        // The Evo session's logout: its token comes in the address.
        b.post("/logout_evo", (body, q) -> {
            JsonObject r = new JsonObject();
            r.addProperty("auth", String.valueOf(b.find("evo", "token", q.get("token")) != null));
            return r.toString();
        });
    }

    /** The member whose session token is body.accessToken, at the centre body.idCentro; null otherwise. */
    static JsonObject member(Backend b, JsonObject body) {
        JsonObject s = b.find("socios", "token", str(body, "accessToken"));
        return s != null && str(s, "idCentro").equals(str(body, "idCentro")) ? s : null;
    }

    private static JsonArray array(JsonElement one) {
        JsonArray a = new JsonArray();
        a.add(one);
        return a;
    }

    /** A date in yyyy-MM-dd (also read from dd/MM/yyyy or dd-MM-yyyy), "" when none. */
    private static String day(String d) {
        Matcher m = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(d);
        if (m.find()) return m.group();
        m = Pattern.compile("(\\d{2})[/-](\\d{2})[/-](\\d{4})").matcher(d);
        return m.find() ? m.group(3) + "-" + m.group(2) + "-" + m.group(1) : "";
    }
}
