package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

/**
 * Builds adjustment tickets as spool files. Both fields are overwritten by each generation call,
 * before that ticket's text is built, so they describe the job currently being written.
 */
public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public String _protocollo = "";
    public String _aliasprinter = "";

/**
 * Prints an adjustment for one product row of an order. The text is always built, but the file is
 * written only when a printer was found. Always returns an empty string.
 */
public String  _generarettifica(long _idordine,long _idprodotto,String _labeltesto,String _etichettaqtaoriginaria,String _etichettaqtaattuale,long _idoperatore,long _altrorigaordine) throws Exception{
SQL.CursorWrapper _rsmio = null;
String _spoolfilename = "";
String _spooltext = "";
// Printer assigned to the product in the price list
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE     Listino.ID_Prodotto = "+BA.NumberToString(_idprodotto)));
// A product with no printer in the price list is looked up as a free row, matched by order and
// _altrorigaordine.
if (_rsmio.getRowCount()==0) { 
// Free rows carry their own printer
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine AND Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Ordine_Det.Riga = "+BA.NumberToString(_altrorigaordine)));
 };
if (_rsmio.getRowCount()!=0) { 
// The join yields one row per matching order line, so only the first match is used.
_rsmio.setPosition((int) (0));
// setDateFormat changes the shared pattern for every later DateTime.Date call. The millisecond
// stamp keeps file names distinct, but two tickets for the same alias in the same millisecond
// would share a name.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_spoolfilename = DateTime.Date(DateTime.getNow())+"_"+_rsmio.GetString("Nome")+".txt";
_aliasprinter = _rsmio.GetString("Nome");
// Built-in printer of the V-R200 / V-R7000 devices uses the Casio protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && "InnerPrinter".equals(_rsmio.GetString("Desc"))) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
 }else {
// With no printer, the empty name makes the check before the write skip the file.
_protocollo = "ESCPOS";
_spoolfilename = "";
 };
_rsmio.Close();
// Expects a Flag_azienda row for the company, because position 0 is read without checking the row
// count.
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT StampaNrSala, StampaOperatore FROM Flag_azienda WHERE IDAzienda = "+BA.NumberToString(main_2._company_id)));
_rsmio.setPosition((int) (0));
String _sstampanrsala = BA.NumberToString(_rsmio.GetInt("StampaNrSala"));
_rsmio.Close();
_spooltext = ""+_get_impostafont(56);
_spooltext = _spooltext+_get_impostaallineamento(49);
// Header depends on the kind of order
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT ID_Tavolo, Domicilio, IDConto FROM Ordine_Testa WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
if (_rsmio.getRowCount()!=0) { 
_rsmio.setPosition((int) (0));
int _id_tavolo = _rsmio.GetInt("ID_Tavolo");
_rsmio.GetInt("Domicilio");
long _idconto = _rsmio.GetLong("IDConto");
// -1 selects the cas header. 0 with no account selects asp_dom, and 0 with an account selects cnt.
// Any other table uses the table header with the room-number flag. A missing order header also
// falls back to cas.
if (_id_tavolo==-1) { 
_spooltext = _spooltext+_get_stampatestata_cas(BA.NumberToString(_idordine));
 }else if(_id_tavolo==0 && _idconto==0) { 
_spooltext = _spooltext+_get_stampatestata_asp_dom(BA.NumberToString(_idordine));
 }else if(_id_tavolo==0 && _idconto!=0) { 
_spooltext = _spooltext+_get_stampatestata_cnt(BA.NumberToString(_idordine));
 }else {
_spooltext = _spooltext+_get_stampatestata_tav(BA.NumberToString(_idordine),_sstampanrsala);
 };
 }else {
_spooltext = _spooltext+_get_stampatestata_cas(BA.NumberToString(_idordine));
 };
_rsmio.Close();
_spooltext = _spooltext+_get_scrivitesto("");
_spooltext = _spooltext+_get_scrivitesto("");
_spooltext = _spooltext+_get_impostafont(49);
_spooltext = _spooltext+_get_impostaallineamento(49);
// Operator
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Alias FROM Archivio_Utenti WHERE ID = "+BA.NumberToString(_idoperatore)));
if (_rsmio.getRowCount()!=0) { 
_rsmio.setPosition((int) (0));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
_spooltext = _spooltext+_get_scrivitesto("UTENTE "+_rsmio.GetString("Alias"));
 };
_rsmio.Close();
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_scrivitesto("RETTIFICA COMANDA");
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
// Quantities are printed without decimals when they are whole numbers
String _qtavecchia = "";
// Throws NumberFormatException if the label is not numeric. A whole value like "2.0" prints as
// "2". Anything else is rounded to five decimals, so 1.3333333 prints as 1.33333.
double _valorevecchio = Double.parseDouble(_etichettaqtaoriginaria);
if (_valorevecchio%1==0) { 
_qtavecchia = BA.NumberToString(Common.Round(_valorevecchio));
 }else {
_qtavecchia = BA.NumberToString(Common.Round2(_valorevecchio,(int) (5)));
 };
String _qtanuova = "";
double _valorenuovo = Double.parseDouble(_etichettaqtaattuale);
if (_valorenuovo%1==0) { 
_qtanuova = BA.NumberToString(Common.Round(_valorenuovo));
 }else {
_qtanuova = BA.NumberToString(Common.Round2(_valorenuovo,(int) (5)));
 };
String _delta = "";
// The delta uses the already rounded text, so it matches the printed figures. Old "3", new "1.5"
// gives 1.5 and prints " [-1.5]".
double _valoredelta = Common.Abs(Double.parseDouble(_qtavecchia)-Double.parseDouble(_qtanuova));
if (_valoredelta%1==0) { 
_delta = BA.NumberToString(Common.Round(_valoredelta));
 }else {
_delta = BA.NumberToString(Common.Round2(_valoredelta,(int) (5)));
 };
// Zero or a negative new quantity is treated as a full cancellation and reports the old quantity
// as cancelled.
if (Double.parseDouble(_qtanuova)<=0) { 
// The row is cancelled
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto(_labeltesto);
_spooltext = _spooltext+_get_scrivitesto("STORNATI "+_qtavecchia);
 }else {
String _qta = "";
// Equal old and new quantities also land in the else branch and print " [-0]".
if (Double.parseDouble(_qtanuova)-Double.parseDouble(_qtavecchia)>0) { 
_qta = " [+"+_delta+"]";
 }else {
_qta = " [-"+_delta+"]";
 };
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto(_labeltesto+_qta);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
_spooltext = _spooltext+_get_scrivitesto("");
 };
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_stampacoda("","",_idoperatore,"");
if ((_spoolfilename).equals("") == false) { 
File.WriteString(printspooler._targetdir+"/PRINT",_spoolfilename,_spooltext);
 };
return "";
}
/**
 * Writes one table-change ticket for every printer that has rows in the order. An order with no
 * such printer writes nothing.
 */
