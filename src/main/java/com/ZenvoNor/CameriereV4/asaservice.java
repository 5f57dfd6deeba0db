package com.ZenvoNor.CameriereV4;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;

public class asaservice extends Service {
	public static class asaservice_BR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (asaservice) OnReceive **");
            Intent in = new Intent(context, asaservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static asaservice mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return asaservice.class;
    }

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.ZenvoNor.CameriereV4", "com.ZenvoNor.CameriereV4.asaservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ZenvoNor.CameriereV4.asaservice", processBA, _service, Common.Density);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (asaservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (asaservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (asaservice) Start **");
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (asaservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public Common __c = null;
public static SocketWrapper _sktconti = null;
public static AsyncStreams _strconti = null;
public static String _servicepath = "";
public static boolean _ottieniprenotazioniincorso = false;
public dateutils _dateutils = null;
public main_2 _main = null;
public settings _settings = null;
public utils _utils = null;
public s_ftpauto _s_ftpauto = null;
public syncservice _syncservice = null;
public print_old _print_old = null;
public dbutils _dbutils = null;
public apiutils _apiutils = null;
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
public static void  _aggiornoconti(Object _callback) throws Exception{
ResumableSub_aggiornoConti rsub = new ResumableSub_aggiornoConti(null,_callback);
rsub.resume(processBA, null);
}
public static class ResumableSub_aggiornoConti extends BA.ResumableSub {
public ResumableSub_aggiornoConti(asaservice parent,Object _callback) {
this.parent = parent;
this._callback = _callback;
}
asaservice parent;
Object _callback;
int limit32;
int step32;
boolean _successful = false;
JSONParser _json = null;
Map _mapl = null;
String _tabella = "";
boolean _x = false;
String _str = "";
byte[] _buffer = null;
String _text = "";
long _nordine = 0L;
List _lstelemanag = null;
int _a = 0;
Map _mapanagr = null;
String _qry = "";
SQL.CursorWrapper _ecursor = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
parent._sktconti.Initialize("SktConti");
if (true) break;

case 1:
this.state = 4;
if (parent._sktconti.getConnected()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._sktconti.Close();
if (true) break;

case 4:
this.state = 5;
parent._sktconti.Connect(parent.processBA,parent.mostCurrent._main._percorsoftp,(int) (65499),(int) (5000));
Common.WaitFor("sktconti_connected", parent.processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 5;
_successful = (Boolean) result[0];
Common.LogImpl("274579977",BA.ObjectToString(_successful),Common.Colors.Cyan);
if (true) break;

case 5:
this.state = 32;
if (_successful) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 31;
this.catchState = 30;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 30;
_json = new JSONParser();
_mapl = new Map();
_tabella = "";
_x = false;
parent._strconti.InitializePrefix(parent.processBA,parent._sktconti.getInputStream(),Common.True,parent._sktconti.getOutputStream(),"StrConti");
_str = "#CONTI#";
parent._strconti.Write(_str.getBytes("UTF8"));
Common.WaitFor("strconti_newdata", parent.processBA, this, null);
this.state = 34;
return;
case 34:
this.state = 11;
_buffer = (byte[]) result[0];
Common.LogImpl("274579988","NewData",Common.Colors.Cyan);
_text = "";
_nordine = 0L;
_text = Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
_json.Initialize(_text);
_mapl = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_json.NextObject().getObject())));
_tabella = "Tab_Conti";
if (true) break;

case 11:
this.state = 14;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
parent.mostCurrent._dbutils._scrivilog(parent.processBA,parent.mostCurrent._main._targetdir,"Importa: "+_tabella);
if (true) break;

case 14:
this.state = 15;
_x = parent.mostCurrent._dbutils._importjson(parent.processBA,_tabella,_mapl,parent.mostCurrent._main._ssql);
_tabella = "Anagrafica_EntitaContabili";
_lstelemanag = new List();
_lstelemanag = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_mapl.Get((Object)(_tabella)))));
if (true) break;

case 15:
this.state = 24;
step32 = 1;
limit32 = (int) (_lstelemanag.getSize()-1);
_a = (int) (0) ;
this.state = 35;
if (true) break;

case 35:
this.state = 24;
if ((step32 > 0 && _a <= limit32) || (step32 < 0 && _a >= limit32)) this.state = 17;
if (true) break;

case 36:
this.state = 35;
_a = _a + step32 ;
if (true) break;

case 17:
this.state = 18;
_mapanagr = new Map();
_mapanagr = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_lstelemanag.Get(_a))));
_qry = "";
_ecursor = new SQL.CursorWrapper();
_ecursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT * FROM Anagrafica_EntitaContabili WHERE ID = "+BA.ObjectToString(_mapanagr.Get((Object)("ID")))+" AND Device = "+parent._field_getstring(_mapanagr.Get((Object)("Device")))+" ")));
if (true) break;

case 18:
this.state = 23;
if (_ecursor.getRowCount()==0) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
_qry = "INSERT INTO Anagrafica_EntitaContabili (IDAzienda, ID,Codice, Alias, RagioneSociale, IDTipoSocietà, Cognome, Nome, Indirizzo, Citta, Cap, Provincia, IDNazione, IDZona, IDSottozona, IDLingua, PartitaIva, CodiceFiscale, Telefono, Cellulare, Fax, Email, IscrizioneREA, Note, DataNascita, Sesso, PercorsoImg, PIN, PUK, Obsoleto, Layout_OrdiniMobile, InterfacciaWeb, Device, Modificato, DataModifica, IdIva, IntestatarioFiscale, Destinazione, PuntoVendita, IntFiscDefault, GYBLocationID, Cittadinanza, LuogoNascita, EmettitoreBP, CUU, PEC, GYBUserCode, GYBUserId, Vettore, IdUtenteECommerce)  VALUES ";
_qry = _qry+"("+BA.ObjectToString(_mapanagr.Get((Object)("IDAzienda")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("ID")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Codice")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Alias")))+", "+parent._field_getstring(_mapanagr.Get((Object)("RagioneSociale")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IDTipoSocietà")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Cognome")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Nome")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Indirizzo")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Citta")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Cap")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Provincia")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IDNazione")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IDZona")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IDSottozona")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IDLingua")))+", "+parent._field_getstring(_mapanagr.Get((Object)("PartitaIva")))+", "+parent._field_getstring(_mapanagr.Get((Object)("CodiceFiscale")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Telefono")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Cellulare")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Fax")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Email")))+", "+parent._field_getstring(_mapanagr.Get((Object)("IscrizioneREA")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Note")))+", "+parent._field_getdate(BA.ObjectToString(_mapanagr.Get((Object)("DataNascita"))),"yyyy/MM/dd")+", "+parent._field_getstring(_mapanagr.Get((Object)("Sesso")))+", "+parent._field_getstring(_mapanagr.Get((Object)("PercorsoImg")))+", "+parent._field_getstring(_mapanagr.Get((Object)("PIN")))+", "+parent._field_getstring(_mapanagr.Get((Object)("PUK")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("Obsoleto")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Layout_OrdiniMobile")))+", "+parent._field_getstring(_mapanagr.Get((Object)("InterfacciaWeb")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Device")))+", "+parent._field_getstring("A")+", "+parent._field_getdate(BA.ObjectToString(_mapanagr.Get((Object)("DataModifica"))),"yyyy/MM/dd")+", "+BA.ObjectToString(_mapanagr.Get((Object)("IdIva")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("IntestatarioFiscale")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("Destinazione")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("PuntoVendita")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("IntFiscDefault")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("GYBLocationID")))+", "+parent._field_getstring(_mapanagr.Get((Object)("Cittadinanza")))+", "+parent._field_getstring(_mapanagr.Get((Object)("LuogoNascita")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("EmettitoreBP")))+", "+parent._field_getstring(_mapanagr.Get((Object)("CUU")))+", "+parent._field_getstring(_mapanagr.Get((Object)("PEC")))+", "+parent._field_getstring(_mapanagr.Get((Object)("GYBUserCode")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("GYBUserId")))+", "+parent._field_getboolean(_mapanagr.Get((Object)("Vettore")))+", "+BA.ObjectToString(_mapanagr.Get((Object)("IdUtenteECommerce")))+") ";
Common.LogImpl("274580123",_qry,0);
parent.mostCurrent._main._ssql.ExecNonQuery(_qry);
if (true) break;

