package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;

/**
 * Background service that sends locally stored sales to the server over HTTP.
 */
public class syncservice extends Service{
	static syncservice mostCurrent;
	
	public static anywheresoftware.b4a.BA processBA;
	public main_2 _main = null;
	public httputils2service _httputils2service = null;
	/**
	 * Base path for the service. "/Vendite/" is appended to it for posting a sale.
	 */
	public static String _webpath = "";

	    /**
	     * State machine for InviaVendita(NumDoc). Every local of the sub is kept as a field here
	     * so that its value survives the WaitFor on the HTTP job.
	     */
	    public static class ResumableSub_InviaVendita extends BA.ResumableSub {
	       public ResumableSub_InviaVendita(com.ZenvoNor.CameriereV4.syncservice parent,Object callback, 
                       long _numdoc) {
	           this.parent = parent;
	           this._callback = callback;
	           this._numdoc = _numdoc;
	           }
	       com.ZenvoNor.CameriereV4.syncservice parent;
	       Object _callback;
	       long _numdoc;
	       
	       /**
	        * Loop bounds, steps and indexes are fields rather than locals because each loop runs
	        * across several resume calls of the state machine.
	        */
	       int limit125;
	       int limit52;
	       int limit90;
	       int step125;
	       int step52;
	       int step90;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _tcursor = null;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _dcursor = null;
	       anywheresoftware.b4a.sql.SQL.CursorWrapper _pcursor = null;
	       anywheresoftware.b4a.objects.collections.Map _mapvendita = null;
	       anywheresoftware.b4a.objects.collections.Map _maptesta = null;
	       anywheresoftware.b4a.objects.collections.List _listdet = null;
	       int _d = 0;
	       anywheresoftware.b4a.objects.collections.Map _mapdet = null;
	       anywheresoftware.b4a.objects.collections.List _listmenuf = null;
	       anywheresoftware.b4a.objects.collections.Map _mapmenuf = null;
	       anywheresoftware.b4a.objects.collections.List _listpagamenti = null;
	       int _p = 0;
	       anywheresoftware.b4a.objects.collections.Map _mappag = null;
	       anywheresoftware.b4a.objects.collections.Map _mapnote = null;
	       anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsongen = null;
	       boolean _esitopositivo = false;
	       com.ZenvoNor.CameriereV4.httpjob _job = null;
	       String _payload = "";

