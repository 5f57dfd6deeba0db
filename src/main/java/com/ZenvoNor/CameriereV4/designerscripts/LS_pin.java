/*
 * Places the PIN screen's label, cancel button and digit keys at fixed fractions of the width,
 * using one percentage variable that is reassigned before each group; only left edges are changed.
 */
package com.ZenvoNor.CameriereV4.designerscripts;

public class LS_pin{

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootView,anywheresoftware.b4a.keywords.LayoutValues földingsLayoutValues,
        java.util.Map parent,java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
double percentage;
 percentage=(12.2)/100;

		props.get("lblpinrequest").vw.setLeft((int)(percentage*width));
 percentage=(60.3)/100;

		props.get("btncancpin").vw.setLeft((int)(percentage*width));
 percentage=(5.0)/100;

		// Keys sit in three columns at 5%, 29.1% and 52.5%; for width 720 the cast truncates these
		// to 36, 209 and 378, with btnlogin0 in the middle column.
		props.get("btnlogin1").vw.setLeft((int)(percentage*width));
		props.get("btnlogin4").vw.setLeft((int)(percentage*width));

		props.get("btnlogin7").vw.setLeft((int)(percentage*width));
 percentage=(29.1)/100;

		props.get("btnlogin2").vw.setLeft((int)(percentage*width));
		props.get("btnlogin5").vw.setLeft((int)(percentage*width));

		props.get("btnlogin8").vw.setLeft((int)(percentage*width));
		props.get("btnlogin0").vw.setLeft((int)(percentage*width));

 percentage=(52.5)/100;

		props.get("btnlogin3").vw.setLeft((int)(percentage*width));
		props.get("btnlogin6").vw.setLeft((int)(percentage*width));

		props.get("btnlogin9").vw.setLeft((int)(percentage*width));
		}
}
