// Stand-in for Realm (io.realm.RealmConfiguration): names a Realm; the in-memory store keeps rows per name and app files folder.
package io.realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which Realm to open: its name in the app's files folder, and the modules it covers.
 */
public class RealmConfiguration {

    private final File mDirectory;
    private final String mName;
    private final List<Object> mModules;

    private RealmConfiguration(Builder builder) {
        mDirectory = builder.mDirectory;
        mName = builder.mName;
        mModules = Collections.unmodifiableList(builder.mModules);
    }

    /**
     * The folder and name that identify the Realm; configurations with the same path share rows.
     */
    String getPath() {
        return new File(mDirectory, mName).getPath();
    }

    public static class Builder {
        private final File mDirectory;
        private String mName = "default.realm";
        private final List<Object> mModules = new ArrayList<>();

        /**
         * The Realm lives in the files folder of the context given to {@link Realm#init}.
         */
        public Builder() {
            mDirectory = Realm.sContext != null ? Realm.sContext.getFilesDir() : null;
        }

        public Builder name(String filename) {
            mName = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            mModules.clear();
            mModules.add(baseModule);
            mModules.addAll(Arrays.asList(additionalModules));
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
