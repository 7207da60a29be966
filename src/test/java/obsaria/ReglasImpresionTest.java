/*
 * Checks the layout rules of the three declaration printers. Each test fetches a sample
 * declaration by calling DatosNuevoFormatoSoapBindingImpl directly, trims it to a chosen number of
 * items or edits fields, and prints into the capturing service of PaginasImpresas. It then asserts
 * page counts and texts at exact PostScript coordinates. Serial 4 number 1501 goes to
 * ImpresionDeclaracion3, 1502 to ImpresionDeclaracionBorrador, and serial 1 number 1503 to
 * ImpresionDeclaracionSimplificada. Where a test prints several times without a reset, its page
 * count is the sum of all its jobs.
 */
package obsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import localhost.WMFormatoNuevo.services.DatosNuevoFormato.DatosNuevoFormatoSoapBindingImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the printers rest on, printing the sample declarations with fewer items or other fields. */
public class ReglasImpresionTest {
  /**
   * Filled by declaracion, then edited by each test before it prints.
   */
  HashMap ht;
  String[][] items;
  Vector ob;

  @BeforeClass
  public static void instalar() {
    PaginasImpresas.instalar();
  }

  @Before
  public void limpiar() {
    PaginasImpresas.reiniciar();
  }

  // The sample declaration with its first n items, with no extra text and no attachments.
  void declaracion(String serial, int nber, int n) throws Exception {
    // Called in this JVM with no SOAP, so it reads whatever folder its static carpeta names:
    // stubs/datos, or the temporary copy once the form test has started its server.
    DatosNuevoFormatoSoapBindingImpl servicio = new DatosNuevoFormatoSoapBindingImpl();
    // The service keeps only the text before '|' as the serial, so "4|1" looks up serial 4.
    ht = servicio.getDatosNuevoFormato("2026", "02", serial + "|1", nber, "", "");
    // Items are found by the header's key_nber. n is passed as sadItmTotal, yet the service
    // returns every item in the file, hence the copy below.
    String[][] todos = servicio.getItemsNuevoFormato("2026", "02", "D0456", (String) ht.get("key_nber"), n, "1");
    ob = servicio.getImpuestosItemsNuevoFormato("2026", "02", "D0456", (String) ht.get("key_nber"), n);
    items = new String[n][];
    // n must not exceed the items in the file, or arraycopy throws IndexOutOfBoundsException.
    System.arraycopy(todos, 0, items, 0, n);
    // Drops the tax tables past item n, or pads with nulls when the file has fewer.
    ob.setSize(n);
    // Keeps the item count the printers read in step with the trimmed arrays.
    ht.put("sad_itm_total", String.valueOf(n));
    ht.put("sad_txt", " ");
    ht.remove("ADJUNTOS");
  }

  int paginasDefinitiva(int n) throws Exception {
    declaracion("4", 1501, n);
    // Clears pages from earlier calls in the same test, so the count is this job's alone.
    PaginasImpresas.reiniciar();
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    return PaginasImpresas.paginas();
  }

  int paginasBorrador(int n) throws Exception {
    declaracion("4", 1502, n);
    PaginasImpresas.reiniciar();
    new ImpresionDeclaracionBorrador().printDecla(ht, items, ob, "Arial");
    return PaginasImpresas.paginas();
  }

  @Test
  public void paginasDeCincoYDeTresItems() throws Exception {
    assertEquals(1, paginasDefinitiva(1));
    assertEquals(2, paginasDefinitiva(6));
    assertEquals(3, paginasDefinitiva(8));
    // salida holds only the 8-item run here, since paginasDefinitiva resets before it prints.
    assertTrue(PaginasImpresas.textos().contains("MERCANCIA DEL ITEM 7@157.0,65.0"));
    assertEquals(1, paginasBorrador(1));
    assertEquals(2, paginasBorrador(3));
    assertEquals(3, paginasBorrador(5));
  }

