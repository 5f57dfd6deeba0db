/*
 * shows a modal popup over an activity where the user toggles fixed variants for one order line
 * and edits that line's notes, with every change written to the database held by main. _initialize
 * must run first: it resets the fields, stores the order id and row, and loads the line's current
 * variants into two parallel lists. _refresh then builds the layout, loads the notes and calls
 * _caricavarianti to draw the tiles. A tile tap runs _pnlvariante_click, which inserts or deletes
 * one Ordine_Variazioni row and keeps both lists in step. The close button runs _close, which
 * fades the popup, saves the notes and asks main to refresh that line.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class view_variantifisse extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * static, so every instance shares one map, filled from this class's methods by the first
     * instance to initialize and reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // the BA is created only once per instance, but class_globals below runs on every call, so
        // each call resets all fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.view_variantifisse");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // in shell mode class_globals is called through reflection, otherwise it is raised as an
        // event; both paths reach _class_globals.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", view_variantifisse.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl_container = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_esci = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_titolo = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_bottonivarian = null;
/**
 * host activity; _refresh adds the shadow panel to it, so it must be set before _refresh runs.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
public Object _mcallback = null;
public String _meventname = "";
/**
 * order id and line number; together they key every query here, on both Ordine_Det and
 * Ordine_Variazioni.
 */
public long _idordine = 0L;
public int _riga = 0;
/**
 * IDs of the selected variants; _listarigaselezionati holds each one's Riga_Variazione at the same
 * index, so the two lists must always grow and shrink together.
 */
public anywheresoftware.b4a.objects.collections.List _listaselezionati = null;
public anywheresoftware.b4a.objects.collections.List _listarigaselezionati = null;
/**
 * notes for the order line, loaded by _refresh and written to Ordine_Det.NoteRiga when the popup
 * closes.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _camponote = null;
public b4a.example.dateutils _dateutils = null;
/**
 * main supplies the SQL connection _ssql, the theme colours and the language code used for
 * descriptions.
 */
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
 * state machine behind _close: state 0 starts the fade and sleeps, and the framework calls resume
 * again in state 1 when the sleep ends.
 */
public static class ResumableSub_Close extends BA.ResumableSub {
public ResumableSub_Close(com.ZenvoNor.CameriereV4.view_variantifisse parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.view_variantifisse parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._pnl_shadow.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.False);
// the 400 ms sleep outlasts the 300 ms fade, so the views are removed only after they have
// finished disappearing.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (400));
this.state = 1;
return;
case 1:
// resumed after the sleep: remove the popup and save the notes
this.state = -1;
// children go first, then the shadow panel itself leaves the activity, which takes the container,
// tiles and notes field with it.
parent._pnl_shadow.RemoveAllViews();
parent._pnl_shadow.RemoveView();
parent._utils._chiuditastiera(ba);
// single quotes become backticks so the text cannot end the SQL string literal; for example l'olio
// is stored as l`olio.
parent._main._ssql.ExecNonQuery("UPDATE [Ordine_Det] SET NoteRiga = '"+parent._camponote.getText().replace("'","`")+"' WHERE ID_Ordine = "+BA.NumberToString(parent._idordine)+" AND Riga = "+BA.NumberToString(parent._riga));
// the call to main is queued rather than made at once, so it runs after this event has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._main.getObject(),"AggiornaVarPerClvOrdini",(Object)(parent._idordine),(Object)(parent._riga));
// break leaves the switch with state -1, so the next pass through the loop returns.
if (true) break;

}
}
}
}

/**
 * runs because the button was initialized with event name Btn_Esci.
 */
public String  _btn_esci_click() throws Exception{
_close();
return "";
}
/**
 * draws one tile for each position 0 through 48, looking up the variant stored at that position;
 * an empty position still gets a blank tile with id 0, so every variant keeps its place in the
 * grid.
 */
