/*
 * Shows a transient overlay on an activity in one of two forms: a centered message box with up to
 * three buttons whose choice goes back to a callback, or a toast-like strip near the bottom that
 * fades out by itself. Initialize stores the activity and callback. ShowMessageBox and
 * ShowToastMessage copy their texts into the shared m* fields and call Inizializza, which builds a
 * full-screen transparent shadow panel holding a rounded white container. The button handlers send
 * a DialogResponse through MessageDialog_result, then fade and remove the panels held in the
 * fields. The toast's timer instead removes its own panels, looked up in a per-timer map.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class messagedialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Sub name to method table shared by every instance of this class; it is filled by reflection on
 * the first instance's initialization and reused by later ones.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	/**
	 * The BA context is created only on the first call for an instance, but Class_Globals runs on
	 * every call, so a repeated Initialize resets the panel, text and callback fields before
	 * _initialize assigns the new activity and callback.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.messagedialog");
            // Only the first instance loads the table; later instances pass the already filled
            // shared htSubs into their BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode Class_Globals is invoked by reflection; otherwise it is raised as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.messagedialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Library keyword helper read by every view-building and event method here for colors, dip
     * conversion, timers, Sleep and CallSub.
     */
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_shadow = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_container = null;
public anywheresoftware.b4a.objects.ActivityWrapper _mactivity = null;
/**
 * Target that receives MessageDialog_result from the three button handlers.
 */
public Object _mcallback = null;
/**
 * Texts copied in by the Show methods and read only by Inizializza; an empty negative or cancel
 * text hides that button, while an empty positive text leaves OK visible but blank.
 */
public String _mmessage = "";
public String _mpositivetext = "";
public String _mnegativetext = "";
public String _mcanceltext = "";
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
 * Maps each toast timer to the shadow (index 0) and container (index 1) built with it, so the tick
 * removes those exact panels even if a later call has replaced _panel_shadow and _panel_container;
 * each entry is removed by its own tick.
 */
private final java.util.HashMap<Object, anywheresoftware.b4a.objects.PanelWrapper[]> _dissolvepanels = new java.util.HashMap<Object, anywheresoftware.b4a.objects.PanelWrapper[]>();
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 983040;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 983042;BA.debugLine="Private Panel_Shadow As Panel";
_panel_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 983043;BA.debugLine="Private Panel_Container As Panel";
_panel_container = new anywheresoftware.b4a.objects.PanelWrapper();
 //BA.debugLineNum = 983044;BA.debugLine="Private mActivity As Activity";
_mactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
 //BA.debugLineNum = 983045;BA.debugLine="Private mCallBack As Object";
_mcallback = new Object();
 //BA.debugLineNum = 983046;BA.debugLine="Private mMessage As String";
_mmessage = "";
 //BA.debugLineNum = 983047;BA.debugLine="Private mPositiveText As String";
_mpositivetext = "";
 //BA.debugLineNum = 983048;BA.debugLine="Private mNegativeText As String";
_mnegativetext = "";
 //BA.debugLineNum = 983049;BA.debugLine="Private mCancelText As String";
_mcanceltext = "";
 //BA.debugLineNum = 983050;BA.debugLine="End Sub";
return "";
}
/**
 * Must run before either Show method: Inizializza attaches views to mActivity and initializes them
 * against ba, and the button handlers send their result to Callback.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,Object _callback) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 1048576;BA.debugLine="Sub Initialize(Activity As Activity, Callback As O";
 //BA.debugLineNum = 1048577;BA.debugLine="mActivity = Activity";
_mactivity = _activity;
 //BA.debugLineNum = 1048578;BA.debugLine="mCallBack = Callback";
_mcallback = _callback;
 //BA.debugLineNum = 1048579;BA.debugLine="End Sub";
return "";
}
/**
 * Tipo 1 builds the message box; any other value builds the toast. Each call creates new panels
 * and overwrites the panel fields; views of an earlier dialog are not removed here.
 */
