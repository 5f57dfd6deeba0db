package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.DateTime;
import java.util.Arrays;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.objects.collections.Map;

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _eventname = "";
    public long _id_ordine = 0L;
    public int _numcoperti = 0;
    public long _cid_cliente = 0L;
    public String _cdevice_cliente = "";
/**
 * Read in step with _o_qnta: index i holds an order row number and that row's quantity, so both
 * arrays must be the same length.
 */
	/**
	 * Parallel to _o_qnta: entry i of each describes the same order line, so both arrays must have
	 * the same length.
	 */
    public int[] _o_riga = null;
/**
 * Read with the same index _s as main_2._a_paga_riga. It must have at least that many entries, or
 * the row loop throws ArrayIndexOutOfBoundsException.
 */
    public double[] _o_qnta = null;
    public String _gyb_recovercode = "";
    public ConcreteViewWrapper _dummyview = null;
    public Object _context = null;
    public int _portamisuratore = 0;
    public String _ipmisuratore = "";
    public String _tipomisuratore = "";
    public int _ritardocassa = 0;
    public AsyncStreams _xonxoffstream = null;
    public SocketWrapper _xonxoffsocket = null;
/**
 * An empty array closes the fiscal receipt with a bare "1T".
 */
/**
 * Replaced during printing by the scaled shares. After a mixed sale it holds the last split, not
 * the amounts the caller set.
 */
    public main_2._pagamento[] _ordine_pagamenti = null;
    public dateutils _dateutils = null;
    public main_2 _main = null;
    public settings _settings = null;
    public utils _utils = null;
    public s_ftpauto _s_ftpauto = null;
    public syncservice _syncservice = null;
    public print_old _print_old = null;
    public dbutils _dbutils = null;
    public apiutils _apiutils = null;
    public asaservice _asaservice = null;
    public autostart _autostart = null;
    public ecrutils _ecrutils = null;
    public httppost _httppost = null;
    public httputils2service _httputils2service = null;
    public incomingcall _incomingcall = null;
    public ingenicoservice _ingenicoservice = null;
    public mail _mail = null;
    public printspooler _printspooler = null;
    public richiestelog _richiestelog = null;
    public selforderservice _selforderservice = null;
    public starter _starter = null;

    private void innerInitialize(BA parentBa) throws Exception {
        if (this.ba == null) {
            // The method table is static and shared. The first instance loads it, and later
            // instances reuse it.
            this.ba = new BA(parentBa, this, htSubs, "com.ZenvoNor.CameriereV4.printreceipt");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }

        // Both branches run _class_globals, so every field is reset before the instance is used.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", printreceipt.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }

    }

    // Adds the paid quantity to an order row and updates its paid state (N/P/S)
    public String _aggiornarigapagato(long idOrdine, double qtaPagata, int riga) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        double qtaPagate = 0.0D;
        double qta = 0.0D;
        // The increment is written before the read-back so the state below reflects the new total.
        // For example, with Qta 3, paying 1 gives 'P', and paying 2 more gives 3 >= 3 and 'S'.
        main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET QtaPagate = QtaPagate + " + BA.NumberToString(qtaPagata) + " WHERE ID_Ordine = " + BA.NumberToString(idOrdine) + " AND Riga = " + BA.NumberToString(riga));
        cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery("SELECT Qta, QtaPagate FROM Ordine_Det WHERE ID_Ordine = " + BA.NumberToString(idOrdine) + " AND Riga = " + BA.NumberToString(riga)));
        if (cursor.getRowCount() > 0) {
            cursor.setPosition(0);
            qta = Double.parseDouble(cursor.GetString("Qta"));
            qtaPagate = Double.parseDouble(cursor.GetString("QtaPagate"));
            // The zero check comes first, so a row with Qta 0 and nothing paid stays 'N' instead
            // of matching the 'S' branch.
            if (qtaPagate == 0.0D) {
                main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Pagato = 'N' WHERE ID_Ordine = " + BA.NumberToString(idOrdine) + " AND Riga = " + BA.NumberToString(riga));
            } else if (qtaPagate >= qta) {
                main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Pagato = 'S' WHERE ID_Ordine = " + BA.NumberToString(idOrdine) + " AND Riga = " + BA.NumberToString(riga));
            } else {
                main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET Pagato = 'P' WHERE ID_Ordine = " + BA.NumberToString(idOrdine) + " AND Riga = " + BA.NumberToString(riga));
            }
        }

        cursor.Close();
        return "";
    }

    public String _aggiungiriga(int riga, double qnta) throws Exception {
        int ultimo = this._o_riga.length - 1;

        for(int i = 0; i <= ultimo; ++i) {
            // An existing row has its quantity replaced, not added to. With rows [4,7] and
            // quantities [1,2], calling with (7,5) gives quantities [1,5].
            if (this._o_riga[i] == riga) {
                this._o_qnta[i] = qnta;
                return "";
            }
        }

        // Both arrays grow by one together, so index i of _o_riga always pairs with index i of
        // _o_qnta and each row appears once. Calling with (9,1) on the arrays above gives rows
        // [4,7,9].
        this._o_qnta = utils._redimarray_double(this.ba, this._o_qnta.length + 1, this._o_qnta);
        this._o_riga = utils._redimarray_integer(this.ba, this._o_riga.length + 1, this._o_riga);
        this._o_qnta[this._o_qnta.length - 1] = qnta;
        this._o_riga[this._o_riga.length - 1] = riga;
        return "";
    }

    public String _calcolatotaleordineselezionato() throws Exception {
        String totale = "";
        // "-1" is returned as a string when no order is selected (id 0 or negative).
        if (this._id_ordine <= 0L) {
            return "-1";
        } else {
            double somma = 0.0D;
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            new SQL.CursorWrapper();
            int ultimo = this._o_riga.length - 1;

            // price and row are taken from _o_riga, with price 0, when a row is not found
            double importo = 0.0D;
            int riga = 0;
            for(int i = 0; i <= ultimo; ++i) {
                String query = "SELECT        Tab_Categorie_Gestione.Menu_AYCE AS AYCE, Ordine_Det.Prezzo AS PRE, Ordine_Det.Riga AS RIG FROM     Ordine_Det LEFT JOIN Listino ON Listino.ID_Prodotto = Ordine_Det.ID_Prodotto INNER JOIN Tab_Categorie_Gestione ON Tab_Categorie_Gestione.IDTab = Listino.ID_Categoria AND Tab_Categorie_Gestione.IDSottoCat = Listino.IDSottoCategoria  WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND RIG <> 0 AND Ordine_det.Riga = " + BA.NumberToString(this._o_riga[i]);
                cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery(query));
                if (cursor.getRowCount() == 0) {
                    // The INNER JOIN on category drops products with no matching Listino or
                    // category row, so this query reads the same row without the join.
                    query = "SELECT 0 as AYCE, Ordine_det.Prezzo as PRE, Ordine_det.Riga As RIG  FROM Ordine_det WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND RIG <> 0 AND Ordine_det.Riga = " + BA.NumberToString(this._o_riga[i]);
                    cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery(query));
                }

                if (cursor.getRowCount() > 0) {
                    cursor.setPosition(0);
                    importo = cursor.GetDouble("PRE");
                    riga = cursor.GetInt("RIG");
                } else {
                    importo = 0.0D;
                    riga = this._o_riga[i];
                }

                cursor.Close();
                int ultimaRiga = this._o_riga.length - 1;
                double qnta = 0.0D;

                // A row that is not listed in _o_riga gets quantity 0 and adds nothing to the sum.
                for(int j = 0; j <= ultimaRiga; ++j) {
                    if (riga == this._o_riga[j]) {
                        qnta = this._o_qnta[j];
                    }
                }

                new SQL.CursorWrapper();
                SQL.CursorWrapper cursorMultiple = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("Select * FROM Ordine_RigheMultiple INNER JOIN Ordine_det ON Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine)  AND Ordine_RigheMultiple.Riga_Ordine = " + BA.NumberToString(riga)));
                // Rows in Ordine_RigheMultiple take their whole price from
                // _calcolaprezzomultiprodotto, and variations are not added to it. Other rows add
                // the variation value to the stored price.
                if (cursorMultiple.getRowCount() > 0) {
                    importo = (double)utils._calcolaprezzomultiprodotto(this.ba, (int)this._id_ordine, riga);
                } else {
                    importo = importo + (double)utils._calcolavalorevariazioni(this.ba, BA.NumberToString(this._id_ordine), BA.NumberToString(riga), 0);
                }

                importo = importo * qnta;
                cursorMultiple.Close();
                somma += importo;
            }

            // The cover charge is added and the order discount subtracted once, after the loop.
            // For example, 2×5.00 + 1×3.50 = 13.50, plus 2 covers × 1.50, minus a discount of
            // 1.00, gives 15.50.
            importo = (double)this._numcoperti * main_2._prezzocoperto;
            // Any comma is stripped from the number text before it is passed to _formattaprezzo.
            totale = BA.NumberToString(somma + importo - main_2._sconto_e).replace(",", "");
            return utils._formattaprezzo(this.ba, totale);
        }
    }

    // Like _calcolatotaleordineselezionato, but skips products whose category is not fiscal
    public double _calcolatotaleordineselezionatofiscale() throws Exception {
        double somma = 0.0D;
        // Only an id of exactly 0 returns early here. The result is a raw double, not a formatted
        // string.
        if (this._id_ordine == 0L) {
            return Double.parseDouble("0");
        } else {
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            new SQL.CursorWrapper();
            int ultimo = this._o_riga.length - 1;

            for(int i = 0; i <= ultimo; ++i) {
                String query = "SELECT        Tab_Categorie_Gestione.Menu_AYCE AS AYCE, Ordine_Det.Prezzo AS PRE, Ordine_Det.Riga AS RIG, Ordine_Det.ID_Prodotto AS IDProd FROM     Ordine_Det LEFT JOIN Listino ON Listino.ID_Prodotto = Ordine_Det.ID_Prodotto INNER JOIN Tab_Categorie_Gestione ON Tab_Categorie_Gestione.IDTab = Listino.ID_Categoria AND Tab_Categorie_Gestione.IDSottoCat = Listino.IDSottoCategoria  WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND RIG <> 0 AND Ordine_det.Riga = " + BA.NumberToString(this._o_riga[i]);
                cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery(query));
                if (cursor.getRowCount() == 0) {
                    query = "SELECT 0 as AYCE, Ordine_det.Prezzo as PRE, Ordine_det.Riga As RIG, Ordine_Det.ID_Prodotto AS IDProd FROM Ordine_det WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND RIG <> 0 AND Ordine_det.Riga = " + BA.NumberToString(this._o_riga[i]);
                    cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery(query));
                }

                double prezzo;
                int riga;
                if (cursor.getRowCount() != 0) {
                    cursor.setPosition(0);
                    // A product with IDProd 0 is always counted. Any other product is counted only
                    // when its category is fiscal.
                    if (cursor.GetLong("IDProd") != 0L && utils._controllafiscalitacategoria(this.ba, cursor.GetLong("IDProd")) != true) {
                        continue;
                    }

                    prezzo = cursor.GetDouble("PRE");
                    riga = cursor.GetInt("RIG");
                } else {
                    // When no row is found, the price is 0 but the row number still comes from
                    // _o_riga. A multi-product price or a variation value can therefore still be
                    // counted.
                    riga = this._o_riga[i];
                    prezzo = 0.0D;
                }

                cursor.Close();
                int ultimaRiga = this._o_riga.length - 1;
                double qnta = 0.0D;

                for(int j = 0; j <= ultimaRiga; ++j) {
                    if (riga == this._o_riga[j]) {
                        qnta = this._o_qnta[j];
                    }
                }

                new SQL.CursorWrapper();
                SQL.CursorWrapper cursorMultiple = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("Select * FROM Ordine_RigheMultiple INNER JOIN Ordine_det ON Ordine_RigheMultiple.Riga_Ordine = Ordine_Det.Riga WHERE Ordine_Det.ID_Ordine = " + BA.NumberToString(this._id_ordine) + " AND (Ordine_Det.ID_Ordine = Ordine_RigheMultiple.ID_Ordine)  AND Ordine_RigheMultiple.Riga_Ordine = " + BA.NumberToString(riga)));
                double importo;
                if (cursorMultiple.getRowCount() > 0) {
                    importo = (double)utils._calcolaprezzomultiprodotto(this.ba, (int)this._id_ordine, riga) * qnta;
                } else {
                    importo = (prezzo + (double)utils._calcolavalorevariazioni(this.ba, BA.NumberToString(this._id_ordine), BA.NumberToString(riga), 0)) * qnta;
                }

                cursorMultiple.Close();
                somma += importo;
            }

            double coperti = (double)this._numcoperti * main_2._prezzocoperto;
            return somma + coperti - main_2._sconto_e;
        }
    }

    public String _class_globals() throws Exception {
        this._eventname = "";
        this._id_ordine = 0L;
        this._numcoperti = 0;
        this._cid_cliente = 0L;
        this._cdevice_cliente = "";
        this._o_riga = new int[0];
        this._o_qnta = new double[0];
        this._gyb_recovercode = "";
        this._dummyview = new ConcreteViewWrapper();
        this._context = new Object();
        this._portamisuratore = 0;
        this._ipmisuratore = "";
        this._tipomisuratore = "";
        this._ritardocassa = 0;
        this._xonxoffstream = new AsyncStreams();
        this._xonxoffsocket = new SocketWrapper();
        this._ordine_pagamenti = new main_2._pagamento[0];
        int i = 0;

        // Each slot gets a fresh _pagamento. With the zero length set here, the loop does not run.
        for(int length = this._ordine_pagamenti.length; i < length; ++i) {
            this._ordine_pagamenti[i] = new main_2._pagamento();
        }

        return "";
    }

    // Replaces accented and special characters with plain ones for the receipt printer
    public String _controllastringascontrino(String testo) throws Exception {
        // A null input becomes an empty string, so null never reaches the printer.
        testo = testo == null ? "" : testo;
        testo = testo.replace("’", "'");
        testo = testo.replace("‘", "'");
        // Acute and grave vowels become the letter plus an apostrophe, so the text grows by one
        // character each time. For example, "caffè" becomes "caffe'". Other accents are simply
        // dropped.
        testo = testo.replace("á", "a'");
        testo = testo.replace("à", "a'");
        testo = testo.replace("â", "a");
        testo = testo.replace("å", "a");
        testo = testo.replace("ã", "a");
        testo = testo.replace("ä", "a");
        testo = testo.replace("æ", "a");
        testo = testo.replace("Á", "A'");
        testo = testo.replace("À", "A'");
        testo = testo.replace("Æ", "A");
        testo = testo.replace("é", "e'");
        testo = testo.replace("è", "e'");
        testo = testo.replace("ê", "e");
        testo = testo.replace("ë", "e");
        testo = testo.replace("È", "E'");
        testo = testo.replace("É", "E'");
        testo = testo.replace("Ë", "E");
        // Both "€" and "&" print as "E".
        testo = testo.replace("€", "E");
        testo = testo.replace("&", "E");
        testo = testo.replace("ì", "i'");
        testo = testo.replace("í", "i'");
        testo = testo.replace("î", "i");
        testo = testo.replace("ï", "i");
        testo = testo.replace("Í", "I'");
        testo = testo.replace("Ì", "I'");
        testo = testo.replace("Î", "I");
        testo = testo.replace("Ï", "I");
        testo = testo.replace("ò", "o'");
        testo = testo.replace("ó", "o'");
        testo = testo.replace("ô", "o");
        testo = testo.replace("ø", "o");
        testo = testo.replace("õ", "o");
        testo = testo.replace("ö", "o");
        testo = testo.replace("Ó", "O'");
        testo = testo.replace("Ò", "O'");
        testo = testo.replace("Ô", "O");
        testo = testo.replace("Õ", "O");
        testo = testo.replace("Ø", "O");
        testo = testo.replace("Ö", "O");
        testo = testo.replace("ù", "u'");
        testo = testo.replace("ú", "u'");
        testo = testo.replace("û", "u");
        testo = testo.replace("ü", "u");
        testo = testo.replace("Ú", "U'");
        testo = testo.replace("Ù", "U'");
        testo = testo.replace("Û", "U");
        testo = testo.replace("Ü", "U");
        testo = testo.replace("ç", "c");
        testo = testo.replace("Ç", "C");
        testo = testo.replace("ñ", "n");
        testo = testo.replace("Ñ", "N");
        testo = testo.replace("ÿ", "y");
        // "ß" becomes two characters. Together with the apostrophe rules, the output can be longer
        // than the input.
        testo = testo.replace("ß", "ss");
        // CR becomes a space and LF is removed, so "a\r\nb" prints as "a b" on one line.
        testo = testo.replace(BA.ObjectToString(Character.valueOf(Common.Chr(13))), " ");
        testo = testo.replace(BA.ObjectToString(Character.valueOf(Common.Chr(10))), "");
        testo = testo.replace("|", "");
        testo = testo.replace("*", "");
        testo = testo.replace("°", "");
        return testo;
    }

    // Updates the paid state of the order header; returns true when fully paid
    public boolean _controllopagatosutesta(long idOrdine) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        new SQL.CursorWrapper();
        boolean pagato = false;
        double qtaPagate = 0.0D;
        double qta = 0.0D;
        cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor, main_2._ssql.ExecQuery("SELECT SUM(Qta) As Qta, SUM(QtaPagate) As QtaPagate FROM Ordine_det WHERE ID_Ordine = " + BA.NumberToString(idOrdine)));
        // A SUM query without GROUP BY always returns exactly one row, so the position is set
        // without a row count check.
        cursor.setPosition(0);
        qta = cursor.GetDouble("Qta");
        qtaPagate = cursor.GetDouble("QtaPagate");
        // Totals are summed over every row of the order. For example, rows with Qta 2 and 1, paid
        // 2 and 0, give 2 < 3 and 'P'.
        if (qtaPagate == 0.0D) {
            main_2._ssql.ExecNonQuery("UPDATE Ordine_testa SET Pagato = 'N' WHERE ID_Ordine = " + BA.NumberToString(idOrdine));
        } else if (qtaPagate >= qta) {
            main_2._ssql.ExecNonQuery("UPDATE Ordine_testa SET Pagato = 'S' WHERE ID_Ordine = " + BA.NumberToString(idOrdine));
            // A full payment also marks the reservation linked to this order as paid, limited to
            // the current company.
            main_2._ssql.ExecNonQuery("UPDATE [Archivio_Prenotazioni] SET Pagato = '1'  WHERE IDOrdineAssociato = " + BA.NumberToString(idOrdine) + " AND ID_Azienda = " + BA.NumberToString(main_2._company_id));
            // True is returned only in the fully paid branch, so 'N' and 'P' both return false.
            pagato = true;
        } else {
            main_2._ssql.ExecNonQuery("UPDATE Ordine_testa SET Pagato = 'P' WHERE ID_Ordine = " + BA.NumberToString(idOrdine));
        }

        cursor.Close();
        return pagato;
    }
/**
 * Builds receipts for a cash register by writing text commands to _xonxoffstream, in a Ditron and
 * an Epson dialect that differ in discount prefix and payment codes. Every public print method
 * raises StampaScontrino_completed, even when it sent nothing.
 */
public String  _ditron_stampascontrino() throws Exception{
int _i = 0;
String _mycomandostampascontrinorigheriganonvuote = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
int _itotaleriga = 0;
double _valorevariazioni = 0;
int _vimporto = 0;
double _vtotscontrino = 0;
double _vtotaleordine = 0;
int _i2 = 0;
// With no stream or no order the whole body is skipped, but line 125 still raises the completion
// event.
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("K".getBytes("UTF8"));
// Log of the receipt, kept alongside the writes with each command after a line feed, and saved at
// the end to ULTIMO_SCONTRINO.txt.
_mycomandostampascontrinorigheriganonvuote = BA.ObjectToString(Common.Chr(10))+"K";
_curdett = new SQL.CursorWrapper();
utils._sleep2(ba,_ritardocassa);
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
// A row number with no detail record prints nothing.
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// products of a non-fiscal category are left off the fiscal receipt
if (_curdett.GetInt("ID")!=0 && !utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_valorevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
// Line total in cents, rounded before the int cast so 12.50 gives 1250 rather than a truncated
// 1249.
_itotaleriga = (int) (Common.Round(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"))*100));
// Rows totalling zero are left off, and no pause follows them.
if (_itotaleriga==0) { 
continue;};
// Positive total, for example "Pizza"2*1250H3R (quantity * cents, H, department, R). A negative
// total gets "0M" between the description and the quantity.
if (_itotaleriga>0) { 
if (_valorevariazioni!=0) { 
// " +Variaz." is added only when the row's variations have a non-zero value.
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 }else {
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
 }
};
// The cover charge is sent only when both the count and the price are non-zero. For example, 3
// covers at 2.00 give "Coperti"3*200H<dept>R.
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_vimporto = (int) (Common.Round(main_2._prezzocoperto*100));
_currentriga = "\"Coperti\""+BA.NumberToString(_numcoperti)+"*"+BA.NumberToString(_vimporto)+"H"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"R";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
if (main_2._sconto_e>0) { 
// Discount in cents with an "=" prefix, for example 5.00 giving =500H4M. The Epson version omits
// the "=".
_currentriga = "="+BA.NumberToString((int) Common.Round2(main_2._sconto_e*100,(int) (0)))+"H4M";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
_vtotscontrino = 0;
// With no payments _vtotscontrino stays 0, so the check at 118 also sends the whole fiscal total
// as "…H1T".
if (_ordine_pagamenti.length==0) { 
_xonxoffstream.Write("1T".getBytes("UTF8"));
 }else {
{
final int step = 1;
final int limit = (int) (_ordine_pagamenti.length-1);
_i2 = (int) (0) ;
for (;_i2 <= limit ;_i2 = _i2 + step ) {
// This is added before the code is matched, so a payment with an unlisted code counts toward the
// total but sends no line.
_vtotscontrino = _vtotscontrino+_ordine_pagamenti[_i2].ValorePagamento;
_vimporto = (int) (Common.Round(_ordine_pagamenti[_i2].ValorePagamento*100));
// Ditron mapping: C→1T, P→2T, CA→3T, T/AT→4T, A→5T.
if ((_ordine_pagamenti[_i2].CodicePagamento).equals("C")) { 
_currentriga = BA.NumberToString(_vimporto)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("P")) { 
_currentriga = BA.NumberToString(_vimporto)+"H2T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("CA")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("A")) { 
_currentriga = BA.NumberToString(_vimporto)+"H5T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("T") || (_ordine_pagamenti[_i2].CodicePagamento).equals("AT")) { 
_currentriga = BA.NumberToString(_vimporto)+"H4T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
 }
};
 };
utils._sleep2(ba,_ritardocassa);
// any amount not covered by the payments is closed as cash
_vtotaleordine = _calcolatotaleordineselezionatofiscale();
// Remainder to cash, for example a total of 20.00 with 12.50 paid sends 750H1T.
if (_vtotscontrino<_vtotaleordine) { 
_currentriga = BA.NumberToString(Common.Round2(_vtotaleordine-_vtotscontrino,(int) (2))*100)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
// Overwrites the previous file. The non-fiscal receipt writes no log.
File.WriteString(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt",_mycomandostampascontrinorigheriganonvuote);
 };
// Delayed call, so the event runs after this sub returns.
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * Prints the products of non-fiscal categories as a text document framed by "j" and "J", one
 * quoted line ending in "@" per row.
 */
public String  _ditron_stampascontrinononfiscale() throws Exception{
int _i = 0;
String _mydescrizioneriga = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
double _ttot = 0;
double _vval = 0;
double _vprezzocarta = 0;
String _vprezzo = "";
double _vquant = 0;
String _vquantita = "";
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("j".getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_curdett = new SQL.CursorWrapper();
// The column widths below add up to 35 (3+2+23+7, and the label plus padding on each total line).
// Change them together.
_currentriga = "\""+utils._riempistringasx(ba,"EURO",(int) (42)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig, Tab_Categorie_Descrizioni.Descrizione AS Cat FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab AND Tab_Categorie_Descrizioni.IDLingua = 0 WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// only products of a non-fiscal category go on this receipt
if (_curdett.GetInt("ID")==0 || utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_vval = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
_vprezzocarta = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"));
_vprezzo = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_vprezzocarta,(int) (2))));
_vquant = _o_qnta[_i];
// Running gross total as row total times quantity, the same product the fiscal lines send.
_ttot = _ttot+(_vprezzocarta*_vquant);
// A whole quantity prints without decimals (2.0 → "2"), otherwise it is rounded to 2 places (1.5 →
// "1.5").
if (_vquant%1==0) { 
_vquantita = BA.NumberToString(Common.Round(_vquant));
 }else {
_vquantita = BA.NumberToString(Common.Round2(_vquant,(int) (2)));
 };
_mydescrizioneriga = _curdett.GetString("Prod");
if (_vval!=0) { 
_currentriga = "\""+utils._riempistringasx(ba,_vquantita,(int) (3)," ")+"x "+utils._riempistringa(ba,utils._controllastringascontrino(ba,_mydescrizioneriga)+" +Variaz.",(int) (23)," ")+utils._riempistringasx(ba,_vprezzo,(int) (7)," ")+"\"@";
 }else {
_currentriga = "\""+utils._riempistringasx(ba,_vquantita,(int) (3)," ")+"x "+utils._riempistringa(ba,utils._controllastringascontrino(ba,_mydescrizioneriga),(int) (23)," ")+utils._riempistringasx(ba,_vprezzo,(int) (7)," ")+"\"@";
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
utils._sleep2(ba,_ritardocassa);
 }
};
// With a discount, the gross total and the discount are printed first, then subtracted from _ttot.
if (main_2._sconto_e>0) { 
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_vprezzo = BA.NumberToString(Common.Round2(_ttot,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"TOT. LORDO "+utils._riempistringasx(ba,_vprezzo,(int) (24)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_vprezzo = BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"VALORE SCONTO "+utils._riempistringasx(ba,_vprezzo,(int) (21)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_ttot = _ttot-main_2._sconto_e;
 };
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_vprezzo = BA.NumberToString(Common.Round2(_ttot,(int) (2)));
_vprezzo = utils._formattaprezzo(ba,_vprezzo);
_currentriga = "\"TOT. EURO "+utils._riempistringasx(ba,_vprezzo,(int) (25)," ")+"\"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_currentriga = "\" \"@";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
// Sent last, after the opening "j" at line 141.
_currentriga = "J";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * Runs as a resumable sub, so this returns before the work finishes.
 */
public void  _elabora_gestionenonfiscale() throws Exception{
ResumableSub_Elabora_GestioneNonFiscale rsub = new ResumableSub_Elabora_GestioneNonFiscale(this);
rsub.resume(ba, null);
}
public String  _epson_stampascontrino() throws Exception{
int _i = 0;
String _mycomandostampascontrinorigheriganonvuote = "";
String _currentriga = "";
SQL.CursorWrapper _curdett = null;
String _vcurdett = "";
int _itotaleriga = 0;
double _valorevariazioni = 0;
int _vimporto = 0;
double _vtotscontrino = 0;
double _vtotaleordine = 0;
int _i2 = 0;
if (_xonxoffstream.IsInitialized() && _id_ordine!=0) { 
_xonxoffstream.Write("K".getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = BA.ObjectToString(Common.Chr(10))+"K";
_curdett = new SQL.CursorWrapper();
utils._sleep2(ba,_ritardocassa);
// The extra header lines are sent only for this company id.
if (main_2._company_id==46) { 
_currentriga = "\"\"@39F";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
_currentriga = "\"           ----- FAC SIMILE -----\"@39F";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
{
final int step = 1;
final int limit = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_vcurdett = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_curdett.setObject((android.database.Cursor)(main_2._ssql.ExecQuery(_vcurdett)));
if (_curdett.getRowCount()!=0) { 
_curdett.setPosition((int) (0));
// products of a non-fiscal category are left off the fiscal receipt
if (_curdett.GetInt("ID")!=0 && !utils._controllafiscalitacategoria(ba,_curdett.GetInt("ID"))) { 
continue;
 };
_valorevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_curdett.GetString("Rig"),(int) (0));
_itotaleriga = (int) (Common.Round(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_curdett.GetInt("Rig"))*100));
if (_itotaleriga==0) { 
continue;};
if (_itotaleriga>0) { 
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\""+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 }else {
if (_valorevariazioni!=0) { 
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+" +Variaz.\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 }else {
_currentriga = "\""+utils._controllastringascontrino(ba,_curdett.GetString("Prod"))+"\"0M"+BA.NumberToString(_o_qnta[_i])+"*"+BA.NumberToString(_itotaleriga)+"H"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_curdett.GetInt("ID"),_curdett.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"R";
 };
 };
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
// The wrapper is reused by the next row's query.
_curdett.Close();
utils._sleep2(ba,_ritardocassa);
 }
};
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_vimporto = (int) (Common.Round(main_2._prezzocoperto*100));
_currentriga = "\"Coperti\""+BA.NumberToString(_numcoperti)+"*"+BA.NumberToString(_vimporto)+"H"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"R";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
if (main_2._sconto_e>0) { 
// Same as Ditron but without the "=" prefix.
_currentriga = BA.NumberToString((int) Common.Round2(main_2._sconto_e*100,(int) (0)))+"H4M";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
_mycomandostampascontrinorigheriganonvuote = _mycomandostampascontrinorigheriganonvuote+BA.ObjectToString(Common.Chr(10))+_currentriga;
 };
utils._sleep2(ba,_ritardocassa);
_vtotscontrino = 0;
if (_ordine_pagamenti.length==0) { 
_xonxoffstream.Write("1T".getBytes("UTF8"));
 }else {
{
final int step = 1;
final int limit = (int) (_ordine_pagamenti.length-1);
_i2 = (int) (0) ;
for (;_i2 <= limit ;_i2 = _i2 + step ) {
_vtotscontrino = _vtotscontrino+_ordine_pagamenti[_i2].ValorePagamento;
_vimporto = (int) (Common.Round(_ordine_pagamenti[_i2].ValorePagamento*100));
// Epson mapping differs from Ditron: C→1T, P and CA→3T, A→2T, T/AT→5T.
if ((_ordine_pagamenti[_i2].CodicePagamento).equals("C")) { 
_currentriga = BA.NumberToString(_vimporto)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("P")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("CA")) { 
_currentriga = BA.NumberToString(_vimporto)+"H3T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("A")) { 
_currentriga = BA.NumberToString(_vimporto)+"H2T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 }else if((_ordine_pagamenti[_i2].CodicePagamento).equals("T") || (_ordine_pagamenti[_i2].CodicePagamento).equals("AT")) { 
_currentriga = BA.NumberToString(_vimporto)+"H5T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
 };
 }
};
 };
utils._sleep2(ba,_ritardocassa);
// any amount not covered by the payments is closed as cash
_vtotaleordine = _calcolatotaleordineselezionatofiscale();
if (_vtotscontrino<_vtotaleordine) { 
_currentriga = BA.NumberToString(Common.Round2(_vtotaleordine-_vtotscontrino,(int) (2))*100)+"H1T";
_xonxoffstream.Write(_currentriga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
File.WriteString(File.getDirDefaultExternal(),"ULTIMO_SCONTRINO.txt",_mycomandostampascontrinorigheriganonvuote);
 };
Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}

/**
 * Builds the receipt text for one order and drops it as a .txt file in the spooler's PRINT folder.
 * _id_ordine, _o_riga, _o_qnta and _numcoperti must be set before calling _generamatrice.
 */
/**
 * Always returns "". If an order line is missing from the database, a message is shown and nothing
 * is written, including any single-print receipts.
 */
public String _generamatrice(String _ordinequery) throws Exception{
String _stringastampa = "";
_stringastampa = ""+_get_impostafont((int) (49));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (49));
// Header with the point of sale's company data
if (main_2._stampaintsupreconto) { 
SQL.CursorWrapper _anagrafica = new SQL.CursorWrapper();
// The header is printed only when this flag is set. Without a matching company row, no header is
// printed at all.
_anagrafica = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)))));
if (_anagrafica.getRowCount()!=0) { 
_anagrafica.setPosition((int) (0));
if (_anagrafica.GetString("RagioneSociale")!= null) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
// The company name is split into lines of at most 30 characters at the larger font. The font is
// reset below even when the name is null.
String[] _dastampav = utils._ottienimultirigasmart(ba,utils._controllastringascontrino(ba,_anagrafica.GetString("RagioneSociale")),(int) (30));
{
final int step6 = 1;
final int limit6 = (int) (_dastampav.length-1);
int _ib = (int) (0) ;
for (;_ib <= limit6 ;_ib = _ib + step6 ) {
_stringastampa = _stringastampa+_get_scrivitesto(_dastampav[_ib]);
 }
};
 };
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
if (_anagrafica.GetString("Indirizzo")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,_anagrafica.GetString("Indirizzo")));
 };
if (_anagrafica.GetString("Cap")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(_anagrafica.GetString("Cap"));
 };
if (_anagrafica.GetString("Citta")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba," "+_anagrafica.GetString("Citta")+" "));
 };
if (_anagrafica.GetString("Provincia")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,"("+_anagrafica.GetString("Provincia")+")"));
 };
if (_anagrafica.GetString("PartitaIva")!= null) { 
_stringastampa = _stringastampa+_get_scrivitesto("P.IVA "+_anagrafica.GetString("PartitaIva"));
 };
_stringastampa = _stringastampa+_get_scrivitesto("");
 };
_anagrafica.Close();
 };
// Order numbers are this prefix followed by the order id, left-padded with zeros to 4 digits. With
// prefix 2 and id 37 it prints "Ordine 20037".
int _rcpid;
if (main_2._modsagraiol) { 
_rcpid = main_2._progressivoterm;}
else {
_rcpid = main_2._idpuntovendita;};
SQL.CursorWrapper _ordweb = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT ID_Ordine_Web FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine)))));
String _ordwebid;
if (_ordweb.getRowCount()>0) { 
_ordweb.setPosition((int) (0));
// "" and "0" both mean there is no web order, so the local number is used.
_ordwebid = BA.NumberToString(_ordweb.GetInt("ID_Ordine_Web"));
 }else {
_ordwebid = "";
 };
