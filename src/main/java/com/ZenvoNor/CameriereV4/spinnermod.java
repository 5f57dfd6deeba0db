/*
 * Builds a spinner inside a panel and fills it with the company's descriptions. The descriptions
 * come from a base table joined to its matching "_Descrizioni" table on ID = IDTab, using
 * _main._ssql as the database and _main._company_id as the filter. _initialize must run first: it
 * stores the table name, the owning module and whether a blank first entry is wanted, and creates
 * the panel holding a zero-sized spinner. _refresh then sizes, styles and loads the spinner,
 * _setid selects the entry for a row ID, and _getid maps the selected text back to an ID.
 * _spinner_itemclick handles user picks and tells the owning module the category ID when the table
 * is Tab_Categorie.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class spinnermod extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Method table shared by all instances; the first innerInitialize fills it by reflection over this
 * class, and later instances hand it to their BA.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelcontainer = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinner = null;
public String _tabellabase = "";
public Object _mmodule = null;
public boolean _spaziovuoto = false;
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;
public com.ZenvoNor.CameriereV4.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CameriereV4.syncservice _syncservice = null;
public com.ZenvoNor.CameriereV4.print_old _print_old = null;
public com.ZenvoNor.CameriereV4.dbutils _dbutils = null;
public com.ZenvoNor.CameriereV4.apiutils _apiutils = null;
public com.ZenvoNor.CameriereV4.asaservice _asaservice = null;
public com.ZenvoNor.CameriereV4.autostart _autostart = null;
public com.ZenvoNor.CameriereV4.ecrutils _ecrutils = null;
public com.ZenvoNor.CameriereV4.httppost _httppost = null;
public com.ZenvoNor.CameriereV4.httputils2service _httputils2service = null;
public com.ZenvoNor.CameriereV4.incomingcall _incomingcall = null;
public com.ZenvoNor.CameriereV4.ingenicoservice _ingenicoservice = null;
public com.ZenvoNor.CameriereV4.mail _mail = null;
public com.ZenvoNor.CameriereV4.printspooler _printspooler = null;
public com.ZenvoNor.CameriereV4.richiestelog _richiestelog = null;
public com.ZenvoNor.CameriereV4.selforderservice _selforderservice = null;
public com.ZenvoNor.CameriereV4.starter _starter = null;
/**
 * Creates this instance's BA only on the first call, then resets every field through
 * _class_globals, so it has to run before _initialize stores its arguments.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.spinnermod");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.spinnermod.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String  _atmodifica(boolean _aggiorna) throws Exception{
_spinner.setEnabled(_aggiorna);
return "";
}
public String  _class_globals() throws Exception{
_panelcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
_spinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
_tabellabase = "";
_mmodule = new Object();
_mmodule = new Object();
_spaziovuoto = false;
return "";
}
/**
 * Styles whatever spinner is passed in, not only this instance's own; the text colour comes from
 * _main._colortext, and each side gets 1 dip of padding, converted to pixels for the current
 * screen.
 */
public String  _disegnaview_spinner(anywheresoftware.b4a.objects.SpinnerWrapper _spincon) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2101384202","STILE LABEL SPINNER",0);
_spincon.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_spincon.setTextColor(_main._colortext);
_spincon.setTextSize((float) (16));
_spincon.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))});
_spincon.setDropdownBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_spincon.setDropdownTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (51),(int) (101),(int) (138)));
return "";
}
/**
 * Returns a two-element array of ID then description, both empty strings when no row's description
 * equals the trimmed selected text.
 */