public String  _caricavarianti() throws Exception{
int _riga1 = 0;
int _altezzariga = 0;
int _colonna = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl_prezzo = null;
String _descrizione_new = "";
String _segno_new = "";
double _prezzo_new = 0;
long _idvar = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _i = 0;
_riga1 = 0;
_altezzariga = 0;
_colonna = 0;
{
final int step10 = 1;
final int limit10 = (int) (48);
_i = (int) (0) ;
// runs from 0 to 48 inclusive, so 49 tiles, one query each.
for (;(step10 > 0 && (_i >= 0 && _i <= limit10)) || (step10 < 0 && (_i <= 0 && _i >= limit10)) ;_i = ((int)(0 + _i + step10))  ) {
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_prezzo = new anywheresoftware.b4a.objects.LabelWrapper();
_descrizione_new = "";
_segno_new = "";
_prezzo_new = 0;
_idvar = 0L;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_query = "SELECT VarDesc.Descrizione,VarGest.Segno,VarGest.Valore,VarDesc.IDTab as ID  FROM Tab_VariantiFisse_Descrizioni as VarDesc INNER JOIN Tab_VariantiFisse_Gestione as VarGest ON VarDesc.IDTab = VarGest.IDTab WHERE Posizione = "+BA.NumberToString(_i)+" ORDER BY VarGest.Posizione";
_rs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_query)));
// only the first row is used; without a row the tile gets an empty description, no sign, price 0
// and id 0.
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_idvar = _rs.GetLong("ID");
// the shown text comes from utils in main's language, not from the Descrizione column in the
// query.
_descrizione_new = _utils._getdescelemento(ba,_idvar,"Tab_VariantiFisse",_main._linguacam);
_segno_new = _rs.GetString("Segno");
// the value is rounded to 2 decimals, formatted by utils and parsed back, so the formatted text
// must be a form Double.parseDouble accepts.
_prezzo_new = (double)(Double.parseDouble(_utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_rs.GetDouble("Valore"),(int) (2))))));
 }else {
_descrizione_new = "";
_segno_new = "";
_prezzo_new = 0;
_idvar = 0L;
 };
_rs.Close();
_altezzariga = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
// three buttons per row
if (_colonna>=3) { 
// the column wraps before the tile is placed, so position i lands at row i/3, column i%3; for
// example, i=7 gives row 2, column 1.
_colonna = (int) (0);
_riga1 = (int) (_riga1+1);
 };
_pnl.Initialize(ba,"PnlVariante");
// the tag carries the id at index 0 and the description at index 1, and _pnlvariante_click reads
// it back in that order.
_pnl.setTag((Object)(new Object[]{(Object)(_idvar),(Object)(_descrizione_new)}));
_lbl.Initialize(ba,"");
_lbl_prezzo.Initialize(ba,"");
// tiles whose id is already selected get the theme colour at alpha 35, others a light grey;
// _pnlvariante_click uses the same two colours when toggling.
if (_listaselezionati.IndexOf((Object)(_idvar))!=-1) { 
_cd.Initialize(_impostatrasparenzacolore(_main._pri_theme_color,(int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 }else {
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
_pnl.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
_pnl.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
_lbl.setText(BA.ObjectToCharSequence(_descrizione_new));
_lbl.setTextSize((float) (20));
_lbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// blank tiles get no price label text.
if ((_descrizione_new).equals("") == false) { 
_lbl_prezzo.setText(BA.ObjectToCharSequence((_segno_new)+" "+_utils._formattaprezzo(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_prezzo_new,(int) (2))))+"\u20ac"));
};
// a plus sign takes the primary theme colour and a minus the contrasting one; any other sign keeps
// the label's default colour.
if ((_segno_new).equals("+")) { 
_lbl_prezzo.setTextColor(_main._pri_theme_color);
 }else if((_segno_new).equals("-")) { 
_lbl_prezzo.setTextColor(_main._con_theme_color);
 };
_lbl_prezzo.setTextSize((float) (14));
_lbl_prezzo.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
// each tile gets a third of the scroll width minus 8 dip and 90 dip of height minus 8 dip, offset
// 4 dip; at 1 px per dip and 900 px width, column 2 starts at 604 px and is 292 px wide.
_sv_bottonivarian.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) ((_sv_bottonivarian.getWidth()/(double)3)*_colonna+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) ((_riga1*_altezzariga)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) ((_sv_bottonivarian.getWidth()/(double)3)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))),(int) (_altezzariga-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8))));
// the tile's size is read back right after it is added, so the description fills the tile within a
// 2 dip margin and the price takes its bottom quarter.
_pnl.AddView((android.view.View)(_lbl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),(int) (_pnl.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))));
_pnl.AddView((android.view.View)(_lbl_prezzo.getObject()),(int) (0),(int) ((_pnl.getHeight()*3)/(double)4),(int) (_pnl.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))),(int) (_pnl.getHeight()/(double)4));
_colonna = (int) (_colonna+1);
 }
};
// _riga1 holds the index of the last row, 16 after 49 positions, giving an inner height of 16
// times 90 dip.
_sv_bottonivarian.getPanel().setHeight((int) (_riga1*_altezzariga));
return "";
}
/**
 * creates fresh wrappers and clears the values; innerInitialize calls it on every initialization,
 * so re-initializing throws away the previous order line, lists and views.
 */