case 22:
this.state = 23;
_qry = "UPDATE Anagrafica_EntitaContabili SET Codice = "+parent._field_getstring(_mapanagr.Get((Object)("Codice")))+", Alias = "+parent._field_getstring(_mapanagr.Get((Object)("Alias")))+", RagioneSociale = "+parent._field_getstring(_mapanagr.Get((Object)("RagioneSociale")))+", IDTipoSocietà = "+BA.ObjectToString(_mapanagr.Get((Object)("IDTipoSocietà")))+", Cognome = "+parent._field_getstring(_mapanagr.Get((Object)("Cognome")))+", Nome = "+parent._field_getstring(_mapanagr.Get((Object)("Nome")))+", Indirizzo = "+parent._field_getstring(_mapanagr.Get((Object)("Indirizzo")))+", Citta = "+parent._field_getstring(_mapanagr.Get((Object)("Citta")))+", Cap = "+parent._field_getstring(_mapanagr.Get((Object)("Cap")))+", Provincia = "+parent._field_getstring(_mapanagr.Get((Object)("Provincia")))+", IDNazione = "+BA.ObjectToString(_mapanagr.Get((Object)("IDNazione")))+", IDZona = "+BA.ObjectToString(_mapanagr.Get((Object)("IDZona")))+", IDSottozona = "+BA.ObjectToString(_mapanagr.Get((Object)("IDSottozona")))+", IDLingua = "+BA.ObjectToString(_mapanagr.Get((Object)("IDLingua")))+", PartitaIva = "+parent._field_getstring(_mapanagr.Get((Object)("PartitaIva")))+", CodiceFiscale = "+parent._field_getstring(_mapanagr.Get((Object)("CodiceFiscale")))+", Telefono = "+parent._field_getstring(_mapanagr.Get((Object)("Telefono")))+", Cellulare = "+parent._field_getstring(_mapanagr.Get((Object)("Cellulare")))+", Fax = "+parent._field_getstring(_mapanagr.Get((Object)("Fax")))+", Email = "+parent._field_getstring(_mapanagr.Get((Object)("Email")))+", IscrizioneREA = "+parent._field_getstring(_mapanagr.Get((Object)("IscrizioneREA")))+", Note = "+parent._field_getstring(_mapanagr.Get((Object)("Note")))+", DataNascita = "+parent._field_getdate(BA.ObjectToString(_mapanagr.Get((Object)("DataNascita"))),"yyyy/MM/dd")+", Sesso = "+parent._field_getstring(_mapanagr.Get((Object)("Sesso")))+", PercorsoImg = "+parent._field_getstring(_mapanagr.Get((Object)("PercorsoImg")))+", PIN = "+parent._field_getstring(_mapanagr.Get((Object)("PIN")))+", PUK = "+parent._field_getstring(_mapanagr.Get((Object)("PUK")))+", Obsoleto = "+parent._field_getboolean(_mapanagr.Get((Object)("Obsoleto")))+", Layout_OrdiniMobile = "+parent._field_getstring(_mapanagr.Get((Object)("Layout_OrdiniMobile")))+", InterfacciaWeb = "+parent._field_getstring(_mapanagr.Get((Object)("InterfacciaWeb")))+", Device = "+parent._field_getstring(_mapanagr.Get((Object)("Device")))+", Modificato = 'A', DataModifica = "+parent._field_getdate(BA.ObjectToString(_mapanagr.Get((Object)("DataModifica"))),"yyyy/MM/dd")+", IdIva = "+BA.ObjectToString(_mapanagr.Get((Object)("IdIva")))+", IntestatarioFiscale = "+parent._field_getboolean(_mapanagr.Get((Object)("IntestatarioFiscale")))+", Destinazione = "+parent._field_getboolean(_mapanagr.Get((Object)("Destinazione")))+", PuntoVendita = "+parent._field_getboolean(_mapanagr.Get((Object)("PuntoVendita")))+", IntFiscDefault = "+parent._field_getboolean(_mapanagr.Get((Object)("IntFiscDefault")))+", GYBLocationID = "+BA.ObjectToString(_mapanagr.Get((Object)("GYBLocationID")))+", Cittadinanza = "+parent._field_getstring(_mapanagr.Get((Object)("Cittadinanza")))+", LuogoNascita = "+parent._field_getstring(_mapanagr.Get((Object)("LuogoNascita")))+", EmettitoreBP = "+parent._field_getboolean(_mapanagr.Get((Object)("EmettitoreBP")))+", CUU = "+parent._field_getstring(_mapanagr.Get((Object)("CUU")))+", PEC = "+parent._field_getstring(_mapanagr.Get((Object)("PEC")))+", GYBUserCode = "+parent._field_getstring(_mapanagr.Get((Object)("GYBUserCode")))+", GYBUserId = "+BA.ObjectToString(_mapanagr.Get((Object)("GYBUserId")))+", Vettore = "+parent._field_getboolean(_mapanagr.Get((Object)("Vettore")))+", IdUtenteECommerce = "+parent._field_getstring(_mapanagr.Get((Object)("IdUtenteECommerce")))+" WHERE IDAzienda = "+BA.ObjectToString(_mapanagr.Get((Object)("IDAzienda")))+" AND ID = "+BA.ObjectToString(_mapanagr.Get((Object)("ID")))+" AND Device = "+parent._field_getstring(_mapanagr.Get((Object)("Device")))+" ";
parent.mostCurrent._main._ssql.ExecNonQuery(_qry);
if (true) break;

case 23:
this.state = 36;
if (true) break;

case 24:
this.state = 25;
_tabella = "Tab_Conti_Ospiti";
if (true) break;

case 25:
this.state = 28;
if ((parent.mostCurrent._main._abilitalogftp).equals("S")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent.mostCurrent._dbutils._scrivilog(parent.processBA,parent.mostCurrent._main._targetdir,"Importa: "+_tabella);
if (true) break;

case 28:
this.state = 31;
_x = parent.mostCurrent._dbutils._importjson(parent.processBA,_tabella,_mapl,parent.mostCurrent._main._ssql);
if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
parent._strconti.Close();
parent._sktconti.Close();
Common.LogImpl("274580192",Common.LastException(parent.processBA).getMessage(),Common.Colors.LightGray);
if (true) break;

case 31:
this.state = 32;
this.catchState = 0;
if (true) break;

case 32:
this.state = -1;
parent._strconti.Close();
parent._sktconti.Close();
Common.LogImpl("274580197","aggiornoConti_Completed",Common.Colors.Cyan);
Common.CallSubNew(parent.processBA,_callback,"aggiornoConti_Completed");
if (true) break;

            }
        }
    }
    catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			else {
                state = this.catchState;
                parent.processBA.setLastException(e);
            }
		}
}
}
}
public static void  _invialistino() throws Exception{
ResumableSub_InviaListino rsub = new ResumableSub_InviaListino(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_InviaListino extends BA.ResumableSub {
public ResumableSub_InviaListino(asaservice parent) {
this.parent = parent;
}
asaservice parent;
SQL.CursorWrapper _ivacursor = null;
SQL.CursorWrapper _catcursor = null;
SQL.CursorWrapper _pntcursor = null;
SQL.CursorWrapper _lstcursor = null;
String _xmliva = "";
String _xmlcat = "";
String _xmlvnt = "";
String _xmllst = "";
String _payloadxml = "";
httpjob _job = null;
String _usrpsw = "";
String _auth = "";
StringUtils _su = null;
ByteConverter _bc = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_ivacursor = new SQL.CursorWrapper();
_catcursor = new SQL.CursorWrapper();
_pntcursor = new SQL.CursorWrapper();
_lstcursor = new SQL.CursorWrapper();
_xmliva = "";
_xmlcat = "";
_xmlvnt = "";
_xmllst = "";
_xmlvnt = _xmlvnt+"<pointOfSale> <code>"+parent.mostCurrent._main._progcassaasa+"</code> <name>"+parent.mostCurrent._main._nomecassaasa+" - "+parent.mostCurrent._main._progcassaasa+" CAM</name> </pointOfSale> ";
_payloadxml = "";
_payloadxml = "<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> <env:Header/> <env:Body> <updateArticleMasterData xmlns=\"http://www.asahotel.com/hotel\"> <data> <pointsOfSale> "+_xmlvnt+"</pointsOfSale> <macroGroups> <macroGroup> <code>1</code> <name>GenialMate</name> <taxCode>0</taxCode> </macroGroup> </macroGroups> </data> </updateArticleMasterData> </env:Body> </env:Envelope> ";
_job = new httpjob();
_job._initialize(parent.processBA,"",asaservice.getObject());
_job._poststring(parent._servicepath+"/masterdata/article",_payloadxml);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (15000));
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._main._credenzialiasa) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_usrpsw = parent.mostCurrent._main._usernameasa+":"+parent.mostCurrent._main._passwordasa;
_auth = "";
_su = new StringUtils();
_bc = new ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 4:
this.state = 5;
Common.WaitFor("jobdone", parent.processBA, this, _job);
this.state = 11;
return;
case 11:
this.state = 5;
_job = (httpjob) result[0];
if (true) break;

case 5:
this.state = 10;
if (_job._success) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
Common.LogImpl("274449038","",0);
if (true) break;

case 9:
this.state = 10;
Common.LogImpl("274449040","",0);
if (true) break;

case 10:
this.state = -1;
_job._release();
if (true) break;

            }
        }
}
}
public static void  _invialistinobilly() throws Exception{
ResumableSub_InviaListinoBilly rsub = new ResumableSub_InviaListinoBilly(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_InviaListinoBilly extends BA.ResumableSub {
public ResumableSub_InviaListinoBilly(asaservice parent) {
this.parent = parent;
}
asaservice parent;
int limit13;
int limit27;
int limit7;
int step13;
int step27;
int step7;
SQL.CursorWrapper _ivacursor = null;
SQL.CursorWrapper _catcursor = null;
SQL.CursorWrapper _pntcursor = null;
SQL.CursorWrapper _lstcursor = null;
String _xmliva = "";
String _xmlcat = "";
String _xmlvnt = "";
String _xmllst = "";
int _i = 0;
String _qry = "";
int _idlistino = 0;
String _payloadxml = "";
httpjob _job = null;
String _usrpsw = "";
String _auth = "";
StringUtils _su = null;
ByteConverter _bc = null;
String _errmesg = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_ivacursor = new SQL.CursorWrapper();
_catcursor = new SQL.CursorWrapper();
_pntcursor = new SQL.CursorWrapper();
_lstcursor = new SQL.CursorWrapper();
_xmliva = "";
_xmlcat = "";
_xmlvnt = "";
_xmllst = "";
_ivacursor = new SQL.CursorWrapper();
_ivacursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Tab_Iva.ID AS ID, Tab_Iva_Gestione.Aliquota AS Aliquota, Tab_Iva.Alias AS Alias FROM Tab_Iva INNER JOIN Tab_Iva_Gestione ON Tab_Iva.ID = Tab_Iva_Gestione.IDTab WHERE Tab_Iva.IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id))));
if (true) break;