public String  _generarettificatavolo(long _idordine,long _idtavolo) throws Exception{
SQL.CursorWrapper _rsmio = null;
// All printers involved in the order
_rsmio = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc FROM         Ordine_Det INNER JOIN Listino  ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab AND Tab_Stampanti_Descrizioni.idLingua = 0 WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+"  UNION SELECT     Tab_Stampanti.Alias AS Nome, Tab_Stampanti.ID AS ID,Tab_Stampanti_Descrizioni.Descrizione AS Desc  FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine And Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine  INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID LEFT JOIN Tab_Stampanti_Descrizioni ON Tab_Stampanti.ID = Tab_Stampanti_Descrizioni.IDTab AND Tab_Stampanti_Descrizioni.idLingua = 0 WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" GROUP BY Tab_Stampanti.Alias, Tab_Stampanti.ID,Tab_Stampanti_Descrizioni.Descrizione "));
final int limit10 = _rsmio.getRowCount()-1;
for (int _i = 0 ; _i <= limit10; _i++) {
_rsmio.setPosition(_i);
_aliasprinter = _rsmio.GetString("Nome");
// Built-in printer of the V-R200 / V-R7000 devices uses the Casio protocol
if ((Phone.getModel().equals("V-R200") || Phone.getModel().equals("V-R7000")) && "InnerPrinter".equals(_rsmio.GetString("Desc"))) { 
_protocollo = "ESCCASIO";
 }else {
_protocollo = "ESCPOS";
 };
String _spooltext = ""+_get_impostafont(49);
_spooltext = _spooltext+_get_impostaallineamento(49);
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_scrivitesto("RETTIFICA TAVOLO");
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (24));
_spooltext = _spooltext+_get_scrivitesto("ORDINE "+BA.NumberToString(_idordine));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (0));
// Order rows sent to this printer
SQL.CursorWrapper _rsrighe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT      Ordine_Det.Qta AS Qta, Ordine_Det.Descrizione AS Descrizione FROM         Ordine_Det INNER JOIN Listino  ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto INNER JOIN Tab_Stampanti ON Listino.ID_Stampante = Tab_Stampanti.ID WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Tab_Stampanti.ID = '"+BA.NumberToString(_rsmio.GetLong("ID"))+"'  UNION SELECT     Ordine_Det.Qta AS Qta, Ordine_Det.Descrizione AS Descrizione FROM         Ordine_Det INNER JOIN Ordine_RigheLibere ON Ordine_Det.ID_Ordine = Ordine_RigheLibere.ID_Ordine And Ordine_Det.Riga = Ordine_RigheLibere.Riga_Ordine  INNER JOIN Tab_Stampanti ON Ordine_RigheLibere.IDStampante = Tab_Stampanti.ID WHERE     Ordine_Det.ID_Ordine = "+BA.NumberToString(_idordine)+" AND Tab_Stampanti.ID = '"+BA.NumberToString(_rsmio.GetLong("ID"))+"' "));
final int limit35 = _rsrighe.getRowCount()-1;
for (int _j = 0 ; _j <= limit35; _j++) {
_rsrighe.setPosition(_j);
_spooltext = _spooltext+_get_scrivitesto(BA.NumberToString(_rsrighe.GetDouble("Qta"))+" x "+_rsrighe.GetString("Descrizione"));
 };
