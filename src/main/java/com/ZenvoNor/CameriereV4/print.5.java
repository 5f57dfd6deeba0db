package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class print extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Builds the deferred-invoice receipt for one client's FAT_D documents with Evaso = 0 in the date
 * range, then writes it as a text file. The return value is always an empty string.
 */
public String _generafatturadifferita(String _stampante,String _datada,String _dataa,String _idcli,String _device,String _pdf_filename) throws Exception{
            String _xx = "";
            SQL.CursorWrapper _c = null;
            SQL.CursorWrapper _cp = null;
            String _ragionesociale = "";
            String _identificativo = "";
            String _indirizzo = "";
            String _citta = "";
            int _p = 0;
            String _stamp = "";
            double _totalechiocciolone = 0;
            double _totprodotto = 0;
            int[] _idiva = null;
            double[] _ivaalq = null;
            int _idivaa = 0;
            boolean _jmp = false;
            int _i = 0;
            int _x = 0;
            int _v = 0;
            double _n1 = 0.0;
            double _n2 = 0.0;
            long _ora = 0L;
            String _filename = "";
// dati anagrafici del cliente
_xx = "SELECT \t Anagrafica_EntitaContabili.RagioneSociale AS RagioneSociale, Anagrafica_EntitaContabili.PartitaIva AS PartitaIva, Anagrafica_EntitaContabili.CodiceFiscale AS CodiceFiscale, Anagrafica_EntitaContabili.Indirizzo AS Indirizzo, Anagrafica_EntitaContabili.Citta AS Citta, Anagrafica_EntitaContabili.Provincia AS Provincia FROM \t\tVendite_testa INNER JOIN Anagrafica_EntitaContabili ON Vendite_testa.IDCliente = Anagrafica_EntitaContabili.ID And Vendite_testa.DeviceCliente = Anagrafica_EntitaContabili.Device WHERE  \tVendite_testa.Logotipo = 'FAT_D' AND Vendite_testa.Evaso = 0 AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) >= ? AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) <= ? AND Vendite_testa.IDCliente = ? AND Vendite_testa.DeviceCliente = ? ";
// DataDoc is compared as an integer after its slashes are removed, so _datada and _dataa must be
// digit strings in the same order as DataDoc without slashes.
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery2(_xx, new String[]{_datada,_dataa,_idcli,_device}));
// Row 0 is read without a row-count check, so the filter must match at least one document.
_c.setPosition((int) (0));
_ragionesociale = _c.GetString("RagioneSociale");
// The VAT number is used when it is not blank. Otherwise the tax code is printed.
if ((_c.GetString("PartitaIva").trim()).equals("") == false) { 
_identificativo = "P.IVA: "+_c.GetString("PartitaIva");
 }else {
_identificativo = "COD.F: "+_c.GetString("CodiceFiscale");
 };
_indirizzo = _c.GetString("Indirizzo");
_citta = _c.GetString("Citta")+" "+_c.GetString("Provincia");
_c.Close();
// numero della fattura
_xx = "SELECT MAX(CAST(Progressivo  as decimal)) As 'Pro'  FROM Tab_progressivi WHERE TipoDoc = (SELECT  Logotipo_Fat FROM Flag_Azienda) ";
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery(_xx));
_c.setPosition((int) (0));
// MAX over no rows gives NULL, so numbering starts at 1. Otherwise the highest stored progressive
// is printed as is, truncated to int and zero-padded to 6 digits (42 → "000042").
if ((_c.GetString("Pro")== null)) { 
_p = (int) (1);
 }else {
_p = (int)(Double.parseDouble(_c.GetString("Pro")));
 };
_c.Close();
_stamp = "";
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_cambiadimensionefont((int) (8));
_stamp = _stamp+_get_scrivitesto("FATTURA n "+utils._riempistringasx(getActivityBA(),BA.NumberToString(_p),(int) (6),"0"));
_stamp = _stamp+_get_scrivitesto(_riempistringa("",(int) (48),"_")+BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_scrivitesto(_ragionesociale);
_stamp = _stamp+_get_scrivitesto(_identificativo);
_stamp = _stamp+_get_scrivitesto(_indirizzo);
_stamp = _stamp+_get_scrivitesto(_citta+BA.ObjectToString(Common.Chr((int) (10))));
// righe delle vendite da fatturare
_xx = "SELECT \tVendite_det.Descrizione As PROD, Vendite_det.Qta As QUANT , Vendite_det.Totale As PREZ,  1 As Rig, Vendite_det.IDIva as IDIva FROM \t\t(Vendite_testa \tINNER JOIN Anagrafica_EntitaContabili ON Vendite_testa.IDCliente = Anagrafica_EntitaContabili.ID And Vendite_testa.DeviceCliente = Anagrafica_EntitaContabili.Device) INNER JOIN Vendite_det ON Vendite_testa.Logotipo = Vendite_det.Logotipo AND Vendite_testa.Progressivo = Vendite_det.Progressivo AND Vendite_testa.nCassa = Vendite_det.nCassa AND Vendite_testa.Progressivo = Vendite_det.Progressivo AND Vendite_testa.ID_Azienda = Vendite_det.Id_Azienda AND Vendite_testa.Anno = Vendite_det.Anno WHERE  \tVendite_testa.Logotipo = 'FAT_D' AND Vendite_testa.Evaso = 0 AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) >= ? AND CAST(REPLACE(Vendite_testa.DataDoc,'/','') As Int) <= ? AND Vendite_testa.IDCliente = ? AND Vendite_testa.DeviceCliente = ?";
_c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery2(_xx, new String[]{_datada,_dataa,_idcli,_device}));
_stamp = _stamp+_get_cambiadimensionefont((int) (0));
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto("EURO"+BA.ObjectToString(Common.Chr((int) (10))));
// These are parallel arrays: _idiva[k] holds a VAT rate and _ivaalq[k] holds the gross total for
// that rate. They always grow together, so their lengths stay equal.
_idiva = new int[(int) (0)];
_ivaalq = new double[(int) (0)];
_totalechiocciolone = 0;
{
final int step91 = 1;
// With no rows the limit is -1 and the loop body never runs. The total stays 0 and no rate lines
// are printed.
final int limit91 = (int) (_c.getRowCount()-1);
for (_i = (int) (0); (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i = ((int)(0 + _i + step91))  ) {
_c.setPosition(_i);
_stamp = _stamp+_get_impostaallineamento((int) (48));
_stamp = _stamp+_get_scrivitesto(utils._controllastringascontrino(getActivityBA(),_c.GetString("PROD")));
_stamp = _stamp+_get_impostaallineamento((int) (50));
// Amounts are printed with a comma as the decimal separator.
_stamp = _stamp+_get_scrivitesto(utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_c.GetDouble("PREZ"),(int) (0),(int) (2))).replace(".",","));
_totprodotto = _c.GetDouble("PREZ");
_totalechiocciolone = _totalechiocciolone+_totprodotto;
// aliquota IVA della riga, 10 se non trovata
_xx = "SELECT   Aliquota AS IVA FROM \t Tab_IVA_Gestione WHERE IDTab = "+_c.GetString("IDIva");
_cp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._ssql.ExecQuery(_xx));
if (_cp.getRowCount()==0) { 
_idivaa = (int) (10);
 }else {
_cp.setPosition((int) (0));
_idivaa = _cp.GetInt("IVA");
 };
