/*
 * Stand-in for the Flutter engine (not served): it runs no Dart and draws nothing. It only holds
 * the Dart executor whose messenger carries the method channels.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.HashSet;
import java.util.Set;

public class FlutterEngine {
    final DartExecutor dartExecutor = new DartExecutor();
    final Set<Object> plugins = new HashSet<>();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public Set<Object> getPlugins() {
        return plugins;
    }
}
