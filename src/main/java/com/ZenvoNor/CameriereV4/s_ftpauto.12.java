package com.ZenvoNor.CameriereV4;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.SMB;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import com.CheckInternet.B4X_Develop.AH_CheckInternet;

public class s_ftpauto extends Service {
public static int _numeroordiniservdainviare;
public static clientsocketmanager _skt;
public static SMB _smb1s;
public static SMB _smbl;
public static Map _smbp;
static s_ftpauto mostCurrent;
public static BA processBA;
public main_2 _main = null;
public utils _utils = null;
public dbutils _dbutils = null;

// Uploads the local files in RX_L, downloads the pending orders and the table locks
// from the SMB share, then imports the orders locally.
public static class ResumableSub_ProcessaOrdini_Serv_SMB2 extends BA.ResumableSub {
int limit12;
int limit137;
int limit139;
int limit148;
int limit96;
int step12;
int step137;
int step139;
int step148;
int step96;
String _nomefilej = "";
List _listfilej = null;
int _i = 0;
boolean _ok = false;
String _url = "";
boolean _success = false;
SMB.SmbFileWrapper[] _entries = null;
AH_CheckInternet _ipwifi = null;
String _remotefile = "";
List _localfiles = null;
boolean _filetrovato = false;
int _j = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
    try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// This flag is set at the start of every run; this sub does not clear it.
s_ftpauto.mostCurrent._main._servizioinesecuzione = true;
_nomefilej = "";
_listfilej = new List();
_i = 0;
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
// States 3 and 5 form the try and catch around the listing of RX_L.
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_listfilej = File.ListFiles(s_ftpauto.mostCurrent._main._targetdir + "/RX_L");
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("258130444", Common.LastException(s_ftpauto.processBA).getMessage(), Colors.Yellow);
// This path returns before the final state, so ProcessaOrdini_Serv_SMB2_completed is not raised
// when RX_L cannot be listed.
if (true) return;

case 6:
this.state = 7;
this.catchState = 0;
// The client is initialized with the _smbp settings before the uploads, and again before the order
// listing and before the downloads.
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 7:
// upload loop over the local files
this.state = 82;
this.step12 = 1;
// The list size is fixed when the loop starts. If RX_L is empty, limit12 is -1 and the upload loop
// is skipped.
limit12 = _listfilej.getSize() - 1;
_i = 0;
this.state = 182;
if (true) break;

case 9:
this.state = 10;
_ok = false;
_nomefilej = BA.ObjectToString(_listfilej.Get(_i));
if (true) break;

case 10:
this.state = 21;
// Tags are read at the fixed offset 16, so the length guard must cover the end index: "Ordine"
// spans indices 16 to 21, hence at least 22 characters. The tests that follow are separate ifs,
// not else-ifs, so one name can match more than one of them.
if (_nomefilej.length() >= 22) {
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 20;
if (_nomefilej.substring(16, 22).equals("Ordine")) {
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
// Only Ordine, Mail and ContoScontrino files add to this counter. Retransmissions, corrections and
// locks do not, and this sub never resets it.
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 16:
this.state = 19;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Ord: " + _nomefilej);
if (true) break;

case 19:
this.state = 20;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 20:
this.state = 21;
if (true) break;

case 21:
this.state = 32;
if (_nomefilej.length() >= 20) {
this.state = 23;
}
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 31;
if (_nomefilej.substring(16, 20).equals("Mail")) {
this.state = 26;
}
if (true) break;

case 26:
this.state = 27;
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 27:
this.state = 30;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 29;
}
if (true) break;

case 29:
this.state = 30;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Messaggio: " + _nomefilej);
if (true) break;

case 30:
this.state = 31;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 48;
if (_nomefilej.length() >= 30) {
this.state = 34;
}
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 47;
if (_nomefilej.substring(16, 30).equals("ContoScontrino")) {
this.state = 37;
}
if (true) break;

case 37:
this.state = 38;
s_ftpauto._numeroordiniservdainviare++;
if (true) break;

case 38:
this.state = 41;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 40;
}
if (true) break;

case 40:
this.state = 41;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Inizio Invio Scontrino: " + _nomefilej);
if (true) break;

case 41:
this.state = 46;
// Any other mode value leaves the receipt counted but neither uploaded nor sent.
if (s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SMB")) {
this.state = 43;
} else if (s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SKT") || s_ftpauto.mostCurrent._main._ftp_or_smb.equals("SKW")) {
this.state = 45;
}
if (true) break;

case 43:
this.state = 46;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Scontrini/", _nomefilej);
if (true) break;

case 45:
this.state = 46;
// socket mode: the receipt content is sent inline
_ok = s_ftpauto._skt._sendstring("#CONTO#" + _nomefilej + "#" + utils._contenuto_file(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej));
if (true) break;

case 46:
this.state = 47;
if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 59;
// The guard asks for 33 characters, while the substring reads only indices 16 to 28. Both must
// hold for a name to be retransmitted.
if (_nomefilej.length() >= 33) {
this.state = 50;
}
if (true) break;

case 50:
this.state = 51;
if (true) break;

case 51:
this.state = 58;
if (_nomefilej.substring(16, 29).equals("MiRimandiOrdi")) {
this.state = 53;
}
if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 57;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 56;
}
if (true) break;

case 56:
this.state = 57;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Inizio Ritrasmissione: " + _nomefilej);
if (true) break;

case 57:
this.state = 58;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 58:
this.state = 59;
if (true) break;

case 59:
this.state = 70;
if (_nomefilej.length() >= 9) {
this.state = 61;
}
if (true) break;

case 61:
this.state = 62;
if (true) break;

case 62:
this.state = 69;
if (_nomefilej.substring(0, 9).equals("RETTIFICA")) {
this.state = 64;
}
if (true) break;

case 64:
this.state = 65;
if (true) break;

case 65:
this.state = 68;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 67;
}
if (true) break;

