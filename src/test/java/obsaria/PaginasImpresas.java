/*
 * Lets the tests print and answer dialogs with no person and no real printer. instalar registers a
 * print lookup whose one service writes PostScript into salida, and starts a watcher thread that
 * presses the button of each showing dialog, keeping titles in dialogos and option-pane messages
 * in mensajes. textos, impreso and paginas read salida back, and reiniciar empties all three
 * buffers between runs. The buffers are static and shared, so instalar must run before any
 * printing and jobs must not overlap.
 */
package obsaria;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test printer and user: a PostScript stream print service that PrinterJob finds first, and a
 * daemon thread that confirms each modal dialog (page, print, message) and keeps the messages.
 * The print dialog is set to that service first, as CUPS's default queue comes before it.
 */
class PaginasImpresas {
  /**
   * Grows with every job until reiniciar empties it; textos and paginas read it as one text, so a
   * test sees all of its jobs together.
   */
  static final ByteArrayOutputStream salida = new ByteArrayOutputStream();
  /**
   * The watcher thread writes here while the test thread reads; Vector's synchronized methods keep
   * each add and each read whole.
   */
  static final Vector mensajes = new Vector();
  static final Vector dialogos = new Vector();
  static boolean instalada;
  static PrintService impresora;

  /**
   * The flag turns later calls, one per test class, into no-ops, so a JVM gets one lookup and one
   * watcher; synchronized keeps two first calls from both installing.
   */
  static synchronized void instalar() {
    if (instalada)
      return;
    instalada = true;
    // Index 0 takes the first factory the JRE lists for Printable to PostScript; if there is none,
    // the array is empty and this throws.
    final PrintService ps = impresora = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
        DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(salida);
    PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
      public PrintService getDefaultPrintService() { return ps; }
      public PrintService[] getPrintServices() { return new PrintService[] {ps}; }
      public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet atributos) { return new PrintService[] {ps}; }
      public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet atributos) { return new MultiDocPrintService[0]; }
    });
    Thread usuario = new Thread() {
      public void run() {
        while (true)
          confirmarDialogo();
      }
    };
    // Daemon, so the endless loop does not keep the JVM alive once the tests end.
    usuario.setDaemon(true);
    usuario.start();
  }

  static void reiniciar() {
    salida.reset();
    mensajes.clear();
    dialogos.clear();
  }

  static void confirmarDialogo() {
    try {
      Thread.sleep(200);
      Window[] ventanas = Window.getWindows();
      for (int i = 0; i < ventanas.length; i++) {
        if (!(ventanas[i] instanceof JDialog) || !ventanas[i].isShowing())
          continue;
        JDialog dialogo = (JDialog) ventanas[i];
        JOptionPane panel = (JOptionPane) buscar(dialogo, JOptionPane.class);
        // An option pane is answered with its first JButton in depth-first order, and any other
        // dialog with its root pane's default button; a dialog with neither is skipped and not
        // recorded.
        final AbstractButton boton = panel != null ? (AbstractButton) buscar(panel, JButton.class) : dialogo.getRootPane().getDefaultButton();
        final JComboBox impresoras = (JComboBox) buscar(dialogo, JComboBox.class);
        if (boton == null)
          continue;
        dialogos.add(dialogo.getTitle());
        if (panel != null)
          mensajes.add(String.valueOf(panel.getMessage()));
        // The combo change and the click run on the event thread, as Swing requires; the combo
        // picks the capturing service by name, so the job is not sent to another queue.
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            if (impresoras != null)
              impresoras.setSelectedItem(impresora.getName());
            boton.doClick();
          }
        });
        // Waiting for the dialog to close keeps the next pass from recording and clicking it a
        // second time.
        while (dialogo.isShowing())
          Thread.sleep(50);
      }
    } catch (Exception e) {
      // The failure is printed and run calls again, so the watcher keeps going.
      e.printStackTrace();
    }
  }

  /**
   * Depth-first in component order: a child's own children are searched before its later siblings,
   * and the first match wins; null if nothing matches.
   */
  static Component buscar(Container contenedor, Class clase) {
    Component[] hijos = contenedor.getComponents();
    for (int i = 0; i < hijos.length; i++) {
      if (clase.isInstance(hijos[i]))
        return hijos[i];
      if (hijos[i] instanceof Container) {
        Component hallado = buscar((Container) hijos[i], clase);
        if (hallado != null)
          return hallado;
      }
    }
    return null;
  }

  // Each text the pages drew, as "text@x,y": PostScript writes it as <hex> width x y S.
  static Vector textos() {
    Vector textos = new Vector();
    // Group 1 is the hex text and the width is skipped; groups 2 and 3 are x and y as written,
    // e.g. 157.0 and 65.0.
    Matcher m = Pattern.compile("<([0-9a-fA-F]*)> \\S+ (\\S+) (\\S+) S").matcher(salida.toString());
    while (m.find()) {
      StringBuffer texto = new StringBuffer();
      // Each pair of hex digits becomes one char with a code from 0 to 255, so four digits yield
      // two characters.
      for (int i = 0; i < m.group(1).length(); i += 2)
        texto.append((char) Integer.parseInt(m.group(1).substring(i, i + 2), 16));
      textos.add(texto + "@" + m.group(2) + "," + m.group(3));
    }
    return textos;
  }

  // True when some text drawn on the pages holds the given one.
  static boolean impreso(String texto) {
    Vector textos = textos();
    for (int i = 0; i < textos.size(); i++)
      if (((String) textos.get(i)).indexOf(texto) >= 0)
        return true;
    return false;
  }

  static int paginas() {
    // (?m) lets ^ match at the start of every line, and each page opens with a %%Page: line;
    // %%Pages: does not match, since its colon follows the s.
    Matcher m = Pattern.compile("(?m)^%%Page:").matcher(salida.toString());
    int n = 0;
    while (m.find())
      n++;
    return n;
  }
}