case 1:
this.state = 4;
step7 = 1;
limit7 = (int) (_ivacursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 29;
if (true) break;

case 29:
this.state = 4;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
if (true) break;

case 30:
this.state = 29;
_i = _i + step7 ;
if (true) break;

case 3:
this.state = 30;
_ivacursor.setPosition(_i);
_xmliva = _xmliva+"<taxCode> <code>"+BA.NumberToString(_ivacursor.GetLong("ID"))+"</code> <name>"+_ivacursor.GetString("Alias")+"</name> <rate>"+BA.NumberToString(_ivacursor.GetLong("Aliquota"))+"</rate> </taxCode> ";
if (true) break;

case 4:
this.state = 5;
_ivacursor.Close();
_catcursor = new SQL.CursorWrapper();
_catcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Tab_Categorie.ID AS ID, Tab_Categorie_Descrizioni.Descrizione AS Descrizioneo, (CASE WHEN Tab_Categorie_Descrizioni.Descrizione IS NULL THEN (SELECT TempDesc.Descrizione FROM Tab_Categorie_Descrizioni AS TempDesc WHERE TempDesc.IDLingua = 0 AND TempDesc.IDTab = Tab_Categorie.ID) ELSE Tab_Categorie_Descrizioni.Descrizione END ) AS Descrizione FROM Tab_Categorie INNER JOIN Tab_Categorie_Descrizioni ON Tab_Categorie.ID = Tab_Categorie_Descrizioni.IDTab WHERE Tab_Categorie.IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND Tab_Categorie_Descrizioni.IDLingua = "+BA.NumberToString(parent.mostCurrent._main._linguacam)+" ")));
if (true) break;

case 5:
this.state = 8;
step13 = 1;
limit13 = (int) (_catcursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 31;
if (true) break;

case 31:
this.state = 8;
if ((step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13)) this.state = 7;
if (true) break;

case 32:
this.state = 31;
_i = _i + step13 ;
if (true) break;

case 7:
this.state = 32;
_catcursor.setPosition(_i);
_xmlcat = _xmlcat+"<group> <code>"+BA.NumberToString(_catcursor.GetLong("ID"))+"</code> <name>"+parent.mostCurrent._utils._controllastringaxml(parent.processBA,_catcursor.GetString("Descrizione"),Common.True)+"</name> <macroGroupCode>1</macroGroupCode> </group> ";
if (true) break;

case 8:
this.state = 9;
_catcursor.Close();
_xmlvnt = _xmlvnt+"<pointOfSale> <code>"+parent.mostCurrent._main._progcassaasa+"</code> <name>"+parent.mostCurrent._main._nomecassaasa+" - "+parent.mostCurrent._main._progcassaasa+" CAM</name> </pointOfSale> ";
_qry = "";
_idlistino = (int) (parent.mostCurrent._main._idlistinopredef);
if (true) break;

case 9:
this.state = 14;
if (_idlistino==0) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
_qry = "SELECT Listino.ID_Prodotto AS ID, Listino.IDIva AS IDIva, Listino.ID_Categoria AS IDCat, Listino.Prezzo AS Prezzo, Listino_Descrizioni.Descrizione AS Descrizioneo, (CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN (SELECT TempDesc.Descrizione FROM Listino_Descrizioni AS TempDesc WHERE TempDesc.IDLingua = 0 AND TempDesc.IDTab = Listino.ID_Prodotto) ELSE Listino_Descrizioni.Descrizione END ) AS Descrizione FROM Listino INNER JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab WHERE Listino.IDAzienda = ";
_qry = _qry+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND Listino_Descrizioni.IDLingua = "+BA.NumberToString(parent.mostCurrent._main._linguacam)+" ";
if (true) break;

case 13:
this.state = 14;
_qry = "SELECT Listino.ID_Prodotto AS ID, Listino.IDIva AS IDIva, Listino.ID_Categoria AS IDCat, Listino.Prezzo AS Prezzo, Listino_Descrizioni.Descrizione AS Descrizioneo, (CASE WHEN Listino_Descrizioni.Descrizione IS NULL THEN (SELECT TempDesc.Descrizione FROM Listino_Descrizioni AS TempDesc WHERE TempDesc.IDLingua = 0 AND TempDesc.IDTab = Listino.ID_Prodotto) ELSE Listino_Descrizioni.Descrizione END ) AS Descrizione FROM Listino INNER JOIN Listino_Descrizioni ON Listino.ID_Prodotto = Listino_Descrizioni.IDTab WHERE Listino.IDAzienda = ";
_qry = _qry+BA.NumberToString(parent.mostCurrent._main._company_id)+" AND Listino_Descrizioni.IDLingua = "+BA.NumberToString(parent.mostCurrent._main._linguacam)+" ";
if (true) break;

case 14:
this.state = 15;
_lstcursor = new SQL.CursorWrapper();
_lstcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery(_qry)));
if (true) break;

case 15:
this.state = 18;
step27 = 1;
limit27 = (int) (_lstcursor.getRowCount()-1);
_i = (int) (0) ;
this.state = 33;
if (true) break;

case 33:
this.state = 18;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 17;
if (true) break;

case 34:
this.state = 33;
_i = _i + step27 ;
if (true) break;

case 17:
this.state = 34;
_lstcursor.setPosition(_i);
_xmllst = _xmllst+"<article> <code>"+BA.NumberToString(_lstcursor.GetLong("ID"))+"</code> <name>"+parent.mostCurrent._utils._controllastringaxml(parent.processBA,_lstcursor.GetString("Descrizione"),Common.True)+"</name> <taxCode>"+BA.NumberToString(_lstcursor.GetLong("IDIva"))+"</taxCode> <groupCode>"+BA.NumberToString(_lstcursor.GetLong("IDCat"))+"</groupCode> <price>"+BA.NumberToString(Common.Round2(_lstcursor.GetDouble("Prezzo").doubleValue(),2))+"</price> <type>foodAndBeverage</type> </article> ";
if (true) break;

case 18:
this.state = 19;
_lstcursor.Close();
_payloadxml = "";
_payloadxml = "<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> <env:Header/> <env:Body> <updateArticleMasterData xmlns=\"http://www.asahotel.com/hotel\"> <data> <taxCodes> "+_xmliva+"</taxCodes> <pointsOfSale> "+_xmlvnt+"</pointsOfSale> <macroGroups> <macroGroup> <code>1</code> <name>GenialMate</name> <taxCode>0</taxCode> </macroGroup> </macroGroups> <groups> "+_xmlcat+"</groups> <articles> "+_xmllst+"</articles> </data> </updateArticleMasterData> </env:Body> </env:Envelope> ";
_job = new httpjob();
_job._initialize(parent.processBA,"",asaservice.getObject());
_job._poststring(parent._servicepath+"/masterdata/article",_payloadxml);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (15000));
if (true) break;

case 19:
this.state = 22;
if (parent.mostCurrent._main._credenzialiasa) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_usrpsw = parent.mostCurrent._main._usernameasa+":"+parent.mostCurrent._main._passwordasa;
_auth = "";
_su = new StringUtils();
_bc = new ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 22:
this.state = 23;
Common.WaitFor("jobdone", parent.processBA, this, _job);
this.state = 35;
return;
case 35:
this.state = 23;
_job = (httpjob) result[0];
if (true) break;

case 23:
this.state = 28;
if (_job._success) { 
this.state = 25;
}else {
this.state = 27;
}if (true) break;

