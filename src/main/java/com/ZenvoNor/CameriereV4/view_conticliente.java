/*
 * Shows a modal overlay on a host activity that lists accounts with their linked guest, table
 * number and arrival and departure dates, read from main_2._ssql and filtered by a text box.
 * _initialize must run first: it builds the overlay, sets _isinitialied and posts
 * Initialize_completed to the caller. Once _bloccasbloccaaggfiltro(false) has been called, text
 * changes rebuild the whole list through _aggiorna_elenco, and _aggiungirigasingola appends one
 * row for a given account and client. Each row carries a three-element tag (account ID, client ID,
 * client device). RowPanel_Click reads that tag, asks for confirmation and passes the tag to the
 * caller's <eventname>_completed sub. Closing the overlay sets _chiuso, removes the views and
 * calls the same sub with an empty array.
 */
package com.ZenvoNor.CameriereV4;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

/**
 * Implements SubDelegator so the framework can reach _aggiorna_elenco and _bloccasbloccaaggfiltro
 * by name through callSub. Every other sub is found through the static htSubs table.
 */
public class view_conticliente extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub-name-to-method table shared by every instance. The first instance's innerInitialize
     * fills it, and later instances pass the filled table to their BA instead of scanning the
     * class again.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, even if the method is called again. In every case it
     * then runs _class_globals, so every wrapper field is replaced with a fresh, uninitialized
     * object. Must run before any other member touches a view field; _initialize calls it first.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.view_conticliente");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked through reflection. Otherwise it is raised as
        // the class_globals event. Both paths end in the same method.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", view_conticliente.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    //declare module-level variables
    public anywheresoftware.b4a.keywords.Common __c = null;
    /**
     * Full-screen, half-transparent backdrop that holds the dialog. Clicking it closes the
     * overlay, and its IsInitialized state tells AggiungiRigaSingola whether the overlay still
     * exists.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_shadow = null;
    /**
     * Rounded white dialog inside the backdrop, inset 10 dip on each side. It holds the filter,
     * the buttons, the column headers and the list.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _pnl_container = null;
    /**
     * Scrolling list whose inner panel holds one row panel per result. _aggiorna_elenco sets that
     * panel's height to rows times 50 dip so the list scrolls exactly over the rows.
     */
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scr_lista = null;
    /**
     * Indeterminate spinner centred over the list. _aggiorna_elenco shows it only while the list
     * is empty and _ottieniprenotazioniincorso is true.
     */
    public anywheresoftware.b4a.objects.ProgressBarWrapper _pgr_caricamento = null;
    /**
     * Search text. It is the LIKE pattern for both queries, the value copied into
     * _asaclass._filtroattivo, and the argument for _ottienicamerasingola.
     */
    public anywheresoftware.b4a.objects.EditTextWrapper _txt_filtro = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_camera = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_cognome = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_nome = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_tavolo = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_arrivo = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lbl_int_partenza = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _img_cerca = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _btn_chiudi = null;
    /**
     * Module that receives Initialize_completed, RicercaCamere_completed and
     * <eventname>_completed.
     */
    public Object _callback = null;
    /**
     * Prefix for the completion sub called on _callback. For example, "Camere" leads to
     * Camere_completed.
     */
    public String _eventname = "";
    public anywheresoftware.b4a.objects.ActivityWrapper _baseactivity = null;
    /**
     * Template panel created once at 300 by 50 dip. Each row copies its background from this
     * panel.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _singlelinelayout = null;
    /**
     * Set when the overlay is closed. A later AggiungiRigaSingola checks it and returns without
     * adding a row.
     */
    public boolean _chiuso = false;
    /**
     * Read only by _aggiorna_elenco. When true and the query finds no rows, the spinner stays
     * visible instead of showing an empty list.
     */
    public boolean _ottieniprenotazioniincorso = false;
    /**
     * While true, text changes update _asaclass._filtroattivo but do not reload the list.
     * _class_globals starts it as true.
     */
    public boolean _bloccaaggiornamentofiltro = false;
    /**
     * Set at the very end of _initialize. Text changes that arrive during setup therefore never
     * rebuild the list.
     */
    public boolean _isinitialied = false;
    /**
     * Helper created in _class_globals and initialized in _initialize with this instance as owner.
     * AvviaSincronizzazione calls it to fetch data, then waits for its completion events.
     */
    public com.ZenvoNor.CameriereV4.asautils _asaclass = null;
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
     * Rebuilds the whole list from the database using the current filter text. It returns early,
     * without touching anything, while the scroll view or its inner panel is not initialized.
     */
    public String  _aggiorna_elenco() throws Exception{
int _rheight = 0;
SQL.CursorWrapper _cursor = null;
CanvasWrapper _canvas = null;
PanelWrapper _rowpanel = null;
Object[] _tag = null;
int _j = 0;
int _widunt = 0;
LabelWrapper _lblcamera = null;
LabelWrapper _lblcognome = null;
LabelWrapper _lblnome = null;
LabelWrapper _lbltavolo = null;
LabelWrapper _lblarrivo = null;
LabelWrapper _lblpartenza = null;
String[] _strarrivo = null;
String _str = "";
String[] _strpartenza = null;
if (anywheresoftware.b4a.keywords.Common.Not(_scr_lista.IsInitialized())) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.Not(_scr_lista.getPanel().IsInitialized())) { 
if (true) return "";};
// Existing rows are removed first, so repeated calls never stack duplicate rows.
_scr_lista.getPanel().RemoveAllViews();
// Every row is 50 dip high. Labels and row panels use 2 dip less, leaving a gap between rows.
_rheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// The filter text is trimmed and wrapped in % signs and then matched against the account name,
// surname and first name. An empty filter gives "%%", which accepts any non-null value. Results
// are limited to main_2's room ID and company ID. The LEFT JOIN on guests gives one row per
// account and guest pair, so an account with two guests appears twice.
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Conti.ID, Tab_Conti.NomeConto, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Nome, Tab_Tavoli.Numero_Tavolo, Anagrafica_EntitaContabili.ID AS IDCli, Anagrafica_EntitaContabili.Device AS DeviceCli, Tab_Conti_Ospiti.DataArrivo, Tab_Conti_Ospiti.DataPartenza FROM Tab_Conti LEFT JOIN Tab_Tavoli ON Tab_Conti.ID_Tavolo_Collegato = Tab_Tavoli.ID_Tavolo LEFT JOIN Tab_Conti_Ospiti ON Tab_Conti.ID = Tab_Conti_Ospiti.ID_Conto LEFT JOIN Anagrafica_EntitaContabili ON Tab_Conti_Ospiti.ID_Cliente = Anagrafica_EntitaContabili.ID AND Tab_Conti_Ospiti.Device_Cliente = Anagrafica_EntitaContabili.Device WHERE (Tab_Conti.NomeConto LIKE ? OR Anagrafica_EntitaContabili.Cognome LIKE ? OR Anagrafica_EntitaContabili.Nome LIKE ?) AND Tab_Conti.IDStanza = "+BA.NumberToString(main_2._idstanzaasa)+" AND Tab_Conti.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ORDER BY Tab_Conti.NomeConto ", new String[]{"%"+_txt_filtro.getText().trim()+"%", "%"+_txt_filtro.getText().trim()+"%", "%"+_txt_filtro.getText().trim()+"%"}));
_canvas = new CanvasWrapper();
// The inner panel is sized before rows are added. For example, 7 results at 50 dip give a 350 dip
// tall scroll area.
_scr_lista.getPanel().setHeight((int) (_cursor.getRowCount()*_rheight));
{
final int limit = (int) (_cursor.getRowCount()-1);
for (_j = 0; _j <= limit; _j = _j + 1) {
_cursor.setPosition(_j);
_rowpanel = new PanelWrapper();
// The tag layout is [account ID, client ID, client device]. RowPanel_Click depends on it, and
// AggiungiRigaSingola builds the same layout.
_tag = new Object[(int) (3)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
_tag[(int) (0)] = (Object)(_cursor.GetLong("ID"));
_tag[(int) (1)] = (Object)(_cursor.GetLong("IDCli"));
_tag[(int) (2)] = (Object)(_cursor.GetString("DeviceCli"));
// The event name "RowPanel" sends clicks on every row to _rowpanel_click. That method finds the
// clicked row through Sender.
_rowpanel.Initialize(ba,"RowPanel");
_rowpanel.setTag((Object)(_tag));
_rowpanel.setBackground(_singlelinelayout.getBackground());
// The row's top is j times the row height. With 50 dip rows, the third row (j = 2) starts at 100
// dip.
_scr_lista.getPanel().AddView((View)(_rowpanel.getObject()),(int) (0),(int) (_j*_rheight),_scr_lista.getWidth(),(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Splits the row into tenths for six columns with widths 1, 2, 2, 1, 2 and 2. For example, a 1000
// px row gives a unit of 100. Room is at 0, surname at 100 to 300, name at 300 to 500, table at
// 500 to 600, arrival at 600 to 800 and departure at 800 to 1000. These columns match the headers
// placed in _initialize.
_widunt = (int) ((_rowpanel.getWidth())/(double)10);
_lblcamera = new LabelWrapper();
_lblcognome = new LabelWrapper();
_lblnome = new LabelWrapper();
_lbltavolo = new LabelWrapper();
_lblarrivo = new LabelWrapper();
_lblpartenza = new LabelWrapper();
_lblcamera.Initialize(ba,"");
_lblcognome.Initialize(ba,"");
_lblnome.Initialize(ba,"");
_lbltavolo.Initialize(ba,"");
_lblarrivo.Initialize(ba,"");
_lblpartenza.Initialize(ba,"");
_rowpanel.AddView((View)(_lblcamera.getObject()),(int) (0),(int) (0),_widunt,(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lblcognome.getObject()),_widunt,(int) (0),(int) (_widunt*2),(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lblnome.getObject()),(int) (_widunt*3),(int) (0),(int) (_widunt*2),(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbltavolo.getObject()),(int) (_widunt*5),(int) (0),_widunt,(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lblarrivo.getObject()),(int) (_widunt*6),(int) (0),(int) (_widunt*2),(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lblpartenza.getObject()),(int) (_widunt*8),(int) (0),(int) (_widunt*2),(int) (_rheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// Only the account name is always written. The other columns are filled only when the joined value
// is not null, so an account with no guest or table shows blank cells.
_lblcamera.setText(BA.ObjectToCharSequence(_cursor.GetString("NomeConto")));
if (_cursor.GetString("Cognome")!= null) { 
_lblcognome.setText(BA.ObjectToCharSequence(_cursor.GetString("Cognome")));};
if (_cursor.GetString("Nome")!= null) { 
_lblnome.setText(BA.ObjectToCharSequence(_cursor.GetString("Nome")));};
if (_cursor.GetString("Numero_Tavolo")!= null) { 
_lbltavolo.setText(BA.ObjectToCharSequence(_cursor.GetString("Numero_Tavolo")));};
_strarrivo = new String[(int) (3)];
Arrays.fill(_strarrivo,"");
_str = "";
if (_cursor.GetString("DataArrivo")!= null) { 
// Dates shorter than 10 characters leave the arrival column empty. Longer values are cut to their
// first 10 characters.
if (_cursor.GetString("DataArrivo").length()>=10) { 
_str = _cursor.GetString("DataArrivo").substring((int) (0),(int) (10));
_strarrivo = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_str);
// Splits the first 10 characters on "-" and shows part 0, a line break, then part 2 "/" part 1.
// For example, "AAAA-BB-CC" is shown as "AAAA", a new line, then "CC/BB".
_lblarrivo.setText(BA.ObjectToCharSequence(_strarrivo[(int) (0)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_strarrivo[(int) (2)]+"/"+_strarrivo[(int) (1)]));
};
 };
_strpartenza = new String[(int) (3)];
Arrays.fill(_strpartenza,"");
if (_cursor.GetString("DataPartenza")!= null) { 
//a short departure date leaves the column empty
if (_cursor.GetString("DataPartenza").length()>=10) { 
_str = _cursor.GetString("DataPartenza").substring((int) (0),(int) (10));
_strpartenza = anywheresoftware.b4a.keywords.Common.Regex.Split("-",_str);
_lblpartenza.setText(BA.ObjectToCharSequence(_strpartenza[(int) (0)]+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)))+_strpartenza[(int) (2)]+"/"+_strpartenza[(int) (1)]));
};
 };
_lblcamera.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblcognome.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblnome.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbltavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblarrivo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblpartenza.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lblcamera.setTextSize((float) (12));
_lblcognome.setTextSize((float) (12));
_lblnome.setTextSize((float) (12));
_lbltavolo.setTextSize((float) (12));
_lblarrivo.setTextSize((float) (12));
_lblpartenza.setTextSize((float) (12));
_lblcamera.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblcognome.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblnome.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbltavolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblarrivo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lblpartenza.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Draws a 1 dip dark grey line along the bottom of each row as a separator.
_canvas.Initialize((View)(_rowpanel.getObject()));
_canvas.DrawLine((float) (0),(float) (_rowpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (_rowpanel.getWidth()),(float) (_rowpanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
}
};
// An empty result while bookings are still being fetched shows the spinner. Any other case hides
// it.
if (_cursor.getRowCount()==0 && _ottieniprenotazioniincorso) { 
_pgr_caricamento.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_pgr_caricamento.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// The cursor is closed only after every row has been read.
_cursor.Close();
return "";
    }

/**
 * Starts a resumable sub that appends one row. _obj uses the same [account ID, client ID, device]
 * layout as the row tags.
 */
public void  _aggiungirigasingola(Object[] _obj) throws Exception{
ResumableSub_AggiungiRigaSingola rsub = new ResumableSub_AggiungiRigaSingola(this,_obj);
rsub.resume(ba, null);
    }

/**
 * State machine for AggiungiRigaSingola. Each switch case is one step, and returning from resume
 * suspends the sub or ends it.
 */
public static class ResumableSub_AggiungiRigaSingola  extends BA.ResumableSub {

public ResumableSub_AggiungiRigaSingola(com.ZenvoNor.CameriereV4.view_conticliente parent,Object[] _obj) {
this.parent = parent;
this._obj = _obj;
}
com.ZenvoNor.CameriereV4.view_conticliente parent;
Object[] _obj;
CanvasWrapper _ccanvas;
long _idconto;
long _idcli;
String _devcli;
SQL.CursorWrapper _ccursor;
int _height;
PanelWrapper _rowpanel;
Object[] _tag;
int _widunt;
LabelWrapper _lbl_camera;
LabelWrapper _lbl_cognome;
LabelWrapper _lbl_nome;
LabelWrapper _lbl_tav;
LabelWrapper _lbl_arrivo;
LabelWrapper _lbl_partenza;
String[] _strarrivo;
String _str = "";
String[] _strpartenza;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) { //state machine
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_ccanvas = new CanvasWrapper();
if (true) break;

case 1:
this.state = 4;
// Stops early if the overlay was never built.
if (parent.__c.Not(parent._pnl_shadow.IsInitialized())) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return;
if (true) break;

case 4:
this.state = 9;
// Stops early once the overlay has been closed, so late calls cannot add rows to views that have
// been removed.
if (parent._chiuso) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
if (true) return;
if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 15;
if (parent.__c.Not(parent._scr_lista.IsInitialized())) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 15;
if (true) return;
if (true) break;

case 15:
this.state = 16;
_idconto = (long) (0);
_idcli = (long) (0);
_devcli = "";
// Reads the account ID, client ID and device from the caller's array.
_idconto = BA.ObjectToLongNumber(_obj[(int) (0)]);
_idcli = BA.ObjectToLongNumber(_obj[(int) (1)]);
_devcli = BA.ObjectToString(_obj[(int) (2)]);
_ccursor = new SQL.CursorWrapper();
// Looks for one account and client pair that still matches the current filter on the account name.
// Sorting by PersonaDiRiferimento descending puts that guest first, and only the first row is
// used.
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Tab_Conti.ID, Tab_Conti.NomeConto, Anagrafica_EntitaContabili.Cognome, Anagrafica_EntitaContabili.Nome, Tab_Tavoli.Numero_Tavolo, Anagrafica_EntitaContabili.ID AS IDCli, Anagrafica_EntitaContabili.Device AS DeviceCli, Tab_Conti_Ospiti.DataArrivo, Tab_Conti_Ospiti.DataPartenza, Tab_Conti_Ospiti.PersonaDiRiferimento FROM Tab_Conti LEFT JOIN Tab_Tavoli ON Tab_Conti.ID_Tavolo_Collegato = Tab_Tavoli.ID_Tavolo LEFT JOIN Tab_Conti_Ospiti ON Tab_Conti.ID = Tab_Conti_Ospiti.ID_Conto LEFT JOIN Anagrafica_EntitaContabili ON Tab_Conti_Ospiti.ID_Cliente = Anagrafica_EntitaContabili.ID AND Tab_Conti_Ospiti.Device_Cliente = Anagrafica_EntitaContabili.Device WHERE Tab_Conti.NomeConto LIKE ? AND Tab_Conti.ID = "+BA.NumberToString(_idconto)+" AND Anagrafica_EntitaContabili.ID = "+BA.NumberToString(_idcli)+" AND Anagrafica_EntitaContabili.Device = ? AND Tab_Conti.IDStanza = "+BA.NumberToString(main_2._idstanzaasa)+" AND Tab_Conti.IDAzienda = "+BA.NumberToString(main_2._company_id)+" ORDER BY CAST(Tab_Conti.NomeConto AS Integer), Tab_Conti_Ospiti.PersonaDiRiferimento DESC ", new String[]{"%"+parent._txt_filtro.getText().trim()+"%", _devcli}));
if (true) break;

case 16:
this.state = 63;
// If nothing matches, the sub jumps straight to the cleanup step, which closes the cursor and adds
// no row.
if (_ccursor.getRowCount()!=0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
_ccursor.setPosition((int) (0));
_height = parent.__c.DipToCurrent((int) (50));
_rowpanel = new PanelWrapper();
_tag = new Object[(int) (3)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
_tag[(int) (0)] = (Object)(_ccursor.GetLong("ID"));
_tag[(int) (1)] = (Object)(_ccursor.GetLong("IDCli"));
_tag[(int) (2)] = (Object)(_ccursor.GetString("DeviceCli"));
_rowpanel.Initialize(ba,"RowPanel");
_rowpanel.setTag((Object)(_tag));
_rowpanel.setBackground(parent._singlelinelayout.getBackground());
if (true) break;

case 19:
this.state = 22;
// Each early exit between here and the AddView closes the cursor before returning, so no path
// leaves it open.
if (parent.__c.Not(_rowpanel.IsInitialized())) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_ccursor.Close();
if (true) return;
if (true) break;

case 22:
this.state = 25;
if (parent.__c.Not(parent._scr_lista.IsInitialized())) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_ccursor.Close();
if (true) return;
if (true) break;

case 25:
this.state = 28;
if (parent.__c.Not(parent._scr_lista.getPanel().IsInitialized())) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_ccursor.Close();
if (true) return;
if (true) break;

case 28:
this.state = 29;
// The new row's top is the current number of rows times the height. The count is read before
// AddView runs. With 3 rows already present, the new row starts at 3 times 50 dip.
parent._scr_lista.getPanel().AddView((View)(_rowpanel.getObject()),(int) (0),(int) (parent._scr_lista.getPanel().getNumberOfViews()*_height),parent._scr_lista.getWidth(),(int) (_height-parent.__c.DipToCurrent((int) (2))));
// The count now includes the new row. With 4 rows the panel becomes 4 times 50 plus 50, which is
// 250 dip.
parent._scr_lista.getPanel().setHeight((int) (parent._scr_lista.getPanel().getNumberOfViews()*_height+_height));
// Uses the same tenth-of-width columns as _aggiorna_elenco so single rows line up with full
// rebuilds.
_widunt = (int) ((_rowpanel.getWidth())/(double)10);
_lbl_camera = new LabelWrapper();
_lbl_cognome = new LabelWrapper();
_lbl_nome = new LabelWrapper();
_lbl_tav = new LabelWrapper();
_lbl_arrivo = new LabelWrapper();
_lbl_partenza = new LabelWrapper();
_lbl_camera.Initialize(ba,"");
_lbl_cognome.Initialize(ba,"");
_lbl_nome.Initialize(ba,"");
_lbl_tav.Initialize(ba,"");
_lbl_arrivo.Initialize(ba,"");
_lbl_partenza.Initialize(ba,"");
_rowpanel.AddView((View)(_lbl_camera.getObject()),(int) (0),(int) (0),_widunt,(int) (_height-parent.__c.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbl_cognome.getObject()),_widunt,(int) (0),(int) (_widunt*2),(int) (_height-parent.__c.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbl_nome.getObject()),(int) (_widunt*3),(int) (0),(int) (_widunt*2),(int) (_height-parent.__c.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbl_tav.getObject()),(int) (_widunt*5),(int) (0),_widunt,(int) (_height-parent.__c.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbl_arrivo.getObject()),(int) (_widunt*6),(int) (0),(int) (_widunt*2),(int) (_height-parent.__c.DipToCurrent((int) (2))));
_rowpanel.AddView((View)(_lbl_partenza.getObject()),(int) (_widunt*8),(int) (0),(int) (_widunt*2),(int) (_height-parent.__c.DipToCurrent((int) (2))));
_lbl_camera.setText(BA.ObjectToCharSequence(_ccursor.GetString("NomeConto")));
if (true) break;

case 29:
this.state = 34;
if (_ccursor.GetString("Cognome")!= null) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 34;
_lbl_cognome.setText(BA.ObjectToCharSequence(_ccursor.GetString("Cognome")));
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 40;
if (_ccursor.GetString("Nome")!= null) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 40;
_lbl_nome.setText(BA.ObjectToCharSequence(_ccursor.GetString("Nome")));
if (true) break;

case 40:
this.state = 41;
if (true) break;

case 41:
this.state = 46;
if (_ccursor.GetString("Numero_Tavolo")!= null) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 46;
_lbl_tav.setText(BA.ObjectToCharSequence(_ccursor.GetString("Numero_Tavolo")));
if (true) break;

case 46:
this.state = 47;
_strarrivo = new String[(int) (3)];
Arrays.fill(_strarrivo,"");
_str = "";
if (true) break;

case 47:
this.state = 54;
if (_ccursor.GetString("DataArrivo")!= null) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
if (true) break;

case 50:
this.state = 54;
if (_ccursor.GetString("DataArrivo").length()>=10) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_str = _ccursor.GetString("DataArrivo").substring((int) (0),(int) (10));
if (true) break;

case 53:
this.state = 54;
// Date text is shown the same way as in _aggiorna_elenco: part 0, a line break, then part 2 "/"
// part 1.
_strarrivo = parent.__c.Regex.Split("-",_str);
_lbl_arrivo.setText(BA.ObjectToCharSequence(_strarrivo[(int) (0)]+BA.ObjectToString(parent.__c.Chr((int) (10)))+_strarrivo[(int) (2)]+"/"+_strarrivo[(int) (1)]));
if (true) break;

case 54:
this.state = 55;
_strpartenza = new String[(int) (3)];
Arrays.fill(_strpartenza,"");
if (true) break;

case 55:
this.state = 62;
if (_ccursor.GetString("DataPartenza")!= null) { 
this.state = 57;
}if (true) break;

case 57:
this.state = 58;
if (true) break;

case 58:
this.state = 62;
if (_ccursor.GetString("DataPartenza").length()>=10) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
_str = _ccursor.GetString("DataPartenza").substring((int) (0),(int) (10));
if (true) break;

case 61:
this.state = 62;
_strpartenza = parent.__c.Regex.Split("-",_str);
_lbl_partenza.setText(BA.ObjectToCharSequence(_strpartenza[(int) (0)]+BA.ObjectToString(parent.__c.Chr((int) (10)))+_strpartenza[(int) (2)]+"/"+_strpartenza[(int) (1)]));
if (true) break;

case 62:
this.state = 63;
_lbl_camera.setTextColor(parent.__c.Colors.Black);
_lbl_cognome.setTextColor(parent.__c.Colors.Black);
_lbl_nome.setTextColor(parent.__c.Colors.Black);
_lbl_tav.setTextColor(parent.__c.Colors.Black);
_lbl_arrivo.setTextColor(parent.__c.Colors.Black);
_lbl_partenza.setTextColor(parent.__c.Colors.Black);
_lbl_camera.setTextSize((float) (12));
_lbl_cognome.setTextSize((float) (12));
_lbl_nome.setTextSize((float) (12));
_lbl_tav.setTextSize((float) (12));
_lbl_arrivo.setTextSize((float) (12));
_lbl_partenza.setTextSize((float) (12));
_lbl_camera.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_lbl_cognome.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_lbl_nome.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_lbl_tav.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_lbl_arrivo.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_lbl_partenza.setGravity(parent.__c.Bit.Or(parent.__c.Gravity.CENTER_HORIZONTAL,parent.__c.Gravity.CENTER_VERTICAL));
_ccanvas.Initialize((View)(_rowpanel.getObject()));
_ccanvas.DrawLine((float) (0),(float) (_rowpanel.getHeight()-parent.__c.DipToCurrent((int) (1))),(float) (_rowpanel.getWidth()),(float) (_rowpanel.getHeight()-parent.__c.DipToCurrent((int) (1))),parent.__c.Colors.DarkGray,parent.__c.DipToCurrent((int) (1)));
if (true) break;

// The shared end point for both the found and not-found paths. It closes the cursor, then sleeps 1
// ms to hand control back to the message loop before the sub ends.
case 63:
this.state = -1;
_ccursor.Close();
parent.__c.Sleep(ba,this,(int) (1));
this.state = 64;
return;
case 64:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Starts a resumable sub that asks _asaclass to fetch data. It waits for each fetch through its
 * completion event.
 */
public void  _avviasincronizzazione() throws Exception{
ResumableSub_AvviaSincronizzazione rsub = new ResumableSub_AvviaSincronizzazione(this);
rsub.resume(ba, null);
}

public static class ResumableSub_AvviaSincronizzazione  extends BA.ResumableSub {

public ResumableSub_AvviaSincronizzazione(com.ZenvoNor.CameriereV4.view_conticliente parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.view_conticliente parent;
boolean _uptelenco;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// Nothing is fetched when IsPaused reports the asaservice module as paused.
if (parent.__c.Not(parent.__c.IsPaused(ba, com.ZenvoNor.CameriereV4.asaservice.getObject()))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_uptelenco = parent.__c.True;
if (true) break;

case 4:
this.state = 7;
// A non-empty filter first fetches that single room and waits for ottienicamerasingola_completed.
// It then passes false to _ottieniprenotazioni. An empty filter passes true.
if (parent._txt_filtro.getText().equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_uptelenco = parent.__c.False;
parent._asaclass._ottienicamerasingola(parent._txt_filtro.getText());
parent.__c.WaitFor("ottienicamerasingola_completed", ba, this, null);
this.state = 9;
return;
case 9:
this.state = 7;
;
 if (true) break;

case 7:
this.state = 8;
// Waits for ottieniprenotazioni_completed. Without a matching call to
// _ottieniprenotazioni_completed, the sub never resumes.
parent._asaclass._ottieniprenotazioni(_uptelenco);
parent.__c.WaitFor("ottieniprenotazioni_completed", ba, this, null);
this.state = 10;
return;
case 10:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}

/**
 * Turns list reloads from text changes on (false) or off (true). Even while blocked,
 * _asaclass._filtroattivo keeps following the text.
 */
public String  _bloccasbloccaaggfiltro(boolean _blocca) throws Exception{
_bloccaaggiornamentofiltro = _blocca;
return "";
}
/**
 * Closes the overlay the same way as tapping the backdrop.
 */
public String  _btn_chiudi_click() throws Exception{
_pnl_shadow_click();
return "";
}
/**
 * Resets every view field to a new, uninitialized wrapper and sets the starting flags. It runs
 * from innerInitialize before _initialize builds anything.
 */
public String  _class_globals() throws Exception{
_pnl_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl_container = new anywheresoftware.b4a.objects.PanelWrapper();
_scr_lista = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_pgr_caricamento = new anywheresoftware.b4a.objects.ProgressBarWrapper();
_txt_filtro = new anywheresoftware.b4a.objects.EditTextWrapper();
_lbl_int_camera = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_int_cognome = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_int_nome = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_int_tavolo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_int_arrivo = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl_int_partenza = new anywheresoftware.b4a.objects.LabelWrapper();
_img_cerca = new anywheresoftware.b4a.objects.ImageViewWrapper();
_btn_chiudi = new anywheresoftware.b4a.objects.ButtonWrapper();
_callback = new Object();
_eventname = "";
_baseactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
_singlelinelayout = new anywheresoftware.b4a.objects.PanelWrapper();
_chiuso = anywheresoftware.b4a.keywords.Common.False;
_ottieniprenotazioniincorso = anywheresoftware.b4a.keywords.Common.False;
// Reloads from text changes start blocked, so a caller must call _bloccasbloccaaggfiltro(false) to
// enable live filtering.
_bloccaaggiornamentofiltro = anywheresoftware.b4a.keywords.Common.True;
_isinitialied = anywheresoftware.b4a.keywords.Common.False;
_asaclass = new com.ZenvoNor.CameriereV4.asautils();
return "";
}
/**
 * Returns the current filter text exactly as typed, without trimming.
 */
public String  _getfiltro() throws Exception{
if (true) return _txt_filtro.getText();
return "";
}
/**
 * Only when main_2._filtroasamanuale is "1" does it copy the filter into _asaclass._filtroattivo
 * and post RicercaCamere_completed to the caller. With any other value the click does nothing.
 */
public String  _img_cerca_click() throws Exception{
 //Filtri Asa x Asa Manuale
if ((main_2._filtroasamanuale).equals("1")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("2104333314","Asa Manuale"+_txt_filtro.getText(),anywheresoftware.b4a.keywords.Common.Colors.Magenta);
_asaclass._filtroattivo = _txt_filtro.getText();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callback,"RicercaCamere_completed");
if (true) return "";
 };
return "";
}
/**
 * Builds the overlay on _baseactivity and stores the caller's callback and event name. At the end
 * it sets _isinitialied and posts Initialize_completed.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _eventname,anywheresoftware.b4a.objects.ActivityWrapper _baseactivity) throws Exception{
innerInitialize(_ba);
int _totbtns = 0;
int _width2 = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
// _asaclass is initialized with this instance as its owner before any view is built.
_asaclass._initialize(ba,this);
this._callback = _callback;
this._eventname = _eventname;
this._baseactivity = _baseactivity;
this._pnl_shadow.Initialize(ba,"Pnl_Shadow");
_pnl_container.Initialize(ba,"Pnl_Container");
_scr_lista.Initialize(ba,(int) (0));
_pgr_caricamento.Initialize(ba,"Pgr_Caricamento");
_pgr_caricamento.setIndeterminate(anywheresoftware.b4a.keywords.Common.True);
_pgr_caricamento.setVisible(anywheresoftware.b4a.keywords.Common.False);
_txt_filtro.Initialize(ba,"Txt_Filtro");
_img_cerca.Initialize(ba,"Img_Cerca");
// Loads cerca.png from the assets, resized to fit 40 by 40 dip while keeping its proportions.
_img_cerca.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cerca.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True).getObject()));
_img_cerca.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_btn_chiudi.Initialize(ba,"Btn_Chiudi");
_btn_chiudi.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The close button shows one FontAwesome glyph in grey, with no padding.
_btn_chiudi.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf00d))));
_btn_chiudi.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
_btn_chiudi.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (100),(int) (100),(int) (100)));
_btn_chiudi.setTextSize((float) (45));
_btn_chiudi.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_btn_chiudi.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
_lbl_int_camera.Initialize(ba,"");
_lbl_int_cognome.Initialize(ba,"");
_lbl_int_nome.Initialize(ba,"");
_lbl_int_tavolo.Initialize(ba,"");
_lbl_int_partenza.Initialize(ba,"");
_lbl_int_arrivo.Initialize(ba,"");
// The template is built only if it is not initialized yet. Calling _initialize again keeps the
// existing template.
if (anywheresoftware.b4a.keywords.Common.Not(_singlelinelayout.IsInitialized())) { 
_singlelinelayout.Initialize(ba,"");
_singlelinelayout.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize((android.view.View)(_singlelinelayout.getObject()));
 };
// The backdrop covers the whole activity, so it intercepts taps anywhere outside the dialog.
this._baseactivity.AddView((android.view.View)(_pnl_shadow.getObject()),(int) (0),(int) (0),this._baseactivity.getWidth(),this._baseactivity.getHeight());
// The dialog is inset 10 dip from each edge, so it is 20 dip narrower and shorter than the
// backdrop.
_pnl_shadow.AddView((android.view.View)(_pnl_container.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (_pnl_shadow.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (_pnl_shadow.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))));
_totbtns = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
// The top bar is 50 dip high. The filter takes a third of the dialog width, with the search icon
// just to its right and the close button at the right edge. For example, a 900 px dialog gives a
// 300 px filter and an icon starting at 300.
_pnl_container.AddView((android.view.View)(_txt_filtro.getObject()),(int) (0),(int) (0),(int) (_pnl_container.getWidth()/(double)3),_totbtns);
_pnl_container.AddView((android.view.View)(_img_cerca.getObject()),_txt_filtro.getWidth(),(int) (0),_totbtns,_totbtns);
_pnl_container.AddView((android.view.View)(_btn_chiudi.getObject()),(int) (_pnl_container.getWidth()-_totbtns),(int) (0),_totbtns,_totbtns);
// The list starts below the top bar and the header row, at 100 dip, and fills the rest of the
// dialog height.
_pnl_container.AddView((android.view.View)(_scr_lista.getObject()),(int) (0),(int) (_totbtns*2),_pnl_container.getWidth(),(int) (_pnl_container.getHeight()-(_totbtns*2)));
_pnl_container.AddView((android.view.View)(_pgr_caricamento.getObject()),(int) (_pnl_container.getWidth()/(double)2-_totbtns/(double)2),(int) (_totbtns*2),_totbtns,_totbtns);
// Header columns use tenths of the list width, the same width the rows use, so the headers line up
// with the row cells.
_width2 = (int) (_scr_lista.getWidth()/(double)10);
_pnl_container.AddView((android.view.View)(_lbl_int_camera.getObject()),(int) (0),_totbtns,_width2,_totbtns);
_pnl_container.AddView((android.view.View)(_lbl_int_cognome.getObject()),_width2,_totbtns,(int) (_width2*2),_totbtns);
_pnl_container.AddView((android.view.View)(_lbl_int_nome.getObject()),(int) (_width2*3),_totbtns,(int) (_width2*2),_totbtns);
_pnl_container.AddView((android.view.View)(_lbl_int_tavolo.getObject()),(int) (_width2*5),_totbtns,_width2,_totbtns);
_pnl_container.AddView((android.view.View)(_lbl_int_arrivo.getObject()),(int) (_width2*6),_totbtns,(int) (_width2*2),_totbtns);
_pnl_container.AddView((android.view.View)(_lbl_int_partenza.getObject()),(int) (_width2*8),_totbtns,(int) (_width2*2),_totbtns);
_lbl_int_camera.setText(BA.ObjectToCharSequence("CAM."));
_lbl_int_cognome.setText(BA.ObjectToCharSequence("COGNOME"));
_lbl_int_nome.setText(BA.ObjectToCharSequence("NOME"));
_lbl_int_tavolo.setText(BA.ObjectToCharSequence("TAV."));
_lbl_int_arrivo.setText(BA.ObjectToCharSequence("ARRIVO"));
_lbl_int_partenza.setText(BA.ObjectToCharSequence("PARTENZA"));
_lbl_int_camera.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_cognome.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_nome.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_tavolo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_arrivo.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_partenza.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lbl_int_camera.setTextSize((float) (10));
_lbl_int_cognome.setTextSize((float) (10));
_lbl_int_nome.setTextSize((float) (10));
_lbl_int_tavolo.setTextSize((float) (10));
_lbl_int_arrivo.setTextSize((float) (10));
_lbl_int_partenza.setTextSize((float) (10));
_lbl_int_camera.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_int_cognome.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_int_nome.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_int_tavolo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_int_arrivo.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
_lbl_int_partenza.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
// Black with alpha 100, which darkens the activity behind the dialog.
_pnl_shadow.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (100),(int) (0),(int) (0),(int) (0)));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with corner radius 25 and a 2 px black border.
_cd.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,(int) (25),(int) (2),anywheresoftware.b4a.keywords.Common.Colors.Black);
_pnl_container.setBackground(_cd.getObject());
_pnl_shadow.BringToFront();
// Animates the dialog's elevation to 50 over 500 ms.
_pnl_container.SetElevationAnimated((int) (500),(float) (50));
_txt_filtro.setHint("Cerca");
_txt_filtro.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_txt_filtro.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
_txt_filtro.setForceDoneButton(anywheresoftware.b4a.keywords.Common.True);
_txt_filtro.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_txt_filtro.setPadding(new int[]{(int) (10),(int) (0),(int) (0),(int) (0)});
// The flag is set before Initialize_completed is posted, so text changes made by the caller in
// that sub can already reload the list.
_isinitialied = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this._callback,"Initialize_completed");
return "";
}
/**
 * Target of the msgbox_result WaitFor in RowPanel_Click. The dialog's answer reaches that sub in
 * result[0].
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Target of the ottienicamerasingola_completed WaitFor in AvviaSincronizzazione.
 */
public void  _ottienicamerasingola_completed() throws Exception{
}
/**
 * Target of the ottieniprenotazioni_completed WaitFor in AvviaSincronizzazione.
 */
public void  _ottieniprenotazioni_completed() throws Exception{
}
/**
 * Closes the overlay without choosing a row.
 */
public void  _pnl_shadow_click() throws Exception{
ResumableSub_Pnl_Shadow_Click rsub = new ResumableSub_Pnl_Shadow_Click(this);
rsub.resume(ba, null);
}

public static class ResumableSub_Pnl_Shadow_Click  extends BA.ResumableSub {

public ResumableSub_Pnl_Shadow_Click(com.ZenvoNor.CameriereV4.view_conticliente parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.view_conticliente parent;

BA.IterableList group2;
int groupLen2,index2;
ConcreteViewWrapper _v;
Object[] _tag;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Set first, so any AggiungiRigaSingola that resumes later stops before touching views that have
// been removed.
parent._chiuso = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
//remove every child view of the shadow panel
this.state = 4;
_v = new ConcreteViewWrapper();
// Collects every descendant of the backdrop, including the rows inside the list, and removes each
// one. After that the backdrop itself is taken off the activity.
group2 = parent._pnl_shadow.GetAllViewsRecursive();
index2 = 0;
groupLen2 = group2.getSize();
this.state = 5;
if (true) break;

case 5:
this.state = 4;
if (index2 < groupLen2) {
this.state = 3;
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group2.Get(index2)));
}if (true) break;

case 3:
this.state = 6;
_v.RemoveView();
if (true) break;

case 6:
this.state = 5;
index2++;
if (true) break;

case 4:
this.state = -1;
parent._pnl_shadow.RemoveView();
// An empty array tells the caller that the overlay was closed without a selection, unlike the
// three-element tag sent from RowPanel_Click.
_tag = new Object[(int) (0)];
{
int d0 = _tag.length;
for (int i0 = 0;i0 < d0;i0++) {
_tag[i0] = new Object();
}
}
;
// RicercaCamere_completed is posted first. Then, after a 300 ms sleep, <eventname>_completed is
// called directly.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,parent._callback,"RicercaCamere_completed");
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (300));
this.state = 7;
return;
case 7:
this.state = -1;
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,parent._callback,parent._eventname+"_completed",(Object)(_tag));
if (true) break;

            }
        }
    }
}
public String  _pnl_container_click() throws Exception{
if (true) return "";
return "";
}
/**
 * Confirms the chosen row and, if the answer is yes, passes its tag to the caller.
 */
public void  _rowpanel_click() throws Exception{
ResumableSub_RowPanel_Click rsub = new ResumableSub_RowPanel_Click(this);
rsub.resume(ba, null);
}

public static class ResumableSub_RowPanel_Click  extends BA.ResumableSub {

public ResumableSub_RowPanel_Click(com.ZenvoNor.CameriereV4.view_conticliente parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.view_conticliente parent;
BA.IterableList group19;
int groupLen19,index19;
PanelWrapper _this;
Object[] _tag;
String _strcli = "";
SQL.CursorWrapper _ccursor;
int _result;
ConcreteViewWrapper _v;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) { //state machine
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The clicked row panel comes from Sender, and its tag gives [account ID, client ID, device].
_this = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(parent.__c.Sender(ba)));
_tag = (Object[])(_this.getTag());
_strcli = "";
// Builds " a <surname> <name>" for the prompt when the client is found. If not, the text stays
// empty and the prompt shows only the account name.
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery2("SELECT Nome, Cognome FROM Anagrafica_EntitaContabili WHERE ID = "+BA.ObjectToString(_tag[(int) (1)])+" AND Device = ? ", new String[]{BA.ObjectToString(_tag[(int) (2)])}));
if (true) break;

case 1:
this.state = 4;
if (_ccursor.getRowCount()!=0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_ccursor.setPosition((int) (0));
_strcli = " a "+_ccursor.GetString("Cognome")+" "+_ccursor.GetString("Nome");
if (true) break;

case 4:
this.state = 5;
_ccursor.Close();
// Looks up the account name by tag[0]. If no account row exists, no dialog is shown and the cursor
// is closed.
_ccursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main_2._ssql.ExecQuery("SELECT NomeConto FROM Tab_Conti WHERE ID = "+BA.ObjectToString(_tag[(int) (0)])));
if (true) break;

case 5:
this.state = 16;
if (_ccursor.getRowCount()!=0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_ccursor.setPosition((int) (0));
// Asks whether to charge the extras to this account, offering "Si" and "No".
parent.__c.Msgbox2Async(BA.ObjectToCharSequence("Addebitare questi extra alla camera "+_ccursor.GetString("NomeConto")+_strcli+"?"),BA.ObjectToCharSequence("OrderDesk"),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,false);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 17;
return;
case 17:
this.state = 8;
// The sub resumes here when msgbox_result is raised. result[0] holds the button that was pressed.
_result = (Integer) result[0];
if (true) break;

case 8:
this.state = 15;
// Only a positive answer hands the tag to the caller and removes the overlay. "No" leaves the
// overlay open for another choice.
if (_result == parent.__c.DialogResponse.POSITIVE) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
// The caller receives the row's tag before the views are removed.
parent.__c.CallSubNew2(ba,parent._callback,parent._eventname+"_completed",(Object)(_tag));
if (true) break;

case 11:
//remove every child view of the shadow panel
this.state = 14;
_v = new ConcreteViewWrapper();
group19 = parent._pnl_shadow.GetAllViewsRecursive();
index19 = 0;
groupLen19 = group19.getSize();
this.state = 18;
if (true) break;

case 18:
this.state = 14;
if (index19 < groupLen19) {
this.state = 13;
_v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(group19.Get(index19)));
}if (true) break;

case 13:
this.state = 19;
_v.RemoveView();
if (true) break;

case 19:
this.state = 18;
index19++;
if (true) break;

case 14:
this.state = 15;
parent._pnl_shadow.RemoveView();
if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = -1;
// The second cursor is closed on every path, whether or not a dialog was shown.
_ccursor.Close();
if (true) break;

            }
        }
    }
}
/**
 * Sets the filter text, which raises Txt_Filtro's TextChanged, so whether the list reloads still
 * depends on the block flag.
 */
