package com.ZenvoNor.CameriereV4;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;

import com.CheckInternet.B4X_Develop.AH_CheckInternet;

/*
 * Service that handles the SMB download, delete and listing callbacks and the
 * billing monitor tick.
 */
public class s_ftpauto extends Service {

	public static Map _smbp;
	public static SMB _smb1s;
	public static Timer _sktbillmonitor;
	public static int _numeroordiniservdaaggiornare;
	public static int _numeroordiniservaggiornati;
	static s_ftpauto mostCurrent;
	public static BA processBA;
	public main_2 _main = null;
	public utils _utils = null;
	public dbutils _dbutils = null;

public static String  _sktbillmonitor_tick() throws Exception{
    s_ftpauto.mostCurrent._main._sktinvioincorso = false;
    // Disabling the timer makes the monitor fire once per arming.
    s_ftpauto._sktbillmonitor.setEnabled(false);
    // The delayed call posts "KO" to StrBill_NewData after this tick returns, reporting the
    // missing bill data as a failure.
    Common.CallSubDelayed2(s_ftpauto.processBA, getObject(), "StrBill_NewData", "KO".getBytes("UTF8"));
    return "";
}
public static void  _sktunlockordine_connected(boolean _success) throws Exception{
    new ResumableSub_SktUnlockOrdine_Connected(null, _success).resume(s_ftpauto.processBA, null);
}
public static String  _smb1s_deletecompleted(String _targetdir,String _filename,boolean _success) throws Exception{
    _checkservice(_success);
    if (_success) { 
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1S Eliminato File: "+_filename);
        }
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1S Eliminazione Fallita: "+_filename);
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
        }
    };
    return "";
}
public static String  _smb1s_downloadcompleted(String _targetdir,String _filename,boolean _success) throws Exception{
    _checkservice(_success);
    // Counts every finished download, failed or not, so it measures attempts completed rather than
    // orders received.
    s_ftpauto._numeroordiniservaggiornati = (int) (s_ftpauto._numeroordiniservaggiornati +1);
    if (_success) { 
        // Remove the order from the share once it has been downloaded
        s_ftpauto._smb1s.DeleteFile(s_ftpauto.processBA, _targetdir, _filename);
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"Servizio SMB1S Errore non Riuscito:"+_filename);
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
        }
        // The in-progress flag is cleared on failure as well, so the next download cycle is not
        // blocked.
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
    };
    return "";
}
public static String  _smb1s_listcompleted(String _targetdir,boolean _success,SMB.SmbFileWrapper[] _smbfiles) throws Exception{
    _checkservice(_success);
    int i = 0;
    if (!_success) { 
        s_ftpauto.mostCurrent._main._scaricoincorso = false;
        // A failed listing queues no downloads, so nothing is expected.
        s_ftpauto._numeroordiniservdaaggiornare = 0;
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SERVIZIO SMB1 Errore Lista Ordini ");
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"ERRORE SERVIZIO SMB1 "+Common.LastException(s_ftpauto.processBA).getMessage());
            AH_CheckInternet checkInternet = new AH_CheckInternet();
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,
                    "A.P. CONFIGURATO: "+s_ftpauto.mostCurrent._main._networkssid+"; A.P. ATTUALE: "+s_ftpauto.mostCurrent._utils._returnssid(s_ftpauto.processBA)
                    +"; IP DISP: "+checkInternet.Get_IPAddress(true));
        }
    }else {
        if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
            s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SMB1 Trovati : "+BA.NumberToString(_smbfiles.length)+" Ordini da scaricare");
        }
        // Sets the number of downloads expected from this listing, one per listed file.
        if ((s_ftpauto._numeroordiniservdaaggiornare = _smbfiles.length) < 0) {
            s_ftpauto._numeroordiniservdaaggiornare = 0;
        }
        // Resets the completion counter before the new batch so completions from an earlier
        // listing are not counted.
        s_ftpauto._numeroordiniservaggiornati = 0;
        // Re-initialises the client with the stored parameters; "SMB1S" is the event prefix that
        // routes results to these smb1s_ handlers.
        s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
        // Request every listed order into the local TX_L folder
        int last = _smbfiles.length - 1;
        for (; i <= last; i++) {
            if ((s_ftpauto.mostCurrent._main._abilitalogftp).equals("S")) { 
                s_ftpauto.mostCurrent._dbutils._scrivilog(s_ftpauto.processBA,s_ftpauto.mostCurrent._main._targetdir,"SMB1 Richiedo ordine: "+_smbfiles[i].getName());
            }
            // Each file keeps its share name and is saved under the TX_L subfolder of the local
            // target folder.
            s_ftpauto._smb1s.DownloadFile(s_ftpauto.processBA, _targetdir, _smbfiles[i].getName(), s_ftpauto.mostCurrent._main._targetdir+"/TX_L", _smbfiles[i].getName());
        }
    };
    return "";
}
}