public String  _inizializza(int _tipo) throws Exception{
// Rounded white background with a 30dip corner radius for the container; the shadow itself is set
// transparent, so the screen behind is not dimmed.
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
int _dialogwidth = 0;
int _dialogheight = 0;
// The label is centered both ways at text size 22; in the message box it stops 50dip above the
// bottom to leave the button row, in the toast it fills the whole container.
anywheresoftware.b4a.objects.LabelWrapper _lblmessage = null;
// In the message box the label is added first and then OK, No and Annulla, giving child indices 0
// to 3 that setLayout relies on. Buttons with empty text are hidden but still added, so those
// indices never shift. OK sits at the bottom right, No just left of it and Annulla at the bottom
// left, each 75x50dip. A null cancel or negative text makes the equals check throw.
anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnannulla = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnno = null;
// Initialized with a 2000 ms interval; its tick fades and removes the panels recorded for it in
// _dissolvepanels.
anywheresoftware.b4a.objects.Timer _timerdissolve = null;
 //BA.debugLineNum = 655360;BA.debugLine="Private Sub Inizializza(Tipo As Int)";
 //BA.debugLineNum = 655362;BA.debugLine="Panel_Shadow.Initialize(IIf(Tipo = 1, \"Panel_Sha";
_panel_shadow = new anywheresoftware.b4a.objects.PanelWrapper();
// The container is recreated together with the shadow; its empty event name gives it no events.
_panel_container = new anywheresoftware.b4a.objects.PanelWrapper();
// Only the message-box shadow gets the Panel_Shadow event name, binding its clicks to
// _panel_shadow_click; the toast shadow gets no events.
_panel_shadow.Initialize(ba,_tipo==1?"Panel_Shadow":"");
 //BA.debugLineNum = 655364;BA.debugLine="Panel_Container.Initialize(\"\")";
_panel_container.Initialize(ba,"");
 //BA.debugLineNum = 655365;BA.debugLine="Dim cd As ColorDrawable";
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
 //BA.debugLineNum = 655366;BA.debugLine="cd.Initialize(Colors.White, 30dip)";
_cd.Initialize(__c.Colors.White,__c.DipToCurrent((int) (30)));
 //BA.debugLineNum = 655367;BA.debugLine="Panel_Shadow.Color=Colors.Transparent";
_panel_shadow.setColor(__c.Colors.Transparent);
 //BA.debugLineNum = 655368;BA.debugLine="Panel_Container.Background=cd";
_panel_container.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
 //BA.debugLineNum = 655369;BA.debugLine="Panel_Container.Visible = False";
_panel_container.setVisible(__c.False);
 //BA.debugLineNum = 655370;BA.debugLine="Dim dialogWidth, dialogHeight As Int";
_dialogwidth = 0;
// Tipo 1 makes a 600x200dip container centered in the full-activity shadow; at density 1 on a
// 1280x800 activity, left = 640-300 = 340 and top = 400-100 = 300. Otherwise the container is a
// 500x100dip strip, centered horizontally, with top = shadow height minus twice the strip height,
// so on an 800px-high activity at density 1 top = 800-200 = 600, leaving one strip height below
// it.
_dialogheight = 0;
 //BA.debugLineNum = 655371;BA.debugLine="If Tipo = 1 Then";
if (_tipo==1) { 
 //BA.debugLineNum = 655372;BA.debugLine="dialogWidth = 600dip 'larghezza del dialog";
_dialogwidth = __c.DipToCurrent((int) (600));
 //BA.debugLineNum = 655373;BA.debugLine="dialogHeight = 200dip '<--- il contenitore al";
_dialogheight = __c.DipToCurrent((int) (200));
 //BA.debugLineNum = 655374;BA.debugLine="mActivity.AddView(Panel_Shadow, 0, 0, mActivit";
_mactivity.AddView((android.view.View)(_panel_shadow.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
 //BA.debugLineNum = 655375;BA.debugLine="Panel_Shadow.AddView(Panel_Container, Panel_Sha";
_panel_shadow.AddView((android.view.View)(_panel_container.getObject()),(int) (_panel_shadow.getWidth()/(double)2-_dialogwidth/(double)2),(int) (_panel_shadow.getHeight()/(double)2-_dialogheight/(double)2),_dialogwidth,_dialogheight);
 }else {
 //BA.debugLineNum = 655377;BA.debugLine="dialogWidth = 500dip 'larghezza del dialog";
_dialogwidth = __c.DipToCurrent((int) (500));
 //BA.debugLineNum = 655378;BA.debugLine="dialogHeight = 100dip '<--- il contenitore all";
_dialogheight = __c.DipToCurrent((int) (100));
 //BA.debugLineNum = 655379;BA.debugLine="mActivity.AddView(Panel_Shadow, 0, 0, mActivit";
_mactivity.AddView((android.view.View)(_panel_shadow.getObject()),(int) (0),(int) (0),_mactivity.getWidth(),_mactivity.getHeight());
 //BA.debugLineNum = 655380;BA.debugLine="Panel_Shadow.AddView(Panel_Container, Panel_Sha";
_panel_shadow.AddView((android.view.View)(_panel_container.getObject()),(int) (_panel_shadow.getWidth()/(double)2-_dialogwidth/(double)2),(int) (_panel_shadow.getHeight()-2*_dialogheight),_dialogwidth,_dialogheight);
 };
 //BA.debugLineNum = 655385;BA.debugLine="Dim lblMessage As Label";
_lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 655386;BA.debugLine="lblMessage.Initialize(\"\")";
_lblmessage.Initialize(ba,"");
 //BA.debugLineNum = 655387;BA.debugLine="lblMessage.Text = mMessage";
_lblmessage.setText(BA.ObjectToCharSequence(_mmessage));
 //BA.debugLineNum = 655388;BA.debugLine="lblMessage.TextColor = Colors.Black";
_lblmessage.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 655389;BA.debugLine="lblMessage.TextSize = 22";
_lblmessage.setTextSize((float) (22));
 //BA.debugLineNum = 655390;BA.debugLine="lblMessage.Gravity = Bit.Or(Gravity.CENTER_HORIZO";
_lblmessage.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
 //BA.debugLineNum = 655391;BA.debugLine="If Tipo = 1 Then";
if (_tipo==1) { 
 //BA.debugLineNum = 655392;BA.debugLine="Panel_Container.AddView(lblMessage, 0, 0, Panel";
_panel_container.AddView((android.view.View)(_lblmessage.getObject()),(int) (0),(int) (0),_panel_container.getWidth(),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (50))));
 //BA.debugLineNum = 655393;BA.debugLine="Dim btnOk As Button";
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 655394;BA.debugLine="Dim btnannulla As Button";
_btnannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 655395;BA.debugLine="Dim btnNo As Button";
_btnno = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 655396;BA.debugLine="btnOk.Initialize(\"BtnOk\")";
_btnok.Initialize(ba,"BtnOk");
 //BA.debugLineNum = 655397;BA.debugLine="btnannulla.Initialize(\"BtnAnnulla\")";
_btnannulla.Initialize(ba,"BtnAnnulla");
 //BA.debugLineNum = 655398;BA.debugLine="btnNo.Initialize(\"BtnNo\")";
_btnno.Initialize(ba,"BtnNo");
 //BA.debugLineNum = 655399;BA.debugLine="btnOk.TextSize = 22";
_btnok.setTextSize((float) (22));
 //BA.debugLineNum = 655400;BA.debugLine="btnannulla.TextSize = 22";
_btnannulla.setTextSize((float) (22));
 //BA.debugLineNum = 655401;BA.debugLine="btnNo.TextSize = 22";
_btnno.setTextSize((float) (22));
 //BA.debugLineNum = 655402;BA.debugLine="btnOk.Padding = Array As Int(0, 0, 0, 0)";
_btnok.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 //BA.debugLineNum = 655403;BA.debugLine="btnannulla.Padding = Array As Int(0, 0, 0, 0)";
_btnannulla.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 //BA.debugLineNum = 655404;BA.debugLine="btnNo.Padding = Array As Int(0, 0, 0, 0)";
_btnno.setPadding(new int[]{(int) (0),(int) (0),(int) (0),(int) (0)});
 //BA.debugLineNum = 655405;BA.debugLine="btnOk.Color = Colors.Transparent";
_btnok.setColor(__c.Colors.Transparent);
 //BA.debugLineNum = 655406;BA.debugLine="btnannulla.Color = Colors.Transparent";
_btnannulla.setColor(__c.Colors.Transparent);
 //BA.debugLineNum = 655407;BA.debugLine="btnNo.Color = Colors.Transparent";
_btnno.setColor(__c.Colors.Transparent);
 //BA.debugLineNum = 655408;BA.debugLine="btnOk.TextColor = Colors.Black";
_btnok.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 655409;BA.debugLine="btnannulla.TextColor = Colors.Black";
_btnannulla.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 655410;BA.debugLine="btnNo.TextColor = Colors.Black";
_btnno.setTextColor(__c.Colors.Black);
 //BA.debugLineNum = 655411;BA.debugLine="btnOk.Text=mPositiveText";
_btnok.setText(BA.ObjectToCharSequence(_mpositivetext));
 //BA.debugLineNum = 655412;BA.debugLine="btnannulla.Text=mCancelText";
_btnannulla.setText(BA.ObjectToCharSequence(_mcanceltext));
 //BA.debugLineNum = 655413;BA.debugLine="btnNo.Text=mNegativeText";
_btnno.setText(BA.ObjectToCharSequence(_mnegativetext));
 //BA.debugLineNum = 655415;BA.debugLine="If mCancelText = \"\" Then";
if ((_mcanceltext).equals("")) { 
 //BA.debugLineNum = 655416;BA.debugLine="btnannulla.Visible = False";
_btnannulla.setVisible(__c.False);
 };
 //BA.debugLineNum = 655418;BA.debugLine="If mNegativeText = \"\" Then";
if ((_mnegativetext).equals("")) { 
 //BA.debugLineNum = 655419;BA.debugLine="btnNo.Visible = False";
_btnno.setVisible(__c.False);
 };
 //BA.debugLineNum = 655421;BA.debugLine="Panel_Container.AddView(btnOk, Panel_Container.W";
_panel_container.AddView((android.view.View)(_btnok.getObject()),(int) (_panel_container.getWidth()-__c.DipToCurrent((int) (75))),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (75)),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 655422;BA.debugLine="Panel_Container.AddView(btnNo, Panel_Container.W";
_panel_container.AddView((android.view.View)(_btnno.getObject()),(int) (_panel_container.getWidth()-__c.DipToCurrent((int) (150))),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (75)),__c.DipToCurrent((int) (50)));
 //BA.debugLineNum = 655423;BA.debugLine="Panel_Container.AddView(btnannulla, 0, Panel_Cont";
_panel_container.AddView((android.view.View)(_btnannulla.getObject()),(int) (0),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (50))),__c.DipToCurrent((int) (75)),__c.DipToCurrent((int) (50)));
 }else {
 //BA.debugLineNum = 655425;BA.debugLine="Panel_Container.AddView(lblMessage, 0, 0, Panel";
_panel_container.AddView((android.view.View)(_lblmessage.getObject()),(int) (0),(int) (0),_panel_container.getWidth(),_panel_container.getHeight());
 //BA.debugLineNum = 655426;BA.debugLine="Dim timerDissolve As Timer";
_timerdissolve = new anywheresoftware.b4a.objects.Timer();
 //BA.debugLineNum = 655427;BA.debugLine="timerDissolve.Initialize(\"TimerDissolve\", 2000)";
_timerdissolve.Initialize(ba,"TimerDissolve",(long) (2000));
 //BA.debugLineNum = 655428;BA.debugLine="timerDissolve.Enabled=True";
_dissolvepanels.put(_timerdissolve, new anywheresoftware.b4a.objects.PanelWrapper[]{_panel_shadow, _panel_container});
// The panels are recorded before the timer is enabled, so the entry already exists when the first
// tick looks it up.
_timerdissolve.setEnabled(__c.True);
 };
 //BA.debugLineNum = 655431;BA.debugLine="Panel_Shadow.BringToFront";