case 25:
this.state = 28;
_errmesg = "";
_errmesg = _job._getstring();
Common.LogImpl("274514583","SUCCESSO",0);
if (true) break;

case 27:
this.state = 28;
Common.LogImpl("274514590","",0);
if (true) break;

case 28:
this.state = -1;
_job._release();
if (true) break;

            }
        }
}
}
public static String  _process_globals() throws Exception{
_servicepath = "http://#IPADDR#/#ALSAZ#/ws/hotel";
_ottieniprenotazioniincorso = Common.False;
_sktconti = new SocketWrapper();
_strconti = new AsyncStreams();
return "";
}
public static String  _service_create() throws Exception{
return "";
}

public static String  _field_getboolean(Object _campo) throws Exception{
if (_campo== null) { 
return "'0'";
}
if (Common.IsNumber(BA.ObjectToString(_campo))) { 
int _valore = (int) (BA.ObjectToNumber(_campo));
if (_valore==1) { 
return "'1'";
}
if (_valore==0) { 
return "'0'";
}
}
boolean _vero;
try {
_vero = BA.ObjectToBoolean(_campo);
} 
       catch (Exception e10) {
			processBA.setLastException(e10);
return "'0'";
}
if (_vero) { 
return "'1'";
}
return "'0'";
}
public static String  _field_getdate(String _campo,String _formatoout) throws Exception{
DateTime.setTimeFormat("HH:mm:ss");
if (_campo== null) { 
DateTime.setDateFormat("yyyy-MM-dd");
long _datastrnull = DateTime.DateTimeParse("1900-01-01","00:00:00");
DateTime.setDateFormat(_formatoout);
return "'"+DateTime.Date(_datastrnull)+"'";
}
if ((_campo).equals("")) { 
DateTime.setDateFormat("yyyy-MM-dd");
long _datastrnull = DateTime.DateTimeParse("1900-01-01","00:00:00");
DateTime.setDateFormat(_formatoout);
return "'"+DateTime.Date(_datastrnull)+"'";
}
if (_campo.contains("/Date(")) { 
long _millis = (long) Double.parseDouble(_campo.replace("/Date(","").replace(")/",""));
DateTime.setDateFormat(_formatoout);
return "'"+DateTime.Date(_millis)+"'";
}
try {
String _giorno = _campo.substring(0,10);
DateTime.setDateFormat("yyyy-MM-dd");
long _datacampo = DateTime.DateTimeParse(_giorno,"00:00:00");
DateTime.setDateFormat(_formatoout);
return "'"+DateTime.Date(_datacampo)+"'";
}
       catch (Exception e) {
			processBA.setLastException(e);
DateTime.setDateFormat("yyyy-MM-dd");
long _datastrnull = DateTime.DateTimeParse("1900-01-01","00:00:00");
DateTime.setDateFormat(_formatoout);
return "'"+DateTime.Date(_datastrnull)+"'";
}
}
public static String  _field_getstring(Object _campo) throws Exception{
if (_campo== null) { 
return "NULL";
}
return "'"+BA.ObjectToString(mostCurrent._utils._controllastringaquery(processBA,BA.ObjectToString(_campo)))+"'";
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _service_destroy() throws Exception{
return "";
}
public static void  _sktconti_connected(boolean _successful) throws Exception{
}
public static void  _salvacontoepaga(Object[] _params) throws Exception{
ResumableSub_SalvaContoEPaga rsub = new ResumableSub_SalvaContoEPaga(null,_params);
rsub.resume(processBA, null);
}
public static class ResumableSub_SalvaContoEPaga extends BA.ResumableSub {
public ResumableSub_SalvaContoEPaga(asaservice parent,Object[] _params) {
this.parent = parent;
this._params = _params;
}
asaservice parent;
Object[] _params;
int limit106;
int limit161;
int limit170;
int limit54;
int step106;
int step161;
int step170;
int step54;
long _idordine = 0L;
long _idconto = 0L;
long _idcliente = 0L;
int[] _a_riga = null;
double[] _a_qta = null;
Object _objsender = null;
String _errmsg = "";
boolean _gotsuccess = false;
String _scliente = "";
String _idscliente = "";
SQL.CursorWrapper _aicursor = null;
String _filtrocli = "";
String _nomecamera = "";
SQL.CursorWrapper _ccursor = null;
String _xmldet = "";
SQL.CursorWrapper _tcursor = null;
String _data = "";
String _codice = "";
String _aliasuser = "";
String _iduser = "";
long[] _tax_code = null;
int[] _tax_aliq = null;
int[] _tax_totl = null;
double[] _tax_imposta = null;
double[] _tax_imponib = null;
int _i = 0;
SQL.CursorWrapper _dcursor = null;
String _xml = "";
double _quant = 0;
double _prezzo = 0;
double _totale = 0;
double _scontov = 0;
double _scontop = 0;
long _idprod = 0L;
boolean _scontorigaperc = false;
double _totscontvalore = 0;
long _idiva = 0L;
int _aliquotaiva = 0;
SQL.CursorWrapper _icursor = null;
boolean _ivafnd = false;
int _a = 0;
double _totapg = 0;
double _f_imponb = 0;
double _f_imposta = 0;
double _imponb = 0;
double _imposta = 0;
String _descrizione = "";
String _noteriga = "";
int _ncassa = 0;
double _totordinelordo = 0;
int _t = 0;
double _scontolordosucastiva = 0;
double _scontoimponibile = 0;
double _scontoimposta = 0;
String _xmltax = "";
httpjob _job = null;
String _usrpsw = "";
String _auth = "";
StringUtils _su = null;
ByteConverter _bc = null;
xml2map _rsxml = null;
Map _rsmap = null;
int _succ = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_idordine = 0L;
_idconto = 0L;
_idcliente = 0L;
_a_riga = new int[(int) (0)];
_a_qta = new double[(int) (0)];
_objsender = new Object();
_errmsg = "";
_gotsuccess = Common.False;
if (true) break;

case 1:
this.state = 133;
this.catchState = 132;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 132;
_objsender = _params[(int) (0)];
_idordine = BA.ObjectToLongNumber(_params[(int) (1)]);
_a_riga = (int[])(_params[(int) (2)]);
_a_qta = (double[])(_params[(int) (3)]);
_idconto = BA.ObjectToLongNumber(_params[(int) (4)]);
_idcliente = BA.ObjectToLongNumber(_params[(int) (5)]);
_scliente = "";
_idscliente = "";
_aicursor = new SQL.CursorWrapper();
_filtrocli = "";
if (true) break;

case 4:
this.state = 7;
if (_idcliente!=0) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_filtrocli = "AND Tab_Conti_Ospiti.ID_Cliente = "+BA.NumberToString(_idcliente);
if (true) break;

case 7:
this.state = 8;
_aicursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Tab_Conti_Ospiti.IDInRoom AS IDInRoom, Tab_Conti_Ospiti.ID_Cliente AS ID_Cliente FROM Tab_Conti INNER JOIN Tab_Conti_Ospiti ON Tab_Conti.ID = Tab_Conti_Ospiti.ID_Conto WHERE Tab_Conti.ID = "+BA.NumberToString(_idconto)+" "+_filtrocli)));
if (true) break;

case 8:
this.state = 17;
if (_aicursor.getRowCount()!=0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_aicursor.setPosition((int) (0));
_scliente = BA.NumberToString(_aicursor.GetLong("IDInRoom"));
_idscliente = BA.NumberToString(_aicursor.GetLong("ID_Cliente"));
if (true) break;

case 11:
this.state = 16;
if ((_scliente).equals("0")) { 
this.state = 13;
}
if (true) break;

case 13:
this.state = 16;
_scliente = "";
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 18;
_aicursor.Close();
_nomecamera = "";
_ccursor = new SQL.CursorWrapper();
_ccursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT NomeConto FROM Tab_Conti WHERE ID = "+BA.NumberToString(_idconto))));
if (true) break;

case 18:
this.state = 21;
if (_ccursor.getRowCount()!=0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_ccursor.setPosition((int) (0));
_nomecamera = _ccursor.GetString("NomeConto");
if (true) break;

case 21:
this.state = 22;
_ccursor.Close();
Common.LogImpl("274317886",BA.NumberToString(parent.mostCurrent._main._sconto_p),0);
Common.LogImpl("274317887",BA.NumberToString(parent.mostCurrent._main._sconto_e),0);
_xmldet = "";
_tcursor = new SQL.CursorWrapper();
_tcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Testa.DataOrdine, Ordine_Testa.OraOrdine, Tab_Conti.NomeConto, Archivio_Utenti.ID AS IDUser, Archivio_Utenti.Alias AS AliasUser,Ordine_Testa.TotaleO as TotOrdLordo FROM Ordine_Testa LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID LEFT JOIN Archivio_Utenti ON Ordine_Testa.ID_Operatore = Archivio_Utenti.ID WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_idordine)+" ")));
if (true) break;