// This is an inner join, so an order without a matching table prints no table line.
SQL.CursorWrapper _tavolo = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)))));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
// This branch prints a single line with the order and table. The other branch prints the table
// number and covers in separate font sizes.
if (Common.Not(main_2._modsagraiol) && main_2._company_id!=2197L) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
if ((_ordwebid).equals("") == false && (_ordwebid).equals("0") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+_ordwebid+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+BA.NumberToString(_rcpid)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 };
 }else {
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim("Tav. ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(_tavolo.GetString("TAV")+"            ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim("Cop. ");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_scrivitesto("");
_stringastampa = _stringastampa+_get_scrivitesto("");
 };
 };
_tavolo.Close();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
if (main_2._modsagraiol) { 
_stringastampa = _stringastampa+_get_scrivitesto("COPIA CLIENTE");}
else 
{ if (main_2._titolostampamatrice.trim().equals("")==Common.False) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
_stringastampa = _stringastampa+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampamatrice));
 }}
;
if ((_ordwebid).equals("") == false && (_ordwebid).equals("0") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+_ordwebid);
 }else {
_stringastampa = _stringastampa+_get_scrivitesto("Ordine "+BA.NumberToString(_rcpid)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0"));
 };
String _query = "";
SQL.CursorWrapper _selordinecursor = new SQL.CursorWrapper();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
if (main_2._company_id==46L) { 
_stringastampa = _stringastampa+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr(((int) (10))))+BA.ObjectToString(Common.Chr(((int) (13))))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr(((int) (10))))+BA.ObjectToString(Common.Chr(((int) (13)))));
 };
if (main_2._stampanfsumat) { 
_stringastampa = _stringastampa+_get_scrivitesto("NON FISCALE");};
_query = "SELECT PersonaRif FROM Ordine_Testa WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine);
Common.LogImpl("294175432","",0);
SQL.CursorWrapper _personarif = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_query))));
if (_personarif.getRowCount()>0) { 
_personarif.setPosition((int) (0));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (56));
// The reference is printed only if it is non-null and not all spaces.
if (_personarif.GetString("PersonaRif") != null && (_personarif.GetString("PersonaRif")).equals("") == false && (_personarif.GetString("PersonaRif").trim()).equals("") == false) { 
_stringastampa = _stringastampa+_get_scrivitesto("Rif: "+utils._controllastringascontrino(ba,_personarif.GetString("PersonaRif")));
 };
 };
_personarif.Close();
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr(((int) (10)))));
double _sommatotale = 0;
int _singlestamp = 0;
{
final int step62 = 1;
// The loop runs once per order line. An empty array skips it, and only cover charges and the order
// discount reach the total.
final int limit62 = (int) (_o_riga.length-1);
int _ib = (int) (0) ;
for (;_ib <= limit62 ;_ib = _ib + step62 ) {
_query = "SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, "+
"Listino.ID_Prodotto AS ID_Prodotto "+
" FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_ib]);
Common.LogImpl("294175454",_query,0);
_selordinecursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_query))));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
if (_selordinecursor.getRowCount()>0) { 
_selordinecursor.setPosition((int) (0));
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Attenzione,ordine eliminato dalla cassa perchè visto come già pagato.Impossibile stamparlo. Ordine "+BA.NumberToString(_id_ordine)+" , riga = "+BA.NumberToString(_o_riga[_ib])),BA.ObjectToCharSequence("ZenvoNor"),ba);
_selordinecursor.Close();
// Returning here leaves no file behind, even though text was already built.
return "";
 };
// Products printed on their own receipt are handled by _generamatricisingole
if (_selordinecursor.GetInt("StampaSingola")==1) { 
_selordinecursor.Close();
// These lines add nothing to _sommatotale. The flag makes _generamatricisingole run only after
// this file is written.
_singlestamp = (int) (1);
 }else {
double _nvarianti = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_ib]),(int) (0));
int _dectmp = 0;
// Without a unit of measure or a matching unit row, _dectmp stays 0. The printed quantity is then
// rounded to a whole number, while the totals below still use the unrounded _o_qnta.
if (_selordinecursor.GetLong("IDUnMisura")>0) { 
SQL.CursorWrapper _cuns = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_selordinecursor.GetLong("IDUnMisura"))))));
if (_cuns.getRowCount()!=0) { 
_cuns.setPosition((int) (0));
_dectmp = _cuns.GetInt("Decimali");
 };
_cuns.Close();
 };
if (_nvarianti==0) { 
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_ib],_dectmp))+"x "+utils._controllastringascontrino(ba,_selordinecursor.GetString("PROD")));
 }else {
String _variazioni = "";
String _ivr = "";
_ivr = "Select '0' as O, Tab_TipiVariazioni_Descrizioni.Descrizione AS TVP, Tab_Ingredienti_Descrizioni.Descrizione as Desc, Ordine_Variazioni.ID_Ordine, Ordine_Variazioni.Riga_Ordine"+
" FROM (Ordine_Variazioni INNER JOIN Tab_Ingredienti_Descrizioni ON Ordine_Variazioni.ID_Ingrediente = Tab_Ingredienti_Descrizioni.IDTab) INNER JOIN Tab_TipiVariazioni_Descrizioni ON Ordine_Variazioni.ID_Tipo_Variazione = Tab_TipiVariazioni_Descrizioni.IDTab"+
" WHERE Ordine_Variazioni.ID_Ordine="+BA.NumberToString(_id_ordine)+" And Ordine_Variazioni.Riga_Ordine="+BA.NumberToString(_o_riga[_ib])+
" UNION "+
"Select  '1' as O, '' AS TVP, Tab_PersProdotti_Descrizioni.Descrizione as Desc, Ordine_Personalizzazioni.ID_Ordine, Ordine_Personalizzazioni.Riga_ordine FROM Ordine_Personalizzazioni"+
" INNER JOIN Tab_PersProdotti_Descrizioni ON Ordine_Personalizzazioni.ID_Pers = Tab_PersProdotti_Descrizioni.IDTab WHERE Ordine_Personalizzazioni.ID_Ordine="+BA.NumberToString(_id_ordine)+" And Ordine_Personalizzazioni.Riga_Ordine="+BA.NumberToString(_o_riga[_ib])+" ";
SQL.CursorWrapper _cursoretemp = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery(_ivr))));
{
final int step85 = 1;
final int limit85 = (int) (_cursoretemp.getRowCount()-1);
int _varianteind = (int) (0) ;
for (;_varianteind <= limit85 ;_varianteind = _varianteind + step85 ) {
_cursoretemp.setPosition(_varianteind);
// Types longer than 4 characters are cut to their first 3. A 4-character type is kept whole.
if (_cursoretemp.GetString("TVP").length()>4) { 
_variazioni = _variazioni+_cursoretemp.GetString("TVP").substring((int) (0),(int) (3))+" "+_cursoretemp.GetString("Desc")+",";
 }else {
_variazioni = _variazioni+_cursoretemp.GetString("TVP")+" "+_cursoretemp.GetString("Desc")+",";
 };
// Line break after every third variation
if (_varianteind%3==0 && _varianteind!=0) { 
// Indexes 3, 6, 9 trigger the break. The first line therefore holds four entries and later lines
// three. Every entry, including the last, ends with a comma.
_variazioni = _variazioni+BA.ObjectToString(Common.Chr(((int) (10))));
 };
 }
};
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_ib],_dectmp))+"x "+utils._controllastringascontrino(ba,_selordinecursor.GetString("PROD"))+BA.ObjectToString(Common.Chr(((int) (10))))+_variazioni+BA.ObjectToString(Common.Chr(((int) (10)))));
 };
// This value is per unit and is multiplied by the quantity below.
double _totaleprodotto = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_selordinecursor.GetInt("Rig"));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
// For category "C", the per-unit amount is shown in parentheses before the line amount.
if ((utils._ottienitipocategoria(ba,_selordinecursor.GetLong("ID_Prodotto"))).equals("C")) { 
_stringastampa = _stringastampa+_get_scrivitesto("("+BA.NumberToString(_totaleprodotto)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_ib]*_totaleprodotto,(int) (0),(int) (2))));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_ib]*_totaleprodotto,(int) (0),(int) (2))));
 };
double _varsc = Common.Round2(_selordinecursor.GetDouble("ScontoV"),(int) (2));
double _varst = _selordinecursor.GetDouble("ScontoP");
// The discount line appears only for a nonzero value discount. The percentage is added to its
// label only when ScontoP is nonzero, so ScontoP 10 prints "SCONTO 10%".
if (_varsc!=0) { 
String _varstt = "";
if (_varst!=0) { 
// Whole percentages are printed without decimals
if (_varst%1==0) { 
_varstt = BA.NumberToString(Common.Round(_varst))+"%";
 }else {
_varstt = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_varst,(int) (2))))+"%";
 };
 };
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto("SCONTO "+_varstt);
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0.0-_varsc)));
 };
// Example: 2 x 4.50 with a 1.00 value discount adds 8.00.
_sommatotale = _sommatotale+_o_qnta[_ib]*_totaleprodotto-_varsc;
 };
 }
};
_selordinecursor.Close();
// The cover charge uses _numcoperti, not the Coperti column read for the header. Example: 3 covers
// at 2.00 add 6.00.
if (_numcoperti>0 && (main_2._gestionecoperti).equals("F")) { 
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto(BA.NumberToString(_numcoperti)+"x COPERTI");
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_numcoperti*main_2._prezzocoperto,(int) (0),(int) (2))));
_sommatotale = _sommatotale+_numcoperti*main_2._prezzocoperto;
 };
_get_impostaallineamento((int) (50));
// The order discount is taken after cover charges. A gross total of 20.00 with a discount of 2
// prints TOTALE EURO 18.00.
if (main_2._sconto_e>0) { 
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(((int) (10))))+"TOTALE LORDO                       "+Common.NumberFormat(_sommatotale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr(((int) (10)))));
_stringastampa = _stringastampa+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_sommatotale = _sommatotale-main_2._sconto_e;
 };
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (24));
_stringastampa = _stringastampa+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(((int) (10))))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_sommatotale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr(((int) (10)))));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (49));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
if (main_2._stampanfsumat) { 
_stringastampa = _stringastampa+_get_scrivitesto("NON FISCALE");};
long _now = DateTime.getNow();
// DateTime formats are global to the app. They are changed again below for the file name and left
// that way on return.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (0));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (50));
_stringastampa = _stringastampa+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int) (10))))+DateTime.Time(_now));
_stringastampa = _stringastampa+_get_scrivitesto(DateTime.Date(_now));
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int) (10)))));
// The customer must match on both IDCliente and DeviceCliente. Otherwise no recipient block is
// printed and the page is cut.
SQL.CursorWrapper _indirizzocliente = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)))));
boolean _dastamparesoldest;
if (_indirizzocliente.getRowCount()!=0) { 
_indirizzocliente.setPosition((int) (0));
// Home delivery order without a table
if (_indirizzocliente.GetLong("ID_Tavolo")==0 && _indirizzocliente.GetInt("Domicilio")==1) { 
_dastamparesoldest = Common.True;}
else {
_dastamparesoldest = Common.False;};
if (_dastamparesoldest) { 
_stringastampa = _stringastampa+_get_impostaallineamento((int) (48));
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (16));
_stringastampa = _stringastampa+_get_scrivitesto("DESTINATARIO");
_stringastampa = _stringastampa+_get_cambiadimensionefont((int) (8));
if ((_indirizzocliente.GetString("RagioneSociale").trim()).equals("")==Common.False) { 
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("RagioneSociale"));
 }else {
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Nome")+" "+_indirizzocliente.GetString("Cognome"));
 };
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Indirizzo"));
_stringastampa = _stringastampa+_get_scrivitesto(_indirizzocliente.GetString("Citta")+" "+_indirizzocliente.GetString("Cap")+" ("+_indirizzocliente.GetString("Provincia")+")");
// Map link of the delivery address, enclosed in <strDom> markers
String _mapsurl = "http://maps.google.com/maps?q="+_indirizzocliente.GetString("Indirizzo").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Citta").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Cap").replace(" ","+");
_mapsurl = _mapsurl+",+"+_indirizzocliente.GetString("Provincia").replace(" ","+");
_stringastampa = _stringastampa+"<strDom>"+_mapsurl+"<strDom>";
 };
 }else {
_dastamparesoldest = false;
 };
_indirizzocliente.Close();
// Delivery receipts get no page length or cut command. The drawer command below is added in every
// case.
if (Common.Not(_dastamparesoldest)) { 
_stringastampa = _stringastampa+_get_impostalunghezzapagina((int) (7));
_stringastampa = _stringastampa+_get_tagliapagina();
 };
_stringastampa = _stringastampa+_get_apricassetto();
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a timestamp to the millisecond, then "_", then _ordinequery, then ".txt".
String _nome = DateTime.Date(DateTime.getNow())+"_"+_ordinequery+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nome,_stringastampa);
if (_singlestamp!=0) { 
_generamatricisingole(_ordinequery);
 };
return "";
}
/**
 * The receipt of _generamatrice for the rows of the selection whose product is in a non-fiscal
 * category, without the covers (they go on the fiscal receipt). The selection and the covers are
 * restored afterwards. Nothing is written when no selected row is non-fiscal.
 */
public String  _generamatricenonfiscale(String _alias) throws Exception{
int[] _righe = null;
double[] _qnta = null;
int _coperti = 0;
SQL.CursorWrapper _cu = null;
int _i = 0;
_righe = _o_riga;
_qnta = _o_qnta;
_coperti = _numcoperti;
_o_riga = new int[(int) (0)];
_o_qnta = new double[(int) (0)];
{
final int step8 = 1;
final int limit8 = (int) (_righe.length-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Listino.ID_Prodotto AS ID FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ?",new String[]{BA.NumberToString(_id_ordine),BA.NumberToString(_righe[_i])}));
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
// only products of a non-fiscal category, as in _ditron_stampascontrinononfiscale
if (_cu.GetInt("ID")!=0 && Common.Not(utils._controllafiscalitacategoria(ba,_cu.GetInt("ID")))) { 
_aggiungiriga(_righe[_i],_qnta[_i]);
 };
 };
_cu.Close();
 }
};
_numcoperti = (int) (0);
if (_o_riga.length>0) { 
_generamatrice(_alias);
 };
_o_riga = _righe;
_o_qnta = _qnta;
_numcoperti = _coperti;
return "";
}
/**
 * Builds printer command strings for order tickets and writes each result as a text file under
 * printspooler._targetdir + "/PRINT".
 */
/**
 * Builds one ticket for each row in _o_riga that is flagged for single printing, and writes all of
 * them to one file. It always returns "".
 */
public String  _generamatricisingole(String _device) throws Exception{
SQL.CursorWrapper _c = null;
SQL.CursorWrapper _ctavolo = null;
int _j = 0;
String _stringaprint = "";
double _variazioni = 0;
int _ordnum = 0;
double _totale = 0;
long _datetimereport = 0L;
String _nomefile = "";
{
final int step5 = 1;
// _o_qnta is read with the same index as _o_riga, so it must be at least as long. If _o_riga is
// empty the loop is skipped and an empty file is still written.
final int limit5 = (int) (_o_riga.length-1);
_j = (int) (0) ;
for ( ;_j <= limit5 ;_j = _j + step5 ) {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = " +BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_j])));
// This assumes the order row exists. An empty result would make the reads below throw.
_c.setPosition((int) (0));
// only rows flagged for single printing produce a ticket
if (_c.GetInt("StampaSingola")!=1) { 
_c.Close();
 }else {
_stringaprint = _stringaprint+_get_impostafont((int) (49));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (60));
if ((main_2._titolostampamatrice.trim()).equals("") == false) { 
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (60));
_stringaprint = _stringaprint+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampamatrice));
 };
// the order number prefix depends on the operating mode
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
_ordnum = main_2._progressivoterm;}
else {
_ordnum = main_2._idpuntovendita;};
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
 }else {
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));};
_ctavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_ctavolo.getRowCount()>0) { 
_ctavolo.setPosition((int) (0));
_stringaprint = _stringaprint+_get_scrivitesto("Ordine "+BA.NumberToString(_ordnum)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_ctavolo.GetString("TAV"));
 }else {
_stringaprint = _stringaprint+_get_scrivitesto("Ordine "+BA.NumberToString(_ordnum)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0"));
 };
_ctavolo.Close();
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
if (main_2._stampanfsumat==Common.True) { 
_stringaprint = _stringaprint+_get_scrivitesto("NON FISCALE");};
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_variazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_j]),(int) (0));
if (_variazioni!=0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(_o_qnta[_j])+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD"))+"+Variaz.");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(_o_qnta[_j])+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD")));
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_j]*(_c.GetDouble("PREZ")+_variazioni),(int) (0),(int) (2))));
// The total is assigned, not accumulated, so each ticket totals only its own row. For example, 2 x
// (4.00 + 0.50 of variations) gives 9.00.
_totale = _o_qnta[_j]*(_c.GetDouble("PREZ")+_variazioni)+0.0;
_c.Close();
_get_impostaallineamento((int) (50));
if (main_2._sconto_e>0) { 
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE LORDO                       "+Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
if (main_2._stampanfsumat) { 
_stringaprint = _stringaprint+_get_scrivitesto("NON FISCALE");};
_datetimereport = DateTime.getNow();
// DateTime formats are global, so they must be set before Time and Date are called below.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (0));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+DateTime.Time(_datetimereport))+_get_scrivitesto(DateTime.Date(_datetimereport));
// in this mode the ticket also carries the call number
if (main_2._modsagraiol==Common.True || main_2._company_id==2197L) { 
_ordnum = main_2._progressivoterm;
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"\t-----------------------------------------------")+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)))+_get_impostaallineamento((int) (49))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"IL TUO NUMERO DI CHIAMATA E'")+_get_cambiadimensionefont((int) (16))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+BA.NumberToString(_ordnum)+"/"+BA.NumberToString(_id_ordine))+_get_cambiadimensionefont((int) (0))+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"CASSA: "+BA.NumberToString(_ordnum)+"    ORDINE: "+BA.NumberToString(_id_ordine));
 };
// Each ticket ends with feed, cut and drawer opening. Several flagged rows therefore give separate
// cut tickets in the same file.
_stringaprint = _stringaprint+_get_impostalunghezzapagina((int) (5));
_stringaprint = _stringaprint+_get_tagliapagina();
_stringaprint = _stringaprint+_get_apricassetto();
 };
 }
};
// The file name needs this format. It stays in effect after the method returns, so later callers
// must set their own format.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a timestamp to the millisecond, then "_", the device and ".txt". Two writes for the
// same device in the same millisecond get the same name.
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_device+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringaprint);
return "";
}
/**
 * Builds an unpaid memo or receipt for the rows in main_2._a_paga_riga and the client in
 * _cid_cliente/_cdevice_cliente. The file is named after the printer alias. _memorifer true prints
 * "MEMO NON RISCOSSO", false prints "CORR. NON RISCOSSO".
 */
public String  _generamemononriscosso(boolean _memorifer) throws Exception{
SQL.CursorWrapper _c = null;
String _stringaprint = "";
double _variazioni = 0;
String _partivat = "";
int _i = 0;
int _k = 0;
String _codfisc = "";
String[] _arr = null;
String[] _arr_2 = null;
long _datanow = 0L;
double _totale = 0;
double _totaleprezzoperquantita = 0;
double _scontov = 0;
double _scontop = 0;
String _descsconto = "";
String _aliasstampante = "";
SQL.CursorWrapper _c1 = null;
String _nomefile = "";
DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_datanow = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("Data : "+DateTime.Date(_datanow)+"    Ora : "+DateTime.Time(_datanow));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (49));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
if ((_memorifer==Common.True)) { 
_stringaprint = _stringaprint+_get_scrivitesto("MEMO NON RISCOSSO");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto("CORR. NON RISCOSSO");
 };
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
// Empty arrays stand for no client found, so both name loops below print nothing in that case.
_arr = new String[(int) (0)];
Arrays.fill(_arr,"");
_arr_2 = new String[(int) (0)];
Arrays.fill(_arr_2,"");
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT RagioneSociale, Nome, Cognome, PartitaIva, CodiceFiscale FROM Anagrafica_EntitaContabili WHERE ID = "+BA.NumberToString(_cid_cliente)+" AND Device = ?", new String[]{BA.ObjectToString(_cdevice_cliente)}));
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// company name and person name split into printable lines
_arr = utils._ottienimultirigasmart(ba,_c.GetString("RagioneSociale"),(int) (26));
_arr_2 = utils._ottienimultirigasmart(ba,_c.GetString("Cognome")+" "+_c.GetString("Nome"),(int) (36));
// A null column leaves "", which the trim checks below treat as missing.
if (_c.GetString("PartitaIva")!= null) { 
_partivat = _c.GetString("PartitaIva");};
if (_c.GetString("CodiceFiscale")!= null) { 
_codfisc = _c.GetString("CodiceFiscale");};
 };
_c.Close();
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("RIF. CLIENTE : ");
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
{
final int step44 = 1;
final int limit44 = (int) (_arr.length-1);
_k = (int) (0) ;
for ( ;_k <= limit44 ;_k = _k + step44 ) {
_stringaprint = _stringaprint+_get_scrivitesto(_arr[_k]);
 }
};
// without a company name the person name is printed
if (_arr.length==0) { 
{
final int step46 = 1;
final int limit46 = (int) (_arr_2.length-1);
_k = (int) (0) ;
for ( ;_k <= limit46 ;_k = _k + step46 ) {
_stringaprint = _stringaprint+_get_scrivitesto(_arr_2[_k]);
 }
};
 };
// Only one identifier is printed, and the VAT number takes precedence over the fiscal code.
if (((_partivat.trim()).equals("") == false)) { 
_stringaprint = _stringaprint+_get_scrivitesto("P. IVA: "+_partivat);
 }else {
if (((_codfisc.trim()).equals("") == false)) { 
_stringaprint = _stringaprint+_get_scrivitesto("Cod. Fisc.: "+_codfisc);}
;
 };
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
{
final int step56 = 1;
// _a_paga_qnta is read with the same index, so it must be at least as long as _a_paga_riga.
final int limit56 = (int) (main_2._a_paga_riga.length-1);
_i = (int) (0) ;
for ( ;_i <= limit56 ;_i = _i + step56 ) {
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig, Listino.OpzStampaSingola AS StampaSingola, Ordine_Det.DescrizioneRicCliente AS DescCli,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_i])));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (8));
_c.setPosition((int) (0));
_variazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(main_2._a_paga_riga[_i]),(int) (0));
if (_variazioni!=0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_i])+"x "+_controllastringascontrino(_c.GetString("PROD"))+"+Variaz.");
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(BA.NumberToString(main_2._a_paga_qnta[_i])+"x "+_controllastringascontrino(_c.GetString("PROD")));
 };
if (_c.GetString("DescCli")!= null && (_c.GetString("DescCli").equals("") == false)) { 
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._param_descriccliente_titolo)+": "+utils._controllastringascontrino(ba,_c.GetString("DescCli")));
 };
// This is a per-unit row amount. It is multiplied by the paid quantity, not by the stored QUANT.
_totaleprezzoperquantita = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_c.GetInt("Rig"));
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
// category "C" also shows the unit price
if ((utils._ottienitipocategoria(ba,_c.GetLong("ID_Prodotto"))).equals("C")) { 
// For example, a unit amount of 2.5 and a quantity of 3 print "(2.5)" followed by the 7.50 amount.
_stringaprint = _stringaprint+_get_scrivitesto("("+BA.NumberToString(_totaleprezzoperquantita)+")    "+utils._formattaprezzo(ba,Common.NumberFormat((main_2._a_paga_qnta[_i]*_totaleprezzoperquantita),(int) (0),(int) (2))));
 }else {
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((main_2._a_paga_qnta[_i]*_totaleprezzoperquantita),(int) (0),(int) (2))));
 };
// A discount line appears only for a nonzero ScontoV. When ScontoP is zero, the label is just
// "SCONTO ".
_scontov = Common.Round2(_c.GetDouble("ScontoV"),(int) (2));
_scontop = _c.GetDouble("ScontoP");
if (_scontov!=0) { 
_descsconto = "";
if (_scontop!=0) { 
// whole percentages are printed without decimals
if (_scontop%1==0) { 
_descsconto = BA.NumberToString(Common.Round(_scontop))+"%";
 }else {
_descsconto = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_scontop,(int) (2))))+"%";
 };
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO "+_descsconto);
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString((0-_scontov))));
 };
// This is the running total: quantity x row amount minus the rounded value discount. For example,
// 3 x 2.50 - 1.00 = 6.50.
_totale = _totale+(main_2._a_paga_qnta[_i]*_totaleprezzoperquantita)-_scontov;
_c.Close();
 }
};
// _numcoperti is a string, and Double.parseDouble throws on an empty or non-numeric value, so it
// must hold a number whenever this runs. The cover charge applies only when _gestionecoperti is
// "F".
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_stringaprint = _stringaprint+_get_impostaallineamento((int) (48));
_stringaprint = _stringaprint+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto),(int) (0),(int) (2))));
_totale = _totale+(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto);
 };
_stringaprint = _stringaprint+_get_impostaallineamento((int) (50));
// The order discount is taken once from the summed total, after the rows and the cover charge.
if (main_2._sconto_e>0) { 
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (16));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"TOTALE LORDO                       "+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totale,(int) (2))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto("SCONTO -"+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2)))));
_totale = _totale-main_2._sconto_e;
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10)));
 };
_stringaprint = _stringaprint+_get_cambiadimensionefont((int) (24));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"------------");
_stringaprint = _stringaprint+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totale,(int) (2)))))+BA.ObjectToString(Common.Chr(10)));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(10))+"------------");
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(13)));
_stringaprint = _stringaprint+_get_scrivitesto(BA.ObjectToString(Common.Chr(13)));
_stringaprint = _stringaprint+_get_impostalunghezzapagina((int) (2));
_stringaprint = _stringaprint+_get_tagliapagina();
// This format is set here for the file name below and stays in effect after the method returns.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT     Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(main_2._idstampante)+"' AND IDAzienda = "+BA.NumberToString(main_2._company_id)));
// Without a matching printer the alias is empty, and the file name ends in "_.txt".
if (_c1.getRowCount()==0) { 
_aliasstampante = "";
 }else {
_c1.setPosition((int) (0));
_aliasstampante = _c1.GetString("Alias");
 };
_c1.Close();
// the file name carries the printer alias
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_aliasstampante+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_stringaprint);
return "";
}

/**
 * Builds a "non riscosso" receipt as one string of printer commands and writes it as a text file
 * into the print spooler's PRINT folder. _id_ordine must be set before _generanonriscosso is
 * called, because every order query filters on it.
 */
/**
 * Always returns "". When no matching client is found, no file is written. Otherwise exactly one
 * spool file is written per call.
 */
public String  _generanonriscosso(int _idcliente,String _deviceclient,String _suffisso) throws Exception{
SQL.CursorWrapper _ordine = new SQL.CursorWrapper();
SQL.CursorWrapper _riga = new SQL.CursorWrapper();
SQL.CursorWrapper _datipuntovendita = new SQL.CursorWrapper();
SQL.CursorWrapper _v4settings = new SQL.CursorWrapper();
SQL.CursorWrapper _cliente = null;
String _testo = "";
// The client must match on ID, on the device and on the current company. Only _deviceclient is
// bound as a parameter.
String _query_cliente = "SELECT     Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.CodiceFiscale, Anagrafica_EntitaContabili.PartitaIva, Anagrafica_EntitaContabili.GYBSincronizzato, Anagrafica_EntitaContabili.PEC, Anagrafica_EntitaContabili.CUU, Anagrafica_EntitaContabili.GYBUserCode, Anagrafica_EntitaContabili.GYBUserId, Tab_Nazioni.Codice AS Nazione FROM       Anagrafica_EntitaContabili LEFT JOIN Tab_Nazioni ON Anagrafica_EntitaContabili.IDNazione = Tab_Nazioni.ID WHERE     Anagrafica_EntitaContabili.ID = "+BA.NumberToString(_idcliente)+" AND Anagrafica_EntitaContabili.Device = ? AND Anagrafica_EntitaContabili.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ";
_cliente = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery2(_query_cliente,new String[]{_deviceclient}));
// With no matching client, every cursor is closed and the method returns before any text or file
// is produced.
if (_cliente.getRowCount()==0) { 
Common.LogImpl("295223832","GYBServie GYB_InviaFattura: Impossibile estrarre il destinatario",0);
_ordine.Close();
_riga.Close();
_datipuntovendita.Close();
_cliente.Close();
_v4settings.Close();
return "";
};
// If several rows match, only the first is used.
_cliente.setPosition((int) (0));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (8));
// Separator of 24 underscores followed by a newline.
_testo = _testo+_get_scrivitesto(utils._riempistringa(ba,"",(int) (24),"_")+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto(""+BA.ObjectToString(Common.Chr((int) (10))));
// Intestazione con i dati del punto vendita
SQL.CursorWrapper _cnt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND PuntoVendita = '1' AND Anagrafica_EntitaContabili.ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_cnt.getRowCount()!=0) { 
_cnt.setPosition((int) (0));
// Names and addresses are uppercased, U+2019 is replaced by a plain apostrophe, and the text is
// wrapped to lines of at most 32 characters.
String[] _il_nome_lines = utils._ottienimultirigasmart(ba,_cnt.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (32));
String[] _ilpindirizzo_lines = utils._ottienimultirigasmart(ba,_cnt.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (16));
for (int _itx = 0 ; _itx <= _il_nome_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_il_nome_lines[_itx]);
}
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (40));
_testo = _testo+_get_cambiadimensionefont((int) (8));
for (int _itx = 0 ; _itx <= _ilpindirizzo_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_ilpindirizzo_lines[_itx]);
}
_testo = _testo+_get_scrivitesto(_cnt.GetString("Citta").toUpperCase().replace("\u2019","'")+", "+_cnt.GetString("Cap").toUpperCase()+", "+_cnt.GetString("Provincia").toUpperCase());
// The VAT number is printed when present and non-empty; otherwise the tax code is printed.
if (_cnt.GetString("PartitaIva")!= null && _cnt.GetString("PartitaIva").equals("") == false) { 
_testo = _testo+_get_scrivitesto("P.IVA: "+_cnt.GetString("PartitaIva").toUpperCase());
 }else {
_testo = _testo+_get_scrivitesto("COD.F: "+_cnt.GetString("CodiceFiscale").toUpperCase());
 };
 };
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto(utils._riempistringa(ba,"",(int) (24),"_"));
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("CLIENTE");
_testo = _testo+_get_cambiadimensionefont((int) (8));
_testo = _testo+_get_scrivitesto("");
// Dati del cliente
String[] _il_nome_lines = utils._ottienimultirigasmart(ba,_cliente.GetString("RagioneSociale").toUpperCase().replace("\u2019","'"),(int) (32));
utils._ottienimultirigasmart(ba,_cliente.GetString("Indirizzo").toUpperCase().replace("\u2019","'"),(int) (32));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (16));
for (int _itx = 0 ; _itx <= _il_nome_lines.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_il_nome_lines[_itx]);
}
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_cambiadimensionefont((int) (8));
if (_cliente.GetString("PartitaIva")!= null && _cliente.GetString("PartitaIva").equals("") == false) { 
_testo = _testo+_get_scrivitesto("P.IVA: "+_cliente.GetString("PartitaIva").toUpperCase());
 }else {
_testo = _testo+_get_scrivitesto("COD.F: "+_cliente.GetString("CodiceFiscale").toUpperCase());
 };