public String  _class_globals() throws Exception{
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_container = new anywheresoftware.b4a.objects.PanelWrapper();
_btn_esci = new anywheresoftware.b4a.objects.ButtonWrapper();
_lbl_titolo = new anywheresoftware.b4a.objects.LabelWrapper();
_sv_bottonivarian = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_mcallback = new Object();
_meventname = "";
_idordine = 0L;
_riga = 0;
_listaselezionati = new anywheresoftware.b4a.objects.collections.List();
_listarigaselezionati = new anywheresoftware.b4a.objects.collections.List();
_camponote = new anywheresoftware.b4a.objects.EditTextWrapper();
return "";
}
/**
 * only the first state runs here, so this returns before the notes are saved; the save happens
 * when the sleep ends.
 */
public void _close() throws Exception{
ResumableSub_Close rsub = new ResumableSub_Close(this);
rsub.resume(ba, null);
}
/**
 * keeps red, green and blue and replaces the alpha with _canaletrasparenza; for example,
 * 0xFF336699 with 35 becomes ARGB(35, 0x33, 0x66, 0x99).
 */
public int  _impostatrasparenzacolore(int _coloretarget,int _canaletrasparenza) throws Exception{
int _transparency = 0;
int _rosso = 0;
int _verde = 0;
int _blu = 0;
// split the colour into its channels and rebuild it with the given alpha
_transparency = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_coloretarget,(int) (0xff000000)),(int) (24));
_rosso = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_coloretarget,(int) (0xff0000)),(int) (16));
_verde = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_coloretarget,(int) (0xff00)),(int) (8));
_blu = anywheresoftware.b4a.keywords.Common.Bit.And(_coloretarget,(int) (0xff));
return anywheresoftware.b4a.keywords.Common.Colors.ARGB(_canaletrasparenza,_rosso,_verde,_blu);
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _callback,String _eventname,long _idord,int _riga1) throws Exception{
// must come before the assignments below, because class_globals resets these same fields.
innerInitialize(_ba);
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
_mactivity = _activity;
_mcallback = _callback;
_meventname = _eventname;
_idordine = _idord;
_riga = _riga1;
// the event names bind the views to the click handlers in this class, such as Btn_Esci to
// _btn_esci_click.
_pnl_shadow.Initialize(ba,"Pnl_Shadow");
_pnl_container.Initialize(ba,"Pnl_Container");
_btn_esci.Initialize(ba,"Btn_Esci");
_lbl_titolo.Initialize(ba,"");
// the inner height of 100 is temporary; _caricavarianti sets the real one.
_sv_bottonivarian.Initialize(ba,(int) (100));
_camponote.Initialize(ba,"CampoNote");
_listaselezionati.Initialize();
_listarigaselezionati.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// only variants on sub-row 0 of the line are loaded, the same sub-row that later inserts and
// deletes use.
_query = "SELECT Riga_Variazione, ID_Tipo_Variazione FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga)+" AND SottoRiga_Ordine = 0 ";
_rs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_query)));
{
final int step21 = 1;
final int limit21 = (int) (_rs.getRowCount()-1);
// the counter is a double but is cast to int for each position; zero rows leave both lists empty.
for (double _i = 0 ; (step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21); _i = ((double)(0 + _i + step21)) ) {
_rs.setPosition((int) (_i));
// both lists get the same index here, which is what lets later code find a variant's
// Riga_Variazione by its position in _listaselezionati.
_listaselezionati.Add((Object)(_rs.GetLong("ID_Tipo_Variazione")));
_listarigaselezionati.Add((Object)(_rs.GetInt("Riga_Variazione")));
 }
};
_rs.Close();
return "";
}
/**
 * toggles the tapped variant: it updates the lists and the tile colour, then, depending on whether
 * the variant is now selected, inserts or deletes its database row and asks main to refresh.
 */
