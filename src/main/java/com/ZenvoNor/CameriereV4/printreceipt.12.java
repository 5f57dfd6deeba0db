package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

/**
 * Prints the current order: a receipt with optional non-fiscal part (StampaMatrice) or an invoice
 * (StampaFattura). Completion is reported by raising eventname + "_completed" on context.
 */
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public String _eventname = "";
    public long _id_ordine = 0L;
    public Object _context = null;
    public main_2 _main = null;
    public utils _utils = null;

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
     * Saves the order's sales locally under the given logo and fiscal interface id. It reports a
     * Boolean through its completion event, which the callers read as result[0].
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
        printreceipt parent;
        SQL.CursorWrapper _vt_cursor = null;
        boolean _venditafisc = false;
        long _v_data = 0L;
        String _datadoc = "";
        String _oradoca = "";
        String _qry = "";
        boolean _prodottofiscale = false;
        String _anno = "";
        SQL.CursorWrapper _ndcursor = null;
        SQL.CursorWrapper _prcursor = null;
        int _numdoc = 0;
        int _progressivo = 0;
        int _id_cassa = 0;
        SQL.CursorWrapper _fcursor = null;
        String _logotipo;
        int _idintfisc;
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
        SQL.CursorWrapper _uvcursor = null;
        boolean _isromana = false;
        int _ndivromana = 0;
        double _scartoromana = 0;
        double _mathromana = 0;
        double _sconto_roarr = 0;
        SQL.CursorWrapper _opcursor = null;
        double _rigaarro = 0;
        SQL.CursorWrapper _rdcursor = null;
        SQL.CursorWrapper _utcursor = null;
        int _k = 0;
        String _rifer = "";
        String _indir = "";
        String _cellulare = "";
        String _telefono = "";
        long _idivafissa = 0L;
        SQL.CursorWrapper _iccursor = null;
        int _i = 0;
        SQL.CursorWrapper _vd_cursor = null;
        int _id_prodotto = 0;
        int _decprezzo = 0;
        SQL.CursorWrapper _dcursor = null;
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
        SQL.CursorWrapper _rcursor = null;
        double _qtaromana = 0;
        long _idrepcop = 0L;
        SQL.CursorWrapper _crcursor = null;
        SQL.CursorWrapper _copcursor = null;
        int _p = 0;
        int _riscosso = 0;
        String _qryp = "";
        boolean _prosegui = false;
        String _desc = "";
        Phone _thisphone = null;
        SQL.CursorWrapper _acursor = null;
        print _printr = null;
        boolean _xmlsucc = false;
    }
}