case 67:
this.state = 68;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Invio rettifica: " + _nomefilej);
if (true) break;

case 68:
this.state = 69;
s_ftpauto._smb1s.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/RX/", _nomefilej);
if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 81;
// The guard asks for 5 characters, though "Lock" occupies only indices 0 to 3, so a name that is
// exactly "Lock" is not uploaded.
if (_nomefilej.length() >= 5) {
this.state = 72;
}
if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 80;
if (_nomefilej.substring(0, 4).equals("Lock")) {
this.state = 75;
}
if (true) break;

case 75:
this.state = 76;
if (true) break;

case 76:
this.state = 79;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 78;
}
if (true) break;

case 78:
this.state = 79;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 blocco tavolo: " + _nomefilej);
if (true) break;

case 79:
this.state = 80;
// The lock client is reinitialized before each lock upload, and again before the lock listing and
// the lock downloads.
s_ftpauto._smbl.Initialize("SMBL");
s_ftpauto._smbl.UploadFile(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir + "/RX_L", _nomefilej, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Lock/", _nomefilej);
if (true) break;

case 80:
this.state = 81;
if (true) break;

case 81:
this.state = 183;
if (true) break;

case 82:
this.state = 85;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 84;
}
if (true) break;

case 84:
this.state = 85;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Cerco Ordini di ritorno");
if (true) break;

case 85:
this.state = 86;
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 86:
this.state = 91;
if (!s_ftpauto.mostCurrent._main._gestionepiudispositivi) {
this.state = 88;
} else {
this.state = 90;
}
if (true) break;

case 88:
this.state = 91;
s_ftpauto._smb1s.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/TX/", "*.*");
if (true) break;

case 90:
this.state = 91;
// with several devices each terminal has its own subfolder
s_ftpauto._smb1s.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/TX/" + BA.NumberToString(s_ftpauto.mostCurrent._main._progressivoterm) + "/", "*.*");
if (true) break;

