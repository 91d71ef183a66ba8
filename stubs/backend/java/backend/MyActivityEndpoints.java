// Stands for the Precor account-linking page that My activity opens (url_precor + member id): for a known member it
// sends the browser on to the link's return address, which carries code=; that address records the link.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.Backend.str;

class MyActivityEndpoints {
    static void register(Backend b) {
        b.post("/precor", (body, q) -> {
            String id = q.getOrDefault("idSocio", "");
            for (JsonElement el : b.list("socios")) {
                if (!str(el.getAsJsonObject().getAsJsonObject("socio"), "id").equals(id)) continue;
                JsonObject link = new JsonObject();
                link.addProperty("idSocio", id);
                link.addProperty("code", "pc" + id + "x" + b.list("precorLinks").size());
                link.addProperty("linked", false);
                b.list("precorLinks").add(link);
                String next = "/precor/linked?code=" + str(link, "code");
                return "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"></head>"
                        + "<body><a href=\"" + next + "\">Vincular tu cuenta Precor</a></body></html>";
            }
            return "<html><body>Socio desconocido</body></html>";
        });
        b.post("/precor/linked", (body, q) -> {
            JsonObject link = b.find("precorLinks", "code", q.getOrDefault("code", ""));
            if (link == null) return "<html><body>Código no válido</body></html>";
            link.addProperty("linked", true);
            return "<html><body>Cuenta Precor vinculada</body></html>";
        });
    }
}