case 22:
this.state = 130;
if (_tcursor.getRowCount()!=0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_tcursor.setPosition((int) (0));
_data = "";
_codice = "";
_aliasuser = "";
_iduser = "";
_data = parent.mostCurrent._apiutils._post_getdate(parent.processBA,_tcursor.GetString("DataOrdine"),"dd/MM/yyyy").substring((int) (0),(int) (11))+_tcursor.GetString("OraOrdine")+":00";
if (true) break;

case 25:
this.state = 28;
if (_tcursor.GetString("AliasUser")!= null) { 
this.state = 27;
}
if (true) break;

case 27:
this.state = 28;
_aliasuser = _tcursor.GetString("AliasUser");
if (true) break;

case 28:
this.state = 29;
_iduser = BA.NumberToString(_tcursor.GetLong("IDUser"));
_tax_code = new long[(int) (0)];
_tax_aliq = new int[(int) (0)];
_tax_totl = new int[(int) (0)];
_tax_imposta = new double[(int) (0)];
_tax_imponib = new double[(int) (0)];
if (true) break;

case 29:
this.state = 102;
step54 = 1;
limit54 = (int) (_a_riga.length-1);
_i = (int) (0) ;
this.state = 134;
if (true) break;

case 134:
this.state = 102;
if ((step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54)) this.state = 31;
if (true) break;

case 135:
this.state = 134;
_i = _i + step54 ;
if (true) break;

case 31:
this.state = 32;
_dcursor = new SQL.CursorWrapper();
_dcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Testa.DataOrdine, Ordine_Testa.OraOrdine, Ordine_Det.Riga, Ordine_Det.Prezzo, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, Ordine_Det.TipoRiga, Ordine_Det.NoteRiga, Ordine_Det.ScontoV, Ordine_Det.ScontoP, Listino.BarCode FROM Ordine_Testa INNER JOIN Ordine_Det ON Ordine_Testa.ID_Ordine = Ordine_Det.ID_Ordine LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_a_riga[_i]))));
if (true) break;

case 32:
this.state = 101;
if (_dcursor.getRowCount()!=0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_dcursor.setPosition((int) (0));
_xml = "";
_quant = 0;
_prezzo = 0;
_totale = 0;
_scontov = 0;
_scontop = 0;
_idprod = 0L;
_scontorigaperc = false;
_scontop = Common.Round2(_dcursor.GetDouble("ScontoP"),(int) (2));
_scontov = Common.Round2(_dcursor.GetDouble("ScontoV"),(int) (2));
_quant = _a_qta[_i];
_prezzo = parent.mostCurrent._utils._calcolatotalerigaordine(parent.processBA,(int) (_idordine),_a_riga[_i]);
_totscontvalore = 0;
if (true) break;

case 35:
this.state = 46;
if (_scontop>0) { 
this.state = 37;
}else {
this.state = 45;
}if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 43;
if (parent.mostCurrent._main._sconto_p>0 && parent.mostCurrent._main._mod_scontoperc) { 
this.state = 40;
}else {
this.state = 42;
}if (true) break;

case 40:
this.state = 43;
_prezzo = Common.Round2(_prezzo-(_scontop/(double)100*_prezzo),(int) (2));
_totale = Common.Round2(_quant*_prezzo,(int) (2));
if (true) break;

case 42:
this.state = 43;
_totale = Common.Round2(_quant*(_prezzo-(_scontop/(double)100*_prezzo)),(int) (2));
if (true) break;

case 43:
this.state = 46;
_scontorigaperc = Common.True;
if (true) break;

case 45:
this.state = 46;
_totale = Common.Round2(_quant*_prezzo,(int) (2));
_scontorigaperc = Common.False;
if (true) break;

case 46:
this.state = 49;
if (parent.mostCurrent._main._sconto_p>0 && parent.mostCurrent._main._mod_scontoperc) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_scontop = Common.Round2(parent.mostCurrent._main._sconto_p,(int) (2));
if (true) break;

case 49:
this.state = 54;
if (_scontov>0 && _scontorigaperc==Common.False) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 54;
_totscontvalore = _totale-_scontov;
if (true) break;

case 53:
this.state = 54;
_totscontvalore = _totale;
if (true) break;

case 54:
this.state = 63;
if (parent.mostCurrent._main._sconto_p>0 && parent.mostCurrent._main._mod_scontoperc) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 62;
if (_scontov>0 && _scontorigaperc==Common.False) { 
this.state = 59;
}else {
this.state = 61;
}if (true) break;

case 59:
this.state = 62;
_totale = Common.Round2(_totscontvalore-(parent.mostCurrent._main._sconto_p/(double)100*_totscontvalore)+_scontov,(int) (2));
if (true) break;

case 61:
this.state = 62;
_totale = Common.Round2(_totscontvalore-(parent.mostCurrent._main._sconto_p/(double)100*_totscontvalore),(int) (2));
if (true) break;

case 62:
this.state = 63;
if (true) break;

case 63:
this.state = 64;
_idprod = _dcursor.GetLong("ID_Prodotto");
_idiva = 0L;
_aliquotaiva = (int) (10);
_idiva = parent.mostCurrent._utils._calcola_idiva_rigaordine(parent.processBA,(int) (_idprod),_dcursor.GetString("TipoRiga"),(int) (_idordine),_a_riga[_i]);
_icursor = new SQL.CursorWrapper();
_icursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Aliquota FROM Tab_Iva_Gestione WHERE IDTab = "+BA.NumberToString(_idiva))));
if (true) break;

case 64:
this.state = 67;
if (_icursor.getRowCount()!=0) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
_icursor.setPosition((int) (0));
_aliquotaiva = _icursor.GetInt("Aliquota");
if (true) break;

case 67:
this.state = 68;
_icursor.Close();
_ivafnd = Common.False;
if (true) break;

case 68:
this.state = 79;
step106 = 1;
limit106 = (int) (_tax_aliq.length-1);
_a = (int) (0) ;
this.state = 136;
if (true) break;

case 136:
this.state = 79;
if ((step106 > 0 && _a <= limit106) || (step106 < 0 && _a >= limit106)) this.state = 70;
if (true) break;

case 137:
this.state = 136;
_a = _a + step106 ;
if (true) break;

case 70:
this.state = 71;
if (true) break;

case 71:
this.state = 78;
if (_tax_aliq[_a]==_aliquotaiva) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_ivafnd = Common.True;
_totapg = _totale;
if (true) break;

case 74:
this.state = 77;
if (_scontop==0 && _scontov!=0) { 
this.state = 76;
}if (true) break;

case 76:
this.state = 77;
_totapg = _totale-_scontov;
if (true) break;

case 77:
this.state = 78;
_tax_totl[_a] = (int) (_tax_totl[_a]+_totapg);
// split the gross total of the rate into taxable amount and tax
_f_imponb = _tax_totl[_a]*100/(double)(_aliquotaiva+100);
_f_imposta = _aliquotaiva*_f_imponb/(double)100;
_tax_imposta[_a] = _f_imposta;
_tax_imponib[_a] = _f_imponb;
if (true) break;

case 78:
this.state = 137;
if (true) break;

case 79:
this.state = 88;
if (_ivafnd==Common.False) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
_tax_code = parent.mostCurrent._utils._redimarray_long(parent.processBA,(int) (_tax_code.length+1),_tax_code);
_tax_aliq = parent.mostCurrent._utils._redimarray_integer(parent.processBA,(int) (_tax_aliq.length+1),_tax_aliq);
_tax_totl = parent.mostCurrent._utils._redimarray_integer(parent.processBA,(int) (_tax_totl.length+1),_tax_totl);
_tax_imposta = parent.mostCurrent._utils._redimarray_double(parent.processBA,(int) (_tax_imposta.length+1),_tax_imposta);
_tax_imponib = parent.mostCurrent._utils._redimarray_double(parent.processBA,(int) (_tax_imponib.length+1),_tax_imponib);
_imponb = 0;
_imposta = 0;
_totapg = 0;
if (true) break;

case 82:
this.state = 87;
if (_scontop==0 && _scontov!=0) { 
this.state = 84;
}else {
this.state = 86;
}if (true) break;

case 84:
this.state = 87;
_totapg = _totale-_scontov;
if (true) break;

case 86:
this.state = 87;
_totapg = _totale;
if (true) break;

case 87:
this.state = 88;
_imponb = _totapg*100/(double)(_aliquotaiva+100);
_imposta = _aliquotaiva*_imponb/(double)100;
_tax_totl[(int) (_tax_totl.length-1)] = (int) (_totapg);
_tax_code[(int) (_tax_code.length-1)] = _idiva;
_tax_aliq[(int) (_tax_aliq.length-1)] = _aliquotaiva;
_tax_imposta[(int) (_tax_imposta.length-1)] = _imposta;
_tax_imponib[(int) (_tax_imponib.length-1)] = _imponb;
if (true) break;

case 88:
this.state = 89;
_descrizione = "";
_noteriga = "";
if (true) break;

case 89:
this.state = 92;
if (_dcursor.GetString("BarCode")!= null) { 
this.state = 91;
}
if (true) break;

case 91:
this.state = 92;
_codice = _dcursor.GetString("BarCode");
if (true) break;

case 92:
this.state = 93;
_descrizione = _dcursor.GetString("Descrizione");
_noteriga = _dcursor.GetString("NoteRiga");
_ncassa = (int) (1);
if (true) break;

case 93:
this.state = 96;
if (parent.mostCurrent._main._a_mis_fiscali.length>0) { 
this.state = 95;
}
if (true) break;

case 95:
this.state = 96;
_ncassa = (int)(Double.parseDouble(parent.mostCurrent._main._a_mis_fiscali[(int) (0)]));
if (true) break;

case 96:
this.state = 97;
_xmldet = _xmldet+"<item> <id></id> <time>"+_data+"</time> <code>"+BA.NumberToString(_idprod)+"</code> <description>"+parent.mostCurrent._utils._controllastringaxml(parent.processBA,_descrizione,Common.True)+"</description> <quantity>"+BA.NumberToString(_a_qta[_i])+"</quantity> <price>"+BA.NumberToString(_prezzo)+"</price> <discountPercent>"+BA.NumberToString(_scontop)+"</discountPercent> <amount>"+BA.NumberToString(_totale)+"</amount> <info>"+_noteriga+"</info> </item> ";
if (true) break;

case 97:
this.state = 100;
if (_scontov>0 && _scontorigaperc==Common.False) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
_xmldet = _xmldet+"<item> <id></id> <time>"+_data+"</time> <code>SCONTO</code> <description>SCONTO</description> <quantity>1</quantity> <price>"+BA.NumberToString(Common.Round2(-_scontov,(int) (2)))+"</price> <discountPercent>"+BA.NumberToString(0)+"</discountPercent> <amount>"+BA.NumberToString(Common.Round2(-_scontov,(int) (2)))+"</amount> <info></info> </item> ";
if (true) break;

case 100:
this.state = 101;
if (true) break;

case 101:
this.state = 135;
_dcursor.Close();
if (true) break;

case 102:
this.state = 109;
if (parent.mostCurrent._main._mod_scontoperc==Common.False && parent.mostCurrent._main._sconto_e>0) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
_xmldet = _xmldet+"<item> <id></id> <time>"+_data+"</time> <code>SCONTO</code> <description>SCONTO</description> <quantity>1</quantity> <price>"+BA.NumberToString(Common.Round2(-parent.mostCurrent._main._sconto_e,(int) (2)))+"</price> <discountPercent>"+BA.NumberToString(0)+"</discountPercent> <amount>"+BA.NumberToString(Common.Round2(-parent.mostCurrent._main._sconto_e,(int) (2)))+"</amount> <info></info> </item> ";
_totordinelordo = parent.mostCurrent._utils._calcolatotaleordine_fiscale(parent.processBA,BA.NumberToString(_idordine));
_totordinelordo = _totordinelordo+parent.mostCurrent._main._sconto_e;
if (true) break;

case 105:
this.state = 108;
step161 = 1;
limit161 = (int) (_tax_aliq.length-1);
_t = (int) (0);
this.state = 138;
if (true) break;

case 138:
this.state = 108;
if ((step161 > 0 && _t <= limit161) || (step161 < 0 && _t >= limit161)) this.state = 107;
if (true) break;

case 139:
this.state = 138;
_t = _t + step161 ;
if (true) break;

case 107:
this.state = 139;
// spread the order discount over the rates in proportion to their gross amount
_scontolordosucastiva = Common.Round2(parent.mostCurrent._main._sconto_e*(_tax_imponib[_t]+_tax_imposta[_t])/(double)_totordinelordo,(int) (2));
_scontoimponibile = Common.Round2(_scontolordosucastiva*100/(double)(100+_tax_aliq[_t]),(int) (2));
_scontoimposta = _scontolordosucastiva-_scontoimponibile;
_tax_imponib[_t] = _tax_imponib[_t]-_scontoimponibile;
_tax_imposta[_t] = _tax_imposta[_t]-_scontoimposta;
if (true) break;

case 108:
this.state = 109;
if (true) break;

case 109:
this.state = 110;
_xmltax = "";
if (true) break;

case 110:
this.state = 113;
step170 = 1;
limit170 = (int) (_tax_aliq.length-1);
_t = (int) (0);
this.state = 140;
if (true) break;

case 140:
this.state = 113;
if ((step170 > 0 && _t <= limit170) || (step170 < 0 && _t >= limit170)) this.state = 112;
if (true) break;

case 141:
this.state = 140;
_t = _t + step170 ;
if (true) break;

case 112:
this.state = 141;
_xmltax = _xmltax+" <taxSummary> <taxCode>"+BA.NumberToString(_tax_code[_t])+"</taxCode> <taxPercent>"+BA.NumberToString(_tax_aliq[_t])+"</taxPercent> <taxableAmount>"+BA.NumberToString(_tax_imponib[_t])+"</taxableAmount> <taxAmount>"+BA.NumberToString(_tax_imposta[_t])+"</taxAmount> </taxSummary> ";
if (true) break;

case 113:
this.state = 114;
_xml = "<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> <env:Header/> <env:Body> <postRoomChargeDocument xmlns=\"http://www.asahotel.com/hotel\"> <document> <systemID></systemID> <roomAccount> <room> <number>"+_nomecamera+"</number> </room> <roomGuestID>"+_scliente+"</roomGuestID> <accountID>"+_idscliente+"</accountID> </roomAccount> <userInfo> <userCode>"+_iduser+"</userCode> <userName>"+_aliasuser+"</userName> <language></language> <terminal>"+parent.mostCurrent._main._nomecassaasa+" - "+parent.mostCurrent._main._progcassaasa+" MATE</terminal> <pointOfSale>"+parent.mostCurrent._main._progcassaasa+"</pointOfSale> </userInfo> <table></table> <document> <header> <id></id> <type></type> <number></number> <date>"+_data+"</date> </header> "+_xmldet+"<summary> "+_xmltax+"<totals> <netValue></netValue> <taxValue></taxValue> <grossValue></grossValue> <paidValue></paidValue> <unpaidValue></unpaidValue> </totals> <payment> <code></code> <amount></amount> </payment> </summary> </document> </document> </postRoomChargeDocument> </env:Body> </env:Envelope> ";
Common.LogImpl("274318218",_xml,Common.Colors.Gray);
_job = new httpjob();
_job._initialize(parent.processBA,"",asaservice.getObject());
_job._poststring(parent._servicepath+"/reservation",_xml);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (5000));
if (true) break;

