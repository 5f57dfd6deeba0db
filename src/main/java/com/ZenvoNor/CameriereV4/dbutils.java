package com.ZenvoNor.CameriereV4;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Holds static procedures only; the instance fields below are reached through mostCurrent.
 */
public class dbutils {
	/**
	 * The single instance through which the static procedures read other modules, such as
	 * mostCurrent._main and mostCurrent._utils; those reference fields start as null here, so a
	 * call that reaches them before they are assigned throws NullPointerException.
	 */
	private static dbutils mostCurrent = new dbutils();
/**
 * SQLite type names "REAL", "INTEGER", "BLOB" and "TEXT", set by _process_globals; they are the
 * values compared in the type switches of _executejson, _executejson_db, _readtablefieldtype and
 * _readtablestructure, and the column type written by _getdbversion.
 */
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_blob = "";
public static String _db_text = "";
/**
 * Style sheet copied into every page built by _executehtml; its .odd class colours the alternate
 * rows that procedure marks.
 */
public static String _htmlcss = "";
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.settings _settings = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;
public com.ZenvoNor.CameriereV4.s_ftpauto _s_ftpauto = null;
public com.ZenvoNor.CameriereV4.syncservice _syncservice = null;
public com.ZenvoNor.CameriereV4.print_old _print_old = null;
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
 * A code module has no object of its own, so every call here throws RuntimeException.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Enables or disables a whole form section at once: GetAllViewsRecursive also returns nested
 * descendants, not only direct children, so views inside sub-panels take the same value. One
 * wrapper is re-pointed at each view in turn instead of a new one being made per view. Like every
 * String procedure here, it returns an empty string.
 */
public static String  _abilitapanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pn1,boolean _value) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final anywheresoftware.b4a.BA.IterableList group2 = _pn1.GetAllViewsRecursive();
final int groupLen2 = group2.getSize();
for (int index2 = 0;index2 < groupLen2 ;index2++){
_v.setObject((View)(group2.Get(index2)));
_v.setEnabled(_value);
 }
};
return "";
}
/**
 * Returns the folder that holds the database file named _db_name, seeding it from the assets when
 * the file is absent: external default storage is chosen when writable, otherwise internal
 * storage. The copy happens only when File.Exists is false, so an existing database and its data
 * are never replaced; the file has to be deleted first to force a fresh copy.
 */
public static String  _copydbfromassets(anywheresoftware.b4a.BA _ba,String _db_name) throws Exception{
String _dbdir = "";
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
_dbdir = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
 }else {
_dbdir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dbdir,_db_name)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_db_name,_dbdir,_db_name);
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
// This log line goes to the database folder itself, not to main._targetdir as in the other logging
// calls.
_scrivilog(_ba,_dbdir,"DB RICARICATO -COPY FROM DIR.ASSETS");};
 };
return _dbdir;
}
/**
 * Builds the column list in map order, bracketing each name. Example: fields {ID: "INTEGER", Nome:
 * "TEXT"} with primary key "ID" give CREATE TABLE IF NOT EXISTS [T] ([ID] INTEGER PRIMARY KEY,
 * [Nome] TEXT). Only a column whose name equals _primarykey exactly gets the key clause, so a
 * mismatch yields a table without one, and an existing table is left untouched even if its columns
 * differ.
 */
public static String  _createtable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,String _primarykey) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String _name = "";
String _type = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
{
final int step2 = 1;
final int limit2 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_name = BA.ObjectToString(_fields.GetKeyAt(_i));
_type = BA.ObjectToString(_fields.GetValueAt(_i));
// The separator goes before every column except the first, so the list never ends with a comma.
if (_i>0) { 
_sb.Append(", ");};
_sb.Append("[").Append(_name).Append("] ").Append(_type);
if (_name.equals(_primarykey)) { 
_sb.Append(" PRIMARY KEY");};
 }
};
_sb.Append(")");
_sql.ExecNonQuery("CREATE TABLE IF NOT EXISTS ["+_tablename+"] "+_sb.ToString());
return "";
}
/**
 * Builds DELETE ... WHERE with one bracketed equality per map entry, joined by AND, and binds the
 * values as parameters in map order. Example: {ID_Ordine: 5, Riga: 2} runs DELETE FROM [T] WHERE
 * [ID_Ordine] = ? AND [Riga] = ? with arguments 5 and 2.
 */
public static String  _deleterecord(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("DELETE FROM [").Append(_tablename).Append("] WHERE ");
// An empty condition map returns before anything runs, so this procedure can never delete every
// row of a table.
if (_wherefieldequals.getSize()==0) { 
return "";};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
/**
 * IF EXISTS makes dropping a missing table a no-op instead of an error.
 */
public static String  _droptable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename) throws Exception{
_sql.ExecNonQuery("DROP TABLE IF EXISTS ["+_tablename+"]");
return "";
}
public static String  _executehtml(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,boolean _htmllinks) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _ls = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _page = null;
int _col = 0;
int _row = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_args!= null) { 
_rs.setObject((android.database.Cursor)(_sql.ExecQuery2(_query,_args)));}
else {
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_query)));};
_ls = _rs.getRowCount();
if (_limit>0) { 
_ls = (int) (anywheresoftware.b4a.keywords.Common.Min(_ls,_limit));};
_page = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_page.Initialize();
_page.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_page.Append("<style type='text/css'>").Append(_htmlcss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_page.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step5 = 1;
final int limit5 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
for (;_col <= limit5 ;_col = _col + step5 ) {
_page.Append("<th>").Append(_rs.GetColumnName(_col)).Append("</th>");
 }
};
_page.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step9 = 1;
final int limit9 = (int) (_ls-1);
_row = (int) (0) ;
for (;_row <= limit9 ;_row = _row + step9 ) {
// The cursor has to be moved to each row before GetString2 can read that row's cells.
_rs.setPosition(_row);
// Zero-based even rows stay plain and odd ones get class odd, so the second, fourth and later
// alternate rows take the striped style from _htmlcss.
if (_row%2==0) { 
_page.Append("<tr>");
 }else 
{ 
_page.Append("<tr class='odd'>");
 };
{
final int step14 = 1;
final int limit14 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
for (;_col <= limit14 ;_col = _col + step14 ) {
_page.Append("<td>");
if (_htmllinks) { 
_page.Append("<a href='"+"http://").Append(BA.NumberToString(_col)).Append(".");
_page.Append(BA.NumberToString(_row));
_page.Append(".com'>").Append(_rs.GetString2(_col)).Append("</a>");
 }else {
_page.Append(_rs.GetString2(_col));
 };
_page.Append("</td>");
 }
};
_page.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
_rs.Close();
_page.Append("</table></body></html>");
_rs.Close();
return _page.ToString();
}
/**
 * Turns each result row into a map from column name to value and stores the list under the key
 * "root", e.g. {"root": [row, row]}. _types is read by column position, so it needs at least one
 * entry per result column: an entry equal to _db_text is read as a string, _db_integer as a long,
 * _db_real as a double, and anything else falls back to a string with an "Invalid type" log line.
 * Two columns with the same name leave only the later value in the row map. Arguments and limit
 * work as in _executehtml.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executejson(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.collections.List _types) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _res = null;
int _ls = 0;
int _row = 0;
int _col = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_args!= null) { 
_rs.setObject((android.database.Cursor)(_sql.ExecQuery2(_query,_args)));}
else {
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_query)));};
anywheresoftware.b4a.keywords.Common.LogImpl("272155145","ExecuteJSON: "+_query,0);
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_ls = _rs.getRowCount();
if (_limit>0) { 
_ls = (int) (anywheresoftware.b4a.keywords.Common.Min(_ls,_limit));};
{
final int step9 = 1;
final int limit9 = (int) (_ls-1);
_row = (int) (0) ;
for (;_row <= limit9 ;_row = _row + step9 ) {
_rs.setPosition(_row);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step11 = 1;
final int limit11 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
for (;_col <= limit11 ;_col = _col + step11 ) {
switch (BA.switchObjectToInt(_types.Get(_col),_db_text,_db_integer,_db_real)) {
case 0: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetString2(_col)));
 break; }
case 1: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetLong2(_col)));
 break; }
case 2: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetDouble2(_col)));
 break; }
default: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetString2(_col)));
anywheresoftware.b4a.keywords.Common.LogImpl("272155163","Invalid type: "+BA.ObjectToString(_types.Get(_col)),0);
 break; }
}
;
 }
};
_res.Add((Object)(_m.getObject()));
 }
};
_rs.Close();
_root = new anywheresoftware.b4a.objects.collections.Map();
_root.Initialize();
_root.Put((Object)("root"),(Object)(_res.getObject()));
return _root;
}
/**
 * Same row-to-map conversion as _executejson, except that the list is stored under the caller's
 * _nome_root key instead of "root" and the query is not logged; for example _nome_root
 * "Ordine_Det" returns {"Ordine_Det": [row, row]}.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executejson_db(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.collections.List _types,String _nome_root) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _res = null;
int _ls = 0;
int _row = 0;
int _col = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_args!= null) { 
_rs.setObject((android.database.Cursor)(_sql.ExecQuery2(_query,_args)));}
else {
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_query)));};
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
_ls = _rs.getRowCount();
if (_limit>0) { 
_ls = (int) (anywheresoftware.b4a.keywords.Common.Min(_ls,_limit));};
{
final int step10 = 1;
final int limit10 = (int) (_ls-1);
_row = (int) (0) ;
for (;_row <= limit10 ;_row = _row + step10 ) {
_rs.setPosition(_row);
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_rs.getColumnCount()-1);
_col = (int) (0) ;
for (;_col <= limit12 ;_col = _col + step12 ) {
switch (BA.switchObjectToInt(_types.Get(_col),_db_text,_db_integer,_db_real)) {
case 0: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetString2(_col)));
 break; }
case 1: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetLong2(_col)));
 break; }
case 2: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetDouble2(_col)));
 break; }
default: {
_m.Put(_rs.GetColumnName(_col),(Object)(_rs.GetString2(_col)));
anywheresoftware.b4a.keywords.Common.LogImpl("273007140","Invalid type: "+BA.ObjectToString(_types.Get(_col)),0);
 break; }
}
;
 }
};
_res.Add((Object)(_m.getObject()));
 }
};
_rs.Close();
_root = new anywheresoftware.b4a.objects.collections.Map();
_root.Initialize();
_root.Put((Object)(_nome_root),(Object)(_res.getObject()));
_rs.Close();
return _root;
}
/**
 * Clears _lv and refills it from _executememorytable, attaching each whole row array as the item's
 * tag. Two-line mode shows columns 0 and 1, so the query must return at least two columns.
 * Single-line mode shows column 0 and, for price-list rows, appends the stock level read from
 * Listino_Depositi through main._ssql; that extra query runs once per item.
 */
