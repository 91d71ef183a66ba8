// Stands for the free-training and diet web services: AADD sessions of the member's centre, recording a done
// AADD session or run for the member, and the member's diet menus.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static backend.Backend.str;
import static backend.Backend.wrap;
import static backend.StartEndpoints.member;

class TrainingEndpoints {

    static void register(Backend b) {
        b.seed("/backend/seed-training.json");
        b.post("/get_aadd", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonArray sessions = new JsonArray();
            for (JsonElement el : b.list("aadd")) {
                JsonObject a = el.getAsJsonObject();
                if (!str(a, "idCentro").equals(str(s, "idCentro"))) continue;
                for (JsonElement session : a.getAsJsonArray("sesiones")) {
                    JsonObject o = session.getAsJsonObject().deepCopy();
                    for (String k : new String[]{"id", "actividad", "urlAADD"}) o.add(k, a.get(k));
                    sessions.add(o);
                }
            }
            return wrap("0", sessions);
        });
        // id 0 is a run, which needs a distance; any other id is an AADD activity of the member's centre.
        b.post("/add_activity_and_sport", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            int id = num(body, "id");
            JsonObject a = id == 0 ? null : b.find("aadd", "id", id);
            if (id == 0 ? num(body, "distance") <= 0 : a == null || !str(a, "idCentro").equals(str(s, "idCentro"))) return wrap("-2", null);
            if (num(body, "duration") <= 0) return wrap("-2", null);
            JsonObject done = new JsonObject();
            done.addProperty("idSocio", str(s.getAsJsonObject("socio"), "id"));
            done.addProperty("id", id);
            done.addProperty("actividad", a == null ? "Carrera" : str(a, "actividad"));
            done.addProperty("duration", num(body, "duration"));
            done.addProperty("distance", num(body, "distance"));
            done.addProperty("idTypeWorkout", num(body, "idTypeWorkout"));
            done.addProperty("dateCompleted", LocalDate.now() + " " + str(body, "dateCompleted"));
            b.list("actividadesRealizadas").add(done);
            return wrap("0", done);
        });
        b.post("/get_menus_dieta", (body, q) -> {
            JsonObject s = member(b, body);
            if (s == null) return wrap("-1", null);
            JsonArray menus = new JsonArray();
            for (JsonElement el : b.list("menusDieta")) {
                if (str(el.getAsJsonObject(), "idSocio").equals(str(s.getAsJsonObject("socio"), "id"))) menus.add(el);
            }
            return wrap("0", menus);
        });
    }

    private static int num(JsonObject body, String field) {
        String v = str(body, field);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }
}