_panel_shadow.BringToFront();
 //BA.debugLineNum = 655432;BA.debugLine="Panel_Container.SetVisibleAnimated(200, True)";
_panel_container.SetVisibleAnimated((int) (200),__c.True);
 //BA.debugLineNum = 655433;BA.debugLine="Panel_Container.SetElevationAnimated(200, 20dip",
_panel_container.SetElevationAnimated((int) (200),(float) (__c.DipToCurrent((int) (20))));
 //BA.debugLineNum = 655434;BA.debugLine="End Sub";
return "";
}
/**
 * Bound only to the message-box shadow; its body is empty, so a tap outside the box sends no
 * result and does not close the box.
 */
public String  _panel_shadow_click() throws Exception{
 //BA.debugLineNum = 1507328;BA.debugLine="Sub Panel_Shadow_Click";
 //BA.debugLineNum = 1507329;BA.debugLine="End Sub";
return "";
}
/**
 * Repositions the container and its children. It casts children 0 to 3 by index as label, OK, No
 * and Annulla, so it needs a message box built by Inizializza(1); a toast container holds only the
 * label. The label takes the height above a 70dip bottom row, and each button is a sixth of the
 * width wide. For example, with width 600 at density 1, OK starts at x 50, No at 400-50 = 350 and
 * Annulla at 500-50 = 450, each 100 wide. The double arguments are truncated to int.
 */
