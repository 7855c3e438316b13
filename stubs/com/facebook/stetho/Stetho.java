/* Stand-in for Facebook Stetho (com.facebook.stetho): the Chrome DevTools bridge is a debug aid and is
 * not rebuilt; its builder is kept so debug start-up runs. */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    /** What Stetho.defaultDumperPluginsProvider hands to enableDumpapp. */
    public interface DumperPluginsProvider {
    }

    /** What Stetho.defaultInspectorModulesProvider hands to enableWebKitInspector. */
    public interface InspectorModulesProvider {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider() {
        };
    }

    public static void initialize(Initializer initializer) {
    }

    public static class InitializerBuilder {
        private final Context context;

        InitializerBuilder(Context context) {
            this.context = context;
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            return this;
        }

        public Initializer build() {
            return new Initializer(context);
        }
    }

    public static class Initializer {
        private final Context context;

        Initializer(Context context) {
            this.context = context;
        }
    }
}
