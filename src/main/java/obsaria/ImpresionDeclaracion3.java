/*
 * Lays out a goods declaration form and prints it through java.awt.print, one page per print job.
 * printDecla loads the header map, the item rows and a Vector of per-item tax tables into a fresh
 * instance. It cuts the free text into 77-character lines, sums the taxes by code and works out
 * the page count. It then drives one PrinterJob several times: page 1, one continuation page for
 * each further group of up to five items, and an optional extra-text page. print draws only page
 * index 0 of the instance currently set as the Printable and picks the layout from infoAdi and
 * pagina, so those fields, the item range and the totals must be set before each job.
 */
package obsaria;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.util.HashMap;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.DebugGraphics;

public class ImpresionDeclaracion3 implements Printable
{

  /**
   * Per-item tax tables, one String[][] per item in item order. In each row, index 0 is the tax
   * code, 2 the rate shown in boxes 54/55 and 3 the amount. They are only read when the header
   * value sad_flw is "1".
   */
  Vector ob = null;
  /**
   * Header values keyed by column name and cast to String when read. A missing key yields null,
   * and most of the equals, length and substring calls on it then throw.
   */
  HashMap ht = null;
  /**
   * Item rows, with row 0 for item 1 and fixed column positions. For example, column 5 holds a
   * country entry that is split at its first '-', column 25 the item's tax total and the last
   * column the unit of measure.
   */
  public String[][] it = null;
  /**
   * Attached-document rows taken from the ADJUNTOS map entry. Columns 2 and 4 print side by side
   * and column 5 prints as a date; only page 1 lists them.
   */
  public String[][] docu = null;
  /**
   * Extra text already cut into printable lines by printDecla; while it is null, no extra-text
   * page is printed.
   */
  public String[] adic = null;
  /**
   * Tax table of the item being drawn. print reassigns it from ob for each item, so the value it
   * holds between calls carries no meaning for the next page.
   */
  public String[][] taxItm = null;
  public int[] filasPorTax = null;
  boolean adicionales;

  /**
   * 0 selects the full first-page layout; any other value selects the continuation layout with up
   * to five item blocks.
   */
  int pagina = 0;
  int tama = 0;
  /**
   * Printed after the slash in box 2 on every declaration page.
   */
  public int totalPaginas = 0;
  public int sad_itm_total = 0;
  /**
   * 1-based number of the first item on a continuation page, with proximos as the 1-based last
   * one. For example, itemInicio 7 and proximos 11 print rows it[6] through it[10].
   */
  public int itemInicio = 3;
  public int proximos = 0;

  /**
   * Declaration-wide totals per tax code, summed in printDecla and drawn only on page 1. tespe
   * collects every code except DAI, IVA and OTR, and totrNew holds the OTR total.
   */
  double tdai = 0.0,
        tiva = 0.0,
        tespe = 0.0,
        tgas = 0.0,
        tece = 0.0,
        taci = 0.0,
        teci = 0.0,
        tisa = 0.0,
        taiv = 0.0,
        talc = 0.0,
        tema = 0.0,
        tppi = 0.0,
        totr = 0.0,
        totrNew = 0.0;

     /**
      * LETRA is the font family for every font in print. descripOrigen is "S" when all items share
      * the country code before '-', otherwise "N".
      */
     String ultimo = "",
            item1 = "",
            item2 = "",
            item3 = "",
            LETRA = "",
            descripOrigen;

     /**
      * Page number printed before the slash on continuation pages; page 1 always prints 1.
      */
     int contadorPag = 0;

     /**
      * When true, print draws the extra-text page instead of a declaration page.
      */
     boolean infoAdi;

    /**
     * Builds a request set asking for portrait orientation. Adding the same attribute category
     * twice replaces the first value, so the set ends up with one entry.
     */
    private PrintRequestAttributeSet createAttributes(){
        PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
        atts.add(OrientationRequested.PORTRAIT);
        atts.add(OrientationRequested.PORTRAIT);
        
        return atts;
    }



    /**
     * Chooses the text of one item's tax total. For serial "5" or "7" it returns the computed sum
     * formatted with at least one integer digit and two decimals: 3.456 gives "3.46" and 0 gives
     * "0.00". For any other serial it keeps the existing valor. A null serial throws on equals.
     */
    private String getTotalImpuestoItem(String serial, String valor, double sumando){
        String strValor;
        String retorno = valor;
        DecimalFormat format = new DecimalFormat("#0.00");
        // The format overload that writes into a StringBuffer needs a FieldPosition; the position
        // it records is never read.
        FieldPosition f = new FieldPosition(0);

        StringBuffer strValBufer = new StringBuffer();
        
        format.format(sumando,strValBufer,f);

        strValor = strValBufer.toString();


        // Only these two serials take the freshly summed value; other serials keep whatever column
        // 25 already held.
        if(serial.equals("5") || serial.equals("7") )
            retorno = strValor;

        // Only the literal "0" is widened to two decimals; text such as "0.0" passes through
        // unchanged.
        if(retorno.equals("0"))
            retorno = "0.00";


        return retorno;
    }

