// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (the library is not served): a SOAP 1.1
// envelope that writes its request and reads the reply into SoapObject / SoapPrimitive.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** The request body (a SoapObject) and the reply body: the wrapper SoapObject or a SoapFault. */
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request as ksoap2 writes it for .NET services: typed arguments in the method's namespace. */
    public byte[] createRequestData() throws IOException {
        SoapObject method = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<v:Envelope xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:v=\"")
                .append(ENV).append("\"><v:Header /><v:Body><").append(method.getName())
                .append(" xmlns=\"").append(escape(method.getNamespace())).append("\" id=\"o0\" c:root=\"1\">");
        for (Map.Entry<String, Object> p : method.properties()) {
            Object v = p.getValue();
            sb.append('<').append(p.getKey());
            if (v == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            sb.append(" i:type=\"d:").append(v instanceof Integer ? "int" : "string").append("\">")
                    .append(escape(v.toString())).append("</").append(p.getKey()).append('>');
        }
        sb.append("</").append(method.getName()).append("></v:Body></v:Envelope>\r\n");
        return sb.toString().getBytes("UTF-8");
    }

    /** Reads a SOAP 1.1 reply: bodyIn becomes the Body's first element (a SoapFault for a Fault). */
    public void parseBody(InputStream in) throws IOException {
        Element env;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setCoalescing(true);
            env = f.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply: " + e, e);
        }
        if (!ENV.equals(env.getNamespaceURI()) || !"Envelope".equals(env.getLocalName())) {
            throw new IOException("not a SOAP 1.1 envelope: " + env.getNodeName());
        }
        Element body = null;
        for (Element e : children(env)) {
            if ("Body".equals(e.getLocalName())) body = e;
        }
        List<Element> content = body == null ? new ArrayList<Element>() : children(body);
        if (content.isEmpty()) throw new IOException("SOAP reply without a body");
        Element wrapper = content.get(0);
        if (ENV.equals(wrapper.getNamespaceURI()) && "Fault".equals(wrapper.getLocalName())) {
            String text = "";
            for (Element e : children(wrapper)) {
                if ("faultstring".equals(e.getLocalName())) text = e.getTextContent();
            }
            bodyIn = new SoapFault(text);
            return;
        }
        SoapObject result = new SoapObject(wrapper.getNamespaceURI(), wrapper.getLocalName());
        for (Element e : children(wrapper)) result.addProperty(e.getLocalName(), read(e));
        bodyIn = result;
    }

    /** Elements with children become SoapObjects, text-only leaves SoapPrimitives, empty ones empty SoapObjects. */
    private static Object read(Element e) throws IOException {
        if ("true".equals(e.getAttributeNS(XSI, "nil"))) return null;
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) text.append(n.getNodeValue());
        }
        List<Element> kids = children(e);
        if (kids.isEmpty()) {
            return text.length() == 0 ? new SoapObject(e.getNamespaceURI(), "anyType")
                    : new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), text.toString());
        }
        if (text.toString().trim().length() > 0) throw new IOException("text mixed with elements in " + e.getLocalName());
        SoapObject o = new SoapObject(e.getNamespaceURI(), "anyType");
        for (Element k : kids) o.addProperty(k.getLocalName(), read(k));
        return o;
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) list.add((Element) n);
        }
        return list;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
