package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class syncservice  extends Service {
    static syncservice mostCurrent;
	public static BA processBA;
public static String _webpath = "";
public main_2 _main = null;
public dbutils _dbutils = null;
public static class ResumableSub_Sicronizza_Retail_Param extends BA.ResumableSub {
public ResumableSub_Sicronizza_Retail_Param(com.ZenvoNor.CameriereV4.syncservice parent,Object callback) {
this.parent = parent;
this._callback = callback;
}
com.ZenvoNor.CameriereV4.syncservice parent;
Object _callback;
String _qry = "";
SQL.CursorWrapper _ccursor = null;
String _alias = "";
String _pin = "";
boolean _esitopositivo = false;
httpjob _job = null;
licenceform _lm = null;
String _sjson = "";
JSONParser _json_p = null;
Map _mapelements = null;
Map _mapele = null;
String _nonqry = "";
List _listretail = null;
SQL.CursorWrapper _rcursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_qry = "";
_ccursor = new SQL.CursorWrapper();
_alias = "";
_pin = "";
if (true) break;

case 1:
// the technician account authenticates with the first stored ASPXPO credential
this.state = 10;
if ((main_2._logged_user_alias).equals("Tecnico")) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_qry = "SELECT \t Archivio_Utenti.ID as ID,Tab_Parametri.Descrizione AS PIN FROM   \tArchivio_Utenti INNER JOIN Tab_Parametri ON Archivio_Utenti.ID = Tab_Parametri.Riga WHERE  \tTab_Parametri.Ini = 'ASPXPO' AND Tab_Parametri.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ORDER BY Archivio_Utenti.ID";
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery(_qry));
if (true) break;

case 4:
this.state = 7;
if (_ccursor.getRowCount()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_ccursor.setPosition((int) (0));
_alias = _ccursor.GetString("ID");
_pin = _ccursor.GetString("PIN");
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
_alias = main_2._logged_user_id;
_pin = main_2._logged_user_pin;
 if (true) break;

case 10:
this.state = 11;
_esitopositivo = Common.False;
_job = new httpjob();
_job._initialize(processBA,"",syncservice.getObject());
_job._download(_webpath+"/Parametri/GetParametriRT/"+BA.NumberToString(main_2._company_id)+"?idDisp="+BA.NumberToString(main_2._disp_seriale_id));
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
_job._getrequest().SetHeader("User",_alias);
_job._getrequest().SetHeader("PIN",_pin);
_job._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
_lm = new licenceform();
_lm._initialize(processBA,syncservice.getObject(),(ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) Common.Null),"LicenseForm");
_job._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
_job._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 33;
return;
case 33:
this.state = 11;
_job = (httpjob) result[0];
 if (true) break;

case 11:
this.state = 32;
if (_job._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_sjson = _job._getstring();
_json_p = new JSONParser();
_mapelements = new Map();
_mapele = new Map();
_nonqry = "";
_json_p.Initialize(_sjson);
_mapelements = _json_p.NextObject();
_listretail = new List();
_listretail = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_mapelements.Get((Object)("Tab_Retail_Param"))));
if (true) break;

case 14:
this.state = 31;
if (_listretail.getSize()>0) { 
this.state = 16;
}else {
this.state = 30;
}if (true) break;

case 16:
// only the first returned row is imported
this.state = 17;
_mapele = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_listretail.Get((int) (0))));
Common.LogImpl("264815169",_sjson,0);
_qry = "";
_rcursor = new SQL.CursorWrapper();
_rcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM Tab_Retail_Param WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND IDDispSeriale = "+BA.NumberToString(main_2._disp_seriale_id)));
if (true) break;