public String  _pnlvariante_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _c = null;
Object[] _tag = null;
long _idvar = 0L;
int _rigasottr = 0;
String _desc = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
String _query = "";
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_c = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_tag = new Object[(int) (0)];
_idvar = 0L;
_rigasottr = 0;
_desc = "";
_pnl.setObject((android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_tag = (Object[])(_pnl.getTag());
_idvar = BA.ObjectToLongNumber(_tag[(int) (0)]);
_desc = BA.ObjectToString(_tag[(int) (1)]);
// blank tiles do nothing.
if ((_desc).equals("")) { 
if (true) return "";};
if (_listaselezionati.IndexOf((Object)(_idvar))!=-1) { 
// the Riga_Variazione is read before removal, because the delete below needs it.
_rigasottr = (int) (BA.ObjectToNumber(_listarigaselezionati.Get(_listaselezionati.IndexOf((Object)(_idvar)))));
// the index comes from _listaselezionati, so this list must be trimmed first; reversing the two
// lines would make the second lookup fail.
_listarigaselezionati.RemoveAt(_listaselezionati.IndexOf((Object)(_idvar)));
_listaselezionati.RemoveAt(_listaselezionati.IndexOf((Object)(_idvar)));
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
_pnl.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
 }else {
_listaselezionati.Add((Object)(_idvar));
// a description made only of spaces is still added to the selection but keeps the grey background.
if ((_desc.trim()).equals("") == false) { 
_c.Initialize(_impostatrasparenzacolore(_main._pri_theme_color,(int) (35)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 }else {
_c.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (245),(int) (245),(int) (245)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)));
 };
_pnl.setBackground((android.graphics.drawable.Drawable)(_c.getObject()));
 };
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_query = "";
// after the toggle above, this is true only when the variant was just added.
if (_listaselezionati.IndexOf((Object)(_idvar))!=-1) { 
_query = "SELECT MAX(Riga_Variazione) AS nRiga FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga)+" AND SottoRiga_Ordine = 0 ";
_rs.setObject((android.database.Cursor)(_main._ssql.ExecQuery(_query)));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
// MAX over no rows returns one NULL row, so the line's first variant gets 1; with existing rows 1,
// 2 and 4 the next one gets 5.
if (_rs.GetString("nRiga")== null) { 
_rigasottr = (int) (1);
 }else {
_rigasottr = (int) (Double.parseDouble(_rs.GetString("nRiga"))+1);
 };
 };
_rs.Close();
// kept at the same index as the id just added to _listaselezionati.
_listarigaselezionati.Add((Object)(_rigasottr));
// the variant id goes in quoted, and ID_Ingrediente and SottoRiga_Ordine are always 0.
_query = "INSERT INTO [Ordine_Variazioni] (ID_Ordine, Riga_Ordine, Riga_Variazione, ID_Tipo_Variazione, ID_Ingrediente, SottoRiga_Ordine) VALUES ("+BA.NumberToString(_idordine)+", "+BA.NumberToString(_riga)+", "+BA.NumberToString(_rigasottr)+", '"+BA.NumberToString(_idvar)+"', 0, 0)";
_main._ssql.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_main.getObject()),"AggiornaVarPerClvOrdini",(Object)(_idordine),(Object)(_riga));
 }else {
// the row is matched by the Riga_Variazione saved before the list entries were removed.
_query = "DELETE FROM Ordine_Variazioni WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga_Ordine = "+BA.NumberToString(_riga)+" AND Riga_Variazione = "+BA.NumberToString(_rigasottr)+" AND SottoRiga_Ordine = 0 ";
_main._ssql.ExecNonQuery(_query);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,(Object)(_main.getObject()),"AggiornaVarPerClvOrdini",(Object)(_idordine),(Object)(_riga));
 };
return "";
}
/**
 * builds the popup over the whole activity, sizes each part from the 45 dip button size, loads the
 * stored notes, draws the tiles and fades the popup in.
 */
