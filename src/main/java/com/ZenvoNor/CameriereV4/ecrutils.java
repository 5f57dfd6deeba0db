/*
 * Builds and reads the framed instructions of a fiscal-printer protocol. A caller quotes each text
 * field with _ela_value, grows its instruction list with _ela_aggiungiistruzione, and turns each
 * instruction into the STX/ETX-framed bytes of _ela_bytes. Replies are checked with
 * _olivetti_elaboracodice, and their leading code is read with _olivetti_estraiprimocodice. Every
 * method is static and keeps no state, so they can be called in any order.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Arrays;

/**
 * Helpers of the Olivetti ELA protocol used by printreceipt over the XON/XOFF socket.
 * An instruction is a code followed by its fields: a text field is written between double quotes
 * (_ela_value), a numeric parameter after "!" ("#112"text"!0!2!1", "$1353!1"). Each instruction
 * travels framed as STX instruction ETX; the printer answers STX, the instruction echoed with a
 * space after its code ("$1302 "10"40"), "!", a numeric result, then ETX: printreceipt drops the
 * echo and the character after it ("!") and reads the result.
 */
public class ecrutils {
private static ecrutils mostCurrent = new ecrutils();
public static Object getObject() {
// Always throws: the module is only used through its static methods, never as an object.
throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public com.ZenvoNor.CameriereV4.main_2 _main = null;
public com.ZenvoNor.CameriereV4.utils _utils = null;
private static final String _stx = String.valueOf((char) 2);
private static final String _etx = String.valueOf((char) 3);

public static String  _process_globals() throws Exception{
return "";
}
/** One field of an instruction, quoted; a quote inside the text becomes an apostrophe. */
public static String  _ela_value(BA _ba,String _valore) throws Exception{
// Example: the text a"b becomes "a'b" with its enclosing quotes; null becomes two quotes with
// nothing between them.
return Common.QUOTE+(_valore == null ? "" : _valore.replace(Common.QUOTE,"'"))+Common.QUOTE;
}
/** The instruction list with _istruzione appended. */
public static String[]  _ela_aggiungiistruzione(BA _ba,String[] _lista,String _istruzione) throws Exception{
// Builds a new array one slot longer. The list passed in is left as it was, so the caller must
// keep the returned array.
String[] _nuova = Arrays.copyOf(_lista,_lista.length+1);
_nuova[_lista.length] = _istruzione;
return _nuova;
}
/** The bytes written to the printer for one instruction or status command. */
public static byte[]  _ela_bytes(BA _ba,String _istruzione) throws Exception{
// Example: the instruction $1353!1 is sent as byte 2, the instruction's UTF-8 bytes, then byte 3.
return (_stx+_istruzione+_etx).getBytes("UTF8");
}
private static String _pulisci(String _risposta) {
// Removes every STX, ETX, CR and LF wherever it stands, not only at the ends, then trims the
// spaces around what is left.
return _risposta.replace(_stx,"").replace(_etx,"").replace("\r","").replace("\n","").trim();
}
/**
 * True when the reply echoes the instruction code (quotes ignored) and ends with a numeric
 * result after the last "!".
 */
public static boolean  _olivetti_elaboracodice(BA _ba,String _risposta,String _codice) throws Exception{
String _r = _pulisci(_risposta == null ? "" : _risposta);
// Both sides lose their quotes before the comparison, so a code written with quoted fields still
// matches the echo in the reply.
if (_r.replace(Common.QUOTE,"").startsWith(_codice.replace(Common.QUOTE,"")) == false) return Common.False;
int _posizione = _r.lastIndexOf("!");
// A cleaned reply ending in !0 passes. A reply with no "!" gives -1 and one whose only "!" is its
// first character gives 0; both are rejected.
return _posizione>0 && Common.IsNumber(_r.substring(_posizione+1));
}
/** The first code of a reply: what follows the leading STX up to the first space, quote, "!" or ETX. */
public static String  _olivetti_estraiprimocodice(BA _ba,String _risposta) throws Exception{
String _r = _risposta.startsWith(_stx) ? _risposta.substring(1) : _risposta;
// The scan below stops at the first space, quote, "!", CR or LF, or at any control character under
// 32, which includes ETX. An empty reply gives "".
int _fine = 0;
while (_fine<_r.length() && " \"!\r\n".indexOf(_r.charAt(_fine))<0 && _r.charAt(_fine)>=32) _fine++;
return _r.substring(0,_fine);
}
}
