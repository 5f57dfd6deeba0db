package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class syncservice extends Service{

	public static BA processBA;
	
static syncservice mostCurrent;

	public static String _webpath = "";

	public main_2 _main = null;
	public utils _utils = null;
	public apiutils _apiutils = null;
	
// Downloads one table (with its descriptions, images and extra tables) from the server,
// writes it into the local database and then confirms every imported row back to the server.
public static class ResumableSub_Sincronizza_Tabella extends BA.ResumableSub {
String _nometabella;
Map[] _maptabaggiuntive;
boolean _haimmagini;
String _tabellajolly;
String _chiavejolly;
String _nomecampofk;
boolean _elementidascaricare;
int limit135;
int limit140;
int limit144;
int limit189;
int limit21;
int limit40;
int limit54;
int limit66;
int limit74;
int limit77;
int limit82;
int limit99;
int step135;
int step140;
int step144;
int step189;
int step21;
int step40;
int step54;
int step66;
int step74;
int step77;
int step82;
int step99;
SQL.CursorWrapper _scursor = null;
List _listok = null;
httpjob _get = null;
String _sjson = "";
JSONParser _json_p = null;
Map _mapnew = null;
String _nonqry = "";
List _listtb = null;
int _i = 0;
Map _mapele = null;
String _strfk = "";
String _fldfk = "";
List _listdsc = null;
SQL.CursorWrapper _checkcursor = null;
List _listimg = null;
int _t = 0;
String _nometabaggiuntiva = "";
String _nomecampochiave = "";
List _listacampi = null;
List _listta = null;
String _qry = "";
String _stringacampi = "";
String _stringavalori = "";
Map _maplow = null;
int _v = 0;
String _keyat = "";
int _c = 0;
String[] _cmplist = null;
String _aggelemento = "";
String _tabellaconferm = "";
httpjob _put = null;

private static String _sqlnumber(Object o) {
String s = BA.ObjectToString(o);
if (o == null || o instanceof Number || o instanceof Boolean || s.equals("null") || s.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?")) {
return s;
}
return syncservice._field_getstring(o);
}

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
_scursor = new SQL.CursorWrapper();
if (true) break;

case 1:
this.state = 166;
if (_elementidascaricare) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_listok = new List();
_listok.Initialize();
_get = new httpjob();
_get._initialize(processBA,"",syncservice.getObject());
_get._download(_webpath+"/Tabelle/"+BA.NumberToString(main_2._company_id)+"?IDDisp="+BA.NumberToString(main_2._disp_seriale_id)+"&Tabella="+_nometabella);
_get._getrequest().setTimeout((int) (35000));
_get._getrequest().SetHeader("User",main_2._logged_user_id);
_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
Common.WaitFor("jobdone", processBA, this, _get);
this.state = 167;
return;
case 167:
this.state = 4;
_get = (httpjob) result[0];
if (true) break;

case 4:
this.state = 157;
if (_get._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_sjson = _get._getstring();
_json_p = new JSONParser();
_mapnew = new Map();
_nonqry = "";
_json_p.Initialize(_sjson);
_mapnew = _json_p.NextObject();
_listtb = new List();
_listtb.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella))));
if (true) break;

case 7:
this.state = 18;
this.step21 = 1;
this.limit21 = (int) (_listtb.getSize()-1);
_i = (int) (0) ;
this.state = 168;
if (true) break;

case 168:
this.state = 18;
if ((this.step21 > 0 && _i <= this.limit21) || (this.step21 < 0 && _i >= this.limit21)) this.state = 9;
if (true) break;

case 169:
this.state = 168;
_i = ((int)(0 + _i + this.step21)) ;
if (true) break;

case 9:
this.state = 10;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listtb.Get(_i)));
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+" WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID"))));
_strfk = "";
_fldfk = "";
if (true) break;