public String  _setfiltro(String _filtro) throws Exception{
_txt_filtro.setText(BA.ObjectToCharSequence(_filtro));
return "";
}
/**
 * Handles each edit of the filter box.
 */
public String  _txt_filtro_textchanged(String _old,String _new) throws Exception{
// Copied before the block check, so _asaclass always has the latest text.
_asaclass._filtroattivo = _new;
// While blocked, the edit does not reload the list.
if (_bloccaaggiornamentofiltro) { 
if (true) return "";};
 //Filtri Asa x Asa Manuale
if ((main_2._filtroasamanuale).equals("0")) { 
// Whatever main_2._filtroasamanuale holds, the list is rebuilt only after _initialize has
// finished.
if (_isinitialied) { 
_aggiorna_elenco();};
 }else {
if (_isinitialied) { 
_aggiorna_elenco();};
 };
return "";
}
/**
 * Looks up a sub by name for the framework. Only the two listed names are served, and any other
 * name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first so code run through this path can read it through Sender.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "AGGIORNA_ELENCO"))
	return _aggiorna_elenco();
if (BA.fastSubCompare(sub, "BLOCCASBLOCCAAGGFILTRO"))
	return _bloccasbloccaaggfiltro(((Boolean) args[0]));
return BA.SubDelegator.SubNotFound;
}
}