// Sagra mode and company 2197 number orders by the terminal progressive. All others use the store
// ID. The same value heads "Ordine X-nnnn" and the call number "X/id".
int _puntovendita = 0;
if (main_2._modsagraiol || main_2._company_id==2197) { 
_puntovendita = main_2._progressivoterm;
 }else {
_puntovendita = main_2._idpuntovendita;
 };
_testo = _testo+_get_scrivitesto("");
// The table/account header is printed only when this option is on. A table wins over an account,
// and the takeaway/delivery branch runs only when both IDs are 0.
if (main_2._stmpordsuscontrino) { 
SQL.CursorWrapper _tavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif, Tab_Conti.NomeConto AS CNT, Ordine_Testa.IDConto, Ordine_Testa.ID_Operatore, Ordine_Testa.OraConsegna FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_tavolo.getRowCount()>0) { 
_tavolo.setPosition((int) (0));
// A null TAV means the LEFT JOIN found no table row. In that case the ID alone is not enough to
// print a table.
if (_tavolo.GetString("TAV")!= null && _tavolo.GetLong("ID_Tavolo").longValue()!=0) { 
if (main_2._modsagraiol==false && main_2._company_id!=2197) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
// The order ID is padded to 4 characters with "0" by utils._riempistringa.
_testo = _testo+_get_scrivitesto("Ordine "+BA.NumberToString(_puntovendita)+"-"+utils._riempistringa(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Tav. "+_tavolo.GetString("TAV"));
 }else {
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testo = _testo+_get_cambiadimensionefont((int) (16));
 }else {
_testo = _testo+_get_cambiadimensionefont((int) (0));
 };
_testo = _testo+_get_scrivitesto_senzatrim("Tav. ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim(_tavolo.GetString("TAV")+"            ");
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Cop. ");
_testo = _testo+_get_cambiadimensionefont((int) (48));
_testo = _testo+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("");
 };
 }else if(_tavolo.GetString("CNT")!= null && _tavolo.GetLong("IDConto").longValue()!=0) { 
if (main_2._modsagraiol==false) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto("Ordine "+BA.NumberToString(_puntovendita)+"-"+utils._riempistringa(ba,BA.NumberToString(_id_ordine),(int) (4),"0")+"  -  Conto "+_tavolo.GetString("CNT"));
 }else {
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Conto ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim(_tavolo.GetString("CNT")+"          ");
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto_senzatrim("Cop. ");
_testo = _testo+_get_cambiadimensionefont((int) (48));
_testo = _testo+_get_scrivitesto_senzatrim(BA.NumberToString(_tavolo.GetInt("Coperti")));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
_testo = _testo+_get_scrivitesto("");
};
 }else if(_tavolo.GetLong("ID_Tavolo").longValue()==0 && _tavolo.GetLong("IDConto").longValue()==0) { 
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
_testo = _testo+_get_cambiadimensionefont((int) (56));
// Domicilio 0 prints ASPORTO and 1 prints DOMICILIO. Any other value prints neither, but the
// delivery time is still printed.
if (_tavolo.GetInt("Domicilio")==0) { 
_testo = _testo+_get_scrivitesto("- ASPORTO -");
_testo = _testo+_get_scrivitesto("");
 }else if(_tavolo.GetInt("Domicilio")==1) { 
_testo = _testo+_get_scrivitesto("- DOMICILIO -");
_testo = _testo+_get_scrivitesto("");
 };
_testo = _testo+_get_scrivitesto("Consegna: "+_tavolo.GetString("OraConsegna"));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto("");
 };
 };
// The reference person is printed only for these companies and only when the field is non-empty.
// It is reached only if the order header row exists.
if ((main_2._company_id==2385 || main_2._company_id==2381) && _tavolo.GetString("PersonaRif")!= null && _tavolo.GetString("PersonaRif").equals("")==false) { 
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto_senzatrim("    Rif. ");
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto(_tavolo.GetString("PersonaRif"));
_testo = _testo+_get_impostaallineamento((int) (49));
 };
 };
_tavolo.Close();
_testo = _testo+_get_scrivitesto("");
 };
_testo = _testo+_get_impostaallineamento((int) (49));
if (main_2._modsagraiol) { 
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto("COPIA CLIENTE");
 }else if(main_2._titolostampamatrice.trim().equals("")==false) { 
_testo = _testo+_get_cambiadimensionefont((int) (56));
_testo = _testo+_get_scrivitesto(utils._controllastringascontrino(ba,"NON RISCOSSO"));
 };
_testo = _testo+_get_cambiadimensionefont((int) (8));
if (main_2._company_id==46) { 
_testo = _testo+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr((int) (13)))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr((int) (10)))+BA.ObjectToString(Common.Chr((int) (13))));
 };
if (main_2._stampanfsumat) { 
_testo = _testo+_get_scrivitesto("NON FISCALE");
 };
if (main_2._company_id==2385 || main_2._company_id==2381) { 
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------");
 };
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
double _totale = 0;
// Righe dell'ordine da pagare
for (int _s = 0 ; _s <= main_2._a_paga_riga.length-1; _s++) {
_riga = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(main_2._a_paga_riga[_s])));
_testo = _testo+_get_impostaallineamento((int) (48));
// Each listed row number must exist in Ordine_Det for this order. Position 0 is read without
// checking the row count.
_riga.setPosition((int) (0));
if (_riga.GetLong("IDUnMisura")>0) { 
SQL.CursorWrapper _um = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_riga.GetLong("IDUnMisura"))));
if (_um.getRowCount()!=0) { 
_um.setPosition((int) (0));
_um.GetInt("Decimali");
 };
_um.Close();
 };
String _pp = "";
if (utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(main_2._a_paga_riga[_s]),(int) (0))!=0) { 
_pp = BA.NumberToString(main_2._a_paga_qnta[_s])+"x "+_controllastringascontrino(_riga.GetString("PROD"))+"+Variaz.";
 }else {
_pp = BA.NumberToString(main_2._a_paga_qnta[_s])+"x "+_controllastringascontrino(_riga.GetString("PROD"));
 };
_testo = _testo+_get_scrivitesto(_pp);
// The amount comes from utils._calcolatotalerigaordine for the row, not from the PREZ column.
double _prezzo = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_riga.GetInt("Rig"));
_testo = _testo+_get_impostaallineamento((int) (50));
if ((utils._ottienitipocategoria(ba,_riga.GetLong("ID_Prodotto"))).equals("C")) {
_testo = _testo+_get_scrivitesto("("+BA.NumberToString(_prezzo)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(main_2._a_paga_qnta[_s]*_prezzo,(int) (0),(int) (2))));
 }else {
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(main_2._a_paga_qnta[_s]*_prezzo,(int) (0),(int) (2))));
 };
// The value discount is rounded to 2 decimals, so 1.005 becomes 1.01 or 1.00 depending on Round2.
// The SCONTO line is printed only when this value is non-zero.
double _sconto_valore = Common.Round2(_riga.GetDouble("ScontoV"),(int) (2));
double _sconto_perc = _riga.GetDouble("ScontoP");
if (_sconto_valore!=0) { 
String _perc_txt = "";
if (_sconto_perc!=0) { 
// A whole percentage such as 10.0 prints as "10%". A fractional one such as 12.345 is rounded to
// 12.35 and then formatted.
if (_sconto_perc%1==0) { 
_perc_txt = BA.NumberToString(Common.Round(_sconto_perc))+"%";
 }else {
_perc_txt = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_sconto_perc,(int) (2))))+"%";
 };
 };
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_scrivitesto("SCONTO "+_perc_txt);
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0-_sconto_valore)));
 };
// The total uses the row quantity times the price, minus the row's value discount. For example,
// qty 2, price 4.50 and ScontoV 1.00 add 8.00.
_totale = _totale+(main_2._a_paga_qnta[_s]*_prezzo)-_sconto_valore;
_riga.Close();
 }
// A non-numeric cover count is reset to "0" in the shared main_2 state, so the parseDouble calls
// below cannot throw.
if (Common.Not(Common.IsNumber(main_2._numcoperti))) { 
main_2._numcoperti = BA.NumberToString(0);};
// Covers are charged only when the count is above 0 and the covers mode is "F". For example, 3
// covers at 2.00 print 6.00 and add 6.00 to the total.
if (Double.parseDouble(main_2._numcoperti)>0 && (main_2._gestionecoperti).equals("F")) { 
_testo = _testo+_get_impostaallineamento((int) (48));
_testo = _testo+_get_scrivitesto(main_2._numcoperti+"x COPERTI");
_testo = _testo+_get_impostaallineamento((int) (50));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto,(int) (0),(int) (2))));
_totale = _totale+(Double.parseDouble(main_2._numcoperti)*main_2._prezzocoperto);
 };
_testo = _testo+_get_impostaallineamento((int) (50));
// An order-level discount first prints the gross total, then subtracts _sconto_e. For example,
// 50.00 gross with 5.00 discount ends at 45.00.
if (main_2._sconto_e>0) { 
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_totale,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_totale = _totale-main_2._sconto_e;
 };
_testo = _testo+_get_cambiadimensionefont((int) (24));
_testo = _testo+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_totale,(int) (0),(int) (2))))+BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_cambiadimensionefont((int) (0));
if (main_2._stampanfsumat) { 
_testo = _testo+_get_scrivitesto("NON FISCALE");
 };
if ((main_2._testo_codamessaggio.trim()).equals("") == false) { 
_testo = _testo+_get_impostaallineamento((int) (49))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))))+_get_scrivitesto(main_2._testo_codamessaggio)+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
SQL.CursorWrapper _opstampaal = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+main_2._logged_user_id));
if (_opstampaal.getRowCount()!=0) { 
_opstampaal.setPosition((int) (0));
_testo = _testo+_get_impostaallineamento((int) (48))+_get_cambiadimensionefont((int) (0))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))))+_get_scrivitesto("Operatore "+_opstampaal.GetString("Alias"));
 };
_opstampaal.Close();
// DateTime formats in B4A are process-wide. These settings stay in effect after the method, until
// the filename format below replaces the date format.
long _now = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_testo = _testo+_get_cambiadimensionefont((int) (0))+_get_impostaallineamento((int) (50))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_testo = _testo+_get_scrivitesto(DateTime.Date(_now));
// Call number block, e.g. terminal 3 and order 42 print "3/42" and "CASSA: 3    ORDINE: 42".
if (main_2._modsagraiol || main_2._company_id==2197) { 
_puntovendita = main_2._progressivoterm;
// Numero di chiamata
_testo = _testo+_get_impostaallineamento((int) (48))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"\t-----------------------------------------------")+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_testo = _testo+_get_impostaallineamento((int) (49));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"IL TUO NUMERO DI CHIAMATA E'");
_testo = _testo+_get_cambiadimensionefont((int) (16));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+BA.NumberToString(_puntovendita)+"/"+BA.NumberToString(_id_ordine));
_testo = _testo+_get_cambiadimensionefont((int) (0));
_testo = _testo+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"CASSA: "+BA.NumberToString(_puntovendita)+"    ORDINE: "+BA.NumberToString(_id_ordine));
 }else {
_puntovendita = main_2._idpuntovendita;
 };
_testo = _testo+_get_impostaallineamento((int) (48))+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
boolean _domiciliostampa = false;
// The INNER JOIN on client ID and device yields no row when the order has no matching client. In
// that case no recipient block is printed.
SQL.CursorWrapper _checkdomicilio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia, Anagrafica_EntitaContabili.Telefono, Anagrafica_EntitaContabili.Cellulare FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)));
if (_checkdomicilio.getRowCount()!=0) { 
_checkdomicilio.setPosition((int) (0));
// The recipient block is printed only for orders without a table that are marked Domicilio = 1.
if (_checkdomicilio.GetLong("ID_Tavolo").longValue()==0 && _checkdomicilio.GetInt("Domicilio")==1) { 
_domiciliostampa = true;
 };
 };
// Destinatario della consegna a domicilio
if (_domiciliostampa) { 
_testo = _testo+_get_impostaallineamento((int) (48))+_get_cambiadimensionefont((int) (8))+_get_scrivitesto("DESTINATARIO")+_get_cambiadimensionefont((int) (32));
if ((_checkdomicilio.GetString("RagioneSociale").trim()).equals("") == false) { 
_testo = _testo+_get_scrivitesto(_checkdomicilio.GetString("RagioneSociale"));
 }else {
_testo = _testo+_get_scrivitesto(_checkdomicilio.GetString("Nome")+" "+_checkdomicilio.GetString("Cognome"));
 };
String _tel = "";
// A null landline is treated as empty. The mobile is used only when the landline is empty and the
// mobile is not null.
if (_checkdomicilio.GetString("Telefono")!= null) { 
_tel = _checkdomicilio.GetString("Telefono");
 };
if (_tel.equals("") && _checkdomicilio.GetString("Cellulare")!= null) { 
_tel = _checkdomicilio.GetString("Cellulare");
 };
if ((_tel).equals("") == false) { 
_testo = _testo+_get_scrivitesto("Tel. "+_tel);};
String _indirizzo = _checkdomicilio.GetString("Indirizzo");
String _citta = _checkdomicilio.GetString("Citta")+" "+_checkdomicilio.GetString("Cap")+" ("+_checkdomicilio.GetString("Provincia")+")";
// _arrragionesociale holds the street address wrapped at 24 characters for the larger font.
// _arrindirizzo holds "Citta Cap (Provincia)" wrapped at 48 characters.
String[] _arrragionesociale = utils._ottienimultirigasmart(ba,_indirizzo,(int) (24));
String[] _arrindirizzo = utils._ottienimultirigasmart(ba,_citta,(int) (48));
for (int _itx = 0 ; _itx <= _arrragionesociale.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_arrragionesociale[_itx]);
}
_testo = _testo+_get_cambiadimensionefont((int) (0));
for (int _itx = 0 ; _itx <= _arrindirizzo.length-1; _itx++) {
_testo = _testo+_get_scrivitesto(_arrindirizzo[_itx]);
}
 };
_checkdomicilio.Close();
// Delivery receipts get page length 2 and no cut. All others get page length 7 followed by a cut.
if (_domiciliostampa) { 
_testo = _testo+_get_impostalunghezzapagina((int) (2));
 }else {
_testo = _testo+_get_impostalunghezzapagina((int) (7));
_testo = _testo+_get_tagliapagina();
 };
// Il testo viene scritto come file nella cartella dello spooler di stampa
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
String _filename = DateTime.Date(DateTime.getNow())+"_"+_suffisso+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_filename,_testo);
_cliente.Close();
return "";
}

/**
 * Builds the pre-bill text for order _id_ordine and writes it as a file for the print spooler.
 * _o_riga and _o_qnta are parallel arrays: _o_qnta[i] is the quantity printed and charged for
 * order row _o_riga[i]. Both must hold at least as many entries as _o_riga, since the loop bound
 * comes from _o_riga alone.
 */
/**
 * _coda goes into the file name and decides the paper cut and drawer opening. tipostampa only
 * switches the guest-field layout for "InnerPrinter". The return value is always empty.
 */
public String _generapreconti(String _coda,String tipostampa) throws Exception{
String _rag_soc = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
String[] _righe = null;
String _r = "";
int _i = 0;
String _front = "";
double _prz_riga = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _u = null;
double _prz_tot = 0;
double _scontov = 0;
double _scontop = 0;
String _perc = "";
String _qtan = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rrc = null;
String _query = "";
long _unid = 0L;
int _dec = 0;
String _codiceevasioneordine = "";
long _now = 0L;
String _form = "";
_front = "";
_front = _front+_get_impostafont((int) (49));
_front = _front+_get_impostaallineamento((int) (49));
// Header with the data of the point of sale
if (main_2._stampaintsupreconto) { 
_rag_soc = "SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita);
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_rag_soc)));
// Only the first matching row is used for the header.
if (_curs.getRowCount()!=0) { 
_curs.setPosition((int) (0));
if (_curs.GetString("RagioneSociale")!= null) { 
_front = _front+_get_cambiadimensionefont((int) (24));
_righe = utils._ottienimultirigasmart(ba,utils._controllastringascontrino(ba,_curs.GetString("RagioneSociale")),(int) (30));
{
final int step58 = 1;
// An empty split gives a limit of -1, so no name line is printed.
final int limit58 = (int) (_righe.length-1);
_i = (int) (0) ;
for (;_i <= limit58 ;_i = _i + step58 ) {
_front = _front+_get_scrivitesto(_righe[_i]);
 }
};
 };
// This reset sits outside the name check, so the address lines use size 0 even without a name.
_front = _front+_get_cambiadimensionefont((int) (0));
if (_curs.GetString("Indirizzo")!= null) { 
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,_curs.GetString("Indirizzo")));
 };
if (_curs.GetString("Cap")!= null) { 
_front = _front+_get_scrivitesto_senzatrim(_curs.GetString("Cap"));
 };
if (_curs.GetString("Citta")!= null) { 
_front = _front+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba," "+_curs.GetString("Citta")+" "));
 };
if (_curs.GetString("Provincia")!= null) { 
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,"("+_curs.GetString("Provincia")+")"));
 };
if (_curs.GetString("PartitaIva")!= null) { 
_front = _front+_get_scrivitesto("P.IVA "+_curs.GetString("PartitaIva"));
 };
_front = _front+_get_scrivitesto("");
 };
_curs.Close();
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_front = _front+_get_cambiadimensionefont((int) (16));
if ((main_2._titolostampapreconto).trim().equals("") == false) { 
// Titles longer than 16 characters use size 24 instead of 56.
if (main_2._titolostampapreconto.length()>16) { 
_front = _front+_get_cambiadimensionefont((int) (24));
 }else {
_front = _front+_get_cambiadimensionefont((int) (56));
 };
_front = _front+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._titolostampapreconto));
 };
_r = BA.NumberToString(_id_ordine);
_rrc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_front = _front+_get_cambiadimensionefont((int) (0));
_rrc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine))));
if (_rrc.getRowCount()>0) { 
_rrc.setPosition((int) (0));
// In standalone with cantieri, the delivery-note reference replaces the order and table line. With
// no note row, neither is printed.
if (main_2._modulostandalone && main_2._modcantieri) { 
_query = "SELECT * FROM Ordine_NoteConsegna WHERE ID_Ordine = "+BA.NumberToString(_id_ordine);
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_query)));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_front = _front+_get_scrivitesto("Rif: "+utils._controllastringascontrino(ba,_c2.GetString("Riferimento")));
 };
_c2.Close();
 }else {
// The pad count is 7 minus the digit count, e.g. 5 for order 42, aiming at a seven-digit number.
_front = _front+_get_scrivitesto("Ordine "+utils._riempistringasx(ba,_r,(int) (7-_r.length()),"0")+"  -  Tav. "+_rrc.GetString("TAV"));
 };
 }else {
_front = _front+_get_scrivitesto("Ordine "+utils._riempistringasx(ba,_r,(int) (7-_r.length()),"0"));
 };
_rrc.Close();
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_u = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostaallineamento((int) (50));
// Prices are hidden only when both the standalone and the cantieri modules are on. This same test
// guards the euro header, every row amount and both totals.
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_front = _front+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
 };
_prz_tot = 0;
{
final int step171 = 1;
final int limit171 = (int) (_o_riga.length-1);
_i = (int) (0) ;
for (;_i <= limit171 ;_i = _i + step171 ) {
_qtan = "SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery(_qtan)));
_front = _front+_get_impostaallineamento((int) (48));
// An order row that the query does not find prints nothing and adds nothing to the total.
if (_c.getRowCount()!=0) { 
_c.setPosition((int) (0));
// Rows numbered 0 are skipped
if (_c.GetInt("Rig")==0) { 
_c.Close();
// The cursor is closed here because continue skips the close at the end of the loop.
continue;};
// Decimals used to show the quantity, taken from the unit of measure
_dec = 0;
_unid = _c.GetLong("IDUnMisura");
// Only a positive unit id is looked up. Otherwise, or if the unit has no row, the quantity is
// rounded to 0 decimals.
if (_unid>0) { 
_u = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_u = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_unid))));
if (_u.getRowCount()!=0) { 
_u.setPosition((int) (0));
_dec = _u.GetInt("Decimali");
 };
_u.Close();
 };
if (utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),BA.NumberToString(_o_riga[_i]),(int) (0))!=0) { 
_front = _front+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_i],(int) (_dec)))+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD"))+"+Variaz.");
 }else {
_front = _front+_get_scrivitesto(BA.NumberToString(Common.Round2(_o_qnta[_i],(int) (_dec)))+"x "+utils._controllastringascontrino(ba,_c.GetString("PROD")));
 };
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_prz_riga = utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_c.GetInt("Rig"));
_front = _front+_get_impostaallineamento((int) (50));
if ((utils._ottienitipocategoria(ba,_c.GetLong("ID_Prodotto"))).equals("C")) { 
_front = _front+_get_scrivitesto("("+BA.NumberToString(_prz_riga)+")    "+utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_i]*_prz_riga,(int) (0),(int) (2))));
 }else {
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat(_o_qnta[_i]*_prz_riga,(int) (0),(int) (2))));
 };
// Only ScontoV is subtracted; ScontoP only labels it. A row with ScontoP set but ScontoV zero
// prints no discount line.
_scontov = Common.Round2(_c.GetDouble("ScontoV"),(int) (2));
_scontop = _c.GetDouble("ScontoP");
if (_scontov!=0) { 
if (_scontop!=0) { 
// Whole percentages print without decimals, so 10.0 becomes "10%".
if (_scontop%1==0) { 
_perc = BA.NumberToString(Common.Round(_scontop))+"%";
 }else {
_perc = utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_scontop,(int) (2))))+"%";
 };
 }else {
_perc = "";
 };
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_scrivitesto("SCONTO "+_perc);
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,BA.NumberToString(0.0-_scontov)));
 };
// The total only grows while prices are shown. Example: 2 × 3.50 with ScontoV 1.00 adds 6.00.
_prz_tot = _prz_tot+(_o_qnta[_i]*_prz_riga)-_scontov;
 };
 };
_c.Close();
 }
};
// Covers are charged only with management mode "F". For example, 3 covers at 2.00 add 6.00.
if (_numcoperti>0 && (main_2._gestionecoperti).equals("F")) { 
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_scrivitesto(BA.NumberToString(_numcoperti)+"x COPERTI");
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,Common.NumberFormat((double) _numcoperti*main_2._prezzocoperto,(int) (0),(int) (2))));
_prz_tot = _prz_tot+((double) _numcoperti*main_2._prezzocoperto);
 };
// The whole-order discount is applied after covers and rows. Gross is printed first, then the
// discount is subtracted.
if ((main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) && main_2._sconto_e>0) { 
_front = _front+_get_cambiadimensionefont((int) (16));
_front = _front+_get_scrivitesto(utils._formattaprezzo(ba,BA.ObjectToString(Common.Chr((int) (10)))+"TOTALE LORDO                       "+Common.NumberFormat(_prz_tot,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main_2._sconto_e,(int) (2))));
_prz_tot = _prz_tot-main_2._sconto_e;
 };
_front = _front+_get_cambiadimensionefont((int) (24));
if (main_2._modulostandalone==Common.False || main_2._modcantieri==Common.False) { 
_front = _front+_get_scrivitesto("TOTALE EURO                        "+utils._formattaprezzo(ba,Common.NumberFormat(_prz_tot,(int) (0),(int) (2))));
 };
_front = _front+_get_impostaallineamento((int) (49));
_front = _front+_get_cambiadimensionefont((int) (24));
// Fields for the guest to fill in: name, surname, room and signature
if (main_2._infocamerareport) { 
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_cambiadimensionefont((int) (40));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ _ _ _ ");
 }else {
_front = _front+_get_scrivitesto_senzainvio("_ _ _ _ _ _ _ _ ");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_front = _front+_get_scrivitesto_senzainvio("Nome: ");
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("_______________");
 }else {
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("___________________________");
 };
if (tipostampa.equals("InnerPrinter")==Common.True) { 
_front = _front+_get_scrivitesto("");
_front = _front+_get_scrivitesto("");
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzatrim(" Cognome: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("________________");
 }else {
_front = _front+_get_scrivitesto_senzatrim("Cognome: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("_______________________");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzainvio("Camera: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("________");
 }else {
_front = _front+_get_scrivitesto_senzainvio("Camera: ");
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto_senzainvio("______________");
 };
if (tipostampa.equals("InnerPrinter")==Common.True) { 
_front = _front+_get_scrivitesto("");
_front = _front+_get_scrivitesto("");
 };
if (tipostampa.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_scrivitesto_senzatrim(" Firma:");
 }else {
_front = _front+_get_scrivitesto_senzatrim("Firma:");
 };
_front = _front+_get_cambiadimensionefont((int) (8));
_front = _front+_get_scrivitesto("_________________________");
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_front = _front+_get_impostaallineamento((int) (48));
 };
// Barcode used to mark the order as dispatched
if (main_2._evasioneordini) { 
// The barcode holds "X|" followed by the order id, e.g. "X|1234". The same text is printed below
// it.
_codiceevasioneordine = "X|"+BA.NumberToString(_id_ordine);
_front = _front+_get_scrivitesto("");
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostafont((int) (48));
_front = _front+_get_impostaallineamento((int) (48));
_front = _front+_get_impostaallineamento((int) (0));
_front = _front+_get_impostaallineamento((int) (49));
_front = _front+_get_stampabarcodeescpos(_codiceevasioneordine);
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_scrivitesto("BARCODE EVASIONE "+_codiceevasioneordine);
 };
_now = DateTime.getNow();
// DateTime formats are shared across the app, so code formatting dates after this call sees the
// formats set here. That includes the file-name format set below.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_front = _front+_get_cambiadimensionefont((int) (0));
_front = _front+_get_impostaallineamento((int) (50));
_front = _front+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_now));
_front = _front+_get_scrivitesto(DateTime.Date(_now));
_front = _front+_get_impostalunghezzapagina((int) (5));
// Cut and drawer commands are left out when the queue is InnerPrinter.
if (_coda.equals("InnerPrinter")==Common.False) { 
_front = _front+_get_tagliapagina();
_front = _front+_get_apricassetto();
 };
// The receipt is queued as a file for the print spooler
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a millisecond timestamp, "_", the queue and ".txt". Two receipts for the same queue
// in the same millisecond get the same name.
_form = DateTime.Date(DateTime.getNow())+"_"+_coda+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_form,_front);
return "";
}

public String  _generariepilogocantieri(String _nomestampante,String _reparti,List _ordini) throws Exception{
String _pagina = "";
long _adesso = 0L;
int _i = 0;
String _ordineda = "";
SQL.CursorWrapper _entitacont = null;
String _nominativo = "";
SQL.CursorWrapper _notecons = null;
SQL.CursorWrapper _articoli = null;
String _rigaprec = "";
int _k = 0;
double _decimali = 0;
SQL.CursorWrapper _unmisura = null;
String _vettcat = "";
String _nomefile = "";
_pagina = "" + _get_cambiadimensionefont((int) (56));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_adesso = DateTime.getNow();
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_pagina = _pagina+_get_scrivitesto(DateTime.Date(_adesso));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_scrivitesto("Terminale "+BA.NumberToString(main_2._progressivoterm));
_pagina = _pagina+_get_scrivitesto(main_2._logged_user_alias);
// the category header is only printed when it changes, also across orders
_rigaprec = "";
{
final int step83 = 1;
final int limit83 = (int) (_ordini.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit83 ;_i = _i + step83 ) {
_ordineda = BA.ObjectToString(_ordini.Get(_i));
// Each list element must be a numeric order ID. It is concatenated into the SQL here and parsed as
// a number further down, where non-numeric text throws.
_entitacont = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+_ordineda));
// The join matches both customer ID and device. An order without a matching customer row gets no
// separator or name header, but its items are still printed.
if (_entitacont.getRowCount()>0) { 
_entitacont.setPosition((int) (0));
if (_i!=0) { 
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
 };
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_cambiadimensionefont((int) (24));
// company name, or surname and name when the company name is missing
if (_entitacont.GetString("RagioneSociale")!= null && (_entitacont.GetString("RagioneSociale")).equals("") == false) { 
_nominativo = _entitacont.GetString("RagioneSociale");
 }else {
_nominativo = "";
 };
// The name is built only when both surname and name are non-null. Otherwise the line prints as
// just " - ".
if (_nominativo.equals("") && _entitacont.GetString("Cognome")!= null && _entitacont.GetString("Nome")!= null) { 
_nominativo = _entitacont.GetString("Cognome")+" "+_entitacont.GetString("Nome");
 };
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,_nominativo+" - "));
_notecons = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM Ordine_NoteConsegna WHERE ID_Ordine = "+_ordineda));
if (_notecons.getRowCount()>0) { 
_notecons.setPosition((int) (0));
_pagina = _pagina+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int)(10))))+utils._controllastringascontrino(ba,_notecons.GetString("Riferimento")));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,_notecons.GetString("Indirizzo")));
 };
_notecons.Close();
 };
_entitacont.Close();
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_pagina = _pagina+_get_cambiadimensionefont((int) (14));
_pagina = _pagina+_get_impostaallineamento((int) (50));
_articoli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV as ScontoV,Ordine_Det.ScontoP as ScontoP, Listino.IDUnMisura AS IDUnMisura, Listino.ID_Prodotto AS ID_Prodotto, Ordine_Det.DescrizioneRicCliente AS DescCli, Ordine_Det.NoteRiga AS Note  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+_ordineda+" AND Ordine_det.Riga <> 0 "));
{
final int step119 = 1;
// With no rows the limit is -1, so the loop body never runs.
final int limit119 = (int)(_articoli.getRowCount()-1);
_k = (int) (0) ;
for (;_k <= limit119 ;_k = _k + step119 ) {
_pagina = _pagina+_get_impostaallineamento((int) (48));
_articoli.setPosition(_k);
if (_articoli.GetInt("Rig")!=0) { 
// decimals of the unit of measure, used to round the quantity
if (_articoli.GetLong("IDUnMisura")>0L) { 
_unmisura = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Decimali FROM Tab_UnitaMisura_Gestione WHERE IDTab = "+BA.NumberToString(_articoli.GetLong("IDUnMisura"))));
if (_unmisura.getRowCount()!=0) { 
_unmisura.setPosition((int) (0));
// Example: with Decimali 2, a quantity of 0.3333 prints as 0.33. With no unit of measure or no
// matching row, it rounds to a whole number.
_decimali = _unmisura.GetInt("Decimali");
 }else {
_decimali = 0;
 };
_unmisura.Close();
 }else {
_decimali = 0;
 };
_vettcat = _ottienicategoriaperstampacantieri((long) Double.parseDouble(_ordineda),_articoli.GetInt("Rig"));
// An empty category still updates the previous-category value. So in A, empty, A, the header for A
// is printed twice.
if (_rigaprec.equals(_vettcat)==Common.False) { 
if (_vettcat.equals("")==Common.False) { 
_pagina = _pagina+_get_cambiadimensionefont((int) (8));
_pagina = _pagina+_get_scrivitesto_senzatrim(utils._controllastringascontrino(ba,_vettcat));
_pagina = _pagina+_get_scrivitesto("");
_pagina = _pagina+_get_impostaallineamento((int) (48));
// The category header uses the larger mode; it is reset here so item lines print in the normal
// mode.
_pagina = _pagina+_get_cambiadimensionefont((int) (0));
 };
_rigaprec = _vettcat;
 };
// A nonzero value of the item's variations marks the line with "+Variaz.".
if (utils._calcolavalorevariazioni(ba,_ordineda,BA.NumberToString(_articoli.GetInt("Rig")),0)!=0) { 
_pagina = _pagina+_get_scrivitesto("   "+BA.NumberToString(Common.Round2(_articoli.GetDouble("QUANT").doubleValue(),(int) _decimali))+"x "+utils._controllastringascontrino(ba,_articoli.GetString("PROD"))+"+Variaz.");
 }else {
_pagina = _pagina+_get_scrivitesto("   "+BA.NumberToString(Common.Round2(_articoli.GetDouble("QUANT").doubleValue(),(int) _decimali))+"x "+utils._controllastringascontrino(ba,_articoli.GetString("PROD")));
 };
if (_articoli.GetString("Note")!= null && (_articoli.GetString("Note")).equals("") == false) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,"Note")+": "+utils._controllastringascontrino(ba,_articoli.GetString("Note")));
 };
