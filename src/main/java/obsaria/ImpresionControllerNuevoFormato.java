package obsaria;

import java.util.HashMap;
import java.util.Vector;

public class ImpresionControllerNuevoFormato {

  // Prints the declaration in the layout that the service's FORMATO names: DEFINITIVO,
  // BORRADOR, or any other for the simplified one.
  public void analizarOperacionNuevoFormato(HashMap hasht, String[][] items, Vector ob, String LETRA) throws Exception {
    String formato = (String)hasht.get("FORMATO");
    // FORMATO must be present, or equals throws NullPointerException; the match is case-sensitive,
    // and every other value gets the simplified layout.
    if (formato.equals("DEFINITIVO"))
      new ImpresionDeclaracion3().printDecla(hasht, items, ob, LETRA);
    else if (formato.equals("BORRADOR"))
      new ImpresionDeclaracionBorrador().printDecla(hasht, items, ob, LETRA);
    else
      new ImpresionDeclaracionSimplificada().printDecla(hasht, items, ob, LETRA);
  }
}