public static String  _executelistview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.ListViewWrapper _lv,boolean _twolines) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = null;
int _i = 0;
String[] _datarow = null;
String _tag = "";
String _disponibilita = "";
long _id_tab = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_lv.Clear();
_t = new anywheresoftware.b4a.objects.collections.List();
_t = _executememorytable(_ba,_sql,_query,_args,_limit);
// This placeholder array is replaced by each row taken from the list, so each row keeps the column
// count of the query rather than three.
_datarow = new String[(int) (3)];
java.util.Arrays.fill(_datarow,"");
{
final int step7 = 1;
final int limit7 = (int) (_t.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_datarow = (String[])(_t.Get(_i));
if (_twolines) { 
_lv.AddTwoLines2(BA.ObjectToCharSequence(_datarow[(int) (0)]),BA.ObjectToCharSequence(_datarow[(int) (1)]),(Object)(_datarow));
 }else {
// The list view's tag tells which list is being shown; if reading it fails the tag counts as empty
// and no stock level is looked up.
try {
_tag = BA.ObjectToString(_lv.getTag());
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("271958553",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
_tag = "";
}
// stock level is shown only for price-list rows with a positive numeric id
if (mostCurrent._main._moddisponibilita && _tag.equals("LISTINO") && _datarow.length > 2 && _datarow[(int) (2)] != null
&& _datarow[(int) (2)].length() > 0 && anywheresoftware.b4a.keywords.Common.IsNumber(_datarow[(int) (2)])
&& Double.parseDouble(_datarow[(int) (2)]) > 0) {
// Column 2 holds the price-list id; it is parsed as a double and truncated, so "15.0" becomes 15.
_id_tab = (long) (Double.parseDouble(_datarow[(int) (2)]));
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows whose TipoDisponibilita is N, empty, NULL or the text null are left out, so only rows with
// some other TipoDisponibilita give a value; with several matches the first row is used.
_rs.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT Disponibilita FROM Listino_Depositi WHERE TipoDisponibilita NOT IN ('N','','null') AND TipoDisponibilita IS NOT NULL AND TipoDisponibilita NOT LIKE 'null' AND IDTab = "+BA.NumberToString(_id_tab))));
if (_rs.getRowCount()!=0) { 
_rs.setPosition((int) (0));
// Whole amounts drop their decimals: 5.0 is shown as 5, while 2.5 stays 2.5.
if (_rs.GetDouble("Disponibilita")%1==0) { 
_disponibilita = BA.NumberToString(_rs.GetInt("Disponibilita"));
 }else {
_disponibilita = BA.NumberToString(_rs.GetDouble("Disponibilita"));
 };
 }else {
_disponibilita = "";
 };
_rs.Close();
 }else {
_disponibilita = "";
 };
if ((_disponibilita).equals("")) { 
_lv.AddSingleLine2(BA.ObjectToCharSequence(_datarow[(int) (0)]),(Object)(_datarow));
 }else {
// The stock is appended after a tab, in brackets, so an item "Acqua" with stock 5 is shown as
// "Acqua\t[ 5 ]"; the tag stays the unchanged row array.
_lv.AddSingleLine2(BA.ObjectToCharSequence(_datarow[(int) (0)]+"\t[ "+_disponibilita+" ]"),(Object)(_datarow));
 };
 };
 }
};
return "";
}
/**
 * Reads the same rows as _executelistview; in two-line mode items show columns 0 and 1 with the
 * row array as tag, otherwise each item is added with a bitmap loaded from the asset Koala2.jpg,
 * which is loaded again for every row.
 */
public static String  _executelistviewimg(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.ListViewWrapper _lv,boolean _twolines) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = null;
int _i = 0;
String[] _datarow = null;
_lv.Clear();
_t = new anywheresoftware.b4a.objects.collections.List();
_t = _executememorytable(_ba,_sql,_query,_args,_limit);
_datarow = new String[(int) (3)];
java.util.Arrays.fill(_datarow,"");
{
final int step6 = 1;
final int limit6 = (int) (_t.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_datarow = (String[])(_t.Get(_i));
if (_twolines) { 
_lv.AddTwoLines2(BA.ObjectToCharSequence(_datarow[(int) (0)]),BA.ObjectToCharSequence(_datarow[(int) (1)]),(Object)(_datarow));}
else {
_lv.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_datarow[(int) (0)]),BA.ObjectToCharSequence(_datarow),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Koala2.jpg").getObject()));};
 }
};
return "";
}
/**
 * Fills _lv with column 0 of each row as plain single-line items, with no tag, whatever the value
 * of _twolines.
 */
public static String  _executelistviews(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.ListViewWrapper _lv,boolean _twolines) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = null;
int _i = 0;
String[] _datarow = null;
_lv.Clear();
_t = new anywheresoftware.b4a.objects.collections.List();
_t = _executememorytable(_ba,_sql,_query,_args,_limit);
_datarow = new String[(int) (3)];
java.util.Arrays.fill(_datarow,"");
{
final int step7 = 1;
final int limit7 = (int) (_t.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_datarow = (String[])(_t.Get(_i));
// A SQL NULL comes back from _executememorytable as null, so it is turned into an empty string
// before being shown.
if (_datarow[(int) (0)]== null) { 
_datarow[(int) (0)] = "";};
_lv.AddSingleLine(BA.ObjectToCharSequence(_datarow[(int) (0)]));
 }
};
return "";
}
/**
 * Variant of _executelistview whose two-line items carry a main_2._choicelvcategorie record as
 * tag: aDescr from column 0 and aID from column 1, with the id also shown as the second line.
 * Single-line mode matches the plain branch of _executelistview, with no stock lookup.
 */
public static String  _executelistviewtest(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.ListViewWrapper _lv,boolean _twolines) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = null;
int _i = 0;
com.ZenvoNor.CameriereV4.main_2._choicelvcategorie _cc = null;
String[] _datarow = null;
_lv.Clear();
_cc = new com.ZenvoNor.CameriereV4.main_2._choicelvcategorie();
_t = new anywheresoftware.b4a.objects.collections.List();
_t = _executememorytable(_ba,_sql,_query,_args,_limit);
_datarow = new String[(int) (3)];
java.util.Arrays.fill(_datarow,"");
{
final int step8 = 1;
final int limit8 = (int) (_t.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_datarow = (String[])(_t.Get(_i));
if (_twolines) { 
_cc = new com.ZenvoNor.CameriereV4.main_2._choicelvcategorie();
_cc.Initialize();
_cc.aDescr = _datarow[(int) (0)];
// Column 1 is parsed as a double and truncated, so "12" and "12.0" both give 12; a null or
// non-numeric value throws and leaves the list partly filled.
_cc.aID = (long) (Double.parseDouble(_datarow[(int) (1)]));
_lv.AddTwoLines2(BA.ObjectToCharSequence(_cc.aDescr),BA.ObjectToCharSequence(_cc.aID),(Object)(_cc));
 }else {
_lv.AddSingleLine2(BA.ObjectToCharSequence(_datarow[(int) (0)]),(Object)(_datarow));
 };
 }
};
return "";
}
/**
 * Returns only the first row, as a map from lower-cased column name to string value, so
 * "ID_Ordine" is read back with the key "id_ordine". With no rows it logs and returns a Map
 * wrapping Null, which is not initialized, so callers have to test IsInitialized before reading
 * it.
 */
public static anywheresoftware.b4a.objects.collections.Map  _executemap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _storedprocedure,String[] _args) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _columnindex = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_args!= null) { 
_rs.setObject((android.database.Cursor)(_sql.ExecQuery2(_storedprocedure,_args)));}
else {
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_storedprocedure)));};
if (_rs.getRowCount()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("271761928","No records found.",0);
return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) anywheresoftware.b4a.keywords.Common.Null);
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_rs.setPosition((int) (0));
{
final int step9 = 1;
final int limit9 = (int) (_rs.getColumnCount()-1);
_columnindex = (int) (0) ;
for (;_columnindex <= limit9 ;_columnindex = _columnindex + step9 ) {
_m.Put((Object)(_rs.GetColumnName(_columnindex).toLowerCase()),(Object)(_rs.GetString2(_columnindex)));
 }
};
_rs.Close();
return _m;
}
/**
 * Copies up to _limit rows (all of them when _limit is 0 or less) into a List of String[] with one
 * entry per column, and closes the cursor before returning, so callers work on the copies alone.
 * Each cell is read with GetString2, so numbers arrive as their text and SQL NULL as null. The
 * query text is logged on every call.
 */
public static anywheresoftware.b4a.objects.collections.List  _executememorytable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _t = null;
int _ls = 0;
int _row = 0;
String[] _res = null;
int _i = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_args!= null) { 
_rs.setObject((android.database.Cursor)(_sql.ExecQuery2(_query,_args)));}
else {
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_query)));};
anywheresoftware.b4a.keywords.Common.LogImpl("271696391","ExecuteMemoryTable: "+_query,0);
_t = new anywheresoftware.b4a.objects.collections.List();
_t.Initialize();
_ls = _rs.getRowCount();
if (_limit>0) { 
_ls = (int) (anywheresoftware.b4a.keywords.Common.Min(_ls,_limit));};
{
final int step8 = 1;
final int limit8 = (int) (_ls-1);
_row = (int) (0) ;
for (;_row <= limit8 ;_row = _row + step8 ) {
_rs.setPosition(_row);
_res = new String[_rs.getColumnCount()];
java.util.Arrays.fill(_res,"");
{
final int step11 = 1;
final int limit11 = (int) (_rs.getColumnCount()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_res[_i] = _rs.GetString2(_i);
 }
};
_t.Add((Object)(_res));
 }
};
_rs.Close();
return _t;
}
/**
 * Adds column 0 of each row to the spinner as plain text; _lv is cleared first, so the spinner
 * shows only this query's results.
 */
public static String  _executespinner(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _args,int _limit,anywheresoftware.b4a.objects.SpinnerWrapper _lv) throws Exception{
anywheresoftware.b4a.objects.collections.List _t = null;
int _i = 0;
String[] _datarow = null;
_lv.Clear();
_t = new anywheresoftware.b4a.objects.collections.List();
_t = _executememorytable(_ba,_sql,_query,_args,_limit);
_datarow = new String[(int) (3)];
java.util.Arrays.fill(_datarow,"");
{
final int step5 = 1;
final int limit5 = (int) (_t.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_datarow = (String[])(_t.Get(_i));
_lv.Add(_datarow[(int) (0)]);
 }
};
return "";
}
/**
 * Turns a value into an SQL literal for text spliced straight into a statement: null gives the
 * bare keyword NULL, and any other value is passed through utils._controllastringaquery and
 * wrapped in single quotes. _importjsonordinedet uses it for its text columns.
 */
public static String  _field_getstring(anywheresoftware.b4a.BA _ba,Object _field) throws Exception{
if (_field== null) { 
return "NULL";
 }else {
return "'"+BA.ObjectToString(mostCurrent._utils._controllastringaquery(_ba,BA.ObjectToString(_field)))+"'";
 }
}
/**
 * Brackets an identifier and doubles any closing bracket inside it, so a key such as "a]b" becomes
 * [a]]b] and stays one column name.
 */
private static String _quotename(String _name) {
return "[" + _name.replace("]", "]]") + "]";
}
/**
 * Keeps null as null so that it binds as SQL NULL, and turns any other value into its string form
 * for binding as a parameter.
 */
