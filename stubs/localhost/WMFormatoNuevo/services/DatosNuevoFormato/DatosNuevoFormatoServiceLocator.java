/*
 * Stand-in for the Axis client locator of the customs web service, whose generated classes are
 * not part of this project. Written on the Apache Axis 1.4 client API: it gives the binding stub
 * for the address the form builds from confiFormatoDecl1_18.ini.
 */
package localhost.WMFormatoNuevo.services.DatosNuevoFormato;

import java.net.URL;

import org.apache.axis.client.Service;

public class DatosNuevoFormatoServiceLocator extends Service {

  public DatosNuevoFormatoSoapBindingStub getDatosNuevoFormato(URL portAddress) {
    return new DatosNuevoFormatoSoapBindingStub(portAddress, this);
  }
}
