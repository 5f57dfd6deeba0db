package com.ZenvoNor.CameriereV4;

/** 
 * The Manifest class contains the information of your AndroidManifest.xml file.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Full name is the package name plus the permission's own name.
     */
    public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION="com.ZenvoNor.CameriereV4.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
  }
}