case 10:
this.state = 13;
if (_mapele.ContainsKey((Object)(_nomecampofk))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_strfk = ","+_sqlnumber(_mapele.Get((Object)(_nomecampofk)));
_fldfk = ", "+_nomecampofk;
 if (true) break;

case 13:
this.state = 14;
_nonqry = "INSERT INTO "+_nometabella+" (ID, IDAzienda, Codice"+_fldfk+", Alias, Obsoleto ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDAzienda")))+","+syncservice._field_getstring(_mapele.Get((Object)("Codice")))+_strfk+","+syncservice._field_getstring(_mapele.Get((Object)("Alias")))+","+syncservice._field_getboolean(_mapele.Get((Object)("Obsoleto")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+"_Descrizioni WHERE IDTab = "+_sqlnumber(_mapele.Get((Object)("ID"))));
if (true) break;

case 14:
this.state = 17;
if (_haimmagini) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabella+"_Immagini WHERE IDTab = "+_sqlnumber(_mapele.Get((Object)("ID"))));
 if (true) break;

case 17:
this.state = 169;
_listok.Add(_mapele.Get((Object)("ID")));
 if (true) break;

case 18:
this.state = 19;
_listdsc = new List();
_listdsc.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella+"_Descrizioni"))));
if (true) break;

case 19:
this.state = 26;
this.step40 = 1;
this.limit40 = (int) (_listdsc.getSize()-1);
_i = (int) (0) ;
this.state = 170;
if (true) break;

case 170:
this.state = 26;
if ((this.step40 > 0 && _i <= this.limit40) || (this.step40 < 0 && _i >= this.limit40)) this.state = 21;
if (true) break;

case 171:
this.state = 170;
_i = ((int)(0 + _i + this.step40)) ;
if (true) break;

case 21:
this.state = 22;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listdsc.Get(_i)));
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabella+"_Descrizioni WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID")))));
if (true) break;

case 22:
this.state = 25;
if (_checkcursor.getRowCount()>0) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
// the ID is already taken locally: a new one is assigned
_mapele.Put((Object)("ID"),utils._ottieninuovoid(processBA,_nometabella+"_Descrizioni","ID"));
 if (true) break;

case 25:
this.state = 171;
_checkcursor.Close();
_nonqry = "INSERT INTO "+_nometabella+"_Descrizioni (ID, IDTab, IDLingua, Descrizione, Note ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDTab")))+","+_sqlnumber(_mapele.Get((Object)("IDLingua")))+","+syncservice._field_getstring(_mapele.Get((Object)("Descrizione")))+","+syncservice._field_getstring(_mapele.Get((Object)("Note")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
 if (true) break;

case 26:
this.state = 37;
if (_haimmagini) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_listimg = new List();
_listimg.setObject((java.util.List)(_mapnew.Get((Object)(_nometabella+"_Immagini"))));
if (true) break;

case 29:
this.state = 36;
this.step54 = 1;
this.limit54 = (int) (_listimg.getSize()-1);
_i = (int) (0) ;
this.state = 172;
if (true) break;

case 172:
this.state = 36;
if ((this.step54 > 0 && _i <= this.limit54) || (this.step54 < 0 && _i >= this.limit54)) this.state = 31;
if (true) break;

case 173:
this.state = 172;
_i = ((int)(0 + _i + this.step54)) ;
if (true) break;

case 31:
this.state = 32;
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listimg.Get(_i)));
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabella+"_Immagini WHERE ID = "+_sqlnumber(_mapele.Get((Object)("ID")))));
if (true) break;

case 32:
this.state = 35;
if (_checkcursor.getRowCount()>0) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
_mapele.Put((Object)("ID"),utils._ottieninuovoid(processBA,_nometabella+"_Immagini","ID"));
 if (true) break;

case 35:
this.state = 173;
_checkcursor.Close();
_nonqry = "INSERT INTO "+_nometabella+"_Immagini (ID, IDTab, Riga, Descrizione, Percorso ) VALUES ("+_sqlnumber(_mapele.Get((Object)("ID")))+","+_sqlnumber(_mapele.Get((Object)("IDTab")))+","+_sqlnumber(_mapele.Get((Object)("Riga")))+","+syncservice._field_getstring(_mapele.Get((Object)("Descrizione")))+","+syncservice._field_getstring(_mapele.Get((Object)("Percorso")))+")";
main_2._ssql.ExecNonQuery(_nonqry);
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 96;
this.step66 = 1;
this.limit66 = (int) (_maptabaggiuntive.length-1);
_t = (int) (0) ;
this.state = 174;
if (true) break;

