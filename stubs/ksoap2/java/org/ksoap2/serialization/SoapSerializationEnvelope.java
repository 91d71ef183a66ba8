// Stands for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request SoapObject as a
// SOAP 1.1 envelope and reads the answer's Body back into SoapObjects (element text as String) or a SoapFault.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET (ASMX) form: the method element takes the namespace as default, so its properties are qualified too. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's method element (the method's result). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject body = (SoapObject) bodyIn;
        // Only the first property is returned, even when the answer holds several; ksoap2 returns
        // a Vector of all properties in that case.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public String toXml() {
        SoapObject o = (SoapObject) bodyOut;
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope"
                + " xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"" + ENV + "\"><v:Header /><v:Body>");
        String tag = dotNet ? o.name : "n0:" + o.name;
        x.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(esc(o.namespace)).append("\">");
        for (PropertyInfo p : o.properties) {
            Object t = p.type != null ? p.type : p.value == null ? String.class : p.value.getClass();
            x.append('<').append(p.name);
            if (p.value == null) x.append(" i:nil=\"true\" />");
            else x.append(" i:type=\"d:").append(t == Integer.class ? "int" : t == Long.class ? "long" : t == Boolean.class ? "boolean"
                    : t == Double.class ? "double" : "string").append("\">").append(esc(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        return x.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = child(child(f.newDocumentBuilder().parse(in).getDocumentElement(), "Body"), null);
        if (body != null && "Fault".equals(body.getLocalName()) && ENV.equals(body.getNamespaceURI())) {
            bodyIn = new SoapFault(child(body, "faultcode").getTextContent(), child(body, "faultstring").getTextContent());
        } else {
            bodyIn = body == null ? null : object(body);
        }
    }

    private static SoapObject object(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            // An element without child elements becomes a plain String here, where ksoap2 gives a
            // SoapPrimitive that carries the text along with its name and namespace.
            if (n instanceof Element) o.addProperty(n.getLocalName(), child((Element) n, null) != null ? object((Element) n) : n.getTextContent());
        }
        return o;
    }

    /** The first child element with that local name (any name when null). */
    private static Element child(Element e, String name) {
        if (e != null) for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) return (Element) n;
        }
        if (name != null) throw new IllegalStateException("no " + name + " element in the SOAP answer");
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