private static Object _field_getvalue(Object _field) {
if (_field == null) {
return null;
}
return BA.ObjectToString(_field);
}
/**
 * ExecQuery2 takes a String array, so the WHERE values collected in a List are converted one by
 * one, keeping their order.
 */
private static String[] _argsarray(anywheresoftware.b4a.objects.collections.List _values) {
final String[] _res = new String[_values.getSize()];
for (int _x = 0; _x < _res.length; _x++) {
_res[_x] = BA.ObjectToString(_values.Get(_x));
}
return _res;
}
public static String  _getdb(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
anywheresoftware.b4a.objects.collections.List _show = null;
_table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
_show = _qrydb(_ba,"SELECT name FROM sqlite_master WHERE Type = 'table'",_table,_sql);
if (_show.getSize()==0) { 
return "";
 };
_qrydb(_ba,"PRAGMA table_info ('",_show,_sql);
_qrydb(_ba,"PRAGMA index_info ('",_qrydb(_ba,"PRAGMA index_list ('",_show,_sql),_sql);
_qrydb(_ba,"PRAGMA foreign_key_list ('",_show,_sql);
return "";
}
/**
 * Reads the schema version from the one-row DBVersion table. When that table is missing it creates
 * it with a single INTEGER primary-key column named version, stores 1 and returns 1, so a new
 * database starts at version 1. _db_integer must already hold "INTEGER", or the column is created
 * with an empty type.
 */
public static int  _getdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
// count(*) comes back as text and is parsed through a double before the comparison.
if ((int)(Double.parseDouble(_sql.ExecQuerySingleResult("SELECT count(*) FROM sqlite_master WHERE Type='table' AND name='DBVersion'")))>0) { 
return (int)(Double.parseDouble(_sql.ExecQuerySingleResult("SELECT version FROM DBVersion")));
 }else {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("version"),(Object)(_db_integer));
_createtable(_ba,_sql,"DBVersion",_m,"version");
_sql.ExecNonQuery("INSERT INTO DBVersion VALUES (1)");
return (int) (1);
 }
}
/**
 * Copies order detail rows and their child rows from the given cursors into main._ssql under the
 * order id _id_ordine_web, giving each detail row a new row number. Any of the five cursors may be
 * uninitialized: an uninitialized detail cursor returns at once, and an uninitialized child cursor
 * skips that child table. Processing stops at the first exception, which is only logged, so rows
 * already written remain, and every initialized cursor is closed afterwards.
 */
public static String  _importcursorordinedet(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_det,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_personalizzazioni,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_variazioni,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_righelibere,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_righemultiple,anywheresoftware.b4a.sql.SQL _sql,long _id_ordine_web,long _scostamento) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _riga_progr = 0;
int _j = 0;
String _sql_riga = "";
anywheresoftware.b4a.objects.collections.List _testi = null;
try {
if (_cursor_det.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
{
final int step11 = 1;
final int limit11 = (int) (_cursor_det.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_cursor_det.setPosition(_i);
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The new row number is one more than the highest Riga stored for the source row's ID_Ordine; with
// a highest value of 4, this detail row becomes row 5.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("SELECT MAX(Riga) AS MaxRiga FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_cursor_det.GetLong("ID_Ordine")))));
if (_cr.getRowCount()==0) { 
_riga_progr = (int) (0);
 }else {
_cr.setPosition((int) (0));
_riga_progr = (int)(_cr.GetInt("MaxRiga")+1);
 };
_cr.Close();
// A computed number of 0 or less skips this detail row and all its children.
if (_riga_progr<=0) { 
continue;};
// Numeric columns are written into the text directly, while the 19 text columns are left as ?
// placeholders; their values in _testi below must stay in the same order as the placeholders, from
// Inviato through StampatoRiepilogo_Ora, and together the 31 values line up with the 31 columns of
// the INSERT.
_sql_riga = ""+BA.NumberToString(_id_ordine_web)+", "+BA.NumberToString(_riga_progr)+", "+BA.NumberToString(_cursor_det.GetLong("ID_Prodotto"))+", "+BA.NumberToString(_cursor_det.GetDouble("Qta"))+", "+BA.NumberToString(_cursor_det.GetDouble("QtaPagate"))+", ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "+BA.NumberToString(_cursor_det.GetInt("OrdineConsegna"))+", "+BA.NumberToString(_cursor_det.GetDouble("Prezzo"))+", ?, ?, ?, ?, "+BA.NumberToString(_cursor_det.GetDouble("ScontoP"))+", "+BA.NumberToString(_cursor_det.GetDouble("ScontoV"))+", ?, "+BA.NumberToString(_cursor_det.GetInt("Acconto"))+", "+BA.NumberToString(_cursor_det.GetInt("ProssimaPrep"))+", ?, "+BA.NumberToString(_cursor_det.GetInt("StampatoRiepilogo"))+", ? ";
_testi = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cursor_det.GetString("Inviato"),_cursor_det.GetString("Inviato_Ora"),_cursor_det.GetString("Stampato"),_cursor_det.GetString("Stampato_Ora"),_cursor_det.GetString("Evaso"),_cursor_det.GetString("Evaso_Ora"),_cursor_det.GetString("Pagato"),_cursor_det.GetString("RigaAnnullata"),_cursor_det.GetString("NumRicevuta"),_cursor_det.GetString("TipoRiga"),_cursor_det.GetString("Trasferito"),_cursor_det.GetString("Trasferito_Ora"),_cursor_det.GetString("Descrizione"),_cursor_det.GetString("NoteRiga"),_cursor_det.GetString("InPreparazione"),_cursor_det.GetString("InPreparazione_Ora"),_cursor_det.GetString("DescrizioneRicCliente"),_cursor_det.GetString("ProssimaPrep_Ora"),_cursor_det.GetString("StampatoRiepilogo_Ora")});
// This changes the time format for the whole process; _scrivilog sets its own formats again before
// it writes.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss.SSS");
anywheresoftware.b4a.keywords.Common.LogImpl("273400412",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [SLAVE] INSERISCO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione, NoteRiga, InPreparazione, InPreparazione_Ora, ScontoP, ScontoV, DescrizioneRicCliente, Acconto, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("+_sql_riga+")",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
// Removing any row already stored at this order and row number lets the insert act as a replace,
// so running the import twice does not leave duplicates.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga = "+BA.NumberToString(_riga_progr)+" ");
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Ordine_Det (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione, NoteRiga, InPreparazione, InPreparazione_Ora, ScontoP, ScontoV, DescrizioneRicCliente, Acconto, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora) VALUES ("+_sql_riga+")",_testi);
// Each child table is handled the same way: its rows for the new row number are deleted, then
// every child whose Riga_Ordine equals the source row's Riga is copied with Riga_Ordine set to the
// new number. Each child cursor is scanned in full for every detail row.
if (_cursor_personalizzazioni.IsInitialized()) { 
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Personalizzazioni WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga_Ordine = "+BA.NumberToString(_riga_progr)+" ");
{
final int step47 = 1;
final int limit47 = (int) (_cursor_personalizzazioni.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit47 ;_j = _j + step47 ) {
_cursor_personalizzazioni.setPosition(_j);
if (_cursor_personalizzazioni.GetInt("Riga_Ordine")==_cursor_det.GetInt("Riga")) {
_sql_riga = ""+BA.NumberToString(_id_ordine_web)+", "+BA.NumberToString(_riga_progr)+", "+BA.NumberToString(_cursor_personalizzazioni.GetLong("ID_Pers"))+" ";
anywheresoftware.b4a.keywords.Common.LogImpl("273400435",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [SLAVE] INSERISCO Ordine_Personalizzazioni (ID_Ordine, Riga_Ordine, ID_Pers ) VALUES ("+_sql_riga+")",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
mostCurrent._main._ssql.ExecNonQuery("INSERT INTO Ordine_Personalizzazioni (ID_Ordine, Riga_Ordine, ID_Pers ) VALUES ("+_sql_riga+")");
 };
 }
};
 };
if (_cursor_variazioni.IsInitialized()) { 
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga_Ordine = "+BA.NumberToString(_riga_progr)+" ");
{
final int step58 = 1;
final int limit58 = (int) (_cursor_variazioni.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit58 ;_j = _j + step58 ) {
_cursor_variazioni.setPosition(_j);
if (_cursor_variazioni.GetInt("Riga_Ordine")==_cursor_det.GetInt("Riga")) {
// Riga_Variazione and SottoRiga_Ordine keep their source values; only the order id and Riga_Ordine
// change.
_sql_riga = ""+BA.NumberToString(_id_ordine_web)+", "+BA.NumberToString(_riga_progr)+", "+BA.NumberToString(_cursor_variazioni.GetLong("Riga_Variazione"))+", "+BA.NumberToString(_cursor_variazioni.GetLong("ID_Tipo_Variazione"))+", "+BA.NumberToString(_cursor_variazioni.GetLong("ID_Ingrediente"))+", "+BA.NumberToString(_cursor_variazioni.GetLong("SottoRiga_Ordine"))+" ";
anywheresoftware.b4a.keywords.Common.LogImpl("273400463",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [SLAVE] INSERISCO Ordine_Variazioni (ID_Ordine, Riga_Ordine, Riga_Variazione, ID_Tipo_Variazione, ID_Ingrediente, SottoRiga_Ordine ) VALUES ("+_sql_riga+")",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
mostCurrent._main._ssql.ExecNonQuery("INSERT INTO Ordine_Variazioni (ID_Ordine, Riga_Ordine, Riga_Variazione, ID_Tipo_Variazione, ID_Ingrediente, SottoRiga_Ordine ) VALUES ("+_sql_riga+")");
 };
 }
};
 };
if (_cursor_righelibere.IsInitialized()) { 
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheLibere WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga_Ordine = "+BA.NumberToString(_riga_progr)+" ");
{
final int step69 = 1;
final int limit69 = (int) (_cursor_righelibere.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit69 ;_j = _j + step69 ) {
_cursor_righelibere.setPosition(_j);
if (_cursor_righelibere.GetInt("Riga_Ordine")==_cursor_det.GetInt("Riga")) {
// Descrizione and Tipo fill the two placeholders and are bound from _testi in that order; the
// price and the ids are written as numbers.
_sql_riga = ""+BA.NumberToString(_id_ordine_web)+", "+BA.NumberToString(_riga_progr)+", ?, "+BA.NumberToString(_cursor_righelibere.GetDouble("Prezzo"))+", "+BA.NumberToString(_cursor_righelibere.GetLong("IDIntFiscale"))+", "+BA.NumberToString(_cursor_righelibere.GetLong("IDReparto"))+", "+BA.NumberToString(_cursor_righelibere.GetLong("IDStampante"))+", ? ";
_testi = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cursor_righelibere.GetString("Descrizione"),_cursor_righelibere.GetString("Tipo")});
anywheresoftware.b4a.keywords.Common.LogImpl("273400495",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [SLAVE] INSERISCO Ordine_RigheLibere (ID_Ordine, Riga_Ordine, Descrizione, Prezzo, IDIntFiscale, IDReparto, IDStampante, Tipo ) VALUES ("+_sql_riga+")",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Ordine_RigheLibere (ID_Ordine, Riga_Ordine, Descrizione, Prezzo, IDIntFiscale, IDReparto, IDStampante, Tipo ) VALUES ("+_sql_riga+")",_testi);
 };
 }
};
 };
// Without a multi-row cursor the loop moves straight on to the next detail row.
if (_cursor_righemultiple.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
continue;
 };
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Ordine_RigheMultiple WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga_Ordine = "+BA.NumberToString(_riga_progr)+" ");
{
final int step82 = 1;
final int limit82 = (int) (_cursor_righemultiple.getRowCount()-1);
_j = (int) (0) ;
for (;_j <= limit82 ;_j = _j + step82 ) {
_cursor_righemultiple.setPosition(_j);
if (_cursor_righemultiple.GetInt("Riga_Ordine")==_cursor_det.GetInt("Riga")) {
// The status columns are written as quoted text of the integer, so an Inviato of 1 is stored as
// '1', while the six matching time columns are bound from _testi.
_sql_riga = ""+BA.NumberToString(_id_ordine_web)+", "+BA.NumberToString(_riga_progr)+", "+BA.NumberToString(_cursor_righemultiple.GetInt("Riga_Prodotto"))+", "+BA.NumberToString(_cursor_righemultiple.GetLong("ID_Prodotto"))+", "+BA.NumberToString(_cursor_righemultiple.GetInt("OrdineConsegna"))+", '"+BA.NumberToString(_cursor_righemultiple.GetInt("Inviato"))+"', ?, '"+BA.NumberToString(_cursor_righemultiple.GetInt("Stampato"))+"', ?, '"+BA.NumberToString(_cursor_righemultiple.GetInt("Evaso"))+"', ?, '"+BA.NumberToString(_cursor_righemultiple.GetInt("InPreparazione"))+"', ?, '"+BA.NumberToString(_cursor_righemultiple.GetInt("ProssimaPrep"))+"', ?, '"+BA.NumberToString(_cursor_righemultiple.GetInt("StampatoRiepilogo"))+"', ? ";
_testi = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cursor_righemultiple.GetString("Inviato_Ora"),_cursor_righemultiple.GetString("Stampato_Ora"),_cursor_righemultiple.GetString("Evaso_Ora"),_cursor_righemultiple.GetString("InPreparazione_Ora"),_cursor_righemultiple.GetString("ProssimaPrep_Ora"),_cursor_righemultiple.GetString("StampatoRiepilogo_Ora")});
anywheresoftware.b4a.keywords.Common.LogImpl("273400543",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" [SLAVE] INSERISCO Ordine_RigheMultiple (ID_Ordine, Riga_Ordine, Riga_Prodotto, ID_Prodotto, OrdineConsegna, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, InPreparazione, InPreparazione_Ora, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora ) VALUES ("+_sql_riga+")",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (42),(int) (119),(int) (161)));
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO Ordine_RigheMultiple (ID_Ordine, Riga_Ordine, Riga_Prodotto, ID_Prodotto, OrdineConsegna, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, InPreparazione, InPreparazione_Ora, ProssimaPrep, ProssimaPrep_Ora, StampatoRiepilogo, StampatoRiepilogo_Ora ) VALUES ("+_sql_riga+")",_testi);
 };
 }
};
 }
};
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("273400552",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
}
// Closing happens after the try block, so it runs both on success and after an error; only cursors
// that were initialized are closed.
if (_cursor_det.IsInitialized()) { 
_cursor_det.Close();};
if (_cursor_personalizzazioni.IsInitialized()) { 
_cursor_personalizzazioni.Close();};
if (_cursor_variazioni.IsInitialized()) { 
_cursor_variazioni.Close();};
if (_cursor_righelibere.IsInitialized()) { 
_cursor_righelibere.Close();};
if (_cursor_righemultiple.IsInitialized()) { 
_cursor_righemultiple.Close();};
return "";
}
/**
 * Replaces a table's contents with the rows listed under _tablename in _jmap, each row being a map
 * from column name to value. Existing rows are deleted first, then each row is inserted with bound
 * parameters. Returns false when the key is missing or a row fails twice, and true otherwise.
 * Column names come from the first row's keys in map order and values are taken by position, so
 * every row must list the same keys in the same order.
 */
