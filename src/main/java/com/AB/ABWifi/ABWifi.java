package com.AB.ABWifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import anywheresoftware.b4a.BA;

@BA.Author("Example Author")
@BA.ShortName("ABWifi")
@BA.Version(2.01f)
public class ABWifi {
    private WifiManager _wifi = null;
    private anywheresoftware.b4a.BA _ba = null;
    private String _eventName = "";
    private anywheresoftware.b4a.objects.collections.List WIFIreadings = new anywheresoftware.b4a.objects.collections.List();
    /** True while the receivers are not registered */
    private boolean _Stop = true;
    /** False once WiFi had to be switched on for a reading */
    private boolean wifiWasEnabled = true;
    /** True while a scan is in progress */
    private boolean IsReading = false;
    /** Internal WiFI connection info */
    private WifiInfo CurrConn = null;

    /**
     * Container for the data of one WiFi scan result.
     */
    @BA.ShortName("ABWifiReading")
    public static class ABWifiReading{
        /** WiFi BSSID, useful to reference the device access point */
        public String BSSID = "";
        /** WiFi signal power in dBm */
        public int Level = 0;
        /** WiFi frequency */
        public int Frequency = 0;
        /** WiFi SSID (device name as seen by user) */
        public String SSID = "";
        /** WiFi Capabilities (authentication, key management and encryption schemes) */
        public String Capabilities = "";
        /** WiFi connection status */
        public boolean IsConnected = false;
        /** WiFi full data as a String */
        public String FullString = "";
        /** if true, indicates this is the strongest WiFi signal among all available */
        public Boolean IsBestSignal = false;
    }

    /**
     * Initialize the ABWifi class
     *
     * @param ba B4A context
     * @param EventName Name of the event that returns the readings.
     */
    public void Initialize(BA ba, String EventName) {
        _ba = ba;
        // Stored in lower case; the raised event name is built from it by appending
        // "_foundreadings".
        _eventName = EventName.toLowerCase();
        WIFIreadings.Initialize();
    }

    /**
     * Gets the WiFi manager and starts listening for WiFi state changes and scan results
     */
    public boolean StartWifi() {
        _wifi = (WifiManager)_ba.context.getSystemService(Context.WIFI_SERVICE);
        if(_wifi == null) {
            // Without a manager no receivers are registered and _Stop stays true.
            return false;
        }

        _ba.context.registerReceiver(mStateReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        _ba.context.registerReceiver(mResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Cleared only after both receivers are registered.
        _Stop = false;
        return true;
    }

    private final BroadcastReceiver mStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dropping the manager makes GetNewReadingWifi return early until StartWifi runs
            // again.
            if (_wifi == null || !_wifi.isWifiEnabled() || _Stop) {
                _wifi = null;
            }
        }

    };

    /**
     * clean up service
     */
    public void StopWifi() {
        // Guards against unregistering twice, which would throw IllegalArgumentException.
        if (!_Stop) {
            _Stop = true;
            _ba.context.unregisterReceiver(mStateReceiver);
            _ba.context.unregisterReceiver(mResultReceiver);
        }
        // A scan still in progress can no longer report, so a later request may start anew.
        IsReading = false;
        if (_wifi != null) {
            // WiFi is switched off only if GetNewReadingWifi had to switch it on, and not while it
            // is already disabling.
            if (!wifiWasEnabled) {
                if (_wifi.isWifiEnabled()) {
                    if(_wifi.getWifiState() != WifiManager.WIFI_STATE_DISABLING) {
                        _wifi.setWifiEnabled(false);
                    }
                }
            } else {
                // WiFi was already on, so only the manager reference is dropped.
                _wifi = null;
            }
        }
    }

    private final BroadcastReceiver mResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A result arriving while stopped is logged and dropped.
            if (_Stop) {

                BA.Log("Received not requested scan result");
                return;
            }

            java.util.List<ScanResult> allRInfo = _wifi.getScanResults();
            ScanResult BestBSSID = null;
            int iWiFi = 0;
            int iBestWiFi = -1;
            WIFIreadings.Initialize();
            for (ScanResult r : allRInfo) {
                ABWifiReading rrr = new ABWifiReading();
                rrr.BSSID = r.BSSID;
                rrr.Level = r.level;
                rrr.Frequency = r.frequency;
                rrr.SSID = r.SSID;
                rrr.Capabilities = r.capabilities;
                rrr.IsConnected = false;
                rrr.FullString = r.toString();
                rrr.IsBestSignal = false;
                if (CurrConn != null) {
                    // Matched against the connection captured when the scan started; CurrConn is
                    // null before the first scan.
                    if (CurrConn.getBSSID() != null && r.BSSID.compareTo(CurrConn.getBSSID()) == 0) {
                        rrr.IsConnected =true;
                    }
                }
                if (BestBSSID == null) {
                    BestBSSID = r;
                    iBestWiFi = iWiFi;
                } else {
                    // Negative means the current best is weaker, so only a stronger signal
                    // replaces it and ties keep the earlier one. Example: best -70 dBm, new -55
                    // dBm gives a negative value, so -55 becomes best.
                    int iBest = WifiManager.compareSignalLevel(BestBSSID.level, r.level);
                    if (iBest < 0) {
                        BestBSSID = r;
                        iBestWiFi = iWiFi;
                    }
                }
                WIFIreadings.Add(rrr);
                iWiFi ++;
            }
            // Still -1 only when the scan returned no results.
            if (iBestWiFi != -1) {
                ABWifiReading rrrr = (ABWifiReading)WIFIreadings.Get(iBestWiFi);
                rrrr.IsBestSignal = true;
            }

            // Cleared before raising the event so a handler can request the next scan.
            IsReading = false;
            ///Notify BasicforAndroid that a callback may happen here
            _ba.raiseEventFromDifferentThread(ABWifi.this, null, 0, _eventName + "_foundreadings", false, new Object[] {WIFIreadings});
        }
    };

    /**
     * Starts a new WiFi scan, switching WiFi on first if needed
     */
    public void GetNewReadingWifi() {
        if (IsReading)
            return;

        // Previous readings are cleared even when no scan can start.
        WIFIreadings.Initialize();
        if (_wifi == null) {
            return;
        }

        if (!_wifi.isWifiEnabled()){
            ///Make sure it's enabled:
            wifiWasEnabled = false;
            // Skips a second enable request while WiFi is already turning on.
            if (_wifi.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
                _wifi.setWifiEnabled(true);
            }
            // No scan yet; IsReading stays false, so calling again once WiFi is on starts one.
            return;
        }

        BA.Log("Get new reading");
        IsReading = true;
        CurrConn = _wifi.getConnectionInfo();
        _wifi.startScan();
    }
}