case 114:
this.state = 117;
if (parent.mostCurrent._main._credenzialiasa) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
_usrpsw = parent.mostCurrent._main._usernameasa+":"+parent.mostCurrent._main._passwordasa;
_auth = "";
_su = new StringUtils();
_bc = new ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 117:
this.state = 118;
Common.WaitFor("jobdone", parent.processBA, this, _job);
this.state = 142;
return;
case 142:
this.state = 118;
_job = (httpjob) result[0];
if (true) break;

case 118:
this.state = 129;
if (_job._success) { 
this.state = 120;
}else {
this.state = 128;
}if (true) break;

case 120:
this.state = 121;
Common.LogImpl("274318239",_job._getstring(),Common.Colors.Blue);
_rsxml = new xml2map();
_rsmap = new Map();
_rsxml._initialize(parent.processBA);
_rsmap = _rsxml._parse(_job._getstring());
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("Envelope")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("Body")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("postRoomChargeDocumentResponse")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("postRoomChargeDocumentResult")))));
_succ = (int) (0);
_succ = (int) (BA.ObjectToNumber(_rsmap.Get((Object)("success"))));
if (true) break;

case 121:
this.state = 126;
if (_succ==0) { 
this.state = 123;
}else if (_succ==1) { 
this.state = 125;
}
if (true) break;

case 123:
this.state = 126;
_gotsuccess = Common.False;
_errmsg = BA.ObjectToString(_rsmap.Get((Object)("error")));
if (true) break;

case 125:
this.state = 126;
_gotsuccess = Common.True;
if (true) break;

case 126:
this.state = 129;
Common.LogImpl("274318264","",0);
if (true) break;

case 128:
this.state = 129;
_gotsuccess = Common.False;
if (true) break;

case 129:
this.state = 130;
_job._release();
if (true) break;

case 130:
this.state = 133;
_tcursor.Close();
if (true) break;

case 132:
this.state = 133;
this.catchState = 0;
File.WriteString(File.getDirDefaultExternal(),"ASA_HOTEL_SalvaContoEPaga_ERR",Common.LastException(parent.processBA).getMessage());
_errmsg = Common.LastException(parent.processBA).getMessage();
if (true) break;

