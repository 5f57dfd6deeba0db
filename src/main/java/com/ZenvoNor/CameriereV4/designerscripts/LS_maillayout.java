/*
 * Lays out the mail screen for a width by height area, fetching each view by name from props. A
 * header lbl1 with btn_torna at its right end sits above panel_mail. Inside panel_mail, two
 * stacked scroll views sit over a bottom row of edttxt_message and btn_send. Later sizes read
 * values set earlier, so the order of the statements matters.
 */
package com.ZenvoNor.CameriereV4.designerscripts;

public class LS_maillayout{

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootView,anywheresoftware.b4a.keywords.LayoutValues földingsLayoutValues,
        java.util.Map parent,java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
 props.get("lbl1").vw.setLeft((int)(0));
		props.get("lbl1").vw.setWidth((int)((1)*width));

		props.get("btn_torna").vw.setLeft((int)(props.get("lbl1").vw.getWidth()-props.get("btn_torna").vw.getWidth()));
         props.get("panel_mail").vw.setLeft((int)(0));

		props.get("panel_mail").vw.setWidth((int)((1)*width));
		props.get("panel_mail").vw.setTop((int)(props.get("lbl1").vw.getHeight()));

		// Fills the space under lbl1: height 1280 with an 80 tall lbl1 gives 1200.
		props.get("panel_mail").vw.setHeight((int)((1)*height-props.get("lbl1").vw.getHeight()));
		props.get("edttxt_message").vw.setLeft((int)(0));

		props.get("edttxt_message").vw.setWidth((int)((0.8)*width));
		props.get("btn_send").vw.setLeft((int)(props.get("edttxt_message").vw.getWidth()));
		// Takes the part of panel_mail's width left beside the 80% text box: width 720 gives 576
		// for the text box and 144 for btn_send.
		props.get("btn_send").vw.setWidth((int)(props.get("panel_mail").vw.getWidth()-props.get("edttxt_message").vw.getWidth()));

		props.get("edttxt_message").vw.setTop((int)(props.get("panel_mail").vw.getHeight()-props.get("edttxt_message").vw.getHeight()));
		props.get("btn_send").vw.setTop((int)(props.get("edttxt_message").vw.getTop()));

		props.get("scroll_mail").vw.setLeft((int)(0));

		props.get("scroll_mail").vw.setWidth((int)(props.get("panel_mail").vw.getWidth()));
		props.get("scroll_mail").vw.setTop((int)(0));

		// Leaves room for the send row plus 15% of the panel: 1200 - 100 - 180 = 920.
		props.get("scroll_mail").vw.setHeight((int)((props.get("panel_mail").vw.getHeight()-props.get("btn_send").vw.getHeight())-props.get("panel_mail").vw.getHeight()*0.15));
		props.get("scroll_destinatari").vw.setLeft((int)(0));

		props.get("scroll_destinatari").vw.setWidth((int)(props.get("panel_mail").vw.getWidth()));
		props.get("scroll_destinatari").vw.setTop((int)((props.get("scroll_mail").vw.getTop()+props.get("scroll_mail").vw.getHeight())+5*1));

		// Spans from 5 below scroll_mail down to the top of the send row: 1200 - 100 - 920 - 5 =
		// 175.
		props.get("scroll_destinatari").vw.setHeight((int)((props.get("panel_mail").vw.getHeight()-props.get("btn_send").vw.getHeight())-(props.get("scroll_mail").vw.getTop()+props.get("scroll_mail").vw.getHeight())-5));
		}
}
