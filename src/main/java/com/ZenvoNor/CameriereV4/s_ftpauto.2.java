package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;

/**
 * Background service whose shown work is the full cleanup of order data, old transfer files and
 * numbered files in the default external folder.
 */
public class s_ftpauto extends Service{
    static s_ftpauto mostCurrent;
	public static BA processBA;
	
public main_2  _main = null;
public dbutils  _dbutils = null;
// Empties the order and message tables, deletes old files from the TX_L, RX_L and target folders,
// trims the date-named files in the default external folder and then reindexes the database.
public static String  _eliminatutto(String _loceserciziodatare) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
String _datacut = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursore = null;
String _dadevefare = "";
int _progress = 0;
String _parzialedate = "";
String _filezzz = "";
anywheresoftware.b4a.objects.collections.List _lista2 = null;
anywheresoftware.b4a.objects.collections.List _nonnumeric = null;
anywheresoftware.b4a.objects.collections.List _lista_nn_copy = null;
anywheresoftware.b4a.objects.collections.List _lista_sv = null;
int _quanteversioni = 0;
int _cont = 0;
_lista = new anywheresoftware.b4a.objects.collections.List();
_datacut = "";
_cursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dadevefare = "";
_progress = 0;
_parzialedate = "";
_quanteversioni = 0;
_cont = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HHmm");
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Listino_Depositi] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Testa] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Det] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Personalizzazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheMultiple] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Variazioni] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_RigheLibere] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Pagamenti] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Utenti] ");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Ordine_Segnaposti] ");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// DateTime.Date uses the global format set just above, so today becomes an eight-digit number,
// year first. Giorno with its slashes removed is compared as a number, which keeps date order only
// when Giorno is written year, month, day.
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM [Archivio_Prenotazioni] WHERE CAST(REPLACE(Giorno,'/','') AS Numeric) < "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
_cursore = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// This runs after the deletes, so each of the six rows reports what is left in that table. The log
// line is written only when the FTP log flag is "S".
_cursore.setObject((android.database.Cursor)(mostCurrent._main._ssql.ExecQuery("Select 'OT' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Testa "+							" union Select 'OD' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_DET " +							" union Select 'OV' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Variazioni "+							" union Select 'OP' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_Personalizzazioni " +							" union Select 'OL' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_RigheLibere "+							" union Select 'OM' as Titolo, MAX(Id_ordine) as Ultimo, COUNT(*) as NOrdini FROM Ordine_RigheMultiple ")));
_dadevefare = "";
{
final int step82 = 1;
// An empty cursor gives a limit of -1, so the loop does not run.
final int limit82 = (int) (_cursore.getRowCount()-1);
_progress = (int) (0) ;
for (;_progress <= limit82 ;_progress = _progress + step82 ) {
_cursore.setPosition(_progress);
_dadevefare = _dadevefare+_cursore.GetString("Titolo")+" | "+BA.NumberToString(_cursore.GetLong("Ultimo"))+" | "+BA.NumberToString(_cursore.GetLong("NOrdini"))+" - - - ";
 }
};
if ((_dadevefare).equals("") == false) { 
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Check Ordini : "+_dadevefare);
 };
 };