_rsrighe.Close();
// Old table
SQL.CursorWrapper _rstavolo = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Tab_Tavoli.Numero_Tavolo, Tab_Stanze.Desc_Stanza FROM Tab_Tavoli INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE Tab_Tavoli.ID_Tavolo = "+BA.NumberToString(_idtavolo)));
if (_rstavolo.getRowCount()!=0) { 
_rstavolo.setPosition((int) (0));
_spooltext = _spooltext+_get_cambiadimensionefont((int) (48));
_spooltext = _spooltext+_get_scrivitesto("CAMBIO TAVOLO "+_rstavolo.GetString("Numero_Tavolo"));
_spooltext = _spooltext+_get_scrivitesto("SALA "+_rstavolo.GetString("Desc_Stanza"));
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_rstavolo.Close();
// New table
SQL.CursorWrapper _rstesta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT Ordine_Testa.ID_Tavolo, Tab_Tavoli.Numero_Tavolo, Tab_Stanze.Desc_Stanza, Ordine_Testa.ID_Operatore FROM Ordine_Testa   INNER JOIN Tab_Tavoli ON Ordine_Testa.ID_Tavolo = Tab_Tavoli.ID_Tavolo INNER JOIN Tab_Stanze ON Tab_Tavoli.ID_Stanza = Tab_Stanze.ID_Stanza WHERE ID_Ordine = "+BA.NumberToString(_idordine)));
// Without an order header joined to a table, the operator is 0 and the new-table lines are left
// out.
long _id_operatore;
if (_rstesta.getRowCount()!=0) { 
_rstesta.setPosition((int) (0));
_id_operatore = _rstesta.GetLong("ID_Operatore");
_spooltext = _spooltext+_get_cambiadimensionefont((int) (56));
_spooltext = _spooltext+_get_scrivitesto("NUOVO TAVOLO "+_rstesta.GetString("Numero_Tavolo"));
_spooltext = _spooltext+_get_scrivitesto("SALA "+_rstesta.GetString("Desc_Stanza"));
}else {
_id_operatore = 0L;
 };
_rstesta.Close();
_spooltext = _spooltext+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_spooltext = _spooltext+_get_stampacoda("","",_id_operatore,"");
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The file name comes from the current printer row, so each printer gets its own file, written
// unconditionally.
String _spoolfilename = DateTime.Date(DateTime.getNow())+"_"+_rsmio.GetString("Nome")+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_spoolfilename,_spooltext);
 };
_rsmio.Close();
return "";
}
}
