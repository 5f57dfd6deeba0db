/*
 * Scans the device's own subnet, hosts 1 to 254, for devices that answer, either by posting a
 * printer-status SOAP request to each address over HTTP (protocol "EPSONFPMATE") or by opening a
 * TCP connection to each address on a set port. Initialize must run first: it sets up the runtime
 * context, stores the callback, port and protocol, and derives the network prefix from the device
 * IP. StartScanNetwork resets the shared counter and result list, then launches all probes at
 * once. Replies arrive asynchronously in JobDone or ScanSkt_Connected. Each reply adds a
 * responding host to the list, reports progress to the callback, and reports completion once 254
 * replies have been counted.
 */
package com.ZenvoNor.CameriereV4;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

public class netscandevice extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context only once per instance. The method table htSubs is static, so it is
     * loaded by reflection for the first instance only and then shared. The method then runs
     * class_globals, which resets every field to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.ZenvoNor.CameriereV4.netscandevice");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Because class_globals reassigns the list, the server socket and the socket array,
        // calling Initialize again discards any earlier scan state.
        if (anywheresoftware.b4a.BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.ZenvoNor.CameriereV4.netscandevice.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public long _mport = 0L;
public anywheresoftware.b4a.objects.collections.List _listip = null;
public anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _intercon = null;
public String _deviceip = "";
public String _netclass = "";
public int _mtimeout = 0;
public Object _mcallback = null;
public String _mprotocol = "";
/**
 * Holds one slot per host number 1 to 254, stored at index host - 1.
 */
public netscandevice._sockettag[] _listsocket = null;
/**
 * Counts finished probes, whether a device answered, failed or timed out. Completion is detected
 * when this reaches 254.
 */
public int _attemps = 0;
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
 * Pairs a socket with a Tag that holds its host number, so the connect event can map the sending
 * socket back to an address.
 */
public static class _sockettag{
public boolean IsInitialized;
public Object Tag;
public anywheresoftware.b4a.objects.SocketWrapper Socket;
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Socket = new anywheresoftware.b4a.objects.SocketWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _class_globals() throws Exception{
_mport = 0L;
_listip = new anywheresoftware.b4a.objects.collections.List();
_intercon = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_deviceip = "";
_netclass = "";
_mtimeout = (int) (5000);
_mcallback = new Object();
_mprotocol = "";
// Allocates 254 slots to match host numbers 1 to 254. The loop below fills each slot, so no index
// is null before a scan.
_listsocket = new netscandevice._sockettag[(int) (254)];
{
int d0 = _listsocket.length;
for (int i0 = 0;i0 < d0;i0++) {
_listsocket[i0] = new netscandevice._sockettag();
}
}
;
_attemps = (int) (0);
return "";
}
public long  _getport() throws Exception{
if (true) return _mport;
return 0L;
}
public int  _gettimeout() throws Exception{
if (true) return _mtimeout;
return 0;
}
/**
 * Must be called before any scan, because it sets _netclass, which every probe address is built
 * from.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,long _port,String _protocol) throws Exception{
String[] _part = null;
innerInitialize(_ba);
_mprotocol = _protocol;
_mport = _port;
_mcallback = _callback;
_listip.Initialize();
// The server socket is opened on port 0 here only so that GetMyIP can read the device's own
// address.
_intercon.Initialize(ba,(int) (0),"");
_deviceip = _intercon.GetMyIP();
_part = new String[(int) (0)];
Arrays.fill(_part,"");
_part = __c.Regex.Split("\\.",_deviceip);
// network prefix of the device address (first three octets)
_netclass = _part[(int) (0)]+"."+_part[(int) (1)]+"."+_part[(int) (2)]+".";
return "";
}
/**
 * Handles each HTTP reply. It parses the XML into nested maps along Envelope, Body, response and
 * Attributes, then reads the success, status and code attributes.
 */
public String  _jobdone(httpjob _job) throws Exception{
String _response = "";
xml2map _xml = null;
anywheresoftware.b4a.objects.collections.Map _mapxml = null;
anywheresoftware.b4a.objects.collections.Map _envelope = null;
anywheresoftware.b4a.objects.collections.Map _bodyresponse = null;
anywheresoftware.b4a.objects.collections.Map _eposprint = null;
anywheresoftware.b4a.objects.collections.Map _datachilds = null;
String _jobdata = "";
boolean _lscito = false;
String _stestatus = "";
String _codstato = "";
_lscito = __c.False;
// A failed job, such as a timeout, still counts as an attempt further down, so the scan can still
// reach completion.
if (_job._success) { 
_response = _job._getstring();
__c.LogImpl("291422726",_response,0);
_xml = new xml2map();
_mapxml = new anywheresoftware.b4a.objects.collections.Map();
_mapxml.Initialize();
_xml._initialize(ba);
// A reply that does not parse is logged and leaves _lscito false. That host is counted but not
// listed.
try {
_mapxml = _xml._parse(_response);
_envelope = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_mapxml.Get((Object)("Envelope"))));
_bodyresponse = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_envelope.Get((Object)("Body"))));
_eposprint = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_bodyresponse.Get((Object)("response"))));
_datachilds = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_eposprint.Get((Object)("Attributes"))));
_jobdata = BA.ObjectToString(_datachilds.Get((Object)("success")));
_stestatus = BA.ObjectToString(_datachilds.Get((Object)("status")));
_codstato = BA.ObjectToString(_datachilds.Get((Object)("code")));
// any answer other than success="false" means a fiscal printer replied
if ((_jobdata).equals("false") == false) { 
_lscito = __c.True;
 };
 } catch (Exception e) {
ba.setLastException(e);
__c.LogImpl("291422754",BA.ObjectToString(__c.LastException(getActivityBA())),0);
 };
 };