public String[]  _getid() throws Exception{
String[] _retu = null;
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
int _i = 0;
_retu = new String[(int) (2)];
java.util.Arrays.fill(_retu,"");
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql = "SELECT "+_tabellabase+"_Descrizioni.Descrizione AS DESC, "+_tabellabase+"_Descrizioni.IDTab AS ID FROM "+_tabellabase+" INNER JOIN "+_tabellabase+"_Descrizioni ON "+_tabellabase+".ID = "+_tabellabase+"_Descrizioni.IDTab WHERE  "+_tabellabase+".IDAzienda = "+BA.NumberToString(_main._company_id)+" ORDER BY "+_tabellabase+".ID ";
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_sql)));
// Look for the row whose description matches the selected item
{
final int step29 = 1;
final int limit29 = (int) (_curs.getRowCount()-1);
_i = (int) (0) ;
// The loop does not stop at a match, so if two rows share the description the later one's ID is
// returned.
for (;(step29 > 0 && _i <= limit29) || (step29 < 0 && _i >= limit29) ;_i = ((int)(0 + _i + step29))  ) {
_curs.setPosition(_i);
if (_curs.GetString("DESC").equals(_spinner.getSelectedItem().trim())) { 
_retu[(int) (0)] = _curs.GetString("ID");
_retu[(int) (1)] = _curs.GetString("DESC");
 };
 }
};
return _retu;
}
public anywheresoftware.b4a.objects.PanelWrapper  _getview() throws Exception{
return _panelcontainer;
}
/**
 * The spinner is added at zero size and only stretched to the panel by _refresh, so the panel
 * needs its final size before _refresh runs; the "spinner" event prefix routes selections to
 * _spinner_itemclick.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _mod,String _tb,boolean _vuoto) throws Exception{
innerInitialize(_ba);
_tabellabase = _tb;
_mmodule = _mod;
_spaziovuoto = _vuoto;
_panelcontainer.Initialize(ba,"panelContainer");
_spinner.Initialize(ba,"spinner");
_panelcontainer.AddView((android.view.View)(_spinner.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
return "";
}
/**
 * A zero _fkfromcat means no filter; any other value adds a clause on Tab_SottoCategorie.FK, e.g.
 * 5 gives "AND Tab_SottoCategorie.FK = 5 ". Because the clause names that table directly, it suits
 * a spinner built on Tab_SottoCategorie.
 */
public String  _refresh(long _fkfromcat) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
int _i = 0;
String _fk = "";
_sql = "";
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
_fk = "";
if (_fkfromcat!=0) { 
_fk = "AND Tab_SottoCategorie.FK = "+BA.NumberToString(_fkfromcat)+" ";};
_panelcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_disegnaview_spinner(_spinner);
_spinner.SetLayout((int) (0),(int) (0),_panelcontainer.getWidth(),_panelcontainer.getHeight());
_sql = "SELECT "+_tabellabase+"_Descrizioni.Descrizione AS DESC, "+_tabellabase+"_Descrizioni.IDTab AS ID,"+_tabellabase+".Alias as Alias FROM "+_tabellabase+" INNER JOIN "+_tabellabase+"_Descrizioni ON "+_tabellabase+".ID = "+_tabellabase+"_Descrizioni.IDTab WHERE  "+_tabellabase+".IDAzienda = "+BA.NumberToString(_main._company_id)+" "+_fk+"ORDER BY "+_tabellabase+".ID ";
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_sql)));
// The blank entry sits at position 0, which is why _spinner_itemclick shifts positions by one when
// _spaziovuoto is set.
if (_spaziovuoto==anywheresoftware.b4a.keywords.Common.True) { 
_spinner.Add("");};
{
final int step23 = 1;
final int limit23 = (int) (_curs.getRowCount()-1);
_i = (int) (0) ;
// Nothing here removes earlier items, so each call appends the rows, in ID order, after whatever
// the spinner already holds; rows with a null description add no entry.
for (;(step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23) ;_i = ((int)(0 + _i + step23))  ) {
_curs.setPosition(_i);
if (_curs.GetString("DESC")!= null) { 
_spinner.Add(_curs.GetString("DESC"));};
 }
};
return "";
}
/**
 * Looks up one row by ID, adding the same optional Tab_SottoCategorie.FK clause as _refresh when
 * _fk is non-zero, and selects the entry whose text equals its description. An empty description
 * selects index 0, and a missing row leaves the selection as it was; IndexOf only finds items that
 * _refresh has already added.
 */
