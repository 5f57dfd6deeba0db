package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds the takings summary printout for a date range, per operator or for all operators. It
 * writes the result as a text file.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Printer alias appended to the output file name.
     */
    public String _aliasprinter = "";

    /**
     * _datada and _dataa are yyyy/MM/dd strings. An _idutente of 0 means all users of the company.
     * _annullati set to "1" adds reversals and cancellations. The method always returns "".
     */
    public String _stamparieputenti(String _datada, String _dataa, long _idutente, String _annullati) throws Exception {
        // The DateTime format is global and is changed again at line 509. After this method
        // returns it stays at the file-name format.
        DateTime.setDateFormat("dd/MM/yyyy");
        String _tdatada;
        String _tdataa;
        String _datasuccessiva;
        String _orada;
        String _oraa;
        int _rip;
        // cerca l'orario di apertura e di chiusura del locale
        try {
            // Removing the slashes gives a digits-only date. The queries compare it with DataDoc
            // after the same REPLACE. Input follows the yyyy/MM/dd layout implied by the
            // substrings at line 89.
            _tdatada = _datada.replace("/", "");
            _tdataa = _dataa.replace("/", "");
            // Flag_Azienda is read without a company filter, and only its first row is used.
            SQL.CursorWrapper _ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT OraApertura, OraChiusura FROM Flag_Azienda"));
            String _oraapertura = "";
            String _orachiusura = "";
            String _minutiapertura = "";
            String _minutichiusura = "";
            if (_ccursor.getRowCount() > 0) {
                _ccursor.setPosition(0);
                try {
                    // Times are read as "HH:mm", hours at 0-2 and minutes at 3-5, so "08:30" gives
                    // "08" and "30". A shorter or null value throws, and the exception is absorbed
                    // here.
                    _oraapertura = _ccursor.GetString("OraApertura").substring(0, 2);
                    _orachiusura = _ccursor.GetString("OraChiusura").substring(0, 2);
                    _minutiapertura = _ccursor.GetString("OraApertura").substring(3, 5);
                    _minutichiusura = _ccursor.GetString("OraChiusura").substring(3, 5);
                } catch (Exception e) {
                    ba.setLastException(e);
                    Common.DoEvents();
                }
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_oraapertura))) {
                _oraapertura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_orachiusura))) {
                _orachiusura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_minutiapertura))) {
                _minutiapertura = "00";
            }
            if (_oraapertura == null && Common.Not(Common.IsNumber(_minutichiusura))) {
                _minutichiusura = "00";
            }
            // Builds an HHmmss bound, for example "08" + "30" + "00" = "083000". The queries
            // compare it numerically against OraDoc with ':' removed, so a leading zero does not
            // matter.
            _orada = _oraapertura + _minutiapertura + "00";
            _oraa = _orachiusura + _minutichiusura + "00";
            // se il locale chiude dopo la mezzanotte il periodo si estende al giorno successivo
            if ((_oraapertura + _minutiapertura).equals(_orachiusura + _minutichiusura)) {
                String[] _datab = Regex.Split("/", _dataa);
                _datasuccessiva = utils._aggiungigiornoadata(getActivityBA(), (int) Double.parseDouble(_datab[0]),
                        (int) Double.parseDouble(_datab[1]), (int) Double.parseDouble(_datab[2]));
                _rip = 1;
            } else if (Double.parseDouble(_oraapertura + _minutiapertura) > Double.parseDouble(_orachiusura + _minutichiusura)) {
                String[] _datab = Regex.Split("/", _dataa);
                _datasuccessiva = utils._aggiungigiornoadata(getActivityBA(), (int) Double.parseDouble(_datab[0]),
                        (int) Double.parseDouble(_datab[1]), (int) Double.parseDouble(_datab[2]));
                _rip = 1;
            } else {
                _datasuccessiva = "";
                _rip = 0;
            }
        } catch (Exception e) {
            ba.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Orari di apertura e chiusura non settati. Impostarli su tecnico."),
                    BA.ObjectToCharSequence(""), getActivityBA());
            return "";
        }
        // valori del periodo per le query, nell'ordine dei segnaposto
        String[] _argsperiodo;
        // The order of values here must match the order of the ? placeholders in every period
        // query below. The overnight form binds five values (start date, opening time, end date,
        // next date, closing time) and the same-day form binds four. Changing a query's
        // placeholders without changing this array shifts every bound value.
        if (_rip == 1) {
            _argsperiodo = new String[] {_tdatada, _orada, _tdataa, _datasuccessiva, _oraa};
        } else {
            _argsperiodo = new String[] {_tdatada, _orada, _tdataa, _oraa};
        }
        // Reorders the yyyy/MM/dd input to dd/MM/yyyy for display. An input shorter than 10
        // characters throws here.
        String _vdatada = _datada.substring(8, 10) + "/" + _datada.substring(5, 7) + "/" + _datada.substring(0, 4);
        String _vdataa = _dataa.substring(8, 10) + "/" + _dataa.substring(5, 7) + "/" + _dataa.substring(0, 4);
        String _stringa = "";
        _stringa = _stringa + _get_impostafont(49);
        _stringa = _stringa + _get_impostaallineamento(49);
        SQL.CursorWrapper _ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "
                + BA.NumberToString(main_2._idpuntovendita)));
        // The company header prints only if this sales point's entity is found. Each null field is
        // skipped.
        if (_ccursor.getRowCount() != 0) {
            _ccursor.setPosition(0);
            if (_ccursor.GetString("RagioneSociale") != null) {
                _stringa = _stringa + _get_cambiadimensionefont(24);
                _stringa = _stringa + _get_scrivitesto(_ccursor.GetString("RagioneSociale"));
            }
            _stringa = _stringa + _get_cambiadimensionefont(0);
            if (_ccursor.GetString("Indirizzo") != null) {
                _stringa = _stringa + _get_scrivitesto(_ccursor.GetString("Indirizzo"));
            }
            if (_ccursor.GetString("Cap") != null) {
                // _get_scrivitesto_senzatrim returns the text unchanged. Cap and Citta are
                // therefore emitted as they are, just before the Provincia text.
                _stringa = _stringa + _get_scrivitesto_senzatrim(_ccursor.GetString("Cap"));
            }
            if (_ccursor.GetString("Citta") != null) {
                _stringa = _stringa + _get_scrivitesto_senzatrim(" " + _ccursor.GetString("Citta") + " ");
            }
            if (_ccursor.GetString("Provincia") != null) {
                _stringa = _stringa + _get_scrivitesto("(" + _ccursor.GetString("Provincia") + ")");
            }
            if (_ccursor.GetString("PartitaIva") != null) {
                _stringa = _stringa + _get_scrivitesto("P.IVA " + _ccursor.GetString("PartitaIva"));
            }
            _stringa = _stringa + _get_scrivitesto("");
        }
        _ccursor.Close();
        _stringa = _stringa + _get_cambiadimensionefont(20);
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 21, "-"));
        _stringa = _stringa + _get_cambiadimensionefont(24);
        _stringa = _stringa + _get_impostaallineamento(49);
        _stringa = _stringa + _get_scrivitesto(" RIEPILOGO INCASSI ");
        _stringa = _stringa + _get_cambiadimensionefont(24);
        _stringa = _stringa + _get_scrivitesto(" DAL : " + _vdatada + " AL : " + _vdataa + " ");
        _stringa = _stringa + _get_cambiadimensionefont(20);
        _stringa = _stringa + _get_scrivitesto("");
        SQL.CursorWrapper _ccursorutenti;
        // count(*) without GROUP BY always returns exactly one row, even for an unknown ID. With a
        // user selected, the loop therefore runs once, using _idutente. With no user selected, it
        // runs once per user of the company.
        if (_idutente != 0L) {
            // c'e' un utente selezionato
            _ccursorutenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT count(*) as nOper,ID FROM Archivio_Utenti WHERE IDAzienda = "
                    + BA.NumberToString(main_2._company_id) + " AND ID = " + BA.NumberToString(_idutente)));
        } else {
            _ccursorutenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT ID FROM Archivio_Utenti WHERE IDAzienda = "
                    + BA.NumberToString(main_2._company_id)));
        }
        // Holds the name of the last user processed. It is used only in the single-operator
        // footer.
        String _nomeoperatore = "";
        String _filtroutenti = "";
        // cicla sugli utenti
        for (int _index = 0; _index <= _ccursorutenti.getRowCount() - 1; _index++) {
            _ccursorutenti.setPosition(_index);
            long _utente;
            if (_idutente != 0L) {
                _utente = _idutente;
            } else {
                _utente = _ccursorutenti.GetLong("ID");
            }
            _stringa = _stringa + _get_impostaallineamento(49);
            SQL.CursorWrapper _ccursoru = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery("SELECT Alias,Descrizione FROM Archivio_Utenti WHERE ID = "
                    + BA.NumberToString(_utente)));
            if (_ccursoru.getRowCount() != 0) {
                _ccursoru.setPosition(0);
                _stringa = _stringa + _get_impostaallineamento(49);
                _stringa = _stringa + _get_cambiadimensionefont(56);
                // Descrizione is preferred, and Alias is used when Descrizione is empty.
                if (!_ccursoru.GetString("Descrizione").equals("")) {
                    _stringa = _stringa + _get_scrivitesto("OPERATORE " + _ccursoru.GetString("Descrizione"));
                    _nomeoperatore = _ccursoru.GetString("Descrizione");
                } else {
                    _stringa = _stringa + _get_scrivitesto("OPERATORE " + _ccursoru.GetString("Alias"));
                    _nomeoperatore = _ccursoru.GetString("Alias");
                }
            } else {
                _nomeoperatore = "";
            }
            _ccursoru.Close();
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 21, "-"));
            _stringa = _stringa + _get_cambiadimensionefont(24);
            _stringa = _stringa + _get_scrivitesto("- INCASSI VENDITE -");
            _filtroutenti = "AND (Vendite_testa.IDUtente = " + BA.NumberToString(_utente) + ") ";
            String _andaa_sql;
            if (_rip == 1) {
                // FAT_D documents count only while Evaso is 0. Every other logotype counts
                // regardless of Evaso.
                _andaa_sql = "SELECT  COUNT(*)as NDoc, Logotipo, SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM   Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                        + ") GROUP BY Logotipo " + " ";
            } else {
                _andaa_sql = "SELECT    COUNT(*)as NDoc,Logotipo, SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM    Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                        + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                        + ") GROUP BY Logotipo " + " ";
            }
            Common.LogImpl("262390512", _andaa_sql, 0);
            SQL.CursorWrapper _ccursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andaa_sql, _argsperiodo));
            if (_ccursor1.getRowCount() > 0) {
                // controlla presenza di dati
                _ccursor1.setPosition(0);
                // Only the first group's total is checked for null before all groups are listed.
                if (_ccursor1.GetString("Totale_Giornata") != null) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto("");
                    _stringa = _stringa + _get_cambiadimensionefont(8);
                    _stringa = _stringa + _get_scrivitesto("- DOC VENDITE PAGATI -");
                    _stringa = _stringa + _get_scrivitesto("");
                    // cicla sui tipi di documento
                    for (int _indice = 0; _indice <= _ccursor1.getRowCount() - 1; _indice++) {
                        _ccursor1.setPosition(_indice);
                        // Flag_Azienda is re-read for every document-type row. Only its first row
                        // supplies the logotypes compared below.
                        SQL.CursorWrapper _clogotipi = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery("SELECT Logotipo_Scontrino, Logotipo_RF, Logotipo_Fat, LogoTipo_ScontrinoParco FROM Flag_Azienda WHERE IDAzienda = "
                                + BA.NumberToString(main_2._company_id)));
                        _clogotipi.setPosition(0);
                        String _logoscontrino = _clogotipi.GetString("Logotipo_Scontrino");
                        _clogotipi.GetString("Logotipo_RF");
                        String _logofattura = _clogotipi.GetString("Logotipo_Fat");
                        _clogotipi.GetString("LogoTipo_ScontrinoParco");
                        // The test-receipt logotype is the receipt logotype with "M" in front.
                        String _logoprove = "M" + _logoscontrino;
                        _stringa = _stringa + _get_cambiadimensionefont(0);
                        _stringa = _stringa + _get_impostaallineamento(48);
                        if (_ccursor1.GetString("Logotipo").equals(_logoscontrino)) {
                            // The width argument is the label's complement. " Scontrino " is 11
                            // characters with width 30, and " Prove " is 7 with width 34. Label
                            // length plus width comes to 41, the same as the separator rules. It
                            // is reduced by the length of NDoc.
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Scontrino "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    30 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals(_logofattura)) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Fatture "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    32 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals("FAT_D")) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Fatture differite "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    23 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals(_logoprove)) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Prove "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    34 - _ccursor1.GetString("NDoc").length(), " "));
                        } else if (_ccursor1.GetString("Logotipo").equals("CNF")) {
                            _stringa = _stringa + _get_scrivitesto(_ccursor1.GetString("NDoc") + " Documenti non fiscali "
                                    + utils._riempistringasx(getActivityBA(),
                                    "EUR " + _ccursor1.GetString("Totale_Giornata"),
                                    18 - _ccursor1.GetString("NDoc").length(), " "));
                        }
                        String _andab_sql;
                        String[] _argslogotipo;
                        if (_rip == 1) {
                            _andab_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") AND (Vendite_testa.Logotipo =  ?"
                                    + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                            // The Logotipo value goes first because "Logotipo = ?" comes before
                            // the date placeholders in this query. The period values follow in the
                            // same order as _argsperiodo.
                            _argslogotipo = new String[] {_ccursor1.GetString("Logotipo"), _tdatada, _orada, _tdataa, _datasuccessiva, _oraa};
                        } else {
                            _andab_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") AND (Vendite_testa.Logotipo =  ?"
                                    + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                                    + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                            _argslogotipo = new String[] {_ccursor1.GetString("Logotipo"), _tdatada, _orada, _tdataa, _oraa};
                        }
                        SQL.CursorWrapper _ccursor2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery2(_andab_sql, _argslogotipo));
                        // cicla sui tipi di pagamento
                        for (int _indice1 = 0; _indice1 <= _ccursor2.getRowCount() - 1; _indice1++) {
                            _ccursor2.setPosition(_indice1);
                            if (_ccursor2.GetString("Totale_Pagamento") != null) {
                                String _strdescrizione = " -" + _ccursor2.GetString("DESC");
                                _ccursor2.GetString("Totale_Pagamento");
                                // The description column is padded to its own length plus 10. The
                                // amount gets 26 minus the description length, so longer
                                // descriptions leave less room for the amount.
                                _stringa = _stringa + _get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),
                                        " -" + _ccursor2.GetString("DESC"), _strdescrizione.length() + 10, " ") + " "
                                        + utils._riempistringasx(getActivityBA(),
                                        "EUR " + _ccursor2.GetString("Totale_Pagamento"), 26 - _strdescrizione.length(), " ")
                                        + BA.ObjectToString(Common.Chr(10)));
                            }
                        }
                        _ccursor2.Close();
                    }
                }
            }
            _ccursor1.Close();
            String _filtrolog = "AND (Log_eventi.Utente = " + BA.NumberToString(_utente) + ") ";
            String _andalog_sql;
            if (_rip == 1) {
                _andalog_sql = "SELECT Descrizione   FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND Programma = 'TABLET_ADDEBITO_CAMERA' AND TipoOperazione = 'T' " + _filtrolog
                        + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                        + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                        + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                        + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                        + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
            } else {
                _andalog_sql = "SELECT Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND Programma = 'TABLET_ADDEBITO_CAMERA' AND TipoOperazione = 'T' " + _filtrolog
                        + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                        + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                        + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                        + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
            }
            Common.LogImpl("262390621", _andalog_sql, 0);
            SQL.CursorWrapper _ccursorlog = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andalog_sql, _argsperiodo));
            double _totaleaddebiti = 0.0;
            // somma gli importi che seguono "EURO" nella descrizione dell'addebito
            for (int _indice1 = 0; _indice1 <= _ccursorlog.getRowCount() - 1; _indice1++) {
                _ccursorlog.setPosition(_indice1);
                String _addebito = _ccursorlog.GetString("Descrizione");
                // Adds the text after the first "EURO" in each description, parsed as a number. If
                // "EURO" is missing or the tail is not numeric, parseDouble throws. That exception
                // is outside any try, so the method ends before any file is written.
                _totaleaddebiti += Double.parseDouble(_addebito.substring(_addebito.indexOf("EURO") + 4, _addebito.length()));
            }
            // Non-paid charges are printed only when their total is positive. The count is every
            // matching log row.
            if (_totaleaddebiti > 0.0) {
                _stringa = _stringa + _get_cambiadimensionefont(8);
                _stringa = _stringa + _get_scrivitesto("- DOC VENDITE NON PAGATI -");
                _stringa = _stringa + _get_scrivitesto("");
                String _straddebiti = BA.NumberToString(_ccursorlog.getRowCount());
                _stringa = _stringa + _get_cambiadimensionefont(0);
                _stringa = _stringa + _get_scrivitesto(_straddebiti + " Addebiti "
                        + utils._riempistringasx(getActivityBA(), "EUR " + BA.NumberToString(_totaleaddebiti), 30 - _straddebiti.length(), " "));
            }
            _ccursorlog.Close();
            // sono richiesti storni e cancellazioni
            if (_annullati.equals(BA.NumberToString(1))) {
                String _andalogstorni_sql;
                if (_rip == 1) {
                    _andalogstorni_sql = "SELECT Descrizione   FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_DET' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                } else {
                    _andalogstorni_sql = "SELECT Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_DET' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                            + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                }
                SQL.CursorWrapper _ccursorlogstorni = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main_2._ssql.ExecQuery2(_andalogstorni_sql, _argsperiodo));
                if (_ccursorlogstorni.getRowCount() > 0) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("- STORNI -");
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                }
                for (int _indice1 = 0; _indice1 <= _ccursorlogstorni.getRowCount() - 1; _indice1++) {
                    _ccursorlogstorni.setPosition(_indice1);
                    _stringa = _stringa + _get_cambiadimensionefont(0);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_scrivitesto(utils._controllastringascontrino(getActivityBA(),
                            _ccursorlogstorni.GetString("Descrizione")));
                }
                _ccursorlogstorni.Close();
                String _andalogcancellazioni_sql;
                if (_rip == 1) {
                    _andalogcancellazioni_sql = "SELECT  Descrizione  FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_TESTA' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) >= ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " )  OR \t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) = ?"
                            + " AND CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                } else {
                    _andalogcancellazioni_sql = "SELECT  Descrizione FROM   Log_eventi    WHERE (Log_eventi.IDAzienda = "
                            + BA.NumberToString(main_2._company_id)
                            + ") AND Programma = 'TABLET_ORDINE_TESTA' AND TipoOperazione = 'D' " + _filtrolog
                            + " AND\t((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2))>= ?"
                            + ") And (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) >= ?"
                            + ")  AND   ((SUBSTR(Log_eventi.Data,7,4)||SUBSTR(Log_eventi.Data,4,2)||SUBSTR(Log_eventi.Data,1,2)) <= ?"
                            + " ) AND (CAST(REPLACE(Log_eventi.Ora,'.','') AS Numeric) <= ?" + ") " + " ";
                }
                SQL.CursorWrapper _ccursorlogdel = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main_2._ssql.ExecQuery2(_andalogcancellazioni_sql, _argsperiodo));
                if (_ccursorlogdel.getRowCount() > 0) {
                    _stringa = _stringa + _get_cambiadimensionefont(20);
                    _stringa = _stringa + _get_impostaallineamento(49);
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("- CANCELLAZIONI -");
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                }
                for (int _indice1 = 0; _indice1 <= _ccursorlogdel.getRowCount() - 1; _indice1++) {
                    _ccursorlogdel.setPosition(_indice1);
                    _stringa = _stringa + _get_cambiadimensionefont(0);
                    _stringa = _stringa + _get_impostaallineamento(48);
                    // Cancellations whose description contains "PERCHÈ SVUOTATI" or "UNITO ORDINE"
                    // are left off the printout. The section header above is still printed when
                    // such rows exist.
                    if (!_ccursorlogdel.GetString("Descrizione").contains("PERCH\u00c8 SVUOTATI")
                            && !_ccursorlogdel.GetString("Descrizione").contains("UNITO ORDINE")) {
                        _stringa = _stringa + _get_scrivitesto(utils._controllastringascontrino(getActivityBA(),
                                _ccursorlogdel.GetString("Descrizione")));
                    }
                }
                _ccursorlogdel.Close();
            }
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
            _stringa = _stringa + _get_scrivitesto("- RIEPILOGO GENERALE -");
            String _andatot_sql;
            if (_rip == 1) {
                _andatot_sql = "SELECT   SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM   Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                        + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?" + ") " + " ";
            } else {
                _andatot_sql = "SELECT     SUM(Vendite_Testa.TotaleV) AS Totale_Giornata FROM    Vendite_testa WHERE (Vendite_testa.ID_Azienda = "
                        + BA.NumberToString(main_2._company_id)
                        + ") AND ((Vendite_testa.Logotipo <> 'FAT_D') OR ((Vendite_testa.Logotipo = 'FAT_D') AND (Vendite_testa.Evaso = 0))) "
                        + _filtroutenti + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                        + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                        + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                        + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?" + ") " + " ";
            }
            SQL.CursorWrapper _ccursortot = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main_2._ssql.ExecQuery2(_andatot_sql, _argsperiodo));
            if (_ccursortot.getRowCount() > 0) {
                _ccursortot.setPosition(0);
                if (_ccursortot.GetString("Totale_Giornata") != null) {
                    _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
                    _stringa = _stringa + _get_scrivitesto("");
                    _stringa = _stringa + _get_impostaallineamento(48);
                    _stringa = _stringa + _get_cambiadimensionefont(8);
                    _stringa = _stringa + _get_scrivitesto("- IMPONIBILI COMPLESSIVI -");
                    _stringa = _stringa + _get_scrivitesto("");
                    // SUM without GROUP BY yields a single row, so this loop body runs once.
                    for (int _indice = 0; _indice <= _ccursortot.getRowCount() - 1; _indice++) {
                        _ccursortot.setPosition(_indice);
                        _stringa = _stringa + _get_cambiadimensionefont(0);
                        _stringa = _stringa + _get_scrivitesto("Tot. Pagati " + utils._riempistringasx(getActivityBA(),
                                "EUR " + _ccursortot.GetString("Totale_Giornata"), 29, " "));
                        String _andatotf_sql;
                        if (_rip == 1) {
                            // Unlike the per-document breakdown, this payment total has no
                            // Logotipo or Evaso filter. It covers every document of the user in
                            // the period.
                            _andatotf_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) >= ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " )  OR \t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) = ?"
                                    + " AND CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                        } else {
                            _andatotf_sql = "SELECT   Vendite_Pagamenti.Descrizione as DESC,  SUM(Vendite_Pagamenti.Valore) AS Totale_Pagamento FROM    Vendite_testa INNER JOIN Vendite_Pagamenti ON Vendite_testa.ID_Azienda = Vendite_Pagamenti.ID_Azienda AND Vendite_testa.NumDoc = Vendite_Pagamenti.NumDoc   WHERE (Vendite_testa.ID_Azienda = "
                                    + BA.NumberToString(main_2._company_id) + ") " + _filtroutenti
                                    + " AND\t(CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric)>= ?"
                                    + ") And (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) >= ?"
                                    + ")  AND   (CAST(REPLACE(Vendite_testa.DataDoc,'/','') AS Numeric) <= ?"
                                    + " ) AND (CAST(REPLACE(Vendite_testa.OraDoc,':','') AS Numeric) <= ?"
                                    + ") GROUP BY Vendite_Pagamenti.Descrizione " + " ";
                        }
                        SQL.CursorWrapper _ccursortotpag = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main_2._ssql.ExecQuery2(_andatotf_sql, _argsperiodo));
                        for (int _indice1 = 0; _indice1 <= _ccursortotpag.getRowCount() - 1; _indice1++) {
                            _ccursortotpag.setPosition(_indice1);
                            if (_ccursortotpag.GetString("Totale_Pagamento") != null) {
                                _stringa = _stringa + _get_cambiadimensionefont(0);
                                String _strdescrizione = " -" + _ccursortotpag.GetString("DESC");
                                _ccursortotpag.GetString("Totale_Pagamento");
                                _stringa = _stringa + _get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),
                                        " -" + _ccursortotpag.GetString("DESC"), _strdescrizione.length() + 10, " ") + " "
                                        + utils._riempistringasx(getActivityBA(),
                                        "EUR " + _ccursortotpag.GetString("Totale_Pagamento"), 26 - _strdescrizione.length(), " ")
                                        + BA.ObjectToString(Common.Chr(10)));
                            }
                        }
                        _ccursortotpag.Close();
                    }
                }
            }
            _ccursortot.Close();
            _stringa = _stringa + _get_impostaallineamento(49);
            _stringa = _stringa + _get_cambiadimensionefont(20);
            _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        }
        _ccursorutenti.Close();
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        if (_idutente != 0L) {
            // riepilogo del singolo operatore
            _stringa = _stringa + _get_scrivitesto("FINE STAMPA OPERATORE : " + _nomeoperatore);
        } else {
            _stringa = _stringa + _get_scrivitesto("FINE STAMPA OPERATORI");
        }
        _stringa = _stringa + _get_scrivitesto(_riempistringa("", 41, "-"));
        _stringa = _stringa + _get_impostalunghezzapagina(5);
        _stringa = _stringa + _get_tagliapagina();
        _stringa = _stringa + _get_apricassetto();
        DateTime.setDateFormat("yyyyMMddHHmmssSSS");
        // A millisecond timestamp plus the printer alias names the file, so prints made in the
        // same second get different names.
        String _nomefile = DateTime.Date(DateTime.getNow()) + "_" + _aliasprinter + ".txt";
        // The whole document is built in memory and written in one call into the PRINT folder
        // under printspooler._targetdir.
        File.WriteString(printspooler._targetdir + "/PRINT", _nomefile, _stringa);
        return "";
    }

    /**
     * No subs are dispatched by name. The sender is stored and SubNotFound is always returned.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Always returns an empty string, whatever the argument.
     */
    public String _get_indenta(String _s) throws Exception {
        return "";
    }

    /**
     * Returns the text unchanged, with no trimming and no added line ending.
     */
    public String _get_scrivitesto_senzatrim(String _s) throws Exception {
        return _s;
    }
}