case 174:
this.state = 96;
if ((this.step66 > 0 && _t <= this.limit66) || (this.step66 < 0 && _t >= this.limit66)) this.state = 39;
if (true) break;

case 175:
this.state = 174;
_t = ((int)(0 + _t + this.step66)) ;
if (true) break;

case 39:
this.state = 40;
_nometabaggiuntiva = BA.ObjectToString(_maptabaggiuntive[_t].Get((Object)("NomeTabellaAggiuntiva")));
_nomecampochiave = BA.ObjectToString(_maptabaggiuntive[_t].Get((Object)("NomeCampoChiave")));
_listacampi = new List();
_listacampi = apiutils._ottienilistacampi(processBA,_nometabaggiuntiva);
if (true) break;

case 40:
this.state = 95;
if (apiutils._tabellaesistente(processBA,_nometabaggiuntiva)) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
_listta = new List();
_listta.setObject((java.util.List)(_mapnew.Get((Object)(_nometabaggiuntiva))));
if (true) break;

case 43:
this.state = 94;
if (_listta.IsInitialized()) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
this.step74 = 1;
this.limit74 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 176;
if (true) break;

case 176:
this.state = 49;
if ((this.step74 > 0 && _i <= this.limit74) || (this.step74 < 0 && _i >= this.limit74)) this.state = 48;
if (true) break;

case 177:
this.state = 176;
_i = ((int)(0 + _i + this.step74)) ;
if (true) break;

case 48:
this.state = 177;
main_2._ssql.ExecNonQuery("DELETE FROM "+_nometabaggiuntiva+" WHERE "+_nomecampochiave+" = "+_sqlnumber(_listok.Get(_i)));
 if (true) break;

case 49:
this.state = 93;
this.step77 = 1;
this.limit77 = (int) (_listta.getSize()-1);
_i = (int) (0) ;
this.state = 178;
if (true) break;

case 178:
this.state = 93;
if ((this.step77 > 0 && _i <= this.limit77) || (this.step77 < 0 && _i >= this.limit77)) this.state = 51;
if (true) break;

case 179:
this.state = 178;
_i = ((int)(0 + _i + this.step77)) ;
if (true) break;

case 51:
this.state = 52;
_qry = "";
_stringacampi = "";
_stringavalori = "";
_mapele = new Map();
_maplow = new Map();
_mapele.setObject((java.util.Map)(_listta.Get(_i)));
_maplow.Initialize();
if (true) break;

case 52:
this.state = 55;
this.step82 = 1;
this.limit82 = (int) (_mapele.getSize()-1);
_v = (int) (0) ;
this.state = 180;
if (true) break;

case 180:
this.state = 55;
if ((this.step82 > 0 && _v <= this.limit82) || (this.step82 < 0 && _v >= this.limit82)) this.state = 54;
if (true) break;

case 181:
this.state = 180;
_v = ((int)(0 + _v + this.step82)) ;
if (true) break;

case 54:
this.state = 181;
// copy of the row with lower-case keys
_keyat = "";
_keyat = BA.ObjectToString(_mapele.GetKeyAt(_v));
_maplow.Put((Object)(_keyat.toLowerCase()),_mapele.GetValueAt(_v));
 if (true) break;

case 55:
this.state = 68;
this.catchState = 67;
this.state = 57;
if (true) break;

case 57:
this.state = 58;
this.catchState = 67;
Common.LogImpl("264159907", BA.ObjectToString(_maplow.Get((Object)("id"))), 0);
if (true) break;

case 58:
this.state = 65;
if (_maplow.Get((Object)("id")) != null) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_nometabaggiuntiva+" WHERE ID = "+_sqlnumber(_maplow.Get((Object)("id")))));
if (true) break;