public String  _setid(long _id,long _fk) throws Exception{
String _sql = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
String _fk1 = "";
String _desapp = "";
_sql = "";
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_fk1 = "";
if (_fk!=0) { 
_fk1 = "AND Tab_SottoCategorie.FK = "+BA.NumberToString(_fk)+" ";};
_sql = "SELECT "+_tabellabase+"_Descrizioni.Descrizione AS DESC, "+_tabellabase+"_Descrizioni.IDTab AS ID,"+_tabellabase+".Obsoleto as Obsoleto FROM "+_tabellabase+" INNER JOIN "+_tabellabase+"_Descrizioni ON "+_tabellabase+".ID = "+_tabellabase+"_Descrizioni.IDTab WHERE  "+_tabellabase+".IDAzienda = "+BA.NumberToString(_main._company_id)+" AND "+_tabellabase+".ID = "+BA.NumberToString(_id)+" "+_fk1;
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_sql)));
if (_curs.getRowCount()!=0) { 
_curs.setPosition((int) (0));
if ((_curs.GetString("DESC").equals("")!=anywheresoftware.b4a.keywords.Common.True)) { 
// _refresh adds the descriptions as they are, so the lookup uses the same text
_desapp = _curs.GetString("DESC");
_spinner.setSelectedIndex(_spinner.IndexOf(_desapp));
 }else {
_spinner.setSelectedIndex((int) (0));
 };
if ((_curs.GetString("Obsoleto").equals("0")!=anywheresoftware.b4a.keywords.Common.True)) { 
_spinner.getSelectedItem().equals("");
 };
 }else {
_spinner.getSelectedItem().equals("");
 };
_curs.Close();
return "";
}
/**
 * Branches on the base table name and, for two of the branches, re-runs the ID-ordered query from
 * _refresh so the clicked position can be read as a cursor row.
 */
public String  _spinner_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curs = null;
long _fk = 0L;
_curs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if ((_tabellabase.equals("Tab_Categorie"))) { 
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT Tab_Categorie_Descrizioni.Descrizione AS DESC, "+"Tab_Categorie_Descrizioni.IDTab"+" AS ID,Tab_Categorie.Obsoleto AS Obsoleto FROM "+"Tab_Categorie"+" INNER JOIN Tab_Categorie_Descrizioni ON "+"Tab_Categorie"+".ID = Tab_Categorie_Descrizioni.IDTab WHERE "+"Tab_Categorie"+".IDAzienda = "+BA.NumberToString(_main._company_id)+" ORDER BY Tab_Categorie.ID ")));
_fk = (long) (0);
// A position beyond the row count leaves _fk at 0, and the owner then receives 0; clicking
// position 2 sends the ID of the third row in ID order.
if (_position<_curs.getRowCount()) { 
_curs.setPosition(_position);
_fk = _curs.GetLong("ID");
_curs.GetString("Obsoleto").equals("0");
 };
_curs.Close();
// Notify the owner module of the chosen category id
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mmodule,"SpinnerClick",(Object)(_fk));
 }else if((_tabellabase.equals("Tab_SottoCategorie"))) { 
// Here the clicked text itself is bound as the ? parameter, so the row is found by description
// rather than by position.
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery2("SELECT Tab_SottoCategorie.Obsoleto AS Obsoleto FROM Tab_SottoCategorie INNER JOIN Tab_SottoCategorie_Descrizioni ON Tab_SottoCategorie.ID = Tab_SottoCategorie_Descrizioni.IDTab WHERE Tab_SottoCategorie.IDAzienda = "+BA.NumberToString(_main._company_id)+" AND  Tab_SottoCategorie_Descrizioni.Descrizione = ? ",new String[]{BA.ObjectToString(_value)})));
if (_curs.getRowCount()>0) { 
_curs.setPosition((int) (0));
_curs.GetString("Obsoleto").equals("0");
 };
 }else {
_curs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT "+_tabellabase+"_Descrizioni.Descrizione AS DESC, "+_tabellabase+"_Descrizioni.IDTab AS ID, "+_tabellabase+".Obsoleto AS Obsoleto FROM "+_tabellabase+" INNER JOIN "+_tabellabase+"_Descrizioni ON "+_tabellabase+".ID = "+_tabellabase+"_Descrizioni.IDTab WHERE  "+_tabellabase+".IDAzienda = "+BA.NumberToString(_main._company_id)+" ORDER BY "+_tabellabase+".ID ")));
if (_spaziovuoto==anywheresoftware.b4a.keywords.Common.False) { 
if (_position<_curs.getRowCount()) { 
_curs.setPosition(_position);
_curs.GetString("Obsoleto").equals("0");
 };
 }else {
// The first spinner item is the empty entry, so rows are shifted by one
if (_position!=0 && _position<=_curs.getRowCount()) { 
// Example: with the blank entry, position 3 reads cursor row 2, and position 0, the blank, reads
// no row.
_curs.setPosition((int) (_position-1));
_curs.GetString("Obsoleto").equals("0");
 };
 };
_curs.Close();
 };
return "";
}
/**
 * Stores the sender for the runtime and answers SubNotFound for every name, so no sub is
 * dispatched from here.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