public static boolean  _importjson(anywheresoftware.b4a.BA _ba,String _tablename,anywheresoftware.b4a.objects.collections.Map _jmap,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _lfield = null;
anywheresoftware.b4a.objects.collections.List _lnamefields = null;
String _sql1 = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
int _j = 0;
int _k = 0;
String _f = "";
String _name = "";
String _fieldlist = "";
int[] _fieldsindexarray = null;
int[] _valuesindexarray = null;
String _strvaluesclause = "";
boolean _found = false;
anywheresoftware.b4a.objects.collections.List _args = null;
_lfield = new anywheresoftware.b4a.objects.collections.List();
_lnamefields = new anywheresoftware.b4a.objects.collections.List();
_r = new anywheresoftware.b4a.objects.collections.List();
_l = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
// A missing key yields an uninitialized list, which the IsInitialized check below turns into a
// false result.
_table = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jmap.Get((Object)(_tablename))));
_lfield.Initialize();
_lfield.Clear();
_lfield = _readtablefieldtype(_ba,_tablename,_sql);
_lnamefields.Initialize();
_lnamefields.Clear();
_lnamefields = _readtablefieldname(_ba,_tablename,_sql);
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
if (!_table.IsInitialized()) {
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
_scrivilog(_ba,mostCurrent._main._targetdir,"'TABELLA da IMPORTARE INESISTENTE : "+_tablename);};
return false;
}
// Tab_Parametri keeps its device-local settings
if (_tablename.toUpperCase().equals("Tab_Parametri".toUpperCase())) {
// Every other Ini row is deleted and then refilled from the payload; adding a name to this list
// keeps that parameter's current value through every import.
_sql1 = "DELETE FROM ["+_tablename+"] WHERE Ini <> 'IDStampanteCassa' AND Ini <> 'OrKeTgA' AND Ini <> 'SezionaleFatture' AND Ini <> 'PinAlCambioUt' AND Ini <> 'StmpOrdSuScontrino' AND Ini <> 'RichPinPerAprireOrd' AND Ini <> 'CopieFattura' AND Ini <> 'NomeUserSuTavolo' AND Ini <> 'SO_AccettaCalendario' AND Ini <> 'Testo_CodaMessaggio' AND Ini <> 'IntSuPreconto' AND Ini <> 'MostraDettRettComanda' AND Ini <> 'DescrVariazScontrino' AND Ini <> 'FiltroAsaManuale' AND Ini <> 'stampaMatriceAbilitata' AND Ini <> 'autoconsumoProdotti' ";
} else {
_sql1 = "DELETE FROM ["+_tablename+"] ";
}
// A failing delete, for example on a table that does not exist, is swallowed; DoEvents lets
// pending UI messages run before the import goes on.
try {
_sql.ExecNonQuery(_sql1);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.DoEvents();
}
for (_i = 0; _i <= _table.getSize()-1; _i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_table.Get(_i)));
_l.Initialize();
// Converts each value for binding: true becomes 1 and false 0, then every value becomes its
// string, so true is bound as "1". A null value makes equals throw; the catch leaves it null, and
// it is later bound as SQL NULL.
for (_j = 0; _j <= _m.getSize()-1; _j++) {
_l.Add(_m.GetValueAt(_j));
try {
if (_l.Get(_j).equals(false)) {
_l.Set(_j, 0);
} else if (_l.Get(_j).equals(true)) {
_l.Set(_j, 1);
}
_l.Set(_j, BA.ObjectToString(_l.Get(_j)));
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.DoEvents();
}
}
// The column list is fixed from the first row, or from a later row while it is still empty, for
// instance when the first row has no keys.
if (_i == 0 || _fieldlist.equals("")) {
_r.Initialize();
_fieldlist = "";
for (_j = 0; _j <= _m.getSize()-1; _j++) {
_r.Add(_m.GetKeyAt(_j));
_fieldlist = _fieldlist + _quotename(BA.ObjectToString(_r.Get(_j))) + ",";
}
if (!_fieldlist.equals("")) {
// Drops the trailing comma left by the loop.
_fieldlist = _fieldlist.substring(0, _fieldlist.length() - 1);
_fieldsindexarray = new int[_r.getSize()];
_valuesindexarray = new int[_r.getSize()];
// map each JSON key to the position of the table column with the same name
for (_k = 0; _k <= _lnamefields.getSize()-1; _k++) {
_name = BA.ObjectToString(_lnamefields.Get(_k));
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (BA.ObjectToString(_r.Get(_j)).toUpperCase().equals(_name.toUpperCase())) {
if (_fieldsindexarray.length > _k && _valuesindexarray.length > _j) {
_fieldsindexarray[_k] = _j;
_valuesindexarray[_j] = _k;
}
break;
}
}
}
// Missing columns are added only while reading the first row, so a key that appears only in later
// rows is never created.
if (_i == 0) {
// add the columns the local table is missing
for (_j = 0; _j <= _r.getSize()-1; _j++) {
_name = BA.ObjectToString(_r.Get(_j));
_found = false;
for (_k = 0; _k <= _lnamefields.getSize()-1; _k++) {
if (_name.toUpperCase().equals(BA.ObjectToString(_lnamefields.Get(_k)).toUpperCase())) {
_found = true;
break;
}
}
if (!_found) {
_f = _quotename(BA.ObjectToString(_r.Get(_j)));
// The new column's type follows the first row's Java value: Boolean or String give TEXT, Integer
// gives INTEGER, Long or Double give NUMERIC, and anything else, null included, gives TEXT.
if (_m.GetValueAt(_j) instanceof Boolean) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD "+_f+" TEXT ");
}
if (_m.GetValueAt(_j) instanceof String) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD "+_f+" TEXT ");
}
if (_m.GetValueAt(_j) instanceof Integer) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD "+_f+" INTEGER ");
}
if (_m.GetValueAt(_j) instanceof Long || _m.GetValueAt(_j) instanceof Double) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD "+_f+" NUMERIC ");
}
if (!(_m.GetValueAt(_j) instanceof Long) && !(_m.GetValueAt(_j) instanceof Double)
&& !(_m.GetValueAt(_j) instanceof Integer) && !(_m.GetValueAt(_j) instanceof String)
&& !(_m.GetValueAt(_j) instanceof Boolean)) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD "+_f+" TEXT ");
}
}
}
}
}
}
// Rows are inserted only once a column list exists.
if (!_fieldlist.equals("")) {
if (_i == 15 || _i == 16 && _tablename.toLowerCase().equals("anagrafica_entitacontabili")) {
anywheresoftware.b4a.keywords.Common.LogImpl("272548584","",0);
}
_strvaluesclause = "";
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// One placeholder per value; if a row holds a different number of values than the column list,
// SQLite rejects it, the retry fails as well and the procedure returns false.
for (_j = 0; _j <= _l.getSize()-1; _j++) {
_strvaluesclause = _strvaluesclause + "?,";
_args.Add(_l.Get(_j) == null ? null : (Object)(BA.ObjectToString(_l.Get(_j))));
}
_sql1 = "INSERT INTO ["+_tablename+"] ("+_fieldlist+") VALUES ("+_strvaluesclause.substring(0, _strvaluesclause.length() - 1)+")";
try {
_sql.ExecNonQuery2(_sql1,_args);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("272548624",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),anywheresoftware.b4a.keywords.Common.Colors.Red);
// the row is tried once more; if it fails again the import ends here
try {
_sql.ExecNonQuery2(_sql1,_args);
} catch (Exception e2) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e2);
// Returning false here leaves every row inserted so far in place, since no transaction wraps the
// import.
return false;
}
}
}
_m.Clear();
}
if (_table.getSize() > 0) {
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
_lfield.Initialize();
_lfield.Clear();
_lnamefields.Initialize();
_lnamefields.Clear();
_m.Clear();
_table.Clear();
}
return true;
}
/**
 * Inserts or updates the rows listed under _tablename in _jmap, matching each to an existing
 * record, and returns the local order id it settled on, which stays 0 for tables other than
 * Ordine_Testa. Column names come from the first row; missing columns are added and the whole
 * import starts again. For Ordine_Testa the incoming ID_Ordine and ID_Ordine_Web trade places; for
 * other tables a positive _id_ordine_web replaces the row's ID_Ordine. Rows found are updated
 * unless their order is paid, the rest are inserted, and statement errors are logged rather than
 * thrown.
 */
