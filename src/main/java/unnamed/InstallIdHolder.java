/*
 * Ensures the storage holds an install id, generating and saving a random UUID string the first
 * time none exists.
 */
package unnamed;

import java.util.UUID;

final class InstallIdHolder {
    private final Storage storage;

    InstallIdHolder(Storage storage) {
        this.storage = storage;
        if (getInstallId() == null) {
            this.storage.data.installId = UUID.randomUUID().toString();
            this.storage.save();
        }
    }

    /* package */ final String getInstallId() {
        return storage.data.installId;
    }
}
