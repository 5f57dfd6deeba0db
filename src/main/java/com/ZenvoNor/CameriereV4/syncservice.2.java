package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Timer;

public class syncservice extends Service{
    static syncservice mostCurrent;
	public static BA processBA;
	 
	/**
	 * Base address placed in front of every server path this service calls.
	 */
	public static String _webpath = "";
	/**
	 * Drives the periodic sync and is kept disabled while a run is in progress.
	 */
	public static Timer _timersync_lv2 = null;
	

public main_2 _main = null;
	
	// Periodic sync: asks the server which tables changed, then synchronises them one after another.
	public static class ResumableSub_TimerSync_Lv2_Tick extends BA.ResumableSub {
		boolean _updtlistino = false;
		boolean _updtutenti = false;
		boolean _updtfidelity = false;
		boolean _updtprenotazioni = false;
		anywheresoftware.b4a.objects.collections.List _updttabelle = null;
		com.ZenvoNor.CameriereV4.httpjob _get = null;
		com.ZenvoNor.CameriereV4.licenceform _lm = null;
		boolean _getsuccess = false;
		String _json = "";
		anywheresoftware.b4a.objects.collections.JSONParser _jparser = null;
		anywheresoftware.b4a.objects.collections.Map _jmap = null;
		anywheresoftware.b4a.objects.collections.List _tmpupstt = null;
		int _t = 0;
		String _strtab = "";
		boolean _dasincronizzare = false;
		anywheresoftware.b4a.objects.collections.Map[] _map_usc = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_iva = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_rep = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_stp = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_unm = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_var = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_sov = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_cat = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_soc = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_ing = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_tpp = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_per = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_naz = null;
		anywheresoftware.b4a.objects.collections.Map[] _map_pag = null;
		boolean _succlistino = false;
		/**
		 * Loop counters are fields because every local of the sub lives on this object between
		 * resumes.
		 */
		int step38;
		int limit38;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// Each case sets the next state and breaks out of the switch. The loop leaves only
			// through a return, either at a wait or at the end.
			while (true) {
				try {
				switch (state) {
					// State -1 marks the sub as finished; a later resume does nothing.
					case -1:
						return;

					case 0:
						//C
						state = 1;
						if (true) break;

					case 1:
						//if
						state = 6;
						// A user id of "0" ends the tick at once. The timer has not been disabled
						// yet at this point, so the next tick simply tries again.
						if (main_2._logged_user_id.equals("0")) { 
							this.state = 3;
						}if (true) break;

					case 3:
						//C
						this.state = 6;
						return;

					case 6:
						//C
						this.state = 7;
						// The timer is switched off before the first wait so that ticks arriving
						// while the HTTP call or a table sync is pending do not start a second
						// overlapping run. Every path that reaches state 37 switches it back on.
						_timersync_lv2.setEnabled(false);
						if (true) break;

					case 7:
						//if
						this.state = 37;
						// Without an initialised database the whole try block is skipped, and the
						// timer is re-enabled in state 37.
						if (main_2._ssql.IsInitialized()) { 
							this.state = 9;
						}if (true) break;

					case 9:
						//C
						this.state = 10;
						if (true) break;

					case 10:
						//Try
						this.state = 36;
						// Every exception thrown from state 12 up to the end of the user sync is
						// routed to state 35. Because catchState is a field, this still holds
						// after each WaitFor resumes the sub.
						this.catchState = 35;
						this.state = 12;
						if (true) break;

					case 12:
						//C
						this.state = 13;
						this.catchState = 35;
						_updtlistino = false;
						_updtutenti = false;
						_updtfidelity = false;
						_updtprenotazioni = false;
						_updttabelle = new anywheresoftware.b4a.objects.collections.List();
						_updttabelle.Initialize();
						if (true) break;

					case 13:
						//if
						this.state = 33;
						// When _servizio1 is false, no request is made and the run goes straight
						// to re-enabling the timer.
						if (main_2._servizio1) { 
							this.state = 15;
						}if (true) break;

					case 15:
						//C
						this.state = 16;
						_get = new com.ZenvoNor.CameriereV4.httpjob();
						_get._initialize(processBA,"",syncservice.getObject());
						// Worked example: with company 12 and device serial 345 the path becomes
						// _webpath + "/Tabelle/DaAggiornare/12?IDDisp=345".
						_get._download(_webpath+"/Tabelle/DaAggiornare/"+BA.NumberToString(main_2._company_id)+"?IDDisp="+BA.NumberToString(main_2._disp_seriale_id));
						// These calls configure the request created by _download, so they must
						// stay after it and before the WaitFor below. 30*1000 gives a 30 000 ms
						// (30 s) timeout.
						_get._getrequest().setTimeout((int) (30*1000));
						_get._getrequest().SetHeader("User",main_2._logged_user_id);
						_get._getrequest().SetHeader("PIN",main_2._logged_user_pin);
						_get._getrequest().SetHeader("SerialID",BA.NumberToString(main_2._disp_seriale_id));
						_get._getrequest().SetHeader("Company",BA.NumberToString(main_2._company_id));
						_lm = new com.ZenvoNor.CameriereV4.licenceform();
						// The licence form is created only to read the serial number and the local
						// licence, so a null activity layout is passed.
						_lm._initialize(processBA,syncservice.getObject(),(anywheresoftware.b4a.objects.ActivityWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ActivityWrapper(), (anywheresoftware.b4a.BALayout)(anywheresoftware.b4a.keywords.Common.Null))),"LicenseForm");
						_get._getrequest().SetHeader("SerialNr",_lm._leggiserialnumber());
						// All spaces are removed from the locally read licence code before it is
						// sent.
						_get._getrequest().SetHeader("LicenseCode",_lm._readlocallicence().replace(" ",""));
						// The sub suspends here until this job raises jobdone, and resumes at
						// state 38 with the job in result[0].
						anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _get);
						this.state = 38;
						return;
					case 38:
						//C
						this.state = 16;
						// The job object is taken back from the event result and replaces the one
						// that was sent.
						_get = (com.ZenvoNor.CameriereV4.httpjob) result[0];
						_getsuccess = _get._success;
						if (true) break;

					case 16:
						//if
						this.state = 25;
						if (_getsuccess) { 
							this.state = 18;
						}else {
							this.state = 24;
						}if (true) break;

					case 18:
						//C
						this.state = 19;
						_json = _get._getstring();
						_jparser = new anywheresoftware.b4a.objects.collections.JSONParser();
						_jmap = new anywheresoftware.b4a.objects.collections.Map();
						_jparser.Initialize(_json);
						_jmap = _jparser.NextObject();
						_tmpupstt = new anywheresoftware.b4a.objects.collections.List();
						_updtlistino = BA.ObjectToBoolean(_jmap.Get((Object)("Listino")));
						_updtutenti = BA.ObjectToBoolean(_jmap.Get((Object)("Utenti")));
						_updtfidelity = BA.ObjectToBoolean(_jmap.Get((Object)("Fidelity")));
						_updtprenotazioni = BA.ObjectToBoolean(_jmap.Get((Object)("Prenotazioni")));
						// The "Tabelle" JSON array is wrapped as a B4A List so it can be indexed
						// by position.
						_tmpupstt = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List) _jmap.Get((Object)("Tabelle")));
						if (true) break;

