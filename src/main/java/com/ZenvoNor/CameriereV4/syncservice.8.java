package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class syncservice extends Service {

    public static class ResumableSub_Importa_Listino extends BA.ResumableSub {

        List _listok = null;

        httpjob _get = null;

        licenceform _getlm = null;

        String _sjson = "";

        JSONParser _json_p = null;

        Map _mapnew = null;

        String _nonqry = "";

        List _dlstdati = null;

        int _i = 0;

        Map _mapele = null;

        List _dlstdesc = null;

        SQL.CursorWrapper _checkcursor = null;

        List _dlstimmg = null;

        List _dlstingr = null;

        List _dlstprzz = null;

        String _extsrg = "";

        String _tabellaconferm = "";

        httpjob _put = null;

        Object _mcallback;

        boolean _importatutto;

        int limitOk;

        int stepOk;

        int limitListino;

        int stepListino;

        int limitDescrizioni;

        int stepDescrizioni;

        int limitImmagini;

        int stepImmagini;

        int limitIngredienti;

        int stepIngredienti;

        int limitPrezzi;

        int stepPrezzi;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;

                            _listok = new List();
                            _listok.Initialize();

                            _get = new httpjob();
                            _get._initialize(processBA, "", syncservice.getObject());
                            if (true) break;

                        case 1:
                            state = 6;
                            if (_importatutto) {
                                state = 3;
                            } else {
                                state = 5;
                            }
                            if (true) break;

                        case 3:
                            state = 6;
                            _get._download(_webpath + "/Listino/" + BA.NumberToString(mostCurrent._main._company_id));
                            if (true) break;

                        case 5:
                            state = 6;
                            _get._download(_webpath + "/Listino/" + BA.NumberToString(mostCurrent._main._company_id) + "?IDDisp=" + BA.NumberToString(mostCurrent._main._disp_seriale_id));
                            if (true) break;

                        case 6:
                            state = 7;
                            _get._getrequest().setTimeout((int) (100000));
                            _get._getrequest().SetHeader("User", mostCurrent._main._logged_user_id);
                            _get._getrequest().SetHeader("PIN", mostCurrent._main._logged_user_pin);
                            _getlm = new licenceform();
                            _getlm._initialize(processBA, syncservice.getObject(), (ActivityWrapper) (AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) (Common.Null))), BA.ObjectToString(_getlm));
                            _get._getrequest().SetHeader("LicenseCode", _getlm._readlocallicence().replace(" ", ""));
                            _get._getrequest().SetHeader("SerialNr", _getlm._leggiserialnumber());
                            Common.WaitFor("jobdone", processBA, this, _get);
                            state = 78;
                            return;
                        case 78:
                            state = 7;
                            _get = (httpjob) result[0];
                            ;
                        case 7:
                            state = 65;
                            if (_get._success) {
                                state = 9;
                            } else {
                                state = 64;
                            }
                            if (true) break;

                        case 9:
                            state = 10;
                            _sjson = _get._getstring();
                            _json_p = new JSONParser();
                            _mapnew = new Map();
                            _nonqry = "";
                            if (true) break;

                        case 10:
                            state = 62;
                            catchState = 61;
                            state = 12;
                            if (true) break;

                        case 12:
                            state = 13;
                            catchState = 61;
                            _json_p.Initialize(_sjson);
                            _mapnew = _json_p.NextObject();
                            _dlstdati = new List();
                            _dlstdati = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino")))));
                            if (true) break;

                        case 13:
                            state = 16;
                            if (_importatutto) {
                                state = 15;
                            }
                            if (true) break;

                        case 15:
                            state = 16;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino ");
                            if (true) break;

                        case 16:
                            state = 19;
                            this.stepListino = 1;
                            this.limitListino = _dlstdati.getSize() - 1;
                            _i = 0 ;
                            state = 79;
                            if (true) break;

                        case 18:
                            state = 80;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstdati.Get(_i))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino WHERE ID_Prodotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            _nonqry = "INSERT INTO Listino (ID_Prodotto,Prodotto,IDAzienda,ID_Categoria,Alias,Categoria,OrdinaCategoria,Prezzo,DifferenzaAsporto,BarCode,ID_Stampante,Ritiro_a_Parte,Blocco,OpzStampaSingola,PercorsoImg,IDIva,VenditaLibera,Colore,Obsoleto,Preferiti,Note,AccettaVariazioni,AccettaPersonalizzazioni,IDSottoCategoria,Asporto,PresenteSuWeb,UsaComeCoperto,IDMultiGusto,EscludiDaStampe,EscludiDaContoPrz0,IDUnMisura,EanTipo2,Flag_Menu,DifferenzaDomicilio,EsclusiSuDesktop,PrezzoMax,Menu_AYCE,IDIntFiscale, PresenteSuKIOSK, IDCentroDiCosto, RichiedePersonalizzazione ) VALUES ( " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + "," + _field_getstring(_mapele.Get((Object) ("Prodotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDAzienda"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Categoria"))) + "," + _field_getstring(_mapele.Get((Object) ("Alias"))) + "," + _field_getstring(_mapele.Get((Object) ("Categoria"))) + "," + _field_getstring(_mapele.Get((Object) ("OrdinaCategoria"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Prezzo"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("DifferenzaAsporto"))) + "," + _field_getstring(_mapele.Get((Object) ("BarCode"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Stampante"))) + "," + _field_getstring(_mapele.Get((Object) ("Ritiro_a_Parte"))) + "," + _field_getstring(_mapele.Get((Object) ("Blocco"))) + "," + _field_getstring(_mapele.Get((Object) ("OpzStampaSingola"))) + "," + _field_getstring(_mapele.Get((Object) ("PercorsoImg"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDIva"))) + "," + _field_getboolean(_mapele.Get((Object) ("VenditaLibera"))) + "," + _field_getstring(_mapele.Get((Object) ("Colore"))) + "," + _field_getboolean(_mapele.Get((Object) ("Obsoleto"))) + "," + _field_getboolean(_mapele.Get((Object) ("Preferiti"))) + "," + _field_getstring(_mapele.Get((Object) ("Note"))) + "," + _field_getboolean(_mapele.Get((Object) ("AccettaVariazioni"))) + "," + _field_getboolean(_mapele.Get((Object) ("AccettaPersonalizzazioni"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDSottoCategoria"))) + "," + _field_getboolean(_mapele.Get((Object) ("Asporto"))) + "," + _field_getboolean(_mapele.Get((Object) ("PresenteSuWeb"))) + "," + _field_getboolean(_mapele.Get((Object) ("UsaComeCoperto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDMultiGusto"))) + "," + _field_getboolean(_mapele.Get((Object) ("EscludiDaStampe"))) + "," + _field_getboolean(_mapele.Get((Object) ("EscludiDaContoPrz0"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDUnMisura"))) + "," + _field_getstring(_mapele.Get((Object) ("EanTipo2"))) + "," + _field_getboolean(_mapele.Get((Object) ("Flag_Menu"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("DifferenzaDomicilio"))) + "," + _field_getboolean(_mapele.Get((Object) ("EsclusiSuDesktop"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("PrezzoMax"))) + "," + _field_getboolean(_mapele.Get((Object) ("Menu_AYCE"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDIntFiscale"))) + ", " + _field_getboolean(_mapele.Get((Object) ("PresenteSuKIOSK"))) + ", " + BA.ObjectToString(_mapele.Get((Object) ("IDCentroDiCosto"))) + ", " + _field_getboolean(_mapele.Get((Object) ("RichiedePersonalizzazione"))) + " ) ";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni WHERE IDTab = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini WHERE IDTab = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti WHERE ID_Prodotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda WHERE IDProdotto = " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))));
                            Common.LogImpl("264094356", "Importo Listino prodotto " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            _listok.Add(_mapele.Get((Object) ("ID_Prodotto")));
                            Common.Sleep(processBA, this, 0);
                            state = 81;
                            return;
                        case 81:
                            state = 80;
                            if (true) break;

                        case 64:
                            state = 65;
                            _get._release();
                            Common.CallSubNew2(processBA, _mcallback, "Importa_Listino_completed", false);
                            if (true) return;
                            if (true) break;

                        case 65:
                            state = 66;
                            _get._release();
                            if (true) break;

                        case 66:
                            state = 77;
                            if (!_importatutto) {
                                state = 68;
                            }
                            if (true) break;

                        case 68:
                            state = 69;
                            if (true) break;

                        case 69:
                            state = 76;
                            this.stepOk = 1;
                            this.limitOk = _listok.getSize() - 1;
                            _i = 0 ;
                            state = 94;
                            if (true) break;

                        case 71:
                            state = 72;
                            _tabellaconferm = "";
                            _tabellaconferm = "{ \"IDAzienda\": " + BA.NumberToString(mostCurrent._main._company_id) + ", \"IDDisp\": " + BA.NumberToString(mostCurrent._main._disp_seriale_id) + ", \"IDProdotto\": " + BA.ObjectToString(_listok.Get(_i)) + ", }";
                            _put = new httpjob();
                            _put._initialize(processBA, "Put", syncservice.getObject());
                            _put._download(_webpath + "/Listino/");
                            _put._getrequest().InitializePut2(_webpath + "/Listino/", _tabellaconferm.getBytes("UTF8"));
                            _put._getrequest().setTimeout((int) (25000));
                            _put._getrequest().SetHeader("User", mostCurrent._main._logged_user_id);
                            _put._getrequest().SetHeader("PIN", mostCurrent._main._logged_user_pin);
                            _put._getrequest().SetContentType("application/json");
                            Common.WaitFor("jobdone", processBA, this, _put);
                            state = 96;
                            return;
                        case 96:
                            state = 72;
                            _put = (httpjob) result[0];
                            ;
                        case 72:
                            state = 75;
                            if (_put._success) {
                                state = 74;
                            }
                            if (true) break;

                        case 74:
                            state = 75;
                            final String msg = ("Listino confermo " + BA.ObjectToString(_listok.Get(_i)));
                            Common.LogImpl("264094766", msg, Colors.LightGray);

                            if (true) break;

                        case 75:
                            state = 95;
                            _put._release();
                            if (true) break;
                        case 95:
                            state = 94;
                            _i = _i + 0 + stepOk;
                            ;
                            if (true) continue;

                        case 76:
                            state = 77;
                            if (true) break;

                        case 77:
                            state = -1;
                            Common.CallSubNew2(processBA, _mcallback, "Importa_Listino_completed", true);
                            if (true) break;

                        case 59:
                            state = 62;
                            if (true) break;

                        case 61:
                            state = 62;
                            catchState = 0;
                            _extsrg = anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal();
                            anywheresoftware.b4a.keywords.Common.File.WriteString(_extsrg, "Errore_SincListino_download.txt", anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
                            if (true) break;

                        case 62:
                            state = 65;
                            catchState = 0;
                            if (true) break;
                        case 79:
                            state = 19;
                            if ((stepListino > 0 && _i <= limitListino) || (stepListino < 0 && _i >= limitListino)) {
                                state = 18;
                            }
                            if (true) break;
                        case 80:
                            state = 79;
                            _i = _i + 0 + stepListino;

                            if (true) continue;
                        case 19:
                            state = 20;
                            _dlstdesc = new List();
                            _dlstdesc = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Descrizioni")))));
                            if (true) break;

                        case 20:
                            state = 23;
                            if (_importatutto) {
                                state = 22;
                            }
                            if (true) break;

                        case 22:
                            state = 23;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Descrizioni ");
                            if (true) break;

                        case 23:
                            state = 30;
                            this.stepDescrizioni = 1;
                            this.limitDescrizioni = _dlstdesc.getSize() - 1;
                            _i = 0 ;
                            state = 82;
                            if (true) break;

                        case 25:
                            state = 26;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstdesc.Get(_i))));
                            _checkcursor = new SQL.CursorWrapper();
                            _checkcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (mostCurrent._main._ssql.ExecQuery("SELECT * FROM Listino_Descrizioni WHERE ID = " + BA.ObjectToString(_mapele.Get((Object) ("ID")))))));
                            if (true) break;

                        case 26:
                            state = 29;
                            if (_checkcursor.getRowCount() > 0) {
                                state = 28;
                            }
                            if (true) break;

                        case 28:
                            state = 29;
                            // the ID is already taken locally: assign a new one
                            _mapele.Put((Object) ("ID"), (Object) (mostCurrent._utils._ottieninuovoid(processBA, "Listino_Descrizioni", "ID")));
                            if (true) break;

                        case 29:
                            state = 83;
                            _checkcursor.Close();
                            _nonqry = "INSERT INTO Listino_Descrizioni (ID, IDTab, IDLingua, Descrizione, Note) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDLingua"))) + "," + _field_getstring(_mapele.Get((Object) ("Descrizione"))) + "," + _field_getstring(_mapele.Get((Object) ("Note"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094404", "Importo Listino_Descrizioni prodotto " + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 84;
                            return;
                        case 84:
                            state = 83;
                            if (true) break;
                        case 30:
                            state = 31;
                            _dlstimmg = new List();
                            _dlstimmg = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Immagini")))));
                            if (true) break;

                        case 31:
                            state = 34;
                            if (_importatutto) {
                                state = 33;
                            }
                            if (true) break;

                        case 33:
                            state = 34;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Immagini ");
                            if (true) break;

                        case 34:
                            state = 41;
                            this.stepImmagini = 1;
                            this.limitImmagini = _dlstimmg.getSize() - 1;
                            _i = 0 ;
                            state = 85;
                            if (true) break;

                        case 36:
                            state = 37;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstimmg.Get(_i))));
                            _checkcursor = new SQL.CursorWrapper();
                            _checkcursor = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (mostCurrent._main._ssql.ExecQuery("SELECT * FROM Listino_Immagini WHERE ID = " + BA.ObjectToString(_mapele.Get((Object) ("ID")))))));
                            if (true) break;

                        case 37:
                            state = 40;
                            if (_checkcursor.getRowCount() > 0) {
                                state = 39;
                            }
                            if (true) break;

                        case 39:
                            state = 40;
                            _mapele.Put((Object) ("ID"), (Object) (mostCurrent._utils._ottieninuovoid(processBA, "Listino_Immagini", "ID")));
                            if (true) break;

                        case 40:
                            state = 86;
                            _checkcursor.Close();
                            _nonqry = "INSERT INTO Listino_Immagini (ID, IDTab, Riga, Descrizione, Percorso) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Riga"))) + "," + _field_getstring(_mapele.Get((Object) ("Descrizione"))) + "," + _field_getstring(_mapele.Get((Object) ("Percorso"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.Sleep(processBA, this, 0);
                            state = 87;
                            return;
                        case 87:
                            state = 86;
                            if (true) break;
                        case 41:
                            state = 42;
                            _dlstingr = new List();
                            _dlstingr = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("Listino_Ingredienti")))));
                            if (true) break;

                        case 42:
                            state = 45;
                            if (_importatutto) {
                                state = 44;
                            }
                            if (true) break;

                        case 44:
                            state = 45;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM Listino_Ingredienti ");
                            if (true) break;

                        case 45:
                            state = 48;
                            this.stepIngredienti = 1;
                            this.limitIngredienti = _dlstingr.getSize() - 1;
                            _i = 0 ;
                            state = 88;
                            if (true) break;

                        case 47:
                            state = 89;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstingr.Get(_i))));
                            _nonqry = "INSERT INTO Listino_Ingredienti (ID_Prodotto, Riga, ID_Ingrediente, Consumo) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Riga"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("ID_Ingrediente"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Consumo"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094483", "Importo Listino_Ingredienti prodotto " + BA.ObjectToString(_mapele.Get((Object) ("ID_Prodotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 90;
                            return;
                        case 90:
                            state = 89;
                            if (true) break;
                        case 48:
                            state = 49;
                            _dlstprzz = new List();
                            _dlstprzz = (List) (AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (_mapnew.Get((Object) ("ListiniPrezzi_Coda")))));
                            if (true) break;

                        case 49:
                            state = 59;
                            if (_dlstprzz.IsInitialized()) {
                                state = 51;
                            }
                            if (true) break;

                        case 51:
                            state = 52;
                            if (true) break;

                        case 52:
                            state = 55;
                            if (_importatutto) {
                                state = 54;
                            }
                            if (true) break;

                        case 54:
                            state = 55;
                            mostCurrent._main._ssql.ExecNonQuery("DELETE FROM ListiniPrezzi_Coda ");
                            if (true) break;

                        case 55:
                            state = 58;
                            this.stepPrezzi = 1;
                            this.limitPrezzi = _dlstprzz.getSize() - 1;
                            _i = 0 ;
                            state = 91;
                            if (true) break;

                        case 57:
                            state = 92;
                            _mapele = new Map();
                            _mapele = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (_dlstprzz.Get(_i))));
                            _nonqry = "INSERT INTO ListiniPrezzi_Coda (ID, IDTab, IDProdotto, Prezzo, NonGestito) VALUES (" + BA.ObjectToString(_mapele.Get((Object) ("ID"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDTab"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("IDProdotto"))) + "," + BA.ObjectToString(_mapele.Get((Object) ("Prezzo"))) + "," + _field_getboolean(_mapele.Get((Object) ("NonGestito"))) + ")";
                            mostCurrent._main._ssql.ExecNonQuery(_nonqry);
                            Common.LogImpl("264094520", "Importo ListiniPrezzi_Coda prodotto " + BA.ObjectToString(_mapele.Get((Object) ("IDProdotto"))) + " [" + BA.NumberToString(_i) + "]", Colors.Blue);

                            Common.Sleep(processBA, this, 0);
                            state = 93;
                            return;
                        case 93:
                            state = 92;
                            if (true) break;
                        case 58:
                            state = 59;
                            if (true) break;
                        case 83:
                            state = 82;
                            _i = _i + 0 + stepDescrizioni;
                            ;
                            if (true) continue;
                        case 82:
                            state = 30;
                            if ((stepDescrizioni > 0 && _i <= limitDescrizioni) || (stepDescrizioni < 0 && _i >= limitDescrizioni)) {
                                state = 25;
                            }
                            if (true) break;
                        case 85:
                            state = 41;
                            if ((stepImmagini > 0 && _i <= limitImmagini) || (stepImmagini < 0 && _i >= limitImmagini)) {
                                state = 36;
                            }
                            if (true) break;
                        case 86:
                            state = 85;
                            _i = _i + 0 + stepImmagini;
                            ;
                            if (true) continue;
                        case 89:
                            state = 88;
                            _i = _i + 0 + stepIngredienti;
                            ;
                            if (true) continue;
                        case 88:
                            state = 48;
                            if ((stepIngredienti > 0 && _i <= limitIngredienti) || (stepIngredienti < 0 && _i >= limitIngredienti)) {
                                state = 47;
                            }
                            if (true) break;
                        case 92:
                            state = 91;
                            _i = _i + 0 + stepPrezzi;
                            ;
                            if (true) continue;
                        case 91:
                            state = 58;
                            if ((stepPrezzi > 0 && _i <= limitPrezzi) || (stepPrezzi < 0 && _i >= limitPrezzi)) {
                                state = 57;
                            }
                            if (true) break;
                        case 94:
                            state = 76;
                            if ((stepOk > 0 && _i <= limitOk) || (stepOk < 0 && _i >= limitOk)) {
                                state = 71;
                            }
                            if (true) break;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    static syncservice mostCurrent;
    public static BA processBA;
    public static String _webpath = "";

    public main_2 _main = null;
    public utils _utils = null;
}
