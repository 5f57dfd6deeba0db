package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class syncservice extends Service {
    public static String _webpath = "";
    static syncservice mostCurrent;
	public static BA processBA;
    public main_2 _main = null;
    public apiutils _apiutils = null;

/**
 * Locals and loop limits and steps are kept as fields so their values survive across each wait
 * between resume calls.
 */
public static class ResumableSub_Importa_Listino extends BA.ResumableSub {
	public ResumableSub_Importa_Listino(syncservice parent,Object _mcallback,boolean _importatutto) {
		this.parent = parent;
		this._mcallback = _mcallback;
		this._importatutto = _importatutto;
	}
	syncservice parent;
	Object _mcallback;
	boolean _importatutto;
	List _listok = null;
	httpjob _get = null;
	licenceform _getlm = null;
	String _sjson = "";
	JSONParser _json_p = null;
	Map _mapnew = null;
	String _nonqry = "";
	List _dlstdati = null;
	int _i = 0;
	Map _mapele = null;
	List _dlstdesc = null;
	SQL.CursorWrapper _checkcursor = null;
	List _dlstimmg = null;
	List _dlstingr = null;
	List _dlstprzz = null;
	String _extsrg = "";
	String _tabellaconferm = "";
	httpjob _put = null;
	int limit31;
	int step31;
	int limit50;
	int step50;
	int limit68;
	int step68;
	int limit85;
	int step85;
	int limit99;
	int step99;
	int limit119;
	int step119;
}

/**
 * Sends one Mov_Magazzino row to the server as {"Mov_mag": {...}} and reports the result to the
 * caller. resume is a state machine driven by the wait on the HTTP job.
 */
public static class ResumableSub_InviaMagazzinoMov extends BA.ResumableSub {
	public ResumableSub_InviaMagazzinoMov(syncservice parent,Object _callback,long _idmov) {
		this.parent = parent;
		this._callback = _callback;
		this._idmov = _idmov;
	}
	syncservice parent;
	Object _callback;
	long _idmov;
	boolean _esitopositivo = false;
	String _payload = "";
	SQL.CursorWrapper _tcursor = null;
	Map _mapvendita = null;
	Map _maptesta = null;
	JSONParser.JSONGenerator _jsongen = null;
	httpjob _job = null;

	@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
return;

case 0:
//load the stock movement row
this.state = 1;
// Stays false unless the post succeeds, which covers both a missing row and a failed request.
_esitopositivo = anywheresoftware.b4a.keywords.Common.False;
_payload = "";
_tcursor = new SQL.CursorWrapper();
_mapvendita = new Map();
_mapvendita.Initialize();
_tcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), parent.mostCurrent._main._ssql.ExecQuery("SELECT * FROM Mov_Magazzino WHERE ID = "+BA.NumberToString(_idmov)));
if (true) break;

