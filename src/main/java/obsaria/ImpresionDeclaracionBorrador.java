/*
 * Prints a declaration form marked BORRADOR through java.awt.print, one single-page job at a time.
 * It draws from a HashMap of header fields, a String[][] of item rows and a Vector of per-item tax
 * tables. printDecla loads that data into a fresh instance, sums tax amounts per code, rewrites
 * per-item totals, checks whether every item shares one origin, and counts pages: one item on page
 * one, up to three on each later page. It prints that instance as page one, then sets up one
 * further instance per continuation page with its item range and copied sums, and finally reuses
 * the first instance for the attached-documents page and the additional-text page. print draws
 * only for pageIndex 0 and picks its layout from the flags adicionales, pagina and infoAdi, so
 * these must be set before each job starts.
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

/**
 * Each instance renders one page layout from its fields, so an instance is filled in first and
 * then handed to PrinterJob.setPrintable.
 */
public class ImpresionDeclaracionBorrador implements Printable {

    /**
     * Layout selector inside the declaration branch: 0 draws the first page with the header boxes
     * and item 1, and any other value draws a continuation page with up to three item blocks.
     */
    int pagina = 0;
    /**
     * Tax tables, where element i belongs to item row i. Each is a String[][] whose rows hold
     * code, base, rate, amount and the value printed under MP in columns 0 to 4. An element that
     * is not a String[][] makes getPagaImpuestos throw ClassCastException.
     */
    Vector ob = null;
    /**
     * Header values by key. print casts them to String, and a missing key yields null, which
     * Graphics.drawString rejects with a NullPointerException.
     */
    HashMap ht = null;
    /**
     * Item rows, read up to column 35. Column 5 must contain "-": the text before it is printed as
     * the origin in each item block, and the text after it on page one. Column 25 is the item's
     * tax total, which printDecla may overwrite.
     */
    public String[][] it = null;
    /**
     * Attached-document rows taken from the ADJUNTOS key; the documents page prints columns 2, 4
     * and 5, the last one as a date.
     */
    public String[][] docu = null;
    /**
     * Additional text already cut into lines of at most 77 characters plus a trailing hyphen; null
     * means no additional-text page is printed.
     */
    public String[] adic = null;
    /**
     * Scratch reference to the tax table currently being printed or summed; print and printDecla
     * both reassign it for each item.
     */
    public String[][] taxItm = null;
    public int[] filasPorTax = null;
    /**
     * Total drawn next to the page number on every declaration page.
     */
    public int totalPaginas = 0;
    /**
     * Item count parsed from sad_itm_total. A value of 1 makes page one print the recomputed total
     * and suppresses the summary rows on continuation pages.
     */
    public int sad_itm_total = 0;
    /**
     * 1-based number of the first item on a continuation page; print subtracts 1 to index it and
     * ob.
     */
    public int itemInicio = 2;
    /**
     * 1-based number of the last item on a continuation page; items after it are neither printed
     * nor looked up in ob.
     */
    public int proximos = 0;
    /**
     * Number of tax tables to sum. It is set from ob.size() only when sad_flw is "1" and left at 0
     * otherwise, so both summing loops in printDecla then do nothing.
     */
    int tama = 0;
    /**
     * "S" when every item has the same text before "-" in column 5, "N" otherwise; "N" makes page
     * one print the literal MUCHAS instead of item 1's origin text.
     */
    String descripOrigen;
    /**
     * false draws a declaration page; true draws the documents page or the additional-text page,
     * chosen by infoAdi.
     */
    boolean adicionales;
    /**
     * Read only when adicionales is true: false selects the documents page, true the
     * additional-text page.
     */
    boolean infoAdi;

    /**
     * Declaration-wide sums of column 3 amounts per tax code, filled by printDecla and copied to
     * every page instance. tespe holds every code other than DAI and IVA, so tdai + tiva + tespe
     * is the grand total.
     */
    double tdai = 0;
    double tiva = 0;
    double tespe = 0;
    double tgas = 0;
    double tece = 0;
    double taci = 0;
    double teci = 0;
    double tisa = 0;
    double taiv = 0;
    double talc = 0;
    double tema = 0;
    double tppi = 0;
    /**
     * totr holds the parsed "otros" header value, while totrNew sums the rows coded OTR.
     */
    double totr = 0;
    double totrNew = 0;
    
    /**
     * "S" on the instance whose page holds the last item; the tax summary is drawn only there.
     */
    String ultimo = "";
    /**
     * Per-slot gates for the three item blocks on a continuation page: a slot's tax rows are drawn
     * only when its flag is "S". printDecla sets all three to "S".
     */
    String item1 = "";
    String item2 = "";
    String item3 = "";
    /**
     * Font family name passed to every Font created in print; printDecla copies its LETRA argument
     * here before printing.
     */
    String LETRA = "";
    
    /**
     * Page number drawn on a continuation page; page one always draws "1".
     */
    int contadorPag = 0;
    
    /**
     * Starts in the declaration layout; printDecla changes the flags later, only for the extra
     * pages.
     */
    public ImpresionDeclaracionBorrador() {
        this.adicionales = false;
        this.infoAdi = false;
    }