if (_articoli.GetString("DescCli")!= null && (_articoli.GetString("DescCli")).equals("") == false) { 
_pagina = _pagina+_get_impostaallineamento((int) (48));
_pagina = _pagina+_get_scrivitesto(utils._controllastringascontrino(ba,main_2._param_descriccliente_titolo)+": "+utils._controllastringascontrino(ba,_articoli.GetString("DescCli")));
 };
 }
 }
};
_articoli.Close();
 }
};
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (21),"-"));
_pagina = _pagina+_get_impostaallineamento((int) (49));
_pagina = _pagina+_get_cambiadimensionefont((int) (20));
_pagina = _pagina+_get_scrivitesto(utils._riempistringa(ba,"",(int) (3),"*")+" FINE RIEPILOGO "+utils._riempistringa(ba,"",(int) (3),"*"));
_pagina = _pagina+_get_cambiadimensionefont((int) (14));
_pagina = _pagina+_get_impostalunghezzapagina((int) (5));
_nomestampante.equals("InnerPrinter");
// DateTime formats are process-wide. This format, and the ones set at the top, stay in force for
// every later DateTime.Date call in the app.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The name is a millisecond timestamp plus the printer name. Two pages for the same printer
// created in the same millisecond get the same name, and the second write replaces the first.
_nomefile = DateTime.Date(DateTime.getNow())+"_"+_nomestampante+".txt";
// The page goes to the PRINT folder under the spooler directory. The method always returns "".
File.WriteString(printspooler._targetdir+"/PRINT",_nomefile,_pagina);
return "";
}
public String  _get_apricassetto() throws Exception{
Phone _p = null;
boolean _ris = false;
String _copia = "";
_p = new Phone();
_ris = Common.False;
// T2 models use a different cash drawer command
if ((_p.getModel()).equals("T2") || (_p.getModel()).equals("T2lite") || (_p.getModel()).equals("T2mini")) { 
_ris = Common.True;};
_copia = "";
if (_ris) { 
_copia = BA.ObjectToString(Common.Chr(((int)(16))))+BA.ObjectToString(Common.Chr(((int)(20))))+BA.ObjectToString(Common.Chr(((int)(0))))+BA.ObjectToString(Common.Chr(((int)(0))))+BA.ObjectToString(Common.Chr(((int)(0))));
 }else {
// ESC p drawer pulse: the pin byte is followed by the on and off pulse times.
_copia = BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(112))))+BA.ObjectToString(Common.Chr(((int)(48))))+BA.ObjectToString(Common.Chr(((int)(55))))+BA.ObjectToString(Common.Chr(((int)(121))));
 };
return _copia;
}
public String  _get_beep() throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(66))))+BA.ObjectToString(Common.Chr(((int)(2))))+BA.ObjectToString(Common.Chr(((int)(1))));
}
public String  _get_cambiadimensionefont(int _idx) throws Exception{
// ESC !: the print mode value is sent as one raw byte.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(33))))+BA.ObjectToString(Common.Chr(_idx));
}
/**
 * This reads the _id_ordine field, which must be set before calling. It lists unsent rows of the
 * same delivery group that go to a printer other than _idstampante. Any _tipo other than "PRO" or
 * "CAT" returns "".
 */
public String  _get_daconsegnarecon(long _idstampante,int _ordineconsegna,String _tipo) throws Exception{
SQL.CursorWrapper _rsprod = null;
String _query = "";
int _n = 0;
String _ris = "";
_n = (int) (0);
_ris = "";
if (_tipo.equals("PRO")) { 
_query = "SELECT     Ordine_Det.Descrizione AS Prodotto FROM         (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+") And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") ";
_rsprod = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_query));
if (_rsprod.getRowCount()>0) { 
_ris = "" + _get_impostaallineamento((int) (48));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("");
_ris = _ris+_get_scrivitesto("Da consegnare con: ");
_ris = _ris+_get_cambiadimensionefont((int) (0));
{
final int step12 = 1;
final int limit12 = (int) (_rsprod.getRowCount()-1);
for (;_n <= limit12 ;_n = _n + step12 ) {
_rsprod.setPosition(_n);
_ris = _ris+_get_scrivitesto(utils._controllastringascontrino(ba,_rsprod.GetString("Prodotto")));
 }
};
 };
_rsprod.Close();
 }else 
{ 
if (_tipo.equals("CAT")) { 
// The GROUP BY makes each category appear once, however many items it has.
_query = "SELECT    Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione FROM     (Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto) INNER JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+") And (Ordine_Det.Inviato = 0) And (Listino.ID_Stampante <> "+BA.NumberToString(_idstampante)+") And (Ordine_Det.OrdineConsegna = "+BA.NumberToString(_ordineconsegna)+") GROUP BY Listino.ID_Categoria, Tab_Categorie_Descrizioni.Descrizione ";
_rsprod = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_query));
if (_rsprod.getRowCount()>0) { 
_ris = "" + _get_impostaallineamento((int) (48));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("");
_ris = _ris+_get_scrivitesto("Da consegnare con: ");
_ris = _ris+_get_cambiadimensionefont((int) (0));
{
final int step20 = 1;
final int limit20 = (int) (_rsprod.getRowCount()-1);
for (;_n <= limit20 ;_n = _n + step20 ) {
_rsprod.setPosition(_n);
_ris = _ris+_get_scrivitesto(utils._controllastringascontrino(ba,_rsprod.GetString("Descrizione")));
 }
};
 };
_rsprod.Close();
 }}
;
return _ris;
}
public String  _get_impostaallineamento(int _inx) throws Exception{
// ESC a: 48 is left, 49 is centre, 50 is right. Callers in this class pass only these values.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(97))))+BA.ObjectToString(Common.Chr(_inx));
}
public String  _get_impostafont(int _idx) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(77))))+BA.ObjectToString(Common.Chr(_idx));
}
public String  _get_impostagrassetto(int _idx) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(69))))+BA.ObjectToString(Common.Chr(_idx));
}
public String  _get_impostalunghezzapagina(int _n) throws Exception{
// ESC d: feeds _n lines.
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(100))))+BA.ObjectToString(Common.Chr(_n));
}
public String  _get_rotazione(int _idxRot) throws Exception{
return BA.ObjectToString(Common.Chr(((int)(27))))+BA.ObjectToString(Common.Chr(((int)(86))))+BA.ObjectToString(Common.Chr(_idxRot));
}
public String  _get_scrivitesto(String _testo) throws Exception{
String _ris = "";
// trim() also strips newlines and tabs, so text passed here never starts or ends with a line
// break; only the single trailing line feed is added. Passing "" prints one empty line.
_ris = _testo.trim()+BA.ObjectToString(Common.Chr(((int)(10))));
return _ris;
}
/**
 * Same trimming as _get_scrivitesto, but no line feed is added, so the next text continues on the
 * same line.
 */
public String  _get_scrivitesto_senzainvio(String _testo) throws Exception{
String _ris = "";
_ris = _testo.trim();
return _ris;
}
/**
 * The text as it is: no trimming and no line feed, so spaces used for alignment are kept.
 */
public String  _get_scrivitesto_senzatrim(String _testo) throws Exception{
String _ris = "";
_ris = _testo;
return _ris;
}
public String  _get_stampabarcodeescpos(String _data) throws Exception{
String _nl = "";
String _cplen = "";
String _stype = "";
_nl = BA.ObjectToString(Common.Chr(((int)(29))));
_cplen = BA.ObjectToString(Common.Chr(((int)(4))));
// GS k 73 (CODE128), data length including the code set selector, then code set B
_stype = BA.ObjectToString(Common.Chr(((int)(0x1d))))+BA.ObjectToString(Common.Chr(((int)(0x6b))))+BA.ObjectToString(Common.Chr(((int)(73))))+BA.ObjectToString(Common.Chr((int) (_data.length()+2)))+BA.ObjectToString(Common.Chr(((int)(123))))+BA.ObjectToString(Common.Chr(((int)(66))));
return _stype+_data;
}
public String  _get_stampacoda(String _nomeutente,String _msgcoda) throws Exception{
String _ris = "";
SQL.CursorWrapper _rsuser = null;
_ris = "";
// "1" means print the operator. The logged alias comes first, then the user's Nome, then the
// Codice.
if (_nomeutente.equals("1")) { 
_nomeutente = main_2._logged_user_alias.trim();
if (_nomeutente.equals("")) { 
_rsuser = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Nome, Codice FROM Archivio_Utenti WHERE ID = "+main_2._logged_user_id));
// This assumes the logged user ID has a row in Archivio_Utenti. Position 0 is read without
// checking the row count.
_rsuser.setPosition((int) (0));
_nomeutente = _rsuser.GetString("Nome").trim();
if (_nomeutente.equals("")) { 
_nomeutente = _rsuser.GetString("Codice").trim();};
 };
// After trimming, this adds only a single empty line.
_ris = _ris+_get_scrivitesto(BA.ObjectToString(Common.Chr(((int)(10)))));
_ris = _ris+_get_impostaallineamento((int) (49));
_ris = _ris+_get_cambiadimensionefont((int) (8));
_ris = _ris+_get_scrivitesto("Utente "+_nomeutente);
 };
if (Common.Not(_msgcoda.trim().equals(""))) { 
_ris = _ris+_get_cambiadimensionefont((int) (0));
_ris = _ris+_get_impostaallineamento((int) (49));
_ris = _ris+_get_scrivitesto(_msgcoda);
 };
// The feed is written before the cut command, so the cut always comes last in the returned string.
_ris = _ris+_get_impostalunghezzapagina((int) (5));
_ris = _ris+_get_tagliapagina();
return _ris;
}

public String _get_stampatestata_asp_dom () throws Exception{
SQL.CursorWrapper _cu = null;
String _stampa = "";
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Ordine_Testa.OraConsegna As ORA, Ordine_Testa.DataConsegna As DATA, Ordine_Testa.Note As NOTE, Ordine_Testa.PersonaRif As RIF, Ordine_Testa.Domicilio As DOM, Anagrafica_EntitaContabili.RagioneSociale As RAG_SOC, Anagrafica_EntitaContabili.Cognome As COGN, Anagrafica_EntitaContabili.Nome As NOME, Anagrafica_EntitaContabili.Indirizzo As INDIR, Anagrafica_EntitaContabili.Citta As CITTA, Anagrafica_EntitaContabili.Cap As CAP, Anagrafica_EntitaContabili.Telefono As TELEF FROM Ordine_Testa LEFT JOIN Anagrafica_EntitaContabili   ON Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine))));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
// This assumes Ordine_Testa holds a row for _id_ordine; the row count is not checked.
_cu.setPosition((int) (0));
// Only DOM values 0 and 1 print a delivery line. Any other value prints neither heading.
if (_cu.GetInt("DOM")==0) { 
_stampa = _stampa+_get_scrivitesto(" - ASPORTO - ");
_stampa = _stampa+_get_scrivitesto("CONSEGNA ORE "+_cu.GetString("ORA")+" DEL "+_cu.GetString("DATA"));
 };
if (_cu.GetInt("DOM")==1) { 
_stampa = _stampa+_get_scrivitesto(" - DOMICILIO - ");
_stampa = _stampa+_get_scrivitesto("CONSEGNA ORE "+_cu.GetString("ORA")+" DEL "+_cu.GetString("DATA"));
 };
String _ordine = "";
// The order label is main_2._progressivoterm followed by the order id, passed through
// utils._riempistringasx with width 4 and fill "0".
_ordine = BA.NumberToString(main_2._progressivoterm)+utils._riempistringasx(ba,BA.NumberToString(_id_ordine),(int) (4),"0");
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto("Ordine "+_ordine+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_impostaallineamento((int) (49));
_stampa = _stampa+_get_cambiadimensionefont((int) (1));
// customer block only when the order is linked to a customer record
if (_cu.GetString("RAG_SOC")!= null) { 
_stampa = _stampa+_get_scrivitesto(_cu.GetString("RAG_SOC"));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("INDIR"));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("CITTA")+" "+_cu.GetString("CAP"));
_stampa = _stampa+_get_scrivitesto("Tel. "+_cu.GetString("TELEF"));
 };
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_cu.Close();
return _stampa;
}
public String _get_stampatestata_cas () throws Exception{
String _stampa = "";
SQL.CursorWrapper _cu = null;
String _ordine = "";
_ordine = BA.NumberToString(_id_ordine);
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (0));
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"ORDINE",(int) (16)," ")+utils._riempistringa(ba,"",(int) (16)," ")+utils._riempistringa(ba,"ORDINE",(int) (10)," "));
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"AL BANCO",(int) (16)," ")+utils._riempistringa(ba,"",(int) (16)," ")+utils._riempistringa(ba,_ordine,(int) (10)," "));
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT Note As NOTE FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_id_ordine)+"")));
_cu.setPosition((int) (0));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
_cu.Close();
return _stampa;
}
public String _get_stampatestata_tav(String _progressivoord) throws Exception{
String _stampa = "";
SQL.CursorWrapper _cu = null;
String _tav = "";
String _ordine = "";
_stampa = _stampa+_get_impostaallineamento((int) (49));
_stampa = _stampa+_get_cambiadimensionefont((int) (6));
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT        Tab_Tavoli.Numero_Tavolo AS TAV, Ordine_Testa.Coperti AS COP, Tab_Stanze.Desc_Stanza AS STANZA, Ordine_Testa.Note AS NOTE FROM            Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_id_ordine)+"")));
// If the order has no table or room row, only the alignment and font codes written above are
// returned.
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
_tav = "";
// "1": table label prefixed with the room name (at most 5 characters)
if ((_progressivoord).equals("1")) { 
// For example, room "Giardino" with table "7" gives "Giard.7".
if ((_cu.GetString("STANZA")).trim().length()>5) { 
_tav = (_cu.GetString("STANZA")).trim().substring((int) (0),(int) (5))+"."+(_cu.GetString("TAV")).trim();
 }else {
_tav = (_cu.GetString("STANZA")).trim()+"."+(_cu.GetString("TAV")).trim();
 };
 }else {
_tav = _cu.GetString("TAV");
 };
_ordine = BA.NumberToString(_id_ordine);
_stampa = _stampa+_get_impostaallineamento((int) (48));
_stampa = _stampa+_get_cambiadimensionefont((int) (0));
// The column widths here (6+28, 12, 10) are the ones the value row below pads to.
_stampa = _stampa+_get_scrivitesto(utils._riempistringa(ba,"",(int) (6)," ")+utils._riempistringa(ba,"TAVOLO",(int) (28)," ")+utils._riempistringa(ba,"COPERTI",(int) (12)," ")+utils._riempistringa(ba,"ORDINE",(int) (10)," "));
_stampa = _stampa+_get_cambiadimensionefont((int) (56));
// The table label is appended directly rather than through _get_scrivitesto, so it shares its line
// with the covers and order columns that follow.
_stampa = _stampa+utils._riempistringa(ba,_tav,(int) (14)," ");
_stampa = _stampa+_get_cambiadimensionefont((int) (16));
_stampa = _stampa+_get_scrivitesto_senzatrim(utils._riempistringa(ba,_cu.GetString("COP"),(int) (12)," "));
_stampa = _stampa+_get_scrivitesto_senzatrim(utils._riempistringa(ba,_ordine,(int) (10)," "));
if ((_cu.GetString("NOTE")).trim().equals("") == false) { 
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
_stampa = _stampa+_get_scrivitesto(_cu.GetString("NOTE"));
 };
 };
_cu.Close();
return _stampa;
}
public String _get_tagliapagina() throws Exception{
// ESC/POS paper cut command: GS V 0
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (86)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (48)));
}
public String _initialize(BA ba,Object _printer_context,String _eventname1,long _id_ordine1,int _numcoperti1,long _cid_cliente1,String _cdevice_cliente1,long _idpagamento,double _importopagamento) throws Exception{
innerInitialize(ba);
_eventname = _eventname1;
_id_ordine = _id_ordine1;
_numcoperti = _numcoperti1;
_cid_cliente = _cid_cliente1;
_cdevice_cliente = _cdevice_cliente1;
_context = _printer_context;
// Initialization always ends with either exactly one payment entry or an empty list.
_inseriscipagamentoreceipt(_idpagamento,_importopagamento);
return "";
}
public String _inseriscipagamentoreceipt(long _idpagamento,double _importopagamento) throws Exception{
SQL.CursorWrapper _cu = null;
_cu = new SQL.CursorWrapper();
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("SELECT     Tab_TipiPagamento.ID, Tab_TipiPagamento_Descrizioni.Descrizione, Tab_TipiPagamento_Gestione.TipoPagamento FROM       Tab_TipiPagamento \t INNER JOIN Tab_TipiPagamento_Descrizioni ON Tab_TipiPagamento.ID = Tab_TipiPagamento_Descrizioni.IDTab INNER JOIN Tab_TipiPagamento_Gestione ON Tab_TipiPagamento.ID = Tab_TipiPagamento_Gestione.IDTab WHERE     \tTab_TipiPagamento.ID = "+BA.NumberToString(_idpagamento))));
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
_cu.GetString("TipoPagamento");
// append one payment entry to the order's payment list
_ordine_pagamenti = utils._redimarray_pagamento(ba,_ordine_pagamenti.length+1,_ordine_pagamenti);
_ordine_pagamenti[_ordine_pagamenti.length-1].CodicePagamento = _cu.GetString("TipoPagamento");
_ordine_pagamenti[_ordine_pagamenti.length-1].Descrizione = _cu.GetString("Descrizione");
_ordine_pagamenti[_ordine_pagamenti.length-1].Eseguito = anywheresoftware.b4a.keywords.Common.True;
_ordine_pagamenti[_ordine_pagamenti.length-1].IDPagamento = _cu.GetLong("ID");
// The amount is stored rounded to 2 decimals. Every entry added here is marked as already
// executed.
_ordine_pagamenti[_ordine_pagamenti.length-1].ValorePagamento = anywheresoftware.b4a.keywords.Common.Round2(_importopagamento,(int) (2));
 }else {
// An unknown payment id replaces the whole list with an empty one, so any earlier entries are
// dropped.
_ordine_pagamenti = new main_2._pagamento[(int) (0)];
 };
_cu.Close();
return "";
}
public String _micrelec_stampascontrino() throws Exception{
String _riga = "";
int _i = 0;
int _j = 0;
SQL.CursorWrapper _cu = null;
double _esistevariazioni = 0;
double _totrigaordine = 0;
String _descrizione = "";
double _totalepagato = 0;
double _totaleordine = 0;
String _testopagamenti = "";
String _idpagamento = "";
// sends the receipt lines to the Micrelec cash register over the XON/XOFF stream
if (_xonxoffstream.IsInitialized() && _id_ordine!=0L) { 
_xonxoffstream.Write("+/".getBytes("UTF8"));
_cu = new SQL.CursorWrapper();
{
final int step97 = 1;
final int limit97 = (int) (_o_riga.length-1);
// _o_riga and _o_qnta are read with the same index, so _o_qnta must be at least as long as
// _o_riga. The quantity sent is the one in _o_qnta, not the Quant column.
for (_i = (int) (0) ; (step97 > 0 && _i <= limit97) || (step97 < 0 && _i >= limit97); _i = ((int)(0 + _i + step97)) ) {
_cu.setObject((android.database.Cursor)(main_2._ssql.ExecQuery("Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(_id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(_o_riga[_i]))));
// A line number with no matching Ordine_Det row is skipped, and the register wait is skipped with
// it.
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
// products whose category is not fiscal are left off the receipt
if (_cu.GetInt("ID")!=0 && anywheresoftware.b4a.keywords.Common.Not(utils._controllafiscalitacategoria(ba,_cu.GetInt("ID")))) { 
continue;
 };
_esistevariazioni = utils._calcolavalorevariazioni(ba,BA.NumberToString(_id_ordine),_cu.GetString("Rig"),(int) (0));
_descrizione = utils._controllastringascontrino(ba,_cu.GetString("Prod"));
// The description field is capped at 30 characters.
if (_descrizione.length()>30) { 
_descrizione = _descrizione.substring((int) (0),(int) (30));};
_totrigaordine = anywheresoftware.b4a.keywords.Common.Round2(utils._calcolatotalerigaordine(ba,(int) (_id_ordine),_cu.GetInt("Rig")),(int) (2));
// A nonzero variation value fills the field after the description with "+Variaz."; otherwise that
// field is left empty.
if (_esistevariazioni!=0) { 
_riga = "3/S/"+_descrizione+"/ +Variaz./"+BA.NumberToString(_o_qnta[_i])+"/"+BA.NumberToString(_totrigaordine)+"/"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_cu.GetInt("ID"),_cu.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"//";
 }else {
_riga = "3/S/"+_descrizione+"//"+BA.NumberToString(_o_qnta[_i])+"/"+BA.NumberToString(_totrigaordine)+"/"+BA.NumberToString(utils._calcolarepartoprodotto(ba,_cu.GetInt("ID"),_cu.GetInt("Rig"),BA.NumberToString(_id_ordine)))+"//";
 };
_xonxoffstream.Write(_riga.getBytes("UTF8"));
// The register gets a pause of _ritardocassa after every line it is sent.
utils._sleep2(ba,_ritardocassa);
 };
_cu.Close();
 }
};
// The cover line needs both a positive cover count and a nonzero cover price.
if (_numcoperti>0 && main_2._prezzocoperto!=0) { 
_riga = "3/S/Coperti//"+BA.NumberToString(_numcoperti)+"/"+BA.NumberToString(main_2._prezzocoperto)+"/"+BA.NumberToString(main_2._ditta_valorerepartocoperto)+"//";
_xonxoffstream.Write(_riga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
// The discount is sent rounded to 2 decimals and only when it is greater than zero.
if (main_2._sconto_e>0) { 
_riga = "4/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(main_2._sconto_e,(int) (2)))+"///0/1/1/";
_xonxoffstream.Write(_riga.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
_totalepagato = 0;
// With no payment entries a zero amount of type 1 is written, and because _totalepagato stays 0
// the remainder step below then also writes the full order total as type 5.
if (_ordine_pagamenti.length==0) { 
_idpagamento = "1";
_idpagamento = "5/"+_idpagamento+"/0.00////";
_xonxoffstream.Write(_idpagamento.getBytes("UTF8"));
 }else {
{
final int step143 = 1;
final int limit143 = (int) (_ordine_pagamenti.length-1);
for (_j = (int) (0) ; (step143 > 0 && _j <= limit143) || (step143 < 0 && _j >= limit143); _j = ((int)(0 + _j + step143)) ) {
_totalepagato = _totalepagato+_ordine_pagamenti[_j].ValorePagamento;
// Codes map to register types: C to 1, P to 4, CA to 5, A to 6, and T or AT to 3. Any other code
// writes nothing but still counts toward _totalepagato and still waits.
if (_ordine_pagamenti[_j].CodicePagamento.equals("C")) { 
_testopagamenti = "5/1/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("P")) { 
_testopagamenti = "5/4/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("CA")) { 
_testopagamenti = "5/5/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("A")) { 
_testopagamenti = "5/6/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 }else if(_ordine_pagamenti[_j].CodicePagamento.equals("T") || _ordine_pagamenti[_j].CodicePagamento.equals("AT")) { 
_testopagamenti = "5/3/"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_ordine_pagamenti[_j].ValorePagamento,(int) (2)))+"////";
_xonxoffstream.Write(_testopagamenti.getBytes("UTF8"));
 };
utils._sleep2(ba,_ritardocassa);
 }
};
 };
// any unpaid remainder is registered as payment type 5
_totaleordine = _calcolatotaleordineselezionatofiscale();
if (_totalepagato<_totaleordine) {
_idpagamento = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_totaleordine-_totalepagato,(int) (2)));
_idpagamento = "5/5/"+_idpagamento+"////";
_xonxoffstream.Write(_idpagamento.getBytes("UTF8"));
utils._sleep2(ba,_ritardocassa);
 };
 };
// Raised in every case, including when nothing was written, and delayed so that it runs only after
// this method has returned.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"StampaScontrino_completed");
return "";
}
/**
 * This runs as a resumable sub, so the call can return before the status check has finished.
 */
public void _olivetti_controllostato(AsyncStreams _stream) throws Exception{
new ResumableSub_Olivetti_ControlloStato(this,_stream).resume(ba, null);
}
/**
 * This runs as a resumable sub, so the call can return before printing has finished.
 */
public void _olivetti_stampascontrinogestionale() throws Exception{
new ResumableSub_Olivetti_StampaScontrinoGestionale(this).resume(ba, null);
}
/**
 * Description of the category of the product in row _riga of the order, used to group the worksite
 * summary. "" when the row has no product in Listino or the category has no description.
 */
public String  _ottienicategoriaperstampacantieri(long _idordine,int _riga) throws Exception{
SQL.CursorWrapper _cu = null;
String _categoria = "";
_categoria = "";
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Categorie_Descrizioni.Descrizione AS Cat FROM Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Categorie_Descrizioni ON Listino.ID_Categoria = Tab_Categorie_Descrizioni.IDTab AND Tab_Categorie_Descrizioni.IDLingua = 0 WHERE Ordine_Det.ID_Ordine = ? AND Ordine_Det.Riga = ?",new String[]{BA.NumberToString(_idordine),BA.NumberToString(_riga)}));
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
if (_cu.GetString("Cat")!= null) { 
_categoria = _cu.GetString("Cat");
 };
 };
_cu.Close();
return _categoria;
}
/**
 * Text shown to the operator when the RT PrintF printer answers service.cgi with an errorCode other
 * than "0". The code is part of the text, so the printer's manual can be checked.
 */
public String  _printf_codiceerrore(String _code) throws Exception{
// no errorCode in the answer
if (_code == null || _code.equals("") || _code.equals("null")) { 
return "La stampante fiscale non ha restituito l'esito della stampa";
 };
return "Errore della stampante fiscale (codice "+_code+"): stampa non eseguita";
}
/**
 * These entry subs start their resumable subs, so they return at the first wait. StampaScontrino,
 * StampaMatrice, StampaFattura and SalvaNonRiscossoCantieri report EventName_completed on the
 * context; SalvaVenditeInLocale, StampaRTPrintF and StampaRTPrintFNonFiscale raise their own
 * completion events on this instance.
 */
public void  _salvanonriscossocantieri() throws Exception{
ResumableSub_SalvaNonRiscossoCantieri rsub = new ResumableSub_SalvaNonRiscossoCantieri(this);
rsub.resume(ba, null);
}
public void  _salvavenditeinlocale(String _logotipo,int _idintfisc) throws Exception{
ResumableSub_SalvaVenditeInLocale rsub = new ResumableSub_SalvaVenditeInLocale(this,_logotipo,_idintfisc);
rsub.resume(ba, null);
}
public void  _stampafattura() throws Exception{
ResumableSub_StampaFattura rsub = new ResumableSub_StampaFattura(this);
rsub.resume(ba, null);
}
public void  _stampamatrice() throws Exception{
ResumableSub_StampaMatrice rsub = new ResumableSub_StampaMatrice(this);
rsub.resume(ba, null);
}
/**
 * Pre-bill of the selected rows on the printer set in main (_idstampante), through the spool like
 * _generapreconti's other callers, then EventName_completed on the context. Without a printer row
 * nothing is printed, but the event is still raised.
 */
public void  _stampapreconto() throws Exception{
SQL.CursorWrapper _cu = null;
String _desc = "";
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Stampanti.Alias AS Alias, Tab_Stampanti_Descrizioni.Descrizione AS Descr FROM Tab_Stampanti LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE Tab_Stampanti.ID = ? AND Tab_Stampanti.IDAzienda = ?",new String[]{BA.NumberToString(main_2._idstampante),BA.NumberToString(main_2._company_id)}));
if (_cu.getRowCount()!=0) { 
_cu.setPosition((int) (0));
// the description only tells "InnerPrinter" apart; no description row gives ""
if (_cu.GetString("Descr")!= null) { 
_desc = _cu.GetString("Descr");
 };
_generapreconti(_cu.GetString("Alias"),_desc);
 };
_cu.Close();
// Delayed, so the caller's Wait For is registered before the event arrives.
Common.CallSubDelayed(ba,_context,_eventname+"_completed");
}
public void  _stampartprintf() throws Exception{
ResumableSub_StampaRTPrintF rsub = new ResumableSub_StampaRTPrintF(this);
rsub.resume(ba, null);
}
public void  _stampartprintfnonfiscale() throws Exception{
ResumableSub_StampaRTPrintFNonFiscale rsub = new ResumableSub_StampaRTPrintFNonFiscale(this);
rsub.resume(ba, null);
}
public void  _stampascontrino() throws Exception{
ResumableSub_StampaScontrino rsub = new ResumableSub_StampaScontrino(this);
rsub.resume(ba, null);
}
/**
 * Prints the non-fiscal rows of the selection on the fiscal printer itself as a non-fiscal
 * document and raises StampaNonFiscale_completed with the outcome.
 */
public void  _stampascontrinononfiscaleinterno() throws Exception{
ResumableSub_StampaScontrinoNonFiscaleInterno rsub = new ResumableSub_StampaScontrinoNonFiscaleInterno(this);
rsub.resume(ba, null);
}
/**
 * The 3I model is driven with the same XON/XOFF commands as the Ditron, Edit and Custom models
 * (rows, covers, discount, payments, cash remainder), so the receipt goes through
 * _ditron_stampascontrino, which also raises StampaScontrino_completed.
 */
public String  _trei_stampascontrino() throws Exception{
return _ditron_stampascontrino();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Prints the receipt on the configured fiscal printer, splits the payments between the
 * fiscal and the non-fiscal part of the order and stores the sale locally.
 * Raises EventName_completed with the outcome when it reaches the end.
 */
public static class ResumableSub_StampaScontrino extends BA.ResumableSub {
public ResumableSub_StampaScontrino(com.ZenvoNor.CameriereV4.printreceipt parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
int limit115;
int limit39;
int step115;
int step39;
anywheresoftware.b4a.sql.SQL.CursorWrapper _mfcursor = null;
double _totale = 0;
boolean _venditanonfiscale = false;
double _totalefiscale = 0;
boolean _presenzanonfiscale = false;
double _totalenonfiscale = 0;
com.ZenvoNor.CameriereV4.main_2._pagamento[] _appoggio_pagamenti = null;
boolean _esitoscontrino = false;
int _u = 0;
boolean _successful = false;
boolean _completed = false;
boolean _rchsuccess = false;
String _lt = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _ltcursor = null;
boolean _success = false;
anywheresoftware.b4a.sql.SQL.CursorWrapper _acursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
				return;

			case 0:
this.state = 1;
// printer settings of this device
_mfcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mfcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT IndirizzoIP, Seriale, Registratore, ritardo_cassa, ChiusuraConRiep FROM Tab_Retail_Param WHERE IDDispSeriale = "+BA.NumberToString(parent._main._disp_seriale_id)+""));
if (true) break;

case 1:
this.state = 4;
if (_mfcursor.getRowCount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// This return ends the sub without raising EventName_completed, so the caller gets no outcome when
// the device has no printer settings.
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
;
_mfcursor.setPosition((int) (0));
// Seriale is stored as text and parsed through a double, so "9100" and "9100.0" both give port
// 9100. A non-numeric value throws here.
parent._portamisuratore = (int) (Double.parseDouble(_mfcursor.GetString("Seriale")));
parent._ipmisuratore = _mfcursor.GetString("IndirizzoIP");
parent._tipomisuratore = _mfcursor.GetString("Registratore");
parent._ritardocassa = _mfcursor.GetInt("ritardo_cassa");
_mfcursor.Close();
// Closes the previous connection and replaces both objects, so every receipt opens a new socket.
// The new socket is uninitialized, so it is initialized before connecting.
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
parent._xonxoffstream = (anywheresoftware.b4a.randomaccessfile.AsyncStreams) (parent.__c.Null);
parent._xonxoffsocket = (anywheresoftware.b4a.objects.SocketWrapper) (parent.__c.Null);
parent._xonxoffstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
parent._xonxoffsocket = new anywheresoftware.b4a.objects.SocketWrapper();
if (true) break;

case 5:
this.state = 8;
if (parent._utils._isvalidip(ba,parent._ipmisuratore)==parent.__c.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("L'indirizzo IP del misuratore che è stato inserito non è valido"),BA.ObjectToCharSequence("PuntoCassa"),ba);
// This returns without raising EventName_completed.
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
;
// The selected order's total arrives as a string and is rounded to 2 decimals before being used as
// the divisor for the payment shares.
_totale = (double)(Double.parseDouble(parent._calcolatotaleordineselezionato()));
_totale = parent.__c.Round2(_totale,(int) (2));
_venditanonfiscale = parent.__c.False;
_totalefiscale = parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine));
if (true) break;

case 9:
this.state = 12;
// Exact comparison: only a fiscal total of precisely 0 marks the sale as non-fiscal.
if (_totalefiscale==0) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_venditanonfiscale = parent.__c.True;
 if (true) break;

case 12:
this.state = 13;
;
_presenzanonfiscale = parent.__c.False;
_totalenonfiscale = parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine));
if (true) break;

case 13:
this.state = 16;
if (_totalenonfiscale>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_presenzanonfiscale = parent.__c.True;
 if (true) break;

case 16:
this.state = 17;
;
_appoggio_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[(int) (0)];
{
int d0 = _appoggio_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
_appoggio_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
// Holds the caller's original payments. The splits below write into a fresh array each time, so
// the non-fiscal split still reads the unscaled amounts.
_appoggio_pagamenti = parent._ordine_pagamenti;
_esitoscontrino = parent.__c.False;
if (true) break;

case 17:
this.state = 75;
// An order with no fiscal total skips the fiscal printer entirely and goes straight to the
// non-fiscal part.
if (_venditanonfiscale==parent.__c.False) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 27;
// Payments are only split when the order also has a non-fiscal part. Otherwise they go to the
// printer unchanged.
if (_presenzanonfiscale==parent.__c.True) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// the fiscal receipt only carries its share of each payment
parent._ordine_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[_appoggio_pagamenti.length];
{
int d0 = parent._ordine_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
parent._ordine_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
if (true) break;

case 23:
this.state = 26;
step39 = 1;
limit39 = (int) (parent._ordine_pagamenti.length-1);
_u = (int) (0) ;
this.state = 102;
if (true) break;

case 102:
this.state = 26;
if ((step39 > 0 && _u <= limit39) || (step39 < 0 && _u >= limit39)) this.state = 25;
if (true) break;

case 103:
this.state = 102;
_u = ((int)(0 + _u + step39)) ;
if (true) break;

case 25:
this.state = 103;
// Each payment is scaled by its fiscal share and rounded on its own. With a total of 30, a fiscal
// total of 20 and one payment of 30, the share is 20.00. With three payments of 10, each share
// becomes 6.67, so they sum to 20.01.
parent._ordine_pagamenti[_u].ValorePagamento = parent.__c.Round2((_totalefiscale*_appoggio_pagamenti[_u].ValorePagamento/(double)_totale),(int) (2));
parent._ordine_pagamenti[_u].CodicePagamento = _appoggio_pagamenti[_u].CodicePagamento;
parent._ordine_pagamenti[_u].Descrizione = _appoggio_pagamenti[_u].Descrizione;
parent._ordine_pagamenti[_u].Eseguito = _appoggio_pagamenti[_u].Eseguito;
parent._ordine_pagamenti[_u].IDPagamento = _appoggio_pagamenti[_u].IDPagamento;
 if (true) break;

case 26:
this.state = 27;
;
 if (true) break;

case 27:
this.state = 69;
// The PRINTF model is handled without the XON/XOFF socket.
if (parent._tipomisuratore.equals("PRINTF")==false) { 
this.state = 29;
}else {
this.state = 64;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 33;
if (parent.__c.Not(parent._xonxoffsocket.IsInitialized())) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
parent._xonxoffsocket.Initialize("XonXoffSocket");
 if (true) break;

case 33:
this.state = 34;
;
// Connection timeout of 750 ms. The wait resumes with the success flag in result[0].
parent._xonxoffsocket.Connect(ba,parent._ipmisuratore,parent._portamisuratore,(int) (750));
parent.__c.WaitFor("xonxoffsocket_connected", ba, this, null);
this.state = 104;
return;
case 104:
this.state = 34;
_successful = (Boolean) result[0];
;
parent.__c.LogImpl("291947082","",0);
 if (true) break;

case 34:
this.state = 62;
if (_successful) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
if (true) break;

case 37:
this.state = 46;
if (parent._xonxoffsocket.IsInitialized()) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
// While catchState is 44, an exception thrown in the next step is caught by resume and continues
// at state 44 instead of propagating.
this.catchState = 44;
this.state = 42;
if (true) break;

case 42:
this.state = 45;
this.catchState = 44;
parent._xonxoffstream.Initialize(ba,parent._xonxoffsocket.getInputStream(),parent._xonxoffsocket.getOutputStream(),"XonXoffStream");
 if (true) break;

case 44:
this.state = 45;
this.catchState = 0;
_esitoscontrino = parent.__c.False;
// The catch block jumps here if the stream cannot be set up. It returns without raising
// EventName_completed.
if (true) return ;
 if (true) break;

case 45:
this.state = 46;
this.catchState = 0;
;
 if (true) break;

case 46:
this.state = 61;
// An unlisted model prints nothing but still closes the connection and continues as if printing
// had happened.
if (parent._tipomisuratore.equals("EPSON")) { 
this.state = 48;
}else if (parent._tipomisuratore.equals("DITRON")||parent._tipomisuratore.equals("EDIT")||parent._tipomisuratore.equals("CUSTOM")) { 
this.state = 50;
}else if (parent._tipomisuratore.equals("3I")) { 
this.state = 52;
}else if (parent._tipomisuratore.equals("MICRE")) { 
this.state = 54;
}else if (parent._tipomisuratore.equals("OLI")) { 
this.state = 56;
}if (true) break;

case 48:
this.state = 61;
parent._epson_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 105;
return;
case 105:
this.state = 61;
;
 if (true) break;

case 50:
this.state = 61;
parent._ditron_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 106;
return;
case 106:
this.state = 61;
;
 if (true) break;

case 52:
this.state = 61;
parent._trei_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 107;
return;
case 107:
this.state = 61;
;
 if (true) break;

case 54:
this.state = 61;
parent._micrelec_stampascontrino();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 108;
return;
case 108:
this.state = 61;
;
 if (true) break;

case 56:
this.state = 57;
parent._olivetti_stampascontrinogestionale();
// Only the Olivetti path reports whether printing completed. The other models' completion events
// are not checked.
parent.__c.WaitFor("olivetti_stampacompletata", ba, this, null);
this.state = 109;
return;
case 109:
this.state = 57;
_completed = (Boolean) result[0];
;
 if (true) break;

case 57:
this.state = 60;
if (_completed==parent.__c.False) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile stampare lo scontrino"),parent.__c.False);
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
_esitoscontrino = parent.__c.False;
// This returns without raising EventName_completed, after closing the connection.
if (true) return ;
 if (true) break;

case 60:
this.state = 61;
;
 if (true) break;

case 61:
this.state = 62;
;
// Closing here means the next receipt must reconnect.
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
 if (true) break;

case 62:
this.state = 69;
;
 if (true) break;

case 64:
this.state = 65;
parent._stampartprintf();
parent.__c.WaitFor("stampartprintf_completed", ba, this, null);
this.state = 110;
return;
case 110:
this.state = 65;
_rchsuccess = (Boolean) result[0];
// the sale is saved below when the PrintF receipt was printed, as for the socket models
_successful = _rchsuccess;
;
if (true) break;

case 65:
this.state = 68;
if (_rchsuccess==parent.__c.False) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impossibile stampare lo scontrino"),parent.__c.False);
_esitoscontrino = parent.__c.False;
// This returns without raising EventName_completed.
if (true) return ;
 if (true) break;

case 68:
this.state = 69;
;
 if (true) break;

case 69:
this.state = 74;
if (_successful) { 
this.state = 71;
}else {
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
_lt = "";
_ltcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Reads the receipt logo setting and passes it, along with the fiscal interface id, when saving
// the sale.
_ltcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Logotipo_Scontrino FROM Flag_Azienda WHERE IDAzienda = "+BA.NumberToString(parent._main._company_id)+""));
_ltcursor.setPosition((int) (0));
_lt = _ltcursor.GetString("Logotipo_Scontrino");
parent._salvavenditeinlocale(_lt,parent._main._int_fisc_id);
_ltcursor.Close();
parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 74;
_success = (Boolean) result[0];
;
_esitoscontrino = parent.__c.True;
 if (true) break;

case 73:
this.state = 74;
_esitoscontrino = parent.__c.False;
 if (true) break;

case 74:
this.state = 75;
;
if (true) break;

case 75:
this.state = 101;
// The non-fiscal total is read again from the order rather than reusing the value computed above.
if (parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine))>0) { 
this.state = 77;
}if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 100;
if (_successful || _venditanonfiscale) { 
this.state = 80;
}else {
this.state = 99;
}if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 88;
// A fully non-fiscal sale keeps the payments unchanged, because the whole amount belongs to this
// document.
if (_venditanonfiscale==parent.__c.False) { 
this.state = 83;
}if (true) break;

case 83:
this.state = 84;
// the non-fiscal document only carries its share of each payment
parent._ordine_pagamenti = new com.ZenvoNor.CameriereV4.main_2._pagamento[_appoggio_pagamenti.length];
{
int d0 = parent._ordine_pagamenti.length;
for (int i0 = 0;i0 < d0;i0++) {
parent._ordine_pagamenti[i0] = new com.ZenvoNor.CameriereV4.main_2._pagamento();
}
}
;
if (true) break;

case 84:
this.state = 87;
step115 = 1;
limit115 = (int) (parent._ordine_pagamenti.length-1);
_u = (int) (0) ;
this.state = 112;
if (true) break;

case 112:
this.state = 87;
if ((step115 > 0 && _u <= limit115) || (step115 < 0 && _u >= limit115)) this.state = 86;
if (true) break;

case 113:
this.state = 112;
_u = ((int)(0 + _u + step115)) ;
if (true) break;

case 86:
this.state = 113;
// Same scaling for the non-fiscal part. With a total of 30, a non-fiscal total of 10 and a payment
// of 30, the share is 10.00.
parent._ordine_pagamenti[_u].ValorePagamento = parent.__c.Round2((_totalenonfiscale*_appoggio_pagamenti[_u].ValorePagamento/(double)_totale),(int) (2));
parent._ordine_pagamenti[_u].CodicePagamento = _appoggio_pagamenti[_u].CodicePagamento;
parent._ordine_pagamenti[_u].Descrizione = _appoggio_pagamenti[_u].Descrizione;
parent._ordine_pagamenti[_u].Eseguito = _appoggio_pagamenti[_u].Eseguito;
parent._ordine_pagamenti[_u].IDPagamento = _appoggio_pagamenti[_u].IDPagamento;
 if (true) break;

case 87:
this.state = 88;
;
 if (true) break;

case 88:
this.state = 97;
// FISC and TERM select how the non-fiscal document is produced. Any other value skips straight to
// saving the sale.
if (parent._main._stpprodmonop.equals("FISC")) { 
this.state = 90;
}else if (parent._main._stpprodmonop.equals("TERM")) { 
this.state = 92;
}if (true) break;

case 90:
this.state = 97;
parent._elabora_gestionenonfiscale();
parent.__c.WaitFor("elabora_gestionenonfiscale_completed", ba, this, null);
this.state = 114;
return;
case 114:
this.state = 97;
;
 if (true) break;

case 92:
this.state = 93;
_acursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_acursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT     ID, Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(parent._main._idstampante)+"' AND IDAzienda = "+BA.NumberToString(parent._main._company_id)+""));
if (true) break;

case 93:
this.state = 96;
// The non-fiscal serial is only generated when the configured printer exists for this company.
if (_acursor.getRowCount()!=0) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
_acursor.setPosition((int) (0));
parent._generamatricenonfiscale(_acursor.GetString("Alias"));
 if (true) break;

case 96:
this.state = 97;
;
_acursor.Close();
 if (true) break;

case 97:
this.state = 100;
;
// Non-fiscal sales are saved with the "CNF" tag and a fiscal interface id of 0.
parent._salvavenditeinlocale("CNF",(int) (0));
parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 115;
return;
case 115:
this.state = 100;
_completed = (Boolean) result[0];
;
// When both parts are processed, this non-fiscal outcome overwrites the fiscal one.
_esitoscontrino = parent.__c.True;
 if (true) break;

case 99:
this.state = 100;
_esitoscontrino = parent.__c.False;
 if (true) break;

case 100:
this.state = 101;
;
 if (true) break;

case 101:
this.state = -1;
;
// Delivered to the context as EventName_completed with the final outcome. Only this path raises
// the event.
parent.__c.CallSubDelayed2(ba,parent._context,parent._eventname+"_completed",(Object)(_esitoscontrino));
if (true) return ;
}
}
catch (Exception e) {
	// A catchState of 0 means no try block is active, so the exception leaves the sub.
	if (catchState == 0)
		throw e;
	else {
		state = catchState;
		ba.setLastException(e);}
}
}
}
}