case 91:
this.state = 92;
Common.WaitFor("smb1s_listcompleted", s_ftpauto.processBA, this, null);
this.state = 184;
return;

case 92:
this.state = 137;
// A failed order listing skips the whole download loop but still goes on to the lock phase and the
// local import.
if (!_success) {
this.state = 94;
} else {
this.state = 100;
}
if (true) break;

case 94:
this.state = 95;
s_ftpauto.mostCurrent._main._scaricoincorso = false;
if (true) break;

case 95:
this.state = 98;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 97;
}
if (true) break;

case 97:
this.state = 98;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1 Errore Lista Ordini ");
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
_ipwifi = new AH_CheckInternet();
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "A.P. CONFIGURATO: " + s_ftpauto.mostCurrent._main._networkssid + "; A.P. ATTUALE: " + utils._returnssid(s_ftpauto.processBA) + "; IP DISP: " + AH_CheckInternet.Get_IPAddress(true));
if (true) break;

case 98:
this.state = 137;
if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 104;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 103;
}
if (true) break;

case 103:
this.state = 104;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Trovati : " + BA.NumberToString(_entries.length) + " Ordini da scaricare");
if (true) break;

case 104:
this.state = 105;
s_ftpauto._smb1s.Initialize2("SMB1S", s_ftpauto._smbp);
if (true) break;

case 105:
// download loop over the remote orders
this.state = 136;
this.step96 = 1;
// The download loop runs only on a successful listing, and it reuses _i. The lock loops later
// restart _i from 0.
limit96 = _entries.length - 1;
_i = 0;
this.state = 185;
if (true) break;

case 107:
this.state = 108;
if (true) break;

case 108:
this.state = 111;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 110;
}
if (true) break;

case 110:
this.state = 111;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SMB1 Richiedo ordine: " + _entries[_i].getName());
if (true) break;

case 111:
this.state = 112;
// The remote file is deleted only after a successful download, so a failed download leaves it on
// the share to be fetched on a later run.
s_ftpauto._smb1s.DownloadFile(s_ftpauto.processBA, _url, _entries[_i].getName(), s_ftpauto.mostCurrent._main._targetdir + "/TX_L", _entries[_i].getName());
Common.WaitFor("smb1s_downloadcompleted", s_ftpauto.processBA, this, null);
this.state = 187;
return;

case 112:
this.state = 135;
if (_success) {
this.state = 114;
} else {
this.state = 130;
}
if (true) break;

case 114:
this.state = 115;
// The download-in-progress flag is cleared both here and in the failure branch.
s_ftpauto.mostCurrent._main._scaricoincorso = false;
// Deletion uses the name returned by the download event, not _entries[_i].
s_ftpauto._smb1s.DeleteFile(s_ftpauto.processBA, _url, _remotefile);
Common.WaitFor("smb1s_deletecompleted", s_ftpauto.processBA, this, null);
this.state = 188;
return;

case 115:
this.state = 128;
if (_success) {
this.state = 117;
} else {
this.state = 123;
}
if (true) break;

case 117:
this.state = 118;
if (true) break;

case 118:
this.state = 121;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 120;
}
if (true) break;

case 120:
this.state = 121;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1S Eliminato File: " + _remotefile);
if (true) break;

case 121:
this.state = 128;
if (true) break;

case 123:
this.state = 124;
if (true) break;

case 124:
this.state = 127;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 126;
}
if (true) break;

case 126:
this.state = 127;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SERVIZIO SMB1S Eliminazione Fallita: " + _remotefile);
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
if (true) break;

case 127:
this.state = 128;
if (true) break;

case 128:
this.state = 135;
if (true) break;

case 130:
this.state = 131;
if (true) break;

case 131:
this.state = 134;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 133;
}
if (true) break;

case 133:
this.state = 134;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Servizio SMB1S Errore non Riuscito:" + _remotefile);
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "ERRORE SERVIZIO SMB1 " + Common.LastException(s_ftpauto.processBA).getMessage());
if (true) break;