public String  _setlayout(double _left,double _top,double _width,double _height) throws Exception{
anywheresoftware.b4a.objects.LabelWrapper _lblmessage = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnno = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnannulla = null;
 //BA.debugLineNum = 1572864;BA.debugLine="Public Sub setLayout(Left As Double, Top As Double";
 //BA.debugLineNum = 1572865;BA.debugLine="Panel_Container.SetLayout(Left, Top, Width, Heigh";
_panel_container.SetLayout((int) (_left),(int) (_top),(int) (_width),(int) (_height));
 //BA.debugLineNum = 1572866;BA.debugLine="Dim lblMessage As Label";
_lblmessage = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 1572868;BA.debugLine="lblMessage = Panel_Container.GetView(0)";
_lblmessage = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_panel_container.GetView((int) (0)).getObject())));
 //BA.debugLineNum = 1572869;BA.debugLine="lblMessage.SetLayout(0,0,Panel_Container.Width,Pa";
_lblmessage.SetLayout((int) (0),(int) (0),_panel_container.getWidth(),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (70))));
 //BA.debugLineNum = 1572870;BA.debugLine="Dim btnOk As Button";
_btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 1572871;BA.debugLine="btnOk  = Panel_Container.GetView(1)";
_btnok = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_panel_container.GetView((int) (1)).getObject())));
 //BA.debugLineNum = 1572872;BA.debugLine="btnOk.SetLayout(50dip,Panel_Container.Height - 70";