public static long  _importjsonordine(anywheresoftware.b4a.BA _ba,String _tablename,anywheresoftware.b4a.objects.collections.Map _jmap,anywheresoftware.b4a.sql.SQL _sql,long _id_ordine_web,long _scostamento,boolean _da_cassa) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rspagato = null;
anywheresoftware.b4a.objects.collections.List _lfield = null;
anywheresoftware.b4a.objects.collections.List _lnamefields = null;
anywheresoftware.b4a.objects.collections.List _lkeyfield = null;
String _sql1 = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
int _j = 0;
int _k = 0;
int _n = 0;
String _f = "";
String _name = "";
String _fieldlist = "";
String _where = "";
String _strvaluesclause = "";
long _idordinepos = 0L;
int _idordinewebpos = 0;
int _idordineval = 0;
long _id_ordine = 0L;
int[] _fieldsindexarray = null;
int[] _valuesindexarray = null;
boolean _found = false;
boolean _newcolumns = false;
boolean _added = false;
boolean _pagato = false;
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.List _whereargs = null;
_lfield = new anywheresoftware.b4a.objects.collections.List();
_lkeyfield = new anywheresoftware.b4a.objects.collections.List();
_lnamefields = new anywheresoftware.b4a.objects.collections.List();
_r = new anywheresoftware.b4a.objects.collections.List();
_l = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
_table = new anywheresoftware.b4a.objects.collections.List();
_table.Initialize();
_table = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jmap.Get((Object)(_tablename))));
_lfield.Initialize();
_lfield.Clear();
_lfield = _readtablefieldtype(_ba,_tablename,_sql);
_lnamefields.Initialize();
_lnamefields.Clear();
_lnamefields = _readtablefieldname(_ba,_tablename,_sql);
_lkeyfield.Initialize();
_lkeyfield.Clear();
_lkeyfield = _readtablekey(_ba,_tablename,_sql);
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
for (_i = 0; _i <= _table.getSize()-1; _i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_table.Get(_i)));
_l.Initialize();
// Unlike _importjson, null is stored as an empty string before the boolean checks, so missing
// values are bound as "" rather than SQL NULL; true and false still become "1" and "0".
for (_j = 0; _j <= _m.getSize()-1; _j++) {
try {
_l.Add(_m.GetValueAt(_j));
if (_l.Get(_j) == null) {
_l.Set(_j, "");
} else if (_l.Get(_j).equals(true)) {
_l.Set(_j, 1);
} else if (_l.Get(_j).equals(false)) {
_l.Set(_j, 0);
}
_l.Set(_j, BA.ObjectToString(_l.Get(_j)));
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("272810610",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"Errore Import Json Ordine: "+BA.ObjectToString(_l.Get(_j))+" - "+BA.ObjectToString(_m.GetKeyAt(_j))+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
}
}
}
if (_i == 0) {
_r.Initialize();
_fieldlist = "";
for (_j = 0; _j <= _m.getSize()-1; _j++) {
_r.Add(_m.GetKeyAt(_j));
_fieldlist = _fieldlist + _quotename(BA.ObjectToString(_r.Get(_j))) + ",";
}
// The INSERT column list keeps the JSON names as they arrive; the renames below change only _r,
// which names the columns for UPDATE and for primary-key matching.
_fieldlist = _fieldlist.substring(0, _fieldlist.length() - 1);
_fieldsindexarray = new int[_lnamefields.getSize()];
_valuesindexarray = new int[_lnamefields.getSize()];
// The three passes swap the two names in _r through the temporary ID_OrdineT. Example: ID_Ordine
// (value 12) at position 0 and ID_Ordine_Web (value 40) at position 5 leave _r naming position 0
// ID_Ordine_Web and position 5 ID_Ordine, with _idordineval 12, _idordinewebpos 5 and _id_ordine
// 40.
if (_tablename.equals("Ordine_Testa")) {
// the incoming ID_Ordine and ID_Ordine_Web are swapped for the local table
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (_r.Get(_j).equals("ID_Ordine")) {
_r.Set(_j, "ID_OrdineT");
_idordinepos = _j;
_idordineval = (int) BA.ObjectToNumber(_l.Get(_j));
break;
}
}
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (_r.Get(_j).equals("ID_Ordine_Web")) {
_r.Set(_j, "ID_Ordine");
_id_ordine = BA.ObjectToLongNumber(_l.Get(_j));
_idordinewebpos = _j;
break;
}
}
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (_r.Get(_j).equals("ID_OrdineT")) {
_r.Set(_j, "ID_Ordine_Web");
break;
}
}
} else {
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (_r.Get(_j).equals("ID_Ordine")) {
_idordinepos = _j;
break;
}
}
}
// New columns are typed from the first row's values: Boolean or String give TEXT, Integer INTEGER,
// Long NUMERIC, and anything else, Double and null included, TEXT.
_newcolumns = false;
for (_j = 0; _j <= _r.getSize()-1; _j++) {
_name = BA.ObjectToString(_r.Get(_j));
_found = false;
for (_k = 0; _k <= _lnamefields.getSize()-1; _k++) {
if (_name.toUpperCase().equals(BA.ObjectToString(_lnamefields.Get(_k)).toUpperCase())) {
_found = true;
break;
}
}
if (!_found) {
_f = _quotename(BA.ObjectToString(_r.Get(_j)));
_newcolumns = true;
_added = false;
if (_m.GetValueAt(_j) instanceof Boolean) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD COLUMN "+_f+" TEXT ");
_added = true;
}
if (_m.GetValueAt(_j) instanceof String) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD COLUMN "+_f+" TEXT ");
_added = true;
}
if (_m.GetValueAt(_j) instanceof Integer) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD COLUMN "+_f+" INTEGER ");
_added = true;
}
if (_m.GetValueAt(_j) instanceof Long) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD COLUMN "+_f+" NUMERIC ");
_added = true;
}
if (!_added) {
_sql.ExecNonQuery("ALTER Table "+_tablename+" ADD COLUMN "+_f+" TEXT ");
}
}
}
// the table structure changed: start again with the new columns
if (_newcolumns) {
// After the ALTER statements the schema read again contains these columns, so the second pass goes
// on to import the rows, and its order id is what this call returns.
return _importjsonordine(_ba,_tablename,_jmap,_sql,_id_ordine_web,_scostamento,_da_cassa);
}
for (_k = 0; _k <= _lnamefields.getSize()-1; _k++) {
_name = BA.ObjectToString(_lnamefields.Get(_k));
for (_j = 0; _j <= _r.getSize()-1; _j++) {
_f = BA.ObjectToString(_r.Get(_j));
if (_name.toUpperCase().equals(_f.toUpperCase())) {
_fieldsindexarray[_k] = _j;
_valuesindexarray[_j] = _k;
break;
}
}
}
}
_whereargs = new anywheresoftware.b4a.objects.collections.List();
_whereargs.Initialize();
// Ordine_Testa rows are matched by order number, using the _id_ordine left by the first row or by
// the previous row. When it is non-zero, operator types A and C look for the incoming
// ID_Ordine_Web in the local ID_Ordine; any other type, and every row while _id_ordine is 0, looks
// for the incoming ID_Ordine in the local ID_Ordine_Web together with the same Tipo_Operatore.
if (_tablename.equals("Ordine_Testa")) {
if (_id_ordine != 0L) {
_f = BA.ObjectToString(_m.Get((Object)("Tipo_Operatore")));
if (_f.equals("A")) {
_where = " WHERE ID_Ordine = ? AND Tipo_Operatore = 'A'";
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("ID_Ordine_Web")))));
} else if (_f.equals("C")) {
_where = " WHERE ID_Ordine = ? AND Tipo_Operatore = 'C'";
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("ID_Ordine_Web")))));
} else {
_where = " WHERE ID_Ordine_Web = ? AND Tipo_Operatore = ?";
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("ID_Ordine")))));
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("Tipo_Operatore")))));
}
} else {
_where = " WHERE ID_Ordine_Web = ? AND Tipo_Operatore = ?";
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("ID_Ordine")))));
_whereargs.Add((Object)(BA.ObjectToString(_m.Get((Object)("Tipo_Operatore")))));
}
} else {
// Other tables are matched on those primary-key columns that appear among the JSON keys, after the
// row is pointed at the local order.
if (_id_ordine_web > 0L) {
_l.Set((int) _idordinepos, _id_ordine_web);
}
_strvaluesclause = "";
for (_k = 0; _k <= _lkeyfield.getSize()-1; _k++) {
_name = BA.ObjectToString(_lkeyfield.Get(_k));
for (_j = 0; _j <= _r.getSize()-1; _j++) {
_f = BA.ObjectToString(_r.Get(_j));
if (_name.toUpperCase().equals(_f.toUpperCase())) {
for (_n = 0; _n <= _lfield.getSize()-1; _n++) {
if (BA.ObjectToString(_lnamefields.Get(_n)).toUpperCase().equals(_f.toUpperCase())) {
_strvaluesclause = _strvaluesclause+BA.ObjectToString(_lkeyfield.Get(_k))+" = ? AND ";
_whereargs.Add((Object)(BA.ObjectToString(_l.Get(_j))));
}
}
}
}
}
// Cutting the last four characters removes the final "AND ", so keys ID_Ordine and Riga give "
// WHERE ID_Ordine = ? AND Riga = ? ". At least one primary-key column has to be present in the
// row, or the substring call throws.
_where = " WHERE "+_strvaluesclause.substring(0, _strvaluesclause.length() - 4);
}
// Before a detail row is matched, rows in Ordine_Variazioni, Ordine_Personalizzazioni and
// Ordine_RigheMultiple for the same order and row are deleted, reusing the WHERE text with Riga
// renamed, e.g. " WHERE ID_Ordine = ? AND Riga_Ordine = ? ".
if (_tablename.equals("Ordine_Det")) {
_sql1 = _where.replace("Riga", "Riga_Ordine");
_sql.ExecNonQuery2("DELETE From [Ordine_Variazioni] "+_sql1,_whereargs);
_sql.ExecNonQuery2("DELETE From [Ordine_Personalizzazioni] "+_sql1,_whereargs);
_sql.ExecNonQuery2("DELETE FROM [Ordine_RigheMultiple] "+_sql1,_whereargs);
}
_rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("SELECT * FROM "+_tablename+_where,_argsarray(_whereargs))));
if (_rs.getRowCount() == 0) {
// A new order header picks its local id. Without _da_cassa it takes ID_Ordine_Web when that is
// non-zero, else ID_Ordine. With _da_cassa, operator type A takes ID_Ordine_Web, and a zero
// ID_Ordine_Web takes ID_Ordine and also records it in main._ordinedaesportarearrivatodacassa. The
// equals(0) test is true only for an Integer zero, as a JSON parser gives for small numbers.
if (_tablename.equals("Ordine_Testa")) {
if (!_da_cassa) {
if (_m.Get((Object)("ID_Ordine_Web")).equals(0)) {
_id_ordine = BA.ObjectToLongNumber(_m.Get((Object)("ID_Ordine")));
} else {
_id_ordine = BA.ObjectToLongNumber(_m.Get((Object)("ID_Ordine_Web")));
}
} else {
_f = BA.ObjectToString(_m.Get((Object)("Tipo_Operatore")));
BA.ObjectToNumber(_m.Get((Object)("ID_Operatore")));
if (_f.equals("A")) {
_id_ordine = BA.ObjectToLongNumber(_m.Get((Object)("ID_Ordine_Web")));
} else if (_m.Get((Object)("ID_Ordine_Web")).equals(0)) {
_id_ordine = BA.ObjectToLongNumber(_m.Get((Object)("ID_Ordine")));
mostCurrent._main._ordinedaesportarearrivatodacassa = _id_ordine;
} else {
_id_ordine = BA.ObjectToLongNumber(_m.Get((Object)("ID_Ordine_Web")));
}
}
// The chosen id goes into the ID_Ordine column and the incoming ID_Ordine into ID_Ordine_Web, so
// in the example above the header is stored with ID_Ordine 40 and ID_Ordine_Web 12, and 40 is
// returned.
_l.Set((int) _idordinepos, _id_ordine);
_l.Set(_idordinewebpos, _idordineval);
}
_strvaluesclause = "";
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Every value is bound as a string in JSON key order, matching the column list taken from the
// first row.
for (_j = 0; _j <= _l.getSize()-1; _j++) {
_strvaluesclause = _strvaluesclause+"?,";
_args.Add((Object)(BA.ObjectToString(_l.Get(_j))));
}
_sql1 = "INSERT INTO ["+_tablename+"] ("+_fieldlist+") VALUES ("+_strvaluesclause.substring(0, _strvaluesclause.length() - 1)+")";
try {
_sql.ExecNonQuery2(_sql1,_args);
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"OK   : "+_sql1);
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("272810897",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"Errore: "+_sql1+" "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
}
}
} else {
// an order already paid is never updated
if (_tablename.equals("Ordine_Testa")) {
_rs.setPosition(0);
// The local ID_Ordine of the first matching header becomes the returned id and is used for the
// Pagato = 'S' check.
_id_ordine = (long) Double.parseDouble(_rs.GetString("ID_Ordine"));
_rspagato = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("SELECT * FROM Ordine_Testa WHERE  (Pagato = 'S' AND ID_Ordine = "+BA.NumberToString(_id_ordine)+")")));
_pagato = _rspagato.getRowCount() > 0;
_rspagato.Close();
} else {
// Rows of other tables are never treated as paid.
_pagato = false;
}
if (_id_ordine_web > 0L) {
_l.Set((int) _idordinepos, _id_ordine_web);
}
_strvaluesclause = "";
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// The SET list takes every column whose _r name is not a primary key; the WHERE arguments are
// appended after the SET values, so placeholders and values stay aligned.
for (_j = 0; _j <= _l.getSize()-1; _j++) {
_name = BA.ObjectToString(_r.Get(_j));
_found = false;
for (_k = 0; _k <= _lkeyfield.getSize()-1; _k++) {
if (_name.toUpperCase().equals(BA.ObjectToString(_lkeyfield.Get(_k)).toUpperCase())) {
_found = true;
}
}
if (!_found) {
_strvaluesclause = _strvaluesclause+_quotename(BA.ObjectToString(_r.Get(_j)))+"=?,";
_args.Add((Object)(BA.ObjectToString(_l.Get(_j))));
}
}
// When every column is a key there is nothing to set, and only the "NON AGGIORNO NULLA" line is
// logged; a paid header is skipped without a log line.
if (_strvaluesclause.length() > 0) {
_sql1 = "UPDATE ["+_tablename+"] SET "+_strvaluesclause.substring(0, _strvaluesclause.length() - 1)+_where;
_args.AddAll(_whereargs);
if (!_pagato) {
try {
_sql.ExecNonQuery2(_sql1,_args);
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"OK   : "+_sql1);
}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("272810962",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"Errore: "+_sql1+" "+anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
}
}
}
} else {
if ((mostCurrent._main._abilitalogftp).equals("S")) {
_scrivilog(_ba,mostCurrent._main._targetdir,"NON AGGIORNO NULLA");
}
}
}
_rs.Close();
}
if (_table.getSize() > 0) {
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
_lfield.Initialize();
_lfield.Clear();
_lnamefields.Initialize();
_lnamefields.Clear();
_m.Clear();
_table.Clear();
}
return _id_ordine;
}
/**
 * Writes each JSON detail row into _tablename through main._ssql under order _id_ordine_web, first
 * deleting any Ordine_Det row with the same order and Riga. Ten numeric fields are bound as
 * parameters, while the text fields are spliced in as literals through _field_getstring, so a
 * missing key becomes NULL either way. Every insert is logged through _scrivilog whatever the
 * value of _abilitalogftp.
 */
