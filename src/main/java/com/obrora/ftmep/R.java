package com.obrora.ftmep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