_attemps = _attemps+1;
if (_lscito) { 
// The job name was set to the full host address in StartScanNetwork, so the list collects
// addresses.
_listip.Add((Object)(_job._jobname));
 };
__c.LogImpl("291422765","["+BA.NumberToString(_attemps)+"]"+_job._jobname+" "+BA.ObjectToString(_lscito),__c.Colors.Green);
_job._release();
// Progress is reported at once. Completion goes through CallSubDelayed2, so it runs after the
// current event returns.
__c.CallSubNew2(ba,_mcallback,"ScanNetwork_attemps",(Object)(_attemps));
// Each scan sends 254 probes, so the 254th counted reply ends the scan.
if (_attemps>=254) { 
__c.CallSubDelayed2(ba,_mcallback,"ScanNetwork_completed",(Object)(_listip));
 };
return "";
}
/**
 * Finds the slot whose Socket equals the event sender by a linear search, then reads that slot's
 * host number from its Tag.
 */
public String  _scanskt_connected(boolean _success) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper _ct = null;
int _index = 0;
int _taddr = 0;
_ct = (anywheresoftware.b4a.objects.SocketWrapper)(__c.Sender(getActivityBA()));
{
final int step2 = 1;
final int limit2 = (int) (_listsocket.length-1);
_index = (int) (0) ;
for (;_index <= limit2 ;_index = _index + step2 ) {
if ((_listsocket[_index].Socket).equals((Object)(_ct))) { 
_taddr = (int) (BA.ObjectToNumber(_listsocket[_index].Tag));
// The counter rises only when a matching slot is found.
_attemps = _attemps+1;
if (_success) { 
_listip.Add((Object)(_netclass+BA.NumberToString(_taddr)));
 };
if (true) break;
 };
 }
};
// The socket is closed whether or not the connection succeeded. The probe only tests whether the
// host is reachable.
_ct.Close();
__c.CallSubNew2(ba,_mcallback,"ScanNetwork_attemps",(Object)(_attemps));
if (_attemps>=254) { 
__c.CallSubDelayed2(ba,_mcallback,"ScanNetwork_completed",(Object)(_listip));
 };
return "";
}
public String  _setport(long _portnumber) throws Exception{
_mport = _portnumber;
return "";
}
public String  _settimeout(int _tmt) throws Exception{
_mtimeout = _tmt;
return "";
}
/**
 * Resets the counter and the list so that a rescan starts fresh. It then sends all 254 probes
 * without waiting for any reply.
 */
public String  _startscannetwork() throws Exception{
String _xmlerequest = "";
httpjob _getdata = null;
int _taddr = 0;
_attemps = (int) (0);
_listip.Initialize();
if ((_mprotocol).equals("EPSONFPMATE")) { 
// query every host of the subnet for an fpmate printer status
{
final double step8 = 1;
final double limit8 = (int) (254);
_taddr = (int) (1) ;
for (;_taddr <= limit8 ;_taddr += step8 ) {
_xmlerequest = "";
_xmlerequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+"<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+BA.ObjectToString(__c.Chr((int) (9)))+""+"<s:Body>"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+BA.ObjectToString(__c.Chr((int) (9)))+""+"<printerCommand>"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+BA.ObjectToString(__c.Chr((int) (9)))+""+BA.ObjectToString(__c.Chr((int) (9)))+BA.ObjectToString(__c.Chr((int) (9)))+"<queryPrinterStatus  operator=\"Main.ACCESSO_OPERMF\" statusType=\"0\" />"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+BA.ObjectToString(__c.Chr((int) (9)))+""+"</printerCommand>"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+BA.ObjectToString(__c.Chr((int) (9)))+""+"</s:Body>"+BA.ObjectToString(__c.Chr((int) (10)));
_xmlerequest = _xmlerequest+""+"</s:Envelope>"+BA.ObjectToString(__c.Chr((int) (10)));
_getdata = new httpjob();
// The job is created with this object as its target, so its result returns through JobDone via
// callSub.
_getdata._initialize(ba,"jfpmate",this);
__c.LogImpl("291291668",_xmlerequest,0);
// Overwrites the job name with the host address, so JobDone can record which host answered.
_getdata._jobname = _netclass+BA.NumberToString(_taddr);
_getdata._poststring("http://"+_netclass+BA.NumberToString(_taddr)+"/cgi-bin/fpmate.cgi",_xmlerequest);
_getdata._getrequest().SetContentType("text/xml");
// The HTTP timeout is fixed at 5000 ms here. It does not use _mtimeout.
_getdata._getrequest().setTimeout((int) (5000));
 }
};
 }else {
{
final double step26 = 1;
final double limit26 = (int) (254);
_taddr = (int) (1) ;
for (;_taddr <= limit26 ;_taddr += step26 ) {
// Each slot gets a new socket on every scan. Host 1 uses slot 0 and host 254 uses slot 253.
_listsocket[_taddr-1].Initialize();
_listsocket[_taddr-1].Tag = (Object)(_taddr);
// The event prefix "ScanSkt" sends the connect result to ScanSkt_Connected.
_listsocket[_taddr-1].Socket.Initialize("ScanSkt");
// The long port is narrowed to int. The connect timeout comes from _mtimeout, which defaults to
// 5000 ms.
_listsocket[_taddr-1].Socket.Connect(ba,_netclass+BA.NumberToString(_taddr),(int) (_mport),_mtimeout);
 }
};
 };
return "";
}
/**
 * Dispatches a named callback to this class. Only JOBDONE is matched here. Any other name returns
 * SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((httpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