public static String  _importjsonordinedet(anywheresoftware.b4a.BA _ba,String _tablename,anywheresoftware.b4a.objects.collections.Map _jmap,anywheresoftware.b4a.sql.SQL _sql,long _id_ordine_web,long _scostamento) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _sql1 = "";
_table = new anywheresoftware.b4a.objects.collections.List();
_table = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jmap.Get((Object)(_tablename))));
{
final int step2 = 1;
final int limit2 = (int) (_table.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_table.Get(_i)));
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_field_getvalue(_m.Get((Object)("Riga"))));
_args.Add(_field_getvalue(_m.Get((Object)("ID_Prodotto"))));
_args.Add(_field_getvalue(_m.Get((Object)("Qta"))));
_args.Add(_field_getvalue(_m.Get((Object)("QtaPagate"))));
_args.Add(_field_getvalue(_m.Get((Object)("OrdineConsegna"))));
_args.Add(_field_getvalue(_m.Get((Object)("Prezzo"))));
_args.Add(_field_getvalue(_m.Get((Object)("IDIntFiscale"))));
_args.Add(_field_getvalue(_m.Get((Object)("ScontoP"))));
_args.Add(_field_getvalue(_m.Get((Object)("ScontoV"))));
_args.Add(_field_getvalue(_m.Get((Object)("Acconto"))));
// Placeholder order, which _args above has to follow: Riga, ID_Prodotto, Qta, QtaPagate,
// OrdineConsegna, Prezzo, IDIntFiscale, ScontoP, ScontoV, Acconto; the logged text shows the
// placeholders, not the bound numbers.
_sql1 = ""+BA.NumberToString(_id_ordine_web)+", ?, ?, ?, ?, "+_field_getstring(_ba,_m.Get((Object)("Inviato")))+", "+_field_getstring(_ba,_m.Get((Object)("Inviato_Ora")))+", "+_field_getstring(_ba,_m.Get((Object)("Stampato")))+", "+_field_getstring(_ba,_m.Get((Object)("Stampato_Ora")))+", "+_field_getstring(_ba,_m.Get((Object)("Evaso")))+", "+_field_getstring(_ba,_m.Get((Object)("Evaso_Ora")))+", "+_field_getstring(_ba,_m.Get((Object)("Pagato")))+", "+_field_getstring(_ba,_m.Get((Object)("RigaAnnullata")))+", "+_field_getstring(_ba,_m.Get((Object)("NumRicevuta")))+", "+_field_getstring(_ba,_m.Get((Object)("TipoRiga")))+", "+_field_getstring(_ba,_m.Get((Object)("Trasferito")))+", "+_field_getstring(_ba,_m.Get((Object)("Trasferito_Ora")))+", ?, ?, "+_field_getstring(_ba,_m.Get((Object)("Descrizione")))+", ?, "+_field_getstring(_ba,_m.Get((Object)("NoteRiga")))+", "+_field_getstring(_ba,_m.Get((Object)("InPreparazione")))+", "+_field_getstring(_ba,_m.Get((Object)("InPreparazione_Ora")))+", ?, ?, "+_field_getstring(_ba,_m.Get((Object)("DescrizioneRicCliente")))+", ?, "+_field_getstring(_ba,_m.Get((Object)("ProssimaPrep")))+", "+_field_getstring(_ba,_m.Get((Object)("ProssimaPrep_Ora")));
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_field_getvalue(_m.Get((Object)("Riga")))}));
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO "+_tablename+" (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione, IDIntFiscale, NoteRiga, InPreparazione, InPreparazione_Ora, ScontoP, ScontoV, DescrizioneRicCliente, Acconto, ProssimaPrep, ProssimaPrep_Ora ) VALUES ("+_sql1+")",_args);
_scrivilog(_ba,mostCurrent._main._targetdir,"OK   : INSERT INTO "+_tablename+" (ID_Ordine, Riga, ID_Prodotto, Qta, QtaPagate, Inviato, Inviato_Ora, Stampato, Stampato_Ora, Evaso, Evaso_Ora, Pagato, RigaAnnullata, NumRicevuta, TipoRiga, Trasferito, Trasferito_Ora, OrdineConsegna, Prezzo, Descrizione, IDIntFiscale, NoteRiga, InPreparazione, InPreparazione_Ora, ScontoP, ScontoV, DescrizioneRicCliente, Acconto, ProssimaPrep, ProssimaPrep_Ora ) VALUES ("+_sql1+")");
 }
};
return "";
}
/**
 * Replaces Ordine_Utenti rows of order _id_ordine_web: for each JSON row, the record with the same
 * Riga_Ordine, IDUtente and Indice is deleted and inserted again with its Qta. Bound values follow
 * the column order Riga_Ordine, Qta, IDUtente, Indice, and every insert is logged regardless of
 * _abilitalogftp.
 */
