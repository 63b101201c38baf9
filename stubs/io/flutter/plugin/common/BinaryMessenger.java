/*
 * Stand-in for the Flutter engine's binary messenger (the Flutter engine is not served). It keeps
 * the handler that each MethodChannel sets on its channel name, and send() is the Dart side: it
 * hands a method call to that handler and the handler's reply back to the caller. No bytes and no
 * Dart code are involved.
 */
package io.flutter.plugin.common;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new TreeMap<>();

    synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * A call as the Dart side sends it. With no handler on the channel it is not implemented; an
     * exception in the handler comes back as an error, as Flutter's method channel does.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            reply.error("error", e.toString(), null);
        }
    }

    /**
     * The channel names that have a handler.
     */
    public synchronized Set<String> channels() {
        return new TreeSet<>(handlers.keySet());
    }
}