_btnok.SetLayout(__c.DipToCurrent((int) (50)),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (70))),(int) (_panel_container.getWidth()/(double)6),__c.DipToCurrent((int) (70)));
 //BA.debugLineNum = 1572874;BA.debugLine="Dim btnNo As Button";
_btnno = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 1572875;BA.debugLine="btnNo = Panel_Container.GetView(2)";
_btnno = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_panel_container.GetView((int) (2)).getObject())));
 //BA.debugLineNum = 1572876;BA.debugLine="btnNo.SetLayout(Panel_Container.Width/6*4-50dip,P";
_btnno.SetLayout((int) (_panel_container.getWidth()/(double)6*4-__c.DipToCurrent((int) (50))),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (70))),(int) (_panel_container.getWidth()/(double)6),__c.DipToCurrent((int) (70)));
 //BA.debugLineNum = 1572878;BA.debugLine="Dim btnannulla As Button";
_btnannulla = new anywheresoftware.b4a.objects.ButtonWrapper();
 //BA.debugLineNum = 1572879;BA.debugLine="btnannulla=Panel_Container.GetView(3)";
_btnannulla = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_panel_container.GetView((int) (3)).getObject())));
 //BA.debugLineNum = 1572880;BA.debugLine="btnannulla.SetLayout(Panel_Container.Width/6*5-50";
_btnannulla.SetLayout((int) (_panel_container.getWidth()/(double)6*5-__c.DipToCurrent((int) (50))),(int) (_panel_container.getHeight()-__c.DipToCurrent((int) (70))),(int) (_panel_container.getWidth()/(double)6),__c.DipToCurrent((int) (70)));
 //BA.debugLineNum = 1572881;BA.debugLine="End Sub";
return "";
}
/**
 * Texts are stored before Inizializza(1) reads them, so they must be set on every call. Passing
 * null for negativetext or canctext makes the build throw.
 */