public static String  _importjsonordineutenti(anywheresoftware.b4a.BA _ba,String _tablename,anywheresoftware.b4a.objects.collections.Map _jmap,anywheresoftware.b4a.sql.SQL _sql,long _id_ordine_web,long _scostamento) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _sql1 = "";
_table = new anywheresoftware.b4a.objects.collections.List();
_table = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_jmap.Get((Object)(_tablename))));
{
final int step2 = 1;
final int limit2 = (int) (_table.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_table.Get(_i)));
_sql1 = ""+BA.NumberToString(_id_ordine_web)+", ?, ?, ?, ?";
mostCurrent._main._ssql.ExecNonQuery2("DELETE FROM Ordine_Utenti WHERE ID_Ordine = "+BA.NumberToString(_id_ordine_web)+" AND Riga_Ordine = ? AND IDUtente = ? AND Indice = ? ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_field_getvalue(_m.Get((Object)("Riga_Ordine"))),_field_getvalue(_m.Get((Object)("IDUtente"))),_field_getvalue(_m.Get((Object)("Indice")))}));
mostCurrent._main._ssql.ExecNonQuery2("INSERT INTO "+_tablename+" (ID_Ordine, Riga_Ordine, Qta, IDUtente, Indice ) VALUES ("+_sql1+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_field_getvalue(_m.Get((Object)("Riga_Ordine"))),_field_getvalue(_m.Get((Object)("Qta"))),_field_getvalue(_m.Get((Object)("IDUtente"))),_field_getvalue(_m.Get((Object)("Indice")))}));
_scrivilog(_ba,mostCurrent._main._targetdir,"OK   : INSERT INTO "+_tablename+" (ID_Ordine, Riga_Ordine, Qta, IDUtente, Indice ) VALUES ("+_sql1+")");
 }
};
return "";
}
/**
 * Bulk insert of the rows under _tablename, like _importjson but without adding columns and with
 * the delete made optional through _elimina_tab. The delete runs before the missing-key check, so
 * a payload without this table still empties it when _elimina_tab is true and then returns false.
 * A row that fails twice also returns false; otherwise the result is true.
 */
public static boolean  _importjsontabordini(anywheresoftware.b4a.BA _ba,String _tablename,anywheresoftware.b4a.objects.collections.Map _jmap,anywheresoftware.b4a.sql.SQL _sql,boolean _elimina_tab) throws Exception{
anywheresoftware.b4a.objects.collections.List _table = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _lfield = null;
anywheresoftware.b4a.objects.collections.List _lnamefields = null;
String _sql1 = "";
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
int _j = 0;
int _k = 0;
String _name = "";
String _fieldlist = "";
int[] _fieldsindexarray = null;
int[] _valuesindexarray = null;
String _strvaluesclause = "";
anywheresoftware.b4a.objects.collections.List _args = null;
_lfield = new anywheresoftware.b4a.objects.collections.List();
_lnamefields = new anywheresoftware.b4a.objects.collections.List();
_r = new anywheresoftware.b4a.objects.collections.List();
_l = new anywheresoftware.b4a.objects.collections.List();
_m = new anywheresoftware.b4a.objects.collections.Map();
_table = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_jmap.Get((Object)(_tablename))));
_lfield.Initialize();
_lfield.Clear();
_lfield = _readtablefieldtype(_ba,_tablename,_sql);
anywheresoftware.b4a.keywords.Common.DoEvents();
_lnamefields.Initialize();
_lnamefields.Clear();
_lnamefields = _readtablefieldname(_ba,_tablename,_sql);
anywheresoftware.b4a.keywords.Common.DoEvents();
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
if (_elimina_tab) { 
try {
_sql.ExecNonQuery("DELETE FROM ["+_tablename+"] ");
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.DoEvents();
}
 };
anywheresoftware.b4a.keywords.Common.LogImpl("273334836",_tablename,0);
if (!_table.IsInitialized()) {
return false;
}
for (_i = 0; _i <= _table.getSize()-1; _i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_table.Get(_i)));
_l.Initialize();
for (_j = 0; _j <= _m.getSize()-1; _j++) {
_l.Add(_m.GetValueAt(_j));
try {
// Same conversion as _importjson: booleans become 0 or 1, every value becomes a string, and a null
// stays null after equals throws.
if (_l.Get(_j).equals(false)) {
_l.Set(_j, 0);
} else if (_l.Get(_j).equals(true)) {
_l.Set(_j, 1);
}
_l.Set(_j, BA.ObjectToString(_l.Get(_j)));
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.DoEvents();
}
}
if (_i == 0) {
_r.Initialize();
_strvaluesclause = "";
for (_j = 0; _j <= _m.getSize()-1; _j++) {
_r.Add(_m.GetKeyAt(_j));
_strvaluesclause = _strvaluesclause + _quotename(BA.ObjectToString(_r.Get(_j))) + ",";
}
// A first row with no keys makes substring throw, which ends the loop; the procedure still returns
// true.
try {
_fieldlist = _strvaluesclause.substring(0, _strvaluesclause.length() - 1);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
break;
}
_fieldsindexarray = new int[_lnamefields.getSize()];
// _valuesindexarray maps each JSON position to its table column; a key not found in the table
// keeps 0 and so takes the type of the first column.
_valuesindexarray = new int[_r.getSize()];
for (_k = 0; _k <= _lnamefields.getSize()-1; _k++) {
_name = BA.ObjectToString(_lnamefields.Get(_k));
for (_j = 0; _j <= _r.getSize()-1; _j++) {
if (BA.ObjectToString(_r.Get(_j)).toUpperCase().equals(_name.toUpperCase())) {
_fieldsindexarray[_k] = _j;
_valuesindexarray[_j] = _k;
break;
}
}
}
}
_strvaluesclause = "";
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
for (_j = 0; _j <= _l.getSize()-1; _j++) {
_strvaluesclause = _strvaluesclause + "?,";
// A null is bound as SQL NULL only for columns whose quote entry is empty, that is INTEGER,
// NUMERIC, REAL or INT; for text columns it goes through ObjectToString instead.
if (_l.Get(_j) == null && BA.ObjectToString(_lfield.Get(_valuesindexarray[_j])).length() == 0) {
_args.Add(null);
} else {
_args.Add((Object)(BA.ObjectToString(_l.Get(_j))));
}
}
try {
_strvaluesclause = _strvaluesclause.substring(0, _strvaluesclause.length() - 1);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
break;
}
_sql1 = "INSERT INTO ["+_tablename+"] ("+_fieldlist+") VALUES ("+_strvaluesclause+")";
try {
_sql.ExecNonQuery2(_sql1,_args);
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// the row is tried once more; if it fails again the import ends here
try {
_sql.ExecNonQuery2(_sql1,_args);
} catch (Exception e2) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e2);
return false;
}
}
_m.Clear();
}
if (_table.getSize() > 0) {
_r.Initialize();
_r.Clear();
_l.Initialize();
_l.Clear();
_lfield.Initialize();
_lfield.Clear();
_lnamefields.Initialize();
_lnamefields.Clear();
_m.Clear();
_table.Clear();
}
return true;
}
/**
 * Inserts each map in _maps as one row of _table inside a single transaction, taking column names
 * from that map's own keys and binding its values as parameters. If any insert fails, the error is
 * shown in a toast and logged, TransactionSuccessful is never reached, and EndTransaction rolls
 * back every row of the batch.
 */
public static String  _insertmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _table,anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _cols = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _j = 0;
String _k = "";
Object _v = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_cols = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
// When the first two entries compare equal, as with a list filled by adding one Map object twice,
// the user is warned and nothing is inserted.
if (_maps.getSize()>1 && (_maps.Get((int) (0))).equals(_maps.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
_sql.BeginTransaction();
try {
{
final int step8 = 1;
final int limit8 = (int) (_maps.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_sb.Initialize();
_cols.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_table+"] (");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
_scrivilog(_ba,mostCurrent._main._targetdir,"INSERT INTO ["+_table+"] (");
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_maps.Get(_i)));
{
final int step16 = 1;
final int limit16 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit16 ;_j = _j + step16 ) {
_k = BA.ObjectToString(_m.GetKeyAt(_j));
_v = _m.GetValueAt(_j);
// Example: {Nome: "A", Qta: 2} produces INSERT INTO [T] ([Nome], [Qta]) VALUES (?, ?) with
// arguments "A" and 2.
if (_j>0) { 
_cols.Append(", ");
_values.Append(", ");};
_cols.Append("[").Append(_k).Append("]");
_values.Append("?");
_args.Add(_v);
 }
};
_sb.Append(_cols.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
// Only the first statement of the batch is logged, together with the number of maps.
if (_i==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("271499813","InsertMaps (first query out of "+BA.NumberToString(_maps.getSize())+"): "+_sb.ToString(),0);};
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
};
_sql.TransactionSuccessful();
 } 
       catch (Exception e41) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e41);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("271499819",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
_sql.EndTransaction();
return "";
}
/**
 * Returns the first _length characters, clamped to the text length, so "Tavolo" with 3 gives "Tav"
 * and with 10 gives "Tavolo"; a negative length makes substring throw.
 */
public static String  _left(anywheresoftware.b4a.BA _ba,String _text,long _length) throws Exception{
if (_length>_text.length()) { 
_length = _text.length();};
return _text.substring((int) (0),(int) (_length));
}
public static anywheresoftware.b4a.objects.collections.Map  _mapvalues(anywheresoftware.b4a.BA _ba,String _key,String _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)(_key),(Object)(_value));
return _m;
}
/**
 * Takes _length characters starting at the 1-based position _start: "abcdef" with start 2 and
 * length 3 gives substring(1, 4), which is "bcd". Nothing is clamped, so a range past the end
 * throws.
 */
public static String  _mid(anywheresoftware.b4a.BA _ba,String _text,int _start,int _length) throws Exception{
return _text.substring((int) (_start-1),(int) (_start+_length-1));
}
/**
 * Sets the module constants; until it runs, the type names and style are empty strings and the
 * type comparisons elsewhere fall through to their default branches.
 */
