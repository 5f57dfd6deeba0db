package telvavio;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import eu.branebex.labs.android.camview.ScannerLiveView;
import eu.branebex.labs.android.camview.camera.CameraController;

/**
 * zxScannerLiveView custom designer view which uses the zxing code scanner.
 * To add it on your b4a activity add a simple panel on your activity then use the custom designer view
 * to change the panel type to zxScannerLiveView object.
 */
@BA.Author("Alex Example")
@BA.ShortName("zxScannerLiveView")
@BA.Version(1.0F)
public class telvaVio extends ViewWrapper<ScannerLiveView> implements Common.DesignerCustomView {
	
	private CameraController controller;
	private ScannerLiveView scannerView;
	private String eventName;
	private BA ba;
	private boolean flashStatus;
	private String scanresult = "";
	
	
	@Override 
	public void Initialize(BA ba, String eventName)
	{
		// Same as _initialize with no tag.
		_initialize(ba, null, eventName);
	}
	
	@Override
	public void _initialize(BA ba, Object tag, String eventName) {
		
		// Event sub names are built from this lowercase prefix plus lowercase suffixes such as
		// "_scanresult".
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		
		scannerView = new ScannerLiveView(ba.context);
		this.setObject(scannerView);
		addListener();
		
	}
    
	/**
	 * Adds this view to a parent.
	 * @param parent the parent to add the new zxScanner view to
	 * @param l the left position
	 * @param t the top position
	 * @param w the width of the view
	 * @param h the height of the view
	 */ 
	public void AddToParent(ViewGroup parent, int l, int t, int w, int h)
	{
		parent.addView(scannerView, new BALayout.LayoutParams(l, t, w, h));
	}
	
	/**
	 * Custom designer implementation
	 */ 
	@Override 
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) 
	{
		// The scanner view takes the placeholder panel's parent and bounds, then the placeholder
		// is removed. This needs _initialize to have run first so that scannerView exists.
		AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
		base.RemoveView();
	}	
	
	/**
	 * Set the left property of the zxScanner view. 
	 * @param left the new left position 
	 */ 
	@Override 
	public void setLeft(int left) {
		// The cast holds only after AddToParent has attached the view with BALayout params. Before
		// that there are no layout params, and this setter and the matching getters fail.
		BALayout.LayoutParams lp = (BALayout.LayoutParams)scannerView.getLayoutParams();
		lp.left = left;
		// Changing the params alone does not move the view, so the parent has to lay out again.
		scannerView.getParent().requestLayout();
	}
	
	/**
	 * Get the left value in pixels 
	 * @return the left position
	 */ 
	@Override 
	public int getLeft() {
		return ((BALayout.LayoutParams)(scannerView.getLayoutParams())).left;
	}
	
	/**
	 * Set the top property of the zxScanner view. 
	 * @param top the new top position 
	 */ 
	@Override 
	public void setTop(int top) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams)scannerView.getLayoutParams();
		lp.top = top;
		scannerView.getParent().requestLayout();
	}
	
	/**
	 * Get the top value in pixels 
	 * @return the top position
	 */ 
	@Override 
	public int getTop() {
		return ((BALayout.LayoutParams)(scannerView.getLayoutParams())).top;
	}
	
	/**
	 * Set the width property of the zxScanner view. 
	 * @param width the new width 
	 */ 
	@Override 
	public void setWidth(int width) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams)scannerView.getLayoutParams();
		lp.width = width;
		scannerView.getParent().requestLayout();
	}
	
	/**
	 * Get the width value in pixels 
	 * @return the width
	 */ 
	@Override 
	public int getWidth() {
		return ((BALayout.LayoutParams)(scannerView.getLayoutParams())).width;
	}
	
	/**
	 * Set the height property of the zxScanner view. 
	 * @param height the new height 
	 */ 
	@Override 
	public void setHeight(int height) {
		BALayout.LayoutParams lp = (BALayout.LayoutParams)scannerView.getLayoutParams();
		lp.height = height;
		scannerView.getParent().requestLayout();
	}
	
	/**
	 * Get the height value in pixels 
	 * @return the height
	 */ 
	@Override 
	public int getHeight() {
		return ((BALayout.LayoutParams)(scannerView.getLayoutParams())).height;
	}
	
	
	/**
	 * Start the scanner camera.
	 */ 
	public void startScanner() 
	{
		scannerView.startScanner();
	}
	
	/**
	 * Registers the scanner listener that raises the scanner events.
	 */ 
	public void addListener() 
	{
		// Replaces any listener set before. It is called once from _initialize.
		scannerView.setScannerViewEventListener(new ScannerLiveView.ScannerViewEventListener() 
		{
			
			@Override
			public void onScannerStarted(ScannerLiveView scanner) {
				// Each event is raised only when a matching sub exists, so handlers are optional.
				if (ba.subExists(eventName + "_scanner_started"))
                    ba.raiseEvent2(ba, false, eventName + "_scanner_started", true);	
			}
			
			@Override
			public void onScannerStopped(ScannerLiveView scanner) {
				if (ba.subExists(eventName + "_scanner_stopped"))
                    ba.raiseEvent2(ba, false, eventName + "_scanner_stopped", true);
			}
			
			@Override
			public void onScannerError(Throwable err) {
				// The handler is told that an error happened, but the Throwable itself is not
				// passed on.
				if (ba.subExists(eventName + "_scan_error"))
                    ba.raiseEvent2(ba, false, eventName + "_scan_error", true);
			}
			
			@Override
			public void onCodeScanned(String data) {
				// Store the text before raising the event so the handler can read it through
				// getScanResult.
				scanresult = data;
				if (ba.subExists(eventName + "_scanresult"))
                    ba.raiseEvent2(ba, false, eventName + "_scanresult", true);
			}
		});
			
	}
	
	/**
	 * Play sound on code scanned.
	 * 
	 * @param playSound Sound on or off
	 */ 
	public void setPlaySound(boolean playSound) 
	{
		scannerView.setPlaySound(playSound);
	}
	
	/**
	 * Display scanner hud
	 * 
	 * @param Visible whether the hud is shown
	 */ 
	public void setHudVisible(boolean Visible) 
	{
		scannerView.setHudVisible(Visible);
	}
	
	
	/**
	 * Stop the scanner camera.
	 */ 
	public void stopScanner() 
	{
		scannerView.stopScanner();
	}
	
	
	/**
	 * Returns "" until the first scan, then the most recent scanned text, which stays until the
	 * next scan replaces it.
	 */
	public String getScanResult()
	{
		
		return scanresult;
	}
}
