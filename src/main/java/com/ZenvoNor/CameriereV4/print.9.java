package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Compared with "ESCPOS" to decide whether to open the cash drawer, and with "IMINPRINT" to decide
 * whether to skip writing the spool file.
 */
public java.lang.String _protocollo = "";
/**
 * Becomes part of the spool file name.
 */
public java.lang.String _aliasprinter = "";

// Builds the hotel pre-bill with the customer signature line and queues it for the printer spooler.
public String  _generaprecontihotel(String _ordineid,long _ids,long _cliidcont,String _devicecontrino) throws Exception{
SQL.CursorWrapper _clientHotel = null;
SQL.CursorWrapper _campiRagSoc = null;
SQL.CursorWrapper _datiSoggiorno = null;
SQL.CursorWrapper _datiConto = null;
SQL.CursorWrapper _datiTavolo = null;
SQL.CursorWrapper _datiOperatore = null;
String _risultato = "";
SQL.CursorWrapper _righeVendite = null;
double _totaleRiga = 0;
double _scontoriga = 0;
String _scontxt = "";
double _pagato = 0;
double _tmpscon = 0;
double _variedell = 0;
long _adesso = 0L;
String _var_file = "";

// A value of 0 means no signed pre-bill is printed, and nothing is queried. A value of 2 writes a
// second spool file at the end.
if (main._doppcopyreprtfirma==0) { 
return "";};
_clientHotel = new SQL.CursorWrapper();
_clientHotel.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT IDCliente, DeviceCliente FROM Ordine_Testa WHERE ID_Ordine = ?",new String[] {_ordineid})));
if (_clientHotel.getRowCount()!=0) { 
_clientHotel.setPosition((int) (0));
// Customer and device fall back to the ones stored on the order
if (_cliidcont==0L) { 
_cliidcont = _clientHotel.GetLong("IDCliente");
};
// Both a null and an empty device count as missing.
if (_devicecontrino== null || (_devicecontrino).equals("")) { 
_devicecontrino = _clientHotel.GetString("DeviceCliente");
};
};
_clientHotel.Close();
_risultato = ""+_get_impostafont((int) (49));
_risultato = _risultato+_get_impostaallineamento((int) (49));
if (main._stampaintsupreconto) { 
// Header with the point of sale's company data
_campiRagSoc = new SQL.CursorWrapper();
_campiRagSoc.setObject((android.database.Cursor)(main._ssql.ExecQuery("SELECT RagioneSociale, Indirizzo, Citta, Cap, Provincia, PartitaIva FROM Anagrafica_EntitaContabili WHERE PuntoVendita = '1' AND ID = "+BA.NumberToString(main._idpuntovendita))));
if (_campiRagSoc.getRowCount()!=0) { 
_campiRagSoc.setPosition((int) (0));
if (_campiRagSoc.GetString("RagioneSociale")!= null) { 
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto(_campiRagSoc.GetString("RagioneSociale"));
};
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
if (_campiRagSoc.GetString("Indirizzo")!= null) { 
_risultato = _risultato+_get_scrivitesto(_campiRagSoc.GetString("Indirizzo"));
};
if (_campiRagSoc.GetString("Cap")!= null) { 
_risultato = _risultato+_get_scrivitesto_senzatrim(_campiRagSoc.GetString("Cap"));
};
if (_campiRagSoc.GetString("Citta")!= null) { 
_risultato = _risultato+_get_scrivitesto_senzatrim(" "+_campiRagSoc.GetString("Citta")+" ");
};
if (_campiRagSoc.GetString("Provincia")!= null) { 
_risultato = _risultato+_get_scrivitesto("("+_campiRagSoc.GetString("Provincia")+")");
};
if (_campiRagSoc.GetString("PartitaIva")!= null) { 
_risultato = _risultato+_get_scrivitesto("P.IVA "+_campiRagSoc.GetString("PartitaIva"));
};
_risultato = _risultato+_get_scrivitesto("")+_get_scrivitesto("");
};
_campiRagSoc.Close();
};
// Hotel guest and stay data
_datiSoggiorno = new SQL.CursorWrapper();
// In SQLite, SUBSTR(x,0,11) yields the first 10 characters, which is the yyyy-MM-dd part that line
// 91 expects. The device is bound as a parameter, while the account and customer IDs are
// concatenated as numbers.
_datiSoggiorno.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Tab_Conti_Ospiti.PrenNumb, SUBSTR(Tab_Conti_Ospiti.DataArrivo,0,11) AS DataArrivo, SUBSTR(Tab_Conti_Ospiti.DataPartenza,0,11) AS DataPartenza, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Nome FROM Tab_Conti_Ospiti INNER JOIN Anagrafica_EntitaContabili ON Tab_Conti_Ospiti.ID_Cliente = Anagrafica_EntitaContabili.ID AND Tab_Conti_Ospiti.Device_Cliente = Anagrafica_EntitaContabili.Device WHERE Tab_Conti_Ospiti.ID_Conto = "+BA.NumberToString(_ids)+" AND Tab_Conti_Ospiti.ID_Cliente = "+BA.NumberToString(_cliidcont)+" AND Tab_Conti_Ospiti.Device_Cliente = ? ",new String[] {String.valueOf(_devicecontrino)})));
if (_datiSoggiorno.getRowCount()!=0) { 
_datiSoggiorno.setPosition((int) (0));
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
_risultato = _risultato+_get_scrivitesto("Cliente Hotel:    "+BA.NumberToString(_cliidcont));
_risultato = _risultato+_get_scrivitesto("Prenotazione:     "+BA.NumberToString(_datiSoggiorno.GetLong("PrenNumb")));
_risultato = _risultato+_get_scrivitesto(_datiSoggiorno.GetString("Cognome")+" "+_datiSoggiorno.GetString("Nome"));
_risultato = _risultato+_get_scrivitesto("Dal: "+utils._cambiaformatodata(getActivityBA(),_datiSoggiorno.GetString("DataArrivo"),"yyyy-MM-dd","dd/MM/yyyy")+" Al: "+utils._cambiaformatodata(getActivityBA(),_datiSoggiorno.GetString("DataPartenza"),"yyyy-MM-dd","dd/MM/yyyy"));
_risultato = _risultato+_get_scrivitesto("");
};
_datiSoggiorno.Close();
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (20));
_risultato = _risultato+_get_scrivitesto(_riempistringa("",(int) (25),"-"));
_datiConto = new SQL.CursorWrapper();
_datiConto.setObject((android.database.Cursor)(main._ssql.ExecQuery("SELECT Tab_Conti.NomeConto AS NomeConto FROM Tab_Conti WHERE Tab_Conti.ID = "+BA.NumberToString(_ids)+" ")));
if (_datiConto.getRowCount()!=0) { 
_datiConto.setPosition((int) (0));
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
// The text reads "CONTO" only when both flags are false. In every other case it reads "CAMERA".
if (Common.Not(main._hasasa) && Common.Not(main._deschotelpercnt)) { 
_risultato = _risultato+_get_scrivitesto("ADDEBITO NEL CONTO "+_datiConto.GetString("NomeConto"));
}else {
_risultato = _risultato+_get_scrivitesto("ADDEBITO IN CAMERA "+_datiConto.GetString("NomeConto"));
};
};
_datiConto.Close();
_risultato = _risultato+_get_cambiadimensionefont((int) (14));
_datiTavolo = new SQL.CursorWrapper();
_datiTavolo.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Tab_Tavoli.Numero_Tavolo As TAV FROM Tab_Tavoli INNER JOIN Ordine_Testa ON Tab_Tavoli.ID_Tavolo = Ordine_Testa.ID_Tavolo WHERE Ordine_Testa.ID_Ordine = ?",new String[] {_ordineid})));
if (_datiTavolo.getRowCount()>0) { 
_datiTavolo.setPosition((int) (0));
// The point-of-sale ID is printed directly in front of the padded order ID. The table number is
// added only when the order is linked to a table.
_risultato = _risultato+_get_scrivitesto("Ordine "+BA.NumberToString(main._idpuntovendita)+_riempistringasx(_ordineid,(int) (7-_ordineid.length()),"0")+"  -  Tav. "+_datiTavolo.GetString("TAV"));
}else {
_risultato = _risultato+_get_scrivitesto("Ordine "+BA.NumberToString(main._idpuntovendita)+_riempistringasx(_ordineid,(int) (7-_ordineid.length()),"0"));
};
_datiTavolo.Close();
_datiOperatore = new SQL.CursorWrapper();
_datiOperatore.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Archivio_Utenti.Alias FROM Ordine_Testa INNER JOIN Archivio_Utenti ON Ordine_Testa.ID_Operatore = Archivio_Utenti.ID WHERE Ordine_Testa.ID_Ordine = ?",new String[] {_ordineid})));
if (_datiOperatore.getRowCount()!=0) { 
_datiOperatore.setPosition((int) (0));
if (_datiOperatore.GetString("Alias")!= null) { 
_risultato = _risultato+_get_scrivitesto("Utente "+_datiOperatore.GetString("Alias"));
};
};
_datiOperatore.Close();
_risultato = _risultato+_get_cambiadimensionefont((int) (20));
_risultato = _risultato+_get_scrivitesto(_riempistringa("",(int) (25),"-"));
_risultato = _risultato+_get_cambiadimensionefont((int) (14));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
// One block per order line being charged
for (int _k = 0; _k <= main._a_paga_riga.length-1; _k++) {
_righeVendite = new SQL.CursorWrapper();
_righeVendite.setObject((android.database.Cursor)(main._ssql.ExecQuery2("SELECT Ordine_Det.Descrizione As PROD, Ordine_Det.Qta As QUANT , Ordine_Det.Prezzo As PREZ,  Ordine_Det.Riga As Rig,Ordine_Det.ScontoV AS ScontoV, Ordine_Det.ScontoP AS ScontoP  FROM (Ordine_Det INNER JOIN Ordine_Testa ON Ordine_Det.ID_Ordine = Ordine_Testa.ID_Ordine) WHERE Ordine_Testa.ID_Ordine = ? AND Ordine_det.Riga = "+BA.NumberToString(main._a_paga_riga[_k]),new String[] {_ordineid})));
if (_righeVendite.getRowCount()!=0) { 
_risultato = _risultato+_get_impostaallineamento((int) (48));
_righeVendite.setPosition((int) (0));
_variedell = utils._calcolavalorevariazioni(getActivityBA(),_ordineid,BA.NumberToString(main._a_paga_riga[_k]),(int) (0));
if (_variedell!=0) { 
_risultato = _risultato+_get_scrivitesto(BA.NumberToString(main._a_paga_qnta[_k])+"x "+_controllastringascontrino(_righeVendite.GetString("PROD"))+"+Variaz.");
}else {
_risultato = _risultato+_get_scrivitesto(BA.NumberToString(main._a_paga_qnta[_k])+"x "+_controllastringascontrino(_righeVendite.GetString("PROD")));
};
// The order ID is parsed as a double and cast to int, so a non-numeric ID throws
// NumberFormatException here.
_totaleRiga = utils._calcolatotalerigaordine(getActivityBA(),(int)(Double.parseDouble(_ordineid)),_righeVendite.GetInt("Rig"));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(main._a_paga_qnta[_k]*_totaleRiga,(int) (0),(int) (2))));
_scontoriga = Common.Round2(_righeVendite.GetDouble("ScontoV"),(int) (2));
_tmpscon = _righeVendite.GetDouble("ScontoP");
// The discount line appears only when there is a value discount. The percentage, if there is one,
// serves only as the label.
if (_scontoriga!=0) { 
if (_tmpscon!=0) { 
// Whole percentages are printed without decimals
if (_tmpscon%1==0) { 
_scontxt = BA.NumberToString(Common.Round(_tmpscon))+"%";
}else {
_scontxt = utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_tmpscon,(int) (2))))+"%";
};
}else {
_scontxt = "";
};
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_scrivitesto("SCONTO "+_scontxt);
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.NumberToString(0-_scontoriga)));
};
// The line discount ScontoV is subtracted once per line, not per unit. For example, 2 units at
// 5.00 with ScontoV 1.00 add 2*5.00-1.00 = 9.00 to the total.
_pagato = _pagato+main._a_paga_qnta[_k]*_totaleRiga-_scontoriga;
};
_righeVendite.Close();
};
// The shared main._numcoperti is overwritten with "0" when it is not numeric, so the parseDouble
// calls below cannot fail.
if (!Common.IsNumber(main._numcoperti)) { 
main._numcoperti = BA.NumberToString(0);};
// Cover charges are added only when the cover mode is "F". For example, 3 covers at 2.00 add 6.00.
if (Double.parseDouble(main._numcoperti)>0 && main._gestionecoperti.equals("F")) { 
_risultato = _risultato+_get_impostaallineamento((int) (48));
_risultato = _risultato+_get_scrivitesto(main._numcoperti+"x COPERTI");
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(Double.parseDouble(main._numcoperti)*main._prezzocoperto,(int) (0),(int) (2))));
_pagato = _pagato+Double.parseDouble(main._numcoperti)*main._prezzocoperto;
};
_risultato = _risultato+_get_impostaallineamento((int) (50));
// The global discount applies after the lines and covers. Only the euro amount main._sconto_e is
// subtracted, and the percentage is shown only when percentage mode is on.
if (main._sconto_e>0) { 
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
_risultato = _risultato+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),BA.ObjectToString(Common.Chr((int) (10)))+utils._traduciparole(getActivityBA(),"TOTALE",(long) (0))+" LORDO                       "+Common.NumberFormat(_pagato,(int) (0),(int) (2)))+BA.ObjectToString(Common.Chr((int) (10))));
if (main._sconto_p>0 && main._mod_scontoperc) { 
_risultato = _risultato+_get_scrivitesto("SCONTO "+BA.NumberToString(Common.Round2(main._sconto_p,(int) (2)))+"% SCONTO -"+BA.NumberToString(Common.Round2(main._sconto_e,(int) (2))));
}else {
_risultato = _risultato+_get_scrivitesto("SCONTO -"+BA.NumberToString(Common.Round2(main._sconto_e,(int) (2))));
};
_pagato = _pagato-main._sconto_e;
};
_risultato = _risultato+_get_cambiadimensionefont((int) (8));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+"---------------------");
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto("TOTALE EURO  "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_pagato,(int) (0),(int) (2))));
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
_risultato = _risultato+_get_scrivitesto("CORRISPETTIVO NON RISCOSSO");
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (16));
if (!main._testo_codamessaggio.trim().equals("")) { 
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_scrivitesto(main._testo_codamessaggio);
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
};
// The time is read once so that the printed time and date come from the same instant.
_adesso = DateTime.getNow();
// DateTime formats are shared static settings. Line 226 changes them again and leaves the
// timestamp format in place after this method returns.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_risultato = _risultato+_get_cambiadimensionefont((int) (0));
_risultato = _risultato+_get_impostaallineamento((int) (50));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_adesso));
_risultato = _risultato+_get_scrivitesto(DateTime.Date(_adesso));
_risultato = _risultato+_get_impostaallineamento((int) (49));
_risultato = _risultato+_get_cambiadimensionefont((int) (24));
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_scrivitesto("Firma cliente:");
_risultato = _risultato+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_risultato = _risultato+_get_cambiadimensionefont((int) (8));
_risultato = _risultato+_get_scrivitesto("_________________________");
_risultato = _risultato+_get_impostalunghezzapagina((int) (5));
_risultato = _risultato+_get_tagliapagina();
// The cash drawer command is appended only for the ESC/POS protocol.
if (_protocollo.equals("ESCPOS")) { 
_risultato = _risultato+_get_apricassetto();};
// Spool file name is a millisecond timestamp plus the printer alias
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
_var_file = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
// Under IMINPRINT the document is built but never written, and the method still returns "".
if (!_protocollo.equals("IMINPRINT")) { 
File.WriteString(printspooler._targetdir+"/PRINT",_var_file,_risultato);
if (main._doppcopyreprtfirma==2) { 
// The second copy gets a name from a fresh timestamp, separate from the first copy's name.
_var_file = DateTime.Date(DateTime.getNow())+"_"+_aliasprinter+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_var_file,_risultato);
};
};
// The result is always empty, because the printed output goes out only through the spool files.
return "";
}
}
