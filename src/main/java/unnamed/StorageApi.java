package unnamed;

/** What RadioImpl keeps of the account API (StorageApiImpl). */
interface StorageApi {
}