case 1:
//nothing to send when the row is missing
this.state = 10;
// With no matching row the flow jumps straight to state 10, so no job is created or released and
// the caller receives false.
if (_tcursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
//build the JSON payload and post it
this.state = 4;
// Only the first row is read, since the query selects a single ID.
_tcursor.setPosition((int) (0));
_maptesta = new Map();
_maptesta.Initialize();
_maptesta.Put((Object)("IDAzienda"),(Object)(_tcursor.GetLong("IDAzienda")));
// Data is parsed as dd/MM/yyyy while DataDocumento below uses yyyy/MM/dd. Each pattern must match
// how that column is stored.
_maptesta.Put((Object)("Data"),(Object)(parent.mostCurrent._apiutils._post_getdate(processBA,_tcursor.GetString("Data"),"dd/MM/yyyy")));
_maptesta.Put((Object)("Ora"),(Object)(parent.mostCurrent._apiutils._post_gettime(processBA,_tcursor.GetString("Ora"),"HH:mm:ss")));
_maptesta.Put((Object)("IDDocumento"),(Object)(_tcursor.GetLong("IDDocumento")));
_maptesta.Put((Object)("TipoDoc"),(Object)(_tcursor.GetString("TipoDoc")));
_maptesta.Put((Object)("ProgressivoDoc"),(Object)(_tcursor.GetLong("ProgressivoDoc")));
_maptesta.Put((Object)("DataDocumento"),(Object)(parent.mostCurrent._apiutils._post_getdate(processBA,_tcursor.GetString("DataDocumento"),"yyyy/MM/dd")));
_maptesta.Put((Object)("nCassaDoc"),(Object)(_tcursor.GetInt("nCassaDoc")));
_maptesta.Put((Object)("nChiusuraDoc"),(Object)(_tcursor.GetInt("nChiusuraDoc")));
_maptesta.Put((Object)("IDCausale"),(Object)(_tcursor.GetLong("IDCausale")));
_maptesta.Put((Object)("IDEntita"),(Object)(_tcursor.GetLong("IDEntita")));
_maptesta.Put((Object)("DeviceEntita"),(Object)(_tcursor.GetString("DeviceEntita")));
_maptesta.Put((Object)("RigaDocumento"),(Object)(_tcursor.GetInt("RigaDocumento")));
_maptesta.Put((Object)("Operazione"),(Object)(_tcursor.GetString("Operazione")));
_maptesta.Put((Object)("IDProdottoUniv"),(Object)(_tcursor.GetLong("IDProdottoUniv")));
_maptesta.Put((Object)("TipoProdotto"),(Object)(_tcursor.GetString("TipoProdotto")));
_maptesta.Put((Object)("IDProdotto"),(Object)(_tcursor.GetLong("IDProdotto")));
_maptesta.Put((Object)("CodProdotto"),(Object)(_tcursor.GetString("CodProdotto")));
_maptesta.Put((Object)("Descrizione"),(Object)(_tcursor.GetString("Descrizione")));
_maptesta.Put((Object)("Segno"),(Object)(_tcursor.GetString("Segno")));
_maptesta.Put((Object)("Qta"),(Object)(_tcursor.GetDouble("Qta")));
_maptesta.Put((Object)("QtaMov"),(Object)(_tcursor.GetDouble("QtaMov")));
_maptesta.Put((Object)("IDUm"),(Object)(_tcursor.GetLong("IDUm")));
_maptesta.Put((Object)("Annullato"),(Object)(_tcursor.GetInt("Annullato")));
// Trasferito is always sent as 1, whatever value the stored row holds.
_maptesta.Put((Object)("Trasferito"),(Object)(1));
_mapvendita.Put((Object)("Mov_mag"),_maptesta.getObject());
_jsongen = new JSONParser.JSONGenerator();
_jsongen.Initialize(_mapvendita);
_payload = _jsongen.ToPrettyString((int) (1));
anywheresoftware.b4a.keywords.Common.LogImpl("264356416",_payload,anywheresoftware.b4a.keywords.Common.Colors.Gray);
_job = new httpjob();
_job._initialize(processBA,"",syncservice.getObject());
_job._poststring(_webpath+"/MovMagazzino/",_payload);
_job._getrequest().SetContentType("application/json");
// 15000 ms, which is 15 seconds.
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(parent.mostCurrent._main._company_id));
_job._getrequest().SetHeader("User",parent.mostCurrent._main._logged_user_id);
_job._getrequest().SetHeader("PIN",parent.mostCurrent._main._logged_user_pin);
_job._getrequest().SetHeader("SerialID",BA.NumberToString(parent.mostCurrent._main._disp_seriale_id));
// Suspends until the job raises jobdone. Resume then runs state 11, which stores the finished job
// and continues at state 4.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 11;
return;

case 4:
//if
this.state = 9;
if (_job._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//mark the row as transferred
this.state = 9;
_esitopositivo = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("264356432",_job._getstring(),0);
// The row is flagged only after a successful post, so a failed send leaves Trasferito unchanged.
parent.mostCurrent._main._ssql.ExecNonQuery("UPDATE Mov_Magazzino SET Trasferito = '1' WHERE ID = "+BA.NumberToString(_idmov));
if (true) break;

case 8:
//C
this.state = 9;
anywheresoftware.b4a.keywords.Common.LogImpl("264356435","Errore Invio",anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

case 9:
//C
this.state = 10;
// Both the success and the failure branch pass through here, so the job is released once per post.
_job._release();
if (true) break;

case 10:
//report the outcome to the caller
this.state = -1;
_tcursor.Close();
// The callback always receives InviaMagazzinoMov_completed. The value is true only when the post
// succeeded.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"InviaMagazzinoMov_completed",(Object)(_esitopositivo));
if (true) break;

case 11:
//C
this.state = 4;
// result[0] is the httpjob that raised jobdone.
_job = (httpjob) result[0];
if (true) break;
            }
        }
    }
}
}
