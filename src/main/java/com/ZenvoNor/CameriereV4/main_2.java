package com.ZenvoNor.CameriereV4;

/**
 * The main module under the second name the code uses for it: its statics, nested Types and
 * getObject() are main's.
 */
public class main_2 extends main {
}
