// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Set by every caller; the request is always written in the .NET (ASMX) style. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The single child of the reply's wrapper: null for none, a Vector for several (as ksoap2). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        SoapObject wrapper = (SoapObject) bodyIn;
        if (wrapper == null || wrapper.getPropertyCount() == 0) return null;
        if (wrapper.getPropertyCount() == 1) return wrapper.getProperty(0);
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < wrapper.getPropertyCount(); i++) all.add(wrapper.getProperty(i));
        return all;
    }
}