 /**
  * Draws a page only for pageIndex 0 and returns NO_SUCH_PAGE for every other index, so each
  * PrinterJob.print call yields exactly one page. The print system may call this more than once
  * for the same index. The method only reads instance state, apart from reassigning taxItm from
  * ob, so repeated calls draw the same page.
  */
 public int print(Graphics g, PageFormat pf, int pageIndex) {

    // Filled from ht on declaration pages; they stay empty on the extra-text page, which does not
    // read them.
    String sad_flw = "", sad_typ_proc ="";

    String sad_reg_date = "";

   if (pageIndex == 0) {

    // Rules are drawn through this wrapper and text through g2d; both use the same coordinate
    // values below.
    DebugGraphics dbg = new DebugGraphics(g);
    Graphics2D g2d = (Graphics2D)g;
    // Shifts the origin to the imageable area, so every coordinate below is measured from the
    // printable margins set up in printDecla.
    g2d.translate(pf.getImageableX(), pf.getImageableY());

    g2d.setColor(Color.black);
    // All fonts use the family named in LETRA, which printDecla copies onto each instance before
    // it prints that instance.
    Font fnt18 = new Font(LETRA , Font.BOLD ,18);
    Font fnt5 = new Font(LETRA ,Font.BOLD ,5);
    Font fnt6 = new Font(LETRA ,Font.BOLD ,6);
    Font fnt7Italic = new Font(LETRA ,Font.BOLD | Font.ITALIC ,7);
    Font fnt7 = new Font(LETRA ,Font.PLAIN ,7);
    Font fnt8 = new Font(LETRA ,Font.PLAIN ,8);
    Font fnt8Italic = new Font(LETRA ,Font.BOLD | Font.ITALIC ,8);


    //---------------------------------------------------------------------//
    // IMPRIME LAS PAGINAS DE LA DECLARACION
    //---------------------------------------------------------------------//

    if(!infoAdi){
      // The title and the three issuing-office lines appear on every declaration page, first or
      // continuation.
      g2d.setFont(fnt18);
      g2d.drawString("DECLARACION DE MERCANCIAS",140,15);

      g2d.setFont(fnt6);

      g2d.drawString("REPUBLICA DE EL SALVADOR", 18,5);
      g2d.drawString("MINISTERIO DE HACIENDA", 20,12);
      g2d.drawString("DIRECCION GENERAL DE ADUANAS", 10,19);

      // sad_flw decides below whether taxes are drawn at all; a null value makes those equals
      // calls throw.
      sad_flw = (String)ht.get("sad_flw");
      sad_typ_proc = (String)ht.get("sad_typ_proc");


      //PINTA LOS RECUADROS
      g2d.setFont(fnt5);


      // Continuation layout: five item blocks stacked 133 points apart, each repeating boxes 33 to
      // 57 of page 1.
      if(pagina!=0){//PAGINAS SIGUIENTES
          //---------------------------------------------------------------------//
          // PARAMETROS PARA DETERMINAR EL AREA DE IMPRESION Y FILAS PARA EL TOTAL DE IMPUESTOS POR ITEM
          //---------------------------------------------------------------------//
          int linea1[]={55,188,321,454,587};
          // Together with linea1, the lineaN arrays hold the label baseline of row N in each of
          // the five blocks, 133 points apart. indiceLineas picks the block for the current item.
          int linea2[]={75,208,341,474,607};
          int linea3[]={95,228,361,494,627};
          int linea4[]={115,248,381,514,647};
          int linea5[]={135,268,401,534,667};
          int linea6[]={155,288,421,554,687};
          // i and k are reused as loop counters by the label, rule and item loops below.
          int i = 0, k = 0;

          int indiceLineas = 0;
          // Non-DAI/IVA taxes other than OTR are drawn as code/amount pairs in these columns. Two
          // extra taxes use all four entries, and a third would overrun the array.
          int columnaOtrosImpuestos[] = {182, 202, 302, 322};
          // Moves on by two for each extra tax, one code cell and one amount cell, and is reset to
          // 0 for each item.
          int indiceOtrosImpuestos = 0;

          // Small header box holding box 1 (registration) and box 2 (page counter), the same rules
          // as on page 1.
          dbg.drawLine(420,2,575,2);
          dbg.drawLine(420,12,575,12);
          dbg.drawLine(420,22,575,22);

          dbg.drawLine(575,2,575,22);
          dbg.drawLine(419,2,419,22);

          g2d.drawString("1)No.REGISTRO", 422,10);
          g2d.drawString("2)PAGINA(S)",    422,19);

          //---------------------------------------------------------------------//
          // AREA DE IMPRESION DONDE SE IMPRIMEN LOS DATOS DE LAS MERCANCIAS EN LA DECLARACION
          //---------------------------------------------------------------------//
          for(i = 55; i <=710; i+=133){
            // Each label loop starts at a row offset and steps by 133 while i ≤ 710. From 55 that
            // gives 55, 188, 321, 454 and 587, which is five blocks, the same count as the lineaN
            // entries.
            g2d.drawString("33)No.DE ITEM", 7,i);
            g2d.drawString("34)CODIGO ARANCELARIO", 67,i);
            g2d.drawString("35)DESCRIPCION DE MERCANCIAS", 157,i);
            g2d.drawString("38)NUMERO DE CONTENEDORES,TIPO E INDICADOR", 402,i);
          }

          for(i = 75; i <=710; i+=133){
            g2d.drawString("36)PAIS ORIGEN", 7,i);
            g2d.drawString("37)CODIGO REGIMEN", 72,i);
          }

          for(i = 95; i <=710; i+=133){
            g2d.drawString("39)PESO NETO EN KGS", 7, i);
            g2d.drawString("40)PESO BRUTO EN KGS", 87, i);
            g2d.drawString("41)CANTIDAD DE BULTOS", 167, i);
            g2d.drawString("42)EMBALAJE", 262,i);
            g2d.drawString("43)CUANTIA", 322, i);
            g2d.drawString("44)UNI. DE MEDIDA", 382, i);
            g2d.drawString("45)DOCUMENTO DE TRANSPORTE", 442, i);

          }

          for(i = 115; i <=710; i+=133){
            g2d.drawString("46)ACUERDO",7, i);
            g2d.drawString("47)CONTINGENTE",72, i);
            g2d.drawString("48)MARCAS Y NUMEROS", 142, i);
            g2d.drawString("49)VALOR FACTURA", 352, i);
            g2d.drawString("50)VALOR FLETE", 472, i);
          }

          for(i = 135; i <=710; i+=133){
            g2d.drawString("51)VALOR SEGURO",7, i);
            g2d.drawString("52)VALOR OTROS",102, i);
            g2d.drawString("53)VALOR ADUANA",192,i);
            g2d.drawString("54)DAI %",312, i);
            g2d.drawString("55)IVA %",362, i);
            g2d.drawString("56)DECLARACION DE DESPRENDIMIENTO",432, i);
          }

          for(i = 155; i <=710; i+=133){
            g2d.drawString("57)LIQUIDACION DE IMPUESTOS",7, i);
          }



          // Horizontal rules sit 5 points above the label baselines of the same row: 50 above 55,
          // 90 above 95 and so on, repeated in every block.
          for(i = 50; i <=710; i+=133){
            dbg.drawLine(5,i,575,i);
          }


          for(i = 70; i <=710; i+=133){
            // The rule at 70 spans only the first 150 points, because box 35 and box 38 run down
            // through row 2 on the right.
            dbg.drawLine(5, i, 155, i);
          }

          for(i = 90; i <=710; i+=133){
            dbg.drawLine(5, i, 575, i);
          }

          for(i = 110; i <=710; i+=133){
            dbg.drawLine(5, i, 575, i);
          }

          for(i = 130; i <=710; i+=133){
            dbg.drawLine(5, i, 575, i);
          }

          for(i = 150; i <=710; i+=133){
            dbg.drawLine(5,i, 575, i);
          }

          //LINEAS QUE SEPARAN LA INFO DE LAS MERCANCIAS Y LA LIQUIDACION DE IMPUESTOS
          for(i = 158; i <=710; i+=133){
            // The rules at 158 and 178 frame the tax-liquidation row under label 57 in each block.
            dbg.drawLine(5,i, 575, i);
          }

          for(i = 178; i <=710; i+=133){
            dbg.drawLine(5,i, 575, i);
          }



          // altoLinea is the bottom of the current block's vertical rules and moves down 133 with
          // i. The outer borders therefore run 50 to 178 for block 0 and 183 to 311 for block 1.
          int altoLinea = 178;



          //********LINEAS AREA DE IMPRESION **/

          for(i = 50; i <=710; i+=133){
            dbg.drawLine(5,i,5,altoLinea);
            dbg.drawLine(575,i,575,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 70;

          for(i = 50; i <=710; i+=133){
            // Separator between boxes 33 and 34, first row only; its bottom starts at 70 and
            // follows the blocks.
            dbg.drawLine(65,i,65,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 90;

          for(i = 70; i <=710; i+=133){
            // Separator between boxes 36 and 37 in the second row, from 70 down to 90 in the first
            // block.
            dbg.drawLine(70,i,70,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 90;

          for(i = 50; i <=710; i+=133){
            // Boxes 35 and 38 span the first two rows, so their separators at 155 and 400 run from
            // 50 to 90.
            dbg.drawLine(155,i,155,altoLinea);
            dbg.drawLine(400,i,400,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 110;

          for(i = 90; i <=710; i+=133){
            // Third-row separators sit 2 points left of the x of each box label 39 to 45 and of
            // the values drawn under them.
            dbg.drawLine(85,i,85,altoLinea);
            dbg.drawLine(165,i,165,altoLinea);
            dbg.drawLine(260,i,260,altoLinea);
            dbg.drawLine(320,i,320,altoLinea);
            dbg.drawLine(380,i,380,altoLinea);
            dbg.drawLine(440,i,440,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 130;

          for(i = 110; i <=710; i+=133){
            // Fourth-row separators bound boxes 46 to 50; marks and numbers get the wide cell from
            // 140 to 350.
            dbg.drawLine(70,i,70,altoLinea);
            dbg.drawLine(140,i,140,altoLinea);
            dbg.drawLine(350,i,350,altoLinea);
            dbg.drawLine(470,i,470,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 150;

          for(i = 130; i <=710; i+=133){
            // Fifth-row separators bound boxes 51 to 56, with the DAI rate cell from 310 and the
            // IVA rate cell from 360.
            dbg.drawLine(100,i,100,altoLinea);
            dbg.drawLine(190,i,190,altoLinea);
            dbg.drawLine(310,i,310,altoLinea);
            dbg.drawLine(360,i,360,altoLinea);
            dbg.drawLine(430,i,430,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 178;

          for(i = 158; i <=710; i+=133){
            // These four separators run the full height of the tax row and split it into DAI, IVA,
            // two extra-tax and total cells.
            dbg.drawLine(90,i,90,altoLinea);
            dbg.drawLine(180,i,180,altoLinea);
            dbg.drawLine(300,i,300,altoLinea);
            dbg.drawLine(450,i,450,altoLinea);
            altoLinea+=133;
          }

          altoLinea = 178;

          for(i = 168; i <=710; i+=133){
            // These rules start 10 points lower and split each cell into a code half and an amount
            // half; the extra-tax column values 182/202 and 302/322 fall inside them.
            dbg.drawLine(25,i,25,altoLinea);
            dbg.drawLine(110,i,110,altoLinea);
            dbg.drawLine(200,i,200,altoLinea);
            dbg.drawLine(320,i,320,altoLinea);
            dbg.drawLine(490,i,490,altoLinea);
            // The TOTAL label baseline is i + 8, which is 176 in the first block, just above the
            // 178 rule.
            g2d.drawString("TOTAL", 455, i+8);
            altoLinea+=133;
          }

          //LINEAS DE AREA DE IMPRESION DE DATOS DETALLADOS
          //**************************************************************************************************//



          g2d.setFont(fnt8Italic);
          // Registration serial and number in box 1, formatted the same way as on page 1.
          g2d.drawString( ht.get("sad_reg_serial") + " - " + ht.get("sad_reg_nber") , 500,10);

          g2d.setFont(fnt8);

          // contadorPag and totalPaginas are set per instance by printDecla.
          g2d.drawString(String.valueOf(contadorPag) + " / " , 500,19);
          g2d.drawString(String.valueOf(totalPaginas) , 520,19);

          g2d.setFont(fnt8);

          String paisOrigen;
          String peso_bruto = "";
          String StrDecimales;
          String tasa = "";
          int longiPeso = 0;
          int cantidadDecimales = 0;
          paisOrigen = "";
          k = 0;
          indiceLineas = 0;

          int posOri;
          int posic;
          // m is 0-based, so item number itemInicio is row it[itemInicio - 1], and the loop stops
          // at row proximos - 1.
          int m = itemInicio - 1,proximo,j;


          proximo = proximos - 1;

          for(m = itemInicio - 1;m <= proximo;m++){

                paisOrigen = it[m][5];
                // The country entry must contain '-': the code before it is printed, and without a
                // '-' substring(0, -1) throws StringIndexOutOfBoundsException.
                posOri = it[m][5].indexOf("-"); //codigo de origen
                paisOrigen = paisOrigen.substring(0,posOri);



          peso_bruto = " ";
          posic = 0;


          

  //---------------------------------------------------------------------//
          // IMPRIME LAS MERCANCIAS DE CADA FORMA
  //---------------------------------------------------------------------//

                g2d.drawString(it[m][1], 7, linea1[indiceLineas] + 10);
                //inciso arancelario + GIR
                g2d.drawString(it[m][2] + "   " + it[m][3], 67, linea1[indiceLineas] + 10);
                //descripcion de merca
                g2d.drawString(it[m][15], 157, linea1[indiceLineas] + 10);
                // The description takes three lines from columns 15, 17 and 18, spaced 10 points
                // apart inside box 35.
                g2d.drawString(it[m][17], 157, linea1[indiceLineas] + 20);
                g2d.drawString(it[m][18], 157, linea1[indiceLineas] + 30);
                //cantidad de contenedor
                g2d.drawString(it[m][13], 402, linea1[indiceLineas] + 10);
                //tipo y indicador
                g2d.drawString(it[m][14], 402, linea1[indiceLineas]+ 17);
                //numero contenedor
                g2d.drawString(it[m][27], 402, linea1[indiceLineas]+ 23);
                // Columns 13, 14, 27 and 28 fill box 38 on four lines, about 7 points apart.
                g2d.drawString(it[m][28], 402, linea1[indiceLineas]+30);

                peso_bruto = it[m][6];
                longiPeso = peso_bruto.length();
                // A '.' after the first character splits the gross weight and joins it back around
                // the dot. The end index posic + (longiPeso - posic) equals longiPeso, so "12.500"
                // comes out as "12.500" again. A value with no '.' or a leading '.' prints as
                // stored.
                posic = peso_bruto.indexOf(".");

                if(posic > 0){
                  StrDecimales =  peso_bruto.substring(posic + 1,posic+ (longiPeso - posic)  );
                  cantidadDecimales = StrDecimales.length();
                  peso_bruto = peso_bruto.substring(0,posic) + "." +  StrDecimales;

                }

                //escribe los datos de la segunda linea
                //pais origen
                 g2d.drawString(paisOrigen, 7, linea2[indiceLineas] + 10);
                //codigo de regimen
                 g2d.drawString(it[m][10] + " " + it[m][11], 72, linea2[indiceLineas] + 10);


                //escribe los datos de la tercera linea
                //peso neto

                 g2d.drawString(it[m][12], 7, linea3[indiceLineas] + 10);
                //peso bruto
                 g2d.drawString(peso_bruto, 87, linea3[indiceLineas] + 10);
                //bultos
                 g2d.drawString(it[m][7], 167, linea3[indiceLineas] + 10);
                 // cod embalaje
                 g2d.drawString(it[m][8], 262, linea3[indiceLineas] + 10);
                 // cuantia
                 g2d.drawString(it[m][19], 322, linea3[indiceLineas] + 10);
                 // unidades de medida
                 g2d.drawString(it[m][it[m].length -1], 382, linea3[indiceLineas] + 10);
                 // documentos de transporte
                 g2d.drawString(it[m][16], 442, linea3[indiceLineas] + 10);

                 //escribe los datos de la cuarta linea
                 //acuerdo
                 g2d.drawString(it[m][34], 7, linea4[indiceLineas] + 10);
                 //contingente
                 g2d.drawString(it[m][35], 72, linea4[indiceLineas] + 10);
                 //marcas y numeros
                 if(it[m][4].equals(" ")){
                     // A single-space column 4 means there is only one marks line, drawn lower at
                     // +12. Otherwise column 0 goes at +5 and column 4 at +12.
                     g2d.drawString(it[m][0], 142, linea4[indiceLineas] + 12);
                 }else{
                     g2d.drawString(it[m][0], 142, linea4[indiceLineas] + 5);
                     g2d.drawString(it[m][4], 142, linea4[indiceLineas] + 12);
                 }
                 //valor factura
                 g2d.drawString(it[m][24], 352, linea4[indiceLineas] + 10);
                 //valor flete
                 g2d.drawString(it[m][36], 472, linea4[indiceLineas] + 10);

                 //escribe los datos de la quinta linea
                 //valor seguro
                 g2d.drawString(it[m][37], 7, linea5[indiceLineas] + 10);
                 //valor otros
                 g2d.drawString(it[m][38], 102, linea5[indiceLineas] + 10);
                 //valor aduana
                 g2d.drawString(it[m][20], 192, linea5[indiceLineas] + 10);

                 //declaracion de desprendimiento
                 g2d.drawString(it[m][23], 432, linea5[indiceLineas] + 10);

                 // One block per printed item. printDecla limits each range to five items, which
                 // is the length of the lineaN arrays.
                 indiceLineas++;
          }

    //---------------------------------------------------------------------//
          // FIN DE PRESENTACION DE LOS DATOS DE LOS ARTICULOS EN LA F.D.D.
    //---------------------------------------------------------------------//


          //---------------------------------------------------------------------//
         // IMPRIME LA LIQUIDACION DE IMPUESTOS DE LAS MERCANCIAS DE CADA FORMA
         //---------------------------------------------------------------------//

            posic = 0;

            // i and j both start at the 1-based first item. k runs to proximos inclusive, and ob
            // entry j - 1 is the same item the loop above drew in block indiceLineas.
            i = itemInicio;
            j = itemInicio;
            int siguientes = 0;
            indiceLineas = 0;
            String importe="";
            for(k = i;k<=proximos;k++){
                   // Taxes are drawn only when sad_flw is "1"; with any other value the
                   // liquidation rows stay blank.
                   if(sad_flw.equals("1")){

                    // ob must hold at least proximos entries, each a String[][] in item order, or
                    // get throws ArrayIndexOutOfBoundsException.
                    taxItm = (String[][])ob.get(j - 1);

                    siguientes = taxItm.length;
                    indiceOtrosImpuestos = 0;

                    String tipo = "";
                    for(m = 0;m < siguientes;m++){
                      tipo = taxItm[m][0];
                      importe = taxItm[m][3];
                      // A leading '.' gets a zero prefix, so ".75" prints as "0.75"; an empty
                      // amount makes charAt throw.
                      if(importe.charAt(0) == '.')
                          importe = "0" + importe;


                      // DAI puts its rate in box 54 and its code and amount in the first cell
                      // pair. IVA, below, uses box 55 and the second pair at 92/112.
                      if(tipo.equals("DAI")){
                        g2d.drawString(taxItm[m][2], 312, linea5[indiceLineas] + 10);
                        g2d.drawString(tipo, 7, linea6[indiceLineas] + 20);
                        g2d.drawString(importe, 27, linea6[indiceLineas] + 20);
                      }else if(tipo.equals("IVA")){
                        g2d.drawString(taxItm[m][2], 362, linea5[indiceLineas] + 10);
                        g2d.drawString(tipo, 92, linea6[indiceLineas] + 20);
                        g2d.drawString(importe, 112, linea6[indiceLineas] + 20);
                      }else if(!tipo.equals("OTR")){
                        // OTR is left out of the extra-tax cells, as on page 1.
                        g2d.drawString(tipo,
                                       columnaOtrosImpuestos[indiceOtrosImpuestos],
                                       linea6[indiceLineas] + 20);
                        indiceOtrosImpuestos++;
                        // The amount in the extra-tax cells is column 3 as stored, without the
                        // zero prefix that DAI and IVA receive.
                        g2d.drawString(taxItm[m][3],
                                       columnaOtrosImpuestos[indiceOtrosImpuestos],
                                       linea6[indiceLineas] + 20);
                        indiceOtrosImpuestos++;
                      }


                    }


                    // Column 25 of the item row holds the per-item total that printDecla set
                    // through getTotalImpuestoItem.
                    g2d.drawString(it[j - 1][25], 493, linea6[indiceLineas] + 20);

                    // Advances once per item, keeping each tax row aligned with the item block
                    // drawn above it.
                    indiceLineas++;



                 }

                 i++;
                 j++;

          }


          }else{
    //---------------------------------------------------------------------//
    // IMPRIME LA PRIMERA PAGINA COMPLETA, CON INFORMACIONES BASICAS
    //---------------------------------------------------------------------//

           g2d.setFont(fnt8Italic);
           // Section headings for Part A (general data), Part B (first item) and Part C
           // (liquidation).
           g2d.drawString("A. INFORMACION GENERAL",5,33);
           g2d.drawString("B. INFORMACION DEL ITEM",5,290);
           g2d.drawString("C. INFORMACION DE LA LIQUIDACION",5,435);

           g2d.setFont(fnt5);
           // Header box for boxes 1 and 2, drawn at the same place as on continuation pages.
           dbg.drawLine(420,2,575,2);
           dbg.drawLine(420,12,575,12);
           dbg.drawLine(420,22,575,22);

           dbg.drawLine(575,2,575,22);
           dbg.drawLine(419,2,419,22);

           // Part A is framed from 35 to 280; the vertical rules from 95 to 480 split its first
           // row into boxes 3 to 10.
           dbg.drawLine(5,35, 575,35);

           //PARTE A
           dbg.drawLine(5,36,5, 280);
           dbg.drawLine(575,36,575, 280);

           dbg.drawLine(95,35,95, 55);
           dbg.drawLine(152,35,152, 55);
           dbg.drawLine(210,35,210, 55);
           dbg.drawLine(290,35,290, 55);
           dbg.drawLine(355,35,355, 55);
           dbg.drawLine(420,35,420, 55);
           dbg.drawLine(480,35,480, 55);

           g2d.drawString("1)No.REGISTRO", 422,10);
           g2d.drawString("2)NUMERO DE PAGINA",422,19);
           g2d.drawString("3)No.REFERENCIA",7,40);
           g2d.drawString("4)FECHA ACEPTACION",97,40);
           g2d.drawString("5)ADUANA REGISTRO:",154,40);
           g2d.drawString("6)COD.ADUANA ENTR./SALIDA",212,40);
           g2d.drawString("7)MODELO DECLARACION",292,40);
           g2d.drawString("8)No.MANIFIESTO:",357,40);
           g2d.drawString("9)FECHA MANIFIESTO:",422,40);
           g2d.drawString("10)CODIGO LOCALIZACION:",482,40);


           g2d.drawString("11)CODIGO,NOMBRE Y DIRECCION DEL DESPACHANTE",7,60);
           dbg.drawLine(190,55,190,130);
           g2d.drawString("12)NIT,NOMBRE O RAZON SOCIAL Y DIRECCION DEL CONSIGNATARIO",192,60);
           dbg.drawLine(380,55,380,130);
           // The box 13 heading drops the NIT mention when sad_flw is "1".
           if(sad_flw.equals("1"))
                 g2d.drawString("13)NOMBRE O RAZON SOCIAL Y DIRECCION DEL EXPORTADOR",382,60);
           else
                 g2d.drawString("13)NIT, NOMBRE O RAZON SOCIAL Y DIRECCION DEL EXPORTADOR",382,60);

           dbg.drawLine(5,55,575,55);

           dbg.drawLine(5,130,575,130);
           g2d.drawString("14)PAIS PROC./DEST.",7,135);
           dbg.drawLine(80,130,80,150);
           g2d.drawString("15)PAIS EXPORTACION",82,135);
           dbg.drawLine(150,130,150,150);
           g2d.drawString("16)REGIS.TRANSPORT.,MEDIO DE TRANSPORTE",152,135);
           dbg.drawLine(290,130,290,150);
           g2d.drawString("17)NACIONALIDAD",292,135);
           dbg.drawLine(380,130,380,150);
           g2d.drawString("18)MODO DE TRANSPORTE",382,135);
           dbg.drawLine(460,130,460,150);
           g2d.drawString("19)LUGAR CARGA/DESCARGA",462,135);

           dbg.drawLine(5,150,575,150);
           g2d.drawString("20)TOTAL BULTOS",7,155);
           dbg.drawLine(110,150,110,170);
           g2d.drawString("21)TOTAL PESO BRUTO(kgs)",112,155);
           dbg.drawLine(200,150,200,170);
           g2d.drawString("22)MODALIDAD",202,155);
           dbg.drawLine(400,150,400,170);
           g2d.drawString("23)COD. DEPOSITO",402,155);
           dbg.drawLine(470,150,470,170);
           g2d.drawString("24)PLAZO EN DIAS",472,155);
           dbg.drawLine(540,150,540,170);
           g2d.drawString("25)TASAS",542,155);


           dbg.drawLine(5,170,575,170);
           g2d.drawString("26)INCOTERM",7,175);
           dbg.drawLine(55,170,55,190);
           g2d.drawString("27)TOTAL FACTURA",57,175);
           dbg.drawLine(163,170,163,190);
           g2d.drawString("28)TOTAL FLETE",165,175);
           dbg.drawLine(265,170,265,190);
           g2d.drawString("29)TOTAL SEGURO",267,175);
           dbg.drawLine(367,170,367,190);
           g2d.drawString("30)TOTAL OTROS GASTOS",369,175);
           dbg.drawLine(465,170,465,190);
           g2d.drawString("31)TOTAL VALOR EN ADUANA", 467,175);

           dbg.drawLine(5,190,575,190);
           g2d.drawString("32)DOCUMENTOS ADJUNTOS",7,195);
           dbg.drawLine(5,280,575,280);



            //PARTE B
            g2d.setFont(fnt6);
            // Part B repeats one continuation block's boxes at fixed positions from 295 to 425 for
            // the first item only.
            dbg.drawLine(5,295,575,295);
            g2d.drawString("33)No.DE ITEM",7,300);
            dbg.drawLine(5,315,155,315);
            dbg.drawLine(65,295,65,315);
            dbg.drawLine(70,315,70,335);

            g2d.drawString("34)INCISO ARANCELARIO",67,300);
            dbg.drawLine(155,295,155,335);
            g2d.drawString("35)DESCRIPCION DE LAS MERCANCIAS", 157,300);
            dbg.drawLine(400,295,400,335);
            g2d.drawString("38)NUMERO DE CONTENEDORES,TIPO E INDICADOR", 402,300);
            g2d.drawString("36)PAIS ORIGEN",7,320);
            g2d.drawString("37)CODIGO DE REGIMEN",72,320);
            dbg.drawLine(5,335,575,335);

            dbg.drawLine(5,355,575,355);
            dbg.drawLine(5,375,575,375);
            dbg.drawLine(5,395,575,395);
            dbg.drawLine(5,405,575,405);
            dbg.drawLine(5,425,575,425);

            dbg.drawLine(5,295,5,425);

            dbg.drawLine(575,295,575,425);


            g2d.drawString("39)PESO NETO EN KGS",7,340);
            dbg.drawLine(85,335,85,355);
            g2d.drawString("40)PESO BRUTO EN KGS",87,340);
            dbg.drawLine(165,335,165,355);
            g2d.drawString("41)CANTIDAD DE BULTOS",167,340);
            dbg.drawLine(260,335,260,355);
            g2d.drawString("42)EMBALAJE",262,340);
            dbg.drawLine(320,335,320,355);
            g2d.drawString("43)CUANTIA",322,340);
            dbg.drawLine(380,335,380,355);
            g2d.drawString("44)COD.U.DE MEDIDA",382,340);
            dbg.drawLine(450,335,450,355);
            g2d.drawString("45)DOCUMENTO TRANSPORTE",452,340);

            g2d.drawString("46)ACUERDO",7,360);
            dbg.drawLine(70,355,70,375);
            g2d.drawString("47)CONTINGENTE",72,360);
            dbg.drawLine(140,355,140,375);
            g2d.drawString("48)MARCAS Y NUMEROS", 142,360);
            dbg.drawLine(350,355,350,375);
            g2d.drawString("49)VALOR FACTURA", 352,360);
            dbg.drawLine(470,355,470,375);
            g2d.drawString("50)VALOR FLETE", 472,360);

            g2d.drawString("51)VALOR SEGURO", 7,380);
            dbg.drawLine(100,375,100,395);
            g2d.drawString("52)VALOR OTROS GASTOS",102,380);
            dbg.drawLine(190,375,190,395);
            g2d.drawString("53)VALOR EN ADUANA", 192,380);
            dbg.drawLine(310,375,310,395);
            g2d.drawString("54)DAI %", 312,380);
            dbg.drawLine(360,375,360,395);
            g2d.drawString("55)IVA %", 362,380);
            dbg.drawLine(430,375,430,395);
            g2d.drawString("56)DECLARACION DE DESPRENDIMIENTO", 432, 380);

            //**************************************************************//
            // LINEAS DE LA LIQUIDACION DETALLADA
            //**************************************************************//

            g2d.setFont(fnt8Italic);
            // Label 57 uses the larger italic font here, while continuation pages use the 5-point
            // font.
            g2d.drawString("57)LIQUIDACION DE IMPUESTOS DEL ITEM", 7,404);
            g2d.setFont(fnt6);

            // Code/amount splits of the tax row, at the same x positions as in the continuation
            // blocks.
            dbg.drawLine(25,415,25,425);
            dbg.drawLine(110,415,110,425);
            dbg.drawLine(200,415,200,425);
            dbg.drawLine(320,415,320,425);
            dbg.drawLine(490,415,490,425);
            g2d.drawString("TOTAL", 455,420);


            dbg.drawLine(90,405,90,425);
            dbg.drawLine(180,405,180,425);
            dbg.drawLine(300,405,300,425);
            dbg.drawLine(450,405,450,425);

            //************************ recuadro de certificacion elect *********************//
            g2d.setFont(fnt6);
            //linea izquierda y linea arriba
            dbg.drawLine(5,440,5,500);
            // Boxes 58 and 59; their values, sad_tod_nam and sad_def_pay, are drawn near the end
            // of this branch.
            dbg.drawLine(5,440,150,440);
            g2d.drawString("58)CERTIFICACION ELECTRONICA",7,455);
            dbg.drawLine(5,480,150,480);
            g2d.drawString("59)CUENTA DE CREDITO",7,485);

            //linea derecha
            dbg.drawLine(150,440,150,500);
            //linea inferior lado izquierdo
            dbg.drawLine(5,500,150,500);

              //************ area reservada a la entidad colectora -------
              //linea del lado izquierdo
              dbg.drawLine(5,505,5,755);
              // Box 60 for the collecting entity; bank and branch codes are drawn at 47 and 115 on
              // the 523 baseline.
              dbg.drawLine(5,505,150,505);
              g2d.setFont(fnt7Italic);
              g2d.drawString("60)RESERVADO ENTIDAD COLECTORA",7,510);
              g2d.setFont(fnt6);

              dbg.drawLine(5,515,150,515);
              g2d.drawString("BANCO",7,520);
              dbg.drawLine(73,515,73,525);
              g2d.drawString("AGENCIA",75,520);
              dbg.drawLine(5,525,150,525);

              //linea del lado derecho
              dbg.drawLine(150,505,150,755);

              //linea del lado inferior izquierdo
              dbg.drawLine(5,755,150,755);
            //********* area de tributos ----------

             dbg.drawLine(153,440,400,440);
             // Tax table with columns for pay, guarantee and exempt; the pay column starts at 197
             // and the guarantee column at 265, which are the two x values used for totals.
             dbg.drawLine(153,460,400,460);
             dbg.drawLine(195,440,195,620);

             g2d.drawString("TRIBUTO", 155,445);
             g2d.drawString("VALOR A PAGO", 197,445);
             g2d.drawString("VALOR A GARANTIA", 265,445);
             g2d.drawString("VALOR EXENTO", 340,445);

             //parte interna

             dbg.drawLine(153,605,400,605);

             // The TOTAL row; the grand total is drawn at y 615 in colRes.
             g2d.drawString("TOTAL", 155,615);
             //linea izquierda interior
             dbg.drawLine(153,440,153,620);
             //linea derecha interior
             dbg.drawLine(400,440,400,620);
             //linea inferior
             dbg.drawLine(153,620,400,620);
             //linea separadora
             dbg.drawLine(260,440,260,620);
             dbg.drawLine(335,440,335,620);

             //area reservada D.G.A.

             dbg.drawLine(153,625,400,625);



             //lineas laterales

             dbg.drawLine(153,625,153,755);
             // Reserved area with only its caption; no data is written into it.
             g2d.drawString("RESERVADO D.G.A.", 240,680);
             dbg.drawLine(400,625,400,755);
             dbg.drawLine(153,755,400,755);

             //********** legalizacion, liquidacion y protesto -----------------------------
              g2d.drawString("61)LEGALIZACION DE ADUANAS",405,445);
              // Two signature lines inside box 61.
              dbg.drawLine(435,500,570,500);
              g2d.drawString("FIRMA Y SELLO CONTADOR VISTA",440,505);
              dbg.drawLine(435,560,570,560);
              g2d.drawString("FIRMA Y SELLO OFICIAL ADUANERO",435,565);

              dbg.drawLine(428,595,575,595);
              dbg.drawLine(428,595,428,627);
              // Box 62: the assessment number and date are drawn at 430 and 503 on the 615
              // baseline.
              g2d.drawString("62)LIQUIDACION:",430,590);
              g2d.drawString("NUMERO:",430,600);
              g2d.drawString("FECHA:",502,600);
              dbg.drawLine(500,595,500,627);
              dbg.drawLine(575,595,575,627);
              dbg.drawLine(428,627, 575,627);

              dbg.drawLine(403,660,575,660);
              dbg.drawLine(403,660,403,755);
              g2d.setFont(fnt5);
              // Box 63 caption and signature line use the 5-point font to fit the 170-point width.
              g2d.drawString("63)PROTESTO BAJO JURAMENTO QUE LO DECLARADO ES VERDAD",405,665);
              dbg.drawLine(575,660,575,755);
              g2d.drawString("Firma y sello, Declarante,Despachante o Agente de Aduanas",405,750);
              dbg.drawLine(403,755,575,755);



          g2d.setFont(fnt8Italic);
          // Header values on page 1, with the page counter fixed at "1".
          g2d.drawString( ht.get("sad_reg_serial") + " - " + ht.get("sad_reg_nber") , 500,10);
          g2d.setFont(fnt8);
          g2d.drawString("1" + " /" , 500,19);
          g2d.drawString(String.valueOf(totalPaginas) , 520,19);

          // Item count as stored in the map, without parsing.
          g2d.drawString("TOTAL DE ITEMS : " + ht.get("sad_itm_total") , 422,33);


          g2d.setFont(fnt8);
          // The reference in box 3 is the year and the key number joined by '/'.
          g2d.drawString( ht.get("sad_reg_year") + "/" + ht.get("key_nber") ,8, 50);

          // Dates are expected in year-month-day order: characters 8-9, 5-6 and 0-3 are rejoined
          // as day/month/year. Shorter strings print unchanged, and a null value throws on length.
          sad_reg_date = (String)ht.get("sad_reg_date");
          if(sad_reg_date.length() >= 10)
             sad_reg_date = sad_reg_date.substring(8,10) + "/" + sad_reg_date.substring(5,7) + "/" +  sad_reg_date.substring(0,4);

          g2d.drawString(sad_reg_date, 100,50);
          g2d.setFont(fnt8Italic);
          g2d.drawString((String)ht.get("key_cuo"), 156,50);
          g2d.setFont(fnt8);
          g2d.drawString( (String)ht.get("sad_cuo_bord"), 215,50);
          g2d.drawString( (String)ht.get("sad_typ_dec"), 295,50);
          // sad_typ_proc shares box 7 with sad_typ_dec, 15 points to its right.
          g2d.drawString((String)ht.get("sad_typ_proc"), 310,50);
          g2d.drawString((String)ht.get("sad_manif_nber"), 357,50);
          g2d.drawString((String)ht.get("sad_loc_goods"), 482,50);


          // Box 11 holds the declarant's key, name and up to three address lines, 8 to 10 points
          // apart.
          g2d.drawString((String)ht.get("key_dec"), 7,72);
          g2d.drawString((String)ht.get("dec_nam"), 7,80);
          g2d.drawString((String)ht.get("dec_adr"), 7,90);
          g2d.drawString((String)ht.get("dec_ad2"), 7,100);
          g2d.drawString((String)ht.get("dec_ad3"), 7,110);

          //cambiar encabezado consignatario-exportador

          if(sad_flw.equals("1")){
              // For sad_flw "1" the cmp_* fields fill box 12 and the sad_exp_* fields box 13. For
              // "0" the sides swap, with sad_con_* in box 12 and cmp_* in box 13. Any other value
              // leaves both boxes empty.
              g2d.drawString(((String)ht.get("sad_consignee")), 192,70);
              g2d.drawString((String)ht.get("cmp_nam"),192,80);
              g2d.drawString((String)ht.get("cmp_adr"),192,90);
              g2d.drawString((String)ht.get("cmp_ad2"),192,100);
              g2d.drawString((String)ht.get("cmp_ad3"),192,110);
              g2d.drawString((String)ht.get("cmp_ad4"),192,120);

              g2d.drawString((String)ht.get("sad_exp_nam"), 382,75);
              g2d.drawString((String)ht.get("sad_exp_add1"), 382,85);
              g2d.drawString((String)ht.get("sad_exp_add2"), 382,95);
              g2d.drawString((String)ht.get("sad_exp_cty"), 382,105);
          }

          if(sad_flw.equals("0")){
              g2d.drawString(((String)ht.get("sad_con_nam")), 192,70);

              g2d.drawString(((String)ht.get("sad_con_add1")), 192,80);
              g2d.drawString((String)ht.get("sad_con_add2"), 192,90);
              g2d.drawString((String)ht.get("sad_con_city"), 192,100);


              g2d.drawString(((String)ht.get("sad_exporter")), 382,70);
              g2d.drawString((String)ht.get("cmp_nam"),382,80);
              g2d.drawString((String)ht.get("cmp_adr"),382,90);
              g2d.drawString((String)ht.get("cmp_ad2"),382,100);
              g2d.drawString((String)ht.get("cmp_ad3"),382,110);
              g2d.drawString((String)ht.get("cmp_ad4"),382,120);
          }


          g2d.drawString((String)ht.get("sad_cty_1dlp"), 7,145);
          g2d.drawString((String)ht.get("sad_cty_expcod"), 82,145);


          // This takes the part after '-', but paisOrigen is assigned again from it[0][5] before
          // it is drawn.
          String paisOrigen = it[0][5];
                int posOri = 0;
                posOri = paisOrigen.indexOf("-");

                paisOrigen = paisOrigen.substring((posOri + 1) ,paisOrigen.length() );

                if(descripOrigen.equals("N")){
                }

          g2d.drawString((String)ht.get("sad_trsp_iddepar"), 152,145);
          g2d.drawString((String)ht.get("sad_trsp_natdepar"), 292,145);
          g2d.drawString((String)ht.get("mot_dsc"), 382,145);
          String sad_lop_cod = (String)ht.get("sad_lop_cod");
          String sad_loc_dsc = (String)ht.get("loc_dsc");
          if(sad_loc_dsc.length() > 17)
               sad_loc_dsc =  sad_loc_dsc.substring(0,17);

          g2d.drawString(sad_lop_cod, 462,145);


          // Boxes 20 to 25 on the 165 baseline; the gross weight is the map value, not a sum of
          // item weights.
          g2d.drawString((String)ht.get("sad_pack_total"), 10,165);
          //peso bruto
          g2d.drawString((String)ht.get("peso_bruto"), 112,165);
          g2d.drawString(ht.get("sad_top_cod") + "  " +  ht.get("top_dsc"), 202,165);
          g2d.drawString((String)ht.get("sad_whs_cod"), 402,165);



          g2d.drawString((String)ht.get("sad_whs_time"), 472,165);
          g2d.drawString((String)ht.get("sad_cap_ref"), 542,165);

          g2d.drawString((String)ht.get("sad_tod_cod"), 10,185);
          g2d.drawString((String)ht.get("sad_tot_invoiced"), 57,185);


          // Boxes 28 to 30 use the import columns when sad_flw is "1" and the export columns
          // otherwise; in the export case box 30 stays empty.
          if(sad_flw.equals("1")){
            g2d.drawString((String)ht.get("sad_itotefr_valc"), 165,185);
            g2d.drawString((String)ht.get("sad_itotins_valc"), 267,185);
            g2d.drawString((String)ht.get("sad_itototc_valc"), 369,185);
          }else{
              g2d.drawString((String)ht.get("sad_etotifr_valc"), 165,185);
              g2d.drawString((String)ht.get("sad_etotded_valc"), 267,185);
          }

          g2d.drawString((String)ht.get("sad_stat_val"), 467,185);

          // filas is the baseline of the attached-document rows, starting at 205 and stepping 8
          // points.
          int filas = 205,incre = 10;
           //*******************************************************************************************//
           // List Documentos Adjuntos
           //*******************************************************************************************//
          if(docu != null){
              g2d.setFont(fnt8Italic);
              String fecha = "";
              int col1 = 7, col2 = 25, col3 = 212;
              boolean little1 = true, little2 = true;
              int cant = docu.length;

              // At most 18 documents fit: rows 0-8 in the left column and rows 9-17 in the right
              // one, where filas restarts at 205. Any further documents are not printed.
              if(cant >  18)
                 cant = 18;

              for(int i = 0;i < cant;i++){

                  // little1 makes the column switch happen once, at the tenth document.
                  if(i >= 9 && little1){
                      col1 = 300; col2 = 318; col3 = 504;
                      filas = 205;
                      little1 = false;
                  }

                  fecha = docu[i][5];

                  if(fecha.length() >= 10)
                      fecha = fecha.substring(8, 10) + "/" + fecha.substring(5, 7) + "/" +  fecha.substring(0, 4) ;

                  // Columns 2 and 4 print together as one string; the reformatted date goes at
                  // col3, 212 or 504.
                  g2d.drawString(docu[i][2] + "   " + docu[i][4], col1,filas);
                  g2d.drawString(fecha, col3, filas);

                  filas+=8;
              }
          }


          // Bank and branch codes go into the BANCO and AGENCIA cells of box 60.
          g2d.drawString((String)ht.get("sad_bnk_cod"), 47,523);
          g2d.drawString((String)ht.get("sad_bnk_bra"), 115,523);


          g2d.setFont(fnt8);


          String peso_bruto = " ";
          String tasa = "";
          int posic = 0;
          int longiPeso = 0;
          int cantidadDecimales = 0;

        //*******************************************************************************************//
        // DATOS DEL PRIMER ITEM (CASILLA 33 EN ADELANTE)
        //*********************************************************************************************//

           int columnaOtrosImpuestos[] = {182, 202, 302, 322};
           int indiceOtrosImpuestos = 0;
           //buscamos el pais de origen

            paisOrigen = it[0][5];
            // Same '-' requirement as on continuation pages; the part before the dash is the
            // printed origin code.
            posOri = paisOrigen.indexOf("-");
            paisOrigen = paisOrigen.substring(0,posOri);



            // The first item uses the same columns as a continuation block, at fixed baselines
            // from 307 to 420.
            g2d.drawString(it[0][1], 7, 310);
            //inciso arancelario + GIR
            g2d.drawString(it[0][2] + "   " + it[0][3], 67, 310);
            //descripcion de merca
            g2d.drawString(it[0][15], 157, 310);
            g2d.drawString(it[0][17], 157, 318);
            g2d.drawString(it[0][18], 157, 326);
            //cantidad de contenedor
            g2d.drawString(it[0][13], 402, 307);
            //tipo y indicador
            g2d.drawString(it[0][14],402, 314);
            //numero contenedor
            g2d.drawString(it[0][27], 402, 321);
            g2d.drawString(it[0][28], 402, 328);

            // Same split-and-rejoin of the gross weight as on continuation pages, so the printed
            // text matches it[0][6].
            peso_bruto = it[0][6];

            longiPeso = peso_bruto.length();
            posic = peso_bruto.indexOf(".");

            if(posic > 0){
              String StrDecimales =  peso_bruto.substring(posic + 1,posic+ (longiPeso - posic)  );
              cantidadDecimales = StrDecimales.length();
              peso_bruto = peso_bruto.substring(0,posic) + "." +  StrDecimales;

            }

            //escribe los datos de la segunda linea
            //pais origen
             g2d.drawString(paisOrigen, 7,330);
            //codigo de regimen
             g2d.drawString(it[0][10] + " " + it[0][11], 72,330);


            //escribe los datos de la tercera linea
            //peso neto
             g2d.drawString(it[0][12], 7, 350);
            //peso bruto
             g2d.drawString(peso_bruto, 87,350);
            //bultos
             g2d.drawString(it[0][7], 167, 350);
             // cod embalaje
             g2d.drawString(it[0][8], 262, 350);
             // cuantia
             g2d.drawString(it[0][19],322,350);
             // unidades de medida
             g2d.drawString(it[0][it[0].length - 1], 382, 350);
             // documentos de transporte
             g2d.drawString(it[0][16], 452,350);

             //escribe los datos de la cuarta linea
             //acuerdo
             g2d.drawString(it[0][34], 7,373);

             //contingente
             g2d.drawString(it[0][35], 72,373);

             //marcas y numeros
             g2d.setFont(fnt7);
             // Marks always print on two lines at 366 and 373 in the 7-point font, whatever column
             // 4 holds, unlike the single-space test on continuation pages.
             g2d.drawString(it[0][0],142,366);
             g2d.drawString(it[0][4],142,373);


             g2d.setFont(fnt8);

             //valor factura
             g2d.drawString(it[0][24],352,373);
             //valor flete
             g2d.drawString(it[0][36],472,373);

             //escribe los datos de la quinta linea
             //valor seguro
             g2d.drawString(it[0][37], 7, 390);
             //valor otros
             if(sad_flw.equals("1"))
             g2d.drawString(it[0][38], 102, 390);
             //valor aduana
             g2d.drawString(it[0][20], 192, 390);


            String licAdicional = "";
             licAdicional = it[0][26] + "  " + it[0][31] + "  " +  it[0][32];
             // Column 23 fills box 56.
             g2d.drawString(it[0][23], 432, 390);

             //escribe los datos de la sexta linea



            String tipo = "", importe = "";
            // Everything from here to the total rows depends on sad_flw "1"; other values only get
            // "0.00" in the TOTAL row at x 197.
            if(sad_flw.equals("1")){
                // Item 1's tax table is ob entry 0, drawn with the same per-code rules as
                // continuation pages but on the fixed 390/420 baselines.
                taxItm = (String[][])ob.get(0);

                int siguientes = taxItm.length;
                indiceOtrosImpuestos = 0;

                for(int m = 0;m < siguientes;m++){

                    tipo = taxItm[m][0];

                    importe = taxItm[m][3];

                    // Same zero prefix as on continuation pages, so ".5" prints as "0.5".
                    if(importe.charAt(0) == '.'){
                      importe =  "0" + importe;
                    }

                    if(tipo.equals("DAI")){
                        g2d.drawString(taxItm[m][2], 312, 390);
                        g2d.drawString(tipo, 7, 420);
                        g2d.drawString(importe, 27, 420);
                    }else if(tipo.equals("IVA")){
                        g2d.drawString(taxItm[m][2], 362, 390);
                        g2d.drawString(tipo, 92, 420);
                        g2d.drawString(importe, 112, 420);
                    }else{
                        // OTR is left out of the extra-tax cells, on continuation pages too.
                        if(!tipo.equals("OTR")){
                            g2d.drawString(tipo,
                                           columnaOtrosImpuestos[indiceOtrosImpuestos],
                                           420);
                            indiceOtrosImpuestos++;
                            g2d.drawString(taxItm[m][3],
                                           columnaOtrosImpuestos[indiceOtrosImpuestos],
                                           420);
                            indiceOtrosImpuestos++;
                        }
                    }
                 }

                 // Item 1's tax total from column 25, as set by printDecla.
                 g2d.drawString(it[0][25], 493, 420);
          //*******************************************************************************************//
          // FIN DE LOS DATOS DEL PRIMER ITEM
          //*********************************************************************************************//

                 //escribir totales
                 int filaRes = 475;
                 // The totals list starts at y 475 and moves 10 points per printed code. colRes is
                 // the pay column at x 197, or the guarantee column at x 265 for serials "5" and
                 // "7".
                 int colRes = 197;

                 String sad_reg_serial = (String)ht.get("sad_reg_serial");
                 if( sad_reg_serial.equals("5") || sad_reg_serial.equals("7"))
                   colRes = 265;

                 // The grand total is DAI + IVA + all non-OTR other codes, plus the OTR total
                 // except for serials 5 and 7. For example, DAI 10, IVA 13, others 2 and OTR 4
                 // give 29, or 25 for serial 5.
                 double vtot = tdai + tiva + tespe;
               if(!sad_reg_serial.equals("5") && !sad_reg_serial.equals("7"))
                   vtot += totrNew;



                 //totales redondeados a dos decimales
                 BigDecimal cant1;
                 BigDecimal res1;

                 // Each total goes through BigDecimal built from the double's decimal string and
                 // is rounded half-up to two places, so 12.345 prints as 12.35 and 7.0 as 7.00.
                 cant1 = new BigDecimal(tdai+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal ndai = res1;
                 String sdai = ndai.toString();


                 cant1 = new BigDecimal(tiva+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal niva = res1;
                 String siva = niva.toString();

                 cant1 = new BigDecimal(tgas+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal ngas = res1;
                 String sgas = ngas.toString();

                 cant1 = new BigDecimal(tece+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal nece = res1;
                 String sece = nece.toString();

                 cant1 = new BigDecimal(taci+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal naci = res1;
                 String saci = naci.toString();

                 cant1 = new BigDecimal(teci+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal neci = res1;
                 String seci = neci.toString();

                 cant1 = new BigDecimal(tisa+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal nisa = res1;
                 String sisa = nisa.toString();

                 cant1 = new BigDecimal(taiv+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal naiv = res1;
                 String saiv = naiv.toString();

                 cant1 = new BigDecimal(talc+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal nalc = res1;
                 String salc = nalc.toString();

                 cant1 = new BigDecimal(tema+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal nema = res1;
                 String sema = nema.toString();

                 cant1 = new BigDecimal(tppi+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal nppi = res1;
                 String sppi = nppi.toString();

               cant1 = new BigDecimal(totrNew+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal notrr = res1;
                 String sotrr = notrr.toString();

                 cant1 = new BigDecimal(vtot+"");
                 res1 = cant1.setScale(2,cant1.ROUND_HALF_UP);
                 BigDecimal ng = res1;
                 String stot = ng.toString();

                 // Only codes with a positive total get a row, and the rows close up. With only
                 // DAI and ISA, for example, ISA lands at 485.
                 if(tdai > 0){
                   g2d.drawString("DAI",155,filaRes);
                   g2d.drawString(sdai,colRes,filaRes);
                   filaRes += 10;
                 }

                 if(tiva > 0){
                    g2d.drawString("IVA",155,filaRes);
                    g2d.drawString(siva,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(tgas > 0){
                    g2d.drawString("GAS",155,filaRes);
                    g2d.drawString(sgas,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(tece > 0){
                    g2d.drawString("ECE",155,filaRes);
                    g2d.drawString(sece,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(taci > 0){
                    g2d.drawString("ACI",155,filaRes);
                    g2d.drawString(saci,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(teci > 0){
                    g2d.drawString("ECI",155,filaRes);
                    g2d.drawString(seci,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(tisa > 0){
                    g2d.drawString("ISA",155,filaRes);
                    g2d.drawString(sisa,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(talc > 0){
                   g2d.drawString("ALC",155,filaRes);
                    g2d.drawString(salc,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(tema > 0){
                    g2d.drawString("EMA",155,filaRes);
                    g2d.drawString(sema,colRes,filaRes);
                    filaRes += 10;
                 }
                 if(tppi > 0){
                    g2d.drawString("PPI",155,filaRes);
                    g2d.drawString(sppi,colRes,filaRes);
                    filaRes += 10;
                 }
               // OTR always uses column 197 and does not advance filaRes, so it is the last row in
               // the list.
               if(totrNew > 0){
                  g2d.drawString("OTR",155,filaRes);
                    g2d.drawString(sotrr,197,filaRes);

               }

                 // A zero or negative grand total prints as "0.00" in the same column.
                 if(vtot > 0)
                     g2d.drawString(stot,colRes,615);
                 else
                     g2d.drawString("0.00",colRes,615);

               // For serials 5 and 7, the OTR total also goes in the TOTAL row at 197, beside the
               // grand total in column 265.
               if( (sad_reg_serial.equals("5") || sad_reg_serial.equals("7"))
                   && totrNew > 0){
                     g2d.drawString(sotrr,197,615);
               }




            }else
               g2d.drawString("0.00", 197,615);


           // Boxes 58 and 59 values, drawn for every sad_flw value.
           g2d.drawString((String)ht.get("sad_tod_nam"), 7,472);
           g2d.drawString((String)ht.get("sad_def_pay"), 7,498);

           // Box 62 holds the assessment serial and number, followed by the assessment date in the
           // same day/month/year form.
           g2d.drawString(ht.get("sad_asmt_serial") + " " + ht.get("sad_asmt_nber"), 430,615);
           sad_reg_date = (String)ht.get("sad_asmt_date");

           if(sad_reg_date.length() >= 10){
              sad_reg_date = sad_reg_date.substring(8,10) + "/" + sad_reg_date.substring(5,7) + "/" +  sad_reg_date.substring(0,4);
           }
           g2d.drawString(sad_reg_date, 503,615);




          }

   }else {
            // Extra-text page. With infoAdi set and adic null, nothing is drawn, but page 0 is
            // still reported as existing.
            if(infoAdi && adic != null){

                // Horizontal offset added to every x on this page, so the frame runs from 106 to
                // 490.
                int incre = 90;

                g2d.setFont(fnt8);
                dbg.drawLine(16 + incre, 22, 400 + incre, 22);
                g2d.drawString("Pagina de Informacion Adicional de la Declaracion",100 + incre, 37);
                dbg.drawLine(19 + incre, 50, 400 + incre, 50);
                g2d.drawString("Referencia de Aduana", 20 + incre,60);
                g2d.drawString("Liquidacion", 170 + incre,60);
                g2d.drawString("Model   Items", 240 + incre,60);

                g2d.setFont(fnt8Italic);
                g2d.drawString( ht.get("sad_reg_serial") + "  " + ht.get("sad_reg_nber") , 20 + incre,70);
                g2d.setFont(fnt8);
                // Same day/month/year rearrangement as on page 1.
                sad_reg_date = (String)ht.get("sad_reg_date");
                if(sad_reg_date.length() >= 10)
                     sad_reg_date = sad_reg_date.substring(8,10) + "/" + sad_reg_date.substring(5,7) + "/" +  sad_reg_date.substring(0,4) ;

                g2d.drawString(sad_reg_date, 60 + incre,70);


                g2d.drawString(ht.get("sad_typ_dec") +  "  " + ht.get("sad_typ_proc"), 240 + incre,70);
                g2d.drawString((String)ht.get("sad_itm_total"), 279 + incre,70);

                // Declaration reference and declarant repeated from page 1 so the page can be
                // matched to its declaration.
                g2d.drawString("Referen. "+ ht.get("sad_reg_year")+"  /  " + ht.get("key_nber") ,20 + incre, 80);
                g2d.drawString("Declaran.", 180 + incre, 80);
                g2d.drawString((String)ht.get("key_dec"), 225 + incre,80);
                g2d.drawString((String)ht.get("dec_nam"), 225 + incre,90);


                dbg.drawLine( 19 + incre, 105, 400 + incre, 105);

                                //escribe la informacion
                int filas = 105 + 20;

                // Lines go down 10 points each from 125. The side borders and bottom rule then
                // reach 10 points below the last line, so the frame grows with the text.
                for(int i = 0; i < adic.length; i++){

                   g2d.drawString(adic[i] , 20 + incre,filas);
                   filas +=  10;
                }


                dbg.drawLine(16 + incre, 22, 16 + incre, filas + 10);
                dbg.drawLine(400 + incre, 22, 400 + incre, filas + 10);

                dbg.drawLine(16 + incre, filas + 10, 400 + incre, filas + 10);

                return Printable.PAGE_EXISTS;
            }
         }
        // Declaration pages end here; any pageIndex above 0 is refused below, which ends each job
        // after one page.
        return Printable.PAGE_EXISTS;
  }else{
        return Printable.NO_SUCH_PAGE;
  }

}



/**
 * Builds one printer per job from the header map, the item rows and the per-item tax tables, then
 * sends page 1, the follow-on item pages and the optional extra-text page as separate print jobs.
 * An exception's message is printed and the exception passed on to the caller; a printer error
 * is only printed.
 */
public void printDecla(HashMap hasht, String [][] it2, Vector ob2,String LETRA) throws Exception{
    // Work is done on a fresh instance sp rather than on this, so the totals start at zero on each
    // call. sp.it is the caller's it2 array itself, so the column 25 rewrite below changes the
    // caller's data.
    ImpresionDeclaracion3 sp = new ImpresionDeclaracion3();

    String sad_reg_serial = "";
    String sad_typ_proc = "";
    
    sp.ob = ob2;
    sp.ht = hasht;
    sp.it = it2;
    // Attachments are optional: a missing ADJUNTOS entry leaves docu null, and page 1 skips the
    // document list.
    Object objeto = hasht.get("ADJUNTOS");
        sp.docu = null;
        if (objeto != null)
            sp.docu = (String[][]) objeto;
      sp.adic= null;
      sp.adicionales = false;
      sp.infoAdi = false;
     int posiStr;
     String strAdic = "";
     int strAdicLong;
     String strAux;
     int caracPorLineas; //caracteres por lineas para Informacion adicional
     int diviStr,indiceAdic;

    try {
        // Any value other than "S" prints a notice and nothing else. A missing entry throws
        // NullPointerException, which the outer catch reports and rethrows.
        String conDatos = (String)sp.ht.get("CONDATOS");

        // Line width for the extra-text page; each full line gets a '-' appended, making 78
        // characters.
        caracPorLineas = 77;
        posiStr = caracPorLineas;
        diviStr = 0;

        strAdicLong = 0;
        indiceAdic = 0;

       if(conDatos.equals("S")){
            strAux = "";

            strAdic = (String)sp.ht.get("sad_txt");

            if(strAdic != null){
                // Text of 0 or 1 characters leaves adic null, so no extra-text page is printed.
                if(strAdic.length() > 1){

                    if(strAdic.length() > caracPorLineas){
                        strAdicLong = strAdic.length();

                        // Example with 200 characters: diviStr is 2, giving three slots. The loop
                        // stores characters 0-76 and 77-153, each followed by '-', and the last 46
                        // characters go into slot 2. A length that is an exact multiple of 77 ends
                        // with an empty last line.
                        diviStr = strAdicLong / caracPorLineas;

                        sp.adic = new String[(diviStr  ) + 1];

                        strAux = strAdic;

                            while(diviStr > 0){
                                if(strAux.length() < caracPorLineas){
                                    sp.adic[indiceAdic] = strAux;
                                    break;
                                }

                               sp.adic[indiceAdic] = strAux.substring(0, caracPorLineas) + "-";

                               // Cuts from the original text at posiStr, which moves on 77 per
                               // line, and recomputes how many full lines remain.
                               strAux = strAdic.substring(posiStr );

                               diviStr = strAux.length() / caracPorLineas;

                               indiceAdic++;
                               posiStr +=caracPorLineas;
                            }

                        sp.adic[indiceAdic] = strAux;

                    }else{
                        sp.adic = new String[1];
                        sp.adic[0] = strAdic;
                    }
                    // Line breaks become spaces only after splitting, so each one still counts
                    // toward its line's 77 characters.
                    for(int i = 0; i < sp.adic.length; i++) {
                        sp.adic[i] = sp.adic[i].replace('\n',' ');
                        sp.adic[i] = sp.adic[i].replace('\r',' ');
                    }

                }
            }

            String sad_flw = "", key_year, key_dec, key_cuo, key_nber;
                        key_year = (String)sp.ht.get("key_year");

          key_dec = (String)sp.ht.get("key_dec");

          key_cuo  = (String)sp.ht.get("key_cuo");

          key_nber = (String)sp.ht.get("key_nber");

          sad_flw  = (String)sp.ht.get("sad_flw");

          sad_reg_serial = (String)sp.ht.get("sad_reg_serial");

          sad_typ_proc = (String)sp.ht.get("sad_typ_proc");

          // parseInt throws NumberFormatException on a missing or non-numeric item total, which
          // ends the call through the outer catch.
          sp.sad_itm_total = Integer.parseInt((String)sp.ht.get("sad_itm_total"));

          // tama stays 0 unless sad_flw is "1", which skips both tax loops below, so all totals
          // stay zero.
          if(sad_flw.equals("1")){
             sp.tama = sp.ob.size();
             sp.taxItm = null;

          }

          // PARA DETERMINAR SI LOS ORIGENES SON VARIOS
          String sonIguales = "S";
          // Every item's column 5 needs a '-'. sonIguales becomes "N" as soon as one code differs
          // from item 1's.
          int posOri =  sp.it[0][5].indexOf("-");
          String datoPais = "";
          datoPais = sp.it[0][5].substring(0, posOri);

          for(int i = 0;i<sp.it.length;i++){
                posOri =  sp.it[i][5].indexOf("-");
               if(!datoPais.equals(sp.it[i][5].substring(0, posOri) ))
                  sonIguales = "N";
          }

        sp.descripOrigen = sonIguales;
          

          // sacar el total de impuesto por item
           double tim = 0.0;
          // Sums every non-blank amount of item i, then getTotalImpuestoItem decides whether the
          // sum replaces it[i][25]. it needs at least as many rows as ob has entries.
          for(int i = 0;i < sp.tama;i++){
            tim = 0;

            sp.taxItm = (String[][])sp.ob.get(i);

            for(int j = 0;j < sp.taxItm.length;j++){
                    if(!sp.taxItm[j][3].equals(" "))
                        tim += Double.parseDouble(sp.taxItm[j][3]);

            }
            sp.it[i][25] = getTotalImpuestoItem(sad_reg_serial,sp.it[i][25] , tim);
          }
          // fin de obtener total de impuesto por item

          sp.item1 = "S";
          sp.item2 = "S";
          sp.item3 = "S";
          sp.ultimo = "S";

          // Page 1 holds item 1 and each further page holds five items, so the count is 1 plus
          // (items - 1) / 5 rounded up.
          if( sp.sad_itm_total == 1)
              sp.totalPaginas=1;
          else
          {
              int pagAuxiliar = sp.sad_itm_total - 1,coc,resto2;
              sp.totalPaginas = 1;


              // For example, 11 items give pagAuxiliar 10, coc 2 and resto2 0, so 3 pages; 12
              // items give coc 2 and resto2 1, so 4 pages.
              coc = pagAuxiliar / 5;
              resto2 = pagAuxiliar % 5;

              if(resto2 == 0)
                sp.totalPaginas = coc + 1;
              else
                sp.totalPaginas += (coc+1);

          }

          int tPaginas = sp.totalPaginas;
          int contador = 1;
          // Continuation ranges start at item 2, because page 1 prints only item 1.
          int rangosI = 2;
          int rangosF = 0;
          int totalItems = sp.sad_itm_total;

         sp.contadorPag = contador;

         sp.proximos = 1;

          sp.tdai = 0.0;
          sp.tiva = 0.0;
          sp.tespe = 0.0;
          sp.totrNew = 0.0;
          double parcial = 0.0;

          if(sad_flw.equals("1")){
              for(int i = 0;i < sp.tama;i++){
                  sp.taxItm = (String[][])sp.ob.get(i);

                  for(int j = 0;j < sp.taxItm.length;j++ ){
                    // A tax amount of a single space counts as zero, as in the per-item loop.
                    if(sp.taxItm[j][3].equals(" "))
                        continue;
                    // Codes are matched exactly, so a lower-case code adds to no named total. An
                    // amount that does not parse throws and stops the whole print.
                    if(sp.taxItm[j][0].equals("DAI")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tdai += parcial;
                    }
                    if(sp.taxItm[j][0].equals("IVA")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tiva += parcial;
                    }
                    if(sp.taxItm[j][0].equals("GAS")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tgas += parcial;
                    }
                    if(sp.taxItm[j][0].equals("ECE")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tece += parcial;
                    }
                    if(sp.taxItm[j][0].equals("ACI")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.taci += parcial;
                    }
                    if(sp.taxItm[j][0].equals("ECI")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.teci += parcial;
                    }

                    if(sp.taxItm[j][0].equals("ISA")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tisa += parcial;
                    }

                    if(sp.taxItm[j][0].equals("AIV")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.taiv += parcial;
                    }
                    if(sp.taxItm[j][0].equals("ALC")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.talc += parcial;
                    }
                    if(sp.taxItm[j][0].equals("EMA")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tema += parcial;
                    }
                    if(sp.taxItm[j][0].equals("PPI")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.tppi += parcial;
                    }
                    if(sp.taxItm[j][0].equals("OTR")){
                        parcial = Double.parseDouble(sp.taxItm[j][3]);
                        sp.totrNew += parcial;
                    }
                    // Every code except DAI and IVA is parsed here again and added to tespe unless
                    // it is OTR. tespe therefore equals the sum of the named special totals plus
                    // any code that has no total field of its own.
                    if(!sp.taxItm[j][0].equals("DAI")
                       && !sp.taxItm[j][0].equals("IVA")){

                       // Every non-DAI/IVA amount is parsed here, including OTR.
                       parcial = Double.parseDouble(sp.taxItm[j][3]);
                       if(!sp.taxItm[j][0].equals("OTR"))
                            sp.tespe += parcial;
                    }

                  }

              }

          }//fin de tama

           sp.totr = 0.0;
           String strOtr;

            // A single space means no value and leaves totr at 0; any other text must parse as a
            // number, and a missing entry throws.
            strOtr =(String) sp.ht.get("otros");
            if(!strOtr.equals(" ") ){
               parcial = Double.parseDouble((String)sp.ht.get("otros"));
               sp.totr = parcial;
             }


          PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
          // Letter paper with a printable area starting 5 mm in and measuring 205.9 by 271.4 mm;
          // every job below reuses this set.
          aset.add(MediaSizeName.NA_LETTER);

          MediaPrintableArea mpa = new MediaPrintableArea(5,5,205.9f,271.4f,MediaPrintableArea.MM);
          aset.add(mpa);


          // One instance per page: page 1 is printed by sp and continuation page i by arrImp[i].
          ImpresionDeclaracion3[] arrImp = new ImpresionDeclaracion3[tPaginas];

          for(int i =0;i < arrImp.length;i++)
            arrImp[i] = new ImpresionDeclaracion3();

          PrinterJob pj = null;
          pj = PrinterJob.getPrinterJob();
          pj.setPrintable(sp);
          // Uses the first service found. If there is none, nothing prints and no message is
          // written.
          PrintService[] services = PrinterJob.lookupPrintServices();
          if (services.length > 0) {
                try {
                    pj.setPrintService(services[0]);
                    // The page dialog lets the user adjust aset before the print dialog. If the
                    // print dialog is cancelled, no page is printed at all.
                    pj.pageDialog(aset);

                     sp.pagina = 0;
                     sp.LETRA = LETRA;

                    if (pj.printDialog(aset)) {
                         //inicia la primera de las paginas
                       pj.print(aset);
                       if(tPaginas >= 2){
                           //inicia las demas paginas
                           arrImp[1].pagina = 1;

                           
                           // Each continuation instance gets the shared references and totals, and
                           // its range steps by five. With 12 items, page 2 covers 2-6, page 3
                           // covers 7-11 and page 4 covers 12-12 with ultimo set to "S".
                           for(int i = 1;i < tPaginas;i++){
                               contador++;

                               arrImp[i].contadorPag = contador;
                               arrImp[i].totalPaginas = tPaginas;
                               arrImp[i].ht = sp.ht;
                               arrImp[i].it = sp.it;
                               arrImp[i].taxItm = sp.taxItm;
                               arrImp[i].ob = sp.ob;
                               arrImp[i].item1 = sp.item1;
                               arrImp[i].item2 = sp.item2;
                               arrImp[i].item3 = sp.item3;
                               arrImp[i].ultimo = "N";
                               arrImp[i].descripOrigen = sp.descripOrigen;
                               //totales
                               arrImp[i].tdai = sp.tdai;
                               arrImp[i].tiva = sp.tiva;
                               arrImp[i].tespe = sp.tespe;

                               arrImp[i].tgas=sp.tgas;
                               arrImp[i].tece=sp.tece;
                               arrImp[i].taci=sp.taci;
                               arrImp[i].teci=sp.teci;
                               arrImp[i].tisa=sp.tisa;
                               arrImp[i].taiv=sp.taiv;
                               arrImp[i].talc=sp.talc;
                               arrImp[i].tema=sp.tema;
                               arrImp[i].tppi=sp.tppi;
                               arrImp[i].totr=sp.totr;
                               arrImp[i].totrNew=sp.totrNew;

                               arrImp[i].itemInicio = rangosI;
                               arrImp[i].sad_itm_total = sp.sad_itm_total;

                               rangosF = rangosI + 4;
                               // The last range is capped at the item total, so rangosF never
                               // passes the last row of it.
                               if(rangosF >= totalItems){
                                   rangosF = totalItems;
                                   arrImp[i].ultimo = "S";
                               }
                               arrImp[i].proximos = rangosF;
                               rangosI = rangosF + 1;

                               arrImp[i].pagina = 1;
                               arrImp[i].LETRA = sp.LETRA;
                               pj.setPrintable(arrImp[i]);

                               // Each call is a separate one-page print job on the same
                               // PrinterJob, with the attributes chosen in the dialog.
                               pj.print(aset);

                           }
                       }
                       //  -------------  INFORMACION ADICIONAL -------------
                       if(sp.adic != null){
                           // The extra-text page reuses sp: infoAdi switches print to that layout,
                           // and it prints after all declaration pages.
                           sp.infoAdi = true;
                           pj.setPrintable(sp);
                           pj.print(aset);
                       }

                    }

                } catch (PrinterException pe) {
                  // A printer error stops the remaining pages and is written to standard error
                  // without being rethrown.
                  System.err.println(pe.getMessage());
                }



            }
          }else
            System.out.println("SIN DATOS QUE IMPRIMIR");
    } catch (Exception e) {
        // Any other failure, including the parse and missing-key cases above, is written to
        // standard error and rethrown to the caller.
        System.err.println(e.getMessage());
        throw e;
    }

}
/**
 * Shows the page and print dialogs for legal paper with a 10 mm printable-area offset on the first
 * service found, but prints nothing whatever the user chooses. Exceptions are only written to
 * standard output.
 */
public void testPrinter(){

  try {

    ImpresionDeclaracion3 sp = new ImpresionDeclaracion3();

    PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
    aset.add(MediaSizeName.NA_LEGAL);

    // Legal paper with a printable area of 195.9 by 341.3 mm starting 10 mm in; only this area is
    // added to the set.
    MediaPrintableArea mpa2 = new MediaPrintableArea(10,10,195.9f,341.3f,MediaPrintableArea.MM);
    MediaPrintableArea mpa3 = new MediaPrintableArea(10,10,200,335,MediaPrintableArea.MM);
    aset.add(mpa2);

    PrinterJob pj = null;

    pj = PrinterJob.getPrinterJob();
    pj.setPrintable(sp);
    PrintService[] services = PrinterJob.lookupPrintServices();
    if (services.length > 0) {
      pj.setPrintService(services[0]);
      pj.pageDialog(aset);

      if (pj.printDialog(aset)) {
      }

    }
  } catch (Exception ex) {
    System.out.println("exepcion lleva : " + ex.getMessage());
  }
}


}
