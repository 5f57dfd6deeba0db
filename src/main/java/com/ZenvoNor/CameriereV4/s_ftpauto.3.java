package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Background service that imports the files placed in <targetdir>/TX_L. Its static fields are
 * shared state: _orderrefresh collects imported order IDs, and _refreshall and _viewrefresh ask
 * for a screen refresh. This method only sets them and never clears them. _smb1s deletes remote
 * duplicates and _smb2s uploads the log.
 */
public class s_ftpauto extends Service {
    public static int[] _orderrefresh;
    public static boolean _refreshall;
    public static SMB _smb1s;
    public static SMB _smb2s;
    public static boolean _viewrefresh;
    static s_ftpauto mostCurrent;
    public static BA processBA;
    public main_2 _main = null;
    public utils _utils = null;
    public dbutils _dbutils = null;

    /**
     * Handles each file in <targetdir>/TX_L, picking the handler from the tag that starts at
     * character 16 of the file name. An empty _ordine scans the whole folder. The method always
     * returns "". _importordiniincorso is true while it runs and is set back to false at the end
     * and on each duplicate exit.
     */
    public static String _importa_ordine_serv(String _ordine) throws Exception {
        String _xfile = _ordine;
        JSONParser _parser = new JSONParser();
        List _file_list_ord = new List();
        main_2._importordiniincorso = true;
        boolean _importasingolo;
        int _numfile;
        if (!_ordine.equals("")) {
            _numfile = 0;
            _importasingolo = true;
        } else {
            // A missing TX_L makes the method return at once, before the progress counters are
            // set.
            if (!File.IsDirectory(main_2._targetdir, "TX_L")) {
                Common.LogImpl("258327087", "NON RICONOSCE LA CARTELLA TX_L " + main_2._targetdir, Colors.Blue);
                return "";
            }
            _file_list_ord = File.ListFiles(main_2._targetdir + "/TX_L");
            // Names start with a timestamp, so an ascending sort handles files oldest first. Order
            // matters because a register closing moves the cut-off for every file after it.
            _file_list_ord.Sort(true);
            _numfile = _file_list_ord.getSize();
            // These are progress counters: the total to read, and the count of files taken from
            // the list so far.
            main_2._numeroordinidaleggere = _numfile;
            if (main_2._numeroordinidaleggere < 0) {
                main_2._numeroordinidaleggere = 0;
            }
            main_2._numeroordiniletti = 0;
            _importasingolo = false;
        }
        if (_numfile > 0) {
            int _maxfile = _numfile - 1;
            String _idordweb = "";
            String _numordine = "";
            int _i = 0;
            boolean _filerovinato = false;
            long _riga = 0L;
            while (_i <= _maxfile) {
                if (_ordine.equals("")) {
                    _xfile = BA.ObjectToString(_file_list_ord.Get(_i));
                    main_2._numeroordiniletti++;
                }
                if (main_2._abilitalogftp.equals("S")) {
                    dbutils._scrivilog(processBA, main_2._targetdir, "File Da Analizzare:" + _xfile);
                }
                // Names under 16 characters are neither read nor deleted; they stay in TX_L.
                if (_xfile.length() >= 16) {
                    if (main_2._abilitalogftp.equals("S")) {
                        dbutils._scrivilog(processBA, main_2._targetdir,
                                "Importa_Ordine Singolo=" + BA.ObjectToString(_importasingolo) + " " + _xfile);
                    }
                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                        // the file type follows the timestamp at the start of the file name
                        if (_xfile.substring(16, 22).equals("Ordine")) {
                            // A name already in Archivio_FileImportati with Tipo 'O' was imported
                            // before. The MAIL and Pren branches check the same table with the
                            // same Tipo, so all three kinds share one set of names.
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            // A duplicate ends the whole call, not just this file. The local and
                            // remote copies are removed, the in-progress flag is cleared, and the
                            // rest of the sorted list waits for the next run.
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                // Delete, then check and retry once. A second failure is not
                                // detected.
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                // Only the duplicate path deletes the remote copy in FTP/TX. A
                                // fresh import leaves the remote file in place.
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            // The first 15 characters of the name, with underscores removed, are
                            // read as one number and compared with the last register closing. For
                            // example, "12345678_123456" gives 12345678123456. Fourteen digits
                            // stay below 2^53, so the double holds them exactly and the comparison
                            // is exact.
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            // Only files stamped strictly after the closing are imported. A file
                            // stamped at or before it goes to the else branch and is deleted
                            // unread, with no archive entry.
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                // A parse failure leaves an empty map and marks the file as
                                // unreadable. The map is still cleared and the file still deleted
                                // below.
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327216", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    // The table is looked up by web order ID before the header
                                    // import overwrites it, so the old and new tables can be
                                    // compared further down. 0 means there was no earlier row or
                                    // the lookup failed, and in that case no table change is
                                    // reported.
                                    long _idtavoloprec = 0L;
                                    try {
                                        List _l1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                                (java.util.List) _map1.Get("Ordine_Testa"));
                                        Map _testa = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                                (java.util.Map) _l1.Get(0));
                                        SQL.CursorWrapper _cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                main_2._ssql.ExecQuery2("SELECT ID_Tavolo FROM Ordine_Testa WHERE ID_Ordine_Web = ?",
                                                        new String[]{BA.ObjectToString(_testa.Get("ID_Ordine"))}));
                                        if (_cur2.getRowCount() != 0) {
                                            _cur2.setPosition(0);
                                            _idtavoloprec = _cur2.GetLong("ID_Tavolo");
                                        } else {
                                            _idtavoloprec = 0L;
                                        }
                                        _cur2.Close();
                                    } catch (Exception e) {
                                        processBA.setLastException(e);
                                        Common.LogImpl("258327240", Common.LastException(processBA).getMessage(), 0);
                                    }
                                    // Header and detail imports share one transaction, committed
                                    // by the two calls below. The paid-order cleanup, row zero and
                                    // the archive entry run after the commit, outside the
                                    // transaction.
                                    main_2._ssql.BeginTransaction();
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    // Parent ID 0 marks the header import. The returned value is
                                    // the local order ID that every child table and later query
                                    // uses.
                                    long _nido = dbutils._importjsonordine(processBA, "Ordine_Testa", _map1, main_2._ssql, 0L,
                                            main_2._company_id, main_2._gestionepiudispositivi);
                                    // This runs only while the main activity is not paused. If
                                    // that activity is showing the order just imported, it is told
                                    // the order changed underneath it.
                                    if (!Common.IsPaused(processBA, main_2.getObject())) {
                                        if (_nido == BA.ObjectToLongNumber(Common.CallSubNew(processBA,
                                                main_2.getObject(), "OttieniIDOrdine"))) {
                                            Common.CallSubNew(processBA, main_2.getObject(),
                                                    "MostraMessaggio_OrdineModificato");
                                            if (main_2._abilitalogftp.equals("S")) {
                                                dbutils._scrivilog(processBA, main_2._targetdir,
                                                        "SMBs Importato l'ordine " + BA.NumberToString(_nido) + " file "
                                                        + _xfile + " con la maschera aperta sullo stesso ordine. ");
                                            }
                                        }
                                    }
                                    // Pending outgoing files in RX_L whose name contains
                                    // "_Ordine_<id>" are dropped, because the order was just
                                    // replaced by the incoming copy. A failed delete is only
                                    // logged.
                                    List _file_list_rx = File.ListFiles(main_2._targetdir + "/RX_L");
                                    int _maxrx = _file_list_rx.getSize() - 1;
                                    for (int _j = 0; _j <= _maxrx; _j++) {
                                        String _filerx = BA.ObjectToString(_file_list_rx.Get(_j));
                                        if (_filerx.contains("_Ordine_" + BA.NumberToString(_nido))) {
                                            if (File.Delete(main_2._targetdir + "/RX_L", _filerx)) {
                                                if (main_2._abilitalogftp.equals("S")) {
                                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                                            "SMBs Elimino File " + _filerx
                                                            + " perch\u00e9 appena scaricato ordine aggiornato "
                                                            + BA.NumberToString(_nido));
                                                }
                                            } else {
                                                if (main_2._abilitalogftp.equals("S")) {
                                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                                            "SMBs Impossibile eliminare File " + _filerx
                                                            + " da scaricato ordine aggiornato " + BA.NumberToString(_nido));
                                                }
                                            }
                                        }
                                    }
                                    // Pagato is read after the header import, so it reflects the
                                    // incoming header. Details are imported only for unpaid
                                    // orders.
                                    String _istxt = "SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "
                                            + BA.NumberToString(_nido) + ")";
                                    SQL.CursorWrapper _cur2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    int _c = _cur2.getRowCount();
                                    _cur2.Close();
                                    if (_c == 0) {
                                        // With _importasolotestata set to "S", the detail tables
                                        // are left untouched. The only change is that every row of
                                        // the order is marked Trasferito with the placeholder
                                        // time.
                                        if (!main_2._importasolotestata.equals("S")) {
                                            _svuota_dettagli((int) _nido);
                                            dbutils._importjsonordine(processBA, "Ordine_Det", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            // A Stampato_Ora holding the text 'null', not SQL
                                            // NULL, is replaced by the placeholder
                                            // 1900-01-01T00:00:00. This is the same value used for
                                            // every unset time in this method.
                                            _istxt = "UPDATE [Ordine_Det] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido) + " AND Stampato_Ora = 'null' ";
                                            main_2._ssql.ExecNonQuery(_istxt);
                                            _istxt = "UPDATE [Ordine_RigheMultiple] SET Stampato_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido) + " AND Stampato_Ora = 'null' ";
                                            main_2._ssql.ExecNonQuery(_istxt);
                                            // Lines of type 'L' that arrive with an empty
                                            // description take one from the price list. The first
                                            // choice is the row for the terminal language
                                            // _linguacam or with no language; the fallback is the
                                            // language 0 row. LIMIT 1 picks a single row when
                                            // several match.
                                            main_2._ssql.ExecNonQuery("UPDATE [Ordine_Det]  SET Descrizione = (SELECT (CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN DescIT.Descrizione  ELSE Listino_Descrizioni.Descrizione END) as Prodotto FROM Listino LEFT JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab AND (Listino_Descrizioni.IDLingua = "
                                                    + BA.NumberToString(main_2._linguacam)
                                                    + " OR Listino_Descrizioni.IDLingua IS NULL) LEFT JOIN Listino_Descrizioni as DescIT ON Listino.ID_Prodotto = DescIT.IDTab And  (DescIT.IDLingua = 0) WHERE Listino.ID_Prodotto = Ordine_Det.ID_Prodotto LIMIT 1) WHERE (ID_Ordine = "
                                                    + BA.NumberToString(_nido)
                                                    + ") AND (TipoRiga = 'L') AND (Descrizione = '')");
                                            dbutils._importjsonordine(processBA, "Ordine_Personalizzazioni", _map1, main_2._ssql,
                                                    _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                            dbutils._importjsonordine(processBA, "Ordine_Variazioni", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            dbutils._importjsonordine(processBA, "Ordine_RigheMultiple", _map1, main_2._ssql, _nido,
                                                    main_2._company_id, main_2._gestionepiudispositivi);
                                            // A failure on Ordine_RigheLibere is swallowed, and
                                            // the rest of the order still commits.
                                            try {
                                                dbutils._importjsonordine(processBA, "Ordine_RigheLibere", _map1, main_2._ssql,
                                                        _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                            } catch (Exception e) {
                                                processBA.setLastException(e);
                                            }
                                        } else {
                                            _istxt = "UPDATE [Ordine_Det] SET Trasferito = '1',Trasferito_Ora = '1900-01-01T00:00:00' WHERE Id_Ordine = "
                                                    + BA.NumberToString(_nido);
                                            main_2._ssql.ExecNonQuery(_istxt);
                                        }
                                    }
                                    main_2._ssql.TransactionSuccessful();
                                    main_2._ssql.EndTransaction();
                                    // The order ID is appended to _orderrefresh by growing the
                                    // array by one and filling the last slot. The long ID is
                                    // narrowed to int.
                                    int[] _nuovo = utils._redimarray(processBA, _orderrefresh.length + 1, _orderrefresh);
                                    _orderrefresh = _nuovo;
                                    _nuovo[_nuovo.length - 1] = (int) _nido;
                                    _viewrefresh = true;
                                    _istxt = "SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "
                                            + BA.NumberToString(_nido) + ")";
                                    SQL.CursorWrapper _cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    int _pagati = _cur3.getRowCount();
                                    String _infoordine;
                                    if (_pagati > 0) {
                                        _cur3.setPosition(0);
                                        _infoordine = _cur3.GetString("DataOrdine") + " - " + _cur3.GetString("OraOrdine")
                                                + " - (" + _cur3.GetString("ID_Ordine_Web") + ")";
                                    } else {
                                        _infoordine = "";
                                    }
                                    _cur3.Close();
                                    // A paid order loses all its rows in the six child tables.
                                    // This runs after the commit, so the header keeps its new
                                    // values even if a delete fails.
                                    if (_pagati > 0) {
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple]  WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        main_2._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] WHERE     (ID_Ordine = "
                                                + BA.NumberToString(_nido) + ")");
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Elimino Dettaglio Ordine Pagato:" + BA.NumberToString(_nido) + " "
                                                    + _infoordine);
                                        }
                                    }
                                    _istxt = "SELECT * FROM Ordine_Det WHERE  ID_Ordine = " + BA.NumberToString(_nido)
                                            + " AND Riga = 0";
                                    SQL.CursorWrapper _cur4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    // Every imported order gets a row 0 ("RIGA ZERO") if it lacks
                                    // one, paid orders included. A paid order therefore ends up
                                    // with row zero as its only detail row.
                                    if (_cur4.getRowCount() == 0) {
                                        String _insert = "INSERT INTO [Ordine_Det] (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate,Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna,Prezzo,Descrizione,NoteRiga,DescrizioneRicCliente,ScontoP,ScontoV, Acconto, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("
                                                + BA.NumberToString(_nido) + ", " + BA.NumberToString(0) + ", "
                                                + BA.NumberToString(0) + ", 0.1, " + BA.NumberToString(0.1)
                                                + ", '1', '1900-01-01T00:00:00', '1', '1900-01-01T00:00:00', '0', '1900-01-01T00:00:00', 'S', 'N', '', 'L', '1', '1900-01-01T00:00:00', "
                                                + BA.NumberToString(0) + "," + BA.NumberToString(0.1)
                                                + ",'RIGA ZERO','','',0.1,0.1,0, '0', '1900-01-01T00:00:00','0', '1900-01-01T00:00:00')";
                                        main_2._ssql.ExecNonQuery(_insert);
                                    }
                                    _cur4.Close();
                                    _istxt = "SELECT ID_Tavolo FROM Ordine_Testa WHERE ID_Ordine = "
                                            + BA.NumberToString(_nido);
                                    SQL.CursorWrapper _cur5 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main_2._ssql.ExecQuery(_istxt));
                                    if (_cur5.getRowCount() != 0) {
                                        _cur5.setPosition(0);
                                        // the table changed or is unassigned: every view must be refreshed
                                        if (_cur5.GetInt("ID_Tavolo") <= 0
                                                || _idtavoloprec != 0L && _idtavoloprec != _cur5.GetLong("ID_Tavolo").longValue()) {
                                            _refreshall = true;
                                        }
                                    }
                                    _cur5.Close();
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Archivio il file  " + _xfile + " come gia' importato");
                                    }
                                    // Inserting a name that is already archived is expected to
                                    // fail. The error is logged and ignored.
                                    try {
                                        List _args = new List();
                                        _args.Initialize();
                                        _args.Add(_xfile);
                                        main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                                _args);
                                    } catch (Exception e) {
                                        processBA.setLastException(e);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                        }
                                    }
                                } else {
                                    // For unreadable JSON, the order is neither imported nor
                                    // archived. A request file named
                                    // <yyyyMMdd>_<HHmmss>_MiRimandiOrdi_<name>.TXT is written to
                                    // RX_L, holding the name, a tab and the terminal number. The
                                    // local file is still deleted below.
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    long _now = DateTime.getNow();
                                    // These setters change the shared DateTime formats, which stay
                                    // in effect for every later DateTime call in the process.
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    File.WriteString(main_2._targetdir + "/RX_L", _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                // Delete, then check and delete once more. Any exception is logged
                                // and the loop continues.
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 20).toUpperCase().equals("MAIL")) {
                            // MAIL is matched case-insensitively; the other tags must match
                            // exactly.
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327681", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    main_2._ssql.BeginTransaction();
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    // The message header returns its ID, which links the
                                    // recipients imported below.
                                    int _nido = (int) dbutils._importjsonordine(processBA, "Archivio_Messaggi", _map1, main_2._ssql,
                                            0, main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    dbutils._importjsonordine(processBA, "Archivio_Messaggi_Destinatari", _map1, main_2._ssql,
                                            _nido, main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    main_2._ssql.TransactionSuccessful();
                                    main_2._ssql.EndTransaction();
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    long _now = DateTime.getNow();
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    File.WriteString(main_2._targetdir, _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                // This runs while the file is still in TX_L, before it is deleted
                                // below, and it runs even when the JSON could not be parsed.
                                _leggi_messaggio(_xfile);
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Archivio il file  " + _xfile + " come gia' importato");
                                }
                                // Here the name is archived whether or not the JSON was readable.
                                try {
                                    List _args = new List();
                                    _args.Initialize();
                                    _args.Add(_xfile);
                                    main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                            _args);
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                    }
                                }
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 20).equals("Pren")) {
                            SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileImportati WHERE Descrizione = ? AND Tipo = 'O'",
                                            new String[]{_xfile}));
                            if (_cur.getRowCount() != 0) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File gia' importato " + _xfile);
                                }
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Eliminazione file gia' importato" + _xfile + " fallita");
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Ritentato File Eliminato Locale gia' importato TX_L:" + _xfile);
                                    }
                                }
                                _smb1s.DeleteFile(processBA, "smb://" + main_2._percorsoftp + "/FTP/TX/", _xfile);
                                main_2._importordiniincorso = false;
                                _cur.Close();
                                return "";
                            }
                            _cur.Close();
                            double _nt = Double.parseDouble(_xfile.substring(0, 15).replace("_", ""));
                            if (_nt > Double.parseDouble(main_2._ultimachiusura)) {
                                _parser.Initialize(File.ReadString(main_2._targetdir + "/TX_L", _xfile));
                                Map _map1;
                                try {
                                    _map1 = _parser.NextObject();
                                    _filerovinato = false;
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    _map1 = new Map();
                                    _map1.Initialize();
                                    Common.LogImpl("258327866", Common.LastException(processBA).getMessage(), 0);
                                    _filerovinato = true;
                                }
                                if (!_filerovinato) {
                                    main_2._ssql.BeginTransaction();
                                    main_2._ordinedaesportarearrivatodacassa = 0L;
                                    // Reservations have no parent record, so the parent ID is 0
                                    // and the return value is not used.
                                    dbutils._importjsonordine(processBA, "Archivio_Prenotazioni", _map1, main_2._ssql, 0,
                                            main_2._company_id, main_2._gestionepiudispositivi);
                                    _refreshall = true;
                                    main_2._ssql.TransactionSuccessful();
                                    main_2._ssql.EndTransaction();
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                    long _now = DateTime.getNow();
                                    DateTime.setDateFormat("yyyyMMdd");
                                    DateTime.setTimeFormat("HHmmss");
                                    String _wdata = DateTime.Date(_now) + "_" + DateTime.Time(_now) + "_MiRimandiOrdi_" + _xfile + ".TXT";
                                    File.WriteString(main_2._targetdir, _wdata,
                                            _xfile + "\t" + BA.NumberToString(main_2._progressivoterm));
                                }
                                try {
                                    _map1.Clear();
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "Errore Cancellazione Map1.Clear:"
                                                + BA.ObjectToString(Common.LastException(processBA)));
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Archivio il file  " + _xfile + " come gia' importato");
                                }
                                try {
                                    List _args = new List();
                                    _args.Initialize();
                                    _args.Add(_xfile);
                                    main_2._ssql.ExecNonQuery2("INSERT INTO Archivio_FileImportati (Descrizione, Tipo) VALUES (?,'O')",
                                            _args);
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE: Il file era gi\u00e0 stato archiviato su Archivio_FileImportati");
                                    }
                                }
                                try {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Errore Cancellazione File Rovinato:" + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                    if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Ritentato File Eliminato Locale TX_L:" + _xfile);
                                        }
                                    }
                                } catch (Exception e) {
                                    processBA.setLastException(e);
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "ERRORE ELIMINAZIONE FILE " + _xfile + " GESTITO");
                                    }
                                }
                            } else {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "ELIMINO FILE " + _xfile + " precedente alla chiusura del "
                                            + main_2._ultimachiusura);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("ChiusuraCassa")) {
                            // A closing file is not checked against the archive or the last
                            // closing; it is always applied.
                            _eliminatutto(_xfile);
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Chiusura cassa ricevuta.");
                            }
                            // The closing's own timestamp becomes the new cut-off, kept in memory
                            // and in ultima_chiusura.ini. Every later file must be newer than this
                            // to be imported.
                            main_2._ultimachiusura = _xfile.substring(0, 15).replace("_", "");
                            _writeini(BA.NumberToString(1), main_2._ultimachiusura, main_2._targetdir, "ultima_chiusura.ini");
                            // After a closing the archive can be emptied, because anything older
                            // is now rejected by the timestamp check and its name no longer needs
                            // to be remembered.
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileImportati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir,
                                        "Svuoto l'archivio dei file importati.");
                            }
                            // With Archivio_FileGenerati emptied, a later RichiedoOrdin that names
                            // a file from before the closing finds nothing to rebuild.
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileGenerati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Svuoto l'archivio dei file generati.");
                            }
                            main_2._ssql.ExecNonQuery("DELETE FROM Archivio_FileInviati");
                            if (main_2._abilitalogftp.equals("S")) {
                                dbutils._scrivilog(processBA, main_2._targetdir, "Svuoto l'archivio dei file inviati.");
                            }
                            // With logging on, the local log FTP_LOG<terminal>.TXT is uploaded to
                            // FTP/Log/ with the day and time added. For terminal 3 the name is
                            // FTP_LOG3_<ddMMyyyy>_<HHmmss>.TXT.
                            if (main_2._abilitalogftp.equals("S")) {
                                main_2._nomessageboxlog = true;
                                String _filelog = "FTP_LOG" + BA.NumberToString(main_2._progressivoterm) + ".TXT";
                                long _now = DateTime.getNow();
                                DateTime.setDateFormat("ddMMyyyy");
                                DateTime.setTimeFormat("HHmmss");
                                String _data = DateTime.Date(_now);
                                String _ora = DateTime.Time(_now);
                                String _filelogremoto = "FTP_LOG" + BA.NumberToString(main_2._progressivoterm) + "_" + _data + "_"
                                        + _ora + ".TXT";
                                _smb2s.UploadFile(processBA, main_2._targetdir, _filelog,
                                        "smb://" + main_2._percorsoftp + "/FTP/Log/", _filelogremoto);
                            }
                            _refreshall = true;
                            if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("RigaEliminata")) {
                            // line 0: web order id, line 1: order shown in the log, line 2: row number
                            List _righe = File.ReadList(main_2._targetdir, "/TX_L/" + _xfile);
                            int _maxrighe = _righe.getSize() - 1;
                            for (int _k = 0; _k <= _maxrighe; _k++) {
                                if (_k == 0) {
                                    _idordweb = BA.ObjectToString(_righe.Get(_k));
                                }
                                if (_k == 1) {
                                    _numordine = BA.ObjectToString(_righe.Get(_k));
                                }
                                if (_k == 2) {
                                    _riga = BA.ObjectToLongNumber(_righe.Get(_k));
                                }
                            }
                            // Nothing is deleted when the web ID is empty or the row number is 0.
                            // The file is still removed by the check further down.
                            if (!_idordweb.equals("") && _riga != 0L) {
                                List _argsweb = new List();
                                _argsweb.Initialize();
                                _argsweb.Add(_idordweb);
                                // The web ID is bound as a parameter, while the row number is a
                                // long written into the text. Ordine_Det matches on riga; the
                                // other five tables match on Riga_Ordine.
                                String _istxt = "DELETE FROM [Ordine_Det] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND riga = " + BA.NumberToString(_riga);
                                main_2._ssql.ExecNonQuery2(_istxt, _argsweb);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "Riga Eliminata: " + _istxt);
                                }
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Personalizzazioni] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE FROM [Ordine_RigheMultiple] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Variazioni] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_RigheLibere] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                main_2._ssql.ExecNonQuery2("DELETE From [Ordine_Segnaposti] Where Id_Ordine = (SELECT ID_Ordine FROM ORdine_Testa Where ID_Ordine_Web = "
                                        + "?) AND Riga_Ordine = " + BA.NumberToString(_riga), _argsweb);
                                if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                    }
                                } else {
                                    if (main_2._abilitalogftp.equals("S")) {
                                        dbutils._scrivilog(processBA, main_2._targetdir,
                                                "File Eliminato Locale TX_L:" + _xfile);
                                    }
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "EliminaRiga Vuoto Ordine:" + _numordine + " Riga: " + BA.NumberToString(_riga) + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        } else if (_xfile.substring(16, 29).equals("RichiedoOrdin")) {
                            String _idordine = "";
                            boolean _elaborato;
                            try {
                                String _contenuto = File.ReadString(main_2._targetdir + "/TX_L", _xfile);
                                // The ID is the text from index 23 up to ".JSON"; with ".JSON" at
                                // index 30, that is characters 23 to 29. Content without ".JSON"
                                // makes indexOf return -1 and substring throw, which leaves
                                // _elaborato false.
                                _idordine = _contenuto.substring(23, _contenuto.indexOf(".JSON"));
                                SQL.CursorWrapper _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main_2._ssql.ExecQuery2("SELECT * FROM Archivio_FileGenerati WHERE Descrizione = ? AND Tipo = 'O' ",
                                                new String[]{_contenuto.trim()}));
                                // The order is rebuilt only when the content names a file listed
                                // in Archivio_FileGenerati. The request file is deleted either way
                                // once this block finishes without error.
                                if (_cur.getRowCount() != 0) {
                                    utils._preparajson(processBA, (long) Double.parseDouble(_idordine), "");
                                }
                                _cur.Close();
                                _elaborato = true;
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                _elaborato = false;
                            }
                            // On failure the file stays in TX_L and is processed again on the next
                            // scan.
                            if (_elaborato) {
                                if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                    if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                        File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                    }
                                    if (!File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir, "Eliminato file " + _xfile);
                                        }
                                    } else {
                                        if (main_2._abilitalogftp.equals("S")) {
                                            dbutils._scrivilog(processBA, main_2._targetdir,
                                                    "Non riesco ad eliminare " + _xfile);
                                        }
                                    }
                                }
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ho ricreato l'ordine " + _idordine + " perch\u00e9 richiesto dalla cassa");
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Impossibile elaborare il contenuto del file " + _xfile);
                                }
                            }
                        } else {
                            // Files with an unknown tag are deleted without being read.
                            if (!File.Delete(main_2._targetdir + "/TX_L", _xfile)) {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Rovinato:" + _xfile);
                                }
                            } else {
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir, "File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                            if (File.Exists(main_2._targetdir + "/TX_L", _xfile)) {
                                File.Delete(main_2._targetdir + "/TX_L", _xfile);
                                if (main_2._abilitalogftp.equals("S")) {
                                    dbutils._scrivilog(processBA, main_2._targetdir,
                                            "Ritento File Eliminato Locale TX_L:" + _xfile);
                                }
                            }
                        }
                    }
                }
                // _xfile is reset to _ordine, so the next pass takes its name from the list again.
                _i++;
                _xfile = _ordine;
            }
            // Success reflects only the parse result of the last Ordine, MAIL or Pren file, not
            // the whole batch.
            if (main_2._abilitalogftp.equals("S")) {
                dbutils._scrivilog(processBA, main_2._targetdir,
                        "Fine importazione,file letti " + BA.NumberToString(_numfile) + " : Success "
                        + BA.ObjectToString(Common.Not(_filerovinato)));
            }
        } else {
            // With nothing to read, both progress counters are zeroed.
            main_2._numeroordiniletti = 0;
            main_2._numeroordinidaleggere = 0;
        }
        main_2._importordiniincorso = false;
        return "";
    }
}
