/*
 * Supplies the preferences file from a wrapped supplier, accepting only files with the
 * preferences_pb extension and returning their absolute form.
 */
package unnamed;

import java.io.File;

public final class PreferencesFileSupplier extends ArityLambda implements ValueInitializer {
    public final ValueInitializer produceFile;

    public PreferencesFileSupplier(ValueInitializer produceFile) {
        super(0);
        this.produceFile = produceFile;
    }

    @Override
    public final File produce() {
        File file = (File) this.produceFile.produce();
        // On a mismatch, Failures.illegalState is called with the file included in the message,
        // and the null return comes after that call.
        if (!ObjectChecks.areEqual(FileNames.extensionOf(file), "preferences_pb")) {
            Failures.illegalState("File extension for file: ", file, " does not match required extension for Preferences file: preferences_pb");
            return null;
        }

        File absoluteFile = file.getAbsoluteFile();
        return absoluteFile;
    }
}
