package com.obrora.flutterbase;

/** Wrapper class for generated resource ids. */
public final class R {

  /** There are no accessible resources contained by this class. */
  private R() {}
}
