package com.obrora.losslesscut;

/**
 * The main page's activity, opened by the splash on route "mainPage".
 */
public class MainActivity extends BaseFlutterActivity {
}