/**
 * Holds one order's receipt data; _o_riga and _o_qnta are parallel arrays read with the same
 * index, so they must have the same length.
 */
// Builds a non-fiscal receipt from the non-fiscal order lines, posts it as XML to the
// printer's service.cgi and reports the outcome through StampaRTPrintF_completed.
public static class ResumableSub_StampaRTPrintFNonFiscale extends BA.ResumableSub {
    public ResumableSub_StampaRTPrintFNonFiscale(printreceipt parent) {
        this.parent = parent;
    }
    printreceipt parent;
    String _scontrino = "";
    double _totalesco = 0;
    SQL.CursorWrapper _ocursor = null;
    String _qry = "";
    int _i = 0;
    boolean _prodottofiscale = false;
    double _prz = 0;
    String _descpro = "";
    String _strdesc = "";
    String _strprz = "";
    httpjob _j = null;
    boolean _succreq = false;
    String _xml = "";
    xml2map _xmlp = null;
    Map _mymap = null;
    Map _items = null;
    Map _mapreq = null;
    String _errorcode = "";
    String _str = "";
    int step13;
    int limit13;

    @Override
    public void resume(final BA ba, Object[] result) throws Exception {
        while (true) {
            try {
switch (state) {
    case -1:
return;
case 0:
this.state = 1;
_scontrino = "";
_scontrino = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+"<Service>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=o";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=\"/("+parent._utils._riempistringasx(ba,"EURO ",(int)(48)," ")+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_totalesco = 0;
_ocursor = new SQL.CursorWrapper();
_qry = "";
if (true) break;

case 1:
// loop over the selected order lines
this.state = 21;
this.step13 = 1;
// An empty _o_riga skips the loop, so the receipt holds only the header and a zero total.
this.limit13 = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 38;
if (true) break;

case 3:
this.state = 4;
// Each pass fetches only the detail row whose Riga matches the current line number.
_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_qry));
if (true) break;

case 4:
// lines without a row are skipped
this.state = 20;
if (_ocursor.getRowCount()!=0) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
_ocursor.setPosition((int) (0));
// Lines start as fiscal. A line whose product has no Listino match reads ID as 0, stays fiscal and
// is left off this receipt.
_prodottofiscale = true;
if (true) break;

case 7:
this.state = 10;
if (_ocursor.GetInt("ID")!=0) { 
this.state = 9;
 }else {
this.state = 10;
}if (true) break;

case 9:
this.state = 10;
_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
 if (true) break;

case 10:
// fiscal products do not belong on the non-fiscal receipt
this.state = 15;
if (_prodottofiscale) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 39;
 if (true) break;

case 15:
this.state = 16;
// Rig is parsed as a double and truncated to int before the line total is computed.
_prz = parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),(int) (Double.parseDouble(_ocursor.GetString("Rig"))));
_descpro = "";
_descpro = parent._utils._controllastringascontrino(ba,_ocursor.GetString("Prod"));
if (true) break;

case 16:
this.state = 19;
// Thirty characters leave room for the quantity prefix inside the 40-column description field.
if (_descpro.length()>30) { 
this.state = 18;
;}
if (true) break;

case 18:
this.state = 19;
_descpro = _descpro.substring((int) (0),(int) (30));
 if (true) break;

case 19:
this.state = 20;
// The running total is price times the selected quantity, while the printed price stays the
// unmultiplied _prz.
_totalesco = _totalesco+(_prz*parent._o_qnta[_i]);
_strdesc = "";
_strprz = "";
_strdesc = BA.NumberToString(parent._o_qnta[_i])+"x "+_descpro;
// Together with the 8-column price this fills 48 columns, the same width as the "EURO " header.
_strdesc = parent._utils._riempistringa(ba,_strdesc,(int) (40)," ");
_strprz = parent._utils._riempistringasx(ba,parent._utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_prz,(int) (2)))),(int) (8)," ");
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=\"/("+_strdesc+_strprz+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
if (true) break;

case 20:
this.state = 39;
 if (true) break;

case 21:
this.state = 22;
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
// The 10-character "TOT. EURO " plus 38 padded columns also gives the 48-column width.
_scontrino = _scontrino+"=\"/(TOT. EURO "+parent._utils._riempistringasx(ba,parent._utils._formattaprezzo(ba,BA.NumberToString(Common.Round2(_totalesco,(int) (2)))),(int) (38)," ")+")";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"<cmd>";
_scontrino = _scontrino+"=o";
_scontrino = _scontrino+BA.ObjectToString(Common.Chr(((int)(9))))+"</cmd>"+BA.ObjectToString(Common.Chr(((int)(10))));
_scontrino = _scontrino+"</Service>"+BA.ObjectToString(Common.Chr(((int)(10))));
_j = new httpjob();
_j._initialize(ba,"SendPrintF",parent);
Common.LogImpl("294961758",_scontrino,0);
// The printer gets 5000 ms to answer before the job counts as failed.
_j._getrequest().setTimeout((int) (5000));
_j._poststring("http://"+parent._ipmisuratore+"/service.cgi",_scontrino);
_j._getrequest().SetContentType("application/xml");
// Suspends here and resumes in state 40 with the finished job.
Common.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 40;
return;
case 40:
this.state = 22;
_j = (httpjob) result[0];
// Success is assumed here and cleared later on a failed request or a non-zero errorCode.
_succreq = true;
 if (true) break;

case 22:
this.state = 37;
if (_j._success) { 
this.state = 24;
}else {
this.state = 36;
}if (true) break;

case 24:
this.state = 25;
_xml = "";
_xmlp = new xml2map();
_xml = _j._getstring();
Common.LogImpl("294961768",_xml,0);
_mymap = new Map();
_mymap.Initialize();
_xmlp._initialize(ba);
if (true) break;

case 25:
this.state = 30;
// Only the XML parse is guarded; on a parse error the empty map from state 24 is used.
this.catchState = 29;
this.state = 27;
if (true) break;

case 27:
this.state = 30;
this.catchState = 29;
_mymap = _xmlp._parse(_xml);
 if (true) break;

case 29:
// the response could not be parsed
this.state = 30;
this.catchState = 0;
Common.LogImpl("294961777",BA.ObjectToString(Common.LastException(ba)),0);
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
_items = new Map();
_items = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_mymap.Get((Object)("Service"))));
_mapreq = new Map();
_mapreq = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_items.Get((Object)("Request"))));
_errorcode = BA.ObjectToString(_mapreq.Get((Object)("errorCode")));
if (true) break;

case 31:
this.state = 34;
// Any errorCode other than "0" shows the printer's message and marks the print as failed.
if ((_errorcode.equals("0")) == false) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
_str = parent._printf_codiceerrore(_errorcode);
Common.Msgbox(BA.ObjectToCharSequence(_str),BA.ObjectToCharSequence("ZenvoNor"),ba);
_succreq = false;
 if (true) break;

case 34:
this.state = 37;
 if (true) break;

case 36:
this.state = 37;
_succreq = false;
 if (true) break;

case 37:
this.state = -1;
// This is the single exit, so the completion callback fires once on every path.
Common.CallSubDelayed2(ba,parent,"StampaRTPrintF_completed",(Object)(_succreq));
 if (true) break;

case 38:
this.state = 21;
int step13 = this.step13;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 3;
if (true) break;

case 39:
this.state = 38;
_i = ((int)(0 + _i + this.step13)) ;
if (true) break;
default:
break;
}
} 
       catch (Exception e) {
			// Exceptions outside the guarded parse are rethrown to the caller.
			if (catchState == 0) {
				throw e;
			}
			state = catchState;
			ba.setLastException(e); }
		}
	}
}

/**
 * State machine behind StampaRTPrintF. Each resume call runs states until a wait or the end, and
 * the next call continues from the saved state with the awaited result.
 */
public static class ResumableSub_StampaRTPrintF extends BA.ResumableSub {
    
	int limitI;
	int limitP;
	int limitH;
	int stepI;
	int stepP;
	int stepH;
	String _scontrino ="";
	double _totalesel = 0;
	SQL.CursorWrapper _ocursor = null;
	String _qry ="";
	int _i = 0;
	boolean _prodottofiscale = false;
	int _prz = 0;
	String _descpro ="";
	int _reparto = 0;
	String[] _siglapag = null;
	String[] _pagamento = null;
	double[] _valorepag = null;
	double _totalepag = 0;
	int _p = 0;
	int _epsnpagval = 0;
	int _totdiffpag = 0;
	int _h = 0;
	httpjob _j = null;
	boolean _succreq = false;
	String _xml ="";
	xml2map _xmlp = null;
	anywheresoftware.b4a.objects.collections.Map _mymap = null;
	anywheresoftware.b4a.objects.collections.Map _items = null;
	anywheresoftware.b4a.objects.collections.Map _mapreq = null;
	String _errorcode ="";
	String _str ="";
	printreceipt parent;
	
	public ResumableSub_StampaRTPrintF(printreceipt parent) {
		this.parent = parent;
	}
	@Override
	public void resume(BA ba, Object[] result) throws Exception{

        // Runs one state per pass. Each case sets the next state before doing its work, so a break
        // moves on and a return suspends or finishes.
        while (true) {
		try {
            switch (state) {
                case -1:
                    return;
				case 0:
					this.state = 1;
					_scontrino = "";
					_scontrino = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+BA.ObjectToString(Common.Chr((int) (10)));
					_scontrino = _scontrino+"<Service>"+BA.ObjectToString(Common.Chr((int) (10)));
					// The fiscal total of the whole order. It is the reference for the cash
					// remainder and for the single payment line when the order has no payments.
					_totalesel = parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine));
					_ocursor = new SQL.CursorWrapper();
					_qry = "";
					break;
					
				case 1:
					// loop over the order rows
					this.state = 21;
					this.stepI = (int) (1);
					// The loop runs from 0 to length-1, so an empty _o_riga emits no item lines.
					// _o_qnta is read with the same index and must be at least as long.
					this.limitI = (int) (parent._o_riga.length-1);
					_i = (int) (0) ;
					this.state = 84;
					break;
				case 3:
					this.state = 4;
					// Reads one order row at a time, matched by order id and row number.
					_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione as Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" AND Ordine_det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
					_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery(_qry));
					break;
					
				case 4:
					this.state = 20;
					// A row number with no matching detail row is skipped without emitting a
					// command.
					if (_ocursor.getRowCount()!=0) { 
						this.state = 6;
					}
					break;
				case 6:
					this.state = 7;
					_ocursor.setPosition((int) (0));
					// A row counts as fiscal by default. Only a nonzero product ID has its
					// category checked.
					_prodottofiscale = Common.True;
					break;
				case 7:
					this.state = 10;
					if (_ocursor.GetInt("ID")!=0) { 
						this.state = 9;
					}
					break;
				case 9:
					this.state = 10;
					_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
					break;
				case 10:
					this.state = 15;
					if (_prodottofiscale==Common.False) { 
						this.state = 12;
					}
					break;
				case 12:
					// non-fiscal product: skip to the next row
					this.state = 85;
					break;
				case 15:
					this.state = 16;
					// The row total from utils is converted to integer cents, for example 7.50
					// becomes 750.
					_prz = (int) (Common.Round(parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),(int) (Double.parseDouble(_ocursor.GetString("Rig"))))*100));
					_descpro = "";
					_descpro = parent._controllastringascontrino(_ocursor.GetString("Prod"));
					break;
				case 16:
					this.state = 19;
					// Descriptions longer than 30 characters are cut to their first 30.
					if (_descpro.length()>30) { 
						this.state = 18;
					}
					break;
				case 18:
					this.state = 19;
					_descpro = _descpro.substring((int) (0),(int) (30));
					break;
				case 19:
					this.state = 20;
					_reparto = parent._utils._calcolarepartoprodotto(ba,_ocursor.GetInt("ID"),_ocursor.GetInt("Rig"),BA.NumberToString(parent._id_ordine));
					// Each command sits on its own line, between a tab-prefixed cmd tag and a
					// newline.
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=R"+BA.NumberToString(_reparto)+"/$"+BA.NumberToString(Common.Round(_prz))+"/*"+BA.NumberToString(parent._o_qnta[_i])+"/("+_descpro+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 20:
					this.state = 85;
					break;

case 21:
					this.state = 24;
					// A cover line is added only when there are covers and the cover price is
					// nonzero. For example, 2.00 for 3 covers gives $200 with *3.
					if (parent._numcoperti>0 && parent._main._prezzocoperto!=0) { 
						this.state = 23;
					}
					break;

case 23:
					this.state = 24;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=R"+BA.NumberToString(parent._main._ditta_valorerepartocoperto)+"/$"+BA.NumberToString(Common.Round(parent._main._prezzocoperto*100))+"/*"+BA.NumberToString(parent._numcoperti)+"/(COPERTI)";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 24:
					this.state = 27;
					// A positive discount prints a subtotal first, then the discount in cents, for
					// example 1.50 gives =V-/$150.
					if (parent._main._sconto_e>0) { 
						this.state = 26;
					}
					break;

case 26:
					// subtotal followed by the discount
					this.state = 27;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=S";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+"=V-/$"+BA.NumberToString(Common.Round(parent._main._sconto_e*100));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 27:
					this.state = 32;
					// With no payments, the arrays still get one element, so index 0 exists for
					// the cash fallback.
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 29;
					}else {
						this.state = 31;
					}
					break;

case 29:
					this.state = 32;
					_siglapag = new String[parent._ordine_pagamenti.length];
					java.util.Arrays.fill(_siglapag,"");
					_pagamento = new String[parent._ordine_pagamenti.length];
					java.util.Arrays.fill(_pagamento,"");
					_valorepag = new double[parent._ordine_pagamenti.length];
					break;

case 31:
					// at least one element
					this.state = 32;
					_siglapag = new String[(int) (1)];
					java.util.Arrays.fill(_siglapag,"");
					_pagamento = new String[(int) (1)];
					java.util.Arrays.fill(_pagamento,"");
					_valorepag = new double[(int) (1)];
					break;

case 32:
					this.state = 33;
					_totalepag = 0;
					break;

case 33:
					this.state = 54;
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 35;
					}else {
						this.state = 53;
					}
					break;

case 35:
					this.state = 36;
					break;

case 36:
					// loop over the payments
					this.state = 51;
					this.stepP = (int) (1);
					this.limitP = (int) (parent._ordine_pagamenti.length-1);
					_p = (int) (0) ;
					this.state = 86;
					break;

case 38:
					this.state = 39;
					_totalepag = _totalepag+parent._ordine_pagamenti[_p].ValorePagamento;
					_epsnpagval = (int) (parent._ordine_pagamenti[_p].ValorePagamento*100);
					// The amount is stored already rounded to cents. The payment line prints it as
					// is.
					_valorepag[_p] = Common.Round(parent._ordine_pagamenti[_p].ValorePagamento*100);
					break;

case 39:
					this.state = 50;
					// Codes not listed here leave the prefix and the name empty for that payment.
					if (parent._ordine_pagamenti[_p].CodicePagamento.equals("C") || parent._ordine_pagamenti[_p].CodicePagamento.equals("AC")) { 
						this.state = 41;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("P")) {
						this.state = 43;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("CA")) {
						this.state = 45;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("A")) {
						this.state = 47;
					}else if (parent._ordine_pagamenti[_p].CodicePagamento.equals("T") || parent._ordine_pagamenti[_p].CodicePagamento.equals("AT")) {
						this.state = 49;
					}
					break;

case 41:
					this.state = 50;
					_siglapag[_p] = "=T1/$";
					_pagamento[_p] = "CONTANTI";
					break;

case 43:
					this.state = 50;
					_siglapag[_p] = "=T4/$";
					_pagamento[_p] = "BANCOMAT";
					break;

case 45:
					this.state = 50;
					_siglapag[_p] = "=T4/$";
					_pagamento[_p] = "CARTE";
					break;

case 47:
					this.state = 50;
					_siglapag[_p] = "=T3/$";
					_pagamento[_p] = "ASSEGNI";
					break;

case 49:
					this.state = 50;
					_siglapag[_p] = "=T5/$";
					_pagamento[_p] = "TICKET";
					break;

case 50:
					this.state = 87;
					break;
				case 87:
					this.state = 86;
					_p = ((int)(0 + _p + this.stepP));
					break;

case 51:
					this.state = 54;
					break;

case 53:
					this.state = 54;
					_siglapag[(int) (0)] = "=T1/$";
					_pagamento[(int) (0)] = "CONTANTI";
					break;

case 54:
					this.state = 55;
					Common.LogImpl("294568694","",0);
					break;

case 55:
					this.state = 58;
					// Both totals are rounded to 2 decimals so floating-point noise does not
					// trigger a remainder line. No remainder is added when nothing was paid.
					if (_totalepag!=0 && (Common.Round2(_totalepag,(int) (2))<(Common.Round2(_totalesel,(int) (2))))) { 
						this.state = 57;
					}
					break;

case 57:
					// the remaining amount is paid in cash
					this.state = 58;
					_totdiffpag = (int) (0);
					// Example: a total of 25.00 with 20.00 paid gives 500. The line uses the first
					// payment's prefix and comes before the payment lines.
					_totdiffpag = (int) (Common.Round(100*(_totalesel-_totalepag)));
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[(int) (0)]+BA.NumberToString(_totdiffpag)+"(CONTANTI)";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;

case 58:
					this.state = 67;
					// Without payments, one cash line covers the whole fiscal total, in cents.
					if (parent._ordine_pagamenti.length!=0) { 
						this.state = 60;
					}else {
						this.state = 66;
					}
					break;

case 60:
					this.state = 61;
					break;

case 61:
					this.state = 64;
					this.stepH = (int) (1);
					this.limitH = (int) (parent._ordine_pagamenti.length-1);
					_h = (int) (0) ;
					this.state = 88;
					break;

case 63:
					this.state = 89;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[_h]+BA.NumberToString(Common.Round(_valorepag[_h]))+"("+_pagamento[_h]+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;

case 64:
					this.state = 67;
					break;

case 66:
					this.state = 67;
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>";
					_scontrino = _scontrino+_siglapag[(int) (0)]+BA.NumberToString(Common.Round(_totalesel*100))+"("+_pagamento[(int) (0)]+")";
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					break;
				case 67:
					// close the receipt and send it to the fiscal printer
					this.state = 68;
					// =c closes the receipt. It must be the last command before the closing
					// Service tag.
					_scontrino = _scontrino+BA.ObjectToString(Common.Chr((int) (9)))+"<cmd>=c</cmd>"+BA.ObjectToString(Common.Chr((int) (10)));
					Common.LogImpl("294568744",_scontrino,0);
					_scontrino = _scontrino+"</Service>"+BA.ObjectToString(Common.Chr((int) (10)));
					_j = new httpjob();
					_j._initialize(ba,"SendPrintF",parent);
					Common.LogImpl("294568751",_scontrino,0);
					// The request times out after 5000 ms. A timeout ends up in the failure path
					// through _success.
					_j._getrequest().setTimeout((int) (5000));
					_j._poststring("http://"+parent._ipmisuratore+"/service.cgi",_scontrino);
					_j._getrequest().SetContentType("application/xml");
					// Suspends until jobdone fires for this job. Execution resumes in state 90
					// with the job in result[0].
					Common.WaitFor("jobdone", ba, this, (Object)(_j));
					this.state = 90;
					return;
				case 90:
					this.state = 68;
					_j = (httpjob) result[0];
					// The result is assumed successful until the transport or the printer reports
					// an error.
					_succreq = Common.True;
					break;

case 68:
					this.state = 83;
					if (_j._success) { 
						this.state = 70;
					}else {
						this.state = 82;
					}
					break;

case 70:
					this.state = 71;
					_xml = "";
					_xmlp = new xml2map();
					_xml = _j._getstring();
					Common.LogImpl("294568761",_xml,0);
					_mymap = new anywheresoftware.b4a.objects.collections.Map();
					_mymap.Initialize();
					_xmlp._initialize(ba);
					break;

case 71:
					this.state = 76;
					// Parsing runs with catchState 75, so a parse exception is logged instead of
					// propagating.
					this.catchState = 75;
					this.state = 73;
					break;

case 73:
					this.state = 76;
					this.catchState = 75;
					_mymap = _xmlp._parse(_xml);
					break;

case 75:
					this.state = 76;
					this.catchState = 0;
					Common.LogImpl("294568770",BA.ObjectToString(Common.LastException(ba)),0);
					break;

case 76:
					this.state = 77;
					this.catchState = 0;
					_items = new anywheresoftware.b4a.objects.collections.Map();
					_items = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mymap.Get((Object)("Service"))));
					_mapreq = new anywheresoftware.b4a.objects.collections.Map();
					_mapreq = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_items.Get((Object)("Request"))));
					_errorcode = BA.ObjectToString(_mapreq.Get((Object)("errorCode")));
					break;

case 77:
					this.state = 80;
					// Any errorCode other than "0" is shown to the user as text and marks the
					// print as failed.
					if ((_errorcode.equals("0")) == false) { 
						this.state = 79;
					}
					break;

case 79:
					this.state = 80;
					_str = parent._printf_codiceerrore(_errorcode);
					Common.Msgbox(BA.ObjectToCharSequence(_str),BA.ObjectToCharSequence("GenialMate"),ba);
					_succreq = Common.False;
					break;

case 80:
					this.state = 83;
					break;

case 82:
					this.state = 83;
					_succreq = Common.False;
					break;

case 83:
					this.state = -1;
					// The outcome reaches the caller only through StampaRTPrintF_completed, with
					// true or false. State -1 ends the machine.
					Common.CallSubDelayed2(ba,parent,"StampaRTPrintF_completed",(Object)(_succreq));
					break;

case 84:
					this.state = 21;
					if (this.stepI>0 && _i <= limitI || this.stepI<0 && _i >= limitI) this.state = 3;
					break;
				case 85:
					this.state = 84;
					_i = ((int)(0 + _i + this.stepI));
					break;
				case 86:
					this.state = 51;
					if (this.stepP>0 && _p <= limitP || this.stepP<0 && _p >= limitP) this.state = 38;
					break;
				case 88:
					this.state = 64;
					if (this.stepH>0 && _h <= limitH || this.stepH<0 && _h >= limitH) this.state = 63;
					break;
				case 89:
					this.state = 88;
					_h = ((int)(0 + _h + this.stepH));
					break;
            }
        }
        catch (Exception e) {
			// With no handler active, the exception propagates. Otherwise control jumps to the
			// handler state, and the exception stays available through LastException.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);}
        }
    }
}

/**
 * Prints the current order: a receipt with optional non-fiscal part (StampaMatrice) or an invoice
 * (StampaFattura). Completion is reported by raising eventname + "_completed" on context.
 */
    /**
     * Resumable state machine: each case sets the next state before doing its work. State -1 ends
     * the sub. A WaitFor stores the resume state and returns, and resume is called again with the
     * event's parameters in result.
     */
    public static class ResumableSub_StampaMatrice extends BA.ResumableSub {
        public ResumableSub_StampaMatrice(printreceipt parent) {
            this.parent = parent;
        }

        /**
         * Locals are kept as fields so their values survive the returns made at each WaitFor.
         */
        printreceipt parent;
        SQL.CursorWrapper _acursor = null;
        SQL.CursorWrapper _ltcursor = null;
        boolean _completed = false;
        boolean _venditanonfiscale = false;
        String _lt = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }
                    case 0: {
                        this.state = 1;
                        _acursor = new SQL.CursorWrapper();

                        // ID is compared as a quoted string and IDAzienda as a number. Only the
                        // first matching row is used.
                        _acursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql
                                .ExecQuery("SELECT     Alias " +
                                        "FROM       Tab_Stampanti " +
                                        "WHERE      ID = '" + BA.NumberToString(parent._main._idstampante) + "'" +
                                        " AND IDAzienda = " + BA.NumberToString(parent._main._company_id)));
                        if (true) break;
                    }

                    // With no matching printer row, generamatrice is skipped, but the cursor is
                    // still closed in state 4.
                    case 1:
                        this.state = 4;
                        if (_acursor.getRowCount() != 0) {
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        _acursor.setPosition((int) (0));
                        parent._generamatrice(_acursor.GetString("Alias"));
                        if (true) break;

                    case 4:
                        this.state = 5;
                        _acursor.Close();
                        if (true) break;

                    // Outside standalone mode nothing is saved locally, and the flow jumps
                    // straight to the completion event. The logo cursor is then never opened, so
                    // state 22 is reached only after state 15 has opened it.
                    case 5:
                        this.state = 23;
                        if (parent._main._modulostandalone) {
                            this.state = 7;
                        }
                        if (true) break;

                    case 7:
                        this.state = 8;
                        _venditanonfiscale = parent.__c.False;
                        if (true) break;

                    // A non-fiscal part is saved as "CNF" only when its total is above zero.
                    // Otherwise the flag stays false and the fiscal save in state 21 always runs.
                    case 8:
                        this.state = 15;
                        if (parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine))>0) {
                            this.state = 10;
                        }
                        if (true) break;

                    case 10:
                        this.state = 11;
                        parent._salvavenditeinlocale("CNF",(int) (0));
                        parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
                        this.state = 24;
                        return;
                    // result[0] is the Boolean returned by SalvaVenditeInLocale.
                    case 24:
                        this.state = 11;
                        _completed = (Boolean) result[0];
                        if (true) break;

                    // If the order has no fiscal amount, the flag is set so the second, fiscal
                    // save is skipped. For example, fiscal total 0 and non-fiscal total 12.5 gives
                    // only the "CNF" save.
                    case 11:
                        this.state = 14;
                        if (parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine))==0) {
                            this.state = 13;
                        }
                        if (true) break;

                    case 13:
                        this.state = 14;
                        _venditanonfiscale = parent.__c.True;
                        if (true) break;

                    case 14:
                        this.state = 15;
                        if (true) break;

                    case 15:
                        this.state = 16;
                        // Stays empty when Flag_Azienda has no row for the company, so the logo
                        // passed is then just "M".
                        _lt = "";
                        _ltcursor = new SQL.CursorWrapper();
                        _ltcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql
                                .ExecQuery("SELECT Logotipo_Scontrino FROM Flag_Azienda WHERE IDAzienda = " + BA.NumberToString(parent._main._company_id)));
                        if (true) break;

                    case 16:
                        this.state = 19;
                        if (_ltcursor.getRowCount() != 0) {
                            this.state = 18;
                        }
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _ltcursor.setPosition((int) (0));
                        _lt = _ltcursor.GetString("Logotipo_Scontrino");
                        if (true) break;

                    case 19:
                        this.state = 22;
                        if (parent.__c.Not(_venditanonfiscale)) {
                            this.state = 21;
                        }
                        if (true) break;

                    case 21:
                        this.state = 22;
                        // The fiscal receipt logo is "M" followed by the company's receipt logo.
                        parent._salvavenditeinlocale("M"+_lt,(int) (0));
                        parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
                        this.state = 25;
                        return;
                    case 25:
                        this.state = 22;
                        _completed = (Boolean) result[0];
                        if (true) break;

                    case 22:
                        this.state = 23;
                        _ltcursor.Close();
                        if (true) break;

                    // Reached on every path, so the caller is always notified once the receipt
                    // steps finish.
                    case 23:
                        this.state = -1;
                        parent.__c.CallSubDelayed(ba,parent._context,parent._eventname+"_completed");
                        if (true) break;
                }
            }

        }
    }

    public static class ResumableSub_StampaFattura extends BA.ResumableSub {
        public ResumableSub_StampaFattura(printreceipt parent) {
            this.parent = parent;
        }

        printreceipt parent;
        String _lt = "";
        SQL.CursorWrapper _ltcursor = null;
        boolean _success = false;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }
                    // The state is set to -1 first, so an exception before the WaitFor leaves the
                    // sub finished.
                    case 0: {
                        this.state = -1;

                        _lt = "";
                        _ltcursor = new SQL.CursorWrapper();
                        _ltcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql
                                .ExecQuery("SELECT Logotipo_Fat FROM Flag_Azienda WHERE IDAzienda = " + BA.NumberToString(parent._main._company_id)));
                        // Reads row 0 without checking the row count.
                        _ltcursor.setPosition((int) (0));
                        _lt = _ltcursor.GetString("Logotipo_Fat");
                        // The invoice logo is passed with main's fiscal interface id, while
                        // receipts always pass 0.
                        parent._salvavenditeinlocale(_lt,parent._main._int_fisc_id);
                        // The logo string has already been read, so the cursor can be closed
                        // before waiting for the save to complete.
                        _ltcursor.Close();
                        parent.__c.WaitFor("salvavenditeinlocale_completed", ba, this, null);
                        this.state = 1;
                        return;
                    }
                    case 1: {
                        this.state = -1;
                        _success = (Boolean) result[0];
                        parent.__c.CallSubDelayed(ba,parent._context,parent._eventname+"_completed");
                        break;
                    }
                }
            }

        }
    }

