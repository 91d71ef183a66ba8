// Stands for the bookings web services: today's classes with their free places, the seat map, booking (a place,
// or the chosen seat), cancelling, and the member's booking history. State: seed-reservas.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static backend.Backend.str;
import static backend.Backend.wrap;

class ReservasEndpoints {
    private static int nextId = 100;

    static void register(Backend b) {
        b.seed("/backend/seed-reservas.json");
        // GET: the session comes in the X-accesstoken / X-idcenter headers (DefaultHeaders)
        b.post("/disponibilidad", (body, q) -> {
            JsonObject s = socio(b, body, q);
            if (s == null) return wrap("401", null);
            LocalDate hoy = LocalDate.now();
            JsonArray a = new JsonArray();
            for (JsonElement el : b.list("horariosActividad")) {
                JsonObject h = el.getAsJsonObject();
                if (!str(h, "idCentro").equals(str(s, "idCentro"))) continue;
                JsonObject c = h.deepCopy(), mia = reservaDe(b, s, h, hoy.toString());
                int libres = h.get("aforo").getAsInt() - reservas(b, h, hoy.toString()).size();
                c.addProperty("plazasLibres", String.valueOf(libres));
                c.addProperty("claseReservada", mia != null ? 1 : 0);
                c.addProperty("idReserva", mia != null ? str(mia, "id") : "0");
                c.addProperty("bookingStateOnline", mia != null ? 2 : libres <= 0 ? 3 : 0);
                c.addProperty("year", hoy.getYear());
                c.addProperty("month", hoy.getMonthValue());
                c.addProperty("day", hoy.getDayOfMonth());
                a.add(c);
            }
            return wrap("0", a);
        });
        b.post("/puestosHorarioApp", (body, q) -> {
            JsonObject s = socio(b, body, q), h = b.find("horariosActividad", "idHorarioActividad", str(body, "idHorarioActividad"));
            if (s == null || h == null) return wrap(s == null ? "401" : "402", null);
            return wrap("0", puestos(b, s, h, fecha(body)));
        });
        b.post("/reservar", (body, q) -> {
            JsonObject s = socio(b, body, q), h = b.find("horariosActividad", "idHorarioActividad", str(body, "idHorarioActividad"));
            if (s == null || h == null) return reserva(s == null ? "401" : "402", null, "0");
            String fecha = fecha(body);
            int puesto = str(body, "puesto").isEmpty() ? 0 : Integer.parseInt(str(body, "puesto")), aforo = h.get("aforo").getAsInt();
            JsonArray lista = reservas(b, h, fecha);
            if (reservaDe(b, s, h, fecha) != null) return reserva("403", null, "0");
            if (lista.size() >= aforo) return reserva("405", null, "0");
            if (h.get("puestosActivos").getAsInt() == 1 && (puesto < 1 || puesto > aforo)) return reserva("407", null, "0");
            for (JsonElement el : lista) if (puesto > 0 && el.getAsJsonObject().get("puesto").getAsInt() == puesto) return reserva("406", null, "0");
            JsonObject nueva = new JsonObject();
            nueva.addProperty("id", String.valueOf(++nextId));
            nueva.addProperty("idHorarioActividad", str(h, "idHorarioActividad"));
            nueva.addProperty("socio", str(s, "email"));
            nueva.addProperty("fecha", fecha);
            nueva.addProperty("puesto", puesto);
            b.list("reservas").add(nueva);
            JsonObject d = puestos(b, s, h, fecha);
            d.addProperty("horario", str(h, "horario"));
            return reserva("0", d, str(nueva, "id"));
        });
        b.post("/cancelar_reserva", (body, q) -> {
            JsonObject s = socio(b, body, q), r = b.find("reservas", "id", str(body, "idReserva"));
            if (s == null) return wrap("401", null);
            if (r == null || !str(r, "socio").equals(str(s, "email"))) return wrap("408", null);
            b.list("reservas").remove(r);
            return wrap("0", null);
        });
        b.post("/reservas_historial", (body, q) -> {
            JsonObject s = socio(b, body, q);
            if (s == null) return wrap("401", null);
            JsonArray a = new JsonArray();
            for (JsonElement el : b.list("reservas")) {
                JsonObject r = el.getAsJsonObject();
                if (!str(r, "socio").equals(str(s, "email"))) continue;
                JsonObject h = b.find("horariosActividad", "idHorarioActividad", str(r, "idHorarioActividad")), c = new JsonObject();
                String[] inicio = str(h, "hora").split(":"), fin = str(h, "horaFin").split(":");
                for (String k : new String[]{"nombre", "sala", "nombreCompletoMonitor", "duracion", "descripcion", "colorCuadrante"}) c.add(k, h.get(k));
                c.addProperty("idReserva", str(r, "id"));
                c.addProperty("fecha", str(r, "fecha"));
                c.addProperty("hora", inicio[0]);
                c.addProperty("minutos", inicio[1]);
                c.addProperty("horaFin", fin[0]);
                c.addProperty("minutosFin", fin[1]);
                a.add(c);
            }
            return wrap("0", a);
        });
    }

