// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: POSTs the envelope to the URL
// with the SOAPAction header and reads the reply into it. An HTTP error throws IOException.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.createRequestData();
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(20000);
        con.setReadTimeout(20000);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
        con.setRequestProperty("SOAPAction", soapAction);
        con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        con.setRequestProperty("Connection", "close");
        con.setFixedLengthStreamingMode(request.length);
        try {
            OutputStream out = con.getOutputStream();
            out.write(request);
            out.close();
            int status = con.getResponseCode();
            // a 500 may carry a SOAP Fault, which getResponse() then throws
            InputStream in = status == 500 ? con.getErrorStream() : con.getInputStream();
            if (status != 200 && (status != 500 || in == null)) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                envelope.parseBody(in);
            } finally {
                in.close();
            }
        } finally {
            con.disconnect();
        }
    }
}