// VACUUM comes after the bulk deletes so the space they freed is given back.
mostCurrent._main._ssql.ExecNonQuery("VACUUM");
_parzialedate = "";
// The cutoff is the first 15 characters of the parameter. Each file below is tested on the first
// 15 characters of its own name, compared as strings, so name prefixes must sort in date order for
// the cutoff to hold.
_parzialedate = mostCurrent._dbutils._left(processBA,_loceserciziodatare,(long) (15));
// A missing TX_L returns early, after the order tables are already emptied, and skips the file
// cleanup, the message tables and REINDEX.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"TX_L")==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258523769","NON RICONOSCE LA CARTELLA TX_L "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/TX_L");
_datacut = "";
{
final int step128 = 1;
final int limit128 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit128 ;_cont = _cont + step128 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
_datacut = mostCurrent._dbutils._left(processBA,BA.ObjectToString(_lista.Get(_cont)),(long) (15));
// An empty parameter deletes every file in TX_L. A non-empty one deletes only names that sort
// before the cutoff.
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/TX_L",_filezzz);
 };
 }
};
// A missing RX_L returns early in the same way, so the message tables and REINDEX are skipped
// again.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(mostCurrent._main._targetdir,"RX_L")==anywheresoftware.b4a.keywords.Common.True) { 
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("258523796","NON RICONOSCE LA CARTELLA RX_L "+mostCurrent._main._targetdir,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (true) return "";
 };
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir+"/RX_L");
{
final int step142 = 1;
final int limit142 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit142 ;_cont = _cont + step142 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir+"/RX_L",_filezzz);
 };
 }
};
_lista = anywheresoftware.b4a.keywords.Common.File.ListFiles(mostCurrent._main._targetdir);
_datacut = "";
{
final int step151 = 1;
final int limit151 = (int) (_lista.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit151 ;_cont = _cont + step151 ) {
_filezzz = BA.ObjectToString(_lista.Get(_cont));
// The length check comes first so the substring cannot run past a short name. Index 15 is skipped,
// so the tag starts right after the 15-character prefix and one more character.
if (_filezzz.length()>=22) { 
if ((_filezzz.substring((int) (16),(int) (22))).equals("Ordine")) { 
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 };
 };
if (_filezzz.length()>=30) { 
if ((_filezzz.substring((int) (16),(int) (30))).equals("ContoScontrino")) { 
_datacut = mostCurrent._dbutils._left(processBA,_filezzz,(long) (15));
if ((_loceserciziodatare).equals("") == false) { 
if ((_datacut).compareTo(_parzialedate)<0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._targetdir,_filezzz);
 };
 };
 };
 }
};
_lista2 = new anywheresoftware.b4a.objects.collections.List();
_nonnumeric = new anywheresoftware.b4a.objects.collections.List();
_nonnumeric.Initialize();
_lista2 = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
{
final int step177 = 1;
final int limit177 = (int) (_lista2.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit177 ;_cont = _cont + step177 ) {
String _parzialefile = BA.ObjectToString(_lista2.Get(_cont));
// A name is kept as date-named only when it is longer than 8 characters and its first 8 are
// numeric. Names of 8 characters or fewer always count as non-numeric.
if (_parzialefile.length()>8) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_parzialefile.substring((int) (0),(int) (8)))==anywheresoftware.b4a.keywords.Common.False) { 
_nonnumeric.Add(_lista2.Get(_cont));
 };
 }else {
_nonnumeric.Add(_lista2.Get(_cont));
 };
 }
};
_lista_nn_copy = new anywheresoftware.b4a.objects.collections.List();
_lista_sv = new anywheresoftware.b4a.objects.collections.List();
_lista_nn_copy.Initialize();
_lista_sv.Initialize();
_lista_nn_copy.AddAll(_nonnumeric);
_lista_sv.AddAll(_lista2);
// Keep only the date-named files in Lista_Sv
{
final int step189 = 1;
final int limit189 = (int) (_lista_nn_copy.getSize()-1);
_cont = (int) (0) ;
for (;_cont <= limit189 ;_cont = _cont + step189 ) {
// Every non-numeric entry came from Lista2, so IndexOf finds it in the copy.
int _indicetrovato = _lista_sv.IndexOf(_lista_nn_copy.Get(_cont));
_lista_sv.RemoveAt(_indicetrovato);
 }
};
// An ascending sort puts the lowest-numbered names first, so the loop below deletes from the front
// of the list and keeps the end.
_lista_sv.Sort(anywheresoftware.b4a.keywords.Common.True);
_quanteversioni = (int) (10);
if (_lista_sv.getSize()>10) { 
{
final int step199 = 1;
final int limit199 = (int) (_lista_sv.getSize()-_quanteversioni);
_cont = (int) (0) ;
for (;_cont <= limit199 ;_cont = _cont + step199 ) {
// Null entries are skipped rather than passed to File.Exists.
if (_lista_sv.Get(_cont)== null) { 
if (true) continue;
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_lista_sv.Get(_cont)))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),BA.ObjectToString(_lista_sv.Get(_cont)));
 };
 }
};
 };
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_Messaggi");
mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Archivio_Messaggi_Destinatari");
if ((mostCurrent._main._abilitalogftp).equals("S")) { 
mostCurrent._dbutils._scrivilog(processBA,mostCurrent._main._targetdir,"Lancio Reindex fine EliminaTutto");
 };
mostCurrent._main._ssql.ExecNonQuery("REINDEX");
return "";
}
}