case 61:
this.state = 64;
if (_checkcursor.getRowCount()>0) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
_maplow.Put((Object)("id"),utils._ottieninuovoid(processBA,_nometabaggiuntiva,"ID"));
 if (true) break;

case 64:
this.state = 65;
_checkcursor.Close();
 if (true) break;

case 65:
this.state = 68;
 if (true) break;

case 67:
this.state = 68;
this.catchState = 0;
Common.LogImpl("264159916", BA.ObjectToString(Common.LastException(processBA)), 0);
if (true) break;

case 68:
this.state = 87;
this.catchState = 0;
this.step99 = 1;
this.limit99 = (int) (_listacampi.getSize()-1);
_c = (int) (0) ;
this.state = 182;
if (true) break;

case 182:
this.state = 87;
if ((this.step99 > 0 && _c <= this.limit99) || (this.step99 < 0 && _c >= this.limit99)) this.state = 70;
if (true) break;

case 183:
this.state = 182;
_c = ((int)(0 + _c + this.step99)) ;
if (true) break;

case 70:
this.state = 71;
_cmplist = new String[2];
Arrays.fill(_cmplist,"");
_cmplist = (String[])(_listacampi.Get(_c));
if (true) break;

case 71:
this.state = 74;
if (_c!=0) { 
this.state = 73;
}if (true) break;

case 73:
this.state = 74;
_stringacampi = _stringacampi+",";
_stringavalori = _stringavalori+",";
 if (true) break;

case 74:
this.state = 75;
_stringacampi = _stringacampi+_cmplist[(int) (0)];
_aggelemento = "";
if (true) break;

case 75:
this.state = 86;
if ((_cmplist[(int) (1)]).equals("LONG")) { 
this.state = 77;
}else if((_cmplist[(int) (1)]).equals("TEXT")) { 
this.state = 79;
}if (true) break;

case 77:
this.state = 86;
_aggelemento = _sqlnumber(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 79:
this.state = 80;
if (true) break;

case 80:
this.state = 85;
if (_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())) instanceof Boolean) { 
this.state = 82;
}else {
this.state = 84;
}if (true) break;

