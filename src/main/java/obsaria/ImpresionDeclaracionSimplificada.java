/*
 * Lays out a simplified goods declaration with Java 2D and prints it as a series of one-sheet
 * jobs. printDecla fills a fresh instance from a header map, an item table and a vector of
 * per-item tax tables. It splits the free text into lines, sums the taxes by type and counts
 * pages, then copies that state onto more instances, one per sheet. print draws one of four
 * layouts, chosen by adicionales, infoAdi and pagina: the first page (header, attachments, item
 * one, tax liquidation), continuation pages of up to five items, attachment list sheets and the
 * additional-text sheet. Each sheet reads only its own instance's fields, so fields must be set
 * before setPrintable and print.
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

public class ImpresionDeclaracionSimplificada implements Printable {
	/**
	 * printDecla copies its font parameter into this field on every instance it prints.
	 */
	String LETRA;
	/**
	 * Additional declaration text, already cut by printDecla into lines of at most 77 characters
	 * plus a trailing hyphen on full lines. The additional-text branch of print draws one entry
	 * per 10-point row.
	 */
	public String adic[];
	/**
	 * When false, print draws declaration pages. When true, it draws an attachment sheet or, with
	 * infoAdi also true, the additional-text sheet.
	 */
	boolean adicionales;
	/**
	 * Inclusive start index into docu for one attachment sheet. printDecla sets it for each sheet
	 * in steps of 50.
	 */
	public int adjInicio;
	/**
	 * Exclusive end index into docu for one attachment sheet, capped at the number of attachments.
	 */
	public int adjProximos;
	/**
	 * Row count of docu, used by printDecla to split attachments into sheets of 50.
	 */
	public int adjTotalElem;
	/**
	 * Page number printed before " / " on a continuation page. printDecla numbers them from 2
	 * upward.
	 */
	int contadorPag;
	String descripOrigen;
	/**
	 * Attachment rows taken from the "ADJUNTOS" entry of ht. Column 2 is the code, column 4 the
	 * reference and column 5 a date string whose first ten characters are reordered from
	 * YYYY-MM-DD into DD/MM/YYYY before drawing.
	 */
	public String docu[][];
	public int filasPorTax[];
	/**
	 * Header values keyed by field name, cast to String when drawn. Where a value is joined with
	 * "+", a missing key prints as "null". Where it is drawn alone, a missing key makes drawString
	 * throw.
	 */
	HashMap ht;
	/**
	 * Selects the additional-text layout when adicionales is also true. printDecla sets it only
	 * after the declaration and attachment jobs have run.
	 */
	boolean infoAdi;
	/**
	 * Item rows, one per item, in item order. Column 5 must contain a "-", and the text before it
	 * is printed as the country of origin. Column 25 is overwritten by printDecla with the item's
	 * tax total. The last column is drawn under the unit-of-measure label.
	 */
	public String it[][];
	String item1;
	String item2;
	String item3;
	/**
	 * One-based number of the first item drawn on a continuation page. printDecla sets 2, 7, 12
	 * and so on.
	 */
	public int itemInicio;
	/**
	 * One String[][] per item, in the same order as it. In each tax row, column 0 is the tax code,
	 * column 2 the rate and column 3 the amount. A blank " " amount counts as zero.
	 */
	Vector ob;
	/**
	 * 0 selects the first-page layout. Any other value selects the five-item continuation layout.
	 */
	int pagina = 0;
	/**
	 * One-based number of the last item on a continuation page, inclusive. It is never more than
	 * four past itemInicio.
	 */
	public int proximos;
	/**
	 * Parsed from the "sad_itm_total" header value and used by printDecla to count pages and cap
	 * item ranges.
	 */
	public int sad_itm_total;
	double taci;
	double taiv;
	double talc;
	/**
	 * Number of tax tables in ob that printDecla sums. It is set only when sad_flw is "1".
	 * Otherwise it stays 0, the per-item totals are not computed and every tax total stays zero.
	 */
	int tama = 0;
	public String taxItm[][];
	/**
	 * Sum of every DAI amount over all items. tiva, tgas, tece, taci, teci, tisa, taiv, talc, tema
	 * and tppi hold the same kind of sum for their own code.
	 */
	double tdai;
	double tece;
	double teci;
	double tema;
	/**
	 * Sum of all amounts whose code is neither DAI, IVA nor OTR. It is part of the grand total
	 * printed on the first page.
	 */
	double tespe;
	double tgas;
	double tisa;
	double tiva;
	/**
	 * Declaration page count, printed after the slash in the page box of every declaration page.
	 */
	public int totalPaginas;
	/**
	 * Number of 50-row attachment sheets, computed only when there are more than 18 attachments.
	 */
	public int totalPaginasAdj;
	/**
	 * Taken from the "otros" header value, or 0 when that value is " ".
	 */
	double totr;
	/**
	 * Sum of every OTR amount over all items. It is listed on its own line in the liquidation
	 * table and, except for serial "5", added to the grand total.
	 */
	double totrNew;
	double tppi;
	String ultimo;

	/**
	 * Starts every array as null and every total at zero, so a new instance holds no declaration
	 * data. printDecla overwrites itemInicio and adjInicio on each continuation and attachment
	 * instance before printing it.
	 */
	public ImpresionDeclaracionSimplificada() {
		ob = null;
		ht = null;
		it = null;
		docu = null;
		adic = null;
		taxItm = null;
		filasPorTax = null;
		totalPaginas = 0;
		totalPaginasAdj = 0;
		sad_itm_total = 0;
		itemInicio = 3;
		proximos = 0;
		adjInicio = 2;
		adjProximos = 0;
		adjTotalElem = 0;
		tdai = 0.0D;
		tiva = 0.0D;
		tespe = 0.0D;
		tgas = 0.0D;
		tece = 0.0D;
		taci = 0.0D;
		teci = 0.0D;
		tisa = 0.0D;
		taiv = 0.0D;
		talc = 0.0D;
		tema = 0.0D;
		tppi = 0.0D;
		totr = 0.0D;
		totrNew = 0.0D;
		ultimo = "";
		item1 = "";
		item2 = "";
		item3 = "";
		LETRA = "";
		contadorPag = 0;
		adicionales = false;
		infoAdi = false;
	}

	private PrintRequestAttributeSet createAttributes() {
		PrintRequestAttributeSet atts = new HashPrintRequestAttributeSet();
		atts.add(OrientationRequested.PORTRAIT);
		atts.add(OrientationRequested.PORTRAIT);
		return atts;
	}

	/**
	 * Builds the text for an item's tax total. For registration serial "5" or "7" it returns
	 * sumando formatted with exactly two decimals, so 12.5 gives "12.50". For any other serial it
	 * keeps valor unchanged, except that "0" becomes "0.00". The "#0.00" pattern always keeps at
	 * least one integer digit, so 0.4 gives "0.40".
	 */
	private String getTotalImpuestoItem(String serial, String valor,
			double sumando) {
		String retorno = valor;
		DecimalFormat format = new DecimalFormat("#0.00");
		FieldPosition f = new FieldPosition(0);
		StringBuffer strValor = new StringBuffer();
		format.format(sumando, strValor, f);
		if (serial.equals("5") || serial.equals("7"))
			retorno = strValor.toString();
		if (retorno.equals("0"))
			retorno = "0.00";
		return retorno;
	}

	/**
	 * Draws the page chosen by the instance's fields. With adicionales false, pagina 0 gives the
	 * first page and any other value a continuation page. With adicionales true, infoAdi false
	 * gives an attachment sheet and infoAdi true the additional-text sheet. Except for the
	 * additional-text branch, exceptions are caught and printed, and the partly drawn page is
	 * still returned as PAGE_EXISTS.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		String sad_flw = "";
		String sad_typ_proc = "";
		String sad_typ_dec = "";
		String sad_reg_date = "";
		// Every layout is rendered only on page index 0. Higher indices return NO_SUCH_PAGE, so
		// each job prints exactly one sheet.
		if (pageIndex == 0) {
			// Ruled lines are drawn through dbg, which wraps the same Graphics, and text is drawn
			// through g2d.
			DebugGraphics dbg = new DebugGraphics(g);
			Graphics2D g2d = (Graphics2D) g;
			// After this translation every coordinate below is in points from the top-left corner
			// of the printable area.
			g2d.translate(pf.getImageableX(), pf.getImageableY());
			g2d.setColor(Color.black);
			// LETRA is the font family name handed in by the caller.
			Font fnt16 = new Font(LETRA, Font.BOLD, 16);
			Font fnt5 = new Font(LETRA, Font.BOLD, 5);
			Font fnt6 = new Font(LETRA, Font.BOLD, 6);
			Font fnt7Italic = new Font(LETRA, Font.BOLD | Font.ITALIC, 7);
			Font fnt7 = new Font(LETRA, Font.PLAIN, 7);
			Font fnt8 = new Font(LETRA, Font.PLAIN, 8);
			Font fnt8Italic = new Font(LETRA, Font.BOLD | Font.ITALIC, 8);
			// Declaration pages: the title and the tax authority heading are drawn on both the
			// first page and continuation pages.
			if (!adicionales) {
				sad_typ_dec = (String) ht.get("sad_typ_dec");
				if (sad_typ_dec.equals("IMS")) {
					g2d.setFont(fnt16);
					g2d.drawString("DECLARACION DE MERCANCIAS", 140, 10);
					g2d.drawString("SIMPLIFICADA", 200, 25);
				} else {
					g2d.setFont(fnt8);
					if (sad_typ_dec.equals("EIM") || sad_typ_dec.equals("IEX")) {
						g2d.drawString("DECLARACION DE MERCANCIAS SIMPLIFICADA",
								180, 10);
						g2d.drawString("DE EXPORTACION / IMPORTACION", 200, 19);
					}
				}
				g2d.setFont(fnt6);
				g2d.drawString("REPUBLICA DE EL SALVADOR", 18, 5);
				g2d.drawString("MINISTERIO DE HACIENDA", 20, 12);
				g2d.drawString("DIRECCION GENERAL DE ADUANAS", 10, 19);
				sad_flw = (String) ht.get("sad_flw");
				sad_typ_proc = (String) ht.get("sad_typ_proc");
				g2d.setFont(fnt5);
				// First page. Everything up to the catch is one block, so one failing value stops
				// the rest of the page from being drawn.
				if (pagina == 0) {
					try {
						g2d.setFont(fnt8Italic);
						// The three section headings sit at y 33, 290 and 435, above the general
						// block, the item block and the liquidation block drawn below.
						g2d.drawString("A. INFORMACION GENERAL", 5, 33);
						g2d.drawString("B. INFORMACION DEL ITEM", 5, 290);
						g2d.drawString("C. INFORMACION DE LA LIQUIDACION", 5,
								435);
						g2d.setFont(fnt5);
						// Small box in the top-right corner holding the registration number row at
						// y 10 and the page number row at y 19.
						dbg.drawLine(420, 2, 575, 2);
						dbg.drawLine(420, 12, 575, 12);
						dbg.drawLine(420, 22, 575, 22);
						dbg.drawLine(575, 2, 575, 22);
						dbg.drawLine(419, 2, 419, 22);
						dbg.drawLine(5, 35, 575, 35);
						dbg.drawLine(5, 36, 5, 280);
						dbg.drawLine(575, 36, 575, 280);
						dbg.drawLine(95, 35, 95, 55);
						dbg.drawLine(152, 35, 152, 55);
						dbg.drawLine(210, 35, 210, 55);
						dbg.drawLine(290, 35, 290, 55);
						dbg.drawLine(355, 35, 355, 55);
						dbg.drawLine(420, 35, 420, 55);
						dbg.drawLine(480, 35, 480, 55);
						g2d.drawString("1)No.REGISTRO", 422, 10);
						g2d.drawString("2)NUMERO DE PAGINA", 422, 19);
						g2d.drawString("3)No.REFERENCIA", 7, 40);
						g2d.drawString("4)FECHA ACEPTACION", 97, 40);
						g2d.drawString("5)ADUANA REGISTRO:", 154, 40);
						g2d.drawString("6)COD.ADUANA ENTR./SALIDA", 212, 40);
						g2d.drawString("7)MODELO DECLARACION", 292, 40);
						g2d.drawString("8)No.MANIFIESTO:", 357, 40);
						g2d.drawString("9)FECHA MANIFIESTO:", 422, 40);
						g2d.drawString("10)CODIGO LOCALIZACION:", 482, 40);
						g2d.drawString(
								"11)CODIGO,NOMBRE Y DIRECCION DEL DESPACHANTE",
								7, 60);
						dbg.drawLine(190, 55, 190, 130);
						g2d.drawString(
								"12)NIT,NOMBRE O RAZON SOCIAL Y DIRECCION DEL CONSIGNATARIO",
								192, 60);
						dbg.drawLine(380, 55, 380, 130);
						// The exporter label carries "NIT" only when sad_flw is not "1".
						if (sad_flw.equals("1"))
							g2d.drawString(
									"13)NOMBRE O RAZON SOCIAL Y DIRECCION DEL EXPORTADOR",
									382, 60);
						else
							g2d.drawString(
									"13)NIT, NOMBRE O RAZON SOCIAL Y DIRECCION DEL EXPORTADOR",
									382, 60);
						dbg.drawLine(5, 55, 575, 55);
						dbg.drawLine(5, 130, 575, 130);
						g2d.drawString("14)PAIS PROC./DEST.", 7, 135);
						dbg.drawLine(80, 130, 80, 150);
						g2d.drawString("15)PAIS EXPORTACION", 82, 135);
						dbg.drawLine(150, 130, 150, 150);
						g2d.drawString(
								"16)REGIS.TRANSPORT.,MEDIO DE TRANSPORTE", 152,
								135);
						dbg.drawLine(290, 130, 290, 150);
						g2d.drawString("17)NACIONALIDAD", 292, 135);
						dbg.drawLine(380, 130, 380, 150);
						g2d.drawString("18)MODO DE TRANSPORTE", 382, 135);
						dbg.drawLine(460, 130, 460, 150);
						g2d.drawString("19)LUGAR CARGA/DESCARGA", 462, 135);
						dbg.drawLine(5, 150, 575, 150);
						g2d.drawString("20)TOTAL BULTOS", 7, 155);
						dbg.drawLine(110, 150, 110, 170);
						g2d.drawString("21)TOTAL PESO BRUTO(kgs)", 112, 155);
						dbg.drawLine(200, 150, 200, 170);
						g2d.drawString("22)MODALIDAD", 202, 155);
						dbg.drawLine(400, 150, 400, 170);
						g2d.drawString("23)COD. DEPOSITO", 402, 155);
						dbg.drawLine(470, 150, 470, 170);
						g2d.drawString("24)PLAZO EN DIAS", 472, 155);
						dbg.drawLine(540, 150, 540, 170);
						g2d.drawString("25)TASAS", 542, 155);
						dbg.drawLine(5, 170, 575, 170);
						g2d.drawString("26)INCOTERM", 7, 175);
						dbg.drawLine(55, 170, 55, 190);
						g2d.drawString("27)TOTAL FACTURA", 57, 175);
						dbg.drawLine(163, 170, 163, 190);
						g2d.drawString("28)TOTAL FLETE", 165, 175);
						dbg.drawLine(265, 170, 265, 190);
						g2d.drawString("29)TOTAL SEGURO", 267, 175);
						dbg.drawLine(367, 170, 367, 190);
						g2d.drawString("30)TOTAL OTROS GASTOS", 369, 175);
						dbg.drawLine(465, 170, 465, 190);
						g2d.drawString("31)TOTAL VALOR EN ADUANA", 467, 175);
						dbg.drawLine(5, 190, 575, 190);
						g2d.drawString("32)DOCUMENTOS ADJUNTOS", 7, 195);
						dbg.drawLine(5, 280, 575, 280);
						g2d.setFont(fnt6);
						dbg.drawLine(5, 295, 575, 295);
						g2d.drawString("33)No.DE ITEM", 7, 300);
						dbg.drawLine(5, 315, 155, 315);
						dbg.drawLine(65, 295, 65, 315);
						dbg.drawLine(70, 315, 70, 335);
						g2d.drawString("34)INCISO ARANCELARIO", 67, 300);
						dbg.drawLine(155, 295, 155, 335);
						g2d.drawString("35)DESCRIPCION DE LAS MERCANCIAS", 157,
								300);
						dbg.drawLine(400, 295, 400, 335);
						g2d.drawString(
								"38)NUMERO DE CONTENEDORES,TIPO E INDICADOR",
								402, 300);
						g2d.drawString("36)PAIS ORIGEN", 7, 320);
						g2d.drawString("37)CODIGO DE REGIMEN", 72, 320);
						dbg.drawLine(5, 335, 575, 335);
						dbg.drawLine(5, 355, 575, 355);
						dbg.drawLine(5, 375, 575, 375);
						dbg.drawLine(5, 395, 575, 395);
						dbg.drawLine(5, 405, 575, 405);
						dbg.drawLine(5, 425, 575, 425);
						dbg.drawLine(5, 295, 5, 425);
						dbg.drawLine(575, 295, 575, 425);
						g2d.drawString("39)PESO NETO EN KGS", 7, 340);
						dbg.drawLine(85, 335, 85, 355);
						g2d.drawString("40)PESO BRUTO EN KGS", 87, 340);
						dbg.drawLine(165, 335, 165, 355);
						g2d.drawString("41)CANTIDAD DE BULTOS", 167, 340);
						dbg.drawLine(260, 335, 260, 355);
						g2d.drawString("42)EMBALAJE", 262, 340);
						dbg.drawLine(320, 335, 320, 355);
						g2d.drawString("43)CUANTIA", 322, 340);
						dbg.drawLine(380, 335, 380, 355);
						g2d.drawString("44)COD.U.DE MEDIDA", 382, 340);
						dbg.drawLine(450, 335, 450, 355);
						g2d.drawString("45)DOCUMENTO TRANSPORTE", 452, 340);
						g2d.drawString("46)ACUERDO", 7, 360);
						dbg.drawLine(70, 355, 70, 375);
						g2d.drawString("47)CONTINGENTE", 72, 360);
						dbg.drawLine(140, 355, 140, 375);
						g2d.drawString("48)MARCAS Y NUMEROS", 142, 360);
						dbg.drawLine(350, 355, 350, 375);
						g2d.drawString("49)VALOR FACTURA", 352, 360);
						dbg.drawLine(470, 355, 470, 375);
						g2d.drawString("50)VALOR FLETE", 472, 360);
						g2d.drawString("51)VALOR SEGURO", 7, 380);
						dbg.drawLine(100, 375, 100, 395);
						g2d.drawString("52)VALOR OTROS GASTOS", 102, 380);
						dbg.drawLine(190, 375, 190, 395);
						g2d.drawString("53)VALOR EN ADUANA", 192, 380);
						dbg.drawLine(310, 375, 310, 395);
						g2d.drawString("54)DAI %", 312, 380);
						dbg.drawLine(360, 375, 360, 395);
						g2d.drawString("55)IVA %", 362, 380);
						dbg.drawLine(430, 375, 430, 395);
						g2d.drawString("56)DECLARACION DE DESPRENDIMIENTO",
								432, 380);
						g2d.setFont(fnt8Italic);
						g2d.drawString("57)LIQUIDACION DE IMPUESTOS DEL ITEM",
								7, 404);
						g2d.setFont(fnt6);
						// Short dividers in the lower half of the item tax row separate each tax
						// code from its amount.
						dbg.drawLine(25, 415, 25, 425);
						dbg.drawLine(110, 415, 110, 425);
						dbg.drawLine(200, 415, 200, 425);
						dbg.drawLine(320, 415, 320, 425);
						dbg.drawLine(490, 415, 490, 425);
						g2d.drawString("TOTAL", 455, 420);
						dbg.drawLine(90, 405, 90, 425);
						dbg.drawLine(180, 405, 180, 425);
						dbg.drawLine(300, 405, 300, 425);
						dbg.drawLine(450, 405, 450, 425);
						g2d.setFont(fnt6);
						dbg.drawLine(5, 440, 5, 500);
						dbg.drawLine(5, 440, 150, 440);
						g2d.drawString("58)CERTIFICACION ELECTRONICA", 7, 455);
						dbg.drawLine(5, 480, 150, 480);
						g2d.drawString("59)CUENTA DE CREDITO", 7, 485);
						dbg.drawLine(150, 440, 150, 500);
						dbg.drawLine(5, 500, 150, 500);
						dbg.drawLine(5, 505, 5, 755);
						dbg.drawLine(5, 505, 150, 505);
						g2d.setFont(fnt7Italic);
						g2d.drawString("60)RESERVADO ENTIDAD COLECTORA", 7, 510);
						g2d.setFont(fnt6);
						dbg.drawLine(5, 515, 150, 515);
						g2d.drawString("BANCO", 7, 520);
						dbg.drawLine(73, 515, 73, 525);
						g2d.drawString("AGENCIA", 75, 520);
						dbg.drawLine(5, 525, 150, 525);
						// Only EIM and IEX declarations get the consignee signature line inside
						// the collecting-entity box.
						if (sad_typ_dec.equals("EIM") || sad_typ_dec.equals("IEX")) {
							dbg.drawLine(9, 625, 143, 625);
							g2d.drawString("DESTINATARIO/CONSIGNATARIO", 25, 635);
						}
						dbg.drawLine(150, 505, 150, 755);
						dbg.drawLine(5, 755, 150, 755);
						// Liquidation table: rows from y 460 to 605, with columns tax at x 155,
						// pay at 197, guarantee at 265 and exempt at 340, and a TOTAL row at y
						// 615.
						dbg.drawLine(153, 440, 400, 440);
						dbg.drawLine(153, 460, 400, 460);
						dbg.drawLine(195, 440, 195, 620);
						g2d.drawString("TRIBUTO", 155, 445);
						g2d.drawString("VALOR A PAGO", 197, 445);
						g2d.drawString("VALOR A GARANTIA", 265, 445);
						g2d.drawString("VALOR EXENTO", 340, 445);
						dbg.drawLine(153, 605, 400, 605);
						g2d.drawString("TOTAL", 155, 615);
						dbg.drawLine(153, 440, 153, 620);
						dbg.drawLine(400, 440, 400, 620);
						dbg.drawLine(153, 620, 400, 620);
						dbg.drawLine(260, 440, 260, 620);
						dbg.drawLine(335, 440, 335, 620);
						dbg.drawLine(153, 625, 400, 625);
						dbg.drawLine(153, 625, 153, 755);
						g2d.drawString("RESERVADO D.G.A.", 240, 680);
						dbg.drawLine(400, 625, 400, 755);
						dbg.drawLine(153, 755, 400, 755);
						g2d.drawString("61)LEGALIZACION DE ADUANAS", 405, 445);
						dbg.drawLine(435, 500, 570, 500);
						g2d.drawString("FIRMA Y SELLO CONTADOR VISTA", 440, 505);
						dbg.drawLine(435, 560, 570, 560);
						g2d.drawString("FIRMA Y SELLO OFICIAL ADUANERO", 435,
								565);
						dbg.drawLine(428, 595, 575, 595);
						dbg.drawLine(428, 595, 428, 627);
						g2d.drawString("62)LIQUIDACION:", 430, 590);
						g2d.drawString("NUMERO:", 430, 600);
						g2d.drawString("FECHA:", 502, 600);
						dbg.drawLine(500, 595, 500, 627);
						dbg.drawLine(575, 595, 575, 627);
						dbg.drawLine(428, 627, 575, 627);
						dbg.drawLine(403, 640, 575, 640);
						dbg.drawLine(403, 640, 403, 755);
						g2d.setFont(fnt5);
						g2d.drawString("63)Declaro  bajo  juramento  que  la  informacion",
								405, 645);
						g2d.drawString("proporcionada  es  verdadera  y  me  someto  a  las ",
								405, 653);
						g2d.drawString("responsabilidades legalmente establecidas.",
								405, 661);
						dbg.drawLine(575, 640, 575, 755);
						dbg.drawLine(403, 735, 575, 735);
						g2d.drawString("Firma", 405, 745);
						dbg.drawLine(403, 755, 575, 755);
						g2d.setFont(fnt8Italic);
						// Registration serial and number, joined with " - ". A missing key prints
						// as "null" instead of throwing.
						g2d.drawString(ht.get("sad_reg_serial") + " - " + ht.get("sad_reg_nber"), 500, 10);
						g2d.setFont(fnt8);
						// The first page is always page 1 of totalPaginas.
						g2d.drawString("1 /", 500, 19);
						g2d.drawString(String.valueOf(totalPaginas), 520, 19);
						g2d.drawString("TOTAL DE ITEMS : " + ht.get("sad_itm_total"), 422, 33);
						g2d.setFont(fnt8);
						g2d.drawString(ht.get("sad_reg_year") + "/" + ht.get("key_nber"), 8, 50);
						// A value of ten characters or more is reordered from YYYY-MM-DD to
						// DD/MM/YYYY. A shorter one is printed as it is, and a null one throws and
						// ends the page.
						sad_reg_date = (String) ht.get("sad_reg_date");
						if (sad_reg_date.length() >= 10)
							sad_reg_date = sad_reg_date.substring(8, 10) + "/" + sad_reg_date.substring(5, 7) + "/" + sad_reg_date.substring(0, 4);
						g2d.drawString(sad_reg_date, 100, 50);
						g2d.setFont(fnt8Italic);
						g2d.drawString((String) ht.get("key_cuo"), 156, 50);
						g2d.setFont(fnt8);
						g2d.drawString((String) ht.get("sad_cuo_bord"), 215, 50);
						g2d.drawString((String) ht.get("sad_typ_dec"), 295, 50);
						g2d.drawString((String) ht.get("sad_typ_proc"), 310, 50);
						g2d.drawString((String) ht.get("sad_manif_nber"), 357,
								50);
						g2d.drawString((String) ht.get("sad_loc_goods"), 482,
								50);
						g2d.drawString((String) ht.get("key_dec"), 7, 72);
						g2d.drawString((String) ht.get("dec_nam"), 7, 80);
						g2d.drawString((String) ht.get("dec_adr"), 7, 90);
						g2d.drawString((String) ht.get("dec_ad2"), 7, 100);
						g2d.drawString((String) ht.get("dec_ad3"), 7, 110);
						// Flow "1" puts sad_consignee and the cmp_ fields in the consignee column
						// and the sad_exp_ fields in the exporter column. Flow "0" puts the
						// sad_con_ fields in the consignee column and sad_exporter with the cmp_
						// fields in the exporter column. Any other flow leaves both columns empty.
						if (sad_flw.equals("1")) {
							g2d.drawString(
									(String) ht.get("sad_consignee"), 192, 70);
							g2d.drawString((String) ht.get("cmp_nam"), 192, 80);
							g2d.drawString((String) ht.get("cmp_adr"), 192, 90);
							g2d.drawString((String) ht.get("cmp_ad2"), 192, 100);
							g2d.drawString((String) ht.get("cmp_ad3"), 192, 110);
							g2d.drawString((String) ht.get("cmp_ad4"), 192, 120);
							g2d.drawString((String) ht.get("sad_exp_nam"), 382,
									75);
							g2d.drawString(
									(String) ht.get("sad_exp_add1"), 382, 85);
							g2d.drawString(
									(String) ht.get("sad_exp_add2"), 382, 95);
							g2d.drawString(
									(String) ht.get("sad_exp_cty"), 382, 105);
						}
						if (sad_flw.equals("0")) {
							g2d.drawString((String) ht.get("sad_con_nam"), 192,
									70);
							g2d.drawString((String) ht.get("sad_con_add1"),
									192, 80);
							g2d.drawString((String) ht.get("sad_con_add2"),
									192, 90);
							g2d.drawString(
									(String) ht.get("sad_con_city"), 192, 100);
							g2d.drawString(
									(String) ht.get("sad_exporter"), 382, 70);
							g2d.drawString((String) ht.get("cmp_nam"), 382, 80);
							g2d.drawString((String) ht.get("cmp_adr"), 382, 90);
							g2d.drawString((String) ht.get("cmp_ad2"), 382, 100);
							g2d.drawString((String) ht.get("cmp_ad3"), 382, 110);
							g2d.drawString((String) ht.get("cmp_ad4"), 382, 120);
						}
						// Field 14 shows sad_cty_1dlp for flow "1" and sad_cty_destcod for every
						// other flow.
						if (sad_flw.equals("1"))
							g2d.drawString(
									(String) ht.get("sad_cty_1dlp"), 7, 145);
						else
							g2d.drawString(
									(String) ht.get("sad_cty_destcod"), 7, 145);
						g2d.drawString((String) ht.get("sad_cty_expcod"), 82,
								145);
						String paisOrigen = it[0][5];
						int posOri = 0;
						// posOri is the position of the first "-" in item one's country field. The
						// substring taken before it below throws when there is no "-".
						posOri = paisOrigen.indexOf("-");
						g2d.drawString((String) ht.get("sad_trsp_iddepar"),
								152, 145);
						g2d.drawString(
								(String) ht.get("sad_trsp_natdepar"), 292, 145);
						g2d.drawString((String) ht.get("mot_dsc"), 382, 145);
						String sad_lop_cod = (String) ht.get("sad_lop_cod");
						String sad_loc_dsc = (String) ht.get("loc_dsc");
						if (sad_loc_dsc.length() > 17)
							sad_loc_dsc = sad_loc_dsc.substring(0, 17);
						// A code longer than one character is printed as its third to fifth
						// characters, so it needs at least five characters. For example, a
						// seven-character code shows characters 2 to 4 counted from zero. A code
						// of one character or fewer is printed whole.
						if (sad_lop_cod.length() > 1)
							g2d.drawString(sad_lop_cod.substring(2, 5), 462,
									145);
						else
							g2d.drawString(sad_lop_cod, 462, 145);
						g2d.drawString(
								(String) ht.get("sad_pack_total"), 10, 165);
						g2d.drawString((String) ht.get("peso_bruto"), 112, 165);
						g2d.drawString(ht.get("sad_top_cod") + "  " + ht.get("top_dsc"), 202, 165);
						g2d.drawString(
								(String) ht.get("sad_whs_cod"), 402, 165);
						g2d.drawString(
								(String) ht.get("sad_whs_time"), 472, 165);
						g2d.drawString(
								(String) ht.get("sad_cap_ref"), 542, 165);
						g2d.drawString(
								(String) ht.get("sad_tod_cod"), 10, 185);
						g2d.drawString((String) ht.get("sad_tot_invoiced"), 57,
								185);
						// Flow "1" prints freight, insurance and other costs from the sad_itot
						// keys. Other flows print freight and deductions from the sad_etot keys
						// and leave field 30 empty.
						if (sad_flw.equals("1")) {
							g2d.drawString(
									(String) ht.get("sad_itotefr_valc"), 165,
									185);
							g2d.drawString(
									(String) ht.get("sad_itotins_valc"), 267,
									185);
							g2d.drawString(
									(String) ht.get("sad_itototc_valc"), 369,
									185);
						} else {
							g2d.drawString(
									(String) ht.get("sad_etotifr_valc"), 165,
									185);
							g2d.drawString(
									(String) ht.get("sad_etotded_valc"), 267,
									185);
						}
						g2d.drawString((String) ht.get("sad_stat_val"), 467,
								185);
						// Up to 18 attachments are listed in two columns of nine rows, 8 points
						// apart from y 205. Item index 9 moves to x 300 and resets the row, so the
						// ninth row of each column sits at y 269. More than 18 attachments print
						// only "VER ANEXO", and printDecla lists them on separate sheets.
						if (docu != null) {
							int numeroDocumentosAdjuntos = docu.length;
							if (numeroDocumentosAdjuntos <= 18) {
								int filaRes = 205;
								int incre = 10;
								g2d.setFont(fnt8Italic);
								String fechaAdj = "";
								int col1 = 7;
								int col2 = 25;
								int col3 = 212;
								boolean little1 = true;
								boolean little2 = true;
								for (int i = 0; i < numeroDocumentosAdjuntos; i++) {
									if (i >= 9 && little1) {
										col1 = 300;
										col2 = 318;
										col3 = 504;
										filaRes = 205;
										little1 = false;
									}
									fechaAdj = docu[i][5];
									if (fechaAdj.length() >= 10)
										fechaAdj = fechaAdj.substring(8, 10) + "/" + fechaAdj.substring(5, 7) + "/" + fechaAdj.substring(0, 4);
									g2d.drawString(docu[i][2] + "   " + docu[i][4], col1, filaRes);
									g2d.drawString(fechaAdj, col3, filaRes);
									filaRes += 8;
								}

							} else {
								g2d.setFont(fnt16);
								g2d.drawString("VER ANEXO", 250, 240);
							}
						}
						g2d.drawString((String) ht.get("sad_bnk_cod"), 47, 523);
						g2d.drawString((String) ht.get("sad_bnk_bra"), 115, 523);
						g2d.setFont(fnt8);
						String peso_bruto = "";
						String licAdicional = "";
						int posi = 0;
						int cantidadDecimales = 0;
						int longiPeso = 0;
						// Each tax other than DAI, IVA and OTR takes two of these x positions, its
						// code then its amount. Four positions hold two such taxes.
						int columnaOtrosImpuestos[] = { 182, 202, 302, 322 };
						int indiceOtrosImpuestos = 0;
						paisOrigen = it[0][5];
						paisOrigen = paisOrigen.substring(0, posOri);
						g2d.drawString(it[0][1], 7, 310);
						g2d.drawString(it[0][2] + "   " + it[0][3], 67, 310);
						g2d.drawString(it[0][15], 157, 310);
						g2d.drawString(it[0][17], 157, 318);
						g2d.drawString(it[0][18], 157, 326);
						g2d.drawString(it[0][13], 402, 307);
						g2d.drawString(it[0][14], 402, 314);
						g2d.drawString(it[0][27], 402, 321);
						g2d.drawString(it[0][28], 402, 328);
						// The decimal part is cut out and joined back, so the string is redrawn as
						// given. For example, "12.500" splits into "12" and "500" and becomes
						// "12.500" again.
						peso_bruto = it[0][6];
						longiPeso = peso_bruto.length();
						posi = peso_bruto.indexOf(".");
						if (posi > 0) {
							String StrDecimales = peso_bruto.substring(posi + 1, posi + (longiPeso - posi));
							cantidadDecimales = StrDecimales.length();
							peso_bruto = peso_bruto.substring(0, posi) + "." + StrDecimales;
						}
						g2d.drawString(paisOrigen, 7, 330);
						g2d.drawString(it[0][10] + " " + it[0][11], 72, 330);
						g2d.drawString(it[0][12], 7, 350);
						g2d.drawString(peso_bruto, 87, 350);
						g2d.drawString(it[0][7], 167, 350);
						g2d.drawString(it[0][8], 262, 350);
						g2d.drawString(it[0][19], 322, 350);
						g2d.drawString(it[0][it[0].length - 1], 382, 350);
						g2d.drawString(it[0][16], 452, 350);
						g2d.drawString(it[0][34], 7, 373);
						g2d.drawString(it[0][35], 72, 373);
						g2d.setFont(fnt7);
						// Marks and numbers use the smaller 7-point font on two lines, columns 0
						// and 4 of the item row.
						g2d.drawString(it[0][0], 142, 366);
						g2d.drawString(it[0][4], 142, 373);
						g2d.setFont(fnt8);
						g2d.drawString(it[0][24], 352, 373);
						g2d.drawString(it[0][36], 472, 373);
						g2d.drawString(it[0][37], 7, 390);
						// Item one's other-costs value is drawn only for flow "1".
						if (sad_flw.equals("1"))
							g2d.drawString(it[0][38], 102, 390);
						g2d.drawString(it[0][20], 192, 390);
						licAdicional = it[0][26] + "  " + it[0][31] + "  " + it[0][32];
						g2d.drawString(it[0][23], 432, 390);
						String tipo = "";
						String importe = "";
						// Only flow "1" has tax tables. Item one's rows come from ob.get(0). DAI
						// and IVA rates go to fields 54 and 55, and their amounts to the item tax
						// row at y 420.
						if (sad_flw.equals("1")) {
							taxItm = (String[][]) ob.get(0);
							int siguientes = taxItm.length;
							indiceOtrosImpuestos = 0;
							for (int i = 0; i < siguientes; i++) {
								tipo = taxItm[i][0];
								importe = taxItm[i][3];
								// A leading '.' gets a zero in front, so ".75" prints as "0.75".
								// Only DAI and IVA use this padded value. Other taxes print column
								// 3 as it is. An empty amount string throws here.
								if (importe.charAt(0) == '.')
									importe = "0" + importe;
								if (tipo.equals("DAI")) {
									g2d.drawString(taxItm[i][2], 312, 390);
									g2d.drawString(tipo, 7, 420);
									g2d.drawString(importe, 27, 420);
									continue;
								}
								if (tipo.equals("IVA")) {
									g2d.drawString(taxItm[i][2], 362, 390);
									g2d.drawString(tipo, 92, 420);
									g2d.drawString(importe, 112, 420);
								} else if (!tipo.equals("OTR")) {
									g2d.drawString(tipo, columnaOtrosImpuestos[indiceOtrosImpuestos], 420);
									indiceOtrosImpuestos++;
									g2d.drawString(taxItm[i][3], columnaOtrosImpuestos[indiceOtrosImpuestos], 420);
									indiceOtrosImpuestos++;
								}
							}

							// Item one's total, the string that printDecla put into column 25
							// through getTotalImpuestoItem.
							g2d.drawString(it[0][25], 493, 420);
							// Liquidation rows start at y 475 and go down 10 points per printed
							// tax. colRes is the pay column, x 197, except for serials "5" and
							// "7", whose amounts go to the guarantee column at x 265.
							int filaRes = 475;
							int colRes = 197;
							String sad_reg_serial = (String) ht.get("sad_reg_serial");
							if (sad_reg_serial.equals("5") || sad_reg_serial.equals("7"))
								colRes = 265;
							// The grand total is DAI + IVA + tespe. OTR is added for every serial
							// except "5". For serial "5", the OTR amount is printed separately in
							// the pay column of the TOTAL row, at y 615.
							double vtot = tdai + tiva + tespe;
							if (!sad_reg_serial.equals("5"))
								vtot += totrNew;
							// Each total is passed through its double's decimal string and then
							// rounded HALF_UP to two places, so 12.345 becomes 12.35 here and
							// 12.344 becomes 12.34.
							BigDecimal bigDai = new BigDecimal(String.valueOf(tdai)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigIva = new BigDecimal(String.valueOf(tiva)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigGas = new BigDecimal(String.valueOf(tgas)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigEce = new BigDecimal(String.valueOf(tece)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigAci = new BigDecimal(String.valueOf(taci)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigEci = new BigDecimal(String.valueOf(teci)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigIsa = new BigDecimal(String.valueOf(tisa)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigAiv = new BigDecimal(String.valueOf(taiv)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigAlc = new BigDecimal(String.valueOf(talc)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigEma = new BigDecimal(String.valueOf(tema)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigPpi = new BigDecimal(String.valueOf(tppi)).setScale(2, BigDecimal.ROUND_HALF_UP);
							BigDecimal bigOtrNew = new BigDecimal(String.valueOf(totrNew)).setScale(2, BigDecimal.ROUND_HALF_UP);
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
							// Each tax type gets a row only when its total is above zero, in the
							// fixed order DAI, IVA, GAS, ECE, ACI, ECI, ISA, ALC, EMA, PPI, OTR.
							// With all eleven printed, the last row is at y 575, above the line at
							// 605. AIV has no row.
							if (tdai > 0.0D) {
								g2d.drawString("DAI", 155, filaRes);
								g2d.drawString(sDai, colRes, filaRes);
								filaRes += 10;
							}
							if (tiva > 0.0D) {
								g2d.drawString("IVA", 155, filaRes);
								g2d.drawString(sIva, colRes, filaRes);
								filaRes += 10;
							}
							if (tgas > 0.0D) {
								g2d.drawString("GAS", 155, filaRes);
								g2d.drawString(sGas, colRes, filaRes);
								filaRes += 10;
							}
							if (tece > 0.0D) {
								g2d.drawString("ECE", 155, filaRes);
								g2d.drawString(sEce, colRes, filaRes);
								filaRes += 10;
							}
							if (taci > 0.0D) {
								g2d.drawString("ACI", 155, filaRes);
								g2d.drawString(sAci, colRes, filaRes);
								filaRes += 10;
							}
							if (teci > 0.0D) {
								g2d.drawString("ECI", 155, filaRes);
								g2d.drawString(sEci, colRes, filaRes);
								filaRes += 10;
							}
							if (tisa > 0.0D) {
								g2d.drawString("ISA", 155, filaRes);
								g2d.drawString(sIsa, colRes, filaRes);
								filaRes += 10;
							}
							if (talc > 0.0D) {
								g2d.drawString("ALC", 155, filaRes);
								g2d.drawString(sAlc, colRes, filaRes);
								filaRes += 10;
							}
							if (tema > 0.0D) {
								g2d.drawString("EMA", 155, filaRes);
								g2d.drawString(sEma, colRes, filaRes);
								filaRes += 10;
							}
							if (tppi > 0.0D) {
								g2d.drawString("PPI", 155, filaRes);
								g2d.drawString(sPpi, colRes, filaRes);
								filaRes += 10;
							}
							// OTR is always written in the pay column, x 197, whatever the serial.
							if (totrNew > 0.0D) {
								g2d.drawString("OTR", 155, filaRes);
								g2d.drawString(sOtrNew, 197, filaRes);
							}
							// A total of zero or less prints as "0.00" in the serial's column.
							if (vtot > 0.0D)
								g2d.drawString(sTotal, colRes, 615);
							else
								g2d.drawString("0.00", colRes, 615);
							if (sad_reg_serial.equals("5") && totrNew > 0.0D)
								g2d.drawString(sOtrNew, 197, 615);
						} else {
							// Without tax tables (flow not "1"), the liquidation shows only a zero
							// total in the pay column.
							g2d.drawString("0.00", 197, 615);
						}
						// Fields at y 472 and 498 fall inside the certification and credit account
						// boxes. The assessment serial, number and date fill the box for field 62
						// at y 615.
						g2d.drawString((String) ht.get("sad_tod_nam"), 7, 472);
						g2d.drawString((String) ht.get("sad_def_pay"), 7, 498);
						g2d.drawString(ht.get("sad_asmt_serial") + " " + ht.get("sad_asmt_nber"), 430, 615);
						String sad_asmt_date = (String) ht.get("sad_asmt_date");
						// Same reordering rule as the registration date: ten or more characters
						// become DD/MM/YYYY, shorter values are printed unchanged.
						if (sad_asmt_date.length() >= 10)
							sad_asmt_date = sad_asmt_date.substring(8, 10) + "/" + sad_asmt_date.substring(5, 7) + "/" + sad_asmt_date.substring(0, 4);
						g2d.drawString(sad_asmt_date, 503, 615);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					try {
						// Baseline of each label row for the five item blocks on a continuation
						// page. The blocks are 133 points apart, and indiceLineas picks the block
						// for the current item. linea2 to linea6 hold the next label rows, 20
						// points further down each.
						int linea1[] = { 55, 188, 321, 454, 587 };
						int linea2[] = { 75, 208, 341, 474, 607 };
						int linea3[] = { 95, 228, 361, 494, 627 };
						int linea4[] = { 115, 248, 381, 514, 647 };
						int linea5[] = { 135, 268, 401, 534, 667 };
						int linea6[] = { 155, 288, 421, 554, 687 };
						int indiceLineas = 0;
						int columnaOtrosImpuestos[] = { 182, 202, 302, 322 };
						int indiceOtrosImpuestos = 0;
						dbg.drawLine(420, 2, 575, 2);
						dbg.drawLine(420, 12, 575, 12);
						dbg.drawLine(420, 22, 575, 22);
						dbg.drawLine(575, 2, 575, 22);
						dbg.drawLine(419, 2, 419, 22);
						g2d.drawString("1)No.REGISTRO", 422, 10);
						g2d.drawString("2)PAGINA(S)", 422, 19);
						// Each label loop runs while the row stays at or below y 710, which gives
						// exactly five blocks. For example, 55, 188, 321, 454 and 587 pass and 720
						// does not.
						for (int linea = 55; linea <= 710; linea += 133) {
							g2d.drawString("33)No.DE ITEM", 7, linea);
							g2d.drawString("34)CODIGO ARANCELARIO", 67, linea);
							g2d.drawString("35)DESCRIPCION DE MERCANCIAS", 157, linea);
							g2d.drawString("38)NUMERO DE CONTENEDORES,TIPO E INDICADOR", 402, linea);
						}

						for (int linea = 75; linea <= 710; linea += 133) {
							g2d.drawString("36)PAIS ORIGEN", 7, linea);
							g2d.drawString("37)CODIGO REGIMEN", 72, linea);
						}

						for (int linea = 95; linea <= 710; linea += 133) {
							g2d.drawString("39)PESO NETO EN KGS", 7, linea);
							g2d.drawString("40)PESO BRUTO EN KGS", 87, linea);
							g2d.drawString("41)CANTIDAD DE BULTOS", 167, linea);
							g2d.drawString("42)EMBALAJE", 262, linea);
							g2d.drawString("43)CUANTIA", 322, linea);
							g2d.drawString("44)UNI. DE MEDIDA", 382, linea);
							g2d.drawString("45)DOCUMENTO DE TRANSPORTE", 442,
									linea);
						}

						for (int linea = 115; linea <= 710; linea += 133) {
							g2d.drawString("46)ACUERDO", 7, linea);
							g2d.drawString("47)CONTINGENTE", 72, linea);
							g2d.drawString("48)MARCAS Y NUMEROS", 142, linea);
							g2d.drawString("49)VALOR FACTURA", 352, linea);
							g2d.drawString("50)VALOR FLETE", 472, linea);
						}

						for (int linea = 135; linea <= 710; linea += 133) {
							g2d.drawString("51)VALOR SEGURO", 7, linea);
							g2d.drawString("52)VALOR OTROS", 102, linea);
							g2d.drawString("53)VALOR ADUANA", 192, linea);
							g2d.drawString("54)DAI %", 312, linea);
							g2d.drawString("55)IVA %", 362, linea);
							g2d.drawString(
									"56)DECLARACION DE DESPRENDIMIENTO", 432,
									linea);
						}

						for (int linea = 155; linea <= 710; linea += 133)
							g2d.drawString("57)LIQUIDACION DE IMPUESTOS", 7,
									linea);

						// Horizontal rules of each block at offsets 0, 20, 40, 60, 80, 100, 108
						// and 128 from the block top (50, 183, 316, 449, 582). The rule at offset
						// 20 covers only the item and tariff columns.
						for (int linea = 50; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 70; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 155, linea);

						for (int linea = 90; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 110; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 130; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 150; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 158; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						for (int linea = 178; linea <= 710; linea += 133)
							dbg.drawLine(5, linea, 575, linea);

						// The left and right frame of each block runs 128 points, from its top
						// rule to its bottom rule. For example, the first block runs from 50 to
						// 178.
						int hasta = 178;
						for (int linea = 50; linea <= 710; linea += 133) {
							dbg.drawLine(5, linea, 5, hasta);
							dbg.drawLine(575, linea, 575, hasta);
							hasta += 133;
						}

						hasta = 70;
						for (int linea = 50; linea <= 710; linea += 133) {
							dbg.drawLine(65, linea, 65, hasta);
							hasta += 133;
						}

						hasta = 90;
						for (int linea = 70; linea <= 710; linea += 133) {
							dbg.drawLine(70, linea, 70, hasta);
							hasta += 133;
						}

						hasta = 90;
						for (int linea = 50; linea <= 710; linea += 133) {
							dbg.drawLine(155, linea, 155, hasta);
							dbg.drawLine(400, linea, 400, hasta);
							hasta += 133;
						}

						hasta = 110;
						for (int linea = 90; linea <= 710; linea += 133) {
							dbg.drawLine(85, linea, 85, hasta);
							dbg.drawLine(165, linea, 165, hasta);
							dbg.drawLine(260, linea, 260, hasta);
							dbg.drawLine(320, linea, 320, hasta);
							dbg.drawLine(380, linea, 380, hasta);
							dbg.drawLine(440, linea, 440, hasta);
							hasta += 133;
						}

						hasta = 130;
						for (int linea = 110; linea <= 710; linea += 133) {
							dbg.drawLine(70, linea, 70, hasta);
							dbg.drawLine(140, linea, 140, hasta);
							dbg.drawLine(350, linea, 350, hasta);
							dbg.drawLine(470, linea, 470, hasta);
							hasta += 133;
						}

						hasta = 150;
						for (int linea = 130; linea <= 710; linea += 133) {
							dbg.drawLine(100, linea, 100, hasta);
							dbg.drawLine(190, linea, 190, hasta);
							dbg.drawLine(310, linea, 310, hasta);
							dbg.drawLine(360, linea, 360, hasta);
							dbg.drawLine(430, linea, 430, hasta);
							hasta += 133;
						}

						hasta = 178;
						for (int linea = 158; linea <= 710; linea += 133) {
							dbg.drawLine(90, linea, 90, hasta);
							dbg.drawLine(180, linea, 180, hasta);
							dbg.drawLine(300, linea, 300, hasta);
							dbg.drawLine(450, linea, 450, hasta);
							hasta += 133;
						}

						hasta = 178;
						// Short dividers and the TOTAL label on the lower half of each block's tax
						// row, 8 points below its start.
						for (int linea = 168; linea <= 710; linea += 133) {
							dbg.drawLine(25, linea, 25, hasta);
							dbg.drawLine(110, linea, 110, hasta);
							dbg.drawLine(200, linea, 200, hasta);
							dbg.drawLine(320, linea, 320, hasta);
							dbg.drawLine(490, linea, 490, hasta);
							g2d.drawString("TOTAL", 455, linea + 8);
							hasta += 133;
						}

						g2d.setFont(fnt8Italic);
						g2d.drawString(ht.get("sad_reg_serial") + " - " + ht.get("sad_reg_nber"), 500, 10);
						g2d.setFont(fnt8);
						// Shows contadorPag of totalPaginas, for example "3 / 4" on the third
						// sheet of a four-page declaration.
						g2d.drawString(contadorPag + " / ", 500, 19);
						g2d.drawString(String.valueOf(totalPaginas), 520, 19);
						g2d.setFont(fnt8);
						String peso_bruto = "";
						int longiPeso = 0;
						String tasa = "";
						int cantidadDecimales = 0;
						String paisOrigen = "";
						String licAdicional = "";
						int posOri = 0;
						// itemInicio and proximos are one-based, so the loop uses zero-based rows.
						// For example, itemInicio 2 and proximos 6 draw rows 1 to 5 into blocks 0
						// to 4. printDecla keeps each range to at most five items, matching the
						// five entries of each linea array.
						int elItem = itemInicio - 1;
						int finItem = proximos - 1;
						int posic;
						for (int i = elItem; i <= finItem; i++) {
							paisOrigen = it[i][5];
							posOri = paisOrigen.indexOf("-");
							// The text before the first "-" of the country field. Without a "-"
							// this throws, and the catch below stops the page.
							paisOrigen = paisOrigen.substring(0, posOri);
							peso_bruto = "";
							posic = 0;
							g2d.drawString(it[i][1], 7, linea1[indiceLineas] + 10);
							g2d.drawString(it[i][2] + "   " + it[i][3], 67, linea1[indiceLineas] + 10);
							g2d.drawString(it[i][15], 157, linea1[indiceLineas] + 10);
							g2d.drawString(it[i][17], 157, linea1[indiceLineas] + 20);
							g2d.drawString(it[i][18], 157, linea1[indiceLineas] + 30);
							g2d.drawString(it[i][13], 402, linea1[indiceLineas] + 10);
							g2d.drawString(it[i][14], 402, linea1[indiceLineas] + 17);
							g2d.drawString(it[i][27], 402, linea1[indiceLineas] + 23);
							g2d.drawString(it[i][28], 402, linea1[indiceLineas] + 30);
							peso_bruto = it[i][6];
							longiPeso = peso_bruto.length();
							posic = peso_bruto.indexOf(".");
							if (posic > 0) {
								String StrDecimales = peso_bruto.substring(posic + 1, posic + (longiPeso - posic));
								cantidadDecimales = StrDecimales.length();
								peso_bruto = peso_bruto.substring(0, posic) + "." + StrDecimales;
							}
							g2d.drawString(paisOrigen, 7, linea2[indiceLineas] + 10);
							g2d.drawString(it[i][10] + " " + it[i][11], 72, linea2[indiceLineas] + 10);
							g2d.drawString(it[i][12], 7, linea3[indiceLineas] + 10);
							g2d.drawString(peso_bruto, 87, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][7], 167, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][8], 262, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][19], 322, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][it[i].length - 1], 382, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][16], 442, linea3[indiceLineas] + 10);
							g2d.drawString(it[i][34], 7, linea4[indiceLineas] + 10);
							g2d.drawString(it[i][35], 72, linea4[indiceLineas] + 10);
							// Column 4 holding a single space means there is one marks line,
							// placed lower at +12. Otherwise columns 0 and 4 are printed as two
							// lines.
							if (it[i][4].equals(" ")) {
								g2d.drawString(it[i][0], 142, linea4[indiceLineas] + 12);
							} else {
								g2d.drawString(it[i][0], 142, linea4[indiceLineas] + 5);
								g2d.drawString(it[i][4], 142, linea4[indiceLineas] + 12);
							}
							g2d.drawString(it[i][24], 352, linea4[indiceLineas] + 10);
							g2d.drawString(it[i][36], 472, linea4[indiceLineas] + 10);
							g2d.drawString(it[i][37], 7, linea5[indiceLineas] + 10);
							g2d.drawString(it[i][38], 102, linea5[indiceLineas] + 10);
							g2d.drawString(it[i][20], 192, linea5[indiceLineas] + 10);
							g2d.drawString(it[i][23], 432, linea5[indiceLineas] + 10);
							indiceLineas++;
						}

						posic = 0;
						// Second pass over the same items, this time with one-based numbering. For
						// flow "1", items - 1 picks each item's tax table and row. Without flow
						// "1" no tax data is drawn and indiceLineas does not move.
						int i = itemInicio;
						int items = itemInicio;
						int siguientes = 0;
						indiceLineas = 0;
						String importe = "";
						for (int b = i; b <= proximos; b++) {
							if (sad_flw.equals("1")) {
								taxItm = (String[][]) ob.get(items - 1);
								siguientes = taxItm.length;
								indiceOtrosImpuestos = 0;
								String tipo = "";
								for (int j = 0; j < siguientes; j++) {
									tipo = taxItm[j][0];
									importe = taxItm[j][3];
									// Same padding of a leading '.' as on the first page. It
									// applies only to the DAI and IVA amounts.
									if (importe.charAt(0) == '.')
										importe = "0" + importe;
									if (tipo.equals("DAI")) {
										g2d.drawString(taxItm[j][2], 312, linea5[indiceLineas] + 10);
										g2d.drawString(tipo, 7, linea6[indiceLineas] + 20);
										g2d.drawString(importe, 27, linea6[indiceLineas] + 20);
										continue;
									}
									if (tipo.equals("IVA")) {
										g2d.drawString(taxItm[j][2], 362, linea5[indiceLineas] + 10);
										g2d.drawString(tipo, 92, linea6[indiceLineas] + 20);
										g2d.drawString(importe, 112, linea6[indiceLineas] + 20);
									} else if (!tipo.equals("OTR")) {
										// OTR is left out, as on the first page. Each other tax
										// uses two slots of columnaOtrosImpuestos, so more than
										// two such taxes on one item run past the four slots.
										// The exception is caught below and the page is left
										// partly drawn.
										g2d.drawString(tipo, columnaOtrosImpuestos[indiceOtrosImpuestos], linea6[indiceLineas] + 20);
										indiceOtrosImpuestos++;
										g2d.drawString(taxItm[j][3], columnaOtrosImpuestos[indiceOtrosImpuestos], linea6[indiceLineas] + 20);
										indiceOtrosImpuestos++;
									}
								}
								// The item's total from column 25, drawn after the TOTAL label of
								// its own block.
								g2d.drawString(it[items - 1][25], 493, linea6[indiceLineas] + 20);
								indiceLineas++;
							}
							i++;
							items++;
						}
						// Returning PAGE_EXISTS from inside the try means a drawing exception falls
						// through to the final PAGE_EXISTS. The job still outputs the partly drawn
						// page.
						return Printable.PAGE_EXISTS;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else if (!infoAdi) {
				try {
					if (docu != null && docu.length > 18) {
						// incre shifts the whole sheet 90 points to the right, so the frame spans
						// x 106 to 490.
						int filaRes = 115;
						int incre = 90;
						int columna1 = 133;
						int columna2 = 190;
						int columna3 = 437;
						g2d.setFont(fnt8);
						dbg.drawLine(16 + incre, 22, 400 + incre, 22);
						dbg.drawLine(16 + incre, 645, 400 + incre, 645);
						dbg.drawLine(16 + incre, 22, 16 + incre, 645);
						dbg.drawLine(400 + incre, 22, 400 + incre, 645);
						g2d.drawString("Pagina de Documentos Adjuntos", 110
								+ incre, 37);
						dbg.drawLine(19 + incre, 50, 395 + incre, 50);
						g2d.drawString("Valores de Referencia", 20 + incre, 60);
						g2d.drawString("Liquidacion", 170 + incre, 60);
						g2d.drawString("Model   Items", 240 + incre, 60);
						g2d.setFont(fnt8Italic);
						g2d.drawString(ht.get("sad_reg_serial") + "  " + ht.get("sad_reg_nber"), 20 + incre, 70);
						g2d.setFont(fnt8);
						sad_reg_date = (String) ht.get("sad_reg_date");
						if (sad_reg_date.length() >= 10)
							sad_reg_date = sad_reg_date.substring(8, 10) + "/" + sad_reg_date.substring(5, 7) + "/" + sad_reg_date.substring(0, 4);
						g2d.drawString(sad_reg_date, 60 + incre, 70);
						g2d.drawString(ht.get("sad_typ_dec") + "  " + ht.get("sad_typ_proc"), 240 + incre, 70);
						g2d.drawString((String) ht.get("sad_itm_total"), 279 + incre, 70);
						g2d.drawString("Ref. Dec.  " + ht.get("sad_reg_year") + "  /  " + ht.get("key_nber"), 20 + incre, 80);
						g2d.drawString("Declaran.", 180 + incre, 80);
						g2d.drawString((String) ht.get("key_dec"), 225 + incre, 80);
						g2d.drawString((String) ht.get("dec_nam"), 225 + incre, 90);
						dbg.drawLine(19 + incre, 105, 395 + incre, 105);
						g2d.drawString("Codigo", 43 + incre, filaRes);
						g2d.drawString("Referencia", 150 + incre, filaRes);
						g2d.drawString("Fecha", 347 + incre, filaRes);
						String fechaAdj = "";
						filaRes += 20;
						// Rows adjInicio up to adjProximos minus one, 10 points apart from y 135.
						// A full sheet of 50 rows ends at y 625, inside the frame line at 645.
						for (int i = adjInicio; i < adjProximos; i++) {
							g2d.drawString(docu[i][2], 43 + incre, filaRes);
							g2d.drawString(docu[i][4], 100 + incre, filaRes);
							fechaAdj = docu[i][5];
							if (fechaAdj.length() >= 10)
								fechaAdj = fechaAdj.substring(8, 10) + "/" + fechaAdj.substring(5, 7) + "/" + fechaAdj.substring(0, 4);
							g2d.drawString(fechaAdj, 347 + incre, filaRes);
							filaRes += 10;
						}

						return Printable.PAGE_EXISTS;
					}
				} catch (Exception ex) {
					// After this message control reaches the final PAGE_EXISTS, so the sheet is
					// printed as far as it was drawn.
					System.out.println("Error en imprimir documentos adjuntos");
					ex.printStackTrace();
				}
			} else if (adic != null) {
				int filaRes = 105;
				int incre = 90;
				g2d.setFont(fnt8);
				dbg.drawLine(16 + incre, 22, 400 + incre, 22);
				g2d.drawString("Pagina de Informacion Adicional de la Declaracion", 100 + incre, 37);
				dbg.drawLine(19 + incre, 50, 400 + incre, 50);
				g2d.drawString("Referencia de Aduana", 20 + incre, 60);
				g2d.drawString("Liquidacion", 170 + incre, 60);
				g2d.drawString("Model   Items", 240 + incre, 60);
				g2d.setFont(fnt8Italic);
				g2d.drawString(ht.get("sad_reg_serial") + "  " + ht.get("sad_reg_nber"), 20 + incre, 70);
				g2d.setFont(fnt8);
				sad_reg_date = (String) ht.get("sad_reg_date");
				if (sad_reg_date.length() >= 10)
					sad_reg_date = sad_reg_date.substring(8, 10) + "/" + sad_reg_date.substring(5, 7) + "/" + sad_reg_date.substring(0, 4);
				g2d.drawString(sad_reg_date, 60 + incre, 70);
				g2d.drawString(ht.get("sad_typ_dec") + "  " + ht.get("sad_typ_proc"), 240 + incre, 70);
				g2d.drawString((String) ht.get("sad_itm_total"), 279 + incre, 70);
				g2d.drawString("Referen. " + ht.get("sad_reg_year") + "  /  " + ht.get("key_nber"), 20 + incre, 80);
				g2d.drawString("Declaran.", 180 + incre, 80);
				g2d.drawString((String) ht.get("key_dec"), 225 + incre, 80);
				g2d.drawString((String) ht.get("dec_nam"), 225 + incre, 90);
				dbg.drawLine(19 + incre, 105, 400 + incre, 105);
				// Text rows start at y 125 and go down 10 points each. For example, three lines
				// sit at 125, 135 and 145, so filaRes ends at 155 and the frame closes at 165.
				filaRes += 20;
				for (int i = 0; i < adic.length; i++) {
					g2d.drawString(adic[i], 20 + incre, filaRes);
					filaRes += 10;
				}

				// The frame's sides and bottom are drawn after the text, so the box height follows
				// the number of lines.
				dbg.drawLine(16 + incre, 22, 16 + incre, filaRes + 10);
				dbg.drawLine(400 + incre, 22, 400 + incre, filaRes + 10);
				dbg.drawLine(16 + incre, filaRes + 10, 400 + incre,
						filaRes + 10);
				return Printable.PAGE_EXISTS;
			}
			// Reached by every branch that did not return earlier, including after a caught
			// exception, so page zero is always reported as existing.
			return Printable.PAGE_EXISTS;
		}
		return Printable.NO_SUCH_PAGE;
	}

	/**
	 * Prints a whole declaration on a new instance, sp, rather than on this one. hasht, itData and
	 * obData are stored by reference, and column 25 of itData is overwritten with each item's tax
	 * total. Sheets are printed in order: first page, continuation pages, attachment sheets,
	 * additional text. A PrinterException is printed and the method returns. Any other exception
	 * has its message printed and is thrown again.
	 */
	public void printDecla(HashMap hasht, String itData[][], Vector obData,
			String LETRA) throws Exception {
		ImpresionDeclaracionSimplificada sp = new ImpresionDeclaracionSimplificada();
		String sad_reg_serial = "";
		String sad_typ_proc = "";
		String strAdic = "";
		sp.ht = hasht;
		sp.it = itData;
		sp.ob = obData;
		// The attachment table, if present, arrives inside the header map under "ADJUNTOS".
		Object objeto = hasht.get("ADJUNTOS");
		sp.docu = null;
		if (objeto != null) {
			sp.docu = (String[][]) objeto;
			sp.adjTotalElem = sp.docu.length;
		}
		sp.adic = null;
		sp.adicionales = false;
		sp.infoAdi = false;
		try {
			// Nothing is printed unless CONDATOS is "S". A missing key makes equals throw, and the
			// outer catch logs the message and passes the exception on.
			String conDatos = (String) sp.ht.get("CONDATOS");
			int strAdicLong = 0;
			// Worked split of a 170-character text: diviStr is 2, so adic has 3 entries.
			// Characters 0 to 76 and 77 to 153 each get a hyphen, and the last 16 characters form
			// the third line. Text of one character or fewer is ignored. Text of 2 to 77
			// characters becomes a single line.
			int caracPorLineas = 77;
			int posiStr = caracPorLineas;
			int diviStr = 0;
			int indiceAdic = 0;
			String strAux = "";
			if (conDatos.equals("S")) {
				strAdic = (String) sp.ht.get("sad_txt");
				if (strAdic != null && strAdic.length() > 1) {
					// Split the additional text into lines of caracPorLineas characters
					if (strAdic.length() > caracPorLineas) {
						strAdicLong = strAdic.length();
						diviStr = strAdicLong / caracPorLineas;
						sp.adic = new String[diviStr + 1];
						strAux = strAdic;
						for (; diviStr > 0; diviStr = strAux.length() / caracPorLineas) {
							if (strAux.length() < caracPorLineas) {
								sp.adic[indiceAdic] = strAux;
								break;
							}
							sp.adic[indiceAdic] = strAux.substring(0, caracPorLineas) + "-";
							strAux = strAdic.substring(posiStr);
							indiceAdic++;
							posiStr += caracPorLineas;
						}
						sp.adic[indiceAdic] = strAux;
					} else {
						sp.adic = new String[1];
						sp.adic[0] = strAdic;
					}
					// Line breaks become spaces because print draws each entry as one string on
					// one row.
					for (int i = 0; i < sp.adic.length; i++) {
						sp.adic[i] = sp.adic[i].replace('\n', ' ');
						sp.adic[i] = sp.adic[i].replace('\r', ' ');
					}

				}
				String sad_flw = (String) sp.ht.get("sad_flw");
				sad_reg_serial = (String) sp.ht.get("sad_reg_serial");
				sad_typ_proc = (String) sp.ht.get("sad_typ_proc");
				// A non-numeric item total throws NumberFormatException. It is printed and thrown
				// again by the outer catch.
				sp.sad_itm_total = Integer.parseInt((String) sp.ht.get("sad_itm_total"));
				if (sad_flw.equals("1")) {
					sp.tama = sp.ob.size();
					sp.taxItm = null;
				}
				// descripOrigen becomes "S" when every item has the same country before its "-",
				// and "N" otherwise.
				String sonIguales = "S";
				int posOri = sp.it[0][5].indexOf("-");
				String datoPais = "";
				datoPais = sp.it[0][5].substring(0, posOri);
				for (int i = 0; i < sp.it.length; i++) {
					posOri = sp.it[i][5].indexOf("-");
					if (!datoPais.equals(sp.it[i][5].substring(0, posOri)))
						sonIguales = "N";
				}

				sp.descripOrigen = sonIguales;
				// Sums each item's non-blank amounts and stores the text from getTotalImpuestoItem
				// in column 25 of that item's row. For example, amounts "10.00" and "3.5" give
				// 13.5, shown as "13.50" for serial "5".
				for (int i = 0; i < sp.tama; i++) {
					double tim = 0.0D;
					sp.taxItm = (String[][]) sp.ob.get(i);
					for (int j = 0; j < sp.taxItm.length; j++)
						if (!sp.taxItm[j][3].equals(" "))
							tim += Double.parseDouble(sp.taxItm[j][3]);

					sp.it[i][25] = getTotalImpuestoItem(sad_reg_serial, sp.it[i][25], tim);
				}

				sp.item1 = "S";
				sp.item2 = "S";
				sp.item3 = "S";
				sp.ultimo = "S";
				// The first page holds one item, each following page holds five
				if (sp.sad_itm_total == 1) {
					sp.totalPaginas = 1;
				} else {
					// Worked example: 12 items leave 11 after the first page. 11 / 5 is 2,
					// remainder 1, so there are 1 + 3 = 4 pages. With 11 items, 10 / 5 is 2,
					// remainder 0, so there are 3 pages.
					int pagAuxiliar = sp.sad_itm_total - 1;
					sp.totalPaginas = 1;
					int coc = pagAuxiliar / 5;
					int resto2 = pagAuxiliar % 5;
					if (resto2 == 0) {
						sp.totalPaginas = coc + 1;
					} else {
						sp.totalPaginas += coc + 1;
					}
				}
				int tPaginas = sp.totalPaginas;
				int contador = 1;
				// rangosI is the first item of the next continuation page. Page 2 starts at item 2
				// because item 1 sits on the first page.
				int rangosI = 2;
				int rangosF = 0;
				int totalItems = sp.sad_itm_total;
				sp.contadorPag = contador;
				sp.proximos = 1;
				// sp is new, so the totals not reset here are already zero from the constructor.
				sp.tdai = 0.0D;
				sp.tiva = 0.0D;
				sp.tespe = 0.0D;
				sp.totrNew = 0.0D;
				double parcial = 0.0D;
				if (sad_flw.equals("1")) {
					for (int i = 0; i < sp.tama; i++) {
						sp.taxItm = (String[][]) sp.ob.get(i);
						for (int j = 0; j < sp.taxItm.length; j++) {
							// A blank " " amount counts as zero, as in the per-item loop.
							if (sp.taxItm[j][3].equals(" "))
								continue;
							if (sp.taxItm[j][0].equals("DAI")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tdai += parcial;
							}
							if (sp.taxItm[j][0].equals("IVA")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tiva += parcial;
							}
							if (sp.taxItm[j][0].equals("GAS")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tgas += parcial;
							}
							if (sp.taxItm[j][0].equals("ECE")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tece += parcial;
							}
							if (sp.taxItm[j][0].equals("ACI")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.taci += parcial;
							}
							if (sp.taxItm[j][0].equals("ECI")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.teci += parcial;
							}
							if (sp.taxItm[j][0].equals("ISA")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tisa += parcial;
							}
							if (sp.taxItm[j][0].equals("AIV")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.taiv += parcial;
							}
							if (sp.taxItm[j][0].equals("ALC")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.talc += parcial;
							}
							if (sp.taxItm[j][0].equals("EMA")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tema += parcial;
							}
							if (sp.taxItm[j][0].equals("PPI")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.tppi += parcial;
							}
							if (sp.taxItm[j][0].equals("OTR")) {
								parcial = Double.parseDouble(sp.taxItm[j][3]);
								sp.totrNew += parcial;
							}
							// tespe collects every tax except DAI, IVA and OTR. It sits on top of
							// the per-type totals, so it overlaps tgas, tece and the rest.
							if (sp.taxItm[j][0].equals("DAI")
									|| sp.taxItm[j][0].equals("IVA"))
								continue;
							parcial = Double.parseDouble(sp.taxItm[j][3]);
							if (!sp.taxItm[j][0].equals("OTR"))
								sp.tespe += parcial;
						}

					}

				}
				sp.totr = 0.0D;
				String strOtr = (String) sp.ht.get("otros");
				// A header value of " " means no other charges. Any other value must parse as a
				// double.
				if (!strOtr.equals(" ")) {
					parcial = Double.parseDouble((String) sp.ht.get("otros"));
					sp.totr = parcial;
				}
				PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
				aset.add(MediaSizeName.NA_LETTER);
				// The printable area is given in millimetres, with a 5 mm margin on letter paper.
				MediaPrintableArea mpa = new MediaPrintableArea(5F, 5F, 205.9F,
						271.4F, MediaPrintableArea.MM);
				aset.add(mpa);
				// One instance per declaration page. Index 0 is never printed, because sp prints
				// the first page.
				ImpresionDeclaracionSimplificada arrImp[] = new ImpresionDeclaracionSimplificada[tPaginas];
				for (int i = 0; i < arrImp.length; i++)
					arrImp[i] = new ImpresionDeclaracionSimplificada();

				// Each page and each attachment sheet is sent as a separate job print with the
				// same attributes. Every print() call renders only pageIndex 0 and returns
				// NO_SUCH_PAGE for later indices.
				PrinterJob pj = PrinterJob.getPrinterJob();
				pj.setPrintable(sp);
				// The first print service found is used. The page dialog's choices are stored in
				// aset, and every later job uses them.
				PrintService services[] = PrinterJob.lookupPrintServices();
				if (services.length > 0) {
					try {
						pj.setPrintService(services[0]);
						pj.pageDialog(aset);
						sp.pagina = 0;
						sp.LETRA = LETRA;
						// Cancelling the print dialog skips every job and returns normally.
						if (pj.printDialog(aset)) {
							pj.print(aset);
							// Item ranges by page: with 12 items, page 2 gets items 2 to 6, page 3
							// gets 7 to 11 and page 4 gets 12 alone, because rangosF is capped at
							// the item total. The totals are copied, but the tax liquidation table
							// is drawn only on the first page.
							if (tPaginas >= 2) {
								arrImp[1].pagina = 1;
								for (int i = 1; i < tPaginas; i++) {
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
									rangosF = rangosI + 4;
									if (rangosF >= totalItems) {
										rangosF = totalItems;
										arrImp[i].ultimo = "S";
									}
									arrImp[i].proximos = rangosF;
									rangosI = rangosF + 1;
									arrImp[i].pagina = 1;
									arrImp[i].LETRA = sp.LETRA;
									pj.setPrintable(arrImp[i]);
									pj.print(aset);
								}

							}
							// Attachment sheets hold 50 rows each. For example, 120 attachments
							// give 120 / 50 = 2 with remainder 20, so three sheets cover rows 0 to
							// 49, 50 to 99 and 100 to 119. From 19 to 50 attachments a single
							// sheet is printed.
							if (sp.docu != null && sp.docu.length > 18) {
								sp.adicionales = true;
								if (sp.adjTotalElem <= 50) {
									sp.totalPaginasAdj = 1;
								} else {
									int coc = sp.adjTotalElem / 50;
									int resto2 = sp.adjTotalElem % 50;
									if (resto2 == 0) {
										sp.totalPaginasAdj = coc;
									} else {
										sp.totalPaginasAdj = coc + 1;
									}
								}
								int tPaginasAdj = sp.totalPaginasAdj;
								ImpresionDeclaracionSimplificada arrImp2[] = new ImpresionDeclaracionSimplificada[tPaginasAdj];
								for (int i = 0; i < arrImp2.length; i++)
									arrImp2[i] = new ImpresionDeclaracionSimplificada();

								rangosI = 0;
								for (int i = 0; i < tPaginasAdj; i++) {
									arrImp2[i].adicionales = true;
									arrImp2[i].docu = sp.docu;
									arrImp2[i].ht = sp.ht;
									arrImp2[i].adjInicio = rangosI;
									rangosF = rangosI + 50;
									if (rangosF >= sp.adjTotalElem)
										rangosF = sp.adjTotalElem;
									arrImp2[i].adjProximos = rangosF;
									rangosI = rangosF;
									pj.setPrintable(arrImp2[i]);
									pj.print(aset);
								}

							}
							// sp is reused for the additional-text sheet: adicionales and infoAdi
							// together send print() to the adic branch, with or without attachment
							// sheets.
							if (sp.adic != null) {
								sp.adicionales = true;
								sp.infoAdi = true;
								pj.setPrintable(sp);
								pj.print(aset);
							}
						}
					} catch (PrinterException pe) {
						// A printing failure is reported without throwing, so the caller sees a
						// normal return.
						System.err.println(pe.getMessage());
						return;
					}
				}
			} else {
				// Any CONDATOS value other than "S" prints nothing and returns normally.
				System.out.println("SIN DATOS QUE IMPRIMIR");
				return;
			}
		} catch (Exception e) {
			System.err.println(e.getMessage());
			throw e;
		}
	}

	/**
	 * Builds the same letter-size attributes as printDecla, selects the first print service and
	 * shows the page and print dialogs. Nothing is printed whatever the user chooses, and any
	 * exception is only printed.
	 */
	public void testPrinter() {
		try {
			ImpresionDeclaracionSimplificada sp = new ImpresionDeclaracionSimplificada();
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			aset.add(MediaSizeName.NA_LETTER);
			MediaPrintableArea mpa = new MediaPrintableArea(5F, 5F, 205.9F,
					271.4F, MediaPrintableArea.MM);
			aset.add(mpa);
			PrinterJob pj = PrinterJob.getPrinterJob();
			pj.setPrintable(sp);
			PrintService services[] = PrinterJob.lookupPrintServices();
			if (services.length > 0) {
				pj.setPrintService(services[0]);
				pj.pageDialog(aset);
				if (pj.printDialog(aset))
					;
			}
		} catch (Exception ex) {
			System.out.println("exepcion lleva : " + ex.getMessage());
		}
	}

	/**
	 * Shows only the print dialog, with legal media and a letter-sized printable area. It never
	 * calls print, so the instance's empty fields are never drawn.
	 */
	public void testPrinter2() {
		try {
			ImpresionDeclaracionSimplificada sp = new ImpresionDeclaracionSimplificada();
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			aset.add(MediaSizeName.NA_LEGAL);
			// 612 x 792 points: 8.5 x 11 inches.
			MediaPrintableArea printableArea = new MediaPrintableArea(0, 0,
					8.5F, 11F, MediaPrintableArea.INCH);
			aset.add(printableArea);
			PrinterJob pj = PrinterJob.getPrinterJob();
			pj.setPrintable(sp);
			if (pj.printDialog(aset))
				;
		} catch (Exception ex) {
			System.out.println("ex lleva : " + ex.getMessage());
		}
	}
}
