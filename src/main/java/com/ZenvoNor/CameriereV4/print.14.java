package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import java.util.Arrays;

public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public long _idprinter = 0L;
public String _protocollo = "";
public String _aliasprinter = "";

/**
 * Writes a summary of an account's unpaid rows, grouped by date, to the print spool directory.
 * Nothing is printed when _idconto is "0". It always returns "".
 */
public String  _stampacontoperdata(String _idconto) throws Exception{
if (_idconto.equals(BA.NumberToString(0)) == false) { 
String _qry = "SELECT * FROM Tab_Conti WHERE ID = ?";
// With no matching account row, the name stays empty and "Conto : " is printed bare.
SQL.CursorWrapper _rscontoperdata = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_qry,new String[]{_idconto}));
String _nomeconto;
if (_rscontoperdata.getRowCount()>0) { 
_rscontoperdata.setPosition(0);
_nomeconto = _rscontoperdata.GetString("NomeConto");
}else {
_nomeconto = "";
};
_rscontoperdata.Close();
String _stringaricevuta = ""+_get_impostafont(49);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
// company header of the point of sale
SQL.CursorWrapper _rsdatiazienda = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main_2._idpuntovendita)));
if (_rsdatiazienda.getRowCount()!=0) { 
_rsdatiazienda.setPosition(0);
if (_rsdatiazienda.GetString("RagioneSociale")!= null) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(56);
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),_rsdatiazienda.GetString("RagioneSociale"),20);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_maxrighe[_c]);
}
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
_rsdatiazienda.Close();
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Stampa riepilogativa conto : ");
// customer data of the account
SQL.CursorWrapper _rsclienti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Ordine_Testa.Domicilio, Ordine_Testa.ID_Tavolo, Ordine_Testa.OraConsegna, Anagrafica_EntitaContabili.RagioneSociale, Anagrafica_EntitaContabili.Nome, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Indirizzo, Anagrafica_EntitaContabili.Citta, Anagrafica_EntitaContabili.Cap, Anagrafica_EntitaContabili.Provincia FROM Ordine_Testa INNER JOIN Anagrafica_EntitaContabili ON  Ordine_Testa.IDCliente = Anagrafica_EntitaContabili.ID AND Ordine_Testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE Ordine_Testa.IDConto = ?",new String[]{_idconto}));
if (_rsclienti.getRowCount()!=0) { 
_rsclienti.setPosition(0);
if (_rsclienti.GetString("RagioneSociale")!= null) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Sig.");
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
// RagioneSociale is already non-null here, so surname and name are printed only when it is an
// empty string.
if (_rsclienti.GetString("RagioneSociale")== null || _rsclienti.GetString("RagioneSociale").equals("")) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Cognome")+" "+_rsclienti.GetString("Nome"));
}else {
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),_rsclienti.GetString("RagioneSociale"),36);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_maxrighe[_c]);
}
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Citta")+" "+_rsclienti.GetString("Provincia"));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(_rsclienti.GetString("Indirizzo"));
};
};
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
// Uses the point-of-sale id, or the terminal progressive when in sagra mode or for company 2197.
int _numeroprogressivo = (!main_2._modsagraiol && main_2._company_id!=2197L) ? main_2._idpuntovendita : main_2._progressivoterm;
SQL.CursorWrapper _rsordine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV, Ordine_Testa.Coperti, Ordine_Testa.ID_Tavolo, Ordine_Testa.Domicilio, Ordine_Testa.PersonaRif FROM Ordine_Testa LEFT JOIN Tab_Tavoli ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.IDConto = ?",new String[]{_idconto}));
if (_rsordine.getRowCount()>0) { 
_rsordine.setPosition(0);
if (_rsordine.GetString("TAV")!= null && _rsordine.GetLong("ID_Tavolo")!=0L) { 
if (!main_2._modsagraiol && main_2._company_id!=2197L) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Ordine "+BA.NumberToString(_numeroprogressivo)+_riempistringasx(_idconto,4,"0"));
};
}else {
_rsordine.GetLong("ID_Tavolo");
};
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(32);
if (!main_2._hasasa && !main_2._deschotelpercnt) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Conto : "+_nomeconto);
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Camera : "+_nomeconto);
};
};
_rsordine.Close();
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
if (_protocollo.equals("ESCCASIO")) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
};
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(8);
// For company id 46, a trial-licence line wrapped in CR/LF is added.
if (main_2._company_id==46L) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(BA.ObjectToString(Common.Chr(13))+"- LICENZA DI PROVA -"+BA.ObjectToString(Common.Chr(10))+BA.ObjectToString(Common.Chr(13)));
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
// Only the still-unpaid quantity (Qta - QtaPagate) of rows not marked Pagato 'S' is listed. MIN
// over the LEFT JOIN keeps one row per order line, with or without variations. Products missing
// from Listino are dropped by the inner join. Ordering by Inviato_Ora keeps rows of the same date
// together, which the date grouping below relies on.
String _qry2 = "SELECT  Ordine_Testa.ID_Ordine as ID_Ordine, Ordine_Det.Inviato_Ora as DataComanda, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione as Prodotto, Ordine_Det.Qta - Ordine_Det.QtaPagate as Qta, Ordine_Det.Riga, MIN(Ordine_Variazioni.Riga_Variazione) AS Variazione FROM   Ordine_Testa INNER JOIN  Ordine_Det ON Ordine_Testa.ID_Ordine = Ordine_Det.ID_Ordine INNER JOIN  Listino ON Ordine_Det.ID_Prodotto = Listino.ID_Prodotto LEFT OUTER JOIN Ordine_Variazioni ON Ordine_Det.ID_Ordine = Ordine_Variazioni.ID_Ordine AND Ordine_Det.Riga = Ordine_Variazioni.Riga_Ordine WHERE  (Ordine_Testa.IDConto = ?) And (Ordine_Det.Qta - Ordine_Det.QtaPagate > 0) AND Ordine_Det.Pagato <> 'S' GROUP BY Ordine_Testa.ID_Ordine, Ordine_Det.Inviato_Ora, Ordine_Det.ID_Prodotto, Ordine_Det.Descrizione, Ordine_Det.Qta, Ordine_Det.QtaPagate, Ordine_Det.Riga ORDER BY Ordine_Det.Inviato_Ora, Ordine_Det.Riga ";
SQL.CursorWrapper _rsesterno = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2(_qry2,new String[]{_idconto}));
// date of the group being printed
String[] _dateiva = new String[1];
Arrays.fill(_dateiva,"");
double _totale = 0;
double _totaleeuro = 0;
for (int _i = 0; _i <= _rsesterno.getRowCount()-1; _i++) {
_rsesterno.setPosition(_i);
String _datacomanda;
try {
_datacomanda = _rsesterno.GetString("DataComanda");
} 
catch (Exception e) {
ba.setLastException(e);
_datacomanda = "";
};
// Keeps the date part of a timestamp such as yyyy-MM-ddTHH:mm:ss. An unreadable date gives "",
// which matches the initial empty group, so such rows print no date header.
String[] _partidata = Regex.Split("T",_datacomanda);
// a new date starts: close the previous group and print the new header
if (_partidata[0].equals(_dateiva[0]) == false) { 
// A subtotal is printed only when a previous date exists. _totale is then reset, while _totaleeuro
// keeps accumulating for the whole account.
if (_dateiva[0].equals("") == false) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Totale del "+utils._cambiaformatodata(getActivityBA(),_dateiva[0],"yyyy-MM-dd","dd/MM/yyyy")+":  "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_totale,2))),18," "));
_totale = 0;
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(49);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._riempistringa(getActivityBA()," ",43,"-"));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._cambiaformatodata(getActivityBA(),_partidata[0],"yyyy-MM-dd","dd/MM/yyyy"));
_dateiva[0] = _partidata[0];
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(0);
double _valorevariazioni = utils._calcolavalorevariazioni(getActivityBA(),_rsesterno.GetString("ID_Ordine"),_rsesterno.GetString("Riga"),0);
double _totaleriga = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_rsesterno.GetString("ID_Ordine"))),_rsesterno.GetInt("Riga"));
// at least one variation on the row
if (_valorevariazioni!=0) { 
// A name carrying variations gets "+Variaz." and wraps at 20 characters instead of 28.
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_rsesterno.GetString("Prodotto"))+"+Variaz.",20);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
if (_c==0) { 
// The quantity is padded to 3 columns, and the price is padded to 34 minus the first line's
// length, so name and price share a fixed width. The amount is Qta times the row total, e.g. 2 ×
// 3.5 gives 7.
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),_rsesterno.GetString("Qta"),3," ")+"x    "+_controllastringascontrino(_maxrighe[_c])+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga,0,2)),34-_maxrighe[_c].length()," "));
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA()," ",8," ")+_controllastringascontrino(_maxrighe[_c]));
};
// Only the first line of a multi-line name gets no extra empty write. Continuation lines and
// single-line names each get one.
if (_c!=0 || _maxrighe.length==1) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
}
}else {
String[] _maxrighe = utils._ottienimultirigasmart(getActivityBA(),utils._controllastringascontrino(getActivityBA(),_rsesterno.GetString("Prodotto")),28);
for (int _c = 0; _c <= _maxrighe.length-1; _c++) {
if (_c==0) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA(),_rsesterno.GetString("Qta"),3," ")+"x    "+_controllastringascontrino(_maxrighe[_c]+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga,0,2)),34-_maxrighe[_c].length()," ")));
}else {
_stringaricevuta = _stringaricevuta+_get_scrivitesto_senzatrim(utils._riempistringasx(getActivityBA()," ",8," ")+_controllastringascontrino(_maxrighe[_c]));
};
if (_c!=0 || _maxrighe.length==1) { 
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
};
}
};
// _totale is the per-date subtotal and _totaleeuro the account total. Both add the same amount for
// each row.
_totale = _totale+Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga;
_totaleeuro = _totaleeuro+Double.parseDouble(_rsesterno.GetString("Qta"))*_totaleriga;
}
// The last group's subtotal is printed only if positive, so an account with no rows prints none.
if (_totale>0) { 
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(16);
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(48);
_stringaricevuta = _stringaricevuta+_get_scrivitesto("");
_stringaricevuta = _stringaricevuta+_get_scrivitesto("Totale del "+utils._cambiaformatodata(getActivityBA(),_dateiva[0],"yyyy-MM-dd","dd/MM/yyyy")+":  "+utils._riempistringasx(getActivityBA(),utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_totale,2))),18," "));
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._riempistringa(getActivityBA()," ",43,"-"));
};
_stringaricevuta = _stringaricevuta+_get_impostaallineamento(50);
_stringaricevuta = _stringaricevuta+_get_cambiadimensionefont(24);
_stringaricevuta = _stringaricevuta+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr(10))+"TOTALE EURO                        "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totaleeuro,0,2)))+BA.ObjectToString(Common.Chr(10)));
_stringaricevuta = _stringaricevuta+_get_impostalunghezzapagina(7);
_stringaricevuta = _stringaricevuta+_get_tagliapagina();
// DateTime.setDateFormat changes the app-wide format used by DateTime.Date and is not restored
// here. The millisecond timestamp keeps successive spool files apart.
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt",_stringaricevuta);
};
return "";
}
public String  _stampaescpos(String[][] _datari,int _colonne,String _titolo,int[] _width1,String[] _titolocolonne) throws Exception{
String _strintro = ""+_get_impostaallineamento(48);
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto("");
_strintro = _strintro+_get_cambiadimensionefont(56);
_strintro = _strintro+_get_scrivitesto(_titolo);
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto(_riempistringa("",30,"_")+BA.ObjectToString(Common.Chr(10)));
int _j = 0;
int _rigadacontrollare = 0;
// Prints each record as label/value lines: _j walks the columns 0.._colonne-1 and
// _rigadacontrollare moves to the next record each time _j wraps. With 2 records and 3 columns,
// _index runs 0..5, _j goes 0,1,2,0,1,2 and the record goes 0,0,0,1,1,1. Every _datari row and
// _titolocolonne must hold at least _colonne entries. With _colonne 0 the loop never runs, so no
// modulo by zero occurs.
for (int _index = 0; _index <= (_datari.length*_colonne)-1; _index++) {
for (int _k = 0; _k <= 0; _k++) {
int _resto = _j%_colonne;
// a new record starts: print the separator line
if (_resto==0 && _index!=0) { 
_rigadacontrollare = _rigadacontrollare+1;
_strintro = _strintro+_get_scrivitesto(_riempistringa("",30,"_")+BA.ObjectToString(Common.Chr(10)));
};
if (_resto==0) { 
_j = 0;
};
String _riga = utils._riempistringa(getActivityBA(),_titolocolonne[_j],18," ")+_datari[_rigadacontrollare][_j];
_strintro = _strintro+_get_cambiadimensionefont(8);
_strintro = _strintro+_get_scrivitesto(_riga);
_j = _j+1;
}
}
_strintro = _strintro+_get_impostalunghezzapagina(7);
_strintro = _strintro+_get_tagliapagina();
// With no matching printer the alias is empty, and the spool file name ends in "_.txt".
SQL.CursorWrapper _rsptr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT     Alias FROM       Tab_Stampanti WHERE      ID = '"+BA.NumberToString(_idprinter)+"' AND IDAzienda = "+BA.NumberToString(main_2._company_id)));
String _aliasp;
if (_rsptr.getRowCount()!=0) { 
_rsptr.setPosition(0);
_aliasp = _rsptr.GetString("Alias");
}else {
_aliasp = "";
};
_rsptr.Close();
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
File.WriteString(printspooler._targetdir+"/PRINT",DateTime.Date(DateTime.getNow())+"_"+_aliasp+".txt",_strintro);
return "";
}
}