case 134:
this.state = 135;
s_ftpauto.mostCurrent._main._scaricoincorso = false;
if (true) break;

case 135:
this.state = 186;
if (true) break;

case 136:
this.state = 137;
if (true) break;

case 137:
this.state = 138;
// From here on, _entries holds the lock listing. The order download loop that used the previous
// listing has already finished.
s_ftpauto._smbl.Initialize("SMBL");
s_ftpauto._smbl.ListFiles(s_ftpauto.processBA, "smb://" + s_ftpauto.mostCurrent._main._percorsoftp + "/FTP/Lock/", "*.*");
Common.WaitFor("smbl_listcompleted", s_ftpauto.processBA, this, null);
this.state = 189;
return;

case 138:
this.state = 173;
// If the lock listing fails, the local Lock folder is left unchanged and execution goes straight
// to the import.
if (_success) {
this.state = 140;
}
if (true) break;

case 140:
this.state = 141;
s_ftpauto._smbl.Initialize("SMBL");
if (true) break;

case 141:
this.state = 144;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 143;
}
if (true) break;

case 143:
this.state = 144;
// The count logged here is the number of remote locks, because _entries now holds the lock
// listing.
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "SCARICO LOCK: " + BA.NumberToString(_entries.length) + " ordini bloccati");
if (true) break;

case 144:
this.state = 145;
_localfiles = new List();
_localfiles = File.ListFiles(s_ftpauto.mostCurrent._main._targetdir + "/Lock");
if (true) break;

case 145:
// local locks no longer present on the share are deleted
this.state = 159;
// Local locks are removed before the downloads, so afterwards the Lock folder matches the share:
// stale locks are gone and current ones have been fetched again.
this.step137 = 1;
limit137 = _localfiles.getSize() - 1;
_i = 0;
this.state = 190;
if (true) break;

case 147:
this.state = 148;
_filetrovato = false;
if (true) break;

case 148:
this.state = 155;
this.step139 = 1;
limit139 = _entries.length - 1;
_j = 0;
this.state = 192;
if (true) break;

case 150:
this.state = 151;
if (true) break;

case 151:
this.state = 154;
// The inner loop has no early exit, so every local file is compared against every remote entry.
if (_localfiles.Get(_i).equals(_entries[_j].getName())) {
this.state = 153;
}
if (true) break;

case 153:
this.state = 154;
_filetrovato = true;
if (true) break;

case 154:
this.state = 193;
if (true) break;

case 155:
this.state = 158;
if (!_filetrovato) {
this.state = 157;
}
if (true) break;

case 157:
this.state = 158;
// A local lock is deleted only when no remote entry has the same name.
File.Delete(s_ftpauto.mostCurrent._main._targetdir + "/Lock", BA.ObjectToString(_localfiles.Get(_i)));
if (true) break;

case 158:
this.state = 191;
if (true) break;

case 159:
// download loop over the remote locks
this.state = 172;
this.step148 = 1;
limit148 = _entries.length - 1;
_i = 0;
this.state = 194;
if (true) break;

case 161:
this.state = 162;
s_ftpauto._smbl.DownloadFile(s_ftpauto.processBA, _url, _entries[_i].getName(), s_ftpauto.mostCurrent._main._targetdir + "/Lock", _entries[_i].getName());
Common.WaitFor("smbl_downloadcompleted", s_ftpauto.processBA, this, null);
this.state = 196;
return;

case 162:
this.state = 171;
if (_success) {
this.state = 164;
} else {
this.state = 166;
}
if (true) break;

case 164:
this.state = 171;
if (true) break;

case 166:
this.state = 167;
if (true) break;

case 167:
this.state = 170;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 169;
}
if (true) break;

case 169:
this.state = 170;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "Lock non scaricato:" + _remotefile);
if (true) break;

case 170:
this.state = 171;
if (true) break;

