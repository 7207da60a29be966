/*
 * Stand-in for the Axis client stub of the customs web service, whose generated classes are not
 * part of this project. Written on the Apache Axis 1.4 client API: each method is a real SOAP
 * (rpc/encoded) call to the address the stub was made for.
 */
package localhost.WMFormatoNuevo.services.DatosNuevoFormato;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.Constants;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;
import org.apache.axis.encoding.XMLType;

public class DatosNuevoFormatoSoapBindingStub extends Stub {
  static final String NAMESPACE = "http://localhost/WMFormatoNuevo/services/DatosNuevoFormato";

  public DatosNuevoFormatoSoapBindingStub(URL endpointURL, Service service) {
    this.cachedEndpoint = endpointURL;
    this.service = service;
  }

  // Builds the call for one operation, to the stub's address and with its timeout; the
  // parameters are given as name and type pairs.
  private Call crearCall(String operacion, Object[] parametros, QName tipoRetorno, Class claseRetorno) throws Exception {
    Call call = _createCall();
    call.setTargetEndpointAddress(cachedEndpoint);
    call.setTimeout(cachedTimeout);
    call.setOperationName(new QName(NAMESPACE, operacion));
    for (int i = 0; i < parametros.length; i += 2)
      call.addParameter((String) parametros[i], (QName) parametros[i + 1], ParameterMode.IN);
    call.setReturnType(tipoRetorno, claseRetorno);
    return call;
  }

  public HashMap getDatosNuevoFormato(String anio, String aduana, String serialYTipo, int nber, String nit, String keyDec) throws Exception {
    Call call = crearCall("getDatosNuevoFormato", new Object[] {
        "anio", XMLType.XSD_STRING, "aduana", XMLType.XSD_STRING, "serialYTipo", XMLType.XSD_STRING,
        "nber", XMLType.XSD_INT, "nit", XMLType.XSD_STRING, "keyDec", XMLType.XSD_STRING },
        new QName(Constants.NS_URI_XMLSOAP, "Map"), HashMap.class);
    return (HashMap) call.invoke(new Object[] {anio, aduana, serialYTipo, new Integer(nber), nit, keyDec});
  }

  public String[][] getItemsNuevoFormato(String anio, String aduana, String keyDec, String keyNber, int sadItmTotal, String sadFlw) throws Exception {
    Call call = crearCall("getItemsNuevoFormato", new Object[] {
        "anio", XMLType.XSD_STRING, "aduana", XMLType.XSD_STRING, "keyDec", XMLType.XSD_STRING,
        "keyNber", XMLType.XSD_STRING, "sadItmTotal", XMLType.XSD_INT, "sadFlw", XMLType.XSD_STRING },
        XMLType.SOAP_ARRAY, String[][].class);
    return (String[][]) call.invoke(new Object[] {anio, aduana, keyDec, keyNber, new Integer(sadItmTotal), sadFlw});
  }

  public Vector getImpuestosItemsNuevoFormato(String anio, String aduana, String keyDec, String keyNber, int sadItmTotal) throws Exception {
    Call call = crearCall("getImpuestosItemsNuevoFormato", new Object[] {
        "anio", XMLType.XSD_STRING, "aduana", XMLType.XSD_STRING, "keyDec", XMLType.XSD_STRING,
        "keyNber", XMLType.XSD_STRING, "sadItmTotal", XMLType.XSD_INT },
        new QName(Constants.NS_URI_XMLSOAP, "Vector"), Vector.class);
    return (Vector) call.invoke(new Object[] {anio, aduana, keyDec, keyNber, new Integer(sadItmTotal)});
  }
}