case 82:
this.state = 85;
_aggelemento = syncservice._field_getboolean(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 84:
this.state = 85;
_aggelemento = syncservice._field_getstring(_maplow.Get((Object)(_cmplist[(int) (0)].toLowerCase())));
 if (true) break;

case 85:
this.state = 86;
 if (true) break;

case 86:
this.state = 183;
_stringavalori = _stringavalori+_aggelemento;
 if (true) break;

case 87:
this.state = 92;
this.catchState = 91;
this.state = 89;
if (true) break;

case 89:
this.state = 92;
this.catchState = 91;
_qry = "INSERT INTO "+_nometabaggiuntiva+" ("+_stringacampi+") VALUES ("+_stringavalori+") ";
main_2._ssql.ExecNonQuery(_qry);
 if (true) break;

case 91:
this.state = 92;
this.catchState = 0;
Common.LogImpl("264159953", Common.LastException(processBA).getMessage()+BA.ObjectToString(Common.Chr(10))+_qry, Colors.Red);
if (true) break;

case 92:
this.state = 179;
this.catchState = 0;
 if (true) break;

case 93:
this.state = 94;
 if (true) break;

case 94:
this.state = 95;
 if (true) break;

case 95:
this.state = 175;
 if (true) break;

case 96:
this.state = 156;
if ((_tabellajolly).equals("") == false) { 
this.state = 98;
}if (true) break;

case 98:
this.state = 99;
_listacampi = new List();
_listacampi = apiutils._ottienilistacampi(processBA,_tabellajolly);
if (true) break;

case 99:
this.state = 155;
if (apiutils._tabellaesistente(processBA,_tabellajolly)) { 
this.state = 101;
}if (true) break;

case 101:
this.state = 102;
_listta = new List();
_listta.setObject((java.util.List)(_mapnew.Get((Object)(_tabellajolly))));
if (true) break;

case 102:
this.state = 154;
if (_listta.IsInitialized()) { 
this.state = 104;
}if (true) break;

case 104:
this.state = 105;
if (true) break;

case 105:
this.state = 108;
this.step135 = 1;
this.limit135 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 184;
if (true) break;

case 184:
this.state = 108;
if ((this.step135 > 0 && _i <= this.limit135) || (this.step135 < 0 && _i >= this.limit135)) this.state = 107;
if (true) break;

case 185:
this.state = 184;
_i = ((int)(0 + _i + this.step135)) ;
if (true) break;

case 107:
this.state = 185;
_qry = "DELETE FROM "+_tabellajolly+" WHERE "+_chiavejolly+" = "+_sqlnumber(_listok.Get(_i));
main_2._ssql.ExecNonQuery(_qry);
Common.LogImpl("264159977", "Elimino da tabella jolly: "+_qry, Colors.Cyan);
 if (true) break;

case 108:
this.state = 153;
this.step140 = 1;
this.limit140 = (int) (_listta.getSize()-1);
_i = (int) (0) ;
this.state = 186;
if (true) break;

case 186:
this.state = 153;
if ((this.step140 > 0 && _i <= this.limit140) || (this.step140 < 0 && _i >= this.limit140)) this.state = 110;
if (true) break;

case 187:
this.state = 186;
_i = ((int)(0 + _i + this.step140)) ;
if (true) break;

case 110:
this.state = 111;
_qry = "";
_stringacampi = "";
_stringavalori = "";
_mapele = new Map();
_mapele.setObject((java.util.Map)(_listta.Get(_i)));
if (true) break;

case 111:
this.state = 143;
this.step144 = 1;
this.limit144 = (int) (_listacampi.getSize()-1);
_c = (int) (0) ;
this.state = 188;
if (true) break;

case 188:
this.state = 143;
if ((this.step144 > 0 && _c <= this.limit144) || (this.step144 < 0 && _c >= this.limit144)) this.state = 113;
if (true) break;

case 189:
this.state = 188;
_c = ((int)(0 + _c + this.step144)) ;
if (true) break;

case 113:
this.state = 114;
_cmplist = new String[2];
Arrays.fill(_cmplist,"");
_cmplist = (String[])(_listacampi.Get(_c));
if (true) break;

case 114:
this.state = 117;
if (_c!=0) { 
this.state = 116;
}if (true) break;

case 116:
this.state = 117;
_stringacampi = _stringacampi+",";
_stringavalori = _stringavalori+",";
 if (true) break;

case 117:
this.state = 118;
_stringacampi = _stringacampi+_cmplist[(int) (0)];
_aggelemento = "";
if (true) break;

case 118:
this.state = 129;
if ((_cmplist[(int) (1)]).equals("LONG")) { 
this.state = 120;
}else if((_cmplist[(int) (1)]).equals("TEXT")) { 
this.state = 122;
}if (true) break;

case 120:
this.state = 129;
_aggelemento = _sqlnumber(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 122:
this.state = 123;
if (true) break;

case 123:
this.state = 128;
if (_mapele.Get((Object)(_cmplist[(int) (0)])) instanceof Boolean) { 
this.state = 125;
}else {
this.state = 127;
}if (true) break;

case 125:
this.state = 128;
_aggelemento = syncservice._field_getboolean(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 127:
this.state = 128;
_aggelemento = syncservice._field_getstring(_mapele.Get((Object)(_cmplist[(int) (0)])));
 if (true) break;

case 128:
this.state = 129;
 if (true) break;

case 129:
this.state = 142;
this.catchState = 141;
this.state = 131;
if (true) break;

case 131:
this.state = 132;
this.catchState = 141;
if (true) break;

case 132:
this.state = 139;
if ((_cmplist[(int) (0)].toLowerCase()).equals("id")) { 
this.state = 134;
}if (true) break;

case 134:
this.state = 135;
_checkcursor = new SQL.CursorWrapper();
_checkcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT * FROM "+_tabellajolly+" WHERE ID = "+_sqlnumber(_mapele.Get((Object)(_cmplist[(int) (0)])))));
if (true) break;

case 135:
this.state = 138;
if (_checkcursor.getRowCount()>0) { 
this.state = 137;
}if (true) break;

case 137:
this.state = 138;
_aggelemento = BA.NumberToString(utils._ottieninuovoid(processBA,_tabellajolly,"ID"));
 if (true) break;

case 138:
this.state = 139;
_checkcursor.Close();
 if (true) break;

case 139:
this.state = 142;
 if (true) break;

case 141:
this.state = 142;
this.catchState = 0;
Common.LogImpl("264160018", BA.ObjectToString(Common.LastException(processBA)), 0);
 if (true) break;

case 142:
this.state = 189;
this.catchState = 0;
_stringavalori = _stringavalori+_aggelemento;
 if (true) break;

case 143:
this.state = 152;
this.catchState = 147;
this.state = 145;
if (true) break;

case 145:
this.state = 152;
this.catchState = 147;
_qry = "INSERT INTO "+_tabellajolly+" ("+_stringacampi+") VALUES ("+_stringavalori+") ";
main_2._ssql.ExecNonQuery(_qry);
 if (true) break;

case 147:
this.state = 148;
this.catchState = 0;
Common.LogImpl("264160033", BA.ObjectToString(Common.LastException(processBA)), 0);
if (true) break;

case 148:
this.state = 151;
if ((_tabellajolly).equals("Gestione_Variazioni")) { 
this.state = 150;
}if (true) break;

case 150:
this.state = 151;
 if (true) break;

case 151:
this.state = 152;
 if (true) break;

case 152:
this.state = 187;
this.catchState = 0;
 if (true) break;

case 153:
this.state = 154;
 if (true) break;

case 154:
this.state = 155;
 if (true) break;

case 155:
this.state = 156;
 if (true) break;

case 156:
this.state = 157;
 if (true) break;

case 157:
this.state = 158;
_get._release();
if (true) break;

case 158:
this.state = 165;
this.step189 = 1;
this.limit189 = (int) (_listok.getSize()-1);
_i = (int) (0) ;
this.state = 190;
if (true) break;

case 190:
this.state = 165;
if ((this.step189 > 0 && _i <= this.limit189) || (this.step189 < 0 && _i >= this.limit189)) this.state = 160;
if (true) break;

case 191:
this.state = 190;
_i = ((int)(0 + _i + this.step189)) ;
if (true) break;

case 160:
this.state = 161;
// confirms the imported row to the server
_tabellaconferm = "";
_tabellaconferm = "{ \"IDAzienda\": "+BA.NumberToString(main_2._company_id)+", \"IDDisp\": "+BA.NumberToString(main_2._disp_seriale_id)+", \"IDTab\": "+BA.ObjectToString(_listok.Get(_i))+", \"NomeTabella\": \""+_nometabella+"\" }";
_put = new httpjob();
_put._initialize(processBA,"Put",syncservice.getObject());
_put._download(_webpath+"/Tabelle/");
_put._getrequest().InitializePut2(_webpath+"/Tabelle/",_tabellaconferm.getBytes("UTF8"));
_put._getrequest().setTimeout((int) (25000));
_put._getrequest().SetHeader("User",main_2._logged_user_id);
_put._getrequest().SetHeader("PIN",main_2._logged_user_pin);
_put._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _put);
this.state = 192;
return;
case 192:
this.state = 161;
_put = (httpjob) result[0];
if (true) break;

case 161:
this.state = 164;
if (_put._success) { 
this.state = 163;
}if (true) break;

case 163:
this.state = 164;
Common.LogImpl("264160068", _nometabella+" confermo "+BA.ObjectToString(_listok.Get(_i)), Colors.LightGray);
 if (true) break;

case 164:
this.state = 191;
_put._release();
 if (true) break;

case 165:
this.state = 166;
 if (true) break;

case 166:
this.state = -1;
Common.CallSubDelayed(processBA,syncservice.getObject(),"SincronizzaTabella_completed");
 if (true) break;

default:
 if (true) break;
                }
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