  @Test
  public void textoAdicionalEnLineasDe77() throws Exception {
    // Each line is 77 characters long; linea2 counts its newline as one.
    String linea1 = "MERCANCIA SUJETA A VERIFICACION FISICA EN EL RECINTO FISCAL DE LA ADUANA 0001";
    String linea2 = "SEGUN DISPOSICION\nDE LA DIRECCION GENERAL DE ADUANAS Y SU REGLAMENTO VIGENTE.";
    String texto = linea1 + linea2 + "FIN";
    declaracion("4", 1501, 1);
    ht.put("sad_txt", texto);
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    // The draft and the simplified layout print it without attachments too.
    declaracion("4", 1502, 2);
    ht.put("sad_txt", texto);
    new ImpresionDeclaracionBorrador().printDecla(ht, items, ob, "Arial");
    declaracion("1", 1503, 1);
    ht.put("sad_txt", texto);
    new ImpresionDeclaracionSimplificada().printDecla(ht, items, ob, "Arial");
    // Seven pages for the three jobs together, since no reset comes between them.
    assertEquals(7, PaginasImpresas.paginas());
    // Each 77-character chunk except the last is drawn with a trailing hyphen, and the newline as
    // a space.
    String[] lineas = {linea1 + "-", linea2.replace('\n', ' ') + "-", "FIN"};
    for (int i = 0; i < lineas.length; i++)
      assertEquals(lineas[i], 3, Collections.frequency(PaginasImpresas.textos(), lineas[i] + "@110.0," + (125 + 10 * i) + ".0"));
  }

  @Test
  public void totalesDeImpuestosPorCodigo() throws Exception {
    paginasDefinitiva(8);
    List textos = PaginasImpresas.textos();
    // Totals per tax code put the code at x 155 and the amount at x 197, in rows 10 apart from y
    // 475; the grand total at y 615 is their sum, 1824.00 + 4979.52 + 91.20 = 6894.72.
    String[] totales = {"DAI@155.0,475.0", "1824.00@197.0,475.0", "IVA@155.0,485.0", "4979.52@197.0,485.0",
        "GAS@155.0,495.0", "91.20@197.0,495.0", "6894.72@197.0,615.0"};
    for (int i = 0; i < totales.length; i++)
      assertTrue(totales[i], textos.contains(totales[i]));
  }

  @Test
  public void serialesCincoYSieteSumanLosImpuestosDelItem() throws Exception {
    declaracion("4", 1501, 1);
    // Column 25 of the item; with serial 4 it is drawn as given at x 493, y 420.
    items[0][25] = "12.34";
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    assertTrue(PaginasImpresas.textos().contains("12.34@493.0,420.0"));
    PaginasImpresas.reiniciar();
    declaracion("4", 1501, 1);
    // Only the header's serial changes after the fetch, and the printer reads it from ht.
    ht.put("sad_reg_serial", "7");
    items[0][25] = "12.34";
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    List textos = PaginasImpresas.textos();
    // The item's total is its taxes' sum, and the totals go under VALOR A GARANTIA.
    assertTrue(textos.contains("197.69@493.0,420.0"));
    // 53.00 is the item's first tax amount: blanking it in importeEnBlancoCuentaCero drops the
    // total by 197.69 − 144.69 = 53.00.
    assertTrue(textos.contains("53.00@265.0,475.0"));
    assertTrue(textos.contains("197.69@265.0,615.0"));
  }

  @Test
  public void importeEnBlancoCuentaCero() throws Exception {
    declaracion("4", 1501, 1);
    ((String[][]) ob.get(0))[0][3] = " ";
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    // The grand total falls from 197.69 to 144.69, so the blank amount counts as zero.
    assertTrue(PaginasImpresas.textos().contains("144.69@197.0,615.0"));
    declaracion("4", 1502, 3);
    ((String[][]) ob.get(2))[2][3] = " ";
    new ImpresionDeclaracionBorrador().printDecla(ht, items, ob, "Arial");
    declaracion("1", 1503, 3);
    ((String[][]) ob.get(2))[2][3] = " ";
    new ImpresionDeclaracionSimplificada().printDecla(ht, items, ob, "Arial");
    // Five pages across the three jobs, so neither the draft nor the simplified layout stops at
    // the blank.
    assertEquals(5, PaginasImpresas.paginas());
  }