public String  _refresh() throws Exception{
int _larghezza_bottoni = 0;
int _margine = 0;
int _toplista = 0;
anywheresoftware.b4a.objects.drawable.ColorDrawable _sfondo_container = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _camponote_sfondo = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
_larghezza_bottoni = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (45));
_mactivity.AddView((android.view.View)(_pnl_shadow.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
_pnl_shadow.BringToFront();
// the container is inset by 1/18 on each side; a 1080 px wide shadow gives left 60 px and width
// 960 px.
_pnl_shadow.AddView((android.view.View)(_pnl_container.getObject()),(int) (_pnl_shadow.getWidth()/(double)18),(int) (_pnl_shadow.getHeight()/(double)18),(int) ((_pnl_shadow.getWidth()/(double)18)*16),(int) ((_pnl_shadow.getHeight()/(double)18)*16));
// the close button is a 45 dip square in the top-right corner, and the title fills the width
// between two button widths.
_pnl_container.AddView((android.view.View)(_btn_esci.getObject()),(int) (_pnl_container.getWidth()-_larghezza_bottoni),(int) (0),_larghezza_bottoni,_larghezza_bottoni);
_pnl_container.AddView((android.view.View)(_lbl_titolo.getObject()),_larghezza_bottoni,(int) (0),(int) (_pnl_container.getWidth()-(_larghezza_bottoni*2)),_larghezza_bottoni);
// top of the button list, below the title row
_margine = (int) (0+_larghezza_bottoni/(double)2);
// at 1 px per dip, _margine is 22 and _toplista is 22 + 67.5 = 89.5, truncated to 89.
_toplista = (int) (_margine+1.5*_larghezza_bottoni);
// the scroll view starts 20 dip above _toplista and runs to the container's bottom, less a quarter
// button plus 3 dip.
_pnl_container.AddView((android.view.View)(_sv_bottonivarian.getObject()),(int) (_larghezza_bottoni/(double)4),(int) (_toplista-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (_pnl_container.getWidth()-(_larghezza_bottoni/(double)2)),(int) ((_pnl_container.getHeight()-_toplista)-(_larghezza_bottoni/(double)4)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
// the notes field's height is whatever the scroll view leaves free, so the scroll view must be
// added first, as it is above.
_pnl_container.AddView((android.view.View)(_camponote.getObject()),(int) ((_larghezza_bottoni/(double)4)+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),(int) (_pnl_container.getWidth()-_btn_esci.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (14))),(int) (_pnl_container.getHeight()-_sv_bottonivarian.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))));
// the popup stays hidden while it is filled, then fades in at the end.
_pnl_shadow.setVisible(anywheresoftware.b4a.keywords.Common.False);
// alpha 100 of 255 darkens the activity behind the popup.
_pnl_shadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
_sfondo_container = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_sfondo_container.Initialize(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)));
_pnl_container.setBackground((android.graphics.drawable.Drawable)(_sfondo_container.getObject()));
_btn_esci.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
// the close glyph comes from the FontAwesome typeface set just above.
_btn_esci.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf00d))));
_btn_esci.setTextSize((float) (50));
_btn_esci.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_btn_esci.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_btn_esci.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_camponote_sfondo = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_camponote_sfondo.Initialize(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (238),(int) (151)),(int) (10));
_camponote.setHint("Tocca qua per inserire le note...");
_camponote.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_camponote.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_camponote.setTextSize((float) (18));
_camponote.setBackground((android.graphics.drawable.Drawable)(_camponote_sfondo.getObject()));
_camponote.setPadding(new int[]{anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)),(int) (0),(int) (0)});
_camponote.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(_main._ssql.ExecQuery("SELECT NoteRiga FROM Ordine_Det WHERE ID_Ordine = "+BA.NumberToString(_idordine)+" AND Riga = "+BA.NumberToString(_riga))));
// with no matching Ordine_Det row the field stays empty, and the close step's UPDATE then changes
// nothing.
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
_camponote.setText(BA.ObjectToCharSequence(_rs.GetString("NoteRiga")));
 };
_rs.Close();
// must come after the scroll view is laid out, because the tile sizes are computed from its width.
_caricavarianti();
_pnl_shadow.SetVisibleAnimated((int) (300),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * records the sender so Sender(ba) can return it, then reports every name as not found, so no sub
 * is run through this method.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * empty handlers for the two panels' click events, bound by the Pnl_Container and Pnl_Shadow event
 * names.
 */
public String  _pnl_container_click() throws Exception{
return "";
}
public String  _pnl_shadow_click() throws Exception{
return "";
}
}
