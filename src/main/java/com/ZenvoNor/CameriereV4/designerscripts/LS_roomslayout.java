/*
 * Lays out the rooms screen for a width by height area. Three panels (panel_numero,
 * panel_situazione and the panel_elenco_filtri/panel_elenco pair) all start under scrollsale and
 * end above tabhostmod, which is then placed under panel_numero. A digit keypad and other controls
 * sit at fixed fractions of the width, and pnl_conn covers the whole area with bar_conn centred in
 * it.
 */
package com.ZenvoNor.CameriereV4.designerscripts;

public class LS_roomslayout{

public static void LS_general(anywheresoftware.b4a.BA ba,android.view.View rootView,anywheresoftware.b4a.keywords.LayoutValues földingsLayoutValues,
        java.util.Map parent,java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props,int width,int height,float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
double percentage;
 props.get("panel_numero").vw.setTop((int)(props.get("scrollsale").vw.getTop()+props.get("scrollsale").vw.getHeight()));

		// The bottom reserves tabhostmod's height: height 1280, scrollsale at 80 and 300 tall, and
		// a 100 tall tabhostmod give top 380 and height 800.
		props.get("panel_numero").vw.setHeight((int)((1)*height-props.get("panel_numero").vw.getTop()-props.get("tabhostmod").vw.getHeight()));
		props.get("panel_situazione").vw.setTop((int)(props.get("scrollsale").vw.getTop()+props.get("scrollsale").vw.getHeight()));

		props.get("panel_situazione").vw.setHeight((int)((1)*height-props.get("panel_situazione").vw.getTop()-props.get("tabhostmod").vw.getHeight()));
		props.get("panel_elenco_filtri").vw.setTop((int)(props.get("scrollsale").vw.getTop()+props.get("scrollsale").vw.getHeight()));


		props.get("panel_elenco_filtri").vw.setLeft((int)(0));

		// panel_elenco_filtri's height is never set here, so the height it already has decides
		// where panel_elenco begins.
		props.get("panel_elenco").vw.setTop((int)(props.get("panel_elenco_filtri").vw.getTop()+props.get("panel_elenco_filtri").vw.getHeight()));

		props.get("panel_elenco").vw.setHeight((int)((1)*height-props.get("panel_elenco").vw.getTop()-props.get("tabhostmod").vw.getHeight()));
		// Because panel_numero runs down to height minus tabhostmod's height, this puts tabhostmod
		// flush with the bottom, at 1180 in the example above.
		props.get("tabhostmod").vw.setTop((int)(props.get("panel_numero").vw.getTop()+props.get("panel_numero").vw.getHeight()));

		props.get("lbl1").vw.setLeft((int)(0));

		props.get("lbl1").vw.setWidth((int)((1)*width));
		props.get("scrollsale").vw.setLeft((int)(0));

		props.get("scrollsale").vw.setWidth((int)((1)*width));
		props.get("tabhostmod").vw.setLeft((int)(0));

		props.get("tabhostmod").vw.setWidth((int)((1)*width));
		props.get("panel_numero").vw.setLeft((int)(0));

		props.get("panel_numero").vw.setWidth((int)((1)*width));
		props.get("panel_situazione").vw.setLeft((int)(0));

		props.get("panel_situazione").vw.setWidth((int)((1)*width));
		props.get("panel_elenco").vw.setLeft((int)(0));

		props.get("panel_elenco").vw.setWidth((int)((1)*width));
		// Uses panel_numero's height, not its top, so it must follow the height set earlier; with
		// 800 and a 60 tall button this is 730.
		props.get("btn_seleziona").vw.setTop((int)(props.get("panel_numero").vw.getHeight()-props.get("btn_seleziona").vw.getHeight()-10));

 percentage=(22.2)/100;

		props.get("edttxt_tavolo").vw.setLeft((int)(percentage*width));
 percentage=(70.3)/100;

		props.get("btn_canc").vw.setLeft((int)(percentage*width));
 percentage=(15.0)/100;

		// Keypad columns sit at 15%, 39.1% and 62.5%: width 720 gives 108, 281 and 450 after
		// truncation.
		props.get("btn_1").vw.setLeft((int)(percentage*width));
		props.get("btn_4").vw.setLeft((int)(percentage*width));

		props.get("btn_7").vw.setLeft((int)(percentage*width));
 percentage=(39.1)/100;

		props.get("btn_2").vw.setLeft((int)(percentage*width));
		props.get("btn_5").vw.setLeft((int)(percentage*width));

		props.get("btn_8").vw.setLeft((int)(percentage*width));
		props.get("btn_0").vw.setLeft((int)(percentage*width));

 percentage=(62.5)/100;

		props.get("btn_3").vw.setLeft((int)(percentage*width));
		props.get("btn_6").vw.setLeft((int)(percentage*width));

		props.get("btn_9").vw.setLeft((int)(percentage*width));
 percentage=(27.4)/100;

		props.get("btn_seleziona").vw.setLeft((int)(percentage*width));

		// Right-aligned at the screen edge using btnmail's own width.
		props.get("btnmail").vw.setLeft((int)(width-props.get("btnmail").vw.getWidth()));
		props.get("panel_elenco_filtri").vw.setWidth((int)width);

		props.get("pnl_conn").vw.setLeft((int)(0));

		props.get("pnl_conn").vw.setWidth((int)((1)*width));
		props.get("pnl_conn").vw.setTop((int)(0));

		props.get("pnl_conn").vw.setHeight((int)((1)*height));
		// Centres bar_conn: width 720 and a 200 wide bar give left 260.
		props.get("bar_conn").vw.setLeft((int)(0.5*(width)-0.5*(props.get("bar_conn").vw.getWidth())));

		props.get("bar_conn").vw.setTop((int)(0.5*(height)-0.5*(props.get("bar_conn").vw.getHeight())));
		}
}