case 171:
this.state = 195;
if (true) break;

case 172:
this.state = 173;
if (true) break;

case 173:
this.state = 178;
this.catchState = 177;
this.state = 175;
if (true) break;

case 175:
this.state = 178;
this.catchState = 177;
// Import errors are caught and logged, so the completion sub is still called after a failed
// import.
s_ftpauto._importa_ordine_serv("");
if (true) break;

case 177:
this.state = 178;
this.catchState = 0;
Common.LogImpl("258130718", Common.LastException(s_ftpauto.processBA).getMessage(), Colors.Yellow);
if (true) break;

case 178:
this.state = 181;
this.catchState = 0;
if (s_ftpauto.mostCurrent._main._abilitalogftp.equals("S")) {
this.state = 180;
}
if (true) break;

case 180:
this.state = 181;
dbutils._scrivilog(s_ftpauto.processBA, s_ftpauto.mostCurrent._main._targetdir, "PROCESSO GLI ORDINI IN LOCALE");
if (true) break;

case 181:
this.state = -1;
// Completion is signalled through a delayed call, so the listener runs after this sub has
// returned.
Common.CallSubDelayed(s_ftpauto.processBA, s_ftpauto.getObject(), "ProcessaOrdini_Serv_SMB2_completed");
if (true) break;

case 182:
this.state = 82;
// The limit is computed once before the loop. With an empty list it is -1, so the body never runs.
if (this.step12 > 0 && _i <= limit12 || this.step12 < 0 && _i >= limit12) {
this.state = 9;
}
if (true) break;

case 183:
this.state = 182;
_i = _i + 0 + this.step12;
if (true) break;

case 184:
this.state = 92;
// ListCompleted delivers url, success and entries in that order. The same layout is read after the
// lock listing.
_url = (String) result[0];
_success = (Boolean) result[1];
_entries = (SMB.SmbFileWrapper[]) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 185:
this.state = 136;
if (this.step96 > 0 && _i <= limit96 || this.step96 < 0 && _i >= limit96) {
this.state = 107;
}
if (true) break;

case 186:
this.state = 185;
_i = _i + 0 + this.step96;
if (true) break;

case 187:
this.state = 112;
// Download and delete events deliver url, remote file name and success in that order.
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 188:
this.state = 115;
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

case 189:
this.state = 138;
// Unlike the other events, the lock listing result is not passed to _checkservice.
_url = (String) result[0];
_success = (Boolean) result[1];
_entries = (SMB.SmbFileWrapper[]) result[2];
if (true) break;

case 190:
this.state = 159;
if (this.step137 > 0 && _i <= limit137 || this.step137 < 0 && _i >= limit137) {
this.state = 147;
}
if (true) break;

case 191:
this.state = 190;
_i = _i + 0 + this.step137;
if (true) break;

case 192:
this.state = 155;
if (this.step139 > 0 && _j <= limit139 || this.step139 < 0 && _j >= limit139) {
this.state = 150;
}
if (true) break;

case 193:
this.state = 192;
_j = _j + 0 + this.step139;
if (true) break;

case 194:
this.state = 172;
if (this.step148 > 0 && _i <= limit148 || this.step148 < 0 && _i >= limit148) {
this.state = 161;
}
if (true) break;

case 195:
this.state = 194;
_i = _i + 0 + this.step148;
if (true) break;

case 196:
this.state = 162;
_url = (String) result[0];
_remotefile = (String) result[1];
_success = (Boolean) result[2];
s_ftpauto._checkservice(_success);
if (true) break;

default:
if (true) break;
        }
    } catch (Exception e) {
        // A zero catchState means no try region is active, so the exception propagates; otherwise
        // execution jumps to the handler state, and LastException is set here for that handler to
        // read.
        if (this.catchState == 0) {
            throw e;
        }
        this.state = this.catchState;
        s_ftpauto.processBA.setLastException(e);
    }
    }
}
}
}