    /** The member of the session in the body (accessToken, idCentro) or in the headers; null otherwise. */
    private static JsonObject socio(Backend b, JsonObject body, Map<String, String> q) {
        if (body.has("accessToken")) return StartEndpoints.member(b, body);
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", q.get("x-accesstoken"));
        t.addProperty("idCentro", q.get("x-idcenter"));
        return StartEndpoints.member(b, t);
    }

    /** The class's bookings on that day. */
    private static JsonArray reservas(Backend b, JsonObject h, String fecha) {
        JsonArray a = new JsonArray();
        for (JsonElement el : b.list("reservas")) {
            JsonObject r = el.getAsJsonObject();
            if (str(r, "idHorarioActividad").equals(str(h, "idHorarioActividad")) && str(r, "fecha").equals(fecha)) a.add(r);
        }
        return a;
    }

    private static JsonObject reservaDe(Backend b, JsonObject s, JsonObject h, String fecha) {
        for (JsonElement el : reservas(b, h, fecha)) if (str(el.getAsJsonObject(), "socio").equals(str(s, "email"))) return el.getAsJsonObject();
        return null;
    }

    /** The seat map: capacity, online places, the taken seats (1-based) and the member's own seat (0: none). */
    private static JsonObject puestos(Backend b, JsonObject s, JsonObject h, String fecha) {
        JsonObject p = new JsonObject();
        JsonArray ocupados = new JsonArray();
        int mio = 0;
        for (JsonElement el : reservas(b, h, fecha)) {
            int n = el.getAsJsonObject().get("puesto").getAsInt();
            if (n > 0) ocupados.add(n);
            if (str(el.getAsJsonObject(), "socio").equals(str(s, "email"))) mio = n;
        }
        p.addProperty("puestoReservadoSocio", mio);
        p.addProperty("aforo", str(h, "aforo"));
        p.add("puestosOcupados", ocupados);
        p.addProperty("plazasOnline", String.valueOf(h.get("aforo").getAsInt() - reservas(b, h, fecha).size()));
        return p;
    }

    /** The day of body.fecha {ano, mes, dia} as yyyy-MM-dd. */
    private static String fecha(JsonObject body) {
        JsonObject f = body.getAsJsonObject("fecha");
        return String.format("%04d-%02d-%02d", f.get("ano").getAsInt(), f.get("mes").getAsInt(), f.get("dia").getAsInt());
    }

    /** The booking answer: {"d": "{Result, d: <seat map as JSON text, or null>, Id}"}. */
    private static String reserva(String result, JsonObject d, String id) {
        JsonObject inner = new JsonObject(), outer = new JsonObject();
        inner.addProperty("Result", result);
        inner.addProperty("d", d == null ? "null" : d.toString());
        inner.addProperty("Id", id);
        outer.addProperty("d", inner.toString());
        return outer.toString();
    }
}