/**
 * Holds the inputs for saving one order as a local sale. These are the order id, covers, customer
 * id and device, the selected lines in _o_riga with their quantities in _o_qnta at the same index,
 * the payments and _gyb_recovercode. They must be set before SalvaVenditeInLocale runs.
 */
    /**
     * Saves the order's sales locally under the given logo and fiscal interface id. It reports a
     * Boolean through its completion event, which the callers read as result[0].
     */
    /**
     * A resumable state machine. Each case is one step, "if (true) break" moves on to the next
     * state, and a return suspends the sub. Fields keep their values across a suspension. The sub
     * ends by raising SalvaVenditeInLocale_completed with a Boolean.
     */
    public static class ResumableSub_SalvaVenditeInLocale extends BA.ResumableSub {
        public ResumableSub_SalvaVenditeInLocale(printreceipt parent,String _logotipo,int _idintfisc) {
            this.parent = parent;
            this._logotipo = _logotipo;
            this._idintfisc = _idintfisc;
        }
        /**
         * Bounds and steps of For loops, held as fields so a loop can resume after a WaitFor
         * inside it.
         */
        int limit146;
        int limit167;
        int limit249;
        int limit298;
        int step146;
        int step167;
        int step249;
        int step298;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _vt_cursor = null;
        boolean _venditafisc = false;
        long _v_data = 0L;
        String _datadoc = "";
        String _oradoca = "";
        String _qry = "";
        boolean _prodottofiscale = false;
        String _anno = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _ndcursor = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _prcursor = null;
        int _numdoc = 0;
        int _progressivo = 0;
        int _id_cassa = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _fcursor = null;
        String _logotipofatt = "";
        String _serv = "";
        String _buon = "";
        double _tot = 0;
        double _totfiscale = 0;
        double _totnonfiscale = 0;
        boolean _contoconpiuvendite = false;
        String _noteextra = "";
        long _idtavolo = 0L;
        String _unitavendita = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _uvcursor = null;
        boolean _isromana = false;
        int _ndivromana = 0;
        double _scartoromana = 0;
        double _mathromana = 0;
        double _sconto_roarr = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _opcursor = null;
        double _rigaarro = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _rdcursor = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _utcursor = null;
        int _k = 0;
        String _rifer = "";
        String _indir = "";
        String _cellulare = "";
        String _telefono = "";
        long _idivafissa = 0L;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _iccursor = null;
        int _i = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _vd_cursor = null;
        int _id_prodotto = 0;
        int _decprezzo = 0;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _dcursor = null;
        String _svar = "";
        String _sper = "";
        int _id = 0;
        int _id_iva = 0;
        long _idrepartodet = 0L;
        String _tiporiga = "";
        double _prezzodet = 0;
        double _qtadet = 0;
        double _totaledet = 0;
        double _totalenettodet = 0;
        double _scov = 0;
        double _scop = 0;
        String _noterigasuvar = "";
        anywheresoftware.b4a.sql.SQL.CursorWrapper _rcursor = null;
        double _qtaromana = 0;
        long _idrepcop = 0L;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _crcursor = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _copcursor = null;
        int _p = 0;
        int _riscosso = 0;
        String _qryp = "";
        boolean _prosegui = false;
        String _desc = "";
        anywheresoftware.b4a.phone.Phone _thisphone = null;
        anywheresoftware.b4a.sql.SQL.CursorWrapper _acursor = null;
        com.ZenvoNor.CameriereV4.print _printr = null;
        boolean _xmlsucc = false;
        com.ZenvoNor.CameriereV4.printreceipt parent;
        /**
         * _logotipo and _idintfisc are not assigned in this class and must be set before resume
         * runs. _logotipo is compared with equals, so a null value throws.
         */
        String _logotipo;
        int _idintfisc;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        if (true) break;

                    case 1:
                        //if
                        this.state = 4;
                        // Order id 0 means nothing to save. The completion event is raised with
                        // False so a caller waiting on SalvaVenditeInLocale_completed still
                        // resumes, and no row is written.
                        if (parent._id_ordine==0) { 
                            this.state = 3;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        parent.__c.CallSubDelayed2(ba,parent,"SalvaVenditeInLocale_completed",parent.__c.False);
                        return;
                    case 4:
                        this.state = 5;
                        _vt_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _vt_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT * FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine)));
                        _venditafisc = parent.__c.True;
                        if (true) break;

                    case 5:
                        //if
                        this.state = 8;
                        // The "CNF" logotype marks a non-fiscal sale. This choice drives both the
                        // total chosen and which lines are kept.
                        if ((_logotipo.equals("CNF"))) { 
                            this.state = 7;
                        }if (true) break;

                    case 7:
                        this.state = 8;
                        _venditafisc = parent.__c.False;
                        if (true) break;

                    case 8:
                        this.state = 9;
                        _v_data = 0L;
                        _datadoc = "";
                        _oradoca = "";
                        _qry = "";
                        _prodottofiscale = parent.__c.False;
                        _v_data = parent.__c.DateTime.getNow();
                        _anno = "";
                        // DateTime formats are set on the shared DateTime keyword, so they stay in
                        // effect for other code after this sub. "yy" gives the two-digit year
                        // stored as Anno, and it is inserted unquoted into the detail rows.
                        parent.__c.DateTime.setDateFormat("yy");
                        _anno = parent.__c.DateTime.Date(_v_data);
                        _ndcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _ndcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT MAX(CAST(NumDoc  as decimal)) As 'NDoc' FROM Vendite_Testa "));
                        _ndcursor.setPosition((int) (0));
                        _prcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _prcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT MAX(CAST(Progressivo  as decimal)) As 'Pro' "+
                                " FROM Tab_progressivi WHERE TipoDoc = '"+_logotipo+"' "));
                        _prcursor.setPosition((int) (0));
                        _numdoc = 0;
                        _progressivo = 0;
                        if (true) break;

                    case 9:
                        //if
                        this.state = 14;
                        // MAX over an empty table still returns one row, whose value is NULL.
                        // GetString then yields null, and numbering starts at 1.
                        if (_ndcursor.GetString("NDoc")== null) { 
                            this.state = 11;
                        }
                        else {
                            this.state = 13;
                        }
                        if (true) break;

                    case 11:
                        this.state = 14;
                        _numdoc = (int) 1;
                        if (true) break;

                    case 13:
                        this.state = 14;
                        // The value is parsed as a double, so a decimal text such as "41.0" also
                        // works. Here 41 becomes 42. NumDoc is the maximum across all document
                        // types, while Progressivo is counted per TipoDoc.
                        _numdoc = (int) ((double)Double.parseDouble(_ndcursor.GetString("NDoc"))+1);
                        if (true) break;

                    case 14:
                        //if
                        this.state = 19;
                        if (_prcursor.GetString("Pro")== null) { 
                            this.state = 16;
                        }
                        else {
                            this.state = 18;
                        }
                        if (true) break;

                    case 16:
                        this.state = 19;
                        _progressivo = (int) 1;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        _progressivo = (int) ((double)Double.parseDouble(_prcursor.GetString("Pro"))+1);
                        if (true) break;

                    case 19:
                        this.state = 20;
                        _ndcursor.Close();
                        _prcursor.Close();
                        parent.__c.DateTime.setDateFormat("yyyy/MM/dd");
                        _datadoc = parent.__c.DateTime.Date(_v_data);
                        parent.__c.DateTime.setTimeFormat("HH:mm:ss");
                        _oradoca = parent.__c.DateTime.Time(_v_data);
                        _id_cassa = (int) (1);
                        if (true) break;

                    case 20:
                        //try
                        this.state = 25;
                        this.catchState = 24;
                        this.state = 22;
                        if (true) break;

                    case 22:
                        this.state = 25;
                        this.catchState = 24;
                        // The first element of _a_mis_fiscali must parse as a number. Any failure,
                        // such as a missing array, an empty array or text that is not a number,
                        // goes to state 24, which keeps cash register 1 and logs.
                        _id_cassa = (int) (Double.parseDouble(parent._main._a_mis_fiscali[(int) (0)]));
                        if (true) break;

                    case 24:
                        this.state = 25;
                        this.catchState = 0;
                        _id_cassa = (int) (1);
                        parent.__c.LogImpl("292274752","SalvaVenditeInLocale manca ID cassa",parent.__c.Colors.Red);
                        if (true) break;

                    case 25:
                        this.state = 26;
                        this.catchState = 0;
                        _fcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _fcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Logotipo_Fat FROM Flag_Azienda WHERE IDAzienda = "+BA.NumberToString(parent._main._company_id)));
                        _fcursor.setPosition((int) (0));
                        _logotipofatt = "";
                        // _serv and _buon stay "N" for every sale written here.
                        _logotipofatt = _fcursor.GetString("Logotipo_Fat");
                        _fcursor.Close();
                        if (true) break;

                    case 26:
                        //if
                        this.state = 199;
                        // With no Ordine_Testa row for the order, everything up to the payments is
                        // skipped. No header, lines or covers are written. The payment rows from
                        // 1225 on are still inserted with the computed NumDoc and Progressivo, and
                        // _tot stays 0.
                        if (_vt_cursor.getRowCount()>0) { 
                            this.state = 28;
                        }if (true) break;

                    case 28:
                        this.state = 29;
                        _vt_cursor.setPosition((int) (0));
                        _serv = "N";
                        _buon = "N";
                        if (true) break;

                    case 29:
                        //if
                        this.state = 32;
                        if (parent._main._modsagraiol) { 
                            this.state = 31;
                        }if (true) break;

                    case 31:
                        this.state = 32;
                        if (true) break;

                    case 32:
                        this.state = 33;
                        _tot = 0;
                        _totfiscale = 0;
                        _totnonfiscale = 0;
                        _contoconpiuvendite = parent.__c.False;
                        // The fiscal and non-fiscal totals are computed separately and then
                        // combined or chosen below according to the logotype.
                        _totfiscale = parent._utils._calcolatotaleordine_fiscale(ba,BA.NumberToString(parent._id_ordine));
                        _totnonfiscale = parent._utils._calcolatotaleordine_nonfiscale(ba,(int) (parent._id_ordine));
                        if (true) break;

                    case 33:
                        //if
                        this.state = 44;
                        // Invoice logotypes (the company's invoice logotype or "FAT_D") take the
                        // whole order, rounded to 2 decimals. Other documents take only the fiscal
                        // or only the non-fiscal part. For example, fiscal 12.50 and non-fiscal
                        // 3.00 give 15.50 on an invoice, 12.50 on a fiscal receipt and 3.00 for
                        // "CNF".
                        if (_logotipo.equals(_logotipofatt) || _logotipo.equals("FAT_D")) { 
                            this.state = 35;
                        }
                        else {
                            this.state = 37;
                        }if (true) break;

                    case 35:
                        this.state = 44;
                        _tot = parent.__c.Round2(_totfiscale+_totnonfiscale,(int) (2));
                        if (true) break;

                    case 37:
                        this.state = 38;
                        if (true) break;

                    case 38:
                        //if
                        this.state = 43;
                        if (_venditafisc== parent.__c.True) { 
                            this.state = 40;
                        }
                        else {
                            this.state = 42;
                        }if (true) break;

                    case 40:
                        this.state = 43;
                        _tot = _totfiscale;
                        if (true) break;

                    case 42:
                        this.state = 43;
                        _tot = _totnonfiscale;
                        if (true) break;

                    case 43:
                        this.state = 44;
                        if (true) break;

                    case 44:
                        this.state = 45;
                        parent.__c.LogImpl("292274796",BA.NumberToString(_tot),parent.__c.Colors.Magenta);
                        _contoconpiuvendite = parent.__c.False;
                        if (true) break;

                    case 45:
                        //if
                        this.state = 48;
                        // The flag is true when the order has both fiscal and non-fiscal amounts.
                        if (_totfiscale!=0 && _totnonfiscale!=0) { 
                            this.state = 47;
                        }if (true) break;

                    case 47:
                        this.state = 48;
                        _contoconpiuvendite = parent.__c.True;
                        if (true) break;

                    case 48:
                        this.state = 49;
                        _noteextra = "";
                        _idtavolo = (long) (0);
                        _unitavendita = "";
                        _uvcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _uvcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT ID_Tavolo, IDConto, Domicilio,Note,PersonaRif FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine)));
                        if (true) break;

                    case 49:
                        //if
                        this.state = 75;
                        // With no header row, the unit of sale stays "" and IDTavolo stays 0 in
                        // the sale header.
                        if (_uvcursor.getRowCount()!=0) { 
                            this.state = 51;
                        }if (true) break;

                    case 51:
                        this.state = 52;
                        _uvcursor.setPosition((int) (0));
                        if (true) break;

                    case 52:
                        //if
                        this.state = 57;
                        // Outside worksite mode, "FAT_D" documents carry PersonaRif as the extra
                        // note. All other cases carry the order's Note.
                        if (_logotipo.equals("FAT_D") && parent._main._modcantieri!= parent.__c.True) { 
                            this.state = 54;
                        }
                        else {
                            this.state = 56;
                        }if (true) break;

                    case 54:
                        this.state = 57;
                        _noteextra = _uvcursor.GetString("PersonaRif");
                        if (true) break;

                    case 56:
                        this.state = 57;
                        _noteextra = _uvcursor.GetString("Note");
                        if (true) break;

                    case 57:
                        //if
                        this.state = 74;
                        // A table id of -1 gives unit "B" with no table. A positive table id gives
                        // "T" with that table. Table 0 with a positive IDConto gives "C", with the
                        // account id stored in IDTavolo. Table 0 with no account gives "D" or "A"
                        // by Domicilio. Anything else gives "T" with IDTavolo 0.
                        if (_uvcursor.GetLong("ID_Tavolo").longValue()==-1) { 
                            this.state = 59;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()>0) { 
                            this.state = 61;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()==0 && _uvcursor.GetLong("IDConto")>0) { 
                            this.state = 63;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()==0 && _uvcursor.GetLong("IDConto")==0) { 
                            this.state = 65;
                        }
                        else {
                            this.state = 73;
                        }if (true) break;

                    case 59:
                        this.state = 74;
                        _unitavendita = "B";
                        if (true) break;

                    case 61:
                        this.state = 74;
                        _unitavendita = "T";
                        _idtavolo = _uvcursor.GetLong("ID_Tavolo");
                        if (true) break;

                    case 63:
                        this.state = 74;
                        _unitavendita = "C";
                        _idtavolo = _uvcursor.GetLong("IDConto");
                        if (true) break;

                    case 65:
                        this.state = 66;
                        if (true) break;

                    case 66:
                        //if
                        this.state = 71;
                        if (_uvcursor.GetInt("Domicilio")==1) { 
                            this.state = 68;
                        }
                        else {
                            this.state = 70;
                        }if (true) break;

                    case 68:
                        this.state = 71;
                        _unitavendita = "D";
                        if (true) break;

                    case 70:
                        this.state = 71;
                        _unitavendita = "A";
                        if (true) break;

                    case 71:
                        this.state = 74;
                        if (true) break;

                    case 73:
                        this.state = 74;
                        _unitavendita = "T";
                        if (true) break;

                    case 74:
                        this.state = 75;
                        if (true) break;

                    case 75:
                        this.state = 76;
                        _uvcursor.Close();
                        _isromana = parent.__c.False;
                        _ndivromana = 0;
                        _scartoromana = 0;
                        _mathromana = 0;
                        _sconto_roarr = 0;
                        _opcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // GROUP BY ID_Ordine returns no row when the order has no payments, so the
                        // split count stays 0.
                        _opcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT MAX(nDivisione) AS nDivisione, SUM(nSelezionati) AS nSelezionati, SUM(Valore) AS Valore FROM Ordine_Pagamenti WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" GROUP BY ID_Ordine "));
                        if (true) break;

                    case 76:
                        //if
                        this.state = 83;
                        if (_opcursor.getRowCount()!=0) { 
                            this.state = 78;
                        }if (true) break;

                    case 78:
                        this.state = 79;
                        _opcursor.setPosition((int) (0));
                        _ndivromana = (int) (_opcursor.GetInt("nDivisione"));
                        if (true) break;

                    case 79:
                        //if
                        this.state = 82;
                        if (_ndivromana!=0) { 
                            this.state = 81;
                        }if (true) break;

                    case 81:
                        this.state = 82;
                        _isromana = parent.__c.True;
                        // bill split in equal shares: the gap between share and line amounts goes into the discount
                        _mathromana = (double)(Double.parseDouble(parent._utils._calcolatotaleordineid(ba,BA.NumberToString(parent._id_ordine),parent.__c.True)))/(double)_ndivromana;
                        _rigaarro = _tot/(double)parent._o_riga.length;
                        _scartoromana = _mathromana-_rigaarro;
                        _sconto_roarr = _scartoromana*parent._o_riga.length;
                        if (true) break;

                    case 82:
                        this.state = 83;
                        if (true) break;

                    case 83:
                        this.state = 84;
                        _opcursor.Close();
                        if (true) break;

                    case 84:
                        //if
                        this.state = 95;
                        // Only when Ordine_Pagamenti gives no split does the order fall back to
                        // its 'RO' lines. The count of those lines becomes the divisor, and the
                        // same share and discount arithmetic follows.
                        if (_ndivromana==0) { 
                            this.state = 86;
                        }if (true) break;

                    case 86:
                        this.state = 87;
                        _rdcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _rdcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT COUNT(*) AS nRomana FROM Ordine_Det WHERE TipoRiga = 'RO' "+
                                "AND ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" "));
                        if (true) break;

                    case 87:
                        //if
                        this.state = 94;
                        if (_rdcursor.getRowCount()!=0) { 
                            this.state = 89;
                        }if (true) break;

                    case 89:
                        this.state = 90;
                        _rdcursor.setPosition((int) (0));
                        if (true) break;

                    case 90:
                        //if
                        this.state = 93;
                        if (_rdcursor.GetInt("nRomana")!=0) { 
                            this.state = 92;
                        }if (true) break;

                    case 92:
                        this.state = 93;
                        _isromana = parent.__c.True;
                        _ndivromana = (int) (_rdcursor.GetInt("nRomana"));
                        _mathromana = (double)(Double.parseDouble(parent._utils._calcolatotaleordineid(ba,BA.NumberToString(parent._id_ordine),parent.__c.True)))/(double)_ndivromana;
                        _rigaarro = _tot/(double)parent._o_riga.length;
                        _scartoromana = _mathromana-_rigaarro;
                        _sconto_roarr = _scartoromana*parent._o_riga.length;
                        if (true) break;

                    case 93:
                        this.state = 94;
                        if (true) break;

                    case 94:
                        this.state = 95;
                        _rdcursor.Close();
                        if (true) break;

                    case 95:
                        this.state = 96;
                        // This only updates an existing Tab_progressivi row for the TipoDoc. No
                        // row is ever created here, and the update runs before the sale header is
                        // inserted.
                        parent._main._ssql.ExecNonQuery("UPDATE Tab_progressivi SET Progressivo = "+BA.NumberToString(_progressivo)+
                                " WHERE TipoDoc = '"+_logotipo+"'");
                        _qry = "INSERT INTO Vendite_Testa (NumDoc, ID_Azienda, Logotipo, Progressivo, Anno,"+
                                " DataDoc, OraDoc, TotaleV, RestoC, DeviceCliente, IDCliente, Evaso, IDOrdine,"+
                                " Asporto, EvasoData, EvasoOra, InPreparazione, nCassa, NumCoperti, Servizio,"+
                                " BuonoPasto, NoteExtra, EvasoBar, EvasoBarData, EvasoBarOra, IDUtente, TipoPagamento, Domicilio,"+
                                " IDIva, IDIntFiscale, ValoreSconto,  RecoverCode, InviatoGYB, "+
                                "InviatoSDI, InviatoAruba, IDTavolo, UnitaVendita, nChiusura,Inviata ) VALUES (" +BA.NumberToString(_numdoc)+
                                ", "+BA.NumberToString(parent._main._company_id)+
                                ", '"+_logotipo+
                                "', "+BA.NumberToString(_progressivo)+
                                ", '"+_anno+
                                "', '"+_datadoc+
                                "', '"+_oradoca+
                                "', '"+BA.NumberToString(parent.__c.Round2(_tot,(int) (2)))+
                                "', 0,'"+(parent._cdevice_cliente == null ? null : parent._cdevice_cliente.replace("'", "''"))+
                                "',"+BA.NumberToString(parent._cid_cliente)+
                                ", 0, '"+BA.NumberToString(parent._id_ordine)+
                                "', 0, '', '', 0, "+BA.NumberToString(_id_cassa)+
                                ", '"+BA.NumberToString(parent._numcoperti)+
                                "', '"+_serv+
                                "', '"+_buon+
                                "', '"+(_noteextra == null ? null : _noteextra.replace("'", "''"))+
                                "', '', '', '', "+parent._main._logged_user_id+
                                ", 'N', 0, 0, "+BA.NumberToString(_idintfisc)+
                                ", "+BA.NumberToString(parent._main._sconto_e+_sconto_roarr)+
                                ",  '"+(parent._gyb_recovercode == null ? null : parent._gyb_recovercode.replace("'", "''"))+
                                "', '0', '0', '0', "+BA.NumberToString(_idtavolo)+
                                ",'"+_unitavendita+
                                "', 1,'0' )";
                        parent._main._ssql.ExecNonQuery(_qry);
                        parent.__c.LogImpl("292274937",_qry,0);
                        if (true) break;

                    case 96:
                        //if
                        this.state = 103;
                        // Delivery notes are copied only when worksite mode and standalone mode
                        // are both on. Each note gets a new id from _ottieninuovoid.
                        if (parent._main._modcantieri==parent.__c.True && parent._main._modulostandalone== parent.__c.True) { 
                            this.state = 98;
                        }if (true) break;

                    case 98:
                        this.state = 99;
                        _utcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _utcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Ordine_NoteConsegna.Riferimento as Riferimento, Ordine_NoteConsegna.Indirizzo as Indirizzo,"+
                                " Ordine_NoteConsegna.Telefono as Telefono,Ordine_NoteConsegna.Cellulare as Cellulare"+
                                " FROM Ordine_NoteConsegna   WHERE Ordine_NoteConsegna.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+
                                " "));
                        if (true) break;

                    case 99:
                        //for
                        this.state = 102;
                        this.step146 = 1;
                        // With no rows the limit is -1, so the loop body never runs. The step is
                        // fixed at 1.
                        limit146 = _utcursor.getRowCount()-1;
                        _k = (int) (0) ;
                        this.state = 252;
                        if (true) break;

                    case 101:
                        this.state = 253;
                        _utcursor.setPosition(_k);
                        _rifer = _utcursor.GetString("Riferimento");
                        _indir = _utcursor.GetString("Indirizzo");
                        _cellulare = _utcursor.GetString("Cellulare");
                        _telefono = _utcursor.GetString("Telefono");
                        _qry = "INSERT INTO Vendite_NoteConsegna "+
                                "( ID, NumDoc, Id_Azienda, Logotipo, Progressivo, Anno, DataDoc, nCassa, nChiusura, "+
                                "Riferimento, Indirizzo, Cellulare, Telefono, IdIntFiscale ) VALUES ( "+
                                BA.NumberToString(parent._utils._ottieninuovoid(ba,"Vendite_NoteConsegna","ID"))+", '"+
                                BA.NumberToString(_numdoc)+"', "+BA.NumberToString(parent._main._company_id)+", '"+
                                _logotipo+"', '"+BA.NumberToString(_progressivo)+"', '"+_anno+"', '"+_datadoc+"', "+
                                BA.NumberToString(_id_cassa)+", "+BA.NumberToString(1)+", '"+parent._utils._controllastringaquery(ba,_rifer)+
                                "', '"+parent._utils._controllastringaquery(ba,_indir)+"', '"+parent._utils._controllastringaquery(ba,_cellulare)+
                                "', '"+parent._utils._controllastringaquery(ba,_telefono)+"', '"+BA.NumberToString(_idintfisc)+
                                "') ";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 102:
                        this.state = 103;
                        _utcursor.Close();
                        if (true) break;

                    case 103:
                        this.state = 104;
                        _idivafissa = 0;
                        if (true) break;

                    case 104:
                        //if
                        this.state = 111;
                        // The fixed VAT id is looked up only for the company's invoice logotype,
                        // matched by company, customer id and device.
                        if (_logotipo.equals(_logotipofatt)) { 
                            this.state = 106;
                        }if (true) break;

                    case 106:
                        this.state = 107;
                        _iccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _iccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT IdIva FROM Anagrafica_EntitaContabili WHERE "+
                                "IDAzienda = "+BA.NumberToString(parent._main._company_id)+" AND ID = "+BA.NumberToString(parent._cid_cliente)+
                                " AND Device = '"+(parent._cdevice_cliente == null ? null : parent._cdevice_cliente.replace("'", "''"))+"'"));
                        if (true) break;

                    case 107:
                        //if
                        this.state = 110;
                        if (_iccursor.getRowCount()!=0) { 
                            this.state = 109;
                        }if (true) break;

                    case 109:
                        this.state = 110;
                        _iccursor.setPosition((int) (0));
                        _idivafissa = _iccursor.GetLong("IdIva");
                        if (true) break;

                    case 110:
                        this.state = 111;
                        _iccursor.Close();
                        if (true) break;

                    case 111:
                        //for
                        this.state = 170;
                        this.step167 = 1;
                        // _o_qnta is indexed with the same counter as _o_riga, so it must be at
                        // least as long as _o_riga.
                        limit167 = parent._o_riga.length-1;
                        _i = (int) (0) ;
                        this.state = 254;
                        if (true) break;

                    case 113:
                        this.state = 114;
                        _vd_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // A selected line is found through any of three sources: the product's
                        // price list entry for the current fiscal interface, the free-line table,
                        // or a transport-charge row with TipoRiga 'T'. Only the first matching row
                        // is used.
                        _vd_cursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Ordine_Det.* FROM Ordine_Det INNER JOIN "+
                                    "Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+
                                    " AND Ordine_Det.Riga = "+BA.NumberToString(parent._o_riga[_i])+
                                    " AND Listino.IDIntFiscale = "+BA.NumberToString(parent._main._int_fisc_id)+
                                    " UNION "+
                                    "SELECT Ordine_Det.* FROM Ordine_Det INNER JOIN "+
                                    "Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+
                                 " AND Ordine_Det.Riga = "+BA.NumberToString(parent._o_riga[_i])+
                                " UNION "+
                                "SELECT Ordine_Det.* FROM Ordine_Det INNER JOIN "+
                                "Tab_SpeseTrasporto_Gestione ON Ordine_Det.ID_Prodotto = Tab_SpeseTrasporto_Gestione.IDTab AND Ordine_Det.TipoRiga = 'T'"+
                                " WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+
                                 " AND Ordine_Det.Riga = "+BA.NumberToString(parent._o_riga[_i])+
                                 " ORDER BY Ordine_Det.Riga"));
                        if (true) break;

                    case 114:
                        //if
                        this.state = 169;
                        // A selected line that none of the three sources matches is skipped
                        // without writing anything.
                        if (_vd_cursor.getRowCount()!=0) { 
                            this.state = 116;
                        }if (true) break;

                    case 116:
                        this.state = 117;
                        _vd_cursor.setPosition((int) (0));
                        // ID_Prodotto is read as text and parsed, so a non-numeric value throws.
                        // That exception is outside any try region and ends the sub.
                        _id_prodotto = (int) (Double.parseDouble(_vd_cursor.GetString("ID_Prodotto")));
                        _prodottofiscale = parent.__c.True;
                        if (true) break;

                    case 117:
                        //if
                        this.state = 120;
                        if (_id_prodotto!=0) { 
                            this.state = 119;
                        }if (true) break;

                    case 119:
                        this.state = 120;
                        _prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_id_prodotto);
                        if (true) break;

                    case 120:
                        //if
                        this.state = 168;
                        // && binds tighter than ||. A line is written when its fiscality matches
                        // the sale's fiscality, or for any line when the logotype is an invoice
                        // type. Lines of the other fiscality are left out of receipts.
                        if (_prodottofiscale== parent.__c.True && _venditafisc== parent.__c.True || _prodottofiscale== parent.__c.False && _venditafisc== parent.__c.False) { 
                            this.state = 122;
                        }
                        else if (_logotipo.equals("FAT_D") || _logotipo.equals(_logotipofatt)) { 
                            this.state = 122;
                        }if (true) break;

                    case 122:
                        this.state = 123;
                        _decprezzo = 0;
                        if (true) break;

                    case 123:
                        //if
                        this.state = 130;
                        if (_id_prodotto>0 && _vd_cursor.GetString("TipoRiga").equals("L")) { 
                            this.state = 125;
                        }if (true) break;

                    case 125:
                        this.state = 126;
                        _dcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT Tab_UnitaMisura_Gestione.DecimaliPrzProdotti AS DecPrz, Listino.IDUnMisura AS IDUnMis"+
                                    " FROM Listino INNER JOIN Tab_UnitaMisura_Gestione ON Listino.IDUnMisura = Tab_UnitaMisura_Gestione.IDTab"+
                                    " WHERE Listino.ID_Prodotto = "+BA.NumberToString(_id_prodotto)));
                        if (true) break;

                    case 126:
                        //if
                        this.state = 129;
                        if (_dcursor.getRowCount()!=0) { 
                            this.state = 128;
                        }if (true) break;

                    case 128:
                        this.state = 129;
                        _dcursor.setPosition((int) (0));
                        _decprezzo = (int) (_dcursor.GetInt("DecPrz"));
                        if (true) break;

                    case 129:
                        this.state = 130;
                        _dcursor.Close();
                        if (true) break;

                    case 130:
                        this.state = 131;
                        _svar = "";
                        _sper = "";
                        _svar = parent._utils._preparastringavar(ba,BA.NumberToString(parent._id_ordine),BA.NumberToString(parent._o_riga[_i]));
                        _sper = parent._utils._preparastringaper(ba,BA.NumberToString(parent._id_ordine),BA.NumberToString(parent._o_riga[_i]));
                        // Single quotes are doubled so the values can sit inside SQL string
                        // literals. A null value becomes the text null inside the quotes.
                        _svar = (_svar == null ? null : _svar.replace("'", "''"));
                        _sper = (_sper == null ? null : _sper.replace("'", "''"));
                        _id = (int) (0);
                        _id_iva = 0;
                        _idrepartodet = 0;
                        _tiporiga = "";
                        if (true) break;

                    case 131:
                        //if
                        this.state = 138;
                        // Line types written are "T" for transport, "L" for a product with a
                        // non-zero id, and "M" for anything else.
                        if (_vd_cursor.GetString("TipoRiga").equals("T")) { 
                            this.state = 133;
                        }
                        else if (_id_prodotto!=0) { 
                            this.state = 135;
                        }
                        else {
                            this.state = 137;
                        }if (true) break;

                    case 133:
                        this.state = 138;
                        _tiporiga = "T";
                        if (true) break;

                    case 135:
                        this.state = 138;
                        _tiporiga = "L";
                        if (true) break;

                    case 137:
                        this.state = 138;
                        _tiporiga = "M";
                        if (true) break;

                    case 138:
                        //if
                        this.state = 143;
                        // An invoice customer's fixed VAT id overrides the per-line VAT. A value
                        // of 0 means the VAT is worked out for each line.
                        if (_idivafissa==0) { 
                            this.state = 140;
                        }
                        else {
                            this.state = 142;
                        }if (true) break;

                    case 140:
                        this.state = 143;
                        _id_iva = parent._utils._calcola_idiva_rigaordine(ba,_id_prodotto,_tiporiga,(int) (parent._id_ordine),_vd_cursor.GetInt("Riga"));
                        if (true) break;

                    case 142:
                        this.state = 143;
                        _id_iva = (int) (_idivafissa);
                        if (true) break;

                    case 143:
                        this.state = 144;
                        _idrepartodet = parent._utils._calcolaidrepartoprodotto(ba,_vd_cursor.GetInt("Riga"),BA.NumberToString(parent._id_ordine));
                        if (true) break;

                    case 144:
                        //if
                        this.state = 167;
                        // Split bills write every selected line to Vendite_det_MenuFissi at listed
                        // price times quantity. The real Vendite_det rows come from the
                        // unpaid-lines pass after the loop.
                        if (parent.__c.Not(_isromana)) { 
                            this.state = 146;
                        }
                        else {
                            this.state = 166;
                        }if (true) break;

                    case 146:
                        this.state = 147;
                        _id = (int) (parent._utils._ottieninuovoid(ba,"Vendite_det","ID"));
                        _prezzodet = 0;
                        _prezzodet = parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),parent._o_riga[_i]);
                        _qtadet = 0;
                        _totaledet = 0;
                        _totalenettodet = 0;
                        if (true) break;

                    case 147:
                        //if
                        this.state = 152;
                        // _decprezzo stays 0 for anything but product lines with unit-of-measure
                        // data, so those lines always take the second branch.
                        if (_decprezzo>2) { 
                            this.state = 149;
                        }
                        else {
                            this.state = 151;
                        }if (true) break;

                    case 149:
                        this.state = 152;
                        _qtadet = 1;
                        _prezzodet = parent.__c.Round2(_prezzodet*parent._o_qnta[_i],(int) (2));
                        _totalenettodet = _prezzodet;
                        if (true) break;

                    case 151:
                        this.state = 152;
                        _qtadet = parent._o_qnta[_i];
                        _totalenettodet = parent.__c.Round2(_prezzodet*parent._o_qnta[_i],(int) (2));
                        if (true) break;

                    case 152:
                        this.state = 153;
                        _scov = 0;
                        _scop = 0;
                        _scov = _vd_cursor.GetDouble("ScontoV");
                        _scop = _vd_cursor.GetDouble("ScontoP");
                        if (true) break;

                    case 153:
                        //if
                        this.state = 160;
                        // A percentage discount takes precedence over a value discount when both
                        // are set. For example, ScontoP 10 on a net of 50 gives ScontoV 5 and
                        // Totale 45.
                        if (_scop>0) { 
                            this.state = 155;
                        }
                        else if (_scov>0) { 
                            this.state = 157;
                        }
                        else {
                            this.state = 159;
                        }if (true) break;

                    case 155:
                        this.state = 160;
                        _scov = _scop*_totalenettodet/100;
                        _totaledet = _totalenettodet-_scov;
                        if (true) break;

                    case 157:
                        this.state = 160;
                        _totaledet = _totalenettodet-_scov;
                        if (true) break;

                    case 159:
                        this.state = 160;
                        _totaledet = _totalenettodet;
                        if (true) break;

                    case 160:
                        this.state = 161;
                        _noterigasuvar = "";
                        if (true) break;

                    case 161:
                        //if
                        this.state = 164;
                        // In worksite mode, the line note is written into the Variazioni column.
                        if (parent._main._modcantieri) { 
                            this.state = 163;
                        }if (true) break;

                    case 163:
                        this.state = 164;
                        _noterigasuvar = _vd_cursor.GetString("NoteRiga");
                        if (true) break;

                    case 164:
                        this.state = 167;
                        _qry = "INSERT INTO Vendite_det (ID, NumDoc, IDProdotto, Qta, Prezzo, Totale, Variazioni, TotaleVar,"+
                                " TipoRiga, Rif_FatDiff, Descrizione, DetVarIng, DetPers, Id_Azienda, Logotipo, Progressivo, anno, IDIntFiscale,"+
                                " nCassa, IDIva, nChiusura, DataDoc, DescrizioneRicCliente, IDReparto, ScontoV, ScontoP, TotaleNetto) VALUES (" +BA.NumberToString(_id )+
                                ", "+ BA.NumberToString(_numdoc)+
                                ", '"+ BA.NumberToString(_id_prodotto)+
                                "', "+ BA.NumberToString(parent._o_qnta[_i])+
                                ", '"+ BA.NumberToString(_prezzodet)+
                                "' , '"+ BA.NumberToString(_totaledet)+
                                "', '"+ (_noterigasuvar == null ? null : _noterigasuvar.replace("'", "''"))+
                                "', '0'"+
                                ", '"+_tiporiga+
                                "',0, '"+ parent._utils._controllastringaquery(ba,_vd_cursor.GetString("Descrizione"))+
                                "', '"+ _svar+
                                "', '"+ _sper+
                                "', "+ BA.NumberToString(parent._main._company_id)+
                                ", '"+_logotipo+
                                "', "+ BA.NumberToString(_progressivo)+
                                ", "+ _anno+
                                ", "+BA.NumberToString(_idintfisc)+
                                " , "+BA.NumberToString(_id_cassa)+
                                ","+BA.NumberToString(_id_iva)+
                                ", 1, '"+ _datadoc+
                                "', '', "+ BA.NumberToString(_idrepartodet)+
                                " ,"+BA.NumberToString(_scov)+
                                ","+BA.NumberToString(_scop)+
                                ","+BA.NumberToString(_totalenettodet)+")";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 166:
                        this.state = 167;
                        _id = (int) (parent._utils._ottieninuovoid(ba,"Vendite_det_MenuFissi","ID"));
                        _qry = "INSERT INTO Vendite_det_MenuFissi (ID, NumDoc, IDProdotto, Qta, Prezzo, Totale, Variazioni, TotaleVar,"+
                                " TipoRiga, Rif_FatDiff, Descrizione, DetVarIng, DetPers, Id_Azienda, Logotipo, Progressivo, anno, IDIntFiscale,"+
                                " nCassa, IDIva, nChiusura, DataDoc, DescrizioneRicCliente, IDReparto, ScontoV, ScontoP, TotaleNetto) VALUES (" +BA.NumberToString(_id)+
                                ", "+ BA.NumberToString(_numdoc)+
                                ", '"+ BA.NumberToString(_id_prodotto)+
                                "', "+ BA.NumberToString(parent._o_qnta[_i])+
                                ", '"+ BA.NumberToString(_vd_cursor.GetDouble("Prezzo"))+
                                "' , '"+ BA.NumberToString(_vd_cursor.GetDouble("Prezzo")*parent._o_qnta[_i])+
                                "', '', '0'"+
                                ", '"+_tiporiga+
                                "',0, '"+ parent._utils._controllastringaquery(ba,_vd_cursor.GetString("Descrizione"))+
                                "', '"+ _svar+
                                "', '"+ _sper+
                                "', "+ BA.NumberToString(parent._main._company_id)+
                                ", '"+_logotipo+
                                "', "+ BA.NumberToString(_progressivo)+
                                ", "+ _anno+
                                ", "+BA.NumberToString(_idintfisc)+
                                " , "+BA.NumberToString(_id_cassa)+
                                ","+BA.NumberToString(_id_iva)+
                                ", 1, '"+ _datadoc+
                                "', '', "+ BA.NumberToString(_idrepartodet)+
                                " ,"+BA.NumberToString(_scov)+
                                ","+BA.NumberToString(_scop)+
                                ","+BA.NumberToString(_totalenettodet)+
                                " )";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 167:
                        this.state = 168;
                        if (true) break;

                    case 168:
                        this.state = 169;
                        if (true) break;

                    case 169:
                        this.state = 255;
                        if (true) break;

                    case 170:
                        this.state = 171;
                        _rcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        if (true) break;

                    case 171:
                        //if
                        this.state = 191;
                        if (_isromana) { 
                            this.state = 173;
                        }
                        else {
                            this.state = 190;
                        }if (true) break;

                    case 173:
                        this.state = 174;
                        // Takes every line of the order that is not an 'RO' line and not yet
                        // marked paid, whether or not it was selected in _o_riga.
                        _rcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT * FROM Ordine_Det WHERE "+
                                "TipoRiga <> 'RO' AND ID_Ordine = "+BA.NumberToString(parent._id_ordine)+
                                " AND Pagato <> 'S' "));
                        if (true) break;

                    case 174:
                        //for
                        this.state = 188;
                        this.step249 = 1;
                        limit249 = _rcursor.getRowCount()-1;
                        _i = (int) (0) ;
                        this.state = 256;
                        if (true) break;

                    case 176:
                        this.state = 177;
                        _rcursor.setPosition(_i);
                        _svar = "";
                        _sper = "";
                        _svar = parent._utils._preparastringavar(ba,BA.NumberToString(parent._id_ordine),BA.NumberToString(_rcursor.GetInt("Riga")));
                        _sper = parent._utils._preparastringaper(ba,BA.NumberToString(parent._id_ordine),BA.NumberToString(_rcursor.GetInt("Riga")));
                        _svar = (_svar == null ? null : _svar.replace("'", "''"));
                        _sper = (_sper == null ? null : _sper.replace("'", "''"));
                        _id = (int) (parent._utils._ottieninuovoid(ba,"Vendite_det","ID"));
                        _id_prodotto = (int) (Double.parseDouble(_rcursor.GetString("ID_Prodotto")));
                        _id_iva = 0;
                        _idrepartodet = 0;
                        _tiporiga = "";
                        if (true) break;

                    case 177:
                        //if
                        this.state = 182;
                        if (_id_prodotto!=0) { 
                            this.state = 179;
                        }
                        else {
                            this.state = 181;
                        }if (true) break;

                    case 179:
                        this.state = 182;
                        _tiporiga = "L";
                        if (true) break;

                    case 181:
                        this.state = 182;
                        _tiporiga = "M";
                        if (true) break;

                    case 182:
                        //if
                        this.state = 187;
                        if (_idivafissa==0) { 
                            this.state = 184;
                        }
                        else {
                            this.state = 186;
                        }if (true) break;

                    case 184:
                        this.state = 187;
                        _id_iva = parent._utils._calcola_idiva_rigaordine(ba,_id_prodotto,_tiporiga,(int) (parent._id_ordine),_rcursor.GetInt("Riga"));
                        if (true) break;

                    case 186:
                        this.state = 187;
                        _id_iva = (int) (_idivafissa);
                        if (true) break;

                    case 187:
                        this.state = 257;
                        _idrepartodet = parent._utils._calcolaidrepartoprodotto(ba,_rcursor.GetInt("Riga"),BA.NumberToString(parent._id_ordine));
                        // Split-bill quantity is (Qta / _ndivromana) * number of selected lines.
                        // For example, Qta 3 split 3 ways with 2 lines selected gives 3 / 3 * 2 =
                        // 2, and Totale is then the line price times 2.
                        _qtaromana = _rcursor.GetDouble("Qta")/(double)_ndivromana*parent._o_riga.length;
                        _prezzodet = 0;
                        _prezzodet = parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),_rcursor.GetInt("Riga"));
                        _qry = "INSERT INTO Vendite_det (ID, NumDoc, IDProdotto, Qta, Prezzo, Totale, Variazioni, TotaleVar,"+
                                " TipoRiga, Rif_FatDiff, Descrizione, DetVarIng, DetPers, Id_Azienda, Logotipo, Progressivo, anno, IDIntFiscale,"+
                                " nCassa, IDIva, nChiusura, DataDoc, DescrizioneRicCliente, IDReparto) VALUES (" +BA.NumberToString(_id )+
                                ", "+ BA.NumberToString(_numdoc)+
                                ", '"+ BA.NumberToString(_id_prodotto)+
                                "', "+ BA.NumberToString(_qtaromana)+
                                ", '"+ BA.NumberToString(_prezzodet)+
                                "' , '"+ BA.NumberToString(_prezzodet*_qtaromana)+
                                "', '', '0'"+
                                ", '"+_tiporiga+
                                "',0, '"+ parent._utils._controllastringaquery(ba,_rcursor.GetString("Descrizione"))+
                                "', '"+ _svar+
                                "', '"+ _sper+
                                "', "+ BA.NumberToString(parent._main._company_id)+
                                ", '"+_logotipo+
                                "', "+ BA.NumberToString(_progressivo)+
                                ", "+ _anno+
                                ", "+BA.NumberToString(_idintfisc)+
                                " , "+BA.NumberToString(_id_cassa)+
                                ","+BA.NumberToString(_id_iva)+
                                ", 1, '"+ _datadoc+
                                "', '', "+ BA.NumberToString(_idrepartodet)+
                                " )";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 188:
                        this.state = 191;
                        _rcursor.Close();
                        if (true) break;

                    case 190:
                        this.state = 191;
                        // Runs only for orders that are not split bills.
                        parent._controllopagatosutesta(parent._id_ordine);
                        if (true) break;

                    case 191:
                        //if
                        this.state = 198;
                        // A cover charge line is added only when there are covers and the cover
                        // price is non-zero.
                        if (parent._numcoperti>0 && parent._main._prezzocoperto!=0) { 
                            this.state = 193;
                        }if (true) break;

                    case 193:
                        this.state = 194;
                        _idrepcop = (long) (0);
                        _crcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        // When no department matches the configured cover department number,
                        // IDReparto stays 0.
                        _crcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT IDTab as IDRep FROM Tab_RepartiReg_Gestione WHERE NrReparto = '"+BA.NumberToString(parent._main._ditta_valorerepartocoperto)+"' "));
                        if (true) break;

                    case 194:
                        //if
                        this.state = 197;
                        if (_crcursor.getRowCount()!=0) { 
                            this.state = 196;
                        }if (true) break;

                    case 196:
                        this.state = 197;
                        _crcursor.setPosition((int) (0));
                        _idrepcop = _crcursor.GetLong("IDRep");
                        if (true) break;

                    case 197:
                        this.state = 198;
                        _crcursor.Close();
                        _copcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _copcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT MAX(ID) As 'IDDet' FROM Vendite_det"));
                        _copcursor.setPosition((int) (0));
                        // The cover line id is MAX(ID)+1 on Vendite_det rather than
                        // _ottieninuovoid. For example, 4 covers at 2.00 give Totale and
                        // TotaleNetto 8.00 with TipoRiga 'C'.
                        _id = _copcursor.GetInt("IDDet")+1;
                        _qry = "INSERT INTO Vendite_det (ID, NumDoc, IDProdotto, Qta, Prezzo, Totale, Variazioni, TotaleVar,"+
                                " TipoRiga, Rif_FatDiff, Descrizione, DetVarIng, DetPers, Id_Azienda, Logotipo, Progressivo, anno, IDIntFiscale,"+
                                " nCassa, IDIva, nChiusura, DataDoc, DescrizioneRicCliente, IDReparto, ScontoV, ScontoP, TotaleNetto) VALUES (" +BA.NumberToString(_id )+
                                ", "+ BA.NumberToString(_numdoc)+
                                ", '0', "+ BA.NumberToString(parent._numcoperti)+
                                ", '"+ BA.NumberToString(parent._main._prezzocoperto)+
                                "' , '"+ BA.NumberToString(parent._main._prezzocoperto*parent._numcoperti)+
                                "', '', '0'"+
                                ", 'C"+
                                "',0, 'Coperti', '', '', "+
                                BA.NumberToString(parent._main._company_id)+
                                ", '"+_logotipo+
                                "', "+ BA.NumberToString(_progressivo)+
                                ", "+ _anno+
                                ", "+BA.NumberToString(_idintfisc)+
                                " , "+BA.NumberToString(_id_cassa)+
                                ","+BA.NumberToString(parent._main._ditta_ivacoperto)+
                                ", 1, '"+ _datadoc+
                                "', '', "+ BA.NumberToString(_idrepcop)+
                                ",0,0, '"+BA.NumberToString(parent._main._prezzocoperto*parent._numcoperti)+"')";
                        parent._main._ssql.ExecNonQuery(_qry);
                        _copcursor.Close();
                        if (true) break;

                    case 198:
                        this.state = 199;
                        if (true) break;

                    case 199:
                        //if
                        this.state = 212;
                        // With payments supplied, one row is written per payment. Otherwise a
                        // single cash row for _tot is written, with IDPagamento taken from the 'C'
                        // payment type.
                        if (parent._ordine_pagamenti.length!=0) { 
                            this.state = 201;
                        }
                        else {
                            this.state = 211;
                        }if (true) break;

                    case 201:
                        this.state = 202;
                        if (true) break;

                    case 202:
                        //for
                        this.state = 209;
                        this.step298 = 1;
                        limit298 = parent._ordine_pagamenti.length-1;
                        _p = (int) (0) ;
                        this.state = 258;
                        if (true) break;

                    case 204:
                        this.state = 205;
                        _riscosso = (int) (1);
                        if (true) break;

                    case 205:
                        //if
                        this.state = 208;
                        // Payment codes "T", "B" and "R" are stored with Riscosso 0. Every other
                        // code is stored as collected (1).
                        if (parent._ordine_pagamenti[_p].CodicePagamento.equals("T") || parent._ordine_pagamenti[_p].CodicePagamento.equals("B") || parent._ordine_pagamenti[_p].CodicePagamento.equals("R")) { 
                            this.state = 207;
                        }if (true) break;

                    case 207:
                        this.state = 208;
                        _riscosso = (int) (0);
                        if (true) break;

                    case 208:
                        this.state = 259;
                        _qry = "INSERT INTO Vendite_Pagamenti ( ID, NumDoc, Id_Azienda, Logotipo, Progressivo, Anno,"+
                                " nCassa, Valore, IDPagamento, TipoPagamento, Descrizione, Riscosso, DataDoc,"+
                                " nChiusura, IdIntFiscale"+
                                " ) VALUES ( "+ BA.NumberToString(parent._utils._ottieninuovoid(ba,"Vendite_Pagamenti","ID"))+", '"+
                                BA.NumberToString(_numdoc)+"', "+ BA.NumberToString(parent._main._company_id)+", '"+_logotipo+
                                "', '"+ BA.NumberToString(_progressivo)+"', '"+_anno+
                                "', "+BA.NumberToString(_id_cassa)+
                                ", "+ BA.NumberToString(parent._ordine_pagamenti[_p].ValorePagamento)+
                                ", "+ BA.NumberToString(parent._ordine_pagamenti[_p].IDPagamento)+
                                ", '"+(parent._ordine_pagamenti[_p].CodicePagamento == null ? null : parent._ordine_pagamenti[_p].CodicePagamento.replace("'", "''"))+
                                "', '"+ (parent._ordine_pagamenti[_p].Descrizione == null ? null : parent._ordine_pagamenti[_p].Descrizione.replace("'", "''"))+
                                "', '"+ BA.NumberToString(_riscosso)+
                                "', '"+ _datadoc+
                                "', 1, '"+ BA.NumberToString(_idintfisc)+
                                "') ";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 209:
                        this.state = 212;
                        if (true) break;

                    case 211:
                        this.state = 212;
                        _qry = "INSERT INTO Vendite_Pagamenti ( ID, NumDoc, Id_Azienda, Logotipo, Progressivo, Anno,"+
                                " nCassa, Valore, IDPagamento, TipoPagamento, Descrizione, Riscosso, DataDoc,"+
                                " nChiusura, IdIntFiscale"+
                                " ) VALUES ( "+ BA.NumberToString(parent._utils._ottieninuovoid(ba,"Vendite_Pagamenti","ID"))+", '"+
                                BA.NumberToString(_numdoc)+"', "+ BA.NumberToString(parent._main._company_id)+", '"+_logotipo+
                                "', '"+ BA.NumberToString(_progressivo)+"', '"+_anno+
                                "', "+BA.NumberToString(_id_cassa)+
                                ", "+ BA.NumberToString(_tot)+
                                ", (SELECT IDTab FROM tab_TipiPagamento_Gestione WHERE TipoPagamento = 'C')"+
                                ", 'C', 'CONTANTI', '1', '"+ _datadoc+
                                "', 1, '"+ BA.NumberToString(_idintfisc)+
                                "') ";
                        parent._main._ssql.ExecNonQuery(_qry);
                        if (true) break;

                    case 212:
                        //if
                        this.state = 215;
                        if (_isromana) { 
                            this.state = 214;
                        }if (true) break;

                    case 214:
                        this.state = 215;
                        _qryp = "";
                        // Records this split payment against the order with Romana '1', the split
                        // count and the number of lines selected. This row is what makes
                        // MAX(nDivisione) non-zero for the same order on a later run.
                        _qryp = "INSERT INTO Ordine_Pagamenti (ID, ID_Ordine, Valore, Romana, DataPagamento,"+
                                " OraPagamento, nDivisione, nSelezionati) VALUES "+
                                "("+ BA.NumberToString(parent._utils._ottieninuovoid(ba,"Ordine_Pagamenti","ID"))+","+ BA.NumberToString(parent._id_ordine)+
                                ","+ BA.NumberToString(_tot)+",'1','"+
                                _datadoc+"','"+_oradoca+"',"+ BA.NumberToString(_ndivromana)+
                                ","+ BA.NumberToString(parent._o_riga.length)+")";
                        parent._main._ssql.ExecNonQuery(_qryp);
                        if (true) break;

                    case 215:
                        //if
                        this.state = 218;
                        if (parent._main._modulostandalone== parent.__c.True) { 
                            this.state = 217;
                        }if (true) break;

                    case 217:
                        this.state = 218;
                        // In standalone mode the sale is passed on by document number after all
                        // its rows are written.
                        parent._utils._scaricavendita(ba,_numdoc);
                        if (true) break;

                    case 218:
                        this.state = 219;
                        _prosegui = parent.__c.True;
                        if (true) break;

                    case 219:
                        //if
                        this.state = 251;
                        // _prosegui is always True at this point, so only the logotype decides
                        // whether the invoice is printed and exported.
                        if (_logotipo.equals(_logotipofatt) && _prosegui) { 
                            this.state = 221;
                        }if (true) break;

                    case 221:
                        this.state = 222;
                        if (true) break;

                    case 222:
                        //if
                        this.state = 241;
                        // Invoice printing runs only when a printer IP is configured. The XML step
                        // that follows runs either way.
                        if (parent._main._ipstampante.equals("")== parent.__c.False) { 
                            this.state = 224;
                        }if (true) break;

                    case 224:
                        this.state = 225;
                        _desc = "";
                        _thisphone = new anywheresoftware.b4a.phone.Phone();
                        if (true) break;

                    case 225:
                        //if
                        this.state = 240;
                        // On SDK 21 or later, and on any model other than V2_PRO, the print_old
                        // generator is used with its last flag False. Otherwise the printer row is
                        // looked up first.
                        if (_thisphone.getSdkVersion()>=21 && _thisphone.getModel().equals("V2_PRO")== parent.__c.False) { 
                            this.state = 239;
                        }
                        else {
                            this.state = 227;
                        }if (true) break;

                    case 227:
                        this.state = 228;
                        _acursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
                        _acursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT     Tab_Stampanti.ID as ID, Tab_Stampanti.Alias as Alias, Tab_Stampanti_Descrizioni.Descrizione AS NomeSTP FROM       Tab_Stampanti INNER JOIN "+
                                "Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE      Tab_Stampanti.ID = '"+BA.NumberToString(parent._main._idstampante)+
                                "' AND Tab_Stampanti.IDAzienda = "+BA.NumberToString(parent._main._company_id)));
                        if (true) break;

                    case 228:
                        //if
                        this.state = 231;
                        if (_acursor.getRowCount()!=0) { 
                            this.state = 230;
                        }if (true) break;

                    case 230:
                        this.state = 231;
                        _acursor.setPosition((int) (0));
                        _printr = new com.ZenvoNor.CameriereV4.print();
                        // _printr is created only when the printer row exists, and the non-V2_PRO
                        // branch below relies on it.
                        _printr._initialize(ba,_acursor.GetLong("ID"));
                        _desc = _acursor.GetString("NomeSTP");
                        if (true) break;

                    case 231:
                        this.state = 232;
                        _acursor.Close();
                        if (true) break;

                    case 232:
                        //if
                        this.state = 237;
                        if (_thisphone.getModel().equals("V2_PRO")) { 
                            this.state = 234;
                        }
                        else {
                            this.state = 236;
                        }if (true) break;

                    case 234:
                        this.state = 237;
                        parent._print_old._generafattura(ba,parent.__c.True,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),(int) (parent._cid_cliente),parent._cdevice_cliente,parent.__c.True,_desc);
                        parent._print_old._generafattura(ba,parent.__c.True,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),(int) (parent._cid_cliente),parent._cdevice_cliente,parent.__c.True,_desc);
                        if (true) break;

                    case 236:
                        this.state = 237;
                        _printr._generafattura(parent.__c.True,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),(int) (parent._cid_cliente),parent._cdevice_cliente);
                        _printr._generafattura(parent.__c.True,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),(int) (parent._cid_cliente),parent._cdevice_cliente);
                        if (true) break;

                    case 237:
                        this.state = 240;
                        if (true) break;

                    case 239:
                        this.state = 240;
                        parent._print_old._generafattura(ba,parent.__c.True,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),(int) (parent._cid_cliente),parent._cdevice_cliente,parent.__c.False,_desc);
                        if (true) break;

                    case 240:
                        this.state = 241;
                        if (true) break;

                    case 241:
                        //try
                        this.state = 250;
                        this.catchState = 249;
                        this.state = 243;
                        if (true) break;

                    case 243:
                        this.state = 244;
                        this.catchState = 249;
                        if (true) break;

                    case 244:
                        //if
                        this.state = 247;
                        if (parent._main._modulostandalone== parent.__c.True) { 
                            this.state = 246;
                        }if (true) break;

                    case 246:
                        this.state = 247;
                        // The electronic-invoice XML is created only in standalone mode and only
                        // for the company's invoice logotype.
                        parent._utils._creaxmlfatturaelettronica(ba,parent,_logotipo,_progressivo,(int) (Double.parseDouble(_anno)),(int) (parent._main._company_id),_id_cassa,(int) (parent._cid_cliente),parent._cdevice_cliente,_datadoc);
                        // Suspends until creaxmlfatturaelettronica_completed is raised. Execution
                        // resumes in state 260, which stores the Boolean result and rejoins at
                        // state 247.
                        parent.__c.WaitFor("creaxmlfatturaelettronica_completed", ba, this, null);
                        this.state = 260;
                        return;

                    case 247:
                        this.state = 250;
                        if (true) break;

                    // Any failure while creating the XML is only logged. The completion event is
                    // still raised with _prosegui.
                    case 249:
                        this.state = 250;
                        this.catchState = 0;
                        parent.__c.LogImpl("292275439",parent.__c.LastException(ba).getMessage(),0);
                        if (true) break;

                    case 250:
                        this.state = 251;
                        this.catchState = 0;
                        if (true) break;

                    case 251:
                        this.state = -1;
                        // The completion value is _prosegui; _xmlsucc does not affect it. Setting
                        // state to -1 makes the next pass through the loop return.
                        parent.__c.CallSubDelayed2(ba,parent,"SalvaVenditeInLocale_completed",_prosegui);
                        if (true) break;

                    // for loop over the delivery notes: condition
                    case 252:
                        this.state = 102;
                        if (step146>0 && _k <= limit146 || step146<0 && _k >= limit146) this.state = 101;
                        if (true) break;

                    // for loop over the delivery notes: increment
                    case 253:
                        this.state = 252;
                        _k = _k + 0 + step146;
                        if (true) break;

                    // for loop over the order lines: condition
                    case 254:
                        this.state = 170;
                        if (step167>0 && _i <= limit167 || step167<0 && _i >= limit167) this.state = 113;
                        if (true) break;

                    // for loop over the order lines: increment
                    case 255:
                        this.state = 254;
                        _i = _i + 0 + step167;
                        if (true) break;

                    // for loop over the split-bill lines: condition
                    case 256:
                        this.state = 188;
                        if (step249>0 && _i <= limit249 || step249<0 && _i >= limit249) this.state = 176;
                        if (true) break;

                    // for loop over the split-bill lines: increment
                    case 257:
                        this.state = 256;
                        _i = _i + 0 + step249;
                        if (true) break;

                    // for loop over the payments: condition
                    case 258:
                        this.state = 209;
                        if (step298>0 && _p <= limit298 || step298<0 && _p >= limit298) this.state = 204;
                        if (true) break;

                    // for loop over the payments: increment
                    case 259:
                        this.state = 258;
                        _p = _p + 0 + step298;
                        if (true) break;

                    case 260:
                        this.state = 247;
                        // The XML step returns its success flag as the first result value.
                        _xmlsucc = (Boolean) result[0];
                        if (true) break;
                    }
                }
                catch (Exception e) {
                    // Exceptions raised while catchState is 0 leave resume and reach the caller.
                    // Inside a try region they jump to the catch state, and the exception is
                    // stored for LastException.
                    if (catchState == 0)
                        throw e;
                    else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

	public static class ResumableSub_SalvaNonRiscossoCantieri extends BA.ResumableSub {

		public ResumableSub_SalvaNonRiscossoCantieri(com.ZenvoNor.CameriereV4.printreceipt parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.printreceipt parent;
		boolean _completed = false;
		String _qry = "";

		// Saves the sales locally, waits for that to finish, then deletes every row
		// of the order and raises the "_completed" event on the context.
		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
       switch (state) {
        case -1:
return;

case 0:
// Each case resets the state to -1 first, so a stray resume ends the routine unless a next state
// was set.
this.state = -1;
parent._salvavenditeinlocale("FAT_D",parent._main._int_fisc_id);
// Execution stops here and continues at case 1 only when "salvavenditeinlocale_completed" is
// raised, with its Boolean in result[0].
Common.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// The deletions below run whatever value this flag holds.
_completed = (Boolean) result[0];
_qry = "";
// The long id is concatenated as plain digits, so 42 gives "... Id_ordine = 42".
_qry = "DELETE FROM [Ordine_Testa] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Det] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Personalizzazioni] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_RigheMultiple] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Variazioni] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_RigheLibere] WHERE Id_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Pagamenti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Utenti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_NoteConsegna] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Segnaposti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
// The event is posted rather than called directly, so the context's handler runs after this resume
// returns. For an event name "Pay", the handler is "Pay_completed".
Common.CallSubDelayed(ba,parent._context,parent._eventname+"_completed");
break;

            }
        }
    }
}