public String  _showmessagebox(String _message,String _positivetext,String _negativetext,String _canctext) throws Exception{
 //BA.debugLineNum = 1441792;BA.debugLine="Public Sub ShowMessageBox(Message As String, Posit";
 //BA.debugLineNum = 1441793;BA.debugLine="mPositiveText = PositiveText";
_mpositivetext = _positivetext;
 //BA.debugLineNum = 1441794;BA.debugLine="mNegativeText = NegativeText";
_mnegativetext = _negativetext;
 //BA.debugLineNum = 1441795;BA.debugLine="mCancelText = canctext";
_mcanceltext = _canctext;
 //BA.debugLineNum = 1441796;BA.debugLine="mMessage = Message";
_mmessage = _message;
 //BA.debugLineNum = 1441797;BA.debugLine="Inizializza(1)";
_inizializza((int) (1));
 //BA.debugLineNum = 1441799;BA.debugLine="End Sub";
return "";
}
/**
 * Only the message is set; any button texts left by an earlier ShowMessageBox stay in the fields,
 * but the toast layout never reads them.
 */
public String  _showtoastmessage(String _message) throws Exception{
 //BA.debugLineNum = 1376256;BA.debugLine="Public Sub ShowToastMessage(Message As String)";
 //BA.debugLineNum = 1376259;BA.debugLine="mMessage = Message";
_mmessage = _message;
 //BA.debugLineNum = 1376260;BA.debugLine="Inizializza(0)";
_inizializza((int) (0));
 //BA.debugLineNum = 1376261;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and reports every name as not found, so this method dispatches no sub itself.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Each tick creates a new resumable sub and starts it at state 0.
 */
public void  _timerdissolve_tick() throws Exception{
ResumableSub_TimerDissolve_Tick rsub = new ResumableSub_TimerDissolve_Tick(this);
rsub.resume(ba, null);
}
/**
 * State 0 runs up to the Sleep, sets state 2 and returns. When the Sleep ends, resume is called
 * again and state 2 finishes the removal and ends at state -1.
 */
public static class ResumableSub_TimerDissolve_Tick extends BA.ResumableSub {
public ResumableSub_TimerDissolve_Tick(com.ZenvoNor.CameriereV4.messagedialog parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.messagedialog parent;
anywheresoftware.b4a.objects.Timer _mtimer = null;
anywheresoftware.b4a.objects.PanelWrapper[] _panels = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// the timer that raised this tick
_mtimer = (anywheresoftware.b4a.objects.Timer)(parent.__c.Sender(ba));
// Disabling the sender makes each toast timer fire only once.
_mtimer.setEnabled(parent.__c.False);
// Remove fetches this toast's own panels and drops the map entry in one step.
_panels = parent._dissolvepanels.remove(_mtimer);
 //BA.debugLineNum = 2031620;BA.debugLine="Panel_Container.SetVisibleAnimated(1000,False)";
_panels[1].SetVisibleAnimated((int) (1000),parent.__c.False);
 //BA.debugLineNum = 2031621;BA.debugLine="Sleep(1000)";
parent.__c.Sleep(ba,this,(int) (1000));
// Returning here pauses the sub until the 1000 ms fade has run, so the container's animation stays
// visible before the shadow is removed.
this.state = 2;
return;
// Clears the shadow's children, including the container, and then detaches the shadow from the
// activity.
case 2:
this.state = -1;
;
 //BA.debugLineNum = 2031622;BA.debugLine="Panel_Shadow.RemoveAllViews";
_panels[0].RemoveAllViews();
 //BA.debugLineNum = 2031623;BA.debugLine="Panel_Shadow.RemoveView";
_panels[0].RemoveView();

            }
    }
}
}
/**
 * OK sends DialogResponse.POSITIVE to the callback.
 */
public void  _btnok_click() throws Exception{
ResumableSub_BtnOk_Click rsub = new ResumableSub_BtnOk_Click(this);
rsub.resume(ba, null);
}
/**
 * The callback is invoked before the fade starts. The container then fades over 300 ms, and after
 * the Sleep the shadow, which holds the container, is emptied and removed. These steps act on
 * whatever _panel_shadow and _panel_container hold at that moment.
 */
