// Stands for the loyalty web services: the member's visits this month against the centre's goal, their points, the
// loyalty terms and their acceptance, and the class survey (the rating and ticked questions, skip, unsubscribe).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static backend.Backend.str;
import static backend.Backend.wrap;
import static backend.StartEndpoints.member;

class LoyaltyEndpoints {

    static void register(Backend b) {
        b.seed("/backend/seed-loyalty.json");
        for (String kind : new String[]{"visitas", "encuestasClase"})
            for (JsonElement el : b.list(kind)) {
                JsonObject o = el.getAsJsonObject();
                o.addProperty("date", LocalDate.now().minusDays(o.get("daysAgo").getAsInt()).toString());
            }
        for (JsonElement s : b.list("socios")) surveyFlag(b, s.getAsJsonObject());

        b.post("/loyalty_attend_club", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonObject c = centre(b, s), p = new JsonObject();
            String month = LocalDate.now().toString().substring(0, 7);
            JsonArray history = new JsonArray();
            for (JsonElement el : b.list("visitas")) {
                JsonObject v = el.getAsJsonObject();
                if (str(v, "idSocio").equals(id(s)) && str(v, "date").startsWith(month)) {
                    JsonObject h = new JsonObject();
                    h.add("date", v.get("date"));
                    history.add(h);
                }
            }
            p.add("visitsObj", c.get("visitsGoal"));
            p.addProperty("done", history.size());
            p.addProperty("statusGoal", str(c, "visitsGoalPoints") + " " + str(c, "pointsName"));
            p.add("historyVisits", history);
            p.add("items", c.get("attendClubInfo"));
            return wrap("0", p);
        });
        b.post("/loyalty_points", (body, q) -> {
            JsonObject s = member(b, body);
            return s == null ? wrap("-1", null) : wrap("0", points(b, s));
        });
        b.post("/loyalty_terms", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonObject p = points(b, s);
            p.add("gamificationTerms", centre(b, s).get("gamificationTerms"));
            return wrap("0", p);
        });
        b.post("/loyalty_accept_terms", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            s.getAsJsonObject("loyaltyPermission").addProperty("agreedGamificationTerms", 1);
            return wrap("0", new JsonObject());
        });
        b.post("/loyalty_survey", (body, q) -> {
            JsonObject s = member(b, body), e = s == null ? null : pending(b, s);
            if (e == null) return wrap("-1", null);
            JsonObject c = centre(b, s), p = new JsonObject();
            p.add("title", e.get("clase"));
            p.addProperty("date", LocalDate.parse(str(e, "date")).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            p.add("hour", e.get("hora"));
            p.add("center", b.find("centros", "id", str(s, "idCentro")).get("nombre"));
            p.addProperty("pointsFeedbackValueText", "+" + str(c, "surveyPoints") + " " + str(c, "pointsName"));
            for (String k : new String[]{"pointsFeedbackTitleText", "unsubscribeButtonText", "skipButtonText", "questions"}) p.add(k, c.get(k));
            return wrap("0", p);
        });
        b.post("/loyalty_survey_send", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonObject e = pending(b, s);
            String action = str(body, "action");
            if (action.equals("answer")) {
                int choice = body.has("choice") ? body.get("choice").getAsInt() : 0;
                if (e == null || choice < 1 || choice > 5) return wrap("-1", null);
                e.addProperty("estado", "respondida");
                e.addProperty("valoracion", choice);
                e.add("respuestas", body.get("answers"));
                JsonObject m = new JsonObject();
                m.addProperty("idSocio", id(s));
                m.add("puntos", centre(b, s).get("surveyPoints"));
                m.addProperty("concepto", "Encuesta de " + str(e, "clase"));
                b.list("movimientosPuntos").add(m);
            } else if (action.equals("skip")) {
                if (e != null) e.addProperty("estado", "omitida");
            } else if (action.equals("subscription")) {
                s.addProperty("encuestasSuscrito", !subscribed(s));
            } else {
                return wrap("-1", null);
            }
            surveyFlag(b, s);
            return wrap("0", new JsonObject());
        });
    }

    private static String id(JsonObject s) {
        return str(s.getAsJsonObject("socio"), "id");
    }

    private static JsonObject centre(Backend b, JsonObject s) {
        return b.find("loyaltyCentros", "idCentro", str(s, "idCentro"));
    }

    /** The member's points (the sum of their point movements) and the centre's name for them. */
    private static JsonObject points(Backend b, JsonObject s) {
        int sum = 0;
        for (JsonElement el : b.list("movimientosPuntos"))
            if (str(el.getAsJsonObject(), "idSocio").equals(id(s))) sum += el.getAsJsonObject().get("puntos").getAsInt();
        JsonObject p = new JsonObject();
        p.addProperty("userPoints", sum);
        p.add("pointsName", centre(b, s).get("pointsName"));
        return p;
    }

    private static boolean subscribed(JsonObject s) {
        return !s.has("encuestasSuscrito") || s.get("encuestasSuscrito").getAsBoolean();
    }

    /** The member's first class survey still to answer, or null (also when they have unsubscribed from surveys). */
    private static JsonObject pending(Backend b, JsonObject s) {
        if (!subscribed(s)) return null;
        for (JsonElement el : b.list("encuestasClase")) {
            JsonObject e = el.getAsJsonObject();
            if (str(e, "idSocio").equals(id(s)) && str(e, "estado").equals("pendiente")) return e;
        }
        return null;
    }

    /** The start's flag for the class survey (getinfo_screen's loyaltyPermission.experienceSurveyShow): 1 while one waits. */
    private static void surveyFlag(Backend b, JsonObject s) {
        if (s.has("loyaltyPermission")) s.getAsJsonObject("loyaltyPermission").addProperty("experienceSurveyShow", pending(b, s) != null ? 1 : 0);
    }
}