  // Item 2, on a continuation page, pays two special taxes and OTR.
  void dosEspecialesYOtr() {
    // Rows are code, base, rate and amount; for example, 1 percent of 2060.00 is 20.60. OTR sits
    // between the two special taxes.
    ob.set(1, new String[][] {{"GAS", "2060.00", "1", "20.60", "1"}, {"OTR", "2060.00", "1", "5.00", "1"},
        {"ECE", "2060.00", "1", "30.90", "1"}});
  }

  @Test
  public void otrFueraDeLasCeldasDeOtrosImpuestos() throws Exception {
    declaracion("4", 1501, 2);
    dosEspecialesYOtr();
    new ImpresionDeclaracion3().printDecla(ht, items, ob, "Arial");
    assertEquals(2, PaginasImpresas.paginas());
    declaracion("1", 1503, 2);
    dosEspecialesYOtr();
    new ImpresionDeclaracionSimplificada().printDecla(ht, items, ob, "Arial");
    // Both layouts draw the second special tax and the item's total.
    List textos = PaginasImpresas.textos();
    // Each text appears twice, once per layout, at the same spot on item 2's page.
    assertEquals(2, Collections.frequency(textos, "ECE@302.0,175.0"));
    assertEquals(2, Collections.frequency(textos, "384.19@493.0,175.0"));
  }

  @Test
  public void borradorImpuestosPorItemYResumen() throws Exception {
    // Item 3 comes with no tax table and item 5, alone on the last page, pays none.
    declaracion("4", 1502, 5);
    // One null table and one empty table; the draft must still print all five items.
    ob.set(2, null);
    ob.set(4, new String[0][]);
    new ImpresionDeclaracionBorrador().printDecla(ht, items, ob, "Arial");
    List textos = PaginasImpresas.textos();
    assertEquals(3, PaginasImpresas.paginas());
    assertTrue(textos.contains("203.00@225.0,784.0"));
    assertTrue(textos.contains("1339.07@340.0,862.0"));
    // A single item's total counts every code other than DAI and IVA.
    PaginasImpresas.reiniciar();
    declaracion("4", 1502, 1);
    // The expected 63.60 below equals 53.00 + 10.60, the amounts of both rows.
    ob.set(0, new String[][] {{"DAI", "1060.00", "5", "53.00", "1"}, {"EMA", "1060.00", "1", "10.60", "1"}});
    new ImpresionDeclaracionBorrador().printDecla(ht, items, ob, "Arial");
    assertTrue(PaginasImpresas.textos().contains("63.60@216.0,665.0"));
  }

  @Test
  public void anexosEnHojasDe50() throws Exception {
    // Read in pairs by index: 18 documents fit on page one, so no sheet is added. Past 18, every
    // document goes to sheets of 50, so 19 gives 1 sheet, 100 gives 2, and 101 gives 3, which is
    // ceil(101 / 50).
    int[] adjuntos = {18, 19, 100, 101};
    int[] hojas = {0, 1, 2, 3};
    for (int i = 0; i < adjuntos.length; i++) {
      declaracion("1", 1503, 1);
      String[][] docu = new String[adjuntos[i]][];
      for (int j = 0; j < docu.length; j++)
        docu[j] = new String[] {String.valueOf(j), "1", "FAC", "0", "FACTURA " + j, "2026-11-01"};
      ht.put("ADJUNTOS", docu);
      PaginasImpresas.reiniciar();
      new ImpresionDeclaracionSimplificada().printDecla(ht, items, ob, "Arial");
      assertEquals(1 + hojas[i], PaginasImpresas.paginas());
      // Up to 18 are listed on page one; more go to the sheets, 50 a sheet.
      assertEquals(hojas[i] == 0, PaginasImpresas.impreso("FAC   FACTURA 17"));
      assertEquals(hojas[i] > 0, PaginasImpresas.impreso("VER ANEXO"));
    }
    // Checked on the last run, with 101 documents: document 100, the 101st, opens the third sheet
    // at x 190, y 135.
    assertTrue(PaginasImpresas.textos().contains("FACTURA 100@190.0,135.0"));
  }
}