public static class ResumableSub_BtnOk_Click extends BA.ResumableSub {
public ResumableSub_BtnOk_Click(com.ZenvoNor.CameriereV4.messagedialog parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.messagedialog parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLineNum = 1245186;BA.debugLine="CallSub2(mCallback, \"MessageDialog_result\", Dial";
parent.__c.CallSubNew2(ba,parent._mcallback,"MessageDialog_result",(Object)(parent.__c.DialogResponse.POSITIVE));
 //BA.debugLineNum = 1245187;BA.debugLine="Panel_Container.SetVisibleAnimated(300,False)";
parent._panel_container.SetVisibleAnimated((int) (300),parent.__c.False);
 //BA.debugLineNum = 1245188;BA.debugLine="Sleep(300)";
parent.__c.Sleep(ba,this,(int) (300));
// Returning here pauses the sub; the Sleep resumes it at state 2 after 300 ms.
this.state = 2;
return;
case 2:
this.state = -1;
;
 //BA.debugLineNum = 1245185;BA.debugLine="Panel_Shadow.RemoveAllViews";
parent._panel_shadow.RemoveAllViews();
 //BA.debugLineNum = 1245189;BA.debugLine="Panel_Shadow.RemoveView";
parent._panel_shadow.RemoveView();

            }
    }
}
}
/**
 * No sends DialogResponse.NEGATIVE, then closes the box in the same steps as OK.
 */
public void  _btnno_click() throws Exception{
ResumableSub_BtnNo_Click rsub = new ResumableSub_BtnNo_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_BtnNo_Click extends BA.ResumableSub {
public ResumableSub_BtnNo_Click(com.ZenvoNor.CameriereV4.messagedialog parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.messagedialog parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLineNum = 1179650;BA.debugLine="CallSub2(mCallback, \"MessageDialog_result\", Dial";
parent.__c.CallSubNew2(ba,parent._mcallback,"MessageDialog_result",(Object)(parent.__c.DialogResponse.NEGATIVE));
 //BA.debugLineNum = 1179651;BA.debugLine="Panel_Container.SetVisibleAnimated(300,False)";
parent._panel_container.SetVisibleAnimated((int) (300),parent.__c.False);
 //BA.debugLineNum = 1179652;BA.debugLine="Sleep(300)";
parent.__c.Sleep(ba,this,(int) (300));
this.state = 2;
return;
case 2:
this.state = -1;
;
 //BA.debugLineNum = 1179649;BA.debugLine="Panel_Shadow.RemoveAllViews";
parent._panel_shadow.RemoveAllViews();
 //BA.debugLineNum = 1179653;BA.debugLine="Panel_Shadow.RemoveView";
parent._panel_shadow.RemoveView();

            }
    }
}
}
/**
 * Annulla sends DialogResponse.CANCEL, then closes the box in the same steps as OK.
 */
public void  _btnannulla_click() throws Exception{
ResumableSub_BtnAnnulla_Click rsub = new ResumableSub_BtnAnnulla_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_BtnAnnulla_Click extends BA.ResumableSub {
public ResumableSub_BtnAnnulla_Click(com.ZenvoNor.CameriereV4.messagedialog parent) {
this.parent = parent;
}
com.ZenvoNor.CameriereV4.messagedialog parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 //BA.debugLineNum = 1114114;BA.debugLine="CallSub2(mCallback, \"MessageDialog_result\", Dial";
parent.__c.CallSubNew2(ba,parent._mcallback,"MessageDialog_result",(Object)(parent.__c.DialogResponse.CANCEL));
 //BA.debugLineNum = 1114115;BA.debugLine="Panel_Container.SetVisibleAnimated(300,False)";
parent._panel_container.SetVisibleAnimated((int) (300),parent.__c.False);
 //BA.debugLineNum = 1114116;BA.debugLine="Sleep(300)";
parent.__c.Sleep(ba,this,(int) (300));
this.state = 2;
return;
case 2:
this.state = -1;
;
 //BA.debugLineNum = 1114113;BA.debugLine="Panel_Shadow.RemoveAllViews";
parent._panel_shadow.RemoveAllViews();
 //BA.debugLineNum = 1114117;BA.debugLine="Panel_Shadow.RemoveView";
parent._panel_shadow.RemoveView();

            }
    }
}
}
}