	// Builds the sale document as JSON from the local tables, posts it to the server
	// and reports the outcome to the callback through InviaVendita_completed.
	@Override
	public void resume(BA ba, Object[] result) throws Exception{

    // state -1 means finished. Any later resume call returns immediately.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_esitopositivo = anywheresoftware.b4a.keywords.Common.False;
_payload = BA.ObjectToString("");
_tcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_pcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mapvendita = new anywheresoftware.b4a.objects.collections.Map();
_mapvendita.Initialize();
_tcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Testa WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 1:
//if
this.state = 34;
// With no Vendite_Testa row for this NumDoc, the flow goes straight to state 34. Details and
// payments are never read, nothing is posted, _job is never created, and the callback receives
// False.
if (_tcursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tcursor.setPosition((int) (0));
_maptesta = new anywheresoftware.b4a.objects.collections.Map();
_maptesta.Initialize();
// Keys are the JSON field names the server reads. Several differ in case from the column names,
// such as IdAzienda from ID_Azienda and NCassa from nCassa.
_maptesta.Put((Object)("IdAzienda"),(Object)(_tcursor.GetLong("ID_Azienda")));
_maptesta.Put((Object)("NumDoc"),(Object)(_numdoc));
_maptesta.Put((Object)("Logotipo"),(Object)(_tcursor.GetString("Logotipo")));
_maptesta.Put((Object)("Progressivo"),(Object)(_tcursor.GetLong("Progressivo")));
_maptesta.Put((Object)("Anno"),(Object)(_tcursor.GetString("Anno")));
_maptesta.Put((Object)("DataDoc"),(Object)(_tcursor.GetString("DataDoc")));
_maptesta.Put((Object)("NCassa"),(Object)(_tcursor.GetInt("nCassa")));
_maptesta.Put((Object)("NChiusura"),(Object)(_tcursor.GetLong("nChiusura")));
_maptesta.Put((Object)("IDIntFiscale"),(Object)(_tcursor.GetLong("IDIntFiscale")));
_maptesta.Put((Object)("OraDoc"),(Object)(_tcursor.GetString("OraDoc")));
_maptesta.Put((Object)("TotaleV"),(Object)(_tcursor.GetDouble("TotaleV")));
_maptesta.Put((Object)("RestoC"),(Object)(_tcursor.GetDouble("RestoC")));
_maptesta.Put((Object)("ValoreSconto"),(Object)(_tcursor.GetDouble("ValoreSconto")));
_maptesta.Put((Object)("IdCliente"),(Object)(_tcursor.GetLong("IDCliente")));
_maptesta.Put((Object)("DeviceCliente"),(Object)(_tcursor.GetString("DeviceCliente")));
_maptesta.Put((Object)("Evaso"),(Object)(_tcursor.GetInt("Evaso")));
_maptesta.Put((Object)("IDOrdine"),(Object)(_tcursor.GetLong("IDOrdine")));
_maptesta.Put((Object)("Asporto"),(Object)(_tcursor.GetInt("Asporto")));
_maptesta.Put((Object)("Domicilio"),(Object)(_tcursor.GetInt("Domicilio")));
_maptesta.Put((Object)("InPreparazione"),(Object)(_tcursor.GetInt("InPreparazione")));
_maptesta.Put((Object)("NumCoperti"),(Object)(_tcursor.GetInt("NumCoperti")));
_maptesta.Put((Object)("Servizio"),(Object)(_tcursor.GetString("Servizio")));
_maptesta.Put((Object)("BuonoPasto"),(Object)(_tcursor.GetString("BuonoPasto")));
_maptesta.Put((Object)("NoteExtra"),(Object)(_tcursor.GetString("NoteExtra")));
_maptesta.Put((Object)("IDUtente"),(Object)(_tcursor.GetLong("IDUtente")));
_maptesta.Put((Object)("TipoPagamento"),(Object)(_tcursor.GetString("TipoPagamento")));
_maptesta.Put((Object)("IDIva"),(Object)(_tcursor.GetLong("IDIva")));
_maptesta.Put((Object)("InviatoGYB"),(Object)(_tcursor.GetInt("InviatoGYB")));
_maptesta.Put((Object)("InviatoSDI"),(Object)(_tcursor.GetInt("InviatoSDI")));
_maptesta.Put((Object)("InviatoAruba"),(Object)(_tcursor.GetInt("InviatoAruba")));
_maptesta.Put((Object)("NomeFileXML"),(Object)(_tcursor.GetString("NomeFileXML")));
_maptesta.Put((Object)("RecoverCode"),(Object)(_tcursor.GetString("RecoverCode")));
// IDDoc is always sent as 0, whatever is stored locally.
_maptesta.Put((Object)("IDDoc"),(Object)(0));
_maptesta.Put((Object)("IDTavolo"),(Object)(_tcursor.GetLong("IDTavolo")));
_maptesta.Put((Object)("UnitaVendita"),(Object)(_tcursor.GetString("UnitaVendita")));
// V_Testa, V_Righe, V_Righe_MF and V_Pag are always present in the payload once the header exists.
// The lists may be empty.
_mapvendita.Put((Object)("V_Testa"),(Object)(_maptesta.getObject()));
_listdet = new anywheresoftware.b4a.objects.collections.List();
_listdet.Initialize();
_dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Det WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 4:
//for
this.state = 7;
step52 = 1;
// The limit is rowCount - 1. With zero rows the limit is -1, so the test in state 35 fails at once
// and V_Righe is sent as an empty list. For example, 3 rows give _d = 0, 1, 2.
limit52 = (int) (_dcursor.getRowCount()-1);
_d = (int) (0) ;
this.state = 35;
if (true) break;

case 6:
this.state = 36;
_dcursor.setPosition(_d);
_mapdet = new anywheresoftware.b4a.objects.collections.Map();
_mapdet.Initialize();
_mapdet.Put((Object)("id"),(Object)(_dcursor.GetLong("ID")));
_mapdet.Put((Object)("NumDoc"),(Object)(_numdoc));
_mapdet.Put((Object)("IdAzienda"),(Object)(_dcursor.GetLong("Id_Azienda")));
_mapdet.Put((Object)("Logotipo"),(Object)(_dcursor.GetString("Logotipo")));
_mapdet.Put((Object)("Progressivo"),(Object)(_dcursor.GetLong("Progressivo")));
_mapdet.Put((Object)("Anno"),(Object)(_dcursor.GetString("Anno")));
_mapdet.Put((Object)("DataDoc"),(Object)(_dcursor.GetString("DataDoc")));
_mapdet.Put((Object)("NCassa"),(Object)(_dcursor.GetLong("nCassa")));
_mapdet.Put((Object)("NChiusura"),(Object)(_dcursor.GetLong("nChiusura")));
// IDIntFiscale is always 0 on detail rows, even though the header sends the stored value.
_mapdet.Put((Object)("IDIntFiscale"),(Object)(0));
_mapdet.Put((Object)("TipoRiga"),(Object)(_dcursor.GetString("TipoRiga")));
_mapdet.Put((Object)("IDProdotto"),(Object)(_dcursor.GetLong("IDProdotto")));
_mapdet.Put((Object)("Descrizione"),(Object)(_dcursor.GetString("Descrizione")));
_mapdet.Put((Object)("Qta"),(Object)(_dcursor.GetDouble("Qta")));
_mapdet.Put((Object)("Prezzo"),(Object)(_dcursor.GetDouble("Prezzo")));
_mapdet.Put((Object)("Totale"),(Object)(_dcursor.GetDouble("Totale")));
_mapdet.Put((Object)("TotaleVar"),(Object)(_dcursor.GetDouble("TotaleVar")));
_mapdet.Put((Object)("DetVarIng"),(Object)(_dcursor.GetString("DetVarIng")));
_mapdet.Put((Object)("DetPers"),(Object)(_dcursor.GetString("DetPers")));
_mapdet.Put((Object)("Variazioni"),(Object)(_dcursor.GetString("Variazioni")));
_mapdet.Put((Object)("DescrizioneRicCliente"),(Object)(_dcursor.GetString("DescrizioneRicCliente")));
_mapdet.Put((Object)("IDIva"),(Object)(_dcursor.GetLong("IDIva")));
_mapdet.Put((Object)("IDReparto"),(Object)(_dcursor.GetLong("IDReparto")));
_mapdet.Put((Object)("Rif_FatDiff"),(Object)(_dcursor.GetLong("Rif_FatDiff")));
_mapdet.Put((Object)("ScontoV"),(Object)(_dcursor.GetDouble("ScontoV")));
_mapdet.Put((Object)("ScontoP"),(Object)(_dcursor.GetDouble("ScontoP")));
_mapdet.Put((Object)("TotaleNetto"),(Object)(_dcursor.GetDouble("TotaleNetto")));
_listdet.Add((Object)(_mapdet.getObject()));
 if (true) break;

case 7:
this.state = 8;
// Closed before the cursor variable is reassigned to the menu query, so the detail cursor is not
// left open.
_dcursor.Close();
_mapvendita.Put((Object)("V_Righe"),(Object)(_listdet.getObject()));
_listmenuf = new anywheresoftware.b4a.objects.collections.List();
_listmenuf.Initialize();
_dcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_det_MenuFissi WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 8:
//for
this.state = 11;
step90 = 1;
limit90 = (int) (_dcursor.getRowCount()-1);
// _d is shared with the detail loop and must be reset here, or the menu rows would start at the
// old count.
_d = (int) (0) ;
this.state = 37;
if (true) break;

// Menu rows carry the same keys as V_Righe except ScontoV, ScontoP and TotaleNetto.
case 10:
this.state = 38;
_dcursor.setPosition(_d);
_mapmenuf = new anywheresoftware.b4a.objects.collections.Map();
_mapmenuf.Initialize();
_mapmenuf.Put((Object)("id"),(Object)(_dcursor.GetLong("ID")));
_mapmenuf.Put((Object)("NumDoc"),(Object)(_numdoc));
_mapmenuf.Put((Object)("IdAzienda"),(Object)(_dcursor.GetLong("Id_Azienda")));
_mapmenuf.Put((Object)("Logotipo"),(Object)(_dcursor.GetString("Logotipo")));
_mapmenuf.Put((Object)("Progressivo"),(Object)(_dcursor.GetLong("Progressivo")));
_mapmenuf.Put((Object)("Anno"),(Object)(_dcursor.GetString("Anno")));
_mapmenuf.Put((Object)("DataDoc"),(Object)(_dcursor.GetString("DataDoc")));
_mapmenuf.Put((Object)("NCassa"),(Object)(_dcursor.GetLong("nCassa")));
_mapmenuf.Put((Object)("NChiusura"),(Object)(_dcursor.GetLong("nChiusura")));
_mapmenuf.Put((Object)("IDIntFiscale"),(Object)(0));
_mapmenuf.Put((Object)("TipoRiga"),(Object)(_dcursor.GetString("TipoRiga")));
_mapmenuf.Put((Object)("IDProdotto"),(Object)(_dcursor.GetLong("IDProdotto")));
_mapmenuf.Put((Object)("Descrizione"),(Object)(_dcursor.GetString("Descrizione")));
_mapmenuf.Put((Object)("Qta"),(Object)(_dcursor.GetDouble("Qta")));
_mapmenuf.Put((Object)("Prezzo"),(Object)(_dcursor.GetDouble("Prezzo")));
_mapmenuf.Put((Object)("Totale"),(Object)(_dcursor.GetDouble("Totale")));
_mapmenuf.Put((Object)("TotaleVar"),(Object)(_dcursor.GetDouble("TotaleVar")));
_mapmenuf.Put((Object)("DetVarIng"),(Object)(_dcursor.GetString("DetVarIng")));
_mapmenuf.Put((Object)("DetPers"),(Object)(_dcursor.GetString("DetPers")));
_mapmenuf.Put((Object)("Variazioni"),(Object)(_dcursor.GetString("Variazioni")));
_mapmenuf.Put((Object)("DescrizioneRicCliente"),(Object)(_dcursor.GetString("DescrizioneRicCliente")));
_mapmenuf.Put((Object)("IDIva"),(Object)(_dcursor.GetLong("IDIva")));
_mapmenuf.Put((Object)("IDReparto"),(Object)(_dcursor.GetLong("IDReparto")));
_mapmenuf.Put((Object)("Rif_FatDiff"),(Object)(_dcursor.GetLong("Rif_FatDiff")));
_listmenuf.Add((Object)(_mapmenuf.getObject()));
 if (true) break;

case 11:
this.state = 12;
_dcursor.Close();
_mapvendita.Put((Object)("V_Righe_MF"),(Object)(_listmenuf.getObject()));
_listpagamenti = new anywheresoftware.b4a.objects.collections.List();
_listpagamenti.Initialize();
_pcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_Pagamenti WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 12:
//for
this.state = 15;
step125 = 1;
limit125 = (int) (_pcursor.getRowCount()-1);
_p = (int) (0) ;
this.state = 39;
if (true) break;

case 14:
this.state = 40;
_pcursor.setPosition(_p);
_mappag = new anywheresoftware.b4a.objects.collections.Map();
_mappag.Initialize();
_mappag.Put((Object)("id"),(Object)(_pcursor.GetLong("ID")));
_numdoc = _numdoc;
_mappag.Put((Object)("IdAzienda"),(Object)(_pcursor.GetLong("Id_Azienda")));
_mappag.Put((Object)("Logotipo"),(Object)(_pcursor.GetString("Logotipo")));
_mappag.Put((Object)("Progressivo"),(Object)(_pcursor.GetLong("Progressivo")));
_mappag.Put((Object)("Anno"),(Object)(_pcursor.GetString("Anno")));
_mappag.Put((Object)("DataDoc"),(Object)(_pcursor.GetString("DataDoc")));
_mappag.Put((Object)("NCassa"),(Object)(_pcursor.GetLong("nCassa")));
_mappag.Put((Object)("NChiusura"),(Object)(_pcursor.GetLong("nChiusura")));
_mappag.Put((Object)("Valore"),(Object)(_pcursor.GetDouble("Valore")));
_mappag.Put((Object)("TipoPagamento"),(Object)(_pcursor.GetString("TipoPagamento")));
_mappag.Put((Object)("IDPagamento"),(Object)(_pcursor.GetLong("IDPagamento")));
_mappag.Put((Object)("Descrizione"),(Object)(_pcursor.GetString("Descrizione")));
_mappag.Put((Object)("Riscosso"),(Object)(_pcursor.GetInt("Riscosso")));
_listpagamenti.Add((Object)(_mappag.getObject()));
 if (true) break;

case 15:
this.state = 16;
_pcursor.Close();
_mapvendita.Put((Object)("V_Pag"),(Object)(_listpagamenti.getObject()));
 if (true) break;

case 16:
//if
this.state = 23;
if (mostCurrent._main._modulostandalone /*boolean*/  && mostCurrent._main._modcantieri /*boolean*/ ) { 
this.state = 18;
}if (true) break;

// _pcursor is reused for the delivery notes. It was already closed in state 15, and this query
// runs only when both _modulostandalone and _modcantieri are set.
case 18:
this.state = 19;
_pcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT * FROM Vendite_NoteConsegna WHERE NumDoc = "+BA.NumberToString(_numdoc))));
if (true) break;

case 19:
//if
this.state = 22;
if (_pcursor.getRowCount()!=0) { 
this.state = 21;
}if (true) break;

// Only the first note row is sent, and V_NoteConsegna is a single map, not a list. When the query
// returns no rows, the key is absent from the JSON.
case 21:
this.state = 22;
_pcursor.setPosition((int) (0));
_mapnote = new anywheresoftware.b4a.objects.collections.Map();
_mapnote.Initialize();
_mapnote.Put((Object)("id"),(Object)(_pcursor.GetLong("ID")));
_numdoc = _numdoc;
_mapnote.Put((Object)("IdAzienda"),(Object)(_pcursor.GetLong("Id_Azienda")));
_mapnote.Put((Object)("Logotipo"),(Object)(_pcursor.GetString("Logotipo")));
_mapnote.Put((Object)("Progressivo"),(Object)(_pcursor.GetLong("Progressivo")));
_mapnote.Put((Object)("Anno"),(Object)(_pcursor.GetString("Anno")));
_mapnote.Put((Object)("DataDoc"),(Object)(_pcursor.GetString("DataDoc")));
_mapnote.Put((Object)("NCassa"),(Object)(_pcursor.GetLong("nCassa")));
_mapnote.Put((Object)("NChiusura"),(Object)(_pcursor.GetLong("nChiusura")));
_mapnote.Put((Object)("Riferimento"),(Object)(_pcursor.GetString("Riferimento")));
_mapnote.Put((Object)("Indirizzo"),(Object)(_pcursor.GetString("Indirizzo")));
_mapnote.Put((Object)("Cellulare"),(Object)(_pcursor.GetString("Cellulare")));
_mapnote.Put((Object)("Telefono"),(Object)(_pcursor.GetString("Telefono")));
_mapnote.Put((Object)("IdIntFiscale"),(Object)(_pcursor.GetInt("IdIntFiscale")));
_mapvendita.Put((Object)("V_NoteConsegna"),(Object)(_mapnote.getObject()));
 if (true) break;

// Reached both with and without a note row, so the cursor opened in state 18 is always closed.
case 22:
this.state = 23;
;
_pcursor.Close();
 if (true) break;

case 23:
this.state = 24;
;
_jsongen = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_jsongen.Initialize(_mapvendita);
// An indent of 1 keeps the text readable in the log and in the saved file.
_payload = _jsongen.ToPrettyString((int) (1));
anywheresoftware.b4a.keywords.Common.LogImpl("264291063",_payload,-3355444);
_job = new com.ZenvoNor.CameriereV4.httpjob();
_job._initialize(processBA,"",syncservice.getObject());
_job._poststring(_webpath+"/Vendite/",_payload);
// These settings come after _poststring because that call prepares the request that they modify.
// The timeout is 15000 ms, that is 15 seconds.
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout((int) (15000));
_job._getrequest().SetHeader("Company",BA.NumberToString(mostCurrent._main._company_id /*long*/ ));
_job._getrequest().SetHeader("User",mostCurrent._main._logged_user_id /*String*/ );
_job._getrequest().SetHeader("PIN",mostCurrent._main._logged_user_pin /*String*/ );
_job._getrequest().SetHeader("SerialID",BA.NumberToString(mostCurrent._main._disp_seriale_id /*long*/ ));
// The same file is overwritten on every send, so it only ever holds the most recent payload.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"PayloadJSONvendita.txt",_payload);
// resumes in state 41 when the job raises JobDone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 41;
return;
case 41:
this.state = 24;
// JobDone hands the finished job back in result[0]. It replaces _job, so the checks below read the
// job's final state.
_job = (com.ZenvoNor.CameriereV4.httpjob) result[0];
;
if (true) break;

case 24:
//if
this.state = 33;
if (_job._success /*boolean*/ ) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

// Inviata is set only after the server accepted the post. A timeout or error leaves the sale
// eligible for another attempt.
case 26:
this.state = 33;
_esitopositivo = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_Testa SET Inviata = '1' WHERE NumDoc = "+BA.NumberToString(_numdoc));
 if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.LogImpl("264291083","Errore Invio",anywheresoftware.b4a.keywords.Common.Colors.Red);
// The job message and the service's last error are joined without a separator.
anywheresoftware.b4a.keywords.Common.LogImpl("264291084",_job._errormessage /*String*/ +mostCurrent._httputils2service._lasterrormessage /*String*/ ,anywheresoftware.b4a.keywords.Common.Colors.Red);
if (true) break;

// Only an exact string match counts. Any other error text leaves Inviata unchanged, so the sale
// remains pending.
case 29:
//if
this.state = 32;
// the server already has this sale: mark it as sent anyway
if ((mostCurrent._httputils2service._lasterrormessage /*String*/ ).equals("-1 vendita già presente")) { 
this.state = 31;
}if (true) break;

// For the "already present" reply, the row is marked Inviata while _esitopositivo stays False. The
// caller therefore sees a failure even though the sale will not be resent.
case 31:
this.state = 32;
mostCurrent._main._ssql.ExecNonQuery("UPDATE Vendite_Testa SET Inviata = '1' WHERE NumDoc = "+BA.NumberToString(_numdoc));
 if (true) break;

case 32:
this.state = 33;
;
 if (true) break;

case 33:
this.state = 34;
;
// Released only on paths where the header existed and the job was created.
_job._release();
 if (true) break;

case 34:
this.state = -1;
;
_tcursor.Close();
// CallSubDelayed2 queues the call, so the caller's InviaVendita_completed runs later from the
// message loop, never inside this resume. The argument is True only on a successful post.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_callback,"InviaVendita_completed",(Object)(_esitopositivo));
if (true) return ;

// States 35/36, 37/38 and 39/40 are the loop headers and increments. Each checks the index against
// its limit and either enters the body state or leaves to the state after the loop.
case 35:
//for
this.state = 7;
if ((step52 > 0 && _d <= limit52) || (step52 < 0 && _d >= limit52)) this.state = 6;
if (true) break;
case 36:
this.state = 35;
_d = ((int)(0 + _d + step52)) ;
if (true) break;

case 37:
//for
this.state = 11;
if ((step90 > 0 && _d <= limit90) || (step90 < 0 && _d >= limit90)) this.state = 10;
if (true) break;
case 38:
this.state = 37;
_d = ((int)(0 + _d + step90)) ;
if (true) break;

case 39:
//for
this.state = 15;
if ((step125 > 0 && _p <= limit125) || (step125 < 0 && _p >= limit125)) this.state = 14;
if (true) break;
case 40:
this.state = 39;
_p = ((int)(0 + _p + step125)) ;
if (true) break;

            }
        }
    }

}
}