case 133:
this.state = -1;
this.catchState = 0;
Common.CallSubNew3(parent.processBA,_objsender,"SalvaContoEPaga_completed",(Object)(_gotsuccess),(Object)(_errmsg));
if (true) break;

            }
        }
    }
    catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			else {
                state = this.catchState;
                parent.processBA.setLastException(e);
            }
		}
}
}
}
public static void  _salvacontoepaga_old(Object[] _params) throws Exception{
ResumableSub_SalvaContoEPaga_old rsub = new ResumableSub_SalvaContoEPaga_old(null,_params);
rsub.resume(processBA, null);
}
public static class ResumableSub_SalvaContoEPaga_old extends BA.ResumableSub {
public ResumableSub_SalvaContoEPaga_old(asaservice parent,Object[] _params) {
this.parent = parent;
this._params = _params;
}
asaservice parent;
Object[] _params;
int limit111;
int limit52;
int limit73;
int step111;
int step52;
int step73;
long _idordine = 0L;
long _idconto = 0L;
long _idcliente = 0L;
int[] _a_riga = null;
double[] _a_qta = null;
Object _objsender = null;
String _errmsg = "";
boolean _gotsuccess = false;
String _scliente = "";
String _idscliente = "";
SQL.CursorWrapper _aicursor = null;
String _filtrocli = "";
String _nomecamera = "";
SQL.CursorWrapper _ccursor = null;
String _xmldet = "";
SQL.CursorWrapper _tcursor = null;
String _data = "";
String _codice = "";
String _aliasuser = "";
String _iduser = "";
long[] _tax_code = null;
int[] _tax_aliq = null;
int[] _tax_totl = null;
double[] _tax_imposta = null;
double[] _tax_imponib = null;
int _i = 0;
SQL.CursorWrapper _dcursor = null;
String _xml = "";
double _quant = 0;
double _prezzo = 0;
double _totale = 0;
long _idprod = 0L;
long _idiva = 0L;
int _aliquotaiva = 0;
SQL.CursorWrapper _icursor = null;
boolean _ivafnd = false;
int _a = 0;
double _f_imponb = 0;
double _f_imposta = 0;
double _imponb = 0;
double _imposta = 0;
String _descrizione = "";
String _noteriga = "";
int _ncassa = 0;
String _xmltax = "";
int _t = 0;
httpjob _job = null;
String _usrpsw = "";
String _auth = "";
StringUtils _su = null;
ByteConverter _bc = null;
xml2map _rsxml = null;
Map _rsmap = null;
int _succ = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_idordine = 0L;
_idconto = 0L;
_idcliente = 0L;
_a_riga = new int[(int) (0)];
_a_qta = new double[(int) (0)];
_objsender = new Object();
_errmsg = "";
_gotsuccess = Common.False;
if (true) break;

case 1:
this.state = 79;
this.catchState = 78;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 78;
_objsender = _params[(int) (0)];
_idordine = BA.ObjectToLongNumber(_params[(int) (1)]);
_a_riga = (int[])(_params[(int) (2)]);
_a_qta = (double[])(_params[(int) (3)]);
_idconto = BA.ObjectToLongNumber(_params[(int) (4)]);
_idcliente = BA.ObjectToLongNumber(_params[(int) (5)]);
_scliente = "";
_idscliente = "";
_aicursor = new SQL.CursorWrapper();
_filtrocli = "";
if (true) break;

case 4:
this.state = 7;
if (_idcliente!=0) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
_filtrocli = "AND Tab_Conti_Ospiti.ID_Cliente = "+BA.NumberToString(_idcliente);
if (true) break;

case 7:
this.state = 8;
_aicursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Tab_Conti_Ospiti.IDInRoom AS IDInRoom, Tab_Conti_Ospiti.ID_Cliente AS ID_Cliente FROM Tab_Conti INNER JOIN Tab_Conti_Ospiti ON Tab_Conti.ID = Tab_Conti_Ospiti.ID_Conto WHERE Tab_Conti.ID = "+BA.NumberToString(_idconto)+" "+_filtrocli)));
if (true) break;

case 8:
this.state = 17;
if (_aicursor.getRowCount()!=0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_aicursor.setPosition((int) (0));
_scliente = BA.NumberToString(_aicursor.GetLong("IDInRoom"));
_idscliente = BA.NumberToString(_aicursor.GetLong("ID_Cliente"));
if (true) break;

case 11:
this.state = 16;
if ((_scliente).equals("0")) { 
this.state = 13;
}
if (true) break;

case 13:
this.state = 16;
_scliente = "";
if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 18;
_aicursor.Close();
_nomecamera = "";
_ccursor = new SQL.CursorWrapper();
_ccursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT NomeConto FROM Tab_Conti WHERE ID = "+BA.NumberToString(_idconto))));
if (true) break;

case 18:
this.state = 21;
if (_ccursor.getRowCount()!=0) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_ccursor.setPosition((int) (0));
_nomecamera = _ccursor.GetString("NomeConto");
if (true) break;

case 21:
this.state = 22;
_ccursor.Close();
_xmldet = "";
_tcursor = new SQL.CursorWrapper();
_tcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Testa.DataOrdine, Ordine_Testa.OraOrdine, Tab_Conti.NomeConto, Archivio_Utenti.ID AS IDUser, Archivio_Utenti.Alias AS AliasUser FROM Ordine_Testa LEFT JOIN Tab_Conti ON Ordine_Testa.IDConto = Tab_Conti.ID LEFT JOIN Archivio_Utenti ON Ordine_Testa.ID_Operatore = Archivio_Utenti.ID WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_idordine)+" ")));
if (true) break;

case 22:
this.state = 76;
if (_tcursor.getRowCount()!=0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_tcursor.setPosition((int) (0));
_data = "";
_codice = "";
_aliasuser = "";
_iduser = "";
_data = parent.mostCurrent._apiutils._post_getdate(parent.processBA,_tcursor.GetString("DataOrdine"),"dd/MM/yyyy").substring((int) (0),(int) (11))+_tcursor.GetString("OraOrdine")+":00";
if (true) break;

case 25:
this.state = 28;
if (_tcursor.GetString("AliasUser")!= null) { 
this.state = 27;
}
if (true) break;

case 27:
this.state = 28;
_aliasuser = _tcursor.GetString("AliasUser");
if (true) break;

case 28:
this.state = 29;
_iduser = BA.NumberToString(_tcursor.GetLong("IDUser"));
_tax_code = new long[(int) (0)];
_tax_aliq = new int[(int) (0)];
_tax_totl = new int[(int) (0)];
_tax_imposta = new double[(int) (0)];
_tax_imponib = new double[(int) (0)];
if (true) break;

case 29:
this.state = 55;
step52 = 1;
limit52 = (int) (_a_riga.length-1);
_i = (int) (0) ;
this.state = 80;
if (true) break;

case 80:
this.state = 55;
if ((step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52)) this.state = 31;
if (true) break;

case 81:
this.state = 80;
_i = _i + step52 ;
if (true) break;

case 31:
this.state = 32;
_dcursor = new SQL.CursorWrapper();
_dcursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Ordine_Testa.DataOrdine, Ordine_Testa.OraOrdine, Ordine_Det.Riga, Ordine_Det.Prezzo, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, Ordine_Det.TipoRiga, Ordine_Det.NoteRiga, Listino.BarCode FROM Ordine_Testa INNER JOIN Ordine_Det ON Ordine_Testa.ID_Ordine = Ordine_Det.ID_Ordine LEFT JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto WHERE Ordine_Testa.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_a_riga[_i]))));
if (true) break;

