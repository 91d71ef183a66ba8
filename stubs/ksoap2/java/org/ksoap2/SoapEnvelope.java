// Stands for ksoap2-android's org.ksoap2.SoapEnvelope (not served by any registry): the SOAP version and the bodies sent and received.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request body (a SoapObject) and the answer's body (a SoapObject, or a SoapFault). */
    public Object bodyOut, bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
