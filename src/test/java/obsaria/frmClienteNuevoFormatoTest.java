/*
 * Drives the frmClienteNuevoFormato window end to end. iniciar copies the sample declarations to a
 * temporary folder, adds one that the service answers with an ERROR, serves them over SOAP on port
 * 8080, and opens one shared form. Each test types a declaration into the form and clicks its
 * print button, then checks the pages and messages that PaginasImpresas captured while its watcher
 * confirmed the form's dialogs. The form and the server are shared, so a test that stops the
 * server starts it again, and closing the window is checked in a separate JVM.
 */
package obsaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import localhost.WMFormatoNuevo.services.DatosNuevoFormato.DatosNuevoFormatoSoapBindingImpl;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the form, with the customs service stand-in on the port of the shipped ini. */
public class frmClienteNuevoFormatoTest {
  /**
   * A temporary copy, so the annulled declaration is added without writing into stubs/datos.
   */
  static File datos;
  static SimpleAxisServer servidor;
  static frmClienteNuevoFormato frame;

  @BeforeClass
  public static void iniciar() throws Exception {
    PaginasImpresas.instalar();
    // The sample declarations, and one that the service answers with an ERROR text.
    datos = Files.createTempDirectory("datos").toFile();
    // A relative path, so the tests must run from the project root; otherwise listFiles gives null
    // and the loop throws.
    File[] muestras = new File("stubs/datos").listFiles();
    for (int i = 0; i < muestras.length; i++)
      Files.copy(muestras[i].toPath(), new File(datos, muestras[i].getName()).toPath());
    FileWriter anulada = new FileWriter(new File(datos, "anulada.txt"));
    // The file matches on year, customs office, serial and number like any other declaration. Its
    // CONDATOS=N then replaces the S the service sets on a match, and ERROR carries the message.
    anulada.write("sad_reg_year=2026\nkey_cuo=02\nsad_reg_serial=4\nsad_reg_nber=1599\nCONDATOS=N\nERROR=DECLARACION ANULADA\n");
    anulada.close();
    // This also points the service's static folder here, and ReglasImpresionTest's direct calls in
    // the same JVM then read it.
    servidor = DatosNuevoFormatoSoapBindingImpl.iniciar(datos, 8080);
    frame = new frmClienteNuevoFormato();
    frame.setVisible(true);
  }

  @AfterClass
  public static void terminar() {
    servidor.stop();
    frame.dispose();
  }

  @Before
  public void limpiar() {
    PaginasImpresas.reiniciar();
  }

  void imprimir(String serial, String numero, String declarante, String nit) {
    frame.jtxtfldAnio.setText("2026");
    frame.jtxtfldAduana.setText("02");
    frame.jtxtfldSerial.setText(serial);
    frame.jtxtfldNber.setText(numero);
    frame.jtxtfldDeclarante.setText(declarante);
    frame.jtxtfldNit.setText(nit);
    // doClick called off the event thread runs the listeners right here, so the job and its
    // dialogs are over when imprimir returns.
    frame.jButton1.doClick();
  }

