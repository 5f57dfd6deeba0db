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

public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public String _eventname = "";
    public long _id_ordine = 0L;
    public int _numcoperti = 0;
    public long _cid_cliente = 0L;
    public String _cdevice_cliente = "";
    public int[] _o_riga = null;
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

            // price and row keep their previous values when a row is not found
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
}
