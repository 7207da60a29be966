/*
 * A Swing window that takes a customs declaration's year, customs office, serial, registration
 * number, declarant code, NIT and import/export type, and asks a SOAP service for its data at a
 * URL built from an ini file. When the returned header confirms the typed declarant and NIT, it
 * fetches the items and taxes and passes everything to
 * ImpresionControllerNuevoFormato.analizarOperacionNuevoFormato. The print handler runs all of
 * this synchronously on the event thread. The cancel handler clears the fields and is also called
 * after a successful run. Two adapter classes forward each button's events to the frame's
 * handlers.
 */
package obsaria;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import localhost.WMFormatoNuevo.services.DatosNuevoFormato.DatosNuevoFormatoServiceLocator;
import localhost.WMFormatoNuevo.services.DatosNuevoFormato.DatosNuevoFormatoSoapBindingStub;

public class frmClienteNuevoFormato extends JFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel contentPane;
  JButton jButton1;
  JButton jButton2;
  /**
   * Holds "IMPORTACION" and "EXPORTACION", added in jbInit; only "EXPORTACION" changes the
   * declaration type sent to the service.
   */
  JComboBox jComboBox1;
  JLabel jLabel1;
  JLabel jLabel2;
  JLabel jLabel3;
  JLabel jLabel4;
  JLabel jLabel5;
  JLabel jLabel6;
  JLabel jLabel7;
  JLabel jLabel8;
  JLabel jLabel9;
  JTextField jtxtfldAduana;
  JTextField jtxtfldAnio;
  JTextField jtxtfldDeclarante;
  JTextField jtxtfldNber;
  JTextField jtxtfldNit;
  JTextField jtxtfldSerial;
  XYLayout xYLayout1 = new XYLayout();

  // Construir el marco
  public frmClienteNuevoFormato() {
    // Components are created before jbInit, because jbInit sets their text and places them.
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    jLabel4 = new JLabel();
    jtxtfldAnio = new JTextField();
    jtxtfldAduana = new JTextField();
    jtxtfldSerial = new JTextField();
    jtxtfldNber = new JTextField();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jLabel7 = new JLabel();
    jtxtfldDeclarante = new JTextField();
    jLabel8 = new JLabel();
    jtxtfldNit = new JTextField();
    jLabel9 = new JLabel();
    jComboBox1 = new JComboBox();
    // Without this mask processWindowEvent would not receive the closing event, and the window
    // could not end the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // A failure in jbInit is only printed, so the frame can still appear with a partial layout.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Runs the whole lookup-and-print sequence; every error ends in a dialog rather than
   * propagating.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    // "1" means import and "0" export; the service gets it after a "|" in the serial argument,
    // e.g. serial "2" on export becomes "2|0".
    String tipoDecla="1";
    HashMap valueNvo=null;
    // Set to false when the first service call fails, so no map access is attempted.
    boolean conectado=true;
    try{
      //TIPO DECLARACION
      String itemSeleccionado = (String)jComboBox1.getSelectedItem();
      System.out.println("itemSeleccionado : "+itemSeleccionado);
      if (itemSeleccionado.equals("EXPORTACION"))
        tipoDecla = "0";    	  
      String[][] docu = null;
      Properties properties = new Properties(); 
      // The ini file is opened by a relative name, so it is looked up in the working directory.
      FileInputStream fileinputstream = new FileInputStream("confiFormatoDecl1_18.ini");
      properties.load(fileinputstream); 
      fileinputstream.close();
      // A missing key yields null, which is concatenated into the URL as the text "null".
      String HOST=properties.getProperty("HOST");
      String PORT=properties.getProperty("PORT");
      String CLASE=properties.getProperty("CLASE");
      String LETRA=properties.getProperty("LETRA");
      
      
      // The three values are joined with nothing between them, so PORT and CLASE must carry their
      // own ":" and "/" separators.
      URL url=new URL("http://"+HOST+PORT+CLASE);
      DatosNuevoFormatoSoapBindingStub bind = 
          (DatosNuevoFormatoSoapBindingStub) new DatosNuevoFormatoServiceLocator().getDatosNuevoFormato(url);
      // Axis stub timeout in milliseconds, i.e. ten minutes, during which the window does not
      // repaint.
      bind.setTimeout(600000);  
      String anio=jtxtfldAnio.getText();
      String aduana=jtxtfldAduana.getText();
      String serial=jtxtfldSerial.getText();
      
      String numeroNit= jtxtfldNit.getText().trim();
      String key_dec=jtxtfldDeclarante.getText().trim();
      long nber2= Long.parseLong(jtxtfldNber.getText());
      // Numbers beyond the int range are cut down by this cast to a different value. A blank or
      // non-numeric field throws here and ends up in the outer catch, which shows the error.
      int nber = (int) nber2;
      boolean existenDatos = false;  
      
      
      try{
    	  // On failure the catch below shows a connection dialog, and the method ends with nothing
    	  // else done.
    	  valueNvo =bind.getDatosNuevoFormato(anio,aduana,serial+"|"+tipoDecla,nber,numeroNit,key_dec);
        conectado=true;
      } 
      catch (Exception ex) {
        ex.printStackTrace();
        conectado=false;
        JOptionPane.showMessageDialog(this,"ERROR EN LA CONECCION CON SERVIDOR DE ADUANA\n POR FAVOR VERIFIQUE SU VPN","Mensaje de Error",JOptionPane.INFORMATION_MESSAGE);
        jtxtfldSerial.requestFocus();
      }
      
      if(conectado)
      {
        // A null map from the service fails here and is reported by the outer catch.
        existenDatos =valueNvo.containsKey("CONDATOS");
        // "S" under CONDATOS marks a found declaration; FORMATO is read only to be logged.
        if (existenDatos && valueNvo.get("CONDATOS").equals("S"))
        {
          //VALIDACION DE HOMOLOGACION
           String formato	=	 (String)valueNvo.get("FORMATO");
           if(!formato.equals("BORRADOR") && !formato.equals("DEFINITIVO"))
           {
          	 System.out.println("El formato es SIMPLIFICADA");
           }else
           {
          	 System.out.println("el formato es : "+formato);
           }
          if(valueNvo.get("ADJUNTOS")!=null)
            docu=(String[][]) valueNvo.get("ADJUNTOS");  
          // The typed declarant code is replaced by the server's value, so the check below
          // compares the field with what the server returned.
          key_dec=((String)valueNvo.get("key_dec")).trim();
          // On an export with serial "1", "2", "3" or "9" the NIT is checked against the exporter's.
          if ((serial.equals("1") || serial.equals("2") || serial.equals("3")||serial.equals("9")) && tipoDecla.equals("0")) 
            numeroNit = ((String)valueNvo.get("sad_exporter")).trim();
        }
        //validar NIT
        if("S".equals(valueNvo.get("CONDATOS")) && numeroNit.equals(jtxtfldNit.getText().trim()) && key_dec.equals(jtxtfldDeclarante.getText().trim()))	
        {             
          // Se agrega el tipo de declaracion seleccionado  TIPO_DECLA
          valueNvo.put("TIPO_DECLA",tipoDecla);
          
          String key_nber=(String)valueNvo.get("key_nber");
          String sad_flw=(String)valueNvo.get("sad_flw");
          // Throws if sad_itm_total is missing or not numeric; the outer catch shows it.
          int sad_itm_total=Integer.parseInt((String)valueNvo.get("sad_itm_total"));
          // Items and taxes are requested with the server's declarant code and registration key,
          // not the raw field text.
          String[][] losItems=bind.getItemsNuevoFormato(anio,aduana,key_dec,key_nber,sad_itm_total,sad_flw);
          
          Vector ob=bind.getImpuestosItemsNuevoFormato(anio,aduana,key_dec,key_nber,sad_itm_total);
          ImpresionControllerNuevoFormato ifco=new ImpresionControllerNuevoFormato();
          ifco.analizarOperacionNuevoFormato(valueNvo, losItems, ob, LETRA);
          // Clears the form after printing; the year field keeps its value.
          this.jButton2_actionPerformed(e);
        }else
				{
          // Reached when no data came back or the declarant or NIT did not match; a server ERROR
          // text is shown in preference to the generic message.
          existenDatos=valueNvo.containsKey("ERROR");
          if(existenDatos)
					{
            JOptionPane.showMessageDialog(this,valueNvo.get("ERROR"),"Mensaje de Error",JOptionPane.INFORMATION_MESSAGE);
          }else
					{
            JOptionPane.showMessageDialog(this,"DECLARACION NO EXISTE","Mensaje de Error",JOptionPane.INFORMATION_MESSAGE);
          }
          
          jtxtfldAnio.requestFocus();
          
        } 
        
      }
    }catch(Exception ex){
      // Catches file, URL, number-parsing and later service failures and shows the exception text.
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this,ex.toString(),"Mensaje de Error",JOptionPane.INFORMATION_MESSAGE);
    }
    
    
  }

  

  /**
   * Clears every field except the year and the combo selection, then returns focus to the year.
   */
  void jButton2_actionPerformed(ActionEvent e) {
    jtxtfldAduana.setText("");
    jtxtfldSerial.setText("");
    jtxtfldNber.setText("");
    jtxtfldDeclarante.setText("");
    jtxtfldNit.setText("");

    jtxtfldAnio.requestFocus();
  }

  // Inicialización del componente
  private void jbInit() throws Exception {
    // XYLayout places each component at fixed x, y, width and height, so the frame size set here
    // must fit them.
    contentPane = (JPanel) this.getContentPane();
    jLabel1.setText("A\u00d1O");
    contentPane.setLayout(xYLayout1);
    this.getContentPane().setBackground(UIManager.getColor("InternalFrame.inactiveTitleForeground"));
    this.setSize(new Dimension(404, 404));
    this.setTitle("Impresion de Nuevo Formato de Declaracion");
    jLabel2.setText("ADUANA");
    jLabel3.setText("No. REGISTRO");
    jtxtfldAnio.setText("");
    jtxtfldAduana.setText("");
    jtxtfldSerial.setText("");
    jtxtfldNber.setText("");
    jButton1.setText("IMPRIMIR");
    jButton1.addActionListener(new frmClienteNuevoFormato_jButton1_actionAdapter(this));
    jButton2.setText("CANCELAR");
    jButton2.addActionListener(new frmClienteNuevoFormato_jButton2_actionAdapter(this));
    jLabel7.setText("COD. DECLARANTE");
    jtxtfldDeclarante.setText("");
    jLabel8.setText("No. DE NIT");
    jtxtfldNit.setText("");
    jLabel9.setText("TIPO DECLARACION");
    jComboBox1.addItem("IMPORTACION");
    jComboBox1.addItem("EXPORTACION");
    // The serial field (width 23) and the registration number field share the "No. REGISTRO" row.
    contentPane.add(jLabel1, new XYConstraints(6, 34, 79, 23));
    contentPane.add(jLabel3, new XYConstraints(2, 107, 87, 23));
    contentPane.add(jLabel2, new XYConstraints(5, 66, 78, 23));
    contentPane.add(jLabel7, new XYConstraints(5, 145, 104, 25));
    contentPane.add(jLabel8, new XYConstraints(7, 184, 72, 22));
    contentPane.add(jtxtfldDeclarante, new XYConstraints(123, 146, 89, 24));
    contentPane.add(jtxtfldNit, new XYConstraints(121, 184, 218, 25));
    contentPane.add(jtxtfldSerial, new XYConstraints(124, 106, 23, 26));
    contentPane.add(jtxtfldNber, new XYConstraints(163, 108, 93, 26));
    contentPane.add(jtxtfldAduana, new XYConstraints(124, 67, 52, 26));
    contentPane.add(jtxtfldAnio, new XYConstraints(124, 34, 52, 26));
    contentPane.add(jButton1, new XYConstraints(68, 294, 107, 31));
    contentPane.add(jButton2, new XYConstraints(224, 295, 107, 31));
    contentPane.add(jLabel9, new XYConstraints(6, 225, 106, 26));
    contentPane.add(jComboBox1, new XYConstraints(122, 224, 120, 28));
  }

  
  /**
   * The superclass runs first so normal window handling happens, then a close request ends the
   * JVM.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }

  public static void main(String[] args) {
    new frmClienteNuevoFormato().setVisible(true);
  }
}

/**
 * Forwards IMPRIMIR clicks to the frame's print handler.
 */
class frmClienteNuevoFormato_jButton1_actionAdapter implements ActionListener {
  frmClienteNuevoFormato adaptee;

  frmClienteNuevoFormato_jButton1_actionAdapter(frmClienteNuevoFormato adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

/**
 * Forwards CANCELAR clicks to the frame's clearing handler.
 */
class frmClienteNuevoFormato_jButton2_actionAdapter implements ActionListener {
  frmClienteNuevoFormato adaptee;

  frmClienteNuevoFormato_jButton2_actionAdapter(frmClienteNuevoFormato adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