case 32:
this.state = 54;
if (_dcursor.getRowCount()!=0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_dcursor.setPosition((int) (0));
_xml = "";
_prezzo = 0;
_totale = 0;
_idprod = 0L;
_quant = _a_qta[_i];
_prezzo = parent.mostCurrent._utils._calcolatotalerigaordine(parent.processBA,(int) (_idordine),_a_riga[_i]);
_totale = _quant*_prezzo;
_idprod = _dcursor.GetLong("ID_Prodotto");
_idiva = 0L;
_aliquotaiva = (int) (10);
_idiva = parent.mostCurrent._utils._calcola_idiva_rigaordine(parent.processBA,(int) (_idprod),_dcursor.GetString("TipoRiga"),(int) (_idordine),_a_riga[_i]);
_icursor = new SQL.CursorWrapper();
_icursor.setObject((android.database.Cursor)(parent.mostCurrent._main._ssql.ExecQuery("SELECT Aliquota FROM Tab_Iva_Gestione WHERE IDTab = "+BA.NumberToString(_idiva))));
if (true) break;

case 35:
this.state = 38;
if (_icursor.getRowCount()!=0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
_icursor.setPosition((int) (0));
_aliquotaiva = _icursor.GetInt("Aliquota");
if (true) break;

case 38:
this.state = 39;
_icursor.Close();
_ivafnd = Common.False;
if (true) break;

case 39:
this.state = 46;
step73 = 1;
limit73 = (int) (_tax_aliq.length-1);
_a = (int) (0) ;
this.state = 82;
if (true) break;

case 82:
this.state = 46;
if ((step73 > 0 && _a <= limit73) || (step73 < 0 && _a >= limit73)) this.state = 41;
if (true) break;

case 83:
this.state = 82;
_a = _a + step73 ;
if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 45;
if (_tax_aliq[_a]==_aliquotaiva) { 
this.state = 44;
}if (true) break;

case 44:
this.state = 45;
_ivafnd = Common.True;
_tax_totl[_a] = (int) (_tax_totl[_a]+_totale);
// split the gross total of the rate into taxable amount and tax
_f_imponb = _tax_totl[_a]*100/(double)(_aliquotaiva+100);
_f_imposta = _aliquotaiva*_f_imponb/(double)100;
_tax_imposta[_a] = _f_imposta;
_tax_imponib[_a] = _f_imponb;
if (true) break;

case 45:
this.state = 83;
if (true) break;

case 46:
this.state = 49;
if (_ivafnd==Common.False) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
_tax_code = parent.mostCurrent._utils._redimarray_long(parent.processBA,(int) (_tax_code.length+1),_tax_code);
_tax_aliq = parent.mostCurrent._utils._redimarray_integer(parent.processBA,(int) (_tax_aliq.length+1),_tax_aliq);
_tax_totl = parent.mostCurrent._utils._redimarray_integer(parent.processBA,(int) (_tax_totl.length+1),_tax_totl);
_tax_imposta = parent.mostCurrent._utils._redimarray_double(parent.processBA,(int) (_tax_imposta.length+1),_tax_imposta);
_tax_imponib = parent.mostCurrent._utils._redimarray_double(parent.processBA,(int) (_tax_imponib.length+1),_tax_imponib);
_imponb = _totale*100/(double)(_aliquotaiva+100);
_imposta = _aliquotaiva*_imponb/(double)100;
_tax_totl[(int) (_tax_totl.length-1)] = (int) (_totale);
_tax_code[(int) (_tax_code.length-1)] = _idiva;
_tax_aliq[(int) (_tax_aliq.length-1)] = _aliquotaiva;
_tax_imposta[(int) (_tax_imposta.length-1)] = _imposta;
_tax_imponib[(int) (_tax_imponib.length-1)] = _imponb;
if (true) break;

case 49:
this.state = 50;
_descrizione = "";
_noteriga = "";
if (true) break;

case 50:
this.state = 53;
if (_dcursor.GetString("BarCode")!= null) { 
this.state = 52;
}
if (true) break;

case 52:
this.state = 53;
_codice = _dcursor.GetString("BarCode");
if (true) break;

case 53:
this.state = 54;
_descrizione = _dcursor.GetString("Descrizione");
_noteriga = _dcursor.GetString("NoteRiga");
_ncassa = (int) (1);
_xmldet = _xmldet+"<item> <id></id> <time>"+_data+"</time> <code>"+BA.NumberToString(_idprod)+"</code> <description>"+_descrizione+"</description> <quantity>"+BA.NumberToString(_a_qta[_i])+"</quantity> <price>"+BA.NumberToString(_prezzo)+"</price> <discountPercent>0</discountPercent> <amount>"+BA.NumberToString(_totale)+"</amount> <info>"+_noteriga+"</info> </item> ";
if (true) break;

case 54:
this.state = 81;
_dcursor.Close();
if (true) break;

case 55:
this.state = 56;
_xmltax = "";
if (true) break;

case 56:
this.state = 59;
step111 = 1;
limit111 = (int) (_tax_aliq.length-1);
_t = (int) (0);
this.state = 84;
if (true) break;

case 84:
this.state = 59;
if ((step111 > 0 && _t <= limit111) || (step111 < 0 && _t >= limit111)) this.state = 58;
if (true) break;

case 85:
this.state = 84;
_t = _t + step111 ;
if (true) break;

case 58:
this.state = 85;
_xmltax = _xmltax+" <taxSummary> <taxCode>"+BA.NumberToString(_tax_code[_t])+"</taxCode> <taxPercent>"+BA.NumberToString(_tax_aliq[_t])+"</taxPercent> <taxableAmount>"+BA.NumberToString(_tax_imponib[_t])+"</taxableAmount> <taxAmount>"+BA.NumberToString(_tax_imposta[_t])+"</taxAmount> </taxSummary> ";
if (true) break;

case 59:
this.state = 60;
_xml = "<env:Envelope xmlns:env=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"> <env:Header/> <env:Body> <postRoomChargeDocument xmlns=\"http://www.asahotel.com/hotel\"> <document> <systemID></systemID> <roomAccount> <room> <number>"+_nomecamera+"</number> </room> <roomGuestID>"+_scliente+"</roomGuestID> <accountID>"+_idscliente+"</accountID> </roomAccount> <userInfo> <userCode>"+_iduser+"</userCode> <userName>"+_aliasuser+"</userName> <language></language> <terminal>"+parent.mostCurrent._main._nomecassaasa+" - "+parent.mostCurrent._main._progcassaasa+" CAM</terminal> <pointOfSale>"+parent.mostCurrent._main._progcassaasa+"</pointOfSale> </userInfo> <table></table> <document> <header> <id></id> <type></type> <number></number> <date>"+_data+"</date> </header> "+_xmldet+"<summary> "+_xmltax+"<totals> <netValue></netValue> <taxValue></taxValue> <grossValue></grossValue> <paidValue></paidValue> <unpaidValue></unpaidValue> </totals> <payment> <code></code> <amount></amount> </payment> </summary> </document> </document> </postRoomChargeDocument> </env:Body> </env:Envelope> ";
Common.LogImpl("274383638",_xml,Common.Colors.Gray);
_job = new httpjob();
_job._initialize(parent.processBA,"",asaservice.getObject());
_job._poststring(parent._servicepath+"/reservation",_xml);
_job._getrequest().SetContentType("");
_job._getrequest().setTimeout((int) (5000));
if (true) break;

case 60:
this.state = 63;
if (parent.mostCurrent._main._credenzialiasa) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
_usrpsw = parent.mostCurrent._main._usernameasa+":"+parent.mostCurrent._main._passwordasa;
_auth = "";
_su = new StringUtils();
_bc = new ByteConverter();
_auth = "Basic "+_su.EncodeBase64(_bc.StringToBytes(_usrpsw,"utf-8"));
_job._getrequest().SetHeader("Authorization",_auth);
if (true) break;

case 63:
this.state = 64;
Common.WaitFor("jobdone", parent.processBA, this, _job);
this.state = 86;
return;
case 86:
this.state = 64;
_job = (httpjob) result[0];
if (true) break;

case 64:
this.state = 75;
if (_job._success) { 
this.state = 66;
}else {
this.state = 74;
}if (true) break;

case 66:
this.state = 67;
Common.LogImpl("274383659",_job._getstring(),Common.Colors.Blue);
_rsxml = new xml2map();
_rsmap = new Map();
_rsxml._initialize(parent.processBA);
_rsmap = _rsxml._parse(_job._getstring());
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("Envelope")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("Body")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("postRoomChargeDocumentResponse")))));
_rsmap = (Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rsmap.Get((Object)("postRoomChargeDocumentResult")))));
_succ = (int) (0);
_succ = (int) (BA.ObjectToNumber(_rsmap.Get((Object)("success"))));
if (true) break;

case 67:
this.state = 72;
if (_succ==0) { 
this.state = 69;
}else if (_succ==1) { 
this.state = 71;
}
if (true) break;

case 69:
this.state = 72;
_gotsuccess = Common.False;
_errmsg = BA.ObjectToString(_rsmap.Get((Object)("error")));
if (true) break;

case 71:
this.state = 72;
_gotsuccess = Common.True;
if (true) break;

case 72:
this.state = 75;
Common.LogImpl("274383684","",0);
if (true) break;

case 74:
this.state = 75;
_gotsuccess = Common.False;
if (true) break;

case 75:
this.state = 76;
_job._release();
if (true) break;

case 76:
this.state = 79;
_tcursor.Close();
if (true) break;

case 78:
this.state = 79;
this.catchState = 0;
File.WriteString(File.getDirDefaultExternal(),"ASA_HOTEL_SalvaContoEPaga_ERR",Common.LastException(parent.processBA).getMessage());
_errmsg = Common.LastException(parent.processBA).getMessage();
if (true) break;

case 79:
this.state = -1;
this.catchState = 0;
Common.CallSubNew3(parent.processBA,_objsender,"SalvaContoEPaga_completed",(Object)(_gotsuccess),(Object)(_errmsg));
if (true) break;

            }
        }
    }
    catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			else {
                state = this.catchState;
                parent.processBA.setLastException(e);
            }
		}
}
}
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
_servicepath = _servicepath.replace("#IPADDR#",mostCurrent._main._percorsoasa);
_servicepath = _servicepath.replace("#ALSAZ#",mostCurrent._main._aziendaasa);
if (mostCurrent._main._credenzialiasa) { 
_servicepath = _servicepath.replace("http","https");}
if (mostCurrent._main._modulostandalone==Common.False) { 
_invialistino();
 }else {
_invialistinobilly();
 }
return "";
}
public static void  _strconti_newdata(byte[] _buffer) throws Exception{
}
}