/**
 * Prints an order's fiscal receipt on an Olivetti fiscal printer. It builds a list of printer
 * instructions from the order rows, cover charge, discount and payments, then sends them one at a
 * time over the XON/XOFF stream.
 */
/**
 * Holds the state of a suspendable receipt-printing routine. Locals and loop bounds such as
 * limit16/step16 are fields so they survive each suspension.
 */
/**
 * Coroutine state for Olivetti_StampaScontrinoGestionale. Every path that gets past the order
 * check ends by raising Olivetti_StampaCompletata once, with True only when every instruction was
 * acknowledged.
 */
public static class ResumableSub_Olivetti_StampaScontrinoGestionale extends BA.ResumableSub {

		public ResumableSub_Olivetti_StampaScontrinoGestionale(com.ZenvoNor.CameriereV4.printreceipt parent) {
			this.parent = parent;
		}
printreceipt parent;
String _xml = "";
String _cmd_sales = "";
String _cmd_payment = "";
String[] _ela_array = null;
int rigaLimit;
int rigaStep;
double _totalesel = 0;
SQL.CursorWrapper _ocursor = null;
String _qry = "";
int _i = 0;
boolean _prodottofiscale = false;
double _vv = 0;
String _prz = "";
int _ndec = 0;
String _qta = "";
String _desc = "";
SQL.CursorWrapper _repcursor = null;
String _dep = "";
String _descriga = "";
String _detline = "";
String _cprz = "";
String _per = "";
String _eur = "";
String _despagdoc = "";
double _totalepag = 0;
long _idpagela = 0L;
String _valpag = "";
String _despag = "";
String _totdiff = "";
boolean _procedi = false;
byte[] _bufferchiusura = null;
String _text = "";
String _sbstrcode = "";
int pagLimit;
int pagStep;
int elaLimit;
int elaStep;
int _e = 0;
byte[] _bufferriga = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_xml = "";
_cmd_sales = "";
_cmd_payment = "";
 if (true) break;

case 1:
//if
this.state = 99;
if (parent._id_ordine!=0) { 
this.state = 3;
;}if (true) break;

case 3:
//C
this.state = 4;
 if (true) break;

case 4:
//C
this.state = 98;
// From here on any exception jumps to state 97, which reports False instead of propagating.
this.catchState = 97;
this.state = 6;
if (true) break;
case 6:
//C
this.state = 7;
this.catchState = 97;
_ela_array = new String[(int) (0)];
Arrays.fill(_ela_array,"");
_ela_array = new String[(int) (0)];
// opening instruction of the fiscal receipt
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1020")+parent._ecrutils._ela_value(ba,"1"));
 if (true) break;

case 7:
//if
this.state = 10;
// Only for this company id, two "#112" text lines are added before the sale lines.
if (parent._main._company_id==46L) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,"#112"+parent._ecrutils._ela_value(ba," ")+"!0!2!1");
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,"#112"+parent._ecrutils._ela_value(ba,"           ----- FAC SIMILE -----")+"!0!2!1");
 if (true) break;