public static String  _process_globals() throws Exception{
_db_real = "REAL";
_db_integer = "INTEGER";
_db_blob = "BLOB";
_db_text = "TEXT";
_htmlcss = "table {width: 100%;border: 1px solid #cef;text-align: left; } th { font-weight: bold;\tbackground-color: #acf;\tborder-bottom: 1px solid #cef; }td,th {\tpadding: 4px 5px; }.odd {background-color: #def; } .odd td {border-bottom: 1px solid #cef; }a { text-decoration:none; color: #000;}";
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Works in two modes. With an empty _show it runs _query once, returns the first column of every
 * row and logs each value under a "Tables" heading, showing a message box when there are none.
 * Otherwise it runs _query followed by each name in _show and "')", collecting the results of all
 * names in one list: for index_list queries only the values of the name column, for other queries
 * one single-entry map per cell, such as {cid: "0"} and {name: "ID"}.
 */
public static anywheresoftware.b4a.objects.collections.List  _qrydb(anywheresoftware.b4a.BA _ba,String _query,anywheresoftware.b4a.objects.collections.List _show,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
anywheresoftware.b4a.objects.collections.List _result = null;
String _q = "";
int _i = 0;
int _y = 0;
int _j = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
if (_show.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("272286221",anywheresoftware.b4a.keywords.Common.CRLF,0);
anywheresoftware.b4a.keywords.Common.LogImpl("272286222","Tables",0);
anywheresoftware.b4a.keywords.Common.LogImpl("272286223","======",0);
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_query)));
if (_rs.getRowCount()!=0) { 
{
final int step9 = 1;
final int limit9 = (int) (_rs.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
_rs.setPosition(_i);
_result.Add((Object)(_rs.GetString2((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("272286229",BA.ObjectToString(_result.Get(_i)),0);
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No tables in Database"),BA.ObjectToCharSequence("No Tables"),_ba);
 };
 }else {
{
final int step34 = 1;
final int limit34 = (int) (_show.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit34 ;_i = _i + step34 ) {
_q = _query+BA.ObjectToString(_show.Get(_i))+"')";
_rs.setObject((android.database.Cursor)(_sql.ExecQuery(_q)));
anywheresoftware.b4a.keywords.Common.LogImpl("272286238",anywheresoftware.b4a.keywords.Common.CRLF,0);
anywheresoftware.b4a.keywords.Common.LogImpl("272286239",_q,0);
anywheresoftware.b4a.keywords.Common.LogImpl("272286240","======",0);
{
final int step37 = 1;
final int limit37 = (int) (_rs.getRowCount()-1);
_y = (int) (0) ;
for (;_y <= limit37 ;_y = _y + step37 ) {
_rs.setPosition(_y);
{
final int step39 = 1;
final int limit39 = (int) (_rs.getColumnCount()-1);
_j = (int) (0) ;
for (;_j <= limit39 ;_j = _j + step39 ) {
// index_list rows only contribute the index names
if (_query.contains("PRAGMA index_list")) { 
if (_rs.GetColumnName(_j).equals("name")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("272286246",_rs.GetColumnName(_j)+":"+_rs.GetString2(_j),0);
_result.Add((Object)(_rs.GetString2(_j)));
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("272286249",_rs.GetColumnName(_j)+":"+_rs.GetString2(_j),0);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("272286252",_rs.GetColumnName(_j)+":"+_rs.GetString2(_j),0);
_result.Add((Object)(_mapvalues(_ba,_rs.GetColumnName(_j),_rs.GetString2(_j)).getObject()));
 };
 }
};
 }
};
 }
};
 };
_rs.Close();
return _result;
}
public static anywheresoftware.b4a.objects.collections.List  _readtablefieldname(anywheresoftware.b4a.BA _ba,String _table,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.objects.collections.List _fieldname = null;
String _query2 = "";
int _i = 0;
_fieldname = new anywheresoftware.b4a.objects.collections.List();
_fieldname.Initialize();
_query2 = "PRAGMA table_info ('"+_table+"')";
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._ssql.ExecQuery(_query2)));
{
final int step5 = 1;
final int limit5 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_cursor2.setPosition(_i);
if (_cursor2.GetString("name")!= null) { 
_fieldname.Add((Object)(_cursor2.GetString("name")));
 };
 }
};
_cursor2.Close();
return _fieldname;
}
/**
 * Matching is on the whole upper-cased type name, so declared types such as VARCHAR(20) or BIGINT
 * fall to the default branch, which gives a single quote and an "Invalid type" log line; TEXT also
 * gives a single quote, while INTEGER, NUMERIC, REAL and INT give an empty string.
 */
public static anywheresoftware.b4a.objects.collections.List  _readtablefieldtype(anywheresoftware.b4a.BA _ba,String _table,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.objects.collections.List _fieldtype = null;
String _query2 = "";
int _i = 0;
String _datatype = "";
_fieldtype = new anywheresoftware.b4a.objects.collections.List();
_fieldtype.Initialize();
_query2 = "PRAGMA table_info ('"+_table+"')";
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery(_query2)));
{
final int step6 = 1;
final int limit6 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_cursor2.setPosition(_i);
_datatype = _cursor2.GetString("type");
// quote character to put around a value of this column type
switch (BA.switchObjectToInt(_datatype.toUpperCase(),_db_text,_db_integer,"NUMERIC",_db_real,"INT")) {
case 0: {
_fieldtype.Add((Object)("'"));
 break; }
case 1: 
case 2: 
case 3: 
case 4: {
_fieldtype.Add((Object)(""));
 break; }
default: {
_fieldtype.Add((Object)("'"));
anywheresoftware.b4a.keywords.Common.LogImpl("272941597","Invalid type: "+_datatype,0);
 break; }
}
;
 }
};
_cursor2.Close();
return _fieldtype;
}
public static anywheresoftware.b4a.objects.collections.List  _readtablekey(anywheresoftware.b4a.BA _ba,String _table,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.objects.collections.List _key = null;
String _query2 = "";
int _i = 0;
_key = new anywheresoftware.b4a.objects.collections.List();
_key.Initialize();
_query2 = "PRAGMA table_info ('"+_table+"')";
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery(_query2)));
{
final int step6 = 1;
final int limit6 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_cursor2.setPosition(_i);
// pk comes back as text and is parsed as a double; 0 means the column is not part of the key.
if ((double)(Double.parseDouble(_cursor2.GetString("pk")))>0) { 
_key.Add((Object)(_cursor2.GetString("name")));
 };
 }
};
_cursor2.Close();
return _key;
}
/**
 * Reduces each declared column type to one of the module's type names: TEXT stays TEXT, INTEGER
 * and INT become INTEGER, NUMERIC and REAL become REAL, and anything else becomes TEXT with a log
 * line. The entries are the values _executejson compares its types list against, in column order.
 */
public static anywheresoftware.b4a.objects.collections.List  _readtablestructure(anywheresoftware.b4a.BA _ba,String _table,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
anywheresoftware.b4a.objects.collections.List _structure = null;
String _query2 = "";
int _i = 0;
String _datatype = "";
_structure = new anywheresoftware.b4a.objects.collections.List();
_structure.Initialize();
_query2 = "PRAGMA table_info ('"+_table+"')";
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery(_query2)));
{
final int step7 = 1;
final int limit7 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
_cursor2.setPosition(_i);
_datatype = _cursor2.GetString("type");
_cursor2.GetString("name");
switch (BA.switchObjectToInt(_datatype.toUpperCase(),_db_text,_db_integer,"NUMERIC",_db_real,"INT")) {
case 0: {
_structure.Add((Object)(_db_text));
 break; }
case 1: {
_structure.Add((Object)(_db_integer));
 break; }
case 2: 
case 3: {
_structure.Add((Object)(_db_real));
 break; }
case 4: {
_structure.Add((Object)(_db_integer));
 break; }
default: {
_structure.Add((Object)(_db_text));
anywheresoftware.b4a.keywords.Common.LogImpl("272417310","Invalid type: "+_datatype,0);
 break; }
}
;
 }
};
_cursor2.Close();
return _structure;
}
/**
 * Returns the last _length characters, clamped to the text length: "Tavolo" with 2 gives "lo".
 */
public static String  _right(anywheresoftware.b4a.BA _ba,String _text,long _length) throws Exception{
if (_length>_text.length()) { 
_length = _text.length();};
return _text.substring((int) (_text.length()-_length));
}
/**
 * Appends one timestamped line to a daily log file in _dir, opened in append mode and closed after
 * each write. The line is the date as dd/MM/yyyy, a tab, the time as HH:mm:ss, a tab and the text;
 * the file name is the date as yyyyMMdd followed by "_FTP_LOG", main._progressivoterm and ".TXT",
 * so terminal 3 writes to a file ending in _FTP_LOG3.TXT.
 */
public static String  _scrivilog(anywheresoftware.b4a.BA _ba,String _dir,String _line) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
long _now = 0L;
String _linetowrite = "";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_linetowrite = anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+"\t"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_now)+"\t"+_line+anywheresoftware.b4a.keywords.Common.CRLF;
// The date format is switched for the file name and left as yyyyMMdd, and the time format left as
// HH:mm:ss, for any later DateTime call in the process.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_dir,anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+"_FTP_LOG"+BA.NumberToString(mostCurrent._main._progressivoterm)+".TXT",anywheresoftware.b4a.keywords.Common.True);
_writer.Initialize((java.io.OutputStream)(_out.getObject()));
_writer.Write(_linetowrite);
_writer.Close();
return "";
}
/**
 * Updates every row of DBVersion; _getdbversion creates that table with one row, so this sets the
 * single stored version.
 */
public static String  _setdbversion(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,int _dbv) throws Exception{
_sql.ExecNonQuery2("UPDATE DBVersion set version = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_dbv)}));
return "";
}
/**
 * _delimiters is a regular expression, so "[,;]" splits "a,b;c" into a, b and c, while a plain dot
 * has to be escaped to split on dots.
 */
public static String[]  _split(anywheresoftware.b4a.BA _ba,String _text,String _delimiters) throws Exception{
return anywheresoftware.b4a.keywords.Common.Regex.Split(_delimiters,_text);
}
/**
 * Sets one column on the rows matching every entry of _wherefieldequals: the new value is bound
 * first, then the condition values in map order. Example: field Pagato, value "S" and {ID_Ordine:
 * 7} run UPDATE [T] SET [Pagato] = ? WHERE [ID_Ordine] = ? with "S" and 7.
 */
public static String  _updaterecord(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,String _field,Object _value,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET [").Append(_field).Append("] = ? WHERE ");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
_scrivilog(_ba,mostCurrent._main._targetdir,"UPDATE RECORD: UPDATE [').Append(TableName).Append('] SET [').Append(Field).Append('] = ? WHERE ");};
// An empty condition map returns without running anything, so no call updates the whole table.
if (_wherefieldequals.getSize()==0) { 
return "";};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add(_value);
{
final int step11 = 1;
final int limit11 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("271565333","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
/**
 * Sets several columns from _fields on the rows matching _wherefieldequals, binding the SET values
 * first and the WHERE values after them, both in map order. Example: {Qta: 2, Prezzo: 3.5} with
 * {ID_Ordine: 7, Riga: 1} gives UPDATE [T] SET [Qta]=?,[Prezzo]=? WHERE [ID_Ordine] = ? AND [Riga]
 * = ?.
 */
public static String  _updaterecord2(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefieldequals) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
// Either map being empty ends the call with a log line and no statement, so neither an
// unconditional nor an empty update is ever issued.
if (_wherefieldequals.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("271630850","WhereFieldEquals map empty!",0);
return "";};
if (_fields.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("271630854","Fields empty",0);
return "";};
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
_scrivilog(_ba,mostCurrent._main._targetdir,"UPDATE RECORD2: UPDATE [').Append(TableName).Append('] SET ");};
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step16 = 1;
final int limit16 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
// The last SET entry gets no trailing comma, so WHERE follows directly.
if (_i!=_fields.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?,");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
 };
_args.Add(_fields.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step25 = 1;
final int limit25 = (int) (_wherefieldequals.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit25 ;_i = _i + step25 ) {
if (_i>0) { 
_sb.Append(" AND ");};
_sb.Append("[").Append(BA.ObjectToString(_wherefieldequals.GetKeyAt(_i))).Append("] = ?");
_args.Add(_wherefieldequals.GetValueAt(_i));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("271630883","UpdateRecord: "+_sb.ToString(),0);
_sql.ExecNonQuery2(_sb.ToString(),_args);
return "";
}
}
