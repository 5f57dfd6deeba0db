package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Holds the inputs for saving one order as a local sale. These are the order id, covers, customer
 * id and device, the selected lines in _o_riga with their quantities in _o_qnta at the same index,
 * the payments and _gyb_recovercode. They must be set before SalvaVenditeInLocale runs.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public long _id_ordine = 0;
    public int _numcoperti = 0;
    public long _cid_cliente = 0;
    public String _cdevice_cliente = "";
    public int[] _o_riga;
    public double[] _o_qnta;
    public String _gyb_recovercode = "";
    public main_2._pagamento[] _ordine_pagamenti = null;
    public main_2 _main = null;
    public utils _utils = null;
    public print_old _print_old = null;

    /**
     * A resumable state machine. Each case is one step, "if (true) break" moves on to the next
     * state, and a return suspends the sub. Fields keep their values across a suspension. The sub
     * ends by raising SalvaVenditeInLocale_completed with a Boolean.
     */
    public static class ResumableSub_SalvaVenditeInLocale extends BA.ResumableSub {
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
                        // account id stored in IDTavolo. Anything else gives "T" with IDTavolo 0.
                        if (_uvcursor.GetLong("ID_Tavolo").longValue()==-1) { 
                            this.state = 59;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()>0) { 
                            this.state = 61;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()==0 && _uvcursor.GetLong("IDConto")>0) { 
                            this.state = 63;
                        }
                        else if (_uvcursor.GetLong("ID_Tavolo").longValue()==0 && _uvcursor.GetLong("IDConto")>0) { 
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
                        _totalenettodet = parent.__c.Round2(_prezzodet*parent._o_qnta[_i],(int) (2));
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
}