					case 19:
						//for
						this.state = 22;
						this.step38 = 1;
						// For an empty "Tabelle" list the limit is -1, the body never runs, and no
						// table is flagged as changed.
						this.limit38 = (int) (_tmpupstt.getSize()-1);
						_t = (int) (0) ;
						this.state = 39;
						if (true) break;

					case 39:
						//C
						this.state = 22;
						if ((step38 > 0 && _t <= limit38) || (step38 < 0 && _t >= limit38)) this.state = 21;
						if (true) break;

					case 40:
						//C
						this.state = 39;
						_t = _t + step38 ;
						if (true) break;

					case 21:
						//C
						this.state = 40;
						_strtab = "";
						_strtab = BA.ObjectToString(_tmpupstt.Get(_t));
						// Names are stored in lower case and every lookup below lowercases its
						// literal as well. The match is therefore case-insensitive; for example
						// "TAB_IVA" from the server matches "Tab_IVA". Duplicates do no harm
						// because only presence is tested.
						_updttabelle.Add((Object)(_strtab.toLowerCase()));
						if (true) break;

					case 22:
						//C
						this.state = 25;
						// The job is released once its string has been consumed, before the table
						// syncs begin.
						_get._release();
						if (true) break;

					case 24:
						//C
						this.state = 25;
						_get._release();
						return;