case 17:
// an existing row for this company and device is updated, otherwise one is inserted
this.state = 22;
if (_rcursor.getRowCount()!=0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_qry = "UPDATE Tab_Retail_Param SET ID = "+BA.ObjectToString(_mapele.Get((Object)("ID")))+" , Prog_Cassa = "+_field_getstring(_mapele.Get((Object)("Prog_Cassa")))+" , DepositoNegozio = "+_field_getstring(_mapele.Get((Object)("DepositoNegozio")))+" , IDIntFiscale = "+BA.ObjectToString(_mapele.Get((Object)("IDIntFiscale")))+" , Seriale = "+_field_getstring(_mapele.Get((Object)("Seriale")))+" , Metodo = "+_field_getstring(_mapele.Get((Object)("Metodo")))+" , SaturnoSpool = "+_field_getstring(_mapele.Get((Object)("SaturnoSpool")))+" , Registratore = "+_field_getstring(_mapele.Get((Object)("Registratore")))+" , progressivo_scontrini = "+_field_getstring(_mapele.Get((Object)("progressivo_scontrini")))+" , ritardo_cassa = "+_field_getstring(_mapele.Get((Object)("ritardo_cassa")))+" , RchSpool = "+_field_getstring(_mapele.Get((Object)("RchSpool")))+" , Rch_EXE = "+_field_getstring(_mapele.Get((Object)("Rch_EXE")))+" , RitardoSecondiScontrino = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiScontrino")))+" , RitardoSecondiChiusuraFiscale = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiChiusuraFiscale")))+" , RitardoSecondiFlussoGiorno = "+_field_getstring(_mapele.Get((Object)("RitardoSecondiFlussoGiorno")))+" , Registratore_Modello = "+_field_getstring(_mapele.Get((Object)("Registratore_Modello")))+" , NrPLU = "+BA.ObjectToString(_mapele.Get((Object)("NrPLU")))+" , Epson_EXE = "+_field_getstring(_mapele.Get((Object)("Epson_EXE")))+" , EpsonSpool = "+_field_getstring(_mapele.Get((Object)("EpsonSpool")))+" , Saturno_EXE = "+_field_getstring(_mapele.Get((Object)("Saturno_EXE")))+" , Flag_RCHXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_RCHXONXOFF")))+" , Flag_EPSONXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_EPSONXONXOFF")))+" , ScadenzaRevisioneFiscale = "+_field_getstring(_mapele.Get((Object)("ScadenzaRevisioneFiscale")))+" , Olivetti_EXE = "+_field_getstring(_mapele.Get((Object)("Olivetti_EXE")))+" , OlivettiSpool = "+_field_getstring(_mapele.Get((Object)("OlivettiSpool")))+" , Flag_OLIVETTIXONXOFF = "+_field_getstring(_mapele.Get((Object)("Flag_OLIVETTIXONXOFF")))+" , Flag_Totale_SuTavoli = "+_field_getstring(_mapele.Get((Object)("Flag_Totale_SuTavoli")))+" , Flag_FDiff_StpMatrice = "+_field_getstring(_mapele.Get((Object)("Flag_FDiff_StpMatrice")))+" , Flag_RicordaParamFatture = "+_field_getstring(_mapele.Get((Object)("Flag_RicordaParamFatture")))+" , Flag_EPSON_INT = "+_field_getstring(_mapele.Get((Object)("Flag_EPSON_INT")))+" , IndirizzoIP = "+_field_getstring(_mapele.Get((Object)("IndirizzoIP")))+" , IDPuntoVendita = "+BA.ObjectToString(_mapele.Get((Object)("IDPuntoVendita")))+" , ChiusuraConRiep = "+_field_getboolean(_mapele.Get((Object)("ChiusuraConRiep")))+" , LogScontrini = "+_field_getboolean(_mapele.Get((Object)("LogScontrini")))+" , Matricola = "+_field_getstring(_mapele.Get((Object)("Matricola")))+" , Epson_NrStpFpMate = "+BA.ObjectToString(_mapele.Get((Object)("Epson_NrStpFpMate")))+" WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)+" AND IDDispSeriale = "+BA.NumberToString(main_2._disp_seriale_id);
 if (true) break;

