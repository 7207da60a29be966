/*
 * Stand-in for the customs web service, which can't be had here: Axis's SimpleAxisServer serves
 * its three operations at http://localhost:PORT/axis/services/DatosNuevoFormato (the CLASE of
 * confiFormatoDecl1_18.ini) from the declarations kept as text files in a data folder.
 *
 * A declaration file holds lines "field=value": the header fields, "ADJUNTO=" rows of attached
 * documents, "ITEM=" item rows and, after each item, its "IMPUESTO=" tax rows; row columns are
 * separated by "|". Lines starting with "#" are comments.
 *
 * Run: java ...DatosNuevoFormatoSoapBindingImpl [data folder, default stubs/datos] [port, default 8080]
 * Axis reads this class's bytecode for the parameter names: it must hold no lambdas.
 */
package localhost.WMFormatoNuevo.services.DatosNuevoFormato;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Vector;

import org.apache.axis.configuration.DefaultEngineConfigurationFactory;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class DatosNuevoFormatoSoapBindingImpl {
  static File carpeta = new File("stubs/datos");

  public HashMap getDatosNuevoFormato(String anio, String aduana, String serialYTipo, int nber, String nit, String keyDec) throws Exception {
    String serial = serialYTipo.substring(0, serialYTipo.indexOf('|'));
    HashMap resultado = new HashMap();
    resultado.put("CONDATOS", "N");
    Vector[] decla = buscar("sad_reg_year", anio, "key_cuo", aduana, "sad_reg_serial", serial, "sad_reg_nber", String.valueOf(nber));
    if (decla != null) {
      resultado.put("CONDATOS", "S");
      resultado.putAll((HashMap) decla[0].get(0));
      if (decla[1].size() > 0)
        resultado.put("ADJUNTOS", decla[1].toArray(new String[0][]));
    }
    return resultado;
  }

  public String[][] getItemsNuevoFormato(String anio, String aduana, String keyDec, String keyNber, int sadItmTotal, String sadFlw) throws Exception {
    Vector[] decla = buscar("key_year", anio, "key_cuo", aduana, "key_dec", keyDec, "key_nber", keyNber);
    return decla == null ? new String[0][] : (String[][]) decla[2].toArray(new String[0][]);
  }

  public Vector getImpuestosItemsNuevoFormato(String anio, String aduana, String keyDec, String keyNber, int sadItmTotal) throws Exception {
    Vector[] decla = buscar("key_year", anio, "key_cuo", aduana, "key_dec", keyDec, "key_nber", keyNber);
    Vector impuestos = new Vector();
    for (int i = 0; decla != null && i < decla[3].size(); i++)
      impuestos.add(((Vector) decla[3].get(i)).toArray(new String[0][]));
    return impuestos;
  }

  // Reads the declaration files and gives the first whose four fields hold the four values, as
  // {header fields, attached documents, items, tax rows of each item}; null when none does.
  static Vector[] buscar(String campo1, String valor1, String campo2, String valor2, String campo3, String valor3,
                         String campo4, String valor4) throws Exception {
    File[] archivos = carpeta.listFiles();
    for (int i = 0; archivos != null && i < archivos.length; i++) {
      Vector[] decla = leer(archivos[i]);
      HashMap campos = (HashMap) decla[0].get(0);
      if (valor1.equals(campos.get(campo1)) && valor2.equals(campos.get(campo2))
          && valor3.equals(campos.get(campo3)) && valor4.equals(campos.get(campo4)))
        return decla;
    }
    return null;
  }

  static Vector[] leer(File archivo) throws Exception {
    Vector[] decla = {new Vector(), new Vector(), new Vector(), new Vector()};
    HashMap campos = new HashMap();
    decla[0].add(campos);
    BufferedReader lector = new BufferedReader(new InputStreamReader(new FileInputStream(archivo), "UTF-8"));
    try {
      String linea;
      while ((linea = lector.readLine()) != null) {
        int igual = linea.indexOf('=');
        if (linea.startsWith("#") || igual < 0)
          continue;
        String campo = linea.substring(0, igual);
        String valor = linea.substring(igual + 1);
        if (campo.equals("ADJUNTO")) {
          decla[1].add(valor.split("\\|", -1));
        } else if (campo.equals("ITEM")) {
          decla[2].add(valor.split("\\|", -1));
          decla[3].add(new Vector());
        } else if (campo.equals("IMPUESTO")) {
          ((Vector) decla[3].lastElement()).add(valor.split("\\|", -1));
        } else {
          campos.put(campo, valor);
        }
      }
    } finally {
      lector.close();
    }
    return decla;
  }

  // Starts the server on the port, serving the declarations of the folder.
  public static SimpleAxisServer iniciar(File datos, int puerto) throws Exception {
    carpeta = datos;
    SimpleProvider config = new SimpleProvider(new DefaultEngineConfigurationFactory().getServerEngineConfig());
    SOAPService servicio = new SOAPService(new RPCProvider());
    servicio.setOption("className", DatosNuevoFormatoSoapBindingImpl.class.getName());
    servicio.setOption("allowedMethods", "*");
    config.deployService("DatosNuevoFormato", servicio);
    SimpleAxisServer servidor = new SimpleAxisServer();
    servidor.setMyConfig(config);
    servidor.setServerSocket(new ServerSocket(puerto));
    // Requests are served one at a time on the server's own thread: Axis's shared worker pool
    // would end with the first stop, and no server could start again in the same program.
    servidor.setDoThreads(false);
    new Thread(servidor).start();
    return servidor;
  }

  public static void main(String[] args) throws Exception {
    iniciar(new File(args.length > 0 ? args[0] : "stubs/datos"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
  }
}