    /**
     * Returns an attribute set asking for portrait orientation. A HashPrintRequestAttributeSet
     * keeps one value per category, so the second add leaves the same single entry.
     */
    private PrintRequestAttributeSet createAttributes() {
        PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
        atts.add(OrientationRequested.PORTRAIT);
        atts.add(OrientationRequested.PORTRAIT);
        
        return atts;
    }

   
    /**
     * True only for a non-null String[][] with at least one row. null and an empty array both give
     * false, and a non-array object throws ClassCastException at the cast.
     */
    private boolean getPagaImpuestos(Object ob) {
        boolean pagaImpuestos = false;
        if( ob != null ){
            String[][] impuestos = (String[][])ob;
            if( impuestos != null ){
                int siguientes = impuestos.length;
                if( siguientes > 0 )
                    pagaImpuestos = true;
            }
        }
        return pagaImpuestos;
    }

    
    /**
     * Formats sumando with the pattern "#0.00", so 1234.5 becomes "1234.50" and 0 becomes "0.00",
     * with no grouping separators. That text replaces valor only when serial is "5" or "7"; for
     * any other serial valor comes back unchanged. A null serial throws NullPointerException.
     */
    private String getTotalImpuestoItem(String serial, String valor, double sumando) {
        String retorno = valor;
        DecimalFormat format = new DecimalFormat("#0.00");
        FieldPosition f = new FieldPosition(0);
        StringBuffer strValor = new StringBuffer();
        format.format(sumando, strValor, f);
        
        if( serial.equals("5") ||
            serial.equals("7") ){
            retorno = strValor.toString();
        }
        return retorno;
    }
    
    
    /**
     * Draws only for pageIndex 0 and answers NO_SUCH_PAGE for any other index, so each
     * PrinterJob.print call emits exactly one page. The layout drawn depends on adicionales,
     * pagina and infoAdi, while sad_flw selects flow-specific labels, fields and whether taxes
     * appear.
     */
    public int print(Graphics g, PageFormat pf, int pageIndex){
        String sad_flw = "";
        String sad_typ_proc = "";
        String sad_reg_date = "";
        boolean tieneImpuestos = false;
        
        if (pageIndex == 0) {
            // Lines are drawn through this wrapper around g, while text goes through g2d.
            DebugGraphics dbg = new DebugGraphics(g);
            Graphics2D g2d = (Graphics2D) g;
            // Moves the origin to the top-left corner of the imageable area, so every coordinate
            // below is an offset from the printable margins.
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            g2d.setColor(Color.black);
            // All fonts use the LETRA family: 7-point plain for labels, 8-point plain for values,
            // and 8-point bold italic for marks and the disclaimer.
            Font fnt12 = new Font(LETRA, Font.BOLD, 12);
            Font fnt5 = new Font(LETRA, Font.PLAIN, 5);
            Font fnt6 = new Font(LETRA, Font.PLAIN, 6);
            Font fnt7 = new Font(LETRA, Font.PLAIN, 7);
            Font fnt8 = new Font(LETRA, Font.PLAIN, 8);
            Font fnt8Italic = new Font(LETRA, Font.BOLD | Font.ITALIC, 8);
            Font fnt10 = new Font(LETRA, Font.PLAIN, 10);
            Font fnt4 = new Font(LETRA, Font.PLAIN, 4);
            g2d.setFont(fnt7);
            
            
            // Declaration layouts; the documents and additional-text layouts are in the matching
            // else branch further down.
            if( !adicionales ){
                g2d.setFont(fnt8Italic);
                // Every declaration page, first or continuation, carries this heading at the top
                // left.
                g2d.drawString("DECLARACION BORRADOR", 30, 23 );
                g2d.setFont(fnt7);
            
            // Labels for boxes 21, 29, 18 and 27 keep this text for any flow other than "0". Flow
            // "0" replaces three of them; box 18 has the same text in both.
            String cas21 = "21 No. ARIVU";
            String cas29 = "29 Aduana de Entrada";
            String cas18 = "18 Registro Transportista,Medio de Transporte";
            String cas27 = "27 Lugar de descargue";
        
            // sad_flw must be present, since a null value throws NullPointerException at the
            // equals below; only "1" enables the tax blocks.
            sad_flw = (String)this.ht.get("sad_flw");
            sad_typ_proc = (String)this.ht.get("sad_typ_proc");
        
            if( sad_flw.equals("0") ){
                cas21 = "21 Ident. Y Pais del medio de transporte en frontera";
                cas29 = "29 Aduana de Salida";
                cas18 = "18 Registro Transportista,Medio de Transporte";
                cas27 = "27 Lugar de carga";
            }
            
            // Continuation layout: a header strip, three identical item blocks, then the tax
            // liquidation area.
            if( pagina != 0 ){
                // Left rule running from under the header to the bottom of the form.
                dbg.drawLine(42,34,42,875);
                
                // Box holding the declaration type and procedure, filled later from sad_typ_dec
                // and sad_typ_proc.
                dbg.drawLine(278,19,374,19);
                dbg.drawLine(278,19,278,56);
                dbg.drawLine(314,40,314,56);
                dbg.drawLine(338,40,338,56);
                dbg.drawLine(374,19,374,56);
                dbg.drawLine(278,56,374,56);
    
                //FILA 1
                dbg.drawLine(42,34,278,34);
                //FILA 2
                dbg.drawLine(278,56,278,79);
                dbg.drawLine(301,64,301,79);
                dbg.drawLine(333,56,333,79);
                // Full-width rule closing the header; the first item block starts below it at y
                // 79.
                dbg.drawLine(16,79,549,79);
                
                //FILA 3
                dbg.drawLine(341,109,549,109);
                dbg.drawLine(381,136,549,136);
                //FILA 4
                dbg.drawLine(381,163,549,163);
                //FILA 5
                dbg.drawLine(381,188,549,188);
                
                // Item-number and tariff boxes of the first block, between y 79 and 109.
                dbg.drawLine(341,79,341,109);
                dbg.drawLine(363,88,363,109);
                dbg.drawLine(381,79,381,218);
                dbg.drawLine(390,133,390,136);
                dbg.drawLine(405,121,405,136);
                dbg.drawLine(414,133,414,136);
                dbg.drawLine(437,109,437,163);
                dbg.drawLine(498,109,498,163);
                dbg.drawLine(405,148,405,163);
                dbg.drawLine(435,188,435,218);
                dbg.drawLine(513,188,513,218);
                dbg.drawLine(527,198,527,218);
                
                //FILA 6
                dbg.drawLine(16,205,381,205);
                dbg.drawLine(381,218,549,218);
                
                //FILA 7
                dbg.drawLine(381,247,549,247);
                
                //FILA 8
                dbg.drawLine(16,269,549,269);
                
                //FILA 9
                dbg.drawLine(341,298,549,298);
                
                dbg.drawLine(445,230,445,269);
                
                dbg.drawLine(381,247,381,403);
                dbg.drawLine(484,218,484,247);
                
                //FILA 10
                dbg.drawLine(381,322,549,322);
                
                //FILA 11
                dbg.drawLine(381,353,549,353);
                
                //FILA 12
                dbg.drawLine(381,376,549,376);
                
                // The second item block repeats the first block's boxes 190 points lower, starting
                // at y 269.
                dbg.drawLine(341,269,341,298);
                dbg.drawLine(363,278,363,298);
                dbg.drawLine(390,319,390,322);
                dbg.drawLine(405,310,405,322);
                dbg.drawLine(414,319,414,322);
                dbg.drawLine(437,298,437,353);
                dbg.drawLine(498,298,498,353);
                dbg.drawLine(405,332,405,353);
                dbg.drawLine(435,376,435,403);
                dbg.drawLine(513,376,513,403);
                dbg.drawLine(527,386,527,403);
                
                //FILA 13
                dbg.drawLine(16,392,381,392);
                dbg.drawLine(381,403,549,403);
                
                //FILA 14
                dbg.drawLine(381,431,549,431);
                
                //FILA 15
                dbg.drawLine(381,431,381,591);
                dbg.drawLine(445,415,445,456);
                
                dbg.drawLine(484,403,484,431);
                
                //FILA 16
                dbg.drawLine(16,456,549,456);
                
                //FILA 17
                dbg.drawLine(341,481,549,481);
                
                //FILA 18
                dbg.drawLine(381,509,549,509);
                
                //FILA 19
                dbg.drawLine(381,537,549,537);
                
                //FILA 20
                dbg.drawLine(381,562,549,562);
                
                dbg.drawLine(381,247,381,403);
                // The third item block's boxes start at y 456, 187 points below the second
                // block's.
                dbg.drawLine(341,456,341,481);
                dbg.drawLine(363,465,363,481);
                dbg.drawLine(390,506,390,509);
                dbg.drawLine(405,493,405,509);
                dbg.drawLine(414,506,414,509);
                dbg.drawLine(437,481,437,537);
                dbg.drawLine(498,481,498,537);
                g.drawLine(405, 519, 405, 537);
                dbg.drawLine(435,562,435,591);
                dbg.drawLine(513,562,513,591);
                dbg.drawLine(527,572,527,591);
                
                //FILA 21
                dbg.drawLine(16,579,381,579);
                dbg.drawLine(381,591,549,591);
                
                //FILA 22
                dbg.drawLine(381,618,549,618);
                dbg.drawLine(381,618,381,643);
                
                dbg.drawLine(445,603,445,643);
                dbg.drawLine(484,591,484,618);
                
                //FILA 23
                dbg.drawLine(16,643,549,643);
                
                //FILA 24
                dbg.drawLine(42,646,549,646);
                
                //FILA 25
                dbg.drawLine(42,663,549,663);
            
                //FILA 28
                dbg.drawLine(42,741,549,741);
                
                // Column rules for the side-by-side tax tables of items one and two, between y 646
                // and 741.
                dbg.drawLine(93,646,93,741);
                dbg.drawLine(159,646,159,741);
                dbg.drawLine(222,646,222,741);
                
                dbg.drawLine(291,646,291,741);
                dbg.drawLine(310,646,310,741);
                dbg.drawLine(337,646,337,741);
                dbg.drawLine(402,646,402,741);
                dbg.drawLine(463,646,463,741);
                dbg.drawLine(524,646,524,757);
                dbg.drawLine(549,646,549,757);
                
                //FILA 29
                dbg.drawLine(42,757,549,757);
                
                //FILA 30
                dbg.drawLine(42,774,442,774);
                
                //FILA 31
                dbg.drawLine(442,785,468,785);
                
                //FILA 32
                dbg.drawLine(442,816,468,816);
                
                //FILA 33
                dbg.drawLine(42,852,442,852);
                
                //FILA 34
                dbg.drawLine(42,875,442,875);
            
                // The lower-left grid from y 757 to 852 holds the third item's taxes; the columns
                // right of x 291 hold the declaration summary.
                dbg.drawLine(93,757,93,852);
                dbg.drawLine(159,757,159,852);
                dbg.drawLine(222,757,222,852);
            
                dbg.drawLine(291,741,291,875);
                dbg.drawLine(310,741,310,875);
                dbg.drawLine(337,757,337,875);
            
                dbg.drawLine(416,757,416,875);
                dbg.drawLine(442,757,442,875);
                dbg.drawLine(468,785,468,816);
            
                // Fixed labels of the continuation header, all in 7-point type.
                g2d.setFont(fnt7);
            
                g2d.drawString("1 DECLARACION",280,29);
                g2d.drawString("A ADUANA",376,19);
                g2d.drawString("Codigo : ",376,31);
                g2d.drawString("C",306,49);
                g2d.drawString("BIS",355,50);
            
                g2d.drawString("8 Destinatario",45,44);
                g2d.drawString("No.:",185,44);
                g2d.drawString("3 Pagina",280,61);
                g2d.drawString("Registro",376,63);
                g2d.drawString("Numero : BORRADOR",376,72);
                g2d.drawString("Fecha :", 470, 72);
                            
                //Coordenadas del primer item de la pagina
                int [][] posi2 = new int[3][19];
                // Y offsets of the rows in the first item block; each label or value is drawn at
                // one of these plus 6, 10, 20 or more. posi1 and posi repeat the same row
                // structure for the second and third blocks, each about 190 points lower.
                int [] posi0 = {76, 89, 99, 109, 119, 129, 136, 139, 163, 188, 198, 205, 215, 218, 225, 235, 244, 245, 255};
                // posi2 row 0 gets posi0, row 1 gets posi1 and row 2 gets posi; each of these
                // outer loops runs exactly once.
                for(int i=0; i<1;i++) {
                    for(int j=0; j<posi2[i].length; j++)
                        posi2[i][j] = posi0[j];
                }
                
                
                //Coordenadas del segundo item de la pagina
                int [] posi1 = {265, 279, 289, 298, 308, 318, 322, 325, 353, 376, 386, 393, 403, 406, 413, 423, 432, 433, 443};
                for(int i=1; i<2;i++) {
                    for(int j=0; j<posi2[i].length; j++)
                        posi2[i][j] = posi1[j];
                }
                
                //Coordenadas del tercer item de la pagina
                int [] posi = {452, 466, 472, 485, 495, 505, 509, 512, 537, 562, 572, 579, 589, 592, 599, 609, 618, 619, 629};
                for(int i=2; i<3;i++) {
                    for(int j=0; j<posi2[i].length; j++)
                        posi2[i][j] = posi[j];
                }
                
                // The labels of all three blocks are drawn whether or not the page holds three
                // items, so a last page with fewer items shows empty blocks.
                for(int i=0; i<3; i++) {
                    
                    g2d.drawString("31",16, posi2[i][0]+10);
                        g2d.drawString("Marcas y numero - No(s) contenedor(es)  -  Numero y naturaleza",45, posi2[i][0]+10);

                        g2d.drawString("32 Item",344, posi2[i][0]+10);
                        g2d.drawString("33 Posicion arancelaria",384, posi2[i][0]+10);
                        
                        g2d.drawString("Bultos",16, posi2[i][0]+20);
                        g2d.drawString("Marcas y numeros:",45, posi2[i][0]+20);

                        g2d.drawString("No",366,posi2[i][1]+10);

                        g2d.drawString("y",32,posi2[i][2]+10);                  
                        g2d.drawString(":",140,posi2[i][2]+10);                 

                        g2d.drawString("descr.",16,posi2[i][3]+10);             
                        g2d.drawString("Cantidad y Embalaje :",45,posi2[i][3]+10);

                        g2d.drawString("34 Pais ori.",384,posi2[i][3]+6);   
                        g2d.drawString("35 Peso bruto",440,posi2[i][3]+10);
                        g2d.drawString("36 Acuerdo",501,posi2[i][3]+10);    

                        g2d.drawString("de las",16,posi2[i][4]+10);           

                        g2d.drawString("a",382,posi2[i][4]+10);             
                        g2d.drawString("b",408,posi2[i][4]+10);             

                        g2d.drawString("kg",490,posi2[i][4]+10);            

                        g2d.drawString("mercan",16,posi2[i][5]+10);           
                        g2d.drawString("No(s) contenedor(es) :",45,posi2[i][5]+10);

                        g2d.drawString("37 Regimen",384,posi2[i][6]+10);    
                        g2d.drawString("38 Peso neto",440,posi2[i][6]+10);  
                        g2d.drawString("39 Quo/Lic.",501,posi2[i][6]+10);   

                        g2d.drawString("cias",16,posi2[i][7]+10);             
                        g2d.drawString("kg",490,posi2[i][7]+20);            

                        g2d.drawString("40 Documento de transporte / anterior", 384,posi2[i][8]+10);

                        g2d.drawString("41 Cuantia", 384,posi2[i][9]+10);   
                        g2d.drawString("42 Valor FOB/Item", 436,posi2[i][9]+10);
                        g2d.drawString("43 Metod.", 514, posi2[i][9]+10);

                        g2d.drawString("Val.", 530, posi2[i][10]+10);    

                        g2d.drawString("44",16, posi2[i][11]+10);       
                        // Label line with a literal placeholder; the licence values are drawn over
                        // it at x 103 from columns 26, 31 and 32.
                        g2d.drawString("Licencia No:                                 /V       / CD  :  XXXXXXXXXXX",45, posi2[i][11]+10);

                        g2d.drawString("Docs.",16, posi2[i][12]+10);            

                        g2d.drawString("Codigo MS",443, posi2[i][13]+10);   
                        g2d.drawString("45 Ajuste",487, posi2[i][13]+10);   

                        g2d.drawString("Adjun.",16, posi2[i][14]+10);           

                        g2d.drawString("Certi-",16, posi2[i][15]+10);         
                        g2d.drawString("fica-",16, posi2[i][17]+10);          
                        g2d.drawString("46 Valor CIF/Item",448, posi2[i][16]+10);  
                        g2d.drawString("dos",16, posi2[i][18]+10);            

                }
                
                // Tax area labels: the first item's table on the left, the second's on the right,
                // the third's lower left, and the declaration summary lower right next to "<--SUMA
                // IMPORTE ITEMS".
                g2d.drawString("47", 16, 656);            
                g2d.drawString("Liqui-", 16, 666);      
                g2d.drawString("dacion", 16, 676);    
                g2d.drawString("de los", 16, 686);   
                g2d.drawString("impues", 16, 696);   
                g2d.drawString("tos", 16, 706);    
                g2d.drawString("Tipo", 45, 656);       
                g2d.drawString("Base imponible",96, 656);   
                g2d.drawString("Tasa", 162, 656);         
                g2d.drawString("Importe", 225, 656);      
                g2d.drawString("MP",294,656);
                g2d.drawString("Tipo", 313, 656);       
                g2d.drawString("Base imponible",340, 656); 
                g2d.drawString("Tasa", 405, 656);        
                g2d.drawString("Importe", 466, 656);      
                g2d.drawString("MP", 527, 656);         
                g2d.drawString("Total primero Item",80, 751);
                g2d.drawString("Total segundo Item",380, 751);

                g2d.drawString("Tipo",45,767);
                g2d.drawString("Base imponible",96,767);
                g2d.drawString("Tasa", 162, 767);
                g2d.drawString("Importe",225,767);
                g2d.drawString("MP",294,767);
                g2d.drawString("Tipo", 313, 767);
                g2d.drawString("Importe",340,767);
                g2d.drawString("MP",419,767);
                g2d.drawString("<--SUMA IMPORTE ITEMS",445, 767);
                g2d.drawString("- - - - - - - - - - - - -",471, 813);
                g2d.drawString("C Aduana de salida",445, 826);
                g2d.drawString("Total tercer Item",80,862);
            
                g2d.setFont(fnt8);
            
                // Flow "1" shows the consignee beside box 8; any other flow shows the exporter.
                if( sad_flw.equals("1") ){
                    g2d.drawString((String)this.ht.get("sad_consignee"),205,44);
                }else{
                    g2d.drawString((String)this.ht.get("sad_exporter"),205,44);
                }
                g2d.drawString((String)this.ht.get("cmp_nam"),45,72);
            
                // Type and procedure go into the box drawn at the top, in 8-point type; the
                // customs office key and name follow in bold italic.
                g2d.drawString((String)this.ht.get("sad_typ_dec"),280,49);
                g2d.drawString((String)this.ht.get("sad_typ_proc"),317,49);
                g2d.setFont(fnt8Italic);
                g2d.drawString((String)this.ht.get("key_cuo"),410,31);
                g2d.drawString((String)this.ht.get("cuo_nam"),376,41);
                
                g2d.setFont(fnt8);
                // contadorPag is this page's number, which printDecla sets from 2 upward.
                g2d.drawString(String.valueOf(contadorPag),280,72); //PAGINA
                g2d.drawString(String.valueOf(totalPaginas),314,72); //PAGINA
                
                g2d.setFont(fnt8);
            
                // Keeps the first 10 characters and, when exactly 10 remain, reorders them as
                // characters 9–10, 6–7 and 1–4 joined with slashes, turning a year-month-day value
                // into day/month/year. Shorter values print as they are, and null throws
                // NullPointerException at length().
                sad_reg_date = (String)this.ht.get("sad_reg_date"); // FORMATEO FECHA DEL REGISTRO
            
                if( sad_reg_date.length() > 10 ){
                    sad_reg_date = sad_reg_date.substring(0,10);
                }
            
                if( sad_reg_date.length() == 10 ){
                    sad_reg_date = sad_reg_date.substring(8,10) + "/" + sad_reg_date.substring(5,7) + "/" + sad_reg_date.substring(0,4);
                }
                g2d.drawString(sad_reg_date, 500, 72);
            
                String peso_bruto = "";
                String tasa = "";
                int cantidadDecimales = 0;
                String paisOrigen = "";
                String licAdicional = "";
                int posOri = 0;
                
                // Converts the page's 1-based item range to 0-based row indexes, and coord picks
                // the block from 1 to 3. With itemInicio 5 and proximos 7, rows it[4] to it[6] go
                // into blocks 1, 2 and 3. A range of more than three items would overflow posi2
                // and throw ArrayIndexOutOfBoundsException.
                int elItem = this.itemInicio - 1;
                int finItem = this.proximos - 1;
                int coord = 1;
                int posic;
                
                for (int i = elItem; i <= finItem; i++) {
                    peso_bruto = "";
                    posic = 0;
                    
                    g2d.drawString(it[i][0], 144,posi2[coord-1][0]+20);
                    g2d.drawString(it[i][1], 344, posi2[coord-1][0]+20);
                    g2d.drawString(it[i][2] + "   " + it[i][3], 384, posi2[coord-1][0]+20);
                    g2d.drawString(it[i][4], 144, posi2[coord-1][1]+20);
                    
                    // The printed origin is the text before the first "-". A value without "-"
                    // gives indexOf -1, and substring then throws StringIndexOutOfBoundsException.
                    paisOrigen = it[i][5];
                    posOri = paisOrigen.indexOf("-");
                    paisOrigen = paisOrigen.substring(0,posOri);
                                        
                    g2d.drawString(paisOrigen,389,  posi2[coord-1][3]+20);
                    peso_bruto = it[i][6];
                    
                    //Separa parte entera y decimales del peso bruto
                    int longiPeso = peso_bruto.length();
                    posic = peso_bruto.indexOf(".");
                    if( posic>0 ){
                        String StrDecimales = peso_bruto.substring(posic+1,posic+(longiPeso-posic));
                        cantidadDecimales = StrDecimales.length();
                        peso_bruto = peso_bruto.substring(0,posic) + "." + StrDecimales;
                    }
                    
                    g2d.drawString(peso_bruto, 440, posi2[coord-1][3]+20);

                    // Columns 34 and 35 fill boxes 36 and 39 of the block, on the gross-weight and
                    // net-weight rows.
                    g2d.drawString(it[i][34], 501, posi2[coord-1][3]+20);
                    // Columns 7, 8 and 9 share one line in the quantity row, separated by spaces.
                    g2d.drawString(it[i][7] + "   " + it[i][8]+ "  " +it[i][9], 144,  posi2[coord-1][3]+10);
                    g2d.drawString(it[i][10], 384, posi2[coord-1][6]+20);
                    
                    g2d.drawString(it[i][11], 408, posi2[coord-1][6]+20);
                    g2d.drawString(it[i][12], 440,  posi2[coord-1][6]+20);
                    g2d.drawString(it[i][35], 501, posi2[coord-1][6]+20);
                    g2d.drawString(it[i][13], 144, posi2[coord-1][5]+10);
                    
                    // Columns 14, 27, 28, 15, 17 and 18 stack beneath the container label at
                    // growing offsets from posi2[..][5].
                    g2d.drawString(it[i][14], 45, posi2[coord-1][5]+17);
                    g2d.drawString(it[i][27], 45, posi2[coord-1][5]+23);
                    g2d.drawString(it[i][28], 44,  posi2[coord-1][5]+30);
                    
                    g2d.drawString(it[i][15], 45, posi2[coord-1][5]+40);
                    g2d.drawString(it[i][16], 384,  posi2[coord-1][8]+20);
                    g2d.drawString(it[i][17], 45, posi2[coord-1][5]+50);
                    g2d.drawString(it[i][18], 45, posi2[coord-1][5]+65);
                    g2d.drawString(it[i][19], 384,  posi2[coord-1][9]+20);
                    g2d.drawString(it[i][24], 448,  posi2[coord-1][9]+20);
                    // The licence line joins columns 26, 31 and 32 with two spaces between each.
                    licAdicional = it[i][26] + "  " + it[i][31] + "  " + it[i][32];
                    g2d.drawString(licAdicional, 103, posi2[coord-1][11]+10);
                    g2d.drawString(it[i][21], 45, posi2[coord-1][11]+20);
                    
                    g2d.drawString(it[i][33], 70,  posi2[coord-1][11]+30);
                    g2d.drawString(it[i][22], 487, posi2[coord-1][13]+20);
                    
                    g2d.setFont(fnt8Italic);
                    // Each item block carries the two-line disclaimer in bold italic; the font
                    // goes back to 8-point plain afterwards.
                    g2d.drawString("ESTA IMPRESION ES PARA FINES DE CONSULTA NO TIENE NINGUNA VALIDEZ", 44, posi2[coord-1][11]+40);
                    g2d.drawString("LEGAL, YA QUE NO ES UNA DECLARACION DE MERCANCIAS DEFINITIVA", 44, posi2[coord-1][11]+50);
                    g2d.setFont(fnt8);
                    
                    // Column 23 is drawn at the row offset itself, with no added margin, unlike
                    // the other values.
                    g2d.drawString(it[i][23], 45, posi2[coord-1][18]);
                    g2d.drawString(it[i][20], 460, posi2[coord-1][16]+20);
                    
                    g2d.drawString(it[i][29], 45, posi2[coord-1][18]+10);
                    g2d.drawString(it[i][30], 270, posi2[coord-1][18]+10);
                    
                    // coord advances once per item, so the n-th item of the page lands in block n.
                    coord++;
                }
                
                int i = 2;
                posic = 0;
                // items is the 1-based number of the item in the current tax slot, and
                // ob.get(items-1) fetches its table. filas 673 is the first row under the tax
                // headers drawn at y 656.
                int items = itemInicio;
                int filas = 673;
                int siguientes = 0;
                int indiceUltimo = 0;
              
                if( sad_flw.equals("1") ){
                    // The first slot's item is always on the page, because printDecla never sets
                    // itemInicio above proximos, so no range test precedes this lookup.
                    tieneImpuestos = getPagaImpuestos(this.ob.get(items-1));
                    
                    if( tieneImpuestos ){
                        this.taxItm = (String[][])this.ob.get(items-1);
                        siguientes = this.taxItm.length;
                        
                        // Rows go down 10 points from y 673. indiceUltimo keeps the index of the
                        // last printed row, so that row's column 4 can be printed next to the slot
                        // total.
                        for(int j = 0; j < siguientes; j++ ){
                            if( item1.equals("S") ){
                                tasa = this.taxItm[j][2];
                                
                                // Columns 0 to 4 of each tax row go under Tipo, Base imponible,
                                // Tasa, Importe and MP of the left table.
                                g2d.drawString(this.taxItm[j][0], 45, filas);
                                g2d.drawString(this.taxItm[j][1], 96, filas);
                                g2d.drawString(tasa, 162, filas);
                                g2d.drawString(this.taxItm[j][3], 225, filas);
                                g2d.drawString(this.taxItm[j][4], 294, filas);
                                filas += 10;

                                indiceUltimo = j;
                            }
                        }
                    }
                }
                
                // Each slot checks its own item's tax table before printing its rows and total.
                if( sad_flw.equals("1") && (tieneImpuestos && (items <= it.length)) ){
                    // Column 25 holds the item total, which printDecla rewrote for serials 5 and
                    // 7; it is printed on the "Total primero Item" row at y 751.
                    g2d.drawString(it[items-1][25],225, 751);
                    g2d.drawString(this.taxItm[indiceUltimo][4],294,751);
                }
                items++;
                // The range test runs first, so ob is never read past the page's last item. With
                // itemInicio 5 and proximos 5, items becomes 6, the test fails and ob.get(5) is
                // never called.
                tieneImpuestos = items <= proximos && getPagaImpuestos(this.ob.get(items-1));
                
                // Second slot: the same row logic in the right-hand table, restarting at y 673.
                if( sad_flw.equals("1") && (tieneImpuestos && (items <= proximos)) ){
                    filas = 673;
                    this.taxItm = (String[][])this.ob.get(items-1);
                    siguientes = this.taxItm.length;
                    
                    for(int j = 0; j < siguientes; j++ ){
                        if( item2.equals("S") ){
                            tasa = this.taxItm[j][2];
                            
                            g2d.drawString(this.taxItm[j][0], 313, filas);
                            g2d.drawString(this.taxItm[j][1], 340, filas);
                            g2d.drawString(tasa, 405, filas);
                            g2d.drawString(this.taxItm[j][3], 466, filas);
                            g2d.drawString(this.taxItm[j][4], 527, filas);
                            filas += 10;
                            indiceUltimo = j;
                        }
                    }
                }
                
                // items <= it.length guards the it lookup; the table lookup above already required
                // items <= proximos.
                if( sad_flw.equals("1") && (tieneImpuestos && (items <= it.length)) ){
                    g2d.drawString(it[items-1][25], 466, 751);
                    g2d.drawString(this.taxItm[indiceUltimo][4], 527, 751);
                }
                items++;
                tieneImpuestos = items <= proximos && getPagaImpuestos(this.ob.get(items-1));
                
                if( sad_flw.equals("1") && (tieneImpuestos && (items <= proximos)) ){
                    // Third slot: uses the lower-left grid from y 784, and its total goes on the
                    // "Total tercer Item" row at y 862.
                    filas = 784;
                    this.taxItm = (String[][])this.ob.get(items-1);
                    siguientes = this.taxItm.length;
                    for(int j = 0; j < siguientes; j++ ){
                        if( item3.equals("S") ){
                            tasa = this.taxItm[j][2];
                            
                            g2d.drawString(this.taxItm[j][0], 45, filas);
                            g2d.drawString(this.taxItm[j][1], 96, filas);
                            g2d.drawString(tasa, 162, filas);
                            g2d.drawString(this.taxItm[j][3], 225, filas);
                            g2d.drawString(this.taxItm[j][4], 300, filas);
                            filas += 10;
                            indiceUltimo = j;
                        }
                    }
                }
                if( sad_flw.equals("1") && (tieneImpuestos && (items <= it.length)) ){
                    g2d.drawString(it[items-1][25], 225, 862);
                    g2d.drawString(this.taxItm[indiceUltimo][4], 294, 862);
                }
                
                // Summary block printed only on the page that holds the last item, when the
                // declaration pays taxes. All values are rounded HALF_UP to two decimals through
                // BigDecimal built from the double's decimal string. For example, 12.345 becomes
                // "12.35".
                if( sad_flw.equals("1") && ((this.tdai + this.tiva + this.tespe > 0) && this.ultimo.equals("S")) ){
                    // vtot covers every code, because tespe already includes everything other than
                    // DAI and IVA.
                    double vtot = this.tdai + this.tiva + this.tespe;
                    BigDecimal bigDai = new BigDecimal(String.valueOf(this.tdai)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigIva = new BigDecimal(String.valueOf(this.tiva)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigGas = new BigDecimal(String.valueOf(this.tgas)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigEce = new BigDecimal(String.valueOf(this.tece)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigAci = new BigDecimal(String.valueOf(this.taci)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigEci = new BigDecimal(String.valueOf(this.teci)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigIsa = new BigDecimal(String.valueOf(this.tisa)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigAiv = new BigDecimal(String.valueOf(this.taiv)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigAlc = new BigDecimal(String.valueOf(this.talc)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigEma = new BigDecimal(String.valueOf(this.tema)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigPpi = new BigDecimal(String.valueOf(this.tppi)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigOtrNew = new BigDecimal(String.valueOf(this.totrNew)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    BigDecimal bigGeneral = new BigDecimal(String.valueOf(vtot)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    String sDai = bigDai.toString();
                    String sIva = bigIva.toString();
                    String sGas = bigGas.toString();
                    String sEce = bigEce.toString();
                    String sAci = bigAci.toString();
                    String sEci = bigEci.toString();
                    String sIsa = bigIsa.toString();
                    String sAiv = bigAiv.toString();
                    String sAlc = bigAlc.toString();
                    String sEma = bigEma.toString();
                    String sPpi = bigPpi.toString();
                    String sOtrNew = bigOtrNew.toString();
                    String sTotal = bigGeneral.toString();
                    
                    int filaRes = 784;
                    
                    // Each sum above zero adds a row 10 points lower, starting at y 784: the code,
                    // the rounded amount and a literal "1" under MP. With a single item none of
                    // these rows is drawn, but the total at y 862 still is.
                    if ( (this.sad_itm_total > 1) && (this.tdai > 0) ) {
                        g2d.drawString("DAI",313, filaRes);
                        g2d.drawString(sDai,340,filaRes);
                        g2d.drawString("1",419,filaRes);
                        filaRes += 10;
                    }        
                    
                    if ( (this.sad_itm_total > 1) && (this.tiva > 0) ) {
                        g2d.drawString("IVA",313, filaRes);
                        g2d.drawString(sIva,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.tgas > 0) ) {
                        g2d.drawString("GAS",313, filaRes);
                        g2d.drawString(sGas,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.tece > 0) ) {
                        g2d.drawString("ECE",313, filaRes);
                        g2d.drawString(sEce,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;                   
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.taci > 0) ) {
                        g2d.drawString("ACI",313, filaRes);
                        g2d.drawString(sAci,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.teci > 0) ) {
                        g2d.drawString("ECI",313, filaRes);
                        g2d.drawString(sEci,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.tisa > 0) ) {
                        g2d.drawString("ISA",313, filaRes);
                        g2d.drawString(sIsa,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.talc > 0) ) {
                        g2d.drawString("ALC",313, filaRes);
                        g2d.drawString(sAlc,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.tema > 0) ) {
                        g2d.drawString("EMA",313, filaRes);
                        g2d.drawString(sEma,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    
                    if ( (this.sad_itm_total > 1) && (this.tppi > 0) ) {
                        g2d.drawString("PPI",313, filaRes);
                        g2d.drawString(sPpi,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                        filaRes += 10;
                    }
                    if ( (this.sad_itm_total > 1) && (this.totrNew > 0) ) {
                        g2d.drawString("OTR",313, filaRes);
                        g2d.drawString(sOtrNew,340,filaRes);
                        g2d.drawString("1",419, filaRes);
                    }
                    
                    // The grand total and its "1" go on the bottom row of the summary at y 862
                    // whenever this block runs.
                    g2d.drawString(sTotal, 340,862);
                    g2d.drawString("1",419, 862);
                }
                
                return Printable.PAGE_EXISTS;
            }else {
                // First-page layout, drawn when pagina is 0: full header boxes, item 1, its tax
                // table, the accounting block and the signature areas.
                dbg.drawLine(287,22,371,22);
                dbg.drawLine(287,67,371,67);
                dbg.drawLine(314,52,314,67);
                dbg.drawLine(335,52,335,121);
                dbg.drawLine(371,22,371,67);
                
                // FILA 1
                dbg.drawLine(16,46,287,46);
            
                //FILA 2
                dbg.drawLine(16,73,41,73);
                dbg.drawLine(287,97,546,97);
                dbg.drawLine(41,121,546,121);
            
                //FILA 3
                dbg.drawLine(287,160,546,160);
            
                //FILA 4
                dbg.drawLine(41,190,546,190);
            
                //FILA 5
                dbg.drawLine(41,244,287,244);
                dbg.drawLine(287,221,546,221);
            
                dbg.drawLine(287,247,546,247);
            
                //FILA 6
                dbg.drawLine(41,271,287,271);
                dbg.drawLine(287,274,546,274);
            
                //FILA 7
                dbg.drawLine(41,296,287,296);
                dbg.drawLine(287,299,546,299);
            
                //FILA 8
                dbg.drawLine(16,325,287,325);
                dbg.drawLine(287,328,546,328);
            
                //FILA 9
                dbg.drawLine(16,352,546,352);
            
                dbg.drawLine(16,47,16,352);//linea principal izquierda
                dbg.drawLine(41,47,41,769);//linea cuadricula
                // Vertical rule splitting the header into the party boxes on the left and the
                // declaration data boxes on the right.
                dbg.drawLine(287,22,287,352);
            
                dbg.drawLine(263,244,263,271);
                dbg.drawLine(239,257,239,271);
            
                dbg.drawLine(263,283,263,296);
                dbg.drawLine(263,311,263,325);
            
                dbg.drawLine(152,296,152,352);
                dbg.drawLine(116,311,116,325);
                dbg.drawLine(98,296,98,325);
                dbg.drawLine(53,311,53,325);
            
                dbg.drawLine(311,76,311,97);
                dbg.drawLine(365,70,365,97);
            
                dbg.drawLine(392,97,392,121);
            
                dbg.drawLine(308,178,308,190);
                dbg.drawLine(377,178,377,190);
            
                dbg.drawLine(353,160,353,190);
            
                dbg.drawLine(416,160,416,247);
            
                dbg.drawLine(512,160,512,190);
                dbg.drawLine(425,218,425,221);
                dbg.drawLine(444,202,444,221);
                dbg.drawLine(453,218,453,221);
                dbg.drawLine(477,190,477,221);
                dbg.drawLine(486,218,486,221);
                dbg.drawLine(507,202,507,221);
                dbg.drawLine(516,218,516,221);
            
                dbg.drawLine(308,259,308,274);
                dbg.drawLine(539,259,539,274);
            
                dbg.drawLine(311,285,311,299);
                dbg.drawLine(416,274,416,299);
                dbg.drawLine(488,274,488,299);
            
                dbg.drawLine(506,285,506,299);
                dbg.drawLine(524,285,524,299);
            
                // Item 1's block, from y 352 to 550, uses the same box structure as the
                // continuation blocks but at different coordinates.
                dbg.drawLine(329,379,546,379);
                dbg.drawLine(374,406,546,406);
                dbg.drawLine(374,436,546,436);
                dbg.drawLine(374,463,546,463);
                dbg.drawLine(16,481,374,481);
                dbg.drawLine(374,493,546,493);
                dbg.drawLine(374,523,546,523);
                dbg.drawLine(16,550,546,550);
            
                dbg.drawLine(329,352,329,379);
                dbg.drawLine(353,362,353,379);
                dbg.drawLine(374,352,374,523);
            
                dbg.drawLine(383,403,383,406);
                dbg.drawLine(401,391,401,406);
                dbg.drawLine(410,403,410,406);
            
                dbg.drawLine(437,379,437,436);
                dbg.drawLine(503,379,503,436);
                dbg.drawLine(401,418,401,436);
            
                dbg.drawLine(440,463,440,493);
                dbg.drawLine(516,463,516,493);
                dbg.drawLine(533,475,533,493);
                dbg.drawLine(443,505,443,550);
                dbg.drawLine(491,493,491,523);
                dbg.drawLine(41,568,290,568);
            
                dbg.drawLine(41,655,290,655);
                dbg.drawLine(16,673,546,673);
                dbg.drawLine(290,577,546,577);
                dbg.drawLine(290,592,546,592);
                dbg.drawLine(290,640,546,640);
            
                // Column rules of item 1's tax table between y 550 and 655; the total row sits
                // below it at y 665.
                dbg.drawLine(68,550,68,655);
                dbg.drawLine(143,550,143,655);
                dbg.drawLine(215,550,215,655);
                dbg.drawLine(269,550,269,673);
                dbg.drawLine(290,550,290,673);
                dbg.drawLine(422,550,422,577);
            
                dbg.drawLine(16,724,41,724);
                dbg.drawLine(41,739,546,739);
                dbg.drawLine(16,769,546,769);
                dbg.drawLine(16,799,546,799);
            
                dbg.drawLine(131,739,131,769);
                dbg.drawLine(224,739,224,769);
                dbg.drawLine(314,739,314,769);
            
                dbg.drawLine(401,673,401,799);
                dbg.drawLine(491,739,491,769);
                
                dbg.drawLine(383,781,383,859);
            
                g2d.setFont(fnt7);
            
                // Fixed labels of the first page, all in 7-point type.
                g2d.drawString("1 DECLARACION",289,32);
                g2d.drawString("A ADUANA",373,32);
                g2d.drawString("Codigo : ",373,42);
                g2d.drawString("Manif. : ",373,62);
	     g2d.drawString("3 Pagina",288,77);
                g2d.drawString("4 List.",336,77);
                g2d.drawString("Registro",366,77);
                g2d.drawString("Numero : BORRADOR",366,92);
                g2d.drawString("Fecha :", 469, 92);
                g2d.drawString("5 Items",288,107);
                g2d.drawString("6 Tot. bultos",336,107);
                g2d.drawString("7 Numero de referencia",393,107);
                g2d.drawString("9 Responsable financiero No:",288,131);            
                g2d.drawString("10 Pais ultima",288,170);
                g2d.drawString("proced.",309,180);
                
                g2d.drawString("11 Pais tran-",354,170);
                g2d.drawString("saccion",378,183);
            
                g2d.drawString("12 Total Costos",417,170);
                g2d.drawString("13 Tasas",513,170);
                g2d.drawString("15 Pais de Exportacion",288,200);
                g2d.drawString("16 Pais exp.",417,200);
                g2d.drawString("a",417,213);
                g2d.drawString("b",445,213);
                g2d.drawString("17 Pais destino",478,200);
                g2d.drawString("a",478,213);
                g2d.drawString("b",508,213);
                g2d.drawString("XX",517,213);
                g2d.drawString("16 Pais de origen",288,231);
                g2d.drawString("17 Pais de destino",417,231);
            
                g2d.drawString("20 Incoterms/Certificacion Electronica",288,257);
                g2d.drawString("XX",540,267);
                g2d.drawString("22 Divisa y total de Factura",288,284);
                g2d.drawString("23 Tasa camb.",417,284);
            
                g2d.drawString("24 Naturaleza",489,284);
                g2d.drawString("X",490,294);
                g2d.drawString("X",508,294);
            
                g2d.drawString("Transac.",525,294);
            
                g2d.drawString("28 Datos financieros",288,309);
                g2d.drawString("Codigo banco :",414,309);  
            
                g2d.drawString("Modalidad ",288,319);
                g2d.drawString("Banco",288,338);
                g2d.drawString("Agencia  :",288,348);
                g2d.drawString("Fecha Pago :",422,348);
            
                g2d.drawString("2 Exportador",44,58);
                g2d.drawString("No.:",154,58);

                g2d.drawString("2 Destinatario",44,131);
                g2d.drawString("No.",144,131);
                g2d.drawString("14 Declarante / Representante No.",44,200);
                g2d.drawString(cas18,44,254);
                g2d.drawString("Pais",242,254);
                g2d.drawString("19Ct",264,254);
                g2d.drawString(cas21,44,281);
                g2d.drawString("25 Modo trsp",44,306);
                g2d.drawString("frontera",54,316);
                g2d.drawString("26 Modo trsp",99,306);
                g2d.drawString("interior",117,316);
                g2d.drawString(cas27,153,306);
            
                g2d.drawString(cas29,44,335);
                g2d.drawString("30 Localizacion mercancias",153,335);
            
                g2d.drawString("31",14,362);
                g2d.drawString("Marcas y numero - No(s)  contenedor(es) - Numero y naturaleza",44,362);
                g2d.drawString("Bultos",14,377);
                g2d.drawString("Marcas y numeros:",44,372);
                g2d.drawString("y",23,382);
                g2d.drawString("                      :",44,382);
                g2d.drawString("descr.",14,392);
                g2d.drawString("Cantidad y Embalaje  :",44,392);
                g2d.drawString("de las",14,402);
                g2d.drawString("mercan",14,412);
                g2d.drawString("No(s)  contenedor(es):",44,412);
                g2d.drawString("cias",14,422);
            
                g2d.drawString("44",14,491);
                // Label line with a literal placeholder; item 1's licence values are drawn over it
                // at x 97.
                g2d.drawString("Licencia No:                                   /V       / CD  :  XXXXXXXXXXX",44,491);
                g2d.drawString("Docs.",14,501);
                g2d.drawString("Adjun.",14,511);
                g2d.drawString("D.A.:",44, 511);
                g2d.drawString("Certi-",14,521);
                g2d.drawString("fica-",14,531);
                g2d.drawString("dos",14,541);
            
                g2d.drawString("32  Item",330,359);
                g2d.drawString("No",354,372);
                g2d.drawString("33 Posicion arancelaria",375,362);
            
                g2d.drawString("34 Pais ori.",375,389);
                g2d.drawString("a",375,401);
                g2d.drawString("b",402,401);
            
                g2d.drawString("35 Peso bruto",438,389);
                g2d.drawString("36 Acuerdo",504,389);
            
                g2d.drawString("kg",493,399);
                g2d.drawString("kg",493,426);
                
                g2d.drawString("37 Regimen",375,416);
                g2d.drawString("38 Peso neto",438,416);
                g2d.drawString("39 Quo/Lic.",504,416);
            
                g2d.drawString("40 Documento de transporte / anterior",375,446);
    
                g2d.drawString("41 Cuantia",375,473);
                g2d.drawString("42 Valor FOB/Item",441,473);
                g2d.drawString("43 Metod.",517,473);
                g2d.drawString("Val.",534,490);
            
                g2d.drawString("Codigo MS",437,503);
                g2d.drawString("45 Ajuste",492,503);
            
                g2d.drawString("46 Valor CIF/Item",444,533);
            
                g2d.drawString("47",14,560);
            
                g2d.drawString("Tipo",42,560);
                g2d.drawString("Base imponible",69,560);
                g2d.drawString("Tasa",144,560);
                g2d.drawString("Importe",216,560);
                g2d.drawString("MP",270,560);
                g2d.drawString("Total :",180,665);
            
                g2d.drawString("Liqui-",14,570);
                g2d.drawString("dacion",14,580);
                g2d.drawString("de los",14,590);
                g2d.drawString("impues",14,600);
                g2d.drawString("tos",14,610);
                
                g2d.drawString("48 Cuenta de credito",291,560);
                g2d.drawString("49 Cod. Deposito/Plazo en dias",423,560);
                g2d.drawString("B DATOS CONTABLES",291,587);
                g2d.drawString("Modo de pago",291,602);
                g2d.drawString(":",392,602);
            
                g2d.drawString("No. de liquidacion",291,612);
                g2d.drawString(":",392,612);
                g2d.drawString("Fecha :",470,612);
            
                g2d.drawString("No de recibo",291,622);
                g2d.drawString(":",392,622);
                g2d.drawString("Fecha :",470,622);
            
                g2d.drawString("Garantia",291,632);
                g2d.drawString(":",392,632);
                g2d.drawString("Fecha :",470,632);
            
                g2d.drawString("Impuestos globales:",291,650);
                g2d.drawString("Dolares",470,650);
            
                g2d.drawString("Importe total     :",291,665);
                g2d.drawString("Dolares",470,665);
                
                // Lower section labels for observations, signatures and the customs control areas.
                g2d.drawString("50 Observaciones              No",44,683);
                g2d.drawString("Firma :",270,683);
                g2d.drawString("C ADUANA DE SALIDA",402,683);
                g2d.drawString("51 Adu",14,734);
                g2d.drawString("paso",14,744);
                g2d.drawString("previo",14,754);
                g2d.drawString("y pais",14,764);
            
                g2d.drawString("52 Garantia no",16,779);
                g2d.drawString("Cod.",383,779);
                g2d.drawString("53 Aduana de destino (y pais)",402,779);
                g2d.drawString("valida para",28,789);
                g2d.drawString("D CONTROL DE LA ADUANA DE DESTINO",16,809);
                g2d.drawString("Sello :",290,809);
                g2d.drawString("54 Lugar y fecha",384,809);
                g2d.drawString("Resultados :",28,819);
            
                g2d.setFont(fnt8Italic);
                g2d.drawString("ESTA IMPRESION ES PARA FINES DE CONSULTA NO TIENE NINGUNA VALIDEZ", 28, 829);
                g2d.drawString("LEGAL, YA QUE NO ES UNA DECLARACION DE MERCANCIAS DEFINITIVA", 28, 842);
                g2d.setFont(fnt8);
                g2d.drawString("Firma y nombre del declarante/representante",384,829);
                g2d.drawString("Firma      :",28,859);
                g2d.setFont(fnt8);
                // Flow "1" fills box 2 from the sad_exp_* fields. Any other flow shows
                // sad_exporter beside "No.:", with the company name and four address lines.
                if( sad_flw.equals("1") ){
                    g2d.drawString((String)this.ht.get("sad_exp_nam"),44,68);
                    g2d.drawString((String)this.ht.get("sad_exp_add1"),44,78);
                    g2d.drawString((String)this.ht.get("sad_exp_add2"),44,88);
                }else {
                    g2d.drawString((String)this.ht.get("sad_exporter"),170,58);
                    g2d.drawString((String)this.ht.get("cmp_nam"),44,68);
                    g2d.drawString((String)this.ht.get("cmp_adr"),44,78);
                    g2d.drawString((String)this.ht.get("cmp_ad2"),44,88);
                    g2d.drawString((String)this.ht.get("cmp_ad3"),44,98);
                    g2d.drawString((String)this.ht.get("cmp_ad4"),44,108);
                }
            
                g2d.drawString((String)this.ht.get("sad_typ_dec"),289,63);
                g2d.drawString((String)this.ht.get("sad_typ_proc"),317,63);
                g2d.setFont(fnt8Italic);
                g2d.drawString((String)this.ht.get("key_cuo"),410,42);
                g2d.drawString((String)this.ht.get("cuo_nam"),373,54);
                g2d.setFont(fnt8);
                // Page one always prints "1" as its number, with totalPaginas beside it.
                g2d.drawString("1",288,92);
                g2d.drawString(String.valueOf(totalPaginas),317,92); //PAGINA
                g2d.setFont(fnt8);
            
                sad_reg_date = (String)this.ht.get("sad_reg_date"); // FORMATEO FECHA DEL REGISTRO
                // Same day/month/year reordering as on continuation pages, applied to any value of
                // 10 or more characters; only the first 10 are used.
                if( sad_reg_date.length() >= 10 )
                    sad_reg_date = sad_reg_date.substring(8,10) + "/" + sad_reg_date.substring(5,7) + "/" + sad_reg_date.substring(0,4);

                g2d.drawString(sad_reg_date, 500, 92);
            
                // sad_itm_total and sad_pack_total go into boxes 5 and 6. Year and key_nber are
                // joined by string concatenation, so a missing value prints as "null" instead of
                // throwing.
                g2d.drawString((String)this.ht.get("sad_itm_total"),292,117);
                g2d.drawString((String)this.ht.get("sad_pack_total"),336,117);
                g2d.drawString(this.ht.get("sad_reg_year")+" / "+this.ht.get("key_nber"),396,117);
            
                g2d.drawString((String)this.ht.get("sad_consignee"),159,131);
            
                // Flow "1" puts the company in the consignee box and fills the financial box.
                // Other flows use the sad_con_* fields and leave the financial box empty.
                if( sad_flw.equals("1") ){
                    g2d.drawString((String)this.ht.get("cmp_nam"),49,141);
                    g2d.drawString((String)this.ht.get("cmp_adr"),49,151);
                    g2d.drawString((String)this.ht.get("cmp_ad2"),49,161);
                    g2d.drawString((String)this.ht.get("cmp_ad3"),49,171);
                    g2d.drawString((String)this.ht.get("cmp_ad4"),49,181);
                    g2d.drawString((String)this.ht.get("sad_financial"),414,131);
                    
                    g2d.drawString((String)this.ht.get("nam_fin"),288,141);
                    g2d.drawString((String)this.ht.get("adr_fin"),288,151);
                    g2d.drawString((String)this.ht.get("ad3_fin"),288,158);
                }else{
                    g2d.drawString((String)this.ht.get("sad_con_nam"),49,141);
                    g2d.drawString((String)this.ht.get("sad_con_add1"),49,151);
                    g2d.drawString((String)this.ht.get("sad_con_add2"),49,161);
                }
                    
                g2d.drawString((String)this.ht.get("sad_cty_1dlp"),288,180);
                g2d.drawString((String)this.ht.get("sad_tra_cty"),354,180);
                g2d.drawString((String)this.ht.get("sad_val_details"),420,180);
                g2d.drawString((String)this.ht.get("sad_cap_ref"),518,180);
                g2d.drawString((String)this.ht.get("pais_exp"),288,210);
                g2d.drawString((String)this.ht.get("sad_cty_expcod"),424,210);
                g2d.drawString((String)this.ht.get("sad_cty_destcod"),485,210);
                
                // Box 16 shows item 1's column 5 after the first "-"; with no "-", indexOf gives
                // -1 and the whole value is used.
                String paisOrigen = it[0][5];
                int posOri = 0;
                posOri = paisOrigen.indexOf("-");
                paisOrigen = paisOrigen.substring(posOri+1,paisOrigen.length());
                
                if( descripOrigen.equals("N") ){
                    g2d.drawString("MUCHAS",288,241);
                }else{
                    g2d.drawString(paisOrigen,288,241);
                }
            
                g2d.drawString((String)this.ht.get("pais_dest"),417,241);
                g2d.drawString((String)this.ht.get("sad_tod_cod"),288,267);
                g2d.drawString((String)this.ht.get("sad_tod_nam"),309,267);
                g2d.drawString((String)this.ht.get("sad_cur_cod"),288,294);
                g2d.drawString((String)this.ht.get("sad_stat_val"),320,294);
                g2d.drawString((String)this.ht.get("tasa_cambio"),425,294);

                g2d.drawString((String)this.ht.get("sad_bnk_cod"),487,309);
                // Payment mode code and its description are joined after " : "; concatenation
                // prints a missing value as "null".
                g2d.drawString(" : "+this.ht.get("sad_top_cod")+ "  "+ this.ht.get("top_dsc"),378,319);
            
                g2d.setFont(fnt8);
                g2d.drawString((String)this.ht.get("bnk_nam"),320,338);
                g2d.drawString((String)this.ht.get("sad_bnk_bra"),334,348);
                g2d.drawString((String)this.ht.get("sad_bnk_fnber"),487,348);
            
                // The declarant's key goes beside box 14's label, with name and three address
                // lines below it.
                g2d.drawString((String)this.ht.get("key_dec"),194,200);
                g2d.drawString((String)this.ht.get("dec_nam"),48,210);
                g2d.drawString((String)this.ht.get("dec_adr"),48,220);
                g2d.drawString((String)this.ht.get("dec_ad2"),48,230);
                g2d.drawString((String)this.ht.get("dec_ad3"),48,240);
                g2d.drawString((String)this.ht.get("sad_trsp_iddepar"),48,264);
                g2d.drawString((String)this.ht.get("sad_trsp_natdepar"),242,264);
                g2d.drawString((String)this.ht.get("sad_ctnr_flag"),264,264);
                g2d.drawString((String)this.ht.get("sad_trsp_idbord"),44,291);
                g2d.drawString((String)this.ht.get("sad_trsp_natdepar"),264,291);
                g2d.drawString((String)this.ht.get("sad_mot_bord"),44,316);
                // sad_lop_cod needs at least 5 characters: characters 3 to 5 go into box 27 and
                // the first two at x 264. A shorter value throws StringIndexOutOfBoundsException.
                String sad_lop_cod = (String)this.ht.get("sad_lop_cod");
                g2d.drawString(sad_lop_cod.substring(2,5),153,316);

                String sad_loc_dsc = (String)this.ht.get("loc_dsc");
                // Cut to 17 characters so it fits between x 175 and the column rule at x 263.
                if( sad_loc_dsc.length() > 17){
                    sad_loc_dsc = sad_loc_dsc.substring(0,17);
                }
                g2d.drawString(sad_loc_dsc,175,316);

                g2d.drawString(sad_lop_cod.substring(0,2),264,316);

                // Boxes 29 and 30 use 6-point type; 8-point is restored afterwards.
                g2d.setFont(fnt6);
                
                String cuoBord = (String)this.ht.get("cuo_bord");
                cuoBord = cuoBord.trim();
                
                //Si la aduana de paso es larga se divide en dos lineas
                if( cuoBord.length() <= 20 ){
                    g2d.drawString((String)this.ht.get("sad_cuo_bord"),44,345);
                    g2d.drawString(cuoBord,60,345);
                }else{
                    g2d.drawString((String)this.ht.get("sad_cuo_bord"),44,340);
                    g2d.drawString(cuoBord.substring(0,20)+"-",51,340);
                    g2d.drawString(cuoBord.substring(20,cuoBord.length()),51,347);
                }
                
                g2d.drawString((String)this.ht.get("sad_loc_goods"),162,345);
                g2d.setFont(fnt8);

                String peso_bruto = "";
                String licAdicional = "";
                String tasa = "";
                int posi = 0;
                int cantidadDecimales = 0;
                int longiPeso = 0;
                String regimenExtd = "";
                
                // posOri still holds the index found in item 1's column 5, so this keeps the text
                // before the first "-". Here a value without "-" gives -1 and substring throws
                // StringIndexOutOfBoundsException.
                paisOrigen = it[0][5];
                paisOrigen = paisOrigen.substring(0,posOri);

                g2d.drawString(it[0][0],147,372);
                g2d.drawString(it[0][1],330,372);
                g2d.drawString(it[0][2] + "   " +it[0][3], 375, 372);
                g2d.drawString(it[0][4], 147, 382);
                g2d.drawString(paisOrigen, 382, 399);
                
                peso_bruto = it[0][6];
                longiPeso = peso_bruto.length();
                // Item 1's column 10 later decides how the global tax figure is derived.
                regimenExtd = it[0][10];
                
                // Same dot split as on continuation pages; the rebuilt weight equals the input.
                posi = peso_bruto.indexOf(".");
                
                //Separa parte entera y decimales del peso bruto
                if( posi>0 ){
                    String StrDecimales = peso_bruto.substring(posi+1,posi+(longiPeso-posi));
                    cantidadDecimales = StrDecimales.length();
                    peso_bruto = peso_bruto.substring(0,posi) + "." + StrDecimales;
                }
                
                g2d.drawString(peso_bruto, 438, 399);
                g2d.drawString(it[0][34], 504, 399);
                g2d.drawString(it[0][7] +"   "+ it[0][8], 140, 392);
                g2d.drawString(it[0][9], 140, 402);
                g2d.drawString(it[0][13], 143, 412);
                
                // Columns 14, 27 and 28 stack under the container label from y 419, 7 points
                // apart.
                g2d.drawString(it[0][14], 44, 419);
                g2d.drawString(it[0][27], 44, 426);
                g2d.drawString(it[0][10], 375, 426);
                g2d.drawString(it[0][11], 402, 426);
                g2d.drawString(it[0][12], 438, 426);
                g2d.drawString(it[0][35], 504, 426);
                    
                g2d.drawString(it[0][28], 44, 433);
                g2d.drawString(it[0][15], 44, 457);
                g2d.drawString(it[0][16], 375, 462);
                g2d.drawString(it[0][17], 44, 467);
                g2d.drawString(it[0][18], 44, 477);
                g2d.drawString(it[0][19], 375, 483);
                g2d.drawString(it[0][24], 447, 483);
                licAdicional = it[0][26] + "  " + it[0][31] + "  " + it[0][32];
                g2d.drawString(licAdicional, 97, 491);
                g2d.drawString(it[0][21], 44, 501);
                g2d.drawString(it[0][33], 70, 511);
                g2d.drawString(it[0][22], 492, 513);
                
                // The disclaimer also appears inside item 1's block, in bold italic.
                g2d.setFont(fnt8Italic);
                g2d.drawString("ESTA IMPRESION ES PARA FINES DE CONSULTA NO TIENE NINGUNA VALIDEZ", 44, 521);
                g2d.drawString("LEGAL, YA QUE NO ES UNA DECLARACION DE MERCANCIAS DEFINITIVA", 44, 531);
                g2d.setFont(fnt8);
                
                g2d.drawString(it[0][23], 44, 536);
                g2d.drawString(it[0][20], 444, 543);
                
                g2d.drawString(it[0][29], 44, 546);            
                g2d.drawString(it[0][30], 270, 546);
                
                DecimalFormat format = new DecimalFormat("#0.00");
                FieldPosition f = new FieldPosition(0);
                StringBuffer strImpGlobal = new StringBuffer();
                StringBuffer strTotItem1 = new StringBuffer();
                // fila starts under the tax headers at y 560 and rows go down 10 points each.
                // ultimoMP keeps the last row index, so that row's column 4 sits next to the
                // total.
                int fila = 578;
                int ultimoMP = 0;
                
                if( sad_flw.equals("1") ){
                    // Only flow "1" prints taxes. With flow "1" but a null or empty table nothing
                    // is drawn on the total row, while any other flow prints "0.00" and "0" there.
                    tieneImpuestos = getPagaImpuestos(this.ob.get(0));
                    
                    if( tieneImpuestos ){
                        this.taxItm = (String[][])this.ob.get(0);
                        int siguientes = this.taxItm.length;

                        for(int i = 0; i < siguientes; i++ ){
                            g2d.drawString(this.taxItm[i][0], 42, fila);
                            g2d.drawString(this.taxItm[i][1], 69, fila);

                            tasa = this.taxItm[i][2];
                            g2d.drawString(tasa, 144, fila);
                            g2d.drawString(this.taxItm[i][3], 216, fila);
                            g2d.drawString(this.taxItm[i][4], 270, fila);
                            ultimoMP = i;
                            fila  += 10;
                        }
                        
                        // With a single item, the total is recomputed from the declaration sums,
                        // tespe holding every code other than DAI and IVA, as in the summary, and
                        // formatted to two decimals. With several items, the item's own total from
                        // column 25 is printed.
                        if( sad_itm_total == 1 ){ //imprime el total calculado solo cuando hay un solo item
                            // With tdai 10, tiva 13 and tespe 2.5, for example, the printed text
                            // is "25.50".
                            double vtot = this.tdai + this.tiva + this.tespe;
                            format.format(vtot, strTotItem1, f);
                            g2d.drawString(strTotItem1.toString(), 216, 665);
                            g2d.drawString(taxItm[ultimoMP][4], 270, 665);
                        }
                        else {
                            g2d.drawString(it[0][25], 216, 665);
                            g2d.drawString(taxItm[ultimoMP][4], 270, 665);
                        }
                    }
                } else {
                    g2d.drawString("0.00", 216, 665);
                    g2d.drawString("0", 270, 665);                
                }
                
                // Warehouse code and time are joined with " / "; concatenation prints a missing
                // value as "null".
                g2d.drawString(this.ht.get("sad_whs_cod")+" / "+this.ht.get("sad_whs_time"),433,570);
            
                // sad_def_pay fills box 48 and also decides the payment mode printed below.
                g2d.drawString((String)this.ht.get("sad_def_pay"), 291, 570); //GLOSA 48
                g2d.drawString(this.ht.get("sad_asmt_serial")+" "+this.ht.get("sad_asmt_nber"), 398, 612);
                
                // Same day/month/year reordering for the liquidation date; values shorter than 10
                // characters print as they are.
                String sad_asmt_date = (String)this.ht.get("sad_asmt_date"); // FORMATEO FECHA DE LA LIQUIDACION
                if( sad_asmt_date.length() >= 10 ){
                    sad_asmt_date = sad_asmt_date.substring(8,10) + "/" + sad_asmt_date.substring(5,7) + "/" + sad_asmt_date.substring(0,4);
                }
                
                g2d.drawString(sad_asmt_date, 508, 612);
                
                // More than two characters prints CREDITO, otherwise CONTADO; null throws
                // NullPointerException.
                String cuentaCredito = (String)this.ht.get("sad_def_pay");
                if( cuentaCredito.length() > 2 ){
                    g2d.drawString("CREDITO", 398, 602);                    
                }else{
                    g2d.drawString("CONTADO", 398, 602);
                }
            
                g2d.drawString(this.ht.get("sad_rcpt_serial")+" "+this.ht.get("sad_rcpt_nber"), 398, 622);
            
                String sad_rcpt_date = (String)this.ht.get("sad_rcpt_date"); // FORMATEO FECHA DEL RECIBO
                if( sad_rcpt_date.length() >= 10 ){
                    sad_rcpt_date = sad_rcpt_date.substring(8,10) + "/" + sad_rcpt_date.substring(5,7) + "/" + sad_rcpt_date.substring(0,4);
                }
                g2d.drawString(sad_rcpt_date, 508, 622);
            
                g2d.drawString((String)this.ht.get("sad_grty_amount"),398,632);
                
                String sad_grty_date = (String)this.ht.get("sad_grty_date"); // FORMATEO FECHA DE LA GARANTIA
                if( sad_grty_date.length() >= 10 ){
                    sad_grty_date = sad_grty_date.substring(8,10) + "/" + sad_grty_date.substring(5,7) + "/" + sad_grty_date.substring(0,4);
                }
                g2d.drawString(sad_grty_date ,508,632);
            
                double vEsp = 0;
                double v_sad_tot_fees = 0;
                double vImpGlobal = 0;
                // A value of exactly " " counts as no fees; anything else goes through
                // Double.parseDouble, which throws NumberFormatException for non-numeric text.
                String strFee = (String)this.ht.get("sad_tot_fees");
                
                if( !strFee.equals(" ") ){
                    v_sad_tot_fees = Double.parseDouble((String)this.ht.get("sad_tot_fees"));
                }
                
                // vEsp stays 0 in this method, so both branches set vImpGlobal to the parsed fee
                // total, printed with two decimals: 150.5 becomes "150.50".
                if( regimenExtd.equals("5000") || regimenExtd.equals("7100") ){
                    vImpGlobal = v_sad_tot_fees;
                }else{
                    vImpGlobal = v_sad_tot_fees - vEsp;
                }
                
                format.format(vImpGlobal, strImpGlobal, f);
                g2d.drawString(strImpGlobal.toString(),398,650);
                // Flow "1" prints sad_to_be_paid as given; other flows print "0.00".
                if( sad_flw.equals("1") ){
                    g2d.drawString((String)this.ht.get("sad_to_be_paid"),398,665);
                }else{
                    g2d.drawString("0.00",398,665);
                }
                
                // The declaration date uses the same reordering and goes beside the signature
                // area.
                String sad_dec_date = (String)this.ht.get("sad_dec_date"); // FORMATEO FECHA DE LA DECLARACION
                if( sad_dec_date.length() >= 10 ){
                    sad_dec_date = sad_dec_date.substring(8,10) + "/" + sad_dec_date.substring(5,7) + "/" + sad_dec_date.substring(0,4);
                }
                g2d.drawString(sad_dec_date, 437, 819);
                g2d.drawString((String)this.ht.get("sad_dec_repnam"), 384, 839);
                                
                return Printable.PAGE_EXISTS;
            }
            
            }else{
                // Extra pages: the documents page when infoAdi is false, the additional-text page
                // when it is true.
                if( !infoAdi ){
                    // With docu null this draws nothing yet still returns PAGE_EXISTS, giving a
                    // blank page; printDecla prints this layout only when docu is set.
                    if( docu != null ){
                        int filaRes = 115;
                        // incre shifts the whole frame 90 points right; this frame is fixed
                        // between y 22 and 665.
                        int incre = 90;
                        
                        g2d.setFont(fnt8);
                        dbg.drawLine(16+incre,22,400+incre,22);
                        dbg.drawLine(16+incre,665,400+incre,665);
                        dbg.drawLine(16+incre,22,16+incre,665);
                        dbg.drawLine(400+incre,22,400+incre,665);
                        g2d.drawString("Pagina de Documentos Adjuntos  (DECLARACION BORRADOR)" ,110+incre,37);
                        
                        dbg.drawLine(19+incre,50,395+incre,50);
                        g2d.drawString("Valores de Referencia",20+incre,60);
                        g2d.drawString("Liquidacion",170+incre,60);
                        g2d.drawString("Model   Items",240+incre,60);
                        
                        g2d.setFont(fnt8Italic);
                        g2d.drawString("BORRADOR", 20+incre, 70);
                        g2d.setFont(fnt8);
                        
                        g2d.drawString(this.ht.get("sad_typ_dec")+"  "+this.ht.get("sad_typ_proc"),240+incre,70);
                        g2d.drawString((String)this.ht.get("sad_itm_total"),279+incre,70);
                        
                        g2d.drawString("Declaran.",180+incre,80);
                        g2d.drawString((String)this.ht.get("key_dec"),225+incre,80);
                        g2d.drawString((String)this.ht.get("dec_nam"),225+incre,90);
                        
                        dbg.drawLine(19+incre,105,395+incre,105);
                        
                        g2d.setFont(fnt8Italic);
                        // Vertical positions: disclaimer at y 115 and 125, column headers at 150,
                        // first document row at 170.
                        g2d.drawString("ESTA IMPRESION ES PARA FINES DE CONSULTA NO TIENE NINGUNA VALIDEZ", 43+incre, filaRes);
                        filaRes += 10;
                        g2d.drawString("LEGAL, YA QUE NO ES UNA DECLARACION DE MERCANCIAS DEFINITIVA", 43+incre, filaRes);
                        filaRes += 25;
                        g2d.setFont(fnt8);
                        g2d.drawString("Codigo", 43+incre, filaRes);
                        g2d.drawString("Referencia", 150+incre, filaRes);
                        g2d.drawString("Fecha", 347+incre, filaRes);
                        
                        String fechaAdj ="";
                        filaRes += 20;
                        // Rows go 10 points apart, so the 51st document lands at y 670, below the
                        // frame's bottom line at 665. The date column is reordered to
                        // day/month/year when it has at least 10 characters.
                        for(int i=0; i<this.docu.length; i++ ){
                            g2d.drawString(docu[i][2], 43+incre, filaRes);
                            g2d.drawString(docu[i][4], 100+incre, filaRes);
                            
                            fechaAdj = docu[i][5];
                            if( fechaAdj.length() >= 10 )
                                fechaAdj = fechaAdj.substring(8,10) + "/" + fechaAdj.substring(5,7) + "/" + fechaAdj.substring(0,4);
                            g2d.drawString(fechaAdj, 347+incre, filaRes);
                            filaRes += 10;
                        }
                    }
                    return Printable.PAGE_EXISTS;
                } else if( adic != null ){
                    int filaRes = 105;
                    int incre = 90;

                    g2d.setFont(fnt8);
                    dbg.drawLine(16+incre,22,400+incre,22);
                    g2d.drawString("Pagina de Informacion Adicional de la Declaracion (BORRADOR)",100+incre,37);
                    
                    dbg.drawLine(19+incre,50,400+incre,50);
                    g2d.drawString("Referencia de Aduana",20+incre,60);
                    g2d.drawString("Liquidacion",170+incre,60);
                    g2d.drawString("Model   Items",240+incre,60);
                    
                    g2d.setFont(fnt8Italic);
                    g2d.drawString("BORRADOR",20+incre,70);
                    g2d.setFont(fnt8);

                    g2d.drawString(this.ht.get("sad_typ_dec")+"  "+this.ht.get("sad_typ_proc"),240+incre,70);
                    g2d.drawString((String)this.ht.get("sad_itm_total"),279+incre,70);

                    g2d.drawString("Declaran.",180+incre,80);
                    g2d.drawString((String)this.ht.get("key_dec"),225+incre,80);
                    
                    g2d.drawString((String)this.ht.get("dec_nam"),225+incre,90); //Nombre del declarante

                    dbg.drawLine(19+incre,105,400+incre,105);
                    
                    // The first text line is at y 125. The frame's sides and bottom are drawn
                    // after the loop so the frame fits the text: three lines at 125, 135 and 145
                    // leave filaRes at 155 and the bottom rule at 165.
                    filaRes += 20;
                    for(int i=0; i<adic.length; i++ ){
                        g2d.drawString(adic[i],20+incre, filaRes);
                        filaRes += 10;
                    }
                    dbg.drawLine(16+incre,22,16+incre,filaRes+10);
                    dbg.drawLine(400+incre,22,400+incre,filaRes+10);
                    dbg.drawLine(16+incre,filaRes+10,400+incre,filaRes+10);
                    
                    return Printable.PAGE_EXISTS;
                }
            }
            // Reached only when infoAdi is true and adic is null; the page is still reported as
            // existing, so it comes out blank.
            return Printable.PAGE_EXISTS;
        } else {
            // Only page 0 exists in each job, so one job prints one page.
            return Printable.NO_SUCH_PAGE;
        }
    }


    /**
     * Builds one page printer for page 1 and one instance per further page, then prints the
     * declaration, the attached documents and the additional text as separate one-page jobs. An
     * exception's message is written to stderr and the exception passed on to the caller; a
     * printer error is only written.
     */
    public void printDecla(HashMap hasht, String[][] it, Vector ob, String LETRA) throws Exception {
        // Works on a fresh instance, sp, rather than this, so this object's fields stay as they
        // were. Only getPagaImpuestos and getTotalImpuestoItem are called on this, and neither
        // reads a field.
        ImpresionDeclaracionBorrador sp = new ImpresionDeclaracionBorrador();
        String sad_reg_serial = "";
        String sad_typ_proc = "";
        String strAdic = "";
        
        // The map, item array and Vector are shared by reference, so the column 25 rewrite below
        // changes the caller's array.
        sp.ht = hasht;
        sp.it = it;
        sp.ob = ob;
        // ADJUNTOS, when present, must hold a String[][]; a missing key leaves docu null and skips
        // the documents page.
        Object objeto = hasht.get("ADJUNTOS");
        sp.docu = null;
        
        if( objeto != null ){
            sp.docu = (String[][])objeto;
        }
        
        sp.adic = null;
        sp.adicionales = false;
        sp.infoAdi = false;
        
        try{
            // Only "S" starts printing. A missing key throws NullPointerException at the equals,
            // which the outer catch reports and rethrows.
            String conDatos = (String)sp.ht.get("CONDATOS");
            int strAdicLong = 0;
            // Each additional-text line holds 77 characters; posiStr is the offset in strAdic
            // where the next line starts.
            int caracPorLineas = 77;
            int posiStr = caracPorLineas;
            int diviStr = 0;
            int indiceAdic = 0;
            String strAux = "";
            
            if( conDatos.equals("S") ){
                strAdic = (String)sp.ht.get("sad_txt");
                if( strAdic != null ){
                    // Texts of one character or fewer produce no additional-text page.
                    if( strAdic.length() > 1 ){
                        //Parte el texto adicional en lineas de caracPorLineas caracteres
                        if( strAdic.length() > caracPorLineas ){
                            strAdicLong = strAdic.length();
                            diviStr = strAdicLong/caracPorLineas;

                            sp.adic = new String[ diviStr+1 ];
                            strAux = strAdic;

                            while( diviStr>0 ){
                                if( strAux.length() < caracPorLineas ){
                                    sp.adic[indiceAdic] = strAux;
                                    break;
                                }
                                sp.adic[indiceAdic] = strAux.substring(0,caracPorLineas) + "-";

                                // strAux is always cut from strAdic at posiStr, and diviStr is
                                // recomputed from what remains, so the loop ends once fewer than
                                // 77 characters are left.
                                strAux = strAdic.substring(posiStr);
                                indiceAdic++;
                                posiStr += caracPorLineas;
                                diviStr = strAux.length()/caracPorLineas;
                            }
                            sp.adic[indiceAdic] = strAux;
                        }else{
                            sp.adic = new String[1];
                            sp.adic[0] = strAdic;
                        }
                        
                        // Line breaks become spaces only after the split, so they count toward the
                        // 77 characters and each entry stays on one printed line.
                        for(int i=0; i<sp.adic.length;i++){
                            sp.adic[i] = sp.adic[i].replace('\n', ' ');
                            sp.adic[i] = sp.adic[i].replace('\r', ' ');
                        }
                    }
                }

                String key_year = (String)sp.ht.get("key_year");
                String key_dec = (String)sp.ht.get("key_dec");
                String key_cuo = (String)sp.ht.get("key_cuo");
                String key_nber = (String)sp.ht.get("key_nber");
                String sad_flw = (String)sp.ht.get("sad_flw");

                sad_reg_serial = (String)sp.ht.get("sad_reg_serial");
                sad_typ_proc = (String)sp.ht.get("sad_typ_proc");
                // A non-numeric sad_itm_total throws NumberFormatException, which the outer catch
                // reports and rethrows.
                sp.sad_itm_total = Integer.parseInt((String)sp.ht.get("sad_itm_total"));
            
                // tama stays 0 for other flows, which skips both the per-item total loop and the
                // tax sum loop.
                if( sad_flw.equals("1") ){
                    sp.tama = sp.ob.size();
                    sp.taxItm = null;
                }
                
                // Compares the text before the first "-" in every item's column 5 with item 1's; a
                // single difference sets "N". An item without "-" makes substring throw.
                String sonIguales = "S";
                int posOri = sp.it[0][5].indexOf("-");
                String datoPais = "";
                datoPais = sp.it[0][5].substring(0, posOri);
                
                for(int i=0; i<sp.it.length; i++ ) {
                    posOri = sp.it[i][5].indexOf("-");
                    
                    if( !datoPais.equals(sp.it[i][5].substring(0,posOri)) ){
                        sonIguales = "N";
                    }
                }
                
                sp.descripOrigen = sonIguales;
                boolean tieneImpuestos;
                
                // Per-item total: column 3 amounts other than " " are summed, and for serial 5 or
                // 7 the item's column 25 becomes that sum with two decimals, so "10.25" and "4.75"
                // give "15.00". Other serials keep column 25 as received. The loop expects it to
                // have at least tama rows.
                for(int i=0; i<sp.tama; i++ ) {
                    double tim = 0;
                    sp.taxItm = (String[][])sp.ob.get(i);
                    
                    tieneImpuestos = getPagaImpuestos(sp.ob.get(i));
                    
                    if( tieneImpuestos ){
                        for(int j=0; j<(sp.taxItm.length); j++){
                            if( !sp.taxItm[j][3].equals(" ") ){
                                tim = tim + Double.parseDouble(sp.taxItm[j][3]);
                            }
                        }
                        
                        sp.it[i][25] = getTotalImpuestoItem(sad_reg_serial, sp.it[i][25], tim);
                    }
                }
                
                // sp keeps ultimo "S", but the first-page layout never reads it; each continuation
                // page gets its own value below.
                sp.item1 = "S";
                sp.item2 = "S";
                sp.item3 = "S";
                sp.ultimo = "S";
            
                //La primera pagina lleva un item y las siguientes hasta tres
                if( sp.sad_itm_total == 1 ){
                    sp.totalPaginas = 1;
                }else{
                    int coc = sp.sad_itm_total / 3;
                    
                    int resto2 = sp.sad_itm_total % 3;
                    
                    if( resto2 == 0 ){
                        sp.totalPaginas = coc + 1;
                    }else{
                        sp.totalPaginas = coc + resto2;
                    }
                }

                // rangosI is the first item of page two, and contador counts pages from 1.
                int tPaginas = sp.totalPaginas;
                int contador = 1;
                int rangosI = 2;
                int rangosF = 0;
                int totalItems = sp.sad_itm_total;
                
                sp.contadorPag = contador;
                sp.proximos = 1;
                // sp is new, so the other sums already start at 0.
                sp.tdai = 0;
                sp.tiva = 0;
                sp.tespe = 0;
                
                double parcial = 0;
                
                // As in the per-item totals above, a blank " " amount counts as zero.
                if( sad_flw.equals("1") ){
                    // Each row with a non-blank amount adds to its code's sum and, unless the code
                    // is DAI or IVA, to tespe as well, even for codes matching none of the names.
                    // DAI 10, IVA 13 and GAS 2 give tdai 10, tiva 13, tgas 2 and tespe 2. An
                    // amount that does not parse throws NumberFormatException.
                    for(int i=0; i<sp.tama; i++ ) {
                        tieneImpuestos = false;
                        sp.taxItm = (String[][])sp.ob.get(i);

                        tieneImpuestos = getPagaImpuestos(sp.ob.get(i));

                        if( tieneImpuestos ){
                            for(int j=0; j<sp.taxItm.length; j++){
                                if( sp.taxItm[j][3].equals(" ") )
                                    continue;
                                if( sp.taxItm[j][0].equals("DAI") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tdai = sp.tdai + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("IVA") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tiva = sp.tiva + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("GAS") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tgas = sp.tgas + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("ECE") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tece = sp.tece + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("ACI") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.taci = sp.taci + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("ECI") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.teci = sp.teci + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("ISA") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tisa = sp.tisa + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("AIV") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.taiv = sp.taiv + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("ALC") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.talc = sp.talc + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("EMA") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tema = sp.tema + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("PPI") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tppi = sp.tppi + parcial;
                                }
                                
                                if( sp.taxItm[j][0].equals("OTR") ){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.totrNew = sp.totrNew + parcial;
                                }
                                
                                if( !sp.taxItm[j][0].equals("DAI") && !sp.taxItm[j][0].equals("IVA")){
                                    parcial = Double.parseDouble(sp.taxItm[j][3]);
                                    sp.tespe = sp.tespe + parcial;
                                }
                            }
                        }
                    }
                }
                
                // An "otros" value of " " leaves totr at 0; anything else is parsed, and a missing
                // key throws NullPointerException.
                sp.totr=0;
                String strOtr = (String)sp.ht.get("otros");
                
                if( !strOtr.equals(" ") ){
                    parcial = Double.parseDouble((String)sp.ht.get("otros"));
                    sp.totr=parcial;
                }
                
                // Legal-size paper with a printable area 10 mm from the top-left corner, 195.9 mm
                // wide and 341.3 mm tall, used for every job below.
                PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
                aset.add(MediaSizeName.NA_LEGAL);
                MediaPrintableArea mpa = new MediaPrintableArea(10,10,195.9f,341.3f,MediaPrintableArea.MM);
                aset.add(mpa);
                
                // One instance per page: entries from index 1 on serve pages two onward, while
                // page one is printed by sp.
                ImpresionDeclaracionBorrador[] arrImp  = new ImpresionDeclaracionBorrador[tPaginas];
                
                for(int i=0; i<arrImp.length; i++){
                    arrImp[i]  = new ImpresionDeclaracionBorrador();
                }

                // The same job is reused; setPrintable is called before each print to swap in the
                // next page's instance.
                PrinterJob pj = PrinterJob.getPrinterJob();
                pj.setPrintable(sp);
                
                // The first print service found is used; with none, nothing is printed and no
                // message is written.
                PrintService[] services = PrinterJob.lookupPrintServices();
                
                if( services.length > 0 ){
                    try{
                        pj.setPrintService(services[0]);
                        // Shows the page dialog on aset, which the dialog updates with the user's
                        // choices; the later print calls then use those choices.
                        pj.pageDialog(aset);
                        // Page one: pagina 0 with adicionales false selects the first-page layout.
                        sp.pagina = 0;
                        sp.LETRA = LETRA;
                        
                        // If the user cancels the print dialog, nothing at all is printed.
                        if( pj.printDialog(aset) ){
                            pj.print(aset);
                            
                            if( tPaginas > 1 ){
                                arrImp[1].pagina = 1;

                                // Page ranges with 5 items: page two gets itemInicio 2 and
                                // proximos 4. Page three gets itemInicio 5 and proximos 5, because
                                // rangosF 7 is capped, and is marked ultimo "S". Each instance
                                // receives the shared ht, it and ob references and copies of the
                                // sums.
                                for(int i=1; i<tPaginas; i++){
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
                                    // Default for every continuation page; it changes to "S" below
                                    // only for the page whose range reaches the last item.
                                    arrImp[i].ultimo = "N";

                                    arrImp[i].descripOrigen = sp.descripOrigen;
                                    arrImp[i].tdai = sp.tdai;
                                    arrImp[i].tiva = sp.tiva;
                                    arrImp[i].tespe = sp.tespe;
                                    arrImp[i].tgas = sp.tgas;
                                    arrImp[i].tece = sp.tece;
                                    arrImp[i].taci = sp.taci;
                                    arrImp[i].teci = sp.teci;
                                    arrImp[i].tisa = sp.tisa;
                                    arrImp[i].taiv = sp.taiv;
                                    arrImp[i].talc = sp.talc;
                                    arrImp[i].tema = sp.tema;
                                    arrImp[i].tppi = sp.tppi;
                                    arrImp[i].totr = sp.totr;
                                    arrImp[i].totrNew = sp.totrNew;

                                    arrImp[i].itemInicio = rangosI;
                                    arrImp[i].sad_itm_total = sp.sad_itm_total;

                                    rangosF = rangosI + 2;

                                    if( rangosF >= totalItems ){
                                        rangosF = totalItems;
                                        arrImp[i].ultimo = "S";
                                    }
                                    arrImp[i].proximos = rangosF;

                                    rangosI = rangosF + 1;
                                    // Non-zero pagina selects the continuation layout for this
                                    // instance.
                                    arrImp[i].pagina = 1;
                                    arrImp[i].LETRA = sp.LETRA;

                                    pj.setPrintable(arrImp[i]);
                                    pj.print(aset);
                                }
                            }
                            
                            // Documents page: sp switches to the extra-page layouts with infoAdi
                            // still false.
                            if( sp.docu != null ){
                                sp.adicionales = true;

                                pj.setPrintable(sp);
                                pj.print(aset);
                            }
                            
                            // infoAdi must be set after the documents page has printed, because it
                            // moves sp from the documents layout to the additional-text layout.
                            // adicionales is set here too, for a declaration with no documents.
                            if( sp.adic != null ){
                                sp.adicionales = true;
                                sp.infoAdi = true;
                                pj.setPrintable(sp);
                                pj.print(aset);
                            }
                        }
                    }catch(PrinterException pe){
                        // A PrinterException stops the remaining jobs; apart from this message,
                        // the caller sees no error.
                        System.err.println(pe.getMessage());
                    }
                }
            }else{
                // Any CONDATOS value other than "S" writes this and prints nothing.
                System.out.println("SIN DATOS QUE IMPRIMIR");
            }
        } catch (Exception e){
            // Every other exception, including NullPointerException, ClassCastException and
            // NumberFormatException from the data, is written to stderr and rethrown.
            System.err.println(e.getMessage());
            throw e;
        }
    }


    /**
     * Picks the first print service and shows the page and print dialogs on a legal-size attribute
     * set, with a blank instance set as printable. It never calls print and only writes messages
     * to stdout, including any exception's message.
     */
    public void testPrinter(){
        try{
            ImpresionDeclaracionBorrador sp = new ImpresionDeclaracionBorrador();
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(MediaSizeName.NA_LEGAL);
            MediaPrintableArea mpa = new MediaPrintableArea(10,10,195.9f,341.3f,MediaPrintableArea.MM);
            MediaPrintableArea mpa2 = new MediaPrintableArea(10,10,200,335,MediaPrintableArea.MM);
            aset.add(mpa);
            PrinterJob pj = PrinterJob.getPrinterJob();
            pj.setPrintable(sp);
            
            System.out.println("antes del PrintService");
            PrintService[] services = PrinterJob.lookupPrintServices();
            if (services.length > 0) {
                System.out.println("selected printer "+services[0].getName());
                pj.setPrintService(services[0]);
                pj.pageDialog(aset);
                if (pj.printDialog(aset)){
                   System.out.println("bien chivaso");
                }
            }
        }catch(Exception ex){
            System.out.println("exepcion lleva : "+ex.getMessage());
        }
    }    

     /**
      * Shows only the print dialog, for a blank instance and a legal-size set with an 8.5 by 11
      * inch printable area from the corner. It never prints, and exceptions are only written to
      * stdout.
      */
     public void testPrinter2(){
        try{
            ImpresionDeclaracionBorrador sp = new ImpresionDeclaracionBorrador();
            PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
            aset.add(MediaSizeName.NA_LEGAL);
            MediaPrintableArea printableArea = new MediaPrintableArea(0, 0, 8.5f, 11f, MediaPrintableArea.INCH);
            aset.add(printableArea);
            PrinterJob pj = PrinterJob.getPrinterJob();
            pj.setPrintable(sp);
           if (pj.printDialog(aset)){
                   System.out.println("todo chivo ");
           }
        }catch(Exception ex){
            System.out.println("ex lleva : "+ex.getMessage());
        }
    }    

}
