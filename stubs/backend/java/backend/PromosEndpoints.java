// Stands for the centres' custom SOAP 1.1 service (tgcustom.asmx): suscribirPromoCampos signs a member up for one of the
// centre's promotions (news of tipo 6), or for none (promotion 0: the login's "create account"), finding the member (by id
// or email; a centre member by its id) or creating it from the form, and answers d = the member with its token, as JSON text.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import static backend.Backend.str;

class PromosEndpoints {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String[] FIELDS = {"nombre", "apellidos", "email", "cp", "telefono", "fechaNacimiento"};

    static void register(Backend b) {
        b.handle("/tgcustom", ex -> {
            String out;
            int code = 200;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Element call = child(child(f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement(), "Body"), "suscribirPromoCampos");
                Map<String, String> p = new HashMap<>();
                for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
                out = "<suscribirPromoCamposResponse xmlns=\"" + call.getNamespaceURI() + "\"><suscribirPromoCamposResult><d>"
                        + esc(suscribir(b, p).toString()) + "</d></suscribirPromoCamposResult></suscribirPromoCamposResponse>";
            } catch (Exception e) {
                code = 500;
                out = "<soap:Fault><faultcode>soap:" + (e instanceof IllegalArgumentException ? "Client" : "Server")
                        + "</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
            }
            byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                    + out + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
            Backend.send(ex, code, "text/xml; charset=utf-8", bytes);
        });
    }

    private static JsonObject suscribir(Backend b, Map<String, String> p) {
        String id = p.getOrDefault("id", "0"), email = p.getOrDefault("email", ""), centre = p.get("idCentro"), promo = p.get("idPromocion");
        JsonObject promocion = b.find("itemsNoticias", "id", promo);
        if (!promo.equals("0") && (promocion == null || !str(promocion, "tipo").equals("6") || !str(promocion, "idCentro").equals(centre)))
            throw new IllegalArgumentException("El centro " + centre + " no tiene la promoción " + promo);
        JsonObject s = id.equals("0") ? null : b.find("sociosCustom", "id", id);
        if (s == null && !email.isEmpty()) s = b.find("sociosCustom", "email", email);
        if (s == null) s = nuevo(b, id, email);
        for (String k : FIELDS) if (!p.getOrDefault(k, "").isEmpty()) s.addProperty(k, p.get(k));
        if (!p.getOrDefault("sexo", "0").equals("0")) s.addProperty("sexo", Integer.parseInt(p.get("sexo")));
        if (promo.equals("0")) return s;
        JsonObject sub = new JsonObject();
        sub.add("idSocio", s.get("id"));
        sub.addProperty("idPromocion", Integer.parseInt(promo));
        sub.addProperty("idCentro", Integer.parseInt(centre));
        sub.addProperty("tipoSocio", p.get("tipoSocio"));
        JsonArray subs = b.list("suscripcionesPromociones");
        if (!subs.contains(sub)) subs.add(sub);
        return s;
    }

    /** A new custom member: the centre member with that id, else one made from the form (which needs an email). */
    private static JsonObject nuevo(Backend b, String id, String email) {
        JsonObject s = new JsonObject(), tg = null;
        for (JsonElement el : b.list("socios")) if (str(el.getAsJsonObject().getAsJsonObject("socio"), "id").equals(id)) tg = el.getAsJsonObject();
        if (tg == null && email.isEmpty()) throw new IllegalArgumentException("Socio desconocido: " + id);
        JsonArray all = b.list("sociosCustom");
        s.addProperty("id", tg != null ? Integer.parseInt(id) : 5001 + all.size());
        s.addProperty("sexo", tg != null ? Integer.parseInt(str(tg.getAsJsonObject("socio"), "sexo")) : 0);
        for (String k : FIELDS) s.addProperty(k, "");
        if (tg != null) {
            s.addProperty("nombre", str(tg.getAsJsonObject("socio"), "nombre"));
            s.addProperty("apellidos", str(tg.getAsJsonObject("socio"), "apellidos"));
            s.addProperty("email", str(tg, "email"));
        }
        s.addProperty("token", tg != null ? str(tg, "token") : "tk-custom-" + UUID.randomUUID().toString().substring(0, 8));
        all.add(s);
        return s;
    }

    private static Element child(Element e, String name) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && name.equals(n.getLocalName())) return (Element) n;
        throw new IllegalArgumentException("Falta el elemento " + name);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