  @Test
  public void iniciaConElFormulario() throws Exception {
    // main opens a second form; the loop takes the showing frame that is not the shared one.
    frmClienteNuevoFormato.main(new String[0]);
    frmClienteNuevoFormato abierto = null;
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] != frame && frames[i].isShowing())
        abierto = (frmClienteNuevoFormato) frames[i];
    assertEquals("Impresion de Nuevo Formato de Declaracion", abierto.getTitle());
    assertEquals(new Rectangle(68, 294, 107, 31), abierto.jButton1.getBounds());
    assertEquals(new Rectangle(122, 224, 120, 28), abierto.jComboBox1.getBounds());
    abierto.dispose();
  }

  @Test
  public void imprimeDefinitivaYLimpia() {
    imprimir("4", "1501", "D0456", "0614");
    // The full sample 1501 takes four pages.
    assertEquals(4, PaginasImpresas.paginas());
    assertTrue(PaginasImpresas.impreso("4 - 1501"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA DEL ITEM 8"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA DEFINITIVA AMPARADA EN FACTURAS COMERCIALES DEL PROVEEDOR, TRANSPOR-"));
    // A printed declaration clears the serial but keeps the year.
    assertEquals("", frame.jtxtfldSerial.getText());
    assertEquals("2026", frame.jtxtfldAnio.getText());
  }

  @Test
  public void imprimeBorrador() {
    imprimir("4", "1502", "D0456", "0614");
    assertEquals(5, PaginasImpresas.paginas());
    assertTrue(PaginasImpresas.impreso("2026 / 457"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA DEL ITEM 5"));
    assertTrue(PaginasImpresas.impreso("CERTIFICADO 0104"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA EN BORRADOR AMPARADA EN FACTURAS COMERCIALES DEL PROVEEDOR, TRANSPO-"));
  }

  @Test
  public void imprimeSimplificada() {
    // On an import, serial 1 keeps the typed NIT: the consignee's here, not the exporter's.
    imprimir("1", "1503", "D0456", "06140101901015");
    assertEquals(6, PaginasImpresas.paginas());
    assertTrue(PaginasImpresas.impreso("1 - 1503"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA DEL ITEM 7"));
    assertTrue(PaginasImpresas.impreso("VER ANEXO"));
    assertTrue(PaginasImpresas.impreso("FACTURA 0160"));
    assertTrue(PaginasImpresas.impreso("MERCANCIA SIMPLIFICADA AMPARADA EN FACTURAS COMERCIALES DEL PROVEEDOR, TRANSP-"));
  }

  @Test
  public void rechazaLoQueElServicioNoConfirma() {
    // An unknown number, a wrong declarant and a NIT that is not the exporter's each get
    // DECLARACION NO EXISTE; the annulled file gets its own ERROR text.
    imprimir("4", "1777", "D0456", "0614");
    imprimir("4", "1501", "D9999", "0614");
    // On an export, serial 1 checks the NIT against the exporter's.
    frame.jComboBox1.setSelectedItem("EXPORTACION");
    imprimir("1", "1503", "D0456", "0614");
    // Back to imports, for the annulled declaration and for later tests that share the form.
    frame.jComboBox1.setSelectedItem("IMPORTACION");
    imprimir("4", "1599", "D0456", "0614");
    assertEquals(Arrays.asList(new String[] {"DECLARACION NO EXISTE", "DECLARACION NO EXISTE",
        "DECLARACION NO EXISTE", "DECLARACION ANULADA"}), PaginasImpresas.mensajes);
    assertEquals(0, PaginasImpresas.paginas());
    // A rejected declaration leaves the fields as typed, unlike a printed one.
    assertEquals("1599", frame.jtxtfldNber.getText());
  }

  @Test
  public void avisaSinServidor() throws Exception {
    // With no server on 8080, the form gets a connection failure instead of an answer.
    servidor.stop();
    try {
      imprimir("4", "1501", "D0456", "0614");
    } finally {
      // In finally, so later tests find a server even if imprimir throws.
      servidor = DatosNuevoFormatoSoapBindingImpl.iniciar(datos, 8080);
    }
    assertEquals(1, PaginasImpresas.mensajes.size());
    assertTrue(((String) PaginasImpresas.mensajes.get(0)).startsWith("ERROR EN LA CONECCION CON SERVIDOR DE ADUANA"));
    assertEquals(0, PaginasImpresas.paginas());
  }

  @Test
  public void cancelarLimpiaYVuelveAlAnio() throws Exception {
    frame.jtxtfldAnio.setText("2026");
    frame.jtxtfldAduana.setText("02");
    frame.jtxtfldSerial.setText("4");
    frame.jtxtfldNber.setText("1501");
    frame.jtxtfldDeclarante.setText("D0456");
    frame.jtxtfldNit.setText("0614");
    frame.jtxtfldNit.requestFocus();
    // Cancel is clicked on the event thread, and invokeAndWait returns only after it has run.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() { frame.jButton2.doClick(); }
    });
    // The six fields together read 2026, so only the year survives Cancel.
    assertEquals("2026", frame.jtxtfldAnio.getText() + frame.jtxtfldAduana.getText() + frame.jtxtfldSerial.getText()
        + frame.jtxtfldNber.getText() + frame.jtxtfldDeclarante.getText() + frame.jtxtfldNit.getText());
    // Focus moves asynchronously, so the test polls up to 50 × 100 ms = 5 s.
    for (int i = 0; i < 50 && !frame.jtxtfldAnio.isFocusOwner(); i++)
      Thread.sleep(100);
    assertTrue(frame.jtxtfldAnio.isFocusOwner());
  }

  @Test
  public void cerrarLaVentanaTerminaElPrograma() throws Exception {
    // Runs Cerrar in a child JVM with the same class path, so the exit expected from closing ends
    // that JVM and not the test JVM.
    Process programa = new ProcessBuilder(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), Cerrar.class.getName()}).inheritIO().start();
    assertTrue(programa.waitFor(60, TimeUnit.SECONDS));
    // 0 is the form's own exit code; Cerrar's fallback after a minute exits with 3, and waitFor
    // returns false if nothing has exited within 60 s.
    assertEquals(0, programa.exitValue());
  }

  /** Opens the form and closes its window; without the exit it would wait a minute and fail. */
  public static class Cerrar {
    public static void main(String[] args) throws Exception {
      frmClienteNuevoFormato frame = new frmClienteNuevoFormato();
      frame.setVisible(true);
      // dispatchEvent delivers the closing event on this thread, as a click on the close box
      // would.
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      Thread.sleep(60000);
      System.exit(3);
    }
  }

  @Test
  public void pruebaDeImpresoraSoloAbreLosDialogos() {
    // testPrinter shows Page Setup and then Print, and testPrinter2 shows only Print; the watcher
    // confirms each one, yet salida stays empty.
    new ImpresionDeclaracion3().testPrinter();
    new ImpresionDeclaracionBorrador().testPrinter();
    new ImpresionDeclaracionBorrador().testPrinter2();
    new ImpresionDeclaracionSimplificada().testPrinter();
    new ImpresionDeclaracionSimplificada().testPrinter2();
    assertEquals(Arrays.asList(new String[] {"Page Setup", "Print", "Page Setup", "Print", "Print", "Page Setup", "Print", "Print"}),
        PaginasImpresas.dialogos);
    assertEquals(0, PaginasImpresas.salida.size());
  }
}