case 10:
//C
this.state = 11;
_totalesel = parent._calcolatotaleordineselezionatofiscale();
_ocursor = new SQL.CursorWrapper();
_qry = "";
if (true) break;

case 11:
//for
this.state = 39;
this.rigaStep = 1;
// _o_riga and _o_qnta are read by the same index. An empty row list skips straight to the cover
// charge.
this.rigaLimit = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 100;
if (true) break;

case 100:
//C
this.state = 39;
if (this.rigaStep > 0 && _i <= this.rigaLimit || this.rigaStep < 0 && _i >= this.rigaLimit) this.state = 13;
if (true) break;

case 101:
//C
this.state = 100;
_i = _i + this.rigaStep;
if (true) break;

case 13:
//C
this.state = 14;
_qry = "Select Listino.ID_Prodotto as ID, Ordine_Det.Descrizione As Prod, Ordine_Det.Qta As Quant, Ordine_Det.Prezzo As Pre, Ordine_Det.Riga As Rig, Tab_UnitaMisura_Gestione.Decimali As Dec, Ordine_Det.TipoRiga As TipoRiga FROM Ordine_Det LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT JOIN Tab_UnitaMisura_Gestione ON Listino.IDUnMisura = Tab_UnitaMisura_Gestione.IDTab WHERE Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+" And Ordine_Det.Riga = "+BA.NumberToString(parent._o_riga[_i]);
_ocursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery(_qry));
 if (true) break;

case 14:
//if
this.state = 38;
// A row number with no matching order detail adds nothing to the receipt.
if (_ocursor.getRowCount()!=0) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 17;
_ocursor.setPosition((int) (0));
_prodottofiscale = parent.__c.True;
 if (true) break;

case 17:
//if
this.state = 20;
// ID is 0 when the LEFT JOIN finds no product. Such a row stays fiscal; only products that are
// found get the category check.
if (_ocursor.GetInt("ID")!=0) { 
this.state = 19;
}if (true) break;

case 19:
//C
this.state = 20;
_prodottofiscale = parent._utils._controllafiscalitacategoria(ba,_ocursor.GetInt("ID"));
 if (true) break;

case 20:
//if
this.state = 25;
if (_prodottofiscale==parent.__c.False) { 
this.state = 22;
}if (true) break;

case 22:
//C
this.state = 25;
// non-fiscal product: skip to the next row
this.state = 101;
 if (true) break;

case 25:
//C
this.state = 26;
_vv = 0;
_prz = "";
_vv = parent._utils._calcolavalorevariazioni(ba,BA.NumberToString(parent._id_ordine),_ocursor.GetString("Rig"),(int) (0));
// the price goes out with a decimal comma, like the other ELA amounts (parsed first, then replaced)
_prz = BA.NumberToString(parent.__c.Round2(Double.parseDouble(parent._utils._formattaprezzo(ba,BA.NumberToString(parent._utils._calcolatotalerigaordine(ba,(int) (parent._id_ordine),parent._o_riga[_i])))),(int) (2))).replace(".",",");
_ndec = (int) (0);
_ndec = _ocursor.GetInt("Dec");
// Quantity is rounded to the unit's decimals and uses a decimal comma, e.g. 2.345 with Dec 1 gives
// "2,3".
_qta = BA.NumberToString(parent.__c.Round2(parent._o_qnta[_i],_ndec));
_qta = _qta.replace(".",",");
_desc = parent._controllastringascontrino(_ocursor.GetString("Prod"));
_repcursor = new SQL.CursorWrapper();
_repcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent._main._ssql.ExecQuery("SELECT NrReparto FROM Tab_RepartiReg_Gestione WHERE IDTab = "+BA.NumberToString(parent._utils._calcolaidrepartoprodotto(ba,_ocursor.GetInt("Rig"),BA.NumberToString(parent._id_ordine)))));
_dep = "";
 if (true) break;

case 26:
//if
this.state = 31;
// When the product's department has no register row, department "2" is used.
if (_repcursor.getRowCount()!=0) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
//C
this.state = 31;
_repcursor.setPosition((int) (0));
_dep = BA.NumberToString(_repcursor.GetInt("NrReparto"));
 if (true) break;

case 30:
//C
this.state = 31;
_dep = "2";
 if (true) break;

case 31:
//C
this.state = 32;
;
_repcursor.Close();
_descriga = _qta+" X "+_desc;
if (true) break;

case 32:
//if
this.state = 37;
if (_descriga.length()>22) { 
this.state = 34;
;}if (true) break;

case 34:
//C
this.state = 37;
_descriga = _descriga.substring((int) (0),(int) (22));
 if (true) break;

case 37:
//C
this.state = 38;
_detline = "";
_detline = parent._ecrutils._ela_value(ba,"1021")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,_dep)+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,_desc)+parent._ecrutils._ela_value(ba,_prz)+parent._ecrutils._ela_value(ba,_qta);
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,_detline);
 if (true) break;

case 38:
//C
this.state = 101;
;
 if (true) break;

case 39:
//if
this.state = 42;
// The cover line is sent only when there are covers and the cover price is non-zero.
if (parent._numcoperti>0 && parent._main._prezzocoperto!=0) { 
this.state = 41;
}if (true) break;

case 41:
//C
this.state = 42;
_cprz = parent._utils._formattaprezzo(ba,BA.NumberToString(parent._main._prezzocoperto)).replace(".",",");
_detline = "";
_detline = parent._ecrutils._ela_value(ba,"1021")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,BA.NumberToString(parent._main._ditta_valorerepartocoperto))+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"")+parent._ecrutils._ela_value(ba,"Coperti")+parent._ecrutils._ela_value(ba,_cprz)+parent._ecrutils._ela_value(ba,BA.NumberToString(parent._numcoperti));
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,_detline);
 if (true) break;

case 42:
//C
this.state = 43;
;
_per = "";
_eur = "";
// Abs makes both discount values positive before formatting.
_per = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent.__c.Abs(parent._main._sconto_p),(int) (2)))).replace(".",",");
_eur = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent.__c.Abs(parent._main._sconto_e),(int) (2)))).replace(".",",");
 if (true) break;

case 43:
//if
this.state = 46;
// Only a euro discount above zero is sent.
if (parent._main._sconto_e>0) { 
this.state = 45;
}if (true) break;

case 45:
//C
this.state = 46;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1028"));
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1025")+parent._ecrutils._ela_value(ba,"2")+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,"Sconto ")+parent._ecrutils._ela_value(ba,_eur));
 if (true) break;

case 46:
//C
this.state = 47;
;
_totalesel = parent._calcolatotaleordineselezionatofiscale();
_despagdoc = "";
_despagdoc = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(_totalesel,(int) (2)))).replace(".",",");
_totalepag = 0;
_idpagela = 0L;
if (true) break;

case 47:
//for
this.state = 62;
this.pagStep = 1;
this.pagLimit = (int) (parent._ordine_pagamenti.length-1);
_i = (int) (0) ;
this.state = 102;
if (true) break;

case 102:
//C
this.state = 62;
if (this.pagStep > 0 && _i <= this.pagLimit || this.pagStep < 0 && _i >= this.pagLimit) this.state = 49;
if (true) break;

case 103:
//C
this.state = 102;
_i = _i + this.pagStep;
if (true) break;

case 49:
//C
this.state = 50;
// Running total of all payments, compared with the order total after the loop.
_totalepag = _totalepag+parent._ordine_pagamenti[_i].ValorePagamento;
_valpag = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(parent._ordine_pagamenti[_i].ValorePagamento,(int) (2)))).replace(".",",");
_despag = parent._ordine_pagamenti[_i].Descrizione;
 if (true) break;

case 50:
//if
this.state = 61;
// "T"/"AT" map to payment id 6, "C" to 1, and "CA"/"P" to 4. Any other code keeps the id from the
// previous payment, or 0 for the first one, because _idpagela is not reset per payment.
if (parent._ordine_pagamenti[_i].CodicePagamento.equals("T") || parent._ordine_pagamenti[_i].CodicePagamento.equals("AT")) { 
this.state = 60;
}else {
this.state = 52;
}if (true) break;

case 52:
//C
this.state = 53;
 if (true) break;

case 53:
//if
this.state = 58;
if (parent._ordine_pagamenti[_i].CodicePagamento.equals("C")) { 
this.state = 55;
}else if(parent._ordine_pagamenti[_i].CodicePagamento.equals("CA") || parent._ordine_pagamenti[_i].CodicePagamento.equals("P")) { 
this.state = 57;
}if (true) break;

case 55:
//C
this.state = 58;
_idpagela = (long) (1);
 if (true) break;

case 57:
//C
this.state = 58;
_idpagela = (long) (4);
 if (true) break;

case 58:
//C
this.state = 61;
;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,_despag))+parent._ecrutils._ela_value(ba,_valpag));
 if (true) break;

case 60:
//C
this.state = 61;
_idpagela = (long) (6);
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,_despag))+parent._ecrutils._ela_value(ba,_valpag));
 if (true) break;

case 61:
//C
this.state = 103;
;
 if (true) break;

case 62:
//if
this.state = 65;
if (parent.__c.Round2(_totalepag,(int) (2))<parent.__c.Round2(_totalesel,(int) (2))) { 
this.state = 64;
}if (true) break;

case 64:
//C
this.state = 65;
// the unpaid remainder is charged as cash
_idpagela = (long) (1);
_totdiff = parent._utils._formattaprezzo(ba,BA.NumberToString(parent.__c.Round2(_totalesel-_totalepag,(int) (2)))).replace(".",",");
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1030")+parent._ecrutils._ela_value(ba,BA.NumberToString(_idpagela))+parent._ecrutils._ela_value(ba,"1")+parent._ecrutils._ela_value(ba,parent._utils._controllastringascontrino(ba,"CONTANTI"))+parent._ecrutils._ela_value(ba,_totdiff));
 if (true) break;

case 65:
//C
this.state = 66;
;
_ela_array = parent._ecrutils._ela_aggiungiistruzione(ba,_ela_array,parent._ecrutils._ela_value(ba,"1029")+parent._ecrutils._ela_value(ba,"1"));
// Printer status must be confirmed before anything is sent. A False result ends the print.
parent._olivetti_controllostato(parent._xonxoffstream);
parent.__c.WaitFor("olivetti_statocontrollato", ba, this, null);
this.state = 104;
return;
case 104:
//C
this.state = 66;
_procedi = (Boolean) result[0];
;
if (true) break;

case 66:
//if
this.state = 69;
if (_procedi==parent.__c.False) { 
this.state = 68;
}if (true) break;

case 68:
//C
this.state = 69;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 69:
//if
this.state = 72;
// A dropped socket aborts before any instruction is written.
if (parent._xonxoffsocket.getConnected()==parent.__c.False) { 
this.state = 71;
}if (true) break;

case 71:
//C
this.state = 72;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 72:
//C
this.state = 73;
// The reply to this command must be non-blank. After the echoed command is removed and its first
// character dropped, it must be numeric, otherwise the print is reported as failed.
parent._xonxoffstream.Write(parent._ecrutils._ela_bytes(ba,"$1302"+parent.__c.QUOTE+"10"+parent.__c.QUOTE+"40"));
parent.__c.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 105;
return;
case 105:
//C
this.state = 73;
_bufferchiusura = (byte[]) result[0];
;
_text = parent.__c.BytesToString(_bufferchiusura,(int) (0),_bufferchiusura.length,"UTF8");
 if (true) break;

case 73:
//if
this.state = 78;
if (_text.trim().equals("")) { 
this.state = 75;
}if (true) break;

case 75:
//C
this.state = 78;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 78:
//C
this.state = 79;
_text = _text.replace("$1302 "+parent.__c.QUOTE+"10"+parent.__c.QUOTE+"40","").trim().substring((int) (1));
 if (true) break;

case 79:
//if
this.state = 82;
if (parent.__c.Not(parent.__c.IsNumber(_text))) { 
this.state = 81;
}if (true) break;

case 81:
//C
this.state = 82;
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 82:
//C
this.state = 83;
_text = "";
_sbstrcode = "";
 if (true) break;

case 83:
//for
this.state = 95;
this.elaStep = 1;
// Instructions go out in the order they were added. The first one refused stops the receipt with
// False, and later ones are never sent.
this.elaLimit = (int) (_ela_array.length-1);
_e = (int) (0) ;
this.state = 106;
if (true) break;

case 106:
//C
this.state = 95;
if (this.elaStep > 0 && _e <= this.elaLimit || this.elaStep < 0 && _e >= this.elaLimit) this.state = 85;
if (true) break;

case 107:
//C
this.state = 106;
_e = _e + this.elaStep;
if (true) break;

case 85:
//C
this.state = 86;
// 10 ms pause before each instruction is written.
parent.__c.Sleep(ba,this,(int) (10));
this.state = 108;
return;
case 108:
//C
this.state = 86;
;
parent.__c.LogImpl("294372238",_ela_array[_e],0);
// each instruction is sent alone and the printer's reply is awaited
parent._xonxoffstream.Write(parent._ecrutils._ela_bytes(ba,_ela_array[_e]));
parent.__c.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 109;
return;
case 109:
//C
this.state = 86;
_bufferriga = (byte[]) result[0];
;
_text = parent.__c.BytesToString(_bufferriga,(int) (0),_bufferriga.length,"UTF8");
 if (true) break;

case 86:
//if
this.state = 91;
// The reply is checked against the instruction's leading code: 4 characters for "#" instructions
// (e.g. "#112"), 5 for the others.
if (_ela_array[_e].substring((int) (0),(int) (1)).equals("#")) { 
this.state = 88;
}else {
this.state = 90;
}if (true) break;

case 88:
//C
this.state = 91;
_sbstrcode = _ela_array[_e].substring((int) (0),(int) (4));
 if (true) break;

case 90:
//C
this.state = 91;
_sbstrcode = _ela_array[_e].substring((int) (0),(int) (5));
 if (true) break;

case 91:
//if
this.state = 94;
if (parent._ecrutils._olivetti_elaboracodice(ba,_text,_sbstrcode)==parent.__c.False) { 
this.state = 93;
}if (true) break;

case 93:
//C
this.state = 94;
parent.__c.LogImpl("294372256","Errore risposta misuratore "+_text,parent.__c.Colors.Yellow);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 94:
//C
this.state = 107;
;
 if (true) break;

case 95:
//C
this.state = 98;
// All instructions were acknowledged. This is the only path that reports True.
parent.__c.LogImpl("294372263","FINE FOR ",parent.__c.Colors.Green);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.True);
if (true) return ;

case 97:
//C
this.state = 98;
this.catchState = 0;
// LastException holds the exception stored by the catch handler below.
parent.__c.LogImpl("294372271","CATCH "+parent.__c.LastException(ba).getMessage(),parent.__c.Colors.Red);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;

case 98:
//C
this.state = 99;
this.catchState = 0;
;
 if (true) break;

case 99:
//C
this.state = -1;
;
parent.__c.LogImpl("294372278","FINE SUB ",0);
parent.__c.CallSubDelayed2(ba,parent,"Olivetti_StampaCompletata",parent.__c.False);
if (true) return ;
}
        } catch (Exception e) {
            // With no catch target the exception leaves the sub. Otherwise execution resumes at
            // the catch state with the exception saved for LastException.
            if (this.catchState == 0)
                throw e;
            else {
                this.state = this.catchState;
                ba.setLastException(e);
            }
        }
    }
}
}
/**
 * Receipt printing: Olivetti controller status check and
 * non-fiscal receipt processing.
 */
public static class ResumableSub_Olivetti_ControlloStato extends BA.ResumableSub {
public ResumableSub_Olivetti_ControlloStato(com.ZenvoNor.CameriereV4.printreceipt parent,anywheresoftware.b4a.randomaccessfile.AsyncStreams _elastreamcheck) {
this.parent = parent;
this._elastreamcheck = _elastreamcheck;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
anywheresoftware.b4a.randomaccessfile.AsyncStreams _elastreamcheck;
boolean _procedi = false;
byte[] _buffer = null;
String _text = "";
String _code = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("294437378","ELA:\tLANCIO CONTROLLO STATO",0);
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1300"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 13;
return;
case 13:
this.state = 1;
_buffer = (byte[]) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("294437383","ELA:\tLANCIATO COMANDO CONTROLLO STATO",0);
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
_code = "";
_procedi = anywheresoftware.b4a.keywords.Common.True;
// the status code follows the first code in the reply
_code = _text.substring((int)(parent._ecrutils._olivetti_estraiprimocodice(ba,_text).length()+2));
_code = parent._ecrutils._olivetti_estraiprimocodice(ba,_code);
if (true) break;

case 1:
//if
this.state = 12;
if (_code.equals(BA.NumberToString(5)) || _code.equals(BA.NumberToString(42)) || _code.equals(BA.NumberToString(45))) { 
this.state = 3;
}
else if (_code.equals(BA.NumberToString(48))) { 
this.state = 5;
}
else if (_code.equals(BA.NumberToString(40))) { 
this.state = 7;
}
if (true) break;

case 3:
this.state = 12;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1324"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 14;
return;
case 14:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1323"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 12;
_buffer = (byte[]) result[0];
if (true) break;

case 5:
this.state = 12;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1349"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 16;
return;
case 16:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1324"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 12;
_buffer = (byte[]) result[0];
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1353!1"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 18;
return;
case 18:
this.state = 12;
_buffer = (byte[]) result[0];
if (true) break;

case 7:
this.state = 8;
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1302\"10\"40"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 19;
return;
case 19:
this.state = 8;
_buffer = (byte[]) result[0];
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
_text = _text.replace("\u0002$1302 \"10\"40","");
_text = _text.substring((int)(1));
_elastreamcheck.Write(parent._ecrutils._ela_bytes(ba,"$1334"));
anywheresoftware.b4a.keywords.Common.WaitFor("xonxoffstream_newdata", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 8;
_buffer = (byte[]) result[0];
_text = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,0,_buffer.length,"UTF8");
if (true) break;

case 8:
//if
this.state = 11;
if (parent._ecrutils._olivetti_elaboracodice(ba,_text,"$1334")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 10;
}
if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"Olivetti_StatoControllato",anywheresoftware.b4a.keywords.Common.False);
return;
case 11:
this.state = 12;
;
if (true) break;

case 12:
this.state = -1;
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,parent,"Olivetti_StatoControllato",_procedi);
if (true) break;

            }
        }
    }
}
public static class ResumableSub_Elabora_GestioneNonFiscale extends BA.ResumableSub {
public ResumableSub_Elabora_GestioneNonFiscale(com.ZenvoNor.CameriereV4.printreceipt parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
String _qry = "";
String _filtrocatnonfisc = "";
double _prezzo = 0;
double _qta = 0;
double _totnonfiscale = 0;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _ccursor = null;
int step5;
int limit5;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_qry = "";
_prezzo = 0;
_qta = 0;
_totnonfiscale = 0;
_filtrocatnonfisc = "AND (Tab_Categorie_Gestione.Tipo = 'T' OR Tab_Categorie_Gestione.Tipo = 'E' OR Tab_Categorie_Gestione.Tipo = 'G' OR Tab_Categorie_Gestione.Tipo = 'C') ";
if (true) break;

case 1:
//for
this.state = 8;
step5 = 1;
limit5 = (int) (parent._o_riga.length-1);
_i = (int) (0) ;
this.state = 9;
if (true) break;

case 3:
this.state = 4;
_qry = "SELECT   Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione AS Prodotto, Ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga, Ordine_det.Prezzo, Listino.IDMultiGusto FROM     Ordine_Det INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN  Tab_Categorie_Gestione ON Listino.ID_Categoria = Tab_Categorie_Gestione.IDTab AND Listino.IDSottoCategoria = Tab_Categorie_Gestione.IDSottoCat WHERE (Ordine_Det.ID_Ordine = "+BA.NumberToString(parent._id_ordine)+") AND (Ordine_Det.Riga = '"+BA.NumberToString(parent._o_riga[_i])+"') "+_filtrocatnonfisc+"GROUP BY  Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga, Ordine_det.Prezzo, Listino.IDMultiGusto ";
_ccursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ccursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(parent._main._ssql.ExecQuery(_qry)));
if (true) break;

case 4:
//if
this.state = 7;
if (_ccursor.getRowCount()!=0) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_ccursor.setPosition((int) (0));
_qta = parent._o_qnta[_i];
parent._aggiungiriga(_ccursor.GetInt("Riga"),_qta);
if (true) break;

case 7:
this.state = 10;
_ccursor.Close();
if (true) break;

case 8:
this.state = -1;
parent._stampascontrinononfiscaleinterno();
anywheresoftware.b4a.keywords.Common.WaitFor("stampanonfiscale_completed", ba, this, null);
this.state = 11;
return;
case 11:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent,"Elabora_GestioneNonFiscale_completed");
if (true) break;

case 9:
this.state = 8;
if ((step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = ((int)(0 + _i + step5)) ;
if (true) break;
            }
        }
    }
}
/**
 * Non-fiscal document on the fiscal printer: PRINTF models get it over service.cgi
 * (StampaRTPrintFNonFiscale), the models that speak the Ditron XON/XOFF commands over a new
 * connection (_ditron_stampascontrinononfiscale). Other models have no non-fiscal document, and
 * the outcome is False. Always ends with StampaNonFiscale_completed.
 */
public static class ResumableSub_StampaScontrinoNonFiscaleInterno extends BA.ResumableSub {
public ResumableSub_StampaScontrinoNonFiscaleInterno(com.ZenvoNor.CameriereV4.printreceipt parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.printreceipt parent;
boolean _esito = false;
boolean _successful = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

		switch (state) {
			case -1:
				return;

case 0:
this.state = 9;
_esito = parent.__c.False;
if (parent._tipomisuratore.equals("PRINTF")) { 
this.state = 1;
}else if (parent._tipomisuratore.equals("DITRON")||parent._tipomisuratore.equals("EDIT")||parent._tipomisuratore.equals("CUSTOM")||parent._tipomisuratore.equals("3I")) { 
this.state = 3;
}if (true) break;

case 1:
this.state = 9;
parent._stampartprintfnonfiscale();
parent.__c.WaitFor("stampartprintf_completed", ba, this, null);
this.state = 2;
return;
case 2:
this.state = 9;
_esito = (Boolean) result[0];
if (true) break;

case 3:
this.state = 4;
// The fiscal receipt closed its connection, so a new one is opened (750 ms timeout).
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
parent._xonxoffstream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
parent._xonxoffsocket = new anywheresoftware.b4a.objects.SocketWrapper();
parent._xonxoffsocket.Initialize("XonXoffSocket");
parent._xonxoffsocket.Connect(ba,parent._ipmisuratore,parent._portamisuratore,(int) (750));
parent.__c.WaitFor("xonxoffsocket_connected", ba, this, null);
this.state = 10;
return;
case 10:
this.state = 4;
_successful = (Boolean) result[0];
if (true) break;

case 4:
this.state = 8;
if (_successful) { 
this.state = 5;
}if (true) break;

case 5:
this.state = 8;
// a stream that cannot be set up ends with the outcome False
this.catchState = 7;
parent._xonxoffstream.Initialize(ba,parent._xonxoffsocket.getInputStream(),parent._xonxoffsocket.getOutputStream(),"XonXoffStream");
this.catchState = 0;
parent._ditron_stampascontrinononfiscale();
parent.__c.WaitFor("stampascontrino_completed", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 8;
_esito = parent.__c.True;
if (true) break;

case 7:
this.state = 8;
this.catchState = 0;
_esito = parent.__c.False;
if (true) break;

case 8:
this.state = 9;
parent._xonxoffstream.Close();
parent._xonxoffsocket.Close();
if (true) break;

case 9:
this.state = -1;
parent.__c.CallSubDelayed2(ba,parent,"StampaNonFiscale_completed",(Object)(_esito));
if (true) return ;
}
}
catch (Exception e) {
	if (catchState == 0)
		throw e;
	else {
		state = catchState;
		ba.setLastException(e);}
}
}
}
}
}
