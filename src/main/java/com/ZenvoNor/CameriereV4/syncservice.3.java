package com.ZenvoNor.CameriereV4;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Timer;

public class syncservice extends Service{
	static syncservice mostCurrent;

    public static BA processBA;
	public static Timer _timersync_lv1;
public main_2 _main = null;

	/**
	 * Resumable state machine: each return suspends, and resume re-enters at the saved state after
	 * a WaitFor or Sleep completes.
	 */
	public static class ResumableSub_TimerSync_Lv1_Tick extends BA.ResumableSub {
		public ResumableSub_TimerSync_Lv1_Tick(com.ZenvoNor.CameriereV4.syncservice parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.syncservice parent;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _tcursor = null;
		int _i = 0;
		long _numdoc = 0L;
		boolean _success = false;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _mcursor = null;
		int _a = 0;
		int limit7;
		int step7;
		int limit23;
		int step23;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			while (true) {
			try {
				switch (state) {
					case -1:
						return;

					case 0:
this.state = 1;
if (true) break;

case 1:
// nothing to send while no user is logged in
this.state = 6;
// This early exit happens before the timer is disabled, so the timer keeps ticking and retries
// later.
if ((parent.mostCurrent._main._logged_user_id /*String*/ .equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
if (true) return ;
 if (true) break;

case 6:
// the timer stays off while the pending rows are being sent
this.state = 7;
parent._timersync_lv1.setEnabled(false);
if (true) break;

case 7:
// Every path from here ends at state 30, including an uninitialized database and a caught
// exception, so the timer is always re-enabled.
this.state = 30;
if ((parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .IsInitialized())) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 29;
// Exceptions raised from here on jump to state 28, which logs the message in red and then falls
// through to re-enabling the timer.
this.catchState = 28;
this.state = 12;
if (true) break;

case 12:
this.state = 13;
this.catchState = 28;
_tcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_tcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Vendite_Testa WHERE Inviata = '0' "));
if (true) break;

case 13:
this.state = 22;
this.step7 = 1;
// The limit is the row count minus one, so 3 rows give indexes 0 to 2, and an empty cursor gives
// -1 and skips the loop.
this.limit7 = (int) (_tcursor.getRowCount()-1);
_i = (int) (0);
this.state = 31;
if (true) break;

case 15:
this.state = 16;
_tcursor.setPosition(_i);
_numdoc = (long) (0);
_numdoc = _tcursor.GetLong("NumDoc");
parent._inviavendita(parent.getObject(),_numdoc);
// Suspends until the send raises its completed event; result[0] then holds its Boolean outcome.
Common.WaitFor("inviavendita_completed", processBA, this, null);
this.state = 33;
return;
case 33:
this.state = 16;
_success = (Boolean) result[0];
Common.LogImpl("263897644","",0);
if (true) break;

case 16:
// short pause between sends, longer when there are many rows
this.state = 21;
if ((_tcursor.getRowCount()<30)) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
Common.Sleep(processBA,this,100);
this.state = 34;
return;
case 34:
this.state = 21;
 if (true) break;

case 20:
this.state = 21;
Common.Sleep(processBA,this,200);
this.state = 35;
return;
case 35:
this.state = 21;
 if (true) break;

case 21:
this.state = 32;
if (true) break;

case 22:
this.state = 23;
// The sales cursor is closed before the stock movements cursor is opened.
_tcursor.Close();
_mcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_mcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), parent.mostCurrent._main._ssql /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Mov_Magazzino WHERE Trasferito = '0' AND IDAzienda = "+BA.NumberToString(parent.mostCurrent._main._company_id /*int*/ )+" "));
if (true) break;

case 23:
this.state = 26;
this.step23 = 1;
this.limit23 = (int) (_mcursor.getRowCount()-1);
_a = (int) (0);
this.state = 36;
if (true) break;

case 25:
this.state = 37;
_mcursor.setPosition(_a);
parent._inviamagazzinomov(parent.getObject(),_mcursor.GetLong("ID"));
Common.WaitFor("inviamagazzinomov_completed", processBA, this, null);
this.state = 38;
return;
case 38:
this.state = 37;
_success = (Boolean) result[0];
Common.LogImpl("263897692","",0);
if (true) break;

case 37:
this.state = 36;
_a = ((int)(0 + _a + this.step23));
if (true) break;

case 26:
this.state = 29;
_mcursor.Close();
 if (true) break;

case 28:
this.state = 29;
this.catchState = 0;
Common.LogImpl("263897704",Common.LastException(processBA).getMessage(),Colors.Red);
 if (true) break;

case 29:
this.state = 30;
this.catchState = 0;
 if (true) break;

case 30:
this.state = -1;
parent._timersync_lv1.setEnabled(true);
if (true) break;

case 31:
this.state = 22;
if (this.step7 > 0 && _i <= this.limit7 || this.step7 < 0 && _i >= this.limit7) this.state = 15;
if (true) break;

case 32:
this.state = 31;
_i = ((int)(0 + _i + this.step7));
if (true) break;

case 36:
this.state = 26;
if (this.step23 > 0 && _a <= this.limit23 || this.step23 < 0 && _a >= this.limit23) this.state = 25;
if (true) break;
}
			} catch (Exception e) {
				// A catchState of 0 means the exception came from outside the guarded block, so it
				// is rethrown.
				if (this.catchState == 0)
					throw e;
				this.state = this.catchState;
				processBA.setLastException(e);
			}
}
}
}
}