case 21:
this.state = 22;
_qry = "INSERT INTO Tab_Retail_Param ( ID, IDAzienda, Prog_Cassa, DepositoNegozio, IDIntFiscale, IDDispSeriale, Seriale, Metodo, SaturnoSpool, Registratore, progressivo_scontrini, ritardo_cassa, RchSpool, Rch_EXE, RitardoSecondiScontrino, RitardoSecondiChiusuraFiscale, RitardoSecondiFlussoGiorno, Registratore_Modello, NrPLU, Epson_EXE, EpsonSpool, Saturno_EXE, Flag_RCHXONXOFF, Flag_EPSONXONXOFF, ScadenzaRevisioneFiscale, Olivetti_EXE, OlivettiSpool, Flag_OLIVETTIXONXOFF, Flag_Totale_SuTavoli, Flag_FDiff_StpMatrice, Flag_RicordaParamFatture, Flag_EPSON_INT, IndirizzoIP, IDPuntoVendita, ChiusuraConRiep, LogScontrini, Matricola, Epson_NrStpFpMate) VALUES ( "+BA.ObjectToString(_mapele.Get((Object)("ID")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDAzienda")))+" , "+_field_getstring(_mapele.Get((Object)("Prog_Cassa")))+" , "+_field_getstring(_mapele.Get((Object)("DepositoNegozio")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDIntFiscale")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDDispSeriale")))+" , "+_field_getstring(_mapele.Get((Object)("Seriale")))+" , "+_field_getstring(_mapele.Get((Object)("Metodo")))+" , "+_field_getstring(_mapele.Get((Object)("SaturnoSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Registratore")))+" , "+_field_getstring(_mapele.Get((Object)("progressivo_scontrini")))+" , "+_field_getstring(_mapele.Get((Object)("ritardo_cassa")))+" , "+_field_getstring(_mapele.Get((Object)("RchSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Rch_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiScontrino")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiChiusuraFiscale")))+" , "+_field_getstring(_mapele.Get((Object)("RitardoSecondiFlussoGiorno")))+" , "+_field_getstring(_mapele.Get((Object)("Registratore_Modello")))+" , "+BA.ObjectToString(_mapele.Get((Object)("NrPLU")))+" , "+_field_getstring(_mapele.Get((Object)("Epson_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("EpsonSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Saturno_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_RCHXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_EPSONXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("ScadenzaRevisioneFiscale")))+" , "+_field_getstring(_mapele.Get((Object)("Olivetti_EXE")))+" , "+_field_getstring(_mapele.Get((Object)("OlivettiSpool")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_OLIVETTIXONXOFF")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_Totale_SuTavoli")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_FDiff_StpMatrice")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_RicordaParamFatture")))+" , "+_field_getstring(_mapele.Get((Object)("Flag_EPSON_INT")))+" , "+_field_getstring(_mapele.Get((Object)("IndirizzoIP")))+" , "+BA.ObjectToString(_mapele.Get((Object)("IDPuntoVendita")))+" , "+_field_getboolean(_mapele.Get((Object)("ChiusuraConRiep")))+" , "+_field_getboolean(_mapele.Get((Object)("LogScontrini")))+" , "+_field_getstring(_mapele.Get((Object)("Matricola")))+" , "+BA.ObjectToString(_mapele.Get((Object)("Epson_NrStpFpMate")))+" )";
 if (true) break;

case 22:
this.state = 23;
Common.LogImpl("264815294",_qry,0);
if (true) break;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
if (true) break;

case 25:
this.state = 28;
this.catchState = 27;
main_2._ssql.ExecNonQuery(_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Importazione completata."),Common.False);
_esitopositivo = Common.True;
 if (true) break;

case 27:
this.state = 28;
this.catchState = 0;
dbutils._scrivilog(processBA,main_2._targetdir,_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore in fase di importazione."),Common.False);
_esitopositivo = Common.False;
 if (true) break;

case 28:
this.state = 31;
this.catchState = 0;
 if (true) break;

case 30:
this.state = 31;
dbutils._scrivilog(processBA,main_2._targetdir,_qry);
Common.ToastMessageShow(BA.ObjectToCharSequence("Nessun RT configurato."),Common.False);
_esitopositivo = Common.False;
 if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = -1;
Common.CallSubDelayed2(processBA,_callback,"Sicronizza_Retail_Param_completed",_esitopositivo);
 if (true) break;
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
}
