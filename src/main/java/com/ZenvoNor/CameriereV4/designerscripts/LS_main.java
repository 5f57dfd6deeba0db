/*
 * Lays out the main screen. pnlmain covers the whole area, and pn_comandi is right-aligned and 50
 * scaled units narrower. Inside pn_riferimenti, a column of views is stacked with 3-unit gaps,
 * ending in pnlfoc, which stretches toward the panel's bottom. Each top is computed from the view
 * above it, so the order of the statements matters.
 */
package com.ZenvoNor.CameriereV4.designerscripts;

public class LS_main{

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootView,anywheresoftware.b4a.keywords.LayoutValues földingsLayoutValues,
        java.util.Map parent,java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
 props.get("pnlmain").vw.setTop((int)(0));

		props.get("pnlmain").vw.setHeight((int)((1)*height));
		props.get("pnlmain").vw.setLeft((int)(0));

		props.get("pnlmain").vw.setWidth((int)((1)*width));
		// With width 720 and scale 2 this is 620, and the next line sets left to 100, so the panel
		// sits flush right.
		props.get("pn_comandi").vw.setWidth((int)((1.0)*width-(50.0*scale)));
		props.get("pn_comandi").vw.setLeft((int)(props.get("pnlmain").vw.getWidth()-props.get("pn_comandi").vw.getWidth()));

		// btnneword becomes a square as tall as pn_comandi and sits at its right end.
		props.get("btnneword").vw.setWidth((int)(props.get("pn_comandi").vw.getHeight()));
		props.get("btnneword").vw.setHeight((int)(props.get("pn_comandi").vw.getHeight()));

		props.get("btnneword").vw.setLeft((int)(props.get("pn_comandi").vw.getWidth()-props.get("btnneword").vw.getWidth()));
		props.get("pn_riferimenti").vw.setHeight((int)((0.4)*height));
		props.get("pnlmainriferimento").vw.setTop((int)(3));

		props.get("edttxtappuntinote").vw.setTop((int)((props.get("pnlmainriferimento").vw.getTop()+props.get("pnlmainriferimento").vw.getHeight())+3));
		props.get("pnlmainriferimento").vw.setLeft((int)(3));

		props.get("pnlmainriferimento").vw.setWidth((int)(props.get("pn_riferimenti").vw.getWidth()-3-3));
		props.get("edttxtappuntinote").vw.setLeft((int)(3));

		props.get("edttxtappuntinote").vw.setWidth((int)(props.get("pn_riferimenti").vw.getWidth()-3-3));
		props.get("chkfoc").vw.setTop((int)((props.get("edttxtappuntinote").vw.getTop()+props.get("edttxtappuntinote").vw.getHeight())+3));

		props.get("pnlmainlbloc").vw.setTop((int)(props.get("chkfoc").vw.getTop()));
		props.get("pnlfoc").vw.setTop((int)(props.get("chkfoc").vw.getTop()+props.get("chkfoc").vw.getHeight()));

		// Stops 25 above the bottom of pn_riferimenti: height 512, with chkfoc at top 200 and 40
		// tall, gives 247.
		props.get("pnlfoc").vw.setHeight((int)(props.get("pn_riferimenti").vw.getHeight()-25-(props.get("chkfoc").vw.getTop()+props.get("chkfoc").vw.getHeight())));
		props.get("pnlfoc").vw.setLeft((int)(3));

		props.get("pnlfoc").vw.setWidth((int)(props.get("pn_riferimenti").vw.getWidth()-3-3));
		}
}