// somma il totale della riga all'aliquota già presente, altrimenti la aggiunge
_jmp = false;
{
final int step153 = 1;
final int limit153 = (int) (_idiva.length-1);
for (_x = (int) (0); (step153 > 0 && _x <= limit153) || (step153 < 0 && _x >= limit153); _x = ((int)(0 + _x + step153))  ) {
// A rate is only appended when no entry matches it, so at most one entry can match here.
if (_idiva[_x]==_idivaa) { 
_ivaalq[_x] = _ivaalq[_x]+_totprodotto;
_jmp = true;
 };
 }
};
if (_jmp==false) { 
_idiva = utils._redimarray_integer(getActivityBA(),_idiva.length+1,_idiva);
_ivaalq = utils._redimarray_double(getActivityBA(),_ivaalq.length+1,_ivaalq);
_idiva[_idiva.length-1] = _idivaa;
_ivaalq[_ivaalq.length-1] = _totprodotto;
 };
 }
};
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_scrivitesto("     ALIQUITA   IMPONIBILE        LORDO");
{
final int step168 = 1;
final int limit168 = (int) (_idiva.length-1);
for (_v = (int) (0); (step168 > 0 && _v <= limit168) || (step168 < 0 && _v >= limit168); _v = ((int)(0 + _v + step168))  ) {
// imponibile = lordo * 100 / (100 + aliquota)
_n1 = _ivaalq[_v]*100.0;
_n2 = _idiva[_v]+100;
// For example, gross 110.00 at rate 10 gives 11000 / 110 = 100.00 taxable. Each column is
// left-padded to 13 characters.
_stamp = _stamp+_get_scrivitesto(_riempistringasx(BA.NumberToString(_idiva[_v]),(int) (13)," ")
        +_riempistringasx(utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_n1/_n2,(int) (2)))),(int) (13)," ").replace(".",",")
        +_riempistringasx(utils._formattaprezzo(getActivityBA(),BA.NumberToString(Common.Round2(_ivaalq[_v],(int) (2)))),(int) (13)," ").replace(".",","));
 }
};
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_cambiadimensionefont((int) (8));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
// This sum of PREZ equals the sum of the per-rate gross totals above.
_stamp = _stamp+_get_scrivitesto("TOTALE EURO                            "+utils._formattaprezzo(getActivityBA(),Common.NumberFormat(_totalechiocciolone,(int) (0),(int) (2))).replace(".",","));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_cambiadimensionefont((int) (14));
if ((main._testo_codamessaggio.trim()).equals("") == false) { 
_stamp = _stamp+_get_impostaallineamento((int) (49));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
_stamp = _stamp+_get_scrivitesto(main._testo_codamessaggio);
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10))));
 };
_ora = DateTime.getNow();
// The date and time formats are global. They must be set here, before Time and Date are printed,
// because they are changed again for the file name.
DateTime.setDateFormat("dd/MM/yyyy");
DateTime.setTimeFormat("HH:mm");
_stamp = _stamp+_get_cambiadimensionefont((int) (2));
_stamp = _stamp+_get_impostaallineamento((int) (50));
_stamp = _stamp+_get_scrivitesto(BA.ObjectToString(Common.Chr((int) (10)))+DateTime.Time(_ora));
_stamp = _stamp+_get_scrivitesto(DateTime.Date(_ora));
_stamp = _stamp+_get_impostalunghezzapagina((int) (5));
_stamp = _stamp+_get_tagliapagina();
_stamp = _stamp+_get_apricassetto();
// file di stampa per lo spooler
DateTime.setDateFormat("yyyyMMddHHmmssSSS");
// The millisecond timestamp prefix keeps file names ordered by creation time and distinct from one
// call to the next.
_filename = DateTime.Date(DateTime.getNow())+"_"+_pdf_filename+".txt";
File.WriteString(printspooler._targetdir+"/PRINT",_filename,_stamp);
return "";
}
}
