package com.obrora.losslesscut;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class drawable {
    public static int launch_background=0x7f0700bb;
    private drawable() {}

  }

  public static final class layout {
    public static int activity_splash=0x7f0b0021;
    private layout() {}

  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0c0000;
    public static int logo=0x7f0c0001;
    private mipmap() {}

  }

  public static final class string {
    public static int app_name=0x7f0f0035;
    private string() {}

  }

  public static final class style {
    public static int AppTheme=0x7f100008;
    public static int LaunchTheme=0x7f100118;
    public static int NormalTheme=0x7f10012e;
    public static int TranTheme_Translucente=0x7f1002aa;
    private style() {}

  }

  public static final class xml {
    public static int file_provider_paths=0x7f120000;
    private xml() {}

  }

}
