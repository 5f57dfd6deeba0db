package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Members from other parts used here:
//   public void _salvavenditeinlocale(String s, int i) throws Exception
public class printreceipt extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public String _eventname = "";
    public long _id_ordine = 0L;
    public Object _context = null;
    public main_2 _main = null;

	public static class ResumableSub_SalvaNonRiscossoCantieri extends BA.ResumableSub {

		public ResumableSub_SalvaNonRiscossoCantieri(com.ZenvoNor.CameriereV4.printreceipt parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.printreceipt parent;
		boolean _completed = false;
		String _qry = "";

		// Saves the sales locally, waits for that to finish, then deletes every row
		// of the order and raises the "_completed" event on the context.
		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
       switch (state) {
        case -1:
return;

case 0:
// Each case resets the state to -1 first, so a stray resume ends the routine unless a next state
// was set.
this.state = -1;
parent._salvavenditeinlocale("FAT_D",parent._main._int_fisc_id);
// Execution stops here and continues at case 1 only when "salvavenditeinlocale_completed" is
// raised, with its Boolean in result[0].
Common.WaitFor("salvavenditeinlocale_completed", ba, this, null);
this.state = 1;
return;

case 1:
this.state = -1;
// The deletions below run whatever value this flag holds.
_completed = (Boolean) result[0];
_qry = "";
// The long id is concatenated as plain digits, so 42 gives "... Id_ordine = 42".
_qry = "DELETE FROM [Ordine_Testa] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Det] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Personalizzazioni] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_RigheMultiple] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Variazioni] WHERE Id_ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_RigheLibere] WHERE Id_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Pagamenti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Utenti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_NoteConsegna] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
_qry = "DELETE FROM [Ordine_Segnaposti] WHERE ID_Ordine = "+BA.NumberToString(parent._id_ordine);
parent._main._ssql.ExecNonQuery(_qry);
// The event is posted rather than called directly, so the context's handler runs after this resume
// returns. For an event name "Pay", the handler is "Pay_completed".
Common.CallSubDelayed(ba,parent._context,parent._eventname+"_completed");
break;

            }
        }
    }
}
/**
 * Holds the state of a suspendable receipt-printing routine. Locals and loop bounds such as
 * limit16/step16 are fields so they survive each suspension.
 */
public static class ResumableSub_Olivetti_StampaScontrinoGestionale extends BA.ResumableSub {

		public ResumableSub_Olivetti_StampaScontrinoGestionale(com.ZenvoNor.CameriereV4.printreceipt parent) {
			this.parent = parent;
		}
		com.ZenvoNor.CameriereV4.printreceipt parent;
		String _xml = "";
		String _cmd_sales = "";
		String _cmd_payment = "";
		String[] _ela_array = null;
		double _totalesel = 0;
		int limit16;
		int step16;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _ocursor = null;
		String _qry = "";
		int _i = 0;
		boolean _prodottofiscale = false;
		double _vv = 0;
		String _prz = "";
		int _ndec = 0;
		String _qta = "";
		String _desc = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper _repcursor = null;
		String _dep = "";
		String _descriga = "";
		int limit69;
		int step69;
		String _detline = "";
		String _cprz = "";
		String _per = "";
		String _eur = "";
		String _despagdoc = "";
		double _totalepag = 0;
		long _idpagela = 0L;
		String _valpag = "";
		String _despag = "";
		String _totdiff = "";
		boolean _procedi = false;
		int limit113;
		int step113;
		byte[] _bufferchiusura = null;
		String _text = "";
		String _sbstrcode = "";
		int _e = 0;
		byte[] _bufferriga = null;
}
}
