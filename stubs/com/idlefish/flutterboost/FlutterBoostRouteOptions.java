/*
 * Stand-in for FlutterBoost's route options (not served): a page name, its arguments, whether the
 * page is opaque, and a unique id given when built.
 */
package com.idlefish.flutterboost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlutterBoostRouteOptions {
    String pageName;
    Map<String, Object> arguments = new HashMap<>();
    boolean opaque = true;
    final String uniqueId = UUID.randomUUID().toString();

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public boolean opaque() {
        return opaque;
    }

    public String uniqueId() {
        return uniqueId;
    }

    public static class Builder {
        final FlutterBoostRouteOptions options = new FlutterBoostRouteOptions();

        public Builder pageName(String pageName) {
            options.pageName = pageName;
            return this;
        }

        public Builder arguments(Map<String, Object> arguments) {
            options.arguments = arguments;
            return this;
        }

        public Builder opaque(boolean opaque) {
            options.opaque = opaque;
            return this;
        }

        /**
         * This stub's build returns the builder's one options object, so later setter calls still
         * change it; FlutterBoost's own builder creates a new options object on each build.
         */
        public FlutterBoostRouteOptions build() {
            return options;
        }
    }
}