					case 25:
						//C
						this.state = 26;
						// The flag is reset before each table's check, so a true left over from
						// the previous table never leaks into the next one.
						_dasincronizzare = false;
						// Each element of the array describes one additional table by name, key
						// field and a Sincronizza flag. The array length must match the number of
						// elements initialised below.
						_map_usc = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_usc.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_usc[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_usc[(int) (0)].Initialize();
						_map_usc[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_UscitePortate_Gestione"));
						_map_usc[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_usc[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						if (_updttabelle.IndexOf((Object)("Tab_UscitePortate".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// Every table below is passed to _sincronizza_tabella whether or not the
						// server flagged it. The last argument carries that flag.
						_sincronizza_tabella("Tab_UscitePortate",_map_usc,false,"","","",_dasincronizzare);
						// Each table waits for sincronizzatabella_completed before the next one
						// starts, so the order of these blocks is the order of synchronisation.
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 41;
						return;
					case 41:
						//C
						this.state = 26;
						_map_iva = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_iva.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_iva[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_iva[(int) (0)].Initialize();
						_map_iva[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Iva_Gestione"));
						_map_iva[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_iva[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_IVA".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_IVA",_map_iva,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 42;
						return;
					case 42:
						//C
						this.state = 26;
						_map_rep = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_rep.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_rep[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_rep[(int) (0)].Initialize();
						_map_rep[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_RepartiReg_Gestione"));
						_map_rep[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_RepartiReg".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_RepartiReg",_map_rep,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 43;
						return;
					case 43:
						//C
						this.state = 26;
						_map_stp = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_stp.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_stp[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_stp[(int) (0)].Initialize();
						_map_stp[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Stampanti_Gestione"));
						_map_stp[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_stp[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_stp[(int) (1)].Initialize();
						_map_stp[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Stampanti_Sale"));
						_map_stp[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_stp[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Stampanti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Stampanti",_map_stp,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 44;
						return;
					case 44:
						//C
						this.state = 26;
						_map_unm = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_unm.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_unm[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_unm[(int) (0)].Initialize();
						_map_unm[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_UnitaMisura_Gestione"));
						_map_unm[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_unm[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_UnitaMisura".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_UnitaMisura",_map_unm,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 45;
						return;
					case 45:
						//C
						this.state = 26;
						_map_var = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_var.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_var[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_var[(int) (0)].Initialize();
						_map_var[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiVariazioni_Gestione"));
						_map_var[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_var[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiVariazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// The fourth and fifth arguments name a further table and its field. Only
						// this call and the one for Tab_TipiMultiGusto fill them.
						_sincronizza_tabella("Tab_TipiVariazioni",_map_var,false,"Gestione_Variazioni","ID_TipoVariazione","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 46;
						return;
					case 46:
						//C
						this.state = 26;
						_map_sov = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_sov.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_sov[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_sov[(int) (0)].Initialize();
						_map_sov[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SoglieVariazioni_Gestione"));
						_map_sov[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_sov[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SoglieVariazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_SoglieVariazioni",_map_sov,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 47;
						return;
					case 47:
						//C
						this.state = 26;
						_map_cat = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_cat.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_cat[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_cat[(int) (0)].Initialize();
						_map_cat[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Gestione"));
						_map_cat[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_cat[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_cat[(int) (1)].Initialize();
						_map_cat[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Variazioni"));
						_map_cat[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_cat[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Categorie".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Categorie",_map_cat,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 48;
						return;
					case 48:
						//C
						this.state = 26;
						_map_soc = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_soc.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_soc[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_soc[(int) (0)].Initialize();
						_map_soc[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Gestione"));
						// Tab_SottoCategorie reuses the two additional tables of Tab_Categorie,
						// but keyed on IDSottoCat. It runs after Tab_Categorie has completed.
						_map_soc[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDSottoCat"));
						_map_soc[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_soc[(int) (1)].Initialize();
						_map_soc[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Categorie_Variazioni"));
						_map_soc[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDSottoCat"));
						_map_soc[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SottoCategorie".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						// This call and the one for Tab_PersProdotti are the only ones that pass a
						// non-empty sixth argument.
						_sincronizza_tabella("Tab_SottoCategorie",_map_soc,false,"","","FK",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 49;
						return;
					case 49:
						//C
						this.state = 26;
						_map_ing = new anywheresoftware.b4a.objects.collections.Map[(int) (6)];
						{
							int d0 = _map_ing.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_ing[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_ing[(int) (0)].Initialize();
						_map_ing[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Allergeni"));
						_map_ing[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (1)].Initialize();
						_map_ing[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Cat"));
						_map_ing[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (2)].Initialize();
						_map_ing[(int) (2)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Consumi"));
						_map_ing[(int) (2)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (2)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (3)].Initialize();
						_map_ing[(int) (3)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Depositi"));
						_map_ing[(int) (3)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (3)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (4)].Initialize();
						_map_ing[(int) (4)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Gestione"));
						_map_ing[(int) (4)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (4)].Put((Object)("Sincronizza"),(Object)(true));
						_map_ing[(int) (5)].Initialize();
						_map_ing[(int) (5)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_Ingredienti_Magazzino"));
						_map_ing[(int) (5)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_ing[(int) (5)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Ingredienti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Ingredienti",_map_ing,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 50;
						return;
					case 50:
						//C
						this.state = 26;
						_map_tpp = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_tpp.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_tpp[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_tpp[(int) (0)].Initialize();
						_map_tpp[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPersonalizzazioni_Gestione"));
						_map_tpp[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_tpp[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiPersonalizzazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_TipiPersonalizzazioni",_map_tpp,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 51;
						return;
					case 51:
						//C
						this.state = 26;
						_map_per = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_per.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_per[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_per[(int) (0)].Initialize();
						_map_per[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Gestione_Personalizzazioni"));
						_map_per[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("ID_Pers"));
						_map_per[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_per[(int) (1)].Initialize();
						_map_per[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPersonalizzazioni_Gestione"));
						_map_per[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_per[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						// Tab_PersProdotti runs after Tab_TipiPersonalizzazioni has completed, and
						// both include Tab_TipiPersonalizzazioni_Gestione.
						if (_updttabelle.IndexOf((Object)("Tab_PersProdotti".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_PersProdotti",_map_per,false,"","","IDTipo",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 52;
						return;
					case 52:
						//C
						this.state = 26;
						// A zero-length array means Tab_Nazioni has no additional tables, and the
						// initialisation loop does nothing.
						_map_naz = new anywheresoftware.b4a.objects.collections.Map[(int) (0)];
						{
							int d0 = _map_naz.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_naz[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_Nazioni".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_Nazioni",_map_naz,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 53;
						return;
					case 53:
						//C
						this.state = 26;
						// _map_var is reassigned with a new array here. The earlier
						// Tab_TipiVariazioni call has already completed by this point.
						_map_var = new anywheresoftware.b4a.objects.collections.Map[(int) (1)];
						{
							int d0 = _map_var.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_var[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_var[(int) (0)].Initialize();
						_map_var[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiMultiGusto_Gestione"));
						_map_var[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_var[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiMultiGusto".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_TipiMultiGusto",_map_var,false,"Tab_TipiMultiGusto_Prodotti","IDTab","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 54;
						return;
					case 54:
						//C
						this.state = 26;
						_map_pag = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_pag.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_pag[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_pag[(int) (0)].Initialize();
						_map_pag[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPagamento_Gestione"));
						_map_pag[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_pag[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_pag[(int) (1)].Initialize();
						_map_pag[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_TipiPagamento_Rate"));
						_map_pag[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_pag[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_TipiPagamento".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_TipiPagamento",_map_pag,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 55;
						return;
					case 55:
						//C
						this.state = 26;
						// _map_rep likewise gets a new array for Tab_SpeseTrasporto, after
						// Tab_RepartiReg has finished.
						_map_rep = new anywheresoftware.b4a.objects.collections.Map[(int) (2)];
						{
							int d0 = _map_rep.length;
							for (int i0 = 0;i0 < d0;i0++) {
								_map_rep[i0] = new anywheresoftware.b4a.objects.collections.Map();
							}
						}
						_map_rep[(int) (0)].Initialize();
						_map_rep[(int) (0)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SpeseTrasporto_Gestione"));
						_map_rep[(int) (0)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (0)].Put((Object)("Sincronizza"),(Object)(true));
						_map_rep[(int) (1)].Initialize();
						_map_rep[(int) (1)].Put((Object)("NomeTabellaAggiuntiva"),(Object)("Tab_SpeseTrasporto_Soglie"));
						_map_rep[(int) (1)].Put((Object)("NomeCampoChiave"),(Object)("IDTab"));
						_map_rep[(int) (1)].Put((Object)("Sincronizza"),(Object)(true));
						_dasincronizzare = false;
						if (_updttabelle.IndexOf((Object)("Tab_SpeseTrasporto".toLowerCase()))!=-1) { 
							_dasincronizzare = true;
						}
						_sincronizza_tabella("Tab_SpeseTrasporto",_map_rep,false,"","","",_dasincronizzare);
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizzatabella_completed", processBA, this, null);
						this.state = 56;
						return;
					case 56:
						//C
						this.state = 26;
						if (true) break;

					case 26:
						//if
						this.state = 29;
						// The price list is imported only when the server reported "Listino", and
						// only after every table above has completed.
						if (_updtlistino) { 
							this.state = 28;
						}if (true) break;

					case 28:
						//C
						this.state = 29;
						_importa_listino(getObject(),false);
						anywheresoftware.b4a.keywords.Common.WaitFor("importa_listino_completed", processBA, this, null);
						this.state = 57;
						return;
					case 57:
						//C
						this.state = 29;
						// importa_listino_completed passes its outcome as a Boolean in result[0].
						_succlistino = (Boolean) result[0];
						if (true) break;

					case 29:
						//if
						this.state = 32;
						// Users are synchronised last, and only when "Utenti" was reported.
						if (_updtutenti) { 
							this.state = 31;
						}if (true) break;

					case 31:
						//C
						this.state = 32;
						_sincronizza_utenti();
						anywheresoftware.b4a.keywords.Common.WaitFor("sincronizza_utenti_completed", processBA, this, null);
						this.state = 58;
						return;
					case 58:
						//C
						this.state = 32;
						if (true) break;

					case 32:
						//C
						this.state = 33;
						if (true) break;

					case 33:
						//C
						this.state = 36;
						if (true) break;

					case 35:
						//C
						this.state = 36;
						// catchState is cleared before logging, so a failure inside the handler is
						// not caught by the same handler again.
						this.catchState = 0;
						// After logging, the flow continues through 36 to 37, so a failed run
						// still re-enables the timer.
						Common.LogImpl("263963510", anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(), Colors.Red);
						if (true) break;

					case 36:
						//C
						this.state = 37;
						this.catchState = 0;
						if (true) break;

					case 37:
						//C
						this.state = -1;
						_timersync_lv2.setEnabled(true);
						if (true) break;

					default:
							break;

				}
				} catch (Exception e) {
					// A catchState of 0 means the failing state lies outside the try region, so
					// the exception propagates. Otherwise control jumps to the handler state, and
					// the exception is stored so that LastException can read it there.
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					processBA.setLastException(e);
				}
			}
		} 
	}
}
